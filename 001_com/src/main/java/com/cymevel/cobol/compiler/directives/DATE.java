/*
 * Keeps optional text for the directive: null under the NO form, an empty string when no parameter
 * is given, or the value of the single parameter. The default registration uses the bare form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class DATE extends BaseDirective
{
    public static final String NAME = "DATE";
    private String value;

    @Override
    public void setValues() throws InvalidDirectiveException
    {
        if (isNo())
        {
            value = null;
        }
        else
        {
            checkMaxParams(1);
            // The empty string, not null, marks a bare DATE, so it stays distinct from NODATE.
            value = getTokenCount() == 0 ? "" : getTokenValue(0);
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
        return Set.No;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException
    {
        directives.setDefault("DATE");
    }

    public String getValue()
    {
        // Callers can tell an absent value from an empty one by checking for null.
        return value;
    }

    public DATE(boolean isNo)
    {
        super(isNo, null, null);
    }

    @Override
    public int getIndex()
    {
        return 76;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

}
