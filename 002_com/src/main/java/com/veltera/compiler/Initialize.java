/*
 * Parses an INITIALIZE-style statement from the token stream and emits Java source that resets the
 * named data items. The constructor reads one or more destinations, then optional clauses in a
 * fixed order: a FILLER marker or a size form, a category selector with its value keyword,
 * category BY value pairs gathered by initializeRepr into repCats, and a DEFAULT form. The fields
 * it sets are the state shared with code generation. getCode either emits setSize calls for the
 * size form or walks each destination's children recursively, with getInitCode choosing a value, a
 * replacement, a default initialization or nothing for each elementary item.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IDataSection;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Initialize extends Verb implements CobolToken, ErrorsNumbers {
	
	/**
	 * Category keys used in valueCat and repCats; getInitCode compares cat == valueCat by
	 * reference, which only works because varDeclToCategory returns these same instances.
	 */
	public static final Integer T_ALPHABETIC = new Integer(1);
	public static final Integer T_ALPHANUMERIC = new Integer(2);
	public static final Integer T_ALPHANUMERIC_EDITED = new Integer(3);
	public static final Integer T_NUMERIC = new Integer(4);
	public static final Integer T_NUMERIC_EDITED = new Integer(5);
	
	private VariableNameList destList = new VariableNameList();
	private boolean withFiller;
	private Token anyLengthSizeTk;
	private VariableName anyLengthSizeVn;
	private boolean toDefault;
	private Integer valueCat;
	private boolean allToValue;
	/**
	 * Maps a category constant to either a literal Token or a VariableName; readers tell them
	 * apart with instanceof.
	 */
	private Hashtable repCats = new Hashtable();
	
	public Initialize(Token tk, Block parent, Pcc pc,
			TokenManager tm, Errors error) throws GeneralErrorException,
			EndOfProgramException {
		super(tk, parent, pc, tm, error);
		Token t = tm.getToken();
		int cnt = 0;
		// Presence of the -dx option decides the second argument passed to setUsedAll for every
		// destination.
		boolean dx = pc.getOption("-dx") != null;
		// Each token numbered 10009 starts another destination; it is pushed back so
		// VariableName.get reads the whole name, and the first other token stays in t for the
		// clause parsing below.
		while(t.getToknum() == 10009) {
			tm.ungetToken();// unget token!
			VariableName dest = VariableName.get(tm, error, pc, new GetVarOpts(this, 1, true));
			dest.getVarDecl().setUsedAll(true,!dx);
			if (dest.getVarDecl().containsRenames()) 
				throw new GeneralErrorException(59,4,t, t.getWord(), error);
			destList.addItem(dest);
			t = tm.getToken();
			cnt++;
		}
		// At least one destination is required; with none, error 17 is reported on the token
		// actually found.
		if (cnt == 0) {
			throw new GeneralErrorException(17,4,t, t.getWord(), error);
		}
		// Token 485 sets FILLER, 727 switches to the size form and returns at once, and 839 must
		// be followed by one of those two.
		switch(t.getToknum()) {
		case 485: // FILLER
			withFiller = true;
			t = tm.getToken();
			break;
			
		case 727:
			withSize();
			// Returning here skips every later clause and the final ungetToken, since withSize has
			// consumed exactly its own tokens.
			return;
			
		case 839: {
			Token tkAux = tm.getToken();
			switch (tkAux.getToknum()) {
			case 485:
				withFiller = true;
				t = tm.getToken();
				break;
			case 727:
				withSize();
				return;
			default:
				throw new ExpectedFoundException(tkAux, error,"'FILLER'");
			}
			break;
		}
			
		default:
			break;
		}
		
		// Each destination's declaration is marked once here, before any code generation reads it.
		if (withFiller) {
			for (VariableName dest = destList.getFirst();
					dest != null; dest = destList.getNext()) {
				dest.getVarDecl().setInitializedWithFiller();
			}
		}
		
		// A category token sets valueCat; token 262 instead sets allToValue, so items of every
		// category take their declared value.
		switch(t.getToknum()) {
		case 262:
			allToValue = true;
			break;
			
		case 266:
			valueCat = T_ALPHABETIC;
			break;
			
		case 269:
			valueCat = T_ALPHANUMERIC;
			break;
			
		case 270:
			valueCat = T_ALPHANUMERIC_EDITED;
			break;
			
		case 602:
			valueCat = T_NUMERIC;
			break;
			
		case 603:
			valueCat = T_NUMERIC_EDITED;
			break;
			
		default:
			break;
		}
		
		// Either form must be followed by the token reported as 'VALUE', optionally preceded by
		// token 799; t then moves past it.
		if (valueCat != null || allToValue) {
			Token tkAux = tm.getToken();
			if (tkAux.getToknum() == 799) { 
				tkAux = tm.getToken();
				if (tkAux.getToknum() != 829) 
					throw new ExpectedFoundException(tkAux, error,"'VALUE'");				
			} else {
				if (tkAux.getToknum() != 829) 
					throw new ExpectedFoundException(tkAux, error,"'VALUE'");
			}
			t = tm.getToken();
		}
		// Accepted forms here are DEFAULT, token 682 starting the BY pairs, 788 followed by 682 or
		// by DEFAULT (optionally with 799 between), and 799 DEFAULT.
		switch(t.getToknum()) {
		case 395: // DEFAULT
			toDefault = true;
			t = tm.getToken();
			break;
			
		case 682:
			t = initializeRepr(tm.getToken());
			break;

		case 788: {
			Token tkAux = tm.getToken();
			if (tkAux.getToknum() == 682) {
				t = initializeRepr(tm.getToken());
				break;
			}
			if (tkAux.getToknum() == 799) {
				tkAux = tm.getToken();
				if (tkAux.getToknum() != 395) 
					throw new ExpectedFoundException(tkAux, error,"'DEFAULT'");
			}
			else if (tkAux.getToknum() != 395) 
				throw new UnexpectedTokenException(tkAux, error);
			toDefault = true;
			t = tm.getToken();
			break;
		}
			
		case 799: {
			Token tkAux = tm.getToken();
			if (tkAux.getToknum() != 395) 
				throw new ExpectedFoundException(tkAux, error,"'DEFAULT'");
			toDefault = true;
			t = tm.getToken();
			break;
		}
		
		default:
			break;
		}
		
		// DEFAULT may also follow the BY pairs. In every path exactly one token past the statement
		// is left unread: the first switch read one past DEFAULT and the else branch pushes it
		// back, while here DEFAULT is the last token consumed or the default branch pushes t back.
		if (!toDefault) {
			switch(t.getToknum()) {
			case 395:
				toDefault = true;
				break;

			case 788: {
				Token tkAux = tm.getToken();
				if (tkAux.getToknum() == 799) {
					tkAux = tm.getToken();
					if (tkAux.getToknum() != 395) 
						throw new ExpectedFoundException(tkAux, error,"'DEFAULT'");
					toDefault = true;
				} else if (tkAux.getToknum() == 395)
					toDefault = true;
				else 
					throw new UnexpectedTokenException(tkAux, error);
				break;
			}
				
			case 799: {
				Token tkAux = tm.getToken();
				if (tkAux.getToknum() != 395) 
					throw new ExpectedFoundException(tkAux, error,"'DEFAULT'");
				toDefault = true;
				break;
			}
				
			default:
				tm.ungetToken();
			}
		} else tm.ungetToken();
	}
	
	/**
	 * Every destination must be any-length (error 256). The size is then a null 10001 token turned
	 * into zero, a 10002 token kept as is, or a name that must be an integer item (error 46); a
	 * non-null 10001 or a 10017 token falls through to error 22, and any other token is
	 * unexpected.
	 */
	private void withSize() throws GeneralErrorException, EndOfProgramException {
		//first I check if all items are anyLength
		for (VariableName dest = destList.getFirst();
				dest != null; dest = destList.getNext()) {
			if (!dest.getVarDecl().isAnyLength())
				throw new GeneralErrorException(256,4,
						dest.getNameToken(), dest.getName(), error);
		}
		
		Token t = tm.getToken();
		switch (t.getToknum()) {
		case 10001:
			if (t.isNull()) {
				t.setZero();
				anyLengthSizeTk = t;
				return;
			}
			break;
		case 10002:
			anyLengthSizeTk = t;
			return;
		case 10009:
			tm.ungetToken();
			anyLengthSizeVn = VariableName.get(tm, error, pc);
			if (!anyLengthSizeVn.isInteger())
				throw new GeneralErrorException(46,4, 
						anyLengthSizeVn.getNameToken(), 
						anyLengthSizeVn.getName(), error);
			return;
		case 10017:
			break;
		default: 
			throw new UnexpectedTokenException(t,error);
		}
		throw new GeneralErrorException(22,4,t, t.getWord(), error);
	}
	
	/**
	 * Reads category BY value pairs starting at t and returns the first non-category token,
	 * unconsumed, to the caller; the very first token must be a category. A category may appear
	 * only once (error 63), an optional 387 token may precede BY, and BY is required. For example
	 * ALPHANUMERIC BY literal NUMERIC BY name stores two entries and returns the token after name
	 * with cnt at 2.
	 */
	private Token initializeRepr(Token t)
			throws GeneralErrorException, EndOfProgramException {
		int toknum = t.getToknum();
		int cnt = 0;
		Integer cat;
		while (true) {
			switch (toknum) {
				case 266:
					cat = T_ALPHABETIC;
					if (repCats.containsKey(cat))
						throw new GeneralErrorException(63,4,
								t, t.getWord(), error);
					break;
				case 269:
					cat = T_ALPHANUMERIC;
					if (repCats.containsKey(cat))
						throw new GeneralErrorException(63,4,
								t, t.getWord(), error);
					break;
				case 270:
					cat = T_ALPHANUMERIC_EDITED;
					if (repCats.containsKey(cat))
						throw new GeneralErrorException(63,4,
								t, t.getWord(), error);
					break;
				case 602:
					cat = T_NUMERIC;
					if (repCats.containsKey(cat))
						throw new GeneralErrorException(63,4,
								t, t.getWord(), error);
					break;
				case 603:
					cat = T_NUMERIC_EDITED;
					if (repCats.containsKey(cat))
						throw new GeneralErrorException(63,4,
								t, t.getWord(), error);
					break;
				default:
					if (cnt == 0)
						throw new UnexpectedTokenException(t, error);
					else
						return t;
			}
			Token tAux = tm.getToken();
			if (tAux.getToknum() == 387) tAux = tm.getToken();
			if (tAux.getToknum() == 311) { // BY
				Token val = tm.getToken();
				switch (val.getToknum()) {
				case 10017:
					// Token 10017 is allowed only for the two numeric categories; after passing
					// the check it falls through and is stored like the literals.
					if (illegalInitialize(toknum, val.getToknum())) 
						throw new GeneralErrorException(59,4,
								t, t.getWord(), error);
				case 10001:
				case 10002:
					repCats.put(cat,val);
					break;
	
				case 10009:
					tm.ungetToken();// unget token!
					VariableName vn = VariableName.get(tm, error, pc);
					// A name value is rejected with error 59 when its declaration does not fit the
					// category, per the overload below.
					if (illegalInitialize(toknum, vn.getVarDecl()))
						throw new GeneralErrorException(59,4,
								t, t.getWord(), error);
					repCats.put(cat,vn);
				break;
	
				default:
					throw new GeneralErrorException(17,4,val, val.getWord(), error);
				}
			} else {
				throw new ExpectedFoundException(tAux, error,"'BY'");
			}
			t = tm.getToken();
			toknum = t.getToknum();
			cnt++;
		}
	}
	
	@Override
	public void check() throws GeneralErrorException {
	}

	/**
	 * True for a numeric, non-integer, unedited source going to a non-numeric category, or an
	 * edited non-numeric source going to a numeric one.
	 */
	private boolean illegalInitialize(int destTokenNum, VariableDeclaration srcDecl) {
		return srcDecl.isNumeric() && !srcDecl.isInteger() && 
		    !srcDecl.isEdited() && !isNumeric(destTokenNum) ||
		    !srcDecl.isNumeric() && srcDecl.isEdited() && 
		    isNumeric(destTokenNum); 
	}
	
	private boolean illegalInitialize(int destTokenNum, int srcTokenNum) {
		return !isNumeric(destTokenNum) && srcTokenNum == 10017;
	}
	
	private boolean isNumeric(int tk) {
		return tk == 602 || tk == 603;		
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public String getCode() {
		StringBuffer code = new StringBuffer();
		code.append(parent.getIndent());
		getCodeDebug(code);
		// withSize sets exactly one of these two fields, so both null means the ordinary
		// initialization path.
		if (anyLengthSizeTk == null && anyLengthSizeVn == null) {
			getCode(code);
		} else {
			getCodeWithSize(code);
		}
		code.append(eol);
		getCodeDebugEnd(code);
		return code.toString();
	}
		
	/**
	 * One setSize call per destination; the first line's indent was already written by getCode, so
	 * only later calls get eol plus indent, and a size held in a variable is converted with
	 * toint().
	 */
	private void getCodeWithSize(StringBuffer code) {
		boolean first = true;
		for (VariableName dest = destList.getFirst();
			dest != null; dest = destList.getNext()) {
			if (first)
				first = false;
			else {
				code.append(eol);
				code.append(parent.getIndent());
			}
			code.append("((com.veltera.rts.IPicAnyLength) ");
			code.append(dest.getCode());
			code.append(").setSize(");
			if (anyLengthSizeTk != null)
				code.append(anyLengthSizeTk.getCode());
			else {
				code.append(anyLengthSizeVn.getCode());
				code.append(".toint()");
			}
			code.append(");");
		}
	}

	private void getCode(StringBuffer code) {
		Enumeration enu = destList.elements();
		while(enu.hasMoreElements()) {
			VariableName vn = (VariableName)enu.nextElement();
			VariableDeclaration vd = vn.getVarDecl();
			VariableDeclaration[] vds = null;
			vds = getValidChildren(vd);
			// A destination inside a dynamic area that has valid children and no sub-value gets
			// one initialize(null,null,false) call instead of the per-field walk.
			if (vd.isInDynamic() && !vn.hasSubValue() && vds.length > 0) {
				code.append(vn.getCode());
				code.append(".initialize(null,null,false);");
	    		code.append(eol);
				continue;
			}
			// With a sub-value only an ALPHANUMERIC replacement is applied by moveTo; otherwise
			// setSpace is emitted under DEFAULT or when no clause was given, and any other clause
			// combination emits nothing.
			if (vn.hasSubValue()) {
				Object oRep = null;
				if ((oRep = repCats.get(T_ALPHANUMERIC)) != null) {
		    		if(oRep instanceof Token) {
		    			code.append(getCodeLiteral((Token)oRep));	    				
		    		} else { 
		    			code.append(((VariableName)oRep).getCode());
		    		}
		    		code.append(".moveTo(");
		    		code.append(vn.getCode());
		    		code.append(");");
		    		code.append(eol);
					continue;
				} else if (toDefault || !(allToValue || valueCat != null ||
				    repCats.size() > 0)) {
		    		code.append(vn.getCode());
		    		code.append(".setSpace();");
		    		code.append(eol);
				}
				continue;
			}
			ArrayList indexes = new ArrayList();
			String indexesName = null;
			// Subscripts go into a generated array with a unique name, decremented by one for
			// variable-offset items; indexes holds references such as initIdx$<id>[0] that nested
			// code uses to address the element, and fixed-offset items are positioned with atNC
			// first.
			if (vn.hasIndexes()) {
				indexesName = "initIdx$" + getUniqueId();
				code.append("int[] ");
				code.append(indexesName);
				code.append(" = new int[] { ");
				int i = 0;
				for (Enumeration e = vn.getIndexes().elements(); e.hasMoreElements();) {
					if(vd.hasVariableOffset())
						code.append("(");
					code.append(((Subscript)e.nextElement()).getCode());
					if(vd.hasVariableOffset())
						code.append("-1)");
					indexes.add(indexesName + "[" + i + "]");
					if (e.hasMoreElements())
						code.append(", ");
					i++;
				}
				code.append("};");
				code.append(eol);
				code.append(parent.getIndent());
				if (!vd.hasVariableOffset()) {
					getUnivoqueName(vd,code);
					code.append(".atNC(");
					code.append(indexesName);
					code.append(");");
					code.append(eol);
					code.append(parent.getIndent());
				}
			}
			// An elementary destination is initialized directly; a group delegates to each valid
			// child at level 0, and children that produce no code are dropped.
			if (vds.length == 0) {
				getInitCode(vd, code, indexes);
			} else {
    			for (int i = 0; i < vds.length; i ++) {
    				String s = getCode(vds[i], 0, indexes);
					if (s.length() > 0) {
						code.append(parent.getIndent());
						code.append(s);
					}
    			}
			}
		}
	}	
	
	@SuppressWarnings("unchecked")
	private String getCode(VariableDeclaration vd, int level, ArrayList indexes) {
		StringBuffer sb = new StringBuffer();
		String itab = "";
		boolean found = false;
		for (int i = 0; i <= level; i ++) itab += "   ";
		sb.append(itab);
		if (vd.isDynamic()) {
			found = true;
			getDynVarCode(vd, sb, indexes);
		} else {
    		VariableDeclaration[] vds = getValidChildren(vd);
    		if (vd.redefines == null && vd.getLevel() <= 49 &&
    				(vds.length > 0 || withFiller || !vd.isFiller())) {
	    		if(vd.getOccurs() > 0) {
		    		String var = "i" + level;
		    		sb.append(itab);
		    		sb.append("for(int ");
		    		sb.append(var);
		    		if (vd.hasVariableOffset()) {
			    		sb.append("=0;");
			    		sb.append(var);
			    		sb.append("<");
		    		} else {
			    		sb.append("=1;");
			    		sb.append(var);
			    		sb.append("<=");
		    		}
		    		sb.append(vd.getOccurs());
		    		sb.append(";");
		    		sb.append(var);
		    		sb.append("++) {");
		    		sb.append(eol);
		    		ArrayList indexesNew = new ArrayList();
		    		indexesNew.addAll(indexes);
		    		indexesNew.add(var);
					if (vds.length == 0) {
						sb.append(parent.getIndent());
						for (int i = 0; i <= level + 1; i++) {
							sb.append("   ");
						}
						found |= getInitCode(vd, sb, indexesNew);
					} else {
			    		for (int i = 0; i < vds.length; i ++) {
			    			String str = getCode(vds[i], level + 1, indexesNew);
			    			found |= str.length() > 0;
							sb.append(str);
			    		}
					}
					sb.append(parent.getIndent());
					for (int i = 0; i < level - 1; i++)
						sb.append("   ");
		    		sb.append("}");
		    		sb.append(eol);
	    		} else {
					if (vds.length == 0) {
						found |= getInitCode(vd, sb, indexes);
					} else {
			    		for (int i = 0; i < vds.length; i ++) {
			    			String str = getCode(vds[i], level + 1, indexes);
			    			found |= str.length() > 0;
							sb.append(str);
			    		}
					}
	    		}
    		}
		}
		return found ? sb.toString() : "";
	}
	
	/**
	 * Keeps only children at level 49 or below, in their original order.
	 */
	private VariableDeclaration[] getValidChildren(VariableDeclaration vd) {
		Vector v = new Vector();
		for (Enumeration e = vd.getChildren().elements(); e.hasMoreElements();) {
			VariableDeclaration c = (VariableDeclaration)e.nextElement();
			if (c.level <= 49) {
				v.addElement(c);
			}
		}
		VariableDeclaration[] vds = new VariableDeclaration[v.size()];
		v.toArray(vds);
		return vds;
	}
	
	/**
	 * Priority is the declared value when allToValue or the category equals valueCat, then a
	 * replacement for the category, then a default initialization under DEFAULT or when no clause
	 * was given; otherwise nothing is written and false is returned.
	 */
	private boolean getInitCode(VariableDeclaration vd, StringBuffer sb,
			ArrayList indexes) {
		boolean found = true;
		Integer cat = varDeclToCategory(vd);
    	// An item without a declared value falls through to the replacement and default checks
    	// even when its category was selected.
    	if ((allToValue || cat == valueCat) && vd.value != null) {
    		sb.append(getCodeLiteral(vd.value));
    		sb.append(".moveTo(");
    		getVarCode(vd, sb, true, indexes);
    		sb.append(");");
    		sb.append(eol);
    	} else {
    		Object repObj = null;
    		if ((repObj = repCats.get(cat)) != null) {
	    		if(repObj instanceof Token) {
	    			sb.append(getCodeLiteral((Token)repObj));	    				
	    		} else { 
	    			sb.append(((VariableName)repObj).getCode());
	    		}
	    		sb.append(".moveTo(");
	    		getVarCode(vd, sb, true, indexes);
	    		sb.append(");");
	    		sb.append(eol);
    		} else if (toDefault || !(allToValue || valueCat != null || 
    				!repCats.isEmpty())) {
    			getDefaultInitializeCode(vd, sb, indexes);
    		} else {
    			found = false;
    		}
    	}
    	return found;
	}
	
	/**
	 * Variable-offset items use offsNC with an OffsetHelper; fixed items pass one index directly
	 * or several as an int array to atDefaultInitialize, and unsubscripted items call
	 * defaultInitialize.
	 */
	private void getDefaultInitializeCode(VariableDeclaration vd, StringBuffer sb, ArrayList indexes) {
		getUnivoqueName(vd,sb);
		if(vd.hasVariableOffset()) {
			String[] occurs = new String[indexes.size()];
			indexes.toArray(occurs);
			sb.append(".offsNC(" + new OffsetHelper(vd, occurs) + ")");
			sb.append(".defaultInitialize();");
		} else if (indexes.size() > 0) {
			if (indexes.size() > 1) {
				sb.append(".atDefaultInitialize(new int[] {");
				sb.append(indexes.get(0));
				for (int i = 1; i < indexes.size(); i++) {
					sb.append("," + indexes.get(i));
	    		}
				sb.append("});");
			} else {
				sb.append(".atDefaultInitialize(");
				sb.append(indexes.get(0));
				sb.append(");");
			}
		} else {
			sb.append(".defaultInitialize();");
		}
		sb.append(eol);
	}

	private void getVarCode(VariableDeclaration vd, StringBuffer sb, boolean addPic, ArrayList indexes) {
		// A subscripted or variable-offset target is cast to a type picked from the declaration:
		// PicNumEdit, NumericVar, PicN or PicX.
		if ((indexes.size() > 0 || vd.hasVariableOffset()) && addPic) {
			sb.append("(");
			if (vd.isNumeric()) {
				if (vd.isEdited()) 
					sb.append("PicNumEdit");
				else
					sb.append("NumericVar");
			} else if (vd.isNational()) {
				sb.append("PicN");
			} else {
				sb.append("PicX");
			}
			sb.append(")");
		}

		getUnivoqueName(vd, sb);

		if(vd.hasVariableOffset()) {
			String[] occurs = new String[indexes.size()];
			indexes.toArray(occurs);
			sb.append(".offsNC(" + new OffsetHelper(vd, occurs) + ")");
		} else if (indexes.size() > 0) {
			sb.append(".atNC(new int[] {");
			sb.append(indexes.get(0));
			for (int i = 1; i < indexes.size(); i++) {
				sb.append("," + indexes.get(i));
    		}
			sb.append("})");
		}
	}
	
	/**
	 * Only for a declaration whose class is exactly VariableDeclaration is a qualifier added: the
	 * thread-local or local storage holder, this. in a method, or the root class name in a class,
	 * followed by this. unless pc is a factory.
	 */
	private void getUnivoqueName(VariableDeclaration vd, StringBuffer code) {
		if (vd.getClass() == VariableDeclaration.class) {
			IDataSection vdParentSection = vd.getParentSection();
			if (vdParentSection instanceof ThreadLocalStorageSection
					|| vdParentSection instanceof FileDescriptor && ((FileDescriptor) vdParentSection).threadLocal) {
				code.append("$my_thloc_stg$.");
			} else if (vdParentSection instanceof LocalStorageSection) {
				code.append("$my_loc_stg$.");
			} else if (vd.pc instanceof CobolMethod)
				code.append("this.");
			else if (vd.pc instanceof CobolClass) {
				Pcc root = pc.getRoot(); 
				code.append(root.getFullClassName() + ".");
				if (!pc.isFactory())
					code.append("this.");
			}
		}
		code.append(vd.getUnivoqueName());
	}

	/**
	 * Passes the collected indexes as an int array, or null when there are none.
	 */
	private void getDynVarCode(VariableDeclaration vd, StringBuffer sb, ArrayList indexes) {
		getUnivoqueName(vd,sb);
		sb.append(".dynInitialize(");
		if (indexes.size() > 0) {
			sb.append("new int[] {");
			sb.append(indexes.get(0));
			for (int i = 1; i < indexes.size(); i++) {
				sb.append("," + indexes.get(i));
    		}
			sb.append("}");
		} else {
			sb.append("null");			
		}
		sb.append(");");
    	sb.append(eol);
	}
	
	/**
	 * Numeric is tested before edited; among non-numeric items edited wins over alphabetic, and
	 * everything else is alphanumeric.
	 */
	private Integer varDeclToCategory(VariableDeclaration vd) {
		if (vd.isNumeric()) {
			if (vd.isEdited) {
				return T_NUMERIC_EDITED;
			} else {
				return T_NUMERIC;
			}
		} else {
			if (vd.isEdited) {
				return T_ALPHANUMERIC_EDITED;
			} else if (vd.isAlphabetic()) {
				return T_ALPHABETIC;
			} else {
				return T_ALPHANUMERIC;
			}
		}			
	}
	
	public VariableNameList getDestList() {
		return destList;
	}


	public boolean isWithFiller() {
		return withFiller;
	}


	public boolean isToDefault() {
		return toDefault;
	}


	public Integer getValueCat() {
		return valueCat;
	}


	public boolean isAllToValue() {
		return allToValue;
	}


	/**
	 * Returns the live table, so changes by callers affect the code getCode later emits.
	 */
	public Hashtable getRepCats() {
		return repCats;
	}


}
