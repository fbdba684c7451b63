/*
 * Holds the NSYMBOL directive, whose one required parameter is parsed into the nested SymbolTypes
 * enum, either DBCS or National. It has no NO form, belongs to the Init set, and defaults to DBCS.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class NSYMBOL extends BaseDirective {
    public final static String NAME = "NSYMBOL";
    private SymbolTypes symbolType;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);

        symbolType = getEnumValue(0, true, SymbolTypes.class);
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
    public BaseDirective.Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // Concatenating SymbolTypes.DBCS uses the enum's toString, which is the constant name
        // because it is not overridden, giving NSYMBOL"DBCS".
        directives.setDefault(NAME + "\"" + SymbolTypes.DBCS + "\"");
    }

    public SymbolTypes getSymbolType() {
        return symbolType;
    }

    public NSYMBOL(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 209;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public enum SymbolTypes {
        DBCS,
        National
    }
}
