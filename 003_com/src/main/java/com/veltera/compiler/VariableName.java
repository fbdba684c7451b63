/*
 * Represents one parsed COBOL data reference and turns it into Java source text. The static get,
 * getAny, getAnyUsing, getObject and getTableItemWithAll entry points read tokens from a
 * TokenManager. They go through internalGet and the private token constructor, which recognise
 * special registers and functions, OF/IN qualification, subscripts, sub-value ranges and inline
 * method invocation. When a program context (Pcc) is given, each entry point then resolves the
 * name with check, checkAny or checkObject. Resolution fills varDecl lazily and runs checkALL,
 * which validates literal sub-value and subscript bounds. The getCode family and the type queries
 * read that declaration, so they need a successful check or an explicit setVarDecl first.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableName;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;

/**
 * One instance stands for one occurrence of a name in the source. Resolution calls setUsed and
 * setAccessedByAddress on the declaration it finds, so those marks land on the declaration, not on
 * this reference.
 */
public class VariableName implements CobolToken,ErrorsNumbers,GenericObject,IVariableName{
    /**
     * The word of this token is the name for lookup and code generation, and the token itself is
     * the position given to error messages.
     */
    Token      name;
    /**
     * Read through isRounded; nothing in this class assigns it.
     */
    boolean    rounded;    //per le espressioni aritmetiche
	/**
	 * Resolved declaration. It is filled lazily by associateToVarDeclAny or isDeclared, set
	 * directly for special names, or given through setVarDecl or the declaration constructor.
	 * getVarDecl returns functionVar instead whenever that is non-null.
	 */
	VariableDeclaration
	           varDecl;
	//--------------------------------
	// Var name attributes
	//--------------------------------
	private VariableName
	           of;
	/**
	 * Subscripts in source order; null when none were written, which getDimension reports as 0.
	 */
	private	  SubscriptList
	           indexes;
	/**
	 * Sub-value range parsed by getSubValue: the first item is the start and the next item the
	 * length. It is non-null only when a sub-value was written.
	 */
	private SubValueList
               subValue;
    /**
     * Error sink captured at parse time; later checks report through it because they receive no
     * Errors argument.
     */
    private Errors
               error;
	//--------------------------------
	// Special name attributes
	//--------------------------------
	private Token
	           function;
	/**
	 * Function declaration for special names; getVarDecl prefers it over varDecl.
	 */
	private VariableDeclaration
	           functionVar;
	/**
	 * Set only for FUNCTION, LENGTH OF, ADDRESS OF, LINAGE-COUNTER, and EXCEPTION-OBJECT inside an
	 * exception block. internalGet uses it so that a RECORD-POSITION prefix does not replace
	 * function and functionVar on such names.
	 */
	private boolean
	           isSpecial;
	     /**
	      * Package visible. When either flag is set, getCode emits this or super, and most type
	      * queries return false without reading varDecl.
	      */
	     boolean
	           isSelf,
	           isSuper;
	/**
	 * isAll records a leading ALL and is cleared by checkALL unless the declaration is a constant.
	 * hasAllSubscript is true when any subscript built by getTableItemWithAll is ALL, and it
	 * switches getCodeIndex to getCodeWithAll.
	 */
	private boolean
	           isAll,
	           hasAllSubscript;
	/**
	 * Null for instances made by the public constructors, so screen registration in getCode and
	 * the option checks in checkALL are skipped for them.
	 */
	private final Pcc
               pc;
	/**
	 * True when the reference was written with a leading -> and an inline invocation.
	 */
	private boolean
	           lambdaExpr;
	/**
	 * SQL call mode, kept only for callers through setSqlCallMode and getSqlCallMode.
	 */
	private String
	           sqlCallMode;
	/**
	 * Public SQL attributes with defaults -1 and false; nothing in this class reads or writes
	 * them.
	 */
	public int sqlTypeFunc = -1;
	public boolean sqlTypeCast = false;
	//
	private String
           sqljName = null,
           sqljNameParam = null;
           	
	//
	private final static int
		RECORD_POSITION=	1,
		FUNCTION=			2,
		LENGTH_OF=			3,
		EXCEPTION_OBJECT=	4,
		LINAGE_COUNTER=		5,
		CURRENT_DATE=		6,
		TIME_OF_DAY=		7,
		WHEN_COMPILED=      8,
		ADDRESS_OF=        	9,
        PROG_ID=        	10;
				
	/**
	 * Maps each special name to its code. Lookups use the whole token word, so two-word keys such
	 * as LENGTH OF match only a single token whose word is that phrase.
	 */
	private final static Hashtable
		specialNames= new Hashtable();
		static{
			specialNames.put("RECORD-POSITION", new Integer(RECORD_POSITION));
			specialNames.put("FUNCTION", new Integer(FUNCTION));
			specialNames.put("LENGTH OF", new Integer(LENGTH_OF));
			specialNames.put("EXCEPTION-OBJECT", new Integer(EXCEPTION_OBJECT));
			specialNames.put("LINAGE-COUNTER", new Integer(LINAGE_COUNTER));
			specialNames.put("CURRENT-DATE", new Integer(CURRENT_DATE));
			specialNames.put("TIME-OF-DAY", new Integer(TIME_OF_DAY));
			specialNames.put("WHEN-COMPILED", new Integer(WHEN_COMPILED));
			specialNames.put("ADDRESS OF", new Integer(ADDRESS_OF));
			specialNames.put("PROGRAM-ID", new Integer(PROG_ID));
			// ADDRESS alone is given the same code as ADDRESS OF.
			specialNames.put("ADDRESS", new Integer(ADDRESS_OF));
		}

	/**
	 * Returns the special-name code for a word, or 0 when it is not special. A special word that
	 * the token manager reports as not reserved counts only if it is WHEN-COMPILED or PROGRAM-ID
	 * and the -cr option is set. Otherwise it is 0, and the word is parsed as an ordinary data
	 * name.
	 */
	static int isSpecialName(final String name,final TokenManager tm){
		final Integer val=(Integer)specialNames.get(name);
		if(val!=null){
			if(tm.isNotReservedWord(name)){
				//Gestione speciale per i nomi PROGRAM-ID,When-COMPILED:
				//sono sempre non risrvati,quindi va gestita in sun_cr solo
				//se esiste esite l'opzione -cr
				switch(val.intValue()){
					case (WHEN_COMPILED):
					case (PROG_ID):
						// Example: PROGRAM-ID as a non-reserved word with no -cr option returns 0,
						// so the constructor takes the default branch.
						return (tm.getOptionList().getOption("-cr")!=null)?val.intValue():0;
				}
				return 0;
			}
			return val.intValue();
		}
		return 0;
	}

	/**
	 * A null Pcc means the name is only parsed: no lookup, index check or dynamic-group warning.
	 */
	public static VariableName get(TokenManager tm,Errors err)throws EndOfProgramException,GeneralErrorException{
		return get(tm,err,null);
	}

	/**
	 * Lets each subscript check itself against this name. Every check path calls it right after
	 * the name has been associated with a declaration.
	 */
	private void __checkIndexes(Pcc pc)throws GeneralErrorException{
	    if(indexes!=null){
            for(Subscript subs=indexes.getFirst();subs!=null;subs=indexes.getNext())
                subs.check(name,error,pc);
	    }
	}

	/**
	 * Resolves against any kind of declaration, not only data items, then checks subscripts.
	 */
	public void checkAny(Pcc pc,GetVarOpts opts)throws GeneralErrorException{
	    associateToVarDeclAny(pc,true,true,opts);
	    __checkIndexes(pc);
	}

	/**
	 * Same lookup as checkAny with default options: scope checked and the declaration marked used.
	 */
	public void checkObject(Pcc pc)throws GeneralErrorException{
		associateToVarDeclObj(pc);
		__checkIndexes(pc);
	}

	public void check(Pcc pc)throws GeneralErrorException{
		check(pc,true, true, GetVarOpts.NO_OPTS);
	}

	/**
	 * Unlike checkAny, this rejects a declaration that is neither velteRaVar nor a LOB locator,
	 * with a type-clash error.
	 */
	public void check(Pcc pc,boolean checkScope,boolean markUsed,GetVarOpts opts)throws GeneralErrorException{
	    associateToVarDeclVar(pc,checkScope,markUsed,opts);
	    __checkIndexes(pc);
	}
		
	public static VariableName getAny(TokenManager tm,Errors err,Pcc pc)throws EndOfProgramException,GeneralErrorException{
	    return getAny(tm,err,null,pc,GetVarOpts.NO_OPTS);
	}

	public static VariableName getAny(TokenManager tm,Errors err,Block blk,Pcc pc)throws EndOfProgramException,GeneralErrorException{
	    return getAny(tm,err,blk,pc,GetVarOpts.NO_OPTS);
	}
	/**
	 * With opts.doCheck false the parsed name is returned as is. With a null pc only the
	 * dynamic-group warning runs.
	 */
	public static VariableName getAny(TokenManager tm,Errors err,Block blk,Pcc pc,GetVarOpts opts)throws EndOfProgramException,GeneralErrorException{
	    final VariableName res=internalGet(tm, err, blk, pc);
	    if(res!=null && opts.doCheck){
            if(pc!=null)
                res.checkAny(pc,opts);
            checkDynGroup(res,opts.dynGroupAllowed,err);
	    }
		return res;
	}
	/**
	 * Used where a name may be passed on. Scope is not checked and dynamic groups are allowed.
	 * checkDynGroup then warns whenever a variable-length group is taken with a sub-value.
	 */
	public static VariableName getAnyUsing(TokenManager tm,Errors err,Block blk,Pcc pc)throws EndOfProgramException,GeneralErrorException{
        VariableName res=internalGet(tm, err, blk, pc);
        if(res!=null){
        	if(pc!=null){
	            res.associateToVarDeclAny(pc,false,true,GetVarOpts.DYN_GRP_ALLOW);
	            res.__checkIndexes(pc);
        	}
            checkDynGroup(res,true,err);
        }
        return res;
	}

	/**
	 * Warns for a variable-length group when its sub-value presence matches acceptDynSubVal.
	 * Example: acceptDynSubVal true plus a sub-value warns; false with no sub-value also warns;
	 * the two mixed cases stay silent.
	 */
	static void checkDynGroup(VariableName vn,boolean acceptDynSubVal,Errors err){
	    if(vn.getVarDecl()!=null && vn.getVarDecl().isVariableLengthGroup()){
	        if((vn.hasSubValue() && acceptDynSubVal) || (!vn.hasSubValue() && !acceptDynSubVal))
	            err.print(W_DYN_ITEMS_IGNORED,S_WARNING,vn.getNameToken(),vn.getName());
	    }
	}

	/**
	 * SELF is bound straight to the program's self declaration without a lookup; any other name
	 * must resolve through checkObject.
	 */
	public static VariableName getObject(TokenManager tm,Errors err,Block blk,Pcc pc)throws EndOfProgramException,GeneralErrorException{
		final VariableName res=internalGet(tm, err, blk, pc);
		if(res!=null)
			if(pc!=null)
    			if("SELF".equals(res.name.getWord()))
    			    res.setVarDecl(pc.getSelfVarDecl());
    			else
    			    res.checkObject(pc);
		return res;
	}

    /**
     * The overloads below fill defaults and end in the ten-argument get; this one keeps scope
     * checking, checking, screen checking and use marking on.
     */
    public static VariableName get(TokenManager tm,Errors err,Pcc pc,GetVarOpts opts)throws EndOfProgramException,GeneralErrorException{
        return get(tm,err,null,pc,true,true,true,true,opts);
    }

    public static VariableName get(TokenManager tm,Errors err,Pcc pc)throws EndOfProgramException,GeneralErrorException{
        return get(tm,err,pc,true);
    }

	public static VariableName get(TokenManager tm,Errors err,Pcc pc,boolean checkScope)throws EndOfProgramException,GeneralErrorException{
		return get(tm,err,pc,checkScope,true);
	}

	public static VariableName get(TokenManager tm,Errors err,Pcc pc,boolean checkScope,boolean doCheck)throws EndOfProgramException,GeneralErrorException{
		return get(tm,err,null,pc,checkScope,doCheck);
	}

	public static VariableName get(TokenManager tm,Errors err,Block blk,Pcc pc,boolean checkScope,boolean doCheck)throws EndOfProgramException,GeneralErrorException{
	    return get(tm,err,blk,pc,checkScope,doCheck,true,true,GetVarOpts.NO_OPTS);
	}
	public static VariableName get(TokenManager tm,Errors err,Block blk,Pcc pc,boolean checkScope,boolean doCheck,boolean checkScreen,boolean markUsed)throws EndOfProgramException,GeneralErrorException{
        return get(tm,err,blk,pc,checkScope,doCheck,checkScreen,markUsed,GetVarOpts.NO_OPTS);
	}
	public static VariableName get(final TokenManager tm,Errors err,Block blk,Pcc pc,boolean checkScope,boolean doCheck,boolean checkScreen,boolean markUsed,GetVarOpts opts)throws EndOfProgramException,GeneralErrorException{
        return get(tm,err,blk,pc,checkScope,doCheck,checkScreen,markUsed,opts,false);
	}
	/**
	 * Full entry point. findConcat is cleared for parsing and restored in finally even when
	 * parsing throws. allowRefMod false makes a name followed by a non-subscript group a
	 * MalformedDataNameException.
	 */
	public static VariableName get(final TokenManager tm,Errors err,Block blk,Pcc pc,boolean checkScope,boolean doCheck,boolean checkScreen,boolean markUsed,GetVarOpts opts,boolean allowRefMod)throws EndOfProgramException,GeneralErrorException{
		VariableName varName=null;
		final boolean ungetFirstToken=tm.findConcat;
		tm.findConcat=false;
		try{
	    	varName=internalGet(tm, err, blk, pc,allowRefMod);
		}finally{
		    tm.findConcat=ungetFirstToken;
		}
        if(varName!=null){
            if(pc!=null && doCheck){
                varName.check(pc,checkScope,markUsed,opts);
                // Only after a successful check, because checkScreenName needs the resolved
                // declaration.
                if(checkScreen)
                    VariableDeclarationScreen.checkScreenName(varName.getVarDecl(),varName.getNameToken(),err);
            }
            checkDynGroup(varName,opts.dynGroupAllowed,err);
        }
        return varName;
    }

	/**
	 * Same findConcat save and restore as get, but with allowRefMod true, so an unreadable group
	 * after the name is left in the stream.
	 */
	private static VariableName internalGet(final TokenManager tm,Errors err,Block blk,Pcc pc)throws EndOfProgramException,GeneralErrorException{
		final boolean ungetFirstToken=tm.findConcat;
		tm.findConcat=false;
		try{
			return internalGet(tm, err, blk, pc,true);
		}finally{
		    tm.findConcat=ungetFirstToken;
		}
	}
	/**
	 * Core parser. It returns null, with the stream rewound, when the first token is not a name.
	 * It returns an InlineInvoke-backed name for object invocations, and otherwise a data name
	 * with optional RECORD-POSITION prefix, subscripts and sub-value. isAll is copied from the
	 * first token in every non-null result.
	 */
	private static VariableName internalGet(final TokenManager tm,Errors err,Block blk,Pcc pc,boolean allowRefMod)throws EndOfProgramException,GeneralErrorException{
		VariableName res=null,varName=null,objVarName=null;
		Token tok;
		// The marker taken at the start lets a failed or non-name parse rewind to the first token.
		final TokenManager.Marker tm1=tm.getMarker();
		tm.setMarker(tm1);
		tok=tm.getToken();
		final boolean isAll=tok.isAll();
		// A reference that starts with the invoke token is treated as an invocation on SELF. The
		// invoke token is pushed back, so it is read again as tok1 below.
		if(tok.getToknum()==INLINE_INVOKE){
			tok=new Token(USERNAME,"SELF",tok.getFLN(),tok.getOffset(),tok.getFileName());
			tm.ungetToken();
		}
		if(tok.isConst())
			tok=tok.constToUsername();
		// Only user names and ADDRESS start a reference; constants were converted to user names
		// just above.
		if(tok.getToknum()==USERNAME || tok.getToknum()==ADDRESS){
			final Token tok1,tok2;
			boolean isGlobalOopMethod=false;
			tok2=tok;
			tok1=tm.getToken();
			// A word with a leading -> must be followed by an invocation. The prefix is dropped
			// and the rest is upper-cased in the US locale with Pcc.hyphenRepl turned into '-'.
			// Example: ->getvalue becomes GETVALUE.
			if(tok2.getWord().startsWith("->")){
				tm.findConcat=true;
				if(tok1.getToknum()!=INLINE_INVOKE)
					throw new GeneralErrorException(E_INVALID_LAMBDA_EXPRESSION,S_S_ERROR,tok2,tok1.getWord(),err);
				tok2.setWord(tok2.getWord().substring(2).toUpperCase(Locale.US).replace(Pcc.hyphenRepl,'-'));
				isGlobalOopMethod=true;
			}
			// Invocation path: the object name is built and flagged SELF or SUPER, or else
			// resolved as an object. findConcat is left true here, and the wrappers restore it.
			if(tok1.getToknum()==INLINE_INVOKE && pc!=null){
				tm.findConcat=true;
				objVarName=new VariableName(tok2,tm,err,pc);
				objVarName.lambdaExpr=isGlobalOopMethod;
				if("SELF".equals(objVarName.getName()))
					objVarName.isSelf=true;
				else if("SUPER".equals(objVarName.getName()))
					objVarName.isSuper=true;
				else
					objVarName.checkObject(pc);
				// Only object references become invocations. The method name gets a :: suffix and
				// an InlineInvoke declaration. Any other name falls through and is reparsed as
				// data.
				if(objVarName.isObjectReference()){
					tok=new Token(objVarName.getNameToken());
					tok.setWord(tok.getWord()+"::");
					varName=new VariableName(tok);
					varName.lambdaExpr=isGlobalOopMethod;
					varName.error=err;
					varName.varDecl=new InlineInvoke(objVarName,blk,pc,tok2,tm,err);
					varName.isAll=isAll;
					return varName;
				}
			}
			// Returns tok1 to the stream so the ordinary data-name parse below sees the token
			// after the name.
			tm.ungetToken();
			final Token functionToken;
			final Function  functionVar_;
			// RECORD-POSITION builds its Function first and skips an optional OF; the token after
			// that is the data name it applies to.
			if(isSpecialName(tok.getWord(),tm)==RECORD_POSITION){
				functionToken=tok;
				functionVar_=new Function(pc,tok,tm,true);
				tok=tm.getToken();
				if(tok.getToknum()==OF)
					tok=tm.getToken();
			}else{
				functionToken=null;
				functionVar_=null;
			}
			// A malformed name rewinds to the first token and is reported at the name's own token
			// rather than at the failing one.
			try{
				varName=new VariableName(tok,tm,err,pc);
				// Names the constructor did not mark special take the prefix values, which are
				// both null when there was no RECORD-POSITION.
				if(!varName.isSpecial){
					varName.function=functionToken;
					varName.functionVar=functionVar_;
				}
			}catch(final MalformedDataNameException e){
				tm.rewindToMarker(tm1);
				throw new MalformedDataNameException(tok2,err);
			}
			// Token number 40 opens a subscript group; its first item is read after a marker so
			// the group can be undone.
			if((tok=tm.getToken()).getToknum()==40){
				final TokenManager.Marker subscriptMarker=tm.getMarker();
				tm.setMarker(subscriptMarker);
				Subscript subscript=getSubscript(tm,err,pc);
				// Without allowRefMod, an unreadable first item is an error. With it, the branch
				// at the end rewinds and leaves the group unread.
				if(subscript==null && !allowRefMod){
					throw new MalformedDataNameException(tok2,err);
				}
				if(subscript!=null){
					// Token 58 after the first item makes the group a sub-value (start, then
					// length), which must be closed by token 41.
					if((tok=tm.getToken()).getToknum()==58){
						varName.getSubValue(subscript,tm,err,pc);
						if((tok=tm.getToken()).getToknum()!=41)
							throw new MalformedDataNameException(tok2,err);
					}else{
						// A FUNCTION call cannot take a subscript list here.
						if(isSpecialName(varName.name.getWord(),tm)==FUNCTION)
							throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,varName.name,"",err);
						varName.indexes=new SubscriptList();
						varName.indexes.addItem(subscript);
						tm.ungetToken();
						// Collects items until token 41, pushing each non-closing token back for
						// Subscript.get to read.
						while((tok=tm.getToken()).getToknum()!=41){
							tm.ungetToken();
							subscript=getSubscript(tm,err,pc);
							if(subscript==null)
								throw new MalformedDataNameException(tok2,err);
							varName.indexes.addItem(subscript);
						}
						// After a subscript list, a second group may follow. If its first item is
						// not followed by token 58, the stream is rewound, so the group is left
						// unread.
						final TokenManager.Marker savedm=tm.getMarker();
						tm.setMarker(savedm);
						if((tok=tm.getToken()).getToknum()==40){
							subscript=getSubscript(tm,err,pc);
							if(subscript==null)
								throw new MalformedDataNameException(tok2,err);
							if((tok=tm.getToken()).getToknum()==58){
								varName.getSubValue(subscript,tm,err,pc);
								if((tok=tm.getToken()).getToknum()!=41)
									throw new MalformedDataNameException(tok2,err);
							}else
								tm.rewindToMarker(savedm);
						}else
							tm.ungetToken();
						// A subscripted object reference followed by the invoke token becomes an
						// invocation on the table element. afterLpar holds the last token read
						// before the invoke token, and InlineInvoke receives it as the position.
						if(tm.getToken().getToknum()==INLINE_INVOKE && pc!=null){
							varName.checkObject(pc);
							objVarName=varName;
							final Token afterLpar=tok;
							tok=new Token(objVarName.getNameToken());
							tok.setWord(tok.getWord()+"::");
							varName=new VariableName(tok);
							varName.error=err;
							varName.varDecl=new InlineInvoke(objVarName,blk,pc,afterLpar,tm,err);
							varName.isAll=isAll;
							return varName;
						}else
							tm.ungetToken();
					}
				}else{
					// Rewinding to the marker taken after token 40, then ungetting once, puts
					// token 40 back for the caller.
					tm.rewindToMarker(subscriptMarker);
					tm.ungetToken();
				}
			}else
				tm.ungetToken();
			res=varName;
		}else
			tm.rewindToMarker(tm1);
		if(res!=null)
			res.isAll=isAll;
		return res;
	}

	/**
	 * Accepts only a plain, non-special name with a subscript list in which at least one item is
	 * ALL. Any other form, including a parse error, rewinds and returns null. A match is resolved
	 * with checkAny.
	 */
	public static VariableName getTableItemWithAll(TokenManager tm,Errors err,Pcc pc)throws EndOfProgramException,GeneralErrorException{
		VariableName varName=null;
		Token tok;
		final TokenManager.Marker cdin=tm.getMarker();
		tm.setMarker(cdin);
		tok=tm.getToken();
		if(tok.getToknum()==USERNAME && isSpecialName(tok.getWord(),tm)==0){
			try{
				varName=new VariableName(tok,tm,err,pc);
				if((tok=tm.getToken()).getToknum()==40){
					Subscript subscript=Subscript.getWithAll(tm,err,pc);
					if(subscript==null)
						varName=null;
					else{
						varName.indexes=new SubscriptList();
						varName.hasAllSubscript|=subscript.isAll();
						varName.indexes.addItem(subscript);
						// Each non-closing token is pushed back so Subscript.getWithAll can read
						// the item from its start.
						while((tok=tm.getToken(false)).getToknum()!=41){
							tm.ungetToken();
							subscript=Subscript.getWithAll(tm,err,pc);
							if(subscript==null)
								throw new MalformedDataNameException(null,err);
							varName.hasAllSubscript|=subscript.isAll();
							varName.indexes.addItem(subscript);
						}
					}
				}else
					varName=null;
			}catch(final MalformedDataNameException e){
				varName=null;
			}
		}
		// A table reference without any ALL subscript is rejected, so ordinary parsing can take it
		// instead.
		if(varName!=null && varName.hasAllSubscript)
			varName.checkAny(pc,GetVarOpts.NO_OPTS);
		else{
			varName=null;
			tm.rewindToMarker(cdin);
		}
		return varName;
	}

	/**
	 * Builds an unresolved name with no context; checks and screen registration that test pc are
	 * skipped.
	 */
	public VariableName(final Token name){
		this.name=name;
		pc=null;
	}
	
	/**
	 * The placeholder file name and zero position mark a name that did not come from source.
	 */
	public VariableName(final String name){
	    this(new Token(USERNAME,name,0,0,"dummy"));
	}
	
	/**
	 * Pre-resolved name, taking the declaration's name and, when there is one, the file of its
	 * name token.
	 */
	public VariableName(final VariableDeclaration varDecl){
	    this(new Token(USERNAME,varDecl.getName(),0,0,(varDecl.getNameToken()!=null?varDecl.getNameToken().getFileName():"dummy")));
		this.varDecl=varDecl;
	}
	
	/**
	 * Classifies the word through isSpecialName. Special registers become Function declarations
	 * that wrap generated Java expressions. Any other word checks for an exec macro, then reads an
	 * optional OF/IN qualifier. tm must be positioned just after tok.
	 */
	private VariableName(final Token tok,final TokenManager tm,Errors err,final Pcc pc)throws EndOfProgramException,MalformedDataNameException,GeneralErrorException{
		Token tok1;
		name=tok;
		error=err;
		this.pc=pc;
		switch(isSpecialName(tok.getWord(),tm)){
			case FUNCTION:
				functionVar=varDecl=new Function(pc,function=tok,tm,err);
				isSpecial=true;
				break;
			case LENGTH_OF:
			case ADDRESS_OF:
				// With no program context, ADDRESS OF is rejected while LENGTH OF is still built.
				// The token is pushed back so Function reads the phrase itself.
				if(pc==null)
					if(isSpecialName(tok.getWord(),tm)==ADDRESS_OF)
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN,S_S_ERROR,tok,tok.getWord(),err);
				function=tok;
				tm.ungetToken();
				functionVar=varDecl=new Function(pc,tok,tm,err);
				isSpecial=true;
				break;
			case EXCEPTION_OBJECT:
				//Se e' stata definita una EXCEPTION-PROGRAM l'oggetto eccezione ha il nome definito
				Block currentBlock;
				// Outside an exception block nothing is set: varDecl stays null and isSpecial
				// false, so the name is looked up like any other.
				if(pc!=null && (currentBlock=pc.getCurrentBlock())!=null && currentBlock.isExceptionBlock()){
					final String extname=currentBlock.getParentExceptName();
					// copie locali: dentro la classe anonima pc e tm indicano i campi ereditati
					final Pcc ownerPc=pc;
					final TokenManager ownerTm=tm;
					varDecl=new VariableDeclaration(tm){
					    {
					        super.pc=ownerPc;
					        super.tm=ownerTm;
					        super.error=err;
					        setClassName("java.lang.Throwable");
					    }
						@Override
						public String getUnivoqueName(){
							return extname;
						}
					};
					isSpecial=true;
				}
				break;
			case LINAGE_COUNTER:
				Select curSel;
				function=tok;
				// LINAGE-COUNTER OF file names the file explicitly. Otherwise pc.getLinageSelect
				// chooses it. Either way the file must exist and have LINAGE.
				if((tok1=tm.getToken()).getToknum()==OF){
					tok1=tm.getToken();
					if(tok1.getToknum()!=USERNAME)
						throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,tok1,tok1.getWord(),err);
					curSel=pc.getSelect(tok1.getWord());
				}else{
					tm.ungetToken();
					curSel=pc.getLinageSelect(tok,err);
				}
				if(curSel==null)
					throw new GeneralErrorException(E_MISSING_SELECT,S_S_ERROR,tok,tok.getWord(),err);
				if(!curSel.hasLinage())
	    			throw new GeneralErrorException(E_MISSING_LINAGE,S_S_ERROR,tok,tok.getWord(),err);
				// The counter is read at run time through the select's linageCounter() and wrapped
				// as a numeric literal with arguments 10 and 0.
				varDecl=functionVar=new Function(pc,new Token(USERNAME,"Factory.getNumLiteral ("+curSel.getName()+".linageCounter(),10,0,false)",tok.getFLN(),tok.getOffset(),tok.getFileName()),tm,true);
				isSpecial=true;
				break;
			// CURRENT-DATE and TIME-OF-DAY are not marked special, so internalGet overwrites
			// functionVar on them; getVarDecl then returns varDecl, which holds the same Function.
			case CURRENT_DATE:
				varDecl=functionVar=new Function(pc,new Token(USERNAME,"Functions.vsCurrentDate()",tok.getFLN(),tok.getOffset(),tok.getFileName()),tm,true);
				break;
			case TIME_OF_DAY:
				varDecl=functionVar=new Function(pc,new Token(USERNAME,"Functions.vsTimeOfDay()",tok.getFLN(),tok.getOffset(),tok.getFileName()),tm,true);
				break;
			case PROG_ID:
				// Outside a CobolProgram context the program name is the empty string.
				String toWrite="";
				if(this.pc instanceof CobolProgram)
		    		toWrite=((CobolProgram)this.pc).getCobolProgramName();
		    	varDecl=functionVar=new Function(pc,new Token(USERNAME,"Factory.getStrLiteral(\""+toWrite+"\")",tok.getFLN(),tok.getOffset(),tok.getFileName()),tm,true);
				break;
            // The compile-time clock is frozen into a string literal. Every field is zero-padded
            // to two digits, except the -cr year and the month name.
            case WHEN_COMPILED:
                final GregorianCalendar now=new GregorianCalendar();
                final int month,day,hour,minute,second,year;
                final StringBuffer date=new StringBuffer();
                // With -cr: hh.mm.ss, then the short month name in the default locale with no
                // separator, a space, the day, a comma and space, and the four-digit year. Example
                // time part: 9, 5, 7 gives 09.05.07.
                if(tm.getOptionList().getOption("-cr")!=null){
                    if((hour=now.get(Calendar.HOUR_OF_DAY))<10)
                        date.append("0");
                    date.append(hour);
                    date.append(".");
                    if((minute=now.get(Calendar.MINUTE))<10)
                        date.append("0");
                    date.append(minute);
                    date.append(".");
                    if((second=now.get(Calendar.SECOND))<10)
                        date.append("0");
                    date.append(second);
                    date.append(now.getDisplayName(Calendar.MONTH,Calendar.SHORT,Locale.getDefault()));
                    date.append(" ");
                    if((day=now.get(Calendar.DAY_OF_MONTH))<10)
                        date.append("0");
                    date.append(day);
                    date.append(", ");
                    date.append(now.get(Calendar.YEAR));
                }else{
                    if((month=now.get(Calendar.MONTH)+1)<10)
                        date.append("0");
                    date.append(month);
                    date.append("/");
                    if((day=now.get(Calendar.DAY_OF_MONTH))<10)
                        date.append("0");
                    date.append(day);
                    date.append("/");
                    if((year=now.get(Calendar.YEAR)%100)<10)
                        date.append("0");
                    date.append(year);
                    if((hour=now.get(Calendar.HOUR_OF_DAY))<10)
                        date.append("0");
                    date.append(hour);
                    date.append(".");
                    if((minute=now.get(Calendar.MINUTE))<10)
                        date.append("0");
                    date.append(minute);
                    date.append(".");
                    if((second=now.get(Calendar.SECOND))<10)
                        date.append("0");
                    date.append(second);
                }
                varDecl=functionVar=new Function(pc,new Token(USERNAME,"Factory.getStrLiteral(\""+date+"\")",tok.getFLN(),tok.getOffset(),tok.getFileName()),tm,true);
                break;
			default:
			    // An exec macro expands into generated code that is wrapped as a Function; no
			    // qualifier is read after it.
			    if(pc!=null && pc.isExecMacro(tok)){
					final String code=pc.getExecMacro(tok,tm);
					varDecl=functionVar=new Function(pc,new Token(USERNAME,code,tok.getFLN(),tok.getOffset(),tok.getFileName()),tm,true);
					break;
		    		}
				// A qualifier must be a user name. It is parsed recursively, so it may carry its
				// own OF/IN chain.
				if((tok1=tm.getToken()).getToknum()==OF || tok1.getToknum()==IN){
					if((tok1=tm.getToken()).getToknum()==USERNAME)
						of=new VariableName(tok1,tm,err,pc);
					else{
						// OF or IN followed by something other than a name is not a qualifier;
						// both tokens go back to the stream.
						tm.ungetToken();
						tm.ungetToken();
					}
				}else
					tm.ungetToken();
		}
	}
	
	//-----------------------------------------------------------------------
	// Subscript methods
	//-----------------------------------------------------------------------
	@Override
	public boolean hasSubValue(){
		return subValue!=null;
	}
	
	/**
	 * Stores the already parsed start item and reads the length item; token 58 has been consumed
	 * by the caller.
	 */
	private void getSubValue(Subscript subs,TokenManager tm,Errors err,Pcc pc)throws EndOfProgramException,GeneralErrorException{
		subValue=new SubValueList();
		subValue.addItem(subs);
		subValue.addItem(getSubscript(tm,err,pc));
	}

	private static Subscript getSubscript(TokenManager tm,Errors err,Pcc pc)throws EndOfProgramException,GeneralErrorException{
		final Object exception=null;
		return Subscript.get(tm,err,pc);
	}

	@Override
	public String getName(){
		return name.getWord();
	}
	
	@Override
	public Token getNameToken(){
		return name;
	}

	/**
	 * Replaces the name token only; varDecl is kept, so the generated name is unchanged.
	 */
	void setNameToken(final Token name){
		this.name=name;
	}
	
	public void setOf(final VariableName of){
		this.of=of;
	}
	
	@Override
	public VariableName getOf(){
		return of;
	}
	
	void associateToVarDeclAny(final Pcc pc)throws GeneralErrorException{
		associateToVarDeclAny(pc,true, true, GetVarOpts.NO_OPTS);
	}
	
	void associateToVarDeclAny(final Pcc pc,final boolean checkScope)throws GeneralErrorException{
	    associateToVarDeclAny(pc,checkScope,true,GetVarOpts.NO_OPTS);
	}
	
    /**
     * Resolves without reporting an error: a lookup failure, or no match, returns false. A found
     * declaration is cached in varDecl.
     */
    public boolean isDeclared(final Pcc pc) {
	    if(varDecl==null){
	        try {
	            varDecl=pc.getAny(this,false,true);
	        } catch (final GeneralErrorException e) {
	            return false;
	        }
	    }
	    if(varDecl==null)
	  	   return false;
	    return true;
	}
	
	/**
	 * Looks up only when varDecl is still null, so pre-set declarations (special names, SELF,
	 * InlineInvoke) are kept. An unknown name throws UndefinedException.
	 */
	void associateToVarDeclAny(final Pcc pc,final boolean checkScope,final boolean markUse,GetVarOpts opts)throws GeneralErrorException{
	    if(varDecl==null){
            varDecl=pc.getAny(this,checkScope,false,false,opts);
        }
	    if(varDecl==null)
		  	throw new UndefinedException(getNameToken(),error,getName());
	    checkALL();
	    if(markUse)
	    	varDecl.setUsed();
	    // A sub-value makes the item accessed by address.
	    if(subValue!=null)
	    	varDecl.setAccessedByAddress();
	}
	
	void associateToVarDeclObj(final Pcc pc)throws GeneralErrorException{
		associateToVarDeclAny(pc);
	}
	
	void associateToVarDeclVar(final Pcc pc)throws GeneralErrorException{
	    associateToVarDeclVar(pc,true,true,GetVarOpts.NO_OPTS);
	}

	/**
	 * Resolves as any declaration first, then rejects declarations that are neither velteRaVar nor
	 * LOB locators.
	 */
	void associateToVarDeclVar(final Pcc pc,final boolean checkScope,final boolean markUse,final GetVarOpts opts)throws GeneralErrorException{
	    associateToVarDeclAny(pc,checkScope,markUse,opts);
		if(varDecl!=null && !varDecl.velteRaVar() && !varDecl.isLobLocator())
		    throw new GeneralErrorException(E_TYPE_CLASH,S_S_ERROR,name,name.getWord(),error);
	}
	
	@Override
	public int getDimension(){
		if(indexes!=null)
			return indexes.getItemNum();
		else
			return 0;
	}
	
    /**
     * Special-name Function declarations take precedence over varDecl.
     */
    @Override
	public VariableDeclaration getVarDecl(){
		if(functionVar!=null)
			return functionVar;
		return varDecl;
	}

	public void setVarDecl(final VariableDeclaration vd){
		varDecl=vd;
	}
	
    @Override
	public boolean hasIndexes(){
		return indexes!=null;
	}
	
    @Override
	public SubscriptList getIndexes(){
		return indexes;
	}

	public void setIndexes(final SubscriptList indexes){
		this.indexes=indexes;
	}
	
    @Override
	public SubValueList getSubValueList(){
		return subValue;
	}

	/**
	 * True when any subscript or sub-value item is not a literal; false when there are none.
	 */
	public boolean hasVariableIndex(){
		Subscript current;
		if(indexes!=null){
			current=indexes.getFirst();
			while(current!=null){
				if(!current.isLiteral())
					return true;
				current=indexes.getNext();
			}
		}
		if(subValue!=null){
			current=subValue.getFirst();
			while(current!=null){
				if(!current.isLiteral())
					return true;
				current=subValue.getNext();
			}
		}
		return false;
	}
	
	/**
	 * Requires a resolved declaration; an unresolved name throws InternalErrorException instead of
	 * answering.
	 */
	public boolean isDeclaredInLinkage(){
		if(varDecl!=null)
			return varDecl.isInLinkage();
		else
			throw new InternalErrorException("Declaration not found:"+getName());
	}
	
	public String getSubscriptCode(){
	    return getSubscriptCode(false);
	}

	/**
	 * Reads varDecl directly, so a subscripted name must be resolved first. Bounds checks in the
	 * generated code are turned off for factory programs and Pic1 items.
	 */
	public String getSubscriptCode(final boolean bounds){
	    if(indexes!=null)
			return indexes.getCode(varDecl.isObjectReference(),varDecl.getOccurs()>0,isEdited()&&isNumeric(),bounds && !varDecl.pc.isFactory() && !varDecl.isPic1());
		else
			return "";
	}
	
	@Override
	public String getCode(){
		final VariableDeclaration varDecl;
		if(pc!=null && pc.registerScreenAttrs && !((varDecl=getVarDecl()) instanceof VariableDeclarationScreen)){
			final String key=getCode(false);
			String newName=pc.screenVars.get(key);
			if(newName==null){
				String univoqueName;
				// Names backed by a VariableDeclaration subclass, or by no declaration, get the
				// base CV. A plain VariableDeclaration contributes its own unique name.
				if(varDecl==null || varDecl.getClass()!=VariableDeclaration.class)
					univoqueName="CV";
				else
					univoqueName=varDecl.getDeclUnivoqueName();
				newName=pc.newScreenName(univoqueName);
				pc.screenVars.put(getCode(false),newName);
			}
			return "params.getValue(\""+newName+"\")";
		}else{
		    return getCode(false);
		}
	}
	
	/**
	 * Code for a level-88 condition: the parent item's prefixed name plus this reference's
	 * subscripts.
	 */
	public String getCode88(){
		final StringBuffer buffer=new StringBuffer();
		buffer.append(getPrefix(varDecl.parent)).
			   append(varDecl.parent.getUnivoqueName()).
			   append(getSubscriptCode());
		return buffer.toString();
	}
	
	// What precedes the field of vd (varDecl or its parent): under -big, $$theProgram$$ for an
	// item of an outermost program referenced from a nested program; the class of vd's program
	// where an item of the same name in this or a nearer program would hide the field.
	private String getPrefix(final VariableDeclaration vd){
		return getPrefix(pc,vd);
	}

	/**
	 * A null pc, or a pc that does not hide vd, gives vd's own Cobol class prefix.
	 */
	static String getPrefix(final Pcc pc,final VariableDeclaration vd){
		if(pc!=null && pc.getEnclosingProgram()!=null &&
				vd.pc.getEnclosingProgram()==null && pc.getOption("-big")!=null)
			return "$$theProgram$$.";
		return pc!=null && pc.hides(vd)?vd.pc.getClassName()+".this.":vd.getCobolClassPrefix();
	}

	// The code of d, a table's DEPENDING ON item or index, named in program pc rather than where declared.
	static String getCodeOf(final VariableName d,final Pcc pc){
		// If naming from pc needs no special prefix, the ordinary code is used, including indexes.
		// Otherwise it is the prefix plus the unique name, without indexes.
		final String p=getPrefix(pc,d.varDecl);
		return p.equals(d.varDecl.getCobolClassPrefix())?d.getCode():p+d.varDecl.getUnivoqueName();
	}

	/**
	 * Like getSubscriptCode, but bounds checks in the generated code are also turned off for items
	 * in dynamic storage.
	 */
	private void getCodeIndex(final StringBuffer buffer,final boolean bounds){
		if(hasAllSubscript)
			buffer.append(indexes.getCodeWithAll());
		else
            buffer.append(indexes.getCode(varDecl.isObjectReference(),varDecl.getOccurs()>0,isEdited()&&isNumeric(),bounds && !varDecl.isInDynamic() && !varDecl.pc.isFactory() && !varDecl.isPic1()));
	}
	public String getCode(final boolean bounds){
		return getCode(true,bounds);
	}
	public String getCode(final boolean includeIndexes,final boolean bounds){
	    return getCode(includeIndexes, bounds, true);
	}
	/**
	 * Builds the code in stages: base name, then indexes or offset, then sub-value, then the
	 * RECORD-POSITION call. SELF and SUPER return right after the base. For example, a plain
	 * subscripted item gives prefix, unique name, then the index code.
	 */
	public String getCode(final boolean includeIndexes,final boolean bounds,final boolean includeSubVal){
        final StringBuffer buffer=new StringBuffer();
        if(!isSelf && !isSuper){
            // A condition name stands for its parent item's storage.
            if(varDecl.level==88){
                buffer.append(getPrefix(varDecl.parent)).
                       append(varDecl.parent.getUnivoqueName());
            }else if(isAll){
                final Token tok=new Token(varDecl.value);
                tok.setAll(true);
                buffer.append(varDecl.tm.getCodeLiteral(tok));
            }else if(varDecl.isFactory && !varDecl.isLobLocator())
                buffer.append("\""+varDecl.getTypeName()+"\"");
            else {
                buffer.append(getPrefix(varDecl));
                // A CapacityVar takes the indexes into its own name when includeIndexes is set;
                // that is why the index step below skips it.
                buffer.append(varDecl instanceof CapacityVar ? ((CapacityVar)varDecl).getUnivoqueName(includeIndexes ? indexes : null) : varDecl.getUnivoqueName());
            }
        }else{
            // In a nested class, when the root program differs from the declaring one, this and
            // super are qualified with the root class name. A default program uses $This$ instead.
            final Pcc ppc=varDecl!=null?varDecl.pc.getRoot():null;
            if(isSelf){
                if(ppc!=null && ppc!=varDecl.pc){
                	if(varDecl.pc.isDefault())
                    	buffer.append("$This$");
                	else
                    	buffer.append(ppc.getFullClassName()).append(".this");
                }else
                    buffer.append("this");
            }else{
                if(ppc!=null && ppc!=varDecl.pc){
                    buffer.append(ppc.getFullClassName()).append(".super");
                }else
                    buffer.append("super");
            }
            return buffer.toString();
        }
        // Items at a variable offset use an offs(...) expression in place of ordinary index code.
        if(varDecl.hasVariableOffset()){
            buffer.append(getByOffset());
        }else if(includeIndexes && indexes!=null && !(varDecl instanceof CapacityVar)){
            getCodeIndex(buffer,bounds);
        }
        if(subValue!=null && includeSubVal){
            buffer.append(subValue.getCode(varDecl.isNational,varDecl.isPic1()));
        }
        if(function!=null && "RECORD-POSITION".equals(function.getWord()))
        	buffer.append(".getRecordPosition()");
        return buffer.toString();
    }
	//Torna il nome Cobol senza modifiche, con "(:)" se ha un sub-value
	@Override
	public String toString(){
		if(hasSubValue())
		    return getName()+"(:)";
		else
		    return getName();
	}

	/**
	 * Offset access code; OffsetHelper builds it from the declaration and the subscripts.
	 */
	private String getByOffset(){
		final StringBuffer buffer=new StringBuffer(".offs(");
		buffer.append(new OffsetHelper(varDecl,indexes)).append(")");
		return buffer.toString();
	}
	
	/**
	 * Validates the reference against its declaration and must run after varDecl is set. Literal
	 * sub-value positions are checked against the item length. The -wref option turns these errors
	 * into warnings, and -cv or -cm skips them. Literal subscripts are checked against the OCCURS
	 * limits.
	 */
	public void checkALL()throws GeneralErrorException{
		if(isAll && !varDecl.isConstant())
			isAll=false;
		if(subValue!=null){
			int len;
			// USAGE BIT items are measured by logical length; other items by their global length
			// from their offset.
			if(varDecl.isUsageBit())
				len=varDecl.getLogicLen();
			else
				len=varDecl.globalLen(varDecl.getOffset());
			final Expression exp=subValue.getFirst().getExpression();
			final boolean fileCobolCompliant=pc!=null && pc.getOption("-wref")!=null;
			final boolean newCobolCompliant =pc!=null && (pc.getOption("-cv")!=null || pc.getOption("-cm")!=null);
			// The start defaults to 1 when it is not an integer literal, so a literal length is
			// still checked. Example: length 8 with length 10 is within bounds.
			int first=1;
			if(exp!=null){
				if(!exp.isNumeric() && !exp.isPrimitiveInteger())
					throw new GeneralErrorException(E_NUM_EXPR_EXPECTED,S_S_ERROR,name,exp.toString(),error);
				Token tok;
				if((tok=exp.getAsToken())!=null && tok.getToknum()==INT_LITERAL){
					first=tok.longValue();
					if(first<1)
						error.print(E_INVALID_REFERENCE,S_R_ERROR,tok,""+first);
					if(fileCobolCompliant){
						if(len>0 && first>len)
							error.print(E_INVALID_REFERENCE,S_WARNING,tok,tok.getWord());
					}else if(!newCobolCompliant && len>0 && first>len){
						error.print(E_INVALID_REFERENCE,S_R_ERROR,tok,tok.getWord());
					}
				}
			}
			Subscript last;
			Expression exp1;
			if((last=subValue.getNext())!=null && (exp1=last.getExpression())!=null){
				if(!exp1.isNumeric() && !exp1.isPrimitiveInteger())
					throw new GeneralErrorException(E_NUM_EXPR_EXPECTED,S_S_ERROR,name,exp1.toString(),error);
				Token tok;
				if((tok=exp1.getAsToken())!=null && tok.getToknum()==INT_LITERAL){
					int second=tok.longValue();
					if(second<1)
						error.print(E_INVALID_REFERENCE,S_R_ERROR,tok,tok.getWord());
					if(fileCobolCompliant){
						// With length 10, start 4 and length 8: 4 + 8 = 12 > 11, so the range runs
						// past the item and is reported.
						if(len>0 && first+second>len+1)
							error.print(E_INVALID_REFERENCE,S_WARNING,tok,tok.getWord());
					}else if(!newCobolCompliant && len>0 && first+second>len+1){
						error.print(E_INVALID_REFERENCE,S_R_ERROR,tok,tok.getWord());
					}
				}
			}
		}
		// Collects OCCURS limits by walking from the item up through its parents. Only levels with
		// occursMin > 0 fill a slot, and slots are filled from the last, so slot 0 belongs to the
		// outermost table.
		if(indexes!=null && varDecl.dimension>0 ){
			final int[] maxs=new int[varDecl.dimension];
			final int[] mins=new int[varDecl.dimension];
			VariableDeclaration tmpVarDecl=varDecl;
			int i=varDecl.dimension-1;
			while(tmpVarDecl!=null && i>=0){
				if(tmpVarDecl.occursMin>0){
					maxs[i]=tmpVarDecl.occursMax;
					mins[i--]=tmpVarDecl.occursMin;
				}
				tmpVarDecl=tmpVarDecl.parent;
			}
			Subscript subscript=indexes.getFirst();
			i=0;
			while(subscript!=null && i<varDecl.dimension){
				if(subscript.isLiteral() && subscript.getExpression()!=null){
					final Token tok=subscript.getExpression().getAsToken();
					int num;
					if(tok.getToknum()==INT_LITERAL)
						num=Integer.parseInt(tok.getWord());
					else
						throw new GeneralErrorException(E_INT_VALUE_EXPECTED,S_S_ERROR,tok,subscript.getExpression().toString(),error);
					// A literal below 1 is out of bounds. Above occursMax when that is set,
					// otherwise above occursMin. Example: max 10 rejects 11 and 0.
					if(num<1 || ((maxs[i]>0)?(num>maxs[i]):(mins[i]>0 && num>mins[i])))
						error.print(E_SUBSCRIPT_OUT_OF_BOUNDS,S_R_ERROR,subscript.getExpression().getAsToken(),subscript.getExpression().toString());
				}
				subscript=indexes.getNext();
				i++;
			}
		}
	}

	@Override
	public void check()throws GeneralErrorException{
		if(varDecl!=null){
			varDecl.check();
			checkALL();
		}else if(functionVar!=null && isAll){
			isAll=false;
		}
	}
	
    @Override
	public MyClass getCType()throws GeneralErrorException{
		return getType();
	}

	/**
	 * Ritorna il tipo della variabile.
	 */
	public MyClass getType(){
		MyClass mc;
		try{
			final int dim=getDimension();
			if(dim>0)
				mc=MyClass.removeDimension(getVarDecl().getType(),dim);
			else if(hasSubValue())
				mc=pc.existsClass(Pcc.TYPES_PACKAGE+".PicX");
			else
				mc=getVarDecl().getType();
		}catch(final ClassNotFoundException e){
			try{
				mc=MyClass.getInstance(Pcc.TYPES_PACKAGE+".CobolVar");
			}catch(final ClassNotFoundException e2){
				throw new InternalErrorException(""+e2);
			}
		}
		return mc;
	}
	
    @Override
	public boolean isPrimitive(){
		// Like isString and isBoolean below: SELF, SUPER and factory items answer false, and so
		// does a failed type lookup.
		if(!isSelf && !isSuper){
			final VariableDeclaration vd=getVarDecl();
			if(vd.isFactory)
			    return false;
			try{
				MyClass mc;
				if(getDimension()>0)
					mc=MyClass.removeDimension(vd.getType(),getDimension());
				else
					mc=vd.getType();
				return mc.isPrimitive();
			}catch(final ClassNotFoundException e){}
		}
		return false;
	}

	@Override
	public boolean isString(){
		if(!isSelf && !isSuper){
			final VariableDeclaration vd=getVarDecl();
			if(vd.isFactory)
			    return false;
			try{
				MyClass mc;
				if(getDimension()>0)
					mc=MyClass.removeDimension(vd.getType(),getDimension());
				else
					mc=vd.getType();
				return mc.isString();
			}catch(final ClassNotFoundException e){}
		}
		return false;
	}

	/**
	 * True only for property access declarations, which the setPropType methods below manage.
	 */
	public boolean isSetGetProperty(){
		return varDecl instanceof InlineSetGetProperty;
	}
	
	@Override
	public boolean isBoolean(){
		if(!isSelf && !isSuper){
			final VariableDeclaration vd=getVarDecl();
			if(vd.isFactory)
			    return false;
			try{
				MyClass mc;
				if(getDimension()>0)
					mc=MyClass.removeDimension(vd.getType(),getDimension());
				else
					mc=vd.getType();
				return mc.isBoolean();
			}catch(final ClassNotFoundException e){}
		}
		return false;
	}
	
    @Override
	public boolean isObjectReference(){
		// Requires a resolved declaration unless the name is SELF or SUPER.
		return isSelf || isSuper || getVarDecl().isObjectReference();
	}
	
	public boolean isStrictPrimitive(){
		final MyClass mc=getType();
		if(mc!=null && mc.isStrictPrimitive())
			return true;
		return false;
	}

	public boolean isPrimitiveWrapper(){
		final MyClass mc=getType();
		if(mc!=null && mc.isPrimitiveWrapper())
			return true;
		return false;
	}
	
    @Override
	public boolean velteRaVar(){
		return getVarDecl().velteRaVar();
	}
	
	@Override
	public boolean isNumericVar(){
		if(hasSubValue())
			return false;
		return getVarDecl().isNumericVar();
	}

    @Override
	public boolean isFactory(){
		if(!isSelf && !isSuper){
			return getVarDecl().isFactory;
		}
		return false;
	}
	
	/**
	 * Length in characters, or -1 when it is unknown (no declaration, or non-literal sub-value
	 * bounds).
	 */
	public int getVariableLength(){
		if(varDecl==null)
			return -1;
		// Level 78 constants take the real length of their value.
		if(varDecl.level==78 && varDecl.value!=null)
		    return varDecl.value.getRealLength();
		int len=varDecl.phisicLen;
		// National and PIC G items use two bytes per character, so the physical length is halved.
		if(varDecl.isNational || varDecl.isPicG())
			len=len/2;
		if(subValue!=null){
		    Expression ex;
			final Expression mainex= subValue.getFirst().getExpression();
			if(mainex==null || mainex.hasOperator || mainex.firstToken==null || mainex.firstToken.getToknum()!=INT_LITERAL)
				return -1; //dunno
			int firstIndex=Integer.parseInt(mainex.firstToken.getWord());
			int len2=len-firstIndex+1;
			Subscript sub;
			if((sub=subValue.getNext())!=null && (ex=sub.getExpression())!=null){
				if(ex.hasOperator || ex.firstToken==null || ex.firstToken.getToknum()!=INT_LITERAL)
					return -1; //dunno
    			len2=Integer.parseInt(ex.firstToken.getWord());
			}
			// Example: physical length 10 with sub-value 3:4 gives min(8, 4) = 4. With only a
			// start of 3, len2 stays 8, so the result is 8.
			len=Math.min(len-firstIndex+1,len2);
		}
		return len;
	}

    @Override
	public int getLevel(){
		if(!isSelf && !isSuper){
			final VariableDeclaration vd=getVarDecl();
			return vd!=null?vd.level:0;
		}
		// SELF and SUPER report level 77; an unresolved name reports 0.
		return 77;
	}

    @Override
	public boolean isNumeric(){
		if(!isSelf && !isSuper){
			// RECORD-POSITION is numeric even though the underlying item may not be.
			if(function!=null && "RECORD-POSITION".equals(function.getWord()))
		    	return true;
		    if(subValue!=null)
		    	return false;
        	return getVarDecl().isNumeric();
		}
		return false;
	}
	
    @Override
	public boolean isInteger(){
		if(!isSelf && !isSuper){
			if(subValue!=null)
		    	return false;
			return getVarDecl().isInteger();
		}
		return false;
	}
	
	@Override
	public boolean isEdited(){
		if(!isSelf && !isSuper){
			return getVarDecl().isEdited();
		}
		return false;
	}
	
	@Override
	public boolean isSelf(){
		return isSelf;
	}
	
	@Override
	public boolean isSuper(){
		return isSuper;
	}

	@Override
	public boolean isFunction(){
	    return varDecl instanceof Function;
	}

	@Override
	public boolean isMethod(){
		return varDecl instanceof InlineInvoke;
	}

	/**
	 * A sub-value always reads as display data.
	 */
	@Override
	public boolean isUsageDisplay(){
		return getVarDecl().isUsageDisplay() || hasSubValue();
	}

	@Override
	public boolean isUniversal(){
		return getVarDecl().isUniversal();
	}
	
	public boolean isRecordPosition(){
		return function!=null && "RECORD-POSITION".equals(function.getWord());
	}
	
	public boolean isAssignableTo(final VariableName vn){
		try{
			int il1=getDimension(),il2=vn.getDimension();
			
			VariableDeclaration vd1=getVarDecl(),vd2=vn.getVarDecl();
			// For an object reference declared with OCCURS, one fewer dimension is removed.
			// Example: one subscript on such a table compares the declared type unchanged.
			if(vd1.isObjectReference() && vd1.getOccurs()>0)	il1--;
			MyClass mc1=(il1>0)?MyClass.removeDimension(vd1.getType(),il1):vd1.getType();
			if(vd2.isObjectReference() && vd2.getOccurs()>0)	il2--;
			MyClass mc2=(il2>0)?MyClass.removeDimension(vd2.getType(),il2):vd2.getType();
			
			return mc1.isAssignableTo(mc2);
		}catch(final ClassNotFoundException e){
			return false;
		}
	}

    @Override
	public VariableName getVariableName(){
		return this;
	}
	
    @Override
	public Token getFunction(){
		return function;
	}
	
    @Override
	public boolean isRounded(){
		return rounded;
	}
	
	public void setAll(final boolean isAll){
		this.isAll=isAll;
	}
	
    @Override
	public boolean isAll(){
		return isAll;
	}
	
    final boolean isNotXOptimizable(final boolean checkTruncates){
    	return getVarDecl().isNotXOptimizable(checkTruncates);
    }

    public void getCodeOffset(final StringBuffer buff,final int disp){
        getCodeOffset(buff,disp,false);
    }
    /**
     * Genera il codice Java per ottenere l'offset effettivo di una
     * variabile.
     */
    public void getCodeOffset(final StringBuffer buff,final int disp,final boolean isLen){
        VariableDeclaration vd=getVarDecl();
        if(isLen)
            vd=vd.getParent();
        // Linkage items, variable offsets and subscripts need the offset at run time. Otherwise
        // the declaration's static offset plus disp is folded into one number, such as offset 12
        // with disp 3 giving 15.
        if(vd.isInLinkage() || vd.hasVariableOffset() || indexes!=null){
            if(indexes!=null){
                buff.append(getCode(false,false,subValue==null)).append(".getOffset");
                indexes.getCodeNum(buff);
            }else{
                buff.append(getCode(false,false,subValue==null)).append(".getOffset()");
            }
            if(disp!=0)
                buff.append("+").append(disp);
        }else
            buff.append(vd.getOffset()+disp);
        // The sub-value start is 1-based, hence the -1. Example: 15 with start 4 becomes 15+4-1.
        if(subValue!=null){
            buff.append("+").append(subValue.getOffset()).append("-1");
        }
    }

    /**
     * Requires a sub-value. Returns false, appending nothing, when the sub-value produces no
     * length code.
     */
    public boolean getSubstringLen(StringBuffer buff, int disp) {
        if (subValue.getLen().length() == 0) {
            return false;
        } else {
            buff.append(subValue.getLen());
            return true;
        }
    }

    /**
     * Requires a sub-value; only its start code is appended.
     */
    public void getSubstringOffs(StringBuffer buff, int totOffs) {
        buff.append(subValue.getOffset());
    }

    // SQL routines
    public void setSqlCallMode(String mode){
    	this.sqlCallMode = mode;
    }
    public String getSqlCallMode(){
    	return this.sqlCallMode;
    }

    //set di una property: errore se il tipo corrente e' 0, poi la marca come set
    protected void setPropTypeSet()throws GeneralErrorException{
       if (varDecl instanceof InlineSetGetProperty){
              InlineSetGetProperty varD=(InlineSetGetProperty)varDecl;

   		// Only InlineSetGetProperty declarations are affected. Their prop type is a state: 0 and 1
   		// are written by the two methods here, and checkPropTypeSetGet requires 2.
   		if (varD.getPropType()==0){
   			throw new GeneralErrorException(E_ILLEGAL_RECEIVER,S_S_ERROR,getNameToken(),getName(),error);
   		}

   	varD.setPropType(1);
       }
    }

    //get di una property: errore se e' marcata come set, poi la marca come get
    protected void setPropTypeGet()throws GeneralErrorException{
        if (varDecl instanceof InlineSetGetProperty){
               InlineSetGetProperty varD=(InlineSetGetProperty)varDecl;

        		if (varD.getPropType()==1){
        			throw new GeneralErrorException(E_ILLEGAL_SENDING,S_S_ERROR,getNameToken(),getName(),error);
        		}

        	varD.setPropType(0);
        }
    }
    //controlla che la property sia utilizzabile sia in set che in get
    protected void checkPropTypeSetGet()throws GeneralErrorException{
           if (varDecl instanceof InlineSetGetProperty){
              InlineSetGetProperty varD=(InlineSetGetProperty)varDecl;

   		if (varD.getPropType()!=2){
   			throw new GeneralErrorException(E_ILLEGAL_SENDING,S_S_ERROR,getNameToken(),getName(),error);
   		}
           }

    }

    /**
     * Display form for tools: the COBOL name followed by the subscripts' IDE text.
     */
    public String getNameIde(){
		if(indexes!=null){
			final StringBuffer buff=new StringBuffer();
			buff.append(getName());
			buff.append(indexes.getCodeIde());
			return buff.toString();
		}else
			return getName();
	}

    /**
     * A sub-value selects a fixed part, so the reference is never treated as a variable-length
     * group.
     */
    public boolean isVariableLengthGroup(){
        if(!hasSubValue()){
            final VariableDeclaration vd=getVarDecl();
            if(vd.isVariableLengthGroup())
                return true;
        }
        return false;
    }

	public boolean isLambdaExpression(){
	    return lambdaExpr;
	}
	
	/**
	 * SQLJ names are kept only for callers and are not used in code generation here.
	 */
	public void setSqlj(String sqlj){
		this.sqljName=sqlj;
	}

	public void setSqljParam(String sqljParam){
		this.sqljNameParam=sqljParam;
	}

	public String getSqljName(){
		return this.sqljName;
	}

	public String getSqljNameParam(){
		return this.sqljNameParam;
	}
}
