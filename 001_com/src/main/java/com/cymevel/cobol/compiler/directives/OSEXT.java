/*
 * Represents the OSEXT compiler directive, which must be written with a parameter, cannot be
 * negated with NO, and stores its first token as an extension string; getExtension returns null
 * until setValues has run.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class OSEXT extends BaseDirective
{
    public static final String NAME = "OSEXT";
    private String extension;


    @Override
    public int getIndex() {
        return 226;
    }

    @Override
    public String getName() {
        return NAME;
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
    public void setValues() throws InvalidDirectiveException {
        // The count check runs before token 0 is read, so the extension is taken only from a
        // directive that passed it.
        checkParameterCount(1);
        extension = getTokenValue(0);
    }

    @Override
    public Set getSet() {
        return Set.Any;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The default text is OSEXT"ext", the name followed directly by a quoted value with no
        // space.
        directives.setDefault(NAME + "\"ext\"");
    }

    public String getExtension() {
        return extension;
    }


    public OSEXT(final boolean no) {
        super(no, null, null);
    }
}
