/*
 * Represents the WRITELOCK directive. Its NO form is allowed and it reports Set.Init. setDefault
 * registers NOWRITELOCK as the default text in Directives, and index 317 identifies it among the
 * directives.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class WRITELOCK extends BaseDirective {

    public final static String NAME = "WRITELOCK";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOWRITELOCK");
    }

    public WRITELOCK(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 317;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
