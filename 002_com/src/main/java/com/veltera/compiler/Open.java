/*
 * Parses an OPEN statement into a per-file open mode and lock settings, checks them, and emits the
 * Java calls that open each file. The constructor reads an optional statement-level token 472,
 * then calls parse once for each mode keyword. parse adds each named file to sels and to the
 * tables keyed by its Select. check and getCode later walk sels in order and read those tables, so
 * they only make sense after construction. The sharing field carries the lock in effect between
 * parse iterations, and check and getCode reuse it as scratch.
 */
package com.veltera.compiler;

import java.util.Hashtable;

public class Open extends Verb
		implements CobolToken,ErrorsNumbers
{
	private Token      sharing    = null;
	private Token      fileName   = null;
	/**
	 * Holds the files in the order they were named. The tables below are keyed by the same Select
	 * objects, so a file named twice has its table entries overwritten by its later occurrence.
	 */
	private SelectList sels       = new SelectList();
	/**
	 * openModes and openLocks get an entry for every parsed file. The mass, bulk and rewind tables
	 * only get one when that clause appeared, so a missing key means the clause was absent.
	 */
	private Hashtable  openModes  = new Hashtable();
	private Hashtable  openLocks  = new Hashtable();
	private Hashtable  openMass   = new Hashtable();
	private Hashtable  openBulk   = new Hashtable();
	private Hashtable  openRewi   = new Hashtable();
    /**
     * Set when option -ca is present; it enables the extra lock clause after token 264 in parse.
     */
    private boolean    acOpt      = false;


	/**
	 * A negative marker that myGetToken assigns to a BULK-ADDITION word, so the clause tests in
	 * parse can match it by number like any other token.
	 */
	private static int BULK_ADDITION = -1;

	public Open (Token t,Block b,Pcc pcc,TokenManager tm,Errors error)
	 throws GeneralErrorException,EndOfProgramException
	{
		super(t,b,pcc,tm,error);
		
		acOpt = tm.getOptionList().getOption("-ca") != null;

		Token token = tm.getToken();
		// A leading 472 becomes the statement-wide lock. The reset step at the end of each file in
		// parse skips 472, so it stays for every file.
		if(token.getToknum() == 472)
		{
			sharing=token;
			token=tm.getToken();
		}

		// open modes: INPUT, OUTPUT, I-O, EXTEND
		while(token.getToknum() == 533 ||
			  token.getToknum() == 622 ||
			  token.getToknum() == 517 ||
			  token.getToknum() == 476 )
		{
			parse(token);
			token=tm.getToken();
		}
		// The loop read one token past the last mode group; it is pushed back for whatever follows
		// the statement.
		tm.ungetToken();
		if(openModes.size() == 0)
			throw new GeneralErrorException(54,
												  4,keyWord,token.getWord(),error);
	}

	private void parse(Token mode)
	 throws GeneralErrorException,EndOfProgramException
	{
		// Default lock token with number 262, used whenever no clause sets a lock.
		Token baseTk = new Token(262,"ALL",0,0,"dummy");
		if(sharing == null)
			sharing=baseTk;

		Token token = tm.getToken();
		// Token 721 starts a mode-level lock clause: an optional 839, then either an ALL word or a
		// lock token that must be 262, 595 or 665. An ALL word is pushed back so the 262 branch
		// rereads it.
		if(token.getToknum() == 721)
		{
			token=tm.getToken();
			if(token.getToknum() == 839)
				token=tm.getToken();
			if(token.isAll())
			{
				sharing=baseTk;
				tm.ungetToken();
			}
			else
				sharing=token;

			if(sharing.getToknum() == 262 ||
			   sharing.getToknum() == 595 )
			{
				token=tm.getToken();
				if(token.getToknum() == 619)
					token=tm.getToken();
			}
			else if(sharing.getToknum() == 665)
			{
				// A 665 lock expects 613 next; anything else is only a warning, and that token is
				// kept as the candidate file name.
				token=tm.getToken();
				if(token.getToknum() == 613)
					token=tm.getToken();
				else
				    error.print(31,3,token,"ONLY/"+token.getWord());
			}
			else
				throw new GeneralErrorException(29,
									  4,keyWord,sharing.getWord(),error);
		}

		// Remembers the mode-level lock so a per-file lock can be undone after each file.
		Token listSharing = sharing;
		// Each pass consumes one file name of token kind 10009 and its optional clauses. The first
		// token of another kind ends the loop and is pushed back at the end.
		while((fileName=token).getToknum() == 10009)
		{
			Token massUpdate = null;
			Token bulkAddition = null;
			Token rewindTk = null;
			Select sel;
			if ((sel=pc.getSelect(token.getWord())) == null)
				throw new 
				  GeneralErrorException(53,
								 4,token,token.getWord(),error);
			if(sel.isSort())
				throw new
				  GeneralErrorException(103,
								 4,token,token.getWord(),error);
			// I-O on a file that does not allow it is only a warning of severity 2; the file is
			// still recorded.
			if(!sel.allowsOpenIO() && mode.getToknum() == 517)
				error.print(54,
						   2,token,token.getWord());
			
			sels.addItem(sel);
			openModes.put(sel,mode);
			
			token=tm.getToken();
			
			// with -ca, a lock clause may follow USING
			if (acOpt && token.getToknum() == 264) {
				sharing = tm.getToken();
				if (sharing.getToknum() == 262 || sharing.getToknum() == 595) {
					token = tm.getToken();
					if (token.getToknum() != 620)
						tm.ungetToken();
				} else if (sharing.getToknum() == 667) {
					sharing.setToknum(665);
				} else if (sharing.getToknum() == 843) {
					sharing.setToknum(262);
				} else if (sharing.getToknum() == 820) {
					sharing.setToknum(262);
				} else {
					throw new GeneralErrorException(15,
							4, sharing, sharing.getWord(), error);
				}
				token = tm.getToken();
			}
			
			// Pushes the token back so myGetToken rereads it and can turn a BULK-ADDITION word
			// into the marker.
			tm.ungetToken();
			token = myGetToken(tm);
			// At most one clause is accepted here: an optional 839, then 595 with 697 (rewind),
			// 569 (lock), 578 (mass update) or the bulk marker. A 595 without 697 warns and pushes
			// back the token, and an 839 followed by anything else throws.
			if(token.getToknum() == 569 ||
			   token.getToknum() == 839 ||
			   token.getToknum() == 595 ||
			   token.getToknum() == 578 ||
			   token.getToknum() == BULK_ADDITION)
			{
				if(token.getToknum() == 839)
					token = myGetToken(tm);
				if(token.getToknum() == 595)
				{
					Token dt=myGetToken(tm);
					if(dt.getToknum() != 697)
					{
                        error.print(31,3,dt,"REWIND/"+dt.getWord());
						tm.ungetToken();
					}
					else
						rewindTk=dt;
				}
				else if(token.getToknum() == 569)
					sharing=token;
				else if(token.getToknum() == 578)
					massUpdate=token;
				else if(token.getToknum() == BULK_ADDITION)
					bulkAddition=token;
				else
					throw new
					  	  UnexpectedTokenException(token,error);
				
				token = myGetToken(tm);
			}
			else if(token.getToknum() == 493)
			{
				Token lt = myGetToken(tm);
				if(lt.getToknum() == 569)
					sharing=lt;
				else if(lt.getToknum() == 578)
					massUpdate=lt;
				else if(lt.getToknum() == BULK_ADDITION)
					bulkAddition=lt;
				else
					throw new
					  	  UnexpectedTokenException(lt,error);
				token = myGetToken(tm);
			}
			
			// Stores the lock in effect for this file, which may come from the statement, the mode
			// clause or this file's own clause.
			openLocks.put(sel,sharing);
			if(rewindTk != null)
				openRewi.put(sel,rewindTk);
			if(massUpdate != null)
				openMass.put(sel,massUpdate);
			if(bulkAddition != null)
				openBulk.put(sel,bulkAddition);
			
			// A per-file lock must not carry over to the next file; the mode clause value, or the
			// statement-level value 472, persists.
			if(sharing.getToknum() != 472)
				sharing=listSharing;
		}
		// Outside a statement-level 472, the lock resets to the ALL default so the next mode group
		// does not inherit this group's clause.
		if(sharing.getToknum() != 472)
			sharing=baseTk;
		// sels accumulates across all mode groups, so this fails only when no file has been named
		// anywhere in the statement so far.
		if(sels.getItemNum()==0)
			throw new GeneralErrorException(24,
										  4,keyWord,token.getWord(),error);
		tm.ungetToken();
	}

	/**
	 * Get next token from the specified token manager.
	 * If the token is BULK-ADDITION it converts its type
	 * to BULK_ADDITION.
	 * 
	 * @param tm the token manager
	 * 
	 * @throws EndOfProgramException
	 * @throws GeneralErrorException
	 */
	private static Token myGetToken(TokenManager tm) 
	 throws EndOfProgramException, GeneralErrorException 
	{
		Token token = tm.getToken();
		// The token's number is changed in place rather than on a copy.
		if (token.getToknum() == 10009 && "BULK-ADDITION".equals(token.getWord())) 
			token.setToknum(BULK_ADDITION);
		return token;
	}

	/** check for correctness of syntax
	*/
	public void check()
	 throws GeneralErrorException
	{
		Select sel=sels.getFirst();
		while(sel != null)
		{
			Token openMode=(Token)openModes.get(sel);
			// Only input-mode files or files without lock support are checked. A lock of 595, 569,
			// 472 or 665 and a Select lock mode of 472 each give warning 169 on an unsupported
			// file, so both can fire for one file.
			if(openMode.getToknum() == 533 ||
			   !sel.hasLockSupport())
			{
				sharing=(Token)openLocks.get(sel);
				if(sharing != null &&
				   (sharing.getToknum() == 595 ||
					sharing.getToknum() == 569 ||
					sharing.getToknum() == 472 ||
					sharing.getToknum() == 665 ) &&
				   !sel.hasLockSupport())
					error.print(169,
							   2,keyWord,sel.fileName.getWord());
				if(sel.getLockMode(openMode.getToknum()) == 472 &&
				   !sel.hasLockSupport())
					error.print(169,
							   2,keyWord,sel.fileName.getWord());
			}
			sel=sels.getNext();
		}
	}

	public String getCode()
	{
		StringBuffer sb = new StringBuffer();
		String fmName=null;

		// When any mode-level declarative exists, every file gets declarative handling, not just
		// files with their own declarative.
		boolean hasGlobal=(pc.declInput != null ||
						   pc.declOutput != null ||
						   pc.declIO != null ||
						   pc.declExtend != null);

		getCodeDebug(sb);

		Select sel=sels.getFirst();
		while(sel != null)
		{
			Token mode = (Token)openModes.get(sel);
			sharing=(Token)openLocks.get(sel);
			Token mass=(Token)openMass.get(sel);
			Token bulk=(Token)openBulk.get(sel);
			Token rewi=(Token)openRewi.get(sel);
			boolean hasAction=(pc.getDeclarative(sel) != null || hasGlobal);

			sb.append(parent.getIndent()).append("try {").append(eol);
			// For an INPUT file with the default 262 lock and no Select flags, this builds
			// name.open(path,CobolFile.OPEN_INPUT,CobolFile.LOCK_NONE);
			sb.append(parent.getIndent()).append(sel.getName()).append(".open(")
           .append(sel.getPathCode()).append(",");
			if(mode.getToknum() == 533)
			{
				fmName="CobolFile.OPEN_INPUT";
				sb.append("CobolFile.OPEN_INPUT");
			}
			else if(mode.getToknum() == 622)
			{
				fmName="CobolFile.OPEN_OUTPUT";
				sb.append("CobolFile.OPEN_OUTPUT");
			}
			else if(mode.getToknum() == 517)
			{
				fmName="CobolFile.OPEN_IO";
				sb.append("CobolFile.OPEN_IO");
			}
			else if(mode.getToknum() == 476)
			{
				fmName="CobolFile.OPEN_EXTEND";
				sb.append("CobolFile.OPEN_EXTEND");
			}
			
			sb.append(",");
			// A Select lock mode of 472 for this open mode forces exclusive locking whatever the
			// clause says.
			if(sel.getLockMode(mode.getToknum()) == 472)
				sb.append("CobolFile.LOCK_EXCLUSIVE");
			else if(sharing != null)
			{
				if(sharing.getToknum() == 595 ||
				   sharing.getToknum() == 569 ||
				   sharing.getToknum() == 472)
					sb.append("CobolFile.LOCK_EXCLUSIVE");
				else if(sharing.getToknum() == 665 )
					sb.append("CobolFile.LOCK_READERS");
				else
					sb.append("CobolFile.LOCK_NONE");
			}
			else
				sb.append("CobolFile.LOCK_NONE");
			
			// The extra flags are joined with + onto the lock constant in the generated source.
			if(sel.getLockMode(mode.getToknum()) == 290)
				sb.append(" + CobolFile.LOCK_AUTOMATIC");
			if(sel.getMultipleRecords())
				sb.append(" + CobolFile.LOCK_MULTI");
			// Bulk addition implies both the bulk and mass-update flags, so the mass flag is not
			// added a second time.
			if(bulk != null) 
				sb.append(" + CobolFile.LOCK_BULK"
					  + "+CobolFile.LOCK_MASS_UPDATE");
			else if(sel.getMassUpdate() || mass != null)
				sb.append(" + CobolFile.LOCK_MASS_UPDATE");
			if(sel.isWithRollback())
				sb.append(" + CobolFile.LOCK_TRANSACTION");
			if(sel.isEncrypted())
				sb.append(" + CobolFile.FILE_ENCRYPTED");
			if(sel.hasBefore || sel.isExternal() || sel.getFD().isExternal())
				sb.append(" + CobolFile.FILE_PRT_MACHINE_CODE");
			sb.append(");");

			Use.putFileStatus(sb,sel,parent.getIndent());
			
			Use.putDeclaratives(sb,pc,sel,parent.getIndent(),fmName,hasAction);
			
			sb.append(eol);

			sel=sels.getNext();
		}

		getCodeDebugEnd(sb);
		return sb.toString();
	}

	public SelectList getSels() { return sels; }
	/**
	 * Uses the same test as hasGlobal in getCode.
	 */
	public boolean hasGlobalDecl() {
		return (pc.declInput != null ||
				pc.declOutput != null ||
				pc.declIO != null ||
				pc.declExtend != null);
	}
	
	/**
	 * Returns the live table itself, so callers see and share the state that getCode reads.
	 */
	public Hashtable getOpenModes() {
		return openModes;
	}
	public Hashtable getOpenLocks() {
		return openLocks;
	}
	public Hashtable getOpenMass() {
		return openMass;
	}
	public Hashtable getOpenBulk() {
		return openBulk;
	}
	public Hashtable getOpenRewi() {
		return openRewi;
	}
}
