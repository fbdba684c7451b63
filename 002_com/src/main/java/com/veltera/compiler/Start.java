/*
 * Parses a COBOL START statement and generates the Java call that positions a file. The
 * constructor consumes tokens in this order: the file name, an optional FIRST, LAST or KEY phrase,
 * WITH LENGTH, a WHILE LIKE filter, INVALID KEY and END-START; it records the key fields, operator
 * and length. START TRANSACTION and XML files take separate short paths. getCode turns the
 * recorded values into a start or startXml call, followed by file status, invalid key and
 * declarative code.
 */
package com.veltera.compiler;

public class Start extends Verb implements CobolToken, ErrorsNumbers {
	public static final int OP_EQ = 1;
	public static final int OP_GE = 3;
	public static final int OP_LE = 4;
	public static final int OP_GT = 5;
	public static final int OP_LT = 6;

	public static final int OP_FIRST = 7;
	public static final int OP_LAST = 8;

	private Select sel;
	private InvalidKey invKey;

	private VariableName keyName;
	private Token keyIndexTk;
	private VariableName keyIndexVn;
	/**
	 * Key fields passed to the runtime. They are resolved while parsing for KEY on non-XML files;
	 * otherwise getCode fills them from the primary or relative key.
	 */
	private VariableDeclaration key[];
	/**
	 * Token number of the phrase after the file name (TRANSACTION, FIRST, LAST or KEY), or 0 when
	 * there is none.
	 */
	private int type = 0;
	/**
	 * One of the OP_ constants, set by relationalOperator; it stays 0 when no operator is parsed.
	 */
	private int op = 0;
	private Expression withLength;
	/**
	 * Physical length of the key item. It is set only when KEY names a record field rather than a
	 * declared key; otherwise it is 0, which getCode passes as the length.
	 */
	private int varKeySize;

	private LikeFlags whileLike;
	private VariableName whileRegexVar;
	private Token whileRegexTok;

	public Start(Token keyWord, Block block, Pcc pcc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(keyWord, block, pcc, tm, error);
		Token tok = tm.getToken();
		// START TRANSACTION names no file and returns before any other clause is read, so sel
		// stays null.
		if (tok.getToknum() == CobolToken.TRANSACTION) {
			type = CobolToken.TRANSACTION;
			return;
		}

		if (tok.getToknum() != CobolToken.VARNAME) {
			throw new GeneralErrorException(SYNTAX_ERROR,4,this.keyWord,
									tok.getWord(), error);
		}

		sel = pc.getSelect(tok.getWord());
		if (sel == null) {
			throw new GeneralErrorException(UNKNOWN_FILE_NAME,4,this.keyWord,
									tok.getWord(), error);
		}
		if(sel.isSort()) {
			throw new GeneralErrorException(OP_NOT_ALLOWED_ON_SORT,4,this.keyWord,
													tok.getWord(), error);
		}

		if((tok = tm.getToken()).getToknum() != CobolToken.FIRST &&
				tok.getToknum() != CobolToken.LAST &&
				tok.getToknum() != CobolToken.KEY) {
			tm.ungetToken();
		} else {
			type = tok.getToknum();
			if(type == CobolToken.KEY) {
				// For XML files, KEY takes a key name and an optional INDEX (a variable or an
				// integer literal) but no operator. Returning here means WITH LENGTH, WHILE,
				// INVALID KEY and END-START are not parsed, and invKey stays null.
				if(sel.isXml()) {
					tok = tm.getToken();
					if (tok.getToknum() == CobolToken.IS) {
						tok = tm.getToken();
					}
					if (tok.getToknum() == CobolToken.VARNAME) {
						tm.ungetToken();
						keyName = VariableName.get(tm, error, pc);
					} else {
						throw new GeneralErrorException(SYNTAX_ERROR,4,this.keyWord,
								tok.getWord(), error);
					}
					tok = tm.getToken();
					if (tok.getToknum() == CobolToken.INDEX) {
						tok = tm.getToken();
						if (tok.getToknum() == CobolToken.IS) {
							tok = tm.getToken();
						}
						if (tok.getToknum() == CobolToken.VARNAME) {
							tm.ungetToken();
							keyIndexVn = VariableName.get(tm, error, pc);
						} else if(Token.isIntLit(tok)) {
							keyIndexTk = tok;
						} else {
							throw new GeneralErrorException(22,4,this.keyWord,
									tok.getWord(), error);
						}
					} else {
						tm.ungetToken();
					}

					return;
				}

				relationalOperator();
				if ((tok = tm.getToken()).getToknum() != CobolToken.VARNAME) {
					throw new GeneralErrorException(SYNTAX_ERROR,4,this.keyWord,
										tok.getWord(), error);
				}
				tm.ungetToken();
				keyName = VariableName.get(tm, error);

				// RELATIVE files always use their RELATIVE KEY, whatever name follows KEY.
				if(sel.organization == CobolToken.RELATIVE) {
					key = new VariableDeclaration[]{sel.relativeKey.getVarDecl()};
				} else {
					key = sel.getKeyByName(keyName.getName());
					// A name that is not a declared key is accepted only if it is a field of a
					// record of this same file and a key starts at its offset.
					if(key == null) {
						keyName.check(pc);
						varKeySize = keyName.getVarDecl().getPhisicLen();
						FileDescriptor fd=null;
						fd = pc.getFdByRecord(keyName.getVarDecl().getGrandPa());
						if(fd != null) {
							if(fd.sel != sel ||
								!fd.getVirtualParent().isChild(keyName.getName())) {
								throw new GeneralErrorException(INVALID_KEY_REFERENCED,4,this.keyWord,
								tok.getWord(), error);
							} else {
								key = sel.getKeyByOffset(keyName.getVarDecl().getOffset());
							}
						}
						if(key == null) {
							throw new GeneralErrorException(INVALID_KEY_REFERENCED,4,this.keyWord,
								tok.getWord(), error);
						}
					}
				}
			}
		}

		if((tok = tm.getToken()).getToknum() != CobolToken.WITH &&
				!tok.isLength() &&
				tok.getToknum() != CobolToken.LEADING) {
			tm.ungetToken();
		} else {
			if(tok.getToknum() == CobolToken.WITH) {
				tok = tm.getToken();
			}
			if(!tok.isLength() && tok.getToknum() != CobolToken.LEADING) {
				throw new ExpectedFoundException(tok,error,"LENGTH");
			}
			// A nonzero varx[0] after parsing is reported as ARITHMETIC_NOT_ALLOWED, and a
			// non-numeric expression as NUMERIC_ELEMENT_EXPECTED.
			int varx[] = { 0 };
			withLength = new Expression(varx, this.keyWord,block,pcc,tm,error);
			if(! withLength.isNumeric()) {
				throw new GeneralErrorException(NUMERIC_ELEMENT_EXPECTED,4,this.keyWord,
					this.keyWord.getWord(), error);
			}
			if(varx[0] != 0) {
				throw new GeneralErrorException(ARITHMETIC_NOT_ALLOWED,4,this.keyWord,
										this.keyWord.getWord(), error);
			}
		}
		tok = tm.getToken();

		// WHILE is compared by text, ignoring case, and only then re-tagged, because it is not
		// produced as a keyword token.
		if("WHILE".equalsIgnoreCase(tok.getWord())) {
			// WHILE LIKE is allowed only on INDEXED files. An optional KEY, IS and NOT are skipped
			// before LIKE, and the pattern is either a variable or a string literal.
			if(sel.organization != CobolToken.INDEXED) {
				throw new ClauseClashException(tok, error, "WHILE");
			}
			tok.setToknum(CobolToken.WHILE);

			tok = tm.getToken();
			if(tok.getToknum() == CobolToken.KEY) {
				tok = tm.getToken();
			}
			if(tok.getToknum() == CobolToken.IS) {
				tok = tm.getToken();
			}
			if(tok.getToknum() == CobolToken.NOTKN) {
				tok = tm.getToken();
			}
			if(tok.getToknum() != CobolToken.LIKE) {
				throw new ExpectedFoundException(tok, error, "LIKE");
			}

			whileLike = new LikeFlags(tm,error,pc);
			tok = tm.getToken();
			if(tok.getToknum()==CobolToken.VARNAME) {
				tm.ungetToken();
				whileRegexVar = VariableName.get(tm, error, pc);
			} else if (tok.getToknum() == CobolToken.STRLIT) {
				whileRegexTok = tok;
			} else {
				throw new UnexpectedTokenException(tok, error);
			}
		} else {
			tm.ungetToken();
		}

		invKey = new InvalidKey(this.keyWord, sel, parent, this,pc,tm,error);

		// endStmt records whether the optional END-START was present.
		if((tok = tm.getToken()).getToknum() != CobolToken.ENDSTART) {
			tm.ungetToken();
		} else endStmt = true;
	}


	/**
	 * Reads an optional IS, then either FIRST or LAST, or an optional NOT followed by a
	 * comparison, and stores the result in op. Example: NOT LESS THAN OR EQUAL TO first sets GE,
	 * then the EQUAL step turns it into GT, which matches NOT <=.
	 */
	void relationalOperator() throws GeneralErrorException, EndOfProgramException {
		boolean not = false;
		Token tok = tm.getToken();
		if (tok.getToknum() == CobolToken.IS) {
			tok = tm.getToken();
		}
		if (tok.getToknum() == CobolToken.FIRST) {
			op = OP_FIRST;
			return;
		} else if (tok.getToknum() == CobolToken.LAST) {
			op = OP_LAST;
			return;
		}

		if (tok.getToknum() == CobolToken.NOTKN) {
			not = true;
			tok = tm.getToken();
		}

		switch (tok.getToknum())
		{
		case CobolToken.EQUAL:
		case CobolToken.EQ:
		case CobolToken.EQEQ:
			// No not-equal positioning mode exists, so NOT with an equality word is rejected.
			if (not) {
				throw new ClauseClashException(tok,error,"NOT");
			}
			op = OP_EQ;
			if ((tok = tm.getToken()).getToknum() !=
					CobolToken.TO) {
				tm.ungetToken();
			}
			break;
		case 60:
		case 62:
		case 470:
		case 506:
		case 559:
			// Of these token codes, 559 and 60 give LT and the rest give GT; NOT turns each into
			// the opposite inclusive operator (GE or LE).
			if (tok.getToknum() == 559 ||
					tok.getToknum() == 60) {
				op = not ? OP_GE : OP_LT;
			} else {
				op = not ? OP_LE : OP_GT;
			}

			// skip the optional words preceding an EQUAL
			Token nextTok = null;
			if ((nextTok = tm.getToken()).getToknum() == CobolToken.THAN) {
				nextTok = tm.getToken();
			}
			if (nextTok.getToknum() == 616) {
				nextTok = tm.getToken();
			}
			// A trailing EQUAL turns each strict operator into its inclusive form, and each
			// NOT-derived inclusive form into the strict opposite. For example, GT becomes GE, and
			// LE from NOT GREATER becomes LT.
			if ((nextTok.getToknum() == CobolToken.EQUAL) ||
					(nextTok.getToknum() == CobolToken.EQ) ||
					(nextTok.getToknum() == CobolToken.EQEQ)) {
				switch (op) {
				case OP_GE:
					op = OP_GT;
					break;
				case OP_LE:
					op = OP_LT;
					break;
				case OP_GT:
					op = OP_GE;
					break;
				case OP_LT:
					op = OP_LE;
					break;
				}
				// skip TO if present
				if((nextTok = tm.getToken()).getToknum() != CobolToken.TO) {
					tm.ungetToken();
				}
			} else if (nextTok.getToknum() != CobolToken.THAN) {
				tm.ungetToken();
			}
			break;
		default:
			throw new UnexpectedTokenException(tok,error);
		}
	}

	/**
	 * Only a literal WHILE pattern is passed to LikeFlags.check; a variable pattern is not checked
	 * here.
	 */
	public void check() throws GeneralErrorException {
		if(whileLike != null && whileRegexTok != null) {
			whileLike.check(whileRegexTok);
		}
	}

	public String getCode() {
		StringBuffer c = new StringBuffer();
		c.append(parent.getIndent());
		getCodeDebug(c);
		c.append("try {");
		c.append(eol);
		c.append(parent.getIndent());
		// XML files are positioned with startXml(key, index), where the index defaults to 1 when
		// no INDEX was given.
		if(sel != null && sel.isXml()) {
			c.append(sel.getName());
			c.append(".startXml(");
			if(keyName != null) {
				c.append(keyName.getCode());
			} else {
				c.append("null");
			}
			c.append(",");
			if (keyIndexTk != null) {
				c.append(tm.getCodeLiteral(keyIndexTk))
						.append(".toint()");
			} else if (keyIndexVn != null) {
				c.append(keyIndexVn.getCode())
						.append(".toint()");
			} else {
				c.append("1");
			}
			c.append(");");
		} else {
			// TRANSACTION emits only the begin-transaction call and its declarative code, and
			// returns before file status and INVALID KEY handling.
			if(type == CobolToken.TRANSACTION) {
				c.append("Factory.beginTrans();");
				c.append(eol);
				Use.putDeclTransaction(c, pc, parent.getIndent());
				getCodeDebugEnd(c);
				return c.toString();
			} else{
				if(invKey != null) {
					c.append(invKey.getCodeBefore());
				}
				c.append(sel.getName());
				c.append(".start(");
				if(type == CobolToken.KEY) {
					// When a KEY phrase was given, an unset operator is treated as equality.
					if(op == 0) op = OP_EQ;
					if(key == null) {
						if(sel.organization == CobolToken.INDEXED) {
							key = sel.getPrimaryKey();
						} else if(sel.organization == CobolToken.RELATIVE) {
							key = new VariableDeclaration[]{sel.relativeKey.getVarDecl()};
						}
					}
					if(key != null) {
						// This loop assumes key holds at least one element and joins the items
						// with commas into a CobolVar array literal.
						c.append("new CobolVar[] {");
						for(int i=0;;) {
							c.append(key[i].getQualUnivoqueName());
							if(++i < key.length) {
								c.append(",");
							} else {
								break;
							}
						}
						c.append("}");
					} else c.append("null");
				} else {
					// Without a KEY phrase, INDEXED files start on the primary key and RELATIVE
					// files on the relative key; any other organization passes null.
					if(sel.organization == CobolToken.INDEXED) {
						key = sel.getPrimaryKey();
					} else if(sel.organization == CobolToken.RELATIVE) {
						key = new VariableDeclaration[]{sel.relativeKey.getVarDecl()};
					}
					if(key != null) {
						c.append("new CobolVar[] {");
						for(int i=0;;) {
							c.append(key[i].getQualUnivoqueName());
							if(++i < key.length) {
								c.append(",");
							} else {
								break;
							}
						}
						c.append("}");
					} else c.append("null");
				}
				c.append(",");
				if(type == CobolToken.FIRST) {
					c.append("CobolFile.START_FIRST");
				} else if(type == CobolToken.LAST) {
					c.append("CobolFile.START_LAST");
				} else {
					// Example: START F with no phrase leaves type and op at 0, reaches the default
					// START_GTEQ, and passes length 0.
					switch(op) {
					case OP_EQ:
						c.append("CobolFile.START_EQUAL");
						break;
					case OP_GT:
						c.append("CobolFile.START_GREAT");
						break;
					case OP_LT:
						c.append("CobolFile.START_LESS");
						break;
					case OP_GE:
						c.append("CobolFile.START_GTEQ");
						break;
					case OP_LE:
						c.append("CobolFile.START_LTEQ");
						break;
					case OP_FIRST:
						c.append("CobolFile.START_FIRST");
						break;
					case OP_LAST:
						c.append("CobolFile.START_LAST");
						break;
					default:
						c.append("CobolFile.START_GTEQ");
						break;
					}
				}
				c.append(",");
				// The WITH LENGTH value replaces varKeySize as the length; the appended
				// parenthesis closes the start call in both branches.
				if(withLength != null) {
	                c.append(withLength.getCode());
					c.append(".intValue())");
				} else {
					c.append(varKeySize);
					c.append(")");
				}
				c.append(";");

				if (whileLike != null) {
					// The LIKE filter is attached only when the key fields are known, and it
					// reuses the same key array as the start call.
					if(key != null) {
						c.append(eol);
						c.append(parent.getIndent());
						c.append(sel.getName());
						c.append(".like(new CobolVar[] {");
						for(int i=0;;) {
							c.append(key[i].getQualUnivoqueName());
							if(++i < key.length) {
								c.append(",");
							} else {
								break;
							}
						}
						c.append("},");
						if(whileRegexVar != null) {
							c.append(whileRegexVar.getCode());
						} else {
							c.append(getCodeLiteral(whileRegexTok));
						}
						c.append(",");
						c.append(whileLike.getCode());
						c.append(");");
					}
				}
			}
		}
		Use.putFileStatus(c, sel,parent.getIndent());
		if(invKey != null) {
			c.append(invKey.getCode());
		}

		// decl is true when this file has its own declarative or when any open-mode declarative
		// exists; hasGlobalDecl checks only the second condition.
		boolean decl = (pc.getDeclarative(sel) != null ||
				pc.declInput != null || pc.declOutput != null ||
				pc.declIO != null || pc.declExtend != null);

		Use.putDeclaratives(c,pc,sel,parent.getIndent(),decl);
		c.append(eol);
		getCodeDebugEnd(c);
		return c.toString();
	}

	public int getType() {
		return type;
	}
	public int getOp() {
		return op;
	}

	public Expression getWithLength() {
		return withLength;
	}

	public VariableDeclaration[] getKey() {
		return key;
	}

	public InvalidKey getInvalidKey() {
		return invKey;
	}

	public Select getSelect() {
		return sel;
	}

	public int getVarKeySize() {
		return varKeySize;
	}

	public boolean hasGlobalDecl() {
		return (pc.declInput != null ||
				pc.declOutput != null ||
				pc.declIO != null ||
				pc.declExtend != null);
	}
}
