/*
 * Collects the module names given by INITCALL directives into a map from name to priority.
 * setValues clears the map and, unless the NO form is given, adds one entry built from one or two
 * parameters. merge then folds another INITCALL's entries into this one, so several directives
 * accumulate. Both methods rely on the map that initialize creates.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.util.HashMap;

public final class INITCALL extends BaseDirective {

	public final static String NAME = "INITCALL";
	
	public enum Priorities {
		High,
		Low
	}
	
	private HashMap<String, Priorities> modules;
	
	@Override
	protected void initialize() {
		modules = new HashMap<>();
	}
	
	@Override
	public void setValues() throws InvalidDirectiveException {
		modules.clear();
		
		if (!isNo()) {
			checkParameterCount(1, 2);

			// With one parameter the priority defaults to High, and a second parameter H or L
			// picks it instead. For example, MOD1 L stores MOD1 as Low.
			switch (getTokenCount()) {
			case 1:
				modules.put(getTokenValue(0), Priorities.High);
				break;
			case 2:
				checkTokenValues(1, true, new String[] { "H", "L" });

				// Compared ignoring case, matching the case flag passed to checkTokenValues.
				switch (getTokenValue(1).toUpperCase()) {
				case "H":
					modules.put(getTokenValue(0), Priorities.High);
					break;
				case "L":
					modules.put(getTokenValue(0), Priorities.Low);
					break;
				}
				break;
			}
		}
	}

	@Override
	protected boolean merge(Phase phase, BaseDirective directive) {
		// putAll overwrites entries with duplicate names, so the incoming directive's priority
		// wins. The phase is not consulted, and true is returned in every case.
		modules.putAll(((INITCALL) directive).getModules());
		
		return true;
	}

	@Override
	public boolean hasParameters() {
		return true;
	}
	
	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}
	
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOINITCALL");
	}
	
	/**
	 * Returns the field itself rather than a copy, so callers share the map that merge and
	 * setValues change.
	 */
	public HashMap<String, Priorities> getModules() {
		return modules;
	}

	public INITCALL(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 161;
	}

	@Override
	public String getName() {
		return NAME;
	}
	
}
