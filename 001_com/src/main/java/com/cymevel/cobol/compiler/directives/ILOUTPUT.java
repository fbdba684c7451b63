package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>
 * Holds the output path; the default is the current directory and the NO form clears it.
 * </p>
 */
public final class ILOUTPUT extends BaseDirective {

    public static final String NAME = "ILOUTPUT";

    private String outputPath;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValues() throws InvalidDirectiveException {
        // The NO form sets the path to null even though the default is ".".
        if (isNo()) {
            outputPath = null;
            return;
        }

        checkParameterCount(1);
        outputPath = getTokenValue(0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasParameters() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isNoAllowed() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set getSet() {
        return Set.No;
    }

    /**
     * Gets outputPath.
     *
     * @return Value of outputPath.
     */
    public String getOutputPath() {
        return outputPath;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The default output path is ".", the current directory.
        directives.setDefault("ILOUTPUT\".\"");
    }

    public ILOUTPUT(boolean set) {
        super(set, null, null);
    }

    @Override
    public int getIndex() {
        return 149;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
