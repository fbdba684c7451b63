package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * The DETECT-LOCK compiler directive.
 *
 */
public final class DETECTLOCK extends BaseDirective {

    /**
     * Represents the DETECT-LOCK compiler NAME.
     */
    public static final String NAME = "DETECTLOCK";

    /**
     * There are no parameters, so the directive is on in its plain form and off in its NO form.
     */
    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    /**
     * Set value for default.
     * @param opts Current directives options
     */
    public static void setDefault(final Directives opts) throws InvalidDirectiveException {
        // This uses the hyphenated DETECT-LOCK spelling and turns the directive on by default,
        // unlike the NO defaults used by its neighbours.
        opts.setDefault("DETECT-LOCK");
    }

    /**
     * Creates the directive.
     * @param isNo NO Value.
     */
    public DETECTLOCK(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 85;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
