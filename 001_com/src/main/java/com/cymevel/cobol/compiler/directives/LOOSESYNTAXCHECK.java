/*
 * Declares LOOSESYNTAXCHECK as a plain on/off directive with no stored value; it accepts the NO
 * form and reports Set.Any.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class LOOSESYNTAXCHECK extends BaseDirective {
    public static final String NAME = "LOOSESYNTAXCHECK";

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Any;
    }

    @Override
    public int getIndex() {
        return 187;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The default text is hyphenated as NOLOOSE-SYNTAX-CHECK rather than built from NAME, and
        // it puts the directive in its NO form.
        directives.setDefault("NO" + "LOOSE-SYNTAX-CHECK");
    }

    public LOOSESYNTAXCHECK(boolean cmdLine) {
        super(cmdLine, null, null);
    }
}
