/*
 * Parses a COBOL DELETE statement, either a record delete on one file or DELETE FILE on one or
 * more files, and generates the Java calls for it. The constructor checks that each named file has
 * a select entry and is not a sort file. For a record delete the file must also allow deletion.
 * XML files accept an optional RECORD KEY IS name, while other files take RECORD, the INVALID KEY
 * clauses and END-DELETE. getCode emits file-status checks and declarative handling after each
 * operation.
 */
package com.veltera.compiler;

public class Delete extends Verb 
	implements CobolToken, ErrorsNumbers {

	private InvalidKey invKey;
	private boolean file;
	private SelectList sell = new SelectList();
	private final Select sel;
	private VariableName keyName;
	
	public Delete(Token keyw, Block parent, Pcc pc, TokenManager tm, Errors err) 
		throws GeneralErrorException, EndOfProgramException {
		super(keyw, parent, pc, tm, err);
		Token tok = tm.getToken();
		// The optional FILE keyword switches to deleting whole files.
		if (tok.getToknum() == FILE) {
			file = true;
			tok = tm.getToken();
		}
		if (tok.getToknum() != USERNAME) {
			throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, keyWord, tok
					.getWord(), err);
		}
		sel = pc.getSelect(tok.getWord());
		if (sel == null) {
			throw new GeneralErrorException(E_MISSING_SELECT, S_S_ERROR, keyWord, tok
					.getWord(), err);
		}
		if (sel.isSort()) {
		    throw new GeneralErrorException(E_INVALID_OP_SORT, S_S_ERROR, keyWord,
		            tok.getWord(), err);
		}
		if (file == false && sel.allowsDelete() == false) {
		    throw new GeneralErrorException(E_OP_NOTPERMITTED, S_S_ERROR, keyWord,
		            tok.getWord(), err);
		}
		sell.addItem(sel);
		if (file == false) {
			if (sel.isXml()) {
				Token t = tm.getToken();
				if (t.getToknum() == RECORD) {
					t = tm.getToken();
				}
				// A token that is not KEY belongs to the next statement, so it is pushed back.
				if (t.getToknum() != KEY) {
					tm.ungetToken();
					return;
				}
				t = tm.getToken();
				if (t.getToknum() == IS) {
					t = tm.getToken();
				}
				if (t.getToknum() != USERNAME) {
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, keyWord, t
							.getWord(), err);
				}
				// The name is pushed back so VariableName.get can parse the full, possibly
				// qualified, reference.
				tm.ungetToken();
				keyName = VariableName.get(tm, err, pc);
				return;
			}
			tok = tm.getToken();
			if (tok.getToknum() != RECORD) {
				tm.ungetToken();
			}
			invKey = new InvalidKey(keyWord, sel, parent, this, pc, tm, err);
			tok = tm.getToken();
			if (tok.getToknum() == END_DELETE) {
				endStmt = true;
			} else {
				tm.ungetToken();
			}
		} else {
			// Further file names are read until a token is not a user name; that token is pushed
			// back.
			for (tok = tm.getToken(); tok.getToknum() == USERNAME; tok = tm
					.getToken()) {
				Select sel2 = pc.getSelect(tok.getWord());
				if (sel2 == null) {
					throw new GeneralErrorException(E_MISSING_SELECT, S_S_ERROR, keyWord,
							tok.getWord(), err);
				}
				if (sel2.isSort()) {
				    throw new GeneralErrorException(E_INVALID_OP_SORT, S_S_ERROR, keyWord,
	                        tok.getWord(), err);
				}
				sell.addItem(sel2);
			}
			tm.ungetToken();
		}
	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {
		StringBuffer sb = new StringBuffer();
		getCodeDebug(sb);
		if (file) {
			sb.append("try {");
			// The loop variable hides the field, but the status and declarative calls after the
			// loop use the field, which is the first file named.
			for (Select sel = sell.getFirst(); sel != null; sel = sell.getNext()) {
				sb.append(parent.getIndent());
				sb.append(sel.getName());
				sb.append(".deleteFile(");
				sb.append(sel.getPathCode());
				sb.append(");");
				Use.putFileStatus(sb, pc, sel, parent.getIndent());
				sb.append(eol);
			}
			Use.putFileStatus(sb, pc, sel, parent.getIndent());
			Use.putDeclaratives(sb, pc, sel, parent.getIndent(), false);
		} else {
			sb.append(parent.getIndent());
			Select sel = sell.getFirst();
			sb.append("try {");
			sb.append(eol);
			sb.append(parent.getIndent());
			// Declaratives count if the file has its own declarative or any of the four global
			// open-mode declaratives exists.
			boolean hasDeclaratives = pc.getDeclarative(sel) != null
					|| pc.declInput != null || pc.declOutput != null
					|| pc.declIO != null || pc.declExtend != null;
			if (sel.isXml())
			{
				sb.append(sel.getName());
				sb.append(".deleteXml(");
				// Without a KEY clause the XML delete is passed null.
				if (keyName != null)
					sb.append(keyName.getCode());
				else
					sb.append("null");
				sb.append(");");
				Use.putFileStatus(sb, pc, sel, parent.getIndent());
			}
			else
			{
				// The invalid-key code is placed around the delete call, with the file-status
				// check in between.
				sb.append(invKey.getCodeBefore());
				sb.append(sel.getName());
				sb.append(".delete();");
				Use.putFileStatus(sb, pc, sel, parent.getIndent());
				sb.append(invKey.getCode());
				sb.append(eol);
			}
			Use.putDeclaratives(sb, pc, sel, parent.getIndent(), hasDeclaratives);
		}
		sb.append(eol);
		getCodeDebugEnd(sb);
		return sb.toString();
	}
	
	public boolean isFileDeletion()
	{
		return file;
	}
	
	public SelectList getSelectList() {
		return sell;
	}

	/**
	 * Only the four global open-mode declaratives are checked here; a file-specific declarative is
	 * not.
	 */
	public boolean hasGlobalDecl()
	{
		return pc.declInput != null || pc.declOutput != null
			|| pc.declIO != null || pc.declExtend != null;
	}
	
	public InvalidKey getInvKey()
	{
		return invKey;
	}
}
