/*
 * Models the MOVELENCHECK directive, which may be negated and takes at most one parameter naming a
 * MoveCheck mode. setValues turns the parsed form into moveCheck: the NO form gives null, a bare
 * directive gives All, and a single token is converted by getEnumValue. getMoveCheck then reports
 * that result.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class MOVELENCHECK extends BaseDirective
{
    public static final String NAME = "MOVELENCHECK";

    /**
     * Null before setValues runs and again after it runs for the NO form, so callers of
     * getMoveCheck must handle null.
     */
    private MoveCheck moveCheck;

    public int getIndex()
    {
        return 199;
    }

    public String getName()
    {
        return NAME;
    }

    public boolean hasParameters()
    {
        return true;
    }

    public boolean isNoAllowed()
    {
        return true;
    }

    public BaseDirective.Set getSet()
    {
        return BaseDirective.Set.Any;
    }

    public void setValues() throws InvalidDirectiveException
    {
        if (isNo())
        {
            moveCheck = null;
        }
        else
        {
            // Limits the directive to at most one parameter before any token is read.
            checkMaxParams(1);
            // For example, MOVELENCHECK alone yields All, while MOVELENCHECK with the token Trunc
            // yields Trunc through getEnumValue.
            moveCheck = getTokenCount() == 0
                    ? MoveCheck.All
                    : getEnumValue(0, true, MoveCheck.class);
        }
    }

    /**
     * Sets it's default value
     */
    public static void setDefault(final Directives directives) throws InvalidDirectiveException
    {
        // The default text is the negated, hyphenated spelling, which differs from NAME.
        directives.setDefault("NOMOVE-LEN-CHECK");
    }

    //public accessors
    public MoveCheck getMoveCheck()
    {
        return moveCheck;
    }

    public MOVELENCHECK(final boolean p_no)
    {
        super(p_no, null, null);
    }

    public enum MoveCheck
    {
        All, Trunc
    }
}
