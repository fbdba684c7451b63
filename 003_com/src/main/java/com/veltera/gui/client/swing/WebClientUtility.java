package com.veltera.gui.client.swing;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Exchange of action events between the program (IWC$INIT, IWC$SEND, IWC$GET, IWC$STOP and the
 * IWC panels) and the page that hosts the client in web client mode. The page itself is outside
 * this program: its side hands events in with putActionEvent and takes the events meant for it
 * with takeActionEvent. Events from the page are queued for IWC$GET and told to the listeners;
 * events of an IWC panel (target = panel name) go to the listeners of that panel only.
 */
public class WebClientUtility {
	/**
	 * Created lazily by getInstance. current() reads it without creating it, so a send before it
	 * exists returns false.
	 */
	private static WebClientUtility instance;
	/** Set by IWC$INIT, 0 (IWC$STOP) when the communication is off. */
	private static volatile int communicationStatusValue;

	/**
	 * IWC$GET drains fromPage; the page drains toPage through takeActionEvent. Both queues are
	 * unbounded, so offer does not fail short of Integer.MAX_VALUE events.
	 */
	private final LinkedBlockingQueue<WebClientEvent> fromPage = new LinkedBlockingQueue<>();
	private final LinkedBlockingQueue<WebClientEvent> toPage = new LinkedBlockingQueue<>();
	private final List<WebClientListener> listeners = new CopyOnWriteArrayList<>();
	/**
	 * Weak keys let a panel that is no longer referenced elsewhere drop out together with its
	 * listeners. WeakHashMap is not thread-safe, hence the synchronized blocks.
	 */
	private final Map<JPanel, List<WebClientListener>> panelListeners = new WeakHashMap<>();

	private WebClientUtility() {
	}

	public static synchronized WebClientUtility getInstance() {
		if (instance == null) {
			instance = new WebClientUtility();
		}
		return instance;
	}

	private static synchronized WebClientUtility current() {
		return instance;
	}

	public static void setCommunicationStatusValue(int value) {
		communicationStatusValue = value;
	}

	public static int getCommunicationStatusValue() {
		return communicationStatusValue;
	}

	/**
	 * Waits up to timeout milliseconds (0: does not wait) for an event from the page. Returns null
	 * when none arrives; error is left as given.
	 */
	public WebClientEvent getActionEvent(int timeout, String[] error) {
		try {
			// A timeout of 0 or less returns at once.
			return timeout > 0 ? fromPage.poll(timeout, TimeUnit.MILLISECONDS) : fromPage.poll();
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see it.
			Thread.currentThread().interrupt();
			return null;
		}
	}

	/**
	 * Queues an event for the page. False when there is no web client or the communication is off.
	 */
	public static boolean sendActionEvent(String actionName, String data, byte[] binaryData) {
		WebClientUtility wcu = current();
		// Nothing is queued while the communication is off, so no events pile up for the page.
		if (wcu == null || communicationStatusValue == 0) {
			return false;
		}
		return wcu.toPage.offer(new WebClientEvent(null, actionName, data, binaryData));
	}

	/**
	 * Queues an event for the page element of an IWC panel (named after the panel).
	 */
	public static boolean sendActionEvent(JPanel htmlPanel, String actionName, String data,
			byte[] binaryData) {
		WebClientUtility wcu = current();
		// Panel events are sent whatever the communication status.
		if (wcu == null || htmlPanel == null) {
			return false;
		}
		return wcu.toPage.offer(new WebClientEvent(htmlPanel.getName(), actionName, data, binaryData));
	}

	/**
	 * Page side: the next event for the page, waiting up to timeout milliseconds; null if none.
	 */
	public WebClientEvent takeActionEvent(long timeout) throws InterruptedException {
		return toPage.poll(timeout, TimeUnit.MILLISECONDS);
	}

	/**
	 * Page side: hands in an event from the page. With a target it goes to the listeners of the IWC
	 * panel of that name; otherwise it is queued for IWC$GET and told to the listeners, if the
	 * communication is on. Returns false when the event is not taken.
	 */
	public boolean putActionEvent(WebClientEvent e) {
		// The listeners are copied here, so listeners added or removed later do not change this
		// delivery.
		List<WebClientListener> to = new ArrayList<>();
		if (e.getTarget() != null) {
			synchronized (panelListeners) {
				for (Map.Entry<JPanel, List<WebClientListener>> en : panelListeners.entrySet()) {
					// Matches by name, so every registered panel with that name is told. A panel
					// without a name never matches.
					if (e.getTarget().equals(en.getKey().getName())) {
						to.addAll(en.getValue());
					}
				}
			}
			if (to.isEmpty()) {
				return false;
			}
		} else {
			if (communicationStatusValue == 0) {
				return false;
			}
			// Queued for IWC$GET as well as told to the listeners; panel events are never queued.
			fromPage.offer(e);
			to.addAll(listeners);
		}
		// Listeners run later on the event thread, after this method has returned true.
		SwingUtilities.invokeLater(() -> {
			for (WebClientListener l : to) {
				l.actionPerformed(e);
			}
		});
		return true;
	}

	public void addWebClientListener(WebClientListener l) {
		listeners.add(l);
	}

	public void removeWebClientListener(WebClientListener l) {
		listeners.remove(l);
	}

	/**
	 * Registers a listener for the events of one IWC panel; the returned object removes it.
	 */
	public static Object addWebClientListener(JPanel htmlPanel, WebClientListener l) {
		// Creates the instance if needed, unlike the senders.
		WebClientUtility wcu = getInstance();
		synchronized (wcu.panelListeners) {
			wcu.panelListeners.computeIfAbsent(htmlPanel, p -> new CopyOnWriteArrayList<>()).add(l);
		}
		// The listener itself is the handle to pass to removeWebWindowActionListener.
		return l;
	}

	public static void removeWebWindowActionListener(JPanel htmlPanel, Object l) {
		WebClientUtility wcu = current();
		if (wcu == null || htmlPanel == null) {
			return;
		}
		synchronized (wcu.panelListeners) {
			List<WebClientListener> pl = wcu.panelListeners.get(htmlPanel);
			if (pl != null) {
				pl.remove(l);
				// Drops the empty list so the map holds only panels that have listeners.
				if (pl.isEmpty()) {
					wcu.panelListeners.remove(htmlPanel);
				}
			}
		}
	}

	/**
	 * The area of an IWC panel; the page places its element over it, found by the panel name.
	 */
	public static JPanel createHtmlPanel() {
		return new JPanel();
	}

	public void dispose() {
		listeners.clear();
		synchronized (panelListeners) {
			panelListeners.clear();
		}
		fromPage.clear();
		toPage.clear();
		// Locks the class, as getInstance and current do; a later getInstance then starts a fresh
		// instance.
		synchronized (WebClientUtility.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
