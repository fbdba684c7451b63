package com.cymevel.cobol.compiler;

/**
 * Severity levels for compiler messages. toString returns the long name, not the constant letter.
 */
public enum CompilerMessageSeverity {
    // Critical
	C("Critical"),
	// Error
	E("Error"), 
	// Warning
	W("Warning"), 
	// Information
	I("Information"), 
	// Flag
	F("Flag"), 
	// No message will be generated
	N("None");
	
	/**
	 * Holds the display name that toString returns.
	 */
	private String name;
	CompilerMessageSeverity(String name) {
		this.name = name;
	}
	@Override
	public String toString() {
		return this.name;
	}
}
