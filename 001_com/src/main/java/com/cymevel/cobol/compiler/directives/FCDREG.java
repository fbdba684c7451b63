/*
 * Defines the FCDREG flag directive at fixed index 115, grouped under Set.Init, which reports that
 * a NO form is allowed.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FCDREG extends BaseDirective {

    public static final String NAME = "FCDREG";

    public boolean isNoAllowed() {
        return true;
    }

    public Set getSet() {
        return Set.Init;
    }

    /**
     * The default registers the negated text NOFCDREG, not the bare name.
     */
    public static void setDefault(Directives d) throws InvalidDirectiveException {
        d.setDefault("NOFCDREG");
    }

    public FCDREG(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 115;
    }
    @Override
    public String getName() {
        return NAME;
    }
}
