/*
 * Reads the MFSYNC directive's setting: the negated form clears it, a bare MFSYNC takes 4, and a
 * single argument must be 2, 4 or 8, while the default applied to a directive set is NOMFSYNC.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class MFSYNC extends BaseDirective { 

    public static final String NAME = "MFSYNC";

    private Integer value;

    @Override
    public void setValues() throws InvalidDirectiveException {
        // The negated form stores null, so a null from getValue() means the directive is off.
        if (isNo()) {
            value = null;
            return;
        }

        checkMaxParams(1);
        // With no token the value becomes 4, while a single token "8" yields 8.
        if(getTokenCount() == 0) {
            value = 4;
        } else {
            checkTokenValues(0, true, new String[]{"2", "4", "8"});
            value = getTokenIntegerValue(0);
        }
    }

    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOMFSYNC");
    }

    public Integer getValue() {
		return value;
	}

	public MFSYNC(boolean no) { 
        super(no, null, null); 
    }
    
    @Override
    public int getIndex() {
        return 198;
    }
    
    @Override
    public String getName() { return "MFSYNC"; }
}
