/*
 * Picks Casablanca, sets four options by key and saves, then expects the times for method 4,
 * juristic 2 and daylight 1.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class OptionsTest extends ScreenTest
{
	@Test
	public void savedOptionsChangeTheTimes() throws Exception
	{
		chooseCity("Morocco", "Casablanca");
		command("Settings");
		waitFor("Location");
		key(Canvas.DOWN);
		key(Canvas.FIRE);
		waitFor("Calculation Method:");
		// Umm Al Quraa, Hanafi, Day light saving and Automatic launch.
		keys(new int[] {Canvas.DOWN, Canvas.DOWN, Canvas.FIRE, Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE,
				Canvas.DOWN, Canvas.FIRE, Canvas.DOWN, Canvas.FIRE});
		waitFor("(*) Umm Al Quraa\n");
		waitFor("(*) Hanafi\nMisc:\n[x] Day light saving\n[x] Automatic launch\n");
		command("Save");
		waitFor("Al Muathen");
		// Method 4 is Umm Al Quraa and juristic 2 is Hanafi, matching the choices above.
		assertTimes(today(33.57, -7.59, 1, 2, 4, 1));
	}
}
