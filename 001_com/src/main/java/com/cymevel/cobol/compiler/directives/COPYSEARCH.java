/*
 * Selects one of three behaviors, MF, RM or RM_EXPANDED, from a single parameter resolved through
 * getEnumValue against the Behavior enum. The default registration chooses MF.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class COPYSEARCH extends BaseDirective
{
    /**
     * Passed as Behavior.class to getEnumValue in setValues. The default text MF matches the first
     * constant.
     */
    public enum Behavior {
        MF,
        RM,
        RM_EXPANDED
    }

    public static final String NAME = "COPYSEARCH";
    private Behavior behavior;

    @Override
    public void setValues() throws InvalidDirectiveException
    {
        checkParameterCount(1);
        behavior = getEnumValue(0, true, Behavior.class);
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
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException
    {
        directives.setDefault("COPYSEARCH\"MF\"");
    }

    public Behavior getBehavior()
    {
        // Null until setValues runs, because the field has no initializer.
        return behavior;
    }

    public COPYSEARCH(boolean isNo)
    {
        super(isNo, null, null);
    }

    @Override
    public int getIndex()
    {
        return 68;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

}
