/*
 * Wraps an AWT list in a container that, when paged, adds a right-hand column of four image
 * buttons and an optional pop-up search field, and reports navigation to every registered
 * PagedListBoxListener. Buttons, paging keys and typing in the search field each build a
 * PagedListBoxEvent and pass it to each listener in pListeners; the box itself never changes which
 * items are shown on these moves. Size is computed in setBounds from rows, size and font metrics
 * rather than taken from the caller, and the search field is placed using the width and height
 * stored there. Most list operations go straight to the inner list.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.IsguiWorker;
import com.veltera.gui.PagedListBoxEvent;
import com.veltera.gui.PagedListBoxListener;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Compound component that adds paging and search functionalities to the
 * standard List component.
 */

public class MyListBox extends Container {
	public final String rcsid = "$Id: MyListBox.java 17136 2013-11-21 14:19:33Z user_1 $";

	/**
	 * Extra width, in character widths, added in setBounds when there is no button column.
	 */
	private static final float NO_PAGED_WIDTH_INSETS = 2.3F;
	protected final PicobolList list;
	protected TextArea textField;
	private boolean noSearch = false;
	private boolean paged = false;
	protected Panel buttonPanel;
	/**
	 * True while the search field is shown; steers requestFocus and the F4 toggle.
	 */
	private boolean searchActivated;
	protected PicobolAwtButton btnPrev;
	protected PicobolAwtButton btnPPrev;
	protected PicobolAwtButton btnNext;
	protected PicobolAwtButton btnPNext;
	private int rows;
	private int size;
	/**
	 * Width and height last computed by setBounds, kept to skip needless re-layout and to place
	 * the search field.
	 */
	private int width;
	private int height;
	/**
	 * A value of 2 makes the search prefix match case-sensitive; any other value ignores case.
	 */
	private int sortOrder;
	private boolean focus;
	private boolean fireFocusEvent = true;
	private int dividersSize;
	private Vector pListeners = new Vector();
	private Vector focusListeners = new Vector();
	/**
	 * Kept apart from the list's own listeners so button presses can be replayed to them as
	 * synthetic mouse presses.
	 */
	private Vector mouseListeners = new Vector();
	private GuiFactoryImpl gf;
	/**
	 * Metric source for setBounds; when null, one is built from the list's current font on each
	 * call.
	 */
	private LocalFontCmp font;
	private boolean focusEvent = true;
	
	/**
	 * Build the listbox
	 * 
	 * @param gf the gui factory
	 * @param rows number of list lines
	 * @param size in chars of the width
	 * @param paged true if the MyListBox is paged
	 * @param noSearch true if the MyListBox has no search field
	 * @param dividersSize size in chars of the dividers
	 * 
	 */
	public MyListBox(GuiFactoryImpl gf, int rows, int size, boolean paged, boolean noSearch, int dividersSize) {
		this.gf = gf;
		// A mask of -1 sets every bit, enabling all event types for this container.
		enableEvents(-1L);
		this.rows = rows;
		this.size = size;
		this.noSearch = noSearch;
		this.paged = paged;
		this.dividersSize = dividersSize;
		list = new PicobolList();
		
		setLayout(null);
		// The search field exists only when paged and search is allowed, so textField is null
		// otherwise.
		if (this.paged && !this.noSearch) {
			textField = new TextArea("", 1, 1, TextArea.SCROLLBARS_NONE);
			textField.addTextListener(new TextListener() {
				public void textValueChanged(TextEvent evt) {
					// Finds the first item whose trimmed text starts with the typed text and
					// selects it; the exact-match test always ignores case. Only when no equal
					// item is found are listeners asked to search: typing "ab" over items "Abc",
					// "ab" selects "Abc" and still fires a search, because the scan stops at
					// "abc", which is not "ab".
					int selIdx = 0;
					boolean found = false;
					boolean foundequals = false;
					int count = list.getItemCount();
					String text = textField.getText();

					while (!found && selIdx < count) {
						// Empty text matches nothing, so every item is skipped and a search fires
						// with an empty string.
						if (text.length() > 0) {
							String comp = list.getItem(selIdx).trim();
							if (sortOrder != 2) {
								text = text.toLowerCase();
								comp = comp.toLowerCase();
							}
							if (comp.startsWith(text)) {
								found = true;
								if (comp.toLowerCase().equals(text.toLowerCase())) {
									foundequals = true;
								}
								break;
							}
						}
						selIdx++;
					}
					if (found) {
						list.select(selIdx);
					}
					if (!foundequals) {
						Enumeration en = pListeners.elements();
						// The text sent may already be lower-cased, when sortOrder is not 2 and
						// the list had items.
						PagedListBoxEvent ple = new PagedListBoxEvent(textField, 2105, text);
						while (en.hasMoreElements()) {
							((PagedListBoxListener) en.nextElement()).search(ple);
						}
					}
				}
			});
			textField.addKeyListener(new KeyListener() {
				public void keyPressed(KeyEvent evt) {
					// Inside the field F4 only closes it; on the list F4 toggles it.
					if (evt.getKeyCode() == KeyEvent.VK_F4 && searchActivated) {
						hideTextField();
					}
				}

				public void keyReleased(KeyEvent evt) {
				}

				public void keyTyped(KeyEvent evt) {
				}
			});
		}
		if (this.paged) {
			buttonPanel = new Panel();
			buttonPanel.setLayout(new java.awt.GridLayout(4, 1));

			// Blocks until all four images are loaded so the buttons are built with complete
			// images.
			MediaTracker mt = new MediaTracker(this);

			Image imgPrev = getToolkit().getImage(getClass().getResource("prev.gif"));
			mt.addImage(imgPrev, 0);
			Image imgPPrev = getToolkit().getImage(getClass().getResource("pageprev.gif"));
			mt.addImage(imgPPrev, 0);
			Image imgNext = getToolkit().getImage(getClass().getResource("succ.gif"));
			mt.addImage(imgNext, 0);
			Image imgPNext = getToolkit().getImage(getClass().getResource("pagesucc.gif"));
			mt.addImage(imgPNext, 0);

			try {
				mt.waitForAll();
			} catch (InterruptedException e) {
				// Restores the interrupt flag; the buttons are still built with whatever has
				// loaded.
				Thread.currentThread().interrupt();
			}

			btnPrev = new PicobolAwtButton(0, imgPrev);
			btnPrev.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Mouse listeners see a press first, then paging listeners are told, then
					// focus returns to the field or the list.
					fireMouseEvent();
					Enumeration en = pListeners.elements();
					PagedListBoxEvent ple = new PagedListBoxEvent(list, 2100, PagedListBoxEvent.BUTTON);
					while (en.hasMoreElements()) {
						((PagedListBoxListener) en.nextElement()).prevItem(ple);
					}
					requestFocus();
				}
			});
			buttonPanel.add(btnPrev);

			btnPPrev = new PicobolAwtButton(0, imgPPrev);
			btnPPrev.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fireMouseEvent();
					Enumeration en = pListeners.elements();
					PagedListBoxEvent ple = new PagedListBoxEvent(list, 2101, PagedListBoxEvent.BUTTON);
					while (en.hasMoreElements()) {
						((PagedListBoxListener) en.nextElement()).prevPage(ple);
					}
					requestFocus();
				}
			});
			buttonPanel.add(btnPPrev);

			btnPNext = new PicobolAwtButton(0, imgPNext);
			btnPNext.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fireMouseEvent();
					Enumeration en = pListeners.elements();
					PagedListBoxEvent ple = new PagedListBoxEvent(list, 2102, PagedListBoxEvent.BUTTON);
					while (en.hasMoreElements()) {
						((PagedListBoxListener) en.nextElement()).nextPage(ple);
					}
					requestFocus();
				}
			});
			buttonPanel.add(btnPNext);

			btnNext = new PicobolAwtButton(0, imgNext);
			btnNext.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fireMouseEvent();
					Enumeration en = pListeners.elements();
					PagedListBoxEvent ple = new PagedListBoxEvent(list, 2103, PagedListBoxEvent.BUTTON);
					while (en.hasMoreElements()) {
						((PagedListBoxListener) en.nextElement()).nextItem(ple);
					}
					requestFocus();
				}
			});
			buttonPanel.add(btnNext);

			// Added before the list, so at a lower index, and painted above the list, which spans
			// the full width.
			add(buttonPanel);
			list.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent evt) {
				}

				public void keyReleased(KeyEvent evt) {
				}

				// Page Down, Page Up, End and Home always notify listeners; Up and Down notify
				// only at the edges.
				public void keyPressed(KeyEvent evt) {
					Enumeration en = pListeners.elements();
					PagedListBoxEvent ple = null;
					switch (evt.getKeyCode()) {
					case KeyEvent.VK_PAGE_DOWN:
						ple = new PagedListBoxEvent(list, 2102, PagedListBoxEvent.KEYBOARD);
						while (en.hasMoreElements()) {
							((PagedListBoxListener) en.nextElement()).nextPage(ple);
						}
						break;
					case KeyEvent.VK_PAGE_UP:
						ple = new PagedListBoxEvent(list, 2101, PagedListBoxEvent.KEYBOARD);
						while (en.hasMoreElements()) {
							((PagedListBoxListener) en.nextElement()).prevPage(ple);
						}
						break;
					case KeyEvent.VK_END:
						ple = new PagedListBoxEvent(list, 2104, PagedListBoxEvent.KEYBOARD);
						while (en.hasMoreElements()) {
							((PagedListBoxListener) en.nextElement()).lastItem(ple);
						}
						break;
					case KeyEvent.VK_HOME:
						ple = new PagedListBoxEvent(list, 2099, PagedListBoxEvent.KEYBOARD);
						while (en.hasMoreElements()) {
							((PagedListBoxListener) en.nextElement()).firstItem(ple);
						}
						break;
					case KeyEvent.VK_UP:
						// Only at the first row does Up leave the page; elsewhere the list moves
						// the selection itself.
						if (list.getSelectedIndex() == 0) {
							ple = new PagedListBoxEvent(list, 2100, PagedListBoxEvent.KEYBOARD);
							while (en.hasMoreElements()) {
								((PagedListBoxListener) en.nextElement()).prevItem(ple);
							}
						}
						break;
					case KeyEvent.VK_DOWN:
						if (list.getSelectedIndex() == (list.getItemCount() - 1)) {
							ple = new PagedListBoxEvent(list, 2103, PagedListBoxEvent.KEYBOARD);
							while (en.hasMoreElements()) {
								((PagedListBoxListener) en.nextElement()).nextItem(ple);
							}
						}
						break;
					case KeyEvent.VK_F4:
						if (!noSearch) {
							if (!searchActivated) {
								showTextField();
							} else {
								hideTextField();
							}
						}
						break;
					}
				}
			});
		}
		add(list);
		// Focus given to the container is passed on to the list.
		addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				list.requestFocus();
			}

			public void focusLost(FocusEvent e) {
			}
		});
	}
	/**
	 * Replays a press at (0,0) with the list as source to each stored mouse listener, as if the
	 * list had been clicked.
	 */
	private void fireMouseEvent() {
		Enumeration e = mouseListeners.elements();
		while (e.hasMoreElements()) {
			((MouseListener) e.nextElement()).mousePressed(new MouseEvent(list,
					MouseEvent.MOUSE_PRESSED, 0L, 0, 0, 0, 0, false));
		}
	}
	public String getSearchText() {
		if (paged && !noSearch) {
			return textField.getText();
		} else {
			return "";
		}
	}

	public void showTextField() {
		if (textField == null) {
			return;
		}
		// Index 0 puts the field above the button panel and list in painting order.
		add(textField, 0);
		addButtonPanel(width, height);
		// The field sits at two thirds of the height, left of the 10-pixel button strip, 21 pixels
		// tall; with height 145 it starts at 48 * 2 = 96.
		textField.setBounds(0, height / 3 * 2, width - 10, 21);
		textField.requestFocus();
		addList(width, height);
		searchActivated = true;
	}

	public void hideTextField() {
		if (textField == null) {
			return;
		}
		remove(textField);
		list.requestFocus();
		searchActivated = false;
	}

	/**
	 * Focus goes to the search field while it is shown, otherwise to the list.
	 */
	public void requestFocus() {
		if (searchActivated) {
			textField.requestFocus();
		} else {
			list.requestFocus();
		}
	}

	/**
	 * The buttons form a 10-pixel strip on the right edge; the list below still covers the full
	 * width.
	 */
	private void addButtonPanel(int w, int h) {
		buttonPanel.setBounds(w - 10, 0, 10, h);
	}

	private void addList(int w, int h) {
		list.setBounds(0, 0, w, h);
	}

	public void setBounds(Rectangle r) {
		setBounds(r.x, r.y, r.width, r.height);
	}

	/**
	 * The passed width and height are ignored. With size 20, dividersSize 2 and font width 7, w =
	 * 23 * 7 = 161; unpaged adds (int)(7 * 2.3) = 16, giving 177. With 10 rows and font height 14,
	 * h = 140 + 5 = 145.
	 */
	public void setBounds(int x, int y, int w, int h) {
		LocalFontCmp fontCmp = this.font;
		if (this.font == null) {
			fontCmp = new AwtFontCmp(this.gf, this.list.getFont());
		}
		int fontWidth = fontCmp.getWidth();
		int fontHeight = fontCmp.getHeight();
		w = (size + dividersSize + 1) * fontWidth;
		if (!paged) {
			w += (int)(fontWidth * NO_PAGED_WIDTH_INSETS);
		}
		h = rows * fontHeight;
		h += 5;
		// Children are laid out only when the computed size changes; the component itself is
		// always moved to the passed position.
		super.setBounds(x, y, w, h);
		if (width != w || height != h) {
			width = w;
			height = h;
			if (paged) {
				addButtonPanel(width, height);
			}
			addList(width, height);
		}
		validate();		
	}

	public void addListener(PagedListBoxListener l) {
		pListeners.addElement(l);
	}

	public void addItemListener(ItemListener l) {
		list.addItemListener(l);
	}

	/**
	 * Key listeners go to the inner list, since it holds focus.
	 */
	public void addKeyListener(KeyListener l) {
		list.addKeyListener(l);
	}

	public void removeListener(PagedListBoxListener l) {
		pListeners.remove(l);
	}

	public void removeItemListener(ItemListener l) {
		list.removeItemListener(l);

	}

	public void removeKeyListener(KeyListener l) {
		list.removeKeyListener(l);
	}

	/**
	 * Registered on the list for real clicks and stored for the synthetic presses sent by the
	 * buttons.
	 */
	public void addMouseListener(MouseListener l) {
		list.addMouseListener(l);
		mouseListeners.addElement(l);
	}

	public void removeMouseListener(MouseListener l) {
		list.removeMouseListener(l);
		mouseListeners.removeElement(l);
	}

	public int getSelectedIndex() {
		return list.getSelectedIndex();
	}

	public int getItemCount() {
		return list.getItemCount();
	}

	/**
	 * Negative indices are ignored rather than passed to the list.
	 */
	public void select(int idx) {
		if (idx < 0) {
			return;
		}
		list.select(idx);
	}

	public void removeitem(int idx) {
		list.remove(idx);
	}

	public void removeAllitems() {
		list.removeAll();
	}

	public void add(String item) {
		list.add(item);
	}

	public void add(String item, int pos) {
		list.add(item, pos);
	}

	public void makeVisible(int idx) {
		list.makeVisible(idx);
	}

	/**
	 * Stores the metric source used by setBounds as well as applying its font.
	 */
	public void setFont(LocalFontCmp fontCmp) {
		setFont(fontCmp.getFont());
		this.font = fontCmp;
	}
	
	/**
	 * The font is applied to the inner list, which is what getFont reports; the container's own
	 * font is set only while list is unassigned.
	 */
	public void setFont(Font font) {
		if (this.list != null) {
			this.list.setFont(font);
		} else {
			super.setFont(font);
		}
	}
	
	public Font getFont() {
		return this.list.getFont();
	}
	
	public void deselect(int idx) {
		list.deselect(idx);
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getSortOrder() {
		return this.sortOrder;
	}

	/**
	 * A non-null buttonPanel means the component is paged, so all four buttons exist.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (list != null) {
			list.setEnabled(enabled);
		}
		if (buttonPanel != null) {
			btnNext.setEnabled(enabled);
			btnPNext.setEnabled(enabled);
			btnPrev.setEnabled(enabled);
			btnPPrev.setEnabled(enabled);
		}
	}

	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (list != null) {
			list.setVisible(visible);
		}
		if (buttonPanel != null) {
			buttonPanel.setVisible(visible);
		}
		if (visible) {
			// revalidate the component tree asynchronously once shown
			new IsguiWorker(false) {
				public void launch() {
					// validateTree is run while holding the tree lock, as AWT requires.
					synchronized (getTreeLock()) {
						validateTree();
					}
				}
			}.start();
		}
	}
}
