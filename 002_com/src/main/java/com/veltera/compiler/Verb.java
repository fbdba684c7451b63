package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVerb;

import java.io.File;
import java.util.Vector;

/**
 * This is the abstract base class for all verb type. 
 *
 */
public abstract class Verb extends Object implements CobolToken, ErrorsNumbers, IVerb {

	//Constants
	protected TokenManager tm;
	protected Errors error;
	
	// Common attributes
	private static int uniqueId = 0;

	// Common members
	protected Token keyWord; // The key word start the verb, like ADD

	protected Pcc pc;

	protected Block parent; // parent block
	
	// A verb could have some nested blocks (i.e. KEY .. DECLARATIVE)
	protected Vector<Block> nestedBlocks=new Vector<Block>();

	/**
	 * This defaults to 0 until setDeferredMethodId is called.
	 */
	protected int deferredMethodId;

	/**
	 * When this is false, getCodeLiteral removes the ALL flag before the literal is generated.
	 */
	protected boolean allowAllLitGen=true;
	
	/**
	 * Code waiting to be emitted after the verb. getEndCode writes it once and then clears it.
	 */
	protected String endCode;

	protected boolean endStmt;

	protected Verb(Token keyWord, Block parent, Pcc pc, TokenManager tm,
			Errors errors) {
		super();
		this.keyWord = keyWord;

		this.parent = parent;
		this.pc = pc;
		this.tm=tm;
		this.error=errors;
		

	}
	/**
	 * Return the representation of a literal. When ALL literals
	 * are not allowed, a copy of the token without the ALL flag
	 * is used.
	 * @param t a literal
	 * @return the string representation to be generated in the out source
	 * code.
	 */
	public final String getCodeLiteral (Token t) {
		// The caller's token is never changed; only a copy loses the ALL flag.
		if (t.isAll() && !allowAllLitGen) {
			// Copy the token dropping the ALL flag
			Token newtok=new Token(t);
			newtok.setFigurative(t.isFigurative());
			newtok.setResource(t.isResource());
			newtok.setHexdecimal(t.isHexdecimal());
			newtok.setAll(false);
			t=newtok;
		}
		return tm.getCodeLiteral (t);
	}
	protected static int getUniqueId() {
		// This is a pre-increment, so the first id after resetCounters is 1. The counter is static
		// and shared by every verb.
		return ++uniqueId;
	}

	public Block[] getNestedBlocks() {
		Block []bl=new Block [nestedBlocks.size()];
		nestedBlocks.toArray(bl);
		return bl;
	}
	
	/**
	 * This method is similar to check in Block
	 * it got the job of checking the correctness
	 * of the verb.
	 * It must validate the correctness of the parse of the verb,
	 * and should generate an appropriate error if necessary.
	 * 
	 * @throws GeneralErrorException
	 */
	abstract public void check() throws GeneralErrorException;
	/**
	 * Generate the debug code.
	 * 
	 * @param sb
	 */
	protected void getCodeDebug(StringBuffer sb) {
		int ln = keyWord.getFLN();
		// For a replaced line, the second and later statements on the same line get a negated line
		// number. Only positive lines are registered with addLine.
		if (keyWord.isLineRepl()) {
			if (ln != pc.lastReplLine)
				pc.lastReplLine = ln;
			else
				ln = -ln; // Indicate a repeated line (use negative sign)
		}
		if (pc.getOption("-d") != null) {
			int findex = keyWord.getFileIndex();
			boolean extStat = pc.getOption("-dx") != null;
			// With -dx the debugger call is wrapped in an if, which opens a block; getCodeDebugEnd
			// closes that block.
			if (extStat) {
				sb.append("if(");
			}
			sb.append("Debugger.statement");
			if (extStat)
				sb.append("Ext");
			sb.append(" (");
			sb.append(ln);
			sb.append(", \"");
			// Normalize file separator
			String fileName = keyWord.getFileName();
			// Paths always use '/' in the generated code, whatever the platform separator is.
			if (File.separatorChar != '/')
				fileName = fileName.replace(File.separatorChar, '/');
			sb.append(Pcc.escapeString (fileName));
			sb.append("\"");
			sb.append(", ");
			sb.append(findex);
			sb.append(")");
			if (extStat)
				sb.append(") {");
			else
				sb.append(";");
			sb.append(eol);
			if (parent != null)
				sb.append(parent.getIndent());
			if (ln > 0) {
				Pcc pc1 = pc.getRoot();
				int block = 0;
				boolean decl = false;
				// The block id and the declaratives flag are recorded only when the parent block
				// is not nested inside a verb; otherwise they stay 0 and false.
				if (parent != null && parent.getParent() != null && parent.getParentVerb() == null) {
					block = parent.getParent().getIdNumber();
					decl = parent.getParent().isDeclaratives();
				}
				pc1.addLine(new StatementDesc(findex, ln, block, decl));
			}
		}
		getCodeSMAP(sb, ln);
	}

	protected final void getCodeSMAP(StringBuffer sb, int ln) {
		if (pc.getOption("-g") != null) {
			sb.append("/*");
			sb.append("!#");
			sb.append(ln);
			sb.append(",");
			sb.append(keyWord.getFileIndex());
			sb.append("*/");
		}
	}
	protected void getCodeDebugEnd(StringBuffer sb) {
		getEndCode(sb);
		if (pc.getOption("-dx")!=null) {
			sb.append(parent.getIndent());
			sb.append("}");
			sb.append(eol);
		}
	}
	/**
	 * Append the pending end code, if any, and clear it.
	 */
	protected void getEndCode (StringBuffer sb) {
		if (endCode != null) {
			sb.append(endCode);
			endCode = null;
		}
	}
	/**
	 * This method is the component that generate the Java code 	
	 * associated with a verb. It must controll if a verb must
	 * call the getCodeDebug (debug.statement), if the verb if a BLOCK 
	 * must call also getCodeDebugEnd().
	 * Then it must write all java code associated with a single verb,
	 * widely or not.
	 * When necessary it must append a eol char, and the
	 * correct number of spaces before it.
	 * @return the java code generated.
	 */
	abstract public String getCode ();
	/**
	 * Reset the counter for unique Id. 
	 */
	public static void resetCounters( ) {
		uniqueId=0;
	}
	/**
	 * @return Returns the parent.
	 */
	public Block getParent() {
		return parent;
	}
	
	protected static String getLocalVar (String name) {
		return name.replace('-',Pcc.hyphenRepl);
	}

	protected static String getReturnCode () {
		return getLocalVar ("RETURN-CODE");
	}

	protected static String getExceptionObject () {
		return getLocalVar ("EXCEPTION-OBJECT");
	}

	// Generate the code for each pair of corresponding subordinate items
	void getCodeCorresponding(StringBuffer sb, VariableName var1, VariableName var2, boolean numeric) {
		VariableDeclarationList list1 = new VariableDeclarationList();
		VariableDeclarationList list2 = new VariableDeclarationList();
		int sub1 = var1.getIndexes()!=null ? var1.getIndexes().getItemNum() : 0;
		int sub2 = var2.getIndexes()!=null ? var2.getIndexes().getItemNum() : 0;
		getCorrespondingVars(list1, var1.getVarDecl().children);
		getCorrespondingVars(list2, var2.getVarDecl().children);
		for (VariableDeclaration v1 = list1.getFirst(); v1 != null; v1 = list1.getNext()) {
			for (VariableDeclaration v2 = list2.getFirst(); v2 != null; v2 = list2.getNext()) {
				String name1 = v1.name.getWord();
				{
					VariableDeclaration p = v1.parent;				
					// This builds the path from the child up to the group named in the statement,
					// not including that group. For example "A OF B", where both names are then
					// compared.
					while (p != null && !p.name.getWord().equals(var1.name.getWord())) {
						name1 += " OF " + p.name.getWord();
						p = p.parent;
					}
				}
				String name2 = v2.name.getWord();
				{
					VariableDeclaration p = v2.parent;				
					while (p != null && !p.name.getWord().equals(var2.name.getWord())) {
						name2 += " OF " + p.name.getWord();
						p = p.parent;
					}
				}
				if (name1.equals(name2)) {
					// For numeric CORRESPONDING, pairs where either side is non-numeric or edited
					// are skipped.
					if (numeric && (!v1.isNumeric() || v1.isEdited() || !v2.isNumeric() || v2.isEdited())) {
						continue;
					}
					int i1 = 0;
					if (v1.children.getItemNum() > 0) {
						// Search at least one child
						VariableDeclaration curr = v1.children.getFirst();
						// The loop stops at the first child whose level is not 88, 78 or 66. A
						// nonzero count therefore means the item is a group.
						while (curr != null && i1 == 0) {
							if (curr.level != 88 && curr.level != 78 && curr.level != 66) {
								i1++;
							}
							curr = v1.children.getNext();
						}
					}	
					int i2 = 0;
					if (v2.children.getItemNum() > 0) {
						// Search at least one child
						VariableDeclaration curr = v2.children.getFirst();
						while (curr != null && i2 == 0) {
							if (curr.level != 88 && curr.level != 78 && curr.level != 66) {
								i2++;
							}
							curr = v2.children.getNext();
						}
					}	
					// An item is used only if at least one side is elementary, both dimensions
					// match the subscripts given, and neither item is a RENAMES.
					if ((i1 == 0 || i2 == 0) &&
						v1.dimension == sub1 && v2.dimension == sub2 &&
						v1.rename1 == null && v2.rename1 == null) {
						String var1name = v1.getUnivoqueName();
						if (sub1 > 0) {
							var1name += var1.getSubscriptCode();
						}
						String var2name = v2.getUnivoqueName();
						if (sub2 > 0) {
							var2name += var2.getSubscriptCode();
						}
						getCodeCorrEach(sb, var1name, v1, var2name, v2);
					}
				}
			}
		}
	}

	// Must be overridden
	void getCodeCorrEach(StringBuffer sb, String name1,VariableDeclaration v1,String name2,VariableDeclaration v2) {
		// Verbs that call getCodeCorresponding have to override this method.
		throw new InternalErrorException("Undefined getCodeCorrEach:"+this);
	}

	static void getCorrespondingVars (VariableDeclarationList list, VariableDeclarationList _list) {
		if (_list != null) {
			// NB: This algorithm has to preserve the correct order of variables
			VariableDeclaration[] v = new VariableDeclaration[_list.getItemNum()];
			_list.toArray(v);
			for (int i = 0; i < v.length; i++) {
				if (v[i] != null) {
					VariableDeclaration v1 = v[i];
					int j = i + 1;
					while (j < v.length) {
						// Names that appear twice at the same level are ambiguous: both entries
						// are set to null, so neither is matched or searched. A third entry with
						// the same name is still checked against the entries that follow it.
						if (v[j] != null && v1.getName().equals(v[j].getName())) {
							break;
						}
						j++;
					}
					if (j < v.length) {
						v[j] = null; v[i] = null;
					} else if (v1.level != 88 && v1.redefines == null && 
							   !v1.getName().equalsIgnoreCase("filler")) {
						list.addItem(v1);
						getCorrespondingVars(list, v1.children);
					}
				}
			}
		}
	}
	public Token getKeyWord() {
		return keyWord;
	}
	/**
	 * @return Returns the Pcc.
	 */
	public Pcc getPcc() {
		return pc;
	}
	/**
	 * @see com.veltera.interfaces.compiler.IVerb#getPreProcessorIndex()
	 */
	public int getPreProcessorIndex() {
		return keyWord.getFileIndex();
	}
	
	public int getDeferredMethodId () {
		return deferredMethodId;
	}
	public void setDeferredMethodId (int deferredMethodId) {
		this.deferredMethodId=deferredMethodId;
	}
}
