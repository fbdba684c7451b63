/*
 * Declares MFCOMMENT as an on/off directive with no parameter and no stored value; it accepts the
 * NO form and reports Set.Any.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class MFCOMMENT extends BaseDirective{
    public static final String NAME = "MFCOMMENT";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Any;
    }

    @Override
    public int getIndex() {
        return 197;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // Unlike the other switches here, the default is the positive form MFCOMMENT, so the
        // directive starts on.
        directives.setDefault(NAME);
    }

    public MFCOMMENT(boolean cmdLine) {
        super(cmdLine, null, null);
    }
}
