/*
 * Saves London, Karachi and daylight saving, quits and restarts in the same emulator, then expects
 * the same place, times and option marks.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SettingsKeptTest extends ScreenTest
{
	@Test
	public void theLocationTheTimesAndTheOptionsAreAsSavedAfterARestart() throws Exception
	{
		openSettings();
		// FIRE on the focused Location entry opens Countries, just as Select does.
		key(Canvas.FIRE);
		waitFor("Countries");
		choose("United Kingdom");
		command("Select");
		waitFor("Cities");
		choose("London");
		command("Select");
		waitFor("LONDON (UNITED KINGDOM)");
		command("Settings");
		waitFor("Location");
		key(Canvas.DOWN);
		command("Select");
		waitFor("Calculation Method:");
		// Karachi and Day light saving.
		keys(new int[] {Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE, Canvas.DOWN, Canvas.DOWN, Canvas.DOWN,
				Canvas.FIRE});
		command("Save");
		waitFor("Al Muathen\n");
		command("Exit");
		waitFor("Are you sure?");
		command("Yes");
		settle();

		// The emulator keeps its file record stores, so the restart reads what was saved.
		restartMidlet();
		command("No");
		waitFor("LONDON (UNITED KINGDOM)");
		// Method 3 is Karachi, juristic 1 is Shafii and daylight is 1.
		assertTimes(today(51.51, -0.13, 0, 1, 3, 1));
		command("Settings");
		waitFor("Location");
		key(Canvas.DOWN);
		key(Canvas.FIRE);
		waitFor("( ) Muslim World League\n");
		// Automatic launch was never ticked, so it is expected to stay cleared.
		waitFor("(*) Karachi\nJurisitc Method:\n(*) Shafii\n( ) Hanafi\nMisc:\n[x] Day light saving\n[ ] Automatic launch\n");
	}
}
