/*
 * Parses CANCEL followed by an optional client marker, then any mix of literal program names,
 * variables and ALL. It emits one Factory cancel call per name, or a single cancel-all call. When
 * the -sc option is given and the cancel is not a client cancel, literal names are registered with
 * pc.setCall. After each such cancel, the code recreates the program object.
 */
package com.veltera.compiler;

/**
 * (CANCEL) handles the CANCEL statement.
 */
public class Cancel extends Verb implements CobolToken, ErrorsNumbers {
	/**
	 * Literal names and variable names are kept in separate lists. getCode emits all literal
	 * cancels first, then all variable cancels, regardless of their order in the source.
	 */
	private TokenList nameToken = new TokenList ();
	private VariableNameList nameVar = new VariableNameList ();
	private boolean forceDynamic;
	private boolean all;
	private boolean client;
	
	public Cancel (Token keyWord, Block parentBlock, Pcc pc, TokenManager tm,
				   Errors error)
		throws GeneralErrorException, EndOfProgramException {
		// Cancels are dynamic unless the -sc option is present.
		super (keyWord, parentBlock, pc, tm, error);
		// Check if static cancel
		forceDynamic = tm.getOptionList ().getOption ("-sc") == null;
		Token t;
		// Keyword 328 (CLIENT) makes every cancel in the statement a client cancel.
		if ((t = tm.getToken ()).getToknum () == CLIENT) {
			client = true;
		} else {
			tm.ungetToken ();
		}

		// The loop stops at the first token that is not a name, literal or ALL. That token is
		// pushed back at the end.
		while (true) {
			t = tm.getToken ();
			if (t.getToknum () == USERNAME) {
				tm.ungetToken ();
				VariableName varName = VariableName.get (tm, error, pc);
				nameVar.addItem (varName);
			} else
			if (t.getToknum () == STR_LITERAL) {
				nameToken.addItem (t);
				if (!forceDynamic && !client) {
					pc.setCall (t);
				}
			}
			// It could be:
			//   ALL program-names
			// or
			//   program-names.
			else
			if (t.getToknum () == ALL) {
				all = true;
			} else {
				break;
			}
		}
		tm.ungetToken ();
		// At least one name or ALL is required; the token that stopped the loop is the one
		// reported.
		if (nameVar.getItemNum () == 0 && nameToken.getItemNum () == 0 && !all) {
			throw new UnexpectedTokenException (t, error);
		}
	}

	public void check ()
		throws GeneralErrorException {
	}

	public String getCode () {
		StringBuffer e = new StringBuffer ();
		e.append (parent.getIndent ());
		getCodeDebug (e);
		// ALL overrides any listed names, which are then not emitted.
		if (all) {
			if (client) {
				e.append ("Factory.clientCancelAll ();");
			} else {
				e.append ("Factory.cancelAll ();");
			}
		} else {
			for (Token t = nameToken.getFirst (); t != null; t = nameToken.getNext ()) {
				if (client) {
					e.append ("Factory.clientCancel (");
				} else {
					e.append ("Factory.cancel (");
				}
				e.append ("\"");
				e.append (t.getCode ().trim ());
				e.append ("\");");
				// In static mode the cancel is followed by a fresh instance assigned to the
				// program's object field.
				if (!forceDynamic && !client) {
					e.append (eol);
					e.append (parent.getIndent ());
					e.append (Call.getObjName (t));
					e.append (" = new ");
					e.append (Call.getClassName (t));
					e.append ("();");
				}
				e.append (eol);
			}
			for (VariableName vn = nameVar.getFirst (); vn != null; vn = nameVar.getNext ()) {
				if (client) {
					e.append ("Factory.clientCancel (");
				} else {
					e.append ("Factory.cancel (");
				}
				// A variable's value is converted to a string and trimmed at run time to get the
				// program name.
				e.append (vn.getCode ());
				e.append (".toString().trim());");
				e.append (eol);
			}
		}		
		getCodeDebugEnd (e);
		return e.toString ();
	}
	
	public TokenList getNameTokens () {
		return nameToken;
	}
	
	public VariableNameList getNameVars () {
		return nameVar;
	}
	
	public boolean isAll () {
		return all;
	}
	
}
