/*
 * Parses the SCREEN SECTION into a list of top-level screen entries and generates their code.
 * loadSS reads "SECTION." and then each entry that starts with an integer literal, keeping the
 * entries that lack the character attribute. It then collects every name into allVariables, which
 * getAny searches. getCode emits each kept entry's code and then resets the screen counters, and
 * check validates each entry.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IDataSection;

import java.util.Hashtable;

public class ScreenSection implements CobolToken, ErrorsNumbers,
		IDataSection {

	/**
	 * Expression text placed into generated code to reach the screen environment.
	 */
	final static public String screenManagerVarName = "ScrFactory.getGUIEnviroment()";

	Pcc pc;

	TokenManager tm;

	Errors error;

	/**
	 * The list of the 01 of the screen section
	 */
	VariableDeclarationList vars = new VariableDeclarationList();

	/**
	 * Counters read and written through the setters, reset to zero at the end of getCode so that a
	 * later generation starts from zero.
	 */
	private int progScreenI = 0;

	private int progScreenJ = 0;

	private Token firstToken;

	private Token lastToken;

	private Hashtable allVariables = new Hashtable();

	public ScreenSection(Pcc pcv, TokenManager tmv, Errors errv)
			throws GeneralErrorException, EndOfProgramException {
		this(pcv, tmv, errv, null);
	}

	public ScreenSection(Pcc pc, TokenManager tm, Errors error,
			Token firstToken) {
		this.firstToken = firstToken;
		this.pc = pc;
		this.error = error;
		this.tm = tm;
	}

	public void loadSS() throws GeneralErrorException, EndOfProgramException {
		VariableDeclarationScreen s = null;
		boolean err = false;
		Token t = null;

		t = tm.getToken();
		if (t.getToknum() != SECTION) {
			throw new UnexpectedTokenException(t, error);
		}
		// A missing period is a recoverable error; the token is pushed back so that it is read as
		// the first entry.
		if (tm.getToken().getToknum() != DOT) {
			error.print(E_PERIOD_ASSUMED, S_R_ERROR, t, "'.'");
			tm.ungetToken();
		}
		boolean isProgram = !pc.isInterfaceChild();
		// Each entry begins with token 10002; the first other token ends the section, is kept
		// as lastToken and pushed back.
		while ((t = tm.getToken()).getToknum() == INT_LITERAL) {
			tm.ungetToken();
			try {
				s = new VariableDeclarationScreen(pc, tm, error,
						(VariableDeclarationScreen) null, false, false, this);
				s.setParentSection(this);

				// Screen entries are not allowed in an interface child; the entry is parsed first,
				// and the error is then caught below like any other parse failure.
				if (!isProgram) {
					throw new GeneralErrorException(E_DATA_ITEM_NOT_ALLOWED_IN_INTERFACE, S_S_ERROR,
							s.getNameToken(), s.getName(), error);
				}
				// Entries with the character attribute are parsed but kept out of vars, so they
				// get no code, no check and no name loading.
				if (!s.getHasCharacterAttribute()) {
					vars.addItem(s);
				}
				err = false;
			} catch (GeneralErrorException e) {
				err = true;
			}
			// skip to next field
			Token tw;
			// Recovery after an error consumes tokens up to and including a period or a
			// one-character word, and then the loop tests the next token.
			if (err) {
				for (tw = tm.getToken(); tw.getToknum() != DOT
						&& tw.getWord().length() > 1;) {
					tw = tm.getToken();
				}
			}
		}
		lastToken = t;
		tm.ungetToken();
		// Screen support is turned on only when at least one entry was kept.
		pc.useScreen = vars.getItemNum() > 0;
		loadVars(allVariables);
	}

	public String getCode(Pcc pc, StringBuffer genCodeData) {
		StringBuffer screenCode = new StringBuffer();
		screenCode.append(this.tm.getCommentCode(this.firstToken, ""));
		VariableDeclarationScreen scrv;

		scrv = (VariableDeclarationScreen) vars.getFirst();
		while (scrv != null) {
			screenCode.append(scrv.getCode(genCodeData));
			scrv = (VariableDeclarationScreen) vars.getNext();
		}
		progScreenI = 0;
		progScreenJ = 0;
		scrv = (VariableDeclarationScreen) vars.getFirst();
		while (scrv != null) {
			scrv.resetProgScreen();
			scrv = (VariableDeclarationScreen) vars.getNext();
		}
		return screenCode.toString();
	}

	public void check() throws GeneralErrorException {
		VariableDeclarationScreen scrv;

		scrv = (VariableDeclarationScreen) vars.getFirst();
		while (scrv != null) {
			// Top-level entries are checked with no parent, passed as null.
			scrv.check(null);
			scrv = (VariableDeclarationScreen) vars.getNext();
		}
	}

	private void loadVars(Hashtable vars) {
		VariableDeclarationScreen scrv;

		scrv = (VariableDeclarationScreen) this.vars.getFirst();
		while (scrv != null) {
			scrv.loadVars(vars);
			scrv = (VariableDeclarationScreen) this.vars.getNext();
		}
	}

	public VariableDeclaration getAny(VariableName name) {
		// Looks up by the plain name string; Hashtable.get returns null for a name that was never
		// loaded.
		return (VariableDeclaration) allVariables.get(name
				.getName());

	}

	public void addvar(VariableDeclarationScreen s) {
		// Unlike loadSS, this adds the entry without the character-attribute filter.
		this.vars.addItem(s);
	}

	public int getProgScreenI() {
		return this.progScreenI;
	}

	public int getProgScreenJ() {
		return this.progScreenJ;
	}

	public void setProgScreenI(int n) {
		this.progScreenI = n;
	}

	public void setProgScreenJ(int n) {
		this.progScreenJ = n;
	}

	/**
	 * @return Returns the vars.
	 */
	public VariableDeclarationList getVariableDeclarationList() {
		return vars;
	}

	/**
	 * @return Returns the firstToken.
	 */
	public Token getFirstToken() {
		return firstToken;
	}

	/**
	 * @return Returns the lastToken.
	 */
	public Token getLastToken() {
		return lastToken;
	}

}
