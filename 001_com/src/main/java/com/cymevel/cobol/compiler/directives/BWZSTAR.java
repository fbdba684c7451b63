/*
 * Defines the BWZSTAR directive, which accepts a NO prefix, belongs to the Any set and uses its
 * positive form as the default.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class BWZSTAR
    extends BaseDirective
{
    public static final String NAME = "BWZSTAR";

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

    public static void setDefault(Directives directives)
            throws InvalidDirectiveException
    {
        // The default is the plain name, not a NO form, which sets it apart from BELL and BRIEF,
        // whose defaults use the NO prefix.
        directives.setDefault("BWZSTAR");
    }

    public BWZSTAR(boolean activated)
    {
        super(activated, null, null);
    }

    @Override
    public int getIndex()
    {
        return 29;
    }

    @Override
    public String getName()
    {
        return NAME;
    }
}
