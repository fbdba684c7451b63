package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * {@literal}@COBOL-NODIRECTIVES-IN-COMMENTS;
 *
 * Controls whether to process directives that are specified as comments (specified by “*>”).
 * The default is NODIRECTIVES-IN-COMMENTS.
 */
public final class DIRECTIVESINCOMMENTS extends BaseDirective {

    /**
     * Directive name without value
     */
    public static final String NAME = "DIRECTIVESINCOMMENTS";

    /**
     * Both the plain form and the NO form are valid, which lets the NO default below be
     * overridden.
     */
    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Any;
    }

    /**
     * Installs the NO form so that directives written inside comments are ignored unless this
     * directive is turned on.
     */
    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NODIRECTIVES-IN-COMMENTS");
    }

    public DIRECTIVESINCOMMENTS(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        // Fixed index, following DIRECTIVES at 88.
        return 89;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
