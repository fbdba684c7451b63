/*
 * Parses the report section header and every report description after it, then checks them, looks
 * up reports and groups by name, and emits their code. The constructor requires the section token,
 * tolerates a missing terminator with a warning, and builds one ReportDescriptor per following
 * token of kind 664. It passes itself so groups can number duplicate names through checkGroupName.
 * Lookups scan all descriptors and raise error 36 when a name matches more than once.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IReportSection;
import com.veltera.interfaces.compiler.IToken;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public class ReportSection implements CobolToken,ErrorsNumbers,IReportSection {
	private Pcc pc;
	private TokenManager tm;
	private Errors error;
	
	/**
	 * Descriptors in parse order; check, getCode and the lookups walk it from last to first.
	 */
	private Vector rdList=new Vector();
	/**
	 * Maps each group name to a one-element counter array that checkGroupName increments in place.
	 */
	private Hashtable allGroups=new Hashtable();
	
	private Token firstToken;
	private Token lastToken;
	
	public ReportSection(Pcc pc,TokenManager tm,Errors error) throws GeneralErrorException,EndOfProgramException {
		Token t=null;
		
		this.pc=pc;
		this.error=error;
		this.tm=tm;
		
		firstToken=t=this.tm.getToken();
		if (t.getToknum()==708) {
			// A missing terminator after the section token is reported with error 188 at level 3
			// and the token is pushed back, so parsing continues.
			if (this.tm.getToken().getToknum()!=10006) {
				error.print(188,3,t,"'.'");
				this.tm.ungetToken();
			}
			while ((t=this.tm.getToken()).getToknum()==664) {
				rdList.add(new ReportDescriptor(this,t,pc,tm,error));
			}
			this.tm.ungetToken();
		} else
			throw new UnexpectedTokenException(t,this.error);
		// The token that ended the loop, which has already been pushed back for the next parser.
		lastToken=t;
		
		this.pc.addImport("import com.veltera.report.*;");
	}

	/**
	 * Each descriptor is checked, and a name already seen among later descriptors raises error 91.
	 * A GeneralErrorException stops work only on its own descriptor, and the loop carries on.
	 */
	void check() {
		HashSet hs=new HashSet();
		int i;
		for (i=rdList.size()-1;i>=0;i--) {
			ReportDescriptor rd=(ReportDescriptor)rdList.elementAt(i);
			try {
				rd.check();
				if (!hs.add(rd.getName()))
					throw new GeneralErrorException(91,4,rd.getTokenName(),"RD",error);
			} catch (GeneralErrorException e) {
			}
		}
	}
	
	/**
	 * Only Token implementations are accepted; any other IToken is rejected with
	 * IllegalArgumentException.
	 */
	public ReportDescriptor getReport(IToken t) throws GeneralErrorException {
		if (!(t instanceof Token))
			throw new IllegalArgumentException(""+t);
		return getReport((Token)t);
	}
	/**
	 * Returns null when no descriptor has the word as its report name.
	 */
	public ReportDescriptor getReport(Token t) throws GeneralErrorException {
		ReportDescriptor rd,ret=null;
		String s=t.getWord();
		for (int i=rdList.size()-1;i>=0;i--) {
			rd=(ReportDescriptor)rdList.elementAt(i);
			if (s.equals(rd.reportName.getWord())) {
				if (ret==null)
					ret=rd;
				else
					throw new GeneralErrorException(36,4,t,t.getWord(),error);
			}
		}

		return ret;
	}

	public ReportGroup getReportGroup(IToken t) throws GeneralErrorException {
		if (!(t instanceof Token))
			throw new IllegalArgumentException(""+t);
		return getReportGroup((Token)t);
	}
	/**
	 * Asks each descriptor for the group; null means none has it.
	 */
	public ReportGroup getReportGroup(Token t) throws GeneralErrorException {
		ReportGroup rg,ret=null;
		for (int i=rdList.size()-1;i>=0;i--) {
			if ((rg=((ReportDescriptor)rdList.elementAt(i)).getReportGroup(t))!=null)
				if (ret==null)
					ret=rg;
				else
					throw new GeneralErrorException(36,4,t,t.getWord(),error);
		}
		return ret;
	}

	public ReportGroup getDetail(IToken t) throws GeneralErrorException {
		if (!(t instanceof Token))
			throw new IllegalArgumentException(""+t);
		return getDetail((Token)t);
	}
	public ReportGroup getDetail(Token t) throws GeneralErrorException {
		ReportGroup rg,ret=null;
		for (int i=rdList.size()-1;i>=0;i--) {
			if ((rg=((ReportDescriptor)rdList.elementAt(i)).getDetail(t))!=null)
				if (ret==null)
					ret=rg;
				else
					throw new GeneralErrorException(36,4,t,t.getWord(),error);
		}
		return ret;
	}

	public String getCode(StringBuffer sb) {
		StringBuffer ret=new StringBuffer();
		ret.append("/* class = [" + getClass().getName() + "] */"+eol);
		for (int i=rdList.size()-1;i>=0;i--)
			ret.append(((ReportDescriptor)rdList.elementAt(i)).getCode(sb));
		return ret.toString();
	}

	/**
	 * The first use of a name returns 0 and stores a counter; later uses return 1, 2 and so on,
	 * across all descriptors in the section.
	 */
	int checkGroupName(String groupName) {
		int prog;
		int[] counter=(int[])allGroups.get(groupName);
		if (counter==null) {
			prog=0;
			allGroups.put(groupName,counter=new int[1]);
		} else
			prog=++counter[0];
		return prog;
	}

	public Vector getRdList() {
		return rdList;
	}
	public Token getFirstToken() {
		return firstToken;
	}
	public Token getLastToken() {
		return lastToken;
	}
}
