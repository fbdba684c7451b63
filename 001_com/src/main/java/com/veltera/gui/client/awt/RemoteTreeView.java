/*
 * A tree view control driven by numbered property calls from the server. It wraps a
 * PicobolTreeView and forwards user actions back as events. setProp and getProp act on a "current"
 * node (item) and an insertion parent (parent), which earlier calls set up. For example, 172
 * selects a parent, 173 sets placement and 129 adds a child under it. Nodes, styles, value and
 * image requested before initialize are remembered and applied once the component exists. Expand,
 * collapse and selection changes each fire two events, and the first one can veto the change.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.RemoteRecordAccept;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

public class RemoteTreeView extends RemoteBaseGUIControl {

	public final String rcsid = "$Id: RemoteTreeView.java 16580 2013-09-20 14:25:49Z dev_two $"; //$NON-NLS-1$


	/**
	 * The node that properties 12, 106, 115, 128, 156 and 86 act on. It is set by 127, 129,
	 * setElementAt, and by the replay in initialize.
	 */
	private TreeViewNode item;

	/**
	 * The node that property 129 inserts under; it is chosen by property 172, and null means a
	 * top-level node.
	 */
	private TreeViewNode parent;

	/**
	 * Set by property 173. Two specific values pick special insertion branches in property 129;
	 * any other value is passed to the node constructor.
	 */
	private long placement = 0;

	/**
	 * Per-node text stored by property 115 and read back by getProp 115. It is keyed by the node
	 * object and replaced with an empty table on reset (190).
	 */
	private Hashtable hiddenData = new Hashtable();

	/**
	 * The id given to the next node created by property 129. It is set by the array form of
	 * setProp.
	 */
	private int srvcounter = 1;

	Image image;

	String valueStr = "";

	boolean style3D;

	boolean styleBoxed;

	boolean styleLines;

	boolean styleButtons;

	boolean styleShowSelAlways;

	/**
	 * Top-level nodes requested while no component exists, each with its text and id. initialize
	 * creates them and then empties the list.
	 */
	private Vector itemToAdd = new Vector();

	private class MyItem {
		public String value;

		public Integer srvcnt;

		public MyItem(String value, Integer srvcnt) {
			this.value = value;
			this.srvcnt = srvcnt;
		}

	}

	public RemoteTreeView(GuiFactoryImpl gf) {
		super(gf);
	}

	public void displayProp() {

	}

	public float getDefaultWidth() {
		return 12;
	}

	public float getDefaultHeight() {
		return 5;
	}

	public int getGUIControlHeight(float height) {
		return (int) (font.getHeight() * height);
	}

	public int getGUIControlWidth(float width) {
		return (int) ( (font.getWidth() * width) );
		
	}

	public String getProp(int id) {
		// When guiComponent is null, every id (including ids that would go to super) returns the
		// empty string.
		String Return = "";
		if (guiComponent != null) {
			switch (id) {
			case 12:
				if (item != null) {
					// The image number is reported one higher than stored, matching setProp 12,
					// which subtracts one. A stored 0 reads back as "1".
					Return = String.valueOf(item.getImgNumber() + 1);
				}
				break;
			case 20:
				Return = String
						.valueOf(((PicobolTreeView) getComponent()).getImgWidth());
				break;
			case 106:
				if (item != null) {
					Return = String.valueOf(item.getHasChildren());
				}
				break;
			case 115:
				if (item != null) {
					Object data = hiddenData.get(item);
					if (data != null) {
						Return = data.toString();
					}
				}
				break;
			case 127:
				if (item != null) {
					Return = String.valueOf(item.getId());
				}
				break;
			case 128:
				if (item != null) {
					Return = item.getText();
				}
				break;
			default:
				return super.getProp(id);
			}
		}
		return Return;
	}

	public String getTitle() {
		return null;
	}

	/**
	 * Returns the selected node's id as a string, or null when nothing is selected. The component
	 * must already exist.
	 */
	public String getValue() {
		TreeViewNode tvn = ((PicobolTreeView) getComponent()).getSelected();
		if (tvn != null) {
			return "" + tvn.getId();
		} else {
			return null;
		}
	}

	/**
	 * Up, down and left are not passed to the base handler. The tree component's own key listening
	 * is left to handle them.
	 */
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		if (key == KeyEvent.VK_DOWN || key == KeyEvent.VK_UP
				|| key == KeyEvent.VK_LEFT) {
			return ;
		} else {
			super.keyPressed(e);
		}
	}

	public void initialize() {
		// Returns early once a component exists. Reset (190) therefore has to null the component
		// before calling this to rebuild it.
		if (guiComponent != null)
			return;
		setComponent(new PicobolTreeView());
		getComponent().addKeyListener(this);
		super.intInitialize();
		((PicobolTreeView) getComponent()).addListener(new TreeViewAdapter() {
			public void doubleClick(TreeViewEvent e) {
				if (guiComponent == null) return;
				try {
					getParentBGW().controlfireevent(
							RemoteTreeView.this,
							new RemoteRecordAccept(
									7,
									0, 16428,
									(short) 0, e.getNode().getId(), false, false, true));
				} catch (IOException e4) {
					e4.printStackTrace();
				}
			}

			public void willExpand(TreeViewEvent e)
					throws TreeViewVetoException {
				if (guiComponent == null) return;
				int ea = -1;
				try {
					ea = getParentBGW()
							.controlfireevent(
									RemoteTreeView.this,
									new RemoteRecordAccept(
											7,
											0,
											16413,
											(short) 2, e.getNode().getId(), false, false, true));
				} catch (IOException e3) {
					e3.printStackTrace();
				}
				if (ea == 4) {
					throw new TreeViewVetoException();
				}
				try {
					getParentBGW().controlfireevent(
							RemoteTreeView.this,
							new RemoteRecordAccept(
									7,
									0, 16414,
									(short) 2, e.getNode().getId(), false, false, true));
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}

			public void willCollapse(TreeViewEvent e)
					throws TreeViewVetoException {
				if (guiComponent == null) return;
				int ea = -1;
				try {
					ea = getParentBGW().controlfireevent(
							RemoteTreeView.this,
							new RemoteRecordAccept(
									7,
									0,
									16413,
									(short) 1, e.getNode().getId(), false, false, true));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				if (ea == 4) {
					throw new TreeViewVetoException();
				}
				try {
					getParentBGW().controlfireevent(
							RemoteTreeView.this,
							new RemoteRecordAccept(
									7,
									0, 16414,
									(short) 1, e.getNode().getId(), false, false, true));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			public void selChange(TreeViewEvent e) throws TreeViewVetoException {
				if (guiComponent == null) return;
				int ea = -1;
				int id;
				// A selection change with no node reports id 0.
				if (e.getNode() != null) {
					id = e.getNode().getId();
				} else {
					id = 0;
				}
				try {
					ea = getParentBGW().controlfireevent(
							RemoteTreeView.this,
							new RemoteRecordAccept(
									7,
									0,
									16411,
									(short) 0, id, false, false, true));
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				if (ea == 4) {
					throw new TreeViewVetoException();
				}
				try {

					getParentBGW()
							.controlfireevent(
									RemoteTreeView.this,
									new RemoteRecordAccept(
											7,
											0,
											16412,
											(short) 0, id, false, false, true));
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		});
		// Re-running the style setters with the flags saved earlier pushes styles set before the
		// component existed onto the new component.
		setStyle3D(style3D);
		setStyleButtons(styleButtons);
		setStyleBoxed(styleBoxed);
		setStyleLines(styleLines);
		setStyleShowSelAlways(styleShowSelAlways);

		Enumeration e = itemToAdd.elements();
		MyItem mi = null;
		// Each pending entry becomes a top-level node with its saved id. item is left pointing at
		// the last one created.
		while (e.hasMoreElements()) {
			mi = (MyItem) e.nextElement();
			if (mi != null && mi.srvcnt != null) {
				item = new TreeViewNode((PicobolTreeView) guiComponent, mi.srvcnt.intValue(), mi.value);
			}
		}
		itemToAdd.clear();
		// Re-applies the value saved by setValue, so a selection requested before initialization
		// is made now.
		if (valueStr != null) {
			setValue(valueStr);
		}
		((PicobolTreeView) guiComponent).setImage(image);
	}

	protected void intFocusGained(boolean flag) {

	}

	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean flag) {

	}

	public void setElementAt(int index) {
		item = ((PicobolTreeView) getComponent()).getById(index);
	}

	public void setElementAt(int[] idx) {

		// Only the first index is used; a null or empty array changes nothing.
		if (idx != null && idx.length > 0) {
			setElementAt(idx[0]);
		}
	}

	public void setImage(int width, int height, int img, int numrows) {
		image = getLocalImage(img);
		if (guiComponent != null) {

			((PicobolTreeView) guiComponent).setImage(image);
		}
	}

	/**
	 * Only 129 is handled: newValue[0] is the new node id and newValue[1] its text. A non-numeric
	 * id throws NumberFormatException. Any other id returns "0".
	 */
	public String setProp(Integer id, String[] newValue) {
		String Return = "0"; //$NON-NLS-1$
		switch (id.intValue()) {
		case 129:
			srvcounter = new Integer(newValue[0]).intValue();
			Return = setProp(id, newValue[1], 0);
			break;
		}
		return Return;
	}

	public String setProp(Integer id, String newValue, int lenght) {
		String Return = "0"; //$NON-NLS-1$
		int intValue = -1;
		boolean error = false;
		// Text-valued ids continue with intValue = -1; any other id given a non-numeric value
		// returns "0" at once.
		try {
			intValue = Integer.parseInt(newValue);
		} catch (NumberFormatException e) {
			error = true;
			// only these properties accept a non-numeric value
			if (id.intValue() != 115
					&& id.intValue() != 128
					&& id.intValue() != 129
					&& id.intValue() != 173) {
				return "0"; //$NON-NLS-1$
			}
		}
		// Truncation happens after parsing, so the numeric value comes from the full string. For
		// example, length 3 with "Accounts" stores "Acc".
		if (lenght > 0 && lenght < newValue.length()) {
			newValue = newValue.substring(0, lenght);
		}
		switch (id.intValue()) {
		case 12:
			if (item != null) {
				item.setImgNumber(intValue - 1);
			}
			Return = "1"; //$NON-NLS-1$
			break;
		case 20:
			if (guiComponent != null) {
				((PicobolTreeView) guiComponent).setImgWidth(intValue);
			}
			Return = "1"; //$NON-NLS-1$
			break;
		case 106:
			if (item != null) {
				// Any nonzero value marks the node as having children. This case returns "0"
				// either way.
				if (intValue == 0) {
					item.setHasChildren(false);
				} else {
					item.setHasChildren(true);
				}
			}
			break;
		case 115:
			if (item != null) {
				hiddenData.put(item, newValue);
				Return = "1"; //$NON-NLS-1$
			}
			break;
		case 127:
			item = null;
			if (guiComponent != null) {
				item = ((PicobolTreeView) guiComponent).getById(intValue);
			}
			break;
		case 129:
			// With a parent, the placement value picks the constructor: one value passes true,
			// another inserts and then sorts the parent's children, and anything else passes
			// placement through.
			if (parent != null) {
				if (placement == 4294901761L) {
					item = new TreeViewNode(parent, srvcounter, newValue, true);
				} else if (placement == 4294901763L) {
					item = new TreeViewNode(parent, srvcounter, newValue);
					parent.sort();
				} else {
					item = new TreeViewNode(parent, srvcounter, newValue,
							false, placement);
				}
			} else {
				if (guiComponent != null) {
					item = new TreeViewNode((PicobolTreeView) guiComponent,
							srvcounter, newValue);
				} else {
					// While the component is missing the node is only queued and item is not
					// changed. The returned id is therefore the previous item's, or "0" if item is
					// null.
					itemToAdd.addElement(new MyItem(newValue, new Integer(
							srvcounter)));

				}
			}
			if (item != null) {
				Return = String.valueOf(item.getId());
			}

			break;
		case 128:
			if (item != null) {
				item.setText(newValue.trim());
				Return = String.valueOf(item.getId());
			}
			break;
		case 130:
			if (guiComponent != null) {
				((PicobolTreeView) guiComponent).delete(intValue);
			}
			break;
		case 131:
			if (guiComponent != null) {
				((PicobolTreeView) guiComponent).empty(intValue);
			}
			break;
		case 173:
			// A non-numeric value leaves the previous placement in effect.
			try {
				placement = Long.parseLong(newValue);
			} catch (NumberFormatException e1) {
											
			}
			break;
		case 172:
			parent = null;
			// parent becomes whatever getById returns, and null when there is no component. Later
			// 129 calls then create top-level nodes.
			if (guiComponent != null) {
				parent = ((PicobolTreeView) guiComponent).getById(intValue);
			}
			Return = "1"; //$NON-NLS-1$
			break;
		case 156:
			TreeViewNode tvn = null;
			if (item != null) {
				// Codes 1 to 8 select a relative node. An unknown code, or a missing first child
				// (NoSuchElementException), returns "0" because tvn stays null.
				switch (intValue) {
				case 1:
					try {
					tvn = item.getFirstChild();
					} catch (NoSuchElementException nsee) {
						tvn = null;
					}
					break;
				case 2:
					tvn = item.getFirstVisible();
					break;
				case 3:
					tvn = item.getNextSibling();
					break;
				case 4:
					tvn = item.getNextVisible();
					break;
				case 5:
					tvn = item.getParent();
					break;
				case 6:
					tvn = item.getPrevSibling();
					break;
				case 7:
					tvn = item.getPrevVisible();
					break;
				case 8:
					tvn = item.getTopmost();
					break;
				}
				Return = String.valueOf((tvn != null) ? tvn.getId() : 0);
			}

			break;
		case 80:
			if (guiComponent != null) {
				((PicobolTreeView) guiComponent).ensureVisible(intValue);
			}
			break;
		case 86:
			if (item != null) {
				// 1 collapses and 2 expands; any other value does nothing.
				if (intValue == 1) {
					item.collapse();
				} else if (intValue  == 2) {
					item.expand();
				}
			}
			break;
		case 190:
                // A nonzero value discards all node state and rebuilds the tree. The old component
                // is removed from the window, nulled so initialize creates a fresh one, and the
                // new one is added back. Pending items and valueStr are replayed by initialize.
                if (intValue != 0) {
                    item = null;
                    parent = null;
                    placement = 0;
                    hiddenData = new Hashtable();
                    srvcounter = 1;
                    if((PicobolTreeView)getComponent()!=null){
                        parentWindow.remove(getObjId(), false);
                    }
                    setComponent((PicobolTreeView)null);
                    initialize();
                    if((PicobolTreeView)getComponent()!=null){
                        parentWindow.add(getObjId());
                    }
                }
                Return = "1"; //$NON-NLS-1$
			break;
		default:
			return super.setProp(id, newValue, lenght);
		}
		return Return;
	}

	public void setRowsCols(float rows, float cols) {

	}

	private void setStyle3D(boolean flg) {
		style3D = flg;
		if ((PicobolTreeView) getComponent() != null) {
			((PicobolTreeView) getComponent()).set3D(true);
		}
	}

	private void setStyleBoxed(boolean flg) {
		styleBoxed = flg;
		if ((PicobolTreeView) getComponent() != null) {
			((PicobolTreeView) getComponent()).setBoxed(true);
		}

	}

	private void setStyleButtons(boolean flg) {
		styleButtons = flg;
		if ((PicobolTreeView) getComponent() != null) {
			((PicobolTreeView) getComponent()).setButtons(true);
		}
	}

	private void setStyleLines(boolean flg) {
		styleLines = flg;
		if ((PicobolTreeView) getComponent() != null) {
			((PicobolTreeView) getComponent()).setLines(true);
		}

	}

	private void setStyleShowSelAlways(boolean flg) {
		styleShowSelAlways = flg;
		if ((PicobolTreeView) getComponent() != null) {
			((PicobolTreeView) getComponent()).setShowSelAlways(true);
		}

	}

	/**
	 * The bits are applied in order, so later ones can overwrite earlier ones. 0x10 sets both
	 * lines and buttons. Bit 2 sets boxed to the opposite of og after bit 1, so bits 1 and 2
	 * together with og true leave boxed false.
	 */
	public void setStyle(int style, boolean og) {
		if ((style & 0x2000000) == 0x2000000) {
			setStyle3D(og);
		}

		if ((style & 1) == 1) {
			setStyleBoxed(og);
		}
		if ((style & 4) == 4) {
			setStyleButtons(og);
		}

		if ((style & 0x10) == 0x10) {
			setStyleLines(og);
			setStyleButtons(og);
		}
		if ((style & 2) == 2) {
			setStyleBoxed(!og);
		}
		if ((style & 8) == 8) {
			setStyleLines(og);
		}
		if ((style & 0x20) == 0x20) {
			setStyleShowSelAlways(og);
		}

	}

	public void setTitle(String title) {
		// not used
	}

	public String setValue(String newValue) {
		TreeViewNode tvn = null;
		// The value is always saved so initialize can apply it later, even before the component
		// exists.
		valueStr = newValue;
		if (guiComponent != null) {
			int nodeId = 0;
			try {
				nodeId = Integer.parseInt(newValue);
				tvn = ((PicobolTreeView) getComponent()).getById(nodeId);
			} catch (NumberFormatException e) {
				// A non-numeric value returns null and leaves the current selection as it is.
				return null;
			}
			if (tvn != null) {
				((PicobolTreeView) getComponent()).select(tvn);
				return newValue;
			} else {
				((PicobolTreeView) getComponent()).select(null);
			}
		}
		return null;
	}

	public boolean isInputField() {
		return true;
	}

	public String getType() {
		return "treeview"; //$NON-NLS-1$
	}

}
