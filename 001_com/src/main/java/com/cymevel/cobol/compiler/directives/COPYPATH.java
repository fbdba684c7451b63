/*
 * Holds a list of directory paths that Utils.splitPaths splits out of the single parameter.
 * initialize starts with an empty array, setValues replaces it, and the NO form leaves the stored
 * array unchanged. The default registration passes $COBCPY as the parameter text.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class COPYPATH extends BaseDirective
{
    public static final String NAME = "COPYPATH";
    private String[] paths;

    @Override
    protected void initialize()
    {
        paths = new String[0];
    }

    @Override
    public void setValues() throws InvalidDirectiveException
    {
        if (isNo())
        {
            // Returning before checkParameterCount means NOCOPYPATH needs no value.
            return;
        }

        checkParameterCount(1);
        paths = Utils.splitPaths(getTokenValue(0));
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
        directives.setDefault("COPYPATH($COBCPY)");
    }

    public String[] getPaths()
    {
        // Returns the stored array itself.
        return paths;
    }

    public COPYPATH(boolean isNo)
    {
        super(isNo, null, null);
    }

    @Override
    public int getIndex()
    {
        return 67;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

}
