package com.veltera.compiler;

/**
 * The Java names of the SQL communication area items (from the SQLCA copy) that generated ESQL
 * code passes to the runtime. With -jjms and capitalized names they are named as
 * MSVariableGenerator names them.
 */
public class SQLCA {
	public final String SQLCA;
	public final String SQLCODE;
	public final String SQLERRD;
	public final String SQLERRMC;
	public final String SQLWARN0;

	public SQLCA(boolean ms, boolean sqlcaCopyFound, boolean capitalizeNames) {
		SQLCA = name("SQLCA", ms, sqlcaCopyFound, capitalizeNames);
		SQLCODE = name("SQLCODE", ms, sqlcaCopyFound, capitalizeNames);
		SQLERRD = name("SQLERRD", ms, sqlcaCopyFound, capitalizeNames);
		SQLERRMC = name("SQLERRMC", ms, sqlcaCopyFound, capitalizeNames);
		SQLWARN0 = name("SQLWARN0", ms, sqlcaCopyFound, capitalizeNames);
	}

	private static String name(String item, boolean ms, boolean copyFound, boolean capitalizeNames) {
		// Capitalized -jjms names take the form MSVariableGenerator gives declarations. Otherwise
		// hyphens get the same replacement as other COBOL names.
		if (ms && capitalizeNames) {
			return MSVariableGenerator.getDeclUnivoqueName(item, 0);
		}
		return item.replace('-', Pcc.hyphenRepl);
	}
}
