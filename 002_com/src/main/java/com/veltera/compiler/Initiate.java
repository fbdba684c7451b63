/*
 * Parses a list of report names, resolving each through pc.getReport, and emits one initiate call
 * per report. Each call passes the report file's select name and path code, then the line counter,
 * page counter and print switch names.
 */
package com.veltera.compiler;

import java.util.List;
import java.util.Vector;

public class Initiate extends Verb {
	private Vector reports = new Vector();
	
	public Initiate(Token tk, Block parent, Pcc pc,
			TokenManager tm, Errors error) throws GeneralErrorException,
			EndOfProgramException {
		super(tk, parent, pc, tm, error);
		Token t = tm.getToken();
		// At least one report name is required; a first token other than USERNAME raises an
		// identifier-expected error.
		if (t.getToknum() != USERNAME) 
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,S_S_ERROR,t, t.getWord(), error);
		ReportDescriptor r;
		if ((r = pc.getReport(t)) != null)
			reports.addElement(r);
		else 
			throw new GeneralErrorException(E_NOT_DECLARED,S_S_ERROR,t, t.getWord(), error);
		// Further names are read until a non-USERNAME token, which is pushed back for the next
		// statement; any name without a report declaration is an error.
		while((t = tm.getToken()).getToknum() == USERNAME) {
			if ((r = pc.getReport(t)) != null)
				reports.addElement(r);
			else 
				throw new GeneralErrorException(E_NOT_DECLARED,S_S_ERROR,t, t.getWord(), error);
		}
		tm.ungetToken();		
	}
	
	@Override
	public void check() throws GeneralErrorException {
	}

	@Override
	public String getCode() {
		StringBuffer  sb = new StringBuffer();
		getCodeDebug(sb);
		for (int i = 0; i < reports.size(); i++) {
			ReportDescriptor r = (ReportDescriptor)reports.elementAt(i);
			sb.append(parent.getIndent());
			sb.append(r.getName()); 
			sb.append(".initiate(");
			sb.append(r.fd.sel.getName()); 
			sb.append(",");
			sb.append(r.fd.sel.getPathCode()); 
			sb.append(",");
			sb.append(r.lineCnt.getUnivoqueName()); 
			sb.append(",");
			sb.append(r.pageCnt.getUnivoqueName()); 
			sb.append(",");
			sb.append(r.printSw.getUnivoqueName()); 
			sb.append(");");
			sb.append(eol);
		}
		getCodeDebugEnd(sb);
		return sb.toString();
	}

	public List getReports() {
		return reports;
	}
}
