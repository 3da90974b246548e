// Stand-in for the phone UI toolkit that the screens were written for, drawn on the emulator's lcdui Canvas.

// A list with its selected row.
public class ListWrapper
{
	ListModel model;
	private int selected;

	public ListWrapper(ListModel model)
	{
		this.model = model;
	}

	// The selected row, kept within the list as it is now.
	int getSelectedIndex()
	{
		selected = Math.max(0, Math.min(selected, model.getSize() - 1));
		return selected;
	}

	void setSelectedIndex(int index)
	{
		selected = index;
		getSelectedIndex();
	}

	public Object getSelectedValue()
	{
		return model.getSize() == 0 ? null : model.getElementAt(getSelectedIndex());
	}
}
