/*
 * Describes the MOVECONVERT directive: fixed index 200, a NO form allowed, membership in the Init
 * set, and the NO form as its default.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class MOVECONVERT extends BaseDirective
{
    public static final String NAME = "MOVECONVERT";

    public int getIndex()
    {
        return 200;
    }

    public String getName()
    {
        return NAME;
    }

    public boolean isNoAllowed()
    {
        return true;
    }

    public BaseDirective.Set getSet()
    {
        return BaseDirective.Set.Init;
    }

    /**
     * Sets it's default value
     */
    public static void setDefault(final Directives directives) throws InvalidDirectiveException
    {
        // The default is the negated spelling, which is consistent with isNoAllowed returning
        // true.
        directives.setDefault("NOMOVECONVERT");
    }

    public MOVECONVERT(final boolean p_no)
    {
        // No parameters are passed to the base, so only the NO flag differs between instances.
        super(p_no, null, null);
    }
}
