/*
 * Parses the form of an EXIT statement from the token after the verb, and emits the Java statement
 * that carries it out. The first constructor reads the optional keyword (SECTION, PARAGRAPH,
 * PROGRAM, METHOD or PERFORM [CYCLE]). It rejects forms not permitted in a thread, inside or
 * outside a method, or outside a loop, and stores one of the type codes; the second constructor
 * takes the code directly. getCode turns the code, plus any EXIT PROGRAM return value, into a
 * return, a break or a thrown exception, and the is* predicates let other code test the form.
 */
package com.veltera.compiler;

public class Exit extends Verb implements CobolToken,ErrorsNumbers {
	/**
	 * Type codes stored in type; EXIT_FIRST and EXIT_LAST bound the range checked by the second
	 * constructor, and EXIT_PLAIN shares the value 0 with EXIT_FIRST.
	 */
	static final int EXIT_FIRST=0,
	EXIT_PLAIN=0,
	EXIT_PROGRAM=1,
	EXIT_PARAGRAPH=2,
	EXIT_SECTION=3,
	EXIT_PERFORM=4,
	EXIT_PERFORM_CYCLE=5,
	EXIT_METHOD=6,
	EXIT_LAST=6;

	private final int  type;
	/**
	 * Return value of EXIT PROGRAM when it is a numeric or string literal; at most one of this and
	 * vn_returnval is set, and both stay null for every other form.
	 */
	Token 		tk_returnval; 
	VariableName	vn_returnval;
	public Exit(Token token,Block block,Pcc pc,TokenManager tm,Errors error) 
		throws GeneralErrorException,EndOfProgramException
	{
		super(token,block,pc,tm,error);		
		Token token_;
	
		// The token read here is the one after EXIT; a branch that does not use it, such as plain
		// EXIT, pushes it back so the next statement can read it.
		switch (tm.getToken ().getToknum ()) {
		case SECTION:			// EXIT SECTION
			if (parent.parent.inThread ())
				throw new GeneralErrorException (E_OP_NOTPERMITTED,S_S_ERROR,keyWord,
					"THREAD",error);
			type = EXIT_SECTION;
			// Flags parent.parent through setExitSect that an EXIT SECTION occurs in it; this is
			// set only after the thread check has passed.
			parent.parent.setExitSect(true);
			break;

		case PARAGRAPH:			// EXIT PARAGRAPH
			if (parent.parent.inThread ())
				throw new GeneralErrorException (E_OP_NOTPERMITTED,S_S_ERROR,keyWord,
					"THREAD",error);
			type = EXIT_PARAGRAPH;
			break;

		case PROGRAM:			// EXIT PROGRAM
			if (parent.parent.inThread ())
				throw new GeneralErrorException (E_OP_NOTPERMITTED,S_S_ERROR,
					keyWord,
					"THREAD",error);
			if (pc instanceof CobolMethod)
				throw new GeneralErrorException (E_OP_NOTPERMITTED,S_S_ERROR,keyWord,
					"METHOD",error);
			type = EXIT_PROGRAM;
			// GIVING or RETURNING is optional; when present it is dropped and the following token
			// is taken as the value.
			if ((token_ = tm.getToken ()).getToknum () ==GIVING ||
					token_.getToknum() == RETURNING ) {
				token_ = tm.getToken();
			}
			if (token_.getToknum() == INT_LITERAL
				|| token_.getToknum() == FLT_LITERAL
				|| token_.getToknum() == STR_LITERAL) {
				tk_returnval = token_;
				// A literal is fully consumed here, so nothing is pushed back.
				break;
			} else if (token_.getToknum() == USERNAME) {
				// The name is pushed back so that VariableName.get can parse the whole reference
				// itself.
				tm.ungetToken();
				vn_returnval = VariableName.get(tm, error, pc, new GetVarOpts(this, 1));
			} else {
				// Any other token belongs to the next statement and is returned to the stream.
				tm.ungetToken ();
			}
			break;

		case METHOD:			// EXIT METHOD
			if (!(pc instanceof CobolMethod))
				throw new GeneralErrorException (E_OP_NOTPERMITTED,S_S_ERROR,keyWord,
					"METHOD",error);
			type = EXIT_METHOD;
			break;

		case PERFORM:			// EXIT PERFORM [CYCLE]
			if (!parent.parent.inLoop ())
				throw new GeneralErrorException (E_EXIT_PERF_OUT_PERF,S_S_ERROR,
					keyWord,"",error);

			// A token after PERFORM that is not CYCLE is pushed back, which makes this a plain
			// EXIT PERFORM.
			if ((token_ = tm.getToken ()).getToknum () == CYCLE) {			
				type = EXIT_PERFORM_CYCLE;
			} else {
				type = EXIT_PERFORM;
				tm.ungetToken ();
			}
			break;

		default :			// plain EXIT
			tm.ungetToken ();
			type = EXIT_PLAIN;
			break;
		}
	}

	public Exit(int type,Token token,Block block,Pcc pc,TokenManager tm,Errors error) {
		super(token,block,pc,tm,error);
		// Codes outside 0..6, for example 7 or -1, are rejected before the final field is set.
		if (type<EXIT_FIRST || type>EXIT_LAST)
			throw new IllegalArgumentException ();
		this.type = type;
	}

	public void check() throws GeneralErrorException
	{
	}

	public String getCode()
	{
		StringBuffer ret=new StringBuffer();
		// Debug exit hooks are emitted only when the -d option is present.
		boolean debugEnabled=(tm.getOptionList ().getOption ("-d")!=null) ? true:false;


		ret.append(parent.getIndent());
		getCodeDebug(ret);
		if(isExitProgram()) {
			// The exit happens only when Factory.isCalled reports this class as called; otherwise
			// the generated if skips it and execution continues.
			ret.append("if (Factory.isCalled(\"");
			ret.append(pc.getClassName());
			ret.append("\")) ");
			if (tk_returnval != null) {
				// An integer literal is stored in the return code and the shared
				// GobackException.go is thrown; other literals and variables are passed to a new
				// GobackException instead.
				if (tk_returnval.getToknum () == INT_LITERAL) {
					ret.append("{");
					ret.append(getReturnCode());
					ret.append(".set (");
					ret.append(getCodeLiteral (tk_returnval));
					ret.append("); throw GobackException.go;}");
				} else {
					ret.append("throw new GobackException(");
					ret.append(getCodeLiteral (tk_returnval));
					ret.append(");");
				}
			} else if (vn_returnval != null) {
				ret.append("throw new GobackException(");
				ret.append(vn_returnval.getCode());
				ret.append(");");
			} else {
				ret.append("throw GobackException.go;");
			}
		}
		else if(isExitParagraph()) {
			// The if(true) prefix keeps the Java statements emitted after this return or throw
			// reachable, so javac accepts them.
			ret.append("if(true) ");
			if(debugEnabled) {
				ret.append("{ ");
				Paragraph.getDebugExitCode(ret);
				ret.append(" ");
			}
			// paragraphs moved to a deferred method return -4 instead of 0
			int exitCode=(getDeferredMethodId()>0) ? -4 : 0;
			ret.append(" return "+exitCode+";");
			if(debugEnabled) ret.append(" }");
		}
		else if(isExitSection()) {
			ret.append("if(true) ");
			if(debugEnabled) {
				ret.append("{ ");
				Paragraph.getDebugExitCode(ret);
				ret.append(" ");
			}
			ret.append(" throw ExitSectionException.go;");
			if(debugEnabled) ret.append(" }");
		}
		else if(isExitPerform()) {
			// With a paragraph code limit above zero, code may run in separate deferred methods,
			// so the method id of the nearest enclosing Perform is looked up; otherwise the id
			// stays 0.
			int code_limit=parent.getParent().getParagraphCodeLimit ();
			int act_meth_id=0;
			if(code_limit>0) {
				Verb t_verb=getParent().getParentVerb();
				while(t_verb!=null && !(t_verb instanceof Perform))
					t_verb=t_verb.getParent().getParentVerb();
				act_meth_id=t_verb.getDeferredMethodId();
			}

			// When both ids match, the PERFORM loop is in the same Java method and is left with a
			// break or the parent's cycle code. Otherwise the deferred method returns -2 for CYCLE
			// or -1 for a plain exit to its caller.
			if(act_meth_id == getDeferredMethodId()) {
				if(isExitPerformCycle()) {
					ret.append(parent.getExitPerformCycle());
				}
				else {
					ret.append("if(true) break");
					if(parent!=null && parent.getParent()!=null)
						ret.append(parent.getParent().getActPerf());
					ret.append(";");
				}
			}
			else {
				if(isExitPerformCycle()) {
					ret.append("if (true) return -2;");
				}
				else
					ret.append("if (true) return -1;");
			}
		}
		else if (isExitMethod ()) {
			ret.append ("if(true) ");
			ret.append ("throw GobackException.go;");
		} else {
			// A plain EXIT does nothing and emits an empty statement.
			ret.append(";");
		}
		ret.append(eol);
		getCodeDebugEnd(ret);
		return ret.toString();		
	}

	public boolean isExitProgram()
	{
		return type==EXIT_PROGRAM;
	}
	public boolean isExitParagraph()
	{
		return type==EXIT_PARAGRAPH;
	}
	public boolean isExitSection()
	{
		return type==EXIT_SECTION;
	}
	public boolean isExitPerform()
	{
		return type==EXIT_PERFORM || type ==EXIT_PERFORM_CYCLE;
	}
	public boolean isExitPerformCycle()
	{
		return type==EXIT_PERFORM_CYCLE;
	}
	public boolean isExitMethod()
	{
		return type==EXIT_METHOD;
	}
	public boolean isExitPlain()
	{
		return type==EXIT_PLAIN;
	}
}
