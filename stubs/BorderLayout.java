// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

import java.util.Vector;

// North on top, West and East side by side row by row, then Center, then South.
public class BorderLayout extends Layout
{
	void rows(Vector children, Vector places, Vector rows)
	{
		add(children, places, "North", rows);
		Vector west = new Vector();
		Vector east = new Vector();
		add(children, places, "West", west);
		add(children, places, "East", east);

		for (int i = 0; i < Math.max(west.size(), east.size()); i++)
		{
			Vector row = new Vector();

			if (i < west.size())
				append(row, (Vector)west.elementAt(i));
			if (i < east.size())
				append(row, (Vector)east.elementAt(i));
			rows.addElement(row);
		}
		add(children, places, "Center", rows);
		add(children, places, "South", rows);
	}

	// The last child added at that place.
	private static void add(Vector children, Vector places, String place, Vector rows)
	{
		int i = places.lastIndexOf(place);

		if (i >= 0)
			((Component)children.elementAt(i)).rows(rows);
	}

	private static void append(Vector row, Vector parts)
	{
		for (int i = 0; i < parts.size(); i++)
			row.addElement(parts.elementAt(i));
	}
}
