package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>SOURCETABSTOP class.</p>
 */
public final class SOURCETABSTOP extends BaseDirective{
    /**
     * <p>Constructor for SOURCETABSTOP.</p>
     *
     * @param enabled a boolean
     */
    public SOURCETABSTOP(boolean enabled) {
        super(enabled, null, null);
    }

    /** {@inheritDoc} */
    @Override
    public void setValues() throws InvalidDirectiveException{
        if (isNo()) {
            // The NO form leaves the tab size null, so callers must handle a missing value.
            tabSize = null;
            return;
        }

        checkParameterCount(1);
        // The tab size must lie between 1 and 255; the default is 4.
        tabSize = getTokenIntegerValue(0, 1, 255);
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
        return 288;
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
        d.setDefault(NAME + "\"4\"");
    }

    /**
     * <p>Getter for the field <code>tabSize</code>.</p>
     *
     * @return a {@link java.lang.Integer} object
     */
    public Integer getTabSize() {
        return tabSize;
    }

    private Integer tabSize;

    public static final String NAME = "SOURCETABSTOP";
}
