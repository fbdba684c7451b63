package com.cymevel.cobol.compiler;

/**
 * Stores compiler messages with their original position in source code.
 */
public class CompilerMessage extends CompilerMessageConstants {
	private static final String FORMAT = "C%05d: %s at line %d col %d, %s (%s)";

	private final int code;
	private final int line;
	private final int col;
	private final String file;
	private final Object[] args;

	/**
	 * The code indexes both SEVERITY and TEXT directly, so it must be a valid index into those
	 * arrays.
	 */
	public CompilerMessageSeverity getType() { return SEVERITY[code];	}
	public int getLine()				{ return line;					}
	public int getCol()					{ return col;					}
	public int getCode()				{ return code; 					}
	public String getFile()				{ return file;					}

	public String getMessage() {
		// With no arguments the text is returned as is, so a literal percent sign in it is not
		// treated as a format specifier.
		if (args == null || args.length == 0)
			return TEXT[code];

		return String.format(TEXT[code], args);
	}

	/**
	 * Retrieves the formatted message.
	 * @return a string representing this message according to FORMAT.
	 */

	public String getFormattedMessage() {
		// "C%05d: %s at line %d col %d, %s (%s)"
		return String.format(FORMAT, getCode(), getType(), getLine(), getCol(), getMessage(), getFile());
	}

	public CompilerMessage(int code, int line, int col, String file, Object... args) {
		this.code = code;
		this.line = line;
		this.col = col;
		this.file = file;
		this.args = args;
	}
	public CompilerMessage(int code, ISourceReference sr, Object... args) {
		// The source reference must be non-null; its line, column and file are copied at
		// construction time.
		this(code, sr.getSourceLine(), sr.getSourceColumn(), sr.getSourceFile(), args);
	}
	@Override
	public String toString() {
		return getFormattedMessage();
	}
}
