package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>SPZERO class.</p>
 * <p>
 * When set, it is checked against the NUMPROC directive's ACOS system.
 * </p>
 */
public final class SPZERO extends BaseDirective {
    /**
     * <p>Constructor for SPZERO.</p>
     *
     * @param enabled a boolean
     */
    public SPZERO(boolean enabled) {
        super(enabled, null, null);
    }

    /** {@inheritDoc} */
    @Override
    public BaseDirective checkCompatibility(Directives d) {
        if (isSet()) {
            // Directive index 211 is read and cast to NUMPROC, so that slot must hold the NUMPROC
            // directive.
            NUMPROC numproc = (NUMPROC) d.getDirective(211);
            // Returning NUMPROC reports a conflict; SPZERO is only incompatible when NUMPROC uses
            // the ACOS system.
            if (numproc.getSystem() == NUMPROC.Systems.ACOS)
                return numproc;
        }

        // A null result means no conflict, which is always the case while SPZERO is off.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isNoAllowed() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public Set getSet() {
        return Set.Any;
    }

    /** {@inheritDoc} */
    @Override
    public int getIndex() {
        return 289;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * <p>setDefault.</p>
     *
     * @param d a {@link com.cymevel.cobol.compiler.Directives} object
     * @throws com.cymevel.cobol.exceptions.InvalidDirectiveException if any.
     */
    public static void setDefault(Directives d) throws InvalidDirectiveException{
        d.setDefault("NO" + NAME);
    }

    public static final String NAME = "SPZERO";
}
