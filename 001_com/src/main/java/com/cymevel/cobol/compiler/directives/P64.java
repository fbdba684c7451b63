package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class P64 extends BaseDirective {

    public final static String NAME = "P64";

    public P64(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 230;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isSet()) {
            // This directive does not hold state of its own. It expands into other directives:
            // P64 selects an 8-byte return code size plus FCD3, while NOP64 selects a 4-byte size.
            // applyOtherDirectives must return true for that expansion to take effect.
            immediateSet = "RTNCODE-SIZE\"8\" FCD3";
        } else {
            immediateSet = "RTNCODE-SIZE\"4\"";
        }
    }

    @Override
    public boolean applyOtherDirectives() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Any;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("P64");
    }
}
