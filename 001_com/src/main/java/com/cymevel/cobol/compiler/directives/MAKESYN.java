/*
 * Collects reserved-word synonym pairs for MAKESYN: each occurrence is tokenized by
 * parseQuotedTokensWithEqualChar, both words are checked against ReservedWordsList, and the
 * normalized pair is added to rwMap. merge folds the pairs from another MAKESYN into this one, so
 * getRwMap returns the accumulated mapping.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.util.HashMap;

public final class MAKESYN extends BaseDirective {
    public static final String NAME = "MAKESYN";

    private HashMap<String, String> rwMap;

    @Override
    protected void initialize() {
        // The map is created here rather than at its declaration, so setValues and merge depend on
        // initialize having run first.
        rwMap = new HashMap<>();
    }

    @Override
    protected String parseTokensImpl(String tokens) {
        return super.parseQuotedTokensWithEqualChar(tokens);
    }

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(2);

        String rw = getTokenValue(0);
        if (!ReservedWordsList.rwExists(rw))
            throw Directives.invalidDirectiveException("Directive %s: '%s' not a reserved word.", NAME, rw);

        String newRw = getTokenValue(1);
        if (!ReservedWordsList.rwExists(newRw))
            throw Directives.invalidDirectiveException("Directive %s: '%s' not a reserved word.", NAME, newRw);

        // Both words are normalized before they are stored, and a later pair with the same first
        // word replaces the earlier target.
        rwMap.put(ReservedWordsList.normalize(rw), ReservedWordsList.normalize(newRw));
    }

    @Override
    protected boolean merge(Phase phase, BaseDirective directive) {
        // Entries from the other directive overwrite same-keyed entries here, and true is returned
        // in every case.
        rwMap.putAll(((MAKESYN)directive).rwMap);
        return true;
    }

    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return false;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    @Override
    public int getIndex() {
        return 190;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Returns the live map, not a copy, so any changes a caller makes show up in this directive.
     */
    public HashMap<String, String> getRwMap() {
        return rwMap;
    }

    public MAKESYN(boolean cmdLine) {
        super(cmdLine, null, null);
    }
}
