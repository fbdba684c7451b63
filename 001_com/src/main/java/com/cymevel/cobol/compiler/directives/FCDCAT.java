/*
 * Defines the FCDCAT flag directive at fixed index 113, grouped under Set.Any, which reports that
 * a NO form is allowed.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FCDCAT extends BaseDirective {

    public static final String NAME = "FCDCAT";

    public boolean isNoAllowed() {
        return true;
    }

    public Set getSet() {
        return Set.Any;
    }

    /**
     * The default registers the negated text NOFCDCAT, not the bare name.
     */
    public static void setDefault(Directives d) throws InvalidDirectiveException {
        d.setDefault("NOFCDCAT");
    }

    public FCDCAT(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 113;
    }
    @Override
    public String getName() {
        return NAME;
    }
}
