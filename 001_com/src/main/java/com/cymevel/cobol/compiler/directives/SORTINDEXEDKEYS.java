package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>SORTINDEXEDKEYS class.</p>
 * <p>
 * The optional parameter RM selects the RM style.
 */
public final class SORTINDEXEDKEYS extends BaseDirective {
    /**
     * <p>Constructor for SORTINDEXEDKEYS.</p>
     *
     * @param enabled a boolean
     */
    public SORTINDEXEDKEYS(boolean enabled) {
        super(enabled, null, null);
    }

    /** {@inheritDoc} */
    @Override
    public void setValues() throws InvalidDirectiveException {
        // The NO form clears the RM style before any parameter check, so NOSORTINDEXEDKEYS never
        // reads a token.
        if (isNo()) {
            rmStyle = false;
            return;
        }

        checkMaxParams(1);
        // With no parameter the style stays off; a token that names no Behaviors constant is
        // rejected by getEnumValue.
        final Behaviors behaviors = getTokenCount() == 0 ? null : getEnumValue(0, true, Behaviors.class);
        // The null test only matters when there is no token; any parsed value here can only be RM.
        rmStyle = behaviors != null && behaviors == Behaviors.RM;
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
        return Set.Init;
    }

    /** {@inheritDoc} */
    @Override
    public int getIndex() {
        return 158;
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
    public static void setDefault(Directives d) throws InvalidDirectiveException {
        // Starts disabled, so rmStyle is false until the directive is given.
        d.setDefault("NO" + NAME);
    }

    /**
     * <p>Getter for the field <code>rmStyle</code>.</p>
     *
     * @return a boolean
     */
    public boolean getRmStyle(){
        return rmStyle;
    }

    private boolean rmStyle;

    public static final String NAME = "SORTINDEXEDKEYS";

    public enum Behaviors {
        RM
    }
}
