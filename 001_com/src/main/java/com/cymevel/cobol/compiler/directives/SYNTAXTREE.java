package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.io.File;
import java.io.IOException;

/**
 * A syntax tree in Xml or Dot format is written to an output file.
 * <p>
 * The parameters are the destination and an optional format (either Xml or Dot, Dot by default).
 */
public final class SYNTAXTREE extends BaseDirective {
    /**
     * <p>Constructor for SYNTAXTREE.</p>
     *
     * @param enabled a boolean
     */
    public SYNTAXTREE(boolean enabled) {
        super(enabled, null, null);
    }

    /** {@inheritDoc} */
    @Override
    public void setValues() throws InvalidDirectiveException{
        // Both the NO form and a bare SYNTAXTREE leave an empty destination and the Dot format.
        if (isNo() || getTokenCount() == 0) {
            destination = "";
            format = SyntaxFormats.Dot;
            return;
        }

        // One or two parameters: the destination, then an optional format name.
        checkParameterCount(1, 2);
        destination = getTokenValue(0);
        if (getTokenCount() == 1)
            format = SyntaxFormats.Dot;
        else
            format = getEnumValue(1, true, SyntaxFormats.class);
    }

    /**
     *
     * @param target target COBOL file.
     * @return the output file name, with the format as extension
     * @throws java.io.IOException if any.
     */
    public String getOutput(File target) throws IOException{
        // The extension is the lower-cased format name, so Dot gives .dot and Xml gives .xml.
        return getDestinationFileName(target, destination, "." + format.toString().toLowerCase());
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasParameters() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isNoAllowed() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public Set getSet() {
        return Set.No;
    }

    /** {@inheritDoc} */
    @Override
    public int getIndex() {
        return 299;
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
        d.setDefault("NO" + NAME);
    }

    /**
     * <p>Getter for the field <code>destination</code>.</p>
     *
     * @return a {@link java.lang.String} object
     */
    public String getDestination(){
        return destination;
    }

    /**
     * <p>Getter for the field <code>format</code>.</p>
     *
     * @return a {@link com.cymevel.cobol.compiler.directives.SYNTAXTREE.SyntaxFormats} object
     */
    public SyntaxFormats getFormat(){
        return format;
    }

    private String destination;
    private SyntaxFormats format;

    public static final String NAME = "SYNTAXTREE";

    public enum SyntaxFormats {
        Xml,
        Dot
    }
}
