/*
 * Sends messages to an SLF4J logger for this class, tagging each one with its level name. Where
 * the output goes is up to the SLF4J binding; the file name is only recorded for getFileName, and
 * close does nothing.
 */
package com.veltera.logger;

import com.veltera.as.ClientInfo;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;

import java.io.IOException;
import java.util.logging.Handler;

public class Slf4jLogger implements Logger {
	private String filename = "System.err";
	/**
	 * Static, so every instance writes through the same logger, which stays null until the first
	 * setFileName.
	 */
	private static org.slf4j.Logger log = null;
	private static org.slf4j.Logger err = null;
	private Handler handler;

	Slf4jLogger() {
	}

	public void setFileName(String filename) throws IOException {
		setFileName(filename, false);
	}

	public void setFileName(String filename, boolean append) throws IOException {
		setFileName(filename, -1, 1, append);
	}

	public void setFileName(String filename, int logLen, int count, boolean append) throws IOException {
		this.filename = filename;
		if (filename == null) {
			String prefix = Config.getPrefix();
			int i = 0;

			if (prefix != null && (i = prefix.length()) > 0) {
				if (prefix.charAt(i - 1) == '.') {
					prefix = prefix.substring(0, i - 1);
				}
			} else {
				prefix = "";
			}
			filename = Config.getProperty3(".logfile", "%t/" + prefix + "%g.log");
		}

		ClientInfo cinfo = (ClientInfo) VelteraSystem.get(ClientInfo.class);
		if (cinfo != null) {
			filename += "." + cinfo.getThreadId();
		}

		log = org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public void severe(String s) {
		// severe maps to SLF4J error, and warning to warn.
		log.error("SEVERE Slf4j: " + s);
	}

	public void info(String s) {
		log.info("INFO Slf4j: " + s);
	}

	public void warning(String s) {
		log.warn("WARNING Slf4j:" + s);
	}

	public String getFileName() {
		return filename;
	}

	public void close() {
	}

}
