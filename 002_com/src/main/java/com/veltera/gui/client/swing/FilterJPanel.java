/*
 * A Swing panel that lists one column's distinct values as checkboxes, with an "All" entry on top
 * and OK and Cancel buttons, for choosing which rows a filter keeps. setFilterListener must be
 * called before init, because init calls loadlist, which asks the listener for the values without
 * a null check. Mouse clicks toggle entries and keep the "All" box and the OK button in step. OK
 * and Cancel go through responseOnAction, which compares the current selections with the saved
 * ones and hands the checkboxes to the listener. filtercb and filtercbsaved are parallel arrays
 * indexed by the position of each distinct value.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class FilterJPanel extends JPanel implements GridConstant {
	private static final long serialVersionUID = 124L;
	protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
	private int numcolmodel;
	private JPanel panelbutton;
	private JList list;
	private JButton filterok;
	private JButton close;
	private FilterListener listener;
	private CheckBoxListEntry cbMenuItem = null;
	private CheckBoxListEntry filterall = null;
	/**
	 * One entry per distinct value, in the order getDistinctValues returned them; entries whose
	 * value is not visible stay here but are left out of the list model.
	 */
	private CheckBoxListEntry[] filtercb = null;
	/**
	 * Selection states saved at load or at the last apply; changed compares against them and
	 * restoreCbSaved puts them back, index by index.
	 */
	private boolean filtercbsaved[] = null;
	private Object[] distinctValues = null;
	private GridCell agc = null;
	/**
	 * Objects the listener reported hidden by the last filter; null until a filter runs or
	 * addObjectHidden is called, and haveobjectshidden tests whether it is non-empty.
	 */
	private java.util.Vector objectshidden = null;
	/**
	 * With value 2, Cancel and Escape restore the saved selections and exit without filtering, and
	 * applying does not refresh the saved states; other values send Cancel and Escape through
	 * responseOnAction(true).
	 */
	private int filtertype = 0;
	private GuiFactoryImpl gf;
	private JScrollPane listScroller = null;

	public FilterJPanel(GuiFactoryImpl gf, int numcolmodel, GridCell agc,
			int filtertype) {
		super();
		this.numcolmodel = numcolmodel;
		this.agc = agc;
		this.filtertype = filtertype;
		this.gf = gf;
	}

	public void init() {

		// Escape pressed on either button acts like Cancel.
		KeyAdapter ka = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					if (filtertype == 2) {
						restoreCbSaved();
						listener.exitFilterJPanel(numcolmodel, false);
					} else {
						responseOnAction(true);
					}
				}
			}
		};

		setLayout(new BorderLayout());
		panelbutton = new JPanel();
		SpringLayout sp = new SpringLayout();
		panelbutton.setLayout(sp);
		panelbutton.setPreferredSize(new Dimension(200, 50));

		list = new JList();
		list.setModel(new DefaultListModel());
		list.setCellRenderer(new CheckboxCellRenderer());
		// A JList only paints its cell components, so the click is turned into a toggle here.
		// Clicking "All" sets every entry to its new state. Clicking another entry checks "All"
		// only when that click selected it and every entry, hidden ones included, is now selected.
		// OK is disabled when the click leaves nothing selected.
		list.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int outindex = list.locationToIndex(e.getPoint());
				Object outdata;
				if (outindex != -1) {
					outdata = list.getModel().getElementAt(outindex);
					if (outdata instanceof JCheckBox) {
						JCheckBox cb = (JCheckBox) outdata;
						cb.setSelected(!cb.isSelected());
						if (cb == filterall) {
							selectall(cb.isSelected());
						} else {
							if (cb.isSelected() && isAllSelected())
								filterall.setSelected(true);
							else
								filterall.setSelected(false);
						}
						if (!cb.isSelected() && isAllDeselected()) {
							filterok.setEnabled(false);
						} else
							filterok.setEnabled(true);

						// The model gets no notice of the toggle, so the list is repainted to show
						// the new check state.
						repaint();
					}
				}
			}
		});
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		loadlist();
		listScroller = new JScrollPane(list);
		listScroller.setAlignmentX(LEFT_ALIGNMENT);

		// The localized label goes through ScreenUtility.getMnemonicChar, which may edit the
		// buffer, and the buffer's final contents become the button text.
		String okmsg = gf.getMessages().getMessage("ok");
		StringBuffer sb = new StringBuffer(okmsg);
		ScreenUtility.getMnemonicChar(sb);
		okmsg = sb.toString();
		filterok = new JButton(okmsg);
		// OK applies the selection and exits, then tells the listener that filtering has finished.
		filterok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				responseOnAction();
				if (listener != null)
					listener.sendfinishfiltermsg();
			}
		});
		String closemsg = gf.getMessages().getMessage("cancel");
		StringBuffer sb2 = new StringBuffer(closemsg);
		ScreenUtility.getMnemonicChar(sb2);
		closemsg = sb2.toString();

		close = new JButton(closemsg);
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (filtertype == 2) {
					restoreCbSaved();
					if (listener != null)
						listener.exitFilterJPanel(numcolmodel, false);
				} else {
					responseOnAction(true);
				}
			}
		});

		filterok.setMnemonic('f');
		close.setMnemonic('c');
		panelbutton.add(filterok);
		panelbutton.add(close);

		this.add(listScroller, BorderLayout.CENTER);
		this.add(panelbutton, BorderLayout.SOUTH);
		filterok.addKeyListener(ka);
		close.addKeyListener(ka);
		// Cancel sits 2 pixels in from the right and bottom edges of the button panel; OK shares
		// Cancel's top edge and ends 2 pixels to its left.
		sp.putConstraint(SpringLayout.EAST, close, -2, SpringLayout.EAST,
				panelbutton);
		sp.putConstraint(SpringLayout.SOUTH, close, -2, SpringLayout.SOUTH,
				panelbutton);

		sp.putConstraint(SpringLayout.NORTH, filterok, 0, SpringLayout.NORTH,
				close);
		sp.putConstraint(SpringLayout.EAST, filterok, -2, SpringLayout.WEST,
				close);
	}

	/**
	 * Rebuilds the list from the listener's distinct values, each cast to GridViewS.FilterElement.
	 * Entries whose value is not visible get a red foreground and have their state saved, but they
	 * are not added to the model. "All" ends up checked only if every value is both visible and
	 * selected, since count skips hidden ones: with 3 selected values, one of them hidden, count
	 * is 2, not 3, so "All" stays unchecked.
	 */
	public void loadlist() {
		if (distinctValues != null)
			((DefaultListModel) list.getModel()).clear();

		distinctValues = listener.getDistinctValues(numcolmodel);
		// With no values, filtercb and filtercbsaved keep their earlier contents, although the
		// model may already be cleared.
		if (distinctValues == null)
			return;
		filtercb = new CheckBoxListEntry[distinctValues.length];
		filtercbsaved = new boolean[distinctValues.length];
		// With zero values the arrays are empty and nothing is added, so filterall keeps its
		// earlier value, which is null on the first load.
		if (distinctValues.length > 0) {
			cbMenuItem = new CheckBoxListEntry(Factory.getSysMsg("All"), null);
			filterall = cbMenuItem;
			((DefaultListModel) list.getModel()).addElement(cbMenuItem);
			filterall.setSelected(true);

			String originaltext = "";
			int count = 0;
			for (int i = 0; i < distinctValues.length; i++) {
				GridViewS.FilterElement obj = (GridViewS.FilterElement) distinctValues[i];
				Object leaf = obj.text;
				cbMenuItem = new CheckBoxListEntry(leaf,
						obj.correspondingtext);
				filtercb[i] = cbMenuItem;
				filtercbsaved[i] = obj.state;
				cbMenuItem.setSelected(obj.state);
				if (!obj.visible) {
					cbMenuItem.setForeground(Color.red);
				} else {
					if (obj.state)
						count++;
					((DefaultListModel) list.getModel())
							.addElement(cbMenuItem);
				}
				cbMenuItem.setVisible(obj.visible);
			}
			filterall.setSelected(count == distinctValues.length);
		}
	}

	/**
	 * Covers hidden entries too; "All" is not in filtercb, so callers set it themselves.
	 */
	private void selectall(boolean status) {
		CheckBoxListEntry temp = null;
		for (int i = 0; i < filtercb.length; i++) {
			temp = filtercb[i];
			if (temp != null)
				temp.setSelected(status);
		}
	}

	private void visibleall(boolean status) {
		CheckBoxListEntry temp = null;
		for (int i = 0; i < filtercb.length; i++) {
			temp = filtercb[i];
			if (temp != null)
				temp.setVisible(status);
		}
	}

	/**
	 * Stops at the first unselected entry and counts hidden entries; true for an empty array.
	 */
	public boolean isAllSelected() {
		boolean res = true;
		CheckBoxListEntry temp = null;
		for (int i = 0; res == true && i < filtercb.length; i++) {
			temp = filtercb[i];
			if (temp != null && temp != filterall)
				res = temp.isSelected();
		}
		return res;
	}

	/**
	 * Stops at the first selected entry; true when none is selected or the array is empty.
	 */
	private boolean isAllDeselected() {
		boolean res = false;
		CheckBoxListEntry temp = null;
		for (int i = 0; res == false && i < filtercb.length; i++) {
			temp = filtercb[i];
			if (temp != null)
				res = temp.isSelected();
		}
		return !res;
	}

	/**
	 * True when the arrays differ in length or any visible entry differs from its saved state;
	 * hidden entries are ignored. Example: saved [true, false] and current [true, true] with entry
	 * 1 visible gives true.
	 */
	private boolean changed() {
		boolean result = false;
		if (filtercb == null && filtercbsaved == null)
			return result;
		if (filtercb.length != filtercbsaved.length)
			result = true;
		else {
			CheckBoxListEntry temp = null;
			boolean tempsaved = false;
			for (int i = 0; result == false && i < filtercb.length; i++) {
				temp = filtercb[i];
				tempsaved = (filtercbsaved[i]);
				if (temp == null || !temp.isVisible())
					continue;
				if (temp.isSelected() != tempsaved)
					result = true;
			}
		}
		return result;
	}

	/**
	 * Puts back every saved state and checks "All" only when all saved states are true, hidden
	 * entries included; it expects no null entries and a non-null filterall.
	 */
	public void restoreCbSaved() {
		CheckBoxListEntry temp = null;
		boolean ns = true;
		boolean tempsaved = false;
		for (int i = 0; i < filtercb.length; i++) {
			temp = filtercb[i];
			tempsaved = (filtercbsaved[i]);
			temp.setSelected(tempsaved);
			if (ns && !tempsaved)
				ns = false;
		}
		filterall.setSelected(ns);
	}

	/**
	 * Makes the current selections the new saved baseline.
	 */
	public void reloadCbSaved() {
		CheckBoxListEntry temp = null;
		boolean tempsaved = false;
		for (int i = 0; i < filtercb.length; i++) {
			temp = filtercb[i];
			tempsaved = (filtercbsaved[i]);
			filtercbsaved[i] = temp.isSelected();
		}
	}

	public boolean haveobjectshidden() {
		return objectshidden != null && objectshidden.size() > 0;
	}

	/**
	 * Applies the selection, then exits; the second argument is true only when nothing is hidden.
	 */
	private void responseOnAction() {
		responseOnAction(false);
		if (listener != null) {
			listener.exitFilterJPanel(this.numcolmodel, !haveobjectshidden());
		}
	}

	/**
	 * Show/hide rows depending upon the selected filtering criteria
	 */
	public void responseOnAction(boolean cancel) {
		// Computed before anything else runs, since reloadCbSaved below overwrites the baseline
		// that changed compares against.
		boolean modified = changed();
		if (listener != null) {
			listener.repaintHeader();
			// Cancel leaves the selections as they are and only exits.
			if (cancel) {
				listener.exitFilterJPanel(this.numcolmodel,
						!haveobjectshidden());
				return;
			}
			// With "All" checked, the listener clears this column's filter and the saved states
			// are not refreshed.
			if (filterall != null && filterall.isSelected()) {
				listener.filterTextClear(numcolmodel, true, objectshidden);
				return;
			}
			// If hidden objects are already recorded, a changed selection only goes to
			// filterTextClear; filter is called and its result stored only when objectshidden is
			// null.
			if (modified) {
				if (objectshidden != null) {
					listener.filterTextClear(numcolmodel, objectshidden);
				} else {
					if (filtertype != 2)
						reloadCbSaved();
					objectshidden = listener.filter(numcolmodel, filtercb);
					// Passes true to the cell when the filter hid nothing.
					agc.setFilterableDialogOpen(!haveobjectshidden());
				}
			}
		}
	}

	public void setFilterListener(FilterListener listener) {
		this.listener = listener;
	}

	public FilterListener getFilterListener() {
		return listener;
	}

	public void clearFilter() {
		if (listener != null)
			listener.clearFilterTextClear(numcolmodel, filtercb, objectshidden);
	}

	/**
	 * When "All" is checked and distanceK is this panel's column, every entry is selected and made
	 * visible first. The filter then runs on column distanceK, which may differ from this panel's
	 * column, with this panel's checkboxes, and its result replaces objectshidden.
	 */
	public void reloadFilter2(int distanceK) {
		if (listener != null) {
			if (filterall.isSelected()) {
				if (distanceK >= 0 && this.numcolmodel == distanceK) {
					selectall(true);
					visibleall(true);
					filterall.setSelected(true);
				}
			}
			objectshidden = listener.filter(distanceK, filtercb);
		}
	}
	
	/**
	 * Reruns the filter on this column unless every entry is deselected and "All" is unchecked.
	 */
	public void reloadFilter() {
		if (listener != null && filtercb != null) {
			if (!isAllDeselected() || filterall.isSelected())
				objectshidden = listener.filter(this.numcolmodel, filtercb);
		}
	}

	public CheckBoxListEntry[] getFiltercb() {
		return filtercb;
	}

	public void addObjectHidden(Object el) {
		if (objectshidden == null)
			objectshidden = new java.util.Vector();
		objectshidden.add(el);
	}

	/**
	 * Must be the panel's last call: the component and filter-state fields become null, and the
	 * other methods dereference them.
	 */
	public void destroy() {
		removeAll();
		panelbutton.removeAll();
		panelbutton = null;
		list.removeAll();
		list = null;
		filterok = null;
		close = null;
		listener = null;
		cbMenuItem = null;
		filterall = null;
		filtercb = null;
		filtercbsaved = null;
		distinctValues = null;
		if (objectshidden != null && objectshidden.size() > 0)
			objectshidden.removeAllElements();
		objectshidden = null;
	}

	/**
	 * A list checkbox whose label is the corresponding text when one is given, otherwise the
	 * value's string form, or empty for a null value; getOriginalText always uses the value.
	 */
	public class CheckBoxListEntry extends JCheckBox {
		private Object value = null;
		private String correspondingValue = null;

		public CheckBoxListEntry(Object value, String correspondingText) {
			super(correspondingText != null ? correspondingText : value == null ? ""
					: "" + value);
			setValue(value);
		}

		public boolean isSelected() {
			return super.isSelected();
		}

		public void setSelected(boolean state) {
			super.setSelected(state);
		}

		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}

		public void setCorrespondigValue(String cv) {
			this.correspondingValue = cv;
		}

		public String getOriginalText() {
			return value == null ? "" : "" + value;
		}
	}

	/**
	 * Returns the entry component itself, painted with the list's selection or normal background;
	 * any other value is drawn as its class name.
	 */
	class CheckboxCellRenderer extends DefaultListCellRenderer {
		public Component getListCellRendererComponent(JList list, Object value,// value
																				// to
																				// display
				int index, // cell index
				boolean isSelected, // is the cell selected
				boolean cellHasFocus) // the list and the cell have the focus
		{
			if (value instanceof CheckBoxListEntry) {
				CheckBoxListEntry entry = (CheckBoxListEntry) value;
				entry.setBackground(isSelected ? list.getSelectionBackground()
						: list.getBackground());
				return entry;
			}
			return super.getListCellRendererComponent(list, value.getClass()
					.getName(), index, isSelected, cellHasFocus);
		}
	}

	public int getFilterType() {
		return this.filtertype;
	}

	public int getNumColModel() {
		return this.numcolmodel;
	}

	/**
	 * Also sets the font on hidden entries that are not in the model; filterall and the buttons
	 * must already exist, so init must have run and loaded at least one value.
	 */
	public void setFontFilterComponents(Font font) {
		this.setFont(font);
		filterall.setFont(font);
		filterok.setFont(font);
		panelbutton.setFont(font);
		list.setFont(font);
		listScroller.setFont(font);
		close.setFont(font);
		CheckBoxListEntry temp = null;
		for (int i = 0; i < filtercb.length; i++) {
			temp = filtercb[i];
			if (temp != null)
				temp.setFont(font);
		}
	}

	/**
	 * Callbacks the panel uses to fetch a column's values, apply or clear filters, repaint the
	 * header and report that it has closed.
	 */
	public static interface FilterListener {

		/**
		 * Show/hide rows depending upon the selected filtering criteria.
		 * Returns a vector of the objects excluded from the viewing due to
		 * the filtering action.
		 */
		java.util.Vector filter(int numcolmodel,
				CheckBoxListEntry[] filtercb);

		Object[] getDistinctValues(int numcolmodel);

		void filterTextClear(int numcolmodel, java.util.Vector objectshidden);

		void filterTextClear(int numcolmodel, boolean visible,
				java.util.Vector objectshidden);

		void exitFilterJPanel(int numcolmodel, boolean toEnable);

		void clearFilterTextClear(int numcolmodel,
				CheckBoxListEntry filtercb[], java.util.Vector objectshidden);

		void repaintHeader();

		void sendfinishfiltermsg();

	}
}
