/*
 * Parses a return statement with an optional return value, either a literal token or a variable
 * reference. The generated Java leaves by throwing GobackException, carrying the value when one
 * was given. check does nothing, so all validation comes from parsing.
 */
package com.veltera.compiler;

/**
 * The goback statement
 * <p>
 * GOBACK [RETURNING &lt;return-val&gt;]
 */

public class Goback extends Verb implements CobolToken, ErrorsNumbers {
	Token tk_returnval;
	VariableName vn_returnval;

	public Goback(Token tk, Block parent, Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException,
			EndOfProgramException {

		super(tk, parent, pc, tm, error);

		Token tk_fetch;

		// fetch next word
		tk_fetch = tm.getToken();

		// Token 504 or 693 is an optional keyword before the value and is skipped. If the token
		// after it is neither a literal nor a name, that token is pushed back and no return value
		// is recorded.
		if (tk_fetch.getToknum() == 504 || tk_fetch.getToknum() == 693) {
			tk_fetch = tm.getToken();
		}
		switch (tk_fetch.getToknum()) {
		case 10002:
		case 10001:
		case 10017:
			/* a return value is present */
			tk_returnval = tk_fetch;
			break;
		case 10009:
			/* a variable name follows */
			tm.ungetToken();
			vn_returnval = VariableName.get(tm, error, pc, new GetVarOpts(this, 1));
			break;
		default:
			tm.ungetToken();
		}
	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {
		StringBuffer sb = new StringBuffer();
		boolean debug = this.pc instanceof CobolProgram
				&& tm.getOptionList().getOption("-d") != null;

		sb.append(parent.getIndent());
		getCodeDebug(sb);
		// The constant condition wraps the throw so that Java does not reject any statements
		// generated after it as unreachable.
		sb.append("if(true) ");

		if (tk_returnval != null) {
			// For token 10002 the literal is stored into the return-code object and the shared
			// GobackException.go instance is thrown. Other literal kinds, and variables, are
			// passed to a new exception instead.
			if (tk_returnval.getToknum() == 10002) {
				sb.append("{");
				sb.append(getReturnCode());
				sb.append(".set (");
				sb.append(getCodeLiteral(tk_returnval));
				sb.append("); throw GobackException.go;}");
			} else {
				sb.append("throw new GobackException(");
				sb.append(getCodeLiteral(tk_returnval));
				sb.append(");");
			}
		} else if (vn_returnval != null) {
			sb.append("throw new GobackException(");
			sb.append(vn_returnval.getCode());
			sb.append(");");
		} else {
			sb.append("throw GobackException.go;");
		}
		sb.append(eol);
		getCodeDebugEnd(sb);

		return sb.toString();
	}

	public Token getReturnVariableToken() {
		return tk_returnval;
	}

	public VariableName getReturnVariableName() {
		return vn_returnval;
	}
}
