// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

import java.util.Vector;

// A group of components that its layout puts into rows.
public class Panel extends Component
{
	private Layout layout;
	private Vector children = new Vector();
	private Vector places = new Vector();

	public Panel(Layout layout)
	{
		this.layout = layout;
	}

	void setLayout(Layout layout)
	{
		this.layout = layout;
	}

	public void addComponent(Component c)
	{
		addComponent("", c);
	}

	public void addComponent(String place, Component c)
	{
		children.addElement(c);
		places.addElement(place);
	}

	void rows(Vector rows)
	{
		layout.rows(children, places, rows);
	}
}
