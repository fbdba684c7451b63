/*
 * Reads the sign representation for DISPLAY numerics, Compat or Sep, from the directive's single
 * parameter into displaySign. getDisplaySign returns that value once setValues has run. setDefault
 * registers DISPSIGN"COMPAT", and getSet reports Set.Init where the neighbouring DISPLAY directive
 * reports Set.Any.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * {@literal}@COBOL-DISPSIGN"SEP";
 * {@literal}@COBOL-DISPSIGN"COMPAT";
 *
 * Sign representation for DISPLAY numerics
 */
public final class DISPSIGN extends BaseDirective {

    /**
     * Directive name without value
     */
    public static final String NAME = "DISPSIGN";

    public enum DisplaySign {Compat, Sep};
    private DisplaySign displaySign;

    @Override
    public void setValues() throws InvalidDirectiveException {

        // The parameter count is checked before token 0 is read, and the no flag is never
        // consulted here.
        checkParameterCount(1);
        displaySign = getEnumValue(0, true, DisplaySign.class);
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
        directives.setDefault("DISPSIGN\"COMPAT\"");
    }

    public DisplaySign getDisplaySign() {
        return displaySign;
    }

    public DISPSIGN(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        // Index 91 follows DISPLAY at 90 and precedes DOSVS at 92.
        return 91;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
