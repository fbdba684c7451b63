package com.veltera.compiler;

import java.util.Hashtable;

/** OPEN class.
 * This class is the parser and code generator for the OPEN
 * statement.
 *
 * Every file named in the statement is looked up as a SELECT.
 * The open mode, lock, mass-update, bulk and rewind tokens are
 * stored in hashtables keyed by that select.
 */
public class Open extends Verb 
	implements CobolToken, ErrorsNumbers
{
	/* token number given to the BULK-ADDITION word. */
	private static int BULK_ADDITION = -1;

	/* SELECT list. */
	private SelectList sels = new SelectList();
	/* hashtable which links every select to the open type. */
	private Hashtable openModes;
	/* hashtable which links every select to the lock type. */
	private Hashtable openLocks;
	/* Sharing Token */
	private Token sharing;
	/* hashtable which links every select to the mass-update token. */
	private Hashtable openMass;
	/* hashtable which links every select to the bulk type. */
	private Hashtable openBulk;
	/* hashtable which links every select to the rewind type. */
	private Hashtable openRewi;

	private boolean acOpt;
	private Token fileName;

	/**
	 * Main constructor. It parses the open modes and fills in the
	 * list of sels which will be used by the code generator.
	 * 
	 * @param tok the token that contains the open token
	 * @param lev the enclosing block
	 * @param pc parent class (program class) 
	 * @param tm the token manager
	 * @param error the error handler
	 * @exception GeneralErrorException
	 * @exception EndOfProgramException
	 */
	public Open(Token tok, Block lev, Pcc pc, TokenManager tm, Errors error)
		throws GeneralErrorException, EndOfProgramException
	{
		super(tok, lev, pc, tm, error);

		// Per-file sharing clauses (264) are parsed only when the -ca option is set.
		acOpt = tm.getOptionList().getOption("-ca") != null;

		openModes = new Hashtable();
		openLocks = new Hashtable();
		openMass = new Hashtable();
		openBulk = new Hashtable();
		openRewi = new Hashtable();

		/* retrieve the following word. */
		Token tokenAux = tm.getToken();

		/* check for a leading lock clause. */
		if (tokenAux.getToknum() == EXCLUSIVE)
		{
			// A leading 474 clause is stored before the modes so it applies to every file in the
			// statement.
			this.sharing = tokenAux;
			tokenAux = tm.getToken();
		}

		/* parse every open mode (INPUT, OUTPUT, I-O, EXTEND)
		 * with its file list. */
		while (tokenAux.getToknum() == INPUT
			|| tokenAux.getToknum() == OUTPUT
			|| tokenAux.getToknum() == I_O
			|| tokenAux.getToknum() == EXTEND)
		{
			parse(tokenAux);

			/* get next word. */
			tokenAux = tm.getToken();
		}

		/* push back the last token read, since
		 * it is no more part of the current 
		 * statement. */
		tm.ungetToken();

		/* if no valid open mode was found,
		 * raise an error. */
		if (openModes.size() == 0)
		{
			// Reported when the statement contains no INPUT, OUTPUT, I-O or EXTEND keyword.
			throw new GeneralErrorException(E_INVALID_OPEN_MODE, S_S_ERROR, keyWord, tokenAux.getWord(), this.error);
		}
	}

	/**
	 * Parses OPEN arguments (file list).
	 * @param tokFirst the open mode token
	 * @exception GeneralErrorException
	 * @exception EndOfProgramException
	 */
	private void parse(Token tokFirst)
		throws GeneralErrorException, EndOfProgramException
	{
		Token tok;
		Select select;
		Token tmpToken;
		Token tokMass, tokBulk, tokRewi;
		// Default sharing token (262, "ALL"). It is used when no lock clause precedes the first
		// mode, and after each file list whose sharing is not 474.
		Token access = new Token(ALL, "ALL", 0, 0, "dummy");

		// default sharing mode
		if (sharing == null)
		{
			// Set only when the constructor saw no leading lock clause, so that clause survives
			// into every mode parsed.
			sharing = access;
		}

		tok = tm.getToken();
		/* optional sharing clause before the file list */
		if (tok.getToknum() == SHARING)
		{
			tmpToken = tm.getToken();
			if (tmpToken.getToknum() == WITH)
			{
				tmpToken = tm.getToken();
			}

			if (tmpToken.isAll())
			{
				sharing = access;
				tmpToken = access;
				// The token just read is pushed back, so the following getToken in the 262 branch
				// reads it again.
				tm.ungetToken();
			}
			else
			{
				sharing = tmpToken;
			}

			// 262 and 597 may be followed by an optional 621 word. 667 must be followed by 615;
			// otherwise only a warning is printed. Anything else aborts the statement.
			if (sharing.getToknum() != ALL
				&& sharing.getToknum() != NO)
			{
				if (sharing.getToknum() == READ)
				{
					tok = tm.getToken();
					if (tok.getToknum() == ONLY)
					{
						tok = tm.getToken();
					} else {
						error.print(E_EXPECTED_FOUND_MISMATCH, S_R_ERROR, tok, "ONLY/" + tok.getWord());
					}					
				} else {
					throw new GeneralErrorException(E_INVALID_CLAUSE, S_S_ERROR, keyWord,
							sharing.getWord(), error);
				}
			} else {
				tok = tm.getToken();
				if (tok.getToknum() == OTHER)
				{
					tok = tm.getToken();
				}
			}						
		}

		Token listSharing = sharing;
		for (;;)
		{
			// Holds the last token examined, even when it ends the file list.
			fileName = tok;
			/* check if found token is actually an identifier.
			 * In this case, it should be a sel name, since
			 * all identifiers should refer to files which are
			 * specified in OPEN statement. Otherwise the
			 * file list ends. 						*/
			if (tok.getToknum() == USERNAME)
			{
				tokMass = null;
				tokRewi = null;
				tokBulk = null;

				/* retrieve sel of file in current
				 * open statement from SelTable. */
				select = pc.getSelect(tok.getWord());

				/* if returned object is null, raise
				 * an error. */
				if (select == null)
				{
					throw new GeneralErrorException(E_MISSING_SELECT, S_S_ERROR, tok,
							tok.getWord(), this.error);
				}

				if (select.isSort())
				{
					throw new GeneralErrorException(E_INVALID_OP_SORT, S_S_ERROR, tok, tok.getWord(), this.error);
				}

				if (!select.allowsOpenIO() && tokFirst.getToknum() == I_O)
				{
					/* cannot open in I/O, print an informative message */
					error.print(E_INVALID_OPEN_MODE, S_WARNING, tok, tok.getWord());
				}

				sels.addItem(select);
				// Keyed by select, so naming the same file twice keeps only the last mode, while
				// sels holds it twice.
				openModes.put(select, tokFirst);

				/* get next word. */
				tmpToken = tm.getToken();

				// sharing clause allowed only with the -ca option
				if (acOpt && tmpToken.getToknum() == ALLOWING)
				{
					sharing = tm.getToken();
					if (sharing.getToknum() == ALL
							|| sharing.getToknum() == NO)
					{
						tmpToken = tm.getToken();
						if (tmpToken.getToknum() != OTHERS)
						{
							// A word after 262/597 is consumed only when it is 622; otherwise it
							// is left for the clause parser.
							tm.ungetToken();
						}
					}
					else if (sharing.getToknum() == READERS)
					{
						// Per-file synonyms are mapped onto the numbers that check() and getCode()
						// test, so 669 becomes 667 and 818/795 become 262.
						sharing.setToknum(READ);
					}
					else if (sharing.getToknum() == WRITERS)
					{
						sharing.setToknum(ALL);
					}
					else if (sharing.getToknum() == UPDATERS)
					{
						sharing.setToknum(ALL);
					}
					else
					{
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR,
								sharing, sharing.getWord(), this.error);
					}
					// This read-ahead is pushed back just below, so the clause ends where the next
					// token starts.
					tmpToken = tm.getToken();
					
				}
				
				// The token read ahead is pushed back so that myGetToken reads it again and can
				// recognise BULK-ADDITION.
				tm.ungetToken();
	
				tmpToken = myGetToken(tm);
				if (tmpToken.getToknum() != WITH
					&& tmpToken.getToknum() != NO
					&& tmpToken.getToknum() != LOCK
					&& tmpToken.getToknum() != MASS_UPDATE
					&& tmpToken.getToknum() != BULK_ADDITION)
				{
					// A 495 prefix is optional and must be followed by exactly one of 571, 580 or
					// BULK-ADDITION.
					if (tmpToken.getToknum() == FOR)
					{
						tmpToken = myGetToken(tm);

						if (tmpToken.getToknum() == LOCK)
						{
							sharing = tmpToken;
						}
						else if (tmpToken.getToknum() == MASS_UPDATE)
						{
							tokMass = tmpToken;
						}
						else if (tmpToken.getToknum() == BULK_ADDITION) 
						{
							tokBulk = tmpToken;
						}
						else
						{
							throw new UnexpectedTokenException(tmpToken, error);
						}
						
						tmpToken = myGetToken(tm);
					}
				}
				else
				{
					
					if (tmpToken.getToknum() == WITH)
					{
						tmpToken = myGetToken(tm);
					}

					if (tmpToken.getToknum() == NO)
					{
						tmpToken = myGetToken(tm);
						if (tmpToken.getToknum() != REWIND)
						{
							error.print(E_EXPECTED_FOUND_MISMATCH, S_R_ERROR, tmpToken,
									"REWIND/" + tmpToken.getWord());
							// After 597, a word other than 699 only gets a warning. It is pushed
							// back so it is read again as the next file name or the end of the
							// list.
							tm.ungetToken();
						}
						else
						{
							tokRewi = tmpToken;
						}

					}
					else if (tmpToken.getToknum() == LOCK)
					{
						sharing = tmpToken;
					}
					else if (tmpToken.getToknum() == MASS_UPDATE)
					{
						tokMass = tmpToken;
					}
					else if (tmpToken.getToknum() == BULK_ADDITION) 
					{
						tokBulk = tmpToken;
					}
					else
					{
						throw new UnexpectedTokenException(tmpToken, error);
					}

					tmpToken = myGetToken(tm);
				}

				// Every file gets a lock entry, so openLocks has the same keys as openModes.
				openLocks.put(select, sharing);

				if (tokRewi != null)
				{
					openRewi.put(select, tokRewi);
				}
				if (tokMass != null)
				{
					openMass.put(select, tokMass);
				}
				if (tokBulk != null )
				{
					openBulk.put(select, tokBulk);
				}
				
				if (sharing.getToknum() != EXCLUSIVE)
				{
					// A leading lock clause (474) or the mode's sharing clause carries over to
					// later files; a sharing chosen for this file alone is reset before the next
					// file.
					sharing=listSharing;
				}
				
				tok = tmpToken;
			}
			else
			{
				break;
			}
		}
		if (sharing.getToknum() != EXCLUSIVE)
		{
			sharing=access;
		}
		// sels collects files across all modes, so this check only fails when the first mode names
		// no file.
		if (sels.getItemNum() == 0)
		{
			// at least 1 file should be specified
			throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, keyWord,
				tok.getWord(), this.error);
		}
		// push back the token that ended the file list
		tm.ungetToken();
	}

	/** Custom getToken since "BULK-ADDITION" must be matched as a single combined word.
	 */
	private static Token myGetToken(TokenManager tm)
		throws EndOfProgramException, GeneralErrorException
	{
		Token tok=tm.getToken(); 
		if (tok.getToknum() == USERNAME && "BULK-ADDITION".equals(tok.getWord()))
		{
			// The token is changed in place, so every later comparison with BULK_ADDITION sees the
			// combined word.
			tok.setToknum(BULK_ADDITION);
		}
		return tok;
	}

	/**
	 * Checks the lock clauses against the lock support of each file.
	 * @exception GeneralErrorException
	 */
	@Override
	public void check() throws GeneralErrorException
	{
		for (Select select = sels.getFirst();
			select != null;
			select = sels.getNext())
		{
			/* retrieve  open mode. */
			Token type = (Token) openModes.get(select);
			/* only input opens or files without lock support are checked. */
			if (type.getToknum() != INPUT && select.hasLockSupport())
			{
				continue;
			}
			/* retrieve open lock type. */
			sharing = (Token) openLocks.get(select);

			/* check if it is valid one. */
			if (sharing != null
				&& (sharing.getToknum() == NO
					|| sharing.getToknum() == LOCK
					|| sharing.getToknum() == EXCLUSIVE
					|| sharing.getToknum() == READ)
				&& !select.hasLockSupport())
			{
				/* using lock with open for certain
				 * types of filesystems is not allowed.
				 * Then, print an error message.	 */
				error.print(W_LOCK_NOT_SUPPORTED, S_WARNING, keyWord, select.fileName.getWord());
			}

			// exclusive lock mode on a file without lock support
			if (
				select.getLockMode(type.getToknum()) == EXCLUSIVE
				&& !select.hasLockSupport())
			{
				error.print(W_LOCK_NOT_SUPPORTED, S_WARNING, keyWord, select.fileName.getWord());
			}
		}
	}

	/**
	 * Main method of the class. It returns code to be put
	 * in output Java file to execute a COBOL OPEN.
	 * @return generated code
	 */
	@Override
	public String getCode()
	{
		Token type, tok;
		Select select;
		StringBuffer sb = new StringBuffer();
		// Holds the CobolFile mode constant, which is passed on to Use.putDeclaratives.
		String declaretiveType = null;
		boolean hasGlobalDeclaratives =
			pc.declInput != null
			|| pc.declOutput != null
			|| pc.declIO != null
			|| pc.declExtend != null;

		getCodeDebug(sb);

		/* for each select of files that should be
		 * opened. */
		for (select = sels.getFirst();
			select != null;
			select = sels.getNext())
		{
			/* retrieve the open type. */
			type = (Token) openModes.get(select);
			/* retrieve the lock type. */
			sharing = (Token) openLocks.get(select);

			Token tokMass = (Token) openMass.get(select);
			Token tokBulk = (Token) openBulk.get(select);
			Token tokRewi = (Token) openRewi.get(select);

			// Declaratives are generated when this file has its own USE or any mode-wide USE
			// exists.
			boolean hasDeclaratives = 
			   pc.getDeclarative(select) != null 
			|| hasGlobalDeclaratives;

			sb.append(parent.getIndent());
			sb.append("try {");
			sb.append(eol);
			sb.append(parent.getIndent());

			/* put select name in open for the related file. */
			sb.append(select.getName());

			/* put "."open"(" in open statement. */
			sb.append(".");
			sb.append("open(");

			/* put select's file name in open statement, 
			 * so that it can be used as run-time file name
			 * for the corresponding COBOL file. */
			sb.append(select.getPathCode());
			sb.append(",");

			/* check if open type was input. */
			if (type.getToknum() == INPUT)
			{
				// state that open is input */
				declaretiveType = "CobolFile.OPEN_INPUT";
				sb.append(declaretiveType);
			}
			/* check if open type was output. */
			else if (type.getToknum() == OUTPUT)
			{
				/* state that open is output */
				declaretiveType = "CobolFile.OPEN_OUTPUT";
				sb.append(declaretiveType);
			}
			/* check if open type was I/O. */
			else if (type.getToknum() == I_O)
			{
				// state that open is inout */
				declaretiveType = "CobolFile.OPEN_IO";
				sb.append(declaretiveType);
			}
			/* check if open type was extend. */
			else if (type.getToknum() == EXTEND)
			{
				// state that open is extend */
				declaretiveType = "CobolFile.OPEN_EXTEND";
				sb.append(declaretiveType);
			}

			sb.append(",");

			// exclusive lock mode of the file
			if (select.getLockMode(type.getToknum()) == EXCLUSIVE)
			{
				sb.append("CobolFile.LOCK_EXCLUSIVE");
			}
			/* check if open type was lock. */
			else if (sharing != null)
			{

				if (sharing.getToknum() == NO
					|| sharing.getToknum() == LOCK || sharing.getToknum() == EXCLUSIVE)
				{
					sb.append("CobolFile.LOCK_EXCLUSIVE");
				}
				else if (sharing.getToknum() == READ) 
				{
					sb.append("CobolFile.LOCK_READERS");
				}
				else
				{
					/* if no open type given, put
					 * "NO lock". */
					sb.append("CobolFile.LOCK_NONE");
				}
			}
			else
			{
				/* if no open type given, put
				 * "NO lock". */
				sb.append("CobolFile.LOCK_NONE");
			}

			/* automatic record lock */
			if (select.getLockMode(type.getToknum()) == AUTOMATIC)
			{
				sb.append(" + CobolFile.LOCK_AUTOMATIC");
			}
						
			if (select.getMultipleRecords())
				sb.append(" + CobolFile.LOCK_MULTI");
			
			// BULK-ADDITION also sets mass update, so the mass-update flag is not added twice.
			if (tokBulk!=null) {
				sb.append(" + CobolFile.LOCK_BULK+CobolFile.LOCK_MASS_UPDATE");
			} else if (select.getMassUpdate() || tokMass != null)
			{
				sb.append(" + CobolFile.LOCK_MASS_UPDATE");
			}

			if (select.isWithRollback())
				sb.append(" + CobolFile.LOCK_TRANSACTION");

			if (select.isEncrypted())
				sb.append(" + CobolFile.FILE_ENCRYPTED");

			if (select.hasBefore || select.isExternal()
					|| select.getFD().isExternal())
			{
				sb.append(" + CobolFile.FILE_PRT_MACHINE_CODE");
			}
			/* ends open statement. */
			sb.append(");");
						
			Use.putFileStatus(sb, pc, select, parent.getIndent());
						
			Use.putDeclaratives(sb, pc, select, parent.getIndent(), declaretiveType, hasDeclaratives);
			
			sb.append(eol);
		}

		getCodeDebugEnd(sb);
		
		return sb.toString();
	}

	public SelectList getSels()
	{
		return sels;
	}

	public boolean hasGlobalDecl()
	{
		// Same test as hasGlobalDeclaratives in getCode(): true when any mode-wide USE procedure
		// exists.
		boolean hasGlobalDecl = pc.declInput != null
			|| pc.declOutput != null
			|| pc.declIO != null
			|| pc.declExtend != null;

		return hasGlobalDecl;
	}

	public Hashtable getOpenModes()
	{
		return openModes;
	}

	public Hashtable getOpenLocks()
	{
		return openLocks;
	}

	public Hashtable getOpenMass()
	{
		return openMass;
	}
	
	public Hashtable getOpenBulk()
	{
		return openBulk;
	}
	
	public Hashtable getOpenRewi()
	{
		return openRewi;
	}


} /* end OPEN */
