/*
 * Parses an optional level of 1 or 2 in the same way as LIBRARIAN. It also records, in the
 * inherited immediateSet field, whether ANIM should be set at once. The NO form stores a null
 * count, and Set.Init is its set rule.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class LINECOUNT extends BaseDirective {
    public static final String NAME = "LINECOUNT";
    private Integer lineCount;

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo)
            lineCount = null;
        else {
            checkMaxParams(1);
            // A missing parameter means 2, so a bare LINECOUNT behaves like LINECOUNT"2".
            lineCount = (getTokenCount() == 0 ? 2 : getTokenIntegerValue(0, 1, 2));
            // Level 2 puts ANIM in immediateSet and level 1 clears it. The NO branch above leaves
            // immediateSet as it was.
            if (lineCount.intValue() == 2) {
                immediateSet = "ANIM";
            }
            else {
                immediateSet = null;
            }
        }
    }

    /**
     * Null means the NO form; otherwise the value is 1 or 2.
     */
    public Integer getLineCount() {
        return lineCount;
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
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOLINE-COUNT");
    }

    public LINECOUNT(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 175;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
