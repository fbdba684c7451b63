/*
 * Lays out components for one of several named formats, chosen by container width, on top of
 * scaling by the ratio between current and original container size. The constructor parses the
 * format list, kept sorted by pixel minimum width, and hands any text after ';' to ScaleLayout as
 * defaults. Each component's layout-data string yields component-wide scale flags plus per-format
 * overrides, and layoutContainer picks the widest fitting format and computes bounds from those
 * overrides or the original bounds.
 */
package com.veltera.gui.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ResponsiveLayout extends ScaleLayout {
	
	private static final Component DEF_CMP = new Label();
	/**
	 * Bit flags per scaling word: 1, 2 and 4 act on x, 16, 32 and 64 on y, and the -any and -both
	 * words combine them; -1 (no-scale) switches scaling off.
	 */
	private static final Map<String,Integer> scaleConstants = new HashMap();
	static {
		scaleConstants.put("resize-x", 1);
		scaleConstants.put("move-x", 2);
		scaleConstants.put("no-min-x", 4);
		scaleConstants.put("resize-y", 16);
		scaleConstants.put("move-y", 32);
		scaleConstants.put("no-min-y", 64);
		scaleConstants.put("resize-x-any", 1|4);
		scaleConstants.put("move-x-any", 2|4);
		scaleConstants.put("resize-y-any", 16|64);
		scaleConstants.put("move-y-any", 32|64);
		scaleConstants.put("resize-both", 1|16);
		scaleConstants.put("move-both", 2|32);
		scaleConstants.put("resize-both-any", 1|4|16|64);
		scaleConstants.put("move-both-any", 2|4|32|64);
		scaleConstants.put("no-scale", -1);
	}
	
	/**
	 * Per-format overrides for one component: a null coordinate means no override, the c* flags
	 * say whether the matching value is in cells, visible is null when unset, and action is 0 when
	 * unset or -1 for no-scale.
	 */
	private class Bounds {
		Float x, y, w, h;
		boolean cx, cy, cw, ch;
		Boolean visible;
		int action;
		
		/**
		 * Values are 1-based: col 3 in cells with cell width 8 gives (3-1)*8 = 16; in pixels, or
		 * without a parent window, 11 gives 10.
		 */
		int getValue(Float value, boolean cells, boolean x, int defaultValue) {
			if (value != null) {
        		float relpos = value.floatValue() - 1;
        		if (cells && parentWindow!=null) {
        			if (x) {
        				return Math.round(relpos * parentWindow.getCellWidth());
        			}
        			return Math.round(relpos * parentWindow.getCellHeight());
        		}
        		return Math.round(relpos);
        	} else {
        		return defaultValue;
        	}
		}
	}
	
	/**
	 * Adds, per format name, a Bounds of overrides parsed from tokens shaped '<setting>-<format>'.
	 */
	public class ResponsiveLayoutData extends VelteraLayout.DefaultLayoutData {
		private Map<String,Bounds>formatBounds;
		private final boolean noActions;
		private boolean origVisible = true;

		private ResponsiveLayoutData(String layoutData) {
			this(DEF_CMP, 0, 0, 0, 0, layoutData, "");
		}

		public ResponsiveLayoutData(Component component, int cellx, int celly, int cellw, int cellh, 
				String layoutData, String defaultData) {
			super(component, cellx, celly, cellw, cellh, layoutData, defaultData);
			// Data of exactly "0" makes layoutContainer skip this component entirely, leaving its
			// bounds and visibility alone.
			noActions = "0".equals(layoutData);
		}

		/**
		 * Tokens are split on spaces and commas and lowercased; a plain scale word adds to the
		 * component-wide action, otherwise the token is matched against the format suffixes.
		 */
		public void initialize(String layoutData, String defaultData) {
			StringTokenizer st = new StringTokenizer(layoutData, " ,");
			String[] tokens = new String[st.countTokens()];
			for(int i = 0; i < tokens.length; i++) {
				tokens[i] = st.nextToken();
			}
			
			int action = 0;
			int visFmtNum = 0;
			int hidFmtNum = 0;
			
			for (int i=0; i < tokens.length; ++i) {
	    		String token = tokens[i].trim().toLowerCase();
	        	if (! ",".equals(token)) {
	        		Integer actionValue = scaleConstants.get(token);
	        		if (actionValue == null) {
						// format specific settings: "<setting>-<format name>"
						for (Iterator it = formats.iterator(); it.hasNext(); ) {
	        				Format format = (Format)it.next();
		            		String suffix = "-"+format.name;
		            		// Formats are tried in ascending width order and the first matching
		            		// suffix wins; a token matching no format is ignored.
		            		if (token.endsWith(suffix)) {
		            			String expr = token.substring(0, token.length() - suffix.length());
		            			if ("visible".equals(expr)) {
		            				getFormatBounds(format.name).visible = Boolean.TRUE;
		            				++visFmtNum;
		            				break;
		            			} else if ("hidden".equals(expr)) {
		            				getFormatBounds(format.name).visible = Boolean.FALSE;
		            				++hidFmtNum;
		            				break;
		            			} else if ((actionValue = scaleConstants.get(expr)) != null) {
		            				Bounds b = getFormatBounds(format.name);
		            				if (actionValue.intValue() == -1) {
		            					b.action = -1;
		            				} else if (b.action >= 0) {
		            					b.action |= actionValue.intValue(); 
		            				}
		            				break;
		            			} else if (i < tokens.length - 1) {
		            				if ("line".equals(expr)) {
		            					Bounds b = getFormatBounds(format.name);
		            	        		// The index moves past the number even when it fails to
		            	        		// parse, so a bad number is consumed; the unit defaults to
		            	        		// cells, and a following cells or pixel token is consumed
		            	        		// too.
		            	        		i++;
		            	        		try {
		            	            		b.y = parseFloat(tokens[i]);
		            	            		b.cy = true;
		            	            		if (i < tokens.length - 1) {
		            	                        if ("cells".equalsIgnoreCase(tokens[i+1])) {
		            	                            i++; 
		            	                            b.cy = true;
		            	                        } else if ("pixel".equalsIgnoreCase(tokens[i+1])) {
		            	                            i++;
		            	                            b.cy = false;
		            	                        }
		            	                    }
		            	        		} catch (NumberFormatException numberformatexception1) {}
		            	                break;
		            				} else if ("col".equals(expr) || "column".equals(expr)) {
		            					Bounds b = getFormatBounds(format.name);
		            	        		i++;
		            	        		try {
		            	            		b.x = parseFloat(tokens[i]);
		            	            		b.cx = true;
		            	            		if (i < tokens.length - 1) {
		            	                        if ("cells".equalsIgnoreCase(tokens[i+1])) {
		            	                            i++; 
		            	                            b.cx = true;
		            	                        } else if ("pixel".equalsIgnoreCase(tokens[i+1])) {
		            	                            i++;
		            	                            b.cx = false;
		            	                        }
		            	                    }
		            	        		} catch (NumberFormatException numberformatexception1) {}
		            	                break;
		            				} else if ("lines".equals(expr)) {
		            					Bounds b = getFormatBounds(format.name);
		            	        		i++;
		            	        		try {
		            	            		b.h = parseFloat(tokens[i]);
		            	            		b.ch = true;
		            	            		if (i < tokens.length - 1) {
		            	                        if ("cells".equalsIgnoreCase(tokens[i+1])) {
		            	                            i++; 
		            	                            b.ch = true;
		            	                        } else if ("pixel".equalsIgnoreCase(tokens[i+1])) {
		            	                            i++;
		            	                            b.ch = false;
		            	                        }
		            	                    }
		            	        		} catch (NumberFormatException numberformatexception1) {}
		            	                break;
		            				} else if ("size".equals(expr)) {
		            					Bounds b = getFormatBounds(format.name);
		            	        		i++;
		            	        		try {
		            	            		b.w = parseFloat(tokens[i]);
		            	            		b.cw = true;
		            	            		if (i < tokens.length - 1) {
		            	                        if ("cells".equalsIgnoreCase(tokens[i+1])) {
		            	                            i++; 
		            	                            b.cw = true;
		            	                        } else if ("pixel".equalsIgnoreCase(tokens[i+1])) {
		            	                            i++;
		            	                            b.cw = false;
		            	                        }
		            	                    }
		            	        		} catch (NumberFormatException numberformatexception1) {}
		            	                break;
		            				}
		            			}
		            		}
		            	}
	        		} else {
	        			// Flags are combined bitwise, so repeating a token such as "resize-x resize-x"
	        			// has no extra effect.
	        			if (actionValue.intValue() == -1) {
	        				action = -1;
	        			} else if (action >= 0) {
	        				action |= actionValue.intValue(); 
	        			}
	        		}
	        	}
	    	}
	    	// Positive flags are stored as is, -1 becomes 0 (no scaling), and 0 falls back to the
	    	// default data.
	    	if (action > 0) {
	    		setAction(action);
	    	} else if (action == -1) {
	    		setAction(0);
	    	} else {
	    		// The superclass version is called because this class's override returns flag
	    		// words, which Integer.parseInt could not read.
	    		setAction(Integer.parseInt(ResponsiveLayout.super.getDefaultLayoutDataString(defaultData)));
	    	}
	    	// Only visible-* tokens: unset formats hide the component; only hidden-* tokens
	    	// (below): unset formats show it. With both or neither, unset formats leave visibility
	    	// to origVisible.
	    	if (visFmtNum > 0 && hidFmtNum == 0) {
				//Default hidden for remaining formats
				for (Format format : formats) {
    				Bounds b = getFormatBounds(format.name);
    				if (b.visible == null) {
    					b.visible = Boolean.FALSE;
    				}
    			}
			}
	    	if (hidFmtNum > 0 && visFmtNum == 0) {
				//Default visible for remaining formats
				for (Format format : formats) {
    				Bounds b = getFormatBounds(format.name);
    				if (b.visible == null) {
    					b.visible = Boolean.TRUE;
    				}
    			}
			}
						
		}

		private Map<String,Bounds> getFormatBoundsTable() {
			if (formatBounds == null) {
				formatBounds = new HashMap();
			}
			return formatBounds;
		}

		/**
		 * Creates and stores an empty Bounds on first request, so callers get a non-null entry for
		 * any name.
		 */
		private Bounds getFormatBounds(String formatName) {
			Map<String,Bounds> bounds = getFormatBoundsTable();
			Bounds b = bounds.get(formatName);
			if (b == null) {
				b = new Bounds();
				bounds.put(formatName, b);
			}
			return b;
		}

		public boolean isOrigVisible() {
			return origVisible;
		}

		public void setOrigVisible(boolean origVisible) {
			this.origVisible = origVisible;
		}

	}
    
    /**
     * A named format whose minWidth is in cells or pixels; firstLimit is only set on the narrowest
     * format.
     */
    private class Format {
    	String name;
    	float minWidth;
    	boolean cells;
    	float firstLimit;
    	
    	Format(String name, float minWidth, boolean cells) {
    		this.name = name;
    		this.minWidth = minWidth;
    		this.cells = cells;
    	}
    	
    	/**
    	 * Cells convert to pixels only above 1: minWidth 60 cells with cell width 8 gives 480,
    	 * while 1 stays 1 pixel.
    	 */
    	int getMinWidth() {
    		return Math.round(cells && parentWindow != null && minWidth > 1 
    				? minWidth * parentWindow.getCellWidth() 
    				: minWidth);
    	}
    	
    	int getFirstLimit() {
    		return Math.round(cells && parentWindow != null && firstLimit > 1 
    				? firstLimit * parentWindow.getCellWidth() 
    				: firstLimit);
    	}
    }
	
	private final IRemoteBaseGUIWindow parentWindow;
	private List<Format> formats = new ArrayList();

	public ResponsiveLayout(Container container) {
		this(container, null, null);
	}

	/**
	 * formatNames reads 'name[=minWidth [cells|pixel]], ...' with optional ';defaults'; a name
	 * without '=' keeps minWidth 1 in cells, the unit word is only read after '=', and names are
	 * lowercased.
	 */
	public ResponsiveLayout(Container container, String formatNames, IRemoteBaseGUIWindow parentWindow) {
		super(container, getScaleLayoutDefaults(formatNames));
		this.parentWindow = parentWindow;
		if (formatNames != null) {
			int pos = formatNames.indexOf(';');
			if (pos >= 0) {
				formatNames = formatNames.substring(0, pos);
			}
			for (StringTokenizer st = new StringTokenizer(formatNames, ","); st
					.hasMoreTokens();) {
				String tokenizer = st.nextToken().trim();
				StringTokenizer stf = new StringTokenizer(tokenizer);
				float minWidth = 1;
				boolean cells = true;
				String formatName = stf.nextToken().trim();
				if ((pos = formatName.indexOf('=')) > 0) {
					if (pos < formatName.length() - 1) {
						try {
							minWidth = parseFloat(formatName
									.substring(pos + 1));
						} catch (NumberFormatException ex) {
						}
					}
					formatName = formatName.substring(0, pos);
					if (stf.hasMoreTokens()) {
						cells = "cells".equalsIgnoreCase(stf.nextToken()
								.trim());
					}
				}
				boolean added = false;
				Format newFormat = new Format(formatName.toLowerCase(), minWidth, cells);
				// Inserts before the first format with a larger pixel width and keeps scanning, so
				// every existing format is checked; equal names (ignoring case) or equal pixel
				// widths throw IllegalArgumentException.
				for (int i = 0; i < formats.size(); i++) {
					Format curFormat = formats.get(i);
					if (curFormat.name.equalsIgnoreCase(newFormat.name)) {
						throw new IllegalArgumentException("Duplicate format name: '" + formatName + "'");
					}
					int diff = curFormat.getMinWidth() - newFormat.getMinWidth();
					if (diff == 0) {
						throw new IllegalArgumentException("Duplicate format minimun width: " 
								+ minWidth + (cells ? " cells" : ""));
					} else if (!added && diff > 0) {
						formats.add(i, newFormat);
						added = true;
					}
				}
				if (!added) {
					formats.add(newFormat);
				}
			}
			// The narrowest format becomes the catch-all: minWidth 1 matches any width of at least
			// 1, and its declared width moves to firstLimit as the reference width for its
			// overrides.
			if (formats.size() > 0) {
				Format firstFormat = formats.get(0);
				firstFormat.firstLimit = firstFormat.minWidth;
				firstFormat.minWidth = 1;
			}
		}

	}

	/**
	 * @see com.veltera.gui.client.VelteraLayout#createLayoutData(java.awt.Component, int, int, int, int, java.lang.String, java.lang.String)
	 */
	public VelteraLayout.LayoutData createLayoutData(Component component,
			int cellx, int celly, int cellw, int cellh, String layoutData,
			String defaultData) {
		//Use Responsive Layout Data
		return new ResponsiveLayoutData(component, cellx, celly, cellw, cellh, layoutData, defaultData);
	}

	/**
	 * @see com.veltera.gui.client.VelteraLayout#getAction(java.lang.String)
	 */
	public int getAction(String layoutData) {
		// Parses the string on a throwaway data object bound to a shared placeholder Label.
		return new ResponsiveLayoutData(layoutData).getAction();
	}

	/**
	 * @see com.veltera.gui.client.VelteraLayout#getDefaultLayoutDataString(java.lang.String)
	 */
	public String getDefaultLayoutDataString(String defaultData) {
		// Turns the numeric default into scale words: 17 gives "resize-x resize-y " with a
		// trailing space.
		int def = Integer.parseInt(super.getDefaultLayoutDataString(defaultData));
		String ret = "";
		if(( def & 1 ) == 1 )
			ret += "resize-x ";
		if(( def & 2 ) == 2 )
			ret += "move-x ";
		if(( def & 4 ) == 4 )
			ret += "no-min-x ";
		if(( def & 16 ) == 16 )
			ret += "resize-y ";
		if(( def & 32 ) == 32 )
			ret += "move-y ";
		if(( def & 64 ) == 64 )
			ret += "no-min-y ";
		return ret;
	}

	/**
	 * x and width from format overrides scale by container width over format width, otherwise
	 * original bounds scale by the container ratio.
	 */
	protected void layoutContainer(Dimension size) {
		Format currentFormat = getCurrentFormat(size);

		containerWidthDelta = (float)size.width / origContainerSize.width;
		containerHeightDelta = (float)size.height / origContainerSize.height;
		
		// formatWidth stays 1, meaning no format scaling, unless the format has a real width; for
		// the narrowest format firstLimit is used, and only once the container is wider than it.
		int formatWidth = 1;
		if (currentFormat != null) {
			formatWidth = currentFormat.getMinWidth();
			if (formatWidth <= 1) {
				formatWidth = currentFormat.getFirstLimit();
				if (formatWidth <= 1 || size.width <= formatWidth) {
					formatWidth = 1;
				}
			}
		}
		
		// Format 480 wide, container 600: 600/480 = 1.25, so an override x of 16 moves to 20.
		float formatWidthDelta = 1;
		if (formatWidth > 1) {
			formatWidthDelta = (float)size.width / formatWidth;
		}
		
		for (Iterator it = constraintsTable.keySet().iterator(); it.hasNext();) {
			Component component = (Component) it.next();
			ResponsiveLayoutData cs = (ResponsiveLayoutData) constraintsTable
					.get(component);
			if (cs.noActions) {
				continue;
			}
			Bounds b = null;
			if (currentFormat != null) {
				b = cs.getFormatBounds(currentFormat.name);
			}
			if (b == null) {
				b = new Bounds();
			}
			
			// Only an explicit hidden hides; visible or unset still shows the component only if
			// origVisible is true.
			if (b.visible == Boolean.FALSE) {
				component.setVisible(false);
			} else {
				component.setVisible(cs.origVisible);
			}
			
			// Format flags win when positive, a format no-scale gives 0, and otherwise the
			// component-wide action applies.
			int action;
			if (b.action > 0) {
				action = b.action;
			} else if (b.action == -1) {
				action = 0;
			} else {
				action = cs.getAction();
			}
			
			boolean noMinX = ((action & 4) == 4);
			boolean noMinY = ((action & 64) == 64);
			boolean resizeX = ((action & 1) == 1);
			boolean resizeY = ((action & 16) == 16);
			boolean moveX = ((action & 2) == 2);
			boolean moveY = ((action & 32) == 32);

		    Rectangle currPosition = component.getBounds();
			Rectangle origPosition = cs.getOrigBounds();
			
			float wd;
			int x;
			if (b.x != null) {
				x = b.getValue(b.x, b.cx, true, 0);
				wd = formatWidthDelta;
			} else {
				x = origPosition.x;
				wd = containerWidthDelta;
			}
			int newX;
			// Without no-min-x, x never drops below its base: x 100 at ratio 0.8 gives 80, kept at
			// 100; with no-min-x it becomes 80, floored at 0.
			if (moveX) {
				int px = (int) (x * wd);
				if (!noMinX) {
					newX = Math.max(x, px);
				} else {
					newX = Math.max(0, px);
				}
			} else {
				newX = x;
			}
			
			int w;
			if (b.w != null) {
				w = b.getValue(b.w, b.cw, true, 0);
				wd = formatWidthDelta;
			} else {
				w = origPosition.width;
				wd = containerWidthDelta;
			}
			int newW;
			// Width is capped by getMaxWidth but floored by the base width, or by getMinWidth
			// under no-min-x; the floor wins if it exceeds the cap.
			if (resizeX) {
				int px = (int) (w * wd);
				newW = Math.max((noMinX ? cs.getMinWidth() : w), Math.min(cs
						.getMaxWidth(), px));
			} else {
				newW = w;
			}
			
			// Vertical scaling has no format ratio, so format line and lines values scale with the
			// container height ratio.
			float hd = containerHeightDelta;
			int y;
			if (b.y != null) {
				y = b.getValue(b.y, b.cy, false, 0);
			} else {
				y = origPosition.y;
			}
			int newY;
			if (moveY) {
				int py = (int) (y * hd);
				if (!noMinY) {
					newY = Math.max(y, py);
				} else {
					newY = Math.max(0, py);
				}
			} else {
				newY = y;
			}
			
			int h;
			if (b.h != null) {
				h = b.getValue(b.h, b.ch, false, 0);
			} else {
				h = origPosition.height;
			}
			int newH;
			if (resizeY) {
				int py = (int) (h * hd);
				newH = Math.max((noMinY ? cs.getMinHeight() : h), Math.min(cs
						.getMaxHeight(), py));
			} else {
				newH = h;
			}
			
			if (newW != currPosition.width || newH != currPosition.height
					|| newX != currPosition.x || newY != currPosition.y) {
				component.setBounds(newX, newY, newW, newH);
			}
		}
	}
    
    /**
     * Scans from the widest format down and returns the first whose pixel minWidth fits: with 1,
     * 480 and 800, a width of 600 picks 480. Null when there are no formats or the width is below
     * 1.
     */
    private Format getCurrentFormat(Dimension size) {
		Format currentFormat = null;
		for (int i = formats.size() - 1; i >= 0; --i) {
			if (formats.get(i).getMinWidth() <= size.width) {
				currentFormat = formats.get(i);
				break;
			}
		}
		return currentFormat;
	}
          
    /**
     * Returns the text after ';', or null when there is no ';', it comes first, or nothing follows
     * it.
     */
    private static String getScaleLayoutDefaults(String fmtNames) {
		int pos;
		if (fmtNames == null || (pos = fmtNames.indexOf(';')) <= 0 
				|| pos == fmtNames.length()-1) {
			return null;
		}
		return fmtNames.substring(pos+1);
	}
    
    /**
     * Drops one trailing comma and reads commas as decimal points: "2,5" gives 2.5.
     */
    private static Float parseFloat(String value) throws NumberFormatException {
    	if (value.endsWith(",")) {
    		value = value.substring(0, value.length()-1);
    	}
    	return new Float(value.replace(',', '.'));
    }
}
