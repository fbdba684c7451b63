/*
 * Parses an embedded SQL CONNECT statement, or its RESET form, and generates the Java call that
 * opens or closes the connection at run time. The constructor reads tokens through getSqlToken.
 * For each of server, user, auth, connection name (the "as" part) and URL, it stores either a host
 * variable or a literal token, and for the first four it also stores a length literal. check
 * verifies a name written after AT against the declared databases. getCode turns the stored parts
 * into an Esql.CONNECT or Esql.DISCONNECT call on the SQLCA, followed by the WHENEVER handling.
 */
package com.veltera.compiler;

public class SqlConnect extends SqlStatement {

	VariableName serverVar;
	Token serverTok;
	Token asTok;
	String atWord;
	VariableName asVar;
	VariableName userVar;
	VariableName urlVar;
	Token userTok;
	VariableName authVar;
	Token authTok;
	/**
	 * Length literals paired with the server, user, auth and as parts. For a host variable the
	 * length is the declared logical length; for a quoted literal it is the text length minus its
	 * two quotes; for a bare word it is the word length.
	 */
	Token serverLen, userLen, authLen, asLen;
	Token urlTok;
	boolean reset = false;
	/**
	 * Flag literal passed to DISCONNECT: "0" by default and "1" when RESET ALL was written. It is
	 * null unless the statement is a RESET.
	 */
	Token all = null;
	boolean defaultReset = false;
	private boolean current;

	/**
	 * Parsing accepts these forms: a host variable with optional IDENTIFIED [BY], AT and USING
	 * clauses; AS name; USING url; TO server with optional AS and USER ... USING; or nothing, in
	 * which case the token is pushed back. Every part that is not written falls back to an empty
	 * string literal with length 0.
	 */
	public SqlConnect(ExecSql esql, Token t, Block b, Pcc pcc, TokenManager tm, Errors err) throws GeneralErrorException, EndOfProgramException {
		super(esql,t,b,pcc,tm,err);
		Token nextTok = getSqlToken();
		// RESET only sets flags and then falls through into the same clause parsing, so RESET
		// followed by AT or AS can still name the connection to drop.
		if (nextTok.getToknum() == RESET) {
			reset = true;
			nextTok = getSqlToken();
			all = new Token(INT_LITERAL, "0", 0, 0, "");
			if (nextTok.getToknum() == ALL) {
				all = new Token(INT_LITERAL, "1", 0, 0, "");
				nextTok = getSqlToken();
			} else if (nextTok.getWord().equals("CURRENT")) {
				current = true;
				nextTok = getSqlToken();
			} else if (nextTok.getWord().equals("DEFAULT")) {
				defaultReset = true;
				nextTok = getSqlToken();
			}
		}
		// Token number 58 is followed by a host variable read through getHostVariable, so this
		// branch handles a statement that starts with the user variable.
		if (nextTok.getToknum() == 58) {
			userVar = getHostVariable();
			userLen = new Token(INT_LITERAL, "" + userVar.getVarDecl().getLogicLen(), 0, 0, "");
			nextTok = getSqlToken();			
			// BY is optional after IDENTIFIED, but the auth part must be a host variable here; a
			// literal is rejected.
			if (nextTok.getToknum() == IDENTIFIED) {
				nextTok = getSqlToken();
				if (nextTok.getToknum() == BY) {
					nextTok = getSqlToken();
				}
				if (nextTok.getToknum() != 58) {
					throw new UnexpectedTokenException(getSqlToken(), error);
				}
				authVar = getHostVariable();
				authLen = new Token(INT_LITERAL, "" + authVar.getVarDecl().getLogicLen(), 0, 0, "");
				nextTok = getSqlToken();
			}
			if (nextTok.getToknum() == AT) {
				nextTok = getSqlToken();
				if (nextTok.getToknum() == 58) {
					asVar = getHostVariable();
					asLen = new Token(INT_LITERAL, "" + asVar.getVarDecl().getLogicLen(), 0, 0, "");
				} else if (nextTok.isWord()) {
					atWord = nextTok.getWord();
					asTok = nextTok;
					asTok.setToknum(STR_LITERAL);
					asLen = new Token(INT_LITERAL, "" + nextTok.getWord().length(), 0, 0, "");
					asTok.setWord("'"+nextTok.getWord()+"'");
				} else {
					throw new UnexpectedTokenException(nextTok, error);
				}
				nextTok = getSqlToken();
			}
			// In this form USING names the server, and only a host variable is allowed.
			if (nextTok.getToknum() == USING) {
				nextTok = getSqlToken();
				if (nextTok.getToknum() == 58) {
					serverVar = getHostVariable();
					serverLen = new Token(INT_LITERAL, "" + serverVar.getVarDecl().getLogicLen(), 0, 0, "");
				} else {
					throw new UnexpectedTokenException(getSqlToken(), error);
				}
			} else {
				// Pushes back the lookahead token (ungetAllToken steps back one) so the caller
				// re-reads it, because no server clause followed the user/auth/AS part.
				ungetAllSqlToken();
				// The empty literal is a Java string "" and gets length 0, so CONNECT receives an
				// empty server rather than null.
				serverTok = new Token(STR_LITERAL, "\"\"", 0, 0, "");
				serverLen = new Token(INT_LITERAL, "0", 0, 0, "");
			}
		} else if (nextTok.getToknum() == AS) {
			nextTok = getSqlToken();
			switch(nextTok.getToknum()) {
			case 58:
				asVar = getHostVariable();
				asLen = new Token(INT_LITERAL, "" + asVar.getVarDecl().getLogicLen(), 0, 0, "");
				break;
			case STR_LITERAL:
				asTok = nextTok;
				// A string literal token still carries its quotes, so 'DB1' (5 characters) gives
				// length 3.
				asLen = new Token(INT_LITERAL, "" + (nextTok.getWord().length()-2), 0, 0, "");
				break;
			default:
				if (nextTok.isWord()) {
					asTok = nextTok;
					asTok.setToknum(STR_LITERAL);
					asLen = new Token(INT_LITERAL, "" + nextTok.getWord().length(), 0, 0, "");
					asTok.setWord("'"+nextTok.getWord()+"'");
				} else {
					throw new UnexpectedTokenException(nextTok, error);
				}
				break;
			}
			serverTok = new Token(STR_LITERAL, "\"\"", 0, 0, "");
			serverLen = new Token(INT_LITERAL, "0", 0, 0, "");
		} else if (nextTok.getToknum() == USING) {
			nextTok = getSqlToken();
			if (nextTok.getToknum() == 58) {
				urlVar = getHostVariable();				
			} else if (nextTok.getToknum() == STR_LITERAL) {
				urlTok = nextTok;
				tm.loadLiteral(urlTok);				
			} else {
				throw new ExpectedFoundException(nextTok, error, "USING");
			}
			serverTok = new Token(STR_LITERAL, "\"\"", 0, 0, "");
			serverLen = new Token(INT_LITERAL, "0", 0, 0, "");
		} else if (nextTok.getToknum() != TO) {
			ungetSqlToken();
			serverTok = new Token(STR_LITERAL, "\"\"", 0, 0, "");
			serverLen = new Token(INT_LITERAL, "0", 0, 0, "");
		} else {
			nextTok = getSqlToken();
			switch(nextTok.getToknum()) {
			case 58:
				serverVar = getHostVariable();
				serverLen = new Token(INT_LITERAL, "" + serverVar.getVarDecl().getLogicLen(), 0, 0, "");
				break;
			case STR_LITERAL:
				serverTok = nextTok;
				serverLen = new Token(INT_LITERAL, "" + (nextTok.getWord().length()-2), 0, 0, "");
				break;
			// TO DEFAULT connects with an empty server name of length 0.
			case DEFAULT:
				serverTok = new Token(STR_LITERAL, "\"\"", 0, 0, "");
				serverLen = new Token(INT_LITERAL, "0", 0, 0, "");
				break;
			default:
				if (nextTok.isWord()) {
					// TO USER without a server name is taken as the start of the USER clause: USER
					// is pushed back and re-read by the check further down.
					if (nextTok.getWord().equalsIgnoreCase("USER")) {
						ungetSqlToken();
						serverTok = new Token(STR_LITERAL, "\"\"", 0, 0, "");
						serverLen = new Token(INT_LITERAL, "0", 0, 0, "");
						break;
					}
					serverTok = nextTok;
					serverTok.setToknum(STR_LITERAL);
					serverLen = new Token(INT_LITERAL, "" + nextTok.getWord().length(), 0, 0, "");
					serverTok.setWord("'"+nextTok.getWord()+"'");
				} else {
					throw new UnexpectedTokenException(nextTok, error);
				}
				break;
			}

			if (serverTok == null || serverTok.getToknum() != DEFAULT) {
				nextTok = getSqlToken();
				// After the server, an optional AS name may appear, and then an optional USER
				// clause whose own USING gives the auth part.
				if (nextTok.getToknum() == AS) {
					nextTok = getSqlToken();
					switch(nextTok.getToknum()) {
					case 58:
						asVar = getHostVariable();
						asLen = new Token(INT_LITERAL, "" + asVar.getVarDecl().getLogicLen(), 0, 0, "");
						break;
					case STR_LITERAL:
						asTok = nextTok;
						asLen = new Token(INT_LITERAL, "" + (nextTok.getWord().length()-2), 0, 0, "");
						break;
					default:
						if (nextTok.isWord()) {
							asTok = nextTok;
							asTok.setToknum(STR_LITERAL);
							asLen = new Token(INT_LITERAL, "" + nextTok.getWord().length(), 0, 0, "");
							asTok.setWord("'"+nextTok.getWord()+"'");
						} else {
							throw new UnexpectedTokenException(nextTok, error);
						}
						break;
					}
					nextTok = getSqlToken();
				}
				// When the next word is not USER, the token is pushed back so the statement ends
				// at the server or AS part.
				if (!"USER".equalsIgnoreCase(nextTok.getWord())) {
					ungetSqlToken();
				} else {
					nextTok = getSqlToken();

					switch(nextTok.getToknum()) {
					case 58:
						userVar = getHostVariable();
						userLen = new Token(INT_LITERAL, "" + userVar.getVarDecl().getLogicLen(), 0, 0, "");
						break;
					case STR_LITERAL:
						userTok = nextTok;
						userLen = new Token(INT_LITERAL, "" + (nextTok.getWord().length()-2), 0, 0, "");
						break;
					default:
						if (nextTok.isWord()) {
							userTok = nextTok;
							userTok.setToknum(STR_LITERAL);
							userLen = new Token(INT_LITERAL, "" + nextTok.getWord().length(), 0, 0, "");
							userTok.setWord("'"+nextTok.getWord()+"'");
						} else {
							throw new UnexpectedTokenException(nextTok, error);
						}
						break;
					}
					nextTok = getSqlToken();
					if (nextTok.getToknum() == USING) {
						nextTok = getSqlToken();
						switch(nextTok.getToknum()) {
						case 58:
							authVar = getHostVariable();
							authLen = new Token(INT_LITERAL, "" + authVar.getVarDecl().getLogicLen(), 0, 0, "");
							break;
						case STR_LITERAL:
							authTok = nextTok;
							authLen = new Token(INT_LITERAL, "" + (nextTok.getWord().length()-2), 0, 0, "");
							break;
						default:
							if (nextTok.isWord()) {
								authTok = nextTok;
								authTok.setToknum(STR_LITERAL);
								authLen = new Token(INT_LITERAL, "" + nextTok.getWord().length(), 0, 0, "");
								authTok.setWord("'" + authTok.getWord() + "'");
							} else {
								throw new UnexpectedTokenException(nextTok, error);
							}
							break;
						}
					} else {
						ungetSqlToken();
					}
				}
			}
		}
		
		// Defaults guarantee that user and auth each have either a variable or a token. This lets
		// getCode emit them without null checks.
		if (userVar == null && userTok == null) {
			userTok = new Token(STR_LITERAL, "\"\"", 0, 0, "");
			userLen = new Token(INT_LITERAL, "0", 0, 0, "");
		}
		if (authVar == null && authTok == null) {
			authTok = new Token(STR_LITERAL, "\"\"", 0, 0, "");
			authLen = new Token(INT_LITERAL, "0", 0, 0, "");
		}
		// Each length literal is passed to the token manager through loadLiteral before getCode
		// refers to it through getCodeLiteral. serverLen is set on every parsing path, while asLen
		// exists only when a name was given.
		tm.loadLiteral(serverLen);
		tm.loadLiteral(userLen);
		tm.loadLiteral(authLen);
		if (asLen != null) {
			tm.loadLiteral(asLen);
		}
	}

	/**
	 * Only an AT followed by a bare word sets atWord. Host-variable names and AS names are not
	 * checked here, since their value is known only at run time.
	 */
	public void check() throws GeneralErrorException {
		if (atWord != null && !pc.isValidDatabase(atWord)) {
			throw new GeneralErrorException(E_UNDECLARED_DATABASE, S_S_ERROR, asTok, atWord, error);
		}
	}
	
	/**
	 * The RESET form returns early with a DISCONNECT call. Every other form emits an optional URL
	 * setting and then a CONNECT call whose argument array always has the same slot order.
	 */
	public String getCode() {
		StringBuffer ret = new StringBuffer();
		ret.append(parent.getIndent());
		getCodeDebug(ret);
		if (reset) {
			ret.append(getReturnCode());
			// DISCONNECT receives the SQLCA and the ALL flag, plus the connection name and its
			// length only when one was parsed.
			ret.append(".set(Esql.DISCONNECT(new CobolVar[] {" + pc.sqlca.SQLCA + ", ");
			ret.append(getCodeLiteral(all));
			ret.append(",");
			if (asTok != null) {
				ret.append(getCodeLiteral(asTok));
				ret.append(".byVal(),");
				ret.append(getCodeLiteral(asLen));
				ret.append(".byVal()");
			} else if (asVar != null) {
				ret.append(asVar.getCode());
				ret.append(".byVal(),");
				ret.append(getCodeLiteral(asLen));
				ret.append(".byVal()");
			}
			ret.append("}));");
			ret.append(eol);
			addWhenever(ret);
			getCodeDebugEnd(ret);
			return ret.toString();
		}
		// The URL is put into the "jdbc.url" environment entry before CONNECT runs, on its own
		// line with the statement indent repeated.
		if (urlVar != null || urlTok != null) {
			if (urlVar != null) {
				ret.append("Factory.setEnv(\"jdbc.url\", " + urlVar.getCode() + ".toString());");
			} else {
				ret.append("Factory.setEnv(\"jdbc.url\", " + getCodeLiteral(urlTok) + ".toString());");
			}
			ret.append(eol);
			ret.append(parent.getIndent());
		}
		// Argument order is SQLCA, server, server length, user, user length, auth, auth length,
		// name, name length, URL. Each value except the URL is wrapped with byVal.
		ret.append(getReturnCode());
		ret.append(".set(Esql.CONNECT(new CobolVar[] {" + pc.sqlca.SQLCA + ",");
		if (serverVar != null) {
			// For varying, LOB or VARCHAR host variables, the last child of the declaration is
			// passed as the data and the first child as the length, with the variable's subscripts
			// appended when it has any.
			if (serverVar.getVarDecl().isVarying() || serverVar.getVarDecl().isLob() ||
				serverVar.getVarDecl().isVarChar()) {
				ret.append(serverVar.getVarDecl().getChildren().getLast().getUnivoqueName());
				if (serverVar.hasIndexes()) {
					ret.append(serverVar.getIndexes().getCode(serverVar.getVarDecl().isObjectReference(),
							serverVar.getVarDecl().getOccurs() > 0, serverVar.isEdited() && serverVar.isNumeric()));
				}
			} else {
				ret.append(serverVar.getCode());
			}
		} else {
			ret.append(getCodeLiteral(serverTok));
		}
		ret.append(".byVal(),");
		// Fixed host variables and literals use the length literal computed in the constructor
		// instead of a child field.
		if (serverVar != null && (serverVar.getVarDecl().isVarChar() || 
				serverVar.getVarDecl().isLob() || serverVar.getVarDecl().isVarying())) {
			ret.append(serverVar.getVarDecl().getChildren().getFirst().getUnivoqueName());
			if (serverVar.hasIndexes()) {
				ret.append(serverVar.getIndexes().getCode(serverVar.getVarDecl().isObjectReference(),
						serverVar.getVarDecl().getOccurs() > 0, serverVar.isEdited() && serverVar.isNumeric()));
			}
		} else {
			ret.append(getCodeLiteral(serverLen));
		}
		ret.append(".byVal(),");
		if (userVar != null) {
			if (userVar.getVarDecl().isVarying() || userVar.getVarDecl().isLob() ||
				userVar.getVarDecl().isVarChar()) {
				ret.append(userVar.getVarDecl().getChildren().getLast().getUnivoqueName());
				if (userVar.hasIndexes()) {
					ret.append(userVar.getIndexes().getCode(userVar.getVarDecl().isObjectReference(),
							userVar.getVarDecl().getOccurs() > 0, userVar.isEdited() && userVar.isNumeric()));
				}
			} else {
				ret.append(userVar.getCode());
			}
		} else {
			ret.append(getCodeLiteral(userTok));
		}
		ret.append(".byVal(),");
		if (userVar != null && (userVar.getVarDecl().isVarChar() || 
				userVar.getVarDecl().isLob() || userVar.getVarDecl().isVarying())) {
			ret.append(userVar.getVarDecl().getChildren().getFirst().getUnivoqueName());
			if (userVar.hasIndexes()) {
				ret.append(userVar.getIndexes().getCode(userVar.getVarDecl().isObjectReference(),
						userVar.getVarDecl().getOccurs() > 0, userVar.isEdited() && userVar.isNumeric()));
			}
		} else {
			ret.append(getCodeLiteral(userLen));
		}
		ret.append(".byVal(),");
		if (authVar != null) {
			if (authVar.getVarDecl().isVarying() || authVar.getVarDecl().isLob() ||
				authVar.getVarDecl().isVarChar()) {
				ret.append(authVar.getVarDecl().getChildren().getLast().getUnivoqueName());
				if (authVar.hasIndexes()) {
					ret.append(authVar.getIndexes().getCode(authVar.getVarDecl().isObjectReference(),
							authVar.getVarDecl().getOccurs() > 0, authVar.isEdited() && authVar.isNumeric()));
				}
			} else {
				ret.append(authVar.getCode());
			}
		} else {
			ret.append(getCodeLiteral(authTok));
		}
		ret.append(".byVal(),");
		if (authVar != null && (authVar.getVarDecl().isVarying() || 
				authVar.getVarDecl().isLob() || authVar.getVarDecl().isVarChar())) {
			ret.append(authVar.getVarDecl().getChildren().getFirst().getUnivoqueName());
			if (authVar.hasIndexes()) {
				ret.append(authVar.getIndexes().getCode(authVar.getVarDecl().isObjectReference(),
						authVar.getVarDecl().getOccurs() > 0, authVar.isEdited() && authVar.isNumeric()));
			}
		} else {
			ret.append(getCodeLiteral(authLen));
		}
		ret.append(".byVal(),");
		// The name slot takes a host variable first, then a literal. When neither exists, both
		// name slots are filled with null so the array keeps its positions.
		if (asVar != null) {
			if (asVar.getVarDecl().isVarying() || asVar.getVarDecl().isLob() ||
				asVar.getVarDecl().isVarChar()) {
				ret.append(asVar.getVarDecl().getChildren().getLast().getUnivoqueName());
				if (asVar.hasIndexes()) {
					ret.append(asVar.getIndexes().getCode(asVar.getVarDecl().isObjectReference(),
							asVar.getVarDecl().getOccurs() > 0, asVar.isEdited() && asVar.isNumeric()));
				}
			} else {
				ret.append(asVar.getCode());
			}
			ret.append(".byVal(),");
			if (asVar.getVarDecl().isVarying() || asVar.getVarDecl().isLob() ||
				asVar.getVarDecl().isVarChar()) {
				ret.append(asVar.getVarDecl().getChildren().getFirst().getUnivoqueName());
				if (asVar.hasIndexes()) {
					ret.append(asVar.getIndexes().getCode(asVar.getVarDecl().isObjectReference(),
							asVar.getVarDecl().getOccurs() > 0, asVar.isEdited() && asVar.isNumeric()));
				}
			} else {
				ret.append(getCodeLiteral(asLen));
			}
			ret.append(".byVal()");
		} else if (asTok != null) {
			ret.append(getCodeLiteral(asTok));
			ret.append(".byVal(),");
			ret.append(getCodeLiteral(asLen));
			ret.append(".byVal()");
		} else {
			ret.append("null, null");
		}
		// The URL goes in unwrapped, or as null when no USING url was given.
		if (urlVar == null && urlTok == null) {
			ret.append(", null");
		} else if (urlVar != null) {
			ret.append(", " + urlVar.getCode());
		} else {
			ret.append(", " + getCodeLiteral(urlTok));
		}
		ret.append("}));");
		ret.append(eol);
		// In SQLJ mode, the code also fetches the thread's EsqlRuntime connection and builds a
		// DefaultContext stored in a field named after the class. Any exception from that is only
		// printed.
		if (sqlj) {
			ret.append(parent.getIndent());
			ret.append("EsqlRuntime er = ");
			ret.append(eol);
			ret.append(parent.getIndent());
			ret.append("(EsqlRuntime)VelteraSystem.getIfExists(EsqlRuntime.class,Thread.currentThread());");
			ret.append(eol);
			ret.append(parent.getIndent());
			ret.append("Connection con = er.getConn();");
			ret.append(eol);
			ret.append(parent.getIndent());
			ret.append("try {");
			ret.append(eol);
			ret.append(parent.getIndent());
			ret.append("   ctx" + pc.getClassName() + " = new DefaultContext(con);");
			ret.append(eol);
			ret.append(parent.getIndent());
			ret.append("}");
			ret.append(eol);
			ret.append(parent.getIndent());
			ret.append("catch (Exception e) {");
			ret.append(eol);
			ret.append(parent.getIndent());
			ret.append("   e.printStackTrace();");
			ret.append(eol);
			ret.append(parent.getIndent());
			ret.append("}");
			ret.append(eol);
		}
		addWhenever(ret);
		getCodeDebugEnd(ret);
		return ret.toString();
	}
	/**
	 * Accessors expose the parsed parts. For each part, at most one of the variable or token is
	 * non-null, except that user and auth always have one of the two after construction.
	 */
	public VariableName getServerVar() {
		return serverVar;
	}
	public Token getServerTok() {
		return serverTok;
	}
	public VariableName getUserVar() {
		return userVar;
	}
	public Token getUserTok() {
		return userTok;
	}
	public VariableName getAuthVar() {
		return authVar;
	}
	public Token getAuthTok() {
		return authTok;
	}
	public VariableName getAsVar() {
		return asVar;
	}
	public Token getAsTok() {
		return asTok;
	}
}
