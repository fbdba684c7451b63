/*
 * Parses the REPOSITORY directive's single quoted parameter into two flags, update and checking.
 * It splits the text on runs of spaces and reads the words as keyword and setting pairs. The NO
 * form is not allowed, and setDefault registers both flags as OFF.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * REPOSITORY"[ {update|checking} {on|off} ]...", default REPOSITORY"UPDATE OFF CHECKING OFF".
 */
public final class REPOSITORY extends BaseDirective {
    
    public static final String NAME = "REPOSITORY";
    private boolean update;
    private boolean checking;

    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return false;
    }

    @Override
    public void setValues()
            throws InvalidDirectiveException {
        
        checkParameterCount(1);
        
        // Splitting on one or more spaces lets words be separated by any run of blanks, e.g.
        // "UPDATE ON  CHECKING OFF" yields four words, giving update true and checking false.
        final String[] attrs = getTokenValue(0).split(" +");
        
        // An odd word count means some keyword lacks its ON or OFF setting, so the text is
        // rejected before any pairing is attempted.
        if(attrs.length%2 != 0) {
            throw Directives.invalidDirectiveException("Directive %s: %s", NAME, "'[ {update|checking} {on|off} ]...' expected.");
        }
        
        // Walks the words two at a time. A keyword given twice keeps its last setting, and a
        // keyword not given at all leaves its field unchanged.
        for(int i = 0; i < attrs.length; i+=2) {
            checkTokenValues(attrs[i], true, "UPDATE", "CHECKING");
            checkTokenValues(attrs[i+1], true, "ON", "OFF");
            
            if(attrs[i].equalsIgnoreCase("UPDATE")) {
                update = attrs[i+1].equalsIgnoreCase("ON");
            } else {
                checking = attrs[i+1].equalsIgnoreCase("ON");
            }
        }
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    public static void setDefault(final Directives directives)
            throws InvalidDirectiveException {

        directives.setDefault("REPOSITORY\"UPDATE OFF CHECKING OFF\"");
    }

    public REPOSITORY(final boolean no) {
        super(no, null, null);
    }

    public int getIndex() {
        return 0x106;
    }

    
    public String getName() {
        return NAME;
    }
    
    public boolean getUpdate() {
        return update;
    }
    
    public boolean getChecking() {
        return checking;
    }
}
