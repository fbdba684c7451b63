// Stand-in for the charva toolkit (charva.awt), which no registry serves: only the members the text-mode client calls.
package charva.awt;

import charva.awt.event.AWTEvent;

import java.util.LinkedList;

/**
 * The system event queue: the Toolkit posts the keys it reads here, and a window's event loop
 * takes them off in the order they came.
 */
public class EventQueue {

	private final LinkedList<AWTEvent> queue = new LinkedList<AWTEvent>();

	EventQueue() {
	}

	public synchronized void postEvent(AWTEvent event) {
		queue.addLast(event);
		notifyAll();
	}

	public synchronized boolean queuesAreEmpty() {
		return queue.isEmpty();
	}

	/**
	 * Takes the oldest event, waiting for one when the queue is empty.
	 */
	public synchronized AWTEvent getNextEvent() throws InterruptedException {
		while (queue.isEmpty()) {
			wait();
		}
		return queue.removeFirst();
	}
}
