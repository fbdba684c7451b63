/*
 * Declares LNKALIGN as a switch directive with no value of its own: it overrides neither setValues
 * nor hasParameters, accepts the NO form, reports Set.No, defaults to NOLNKALIGN and holds no
 * field.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class LNKALIGN extends BaseDirective{
    public static final String NAME = "LNKALIGN";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.No;
    }

    @Override
    public int getIndex() {
        return 182;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NO" + NAME);
    }

    public LNKALIGN(boolean cmdLine) {
        super(cmdLine, null, null);
    }
}
