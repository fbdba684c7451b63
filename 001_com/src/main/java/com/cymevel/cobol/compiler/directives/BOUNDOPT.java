/*
 * Defines the BOUNDOPT directive, which accepts a NO prefix and sits in the Init set. Unlike
 * BOUND, its default text is the positive form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class BOUNDOPT
    extends BaseDirective
{
    public static final String NAME = "BOUNDOPT";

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
        // The default is the plain name rather than a NO form, while BOUND's constructor refers to
        // the NOBOUNDOPT text.
        directives.setDefault("BOUNDOPT");
    }

    public BOUNDOPT(boolean activated)
    {
        super(activated, null, null);
    }

    @Override
    public int getIndex()
    {
        return 26;
    }

    @Override
    public String getName()
    {
        return NAME;
    }
}
