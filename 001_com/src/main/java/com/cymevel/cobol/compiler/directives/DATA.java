/*
 * Maps a single parameter, 24 or 31, onto the two Format constants, and clears the format under
 * the NO form. Like CONSTANT, it defines no setDefault method.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class DATA extends BaseDirective
{
    public enum Format {
        BelowTheLine,
        AboveTheLine;
    }

    public static final String NAME = "DATA";
    private Format format;

    @Override
    public void setValues() throws InvalidDirectiveException
    {
        if (isNo())
        {
            // Returning after setting null means NODATA needs no parameter.
            format = null;
            return;
        }
        checkParameterCount(1);
        // The switch below has no default branch because this check limits the token to the two
        // texts it handles. Adding a value means updating both.
        checkTokenValues(0, true, new String[] { "24", "31" });
        String value = getTokenValue(0);
        switch (value)
        {
            case "24":
                format = Format.BelowTheLine;
                break;
            case "31":
                format = Format.AboveTheLine;
                break;
        }
    }

    @Override
    public boolean hasParameters()
    {
        return true;
    }

    @Override
    public boolean isNoAllowed()
    {
        return true;
    }

    @Override
    public Set getSet()
    {
        return Set.Init;
    }

    /**
     * Null under NODATA, or if no value was ever set, since no default is registered here.
     */
    public Format getFormat()
    {
        return format;
    }

    public DATA(boolean isNo)
    {
        super(isNo, null, null);
    }

    @Override
    public int getIndex()
    {
        return 72;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

}
