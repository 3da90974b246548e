// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

import java.util.Vector;

// A list of the items in a Vector, as the Vector holds them now.
public class ListModelImpl implements ListModel
{
	private Vector items;

	public ListModelImpl(Vector items)
	{
		this.items = items;
	}

	public int getSize()
	{
		return items.size();
	}

	public Object getElementAt(int index)
	{
		return items.elementAt(index);
	}
}
