package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.compiler.SourceFormat;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>SOURCEFORMAT class.</p>
 */
public final class SOURCEFORMAT extends BaseDirective{
    /**
     * <p>Constructor for SOURCEFORMAT.</p>
     *
     * @param enabled a boolean
     */
    public SOURCEFORMAT(boolean enabled) {
        super(enabled, null, null);
    }

    /** {@inheritDoc} */
    @Override
    public void setValues() throws InvalidDirectiveException{
        checkParameterCount(1);
        // The token must name a SourceFormat constant.
        format = getEnumValue(0, true, SourceFormat.class);

        switch (format) {
            case FIXED:
                // FIXED uses 7 for the comment delimiter and 65 for the code delimiter; the others
                // leave the code delimiter at 0.
                commentDelimiter = 7;
                codeDelimiter = 65;
                break;
            case VARIABLE:
                commentDelimiter = 7;
                codeDelimiter = 0;
                break;
            case FREE:
                // FREE also queues NOMFCOMMENT, NORESEQ and NOSEQCHK, since it uses neither
                // delimiter.
                atEndSet = "NOMFCOMMENT NORESEQ NOSEQCHK";
                commentDelimiter = 0;
                codeDelimiter = 0;
                break;
            case TERMINAL:
                commentDelimiter = 0;
                codeDelimiter = 0;
                break;
        }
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
        return Set.Any;
    }

    /** {@inheritDoc} */
    @Override
    public int getIndex() {
        return 287;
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
        // FIXED is the default format, giving delimiters 7 and 65.
        d.setDefault(NAME + "\"FIXED\"");
    }

    /**
     * <p>Getter for the field <code>format</code>.</p>
     *
     * @return a {@link com.cymevel.cobol.compiler.SourceFormat} object
     */
    public SourceFormat getFormat(){
        return format;
    }

    /**
     * <p>Getter for the field <code>commentDelimiter</code>.</p>
     *
     * @return a int
     */
    public int getCommentDelimiter() {
        return commentDelimiter;
    }

    /**
     * <p>Getter for the field <code>codeDelimiter</code>.</p>
     *
     * @return a int
     */
    public int getCodeDelimiter() {
        return codeDelimiter;
    }

    private SourceFormat format;
    private int commentDelimiter;
    private int codeDelimiter;

    public static final String NAME = "SOURCEFORMAT";
}
