/*
 * Declares LITLINK, an on/off directive with an optional integer: setValues leaves value null for
 * the NO form, otherwise stores 1 or 2, and getValue hands that Integer to callers.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class LITLINK extends BaseDirective {
    public static final String NAME = "LITLINK";

    private Integer value;

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            value = null;
        }else {
            checkMaxParams(1);
            // A bare LITLINK with no parameter stores 1, and LITLINK"2" stores 2; a second token
            // fails checkMaxParams before any value is read.
            value = (getTokenCount() == 0) ? 1 : getTokenIntegerValue(0, 1, 2);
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

    @Override
    public int getIndex() {
        return 180;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The default is NOLITLINK, so under the default setValues yields a null value.
        directives.setDefault("NO" + NAME);
    }

    public Integer getValue() {
        return value;
    }

    public LITLINK(boolean cmdLine) {
        super(cmdLine, null, null);
    }
}
