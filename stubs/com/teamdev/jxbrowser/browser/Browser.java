// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.browser;

import com.teamdev.jxbrowser.browser.callback.input.PressKeyCallback;
import com.teamdev.jxbrowser.browser.callback.input.PressMouseCallback;
import com.teamdev.jxbrowser.browser.event.StatusChanged;
import com.teamdev.jxbrowser.browser.event.TitleChanged;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.navigation.Navigation;
import com.teamdev.jxbrowser.search.TextFinder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

/**
 * A browser: a Swing JEditorPane that follows links, with its navigation, frame and text finder.
 */
public final class Browser {
	private final JEditorPane editor = new JEditorPane();
	private final Navigation navigation = new Navigation(this);
	private final Frame frame = new Frame(this);
	private final TextFinder textFinder = new TextFinder(editor);
	private final Map<Class<?>, Object> callbacks = new HashMap<Class<?>, Object>();
	private final Map<Class<?>, List<Observer<?>>> observers = new HashMap<Class<?>, List<Observer<?>>>();
	private boolean closed;

	public Browser() {
		editor.setEditable(false);
		editor.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
				navigation.loadUrl(e.getURL().toString());
			} else {
				fire(StatusChanged.class, new StatusChanged(
						(e.getEventType() == HyperlinkEvent.EventType.ENTERED && e.getURL() != null)
								? e.getURL().toString() : ""));
			}
		});
	}

	/**
	 * The Swing component that shows the page (used by the view).
	 */
	public JEditorPane editor() {
		return editor;
	}

	public <T> void set(Class<T> callbackClass, T callback) {
		callbacks.put(callbackClass, callback);
	}

	public PressKeyCallback pressKeyCallback() {
		return (PressKeyCallback) callbacks.get(PressKeyCallback.class);
	}

	public PressMouseCallback pressMouseCallback() {
		return (PressMouseCallback) callbacks.get(PressMouseCallback.class);
	}

	public <E> void on(Class<E> eventClass, Observer<E> observer) {
		observers.computeIfAbsent(eventClass, k -> new ArrayList<Observer<?>>()).add(observer);
	}

	@SuppressWarnings("unchecked")
	private <E> void fire(Class<E> eventClass, E event) {
		List<Observer<?>> l = observers.get(eventClass);
		if (l != null) {
			for (Observer<?> o : new ArrayList<Observer<?>>(l))
				((Observer<E>) o).on(event);
		}
	}

	public void titleChanged() {
		fire(TitleChanged.class, new TitleChanged(title()));
	}

	public Navigation navigation() {
		return navigation;
	}

	public String title() {
		Object t = editor.getDocument().getProperty("title");
		return t != null ? t.toString() : "";
	}

	public String url() {
		String u = navigation.currentUrl();
		return u != null ? u : "about:blank";
	}

	public Optional<Frame> focusedFrame() {
		return editor.isFocusOwner() ? Optional.of(frame) : Optional.empty();
	}

	public Optional<Frame> mainFrame() {
		return Optional.of(frame);
	}

	public TextFinder textFinder() {
		return textFinder;
	}

	/**
	 * Writes the page's HTML to file (the stand-in keeps no resources for dir).
	 */
	public boolean saveWebPage(Path file, Path dir, SavePageType type) {
		try {
			Files.write(file, editor.getText().getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean isClosed() {
		return closed;
	}

	/**
	 * This stub only marks the browser closed, and its other methods keep working, whereas
	 * JxBrowser rejects calls on a closed browser.
	 */
	public void close() {
		closed = true;
	}
}
