/*
 * Remote object through which the server runs programs or cancels them on the client. Each remote
 * method wraps its work in a Message, queues it on the client context's MessageLoop and blocks
 * until that loop's single thread has run it. As a result, all such work runs one item at a time,
 * in arrival order, on one thread. call returns the parameters that are passed back plus a last
 * slot holding the program result or the exception. Only the one-argument constructor sets
 * clientContext, which every remote method needs to reach the loop.
 */
package com.veltera.gui.client;

import com.veltera.gui.ClientCall;
import com.veltera.rmi.server.UnicastRemoteObject;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeEnvironmentType;
import com.veltera.rts.RuntimeInfo;
import com.veltera.types.CobolVar;
import com.veltera.types_n.PicX;

import java.io.IOException;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.function.Supplier;

public class ClientCallImpl extends UnicastRemoteObject implements ClientCall {

	/**
	 * run stores the supplier's result before calling done, so a waiter woken by done always sees
	 * the result.
	 */
	static public class Message implements Runnable {

		private boolean done = false;
		private Object result;
		private final Supplier task;

		public Message(Supplier task) {
			this.task = task;
		}

		public void run() {
			result = task.get();
			done();
		}

		/**
		 * The caller of getResult() is blocked until done() has been called from the
		 * Thread which processes this message
		 */
		public synchronized Object getResult() {
			waitFor();
			return result;
		}

		public synchronized void done() {
			done = true;
			notify();
		}

		public synchronized void waitFor() {
			// The done flag lets waitFor return at once when the task finished before anyone
			// waited, since a notify sent with no waiter is lost. An interrupt ends the wait early
			// with done still false.
			if (done == false) {
				try {
					wait();
				} catch (InterruptedException x) {
				}
			}
		}
	}

	static public class MessageLoop extends Thread {

		LinkedList messageQueue = new LinkedList();

		MessageLoop() {
			super();
			setName(this.getClass().getName());
			// As a daemon thread, the loop does not keep the JVM alive.
			setDaemon(true);
		}

		public void run() {
			// The environment type is set once for this thread, before any program runs on it.
			RuntimeInfo.set(Client.isWebClient()
				? RuntimeEnvironmentType.WEB_THIN_CLIENT_REMOTE
				: RuntimeEnvironmentType.THIN_CLIENT_REMOTE);
			while (true) {
				Runnable expectedMessage = null;
				synchronized (messageQueue) {
					// The loop waits only on an empty queue. If it wakes and still finds the queue
					// empty, the caught NoSuchElementException leaves expectedMessage null and the
					// loop tries again, and an interrupt while waiting ends the loop.
					if (messageQueue.isEmpty()) {
						try {
							messageQueue.wait();
						} catch (InterruptedException ie) {
							break;
						}
					}

					try {
						expectedMessage= (Runnable) messageQueue.removeFirst();
					} catch (NoSuchElementException x) {
					}
				}

				if (expectedMessage != null) {
					// The message runs outside the queue lock, so putMessage is not blocked while
					// a program executes.
					expectedMessage.run();
				}
			}

		}

		public void putMessage(Runnable message) {

			synchronized (messageQueue) {
				messageQueue.addLast(message);
				messageQueue.notify();
			}
		}

	}

	private static final long serialVersionUID = 22222222999999999L;
	private AbstractGuiFactoryImpl clientContext;

	public ClientCallImpl() {
		super();
		// no call timeout
		setCallTimeout(0);
	}

	public ClientCallImpl(AbstractGuiFactoryImpl clientContext) throws IOException {
		super();
		// no call timeout
		setCallTimeout(0);
		this.clientContext = clientContext;
	}

	public Object[] call(final String progName, final Object[] params, final boolean exception,
			boolean invokerRuntime) throws IOException {
		Message message = new Message(() -> {
			try {
				// execute procedure in the client context
				return invokerRuntime ?
						myCallCp(progName, params, exception) :
						myCall(progName, params, exception);
			} catch (VelteraRuntimeException exc) {
				// On failure the caller gets a one-element array holding the exception, not the
				// params-plus-one layout. Other exceptions are wrapped in a
				// VelteraRuntimeException.
				return new Object[] { exc };
			} catch (Exception exc) {
				return new Object[] { new VelteraRuntimeException(exc) };
			}
		});
		clientContext.getCCMessageLoop().putMessage(message);

		// waiting for the message to be executed
		message.waitFor();
		return (Object[]) message.result;
	}

	private Object[] myCall(String progName, Object[] params, boolean exceptionOnInvalid) {
		int l = params == null ? 0 : params.length;
		// There is one slot per parameter plus a final slot for the result. For example, params [a
		// (byVal), b] give [null, b, result]. After the loop i equals l, so ret[i] is that final
		// slot.
		Object[] ret = new Object[l + 1];
		int i = 0;
		while (i < l) {
			// by-value arguments are not passed back
			if (!(params[i] instanceof CobolVar && ((CobolVar) params[i]).isByVal())) {
				ret[i] = params[i];
			}
			i++;
		}

		try {
			ret[i] = Factory.call(progName, null, params, exceptionOnInvalid);
		} catch (VelteraRuntimeException exc) {
			ret[l] = exc;
		}
		return ret;
	}

	private Object[] myCallCp(String progName, Object[] params, boolean exceptionOnInvalid) {
		int l = params == null ? 0 : params.length;
		Object[] copy = new Object[l];
		Object[] ret = new Object[l + 1];
		for (int i = 0; i < l; i++) {
			// copy CobolVar arguments into new-runtime variables
			if (params[i] instanceof CobolVar) {
				// Each CobolVar is copied byte for byte into a new-runtime PicX of the same
				// length, and other arguments are passed unchanged.
				byte[] data = ((CobolVar) params[i]).getBytes();
				int length = data.length;
				copy[i] = new PicX(com.veltera.rts_n.Factory.getNotOptmzdMem(length), 0, length,
						null, null, null, false, false);
				((PicX) copy[i]).set(data, 0, length, false);
			} else {
				copy[i] = params[i];
			}
		}
		try {
			// execute the program with the new runtime
			ret[l] = com.veltera.rts_n.Factory.call(progName, null, copy, exceptionOnInvalid);
			// A new-runtime result is converted through toint into an 18-digit numeric literal of
			// the old runtime.
			if (ret[l] instanceof com.veltera.types_n.CobolVar) {
				int value = ((com.veltera.types_n.CobolVar) ret[l]).toint();
				ret[l] = Factory.getNumLiteral(value, 18, 0, false);
			}

			for (int i = 0; i < l; i++) {
				// copy back non-byVal arguments
				if (copy[i] instanceof com.veltera.types_n.CobolVar && !((CobolVar) params[i]).isByVal()) {
					com.veltera.types_n.CobolVar toCopy = (com.veltera.types_n.CobolVar) copy[i];
					CobolVar copyInto = (CobolVar) params[i];
					// Only the shorter length is copied back; for example, a 10-byte result copied
					// into an 8-byte parameter copies 8 bytes. By-value slots in ret stay null.
					int m = Math.min(toCopy.length(), copyInto.length());
					copyInto.set(toCopy.getBytes(), 0, m, true);
					ret[i] = copyInto;
				}
			}

		} catch (VelteraRuntimeException exc) {
			ret[l] = exc;
		}

		return ret;
	}

	public void cancel(final String progName, boolean byVal) throws IOException {
		Message message = new Message(() -> {
			// byVal selects the new-runtime cancel. The call runs on the loop thread and waits,
			// and the supplier's null result is ignored.
			if (byVal) {
				com.veltera.rts_n.Factory.cancel(progName);
			} else {
				Factory.cancel(progName);
			}
			return null;
		});

		clientContext.getCCMessageLoop().putMessage(message);

		// waiting for the message to be executed
		message.waitFor();

	}

	public void cancelAll(boolean byVal) throws IOException {

		// Like cancel, cancelAll runs on the loop thread, and the caller blocks until it has
		// finished.
		Message message = new Message(() -> {
			if (byVal) {
				com.veltera.rts_n.Factory.cancelAll();
			} else {
				Factory.cancelAll();
			}
			return null;
		});

		clientContext.getCCMessageLoop().putMessage(message);

		// waiting for the message to be executed
		message.waitFor();

	}

}
