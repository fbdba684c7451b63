/*
 * Turns the DISPLAY directive's single parameter into a Device value, Console or Crt, that tells
 * where console display is sent. setValues fills the field through getEnumValue on the first
 * token, so getDevice returns null until setValues has run. setDefault registers DISPLAY"CONSOLE"
 * with a Directives object.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * {@literal}@COBOL-DISPLAY"CONSOLE";
 * {@literal}@COBOL-DISPLAY"CRT";
 *
 * Determines where to redirect console display.
 */
public final class DISPLAY extends BaseDirective {

    /**
     * Directive name without value
     */
    public static final String NAME = "DISPLAY";

    public enum Device {Console, Crt};
    private Device device;

    @Override
    public void setValues() throws InvalidDirectiveException {

        // Unlike DIRECTIVES, this has no early return for the no flag, so the parameter is always
        // checked and read.
        checkParameterCount(1);
        device = getEnumValue(0, true, Device.class);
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
        return Set.Any;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("DISPLAY\"CONSOLE\"");
    }

    public Device getDevice() {
        return device;
    }

    public DISPLAY(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        // Index 90 places this directive between DIRECTIVESINCOMMENTS at 89 and DISPSIGN at 91.
        return 90;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
