/*
 * Parses the one required parameter of the INTDATE directive into ANSI or Lilian through
 * getEnumValue. The directive cannot be negated and reports Set.Any and index 164. Its default
 * text supplies ANSI as a quoted parameter.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class INTDATE extends BaseDirective {

	public final static String NAME = "INTDATE";
	public enum DateFormats {
		ANSI,
		Lilian
	}

	private DateFormats dateFormat;

	@Override
	public void setValues() throws InvalidDirectiveException {
		checkParameterCount(1);
		// Unlike INDD or INITCALL, there is no isNo branch, because isNoAllowed is false and a
		// successful call always assigns the field.
		dateFormat = getEnumValue(0, true, DateFormats.class);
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
		directives.setDefault("INTDATE\"ANSI\"");
	}

	public DateFormats getDateFormat() {
		return dateFormat;
	}

	public INTDATE(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 164;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
