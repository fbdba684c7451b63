/*
 * Holds a listing destination resolved with the .lst extension. Unlike JLIST it may be given
 * without a parameter. Which set rule applies depends on the parameter count, and a later
 * occurrence can be merged into this one. setValues turns the NO form or a bare LIST into an empty
 * destination.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.io.File;
import java.io.IOException;

public final class LIST extends BaseDirective {
    public static final String NAME = "LIST";
    private static final String DEFAULT_EXT = ".lst";

    private String destination;

    @Override
    public void checkSetLegal(Phase phase) throws InvalidDirectiveException {
        // A bare LIST is checked against Set.Any, while one with a destination is checked against
        // Set.No, overriding the rule that getSet reports.
        super.checkSetLegal(phase, getTokenCount() == 0 ? Set.Any : Set.No);
    }

    @Override
    public void setValues() throws InvalidDirectiveException {
        // An empty string covers both the NO form and a bare LIST, so getOutput always receives a
        // string.
        if (isNo || getTokenCount() == 0)
            destination = "";
        else {
            // Any tokens present must number exactly one.
            checkParameterCount(1);
            destination = getTokenValue(0);
        }
    }

    public String getOutput(File sourceFile) throws IOException {
        return getDestinationFileName(sourceFile, destination, DEFAULT_EXT);
    }

    @Override
    protected boolean merge(Phase phase, BaseDirective newOne) {
        // From AfterInit onward, by Phase order, only the newer directive's NO flag is copied and
        // the merge reports success. The existing destination is kept as it was. Earlier phases
        // return false and change nothing.
        if (phase.compareTo(Phase.AfterInit) >= 0) {
            isNo = newOne.isNo();
            return true;
        } else
            return false;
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
        directives.setDefault("NO" + NAME);
    }

    public String getDestination() {
        return destination;
    }

    public LIST(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 178;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
