/*
 * Holds the maximum number of parallel jobs. The single parameter must lie between 0 and the
 * processor count, and 0 selects half the processors, rounded up. The default is JOBS"0", so the
 * automatic value applies unless one is given.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class JOBS extends BaseDirective {
    public static final String NAME = "JOBS";
    /**
     * Read once when the class loads, so it reflects the processors available at that moment.
     */
    private static final int MAX_VCORE = Runtime.getRuntime().availableProcessors();

    private Integer maxJobs;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);
        maxJobs = getTokenIntegerValue(0, 0, MAX_VCORE);
        // Zero means automatic: 8 processors give ceil(8/2.0) = 4, and 5 give ceil(2.5) = 3.
        if (maxJobs == 0)
            maxJobs = (int) Math.ceil(MAX_VCORE / 2.0);
    }

    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        // No NO form exists, which is why setValues has no isNo branch.
        return false;
    }

    @Override
    public Set getSet() {
        return Set.No;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault(NAME + "\"0\"");
    }

    public Integer getMaxJobs() {
        return maxJobs;
    }

    public JOBS(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 171;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
