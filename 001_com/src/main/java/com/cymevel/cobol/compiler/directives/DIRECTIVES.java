/*
 * Records the name of an additional directive file to load. setValues takes the name from the
 * first token after checking the parameter count against one, and getFileName returns it, so it is
 * null until setValues has run.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * {@literal}@COBOL-DIRECTIVES("fileName");
 *
 * fileName is used to load an additional directive file.
 */
public final class DIRECTIVES extends BaseDirective {

    /**
     * Directive name without value
     */
    public static final String NAME = "DIRECTIVES";

    private String fileName;

    @Override
    public void setValues() throws InvalidDirectiveException {

        // When the no flag is set, the value is never read and fileName stays null.
        if (isNo()) return;
        checkParameterCount(1);

        fileName = getTokenValue(0);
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

    public String getFileName() {
        return fileName;
    }

    public DIRECTIVES(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        // Fixed index 88 places this directive just before DIRECTIVESINCOMMENTS at 89.
        return 88;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
