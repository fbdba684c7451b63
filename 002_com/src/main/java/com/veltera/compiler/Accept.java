/*
 * Parses one ACCEPT statement in the constructor and later turns it into Java source in getCode.
 * The constructor reads the target, an optional source clause after token 497 and the trailing
 * phrases through loadAcceptToken, and records the result in type (a TYPE_ constant or the raw
 * value 789) and in fields such as var, sa, keyDest, the timeout, the mouse flags and the
 * exception blocks. getCode branches on those fields: screen-driven forms go through
 * getScreenCode, which wraps CobolGUIEnvironment.manageAccept in a retry loop, and the other forms
 * emit a single runtime call. A static counter gives each instance a distinct suffix for its
 * generated __cra_ variable, and resetCounters restarts that counter.
 */
package com.veltera.compiler;

import com.veltera.rts.AcceptException;

import java.util.GregorianCalendar;

/**
 * Accept contains syntactical analysis of ACCEPT statements.
 */
public class Accept extends Verb implements CobolToken, ErrorsNumbers {

	/**
	 * Codes stored in type and compared in getCode to choose the generated call. The
	 * current-thread-id form stores the raw value 789 instead, which lies outside this range of
	 * constants.
	 */
	public static final int TYPE_OMITTED              = 0;
	public final static int TYPE_FROMTIME             = 1;
	public final static int TYPE_FROMDATE             = 2;
	public final static int TYPE_FROMDAY              = 3;
	public final static int TYPE_FROMDAYOFWEEK        = 4;
	public final static int TYPE_FROM_CONSOLE         = 5;
	public final static int TYPE_FROM_SYSTEMINFO      = 6;
	public final static int TYPE_FROM_TERMINALINFO    = 7;
	public final static int TYPE_FROM_ENVIRONM        = 8;
	public final static int TYPE_FROM_COMMAND_LINE    = 9;
	public final static int TYPE_STANDARD_OBJECT      = 10;
	public final static int TYPE_FROM_SCREEN          = 11;
	public final static int TYPE_FROM_ESCAPE          = 12;
	public final static int TYPE_FROM_WINDOW_HDL      = 13;
	public final static int TYPE_FROM_CENTURYDATE     = 14;
	public final static int TYPE_FROM_CENTURYDAY      = 15;
	public final static int TYPE_FROM_CONTROL_HDL     = 16;
	public final static int TYPE_FROM_INPUT_STATUS    = 17;
	public final static int TYPE_GUI_OR_CONSOLE       = 18;
	public final static int TYPE_FROM_LINE_NUMBER     = 19;

	public final static int TYPE_FROM_ENVIRONMENT_VALUE = 20;
	public final static int TYPE_FROM_ENVIRONMENT_NAME  = 21;
	public final static int TYPE_FROMDATEANDTIME  = 22;
    public final static int TYPE_CGI              = 23;

    public final static int TYPE_FROM_WINDOW_OF_THREAD  = 24;
    public final static int TYPE_FROM_EXCEPTION_STATUS  = 25;
    public final static int TYPE_FROM_SYSIN             = 26;
    public final static int TYPE_FROM_DATE_COMPILED = 27;

    /**
     * Stays 0 (TYPE_OMITTED) until a constructor branch assigns it. The branch that starts with
     * token 372 never assigns it, so a control ACCEPT keeps type 0. getCode can overwrite it when
     * -vansi is given.
     */
    int type;
	VariableName var;
	/**
	 * Set only when the statement begins with token 372. getScreenCode then reads from the control
	 * located by sa's line position instead of from var, and guards the generated code with a null
	 * check on that control.
	 */
	private boolean control = false;
	/**
	 * Filled either by the KEY phrase, which requires a numeric, non-edited item, or by a variable
	 * following an exception keyword. A later phrase replaces an earlier one. When non-null,
	 * getScreenCode opens a try block and passes it to manageAccept.
	 */
	VariableName keyDest;
	/**
	 * Built when an exception phrase does not start with token 597. Its code becomes the body of
	 * the generated catch (AcceptException ...) clause.
	 */
	BlockException onException;
	/**
	 * Built either when the exception phrase starts with token 597 or from a second phrase after
	 * the ON form. Its code is emitted after the accept call, inside the try block.
	 */
	Block notOnException;
	/**
	 * For TYPE_FROM_ENVIRONM exactly one of envToken (a 10001 token) and envVar (a non-numeric
	 * variable) is set, and getCode emits whichever one is present.
	 */
	Token envToken;
	VariableName envVar;

	/**
	 * Filled by acceptFromStandardObject, which sets exactly one of these two as the argument
	 * passed to ScrFactory.acceptFromStandardObject.
	 */
	Token standardObjectToken;
	VariableName standardObjectVar;
	/**
	 * Set when an exception phrase begins with token 597. It decides whether the parsed block
	 * becomes notOnException or onException.
	 */
	private boolean not;
	/**
	 * True when var resolves to a VariableDeclarationScreen. It routes getCode to getScreenCode,
	 * keeps -vansi from rewriting the type, and suppresses the -wd2 character-interface warning.
	 */
	private boolean isscreenname;
	/**
	 * Shared by every instance. Each constructor copies the current value and then increments it,
	 * so the third ACCEPT built after a reset gets currcountAccept 2 and emits __cra_2.
	 */
	private static int countAccept = 0;
	int currcountAccept = 0;

	/**
	 * The first token after the keyword picks the form. Token 40 is accepted only with option
	 * -cms. Token 10009 is a target variable. Tokens 611 and 467 mean no target. Token 372 is a
	 * control ACCEPT. Any other token raises error 19 at the keyword.
	 */
	public Accept(	Token keyword,
	Block parent,
	Pcc pc,TokenManager tm, Errors error) throws GeneralErrorException,EndOfProgramException {
		super(keyword,parent,pc,tm,error);
        // These options only produce level-2 diagnostics through error.print; parsing continues
        // either way.
        guiWd2UnsupportedLog = pc.getOption("-wd2") != null;
        httpUnsupportedLog = pc.getOption("-whttp") != null;
        currcountAccept = countAccept++;
        // Only whether this is null is tested later. A non-null value makes the generated accept
        // report exceptions even without ON EXCEPTION or KEY phrases.
        onexceptionexit = tm.getOptionList().getOption("-vx");
        optionCA  = tm.getOptionList().getOption("-ca") != null;
        Token tk = tm.getToken();
        // In this form a screen attribute position is parsed first by msLocate, and a name token
        // (10009) must follow it; anything else is rejected as unexpected.
        if (tk.getToknum() == 40 && pc.getOption("-cms") != null) {
            if (guiWd2UnsupportedLog) {
                error.print(179, 2, tk,"ACCEPT");
            }
            if (httpUnsupportedLog) {
                error.print(232, 2, keyword,keyword.getWord());
            }
            sa = new ScreenAttribute(keyword, parent, null,pc,tm,error, (short)2);
            sa.msLocate();
            tk = tm.getToken();
            if (tk.getToknum() != 10009) {
                throw new UnexpectedTokenException(tk,error);
            }
            // The name token is pushed back so that VariableName.get starts parsing at it.
            tm.ungetToken();
            var = VariableName.get(tm,error,null,pc,true,true,false,true);
            loadAcceptToken(sa);
            type = TYPE_GUI_OR_CONSOLE;
        } else if (tk.getToknum() == 10009){
            // tmp keeps the name token so that the -wd2 warning in the no-source branch can quote
            // its word.
            Token tmp = tk;
            tm.ungetToken();
            var = VariableName.get(tm,error,null,pc,true,true,false,true,new GetVarOpts(this, 2));
            // External-form targets return at once, so neither loadAcceptToken nor the END-ACCEPT
            // check runs, and getCode emits only HTTPHandler.cgiAccept.
            if (var.getVarDecl().isExternalForm()) {
                type = TYPE_CGI;
                return;
            }
            // A control or generic handle target marks ishandle, which sends getCode to
            // getScreenCode unless a source clause later clears it.
            if (var.getVarDecl().isControlHandle()
                || var.getVarDecl().isGenericHandle()) {
                ishandle = true;
            }
            isscreenname = isScreenName(var);
            // A screen item that is a display group header cannot be the target and raises error
            // 19.
            if (isscreenname
                && ((VariableDeclarationScreen)var.getVarDecl()).isdisplaygroupheader) {
                throw new GeneralErrorException (19,
                                                 4,
                                                 var.getNameToken(),var.getNameToken().getWord()
                                                 +" control is group of controls ",error);                
            }
            tk = tm.getToken();
            // Token 497 starts a source clause. Each branch below sets type, and most branches
            // also turn off endacceptpermitted.
            if (tk.getToknum() == 497) {
                var.setPropTypeSet();
                Token tkfrom = tm.getToken();
                // The mnemonic lookup matters only when the source is a name token (10009) whose
                // mnemonic is SYSIN.
                String mn = pc.getMnemonicSystem(tkfrom.getWord());
                if (tkfrom.getToknum() == 10009 && mn.equalsIgnoreCase("SYSIN")) {
                    type = TYPE_FROM_SYSIN;
                } else if (tkfrom.getToknum() == 367) {
                    type = TYPE_FROM_CONSOLE;
                } else if (tkfrom.getToknum() == 388) {
                    // This only has an effect when option -ca is present, because otherwise the
                    // end of the constructor sets it back to true.
                    endacceptpermitted = false;
                    Token temp = tm.getToken();
                    // Token 847 after token 388 always selects the century date. Without it,
                    // option -zy decides: with -zy the result is TYPE_FROM_CENTURYDATE, without it
                    // TYPE_FROMDATE. The extra token is then pushed back.
                    if (temp.getToknum() != 847) {
                        if (tm.getOptionList().getOption("-zy") != null) {
                            type = TYPE_FROM_CENTURYDATE;
                        } else {
                            type = TYPE_FROMDATE;
                        }
                        tm.ungetToken();
                    } else {
                        type = TYPE_FROM_CENTURYDATE;
                    }
                } else if (tkfrom.getToknum() == 389) {
                    type = TYPE_FROM_DATE_COMPILED;
                } else if (tkfrom.getWord().equals("CENTURY-DATE")){
                    endacceptpermitted = false;
                    type = TYPE_FROM_CENTURYDATE;
                } else if (tkfrom.getToknum() == 391) {
                    endacceptpermitted = false;
                    Token temp = tm.getToken();
                    // Same lookahead as the date case, using token 846. With no 846 and no -zy the
                    // result is TYPE_FROMDAY.
                    if (temp.getToknum() != 846) {
                        if (tm.getOptionList().getOption("-zy") != null) {
                            type = TYPE_FROM_CENTURYDAY;
                        } else {
                            type = TYPE_FROMDAY;
                        }
                        tm.ungetToken();
                    } else {
                        type = TYPE_FROM_CENTURYDAY;
                    }
                } else if (tkfrom.getWord().equals("CENTURY-DAY")){
                    endacceptpermitted = false;
                    type = TYPE_FROM_CENTURYDAY;
                } else if (tkfrom.getWord().equals("DATE-AND-TIME")){
                    endacceptpermitted = false;
                    type = TYPE_FROMDATEANDTIME;
                } else if (tkfrom.getToknum() == 392) {
                    endacceptpermitted = false;
                    type = TYPE_FROMDAYOFWEEK;
                } else if (tkfrom.getToknum() == 795) {
                    endacceptpermitted = false;
                    type = TYPE_FROMTIME;
                } else if (tkfrom.getToknum() == 564) {
                    endacceptpermitted = false;
                    // An optional 601 token after 564 is consumed; any other token is pushed back.
                    tk = tm.getToken();
                    if (tk.getToknum() != 601) {
                        tm.ungetToken();
                    }
                    type = TYPE_FROM_LINE_NUMBER;
                } else if (tkfrom.getToknum() ==  784) {
                    endacceptpermitted = false;
                    type = TYPE_FROM_TERMINALINFO;
                    pc.useScreen = true;
                } else if (tkfrom.getToknum() ==  465) {
                    endacceptpermitted = false;
                    type = TYPE_FROM_ESCAPE;
                    pc.useScreen = true;
                    // An optional 550 token is consumed. pc.useScreen is program-wide state that
                    // later steers getCode for omitted ACCEPTs.
                    Token temp = tm.getToken();
                    if (temp.getToknum() != 550) {
                        tm.ungetToken();
                    }
                } else if (tkfrom.getToknum() ==  704) {
                    // AcceptFromScreen parses the position and SIZE phrases. The early return
                    // skips loadAcceptToken and END-ACCEPT, so no KEY, UNTIL or exception phrase
                    // is read for this form.
                    endacceptpermitted = false;
                    type = TYPE_FROM_SCREEN;
                    afs = new AcceptFromScreen(this.keyWord,this.parent,this.pc,this.tm,this.error, tkfrom);
                    return;
                } else if (tkfrom.getToknum() ==  789) {
                    endacceptpermitted = false;
                    type = 789; // current thread id
                    // An optional 509 token is consumed. A thread id is never a handle target, so
                    // ishandle is cleared.
                    Token temp = tm.getToken();
                    if (temp.getToknum() != 509) {
                        tm.ungetToken();
                    }
                    ishandle = false;
                } else if (tkfrom.getToknum() ==  780) {
                    endacceptpermitted = false;
                    type = TYPE_FROM_SYSTEMINFO;
                } else if (tkfrom.getToknum() ==  339) {
                    endacceptpermitted = false;
                    type = TYPE_FROM_COMMAND_LINE;
                }
                else if (tkfrom.getWord().equalsIgnoreCase("ENVIRONMENT-VALUE") || tkfrom.getWord().equalsIgnoreCase(tm.getEnvValue())) {
                    endacceptpermitted = false;
                    type = TYPE_FROM_ENVIRONMENT_VALUE;
                } else if (tkfrom.getWord().equalsIgnoreCase("ENVIRONMENT-NAME") || tkfrom.getWord().equalsIgnoreCase(tm.getEnvName())){
                    type = TYPE_FROM_ENVIRONMENT_NAME;
                } else if (tkfrom.getToknum() ==  457 || tkfrom.getToknum() ==  366) {
                    // The environment name must follow as a literal (10001) or a name (10009); a
                    // name must resolve to a non-numeric item, otherwise error 66 is raised.
                    type = TYPE_FROM_ENVIRONM;
                    tk = tm.getToken();
                    if (tk.getToknum() != 10009 && tk.getToknum() != 10001) {
                        throw new GeneralErrorException (66,4,tk,tk.getWord(),error);
                    }
                    if (tk.getToknum() == 10009){
                        envVar = localVariableNameGet();
                        if (envVar.getVarDecl().isNumeric()) {
                            throw new GeneralErrorException (66,4,tk,tk.getWord(),error);
                        }
                    }else
                        envToken = tk;
                } else if (tkfrom.getWord().toUpperCase().equalsIgnoreCase("STANDARD")) {
                    tk = tm.getToken();
                    if(tk.getToknum() != 605){
                        throw new GeneralErrorException(19,
                                                        4,tk,tk.getWord(),error);
                    }
                    endacceptpermitted = false;
                    acceptFromStandardObject(tk);
                } else if (tkfrom.getWord().toUpperCase().equalsIgnoreCase("OBJECT")) {
                    endacceptpermitted = false;
                    acceptFromStandardObject(tkfrom);
                }
                else if (tkfrom.getToknum() == 471) {
                    // An optional 741 token is consumed after 471.
                    if (tm.getToken().getToknum() != 741) {
                        tm.ungetToken();
                    }
                    type = TYPE_FROM_EXCEPTION_STATUS;
                }               
                else if (tkfrom.getToknum() ==  838) {
                    endacceptpermitted = false;
                    tk = tm.getToken();
                    // Token 608 after 838 selects the window of a thread. Without 608 the form is
                    // the window handle, and an optional 509 is consumed.
                    if (tk.getToknum() == 608) {
                        type = TYPE_FROM_WINDOW_OF_THREAD;
                        Token token = tm.getToken();
                        // With token 789 the thread handle variable starts at the next token; a
                        // 10009 token is pushed back so it becomes the start of the variable.
                        // Other tokens leave threadvar null, and getCode would then read it.
                        if (token.getToknum() == 789 || token.getToknum() == 10009) {
                            if (token.getToknum() == 10009) {
                                tm.ungetToken();
                            }
                            threadvar = VariableName.get(tm,error,pc);
                            if(threadvar == null){
                                throw new UnexpectedTokenException(tm.getToken(),error);
                            }
                            // The thread variable must be declared as a valid thread handle,
                            // otherwise a clause clash is reported with its name.
                            if(!threadvar.getVarDecl().isValidThreadHandle()){
                                throw new ClauseClashException(token,error,threadvar.getName());
                            }
                        }
                        pc.useScreen = true;
                    } else {
                        type = TYPE_FROM_WINDOW_HDL;
                        pc.useScreen = true;
                        if (tk.getToknum() != 509) {
                            tm.ungetToken();
                        }
                    }
                } else if (tkfrom.getToknum() ==  372) {
                    type = TYPE_FROM_CONTROL_HDL;
                    pc.useScreen = true;
                    Token token = tm.getToken();
                    if (token.getToknum() != 509) {
                        tm.ungetToken();
                    }
                } else if (tkfrom.getToknum() ==  533) {
                    endacceptpermitted = false;
                    // Token 533 must be followed by token 741, reported as 'STATUS' when missing.
                    Token token = tm.getToken();
                    if( token.getToknum() != 741){
                        throw new ExpectedFoundException(token,error,"'STATUS'");           
                    }
                    type = TYPE_FROM_INPUT_STATUS;
                }            
                else if (tkfrom.getToknum() ==  382){
                	if(httpUnsupportedLog){
                    	error.print(232,2,keyWord,keyWord.getWord());
                    }
                	// This branch creates sa but leaves attribute parsing to the loadAcceptToken
                	// call that follows the if chain.
                	type = TYPE_GUI_OR_CONSOLE;
                    sa = new ScreenAttribute(keyword, parent, null,pc,tm,error, (short)2);
                    pc.useScreen = true;
                }
                else {
                    throw new GeneralErrorException(19, 4, tkfrom, tkfrom.getWord(), error);
                }
                // Every branch above that neither throws nor returns sets a positive type, so a
                // handle target with a source clause never takes the handle route in
                // getScreenCode.
                if (type > 0 ){
                    ishandle = false;
                }
            } else  {
                if(httpUnsupportedLog){
                	error.print(232,2,keyword,keyword.getWord());
                }
                if (isscreenname == false) {                   
                    if (guiWd2UnsupportedLog) {
                        error.print(179,2,tmp,
                                    "character user interface: "+tmp.getWord().toUpperCase()+" in ACCEPT command");
                    }
                }
                tm.ungetToken();
                sa = new ScreenAttribute(keyword, parent, null,pc,tm,error, (short)2);
                loadAcceptToken(sa);
                type = TYPE_GUI_OR_CONSOLE;
            }
        } else if (tk.getToknum() == 611 || tk.getToknum() == 467) {
            if(httpUnsupportedLog){
            	error.print(232,2,keyword,keyword.getWord());
            }
            if (tk.getToknum() == 611) {
                if (guiWd2UnsupportedLog) {
                    error.print(179,2,tk,
                                tk.getWord().toUpperCase()+" in ACCEPT command");
                }
            }
            type = Accept.TYPE_OMITTED;
            sa = new ScreenAttribute(keyword, parent, null,pc,tm,error, (short)2);
            loadAcceptToken(sa);
        } else if (tk.getToknum() == 372){
            control = true;
            sa = new ScreenAttribute(keyword, parent, null,pc,tm,error, (short)2);
            loadAcceptToken(sa);
        }else {
            throw new GeneralErrorException(19, 4, keyword, keyword.getWord(), error);
        }
		// Common tail for every path that did not return early. For source clauses other than 382,
		// sa is null here, so only TIME, MOUSE FLAGS, KEY, UNTIL and exception phrases can still
		// be recognised. On paths that already called loadAcceptToken this call resumes at the
		// next token.
		loadAcceptToken(sa);
        // END-ACCEPT is always allowed unless option -ca is present; only with -ca does a source
        // clause that cleared the flag keep it cleared.
        if (optionCA == false) {
            endacceptpermitted = true;
        }
        // Token 422 is consumed only when END-ACCEPT is allowed. Otherwise it is pushed back,
        // leaving it for the enclosing block's parser.
        tk = tm.getToken();
        if (tk.getToknum() == 422 && endacceptpermitted) {
            ; //skip END-ACCEPT
        } else {
            tm.ungetToken();
        }
	}

	/**
	 * True for a control or generic handle target without a source clause. It routes getCode to
	 * getScreenCode and selects the handle form of the accept argument.
	 */
	private boolean ishandle;

	/**
	 * The token after the object keyword must be a literal (10001) or a non-numeric variable
	 * (10009); otherwise error 66 is raised. The tk argument itself is not read.
	 */
	private void acceptFromStandardObject(Token tk) throws GeneralErrorException,EndOfProgramException {
		ishandle = false;
		type = TYPE_STANDARD_OBJECT;
		pc.useScreen = true;
		Token tk1 =tm.getToken();
		if(tk1.getToknum() == 10001){
			standardObjectToken = tk1;
		} else if(tk1.getToknum() == 10009){
			standardObjectVar = localVariableNameGet();
			if(standardObjectVar.getVarDecl().isNumeric())throw new GeneralErrorException (66,4,standardObjectVar.getNameToken(),standardObjectVar.getName(),error);
		}else
			throw new GeneralErrorException (66,4,tk1,tk1.getWord(),error);
	}

    /**
     * Each pass of the loop reads a token and tries the optional phrases in a fixed order: a
     * skipped 497/382 prefix, 299 followed by 795, the timeout, MOUSE FLAGS, the screen attributes
     * in sa, KEY, UNTIL, the exception phrases and token 595. The loop repeats while a pass
     * recognised something. It ends by pushing back the first token it could not use, so the
     * caller sees that token next.
     */
    private void loadAcceptToken(ScreenAttribute sa) throws GeneralErrorException, EndOfProgramException{
    	boolean loaded = true;
    	Token tk = null;
		while(loaded == true && ((tk = tm.getToken()) != null)){
			// A 497 token optionally followed by 382 is skipped. When 382 is absent, the
			// pushed-back token becomes tk again through the next getToken.
			if(tk.getToknum() == 497){
				tk = tm.getToken();
				if(tk.getToknum() != 382){
					tm.ungetToken();
				}else
					tk = tm.getToken();
				if (tk == null) {
					return;
				}
			}
			// Token 299 is allowed only as a prefix of token 795; anything else is reported as
			// expecting 'TIME'.
			if (tk.getToknum() == 299) {
			    tk = tm.getToken();
				if (tk.getToknum() != 795){
					 throw new ExpectedFoundException(tk,error,"'TIME'");
				}
			}
			// The timeout is a numeric literal (tk_timeout) or a variable (vn_timeout); any other
			// token raises error 22. beforeTime tells both code generators to emit it instead of
			// null.
			if (tk.getToknum() == 795){
			    beforeTime = true;
                Token tmp = tm.getToken();
                if (Token.isNumLit(tmp)) {
                    tk_timeout = tmp;
                } else if (tmp.getToknum() == 10009) {
                    vn_timeout = localVariableNameGet();
                } else {
                    throw new GeneralErrorException (22, 4,tmp,tmp.getWord(),error);
                }
			  	tk = tm.getToken();
			}

            // MOUSE and FLAGS are matched by their words on name tokens. The value may be a 10002
            // or 10017 literal or a variable parsed after the name is pushed back.
            if ((tk.getToknum() == 10009) && tk.getWord().equalsIgnoreCase("MOUSE")) {
                Token tmp = tm.getToken();
                if ((tmp.getToknum() != 10009) || (!tmp.getWord().equalsIgnoreCase("FLAGS"))) {
                    throw new ExpectedFoundException(tmp,error,"'FLAGS'");
                }
                tmp = tm.getToken();
                switch (tmp.getToknum()) {
                case 10002:
                case 10017:
                    tk_mouseFlags = tmp;
                    break;
                case 10009:
                    tm.ungetToken();
                    vn_mouseFlags = VariableName.get(tm,error,pc);
                    break;
                default:
                    throw new GeneralErrorException (22, 4,tmp,tmp.getWord(),error);
                }
            	tk = tm.getToken();
            }

			/* valore di ritorno sempre false tranne in caso di riconoscimento di attributi a livello di screen */
			if(sa != null) {
			    // Tokens 839, 376 and 375 are skipped before the attribute check, so the attribute
			    // parser sees the word after them.
			    while (tk.getToknum() == 839
			           || tk.getToknum() == 376
			           || tk.getToknum() == 375) {
			        tk = tm.getToken();
			    }
				loaded = sa.tokenIsAttrScreen(tk, tm, this.keyWord, -1, isscreenname);
				// The last token read is pushed back, so the KEY, UNTIL and exception checks
				// below, or the next pass, read it again.
				tm.ungetToken();
			} else {
				// Without sa no screen attribute can match, so the same token is simply re-read
				// below.
				tm.ungetToken();
				loaded = false;
			}

			if ((loaded == false) && ((tk = tm.getToken()) != null)) {
				/* Accept KEY var */
				if (tk.getToknum() == 372){
					tk = tm.getToken();
					  if (tk.getToknum() != 550){
					     throw new ExpectedFoundException(tk,error,"'KEY'");
					  }
				}
				// An optional 525 token follows 550. localVariableNameGet pushes back the current
				// token and parses the key variable from it, which must be numeric and not edited
				// or error 23 is raised.
				if (tk.getToknum() == 550){

					tk = tm.getToken();
					if(tk.getToknum() == 525) tk = tm.getToken();
				    keyDest = localVariableNameGet();
					  if (keyDest == null || !keyDest.getVarDecl().isNumeric() || keyDest.getVarDecl().isEdited()){
						throw new GeneralErrorException (23,4,tk,tk.getWord(),error);
					  }
					tk = tm.getToken();
					loaded = true;
				}

            	// Token 817 starts an UNTIL condition, which must be a full condition. getCode
            	// wraps all generated code in a do/while that repeats until it holds.
            	if (tk.getToknum() == 817) {
            		untilCond = new Condition(keyWord,parent,pc,tm,error);
            		if (untilCond.isFullCondition() == false) {
            			throw new IllegalConditionException(keyWord,error);
            		}
                	tk = tm.getToken();
            	}

    			/* gestione accept su exception */
            	if (type != Accept.TYPE_FROMDATEANDTIME &&
				    type != Accept.TYPE_FROMDATE &&
				    type != Accept.TYPE_FROMDAY &&
				    type != Accept.TYPE_FROM_CENTURYDATE &&
				    type != Accept.TYPE_FROM_CENTURYDAY &&
				    type != Accept.TYPE_FROMTIME &&
				    type != Accept.TYPE_FROM_TERMINALINFO &&
				    type != Accept.TYPE_FROM_SYSTEMINFO &&
					type != Accept.TYPE_FROM_INPUT_STATUS &&
                    type != Accept.TYPE_FROM_ESCAPE &&
                    type != Accept.TYPE_FROM_LINE_NUMBER &&
                    type != Accept.TYPE_FROM_COMMAND_LINE &&
                    type != Accept.TYPE_STANDARD_OBJECT &&
                    type != 789 &&
                    type != Accept.TYPE_FROM_WINDOW_HDL &&
                    type != Accept.TYPE_FROM_WINDOW_OF_THREAD &&
                    (tk.getToknum() == 597 || tk.getToknum() == 612 ||
                     tk.getToknum() == 471 || tk.getToknum() == 465)) {

					pc.useScreen = true;
					boolean excp_expected = false;
					// An optional 597 and then an optional 612 are read before the required 471 or
					// 465.
					if (tk.getToknum() == 597) {
                    	this.not = true;
                    	tk = tm.getToken();
            		}
					if(tk.getToknum() == 612){
						excp_expected = true;
						tk = tm.getToken();
					}
					Token tk1 = tk;
					// If neither 471 nor 465 follows, every token read for this phrase is pushed
					// back and the loop re-checks its condition, which ends it unless KEY set
					// loaded.
					if(tk1.getToknum() != 471 && tk1.getToknum() != 465){
						tm.ungetToken();
						if(this.not) tm.ungetToken();
						if(excp_expected) tm.ungetToken();
						continue;
					}
					// An optional variable after the exception keyword becomes keyDest, replacing
					// one given by KEY.
					tk = tm.getToken();
					if(tk.getToknum() == 10009){
						keyDest = localVariableNameGet();
					}else{
						tm.ungetToken();
					}
					loaded = true;
					if(this.not){
						// A phrase that begins with 597 produces only notOnException; otherwise
						// the ON block is built as a BlockException for AcceptException.
						this.notOnException = new Block(parent,parent.parent,this,pc,tm,error,parent.nesting + 1,2);
					}else{
						this.onException = new BlockException(parent,parent.parent,this,pc,tm,error,parent.nesting + 1,MyClass.getInstance(AcceptException.class));
					}
					tk = tm.getToken();
					// After an ON block, a following 597 with an optional 612 must repeat the same
					// keyword as tk1 (471 or 465), otherwise an error quotes that keyword. The NOT
					// block then follows.
					if (this.not == false && tk.getToknum() == 597) {
						tk = tm.getToken();
						if(tk.getToknum() == 612) {
						    tk = tm.getToken();
						}
						if(tk.getToknum() != tk1.getToknum()){
							throw new ExpectedFoundException(tk,error,"'"+tk1.getWord()+"'");
						}
						this.notOnException = new Block(parent,parent.parent,this,pc,tm,error,parent.nesting + 1);
					}else{
						tm.ungetToken();
					}
				}
            	else if (tk.getToknum() == 595) {
            		sa.setAttrNOADVANCING(true);
            		loaded = true;
            	}
				else{
					tm.ungetToken();
				}
			}
        }
    }


    /**
     * Only the screen attributes need a later check, and they are validated against the
     * grandparent block.
     */
    public void check() throws GeneralErrorException{
    	if (sa != null) sa.check(parent.parent);
    }

	/**
	 * Resolves the name through pc.getVar; only a VariableDeclarationScreen counts, and null input
	 * or an unknown name gives false.
	 */
	boolean isScreenName(VariableName value)throws GeneralErrorException {
		VariableDeclaration vd = null;
		if(value == null) return false;
		vd = pc.getVar(value);
		if(vd != null){
			if(vd instanceof VariableDeclarationScreen) return true;
		}
		return false;
	}

	/**
	 * True when the resolved declaration is a font handle or a generic handle; null input or an
	 * unknown name gives false.
	 */
	boolean isFontHandle(VariableName value)throws GeneralErrorException {
		VariableDeclaration vd = null;
		if(value == null) return false;
		vd = pc.getVar(value);
		if(vd != null
		   && vd instanceof VariableDeclaration){
		    return vd.isFontHandle()
		        || vd.isGenericHandle();
		}
		return false;
	}

	/**
	 * Parses the position and SIZE phrases that follow FROM SCREEN. Its getCode emits only the
	 * leading arguments of ScrFactory.acceptFromScreen, and Accept.getCode closes the call with
	 * the target and ");".
	 */
	private class AcceptFromScreen extends Verb implements CobolToken, ErrorsNumbers{

		VariableName vn_screen_loc;
		Token tk_screen_loc;
		boolean hasAtPhrase;
		boolean hasLinePhrase, hasColumnPhrase, hasSize;
		Expression line, column, length;

		public AcceptFromScreen(Token keyword,
		Block parent,
		Pcc pc,TokenManager tm, Errors error,
		Token tk_from) throws GeneralErrorException,EndOfProgramException {
			super(keyword,parent,pc,tm,error);
			Token tmp = tm.getToken();

			// A leading 284 introduces one position: 333/337/639/640 give the column, 564 gives
			// the line, 10001/10002/10017 give a literal location, and 10009 gives a variable
			// location. The last two set hasAtPhrase.
			if(tmp.getToknum() == 284){
				tmp = tm.getToken();
				switch(tmp.getToknum()){
					case 333:
					case 337:
					case 639:
					case 640:
							hasColumnPhrase = true;
							column = lineColumnPhrase(tmp);
						break;
					case 564:
							hasLinePhrase = true;
							line = lineColumnPhrase(tmp);
						break;
					case 10001:
					case 10002:
					case 10017:
							tk_screen_loc = tmp;
							hasAtPhrase = true;
						break;
					case 10009:
							vn_screen_loc = localVariableNameGet();
							hasAtPhrase = true;
						break;
					default:
						throw new UnexpectedTokenException(tmp, error);
				}
				tmp = tm.getToken();
			}

            // Further position phrases repeat until a token outside this set appears. When an AT
            // location was given, line and column phrases still parse but each one logs warning
            // 92.
            while ((tmp.getToknum() == 497) || (tmp.getToknum() == 284)
                   || (tmp.getToknum() == 564) || (tmp.getToknum() == 333)
                   || (tmp.getToknum() == 337) || (tmp.getToknum() == 640)
                   || (tmp.getToknum() == 639) || (tmp.getToknum() == 727)) {
                if (hasAtPhrase && tmp.getToknum() != 727) {
                    error.print(92, 2, tmp, "");
                }
				// A leading 284 or 497 is only a prefix; the switch looks at the token after it.
				if(tmp.getToknum() == 284 || tmp.getToknum() == 497){
					tmp = tm.getToken();
				}
				switch(tmp.getToknum()){
				case 564:
					if(hasLinePhrase) throw new UnexpectedTokenException(tmp,error);
					hasLinePhrase = true;
					line = lineColumnPhrase(tmp);
					break;
				case 333:
                case 337:
                case 639:
                case 640:
                    // A second line or column phrase is an error, while a second SIZE only warns
                    // and replaces length.
                    if (hasColumnPhrase) throw new UnexpectedTokenException(tmp,error);
					hasColumnPhrase = true;
					column = lineColumnPhrase(tmp) ;
					break;
				case 727:
					if(hasSize){
						error.print(92, 2,tmp,"");
					}
					hasSize=true;
					{
						// The first token is peeked and pushed back so that error 23 can point at
						// it when the SIZE expression is not of type 3.
						Token tk_nbr = tm.getToken();
						tm.ungetToken();
						length = new Expression(new int[]{0},keyWord,this.parent,pc,tm,error);
						if (length.getType() != 3) {
							throw new GeneralErrorException (23, 4,tk_nbr,tk_nbr.getWord(),error);
						}
					}
					break;
				default:
					throw new UnexpectedTokenException(tmp,error);
				}
				tmp = tm.getToken();
			}
			// The token that ended the loop is returned to the stream for loadAcceptToken or the
			// caller.
			tm.ungetToken();
		}

		/**
		 * An optional 601 token is skipped before the expression. The expression must have type 3,
		 * otherwise error 23 is raised at the token after the keyword.
		 */
		Expression lineColumnPhrase(Token tk)throws GeneralErrorException,EndOfProgramException {
			Token tmp = tm.getToken();
			if(tmp.getToknum() != 601){
				tm.ungetToken();
			}
			Expression e = new Expression(new int[]{0},this.keyWord,this.parent,pc,tm,error);
			if (e.getType() != 3) {
				throw new GeneralErrorException (23, 4,tmp,tmp.getWord(),error);
			}
			return e;
		}

		/**
		 * With an AT location one position argument is written, otherwise two (line and column,
		 * each 0 when absent). With LINE only and no SIZE this yields
		 * ScrFactory.acceptFromScreen(ScrFactory.getGUIEnviroment(),<line>.intValue() , 0 ,
		 * <var>.getLength(), with the call still open.
		 */
		public String getCode(){
			StringBuffer sb = new StringBuffer();
			sb.append("ScrFactory.acceptFromScreen(ScrFactory.getGUIEnviroment(),");
			if(hasAtPhrase){
				if(tk_screen_loc != null){
					sb.append(getCodeLiteral(tk_screen_loc));
				}else{
					sb.append(vn_screen_loc.getCode());
				}
			}else{
				if(hasLinePhrase)sb.append(line.getCode()+".intValue()");
				else sb.append("0");
				sb.append(" , ");
				if(hasColumnPhrase)sb.append(column.getCode()+".intValue()");
				else sb.append("0");
			}
			sb.append(" , ");
			if(length != null)sb.append(length.getCode()+".intValue()");
			else sb.append(Accept.this.var.getCode()+".getLength()");
			sb.append(",");
			return sb.toString();
		}

		public void check() throws GeneralErrorException{
			if(line != null) line.check();
			if(column != null) column.check();
			if(length != null) length.check();
		}

	}

	/**
	 * Precondition: the token just read is the first token of a name. It is pushed back so that
	 * VariableName.get parses the whole name from there.
	 */
	private VariableName localVariableNameGet() throws GeneralErrorException,EndOfProgramException{

		tm.ungetToken();
		return VariableName.get(tm,error,null,pc,true,true,true,true);
	}

	/**
	 * Emits an optional control guard and an optional try, declares __cra_N, sets the timeout and
	 * the mouse flags, then loops on manageAccept until isAcceptTerminated. An event status other
	 * than 2 triggers responseAccept and manageAcceptException. It closes with the NOT block, the
	 * catch and the guard. The flag passed in four places is true when onException, notOnException
	 * or keyDest is set, and otherwise is whether -vx was given.
	 */
	public StringBuffer getScreenCode(VariableName var){

        StringBuffer sb = new StringBuffer();
		String tmp = parent.getIndent();
        // Without a plain target, a control ACCEPT generates an if so that nothing runs when the
        // control at sa's line position does not exist at runtime.
        if ((var == null || ishandle == true) && control == true && sa != null) {
			sb.append(parent.getIndent() );
        	sb.append("if (ScrFactory.getGUIEnviroment().getControl(");
       		sb.append(sa.getScreenAttributeLINEPOSITION());
       		sb.append(") != null) {"+eol);
        }
        // The try is opened when any exception block, -vx or a KEY variable is present, and the
        // catch near the end uses the same test so the braces always pair.
        if (this.onException == null &&
            this.notOnException == null &&
            this.onexceptionexit == null &&
            this.keyDest == null) {
        } else {
			sb.append(parent.getIndent() );
  	    	sb.append("try {");
            sb.append(eol);
            tmp = tmp + "   ";
        }
        sb.append(tmp);

        // The currcountAccept suffix keeps the declarations of several ACCEPTs in one method from
        // clashing.
        sb.append("CobolRecordAccept __cra_"+currcountAccept+" = null;"+eol);
        sb.append(tmp);
		sb.append("ScrFactory.getGUIEnviroment()");
		sb.append(".setAcceptTimeout(");
		if (beforeTime) {
	        if (tk_timeout != null) {
	            sb.append(getCodeLiteral(tk_timeout));
	        } else {
	            sb.append(vn_timeout.getCode());
	        }
		} else {
			sb.append("null");
		}
		sb.append(");"+eol);
        if ((tk_mouseFlags != null) || (vn_mouseFlags != null)) {
            sb.append(tmp);
            sb.append("ScrFactory.getGUIEnviroment()");
            sb.append(".setMouseFlags(");
            if (tk_mouseFlags != null) {
                sb.append(getCodeLiteral(tk_mouseFlags));
            } else {
                sb.append(vn_mouseFlags.getCode());
            }
            sb.append(");"+eol);
		}
        sb.append(tmp);
        sb.append( "do {"+eol);
        tmp = tmp + "   ";
        sb.append(tmp);
        sb.append("__cra_"+currcountAccept+" = CobolGUIEnvironment.manageAccept("
				  +pc.getCodeScreenSpecialNames()
                  +"ScrFactory.getGUIEnviroment()" + ", " + "ScrFactory.getGUIEnviroment()");
		// The thread to accept on comes from sa: an explicit thread variable first, then the LAST
		// attribute, then ANY; otherwise setThread is not emitted.
		if (sa != null) {
			if (sa.vThread != null) {
				sb.append (".setThread (");
			    sb.append(sa.vThread.getCode());
			    sb.append(", false)");
			} else if (sa.attrLAST) {
				sb.append (".setThread (null, true)");
			} else if (sa.attrANY) {
				sb.append (".setThread (null, false)");
			}
		}

        // The control argument is chosen in this order: a non-handle target variable, a control at
        // a line position, a handle target, a screen attribute set (sa.getOne) through
        // NullControl, and finally a null control.
        if (var != null && ishandle == false) {
            sb.append(".accept("+pc.getCodeScreenSpecialNames());
			sb.append(getSNCodeCursor());
            if(sa != null){
                if(isscreenname == false){
                    // A non-screen target is wrapped by ScrFactory.getGUITerminalAccept; a true
                    // first argument is added when the token manager's RM compatibility flag is
                    // set.
                    sb.append("ScrFactory.getGUITerminalAccept("+(tm.isRmCompFlag()?"true, ":"")+var.getCode()+")");
                    sb.append(sa.getGraphicalScreenAttributeCode(keyWord,".set"));
                }else if(sa != null && sa.getOne()){
                    sb.append("ScrFactory.getGUIEnviroment().getControl(");
                    sb.append(var.getCode());
                    sb.append(")");
                    sb.append(sa.getGraphicalScreenAttributeCode(keyWord,".set", ".reloc",true));
                }else{
                    sb.append(var.getCode());
                }
            }else {
                sb.append(var.getCode());
            }
            sb.append(",");
        } else if(control == true && sa != null) {
			sb.append(".accept("+pc.getCodeScreenSpecialNames());
			sb.append("ScrFactory.getGUIEnviroment()" + ".getControl(");
            sb.append(sa.getScreenAttributeLINEPOSITION());
            sb.append(")");
            sb.append(sa.getGraphicalScreenAttributeCode(keyWord,".set"));
			sb.append(",");
        } else if (ishandle == true && sa != null) {
			sb.append(".accept(");
			sb.append(pc.getCodeScreenSpecialNames());
			sb.append("(");
            sb.append(var.getCode());
            // If the handle holds no id at runtime, a temporary prompt control is declared on the
            // spot so that the accept still has a control.
            sb.append(".getId() != null ? (BaseGUIControl) ");
            sb.append(var.getCode());
            sb.append(".getId() : ScrFactory.getControl(\"FOO\", null, null).setStyle(\"TEMPORARY\").setPrompt(true).endDeclaration())");
            sb.append(sa.getGraphicalScreenAttributeCode(keyWord,".set"));
			sb.append(",");
        } else if (sa != null && sa.getOne()){
			sb.append(".accept("+pc.getCodeScreenSpecialNames());
			sb.append(getSNCodeCursor());
			sb.append("NullControl.getInstance()");
			sb.append(sa.getGraphicalScreenAttributeCode(keyWord,".set"));
			sb.append(",");
        } else{
            sb.append(".accept("+pc.getCodeScreenSpecialNames());
			sb.append(getSNCodeCursor());
			sb.append("(BaseGUIControl)null,");
        }
        // After the control argument come the exception flag, keyDest or null, the __cra_
        // variable, the handle flag and, when sa defines one, the accept cursor; ")," then closes
        // the inner accept call.
        if (onException == null &&
            notOnException == null &&
            keyDest == null) {
                if (onexceptionexit != null) {
                    sb.append("true");
                } else {
                    sb.append("false");
                }
            } else {
                sb.append("true");
            }
			sb.append(",");
            if (keyDest != null) {
				sb.append(keyDest.getCode());
            } else {
                sb.append("null");
            }
            sb.append(",__cra_"+currcountAccept);
	  		sb.append(","+(ishandle == true && sa != null));
            if (sa != null && sa.getAcceptCursor() != null) {
                sb.append(", " + sa.getAcceptCursor());
            }
			sb.append("),");

        // manageAccept's own trailing arguments repeat the exception flag and the handle flag.
        if (onException == null &&
            notOnException == null &&
            keyDest == null) {
                if (onexceptionexit != null) {
                    sb.append("true");
                } else {
                    sb.append("false");
                }
            } else {
                sb.append("true");
            }
  	  		sb.append(","+(ishandle == true && sa != null));
			sb.append(");"+eol);

        sb.append(tmp);
        // The event status special name is passed when declared, otherwise a typed null. The
        // response and exception handling run only when the event action is not 2.
        sb.append("if(ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(");
        if (pc.getSNEventStatus() != null) {
			sb.append(pc.getSNEventStatus().getUnivoqueName());
        } else {
			sb.append("(CobolVar)null");
        }
        sb.append(",__cra_"+currcountAccept+") != 2) {"+eol);
        sb.append(tmp + "   ");
		sb.append("ScrFactory.getGUIEnviroment().responseAccept("+pc.getCodeScreenSpecialNames()+"__cra_"+currcountAccept+");"+eol);
		sb.append(tmp + "   ");
		sb.append("ScrFactory.getGUIEnviroment().manageAcceptException("+pc.getCodeScreenSpecialNames()+"__cra_"+currcountAccept);
		sb.append(", ");
        if (this.onException == null &&
            this.notOnException == null &&
            this.keyDest == null) {
               if (this.onexceptionexit != null) {
                   sb.append("true");
               } else {
                   sb.append("false");
               }
          } else {
              sb.append("true");
          }
          sb.append(");"+eol);
        sb.append(tmp + "}"+eol);
        // The indent is reset so that the while line sits at the parent indent plus three spaces
        // whether or not a try was opened.
        tmp = parent.getIndent();
        sb.append(tmp + "   ");
		sb.append("} while ( ! ScrFactory.getGUIEnviroment().isAcceptTerminated("+pc.getCodeScreenSpecialNames());
        sb.append("__cra_"+currcountAccept+", ");
        if (this.onException == null &&
            this.notOnException == null &&
            this.keyDest == null) {
               if (this.onexceptionexit != null) {
                   sb.append("true");
               } else {
                   sb.append("false");
               }
          } else {
              sb.append("true");
          }
          sb.append("));"+eol);
        // The NOT ON EXCEPTION code follows the loop inside the try, so it runs only when no
        // AcceptException escaped.
        if (this.notOnException != null) {
			sb.append(this.notOnException.getCode());
        }

        // Without an ON EXCEPTION block the catch is empty, which swallows the exception when only
        // NOT, KEY or -vx opened the try.
        if (this.onException == null &&
            this.notOnException == null &&
            this.onexceptionexit == null &&
            this.keyDest == null) {
        } else {
			sb.append(parent.getIndent());
  	    	sb.append("} catch (AcceptException ");
			sb.append(this.parent.getExceptName());
            sb.append(")");
            if (this.onException != null) {
				sb.append(this.onException.getCode());
            } else {
            	sb.append("{ }");
            }
        }
        // Closes the guard opened at the start under the same condition.
        if ((var == null || ishandle == true) && control == true && sa != null) {
			sb.append(eol + parent.getIndent());
        	sb.append("}"+eol);
        }
        return sb;
    }

	/**
	 * Wraps everything in the debug hooks. CGI targets return after one call. Otherwise an
	 * optional UNTIL do/while is opened, the -vansi rewrite is applied, and the output is routed
	 * to getScreenCode, a direct GUI accept, or a per-type runtime call.
	 */
	public String getCode() {
		StringBuffer sb = new StringBuffer();

		getCodeDebug(sb);

		if (type == TYPE_CGI) {
			sb.append(parent.getIndent());
			sb.append("HTTPHandler.cgiAccept (");
			sb.append(var.getCode());
			sb.append(");");
			sb.append(eol);

			getCodeDebugEnd(sb);
			return sb.toString();
	    }

		if (untilCond != null) {
			sb.append(parent.getIndent() + "do {" + eol);
		}

        boolean withDebug = pc.getOption("-d") != null;

        // vansi is recomputed on each call. The type rewrite below changes the field itself, so
        // getType afterwards returns TYPE_FROM_CONSOLE for these forms.
        vansi = pc.getOption("-vansi") != null && isscreenname == false;

        if (vansi == true &&
            (type == Accept.TYPE_GUI_OR_CONSOLE
             || type == Accept.TYPE_OMITTED
             || type == Accept.TYPE_FROM_SCREEN)) {
            type = Accept.TYPE_FROM_CONSOLE;
        }

        // Screen items and handle targets use getScreenCode(var), except for the window and
        // control handle types. An omitted ACCEPT uses getScreenCode(null) when a screen section
        // exists, sa has attributes, pc.useScreen was set by any statement parsed earlier, or a
        // KEY variable exists.
        if (vansi == false
            && (isscreenname
                || ishandle == true && type != TYPE_FROM_WINDOW_HDL && type != TYPE_FROM_WINDOW_OF_THREAD
                && type != Accept.TYPE_FROM_CONTROL_HDL)) {
		    sb.append(getScreenCode(var));
        } else if (type == Accept.TYPE_OMITTED
				   && ((pc.data != null && pc.data.screenSec != null) ||
					   (this.sa != null && this.sa.getOne())	||
					   pc.useScreen ||
					   keyDest != null)) {
            sb.append(getScreenCode((VariableName)null));
        } else if (vansi == false && control && pc.data != null) {
            sb.append(getScreenCode((VariableName)null));
        } else if (type == Accept.TYPE_GUI_OR_CONSOLE){
			// A plain GUI or console accept uses the full screen loop only when attributes, a KEY
			// variable or -vx need it; otherwise it emits the timeout and one accept call.
			if ((sa != null && (sa.getOne() || keyDest != null || onexceptionexit != null))) {
                sb.append(getScreenCode(var));
            } else {
				sb.append(parent.getIndent());
				sb.append("ScrFactory.getGUIEnviroment()");
				sb.append(".setAcceptTimeout(");
				if (beforeTime) {
			        if (tk_timeout != null) {
			            sb.append(getCodeLiteral(tk_timeout));
			        } else {
			            sb.append(vn_timeout.getCode());
			        }
				} else {
					sb.append("null");
				}
				sb.append(");"+eol);
				sb.append(parent.getIndent());
				sb.append("ScrFactory.getGUIEnviroment().accept (");
				sb.append(pc.getCodeScreenSpecialNames());
				sb.append(getSNCodeCursor());
				sb.append(var.getCode());
				sb.append(");");
				sb.append(eol);
            }
        } else if (type == TYPE_FROM_EXCEPTION_STATUS) {
            sb.append(parent.getIndent());
            sb.append(var.getCode());
            sb.append(".set(0);");
            sb.append(eol);
        } else {
			String tmp = parent.getIndent();

			// The assignment to flagTry inside the condition runs only when both exception blocks
			// are null. It becomes 1 for environment and environment-value accepts under option
			// -cm, which then get a try with an empty catch.
			int flagTry = 0;
            if (this.onException != null ||
                this.notOnException != null ||
                (flagTry = ((type == Accept.TYPE_FROM_ENVIRONM ||
                             type == Accept.TYPE_FROM_ENVIRONMENT_VALUE) &&
                            pc.getOption("-cm") != null ? 1 : 0)) != 0) {
                sb.append(parent.getIndent() );
          	    	sb.append("try {");
                sb.append(eol);
                tmp = tmp + "   ";
            }
		    sb.append(tmp);

		    if (type == Accept.TYPE_FROM_ESCAPE) {
                sb.append("ScrFactory.getGUIEnviroment()");
                sb.append(".getEscapeKey(");
                sb.append(var.getCode());
                sb.append(");");
			} else if (type == Accept.TYPE_FROM_SCREEN) {
                // afs.getCode leaves the acceptFromScreen call open; the target and ");" complete
                // it.
                sb.append(afs.getCode());
                sb.append(var.getCode());
				sb.append(");");
			} else if (type == Accept.TYPE_OMITTED) {
				sb.append("Factory.acceptOmitted(");
				sb.append(Pcc.getInddProperty());
				sb.append(");");
		    } else if(type == Accept.TYPE_FROMTIME){
				sb.append("Factory.acceptFromTime().moveTo(");
			  	sb.append(var.getCode());
			  	sb.append(");");
			}else if(type == Accept.TYPE_FROM_LINE_NUMBER){
				sb.append("Factory.acceptFromLineNumber(");
				sb.append(tm.getDecimalPointIsComma());
				sb.append(").moveTo(");
			  	sb.append(var.getCode());
			  	sb.append(");");
			}else if(type == Accept.TYPE_FROMDATE){
				sb.append("Factory.acceptFromDate().moveTo(");
			  	sb.append(var.getCode());
			  	sb.append(");");
			} else if(type == Accept.TYPE_FROM_CENTURYDATE){
				sb.append("Factory.acceptFromCenturyDate().moveTo(");
			  	sb.append(var.getCode());
			  	sb.append(");");
			}else if(type == Accept.TYPE_FROMDATEANDTIME){
				sb.append("Factory.acceptFromTimestamp().moveTo(");
			  	sb.append(var.getCode());
			  	sb.append(");");
			}
			else if(type == Accept.TYPE_FROMDAY){
				sb.append("Factory.acceptFromDay().moveTo(");
			  	sb.append(var.getCode());
			  	sb.append(");");
			}
			else if(type == Accept.TYPE_FROM_CENTURYDAY){
				sb.append("Factory.acceptFromCenturyDay().moveTo(");
			  	sb.append(var.getCode());
			  	sb.append(");");
			}
			else if(type == Accept.TYPE_FROMDAYOFWEEK){
				sb.append("Factory.acceptFromDayOfWeek().moveTo(");
			  	sb.append(var.getCode());
			  	sb.append(");");
			}
            else if (type == Accept.TYPE_FROM_DATE_COMPILED) {
                // the compilation date as yyyymmdd
                sb.append(var.getCode());
                sb.append(".set(");
                // The date is taken when the compiler runs and written into the generated code as
                // a constant. Calendar month index 2 becomes 3 and is padded to 03, and day 7 is
                // padded to 07.
                GregorianCalendar gc = new GregorianCalendar();
                sb.append(gc.get(GregorianCalendar.YEAR));
                int m = gc.get(GregorianCalendar.MONTH) + 1;
                if (m < 10) {
                    sb.append("0");
                }
                sb.append(m);
                m = gc.get(GregorianCalendar.DAY_OF_MONTH);
                if (m < 10) {
                    sb.append("0");
                }
                sb.append(m);
                sb.append(");");
            }
			else if(type == Accept.TYPE_FROM_WINDOW_OF_THREAD){
			    sb.append(var.getCode());
				sb.append(".set(ScrFactory.getGUIEnviroment().getActiveWindowHandleOfThread(");
				sb.append(threadvar.getCode());
				sb.append("));");
			}else if(type == 789){
                sb.append(var.getCode());
                sb.append(".set (Factory.getCurrentThreadId());");
            } else if(type == Accept.TYPE_FROM_CONSOLE){
                // var is null here only when -vansi rewrote an ACCEPT without a target, which then
                // reads through Factory.acceptOmitted.
                if (var == null) {
    				sb.append("Factory.acceptOmitted(");
    				sb.append(Pcc.getInddProperty());
    				sb.append(");");
                } else {
				    // Numeric and non-edited targets receive the console value through moveTo,
				    // with .sub(1) appended for numeric ones; edited non-numeric targets use
				    // setValue instead.
				    if (var.isNumeric() == true || var.isEdited() == false) {
					    sb.append("Factory.acceptFromConsole().moveTo(");
						sb.append(var.getCode());
						if (var.isNumeric() == true) {
					        sb.append(".sub(1)");
                        }
						sb.append(");");
                    } else {
                        sb.append(var.getCode());
                        sb.append(".setValue(Factory.acceptFromConsole());");
					}
                }
            } else if(type == Accept.TYPE_FROM_SYSIN){
                if (var.isNumeric() == true || var.isEdited() == false) {
                    sb.append("Factory.acceptFromConsole(");
                    sb.append(Pcc.getInddProperty());
                    sb.append(").moveTo(");
                    sb.append(var.getCode());
                    if (var.isNumeric() == true) {
                        sb.append(".sub(1)");
                    }
                    sb.append(");");
                } else {
                    sb.append(var.getCode());
                    sb.append(".setValue(Factory.acceptFromConsole(");
                    sb.append(Pcc.getInddProperty());
                    sb.append("));");
                }
            } else if (type == Accept.TYPE_FROM_COMMAND_LINE) {
				// Under option -d the command-line arguments are taken through
				// Debugger.getCommandLineArgs instead of directly from gArgs.
				if (withDebug) {
					sb.append("Factory.acceptFromCommandLine(Debugger.getCommandLineArgs(Factory.get().gArgs))");
				} else {
				    sb.append("Factory.acceptFromCommandLine(Factory.get().gArgs)");
				}
				sb.append(".moveTo(");
				sb.append(var.getCode());
				sb.append(");");
			} else if (type == Accept.TYPE_FROM_ENVIRONM) {
				sb.append(var.getCode() + ".set(");

				sb.append("Factory.acceptFromEnv(");
				if (envToken != null) {
					sb.append(getCodeLiteral(envToken));
				} else {
					sb.append(envVar.getCode());
				}
				sb.append(".toString()");
				// The boolean argument is true whenever the generated code is inside a try, that
				// is, when either block exists or flagTry is 1.
				if (this.onException != null ||
					this.notOnException != null ||
					flagTry != 0) {
					sb.append(", true");
				} else {
                	sb.append(", false");
                }
				sb.append("));");
			} else if (type == Accept.TYPE_FROM_ENVIRONMENT_VALUE) {
				sb.append(var.getCode() + ".set(");

				sb.append("Factory.acceptFromEnvValue(");
				if (this.onException != null ||
					this.notOnException != null ||
					flagTry != 0){
					sb.append("true));");
				} else{
                	sb.append("false));");
                }
			} else if (type == Accept.TYPE_FROM_ENVIRONMENT_NAME) {
				sb.append(var.getCode() + ".set(");

				sb.append("Factory.acceptFromEnvName(");
				// flagTry is always 0 for this type, so only the two blocks decide the flag.
				if (this.onException != null ||
					this.notOnException != null){
					sb.append("true));");
				} else{
                	sb.append("false));");
                }
			} else if (type == Accept.TYPE_STANDARD_OBJECT) {
				// The result of the standard-object lookup is stored as the target's id, not as
				// its value.
				sb.append(var.getCode() + ".setId(ScrFactory.acceptFromStandardObject(");
				if (standardObjectToken != null) {
					sb.append(getCodeLiteral(standardObjectToken));
				} else {
					sb.append(standardObjectVar.getCode());
				}
				sb.append("));");
		    } else if (type == Accept.TYPE_FROM_TERMINALINFO) {
				sb.append("ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(");
				sb.append(var.getCode());
				sb.append(");");
			} else if (type == Accept.TYPE_FROM_SYSTEMINFO) {
			    sb.append("Factory.acceptFromSystemInfo().moveTo(");
			    sb.append(var.getCode());
			    sb.append(");");
            } else if (type == Accept.TYPE_FROM_WINDOW_HDL) {
				sb.append("ScrFactory.getGUIEnviroment().acceptFromWindowHandle("+var.getCode()+");");
            } else if (type == Accept.TYPE_FROM_CONTROL_HDL) {
				sb.append("ScrFactory.getGUIEnviroment().acceptFromControlHandle("+var.getCode()+");");
             } else if (type == Accept.TYPE_FROM_INPUT_STATUS) {
				sb.append("ScrFactory.getGUIEnviroment().acceptFromInputStatus("+var.getCode()+");");
            }
            // The NOT block is emitted right after the accept call, still inside the try when one
            // was opened.
            if (this.notOnException != null) {
				sb.append(this.notOnException.getCode());
            }

            // With no blocks, an empty catch closes the try only when flagTry opened it. Otherwise
            // the catch holds the ON EXCEPTION code or is empty.
            if (this.onException == null &&
				this.notOnException == null) {
                if (flagTry != 0) {
                    sb.append("} catch (AcceptException ");
                    sb.append(this.parent.getExceptName());
                    sb.append(") { }");
                }
            } else {
				sb.append(parent.getIndent());
			  	sb.append("} catch (AcceptException ");
	                sb.append(this.parent.getExceptName());
                sb.append(")");
                if (this.onException != null) {
					sb.append(this.onException.getCode());
                } else {
                	sb.append("{ }");
                }
            }
		  	sb.append(eol);

		}

        // The condition is negated, so the generated loop repeats the ACCEPT until the UNTIL
        // condition becomes true.
        if (untilCond != null) {
			sb.append(eol + parent.getIndent() + "} while(!(");
			sb.append(untilCond.getCode() + "));" + eol);
        }
		getCodeDebugEnd(sb);
		return sb.toString();
	}

    /**
     * Written only by getCode; it is false during parsing.
     */
    private boolean vansi;
    private boolean guiWd2UnsupportedLog;
    private boolean httpUnsupportedLog;

    ScreenAttribute sa;

    AcceptFromScreen afs;
    /**
     * Restarts the numbering, so the next instance created again gets suffix 0.
     */
    public static  void resetCounters(){
		countAccept=0;
	}
    /**
     * Holds the value of option -vx; only its presence is tested.
     */
    private String onexceptionexit = null;

	Token tk_timeout;
	VariableName vn_timeout;
    Token tk_mouseFlags;
    VariableName vn_mouseFlags;
	private boolean beforeTime;
  	private Condition untilCond; // UNTIL condition

	/**
	 * Returns the cursor special-names code, or "null" when none exists, followed by ", " so that
	 * it can be prepended to the next argument.
	 */
	private String getSNCodeCursor(){
		String cursor =  pc.getCodeCursorSpecialNames();
		if(cursor == null) cursor = "null";
		return cursor + ", ";
	}

	public VariableName getVariableName() {
		return var;
	}

    /**
     * Returns the parsed type, or TYPE_FROM_CONSOLE after getCode has applied the -vansi rewrite.
     */
    public int getType() {
        return type;
    }

    public VariableName getEnvironmentVariableName () {
		return envVar;
    }

    public Token getEnvironmentVariableToken () {
		return envToken;
    }
    public BlockException getOnException(){
        return onException;
    }
    public Block getNotOnException(){
        return notOnException;
    }
	/**
	 * Cleared by most source clauses. The constructor's tail sets it back to true unless -ca is
	 * present, so only with -ca does it stop END-ACCEPT from being consumed.
	 */
	private boolean endacceptpermitted = true;
	private boolean optionCA = false;
	/**
	 * Set only for the window-of-thread form when a thread handle follows, and read by getCode for
	 * that form.
	 */
	VariableName threadvar;
}
