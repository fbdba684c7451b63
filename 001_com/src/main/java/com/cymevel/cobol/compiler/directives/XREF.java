package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * Class for <b>XREF</b> directive.
 */
public final class XREF extends BaseDirective {

    /**
     * The bare name; with the "NO" prefix it gives the negated form used by setDefault.
     */
    public static final String NAME = "XREF";

    /**
     * Inits this directive.
     *
     * @param on When <code>true</code>, this directive is enabled.
     * When <code>false</code>, this directive is disabled.
     */
    public XREF(final boolean on) {
        // Passes "RESEQ" as the second constructor argument, while the other directives here pass
        // null. Its meaning is fixed by BaseDirective, which is defined elsewhere.
        super(on, "RESEQ", null);
    }

    /**
     * Sets <b>NOXREF</b> as the default.
     *
     * @param directives The application directives.
     * @throws InvalidDirectiveException
     */
    public static void setDefault(final Directives directives)
            throws InvalidDirectiveException {
        // Builds the string "NOXREF", so the directive is off unless it is set on explicitly.
        directives.setDefault("NO" + NAME);
    }

    @Override
    public int getIndex() {
        // A fixed index that must not change; XREF uses 320 and the directives after it use 321
        // and 322.
        return 320;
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
        // Unlike ZEROLENGTHFALSE and ZEROSEQ, which return Set.Any, this directive returns
        // Set.Init.
        return Set.Init;
    }

}
