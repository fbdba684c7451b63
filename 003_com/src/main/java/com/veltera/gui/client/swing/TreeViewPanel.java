package com.veltera.gui.client.swing;

import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.border.Border;

/**
 * Is a container which contains a main component and a SearchPanel
 * to filter the content of the main content.
 * 
 * The main component can be optionally enclosed in a custom scroller (extended version of java.swing JScrollPane).
 * <ul>
 * <li>When the TreeViewPanel is enclosed in the custom scroller the configured background color
 * will be assigned to the custom scroller.
 * In this case you must use the setBackground method of the TreeViewPanel instead of the one
 * of the wrapped component.</li>
 * <li> If the TreeViewPanel is not enclosed in a scroller, the configured background color will be assigned
 * to the TreeViewPanel itself.
 * </li>
 * </ul>
 * 
 * The SearchPanel can already be visible, be displayed suddenly by pressing a shortcut,
 * or simply not be visible/not available.
 */
@SuppressWarnings("serial")
public class TreeViewPanel extends JPanel implements PicobolWidget {
	
	/**
	 * Contains the possible search pane visibility values
	 *
	 */
	public enum SearchPanelVisibility {
		/** The SearchPanel will never be shown */
		NEVER,
		/** The SearchPanel will be shown when the search hot key on the main component is pressed */
		ON_DEMAND,
		/** The SearchPanel will always be shown above the main component, when the main
		 * component is visible
		 */
		ALWAYS;
		

		/**
		 * Checks whether the specified KeyEvent is a search key for the SearchPanel
		 * @param e the KeyEvent
		 * @param filterablePanelShowing the filterablePanelShowing
		 * @param gf the guiFactory
		 * @return true if is a search key, false otherwise
		 */
		public static boolean isSearchKey(KeyEvent e, SearchPanelVisibility filterablePanelShowing, AbstractGuiFactoryImpl gf) {
			// NEVER suppresses the search key whatever the keyboard mapping says.
			return filterablePanelShowing != SearchPanelVisibility.NEVER &&
				   gf.getRemoteVirtualKeyboard().isSearchKey(e.getKeyCode(), e.isShiftDown(), e.isControlDown(), e.isAltDown(), "tree-view");
		}
		
	}
	/** The PicobolWidget if the main component is instanceof PicobolWidget or null */
	private final PicobolWidget pw;
	/** The main component */
	private final JComponent mainComponent;
	/** The searchPanel*/
	private SearchPanel searchPanel;
	/** Optionally the scroll pane */
	private MyScrollPane scrollPane;

	/** Determines whether the search panel is currently showing or not */
	private boolean searchPanelVisible;
	/** The gradient component manager if any */
	private GradientManager gradientMgr;
	/**
	 * The viewport of the custom scroll pane. The main component is added to this viewport 
	 */
	private class MyViewport extends JViewport {
		@Override
		public void paintComponent(Graphics g) {
			// The gradient is painted over the viewport plus any visible scrollbars, so it spans
			// the whole scroller area instead of stopping at the scrollbar edges.
			if (gradientMgr != null && gradientMgr.isPaintGradient()) {
				Dimension sz = getSize();
				JScrollBar sb = scrollPane.getVerticalScrollBar();
				if (sb.isVisible()) {
					sz.width += sb.getSize().width;
				}
				sb = scrollPane.getHorizontalScrollBar();
				if (sb.isVisible()) {
					sz.height += sb.getSize().height;
				}
				gradientMgr.paint((Graphics2D) g, new Rectangle(new Point(0,0), sz));
			}
			// Painted after the gradient so the viewport content lies above it; this only shows
			// through when the viewport is not opaque, see setOpaque.
			super.paintComponent(g);
		}
	}
	
	/**
	 * The custom scroll pane that surrounds the main component.
	 * This custom scroller implies the use of the TreeViewPanel's methods
	 * to handle certain features.
	 * 
	 */
	private class MyScrollPane extends ScrollPane {
	
		MyScrollPane(Component view) {
			super(view);
			// Clears the border through super, because this class's own setBorder ignores every
			// call.
			super.setBorder(null);
		}

		@Override
		public void setBorder(Border border) {
			//Do not set any border
		}

		@Override
		protected JViewport createViewport() {
			return new MyViewport();
		}

	}

	private SearchPanelVisibility spVisibility = SearchPanelVisibility.ON_DEMAND;


	/**
	 * Sets the main component optionally surrounded by a custom scroll pane
	 * @param c the main component
	 * @param gf the guiFactory.  
	 * @param withScrollPane if true creates the custom scrollpane
	 */
	public TreeViewPanel(JComponent c, GuiFactoryImpl gf, boolean withScrollPane) {
		// Defaults: no gradient, no scroll-pane-less options, search is whole-word only.
		this(c, null, gf, withScrollPane, false, true, false, false, false, false, false);
	}

	/**
	 * @param c the main component
	 * @param gradientMgr the gradient component manager if required
	 * @param gf the guiFactory
	 * @param withScrollPane if true creates the custom scrollpane
	 * @param searchCaseSens true if the search should be case sensitive
	 * @param searchWholeWords true if the search is for whole words
	 * @param searchRegularExpr true if a regular expression should be used for the search
	 */
	public TreeViewPanel(JComponent c, GradientManager gradientMgr, GuiFactoryImpl gf, boolean withScrollPane, 
			boolean searchCaseSens, boolean searchWholeWords, boolean searchRegularExpr,
			boolean wrapAround, boolean searchBackwards, boolean searchIncremental, boolean searchHightlightAll) {
		mainComponent = c;
		// Delay for the search panel, read from the client property with 500 as default.
		int searchDelay = gf.getCsProperty().get("veltera.gui.search_delay", 500);
		searchPanel = new SearchPanel(searchCaseSens, searchWholeWords, searchRegularExpr,
				wrapAround, searchBackwards, searchIncremental, searchHightlightAll, searchDelay);
		searchPanel.addSearchPanelNotifier(new SearchPanel.Notifier() {
			
			@Override
			public void escapeKeyPressed() {
				// Escape only hides a panel that was opened on demand; with ALWAYS it stays.
				if (spVisibility == SearchPanelVisibility.ON_DEMAND) hideSearchPanel();
			}
			
			@Override
			public void closeButtonPressed() {
				hideSearchPanel();
			}
			
		});
		// pw is null when the main component is not a PicobolWidget; the accept methods check for
		// that.
		if (mainComponent instanceof PicobolWidget)
			pw = (PicobolWidget) mainComponent;
		else
			pw = null;
		setLayout(new BorderLayout());
		this.gradientMgr = gradientMgr;
		if (withScrollPane) {
			scrollPane = new MyScrollPane(mainComponent);
			// Showing or hiding the vertical scrollbar changes the usable width, so the columns of
			// a TreeTableView are resized again.
			scrollPane.getVerticalScrollBar().addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent e) {
					notifyWidthChanged(getSize().width);
				}
				@Override
				public void componentHidden(ComponentEvent e) {
					notifyWidthChanged(getSize().width);
				}
			});
			add(scrollPane, BorderLayout.CENTER);
		} else {
			add(mainComponent, BorderLayout.CENTER);
		}
		//Added a key listener to all the main component key events
		KeyAdapter keyListener = new KeyAdapter() {
			
			@Override
			public void keyPressed(KeyEvent evt) {
				if (SearchPanelVisibility.isSearchKey(evt, spVisibility, gf)) {					
					showSearchPanel();
				}
			}

		};
		// The listener goes on the main component and, for a TreeTableView, also on its inner
		// tree, because key events reach whichever of them has the focus.
		mainComponent.addKeyListener(keyListener);
		//Extracts the eventually inner tree and adds the key listener
		if (mainComponent instanceof TreeTableView) {
			TreeTableView tt = (TreeTableView) mainComponent;
			if (tt.getTree() != null)
				tt.getTree().addKeyListener(keyListener);
		}
		// A GradientManager is defined. Improve the use of the gradient paint if the mainComponent
		// is surrounded by the custom scroller.
		if (gradientMgr != null && scrollPane != null) {
			// Every gradient change updates the tree and viewport opacity and repaints the
			// viewport; the initial call below applies the starting state.
			gradientMgr.addPropertyChangeListener(
				(PropertyChangeEvent evt)->{
					setOpaque();
					scrollPane.getViewport().repaint();
				}
			);
			setOpaque();
		}
		
	}
	
	/**
	 * If the main component is a TreeView, sets its gradient mode. The viewport,
	 * if any, is made transparent while a gradient is painted.
	 */
	private void setOpaque() {
		boolean paintGradient = gradientMgr != null  && gradientMgr.isPaintGradient();
		if (pw instanceof TreeView) {
			TreeView tv = (TreeView) pw;
			tv.setPaintGradient(paintGradient);
		}
		if (scrollPane != null)
			scrollPane.getViewport().setOpaque(!paintGradient);
	}

	/**
	 * Shows the SearchPanel in the TreeViewPanel if not already visible
	 */
	public void showSearchPanel() {
		if (!searchPanelVisible) {
			// The close button is shown only for ON_DEMAND; with ALWAYS the panel cannot be closed
			// by the user.
			searchPanel.setShowCloseButton(spVisibility == SearchPanelVisibility.ON_DEMAND);
			add(searchPanel, BorderLayout.NORTH);
			// validate is needed after add or remove so the BorderLayout reserves or frees the
			// NORTH area at once.
			validate();
			searchPanelVisible = true;
			searchPanel.setFocus(); 
      	} else if (searchPanel.isShowCloseButton() &&
		    	    spVisibility == SearchPanelVisibility.ALWAYS) { //Hide the closeButton
			searchPanel.setShowCloseButton(false);
		    validate();
		}	
	}
	
	/**
	 * Hides the SearchPanel from the TreeViewPanel if visible
	 */
	public void hideSearchPanel() {
		if (searchPanelVisible) {
			remove(searchPanel);
			validate();
			searchPanelVisible = false;
			// Clearing the text means a later show starts with an empty search.
			searchPanel.resetSearchText();
		}
	}
	
	/**
	 * Gets if the search panel is visible
	 * @return true, the search panel is visible, false otherwise
	 */
	public boolean isSearchPanelVisible() {
		return searchPanelVisible;
	}
	
	/**
	 * Returns the ScrollPane surrounding the main component
	 * @return the ScrollPane or null if the main component is not
	 * surrounded by a scroll pane
	 */
	public ScrollPane getScrollPane() {
		return scrollPane;
	}
	
	/**
	 * Configures the property change listener on the SearchPanel
	 * @param l the property change listener
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		super.addPropertyChangeListener(l);
		// The null check is needed because JPanel's constructor can call this before searchPanel
		// is assigned.
		if (searchPanel != null) {
			searchPanel.addPropertyChangeListener(l);
		}
	}
	/**
	 * Removes the property change listener on the SearchPanel
	 * @param l the property change listener
	 */
	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		super.removePropertyChangeListener(l);
		if (searchPanel != null) {
			searchPanel.removePropertyChangeListener(l);
		}
	}

	
	/**
	 * If the TreeViewPanel is enclosed in a scroller then sets the background color
	 * of the scroller otherwise sets the background of this panel.
	 * {@inheritDoc}
	 */
	@Override
	public void setBackground(Color bgColor) {
		// With a scroller the colour, font, enablement, listeners and focus go to the scroller
		// instead of this panel; getters read from the same place so each setter and getter stay
		// paired.
		if (scrollPane == null) {
			super.setBackground(bgColor);
		} else {
			scrollPane.setBackground(bgColor);
		}
	}

	/**
	 * Gets the background color
	 * {@inheritDoc}
	 */
	@Override
	public Color getBackground() {
		if (scrollPane == null) {
			return super.getBackground();
		} else {
			return scrollPane.getBackground();
		}
	}

	@Override
	public void setForeground(Color fgColor) {
		if (scrollPane == null) {
			super.setForeground(fgColor);
		} else {
			scrollPane.setForeground(fgColor);
		}
	}

	@Override
	public Color getForeground() {
		if (scrollPane == null) {
			return super.getForeground();
		} else {
			return scrollPane.getForeground();
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (scrollPane != null)
			scrollPane.setEnabled(enabled);
	}

	@Override
	public boolean isEnabled() {
		if (scrollPane == null) {
			return super.isEnabled();
		} else {
			return scrollPane.isEnabled();
		}
	}

	@Override
	public void setFont(Font enabled) {
		if (scrollPane == null) { 
			super.setFont(enabled);
		} else {
			scrollPane.setFont(enabled);
			// The search text font follows only when there is a scroller.
			if (searchPanel != null) {
				searchPanel.getSearchText().setFont(enabled);
			}
		}
	}

	@Override
	public Font getFont() {
		if (scrollPane == null) {
			return super.getFont();
		} else {
			return scrollPane.getFont();
		}
	}
		
	@Override
	public void addKeyListener(KeyListener keyListener) {
		if (scrollPane == null) {
			super.addKeyListener(keyListener);
		} else {
			scrollPane.addKeyListener(keyListener);
		}
	}

	@Override
	public void removeKeyListener(KeyListener keyListener) {
		if (scrollPane == null) {
			super.removeKeyListener(keyListener);
		} else {
			scrollPane.removeKeyListener(keyListener);
		}
	}

	@Override
	public void addFocusListener(FocusListener focusListener) {
		if (scrollPane == null) {
			super.addFocusListener(focusListener);
		} else {
			scrollPane.addFocusListener(focusListener);
		}
	}


	@Override
	public void removeFocusListener(FocusListener focusListener) {
		if (scrollPane == null) {
			super.removeFocusListener(focusListener);
		} else {
			scrollPane.removeFocusListener(focusListener);
		}
	
	}

	@Override
	public void addMouseListener(MouseListener mouseListener) {
		if (scrollPane == null) {
			super.addMouseListener(mouseListener);
		} else {
			scrollPane.addMouseListener(mouseListener);
		}
	}

	@Override
	public void removeMouseListener(MouseListener mouseListener) {
		if (scrollPane == null) {
			super.removeMouseListener(mouseListener);
		} else {
			scrollPane.removeMouseListener(mouseListener);
		}
	}
	
	@Override
	public void setFocusable(boolean value) {
		if (scrollPane == null) {
			super.setFocusable(value);
		} else {
			scrollPane.setFocusable(value);
		}
	}

	@Override
	public void requestFocus() {
		if (scrollPane == null) {
			super.requestFocus();
		} else {
			scrollPane.requestFocus();
		}
	}

	@Override
	public boolean requestFocusInWindow() {
		if (scrollPane == null) {
			return super.requestFocusInWindow();
		} else {
			return scrollPane.requestFocusInWindow();
		}
	}
	

	@Override
	public void setToolTipText(String text) {
		// Without a scroller the tooltip is dropped.
		if (scrollPane != null && scrollPane instanceof JComponent)
			((JComponent)scrollPane).setToolTipText(text);
	}
	
	@Override
	public void setActiveAccept(boolean activeAccept) {
		if (pw != null)
			pw.setActiveAccept(activeAccept);
	}
	@Override
	public boolean getActiveAccept() {
		return pw != null && pw.getActiveAccept();
	}
	@Override
	public void setSelfAct(boolean selfAct) {
	}
	@Override
	public boolean getSelfAct() {
		return false;
	}
	@Override
	public void asyncProcessEvent(AWTEvent e) {
	}

	/**
	 * Gets the SearchPanelVisibility state
	 * @return the SearchPanelVisibility
	 */
	public SearchPanelVisibility getSearchPanelVisibility() {
		return spVisibility;
	}

	public SearchPanel getSearchPanel() {
		return searchPanel;
	}
	
	/**
	 * Sets the visibility state
	 * @param spb the SearchPanelVisibility
	 */
	public void setSearchPanelVisibility(SearchPanelVisibility spb) {
		// Null or unchanged values do nothing; ALWAYS opens the panel at once, NEVER and ON_DEMAND
		// close it.
		if (spb != null && spVisibility != spb) {
			spVisibility = spb;
			switch (spVisibility) {
			case ALWAYS:
				showSearchPanel();
				break;
			case NEVER:
			case ON_DEMAND:
				hideSearchPanel();
				break;
			}
		}
	}

    /**
     * Set policies on the scrollbars 
     * @param vbPolicy the vertical policy
     * @param hbPolicy the horizontal policy
     * @see JScrollPane#setVerticalScrollBarPolicy(int)
     * @see JScrollPane#setHorizontalScrollBarPolicy(int)
     */
	public void setScrollBarPolicies(int vbPolicy, int hbPolicy) {
		if (scrollPane != null) {
			scrollPane.setVerticalScrollBarPolicy(vbPolicy);
			scrollPane.setHorizontalScrollBarPolicy(hbPolicy);
		}
	}
	
	/**
	 * {@inheritDoc}
	 * If the main component is a TreeTableView, notify that the panel dimension has changed
	 * in order to adjust the columns width
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// Only a TreeTableView is told of width changes, so it can fit its columns to the panel.
		if (mainComponent instanceof TreeTableView) {
			notifyWidthChanged(width);
		}
	}

	private void notifyWidthChanged(int containerWidth) {
		// Usable column width is the container width less the main component's insets, one pixel
		// per gap between columns, the scroller insets and a visible vertical scrollbar. E.g. 400
		// wide, insets 2+2, 3 columns, scroller insets 1+1, 16 pixel scrollbar: 400-4-2-2-16 =
		// 376.
		Insets ins = mainComponent.getInsets();
		int realWidth = containerWidth - ins.left - ins.right;
		TreeTableView tt = mainComponent instanceof TreeTableView ? (TreeTableView) mainComponent : null;
		if (tt != null && tt.getColumnCount() > 1) {
			//Need to subtract the width of the inner inter-cell spacing
			realWidth -= tt.getColumnCount() - 1;
		}
		if (scrollPane != null) {
			ins = scrollPane.getInsets();
			realWidth -= (ins.left + ins.right);
			// The scrollbar's preferred width is used, not its current size.
			if (scrollPane.getVerticalScrollBar().isVisible())
				realWidth -= scrollPane.getVerticalScrollBar().getPreferredSize().width;
		}
		if (tt != null) {
			tt.containerWidthChanged(realWidth);
		}
	}
}
