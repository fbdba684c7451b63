/*
 * Defines the ERRLIST directive, which allows a NO form and otherwise takes one parameter naming
 * an Option constant, kept for getOption.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ERRLIST extends BaseDirective {

    public static final String NAME = "ERRLIST";

    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    public Set getSet() {
        return Set.No;
    }

    /**
     * The default quotes EMBED as its single parameter.
     */
    public static void setDefault(Directives d) throws InvalidDirectiveException {
        d.setDefault("ERRLIST\"EMBED\"");
    }

    public enum Option {Terse, Embed, End, Verbose}

    /**
     * Null both before setValues runs and after a NO form, so callers of getOption must allow for
     * null.
     */
    private Option option;

    @Override
    public void setValues() throws InvalidDirectiveException {
        // The NO form skips the parameter check entirely, so NOERRLIST needs no argument.
        if (isNo())
            option = null;
        else {
            checkParameterCount(1);
            // Token 0 is mapped onto Option by the base helper, with true passed as given.
            option = getEnumValue(0, true, Option.class);
        }
    }

    public Option getOption() {
        return option;
    }

    public ERRLIST(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 103;
    }
    @Override
    public String getName() {
        return NAME;
    }
}
