/*
 * Stores one path string given as the directive's only parameter. The NO form sets it back to
 * null. The default is the NO form, so the path stays null unless a value is given, and the
 * directive reports Set.No.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * <p>
 * Holds a path; the NO form clears it.
 * </p>
 */
public final class IDYSRCPATH extends BaseDirective {

    public static final String NAME = "IDYSRCPATH";

    private String path;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValues() throws InvalidDirectiveException {
        // The NO form returns before the parameter count check, so it takes no parameter and
        // leaves the path null.
        if (isNo()) {
            path = null;
            return;
        }

        checkParameterCount(1);
        // The token is stored exactly as given, with no case change. getPath can return null after
        // the NO form.
        path = getTokenValue(0);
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
     * Gets path.
     *
     * @return Value of path.
     */
    public String getPath() {
        return path;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOIDYSRCPATH");
    }

    public IDYSRCPATH(boolean set) {
        super(set, null, null);
    }

    @Override
    public int getIndex() {
        return 145;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
