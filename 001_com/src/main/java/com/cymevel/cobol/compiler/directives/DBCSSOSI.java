package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * The DBCSSOSI compiler directive.
 *
 */
public final class DBCSSOSI extends BaseDirective {

    /**
     * Represents the DBCSSOSI compiler NAME.
     */
    public static final String NAME = "DBCSSOSI";

    /**
     * Both codes stay null while the directive is in its NO form, so callers must test for null
     * before unboxing.
     */
    private Character shiftOut;
    private Character shiftIn;

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            shiftIn = null;
            shiftOut = null;
        }
        else {
            // The first token is the shift-out code and the second the shift-in code, each limited
            // to 0..255 so it fits in a single byte.
            checkParameterCount(2);
            shiftOut = (char) getTokenIntegerValue(0, 0, 255);
            shiftIn = (char) getTokenIntegerValue(1, 0, 255);
        }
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
        return Set.Any;
    }

    /**
     * Set value for default
     * @param opts Current directives options
     */
    public static void setDefault(final Directives opts) throws InvalidDirectiveException {
        // With no setting given, the directive starts in its NO form and both shift codes are
        // null.
        opts.setDefault("NO" + NAME);
    }

    public Character getShiftOut() {
        return shiftOut;
    }

    public Character getShiftIn() {
        return shiftIn;
    }

    /**
     * Creates the directive.
     * @param isNo NO flag.
     */
    public DBCSSOSI(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 79;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
