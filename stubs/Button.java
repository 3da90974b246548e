// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

import javax.microedition.lcdui.Graphics;

// Shows its command; FIRE gives its listener an Event of its command from the button.
public class Button extends Label
{
	private Command command;
	private CommandListener listener;

	public Button(Command command)
	{
		super(command.getLabel());
		this.command = command;
	}

	public void addCommandListener(CommandListener listener)
	{
		this.listener = listener;
	}

	boolean focusable()
	{
		return true;
	}

	void press()
	{
		Menu.post(listener, new Event(command, this));
	}

	void paint(Graphics g, int x, int y, int width, int height, boolean focused)
	{
		super.paint(g, x, y, width, height, focused);
		g.drawRect(x + 1, y, width - 3, height - 1);
	}
}
