/*
 * Defines CHANGEMESSAGE, which takes one quoted list of key-and-severity pairs and stores each key
 * with its severity in messageMap, or removes the key for R. The directive is NO by default and
 * may be set in any phase.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.CompilerMessageSeverity;
import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.util.HashMap;

public final class CHANGEMESSAGE extends BaseDirective {
	public static final String NAME = "CHANGEMESSAGE";

	/**
	 * This runs from the base constructor, which is why messageMap is declared without an
	 * initializer.
	 */
	@Override
	protected void initialize() { messageMap = new HashMap<>(); }

	@Override
	public void setValues() throws InvalidDirectiveException {
		// The NO form leaves the map as it is; nothing here clears existing entries.
		if (isNo()) { return; }
		checkParameterCount(1);
		// Example: "10 W 20 R" splits into four items, mapping 10 to W and removing 20; an odd
		// number of items is rejected.
		String options[] = getTokenValue(0).split(" +");
		if ((options.length % 2) != 0) { throw Directives.invalidDirectiveException("Directive %s: You must specify an even number of parameters.", NAME); }
		CompilerMessageSeverity severity = null;
		for (int n = 0; n < options.length; n += 2) {
			// Checking first, case-insensitively, guarantees the switch sees one of its twelve
			// letters, so severity is always assigned.
			checkTokenValues(options[n + 1], true, "S", "E", "W", "I", "N", "R");
			switch (options[n + 1]) {
			case "s":
			case "S":
				// The letter S is stored as severity C, not S.
				severity = CompilerMessageSeverity.C;
				break;
			case "e":
			case "E":
				severity = CompilerMessageSeverity.E;
				break;
			case "w":
			case "W":
				severity = CompilerMessageSeverity.W;
				break;
			case "i":
			case "I":
				severity = CompilerMessageSeverity.I;
				break;
			case "n":
			case "N":
				severity = CompilerMessageSeverity.N;
				break;
			case "r":
			case "R":
				severity = null;
				break;
			}
			if (severity != null) {
				messageMap.put(options[n], severity);
			} else {
				messageMap.remove(options[n]);
			}
		}
	}

	@Override
	public boolean hasParameters() { return true; }

	@Override
	public boolean isNoAllowed() { return true; }

	@Override
	public Set getSet() { return BaseDirective.Set.Any; }

	public static void setDefault(Directives directives) throws InvalidDirectiveException { directives.setDefault("NOCHANGE-MESSAGE"); }

	private HashMap<String, CompilerMessageSeverity> messageMap;

	public HashMap<String, CompilerMessageSeverity> getMessageMap() { return messageMap; }

	public CHANGEMESSAGE(boolean isNo) { super(isNo, null, null); }

	@Override
	public int getIndex() { return 38; }

	public String getName() { return NAME; }

}
