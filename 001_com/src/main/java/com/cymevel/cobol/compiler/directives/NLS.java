/*
 * Declares the NLS switch, which accepts a NO prefix and belongs to the Init set. Its default
 * registers NONLS, so it starts in the negated form. Apart from the name, index 207 and these
 * properties, nothing is defined here, and there is no setValues override.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class NLS extends BaseDirective {
    public final static String NAME = "NLS";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public BaseDirective.Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NONLS");
    }

    public NLS(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 207;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
