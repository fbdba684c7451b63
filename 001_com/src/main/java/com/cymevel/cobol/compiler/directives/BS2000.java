/*
 * Defines the BS2000 directive, which accepts a NO prefix, sits in the Init set and defaults to
 * NOBS2000. Through IReservedWords it also supplies reserved-word flags.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class BS2000
    extends BaseDirective
    implements IReservedWords
{
    public static final String NAME = "BS2000";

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
        directives.setDefault("NOBS2000");
    }

    public BS2000(boolean activated)
    {
        super(activated, null, null);
    }

    @Override
    public int getIndex()
    {
        return 28;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

    @Override
    public boolean[] getRWFlags()
    {
        // Delegates entirely to BS2000_Rw for the flag array. Among these files, only BS2000
        // implements IReservedWords.
        return BS2000_Rw.getRWFlags();
    }
}
