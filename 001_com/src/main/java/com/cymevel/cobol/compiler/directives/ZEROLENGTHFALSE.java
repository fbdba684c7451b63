package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * Class for <b>ZEROLENGTHFALSE</b> directive.
 */
public final class ZEROLENGTHFALSE extends BaseDirective {

    /**
     * The bare name; setDefault prefixes it with "NO" to make the default form.
     */
    public static final String NAME = "ZEROLENGTHFALSE";

    /**
     * Inits this directive.
     *
     * @param on When <code>true</code>, this directive is enabled.
     * When <code>false</code>, this directive is disabled.
     */
    public ZEROLENGTHFALSE(final boolean on) {
        // Both optional constructor arguments are null, unlike XREF, which passes "RESEQ".
        super(on, null, null);
    }

    /**
     * Sets <b>NOZEROLENGTHFALSE</b> as the default.
     *
     * @param directives The application directives.
     * @throws InvalidDirectiveException
     */
    public static void setDefault(final Directives directives)
            throws InvalidDirectiveException {
        // Builds "NOZEROLENGTHFALSE", so the directive is off unless it is set on explicitly.
        directives.setDefault("NO" + NAME);
    }

    @Override
    public int getIndex() {
        // A fixed index that must not change; it lies between XREF at 320 and ZEROSEQ at 322.
        return 321;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Any;
    }

}
