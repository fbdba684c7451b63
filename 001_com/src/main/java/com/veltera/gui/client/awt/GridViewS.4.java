package com.veltera.gui.client.awt;
import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.types.CobolVar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class GridViewS extends Panel implements GridConstant, Constants,
		FocusListener, KeyListener, AdjustmentListener,
		MouseListener, MouseMotionListener {

	GridJTable table = null;

	LocalFontCmp font;

	public boolean style_ROW_HEADINGS;

	public boolean style_PAGED;

	int prop_X = -1;

	int prop_NUM_ROWS;

	int prop_FILE_POS;

	int prop_MASS_UPDATE;

	int prop_NUM_ROWS_remaining;

    private Image prev;
    private Image succ;
    private Image first;
    private Image last; 
    private Image pageprev;
    private Image pagesucc;
    
	Panel mainsrcpanel = null;

	Panel panelbutton = null;

	PicobolAwtButton btnRowBefore = null;

	PicobolAwtButton btnPageDown = null;

	PicobolAwtButton btnPageUp = null;

	PicobolAwtButton btnRowAfter = null;

	Vector pListeners = new Vector();
	
	Vector dataColumn = new Vector(0);

	boolean changeDisplayColumn;

	Vector rowDividers = new Vector(0);

	float lines;
	
	Vector headarraycell = null;

	// Attr
	Vector scrAttrROW = null;

	Vector scrAttrCOLUMN = null;

	int changeCellData = -1;

	boolean changeRecordData = false;

	private int lastrowin = 0;

	Vector gridarray = new Vector();

	Vector rowObjects = new Vector(0);

	private boolean marginFlag = false;

	/* Set Header/Width and create the layout */
	private void setHW() {
		// Without clearing first, a second call would stack a new mainsrcpanel on top of the old
		// one.
		removeAll();
		if (style_PAGED) {
			
			// Each paged action sends its own code to sendRet. The single-row moves also pass
			// getFilePos of that code minus one as the third argument.
			pListeners.add(new PagedGridListener() {

				public void firstItem(PagedGridEvent e) {
					sendRet(16423, -1, -1);
				}

				public void lastItem(PagedGridEvent e) {
					sendRet(16424, -1, -1);
				}

				public void prevItem(PagedGridEvent e) {
					sendRet(16420, -1,
							getFilePos(16420) - 1);
				}

				public void nextItem(PagedGridEvent e) {
					sendRet(16419, -1,
							getFilePos(16419) - 1);
				}

				public void prevPage(PagedGridEvent e) {
					sendRet(16422, -1, -1);
				}

				public void nextPage(PagedGridEvent e) {
					sendRet(16421, -1, -1);
				}

				public void actionEnd(PagedGridEvent e) {
					sendRet(31, 0, 0);
				}

			});

			panelbutton = new Panel() {
				public Dimension getPreferredSize() {
					// mainsrcpanel is created before panelbutton is added to it, so it is set
					// whenever layout asks for this size.
					return new Dimension(
							16, 
							mainsrcpanel.getSize().height);
				}
			};
			panelbutton.setBackground(Color.lightGray);
			panelbutton.setLayout(new GridLayout(4, 1));
			
			// All six images share tracker id 0. The button images must be loaded before the
			// buttons are built, so the buttons get loaded images to show.
			MediaTracker mt = new MediaTracker(this);
        	prev = getToolkit().getImage(getClass().getResource("prev.gif"));
        	mt.addImage(prev, 0);
        	pageprev = getToolkit().getImage(getClass().getResource("pageprev.gif"));
        	mt.addImage(pageprev, 0);
        	succ = getToolkit().getImage(getClass().getResource("succ.gif"));
        	mt.addImage(succ, 0);
        	pagesucc = getToolkit().getImage(getClass().getResource("pagesucc.gif"));
        	mt.addImage(pagesucc, 0);
        	first = getToolkit().getImage(getClass().getResource("first.gif"));
        	mt.addImage(first, 0);
        	last = getToolkit().getImage(getClass().getResource("last.gif"));
        	mt.addImage(last, 0);
        	
        	try {
				mt.waitForAll();
			} catch (InterruptedException e) {
				// On interrupt the wait ends early and the flag is set again for callers; some
				// images may not be fully loaded yet.
				Thread.currentThread().interrupt();
			}

			// None of the buttons can take focus, and each returns focus to the table when
			// clicked, so keyboard input stays in the grid.
			btnRowBefore = new PicobolAwtButton(0, prev) {
				public boolean isFocusable() {
					return false;
				}
			};
			
			btnRowBefore.setActionCommand("prev");
			btnRowBefore.addFocusListener(null);
			btnRowBefore.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getJTable().requestFocus();
				}

				public void keyPressed(KeyEvent evt) {
					if (evt.getKeyCode() == KeyEvent.VK_SHIFT) {
						btnRowBefore.setImage(first);
						btnRowBefore.setActionCommand("first");
					}
				}

				public void keyReleased(KeyEvent evt) {
					if (evt.getKeyCode() == KeyEvent.VK_SHIFT) {
						btnRowBefore.setImage(prev);
						btnRowBefore.setActionCommand("prev");
					}
				}
			});
			btnRowBefore.addMouseListener(new MouseAdapter() {
				PagedEventDispatcher ped;

				public void mouseReleased(MouseEvent evt) {
					if (ped != null) {
						ped.stop();
						ped = null;
					}
				}

				public void mouseExited(MouseEvent evt) {
					if (ped != null) {
						ped.stop();
						ped = null;
					}
				}

				public void mousePressed(MouseEvent evt) {
					// The code depends on which image object the button shows: the first image
					// sends 16423, anything else sends 16420. A different Image instance with the
					// same picture would count as "prev".
					final Image img = btnRowBefore.getImage();
					int msg = -1;
					if (img == first) {
						msg = 16423;
					} else {
						msg = 16420;
					}
					// A dispatcher is created only while enabled. Release or exit stops it and
					// clears the field, so a later release does nothing.
					if (isEnabled()) {
						ped = new PagedEventDispatcher(msg);
					}
				}
			});
			btnPageDown = new PicobolAwtButton(0, pageprev) {
				public boolean isFocusable() {
					return false;
				}
			};
			
			btnPageDown.addFocusListener(null);
			btnPageDown.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getJTable().requestFocus();
				}
			});
			btnPageUp = new PicobolAwtButton (0, pagesucc) {
				public boolean isFocusable() {
					return false;
				}
			};
			
			btnPageDown.addMouseListener(new MouseAdapter() {
				PagedEventDispatcher ped;

				public void mouseReleased(MouseEvent evt) {
					if (ped != null) {
						ped.stop();
						ped = null;
					}
				}

				public void mouseExited(MouseEvent evt) {
					if (ped != null) {
						ped.stop();
						ped = null;
					}
				}

				public void mousePressed(MouseEvent evt) {
					if (isEnabled()) {
						// This button shows the pageprev image and sends the prevPage code 16422.
						ped = new PagedEventDispatcher(16422);
					}
				}
			});
			
			btnPageUp.addFocusListener(null);
			btnPageUp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getJTable().requestFocus();
				}
			});
			btnPageUp.addMouseListener(new MouseAdapter() {
				PagedEventDispatcher ped;

				public void mouseReleased(MouseEvent evt) {
					if (ped != null) {
						ped.stop();
						ped = null;
					}
				}

				public void mouseExited(MouseEvent evt) {
					if (ped != null) {
						ped.stop();
						ped = null;
					}
				}

				public void mousePressed(MouseEvent evt) {
					if (isEnabled()) {
						// This button shows the pagesucc image and sends the nextPage code 16421.
						ped = new PagedEventDispatcher(16421);
					}
				}
			});
			
			btnRowAfter = new PicobolAwtButton(0, succ) {
				public boolean isFocusable() {
					return false;
				}
			};
			btnRowAfter.setActionCommand("succ");
			btnRowAfter.addFocusListener(null);
			btnRowAfter.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getJTable().requestFocus();
				}

				public void keyPressed(KeyEvent evt) {
					if (evt.getKeyCode() == KeyEvent.VK_SHIFT) {
						btnRowAfter.setImage(last);
						btnRowAfter.setActionCommand("last");
					}
				}

				public void keyReleased(KeyEvent evt) {
					if (evt.getKeyCode() == KeyEvent.VK_SHIFT) {
						btnRowAfter.setImage(succ);
						btnRowAfter.setActionCommand("succ");
					}
				}
			});
			btnRowAfter.addMouseListener(new MouseAdapter() {
				PagedEventDispatcher ped;

				public void mouseReleased(MouseEvent evt) {
					if (ped != null) {
						ped.stop();
						ped = null;
					}
				}

				public void mouseExited(MouseEvent evt) {
					if (ped != null) {
						ped.stop();
						ped = null;
					}
				}

				public void mousePressed(MouseEvent evt) {
					final Image img = btnRowAfter.getImage();
					int msg = -1;
					if (img == last) {
						msg = 16424;
					} else {
						msg = 16419;
					}
					if (isEnabled()) {
						ped = new PagedEventDispatcher(msg);
					}
				}
			});
			// The add order sets the top-to-bottom order of the buttons in the 4x1 grid.
			panelbutton.setLayout(new GridLayout(4, 1));
			panelbutton.add(btnRowBefore);
			panelbutton.add(btnPageDown);
			panelbutton.add(btnPageUp);
			panelbutton.add(btnRowAfter);
			
			mainsrcpanel = new Panel();
			mainsrcpanel.setLayout(new BorderLayout());
			mainsrcpanel.add(table, BorderLayout.CENTER);
			mainsrcpanel.addFocusListener(null);

			// With a null layout, mainsrcpanel keeps the bounds set here. Example: a 200x100 panel
			// gives a 198x98 child at (1,1), which leaves a one-pixel margin on each side.
			setLayout(null);
			mainsrcpanel.setBounds(1, 1,
					getBounds().width - 2, getBounds().height - 2);
			add(mainsrcpanel);	

			mainsrcpanel.add(panelbutton, BorderLayout.EAST);
		} else {
			mainsrcpanel = new Panel() {
			};
			mainsrcpanel.setLayout(new BorderLayout());
			mainsrcpanel.add(table, BorderLayout.CENTER);
			mainsrcpanel.addFocusListener(null);

			setLayout(null);
			mainsrcpanel
					.setBounds(1, 1, 
							getBounds().width - 2, getBounds().height - 2);
			add(mainsrcpanel);
		}
	}

	public Rectangle getBounds() {
		Rectangle bounds = super.getBounds();
		return bounds;
	}

	/**
	 * Children are resized and columns recomputed only when the size really changes. mainsrcpanel
	 * and the table must already exist. The two later checks also fix children still at zero size
	 * when the size did not change.
	 */
	public void setSize(int w, int h) {
		int sw = super.getSize().width;
		int sh = super.getSize().height;

		int cw = w;
		int ch = h;
		int mw = w;
		int mh = h;
		Insets insets = null;
		mh = ch;
		mw = cw;

		if (sw != mw || sh != mh) {
			super.setSize(mw, mh);
			mainsrcpanel.setSize(new Dimension(cw - 2, ch - 2));

			getJTable().setSize(w - 2, h - 2);
			changeDisplayColumn = true;
            setColumnSize();
		}

		if (mainsrcpanel != null && (mainsrcpanel.getBounds().width == 0 || mainsrcpanel
				.getBounds().height == 0)) {
			mainsrcpanel.setSize(new Dimension(cw - 2, ch - 2));

		}
		if (getJTable() != null && (getJTable().getBounds().width == 0 
                     || getJTable().getBounds().height == 0)) {
			getJTable().setSize(w - 2, h - 2);	
		}
	}


  public int getColumnColor() {	    
		return getColumnColor(false, false);
  }

  public int getColumnColor(boolean isfg, boolean isback) {	    
		int color = intgetColumnColor(isfg, isback); 
		return (color == -1) ? 0 : color; 
  }
  
  /**
   * Returns -1 when there is no current column (prop_X < 0) or no attributes for it. Foreground
   * takes precedence over background when both flags are set.
   */
  public int intgetColumnColor(boolean isfg, boolean isback) {	    
		int color = -1;
		if (prop_X < 0) {
			return color; 
		}        
		if (color == -1 && scrAttrCOLUMN.size() > prop_X) {
	            if ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X) != null) {
				if (isfg) {
		                color = ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X)).getPropColorForeground();  
		            }
		            else if (isback) { 
		                color = ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X)).getPropColorBackground();		                
		            }
                    		else {
			      	color = ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X)).getPropColor();			      	
			    }
	        }				
        }		
		return color;
  }
	
	/**
	 * A negative column reports 1. A column without attributes reports -1, which
	 * getColumnProtection turns into 0.
	 */
	private int intgetColumnProtection(int col) {
		ElemAttributes attrs = null;
		int retval = -1;
		if (col < 0) {
			return 1;
		}
		if (scrAttrCOLUMN.size() > col 
				&& (attrs = (ElemAttributes) scrAttrCOLUMN.elementAt(col)) 
					!= null) {
			retval = attrs.getProtection();
		}
		return retval;
	}

	public int getColumnProtection() {
		int p = -1;
		if ( (p = intgetColumnProtection(prop_X)) == -1 ) {
			return 0;
		}
		return p;
	}

	public int getColumnFont() {
		if (prop_X < 0) {
		    return 0;
		}
		if (scrAttrCOLUMN.size( ) > prop_X) {
		    return ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X)).getPropFont();
		}
		return 0;
	}

	public LocalFontCmp getGridFont() {
		return font;
	}
	
	/**
	 * Works out the target position for a single-row move. end is the row count if positive,
	 * otherwise lines truncated. Example: end=10 with one heading row and code 16419 gives 10, 1,
	 * 9 or 2 for the four cases. Codes other than 16419 and 16420 give 0.
	 */
	public int getFilePos(int bi) {
		int pos = 0;
		
		int end = (int) lines;
		if (prop_NUM_ROWS > 0) 
			end = prop_NUM_ROWS;
		
		if (bi == 16419) {
			if (prop_FILE_POS == 2147418113) {
				pos = end - getNumColHeadings() + 1;
			} else if (prop_FILE_POS == end) {
				pos = 1;
			} else if (prop_FILE_POS == getNumColHeadings() + 1) {
				pos = end - getNumColHeadings();
			} else {
				pos = getNumColHeadings() + 1;
			}
		} else if (bi == 16420) {
			if (prop_FILE_POS == 2147418114) {
				pos = end - getNumColHeadings() + 1;
			} else if (prop_FILE_POS == end) {
				pos = end - getNumColHeadings();
			} else {
				pos = 1;
			}
		}
		return pos;
	}

	public void gestEditorInsertionValue(GridCell jtf, int row, int col) {
	    int i = 0;
	    String str = jtf.getText();
	    if (str.length() > 0) {
	        // lastrowin counts heading rows and is one-based. It only grows while prop_NUM_ROWS is
	        // -1. The remaining counter never goes below 0.
	        if ((row + getNumColHeadings() + 1) > lastrowin && prop_NUM_ROWS == -1) {    
	            lastrowin = row + getNumColHeadings() + 1;
	            if (prop_NUM_ROWS_remaining > 0) {
	                prop_NUM_ROWS_remaining--;
	            }
	            buildNumRows_1();
	        
	            // The cursor is restored after buildNumRows_1.
	            setCursorPosition(row, col);
	        }
	    } else if (str.length() == 0 
	            && (row + getNumColHeadings() + 1 == lastrowin)) {
	        int colnum = getDataColumnSize(); 
	        boolean isspace = true;
	        
	        row = row - getNumColHeadings();
	        
	        // Scans back for the nearest row with any non-empty cell. If every row is empty, row
	        // ends below 0 and lastrowin keeps its value.
	        while (row >= 0 && isspace) {
	            for (i = 0; i < colnum && isspace; i++) {
	                str = getValueAt(row, i).getText();
	                if (str.length() > 0) {
	                    isspace = false;
	                }
	            }
	            if (isspace) {
	                row--;
	            }
	        }   
	        if (row >= 0) {
	            lastrowin = row + getNumColHeadings();
	        }
	    }
	}
	
	public Vector getRowDividers() {		
		return rowDividers;
	}
	
	public int getChangeCellData() {
		return changeCellData;
	}
	
	public void setChangeCellData(int b) {
		changeCellData =  b;  
	}	
	
	public boolean getChangeRecordData() {
		return changeRecordData;
	}
	
	public void setChangeRecordData(boolean b) {
		changeRecordData = b;
	}
	
	public Object getHeaderValueAt(int aRow, int aColumn) {
		// aRow must be below headarraycell.size(). A column past the row's length yields null.
		if (headarraycell.elementAt(aRow) != null 
		    	&& aColumn <
			((Vector) headarraycell.elementAt(aRow)).size()) {
			return ((Vector) headarraycell.elementAt(aRow))
					.elementAt(aColumn);
		} else
			{return null;}
	}
	
	private void setHeaderValueAt(Object value, int aRow, int aColumn, 
			boolean rewrite, boolean calclastrow) {
		int i = 0;
		int j = 0;
		int numColumn = getDataColumnSize();
		int headarraysize = headarraycell.size();
		GridViewHeader headerRow = null;
		
		if (aRow >= 0) {
			// A whole-record write (column -1) past the end inserts one row at aRow. An existing
			// row is padded to numColumn cells. Otherwise every missing row up to aRow is
			// appended. Header row objects always go in at index 0 of rowObjects.
			if (aColumn == -1 && !rewrite && aRow >= headarraysize) {
				Vector col = new Vector(numColumn);
				for (j = 0; j < numColumn; j++) {
					GridCell agc = newGridCell(aRow, j);
					col.add(agc);
				}
				headarraycell.insertElementAt(col, aRow);
				headerRow = new GridViewHeader(this, marginFlag);
				rowObjects.insertElementAt(headerRow, 0);
				scrAttrROW.insertElementAt(null, aRow);
			} else if (aRow < headarraysize) {
				Vector col = null;
				col = (Vector) headarraycell.elementAt(aRow);
				for (j = col.size(); j < numColumn; j++) {
					GridCell agc = newGridCell(i, j);
					col.add(agc);
				}
			} else {
				for (i = headarraysize; i <= aRow; i++) {
					Vector col = new Vector(numColumn);
					for (j = 0; j < numColumn; j++) {
						GridCell agc = newGridCell(i, j);
						col.add(agc);
					}
	
					headarraycell.add(col);
					headerRow = new GridViewHeader(this, marginFlag);
					rowObjects.insertElementAt(headerRow, 0);
					if (scrAttrROW.size() < (gridarray.size() + headarraycell
							.size())) {
						scrAttrROW.add(null);
					}
				}
			}
	
			if (value != null) {
				if (aColumn >= 0) {
					GridCell ggc = null;
					if (((GridCell) getHeaderValueAt(aRow, aColumn)) != null
							&& !((GridCell) getHeaderValueAt(aRow, aColumn)).isCellDividers()) {
						// Divider cells never take values. changeCellData records the column that
						// was last written.
						changeCellData = aColumn;
						if (value instanceof Image) {
							((GridCell) getHeaderValueAt(aRow, aColumn))
									.setIcon((Image) value);
						} else if (value instanceof Byte) {
					      ((GridCell) getHeaderValueAt(aRow, aColumn)).setCellHidden((String) value);
                            		} else if (value instanceof String) {
							((GridCell) getHeaderValueAt(aRow, aColumn))
	                        			.setText((String) value);
						} else if (value instanceof GridCell) {
							// When the source cell has text, the text is copied and the icon is
							// not.
							if (((GridCell) value).getText() != null) {
	                           ((GridCell) getHeaderValueAt(aRow, aColumn)).setText(((GridCell) value).getText());	                        	                   
		                   } else if (((GridCell) value).getIcon() != null) {
		      	                      ggc = (GridCell) value;
	                              ((GridCell) getHeaderValueAt(aRow, aColumn)).setIcon(ggc.getIcon());	      	                      
	                            }
						}
						else if (value instanceof GridItem) {
							((GridCell) getHeaderValueAt(aRow, aColumn)).setLoadedInBytes(
									((GridItem) value).bytes != null);
							((GridCell) getHeaderValueAt(aRow, aColumn)).setText(
								((GridItem) value).toString());
						}
						// Repainting is skipped during mass update.
						if (prop_MASS_UPDATE == 0) resizeandrepaintHeader();	
					}
				} else if (aColumn == -1) {
					int colStart = -1;
					int colEnd = -1;
					int indCol = -1;
					GridCell gc = null;
					GridItem item = (GridItem) value;
					char[] cStream = null;
					byte[] bStream = null;
					String strvalue = null;
					boolean alreadyagg = false;
	
					int len;
					// Byte records are split on byte offsets and each piece is decoded with
					// GridItem.encoding. Text records are split on char offsets.
					if (item.bytes != null) {
						bStream = item.bytes;
						len = bStream.length;
					} else {
						cStream = item.text.toCharArray();
						len = cStream.length;
					}
					
					changeRecordData = true;
					for (j = 0; j < numColumn; j++) {
						// Scansiono le colonne della riga
						if (!((GridCell) getHeaderValueAt(aRow, j)).isCellDividers()) {
							indCol = j;
							gc = (GridCell) getHeaderValueAt(aRow, j);
	
							if (dataColumn.size() < 1) {
								strvalue = ((GridItem) value).toString();
								// Se non ho delle colonne divise, tutto il
								// valore e'
								// presente nella prima cella
								((GridCell) getHeaderValueAt(aRow, j)).setText(
									strvalue);
							} else {
								if (indCol < dataColumn.size()) {
									// setta il valore, su 'indCol' indice del
									// Vettore
									colStart = dataColumnElementAt(indCol) - 1;
									if (indCol + 1 < dataColumn.size()) colEnd = dataColumnElementAt(indCol + 1) - 1;
									else colEnd = len;
	
									if (colStart > colEnd) {
										// colonne raggruppate unite
										// (spazi in eccesso alla fine)
										break;
									}
	
									// A column that starts past the end of a short record is
									// blanked.
									if (colStart > len) {
										((GridCell) getHeaderValueAt(aRow, j)).setText("");
									} else {
										if (colEnd > len) colEnd = len;
										if (bStream != null) {
											((GridCell) getHeaderValueAt(aRow, j)).setLoadedInBytes(true);
											try {
												strvalue = new String(bStream, colStart, 
														colEnd - colStart, GridItem.encoding);
											} catch (UnsupportedEncodingException e) {
												// An encoding the platform does not support leaves
												// that cell empty.
												strvalue = "";
											}
										}
										else
											strvalue = new String(cStream, colStart, 
												colEnd - colStart);
										((GridCell) getHeaderValueAt(aRow, j)).setText(
											strvalue);
									}
								} else if (indCol >= 1) {
									((GridCell) getHeaderValueAt(aRow, j)).setText("");
								} else {
									strvalue = ((GridItem) value).toString();
									// Se non ho delle colonne divise, tutto il
									// valore
									// e' presente nella prima cella
									((GridCell) getHeaderValueAt(aRow, j)).setText(
										strvalue);
								}
							}
							// just not '0' column
							if (calclastrow
									&& strvalue != null
									&& strvalue.trim().length() > 0
									&& !alreadyagg
									&& (!style_ROW_HEADINGS || j > 0)) {
								// aggLastRow runs at most once per record, on the first non-blank
								// cell. Column 0 does not count when row headings are on.
								aggLastRow(aRow, j, true);
								alreadyagg = true;
							}
							strvalue = null;
						}
					}
	                // j equals numColumn only when the loop was not left by break. Any data past
	                // the end of the last processed column is attached to the last non-divider
	                // cell.
	                if (gc != null && j == numColumn && colEnd < len) {
	                    colStart = colEnd;
	                    colEnd = len;
												gc.setLoadedInBytes(bStream != null);
	                    if (bStream != null) {
												try {
													strvalue = new String(bStream, colStart, colEnd 
														- colStart, GridItem.encoding);
							          				} catch (UnsupportedEncodingException e) {
							           				strvalue = "";
													}
												}
	                    else {
												strvalue = new String(cStream, colStart, colEnd 
														- colStart);
											}
	                    gc.setCellDataAfterLC(strvalue);
	                }	                
					if (prop_MASS_UPDATE == 0) {
						resizeandrepaintHeader();
					}
				}
			}
		}
	}

	/**
	 * Keeps the raw bytes next to the decoded text so column slicing can use byte offsets.
	 */
	public static class GridItem {
		static final String encoding = CobolVar.encoding;
		byte[] bytes;
		String text;
		GridItem(String text) {
			this.text = text;
		}
		GridItem(byte[] bytes) {
			this.bytes = bytes;
			try {
				// Decoding happens once here. An unsupported encoding gives empty text, but the
				// bytes are still kept.
				text = new String(bytes, encoding);
			} catch (UnsupportedEncodingException e) {
				text = "";
			}
		}
		public String toString() {return text;}
		public boolean isEmpty() {
			// A null or all-blank text counts as empty.
			return text == null || text.trim().length() == 0;
		}
	}
}
