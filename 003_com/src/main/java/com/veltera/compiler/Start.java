/*
 * Parses a COBOL START statement from the token stream and turns it into Java source that
 * positions a file, starts an XML file, or begins a transaction. The constructor reads the clauses
 * in a fixed order and stores them in fields: the file name, an optional FIRST, LAST or KEY with
 * its operator and key name, an optional LENGTH expression, an optional WHILE LIKE pattern,
 * INVALID KEY phrases and an optional END-START. relationalOperator fills op during that parse,
 * and check validates a literal LIKE pattern. getCode reads the fields back to write the call,
 * filling key from the file's primary or relative key when the statement named none.
 */
package com.veltera.compiler;

public class Start extends Verb implements CobolToken,ErrorsNumbers {
	/**
	 * Comparison codes held in op; no constant uses the value 2, and 0 in op means no operator was
	 * parsed.
	 */
	public static final int OP_EQ=1;
	public static final int OP_GE=3;
	public static final int OP_LE=4;
	public static final int OP_GT=5;
	public static final int OP_LT=6;
	public static final int OP_FIRST=7;
	public static final int OP_LAST=8;

	private Select		sel;
	private InvalidKey	invKey;

	private VariableName 	    	keyName;
	private Token		   			keyIndexTk;
	private VariableName 	   		keyIndexVn;
	private VariableDeclaration []	key;
	/**
	 * Holds the token number of TRANSACTION, FIRST, LAST or KEY, or 0 when the statement names
	 * none of them.
	 */
	private int						type=0;
	private int						op=0;
	private Expression				withLength;
	/**
	 * Key length passed to the generated start call when there is no LENGTH clause; it is set only
	 * when the key name is not a declared key and is resolved through its record, otherwise it
	 * stays 0.
	 */
	private int                 	varKeySize;
	private LikeFlags				whileLike;
	private VariableName		  	whileRegexVar;
	private Token					whileRegexTok;

public Start(Token tk, Block parent_,
		Pcc pc_, TokenManager tm, Errors error_)
		throws GeneralErrorException,EndOfProgramException {

	super(tk,parent_,pc_,tm,error_);

	Token tk1=tm.getToken();

	// START TRANSACTION names no file, so sel and invKey stay null and getCode takes its
	// transaction branch.
	if(tk1.getToknum()==TRANSACTION) {
		type=TRANSACTION;
		return;
	}

	if (tk1.getToknum()!=USERNAME)
		throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,keyWord,tk1.getWord(),error);

	sel=pc.getSelect(tk1.getWord());
	if (sel==null)
		throw new GeneralErrorException(E_MISSING_SELECT,S_S_ERROR,keyWord,tk1.getWord(),error);

	// Sort files cannot be positioned, so START on one is rejected.
	if (sel.isSort())
		throw new GeneralErrorException(E_INVALID_OP_SORT,S_S_ERROR,keyWord,tk1.getWord(),error);	
	// Anything other than FIRST, LAST or KEY is pushed back, and type stays 0.
	if ((tk1=tm.getToken()).getToknum()!=FIRST && tk1.getToknum()!=LAST && tk1.getToknum()!=KEY) {
		tm.ungetToken();
	} else {
		type=tk1.getToknum();
		if(type==KEY){
			// XML files take a data name and an optional INDEX, given as a variable or an integer
			// literal, and return at once. They skip LENGTH, WHILE, INVALID KEY and END-START
			// parsing, so invKey stays null.
			if(sel.isXml()){

				Token tk2 = tm.getToken();
				if(tk2.getToknum()==IS) tk2 = tm.getToken();
				if(tk2.getToknum()==USERNAME){
					tm.ungetToken();
					keyName = VariableName.get (tm,error,pc);
				} else {
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,keyWord,tk2.getWord(),error);
				}

				if((tk2=tm.getToken()).getToknum()==INDEX){
					tk2 = tm.getToken();
					if(tk2.getToknum()==IS) tk2 = tm.getToken();
					if(tk2.getToknum()==USERNAME){
						tm.ungetToken();
						keyIndexVn = VariableName.get(tm,error,pc);
					} else if (Token.isIntLit(tk2)){
						keyIndexTk = tk2;
					} else {
						throw new GeneralErrorException(E_INT_VALUE_EXPECTED,S_S_ERROR,keyWord,tk2.getWord(),error);						
					}
				} else {
					tm.ungetToken();
				}
				return;
			
			} else {
				relationalOperator();
	
				Token tk2;
				if ((tk2=tm.getToken()).getToknum()!=USERNAME)
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,keyWord,tk2.getWord(),error);
	
				tm.ungetToken();
				keyName=VariableName.get(tm,error);
				// For a relative file the relative key is always used, whatever name follows the
				// operator.
				if (sel.organization==RELATIVE)
					key=new VariableDeclaration [] {sel.relativeKey.getVarDecl()};
				else {				
					key=sel.getKeyByName(keyName.getName());
					if (key==null) {
						// The name is not a declared key, so it must be a field of a record of
						// this same file; the key is then looked up by that field's offset. If no
						// file descriptor owns the record, key stays null and the next test
						// rejects it.
						keyName.check(pc);
						varKeySize=keyName.getVarDecl().getPhisicLen();
						FileDescriptor fd=pc.getFdByRecord(keyName.getVarDecl().getGrandPa());
						if(fd!=null) {
							if(fd.sel==sel && fd.getVirtualParent().isChild(keyName.getName()))
								key=sel.getKeyByOffset(keyName.getVarDecl().getOffset());
							else
								throw new GeneralErrorException(E_INVALID_KEY,S_S_ERROR,keyWord,tk2.getWord(),error);
						}
						if(key==null)
							throw new GeneralErrorException(E_INVALID_KEY,S_S_ERROR,keyWord,tk2.getWord(),error);
					}
				}
			}
		}
	}

	// Optional [WITH] LENGTH or SIZE clause; WITH on its own must be followed by LENGTH or SIZE.
	if ((tk1=tm.getToken()).getToknum()!=WITH && !tk1.isLength() && tk1.getToknum()!=SIZE) {
		tm.ungetToken();
	} else {
		if(tk1.getToknum()==WITH) {
			tk1=tm.getToken();
		}

		if(!tk1.isLength() && tk1.getToknum()!=SIZE)
			throw new ExpectedFoundException(tk1,error,"LENGTH");

		int[] decimals = {0};
		// The expression reports through decimals[0], and any nonzero value there is rejected. A
		// non-numeric expression is rejected as well.
		withLength = new Expression(decimals,tk,parent_,pc_,tm,error_);
		if(!withLength.isNumeric())
			throw new GeneralErrorException(E_NUM_EXPR_EXPECTED,S_S_ERROR,tk,tk.getWord(),error);

		if(decimals[0]!=0)
			throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS,S_S_ERROR,tk,tk.getWord(),error);
	}

	Token tk2=tm.getToken();
	// WHILE is matched by its text rather than its token number and is then retagged as a generic
	// keyword; it is allowed only on indexed files. KEY, IS and NOT before LIKE are each optional
	// and are skipped.
	if("WHILE".equals(tk2.getWord())){
		if(sel.organization!=INDEXED)
			throw new ClauseClashException(tk2,error,"WHILE");

		tk2.setToknum(GENERIC_KEYWORD);

		if((tk2=tm.getToken()).getToknum()==KEY)
			tk2 = tm.getToken();

		if(tk2.getToknum()==IS)
			tk2 = tm.getToken();

		if(tk2.getToknum()==NOT)
			tk2 = tm.getToken();

		if(tk2.getToknum()!=LIKE)
			throw new ExpectedFoundException(tk2,error,"LIKE");


		// LikeFlags reads its own modifiers; the pattern after them must be a variable or a string
		// literal.
		whileLike = new LikeFlags(tm,error,pc);

		if((tk2=tm.getToken()).getToknum()==USERNAME){
			tm.ungetToken();
			whileRegexVar = VariableName.get(tm,error,pc);
		} else if(tk2.getToknum()==STR_LITERAL){
			whileRegexTok=tk2;
		} else {
			throw new UnexpectedTokenException(tk2,error);
		}
	} else {
		tm.ungetToken();
	}

	// InvalidKey reads any INVALID KEY phrases; if END-START follows, the statement is marked as
	// explicitly ended.
	invKey=new InvalidKey(keyWord,sel,parent,this,pc,tm,error);

	if ((tk2= tm.getToken()).getToknum()!=END_START) {
		tm.ungetToken();
	return;
	}

	endStmt=true;

}



/**
 * Reads the operator after KEY into op. NOT flips the base operator, and a trailing EQUAL then
 * toggles strictness. For example, NOT LESS THAN OR EQUAL first gives OP_GE, which the equal
 * toggles to OP_GT. GREATER THAN OR EQUAL TO gives OP_GT, toggled to OP_GE, and TO is consumed.
 */
void relationalOperator () throws GeneralErrorException,EndOfProgramException {
	boolean 	not=false;
	Token tk=tm.getToken();
	if (tk.getToknum()==IS)
		tk=tm.getToken();
	if (tk.getToknum()==FIRST) {
		op=OP_FIRST;
		return;
	}
	if(tk.getToknum()==LAST){
		op=OP_LAST;
		return;
	}

	if (tk.getToknum()==NOT) {
		not=true;
		tk=tm.getToken();
	}
	switch (tk.getToknum()) {
		case 60:
		case 62:
		case EXCEEDS:
		case GREATER:
		case LESS:
			// Token 60 joins LESS on the less-than side; every other case in this group is treated
			// as greater-than.
			if (tk.getToknum()==LESS || tk.getToknum()==60)
				if (not)
					op=OP_GE;
				else
					op=OP_LT;
			else if (not)
				op=OP_LE;
			else
				op=OP_GT;

			Token tk1;
			if ((tk1=tm.getToken()).getToknum()==THAN)
				tk1=tm.getToken();
			if (tk1.getToknum()==OR)
				tk1=tm.getToken();
			// No equality follows, so the token is pushed back unless it is THAN, which is
			// consumed.
			if (tk1.getToknum()!=EQUAL && tk1.getToknum()!=61 && tk1.getToknum()!=EQUALS){
				if(tk1.getToknum()!=THAN)
					tm.ungetToken();
				return;
			}
			// a trailing equality operator toggles between strict and non-strict comparison
			switch (op) {
				case OP_GT :
					op=OP_GE;
					break;
				case OP_GE :
					op=OP_GT;
					break;
				case OP_LT :
					op=OP_LE;
					break;
				case OP_LE :
					op=OP_LT;
					break;
			}

			if ((tk1=tm.getToken()).getToknum()!=TO)
				tm.ungetToken();

			return;
		case 61:
		case EQUAL:
		case EQUALS:
			// NOT EQUAL is not accepted and raises a clause clash.
			if (not)
				throw new ClauseClashException(tk,error,"NOT");
			op=OP_EQ;
			if ((tk1=tm.getToken()).getToknum()!=TO)
				tm.ungetToken();
		return;
	}

	throw new UnexpectedTokenException(tk,error);
}

/**
 * Only a literal pattern can be checked here; a variable pattern is not checked.
 */
public void check() throws GeneralErrorException {
	if(whileLike!=null && whileRegexTok!=null)
		whileLike.check(whileRegexTok);
}

/**
 * Writes the statement inside a try block as one of three things: an XML start call, a transaction
 * begin that returns early, or a start call with key array, mode and length. Every case except the
 * transaction is followed by file status, invalid key and declarative code.
 */
public String
getCode() {

	StringBuffer sb=new StringBuffer();
	sb.append(parent.getIndent());
	getCodeDebug(sb);

	sb.append("try {").append(eol).append(parent.getIndent());
	if(sel!=null && sel.isXml()){
		sb.append(sel.getName()).append(".startXml(");
		if(keyName != null) sb.append(keyName.getCode());
		else sb.append("null");
		sb.append(",");
		if(keyIndexTk!=null) sb.append(tm.getCodeLiteral(keyIndexTk)).append(".toint()");
		else if(keyIndexVn!=null) sb.append(keyIndexVn.getCode()).append(".toint()");
		else sb.append("1");
		
		sb.append(");");
	} else {
	  if (type == TRANSACTION) {
	    sb.append("Factory.beginTrans();");
	    sb.append(eol);
	    Use.putDeclTransaction(sb, pc, parent.getIndent());
		   getCodeDebugEnd(sb);
	    return sb.toString();
	  } else {
		if(invKey!=null) sb.append(invKey.getCodeBefore());	
		sb.append(sel.getName());				
		sb.append(".start(");		
		if (type == KEY) {
			// A KEY clause with no operator recorded is treated as equality.
			if (op == 0) {
				op = OP_EQ;
			}
			if (key == null) {
				if (sel.organization == INDEXED)
				{ 
					key = sel.getPrimaryKey();
				}
				else if (sel.organization == RELATIVE)
				{
					key = new VariableDeclaration[] { sel.relativeKey
							.getVarDecl() };
				}
			}
			
			if (key != null) {
				sb.append("new CobolVar[] {");
				// The loop writes key[0] before testing the bound, so key must hold at least one
				// element; the fields are joined with commas.
				for (int i = 0;; i++) {
					sb.append(VariableName.getPrefix(pc, key[i]) + key[i].getUnivoqueName());
					if (i >= key.length - 1) {
						break;
					}
					sb.append(",");
				}
				sb.append("}");
			} else
				sb.append("null");
		} else {
			// Without KEY, key is filled here from the file's primary or relative key, so getKey
			// returns null for such statements until getCode has run.
			if (sel.organization == INDEXED)
			{
				key = sel.getPrimaryKey();
			}
			else if (sel.organization == RELATIVE)
			{
				key = new VariableDeclaration[] { sel.relativeKey
						.getVarDecl() };
			}
			if (key != null) {
				sb.append("new CobolVar[] {");
				for (int i = 0;; i++) {
					sb.append(VariableName.getPrefix(pc, key[i]) + key[i].getUnivoqueName());
					if (i >= key.length - 1) {
						break;
					}
					sb.append(",");
				}
				sb.append("}");
			} else
				sb.append("null");
		}
		
		sb.append(",");
		if(type == FIRST)
		{
			sb.append("CobolFile.START_FIRST");
		}
		else if(type == LAST)
		{
			sb.append("CobolFile.START_LAST");
		}
		else
		{
			// FIRST and LAST taken from type win over op. An op of 0 (no KEY clause) and OP_GE
			// both fall to the default, START_GTEQ.
			switch(op)
			{
			case OP_FIRST:
				sb.append("CobolFile.START_FIRST");
				break;
			case OP_LAST:
				sb.append("CobolFile.START_LAST");
				break;
			case OP_EQ:
				sb.append("CobolFile.START_EQUAL");
				break;
			default:
				sb.append("CobolFile.START_GTEQ");
				break;
			case OP_LE:
				sb.append("CobolFile.START_LTEQ");
				break;
			case OP_GT:
				sb.append("CobolFile.START_GREAT");
				break;
			case OP_LT:
				sb.append("CobolFile.START_LESS");
				break;
			}
		}
		

		sb.append(",");
		// The length argument is the LENGTH expression as an int, or else varKeySize, which is 0
		// unless the key was resolved through its record.
		if (withLength!=null){
			sb.append(withLength.getCode());
			sb.append(".intValue())");
		}
		else {
			sb.append(varKeySize);
			sb.append(")");
		}
		sb.append(";");
		
		// The WHILE LIKE call repeats the same key fields, followed by the pattern and then the
		// flag code.
		if(whileLike!=null && key!=null){
		    sb.append(eol);
		    sb.append(parent.getIndent());
		    sb.append(sel.getName());
		    sb.append(".like(new CobolVar[] {");
			for (int i = 0;; i++) 
			{
				sb.append(VariableName.getPrefix(pc, key[i]) + key[i].getUnivoqueName());
				if (i >= key.length - 1) {
					break;
				}
				sb.append(",");
			}
			sb.append("},");
		    if(whileRegexVar!=null)
		    	sb.append(whileRegexVar.getCode());
		    else
		    	sb.append(getCodeLiteral(whileRegexTok));
		    sb.append(",");
		    sb.append(whileLike.getCode());
		    sb.append(");");
		}
	  }		
	}
	Use.putFileStatus(sb,pc,sel,parent.getIndent());
	if(invKey!=null) sb.append(invKey.getCode());
	// True when the file has its own declarative or when any of the four general I/O declaratives
	// exists.
	boolean declaredIO =
	    pc.getDeclarative(sel) != null ||
	    pc.declInput != null || pc.declOutput != null ||
	    pc.declIO != null || pc.declExtend != null;
		
	Use.putDeclaratives(sb,pc,sel,parent.getIndent(),declaredIO);	
	sb.append(eol);

   getCodeDebugEnd(sb);
	return sb.toString();
}

public int getType() {
	return type;
}

public int getOp(){
	return op;
}

public Expression getWithLength () {
	return withLength;
}

public VariableDeclaration[] getKey(){
	return key;
}

public InvalidKey getInvalidKey (){
	return invKey;
}

public Select getSelect(){
	return sel;
}
public int getVarKeySize(){
    return varKeySize;
}

/**
 * Same test as the general part of declaredIO in getCode, without the per-file declarative.
 */
public boolean hasGlobalDecl() {
    return (pc.declInput != null || pc.declOutput != null ||
            pc.declIO != null || pc.declExtend != null);
}

}
