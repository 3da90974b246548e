// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

import java.util.Timer;
import java.util.TimerTask;

// A line of text above a list; its task sets the text every second.
public class Ticker extends Label
{
	private Timer timer = new Timer();
	private TimerTask task;

	public Ticker()
	{
		super("");
	}

	// Runs task every second in place of the one before.
	public void setTask(TimerTask task)
	{
		if (this.task != null)
			this.task.cancel();
		this.task = task;
		timer.schedule(task, 0, 1000);
	}
}
