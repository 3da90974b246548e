// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

public class Event
{
	private Command command;
	private Object source;

	public Event(Command command, Object source)
	{
		this.command = command;
		this.source = source;
	}

	public Command getCommand()
	{
		return command;
	}

	public Object getSource()
	{
		return source;
	}
}
