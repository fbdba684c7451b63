/*
 * Parses one report group entry of a report description (its optional name, then its LINE, NEXT
 * GROUP and TYPE clauses, then the numbered entries below it). It later turns that entry into
 * datamap listing lines, XML datamap fields and generated Java source. The constructor consumes
 * tokens up to the entry's period and builds one ReportVariable for each following entry whose
 * level number exceeds 1. check must run before getCode, because it validates the control name and
 * creates the line buffer that getCode emits. setColumn and setLine keep the running column and
 * line that the child entries advance while they are laid out.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IReportGroup;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ReportGroup implements CobolToken,ErrorsNumbers,IReportGroup {
	public static final int TYPE_REPORT_HEADING   =1;
    public static final int TYPE_PAGE_HEADING     =2;
    public static final int TYPE_CONTROL_HEADING  =3;
    public static final int TYPE_DETAIL           =4;
    public static final int TYPE_CONTROL_FOOTING  =5;
    public static final int TYPE_PAGE_FOOTING     =6;
    public static final int TYPE_REPORT_FOOTING   =7;

    public static final int LINE_MASK=0xfffffff;
    public static final int LINE_PLUS=0x10000000;
    public static final int LINE_PAGE=0x20000000;

    public final ReportDescriptor rd;
    
    private Pcc pc;
    private TokenManager tm;
    private Errors error;
    private int currColumn=1;
    private int currLine=1;
    
    private Token name;
    /**
     * Occurrence number of the group name across the whole report section. It is 0 for the first
     * group with that name and for unnamed groups, and getUnivoqueName appends it when it is
     * nonzero.
     */
    final int prog;
    final int type;
    private VariableName control;
    /**
     * Packed LINE and NEXT GROUP values; each is 0 when its clause is absent.
     */
    private int line;
    private int nextGroup;
    private Vector<ReportVariable> children=new Vector<>();
    /**
     * memory is created by check only when a LINE clause is present. use is not assigned in this
     * class; when set, it adds paragraph arguments to the generated constructor call.
     */
    VariableDeclaration memory;
    Use use;

    public ReportGroup(ReportDescriptor rd,Token reportName,Pcc pc,TokenManager tm,Errors e)
        throws GeneralErrorException,EndOfProgramException {
        this.rd=rd;
        this.pc=pc;
        this.error=e;
        this.tm=tm;
        Token tk=this.tm.getToken();
         // A leading user name names the group; any other token is pushed back so that the clause
         // loop sees it.
         if(tk.getToknum()==USERNAME ) {
             name=tk;
             prog=this.rd.repoSec.checkGroupName(name.getWord());
         } else {
             name=null;
             prog=0;
             this.tm.ungetToken();
         }
         
         int typeTmp=0;
         // Each pass handles one clause, and the loop ends at the entry's period. Any clause other
         // than LINE, NEXT GROUP or TYPE is rejected.
         while((tk=this.tm.getToken()).getToknum()!=DOT) {
        	 switch(tk.getToknum()) {
        	 case LINE:
        		 Token t=this.tm.getToken();
        	 	if(t.getToknum()==NUMBER) t=this.tm.getToken();
        	 	if(t.getToknum()==IS) t=this.tm.getToken();
        	 	if(t.getToknum()==NEXT) {
        	 		t=this.tm.getToken();
        	 		if(t.getToknum()!=PAGE)
            	 		throw new ExpectedFoundException(t,error,"PAGE");
	            	line=LINE_PAGE+1;
        	 		break;
         	 	}
	         	boolean plus=false;
	         	if(t.getToknum()==PLUS) {
	         		plus=true;
	         		t=this.tm.getToken();
	         	}
            	if(!Token.isIntLit(t))
            		throw new GeneralErrorException(E_INT_VALUE_EXPECTED, S_S_ERROR, t,t.getWord(),error);
            	line=t.longValue();
            	if(plus) line|=LINE_PLUS;
            	else {
            		// An absolute line may be followed by [ON] NEXT PAGE. Any other token is
            		// pushed back and left for the next pass of the clause loop.
            		t=this.tm.getToken();
            		if(t.getToknum()!=ON && t.getToknum()!=NEXT) {
            			this.tm.ungetToken();
            			break;
            		}
            		if(t.getToknum()==ON) {
            			t=this.tm.getToken();
                		if(t.getToknum()!=NEXT)
                    		throw new ExpectedFoundException(t,error,"NEXT");
            		}
            		t=this.tm.getToken();
            		if(t.getToknum()!=PAGE)
                		throw new ExpectedFoundException(t,error,"PAGE");
            		line|=LINE_PAGE;
            	}
        	 	break;
        	 case NEXT:
        		 t=this.tm.getToken();
        		 // GROUP is matched by its word, not by its token number.
        		 if(!t.getWord().equals("GROUP"))
        			 throw new ExpectedFoundException(t,error,"GROUP");
        		 t=this.tm.getToken();
        		 if(t.getToknum()==IS) t=this.tm.getToken();
        	 	if(t.getToknum()==NEXT) {
        	 		t=this.tm.getToken();
        	 		if(t.getToknum()!=PAGE)
            	 		throw new ExpectedFoundException(t,error,"PAGE");
        	 		if((line&LINE_PLUS)!=0)
        	 			nextGroup=line|LINE_PAGE;
        	 		else nextGroup=LINE_PAGE+1;
        	 		break;
         	 	}
	         	plus=false;
	         	if(t.getToknum()==PLUS) {
	         		plus=true;
	         		t=this.tm.getToken();
	         	}
            	if(!Token.isIntLit(t))
            		throw new GeneralErrorException(E_INT_VALUE_EXPECTED, S_S_ERROR, t,t.getWord(),error);
            	nextGroup=t.longValue();
            	if(plus) nextGroup|=LINE_PLUS;
            	else {
            		t=this.tm.getToken();
            		if(t.getToknum()!=ON && t.getToknum()!=NEXT) {
            			this.tm.ungetToken();
            			break;
            		}
            		if(t.getToknum()==ON) {
            			t=this.tm.getToken();
                		if(t.getToknum()!=NEXT)
                    		throw new ExpectedFoundException(t,error,"NEXT");
            		}
            		t=this.tm.getToken();
            		if(t.getToknum()!=PAGE)
                		throw new ExpectedFoundException(t,error,"PAGE");
            		nextGroup|=LINE_PAGE;
            	}
        	 	break;
        	 case TYPE:
        		 t=this.tm.getToken();
        		 if(t.getToknum()==IS) t=this.tm.getToken();
        		 // group type, either abbreviated (RH, PF, ...) or spelled out
        		 String type=t.getWord();
        		 // Any two-letter word is treated as an abbreviation, so a two-letter word outside
        		 // the seven listed here is rejected.
        		 if(type.length()==2) {
        			 if(type.equals("RH")) typeTmp=TYPE_REPORT_HEADING;
        			 else if(type.equals("RF")) typeTmp=TYPE_REPORT_FOOTING;
        			 else if(type.equals("PH")) typeTmp=TYPE_PAGE_HEADING;
        			 else if(type.equals("PF")) typeTmp=TYPE_PAGE_FOOTING;
        			 else if(type.equals("CH")) typeTmp=TYPE_CONTROL_HEADING;
        			 else if(type.equals("CF")) typeTmp=TYPE_CONTROL_FOOTING;
        			 else if(type.equals("DE")) typeTmp=TYPE_DETAIL;
        			 else throw new UnexpectedTokenException(t, error);	 
        		 } else switch(t.getToknum()) {
        		 case PAGE:
        			 t=this.tm.getToken();
        			 if(t.getToknum()==HEADING) typeTmp=TYPE_PAGE_HEADING;
        			 else if(t.getToknum()==FOOTING) typeTmp=TYPE_PAGE_FOOTING;
        			 else throw new UnexpectedTokenException(t, error);
        			 break;
        		 case CONTROL:
        			 t=this.tm.getToken();
        			 if(t.getToknum()==HEADING) typeTmp=TYPE_CONTROL_HEADING;
        			 else if(t.getToknum()==FOOTING) typeTmp=TYPE_CONTROL_FOOTING;
        			 else throw new UnexpectedTokenException(t, error);
        			 break;
        		 case DETAIL: typeTmp=TYPE_DETAIL;
        		 	break;
        		 case REPORT:
        			 t=this.tm.getToken();
        			 if(t.getToknum()==HEADING) typeTmp=TYPE_REPORT_HEADING;
        			 else if(t.getToknum()==FOOTING) typeTmp=TYPE_REPORT_FOOTING;
        			 else throw new UnexpectedTokenException(t, error);
        			 break;
        		 default:
        			 throw new UnexpectedTokenException(t, error);
        		 }
        		 // Page heading and page footing groups need a page limit in the report
        		 // description, and a page footing also needs the description's footing value.
        		 if(rd.pageLimit==0 && (typeTmp==TYPE_PAGE_HEADING || typeTmp==TYPE_PAGE_FOOTING))
        			 throw new GeneralErrorException(E_MISSING_RD_CLAUSE, S_S_ERROR, t, t.getWord(), error);
        		 if(rd.footing==0 && typeTmp==TYPE_PAGE_FOOTING)
        			 throw new GeneralErrorException(E_MISSING_RD_CLAUSE, S_S_ERROR, t, t.getWord(), error);
        		 if(typeTmp==TYPE_CONTROL_HEADING || typeTmp==TYPE_CONTROL_FOOTING) {
        			 t=this.tm.getToken();
        			 // FINAL leaves control null, which getCode emits as a null control argument.
        			 // Otherwise a data name is parsed here and later checked against the report's
        			 // controls.
        			 if(t.getToknum()==FINAL) break;
        			 if(t.getToknum()==USERNAME) {
        				 this.tm.ungetToken();
        				 if((control=VariableName.get(tm, e))==null) 
        							throw new SyntaxErrorException(t,t.getWord(),e);
        			 } else
        				 throw new UnexpectedTokenException(t,e);
        		 }
        		break;
          default:
        	  throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, tk,tk.getWord(),error);
        	 }
         }
         // Stays 0 when no TYPE clause was given, which makes getCode throw
         // InternalErrorException.
         type=typeTmp;
		// Entries that follow with a level number above 1 belong to this group. The first other
		// token, such as a level 1 entry, is pushed back and ends the group.
		while((tk=this.tm.getToken()).getToknum()==INT_LITERAL && tk.longValue()>1) {
			this.tm.ungetToken();
			children.add(new ReportVariable(this.rd,this,this.pc,this.tm,this.error));
		}
		this.tm.ungetToken();
    }
    
    /**
     * Sums the physical lengths of the children that have a COBOL variable. Children without one
     * add nothing, so a group made only of such entries has size 0.
     */
    int getDataMapSize() {
    	int size=0;
    	for(ReportVariable rv:children) {
    		VariableDeclaration c=rv.getCobVar();
    		if(c!=null)
    			size+=c.getPhisicLen();
    	}
    	return size;
    }
	   
	StringBuffer getLineDatamap(String prefix) {
	    // Builds the group's header line from these parts in order: the name's FLN and word, cut
	    // to 72 characters and padded to column 73; an empty offset field; the storage size;
	    // location RD with G when any child has storage, or E otherwise; padding to column 119.
	    // The line of each child with storage follows.
	    StringBuffer sb=new StringBuffer("*>");
	    String s=""+(name.getFLN());
	    VariableDeclaration.fillNum(sb,9-s.length()); 
	    sb.append(s+" "+name.getWord());

	    if(sb.length()>72) sb.delete(72,sb.length());
	    VariableDeclaration.fillSpace(sb,73-sb.length());
	    
	    s="";
	    VariableDeclaration.fillNum(sb,9-s.length()); 
	    sb.append(s+" ");
	    
	    int size=0;
	    String loc="E";
    	for(ReportVariable rv:children) {
    		VariableDeclaration c=rv.getCobVar();
    		if(c!=null) {
    			size+=c.getPhisicLen(); loc="G";
    		}
    	}
	    
    	s=""+size;
	    VariableDeclaration.fillNum(sb,9-s.length()); 
	    sb.append(s+" RD "+loc+"   ");
	    
	    VariableDeclaration.fillSpace(sb,119-sb.length());
	    sb.append("      ");
	    sb.append(eol);
	    
    	for(ReportVariable rv:children) {
    		VariableDeclaration c=rv.getCobVar();
    		if(c!=null)
    			c.getLineDatamap(sb,"RD","  ",prefix);
    	}
	    return sb;
	}
	
	void writeExtDatamap(Element el) {
		Document doc=el.getOwnerDocument();
		// The group's field element. Children with storage are appended to el itself, next to this
		// element, not nested under it.
		Element f=VariableDeclaration.appendFieldElement(doc,el);
		VariableDeclaration.appendElement(doc,f,"name",name.getWord());
		int size=0; boolean elem=true;
    	for(ReportVariable rv:children) {
    		VariableDeclaration c=rv.getCobVar();
    		if(c!=null) {
    			size+=c.getPhisicLen();
    			elem=false;
    		}
    	}
		VariableDeclaration.appendElement(doc,f, "physicalLength", String.valueOf(size));
		VariableDeclaration.appendElement(doc,f, "location", "RD");
		if(!elem) VariableDeclaration.appendElement(doc,f, "group", "yes");
		else VariableDeclaration.appendElement(doc,f,"elementary", "yes");
		
		// A file index above 0 marks a name read from a copy file, so the file name and that
		// preprocessor's replacing string, if any, are recorded.
		if(name.getFileIndex()>0) {
			VariableDeclaration.appendElement(doc,f,"copyFile", name.getFileName());
			String r=((PreProcessor)tm.getAllPreProcessors().elementAt(name.getFileIndex())).getReplacingString();
			if(r!=null) {
				VariableDeclaration.appendElement(doc,f,"copyReplacing", r);
			}
		}

    	// The -m1 option, when given, is passed on to every child's datamap writer.
    	boolean ois_com=pc.getOption("-m1")!=null;
    	for(ReportVariable rv:children) {
    		VariableDeclaration c=rv.getCobVar();
    		if(c!=null)
    			c.writeExtDatamap(el,"RD",ois_com);
    	}
	}

	public void check() throws GeneralErrorException {
        if(control!=null) {
            control.check(pc);
            // A control name must be one of the report description's controls.
            if(!rd.isControl(control))
                throw new GeneralErrorException(E_NOT_CONTROL,S_S_ERROR,
                	control.name,control.name.getWord(),error);
        }
        // A LINE on the group entry makes the group one line: its entries go into this buffer.
        if(line!=0) {
            // The buffer takes a unique name from the shared ReportVariable.cnt counter. It takes
            // its token position from the group name, or from the report name when the group is
            // unnamed. Its PIC X size is the report's current length.
            Token tok=new Token(name!=null?name:rd.reportName);
            tok.setWord("mem$line$"+(ReportVariable.cnt++));
            memory=VariableDeclaration.getPicX(pc,tm,tok,rd.getLen(),null);
            memory.setAccessedByAddress();
            memory.setUsed();
        }
        // Children are checked from last to first.
        for(int i=children.size()-1;i>=0;i--) children.elementAt(i).check();
    }
    
    private void newCode(StringBuffer sb) {
        // Emits the runtime ReportGroup construction. With a USE procedure bound, it passes this
        // plus the id numbers of the USE paragraph and of the last paragraph of its section;
        // otherwise it passes no arguments.
        sb.append("new ReportGroup (");
        if(use!=null) {
        	sb.append("this,");
        	sb.append(use.parag.getIdNumber());
        	sb.append(",");
        	sb.append(use.parag.getLastParagraphInSameSection().getIdNumber());
        }
        sb.append(")");
    }
    private void stdargs(StringBuffer sb) {
        // Arguments shared by every set call: the named group variable or an inline construction,
        // the packed line in decimal, and the next-group value in hex. For example, LINE PLUS 2
        // with NEXT GROUP NEXT PAGE gives ",268435458,0x30000002".
        if(name!=null) sb.append(getUnivoqueName()); 
        else newCode(sb);
        sb.append(",");
        sb.append(line);
        sb.append(",0x");
        sb.append(Integer.toHexString(nextGroup));
    }
    
    public Token getName() { return name; }
    /**
     * Returns null for an unnamed group. Otherwise it returns the name's code, with the separator
     * and occurrence number appended when the same name was used before, so a second group named X
     * gets suffix 1.
     */
    public String getUnivoqueName() {
    	String s; 
        if(name==null) s=null; 
        else {
        	s=name.getCode();
        	if(prog!=0) s+=Pcc.identifierSep+prog;
        }
        return s;
    }

    public String getCode(StringBuffer sb) {
        // Declarations go into the returned string and statements go into sb. The order is a field
        // for a named group, then the matching set call on the report, then the line buffer, then
        // the children.
        StringBuffer ret=new StringBuffer();

        if(name!=null) {
        	ret.append("   ReportGroup ");
        	ret.append(getUnivoqueName()); 
	        ret.append(" = ");
	        newCode(ret);
	        ret.append(";");
	        ret.append(eol);
        }

        sb.append(rd.getName());
        switch(type) {
        case TYPE_REPORT_HEADING:
            sb.append(".setReportHeading(");
            stdargs(sb);
            break;
        case TYPE_PAGE_HEADING:
            sb.append(".setPageHeading(");
            stdargs(sb);
            break;
        case TYPE_CONTROL_HEADING:
            sb.append(".setControlHeading(");
            stdargs(sb);
            // Control heading and control footing calls take the control's code as an extra
            // argument, or null for FINAL.
            sb.append(",");
            if(control!=null) sb.append(control.getCode());
            else sb.append("null");
            break;
        case TYPE_DETAIL:
            sb.append(".setDetail(");
            stdargs(sb);
            break;
        case TYPE_CONTROL_FOOTING:
            sb.append(".setControlFooting(");
            stdargs(sb);
            sb.append(",");
            if(control!=null) sb.append(control.getCode());
            else sb.append("null");
            break;
        case TYPE_PAGE_FOOTING:
            sb.append(".setPageFooting(");
            stdargs(sb);
            break;
        case TYPE_REPORT_FOOTING:
            sb.append(".setReportFooting(");
            stdargs(sb);
            break;
        default:
            throw new InternalErrorException("REPORT VAR TYPE UNKNOWN "+type);
        }

        sb.append(");");
        sb.append(eol);
        // the group's line, printed at the group's LINE (PLUS 0 from it)
        if(memory!=null) {
            // The buffer's declaration is returned with the other declarations, while its addVar
            // call goes into sb before the children's statements.
            ret.append(memory.getCode(sb));
            sb.append(rd.getName()+".addVar ((new ReportVariable (1)).setLine (0x10000000,"+memory.getUnivoqueName()+"));"+eol);
        }

        for (int i=0;i<children.size();i++) 
        	ret.append(children.elementAt(i).getCode(sb));
        return ret.toString();
    }

    //methods for set the current line and col
    boolean setColumn(int i) {
        // A column of 0 or less is refused by returning true. Otherwise the column only moves
        // forward and the report length is set to the column before it: setColumn(10) from column
        // 1 sets the length to 9.
        if(i<=0) return true;
        if(i>currColumn) currColumn=i;
        rd.setLen(currColumn-1);
        return false;
    }
    public int getColumn() { return currColumn; }
    boolean setLine(int i) {
        if(i<0) return true;
        if((i&LINE_PLUS)>0) {
            if((i&LINE_MASK)<=0) return false;
            currLine+=i&LINE_MASK;
            currColumn=1;
        } else if((i&LINE_PAGE)>0) {
            currColumn=1;
            if((i&LINE_MASK)<=0) return true;
            currLine=i&LINE_MASK;
        } else {
            if(i<=0) return true;
            if(i>currLine) {
                currLine=i;
                currColumn=1;
            }
        }
        return false;
    }
	public List<ReportVariable> getChildren() { return children; }
	public ReportDescriptor getReportDescriptor() { return rd; }
	public int getType() { return type; }
	public int getLine() { return line; }
	public int getNextGroup() { return nextGroup; }
	public Use getUse() {return use;}
	public VariableName getControl() { return control; }
}
