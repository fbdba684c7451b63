/*
 * Represents the WB2 directive. Its NO form is allowed and it reports Set.No. setDefault registers
 * NOWB2 as the default text in Directives, and index 315 identifies it among the directives.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class WB2 extends BaseDirective {

    public final static String NAME = "WB2";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.No;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOWB2");
    }

    public WB2(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 315;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
