/*
 * Parses "ASSERT condition OTHERWISE items" and emits a Java assert statement. Its message joins
 * the listed literals and variables with +.
 */
package com.veltera.compiler;

import java.util.ArrayList;
import java.util.Iterator;

public class Assert extends Verb
implements CobolToken, ErrorsNumbers {
	private Condition cond;
	private ArrayList args;

	public Assert(Token theKeyword,
			Block theParent,
			Pcc thePc,
			TokenManager theTm,
			Errors theError)
	throws GeneralErrorException,
	EndOfProgramException
	{
		super(theKeyword,theParent,thePc,theTm,theError);
		args = new ArrayList();

		cond = new Condition(keyWord,theParent,thePc,theTm,theError);
		// Only a full condition is accepted, because it becomes the assert expression.
		if(!cond.isFullCondition()) {
			throw new IllegalConditionException(keyWord,theError);
		}

		Token t = tm.getToken();
		if(t.getToknum() != OTHERWISE) {
			throw new com.veltera.compiler.ExpectedFoundException(
					t,
					theError, "OTHERWISE");
		}

		// Collects literals and variable references until some other token appears. That token is
		// pushed back, and the constructor returns.
		for( t = tm.getToken(); ; t = tm.getToken()) {
			switch(t.getToknum()) {
			case STR_LITERAL:
			case INT_LITERAL:
			case FLT_LITERAL:
			case EXP_LITERAL:
				args.add(t);
				break;
			case USERNAME:
				tm.ungetToken();
				VariableName vn = VariableName.getAny(tm,theError,theParent,thePc);
				MyClass mc = vn.getType();
				// A variable whose type is named "void" has no value to append, so it is refused.
				if(mc!=null && mc.getName().equals("void")) {
					throw new GeneralErrorException(E_VOID_TYPE_NOT_ALLOWED,
							S_S_ERROR,
							keyWord,
							vn.getName(),
							theError);
				}
				args.add(vn);
				break;
			default:
				tm.ungetToken();
				return;
			}
		}
	}
	public String getCode() {
		StringBuffer sb = new StringBuffer();
		sb.append(parent.getIndent());
		getCodeDebug(sb);
		sb.append("assert ");
		sb.append(cond.getCode());
		// The message starts with an empty string literal, so each + is string concatenation even
		// when the first item is a number.
		sb.append(": \"\"");
		for(Iterator it = args.iterator(); it.hasNext(); ) {
			sb.append("+");
			Object item = it.next();
			if(item instanceof Token) {
				sb.append(getCodeLiteral((Token)item));
			}
			else {
				sb.append(((VariableName)item).getCode());
			}
		}
		sb.append(";");
		sb.append(eol);
		getCodeDebugEnd(sb);
		return sb.toString();
	}
	public void check() throws GeneralErrorException {
	}
}
