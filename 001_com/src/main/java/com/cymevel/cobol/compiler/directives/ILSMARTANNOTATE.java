/*
 * Defines an on/off directive with no parameters of its own. It accepts a NO form, reports
 * Set.Init, and uses NOILSMARTANNOTATE as its default.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ILSMARTANNOTATE extends BaseDirective {

    public static final String NAME = "ILSMARTANNOTATE";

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
        directives.setDefault("NOILSMARTANNOTATE");
    }

    public ILSMARTANNOTATE(boolean set) {
        super(set, null, null);
    }

    @Override
    public int getIndex() {
        // Fixed index 150. Listener subscription flag arrays are read at this position, so it must
        // stay distinct from every other directive index.
        return 150;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
