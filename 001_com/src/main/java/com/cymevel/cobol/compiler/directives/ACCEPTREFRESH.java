/*
 * Defines the ACCEPTREFRESH compiler directive, a flag with no parameters that may be given in its
 * NO form, and registers NOACCEPTREFRESH as its default.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ACCEPTREFRESH extends BaseDirective {
    public static final String NAME = "ACCEPTREFRESH";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOACCEPTREFRESH");
    }

    /**
     * The isNo flag goes straight to the base class, and neither extra base-class argument is
     * supplied.
     */
    public ACCEPTREFRESH(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
