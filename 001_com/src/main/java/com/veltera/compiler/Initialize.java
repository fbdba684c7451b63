/*
 * Parses an INITIALIZE-style statement from the token stream and later emits Java source that
 * resets each listed variable. The constructor reads the target names and then the optional FILLER
 * or size clause, the value categories, the replacing pairs and the default clause, storing the
 * outcome in fields; withSize and initializeRepr are helpers it calls for two of those branches.
 * getCode later reads only those fields: a size clause yields setSize calls, otherwise each target
 * gets a runtime initialize call, a moveTo or setSpace, or an inline walk of its declaration tree
 * through getCode(decl, ...), getInitCode and getDefaultInitializeCode. defaultInitialize, set at
 * the end of the constructor, lets that walk collapse whole subtrees into setSpace calls.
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

public class Initialize extends Verb implements CobolToken,ErrorsNumbers {
		
	/**
	 * Category codes used as keys in valueCats and repCats; the MS branch of getCode switches on
	 * the literal values 1 to 6, so any renumbering must be mirrored there.
	 */
	public static final Integer T_ALPHABETIC = 1;
	public static final Integer T_ALPHANUMERIC = 2;
	public static final Integer T_ALPHANUMERIC_EDITED = 3;
	public static final Integer T_NUMERIC = 4;
	public static final Integer T_NUMERIC_EDITED = 5;
	public static final Integer T_BOOLEAN = 6;

	/**
	 * Targets in source order; both code generators iterate over this list.
	 */
	private VariableNameList destList = new VariableNameList();
	private boolean withFiller;
	/**
	 * Set only by withSize, and only one of this and anyLengthSizeVn is ever set; either being
	 * non-null makes getCode emit setSize calls instead of initialization.
	 */
	private Token anyLengthSizeTk;
	private VariableName anyLengthSizeVn;
	private boolean toDefault;
	/**
	 * Categories named before VALUE; the linked set keeps source order and drops repeats, so the
	 * MS output lists each category once.
	 */
	private java.util.Set<Integer> valueCats = new LinkedHashSet<Integer>();
	private boolean allToValue;
	/**
	 * Maps a category to its replacement, which is either a literal Token or a VariableName;
	 * insertion order fixes the order of the MS output arrays.
	 */
	private Map<Integer, Object> repCats = new LinkedHashMap<Integer, Object>();
	/**
	 * True only when no all-to-value, category or replacing clause was given.
	 */
	private boolean defaultInitialize;

	public Initialize(Token currenttoken, Block parent, Pcc pc, 
			TokenManager tm, Errors error) 
			throws GeneralErrorException, EndOfProgramException{
		super(currenttoken, parent, pc, tm, error);
		Token tk = tm.getToken();
		// The presence of the -dx option is passed negated to setUsedAll for every target.
		boolean compatibleInit = pc.getOption("-dx") != null;
		int itemCount = 0;
		// Each target starts with a token of kind 10009, which is pushed back so VariableName.get
		// can parse the full reference; the first token of any other kind ends the list and stays
		// in tk for the clause parsing below.
		while(tk.getToknum() == 10009){
			tm.ungetToken();
			VariableName var = VariableName.get(tm, error, pc, 
					new GetVarOpts(this,1,true) );
			var.getVarDecl().setUsedAll(true, !compatibleInit);
			if(var.getVarDecl().containsRenames()){
				throw new GeneralErrorException(59,4,
						tk, tk.getWord(), error);
			}
			destList.addItem(var);
			tk = tm.getToken();
			itemCount++;
		}
		// A statement with no target fails here, reporting the token found in place of a name.
		if(itemCount == 0){
			throw new GeneralErrorException(17,4,
					tk, tk.getWord(), error);
		}
		// Kind 487 sets withFiller, 729 hands the rest to withSize and ends parsing, and 814 must
		// be followed by one of those two.
		switch(tk.getToknum()){
		case 487:
			withFiller = true;
			tk = tm.getToken();
			break;
		case 729:
			withSize();
			return;
		case 814:
			tk = tm.getToken();
			if(tk.getToknum() == 487){
				withFiller = true;
				tk = tm.getToken();
			} else if(tk.getToknum() == 729){
				withSize();
				return;
			} else {
				throw new ExpectedFoundException(tk, error, "'FILLER'");
			}
			break;
		default:
			break;
		}
		if(withFiller){
			for(VariableName var = destList.getFirst(); 
				var != null; 
				var = destList.getNext()){
				var.getVarDecl().setInitializedWithFiller();
			} //for
		}
		// A 262 token means every category takes its value; otherwise category tokens are
		// collected until a non-category, and a 10009 token counts only when its word is BOOLEAN.
		if(tk.getToknum() != 262){
			categories:
			while(true){
				switch(tk.getToknum()){
				case 266:
					valueCats.add(T_ALPHABETIC);
					break;
				case 269:
					valueCats.add(T_ALPHANUMERIC);
					break;
				case 270:
					valueCats.add(T_ALPHANUMERIC_EDITED);
					break;
				case 604:
					valueCats.add(T_NUMERIC);
					break;
				case 605:
					valueCats.add(T_NUMERIC_EDITED);
					break;
				case 10009:
					if("BOOLEAN".equals(tk.getWord())){
						valueCats.add(T_BOOLEAN);
						break;
					}
					break categories;
				default:
					break categories;
				}
				//avanti col prossimo
				tk = tm.getToken();
			} //while
		} else {
			allToValue = true;
		}
		// With the all form tk still holds the 262 token, so the next token is fetched first,
		// while the category loop already left it in tk; either way an optional 774 may precede
		// the required VALUE.
		if(valueCats.isEmpty() == false || allToValue){
			Token nextTk = allToValue ? tm.getToken() : tk;
			if(nextTk.getToknum() == 774){
				nextTk = tm.getToken();
				if(nextTk.getToknum() != 804){
					throw new ExpectedFoundException(nextTk, error, "'VALUE'");
				}
			} else if(nextTk.getToknum() != 804){
				throw new ExpectedFoundException(nextTk, error, "'VALUE'");
			}
			tk = tm.getToken();
		}
		// First pass over the tail accepts DEFAULT alone, a replacing list (684, optionally after
		// 763), or DEFAULT after 763 or 774; after DEFAULT one extra token is read so tk always
		// holds lookahead.
		switch(tk.getToknum()){
		case 397:
			toDefault = true;
			tk = tm.getToken();
			break;
		case 684:
			// initializeRepr returns the first token after the last pair, which becomes the
			// lookahead.
			tk = initializeRepr(tm.getToken());
			break;
		case 763:
			tk = tm.getToken();
			if(tk.getToknum() == 684){
				tk = initializeRepr(tm.getToken());
				break;
			} else if(tk.getToknum() == 774){
				tk = tm.getToken();
				if(tk.getToknum() != 397){
					throw new ExpectedFoundException(tk, error, "'DEFAULT'");
				}
				toDefault = true;
			} else if(tk.getToknum() == 397){
				toDefault = true;
			} else {
				throw new UnexpectedTokenException(tk, error);
			}
			tk = tm.getToken();
			break;
		case 774:
			tk = tm.getToken();
			if(tk.getToknum() != 397){
				throw new ExpectedFoundException(tk, error, "'DEFAULT'");
			}
			toDefault = true;
			tk = tm.getToken();
			break;
		default:
			break;
		}
		// Second pass lets a DEFAULT clause follow a replacing list; on any path that leaves a
		// lookahead token beyond the statement it is pushed back, whereas a bare 397 here is the
		// statement's own last token and is not pushed back.
		if(toDefault == false){
			switch(tk.getToknum()){
			case 397:
				toDefault = true;
				break;
			case 763:
				tk = tm.getToken();
				if(tk.getToknum() == 774){
					tk = tm.getToken();
					if(tk.getToknum() != 397){
						throw new ExpectedFoundException(tk, error, "'DEFAULT'");
					}
					toDefault = true;
				} else if(tk.getToknum() == 397){
					toDefault = true;
				} else {
					throw new UnexpectedTokenException(tk, error);
				}
				break;
			case 774:
				tk = tm.getToken();
				if(tk.getToknum() != 397){
					throw new ExpectedFoundException(tk, error, "'DEFAULT'");
				}
				toDefault = true;
				break;
			default:
				//comunque il prossimo lo devo lasciare
				tm.ungetToken();
			}
		} else {
			//mi sono portato avanti col prossimo
			tm.ungetToken();
		}
		//devo indicare che ho uno standard default initialize
		//che potrebbe essere ottimizzabile ad un setSpace
		defaultInitialize = (allToValue || valueCats.isEmpty() == false
				|| repCats.isEmpty() == false) == false;
	} //Initialize
	
	/**
	 * Every target must be an any-length declaration (error 256 otherwise); the size is then a
	 * 10002 token, a 10001 token that is null and is turned into zero, or an integer variable
	 * (error 46 otherwise). A non-null 10001 or a 10017 token reaches error 22, and any other kind
	 * is unexpected.
	 */
	private void withSize() throws GeneralErrorException, EndOfProgramException{
		for(VariableName var = destList.getFirst(); 
			var != null; 
			var = destList.getNext()){
			if(var.getVarDecl().isAnyLength() == false){
				throw new GeneralErrorException(256, 4, 
						var.getNameToken(), var.getName(), error);
			}
		}
		Token tk = tm.getToken();
		switch(tk.getToknum()){
		case 10001:
			if(tk.isNull()){
				tk.setZero();
				anyLengthSizeTk = tk;
				return;
			}
			break;
		case 10002:
			anyLengthSizeTk = tk;
			return;
		case 10009:
			tm.ungetToken();
			anyLengthSizeVn = VariableName.get(tm, error, pc);
			if(anyLengthSizeVn.isInteger() == false){
				throw new GeneralErrorException(46, 4, 
					anyLengthSizeVn.getNameToken(), anyLengthSizeVn.getName(), error);
			}
			return;
		case 10017:
			break;
		default:
			throw new UnexpectedTokenException(tk, error);
		}
		throw new GeneralErrorException(22, 4,
				tk, tk.getWord(), error);
	} //withSize
	
	/**
	 * Reads category BY replacement pairs starting at prevTk into repCats and returns the first
	 * token that is not a category; the first token must be a category, so an empty list fails.
	 */
	private Token initializeRepr(Token prevTk) 
			throws GeneralErrorException, EndOfProgramException{
		Token tk = prevTk;
		Token nextTk;
		int itemCount = 0;
		while(true){
			Integer cat;
			switch(tk.getToknum()){
			case 266:
				// cat is assigned inside the condition; a second pair for the same category, e.g.
				// two pairs both on 604, raises error 63.
				if(repCats.containsKey(cat = T_ALPHABETIC)){
					throw new GeneralErrorException(63, 4,
							tk, tk.getWord(), error);
				}
				break;
			case 269:
				if(repCats.containsKey(cat = T_ALPHANUMERIC)){
					throw new GeneralErrorException(63, 4,
							tk, tk.getWord(), error);
				}
				break;
			case 270:
				if(repCats.containsKey(cat = T_ALPHANUMERIC_EDITED)){
					throw new GeneralErrorException(63, 4,
							tk, tk.getWord(), error);
				}
				break;
			case 604:
				if(repCats.containsKey(cat = T_NUMERIC)){
					throw new GeneralErrorException(63, 4,
							tk, tk.getWord(), error);
				}
				break;
			case 605:
				if(repCats.containsKey(cat = T_NUMERIC_EDITED)){
					throw new GeneralErrorException(63, 4,
							tk, tk.getWord(), error);
				}
				break;
			default:
				if(itemCount == 0){
					throw new UnexpectedTokenException(tk, error);
				}
				return tk;
			}
			nextTk = tm.getToken();
			// An optional 388 token may sit between the category and BY.
			if(nextTk.getToknum() == 388){
				nextTk = tm.getToken();
			}
			if(nextTk.getToknum() != 312){
				throw new ExpectedFoundException(nextTk, error, "'BY'");
			}
			nextTk = tm.getToken();
			switch(nextTk.getToknum()){
			// A 10017 replacement is rejected unless the category is 604 or 605; accepted ones
			// fall through and are stored like 10001 and 10002 tokens.
			case 10017:
				if(illegalInitialize(tk.getToknum(), nextTk.getToknum())){
					throw new GeneralErrorException(59,4,
							tk, tk.getWord(), error);
				}
			case 10001:
			case 10002:
				repCats.put(cat, nextTk);
				break;
			// A named replacement is parsed in full after pushing its first token back, then
			// checked against its declaration.
			case 10009:
				tm.ungetToken();
				VariableName var = VariableName.get(tm, error, pc);
				if(illegalInitialize(tk.getToknum(), var.getVarDecl())){
					throw new GeneralErrorException(59,4,
							tk, tk.getWord(), error);
				}
				repCats.put(cat, var);
				break;
			default:
				throw new GeneralErrorException(17,4,
						nextTk, nextTk.getWord(), error);
			}
			tk = tm.getToken();
			itemCount++;
		} //while
	}//initializeRepr

	@Override
	public void check() throws GeneralErrorException {
	} //check
	
	/**
	 * True when a non-integer, non-edited numeric item replaces a non-numeric category, or a
	 * non-numeric edited item replaces a numeric one; an integer numeric item is accepted for any
	 * category.
	 */
	private boolean illegalInitialize(int category, VariableDeclaration var){
		return ((var.isNumeric() && var.isInteger() == false 
					&& var.isEdited() == false)
				&& isNumeric(category) == false)
				|| (var.isNumeric() == false && var.isEdited()
					&& isNumeric(category));
	}//illegalInitialize
	
	private boolean illegalInitialize(int category, int cat){
		return isNumeric(category) == false && cat == 10017;
	}

	private boolean isNumeric(int category){
		return category == 604 
			|| category == 605;
	}

	/**
	 * The indent is written once here, so the helpers add indentation only before their second and
	 * later lines.
	 */
	@Override
	public String getCode() {
		StringBuffer res = new StringBuffer();
		res.append(parent.getIndent());
		getCodeDebug(res);
		if(anyLengthSizeTk != null || anyLengthSizeVn != null){
			getCodeWithSize(res);
		} else {
			getCode(res);
		}
		res.append(eol);
		getCodeDebugEnd(res);
		return res.toString();
	}//getCode
	
	/**
	 * One cast-and-setSize statement per target; e.g. two targets with a literal size 10 give two
	 * lines ending in setSize(10);, and a variable size is converted with toint().
	 */
	private void getCodeWithSize(StringBuffer res){
		boolean first = true;
		for(VariableName var = destList.getFirst(); 
			var != null; 
			var = destList.getNext()){
			if(first){
				first = false;
			} else {
				res.append(eol);
				res.append(parent.getIndent());
			}
			res.append("((com.veltera.rts.IPicAnyLength) ");
			res.append(var.getCode());
			res.append(").");
			res.append("setSize(");
			if(anyLengthSizeTk != null){
				res.append(anyLengthSizeTk.getCode());
			} else {
				res.append(anyLengthSizeVn.getCode());
				res.append(".toint()");
			}
			res.append(");");
		} //for

	}//getCodeWithSize
	
	private void getCode(StringBuffer res){
		for(Enumeration<VariableName> e = destList.elements(); e.hasMoreElements();){
			VariableName var = e.nextElement();
			VariableDeclaration varDecl = var.getVarDecl();
			VariableDeclaration[] vChildren = getValidChildren(varDecl);
			// Targets in a dynamic area that have children and no sub-value delegate to the
			// runtime initialize(null,null,false), which ignores every clause.
			if(varDecl.isInDynamic() && var.hasSubValue() == false && vChildren.length > 0){
				res.append(var.getCode());
				res.append(".initialize(null,null,false);");
				res.append(eol);
			} else if(var.hasSubValue()){
				Object repl = repCats.get(T_ALPHANUMERIC);
				if(repl != null){
					if(repl instanceof Token){
						res.append(getCodeLiteral((Token) repl));
					} else {
						res.append(((VariableName)repl).getCode());
					}
					res.append(".moveTo(");
					res.append(var.getCode());
					res.append(");");
					res.append(eol);
				} else if(toDefault 
						|| (allToValue == false && valueCats.isEmpty()
							&& repCats.isEmpty())){
					//non hai specificato nulla
					res.append(var.getCode());
					res.append(".setSpace();");
					res.append(eol);
				}
			} else if(pc.optionMS) {
				res.append(var.getCode());
				StringBuffer categ = new StringBuffer();
				StringBuffer vals = new StringBuffer();
				if(allToValue){
					categ.append("CobolVar.ALL_TO_VALUE");
					vals.append("null");
					if(repCats.isEmpty() == false || toDefault){
						categ.append(", ");
						vals.append(", ");
					}
				} else if(valueCats.isEmpty() == false){
					for(Iterator<Integer> i = valueCats.iterator(); i.hasNext();){
						Integer type = i.next();
						switch(type){
						case 1: categ.append("CobolVar.ALPHABETIC"); break;
						case 2: categ.append("CobolVar.ALPHANUMERIC"); break;
						case 3: categ.append("CobolVar.ALPHANUMERIC_EDITED"); break;
 						case 4: categ.append("CobolVar.NUMERIC"); break;
						case 5: categ.append("CobolVar.NUMERIC_EDITED"); break;
						case 6: categ.append("CobolVar.BOOLEAN"); break;
						}
						vals.append("null");
						if(i.hasNext()){
							categ.append(", ");
							vals.append(", ");
						}
					}
					if(repCats.isEmpty() == false || toDefault){
						categ.append(", ");
						vals.append(", ");
					}
				}
				if(repCats.isEmpty() == false){
					for(Iterator<Integer> i = repCats.keySet().iterator(); i.hasNext();){
						Integer type = i.next();
						switch(type){
						case 1: categ.append("CobolVar.ALPHABETIC"); break;
						case 2: categ.append("CobolVar.ALPHANUMERIC"); break;
						case 3: categ.append("CobolVar.ALPHANUMERIC_EDITED"); break;
 						case 4: categ.append("CobolVar.NUMERIC"); break;
						case 5: categ.append("CobolVar.NUMERIC_EDITED"); break;
						case 6: categ.append("CobolVar.BOOLEAN"); break;
						}
						Object repl = repCats.get(type);
						if(repl instanceof Token){
							vals.append(getCodeLiteral((Token) repl));
						} else {
							vals.append(((VariableName)repl).getCode());
						}
						if(i.hasNext()){
							categ.append(", ");
							vals.append(", ");
						}
					}
					if(toDefault){
						categ.append(", ");
						vals.append(", ");
					}
				}
				if(toDefault){
					categ.append("CobolVar.TO_DEFAULT");
					vals.append("null");
				}
				res.append(".initialize(");
				// With no clause the call is initialize() or, with FILLER, initialize(null, null,
				// true).
				if(categ.length() > 0){
					res.append(eol);
					res.append(parent.getIndent());
					res.append("   ");
					res.append("new int[] { ");
					res.append(categ);
					res.append(" },");
					
					res.append(eol);
					res.append(parent.getIndent());
					res.append("   ");
					res.append("new CobolVar[] { ");
					res.append(vals);
					res.append(" },");
					
					res.append(eol);
					res.append(parent.getIndent());
					res.append("   ");
					res.append(withFiller);
				} else if(withFiller){
					res.append("null, null, true");
				}
				res.append(");");
				res.append(eol);
			} else {
				ArrayList<String> vars = new ArrayList<String>();
				// Subscripts go into a local int array with a unique name, and each element is
				// recorded in vars as name[idx] so the nested code addresses the same occurrence;
				// with a variable offset each subscript is reduced by one, matching the zero-based
				// loops in getCode(decl, ...).
				if(var.hasIndexes()){
					String name = "initIdx$"+getUniqueId();
					res.append("int[] ");
					res.append(name);
					res.append(" = new int[] { ");
					{
						int idx = 0;
						Enumeration<Subscript> e0 = var.getIndexes().elements();
						while(e0.hasMoreElements()){
							if(varDecl.hasVariableOffset()){
								res.append("(");
							}
							res.append(e0.nextElement().getCode());
							if(varDecl.hasVariableOffset()){
								res.append("-1)");
							}
							vars.add(name + "[" + idx + "]");
							if(e0.hasMoreElements()){
								res.append(", ");
							}
							idx++;
						}//while
					}					
					res.append("};");
					res.append(eol);
					res.append(parent.getIndent());
					if(varDecl.hasVariableOffset() == false){
						getUnivoqueName(varDecl, res);
						res.append(".atNC(");
						res.append(name);
						res.append(");");
						res.append(eol);
						res.append(parent.getIndent());
					}
				}
				// An elementary target is handled directly; for a group each child that yields
				// code is appended, the first without indent because the caller already wrote it.
				if(vChildren.length == 0){
					getInitCode(varDecl, res, vars);
				} else {
					for(int i=0; i < vChildren.length; i++){
						String code = getCode(vChildren[i], 0, vars);
						if(code.length() > 0){
							if(i > 0){
								res.append(parent.getIndent());
							}
							res.append(code);
						}
					}
				}
			}
			if(e.hasMoreElements()){
				res.append(parent.getIndent());
			}
		} //for
	}//getCode
	
	/**
	 * True only if the declaration and every valid descendant pass canBeOptimized0.
	 */
	private boolean canBeOptimized(VariableDeclaration decl, boolean insideNat){
		if(canBeOptimized0(decl, insideNat) == false){
			return false;
		} else {
			VariableDeclaration[] vChildren = getValidChildren(decl);
			for(int i=0; i<vChildren.length; i++){
				if(canBeOptimized(vChildren[i], insideNat) == false){
					return false;
				}
			}
			return true;
		}
	}
	/**
	 * An item qualifies for setSpace only if it is not numeric, PIC 1, PIC G, any-length or
	 * dynamic, its national flag equals insideNat (the XOR is false), and it is not a filler
	 * unless FILLER was given; e.g. a national item under a non-national group fails.
	 */
	private boolean canBeOptimized0(VariableDeclaration decl, boolean insideNat){
		return decl.isNumeric() == false 
				&& decl.isPic1() == false
				&& decl.isAnyLength() == false
				&& decl.isDynamic() == false
				&& (insideNat ^ decl.isNational()) == false
				&& decl.isPicG() == false
				&& (withFiller || decl.isFiller() == false);
	} //canBeOptimized0
	
	/**
	 * Returns the code for one declaration subtree, or an empty string when nothing printable was
	 * produced so callers can drop it; deep sets the indent and names the loop variable, so nested
	 * OCCURS levels get distinct names i0, i1 and so on.
	 */
	private String getCode(VariableDeclaration decl, int deep, ArrayList<String> vars){
		StringBuffer res = new StringBuffer();
		String indent = "";
		boolean printable = false;
		for(int i=0; i < deep; i++){
			indent += "   ";
		}
		res.append(indent);
		if(decl.isDynamic()){
			printable = true;
			getDynVarCode(decl, res, vars);
		} else {
			VariableDeclaration[] vChildren = getValidChildren(decl);
			// Redefining items, levels above 49 and childless fillers without FILLER produce
			// nothing.
			if(decl.redefines == null
					&& decl.getLevel() <= 49
					&& (vChildren.length > 0 || withFiller || decl.isFiller() == false)){
				boolean insideNat = decl.isGroupUsageNational();
				//controllo se posso solo settare gli spazi
				boolean optimize = defaultInitialize 
					&& canBeOptimized0(decl, insideNat) ;
				// The whole subtree must qualify, not only this declaration, before it is
				// collapsed into one call.
				if(optimize){
					for(int i=0; i<vChildren.length; i++){
						if(canBeOptimized(vChildren[i], insideNat) == false){
							optimize = false;
							break;
						}
					}
				}
				// Loops run 0 to below the count with a variable offset and 1 to the count
				// otherwise; e.g. OCCURS 5 at deep 1 gives for(int i1=1;i1<=5;i1++) {. The loop
				// variable is added to a copy of vars so siblings keep the outer list.
				if(decl.getOccurs() > 0){
					String var = "i"+deep;
					res.append(indent);
					res.append("for(int ");
					res.append(var);
					if(decl.hasVariableOffset()){
						res.append("=0;");
						res.append(var);
						res.append("<");
					} else {
						res.append("=1;");
						res.append(var);
						res.append("<=");
					}
					res.append(decl.getOccurs());
					res.append(";");
					res.append(var);
					res.append("++) {");
					res.append(eol);
					ArrayList<String> newVars = new ArrayList<String>();
					newVars.addAll(vars);
					newVars.add(var);
					if(optimize){
						getDefaultInitializeCode(decl, res, newVars, true, insideNat);
						printable = true;
					} else if(vChildren.length == 0){
						res.append(parent.getIndent());
						for(int i=0; i < deep+1; i++){
							res.append("   ");
						}
						printable |= getInitCode(decl, res, newVars);
					} else {
						for(int i=0; i < vChildren.length; i++){
							String code = getCode(vChildren[i], deep + 1, newVars);
							printable |= code.length() > 0;
							res.append(code);
						}
					}
					res.append(parent.getIndent());
					for(int i=0; i < deep-1; i++){
						res.append("   ");
					}
					res.append("}");
					res.append(eol);
				} else if(optimize){
					getDefaultInitializeCode(decl, res, vars, true, insideNat);
					printable = true;
				} else if(vChildren.length != 0 && optimize == false){
					for(int i=0; i < vChildren.length; i++){
						String code = getCode(vChildren[i], deep + 1, vars);
						printable |= code.length() > 0;
						res.append(code);
					}
				} else {
					printable |= getInitCode(decl, res, vars);	
				}
			}
		}
		return printable ? res.toString() : "";
	}

	/**
	 * Keeps children of level 49 or below, in their original order.
	 */
	private VariableDeclaration[] getValidChildren(VariableDeclaration decl){
		Vector<VariableDeclaration> c = new Vector<VariableDeclaration>();
		VariableDeclaration x;
		for(Enumeration<VariableDeclaration> e = decl.getChildren().elements(); 
				e.hasMoreElements();){
			if((x = e.nextElement()).level <= 49){
				c.addElement(x);
			}
		}
		VariableDeclaration[] vDecls = new VariableDeclaration[c.size()];
		c.toArray(vDecls);
		return vDecls;
	}//getValidChildren
	
	/**
	 * Precedence: the item's own VALUE when its category was requested (or all) and a value
	 * exists, then a replacement for its category, then a default initialization when DEFAULT or
	 * no clause was given. Otherwise nothing is written and false is returned, e.g. an
	 * alphanumeric item when only NUMERIC is replaced.
	 */
	private boolean getInitCode(VariableDeclaration decl, StringBuffer res, ArrayList<String> vars){
		boolean printeol = true;
		Integer cat = varDeclToCategory(decl);
		if((allToValue || valueCats.contains(cat)) && decl.value != null){
			//devo usare il value della variabile
			res.append(getCodeLiteral(decl.value));
			res.append(".moveTo(");
			getVarCode(decl, res, true,vars);
			res.append(");");
			res.append(eol);
		} else {
			Object repl = repCats.get(cat);
			if(repl != null){
				//devo sostituire
				if(repl instanceof Token){
					res.append(getCodeLiteral((Token) repl));
				} else {
					res.append(((VariableName)repl).getCode());
				}
				res.append(".moveTo(");
				getVarCode(decl, res, true,vars);
				res.append(");");
				res.append(eol);
			} else {
				if(toDefault == false && defaultInitialize == false){
					//non devo fare nulla
					printeol = false;
				} else {
					getDefaultInitializeCode(decl, res, vars, false, false);
				}
			}
		}
		return printeol;
	} //getInitCode
	
	/**
	 * controllato skips the canBeOptimized0 check because the caller already checked the whole
	 * subtree. E.g. with vars [i0, i1] and an optimizable item the output is name.atNC(new int[]
	 * {i0,i1}).setSpace();, otherwise atDefaultInitialize is used with the same indexes.
	 */
	private void getDefaultInitializeCode(VariableDeclaration decl, 
			StringBuffer res, ArrayList<String> vars, 
			boolean controllato, boolean insideNat){
		getUnivoqueName(decl, res);

		// A variable offset always uses offsNC with defaultInitialize, whatever the optimization
		// result.
		if(decl.hasVariableOffset()){
			String[] varz = new String[vars.size()];
			vars.toArray(varz);
			res.append(".offsNC(" + new OffsetHelper(decl, varz) +")");
			res.append(".defaultInitialize();");
		} else {
			boolean optimizable = controllato || canBeOptimized0(decl, insideNat);
			if(vars.size() > 0){
				if(vars.size() > 1){
					if(optimizable){
						res.append(".atNC");
					} else {
						res.append(".atDefaultInitialize");
					}
					res.append("(new int[] {");
					res.append(vars.get(0));
					for(int i=1; i<vars.size(); i++){
						res.append("," + vars.get(i));
					}
					res.append("})");
				} else {
					if(optimizable){
						res.append(".atNC");
					} else {
						res.append(".atDefaultInitialize");
					}
					res.append("(");
					res.append(vars.get(0)); //devo mettere l'indirizzo singolo...
					res.append(")");
				}
				if(optimizable){
					res.append(".setSpace()");
				}
				res.append(";");
			} else if(optimizable){
				res.append(".setSpace();");
			} else {
				res.append(".defaultInitialize();");
			}
		}
		res.append(eol);
	} // getDefaultInitializeCode
	
	/**
	 * The cast, chosen from the declaration's numeric, edited and national flags, is written only
	 * when subscripts or a variable offset will follow the name.
	 */
	private void getVarCode(VariableDeclaration decl, StringBuffer res, boolean cast, ArrayList<String> vars){
		if((vars.size() > 0 || decl.hasVariableOffset())
				&& cast){
			//devo fare il cast da icobolvar a xxx
			res.append("(");
			if(decl.isNumeric()){
				if(decl.isEdited()){
					res.append("PicNumEdit");
				} else {
					res.append("NumericVar");
				}
			} else if(decl.isNational()){
				res.append("PicN");
			} else {
				res.append("PicX");
			}
			res.append(")");
		}
		getUnivoqueName(decl, res);
		if(decl.hasVariableOffset()){
			String[] varz = new String[vars.size()];
			vars.toArray(varz);
			res.append(".offsNC(" + new OffsetHelper(decl, varz) +")");
		} else if(vars.size() > 0) {
			res.append(".atNC(new int[] {");
			res.append(vars.get(0));
			for(int i=1; i<vars.size(); i++){
				res.append("," + vars.get(i));
			}
			res.append("})");
		} 
	}//getVarCode
	
	/**
	 * Prefixes are added only when the declaration's class is exactly VariableDeclaration;
	 * thread-local and local storage prefixes are left out under optionMS, methods get this., and
	 * classes get the root class name plus this. unless the current unit is a factory.
	 */
	private void getUnivoqueName(VariableDeclaration decl, StringBuffer res){
		if(decl.getClass() == VariableDeclaration.class){
			IDataSection sect;
			if ((sect = decl.getParentSection()) instanceof ThreadLocalStorageSection
					|| (sect instanceof FileDescriptor && ((FileDescriptor) sect).threadLocal)){
				if(pc.optionMS == false){
					res.append("$my_thloc_stg$.");
				}
			} else if (sect instanceof LocalStorageSection) {
				if(pc.optionMS == false){
					res.append("$my_loc_stg$.");
				}
			} else if (decl.pc instanceof CobolMethod){
				res.append("this.");
			} else if (decl.pc instanceof CobolClass) {
				Pcc root = pc.getRoot();
				res.append(root.getFullClassName() + ".");
				if (!pc.isFactory())
					res.append("this.");
			}
		}
		res.append(decl.getUnivoqueName());
	} //getUnivoqueName
		
	/**
	 * Passes the current loop and subscript indexes, or null at the top level.
	 */
	private void getDynVarCode(VariableDeclaration decl, StringBuffer res, ArrayList<String> vars){
		getUnivoqueName(decl, res);
		res.append(".dynInitialize(");
		if(vars.size() > 0){
			res.append("new int[] {");
			res.append(vars.get(0));
			for(int i=1; i<vars.size(); i++){
				res.append("," + vars.get(i));
			}
			res.append("}");
		} else {
			res.append("null");
		}
		res.append(");");
		res.append(eol);
	}//getDynVarCode

	/**
	 * Numeric is tested first so a numeric edited item maps to NUMERIC_EDITED rather than
	 * ALPHANUMERIC_EDITED; anything unmatched falls back to ALPHANUMERIC.
	 */
	private Integer varDeclToCategory(VariableDeclaration decl){
		if(decl.isNumeric()){
			if(decl.isEdited){
				return T_NUMERIC_EDITED;
			} else {
				return T_NUMERIC;
			}
		} else if(decl.isEdited){
			return T_ALPHANUMERIC_EDITED;
		} else if(decl.isAlphabetic()){
			return T_ALPHABETIC;
		} else if(decl.isPic1()){
			return T_BOOLEAN;
		} else {
			return T_ALPHANUMERIC;
		}
	} //varDeclToCategory
	
}
