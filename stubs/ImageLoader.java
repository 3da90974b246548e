// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ImageLoader
{
	Image image;

	// The image at that resource path; IOException where there is none.
	public static ImageLoader load(String path) throws IOException
	{
		ImageLoader loader = new ImageLoader();
		loader.image = Image.createImage(path);
		return loader;
	}
}
