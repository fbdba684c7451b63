/*
 * Defines an on/off directive with no parameters of its own. It accepts a NO form and reports
 * Set.Init. Its default is the positive form, so it starts enabled.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ILOPTIMIZEDATA extends BaseDirective {

    public static final String NAME = "ILOPTIMIZEDATA";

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
        // The positive form is the default here, so only NOILOPTIMIZEDATA turns it off.
        directives.setDefault("ILOPTIMIZEDATA");
    }

    public ILOPTIMIZEDATA(boolean set) {
        super(set, null, null);
    }

    @Override
    public int getIndex() {
        return 148;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
