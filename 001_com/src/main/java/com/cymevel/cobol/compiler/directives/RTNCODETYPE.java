/*
 * Holds the RTNCODETYPE compiler directive: it takes exactly one parameter naming a Types
 * constant, allows a NO form, belongs to the Init set and reports index 268. setValues stores the
 * parsed constant for getType, and setDefault registers the COMP form with the Directives
 * registry.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class RTNCODETYPE extends BaseDirective {
    public static final String NAME = "RTNCODETYPE";

    private Types type;

    @Override
    public void setValues () throws InvalidDirectiveException {
        // The parameter count is checked before parameter 0 is read as a Types constant.
        checkParameterCount (1);

        type = getEnumValue (0, true, Types.class);
    }

    @Override public boolean hasParameters () {
        return true;
    }

    @Override public boolean isNoAllowed () {
        return true;
    }

    @Override public Set getSet () {
        return Set.Init;
    }

    public static void setDefault (Directives directives) throws InvalidDirectiveException {
        directives.setDefault("RTNCODE-TYPE\"COMP\"");
    }

    public Types getType () {
        return type;
    }

    public RTNCODETYPE (boolean no) {
        super(no, null, null);
    }

    @Override public int getIndex () {
        return 268;
    }

    @Override public String getName () {
        return NAME;
    }

    public enum Types {
        Comp, Comp5
    }
}
