/*
 * Opens Help and checks its text, that the arrow keys scroll it, and that opening it a second time
 * adds nothing.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class HelpTest extends ScreenTest
{
	@Test
	public void helpShowsTheAboutTextThatTheKeysScrollAndBackReturns() throws Exception
	{
		command("No");
		waitFor("Al Muathen");
		command("Help");
		waitFor("About\nAl Muathen\nThe software gives accurate times of Salah");
		String about = text();
		// The pixels of the top view are kept so that scrolling can be told by comparing screens.
		int[] top = screen();
		key(Canvas.DOWN);
		key(Canvas.DOWN);
		assertFalse("DOWN scrolls the text", Arrays.equals(top, screen()));
		key(Canvas.UP);
		key(Canvas.UP);
		assertArrayEquals("UP scrolls it back", top, screen());
		command("Back");
		waitFor("Al Muathen\nFajr");
		command("Help");
		waitFor("About\nAl Muathen");
		// The whole text must match, so a second copy of the about label would fail this.
		assertEquals("Help again shows the text once", about, text());
	}

	/** The pixels of the screen that is showing. */
	private static int[] screen()
	{
		Menu showing = (Menu)showing();
		Image image = Image.createImage(showing.getWidth(), showing.getHeight());
		// Menu paints into an off-screen image, so its pixels can be compared with no emulator
		// display.
		showing.paint(image.getGraphics());
		int[] pixels = new int[showing.getWidth() * showing.getHeight()];
		image.getRGB(pixels, 0, showing.getWidth(), 0, 0, showing.getWidth(), showing.getHeight());
		return pixels;
	}
}
