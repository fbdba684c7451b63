/*
 * Writes log messages through an anonymous java.util.logging logger into the single FileHandler
 * that setFileName installs, so each call to setFileName replaces the previous output file. The
 * real file name gets a suffix from VelteraSystem, taken when the name is set: a client thread id,
 * or failing that an HTTP session id. When thread info is on, severe, info and warning each append
 * the class of the active call and the current thread id; otherwise they pass the text through
 * unchanged. close detaches and closes the handler.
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

public class Java14Logger implements Logger {
	/**
	 * Until setFileName gets a non-null name, records still reach the parent handlers, because
	 * useParentHandlers is only turned off there.
	 */
	private java.util.logging.Logger log = java.util.logging.Logger.getAnonymousLogger();
	/**
	 * Holds the name as passed in, without the thread or session suffix that the real file gets.
	 */
	private String filename;
	private Handler handler;
	private boolean showThreadInfo;
	
	public void setFileName(String filename) throws IOException {
		setFileName(filename, false);
	}

	public void setFileName(String filename, boolean append) throws IOException {
		setFileName(filename, -1, 1, append);
	}

	public void setFileName(String filename, int logLen, int count, boolean append)
			throws IOException {
		this.filename = filename;
		// The earlier handler is closed first, so a null name only stops file output and opens
		// nothing new.
		if (handler != null) {
			log.removeHandler(handler);
			handler.close();
		}
		if (filename != null) {
			// FINEST and no parent handlers: the logger itself filters nothing, and records reach
			// only this file.
			log.setLevel(Level.FINEST);
			log.setUseParentHandlers(false);
			// A client thread id wins over an HTTP session id, and with neither the name is used
			// as given; for example "/tmp/app%g.log" with thread id 7 becomes "/tmp/app%g.log.7".
			ClientInfo cinfo = (ClientInfo) VelteraSystem.get(ClientInfo.class);
			if(cinfo != null) {
				filename += "." + cinfo.getThreadId();
			}else {
			HTTPSessionInfo httpsn=(HTTPSessionInfo)VelteraSystem.get(HTTPSessionInfo.class);
			if(httpsn != null) {
				filename += "." + httpsn.getSessionId();
				}
			}
			// A positive logLen gives a rotating set of count files of up to logLen bytes each;
			// otherwise one file with no size limit is used.
			if (logLen > 0) {
				handler = new FileHandler(filename, logLen, count, append);
				log.addHandler(handler);
			} else {
				handler = new FileHandler(filename, append);
				log.addHandler(handler);
			}
			// The formatter is set only after the handler exists, so every record written goes
			// through VelteraFormatter.
			handler.setFormatter(new VelteraFormatter());
		}
	}

	public void severe(String s) {
		// All three checks must pass before activeCalls is read. idx-1 is peeked only when more
		// than one call is active, so a single call gives just the thread id; for example "x" with
		// a call of class p.Q on thread 3 logs "x [p.Q Thread=3]".
		if(showThreadInfo && Factory.getd(false) != null && Factory.getd(false).getTdd() != null && Factory.getd(false).getTdd().activeCalls != null) {
			int idx = Factory.getd(false).getTdd().activeCalls.size();
			Object activeCall = null;
			if(idx > 1) {
				activeCall = Factory.peekCall(idx-1);
			}
			if(activeCall != null) {
				log.severe(s + " [" + activeCall.getClass().getName() + " Thread=" + Factory.getCurrentThreadId() + "]");
			} else {
				log.severe(s + " [Thread=" + Factory.getCurrentThreadId() + "]");
			}
		} else {
		    log.severe(s);
		}
	}

	public void info(String s) {
		// Same decoration as severe, at INFO level.
		if(showThreadInfo && Factory.getd(false) != null && Factory.getd(false).getTdd() != null && Factory.getd(false).getTdd().activeCalls != null) {
			int idx = Factory.getd(false).getTdd().activeCalls.size();
			Object activeCall = null;
			if(idx > 1) {
				activeCall = Factory.peekCall(idx-1);
			}
			if(activeCall != null) {
				log.info(s + " [" + activeCall.getClass().getName() + " Thread=" + Factory.getCurrentThreadId() + "]");
			} else {
				log.info(s + " [Thread=" + Factory.getCurrentThreadId() + "]");
			}
		} else {
		    log.info(s);
		}
	}

	public void warning(String s) {
		// Same decoration as severe, at WARNING level.
		if(showThreadInfo && Factory.getd(false) != null && Factory.getd(false).getTdd() != null && Factory.getd(false).getTdd().activeCalls != null) {
			int idx = Factory.getd(false).getTdd().activeCalls.size();
			Object activeCall = null;
			if(idx > 1) {
				activeCall = Factory.peekCall(idx-1);
			}
			if(activeCall != null) {
				log.warning(s + " [" + activeCall.getClass().getName() + " Thread=" + Factory.getCurrentThreadId() + "]");
			} else {
				log.warning(s + " [Thread=" + Factory.getCurrentThreadId() + "]");
			}
		} else {
		    log.warning(s);
		}
	}

	public String getFileName() {
		return filename;
	}

	public void close() {
		if (handler != null) {
			log.removeHandler(handler);
			handler.close();
		}
	}

	public boolean isShowThreadInfo() {
		return showThreadInfo;
	}

	/**
	 * LoggerFactory sets this through reflection, since the Logger interface does not declare it.
	 */
	public void setShowThreadInfo(boolean showThreadInfo) {
		this.showThreadInfo = showThreadInfo;
	}
	
}
