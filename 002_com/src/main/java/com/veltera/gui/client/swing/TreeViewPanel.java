/*
 * Wraps a tree or tree-table component, optionally inside a border-free scroll pane, and adds a
 * search bar at the top whose text is published as a "filterText" property change. A search key
 * pressed in the component opens the bar, and each insert or removal in the field fires the
 * property. Escape or the close button hides the bar and clears its text. Most appearance, focus
 * and listener calls go to the scroll pane when one exists, so the panel behaves as that pane.
 * With a gradient manager, the viewport paints the gradient and is non-opaque while the gradient
 * is active.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.rts.Factory;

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
import java.awt.RenderingHints;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TreeViewPanel extends JPanel implements PicobolWidget {
	/**
	 * Controls when the search bar may appear; the panel starts in ON_DEMAND mode.
	 */
	public static enum SearchPanelVisibility {
		/** The search panel is never visible and the filter functionality is never available. */
		NEVER,
		/** The search panel is hidden until the filter functionality is activated from the GUI.
		 * Press ESC or click the close button to hide the panel and disable the filtering.
		 */
		ON_DEMAND,
		/** The search panel is always visible and the filter functionality is active by default. */
		ALWAYS;
		
		public static boolean isSearchKey(KeyEvent e, SearchPanelVisibility spVisibility, AbstractGuiFactoryImpl factory) {
			// A key is the search key only when the mode is not NEVER and the factory's remote
			// virtual keyboard maps the key code and modifiers to search in the "tree-view"
			// context.
			return spVisibility != NEVER
					&& factory.getRemoteVirtualKeyboard().isSearchKey(e.getKeyCode(), e.isShiftDown(), e.isControlDown(), e.isAltDown(), "tree-view");
		}
	}

	private class MyViewport extends JViewport {
		@Override
		public void paintComponent(Graphics g) {
			// Paints the gradient over the viewport size enlarged by any visible scroll bar, so
			// the gradient also spans the scroll bar area. The normal paint then runs on top.
			if (gradientMgr != null && gradientMgr.isPaintGradient()) {
				Dimension vSize = getSize();
				JScrollBar sb = scrollPane.getVerticalScrollBar();
				if (sb.isVisible()) vSize.width += sb.getSize().width;
				sb = scrollPane.getHorizontalScrollBar();
				if (sb.isVisible()) vSize.height += sb.getSize().height;
				Rectangle aRect = new Rectangle(new Point(0, 0), vSize);
				gradientMgr.paint((Graphics2D)g, aRect);
			}
			super.paintComponent(g);
		}
	}

	/**
	 * Scroll pane that never has a border and uses a viewport able to paint the gradient.
	 */
	private class MyScrollPane extends ScrollPane {

		MyScrollPane(Component dw) {
			// The border is cleared through super because the override below ignores every later
			// setBorder call.
			super(dw);
			super.setBorder(null);
		}

		@Override
		public void setBorder(Border border) {
			// do nothing
		}

		@Override
		protected JViewport createViewport() {
			return new MyViewport();
		}
	}

	/**
	 * Placeholder message drawn in the empty search field, fetched once when the class is
	 * initialized.
	 */
	private static final String placeholder = Factory.getSysMsg("enter_text_to_search");

	private final PicobolWidget pw;
	private final JComponent mainComponent;
	private JTextField searchText;
	private JButton closeBtn;
	private JPanel searchPanel;
	private MyScrollPane scrollPane;
	private boolean searchPanelVisible;
	private String filterText;
	private SearchPanelVisibility spVisibility = SearchPanelVisibility.ON_DEMAND;
	private GradientManager gradientMgr;

	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	public TreeViewPanel(JComponent c, GuiFactoryImpl factory, boolean scrolled) {
		this(c, null, factory, scrolled);
	}

	public TreeViewPanel(JComponent c, GradientManager gm, GuiFactoryImpl factory, boolean scrolled) {
		mainComponent = c;
		// pw is set only when the component is itself a PicobolWidget; otherwise the accept calls
		// below do nothing and getActiveAccept returns false.
		if (mainComponent instanceof PicobolWidget) {
			pw = (PicobolWidget)mainComponent;
		} else {
			pw = null;
		}
		setLayout(new BorderLayout());

		gradientMgr = gm;
		searchPanel = new JPanel(new BorderLayout(2, 2));
		// Whenever the field is empty, draws the placeholder after the normal paint in the
		// disabled text color. Its baseline sits at the top inset plus the font's maximum ascent.
		searchText = new JTextField() {
			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				if (getText().length() == 0) {
					Graphics2D g2d = (Graphics2D)g;
					g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_ON);
					g2d.setColor(getDisabledTextColor());
					int x = getInsets().left;
					g2d.drawString(placeholder, x, g.getFontMetrics().getMaxAscent() + getInsets().top);
				}
			}
		};
		// The icon resource is resolved relative to the package of the runtime class.
		closeBtn = new JButton(new ImageIcon(getClass().getResource("cancelfind.png")));
		closeBtn.setMargin(new Insets(0, 0, 0, 0));
		closeBtn.setIconTextGap(0);
		// The button does not take focus when clicked, so focus stays in the search field.
		closeBtn.setFocusable(false);

		searchPanel.add(searchText, BorderLayout.CENTER);
		searchPanel.add(closeBtn, BorderLayout.WEST);
		searchPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		// Without scrolling, scrollPane stays null, and every delegating override below falls back
		// to the panel itself.
		if (scrolled) {
			scrollPane = new MyScrollPane(mainComponent);
			add(scrollPane, BorderLayout.CENTER);
		} else {
			add(mainComponent, BorderLayout.CENTER);
		}

		// One listener serves both the component and, for a tree-table, its inner tree, so the
		// search key works whichever of them has focus.
		KeyAdapter ka = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (SearchPanelVisibility.isSearchKey(e, spVisibility, factory)) {
					showSearchPanel();
				}
			}
		};
		mainComponent.addKeyListener(ka);
		if (mainComponent instanceof TreeTableView) {
			TreeTableView tw = (TreeTableView)mainComponent;
			if (tw.getTree() != null) {
				tw.getTree().addKeyListener(ka);
			}
		}

		// Every insert or removal republishes the field's full text. changedUpdate reports
		// attribute changes, not text changes, so it is ignored.
		searchText.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				setFilterText(searchText.getText());
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				setFilterText(searchText.getText());
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				// do nothing
			}
		});
		searchText.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Escape hides the bar only in ON_DEMAND mode, so with ALWAYS the bar stays open.
				if (spVisibility == SearchPanelVisibility.ON_DEMAND && e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					hideSearchPanel();
				}
			}
		});
		closeBtn.addActionListener(e -> hideSearchPanel());
		// Gradient handling needs the scroll pane's viewport, so it is wired only for scrolled
		// panels. Each gradient property change re-syncs opacity and repaints, and the call after
		// it applies the current state at once.
		if (gradientMgr != null && scrollPane != null) {
			gradientMgr.addPropertyChangeListener(e -> {
				setOpaque();
				scrollPane.getViewport().repaint();
			});
			setOpaque();
		}
	}
	
	private void setOpaque() {
		// The viewport's opacity is the inverse of the gradient state, and a TreeView main
		// component is given the same state.
		boolean isPaintGradient = gradientMgr != null && gradientMgr.isPaintGradient();
		if (pw instanceof TreeView) ((TreeView)pw).setPaintGradient(isPaintGradient);
		if (scrollPane != null) scrollPane.getViewport().setOpaque(!isPaintGradient);
	}

	public void showSearchPanel() {
		// The first call adds the bar at the top, shows the close button only in ON_DEMAND mode,
		// and moves focus into the field. Later calls only hide a still-visible close button once
		// the mode has become ALWAYS.
		if (!searchPanelVisible) {
			closeBtn.setVisible(spVisibility == SearchPanelVisibility.ON_DEMAND);
			add(searchPanel, BorderLayout.NORTH);
			validate();
			searchPanelVisible = true;
			searchText.requestFocus();
		} else {
			if (closeBtn.isVisible() && spVisibility == SearchPanelVisibility.ALWAYS) {
				closeBtn.setVisible(false);
				validate();
			}
		}
	}

	public void hideSearchPanel() {
		// Clearing the text after removing the bar reaches listeners as a filterText change to the
		// empty string, provided the field held text.
		if (searchPanelVisible) {
			remove(searchPanel);
			validate();
			searchPanelVisible = false;
			searchText.setText("");
		}
	}
	
	public boolean isSearchPanelVisible() {
		return searchPanelVisible;
	}

	private void setFilterText(String filter) {
		// PropertyChangeSupport skips the event when old and new values are equal and non-null;
		// filterText starts as null, so the first change always fires.
		support.firePropertyChange("filterText", filterText, filter);
		filterText = filter;
	}

	public ScrollPane getScrollPane() {
		return scrollPane;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// support is null only while the superclass constructor runs, since field initializers run
		// after it, hence the check. The support registration covers filterText alone.
		super.addPropertyChangeListener(l);
		if (support != null) support.addPropertyChangeListener("filterText", l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		super.removePropertyChangeListener(l);
		if (support != null) support.removePropertyChangeListener("filterText", l);
	}

	@Override
	public void setBackground(Color newColor) {
		// Like the overrides that follow, colors go to the scroll pane when it exists, so each
		// setter and its getter agree.
		if (scrollPane == null) {
			super.setBackground(newColor);
		} else {
			scrollPane.setBackground(newColor);
		}
	}

	@Override
	public Color getBackground() {
		return scrollPane == null ? super.getBackground() : scrollPane.getBackground();
	}

	@Override
	public void setForeground(Color newColor) {
		if (scrollPane == null) {
			super.setForeground(newColor);
		} else {
			scrollPane.setForeground(newColor);
		}
	}

	@Override
	public Color getForeground() {
		return scrollPane == null ? super.getForeground() : scrollPane.getForeground();
	}

	@Override
	public void setEnabled(boolean newState) {
		super.setEnabled(newState);
		if (scrollPane != null) scrollPane.setEnabled(newState);
	}

	@Override
	public boolean isEnabled() {
		return scrollPane == null ? super.isEnabled() : scrollPane.isEnabled();
	}

	@Override
	public void setFont(Font newFont) {
		if (scrollPane == null) {
			super.setFont(newFont);
		} else {
			scrollPane.setFont(newFont);
		}
	}

	@Override
	public Font getFont() {
		return scrollPane == null ? super.getFont() : scrollPane.getFont();
	}

	@Override
	public void addKeyListener(KeyListener keyListener) {
		// Key, focus and mouse listeners attach to the scroll pane rather than the wrapped
		// component when scrolling is on.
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
	public void addFocusListener(FocusListener l) {
		if (scrollPane == null) {
			super.addFocusListener(l);
		} else {
			scrollPane.addFocusListener(l);
		}
	}

	@Override
	public void removeFocusListener(FocusListener l) {
		if (scrollPane == null) {
			super.removeFocusListener(l);
		} else {
			scrollPane.removeFocusListener(l);
		}
	}

	@Override
	public void addMouseListener(MouseListener l) {
		if (scrollPane == null) {
			super.addMouseListener(l);
		} else {
			scrollPane.addMouseListener(l);
		}
	}

	@Override
	public void removeMouseListener(MouseListener l) {
		if (scrollPane == null) {
			super.removeMouseListener(l);
		} else {
			scrollPane.removeMouseListener(l);
		}
	}

	@Override
	public void setFocusable(boolean focusable) {
		if (scrollPane == null) {
			super.setFocusable(focusable);
		} else {
			scrollPane.setFocusable(focusable);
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
		return scrollPane == null ? super.requestFocusInWindow() : scrollPane.requestFocusInWindow();
	}

	@Override
	public void setToolTipText(String txt) {
		// Without a scroll pane the tool tip text is dropped.
		if (scrollPane != null && scrollPane instanceof JComponent) {
			scrollPane.setToolTipText(txt);
		}
	}

	@Override
	public void setActiveAccept(boolean activeAccept) {
		if (pw != null) pw.setActiveAccept(activeAccept);
	}

	@Override
	public boolean getActiveAccept() {
		return pw != null ? pw.getActiveAccept() : false;
	}

	/**
	 * Self-action is not supported: this setter ignores its input, getSelfAct is always false, and
	 * asyncProcessEvent discards events.
	 */
	@Override
	public void setSelfAct(boolean enabled) {
		// do nothing
	}

	@Override
	public boolean getSelfAct() {
		return false;
	}

	@Override
	public void asyncProcessEvent(AWTEvent event) {
		// do nothing
	}
	
	public SearchPanelVisibility getSearchPanelVisibility() {
		return spVisibility;
	}

	public JTextField getSearchText() {
		return searchText;
	}
	
	public void setSearchPanelVisibility(SearchPanelVisibility visibility) {
		// A null or unchanged value is ignored. NEVER and ON_DEMAND hide the bar, while ALWAYS
		// shows it and, if it was already open, hides the close button.
		if (visibility != null && spVisibility != visibility) {
			spVisibility = visibility;
			switch (spVisibility) {
				case NEVER:
				case ON_DEMAND:
					hideSearchPanel();
					break;
				case ALWAYS:
					showSearchPanel();
					break;
			}
		}
	}

	public void setScrollBarPolicies(int vertical, int horizontal) {
		// Has no effect without a scroll pane.
		if (scrollPane != null) {
			scrollPane.setVerticalScrollBarPolicy(vertical);
			scrollPane.setHorizontalScrollBarPolicy(horizontal);
		}
	}
	
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// For a tree-table, reports the width left for content after the normal resize. That is
		// the new width minus 2, minus the component's left and right insets, minus any scroll
		// pane's; for example, width 300 with insets 1+1 and 2+2 gives 292.
		if (mainComponent instanceof TreeTableView) {
			width -= 2;
			Insets mainInternal = mainComponent.getInsets();
			int width2 = width - (mainInternal.left + mainInternal.right);
			if (scrollPane != null) {
				Insets internal = scrollPane.getInsets();
				width2 -= (internal.left + internal.right);
			}
			((TreeTableView)mainComponent).containerWidthChanged(width2);
		}
	}
}
