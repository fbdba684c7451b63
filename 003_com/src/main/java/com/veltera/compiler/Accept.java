/*
 * Parses a COBOL ACCEPT statement from the token stream and generates the Java source that
 * performs it at run time. The constructor reads the receiving item and any FROM source and picks
 * a type code that drives all later generation. loadAcceptToken then stores the trailing clauses
 * in fields: timeout, mouse flags, screen attributes, key destination, UNTIL and exception blocks.
 * getCode dispatches on the type. Screen items, handles and accepts with attributes go through
 * getScreenCode, which emits a manageAccept loop around a numbered CobolRecordAccept local. Simple
 * sources emit one Factory or ScrFactory call, optionally inside a try/catch of AcceptException
 * and a do/while for UNTIL. The inner AcceptFromScreen parses the position and SIZE phrase of
 * ACCEPT FROM SCREEN and supplies the opening of its runtime call.
 */
package com.veltera.compiler;

import com.veltera.rts.AcceptException;

import java.util.GregorianCalendar;

/**
 * This class manages the `ACCEPT' statement in its various syntactic
 * options.
 */
public class Accept
        extends Verb
        implements CobolToken, ErrorsNumbers {


    /**
     * Zero is also the default value of type, and the CONTROL branch of the constructor never
     * assigns type, so an ACCEPT CONTROL statement is generated as an omitted accept.
     */
    public static final int TYPE_OMITTED                = 0;

    /**
     * Each code is set by the constructor and switched on by getCode, and loadAcceptToken holds
     * the list of codes that skip exception-phrase parsing, so adding a code means touching all
     * three places.
     */
    public static final int TYPE_FROMTIME               = 1;
    public static final int TYPE_FROMDATE               = 2;
    public static final int TYPE_FROMDAY                = 3;
    public static final int TYPE_FROMDAYOFWEEK          = 4;
    public static final int TYPE_FROM_CONSOLE           = 5;
    public static final int TYPE_FROM_SYSTEMINFO        = 6;
    public static final int TYPE_FROM_TERMINALINFO      = 7;
    public static final int TYPE_FROM_ENVIRONM          = 8;
    public static final int TYPE_FROM_COMMAND_LINE      = 9;
    public static final int TYPE_STANDARD_OBJECT        = 10;
    public static final int TYPE_FROM_SCREEN            = 11;
    public static final int TYPE_FROM_ESCAPE            = 12;
    public static final int TYPE_FROM_WINDOW_HDL        = 13;
    public static final int TYPE_FROM_CENTURYDATE       = 14;
    public static final int TYPE_FROM_CENTURYDAY        = 15;
    public static final int TYPE_FROM_CONTROL_HDL       = 16;
    public static final int TYPE_FROM_INPUT_STATUS      = 17;
    public static final int TYPE_GUI_OR_CONSOLE         = 18;
    public static final int TYPE_FROM_LINE_NUMBER       = 19;
    public static final int TYPE_FROM_ENVIRONMENT_VALUE = 20;
    public static final int TYPE_FROM_ENVIRONMENT_NAME  = 21;
    public static final int TYPE_FROMDATEANDTIME        = 22;
    public static final int TYPE_CGI                    = 23;
    public static final int TYPE_FROM_WINDOW_OF_THREAD  = 24;
    public static final int TYPE_FROM_EXCEPTION_STATUS  = 25;
    public static final int TYPE_FROM_SYSIN             = 26;
    public static final int TYPE_FROM_DATE_COMPILED     = 27;


    // Accept type (a TYPE_ constant, or 764 for the current thread id)
    int type;
    // Receiving variable
    VariableName var;
    // Accept of a control handle
    private boolean control = false;

    // Key destination document the key pressed by the operator
    VariableName keyDest;
    // Code to execute on exception
    BlockException onException;
    /**
     * Block parsed for NOT ON EXCEPTION; its generated code is placed inside the try after the
     * accept call, so it runs only when the accept does not throw.
     */
    Block notOnException;

    /**
     * String literal naming the entry for FROM ENVIRONMENT or CONFIGURATION; for that type exactly
     * one of envToken and envVar is set.
     */
    Token envToken;
    /**
     * Variable holding the entry name; numeric variables are rejected while parsing.
     */
    VariableName envVar;

    /**
     * Literal for ACCEPT FROM [STANDARD] OBJECT; standardObjectVar is the variable alternative,
     * and one of the two is set for TYPE_STANDARD_OBJECT.
     */
    Token standardObjectToken;
    VariableName standardObjectVar;

    /**
     * Set when NOT precedes the exception phrase; decides whether the parsed block becomes
     * notOnException or onException.
     */
    private boolean not;
    /**
     * True when the receiving item is a screen declaration; vansi is forced false for such items,
     * so they always take the getScreenCode path.
     */
    private boolean isscreenname;
    /**
     * Shared by all instances; each constructor takes the next value, and resetCounters sets it
     * back to zero.
     */
    private static int countAccept = 0;
    /**
     * This statement's number, used as the suffix of the __cra_ local emitted by getScreenCode;
     * for example, the fourth Accept built since the last reset emits __cra_3.
     */
    int currcountAccept = 0;

    /**
     * Screen attribute parser. It is non-null for accepts without FROM, FROM CRT, OMITTED/EVENT,
     * CONTROL and the -cms form, and null for the other FROM sources, which changes how
     * loadAcceptToken treats each token.
     */
    ScreenAttribute sa;
    /**
     * Position and SIZE parser for ACCEPT FROM SCREEN; getCode uses its output as the prefix of
     * the runtime call.
     */
    AcceptFromScreen afs;

    // Timeout before accept termination
    Token tk_timeout;
    /**
     * Variable alternative to tk_timeout; one of the two is set whenever beforeTime is true.
     */
    VariableName vn_timeout;

    //  MOUSE FLAGS
    Token tk_mouseFlags;
    /**
     * Variable alternative to tk_mouseFlags; setMouseFlags is emitted only when one of them is
     * set.
     */
    VariableName vn_mouseFlags;

    private boolean ishandle; // accept on handle
    /**
     * True once a TIME or BEFORE TIME clause is read; the generated code passes tk_timeout or
     * vn_timeout only then, and null otherwise.
     */
    private boolean beforeTime;
    /**
     * Full condition from UNTIL; getCode wraps the whole generated accept in do { }
     * while(!(condition)).
     */
    private Condition untilCond;
    /**
     * Value of the -vx option. When present, the exception flag passed to the runtime is true, and
     * getScreenCode opens a try/catch even without ON EXCEPTION.
     */
    private String onexceptionexit=null;
    /**
     * Set by -wd2; only enables warnings for forms reported as unsupported under that option.
     */
    private boolean guiWd2UnsupportedLog;
    /**
     * Set by -whttp; only enables the W_UNSUPPORTED_FROM_EIS_MOBILE warning for interactive forms.
     */
    private boolean httpUnsupportedLog;

    VariableName threadvar; // thread whose active window handle is accepted

    /**
     * Recomputed on every getCode call from -vansi and isscreenname; getScreenCode does not read
     * it.
     */
    private boolean vansi;
    /**
     * Whether a trailing END-ACCEPT may be consumed. FROM forms such as DATE or TIME clear it, but
     * the constructor sets it back to true at its end unless -ca is set.
     */
    private boolean endacceptpermitted = true;

    /**
     * Read once in the constructor and used only there.
     */
    private boolean optionCA = false;

    /**
     * Parses an ACCEPT statement.
     */
    public Accept(Token token, Block parent, Pcc pc, TokenManager tm, Errors error)
            throws GeneralErrorException, EndOfProgramException {
        super(token, parent, pc, tm, error);
        // Both flags only add warnings; parsing proceeds the same way whether or not they are set.
        guiWd2UnsupportedLog=pc.getOption("-wd2")!=null;
        httpUnsupportedLog=pc.getOption("-whttp")!=null;
        // Post-increment: this instance gets the current counter value, and the next instance gets
        // one more.
        currcountAccept = countAccept++;
        onexceptionexit = tm.getOptionList().getOption("-vx");
        optionCA = tm.getOptionList().getOption("-ca")!=null; // with -ca some accept types don't consume a following END-ACCEPT
        // The first token after ACCEPT picks the branch: the numbered token below, a receiving
        // name, OMITTED/EVENT or CONTROL; anything else is an unsupported-feature error.
        Token k1 = tm.getToken();

        // Taken only when the first token's number is 40 and the -cms option is set; the receiving
        // name is parsed after the screen attributes are located.
        if (k1.getToknum() == 40 && pc.getOption("-cms")!=null) {
            if (guiWd2UnsupportedLog) {
            	error.print(W_UNSUPPORTED_FROM_WD2,S_WARNING,k1,"ACCEPT");
            }
            if (httpUnsupportedLog) {
            	error.print(W_UNSUPPORTED_FROM_EIS_MOBILE,S_WARNING,token,token.getWord());
            }
                sa = new ScreenAttribute(token, parent, null, pc, tm,
                                                             error, ScreenAttribute.K_ACCEPT);
                sa.msLocate();
                Token k2;
                // This is special field -> require the right sintax
                if((k2 = tm.getToken()).getToknum() != USERNAME) {
                    throw new UnexpectedTokenException(k2, error);
                }
                // The user-name token was only peeked, so it is pushed back for VariableName.get
                // to read as the start of the reference.
                tm.ungetToken();
                var = VariableName.get(tm,error,null,pc,true,true,false,true);
                loadAcceptToken(sa);
                type = TYPE_GUI_OR_CONSOLE;
        } else if(k1.getToknum() == USERNAME) {
            Token fieldname = k1;
            // Push the name back so VariableName.get sees it as the first token of the reference.
            tm.ungetToken();
              var = VariableName.get(tm,error,null,pc,true,true,false,true,new GetVarOpts(this,2));
            // External-form items become a CGI accept. The early return skips clause parsing and
            // END-ACCEPT handling, and getCode emits only HTTPHandler.cgiAccept.
            if (var.getVarDecl().isExternalForm()) {
            	type=TYPE_CGI;
            	return;
            }
            // Control or generic handle receivers set ishandle; any FROM clause clears it again
            // below, so only handle accepts without FROM reach the handle path of getScreenCode.
            if (var.getVarDecl().isControlHandle() || var.getVarDecl().isGenericHandle()) {
            	ishandle=true;
            }
            isscreenname=isScreenName(var);
            // A screen item that is a display group header is rejected with E_UNSUPPORTED_FEATURE
            // on its name token.
            if (isscreenname && ((VariableDeclarationScreen)var.getVarDecl()).isdisplaygroupheader) {
                throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, S_S_ERROR,
                        					    var.getNameToken(),var.getNameToken().getWord()+
                        					    " control is group of controls ",
                                                error);
            }

            Token k2;
            // FROM selects a special source; any other token after the name is handled by the
            // final else as a screen-attribute accept.
            if((k2 = tm.getToken()).getToknum() == FROM) {
                var.setPropTypeSet();
                Token k3 = tm.getToken();
                // Maps the source word through the program's mnemonic names, so a user name
                // declared for SYSIN selects the SYSIN source.
                String mnemonicName = pc.getMnemonicSystem(k3.getWord());
                if(k3.getToknum() == USERNAME
                   && mnemonicName.equalsIgnoreCase("SYSIN")) {
                    type = TYPE_FROM_SYSIN;
                } else if (k3.getToknum() == CONSOLE) {
                    type = TYPE_FROM_CONSOLE;
                } else if(k3.getToknum() == DATE) {
                    // DATE [YYYYMMDD] chooses the century form when YYYYMMDD follows. Without it,
                    // the -zy option also selects the century form, otherwise the plain date; for
                    // example, ACCEPT X FROM DATE under -zy gives TYPE_FROM_CENTURYDATE.
                    endacceptpermitted=false;
            		if((k3 = tm.getToken()).getToknum() != YYYYMMDD) {
            			if (tm.getOptionList().getOption("-zy") != null) {
            				type = TYPE_FROM_CENTURYDATE;
            			} else {
            				type = TYPE_FROMDATE;
            			}
            			// The token after DATE was not YYYYMMDD, so it returns to the stream for
            			// the clause parser.
            			tm.ungetToken();
            		} else {
            			type = TYPE_FROM_CENTURYDATE;
            		}
            	} else if(k3.getToknum() == DATE_COMPILED) {
            		type = TYPE_FROM_DATE_COMPILED;
                } else if (k3.getWord().equals("CENTURY-DATE")) {
                    endacceptpermitted=false;
            		type = TYPE_FROM_CENTURYDATE;
                } else if(k3.getToknum() == DAY) {
                    endacceptpermitted=false;
            		// DAY [YYYYDDD] follows the same rule as DATE, choosing TYPE_FROM_CENTURYDAY
            		// with YYYYDDD or with -zy.
            		if((k3 = tm.getToken()).getToknum() != YYYYDDD) {
            			if (tm.getOptionList().getOption("-zy") != null) {
            				type = TYPE_FROM_CENTURYDAY;
            			} else {
            				type = TYPE_FROMDAY;
            			}
            			tm.ungetToken();
            		} else {
            			type = TYPE_FROM_CENTURYDAY;
            		}
                } else if (k3.getWord().equals("CENTURY-DAY")) {
                    endacceptpermitted=false;
            		type = TYPE_FROM_CENTURYDAY;
                } else if (k3.getWord().equals("DATE-AND-TIME")) {
                    endacceptpermitted=false;
            		type = TYPE_FROMDATEANDTIME;
                } else if(k3.getToknum() == DAY_OF_WEEK) {

                    endacceptpermitted=false;
                    type = TYPE_FROMDAYOFWEEK;
                } else if(k3.getToknum() == TIME) {
                    endacceptpermitted=false;
                    type = TYPE_FROMTIME;
                } else if(k3.getToknum() == LINE) {
                    endacceptpermitted=false;
                	// The empty branch consumes the optional NUMBER keyword; any other token is
                	// pushed back.
                	if((k3 = tm.getToken()).getToknum() == NUMBER) {
                	} else {
                		tm.ungetToken();
                	}
                    type = TYPE_FROM_LINE_NUMBER;
                } else if(k3.getToknum() == TERMINAL_INFO) {

                    endacceptpermitted=false;
                    type = TYPE_FROM_TERMINALINFO;
                    // Forms that need the screen runtime set pc.useScreen, which getCode also
                    // checks when deciding whether an omitted accept takes the screen loop.
                    pc.useScreen = true;
                } else if (k3.getToknum() == ESCAPE) {
                    endacceptpermitted=false;
                    type = TYPE_FROM_ESCAPE;
                    pc.useScreen = true;
                	if((k3 = tm.getToken()).getToknum() == KEY) {
                	} else {
                		tm.ungetToken();
                	}
                } else if(k3.getToknum() == SCREEN) {
                	endacceptpermitted=false;
                	type = TYPE_FROM_SCREEN;
                	// AcceptFromScreen consumes the position and SIZE phrase. The return skips
                	// loadAcceptToken and END-ACCEPT handling for this form.
                	afs = new AcceptFromScreen(keyWord,
                                               parent,
                                               pc,
                                               tm,
                                               error,
                                               k3);
                	return;
                } else if(k3.getToknum() == THREAD) {
                    endacceptpermitted=false;
                    // The raw value 764 marks the current-thread-id accept; getCode emits
                    // Factory.getCurrentThreadId() for it, and the exception-phrase check excludes
                    // it.
                    type = 764;
                    if((k3 = tm.getToken()).getToknum() != HANDLE) {
                    	tm.ungetToken();
                    }
                    ishandle= false;
                }  else if(k3.getToknum() == SYSTEM_INFO) {
            		endacceptpermitted=false;
               		type = TYPE_FROM_SYSTEMINFO;
                }  else if(k3.getToknum() == COMMAND_LINE) {
                	endacceptpermitted=false;
                	type = TYPE_FROM_COMMAND_LINE;
                } else if(k3.getWord().equalsIgnoreCase("ENVIRONMENT-VALUE") ||
                		  k3.getWord().equalsIgnoreCase(tm.getEnvValue())) {
                	endacceptpermitted=false;
                	type = TYPE_FROM_ENVIRONMENT_VALUE;
                }else if(k3.getWord().equalsIgnoreCase("ENVIRONMENT-NAME") ||
                		 k3.getWord().equalsIgnoreCase(tm.getEnvName())) {
                	type = TYPE_FROM_ENVIRONMENT_NAME;
                }else if(k3.getToknum() == ENVIRONMENT ||
                		 k3.getToknum() == CONFIGURATION) {
                	type = TYPE_FROM_ENVIRONM;
                    Token k4;

                    // The entry name is a string literal or a non-numeric variable; a numeric
                    // variable or any other token raises E_STRING_VAR_EXPECTED.
                    if((k4 = tm.getToken()).getToknum() == STR_LITERAL) {
                        envToken = k4;
                    } else if(k4.getToknum() == USERNAME) {
                        // localVariableNameGet pushes k4 back so that the full variable reference
                        // is parsed from it.
                        envVar = localVariableNameGet();
                        if(envVar.getVarDecl().isNumeric()) {
                            throw new GeneralErrorException(E_STRING_VAR_EXPECTED,
                                    S_S_ERROR, k4, k4.getWord(),
                                    error);
                        }
                    } else {
                        throw new GeneralErrorException(E_STRING_VAR_EXPECTED,
                                S_S_ERROR, k4, k4.getWord(),
                                error);
                    }
                }  else if(k3.getWord().toUpperCase().equalsIgnoreCase("STANDARD")) {
                	Token t2;
                    t2 = tm.getToken();
                    if (t2.getToknum() ==  OBJECT) {
                    	endacceptpermitted=false;
                    	acceptFromStandardObject(t2);
                    } else {
                        throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,S_S_ERROR, t2, t2.getWord(), error);
                    }
                } else if(k3.getWord().toUpperCase().equalsIgnoreCase("OBJECT")) {
                	endacceptpermitted=false;
                	acceptFromStandardObject(k3);
                } else if(k3.getToknum() == WINDOW) {
                	endacceptpermitted=false;
                	// WINDOW OF [THREAD] name reads a thread variable; WINDOW [HANDLE] without OF
                	// accepts the window handle.
                	Token t2 = tm.getToken();
                	if (t2.getToknum() == OF) {
                		type = TYPE_FROM_WINDOW_OF_THREAD;
                		Token t3;
                		// After OF, a THREAD keyword is consumed and the name is read next; a bare
                		// user name is pushed back so VariableName.get reads it.
                		if ((t3 = tm.getToken()).getToknum() == THREAD || t3.getToknum() == USERNAME) {
                			if (t3.getToknum() == USERNAME) {
                				tm.ungetToken();
                			}
                			threadvar = VariableName.get(tm,error,pc);
                			if (threadvar == null) {
                				throw new UnexpectedTokenException(tm.getToken(), error);
                			}
                			// The thread variable must be declared as a valid thread handle,
                			// otherwise a clause clash is reported on the token after OF.
                			if (!threadvar.getVarDecl().isValidThreadHandle()) {
                				throw new ClauseClashException(t3, error, threadvar.getName());
                			}
                		}
                		pc.useScreen = true;
                	} else {
                		type = TYPE_FROM_WINDOW_HDL;
                		pc.useScreen = true;
                		if (t2.getToknum() != HANDLE) {
                			tm.ungetToken();
                		}
                	}
                } else if(k3.getToknum() == EXCEPTION) {
                    // The STATUS keyword after EXCEPTION is optional.
                    if (tm.getToken().getToknum() != STATUS) {
                        tm.ungetToken();
                    }
                    type = TYPE_FROM_EXCEPTION_STATUS;
                } else if(k3.getToknum() == CONTROL) {
                	// CONTROL [HANDLE] reads a control handle; the HANDLE keyword is optional.
                	type = TYPE_FROM_CONTROL_HDL;
                    pc.useScreen = true;
            		if((k3 = tm.getToken()).getToknum() == HANDLE) {
            		} else {
            			tm.ungetToken();
            		}
                } else if (k3.getToknum() == INPUT) {
                    endacceptpermitted=false;
                    Token t2 = tm.getToken();
                    // INPUT must be followed by STATUS, otherwise ExpectedFoundException names
                    // 'STATUS'.
                    if (t2.getToknum() == STATUS) {
                    	type = TYPE_FROM_INPUT_STATUS;
                    } else {
                        throw new ExpectedFoundException(t2, error, "'STATUS'");
                    }

                } else if(k3.getToknum() == CRT) {
                	if (httpUnsupportedLog) {
                		error.print(W_UNSUPPORTED_FROM_EIS_MOBILE,S_WARNING,token,token.getWord());
                	}
                    type = TYPE_GUI_OR_CONSOLE;
                    // FROM CRT keeps the receiving name and routes it through the screen attribute
                    // parser, as an accept without FROM does.
                    sa = new ScreenAttribute(token, parent, null, pc, tm,
                                             error, ScreenAttribute.K_ACCEPT);
                    pc.useScreen = true;
                } else {
                	throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, S_S_ERROR,
                                                    k3, k3.getWord(), error);
                }
                // Every FROM branch above sets a positive type or throws, so this always clears
                // the handle flag for FROM forms.
                if (type > Accept.TYPE_OMITTED) {
                	ishandle = false;
                }
            } else {
            	// here will have a gui or console accept: but we should check for http
            	if (httpUnsupportedLog) {
            		error.print(W_UNSUPPORTED_FROM_EIS_MOBILE,S_WARNING,token,token.getWord());
            	}
            	// The -wd2 warning is issued only for receivers that are not screen items.
            	if (!isscreenname && guiWd2UnsupportedLog) {
            		error.print(W_UNSUPPORTED_FROM_WD2,S_WARNING,fieldname,"character user interface: "+fieldname.getWord().toUpperCase()+" in ACCEPT command");
            	}
                // The token after the name was not FROM, so it goes back to be read as a screen
                // attribute or clause.
                tm.ungetToken();
                sa = new ScreenAttribute(token, parent, null, pc, tm,
                                         error, ScreenAttribute.K_ACCEPT);
                loadAcceptToken(sa);
                type = TYPE_GUI_OR_CONSOLE;
            }
        } else if(k1.getToknum() == OMITTED || k1.getToknum() == EVENT) {
        	if (httpUnsupportedLog) {
        		error.print(W_UNSUPPORTED_FROM_EIS_MOBILE,S_WARNING,token,token.getWord());
        	}
        	if (k1.getToknum() == OMITTED && guiWd2UnsupportedLog) {
        		error.print(W_UNSUPPORTED_FROM_WD2,S_WARNING,k1,k1.getWord().toUpperCase()+" in ACCEPT command");
        	}
        	// OMITTED and EVENT leave var null; getCode then emits either Factory.acceptOmitted or
        	// the screen loop with no target.
        	type = TYPE_OMITTED;
            sa = new ScreenAttribute(token, parent, null, pc, tm,
                                     error, ScreenAttribute.K_ACCEPT);
            // Load tokens in order to correct accept
            loadAcceptToken(sa);
        } else if(k1.getToknum() == CONTROL) {
            // CONTROL leaves type at TYPE_OMITTED and var null, so getScreenCode targets the
            // control found at the LINE/POSITION of the attributes.
            control = true;
            sa = new ScreenAttribute(token, parent, null, pc, tm,
                                     error, ScreenAttribute.K_ACCEPT);
            // Load tokens in order to correct accept
            loadAcceptToken(sa);
        } else {
            throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, S_S_ERROR, token,
                                            token.getWord(), error);
        }

        // Load tokens in order to correct accept
        loadAcceptToken(sa);
        // Without -ca, every form may end with END-ACCEPT; with -ca, forms that cleared the flag
        // leave a following END-ACCEPT in the stream.
        if (!optionCA) {
        	endacceptpermitted=true;
        }
        // END-ACCEPT is consumed only when present and permitted; any other token is pushed back
        // for the enclosing block.
        if ((k1=tm.getToken()).getToknum() != END_ACCEPT || !endacceptpermitted) {
            tm.ungetToken();
        }
    }

	/**
	 * Reads the literal or variable naming the standard object, sets TYPE_STANDARD_OBJECT and
	 * marks the screen runtime as used; a numeric variable or another token raises
	 * E_STRING_VAR_EXPECTED.
	 */
	private void acceptFromStandardObject(Token t2) throws GeneralErrorException,
			EndOfProgramException {
        ishandle= false;
        type = TYPE_STANDARD_OBJECT;
        pc.useScreen = true;
        Token t3 = tm.getToken();
        if (t3.getToknum() == STR_LITERAL) {
            standardObjectToken = t3;
        } else if (t3.getToknum() == USERNAME) {
            standardObjectVar = localVariableNameGet();
            if (standardObjectVar.getVarDecl().isNumeric()) {
                throw new GeneralErrorException(E_STRING_VAR_EXPECTED,S_S_ERROR, standardObjectVar.getNameToken(), standardObjectVar.getName(), error);
            }
        } else {
            throw new GeneralErrorException(E_STRING_VAR_EXPECTED, S_S_ERROR,  t3,  t3.getWord(), error);
        }
	}

    /**
     * Reads the clauses following the receiving item: screen attributes,
     * timeout, mouse flags, key destination, until condition and
     * exception blocks.
     * //
     * @param sa ScreenAttribute
     * @exception GeneralErrorException
     * @exception EndOfProgramException
     */
    private void loadAcceptToken(ScreenAttribute sa) throws GeneralErrorException, EndOfProgramException {
        Token ktemp;
        // c keeps the loop going while the last pass recognised something: a screen attribute, a
        // key destination, an exception block or NO.
        boolean c = true;
        while(c && (ktemp = tm.getToken()) != null) {
        	// FROM CRT may appear among the clauses and is skipped; when CRT does not follow FROM,
        	// that next token is pushed back.
        	if (ktemp.getToknum() == FROM) {
                ktemp = tm.getToken();
                if (ktemp.getToknum() != CRT) {
                    tm.ungetToken();
                } else {
                    ktemp = tm.getToken();
                    if (ktemp == null) return;
                }
            }
            // BEFORE must be followed by TIME.
            if (ktemp.getToknum() == BEFORE) {
            	ktemp = tm.getToken();
            	if (ktemp.getToknum() != TIME) {
            		throw new ExpectedFoundException(ktemp, error, "'TIME'");
            	}
            }
            // TIME takes a numeric literal or a variable as the timeout; either way beforeTime is
            // set and the next token is read for the checks that follow.
            if(ktemp.getToknum() == TIME) {
                beforeTime = true;
                Token ktemp2 = tm.getToken();
                if(Token.isNumLit(ktemp2)) {
                    tk_timeout = ktemp2;
                } else if(ktemp2.getToknum() == USERNAME) {
                    vn_timeout = localVariableNameGet();
                } else {
                    throw new GeneralErrorException(E_INT_VALUE_EXPECTED,
                            S_S_ERROR, ktemp2, ktemp2.getWord(),
                            error);
                }
                ktemp = tm.getToken();
            }


             // MOUSE and FLAGS arrive as user-name tokens and are matched by spelling; an integer
             // or float literal, or a variable, must follow.
             if(ktemp.getToknum() == USERNAME &&
                    ktemp.getWord().equalsIgnoreCase("MOUSE")) {
                Token fname = tm.getToken();
                if(fname.getToknum() != USERNAME ||
                  !fname.getWord().equalsIgnoreCase("FLAGS")) {
                  throw new ExpectedFoundException(fname, error, "'FLAGS'");
                }
                Token ktemp2 = tm.getToken();
                switch (ktemp2.getToknum()) {
                    case INT_LITERAL:
                    case FLT_LITERAL:
                        tk_mouseFlags = ktemp2;
                        break;
                    case USERNAME:
                        // The name is pushed back because VariableName.get must read it as its
                        // first token.
                        tm.ungetToken();
                        vn_mouseFlags = VariableName.get(tm,error,pc);
                        break;
                    default:
                        throw new GeneralErrorException(E_INT_VALUE_EXPECTED,
                                S_S_ERROR, ktemp2, ktemp2.getWord(),
                                error);
                    }
                 ktemp = tm.getToken();
            }

            // With screen attributes, WITH, CONVERT and CONVERSION are skipped and the token goes
            // to sa.tokenIsAttrScreen, whose result decides whether another pass runs; the token
            // is then pushed back.
            if(sa != null) {
            // Skip the tokens ahead of the attributes, then check for a screen attribute
                while (ktemp.getToknum() == WITH ||
                       ktemp.getToknum() == CONVERT ||
                       ktemp.getToknum() == CONVERSION) {
                    ktemp = tm.getToken();
                }
                c = sa.tokenIsAttrScreen(ktemp, tm, keyWord,-1,isscreenname);
                tm.ungetToken();
            } else {
                // Without screen attributes no attribute can repeat the loop, so c is false and
                // the token returns for the clause checks below.
                tm.ungetToken();
                c = false;
            }

            /* If no attribute find check other options */
            if(!c && (ktemp = tm.getToken()) != null) {
                // CONTROL here must be followed by KEY.
                if (ktemp.getToknum() == CONTROL) {
                	ktemp = tm.getToken();
                	if (ktemp.getToknum() != KEY) {
                        throw new ExpectedFoundException(ktemp, error, "'KEY'");
               	 	}
                }

                // ON KEY
                if(ktemp.getToknum() == KEY) {
                    ktemp = tm.getToken();
                    // IN after KEY is optional.
                    if (ktemp.getToknum() == IN) {
                        ktemp = tm.getToken();
                    }
                    keyDest = localVariableNameGet();
                    if(keyDest == null ||
                            !keyDest.getVarDecl().isNumeric() ||
                            keyDest.getVarDecl().isEdited()) {
                        throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, S_S_ERROR,
                                                        ktemp, ktemp.getWord(),
                                                        error);
                    }
                    c = true;
                    ktemp = tm.getToken();
                }

                // UNTIL
                if(ktemp.getToknum() == UNTIL) {
                    // UNTIL must be a full condition; getCode later wraps the statement in a
                    // do/while that repeats the accept until the condition holds.
                    untilCond = new Condition(keyWord, parent, pc, tm,
                                              error);
                    if(!untilCond.isFullCondition()) {
                      throw new IllegalConditionException(keyWord, error);
                    }
                    ktemp = tm.getToken();
                }

                // ON EXCEPTION (not allowed for these accept types)
                if ((type != TYPE_FROMDATEANDTIME)
                		  && (type != TYPE_FROMDATE)
                		  && (type != TYPE_FROMDAY)
                		  && (type != TYPE_FROM_CENTURYDATE)
                		  && (type != TYPE_FROM_CENTURYDAY)
                		  && (type != TYPE_FROMTIME)
                		  && (type != TYPE_FROM_TERMINALINFO)
                		  && (type != TYPE_FROM_SYSTEMINFO)
                		  && (type != TYPE_FROM_INPUT_STATUS)
                		  && (type != TYPE_FROM_ESCAPE)
                		  && (type != TYPE_FROM_LINE_NUMBER)
                		  && (type != TYPE_FROM_COMMAND_LINE)
                		  && (type != TYPE_STANDARD_OBJECT)
                		  && (type != 764)
                		  && (type != TYPE_FROM_WINDOW_HDL)
                		  && (type != TYPE_FROM_WINDOW_OF_THREAD)
                		  && (ktemp.getToknum() == NOT ||
                				  ktemp.getToknum() == ON ||
                				  ktemp.getToknum() == EXCEPTION ||
                				  ktemp.getToknum() == ESCAPE )) {

                	// For the types listed above, the phrase is not parsed here and NOT, ON,
                	// EXCEPTION or ESCAPE stays in the stream. For all others, any exception
                	// phrase marks the screen runtime as used, and ESCAPE may stand in place of
                	// EXCEPTION.
                	pc.useScreen = true;
                	int hasOn = 0;
                	// NOT and ON are optional prefixes; not and hasOn record what was read so it
                	// can be pushed back.
                	if (ktemp.getToknum() == NOT) {
                		not = true;
                		ktemp = tm.getToken();
                	}
                    if (ktemp.getToknum() == ON) {
                    	hasOn = 1;
                    	ktemp = tm.getToken();
                    }
                    Token t1 = ktemp;
                    // Without EXCEPTION or ESCAPE this was not an exception phrase: each token
                    // read is pushed back, restoring the stream to the NOT or ON that started it,
                    // and the loop then re-checks c.
                    if (ktemp.getToknum() != EXCEPTION && t1.getToknum() != ESCAPE) {
                    	tm.ungetToken();
                    	if (not) {
                        	tm.ungetToken();
                    	}
                    	if (hasOn != 0) {
                    		tm.ungetToken();
                    	}
                    	continue;
                    }
                    // An optional user name right after EXCEPTION is taken as the key destination.
                    Token t2 = tm.getToken();
                    if (t2.getToknum() == USERNAME) {
                    	keyDest = localVariableNameGet();
                    } else {
                    	tm.ungetToken();
                    }
    				c = true;
                    // Handler blocks nest one level below the enclosing block; NOT ON EXCEPTION
                    // gets a plain Block, and ON EXCEPTION gets a BlockException for
                    // AcceptException.
                    int nesting=parent.nesting;
                    if (not) {
                    	notOnException= new Block (parent,parent.parent,this,pc,
                                tm,error, nesting+1, 2);

                    } else {
                        onException= new BlockException(parent,parent.parent,this,pc,
                                tm,error, nesting+1,
                                MyClass.getInstance(AcceptException.class));
                    }
                    // After ON EXCEPTION, a following NOT [ON] phrase is parsed as its pair and
                    // must repeat the same word, so ON ESCAPE followed by NOT ON EXCEPTION raises
                    // ExpectedFoundException.
                    Token t3 = tm.getToken();
                	if (not || t3.getToknum() != NOT) {
                		tm.ungetToken();
                		continue;
                	}
                	Token t4 = tm.getToken();
                    if (t4.getToknum() == ON) {
                    	t4 = tm.getToken();
                    }
                    if (t4.getToknum() != t1.getToknum()) {
                        throw new ExpectedFoundException(t4, error, "'"+t1.getWord()+"'");
                    }
                    notOnException= new Block (parent,parent.parent,this,pc,
                            tm,error, nesting+1);
                	continue;
                }

                  // NO sets the no-advancing attribute on sa; any other token is left for the
                  // caller.
                  if (ktemp.getToknum() == NO) {
                    sa.setAttrNOADVANCING(true);
                    c = true;
                }
                else {
                    tm.ungetToken();
                }
            }
        }
    }

    /**
     * Validates the screen attributes against the enclosing block's parent; accepts without
     * attributes have nothing to check.
     */
    public void check() throws GeneralErrorException {
        if (sa != null) {
            sa.check(parent.parent);
        }
    }
    // PRIVATE METHODS
    /**
     * Tells whether the accepted field is a screen item
     * //
     * @param var Name of the accepted field
     * @return true if the field is a screen item
     * @exception GeneralErrorException
     */
    boolean isScreenName(VariableName var) throws GeneralErrorException {
        if(var == null) {
            return false;
        }

        // Looks the name up in the program's declarations; only screen declarations count, and an
        // unknown name gives false.
        VariableDeclaration vardecl = pc.getVar(var);

        if ((vardecl != null) && vardecl instanceof VariableDeclarationScreen) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * True for receivers declared as font or generic handles; a null name or an unknown
     * declaration gives false.
     */
    boolean isFontHandle(VariableName var) throws GeneralErrorException {
        if(var == null) {
            return false;
        }
        VariableDeclaration vardecl = pc.getVar(var);
        if ((vardecl != null) && vardecl instanceof VariableDeclaration) {
            return vardecl.isFontHandle() || vardecl.isGenericHandle();
        }else {
            return false;
        }
    }


    /** Return the Java code equivalent to the object */
    public String getCode() {
        // getCodeDebug and getCodeDebugEnd bracket every fragment returned, including the CGI one.
        StringBuffer result = new StringBuffer();

        getCodeDebug(result);
        if (type==TYPE_CGI) {
        	result.append(parent.getIndent());
        	result.append("HTTPHandler.cgiAccept (");
        	result.append(var.getCode());
        	result.append(");");
        	result.append(eol);
            getCodeDebugEnd(result);
            return result.toString();
        }
        // UNTIL opens a do block before anything else, so the whole accept, including its
        // try/catch, repeats.
        if (untilCond != null) {
            result.append(parent.getIndent()+"do {"+eol);
        }

        boolean d = pc.getOption("-d")!=null ? true : false;
        vansi=pc.getOption("-vansi")!=null && !isscreenname ? true : false;
	// With -vansi the screen accepts become console accepts
	if (vansi && (type == TYPE_GUI_OR_CONSOLE  || type == TYPE_OMITTED || type==TYPE_FROM_SCREEN || type == TYPE_GUI_OR_CONSOLE )) {
            type = TYPE_FROM_CONSOLE;
        }

        // Screen items, and handle receivers whose source is not a window, window-of-thread or
        // control handle, go through the manageAccept loop with the receiving name.
        if (!vansi && (isscreenname ||
            (ishandle && type!=TYPE_FROM_WINDOW_HDL && type!= TYPE_FROM_WINDOW_OF_THREAD && type != TYPE_FROM_CONTROL_HDL))) {
            result.append(getScreenCode(var));
        } else if (type == TYPE_OMITTED &&
        		  ((pc.data != null &&
        				  pc.data.screenSec != null) ||

        				  (sa != null && sa.getOne()) ||
        				  pc.useScreen ||
        				  keyDest != null)) {

            // An omitted accept uses the target-less screen loop when the program has a screen
            // section, sa.getOne() is true, the screen runtime is in use or a key destination
            // exists; otherwise it falls to Factory.acceptOmitted below.
            result.append(getScreenCode(null));
        }
        else if (!vansi && control && pc.data != null) {
            // ACCEPT CONTROL reaches here when none of the omitted-accept conditions held,
            // provided pc.data is set.
            result.append(getScreenCode(null));
        }
        else if (type == TYPE_GUI_OR_CONSOLE ) {
        	// A GUI/console accept needs the full loop when attributes, a key destination or -vx
        	// are present; otherwise a single accept call with an optional timeout is emitted.
        	if (sa != null && (sa.getOne() ||
	                (keyDest != null) ||
	                onexceptionexit!=null)) {
	                result.append(getScreenCode(var));
	        	} else {
	                result.append (parent.getIndent());
	                result.append("ScrFactory.getGUIEnviroment()");
	                result.append(".setAcceptTimeout(");
	                // The timeout is the literal or variable from the TIME clause, or null when
	                // none was given.
	                if (beforeTime) {
	                	if (tk_timeout!=null) {
	                        result.append(getCodeLiteral(tk_timeout));
	                	}else {
	                        result.append(vn_timeout.getCode());
	                	}
	                }else {
	                    result.append("null");
	                }
	                result.append(");"+eol);
	                result.append(parent.getIndent());
	                result.append("ScrFactory.getGUIEnviroment().accept (");
	                result.append(pc.getCodeScreenSpecialNames());
	                result.append(getSNCodeCursor());
	                result.append(var.getCode());
	                result.append(");");
	                result.append(eol);
	        	}
        }
        else if (type == TYPE_FROM_EXCEPTION_STATUS) {
        	// FROM EXCEPTION STATUS generates a plain set of the receiver to 0.
        	result.append(parent.getIndent());
        	result.append(var.getCode());
        	result.append(".set(");
        	result.append("0");
        	result.append(");");
        	result.append(eol);
        } else {
            String indentLevel = parent.getIndent();
            int forcecatch = 0;
            // The try opens for ON or NOT ON EXCEPTION. When neither exists, it also opens for
            // ENVIRONMENT and ENVIRONMENT-VALUE under -cm; short-circuit evaluation means
            // forcecatch is only assigned in that last case.
            if (onException!=null || notOnException!= null || (forcecatch = ((type == TYPE_FROM_ENVIRONM || type == TYPE_FROM_ENVIRONMENT_VALUE) && pc.getOption("-cm")!=null ? 1 : 0)) != 0) {
                result.append(parent.getIndent());
                result.append("try {");
                result.append(eol);
                    indentLevel += "   ";
            }
            result.append(indentLevel);

            if (type == TYPE_FROM_ESCAPE) {
                result.append("ScrFactory.getGUIEnviroment()");
                result.append(".getEscapeKey(");
                result.append(var.getCode());
                result.append(");");
            } else if (type == TYPE_FROM_SCREEN) {
                // The AcceptFromScreen prefix ends with a comma, so the receiver and the closing
                // parenthesis complete the call.
                result.append(afs.getCode());
                result.append(var.getCode());
                result.append(");");
            }
            else if (type == TYPE_OMITTED) {
            	result.append("Factory.acceptOmitted(");
            	result.append(Pcc.getInddProperty());
            	result.append(");");
            } else if (type == TYPE_FROMTIME) {
                result.append("Factory.acceptFromTime().moveTo(");
                result.append(var.getCode());
                result.append(");");
            } else if (type == TYPE_FROM_LINE_NUMBER) {
                result.append("Factory.acceptFromLineNumber(");
                // The token manager's decimal-point-is-comma setting is passed through to the
                // runtime call.
                result.append(tm.getDecimalPointIsComma());
                result.append(").moveTo(");
                result.append(var.getCode());
                result.append(");");
            } else if (type == TYPE_FROMDATE) {
                result.append("Factory.acceptFromDate().moveTo(");
                result.append(var.getCode());
                result.append(");");
            } else if (type == TYPE_FROM_CENTURYDATE) {
                result.append("Factory.acceptFromCenturyDate().moveTo(");
                result.append(var.getCode());
                result.append(");");
            } else if (type == TYPE_FROMDATEANDTIME) {
                result.append("Factory.acceptFromTimestamp().moveTo(");
                result.append(var.getCode());
                result.append(");");
            } else if (type == TYPE_FROMDAY) {
                result.append("Factory.acceptFromDay().moveTo(");
                result.append(var.getCode());
                result.append(");");
            } else if (type == TYPE_FROM_CENTURYDAY) {
                result.append("Factory.acceptFromCenturyDay().moveTo(");
                result.append(var.getCode());
                result.append(");");
            } else if (type == TYPE_FROMDAYOFWEEK) {
                result.append("Factory.acceptFromDayOfWeek().moveTo(");
                result.append(var.getCode());
                result.append(");");
            } else if (type == TYPE_FROM_DATE_COMPILED) {
                // DATE-COMPILED is fixed when this code is generated: the year, then month and day
                // padded to two digits. For example, month index 2 becomes 3 and day 7 stays 7,
                // giving the year followed by 0307.
                result.append(var.getCode());
                result.append(".set(");
                java.util.Calendar cal = new GregorianCalendar();
                result.append(cal.get(java.util.Calendar.YEAR));
                // Calendar months start at 0, hence the + 1.
                int month = cal.get(java.util.Calendar.MONTH) + 1;
                if (month < 10) {
                	result.append("0");
                }
                result.append(month);
                int day = cal.get(java.util.Calendar.DAY_OF_MONTH);
                if (day < 10) {
                	result.append("0");
                }
                result.append(day);
                result.append(");");
            }else if (type == 764) {
                result.append(var.getCode());
                result.append(".set (Factory.getCurrentThreadId());");
            } else if (type == TYPE_FROM_CONSOLE) {
            	// var is null for OMITTED and CONTROL accepts converted by -vansi; those generate
            	// an omitted accept.
            	if (var == null) {
                	result.append("Factory.acceptOmitted(");
                	result.append(Pcc.getInddProperty());
                	result.append(");");
            	} else {
	            	// Non-numeric edited receivers take the console string through setValue; the
	            	// others receive a moveTo, with .sub(1) appended for numeric receivers.
	            	if (!var.isNumeric() && var.isEdited()) {
	            		result.append(var.getCode());
	                    result.append(".setValue(Factory.acceptFromConsole());");
	                } else {
	                	result.append("Factory.acceptFromConsole().moveTo(");
	                    result.append(var.getCode());
		                if (var.isNumeric()) {
		                	result.append(".sub(1)");
		                }
		                result.append(");");
	                }
            	}
            } else if (type == TYPE_FROM_SYSIN) {
            	// Same split as the console case, except that acceptFromConsole receives the Pcc
            	// indd property.
            	if (!var.isNumeric() && var.isEdited()) {
            		result.append(var.getCode());
                    result.append(".setValue(Factory.acceptFromConsole(");
                    result.append(Pcc.getInddProperty());
                    result.append("));");
                } else {
                	result.append("Factory.acceptFromConsole(");
                	result.append(Pcc.getInddProperty());
                	result.append(").moveTo(");
                    result.append(var.getCode());
	                if (var.isNumeric()) {
	                	result.append(".sub(1)");
	                }
	                result.append(");");
                }
            }  else if (type == TYPE_FROM_COMMAND_LINE) {
                // With the -d option, the arguments are routed through Debugger.getCommandLineArgs
                // first.
                if (d) {
                    result.append("Factory.acceptFromCommandLine(Debugger.getCommandLineArgs(Factory.get().gArgs))");
                } else {
                    result.append("Factory.acceptFromCommandLine(Factory.get().gArgs)");
                }
                result.append(".moveTo(");
                result.append(var.getCode());
                result.append(");");
            }  else if (type == TYPE_FROM_ENVIRONM) {
                // The boolean argument is true exactly when the statement sits inside the try,
                // that is, with a handler or when -cm forced one.
                result.append(var.getCode() + ".set(");
                result.append("Factory.acceptFromEnv(");
                if (envToken != null) {
                	result.append(getCodeLiteral(envToken));
                } else {
                    result.append(envVar.getCode());
                }
                result.append(".toString()");
                if (onException != null || notOnException != null || forcecatch != 0){
                    result.append(", true");
                } else {
                    result.append(", false");
                }
                result.append("));");
            }  else if (type == TYPE_FROM_ENVIRONMENT_VALUE) {
                result.append(var.getCode() + ".set(");
                result.append("Factory.acceptFromEnvValue(");
                if (onException != null || notOnException != null || forcecatch != 0){
                    result.append("true));");
                } else {
                    result.append("false));");
                }
            } else if (type == TYPE_FROM_ENVIRONMENT_NAME) {
                result.append(var.getCode() + ".set(");
                result.append("Factory.acceptFromEnvName(");
                // Unlike the two environment forms above, forcecatch does not affect this flag.
                if (onException != null || notOnException != null){
                    result.append("true));");
                } else {
                    result.append("false));");
                }
            }  else if (type == TYPE_STANDARD_OBJECT) {
                // The standard object is stored in the receiver with setId rather than moved.
                result.append(var.getCode() + ".setId(ScrFactory.acceptFromStandardObject(");
                if (standardObjectToken != null){
                    result.append(getCodeLiteral(standardObjectToken));
                } else {
                    result.append(standardObjectVar.getCode());
                }
                result.append("));");
            } else if (type == TYPE_FROM_TERMINALINFO) {
                result.append("ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(");
                result.append(var.getCode());
                result.append(");");
            } else if (type == TYPE_FROM_SYSTEMINFO) {
            	result.append("Factory.acceptFromSystemInfo().moveTo(");
                result.append(var.getCode());
                result.append(");");
            } else if (type == TYPE_FROM_WINDOW_HDL) {
                result.append("ScrFactory.getGUIEnviroment().acceptFromWindowHandle("+var.getCode()+");") ;
            } else if (type == TYPE_FROM_CONTROL_HDL) {
                result.append("ScrFactory.getGUIEnviroment().acceptFromControlHandle("+var.getCode()+");") ;
            } else if (type == TYPE_FROM_INPUT_STATUS) {
                result.append("ScrFactory.getGUIEnviroment().acceptFromInputStatus("+var.getCode()+");") ;
            } else if (type == TYPE_FROM_WINDOW_OF_THREAD) {
                result.append(var.getCode());
                result.append(".set(ScrFactory.getGUIEnviroment().getActiveWindowHandleOfThread(");
                result.append(threadvar.getCode());
                result.append("));");
            }
            // NOT ON EXCEPTION code follows the accept inside the try, so it runs only when the
            // accept call completes without throwing.
            if (notOnException != null) {
            	result.append(notOnException.getCode());
            }

            if (onException != null || notOnException != null || forcecatch != 0) {
            	// A try opened only by forcecatch gets an empty catch, so AcceptException is
            	// discarded.
            	if (onException == null && notOnException == null) {
                    result.append("} catch (AcceptException ");
                    result.append(parent.getExceptName());
            		result.append(") { }");
            	} else {
                    // With a handler, the catch body is the ON EXCEPTION block, or empty when only
                    // NOT ON EXCEPTION was given.
                    result.append(parent.getIndent());
                    result.append("} catch (AcceptException ");
                    result.append(parent.getExceptName());
            		result.append(")");
            		if (onException != null) {
            			result.append(onException.getCode());
            		} else {
            			result.append("{ }");
            		}
            	}
            }
            result.append(eol);
        }

        // Closes the UNTIL loop: the accept repeats while the condition is false and always runs
        // at least once.
        if (untilCond != null) {
            result.append(eol+parent.getIndent()+"} while(!(");
            result.append(untilCond.getCode()+"));"+eol);
        }
        getCodeDebugEnd(result);

        return result.toString();
    }

    /**
     * Emits the event loop for interactive accepts. It declares __cra_N and sets the timeout and
     * mouse flags, then repeatedly calls CobolGUIEnvironment.manageAccept, responseAccept and
     * manageAcceptException until isAcceptTerminated returns true. nameToAccept is null for
     * accepts without a target.
     */
    public StringBuffer getScreenCode(VariableName nameToAccept) {
        StringBuffer result = new StringBuffer();
        String indentLevel = parent.getIndent();

        // A control accept without a usable name is guarded, so nothing runs when no control
        // exists at the attributes' line and position; the matching brace closes at the end.
        if ((nameToAccept == null || ishandle) && control && sa != null) {
            result.append(parent.getIndent());
            result.append("if (ScrFactory.getGUIEnviroment().getControl(");
            result.append(sa.getScreenAttributeLINEPOSITION());
            result.append(") != null) {" + eol);
        }

        // Unlike the direct path in getCode, this try also opens for -vx or a key destination, and
        // its catch uses the ON EXCEPTION block or an empty body.
        if (onException != null || notOnException != null ||
            onexceptionexit!=null ||
            keyDest != null) {
            result.append(parent.getIndent());
            result.append("try {");
            result.append(eol);
            indentLevel += "   ";
        }
        result.append(indentLevel);
        // definition of cobol record accept
        result.append("CobolRecordAccept __cra_" + currcountAccept + " = null;" + eol);
        result.append(indentLevel);
        result.append("ScrFactory.getGUIEnviroment()");
        result.append(".setAcceptTimeout(");
        if (beforeTime) {
            if (tk_timeout!=null) {
                result.append(getCodeLiteral(tk_timeout));
            }else {
                result.append(vn_timeout.getCode());
            }
        }else {
            result.append("null");
        }
        result.append(");"+eol);

        // setMouseFlags is emitted only when MOUSE FLAGS was given, as a literal or a variable.
        if(tk_mouseFlags != null || vn_mouseFlags != null) {
            result.append(indentLevel);
            result.append("ScrFactory.getGUIEnviroment()");
            result.append(".setMouseFlags(");
            if(tk_mouseFlags != null) {
                result.append(getCodeLiteral(tk_mouseFlags));
            }else {
                result.append(vn_mouseFlags.getCode());
            }
            result.append(");"+eol);
        }
        result.append(indentLevel);

        result.append("do {"+eol);
        indentLevel += "   ";
        result.append(indentLevel);
        // manageAccept receives the GUI environment twice; the second copy is extended below with
        // an optional setThread and then accept(...), forming one chained argument.
        result.append("__cra_"+currcountAccept + " = CobolGUIEnvironment.manageAccept(" +
                      pc.getCodeScreenSpecialNames() +
                      "ScrFactory.getGUIEnviroment()" + ", " +
                      "ScrFactory.getGUIEnviroment()"
                      );
        if (sa != null) {
            // The THREAD attribute picks the thread: a variable, the last thread (null, true) or
            // any thread (null, false); with none of them, setThread is not emitted.
            if (sa.vThread != null){
                result.append(".setThread (");
                result.append(sa.vThread.getCode());
                result.append(", false)");
            } else if (sa.attrLAST){
                result.append(".setThread (null, true)");
            } else if (sa.attrANY) {
                result.append(".setThread (null, false)");
            }
        }

        // The accept target depends on the receiver: a named non-handle field, a control located
        // by position, a handle's control, NullControl for attributes only, or a null control.
        if(nameToAccept != null && !ishandle) {
            result.append(".accept(" + pc.getCodeScreenSpecialNames());
            result.append(getSNCodeCursor());
            if (sa != null) {
                if (!isscreenname) {
                    // Non-screen fields are wrapped in a GUI terminal accept carrying the
                    // graphical attributes; isRmCompFlag() adds a leading true argument, and -cr
                    // appends setOptionCR(true).
                    result.append("ScrFactory.getGUITerminalAccept(" +
                                  ((tm.isRmCompFlag()) ? "true, " : "") + nameToAccept.getCode() + ")");
                    result.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set"));
                    if(pc.getOption("-cr")!=null) {
                        result.append(".setOptionCR(true)");
                    }
                }
                else if (sa!= null && sa.getOne()) {
                    result.append("ScrFactory.getGUIEnviroment().getControl(");
                    result.append(nameToAccept.getCode());
                    result.append(")");
                    result.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set",".reloc",true));
                } else {
                    result.append(nameToAccept.getCode());
                }
            }
            else {
                result.append(nameToAccept.getCode());
            }
            result.append(",");
        }else if (control && sa!= null) {
            result.append(new StringBuilder().append(".accept(").
                          append(pc.getCodeScreenSpecialNames()).append("ScrFactory.getGUIEnviroment()").
                          append(".getControl(").toString());
            result.append(sa.getScreenAttributeLINEPOSITION());
            result.append(")");
            result.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set"));
            result.append(",");
        } else if (ishandle && sa!=null) {
        	result.append(".accept(");
        	result.append(pc.getCodeScreenSpecialNames());
        	result.append("(");
            result.append(nameToAccept.getCode());
            result.append(".getId() != null ? (BaseGUIControl) ");
            result.append(nameToAccept.getCode());
            result.append(".getId() : ScrFactory.getControl(\"FOO\", null, null).setStyle(\"TEMPORARY\").setPrompt(true).endDeclaration())");
            result.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set"));
            result.append(",");
        }else if (sa != null && sa.getOne()) {
            // Attributes without a receiving field target NullControl, so the attributes are still
            // passed.
            result.append(".accept(" + pc.getCodeScreenSpecialNames());
            result.append(getSNCodeCursor());
            result.append("NullControl.getInstance()");
            result.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set"));
            result.append(",");
        } else {
            // Without attributes or a target, a null cast to BaseGUIControl is passed.
            result.append(".accept(" + pc.getCodeScreenSpecialNames());
            result.append(getSNCodeCursor());
            result.append("(BaseGUIControl)null,");
        }
        // The exception flag is true for ON or NOT ON EXCEPTION, a key destination or -vx; it is
        // computed the same way at each of its four uses in this method.
        if (onException != null || notOnException != null ||
            keyDest != null) {
            result.append("true");
        } else {
            if (onexceptionexit!= null) {
                result.append("true");
            } else {
                result.append("false");
            }
        }
        result.append(",");
        // The key destination variable is passed as an argument, or null when KEY was not given.
        if (keyDest != null) {
            result.append(keyDest.getCode());
        }
        else {
            result.append("null");
        }
        result.append(",__cra_" + currcountAccept);
        // The handle flag is true only for handle receivers with screen attributes.
        result.append("," + (ishandle && sa!=null));
        // The cursor argument is appended only when the attributes define one.
        if (sa!= null && sa.getAcceptCursor()!=null) {
        	result.append(", "+sa.getAcceptCursor());
        }
        // Closes accept(...) and continues manageAccept's argument list with the exception flag
        // and the handle flag.
        result.append("),");
        if (onException != null || notOnException != null ||
            keyDest != null) {
            result.append("true");
        } else {
            if (onexceptionexit!= null) {
                result.append("true");
            } else {
                result.append("false");
            }
        }
        result.append(","+( ishandle && sa!=null));
        result.append(");" + eol);

        result.append(indentLevel);

        // Unless the event action for the event-status special name and __cra_N equals 2, the loop
        // body calls responseAccept and manageAcceptException; without an event-status name,
        // (CobolVar)null is passed.
        result.append("if(ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(");
        if (pc.getSNEventStatus()!=null) {
            result.append(pc.getSNEventStatus().getUnivoqueName());
        }
        else {
          result.append("(CobolVar)null");
        }
        result.append(",__cra_"+currcountAccept) ;
        result.append(") != 2) {" + eol);
        result.append(indentLevel + "   ");
        result.append("ScrFactory.getGUIEnviroment().responseAccept(" + pc.getCodeScreenSpecialNames() +
                "__cra_" + currcountAccept + ");" + eol);

      result.append(indentLevel + "   ");
      result.append("ScrFactory.getGUIEnviroment().manageAcceptException(" + pc.getCodeScreenSpecialNames() +
                    "__cra_" + currcountAccept + ", ");

        if (onException != null || notOnException != null ||
            keyDest != null) {
            result.append("true");
        } else {
            if (onexceptionexit!= null) {
                result.append("true");
            } else {
                result.append("false");
            }
        }
        result.append(");" + eol);
        result.append(indentLevel + "}" + eol);
        // Indentation returns to the statement level to close the do block.
        indentLevel = parent.getIndent();
        result.append(indentLevel + "   ");
        // The loop repeats until the runtime reports the accept as terminated, receiving the same
        // exception flag again.
        result.append("} while ( ! ScrFactory.getGUIEnviroment().isAcceptTerminated(" + pc.getCodeScreenSpecialNames());
        result.append("__cra_" + currcountAccept + ", ");


        if (onException != null || notOnException != null ||
            keyDest != null) {
            result.append("true");
        } else {
            if (onexceptionexit!= null) {
                result.append("true");
            } else {
                result.append("false");
            }
        }
        result.append("));" + eol);

        // As in getCode, NOT ON EXCEPTION code sits after the loop inside the try.
        if (notOnException != null) {
        	result.append(notOnException.getCode());
        }
        if (onException != null||notOnException != null ||
            onexceptionexit!=null ||
            keyDest != null) {
            result.append(parent.getIndent());
            result.append("} catch (AcceptException ");
            result.append(parent.getExceptName());
            result.append(")");
            if (onException != null) {
            	result.append(onException.getCode());
            } else {
            	result.append("{ }");
            }
        }
        // Closes the if opened for control accepts, under the same condition.
        if ((nameToAccept == null || ishandle) && control && sa != null) {
            result.append(eol + parent.getIndent());
            result.append("}" + eol);
        }
        return result;
    }

    //
    // Inner class
    // ****************************************************************
    // The statement accept from screen
    private class AcceptFromScreen extends Verb implements CobolToken, ErrorsNumbers {
        /**
         * Location from a literal or variable after AT; when hasAtPhrase is set, getCode uses it
         * instead of line and column.
         */
        VariableName vn_screen_loc;
        Token tk_screen_loc;
        /**
         * Phrases already seen: repeating LINE or COLUMN is an error, while repeating SIZE or
         * adding position phrases after an AT location only warns.
         */
        boolean hasAtPhrase = false;
        boolean hasLinePhrase = false;
        boolean hasColumnPhrase = false;
        boolean hasSize = false;
        /**
         * Numeric expressions for LINE, COLUMN and SIZE; a missing line or column becomes 0, and a
         * missing SIZE becomes the receiver's length.
         */
        Expression line;
        Expression column;
        Expression length;
        //
        //
        public AcceptFromScreen(Token token, Block parent, Pcc pc, TokenManager tm, Errors error, Token mnemonic)
                throws GeneralErrorException, EndOfProgramException {
            super(token, parent, pc, tm, error);
            Token ktemp = tm.getToken();
            // AT may start the phrase. Any other first token goes straight to the
            // loop, which accepts LINE, COLUMN and SIZE in any order.
            switch(ktemp.getToknum()) {
            	// AT may be followed by a LINE or COLUMN phrase, or directly by a literal or
            	// variable location.
            	case AT:
		            ktemp = tm.getToken();
		            switch(ktemp.getToknum()) {
				        case COL:
				        case COLUMN:
				        case POS:
				        case POSITION:
				            hasColumnPhrase=true;
				            column = lineColumnPhrase(ktemp);
				            break;
				        case LINE:
				            hasLinePhrase=true;
				            line = lineColumnPhrase(ktemp);
				            break;
				        case STR_LITERAL:
				        case INT_LITERAL:
				        case FLT_LITERAL:
				            tk_screen_loc = ktemp;
				            hasAtPhrase =true;
				            break;
				        case USERNAME:
				            vn_screen_loc = Accept.this.localVariableNameGet();
				            hasAtPhrase =true;
				            break;
				        default:
				            throw new UnexpectedTokenException(ktemp,error);
		            }
            		// The token after the AT phrase is read so the loop below starts at the next
            		// phrase.
            		ktemp = tm.getToken();
            		break;
            }
            //
            //
            while ( ktemp.getToknum() == FROM ||
            		ktemp.getToknum() == AT ||
            		ktemp.getToknum() == LINE ||
            		ktemp.getToknum() == COL ||
            		ktemp.getToknum() == COLUMN ||
            		ktemp.getToknum() == POSITION ||
            		ktemp.getToknum() == POS ||
            		ktemp.getToknum() == SIZE ) {
                // Once an AT location is set, further position phrases draw a warning but are
                // still parsed.
                if (hasAtPhrase && ktemp.getToknum() != SIZE) {
                    error.print(E_REPEATED_OPTION, S_WARNING, ktemp ,"");
                }
            	// AT and FROM are skipped so the phrase keyword that follows them is the one
            	// examined.
            	if (ktemp.getToknum() == AT || ktemp.getToknum() == FROM) {
            		ktemp = tm.getToken();
            	}
                switch (ktemp.getToknum()) {
                    case COL:
                    case COLUMN:
                    case POS:
                    case POSITION:
                    	if (hasColumnPhrase) {
                    		throw new UnexpectedTokenException(ktemp,error);
                    	}
	                	hasColumnPhrase=true;
	                	column = lineColumnPhrase(ktemp);
	                    break;
                    case LINE:
                    	if (hasLinePhrase) {
                    		throw new UnexpectedTokenException(ktemp,error);
                    	}
                    	hasLinePhrase=true;
                    	line = lineColumnPhrase(ktemp);
                        break;
                    case SIZE:
                        if(hasSize) {
                            error.print(E_REPEATED_OPTION, S_WARNING, ktemp, "");
                        }
                        hasSize = true;
                    	// t1 peeks at the first token of the SIZE expression only to report it
                    	// when the expression's type is not 3.
                    	Token t1 = tm.getToken();
                        tm.ungetToken();

                        length = new Expression(new int[]{0},
                                                keyWord,
                                                parent,
                                                pc,
                                                tm,
                                                error);
                        if(length.getType() != 3) {
                            throw new GeneralErrorException(E_NUM_VALUE_EXPECTED,S_S_ERROR, t1, t1.getWord(), error);
                        }
                        break;
                    default:
                        throw new UnexpectedTokenException(ktemp, error);
                }
                ktemp = tm.getToken();
            }

            // The first token that is not a phrase keyword goes back to the stream; the
            // constructor's return then leaves it for the enclosing block.
            tm.ungetToken();

        }
        /**
         * Parses the numeric expression after LINE, COLUMN or a synonym, skipping an optional
         * NUMBER keyword; an expression whose type is not 3 raises E_NUM_VALUE_EXPECTED on t1.
         */
        Expression lineColumnPhrase(Token ktemp) throws GeneralErrorException, EndOfProgramException {
            Expression expr;
            Token t1;
            t1 = tm.getToken();
            if(t1.getToknum() != NUMBER) {
                tm.ungetToken();
            }
            expr = new Expression(new int[]{0},
                                  keyWord,
                                  parent,
                                  pc,
                                  tm,
                                  error);
            if(expr.getType() != 3) {
                throw new GeneralErrorException(E_NUM_VALUE_EXPECTED,S_S_ERROR, t1, t1.getWord(), error);
            }
            return expr;
        }
        /**
         * Returns the opening of the acceptFromScreen call; the caller
         * appends the receiving item and the closing.
         *
         * @return Java code to be added to the statement code
         */
        public String getCode()  {
            StringBuffer result = new StringBuffer();
            result.append("ScrFactory.acceptFromScreen(ScrFactory.getGUIEnviroment(),");
            // For example, LINE L COLUMN C without SIZE yields acceptFromScreen(env,<L>.intValue()
            // , <C>.intValue() , <receiver>.getLength(), and the caller appends the receiver and
            // the closing parenthesis; an AT location replaces the line and column pair.
            if (hasAtPhrase) {
            	if (tk_screen_loc!=null) {
                	result.append(getCodeLiteral(tk_screen_loc));
            	} else {
            		result.append(vn_screen_loc.getCode());
            	}
            } else {
                if (hasLinePhrase) {
                	result.append(line.getCode()+".intValue()");
                } else {
                    result.append ("0");
                }
                result.append(" , ");
                if (hasColumnPhrase) {
                	result.append(column.getCode()+".intValue()");
                } else {
                    result.append ("0");
                }
            }
            result.append(" , ");
            if (length != null){
            	result.append(length.getCode()+".intValue()");
            }else {
                // Without SIZE, the length comes from the receiving item of the enclosing Accept.
                result.append(Accept.this.var.getCode() + ".getLength()");
            }
            result.append(",");
            return result.toString();
        }

		/**
		 * Checks whichever of the three expressions were parsed.
		 */
		public void check() throws GeneralErrorException {
			if (line!=null) {
				line.check();
			}
			if (column!=null) {
				column.check();
			}
			if (length!=null) {
				length.check();
			}
		}

    }



    // ****************************************************************
	private VariableName localVariableNameGet() throws GeneralErrorException, EndOfProgramException {
        // Precondition: the name's first token was just read; it is pushed back so
        // VariableName.get parses the whole reference.
        tm.ungetToken();
        return VariableName.get(tm,error,null,pc,true,true,true,true);
	}


	/**
	 * Returns the cursor special-names code, or the text null, followed by a comma and a space,
	 * ready to precede the next accept argument.
	 */
	private String getSNCodeCursor() {
        String code = pc.getCodeCursorSpecialNames();
        code = code == null ? "null":code;
        return code + ", ";
	}

    // *****************************************************************
    // PUBLIC METHODS
    // *****************
    public VariableName getVariableName() {
        return this.var;
    }

    /** Reset the counters for the ACCEPT statement (auxiliary variables). */
    public static void resetCounters() {
        // Restarts __cra_ numbering from 0 for instances built afterwards; instances already built
        // keep their numbers.
        Accept.countAccept = 0;
    }

    /**
     * Reflects any -vansi rewrite done by getCode, and holds the raw 764 for the thread-id form.
     */
    public int getType() {
        return this.type;
    }

    /**
     * Set only for FROM ENVIRONMENT or CONFIGURATION with a variable; null otherwise.
     */
    public VariableName getEnvironmentVariableName(){
        return this.envVar;
    }
    
    /**
     * Set only for FROM ENVIRONMENT or CONFIGURATION with a literal; null otherwise.
     */
    public Token getEnvironmentVariableToken() {
        return this.envToken;
    }

	/**
	 * Null unless ON EXCEPTION was parsed for a type that allows the exception phrase.
	 */
	public BlockException getOnException() {
		return onException;
	}

	/**
	 * Null unless a NOT ON EXCEPTION phrase was parsed, either alone or paired after ON EXCEPTION.
	 */
	public Block getNotOnException() {
		return notOnException;
	}



}
