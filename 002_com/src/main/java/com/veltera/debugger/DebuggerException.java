/*
 * Turns the numeric codes from DebuggerConstants into reply text. Errors become exceptions whose
 * message starts with "- ", while info and warning texts are returned as strings, with info texts
 * prefixed by "+ ". Three static tables, filled once when the class is initialized, map the error,
 * info and warning codes to their descriptions. Each constructor keeps its code in errorId, so
 * callers can branch on it without parsing the message.
 */
package com.veltera.debugger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;

public class DebuggerException extends Exception {

	/**
	 * Keyed by error codes; SUCCESS, BREAKPOINT_NOT_FOUND, FILE_NOT_FOUND, COBOL_VAR_REQUIRED and
	 * all event and loading codes have no entry here.
	 */
	private static Hashtable<Integer, String> errorDesc = new Hashtable<Integer, String>();
	/**
	 * Keyed by info ids, with one entry for each id from 1 to 21; warning texts live in their own
	 * table below.
	 */
	private static Hashtable<Integer, String> infoDesc = new Hashtable<Integer, String>();
	private static Hashtable<Integer, String> warnDesc = new Hashtable<Integer, String>();
	static {
		// Keys are boxed Integers, and Hashtable matches them by value, so a later lookup with a
		// fresh Integer of the same number finds the entry.
		errorDesc.put(new Integer(DebuggerConstants.INTERNAL_ERROR),
				"Internal error");
		errorDesc.put(new Integer(DebuggerConstants.UNKNOWN_COMMAND),
				"unknown command");
		errorDesc.put(new Integer(DebuggerConstants.AMBIGUOUS_COMMAND),
				"ambiguous command");
		errorDesc.put(new Integer(DebuggerConstants.NOT_STARTED),
				"program is not running");
		errorDesc.put(new Integer(DebuggerConstants.UNKNOWN_ENV_VARIABLE),
				"environment variable not found");
		errorDesc.put(new Integer(DebuggerConstants.UNKNOWN_VARIABLE),
				"data-item not found");
		errorDesc.put(new Integer(DebuggerConstants.THREAD_NOT_FOUND),
				"thread not found");

		errorDesc.put(new Integer(DebuggerConstants.NO_VERB_ON_LINE),
				"no verb at line");
		errorDesc.put(new Integer(DebuggerConstants.AMBIGUOUS_IDENTIFIER),
				"Error: ambiguous identifier");
		errorDesc.put(new Integer(DebuggerConstants.SUBSCRIPT_EXPECTED),
				"Error: subscript required");
		errorDesc.put(new Integer(DebuggerConstants.INDEX_OUT_OF_BOUNDS),
				"Error: index out of bounds");
		errorDesc.put(new Integer(DebuggerConstants.ALREADY_STARTED),
				"program is already running");
		errorDesc.put(new Integer(DebuggerConstants.NO_SUCH_PROGRAM),
				"no such program");
		errorDesc.put(new Integer(DebuggerConstants.NO_SUCH_PARAGRAPH),
				"no such paragraph");
		errorDesc.put(new Integer(DebuggerConstants.NO_SUCH_METHOD),
				"no such method");
		errorDesc.put(new Integer(DebuggerConstants.PARAGRAPH_BREAKPOINT_NOT_FOUND),
				"not found breakpoint in paragraph");
		errorDesc.put(new Integer(DebuggerConstants.LINE_BREAKPOINT_NOT_FOUND),
				"not found breakpoint at line");
		errorDesc.put(new Integer(DebuggerConstants.ENV_MONITOR_NOT_FOUND),
				"not found monitor on environment variable");
		errorDesc.put(new Integer(DebuggerConstants.VARIABLE_IS_LEVEL78),
				"this is a level 78 data-item");
		errorDesc.put(new Integer(DebuggerConstants.BOOLEAN_VALUE_REQUIRED),
				"boolean value required (true|false)");
		errorDesc.put(new Integer(DebuggerConstants.NUMERIC_VAR_REQUIRED),
				"numeric variable required");
		errorDesc.put(new Integer(DebuggerConstants.PROPERTY_REQUIRED),
				"property required");
		errorDesc.put(new Integer(DebuggerConstants.MONITOR_NOT_FOUND),
				"not found monitor");
		errorDesc.put(new Integer(DebuggerConstants.SYNTAX_ERROR),
				"Syntax error");
		errorDesc.put(new Integer(DebuggerConstants.NOT_COBOL_VAR),
				"not a Cobol variable");
		errorDesc.put(new Integer(DebuggerConstants.VARIABLE_NOT_LINKED),
				"variable not linked");					
		errorDesc.put(new Integer(DebuggerConstants.HEX_VALUE_REQUIRED),
				"hexadecimal value required");					
		errorDesc.put(new Integer(DebuggerConstants.TRACING_NOT_STARTED),
				"tracing not started");
		errorDesc.put(new Integer(DebuggerConstants.TRACING_ALREADY_STARTED),
				"tracing already started");
		errorDesc.put(new Integer(DebuggerConstants.NO_SUCH_FILE),
				"no such file");
		errorDesc.put(new Integer(DebuggerConstants.EVALUATION_ERROR),
				"evaluation error");
		errorDesc.put(new Integer(DebuggerConstants.INVALID_HANDLE),
				"invalid handle");
		errorDesc.put(new Integer(DebuggerConstants.FAIL),
				"unexpected error");
		errorDesc.put(new Integer(DebuggerConstants.JUMP_UNSUPPORTED),
				"JUMP command not supported for this program. Please recompile with -dx option");
		errorDesc.put(new Integer(DebuggerConstants.JUMP_TO_DECL),
				"Cannot jump from a not DECLARATIVES paragraph to a DECLARATIVES paragraph");
		errorDesc.put(new Integer(DebuggerConstants.JUMP_TO_NOT_DECL),
				"Cannot jump from a DECLARATIVES paragraph to a not DECLARATIVES paragraph");
				errorDesc.put(new Integer(DebuggerConstants.UNSUPPORTED_FEATURE),
				"Unsupported feature");
				errorDesc.put(new Integer(DebuggerConstants.DYNAMIC_ITEM_NOT_ALLOCATED),
				"Dynamic item not allocated");

		infoDesc.put(new Integer(DebuggerConstants.I_MON_CHANGE),
				"changed variables:");
		infoDesc.put(new Integer(DebuggerConstants.I_HIT_PAR_BP),
				"hit breakpoint in paragraph");
		infoDesc.put(new Integer(DebuggerConstants.I_HIT_LINE_BP),
				"hit breakpoint at line");
		infoDesc.put(new Integer(DebuggerConstants.I_GC_DONE),
				"garbage collector done.");
		infoDesc.put(new Integer(DebuggerConstants.W_DBG_INFO_NOT_FOUND),
				"Warning: '%s' does not have debugging information");
		infoDesc.put(new Integer(DebuggerConstants.I_B0_SET),
				"set breakpoint at the first line of program");
		infoDesc.put(new Integer(DebuggerConstants.I_M0_SET),
				"set breakpoint at the first line of method");
		infoDesc.put(new Integer(DebuggerConstants.I_LINE_BP_SET),
				"set breakpoint at line");
		infoDesc.put(new Integer(DebuggerConstants.I_PAR_BP_SET),
				"set breakpoint in paragraph");
		infoDesc.put(new Integer(DebuggerConstants.I_PAR_BP_CLEAR),
				"clear breakpoint in paragraph");
		infoDesc.put(new Integer(DebuggerConstants.I_LINE_BP_CLEAR),
				"clear breakpoint at line");
		infoDesc.put(new Integer(DebuggerConstants.I_ALL_BP_CLEAR),
				"clear all breakpoints");
		infoDesc.put(new Integer(DebuggerConstants.I_ENV_MON_CLEAR),
				"clear monitor on environment variable");
		infoDesc.put(new Integer(DebuggerConstants.I_MON_ADD),
				"add monitor on");
		infoDesc.put(new Integer(DebuggerConstants.I_MON_CLEAR),
				"clear monitor on");
		infoDesc.put(new Integer(DebuggerConstants.I_ALL_MON_CLEAR),
				"clear all monitors");
		infoDesc.put(new Integer(DebuggerConstants.I_TREE_BUILT),
				"built tree of");
		infoDesc.put(new Integer(DebuggerConstants.I_START_TRACING),
				"start tracing");
		infoDesc.put(new Integer(DebuggerConstants.I_STOP_TRACING),
				"stop tracing");
		infoDesc.put(new Integer(DebuggerConstants.I_ENV_MON_ADD),
				"add monitor on environment variable");
		infoDesc.put(new Integer(DebuggerConstants.I_JUMP_INSIDE_BLOCK),
				"Warning: cannot jump to a line inside a block");

		warnDesc.put(new Integer(DebuggerConstants.W_UNABLE_TO_CHECK_LINE),
				"warning: unable to check line number");
		warnDesc
				.put(
						new Integer(DebuggerConstants.W_UNABLE_TO_CHECK_PARAGRAPH),
						"warning: unable to check paragraph name");
	}
	/**
	 * Every constructor sets this field, directly or through another constructor, so the FAIL
	 * default here is always overwritten.
	 */
	private int errorId = DebuggerConstants.FAIL;

	/**
	 * Same as passing FAIL, which gives the message "- unexpected error".
	 */
	public DebuggerException() {
		this(DebuggerConstants.FAIL);
	}

	/**
	 * Builds the message from the table alone: NOT_STARTED (9) gives "- program is not running",
	 * and a code with no entry gives "- null".
	 */
	public DebuggerException(int errorId) {
		super("- " + errorDesc.get(new Integer(errorId)));
		this.errorId = errorId;
	}

	/**
	 * The text is appended to the FAIL description, so "bad token" becomes "- unexpected error bad
	 * token", while the id stays FAIL.
	 */
	public DebuggerException(String msg) {
		this(DebuggerConstants.FAIL, msg);
	}

	/**
	 * Appends msg after one space when it is not null: THREAD_NOT_FOUND with "7" gives "- thread
	 * not found 7", and a null msg gives "- thread not found".
	 */
	public DebuggerException(int errorId, String msg) {
		super("- " + errorDesc.get(new Integer(errorId))
				+ (msg != null ? " " + msg : ""));
		this.errorId = errorId;
	}

	public static String getInfoMessage(int infoId, String msg) {
		return "+ " + infoDesc.get(new Integer(infoId))
				+ (msg != null ? " " + msg : "");
	}

	public static String getFormattedInfoMessage(int infoId, Object ...args) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// The description serves as a format pattern, so W_DBG_INFO_NOT_FOUND with "PROG1" yields
		// "+ Warning: 'PROG1' does not have debugging information". A pattern that asks for more
		// arguments than are given makes format throw.
		pw.format("+ " + infoDesc.get(new Integer(infoId)), args);
		// Closing the PrintWriter flushes it into the StringWriter before the text is read.
		pw.close();		
		return sw.toString();
	}

	/**
	 * Returns the bare description with no "+ " or "- " sign, or null for a flag with no entry.
	 */
	public static String getWarningMessage(int warningId) {
		return warnDesc.get(new Integer(warningId));
	}

	/**
	 * The numeric code this exception was built with, or FAIL when none was given.
	 */
	public int getErrorId() {
		return errorId;
	}

}
