/*
 * Represents the OSVS compiler directive, which may be negated with NO, defaults to NOOSVS and
 * belongs to the Init set; as a reserved-word directive it passes on flags from OSVS_Rw.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class OSVS extends BaseDirective implements IReservedWords
{
    public static final String NAME = "OSVS";


    @Override
    public int getIndex() {
        return 227;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The NO prefix is joined to the name with no space, giving the default text NOOSVS.
        directives.setDefault("NO" + NAME);
    }

    @Override
    public boolean[] getRWFlags() {
        // The flag array is taken from OSVS_Rw unchanged, so this class adds no reserved-word
        // logic of its own.
        return OSVS_Rw.getRWFlags();
    }

    public OSVS(final boolean no) {
        super(no, null, null);
    }
}
