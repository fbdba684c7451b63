/*
 * Declares MAINFRAMEFLOATINGPOINT as an on/off directive with no parameter and no stored value; it
 * accepts the NO form and reports Set.Init.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class MAINFRAMEFLOATINGPOINT extends BaseDirective{
    public static final String NAME = "MAINFRAMEFLOATINGPOINT";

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
        return 189;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The default text uses the hyphenated spelling NOMAINFRAME-FLOATING-POINT, not NAME, so
        // the directive starts in its NO form.
        directives.setDefault("NO" + "MAINFRAME-FLOATING-POINT");
    }

    public MAINFRAMEFLOATINGPOINT(boolean cmdLine) {
        super(cmdLine, null, null);
    }
}
