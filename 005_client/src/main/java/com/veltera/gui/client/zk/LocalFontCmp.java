/*
 * Holds a font together with its character-cell metrics for a ZK client, where the metrics are
 * either given explicitly or measured in the browser. To measure, init attaches a hidden Textbox
 * to the desktop's first page and evaluates the client function getfontvalue. It then deactivates
 * the desktop and blocks on a monitor until the textbox's onChange listener has parsed the reply
 * into width, height, min/max width and DPI and notified the waiter. After that it reactivates the
 * desktop and removes the textbox. Each constructor registers the new instance in the factory's
 * local-font list. createFont caches Font objects in the factory's font map, keyed by attribute
 * table. The compute methods scale text lengths by the cell width.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.client.AbstractGuiFactoryImpl;

import java.awt.Font;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Textbox;

public class LocalFontCmp extends com.veltera.gui.client.LocalFontCmp implements ZKConstants {
    private Font font;
    private int height;
    private int maxWidth;
    private int minWidth;
    private int width;
    private int width0;
    private int ascent;
    private int descent;
    private int leading;
    
    /**
     * Cell width.
     */
    private int cellWidth;
    
    /**
     * Cell height.
     */
    private int cellHeight;

    private boolean printer;
    private boolean isfixed;
    private int dpiX, dpiY;
    private boolean alreadysent = false;
    private boolean frompe;
    protected AbstractGuiFactoryImpl gf;

    /**
     * Constructor.
     * 
     * @param attrs Font attributes.
     * @param b true If calculating size for printer.
     */
    public LocalFontCmp(AbstractGuiFactoryImpl gf, Hashtable attrs, boolean b) {
    	this.gf = gf;
        // Measurement may block the calling thread until the browser answers.
        init(createFont(attrs, b), b);
		gf.getAllLocalFonts().addElement(this);
    }
    
    /**
     * Constructor.
     * 
     * @param attrs Font attributes.
     * @param b true If calculating size for printer.
     * @param cw Cell width.
     * @param ch Cell height.
     */
    public LocalFontCmp(AbstractGuiFactoryImpl gf, Hashtable attrs, boolean b,  int cw, int ch) {
    	  this.gf = gf;
          Font		f = createFont(attrs, b);
		  // Both cell dimensions must be positive to skip browser measurement; for example, cw 8
		  // with ch 0 still goes through init.
		  if (cw > 0 && ch > 0) {
	            this.font    = f;
	            this.printer = b;
	            setCellWidth(cw);
	            setCellHeight(ch);
		  } else {
	    	  init(f, b);
		  }
	      gf.getAllLocalFonts().addElement(this);
    }
        
    /**
     * Constructor.
     * 
     * @param name Font family.
     * @param style Font style.
     * @param size Font size.
     * @param b true If calculating size for printer.
     * @param cw Cell width.
     * @param ch Cell height.
     */
    public LocalFontCmp(AbstractGuiFactoryImpl gf, String name, int style, float size, boolean b,  int cw, int ch) {
    	this.gf = gf;
          Font	  f = createFont(name, style, size, b);

		  if (cw > 0 && ch > 0) {
	            this.font    = f;
	            this.printer = b;
	            setCellWidth(cw);
	            setCellHeight(ch);
		} else {
	     init(f, b);
		}
	    gf.getAllLocalFonts().addElement(this);
    }
    
	public LocalFontCmp(AbstractGuiFactoryImpl gf, Font f) {
		this.gf = gf;
		init(f, false);
		gf.getAllLocalFonts().addElement(this);
	}
	public LocalFontCmp(AbstractGuiFactoryImpl gf, Font f, boolean b) {
		this.gf = gf;
        init(f, b);
        gf.getAllLocalFonts().addElement(this);
	}

    /**
     * Create font from attributes.
     * 
     * @param attrs Font attributes.
     * @param printer Print
     */
    private Font createFont(Hashtable attrs, boolean printer) {
	Font Return;
    	// Cloning keeps the caller's table untouched and makes sure the table stored as a cache
    	// key is not modified afterwards.
    	attrs = (Hashtable) attrs.clone();

    	if (!printer) {
    		// SIZE must be present as a Float. This read sits outside the try, so a missing or
    		// differently typed value propagates as an exception.
    		float size = ((Float)attrs.get(FontAttribute.SIZE)).floatValue();
    		
    		// Screen fonts smaller than 1 point are forced to 12; for example, a size of 0.5
    		// becomes 12.0.
    		if (size < 1) {
    			size = 12.0f;
    		} 
    		
    		Float ff = new Float(size);		
    		attrs.put(FontAttribute.SIZE, ff);
    	}

    	// The lookup uses the adjusted attributes and only non-null fonts are stored. In this
    	// class intGetFont returns null, so a subclass has to override it for anything to be
    	// created and cached. Exceptions are swallowed and leave the result null.
    	if ((Return = gf.getAllFonts().get(attrs)) == null) {
    		try {
	    		Return = intGetFont(attrs);
	    		if (Return != null) {
	    			gf.getAllFonts().put(attrs, Return);
	    		}
    		} catch (Exception _ex) {
            }
        }

        return Return;
    }
    /**
     * Register a created font by its family.
     * 
     */
    public void addCreatedFont(Font f) {
    	// Keyed by family, so registering another font of the same family replaces the earlier
    	// one.
    	gf.getCreatedFonts().put(f.getFamily(), f);
    }
    /**
     * Return the created font of the given family.
     * 
     */
    public Font getCreatedFont(String family) {
    	return gf.getCreatedFonts().get(family);
    }

    /**
     * Create font.
     * 
     * @param name Font name.
     * @param style Font style.
     * @param size Font size.
     * @param printer calculating size ?
     */
    private Font createFont(String name, int style, float size, boolean printer) {
		Hashtable attrs = new Hashtable();
	
    	attrs.put(FontAttribute.FAMILY, name);
    	attrs.put(FontAttribute.SIZE, new Float(size));
    	// Style bits map independently: Font.BOLD|Font.ITALIC (3) sets both WEIGHT and POSTURE,
    	// while a plain style leaves both keys absent.
    	if ((style & Font.BOLD) != 0) {
    	    attrs.put(FontAttribute.WEIGHT, FontAttribute.WEIGHT_BOLD);
    	}
    	if ((style & Font.ITALIC) != 0) {
    	    attrs.put(FontAttribute.POSTURE, FontAttribute.POSTURE_OBLIQUE);
    	}
        
        return createFont(attrs, printer);
    }

    /**
     * Assigns a fixed 7 by 15 cell without asking the browser.
     */
    private void initoo(Font f, boolean b) {
   	 	font    = f;
   	 	printer = b;
        width      = 7;
        height     = 15;
    }
    
    
    /**
     * Initialize Values.
     * 
     * @param f Font.
     * @param b Calculating for printer.
     */
    private void init(final Font f, final boolean b) {
        font = f;	
        printer = b;
        // These are the token prefixes of the browser reply. _fw is scaled down by 10, the others
        // are taken as they are, and _ff/_fs are skipped.
        final String size = "_fw:";
        final String height = "_fh:";
        final String minWidth = "_f_m:";
        final String maxWidth = "_f_M:";
        final String sX = "_s_X:";
        final String sY = "_s_Y:";
        final String fontParam = "_ff:";
        final String sizeParam = "_fs:";

        final String ss = new String();
		Desktop dsk = null;
		Page firstpg = null;
		Textbox tb = null;

		EventListener mylist = null;
 		// Without a current execution or desktop no measurement happens, and the metric fields
 		// keep their previous values.
 		if (Executions.getCurrent() != null)
 		   dsk = Executions.getCurrent().getDesktop();

         if (dsk != null) {
 		   Collection c = dsk.getPages();
 		   
 		   if (c != null) {
	 		   Iterator ctlLI = c.iterator();
	
	 		   // Only the first page returned by the desktop is used to host the measuring
	 		   // textbox.
	 		   while (ctlLI.hasNext()) {
	 			 Object ctl = ctlLI.next();
	 			 Page pp = (Page)ctl;
	 			 if (firstpg == null)
	 			     firstpg = pp;
	 		   }
 		   }
 		   
 		   if (firstpg != null) {    
	 		    tb = new Textbox();
	 		    final Textbox tbf = tb;
	 			tb.setVisible(false);
	 			tb.setId("____my_tb_for_font_W_H");
	 			tb.setText("");
	            // Reset before the listener is installed so that a reply from an earlier
	            // measurement cannot skip the wait below.
	            alreadysent = false;
	 			mylist = new EventListener() {
	 				public void onEvent(Event evt) {
	 					LocalFontCmp.this.alreadysent = true;

	 					// An empty reply wakes the waiting thread without changing any metric.
	 					if (tbf.getValue().length() == 0) {
	 						synchronized(ss) {
	 							ss.notify();
	 						}
	 					    return;
	 					}
	 					// The tokenizer returns the ';' delimiters as tokens, and these are
	 					// filtered out by the next check.
	 					StringTokenizer st = new StringTokenizer(tbf.getValue(),";", true);
	 					Vector vv = new Vector();
	 					int i =0;
	 					while (st.hasMoreTokens()) {
	 						String tk = st.nextToken();
	 						if (!tk.equals(";")) {
	 							if (tk.startsWith(fontParam) ||
	 								tk.startsWith(sizeParam))
	 							    continue;
	 							if(tk.startsWith(size)) {
	 								try {
	 									// For example, "_fw:85.6" parses to 85.6, truncates to 85
	 									// and is then divided by 10 to give a cell width of 8.
	 									LocalFontCmp.this.width = (int)Float.parseFloat(tk.substring(4));
	 									LocalFontCmp.this.width = LocalFontCmp.this.width /10;
	 								} catch (NumberFormatException e) {
	 								}
	 							}else if(tk.startsWith(height)) {
	 								try {
	 									 // Each numeric value is truncated toward zero, and a
	 									 // malformed number leaves that field unchanged.
	 									 LocalFontCmp.this.height = (int)Float.parseFloat(tk.substring(4));
	 								} catch (NumberFormatException e) {
	 								}
	 							}else if(tk.startsWith(minWidth)) {
	 								try {
	 									LocalFontCmp.this.minWidth = (int)Float.parseFloat(tk.substring(5));
	 								} catch (NumberFormatException e) {
	 								}
	 							}else if(tk.startsWith(maxWidth)) {
	 								try {
	 									LocalFontCmp.this.maxWidth = (int)Float.parseFloat(tk.substring(5));
	 								} catch (NumberFormatException e) {
	 								}
	 							}else if(tk.startsWith(sX)) {
	 								try {
	 									LocalFontCmp.this.dpiX = (int)Float.parseFloat(tk.substring(5));
	 								} catch (NumberFormatException e) {
	 								}
	 							}else if(tk.startsWith(sY)) {
	 								try {
	 									LocalFontCmp.this.dpiY = (int)Float.parseFloat(tk.substring(5));
	 								} catch (NumberFormatException e) {
	 								}
	 							}
	 						}
	 						i++;
	 					}

						synchronized(ss) {
							  ss.notify();
						};

	 				}
	 			};
	 	        tb.addEventListener("onChange", mylist);

	 	        // The textbox must be attached to a page so that the client script can write into
	 	        // it and fire onChange.
	 	        tb.setPage(firstpg);
	            if (tb != null) {
	     	        String tt = "\"\"";
					String italic = "";
					String bold = "";
							
					if (f.isItalic())
						italic = "italic";
					else
						italic = "normal";
	
					if (f.isBold())
						bold = "bold";
					else
						bold = "normal";
	
					// Produces a call such as getfontvalue(<family>, '12pt', 'normal', 'bold',
					// ""), where the family text is formatted by ZkUtility.
					String evaljs = "getfontvalue(" +
	                                ZkUtility.getFontFamily(f.getName()) + 
	                                ", '" + f.getSize() + "pt" + 
	 								"', '" + italic + "'" +
	 								", '" + bold + "'" +
	 								", " + tt + ")";
	
	 				Clients.evalJavaScript(evaljs);
					if (dsk != null )
						try {
						   // Releasing the desktop lets the onChange event from the browser be
						   // processed on another thread while this one waits.
						   Executions.deactivate(dsk);
						}catch(Exception _exx) {
							_exx.printStackTrace();
						}

					// The check and the wait share the monitor, so a reply cannot be missed
					// between them.
					synchronized(ss){
						if (! alreadysent) {
							try {
								// The wait has no timeout, so without a reply the thread blocks
								// until it is notified or interrupted.
								ss.wait();
							}catch(InterruptedException _ex) {
							}
						}
					};

					if (dsk != null )
						try {
						   // The desktop is reactivated before the textbox is touched again,
						   // because components can only be modified while the desktop is active.
						   Executions.activate(dsk);
						}catch(Exception _exx) {
							_exx.printStackTrace();
						}
					tb.removeEventListener("onChange", mylist);
	 	            tb.setPage(null);
	 			    tb.detach();
	 	            tb.setParent(null);
	            }
 		   }
 		}
    }
    
    /**
     * @return Screen sizes.
     */
	public float computeScreenSizes(String str) {
	    if (str == null) {
	        return 0.0f;
	    }
        
		// Converts a string length into cells by dividing by the cell width; for example, "abcd"
		// with width 8 gives 0.5.
		return (float)str.length() / width;
	}
	
	/**
	 * @return Screen width.
	 */
	public int computeScreenWidth(String str) {
	    if (str == null) {
	        return 0;
	    }
	    
		int		 Return = 0;
		String   txt    = str;

		// For example, "abcd" with a cell width of 8 gives 32.
		Return = txt.length() * width;

	    return Return;
	}

	/**
	 * @return Screen width.
	 */
	public float computeScreenWidth(float width) {
		// Rounds to the nearest whole unit; for example, 2.5 cells at width 8 gives 20.
		return Math.round(width * this.width);
	}
	
	public int getAscent() {
		return ascent;
	}
	
	public int getDescent() {
		return descent;
	}
	
	public int getLeading() {
		return leading;
	}
	
	public java.awt.Font getFont() {
		return font;
	}
	
	public int getHeight() {
		return height;
	}
	
	public int getMaxWidth() {
		return maxWidth;
	}
	
	public int getMinWidth() {
		return minWidth;
	}
	
	public int getWidth() {
		return width;
	}
	public Map getAttributes() {
		return font.getAttributes();
	}
	public String getFamily() {
		String Return = "";
		
		if (font != null) Return = font.getFamily();
		
		return Return;
	}
	
	public String getName() {
		String Return = "";
		
		if (font != null) Return = font.getName();
		
		return Return;
	}
	
	public int getSize() {
		if (printer) {
			return font.getSize();
		} else{
			return Math.round(font.getSize());
		}
	}

    /**
     * Get cellWidth.
     * @return cellWidth.
     */
    public int getCellWidth() {
        return cellWidth;
    }

    /**
     * Set cellWidth.
     * @param cellWidth cellWidth.
     */
    public void setCellWidth(int cellWidth) {
    	// The stored cell width always changes, but the metric width is only overridden by a
    	// positive value; setCellHeight below follows the same rule.
    	this.cellWidth = cellWidth;
    	if (cellWidth > 0) {
    		width = cellWidth;
    	}
    }
	
    /**
     * Get cellHeight.
     * @return cellHeight.
     */
    public int getCellHeight() {
        return cellHeight;
    }

    /**
     * Set cellheight.
     * @param cellHeight cellHeight.
     */
    public void setCellHeight(int cellHeight) {
    	this.cellHeight = cellHeight;
    	if (cellHeight > 0) {
    		height = cellHeight;
    	}
    }

	public int getStyle() {
		return font.getStyle();
	}
	public boolean isBold() {
		return font.isBold();
	}
	public boolean isFixedPitch() {
		return isfixed;
	}
	public boolean isItalic() {
		return font.isItalic();
	}

    /**
     * @return true if equals to object.
     */
    public boolean equals(Object o) {
    	if(!(o instanceof LocalFontCmp)) {
    		return false;
    	}

    	LocalFontCmp f = (LocalFontCmp)o;

    	// Two fonts are equal when their names match ignoring case and their style and integer
    	// size match.
    	return equals(this, f.getName(), f.getStyle(), f.getSize());
    }
    
    /**
     * @return true if equals to font.
     */
    public static boolean equals(LocalFontCmp f, String name, int style, int size) {
    	return f.getName().equalsIgnoreCase(name) && 
    		   f.getStyle() == style && 
			   f.getSize() == size;
    }

    public java.awt.Font intGetFont(Hashtable attrs) {
    	return null;
    }
    
    public void setFrompe(boolean b) {
    	frompe = b;
    }
    public boolean isFrompe() {
    	return frompe;
    }
 }
