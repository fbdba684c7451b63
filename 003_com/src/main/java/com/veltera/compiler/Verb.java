/*
 * Abstract base for parsed statements. It holds the parse context (token manager, error sink, pc,
 * parent block, keyword) and shared code-generation helpers: literal code, debugger and source-map
 * instrumentation, one-shot end code, local-name mapping and CORRESPONDING pairing. Subclasses
 * supply check and getCode. A subclass that uses getCodeCorresponding must override
 * getCodeCorrEach, which it calls for each matched pair. A static counter hands out ids shared by
 * all verbs until resetCounters sets it back to zero.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVerb;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

public abstract class Verb implements CobolToken, ErrorsNumbers, IVerb {
	protected TokenManager tm;

	protected Errors error;

	/**
	 * Shared by every Verb instance and subclass, so ids are unique across the whole generation
	 * run.
	 */
	private static int uniqueId;

	protected Token keyWord;

	protected Pcc pc;

	protected Block parent;

	protected Vector nestedBlocks = new Vector();

	protected int deferredMethodId;

	/**
	 * When false, getCodeLiteral drops the ALL flag from literals before generating them.
	 */
	protected boolean allowAllLitGen = true;

	/**
	 * Emitted by getEndCode at most once, since it is cleared after being appended.
	 */
	protected String endCode;

	protected boolean endStmt;

	ArrayList<VariableDeclaration> visibleLocalVars;

	protected Verb(Token keyWord, Block parent, Pcc pc, TokenManager tm,
			Errors error) {
		this.keyWord = keyWord;
		this.parent = parent;
		this.pc = pc;
		this.tm = tm;
		this.error = error;
	}

	/**
	 * If token is an ALL literal and can't generate an ALL literal, create a
	 * token that has the single literal figurative to be replicated. The length
	 * must be related to an item size.
	 */
	public final String getCodeLiteral(Token tok) {
		if (tok.isAll() && !allowAllLitGen) {
			// The copy keeps the figurative, resource and hexadecimal flags and clears only ALL;
			// the caller's token is left unchanged.
			Token tok2 = new Token(tok);
			tok2.setFigurative(tok.isFigurative());
			tok2.setResource(tok.isResource());
			tok2.setHexdecimal(tok.isHexdecimal());
			tok2.setAll(false);
			tok = tok2;
		}
		return tm.getCodeLiteral(tok);
	}

	/**
	 * Return an unique Id used as sequence to generate code.
	 */
	protected static int getUniqueId() {
		// Pre-increment, so the first id after resetCounters is 1.
		return ++uniqueId;
	}

	@Override
	public Block[] getNestedBlocks() {
		Block[] ret = new Block[nestedBlocks.size()];
		nestedBlocks.toArray(ret);
		return ret;
	}

	/**
	 * Performs all the needed checks on the verb.
	 */
	public abstract void check() throws GeneralErrorException;

	/**
	 * Add line debuggable info
	 */
	protected void getCodeDebug(StringBuffer ret) {
		int ln = keyWord.getFLN();
		if (keyWord.isLineRepl()) {
			if (ln != pc.lastReplLine) {
				pc.lastReplLine = ln;
			} else {
				ln = -ln;
			}
		}
		if (pc.getOption("-d") != null) {
			int indexPP = keyWord.getFileIndex();
			boolean extended = pc.getOption("-dx") != null;
			// With -dx the call becomes if(Debugger.statementExt(...)) {, which opens a block
			// closed by getCodeDebugEnd, so the two must be paired.
			if (extended) {
				ret.append("if(");
			}
			ret.append("Debugger.statement");
			if (extended) {
				ret.append("Ext");
			}
			ret.append(" (");
			ret.append(ln);
			ret.append(", ");
			ret.append("\"");
			String fileName = keyWord.getFileName();
			// Separators are normalized to '/' so the file name in the generated code does not
			// depend on the host system.
			if (File.separatorChar != '/') {
				fileName = fileName.replace(File.separatorChar, '/');
			}
			ret.append(Pcc.escapeString(fileName));
			ret.append("\"");
			ret.append(", ");
			ret.append(indexPP);
			ret.append(")");
			if (extended) {
				ret.append(") {");
			} else {
				ret.append(";");
			}
			ret.append(eol);
			if (parent != null) {
				ret.append(parent.getIndent());
			}
			// Negative line numbers are emitted but not registered with the root pc.
			if (ln > 0) {
				Pcc root = pc.getRoot();
				int id = 0;
				boolean isDecl = false;
				// The declaration id and declaratives flag are taken from the parent's parent only
				// when the parent block is not nested inside a verb; otherwise they stay 0 and
				// false.
				if (parent != null && parent.getParent() != null
						&& parent.getParentVerb() == null) {
					id = parent.getParent().getIdNumber();
					isDecl = parent.getParent().isDeclaratives();
				}
				root.addLine(new StatementDesc(indexPP, ln, id, isDecl));
			}
		}
		// Runs whether or not -d is set; it writes something only under -g.
		getCodeSMAP(ret, ln, true);
	}

    protected final void getCodeSMAP(StringBuffer ret, int ln,boolean on) {
        if(pc.getOption("-g")!=null) {
            ret.append("/*!#");
            ret.append(ln);
            ret.append(",");
            ret.append(keyWord.getFileIndex());
            ret.append("*/");
            ret.append(eol);
            if (parent != null) {
                ret.append(parent.getIndent());
            }
        }            
    }
    
	/**
	 * Add endCode post statement
	 */
	protected void getCodeDebugEnd(StringBuffer ret) {
		getEndCode(ret);
		// Closes the block that getCodeDebug opened under -dx.
		if (pc.getOption("-dx") != null) {
			ret.append(parent.getIndent());
			ret.append("}");
			ret.append(eol);
		}
	}

	protected void getEndCode(StringBuffer ret) {
		if (endCode != null) {
			ret.append(endCode);
			endCode = null;
		}
	}

	public static void resetCounters() {
		uniqueId = 0;
	}

	@Override
	public Block getParent() {
		return parent;
	}

	protected String getLocalVar(String varname) {
		return getLocalVar(varname, pc.capitalizeNames);
	}

	protected String getReturnCode() {
		return getLocalVar("RETURN-CODE", pc.capitalizeNames);
	}

	protected String getExceptionObject() {
		return getLocalVar("EXCEPTION-OBJECT", pc.capitalizeNames);
	}

	protected static String getDebugItemLocalVar(String varname,
			boolean inDeclaratives, boolean internal) {
		// In declaratives, internal names join two generated unique names with a dot, and other
		// names get a "DEBUG-ITEM." prefix. Every non-internal result has its hyphens replaced by
		// Pcc.hyphenRepl.
		if (inDeclaratives) {
			if (internal) {
				return MSVariableGenerator.getDeclUnivoqueName(
						"DEBUG-ITEM", 0)
						+ "."
						+ MSVariableGenerator.getDeclUnivoqueName(
								varname, 0);
			} else {
				StringBuffer buff = new StringBuffer("DEBUG-ITEM.");
				buff.append(varname);
				varname = buff.toString();
				return varname.replace('-', Pcc.hyphenRepl);
			}
		} else {
			return varname.replace('-', Pcc.hyphenRepl);
		}

	}

	protected static String getLocalVar(String varname, boolean capitalizeNames) {
		// With capitalizeNames the generated unique name is used; otherwise only hyphens are
		// replaced.
		if (capitalizeNames) {
			return MSVariableGenerator.getDeclUnivoqueName(varname, 0);
		} else {
			return varname.replace('-', Pcc.hyphenRepl);
		}
	}

	protected static String getReturnCode(boolean capitalizeNames) {
		return getLocalVar("RETURN-CODE", capitalizeNames);
	}

	protected static String getExceptionObject(boolean capitalizeNames) {
		return getLocalVar("EXCEPTION-OBJECT", capitalizeNames);
	}

	public abstract String getCode();

	/**
	 * Pairs the subordinate items of the receiving and sending groups whose qualified names match.
	 * A qualified name is the item's name followed by " OF parent" for each ancestor up to, but
	 * not including, the named group; for example, B under C under A gives "B OF C". When corrWhat
	 * is set, both items must also be numeric and not edited.
	 */
	void getCodeCorresponding(StringBuffer ret, VariableName receiving,
			VariableName sending, boolean corrWhat) {
		VariableDeclarationList vl1 = new VariableDeclarationList();
		VariableDeclarationList vl2 = new VariableDeclarationList();
		int dim1 = 0, dim2 = 0;
		if (receiving.getIndexes() != null)
			dim1 = receiving.getIndexes().getItemNum();
		if (sending.getIndexes() != null)
			dim2 = sending.getIndexes().getItemNum();
		getCorrespondingVars(vl1, receiving.getVarDecl().children);
		getCorrespondingVars(vl2, sending.getVarDecl().children);
		VariableDeclaration v1 = vl1.getFirst();
		VariableDeclaration v2;
		while (v1 != null) {
			v2 = vl2.getFirst();
			while (v2 != null) {
				VariableDeclaration parent = v1.parent;
				String receivingName = v1.name.getWord();
				while (parent != null
						&& !parent.name.getWord().equals(
								receiving.name.getWord())) {
					receivingName += " OF " + parent.name.getWord();
					parent = parent.parent;
				}
				parent = v2.parent;
				String sendingName = v2.name.getWord();
				while (parent != null
						&& !parent.name.getWord().equals(sending.name.getWord())) {
					sendingName += " OF " + parent.name.getWord();
					parent = parent.parent;
				}
				if (receivingName.equals(sendingName)
						&& (!corrWhat || (v1.isNumeric()
								&& !v1.isEdited()
								&& v2.isNumeric() && !v2
								.isEdited()))) {
					boolean r_has_child = false;
					boolean s_has_child = false;
					// Children at level 88, 78 or 66 do not count, so an item with only such
					// children is treated as elementary.
					if (v1.children.getItemNum() > 0) {
						for (VariableDeclaration vFirst = v1.children
								.getFirst(); vFirst != null && !r_has_child; vFirst = v1.children
								.getNext()) {
							if (vFirst.level != 88 && vFirst.level != 78
									&& vFirst.level != 66) {
								r_has_child = true;
							}
						}
					}
					if (v2.children.getItemNum() > 0) {
						for (VariableDeclaration vFirst = v2.children
								.getFirst(); vFirst != null && !s_has_child; vFirst = v2.children
								.getNext()) {
							if (vFirst.level != 88 && vFirst.level != 78
									&& vFirst.level != 66) {
								s_has_child = true;
							}
						}
					}
					// A pair is generated only if at least one side is elementary, both dimensions
					// equal the number of subscripts supplied, and neither item has rename1 set.
					if (!r_has_child || !s_has_child) {
						if (v1.dimension == dim1 && v2.dimension == dim2
								&& v1.rename1 == null && v2.rename1 == null) {
							String s = v1.getUnivoqueName();
							if (dim1 > 0)
								s += receiving.getSubscriptCode();
							String r = v2.getUnivoqueName();
							if (dim2 > 0)
								r += sending.getSubscriptCode();
							getCodeCorrEach(ret, s, v1, r, v2);
						}
					}
				}
				v2 = vl2.getNext();
			}
			v1 = vl1.getNext();
		}
	}

	void getCodeCorrEach(StringBuffer ret, String s,
			VariableDeclaration v1, String r, VariableDeclaration v2) {
		// The base version always throws, so CORRESPONDING generation fails unless the subclass
		// overrides this method.
		throw new InternalErrorException("Undefined getCodeCorrEach:"+this);
	}

	static void getCorrespondingVars(VariableDeclarationList vl,
			VariableDeclarationList vl2) {
		// Flattens a child list depth-first into vl. An item whose name reappears later at the
		// same level is dropped together with that next occurrence, so children X, Y, X keep only
		// Y. Items at level 88, REDEFINES items and FILLER items are skipped along with their
		// subtrees.
		if (vl2 != null) {
			VariableDeclaration v1[] = new VariableDeclaration[vl2
					.getItemNum()];
			vl2.toArray(v1);
			for (int i = 0; i < v1.length; i++) {
				if (v1[i] != null) {
					VariableDeclaration v2 = v1[i];
					int j;
					for (j = i + 1; j < v1.length
							&& (v1[j] == null || !v2.getName().equals(
									v1[j].getName())); j++)
						;
					if (j < v1.length) { // found a duplicate name
						v1[j] = null;
						v1[i] = null;
					} else {
						if (v2.level != 88 && v2.redefines == null
								&& !v2.getName().equalsIgnoreCase("filler")) {
							vl.addItem(v2);
							getCorrespondingVars(vl, v2.children);
						}
					}
				}
			}
		}
	}

	public Token getKeyWord() {
		return keyWord;
	}

	public com.veltera.compiler.Pcc getPcc() {
		return pc;
	}

	/**
	 * The keyword's file index, which is the same value getCodeDebug and getCodeSMAP emit.
	 */
	public int getPreProcessorIndex() {
		return keyWord.getFileIndex();
	}

	public int getDeferredMethodId() {
		return deferredMethodId;
	}

	public void setDeferredMethodId(int deferredMethodId) {
		this.deferredMethodId = deferredMethodId;
	}

}
