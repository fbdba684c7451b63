/*
 * Reads one RECMODE.Formats value into format, sharing RECMODE's constants. Unlike RECMODE, this
 * directive can be negated, and its default is the NO form, under which format is null.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class RECORDSEQUENTIALRECORDINGMODE extends BaseDirective {
	public static final String NAME = "RECORDSEQUENTIALRECORDINGMODE";

	private RECMODE.Formats format;

	@Override
	public void setValues() throws InvalidDirectiveException {
		// Negation clears format and skips the parameter check, so callers of getFormat must
		// handle null.
		if (isNo()) {
			format = null;
			return;
		}
		checkParameterCount(1);
		format = getEnumValue(0, true, RECMODE.Formats.class);
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NORECORDSEQUENTIALRECORDINGMODE");
	}

	public RECMODE.Formats getFormat() {
		return format;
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

	public RECORDSEQUENTIALRECORDINGMODE(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 254;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
