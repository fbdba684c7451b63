package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>SQL class.</p>
 */
public final class SQL extends BaseDirective{
    /**
     * <p>Constructor for SQL.</p>
     *
     * @param enabled a boolean
     */
    public SQL(boolean enabled) {
        super(enabled, null, null);
    }

    /** {@inheritDoc} */
    @Override
    protected String parseTokensImpl(String option) {
        // An empty option adds no token, so setValues leaves options unchanged.
        if (option.length() == 0)
            return "";

        // The whole option text is kept as a single quoted token
        tokens.add("\"" + option.trim() + "\"");
        return "";
    }

    /** {@inheritDoc} */
    @Override
    public void setValues() throws InvalidDirectiveException{
        if (isNo()) {
            // NOSQL clears the options; with SQL and no text, options keeps its previous value.
            options = null;
            return;
        }

        // parseTokensImpl adds at most one token, so this limit holds for any option text.
        checkMaxParams(1);

        if (getTokenCount() > 0)
            options = getTokenValue(0);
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
        return 290;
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

    /**
     * <p>Getter for the field <code>options</code>.</p>
     *
     * @return a {@link java.lang.String} object
     */
    public String getOptions() {
        return options;
    }

    private String options;

    public static final String NAME = "SQL";
}
