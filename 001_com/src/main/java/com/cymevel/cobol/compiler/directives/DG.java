package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * The DG compiler directive.
 *
 */
public final class DG extends BaseDirective implements IReservedWords {

    /**
     * Represents the DG compiler NAME.
     */
    public static final String NAME = "DG";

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
        // By default the NO form is used, so it starts turned off.
        opts.setDefault("NO" + NAME);
    }

    /**
     * Creates the directive.
     * @param isNo NO flag.
     */
    public DG(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 86;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean[] getRWFlags() {
        return DG_Rw.getRWFlags();
    }

}
