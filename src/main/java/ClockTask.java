import java.util.Calendar;
import java.util.TimerTask;

// Puts the current local time into the screen's time label; the screen runs it every second.
public final class ClockTask extends TimerTask
{
	private PrayerTimesScreen screen;

	ClockTask(PrayerTimesScreen _screen)
	{
		screen = _screen;
	}

	public void run()
	{
		Calendar now = Calendar.getInstance();
		screen.timeLabel.setText(twoDigits(now.get(Calendar.HOUR_OF_DAY)) + ":" + twoDigits(now.get(Calendar.MINUTE))
				+ ":" + twoDigits(now.get(Calendar.SECOND)));
	}

	private static String twoDigits(int value)
	{
		return (value < 10 ? "0" : "") + value;
	}
}
