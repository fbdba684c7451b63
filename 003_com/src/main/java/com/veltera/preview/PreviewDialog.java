package com.veltera.preview;

import com.veltera.gui.Events;
import com.veltera.rts.print.SpoolPrinter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * The print preview window: a Preview with a tool bar (page moves, zoom, thumbnails, print, save
 * as PDF, close) and the menus the program added. It is modal; after it closes the job reads
 * getPreview().isDoPrint() / isDoPdf() and the window state to keep for the next preview.
 */
public class PreviewDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * ZOOM_LABELS and ZOOM_VALUES pair by index, so both must keep the same length and order.
	 */
	private static final String[] ZOOM_LABELS = {"Fit width", "Fit page", "50%", "75%", "100%", "150%", "200%"};
	/**
	 * -1.0 and -2.0 are the fit-width and fit-page modes; the others are plain scale factors.
	 */
	private static final double[] ZOOM_VALUES = {-1.0, -2.0, 0.5, 0.75, 1.0, 1.5, 2.0};

	private final Preview preview;
	private final PreviewDialogSettings settings;
	private final Events events;
	private final Printable printable;
	private final JButton first = new JButton("|<");
	private final JButton prev = new JButton("<");
	private final JButton next = new JButton(">");
	private final JButton last = new JButton(">|");
	private final JLabel pageLabel = new JLabel();
	private boolean maximized;
	private Rectangle restoreBounds;

	public PreviewDialog(Printable printable, Pageable pageable, int nPages, String filename,
			PreviewDialogSettings settings, Events events) {
		// The owner is whatever window is active and may be null. With no title in the settings,
		// "Print Preview" is used.
		super(activeWindow(), settings.getTitle() != null ? settings.getTitle() : "Print Preview",
				ModalityType.APPLICATION_MODAL);
		this.settings = settings;
		this.events = events;
		this.printable = printable;
		if (settings.getIconImage() != null) {
			setIconImage(settings.getIconImage());
		}
		Color box = settings.getPrintableAreaBoxColor();
		// The printable-area box defaults to light gray.
		preview = new Preview(printable, pageable, nPages, filename, box != null ? box : Color.lightGray, this);
		preview.setAntialiasing(settings.isAntialiasing());
		preview.setScale(settings.getScale());
		preview.setShowThumbnails(settings.getShowThumbnails());
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(buildToolBar(), BorderLayout.NORTH);
		getContentPane().add(preview, BorderLayout.CENTER);
		JMenuBar mb = buildMenus();
		if (mb != null) {
			setJMenuBar(mb);
		}
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		bindKeys();
		// Sets the buttons and label for the page the preview starts on.
		updateToolbar();
	}

	private static Window activeWindow() {
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
	}

	private JToolBar buildToolBar() {
		JToolBar tb = new JToolBar();
		tb.setFloatable(false);
		first.addActionListener(e -> { preview.showFirstPage(); updateToolbar(); });
		prev.addActionListener(e -> { preview.showPreviousPage(); updateToolbar(); });
		next.addActionListener(e -> { preview.showNextPage(); updateToolbar(); });
		last.addActionListener(e -> { preview.showLastPage(); updateToolbar(); });
		tb.add(first);
		tb.add(prev);
		tb.add(pageLabel);
		tb.add(next);
		tb.add(last);
		tb.addSeparator();
		JComboBox<String> zoom = new JComboBox<String>(ZOOM_LABELS);
		// Capping at the preferred size keeps the tool bar from stretching the box.
		zoom.setMaximumSize(zoom.getPreferredSize());
		// Only an exact match selects an entry. Any other scale leaves the first entry, "Fit
		// width", shown without applying it.
		for (int i = 0; i < ZOOM_VALUES.length; i++) {
			if (ZOOM_VALUES[i] == preview.getScale()) {
				zoom.setSelectedIndex(i);
			}
		}
		// The listener is added after the selection loop, so setting the initial entry does not
		// call setScale.
		zoom.addActionListener(e -> preview.setScale(ZOOM_VALUES[zoom.getSelectedIndex()]));
		tb.add(zoom);
		if (settings.getShowThumbnailsButton()) {
			JToggleButton thumbs = new JToggleButton("Thumbnails", preview.isShowThumbnails());
			thumbs.addActionListener(e -> preview.setShowThumbnails(thumbs.isSelected()));
			tb.add(thumbs);
		}
		tb.addSeparator();
		// Page setup is only offered for a SpoolPrinter, the one type the cast accepts.
		if (settings.getShowPrintSetupButton() && printable instanceof SpoolPrinter) {
			JButton setup = new JButton("Page setup");
			setup.addActionListener(e -> ((SpoolPrinter)printable).setup());
			tb.add(setup);
		}
		if (settings.getShowPrintButton()) {
			JButton print = new JButton("Print");
			print.addActionListener(e -> {
				// The flag is set before dispose; the job reads it after the modal dialog returns.
				preview.setDoPrint(true);
				dispose();
			});
			tb.add(print);
		}
		if (settings.getShowSaveButton()) {
			JButton save = new JButton("Save PDF");
			save.addActionListener(e -> {
				// without a default name of the settings, the job's own file name is offered
				String name = settings.getSaveDefaultFilename();
				// When the save dialog returns null, no flag is set and the window stays open.
				if (preview.openSavePdfDialog(this, settings.getSaveDefaultDirectory(),
						name != null ? name : preview.getFilename()) != null) {
					preview.setDoPdf(true);
					preview.setDoPrint(true);
					dispose();
				}
			});
			tb.add(save);
		}
		JButton close = new JButton("Close");
		// Close sets no flag.
		close.addActionListener(e -> dispose());
		tb.add(close);
		return tb;
	}

	/**
	 * Menus from the settings: "a" is a menu of the bar, "a/b" item b of menu a. Choosing an item
	 * sends its id to the job's Events (controlfireevent) off the event thread. The export menu
	 * shows only while isShowExportMenu.
	 */
	private JMenuBar buildMenus() {
		JMenuBar mb = null;
		Map<String, JMenu> menus = new HashMap<String, JMenu>();
		// menus of the bar first, then their items, so an item may come before its menu in the list
		for (int pass = 0; pass < 2; pass++) {
		for (PreviewDialogSettings.MenuEntry m : settings.getMenus()) {
			// Filters both the export menu and its items while the export menu is hidden.
			if (!settings.isShowExportMenu() && (m.name.equals("export") || m.name.startsWith("export/"))) {
				continue;
			}
			int slash = m.name.lastIndexOf('/');
			// Pass 0 takes names without a slash, pass 1 names with one.
			if ((slash < 0) != (pass == 0)) {
				continue;
			}
			if (slash < 0) {
				JMenu menu = new JMenu(m.label);
				if (m.icon != null) {
					menu.setIcon(m.icon);
				}
				menus.put(m.name, menu);
				// The bar is made only for the first menu; with none, null is returned and no bar
				// is set.
				if (mb == null) {
					mb = new JMenuBar();
				}
				mb.add(menu);
			} else {
				// An item whose menu was never made is dropped. This covers a filtered export menu
				// and deeper names like "a/b/c", whose parent "a/b" is never a bar menu.
				JMenu parent = menus.get(m.name.substring(0, slash));
				if (parent == null) {
					continue;
				}
				JMenuItem item = new JMenuItem(m.label, m.icon);
				final int id = m.id;
				item.addActionListener(e -> fire(id));
				parent.add(item);
			}
		}
		}
		return mb;
	}

	private void fire(final int id) {
		if (events == null) {
			return;
		}
		// A new thread per choice keeps controlfireevent from blocking the event thread while the
		// modal dialog is up. Its IOException is only printed.
		new Thread("preview-menu-" + id) {
			public void run() {
				try {
					events.controlfireevent(id, null);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}.start();
	}

	private void bindKeys() {
		JComponent root = getRootPane();
		bind(root, KeyEvent.VK_PAGE_DOWN, "next", () -> preview.showNextPage());
		bind(root, KeyEvent.VK_PAGE_UP, "prev", () -> preview.showPreviousPage());
		bind(root, KeyEvent.VK_HOME, "first", () -> preview.showFirstPage());
		bind(root, KeyEvent.VK_END, "last", () -> preview.showLastPage());
		// Escape closes the window like the Close button, setting no flag.
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
		root.getActionMap().put("close", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	private void bind(JComponent c, int key, String name, Runnable r) {
		// WHEN_IN_FOCUSED_WINDOW makes the keys work whichever component has focus.
		c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key, 0), name);
		c.getActionMap().put(name, new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				r.run();
				updateToolbar();
			}
		});
	}

	/**
	 * Shows the window with the size and place kept in the settings (maximized: the whole usable
	 * screen) and returns when it is closed.
	 */
	public void openWindow() {
		// pack gives the window a size before it is centered when no bounds are kept.
		pack();
		Rectangle b = settings.getBounds();
		if (b != null && b.width > 0 && b.height > 0) {
			setBounds(b);
		} else {
			setLocationRelativeTo(getOwner());
		}
		// Taken before maximizing, so it holds the normal size and place.
		restoreBounds = getBounds();
		if (settings.isMaximized()) {
			maximized = true;
			setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				// If the window closes still at the exact maximum bounds, it stays maximized with
				// the earlier restore bounds. Otherwise it counts as resized and its current
				// bounds are kept.
				if (!maximized || !getBounds().equals(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds())) {
					maximized = false;
					restoreBounds = getBounds();
				}
			}
		});
		// Blocks until the window is closed, since the dialog is modal.
		setVisible(true);
	}

	public void updateToolbar() {
		int n = preview.getPageNumber();
		int count = preview.getPageCount();
		// Pages are 1-based: on page 1 of 1 all four buttons are disabled.
		first.setEnabled(n > 1);
		prev.setEnabled(n > 1);
		next.setEnabled(n < count);
		last.setEnabled(n < count);
		pageLabel.setText(" " + n + " / " + count + " ");
	}

	public boolean getAntialiasing() {
		return preview.isAntialiasing();
	}

	public double getScale() {
		return preview.getScale();
	}

	public boolean isMaximized() {
		return maximized;
	}

	public Rectangle getRestoreBounds() {
		return restoreBounds;
	}

	public Preview getPreview() {
		return preview;
	}
}
