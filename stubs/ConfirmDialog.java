// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

import javax.microedition.lcdui.Displayable;

// A modal question with its two answers on the soft keys.
public class ConfirmDialog extends Menu
{
	private Command yes;
	private Command answer;

	private ConfirmDialog(String title, String text, String yes, String no)
	{
		super(title);
		addComponent(new Label(text));
		this.yes = new Command(yes);
		addCommand(this.yes);
		addCommand(new Command(no));
	}

	public synchronized void commandAction(javax.microedition.lcdui.Command command, Displayable displayable)
	{
		answer = (Command)command;
		notifyAll();
	}

	// Waits for the answer, then shows again the screen that was showing; true for yes.
	public static boolean show(String title, String text, String yes, String no)
	{
		Displayable previous = display.getCurrent();
		ConfirmDialog dialog = new ConfirmDialog(title, text, yes, no);
		dialog.show();

		synchronized (dialog)
		{
			while (dialog.answer == null)
			{
				try
				{
					dialog.wait();
				}
				catch (InterruptedException ex)
				{
					return false;
				}
			}
		}
		display.setCurrent(previous);
		return dialog.answer == dialog.yes;
	}
}
