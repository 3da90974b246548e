/*
 * Walks Settings to Countries and Cities with Back at each step, then picks Manchester and
 * compares the main screen with PrayerCalculator's times for its coordinates.
 */
import org.junit.Test;

public class LocationTest extends ScreenTest
{
	@Test
	public void aCountryAndACityGiveThatCitysTimesAndBackGoesOneStepBack() throws Exception
	{
		openSettings();
		command("Select");
		waitFor("Countries");
		command("Back");
		waitFor("Settings\n");
		command("Select");
		waitFor("Countries");
		choose("United Kingdom");
		command("Select");
		waitFor("Cities\n");
		command("Back");
		waitFor("Countries");
		command("Select");
		waitFor("Cities\nLondon\n");
		choose("Manchester");
		command("Select");
		waitFor("MANCHESTER (UNITED KINGDOM)");
		assertTimes(today(53.48, -2.24, 0, 1, 1, 0));
	}
}
