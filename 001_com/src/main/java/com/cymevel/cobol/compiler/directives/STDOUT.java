package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Specifies where to send compiler messages.
 * <p>
 * The possible values are:
 * <p>
 * SYSOUT - the standard output, or the error stream when STDERR is set.
 * SYSERR - the error stream.
 * Any other value is used as the destination file name.
 */
public final class STDOUT extends BaseDirective {
    /**
     * <p>Constructor for STDOUT.</p>
     *
     * @param enabled a boolean
     */
    public STDOUT(boolean enabled) {
        super(enabled, null, null);
    }

    /** {@inheritDoc} */
    @Override
    public void setValues() throws InvalidDirectiveException {
        checkMaxParams(1);

        // No parameter leaves an empty destination, which matches neither keyword and goes to the
        // file branch.
        destination = getTokenCount() == 0 ? "" : getTokenValue(0);
    }

    /**
     *
     * @param target target COBOL file.
     * @param d a {@link com.cymevel.cobol.compiler.Directives} object
     * @return a stream for the configured destination
     * @throws java.io.IOException if any.
     */
    public PrintStream createStream(File target, Directives d) throws IOException{
        // SYSOUT and SYSERR match regardless of case; anything else is taken as a file name.
        if (destination.equalsIgnoreCase("SYSOUT"))
            return ((STDERR)d.getDirective(292)).isSet() ? System.err : System.out;
        else if (destination.equalsIgnoreCase("SYSERR"))
            return System.err;
        else
            return new PrintStream(getDestinationFileName(target, destination, DEFAULT_EXT));
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasParameters() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isNoAllowed() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public Set getSet() {
        return Set.No;
    }

    /** {@inheritDoc} */
    @Override
    public int getIndex() {
        return 293;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * <p>setDefault.</p>
     *
     * @param d a {@link com.cymevel.cobol.compiler.Directives} object
     * @throws com.cymevel.cobol.exceptions.InvalidDirectiveException if any.
     */
    public static void setDefault(Directives d) throws InvalidDirectiveException{
        d.setDefault(NAME + "\"SYSOUT\"");
    }

    /**
     * <p>Getter for the field <code>destination</code>.</p>
     *
     * @return a {@link java.lang.String} object
     */
    public String getDestination(){
        return destination;
    }

    private String destination;

    public static final String NAME = "STDOUT";
    private static final String DEFAULT_EXT = ".err";
}
