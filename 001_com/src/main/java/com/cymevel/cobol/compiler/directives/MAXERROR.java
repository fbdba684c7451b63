/*
 * Parses MAXERROR into an error-count limit and a CompilerMessageSeverity: its one parameter holds
 * a count and an optional severity letter separated by spaces, and the NO form raises the count to
 * Integer.MAX_VALUE. getCount and getSeverity expose the result.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.CompilerMessageSeverity;
import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class MAXERROR extends BaseDirective {
    public static final String NAME = "MAXERROR";

    private Integer count;
    private CompilerMessageSeverity severity;

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            // NOMAXERROR, which is the default, leaves severity untouched, so on a fresh object
            // the severity is null.
            count = Integer.MAX_VALUE;
        }else {
            checkParameterCount(1);
            // The single token is split on runs of spaces: "10 W" gives ["10","W"], count 10 and
            // severity W, while "5" gives count 5 and falls back to severity F.
            String[] ss = getTokenValue(0).split(" +");
            if (ss.length > 2)
                throw Directives.invalidDirectiveException("Directive %s: %s", NAME, "'count [severity]' expected.");

            count = getTokenIntegerValue(ss[0]);

            if (ss.length == 1) {
                severity = CompilerMessageSeverity.F;
            } else {
                // The letter is checked against F, I, W, E and S before the switch, and the letter
                // S maps to severity C, not to an S constant.
                checkTokenValues(ss[1], true, new String[]{"F", "I", "W", "E", "S"});
                switch (ss[1].toUpperCase()) {
                    case "F":
                        severity = CompilerMessageSeverity.F;
                        break;
                    case "I":
                        severity = CompilerMessageSeverity.I;
                        break;
                    case "W":
                        severity = CompilerMessageSeverity.W;
                        break;
                    case "E":
                        severity = CompilerMessageSeverity.E;
                        break;
                    case "S":
                        severity = CompilerMessageSeverity.C;
                        break;
                }
            }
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
        return Set.Init;
    }

    @Override
    public int getIndex() {
        return 192;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NO" + "MAX-ERROR");
    }

    public Integer getCount() {
        return count;
    }

    public CompilerMessageSeverity getSeverity() {
        return severity;
    }

    public MAXERROR(boolean cmdLine) {
        super(cmdLine, null, null);
    }
}
