/*
 * Defines the MVS compiler directive, which can be negated, belongs to the Init set, defaults to
 * NOMVS and takes its reserved-word flags from MVS_Rw.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class MVS extends BaseDirective implements IReservedWords {
    public static final String NAME = "MVS";

    /**
     * Returning true lets the directive be written in a NO form, which the NOMVS default relies
     * on.
     */
    public boolean isNoAllowed() {
        return true;
    }

    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOMVS");
    }

    public MVS(boolean isNo) {
        super(isNo, "DBCS\"3\"",null);
    }

    public int getIndex() {
        return 202;
    }

	public String getName() {
		return "MVS";
	}

	public boolean[] getRWFlags() {
		return MVS_Rw.getRWFlags();
	}
}
