/*
 * Defines an on/off directive that accepts a NO form and reports Set.Init. Its constructor passes
 * extra directive text to BaseDirective, and its default is NOIBMCOMP.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class IBMCOMP extends BaseDirective {

    public static final String NAME = "IBMCOMP";

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isNoAllowed() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOIBMCOMP");
    }

    public IBMCOMP(boolean set) {
        // Among the directives here, only this one and ICOBOL pass a non-null second argument. It
        // is written in the same quoted directive syntax as the setDefault strings.
        super(set, "ALIGN\"8 OPT\"", null);
    }

    @Override
    public int getIndex() {
        return 141;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
