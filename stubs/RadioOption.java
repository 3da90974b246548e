// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

// One choice of an OptionList; FIRE selects it.
public class RadioOption extends Label
{
	boolean selected;
	OptionList list;

	public RadioOption(String text)
	{
		super(text);
	}

	public boolean isSelected()
	{
		return selected;
	}

	boolean focusable()
	{
		return true;
	}

	void press()
	{
		list.setSelected(this);
	}

	String shown()
	{
		return (selected ? "(*) " : "( ) ") + text;
	}
}
