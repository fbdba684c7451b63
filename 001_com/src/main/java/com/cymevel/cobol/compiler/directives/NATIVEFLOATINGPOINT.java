/*
 * Declares the NATIVEFLOATINGPOINT switch, which accepts a NO prefix and belongs to the Init set.
 * The default text uses the hyphenated spelling NONATIVE-FLOATING-POINT rather than NAME, so the
 * default is the negated form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class NATIVEFLOATINGPOINT extends BaseDirective {
    public static final String NAME = "NATIVEFLOATINGPOINT";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NONATIVE-FLOATING-POINT");
    }

    public NATIVEFLOATINGPOINT(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 205;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
