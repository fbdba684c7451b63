package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Collections;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class GridViewS
  extends JPanel implements Constants, FilterJPanel.FilterListener, FindJPanel.FindListener, GridConstant, FocusListener,
  KeyListener, MouseListener, MouseWheelListener {

	GridJTable table = null;
	public boolean style_PAGED;	
	private int prop_SEARCH_PANEL = 0;
	
	private ImageIcon prev;
	private ImageIcon succ;
	private ImageIcon first;
	private ImageIcon last;
	private ImageIcon pageprev;
	private ImageIcon pagesucc;
	private ImageIcon closeIcon;
	private ImageIcon findIcon;
	private ImageIcon clearIcon;
	private ImageIcon casesensitiveIcon;
	private ImageIcon casenotsensitiveIcon;
	
	private int firstcolvisible = -1;
	private int lastcolvisible = -1;
	private int firstrowvisible = -1;
	private int lastrowvisible = -1;
	private Border syntaxborderok;
	private int findtimerdelay;

	private int prop_FILTER_PANEL = 1;
	
	private int showfiltertype3 = -1;
	private String filtertype3text[];
	
	private FilterType3Text filtertype3JTF = null;
	private JPopupMenu filtertype3Popup = null; 
	private boolean changefiltertype3value = false;

	RemoteGrid parent;
	JScrollPane mainsrcpanel = null;
	Color mainsrcpanelback = null;
	JPanel panelbutton = null;
	/**
	 * The button column is as wide as a standard vertical scrollbar, so it takes that scrollbar's
	 * place.
	 */
	protected static final int BUTTON_PANEL_WIDTH = new JScrollBar(JScrollBar.VERTICAL).
			getPreferredSize().width;
	JButton btnRowBefore = null;
	JButton btnPageDown = null;
	JButton btnPageUp = null;
	JButton btnRowAfter = null;
	
	private java.awt.Cursor lastCursor;
	private Window parentwindow;
	
	
	private void setHW() {
		// Clears old children so that rebuilding does not add a second scroll pane or button
		// panel.
		removeAll();
		closeIcon = new ImageIcon(getClass().getResource("cancelfind.png"),"close");
		findIcon = new ImageIcon(getClass().getResource("searchfind.png"),"find");
		clearIcon = new ImageIcon(getClass().getResource("cleanfind.png"),"clear");
		casesensitiveIcon = new ImageIcon(getClass().getResource("vV.png"),"casesensitive");
		casenotsensitiveIcon = new ImageIcon(getClass().getResource("vV2.png"),"casenotsensitive");
		parentwindow = parent.getParentWindow().getMainWindow().getMyWindow().getRootWindow();
		// The cursor is saved only when a root window exists; otherwise it is null.
		lastCursor = parentwindow != null ? parentwindow.getCursor() : null;
    
		if (style_PAGED) {
			prev = new ImageIcon(getClass().getResource("prev.gif"), "prev");
			succ = new ImageIcon(getClass().getResource("succ.gif"), "succ");
			first = new ImageIcon(getClass().getResource("first.gif"), "first");
			last = new ImageIcon(getClass().getResource("last.gif"), "last");
			pageprev = new ImageIcon(getClass().getResource("pageprev.gif"), "pageprev");
			pagesucc = new ImageIcon(getClass().getResource("pagesucc.gif"), "pagesucc");

			btnRowBefore = new JButton(prev) {
				public boolean isFocusable() {
					return false;
				}
			};
			btnRowBefore.setFocusable(false);
			btnRowBefore.addFocusListener(null);
			btnRowBefore.enableInputMethods(false);
			btnRowBefore.addMouseListener(new MouseAdapter() {
				PagedEventDispatcher ped;

				// Release or leaving the button stops the repeating dispatcher and clears it, so a
				// later press can start a new one.
				public void mouseReleased(MouseEvent e) {
					if (ped != null) {
						stop(ped);
						ped = null;
					}
				}

				public void mouseExited(MouseEvent e) {
					if (ped != null) {
						stop(ped);
						ped = null;
					}
				}

				// A press starts one dispatcher; the null check keeps a second press from starting
				// another.
				public void mousePressed(MouseEvent e) {
					// The key sent depends on the icon's description, so swapping this button's
					// icon changes what a press does.
					String dsc = ((ImageIcon) btnRowBefore.getIcon()).getDescription();
					int key = -1;
					if (dsc.equals("first")) {
						key = 16423;
					} else {
						key = 16420;
					}
					if (ped == null && isEnabled()) {
						ped = new PagedEventDispatcher(key);
					}
				}
			});

			btnPageDown = new JButton(pageprev) {
				public boolean isFocusable() {
					return false;
				}
			};
			btnPageDown.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

				}
			});
			btnPageDown.addMouseListener(new MouseAdapter() {
				PagedEventDispatcher ped;

				public void mouseReleased(MouseEvent e) {
					if (ped != null) {
						stop(ped);
						ped = null;
					}
				}

				public void mouseExited(MouseEvent e) {
					if (ped != null) {
						stop(ped);
						ped = null;
					}
				}

				public void mousePressed(MouseEvent e) {
					if (ped == null && isEnabled()) {
						ped = new PagedEventDispatcher(16422);
					}
				}
			});
			btnPageDown.setFocusable(false);
			btnPageDown.addFocusListener(null);

			btnPageUp = new JButton(pagesucc) {
				public boolean isFocusable() {
					return false;
				}
			};
			btnPageUp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

				}
			});
			btnPageUp.addMouseListener(new MouseAdapter() {
				PagedEventDispatcher ped;

				public void mouseReleased(MouseEvent e) {
					if (ped != null) {
						stop(ped);
						ped = null;
					}
				}

				public void mouseExited(MouseEvent e) {
					if (ped != null) {
						stop(ped);
						ped = null;
					}
				}

				public void mousePressed(MouseEvent e) {
					if (ped == null && isEnabled()) {
						ped = new PagedEventDispatcher(16421);
					}
				}
			});
			btnPageUp.setFocusable(false);
			btnPageUp.addFocusListener(null);
			

			btnRowAfter = new JButton(succ) {
				public boolean isFocusable() {
					return false;
				}
			};
			btnRowAfter.setFocusable(false);
			btnRowAfter.addFocusListener(null);
			btnRowAfter.enableInputMethods(false);
			btnRowAfter.addMouseListener(new MouseAdapter() {
				PagedEventDispatcher ped;

				public void mouseReleased(MouseEvent e) {
					if (ped != null) {
						stop(ped);
						ped = null;
					}
				}

				public void mouseExited(MouseEvent e) {
					if (ped != null) {
						stop(ped);
						ped = null;
					}
				}

				// Sends one key when the icon description is "last" and another for any other
				// icon.
				public void mousePressed(MouseEvent e) {
					String dsc = ((ImageIcon) btnRowAfter.getIcon()).getDescription();
					int key = -1;
					if (dsc.equals("last")) {
						key = 16424;
					} else {
						key = 16419;
					}

					if (ped == null && isEnabled()) {
						ped = new PagedEventDispatcher(key);
					}

				}
			});

			panelbutton = new JPanel() {
				public boolean isFocusable() {
					return false;
				}
				// Preferred width is fixed; the height follows whatever the layout last gave the
				// panel.
				public Dimension getPreferredSize() {
					return new Dimension(BUTTON_PANEL_WIDTH, getSize().height);
				}
			};
			panelbutton.setLayout(new java.awt.GridLayout(4, 1));
			panelbutton.add(btnRowBefore);
			panelbutton.add(btnPageDown);
			panelbutton.add(btnPageUp);
			panelbutton.add(btnRowAfter);
			panelbutton.setFocusable(false);
			panelbutton.addFocusListener(null);

			// Both scrollbars are always hidden. In paged mode, moving through rows goes through
			// the buttons on the east side.
			mainsrcpanel = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER) {
				public boolean isFocusable() {
					return false;
				}
				// Preferred size equals the current size, so the layout keeps the size it last
				// assigned.
				public Dimension getPreferredSize() {
					return new Dimension(getSize().width, getSize().height);
				}					
			};
			mainsrcpanel.setFocusable(false);
			mainsrcpanel.addFocusListener(null);
			this.add(mainsrcpanel, BorderLayout.CENTER);
			this.add(panelbutton, BorderLayout.EAST);
		} else {
			mainsrcpanel = new JScrollPane(table) {
				public boolean isFocusable() {
					return false;
				}
				public Dimension getPreferredSize() {
					return new Dimension(getSize().width, getSize().height);
				}					
			};
			mainsrcpanel.setFocusable(false);
			mainsrcpanel.addFocusListener(null);
			mainsrcpanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			mainsrcpanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			this.add(mainsrcpanel, BorderLayout.CENTER);
		}
		// Captured after the scroll pane exists, because the branch above decides which one is
		// built.
		mainsrcpanelback = mainsrcpanel.getBackground();
		
		mainsrcpanel.getViewport().addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent e) {
				Rectangle bb = ((JViewport)e.getSource()).getViewRect();				
				// columnAtPoint and rowAtPoint give -1 when no column or row lies under the point,
				// so these fields can go back to -1 on an empty or narrow view.
				firstcolvisible = table.columnAtPoint(new Point(bb.x, bb.y));
				lastcolvisible = table.columnAtPoint(new Point(bb.x + bb.width - 1, bb.y));
				firstrowvisible = table.rowAtPoint(new Point(bb.x, bb.y));
				// rowAtPoint gives -1 below the last row, so that case still yields
				// getNumColHeadings() - 1. Otherwise the heading rows are added: with 1 heading
				// row and row 9 at the bottom edge, the result is 10.
				lastrowvisible = table.rowAtPoint(new Point(bb.x, bb.y + bb.height - 1)) + getNumColHeadings();
			}
		});
		
		mainsrcpanel.getViewport().addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				parent.mousePressed(e);
			}
		});
		
		
		mainsrcpanel.addMouseListener(new MouseAdapter() {
		});
		mainsrcpanel.setBorder(BorderFactory.createEmptyBorder());
		setMainBorder();
		// The search panel is opened only when prop_SEARCH_PANEL is 1; it starts at 0.
		if(prop_SEARCH_PANEL == 1){
			Find();
		}
	}

	private class FilterType3Text extends JTextField {
		public int colnum;
		public FilterType3Text(int colnum) {
			this.colnum = colnum;
			// Empty traversal key sets let Tab and Shift+Tab reach the key listener below instead
			// of moving focus.
			this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET); 
			this.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET); 
			this.setBorder(null);
			this.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent e) {					
				}
				public void focusLost(FocusEvent e) {
				}
			});
			this.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {					
					// Enter stores the text without a bounds check, so colnum must already be a
					// valid index here.
					filtertype3text[getColNum()] = getText();
				}
			});	
			this.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					java.awt.Component c = (java.awt.Component) e.getSource();
					switch (e.getKeyCode()) {
						case KeyEvent.VK_TAB:
							// moves the editor to the previous/next column with filter type 3
							if (e.isShiftDown()) {
								do {
									// Shift+Tab walks left to the nearest column whose filter type
									// is 3. It returns without reopening the editor if it would
									// reach the row-heading columns.
									if (showfiltertype3 < 0 || showfiltertype3 - 1 < getNumRowHeadings()) {
										return;
									}
									showfiltertype3--;
								} while (getFilterType(showfiltertype3)!=3);									
								editColumnAt(showfiltertype3);
							} else {
								do {
									// Tab walks right to the nearest filter type 3 column. It
									// stops before getDataColumnSize().
									if (showfiltertype3 < 0 || showfiltertype3 + 1 >= getDataColumnSize()) {
										return;
									}
									showfiltertype3++;
								} while (getFilterType(showfiltertype3)!=3);
								editColumnAt(showfiltertype3);
								
							}
							break;
						default:		
					}
				}
			});	
			// Live filtering is wired only if findtimerdelay is above zero when the field is
			// built. Otherwise the text is stored only on Enter.
			if(findtimerdelay > 0) {			
				this.getDocument().addDocumentListener(new DocumentListener(){
					public void changedUpdate(DocumentEvent e){
						dofilter();
					}
					public void insertUpdate(DocumentEvent e){
						dofilter();
					}
					public void removeUpdate(DocumentEvent e){
						dofilter();
					}
				});
			}
		}

		private void dofilter() {
			findText(filtertype3JTF.getText(), true, true, false, getColNum());
			// Bounds check so a field still at colnum -1 does not index the array.
			if (filtertype3text!=  null && getColNum() >= 0 && filtertype3text.length > getColNum()) {
				filtertype3text[getColNum()] = filtertype3JTF.getText();
			}
			setFilterableDialogIcon(filtertype3JTF.getText(), getColNum());
		}
		
		public void setColNum(int colnum) {
			this.colnum = colnum;
		}
		public int getColNum() {
			return this.colnum;
		}
		
		/**
		 * Focuses the popup and then its first child, which places the caret in the field.
		 */
		public void oorf() {
			filtertype3Popup.requestFocus();
			
			if (filtertype3Popup.getComponentCount() > 0) {
				java.awt.Component c = filtertype3Popup.getComponent(0);
				if (c != null) {
					c.requestFocus();
				}					
			}
		}
	}
	
	public FilterType3Text getFilterTypeText3() {
		return this.filtertype3JTF;
	}

	private void FilterType3() {
	}

	private void createFilterType3() {
		if (filtertype3JTF == null) {
			// Colnum -1 marks a field not yet bound to a column until inteditColumnAt sets one.
			filtertype3JTF = new FilterType3Text(-1);
			filtertype3JTF.setFont(GridViewS.this.getJTable().getFont());
		}
		if (filtertype3Popup == null) {
			filtertype3Popup = new JPopupMenu();
			// Focus given to the popup is passed on to its first child, the text field.
			filtertype3Popup.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent e) {
					if (filtertype3Popup.getComponentCount() > 0) {
						java.awt.Component c = filtertype3Popup.getComponent(0);
						if (c != null) {
							c.requestFocus();
						}					
					}
				}
				public void focusLost(FocusEvent e) {
				}
			});
			// Without a syntax border, a plain white line border is used.
			if (syntaxborderok == null) {
				filtertype3Popup.setBorder(BorderFactory.createLineBorder(Color.white));
			} else {
				filtertype3Popup.setBorder(syntaxborderok);
			}
			filtertype3Popup.add(filtertype3JTF);
		}
	}

	public void setBackForeFilterType3(JTextField ll) {
		if (filtertype3JTF != null) {
			this.filtertype3JTF.setBackground(ll.getBackground());
			this.filtertype3JTF.setForeground(ll.getForeground());
		}
	}
	
	public void editColumnAt(int numcol) {
        // Swing components must be touched on the event dispatch thread. Calls from other threads
        // are handed to SwingWorker.
        if (SwingUtilities.isEventDispatchThread()) {
      		inteditColumnAt(numcol);
        } else {
        	new SwingWorker(true){
               	public void launch() {
               		inteditColumnAt(numcol);
               	}
               }.start();
        }
    }
	
	private void inteditColumnAt(int numcol) {
		// Vertical offset below the heading rows where the popup opens. With 2 heading rows, data
		// height 20 and dividers 1, the offset is 2 * (20 + 1) = 42.
		int ryP = getNumColHeadings() * (getRowHeightData()+ getRowHeightDividers());		
		javax.swing.table.JTableHeader jth = getJTable().getTableHeader();
		int col = numcol;
		if (filtertype3JTF != null) {
			if (filtertype3Popup != null) {
				// The popup is thrown away and rebuilt on every call. The saved text is reloaded
				// from filtertype3text, so numcol must be a valid index there.
				if (col != -1) {
					filtertype3Popup.remove(filtertype3JTF);
					filtertype3Popup.setVisible(false);
					filtertype3Popup = null;
					createFilterType3();
					filtertype3JTF.setColNum(numcol);
					filtertype3JTF.setText(filtertype3text[numcol]);
					// With no filter panel, the column and text are still recorded but nothing is
					// scrolled or shown.
					if (prop_FILTER_PANEL == 0) {
						return;
					}
					// Columns below getNumRowHeadings() are not scrolled into view.
					if (col >= getNumRowHeadings()) {
						Rectangle leftCellRect = getJTable().getCellRect(0, col, false);							
						if (leftCellRect != null) {
							getJTable().scrollRectToVisible(leftCellRect);
						}
					}
					jth.getColumnModel().getColumn(col);
					Rectangle hdrRect = jth.getHeaderRect(col);
					// The popup is one pixel shorter than a data row and exactly as wide as the
					// column header.
					filtertype3Popup.setPreferredSize(new Dimension(hdrRect.width, getRowHeightData() - 1));
					// The editor opens only while this panel owns focus; otherwise the call has no
					// visible effect.
					if (isFocusOwner()) {
						changefiltertype3value=true;
						filtertype3Popup.pack();
						filtertype3Popup.setVisible(true);
						filtertype3Popup.show(jth, hdrRect.x, ryP);
						filtertype3JTF.setVisible(true);
						filtertype3JTF.selectAll();
						filtertype3JTF.requestFocusInWindow();
					}
				}
			}
		}
	}  

}
