/*
 * Turns a numeric parameter into a set of key-compression suppressions. Each of the three low bits
 * of a value from 0 to 7 selects one Suppress constant. The NO form or a value of 0 leaves the set
 * empty, and the default is KEYCOMPRESS"0".
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.util.EnumSet;

public final class KEYCOMPRESS extends BaseDirective {
    public static final String NAME = "KEYCOMPRESS";

    public enum Suppress {
        DuplicateKeys,
        SameLeadingChars,
        TrailingSpaces
    }

    private EnumSet<Suppress> suppress;

    @Override
    protected void initialize() {
        // Starts the field as an empty set rather than null.
        suppress = EnumSet.noneOf(Suppress.class);
    }

    @Override
    public void setValues() throws InvalidDirectiveException {
        // Initialize/Clear
        suppress = EnumSet.noneOf(Suppress.class);

        // Only the non-NO form reads a parameter; the NO form keeps the set that was just cleared.
        if (!isNo) {
            checkParameterCount(1);
            // The range 0..7 covers exactly the three flag bits, so larger values are rejected
            // here instead of being silently masked.
            int val = getTokenIntegerValue(0, 0, 7);
            // Example: 5 (binary 101) adds DuplicateKeys and TrailingSpaces but not
            // SameLeadingChars; 7 adds all three.
            if ((val & 1) != 0)
                suppress.add(Suppress.DuplicateKeys);
            if ((val & 2) != 0)
                suppress.add(Suppress.SameLeadingChars);
            if ((val & 4) != 0)
                suppress.add(Suppress.TrailingSpaces);
        }
    }

    /**
     * Returns the field itself, so changes made by a caller change this directive's state.
     */
    public EnumSet<Suppress> getSuppress() {
        return suppress;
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
    public Set getSet() {
        return Set.Any;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault(NAME + "\"0\"");
    }

    public KEYCOMPRESS(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 173;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
