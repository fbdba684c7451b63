/*
 * Holds a list of extensions split from one comma-separated quoted parameter. initialize starts
 * the list empty, setValues replaces the whole list from the single token, and the default
 * registration supplies two entries.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class COPYEXT extends BaseDirective
{
    public static final String NAME = "COPYEXT";
    private String[] extensions;

    @Override
    protected void initialize()
    {
        extensions = new String[0];
    }

    @Override
    public void setValues() throws InvalidDirectiveException
    {
        if (isNo())
        {
            // Returning here skips the parameter check and keeps whatever array is already stored.
            return;
        }

        checkParameterCount(1);
        // The limit of -1 keeps trailing empty entries. For example, "cbl,CPY" gives [cbl, CPY],
        // while "cbl," gives [cbl, ""].
        extensions = getTokenValue(0).split(",", -1);
    }

    @Override
    public boolean hasParameters()
    {
        return true;
    }

    @Override
    public boolean isNoAllowed()
    {
        return false;
    }

    @Override
    public Set getSet()
    {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException
    {
        directives.setDefault("COPYEXT\"cbl,CPY\"");
    }

    public String[] getExtensions()
    {
        return extensions;
    }

    public COPYEXT(boolean isNo)
    {
        super(isNo, null, null);
    }

    @Override
    public int getIndex()
    {
        return 63;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

}
