/*
 * Parses a LINKAGE SECTION and generates its Java declarations. Before the section it reads
 * optional ELK extra information that chooses the service bridge decoration. It then reads
 * level-numbered declarations, and also EXEC blocks when a working storage section is given, until
 * some other token appears. A bad declaration is reported and skipped so parsing continues. Items
 * that may act as varargs are tracked: USING lists are checked so that only the last parameter is
 * one, and items never used that way are reported afterwards.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ILinkageSection;

import java.util.HashMap;

public class LinkageSection implements CobolToken, ErrorsNumbers, ILinkageSection {
	static final Token lnkNull = new Token(USERNAME, "$lnknull$", 0, 0, "");
	TokenManager tm;
	Errors error;
	Pcc pc;

	VariableDeclarationList vars = new VariableDeclarationList();
	private Token firstToken;
	private Token lastToken;
	private String serviceBridgeDecoration = "DEFAULT";
	private Token elkToken;
	/**
	 * Maps each candidate varargs declaration to the token used in its message; entries used by
	 * the procedure or an entry point are removed by checkVarargsItems, and the rest are reported.
	 */
	HashMap<VariableDeclaration, Token> varargsItems = new HashMap<VariableDeclaration, Token>();

	public LinkageSection() {
	}

	public LinkageSection(Pcc pc, TokenManager tm, Errors error) 
	throws GeneralErrorException, EndOfProgramException {
		this(pc, tm, error, null);
	}

	public LinkageSection(Pcc pc, TokenManager tm, Errors error, Token firstToken) 
	throws GeneralErrorException, EndOfProgramException {
		this(pc, tm, error, firstToken, null);
	}

	public LinkageSection(Pcc pc, TokenManager tm, Errors error, Token firstToken,
			WorkingStorageSection wss) 
			throws GeneralErrorException, EndOfProgramException {
		init(pc, tm, error);
		this.firstToken = firstToken;
		TokenList tl;
		// The decoration must be DEFAULT or NONE, ignoring case; any other form is reported as a
		// wrong format and the value DEFAULT is kept, unless a wrong word was already assigned.
		if ((tl = tm.delExtraInfo("ELK")) != null) {
			elkToken = tl.getFirst();
			if ("DECORATION".equalsIgnoreCase(tl.getNext().getWord())) {
				if (tl.getNext().getToknum() == 61) {
					serviceBridgeDecoration = tl.getNext().getWord();
					if (!serviceBridgeDecoration.equalsIgnoreCase("DEFAULT")
							&& !serviceBridgeDecoration.equalsIgnoreCase("NONE")) {
						error.print(E_X_LINK_WRONG_FORMAT, S_S_ERROR, elkToken,
								serviceBridgeDecoration);
					}
				} else {
					error.print(E_X_LINK_WRONG_FORMAT, S_S_ERROR, elkToken,
							elkToken.getWord());
				}
			} else {
				error.print(E_X_LINK_WRONG_FORMAT, S_S_ERROR, elkToken, elkToken.getWord());
			}
		}
		Token token = tm.getToken();
		if (token.getToknum() == SECTION) {
			// A missing period is reported and assumed, and the token read is pushed back so it is
			// not lost.
			if (tm.getToken().getToknum() != DOT) {
				error.print(E_PERIOD_ASSUMED, S_R_ERROR, token, "'.'");
				tm.ungetToken();
			}
			Token tok;
			// EXEC blocks are accepted only when a working storage section was passed in to run
			// them.
			while ((tok = tm.getToken()).getToknum() == INT_LITERAL
					|| tok.getToknum() == EXEC && wss != null) {
				if (tok.getToknum() == INT_LITERAL) {
					tm.ungetToken();
					try {
						VariableDeclaration vd = new VariableDeclaration(this, 0);
						vars.addItem(vd);
						pc.loadVariable(vd);
						// Every linkage item is laid out from offset 0.
						vd.calcOffset(pc, 0);
					} catch (GeneralErrorException e) {
						// skip to the end of the erroneous declaration
						for (;;) {
							tok = tm.getToken();
							if (tok.getToknum() == DOT
									|| tok.getWord().length() <= 1) {
								break;
							}
						}
					}
				} else {
					wss.exec(tok);
				}
			}
			// Records the first token that is not part of the section and returns it to the stream
			// for the caller.
			lastToken = tok;
			tm.ungetToken();
		} else {
			throw new UnexpectedTokenException(token, error);
		}
	}

	void init(Pcc pc, TokenManager tm, Errors error) {
		this.error = error;
		this.tm = tm;
		this.pc = pc;
	}

	/**
	 * The reported name is the token word without its first character and last four characters,
	 * followed by "[]". Removal only happens when a procedure exists; otherwise every tracked item
	 * is reported.
	 */
	void checkVarargsItems() {
		if (pc.procedure != null) {
			if (pc.procedure.usingVarargs != null) {
				varargsItems.remove(pc.procedure.usingVarargs);
			}
			for (Entry entry : pc.entryPoints) {
				if (entry.usingVarargs != null) {
					varargsItems.remove(entry.usingVarargs);
				}
			}
		}
		for (VariableDeclaration item : varargsItems.keySet()) {
			Token token = varargsItems.get(item);
			String s = token.getWord();
			error.print(E_ARRAY_ASSUMED, S_R_ERROR, token,
					s.substring(1, s.length() - 4) + "[]");
		}
	}

	/**
	 * Walks the USING list from last to first, so only the last name may be a varargs item. For
	 * USING A B with A a varargs item, B is visited first and clears the flag, and then A throws.
	 * Returns null when the last name is not such an item.
	 */
	VariableDeclaration checkUsingVarargs(VariableNameList vnl) throws GeneralErrorException {
		boolean varargs = true;
		VariableDeclaration usingVarargs = null;
		for (VariableName vn = vnl.getLast(); vn != null; vn = vnl.getPrevious()) {
			if (varargsItems.containsKey(vn.getVarDecl())) {
				if (!varargs) {
					throw new GeneralErrorException(E_VARARGS_MUST_BE_LAST, S_S_ERROR,
							vn.getNameToken(), vn.getName(), error);
				}
				usingVarargs = vn.getVarDecl();
			}
			varargs = false;
		}
		return usingVarargs;
	}

	public String getCode(StringBuffer buffReInit) {
		StringBuffer sbCode = new StringBuffer();
		sbCode.append(tm.getCommentCode(firstToken, "   "));
		for (VariableDeclaration vd = vars.getFirst(); vd != null; vd = vars
				.getNext()) {
			// buffReInit is handed to each declaration so it can add its reinitialization code.
			sbCode.append(vd.getCode(true, buffReInit));
		}
		return sbCode.toString();
	}

	public String getServiceBridgeDecoration() {
		return serviceBridgeDecoration;
	}

	public Token getElkToken() {
		return elkToken;
	}

	public VariableDeclarationList getVariableDeclarationList() {
		return vars;
	}

	public Token getFirstToken() {
		return firstToken;
	}

	public Token getLastToken() {
		return lastToken;
	}
}
