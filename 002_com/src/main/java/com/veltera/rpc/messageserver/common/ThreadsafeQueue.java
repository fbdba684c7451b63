package com.veltera.rpc.messageserver.common;

import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * This class implements a thread-safe queue.
 *
 */
public class ThreadsafeQueue {

	private LinkedList queue = null;
	/**
	 * Counts puts so get() can tell a wakeup from put() apart from a notifyAll sent by
	 * setSignalToStop.
	 */
	private int puts = 0;
	
	/**
	 * The constructor.
	 */
	public ThreadsafeQueue() {
		queue = new LinkedList();
	}
	
	/**
	 * Puts an object into the queue.
	 * @param obj, any object to be put into the queue.
	 */
	public synchronized void put(Object obj) {
		queue.addLast(obj);
		// Wraps after 2^31 - 1 puts. get() only compares for equality, so wrapping does not
		// matter.
		puts++;
		notifyAll();
	}
	
	/**
	 * This method gets an object from the queue, if the queue is empty the 
	 * method returns immediately. 
	 * @return any object if an object exist on top of the queue, null If the queue
	 * is empty
	 */
	public synchronized Object noBlockingGet() {
		if (queue.isEmpty()) {
			return null;
		} else {
			// FIFO: removes the oldest entry.
			return queue.removeFirst();
		}
	}
	
	/**
	 * This method gets an object from the queue, if the queue is empty the method 
	 * blocks until an object put in to the queue.
	 * @return any object from the queue
	 * @exception NoSuchElementException if the queue is empty
	 */
	public synchronized Object get() throws NoSuchElementException {
		while (queue.isEmpty()) {
			int seen = puts;
			try {
				wait();
			} catch (InterruptedException e) {
				// Ignore interruption exceptions
				break;
			}
			// woken without a put (the handler stops): give up as before
			if (puts == seen) {
				break;
			}
		}
		return queue.removeFirst();
	}
	
	/**
	 * This method returns TRUE if the queue is empty, and return FALSE
	 * otherwise.
	 * @return boolean, TRUE if the queue is empty, and FALSE otherwise.
	 */
	public synchronized boolean isEmpty() {
		return (queue.isEmpty());
	}
	
}
