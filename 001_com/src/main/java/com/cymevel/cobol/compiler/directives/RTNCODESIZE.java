/*
 * Parses the RTNCODE-SIZE directive into an integer size limited to 2, 4 or 8. The value 4 is used
 * both when the parameter is omitted and as the registered default.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * RTNCODE-SIZE[{"2"|"4"|"8"}], "4" when no value is given; default RTNCODE-SIZE"4".
 */
public final class RTNCODESIZE extends BaseDirective {

    public static final String NAME = "RTNCODESIZE";
    private Integer value;
    
    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return false;
    }

    @Override
    public void setValues()
            throws InvalidDirectiveException {

        if (isNo()) {
            value = null;
            return;
        }

        // At most one parameter is accepted, so RTNCODE-SIZE with none falls through to the value
        // 4 below.
        checkMaxParams(1);
        
        if(getTokenCount() == 0) {
            this.value = 4;
            return;
        }
        
        // The token is checked against the allowed strings before it is converted, so e.g. "3" is
        // rejected rather than stored.
        checkTokenValues(0, true, "2", "4", "8");
        
        this.value = getTokenIntegerValue(0);
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(final Directives directives)
            throws InvalidDirectiveException {

        directives.setDefault("RTNCODE-SIZE\"4\"");
    }

    public RTNCODESIZE(final boolean no) {
        super(no, null, null);
    }

    public int getIndex() {
        return 0x10d;
    }

    
    public String getName() {
        return NAME;
    }

    public Integer getValue() {
        return value;
    }
}
