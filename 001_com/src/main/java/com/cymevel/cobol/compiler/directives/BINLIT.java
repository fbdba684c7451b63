/*
 * Defines the BINLIT directive, which carries exactly one parameter naming a literal type and
 * cannot take a NO prefix. setValues parses that parameter into a LiteralType, which
 * getLiteralType then returns.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class BINLIT
    extends BaseDirective
{
    public static final String NAME = "BINLIT";

    /**
     * Holds null until setValues has completed.
     */
    private LiteralType literalType;

    @Override
    public void setValues() throws InvalidDirectiveException
    {
        // Checks the parameter count against 1 before index 0 is read as an enum value.
        checkParameterCount(1);

        literalType = getEnumValue(0, true, LiteralType.class);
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

    public static void setDefault(Directives directives)
            throws InvalidDirectiveException
    {
        // The default text spells NUMERIC in capitals while the constant is Numeric, so the match
        // depends on getEnumValue.
        directives.setDefault("BINLIT(NUMERIC)");
    }

    public LiteralType getLiteralType()
    {
        return literalType;
    }

    public BINLIT(boolean activated)
    {
        super(activated, null, null);
    }

    @Override
    public int getIndex()
    {
        return 24;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

    public enum LiteralType
    {
        Numeric,
        Boolean,
        ;
    }
}
