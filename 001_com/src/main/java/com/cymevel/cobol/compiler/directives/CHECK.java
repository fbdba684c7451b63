/*
 * Defines the CHECK directive, which may be negated and belongs to the Init set. Its setValues
 * stores a list of four check directives in immediateSet, using their NO forms when CHECK itself
 * is negated, and applyOtherDirectives returns true.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class CHECK
extends BaseDirective {

    public static final String NAME = "CHECK";

    @Override
    public boolean isNoAllowed() { return true; }

    @Override
    public Set getSet() { return Set.Init; }

    @Override
    public boolean applyOtherDirectives() { return true; }

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (!isNo()) {
            immediateSet = "BOUND LINKCHECK PARAMCOUNTCHECK RECURSECHECK";
        }
        else {
            immediateSet = "NOBOUND NOLINKCHECK NOPARAMCOUNTCHECK NORECURSECHECK";
        }
    }

    public CHECK(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 40;
    }

    @Override
    public String getName() { return NAME; }

}
