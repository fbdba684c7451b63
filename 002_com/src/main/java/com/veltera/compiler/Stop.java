/*
 * Parses the COBOL STOP statement in its three forms and generates the matching Java. STOP RUN
 * records an optional return code, either an integer literal or a variable. STOP followed by a
 * literal or an identifier records a label to show, and STOP THREAD collects zero or more thread
 * handle variables. getCode chooses the form by checking threadHandles, then label, and the -d
 * option changes how a label is shown.
 */
package com.veltera.compiler;

public class Stop extends Verb implements CobolToken,ErrorsNumbers {
    private Token label;
    private Token rCode;
    private VariableName retCode;
    private VariableNameList threadHandles;
    /**
     * Java runs this initializer after super(...) returns and before the constructor body, so it
     * reads the pc left by the Verb constructor.
     */
    boolean guiWd2UnsupportedLog = pc.getOption("-wd2")!=null;

    public Stop(Token keyWord,Block block,Pcc pcc,TokenManager tm,Errors error) throws GeneralErrorException,EndOfProgramException {
        super(keyWord,block,pcc,tm,error);
        Token tok;
        if((tok=tm.getToken()).getToknum() == CobolToken.RUN) {
		    if (guiWd2UnsupportedLog) {	
			    error.print(179,
			    		2, keyWord, keyWord.getWord().toUpperCase() + " " + tok.getWord());
		    }
			Token t=tm.getToken();
			// A token numbered 504 or 693 between RUN and the return code is skipped.
			if(t.getToknum() == 504 || t.getToknum() == 693) {
			    t=tm.getToken();
			}
			if(Token.isIntLit(t)) {
			    rCode = t;
			}
			else if(t.getToknum() == CobolToken.VARNAME) {
			    tm.ungetToken();
			    retCode = VariableName.get(tm, error, pc, new GetVarOpts(this,1));
			} else
			{
			    // Any other token ends the statement and is pushed back, which leaves both return
			    // code fields null.
			    tm.ungetToken();
			}
        }
        else if(tok.getToknum() == CobolToken.STRLIT ||
		   tok.getToknum() == CobolToken.HEXLIT ||
		   tok.getToknum() == CobolToken.NULLLIT) {
		    label = tok;
        }
        else if(tok.getToknum() == CobolToken.VARNAME) {
		    label = tok;
		    tm.ungetToken();
		    retCode =
			    VariableName.get(tm, error, pc,new GetVarOpts(this,1));
        }
        else if(tok.getToknum() == CobolToken.THREAD) {
		    // handles from 0 to N
		    threadHandles = new VariableNameList();
		    // Each handle must be declared as a valid thread handle; the first non-identifier
		    // token ends the list and is pushed back.
		    while((tok=tm.getToken()).getToknum()==CobolToken.VARNAME) {
			    tm.ungetToken();
			    VariableName vn = VariableName.get(tm, error, pc);
			    if (vn == null) {
				    throw new UnexpectedTokenException(tm.getToken(),error);
			    }
			    if (!vn.getVarDecl().isValidThreadHandle()) {
				    throw new ClauseClashException(tok,error,vn.getName());
			    }
			    threadHandles.addItem(vn);
		    }
		    tm.ungetToken();

		    if (pc.getOption("-ca")!=null) {
			    error.print(148,
			    		2, keyWord, "STOP THREAD");
		    }
        }
        else {
		    throw new UnexpectedTokenException(tok,error);
        }
    }

    public void check() throws GeneralErrorException {
    }

    public String getCode() {
        StringBuffer c = new StringBuffer();
        c.append(parent.getIndent());

        boolean debug = pc.getOption("-d") != null;
        String outdd[] = pc.getOutddProperty();
        // With -d, a labelled STOP calls Debugger.stop with the input property and the three
        // output entries, instead of the display and accept below.
        if (label != null && debug) {
            String code;
            if (label.getToknum() != CobolToken.VARNAME) {
                code = '"' + label.getCode() + '"';
            }
            else {
                code = retCode.getCode() + ".toString()";
            }

            c.append("Debugger.stop(");
            c.append(Pcc.getInddProperty());
			c.append(',');
			c.append(outdd[0]);
			c.append(',');
			c.append(outdd[1]);
			c.append(',');
			c.append(outdd[2]);
			c.append(',');

            c.append(code);
            c.append(");");
            c.append(eol);
            c.append(parent.getIndent());
        }

        getCodeDebug(c);
        if (threadHandles != null) {
		    int max = threadHandles.getItemNum();
		    // When no handles are listed, a single stopThread(null) is emitted.
		    if (max > 0) {
			    for (int i = 0; i < max; i++) {
				    c.append(eol);
				    c.append(parent.getIndent());
				    c.append("Factory.stopThread (");
				    c.append(threadHandles.getAt(i).getCode());
				    c.append(");");
			    }
		    }
		    else {
			    c.append("Factory.stopThread (null);");
		    }
		    c.append(eol);
        } else if (label == null) {
	        // Non-factory programs call finalize before the stop code. The call is qualified by
	        // the split class name, by $This$, or by the root class name, depending on pc, and is
	        // left unqualified when pc is its own root.
	        if(!pc.isFactory()) {
				if (pc.getSplitFlag()) {
					c.append(pc.getClassName()+".this.");
				} else {
					Pcc root = pc.getRoot();
					if (root != pc) {
						if(pc.isDefault()) {
							c.append("$This$.");
						} else {
							c.append(root.getFullClassName() + ".this.");
						}
					}
				}
				c.append("finalize();"+eol);
	        }
	        c.append(parent.getIndent());
	        getStopRunCode(c,pc.options,retCode,rCode);
	        c.append(eol);
        }
        else if (!debug) {
            // Without -d, the label is shown through displayUponSysOut, and acceptFromConsole is
            // then called on the input property.
            String code;
            if (label.getToknum() != CobolToken.VARNAME) {
                code = '"' + label.getCode() + '"';
            }
            else {
                code = retCode.getCode() + ".toString()";
            }
            c.append("Factory.displayUponSysOut(");
            c.append(outdd[0]);
			c.append(',');
			c.append(outdd[1]);
			c.append(',');
			c.append(outdd[2]);

			c.append(",false,");

            c.append(code);
            c.append(");");
            c.append(eol);
            c.append(parent.getIndent());

            c.append("Factory.acceptFromConsole(");
            c.append(Pcc.getInddProperty());
            c.append(");");
            c.append(eol);
        }
        getCodeDebugEnd(c);
        return c.toString();
    }

	public static void getStopRunCode(StringBuffer c,OptionList options,
				   						 VariableName retCode,
				   						 Token rCode) {

		// The if(true) guard keeps javac from rejecting any generated statements after the throw
		// as unreachable. The return code comes first from the variable, then from the integer
		// literal, then from getReturnCode(); for example, STOP RUN 3 throws StopRunException(3).
		c.append("if(true) throw new StopRunException(");
		if (retCode == null) {
			if(rCode == null) c.append(getReturnCode() + ".toint()");
			else c.append(rCode.getAsInt());
		} else {
			c.append(retCode.getCode() + ".num()." + "intValue()");
		}
		c.append(");"+eol);
	}

    /**
     * True only for STOP RUN, meaning there is no thread list and no label.
     */
    public boolean isStopRun() {
        if (threadHandles != null) {
		    return false;
        }
        else if (label == null) {
		    return true;
        }
        return false;
    }

    /**
     * True exactly when STOP THREAD was parsed, even if it lists no handles.
     */
    public boolean isStopThread() {
        if (threadHandles != null) {
		    return true;
        }
        else if (label == null) {
		    return false;
        }
        return false;
    }

    public Token getLabel() {
        return label;
    }

    public VariableName getRetCode() {
        return retCode;
    }

    public Token getRCode() {
        return rCode;
    }
}
