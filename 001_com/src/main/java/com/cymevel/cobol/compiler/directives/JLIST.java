/*
 * Holds an output destination for a listing file. setValues fills the destination from the single
 * parameter, or empties it for the NO form. getOutput then resolves it against a source file with
 * the .jlst extension through the inherited helper. The default is the NO form, and Set.No is its
 * set rule.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.io.File;
import java.io.IOException;

public final class JLIST extends BaseDirective {
    public static final String NAME = "JLIST";
    private static final String DEFAULT_EXT = ".jlst";

    private String destination;

    @Override
    public void setValues() throws InvalidDirectiveException {
        // The NO form stores an empty string rather than null, so getOutput still passes a string
        // to the helper.
        if (isNo)
            destination = "";
        else {
            // When switched on, exactly one parameter is required, and its token value becomes the
            // destination unchanged.
            checkParameterCount(1);
            destination = getTokenValue(0);
        }
    }

    /**
     * Depends on setValues having run first; before that destination is null.
     */
    public String getOutput(File sourceFile) throws IOException {
        return getDestinationFileName(sourceFile, destination, DEFAULT_EXT);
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
        return Set.No;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NO" + NAME);
    }

    public String getDestination() {
        return destination;
    }

    public JLIST(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 170;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
