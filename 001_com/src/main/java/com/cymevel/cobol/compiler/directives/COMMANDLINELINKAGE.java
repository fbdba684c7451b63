/*
 * Defines the COMMANDLINELINKAGE switch directive, which accepts a NO form and belongs to the Init
 * set. It has no parameter handling.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class COMMANDLINELINKAGE extends BaseDirective {

	public final static String NAME = "COMMANDLINELINKAGE";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}

	public static void setDefault(Directives directivesInstance) throws InvalidDirectiveException {
		// The default is written with hyphens as NOCOMMAND-LINE-LINKAGE rather than being built as
		// NO plus NAME, so the spelling passed to setDefault differs from NAME.
		directivesInstance.setDefault("NOCOMMAND-LINE-LINKAGE");
	}

	public COMMANDLINELINKAGE(boolean enabled) {
		super(enabled, null, null);
	}

    @Override
	public int getIndex() {
		return 52;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
