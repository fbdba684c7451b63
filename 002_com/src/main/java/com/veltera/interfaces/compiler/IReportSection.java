/*
 * Report section bounded by first and last tokens, holding a Vector of report descriptors; lookups
 * by name token can throw Exception.
 */
package com.veltera.interfaces.compiler;

import java.util.Vector;

public interface IReportSection {
	
	public Vector getRdList();
	public IToken getFirstToken();
	public IToken getLastToken();
	public IReportGroup getDetail(IToken name) throws Exception;
	public IReportGroup getReportGroup(IToken name) throws Exception;
	public IReportDescriptor getReport(IToken name) throws Exception;
}
