// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

import java.util.Vector;

// A group of options of which one is selected.
public class OptionList
{
	private Vector options = new Vector();

	public void add(RadioOption option)
	{
		options.addElement(option);
		option.list = this;
	}

	public void setSelected(RadioOption option)
	{
		for (int i = 0; i < options.size(); i++)
		{
			RadioOption each = (RadioOption)options.elementAt(i);
			each.selected = each == option;
		}
	}
}
