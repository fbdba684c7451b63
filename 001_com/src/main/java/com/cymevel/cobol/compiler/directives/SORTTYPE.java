package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * This directive controls the type of sort that will be used (DFSORT or SYNCSORT).
 */
public final class SORTTYPE extends BaseDirective{
    /**
     * <p>Constructor for SORTTYPE.</p>
     *
     * @param enabled a boolean
     */
    public SORTTYPE(boolean enabled) {
        super(enabled, null, null);
    }

    /** {@inheritDoc} */
    @Override
    public void setValues() throws InvalidDirectiveException {
        // Exactly one parameter is required, since the directive has no NO form to fall back on.
        checkParameterCount(1);

        // The token must name a SortTypes constant, so only DFSORT or SYNCSORT are accepted.
        sortType = getEnumValue(0, true, SortTypes.class);
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasParameters() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isNoAllowed() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public Set getSet() {
        return Set.Init;
    }

    /** {@inheritDoc} */
    @Override
    public int getIndex() {
        return 285;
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
        // The default passes the enum name in quotes, giving SORTTYPE"DFSORT".
        d.setDefault(NAME + "\"" + SortTypes.DFSORT + "\"");
    }

    /**
     * <p>Getter for the field <code>sortType</code>.</p>
     *
     * @return a {@link com.cymevel.cobol.compiler.directives.SORTTYPE.SortTypes} object
     */
    public SortTypes getSortType(){
        return sortType;
    }

    private SortTypes sortType;

    public static final String NAME = "SORTTYPE";

    public enum SortTypes{
        DFSORT,
        SYNCSORT
    }
}
