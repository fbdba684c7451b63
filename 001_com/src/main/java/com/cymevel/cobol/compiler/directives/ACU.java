/*
 * Defines the ACU directive, an on/off switch that accepts a NO form, supplies the reserved-word
 * flags held by ACU_Rw, and hands its base class a fixed set of further directive settings.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ACU extends BaseDirective implements IReservedWords {

    public static final String NAME = "ACU";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOACU");
    }

    public ACU(boolean isNo) {
        // The settings use the same syntax as the setDefault texts; for example, ALIGN"8 OPT"
        // matches ALIGN's own default. They are passed as one space-separated string.
        super(isNo, "ACU-SYNC ACU-COMMENT ACU-UNDERSCORE " +
                "LOCAL-SOURCEFORMAT MFSYNC\"8\" ALIGN\"8 OPT\" COMP-5\"1\" COMP-6\"3\" " +
                "DISPLAY\"CRT\" IDENTIFIERLEN\"62\" NOMFCOMMENT NORESEQ SIGN\"ACU\" TRUNC\"ACU\"", null);
    }

    @Override
    public int getIndex() {
        return 2;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean[] getRWFlags() {
        return ACU_Rw.getRWFlags();
    }

}
