/*
 * Declares the NULLESCAPE switch, which accepts a NO prefix. Unlike most directives alongside it,
 * it belongs to the Any set rather than Init. Its default text is the hyphenated NULL-ESCAPE in
 * its positive form, not a NO form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class NULLESCAPE extends BaseDirective {
    public static final String NAME = "NULLESCAPE";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public BaseDirective.Set getSet() {
        return Set.Any;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NULL-ESCAPE");
    }

    public NULLESCAPE(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 210;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
