/*
 * Defines the COMP2 directive, which requires one parameter naming a Comp2Type, either Float or
 * Decimal. It has no NO form, belongs to the Init set and defaults to FLOAT.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class COMP2 extends BaseDirective {

	public final static String NAME = "COMP2";

	public enum Comp2Type {
		Float, Decimal
	}

	private Comp2Type type;

	@Override
	public void setValues() throws InvalidDirectiveException {
		// Exactly one parameter is required, and the token is converted to a Comp2Type constant
		// through getEnumValue.
		checkParameterCount(1);
		type = getEnumValue(0, true, Comp2Type.class);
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
		// The default expands to COMP2"FLOAT", so without an explicit setting the type resolves to
		// Comp2Type.Float.
		directivesInstance.setDefault(NAME + "\"FLOAT\"");
	}

	public Comp2Type getType() {
		return type;
	}

	public COMP2(boolean enabled) {
		super(enabled, null, null);
	}

    @Override
	public int getIndex() {
		return 55;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
