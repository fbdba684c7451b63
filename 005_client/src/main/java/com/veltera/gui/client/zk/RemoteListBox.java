/*
 * Acts as the server-side proxy for a list box shown through the ZK framework: it turns numeric
 * property keys, style bits and actions from the program into calls on a PicobolListBox widget,
 * and turns user selections and navigation into events pushed back to the program. Until
 * initialize creates the widget, items, selection, sort order, value and thumb position are kept
 * in fields, and initialize replays them in a fixed order. Column, display-column, separator,
 * divider and alignment settings are queued in vectors with change flags and reach the widget only
 * when displayProp drains them and rebuilds the columns once. Indexes from the program are 1-based
 * and are converted to the widget's 0-based indexes at each boundary.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.AbstractGuiFactoryImpl;

import java.util.Enumeration;
import java.util.Vector;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;

public class RemoteListBox extends RemoteBaseGUIControl {
	/**
	 * Returned unchanged by getDefaultHeight as the default height.
	 */
	private static final float	DEFAULT_INSETS			= 0.8F;
	boolean						notifySelChange;
	boolean						notifyDblClik;
	boolean						unsorted;
	boolean						noSearch;
	boolean						_3d;
	boolean						boxed;
	boolean						noBox;
	boolean						lower;
	boolean						upper;
	int							insertionIndex;
	/**
	 * 0-based widget index of the last selection seen, or -1 for none; it is used to detect
	 * selection changes and to restore the selection after inserts and in handleResponse.
	 */
	int							lastselected	= -1;
	/**
	 * 1-based index requested by the program; values of 0 or below select nothing.
	 */
	int							selectionIndex	= -1;
	/**
	 * 1-based item index set by setElementAt or key 177; key 132 reads and replaces that item, and
	 * key 115 reads its hidden data.
	 */
	int							queryIndex;
	int							resetList;
	int							thumbPosition;
	boolean						paged;
	int							sortOrder		= -1;
	int							massUpdate;
	/**
	 * Buffers items added before the widget exists; initialize moves them into the widget and
	 * clears the buffer.
	 */
	private Vector				items			= new Vector();
	/**
	 * Pending additions that displayProp has not yet flushed; each vector has a matching Changed
	 * flag below that marks it for flushing.
	 */
	Vector						dataColumns		= new Vector();
	Vector						displayColumns	= new Vector();
	Vector						alignments		= new Vector();
	Vector						separators		= new Vector();
	Vector						dividers		= new Vector();
	String						valueStr		= "";
	String						searchText		= "";
	private boolean				dataColumnsChanged;
	private boolean				displayColumnsChanged;
	private boolean				alignmentsChanged;
	private boolean				separatorsChanged;
	private boolean				dividersChanged;
	/**
	 * Last item created or looked up; hidden data from key 115 is attached to this item, so it
	 * must be set before that key arrives.
	 */
	private ZKListBox.ZKListItem curritem;
	private String exportFileName;
	private String exportFileFormat;
	private boolean exportFileopen;

	public RemoteListBox(GuiFactoryImpl gf) {
		super(gf);
	}

	/**
	 * Drains each changed queue into the widget and clears it, then calls buildColumns at most
	 * once. It dereferences guiComponent without a null check whenever a flag is set, so it
	 * expects initialize to have run.
	 */
	public void displayProp() {
		PicobolListBox list = ((PicobolListBox)this.guiComponent);
		// Computed before the blocks below because each block resets its own flag; the remove
		// methods set a flag even when their queue ends up empty.
		boolean needsBuildColumns = dataColumnsChanged || displayColumnsChanged
				|| separatorsChanged || dividersChanged || alignmentsChanged;
		if (dataColumnsChanged) {
			for (Enumeration en = dataColumns.elements(); en
					.hasMoreElements();) {
				list.addDataColumn(((Integer)en.nextElement()));
			}
			dataColumns.clear();
			dataColumnsChanged = false;
		}
		if (displayColumnsChanged) {
			for (Enumeration en = displayColumns.elements(); en
					.hasMoreElements();) {
				list.addDisplayColumn(((Integer)en.nextElement()));
			}
			displayColumns.clear();
			displayColumnsChanged = false;
		}
		if (separatorsChanged) {
			for (Enumeration en = separators.elements(); en.hasMoreElements();) {
				list.addSeparator(((Integer)en.nextElement()));
			}
			separators.clear();
			separatorsChanged = false;
		}
		if (dividersChanged) {
			for (Enumeration en = dividers.elements(); en.hasMoreElements();) {
				list.addDivider(((Integer)en.nextElement()));
			}
			dividers.clear();
			dividersChanged = false;
		}

		if (alignmentsChanged) {
			for (Enumeration en = alignments.elements(); en.hasMoreElements();) {
				list.addAlignment(((String)en.nextElement()));
			}
			alignments.clear();
			alignmentsChanged = false;
		}
		
		// A reset with no new entries still rebuilds here, because the remove method left its flag
		// set to true.
		if (needsBuildColumns) {
			((PicobolListBox)guiComponent).buildColumns();
		}
	}


	public float getDefaultHeight() {
		return DEFAULT_INSETS;
	}

	public float getDefaultWidth() {
		return 8;
	}

	public int getGUIControlHeight(float height) {
		// Adds 2 to the font height and multiplies by the row count; for example, a font height of
		// 14 and a height of 5 give (14 + 2) * 5 = 80.
		return (int)((this.font.getHeight() + 2) * height);
	}

	public int getGUIControlWidth(float width) {
		// The width of "0" times the character count plus 20; for example, 8 * 8 + 20 = 84.
		return (int)(this.font.computeScreenWidth("0") * width) + 20;
	}

	public String getProp(int key) {
		if (this.guiComponent == null)
			return "";

		PicobolListBox list = ((PicobolListBox)this.guiComponent);
		switch (key) {
		case 132:
			// queryIndex is 1-based; outside 1..item count this key returns null rather than "".
			if (queryIndex > 0 && queryIndex <= list.getItemCount())
				return list.getItemAt(queryIndex - 1);
			else
				return null;
		case 210:
			// The search text is reported only in paged mode.
			if (paged) {
				return searchText;
			}
			return "";
		case 212: {
			int selIdx = list.getSelectedIndex();
			// Converts the widget's 0-based index to 1-based; for example, widget row 2 gives "3",
			// and no selection stays "-1".
			if (selIdx > -1)
				selIdx++;
			return "" + selIdx;
		}
		case 238: {
			// Also refreshes the cached field, so a later initialize restores the current
			// position.
			thumbPosition = list.getThumbPosition();
			return "" + thumbPosition;
		}
		case 354: //EXPORT-FILE-NAME
			return exportFileName != null?exportFileName:"";
		case 355: //EXPORT-FILE-FORMAT
			return exportFileFormat != null?exportFileFormat:"";
		case 426: //EXPORT-FILE-OPEN
			return exportFileopen?"1":"0";
		}

		return super.getProp(key);
	}

	public Object getPropObject(int key) {
		Object result = null;
		PicobolListBox list = ((PicobolListBox)this.guiComponent);
		switch (key) {
		case 115:
			// Only key 115 is handled here; queryIndex is converted to the widget's 0-based index,
			// and every other key returns null.
			result = list.getHiddenDataItemAt(queryIndex - 1);
			break;
		}
		return result;
	}

	public String getTitle() {
		return null;
	}

	public String getValue() {
		if (this.guiComponent == null) {
			return "";
		}
		PicobolListBox list = ((PicobolListBox)this.guiComponent);
		// Returns "" both when there is no widget and when nothing is selected.
		if (list.getSelectedIndex() >= 0) {
			return list.getSelectedValue();
		} else {
			return "";
		}
	}

	public void mouseClicked() {
		if (notifyDblClik) {
			// Stores the 1-based index so that initialize can select it again; with no selection,
			// -1 + 1 sends 0.
			selectionIndex = ((PicobolListBox)this.guiComponent).getSelectedIndex() + 1;
			CobolEventCouple cc = new CobolEventCouple(this,
					new RemoteRecordAccept(
							16,
							18,
							(short)selectionIndex));
			pushEvent(cc, 18);
		}
	}

	 /**
	  * Handles the widget's onSelect event. It first stops the parent window's timer, ignores
	  * input on a disabled list, and reports a change only when the current index differs from
	  * lastselected.
	  */
	 private void responseOnAction(Event evt) {
		 if(((RemoteDisplayWindow)this.parentWindow) != null)
			 ((RemoteDisplayWindow)this.parentWindow).stopTimer();
		 PicobolListBox list = ((PicobolListBox)this.guiComponent);
		 if(!list.isEnabled()) {
			 // Returns before lastselected is updated, so the remembered selection stays the same.
			 evt.stopPropagation();
			 return;
		 }
		 int currselected = list.getSelectedIndex();
		 if (currselected != lastselected){
			 ((PicobolListBox)this.guiComponent).invalidateSel(lastselected,currselected);
		 }
		 if (notifySelChange && (currselected != lastselected)) {
			 CobolEventCouple cc = new CobolEventCouple(this,new RemoteRecordAccept(
					 6,
					 96,
					 4099,
					 (short)(currselected + 1), 
					 0, 
					 true,
					 true, 
					 true
			 		));
			 pushEvent(cc, 4099);
		 }
		 // Updated on every enabled event, so the next onSelect compares against this one.
		 lastselected = list.getSelectedIndex();
	 }
	
	public void initialize() {
		// Makes the method idempotent; a second call keeps the existing widget and all buffered
		// state.
		if (this.guiComponent != null)
			return;
		// paged and noSearch are read at construction, so styles set before this point take effect
		// here.
		PicobolListBox list = new PicobolListBox(this.gf, this,paged,
				noSearch);
		this.guiComponent = list;
		
		if (cssstylename!=null) {
			this.guiComponent.setSclass(cssstylename);
		} else {
			this.guiComponent.setSclass("veltera_listbox");
		}
		list.setUpperLowerMethod(((AbstractGuiFactoryImpl)this.gf).getUpperLowerMethod());
		super.intInitialize();
		intSetBorder();

		this.guiComponent.setSize(this.width, this.height);

		list.setUnsorted(this.unsorted);
		list.setLower(this.lower);
		list.setUpper(this.upper);
		list.setMassUpdate(this.massUpdate);
    	list.getList().addEventListener("onSelect", new EventListener() {
    	    @Override
			public void onEvent(Event evt) {
    	    	responseOnAction(evt);
    	    }
    	});
    	
		// Buffered items are added before the sort order and the selection are applied, because
		// select is bounds-checked against the item count.
		if (this.items.size() > 0) {
			for (Enumeration en = items.elements(); en.hasMoreElements();) {
				list.addItem((ZKListBox.ZKListItem)en.nextElement());
			}
			this.items.clear();
		}
		// -1 means no sort order was ever set.
		if (this.sortOrder != -1) {
			list.setSortOrder(this.sortOrder);
		}
		if (this.selectionIndex > 0 && this.selectionIndex <= list.getItemCount()) {
			// For example, selectionIndex 3 selects widget row 2.
			list.select(this.selectionIndex - 1);
		}
		// valueStr starts as "", which setValue matches to the first item; a value never set does
		// not replace a selection index restored above.
		if (this.valueStr != null && (this.valueStr.length() > 0 || this.selectionIndex <= 0)) {
			this.setValue(this.valueStr);
		}
		// Applied last, once all items are present.
		list.setThumbPosition(this.thumbPosition);
	}

	/**
	 * Echoes each navigation id from 4101 to 4107 back to the program as an event with the same
	 * id; any other id is ignored.
	 */
	public void fireEvents(int evtid, String txt) {
		switch (evtid) {
		case 4101:
			this.nextItem();
			break;
		case 4102:
			this.prevItem();
			break;
		case 4103:
			this.nextPage();
			break;
		case 4104:
			this.prevPage();
			break;
		case 4105:
			this.firstItem();
			break;
		case 4106:
			this.lastItem();
			break;
		case 4107:
			this.search(txt);
			break;
		}
	}

	private void prevItem() {
		// Each navigation helper builds the same record shape, differs only in the event id, and
		// pushes the record under that id.
		CobolEventCouple cc = new CobolEventCouple(this,new RemoteRecordAccept(
				6, 96,
				4102,
				true,
				true,
				true
				));
		pushEvent(cc, 4102);

	}

	private void nextItem() {
		CobolEventCouple cc = new CobolEventCouple(this,new RemoteRecordAccept(
				6, 96,
				4101, true, true,
				true 
				));
		pushEvent(cc, 4101);
	}

	private void prevPage() {
		CobolEventCouple cc = new CobolEventCouple(this,new RemoteRecordAccept(
				6, 96,
				4104,
				true, true,
				true 
				));
		pushEvent(cc, 4104);
	}

	private void nextPage() {
		CobolEventCouple cc = new CobolEventCouple(this,new RemoteRecordAccept(
				6, 96,
				4103,
				true, true,
				true 
				));
		pushEvent(cc, 4103);
	}

	private void firstItem() {
		CobolEventCouple cc = new CobolEventCouple(this,new RemoteRecordAccept(
				6, 96,
				4105,
				true, true,
				true 
				));
		pushEvent(cc, 4105);
	}

	private void lastItem() {
		CobolEventCouple cc = new CobolEventCouple(this,new RemoteRecordAccept(
				6, 96,
				4106,
				true, true,
				true 
				));
		pushEvent(cc, 4106);
	}

	private void search(String txt) {
		// Stored so that key 210 can return it in paged mode; the text length is sent as a short.
		searchText = txt;
		CobolEventCouple cc = new CobolEventCouple(this,new RemoteRecordAccept(
				6, 96,
				4107, (short)searchText.length(),
				0,
				true, true,
				true 
				));
		pushEvent(cc, 4107);
	}

	protected void intFocusGained(boolean restore) {
	}

	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean t) {
	}

	public void setElementAt(int idx) {
		// idx is 1-based and sets both the query index and curritem.
		queryIndex = idx;
		setCurrentItem(idx);
	}

	public void setElementAt(int[] idxs) {
		// Only the first element is used, so the array must hold at least one index.
		this.setElementAt(idxs[0]);
	}

	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
	}

	private void setDataColumns(int intValue) {
		// 0 clears the queue and any other value appends to it; separators and dividers below use
		// -1 to clear instead.
		if (intValue == 0) {
			this.removeDataColumns();
		} else {
			this.addDataColumn(intValue);
		}
	}

	private void setDisplayColumns(int intValue) {
		if (intValue == 0) {
			this.removeDisplayColumns();
		} else {
			this.addDisplayColumn(intValue);
		}
	}

	private void setSeparation(int intValue) {
		if (intValue == -1) {
			this.removeSeparations();
		} else {
			this.addSeparator(intValue);
		}
	}

	private void setDividers(int intValue) {
		if (intValue == -1) {
			this.removeDividers();
		} else {
			this.addDivider(intValue);
		}
	}

	public String setProp(int key, int[] values) {
		int i = 0;
		switch (key) {
		case 63:
			// Each value goes through the single-value rule, so a 0 in the middle clears the
			// columns queued before it.
			for (i = 0; i < values.length; i++) {
				this.setDataColumns(values[i]);
			}
			break;
		case 67:
			boolean changed = false;
			int valueold = 0;
			// Compares against the pending queue, not the widget. Because displayProp empties the
			// queue after a flush, any non-empty array arriving later counts as changed.
			if (values.length == displayColumns.size()) {
				for (i = 0; (!changed && i < values.length); i++) {
					valueold = ((Integer)displayColumns.elementAt(i)).intValue();
					if (values[i] != valueold) {
						changed = true;
					}
				}
			} else {
				changed = true;
			}
			if (changed) {
				this.removeDisplayColumns();
				// Column 1 is always placed first and later 1s are skipped; for example, {3,1,5}
				// becomes 1, 3, 5.
				this.setDisplayColumns(1);
				for (i = 0; i < values.length; i++) {
					if (values[i] != 1) {
						this.setDisplayColumns(values[i]);
					}
					// else not required because we already put the id = 1
				}
			}
			break;

		case 71:
			for (i = 0; i < values.length; i++) {
				this.setDividers(values[i]);
			}
			break;

		case 217:
			for (i = 0; i < values.length; i++) {
				this.setSeparation(values[i]);
			}
			break;
		}
		// Returns "1" for every key, including keys it does not handle.
		return "1";

	}

	public String setProp(Integer key, String[] values) {
		PicobolListBox list = (PicobolListBox)this.guiComponent;
		String result = "0";
		// A null array is rejected with "0" before any key is examined.
		if (values == null) {
			return "0";
		}
		int i = 0;
		switch (key.intValue()) {
		case 129:
			// notifySelChange is switched off while the items are added and restored afterwards.
			boolean notifySelChangeSave = this.notifySelChange;
			notifySelChange = false;
			for (i = 0; i < values.length; i++) {
				// Writes the trimmed strings back into the caller's array.
				values[i] = ScreenUtility.rightTrim(values[i]);
				// Blank entries are skipped; items are appended and insertionIndex is not used.
				if (values[i].length() > 0) {
					this.curritem =
							new ZKListBox.ZKListItem(values[i]);
					if (this.guiComponent == null) {
						items.add(curritem);
					} else {
						list.addItem(curritem);
					}
				}
			}
			this.notifySelChange = notifySelChangeSave;
			result = "1";
			break;
		case 63:
			// The keys below forward each string to the single-value setProp, and this method
			// still returns "0" for them.
			for (i = 0; i < values.length; i++) {
				this.setProp(key, values[i], values[i].length());
			}
			break;
		case 67:
			for (i = 0; i < values.length; i++) {
				this.setProp(key, values[i], values[i].length());
			}
			break;
		case 71:
			for (i = 0; i < values.length; i++) {
				this.setProp(key, values[i], values[i].length());
			}
			break;
		case 2:
			for (i = 0; i < values.length; i++) {
				this.setProp(key, values[i], values[i].length());
			}
			break;
		case 217:
			for (i = 0; i < values.length; i++) {
				this.setProp(key, values[i], values[i].length());
			}
			break;
		}
		return result;

	}

	public String setProp(Integer key, byte[] value, int length) {
		String result = "0";
		PicobolListBox list = (PicobolListBox)this.guiComponent;
		switch (key.intValue()) {
		case 115:
			// Key 115 is ignored when no current item exists, but it still returns "1".
			if (this.curritem != null)
				this.curritem.setHiddenData(value);
			result = "1";
			break;
		case 129: {
			ZKListBox.ZKListItem item =
					new ZKListBox.ZKListItem(value).rightTrim();
			this.curritem = item;
			// When the widget is absent, the item is buffered and insertionIndex is ignored.
			if (item.bytes.length > 0) {
				if (this.guiComponent == null) {
					items.add(item);
				} else {
					int selIdx = this.lastselected;
					// insertionIndex is 1-based and is reset to 0 after the insert, so a position
					// applies to one insert only. The previous selection is then selected again if
					// it is still in range.
					list.addItem(item, insertionIndex - 1);
					if (selIdx > -1 && selIdx < list.getItemCount()) {
						list.select(selIdx);
					}
					this.insertionIndex = 0;
				}
			}
			result = "1";
			break;
		}
		case 132:
			// Replaces the item at queryIndex by removing it and adding the new one at the same
			// position; out-of-range indexes change nothing but still return "1".
			if (list != null && queryIndex > 0 && queryIndex <= list.getItemCount()) {
				ZKListBox.ZKListItem item =
						new ZKListBox.ZKListItem(value).rightTrim();
				this.curritem = item;
				list.removeItem(queryIndex - 1);
				list.addItem(item, queryIndex - 1);
			}
			result = "1";
			break;
		}
		return result;
	}

	public String setProp(Integer key, String value, int length) {
		PicobolListBox list = (PicobolListBox)this.guiComponent;
		String result = "0";
		int intValue = -1;
		boolean error = false;
		try {
			// Parsed once for all keys; on failure intValue stays -1 and numeric keys return "0",
			// while text keys ignore the error.
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			error = true;
		}
		switch (key.intValue()) {
		case 129:
		{
			ZKListBox.ZKListItem item =
					new ZKListBox.ZKListItem(value).rightTrim();
			this.curritem = item;
			// Same flow as the byte form, but emptiness is tested on the trimmed text.
			if (item.text.length() > 0) {
				if (this.guiComponent == null) {
					items.add(item);
				} else {
					int selIdx = this.lastselected;
					list.addItem(item, insertionIndex - 1);
					if (selIdx > -1 && selIdx < list.getItemCount()) {
						list.select(selIdx);
					}
					this.insertionIndex = 0;
				}
			}
			result = "1";
			break;
		}
		case 124:
			if (!error) {
				// Only stores the position used by the next key-129 insert.
				this.insertionIndex = intValue;
				result = "1";
			}
			break;
		case 115:
			// Unlike the byte form, this key leaves the result at "0".
			if (this.curritem != null)
				this.curritem.setHiddenData(value);
			break;
		case 224:
			if (!error) {
				this.sortOrder = intValue;
				// Applied at once if the widget exists; otherwise initialize applies it.
				this.setSortOrder();
				result = "1";
			}
			break;
		case 142:
			if (!error) {
				this.massUpdate = intValue;
				if (list != null)
					list.setMassUpdate(massUpdate);
				result = "1";
			}
			break;

		case 177:
			if (!error) {
				// Same effect as setElementAt.
				this.queryIndex = intValue;
				this.setCurrentItem(intValue);
				result = "1";
			}
			break;
		case 63:
			if (!error) {
				this.setDataColumns(intValue);
				result = "1";
			}
			break;
		case 67:
			if (!error) {
				this.setDisplayColumns(intValue);
				result = "1";
			}
			break;
		case 71:
			if (!error) {
				this.setDividers(intValue);
				result = "1";
			}
			break;
		case 217:
			if (!error) {
				this.setSeparation(intValue);
				result = "1";
			}
			break;
		case 2:
			// A blank value clears the queue; otherwise the value is queued in upper case.
			String alignment = value.trim();
			if (alignment.length() == 0) {
				this.removeAlignments();
			} else {
				this.addAlignment(alignment);
			}
			result = "1";
			break;
		case 132:
			if (list != null && queryIndex > 0 && queryIndex <= list.getItemCount()) {
				ZKListBox.ZKListItem item =
						new ZKListBox.ZKListItem(value).rightTrim();
				this.curritem = item;
				list.removeItem(queryIndex - 1);
				list.addItem(item, queryIndex - 1);
			}
			result = "1";
			break;
		case 190:
			if (!error) {
				this.resetList = intValue;
				// A nonzero value clears both the buffer and the widget; curritem is cleared in
				// either case.
				if (resetList != 0) {
					this.removeAll();
				}
				this.curritem = null;
				result = "1";
			}
			break;
		case 130:
			if (!error) {
				// The value is 1-based; 0 or negative values are ignored, and removeItem ignores
				// indexes out of range.
				if (intValue > 0)
					this.removeItem(intValue - 1);
				result = "1";
			}
			break;
		case 212:
			if (!error) {
				this.selectionIndex = intValue;
				// -1 deselects and other values select when in range; 0 neither selects nor
				// deselects, but it is still stored for initialize.
				if (selectionIndex == -1) {
					this.deselect();
				} else {
					this.select();
				}
				result = "1";
			}
			break;
		case 238:
			if (!error) {
				this.thumbPosition = intValue;
				if (list != null)
					list.setThumbPosition(thumbPosition);
				result = "1";
			}
			break;
		case 188:
			// Clears all five column queues together.
			removeDataColumns();
			removeDisplayColumns();
			removeAlignments();
			removeDividers();
			removeSeparations();
			result = "1";
			break;
		case 354: //EXPORT-FILE-NAME
			// The three export keys leave the result at "0".
			this.exportFileName = value != null ? value.trim() : null;
			break;
		case 355: //EXPORT-FILE-FORMAT
			this.exportFileFormat = value != null ? value.trim() : null;
			break;
		case 426: //EXPORT-FILE-OPEN
			// For example, "2" turns it on; an unparsable value leaves intValue at -1 and turns it
			// off.
			this.exportFileopen = intValue >= 1;
			break;
		default:
			return super.setProp(key, value, length);
		}
		return result;
	}

	protected void setAction(int action) {
		if (this.guiComponent == null) {
			return;
		}
		switch (action) {
		// Action 33 exports the list and then pushes an event; without a widget nothing happens.
		case 33:
			this.Export();
			CobolEventCouple cc = new CobolEventCouple(this,new RemoteRecordAccept(
					7, 0,
					31,
					(short)0,
					0, false,
					false, true 
					));
			pushEvent(cc);
			break;
		}
	}

	private void Export() {
		if (this.guiComponent == null) {
			return;
		}
		String fileName;
		// An explicit name wins. Otherwise an "xlsx" format, in any case, picks the .xlsx default,
		// and any other or null format picks the .xls default.
		if(exportFileName != null && exportFileName.length() > 0) {
			fileName = this.exportFileName;
		} else if("xlsx".equalsIgnoreCase(exportFileFormat)) {
			fileName = "velteRaListBox.xlsx";
		} else {
			fileName = "velteRaListBox.xls";
		}
		// The exporter classes are named as strings, and the format and open flag are passed as
		// stored.
		ExportUtilities.exportExcel(null, fileName, exportFileFormat,
				"com.veltera.misc.export.xls.XLSListBoxExporter",
				"com.veltera.misc.export.xlsx.XLSXListBoxExporter",
				new ZKListBoxDataProvider((ZKListBox)guiComponent),
				exportFileopen);
	}

	public void setCols(float c) {
	}

	public void setRows(float r) {
	}

	public void setRowsCols(float rows, float cols) {
	}

	/**
	 * Each bit sets its own flag, so one call can change several; for example, 768 (512 | 256)
	 * with set true turns on both notifications. Only paged and noSearch are pushed to an existing
	 * widget.
	 */
	public void setStyle(int s, boolean set) {
		PicobolListBox list = ((PicobolListBox)this.guiComponent);
		if ((s & 512) == 512) {
			this.notifySelChange = set;
		}
		if ((s & 256) == 256) {
			this.notifyDblClik = set;
		}
		if ((s & 1) == 1) {
			this.unsorted = set;
		}
		if ((s & 1024) == 1024) {
			this.paged = set;
			if (list != null)
				list.setPaged(paged);
		}
		if ((s & 8192) == 8192) {
			this.noSearch = set;
			if (this.guiComponent != null) {
				list.setNoSearch(noSearch);
			}
		}
		if ((s & 2) == 2) {
			this.noBox = set;
		}
		if ((s & 4) == 4) {
			this.boxed = set;
		}

		if ((s & 33554432) == 33554432) {
			this._3d = set;
		}
		if ((s & 4096) == 4096) {
			// lower, upper and unsorted take effect only at initialize.
			this.lower = set;
		}
		if ((s & 2048) == 2048) {
			this.upper = set;
		}
	}

	public void setTitle(String txt) {
	}

	public String setValue(String v) {
		// The value is stored even before the widget exists, so that initialize can apply it.
		this.valueStr = v;
		if (this.guiComponent != null) {
			PicobolListBox list = ((PicobolListBox)this.guiComponent);
			if (v != null) {
				v = ScreenUtility.rightTrim(v);
				// Selects the item matching the right-trimmed value and returns that trimmed
				// value; an empty list or no match deselects and returns null.
				if (list.getItemCount() > 0 && list.setSelectedValue(v))
					return v;
				else {
					this.deselect();
				}
			}
			return null;
		}
		return null;
	}

	private void removeAll() {
		// Clears the buffer as well, so items queued before initialize are dropped too.
		items.clear();
		if (this.guiComponent != null) {
			((PicobolListBox)this.guiComponent).removeAllItems();
		}
	}

	private void removeItem(int idx) {
		PicobolListBox list = ((PicobolListBox)this.guiComponent);
		if (list != null && idx >= 0 && idx < list.getItemCount())
			list.removeItem(idx);
	}

	private void deselect() {
		if (this.guiComponent != null) {
			PicobolListBox list = ((PicobolListBox)this.guiComponent);
			list.clearSelection();
			// Reset so that the next onSelect counts as a change.
			this.lastselected = -1;
		}
	}

	private void select() {
		if (this.guiComponent != null) {
			PicobolListBox list = ((PicobolListBox)this.guiComponent);
			if (selectionIndex > 0 && selectionIndex <= list.getItemCount()) {
				// Keeps lastselected in step with the programmatic selection, so a later user
				// selection of the same row is not reported as a change.
				list.select(this.lastselected = selectionIndex - 1);
			}
		}
	}

	public void addDataColumn(int i) {
		// The add methods only queue values; they take effect when displayProp runs.
		dataColumns.addElement(new Integer(i));
		dataColumnsChanged = true;
	}

	public void addDisplayColumn(int i) {
		displayColumns.addElement(new Integer(i));
		displayColumnsChanged = true;
	}

	public void addDivider(int i) {
		dividers.addElement(new Integer(i));
		dividersChanged = true;
	}

	public void addAlignment(String s) {
		alignments.addElement(s.toUpperCase());
		alignmentsChanged = true;
	}

	public void addSeparator(int i) {
		separators.addElement(new Integer(i));
		separatorsChanged = true;
	}

	/**
	 * The remove methods reset the widget at once and set the flag, so displayProp rebuilds the
	 * columns even when nothing new is queued.
	 */
	private void removeDataColumns() {
		dataColumns.clear();
		if (this.guiComponent != null) {
			((PicobolListBox)this.guiComponent).resetDataColumns();
		}
		dataColumnsChanged = true;
	}

	private void removeDisplayColumns() {
		displayColumns.clear();
		if (this.guiComponent != null) {
			((PicobolListBox)this.guiComponent).resetDisplayColumns();
		}
		displayColumnsChanged = true;
	}

	private void removeAlignments() {
		alignments.clear();
		if (this.guiComponent != null) {
			((PicobolListBox)this.guiComponent).resetAlignments();
		}
		alignmentsChanged = true;
	}

	private void removeSeparations() {
		separators.clear();
		if (this.guiComponent != null) {
			((PicobolListBox)this.guiComponent).resetSeparators();
		}
		separatorsChanged = true;
	}

	private void removeDividers() {
		dividers.clear();
		if (this.guiComponent != null) {
			((PicobolListBox)this.guiComponent).resetDividers();
		}
		dividersChanged = true;
	}

	private void setSortOrder() {
		if (this.guiComponent != null) {
			((PicobolListBox)this.guiComponent).setSortOrder(this.sortOrder);
		}
	}

	protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite) {
		return true;
	}

	private void intSetBorder() {
		if (this.guiComponent == null)
			return;
	}
	
	@Override
	public void destroy() {
		 super.destroy();
	}

	@Override
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
		boolean isspenabled = false;
		// A current ZK execution means the code is running on the UI thread; otherwise the desktop
		// has to be enabled first and is disabled again afterwards.
		if (Executions.getCurrent() != null)
			isspenabled = true;
	  	PicobolListBox list = ((PicobolListBox)this.guiComponent);
	  	if (isspenabled || parentWindow.enableDesktop()) {
	  		// After these two navigation events, the remembered selection is selected again.
	  		if (rra.getEventType() == 4104) {
			  	list.select(this.lastselected);
	  		} else if (rra.getEventType() == 4103) {
	  			list.select(this.lastselected);
	  		}
	  		if (!isspenabled)
				parentWindow.disableDesktop();
	  	}
	}

	public boolean isInputField() {
		return true;
	}

	protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight) {
		return 5;
	}

	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		// Precedence: sizes if positive, then ccPIClen, ccOlen and ccIlen when not -1, then the
		// base rule.
		if (ps.sizes > 0) {
			return ps.sizes;
		}
		if ( ps.ccPIClen != -1 ) {
			return ps.ccPIClen;
		}
		if ( ps.ccOlen != -1 ) {
			return ps.ccOlen;
		}
		if ( ps.ccIlen != -1 ) {
			return ps.ccIlen;
		}		
		return super.paramgetDefaultWidth(ps, origWidth);
	}

	@Override
	public String getType() {
		return "listbox";
	}
	
	/**
	 * @return Returns the notifydblclick.
	 */
	public boolean getNotifydblclick(){
		return this.notifyDblClik;
	}
	
	private void setCurrentItem(int idx){
		// idx is 1-based. Before the widget exists it reads the buffer with a bounds check; after
		// that, the widget is asked for idx - 1 and no bounds check is made here.
		PicobolListBox list = (PicobolListBox)this.guiComponent;
		if ( list == null ) {
			if ( items != null && items.size() > 0 && idx > 0 && idx <= items.size() ) {
				this.curritem = ((ZKListBox.ZKListItem)items.elementAt( idx-1));
			}
		} else {
			this.curritem = list.getListItemAt(idx - 1);
		}
	}

	public boolean usedToEdit() {
		return false;
	}
}
