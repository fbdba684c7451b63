/*
 * Stores a compression factor: null for the NO form, and 0, 1 or 3 when given exactly as those
 * texts. Any other text is read as an integer with bounds 128 and 255. The default registration
 * uses the NO form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class DATACOMPRESS extends BaseDirective
{
    public static final String NAME = "DATACOMPRESS";
    /**
     * Declared as Integer rather than int so that null can mark the NO form.
     */
    private Integer factor;

    @Override
    public void setValues() throws InvalidDirectiveException
    {
        if (isNo())
        {
            factor = null;
        }
        else
        {
            checkParameterCount(1);
            // Matching is on exact text, so 3 hits its own case, while 2 or 03 falls to the
            // default branch and is read with the 128 through 255 bounds.
            switch (getTokenValue(0))
            {
                case "0":
                    factor = 0;
                    break;
                case "1":
                    factor = 1;
                    break;
                case "3":
                    factor = 3;
                    break;
                default:
                    factor = getTokenIntegerValue(0, 128, 255);
                    break;
            }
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
        return Set.Any;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException
    {
        directives.setDefault("NODATACOMPRESS");
    }

    public Integer getFactor()
    {
        return factor;
    }

    public DATACOMPRESS(boolean isNo)
    {
        super(isNo, null, null);
    }

    @Override
    public int getIndex()
    {
        return 73;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

}
