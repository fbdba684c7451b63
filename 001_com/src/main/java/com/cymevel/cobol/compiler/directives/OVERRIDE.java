/*
 * Collects reserved-word renames. Each OVERRIDE directive names an existing reserved word and a
 * replacement that must not itself be reserved, and the pair is stored in rwMap in normalized
 * form. Parameters are parsed as quoted tokens joined by an equals sign. When directives merge,
 * their maps are combined into one.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.util.HashMap;

public final class OVERRIDE extends BaseDirective {

    public final static String NAME = "OVERRIDE";

    private HashMap<String, String> rwMap;

    @Override
    protected void initialize() {
        // rwMap is created here, and setValues and merge both write into it without checking for
        // null.
        rwMap = new HashMap<>();
    }

    @Override
    protected String parseTokensImpl(String params) {
        return super.parseQuotedTokensWithEqualChar(params);
    }

    public OVERRIDE(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 229;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void setValues() throws InvalidDirectiveException {
        // Exactly two tokens are required: the existing reserved word, then its replacement.
        checkParameterCount(2);

        String oldKw = getTokenValue(0);
        if (!ReservedWordsList.rwExists(oldKw)) {
            throw Directives.invalidDirectiveException("Directive %s: '%s' not a reserved word.", NAME, oldKw);
        }

        String newKw = getTokenValue(1);
        if (ReservedWordsList.rwExists(newKw)) {
            throw Directives.invalidDirectiveException("Directive %s: '%s' is a reserved word.", NAME, newKw);
        }

        // Both words are stored normalized, so lookups must use normalized forms too.
        rwMap.put(ReservedWordsList.normalize(oldKw), ReservedWordsList.normalize(newKw));
    }

    @Override
    protected boolean merge(Phase phase, BaseDirective bd2) {
        // putAll copies bd2's pairs over this map, so when the same old word appears in both, the
        // replacement from bd2 wins.
        rwMap.putAll(((OVERRIDE) bd2).rwMap);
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

    /**
     * Gets the map of all reserved words overridden by OVERRIDE directive.
     *
     * @return the map.
     */
    public HashMap<String, String> getRwMap() {
        return rwMap;
    }
}
