/*
 * Parses one report group entry of a report description from the token stream, checks it, and
 * emits Java source for it. The constructor reads an optional group name, then LINE, NEXT GROUP
 * and TYPE clauses up to the terminating token, packing positions into ints with flag bits, and
 * parses the following entries as ReportVariable children. check must run after parsing so the
 * control name can be resolved against the descriptor. getCode then writes the setter call into
 * the caller's buffer and returns declarations. setLine and setColumn keep a running line and
 * column position, with the width reported to the descriptor.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IReportGroup;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ReportGroup implements CobolToken, ErrorsNumbers, IReportGroup {
	public static final int TYPE_REPORT_HEADING=1;
	public static final int TYPE_PAGE_HEADING=2;
	public static final int TYPE_CONTROL_HEADING=3;
	public static final int TYPE_DETAIL=4;
	public static final int TYPE_CONTROL_FOOTING=5;
	public static final int TYPE_PAGE_FOOTING=6;
	public static final int TYPE_REPORT_FOOTING=7;
	
	public static final int LINE_MASK  =0x0fffffff; //MAX = 268435455;
	public static final int LINE_PLUS  =0x10000000;
	public static final int LINE_PAGE  =0x20000000;
	
	public final ReportDescriptor rd;
	private Pcc pc;
	private TokenManager tm;
	private Errors error;

	private int currColumn=1;
	private int currLine=1;

	private Token name;
	/**
	 * Number from the section's checkGroupName: 0 for the first group with this name, 1 for the
	 * second, and so on; getUnivoqueName uses it to keep names distinct.
	 */
	final int prog;
	final int type;
	private VariableName control;
	private int line;
	private int nextGroup;
	private Vector<ReportVariable> children=new Vector<ReportVariable>();
	Use use;
	
	public ReportGroup(ReportDescriptor rd,Token token,Pcc pc,TokenManager tm,Errors error) throws GeneralErrorException,EndOfProgramException {
		// The local collects the TYPE clause because the final field can be assigned only once,
		// after the loop. With no TYPE clause it stays 0, and getCode later throws
		// InternalErrorException.
		int type=0;
		Token last=null;
		Token t,t2;

		this.rd=rd;
		this.pc=pc;
		this.error=error;
		this.tm=tm;

		t=this.tm.getToken();
		// A token of kind 10009 is taken as the group name; otherwise it is pushed back so the
		// clause loop sees it, and the group is unnamed with prog 0.
		if (t.getToknum()==10009) {
			name=t;
		    prog=this.rd.repoSec.checkGroupName(name.getWord());
		} else {
			name=null;
			prog=0;
			this.tm.ungetToken();
		}
	    // Clauses may come in any order and may repeat; a later clause overwrites the earlier
	    // value, and any token outside the three clause kinds raises error 15.
	    while ((t=this.tm.getToken()).getToknum()!=10006) {
	    	switch (t.getToknum()) {
	    	case 564: // LINE clause
	    		// Up to two optional leading tokens are skipped before the value.
	    		t2=this.tm.getToken();
	    		if (t2.getToknum()==601)
	    			t2=this.tm.getToken();
	    		if (t2.getToknum()==544)
	    			t2=this.tm.getToken();
	    		if (t2.getToknum()==594) {
	    			t2=this.tm.getToken();
	    			if (t2.getToknum()==628)
	    				line=LINE_PAGE|1;
	    			else
	    				throw new ExpectedFoundException(t2,this.error,"PAGE");
		    		break;
	    		}
	    		boolean plus=false;
	    		if (t2.getToknum()==636) {
	    			plus=true;
	    			t2=this.tm.getToken();
	    		}
	    		// Only an integer literal is accepted. A relative value takes no page suffix,
	    		// while an absolute one may be followed by the page suffix, optionally preceded by
	    		// token 612, which adds LINE_PAGE. When no suffix follows, the extra token is
	    		// pushed back.
	    		if (Token.isIntLit(t2)) {
	    			if (plus)
	    				line=LINE_PLUS|(int)t2.longValue();
	    			else {
		    			line=(int)t2.longValue();
		    			last=this.tm.getToken();
		    			if (last.getToknum()==612||last.getToknum()==594) {
		    				if (last.getToknum()==612) {
		    					t2=this.tm.getToken();
		    					if (t2.getToknum()!=594)
		    						throw new ExpectedFoundException(t2,this.error,"NEXT");
		    				}
		    				t2=this.tm.getToken();
		    				if (t2.getToknum()!=628)
		    					throw new ExpectedFoundException(t2,this.error,"PAGE");
			    			line|=LINE_PAGE;
		    			} else
		    				this.tm.ungetToken();
	    			}
	    		} else
	    			throw new GeneralErrorException(22,4,t2,t2.getWord(),this.error);
	    		break;
	    	case 594: // NEXT GROUP clause
	    		last=this.tm.getToken();
	    		if (!last.getWord().equals("GROUP"))
	    			throw new ExpectedFoundException(last,this.error,"GROUP");
	    		last=this.tm.getToken();
	    		if (last.getToknum()==544)
	    			last=this.tm.getToken();
	    		// Unlike LINE, the bare page form here depends on the LINE clause already read: a
	    		// relative line is copied with LINE_PAGE added, otherwise LINE_PAGE|1 is stored. A
	    		// LINE clause written after NEXT GROUP is not seen at this point.
	    		if (last.getToknum()==594) {
	    			t2=this.tm.getToken();
	    			if (t2.getToknum()==628) {
	    				if ((line & LINE_PLUS)!=0)
	    					nextGroup=line|LINE_PAGE;
	    				else
	    					nextGroup=LINE_PAGE|1;
	    			} else
	    				throw new ExpectedFoundException(t2,this.error,"PAGE");
	    			break;
	    		}
	    		plus=false;
	    		if (last.getToknum()==636) {
	    			plus=true;
	    			last=this.tm.getToken();
	    		}
	    		if (Token.isIntLit(last)) {
	    			if (plus)
	    				nextGroup=LINE_PLUS|(int)last.longValue();
	    			else {
		    			nextGroup=(int)last.longValue();
		    			t2=this.tm.getToken();
		    			if (t2.getToknum()==612||t2.getToknum()==594) {
		    				if (t2.getToknum()==612) {
		    					t2=this.tm.getToken();
		    					if (t2.getToknum()!=594)
		    						throw new ExpectedFoundException(t2,this.error,"NEXT");
		    				}
		    				t2=this.tm.getToken();
		    				if (t2.getToknum()!=628)
		    					throw new ExpectedFoundException(t2,this.error,"PAGE");
		    				nextGroup|=LINE_PAGE;
		    			} else
		    				this.tm.ungetToken();
	    			}
	    		} else
	    			throw new GeneralErrorException(22,4,last,last.getWord(),this.error);
    			break;
	    	case 807: // TYPE clause
	    		last=this.tm.getToken();
	    		if (last.getToknum()==544)
	    			last=this.tm.getToken();
	    		// A two-character word is matched as an abbreviation such as RH or DE. Longer
	    		// forms are recognised by token kind, and three of them need a second token to
	    		// pick heading or footing.
	    		String s=last.getWord();
	    		if (s.length()==2) {
	    			if (s.equals("RH"))
		    			type=TYPE_REPORT_HEADING;
	    			else if (s.equals("RF"))
		    			type=TYPE_REPORT_FOOTING;
	    			else if (s.equals("PH"))
		    			type=TYPE_PAGE_HEADING;
	    			else if (s.equals("PF"))
		    			type=TYPE_PAGE_FOOTING;
	    			else if (s.equals("CH"))
		    			type=TYPE_CONTROL_HEADING;
	    			else if (s.equals("CF"))
		    			type=TYPE_CONTROL_FOOTING;
	    			else if (s.equals("DE"))
		    			type=TYPE_DETAIL;
	    			else
	    				throw new UnexpectedTokenException(last,error);
	    		} else {
		    		switch (last.getToknum()) {
		    		case 403:
			    		type=TYPE_DETAIL;
			    		break;
		    		case 628:
		    			last=this.tm.getToken();
		    			if (last.getToknum()==510)
		    	    		type=TYPE_PAGE_HEADING;
		    			else if (last.getToknum()==492)
		    	    		type=TYPE_PAGE_FOOTING;
		    			else
		    				throw new UnexpectedTokenException(last,error);
			    		break;
		    		case 683:
		    			last=this.tm.getToken();
		    			if (last.getToknum()==510)
		    	    		type=TYPE_REPORT_HEADING;
		    			else if (last.getToknum()==492)
		    	    		type=TYPE_REPORT_FOOTING;
		    			else
		    				throw new UnexpectedTokenException(last,error);
			    		break;
		    		case 372:
		    			last=this.tm.getToken();
		    			if (last.getToknum()==510)
		    	    		type=TYPE_CONTROL_HEADING;
		    			else if (last.getToknum()==492)
		    	    		type=TYPE_CONTROL_FOOTING;
		    			else
		    				throw new UnexpectedTokenException(last,error);
		    			break;
		    		default:
		    			throw new UnexpectedTokenException(last,error);
		    		}
	    		}
	    		
	    		// Page heading and footing groups are rejected with error 187 when the
	    		// descriptor's pageLimit is 0; a page footing is also rejected when its footing
	    		// value is 0.
	    		if (rd.pageLimit==0 && (type==TYPE_PAGE_FOOTING || type==TYPE_PAGE_HEADING))
	    			throw new GeneralErrorException(187,4,last,last.getWord(),this.error);
	    		
	    		if (rd.footing==0 && type==TYPE_PAGE_FOOTING)
	    			throw new GeneralErrorException(187,4,last,last.getWord(),this.error);
	    		
	    		// Control groups may name a control variable. Token 486 leaves control null, a
	    		// name token is pushed back and parsed as a VariableName, and anything else is an
	    		// error.
	    		if (type==TYPE_CONTROL_HEADING || type==TYPE_CONTROL_FOOTING) {
	    			last=this.tm.getToken();
	    			if (last.getToknum()!=486) {
		    			if (last.getToknum()==10009) {
			    			this.tm.ungetToken();
				    		control=VariableName.get(this.tm,this.error);
				    		if (control==null)
				    			throw new SyntaxErrorException(last,last.getWord(),this.error);
				    	} else
		    				throw new UnexpectedTokenException(last,error);
	    			}
	    		}
	    		break;
	    	default:
    			throw new GeneralErrorException(15,4,t,t.getWord(),this.error);
	    	}
	    }
	    this.type=type;
    	// Following entries become children while the next token is of kind 10002 with a value
    	// above 1. The token that stops the loop is pushed back afterwards for the caller.
    	while ((t2=this.tm.getToken()).getToknum()==10002 && t2.longValue()>1) {
    		this.tm.ungetToken();
	    	children.add(new ReportVariable(this.rd,this,this.pc,this.tm,this.error));
    	}
    	this.tm.ungetToken();
	}
	
	/**
	 * Sums the physical lengths of the children that carry a VariableDeclaration; children without
	 * one add nothing, so an empty group gives 0.
	 */
	int getDataMapSize() {
		int len=0;
		for (Iterator<ReportVariable> i = children.iterator();i.hasNext();) {
			VariableDeclaration vd=i.next().getCobVar();
			if (vd!=null)
				len+=vd.getPhisicLen();
		}
		return len;
	}
	/**
	 * Builds a fixed-column text record: "*>", then the name's FLN padded by fillNum to nine
	 * places and the name, cut at 72 characters and space-filled to 73. Next come an empty
	 * nine-place number field, the total length, "RD", and a flag that is G when any child has a
	 * VariableDeclaration and E otherwise, space-filled to column 119. Each such child then
	 * appends its own line. name must be non-null here.
	 */
	StringBuffer getLineDatamap() {
		StringBuffer sb=new StringBuffer("*>");
		String n=""+name.getFLN();
		VariableDeclaration.fillNum(sb,9-n.length());
		sb.append(n+" "+name.getWord());
		if (sb.length()>72)
			sb.delete(72,sb.length());
		VariableDeclaration.fillSpace(sb,73-sb.length());
		n="";
		VariableDeclaration.fillNum(sb,9-n.length());
		sb.append(n+" ");
		int len=0;
		String global="E";
		for (Iterator<ReportVariable> i = children.iterator();i.hasNext();) {
			VariableDeclaration vd=i.next().getCobVar();
			if (vd!=null) {
				len+=vd.getPhisicLen();
				global="G";
			}
		}
		n=""+len;
		VariableDeclaration.fillNum(sb,9-n.length());
		sb.append(n+" RD "+global+"   ");
		VariableDeclaration.fillSpace(sb,72+47-sb.length());
		sb.append("      ");
		sb.append(eol);
		for (Iterator<ReportVariable> i = children.iterator();i.hasNext();) {
			VariableDeclaration vd=i.next().getCobVar();
			if (vd!=null)
				vd.getLineDatamap(sb,"RD","  ");
		}
		return sb;
	}

	/**
	 * The control variable is resolved through pc and must be one of the descriptor's controls,
	 * else error 185; the children are then checked from last to first.
	 */
	public void check() throws GeneralErrorException {
		if (control!=null) {
			control.check(pc);
			if (!rd.isControl(control))
				throw new GeneralErrorException(185,4,control.name,control.name.getWord(),error);
		}
		for (int i=children.size()-1;i>=0;i--)
			children.elementAt(i).check();
	}

	/**
	 * Emits a ReportGroup constructor call. With a Use attached it passes this plus the id numbers
	 * of the handler paragraph and of the last paragraph in its section; otherwise it passes no
	 * arguments.
	 */
	private void newCode(StringBuffer sb) {
		sb.append("new ReportGroup (");
		if (use!=null) {
			sb.append("this,");
			sb.append(use.parag.getIdNumber());
			sb.append(",");
			sb.append(use.parag.getLastParagraphInSameSection().getIdNumber());
		}
		sb.append(")");
	}
	/**
	 * Argument list shared by all setter calls: the named field or an inline constructor, then
	 * line in decimal and nextGroup in hex.
	 */
	private void stdargs(StringBuffer sb) {
		if (name!=null)
			sb.append(getUnivoqueName());
		else
			newCode(sb);
		sb.append(",");
		sb.append(line);
		sb.append(",0x");
		sb.append(Integer.toHexString(nextGroup));
	}
	public Token getName() {
		return name;
	}
	/**
	 * Returns null for an unnamed group; otherwise the name token's code with $prog appended for
	 * repeats, so a second group with the same name gets $1.
	 */
	public String getUnivoqueName() {
		String s;
		if (name==null)
			s=null;
		else {
			s=name.getCode();
			if (prog!=0)
				s=s+"$"+prog;
		}
		return s;
	}
	
	/**
	 * Produces two outputs: the descriptor's setter call goes into sb, while the returned string
	 * holds the field declaration for a named group plus whatever each child returns. Children
	 * write into sb in declaration order, after the group's own call.
	 */
	public String getCode(StringBuffer sb) {
		StringBuffer code=new StringBuffer();
		if (name!=null) {
			code.append("   ReportGroup ");
			code.append(getUnivoqueName());
			code.append(" = ");
			newCode(code);
			code.append(";");code.append(eol);
		}
		sb.append(rd.getName());
		switch (type) {
		case TYPE_REPORT_HEADING:
			sb.append(".setReportHeading(");
			stdargs(sb);
			break;
		case TYPE_REPORT_FOOTING:
			sb.append(".setReportFooting(");
			stdargs(sb);
			break;
		case TYPE_PAGE_HEADING:
			sb.append(".setPageHeading(");
			stdargs(sb);
			break;
		case TYPE_PAGE_FOOTING:
			sb.append(".setPageFooting(");
			stdargs(sb);
			break;
		case TYPE_DETAIL:
			sb.append(".setDetail(");
			stdargs(sb);
			break;
		case TYPE_CONTROL_HEADING:
			sb.append(".setControlHeading(");
			stdargs(sb);
			// Control groups pass the control variable's code as an extra argument, or null when
			// none was named.
			sb.append(",");
			if (control!=null)
				sb.append(control.getCode());
			else
				sb.append("null");
			break;
		case TYPE_CONTROL_FOOTING:
			sb.append(".setControlFooting(");
			stdargs(sb);
			sb.append(",");
			if (control!=null)
				sb.append(control.getCode());
			else
				sb.append("null");
			break;
		default:
			throw new InternalErrorException("REPORT VAR TYPE UNKNOWN "+type);
		}
		sb.append(");");
		sb.append(eol);
		for (int i=0;i<children.size();i++)
			code.append(children.elementAt(i).getCode(sb));
		return code.toString();
	}
	
	/**
	 * The column only moves right, and the descriptor length is set to one less than the current
	 * column; col 10 after column 4 gives length 9. A non-positive col changes nothing and returns
	 * true.
	 */
	boolean setColumn(int col) {
		if (col>0) {
			if (col>currColumn)
				currColumn=col;
			rd.setLen(currColumn-1);
			return false;
		}
		return true;
	}
	public int getColumn() {
		return currColumn;
	}
	boolean setLine(int l) {
		if (l < 0)
			return true;
		if ((l & LINE_PLUS)>0) {
			if ((l&LINE_MASK)>0) {
				currLine+=(l&LINE_MASK);
				currColumn=1;
			}
		} else if ((l & LINE_PAGE)>0) {
			currColumn=1;
			if ((l&LINE_MASK)>0) {
				currLine=(l&LINE_MASK);
			} else
				return true;
		} else {
			if (l>0) {
				if (l>currLine) {
					currLine=l;
					currColumn=1;
				}
			} else
				return true;
		}
		return false;
	}
	/**
	 * Returns the children vector itself, so changes made through the list reach the group.
	 */
	public List<ReportVariable> getChildren() {
		return children;
	}
	public ReportDescriptor getReportDescriptor() {
		return rd;
	}
	public int getType() {
		return type;
	}
	public int getLine() {
		return line;
	}
	public int getNextGroup() {
		return nextGroup;
	}
	public Use getUse() {
		return use;
	}
	public VariableName getControl() {
		return control;
	}
}
