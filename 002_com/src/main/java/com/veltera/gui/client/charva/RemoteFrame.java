package com.veltera.gui.client.charva;

import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.VelteraLayout;

/**
 * Frame control of the text-mode client: a box drawn on the main window's character terminal at the
 * control's place, with its title in the top border. It holds no widget of its own and takes no
 * input.
 */
public class RemoteFrame extends RemoteBaseGUIControl {

	private String title;

	public RemoteFrame(GuiFactoryImpl gf) {
		super(gf);
	}

	@Override
	public void initialize() {
		// The component is created only once, so a repeated initialize keeps it. The box is drawn
		// on the main window's terminal, not on this component.
		if (getComponent() == null)
			setComponent(new RemoteTerminalDisplay.MyComponent());
		intInitialize();
	}

	/**
	 * Showing the frame draws the box; hiding it leaves the cells as they are.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// The box is drawn only in a RemoteDisplayWindow, and only when both sides are at least
		// two cells.
		if (visible && parentWindow instanceof RemoteDisplayWindow && width > 1 && height > 1) {
			BorderedFrame bf = ((RemoteDisplayWindow) parentWindow).mainWindow;
			bf.box(getColumn(), getLine(), width, height, getColorForeground(), 0, getColorBackground(),
					new String[] {title, null}, new int[] {1, 0}, false);
			// The terminal is repainted at once so the box shows without waiting for another
			// update.
			bf.getCharTerminal().repaint();
		}
	}

	@Override
	protected void intFocusGained(boolean forcecolor) {
	}

	@Override
	public void displayProp() {
	}

	@Override
	public int getGUIControlHeight(float rows) {
		// Sizes are in cells, with the fraction dropped: 2.7 rows gives 2. getGUIControlWidth does
		// the same for columns.
		return (int) rows;
	}

	@Override
	public int getGUIControlWidth(float cols) {
		return (int) cols;
	}

	@Override
	public float getDefaultWidth() {
		// No default size, so the frame has only the size it is given.
		return 0;
	}

	@Override
	public float getDefaultHeight() {
		return 0;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public String setValue(String value) {
		return null;
	}

	@Override
	public boolean isSelfAct() {
		return false;
	}

	@Override
	public boolean isInputField() {
		return false;
	}

	@Override
	public void setBorder(boolean border) {
	}

	@Override
	public void setImage(int s, int e, int r, int c) {
	}

	@Override
	public void setElementAt(int[] a) {
	}

	@Override
	public void setRowsCols(float rows, float cols) {
	}

	@Override
	public void setRows(float rows) {
	}

	@Override
	public void setCols(float cols) {
	}

	@Override
	public void handleResponse(int eventType, RemoteRecordAccept recordAccept) {
	}

	@Override
	protected int getLayoutData(VelteraLayout layout) {
		return 0;
	}

	@Override
	public String getType() {
		return "frame";
	}
}
