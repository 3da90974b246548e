// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

// A long text, wrapped to the width of the screen.
public class TextArea extends Label
{
	public TextArea(String text, int rows, int columns)
	{
		super(text);
	}
}
