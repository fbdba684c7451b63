/*
 * Defines the COBOL370 directive with an optional level of 1 or 2. Through IReservedWords, it
 * picks a reserved-word flag table according to that level.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * COBOL370[n], where n can be either 1 or 2. If the operand is omitted, 2 is used.
 */
public final class COBOL370
        extends BaseDirective
        implements IReservedWords {

    public static final String NAME = "COBOL370";

    private Integer level;
    /**
     * Starts at 1 and is overwritten by setValues: it becomes 0 when negated and the level
     * otherwise.
     */
    private int rwIndex = 1;


    @Override
    public boolean isNoAllowed() { return true; }

    @Override
    public Set getSet() { return Set.Init; }

    @Override
    public boolean hasParameters() { return true; }

    public static void setDefault(Directives defaultDirectives) throws InvalidDirectiveException {
        defaultDirectives.setDefault("NO" + NAME);
    }


    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            level = null;
            rwIndex = 0;
        }
        else {
            checkParameterCount(1);
            // A bare COBOL370 has no tokens and so gets level 2; rwIndex then becomes 2 and
            // getRWFlags uses the COBOL370_Rw2 table.
            level = getTokenCount() == 0 ? 2 : getTokenIntegerValue(0, 1, 2);
            rwIndex = level;
        }
    }

    public Integer getLevel() { return level; }

    public COBOL370(boolean no) {
        // Passes a second constructor argument, DBSPACE DBCS"3"; the other directives here pass
        // null in that position.
        super(no, "DBSPACE DBCS\"3\"", null);
    }

    @Override
    public int getIndex() {
        return 48;
    }

    @Override
    public String getName() { return NAME; }


    @Override
    public int  getRWIndex() { return rwIndex; }

    @Override
    public boolean[] getRWFlags() {
        switch (rwIndex) {
            case 1: return COBOL370_Rw1.getRWFlags();
            case 2: return COBOL370_Rw2.getRWFlags();
            // Any other index, such as 0 after a negated COBOL370, yields an empty flag array.
            default: return new boolean[0];
        }
    }



}
