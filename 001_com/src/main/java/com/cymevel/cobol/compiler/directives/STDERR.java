package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>STDERR class.</p>
 * <p>
 * When set, STDOUT"SYSOUT" writes to the error stream.
 */
public final class STDERR extends BaseDirective {
    /**
     * <p>Constructor for STDERR.</p>
     *
     * @param enabled a boolean
     */
    public STDERR(boolean enabled) {
        super(enabled, null, null);
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasParameters() {
        return true;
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
        return 292;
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
        // STDERR starts off, so SYSOUT goes to standard output by default.
        d.setDefault("NO" + NAME);
    }

    /**
     * <p>Getter for the field <code>destination</code>.</p>
     *
     * @return a {@link java.lang.String} object
     */
    public String getDestination(){
        return destination;
    }

    /**
     * destination is never assigned here, so getDestination returns null.
     */
    private String destination;

    public static final String NAME = "STDERR";
}
