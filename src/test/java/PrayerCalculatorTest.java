/*
 * Tests PrayerCalculator, whose constructor appends to a given Vector a Hijri date string and then
 * six "h:mm am" times. Some tests compare the whole Vector's text exactly. Others convert entries
 * to minutes to check how the method, the juristic rule and daylight saving shift them. The qibla
 * bearing and the sun's azimuth are checked on the calculator object itself.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class PrayerCalculatorTest
{
	private static final double CASABLANCA_LATITUDE = 33.57;
	private static final double CASABLANCA_LONGITUDE = -7.59;

	/**
	 * Returns the Vector the constructor fills, passing zero for the three arguments between
	 * method and year.
	 */
	private static Vector times(double latitude, double longitude, double timezone, int juristic, int method, int year,
			int month, int day, int daylight)
	{
		Vector times = new Vector();
		new PrayerCalculator(times, latitude, longitude, timezone, juristic, method, 0, 0, 0, year, month, day, daylight);
		return times;
	}

	/** Minutes since midnight of an "h:mm am" entry. */
	private static int minutes(Object time)
	{
		// Splitting on colon or space gives hour, minutes and am/pm, and hour % 12 handles twelve:
		// "12:27 pm" gives (0 + 12) * 60 + 27 = 747, and "6:49 pm" gives 1129.
		String[] parts = time.toString().split("[: ]");
		return (Integer.parseInt(parts[0]) % 12 + (parts[2].equals("pm") ? 12 : 0)) * 60 + Integer.parseInt(parts[1]);
	}

	@Test
	public void givesTheHijriDateAndTheSixTimesOfAPlaceAndADate()
	{
		// Timezone 0, juristic 1, method 1 and no daylight saving, the settings the other tests
		// vary from.
		Vector times = times(CASABLANCA_LATITUDE, CASABLANCA_LONGITUDE, 0, 1, 1, 2026, 12, 17, 0);
		assertEquals("[8 Rajab 1448, 6:00 am, 7:28 am, 12:27 pm, 3:07 pm, 5:25 pm, 6:49 pm]", times.toString());
	}

	@Test
	public void qiblaIsTheBearingOfTheKaaba()
	{
		PrayerCalculator london = new PrayerCalculator(new Vector(), 51.51, -0.13, 0, 1, 1, 0, 0, 0, 2026, 12, 17, 0);
		assertEquals(118, london.qiblaDirection());
	}

	@Test
	public void theSunsAzimuthIsSouthAtNoonAndMinusOneBeforeSunrise()
	{
		PrayerCalculator casablanca = new PrayerCalculator(new Vector(), CASABLANCA_LATITUDE, CASABLANCA_LONGITUDE, 0, 1,
				1, 0, 0, 0, 2026, 12, 17, 0);
		// 12.45 is a decimal hour, 12:27, the noon entry of the first test; the azimuth is in
		// radians, so south is π.
		assertEquals(Math.PI, casablanca.sunAzimuth(2026, 12, 17, 12.45), 0.05);
		// Before sunrise the result must be exactly -1, hence the zero tolerance.
		assertEquals(-1, casablanca.sunAzimuth(2026, 12, 17, 5.0), 0);
	}

	@Test
	public void anUnknownMethodAppendsNothing()
	{
		// Method 9 leaves the Vector empty, without even the Hijri date.
		assertEquals(0, times(CASABLANCA_LATITUDE, CASABLANCA_LONGITUDE, 0, 1, 9, 2026, 12, 17, 0).size());
	}

	@Test
	public void theMethodTheJuristicRuleAndDaylightSavingChangeTheTimes()
	{
		Vector plain = times(CASABLANCA_LATITUDE, CASABLANCA_LONGITUDE, 0, 1, 1, 2026, 12, 17, 0);
		Vector ummAlQura = times(CASABLANCA_LATITUDE, CASABLANCA_LONGITUDE, 0, 1, 4, 2026, 12, 17, 0);
		assertEquals("Umm Al Quraa: Ichaa is Maghrib plus 1:30", minutes(ummAlQura.elementAt(5)) + 90,
				minutes(ummAlQura.elementAt(6)));
		assertTrue("Umm Al Quraa: Fajr at 19 degrees is earlier", minutes(ummAlQura.elementAt(1)) < minutes(plain.elementAt(1)));

		Vector hanafi = times(CASABLANCA_LATITUDE, CASABLANCA_LONGITUDE, 0, 2, 1, 2026, 12, 17, 0);
		assertTrue("Hanafi: a later Asr", minutes(hanafi.elementAt(4)) > minutes(plain.elementAt(4)) + 30);
		assertEquals(plain.elementAt(3), hanafi.elementAt(3));

		Vector daylight = times(CASABLANCA_LATITUDE, CASABLANCA_LONGITUDE, 0, 1, 1, 2026, 12, 17, 1);
		// Starts at 1 so that only the six times are shifted, not the Hijri date at index 0.
		for (int i = 1; i <= 6; i++)
			assertEquals("daylight saving: an hour later", minutes(plain.elementAt(i)) + 60, minutes(daylight.elementAt(i)));
	}

	@Test
	public void northOf48DegreesTheNightsShareGivesFajrAndIchaaWhereTwilightNeverEnds()
	{
		// Manchester at midsummer: the sun never sinks 18 degrees, so Fajr and Ichaa come from the
		// share of the night that they take at 45 degrees.
		Vector times = times(53.48, -2.24, 0, 1, 1, 2026, 6, 21, 0);
		assertEquals("[6 Muharram 1448, 1:31 am, 3:39 am, 12:11 pm, 4:38 pm, 8:42 pm, 10:38 pm]", times.toString());
	}

	@Test
	public void theHijriTableCoversItsFirstAndLastYears()
	{
		// Each call checks only element 0, the Hijri date, with timezone 3.
		assertEquals("1 Muharram 1420", times(21.42, 39.83, 3, 1, 1, 1999, 4, 17, 0).elementAt(0));
		assertEquals("1 Ramadan 1447", times(21.42, 39.83, 3, 1, 1, 2026, 2, 18, 0).elementAt(0));
		assertEquals("1 Muharram 1450", times(21.42, 39.83, 3, 1, 1, 2028, 5, 25, 0).elementAt(0));
	}
}
