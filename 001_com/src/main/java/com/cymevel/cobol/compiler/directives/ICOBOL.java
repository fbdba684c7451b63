/*
 * Defines an on/off directive that accepts a NO form and reports Set.Init. Its default is
 * NOICOBOL, and its constructor hands directive text to BaseDirective.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ICOBOL extends BaseDirective {

    public static final String NAME = "ICOBOL";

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
        directives.setDefault("NOICOBOL");
    }

    public ICOBOL(boolean set) {
        // The second argument uses the same quoted directive syntax as the setDefault strings. Its
        // handling belongs to BaseDirective.
        super(set, "LOCKMODE\"MANUAL\"", null);
    }

    @Override
    public int getIndex() {
        return 142;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
