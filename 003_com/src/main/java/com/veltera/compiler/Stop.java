/*
 * Parses the three forms of the COBOL STOP statement and generates the matching Java: STOP RUN
 * with an optional return code, STOP with a literal or variable to show, and STOP THREAD with a
 * list of handles. The constructor records which form it saw through rCode, retCode, label and
 * threadHandles. getCode, isStopRun and isStopThread branch on those same fields: a non-null
 * threadHandles means a thread stop, a null label means STOP RUN, and anything else means display
 * and pause.
 */
package com.veltera.compiler;

public class Stop extends Verb implements CobolToken,ErrorsNumbers {

	private Token label;
	private Token		rCode;
	private VariableName	retCode;
	private VariableNameList  threadHandles;
	/**
	 * Initialized after the super call returns, from the inherited pc field rather than from the
	 * constructor parameter.
	 */
	boolean    guiWd2UnsupportedLog = pc.getOption("-wd2") != null;
		

	public Stop (Token keyWord_,Block parent_,Pcc pc,TokenManager tm,Errors error_)
		throws GeneralErrorException, EndOfProgramException {

		super(keyWord_,parent_,pc,tm,error_);

		Token	tk;

		tk=tm.getToken();
		if (tk.getToknum()==RUN) {
			if (guiWd2UnsupportedLog) error.print(W_UNSUPPORTED_FROM_WD2,S_WARNING,keyWord_,keyWord_.getWord().toUpperCase()+" "+tk.getWord());

			// GIVING or RETURNING is optional. A code that is neither an integer literal nor a
			// data name is pushed back, leaving both rCode and retCode null.
			if ((tk=tm.getToken()).getToknum()==GIVING || tk.getToknum()==RETURNING)
				tk=tm.getToken();
			if (Token.isIntLit(tk))
				rCode = tk;
			else if(tk.getToknum()==USERNAME) {
				tm.ungetToken();
				retCode = VariableName.get(tm,error,pc,new GetVarOpts(this,1));
			} else {
			    tm.ungetToken();
			}
			return;
		}
		
		if (tk.getToknum()==STR_LITERAL || tk.getToknum()==INT_LITERAL || tk.getToknum()==FLT_LITERAL) { 
			label=tk;
		} else if(tk.getToknum()==USERNAME) {
			// A data name is kept both as label, so getCode knows a label exists, and as retCode,
			// which supplies the text to show.
			label=tk;
			tm.ungetToken();
			retCode = VariableName.get(tm,error,pc,new GetVarOpts(this,1));
		} else if (tk.getToknum()==THREAD) {
			Token vtk;
			threadHandles = new VariableNameList();			
			// Every following data name is a handle and must be declared as a valid thread handle;
			// an empty list is allowed.
			while ((vtk=tm.getToken()).getToknum()==USERNAME) {
				tm.ungetToken();
				VariableName vn = VariableName.get(tm,error,pc);
				if (vn == null)
					throw new UnexpectedTokenException(tm.getToken(),error);
				if(!vn.getVarDecl().isValidThreadHandle()) {
					throw new ClauseClashException(vtk,error,vn.getName());
				}
				threadHandles.addItem( vn );
			}
			tm.ungetToken();

			if (pc.getOption("-ca") != null) {
				error.print(E_DIFFERENT_BEHAVIOR, S_WARNING, keyWord,
						    "STOP THREAD");
			}
		}
		else {
			throw new UnexpectedTokenException(tk,error);
		}


	}

	public void	check() throws GeneralErrorException {
	}

	public String  getCode() {

		StringBuffer sb= new StringBuffer();
		sb.append(parent.getIndent());				

		int debug = pc.getOption("-d") != null ? 1 : 0;
		String [] outddProperty=pc.getOutddProperty();
		// With -d and a label, only the debugger stop is written; the display-and-accept pair
		// further down is used only when debug is off.
		if(label!=null && debug!=0) {
			String name;
			if(label.getToknum()!=USERNAME)
				name = "\""+label.getCode()+"\"";
			else
				name = retCode.getCode()+".toString()";
			sb.append("Debugger.stop(");
			sb.append(Pcc.getInddProperty());
			sb.append(',');
			sb.append(outddProperty[0]);
			sb.append(',');
			sb.append(outddProperty[1]);
			sb.append(',');
			sb.append(outddProperty[2]);
			sb.append(',');
			sb.append(name);
			sb.append(");");
			sb.append(eol);
			sb.append(parent.getIndent());
		}

		getCodeDebug(sb);
		if (threadHandles != null) {
			int	num = threadHandles.getItemNum();
				if (num > 0) {
					for (int i = 0; i < num; i++) {
						sb.append(eol).append( parent.getIndent() );
						sb.append("Factory.stopThread (")
							.append (threadHandles.getAt(i).getCode())
							.append (");");
					}
				}
				else {	
					// STOP THREAD with no handles passes null.
					sb.append("Factory.stopThread (null);");
				}
				sb.append(eol);
		}
		else if(label==null) {
			// Outside a factory, finalize is called first, qualified with the enclosing class when
			// the code sits in a split or nested class.
			if(!pc.isFactory()) {
				if(pc.getSplitFlag())
					sb.append(pc.getClassName()+".this.");
				else {
					Pcc root = pc.getRoot();
					if(root!=pc) {
						if(pc.isDefault()) {
							sb.append("$This$.");
						} else {
							sb.append(root.getFullClassName()+".this.");
						}
					}
				}
				sb.append("finalize();"+eol);
			}


			sb.append(parent.getIndent());			
			getStopRunCode(sb, pc.capitalizeNames, retCode, rCode);

			sb.append(eol);
		}
		else if(debug==0) {
			String name;
			if(label.getToknum()!=USERNAME)
				name = "\""+label.getCode()+"\"";
			else
				name = retCode.getCode()+".toString()";
			sb.append("Factory.displayUponSysOut(");
			sb.append(outddProperty[0]);
			sb.append(',');
			sb.append(outddProperty[1]);
			sb.append(',');
			sb.append(outddProperty[2]);
			sb.append(",false,");
			sb.append(name);
			sb.append(");");
			sb.append(eol);
			sb.append(parent.getIndent());
			sb.append("Factory.acceptFromConsole(");
			sb.append(Pcc.getInddProperty());
			sb.append(");");
			sb.append(eol);
		}

		getCodeDebugEnd(sb);
		return sb.toString();
	}

	/**
	 * Wraps the throw in if(true) so that Java does not reject the statements generated after it
	 * as unreachable. The exit code comes from the variable, else from the integer literal, else
	 * from Stop.getReturnCode(capitalize).
	 */
	public static void
	getStopRunCode (StringBuffer sb, boolean capitalize, VariableName retCode, Token rCode)
	{
		sb.append("if(true) throw new StopRunException(");
		if(retCode == null)
		{
			if(rCode == null)
			{
				sb.append(Stop.getReturnCode (capitalize)+".toint()");
			}
			else
			{
				sb.append(rCode.getAsInt());
			}
		}
		else
		{
				sb.append(retCode.getCode()+".num().intValue()");
		}
		sb.append(");"+eol);
	}
	
	/**
	 * True only for STOP RUN, meaning there is no thread list and no label.
	 */
	public boolean isStopRun(){
		if (threadHandles != null)
		{
			return false;
		}
		
		if(label==null)
			return true;
		return false;
	}
	public boolean isStopThread(){
		if (threadHandles != null)
		{
			return true;
		}
		if(label==null)
			return false;
		return false;
	}
	
	public Token getLabel(){
		return label;
	}
	public VariableName getRetCode() {
		return retCode;
	}
	public Token getRCode() {
		return rCode;
	}
}
