/*
 * Represents the WRITETHROUGH directive. Its NO form is allowed and it reports Set.Any. setDefault
 * registers NOWRITETHROUGH as the default text in Directives, and index 318 identifies it among
 * the directives.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class WRITETHROUGH extends BaseDirective {

    public final static String NAME = "WRITETHROUGH";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Any;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOWRITETHROUGH");
    }

    public WRITETHROUGH(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 318;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
