/*
 * Defines the COMP1 directive, which requires one parameter naming a Comp1Type, either Float or
 * Binary. It has no NO form, belongs to the Init set and defaults to the FLOAT choice.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class COMP1 extends BaseDirective {

	public final static String NAME = "COMP1";

	public enum Comp1Type {
		Float, Binary
	}

	private Comp1Type type;

	@Override
	public void setValues() throws InvalidDirectiveException {
		// Exactly one parameter is required, so COMP1 with no tokens fails here instead of falling
		// back to a default type.
		checkParameterCount(1);
		type = getEnumValue(0, true, Comp1Type.class);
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

	public static void setDefault(Directives directivesInstance) throws InvalidDirectiveException {
		// The default is NAME followed by the quoted value, giving COMP1"FLOAT", which setValues
		// parses as Comp1Type.Float.
		directivesInstance.setDefault(NAME + "\"FLOAT\"");
	}

	public Comp1Type getType() {
		return type;
	}

	public COMP1(boolean enabled) {
		super(enabled, null, null);
	}

    @Override
	public int getIndex() {
		return 54;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
