package com.veltera.logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One line per record in the log files of Java14Logger: time, level and message, then the stack trace of a
 * thrown exception when the record has one.
 */
public class VelteraFormatter extends Formatter {

	/**
	 * SimpleDateFormat is not thread-safe, which is why format is synchronized.
	 */
	private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	@Override
	public synchronized String format(LogRecord record) {
		StringBuilder sb = new StringBuilder();
		sb.append(time.format(new Date(record.getMillis()))).append(' ')
				.append(record.getLevel().getName()).append(": ").append(formatMessage(record))
				.append(System.lineSeparator());
		if (record.getThrown() != null) {
			java.io.StringWriter sw = new java.io.StringWriter();
			// The trace follows the message line, and printStackTrace ends each of its lines
			// itself.
			record.getThrown().printStackTrace(new java.io.PrintWriter(sw));
			sb.append(sw);
		}
		return sb.toString();
	}
}
