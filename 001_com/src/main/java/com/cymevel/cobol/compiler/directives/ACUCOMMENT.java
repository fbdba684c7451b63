/*
 * Defines the ACUCOMMENT directive, a parameterless flag that may be turned off with NO and,
 * unlike most shown directives, reports Set.Any rather than Set.Init.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ACUCOMMENT extends BaseDirective {
    public static final String NAME = "ACUCOMMENT";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Any;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The default text is spelled with a hyphen, matching the ACU-COMMENT entry in ACU's
        // constructor string.
        directives.setDefault("NOACU-COMMENT");
    }

    public ACUCOMMENT(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 4;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
