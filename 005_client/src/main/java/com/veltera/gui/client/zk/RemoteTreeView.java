/*
 * Mirrors a tree control driven by a remote program and reports user actions on it back as events.
 * The program sets numbered properties: one picks the current node (`item`) that reads and writes
 * act on, others pick the parent, the placement and the id counter, and then a label creates a
 * node under that parent. Nodes live under a hidden `root` and are indexed by integer id in
 * `treeViewNodes`. Every structural change goes through `insert`/`remove` so the shared model
 * notifies the view. Selection, leaf clicks, expand and collapse are pushed back as
 * `RemoteRecordAccept` records, and `isActive` is cleared until a matching response arrives.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ColorCmp;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Treeitem;

public class RemoteTreeView extends RemoteBaseGUIControl {

	/**
	 * Hidden root with id 0, never stored in `treeViewNodes`; id 0 in `setElementAt` and key 127
	 * maps straight to it.
	 */
	private TreeViewNode root = new TreeViewNode(0, "");

	/**
	 * Model over `root`; the view renders from it, so node changes must be reported here to appear
	 * on screen.
	 */
	private ZKTreeView.MassUpdateTreeModel treeModel = new ZKTreeView.MassUpdateTreeModel(root);

	/**
	 * Current node for property reads and writes; becomes null when an id lookup fails, and
	 * item-based writes are then skipped.
	 */
	private TreeViewNode item;

	/**
	 * Node under which key 129 creates new nodes; a null value falls back to `root` at creation
	 * time.
	 */
	private TreeViewNode parent;

	private PicobolTreeView treeView;

	/**
	 * Set by key 173; two specific values choose front or sorted insertion, and any other value is
	 * read as the id of the sibling to insert after.
	 */
	private long placement = 0L;

	/**
	 * Maps Integer node id to node for every created node except `root`.
	 */
	private Hashtable treeViewNodes = new Hashtable();

	/**
	 * Id given to the next node created by key 129; set from the array form of `setProp`, reset to
	 * 1 by key 190, and not advanced here.
	 */
	private int srvcounter = 1;

	Image image;

	/**
	 * Last value passed to `setValue`, replayed by `initialize` once the component exists.
	 */
	String valueStr = "";

	boolean style3D;

	boolean styleBoxed;

	boolean styleLines;

	boolean styleButtons;

	boolean styleShowSelAlways;

	boolean styleLinesAtRoot;

	private int[] lastSelectedPath;

	/**
	 * Id of the last selection reported; repeats are suppressed, and it is reset to -1 when that
	 * node is deleted or the tree cleared so the id can be reported again.
	 */
	private int lastSelectedId;

	private boolean isProgramEvt;

	private boolean notifyExpDisabled;

	/**
	 * Cleared after each pushed event and set again when the matching response arrives in
	 * `handleResponse`.
	 */
	private boolean isActive;

	/**
	 * Pixel width of the widest label plus its indentation, used as the panel width; it only grows
	 * until the tree is cleared, and even then it is not reset.
	 */
	private int innerwidth = 0;

	/**
	 * Character count of the longest label so far; width is recomputed only when a longer label
	 * arrives.
	 */
	private int innerwidthchars = 0;

	public RemoteTreeView(GuiFactoryImpl gf) {
		super(gf);
		root.setImgWidth(16);
	}

	public void displayProp() {

	}

	public float getDefaultWidth() {
		return 12.0F;
	}

	public float getDefaultHeight() {
		return 5.0F;
	}

	public int getGUIControlHeight(float height) {
		// Height in rows times font height, e.g. the default 5 rows with a 16-pixel font give 80
		// pixels.
		return (int) (font.getHeight() * height);
	}

	public int getGUIControlWidth(float width) {
		return (int) (font.getWidth() * width);
	}

	/**
	 * Returns an empty string before the component exists; item-based keys also return empty
	 * without a current item, except 20, 172 and 369, which fall back to the root width or to "0".
	 */
	public String getProp(int key) {
		String Return = "";
		if (guiComponent == null) {
			return Return;
		}
		switch (key) {

		case 12: {
			if (item != null) {
				Return = String.valueOf(item.getImgNumber());
			}
			break;
		}

		case 20: {
			Return = String.valueOf((item != null ? item.getImgWidth() : root
					.getImgWidth()));
			break;
		}
		case 106: {
			if (item != null) {
				Return = String.valueOf(item.getHasChildren());
			}
			break;
		}
		case 127: {
			if (item != null) {
				Return = String.valueOf(item.getMyid());
			}
			break;
		}
		case 128: {
			if (item != null) {
				Return = item.getText();
			}
			break;
		}
		case 172: {
			// A node directly under the root reports parent 0 rather than an id.
			if (item != null) {
				TreeViewNode par = item.getParent();
				if (par == root) {
					Return = "0";
				} else {
					Return = String.valueOf(par.getMyid());
				}
			} else {
				Return = "0";
			}
			break;
		}

		case 369: {
			if (item != null) {
				Return = Integer.toString(item.getColor());
			} else {
				Return = "0";
			}
			break;
		}

		default:
			Return = super.getProp(key);
		}
		return Return;
	}

	/**
	 * Only key 115 is handled, returning the current node's hidden data; every other key, or no
	 * current item, yields null.
	 */
	public Object getPropObject(int key) {
		Object Return = null;
		switch (key) {
		case 115:
			if (item != null) {
				Return = item.getHiddenData();
			}
			break;
		default:
		}
		return Return;
	}

	public String getTitle() {
		return null;
	}

	/**
	 * The selection is reported as the selected node's id in text form.
	 */
	public String getValue() {
		if (guiComponent != null) {
			return new Integer(((PicobolTreeView) guiComponent)
					.getSelectedNodeId()).toString();
		}
		return "";
	}

	/**
	 * Runs once. Styles are applied after the component and `intInitialize` because the style
	 * setters change the tree's zclass. The buffered value and any width from labels added earlier
	 * are then replayed.
	 */
	public void initialize() {
		if (guiComponent != null) {
			return;
		}

		treeView = new PicobolTreeView(treeModel, this);
		setComponent(treeView);
		if (cssstylename != null) {
			this.guiComponent.setSclass(cssstylename);
		} else
			this.guiComponent.setSclass("veltera_tree");

		// set style after creating the tree
		super.intInitialize();
		setStyle3D(this.style3D);
		setStyleButtons(this.styleButtons);
		setStyleBoxed(this.styleBoxed);
		setStyleLines(this.styleLines);
		setStyleLinesAtRoot(this.styleLinesAtRoot);
		setStyleShowSelAlways(this.styleShowSelAlways);
		if (valueStr != null) {
			setValue(valueStr);
		}
		if (innerwidth > 0 && font != null) {
			treeView.setPanelWidth(innerwidth);
		}
		// User selections are forwarded with cause 2; `sendChangeSelection` drops them if the id
		// was already reported.
		treeView.addEventListener("onSelect", new EventListener() {
			public void onEvent(Event evt) {
				sendChangeSelection(treeView.getSelectedNodeId(), 2);
			}
		});

	}

	/**
	 * Sends event 16428 with the node id only for an enabled tree and a node with no loaded
	 * children and a has-children flag of 0.
	 */
	public void mouseClicked(TreeViewNode node) {
		if (treeView.isEnabled() && node.getChildCount() == 0
				&& node.getHasChildren() == 0) {
			// leaf
			CobolEventCouple cc = new CobolEventCouple(this,
					new RemoteRecordAccept(7, 0, 16428, (short) 0,
							node.getMyid(), false, false, true));
			pushEvent(cc, 16428);
		}
	}

	public void focusGained(CobolFocusEvent e) {
		super.focusGained(e);
	}

	protected void intFocusGained(boolean restore) {
	}

	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean v) {

	}

	/**
	 * An unknown id leaves `item` null, so later item writes are ignored until a valid id is
	 * chosen.
	 */
	public void setElementAt(int idx) {

		if (idx == 0) {
			item = root;
		} else {

			item = (TreeViewNode) treeViewNodes.get(new Integer(idx));
		}
	}

	/**
	 * Only the first id of the array is used.
	 */
	public void setElementAt(int[] idxs) {
		if (idxs != null && idxs.length > 0) {
			setElementAt(idxs[0]);
		}
	}

	/**
	 * The image id is resolved through the client. A missing or non-LocalImage entry with a
	 * positive id flags a broken image on the root and keeps the old image, while an id of 0 or
	 * less clears it.
	 */
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
		Rectangle r = getBounds();
		viewWidth = r.width;
		viewHeight = r.height;
		Image oldImage = image;
		boolean brokenimg = false;
		LocalImage lim = null;
		try {
			lim = (LocalImage) gf.getClient().getId(imageId);
		} catch (ClassCastException cce) {
			lim = null;
		}
		if (lim != null) {
			image = lim.getImage();
		} else if (imageId > 0) {
			brokenimg = true;
		} else {
			image = null;
		}
		root.setImage(image, brokenimg);
		if (image != null) {
		}
		// Nodes are redrawn only when the image object actually changed, so a broken-image result
		// alone triggers no refresh.
		if (oldImage != image) {
			Enumeration e = treeViewNodes.elements();
			while (e.hasMoreElements()) {
				treeModel.nodeChanged((TreeViewNode) e.nextElement());
			}
		}
	}

	/**
	 * Only key 115 is handled, storing raw bytes as the current node's hidden data.
	 */
	public String setProp(Integer key, byte[] value, int length) {
		String Return = "0";
		switch (key.intValue()) {
		case 115:
			if (item != null) {
				item.setHiddenData(value);
				Return = "1";
			}
			break;
		default:
		}
		return Return;
	}

	/**
	 * Only key 129 is handled: the first element sets the id counter and the second is the label,
	 * e.g. {"7","Main"} creates node 7 labeled Main.
	 */
	public String setProp(Integer key, String value[]) {
		String Return = "0";
		if (key.intValue() == 129) {
			srvcounter = new Integer(value[0]).intValue();
			Return = setProp(key, value[1], 0);
		}
		return Return;
	}

	/**
	 * The value is parsed once as an int, and keys needing a number return "0" on failure. Success
	 * yields "1", or a node id for keys 128 and 129.
	 */
	public String setProp(Integer key, String value, int length) {
		String Return = "0";
		int intValue = -1;
		boolean error = false;
		boolean isrgb = false;
		try {
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException ex) {
			error = true;
		}
		// Truncation happens after parsing, so the number comes from the untruncated text; a
		// length of 0 keeps the whole string.
		if (length > 0 && length < value.length()) {
			value = value.substring(0, length);
		}
		switch (key.intValue()) {
		case 1:
			if (!error) {
				setAction(intValue);
				Return = "1";
			}
			break;
		case 12:
			if (!error) {
				if (item != null) {
					int bn = intValue;
					item.setImgNumber(bn);
					treeModel.nodeChanged(item);
				}
				Return = "1";
			}
			break;
		case 20:
			if (!error) {
				if (intValue > 0) {
					if (item != null) {
						item.setImgWidth(intValue);
					} else {
						root.setImgWidth(intValue);
					}
				}
				Return = "1";
			}
			break;
		case 80:
			break;
		case 86:
			if (!error) {
				if (item == null) {
					break;
				}
				// Only 1 and 2 are accepted; a synthetic 16413 record goes through
				// `handleResponse` to collapse (1) or expand (2) the current item as if the
				// program had answered.
				if (intValue == 2 || intValue == 1) {
					RemoteRecordAccept rra = new RemoteRecordAccept(7, 0,
							16413, (short) intValue, item.getMyid(), false,
							false, true);
					handleResponse(0, rra);
					Return = "1";
				}
			}
			break;
		case 106: {
			if (item != null && !error) {
				item.setHasChildren(intValue);
				treeModel.nodeChanged(item);
				Return = "1";
			}
			break;
		}
		case 115:
			if (item != null) {
				item.setHiddenData(value);
				Return = "1";
			}
			break;
		case 127:
			if (!error) {
				if (intValue == 0) {
					item = root;
				} else {
					item = (TreeViewNode) treeViewNodes
							.get(new Integer(intValue));
				}
			}
			break;
		case 128: {
			if (item != null && value != null) {
				item.getText();
				item.setText(ScreenUtility.rightTrim(value));
				treeModel.nodeChanged(item);
				Return = String.valueOf(item.getMyid());
			}
			break;
		}
		case 129: {
			// Blank labels create nothing and return "0".
			if (value == null || value.trim().length() == 0) {
				break;
			}
			value = ScreenUtility.rightTrim(value);
			item = new TreeViewNode(srvcounter, value);
			// Width is label length times character width plus 30 pixels per level of the parent's
			// path, e.g. 10 characters at 8 pixels under a parent with a path of length 2 give
			// 80+60=140.
			if (value.length() > innerwidthchars && font != null) {
				innerwidthchars = value.length();
				int innerwidthtmp = value.length() * font.getWidth();
				if (parent != null) {
					int[] path = parent.getPath();
					if (path != null) {
						innerwidthtmp += path.length * 30;
					} else {
						innerwidthtmp += 30;
					}
				}
				if (innerwidthtmp > innerwidth) {
					innerwidth = innerwidthtmp;
					if (guiComponent != null) {
						((PicobolTreeView) guiComponent)
								.setPanelWidth(innerwidth);
					}
				}
			}
			// New nodes start with image number 1.
			item.setImgNumber(1);
			treeViewNodes.put(new Integer(srvcounter), item);
			if (parent == null) {
				parent = root;
			}
			if (placement == 4294901761L) {
				insert(parent, item, 0);
			} else if (placement == 4294901763L) {
				insert(parent, item, getIdx(value));
			} else {
				TreeViewNode befItem = (TreeViewNode) treeViewNodes
						.get(new Integer((int) placement));
				// The sibling must belong to the current parent; otherwise the node is appended at
				// the end.
				if (befItem != null && befItem.getParent() == parent) {
					int idx = getIdx(befItem);
					insert(parent, item, idx + 1);
				} else {
					add(parent, item);
				}
			}
			Return = String.valueOf(item.getMyid());
			break;
		}
		case 130: {
			if (!error) {
				Integer I = new Integer(intValue);
				TreeViewNode itemToDelete = (TreeViewNode) treeViewNodes
						.get(I);
				if (itemToDelete != null) {
					if (intValue == lastSelectedId) {
						lastSelectedId = -1;
					}
					treeViewNodes.remove(I);
					TreeViewNode par = itemToDelete.getParent();
					remove(par, itemToDelete);
					// Removing a top-level node reloads the whole model; deeper removals only
					// refresh the parent.
					if (par == root) {
						treeModel.reload();
					} else {
						treeModel.nodeChanged(par);
					}
					Return = "1";
				}
			}
			break;
		}
		case 131: {
			if (!error) {
				TreeViewNode itemToEmpty = (TreeViewNode) treeViewNodes
						.get(new Integer(intValue));
				if (itemToEmpty != null) {
					Enumeration en = itemToEmpty.getChildren();
					Vector vecttvn = new Vector();
					while (en != null && en.hasMoreElements()) {
						TreeViewNode tvn = (TreeViewNode) en.nextElement();
						treeViewNodes.remove(new Integer(tvn.getMyid()));
						vecttvn.add(tvn);
						if (tvn.getMyid() == lastSelectedId) {
							lastSelectedId = -1;
						}
					}
					for (int i = 0; i < vecttvn.size(); i++) {
						remove(itemToEmpty, (TreeViewNode) vecttvn
								.elementAt(i));
					}
					// After its children are gone the node is marked as having children, so it
					// still shows as expandable and can be refilled.
					itemToEmpty.removeAllChildren();
					itemToEmpty.setHasChildren(1);
					treeModel.nodeChanged(itemToEmpty);
					treeModel.reload(itemToEmpty);
					Return = "1";
				}
			}
			break;
		}
		case 142: {
			if (!error) {
				treeModel.setMassUpdate(intValue);
				Return = "1";
			}
			break;
		}
		// Returns the id of a related node without moving `item`, or 0 when there is none or the
		// direction is not listed. Direction 5 maps the root to 0, and 8 gives the first top-level
		// node.
		case 156: {
			if (item != null) {
				TreeViewNode tvn = null;
				switch (intValue) {
				case 1:
					tvn = item.getFirstChild();
					break;
				case 3:
					tvn = item.getNextSibling();
					break;
				case 5:
					tvn = item.getParent();
					if (tvn == root) {
						tvn = null;
					}
					break;
				case 6:
					tvn = item.getPreviousSibling();
					break;
				case 8:
					tvn = root.getFirstChild();
					break;
				}
				Return = String.valueOf(tvn != null ? tvn.getMyid() : 0);
			}
			break;
		}
		case 172: {
			if (!error) {
				// An unknown id leaves `parent` null, so the next creation falls back to the root.
				parent = (TreeViewNode) treeViewNodes.get(new Integer(
						intValue));
				Return = "1";
			}
			break;
		}
		case 173: {
			try {
				// Parsed as a long because the special placement values exceed the int range.
				placement = Long.parseLong(value);
				Return = "1";
			} catch (NumberFormatException ex) {
			}
			break;
		}

		case 190: {
			if (!error) {
				// A nonzero value clears nodes, ids, counters and selection tracking; zero only
				// acknowledges.
				if (intValue != 0) {
					// reset all sub-elements
					item = null;
					parent = null;
					lastSelectedPath = null;
					placement = 0L;
					treeViewNodes.clear();
					srvcounter = 1;
					root.removeAllChildren();
					treeModel.reload();
					lastSelectedId = -1;
				}
				Return = "1";
			}
			break;
		}

		case 369:
			if (!error) {
				if (item != null) {
					item.setColor(intValue);
					// The palette pair gives background at index 0 and foreground at index 1.
					Color[] cs = getColors(intValue);
					item.setBackground(cs[0]);
					item.setForeground(cs[1]);
				}
				Return = "1";
			}
			break;

		// Falls through into 370, and `isrgb` is then recomputed from the key. A non-negative
		// value under 370 is a palette index, while a negative value or key 371 is an RGB value;
		// text that does not parse as a float throws out of `setProp`.
		case 371:
			isrgb = true;
		case 370:
			int v = (int) Float.parseFloat(value);
			isrgb = (key.intValue() == 371);
			int lowColorIdx;
			ColorCmp lowColorCmp;
			Color lowColor;
			if (v >= 0 && !isrgb) { // Color
				lowColorIdx = v;
				lowColorCmp = new ColorCmp(v);
				lowColor = gf.getRemotePalette().getDefaultColor(
						lowColorCmp.getForeground());
			} else { // RGB
				lowColorIdx = -1;
				lowColorCmp = new ColorCmp(true); // only for rgb
				lowColorCmp.setForeRGB(v);
				lowColor = gf.getRemotePalette().getDefaultColor(
						ColorCmp.getRealColor(lowColorCmp.getForeground(),
								false));
			}
			if (item != null) {
				item.setBackground(lowColor);
			}
			Return = "1";
			break;
		// Same scheme as 370/371, but it sets the current node's foreground.
		case 373:
			isrgb = true;
		case 372:
			v = (int) Float.parseFloat(value);
			isrgb = (key.intValue() == 373);
			if (v >= 0 && !isrgb) { // Color
				lowColorIdx = v;
				lowColorCmp = new ColorCmp(v);
				lowColor = gf.getRemotePalette().getDefaultColor(
						lowColorCmp.getForeground());
			} else { // RGB
				lowColorIdx = -1;
				lowColorCmp = new ColorCmp(true); // only for rgb
				lowColorCmp.setForeRGB(v);
				lowColor = gf.getRemotePalette().getDefaultColor(
						ColorCmp.getRealColor(lowColorCmp.getForeground(),
								false));
			}
			if (item != null) {
				item.setForeground(lowColor);
			}
			Return = "1";
			break;
		default:
			return super.setProp(key, value, length);
		}
		return Return;
	}

	protected void setAction(int actionValue) {
	}

	public void setCols(float c) {

	}

	public void setRows(float r) {
	}

	public void setRowsCols(float rows, float cols) {
	}

	private void setStyle3D(boolean b) {
		style3D = b;

	}

	private void setStyleBoxed(boolean b) {
		styleBoxed = b;
	}

	/**
	 * Buttons and lines both write the zclass, so whichever runs last decides; both `initialize`
	 * and `setStyle` apply lines after buttons.
	 */
	private void setStyleButtons(boolean b) {
		styleButtons = b;
		if (treeView != null) {
			if (b) {
				treeView.setZclass("z-tree");
			} else {
				treeView.setZclass("z-dottree");
			}
		}
	}

	private void setStyleLines(boolean b) {
		styleLines = b;
		if (treeView != null) {
			if (b) {
				treeView.setZclass("z-dottree");
			} else {
				treeView.setZclass("z-tree");
			}
		}
	}

	private void setStyleLinesAtRoot(boolean b) {
		styleLinesAtRoot = b;
	}

	private void setStyleShowSelAlways(boolean b) {
		styleShowSelAlways = b;
	}

	/**
	 * Each bit routes to one setter, and bit 2 clears boxed when set. For example, s=0xC with set
	 * true first selects "z-tree" for buttons and then "z-dottree" for lines.
	 */
	public void setStyle(int s, boolean set) {
		if ((s & 0x2000000) == 0x2000000) {
			setStyle3D(set);
		}
		if ((s & 1) == 1) {
			setStyleBoxed(set);
		}
		if ((s & 4) == 4) {
			setStyleButtons(set);
		}
		if ((s & 0x10) == 0x10) {
			setStyleLinesAtRoot(set);
		}
		if ((s & 2) == 2) {
			setStyleBoxed(!set);
		}
		if ((s & 8) == 8) {
			setStyleLines(set);
		}
		if ((s & 0x20) == 0x20) {
			setStyleShowSelAlways(set);
		}
	}

	public void setTitle(String v) {

	}

	/**
	 * The value is always buffered. Before the component exists it is returned unchanged;
	 * afterwards a non-numeric value, an unknown id or an item that cannot be rendered returns
	 * null.
	 */
	public String setValue(String v) {
		String Return = v;
		TreeViewNode tvn = null;
		Treeitem ti = null;

		valueStr = v;

		if (treeView != null) {
			try {
				Integer nodeId = new Integer(v);
				tvn = (TreeViewNode) treeViewNodes.get(nodeId);
			} catch (NumberFormatException nfe) {
				return null;
			}
			if (tvn != null) {
				int[] path = treeModel.getPath(root, tvn);
				ti = ((PicobolTreeView) guiComponent).renderItemByPath(path);
				if (ti != null) {
					((PicobolTreeView) guiComponent).setSelectedItem(ti);
				}
			}
		}
		if (ti == null) {
			Return = null;
		}
		return Return;
	}

	public void destroy() {
		super.destroy();
	}

	public void handleResponse(int eventAction, int eventId) {

	}

	/**
	 * Responses 16412 and 16414 reactivate the control. For 16413, action 4, an unknown node or a
	 * node with no loaded children only reactivates; otherwise the item is rendered by path, or by
	 * node as a fallback, and opened for data1 2 or closed for data1 1.
	 */
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
		switch (rra.getEventType()) {
		case 16412:
		case 16414:
			setActive(true);
			break;
		case 16413:
			TreeViewNode tvn1 = (TreeViewNode) treeViewNodes.get(new Integer(
					rra.getEventData2()));
			if (eventAction == 4
					|| (tvn1 == null || tvn1.getChildCount() == 0)) {
				setActive(true);
				return;
			}
			notifyExpDisabled = true;

			int[] path = tvn1.getPath();
			Treeitem tim = treeView.renderItemByPath(path);
			if (tim == null) {
				tim = treeView.renderItemByNode(tvn1);
			}
			if (rra.getEventData1() == 2) {
				treeView.renderItemByPath(path);
				if (tim != null) {
					tim.setOpen(true);
				}
				tvn1.setExpanded(true);
			} else if (rra.getEventData1() == 1) {
				treeView.renderItemByPath(path);
				if (tim != null) {
					tim.setOpen(false);
				}
				tvn1.setExpanded(false);
			}
			break;
		}
	}

	/**
	 * Searches the `parent` field's children and returns the child count when the node is not
	 * found.
	 */
	private int getIdx(TreeViewNode tvn) {
		Enumeration children = parent.getChildren();
		int Return = 0;
		while (children.hasMoreElements()) {
			TreeViewNode child = (TreeViewNode) children.nextElement();
			if (child == tvn) {
				return Return;
			}
			Return++;
		}
		return Return;
	}

	/**
	 * Returns the first position whose text sorts at or after the value, keeping ascending order,
	 * e.g. children "Apple","Cherry" and new "Banana" give 1; equal text goes before the existing
	 * node.
	 */
	private int getIdx(String value) {
		Enumeration children = parent.getChildren();
		int Return = 0;
		while (children != null && children.hasMoreElements()) {
			TreeViewNode child = (TreeViewNode) children.nextElement();
			if (child.getText().compareTo(value) >= 0) {
				return Return;
			}
			Return++;
		}
		return Return;
	}

	private void add(TreeViewNode par, TreeViewNode node) {
		int idx = par.getChildCount();
		insert(par, node, idx);
	}

	/**
	 * An index outside 0..count is ignored and the model is not notified.
	 */
	private void insert(TreeViewNode par, TreeViewNode node, int idx) {
		int nChilds = par.getChildCount();
		if (idx < 0 || idx > nChilds) {
		} else {
			if (idx == nChilds) {
				par.add(node);
			} else {
				par.insert(node, idx);
			}
			treeModel.nodesWereInserted(par, new int[] { idx });
		}
	}

	private void remove(TreeViewNode par, int idx) {
		int nChilds = par.getChildCount();
		if (idx < 0 || idx >= nChilds) {
		} else {
			TreeViewNode childRemoved = par.getChildAt(idx);
			remove(par, childRemoved);
			treeModel.nodesWereRemoved(par, new int[] { idx },
					new TreeViewNode[] { childRemoved });
		}
	}

	private void remove(TreeViewNode par, TreeViewNode node) {
		// The index is taken before removal because the model notification needs the old position.
		int idx = par.getIndex(node);
		if (idx == -1) {
		} else {
			try {
				par.remove(node);
			} catch (IllegalArgumentException ex) {
			}
			treeModel
					.nodesWereRemoved(par, new int[] { idx },
							new TreeViewNode[] { node });
		}
	}

	/**
	 * Marks the control inactive until the response to the pushed event arrives.
	 */
	private synchronized void intPushEvent(CobolEventCouple cc, int msg) {
		pushEvent(cc, msg);
		this.isActive = false;
	}

	private synchronized void setActive(boolean b) {
		isActive = b;
	}

	/**
	 * Repeats of the last reported id are dropped; otherwise the id is recorded and sent as event
	 * 16412.
	 */
	public synchronized void sendChangeSelection(int nodeId, int cause) {
		if (nodeId == lastSelectedId) {
			return;
		}
		short ed1 = 0;
		if (isProgramEvt) { // this was a program event
			ed1 = 0;
		} else {
			ed1 = (short) cause;
		}
		ed1 = 1;
		isProgramEvt = false;
		lastSelectedId = nodeId;
		CobolEventCouple cc = new CobolEventCouple(this,
				new RemoteRecordAccept(7, 0, 16412, ed1, nodeId, false,
						false, true));
		intPushEvent(cc, 16412);
	}

	/**
	 * Reports expansion as event 16414 with data 2; collapse uses the same event with data 1.
	 */
	public void sendExpand(TreeViewNode node) {
		CobolEventCouple cc = new CobolEventCouple(this,
				new RemoteRecordAccept(7, 0, 16414, (short) 2,
						node.getMyid(), false, false, true));
		intPushEvent(cc, 16414);
	}

	/**
	 * After reporting the collapse, a selection inside the collapsed subtree is reported as moving
	 * to the collapsed node. For example, collapsed path [0,2] and selection [0,2,1] match, but
	 * selection [0,3] does not.
	 */
	public void sendCollapse(TreeViewNode node) {
		CobolEventCouple cc = new CobolEventCouple(this,
				new RemoteRecordAccept(7, 0, 16414, (short) 1,
						node.getMyid(), false, false, true));
		intPushEvent(cc, 16414);
		int[] colpath = treeModel.getPath(root, node);
		int selid = treeView.getSelectedNodeId();
		if (selid != -1) {
			TreeViewNode tvn = (TreeViewNode) treeViewNodes
					.get(new Integer(selid));
			if (tvn != null) {
				int[] selpath = treeModel.getPath(root, tvn);
				if (selpath != null && colpath != null && selpath.length > 0
						&& colpath.length > 0) {
					// The prefix test starts true only when the selection is at least as deep, so
					// the collapsed node itself also counts.
					boolean is = selpath.length >= colpath.length;
					for (int k = 0; k < selpath.length && k < colpath.length; k++) {
						if (colpath[k] != selpath[k]) {
							is = false;
							break;
						}
					}
					// the selection lies inside the collapsed node
					if (is) {
						sendChangeSelection(node.getMyid(), 1);
					}
				}
			}
		}
	}

	public boolean isInputField() {
		return true;
	}

	public String getType() {
		return "treeview";
	}

	public boolean usedToEdit() {
		return false;
	}

}
