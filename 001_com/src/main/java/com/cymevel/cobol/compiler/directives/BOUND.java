/*
 * Defines the BOUND directive, which accepts a NO prefix, belongs to the Init set and is off by
 * default through NOBOUND.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class BOUND
    extends BaseDirective
{
    public static final String NAME = "BOUND";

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

    public static void setDefault(Directives directives)
            throws InvalidDirectiveException
    {
        directives.setDefault("NOBOUND");
    }

    public BOUND(boolean activated)
    {
        // Unlike the other directives in these files, passes a non-null third base argument, the
        // text NOBOUNDOPT, which is the NO form of the BOUNDOPT directive.
        super(activated, null, "NOBOUNDOPT");
    }

    @Override
    public int getIndex()
    {
        return 25;
    }

    @Override
    public String getName()
    {
        return NAME;
    }
}
