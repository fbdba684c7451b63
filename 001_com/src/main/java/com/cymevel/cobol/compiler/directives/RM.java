/*
 * Parses the RM directive into an optional behavior and, from it, a directive string stored in
 * immediateSet. NORM, plain RM or RM"BEEP", and RM"ANSI" each select one fixed string. It also
 * supplies reserved-word flags from RM_Rw and answers true to applyOtherDirectives.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * RM[{"ANSI"|"BEEP"}]|NORM, default NORM.
 * Each form sets a group of other directives immediately.
 */
public final class RM extends BaseDirective implements IReservedWords {

    public static final String NAME = "RM";
    private Behaviors behavior;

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
        	behavior = null;
        	// The NO form selects the TRUNC"ANSI", OPTIONAL-FILE, NORETRYLOCK, ALIGN"8 OPT" group.
        	// Because NORM is the registered default, this is the starting group.
        	this.immediateSet = "COMP-6\"2\" SEQUENTIAL\"RECORD\" TRUNC\"ANSI\" NOOLDINDEX OPTIONAL-FILE NORETRYLOCK ALIGN\"8 OPT\"";
            return;
        }

        checkMaxParams(1);

        // With no parameter, behavior stays null and is treated the same as BEEP below. Otherwise
        // the single parameter is matched against the Behaviors constants.
        behavior = getTokenCount() == 0 ? null : getEnumValue(0, true, Behaviors.class);
        // RM"ANSI" differs from plain RM only by leaving out DISPLAY"CRT". Both set NOTRUNC,
        // OLDINDEX, NOOPTIONAL-FILE and RETRYLOCK.
        if(behavior == null || behavior == Behaviors.Beep) {
        	this.immediateSet = "COMP-6\"1\" DISPLAY\"CRT\" SEQUENTIAL\"LINE\" NOTRUNC OLDINDEX NOOPTIONAL-FILE RETRYLOCK ALIGN\"2 FIXED\"";
        } else if(behavior == Behaviors.ANSI) {
        	this.immediateSet = "COMP-6\"1\" SEQUENTIAL\"RECORD\" NOTRUNC OLDINDEX NOOPTIONAL-FILE RETRYLOCK ALIGN\"2 FIXED\"";
        }
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(final Directives directives)
            throws InvalidDirectiveException {

        directives.setDefault("NORM");
        
    }

    public RM(final boolean no) {
        super(no, null, null);
    }

    public int getIndex() {
        return 0x10b;
    }

    
    public String getName() {
        return NAME;
    }
    
    public Behaviors getBehavior() {
        return behavior;
    }
    
    public static enum Behaviors {
        
        ANSI,
        
        Beep        
    }
    
    @Override
    public boolean[] getRWFlags() {
    	return RM_Rw.getRWFlags();
    }
    
    @Override
    public boolean applyOtherDirectives() {
        return true;
    }
}
