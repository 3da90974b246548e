/*
 * Answers No and checks the main screen's first-run labels, both dates and a clock that changes.
 */
import static org.junit.Assert.assertNotEquals;

import java.util.Calendar;

import org.junit.Test;

public class StartTest extends ScreenTest
{
	@Test
	public void noToTheSoundPromptShowsTheMainScreenWithTheDatesAndATickingClock() throws Exception
	{
		command("No");
		waitFor("Al Muathen\n");
		// On a first run no location is chosen yet, and the time rows keep their first labels.
		waitFor("Fajr\n00:00\nSunrise\n11:00\nDhuhr\n22:00\nAsr\n33:00\nMaghreb\n44:00\nIchaa\n55:00\nCountry (city)\n");
		Calendar now = Calendar.getInstance();
		String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September",
				"October", "November", "December"};
		// The Hijri date is PrayerCalculator's for latitude 0 and longitude 0, followed by today's
		// Gregorian date with the month spelled out.
		waitFor(today(0, 0, 0, 1, 1, 0).elementAt(0) + "\n" + now.get(Calendar.DATE) + " " + months[now.get(Calendar.MONTH)]
				+ " " + now.get(Calendar.YEAR) + "\n");

		String before = text();
		// Waiting a little over a second lets the once-a-second clock task change the time label.
		Thread.sleep(1100);
		assertNotEquals("the clock ticks", before, text());
	}
}
