/*
 * Embeds a JavaFX WebView in a Swing panel and drives it through the widget and web-browser
 * interfaces. The constructor queues scene creation on the JavaFX thread, where setCallbacks ties
 * engine properties to plain fields (status, title, progress, busy, history flags), pushes
 * numbered events to registered listeners, and installs key, scroll and right-click handlers.
 * Calls from the Swing side such as setURL, back, refresh, stop and print post their work to the
 * JavaFX thread with Platform.runLater. Page reads such as contents, selection, select all and
 * find go through executeScript and call, which block until the JavaFX thread answers, so they
 * must run on another thread. Key events on the panel are forwarded to the listener chain built by
 * addKeyListener unless the context menu is showing.
 */
package com.veltera.browser.fx;

import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.swing.CobolEvent;
import com.veltera.gui.client.swing.CobolEventListener;
import com.veltera.gui.client.swing.PicobolWebBrowser;
import com.veltera.gui.client.swing.PopupListener;
import com.veltera.gui.client.swing.SearchKeyEvent;
import com.veltera.gui.client.swing.SearchKeyEventListener;
import com.veltera.rts.FindDialog;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.embed.swing.SwingNode;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseButton;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Window;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import netscape.javascript.JSObject;

public class JFXWebBrowser 
       extends JPanel 
       implements PicobolWidget, PicobolWebBrowser, FindDialog.FindListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the JavaFX printer-job class, loaded by name. It is null when that class cannot be
	 * found, and print then returns without doing anything.
	 */
	private static Class<?> javafxPrinterJob;
	static {
		try {
			javafxPrinterJob = Class.forName("javafx.print.PrinterJob");
		} catch (ClassNotFoundException e) {
			javafxPrinterJob = null;
		}
		// Keeps the JavaFX runtime alive after its last window closes, so a browser created later
		// in the same process can still use Platform.runLater.
		Platform.setImplicitExit(false);
	}
		 
	private JFXPanel jfxPanel;
	private WebView browser;
	private WebEngine webEngine;
	/**
	 * Single-slot array whose slot 0 is the menu shown on right click. addMouseListener may create
	 * the array before the scene exists and fill the slot later, and setCallbacks builds the
	 * default menu only while the array is still null.
	 */
	private ContextMenu[] contextMenu;
	/**
	 * Back, Forward and Copy items of the default menu, updated by the right-click handler.
	 * addMouseListener sets them to null when it replaces the menu, which stops those updates.
	 */
	private MenuItem backItem;
	private MenuItem forwardItem;
	private MenuItem copyItem;
	private boolean popupMenuEnabled = true;

	/**
	 * The fields from here down to canGoForward are written by the JavaFX listeners in
	 * setCallbacks and read by the plain getters.
	 */
	private String statusText;
	private URL url;
	private String urlString;
	private String title;
	private int progress;
	private boolean busy;
	private boolean canGoBack;
	private boolean canGoForward;
	/**
	 * Both listener lists reject duplicates in their add methods; pushEvent and the key handler
	 * iterate over them.
	 */
	private Vector<CobolEventListener> eventListeners  = new Vector<CobolEventListener>();
	private Vector<SearchKeyEventListener> searchListeners = new Vector<SearchKeyEventListener>();
	private String saveAsFilename;
	private boolean activated;
	/**
	 * Multicaster chain built by addKeyListener; it is null while no listener is registered.
	 */
	private KeyListener keyListener;
	/**
	 * The adapter registered on the panel itself, kept so destroy can remove that same instance.
	 */
	private KeyListener myKeyListener;

	/**
	 * The property listeners are kept in fields so removeCallbacks can detach exactly the
	 * instances setCallbacks added.
	 */
	private ChangeListener<String> locationPropListener;
	private ChangeListener<String> titlePropListener;
	private ChangeListener<Number> progressPropListener;
	private ChangeListener<Boolean> runningPropListener;
	private ChangeListener<String> messagePropListener;
	private ChangeListener<Number> historyPropListener;
	/**
	 * Created on the first find and reused afterwards, so the owner window chosen then stays;
	 * destroy disposes it.
	 */
	private FindDialog findDialog;
	
	/**
	 * jfxPanel must exist before createScene, because the queued scene task reads it, and
	 * constructing a JFXPanel also starts the JavaFX toolkit that Platform.runLater needs.
	 * super.addKeyListener is used because this class overrides addKeyListener to feed the
	 * multicaster instead.
	 */
	public JFXWebBrowser() {
		super(new BorderLayout());
        this.jfxPanel = new JFXPanel();
        createScene();
        add(jfxPanel, BorderLayout.CENTER);
        super.addKeyListener(myKeyListener = new KeyListener() {			
			@Override
			public void keyTyped(KeyEvent e) { }			
			@Override
			public void keyReleased(KeyEvent e) {
				// Keys pressed while the popup menu is open are not forwarded.
				if (keyListener != null && (contextMenu == null || contextMenu[0] == null || !contextMenu[0].isShowing())) {
					keyListener.keyReleased(e);
				}
			}			
			@Override
			public void keyPressed(KeyEvent e) {
				if (keyListener != null && (contextMenu == null || contextMenu[0] == null || !contextMenu[0].isShowing())) {
					keyListener.keyPressed(e);
				}
			}
		});
	}
	
    /**
     * Runs later on the JavaFX thread, so browser and webEngine stay null until then. Tasks queued
     * afterwards with runLater run after this one. The built-in WebView menu is turned off so that
     * only the menu from setCallbacks or addMouseListener appears.
     */
    private void createScene() {
        Platform.runLater(() -> {
             browser = new WebView();
			 webEngine = browser.getEngine();
			 browser.setContextMenuEnabled(false);
			 setCallbacks();
             Scene scene = new Scene(browser);             
             jfxPanel.setScene(scene);
        });
    }

	private void find() {
		JFrame frame = null;
		JDialog dialog = null;
		// Walks up the parents to the nearest JFrame or JDialog, which becomes the dialog's owner;
		// with neither, the dialog has no owner.
		for (Container c = this.getParent(); c != null; c = c.getParent()) {
			if (c instanceof JFrame) {
				frame = (JFrame) c;
				break;
			} else if (c instanceof JDialog) {
				dialog = (JDialog) c;
				break;
			}
		}
		if (findDialog == null) {
			if (frame != null) {
				findDialog = new FindDialog(frame, "Find", false, false);			
			} else if (dialog != null) {
				findDialog = new FindDialog(dialog, "Find", false, false);
			} else {
				findDialog = new FindDialog((JFrame)null, "Find", false, false);
			}
			findDialog.setFindListener(this);
		}
		// An already visible dialog is left where it is rather than reopened.
		if (!findDialog.isVisible()) {
			findDialog.setLocationRelativeTo(this);
			findDialog.open();
			findDialog.toFront();
		}
	}

	/**
	 * Reloads the find.js resource on every search and appends a call to myfind with the escaped
	 * text and the two flags. Because executeScript blocks, this runs on a background thread. Any
	 * exception, including a missing resource, is only printed.
	 */
	private void findImpl(FindDialog.FindParam param) {
		String script;
		try {
			InputStream is = this.getClass().getResourceAsStream("find.js");
			byte[] b = is.readAllBytes();
			is.close();
			script = new String(b);
			executeScript(script+"\nmyfind(window, \""+escapeJs(param.toSearch)+"\", "+param.matchCase+", "+param.backSearch+")");	
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/* Escapes a value for use inside a double-quoted JavaScript string literal */
	private static String escapeJs(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (ch == '\\' || ch == '"') {
				sb.append('\\').append(ch);
			} else if (ch < 0x20 || ch == 0x2028 || ch == 0x2029) {
				sb.append(String.format("\\u%04x", (int) ch));
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Runs on the JavaFX thread from createScene, after browser and webEngine are set.
	 */
	private void setCallbacks() {
		 Worker<Void> loadWorker = webEngine.getLoadWorker();
         browser.setOnKeyPressed(e -> {
			boolean find = false;
			// find keeps the answer of the last listener that returned without throwing, and a
			// listener's exception is ignored.
			for (SearchKeyEventListener listener : searchListeners) {
				try {
					find = listener.isSearchKeyEvent(
						new SearchKeyEvent(
							JFXWebBrowser.this, 
							getKeyCodeAwt(e.getCode()), 
							e.isShiftDown(), 
							e.isControlDown(), 
							e.isAltDown()));
				} catch (Exception ex) { }				
			}
			if (find) {
				// find() builds and shows Swing windows, so it is handed to the Swing event
				// thread.
				SwingUtilities.invokeLater(() -> find());
			} else if (e.isControlDown()) {
				switch (e.getCode()) {
				case C:
					// copySelection waits on the JavaFX thread through executeScript, so calling
					// it here on that thread would never return; a new thread is used instead.
					runInBackground(
						() -> copySelection());
					break;
				case ADD:
				case PLUS:
					browser.setZoom(browser.getZoom() + 0.1);
					break;
				case SUBTRACT:
				case MINUS:
					// Zoom moves in steps of 0.1 and shrinks only while it is at least 0.2. For
					// example, from 1.0, nine steps reach about 0.1 and further presses do
					// nothing.
					if (browser.getZoom() >= 0.2) {
					   browser.setZoom(browser.getZoom() - 0.1);
					}
					break;
				default:
					break;
				}
			}
		 });
		 webEngine.setOnStatusChanged((e) -> {
			 // A null status becomes the empty string.
			 statusText = e.getData() != null ? e.getData() : "";
			 // Each kind of change pushes its own code: 16431 for location, 16432 when a load
			 // stops running, 16433 for progress, 16434 for status and 16435 for title.
			 pushEvent(16434);
		 });
         webEngine.locationProperty().addListener(locationPropListener = (o, oldValue, newValue) -> {
			// setURLString leaves url null when the new location is not a valid URL, but it still
			// keeps the string.
			setURLString(newValue);
			pushEvent(16431);
		 });         
         webEngine.titleProperty().addListener(titlePropListener = (o, oldValue, newValue) -> {
			 title = newValue;
			 pushEvent(16435);
		 });
		 // window.confirm in the page returns true only when Yes is chosen.
		 webEngine.setConfirmHandler(message -> 
			(JOptionPane.showConfirmDialog(jfxPanel, message, "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION));
		 webEngine.setOnAlert(e -> 
			JOptionPane.showMessageDialog(jfxPanel, e.getData(), "", JOptionPane.WARNING_MESSAGE));
		 loadWorker.progressProperty().addListener(progressPropListener = (o, oldValue, newValue) -> {
			 // Scales the worker's 0..1 progress to a percentage, so 0.456 becomes 46. An
			 // indeterminate progress of -1 becomes -100.
			 progress = (int)Math.round(newValue.doubleValue() * 100);
			 pushEvent(16433);
		 });
		 loadWorker.runningProperty().addListener(runningPropListener = (o, oldValue, newValue) -> {
			 boolean old = busy;
			 busy = (newValue == Boolean.TRUE);
			 // Pushes only on the change from running to not running, that is when a load
			 // finishes, fails or is cancelled.
			 if (old && !busy) {
				 pushEvent(16432);
			 }
		 });
	     loadWorker.messageProperty().addListener(messagePropListener = (o, oldValue, newValue) -> {
			 statusText = newValue;
			 pushEvent(16434);
		 });
		 webEngine.getHistory().currentIndexProperty().addListener( 
			  historyPropListener = (o,old,cur) -> {
				  // With 3 history entries at index 1, both back and forward are possible. At
				  // index 2, only back is.
				  int len = webEngine.getHistory().getEntries().size();
				  canGoBack = (cur.intValue() > 0);
				  canGoForward = (cur.intValue() < len - 1);
              }
		 );
		 browser.setOnScroll(e -> {
			 if (e.isControlDown()) {
				 if (e.getDeltaY() > 0) {
					 browser.setZoom(browser.getZoom() + 0.1);
				 } else if (e.getDeltaY() < 0 && browser.getZoom() >= 0.2) {
					 browser.setZoom(browser.getZoom() - 0.1);
				 }
				 // Consumed so that a zoom with Ctrl and the wheel does not also scroll the page.
				 e.consume();
			 }
		 });
		 // Skipped when addMouseListener has already installed a converted menu.
		 if (contextMenu == null) {
		     contextMenu = new ContextMenu[] { new ContextMenu() };
		     List<MenuItem> items = new ArrayList<MenuItem>();
		     MenuItem item;
		     item = new MenuItem("Reload");
		     item.setOnAction(e -> intReload());
		     items.add(item);
		     items.add(new SeparatorMenuItem());
		     backItem = new MenuItem("Back");
		     backItem.setOnAction(e -> intBack());
		     items.add(backItem);
		     forwardItem = new MenuItem("Forward");
		     forwardItem.setOnAction(e -> intForward());
		     items.add(forwardItem);
		     items.add(new SeparatorMenuItem());
		     copyItem = new MenuItem("Copy");
		     // Copies the text that the right-click handler stored in the item's user data, so it
		     // needs no second blocking read of the page.
		     copyItem.setOnAction(e -> intCopySelection((String) ((MenuItem) e.getSource()).getUserData()));
		     items.add(copyItem);
		     item = new MenuItem("Select All");
		     // selectAll makes several blocking script calls, so it runs off the JavaFX thread.
		     item.setOnAction(e -> runInBackground(() -> selectAll("window")));
		     items.add(item);
		     items.add(new SeparatorMenuItem());
		     item = new MenuItem("Find");
		     item.setOnAction(e -> SwingUtilities.invokeLater(() -> find()));
		     items.add(item);
		     items.add(new SeparatorMenuItem());
		     item = new MenuItem("Print");
		     // print does its own runLater, so it can be called directly from this handler.
		     item.setOnAction(e -> print(true));
		     items.add(item);
		     item = new MenuItem("Save As");
		     item.setOnAction(e -> runInBackground(() -> save(true)));
		     items.add(item);
		     contextMenu[0].getItems().addAll(items);
		 }
		 browser.setOnMousePressed(e -> {
			// When disabled, the handler neither shows nor hides the menu.
			if (!popupMenuEnabled) return;
			if (e.getButton() == MouseButton.SECONDARY) {
				double x = e.getScreenX();
				double y = e.getScreenY();
				// Local copies are captured so that a later addMouseListener clearing the fields
				// does not affect this update. The update is skipped while a converted menu is
				// installed.
				final MenuItem back = backItem, forward = forwardItem, copy = copyItem;
				if (back != null && forward != null && copy != null) {
					// The selected text is read off the JavaFX thread because getSelection waits
					// on it. The menu is shown immediately and its items are updated on the
					// JavaFX thread when that work finishes.
					runInBackground(() -> {
						String str = getSelection("window");
						Platform.runLater(() -> {
							back.setDisable(!canGoBack);
							forward.setDisable(!canGoForward);
							copy.setDisable((str == null || str.length() == 0));
							copy.setUserData(str);
						});
					});
				}
				contextMenu[0].show(browser, x, y);
			} else {
				// Any other button closes an open menu.
				contextMenu[0].hide();
			}
		 });
	}
	
	/**
	 * Must run on the JavaFX thread. It detaches only the property listeners; the handlers set
	 * with setOn... stay on the view and engine.
	 */
	private void removeCallbacks() {
        webEngine.locationProperty().removeListener(locationPropListener);
        webEngine.titleProperty().removeListener(titlePropListener);
		 Worker<Void> loadWorker = webEngine.getLoadWorker();
		 loadWorker.progressProperty().removeListener(progressPropListener);
		 loadWorker.runningProperty().removeListener(runningPropListener);
	     loadWorker.messageProperty().removeListener(messagePropListener);
        webEngine.getHistory().currentIndexProperty().removeListener(historyPropListener);
	}
	
	@Override
	public void addCobolEventListener(CobolEventListener listener) {
		if (!this.eventListeners.contains(listener)) {
			this.eventListeners.addElement(listener);
		}
	}

	@Override
	public void removeCobolEventListener(CobolEventListener listener) {
		this.eventListeners.removeElement(listener);
	}
	
	/**
	 * For a PopupListener, its Swing popup menu is converted into the JavaFX context menu rather
	 * than registered as a mouse listener. The components are read when the queued task runs, so
	 * later changes to the Swing menu are not reflected. Other listeners go to the panel as usual.
	 */
	public void addMouseListener(final MouseListener lst) {
		if (lst instanceof PopupListener) {
			final javax.swing.JPopupMenu popup = ((PopupListener)lst).getPopupMenu();
			if (contextMenu == null) {				
				contextMenu = new ContextMenu[1];
			} else {
				copyItem = null;
				forwardItem = null;
				backItem = null;
			}
			Platform.runLater(()-> {
			    if (contextMenu[0] == null) contextMenu[0] = new ContextMenu();
				contextMenu[0].getItems().clear();
			    contextMenu[0].getItems().addAll(getItems(popup.getComponents()));
			});
			popupMenuEnabled = true;
		} else {
			super.addMouseListener(lst);
		}
	}
	
	/**
	 * Recursively converts Swing menu components. JMenu is tested before JMenuItem because JMenu
	 * is a subclass of it; components of any other type are dropped. Actions click the Swing item
	 * on the event thread. The enabled state is copied once, at conversion time.
	 */
	private List<MenuItem> getItems(Component[] comps) {
		List<MenuItem> items = new ArrayList<MenuItem>();
		for (Component c : comps) {
			MenuItem item = null;
			javax.swing.JMenuItem swingItem = null;
			if (c instanceof javax.swing.JMenu) {
				swingItem = (javax.swing.JMenuItem) c;
				item = new Menu(swingItem.getText());
				((Menu) item).getItems().addAll(getItems(((javax.swing.JMenu) c).getMenuComponents()));
			} else if (c instanceof javax.swing.JMenuItem) {
				swingItem = (javax.swing.JMenuItem) c;
				item = new MenuItem(swingItem.getText());
				final javax.swing.JMenuItem mi = swingItem;
				item.setOnAction(e -> SwingUtilities.invokeLater(() -> mi.doClick(0)));
			} else if (c instanceof javax.swing.JPopupMenu.Separator) {
				item = new SeparatorMenuItem();
			}
			if (item != null) {
				if (swingItem != null) {
					item.setDisable(!swingItem.isEnabled());
					if (swingItem.getIcon() != null) {
						SwingNode node = new SwingNode();
						node.setContent(new JLabel(swingItem.getIcon()));
						item.setGraphic(node);
					}
					if (swingItem.getMnemonic() != 0) {
						String text = swingItem.getText();
						if (text != null) {
							// The mnemonic is shown by inserting an underscore before its first
							// occurrence in the text; for example, Open with mnemonic O becomes
							// _Open. Nothing changes if the character does not occur in the text.
							int idx = text.indexOf((char)swingItem.getMnemonic());
							if (idx >= 0) {
								item.setMnemonicParsing(true);
								StringBuilder sb = new StringBuilder(text);
								sb.insert(idx, '_');
								item.setText(sb.toString());
							}
						}
					}
				}
				items.add(item);
			}
		}
		return items;
	}
	
	@Override
	public void addSearchKeyEventListener(SearchKeyEventListener listener) {
		if (!this.searchListeners.contains(listener)) {
			this.searchListeners.addElement(listener);
		}		
	}

	@Override
	public void removeSearchKeyEventListener(SearchKeyEventListener listener) {
		this.searchListeners.removeElement(listener);		
	}

	@Override
	public URL getURL() {
		return this.url;
	}

	@Override
	public String getURLString() {
		return this.urlString;
	}

	@Override
	public void setURL(URL url) {
		this.url = url;
		if (this.url != null) {
			this.urlString = this.url.toExternalForm();
		} else {
			this.urlString = null;
		}
		// A null URL clears both fields, and loadURL then loads nothing.
		loadURL();
	}

	public void setURL(String url) {
		this.urlString = url;
		if (this.urlString != null) {
			this.url = toURL(url);
		} else {
			this.url = null;
		}
		loadURL();
	}
	
	@Override
	public void setValue(String value) {
		setURL(value);
	}

	private void loadURL() {
		if (this.url != null) {
			final String u = this.url.toExternalForm();
			// The URL is read into a local before queuing, so a later setURL cannot change what
			// this task loads.
			Platform.runLater(() -> {
				webEngine.load(u);
			});
		}
	}
	
	@Override
	public boolean isBusy() {
		return busy;
	}

	@Override
	public String getStatusText() {
		return statusText;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getProgress() {
		return String.valueOf(progress);
	}

	@Override
	public void back() {
		// canGoBack comes from the history listener; when it is false nothing is queued.
		if (canGoBack) {
			Platform.runLater(() -> intBack());
		}
	}

	private void intBack() {
		webEngine.getHistory().go(-1);
	}

	@Override
	public void forward() {
		if (canGoForward) {
			Platform.runLater(() -> intForward());
		}
	}
	
	private void intForward() {
		webEngine.getHistory().go(1);
	}

	@Override
	public void refresh() {
		Platform.runLater(() -> intReload());
	}

	private void intReload() {
		webEngine.reload();
	}
	
	@Override
	public void stop() {
		// Cancelling makes the load worker stop running, which pushes event 16432 through the
		// running listener.
		Platform.runLater(() -> webEngine.getLoadWorker().cancel());
	}

	@Override
	public void abortOpenURL() { }
	
	@Override
	public void doOpenURL() { }

	/**
	 * The panel's key adapter and the find dialog are released at once, while the engine listeners
	 * are removed later on the JavaFX thread.
	 */
	@Override
	public void destroy() {
		super.removeKeyListener(myKeyListener);
		Platform.runLater(() -> removeCallbacks());
		jfxPanel.removeAll();
		if (findDialog != null) {
			findDialog.dispose();
			findDialog = null;
		}
	}

	@Override
	public void printContent(boolean b) {
		print(true);
	}
			
	@Override
	public void printNoPrompt(boolean b) {
		print(false);		
	}

	/**
	 * Everything goes through reflection on the loaded class. createPrinterJob returns null when
	 * no printer is available, and then nothing happens. The dialog has no owner window, and a
	 * cancelled dialog skips printing. Any exception is only printed.
	 */
	private void print(final boolean showPrintDialog) {
		if (javafxPrinterJob == null) return;
		Platform.runLater(() -> {
			 try {
				 Object job = javafxPrinterJob.getMethod("createPrinterJob").invoke(null);
		         if (job != null) {
					 boolean proceed = true;
					 if (showPrintDialog) {
						 proceed = (Boolean)javafxPrinterJob.getMethod("showPrintDialog", Window.class).invoke(job, (Window) null);
					 }
					 if (proceed) {
						 webEngine.getClass().getMethod("print", javafxPrinterJob).invoke(webEngine, job);
						 job.getClass().getMethod("endJob").invoke(job);
					 }
		         }
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
		});	
	}

	@Override
	public void saveAs(boolean b) {
		save(true);
	}
	
	@Override
	public void saveAsNoPrompt(boolean b) {
		save(false);
	}
	
	private File getFileFromChooser(String uri, int dialogType, String[] exts, String filePrompt) {
		/* Creating a File Chooser */
		
		JFileChooser fileChooser = new JFileChooser(uri);
		fileChooser.setDialogType(dialogType);
		FileFilter filter = new ChooserFileFilter(exts, filePrompt);
		fileChooser.setFileFilter(filter);
		int returnVal = fileChooser.APPROVE_OPTION;
		KeyboardBuffer.enable(null);
		returnVal = fileChooser.showSaveDialog(this);
		
		// Returns null when the user cancels or closes the chooser.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			/* user has choosen a file */
			return fileChooser.getSelectedFile();
		} else 
			return null;
	}

	/**
	 * The description lists the extensions, so "HTML Files" with {"html"} becomes "HTML Files
	 * (*.html)", and {"htm","html"} gives "HTML Files (*.htm, *.html)".
	 */
	class ChooserFileFilter extends FileFilter {

		private String[] ext;
		private String descriptor;

		public ChooserFileFilter(String[] ext, String descriptor) {

			StringBuffer buffer;
			buffer = new StringBuffer(descriptor + " (");
			this.ext = ext;
			for (int i = 0; i < this.ext.length; i++) {
				if (i > 0) {
					buffer.append(", ");
				}
				buffer.append("*." + this.ext[i]);
			}
			buffer.append(")");
			this.descriptor = buffer.toString();

		}

		public boolean accept(File f) {
			// Directories are always accepted so that the user can browse into them.
			if (f.isDirectory()) {
				return true;
			}
			boolean acc = false;
			String s = f.getName();
			// Takes the lowercase text after the last dot and compares it exactly with each entry,
			// so entries must be lowercase. A name with no dot is compared as a whole.
			String ext = s.substring(s.lastIndexOf(".") + 1, s.length())
					.toLowerCase();
			if (ext != null) {
				int i = 0;
				while (i < this.ext.length) {
					if (ext.equals(this.ext[i])) {
						acc = true;
					}
					i++;
				}
			}
			return acc;
		}

		public String getDescription() {
			return descriptor;
		}

	}
 
	private void save(final boolean promptFileName) {
		// The page is read first, which blocks on the JavaFX thread, so this must not be called on
		// that thread. Without a prompt, the file comes from setFileName, and a null name saves
		// nothing.
		final String contents = getContents(); 
		if (promptFileName) {
			File file = getFileFromChooser(".", JFileChooser.SAVE_DIALOG, new String[]{"html"}, "HTML Files");
			if (file != null) {
				save(file, contents);
			}
		} else if (saveAsFilename != null) {
			File file = new File(saveAsFilename);
			save(file, contents);
		}
	}

	private void save(File file, String contents) {
		try {
			// Replaces any existing file. A failure to open it is only printed.
			PrintWriter pw = new PrintWriter(file);
			pw.write(contents);
			pw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public String getContents() {
		return (String) executeScript("document.documentElement.outerHTML");
	}
	
	private Object executeScript(String script) {
		/* Runs the script on the JavaFX thread and waits for its result */
		final Object[] ret = new Object[] { Boolean.FALSE, null };
		Platform.runLater(() -> {
	        Object val = null;
	        try {
	        	val = webEngine.executeScript(script);
	        } finally {
	        	synchronized (ret) {
	        		ret[0] = Boolean.TRUE;
	        		ret[1] = val;
	        		ret.notify();
	        	}
	        }
		});
		synchronized (ret) {
			while (ret[0] == Boolean.FALSE) {
				try {
					// An interrupt is swallowed and the wait continues until the result arrives.
					ret.wait();
				} catch (InterruptedException ex) { }
			}
		}
		return ret[1];
	}

	@Override
	public void setFileName(String filename) {
		this.saveAsFilename = filename;
	}
	
	public String getFileName() {
		return this.saveAsFilename;
	}

    private static URL toURL(String str) {
        try {
            return new URL(str);
        } catch (MalformedURLException exception) {
        	try {
        		return new URL("http://" + str);
        	} catch (MalformedURLException exception2) {
        		return null;
        	}
        }
    }

	@Override
	public void setNoMsgBeforeNavigate(boolean b) { }

	@Override
	public void setActiveAccept(boolean b) {
		this.activated = b;
	}

	@Override
	public boolean getActiveAccept() {
		return this.activated;
	}

	@Override
	public void setSelfAct(boolean selfAct) { }
	
	@Override
	public boolean getSelfAct() {
		return false;
	}

	@Override
	public void asyncProcessEvent(AWTEvent e) { }
	
	private void setURLString(String urlString) {
		this.urlString = urlString;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			url = null;
		}
	}
	
	/**
	 * Runs on the JavaFX thread from the property listeners. Each listener's exception is
	 * swallowed, so one failing listener does not stop the others.
	 */
	private void pushEvent(int eventCode) {
		CobolEvent _event = new CobolEvent(this, 7, eventCode);
		for (CobolEventListener listener : this.eventListeners) { 
			try {
				listener.cobolEvent(_event);
			} catch (Exception e) { }
		}
	}

	@Override
	public void selectAll() {
		selectAll("window");		
	}
	
	/**
	 * Recurses into the content window when the active element is a FRAME. For an INPUT it calls
	 * select(); otherwise it replaces the selection with a range over the active element's
	 * contents. Each step is a separate blocking round trip.
	 */
	private void selectAll(String window) {
		String tag = (String) executeScript(window+".document.activeElement.tagName");
		if (tag.equalsIgnoreCase("FRAME")) {
			selectAll(window+".document.activeElement.contentWindow");
		} else {
			JSObject elem = (JSObject) executeScript(window+".document.activeElement");
			if (tag.equalsIgnoreCase("INPUT")) {
				call(elem,"select");
			} else {
				JSObject sel = (JSObject) executeScript(window+".getSelection()");
				JSObject range = (JSObject) executeScript(window+".document.createRange()");
				call(range, "selectNodeContents", elem);
				call(sel, "removeAllRanges");
				call(sel, "addRange", range);
			}
		}
	}

	/**
	 * Searches the frames depth first until one has a non-empty selection. For example, with an
	 * empty top selection and two frames, where frame 0 is empty and frame 1 holds "abc", the
	 * result is "abc".
	 */
	private String getSelection(String window) {
		String str = (String)executeScript(window+".getSelection().toString()");
		if (str == null || str.length() == 0) {
			Integer count = (Integer) executeScript(window+".frames.length");
			if (count != null) {
				for (int i = 0; i < count && (str == null || str.length() == 0); i++) {
					str = getSelection(window+".frames["+i+"]");
				}
			}
		}
		return str;
	}
	
	/**
	 * Uses the same wait-and-notify handshake as executeScript, applied to a method call on a page
	 * object; the same rule applies to the calling thread.
	 */
	private Object call(JSObject elem, String method, Object...args) {
		final Object[] ret = new Object[] { Boolean.FALSE, null };
		Platform.runLater(() -> {
	        Object val = null;
	        try {
	        	val = elem.call(method, args);
	        } finally {
	        	synchronized (ret) {
	        		ret[0] = Boolean.TRUE;
	        		ret[1] = val;
	        		ret.notify();
	        	}
	        }
		});
		synchronized (ret) {
			while (ret[0] == Boolean.FALSE) {
				try {
					ret.wait();
				} catch (InterruptedException ex) { }
			}
		}
		return ret[1];		
	}

	@Override
	public void copySelection() {
		String str = getSelection("window");
		// An empty or null selection leaves the clipboard untouched.
		if (str != null && str.length() > 0) {
			intCopySelection(str);
        }
	}

	private void intCopySelection(String str) {
		final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		StringSelection s = new StringSelection(str);
		// The selection object serves as both the contents and the clipboard owner.
		clipboard.setContents(s, s);		
	}

	/**
	 * Called by the find dialog; the search blocks on the JavaFX thread, so it is moved to a
	 * background thread.
	 */
	@Override
	public void find(final FindDialog.FindParam param) {
		runInBackground(() -> findImpl(param));
	}
	
	/**
	 * Starts a new thread for each call.
	 */
	protected void runInBackground(Runnable r) {
		new Thread(r).start();
	}
	
	@Override
	public void addKeyListener(KeyListener l) {
		// Listeners join the chain that myKeyListener forwards, instead of being registered on the
		// panel directly.
		keyListener = AWTEventMulticaster.add(keyListener, l);
	}

	@Override
	public void removeKeyListener(KeyListener l) {
		keyListener = AWTEventMulticaster.remove(keyListener, l);
	}
	
	/**
	 * Maps only the letters A to Z, so KeyCode.F gives VK_F and any other key gives 0 to the
	 * search listeners.
	 */
	public int getKeyCodeAwt(KeyCode code) {
		if (code == KeyCode.A)
			return KeyEvent.VK_A;
		if (code == KeyCode.B)
			return KeyEvent.VK_B;
		if (code == KeyCode.C)
			return KeyEvent.VK_C;
		if (code == KeyCode.D)
			return KeyEvent.VK_D;
		if (code == KeyCode.E)
			return KeyEvent.VK_E;
		if (code == KeyCode.F)
			return KeyEvent.VK_F;
		if (code == KeyCode.G)
			return KeyEvent.VK_G;
		if (code == KeyCode.H)
			return KeyEvent.VK_H;
		if (code == KeyCode.I)
			return KeyEvent.VK_I;
		if (code == KeyCode.J)
			return KeyEvent.VK_J;
		if (code == KeyCode.K)
			return KeyEvent.VK_K;
		if (code == KeyCode.L)
			return KeyEvent.VK_L;
		if (code == KeyCode.M)
			return KeyEvent.VK_M;
		if (code == KeyCode.N)
			return KeyEvent.VK_N;
		if (code == KeyCode.O)
			return KeyEvent.VK_O;
		if (code == KeyCode.P)
			return KeyEvent.VK_P;
		if (code == KeyCode.Q)
			return KeyEvent.VK_Q;
		if (code == KeyCode.R)
			return KeyEvent.VK_R;
		if (code == KeyCode.S)
			return KeyEvent.VK_S;
		if (code == KeyCode.T)
			return KeyEvent.VK_T;
		if (code == KeyCode.U)
			return KeyEvent.VK_U;
		if (code == KeyCode.V)
			return KeyEvent.VK_V;
		if (code == KeyCode.W)
			return KeyEvent.VK_W;
		if (code == KeyCode.X)
			return KeyEvent.VK_X;
		if (code == KeyCode.Y)
			return KeyEvent.VK_Y;
		if (code == KeyCode.Z)
			return KeyEvent.VK_Z;
		return 0;
	}

	@Override
	public void setPopupMenuEnabled(boolean bool) {
		this.popupMenuEnabled = bool;
	}


}
