/*
 * Defines the EXTINDEX flag directive at fixed index 106, grouped under Set.Any, which reports
 * that a NO form is allowed.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class EXTINDEX extends BaseDirective {

    public static final String NAME = "EXTINDEX";

    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Any;
    }

    /**
     * The default registers the negated text NOEXTINDEX.
     */
    public static void setDefault(Directives d) throws InvalidDirectiveException {
        d.setDefault("NOEXTINDEX");
    }

    public EXTINDEX(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 106;
    }
    @Override
    public String getName() {
        return NAME;
    }
}
