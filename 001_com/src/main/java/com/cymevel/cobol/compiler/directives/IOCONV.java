/*
 * Declares IOCONV as a switch that may be negated, reporting Set.Any and index 166. It registers
 * the plain IOCONV text as its default, so it starts in its positive state.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class IOCONV extends BaseDirective {

	public final static String NAME = "IOCONV";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}
	
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("IOCONV");
	}

	public IOCONV(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 166;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
