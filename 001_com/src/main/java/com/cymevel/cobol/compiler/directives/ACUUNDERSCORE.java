/*
 * Defines the ACUUNDERSCORE directive, a parameterless flag whose NO form is allowed and is
 * registered as the default under the hyphenated name NOACU-UNDERSCORE.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ACUUNDERSCORE extends BaseDirective {

    public static final String NAME = "ACUUNDERSCORE";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOACU-UNDERSCORE");
    }

    /**
     * ACU's constructor string lists the positive form ACU-UNDERSCORE among the settings it passes
     * on.
     */
    public ACUUNDERSCORE(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 6;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
