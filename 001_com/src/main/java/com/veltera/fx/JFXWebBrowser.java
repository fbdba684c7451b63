/*
 * Embeds a JavaFX WebView in a Swing panel so a host can load URLs, move through history, print,
 * save, search and copy page text, while load and navigation state is reported to listeners as
 * CobolEvent notifications. The constructor creates a JFXPanel and queues scene setup on the
 * JavaFX thread, where the WebView and engine are built and property listeners are attached that
 * cache status, title, location, progress and history flags into fields before pushing numbered
 * events. Other calls post their work with Platform.runLater. executeScript and call then make the
 * caller wait until the JavaFX thread has run the work, so they must not be entered from that
 * thread. Find requests and Ctrl+C copying run on new threads for this reason.
 */
package com.veltera.fx;

import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.swing.CobolEvent;
import com.veltera.gui.client.swing.CobolEventListener;
import com.veltera.gui.client.swing.PicobolWebBrowser;
import com.veltera.rts.FindDialog;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebEvent;
import javafx.scene.web.WebView;
import javafx.stage.Window;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import netscape.javascript.JSObject;

/**
 * A Swing panel embedding a WebView.
 */
public class JFXWebBrowser
	extends JPanel
	implements	PicobolWidget,
				PicobolWebBrowser,
				FindDialog.FindListener {
	static final String rcsid = "$Id$";

	private static final long serialVersionUID = 1L;

	/** The JavaFX PrinterJob class, or null when it is not available in the JRE.
	 */
	private static Class<?> javafxPrinterJob;
	static {
		try {
			// Looked up by reflection so the class still loads on a runtime without javafx.print;
			// print() then returns without doing anything.
			javafxPrinterJob = Class.forName("javafx.print.PrinterJob");
		} catch (ClassNotFoundException e) {
			javafxPrinterJob = null;
		}
		// Keeps the JavaFX runtime alive after its last window closes, so panels created later can
		// still post work to it.
		Platform.setImplicitExit(false);
	}

	/**
	 * Creating the JFXPanel starts the JavaFX runtime; browser and webEngine stay null until the
	 * runLater queued in createScene has run, and later runLater tasks run after it because they
	 * are executed in posting order.
	 */
	private JFXPanel jfxPanel;
	private WebView browser;
	private WebEngine webEngine;

	private String statusText;
	private URL url;
	private String urlString;
	private String title;
	/**
	 * Load progress in percent; when the worker's progress is indeterminate (-1) this holds -100.
	 */
	private int progress;
	private boolean busy;
	private boolean canGoBack;
	private boolean canGoForward;

	/**
	 * Kept free of duplicates by addCobolEventListener; pushEvent walks it in insertion order.
	 */
	private Vector<CobolEventListener> eventListeners = new Vector<>();
	private String saveAsFilename;
	private boolean activated;
	private FindDialog findDialog;


	public JFXWebBrowser() {
		super(new BorderLayout());
		
		jfxPanel = new JFXPanel();
		createScene();

		add(jfxPanel, BorderLayout.CENTER);
	}

	private void createScene() {
		Platform.runLater(new Runnable() {
			public void run() {
				browser = new WebView();
				webEngine = browser.getEngine();
				setCallbacks();

				Scene scene = new Scene(browser);
				jfxPanel.setScene(scene);
			}
		});
	}

	private void find() {
		JFrame ownerFrame = null;
		JDialog ownerDialog = null;
		// Walks up the Swing parents and stops at the first JFrame or JDialog, which then owns the
		// find dialog.
		for(Container cnt = getParent(); cnt != null; cnt = cnt.getParent()) {
			if(cnt instanceof JFrame) {
				ownerFrame = (JFrame)cnt;
				break;
			} else if(cnt instanceof JDialog) {
				ownerDialog = (JDialog)cnt;
				break;
			}
		}
		// The dialog is built once and reused until destroy() disposes it.
		if(findDialog == null) {
			if(ownerFrame != null) {
				findDialog = new FindDialog(ownerFrame, "Find", false, false);
			} else if(ownerDialog != null) {
				findDialog = new FindDialog(ownerDialog, "Find", false, false);
			} else {
				findDialog = new FindDialog((JFrame)null, "Find", false, false);
			}
			findDialog.setFindListener(this);
		}
		// A dialog that is already showing is not moved, so pressing Ctrl+F again leaves it where
		// the user put it.
		if(!findDialog.isVisible()) {
			findDialog.setLocationRelativeTo(this);
			findDialog.open();
		    findDialog.toFront();		
 		}
	}

	private void findImpl(FindDialog.FindParam param) {
		try {
			// The script text is read to its end, as a packed resource stream may give it in parts.
			InputStream is = getClass().getResourceAsStream("find.js");
			byte[] b = is.readAllBytes();
			is.close();
			String function = new String(b);
			// Example: text a"b with matchCase true and backSearch false appends myfind(window,
			// "a\"b", true, false); a null search text is concatenated as the literal text null.
			function += "\nmyfind(window, \"" + escapeJsString(param.toSearch) + "\", " +
						param.matchCase + ", " +
						param.backSearch + ")";
			// The result is ignored; the call still waits for the JavaFX thread, which is why
			// find() runs this on a background thread.
			executeScript(function);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Escapes a text so it can be placed inside a double-quoted JavaScript string literal.
	 */
	private static String escapeJsString(String s) {
		if (s == null) {
			return s;
		}
		// Backslashes are escaped first; doing quotes first would turn a" into \\" and end the
		// literal early.
		return s.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\r", "\\r").replace("\n", "\\n");
	}

	private void setCallbacks() {
		// Runs on the JavaFX thread from createScene, so every listener below, and the pushEvent
		// calls they make, run on that thread.
		final Worker<Void> worker = webEngine.getLoadWorker();
		browser.setOnKeyPressed(new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent e) {
				if (e.isControlDown() && e.getCode() == KeyCode.F) {
					find();
				} else if (e.isControlDown() && e.getCode() == KeyCode.C) {
					// Copying waits on scripts queued to the JavaFX thread, so doing it inside
					// this handler, which is on that thread, would never finish.
					runInBackground(new Runnable() {
						@Override
						public void run() {
							copySelection();
						}
					});					
				}
			}
		});
		webEngine.setOnStatusChanged(new EventHandler<WebEvent<String>>() {
			@Override
			public void handle(WebEvent<String> evt) {
				// A null status becomes an empty string here; the worker message listener below
				// stores its value unchanged, so statusText can still be null.
				statusText = evt.getData() != null ? evt.getData():"";
				pushEvent(16434);
			}
		});
		webEngine.locationProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				// A location that does not parse as a URL leaves url null while urlString keeps
				// the raw text.
				setURLString(newValue);
				pushEvent(16431);
			}
		});
		webEngine.titleProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				title = newValue;
				pushEvent(16435);
			}
		});
		worker.progressProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				// Example: a worker progress of 0.374 becomes 37.
				progress = (int)Math.round(newValue.doubleValue() * 100.0);
				pushEvent(16433);
			}
		});
		worker.runningProperty().addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				boolean b = busy;
				busy = (newValue == Boolean.TRUE);
				// The event fires only when a load stops running (finished, failed or cancelled),
				// not when one starts.
				if (b && !busy) {
					pushEvent(16432);
				}
			}
		});
		worker.messageProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				statusText = newValue;
				pushEvent(16434);
			}
		});

		webEngine.getHistory().currentIndexProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				// Example: with 3 entries, index 1 enables both directions and index 2 disables
				// forward; the flags only change when the current index changes.
				final int historySize = webEngine.getHistory().getEntries().size();
				canGoBack = newValue.intValue() > 0;
				canGoForward = newValue.intValue() < (historySize - 1);
			}
		});
	}

	// PicobolWidget implementation --------------------------------------------
	
	@Override
	public void addCobolEventListener(CobolEventListener cel) {
		if (!eventListeners.contains(cel)) {
			eventListeners.addElement(cel);
		}
	}

	public void removeCobolEventListener(CobolEventListener cel) {
		eventListeners.removeElement(cel);
	}

	// PicobolWebBrowser implementation ----------------------------------------
	
	@Override
	public URL getURL() {
		return url;
	}

	@Override
	public String getURLString() {
		return urlString;
	}

	@Override
	public void setURL(URL u) {
		// A null URL clears both fields and loads nothing, so the page shown stays as it was.
		url = u;
		if (url != null) {
			urlString = url.toExternalForm();
		} else {
			urlString = null;
		}
		loadURL();
	}

	public void setURL(String url) {
		urlString = url;
		if (urlString != null) {
			this.url = toURL(url);
		} else {
			this.url = null;
		}
		loadURL();
	}

	@Override
	public void setValue(String url) {
		setURL(url);
	}

	/**
	 * Nothing is loaded when the string could not be turned into a URL. The load uses the parsed
	 * URL, not the text as stored in urlString.
	 */
	private void loadURL() {
		if (url != null) {
			final String newUrl = url.toExternalForm();
			Platform.runLater(new Runnable() {
				public void run() {
					webEngine.load(newUrl);
				}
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
		// Relies on the cached flag, which is false until the history index first changes, so
		// early calls do nothing.
		if(canGoBack) {
			Platform.runLater(new Runnable() {
				public void run() {
					webEngine.getHistory().go(-1);
				}
			});
		}
	}

	@Override
	public void forward() {
		if(canGoForward) {
			Platform.runLater(new Runnable() {
				public void run() {
					webEngine.getHistory().go(1);
				}
			});
		}
	}

	@Override
	public void refresh() {
		Platform.runLater(new Runnable() {
			public void run() {
				webEngine.reload();
			}
		});
	}

	@Override
	public void stop() {
		Platform.runLater(new Runnable() {
			public void run() {
				webEngine.getLoadWorker().cancel();
			}
		});
	}

	@Override
	public void abortOpenURL() {
	}

	@Override
	public void doOpenURL() {
	}

	@Override
	public void destroy() {
		jfxPanel.removeAll();
		if(findDialog != null) {
			findDialog.dispose();
			findDialog = null;
		}
	}

	@Override
	public void printContent(boolean unused) {
		// The flag argument is ignored; this variant always shows the print dialog.
		print(true);
	}

	@Override
	public void printNoPrompt(boolean unused) {
		print(false);
	}

	private void print(final boolean showPrintDialog) {
		if(javafxPrinterJob == null) return;
		
		Platform.runLater(new Runnable() {
			public void run() {
				try {
					Object job = javafxPrinterJob.getMethod("createPrinterJob").invoke(null);
					if(job != null) {
						boolean doPrint = true;
						if(showPrintDialog) {
							// No owner window is passed; a cancelled dialog returns false and
							// nothing is printed.
							doPrint = (Boolean)javafxPrinterJob.getMethod("showPrintDialog", Window.class).invoke(job, new Object[] { null });
						}
						if(doPrint) {
							// The page is printed into the job and endJob is then called to send
							// it.
							webEngine.getClass().getMethod("print", javafxPrinterJob).invoke(webEngine, job);
							job.getClass().getMethod("endJob").invoke(job);
						}
					}
				} catch (Exception ex) {
 					ex.printStackTrace();
				}
			}
		});
	}

	@Override
	public void saveAs(boolean unused) {
		save(true);
	}

	@Override
	public void saveAsNoPrompt(boolean b) {
		save(false);
	}

	private File getFileFromChooser(String dirfile,int type,String[] exts, String desc) {
		JFileChooser jfc = new JFileChooser(dirfile);
		jfc.setDialogType(type);
		class ChooserFileFilter extends FileFilter {
			private String[] arrayext;
			private String descriptor;

			public ChooserFileFilter(String exts[], String desc) {
				StringBuffer sbdescr = new StringBuffer(desc + " (");
				arrayext = exts;
				// Example: desc "HTML Files" with extensions {"htm", "html"} gives "HTML Files
				// (*.htm, *.html)".
				for (int i = 0; i < arrayext.length; i++) {
					if (i > 0)
						sbdescr.append(", ");
					sbdescr.append("*." + arrayext[i]);
				}
				sbdescr.append(")");
				descriptor = sbdescr.toString();
			}

			public boolean accept(File file) {
				boolean accepted = false;

				if (file.isDirectory()) {
					return true;
				}

				String fname = file.getName();
				// Takes the text after the last dot, lower-cased, so page.HTML matches "html"; a
				// name with no dot is compared as a whole, and the extensions given must be lower
				// case to match.
				String fext = fname.substring(fname.lastIndexOf(".") + 1,
						fname.length()).toLowerCase();
				if (fext != null) {
					for (int i = 0; i < arrayext.length; i++) {
						if (fext.equals(arrayext[i]))
							accepted = true;
					}
				}
				return accepted;
			}

			public String getDescription() {
				return descriptor;
			}
		}

		jfc.setFileFilter(new ChooserFileFilter(exts, desc));

		File selectedFile;
		int returnChooser = JFileChooser.CANCEL_OPTION;
		KeyboardBuffer.enable(null);
		returnChooser = jfc.showSaveDialog(this);

		if (returnChooser == JFileChooser.APPROVE_OPTION) {
			selectedFile = jfc.getSelectedFile();
			return selectedFile;
		}
		return null;
	}

	private void save(boolean showSaveDialog) {
		// The page is read before the dialog opens, and getContents waits on the JavaFX thread, so
		// saving must not start on that thread.
		String html = getContents();
		if(showSaveDialog) {
			File selectedFile = getFileFromChooser(".", JFileChooser.SAVE_DIALOG,
					new String[]{"html"}, "HTML Files");
			if(selectedFile != null) {
				save(selectedFile, html);
			}
		} else if(saveAsFilename != null) {
			save(new File(saveAsFilename), html);
		}
	}

	private void save(File outputFile, String html) {
		try {
			// PrintWriter replaces an existing file and encodes with the platform default charset.
			PrintWriter pw = new PrintWriter(outputFile);
			pw.write(html);
			pw.close();
		} catch(FileNotFoundException e) {
			e.printStackTrace();
		}		
	}

	public String getContents() {
		// outerHTML of the root element, so any doctype line is not part of the result.
		return (String)executeScript("document.documentElement.outerHTML");
	}

	private Object executeScript(final String script) {
		// Slot 0 is the done flag and slot 1 the script result; the finally block sets them even
		// when the script throws, so the waiting caller wakes and receives null.
		final Object[] result = new Object[] {Boolean.FALSE, null};
		Platform.runLater(new Runnable() {
			public void run() {
				Object o = null;
				try {
					o = webEngine.executeScript(script);
				} finally {
					synchronized (result) {
						result[0] = Boolean.TRUE;
						result[1] = o;
						result.notify();
					}
				}
			}
		});
		synchronized (result) {
			// The loop covers spurious wakeups and a task that finished before wait was reached;
			// interrupts are swallowed so the caller keeps waiting until the script is done.
			while (result[0] == Boolean.FALSE) {
				try {
					result.wait();
				} catch (InterruptedException e) {
					// intentionally left empty
				}
			}
		}
		return result[1];
	}

	@Override
	public void setFileName(String fileName) {
		saveAsFilename = fileName;
	}

	public String getFileName() {
		return saveAsFilename;
	}

	private static URL toURL(String str) {
		try {
			return new URL(str);
		} catch (MalformedURLException exception) {
			try {
				return new URL("http://" + str);
			} catch (MalformedURLException e) {
				return null;
			}
		}
	}

	@Override
	public void setNoMsgBeforeNavigate(boolean b) {
		// unsupported
	}

	@Override
	public void setActiveAccept(boolean b) {
		activated = b;
	}

	@Override
	public boolean getActiveAccept() {
		return activated;
	}

	@Override
	public void setSelfAct(boolean b) {
		// unsupported
	}

	@Override
	public boolean getSelfAct() {
		return false;
	}

	@Override
	public void asyncProcessEvent(AWTEvent e) {
		// unsupported
	}

	private void setURLString(String url) {
		urlString = url;
		try {
			this.url = new URL(url);
		} catch (MalformedURLException e) {
			this.url = null;
		}
	}

	/**
	 * The listeners are invoked synchronously in the current thread.
	 */
	private void pushEvent(int cobev) {
		CobolEvent ce = new CobolEvent(this, 7, cobev);
		for (CobolEventListener l : eventListeners) {
			try {
				// A listener's exception is dropped so the remaining listeners still receive the
				// event.
				l.cobolEvent(ce);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void selectAll() {
		selectAll("window");
	}

	private void selectAll(String window) {
		String activeElementName = (String)executeScript(window + ".document.activeElement.tagName");		
		// Only FRAME elements are descended into, building expressions such as
		// window.document.activeElement.contentWindow; any other element, IFRAME included, is
		// handled in this window.
		if(activeElementName.equalsIgnoreCase("FRAME")) {
			selectAll(window + ".document.activeElement.contentWindow");
		} else {
			JSObject activeElement = (JSObject)executeScript(window + ".document.activeElement");
			// An INPUT element selects its own text; otherwise a range over the active element's
			// contents replaces the page selection.
			if(activeElementName.equalsIgnoreCase("INPUT")) {
				call(activeElement, "select");
			} else {
				JSObject selection = (JSObject)executeScript(window + ".getSelection()");
				JSObject range = (JSObject)executeScript(window + ".document.createRange()");
				call(range, "selectNodeContents", activeElement);
				call(selection, "removeAllRanges");
				call(selection, "addRange", range);
			}
		}
	}

	private String getSelection(String window) {
		String selection = (String)executeScript(window + ".getSelection().toString()");
		if(selection == null || selection.length() == 0) {
			// Frames are searched depth-first and the search stops at the first non-empty result;
			// for example, if the window and frames[0] are empty and frames[1] holds "abc", "abc"
			// is returned and frames[2] is not read.
			Integer frameCount = (Integer)executeScript(window + ".frames.length");
			if(frameCount != null) {
				for(int i = 0; i < frameCount && (selection == null || selection.length() == 0); i++) {
					selection = getSelection(window + ".frames[" + i + "]");
				}			
			}
		}
		return selection;
	}

	private Object call(final JSObject jsobject, final String methodName, final Object... args) {
		// Same wait-for-the-JavaFX-thread handshake as executeScript, but it calls a method on a
		// JavaScript object.
		final Object[] result = new Object[] {Boolean.FALSE, null};
		Platform.runLater(new Runnable() {
			public void run() {
				Object o = null;
				try {
					o = jsobject.call(methodName, args);
				} finally {
					synchronized (result) {
						result[0] = Boolean.TRUE;
						result[1] = o;
						result.notify();
					}
				}
			}
		});
		synchronized (result) {
			while (result[0] == Boolean.FALSE) {
				try {
					result.wait();
				} catch (InterruptedException e) {
					// intentionally left empty
				}
			}
		}
		return result[1];
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.swing.PicobolWebBrowser#copySelection()
	 */
	@Override
	public void copySelection() {
		// Waits on script results, so callers must be off the JavaFX thread, as the Ctrl+C handler
		// ensures.
		String selection = getSelection("window");
		if(selection != null && selection.length() > 0) {
			StringSelection ss = new StringSelection(selection);
			// The StringSelection is also passed as its own clipboard owner.
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
		}
	}

	/* (non-Javadoc)
	 * @see com.veltera.rts.FindDialog.FindListener#find(com.veltera.rts.FindDialog.FindParam)
	 */
	@Override
	public void find(final FindDialog.FindParam param) {
		// findImpl waits on the JavaFX thread, so it runs on its own thread to keep the dialog
		// responsive.
		runInBackground(new Runnable() {
			@Override
			public void run() {
				findImpl(param);
			}
		});
	}

	protected void runInBackground(Runnable run) {
		// Starts a new unpooled thread on each call; subclasses may override this to use another
		// executor.
		new Thread(run).start();
	}
}
