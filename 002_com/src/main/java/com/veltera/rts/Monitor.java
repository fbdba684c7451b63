package com.veltera.rts;

import com.veltera.gui.server.CobolAcceptStack;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * A COBOL thread (CALL THREAD, PERFORM THREAD, ...): its Java thread, its handle and its message
 * queue for SEND and RECEIVE. The monitors of a run unit are listed in FactoryData.monitorList;
 * the first one stands for the thread that started the run unit.
 */
public abstract class Monitor implements Runnable {

	/**
	 * Shared by all run units; nextId's class lock keeps ids unique in the JVM.
	 */
	private static int lastId;

	private final int id;
	private final Thread thread;
	private final Monitor superMonitor;
	/**
	 * Not final: a new child thread's constructor sets it on its creator.
	 */
	private Monitor lastMonitor;
	/** Messages not yet received: Object[] {Integer sender id, byte[] data}. */
	private final LinkedList messages = new LinkedList();
	private final Vector objToFinalize = new Vector();
	private boolean ended;
	/**
	 * Written by another thread in stopThread and read without a lock in run.
	 */
	private volatile boolean stopped;
	private CobolAcceptStack casdestroy;
	/** The run unit's data, where this monitor is listed. */
	private final FactoryData data;

	/**
	 * Data the GUI environment keeps for this thread.
	 */
	public Object CGEObject;

	private static synchronized int nextId() {
		return ++lastId;
	}

	/**
	 * The monitor of the thread that runs the run unit (the current thread).
	 */
	public Monitor() {
		// This constructor does not add the monitor to any monitorList.
		id = nextId();
		thread = Thread.currentThread();
		superMonitor = null;
		data = null;
	}

	/**
	 * A new thread, started by start(), that runs launch(). Its handle is stored in monitor (may
	 * be null) and it becomes the last thread of superMonitor, which is its own last thread until
	 * it starts one.
	 */
	public Monitor(INumericVar monitor, Monitor superMonitor) {
		this(monitor, superMonitor, true);
	}

	/**
	 * @param shareEnv true: the new thread works in the same environment (FactoryData, GUI, ...)
	 * as its creator; false: it starts with an empty one
	 */
	protected Monitor(INumericVar monitor, Monitor superMonitor, boolean shareEnv) {
		id = nextId();
		this.superMonitor = superMonitor;
		// Only created here; start() must run after the constructor so the thread sees data and
		// its list entry.
		thread = new Thread(this);
		if (shareEnv) {
			// The environment is copied before the thread starts, so launch sees it from its first
			// statement.
			VelteraSystem.duplicateEnv(thread);
		}
		if (monitor != null) {
			// The handle is stored before start, so the creator can SEND or WAIT on it at once.
			monitor.set(id);
		}
		// The child's last thread is its creator until it starts its own; the creator's last
		// becomes the child, which WAIT with handle 0 uses.
		lastMonitor = superMonitor;
		if (superMonitor != null) {
			superMonitor.lastMonitor = this;
		}
		// Listed in the constructor, so findMonitor finds the thread even before it starts.
		data = Factory.getd(true);
		synchronized (data.monitorList) {
			data.monitorList.addLast(this);
		}
		data.addThreadDependingData(thread);
	}

	public abstract void launch();

	public void start() {
		thread.start();
	}

	public void run() {
		// StopRunException (STOP RUN, or STOP THREAD on itself) ends the thread quietly; other
		// errors are shown unless the thread was stopped, as stopThread's interrupt surfaces as
		// one.
		try {
			launch();
		} catch (StopRunException sre) {
		} catch (Throwable e) {
			if (!stopped) {
				handleError(e);
			}
		} finally {
			// Finalizers run while the thread is still listed; then it leaves the list, then ended
			// wakes WAIT, and the environment goes last.
			finalize();
			synchronized (data.monitorList) {
				data.monitorList.remove(this);
			}
			data.removeThreadDependingData(thread);
			synchronized (this) {
				// Set under this monitor's lock, the one waitEnd waits on, so the notify cannot be
				// missed.
				ended = true;
				notifyAll();
			}
			VelteraSystem.destroyEnv(thread);
		}
	}

	protected void handleError(Throwable e) {
		ErrorBox.show(e);
	}

	public int getId() {
		return id;
	}

	public Thread getThread() {
		return thread;
	}

	public boolean isThread(Thread t) {
		return thread == t;
	}

	/**
	 * The last thread this one started, else the one that started it, or null.
	 */
	public Monitor getLastMonitor() {
		return lastMonitor;
	}

	/**
	 * The monitor of the run unit's first thread.
	 */
	public Monitor getMainMonitor() {
		// Follows superMonitor up to a monitor that has no creator.
		Monitor m = this;
		while (m.superMonitor != null) {
			m = m.superMonitor;
		}
		return m;
	}

	/**
	 * Searches only the monitorList of Factory.getd(true).
	 */
	private static Monitor findMonitor(int id) {
		FactoryData data = Factory.getd(true);
		synchronized (data.monitorList) {
			for (Iterator it = data.monitorList.iterator(); it.hasNext(); ) {
				Monitor m = (Monitor)it.next();
				if (m.id == id) {
					return m;
				}
			}
		}
		return null;
	}

	/**
	 * SEND: queues a copy of msg's bytes in dest.
	 */
	public void send(Monitor dest, ICobolVar msg) {
		byte[] data = msg.getBytes();
		// Locks the destination, the lock take waits on, so notifyAll wakes its RECEIVE; the clone
		// keeps the queued message apart from the array getBytes returned.
		synchronized (dest) {
			dest.messages.addLast(new Object[] {Integer.valueOf(id), data.clone()});
			dest.notifyAll();
		}
	}

	/**
	 * RECEIVE: waits for a message from thread handle (0: from any thread) and moves it into msg.
	 * @param timeout milliseconds, or -1 to wait without limit
	 * @return the length of the message
	 * @throws ThreadException 10 when the thread does not exist, 99 on timeout or STOP THREAD
	 */
	public int receive(int handle, ICobolVar msg, long timeout) throws ThreadException {
		Object[] m = take(handle, timeout);
		byte[] data = (byte[])m[1];
		msg.set(data);
		return data.length;
	}

	/**
	 * RECEIVE from any thread: like receive, and stores the sender's handle in whichHandle.
	 */
	public int receiveAll(ICobolVar msg, INumericVar whichHandle) throws ThreadException {
		Object[] m = take(0, -1);
		byte[] data = (byte[])m[1];
		msg.set(data);
		if (whichHandle != null) {
			whichHandle.set(((Integer)m[0]).intValue());
		}
		return data.length;
	}

	private synchronized Object[] take(int handle, long timeout) throws ThreadException {
		// A negative timeout means no limit; e.g. timeout 500 at time 1000 gives end 1500.
		long end = timeout < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + timeout;
		while (true) {
			for (Iterator it = messages.iterator(); it.hasNext(); ) {
				Object[] m = (Object[])it.next();
				// One sender's messages come out in the order sent; with handle 0, the oldest from
				// anyone.
				if (handle == 0 || ((Integer)m[0]).intValue() == handle) {
					it.remove();
					return m;
				}
			}
			// Messages already queued are still delivered after the sender has ended; only then
			// does a missing sender give 10.
			if (handle != 0 && findMonitor(handle) == null) {
				throw new ThreadException(10);
			}
			long now = System.currentTimeMillis();
			// A timeout of 0 looks once: 99 at once when nothing is queued.
			if (stopped || now >= end) {
				throw new ThreadException(99);
			}
			try {
				// Woken by a new message; looks again every second for the sender's end.
				wait(Math.min(end - now, 1000));
			} catch (InterruptedException e) {
				throw new ThreadException(99);
			}
		}
	}

	/**
	 * WAIT: waits for the end of thread handle (0: this thread's last thread).
	 * @param timeout milliseconds, or -1 to wait without limit
	 * @return 0
	 * @throws ThreadException 99 on timeout
	 */
	public int waitEnd(int handle, long timeout) throws ThreadException {
		// Waiting on no thread, or on itself, returns 0 at once instead of blocking.
		Monitor m = handle == 0 ? lastMonitor : findMonitor(handle);
		if (m == null || m == this) {
			return 0;
		}
		long end = timeout < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + timeout;
		synchronized (m) {
			// A thread not yet started counts as ended, since isAlive is false.
			while (!m.ended && m.thread.isAlive()) {
				long now = System.currentTimeMillis();
				if (now >= end) {
					throw new ThreadException(99);
				}
				try {
					// Wakes at least once a second to check isAlive again.
					m.wait(Math.min(end - now, 1000));
				} catch (InterruptedException e) {
					throw new ThreadException(99);
				}
			}
		}
		return 0;
	}

	public void setPriority(int priority) {
		thread.setPriority(priority);
	}

	/**
	 * STOP THREAD: the current thread stops at once; another thread is interrupted and stops at
	 * its next wait.
	 */
	public void stopThread() {
		stopped = true;
		// Stopping itself unwinds at once through StopRunException, which run catches quietly.
		if (thread == Thread.currentThread()) {
			throw new StopRunException(0);
		}
		synchronized (this) {
			// Wakes a RECEIVE on this monitor so it sees stopped; the interrupt ends its other
			// waits.
			notifyAll();
		}
		thread.interrupt();
	}

	public void yield() {
		Thread.yield();
	}

	public void addObjToFinalize(MonitorFinalize obj) {
		objToFinalize.addElement(obj);
	}

	public void removeObjToFinalize(MonitorFinalize obj) {
		objToFinalize.removeElement(obj);
	}

	/**
	 * Runs the finalizers registered with addObjToFinalize, once each.
	 */
	public void finalize() {
		Object[] objs;
		// Copied and cleared under the lock, so each finalizer runs once even if finalize is
		// called again.
		synchronized (objToFinalize) {
			objs = objToFinalize.toArray();
			objToFinalize.removeAllElements();
		}
		// Newest first, the reverse of registration; one failing finalizer does not stop the rest.
		for (int i = objs.length - 1; i >= 0; i--) {
			try {
				((MonitorFinalize)objs[i]).monitorFinalize();
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * Hands this thread the accept stack of an ACCEPT made by thread acceptor: the stack then
	 * also receives this thread's window events (see getCasdestroy).
	 */
	public void setCas(CobolAcceptStack cas, Monitor acceptor) {
		this.casdestroy = cas;
	}

	public CobolAcceptStack getCasdestroy() {
		return casdestroy;
	}

	public void setCasdestroy(CobolAcceptStack casdestroy) {
		this.casdestroy = casdestroy;
	}
}
