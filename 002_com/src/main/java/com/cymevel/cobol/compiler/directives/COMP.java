/*
 * Models a compiler directive that is either switched off by its NO form or takes at most one
 * parameter from the Option enum. setValues turns the parsed tokens into the option field, which
 * getOption returns; setDefault installs the NO form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * Class representing the COMP directive
 */
public final class COMP extends BaseDirective {
    public static final String NAME = "COMP";

    /**
     * The supported parameter values of this directive.
     */
    public enum Option {
        Binary, Display, Packed, Unpacked
    }

    @Override
    public void setValues() throws InvalidDirectiveException {
        // The NO form clears any earlier option, so getOption then returns null.
        if (isNo()) {
            option = null;
            return;
        }

        // Parse the incoming token list, and convert it
        // to values.
        checkMaxParams(1);

        // A bare COMP with no tokens selects Binary; otherwise the first token is converted to an
        // Option.
        option = getTokenCount() == 0 ? Option.Binary : getEnumValue(0, true, Option.class);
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
        directives.setDefault("NOCOMP");
    }

    public Option getOption() {
        return option;
    }

    public COMP(boolean no) {
        super(no, null, null);
    }

    /**
     * Stays null until setValues runs, and after a NO form.
     */
    private Option option;

    @Override
    public int getIndex() {
        return 53;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
