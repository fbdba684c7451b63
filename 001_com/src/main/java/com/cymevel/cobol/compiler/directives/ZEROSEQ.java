package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * Class for <b>ZEROSEQ</b> directive.
 */
public final class ZEROSEQ extends BaseDirective {

    /**
     * The bare name; setDefault prefixes it with "NO" to make the default form.
     */
    public static final String NAME = "ZEROSEQ";

    /**
     * Inits this directive.
     *
     * @param on When <code>true</code>, this directive is enabled.
     * When <code>false</code>, this directive is disabled.
     */
    public ZEROSEQ(final boolean on) {
        // Both optional constructor arguments are null, unlike XREF, which passes "RESEQ".
        super(on, null, null);
    }

    /**
     * Sets <b>NOZEROSEQ</b> as the default.
     *
     * @param directives The application directives.
     * @throws InvalidDirectiveException
     */
    public static void setDefault(final Directives directives)
            throws InvalidDirectiveException {
        // Builds "NOZEROSEQ", so the directive is off unless it is set on explicitly.
        directives.setDefault("NO" + NAME);
    }

    @Override
    public int getIndex() {
        // A fixed index that must not change; it follows ZEROLENGTHFALSE at 321.
        return 322;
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
