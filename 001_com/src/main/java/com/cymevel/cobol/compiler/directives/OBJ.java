/*
 * Holds the OBJ directive, which either takes one parameter giving a file name or has a NO form
 * that sets the name to null. It belongs to the Any set, and its default text is OBJ followed by
 * an empty quoted value.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class OBJ extends BaseDirective {
    public static final String NAME = "OBJ";

    private String fileName;

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            fileName = null;
        } else {
            checkParameterCount(1);

            // Token 0 is kept as raw text, so the name is null only in the NO form.
            fileName = getTokenValue(0);
        }
    }

    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public BaseDirective.Set getSet() {
        return Set.Any;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault(NAME + "\"\"");
    }

    public String getFileName() {
        return fileName;
    }

    public OBJ(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 212;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
