package com.veltera.compiler;

import com.veltera.interfaces.compiler.IPreProcessor;
import com.veltera.interfaces.compiler.OptionedFileFinder;
import com.veltera.rts.RtsUtil;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class PreProcessor implements CobolToken,ErrorsNumbers,IPreProcessor {

	protected LineNumberReader src;
	private PreProcsChain ppChain;
	private byte debugListing;
	Writer lst;
	private Writer lstSave;
	private String fileName;
	private PreProcessor copy;
	private boolean copyOpen;
	private PreProcessor parent;
	private int lineCount;
	private int format;
	private char decimalPoint = '.';
	private boolean execSql;
	private boolean inExecSql;
	private boolean inReplace;
	private String envName = "";
	private String envValue = "";
	private ReplaceList replaceList = new ReplaceList();
	private Errors error;
	private final OptionList ol;
	private Vector children = new Vector<>();
	private String origFilename;
	private Hashtable includeCopyBooks;

	private class DebugListingException extends RuntimeException {
		final int errNo;
		
		DebugListingException(int errNo) {
			this.errNo = errNo;
		}
	}

	private static class EmbeddedCopyReader extends InputStreamReader {
		EmbeddedCopyReader(byte [] arr) {
			super(new ByteArrayInputStream(arr));
		}
	}
	
	/**
	 * Opens a copybook as a nested preprocessor. Returns 0 on success or when the copybook is
	 * skipped, 3 when it cannot be found or opened.
	 */
	protected int readCopy (Token tok, String copyBook, boolean disp_err, ReplaceList repl_list){
		// -scnl takes precedence over -scnu when both are set.
		if (ol.getOption("-scnl")!=null) {
			copyBook=copyBook.toLowerCase();
		} else
			if (ol.getOption("-scnu")!=null) {
				copyBook=copyBook.toUpperCase();
			}
		Hashtable includeCopyBooks = this.includeCopyBooks;
		if (includeCopyBooks == null) {
			includeCopyBooks = getReaderProvider().getIncludeCopyBooks();
		}
		// With an include list present, only listed copybooks are read; an unlisted one is
		// silently skipped with result 0. Each extension from -ce= is tried in order and the first
		// hit is appended to the name.
		if (includeCopyBooks != null) {
			CopyBookDesc cbd = new CopyBookDesc(new File(copyBook).getName(), new File(getOrigFilename()).getName(), getLineCount());
			CopyBookDesc copyBookDesc = (CopyBookDesc) includeCopyBooks.get(cbd);
			if (copyBookDesc == null) {
				String ce=ol.getOption("-ce=");
				if (ce!=null) {
					String name = cbd.getName();
					for (Iterator it=RtsUtil.getPathIterable(ce).iterator(); it.hasNext(); ) {
						String ext=(String)it.next();
						cbd.setName(name+"."+ext);
						copyBookDesc = (CopyBookDesc) includeCopyBooks.get(cbd);
						if (copyBookDesc != null) {
							copyBook+="."+ext;
							break;
						}
					}
				}
				if (copyBookDesc == null) {
					return 0;
				}
			}
		}
		// Only the innermost open copy reads, so a nested COPY is forwarded down the chain.
		if (copy!=null)
			return copy.readCopy(tok,copyBook,disp_err,repl_list);
		else {
			if (getFileFinder() instanceof OptionedFileFinder) {
				((OptionedFileFinder)getFileFinder()).setOptionList(ol);
			}
			File f = getFileFinder().findFile(copyBook);
			if (f != null) {
				// The listing writer is passed only in debug listing, with -po, or when errors are
				// not displayed; otherwise the copy gets null.
				Writer lstWriter = isDebugListing() || !disp_err || ol.getOption("-po")!=null
									 ? lst
									 : null;	
				copy=createCopyPreProcessor(this, f,lstWriter,format,repl_list,error,ol, decimalPoint);
				copy.setInReplace(inReplace);
				copyOpen=true;
				// A saved listing writer overrides the one chosen above.
				if (lstSave!=null)
					copy.lst=lstSave;
				copy.origFilename=copyBook;
				copy.setFileFinder(getFileFinder());
				copy.setReaderProvider(getReaderProvider());
				if (!copy.open())
					return 3;
				// children keeps each copy preprocessor once, even if opened again.
				if (!children.contains(copy))
					children.add(copy);
				return 0;
			}else
				return 3;
		}		
	}
	
	
	private boolean open() {
		return open(fileName);				
	}
	
	/**
	 * Returns false when the reader provider has no reader for the name. Text not read from a file
	 * is marked in the listing before any lines are read.
	 */
	protected boolean open(String filename) {		
		boolean result=false;
		Reader in = getReaderProvider().getReader(filename);
		if (in != null) {
			if (in instanceof EmbeddedCopyReader) {
				writeListing("vvv-> the following lines have been generated without being read from a file",0);
			}
			// The preprocessor chain wraps the reader before line counting, so counted lines are
			// those after chained preprocessing.
			if (ppChain != null) {
				in = ppChain.init(in);
			}
			src = new LineNumberReader(in);
			result=true;
		}
		return result;
	}
	
	/**
	 * Parses a REPLACE/REPLACING clause from tok_list. Every error path either throws
	 * DebugListingException when debugListing is 2 or prints the error and returns, leaving
	 * replList unapplied.
	 */
	void setReplaceList(TokenList tok_list, Token tline){
		ReplaceList replList=new ReplaceList();
		boolean replacing=tline.getToknum()!=683;		
		Token t=getNextCrossLineToken(tok_list);		
		if (t==null) {
			if (debugListing==2) {
				throw new DebugListingException(7);
			}
			error.print(7,4,
					tline.getFLN(),tline.getOffset(),null,null,fileName);			
			return;		
		}
		// LAST OFF or OFF, which must be followed by a period; LAST removes only the most recent
		// group.
		if (t.getToknum()==555 || t.getToknum()==611) {//off						
			boolean last=false;
			if (t.getToknum()==555) {	
				last=true;
				tline=t;
				t=getNextCrossLineToken(tok_list);
				if (t==null){
					if (debugListing==2) {
						throw new DebugListingException(7);
					}
					error.print(7, 4,tline.getFLN(), 
							tline.getOffset(), null, null,fileName);
					return;
				}	
			} 
			if (t.getToknum()!=611) { //not off
				if (debugListing==2) {
					throw new DebugListingException(9);
				}
				error.print(9,4,
						t.getFLN(),t.getOffset(),null,null,fileName);
				return;
			}
			tline=t;	
			t=getNextCrossLineToken(tok_list);
			if (t==null) {
				if (debugListing==2) {
					throw new DebugListingException(7);
				}
				error.print(7,4,
						tline.getFLN(),tline.getOffset(),null,null,fileName);
				return;
			}
			if (t.getToknum() != 10006) {
				if (debugListing==2) {
					throw new DebugListingException(9);
				}
				error.print(9,4,
						t.getFLN(),t.getOffset(),null,null,fileName);
				return;
			}				
			if (last)
				replaceLastOff();
			else
				replaceOff();
			// A token read past the period is pushed back as look-ahead unless it is token 10005.
			t = tok_list.getNext();
			if (t != null && t.getToknum() != 10005) {
				fillLookAhead(tok_list, t);
			}
			return;
		}
		boolean pseudo=t.getToknum()==271;
		if (pseudo){
			tline=t;				
			t=getNextCrossLineToken(tok_list);				
			if (t==null){
				if (debugListing==2) {
					throw new DebugListingException(7);
				}
				error.print(7,4,
						tline.getFLN(),tline.getOffset(),null,null,fileName);
				return;
			}
		}
		if (t.getToknum()==10006){ //dot
			if (debugListing==2) {
				throw new DebugListingException(9);
			}
			error.print(9,4,t.getFLN(),t.getOffset(),
					null,null,fileName);
			return;
		}
		Replace replace;
		do {
			replace=new Replace(replacing);
			// Token 379 ends the clause early: the pairs gathered so far are applied, inReplace
			// stays true, and the token is returned to the stream.
			if (t.getToknum()==379) {
				setInReplace(true);
				setReplaceList(replace, replList, pseudo);
				ungetNextCrossLineToken(tok_list);
				return;
			}
			switch (t.getToknum()){
				// LEADING/TRAILING style forms: the before and after operands must each be a
				// single word between 10004 delimiters, and the after operand may be empty.
				case 777:
				case 557:{
					if (t.getToknum()==557)
						replace.setMode(2);
					else
						replace.setMode(3);
					tline=t;
					t=getNextCrossLineToken(tok_list);
					if (t==null){
						if (debugListing==2) {
							throw new DebugListingException(7);
						}
						error.print(7,4,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}
					if (t.getToknum()!=10004){
						if (debugListing==2) {
							throw new DebugListingException(9);
						}
						error.print(9,4,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}
					tline=t;
					t=getNextCrossLineToken(tok_list,false,false,true);
					if (t==null){
						if (debugListing==2) {
							throw new DebugListingException(7);
						}
						error.print(7,4,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}
					if (t.getToknum()==10004){
						if (debugListing==2) {
							throw new DebugListingException(9);
						}
						error.print(9,4,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}	
					// Literals (10001, 10014) are rejected as partial-match operands.
					if (t.getToknum()== 10001 || t.getToknum()==10014){
						if (debugListing==2) {
							throw new DebugListingException(9);
						}
						error.print(9,4,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}							
					replace.addToBefore(new Token(t));
					tline=t;
					t=getNextCrossLineToken(tok_list);
					if (t==null){
						if (debugListing==2) {
							throw new DebugListingException(7);
						}
						error.print(7,4,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}
					if (t.getToknum()!=10004){
						if (debugListing==2) {
							throw new DebugListingException(9);
						}
						error.print(9,4,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}
					tline=t;
					t=getNextCrossLineToken(tok_list,false,false,true);
					if (t==null){
						if (debugListing==2) {
							throw new DebugListingException(7);
						}
						error.print(7,4,
								tline.getFLN(),tline.getOffset(),null,null,fileName);							
						return;
					}
					if (t.getToknum()!=312) { //not by
						if (debugListing==2) {
							throw new DebugListingException(9);
						}
						error.print(9,4,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}
					tline=t;	
					t=getNextCrossLineToken(tok_list);
					if (t==null){
						if (debugListing==2) {
							throw new DebugListingException(7);
						}
						error.print(7,4,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}
					if (t.getToknum()!=10004){
						if (debugListing==2) {
							throw new DebugListingException(9);
						}
						error.print(9,4,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}
					tline=t;
					t=getNextCrossLineToken(tok_list,false,false,true);								
					if (t==null){				
						if (debugListing==2) {
							throw new DebugListingException(7);
						}
						error.print(7,4,tline.getFLN(),
								tline.getOffset(),null,null,fileName);	
						return;
					}
					if (t.getToknum()== 10001 || t.getToknum()==10014){
						if (debugListing==2) {
							throw new DebugListingException(9);
						}
						error.print(9,4,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}
					if (t.getToknum() != 10004) {								 
						replace.addToAfter(new Token(t));
						tline=t;
						t = getNextCrossLineToken(tok_list);							
						if (t==null){	
							if (debugListing==2) {
								throw new DebugListingException(7);
							}
							error.print(7,4,
									tline.getFLN(),tline.getOffset(),null,null,fileName);
							return;
						}
					}
					if (t.getToknum() != 10004){
						if (debugListing==2) {
							throw new DebugListingException(9);
						}
						error.print(9,4,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}
					tline=t;
					t=getNextCrossLineToken(tok_list,false,false,true);							
					// Running out of input is tolerated only while a replace is in progress, so a
					// clause may continue on lines read later.
					if (t==null && !inReplace ){				
						if (debugListing==2) {
							throw new DebugListingException(7);
						}
						error.print(7,4,tline.getFLN(),
								tline.getOffset(),null,null,fileName);
						return;
					}
					replList.addItem(replace);
				}
				break;				
				// Pseudo-text form: every token up to the closing delimiter forms the before part,
				// which may not be empty; the after part may be empty.
				case 10004:{
					tline=t;
					t=getNextCrossLineToken(tok_list,false,false,true);
					if (t==null){
						if (debugListing==2) {
							throw new DebugListingException(7);
						}
						error.print(7,4,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}
					if (t.getToknum()==10004){
						if (debugListing==2) {
							throw new DebugListingException(9);
						}
						error.print(9,4,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}				
					do {					
						replace.addToBefore(new Token(t));
						tline=t;
						t=getNextCrossLineToken(tok_list,true,false,true);
						if (t==null){	
							if (debugListing==2) {
								throw new DebugListingException(7);
							}
							error.print(7,4,
									tline.getFLN(),tline.getOffset(),null,null,fileName);
							return;
						}
						if (t.getToknum()==10004) 
							break;					
					} while (true);	
					replace.endBefore();
					tline=t;
					t=getNextCrossLineToken(tok_list,false,false,false);							
					if (t==null){
						if (debugListing==2) {
							throw new DebugListingException(7);
						}
						error.print(7,4,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}
					if (t.getToknum()!=312) { //not by
						if (debugListing==2) {
							throw new DebugListingException(9);
						}
						error.print(9,4,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}
					tline=t;
					t=getNextCrossLineToken(tok_list,false,false,true);
					if (t==null){
						if (debugListing==2) {
							throw new DebugListingException(7);
						}
						error.print(7,4,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}	
					if (t.getToknum()!=10004){
						if (debugListing==2) {
							throw new DebugListingException(9);
						}
						error.print(9,4,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}
					tline=t;
					t=getNextCrossLineToken(tok_list,false,false,true);								
					if (t==null){				
						if (debugListing==2) {
							throw new DebugListingException(7);
						}
						error.print(7,4,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}											
					while (t.getToknum()!=10004) {					
						replace.addToAfter(new Token(t));
						tline=t;
						t=getNextCrossLineToken(tok_list,true,false,true);							
						if (t==null){	
							if (debugListing==2) {
								throw new DebugListingException(7);
							}
							error.print(7,4,
									tline.getFLN(),tline.getOffset(),null,null,fileName);
							return;
						}
					}											 
					replace.endAfter();
					replList.addItem(replace);
					tline=t;
					t=getNextCrossLineToken(tok_list);							
					if (t==null && !inReplace){	
						if (debugListing==2) {
							throw new DebugListingException(7);
						}
						error.print(7,4,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}
					break;									
				}									
				default:
					if (debugListing==2) {
						throw new DebugListingException(9);
					}
					error.print(9, 4,
							t.getFLN(),t.getOffset(),null,null,fileName);
					return;
			}
		} while (t!=null && t.getToknum()!=10006);
		setReplaceList(replace, replList, pseudo);
		// inReplace is cleared only when the period was actually seen; at end of input it stays
		// set so the clause can resume.
		if (t!=null) {
			setInReplace(false);											
		}
		Token next;
		if (t!=null && (next = tok_list.getNext()) != null && next.getToknum() != 10005) {
			fillLookAhead(tok_list, next);
		}
	}
	
	/**
	 * Adds a pair here and to every ancestor up to the root.
	 */
	private void addReplace(Replace repl) {
		replaceList.addItem(repl);
		if (parent != null) {
			parent.addReplace(repl);
		}
	}

	/**
	 * Propagates the new pairs to the parent first: a plain replacing pair outside an in-progress
	 * replace is appended directly, otherwise the parent receives its own copy of the list,
	 * because the loop below empties repl_list while moving its items.
	 */
	void setReplaceList(Replace currRepl,ReplaceList repl_list, boolean pseudoText){	
		if (parent != null) {
			if (currRepl.isReplacing && !inReplace) {
				parent.addReplace(currRepl);
			} else {
				parent.setReplaceList(currRepl, new ReplaceList(repl_list), pseudoText);
			}
		}
		// A new non-pseudo-text statement discards earlier pairs unless a replace is still in
		// progress.
		if (!pseudoText) {
			if (!inReplace) {
				resetReplace();
			}
		}
		int reproprog = getNextReplProgr();
		Replace replace = repl_list.getFirst();
		while (replace!=null){	
			replace.setProgr(reproprog);			
			replaceList.addItem(replace);
			replace = repl_list.deleteCurrent();
		}		
	}

	/**
	 * REPLACE OFF clears only the root's list; children delegate upward.
	 */
	void replaceOff(){
		if (parent != null) {
			parent.replaceOff();
		} else {
			resetReplace();
		}
	}		
		
	/**
	 * Each REPLACE statement gets one number shared by all its pairs: one past the last entry's
	 * number, or 0 for an empty list.
	 */
	int getNextReplProgr(){
		Replace r=replaceList.getLast();
		return r==null ? 0 : r.getProgr()+1;		
	}
		
	void resetReplace(){
		Replace r=replaceList.getFirst();
		while (r!=null)
		  r = replaceList.deleteCurrent();		
	}
		
	/**
	 * Drops every entry sharing the progressive number of the last entry, i.e. the whole most
	 * recent REPLACE group, leaving earlier groups active. Only the root of the copy chain holds
	 * the effective list, so children delegate upward.
	 */
	void replaceLastOff(){
		if (parent != null) {
			parent.replaceLastOff();
			return;
		}
		Replace r = replaceList.getLast();
		if (r == null) {
			return;
		}
		// Example: entries with progr 0,0,1,1 lose both 1s and keep both 0s; if all are 0 the list
		// is emptied.
		int old_progr = r.getProgr();
		do {		
			replaceList.deleteCurrent();
			r = replaceList.getLast();
		} while (r != null && r.getProgr() == old_progr);
	}
		
	/**
	 * Compares one source token against one pattern token; a token already produced by an earlier
	 * replacement never matches, so replaced text is not replaced again.
	 */
	boolean match(Token src,Token repl, int mode){		
		if (src instanceof ReplacedToken) {
			return false;
		}
		if (src.getToknum()==10016 && repl.getToknum()==10016) {
			return true;
		}
		String srcword,replword;
		// When both are literals, the first and last characters (the delimiters) are stripped and
		// the inner text is compared as written; other words are upper-cased, trimmed and have
		// Pcc.hyphenRepl mapped back to '-'.
		if (src.getToknum()==10001 && repl.getToknum()==10001){
			srcword=src.getWord().substring(1,src.getWord().length()-1);	
			replword=repl.getWord().substring(1,repl.getWord().length()-1);
		} else {
			srcword=src.getWord().toUpperCase().replace(Pcc.hyphenRepl,'-').trim();	
			replword=repl.getWord().toUpperCase().replace(Pcc.hyphenRepl,'-').trim();
		}
		// A source word shorter than the pattern can never match in any mode; mode 1 additionally
		// rejects a longer source, so it only accepts equal-length words.
		if (srcword.length() < replword.length()) {
			return false;
		}
		if (mode == 1 && srcword.length() > replword.length()) {
			return false;
		}
		switch (mode){
			case 2://starts
				return srcword.startsWith(replword);				
			case 3://ends
				return srcword.endsWith(replword);			
		}		
		return srcword.equalsIgnoreCase(replword);
	}

	/**
	 * Reports 0 until a source has been opened.
	 */
	int getLineNumber() {
		if (src != null) {
			return lineCount;
		}
		return 0;
	}

	public String getOrigFilename() {
		return origFilename;
	}

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public Vector getChildren() {
		return children;
	}

	@Override
	public PreProcessor getParent() {
		return parent;
	}
	
	public void setDecimalPointIsComma(boolean dpc){
		decimalPoint = dpc ? ',' : '.';
	}

	/**
	 * With -sddp the answer is the placeholder "$isDPC$" instead of a fixed "true"/"false".
	 */
	public String decimalPointIsComma(){ 				
		if (ol.getOption("-sddp") != null){
			return "$isDPC$";
		}
		return decimalPoint == ',' ? "true" : "false";
	}
				
    void setEnvValue(String value){
		envValue=value;		
	}
	
	void setEnvName(String value){
		envName=value;		
	}

	String getEnvValue(){
		return envValue;		
	}
	
	String getEnvName(){
		return envName;		
	}
	
	boolean getExecSql() {
		return execSql;
	}

	boolean getInExecSql() {
		return inExecSql;
	}

	boolean getInReplace() {
		return inReplace;
	}

}
