/*
 * Declares the UNICODE directive, which has no NO form and stores its single parameter as one of
 * the two Types; the default string names NATIVE.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class UNICODE extends BaseDirective {
    public static final String NAME = "UNICODE";

    /**
     * There is no isNo branch because isNoAllowed returns false. The parameter count is checked
     * first, then token 0 is mapped onto Types, so type is null until this succeeds.
     */
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);
        type = getEnumValue(0, true, Types.class);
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
        directives.setDefault("UNICODE\"NATIVE\"");
    }

    public static enum Types {
        Native, Portable;
    }

    private Types type;

    public Types getType() {
        return type;
    }

    public UNICODE(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 309;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
