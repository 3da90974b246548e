// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// A text, wrapped to its width, with an image above or below it.
public class Label extends Component
{
	String text;
	private Image image;
	private int alignment;
	private int textPosition;

	public Label(String text)
	{
		this.text = text;
	}

	public Label(ImageLoader loader)
	{
		this("");

		if (loader != null)
			image = loader.image;
	}

	public void setText(String text)
	{
		this.text = text;
		Menu.refresh();
	}

	// 4 centres the text and the image.
	public void setAlignment(int alignment)
	{
		this.alignment = alignment;
	}

	// 2 puts the text under the image.
	public void setTextPosition(int textPosition)
	{
		this.textPosition = textPosition;
	}

	// The text as it is drawn; the options put their mark before it.
	String shown()
	{
		return text;
	}

	int height(int width)
	{
		return wrap(shown(), width - 4).size() * FONT.getHeight() + (image == null ? 0 : image.getHeight()) + 2;
	}

	void paint(Graphics g, int x, int y, int width, int height, boolean focused)
	{
		if (focused)
		{
			g.setColor(0xC0D8FF);
			g.fillRect(x, y, width, height);
		}
		g.setColor(0);
		int anchor = (alignment == 4 ? Graphics.HCENTER : Graphics.LEFT) | Graphics.TOP;
		int left = alignment == 4 ? x + width / 2 : x + 2;

		if (image != null && textPosition == 2)
		{
			g.drawImage(image, left, y + 1, anchor);
			y += image.getHeight();
		}
		Vector lines = wrap(shown(), width - 4);

		for (int i = 0; i < lines.size(); i++)
		{
			g.drawString((String)lines.elementAt(i), left, y + 1, anchor);
			y += FONT.getHeight();
		}

		if (image != null && textPosition != 2)
			g.drawImage(image, left, y + 1, anchor);
	}

	// Breaks text into lines at spaces and newlines, so that each fits the width.
	static Vector wrap(String text, int width)
	{
		Vector lines = new Vector();
		String line = "";
		int start = 0;

		while (start <= text.length())
		{
			int end = start;

			while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n')
				end++;
			String word = text.substring(start, end);

			if (line.length() > 0 && FONT.stringWidth(line + " " + word) > width)
			{
				lines.addElement(line);
				line = "";
			}
			line = line.length() > 0 ? line + " " + word : word;

			if (end == text.length() || text.charAt(end) == '\n')
			{
				lines.addElement(line);
				line = "";
			}
			start = end + 1;
		}
		return lines;
	}
}
