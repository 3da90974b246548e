// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

import java.util.Vector;

// One child a row, in the order they were added.
public class GridLayout extends Layout
{
	public GridLayout(int columns)
	{
	}

	void rows(Vector children, Vector places, Vector rows)
	{
		for (int i = 0; i < children.size(); i++)
			((Component)children.elementAt(i)).rows(rows);
	}
}
