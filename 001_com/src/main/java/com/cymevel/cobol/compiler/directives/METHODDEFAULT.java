/*
 * Declares METHODDEFAULT, which needs exactly one parameter naming a PassMethod constant;
 * setValues stores it, getPassMethod returns it, the NO form is refused and the directive reports
 * Set.Init.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class METHODDEFAULT extends BaseDirective {
    public static final String NAME = "METHODDEFAULT";

    private PassMethod passMethod;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);
        passMethod = getEnumValue(0, true, PassMethod.class);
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

    @Override
    public int getIndex() {
        return 195;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The default text is METHODDEFAULT"reference" in lower case, naming the Reference
        // constant.
        directives.setDefault(NAME + "\"reference\"");
    }

    public PassMethod getPassMethod() {
        return passMethod;
    }

    public METHODDEFAULT(boolean cmdLine) {
        super(cmdLine, null, null);
    }

    /**
     * The two passing methods the parameter can name; passMethod stays null until setValues runs.
     */
    public enum PassMethod {
        Value,
        Reference
    }
}
