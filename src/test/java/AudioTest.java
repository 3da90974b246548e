/*
 * Drives the screens to the Athan choice, picks Medina and follows the player that the main screen
 * keeps in its mediaPlayer field through Play, Play again, Stop and Back.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class AudioTest extends ScreenTest
{
	@Test
	public void playPlaysTheChosenAthanAndStopAndBackStopIt() throws Exception
	{
		command("No");
		waitFor("Al Muathen");
		// The main screen is kept here because the player field is read from it while the Athan
		// screen is showing.
		Object screen = showing();
		command("Settings");
		waitFor("Location");
		key(Canvas.DOWN);
		key(Canvas.DOWN);
		key(Canvas.FIRE);
		waitFor("Select Athan:");
		// Medina, then Play.
		keys(new int[] {Canvas.DOWN, Canvas.FIRE, Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE});
		// Play reaches its listener through Menu.post, so the player exists only once settle
		// returns.
		settle();
		Player player = (Player)field(screen, "mediaPlayer");
		// medina.amr holds four frames of 20 ms.
		assertEquals(80000, player.getDuration());
		assertEquals(Player.STARTED, player.getState());

		key(Canvas.FIRE);
		settle();
		assertEquals("Play again closes the first player", Player.CLOSED, player.getState());
		// The field is read again because the second Play puts a new player in place of the closed
		// one.
		player = (Player)field(screen, "mediaPlayer");
		assertEquals(Player.STARTED, player.getState());

		key(Canvas.DOWN);
		key(Canvas.FIRE);
		settle();
		assertEquals("Stop stops it", Player.PREFETCHED, player.getState());

		// UP moves the focus from Stop back to Play.
		key(Canvas.UP);
		key(Canvas.FIRE);
		settle();
		player = (Player)field(screen, "mediaPlayer");
		assertEquals(Player.STARTED, player.getState());
		// Off the buttons, so that Back does no more than go back.
		key(Canvas.UP);
		command("Back");
		waitFor("Al Muathen\nFajr");
		assertEquals("Back stops it", Player.PREFETCHED, player.getState());
	}
}
