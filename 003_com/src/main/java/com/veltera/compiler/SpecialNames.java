/*
 * Parses the SPECIAL-NAMES paragraph of a COBOL program from the token stream and turns it into
 * compiler settings, constants and generated Java code. The constructor does all parsing: it reads
 * one clause per loop pass until a closing period or an unrecognized token, which it pushes back
 * for the caller. Settings such as decimal comma, numeric sign and alphabets are handed to Pcc and
 * TokenManager at once. Variable references are only recorded, and check(pcc) must later resolve
 * them. getCode and getSwitchesCode then emit Java source for switch variables, symbolic constants
 * and class tests, relying on the switch variables the constructor builds after its loop.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ISpecialNames;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SpecialNames 
	implements CobolToken,ErrorsNumbers,ISpecialNames {
	
	TokenManager tm;
	Errors error;
	
	static final char DEFAULT_CURRENCY = '$';
	/**
	 * Characters rejected as a CURRENCY SIGN: digits, picture-symbol letters, space and
	 * punctuation; isValidCurrencyChar upper-cases before comparing, so lower-case letters such as
	 * 'a' are rejected too.
	 */
	static final char[] invalidCurrencyChars = {
		'0','1','2','3','4','5','6','7','8','9',
		'A','B','C','D','P','R','S','V','X','Z',
		' ','*','+','-',',','.',':',';','/','\'','"','='
	};
	
	boolean decimalPointIsComma = false;
	boolean numericSignTrailSep = false;
	char currency = DEFAULT_CURRENCY;
	/**
	 * Switch indices run from 0 to 26 inclusive, so the array holds 27 slots; a letter switch 'A'
	 * maps to 1 and 'Z' to 26.
	 */
	static final int FIRST_SWITCH = 0;
	static final int MAX_SWITCH = 26;
	/**
	 * Sparse array indexed by switch number, created by the first SWITCH clause; null means the
	 * paragraph had no switch clause, which is what hasSwitches tests.
	 */
	Switch[] switches;
	VariableDeclarationList symChars;
	VariableName screenControl;
	VariableName eventStatus;
	VariableName crtStatus;
	VariableName cursor;
	VariableName eventObject;
	VariableName eventSource;
	String consName="";
	/**
	 * xmlSchema and xmlSchemaFile are parallel arrays of equal length: entry i pairs a schema name
	 * token with either a VariableName or a string literal Token.
	 */
	Token[] xmlSchema;
	Object[] xmlSchemaFile;
	private Vector alphabets;
	private final Pcc pcc;
	private Token firstToken;
	
	public SpecialNames ( Pcc pcc, TokenManager _tm, Errors _error, Token dcl ) 
		throws GeneralErrorException,EndOfProgramException {
		// Delegates with a null first token, so getFirstToken returns null for objects built this
		// way.
		this(pcc, _tm, _error, dcl, null);
	}
	
	/**
	 * Constructor for SpecialNames.
	 */
	public SpecialNames ( Pcc pcc, TokenManager _tm, Errors _error, Token dcl, Token firstToken ) 
	throws GeneralErrorException,EndOfProgramException {
		this.firstToken = firstToken;
		this.pcc = pcc;
		// Inizialization

		int i;
		error	= _error;
		tm	= _tm;

		// The -cv option enables the CSP, C01-C12 and AFP-5A mnemonic clauses in the default
		// branch; without it those words end the paragraph as unrecognized.
		boolean cv = (pcc.getOption("-cv") != null);
		// For an interface child, ALPHABET, CRT, CURSOR, EVENT, SCREEN and switch clauses throw
		// instead of being parsed.
		boolean interfaceChild = pcc.isInterfaceChild();
        Token token;

		// Get DOT token
		
		token = tm.getToken();
		// A missing period is reported, and the token is pushed back so it is still parsed as the
		// first clause.
		if (token.getToknum() != DOT) {
			error.print(E_PERIOD_ASSUMED, S_R_ERROR,
						token, "'.'");
			tm.ungetToken();
		}

		// Get the clauses up to the closing dot
		
		loop:while (true) {
			token = tm.getToken();
			switch(token.getToknum()) {
			case DOT:
				// done
				break loop;
			case ALPHABET:
				if (interfaceChild) {
					throw new GeneralErrorException(E_SYNTAX_NOT_ALLOWED_IN_INTERFACE, S_S_ERROR, token, token.getWord(), error);			
				}
				if (alphabets==null) {
					alphabets = new Vector();
				}
				Alphabet alphabet = null;
				alphabets.addElement(alphabet = new Alphabet(pcc, tm, error));
				// When dcl names this alphabet (compared by code), its low and high values are
				// passed to the token manager through setLowHighValues.
				if (dcl != null && dcl.getCode().equals(alphabet.getName().getCode())) {
					tm.setLowHighValues(alphabet.getLowValue(), alphabet.getHighValue());
				}
				continue loop;
			case CLASS:
				// Every USERNAME after CLASS starts a new class definition; a duplicate name
				// builds an error with the error sink but does not throw, so later names are still
				// read.
				while((token = tm.getToken()).getToknum() == USERNAME) {
					if (pcc.putSpecialNamesClass(new SpecialNamesClass(pcc, tm, error, token)) == false) {
						new GeneralErrorException(E_CLASS_ALREADY_SPECIFIED, S_S_ERROR, token, token.getWord(),error);
					}
				}
				// The first token that is not a class name belongs to the next clause, so it is
				// pushed back.
				tm.ungetToken();
				continue loop;
			// Names and integer codes accumulate across groups, and the totals must match after
			// each group. "A IS 1 B IS 2" passes (1/1, then 2/2), while "A B IS 1" fails because
			// two names face one code.
			case SYMBOLIC: // SYMBOLIC CHARACTERS
				token = tm.getToken();
                if (token.getToknum() == CHARACTERS) {
					token = tm.getToken();
				}
				Vector names = new Vector();
				Vector charTokens = new Vector();
				while (true) {
	            	if (token.getToknum() == USERNAME) {
	                	names.addElement(token.getWord());
	                	token = tm.getToken();
	                } else {
	                	if (names.size() == 0) {
	                		throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, token, token.getWord(),error);
	                	}
	                	if (token.getToknum() == IS || token.getToknum() == ARE) {
	                    	token = tm.getToken();
	                	}
	                	while(token.getToknum() == INT_LITERAL) {
	                		charTokens.addElement(token);
	                		token = tm.getToken();
	                	}
	                	if (names.size() != charTokens.size()) {
	                		throw new GeneralErrorException(E_INVALID_SYMBOLIC, S_S_ERROR, token, "",error);
	                	}
	                	if (token.getToknum() != USERNAME) {
	                		break;
	                	}
	                }
				}
				// The token that ended the list belongs to the next clause.
				tm.ungetToken();

				if (symChars == null) {
					symChars = new VariableDeclarationList();
				}
				VariableDeclaration itemDecl;
				// Each name becomes a constant holding the character from getSymChar, flagged
				// hexadecimal, and is registered in symChars, in pcc and in the token manager so
				// later code can use it; pairs are processed last to first.
				for(int j = names.size() - 1; j >= 0; j--) {
					itemDecl = VariableDeclaration.getConstant (pcc, tm,
						(String) names.elementAt(j),
						getSymChar((Token) charTokens.elementAt(j)));
					itemDecl.getValueToken().setHexdecimal(true);
					symChars.addItem (itemDecl);
					pcc.loadVariable (itemDecl);
					tm.addConstVar(itemDecl);
				}
				continue loop;	        
			case CONSOLE:
				// After an optional IS, the next token's word is kept as the console name; if it
				// is CRT, the console is also flagged as CRT.
				if ((token = tm.getToken()).getToknum() == IS) {
					token = tm.getToken();
				}					
				if (token.getToknum() == CRT) {
					pcc.consoleIsCrt  = true;
				}
				consName = token.getWord();
				continue loop;
			case CRT: // CRT STATUS
				if (interfaceChild) {
					throw new GeneralErrorException(E_SYNTAX_NOT_ALLOWED_IN_INTERFACE, S_S_ERROR, token, token.getWord(), error);			
				}
				// The USERNAME is pushed back so VariableName.get reads the reference from the
				// stream itself; any other token is reported and the clause is skipped.
				if ((token = tm.getToken()).getToknum() == STATUS) {
					if ((token = tm.getToken()).getToknum() == IS) {
						token = tm.getToken();
					}
					if (token.getToknum() != USERNAME) {
						new UnexpectedTokenException(token, error);
						continue loop;
					}
					tm.ungetToken();
					crtStatus = VariableName.get(tm, error);	
				} else {
					new UnexpectedTokenException(token, error);
					continue loop;
				}
				continue loop;
			case CURRENCY: // CURRENCY SIGN
				if ((token = tm.getToken()).getToknum() == SIGN) {
					token = tm.getToken();
				}
				if (token.getToknum() == IS) {
					token = tm.getToken();
				}
				// The literal's word includes its quotes, so a length of 3 means exactly one
				// character at index 1. For example "#" passes the check and sets currency to '#',
				// while a two-character literal is rejected and the default '$' stays.
				if (token.getToknum() != STR_LITERAL
					|| token.getWord().length() != 3 
					|| !isValidCurrencyChar(token.getWord().charAt(1))) {
					new GeneralErrorException(E_INVALID_CURRENCY, S_S_ERROR, 
							token, "<"+token.getWord()+">",error);
					continue loop;
				}
				currency = token.getWord().charAt(1);
				continue loop;
			case CURSOR:
				if (interfaceChild) {
					throw new GeneralErrorException(E_SYNTAX_NOT_ALLOWED_IN_INTERFACE, S_S_ERROR, token, token.getWord(), error);			
				}
				if ((token = tm.getToken()).getToknum() == IS) {
					token = tm.getToken();
				}					
				if (token.getToknum() != USERNAME) {
					new UnexpectedTokenException(token, error);
					continue loop;
				}
				tm.ungetToken();
				cursor = VariableName.get(tm, error);	
				continue loop;
			case DECIMAL_POINT:
				if ((token = tm.getToken()).getToknum() == IS) {
					token = tm.getToken();
				}					
				// The local flag and the token manager are both set, so literal scanning and
				// getCode see the same setting.
				if (token.getToknum() != COMMA) {
					new UnexpectedTokenException(token, _error);
					continue loop;
				}
				decimalPointIsComma = true;
				tm.setDecimalPointIsComma();
				continue loop;
			case EVENT: // EVENT STATUS / OBJECT / SOURCE
				if (interfaceChild) {
					throw new GeneralErrorException(E_SYNTAX_NOT_ALLOWED_IN_INTERFACE, S_S_ERROR, token, token.getWord(), error);			
				}
				// SOURCE is not a keyword, so it arrives as a USERNAME and is matched ignoring
				// case. OBJECT and SOURCE need an object reference, and a null from getObject is
				// reported as a type clash.
				if ((token = tm.getToken()).getToknum() == STATUS) {
					if ((token = tm.getToken()).getToknum() == IS) {
						token = tm.getToken();
					}
					if (token.getToknum() != USERNAME) {
						new UnexpectedTokenException(token, error);
						continue loop;
					}
					tm.ungetToken();
					eventStatus = VariableName.get(tm, error);	
				} else if (token.getToknum() == OBJECT) {
					if ((token = tm.getToken()).getToknum() == IS) {
						token = tm.getToken();
					}
					if (token.getToknum() != USERNAME) {
						new UnexpectedTokenException(token, error);
						continue loop;
					}
					tm.ungetToken();
					eventObject = VariableName.getObject(tm, error, null, null);
					if (eventObject == null) {
						new GeneralErrorException(E_TYPE_CLASH, S_S_ERROR, token, token.getWord(),error);
					}	
				} else if (token.getToknum() == USERNAME && token.getWord().equalsIgnoreCase("SOURCE")) {
					if ((token = tm.getToken()).getToknum() == IS) {
						token = tm.getToken();
					}
					if (token.getToknum() != USERNAME) {
						new UnexpectedTokenException(token, error);
						continue loop;
					}
					tm.ungetToken();
					eventSource = VariableName.getObject(tm, error, null, null);
					if (eventSource == null) {
						new GeneralErrorException(E_TYPE_CLASH, S_S_ERROR, token, token.getWord(),error);
					}	
				} else {
					new UnexpectedTokenException(token, error);
					continue loop;
				}
				continue loop;
			case NUMERIC: // NUMERIC SIGN TRAILING SEPARATE
				// This clause is strict: SIGN, TRAILING and SEPARATE must all appear in order, and
				// any gap throws rather than skipping the clause.
				if ((token = tm.getToken()).getToknum() != SIGN) {
					throw new ExpectedFoundException(token, error, "SIGN");
				}
				if ((token = tm.getToken()).getToknum() == IS) {
					token = tm.getToken();
				}
				if (token.getToknum() != TRAILING) {
					throw new ExpectedFoundException(token, error, "TRAILING");
				}
				if ((token = tm.getToken()).getToknum() != SEPARATE) {
					throw new ExpectedFoundException(token, error, "SEPARATE");
				}
				numericSignTrailSep = true;
				pcc.setNumericSignTrailingSeparate(true);
				continue loop;
			case SCREEN: // SCREEN CONTROL
				if (interfaceChild) {
					throw new GeneralErrorException(E_SYNTAX_NOT_ALLOWED_IN_INTERFACE, S_S_ERROR, token, token.getWord(), error);			
				}
				if ((token = tm.getToken()).getToknum() == CONTROL) {
					if ((token = tm.getToken()).getToknum() == IS) {
						token = tm.getToken();
					}
					if (token.getToknum() != USERNAME) {
						new UnexpectedTokenException(token, error);
						continue loop;
					}
					tm.ungetToken();
					screenControl = VariableName.get(tm, error);	
				} else {
					new UnexpectedTokenException(token, error);
					continue loop;
				}
				continue loop;
			case SWITCH:
				parseSwitch(token, interfaceChild, -1);
				continue loop;
			default:
                // Clauses without their own token number are recognized here by their exact word
                // text.
                String sv = token.getWord();
	            if (sv.equals("ENVIRONMENT-VALUE")) {
	                if ((token = tm.getToken()).getToknum() == IS) {
	                    token = tm.getToken();
	                }
	                if (token.getToknum() == USERNAME) {
	                    tm.setEnvValue(token.getWord());
	                } else {
						new UnexpectedTokenException(token, _error);
	                }
	                continue loop;
	            } else if (sv.equals("ENVIRONMENT-NAME")) {
                    if ((token = tm.getToken()).getToknum() == IS) {
                        token = tm.getToken();
                    }
                    if (token.getToknum() == USERNAME) {
                        tm.setEnvName(token.getWord());
                    } else {
						new UnexpectedTokenException(token, _error);
	                }
                    continue loop;
	            } else if (cv && (sv.equals("CSP")
	                    || sv.equals("C01")
	                    || sv.equals("C02")
	                    || sv.equals("C03")
	                    || sv.equals("C04")
	                    || sv.equals("C05")
	                    || sv.equals("C06")
	                    || sv.equals("C07")
	                    || sv.equals("C08")
	                    || sv.equals("C09")
	                    || sv.equals("C10")
	                    || sv.equals("C11")
	                    || sv.equals("C12")
	                    || sv.equals("AFP-5A"))) {
                    // The mnemonic comes first and the system name second in putSNFunc; a missing
                    // mnemonic throws.
                    String due = token.getWord();
	                token = tm.getToken();
                    if (token.getToknum() == IS) {
                        token = tm.getToken();
                    }
                    if (token.getToknum() == USERNAME) {
                        pcc.putSNFunc(token.getWord(), due);
                    } else {
						throw new UnexpectedTokenException(token, _error);
                    }
                    continue loop;
	            } else if (sv.equals("SYSIN")
	                      || sv.equals("SYSOUT")
	                      || sv.equals("SYSERR")
	                      || sv.equals("SYSOUT-FLUSH")
	                      || sv.equals("CONSOLE")
	                      || sv.equals("SYSLST")
	                      || sv.equals("SYSLIST")) {
                    // After an optional IS, whatever token follows is used as the mnemonic for the
                    // system name, with no check of its kind.
                    if ((token = tm.getToken()).getToknum() == IS) {
                        token = tm.getToken();
                    }
                    pcc.putMnemonicSystem(token.getWord(), sv);
	                continue loop;
	            } else if (sv.matches("SWITCH-(\\d|1\\d|2[0-6])")) {
	                parseSwitch(token, interfaceChild, Integer.parseInt(sv.substring(sv.indexOf('-') + 1)));
	                continue loop;
	            } else if (sv.equals("XML-SCHEMA")) {
					Vector xmlSchemaTokens=new Vector();
					Vector xmlSchemaFileVec=new Vector();
					// Each pass reads a schema name, an optional IS, then a variable or a string
					// literal. The loop goes on only while the next word is XML-SCHEMA again, so
					// consecutive XML-SCHEMA clauses are collected into one list.
					for(i=0;;i++) {
						token = tm.getToken();
						if (token.getToknum() != USERNAME) {
							throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, token, token.getWord(),error);
						}
	                    xmlSchemaTokens.addElement(token);
				        token = tm.getToken();
				        if (token.getToknum() == IS) {
				            token = tm.getToken();
				        } 
				        if (token.getToknum() == USERNAME) {
					        tm.ungetToken();
					        xmlSchemaFileVec.addElement(VariableName.get(tm, error));
					    } else if (token.getToknum() == STR_LITERAL) {
					        xmlSchemaFileVec.addElement(token);
					    } else {
							throw new UnexpectedTokenException(token, error);
						}
	                    // A token that is not XML-SCHEMA starts the next clause and is pushed
	                    // back.
	                    if (!tm.getToken().getWord().equals("XML-SCHEMA")) {
	                        tm.ungetToken();
		                    break;
	                    }
					}
					// The vectors are copied into the parallel arrays read by check.
					xmlSchema = new Token[xmlSchemaTokens.size()];
	                xmlSchemaFile = new Object[xmlSchemaTokens.size()];
					for(i=0;i< xmlSchemaTokens.size(); i++) {
						xmlSchema[i] = (Token) xmlSchemaTokens.elementAt(i);
					    xmlSchemaFile[i] = xmlSchemaFileVec.elementAt(i);
					}
					continue loop;
				}
				// Not recognized
				tm.ungetToken();
				break loop;
			}
		}
  		// Switch variables are built only after every clause is read, because several clauses can
  		// add a mnemonic or ON/OFF names to the same Switch. This step sets the var field that
  		// getCode and getSwitchesCode dereference.
  		if (hasSwitches()) {
	        for (i = FIRST_SWITCH; i<= MAX_SWITCH; i++) {
	        	if (switches[i] != null) {
	        		switches[i].var =
	        			VariableDeclaration.getSwitchVar (pcc,
	        				switches[i].mnemonic,
	        				switches[i].condNameOn,
	        				switches[i].condNameOff,
	        				false, tm, error);
	  		    	pcc.loadVariable (switches[i].var);
	        	}
	        }
  		}
	}

    /**
     * An index below zero means the switch number is read from the stream. A one-character literal
     * 'A'..'Z' maps to 1..26, for example 'C' gives 1 + 2 = 3, and an integer literal must lie
     * between 0 and 26. Switches are refused in interface children and in programs with a class
     * id.
     */
    private void parseSwitch(Token token, boolean interfaceChild, int i) 
            throws GeneralErrorException, EndOfProgramException {
        Token t;
        if (interfaceChild) {
            throw new GeneralErrorException(E_SYNTAX_NOT_ALLOWED_IN_INTERFACE, S_S_ERROR, token, token.getWord(), error);          
        }
        if (pcc.getRoot().getIdentificationDivision().getClassId() != null) {
            throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, S_S_ERROR, token, ": switch in cobol class", error);
        }
        if (i < 0) {
            String s;
            if ((t = tm.getToken()).getToknum() == STR_LITERAL && (s = t.getPlain()).length() == 1) {
                char c = s.charAt(0);
                if (c < 'A' || c > 'Z') {
                    throw new UnexpectedTokenException(t, error);
                }
                i = 1 + c - 'A';
            } else {
                if (t.getToknum() != INT_LITERAL) {
                    throw new UnexpectedTokenException(t, error);
                }
                i = Integer.parseInt(t.getWord());
                if (i < 0 || i > MAX_SWITCH) {
                    throw new GeneralErrorException(E_INVALID_VALUE, S_S_ERROR, t, i+"", error);
                }
            }
        }

        // A repeated clause for the same index updates the existing Switch instead of replacing
        // it.
        if (switches == null) {
            switches = new Switch[MAX_SWITCH + 1];
        }
        Switch sw = switches[i];
        if (sw == null) {
            sw = switches[i] = new Switch (i);
        }
        // The clause takes an optional IS and an optional mnemonic, then any number of ON/OFF
        // [STATUS] [IS] name parts; a later ON or OFF name overwrites an earlier one.
        if ((t = tm.getToken()).getToknum() == IS) {
            t = tm.getToken();
        }
        if (t.getToknum() == USERNAME) {
            sw.mnemonic = t.getWord();
            t = tm.getToken();
        }
        while (t.getToknum() == ON || t.getToknum() == OFF) {
            Token tt = t;
            if ((t = tm.getToken()).getToknum() == STATUS) {
                t = tm.getToken();
            }
            if (t.getToknum() == IS) {
                t = tm.getToken();
            }
            if (t.getToknum() != USERNAME) {
                throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, t, t.getWord(),error);
            }
            if (tt.getToknum() == ON) {
                sw.condNameOn = t.getWord();
            } else {
                sw.condNameOff = t.getWord();
            }
            t = tm.getToken();
        }
        // The token that stopped the ON/OFF loop belongs to the next clause.
        tm.ungetToken();
    }
	
	/**
	 * Codes are ordinal positions starting at 1, so code 66 gives the character with value 65.
	 * Codes outside 1..256 throw, and a code that is not an integer yields an empty string.
	 */
	private String getSymChar(Token number) throws GeneralErrorException {
		String ret = "";
		try {
			int code = Integer.parseInt(number.getCode());
			if (code < 1 || code > 256) {
                throw new GeneralErrorException(E_INVALID_SYMBOLIC_VALUE, S_S_ERROR, number, "",error);
			}
			ret = "" + (char) (code - 1);
		} catch (NumberFormatException e) {
		}
		return ret;
	}

  	/**
  	 * Resolves the stored references once their declarations can be looked up, marks each as used
  	 * and registers it with pcc. The event object must have type java.util.EventObject and the
  	 * event source the GUI bean class named below; a mismatch is reported without stopping. XML
  	 * schema file variables must be neither numeric nor isPic1, while literal file names need no
  	 * check.
  	 */
  	public void check(Pcc pcc) throws GeneralErrorException {
  		VariableDeclaration varDecl = null;
  		if (screenControl != null) {
  			screenControl.check(pcc);
  			varDecl = screenControl.getVarDecl();
  			varDecl.setUsed();
  			pcc.setSNScreenControl(varDecl);
  		}
  		if (crtStatus != null) {
  			crtStatus.check(pcc);
  			varDecl = crtStatus.getVarDecl();
  			varDecl.setUsed();
  			pcc.setSNCrtStatus(varDecl);
  		}
  		if (cursor != null) {
  			cursor.check(pcc);
  			varDecl = cursor.getVarDecl();
  			varDecl.setUsed();
  			pcc.setSNCursor(varDecl);
  		}
  		if (eventStatus != null) {
  			eventStatus.check(pcc);
  			varDecl = eventStatus.getVarDecl();
  			varDecl.setUsed();
  			pcc.setSNEventStatus(varDecl);
  		}
   		if (eventObject != null) {
  			eventObject.checkObject(pcc);
			if (!eventObject.getType().getName().equals("java.util.EventObject")) {
				new GeneralErrorException(E_TYPE_CLASH, S_S_ERROR, eventObject.getNameToken(), eventObject.getName(),error);
			} 
  			varDecl = eventObject.getVarDecl();
  			varDecl.setUsed();
  			pcc.setSNEventObject(varDecl);
  		}
   		if (eventSource != null) {
  			eventSource.checkObject(pcc);
			if (!eventSource.getType().getName().equals("com.veltera.gui.server.CobolGUIJavaBean")) {
				new GeneralErrorException(E_TYPE_CLASH, S_S_ERROR, eventSource.getNameToken(), eventSource.getName(),error);
			} 
  			varDecl = eventSource.getVarDecl();
  			varDecl.setUsed();
  			pcc.setSNEventSource(varDecl);
  		}
   		if (xmlSchemaFile != null) {
   		    for(int i = 0; i< xmlSchemaFile.length; i++) {
   		        if (xmlSchemaFile[i] instanceof VariableName) {
       		        VariableName var = (VariableName) xmlSchemaFile[i];
  		            var.check(pcc);
  		            if (var.isNumeric() || var.getVarDecl().isPic1()) {
  			            new GeneralErrorException(E_INVALID_SCHEMA_NAME, S_S_ERROR, var.getNameToken(), var.getName(),error);
  		            }
  		            var.getVarDecl().setUsed();
   		        }
			}
  		}
  	}

    /**
     * Linear scan of the rejected list after upper-casing; anything not listed is accepted.
     */
    private boolean isValidCurrencyChar(char c) {
        char upper = Character.toUpperCase(c);
        for(int i = 0; i < invalidCurrencyChars.length; i++) {
            if (upper == invalidCurrencyChars[i]) {
                return false;
            }
        }
        return true;
    }

	public boolean hasSwitches() {
    	return switches != null;
	}
	
	/**
	 * Emits comments with the currency and decimal setting, then switch variables (unless
	 * optionMS), symbolic constants and one SNClass per class definition. It returns early when
	 * pcc holds no classes.
	 */
	public String getCode (StringBuffer types) {
		StringBuffer s = new StringBuffer ();
	
		s.append("/* currency = [" + currency + "] */" + eol);
		s.append("/* decimalPointIsComma = [" + decimalPointIsComma + "] */" + eol);

		if (pcc.optionMS == false && hasSwitches()) {
	        for (int i = FIRST_SWITCH; i<= MAX_SWITCH; i++) {
	        	if (switches[i] != null) {
	        		s.append (switches[i].var.getCode(types));
	        	}
	        }
		}
		if (symChars != null) {
            VariableDeclaration c = symChars.getFirst ();
			while (c != null) {
				s.append (c.getCode(types));
				c = symChars.getNext();
			}
		}

		Hashtable specialNamesClasses = pcc.getSpecialNamesClasses();
		if (specialNamesClasses == null || specialNamesClasses.size() <= 0) {
			return s.toString();
		}
	
		Enumeration en_keys = specialNamesClasses.elements();
		while (en_keys.hasMoreElements()) {
			SpecialNamesClass snc = (SpecialNamesClass) en_keys.nextElement();
			Vector values = snc.getValues();
			int dim = 0;
			// The capacity counts a single literal by its characters without the two quotes and a
			// range as one entry. For example "ABC" plus "0" THRU "9" gives 3 + 1 = 4.
			for (int i = values.size() - 1; i >= 0 ; i--) {
				SpecialNamesClass.Values v = (SpecialNamesClass.Values) values.elementAt(i);
				if (v.thruValue == null) {
					dim  += v.fromValue.getWord().length() - 2;
				} else {
					dim++;
				}
			}
			s.append ("SNClass " + snc.uniqueName + "= new SNClass (" + dim + ")");
			for (int i = values.size() - 1; i >= 0 ; i--) {
				SpecialNamesClass.Values v = (SpecialNamesClass.Values) values.elementAt(i);
				// National classes use add and the others addB; each value or from/thru pair
				// becomes one chained call, emitted from last value to first.
				if (snc.isNational()) {
					s.append (".add ( ");
				} else {
					s.append (".addB ( ");
				}
				s.append (tm.getCodeLiteral(v.fromValue));
				if (v.thruValue != null) {
					s.append (",");
					s.append (tm.getCodeLiteral(v.thruValue));
				}
				s.append (")");
				s.append (eol);
			}
			s.append (";");
			s.append (eol);
		}
		return s.toString();
	}

	/**
	 * Emits one array entry for each index from 0 to MAX_SWITCH, using the switch variable's name
	 * or null. The array always has 27 entries so an index maps straight to a switch number. It
	 * relies on the constructor having set var for every defined switch.
	 */
	public String getSwitchesCode(StringBuffer types) {
		if (hasSwitches()) {
			StringBuffer s = new StringBuffer();
			s.append("Factory.setSwitches (new NumericVar[] {")
				.append(eol);
			for (int i = 0;; i ++) {
				s.append("            ");
				if (switches[i] != null) {
					s.append (switches[i].var.getUnivoqueName());
				} else {
					s.append("null");
				}
				if (i == MAX_SWITCH) {
					s.append("});")
						.append(eol);
					break;
				} else {
					s.append(",")
						.append(eol);
				}
			}
			return s.toString();
		} else {
			return "";
		}
	}
	
	/**
	 * Returns a new array of the parsed alphabets in declaration order, or null instead of an
	 * empty array when there are none.
	 */
	public Alphabet[] getAlphabets() {
	    if (this.alphabets != null && this.alphabets.size() > 0) {
	    	Alphabet[] alphabets = new Alphabet[this.alphabets.size()];
	    	this.alphabets.toArray(alphabets);
	    	return alphabets;
	    }
	    return null;
	}

	public Alphabet getAlphabet(Token name) {
		String c = name.getCode();
		if (this.alphabets == null) {
			return null;
		}
		// Searches from the last alphabet backwards, so when two share a code, the one declared
		// later is returned.
		for (int i = this.alphabets.size() -1; i >= 0 ; i--) {
			Alphabet a = (Alphabet)this.alphabets.elementAt(i);
			if (a.getName().getCode().equals(c)) {
				return a;
			}
		}
		return null;
	}

    /**
     * Returns the internal array itself, which is null when no switch was declared.
     */
    public Switch[] getSwitches() {
        return switches;
    }
	
	public char getCurrency() {
		return currency;
	}
	
	public boolean isDecimalPointIsComma() {
		return decimalPointIsComma;
	}
	
	public Token getFirstToken() {
		return firstToken;
	}
}
