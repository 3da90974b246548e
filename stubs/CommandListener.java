// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

public interface CommandListener
{
	void onCommand(Event e);
}
