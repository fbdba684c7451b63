package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>SYSPUNCH class.</p>
 */
public final class SYSPUNCH extends BaseDirective{
    /**
     * <p>Constructor for SYSPUNCH.</p>
     *
     * @param enabled a boolean
     */
    public SYSPUNCH(boolean enabled) {
        super(enabled, null, null);
    }

    /** {@inheritDoc} */
    @Override
    public void setValues() throws InvalidDirectiveException{
        checkParameterCount(1);

        // The length has no range limit here, unlike the other numeric directives; the default is
        // 132.
        length = getTokenIntegerValue(0);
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
        return Set.Any;
    }

    /** {@inheritDoc} */
    @Override
    public int getIndex() {
        return 300;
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
        d.setDefault(NAME + "\"132\"");
    }

    /**
     * <p>Getter for the field <code>length</code>.</p>
     *
     * @return a int
     */
    public int getLength(){
        return length;
    }

    private int length;

    public static final String NAME = "SYSPUNCH";
}
