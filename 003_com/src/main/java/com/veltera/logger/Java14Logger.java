/*
 * Writes severe, info and warning messages through an anonymous java.util.logging logger into a
 * file that setFileName opens. Each call to setFileName detaches and closes the previous handler
 * before attaching a new one. When a ClientInfo is registered with VelteraSystem, its thread id is
 * appended to the file name; failing that, an HTTPSessionInfo session id is appended. When thread
 * info is switched on and Factory.getd(false) is non-null, each message gets a bracketed suffix
 * naming the class of Factory.peekCall(1) and the current thread id.
 */
package com.veltera.logger;

import com.veltera.as.ClientInfo;
import com.veltera.rts.Factory;
import com.veltera.rts.HTTPSessionInfo;
import com.veltera.rts.VelteraSystem;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;

/**
 * The <code>Java14Logger.java</code> class implements the <code>Logger</code> interface
 * for logging messages to a file using the java.util.logging API.
 * 
 */
public class Java14Logger implements Logger {
	/**
	 * An anonymous logger is not registered by name, so its level and handlers are independent of
	 * any named logger.
	 */
	private java.util.logging.Logger log = java.util.logging.Logger.getAnonymousLogger();
	/**
	 * Holds the name as passed in, without the thread or session suffix added below.
	 */
	private String filename;
	private Handler handler;
	private boolean thread;

	public void setFileName(String filename) throws IOException {
		setFileName(filename, false);
	}
	public void setFileName(String filename, boolean append) throws IOException {
		// A limit of -1 selects the non-rotating FileHandler below, so the count of 1 is not used.
		setFileName(filename, -1, 1, append);
	}
	public void setFileName(String filename, int limit, int count, boolean append)
			throws IOException {
		this.filename = filename;
		// Without this, a second call would leave the earlier file handler attached and writing.
		if (handler != null) {
			log.removeHandler(handler);
			handler.close();
		}
		if (filename != null) {
			// FINEST plus no parent handlers sends every message to this file only.
			log.setLevel(Level.FINEST);
			log.setUseParentHandlers(false);
			ClientInfo info;
			HTTPSessionInfo sessionInfo;
			// ClientInfo wins over the session: "app.log" with thread id 7 becomes "app.log.7".
			if ((info = (ClientInfo)VelteraSystem.get(ClientInfo.class)) != null) {
				filename = filename + "." + info.getThreadId();
			} else if ((sessionInfo = (HTTPSessionInfo)VelteraSystem.get(HTTPSessionInfo.class)) != null) {
				filename = filename + "." + sessionInfo.getSessionId();
			}
			// A positive limit rotates across count files of at most limit bytes each.
			if (limit > 0) {
				log.addHandler(handler = new FileHandler(filename, limit, count, append));
			} else {
				log.addHandler(handler = new FileHandler(filename, append));
			}
			handler.setFormatter(new VelteraFormatter());
		}
	}
	public void severe(String message) {
		if (thread && Factory.getd(false) != null) {
			Object object = Factory.peekCall(1);
			if (object != null) {
				// For example "saved [com.x.Foo Thread=3]".
				log.severe(message + " [" + object.getClass().getName() + " Thread=" + Factory.getCurrentThreadId() + "]");
			} else {
				log.severe(message + " [Thread=" + Factory.getCurrentThreadId() + "]");
			}
		} else {
			log.severe(message);
		}
	}
	public void info(String message) {
		if (thread && Factory.getd(false) != null) {
			Object object = Factory.peekCall(1);
			if (object != null) {
				log.info(message + " [" + object.getClass().getName() + " Thread=" + Factory.getCurrentThreadId() + "]");
			} else {
				log.info(message + " [Thread=" + Factory.getCurrentThreadId() + "]");
			}
		} else {
			log.info(message);
		}
	}
	public void warning(String message) {
		if (thread && Factory.getd(false) != null) {
			Object object = Factory.peekCall(1);
			if (object != null) {
				log.warning(message + " [" + object.getClass().getName() + " Thread=" + Factory.getCurrentThreadId() + "]");
			} else {
				log.warning(message + " [Thread=" + Factory.getCurrentThreadId() + "]");
			}
		} else {
			log.warning(message);
		}
	}
	public String getFileName() {
		return filename;
	}
	/**
	 * Once the handler is gone, messages reach no output, because parent handlers were turned off
	 * in setFileName.
	 */
	public void close() {
		if (handler != null) {
			log.removeHandler(handler);
			handler.close();
		}
	}
	public boolean isShowThreadInfo() {
		return thread;
	}
	public void setShowThreadInfo(boolean showThreadInfo) {
		thread =showThreadInfo;
	}

}
