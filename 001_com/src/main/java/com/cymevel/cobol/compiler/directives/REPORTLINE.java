/*
 * Parses the REPORT-LINE directive into an optional maximum length. The NO form clears it to null,
 * the positive form reads one integer parameter, and setDefault registers the hyphenated spelling
 * with 256.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * REPORT-LINE"n"|NOREPORTLINE, default REPORT-LINE"256".
 */
public final class REPORTLINE extends BaseDirective {

    public static final String NAME = "REPORTLINE";
    /**
     * Null whenever the NO form is in effect, so callers of getMaxLength must allow for null
     * rather than unboxing blindly.
     */
    private Integer maxLength;

    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public void setValues()
            throws InvalidDirectiveException {

        if (isNo()) {
            maxLength = null;
            return;
        }
        
        // The parameter count is checked before token 0 is read as an integer.
        checkParameterCount(1);
        
        maxLength = getTokenIntegerValue(0);
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(final Directives directives)
            throws InvalidDirectiveException {

        directives.setDefault("REPORT-LINE\"256\"");
    }

    public REPORTLINE(final boolean no) {
        super(no, null, null);
    }

    public int getIndex() {
        return 0x105;
    }

    
    public String getName() {
        return NAME;
    }
    
    public Integer getMaxLength() {
        return maxLength;
    }
}
