// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.navigation;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.navigation.callback.StartNavigationCallback;
import com.teamdev.jxbrowser.navigation.event.NavigationFinished;
import com.teamdev.jxbrowser.navigation.event.NavigationStarted;
import com.teamdev.jxbrowser.navigation.event.NavigationStopped;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads pages into the browser and keeps the back/forward history.
 */
public final class Navigation {
	private final Browser browser;
	private final List<String> history = new ArrayList<String>();
	private int index = -1;
	private StartNavigationCallback startCallback;
	private final Map<Class<?>, List<Observer<?>>> observers = new HashMap<Class<?>, List<Observer<?>>>();

	public Navigation(Browser browser) {
		this.browser = browser;
	}

	public <T> void set(Class<T> callbackClass, T callback) {
		if (callbackClass == StartNavigationCallback.class)
			startCallback = (StartNavigationCallback) callback;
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

	private boolean load(final String url) {
		if (startCallback != null) {
			StartNavigationCallback.Response r = startCallback.on(new StartNavigationCallback.Params() {
				public boolean isMainFrame() {
					return true;
				}

				public String url() {
					return url;
				}
			});
			if (r != null && !r.isStart())
				return false;
		}
		fire(NavigationStarted.class, new NavigationStarted(url));
		try {
			browser.editor().setPage(url);
		} catch (IOException e) {
			browser.editor().setContentType("text/plain");
			browser.editor().setText(e.toString());
		}
		fire(NavigationFinished.class, new NavigationFinished(url));
		browser.titleChanged();
		return true;
	}

	/**
	 * The page loads before this returns, and the events fire on the calling thread. JxBrowser
	 * loads asynchronously, so its page is not yet shown when loadUrl returns.
	 */
	public void loadUrl(String url) {
		if (load(url)) {
			while (history.size() > index + 1)
				history.remove(history.size() - 1);
			history.add(url);
			index = history.size() - 1;
		}
	}

	public String currentUrl() {
		return index >= 0 ? history.get(index) : null;
	}

	public boolean canGoBack() {
		return index > 0;
	}

	public boolean canGoForward() {
		return index < history.size() - 1;
	}

	public void goBack() {
		if (canGoBack() && load(history.get(index - 1)))
			index--;
	}

	public void goForward() {
		if (canGoForward() && load(history.get(index + 1)))
			index++;
	}

	public void reload() {
		if (index >= 0)
			load(history.get(index));
	}

	public void reloadAndCheckForRepost() {
		reload();
	}

	/**
	 * Pages load at once in the stand-in, so nothing is ever loading.
	 */
	public boolean isLoading() {
		return false;
	}

	public void stop() {
		fire(NavigationStopped.class, new NavigationStopped(currentUrl()));
	}
}
