// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

// The items of a list.
public interface ListModel
{
	int getSize();

	Object getElementAt(int index);
}
