/*
 * Collects named constants from CONSTANT directives into a map keyed by the upper-cased name.
 * parseTokensImpl splits the bare name off the option text before the base tokenizer sees the
 * rest. setValues then checks the token count and decides whether the value is absent, a quoted
 * string or a parenthesized integer. merge folds another instance's map into this one, so a later
 * definition of a name overwrites an earlier one.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CONSTANT extends BaseDirective
{
    public static final String NAME = "CONSTANT";
    // Leading constant name: everything up to the first space, parenthesis or quote
    private static final Pattern constantName = Pattern.compile("^[^ (\"]+");
    /**
     * Created by initialize. A value is null for a name given without a value, a String for a
     * quoted value, and the integer read from parentheses otherwise.
     */
    private HashMap<String, Object> constants;

    @Override
    protected void initialize()
    {
        constants = new HashMap<>();
    }

    @Override
    protected String parseTokensImpl(String options) throws InvalidDirectiveException
    {
        Matcher matcher = constantName.matcher(options);
        if (matcher.find())
        {
            // Example: for the options MYNAME"abc" the name token is MYNAME, and the remaining
            // text "abc" goes to the base parser as the second token.
            tokens.add(options.substring(matcher.start(), matcher.end()));
            options = options.substring(matcher.end()).trim();
        }
        return super.parseTokensImpl(options);
    }

    @Override
    public void setValues() throws InvalidDirectiveException
    {
        if (getTokenCount() == 0)
        {
            throw Directives.invalidDirectiveException("Directive %s: You must specify a name for this constant.", NAME);
        }

        // Upper-casing makes myname and MYNAME the same key. A first token starting with a quote
        // or parenthesis can arise only when the pattern found no leading name, because a matched
        // name cannot contain those characters.
        String name = tokens.get(0).toUpperCase();
        if (name.startsWith("\"") || name.startsWith("("))
        {
            throw Directives.invalidDirectiveException("Directive %s: Invalid constant name '%s'.", NAME, name);
        }

        switch (getTokenCount())
        {
            case 1:
                addConstant(name, null);
                break;
            case 2:
                String value = tokens.get(1);
                if (value.startsWith("\""))
                {
                    addConstant(name, getTokenValue(1));
                }
                else if (value.startsWith("("))
                {
                    addConstant(name, getTokenIntegerValue(1));
                }
                else
                {
                    throw Directives.invalidDirectiveException("Directive %s: Invalid constant value '%s'.", NAME, value);
                }
                break;
            default:
                throw Directives.invalidDirectiveException("Directive %s: Only one value is allowed.", NAME);
        }
    }

    public void addConstant(String name, Object value)
    {
        constants.put(name, value);
    }

    @Override
    protected boolean merge(Phase phase, BaseDirective actual)
    {
        // putAll replaces any name already present with the incoming value. The cast assumes the
        // other directive is also a CONSTANT.
        constants.putAll(((CONSTANT)actual).getConstants());
        return true;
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

    /**
     * Returns the live map rather than a copy, so callers see later merges.
     */
    public HashMap<String, Object> getConstants()
    {
        return constants;
    }

    public CONSTANT(boolean isNo)
    {
        super(isNo, null, null);
    }

    @Override
    public int getIndex()
    {
        return 60;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

}
