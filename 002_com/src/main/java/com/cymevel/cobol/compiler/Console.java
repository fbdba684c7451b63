/*
 * Sends compiler output to the print stream that the STDOUT directive creates, and counts warnings
 * and errors as messages pass through the write overloads.
 */
package com.cymevel.cobol.compiler;

import com.cymevel.cobol.compiler.directives.STDOUT;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

public class Console implements Closeable {

	private final PrintStream printer;
	private int warningsCount;
	private int errorsCount;

	private Console(File file, Directives directives) {
		try {
			// 293 is the index of the STDOUT directive
			STDOUT out = (STDOUT) directives.getDirective(293);
			this.printer = out.createStream(file, directives);
		} catch (IOException e) {
			throw new COBOLCompilerException("Abort, cannot create Console instance");
		}
	}

	public void write(CompilerMessageSeverity type, String message) {
		switch (type) {
		case W:
			warningsCount++;
			break;
		case E:
		case C:
			errorsCount++;
			break;
		default:
			break;
		}
		printer.println(message);
	}

	public void write(String message) {
		write(CompilerMessageSeverity.I, message);
	}

	public void write(CompilerMessage message) {
		write(message.getType(), message.getFormattedMessage());
	}

	@Override
	public void close() {
		// The standard streams stay open so later output to them still works; only a stream the
		// directive opened is flushed and closed.
		if (printer != null && printer != System.out && printer != System.err) {
			printer.flush();
			printer.close();
		}
	}

	public static Console get(File file, Directives directives) {
		return new Console(file, directives);
	}

	public int getWarningsCount() {
		return warningsCount;
	}

	public int getErrorsCount() {
		return errorsCount;
	}
}
