/*
 * Holds a LinkTypes choice taken from one required parameter. No NO form is allowed, Set.Init is
 * its set rule, and the default text is ALL.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class LINKALIAS extends BaseDirective {
    public static final String NAME = "LINKALIAS";

    /**
     * Possible results of converting the single parameter in setValues.
     */
    public enum LinkTypes {
        All,
        ParamDisjoint,
        None
    }

    private LinkTypes linkType;

    @Override
    public void setValues() throws InvalidDirectiveException {
        // Exactly one parameter is required, since the directive has no NO form to fall back on.
        checkParameterCount(1);
        // The result is stored as is; nothing else in this class checks it.
        linkType = getEnumValue(0, true, LinkTypes.class);
    }

    public LinkTypes getLinkType() {
        return linkType;
    }

    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return false;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault(NAME + "\"ALL\"");
    }

    public LINKALIAS(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 176;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
