/*
 * Defines the CLIST directive, which may be negated and takes an optional destination parameter.
 * setValues stores that destination, and getOutput turns it into an output file name for a source
 * file. Once initialisation is over, merge lets a later setting change only the on/off state.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.io.File;
import java.io.IOException;

public final class CLIST
        extends BaseDirective {

    public static final String NAME = "CLIST";

    private static final String DEFAULT_EXT = ".clean";

    private String destination;

    @Override
    public boolean isNoAllowed() { return true; }

    @Override
    public Set getSet() { return Set.Any; }

    /**
     * Without a parameter the directive may be set anywhere; with one it is restricted to Set.No.
     * @param immediateParentPhase
     * @throws InvalidDirectiveException
     */
    @Override
    public void checkSetLegal(Phase immediateParentPhase) throws InvalidDirectiveException {

        // With no tokens the directive may be set in any phase; giving a destination parameter
        // restricts it to Set.No.
        super.checkSetLegal(immediateParentPhase, getTokenCount() == 0 ? Set.Any : Set.No);
    }

    @Override
    public boolean hasParameters() { return true; }

    @Override
    public void setValues() throws InvalidDirectiveException {
        // Both the negated form and a bare CLIST with no tokens leave the destination empty.
        if (isNo() || getTokenCount() == 0)
            destination = "";
        else {
            checkParameterCount(1);
            destination = getTokenValue(0);
        }
    }

    @Override
    protected boolean merge(Phase phase, BaseDirective atLineDirective) {
        // From AfterInit onward, only the NO flag of the later directive is taken, so the
        // destination chosen earlier is kept; before that phase, merging is refused by returning
        // false.
        if (phase.compareTo(Phase.AfterInit) >=0) {
            this.isNo = atLineDirective.isNo();
            return true;
        }

        return false;
    }

    public String getOutput (File source) throws IOException {
        return getDestinationFileName(source, destination, DEFAULT_EXT);
    }

    public static void setDefault(Directives defaultDirectives) throws InvalidDirectiveException {
        defaultDirectives.setDefault("NO" + NAME);
    }

    public String getDestination() { return destination; }

    public CLIST(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 44;
    }

    @Override
    public String getName() { return NAME; }
}
