/*
 * Connects a Swing tree to a remote program, which drives it through numbered properties, styles
 * and actions and learns of user activity through pushed events. When the table-view style is on,
 * the tree is shown as a tree table. Nodes are kept in a hashtable by id. Property 127 picks the
 * current item that later get and set calls address, and properties 172 and 173 set the parent and
 * placement used by the next add (129). Settings made before initialize are held in fields and
 * applied once the components exist. With a procedure, expand, collapse and selection changes go
 * to the program as requests and are carried out when handleResponse receives the reply.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ColorCmp;
import com.veltera.gui.IsguiUtility;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.LocalImage;
import com.veltera.gui.client.ZoomLayout;
import com.veltera.gui.client.swing.treetable.TreeTableMouseEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.MatteBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class RemoteTreeView
        extends RemoteBaseGUIControl 
        implements TreeViewListener, TreeWillExpandListener {
    /**
     * Values accepted by setSelectionMode: 2 maps to contiguous and 4 to discontiguous tree
     * selection, and anything else to single selection. A tree table or a mode of 0 is always
     * forced to 1.
     */
    public final static int SINGLE_SELECTION            = 1; 

    public final static int SINGLE_INTERVAL_SELECTION   = 2; 

    public final static int MULTIPLE_INTERVAL_SELECTION = 4;
	/**
	 * Values of eventGenerationState. ANSWER_EVENT arms the next pushEvent, which switches the
	 * state to ANSWER_EVENT_RESPONSE and copies that value into the event's other field. Replies
	 * that carry it back end the pending action with sendActionEnd.
	 */
	private static final String ANSWER_EVENT = "1";
	private static final String ANSWER_EVENT_RESPONSE = "2";

    /**
     * Hidden root, since initialize calls setRootVisible(false), so its children are the top-level
     * rows. setItem(0) addresses it, and it holds the default image width and trailing values plus
     * the search filter settings.
     */
    private TreeViewRootNode root = new TreeViewRootNode();
    private IsTreeViewModel treeModel = new IsTreeViewModel(root);
    /**
     * True only after setItem(-1) in table view. Text properties 128 and 178 then rename column
     * headings instead of changing a node.
     */
    private boolean modifyHeader;
    /**
     * Node addressed by item get and set properties. It is null after setItem(-1) or when setItem
     * got an id that is not registered.
     */
    private TreeViewNode item;
    /**
     * One-based column for item properties. Both 0 and 1 address the first column, so code uses
     * itemColumn - 1 only when the value is positive.
     */
    private int itemColumn;
    /**
     * Parent for the next node added by property 129. It stays null until property 172 names a
     * registered node, and the add then falls back to the root. Both getIdx overloads read this
     * field rather than a parameter.
     */
    private TreeViewNode parent;
    private PicobolTreeView treeView;
	private PicobolTreeTableView treeTableView;
    /**
     * Decides where property 129 puts the next node: one of the two marker values handled there,
     * or the id of a sibling to insert after. Anything else appends at the end.
     */
    private long placement = 0;
    /**
     * Every node added by property 129, keyed by its Integer id. Lookups pass an int, which
     * autoboxes to an equal key.
     */
    private Hashtable treeViewNodes = new Hashtable();
    /**
     * Id given to the next node created by property 129. This class sets it only in the String[]
     * form of that property and in reset (190), which puts it back to 1.
     */
    private int srvcounter = 1;
    private Image image;
    /**
     * Last value given to setValue. It is replayed at the end of initialize, so a selection
     * requested before the components exist is still applied.
     */
    private String valueStr = "";

    /**
     * Set by style bit 0x80000000. When on, mouse moves over rows send event 17023, moves below
     * the last row send 17024 once, and presses send 17021.
     */
    private boolean styleNotifyMouse;

    private boolean style3D;

    /**
     * Starts true, so a control with neither the 3D nor the no-box style gets a line or matte
     * border from intSetBorder.
     */
    private boolean styleBoxed = true;

    private boolean styleNoBox;

    private boolean styleLines;

    private boolean styleButtons;

    private boolean styleShowSelAlways;

    private boolean styleLinesAtRoot;

    /**
     * Read once by initialize to decide whether a PicobolTreeTableView is built, so it must be set
     * before initialization to change the component. It also decides whether node text is split
     * into columns.
     */
    private boolean styleTableView;

    private boolean styleSortableColumns;

    private boolean styleReorderingColumns;

    private boolean styleAdjustableColumns;

    private boolean styleColumnHeadings;

    private boolean styleCenterHeadings;

    private boolean styleTiledHeadings;

    private boolean styleFlat;
    
    /**
     * Selection as last reported by the tree, sorted by node id when it has more than one path. It
     * feeds getValue, property 396, drag data and the edit and leave events, and it is restored on
     * focus gain.
     */
    private TreePath[] lastSelectedPaths;
    /**
     * Event from the last start or stop of editing. On an editor-term reply with target 4, its
     * edit text is copied into the node.
     */
    private TreeViewEvent lastEditEvent;
    /**
     * Set just before this code changes the selection itself. The next selection event then
     * reports cause 0 instead of the tree's recorded cause, and handling that event clears the
     * flag.
     */
    private boolean isProgramEvt;
    /**
     * While true, treeWillExpand and treeWillCollapse let changes through without asking the
     * program. It is set around expansions this class performs itself and restored afterwards.
     */
    private boolean notifyExpDisabled;
    /**
     * Gate used by intPushEvent. After one gated event is sent, further ones are dropped while an
     * accept is active, until a reply calls setPushEventEnabled(true).
     */
    private boolean pushEventEnabled = true;
    
    /**
     * Current horizontal and vertical scroll offsets, updated by the scroll-bar listeners in
     * initialize and subtracted from mouse coordinates in getReferencedPopupLocation.
     */
    private int xPos; // Popup
    private int yPos; // Popup
	/**
	 * Paths queued by property 80 when the reloaded node was not visible. The expand-done reply
	 * (16414) scrolls to the first one. Any reply with a nonzero target empties the list.
	 */
	private Vector<TreePath> doexpand;

	/**
	 * Paths whose expand request has gone out. treeWillExpand lets such a path expand without a
	 * second request, and the 16413 reply with data 2 removes it.
	 */
	private Vector<TreePath> dowillexpand;

    private Color borderColor;

    private ColorCmp borderColorCmp;

    /**
     * Palette index given for the border color, or -1 when the color was set as RGB. getProp uses
     * it to return the form that was set. The heading and end color index fields below follow the
     * same rule.
     */
    private int borderColorIdx;

    private LocalFontCmp headingFont;

    private int headingColor;

    private Color headingBackColor;

    private ColorCmp headingBackColorCmp;

    private int headingBackColorIdx;

    private Color endColor;

    private ColorCmp endColorCmp;

    private int endColorIdx;

    private Color headingForeColor;

    private ColorCmp headingForeColorCmp;

    private int headingForeColorIdx;

    /**
     * Combined selection color from property 383. When set it overrides the separate background
     * and foreground values in initialize.
     */
    private Integer selectionColor;

    private Integer selectionBackgroundColor;

    private Integer selectionForegroundColor;

    /**
     * True when the selection background was given as RGB (property 384) rather than as a palette
     * index. getProp 287 then reports the tree's actual color instead of the stored number.
     */
    private boolean selectionBackgroundRgb;

    private boolean selectionForegroundRgb;

    /**
     * One-based character positions where buildTokens cuts node text into columns. The list is
     * kept sorted and free of duplicates.
     */
    private Vector<Integer> dataColumns = new Vector<Integer>();

    /**
     * Display column indexes for the table, kept sorted and free of duplicates like dataColumns.
     * Its size also sets how many fields buildTokens returns.
     */
    private Vector<Integer> displayColumns = new Vector<Integer>();

    /**
     * One pair per call of property 361: the sort type and an ascending flag, where a nonzero flag
     * means ascending.
     */
    private Vector<int[]> sortTypes = new Vector<int[]>();

    private Vector<String> alignments = new Vector<String>();

    private int virtualWidth;

    /**
     * When true, the table's column widths follow the control's resize ratio, computed in the
     * resize listener set up in initialize.
     */
    private boolean lmOnColumns = true;

	/**
	 * Bit 1 enables the heading popup menu. Bit 2 forces the vertical scroll bar and places the
	 * column-control button in its upper corner.
	 */
	private int headingMenuPopup;

	private JButton cornerButton;

	private int selectionMode;

    private int searchPanelVisibility;

	/**
	 * Either null, ANSWER_EVENT or ANSWER_EVENT_RESPONSE. See pushEvent and sendActionEnd for how
	 * it moves between these values.
	 */
	private String eventGenerationState;
	
	private GradientManager gradientMgr = new GradientManager();

	/**
	 * Nonzero while mass update is on. The value is passed to MassUpdatePanel, and reload skips
	 * its automatic expansion while it is set.
	 */
	private int massUpdate;
	
	/**
	 * Vertical row padding passed to the tree by initialize and by property 246. Its default is
	 * 20.
	 */
	private int vpadding = 20;

	/**
	 * Stops the mouse-exit event 17024 from repeating while the pointer stays below the last row.
	 * Hovering over a row again clears it.
	 */
	private boolean lastmouseeventisexit;

	/**
	 * Setting string with up to two parts separated by ';'. setMatchingTextColor turns the first
	 * part into the primary match colors and the second into the secondary ones.
	 */
	private String matchingTextColor;

	private boolean[] searchPanelSettings;

	private PropertyChangeListener pcListener;

	/**
	 * Position in the search results: matchNodeIdx indexes the model's match-node list, and
	 * currNodeMatchIdx indexes the matches inside that node. A currNodeMatchIdx of -1 means no
	 * match has been shown, so the first nextMatch lands on match 0.
	 */
	private int matchNodeIdx;

	private int currNodeMatchIdx = -1;

    /**
     * Reads the match color and search-panel settings from the client property store and follows
     * later changes to those two keys. The panel does not exist yet, so the settings are only
     * stored here and are pushed to the panel in initialize.
     */
    public RemoteTreeView(GuiFactoryImpl gf) {
        super(gf);
        root.setImgWidth(0, 16);
		doexpand = new Vector<TreePath>();
		dowillexpand = new Vector<TreePath>();
		matchingTextColor = gf.getCsProperty().get("veltera.gui.matching_text_color", null);
    	setSearchPanelSettings(gf.getCsProperty().get("veltera.gui.search_panel_settings", "1012"));
    	// The listener is kept in pcListener so that destroy can remove it from the property
    	// store.
    	gf.getCsProperty().addPropertyChangeListener(pcListener = event -> {
			String propertyName = event.getPropertyName();
			if (propertyName.equals("veltera.gui.matching_text_color")) {
				setMatchingTextColor(gf.getCsProperty().get(propertyName, null));
			} else if (propertyName.equals("veltera.gui.search_panel_settings")) {
				setSearchPanelSettings(gf.getCsProperty().get(propertyName, "0011"));
			}
		});
    }

	/**
	 * Flags parsed from the search-panel settings string. setSearchPanelSetting changes this same
	 * array in place.
	 */
	public boolean[] getSearchPanelSettings() {
		return searchPanelSettings;
	}

	/**
	 * Before initialize there is no panel, so SearchPanel.setSettings receives null and only the
	 * returned flags are kept. initialize passes them to the panel later.
	 */
	public void setSearchPanelSettings(String settings) {
		TreeViewPanel treeViewPanel = getTreeViewPanel();
		if (treeViewPanel != null) {
			this.searchPanelSettings = SearchPanel.setSettings(settings, treeViewPanel.getSearchPanel());
		} else {
			this.searchPanelSettings = SearchPanel.setSettings(settings, null);
		}
	}
	
	/**
	 * Relies on the array already stored by the constructor, and mirrors the change to the panel
	 * once it exists.
	 */
	public void setSearchPanelSetting(short settingIdx, boolean on) {
		this.searchPanelSettings[settingIdx] = on;
		TreeViewPanel treeViewPanel = getTreeViewPanel();
		if (treeViewPanel != null) {
			treeViewPanel.getSearchPanel().setSearchPanelSetting(settingIdx, on);
		}
	}

	/**
	 * Splits the setting at the first ';': the text before it sets the primary match colors, and
	 * the text after it sets the secondary ones. For example "a;b" sets both pairs, while "a" sets
	 * only the primary pair. Each part goes through getFieldColors, whose result holds the
	 * background first and the foreground second. Before initialize treeView is null, so only the
	 * string is stored, and initialize calls this method again.
	 */
	private void setMatchingTextColor(String matchingTextColor) {
		this.matchingTextColor = matchingTextColor;
		if (treeView != null && this.matchingTextColor != null) {
			int pos = this.matchingTextColor.indexOf(';');
			String value1 = null, value2 = null;
			if (pos >= 0) {
				value1 = this.matchingTextColor.substring(0, pos);
				value2 = this.matchingTextColor.substring(pos + 1);
			} else {
				value1 = this.matchingTextColor;
				value2 = "";
			}
			if (value1.length() > 0) {
				Color[] color = getFieldColors(value1, new boolean[1]);
				treeView.setMatchingTextColorBackground(color[0]);
				treeView.setMatchingTextColorForeground(color[1]);
			}
			if (value2.length() > 0) {
				Color[] color = getFieldColors(value2, new boolean[1]);
				treeView.setMatchingTextColor2Background(color[0]);
				treeView.setMatchingTextColor2Foreground(color[1]);
			}
		}
	}

    @Override
    public void displayProp() {}

    @Override
    public float getDefaultWidth() {
        return 12;
    }

    @Override
    public float getDefaultHeight() {
        return 5;
    }

    /**
     * Height in pixels for the given number of text rows of the control's font. For example, 5
     * rows of a 16-pixel font give 80.
     */
    @Override
    public int getGUIControlHeight(float rows) {
        return (int) (font.getHeight() * rows);
    }

    @Override
    public int getGUIControlWidth(float width) {
        return (int) (font.getWidth() * width);
    }

    /**
     * Returns a numbered property as a string. Item ids read the current item and column and fall
     * back to "0" or "" when there is no item. Color ids return the palette index when one was
     * set, otherwise the stored RGB value. Unknown ids go to the base class, and before initialize
     * every id returns "".
     */
    @Override
    public String getProp(int propId) {
        String ret = "";
        if (guiComponent != null) {
        switch (propId) {
			case 12 : // image number
				if (item != null) {
					// Both 0 and 1 address the first column's image.
					if (itemColumn > 0) {
						ret = item.getImgNumber(itemColumn - 1) + "";
					} else {
						ret = item.getImgNumber(0) + "";
					}
				} else {
					ret = "0";
				}
				break;
			case 19: // image trailing
				if (item != null) {
				    if (itemColumn > 0) {
						ret = item.getImgTrailing(itemColumn - 1) + "";
				    } else {
				        ret = item.getImgTrailing(0) + "";
				    }
				} else {
	                // With no item, the root's default is returned, which is where property 19
	                // writes when no item is set.
	                ret = root.getImgTrailing(0) + "";
				}
				break;
			case 20: // image width
				if (item != null) {
				    if (itemColumn > 0) {
				        ret = item.getImgWidth(itemColumn - 1) + "";
				    } else {
				        ret = item.getImgWidth(0) + "";
				    }
				} else {
	                ret = root.getImgWidth(0) + "";
				}
				break;
			case 106: // has children
			    if (item != null) {
			        ret = String.valueOf(item.getHasChildren());
			    } else {
			        ret = "0";
			    }
			    break;
            case 127 : // item id
                if (item != null) {
                    ret = String.valueOf(item.getId());
                } else {
                    ret = "0";
                }
                break;
	        case 128 : // item text of the current column
	            if (item != null) {
	                int column = 0;
	                // The column matters only in table view; a plain tree node is read from column
	                // 0.
	                if (itemColumn > 0 && styleTableView) {
	                    column = itemColumn - 1;
	                }
	                ret = item.getText(column);
	            } else {
	                ret = "";
	            }
	            break;
	        case 178 : // whole item text
	            if (item != null) {
	                ret = item.getText();
	            } else {
	                ret = "";
	            }
	            break;
	        case 78 : // end color
	            if (endColorCmp != null) {
					// A non-negative index means the color came as a palette index. -1 marks an
					// RGB setting, which is read back from the ColorCmp instead.
					if (endColorIdx >= 0) {
						ret = Integer.toString(endColorIdx);
					} else {
						ret = Integer.toString(endColorCmp.getBackground());
					}
	            } else {
	                ret = "0";
	            }
	            break;
	        case 109 : // heading color
	            ret = headingColor + "";
	            break;
	        case 107 : // heading background color
	            if (headingBackColorCmp != null) {
					if (headingBackColorIdx >= 0) {
						ret = Integer.toString(headingBackColorIdx);
					} else {
						ret = Integer.toString(headingBackColorCmp.getBackground());
					}
	            } else {
	                ret = "0";
	            }
	            break;
	        case 113 : // heading foreground color
	            if (headingForeColorCmp != null) {
					if (headingForeColorIdx >= 0) {
						ret = Integer.toString(headingForeColorIdx);
					} else {
						ret = Integer.toString(headingForeColorCmp.getForeground());
					}
	            } else {
	                ret = "0";
	            }
	            break;
	        case 325 : // border color
	            if (borderColorCmp != null) {
					if (borderColorIdx >= 0) {
						ret = Integer.toString(borderColorIdx);
					} else {
						ret = Integer.toString(borderColorCmp.getForeground());
					}
	            } else {
	                ret = "0";
	            }
	        	break;
	        case 245 : // virtual width
	            ret = virtualWidth + "";
	            break;
	            
	        case 310 : 
	            ret = (lmOnColumns ? "1" : "0");
	            break;

	        case 293 : // heading menu popup
	            ret = headingMenuPopup + "";
	            break;

	        case 329 : // selection mode
	            return selectionMode + "";

	        case 369 : // item color
	            if (item != null) {
	                ret = Integer.toString(item.getColor());
	            } else {
	                ret = "0";
	            }
	            break;
	        case 370 : // item background color
	            if (item != null) {
	                ret = Integer.toString(item.getBackgroundColor());
	            } else {
	                ret = "0";
	            }
	            break;
	        case 372 : // item foreground color
	            if (item != null) {
	                ret = Integer.toString(item.getForegroundColor());
	            } else {
	                ret = "0";
	            }
	            break;
			case 383 : // selection color
	            if (selectionColor != null) {
	                ret = selectionColor.toString();
	            } else {
	                ret = "0";
	            }
	            break;
	        case 287 : // selection background color
	            // A palette index set through property 287 is returned unchanged. Otherwise,
	            // including after an RGB setting, the tree's current selection background is
	            // mapped through the remote palette and returned as RGB, or 0 when there is no
	            // color.
	            if (!selectionBackgroundRgb && selectionBackgroundColor != null) {
	                ret = selectionBackgroundColor.toString();
	            } else if (treeView.getSelectionBackground() != null) {
	            	ColorCmp cct = new ColorCmp(true);
	            	cct.setBackRGB(treeView.getSelectionBackground().getRGB());
	            	Color color = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cct.getBackground(), false));
	            	ret = Integer.toString(color != null ? color.getRGB() : 0);
	            } else {
	                ret = "0";
	            }
	            break;
	        case 288 : // selection foreground color
	            if (!selectionForegroundRgb && selectionForegroundColor != null) {
	                ret = selectionForegroundColor.toString();
	            }  else if (treeView.getSelectionForeground() != null) {
	            	ColorCmp cct = new ColorCmp(true);
	            	cct.setForeRGB(treeView.getSelectionForeground().getRGB());
	            	Color color = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cct.getForeground(), false));
	            	ret = Integer.toString(color != null ? color.getRGB() : 0);
	            } else {
	                ret = "0";
	            }
	            break;
        	// Space-separated ids in the order of lastSelectedPaths, which
        	// multipleSelectionChanged sorts by id. For example, selecting nodes 7 and 3 gives "3
        	// 7".
        	case 396 : { // ids of the selected nodes
                StringBuffer buffer = new StringBuffer();
                if (lastSelectedPaths != null && lastSelectedPaths.length > 0) {
                    for (int i = 0; i < lastSelectedPaths.length; i++) {
                        if (i > 0) {
                            buffer.append(' ');
                        }
                        TreeViewNode node = (TreeViewNode) 
                                lastSelectedPaths[i].getLastPathComponent();
                        buffer.append(node.getId());
                    }
                }
                ret = buffer.toString();
        	} break;
        	case 298: { // hint
        		if (item != null) {
        			int column = 0;
        			if (itemColumn > 0) {
        				column = itemColumn - 1;
                        ret = item.getHint(column);
        			} else {
        				ret = item.getHint(0);
        			}
    			} else {
    				ret = "";
    			}
        	} break;
        	case 2076: {
        		ret = gradientMgr.getColor1AsString();
        	} break;
        	case 2078: {
        		ret = gradientMgr.getColor2AsString();
        	} break;
        	case 2075: {
        		ret = gradientMgr.getOrientation() + "";
        	} break;
        	case 142: {
        		return massUpdate + "";
        	}
        	case 246 : {
        		return this.vpadding + "";
        	}
        	// Top-level nodes report 0 because their parent is the hidden root.
        	case 172: { // parent id
        		if (item != null) {
        			TreeViewNode parent = (TreeViewNode) item.getParent();
        			if (parent == root) {
        				ret = "0";
        			} else {
        				ret = String.valueOf(parent.getId());
        			}
        		} else {
        			ret = "0";
        		}
        		break;
        	}
        	default :
               ret = super.getProp(propId);
            break;
        }
        } else {
        	ret = "";
        }
        return ret;
    }

    @Override
    public Object getPropObject(int propId) {
		Object ret = null;
    	switch (propId) {
    		case 115 : // hidden data
	            if (item != null) {
					// Same column rule as setProp 115: in a plain tree every column maps to slot
					// 0.
					ret = item.getHiddenData(styleTableView && itemColumn > 0 ? itemColumn - 1 : 0);
	            }
    			break;
    		default : break;
    	}
    	return ret;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Id of the first selected node, or "" when nothing is selected.
     */
    @Override
    public String getValue() {
        TreeViewNode node = lastSelectedPaths != null && lastSelectedPaths.length > 0 ? 
                (TreeViewNode) lastSelectedPaths[0].getLastPathComponent() : null;
        return node != null ? "" + node.getId() : ""; 
    }
    
    /**
     * Filters keys before the base class sees them. Paging, Home and End are left to the tree, and
     * arrow keys that would move past the tree's edge become leave events through outPrevious and
     * outNext. Enter and Escape reach the base class only when no node is being edited, so the
     * editor keeps them.
     */
    @Override
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        boolean isEditing = treeView.isEditing();
        switch (keyCode) {
        	case KeyEvent.VK_ENTER :
        	case KeyEvent.VK_ESCAPE :
        		if (isEditing) {
        			return;
        		} else {
        			break; // -> super
        		}
        	case KeyEvent.VK_PAGE_UP :
        	case KeyEvent.VK_PAGE_DOWN :
        	case KeyEvent.VK_HOME :
        	case KeyEvent.VK_END :
        		return;
            case KeyEvent.VK_UP :
                // Up on the first row leaves backward; on any other row the tree moves the
                // selection itself.
                if (!isEditing && treeView.getLeadSelectionRow() == 0) {
                    outPrevious();
                }
                return;
            case KeyEvent.VK_DOWN :
                if (!isEditing && 
                        treeView.getLeadSelectionRow() == treeView.getRowCount() - 1) {
                    outNext();
                }
                return;
            case KeyEvent.VK_LEFT : 
                TreePath path = treeView.getSelectionPath();
                // A path count of 2 means a top-level node (root plus node). Left on a collapsed
                // one cannot move within the tree, so it leaves backward.
                if (!isEditing && path != null && path.getPathCount() == 2) {
                    if (!((TreeViewNode) path.getLastPathComponent()).isExpanded()) {
                        outPrevious();
                    }
                }
                return;
            case KeyEvent.VK_RIGHT : 
                path = treeView.getSelectionPath();
                // Right on a leaf has nothing to expand, so it leaves forward.
                if (!isEditing && path != null && ((TreeViewNode) 
                        path.getLastPathComponent()).isLeaf()) {
                    outNext();
                }
                return;
            default :
            	// A key that opens the search panel moves focus there when the panel is visible.
            	// The key is consumed either way.
            	TreeViewPanel treeViewPanel = getTreeViewPanel();
            	if (TreeViewPanel.SearchPanelVisibility.isSearchKey(e, 
            			treeViewPanel.getSearchPanelVisibility(), gf)) {
            		if (treeViewPanel.isSearchPanelVisible()) {
    					treeViewPanel.getSearchPanel().setFocus();
    				}
            		return;
            	} else {
            		break; // -> super
            	}
        }
        super.keyPressed(e);
    }

    /**
     * Builds the components once and returns early if guiComponent already exists. The
     * PicobolTreeView is wrapped in a tree table when styleTableView is set, inside a
     * TreeViewPanel and a MassUpdatePanel that becomes guiComponent. It then wires the search,
     * mouse, focus, key and expansion listeners, applies every setting stored before this point,
     * and finishes with the pending value.
     */
    @Override
    public void initialize() {
        if (guiComponent != null) {
            return;
        }
        treeView = new PicobolTreeView(treeModel, gradientMgr);
        if (name != null) {
        	treeView.setName(name);
        }
        // The root only holds the top-level nodes and is never shown as a row.
        treeView.setRootVisible(false);
		TreeViewPanel treeViewPanel;
		ScrollPane scrollPane;
		if (styleTableView) {
			treeTableView = new PicobolTreeTableView(treeView, treeModel);
			treeViewPanel = new TreeViewPanel(treeTableView, null, gf, true, false, true, true, false, true, false, true);
			scrollPane = treeViewPanel.getScrollPane();
			// On resize, the ratio of the current width to the original layout width is passed to
			// the table. For example, a control laid out 400 wide and now 600 wide gives 1.5. This
			// only happens under a VelteraLayout parent with lmOnColumns set.
			scrollPane.addComponentListener(IsguiUtility.componentResizedAdapter(event -> {
				if (lmOnColumns && guiComponent != null && guiComponent.getParent() != null 
						&& guiComponent.getParent().getLayout() instanceof VelteraLayout) {
					VelteraLayout layout = (VelteraLayout) guiComponent.getParent().getLayout();
					VelteraLayout.LayoutData data = layout.getLayoutData((Component) guiComponent);
					int actualWidth = guiComponent.getSize().width;
					treeTableView.setResizeWidthDelta((float) actualWidth / (float) data.getOrigBounds().width);
		        }
			}));
			cornerButton = new JButton(new GridColumnControlIcon());
			// The corner button opens the header popup aligned to the pane's right edge, less its
			// insets, at the viewport's top.
			cornerButton.addActionListener(event -> {
				JPopupMenu headerPopup = treeTableView.getHeaderPopup();
				headerPopup.show(
						scrollPane, scrollPane.getSize().width - headerPopup.getPreferredSize().width - scrollPane.getInsets().right - scrollPane.getInsets().left, 
						scrollPane.getViewport().getLocation().y
				);
			});
		} else {
			treeViewPanel = new TreeViewPanel(treeView, gradientMgr, gf, true, false, true, true, false, true, false, true);
			scrollPane = treeViewPanel.getScrollPane();
		}
		// setComponent stores this wrapper, so getTreeViewPanel has to unwrap it to reach the
		// panel.
		MassUpdatePanel massUpdatePanel = new MassUpdatePanel(treeViewPanel);
		massUpdatePanel.setListener(treeModel);
		massUpdatePanel.setMassUpdate(massUpdate != 0);
		setComponent(massUpdatePanel);
	    // Visibility and match colors are applied again here because calls made before initialize
	    // could only store them.
	    setSearchPanelVisibility(searchPanelVisibility);
		setMatchingTextColor(matchingTextColor);
		treeViewPanel.getSearchPanel().addSearchPanelNotifier(new SearchPanel.Notifier() {
			
			// Highlights the match and expands the node's ancestors so the path has bounds, then
			// scrolls to it. A table scrolls itself, while a plain tree uses
			// superScrollRectToVisible.
			void setCurrentMatch(TreeViewNode node) {
				treeView.setCurrentMatch(node, currNodeMatchIdx);
				TreePath treePath = new TreePath(node.getPath());
				treeView.makeVisible(treePath);
				Rectangle rect = treeView.getPathBounds(treePath);
				if (treeTableView != null) {
					if (rect != null) {
						treeTableView.scrollRectToVisible(rect);
					}
					treeTableView.repaint();
				} else {
					if (rect != null) {
						treeView.superScrollRectToVisible(rect);
					}
				}
				treeView.repaint(); 
			}
			
			// A new filter string rebuilds the model and restarts match navigation. Non-empty text
			// also expands every collapsed node that has children.
			@Override
			public void filterTextChanged(String text) {
				root.setFilterString(text);
				reload(text != null && text.length() > 0);
				matchNodeIdx = 0;
				currNodeMatchIdx = -1;
			}
			
			@Override
			public void filterItemsChanged(boolean checked) {
				root.setFilterItems(checked);
				String filterText = treeViewPanel.getSearchPanel().getFilterText();
				reload(filterText != null && filterText.length() > 0);
				matchNodeIdx = 0;
				currNodeMatchIdx = -1;
			}
			
			@Override
			public void filterCaseSensitiveChanged(boolean checked) {
				root.setFilterCaseSensitive(checked);
				String filterText = treeViewPanel.getSearchPanel().getFilterText();
				reload(filterText != null && filterText.length() > 0);
				matchNodeIdx = 0;
				currNodeMatchIdx = -1;
			}

			// Steps back through the current node's matches first. At its first match it moves to
			// the previous node and starts at that node's last match (count - 1). At the very
			// first match, or before any match was shown, nothing changes.
			@Override
			public void previousMatch() {
				Vector<TreeViewNode> nodes = treeModel.getMatchNodes();
				if (nodes != null && matchNodeIdx < nodes.size()) {
					TreeViewNode node = nodes.elementAt(matchNodeIdx);
					if (currNodeMatchIdx - 1 >= 0) {
						currNodeMatchIdx--;
					} else if (matchNodeIdx - 1 >= 0) {
						matchNodeIdx--;
						node = nodes.elementAt(matchNodeIdx);
						currNodeMatchIdx = node.getMatchCount(
								treeViewPanel.getSearchPanel().getFilterText(), 
								treeViewPanel.getSearchPanel().isFilterCaseSensitive()) - 1;
					} else {
						node = null;
					}
					if (node != null) {
						setCurrentMatch(node);
					}
				}
			}

			// Steps forward through the current node's matches, then to match 0 of the next node.
			// For example, at index 2 of a node with 3 matches it moves on to the next node. Past
			// the last match nothing changes.
			@Override
			public void nextMatch() {
				Vector<TreeViewNode> nodes = treeModel.getMatchNodes();
				if (nodes != null && matchNodeIdx < nodes.size()) {
					TreeViewNode node = nodes.elementAt(matchNodeIdx);
					if (currNodeMatchIdx + 1 < node.getMatchCount(
							treeViewPanel.getSearchPanel().getFilterText(), 
							treeViewPanel.getSearchPanel().isFilterCaseSensitive())) {
						currNodeMatchIdx++;
					} else if (matchNodeIdx + 1 < nodes.size()) {
						matchNodeIdx++;
						node = nodes.elementAt(matchNodeIdx);
						currNodeMatchIdx = 0;
					} else {
						node = null;
					}
					if (node != null) {
						setCurrentMatch(node);
					}
				}
			}
			
		});
	    treeViewPanel.getSearchPanel().setSettings(searchPanelSettings);
        // The scroll offsets are kept so that popup positions can be converted back to view
        // coordinates.
        scrollPane.getHorizontalScrollBar().addAdjustmentListener(
                e -> xPos = e.getValue());
        scrollPane.getVerticalScrollBar().addAdjustmentListener(
                e -> yPos = e.getValue());
        super.intInitialize();
        treeView.setVPadding(vpadding);
        // Table settings are applied only now, because treeTableView did not exist when the style
        // and property calls stored them.
        if (styleTableView) {
        	setupColumns();
        	treeTableView.setColumnHeadings(styleColumnHeadings);
        	treeTableView.setCenterHeadings(styleCenterHeadings);
        	treeTableView.setTiledHeadings(styleTiledHeadings);
        	treeTableView.setReorderingColumns(styleReorderingColumns);
    		treeTableView.setAdjustableColumns(styleAdjustableColumns);
    		treeTableView.setVirtualWidth(virtualWidth);
			treeTableView.setHeadingBackground(headingBackColor);
			treeTableView.setHeadingForeground(headingForeColor);
			treeTableView.setSortableColumns(styleSortableColumns);
			treeTableView.setLmOnColumns(lmOnColumns);
			if (endColor != null) {
				scrollPane.getViewport().setBackground(endColor);
			}
			setHeadingMenuPopup();
			if (headingFont != null) {
				treeTableView.setHeadingFont(headingFont.getFont());
			}
        }
        // A combined selection color (383) takes precedence over separate background and
        // foreground settings.
        if (selectionColor != null) {
        	Color[] idxColor = getColors(selectionColor);
			treeView.setSelectionBackground(idxColor[0]);
			treeView.setSelectionForeground(idxColor[1]);
			if (styleTableView) {
				treeTableView.setSelectionBackground(idxColor[0]);
				treeTableView.setSelectionForeground(idxColor[1]);
			}
        } else {
  			if (selectionBackgroundColor != null) {
  				Color selbg = getBackgroundColor(selectionBackgroundColor,
  						selectionBackgroundRgb);
  				treeView.setSelectionBackground(selbg);
  				if (styleTableView) {
  					treeTableView.setSelectionBackground(selbg);
  				}
  			}
  			if (selectionForegroundColor != null) {
  				Color selfg = getForegroundColor(selectionForegroundColor,
  						selectionForegroundRgb);
  				treeView.setSelectionForeground(selfg);
  				if (styleTableView) {
  					treeTableView.setSelectionForeground(selfg);
  				}
  			}
        }
		// Reapplies the stored mode now that treeView exists; a tree table is forced to single
		// selection.
		setSelectionMode(selectionMode);
		(treeTableView != null ? treeTableView : treeView).addMouseMotionListener(new MouseMotionAdapter() {

			// Finds the row under the pointer. In a table it uses the row and column at the point.
			// In a plain tree it uses the path at the location, or, when the pointer is beside a
			// row's text, y divided by the row height: with 20-pixel rows, y = 45 is row 2. Below
			// the last row the pointer counts as outside.
			@Override
			public void mouseMoved(MouseEvent event) {
				TreePath treePath = null;
				boolean mouseOutside = false;
				int columnIdx = -1;
				int rowIdx = -1;
				if (treeView.isEnabled()) {
					if (treeTableView != null) {
						rowIdx = treeTableView.rowAtPoint(event.getPoint());
						columnIdx = treeTableView.columnAtPoint(event.getPoint());
						treePath = treeView.getPathForRow(rowIdx);
					} else {
						treePath = treeView.getPathForLocation(event.getX(), event.getY());
						if (treePath == null) {
							int rowCount = treeView.getRowCount();
							int rowHeight = treeView.getRowHeight();
							int y = event.getY();
							if (y > rowCount * rowHeight) {
								mouseOutside = true;
							} else {
								rowIdx = event.getY() / treeView.getRowHeight();
								treePath = treeView.getPathForRow(rowIdx);
							}
						}
					}
				}
				if (treePath != null) {
					// Column ids sent are one-based, or 0 when there is no column.
					// TreeTableMouseEvent instances are not reported.
					if (styleNotifyMouse && !(event instanceof TreeTableMouseEvent)) {
						lastmouseeventisexit = false;
						short columnId = columnIdx >= 0 ? (short) (columnIdx + 1) : (short) 0;
						TreeViewNode node = (TreeViewNode) treePath.getLastPathComponent();
						sendMsgNotifyMouse(17023, columnId, node.getId(), true);
					}
				} else {
					if (styleNotifyMouse && treeTableView == null) {
						treePath = treeView.getPathForLocation(event.getX(), event.getY());
						if (treePath != null) {
							lastmouseeventisexit = false;
							TreeViewNode itemObject = (TreeViewNode) treePath.getLastPathComponent();
							sendMsgNotifyMouse(17023, 0, itemObject.getId(), true);
						} else if (mouseOutside && !lastmouseeventisexit) {
							lastmouseeventisexit = true;
							sendMsgNotifyMouse(17024);
						}
					}
				}
			}
		});
        (treeTableView != null
				? treeTableView
				: treeView).addMouseListener(IsguiUtility.mouseAdapter(
				event -> {
					// On press, selects the row under the pointer: on every press in a table, but
					// only on right-button presses in a plain tree, whose other presses are left
					// to the tree. In a table the selection cause is set to 1, and keySel takes
					// the table's changed-row flag, which is then reset for the next press.
					TreePath treePath = null;
					boolean keySel = true;
					int columnIdx = -1;
					if (treeView.isEnabled()) {
						if (treeTableView != null) {
							int rowIdx = treeTableView.rowAtPoint(event.getPoint());
							columnIdx = treeTableView.columnAtPoint(event.getPoint());
							treePath = treeView.getPathForRow(rowIdx);
							treeView.setChangeSelectionCause((short) 1);
							keySel = treeTableView.isChangedRowSelection();
							treeTableView.setChangedRowSelection(false);
						} else {
							if (event.getButton() == MouseEvent.BUTTON3) {
							    treePath = treeView.getPathForLocation(event.getX(), event.getY());
							}
						}
					}
					if (treePath != null) {
						treeView.setSelectionPaths(new TreePath[] { treePath }, keySel);
						if (styleNotifyMouse && !(event instanceof TreeTableMouseEvent)) {
							short columnId = columnIdx >= 0 ? (short) (columnIdx + 1) : (short) 0;
							TreeViewNode node = (TreeViewNode) treePath.getLastPathComponent();
							pushEvent(new CobolEventCouple(this,
									new RemoteRecordAccept(7, 0,
											17021, columnId, node.getId(),
											false, false, false)));
						}
					} else {
						if (styleNotifyMouse && treeTableView == null && event.getButton() != MouseEvent.BUTTON3) {
							treePath = treeView.getPathForLocation(event.getX(), event.getY());
							if (treePath != null) {
								TreeViewNode itemObject = (TreeViewNode) treePath.getLastPathComponent();
								pushEvent(new CobolEventCouple(this,
										new RemoteRecordAccept(7, 0,
												17021, (short) 0, itemObject.getId(),
												false, false, false)));
							}
						}
					}
				}, null, event -> {
					// A double click on a node with no loaded children and no has-children flag
					// sends event 16428 with the one-based column, or 0.
					if (treeView.isEnabled() && event.getClickCount() == 2) {
						TreePath treePath = null;
						if (treeTableView != null) {
							int rowIdx = treeTableView.rowAtPoint(event.getPoint());
							treePath = treeView.getPathForRow(rowIdx);
						} else {
							treePath = treeView.getPathForLocation(event.getX(), event.getY());
						}
						if (treePath != null) {
							TreeViewNode node = (TreeViewNode) treePath.getLastPathComponent();
							if (node.getChildCount() == 0 && node.getHasChildren() == 0) {
								short columnId = 0;
								if (treeTableView != null) {
									int columnIdx = treeTableView.columnAtPoint(event.getPoint());
									if (columnIdx >= 0) {
										columnId = (short) (columnIdx + 1);
									}
								}
								pushEvent(new CobolEventCouple(this,
										new RemoteRecordAccept(7, 0,
												16428, columnId, node.getId(),
												false, false, true)));
							}
						}
					}
				}));
        // The popup menu's listener is on guiComponent, the wrapper panel, which the tree's clicks
        // never reach: they are handed to it after the selection above.
        (treeTableView != null ? treeTableView : treeView).addMouseListener(IsguiUtility.mouseAdapter(
                e -> { if (popupListener != null) popupListener.mousePressed(e); },
                e -> { if (popupListener != null) popupListener.mouseReleased(e); }, null));
        (treeTableView != null ? treeTableView : treeView).addFocusListener(IsguiUtility.focusAdapter(e -> {
            // Without show-selection-always, the selection is shown only while the control has
            // focus. It is restored from lastSelectedPaths on focus gain and cleared on loss,
            // except during editing.
            if (!styleShowSelAlways && !treeView.isEditing() && lastSelectedPaths != null) {
                treeView.selectPaths(lastSelectedPaths);
            }
        }, e -> {
            if (!styleShowSelAlways && !treeView.isEditing()) {
                treeView.clearSelection(); 
            }
        }));
        treeView.setEditable(true);
        treeView.addKeyListener(this);
        treeView.addTreeWillExpandListener(this);
        treeView.addTreeViewListener(this);
        setStyleButtons(styleButtons);
        setStyleFlat(styleFlat);
        intSetBorder();
        setStyleLines(styleLines);
        setStyleLinesAtRoot(styleLinesAtRoot);
        setStyleShowSelAlways(styleShowSelAlways);
        // Applies a value stored before initialize; setValue also sends the action-end event.
        if (valueStr != null) {
            setValue(valueStr);
        }
    }

	/**
	 * Clears both the tree selection and lastSelectedPaths, then rebuilds the whole model. When
	 * expand is true and mass update is off, every collapsed node with children is expanded:
	 * through one 16413 request per node when there is a procedure, otherwise directly through
	 * expandNodes.
	 */
	private void reload(boolean expand) {
		treeView.clearSelection();
		lastSelectedPaths = null;
		treeModel.reload();
		if (massUpdate == 0 && expand) {
			ArrayList<TreeViewNode> expandNodes = new ArrayList<TreeViewNode>();
			getNotExpandedNodes(root, expandNodes);
			if (hasProcedure()) {
				Object[] nodes = expandNodes.toArray();
				for (int i = 0; i < nodes.length; i++) {
					TreeViewNode node = (TreeViewNode) nodes[i];
					pushEvent(new CobolEventCouple(this,
							new RemoteRecordAccept(
									7, 0,
									16413, (short) 2,
									node.getId(), false, false, true)));
				}
			} else {
				expandNodes(expandNodes, 2);
			}
		}
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
		// Avoid default handling
	}

	/**
	 * Depth-first collection of nodes that have children but are not expanded, skipping the root
	 * itself. It also descends into collapsed nodes, so a collapsed subtree is listed parent
	 * first.
	 */
	private void getNotExpandedNodes(TreeViewNode parent, List<TreeViewNode> nodes) {
		int childCount = parent.getChildCount();
		if (childCount > 0) {
			if (!(parent instanceof TreeViewRootNode)) {
				TreePath path = new TreePath(parent.getPath());
				if (!treeView.isExpanded(path)) {
					nodes.add(parent);
				}
			} 
			for (int i = 0; i < childCount; i++) {
				TreeViewNode node = (TreeViewNode) parent.getChildAt(i);
				getNotExpandedNodes(node, nodes);
			}
		}
	}

	/**
	 * For example, headingMenuPopup 3 enables the menu and the corner button, while 2 gives only
	 * the forced scroll bar and the corner button.
	 */
	private void setHeadingMenuPopup() {
		treeTableView.setHeadingMenuPopup((headingMenuPopup & 1) == 1);
		JScrollPane scrollPane = getTreeViewPanel().getScrollPane();
		if ((headingMenuPopup & 2) == 2) {
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.setCorner(JScrollPane.UPPER_RIGHT_CORNER, cornerButton);
		} else {
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setCorner(JScrollPane.UPPER_RIGHT_CORNER, null);
		}
	}

	/**
	 * In table view the table takes focus on press, before the base class handles the event.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		if (treeTableView != null) {
			treeTableView.requestFocus();
		}
		super.mousePressed(e);
	}

	/**
	 * Copies the stored vectors into arrays for the table. Display indexes, sort types and
	 * ascending flags (nonzero means ascending) are set in one call, and the alignments follow.
	 */
	private void setupColumns() {
		int[] idxs = new int[displayColumns.size()];
		int[] types = new int[sortTypes.size()];
		boolean[] ascs = new boolean[sortTypes.size()];
		
		int i = 0;
		for (Integer idx : displayColumns) {
			idxs[i++] = idx.intValue();
		}
		
		i = 0;
		for (int[] type : sortTypes) {
			types[i] = type[0];
			ascs[i] = type[1] != 0;
			i++;
		}
		
		treeTableView.setDisplayColumns(idxs, types, ascs);
		setAlignments();
	}

	private void setSortTypes() {
		int[] types = new int[sortTypes.size()];
		boolean[] ascs = new boolean[sortTypes.size()];
		
		int i = 0;
		for (int[] type : sortTypes) {
			types[i] = type[0];
			ascs[i] = type[1] != 0;
			i++;
		}
		
		treeTableView.setSortTypes(types, ascs);
	}

	private void setAlignments() {
		treeTableView.setAlignments(alignments.toArray(new String[alignments.size()]));
	}
	
    /**
     * When nothing is selected or about to be selected, focus selects the first top-level node.
     * isProgramEvt makes the resulting selection event report cause 0.
     */
    @Override
    public void focusGained(CobolFocusEvent event) {
        super.focusGained(event);
        if (lastSelectedPaths == null && treeView.getSelectingPaths() == null) {
            if (root.getChildCount() > 0) {
            	TreeViewNode node2Sel = (TreeViewNode) root.getChildAt(0);
            	lastSelectedPaths = new TreePath[] { new TreePath(node2Sel.getPath()) };
            	isProgramEvt = true;
            	treeView.setSelectionPaths(lastSelectedPaths);
            }
        }
    }

    @Override
    protected void intFocusGained(boolean byEnter) {}

    @Override
    public boolean isSelfAct() {
        return false;
    }

    @Override
    public void setBorder(boolean visible) {}

    @Override
    public void setElementAt(int idx) {
        setElementAt(new int[] { idx, 0 });
    }

    /**
     * idxs[0] is the node id passed to setItem, and idxs[1] is the optional one-based column. For
     * example, {5, 2} addresses the second column of node 5. A null or empty array leaves the item
     * and column unchanged.
     */
    @Override
    public void setElementAt(int[] idxs) {
        if (idxs != null && idxs.length > 0) {
            setItem(idxs[0]);
        	if (idxs.length > 1) {
              itemColumn = idxs[1];
        	} else {
        	  itemColumn = 0;
        	}
        }
    }

    /**
     * -1 clears the item and, in table view, points text properties at the column headings. 0
     * addresses the hidden root. Any other id is looked up, leaving item null when it is not
     * registered.
     */
    private void setItem(int id) {
    	if (id == -1) {
    		modifyHeader = styleTableView;
    		item = null;
    	} else if (id == 0) {
    		modifyHeader = false;
            item = root;
        } else {
        	modifyHeader = false;
            item = (TreeViewNode) treeViewNodes.get(id);
        } 
    }

    /**
     * Stores the numbered image on the root. When the image object changes, a background worker
     * reports every registered node as changed so the rows repaint.
     */
    @Override
    public void setImage(int imgWidth, int imgHeight, int imgNumber, int color) {
        Rectangle bounds = getBounds();
        int width = bounds.width;
        int height = bounds.height;
        Image oldImage = image;
        this.image = getLocalImage(imgNumber);
        root.setImage(image);
        if (image != null) {
			// Row height depends on the image, so it is recomputed before the rows repaint.
			treeView.updateRowHeight();
        }
        if (oldImage != image) {
        	IsguiWorker worker = new IsguiWorker(false, () -> {   
        	    Enumeration nodes = treeViewNodes.elements();
        	    while (nodes.hasMoreElements()) {
					TreeViewNode node = (TreeViewNode) nodes.nextElement();
					treeModel.nodeChanged(node);
        	    }
        	});
        	worker.start();
        }
    }

    /**
     * Chooses the wrapper's border in order of precedence: 3D bevel, then no border, then a boxed
     * line or matte border in borderColor, black by default. The scroll pane's own border is
     * removed so that only one border shows. Before initialize there is nothing to set.
     */
    private void intSetBorder() {
    	if (guiComponent == null) {
    		return;
    	}
		JScrollPane scrollPane = getTreeViewPanel().getScrollPane();
		scrollPane.setBorder(null);
		MassUpdatePanel massUpdatePanel = (MassUpdatePanel) guiComponent;
    	if (style3D) {
    		massUpdatePanel.setBorder(BorderFactory.createLoweredBevelBorder());
    	} else if (styleNoBox) {
    		massUpdatePanel.setBorder(null);
    	} else if (styleBoxed) {
    		if (borderWidths != null && borderWidths.size() > 0) {
				// MatteBorder takes top, left, bottom, right, and getBorder is asked for the
				// widths in that same order.
				MatteBorder border = new MatteBorder(
						getBorder(0), // top
						getBorder(1), // left
						getBorder(2), // bottom
						getBorder(3), // right
						borderColor != null ? borderColor : Color.black);
				massUpdatePanel.setBorder(border);
			} else {
				massUpdatePanel.setBorder(BorderFactory.createLineBorder(
						borderColor != null ? borderColor : Color.black));
			}
		}
    }
    
    private void refreshItem() {
        IsguiWorker worker = new IsguiWorker(true, () -> {
            treeModel.nodeChanged(item);
        });
        worker.start();
    }

    /**
     * Byte form of hidden data. Ids other than 115, and a call with no current item, return "0".
     */
    @Override
    public String setProp(Integer propId, byte[] value, int maxLength) {
        String ret = "0";
        switch(propId.intValue()) {
	        case 115 : // hidden data
	            if (item != null) {
                	item.setHiddenData(styleTableView && itemColumn > 0 ? itemColumn - 1 : 0, value);
	                ret = "1";
	            }
	            break;
	        default : break;
        }
        return ret;
    }

    /**
     * Adds a node with an explicit id: values[0] becomes srvcounter, and values[1] is the text
     * handed to the plain add. A non-numeric id throws NumberFormatException.
     */
    @Override
    public String setProp(Integer propId, String[] values) {
        String ret = "0";
        switch(propId.intValue()) {
            case 129 : // add node with a given id
                srvcounter = Integer.valueOf(values[0]);
                ret = setProp(propId, values[1], 0);
                break;
            default : break;
        }
        return ret;
    }

    /**
     * Applies a numbered property. value is parsed once; error marks non-numeric text, and most
     * numeric cases then do nothing and return "0". The result is "1" on success, a node id for
     * text, hint and add operations, or whatever the base class returns for ids not handled here.
     */
    @Override
    public String setProp(Integer propId, String value, int maxLength) {
        String ret = "0";
        int val = -1;
        boolean rgb = false;
        boolean allColumns = false;
        boolean error = false;
        try {
            val = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            error = true;
        }
        // Truncation happens after parsing, so maxLength changes only the text used by the text
        // cases, not val.
        if (maxLength > 0 && maxLength < value.length()) {
        	value = value.substring(0, maxLength);
        }
        switch (propId.intValue()) {
			case 1: // action
				if (!error) {
					setAction(val);
					ret = "1";
				}
				break;
			case 127: // current item
				if (!error) {
					setItem(val);
				}
				break;
			// 178 falls through to 128 with allColumns set, so the whole text is split across
			// every column even when a single column is current.
			case 178 : allColumns = true;
			case 128 : // item or heading text
	            if (item != null || (modifyHeader && treeTableView != null)) {
			        if (value != null) {
			        	boolean isAllColumns = allColumns;
						// Trailing blanks are removed and the change runs in a worker. The return
						// value is the item id, or -1 when heading text was changed with no item.
						final String v = ScreenUtility.rightTrim(value);
						IsguiWorker worker = new IsguiWorker(true, () -> {
							if (styleTableView) {
								if (modifyHeader) {
									if (itemColumn > 0 && !isAllColumns) {
										treeTableView.setColumnName(itemColumn - 1, v);
									} else {
										// buildTokens cuts the text at the dataColumns positions,
										// and the tokens are assigned to columns in order.
										String[] tokens = buildTokens(v);
										for (int i = 0; i < tokens.length; i++) {
											treeTableView.setColumnName(i, tokens[i]);
										}
									}
									if (treeTableView.getTableHeader() != null) {
										treeTableView.getTableHeader().revalidate();
									}
								} else {
									if (itemColumn > 0 && !isAllColumns) {
										item.setText(itemColumn - 1, v);
									} else {
										String[] tokens = buildTokens(v);
										for (int i = 0; i < tokens.length; i++) {
											item.setText(i, tokens[i]);
										}
									}
									treeModel.nodeChanged(item);
								}
							} else {
								item.setText(0, v);
								treeModel.nodeChanged(item);
							}
						});
						worker.start();
						ret = String.valueOf(item != null ? item.getId() : -1);
			        }
	            }
	            break;
	        case 49: // show or hide a column
	            if (!error) {
		            if (treeTableView != null) {
		                // 1 hides the current column and any other value shows it again. The
		                // column is one-based here, so itemColumn - 1 is passed.
		                if (val == 1) {
			                treeTableView.removeColumn(itemColumn - 1);
		                } else {
		                   treeTableView.addColumn(itemColumn - 1);
		                }
		            }
		            ret = "1";
	            } else {
	                ret = "0";
	            }
	            break;
	        case 63 : // data columns
				if (!error) {
					// 0 clears the list. Values above 1 are inserted in ascending order unless
					// already present: adding 11, then 5, then 8 gives [5, 8, 11]. A value of 1 or
					// a negative value changes nothing but still returns "1".
					if (val == 0) {
						dataColumns.clear();
					} else if (val > 1) {
						Integer integer = val;
						if (!dataColumns.contains(integer)) {
							int i = 0;
							for (i = 0; i < dataColumns.size(); i++) {
								if (dataColumns.elementAt(i).intValue() > val) {
									dataColumns.add(i, integer);
									break;
								}
							}
							if (i == dataColumns.size()) {
								dataColumns.addElement(integer);
							}
						}
					}
					ret = "1";
				} else {
					ret = "0";
				}
	            break;
	        case 67 : // display columns
				if (!error) {
					if (val == 0) {
						displayColumns.clear();
					} else if (val > 1) {
						Integer integer = val;
						if (!displayColumns.contains(integer)) {
							int i = 0;
							for (i = 0; i < displayColumns.size(); i++) {
								if (displayColumns.elementAt(i).intValue() > val) {
									displayColumns.add(i, integer);
									break;
								}
							}
							if (i == displayColumns.size()) {
								displayColumns.addElement(integer);
							}
						}
					}
		            // Applied to the table at once if it exists; otherwise initialize calls
		            // setupColumns.
		            if (treeTableView != null) {
		            	setupColumns();
		            }
					ret = "1";
				} else {
					ret = "0";
				}
	            break;
	        case 361 : // sort types
                // An empty value clears the list. Otherwise TreeTableView.getSortType parses one
                // entry, which is appended.
                value = value.trim();
	            if (value.length() == 0) {
	            	sortTypes.clear();
                } else {
        	        sortTypes.addElement(TreeTableView.getSortType(value));
                }
                if (treeTableView != null) {
                	setSortTypes();
                }
                ret = "1";
	            break;
	        case 2 : // alignments
                value = value.trim();
	            if (value.length() == 0) {
			    	alignments.clear();
                } else {
					alignments.addElement(value);
                }
	            if (treeTableView != null) {
	            	setAlignments();
	            }
	            ret = "1";
	            break;
	        case 245 : // virtual width
	            if (!error) {
                    virtualWidth = val;
                    if (treeTableView != null) { 
                    	treeTableView.setVirtualWidth(virtualWidth);
                    }
                    ret = "1";
	            }
	            break;
	        case 310 : 
	            if (!error) {
	                lmOnColumns = val != 0;
                    ret = "1";
	            }
	            break;
	        case 172 : // parent for the next added node
				if (!error) {
					// An unregistered id leaves parent null, and the next add then uses the root.
					parent = (TreeViewNode) treeViewNodes.get(val);
	                ret = "1";
	            }
	            break;
	        case 173 : // placement for the next added node
	        	try {
	        		// Parsed as a long because the two placement markers used by property 129 are
	        		// larger than the int range.
	        		placement = Long.parseLong(value);
	        		ret = "1";
	        	} catch (NumberFormatException nfe) {
	        		ret = "0";
	        	}
	            break;
	        case 12 : // image number
	            if (!error) {
	                if (item != null) {
	                	int val0 = val;
	                	int col = itemColumn > 0 ? itemColumn - 1 : 0;
	                    IsguiWorker worker = new IsguiWorker(true, () -> {
							item.setImgNumber(col, val0);
	                		treeModel.nodeChanged(item);
	                	});
	                    worker.start();
	                }
	                ret = "1";
	            }
	            break;
	        case 19: // image trailing
	            if (!error) {
	                // Only positive values are stored; 0 or negative values still return "1".
	                if (val > 0) {
	                	if (item != null) {
		                    item.setImgTrailing(itemColumn > 0 ? itemColumn - 1 : 0, val);
	                	} else {
	                		root.setImgTrailing(0, val);
	                	}
	                }
	                ret = "1";
	            }
	            break;
	        case 20: // image width
	            if (!error) {
	                if (val > 0) {
	                	if (item != null) {
		                    item.setImgWidth(itemColumn > 0 ? itemColumn - 1 : 0, val);
	                	} else {
	                		root.setImgWidth(0, val);
	                	}
	                }
	                ret = "1";
	            }
	            break;
	        // An odd id sets rgb and falls through into the case below it; the same pattern is
	        // used for 108, 114, 326, 371, 373, 384, 385, 2077 and 2079.
	        case 79 : rgb = true;  
	        case 78 : // end color
                // A palette index is resolved through the remote palette's default colors, and the
                // index is kept for getProp. Any negative value, or an rgb id, is stored as an RGB
                // value instead.
                if (val >= 0 && !rgb) {
                	endColorCmp = new ColorCmp(val);
					endColorIdx = val;
                    endColor = gf.getRemotePalette().getDefaultColor(endColorCmp.getForeground());
                } else {
                    endColorCmp = new ColorCmp(true);
					endColorIdx = -1;
                    endColorCmp.setForeRGB(val);
                    endColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(endColorCmp.getForeground(), false));
                }
				if (treeTableView != null) {
					getTreeViewPanel().getScrollPane().getViewport().setBackground(endColor);
				}
				ret = "1";
	            break;
	        // Reloads the node's subtree and scrolls to it in a worker, queueing the path in
	        // doexpand when it is not visible. The state is armed, so an event pushed while
	        // scrolling carries the answer marker; if none was pushed, action end is sent at once.
	        // All other paths send action end directly.
	        case 80 : // reload a node and scroll to it
	        	if (!error) {
	        		if (treeView != null) {
	        			TreeViewNode node = (TreeViewNode) treeViewNodes.get(val);
	        			if (node != null) {
	        				TreePath path = new TreePath(node.getPath());
	        				IsguiWorker worker = new IsguiWorker(true, () -> {
	        					treeModel.reload(node);
	        					if (!treeView.isVisible(path)) {
	        						doexpand.add(path);
	        					}
	        					eventGenerationState = ANSWER_EVENT;
	        					try {
	        						treeView.scrollPathToVisible(path);
	        					} finally {
	        						if (eventGenerationState == ANSWER_EVENT) {
	        							sendActionEnd();
	        						}
	        					}
	        				});
	        				worker.start();
	        				ret = "1";
	        			} else {
	        				sendActionEnd();
	        			}
	        		} else {
	        			sendActionEnd();
	        		}
	        	} else {
	        		sendActionEnd();
	        	}
	        	break;
			case 109: // heading color
				if (!error) {
					Color[] idxColor = getColors(val);
					headingBackColor = idxColor[0];
					headingForeColor = idxColor[1];
					if (treeTableView != null) {
						treeTableView.setHeadingBackground(headingBackColor);
						treeTableView.setHeadingForeground(headingForeColor);
					}
					ret = "1";
				}
				break;
	        case 112 : // heading font
	          if (!error) {
                   headingFont = (LocalFontCmp) gf.getClient().getId(val);
                   if (headingFont != null && treeTableView != null) {
                      treeTableView.setHeadingFont(headingFont.getFont());
                   }
                   ret = "1";
	            }
	            break;
	        case 108 : rgb = true;
	        case 107 : // heading background color
                if (val >= 0 && !rgb) {
                    headingBackColorCmp = new ColorCmp(val);
					headingBackColorIdx = val;
                    headingBackColor = gf.getRemotePalette().getDefaultColor(headingBackColorCmp.getBackground());
                } else {
                    headingBackColorCmp = new ColorCmp(true);
					headingBackColorIdx = -1;
                    headingBackColorCmp.setBackRGB(val);
                    headingBackColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(headingBackColorCmp.getBackground(), false));
                }
                if (treeTableView != null) {
					treeTableView.setHeadingBackground(headingBackColor);
                }
                ret = "1";
	            break;
	        case 114 : rgb = true;
	        case 113 : // heading foreground color
                if (val >= 0 && !rgb) {
                    headingForeColorCmp = new ColorCmp(val);
					headingForeColorIdx = val;
                    headingForeColor = gf.getRemotePalette().getDefaultColor(headingForeColorCmp.getForeground());
                } else {
                    headingForeColorCmp = new ColorCmp(true);
					headingForeColorIdx = -1;
                    headingForeColorCmp.setForeRGB(val);
                    headingForeColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(headingForeColorCmp.getForeground(), false));
                }
                if (treeTableView != null) {
                    treeTableView.setHeadingForeground(headingForeColor);
                }
                ret = "1";
	            break;
	        case 115 : // hidden data
	            if (item != null) {
	            	item.setHiddenData(styleTableView && itemColumn > 0 ? itemColumn - 1 : 0, value);
	            	ret = "1";
	            }
	            break;
	        case 106 : // has children
	            if (item != null && !error) {
	            	final int hasChildren = val;
	            	IsguiWorker worker = new IsguiWorker(true, () -> {
	            		item.setHasChildren(hasChildren);
	            		treeModel.nodeChanged(item);
	            	});
	            	worker.start();
	            	ret = "1";
	            }
	            break;
	        case 369 : // item color
	            if (!error) {
	                if (item != null) {
	                    item.setColor(val);
	                    Color[] plainColor = getColors(val);
	                    item.setBackground(plainColor[0]);
	                    item.setForeground(plainColor[1]);
                        refreshItem();
	                }
	                ret = "1";
	            }
	            break;
	        case 326 : rgb = true;
	        case 325 : // border color
                if (val >= 0 && !rgb) {
					borderColorCmp = new ColorCmp(val);
					borderColorIdx = val;
                    borderColor = gf.getRemotePalette().getDefaultColor(borderColorCmp.getForeground());
                } else {
                    borderColorCmp = new ColorCmp(true);
					borderColorIdx = -1;
                    borderColorCmp.setForeRGB(val);
                    borderColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(borderColorCmp.getForeground(), false));
                }
                // Only the boxed border uses this color, so the border is rebuilt only when boxed
                // is set.
                if (styleBoxed) {
                	intSetBorder();
                }
				ret = "1";
	        	break;
	        case 371 : rgb = true;
			case 370: // item background color
	            if (!error) {
	                if (item != null) {
						item.setBackgroundColor(val);
	                    Color plainColor = getBackgroundColor(val, rgb);
	                    item.setBackground(plainColor);
                        refreshItem();
	                }
	                ret = "1";
	            }
	            break;
	        case 373 : rgb = true;
			case 372: // item foreground color
	            if (!error) {
	                if (item != null) {
						item.setForegroundColor(val);
	                    Color plainColor = getForegroundColor(val, rgb);
	                    item.setForeground(plainColor);
                        refreshItem();
	                }
	                ret = "1";
	            }
	            break;
	        case 383 : // selection color
	            if (!error) {
	                selectionColor = val;
	                if (treeView != null) {
						Color[] idxColor = getColors(val);
						treeView.setSelectionBackground(idxColor[0]);
						treeView.setSelectionForeground(idxColor[1]);
	    				if (treeTableView != null) {
	    					treeTableView.setSelectionBackground(idxColor[0]);
	    					treeTableView.setSelectionForeground(idxColor[1]);
	    				}
	                }
	                ret = "1";
	            }
	            break;
	        case 384 : rgb = true;
	        case 287 : // selection background color
	            if (!error) {
	                selectionBackgroundColor = val;
					selectionBackgroundRgb = rgb;
                    if (treeView != null) {
                        Color color = getBackgroundColor(val, rgb);
                        treeView.setSelectionBackground(color);
	    				if (treeTableView != null) {
	    					treeTableView.setSelectionBackground(color);
	    				}
                    }
                    ret = "1";
	            }
	            break;
	        case 385 : rgb = true;
	        case 288 : // selection foreground color
	            if (!error) {
					selectionForegroundColor = val;
					selectionForegroundRgb = rgb;
					if (treeView != null) {
					    Color color = getForegroundColor(val, rgb);
						treeView.setSelectionForeground(color);
	    				if (treeTableView != null) {
	    					treeTableView.setSelectionForeground(color);
	    				}
					}
					ret = "1";
	            }
	            break;
	        case 293 : // heading menu popup
	            if (!error) {
					headingMenuPopup = val;
	                if (treeTableView != null) {
	                	setHeadingMenuPopup();
	                }
	                ret = "1";
	            }
	            break;
	        case 298: // hint
	        	if (item != null) {
	        		if (itemColumn > 0) {
	        			item.setHint(itemColumn - 1, value.trim());
	        		} else {
	        			item.setHint(value.trim());
	        		}
	            	ret = String.valueOf(item.getId());
	        	}
	        	break;
        	// Gradient settings go to the GradientManager shared with the tree and its panel.
        	// These cases leave the result at "0".
        	case 2077: rgb = true;
        	case 2076: {
        		gradientMgr.setColor1(val, rgb, gf);
        		break;
        	}
        	case 2079: rgb = true;
        	case 2078: {
        		gradientMgr.setColor2(val, rgb, gf);
        		break;
        	}
        	case 2086: {
        		// An unregistered id, or an object that is not a LocalImage, clears the gradient
        		// image.
        		Object obj = gf.getClient().getId(val);
        		gradientMgr.setImage(obj instanceof LocalImage ? ((LocalImage) obj).getImage() : null);
        		break;
        	} 
        	case 2087: {
        		gradientMgr.setImageScale(val);
        		break;
        	} 
        	case 2075: {
        		gradientMgr.setOrientation(val);
        		break;
        	} 
        	// Expand (2), collapse (1) or expand all (3) of the current item. With a procedure,
        	// expand and collapse become 16413 requests armed with ANSWER_EVENT, and the reply
        	// ends the action. Without one, the change is made locally and action end follows at
        	// once. A node already in the wanted state, any other value, a missing item or
        	// unparsable text only ends the action.
        	case 86: // expand or collapse
        		if (!error && item != null) {
    				if (val == 3) { // expand all
    					// expandAll arms the answer marker only on the last request, so a single
    					// action end arrives after all of them.
    					Enumeration paths = treeView.getPathsToExpand(item);
    					if (paths.hasMoreElements()) {
    						expandAll(paths, true);
    					} else {
							sendActionEnd();
    					}
    				} else if (val == 2) { // expand
    					TreePath path = new TreePath(item.getPath());
    					if (!treeView.isExpanded(path)) {
    						if (hasProcedure()) {
    							eventGenerationState = ANSWER_EVENT;
	    						pushEvent(new CobolEventCouple(this,
	    								new RemoteRecordAccept(
	    										7, 0,
	    										16413, (short) 2,
	    										item.getId(), false, false, true)));
    						} else {
		        				ArrayList<TreeViewNode> nodes = new ArrayList<TreeViewNode>();
		        				nodes.add(item);
		        				expandNodes(nodes, 2);
								sendActionEnd();
    						}
    						ret = "1";
    					} else {
							sendActionEnd();
						}
    				} else if (val == 1) { // collapse
    		          TreePath path = new TreePath(item.getPath());
    		          if (!treeView.isCollapsed(path)) {
    						if (hasProcedure()) {
    							eventGenerationState = ANSWER_EVENT;
   	        					pushEvent(new CobolEventCouple(this,
   	        							new RemoteRecordAccept(
   	        									7, 0,
   	        									16413, (short) 1,
   	        									item.getId(), false, false, true)));
   	        					} else {
			        				ArrayList<TreeViewNode> nodes = new ArrayList<TreeViewNode>();
			        				nodes.add(item);
			        				expandNodes(nodes, 1);
									sendActionEnd();					
   	        					}
    						ret = "1";
    					} else {
							sendActionEnd();
						}
    				} else {
						sendActionEnd();
					}
				} else {
					sendActionEnd();
				}
	        	break;
        	// Returns the id of a node relative to the current item, or "0" when there is none: 1
        	// first child, 2 first row at the top of the viewport, 3 next sibling, 4 next visible
        	// row, 5 parent (0 at top level), 6 previous sibling, 7 previous visible, 8 first
        	// top-level node. Without an item the result stays "0".
        	case 156: { // navigate from the current item
                if (item != null) {
	                    TreeViewNode node = null;
	                	switch (val) {
	    				case 1 :
           			    	try {
	                    	    // A childless node throws NoSuchElementException here, which maps
	                    	    // to 0.
	                    	    node = (TreeViewNode) item.getFirstChild();
           			    	} catch (NoSuchElementException e) {
           			    	    node = null;
           			    	}
	    					break;
	    				case 2 :
	                    	node = getFirstVisible();
	    					break;
	    				case 3 :
	                    	node = (TreeViewNode) item.getNextSibling();
	    					break;
	    				case 4 :
	                    	node = getNextVisible();
	    					break;
	    				case 5 :
	                    	node = (TreeViewNode) item.getParent();
	                    	if (node == root) {
	                    	    node = null;
	                    	}
	    					break;
	    				case 6 :
	                    	node = (TreeViewNode) item.getPreviousSibling();
	    					break;
	    				case 7 :
	                    	node = getPreviousVisible();
	    					break;
	    				case 8 :
	                    	try {
	                    	    node = (TreeViewNode) root.getFirstChild();
	                    	} catch (NoSuchElementException e) {
	                    	    node = null;
	                    	}
	    					break;
	    				default :
	    					break;
	    				}
	                	ret = String.valueOf(node != null ? node.getId() : 0);
                }
        	} break;
	        // Creates a node with id srvcounter from the text, split into columns in table view,
	        // registers it and makes it the current item. The expanded paths are captured before
	        // insertion and reapplied afterwards with notifyExpDisabled set, so the insertion
	        // sends no expand requests. Blank text adds nothing and returns "0".
	        case 129 : { // add node
                Vector expandAll = null;
	            if (value != null && value.trim().length() != 0) {
			        final String v1 = ScreenUtility.rightTrim(value);
			        String[] v2 = null;
			        if (styleTableView) {
			            v2 = buildTokens(v1);
			        } else {
			            v2 = new String[] { v1 };
			        }
	        		item = new TreeViewNode(srvcounter, v2);
	        		// New nodes start with image number 1 in their first column.
	        		item.setImgNumber(0, 1);
	        		treeViewNodes.put(srvcounter, item);
	        		if (parent == null) {
	        			parent = root;
	        		}
	        		if (treeView != null) {
	                    DefaultTreeModel model = (DefaultTreeModel) treeView.getModel();
	                    if (model != null) {
	                        TreePath rootPath = new TreePath(model.getRoot());
	                        expandAll = new Vector();
	                        treeView.getAllExpandedPaths(rootPath, rootPath, expandAll);
	                    }
	        		}
        			// Placement order: first child, text order by getIdx, directly after the
        			// sibling whose id equals placement, or otherwise appended.
        			if (placement == 4294901761L) { // insert as first child
        				insert(parent, item, 0);
        			} else if (placement == 4294901763L) { // insert in text order
        				int idx = getIdx(styleTableView ? v2 : new String[] { v1 });
        				insert(parent, item, idx);
        			} else {
        			    try {
	        				// A placement id with no node, or a node under a different parent,
	        				// appends instead.
	        				TreeViewNode childAt = (TreeViewNode) treeViewNodes.get((int)placement);
	    	        		if (childAt != null && childAt.getParent() == parent) {
	    	        		    int idx = getIdx(childAt);
	    	        			insert(parent, item, idx + 1);
	    	        		} else {
	    	        		    add(parent, item);
	    	        		}
        			    } catch (Exception e) {
        			        add(parent, item);
        			    }
        			}
        			// A top-level insertion also reloads the whole model in a worker.
        			if (parent == root) {
        			    IsguiWorker worker = new IsguiWorker(true, () -> {
        			        treeModel.reload();
        			    });
        			    worker.start();
        			}
	        		ret = String.valueOf(item.getId());
	        		// Restores the previous flag rather than clearing it, because this may run
	        		// while an outer operation already has notifications disabled.
	        		boolean old = notifyExpDisabled;
	        		notifyExpDisabled = true;
					try {
						if (treeView != null && expandAll != null && expandAll.size() > 0) {
							treeView.setExpandedPaths(expandAll);
						}
					} finally {
						notifyExpDisabled = old;
					}
	        		if (lastSelectedPaths != null) {
		                treeView.selectPaths(lastSelectedPaths, false);
	        		}
	            }
	        } break;
	        // Takes the node out of the selection first so lastSelectedPaths keeps no detached
	        // path, then removes it from the id table and from its parent. A top-level removal
	        // also reports the root as changed.
	        case 130: { // remove node
	        	if (!error) {
	        		Integer key = val;
		            TreeViewNode childAt = (TreeViewNode) treeViewNodes.get(key);
		            if (childAt != null) {
		                removeNodeFromLastSelection(childAt);
		                treeViewNodes.remove(key);
		                TreeViewNode parent = (TreeViewNode) childAt.getParent();
		                remove(parent, childAt);
		                if (parent == root) {
		                	treeModel.nodeChanged(parent);
		                }
		                ret = "1";
		            }
	        	}
	        } break;
	        // Stores the flag and, when switching on while the control is hidden, asks the window
	        // to show it. The panel switch runs in a SwingWorker. When leaving mass update,
	        // expanded paths of the top-level nodes are recorded before and reapplied after, and
	        // focus is requested again if this control had it.
	        case 142 : { // mass update
	        	if (!error) {
		        	massUpdate = val;
		        	boolean mu = val != 0;
		        	if (mu && !isVisible() && parentWindow != null) {
		        		parentWindow.showVisible(this);
		        	}
		        	SwingWorker worker = new SwingWorker(false, () -> {
	    				if (guiComponent != null) {
	    					boolean focused = parentWindow != null
	    							&& ((RemoteDisplayWindow) parentWindow).getFocusOwner() == this;
			        		MassUpdatePanel massUpdatePanel = (MassUpdatePanel) guiComponent;
			        		List<Enumeration<TreePath>> expPaths = null;
			        		if (!mu && massUpdatePanel.isMassUpdate()) {
			        			expPaths = new ArrayList<Enumeration<TreePath>>();
			        			getExpandedPaths(expPaths);
			        		}
			        		massUpdatePanel.setMassUpdate(mu);
			        		if (expPaths != null) {
			        			setExpandedPaths(expPaths);
			        		}
							if (focused) {
								guiComponent.requestFocus();
							}
	    				}
		        	});
		        	worker.start();
	                ret = "1";
	        	}
	        	break;
	        }
        	// Drops a node's children from the selection and the id table, then from the node
        	// itself. If that emptied a selection that existed before, the node itself is selected
        	// with the answer marker armed. Otherwise action end is sent directly.
        	case 131: { // remove all children of a node
            	if (!error) {
					TreeViewNode child = (TreeViewNode) treeViewNodes.get(val);
            		if (child != null) {
				        TreePath[] oldLastSelectedPaths = lastSelectedPaths;
						for (Enumeration exp = child.children(false); exp.hasMoreElements();) {
							TreeViewNode vnode = (TreeViewNode) exp.nextElement(); 
							removeNodeFromLastSelection(vnode);
							treeViewNodes.remove(Integer.valueOf(vnode.getId()));
						}
						child.removeAllChildren();
						treeModel.reload(child);
				        if (oldLastSelectedPaths != null && lastSelectedPaths == null) {
				            lastSelectedPaths = new TreePath[] { new TreePath(child.getPath()) };
				            isProgramEvt = true;
				            eventGenerationState = ANSWER_EVENT;
				            try {
				            	treeView.setSelectionPaths(lastSelectedPaths);
				            } finally {
								if (eventGenerationState == ANSWER_EVENT) {
									sendActionEnd();
								}
							}
				        } else {
							sendActionEnd();
						}
			            ret = "1";
		            } else {
						sendActionEnd();
            		}
            	} else {
					sendActionEnd();
            	}
        	} break;
        	// A nonzero value discards every node and all per-add state, restarts ids at 1, and
        	// clears the search text or hides the on-demand panel. Zero changes nothing but still
        	// returns "1".
        	case 190: { // reset all nodes
        		if (!error) {
        			if (val != 0) {
        				item = null;
        				parent = null;
        				lastSelectedPaths = null;
        				placement = 0;
        				treeViewNodes.clear();
        				srvcounter = 1;
        				root.removeAllChildren();
        				treeModel.reload();
        				if (guiComponent != null) {
        					TreeViewPanel treeViewPanel = getTreeViewPanel();
        					if (treeViewPanel.getSearchPanelVisibility() == TreeViewPanel.SearchPanelVisibility.ALWAYS) {
        						treeViewPanel.getSearchPanel().resetSearchText();
        					} else if (treeViewPanel.getSearchPanelVisibility() == TreeViewPanel.SearchPanelVisibility.ON_DEMAND) {
        						treeViewPanel.hideSearchPanel();
        					}
        				}
        			}
        			ret = "1";
        		}
        	} break;
        	case 251: // current column
        		if (!error) {
        			itemColumn = val;
        			ret = "1";
        		} else {
        			ret = "0";
        		}
        		break;
        	// Unparsable text leaves val at -1, which setSelectionMode maps to single selection.
        	case 329 : // selection mode
				setSelectionMode(val);
				ret = "1";
	        	break;
        	case 393: // search panel visibility
        		if (!error) {
        			setSearchPanelVisibility(val);
        			ret = "1";
        		} else {
        			ret = "0";
        		}
        		break;
        	case 246 : { // vertical padding
        		if (!error) {
	        		this.vpadding = val;
	        		if (treeView != null) {
	        			treeView.setVPadding(vpadding);
	        		}
	        		ret = "1";
        		} else {
        			ret = "0";
        		}
        	} break;
	    	case 374: { // border widths
	    		handleBorderWidths(value);
	    		intSetBorder();
	    	} break;
            default :
                ret = super.setProp(propId, value, maxLength);
            	break;
        }
        return ret;
    }

	/**
	 * Pushes event 31 through the base class, bypassing this class's pushEvent so no answer marker
	 * is attached, then clears eventGenerationState. Callers that armed the state check afterwards
	 * whether it is still ANSWER_EVENT to decide whether to call this themselves.
	 */
	private void sendActionEnd() {
		super.pushEvent(new CobolEventCouple(this, 
				new RemoteRecordAccept(
                        7, 0,
                        31,
                        (short) 0, 0, false, false, true)));
		eventGenerationState = null;
	}

	/**
	 * -1 means never, 0 on demand and 1 always. Other values are stored but change nothing, and
	 * before initialize the value is only kept.
	 */
	private void setSearchPanelVisibility(int searchPanelVisibility) {
		this.searchPanelVisibility = searchPanelVisibility;
        if (guiComponent != null) {
        	TreeViewPanel treeViewPanel = getTreeViewPanel();
            switch (searchPanelVisibility) {
	            case -1:
	            	treeViewPanel.setSearchPanelVisibility(TreeViewPanel.SearchPanelVisibility.NEVER);
	            	break;
	            case 0:
	            	treeViewPanel.setSearchPanelVisibility(TreeViewPanel.SearchPanelVisibility.ON_DEMAND);
	            	break;
	            case 1:
	            	treeViewPanel.setSearchPanelVisibility(TreeViewPanel.SearchPanelVisibility.ALWAYS);
	            	break;
	            default:
	            	break;
        	}
        }
	}

	/**
	 * Removes the first selected path ending at node by copying around it: [a, b, c] without b
	 * becomes [a, c]. A one-path selection becomes null rather than an empty array, which property
	 * 131 checks to see that the selection emptied.
	 */
	private void removeNodeFromLastSelection(TreeViewNode node) {
	    if (lastSelectedPaths == null || lastSelectedPaths.length == 0) {
	        return;
	    }
        for (int i = 0; i < lastSelectedPaths.length; i++) {
            if (node != lastSelectedPaths[i].getLastPathComponent()) {
                continue;
            }
            if (lastSelectedPaths.length == 1) {
                lastSelectedPaths = null;
            } else {
                TreePath[] tmp = lastSelectedPaths;
                lastSelectedPaths = new TreePath[tmp.length - 1];
                if (i > 0) {
                    System.arraycopy(tmp, 0, lastSelectedPaths, 0, i);
                }
                if (i < tmp.length - 1) {
                    System.arraycopy(tmp, i + 1, lastSelectedPaths, i, 
                            tmp.length - i - 1);
                }
            }
            break;
        }
	}

	/**
	 * Cuts a label into displayColumns.size() + 1 fields at the one-based positions in
	 * dataColumns; unused fields stay empty. Position p ends a field just before character p. For
	 * example, positions [5, 9] with three fields turn "abcdefghijk" into "abcd", "efgh", "ijk". A
	 * position past the label's end takes the rest and stops the cutting.
	 */
	private String[] buildTokens(String label) {
		int size = dataColumns.size();
		String[] ret = new String[displayColumns.size() + 1];
		Arrays.fill(ret, "");
		int start = 0;
		int j = 0;
		int end = 0;
		for (j = 0; j < size && j < ret.length; j++) {
			end = dataColumns.elementAt(j).intValue() - 1;
			if (end >= label.length()) {
				ret[j] = label.substring(start);
				break;
			}
			ret[j] = label.substring(start, end);
			start = end;
		}
		if (j < ret.length && end < label.length()) {
			ret[j] = label.substring(end);
		}
		return ret;
	}

	/**
	 * Keeps one enumeration of expanded descendants per expanded top-level node, read later by
	 * setExpandedPaths.
	 */
	private void getExpandedPaths(List<Enumeration<TreePath>> expPaths) {
		for (int i = 0; i < root.getChildCount(); i++) {
		    TreeViewNode child = (TreeViewNode) root.getChildAt(i);
			TreePath path = new TreePath(child.getPath());
			if (treeView.isExpanded(path)) {
				expPaths.add(treeView.getExpandedDescendants(path));
			}
		}
	}

	/**
	 * Detaches this control's tree listeners while re-expanding, so no requests or selection
	 * events are sent. It then restores the selection and reattaches the listeners.
	 */
	private void setExpandedPaths(List<Enumeration<TreePath>> expandedPaths) {
		treeView.removeTreeViewListener(this);
		treeView.removeTreeWillExpandListener(this);
		for (Enumeration<TreePath> paths : expandedPaths) {
			while (paths.hasMoreElements()) {
				TreePath path = paths.nextElement();
				treeView.expandPath(path);
			}
		}
        if (lastSelectedPaths != null) {
            treeView.selectPaths(lastSelectedPaths);
        }
		treeView.addTreeViewListener(this);
		treeView.addTreeWillExpandListener(this);
	}
    
    /**
     * 30 opens the editor on the first selected node and 31 closes it, both in a plain tree only.
     * 8 shows the search panel when it is on-demand. Other actions go to the base class, and
     * nothing happens before initialize.
     */
    @Override
    protected void setAction(int action) {
        if (treeView != null) {
	        switch (action) {
	        	case 30 : // start editing
	        		if (!styleTableView && lastSelectedPaths != null && lastSelectedPaths.length > 0) {
		    			treeView.actionEntry(lastSelectedPaths[0]);
	           		}
	           		break;
	        	case 31 : // stop editing
	        		if (!styleTableView) {
	        			treeView.stopEditing();
	        		}
	        		break;
	        	case 8: { // show search panel
	        		TreeViewPanel treeViewPanel = getTreeViewPanel();
	        		if (treeViewPanel.getSearchPanelVisibility() == TreeViewPanel.SearchPanelVisibility.ON_DEMAND) {
	        			treeViewPanel.showSearchPanel();
	        		}
	        		break;
	        	}
	        	default : 
	            	super.setAction(action);
	        }
        }
    }

    @Override
    public void setCols(float cols) {}

    @Override
    public void setRows(float rows) {}

    @Override
    public void setRowsCols(float rows, float cols) {}

    private void setStyleButtons(boolean b) {
        styleButtons = b;
    }

    private void setStyleFlat(boolean b) {
        styleFlat = b;
        if (treeView != null) {
            treeView.setFlat(styleFlat);
        }
    }

    /**
     * Uses the JTree.lineStyle client property, which Swing's Metal look and feel reads to draw or
     * hide the connecting lines.
     */
    private void setStyleLines(boolean b) {
        styleLines = b;
        if (treeView != null) {
            if (b) {
                treeView.putClientProperty("JTree.lineStyle", 
                        "Angled");
            } else {
                treeView.putClientProperty("JTree.lineStyle", 
                        "None");
            }
        }
    }

    private void setStyleLinesAtRoot(boolean b) {
        styleLinesAtRoot = b;
        if (treeView != null) {
            treeView.setShowsRootHandles(b);
        }
    }

    private void setStyleShowSelAlways(boolean b) {
        styleShowSelAlways = b;
    }

    /**
     * Applies every style bit present in style. The 3D, boxed and no-box bits form an else-if
     * chain, so only the first of those three that is present is applied. Table options reach the
     * table at once when it exists. The table-view bit only matters before initialize.
     */
    @Override
    public void setStyle(int style, boolean on) {
        // The int is widened to long with sign extension, so this matches exactly when bit 31 is
        // set.
        if ((style & 0x80000000L) == 0x80000000L) { // notify mouse
            styleNotifyMouse = on;
        }
        if ((style & 0x2000000) == 0x2000000) { // 3D
            style3D = on;
            intSetBorder();
        } else if ((style & 0x1) == 0x1) { // boxed
            styleBoxed = on;
            intSetBorder();
        } else if ((style & 0x2) == 0x2) { // no box
            styleNoBox = on;
            intSetBorder();
        }
        
        if ((style & 0x4) == 0x4) {
            setStyleButtons(on);
        }
        if ((style & 0x10) == 0x10) {
            setStyleLinesAtRoot(on);
        }
        if ((style & 0x2000) == 0x2000) {
            setStyleFlat(on);
        }
        if ((style & 0x8) == 0x8) {
            setStyleLines(on);
        }
        if ((style & 0x20) == 0x20) {
            setStyleShowSelAlways(on);
        }
        if ((style & 0x40) == 0x40) {
        	styleTableView = on;
        }
        if ((style & 0x800) == 0x800) {
        	styleReorderingColumns = on;
        	if (treeTableView != null) { 
        		treeTableView.setReorderingColumns(styleReorderingColumns);
        	}
        }
        if ((style & 0x400) == 0x400) {
        	styleAdjustableColumns = on;
        	if (treeTableView != null) { 
        		treeTableView.setAdjustableColumns(styleAdjustableColumns);
        	}
        }
        if ((style & 0x200) == 0x200) {
        	styleCenterHeadings = on;
        	if (treeTableView != null) { 
        		treeTableView.setCenterHeadings(styleCenterHeadings);
        	}
        }
        if ((style & 0x100) == 0x100) {
        	styleTiledHeadings = on;
        	if (treeTableView != null) { 
        		treeTableView.setTiledHeadings(styleTiledHeadings);
        	}
        }
        if ((style & 0x80) == 0x80) {
        	styleColumnHeadings = on;
        	if (treeTableView != null) { 
        		treeTableView.setColumnHeadings(styleColumnHeadings);
        	}
        }
        if ((style & 0x1000) == 0x1000) {
        	styleSortableColumns = on;
        	if (treeTableView != null) { 
        		treeTableView.setSortableColumns(styleSortableColumns);
        	}
        }
    }

    @Override
    public void setTitle(String title) {}

    /**
     * Selects the node whose id is in value; before initialize it only stores the value and ends
     * the action. Non-numeric text returns null at once, and an unregistered id clears the
     * selection. Reselecting the only selected node just ends the action. Otherwise the selection
     * is stored and shown only with show-selection-always or when focused, with the answer marker
     * armed. Returns value on success.
     */
    @Override
    public String setValue(String value) {
        String ret = null;
        valueStr = value;
        if (treeView != null) {
        	TreeViewNode node;
        	try {
	        	Integer idx = Integer.valueOf(value);
	            node = (TreeViewNode) treeViewNodes.get(idx);
        	} catch (NumberFormatException nfe) {
        		return null;
        	}
            if (node != null) {
            	if (lastSelectedPaths != null 
            			&& lastSelectedPaths.length == 1
            			&& node == lastSelectedPaths[0].getLastPathComponent()) {
            		sendActionEnd();
            	} else {
	                lastSelectedPaths = new TreePath[] { 
	                        new TreePath(node.getPath()) };
	                isProgramEvt = true;
		            eventGenerationState = ANSWER_EVENT;
		            try {
		            	if (styleShowSelAlways || parentWindow != null && 
		                    ((RemoteDisplayWindow) parentWindow).getFocusOwner() == this) {
		            		treeView.setSelectionPaths(lastSelectedPaths);
		            	}
		            } finally { 
						if (eventGenerationState == ANSWER_EVENT) {
							sendActionEnd();
						}
	                }
            	}
                ret = value;
            } else {
            	try {
            		treeView.clearSelection();
            	} finally { 
            		sendActionEnd();
            	}
            }
        } else {
			sendActionEnd();
        }
        return ret;
    }
    
    /**
     * Detaches the property listener added in the constructor after the base class has cleaned up.
     */
    @Override
    public void destroy() {
    	super.destroy();
    	if (gf != null && gf.getCsProperty() != null) {
    		gf.getCsProperty().removePropertyChangeListener(pcListener);
    	}
    	pcListener = null;
    }
	
    /**
     * Expands (action 2) or collapses (any other action) the nodes in a worker with
     * notifyExpDisabled set, so the will-expand listeners pass without asking the program. Each
     * node's expanded flag is kept in step.
     */
    private void expandNodes(final Collection<TreeViewNode> nodes, final int action) {
        IsguiWorker worker = new IsguiWorker(false, () -> {
			boolean old = notifyExpDisabled;
			notifyExpDisabled = true;
			try {
			    for (TreeViewNode node : nodes) {
        	    	if (action == 2) { // expand
        		    	treeView.expandPath(new TreePath(node.getPath()));
        	    		node.setExpanded(true);
        	    	} else {
        		    	treeView.collapsePath(new TreePath(node.getPath()));
        	    		node.setExpanded(false);
        	    	}
        		} 
		    } finally {
		        notifyExpDisabled = old;
		    }
        });
    	worker.start();
    }

    // This selectNode method is for use in the value will change
    private void selectNode(TreeViewNode node) {
        // Selects without arming or sending an event; valueWillChange uses this when there is no
        // procedure to ask.
        lastSelectedPaths = new TreePath[] { new TreePath(node.getPath()) };
        treeView.selectPaths(lastSelectedPaths);
    }
    
    public void handleResponse(int dummy, int res) {}

    /**
     * Handles the program's replies, chosen by event type. For several types, target 4 skips the
     * local change. Any nonzero target empties doexpand. Replies whose other field holds
     * ANSWER_EVENT_RESPONSE end the armed action once their work is done, and the push gate is
     * reopened so the next gated event can go out.
     */
    @Override
    public void handleResponse(int target, RemoteRecordAccept rra) {
    	// A reply of 17042 with target 4 marks the drag as failed on the window, and 17043 clears
    	// that mark.
    	if (rra.getEventType() == 17042 && target == 4) {
    		parentWindow.setDragFailed(true);
    	} else if (rra.getEventType() == 17043) {
    		parentWindow.setDragFailed(false);
    	}
		if (target != 0) {
			doexpand.removeAllElements();
		}
        switch (rra.getEventType()) {
        	// With any target other than 4, the editor is opened on the node in a worker.
        	case 16392: { // editor init
        		if (target != 4) {
		        	TreeViewNode node = (TreeViewNode) treeViewNodes.get(rra.getEventData2());
		    		if (node != null) {
    	        		IsguiWorker worker = new IsguiWorker(false, () -> {
    	            		treeView.editPath(new TreePath(node.getPath()));
    	            	});
    	            	worker.start();
		    		}
        		}
        		break;
        	}
        	case 16393: { // editor term
        		if (target != 4) {
    	            IsguiWorker worker = new IsguiWorker(false, () -> {
	            		treeView.exitEditor();
	            	});
	            	worker.start();
        		} else {
		        	// With target 4, the edited text saved in lastEditEvent is written into the
		        	// node's first column, and the tree takes focus back while still editing.
		        	TreeViewNode node = (TreeViewNode) treeViewNodes.get(rra.getEventData2());
		    		if (node != null) {
    	        		IsguiWorker worker = new IsguiWorker(false, () -> {
    	        			node.setText(0, lastEditEvent.getEditText());
    	        			treeModel.nodeChanged(node);
    	            	});
    	        		worker.start();
		    		}
		    		if (treeView.isEditing()) {
		    			treeView.requestFocusInWindow();
		    		}
        		}
        		break;
        	}
        	// The request has been answered, so an expand path leaves the pending list, and a
        	// later user expand of it sends a new request.
        	case 16413 : { // expand or collapse request
	        	TreeViewNode node = (TreeViewNode) treeViewNodes.get(rra.getEventData2());
	        	if (node != null && rra.getEventData1() == 2) {
	        		TreePath t2e = new TreePath(node.getPath());
	        		dowillexpand.remove(t2e);
	        	}
        		// Performs the change locally with notifyExpDisabled set, then confirms with
        		// 16414, carrying over the reply marker so that the confirmation's reply ends the
        		// action. With target 4, or a node without children, it only ends the action when
        		// marked.
        		if (target != 4 && node != null && node.getChildCount() > 0) {
	        		IsguiWorker worker = new IsguiWorker(false, () -> {
    	    				boolean old = notifyExpDisabled;
    	    				notifyExpDisabled = true;
		        			try {
			        			if (rra.getEventData1() == 2) {
			        				treeView.expandPath(new TreePath(node.getPath()));
			        				node.setExpanded(true);
			        			} else if (rra.getEventData1() == 1) {
			        				treeView.collapsePath(new TreePath(node.getPath()));
			        				node.setExpanded(false);
			        			}
		        			} finally {
								CobolEventCouple cec = new CobolEventCouple(this,
    									new RemoteRecordAccept(
    											7, 0,
    											16414,
    											rra.getEventData1(), rra.getEventData2(),
    											false, false, true));
								if (ANSWER_EVENT_RESPONSE.equals(rra.getOther())) {
									cec.getRemoteRecordAccept().setOther(ANSWER_EVENT_RESPONSE);
								}
        						pushEvent(cec);
		        				notifyExpDisabled = old;
		        			}
	        		});
	        		worker.start();
        			break;
        		}
	    		if (ANSWER_EVENT_RESPONSE.equals(rra.getOther())) {
	    			sendActionEnd();
	    		}
        		setPushEventEnabled(true);
	        	break;
        	}
        	// If a scroll target is pending and now visible, it scrolls there and ends the action
        	// when marked. If the target is still hidden, scrollPathToVisible runs with the answer
        	// marker armed; that can push another expand request, and action end is sent directly
        	// only when it did not.
        	case 16414: { // expand or collapse done
        		setPushEventEnabled(true);
        		if (doexpand.size() > 0) {
        			TreePath ta = doexpand.elementAt(0);
        			if (treeView.isVisible(ta)) {
        				doexpand.removeElementAt(0);
		                IsguiWorker worker = new IsguiWorker(false, () -> {
    					try {
		                    Rectangle rect = treeView.getPathBounds(ta);
		                    if (rect != null) {
		                        treeView.superScrollRectToVisible(rect); 
		                    }
    					} finally {
							if (ANSWER_EVENT_RESPONSE.equals(rra.getOther())) {
								sendActionEnd();
							}
    					}
					    });
					    worker.start();
        			} else {
        				eventGenerationState = ANSWER_EVENT;
        				try {
        					treeView.scrollPathToVisible(ta);
        				} finally {
							if (eventGenerationState == ANSWER_EVENT) {
								sendActionEnd();
							}
        				}
        			}
        		} else {
					if (ANSWER_EVENT_RESPONSE.equals(rra.getOther())) {
						sendActionEnd();
					}
        		}
	        	break;
        	} 
        	// Unless the target is 4, the node is selected locally and confirmed with 16412,
        	// carrying the reply marker over. An unregistered id still gets the confirmation.
        	case 16411 : { // selection request
        		if (target != 4) {
	        		TreeViewNode node = (TreeViewNode) treeViewNodes.get(rra.getEventData2());
	        		IsguiWorker worker = new IsguiWorker(false, () -> {
		        		try {
			        		if (node != null) {
			        			lastSelectedPaths = new TreePath[] { 
			        					new TreePath(node.getPath()) };
			        			treeView.selectPaths(lastSelectedPaths);
			        		} 
		        		} finally {
	            			CobolEventCouple cec = new CobolEventCouple(this,
			            			new RemoteRecordAccept(
			                                7, 0,
			                                16412, 
			                                rra.getEventData1(), rra.getEventData2(),
			                                false, false, true));
							if (ANSWER_EVENT_RESPONSE.equals(rra.getOther())) {
								cec.getRemoteRecordAccept().setOther(ANSWER_EVENT_RESPONSE);
							}
        					pushEvent(cec);
		        		}
	        		});
	        		worker.start();
        		} else {
        			setPushEventEnabled(true);
					if (ANSWER_EVENT_RESPONSE.equals(rra.getOther())) {
						sendActionEnd();
					}
        		}
        		break;
        	}
        	// Scrolls the confirmed node into view in a worker, ending the action afterwards when
        	// marked.
        	case 16412: { // selection done
        		TreeViewNode node = (TreeViewNode) treeViewNodes.get(rra.getEventData2());
        		if (node != null) {
		    		IsguiWorker worker = new IsguiWorker(false, () -> {
		                try {
		                	Rectangle rect = treeView.getPathBounds(new TreePath(node.getPath()));
				    		if (rect != null) {
				    			treeView.superScrollRectToVisible(rect);
				    		}
	        			} finally {
							if (ANSWER_EVENT_RESPONSE.equals(rra.getOther())) {
								sendActionEnd();
							}
	            		}
 					});
 					worker.start();
        		} else {
					if (ANSWER_EVENT_RESPONSE.equals(rra.getOther())) {
						sendActionEnd();
					}
        		}
        		setPushEventEnabled(true);
        		break;
        	}
        	default :
        		break;
        }
    }
    
    /**
     * Index of child among the field parent's children, or the child count when it is not found.
     */
    private int getIdx(TreeViewNode child) {
    	Enumeration children = parent.children(false);
    	int i = 0;
    	while (children.hasMoreElements()) {
    	    TreeViewNode node = (TreeViewNode) children.nextElement();
			if (node == child) {
    	    	break;
    	    }
    	    i++;
    	}
    	return i;
    }
    
    /**
     * Returns the first index whose text is not below the new text, so the node goes before that
     * child. For example, siblings "b", "d" and new text "c" give 1. Table view compares all
     * columns through compareText; a plain tree compares the first column with the case-sensitive
     * String.compareTo.
     */
    private int getIdx(String[] path) {
    	Enumeration children = parent.children(false);
    	int i = 0;
    	while (children.hasMoreElements()) {
    	    TreeViewNode node = (TreeViewNode) children.nextElement();
    	    if (styleTableView) {
        	    if (node.compareText(path) >= 0) {
        	    	break;
        	    }
    	    } else {
    	    	if (node.getText(0).compareTo(path[0]) >= 0) {
    	    		break;
    	    	}
    	    }
    	    i++;
    	}
    	return i;
    }
    
    /**
     * First row whose top edge is at or below the vertical scroll position, or null when no row
     * qualifies.
     */
    private TreeViewNode getFirstVisible() {
    	TreeViewNode child = null;
		ScrollPane scrollPane = getTreeViewPanel().getScrollPane();
		int rows = treeView.getRowCount(), i= 0;
		int top = scrollPane.getVerticalScrollBar().getValue();
		while (i < rows) {
			Rectangle r = treeView.getRowBounds(i);
			if (r.y >= top) {
				child = (TreeViewNode) treeView.getPathForRow(i).getLastPathComponent();
				break;
			}
			i++;
		}
    	return child;
    }
    
    /**
     * Walks from the previous sibling down through last children while they are expanded, giving
     * the deepest row just above the item. With no previous sibling it returns the parent, or null
     * at top level.
     */
    private TreeViewNode getPreviousVisible() {
    	TreeViewNode prevSibling = (TreeViewNode) item.getPreviousSibling();
    	if (prevSibling == null) {
    	    TreeViewNode parent = (TreeViewNode) item.getParent();
    		return parent != root ? parent : null;
    	}
    	while (true) {
    		if (prevSibling.isExpanded()) {
    		    prevSibling = (TreeViewNode) prevSibling.getLastChild(); 
    		} else {
    			return prevSibling;
    		}
    	}
    }

    /**
     * Node on the row directly after the item's row, or null past the last row.
     */
    private TreeViewNode getNextVisible() {
    	TreePath selectionPath = new TreePath(item.getPath());
    	int rowForPath = treeView.getRowForPath(selectionPath);
    	TreePath nextVisible = treeView.getPathForRow(rowForPath + 1);
    	return nextVisible == null ? null : (TreeViewNode) nextVisible.getLastPathComponent();
    }
    
    private void add(TreeViewNode parent, TreeViewNode node) {
    	insert(parent, node, parent.getChildCount(false));
    }

    /**
     * Rejects indexes outside 0..count. count is taken now, but the insertion happens later in a
     * worker. When idx equals count the node is appended, and the model is told the node's final
     * index.
     */
    private void insert(final TreeViewNode parent, final TreeViewNode node, final int idx) {
    	final int count = parent.getChildCount(false);
		if (idx < 0 || idx > count) {
		    return;
		}
        IsguiWorker worker = new IsguiWorker(true, () -> {
			if (idx == count) {
			    parent.add(node);
			} else {
			    parent.insert(node, idx);
			}
			treeModel.nodesWereInserted(parent, new int[] { 
			        parent.getIndex(node) } );
		}); 
		worker.start();
    }

    /**
     * Does nothing when node is not a child. The second lookup, taken before removal, is the index
     * reported to the model; when it is negative, no removal event is sent.
     */
    private void remove(TreeViewNode parent, TreeViewNode node) {
        if (parent.getIndex(node, false) == -1) {
        	return;
        }
		int idx = parent.getIndex(node, true);
		try {
		    parent.remove(node);
		} catch (IllegalArgumentException e) {}
		if (idx >= 0) {
			treeModel.nodesWereRemoved(parent, new int[] { idx }, new TreeNode[] { node });
		}
    }
    
	/**
	 * Excluded event types are always pushed and leave the gate alone. Any other event is dropped,
	 * returning false, while the gate is closed and an accept is active. Otherwise it is pushed
	 * and the gate closes until a reply reopens it.
	 */
	private synchronized boolean intPushEvent(CobolEventCouple couple, int eventType) {
		boolean pushed = false;
		if (isExcludedEvent(eventType)) {
			pushEvent(couple);
			pushed = true;
		} else {
			if (!pushEventEnabled && getActiveAccept()) {
				// do nothing
            } else {
                pushEvent(couple);
                pushEventEnabled = false;
                pushed = true;
            }
		}
		return pushed;
	}

    private synchronized void setPushEventEnabled(boolean enabled) {
        pushEventEnabled = enabled;
    }
 
	/**
	 * The first event pushed after arming takes the answer marker: the state becomes
	 * ANSWER_EVENT_RESPONSE, and that value is written into the event's other field.
	 */
	@Override
	protected void pushEvent(CobolEventCouple couple) {
		if (eventGenerationState == ANSWER_EVENT) {
			eventGenerationState = ANSWER_EVENT_RESPONSE;
			couple.getRemoteRecordAccept().setOther("" + this.eventGenerationState);
		}
		super.pushEvent(couple);
	}

    /**
     * Reports a cancelled edit of the first selected node as event 16394.
     */
    @Override
    public void cancelEditing(TreeViewEvent event) {
       TreeViewNode node = (TreeViewNode)lastSelectedPaths[0].getLastPathComponent();
       pushEvent(new CobolEventCouple(this, 
            new RemoteRecordAccept(7, 0, 16394, (short) 0, node.getId(), false, false, true)));
    }

    /**
     * Leave events: 16442 moves forward and 16441 moves backward, both naming the first selected
     * node.
     */
    private void outNext() {
    	TreeViewNode node = (TreeViewNode)lastSelectedPaths[0].getLastPathComponent();
    	pushEvent(new CobolEventCouple(this, 
                new RemoteRecordAccept(7, 0, 16442, (short) 0, node.getId(), false, false, false)));
    }

    private void outPrevious() {
    	TreeViewNode node = (TreeViewNode)lastSelectedPaths[0].getLastPathComponent();
    	pushEvent(new CobolEventCouple(this, 
                new RemoteRecordAccept(7, 0, 16441, (short) 0, node.getId(), false, false, false)));
    }

		/**
		 * Asks the program to start editing the first selected node (16392). The editor itself
		 * opens when the 16392 reply reaches handleResponse.
		 */
		@Override
		public void startEditing(TreeViewEvent event) {
			if (lastSelectedPaths == null || lastSelectedPaths.length <= 0) {
				return;
			}
			lastEditEvent = event;
			TreeViewNode node = (TreeViewNode) lastSelectedPaths[0].getLastPathComponent();
			pushEvent(new CobolEventCouple(this,
					new RemoteRecordAccept(7, 0, 16392,
							(short) 0, node.getId(), false, false, true)));
		}

    /**
     * The event is stored before the selection check, so the edit text is available to the
     * editor-term reply.
     */
    @Override
    public void stopEditing(TreeViewEvent event) {
       lastEditEvent = event;
       if (lastSelectedPaths == null || lastSelectedPaths.length <= 0) {
           return;
       }
        TreeViewNode node = (TreeViewNode)lastSelectedPaths[0].getLastPathComponent();
        pushEvent(new CobolEventCouple(this, 
            new RemoteRecordAccept(7, 0, 16393, (short) 0, node.getId(), false, false, true)));
    }

    /**
     * With a procedure and notifications enabled, every collapse is vetoed and sent as request
     * 16413 with data 1, and the reply performs it. If the selection lies inside the collapsing
     * subtree, the collapsing node is selected with the gate opened, so that selection event is
     * not dropped.
     */
    @Override
    public void treeWillCollapse(TreeExpansionEvent event)
            throws ExpandVetoException {
        if (notifyExpDisabled || !hasProcedure()) {
        	return;
        }
    	TreePath treePath = event.getPath();
		TreeViewNode node = (TreeViewNode) treePath.getLastPathComponent();
		intPushEvent(new CobolEventCouple(this,
				new RemoteRecordAccept(7, 0, 16413,
						(short) 1, node.getId(), false, false, true)), 16413);
		TreePath selectionPath = treeView.getSelectionPath();
		if (selectionPath != null && treePath.isDescendant(selectionPath)) {
			boolean old = pushEventEnabled;
			setPushEventEnabled(true);
			treeView.setSelectionPath(treePath);
			setPushEventEnabled(old);
		}
		throw new ExpandVetoException(event);
    }

    /**
     * With a procedure, an expansion is vetoed and sent as request 16413 with data 2, and the path
     * is remembered only if the request actually went out. A remembered path is let through
     * without another request, which lets the reply's own expandPath succeed.
     */
    @Override
    public void treeWillExpand(TreeExpansionEvent event)
    		throws ExpandVetoException {
        if (notifyExpDisabled || !hasProcedure()) {
        	return;
        }
        TreePath todexp = event.getPath();
        TreeViewNode node = (TreeViewNode) todexp.getLastPathComponent();
        if (dowillexpand.contains(todexp)) {
        	return;
        }
        if (intPushEvent(new CobolEventCouple(this,
				new RemoteRecordAccept(7, 0, 16413,
						(short) 2, node.getId(), false, false, true)), 16413)) {
            dowillexpand.add(todexp);
        }
		throw new ExpandVetoException(event);
    }

    @Override
    public void rightArrowPressedOnLeaf(TreeViewEvent event) {
        keyPressed(event.getKeyEvent());
    }

    /**
     * With a procedure, the change becomes selection request 16411 with its cause code. Changes
     * made by this code (code 0) are always pushed, while user changes pass through the gate.
     * Without a procedure the node is selected directly.
     */
    @Override
    public void valueWillChange(TreeViewEvent event) { 
        TreeViewNode node = (TreeViewNode)event.getPaths()[0].getLastPathComponent();
        if (hasProcedure()) {
	    	short code = isProgramEvt ? 0 : treeView.getChangeSelectionCause();
	    	isProgramEvt = false;
	        RemoteRecordAccept rra = new RemoteRecordAccept(7, 0, 
	        		16411, code, 
	        		node.getId(), false, false, true);
	        CobolEventCouple cec = new CobolEventCouple(this, rra);
	    	if (code == 0) {
	    		pushEvent(cec);
	    	} else {
	    		intPushEvent(cec, 16411);
	    	}
        } else {
            selectNode(node);
            isProgramEvt = false;
        }
    }

    /**
     * Finds the node to report in 16412. A mouse change reports the last mouse-selected node.
     * Otherwise, a selection of the same size reports the first new node, a smaller one the first
     * old node missing from the new set, and a larger one the first new node missing from the old.
     * For example, old {3, 5} and new {3} reports 5.
     */
    @Override
    public void multipleSelectionChanged(TreeViewEvent event) {
    	short code = isProgramEvt ? 0 : treeView.getChangeSelectionCause();
    	isProgramEvt = false;
    	TreeViewNode leftChanged = null;
        TreePath[] newPaths = event.getPaths();
        TreePath treePath;
        if (code == 1 && (treePath = treeView.getLastMouseSelectedPath()) != null) { // mouse selection
        	leftChanged = (TreeViewNode) treePath.getLastPathComponent();
        } else {
	        int selection = lastSelectedPaths != null ? lastSelectedPaths.length : 0;
			int newSelection = newPaths != null ? newPaths.length : 0;
	        if (selection == newSelection) {
	            leftChanged = (TreeViewNode) newPaths[0].getLastPathComponent();
	        } else if (selection > newSelection) {
	            if (newSelection > 0) {
		            for (int j = 0; j < lastSelectedPaths.length; j++) {
		                TreePath oldPath = lastSelectedPaths[j];
                        boolean found = false;
		                for (int i = 0; i < newPaths.length; i++) {
		                    if (oldPath.getLastPathComponent() == 
		                            newPaths[i].getLastPathComponent()) {
		                        found = true;
		                        break;
		                    }
		                }
		                if (!found) {
		                    leftChanged = (TreeViewNode) oldPath.getLastPathComponent();
		                    break;
		                }
		            }
	            } else {
	                leftChanged = (TreeViewNode) lastSelectedPaths[0].getLastPathComponent();
	            }
	        } else {
	            if (selection > 0) {
		            for (int j = 0; j < newPaths.length; j++) {
		                TreePath newPath = newPaths[j];
                        boolean found = false;
		                for (int i = 0; i < lastSelectedPaths.length; i++) {
		                    if (newPath.getLastPathComponent() == 
		                            lastSelectedPaths[i].getLastPathComponent()) {
		                        found = true;
		                        break;
		                    }
		                }
		                if (!found) {
		                    leftChanged = (TreeViewNode) newPath.getLastPathComponent();
		                    break;
		                }
		            }
	            } else {
	                leftChanged = (TreeViewNode) newPaths[0].getLastPathComponent();
	            }
	        }
        }
        lastSelectedPaths = newPaths;
        if (lastSelectedPaths != null && lastSelectedPaths.length > 1) {
        	// Sorting by node id gives getProp 396 and the other readers of lastSelectedPaths a
        	// stable order.
        	Arrays.sort(lastSelectedPaths, (path1, path2) -> {
	      		TreeViewNode n1 = (TreeViewNode) path1.getLastPathComponent();
	      		TreeViewNode n2 = (TreeViewNode) path2.getLastPathComponent();
	      		return n1.getId() - n2.getId();
	    	});
        } 
    	RemoteRecordAccept rra = new RemoteRecordAccept(7, 0, 
          		16412, code, 
          		leftChanged != null ? leftChanged.getId() : 0, false, false, true);
    	pushEvent(new CobolEventCouple(this, rra));
    }

    @Override
    public boolean isInputField() {
        return true;
    }

    @Override
    public String getType() {
        return "treeview";
    }

    /**
     * Converts the event point by the tracked scroll offsets; with xPos 30, a click at x = 100
     * gives 70.
     */
    @Override
    public Point getReferencedPopupLocation(MouseEvent e) {
        return new Point(e.getX() - xPos, e.getY() - yPos);
    }
    
	/**
	 * Before initialize only the field is set, and initialize hands it to the tree.
	 */
	@Override
	public void setName(String name) { 
		if (treeView != null) {
			treeView.setName(name);
		} else {
        	this.name = name;
		}
	}

	/**
	 * A tree table, or a mode of 0, is forced to mode 1, which means single selection.
	 */
	private void setSelectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
		if (treeView != null) {
			int mode = treeTableView != null || selectionMode == 0 ? 1 : selectionMode;
			switch (mode) {
				case SINGLE_INTERVAL_SELECTION : {
			        treeView.setSelectionMode(TreeSelectionModel.CONTIGUOUS_TREE_SELECTION);
					break;
				}
				case MULTIPLE_INTERVAL_SELECTION : {
			        treeView.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
					break;
				}
				default : {
			        treeView.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
				}
			}
		}
	}

	/**
	 * After a sort, the expanded paths collected in the event are reapplied without sending
	 * requests.
	 */
	@Override
	public void tableSorted(TreeViewEvent event) {
		setExpandedPaths(event.getExpandedPaths());
	}

	/**
	 * Only the first enumeration of expanded paths in the event is used.
	 */
	@Override
	public void expandAll(TreeViewEvent event) {
		Enumeration<TreePath> paths = event.getExpandedPaths().get(0);
		expandAll(paths, false);
	}

	/**
	 * With a procedure, sends one expand request per path; lastEnum arms the answer marker on the
	 * final one. Without a procedure, collects the nodes and expands them locally.
	 */
	private void expandAll(Enumeration<TreePath> paths, boolean lastEnum) {
		if (hasProcedure()) {
			while (paths.hasMoreElements()) {
				TreePath path = paths.nextElement();
				TreeViewNode node = (TreeViewNode) path.getLastPathComponent();
				if (lastEnum && !paths.hasMoreElements()) {
					eventGenerationState = ANSWER_EVENT;
				}
				pushEvent(new CobolEventCouple(this,
						new RemoteRecordAccept(7, 0, 16413,
								(short) 2, node.getId(), false, false, true)));
			}
		} else {
			ArrayList<TreeViewNode> toexpand = new ArrayList<TreeViewNode>();
			while (paths.hasMoreElements()) {
				TreePath path = paths.nextElement();
				TreeViewNode node = (TreeViewNode) path.getLastPathComponent();
				toexpand.add(node);
			}
			expandNodes(toexpand, 2);
		}
	}

	/**
	 * Adds the search field's font to the fonts the zoom layout scales, next to the base class's
	 * fonts.
	 */
	@Override
	protected void addZoomLayoutDataFonts(ZoomLayout.ZoomLayoutData zoomLayoutData) {
		super.addZoomLayoutDataFonts(zoomLayoutData);
		zoomLayoutData.putAdditionalOrigFont(new ZoomLayout.FontProvider() {
			
			@Override
			public void setFont(Font f) {
				getTreeViewPanel().getSearchPanel().setSearchTextFont(f);
			}
			
			@Override
			public Font getFont() {
				return getTreeViewPanel().getSearchPanel().getSearchTextFont();
			}
		});
	}

	/**
	 * Unwraps the MassUpdatePanel stored as guiComponent, and returns null before initialize.
	 */
	private TreeViewPanel getTreeViewPanel() {
		if (guiComponent != null) {
			return (TreeViewPanel) ((MassUpdatePanel) guiComponent).getComponent();
		}
		return null;
	}

    /**
     * A drag mode above 0 makes this control the tree's drag component; 0 or less removes it.
     */
    @Override
    public void setDragMode(int dragmode) {
    	this.dragmode = dragmode;
    	if (treeView != null) {
    		if (this.dragmode > 0) {
    			treeView.setDragComponent(this);
    		} else {
    			treeView.setDragComponent(null);
    		}
    	}
    }

	/**
	 * Drag data is the first selected node's id, or 0 when nothing is selected.
	 */
	@Override
	public RemoteRecordAccept getDragRRA() {
        TreeViewNode node = lastSelectedPaths != null && 
            lastSelectedPaths.length > 0 ? 
	           (TreeViewNode) lastSelectedPaths[0].getLastPathComponent() : null;
        int data1 = 0;
        if (node != null) {
        	data1 = node.getId();
        }
		return new RemoteRecordAccept(7, 0, 17042, 
				(short) 0, data1, false, false, true);
	}

	/**
	 * Drop data is the tree's drop row for the point, as computed by getDropRow.
	 */
	@Override
	public RemoteRecordAccept getDropRRA(Point point) {
        int dropRow = treeView.getDropRow(point);
		return new RemoteRecordAccept(7, 0, 17043, 
				(short) 0, dropRow, false, false, true);
	}

	@Override
	public JComponent getDragDropComponent() {
		if (treeView != null) {
			return treeView.getDragDropComponent();
		}
		return null;
	}
	
}
