// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

// A box that FIRE ticks and clears.
public class CheckBoxItem extends Label
{
	private boolean selected;

	public CheckBoxItem(String text)
	{
		super(text);
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	boolean focusable()
	{
		return true;
	}

	void press()
	{
		selected = !selected;
	}

	String shown()
	{
		return (selected ? "[x] " : "[ ] ") + text;
	}
}
