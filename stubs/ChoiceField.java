// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

import javax.microedition.lcdui.Graphics;

// The items of a list, the selected one highlighted and kept in view; UP and DOWN move it.
public class ChoiceField extends Component
{
	private ListWrapper wrapper;

	public ChoiceField(ListWrapper wrapper)
	{
		this.wrapper = wrapper;
	}

	public Object getSelectedValue()
	{
		return wrapper.getSelectedValue();
	}

	void move(int step)
	{
		wrapper.setSelectedIndex(wrapper.getSelectedIndex() + step);
	}

	boolean focusable()
	{
		return true;
	}

	int height(int width)
	{
		return wrapper.model.getSize() * FONT.getHeight();
	}

	void paint(Graphics g, int x, int y, int width, int height, boolean focused)
	{
		int line = FONT.getHeight();
		int selected = wrapper.getSelectedIndex();
		int first = Math.max(0, selected - height / line + 1);

		for (int i = first; i < wrapper.model.getSize() && (i - first + 1) * line <= height; i++)
		{
			int top = y + (i - first) * line;

			if (i == selected)
			{
				g.setColor(0xC0D8FF);
				g.fillRect(x, top, width, line);
			}
			g.setColor(0);
			g.drawString(wrapper.model.getElementAt(i).toString(), x + 2, top, Graphics.LEFT | Graphics.TOP);
		}
	}
}
