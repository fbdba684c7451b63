/*
 * Stores a single column number, 1 or 7, read from the directive's one parameter. The default
 * registration selects column 1.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class COPYLISTCOMMENT extends BaseDirective
{
    public static final String NAME = "COPYLISTCOMMENT";
    private int columnNumber;

    @Override
    public void setValues() throws InvalidDirectiveException
    {
        checkParameterCount(1);
        // The token is checked against the allowed texts 1 and 7 before it is parsed as an integer
        // on the next line.
        checkTokenValues(0, true, new String[] { "1", "7" });
        columnNumber = getTokenIntegerValue(0);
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
        return Set.Any;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException
    {
        directives.setDefault("COPYLISTCOMMENT(1)");
    }

    /**
     * Stays 0 until setValues runs, because no initialize override assigns it.
     */
    public int getColumnNumber()
    {
        return columnNumber;
    }

    public COPYLISTCOMMENT(boolean isNo)
    {
        super(isNo, null, null);
    }

    @Override
    public int getIndex()
    {
        return 66;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

}
