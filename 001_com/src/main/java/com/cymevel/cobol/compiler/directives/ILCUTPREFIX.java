/*
 * Keeps a list of upper-cased prefixes that grows as the directive is repeated. setValues adds one
 * prefix per occurrence, or empties the list for a bare NO form. merge folds another instance's
 * prefixes in through the same addPrefix routine, so every entry passes through one upper-casing
 * and duplicate check. The list is created in initialize, and the default is NOILCUTPREFIX.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.util.ArrayList;

/**
 * <p>
 * Holds a list of prefixes, stored in upper case without duplicates.<br>
 * The directive can be repeated to add more prefixes; the NO form without parameters clears the list.
 * </p>
 */
public final class ILCUTPREFIX extends BaseDirective {

    public static final String NAME = "ILCUTPREFIX";

    /**
     * Holds upper-cased entries in insertion order without duplicates; the list is created in
     * initialize.
     */
    private ArrayList<String> prefixes;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize() {
        // A fresh empty list, so addPrefix and getPrefixes never see null.
        prefixes = new ArrayList<String>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValues() throws InvalidDirectiveException {
        // A NO form with no token empties the whole list and needs no parameter.
        if (isNo() && getTokenCount() == 0) {
            prefixes.clear();
            return;
        }

        // Each occurrence carries exactly one prefix.
        checkParameterCount(1);
        addPrefix(getTokenValue(0));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean merge(Phase phase, BaseDirective directive) {
        // The cast assumes merge only receives another ILCUTPREFIX.
        ILCUTPREFIX cp = (ILCUTPREFIX) directive;

        // Entries are added one at a time through addPrefix, so the merged list keeps no
        // duplicates. For example, merging [A, B] into [B, C] gives [B, C, A].
        for (String s : cp.prefixes) {
            addPrefix(s);
        }

        return true;
    }

    /**
     * Upper-cases with the default locale and compares after that, so "abc" and "ABC" count as the
     * same prefix. Returns true only when an entry was added.
     */
    private Boolean addPrefix(String p) {
        String prefix = p.toUpperCase();

        // ArrayList.contains is a linear scan, which keeps insertion order without a separate set.
        if (!prefixes.contains(prefix)) {
            prefixes.add(prefix);
            return true;
        } else {
            return false;
        }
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
        return Set.Init;
    }

    /**
     * Gets prefixes.
     *
     * @return Value of prefixes.
     */
    public ArrayList<String> getPrefixes() {
        // Returns the internal list itself, so a caller who modifies it changes this directive's
        // state.
        return prefixes;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOILCUTPREFIX");
    }

    public ILCUTPREFIX(boolean set) {
        super(set, null, null);
    }

    @Override
    public int getIndex() {
        return 147;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
