/*
 * Parses the SPECIAL-NAMES paragraph in the constructor, one clause per loop pass, and stops at a
 * period token or at a word it does not recognize. It records the currency sign, the decimal-comma
 * flag, alphabets, class names, symbolic characters, switches, and the CRT, cursor, screen-control
 * and event variables. Some results go straight into the shared Pcc and TokenManager, such as
 * low/high values, the decimal comma, constants and mnemonic names; the rest stay in fields. check
 * must run later, once variables can be resolved, to bind the collected names and hand them to
 * Pcc. getCode and getSwitchesCode then emit generated source text from what was collected.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ISpecialNames;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SpecialNames implements CobolToken, ErrorsNumbers,
		                             ISpecialNames	
{
  private final Pcc pcc;
  TokenManager 		tm;
  Errors 			error;
  static final char DEFAULT_CURRENCY = '$';
  /**
   * isValidCurrencyChar upper-cases its argument before searching this table, so a lowercase form
   * of any listed letter is rejected as well.
   */
  static final char[] invalidCurrencyChars = new char[]
    {'0','1','2','3','4','5','6','7','8','9',
     'A','B','C','D',
     'P','R','S','V','X','Z',
     ' ','*','+','-',',','.',':',';','/','\'','"','='};
  boolean 			decimalPointIsComma = false;
    private Token firstToken;
	char 				currency = DEFAULT_CURRENCY;
	/**
	 * Switch numbers run from 0 to 26, so the switches array has 27 slots. NULL_SWITCH marks that
	 * no switch has been chosen yet in the current clause.
	 */
	static final int  FIRST_SWITCH = 0, NULL_SWITCH = -1, MAX_SWITCH = 26;
	/**
	 * Allocated only when the first switch clause is seen. While it is null, hasSwitches is false
	 * and getCode, getSwitchesCode and the constructor's final loop skip switches; unused slots
	 * stay null.
	 */
	Switch[] 			switches;
	VariableDeclarationList 		symChars;
	VariableName 		screenControl;
	VariableName 		eventStatus;
	VariableName 		crtStatus;
	VariableName 		cursor;
	VariableName 		eventObject;
	VariableName 		eventSource;
    /**
     * Holds the word read in the case 367 clause; stays empty when that clause is absent.
     */
    String              consName = "";
    private Vector<Alphabet> alphabets;
	boolean numericSignTrailSep=false;

	public SpecialNames (Pcc pcc, TokenManager tm, Errors error, Token alphabetToken) throws 
            GeneralErrorException,
            EndOfProgramException 
    {
        this(pcc, tm, error, alphabetToken, null);
    }

	public SpecialNames (Pcc pcc, TokenManager tm, Errors error, Token alphabetToken, Token firstToken) throws
									GeneralErrorException,
                                    EndOfProgramException
	{
        this.firstToken = firstToken;
        this.pcc = pcc;
		this.error 				= error;
		this.tm 				= tm;
		Token token 			= null;
		int switchVar 			= NULL_SWITCH;
        // Only the presence of the "-cv" option matters; it enables the CSP, C01..C12 and AFP-5A
        // forms in the default branch.
        boolean cvMode         = null != pcc.getOption( "-cv" );
        // When true, the alphabet, case 382, cursor, case 467, screen-control and switch clauses
        // each throw error 246.
        boolean interfaceChild = pcc.isInterfaceChild();

		// Skip '.'
		if ((token = tm.getToken()).getToknum() != 10006)
		{
			error.print(188, 3, token, "'.'");
			tm.ungetToken();
		}

		// Each pass reads one clause. continue moves to the next clause, break from the switch
		// falls into the switch-clause code below, and break clauses ends the paragraph, leaving
		// the ending word unread.
		clauses:
		while (((token = tm.getToken()).getToknum() != 10006))
		{
			switch (token.getToknum()) {
                case 265:
                    if (interfaceChild) {
                        throw new GeneralErrorException (246, 4,
                            token, token.getWord(), error);
                    }
                    // The list is created on first use. The Alphabet constructor reads the rest of
                    // the clause from the same TokenManager.
                    if( this.alphabets == null ) {
                        this.alphabets = new Vector<Alphabet>();
                    }
                    Alphabet a;
                    this.alphabets.addElement( a = new Alphabet( pcc, this.tm, this.error ) );
                    // the alphabet named by alphabetToken supplies LOW-VALUE and HIGH-VALUE
                    if( alphabetToken != null && alphabetToken.getCode().equals( a.getName().getCode() ) ) {
                        tm.setLowHighValues( a.getLowValue(), a.getHighValue() );
                    }
                	continue;
                case 324:
                    // Each kind-10009 token starts another class definition, which the
                    // SpecialNamesClass constructor reads. A false result from
                    // putSpecialNamesClass creates error 63 without throwing, so parsing goes on.
                    // The first token of another kind is pushed back for the clause loop.
                    while ((token = tm.getToken()).getToknum() == 10009) {
                        if (false == pcc.putSpecialNamesClass(new SpecialNamesClass(pcc,
                                tm, error, token)))
                            new GeneralErrorException(63,
                                    4, token, token.getWord(), error);
                    }
                    tm.ungetToken();
                    continue;
				case 367:
                    // An optional token 544 is skipped. A following 382 also sets consoleIsCrt,
                    // and the word of whatever token follows is stored in consName without any
                    // check of its kind.
                    if ((token = tm.getToken()).getToknum() == 544) {
                        token = tm.getToken();
                    }
                    if (token.getToknum() == 382) {
                        pcc.consoleIsCrt = true;
                    } 
                    consName = token.getWord();
                    continue;
                case 382:
					if (interfaceChild) {
						throw new GeneralErrorException (246, 4,
							token, token.getWord(), error);
					}
					// Requires token 741, an optional 544, then a kind-10009 token. That token is
					// pushed back so VariableName.get reads the whole name. Other tokens create an
					// UnexpectedTokenException that is not thrown, and the loop moves on to the
					// next clause.
					if ((token = tm.getToken()).getToknum() == 741) {
					    if ((token = tm.getToken()).getToknum() == 544) {
							token = tm.getToken();
					    }
						if (token.getToknum() == 10009) {
                            tm.ungetToken();
					    	crtStatus = VariableName.get( tm, error );
						}
						else {
                            new UnexpectedTokenException(token, error);
						}
					}
					else {
                        new UnexpectedTokenException(token, error);
                    }
					continue;
				case 384:
                    // Tokens 723 and 544 are each optional. The value must be a three-character
                    // kind-10001 token whose middle character passes isValidCurrencyChar. For
                    // example, a middle 'e' is checked as 'E', passes, and currency becomes 'e'. A
                    // middle '9' gives error 16 and leaves currency at its previous value.
                    if ((token = tm.getToken()).getToknum() == 723) {
						token = tm.getToken();
					}
					if (token.getToknum() == 544) {
						token = tm.getToken();
					}
                    if (token.getToknum() == 10001 && 
                        token.getWord().length() == 3 &&
                        isValidCurrencyChar( token.getWord().charAt(1) ) )
                    {
						currency = token.getWord().charAt(1);
                    } 
                    else {
					    new GeneralErrorException (16, 4,
								token, "<" + token.getWord() + ">", error);
					}	
					continue;
                case 385:
					if (interfaceChild) {
						throw new GeneralErrorException (246, 4,
							token, token.getWord(), error);
					}
					// Same shape as the case 382 clause without the leading 741: an optional 544,
					// then a name that is pushed back and read whole.
					if ((token = tm.getToken()).getToknum() == 544) {
					    token = tm.getToken();
					}
					if (token.getToknum() == 10009) {
                        tm.ungetToken();
						cursor = VariableName.get( tm, error );
                    }
					else {
                        new UnexpectedTokenException(token, error);
					}	
					continue;
				case 393:
                    if ((token = tm.getToken()).getToknum() == 544) {
                        token = tm.getToken();
                    }
					// Only token 338 is accepted. The TokenManager gets the same setting, so the
					// field and the tokenizer agree.
					if (token.getToknum() == 338){
					    decimalPointIsComma = true;
						tm.setDecimalPointIsComma();
                    } else {
						new UnexpectedTokenException(token, error);
					}	
					continue;
				case 467:
					if (interfaceChild) {
						throw new GeneralErrorException (246, 4,
							token, token.getWord(), error);
					}
                    // Accepts three forms: 741 for a status variable, 605 for an object variable,
                    // and the word SOURCE, in any case, for a source object. A null result from
                    // getObject gives error 75. The object types are checked only later, in check.
                    if ((token = tm.getToken()).getToknum() == 741) {
						if ((token = tm.getToken()).getToknum() == 544) {
                            token = tm.getToken();
						}
						if (token.getToknum() == 10009) {
	                        tm.ungetToken();
							eventStatus = VariableName.get( tm, error );
						}
						else {
                            new UnexpectedTokenException(token, error);
						}
					}
                    else if (token.getToknum() == 605) {
                        if ((token = tm.getToken()).getToknum() == 544) {
                            token = tm.getToken();
                        }
                        if (token.getToknum() == 10009) {
                            tm.ungetToken();
                             eventObject = VariableName.getObject(tm, error, null, null);
                             if( null == eventObject ) {
                                 new GeneralErrorException(75, 4,
                                             token, token.getWord(), error);
                             }
                        } else {
                            new UnexpectedTokenException(token, error);
                        }
                    }
                    else if ((token.getToknum() == 10009) && token.getWord().equalsIgnoreCase("SOURCE")) {
                        if ((token = tm.getToken()).getToknum() == 544) {
                            token = tm.getToken();
                        }
                        if (token.getToknum() == 10009) {
                            tm.ungetToken();
                            eventSource = VariableName.getObject(tm, error, null, null);
                            if (null == eventSource) {
                                new GeneralErrorException(75, 4,
                                        token, token.getWord(), error);
                            }
                        } else {
                            new UnexpectedTokenException(token, error);
                        }
                    }
                    else {
                        new UnexpectedTokenException(token, error);
                    }
				    continue;
                case 602:
                    // The tokens must come in order: 723, an optional 544, 802, then 714. Each
                    // missing one throws ExpectedFoundException naming the expected word, which
                    // aborts the constructor. The setting is stored both locally and in pcc.
                    if ((token = tm.getToken()).getToknum() != 723) {
                        throw new ExpectedFoundException(token, error, "SIGN");
                    }
                    if ((token = tm.getToken()).getToknum() == 544) {
                        token = tm.getToken();
                    }
                    if (token.getToknum() != 802) {
                        throw new ExpectedFoundException(token, error, "TRAILING");
                    }
                    if ((token = tm.getToken()).getToknum() != 714) {
                        throw new ExpectedFoundException(token, error, "SEPARATE");
                    }
                    numericSignTrailSep = true;
                    pcc.setNumericSignTrailingSeparate(true);
                    continue;
				case 704:
					if (interfaceChild) {
						throw new GeneralErrorException (246, 4,
							token, token.getWord(), error);
					}
                    // The screen-control clause requires token 372 before the optional 544 and the
                    // variable name.
                    if ((token = tm.getToken()).getToknum() == 372) {
		                if ((token = tm.getToken()).getToknum() == 544) {
		                    token = tm.getToken();
		                }
						if (token.getToknum() == 10009) {
	                        tm.ungetToken();
							screenControl = VariableName.get( tm, error );
						}
						else {
                            new UnexpectedTokenException(token, error);
						}
					}
					else {
                        new UnexpectedTokenException(token, error);
					}	
					continue;
				case 748:
					// switch number follows, read below
					break;
				// Token numbers 749 through 775 name a switch directly; for example, 752 gives
				// switchVar 752 - 749 = 3.
				case 749:
				case 750:
				case 751:
				case 752:
				case 753:
				case 754:
				case 755:
				case 756:
				case 757:
				case 758:
				case 759:
				case 760:
				case 761:
				case 762:
				case 763:
				case 764:
				case 765:
				case 766:
				case 767:
				case 768:
				case 769:
				case 770:
				case 771:
				case 772:
				case 773:
				case 774:
				case 775:
					// the reserved word itself names the switch 0..26
					switchVar = token.getToknum() - 749;
					break;
                case 776:
                {
                    // An optional 323 is skipped before the first name.
                    if ((token = tm.getToken()).getToknum() == 323) {
                        token = tm.getToken();
                    }
                    // Names are kind-10009 tokens. After them come an optional 544 or 277 and then
                    // the numeric kind-10002 values. If another name follows, the loop repeats and
                    // both vectors keep growing, so the count check runs on running totals; error
                    // 129 is raised when the counts differ.
                    Vector names = new Vector<>();
                    Vector values = new Vector<>();
                    // This loop exits only through the continue clauses below or a throw, so case
                    // 776 never falls through into default.
                    while (true) {
                        if (token.getToknum() == 10009) {
                            names.addElement(token.getWord());
                            token = tm.getToken();
                            continue;
                        }
                        if (names.size() == 0) {
                            throw new GeneralErrorException(17, 4, token, token.getWord(), error);
                        }
                        if (token.getToknum() == 544 || token.getToknum() == 277) {
                            token = tm.getToken();
                        }
                        for (; token.getToknum() == 10002; token = tm.getToken()) {
                            values.addElement(token);
                        }
                        if (names.size() != values.size()) {
                            throw new GeneralErrorException(129, 4, token, "", error);
                        }
                        if (token.getToknum() != 10009) {
                            tm.ungetToken();
                            if (symChars == null) {
                                symChars = new VariableDeclarationList();
                            }
                            // Pairs are taken by position, from last to first. For example, names
                            // A and B with values 66 and 67 give constants whose characters have
                            // codes 65 and 66. Each constant is marked hexadecimal, added to
                            // symChars, loaded into pcc and registered with tm.
                            for (int i = names.size() - 1; i >= 0; i--) {
                                VariableDeclaration constant = VariableDeclaration.getConstant(pcc, tm,
                                        (String) names.elementAt(i), getSymChar((Token) values.elementAt(i)));
                                constant.getValueToken().setHexdecimal(true);
                                symChars.addItem(constant);
                                pcc.loadVariable(constant);
                                tm.addConstVar(constant);
                            }
                            continue clauses;
                        }
                    }
                }
                default:
                    // Both ENVIRONMENT words are matched without regard to case. Only a kind-10009
                    // argument is passed to the TokenManager; anything else is reported and
                    // parsing goes on.
                    if (token.getToknum() == 10009 && token.getWord().equalsIgnoreCase("ENVIRONMENT-VALUE")) {
                        if ((token = tm.getToken()).getToknum() == 544) {
                            token = tm.getToken();
                        }
                        if (token.getToknum() == 10009) {
                            tm.setEnvValue(token.getWord());
                        }
                        else
                            new UnexpectedTokenException(token, error);
                        continue;
                    }
                    if (token.getToknum() == 10009 && token.getWord().equalsIgnoreCase("ENVIRONMENT-NAME")) {
                        if ((token = tm.getToken()).getToknum() == 544) {
                            token = tm.getToken();
                        }
                        if (token.getToknum() == 10009) {
                            tm.setEnvName(token.getWord());
                        }
                        else
                            new UnexpectedTokenException(token, error);
                        continue;
                    }
                    String word;
                    // Matched case-sensitively and only under -cv. The next word, after an
                    // optional 544, is registered with putSNFunc, with the name first and the
                    // device word second. A token of any other kind is thrown as an error.
                    if ( cvMode &&
                        ("CSP".equals( word = token.getWord() ) ||
                         "C01".equals( word ) ||
                         "C02".equals( word ) ||
                         "C03".equals( word ) ||
                         "C04".equals( word ) ||
                         "C05".equals( word ) ||
                         "C06".equals( word ) ||
                         "C07".equals( word ) ||
                         "C08".equals( word ) ||
                         "C09".equals( word ) ||
                         "C10".equals( word ) ||
                         "C11".equals( word ) ||
                         "C12".equals( word ) ||
                         "AFP-5A".equals( word )))
                    {
                        String word1 = token.getWord();
					    if ((token = tm.getToken()).getToknum() == 544) {
						    token = tm.getToken();
					    }
					    if (token.getToknum() == 10009)
					    	pcc.putSNFunc(token.getWord(), word1);
                        else
                            throw new UnexpectedTokenException(token, error);
                    }
                    else
                    if( "SYSIN".equals( word = token.getWord() ) ||
                        "SYSOUT".equals(word) ||
                        "SYSERR".equals(word) ||
                        "SYSOUT-FLUSH".equals(word) ||
                        "CONSOLE".equals(word)||
                        "SYSLST".equals(word)||
                        "SYSLIST".equals(word))
                    {
                        String word1 = token.getWord();
                        if ((token = tm.getToken()).getToknum() == 544) {
                            token = tm.getToken();
                        }
                          pcc.putMnemonicSystem(token.getWord(),word1);
                    }
                    else {
                        // Any other word ends the paragraph and is pushed back so the caller reads
                        // it next.
                        tm.ungetToken();
                        break clauses;
                    }
                    continue;
			} // switch

			// switch clause
            if (interfaceChild) {
                throw new GeneralErrorException(246, 4,
                        token, token.getWord(), error);
            }
            if( pcc.getRoot().getIdentificationDivision().getClassId() != null )
                throw new GeneralErrorException(19, 4,
                                            token, ": switch in cobol class", error);
            // Token 748 needs a switch number after it. A one-character kind-10001 token must be a
            // letter A..Z and maps to letter - 'A' + 1, so 'C' gives 3 and switch 0 cannot be
            // chosen this way. A kind-10002 number must lie between 0 and 26, or error 30 is
            // raised.
            if (token.getToknum() == 748) {
                Token number;
                String plain;
                if ((number = tm.getToken()).getToknum() == 10001 && (plain = number.getPlain()).length() == 1) {
                    // letter A..Z selects switch 1..26
                    char letter = plain.charAt(0);
                    if (letter < 'A' || letter > 'Z') {
                        throw new UnexpectedTokenException(number, error);
                    }
                    switchVar = 1 + letter - 'A';
                } else {
                    if (number.getToknum() != 10002) {
                        throw new UnexpectedTokenException(number, error);
                    }
                    switchVar = Integer.parseInt(number.getWord());
                    if (switchVar < FIRST_SWITCH || switchVar > MAX_SWITCH) {
                        throw new GeneralErrorException(30, 4, number, "" + switchVar, error);
                    }
                }
            }
            if (switches == null) {
                switches = new Switch[MAX_SWITCH + 1];
            }
            Switch sw;
            // A repeated clause for the same number reuses its Switch, so a later mnemonic or
            // condition name replaces an earlier one.
            if ((sw = switches[switchVar]) == null) {
                sw = switches[switchVar] = new Switch(switchVar);
            }
            if ((token = tm.getToken()).getToknum() == 544) {
                token = tm.getToken();
            }
            if (token.getToknum() == 10009) {
                sw.mnemonic = token.getWord();
                token = tm.getToken();
            }
            // Token 612 sets condNameOn and token 609 sets condNameOff. Optional 741 and 544
            // tokens may come before the condition name, which must be of kind 10009 or error 17
            // is thrown.
            for (; token.getToknum() == 612 || token.getToknum() == 609; token = tm.getToken()) {
                Token onOff = token;
                Token condName;
                if ((condName = tm.getToken()).getToknum() == 741) {
                    condName = tm.getToken();
                }
                if (condName.getToknum() == 544) {
                    condName = tm.getToken();
                }
                if (condName.getToknum() != 10009) {
                    throw new GeneralErrorException(17, 4, condName, condName.getWord(), error);
                }
                if (onOff.getToknum() == 612) {
                    sw.condNameOn = condName.getWord();
                } else {
                    sw.condNameOff = condName.getWord();
                }
            }
            // The token that ended the ON/OFF loop is pushed back for the next clause, and
            // switchVar is reset so the next pass starts clean.
            tm.ungetToken();
            switchVar = NULL_SWITCH;
		} //while
        // After the paragraph, each declared switch gets a variable built from its mnemonic and
        // condition names. The variable is loaded into pcc and kept in Switch.var, which getCode
        // and getSwitchesCode read.
        if (hasSwitches())
			for (int i = SpecialNames.FIRST_SWITCH; i <= SpecialNames.MAX_SWITCH; i++)
				if (switches[i] != null) {
					pcc.loadVariable(switches[i].var = VariableDeclaration
							.getSwitchVar (pcc,
	                                       switches[i].mnemonic,
										   switches[i].condNameOn,
										   switches[i].condNameOff,
                                           false,
										   tm,
										   error));
				}
	} //:method SpecialNames

    /**
	 * @return the character whose code is the token value minus one
	 */
	private String getSymChar( Token token) throws GeneralErrorException
	{
		// The token's code must parse to a number from 1 to 256, or error 235 is thrown; 1 yields
		// char 0 and 256 yields char 255. A code that is not a number yields an empty string and
		// no error.
		String ret = "";
		try {
			int ch = Integer.parseInt(token.getCode() );
			if (ch < 1 || ch > 256) {
				throw new GeneralErrorException (235, 4,
						token, "", error);
			}
			ret += (char)(ch - 1);
		} catch( NumberFormatException e ) {
			
		}
		return ret;
	}

    /**
     * Must run after the constructor, once declarations can be resolved. Each collected name is
     * resolved, its declaration marked used, and the declaration handed to pcc under its role.
     */
    public void check(Pcc pcc) throws GeneralErrorException {
        // Check screen control variable if any
        if (screenControl != null) {
        	screenControl.check (pcc);
			VariableDeclaration var = screenControl.getVarDecl();
			var.setUsed();
            pcc.setSNScreenControl( var );
        }
        // Check status variable if any
        if (crtStatus != null) {
        	crtStatus.check (pcc);
			VariableDeclaration var = crtStatus.getVarDecl();
			var.setUsed();
            pcc.setSNCrtStatus( var );
        }
        // Check cursor variable if any
        if (cursor != null) {
        	cursor.check (pcc);
			VariableDeclaration var = cursor.getVarDecl();
			var.setUsed();
            pcc.setSNCursor( var );
        }
        // Check event status variable if any
        if (eventStatus != null) {
        	eventStatus.check (pcc);
			VariableDeclaration var = eventStatus.getVarDecl();
			var.setUsed();
            pcc.setSNEventStatus( var );
        }
        
        if (eventObject != null) {
            eventObject.checkObject(pcc);
            // The comparison is exact string equality on the type name, so any other name,
            // including a subtype's, gives error 75. The variable is still registered afterwards.
            if (!eventObject.getType().getName().equals("java.util.EventObject")) {
                new GeneralErrorException(75, 4,
                            eventObject.getNameToken(), eventObject.getName(), error);
            }
            VariableDeclaration var = eventObject.getVarDecl();
            var.setUsed();
            pcc.setSNEventObject(var);
        }

        if (eventSource != null) {
            eventSource.checkObject(pcc);
            // The event source variable must be of type com.veltera.gui.server.CobolGUIJavaBean;
            // other types give error 75.
            if (!eventSource.getType().getName().equals("com.veltera.gui.server.CobolGUIJavaBean")) {
                new GeneralErrorException(75, 4,
                            eventSource.getNameToken(), eventSource.getName(), error);
            }
            VariableDeclaration var = eventSource.getVarDecl();
            var.setUsed();
            pcc.setSNEventSource(var);
        }

    }

    private boolean isValidCurrencyChar(char c) 
    {
        c = Character.toUpperCase(c);
        for( int i = 0; i < invalidCurrencyChars.length; i++)
        {
            if( c == invalidCurrencyChars[i])
                return false;
        }
        return true;
    }

	public boolean hasSwitches()
	{
		return switches != null;
	}

	/**
	 * Emits comment lines for the class, currency and decimal flag, then the code of each switch
	 * variable, then each symbolic-character constant, then one SNClass construction per class
	 * held by pcc. Switch.var must already be set, which the constructor's final loop does.
	 */
	public String getCode(StringBuffer scode) {
		StringBuffer b = new StringBuffer();
        b.append( "/* class = [" + getClass().getName() + "] */" + eol );
        b.append( "/* currency = [" + currency + "] */" + eol );
        b.append( "/* decimalPointIsComma = [" + decimalPointIsComma + "] */" + eol );
		if (hasSwitches()) {
			for (int i = SpecialNames.FIRST_SWITCH; i <= SpecialNames.MAX_SWITCH; ++i) {
				if (switches[i] != null)
					b.append(switches[i].var.getCode( scode ));
			}
		}
		if (symChars != null) {
			for (VariableDeclaration sym = symChars.getFirst(); sym != null; 
				sym = symChars.getNext()) {
				b.append( sym.getCode( scode ) );
			}
		}
        Hashtable sncs = pcc.getSpecialNamesClasses();
        if (sncs != null && sncs.size() > 0) {
            Enumeration en = sncs.elements();
            while (en.hasMoreElements()) {
                SpecialNamesClass snc = (SpecialNamesClass) en.nextElement();
				Vector values = snc.getValues();
				// n sums the class entries: each single value adds its word length minus two, and
				// each THRU range adds 1. For example, one value with a five-character word plus
				// one range gives n = 4. Values are emitted last to first; national classes use
				// add and the rest use addB.
				int n = 0;
				for (int i = values.size() - 1; i >= 0; i--) {
					SpecialNamesClass.Values val = (SpecialNamesClass.Values)values.elementAt(i);
					if (val.thruValue == null) {
						n += val.fromValue.getWord().length() - 2;
					} else {
						n += 1;
					}
				}
                b.append("SNClass " + snc.uniqueName + "= new SNClass ("+n+")");
				for (int i = values.size() - 1; i >= 0; i--) {
					SpecialNamesClass.Values val = (SpecialNamesClass.Values)values.elementAt(i);
					if (snc.isNational()) {
		                b.append(".add ( ");
					} else {
		                b.append(".addB ( ");
					}
					b.append(tm.getCodeLiteral(val.fromValue));
					if (val.thruValue != null) {
						b.append(",");
						b.append(tm.getCodeLiteral(val.thruValue));
					}
                    b.append(")");
                    b.append(eol);
                }
				b.append(";");
                b.append(eol);
            }
        }
		return b.toString();
	}

    /**
     * Emits one array of 27 entries indexed by switch number, with null for each unset switch;
     * returns an empty string when no switch was declared.
     */
    public String getSwitchesCode( StringBuffer scode ) {
		if (hasSwitches()) {
			StringBuffer sb = new StringBuffer();
            sb.append("Factory.setSwitches (new NumericVar[] {");
            sb.append(eol);
			for (int i = SpecialNames.FIRST_SWITCH; i <= SpecialNames.MAX_SWITCH; ++i) {
				sb.append("            ");
				if (switches[i] != null)
                    sb.append(switches[i].var.getUnivoqueName());
                else
                	sb.append("null");
				if (i == SpecialNames.MAX_SWITCH) {
					sb.append("});");
					sb.append(eol);
				} else {
					sb.append(",");
					sb.append(eol);
				}
			}
			return sb.toString(); 
		}
		return "";
    }

    /**
     * @return Returns the alphabets.
     */
    public Alphabet[] getAlphabets() 
    {
        // Returns null, not an empty array, when no alphabet was declared.
        if( this.alphabets != null && this.alphabets.size() > 0 )
        {
            Alphabet[] as = new Alphabet[alphabets.size()];
            this.alphabets.toArray( as );
            return as;
        }
        return null;
    }

    public Alphabet getAlphabet(Token token) 
    {
        // Searches newest first, so a later alphabet with the same name code shadows an earlier
        // one; returns null when none matches.
        String s = token.getCode();
        if( this.alphabets != null )
            for( int i = this.alphabets.size() - 1; i >= 0; i-- )
            {
                Alphabet a = (Alphabet)this.alphabets.elementAt( i );
                if( a.getName().getCode().equals( s ) ) {
                    return a;
                }
            }
            
        return null;
    }

	/* (non-Javadoc)
	 * @see com.veltera.interfaces.compiler.ISpecialNames#getSwitches()
	 */
	public Switch[] getSwitches() 
	{
		return this.switches;
	}

	/* (non-Javadoc)
	 * @see com.veltera.interfaces.compiler.ISpecialNames#getCurrency()
	 */
	public char getCurrency() 
	{
		return this.currency;
	}

	/* (non-Javadoc)
	 * @see com.veltera.interfaces.compiler.ISpecialNames#isDecimalPointIsComma()
	 */
	public boolean isDecimalPointIsComma() 
	{
		return this.decimalPointIsComma;
	}

    /* (non-Javadoc)
     * @see com.veltera.interfaces.compiler.ISpecialNames#getFirstToken()
     */
    public Token getFirstToken() {
        // Set only by the five-argument constructor; the four-argument form passes null.
        return firstToken;
    }

}
