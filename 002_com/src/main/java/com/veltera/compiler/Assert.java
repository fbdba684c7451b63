package com.veltera.compiler;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * (ASSERT) handles the <code>ASSERT cond OTHERWISE expr</code> statement.
 */
public class Assert extends Verb implements CobolToken, ErrorsNumbers {
	private Condition cond;
	/**
	 * Holds literal Tokens and VariableNames in source order; getCode tells them apart with
	 * instanceof.
	 */
	private ArrayList args = new ArrayList ();
	
	public Assert (Token keyWord, Block parentBlock, Pcc pc, 
			TokenManager tm, Errors error)
			throws GeneralErrorException,
			EndOfProgramException {
		super (keyWord, parentBlock, pc, tm, error);
		// Read the condition to evaluate.
		cond = new Condition (this.keyWord, parent, pc, tm, error);
		// A partial condition has no meaning as an assertion and is rejected.
		if (!cond.isFullCondition ()) {
			throw new IllegalConditionException (this.keyWord, error);
		}
		Token t;
		t = tm.getToken ();
		if (t.getToknum () != 621) {
			throw new ExpectedFoundException (t, error, "OTHERWISE");
		}
		// Now until a period:
		//    - or a literal.
		//    - variable
		//    - variable (variable) indexed variable
		//    - variable + variable
		//    - variable + literal
		//    - literal + variable
		// where variable can be a variable with its "chain".

		t = tm.getToken ();
		// Reads message parts until a token that is neither literal nor name; that token is pushed
		// back for the next statement.
		while (true) {
			switch (t.getToknum ()) {
			case 10001:
			case 10002:
			case 10017:
			case 10022:
				//....falls into
				// A literal: it is a Token
				args.add (t);
				break;
			case 10009:
				tm.ungetToken ();
				VariableName varName = VariableName.getAny (tm, error, parent, pc);
				MyClass type = varName.getType ();
				// A void item yields no value, so it cannot be part of the message.
				if (type != null && type.getName ().equals ("void")) {
					throw new GeneralErrorException (149, 4,
													 keyWord, varName.getName (), error);
				}
				args.add (varName);
				break;
			default:
				tm.ungetToken ();
				return;
			}
			t = tm.getToken ();
		}
	}

	public String getCode ()
	{
		StringBuffer e = new StringBuffer ();
		e.append (parent.getIndent ());
		getCodeDebug (e);
		e.append ("assert ");
		e.append (cond.getCode ());
		// The empty string literal first makes every following + a string join, even when the
		// first part is a number.
		e.append (": \"\"");
		for (Iterator i = args.iterator (); i.hasNext (); ) {
			e.append ("+");
			Object o = i.next ();
			if (o instanceof Token) {
				e.append (getCodeLiteral ((Token) o));
			} else {
				e.append (((VariableName) o).getCode ());
			}
		}
		e.append (";");
		e.append (eol);
		getCodeDebugEnd (e);
		return e.toString ();
	}

	public void check ()
			throws GeneralErrorException {
	}
}
