/*
 * Parses CHAIN with a target given as a variable or a literal, an optional list of using items, an
 * optional exception block and an optional closing token. getCode emits a Factory.chainProgram
 * call that passes the target name and an argument array. The call is wrapped in a try/catch for
 * CallOverflowException when an exception block exists or the token manager does not propagate.
 * The -d option adds a debugger check before the call.
 */
package com.veltera.compiler;

import com.veltera.rts.CallOverflowException;

// chain variable ...
public class Chain extends Verb implements CobolToken, ErrorsNumbers {
	/**
	 * Exactly one of nameToken and nameVar is set by the constructor.
	 */
	private Token nameToken;
	private VariableName nameVar;
	private VerbList usings = new VerbList ();
	private BlockException onException;
	private boolean debug;

	public Chain (Token keyWord, Block parent, Pcc pc, TokenManager tm,
				  Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super (keyWord, parent, pc, tm, error);

		Token t;
		// Check if debug
		debug = tm.getOptionList ().getOption ("-d") != null;
		t = tm.getToken ();
		if (t.getToknum () == 10009) {
			tm.ungetToken ();
			nameVar = VariableName.get (tm, error, pc);
		} else
			if (t.getToknum () == 10001) {
				nameToken = t;
			} else {
				throw new UnexpectedTokenException (t, error);
			}

		t = tm.getToken ();
		// getUsing returns the first token that does not start a using item, so that token is the
		// one tested for the exception clause.
		if (t.getToknum () == 828) 		
			t = getUsing (keyWord, parent, pc, tm, error, usings);
		// Get optional On Exception
		if (t.getToknum () == 612 || t.getToknum () == 471 
				|| t.getToknum () == 623) {
			if (t.getToknum () == 612) t = tm.getToken ();
			if (t.getToknum () != 471 && t.getToknum () != 623) {
				throw new ExpectedFoundException (t, error, "EXCEPTION");
			}
			onException = new BlockException (parent, parent.parent, this,
								pc, tm, error, parent.nesting + 1,
								MyClass.getInstance (CallOverflowException.class));
		} else {
			tm.ungetToken ();
		}
		t = tm.getToken ();
		// A 425 token ends the statement explicitly and sets endStmt; any other token is pushed
		// back.
		if (t.getToknum () != 425) {
			tm.ungetToken ();
		} else endStmt = true;
	}

	/**
	 * Each Using is constructed after its first token is pushed back. The same one-element arrays
	 * are handed to every Using in the list, so any state an item stores there is seen by the
	 * items after it.
	 */
	static Token getUsing (Token keyWord, Block block, Pcc pc, TokenManager tm, 
							Errors error, VerbList usings) 
			throws GeneralErrorException, EndOfProgramException {
		Token t;
		boolean usingByRef[] = {false};
		boolean usingWithSize[] = {false};
	
		// Names, literals and keyword 611 start a using item
		while ((t = tm.getToken ()).getToknum () == 10009 
				|| t.getToknum () == 10001
				|| t.getToknum () == 10002
				|| t.getToknum () == 10017
				|| t.getToknum () == 611) {
			tm.ungetToken ();
			Using u = new Using (keyWord, block, pc, tm, error, usingByRef, usingWithSize);
			usings.addItem (u);
		}
		return t;
	}

	public void check () throws GeneralErrorException {
	}

	/**
	 * The debugger check receives the literal name upper-cased, or the variable's value trimmed at
	 * run time.
	 */
	protected void getCodeDebug (StringBuffer e) {
		super.getCodeDebug (e);
		if (debug) {
			e.append ("Debugger.isVelteraDebugger(");
			if (nameToken != null) {
				e.append ("\"" + nameToken.getCode ().toUpperCase ()+ "\"");
			} else {
				e.append (nameVar.getCode () + ".toString().trim()");
			}
			e.append (");" + eol + parent.getIndent ());
		}
	}
	
	public String getCode () {
		String indent;
		String indent1;
		
		indent = parent.getIndent ();

		StringBuffer e = new StringBuffer ();
		e.append (parent.getIndent ());
		getCodeDebug (e);
		
		// Without an exception block and with propagation off, the catch is emitted empty, so the
		// overflow is ignored.
		if (onException != null || !tm.isPropagate ()) {
			e.append ("try {");
			e.append (eol);
			indent1 = indent + "   ";
		}
		e.append ("Factory.chainProgram (");
		if (nameToken != null) {
			e.append ("\"");
			e.append (nameToken.getCode ());
			e.append ("\", ");
		} else {
			e.append (nameVar.getCode ());
			e.append (".toString().trim()");
			e.append (", ");	
		}
		if (usings.getItemNum () > 0) {
			// It could be Object or CobolVar
			boolean allCobolVar = true;
			for (Using u = (Using) usings.getFirst (); u != null; u = (Using) usings.getNext ()) {
				if (!u.velteRaVar ()) {
					allCobolVar = false;
					break;
				}
			}
			if (allCobolVar) {
				e.append ("new CobolVar[] {");
			} else {
				e.append ("new Object[] {");
			}
			Using u = (Using) usings.getFirst ();
			while (true) {
				e.append (u.getCode ());
				if ((u = (Using) usings.getNext ()) == null) {
					break;
				}
				e.append (",");
			}
			e.append ("}");
		} else {
			// With no using items, null is passed in place of the array.
			e.append ("null");
		}
		e.append (");");
		e.append (eol);
		if (onException != null || !tm.isPropagate ()) {
			e.append (parent.getIndent ());
			e.append ("} catch (CallOverflowException ");
			e.append (parent.getExceptName ());
			e.append (")");
			if (onException != null)
				e.append (onException.getCode ());
			else e.append ("{ }");
			e.append (eol);
		}
		getCodeDebugEnd (e);
		return e.toString ();
	}
}
