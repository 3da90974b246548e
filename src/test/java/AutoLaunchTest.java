import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.microedition.io.PushRegistry;
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AutoLaunchTest extends ScreenTest
{
	@Test
	public void exitRegistersAnAlarmForTheNextPrayerAndNoneWhenAllHavePassed() throws Exception
	{
		openSettings();
		key(Canvas.DOWN);
		key(Canvas.FIRE);
		waitFor("Calculation Method:");

		for (int i = 0; i < 8; i++)
			key(Canvas.DOWN);
		key(Canvas.FIRE);
		command("Save");
		waitFor("Al Muathen\n");

		// With no location chosen the times are those of latitude 0 and longitude 0, between 4 am
		// and 8 pm: at 23:55 all five have passed.
		setClock(23, 55);
		command("Exit");
		waitFor("Are you sure?");
		command("Yes");
		settle();
		assertEquals("no alarm", 0, PushRegistry.registerAlarm("AlMuathenMidlet", 0));

		// At 00:05, Fajr is next.
		setClock(0, 5);
		restartMidlet();
		command("No");
		waitFor("Al Muathen\nFajr");
		String fajr = text().substring(text().indexOf("Fajr\n") + 5);
		Calendar expected = Calendar.getInstance();
		expected.set(Calendar.HOUR_OF_DAY, Integer.parseInt(fajr.substring(0, fajr.indexOf(':'))));
		expected.set(Calendar.MINUTE, Integer.parseInt(fajr.substring(fajr.indexOf(':') + 1, fajr.indexOf(' '))));
		command("Exit");
		waitFor("Are you sure?");
		command("Yes");
		settle();
		assertEquals("the alarm of Fajr", expected.getTime().getTime() / 60000,
				PushRegistry.registerAlarm("AlMuathenMidlet", 0) / 60000);
	}

	/** Sets the default time zone so that the local time now is that hour and minute. */
	private static void setClock(int hour, int minute)
	{
		long day = 24 * 3600000L;
		long offset = ((hour * 60 + minute) * 60000L - System.currentTimeMillis() % day + day) % day;
		TimeZone.setDefault(new SimpleTimeZone((int)(offset > day / 2 ? offset - day : offset), "Test"));
	}
}
