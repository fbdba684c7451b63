/*
 * Reads one numeric character code from 0 through 255, converts it to a char and stores it. A code
 * is rejected when it lands on one of the PICTURE symbols listed in the switch. The default
 * registration passes the code as quoted text.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class CURRENCYSIGN extends BaseDirective
{
    public static final String NAME = "CURRENCYSIGN";
    private char currency;

    @Override
    public void setValues() throws InvalidDirectiveException
    {
        checkParameterCount(1);
        // The cast keeps the code's value. For example, 57 becomes '9' and 42 becomes '*', and
        // both are rejected below.
        char value = (char)getTokenIntegerValue(0, 0, 255);
        switch (value)
        {
            case '9':
            case 'A':
            case 'B':
            case 'P':
            case 'S':
            case 'V':
            case 'X':
            case 'Z':
            case '*':
            case '+':
            case '-':
            case ',':
            case '.':
            case '0':
            case '/':
            case 'E':
                // The list holds upper-case letters only, so a lower-case code such as 97 ('a')
                // falls through to the default branch and is accepted.
                throw Directives.invalidDirectiveException("Directive %s: Invalid value '%s'. You cannot specify a valid PICTURE clause symbol.", getName(), value);
            default:
                currency = value;
                break;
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
        return false;
    }

    @Override
    public Set getSet()
    {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException
    {
        directives.setDefault("CURRENCY-SIGN\"36\"");
    }

    public char getCurrency()
    {
        // Holds '\0' until setValues runs, because the field has no initializer.
        return currency;
    }

    public CURRENCYSIGN(boolean isNo)
    {
        super(isNo, null, null);
    }

    @Override
    public int getIndex()
    {
        return 70;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

}
