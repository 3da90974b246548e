/*
 * Picks Casablanca, expects a Qibla bearing of 93, then checks that Back returns home.
 */
import org.junit.Test;

public class QiblaTest extends ScreenTest
{
	@Test
	public void qiblaShowsTheBearingOfTheCityAndBackReturns() throws Exception
	{
		chooseCity("Morocco", "Casablanca");
		command("Qibla");
		waitFor("Qibla\nQibla direction: 93");
		command("Back");
		waitFor("Al Muathen\n");
	}
}
