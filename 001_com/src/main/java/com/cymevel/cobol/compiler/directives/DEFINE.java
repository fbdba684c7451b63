/*
 * Collects DEFINE directives into a map from upper-cased variable name to a value that is null, a
 * string, a boolean or an integer. parseTokensImpl splits the leading name off the option text
 * before the base tokenizer handles the rest, setValues validates the tokens and stores one entry,
 * and merge folds another DEFINE's entries into this one.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The DEFINE compiler directive.
 *
 */
public final class DEFINE extends BaseDirective {

    /**
     * Represents the DEFINE compiler NAME.
     */
    public static final String NAME = "DEFINE";

    private static final Pattern variableName;

    static {
        // Matches the run of characters before the first space, opening parenthesis or double
        // quote, so for MYVAR(5) the name token is MYVAR and (5) is left for the base parser.
        variableName = Pattern.compile("^[^ (\"]+");
    }

    private HashMap<String, Object> defines;

    @Override
    protected void initialize() {
        defines = new HashMap<>();
    }

    @Override
    protected String parseTokensImpl(String optionStr) throws InvalidDirectiveException {
        final Matcher var = variableName.matcher(optionStr);
        // If the text starts with a space, parenthesis or quote there is no match, no name token
        // is added and the whole text goes to the base parser.
        if (var.find()) {
            tokens.add(optionStr.substring(var.start(), var.end()));
            optionStr = optionStr.substring(var.end()).trim();
        }
        return super.parseTokensImpl(optionStr);
    }

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (getTokenCount() == 0) {
            throw Directives.invalidDirectiveException("Directive %s: You must specify a name for this variable.", NAME);
        }
        final String varName = tokens.get(0).toUpperCase();
        // A first token that starts with a quote or parenthesis means no bare name was found, so
        // it is rejected as a name.
        if (!varName.startsWith("\"") && !varName.startsWith("(")) {
            switch (getTokenCount()) {
                case 1: {
                    addVariable(varName, null);
                    break;
                }
                case 2: {
                    final String varVal = tokens.get(1);
                    if (varVal.startsWith("\"")) {
                        addVariable(varName, getTokenValue(1));
                    } else if (varVal.startsWith("(")) {
                        // A parenthesised value of true or false, in any letter case, becomes a
                        // Boolean; anything else in parentheses must parse as an integer.
                        if (getTokenValue(1).equalsIgnoreCase("true")) {
                            addVariable(varName, true);
                        } else if (getTokenValue(1).equalsIgnoreCase("false")) {
                            addVariable(varName, false);
                        } else {
                            addVariable(varName, getTokenIntegerValue(1));
                        }
                    } else {
                        throw Directives.invalidDirectiveException("Directive %s: Invalid variable value '%s'.", NAME, varVal);
                    }
                    break;
                }
                default: {
                    throw Directives.invalidDirectiveException("Directive %s: Only one value is allowed.", NAME);
                }
            }
        } else {
            throw Directives.invalidDirectiveException("Directive %s: Invalid variable name '%s'.", NAME, varName);
        }
    }

    public void addVariable(final String name, final Object value) {
        defines.put(name, value);
    }

    public void merge(final DEFINE define) {
        // Entries from the other directive overwrite entries of the same name here.
        defines.putAll(define.getDefines());
    }

    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return false;
    }

    @Override
    public Set getSet() {
        return Set.Any;
    }

    public HashMap<String, Object> getDefines() {
        return defines;
    }

    /**
     * Creates the directive.
     * @param isNo NO flag.
     */
    public DEFINE(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 84;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
