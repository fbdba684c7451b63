/*
 * Keeps an ordered list of status bar panel descriptions (`PanelElement`) and shows each one as an
 * `STLabel` inside a `PicobolStatusBar`, followed by an optional resize grip (`DrawCanvas`).
 * `setProp` changes the current panel `pecurrent` for numbered keys. Key 168 selects a panel
 * explicitly and creates any missing panels up to that number. When no panel is selected, most
 * keys pick the first panel that lacks that attribute, or else the last panel. `initialize` builds
 * all labels once through `buildStatusBar`. After that, each attribute change calls
 * `repaintElement`, which updates that panel's label or inserts a new one ahead of the grip.
 * `getProp` reads the current panel's values back.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Vector;

public class RemoteStatusBar
extends RemoteBaseGUIControl
{
	public final String rcsid = "$Id: RemoteStatusBar.java 16580 2013-09-20 14:25:49Z devuser $";	//NOSONAR
	
	/**
	 * Panel border styles; `changePanelStatusBar` maps `LOWERED` to border code 1 (dark top/left,
	 * light bottom/right) and `RAISED` to code 2 (the reverse).
	 */
	public static final int SB_STYLE_FLAT = 0;
	public static final int SB_STYLE_LOWERED = 1;
	public static final int SB_STYLE_RAISED = 2;

	/**
	 * Alignment codes set on labels by `changePanelStatusBar` and compared in `STLabel.paint`; -1
	 * on a label means no alignment was set.
	 */
	int LEFT			= 0;
	int RIGHT			= 1;
	int CENTER			= 2;
	int LEADING			= 3;
	int TRAILING		= 4;

	/**
	 * When true and the window is resizable, a grip panel follows the labels and 17 px are kept
	 * free for it; only `setStyle` with an odd style value changes it.
	 */
	private boolean styleGrip;

	/**
	 * One panel's requested attributes; a null field means "not set yet", which the search loops
	 * in `setProp` use to choose the panel that receives the next value of that kind.
	 */
	private class PanelElement {
		Float width 			= null;
		Integer style			= null;
		String text				= null;
		Image bitmap			= null;
		Integer bitmapId;
		Integer bitmapNumber	= null;
		Integer bitmapWidth		= null;
		String bitmapAlign		= null;
		String align			= null;
		ColorCmp color			= null;
	}
	/**
	 * Lightweight component that paints one panel: optional background fill, a 1 px bevel border,
	 * then text and image placed by the alignment codes.
	 */
	public class STLabel extends Component implements PicobolWidget {
		Image image;
		String text;
		int textwidth;
		int originalImageWidth;
		int originalImageHeight;
		int scaleX;
		int scaleY;
		Dimension size = null;
		LocalFontCmp font;
		int panelindex;
		int align = -1;
		int textPosition = -1;
		int border = -1;
		ColorCmp color;
		private boolean activated;
		private boolean selfAct;
		private BorderedFrame.MyWindow grandParent;
		/**
		 * The stored index is 1-based, so a double click reports panel 1 for the first label.
		 */
		public STLabel(int pi) {
			panelindex = pi + 1;
			if (panelindex >= 0) {
				addMouseListener(new MouseAdapter()
				{
					public void mousePressed(MouseEvent e)
					{
						if (e.getClickCount()==2) {
							try {
								// The event sent to the parent carries this label's 1-based panel
								// number; an `IOException` while sending is ignored.
								getParentBGW().controlfireevent(RemoteStatusBar.this, new RemoteRecordAccept(7, 0x60, 0x4287, (short)panelindex, 0, false, false, true));
							} catch (IOException ie) {
							}
						}
					}
				});
			}
		}
		public void setHorizontalTextPosition(int pos) {
			textPosition = pos;
		}
		public void setHorizontalAlignment(int alignment) {
			align = alignment;
		}
		public void setBorder(int borderType) {
			border = borderType;
		}
		/**
		 * Stores a copy, so later widening in `setImage` changes the preferred size without
		 * touching the caller's `Dimension`.
		 */
		public void setSize(Dimension s) {
			size = new Dimension(s);
			super.setSize(size);
		}
		public void setFont(LocalFontCmp f) {
			font = f;
			super.setFont(f.getFont());
		}
		/**
		 * Layout sizes come only from `setSize`; before that, both preferred and minimum size are
		 * null.
		 */
		public Dimension getPreferredSize() {
			return size;
		}
		public Dimension getMinimumSize() {
			return size;
		}
		/**
		 * The text width is only computed when a font was set first, which `buildStatusBar` and
		 * `repaintElement` do right after creating the label.
		 */
		public void setText(String txt) {
			text = txt;
			if (text!=null) {
				if (font!=null) {
					textwidth = font.computeScreenWidth(text);
				}
			}
		}
		/**
		 * If the image is wider than the label, the stored size grows to the image width so the
		 * layout makes room for it.
		 */
		public void setImage(Image img) {
			image = img;
			if (image!=null) {
				originalImageWidth = image.getWidth(this);
				originalImageHeight = image.getHeight(this);
				if (size != null && size.width < originalImageWidth) {
					size.width = originalImageWidth;
				}
			}
		}
		public void setColor(ColorCmp c) {
			color = c;
		}
		/**
		 * Text is drawn with its baseline at half the label height plus half the font height, so
		 * it sits roughly centred vertically.
		 */
		public void paint(Graphics g) {
			int ofs = 0;
			int startdraw = 0;
			boolean dofillrec = true;
			// A panel colour with a real background paints the whole label in that palette colour
			// and suppresses the plain fill used further down.
			if (color != null
			 && color.isBackgroundSet()
			 && color.getBackground()!=-1) {
				dofillrec = false;
				Color savec = g.getColor();
				ColorCmp cok = new ColorCmp();
				int back = color.getBackground();
				if (ColorCmp.isRGB(back))
					cok.setBackRGB(back);
				else
					cok.setBackground(back);
				int bg = ColorCmp.getRealColor(cok.getBackground(), false);
				g.setColor(gf.getRemotePalette().getDefaultColor(bg));
				g.fillRect(0, 0, size.width, size.height);
				g.setColor(savec);
			}
			// Each bevel is four 1 px lines, with the right and bottom edges one pixel inside the
			// label (`gap`) so they stay within its bounds.
			if (border != -1) {
				Color savec = g.getColor();
				int gap = 1;
				if (border == 0x1) {
					g.setColor(Color.black);
					g.drawLine(0, 0, size.width - gap, 0);		// orizzontale up-left to up-right
					g.drawLine(0, 0, 0, size.height - gap);		// verticale up-left to bottom-left
					g.setColor(Color.white);
					g.drawLine(0, size.height - gap, size.width - gap, size.height - gap);		// orizzontale bottom-left to bottom-right
					g.drawLine(size.width - gap, 0, size.width - gap, size.height - gap);		// verticale up-right to bottom-right
				} else if (border == 0x2) {
					g.setColor(Color.white);
					g.drawLine(0, 0, size.width - gap, 0);		// orizzontale up-left to up-right
					g.drawLine(0, 0, 0, size.height - gap);		// verticale up-left to bottom-left
					g.setColor(Color.black);
					g.drawLine(0, size.height - gap, size.width - gap, size.height - gap);		// orizzontale bottom-left to bottom-right
					g.drawLine(size.width - gap, 0, size.width - gap, size.height - gap);		// verticale up-right to bottom-right
				}
				g.setColor(savec);
			}

			if (font!=null) {
				g.setFont(font.getFont());
			}

			if (text!=null && font!=null) {
				ofs = font.computeScreenWidth(text);
			}

			// With an image and a right/centre/trailing alignment, text and image are packed
			// against the right edge. For example, width 200, text 60, image 16 gives startdraw
			// 200-60-16-2 = 122.
			if (image!=null) {
				if (align != -1
				 && align != LEFT
				 && align != LEADING) {
					startdraw = size.width - ofs - originalImageWidth - 2;
				} else {
					startdraw = 0;
				}
				// A text position other than left/leading puts the image first with the text after
				// it; otherwise the text comes first and the image follows 2 px after the text
				// width.
				if (text!=null) {
					if (textPosition != -1
					 && textPosition != LEFT
					 && textPosition != LEADING) {
						g.drawImage(image, startdraw + 2, size.height/2 - originalImageHeight/2, originalImageWidth, originalImageHeight, this);
						g.drawString(text, startdraw + 2 + originalImageWidth, size.height/2+font.getHeight()/2);
					} else {
						g.drawString(text, startdraw, size.height/2+font.getHeight()/2);
						g.drawImage(image, startdraw + ofs + 2, size.height/2 - originalImageHeight/2, originalImageWidth, originalImageHeight, this);
					}
				} else {
					g.drawImage(image, ofs + 2,  size.height/2 - originalImageHeight/2, originalImageWidth, originalImageHeight, this);
				}
			} else {
				// Without an image, right-type alignment ends the text 2 px before the right edge;
				// anything else starts it at x 0.
				if (text!=null) {
					if (align != -1
					 && align != LEFT
					 && align != LEADING) {
						g.drawString(text, size.width-ofs-2, size.height/2+font.getHeight()/2);
					} else {
						g.drawString(text, 0, size.height/2+font.getHeight()/2);
					}
				} else
					if (dofillrec==true) {
						Color savec = g.getColor();
						int in = (border != -1) ? 1 : 0;
						g.setColor(getBackground());
						g.fillRect(in, in, size.width - 2 * in, size.height - 2 * in);
						g.setColor(savec);
					}
			}
		}
		/**
		 * Finds and caches the nearest `BorderedFrame.MyWindow` ancestor; it stays null while the
		 * label is not inside one, so the search repeats until such an ancestor exists.
		 */
		private BorderedFrame.MyWindow getGrandParent() {
            if (grandParent == null) {
            		Container p = getParent();
            		while (!(p instanceof BorderedFrame.MyWindow) && p != null) {
            			p = p.getParent();
            		}
                grandParent = (BorderedFrame.MyWindow)p;
            }
            return grandParent;
        }
		/**
		 * Events are passed to the enclosing window when there is one; only a label outside such a
		 * window handles them itself.
		 */
		protected void processEvent(AWTEvent e)
		{
			if (getGrandParent() == null) {
				super.processEvent(e);
			} else {
				grandParent.processEvent(e);
			}
		}
		/**
		 * Handles any event except key pressed, released and typed through the normal component
		 * path, so the label never consumes keystrokes this way.
		 */
		public void asyncProcessEvent(AWTEvent e) {
			if (e.getID() != KeyEvent.KEY_PRESSED
			 && e.getID() != KeyEvent.KEY_RELEASED
			 && e.getID() != KeyEvent.KEY_TYPED)
				super.processEvent(e);
		}

		public void setActiveAccept(boolean b) {
			activated = b;
		}
		public boolean getActiveAccept() {
			return activated;
		}
		public void setSelfAct(boolean b) {
			selfAct = b;
		}
		public boolean getSelfAct() {
			return selfAct;
		}
	}
	/**
	 * Panel descriptions in display order; position + 1 is the panel number used by key 168, by
	 * `getProp` and by the label's double-click event.
	 */
	private Vector panelSB 			= new Vector();
	/**
	 * 0-based index of the panel selected through key 168, or -1 when none is selected, in which
	 * case each `setProp` searches for its target panel.
	 */
	private int panelIndex 			= -1;
	/**
	 * Panel that the `addPanel*` methods change; `loadNewElement` appends a new panel when this is
	 * null.
	 */
	private PanelElement pecurrent	= null;
	private String lastProp			= null;

	/**
	 * Key of the previous `setProp` call, used by key 171 to decide whether a run of width
	 * settings starts a fresh panel list.
	 */
	private Integer lastPropInteger	= null;

	public RemoteStatusBar(GuiFactoryImpl gf) {
		super(gf);
	}

	/**
	 * Clears the panel selection through key 168 with value 0.
	 */
	public void displayProp()
	{
		setProp(new Integer(168), "0", 0);

	}  // end displayProp

	private Panel gripPanel;

	private float lines = 1;

	public float getDefaultHeight() {
		return 1;
	}
	public float getDefaultWidth() {
		return 0;
	}
	/**
	 * A row count of exactly 1 is raised to 1.5 on first use and stays so, giving 1.5 font
	 * heights: with a 14 px font the bar is 21 px high.
	 */
	public int getGUIControlHeight(float height)
	{
		if (lines == 1)
			lines = 1.5f;
		return (int)(lines * font.getHeight());
	}

	public int getGUIControlWidth(float width)
	{
		return 0;
	}

	/**
	 * Values are returned as strings; a numeric key with nothing set yields "0".
	 */
	public String getProp(int key) {
    //getProp

		String Return    =  "";
		int val = 0;
		String valstr = null;
		switch(key){
			case 168:
				if (pecurrent != null) {
					val = panelSB.indexOf(pecurrent) + 1;
				}
				break;
			case 169:
				if (pecurrent != null
				 && pecurrent.style != null) {
					val = pecurrent.style.intValue();
				}
				break;
			// Reading the text with no panel selected makes the last panel current as a side
			// effect; a panel without text also returns "0".
			case 170:
				if (panelIndex==-1 
				 && panelSB.size() > 0) {
					pecurrent = (PanelElement)panelSB.lastElement();
				}
				if (pecurrent != null
				 && pecurrent.text != null) {
					valstr = pecurrent.text;
				}
				break;
			case 171:
				if (pecurrent != null
				 && pecurrent.width != null) {
					// Returns 0 if the current panel has no width yet.
					val = pecurrent.width.intValue();
				}
				break;
			default:
				valstr = super.getProp(key);
		}
		// `valstr` is only set for text and for keys handled by the superclass; all other keys
		// return the number in `val`.
		if (valstr == null)
			Return = String.valueOf(val);
		else
			Return = valstr;
		return Return;
	}

	public String getTitle() {
		return "";
	}

	public String getValue() {
		return "";
	}

	public Dimension loadDimension0() {
		return null;
	}

	public void initialize()
	{
		((RemoteDisplayWindow)parentWindow).getMainWindow().removeStatusBar();
		// The status bar components are built only once per control.
		if (guiComponent!=null) return;

		guiComponent = new PicobolStatusBar(this);
		super.intInitialize();
		// The window colours are kept as the fallback for labels and the grip whose panel has no
		// colour of its own.
		sbbackground = ((RemoteDisplayWindow)parentWindow).getBackground();
		sbforeground = ((RemoteDisplayWindow)parentWindow).getForeground();
		((Panel)guiComponent).setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		buildStatusBar();
		((RemoteDisplayWindow)parentWindow).getMainWindow().addStatusBar((BorderedPanel)guiComponent, getGUIControlHeight(1.0f));
	}
	public boolean isSelfAct() {
		return false;
	}
	public void setBorder(boolean t) {
	}
	protected void intFocusGained(boolean restore) {
	}
	/**
	 * Selects the panel with this 1-based number through key 168, creating panels up to it if
	 * needed.
	 */
	public void setElementAt(int idx) {
		setProp(new Integer(168), new Integer(idx).toString(), 0);
	}

	/**
	 * Only the first index is used; an empty array changes nothing.
	 */
	public void setElementAt(int[] idxs) {
		if (idxs.length > 0)
			setElementAt(idxs[0]);
	}

	/**
	 * Uses the same target choice as the other attributes: the selected panel, or else the first
	 * panel without an image id, else the last panel.
	 */
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
		int i = 0;
		if (panelIndex == -1) {
			pecurrent = null; 
		}
		Image image = getLocalImage(imageId);
		if (panelIndex == -1) {
			for (i = 0; i<panelSB.size(); i++) {
				pecurrent = (PanelElement)panelSB.elementAt(i);
				if (pecurrent.bitmapId==null) {
					break;
				}
			}
		}
		addPanelBitmap(image,imageId);
	}

	/**
	 * Returns "1" when the key was applied and "0" when a numeric key got non-numeric text; keys
	 * this class does not handle go to the superclass.
	 */
	public String setProp(Integer key, String value, int length)
	{
    //Set property
		String Return    =  "0";
		int intValue = -1;
		boolean error = false;
		int i = 0;
		// Text values (align, text) ignore the parse failure; numeric keys check `error` and do
		// nothing when it is set.
		try { intValue = Integer.parseInt(value); } catch (NumberFormatException e) { error = true; }
		// With no selection, the target is chosen afresh on every call, so values set one after
		// another fill panels in order.
		if (panelIndex == -1) {
			pecurrent = null; 
		}

		switch(key.intValue()) {
			case 163: 			// ALIGN
				if (panelIndex == -1) {
					// Stops at the first panel with no alignment. If every panel has one,
					// `pecurrent` is left on the last panel, which is overwritten; a new panel is
					// added only when the list is empty.
					for (i = 0; i<panelSB.size(); i++) {
						pecurrent = (PanelElement)panelSB.elementAt(i);
						if (pecurrent.align==null) {
							break;
						}
					}
				}
				addPanelAlign(value);
				Return = "1";
				break;
			case 164:
				if (panelIndex == -1) {
					for (i = 0; i<panelSB.size(); i++) {
						pecurrent = (PanelElement)panelSB.elementAt(i);
						if (pecurrent.bitmapAlign==null) {
							break;
						}
					}
				}
				addPanelBitmapAlign(value);
				Return = "1";
				break;                
			case 166:
				if (!error) {
					if (panelIndex == -1) {
						for (i = 0; i<panelSB.size(); i++) {
							pecurrent = (PanelElement)panelSB.elementAt(i);
							if (pecurrent.bitmapNumber==null) {
								break;
							}
						}
					}
					addPanelBitmapNumber(intValue);
					Return = "1";
				}
				break;
			case 167:
				if (!error) {
					if (panelIndex == -1) {
						for (i = 0; i<panelSB.size(); i++) {
							pecurrent = (PanelElement)panelSB.elementAt(i);
							if (pecurrent.bitmapWidth==null) {
								break;
							}
						}
					}
					addPanelBitmapWidth(intValue);
					Return = "1";
				}
				break;
			// Selects panel `intValue` (1-based); 0 clears the selection.
			case 168:
				if (!error) {
					if (intValue==0) {
						panelIndex = -1;
						pecurrent = null; 
						lastPropInteger = null;
					} else {
						int numpanel = panelSB.size();
						int numpanelcreate = 0;
						// Free space is counted in cells: the main window width minus 10 px,
						// divided by the cell width.
						Rectangle rc = ((RemoteDisplayWindow)(parentWindow)).getMainWindow().getBounds();
						int insetsw = 10;
						int psbwidth = rc.width - insetsw;
						float widthdisp = psbwidth / ((RemoteDisplayWindow)parentWindow).getCellWidth(); 
						PanelElement pe = null;
						PanelElement pelast = null;
						int j = 0;
						// Panels are only created while the list holds 128 or fewer and the
						// requested number is beyond its end.
						if (numpanel <= 128) {
							if ((intValue-1) >= panelSB.size()) {
								for (j = 0; j<numpanel; j++) {
									pe = (PanelElement)panelSB.elementAt(j);
									if (pe.width != null) {
										widthdisp -= pe.width.floatValue(); 
									}
									pelast = pe;
								}
								if (pelast != null) {
									// If no cells are left, or the last panel has no width, the
									// last panel gets half of its own width (or half the free
									// cells) and the same amount is shared by the new panels.
									if (widthdisp == 0 || pelast.width == null) {
										if (pelast.width != null) {
											widthdisp = pelast.width.floatValue() / 2;
										} else {
											widthdisp = widthdisp / 2;
										}
										pelast.width = new Float(widthdisp);
										if (guiComponent != null) {
											repaintElement(pelast);
										}
									}
								}
								// Free cells are split evenly. For example, 80 free cells minus
								// one existing 20-cell panel leaves 60; asking for panel 4 creates
								// 3 panels of 20 cells each.
								int newpanel = intValue - (int)(panelSB.size());
								float widthnewpanel = widthdisp / newpanel; 
								// New panels copy the first panel's style, or `FLAT` when the list
								// was empty.
								while ((((numpanel + numpanelcreate) <= 128) && ((intValue-1) >= panelSB.size()))) {
									pe = new PanelElement();
									if (panelSB.size()==0) {
										pe.style = new Integer(SB_STYLE_FLAT);
									} else {
										pe.style = ((PanelElement)panelSB.elementAt(0)).style;
									}
									pe.width = new Float(widthnewpanel);
									panelSB.add(pe);
									numpanelcreate++;
								}
							}
						}
						// Selection is stored 0-based; the panel must exist by now.
						panelIndex = intValue-1;
						pecurrent = (PanelElement)panelSB.elementAt(panelIndex);
					}
				Return = "1";
				}
				break;
			case 169: // STYLE
				if (!error) {
					if (panelIndex == -1) {
						for (i = 0; i<panelSB.size(); i++) {
							pecurrent = (PanelElement)panelSB.elementAt(i);
							if (pecurrent.style==null) {
								break;
							}
						}
					}
					addPanelStyle(intValue);
					Return = "1";
				}
				break;
			case 170: // TEXT
				if (panelIndex == -1) {
					for (i = 0; i<panelSB.size(); i++) {
						pecurrent = (PanelElement)panelSB.elementAt(i);
						if (pecurrent.text==null) {
							break;
						}
					}
				}
				addPanelText(value);
				Return = "1";
				break;
			// Widths accept integers or decimals; 0 removes every panel.
			case 171:
				float ffValue = -1f;
				// An integer parse failure is retried as a float; only if that also fails is the
				// width ignored.
				if (error) {
					int idx = -1;
					error = false;
					try { ffValue = Float.parseFloat(value); } catch (NumberFormatException e) { error = true; }
				} else
					ffValue = (float)intValue;
				if (!error) {
					if (ffValue==0) {
						removeAll();
						Return = "1";
						break;
					}
					// A width key that follows a different key clears the list first, so
					// consecutive widths such as 20, 30, -1 build a new three-panel list, each
					// call appending one panel while nothing is selected.
					if (lastPropInteger != null
					 && lastPropInteger.equals(key)==false) {
						removeAll();
					}
					addPanelWidths(ffValue);
					Return = "1";
				}
				break;
			// Keys 260 to 263 skip the search, so with no panel selected each one appends a new
			// panel. They set foreground or background, by palette index or forced RGB.
			case 260:
				if (!error) {
					addPanelColor(intValue, true, false, false);
					Return = "1";
				}
				break;
			case 261:
				if (!error) {
					addPanelColor(intValue, true, false, true);
					Return = "1";
				}
				break;
			case 262:
				if (!error) {
					addPanelColor(intValue, true, true, false);
					Return = "1";
				}
				break;
			case 263:
				if (!error) {
					addPanelColor(intValue, true, true, true);
					Return = "1";
				}
				break;
			case 264: // COLOR
				if (!error) {
					// The combined colour key searches for the first panel without a colour, like
					// the other attributes.
					if (panelIndex == -1) {
						for (i = 0; i<panelSB.size(); i++) {
							pecurrent = (PanelElement)panelSB.elementAt(i);
							if (pecurrent.color == null) {
								break;
							}
						}
					}
					addPanelColor(intValue, false, false, false);
					Return = "1";
				}
				break;
			// Unknown keys are still recorded, so a later width key treats them as a change of
			// key.
			default:
				lastPropInteger = key;
				return super.setProp(key, value, length);
		}
		// Also recorded after a width of 0, so the next width key does not clear the list a second
		// time.
		lastPropInteger = key;
		return Return;
	}

	/**
	 * Appends a panel only when no target was chosen; otherwise the current panel is changed in
	 * place.
	 */
	private void loadNewElement() {
		if (pecurrent == null) {
			pecurrent = new PanelElement();
			panelSB.add(pecurrent);
		}
	}
	/**
	 * No repaint here, so a new width appears the next time this panel's label is refreshed or
	 * when the bar is built.
	 */
	public void addPanelWidths(float w) {
		loadNewElement();
		if (pecurrent == null
		 && panelSB.size() > 0) {
			pecurrent = (PanelElement)panelSB.elementAt(panelSB.size()-1);
		}
		if (pecurrent != null) {
			pecurrent.width = new Float(w);
		}
	}
	/**
	 * Text is trimmed, and the label is refreshed at once when the bar already exists.
	 */
	public void addPanelText(String s) {
		loadNewElement();
		pecurrent.text = s.trim();
		if (guiComponent!=null) 
			repaintElement(pecurrent);
	}
	public void addPanelStyle(int s) {
		loadNewElement();
		pecurrent.style = new Integer(s);
	}
	/**
	 * An id of -1 clears the image and its count, width and alignment; any other id stores the
	 * image as given.
	 */
	public void addPanelBitmap(Image img, int imgId) {
		loadNewElement();
		pecurrent.bitmapId = new Integer(imgId);
		if (imgId==-1) {
			pecurrent.bitmap = null;
			pecurrent.bitmapNumber = null;
			pecurrent.bitmapWidth = null;
			pecurrent.bitmapAlign = null;
		} else {
			pecurrent.bitmap = img;
		}
		if (guiComponent!=null) 
			repaintElement(pecurrent);
	}
	public void addPanelBitmapNumber(int bn) {
		loadNewElement();
		pecurrent.bitmapNumber = new Integer(bn);
		if (guiComponent!=null) 
			repaintElement(pecurrent);
	}
	public void addPanelBitmapWidth(int bw) {
		loadNewElement();
		pecurrent.bitmapWidth = new Integer(bw);
		if (guiComponent!=null) 
			repaintElement(pecurrent);
	}
	public void addPanelBitmapAlign(String ba) {
		loadNewElement();
		pecurrent.bitmapAlign = new String(ba.toUpperCase());
		if (guiComponent!=null) 
			repaintElement(pecurrent);
	}
	public void addPanelAlign(String ba) {
		loadNewElement();
		pecurrent.align = new String(ba.toUpperCase());
		if (guiComponent!=null) 
			repaintElement(pecurrent);
	}
	public void setRowsCols(float r, float c) {
		lines = r;
	}
	/**
	 * Only style values with bit 1 set (`LOWERED`) change the grip flag; turning it off removes an
	 * existing grip and lays the bar out again.
	 */
	public void setStyle(int s, boolean b) {
		if ((s & SB_STYLE_LOWERED) == SB_STYLE_LOWERED) {
			styleGrip = b;
			if (styleGrip==false
			 && gripPanel != null) {
				PicobolStatusBar psb = (PicobolStatusBar)guiComponent;
				if (psb != null) {
					psb.remove(gripPanel);
					psb.doLayout();
				}
				gripPanel = null;
			}
		}
	}
	/**
	 * Only an empty bar uses the title, creating panel 1 with style 0 and the title as its text.
	 */
	public void setTitle(String v) {
		if (panelSB.size() == 0) {
			setProp(ParamsValues.getParamValue("PANEL-INDEX"), "1", 0);
			setProp(ParamsValues.getParamValue("PANEL-STYLE"), "0", 0);
			setProp(ParamsValues.getParamValue("PANEL-TEXT"), v, v.length());
		}
	}
	public String setValue(String v) {
		return v;
	}

	public void destroy()
	{
	}

	public void handleResponse(int eventAction, int eventId) {
   // do nothing
 	}
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
		// do nothing
 	}
	public void setCols(float cols) {
		// do nothing
	}
	public void setRows(float cols) {
		// do nothing
	}
	public void setSize(int w, int h, boolean setOnComp)
	{
	}
	/**
	 * Clears both the descriptions and the components, and resets the selection; an empty list
	 * leaves everything untouched.
	 */
	private void removeAll()
	{
		PicobolStatusBar psb = (PicobolStatusBar)guiComponent;
		if (panelSB.size() > 0) {
			panelSB.removeAllElements();
			if (psb != null) {
				psb.removeAll();
				psb.doLayout();
			}
			pecurrent = null;
			panelIndex = -1;
		}
	}
	/**
	 * The label for a panel sits at the panel's list index among the bar's components, because the
	 * grip is always kept after the labels.
	 */
	public void repaintElement(PanelElement pe) {
		PicobolStatusBar psb = (PicobolStatusBar)guiComponent; 
		int index = panelSB.indexOf(pe);

		int grippanel = 0;
		STLabel label = null;
		boolean newlabel = false;
		// If the bar is still empty the grip is added first; the new label is then inserted at 0,
		// which pushes the grip to the end.
		if (styleGrip && ((RemoteDisplayWindow)parentWindow).getResizable()) {
			grippanel = 1;
			if (psb.getComponentCount()==0) {
				loadGripPanel();
			} else {
				Component jc = psb.getComponent(0);
				if (jc != null
				 && jc instanceof Panel)
					((Panel)jc).repaint();
			}
		}
		// Only an existing label or the one right after the last label is handled. With 2 labels
		// and a grip, panel index 2 finds the grip, not an `STLabel`, so a new label is inserted
		// at position 2; index 3 is skipped.
		if (psb.getComponentCount() - grippanel >= index) {
			Component jc = null;
			if (psb.getComponentCount() - grippanel > 0 
			&& index < psb.getComponentCount()) {
				jc = (Component)psb.getComponent(index);
			}
			if (jc != null
			 && jc instanceof STLabel) {
				label = (STLabel)jc;
			} else {
				newlabel = true;
				label = new STLabel(index);
				label.setFont(font);
			}
			float cellWidth = ((RemoteDisplayWindow)parentWindow).getCellWidth();
			float cellHeight = getGUIControlHeight(1);
			Rectangle rc = ((RemoteDisplayWindow)(parentWindow)).getMainWindow().getBounds();
			int oo = ((RemoteDisplayWindow)parentWindow).getMainWindow().getBounds().width;
			// Both widths come from the same window bounds, so this is 0 and the full window width
			// is available.
			int insetsw = rc.width - oo;
			int psbwidth = rc.width - insetsw;
			int widthdisp; 
			widthdisp = psbwidth; 
			if (styleGrip && ((RemoteDisplayWindow)parentWindow).getResizable()) {
				widthdisp = widthdisp - 17;
			}
			changePanelStatusBar(pe, label, cellWidth, (int)cellHeight, widthdisp);
			// New labels go just before the grip, or at position 0 when there are no labels yet.
			if (newlabel) {
				if (psb.getComponentCount() == 0
				|| psb.getComponentCount() - grippanel == 0) {
					index = 0;
				} else {
					index = psb.getComponentCount() - grippanel;
				}
				psb.add(label, index);
			}
			label.repaint();
			psb.doLayout();
		}
	}

	/**
	 * Applies one panel's attributes to a label and returns the pixel width it was given.
	 */
	public int changePanelStatusBar(PanelElement pe, STLabel label, float cw, int ch, int widthdisp) {
		Dimension dd = null;
		int width = 0;
		int style = 0;
		Image image = null;
		int fore = -1;
		int back = -1;
		// A null or negative width takes all available pixels. Otherwise width is cells times cell
		// width, capped: 12.5 cells × 8 px = 100 px, cut to 90 if only 90 are free.
		if (pe.width != null) {
			if (pe.width < 0) {
				width = widthdisp; 
			} else {
				width = (int)(((pe.width).floatValue()) * cw);
				if (width > widthdisp) {
					width = widthdisp; 
				}
			}
		} else {
			width = widthdisp;
		}
		if (pe.style != null) {
			style = pe.style.intValue();
		}
		// A zero width leaves the label's current size unchanged.
		if (width > 0) {
			dd = new Dimension(width, ch);
			label.setSize(dd);
		}
		if (pe.text != null && pe.text.trim().length()!=0) {
			label.setText(pe.text);
		} else {
			label.setText(null);
		}
		// A `FLAT` style sets no border code on the label.
		if (style != SB_STYLE_FLAT) {
			if (style == SB_STYLE_LOWERED) {
				label.setBorder(0x1);
			} else
			if (style == SB_STYLE_RAISED) {
				label.setBorder(0x2);
			} 				
		}
		// The image is prepared with the panel's bitmap width (0 if unset) and bitmap number (1 if
		// unset).
		if (pe.bitmap != null && pe.bitmapId.intValue() >= 0) {
			int w = 0;
			int n = 1;
			if (pe.bitmapWidth != null)
				w = pe.bitmapWidth.intValue();
			if (pe.bitmapNumber != null)
				n = pe.bitmapNumber.intValue();
			image = ScreenUtility.getImage(w, -1, pe.bitmap, n);
		} else {
			if (pe.bitmap == null)
				image = null;
		}
		label.setImage(image);
		// Only the first letter of the stored uppercase text counts: L, R, C, D for leading, T for
		// trailing; any other letter leaves the label's setting as it was.
		if (pe.bitmapAlign != null) {
			int align = -1;
			char alignChar = pe.bitmapAlign.charAt(0);
			if (alignChar=='L') {
				align = LEFT;
			} else if (alignChar=='R') {
				align = RIGHT;
			} else if (alignChar=='C') {
				align = CENTER;
			} else if (alignChar=='D') {
				align = LEADING;
			} else if (alignChar=='T') {
				align = TRAILING;
			}
			if (align != -1) {
				label.setHorizontalTextPosition(align);
			}
		}
		if (pe.align != null) {
			int align = -1;
			char alignChar = pe.align.charAt(0);
			if (alignChar=='L') {
				align = LEFT;
			} else if (alignChar=='R') {
				align = RIGHT;
			} else if (alignChar=='C') {
				align = CENTER;
			} else if (alignChar=='D') {
				align = LEADING;
			} else if (alignChar=='T') {
				align = TRAILING;
			}
			if (align != -1) {
				label.setHorizontalAlignment(align);
			}
		}
		// Each colour part is turned into a palette colour through a fresh `ColorCmp`; RGB values
		// use the RGB setters.
		if (pe.color != null) {
			label.setColor(pe.color);
			if (pe.color.isBackgroundSet())
				back = pe.color.getBackground();
			if (pe.color.isForegroundSet())
				fore = pe.color.getForeground();
			if (fore != -1
			 || back != -1) {
				ColorCmp cok = new ColorCmp();
				if (back != -1) {
					if (ColorCmp.isRGB(back))
						cok.setBackRGB(back);
					else
						cok.setBackground(back);
					int bg = ColorCmp.getRealColor(cok.getBackground(), false);
					label.setBackground(gf.getRemotePalette().getDefaultColor(bg));
				}
				
				if (fore != -1) {
					if (ColorCmp.isRGB(fore))
						cok.setForeRGB(fore);
					else
						cok.setForeground(fore);
					int fg = ColorCmp.getRealColor(cok.getForeground(), false);
					label.setForeground(gf.getRemotePalette().getDefaultColor(fg));
				}
			}
		}
		// Parts with no panel colour fall back to the window colours captured in `initialize`.
		if (back == -1)
			label.setBackground(sbbackground);
		if (fore == -1)
			label.setForeground(sbforeground);
		return width;
	}
	private Color sbbackground = null;
	private Color sbforeground = null;
	/**
	 * Lays out every panel at once, followed by the grip. The space offered to each label is the
	 * bar width minus the previous label's width only; for example, 790 px with a 200 px first
	 * label leaves 590 px for the second.
	 */
	public void buildStatusBar() {
		float cellWidth = ((RemoteDisplayWindow)parentWindow).getCellWidth();
		float cellHeight = getGUIControlHeight(1);
		PicobolStatusBar psb = (PicobolStatusBar)guiComponent;
		PanelElement pe = null;
		STLabel lprec = null;
		STLabel label = null;
		Dimension dd = null;
		Rectangle rc = ((RemoteDisplayWindow)(parentWindow)).getMainWindow().getBounds();
		int insetsw = 10;
		int psbwidth = rc.width - insetsw;
		int widthdisp = psbwidth; 
		int wwlabel = 0;
		if (styleGrip && ((RemoteDisplayWindow)parentWindow).getResizable()) {
			widthdisp = widthdisp - 17;
		}
		int i;
		// An empty list gets one lowered panel, so the bar always shows at least one label.
		if (panelSB.size()==0) {
			pe = new PanelElement();
			pe.style = new Integer(SB_STYLE_LOWERED);
			panelSB.add(pe);
		}
		for (i = 0; i<panelSB.size(); i++) {
			pe = (PanelElement)panelSB.elementAt(i);
			label = new STLabel(i);
			label.setFont(font);
			wwlabel = changePanelStatusBar(pe, label, cellWidth, (int)cellHeight, widthdisp);
			psb.add(label);
			lprec = label;
			widthdisp = psbwidth - wwlabel;
		}

		// The grip is added last; it is created only when the grip style is on and the window is
		// resizable.
		loadGripPanel(widthdisp);
	}
	/**
	 * Grip panel that fills the space left after the labels and draws diagonal lines in its
	 * lower-right corner.
	 */
	class DrawCanvas extends Panel {
		Dimension size = new Dimension();
		public DrawCanvas(int w, int h) {
			size = new Dimension(w,h);
		}
		/**
		 * The width is recomputed on every layout from the labels' current widths, less 5 px, so
		 * the grip follows window resizes.
		 */
		public Dimension getPreferredSize() {
			size.width = getwidthall() - 5;
			return size;
		}
		/**
		 * Lines run from the right edge to the bottom edge, 3 px in from the corner, with white
		 * and gray strokes spaced to give a ridged look.
		 */
		public void paint(Graphics g) {
			g.setColor(Color.white);
			g.drawLine(getWidth()-3, getHeight()-17, getWidth()-17, getHeight()-3);
			g.drawLine(getWidth()-3, getHeight()-16, getWidth()-16, getHeight()-3);
			g.drawLine(getWidth()-3, getHeight()-12, getWidth()-12, getHeight()-3);
			g.drawLine(getWidth()-3, getHeight()-11, getWidth()-11, getHeight()-3);
			g.drawLine(getWidth()-3, getHeight()-7, getWidth()-7, getHeight()-3);
			g.drawLine(getWidth()-3, getHeight()-6, getWidth()-6, getHeight()-3);
			g.setColor(Color.gray);
			g.drawLine(getWidth()-3, getHeight()-5, getWidth()-5, getHeight()-3);
			g.drawLine(getWidth()-3, getHeight()-15, getWidth()-15, getHeight()-3);
			g.drawLine(getWidth()-3, getHeight()-10, getWidth()-10, getHeight()-3);
			g.setColor(Color.gray);
			g.drawLine(getWidth()-3, getHeight()-14, getWidth()-14, getHeight()-3);
			g.drawLine(getWidth()-3, getHeight()-9, getWidth()-9, getHeight()-3);
			g.drawLine(getWidth()-3, getHeight()-4, getWidth()-4, getHeight()-3);

		}
	}

	private void loadGripPanel() {
		loadGripPanel(-1);
	}
	/**
	 * `wd` only seeds the grip's initial width, since `getPreferredSize` replaces it on each
	 * layout.
	 */
	private void loadGripPanel(int wd) {
		STLabel label = null;
		PicobolStatusBar psb = ((PicobolStatusBar)guiComponent);
		if (styleGrip && ((RemoteDisplayWindow)parentWindow).getResizable()) {
			DrawCanvas jpg = new DrawCanvas(wd, getGUIControlHeight(1.0f));
			jpg.setBackground(sbbackground);
			jpg.setForeground(sbforeground);
			jpg.doLayout();
			psb.add(jpg);
			gripPanel = jpg;
		}
		psb.doLayout();
	}

	/**
	 * Window width minus 10 px; with the grip active, the width of each label is also subtracted.
	 * For example, 810 px with labels of 200 and 300 px gives 300.
	 */
	public int getwidthall() {
		Rectangle rc = ((RemoteDisplayWindow)(parentWindow)).getMainWindow().getBounds();
		int Return = rc.width - 10;
		if (styleGrip && ((RemoteDisplayWindow)parentWindow).getResizable()) {
			PicobolStatusBar psb = ((PicobolStatusBar)guiComponent);
			int numcomp = psb.getComponentCount();
			for (int i = 0; i<numcomp; i++) {
				Component jc = psb.getComponent(i);
				if (jc != null
				 && jc instanceof STLabel) {
					Return = Return - ((STLabel)jc).getWidth();
				}
			}
		}
		return Return;
	}

	public boolean isInputField()
	{
		return false;
  } // end isInputField

	protected float paramgetDefaultWidth(ParamElementSize ps,
				int origWidth) {
			return 0;
	}

	protected int getLayoutData(VelteraLayout l) {
		return 0;
	}

	public String getType() {
		return "statusbar";
	}

	/**
	 * Changes the colour of the current panel, creating one if none is chosen, and refreshes its
	 * label when the bar exists.
	 */
	private void addPanelColor(int value, boolean isfg, boolean isback, boolean isrgb) {
		loadNewElement();
		pecurrent.color = setColor(pecurrent.color, value, isfg, isback, isrgb);
		if (guiComponent!=null) 
			repaintElement(pecurrent);
	}
	/**
	 * `isfb` chooses a separate foreground or background part, with `isback` picking which one;
	 * otherwise `value` is stored as a combined colour. RGB setters are used when `isrgb` is
	 * forced or the value is already RGB.
	 */
	private ColorCmp setColor(ColorCmp color, int value, boolean isfb, boolean isback, boolean isrgb) {
		if (value == 0) {
// cancellazione colori
			return null;
		} else {
			if (isfb) { // Fore/Background
				if (color == null) {
					color = new ColorCmp(true);
				}
				if (isback) {
					if (isrgb || ColorCmp.isRGB(value)) {
						color.setBackRGB(value);
					} else {
						color.setBackground(value);
					}
				} else {
					if (isrgb || ColorCmp.isRGB(value)) {
						color.setForeRGB(value);
					} else {
						color.setForeground(value);
					}
				}
			} else {
				if (color == null) {
					color = new ColorCmp(true);
				}
				color.setColor(value, true);
			}
		}
		return color;
	}
}
