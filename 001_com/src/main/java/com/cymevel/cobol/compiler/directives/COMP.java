/*
 * Defines the COMP directive. Its optional single parameter selects one of four Option values.
 * setValues turns the tokens into option, and getOption returns it. The directive defaults to its
 * NO form and belongs to the Init set.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class COMP extends BaseDirective {

	public final static String NAME = "COMP";

	public enum Option {
		Binary, Display, Packed, Unpacked
	}

	private Option option;

	@Override
	public void setValues() throws InvalidDirectiveException {
		// Zero or one parameter is allowed, and more than one is rejected before any token is
		// read.
		checkMaxParams(1);
		// A bare COMP with no tokens means Binary. Otherwise the first token is mapped onto
		// Option, so a token such as Packed yields Option.Packed.
		option = (getTokenCount() == 0) ? Option.Binary : getEnumValue(0, true, Option.class);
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

	public static void setDefault(Directives directivesInstance) throws InvalidDirectiveException {
		directivesInstance.setDefault("NO" + NAME);
	}

	public Option getOption() {
		return option;
	}

	public COMP(boolean enabled) {
		super(enabled, null, null);
	}

    @Override
	public int getIndex() {
		return 53;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
