/*
 * Defines the FCD3 flag directive at fixed index 111, grouped under Set.No, which reports that a
 * NO form is allowed.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FCD3 extends BaseDirective {

    public static final String NAME = "FCD3";

    public boolean isNoAllowed() {
        return true;
    }

    public Set getSet() {
        return Set.No;
    }

    /**
     * The default registers the bare name, not a NO form.
     */
    public static void setDefault(Directives d) throws InvalidDirectiveException {
        d.setDefault("FCD3");
    }

    public FCD3(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 111;
    }
    @Override
    public String getName() {
        return NAME;
    }
}
