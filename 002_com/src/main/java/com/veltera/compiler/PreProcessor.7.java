/*
 * Applies stored REPLACE rules to token lists, resolves the file named after a copy statement, and
 * reads REPLACE operands into Replace objects. doReplace tries the rules in replaceList on each
 * token, reading more tokens across lines when a multi-token pattern runs past the current list.
 * doCopyResource reads a name, either a literal through getStrLiteral or a plain word, plus an
 * optional library, then asks the file finder for the file. checkReplVarName and the ReplaceAddTo
 * classes fill the before and after sides of a Replace. The error and fileName fields are used by
 * every error report.
 */
package com.veltera.compiler;
import com.veltera.interfaces.compiler.IPreProcessor;
import java.io.File;

public class PreProcessor implements CobolToken, ErrorsNumbers, IPreProcessor {

	//Vettore per i replace
	private ReplaceList replaceList = new ReplaceList();

	//Nome del programma in trattamento
	private String fileName;

	//Numero delle linee del file precessato
	private int lineCount;

	//Classe gestione Errori
	private Errors error;
	
	
	/**
	 * Segnala come ignorata la direttiva formata dai token di list a partire da nToSkip
	 *	@param list
	 *	@param nToSkip (posizione del primo token da riportare)
	 */
	private void showIgnoredDirectiveMessage(Token tokToStartToken,TokenList list,int nToSkip) {
		// Joins the words from position nToSkip to the end of the list with single spaces; if
		// getAt returns null, code 106 is reported with an empty string.
		String toIgnore="";
		Token token;
		token=list.getAt(nToSkip);
		
	    if(token!=null){
	    	do{
		    	if(toIgnore.length()>0)toIgnore+=" ";
		    	toIgnore+=token.getWord();
	    	}
	    	while((token=list.getNext())!=null);
	    }
	    
	    error.print(106,2,tokToStartToken.getFLN(),
					tokToStartToken.getOffset(),toIgnore,null,fileName);
	    
	}

	
	
	/**
	 * Numero delle linee processate da readTokens
	 */
	@Override
	public int getLineCount() {
		return lineCount;
	}

	/**
	 * Analisi dei Replace
	 */
	void doReplace(TokenList tokens) {
		Token token,firstToken;
		TokenList listToTest=null,lookAhead=null;
		Replace replace;
		int i,itemNum,itemShift;
		// With no rules the tokens are left untouched.
		if(replaceList.getFirst()==null) return;
		TokenList destList = new TokenList();
		String toMatch,replaceWith;
		int matchLen, replaceLen, matchWordLen ;
		// Each pass consumes the current token at the bottom of the loop, so it ends when tokens
		// is empty; the output gathers in destList and is moved back into tokens at the end.
		token = tokens.getFirstWithSep();
		
		
		while (token != null) {
			//Replace
			listToTest=null;
			replace = replaceList.getFirst();
			// Rules are tried in list order, and the first one that builds listToTest wins.
			while (listToTest == null && replace !=null) {
				switch (replace.getMode()) {
					// Prefix rewrite: with before "AB", after "X" and token "ABCD", the new word
					// is "X" + "CD" = "XCD", length 1 + 4 - 2 = 3.
					case 2:
						firstToken=replace.getFirstFromBefore();
						toMatch=firstToken.getWord();
						Token afterToken = replace.getFirstFromAfter();
						// An empty after side removes the matched part.
						replaceWith = "";
						if (afterToken != null) replaceWith = afterToken.getWord();
						matchLen = toMatch.length();
						replaceLen=replaceWith.length();
						matchWordLen = token.getWord().length();
						
						if (match(token, firstToken, 2)){
							listToTest=new TokenList();
							listToTest.addItem(new ReplacedToken(
									token.getToknum(),
									replaceWith + token.getWord().substring(matchLen),
									replaceLen + matchWordLen - matchLen,
									token.getOffset(), fileName));
						}
						break;
					// Suffix rewrite: with before "CD", after "X" and token "ABCD", the new word
					// is "AB" + "X" = "ABX", length 3.
					case 3:
						firstToken=replace.getFirstFromBefore();
						toMatch=firstToken.getWord();
						afterToken = replace.getFirstFromAfter();
						replaceWith = "";
						if (afterToken != null) replaceWith = afterToken.getWord();
						matchLen = toMatch.length();
						replaceLen=replaceWith.length();
						matchWordLen = token.getWord().length();
						if (match(token, firstToken, 3))
						{
							listToTest=new TokenList();
							listToTest.addItem(new ReplacedToken(
									token.getToknum(),
									token.getWord().substring(0,matchWordLen-matchLen)
									+replaceWith, 
									replaceLen + matchWordLen - matchLen,
									token.getOffset(), fileName));
						}
						break;
					default:
						// Multi-token pattern: the first before token is matched against the
						// current token, and the rest against the following tokens in lookAhead.
						itemNum=replace.getBeforeItemNum();
						i=0;
						itemShift=0;
						firstToken=replace.getAtFromBefore(i);
						lookAhead=tokens;
						if (match(token, firstToken,replace.getMode())) {
							for (i=1; i<itemNum; i++) {
								firstToken=replace.getAtFromBefore(i);
								//Estraggo la prossima parola
								Token nextToken = lookAhead.getNextWithSep();
								// When tokens runs out, later tokens are read across lines into a
								// second list. The next read then keeps extending that same list.
								if(nextToken==null) {
									//Allora eseguo il get next sul tokens oppure lavoro su il tokens lookAhead
									//se abbiamo allocato il secondo TokenList
									if(lookAhead==tokens) {
										lookAhead=new TokenList();
										getNextCrossLineToken(lookAhead, true, true, true, true);
										nextToken=lookAhead.getFirstWithSep();
									}
									else{
										nextToken=getNextCrossLineToken(lookAhead, true, true, true, true);
									}
								}
								//Fallito?
								if(nextToken==null) break;
								if (!match(nextToken, firstToken, replace.getMode())) 
								{
								    // A text token numbered 10005 or 10016 that fails to match is
								    // skipped by retrying the same pattern index, which raises
								    // itemShift. A pattern token with those numbers steps the text
								    // back instead and lowers itemShift. Any other mismatch fails
								    // the rule.
								    if( nextToken.getToknum()==10005||nextToken.getToknum()==10016 ){
										//Provo con il prossimo saltando questo token
										i--;
										itemShift++;
									}
								    else if( firstToken.getToknum()==10005||firstToken.getToknum()==10016 ){
								    	//Torno indietro di un token
								    	lookAhead.getPreviousWithSep();
										itemShift--;
		        					}
								    else break;
								}
							}
						}
						//rewind su this
						tokens.getFirstWithSep();
						
						// i reaches itemNum only if no break cut the loop short.
						if (i==itemNum) {
							//Creo la lista sostitutiva
							listToTest=new TokenList();
							firstToken=replace.getFirstFromAfter();
							while (firstToken!=null) {
								listToTest.addItem(firstToken);
								firstToken=replace.getNextFromAfter();
							}
							// Tokens read ahead are appended to tokens so they can be deleted
							// together with the match.
							if (lookAhead!=tokens){
								firstToken=lookAhead.getFirstWithSep();
								while (firstToken!=null){
									tokens.addItem(firstToken);
									firstToken=lookAhead.deleteCurrentWithSep();
								}
								tokens.getFirstWithSep();
							}
							// Together with the deletion at the bottom of the loop, this removes
							// itemNum + itemShift tokens. For example, itemNum 3 and itemShift 1
							// give three deletions here plus one more.
							for (i=(1-itemShift); i<itemNum; i++) tokens.deleteCurrentWithSep();
						}
						else {
							if (lookAhead!=tokens) {
							// On a failed match, the read-ahead list is passed from its first
							// token to fillLookAhead.
							fillLookAhead(lookAhead, lookAhead.getFirstWithSep());
							}
						}
				}
				replace=replaceList.getNext();
			}
			//Controllo se ho qualcosa da mettere in result
			if(listToTest==null)
				destList.addItem(token);
			else {
				// The replacement tokens are moved into destList, which empties listToTest.
				token=listToTest.getFirstWithSep();
				while (token!=null) {
					destList.addItem(token);
					token=listToTest.deleteCurrentWithSep();
				}
			}
			//tiro giu il prossimo token
			token=tokens.deleteCurrentWithSep();
		}
		token=destList.getFirstWithSep();
		while (token!=null) {
			tokens.addItem(token);
			token=destList.deleteCurrentWithSep();
		}
	}

	private File doCopyResource(TokenList list, Token startToken)
	{
		Token token=null;
		Token tLast=null;
		// This local shadows the field; errors still report this.fileName.
		String fileName="";
	    //Estraggo il token apice o il nome
	    if((token=getNextCrossLineToken(list))==null) {
	    	error.print(6,4,startToken.getFLN(),startToken.getOffset(),null,null,this.fileName);
	    	return null;
	    }
	    Token nameToken=token;

		try {
			fileName = getStrLiteral(list, token);
			if (fileName == null) {
				fileName = token.getOriginalWord();
			}
		} catch (GeneralErrorException gee) {
			// A malformed literal makes the method return null with no further report here.
			return null;
		}	
	    tLast=token;
	    if((token=getNextCrossLineToken(list))==null) {
	    	error.print(6,4,tLast.getFLN(),tLast.getOffset(),null,null,this.fileName);
	    	return null;
	    }
		String library="";
	    // A token numbered 608 or 525 introduces a library name. If that name is token 10001, its
	    // first and last characters are stripped.
	    if(token.getToknum()==608||token.getToknum()==525){
	    	tLast=token;
		    if((token=getNextCrossLineToken(list))==null) {
		    	error.print(6,4,tLast.getFLN(),tLast.getOffset(),null,null,this.fileName);
		    	return null;
		    }
		    if (token.getToknum()==10001) {
		        library=token.getWord().substring(1, token.getWord().length()-1);
		    }
		    else {
		        library=token.getWord();
		    	
		    }
		    tLast=token;
		    if((token=getNextCrossLineToken(list))==null) {
		    	error.print(6,4,tLast.getFLN(),tLast.getOffset(),null,null,this.fileName);
		    	return null;
		    }
	    }
	    // The library and the name are joined with the platform separator. For example, library
	    // "LIB" and name "A" give "LIB" + separator + "A".
	    if (library.length() > 0) library += File.separator;
		File f = getFileFinder().findFile(library+fileName);
		// Code 285 is reported at the name token when the finder returns null, and null is passed
		// back.
		if (f == null) error.print(285,3,nameToken.getFLN(),nameToken.getOffset(),null,null,this.fileName);
		return f;
	}

	//Utilizzate per i replace
	private abstract class ReplaceAddTo {
		final Replace replace;
		ReplaceAddTo(Replace replace) {this.replace = replace;}
		abstract void add(Token token);
	}
	
	private class ReplaceAddToBefore extends ReplaceAddTo {
		ReplaceAddToBefore(Replace replace){
			super(replace);
		}
		@Override
		void add(Token token) {
			replace.addToBefore(token);
		}
	}
	
	/**
	 * From the second token on, each token added to the after side is preceded by a space token.
	 * Adding X, Y and Z gives X, " ", Y, " ", Z.
	 */
	private class ReplaceAddToAfter extends ReplaceAddTo {
		private Token space;
		ReplaceAddToAfter(Replace replace){
			super(replace);
		}
		@Override
		void add(Token token) {
			if (space != null) replace.addToAfter(space);
			else {
				// The space token copies the first token and is renumbered 10016, with the word "
				// ".
				space = new Token(token);
				space.setToknum(10016);
				space.setWord(" ");
			}
			replace.addToAfter(token);
		}
	}
	
	/**
	 * Legge il nome di variabile di un REPLACE aggiungendone i token tramite toBefore
	 */	
	private Token checkReplVarName(Token token, ReplaceAddTo toBefore, TokenList list,
			Token tLast) {
		// Returns the first token after the name, or null after reporting code 6 when input ends,
		// or code 8 for an unexpected token.
		Token tVar;
		toBefore.add(new Token(token));
		if(token.getToknum()!=10014){
			//Lista token validi (il null dara' errore)
			while(	(tVar=getNextCrossLineToken(list))!=null &&
					(tVar.getToknum()==608||tVar.getToknum()==525)){
				toBefore.add(new Token(tVar));
				if((tVar=getNextCrossLineToken(list))==null){
					error.print(6,4,tLast.getFLN(),
							tLast.getOffset(),null,null,this.fileName);
					return null;
				}
				if(!tVar.isWord()){
					error.print(8,4, tVar.getFLN(), 
							tVar.getOffset(), tVar.getWord(),null,this.fileName);
					return null;
				}
				toBefore.add(new Token(tVar));
			} 
			// A parenthesized group is recorded with nesting counted on tokens 40 and 41. Once the
			// closing token brings nesting to zero, the next token read ends the loop and is
			// returned.
			if(tVar!=null&& tVar.getToknum()==40){
				int nesting=1;
				toBefore.add(new Token(tVar));
				while((tVar=getNextCrossLineToken(list))!=null && nesting>0){
					if(tVar.getToknum()==41)nesting--;
					else if(tVar.getToknum()==40)nesting++;
					else if(tVar.isWord()
							||tVar.getToknum()==10002
							||tVar.getToknum()==43
							||tVar.getToknum()==45
							||tVar.getToknum()==58);
					else {
						error.print(8,4, tVar.getFLN(), 
								tVar.getOffset(), tVar.getWord(),null,this.fileName);
						return null;
					}
					toBefore.add(new Token(tVar));
				}
			}
		}
		else {
			// The 10014 pieces continue until a 10001 piece ends the name, and each piece is
			// recorded.
			while (token.getToknum()==10014) {
				if((token=getNextCrossLineToken(list))==null) {
					error.print(6,4,tLast.getFLN(),tLast.getOffset(),null,null,this.fileName);
					return null;
				}
				if( !(token.getToknum()==10014||token.getToknum()==10001) ) {
				    error.print(8,4,token.getFLN(),token.getOffset(),token.getWord(),null,this.fileName);
					return null;
				}
				toBefore.add(new Token(token));
			}
			if((tVar=getNextCrossLineToken(list))==null) {
				error.print(6,4,tLast.getFLN(),tLast.getOffset(),null,null,this.fileName);
				return null;
			}
		}
		if(tVar==null) {
			error.print(6,4,tLast.getFLN(),tLast.getOffset(),null,null,this.fileName);
			return null;
		}
		return tVar;
	}

	/* Metodi privati di supporto. */

	/*
	 * Da' una stringa in base al tipo di stringa passata nel token, questo puo' essere legato ad una PSEUDOTEXT,
	 * HEX o della stringa Semplice 
	 *  
	 * @return String con la stringa letta
	 * @throws GeneralErrorException
	 */
	private String getStrLiteral(TokenList list,Token token) throws GeneralErrorException{
		String literal = null;
		Token token_ = token;
		// Token 10001 loses its first and last character, so "'ABC'" becomes "ABC". Any token type
		// not handled here gives null, and the caller then falls back to the original word.
		if (token.getToknum() == 10001) {
			literal= token.getWord().substring(1, token.getWord().length()-1);
		}
		else if (token.getToknum() == 10014) {
	    	// Token 10014 loses its first character and last two, and continuation pieces are
	    	// appended until a 10001 piece closes the literal.
	    	literal = token.getWord().substring(1, token.getWord().length()-2);
			do{
				if((token=getNextCrossLineToken(list))==null )
					throw new GeneralErrorException(1,4,token_,"",error); 
				if (token.getToknum()==10001) {
					literal += token.getWord().substring(1, token.getWord().length()-1);
				}
				else if (token.getToknum()==10014) {
					
					literal += token.getWord().substring(1, token.getWord().length()-2);
				}
				else
					throw new GeneralErrorException(1,4,token_,"",error);
			}while (token.getToknum()!=10001);
		}
		else if (token.getToknum() == 10024) {
			// Token 10024 loses only its first character. Every further piece must come after a
			// token numbered 1.
			literal = token.getWord().substring(1, token.getWord().length());
			do{
				token = getNextCrossLineToken(list);
				if( token==null || token.getToknum()!=1 )
					throw new GeneralErrorException(1,4,token_,"",error); 
				if((token=getNextCrossLineToken(list))==null )
					throw new GeneralErrorException(1,4,token_,"",error); 
				if (token.getToknum()==10001) {
					literal += token.getWord().substring(1, token.getWord().length()-1);
				}
				else if (token.getToknum()==10024) {
					 literal += token.getWord().substring(1, token.getWord().length());
				}
				else
					throw new GeneralErrorException(1,4,token_,"",error);
			}while (token.getToknum()!=10001);
		}
		return literal;
	}
	
	

}
