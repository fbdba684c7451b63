/*
 * Turns one encoding keyword into a Codepage. setValues requires exactly one token and maps it to
 * a SourceEncodings constant. ANSI and OEM take the platform's active code pages from
 * NativeCodepage, UTF8 maps to 1208, and UTF16 and UTF16P both map to 1200. setDefault registers
 * ANSI as the default, and getCodepage returns what the last setValues stored.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Codepage;
import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>SOURCEENCODING class.</p>
 */
public final class SOURCEENCODING extends BaseDirective{
    /**
     * <p>Constructor for SOURCEENCODING.</p>
     *
     * @param enabled a boolean
     */
    public SOURCEENCODING(boolean enabled) {
        super(enabled, null, null);
    }

    /** {@inheritDoc} */
    @Override
    public void setValues() throws InvalidDirectiveException{
        checkParameterCount(1);
        // Each of the five constants has its own case in the switch below.
        final SourceEncodings encoding = getEnumValue(0, true, SourceEncodings.class);
        String name = getTokenValue(0).replace("-", "").toUpperCase();

        // An exception from the native code page calls or from the Codepage constructor is
        // rethrown as an InvalidDirectiveException with the directive name and the original
        // message.
        try {
            switch (encoding) {
                case ANSI:
                    codepage = new Codepage(NativeCodepage.GetACP());
                    break;
                case OEM:
                    codepage = new Codepage(NativeCodepage.GetOEMCP());
                    break;
                case UTF8:
                    codepage = new Codepage(1208);
                    break;
                // Both UTF-16 variants share code page 1200.
                case UTF16:
                case UTF16P:
                    codepage = new Codepage(1200);
                    break;
            }
        } catch (Exception e){
            throw Directives.invalidDirectiveException("Directive %s: %s", NAME, e.getMessage());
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
        return Set.No;
    }

    /** {@inheritDoc} */
    @Override
    public int getIndex() {
        return 286;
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
    public static void setDefault(Directives d) throws InvalidDirectiveException {
        // The default text uses the hyphenated spelling, giving SOURCE-ENCODING"ANSI".
        d.setDefault("SOURCE-ENCODING" + "\"" + SourceEncodings.ANSI + "\"");
    }

    /**
     * <p>Getter for the field <code>codepage</code>.</p>
     *
     * @return a {@link com.cymevel.cobol.compiler.Codepage} object
     */
    public Codepage getCodepage() {
        return codepage;
    }

    /**
     * Stays null until setValues assigns it.
     */
    private Codepage codepage;

    public static final String NAME = "SOURCEENCODING";

    public enum SourceEncodings {
        ANSI,
        OEM,
        UTF8,
        UTF16,
        UTF16P
    }
}
