/*
 * Turns written bytes into lines for an Appender: each LF emits the buffered bytes, decoded with
 * the default charset, as one line, while CR and zero bytes are dropped. Text without a final LF
 * stays buffered.
 */
package com.veltera.debugger;

import com.veltera.interfaces.debugger.Appender;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class DebugOutputStream extends PrintStream {

	private static final int CR = "\r".getBytes()[0];
	private static final int LF = "\n".getBytes()[0];

	public DebugOutputStream(final Appender appender) {
		super(new OutputStream() {
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			public void write(int ch) throws IOException {
				if (ch == LF) {
					appender.appendLine(new String(line.toByteArray()));
					line = new ByteArrayOutputStream();
				} else if (ch == 0 || ch == CR ) {
					// Ignored
				} else {
					line.write(ch);
				}
			}
		});
	}
}
