/*
 * A status bar control that shows a row of panels in one Swing container, driven by numeric
 * property calls from the host. Each panel is a PanelElement in panelSB, and one setProp entry
 * point routes each id to it. Until endloadParams runs, most ids are only queued; loadProps then
 * replays them as text first, then style, then the rest. Each setter targets pecurrent: the panel
 * picked by id 168, or the first panel lacking that field, or a newly appended one. Once the
 * component exists, repaintElement and changePanelStatusBar give the panel's label its size,
 * border, icon, alignment and colors. paintComponent rescales the widths when the window is
 * resized.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class RemoteStatusBar extends RemoteBaseGUIControl {

	/**
	 * State of one panel; a null field means "not set yet", which setProp uses to find the first
	 * panel still needing that value. width is in cells and is turned into pixels by multiplying
	 * by cellWidth; offset is the pixel start that repaintElement records in grip mode.
	 */
	private class PanelElement {
		Float width = null;
		Integer style = null;
		String text = null;
		Image bitmap = null;
		Integer bitmapId;
		Integer bitmapNumber = null;
		Integer bitmapWidth = null;
		String bitmapAlign = null;
		String align = null;
		ColorCmp color = null;
		int offset;
		String hint = null;
	}

	/**
	 * Label that renders one panel and forwards mouse-enter, exit and single-click to the owning
	 * control only when that control asks for mouse notification.
	 */
	public class STLabel extends JLabel {

		int panelindex;
		RemoteBaseGUIControl parent = null;

		public STLabel(int iindex, RemoteBaseGUIControl iparent) {
			super();
			parent = iparent;
			// Stored one-based so the double-click event carries the panel number, e.g. the label
			// built for list index 0 reports 1.
			panelindex = iindex + 1;

			addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
					if (parent != null && parent.getNotifyMouse()) {
						parent.mouseEntered(e);
					}
				}

				public void mouseExited(MouseEvent e) {
					if (parent != null && parent.getNotifyMouse()) {
						parent.mouseExited(e);
					}
				}

				public void mouseClicked(MouseEvent e) {
					// Double-clicks are always queued as an event with the panel number, whether
					// or not mouse notification is on; other clicks are only forwarded.
					if (e.getClickCount() == 2) {
						CobolEventCouple cec = new CobolEventCouple(parent,
								new RemoteRecordAccept(7,
										96,
										17031,
										(short) panelindex, 0, false, false,
										true));
						pushEvent(cec);
					} else if (parent != null && parent.getNotifyMouse()) {
						parent.mouseClicked(e);
					}
				}
			});
		}

	}

	/**
	 * Style values tested in changePanelStatusBar: flat uses padding only, lowered and raised wrap
	 * it in a bevel, and any other value is drawn flat.
	 */
	public static final int SB_STYLE_FLAT = 0;
	public static final int SB_STYLE_LOWERED = 1;
	public static final int SB_STYLE_RAISED = 2;

	private boolean styleGrip;
	/**
	 * Ordered panels; an element's position plus one is the panel number that getProp(168) reports
	 * and id 168 selects.
	 */
	private Vector panelSB = new Vector();
	/**
	 * Zero-based panel chosen by id 168; -1 means no explicit choice, so each setter scans for the
	 * first panel lacking its field.
	 */
	private int panelIndex = -1;
	/**
	 * Cursors for runs of consecutive 170 or 171 calls: each repeated call moves to the next
	 * panel, and a different id resets them to -1.
	 */
	private int panelTextIndex = -1;
	private int panelWidthIndex = -1;
	private PanelElement pecurrent;
	/**
	 * Id of the previous setProp call, used to tell whether the current call continues a run of
	 * the same id.
	 */
	private Integer lastPropInteger;
	private JPanel gripPanel;
	/**
	 * Row count from setRowsCols; a value of 1 is raised to 1.5 the first time the height is
	 * queried.
	 */
	private float lines = 1f;
	private Color sbbackground;
	private Color sbforeground;
	/**
	 * Two pixels of left and right padding on every label, placed inside the bevel for the lowered
	 * and raised styles.
	 */
	private EmptyBorder eb = new EmptyBorder(0, 2, 0, 2);
	/**
	 * Pixels per width unit; cellWidthorig keeps the starting value so resize scaling is always
	 * computed from it rather than compounding.
	 */
	private float cellWidth;
	private float cellWidthorig;
	private float cellHeight;
	/**
	 * Baseline bounds from saveOrigBounds; paintComponent compares the current width to this to
	 * scale cellWidth.
	 */
	private Rectangle origBounds;
	/**
	 * While false, setProp queues most ids instead of applying them; loadProps sets it true for
	 * the replay and endloadParams sets it false again.
	 */
	private boolean endload = false;
	/**
	 * Queues of deferred setProp calls, kept apart so loadProps can replay text, then style, then
	 * all other ids.
	 */
	private Vector proptext = new Vector();
	private Vector propstyle = new Vector();
	private Vector propelems = new Vector();

	public RemoteStatusBar(GuiFactoryImpl igf) {
		super(igf);
	}

	/**
	 * Ids 168 and 171 bypass the queue, so this reset of the panel selection takes effect at once.
	 */
	public void displayProp() {
		setProp(new Integer(168), "0", 0);
	}

	public float getDefaultHeight() {
		return 1f;
	}

	public float getDefaultWidth() {
		return 0f;
	}

	protected float paramgetDefaultWidth(ParamElementSize points, int charsize) {
		return 0f;
	}

	/**
	 * The argument is ignored; the first call with lines at 1 raises the field to 1.5 for good, so
	 * a 16-pixel font gives a 24-pixel bar.
	 */
	public int getGUIControlHeight(float lines) {
		if (this.lines == 1f) {
			this.lines = 1.5f;
		}
		return (int) (this.lines * font.getHeight());
	}

	public int getGUIControlWidth(float cols) {
		return 0;
	}

	/**
	 * Numeric results are returned as strings, and 0 when no panel is current. For 170 with no
	 * explicit selection, pecurrent is moved to the last panel as a side effect.
	 */
	public String getProp(int id) {
		String ret = null;
		int ri = 0;
		switch (id) {
		case 168:
			ri = (pecurrent == null ? 0 : panelSB.indexOf(pecurrent) + 1);
			break;
		case 169:
			ri = (pecurrent == null ? 0
					: ((pecurrent.style == null) ? 0 : pecurrent.style));
			break;
		case 170:
			if (panelIndex == -1 && panelSB.size() > 0) {
				pecurrent = (PanelElement) panelSB.lastElement();
			}
			ret = (pecurrent == null ? null : pecurrent.text);
			break;
		case 171:
			ri = (pecurrent == null || pecurrent.width == null ? 0 : pecurrent.width.intValue());
			break;
		case 297:
			ret = (pecurrent == null ? null : pecurrent.hint);
			break;
		default:
			ret = super.getProp(id);
		}
		if (ret != null) {
			return ret;
		}
		return String.valueOf(ri);
	}

	public String getTitle() {
		return "";
	}

	public String getValue() {
		return "";
	}

	/**
	 * The main window's status bar is detached before the guiComponent check, so that happens on
	 * every call, including when the component already exists.
	 */
	public void initialize() {

		cellWidth = ((RemoteDisplayWindow) parentWindow).getCellWidth();
		cellWidthorig = cellWidth;
		((RemoteDisplayWindow) parentWindow).getMainWindow()
				.removeStatusBar();
		
		if (guiComponent != null) {
			return;
		}
		PicobolStatusBar panel = new PicobolStatusBar(this);
		guiComponent = panel;
		super.intInitialize();
		// Computed after intInitialize; this call also applies the 1-to-1.5 line adjustment.
		cellHeight = getGUIControlHeight(1);
		// Bar colors fall back to the parent window's when neither a color nor a color index was
		// given to this control.
		if (getBackground() == null && getColorBackgroundIdx() < 0) {
			sbbackground = ((RemoteDisplayWindow) parentWindow).getBackground();
		} else {
			sbbackground = guiComponent.getBackground();
		}

		if (getForeground() == null && getColorForegroundIdx() < 0) {
			sbforeground = ((RemoteDisplayWindow) parentWindow).getForeground();
		} else {
			sbforeground = guiComponent.getForeground();
		}

		// Labels run left to right, each held at the fixed size set in changePanelStatusBar.
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		// The labels are built before the panel is handed to the main window together with its
		// pixel height.
		buildStatusBar();
		((RemoteDisplayWindow) parentWindow).getMainWindow()
				.addStatusBar(panel, getGUIControlHeight(1));
	}


	public Dimension loadDimension0() {
		return null;
	}

	public Dimension loadDimension0(Dimension dim) {
		return null;
	}

	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean b) {
	}

	protected void intFocusGained(boolean flag) {
	}
    
	/**
	 * Goes through id 168, so 0 clears the selection and n selects panel n, appending panels up to
	 * n if needed.
	 */
	public void setElementAt(int i) {
		setProp(new Integer(168), (new Integer(i))
				.toString(), 0);
	}

	public void setElementAt(int[] ai) {
		// Only the first entry is used; an empty array does nothing.
		if (ai.length > 0) {
			setElementAt(ai[0]);
		}
	}
	
	public void setImage(int viewWidth, int viewHeight, int id, int strip) {
	    int pos = 0;
	    // With no selection, the scan leaves pecurrent on the first panel without a bitmap id, or
	    // on the last panel if all have one. With an empty list it stays null and addPanelBitmap
	    // appends a panel.
	    if(panelIndex == -1) {
	    	pecurrent = null;
	    }
	    Image image = getLocalImage(id);
		if(panelIndex == -1){
		    for(int i = 0; i < panelSB.size(); i++) {
		    	pecurrent = (PanelElement)panelSB.elementAt(i);
		    	if (pecurrent.bitmapId == null) {
		    		break;
		    	}
		    }
		}
	    addPanelBitmap(image,id);	
	}  

	/**
	 * One deferred setProp call, replayed as it came by loadProps.
	 */
	private class PropElem {
		Integer key;
		String value;
		int length;

		public PropElem(Integer key, String value, int length) {
			this.key = key;
			this.value = value;
			this.length = length;
		}
	}

	public String setProp(Integer id, String sValue, int length) {
		// Before loading ends, every id except 168 and 171 is queued and "1" is returned with no
		// effect. The text queue is emptied whenever the previous queued id differed, so only the
		// latest run survives: 170 "A", 169 "0", 170 "B" leaves only "B".
		if (!endload && id.intValue() != 168
				&& id.intValue() != 171) {
			if (id.intValue() == 170) {
				if (lastPropInteger != null && !lastPropInteger.equals(id)) {
					proptext.removeAllElements();
				}
				proptext.add(new PropElem(id, sValue, length));
			} else if (id.intValue() == 169) {
				propstyle.add(new PropElem(id, sValue, length));
			} else {
				propelems.add(new PropElem(id, sValue, length));
			}
			lastPropInteger = id;
			return "1";
		}
		String r = "0";
		int value = -1;
		boolean bError = false;
		// Numeric ids fail quietly with "0" on bad input; 171 instead retries the value as a
		// float.
		try {
			value = Integer.parseInt(sValue);
		} catch (java.lang.NumberFormatException e) {
			bError = true;
		}
		// Leaving a run of 170 or 171 resets that run's cursor, so the next run starts again at
		// the first panel.
		if (lastPropInteger != null
				&& lastPropInteger.intValue() == 170) {
			if (!lastPropInteger.equals(id)) {
				panelTextIndex = -1;
			}
		}
		if (lastPropInteger != null
				&& lastPropInteger.intValue() == 171) {
			if (!lastPropInteger.equals(id)) {
				panelWidthIndex = -1;
			}
		}
		// Without an explicit selection each case must pick a panel itself; if it leaves pecurrent
		// null, loadNewElement appends one.
		if (panelIndex == -1) {
			pecurrent = null;
		}
		switch (id.intValue()) {
		case 163:
		    // Picks the first panel without an alignment; if every panel has one, the loop ends on
		    // the last panel, which is then overwritten. Cases 164, 166, 167, 169, 264 and 297
		    // scan the same way.
		    if(panelIndex == -1){
			    for(int i = 0; i < panelSB.size(); i++) {
			    	pecurrent = (PanelElement)panelSB.elementAt(i);
			    	if (pecurrent.align == null) {
			    		break;
			    	}
			    }
			}
			addPanelAlign(sValue);
			r = "1";
		    break;
		case 164:
		    if(panelIndex == -1){
			    for(int i = 0; i < panelSB.size(); i++) {
			    	pecurrent = (PanelElement)panelSB.elementAt(i);
			    	if (pecurrent.bitmapAlign == null) {
			    		break;
			    	}
			    }
			}
			addPanelBitmapAlign(sValue);
			r = "1";
		    break;
		case 166:
			if (!bError) {
			    if(panelIndex == -1){
				    for(int i = 0; i < panelSB.size(); i++) {
				    	pecurrent = (PanelElement)panelSB.elementAt(i);
				    	if (pecurrent.bitmapNumber == null) {
				    		break;
				    	}
				    }
				}
				addPanelBitmapNumber(value);
				r = "1";
			}
			break;
		case 167:
			if (!bError) {
			    if(panelIndex == -1){
				    for(int i = 0; i < panelSB.size(); i++) {
				    	pecurrent = (PanelElement)panelSB.elementAt(i);
				    	if (pecurrent.bitmapWidth == null) {
				    		break;
				    	}
				    }
				}
				addPanelBitmapWidth(value);
				r = "1";
			}
			break;
		case 168:
			if (!bError) {
				// Zero clears the selection and both run cursors, so following setters go back to
				// scanning.
				if (value == 0) {
					panelIndex = -1;
					pecurrent = null;
					lastPropInteger = null;
					panelTextIndex = -1;
					panelWidthIndex = -1;
				} else {
					// Queued properties are replayed first, while the old selection still holds,
					// and endload becomes true so later calls apply at once.
					loadProps();
					int pos = panelSB.size();
					int newpanel = 0;
					// compute maxwidth to add panels
					Rectangle rm = ((RemoteDisplayWindow) parentWindow)
							.getMainWindow().getBounds();
					// diff cancels the main window's extra width, leaving the display window's
					// width; divided by cellWidth it gives cells, e.g. 800 px at 8 px per cell
					// gives 100.
					int diff = (int) (rm.getWidth() - ((RemoteDisplayWindow) parentWindow)
							.getWidth());
					float maxwidth = (((int) rm.getWidth() - diff) / cellWidth);
					PanelElement pewidth = null;
					int extraWidth = 0;
					// Panels are only appended when the requested number is past the end of the
					// list and the list holds at most 128 entries.
					if (pos <= 128
							&& value - 1 >= panelSB.size()) {

						// Subtracts the widths of existing panels; pewidth ends on the last panel.
						for (int i = 0; i < pos; i++) {
							PanelElement pe = (PanelElement) panelSB
									.elementAt(i);
							if (pe.width != null) {
								maxwidth -= pe.width.floatValue();
							}
							pewidth = pe;
						}
						// If the existing panels use all the width, or the last has no width, the
						// last panel gives up half. With 100 cells and panels of 60 and 40,
						// maxwidth is 0, so the 40 becomes 20 and 20 cells remain.
						if (pewidth != null
								&& (maxwidth == 0 || pewidth.width == null)) {
							if (pewidth.width != null) {
								maxwidth = pewidth.width.floatValue() / 2;
							} else {
								maxwidth = maxwidth / 2;
							}
							pewidth.width = new Float(maxwidth);
							if (guiComponent != null) {
								repaintElement(pewidth);
							}

						}
						// split the remaining width among the new panels
						maxwidth = maxwidth / (value - panelSB.size());
						while (pos + newpanel <= 128
								&& value - 1 >= panelSB.size()) {
							// New panels copy the first panel's style, or are flat when the list
							// was empty.
							PanelElement pe = new PanelElement();
							if (panelSB.size() == 0) {
								pe.style = new Integer(SB_STYLE_FLAT);
							} else {
								pe.style = ((PanelElement) panelSB
										.elementAt(0)).style;
							}
							pe.width = new Float(maxwidth);
							panelSB.add(pe);
							newpanel++;
						}

					}
					// Converts to zero-based, e.g. value 3 selects element 2.
					panelIndex = value - 1;
					pecurrent = (PanelElement) panelSB.elementAt(panelIndex);

				}
				r = "1";
			}
			break;
		case 169:
			if (!bError) {
			    if(panelIndex == -1){
				    for(int i = 0; i < panelSB.size(); i++) {
				    	pecurrent = (PanelElement)panelSB.elementAt(i);
				    	if (pecurrent.style == null) {
				    		break;
				    	}
				    }
				}
			    // Unlike other setters, a style on an empty list adds no panel, because pecurrent
			    // stays null.
			    if (pecurrent != null)
			    	addPanelStyle(value);
			    r = "1";
			}
			break;
		case 170:
			// Three paths: the first call of a run with no selection starts at panel 0; a repeated
			// call moves to the next panel while one exists; otherwise, with no selection, the
			// scan finds the first panel lacking text or width. If none lacks them, pecurrent is
			// null and a panel is appended. With two panels that have widths, "A", "B", "C" land
			// on panels 1 and 2 and on a new third panel.
			if (panelIndex == -1 && panelTextIndex == -1 && panelSB != null
					&& panelSB.size() > 0) {
				for (int i = 0; i < panelSB.size(); i++) {
					pecurrent = (PanelElement) panelSB.elementAt(i);
					panelTextIndex = i;
					break;
				}
			} else if (lastPropInteger != null
					&& lastPropInteger.equals(id) && panelTextIndex >= 0
					&& panelSB != null
					&& panelSB.size() >= panelTextIndex + 2) {
				panelTextIndex++;
				pecurrent = (PanelElement) panelSB.elementAt(panelTextIndex);
			} else if (panelIndex == -1) {
				for (int i = 0; i < panelSB.size(); i++) {
					pecurrent = (PanelElement) panelSB.elementAt(i);
					panelTextIndex = i;
					if (pecurrent.text != null && pecurrent.width != null) {
						pecurrent = null;
					} else {
						break;
					}
				}
				if (pecurrent == null && panelSB != null) {
					panelTextIndex = panelSB.size();
				}
			}
			if (pecurrent == null && panelTextIndex == -1) {
				if (panelSB == null) {
					panelTextIndex = 0;
				} else {
					panelTextIndex = panelSB.size();
				}
			}
			addPanelText(sValue);
			r = "1";
			break;
		case 171:
			// A value that is not an integer is parsed as a float, so "12.5" is accepted.
			float v = -1f;
			if (bError) {
				bError = false;
				try {
					v = Float.parseFloat(sValue);
				} catch (java.lang.NumberFormatException e) {
					bError = true;
				}
			} else {
				v = value;
			}
			if (!bError) {
				// A width of zero clears every panel.
				if (v == 0) {
					removeAll();
					r = "1";
					break;
				}
				// A width that does not follow another width clears the list first, so a run
				// rebuilds it: "20", "30" gives exactly two panels of 20 and 30 cells.
				if (lastPropInteger != null
						&& !lastPropInteger.equals(id)) {
					removeAll();
				}
				// The same three-way cursor logic as for text, except that the scan looks only at
				// width.
				if (panelIndex == -1 && panelWidthIndex == -1 && panelSB != null
						&& panelSB.size() > 0) {
					for (int i = 0; i < panelSB.size(); i++) {
						pecurrent = (PanelElement) panelSB.elementAt(i);
						panelWidthIndex = i;
						break;
					}
				} else if (lastPropInteger != null
						&& lastPropInteger.equals(id) && panelWidthIndex >= 0
						&& panelSB != null
						&& panelSB.size() >= panelWidthIndex + 2) {
					panelWidthIndex++;
					pecurrent = (PanelElement) panelSB.elementAt(panelWidthIndex);
				} else if (panelIndex == -1) {
					for (int i = 0; i < panelSB.size(); i++) {
						pecurrent = (PanelElement) panelSB.elementAt(i);
						panelWidthIndex = i;
						if (pecurrent.width != null) {
							pecurrent = null;
						} else {
							break;
						}
					}
					if (pecurrent == null && panelSB != null) {
						panelWidthIndex = panelSB.size();
					}
				}
				if (pecurrent == null && panelWidthIndex == -1) {
					if (panelSB == null) {
						panelWidthIndex = 0;
					} else {
						panelWidthIndex = panelSB.size();
					}
				}
				addPanelWidths(v);
				r = "1";
			}
			break;
		case 260:
			// Cases 260 to 263 do not scan. With no selection they append a new panel; the flags
			// select foreground or background and whether an RGB value is forced.
			if (!bError) {
				addPanelColor(value, true, false, false);
				r = "1";
			}
			break;
		case 261:
			if (!bError) {
				addPanelColor(value, true, false, true);
				r = "1";
			}
			break;
		case 262:
			if (!bError) {
				addPanelColor(value, true, true, false);
				r = "1";
			}
			break;
		case 263:
			if (!bError) {
				addPanelColor(value, true, true, true);
				r = "1";
			}
			break;
		case 264:
			// Scans for the first panel without a color, then stores the value through
			// ColorCmp.setColor rather than by id.
			if (!bError) {
				if (panelIndex == -1) {
					for (int i = 0; i < panelSB.size(); i++) {
						pecurrent = (PanelElement) panelSB.elementAt(i);
						if (pecurrent.color == null) {
							break;
						}
					}
				}
				addPanelColor(value, false, false, false);
				r = "1";
			}
			break;
		case 297:
		    if(panelIndex == -1){
			    for(int i = 0; i < panelSB.size(); i++) {
			    	pecurrent =(PanelElement) panelSB.elementAt(i);
			    	if(pecurrent.hint == null){
			    		break;
			    	}
			    } 
			}
			addPanelHint(sValue);
			r = "1";
			break;
		default:
			// Ids this control does not handle go to the base control; the id is still recorded so
			// run tracking stays consistent.
			lastPropInteger = id;
			return super.setProp(id, sValue, length);
		}
		
		lastPropInteger = id;
		return r;
	}

	/**
	 * Every add method calls this first, so pecurrent is non-null afterwards; with nothing
	 * selected a fresh panel is appended.
	 */
	private void loadNewElement() {
		if (pecurrent == null) {
			pecurrent = new PanelElement();
			panelSB.add(pecurrent);
		}
	}

	/**
	 * Only stores the width in cells; unlike the other setters it does not repaint, so the value
	 * shows at the next build or resize pass.
	 */
	public void addPanelWidths(float width) {
		loadNewElement();
		if (pecurrent == null && panelSB.size() > 0) {
			pecurrent = (PanelElement) panelSB.elementAt(panelSB.size() - 1);
		}
		if (pecurrent != null) {
			pecurrent.width = new Float(width);
		}
	}

	public void addPanelText(String text) {
		loadNewElement();
		// Stored trimmed; until the Swing component exists, values are only recorded for
		// buildStatusBar to use.
		pecurrent.text = text.trim();
		if (guiComponent != null) {
			repaintElement(pecurrent);
		}

	}

	public void addPanelStyle(int index) {
		loadNewElement();
		pecurrent.style = new Integer(index);
		if (guiComponent != null) {
			repaintElement(pecurrent);
		}
	}

	public void addPanelBitmap(Image bitmap,int id) {
		loadNewElement();
		pecurrent.bitmapId = new Integer(id);
		// Id -1 clears the image together with its number, width and alignment; any other id
		// stores the image as given.
		if(id == -1){
			pecurrent.bitmap = null;
			pecurrent.bitmapNumber = null;
			pecurrent.bitmapWidth = null;
			pecurrent.bitmapAlign = null;
		}else{
			pecurrent.bitmap = bitmap;
		}
		if (guiComponent != null) {
			repaintElement(pecurrent);
		}
	}

	public void addPanelBitmapNumber(int index) {
		loadNewElement();
		pecurrent.bitmapNumber = new Integer(index);
		if (guiComponent != null) {
			repaintElement(pecurrent);
		}
	}

	public void addPanelBitmapWidth(int width) {
		loadNewElement();
		pecurrent.bitmapWidth = new Integer(width);
		if (guiComponent != null) {
			repaintElement(pecurrent);
		}
	}

	public void addPanelBitmapAlign(String align) {
		loadNewElement();
		// Upper-cased so changePanelStatusBar can match the first letter L, R, C, D or T whatever
		// the case of the input.
		pecurrent.bitmapAlign = new String(align.toUpperCase());
		if (guiComponent != null) {
			repaintElement(pecurrent);
		}
	}

	public void addPanelAlign(String align) {
		loadNewElement();
		pecurrent.align = new String(align.toUpperCase());
		if (guiComponent != null) {
			repaintElement(pecurrent);
		}
	}

	public void addPanelHint(String hint) {
		loadNewElement();
		pecurrent.hint = hint.trim();
		if (guiComponent != null) {
			repaintElement(pecurrent);
		}
	}


	public void setRowsCols(float rows, float cols) {
		// Only rows are kept; they drive the bar height.
		lines = rows;
	}

	public void setStyle(int iStyle, boolean bstyleGrip) {
		// Only bit 1 of the style matters. Turning the grip off removes an existing grip panel;
		// turning it on adds nothing here, as loadGripPanel runs during build or the first
		// repaint.
		if ((iStyle & 1) == 1) {
			styleGrip = bstyleGrip;
			if (!styleGrip && gripPanel != null) {
				PicobolStatusBar statusBar = (PicobolStatusBar) guiComponent;
				if (statusBar != null) {
					statusBar.remove(gripPanel);
				}
				gripPanel = null;
			}
		}
	}

	public void setTitle(String title) {
		// Only acts on an empty bar: it creates panel 1, flat, showing the title.
		if (panelSB.size() == 0) {
			setProp(ParamsValues.getParamValue("PANEL-INDEX"), "1", 0);
			setProp(ParamsValues.getParamValue("PANEL-STYLE"), "0", 0);
			setProp(ParamsValues.getParamValue("PANEL-TEXT"), title, title.length());
		}
	}

	public String setValue(String s) {
		return s;
	}


	public void setVisible(boolean b) {
		super.setVisible(b);
		// Inside an MDI panel, the parent must lay out again for the bar to show.
		if (b && isOnMdi()) {
			guiComponent.getParent().doLayout();
		}
	}

	public void setSize(int width, int height, boolean b) {
	}

	public void setLocation(int width, int height, boolean b) {
	}

	/**
	 * After this the panel lists are null, so no property call may follow.
	 */
	public void destroy() {
		super.destroy();
		PicobolStatusBar statusBar = (PicobolStatusBar) guiComponent;
		panelSB.removeAllElements();
		panelSB = null;
		proptext.removeAllElements();
		proptext = null;
		propstyle.removeAllElements();
		propstyle = null;
		propelems.removeAllElements();
		propelems = null;
		if (gripPanel != null) {
			gripPanel.removeAll();
			gripPanel = null;
		}
		if (guiComponent != null) {
			((PicobolStatusBar) guiComponent).removeAll();
		}
		statusBar = null;

	}

	public void handleResponse(int i, RemoteRecordAccept rra) {
	}

	public void handleResponse(int i, int j) {
	}

	public void setCols(float f) {
	}

	public void setRows(float f) {
	}

	private void removeAll() {
		PicobolStatusBar statusBar = (PicobolStatusBar) guiComponent;
		// Does nothing on an empty list; otherwise it drops every label and resets the selection
		// and both run cursors.
		if (panelSB.size() > 0) {
			panelSB.removeAllElements();
			if (guiComponent != null) {
				statusBar.removeAll();
				statusBar.repaint();
			}
			pecurrent = null;
			panelIndex = -1;
			panelTextIndex = -1;
			panelWidthIndex = -1;
		}
	}

	public void repaintElement(PanelElement panelelement) {
		// Uses the offset stored for the panel and the full window width.
		repaintElement(panelelement,panelelement.offset,0);
	}

	public int repaintElement(PanelElement panelelement,int offset,int newWidth) {
		PicobolStatusBar statusBar = (PicobolStatusBar) guiComponent;
		// get the index by search in panel list
		int index = panelSB.indexOf(panelelement);
		Component comp = null;
		boolean bnew = false;
		int newpos = 0;
		// grip is 1 when a grip panel is at the end of the bar; on an empty bar the grip is added
		// first, so labels are inserted before it.
		int grip = 0;
		if (styleGrip
				&& (((RemoteDisplayWindow) parentWindow).getResizable() || ((RemoteDisplayWindow) parentWindow)
						.getFixedAndAutoResizeDim())) {
			grip = 1;
			if (statusBar.getComponentCount() == 0) {
				loadGripPanel();
			}
		}

		// Only a panel that has a label or is the next to append is drawn: with two labels and no
		// grip, list index 3 is skipped and 0 is returned.
		if (!(statusBar.getComponentCount() - grip < index)) {
				// first map the index with bar element
			if ((statusBar.getComponentCount() - grip) > 0
					&& index < statusBar.getComponentCount()) {
				comp = statusBar.getComponent(index);
			}
			// reuse the existing label or create a new one
			STLabel label;
			// The label at the same position is reused when it is an STLabel; a new label is made
			// otherwise.
			if (comp == null || !(comp instanceof STLabel)) {
				bnew = true;
				label = new STLabel(index, this);
				label.setFont(font.getFont());
			} else {
				label = (STLabel) comp;
			}
			
			int width;
			if (newWidth == 0) {
				Rectangle rm = ((RemoteDisplayWindow) parentWindow)
						.getMainWindow().getBounds();
				int diff = (int) (rm.getWidth() - ((RemoteDisplayWindow) parentWindow)
						.getWidth());
				width = (int) rm.getWidth() - diff;
			} else {
				width = newWidth;
			}
			if (styleGrip
					&& (((RemoteDisplayWindow) parentWindow).getResizable() || ((RemoteDisplayWindow) parentWindow)
							.getFixedAndAutoResizeDim())) {
				// In grip mode the pixels used by earlier panels and the 17-pixel grip are removed
				// from the limit, and the offset is kept for later repaints.
				width = width - offset - 17;
				panelelement.offset = offset;
			}
			
			int element_width = changePanelStatusBar(panelelement, label,
					cellWidth, (int) cellHeight, width, newWidth);
			if (bnew == true) {
				if (statusBar.getComponentCount() == 0
						|| statusBar.getComponentCount() - grip == 0) {
					newpos = 0;
				} else {
					newpos = statusBar.getComponentCount() - grip;
				}
				// Inserted at count minus grip, which places it just before the grip.
				statusBar.add(label, newpos);
			}
			label.revalidate();
			return element_width;
		}
		return 0;
	}

	/**
	 * 
	 * @param panelelement
	 * @param label
	 * @param pdx
	 * @param pdy
	 * @param currentwidth
	 * @param newWidth
	 * @return panel real width
	 */
	public int changePanelStatusBar(PanelElement panelelement, STLabel label,
			float pdx, int pdy, int currentwidth, int newWidth) {
		// Returns the pixel width given to the label, which paintComponent adds up as the next
		// panel's offset.
		int style = 0;
		int width = 0;
		int align = -1;
		ImageIcon icon = null;
		int fg = -1;
		int bg = -1;
		
		if (panelelement.text != null && panelelement.text.trim().length() != 0) {
			label.setText(panelelement.text);
		} else {
			label.setText("");
		}
		// process width
		if (panelelement.width == null || panelelement.width.floatValue() < 0) {
			// A panel without a width takes the rest of the space: in grip mode with an offset it
			// gets the limit passed in; otherwise, with no newWidth, the window width minus
			// earlier fixed panels and the grip, and with newWidth set, newWidth itself.
			if(styleGrip && panelelement.offset > 0){
				width = currentwidth;
			}else{
				// n.b compute previous width
				PanelElement pefind = null;
				int prevwidth = 0;
				// Stops once it reaches this panel, so only panels before it count.
				for (int i = 0; i < panelSB.size() && pefind != panelelement; i++) {
					pefind = (PanelElement) panelSB.elementAt(i);
					if (panelelement != pefind && pefind.width != null && pefind.width.floatValue() > 0) {
						prevwidth += (int) (pefind.width.floatValue() * pdx);
					}
				}
				if (newWidth == 0) {
					Rectangle rm = ((RemoteDisplayWindow) parentWindow)
							.getMainWindow().getBounds();
					int diff = (int) (rm.getWidth() - ((RemoteDisplayWindow) parentWindow)
							.getWidth());
					width = (int) rm.getWidth() - diff - prevwidth;
					if (styleGrip
							&& (((RemoteDisplayWindow) parentWindow).getResizable() || ((RemoteDisplayWindow) parentWindow)
									.getFixedAndAutoResizeDim())) {
						width -= 17;
					}
				} else {
					width = newWidth;
				}
			}
		} else {
			// Cells times pixels per cell, capped at the limit: 10 cells at 8 px gives 80, cut to
			// 60 if only 60 remain.
			width = (int) (panelelement.width.floatValue() * pdx);
			if (width > currentwidth) {
				width = currentwidth;
			}
		}
		if (panelelement != null && panelelement.style != null) {
			style = panelelement.style.intValue();
		}

        // A non-positive width leaves the label's earlier sizes in place.
        if(width > 0){
        	Dimension dim = new Dimension(width, pdy);
        	label.setPreferredSize(dim);
        	label.setMinimumSize(dim);
        	label.setMaximumSize(dim);
        }
		if (style == 0) {
			label.setBorder(eb);
		} else if (style == 1) {
			label.setBorder(BorderFactory.createCompoundBorder(BorderFactory
					.createLoweredBevelBorder(), eb));
		} else if (style == 2) {
			label.setBorder(BorderFactory.createCompoundBorder(BorderFactory
					.createRaisedBevelBorder(), eb));
		} else {
			label.setBorder(eb);
		}
		// process bitmap
		if (panelelement.bitmap != null && panelelement.bitmapId.intValue() >= 0) {
			int imgWidth = 0;
			int imgIndex = 1;
			if (panelelement.bitmapWidth != null) {
				imgWidth = panelelement.bitmapWidth.intValue();
			}
			if (panelelement.bitmapNumber != null) {
				imgIndex = panelelement.bitmapNumber.intValue();
			}
			Image img = ScreenUtility.getImage(imgWidth, -1, panelelement.bitmap,
					imgIndex);
			if (img != null) {
				icon = new ImageIcon(img);
			} else {
				icon = null;
			}
		} else if (panelelement.bitmap == null) {
			icon = null;
		}
		label.setIcon(icon);
		label.setToolTipText(panelelement.hint);
		// The first letter chooses where the text sits relative to the icon; an unknown letter
		// leaves the previous setting.
		if (panelelement.bitmapAlign != null) {
			switch (panelelement.bitmapAlign.charAt(0)) {
			case 'L':
				align = SwingConstants.LEFT;
				break;
			case 'R':
				align = SwingConstants.RIGHT;
				break;
			case 'C':
				align = SwingConstants.CENTER;
				break;
			case 'D':
				align = SwingConstants.LEADING;
				break;
			case 'T':
				align = SwingConstants.TRAILING;
				break;
			}
			if (align != -1) {
				label.setHorizontalTextPosition(align);
			}
		}
		// The first letter chooses the label's own alignment, using the same letters as the bitmap
		// alignment.
		if (panelelement.align != null) {
			align = -1;
			switch (panelelement.align.charAt(0)) {
			case 'L':
				align = SwingConstants.LEFT;
				break;
			case 'R':
				align = SwingConstants.RIGHT;
				break;
			case 'C':
				align = SwingConstants.CENTER;
				break;
			case 'D':
				align = SwingConstants.LEADING;
				break;
			case 'T':
				align = SwingConstants.TRAILING;
				break;
			}
			if (align != -1) {
				label.setHorizontalAlignment(align);
			}
		}
		// Only the parts marked as set are applied, each turned into a palette color; parts left
		// at -1 get the bar's colors below.
		if (panelelement.color != null) {
			if(panelelement.color.isBackgroundSet()){
				bg = panelelement.color.getBackground();
			}
			if(panelelement.color.isForegroundSet()){
				fg = panelelement.color.getForeground();
			}
			if(fg != -1 || bg != -1){
				ColorCmp color = new ColorCmp();
				if (bg != -1) {
					if(ColorCmp.isRGB(bg)) {
						color.setBackRGB(bg);
					} else {
					    color.setBackground(bg);
					}
					int ncolor = ColorCmp.getRealColor(color.getBackground(),false);
					label.setBackground(gf.getRemotePalette().getDefaultColor(ncolor));
				}
				if (fg != -1) {
					if(ColorCmp.isRGB(fg)) {
						color.setForeRGB(fg);
					} else {
					    color.setForeground(fg);
					}
					int ncolor = ColorCmp.getRealColor(color.getForeground(), false);
					label.setForeground(gf.getRemotePalette().getDefaultColor(ncolor));
				} 
			}
		}
		if (bg == -1) {
			label.setBackground(sbbackground);
		}
		if (fg == -1) {
			label.setForeground(sbforeground);
		}
		return width;
	}

	/**
	 * Builds one opaque label per panel in list order; each later panel is capped at the full
	 * width minus the width returned for the panel just before it.
	 */
	public void buildStatusBar() {
		PicobolStatusBar panel = (PicobolStatusBar) guiComponent;
		STLabel label = null;
		PanelElement pe = null;

		// compute maxwidth to add panels
		Rectangle rm = ((RemoteDisplayWindow) parentWindow).getMainWindow()
				.getBounds();
		int diff = (int) (rm.getWidth() - ((RemoteDisplayWindow) parentWindow)
				.getWidth());
		int mainWidth = (int) rm.getWidth() - diff;
		int currentwidth = mainWidth;
		int panelwidth = 0;

		if (styleGrip
				&& (((RemoteDisplayWindow) parentWindow).getResizable() || ((RemoteDisplayWindow) parentWindow)
						.getFixedAndAutoResizeDim())) {
			currentwidth -= 17;
		}

		for (int i = 0; i < panelSB.size(); i++) {
			pe = (PanelElement) panelSB.elementAt(i);
			label = new STLabel(i, this);
			label.setFont(font.getFont());
			panelwidth = changePanelStatusBar(pe, label, cellWidth,
					(int) cellHeight, currentwidth, mainWidth);
			label.setOpaque(true);
			panel.add(label);
			currentwidth = mainWidth - panelwidth;
		}
		// Added last so the grip sits at the right end, after all labels.
		loadGripPanel();
	}

	/**
	 * grip panel
	 * 
	 * 
	 */
	class DrawCanvas extends JPanel {

		/**
		 * Draws diagonal white and gray lines in the bottom-right corner, all within 17 pixels of
		 * the edges.
		 */
		public void paintComponent(Graphics g) {
			g.setColor(Color.white);
			g.drawLine(getWidth() - 3, getHeight() - 17, getWidth() - 17,
					getHeight() - 3);
			g.drawLine(getWidth() - 3, getHeight() - 16, getWidth() - 16,
					getHeight() - 3);
			g.drawLine(getWidth() - 3, getHeight() - 12, getWidth() - 12,
					getHeight() - 3);
			g.drawLine(getWidth() - 3, getHeight() - 11, getWidth() - 11,
					getHeight() - 3);
			g.drawLine(getWidth() - 3, getHeight() - 7, getWidth() - 7,
					getHeight() - 3);
			g.drawLine(getWidth() - 3, getHeight() - 6, getWidth() - 6,
					getHeight() - 3);
			g.setColor(Color.gray);
			g.drawLine(getWidth() - 3, getHeight() - 5, getWidth() - 5,
					getHeight() - 3);
			g.drawLine(getWidth() - 3, getHeight() - 15, getWidth() - 15,
					getHeight() - 3);
			g.drawLine(getWidth() - 3, getHeight() - 10, getWidth() - 10,
					getHeight() - 3);
			g.setColor(Color.gray);
			g.drawLine(getWidth() - 3, getHeight() - 14, getWidth() - 14,
					getHeight() - 3);
			g.drawLine(getWidth() - 3, getHeight() - 9, getWidth() - 9,
					getHeight() - 3);
			g.drawLine(getWidth() - 3, getHeight() - 4, getWidth() - 4,
					getHeight() - 3);
		}

	}

	private void loadGripPanel() {
		PicobolStatusBar panel = (PicobolStatusBar) guiComponent;

		// The same condition used throughout to reserve 17 pixels: grip style on and the window
		// resizable or set to fixed and auto-resize.
		if (styleGrip
				&& (((RemoteDisplayWindow) parentWindow).getResizable() || ((RemoteDisplayWindow) parentWindow)
						.getFixedAndAutoResizeDim())) {
			// create grip panel
			DrawCanvas dc = new DrawCanvas();
			dc.setBackground(sbbackground);
			dc.setForeground(sbforeground);
			dc.setLayout(new BorderLayout());
			dc.doLayout();
			panel.add(dc);
			gripPanel = dc;
		}
	}

	public void paintComponent() {
		// A width of 0 makes the resize pass use the component's current width.
		paintComponent(0, 0);
	}

	public void paintComponent(int width, int height) {
		if (((RemoteDisplayWindow) parentWindow).getResizable()
				|| ((RemoteDisplayWindow) parentWindow).getFixedAndAutoResizeDim()) {
			PanelElement pe = null;
			int newWidth = 0;
			float oldCellWidth = cellWidth;
			// Scales cellWidth by the percentage change from the saved width: 800 to 1000 is +25%,
			// so 8 px per cell becomes 10.
			if (width > 0 && origBounds != null && origBounds.width > 0) {
				float ratio = 0;
				ratio = (((float) width - origBounds.width) / origBounds.width) * 100;
				cellWidth = cellWidthorig + ((cellWidthorig * ratio) / 100);
			}
			// A relayout happens when no width was given, the cell width changed, no baseline
			// exists, or the bar is in an MDI panel with a zero-width baseline.
			if (width == 0 || oldCellWidth != cellWidth
					|| origBounds == null
					|| (origBounds.width == 0 && isOnMdi())) {
				if (width == 0) {
					width = (int) guiComponent.getBounds().getWidth();
				}
				for (int i = 0; i < panelSB.size(); i++) {
					pe = (PanelElement) panelSB.elementAt(i);
					// The running total of returned widths becomes each later panel's offset,
					// while width stays the total available.
					newWidth += repaintElement(pe, newWidth, width);
				}
			}
			if (gripPanel != null) {
				gripPanel.doLayout();
			}
		}
	}

	public boolean isInputField() {
		return false;
	}

	public String getType() {
		return "statusbar";
	}

	private void addPanelColor(int color, boolean byId, boolean def, boolean rgb) {
		loadNewElement();
		// A color value of 0 sets the panel's color to null.
		pecurrent.color = setColor(pecurrent.color, color, byId, def, rgb);
		if (guiComponent != null) {
			repaintElement(pecurrent);
		}
	}

	/**
	 * The existing ColorCmp is reused, so foreground and background given in separate calls add
	 * up; with the rgb flag off, ColorCmp.isRGB decides which setter is used.
	 */
	private ColorCmp setColor(ColorCmp cc, int color, boolean byId,
			boolean def, boolean rgb) {
		ColorCmp ret = null;
		if (color == 0) {
			ret = null;
		} else if (byId) {
			if (cc == null) {
				ret = new ColorCmp(true);
			} else {
				ret = cc;
			}
			if (def) {
				if (rgb || ColorCmp.isRGB(color)) {
					ret.setBackRGB(color);
				} else {
					ret.setBackground(color);
				}
			} else {
				if (rgb || ColorCmp.isRGB(color)) {
					ret.setForeRGB(color);
				} else {
					ret.setForeground(color);
				}
			}
		} else {
			if (cc == null) {
				ret = new ColorCmp(true);
			} else {
				ret = cc;
			}
			ret.setColor(color, true);
		}
		return ret;
	}

	/**
	 * Replays the queues, resets both run cursors, then turns queuing back on for the next batch.
	 */
	public void endloadParams() {
		PropElem temp = null;
		int i = 0;
		loadProps();
		panelTextIndex = -1;
		panelWidthIndex = -1;
		endload = false;
	}
	
	public void loadProps() {
		// Set first so the replayed setProp calls are applied instead of being queued again; the
		// queues are emptied afterwards.
		endload = true;
		PropElem temp = null;
		int i = 0;
		for (i = 0; i < proptext.size(); i++) {
			temp = (PropElem) proptext.elementAt(i);
			setProp(temp.key, temp.value, temp.length);
		}
		for (i = 0; i < propstyle.size(); i++) {
			temp = (PropElem) propstyle.elementAt(i);
			setProp(temp.key, temp.value, temp.length);
		}
		for (i = 0; i < propelems.size(); i++) {
			temp = (PropElem) propelems.elementAt(i);
			setProp(temp.key, temp.value, temp.length);
		}
		proptext.removeAllElements();
		propstyle.removeAllElements();
		propelems.removeAllElements();
	}

	public void saveOrigBounds() {
		// Sets the baseline for resize scaling; a baseline of zero width turns scaling off, since
		// paintComponent requires a positive width.
		if (guiComponent != null) {
			origBounds = guiComponent.getBounds();
		}
	}
	
	private boolean isOnMdi() {
		return guiComponent != null && guiComponent.getParent() instanceof MDIPanel;
	}

}
