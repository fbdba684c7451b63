/*
 * Declares MAXMSG, which takes one integer parameter as a line count for getLines, or sets it to
 * null for the NO form; getTokenIntegerValue is called here without limits.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class MAXMSG extends BaseDirective{
    public static final String NAME = "MAXMSG";

    private Integer lines;

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            // NOMAXMSG leaves lines null, so callers of getLines must treat null as the off case.
            lines = null;
        }else {
            checkParameterCount(1);
            lines = getTokenIntegerValue(0);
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
    public Set getSet() {
        return Set.Any;
    }

    @Override
    public int getIndex() {
        return 193;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The default text is hyphenated as MAX-MSG"30", which sets thirty lines.
        directives.setDefault("MAX-MSG" + "\"30\"");
    }

    public Integer getLines() {
        return lines;
    }

    public MAXMSG(boolean cmdLine) {
        super(cmdLine, null, null);
    }
}
