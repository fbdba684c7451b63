/*
 * Reads the single required parameter of the INFORETURN directive into an int. The letter U, in
 * any case, maps to 0; anything else must be an integer within the bounds 0 and 4 given to
 * getTokenIntegerValue. The directive cannot be negated, reports Set.Any and index 159, and
 * defaults to the quoted value 0.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class INFORETURN extends BaseDirective {

	public final static String NAME = "INFORETURN";

	private int value;

	@Override
	public void setValues() throws InvalidDirectiveException {
		checkParameterCount(1);
		
		if (getTokenValue(0).equalsIgnoreCase("U")) {
			value = 0;
		} else {
			value = getTokenIntegerValue(0, 0, 4);
		}
	}

	@Override
	public boolean hasParameters() {
		return true;
	}
	
	@Override
	public boolean isNoAllowed() {
		return false;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}
	
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("INFORETURN\"0\"");
	}

	public int getValue() {
		return value;
	}

	public INFORETURN(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 159;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
