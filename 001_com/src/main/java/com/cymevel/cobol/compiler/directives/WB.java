/*
 * Represents the WB directive. Its NO form is allowed and it reports Set.No. setDefault registers
 * NOWB as the default text in Directives, and index 314 identifies it among the directives.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class WB extends BaseDirective {

    public final static String NAME = "WB";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.No;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOWB");
    }

    public WB(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 314;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
