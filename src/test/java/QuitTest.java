/*
 * Checks that No on the quit dialog keeps the main screen and that Yes ends the MIDlet.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest extends ScreenTest
{
	@Test
	public void exitAsksFirstNoKeepsTheMainScreenAndYesEndsTheMidlet() throws Exception
	{
		command("No");
		waitFor("Al Muathen");
		command("Exit");
		waitFor("Quit\nAre you sure?");
		command("No");
		waitFor("Al Muathen\nFajr");
		command("Exit");
		waitFor("Quit\nAre you sure?");
		command("Yes");
		settle();
		// After Yes the emulator's current MIDlet is no longer AlMuathenMidlet.
		assertFalse("the MIDlet has ended", MIDletBridge.getCurrentMIDlet() instanceof AlMuathenMidlet);
	}
}
