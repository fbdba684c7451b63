/*
 * Parses TERMINATE with one or more report names, resolving each through pc.getReport and failing
 * on a missing name or an undeclared report. getCode writes, for each report in order, a try block
 * that calls terminate() on it, followed by the text Use.putDeclaratives appends for the report
 * file's selector.
 */
package com.veltera.compiler;

import java.util.List;
import java.util.Vector;

public class Terminate
extends Verb {

	private Vector reports = new Vector();

	public Terminate(Token keyWord, 
			Block parent, 
			Pcc pc, 
			TokenManager tm,
			Errors error)
	throws GeneralErrorException, 
	EndOfProgramException {
		super(keyWord, parent, pc, tm, error);

		Token name = tm.getToken();
		if (name.getToknum() != USERNAME) {
			throw new GeneralErrorException(
					E_IDENTIFIER_EXPECTED,
					S_S_ERROR,
					name,
					name.getWord(),
					error);
		}
		ReportDescriptor rd = pc.getReport(name);
		if (rd == null) {
			throw new GeneralErrorException(
					E_NOT_DECLARED,
					S_S_ERROR,
					name,
					name.getWord(),
					error);
		}

		reports.addElement(rd);
		// Names are read until the first token that is not USERNAME, which is pushed back for the
		// next statement.
		while ((name=tm.getToken()).getToknum() == USERNAME) {
			rd = pc.getReport(name);
			if (rd == null) {
				throw new GeneralErrorException(
						E_NOT_DECLARED,
						S_S_ERROR,
						name,
						name.getWord(),
						error);
			}
			reports.addElement(rd);
		}
		tm.ungetToken();
	}

	public void check()
	throws GeneralErrorException{
	}

	public String getCode() {
		StringBuffer s = new StringBuffer();
		ReportDescriptor rd;

		getCodeDebug(s);

		for (int i=0; i<reports.size(); i++) {
			rd = (ReportDescriptor)reports.elementAt(i);

			// True when pc.getDeclarative finds one for rd.fd.sel or any of declInput, declOutput,
			// declIO or declExtend is non-null; Use.putDeclaratives receives it.
			boolean declTerminate = pc.getDeclarative(rd.fd.sel) != null || 
					pc.declInput != null ||
					pc.declOutput != null ||
					pc.declIO != null ||
					pc.declExtend != null;
			s.append(parent.getIndent());
			s.append("try {");
			s.append(eol);
			s.append(parent.getIndent());
			s.append(rd.getName());
			s.append(".terminate();");
			Use.putDeclaratives(s, pc, rd.fd.sel, parent.getIndent(), declTerminate);
			s.append(eol);
		}
		getCodeDebugEnd(s);

		return s.toString();
	}

	public List getReports() {
		return reports;
	}
}
