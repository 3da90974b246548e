// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

import java.util.Vector;

// How a Panel puts its children into rows.
public abstract class Layout
{
	abstract void rows(Vector children, Vector places, Vector rows);
}
