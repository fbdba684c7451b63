/*
 * Defines the EXITPROGRAM directive, which takes one parameter naming a Behaviors constant,
 * reports that no NO form is allowed, and exposes the parsed value through getBehavior.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class EXITPROGRAM extends BaseDirective {
    public static final String NAME = "EXITPROGRAM";

    public enum Behaviors {Ansi, Goback}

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
        return Set.Any;
    }

    /**
     * The default passes ansi, in lower case, as the quoted parameter.
     */
    public static void setDefault(Directives d) throws InvalidDirectiveException {
        d.setDefault("EXITPROGRAM\"ansi\"");
    }

    /**
     * Stays null until setValues runs; there is no NO branch here that clears it.
     */
    private Behaviors behavior;

    @Override
    public void setValues() throws InvalidDirectiveException {
        // The count check runs before the enum lookup, so a missing parameter fails there first.
        checkParameterCount(1);
        behavior = getEnumValue(0, true, Behaviors.class);
    }

    public Behaviors getBehavior() {
        return behavior;
    }

    public EXITPROGRAM(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 105;
    }
    @Override
    public String getName() {
        return NAME;
    }
}
