// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

// A screen: its title, then its components in rows, with a focus on those that take one. Its
// commands are on the soft keys; UP and DOWN move the focus, FIRE presses the focused component.
public class Menu extends Canvas implements javax.microedition.lcdui.CommandListener
{
	static Display display;
	// The one thread that calls the listeners, so that a listener may wait there for a dialog.
	private static Timer listenerThread = new Timer();

	private Panel content = new Panel(new GridLayout(1));
	private CommandListener listener;
	private boolean scrollable = true;
	private int focus;
	private int scroll;

	public Menu()
	{
		setCommandListener(this);
	}

	public Menu(String title)
	{
		this();
		setTitle(title);
	}

	// The MIDlet hands itself in at its start: show() needs its Display.
	public static void setMidlet(MIDlet midlet)
	{
		display = Display.getDisplay(midlet);
	}

	public void setLayout(Layout layout)
	{
		content.setLayout(layout);
	}

	public void addComponent(Component c)
	{
		content.addComponent(c);
	}

	public void addComponent(String place, Component c)
	{
		content.addComponent(place, c);
	}

	public void addCommandListener(CommandListener listener)
	{
		this.listener = listener;
	}

	// False leaves the scrolling to the list that the screen holds.
	public void setScrollable(boolean scrollable)
	{
		this.scrollable = scrollable;
	}

	public void show()
	{
		display.setCurrent(this);
	}

	public Component getSelectedItem()
	{
		return focused(rows());
	}

	// The focused one of the components in rows that take the focus, or null.
	private Component focused(Vector rows)
	{
		Vector focusables = new Vector();

		for (int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);

			for (int j = 0; j < row.size(); j++)
				if (((Component)row.elementAt(j)).focusable())
					focusables.addElement(row.elementAt(j));
		}
		focus = Math.max(0, Math.min(focus, focusables.size() - 1));
		return focusables.isEmpty() ? null : (Component)focusables.elementAt(focus);
	}

	public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable)
	{
		post(listener, new Event((Command)command, this));
	}

	static void post(final CommandListener listener, final Event event)
	{
		if (listener != null)
		{
			listenerThread.schedule(new TimerTask()
			{
				public void run()
				{
					try
					{
						listener.onCommand(event);
					}
					catch (RuntimeException ex)
					{
						ex.printStackTrace();
					}
				}
			}, 0);
		}
	}

	// Redraws the screen that is showing, after a text has changed.
	static void refresh()
	{
		if (display != null && display.getCurrent() instanceof Canvas)
			((Canvas)display.getCurrent()).repaint();
	}

	Vector rows()
	{
		Vector rows = new Vector();
		content.rows(rows);
		return rows;
	}

	protected void keyPressed(int keyCode)
	{
		int action = getGameAction(keyCode);
		int step = action == UP ? -1 : (action == DOWN ? 1 : 0);
		Component focused = getSelectedItem();

		if (action == FIRE && focused != null)
			focused.press();
		else if (focused instanceof ChoiceField)
			((ChoiceField)focused).move(step);
		else if (focused != null)
			focus += step;
		else
			scroll += step * Component.FONT.getHeight();
		repaint();
	}

	protected void paint(Graphics g)
	{
		int width = getWidth();
		int top = Component.FONT.getHeight() + 2;
		int height = getHeight() - top;
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, width, getHeight());
		g.setColor(0);
		g.setFont(Component.FONT);
		g.drawString(getTitle(), width / 2, 0, Graphics.HCENTER | Graphics.TOP);
		g.drawLine(0, top - 2, width, top - 2);

		// Lays the rows out first, so that the focused one can be scrolled into view.
		Vector rows = rows();
		Component focused = focused(rows);
		int[] heights = new int[rows.size()];
		int total = 0;

		for (int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);

			for (int j = 0; j < row.size(); j++)
				heights[i] = Math.max(heights[i], ((Component)row.elementAt(j)).height(width / row.size()));

			if (!scrollable && i == rows.size() - 1)
				heights[i] = height - total;

			if (row.contains(focused) && total < scroll)
				scroll = total;
			if (row.contains(focused) && total + heights[i] > scroll + height)
				scroll = total + heights[i] - height;
			total += heights[i];
		}
		scroll = Math.max(0, Math.min(scroll, total - height));
		g.setClip(0, top, width, height);
		int y = top - scroll;

		for (int i = 0; i < rows.size(); i++)
		{
			Vector row = (Vector)rows.elementAt(i);

			for (int j = 0; j < row.size(); j++)
			{
				Component c = (Component)row.elementAt(j);
				c.paint(g, j * width / row.size(), y, width / row.size(), heights[i], c == focused);
			}
			y += heights[i];
		}
	}
}
