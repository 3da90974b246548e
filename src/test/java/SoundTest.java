/*
 * Answers Yes to the sound prompt and checks that the main screen's player is playing bismillah.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest extends ScreenTest
{
	@Test
	public void yesPlaysBismillahThenShowsTheMainScreen() throws Exception
	{
		command("Yes");
		waitFor("Al Muathen\nFajr");
		// The player is read from the main screen, which is showing by now.
		Player player = (Player)field(showing(), "mediaPlayer");
		assertEquals(Player.STARTED, player.getState());
		// bismillah.amr holds one frame of 20 ms.
		assertEquals(20000, player.getDuration());
	}
}
