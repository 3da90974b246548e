// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// A part of a screen: it lays itself out in rows, and is drawn in the place that its row gives it.
public class Component
{
	static final Font FONT = Font.getDefaultFont();

	// Appends this component's rows to rows, each a Vector of the components side by side.
	void rows(Vector rows)
	{
		Vector row = new Vector();
		row.addElement(this);
		rows.addElement(row);
	}

	boolean focusable()
	{
		return false;
	}

	// What FIRE does while this component has the focus.
	void press()
	{
	}

	int height(int width)
	{
		return 0;
	}

	void paint(Graphics g, int x, int y, int width, int height, boolean focused)
	{
	}
}
