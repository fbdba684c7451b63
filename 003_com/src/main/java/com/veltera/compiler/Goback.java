/*
 * Parses GOBACK with an optional GIVING or RETURNING value and emits Java that leaves the program
 * by throwing GobackException. For an integer literal, the code first stores the value through
 * getReturnCode() and then throws the shared GobackException.go. Other literals and variables are
 * passed to a new exception, and with no value the shared instance is thrown.
 */
package com.veltera.compiler;

public class Goback extends Verb implements CobolToken, ErrorsNumbers {
	Token tk_returnval;
	VariableName vn_returnval;
	
    public Goback(Token first, Block b, Pcc pc, TokenManager tm, Errors err)
                throws GeneralErrorException, EndOfProgramException {
        super(first, b, pc, tm, err);
		Token t = tm.getToken();
		
		// The keyword is optional, so the value may follow GOBACK directly.
		if (t.getToknum() == GIVING || t.getToknum() == RETURNING) {
			t = tm.getToken();
		}
		if(t.getToknum() == INT_LITERAL ||
		   t.getToknum() == FLT_LITERAL ||
		   t.getToknum() == STR_LITERAL) {
		    tk_returnval = t;
		} else if(t.getToknum() == USERNAME) {
			// The token is pushed back so that VariableName.get reads the whole reference; the 1
			// passed here equals GetVarOpts.DEFAULT.
			tm.ungetToken();
			vn_returnval = VariableName.get(tm,
									  error,
									  pc,
									  new GetVarOpts(this, 1));
		} else {
		    // Any other token is not part of this statement and is left for the next one.
		    tm.ungetToken();
		}
    }

    @Override
    public void check() throws GeneralErrorException {
    }
    
    @Override
    public String getCode() {
        StringBuffer buf = new StringBuffer();
        buf.append(parent.getIndent());
        getCodeDebug(buf);
        // The if(true) prefix stops Java from rejecting statements emitted after the throw as
        // unreachable.
        buf.append("if(true) ");
        if(tk_returnval != null) {
            if(tk_returnval.getToknum() == INT_LITERAL)  {
                buf.append("{");
                buf.append(getReturnCode());
                buf.append(".set (");
                buf.append(getCodeLiteral(tk_returnval));
                buf.append("); throw GobackException.go;}");
            } else {
                buf.append("throw new GobackException(");
                buf.append(getCodeLiteral(tk_returnval));
                buf.append(");");
            }
        } else if(vn_returnval != null) {
            buf.append("throw new GobackException(");
            buf.append(vn_returnval.getCode());
            buf.append(");");
        } else {
            buf.append("throw GobackException.go;");            
        }
        buf.append(eol);
        getCodeDebugEnd(buf);
        return buf.toString();
    }
    public Token getReturnVariableToken() {
        return tk_returnval;
    }
    public VariableName getReturnVariableName() {
        return vn_returnval;
    }
}
