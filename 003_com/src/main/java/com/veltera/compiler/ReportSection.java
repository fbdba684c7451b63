/*
 * Parses a report section header and the RD entries that follow it into ReportDescriptor objects.
 * It then serves lookups by report or group name across all of them, checks them and emits their
 * code. checkGroupName is called while groups are parsed, to number repeated group names. check
 * and getCode walk the descriptors from last to first.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IReportSection;
import com.veltera.interfaces.compiler.IToken;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public class ReportSection implements CobolToken,ErrorsNumbers,IReportSection{
	private Pcc pc;
	private TokenManager tm;
	private Errors error;
    
	private Vector rdList=new Vector();
	/**
	 * Maps each group name to a one-element int array holding its latest occurrence number.
	 */
	private Hashtable allGroups=new Hashtable();
    
	private Token firstToken,lastToken;

	public ReportSection(Pcc pc,TokenManager tm,Errors e) throws GeneralErrorException, EndOfProgramException {
		Token tk;
		this.pc=pc;
		this.error=e;
		this.tm=tm;
		firstToken=tk=this.tm.getToken();
		switch(tk.getToknum()) {
		case SECTION:
			// A missing period after SECTION is reported as an error, and the token is pushed back
			// so that parsing goes on.
			if(this.tm.getToken().getToknum()!=DOT) {
				error.print(E_PERIOD_ASSUMED,S_R_ERROR,tk,"'.'");
				this.tm.ungetToken();
			}
			tk=this.tm.getToken();
			// Descriptors are read while the next token is RD. The first other token is pushed
			// back and kept as lastToken.
			while(tk.getToknum()==RD) {
				rdList .add(new ReportDescriptor(this,tk,pc,tm,e));
				tk=this.tm.getToken();
			}
			this.tm.ungetToken();
			lastToken=tk;
			this.pc.addImport("import com.veltera.report.*;");
			break;
		default:
			throw new UnexpectedTokenException(tk,error);
		}	
	}	
    
	void check() {
		// Every descriptor is checked and a repeated report name is flagged. Catching the
		// exception for each descriptor lets the remaining descriptors still be checked.
		HashSet<Object> hs=new HashSet<>();
		for(int i=rdList.size()-1;i>=0;i--) 
			try {
				ReportDescriptor rd=(ReportDescriptor)rdList.elementAt(i);
				rd.check();
				if(!hs.add(rd.getName()))
					throw new GeneralErrorException(E_DUPLICATE_STATEMENT,S_S_ERROR,rd.getTokenName(), "RD",error);
            } catch(GeneralErrorException ex) { }
	}

    public ReportDescriptor getReport(IToken t) throws GeneralErrorException {
        // Only Token instances are accepted; any other IToken gives IllegalArgumentException.
        if(!(t instanceof Token)) throw new IllegalArgumentException(""+t);
        return getReport((Token)t);
    }
	public ReportDescriptor getReport(Token name) throws GeneralErrorException {
		// Returns null when no descriptor has this name, and raises an ambiguity error when more
		// than one has it. getReportGroup and getDetail apply the same rule to the groups found in
		// each descriptor.
		ReportDescriptor ret=null; 
		String n=name.getWord();
		for(int i=rdList.size()-1;i>=0;i--) {
			ReportDescriptor rd=(ReportDescriptor)rdList.elementAt(i);
			if(n.equals(rd.reportName.getWord())) {
				if(ret!=null)
					throw new GeneralErrorException(E_AMBIGUOUS,S_S_ERROR,name,name.getWord(),error);
				ret=rd;
			}
		}
		return ret;
	}

    public ReportGroup getReportGroup(IToken t) throws GeneralErrorException {
        if(!(t instanceof Token)) throw new IllegalArgumentException(""+t);
        return getReportGroup((Token)t);
    }
	public ReportGroup getReportGroup(Token name) throws GeneralErrorException {
		ReportGroup ret=null; 
		for(int i=rdList.size()-1;i>=0;i--) {
			ReportDescriptor rd=(ReportDescriptor)rdList.elementAt(i);
			ReportGroup rg=rd.getReportGroup(name);
			if(rg!=null) {
				if(ret!=null)
					throw new GeneralErrorException(E_AMBIGUOUS,S_S_ERROR,name,name.getWord(),error);
				ret=rg;
			}
		}
		return ret;
	}
	
    public ReportGroup getDetail(IToken t) throws GeneralErrorException {
        if(!(t instanceof Token)) throw new IllegalArgumentException(""+t);
        return getDetail((Token)t);
    }
    public ReportGroup getDetail(Token rgName) throws GeneralErrorException {
		ReportGroup ret=null; 
		for(int i=rdList.size()-1;i>=0;i--) {
			ReportDescriptor rd=(ReportDescriptor)rdList.elementAt(i);
			ReportGroup rg=rd.getDetail(rgName);
			if(rg!=null) {
				if(ret!=null)
					throw new GeneralErrorException(E_AMBIGUOUS,S_S_ERROR,rgName,rgName.getWord(),error);
				ret=rg;
			}
		}
		return ret;
	}

	public String getCode(StringBuffer sb) {	
		StringBuffer ret=new StringBuffer();
		ret.append(tm.getCommentCode(firstToken,""));
		for(int i=rdList.size()-1;i>=0;i--) {
			ReportDescriptor rd=(ReportDescriptor)rdList.elementAt(i);
			ret.append(rd.getCode(sb));
		}
		return ret.toString();
	}
	
	int checkGroupName(String w) {
		// The first use of a name returns 0 and each repeat returns the next number (1, 2, ...).
		// The counter is held in a mutable array so it can be increased in place.
		int count;
		int i[]=(int[])allGroups.get(w);
		if(i==null) {
			count=0;
			allGroups.put(w,i=new int[] {count});
		} else {
			count=++i[0];
		}
		return count;
	}
	
	public Vector getRdList() { return rdList; }
	public Token getFirstToken() { return firstToken; }
	public Token getLastToken() { return lastToken; }

}
