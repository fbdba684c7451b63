/*
 * Holds the calling convention given to the DEFAULT-CALLS directive as an optional integer that
 * setValues fills from the tokens and getCallingConvention returns. The default registered by
 * setDefault is the NO form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * The DEFAULT-CALLS compiler directive.
 *
 */
public final class DEFAULTCALLS extends BaseDirective {

    /**
     * Represents the DEFAULT-CALLS compiler NAME.
     */
    public static final String NAME = "DEFAULTCALLS";

    private Integer callingConvention;

    @Override
    public void setValues() throws InvalidDirectiveException {
        // Both the NO form and a bare directive without a number leave the convention null, so a
        // null result does not tell these two cases apart.
        if (isNo()) {
            callingConvention = null;
        } else {
            checkMaxParams(1);
            if (getTokenCount() == 0) {
                callingConvention = null;
            } else {
                // The single token is read with the one-argument getTokenIntegerValue, so no
                // explicit bounds are passed here.
                callingConvention = getTokenIntegerValue(0);
            }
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
        opts.setDefault("NO" + NAME);
    }

    public Integer getCallingConvention() {
        return callingConvention;
    }

    /**
     * Creates the directive.
     * @param isNo NO value
     */
    public DEFAULTCALLS(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 83;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
