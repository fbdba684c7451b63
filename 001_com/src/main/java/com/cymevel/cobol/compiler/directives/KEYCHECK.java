/*
 * Defines a parameterless on/off compiler directive that can be given in a NO form and reports
 * Set.Any as when it may be set. Its registered default is the NO form, so it starts switched off.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class KEYCHECK extends BaseDirective {
    public static final String NAME = "KEYCHECK";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Any;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // Builds the default as the name with a NO prefix, so without an explicit setting the
        // directive is off.
        directives.setDefault("NO" + NAME);
    }

    public KEYCHECK(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        // Fixed index, one of a consecutive run with the neighbouring directive classes.
        return 172;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
