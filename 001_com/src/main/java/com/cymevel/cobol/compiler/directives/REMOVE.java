/*
 * Collects the words named by the REMOVE directive into rwList in normalised form, after checking
 * each one against ReservedWordsList. initialize creates the list, setValues fills it from this
 * directive's tokens, and merge folds another REMOVE's list into it, so both rely on initialize
 * having run first.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.util.ArrayList;

public final class  REMOVE extends BaseDirective {
	public final static String NAME = "REMOVE";

	@Override
	protected void initialize() {
		rwList = new ArrayList<>();
	}

	@Override
	public void setValues() throws InvalidDirectiveException {
		checkParameterCount(1, Integer.MAX_VALUE);
		for (int i = 0; i < getTokenCount(); i++) {
			String s = getTokenValue(i);
			// A token that is not a reserved word aborts with an exception naming it; words added
			// before it stay in the list.
			if (!ReservedWordsList.rwExists(s))
				throw Directives.invalidDirectiveException("Directive %s: '%s' not a reserved word.", NAME, s);
			rwList.add(ReservedWordsList.normalize(s));
		}
	}

	@Override
	protected boolean merge(Phase phase,
			BaseDirective directive) {
		// The other directive is cast to REMOVE, so it must be one. Example: the list A, B merged
		// with B, C becomes A, B, C, keeping first-seen order.
		for (String s : ((REMOVE) directive).rwList)
			if (!rwList.contains(s))
				rwList.add(s);
		return true;
	}

	private ArrayList<String> rwList;

	/**
	 * Returns the list itself, so changes a caller makes show up in this directive.
	 */
	public ArrayList<String> getRwList() {
		return rwList;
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

	public REMOVE(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 260;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
