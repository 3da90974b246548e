// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

// A soft-key command: an lcdui Command of type SCREEN.
public class Command extends javax.microedition.lcdui.Command
{
	public Command(String label)
	{
		super(label, SCREEN, 1);
	}
}
