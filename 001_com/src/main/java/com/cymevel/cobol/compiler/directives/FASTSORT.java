/*
 * Defines the FASTSORT flag directive at fixed index 110, grouped under Set.Init, which reports
 * that a NO form is allowed.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FASTSORT extends BaseDirective {

    public static final String NAME = "FASTSORT";

    public boolean isNoAllowed() {
        return true;
    }

    public Set getSet() {
        return Set.Init;
    }

    /**
     * The default registers the bare name, not a NO form.
     */
    public static void setDefault(Directives d) throws InvalidDirectiveException {
        d.setDefault("FASTSORT");
    }

    public FASTSORT(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 110;
    }
    @Override
    public String getName() {
        return NAME;
    }
}
