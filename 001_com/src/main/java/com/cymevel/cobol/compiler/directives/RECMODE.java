/*
 * Reads the RECMODE directive's one value into format as a Formats constant. It cannot be negated,
 * so setValues has no NO branch, and the default text carries F as the value.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class RECMODE extends BaseDirective {
	public static final String NAME = "RECMODE";

	/**
	 * RECORDSEQUENTIALRECORDINGMODE also uses these constants as its value type, so changing them
	 * changes what both directives read.
	 */
	public enum Formats {
		F, V, OSVS, VSC21, VSC22, COBOL370, ENTCOBOL, MVS, OS390, VSC23, VSC24, RMCOBOL
	}

	private Formats format;

	@Override
	public void setValues() throws InvalidDirectiveException {
		checkParameterCount(1);
		format = getEnumValue(0, true, Formats.class);
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("RECMODE\"F\"");
	}

	public Formats getFormat() {
		return format;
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
		return Set.Init;
	}

	public RECMODE(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 253;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
