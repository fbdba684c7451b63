/*
 * Parses one COBOL INITIALIZE statement and generates the Java source that performs it at runtime.
 * The constructor reads the receiving items and the optional FILLER, WITH SIZE, category TO VALUE,
 * REPLACING ... BY and TO DEFAULT clauses from the token stream into fields. getCode reads those
 * fields and picks a strategy for each receiver. It emits setSize calls for WITH SIZE and a single
 * runtime initialize call when pc.optionMS is set. Otherwise it walks the declaration tree
 * recursively, emitting for loops for OCCURS items and a move or default initialization for each
 * elementary item. Parsing happens entirely in the constructor, so getCode only reads state the
 * constructor set.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IDataSection;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Vector;

/**
 * Verb for the INITIALIZE statement; the CobolToken and ErrorsNumbers interfaces supply the token
 * numbers and error codes used unqualified below.
 */
public class Initialize extends Verb implements CobolToken,ErrorsNumbers {
	/*
	 * TOKEN CATEGORIES
	 */
	public static final Integer T_ALPHABETIC          = 1;
	/**
	 * Category codes used as valueCats members and repCats keys and returned by varDeclToCategory;
	 * the switches in getCode match on the literal values 1 to 6, so these numbers must not
	 * change.
	 */
	public static final Integer T_ALPHANUMERIC        = 2;
	public static final Integer T_ALPHANUMERIC_EDITED = 3;
	public static final Integer T_NUMERIC             = 4;
	public static final Integer T_NUMERIC_EDITED      = 5;
	public static final Integer T_BOOLEAN             = 6;
	/*
	 * DESTINATION LIST
	 */
	private VariableNameList destList = new VariableNameList();
	/**
	 * Set by FILLER or WITH FILLER; it lets the recursive generator visit FILLER items and is
	 * passed as the last argument of the runtime initialize call.
	 */
	private boolean withFiller;
	/*
	 * WITH SIZE CASE
	 */
	private Token anyLengthSizeTk;
	/**
	 * Together with anyLengthSizeTk this holds the WITH SIZE operand, and at most one of them is
	 * set; either being non-null switches getCode to getCodeWithSize.
	 */
	private VariableName anyLengthSizeVn;
	/*
	 * COBOLVAR DEFAULT INITIALIZATION CASE
	 */
	private boolean toDefault;
	/*
	 * COBOLVAR TO VALUE INITIALIZATION CASE
	 */
	private java.util.Set<Integer> valueCats = new LinkedHashSet<Integer>();
	/**
	 * True for ALL TO VALUE; the parser sets either this or valueCats, never both, because ALL
	 * skips the category loop.
	 */
	private boolean allToValue;
	/*
	 * COBOLVAR INITIALIZATION CASE FOR SPECIAL REPRESENTATIONS  
	 */
	private Map<Integer,Object> repCats = new LinkedHashMap<Integer,Object>();

	/**
	 * Reads the whole statement in a fixed order: one or more receivers, then FILLER or SIZE, then
	 * ALL or a category list with VALUE, then REPLACING, then DEFAULT. The token after the
	 * statement is pushed back for the caller.
	 */
	public Initialize(Token t,Block parent,Pcc pc,TokenManager tm,
					  Errors errors) throws GeneralErrorException, EndOfProgramException
	{
		super(t,parent,pc,tm,errors);
		Token tk = tm.getToken();
		// Checks are enabled only when the -dx option is absent; the flag is passed on to
		// setUsedAll for each receiver.
		boolean do_check = pc.getOption("-dx")==null;
		int destCount = 0;
		//10009: user-defined word
		while (tk.getToknum() == USERNAME) {
			// The username is pushed back so VariableName.get can parse the full reference
			// starting from its first word.
			tm.ungetToken();
			VariableName vn =VariableName.get(tm,
					error,
					pc,
					new GetVarOpts(this,1,
								   true));
			//dynamic check will be do at runtime
			vn.getVarDecl().setUsedAll(true,do_check);
			// A receiver whose declaration contains a RENAMES entry is rejected as an illegal
			// receiver.
			if (vn.getVarDecl().containsRenames()) {
				throw new GeneralErrorException(E_ILLEGAL_RECEIVER,S_S_ERROR,
					tk,tk.getWord(),error);
			}
			destList.addItem(vn);
			tk = tm.getToken();
			destCount++;
		}
		// The loop ends on the first token that is not a username, so at least one receiver must
		// precede any keyword.
		if (destCount == 0) 
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,S_S_ERROR,
					tk,tk.getWord(),error);
		// SIZE and WITH SIZE return straight after withSize, so no other clause is parsed with a
		// size clause; WITH must be followed by FILLER or SIZE.
		switch (tk.getToknum()) {
		case FILLER:
			withFiller = true;
			tk = tm.getToken();
			break;
		case SIZE:
			withSize();
			return; 
		case WITH:
			Token endTk = tm.getToken();
			switch (endTk.getToknum()) {
			case FILLER:
				withFiller = true;
				tk = tm.getToken();
				break;
			case SIZE:
				withSize();
				return;
			default:
				throw new ExpectedFoundException(endTk,error,"'FILLER'");
			}
		}
		// Each receiver's declaration is marked so later phases know it was initialized including
		// FILLER items.
		if (withFiller) {
			VariableName curVar = destList.getFirst();
			while (curVar != null) {
				curVar.getVarDecl().setInitializedWithFiller();
				curVar = destList.getNext();
			}
		}
		// Without ALL, categories are collected until the first token that is not one; BOOLEAN has
		// no keyword and arrives as a username whose word is BOOLEAN. Duplicates collapse in the
		// set.
		if (tk.getToknum() != ALL) {
			// The label lets the USERNAME and default cases leave the loop, because a plain break
			// would only exit the switch.
			out:
			for (;;) {
				switch (tk.getToknum()) {
				case ALPHABETIC:
					valueCats.add(T_ALPHABETIC);
					break;
				case ALPHANUMERIC:
					valueCats.add(T_ALPHANUMERIC);
					break;
				case ALPHANUMERIC_EDITED:
					valueCats.add(T_ALPHANUMERIC_EDITED);
					break;
				case NUMERIC:
					valueCats.add(T_NUMERIC);
					break;
				case NUMERIC_EDITED:
					valueCats.add(T_NUMERIC_EDITED);
					break;
				case USERNAME:
					if ("BOOLEAN".equals(tk.getWord())) {
						valueCats.add(T_BOOLEAN);
					}
					else {
						break out;
					}
					break;
				default:
					break out;
				}
				tk = tm.getToken();
			}
		}
		else {
			allToValue = true;
		}
		// A category list, or ALL, must be followed by VALUE, optionally preceded by TO.
		if (!valueCats.isEmpty() || allToValue) {
			// After ALL the next token has not been read yet, while after a category list tk
			// already holds the first non-category token. For example, NUMERIC ALPHABETIC TO VALUE
			// gives valueCats {4, 1}, consumes TO and VALUE, and reads the next token.
			Token endTk = allToValue ? tm.getToken() : tk;
			if (endTk.getToknum() == TO) {
				endTk = tm.getToken();
				if (endTk.getToknum() != VALUE) {
					throw new ExpectedFoundException(endTk,error,
						"'VALUE'");
				}
			}
			else {
				if (endTk.getToknum() != VALUE) {
					throw new ExpectedFoundException(endTk,error,
						"'VALUE'");
				}
			}
			tk = tm.getToken();
		}
		// A token that matches no case here falls through unchanged to the check below, which
		// still accepts DEFAULT, TO DEFAULT or THEN DEFAULT.
		switch (tk.getToknum()) {
		case TO:
			Token endTk = tm.getToken();
			if (endTk.getToknum() != DEFAULT) {
				throw new ExpectedFoundException(endTk,error,
					"'DEFAULT'");
			}
			tk = tm.getToken();
			toDefault = true;
			break;
		// initializeRepr returns the first token after the replacing pairs, so a following THEN
		// DEFAULT is picked up by the second check.
		case REPLACING:
			tk = initializeRepr(tm.getToken());
			break;
		case THEN:
			endTk = tm.getToken();
			if (endTk.getToknum() == REPLACING) {
				tk = initializeRepr(tm.getToken());
				break;
			}
			else if (endTk.getToknum() == TO) {
				endTk = tm.getToken();
				if (endTk.getToknum() != DEFAULT) {
					throw new ExpectedFoundException(endTk,error,
						"'DEFAULT'");
				}
				toDefault = true;
				tk = tm.getToken();
				break;
			}
			else if (endTk.getToknum() == DEFAULT) {
				toDefault = true;
				tk = tm.getToken();
				break;
			}
			else {
				throw new UnexpectedTokenException(endTk,error);
			}
		case DEFAULT:
			toDefault = true;
			tk = tm.getToken();
			break;
		}
		// Each branch that set toDefault above has already read one token past DEFAULT, and that
		// token belongs to the next statement.
		if (toDefault) {
			tm.ungetToken();
		}
		else {
			// In this block a matched DEFAULT is the last token consumed, so only the default case
			// pushes back its lookahead.
			switch (tk.getToknum()) {
			case DEFAULT:
				toDefault = true;
				break;
			case THEN:
				Token endTk = tm.getToken();
				if (endTk.getToknum() == TO) {
					endTk = tm.getToken();
					if (endTk.getToknum() != DEFAULT) {
						throw new ExpectedFoundException(endTk,error,
							"'DEFAULT'");
					}
					toDefault = true;
					break;
				}
				else if (endTk.getToknum() == DEFAULT) {
					toDefault = true;
					break;
				}
				else {
					throw new UnexpectedTokenException(endTk,error);
				}
			case TO:
				endTk = tm.getToken();
				if (endTk.getToknum() != DEFAULT) {
					throw new ExpectedFoundException(endTk,error,
						"'DEFAULT'");
				}
				toDefault = true;
				break;
			default:
				tm.ungetToken();
			}
		}
	} 

	/**
	 * Requires every receiver to be an ANY LENGTH item, then reads the size. A null string literal
	 * is turned into zero, and an integer literal or an integer variable is accepted.
	 */
	private void withSize() throws GeneralErrorException, EndOfProgramException {
		VariableName var = destList.getFirst();
		while (var != null) {
			if (var.getVarDecl().isAnyLength() == false) {
				throw new GeneralErrorException(E_ANY_LENGTH_VAR_EXPECTED,S_S_ERROR,
					var.getNameToken(),
					var.getName(),
					error);
			}
			var = destList.getNext();
		}
		Token tk = tm.getToken();
		switch (tk.getToknum()) {
		case STR_LITERAL:
			// Only a null string literal is accepted; any other string literal falls through into
			// the float case and reports an integer value expected.
			if (tk.isNull()) {
				tk.setZero();
				anyLengthSizeTk = tk;
				break;
			}//no break
		case FLT_LITERAL:
			throw new GeneralErrorException(E_INT_VALUE_EXPECTED,S_S_ERROR,
				tk,tk.getWord(),error);
		case INT_LITERAL:
			anyLengthSizeTk = tk;
			break;
		case USERNAME:
			tm.ungetToken();
			// The username is pushed back so the full reference is parsed; a non-integer variable
			// is rejected.
			anyLengthSizeVn = VariableName.get(tm,error,pc);
			if (!anyLengthSizeVn.isInteger()) {
				throw new GeneralErrorException(E_INTEGER_VAR_EXPECTED,S_S_ERROR,
					anyLengthSizeVn.getNameToken(),anyLengthSizeVn.getName(),error);
			}
			break;
		default:
			throw new UnexpectedTokenException(tk,error);
		}
	}

	/**
	 * Reads pairs of the form category [DATA] BY value into repCats, in order. The first token
	 * must be a category, and a category may appear once. Returns the first token that is not a
	 * category. For example, NUMERIC BY 0 ALPHABETIC BY 'X' THEN gives keys 4 and 1 and returns
	 * THEN.
	 */
	private Token initializeRepr(Token tk) 
		throws GeneralErrorException, EndOfProgramException 
	{
		int reprCount = 0;
		Integer cat;
		while (true) {
			switch (tk.getToknum()) {
			case ALPHABETIC:
				cat = T_ALPHABETIC;
				if (repCats.containsKey(cat)) {
					throw new GeneralErrorException(E_CLASS_ALREADY_SPECIFIED,S_S_ERROR,
						tk,tk.getWord(),error);
				}
				break;
			case ALPHANUMERIC:
				cat = T_ALPHANUMERIC;
				if (repCats.containsKey(cat)) {
					throw new GeneralErrorException(E_CLASS_ALREADY_SPECIFIED,S_S_ERROR,
						tk,tk.getWord(),error);
				}
				break;
			case ALPHANUMERIC_EDITED:
				cat = T_ALPHANUMERIC_EDITED;
				if (repCats.containsKey(cat)) {
					throw new GeneralErrorException(E_CLASS_ALREADY_SPECIFIED,S_S_ERROR,
						tk,tk.getWord(),error);
				}
				break;
			case NUMERIC:
				cat = T_NUMERIC;
				if (repCats.containsKey(cat)) {
					throw new GeneralErrorException(E_CLASS_ALREADY_SPECIFIED,S_S_ERROR,
						tk,tk.getWord(),error);
				}
				break;
			case NUMERIC_EDITED:
				cat = T_NUMERIC_EDITED;
				if (repCats.containsKey(cat)) {
					throw new GeneralErrorException(E_CLASS_ALREADY_SPECIFIED,S_S_ERROR,
						tk,tk.getWord(),error);
				}
				break;
			default:
				if (reprCount == 0)
					throw new UnexpectedTokenException(tk,error);
				else
					return tk;
			}
			Token byTk = tm.getToken();
			if (byTk.getToknum() == DATA) {
				byTk = tm.getToken();
			}
			if (byTk.getToknum() != BY) 
				throw new ExpectedFoundException(byTk,error,"'BY'");
			Token valueTk = tm.getToken();
			switch (valueTk.getToknum()) {
			// A float literal is rejected for non-numeric categories and otherwise falls through
			// to be stored like the other literals.
			case FLT_LITERAL:
				if (illegalInitialize(tk.getToknum(),valueTk.getToknum())) {
					throw new GeneralErrorException(E_ILLEGAL_RECEIVER,S_S_ERROR,
						tk,tk.getWord(),error);	
				}
			case STR_LITERAL:
			case INT_LITERAL:
				repCats.put(cat,valueTk);
				break;
			case USERNAME:
				tm.ungetToken();
				VariableName vn = VariableName.get(tm,error,pc);
				// The check uses the category token number and the source declaration, not the
				// source value.
				if (illegalInitialize(tk.getToknum(),vn.getVarDecl())) {
					throw new GeneralErrorException(E_ILLEGAL_RECEIVER,S_S_ERROR,
						tk,tk.getWord(),error);	
				}
				repCats.put(cat,vn);
				break;
			default:
					throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,S_S_ERROR,
						valueTk,valueTk.getWord(),error);
			}
			tk = tm.getToken();
			reprCount++;
		}
	}

	public void check() throws GeneralErrorException {
		
	} //check

	/**
	 * True when a numeric, non-integer, non-edited source goes into a non-numeric category, or
	 * when a non-numeric edited source goes into a numeric category. cat is a token number.
	 */
	private boolean illegalInitialize(int cat,
									  VariableDeclaration vd)
	{
		if (vd.isNumeric() &&
			!vd.isInteger() &&
			!vd.isEdited() &&
			!isNumeric(cat)) 
		{
			return true;
		}
		else if (!vd.isNumeric() &&
				 vd.isEdited() &&
				 isNumeric(cat)) 
		{
			return true;
		}
		else
			return false;
	}

	/**
	 * True only for a float literal replacing a non-numeric category.
	 */
	private boolean illegalInitialize(int cat,int tknum) {
		if (!isNumeric(cat) &&
			tknum == FLT_LITERAL) 
		{
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Compares token numbers, not the T_ codes, so callers pass tk.getToknum().
	 */
	private boolean isNumeric(int tknum) {
		if (tknum == NUMERIC ||
			tknum == NUMERIC_EDITED) 
		{
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * The debug prologue and epilogue wrap the body, and the size path replaces all other
	 * initialization.
	 */
	public String getCode() {
		StringBuffer buf = new StringBuffer();
		buf.append(parent.getIndent());
		getCodeDebug(buf);
		if (anyLengthSizeTk != null || anyLengthSizeVn != null){
			getCodeWithSize(buf);
		}
		else {
			getCode(buf);
		}
		buf.append(eol);
		getCodeDebugEnd(buf);
		return buf.toString();
	}

	/**
	 * Emits one setSize call per receiver, each cast to IPicAnyLength. Receivers after the first
	 * go on a new indented line. A variable size is converted with toint(), so a size of 10 for
	 * two receivers gives two setSize(10) statements.
	 */
	private void getCodeWithSize(StringBuffer buf) {
		VariableName curVar = destList.getFirst();
		boolean first = true;
		while (curVar != null) {
			if (first){
				first = false;
			}
			else {
				buf.append(eol);
				buf.append(parent.getIndent());
			}
			buf.append("((com.veltera.rts.IPicAnyLength) ");
			buf.append(curVar.getCode());
			buf.append(").setSize(");
			if (anyLengthSizeTk != null)
				buf.append(anyLengthSizeTk.getCode());
			else {
				buf.append(anyLengthSizeVn.getCode());
				buf.append(".toint()");
			}
			buf.append(");");
			curVar = destList.getNext();
		}
	}

	private void getCode(StringBuffer buf) {
		Enumeration destEnum = destList.elements();
		while (destEnum.hasMoreElements()) {
			VariableName curVar = (VariableName)destEnum.nextElement();
			VariableDeclaration varDecl = curVar.getVarDecl();
			// An empty array means the receiver is treated as elementary by the paths below.
			VariableDeclaration children[] = getValidChildren(varDecl);
			//dynamic and no subscript variables initialized in code dyn dependency
			//(not valid only for variables with values)
			if (varDecl.isInDynamic() && 
				!curVar.hasSubValue() &&
				children.length > 0) 
			{
				// A dynamic group receiver without subscript values is delegated entirely to its
				// runtime initialize with no clause arguments.
				buf.append(curVar.getCode());
				buf.append(".initialize(null,null,false);");
				buf.append(eol);
			}
			else {
				// With subscript values, only an ALPHANUMERIC replacing value is moved in.
				// Otherwise setSpace is emitted when TO DEFAULT was given, or when there is no
				// VALUE and no REPLACING clause, because && binds tighter than ||. Any other
				// combination emits nothing for this receiver.
				if (curVar.hasSubValue()) {
					//write subscripts values in alphanumeric representation
					//if there are no all value
					Object toValue;
					if ((toValue = repCats.get(T_ALPHANUMERIC)) != null) {
						//alphanumeric representation
						if (toValue instanceof Token) {
							buf.append(getCodeLiteral((Token)toValue));
						}
						else {
							buf.append(
								((VariableName)toValue).getCode());
						}
						buf.append(".moveTo(");
						buf.append(curVar.getCode());
						buf.append(");");
						buf.append(eol);
					}
					else {
						//move space case (es. Alfanum occurs 20 all 'a')
						if (toDefault ||
							(allToValue ||
							!valueCats.isEmpty()) == false &&
							repCats.isEmpty()) 
						{
							buf.append(curVar.getCode());
							buf.append(".setSpace();");
							buf.append(eol);
						}
					}
				}
				else if (pc.optionMS) {
					//use the initialize method from the runtime
					buf.append(curVar.getCode());
					// Builds two parallel argument lists, one entry per clause: ALL_TO_VALUE or
					// each value category with a null value, then each replacing category with its
					// value, then TO_DEFAULT. Each block adds a separator only when a later block
					// follows.
					StringBuffer catBuf = new StringBuffer();
					StringBuffer varBuf = new StringBuffer();
					if (allToValue) {
						catBuf.append("CobolVar.ALL_TO_VALUE");
						varBuf.append("null");
						if (!repCats.isEmpty() || toDefault) {
							catBuf.append(", ");
							varBuf.append(", ");
						}
						
					}
					else if (!valueCats.isEmpty()) {
						Iterator<Integer> iter = valueCats.iterator();
						while (iter.hasNext()) {
							Integer cat = iter.next();
							switch (cat) {
							case 1: //T_ALPHABETIC
								catBuf.append("CobolVar.ALPHABETIC");
								break;
							case 2: //T_ALPHANUMERIC
								catBuf.append("CobolVar.ALPHANUMERIC");
								break;
							case 3: //T_ALPHANUMERIC_EDITED
								catBuf.append("CobolVar.ALPHANUMERIC_EDITED");
								break;
							case 4: //T_NUMERIC
								catBuf.append("CobolVar.NUMERIC");
								break;
							case 5: //T_NUMERIC_EDITED
								catBuf.append("CobolVar.NUMERIC_EDITED");
								break;
							case 6: //T_BOOLEAN
								catBuf.append("CobolVar.BOOLEAN");
								break;
							}
							varBuf.append("null");
							
							if (iter.hasNext()) {
								catBuf.append(", ");
								varBuf.append(", ");
							}
						}						
						if (!repCats.isEmpty() || toDefault) {
							catBuf.append(", ");
							varBuf.append(", ");
						}
					}
					// For example, ALPHABETIC TO VALUE REPLACING NUMERIC BY 0 THEN DEFAULT yields
					// categories ALPHABETIC, NUMERIC, TO_DEFAULT and values null, the code for 0,
					// null.
					if (!repCats.isEmpty()) {
						Iterator<Integer> iter = repCats.keySet().iterator();
						while (iter.hasNext()) {
							Integer cat = iter.next();
							switch (cat) {
							case 1: //T_ALPHABETIC
								catBuf.append("CobolVar.ALPHABETIC");
								break;
							case 2: //T_ALPHANUMERIC
								catBuf.append("CobolVar.ALPHANUMERIC");
								break;
							case 3: //T_ALPHANUMERIC_EDITED
								catBuf.append("CobolVar.ALPHANUMERIC_EDITED");
								break;
							case 4: //T_NUMERIC
								catBuf.append("CobolVar.NUMERIC");
								break;
							case 5: //T_NUMERIC_EDITED
								catBuf.append("CobolVar.NUMERIC_EDITED");
								break;
							case 6: //T_BOOLEAN
								catBuf.append("CobolVar.BOOLEAN");
								break;
							}
							Object toValue = repCats.get(cat);
							if (toValue instanceof Token) {
								varBuf.append(getCodeLiteral((Token)toValue));
							}
							else {
								varBuf.append(
									((VariableName)toValue).getCode());
							}
							if (iter.hasNext()) {
								catBuf.append(", ");
								varBuf.append(", ");
							}
						}
						
						if (toDefault) {
							catBuf.append(", ");
							varBuf.append(", ");
						}
					}
					if (toDefault) {
						catBuf.append("CobolVar.TO_DEFAULT");
						varBuf.append("null");
					}
					buf.append(".initialize(");
					// With no clauses the call has no arguments, unless FILLER was given, which
					// passes null, null, true.
					if (catBuf.length() > 0) {
						buf.append(eol).append(parent.getIndent()).append("   ");
						buf.append("new int[] { ");
						buf.append(catBuf);
						buf.append(" },");
						buf.append(eol).append(parent.getIndent()).append("   ");
						buf.append("new CobolVar[] { ");
						buf.append(varBuf);
						buf.append(" },");
						buf.append(eol).append(parent.getIndent()).append("   ");
						buf.append(withFiller);
					}
					else if (withFiller) {
						buf.append("null, null, true");
					}
					buf.append(");");
					buf.append(eol);
				}
				else {
					//here var with not subscripts
					ArrayList<String> indexesVar = new ArrayList<String>();
					// The receiver's subscripts are evaluated once into a local array with a
					// unique name, and the generated child code reads them as arrIdx[pos]. With a
					// variable offset each subscript is made zero-based by subtracting 1; for A(I,
					// 3) the indexes become initIdx$N[0] and initIdx$N[1].
					if (curVar.hasIndexes()) {
						String arrIdx = "initIdx$"+getUniqueId();
						buf.append("int[] ");
						buf.append(arrIdx);
						buf.append(" = new int[] { ");
						Enumeration indexEnum = curVar.getIndexes().elements();
						int pos = 0;
						while (indexEnum.hasMoreElements()) {
							if (varDecl.hasVariableOffset()) 
								buf.append("(");
							buf.append(((Subscript)indexEnum.
								nextElement()).getCode());
							if (varDecl.hasVariableOffset()) 
								buf.append("-1)");
							indexesVar.add(arrIdx+"["+pos+"]");
							if (indexEnum.hasMoreElements()) 
								buf.append(", ");
							pos++;
						}
						buf.append("};");
						buf.append(eol);
						buf.append(parent.getIndent());
						// Without a variable offset the declaration is first positioned with atNC
						// on the whole subscript array.
						if (!varDecl.hasVariableOffset()) {
							getUnivoqueName(varDecl,buf);
							buf.append(".atNC(");
							buf.append(arrIdx);
							buf.append(");");
							buf.append(eol);
							buf.append(parent.getIndent());
						}
					}
					// Children start at level 0. Indentation goes only before non-first pieces
					// that produced code, because empty pieces return "".
					if (children.length == 0) {
						getInitCode(varDecl,buf,indexesVar);
					}
					else {
						for (int i = 0;i < children.length;i++) {
							String code = getCode(children[i],0,indexesVar);
							if (code.length() > 0) {
								if (i > 0)
									buf.append(parent.getIndent());
								buf.append(code);
							}
						}
					}

				}
			}
			// Indents the next receiver, since each generated block ends with a line break.
			if (destEnum.hasMoreElements())
				buf.append(parent.getIndent());
		}
	} //getCode

	/**
	 * Recursive generator for one declaration. Dynamic items get dynInitialize. REDEFINES items,
	 * items above level 49 and childless FILLER items without WITH FILLER produce nothing. An
	 * OCCURS item gets a for loop whose variable is added to the index list for its descendants.
	 * Returns "" when no code was produced, so callers can skip indentation.
	 */
	private String getCode(VariableDeclaration varDecl,int level,
						   ArrayList<String> indexesVar) 
	{
		StringBuffer buf = new StringBuffer();
		String tabs = "";
		boolean codeGenerated = false;
		// Each level adds three spaces of indentation.
		for (int i = 0;i < level;i++) 
			tabs = tabs + "   ";
		buf.append(tabs);
		if (varDecl.isDynamic()) {
			codeGenerated = true;
			getDynVarCode(varDecl,buf,indexesVar);
		}
		else {
			// A FILLER group that has children is still visited; only its descendants decide
			// whether code appears.
			VariableDeclaration[] children = getValidChildren(varDecl);
			if (varDecl.redefines == null &&
				varDecl.getLevel() <= 49 &&
				(children.length > 0 || 
				 withFiller ||
				 !varDecl.isFiller())) 
			{
				if (varDecl.getOccurs() > 0) {
					//variable with subscript
					String idxVar = "i"+level;
					// Loop variables are named by level, so nested OCCURS get distinct names such
					// as i0 and i1. Variable-offset items loop 0..n-1 and others 1..n; for OCCURS
					// 5 the loop is i0=1 to i0<=5.
					buf.append(tabs);
					buf.append("for(int ");
					buf.append(idxVar);
					if (varDecl.hasVariableOffset()) {
						buf.append("=0;");
						buf.append(idxVar);
						buf.append("<");
					}
					else {
						buf.append("=1;");
						buf.append(idxVar);
						buf.append("<=");
					}
					buf.append(varDecl.getOccurs());
					buf.append(";");
					buf.append(idxVar);
					buf.append("++) {");
					buf.append(eol);
					// A copy is made so the loop variable does not leak into the sibling calls
					// that share indexesVar.
					ArrayList<String> indexes = new ArrayList<String>();
					indexes.addAll(indexesVar);
					indexes.add(idxVar);
					if (children.length == 0) {
						buf.append(parent.getIndent());
						for (int j = 0;j < (level+1);j++) 
							buf.append("   ");
						codeGenerated |= getInitCode(varDecl,buf,indexes);
					}
					else {
						for (int i = 0;i < children.length;i++) {
							String code = getCode(children[i],level+1,indexes);
							codeGenerated |= code.length() > 0;
							buf.append(code);
						}
					}
					// The closing brace is emitted even when the body produced nothing, but the
					// whole text is dropped at the end in that case.
					buf.append(parent.getIndent());
					for (int j = 0;j < (level-1);j++) 
						buf.append("   ");
					buf.append("}");
					buf.append(eol);
				}
				else {
					if (children.length == 0) {
						codeGenerated |= getInitCode(
							varDecl,buf,indexesVar);
					}
					else {
						for (int i = 0;i < children.length;i++) {
							String code = getCode(children[i],level+1,
								indexesVar);
							codeGenerated |= code.length() > 0;
							buf.append(code);
						}
					}
				}
			}
		}
		return codeGenerated ? buf.toString() : "";
	} //getCode

	/**
	 * Keeps only children whose level is 49 or less, dropping entries such as 66 and 88 levels,
	 * which are never initialized.
	 */
	private VariableDeclaration[] getValidChildren(VariableDeclaration varDecl) {
		Vector<VariableDeclaration> childrenVect = 
			new Vector<VariableDeclaration>();
		Enumeration enumChildren = varDecl.getChildren().elements();
		while (enumChildren.hasMoreElements()) {
			VariableDeclaration curChild = 
				(VariableDeclaration)enumChildren.nextElement();
			if (curChild.level <= 49) {
				childrenVect.addElement(curChild);
			}
		}
		VariableDeclaration children[] = 
			new VariableDeclaration[childrenVect.size()];
		childrenVect.toArray(children);
		return children;
	}

	/**
	 * Chooses the source for one elementary item by precedence. First comes the item's own VALUE
	 * when ALL or its category was selected, then the REPLACING value for its category, then
	 * default initialization. Returns false when clauses were given but none applies to the item.
	 */
	private boolean getInitCode(VariableDeclaration varDecl,
							    StringBuffer buf,
								ArrayList<String> indexes) 
	{
		boolean codeGenerated = true;
		Integer cat = varDeclToCategory(varDecl);
		// For a NUMERIC item with a VALUE clause, NUMERIC TO VALUE emits the literal's moveTo into
		// the item; if the item had no VALUE, a REPLACING NUMERIC value would be used instead.
		if ((allToValue || valueCats.contains(cat)) &&
			varDecl.value != null) 
		{
			buf.append(getCodeLiteral(varDecl.value));
			buf.append(".moveTo(");
			getVarCode(varDecl,buf,true,indexes);
			buf.append(");");
			buf.append(eol);
		}
		else {
			Object toValue;
			if ((toValue = repCats.get(cat)) != null) {
				//repesntation initialization
				if (toValue instanceof Token) {
					buf.append(getCodeLiteral((Token)toValue));
				}
				else {
					buf.append(((VariableName)toValue).getCode());
				}
				buf.append(".moveTo(");
				getVarCode(varDecl,buf,true,indexes);
				buf.append(");");
				buf.append(eol);
			}
			else {
				//no values for variable
				if (toDefault) {
					// TO DEFAULT applies to every item no other clause covered.
					getDefaultInitializeCode(varDecl,buf,indexes);
				}
				else {
					// Without any clause the item is default-initialized; with unrelated clauses
					// it is left unchanged.
					if (allToValue || 
						!valueCats.isEmpty() || 
						!repCats.isEmpty()) 
					{
						codeGenerated = false;
					}
					else {
						getDefaultInitializeCode(varDecl,buf,indexes);	
					}
				}
			}
		}
		return codeGenerated;
	}

	/**
	 * Emits the default initialization for one item. A variable offset uses offsNC with an
	 * OffsetHelper. One index uses atDefaultInitialize(i), several use an int array, and none uses
	 * defaultInitialize(). For example, indexes initIdx$N[0] and i1 give atDefaultInitialize(new
	 * int[] {initIdx$N[0],i1}).
	 */
	private void getDefaultInitializeCode(VariableDeclaration varDecl,
							  			  StringBuffer buf,
										  ArrayList<String> indexes) 
	{
		getUnivoqueName(varDecl,buf);
		if (varDecl.hasVariableOffset()) {
			String indexesStr[] = new String[indexes.size()];
			indexes.toArray(indexesStr);
			OffsetHelper oh = new OffsetHelper(varDecl,indexesStr);
			buf.append(".offsNC("+oh+")");
			buf.append(".defaultInitialize();");
		}
		else {
			if (indexes.size() > 0) {
				if (indexes.size() > 1) {
					buf.append(".atDefaultInitialize(new int[] {");
					buf.append(indexes.get(0));
					for (int i = 1;i < indexes.size();i++) {
						buf.append ("," + indexes.get(i));
					}
					buf.append("});");
				}
				else {
					buf.append(".atDefaultInitialize(");
					buf.append(indexes.get(0));
					buf.append(");");
				}
			}
			else {
				buf.append(".defaultInitialize();");
			}
		}
		buf.append(eol);
	} //getDefaultInitializeCode

	/**
	 * Emits an access to the item, prefixed by a cast when it is indexed or has a variable offset.
	 * The cast is PicNumEdit for numeric edited items, NumericVar for other numeric items, PicN
	 * for national items and PicX otherwise.
	 */
	private void getVarCode(VariableDeclaration varDecl,
							StringBuffer buf,boolean castRequired,
						    ArrayList<String> indexes) 
	{
		if ((indexes.size() > 0 ||
			 varDecl.hasVariableOffset()) &&
			castRequired) 
		{
			buf.append("(");
			if (varDecl.isNumeric()) {
				if (varDecl.isEdited()) {
					buf.append("PicNumEdit");
				}
				else {
					buf.append("NumericVar");
				}
			}
			else if (varDecl.isNational()) {
				buf.append("PicN");
			}
			else {
				buf.append("PicX");
			}
			buf.append(")");
		}
		getUnivoqueName(varDecl,buf);
		if (varDecl.hasVariableOffset()) {
			String indexesStr[] = new String[indexes.size()];
			indexes.toArray(indexesStr);
			OffsetHelper oh = new OffsetHelper(varDecl,indexesStr);
			buf.append(".offsNC("+oh+")");
		}
		else {
			if (indexes.size() > 0) {
				buf.append(".atNC(new int[] {");
				buf.append(indexes.get(0));
				for (int i = 1;i < indexes.size();i++){
					buf.append(","+ indexes.get(i));
				}
				buf.append("})");
			}
		}
	} //getVarCode

	/**
	 * Qualifies the item's Java name by where it is stored. The prefix applies only when the
	 * declaration's class is exactly VariableDeclaration; subclasses get the bare name.
	 */
	private void getUnivoqueName(VariableDeclaration varDecl,StringBuffer buf) {
		if (varDecl.getClass() == VariableDeclaration.class) {
			//variabili della data division
			IDataSection section = varDecl.getParentSection();
			// Thread-local and local storage fields are reached through their storage objects,
			// except under optionMS, where the bare name is used.
			if (section instanceof ThreadLocalStorageSection ||
				(section instanceof FileDescriptor &&
			     ((FileDescriptor)section).threadLocal)) 
			{
				if (!pc.optionMS) {
					buf.append("$my_thloc_stg$.");
				}
			}
			else if (section instanceof LocalStorageSection) {
				if (!pc.optionMS) {
					buf.append("$my_loc_stg$.");
				}
			}
			else {
				// Items of a method are reached through this. Items of a class are reached through
				// the root's full class name, with this. added outside the factory.
				if (varDecl.pc instanceof CobolMethod) {
					buf.append("this.");
				}
				else if (varDecl.pc instanceof CobolClass) {
					//factory e method
					Pcc root = pc.getRoot();
					buf.append(root.getFullClassName()+".");
					if (!pc.isFactory()) {
						buf.append("this.");
					}
				}
			}
		}
		buf.append(varDecl.getUnivoqueName());
	} //getUnivoqueName

	/**
	 * Emits dynInitialize with the current loop and subscript indexes as an int array, or null at
	 * top level.
	 */
	private void getDynVarCode(VariableDeclaration varDecl,
							   StringBuffer buf,
							   ArrayList<String> indexes) 
	{
		getUnivoqueName(varDecl,buf);
		buf.append(".dynInitialize(");
		if (indexes.size() > 0) {
			buf.append("new int[] {");
			buf.append(indexes.get(0));
			for (int i = 1;i < indexes.size();i++){
				buf.append(","+ indexes.get(i));
			}
			buf.append("}");
		}
		else {
			buf.append("null");
		}
		buf.append(");");
		buf.append(eol);
	} //getDynVarCode

	/**
	 * Maps a declaration to a T_ category in a fixed order: numeric first, then edited, then
	 * alphabetic, then PIC 1 as boolean, else alphanumeric. An edited non-numeric item is
	 * therefore ALPHANUMERIC_EDITED even if it is also alphabetic.
	 */
	private Integer varDeclToCategory(VariableDeclaration varDecl) {
		if (varDecl.isNumeric()) {
			if (varDecl.isEdited) {
				return T_NUMERIC_EDITED;
			}
			else {
				return T_NUMERIC;
			}
		}
		else {
			if (varDecl.isEdited) {
				return T_ALPHANUMERIC_EDITED;
			}
			else {
				if (varDecl.isAlphabetic()) {
					return T_ALPHABETIC;
				}
				else {
					if (varDecl.isPic1()) 
						return T_BOOLEAN;
					else
						return T_ALPHANUMERIC;
				}
			}
		}
	} //varDeclToCategory

}
