/*
 * Declares SEQCHK, a parameterless switch with a NO form that defaults to NOSEQCHK and is placed
 * in the Any set rather than Init.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class SEQCHK extends BaseDirective
{
	public static final String NAME = "SEQCHK";

	@Override
	public boolean isNoAllowed()
	{
		return true;
	}

	@Override
	public Set getSet()
	{
		return Set.Any;
	}

	public static void setDefault(Directives dirs) throws InvalidDirectiveException
	{
		dirs.setDefault("NOSEQCHK");
	}

	public SEQCHK(boolean isNo)
	{
		// Passes NORESEQ as the second base argument, where the other switches in this package
		// pass null.
		super(isNo, "NORESEQ", null);
	}

	@Override
	public int getIndex()
	{
		return 275;
	}

	@Override
	public String getName()
	{
		return NAME;
	}
}
