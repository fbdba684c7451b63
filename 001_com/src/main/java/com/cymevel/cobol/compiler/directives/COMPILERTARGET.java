/*
 * Defines the COMPILERTARGET directive, which selects an emitter Target from its single required
 * parameter. setValues stores the choice and getTarget exposes it. The directive has no NO form,
 * belongs to Set.No and defaults to JVM.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.compiler.emitters.Target;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class COMPILERTARGET extends BaseDirective {

	public final static String NAME = "COMPILERTARGET";

	private Target target;

	@Override
	public void setValues() throws InvalidDirectiveException {
		// Exactly one parameter is required, and it is mapped onto the Target enum from the
		// emitters package.
		checkParameterCount(1);
		target = getEnumValue(0, true, Target.class);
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
		return Set.No;
	}

	public static void setDefault(Directives directivesInstance) throws InvalidDirectiveException {
		// The default COMPILERTARGET"JVM" is parsed through the same setValues path as a
		// user-supplied value.
		directivesInstance.setDefault(NAME + "\"JVM\"");
	}

	public Target getTarget() {
		return target;
	}

	public COMPILERTARGET(boolean enabled) {
		super(enabled, null, null);
	}

    @Override
	public int getIndex() {
		return 58;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
