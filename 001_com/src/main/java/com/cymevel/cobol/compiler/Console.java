/*
 * Prints compiler messages to the one PrintStream that the STDOUT directive creates, and keeps
 * running counts of warnings and errors. A message that carries a code first passes through the
 * CHANGEMESSAGE map, which can replace or silence its severity before printing. The counts follow
 * the severity actually used. Instances come from get, and close releases the stream unless it is
 * System.out or System.err.
 */
package com.cymevel.cobol.compiler;

import com.cymevel.cobol.compiler.directives.CHANGEMESSAGE;
import com.cymevel.cobol.compiler.directives.STDOUT;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;

/**
 * Handle the compiler progress messages, warnings, errors, etc.
 * Supported output devices: file, stdout or stderr
 * The CHANGEMESSAGE directive can change the severity of individual compiler messages or suppress them
 */
public class Console implements Closeable {

	private final PrintStream printer;
	private final HashMap<String, CompilerMessageSeverity> messageMap;
	
	private int warningsCount;
	private int errorsCount;
	
	private Console(File writenTo, Directives directives) {
		try {
			// 293: STDOUT directive
			printer = ((STDOUT) directives.getDirective(293)).createStream(writenTo, directives);
		} catch (IOException e) {
			throw new COBOLCompilerException("Abort, cannot create Console instance");
		}
		// 38: CHANGEMESSAGE directive
		messageMap = ((CHANGEMESSAGE) directives.getDirective(38)).getMessageMap();
	}

	public void write(CompilerMessageSeverity severity, String s) {
		// W counts as a warning and C and E as errors; I, F and N print without changing either
		// count.
		switch(severity) {
		case W: warningsCount++;
			break;
		case C:
		case E: errorsCount++;
			break;
		default:
			break;
		}
		printer.println(s);
	}
	
	public void write(String s) {
		write(CompilerMessageSeverity.I, s);
	}

	public void write(CompilerMessage message) {
		// A mapped severity of N suppresses the message entirely and counts nothing; an unmapped
		// code falls through to the message's own type.
		if(!messageMap.isEmpty()) {
			CompilerMessageSeverity severity = messageMap.get(message.getFormattedCode());
			if(severity != null) {
				if(severity != CompilerMessageSeverity.N) {
					write(severity, message.getFormattedMessage(severity));
				}
				return;
			}
		}
		write(message.getType(), message.getFormattedMessage());
	}

	@Override
	public void close() {
		if((printer != null) && (printer != System.out) && (printer != System.err)) {
			printer.flush();
			printer.close();
		}
	}

	public static Console get(File writenTo, Directives directives) {
		return new Console(writenTo, directives);
	}

	public int getWarningsCount() {
		return warningsCount;
	}
	
	public int getErrorsCount() {
		return errorsCount;
	}
}
