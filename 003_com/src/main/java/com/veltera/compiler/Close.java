/*
 * Parses and generates code for the CLOSE statement in three forms: CLOSE WINDOW with an optional
 * handle and WITH NO DISPLAY, CLOSE POP-UP with a name and an optional WITH CONTROL operand, or a
 * list of file names. In the file form each name may carry one option: REEL/UNIT, NO REWIND, or
 * LOCK. Each file is stored as a FileToClose. getCode emits a GUI environment call for the window
 * and pop-up forms. For files it emits a try-wrapped close, then file-status and declaratives code
 * from Use. Printer files are first offered to a deferred close that runs a print callback.
 */
package com.veltera.compiler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class implements a COBOL CLOSE statement.
 * 
 * 
 */
public class Close extends Verb implements CobolToken, ErrorsNumbers
{
	public static final int HND_NO_HANDLE = 0;

	/**
	 * This text is written into the generated close call as its argument, not evaluated by the
	 * compiler.
	 */
	private final static String CLOSE_NO_REWIND = "CobolFile.CLOSE_NO_REWIND";
	/**
	 * With the -whttp option, CLOSE WINDOW and CLOSE POP-UP print a warning.
	 */
	private boolean httpUnsupportedLog = pc.getOption("-whttp") != null;

	/**
	 * Holds one file of a CLOSE list with its parsed options. The parser sets at most one flag per
	 * file, because it reads a single option keyword.
	 */
	public static class FileToClose {
		private final Select sel;
		private final boolean reel;
		private final boolean lock;
		private final boolean noRewind;
		public FileToClose(Select sel, boolean reel, boolean lock, boolean noRewind) {
			super();
			this.sel = sel;
			this.reel = reel;
			this.lock = lock;
			this.noRewind = noRewind;
		}
		public boolean isReel() {
			return reel;
		}
		public boolean isLock() {
			return lock;
		}
		public boolean isNoRewind() {
			return noRewind;
		}
		public Select getSel() {
			return sel;
		}
	}

	boolean closeWindow = false;
	boolean withNoDisplay = false;
	boolean ishandle;
	VariableName varName = null;
	boolean closePopup;
	private final List filesToClose;

	/**
	 * Create a new instance of a CLOSE element.
	 * 
	 * @param start a start token.
	 * @param parent the parent block.
	 * @param pcc the current program.
	 * @param tokens the tokens in input.
	 * @param error the error list in output.
	 * @throws GeneralErrorException if an error occurs.
	 * @throws EndOfProgramException if an error occurs.
	 */
	public Close(Token start, Block parent, final Pcc pcc, final TokenManager tokens,
			Errors error) throws GeneralErrorException,
			EndOfProgramException {
		super(start, parent, pcc, tokens, error);
		filesToClose = new ArrayList();

		Token t = tm.getToken();
		if (t.getToknum() == WINDOW) {
			// Records whether a WITH was consumed, so the backtracking below pushes back the right
			// number of tokens.
			boolean no_display = false;
			{
				if (httpUnsupportedLog)
					error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, S_WARNING, t, "CLOSE");
			}
			closeWindow = true;
			t = tm.getToken();
			if (t.getToknum() == USERNAME) {
				tm.ungetToken();
				varName = VariableName.get(tm, error, pc);
				// Only window or sub-window handle variables pass isHandle; any other variable
				// after CLOSE WINDOW is a compile error.
				ishandle = isHandle(varName);
				if (!ishandle)
					throw new GeneralErrorException(E_HANDLE_VAR_EXPECTED, S_S_ERROR, t, t.getWord(), error);
				t = tm.getToken();
				if (t.getToknum() == WITH) {
					t = tm.getToken();
					no_display = true;
				}
				if (t.getToknum() == NO) {
					t = tm.getToken();
					if (t.getToknum() == DISPLAY)
						withNoDisplay = true;
					else {
						// For "WITH NO x" three tokens were read past the handle, so three ungets
						// restore WITH; without WITH, two ungets restore NO.
						if (no_display == true)
							tm.ungetToken();
						tm.ungetToken();
						tm.ungetToken();
					}
				} else {
					if (no_display == true)
						tm.ungetToken();
					tm.ungetToken();
				}
			} else
				tm.ungetToken();
		} else if (t.getToknum() == POP_UP) {
			{
				if (httpUnsupportedLog)
					error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, S_WARNING, start, start.getWord());
			}
			closePopup = true;
			t = tm.getToken();

			if (t.getToknum() == USERNAME) {
				tm.ungetToken();
				varName = VariableName.get(tm, error, pc);
				if (varName == null)
					throw new UnexpectedTokenException(t,error);

				t = tm.getToken();

				if (t.getToknum() == WITH)
					t = tm.getToken();
				
				// The CONTROL operand must be a variable or a string literal and is parsed so its
				// tokens are consumed. Any other token is an error.
				if (t.getToknum() == CONTROL) {
					t = tm.getToken();

					if (t.getToknum() == USERNAME) {
						tm.ungetToken();
						VariableName.get(tm, error, pc);
					} else if (t.getToknum() != STR_LITERAL)
						throw new UnexpectedTokenException(t, error);
				} else
					tm.ungetToken();
			} else
				throw new UnexpectedTokenException(t, error);
		} else {
			// Each name must match a SELECT that is not a sort file. The loop stops at the first
			// token that is not a USERNAME.
			while (t.getToknum() == USERNAME ) {
				Select sel = pc.getSelect(t.getWord()); 
				if (sel == null) {
					throw new GeneralErrorException(E_MISSING_SELECT, S_S_ERROR, t, t.getWord(), error);
				} else if (sel.isSort()) {
					throw new GeneralErrorException(E_INVALID_OP_SORT, S_S_ERROR, t, t.getWord(), error);
				}
				boolean reel = false, lock = false, rewind = false;
				t = tm.getToken();
				// After an option, t is advanced to the following token. For example, "CLOSE F1
				// WITH LOCK F2" stores F1 with lock set, and then the loop continues with F2.
				if (t.getToknum() == WITH || t.getToknum() == REEL
						|| t.getToknum() == UNIT
						|| t.getToknum() == NO
						|| t.getToknum() == LOCK) {
					if (t.getToknum() == WITH)
						t = tm.getToken();
					switch(t.getToknum()) {
					case REEL:
					case UNIT:
						t = tm.getToken();
						reel = true;
						break;
					case NO:
						t = tm.getToken();
						if (t.getToknum() != REWIND)
							throw new ExpectedFoundException(t, error, "REWIND");
						t = tm.getToken();
						rewind = true;
						break;
					case LOCK:
						t = tm.getToken();
						lock = true;
						break;
					}
				}
				filesToClose.add(new FileToClose(sel, reel, lock, rewind));
			}
			// The loop consumed a token it does not own, so it is pushed back.
			tm.ungetToken();
			if (filesToClose.isEmpty())
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, keyWord, t.getWord(), error);
		}
	}

	@Override
	public void check() throws GeneralErrorException
	{
	}
	
	@Override
	public String getCode()
	{
		StringBuffer sb = new StringBuffer();
		if (closeWindow) {
			sb.append(parent.getIndent());
			getCodeDebug(sb);
			sb.append("ScrFactory.getGUIEnviroment().close(");
			if (varName != null) {
				sb.append(varName.getCode());
				if(withNoDisplay)
					sb.append(", true");
			}
			sb.append(")");
			sb.append(";" + eol);
		} else if (closePopup) {
			sb.append(parent.getIndent());
			getCodeDebug(sb);
			sb.append("ScrFactory.getGUIEnviroment().closePopup(");
			sb.append(varName.getCode());
			sb.append(")");
			sb.append(";" + eol);
		} else {
			// is_used is true when any global INPUT, OUTPUT, I-O or EXTEND declarative exists;
			// with a per-file declarative it decides use_it for putDeclaratives.
			boolean is_used = (pc.declInput != null || pc.declOutput != null 
					|| pc.declIO != null || pc.declExtend != null);

			getCodeDebug(sb);
			for (final Iterator filesEnum = filesToClose.iterator(); filesEnum.hasNext();) {
				final FileToClose fileToClose = (FileToClose) filesEnum.next();
				final Select sel = fileToClose.getSel();
				boolean use_it = pc.getDeclarative(sel) != null || is_used;
				sb.append(parent.getIndent());
				final StringBuffer tryBuffer = new StringBuffer();
				tryBuffer.append("try {").append(eol).append(parent.getIndent());
				final StringBuffer closeBuffer = new StringBuffer();
				closeBuffer.append(sel.getName());
				// Example: file F1 with NO REWIND yields "F1.close(CobolFile.CLOSE_NO_REWIND);",
				// without options "F1.close();", and with REEL "F1.closeReel();".
				if (fileToClose.isReel()) {
					closeBuffer.append(".closeReel();");
				} else {
					closeBuffer.append(".close(");
					String args = "";
					if (fileToClose.isNoRewind()) {
						closeBuffer.append(args).append(CLOSE_NO_REWIND);
						args = "|";
					}
					closeBuffer.append(");");
				}
				closeBuffer.append(eol);
				if (fileToClose.isLock()) {
					closeBuffer.append(parent.getIndent());
					closeBuffer.append(sel.getName()).append(".setCloseLock();").append(eol);
				}
				// set the correct Use statement
				final StringBuffer useCode = new StringBuffer();
				Use.putFileStatus(useCode, pc, sel, parent.getIndent());
				Use.putDeclaratives(useCode, pc, sel, parent.getIndent(), use_it);
				// For printer files the generated if runs the normal close at once when the file
				// is not a DeviceFile or when closeDeferred returns false. Otherwise closeDeferred
				// receives a callback that prints the file and shows any Throwable through
				// ErrorBox.
				if (sel.isPrinter()) {
					final boolean jvm15 
						= pc.getOption("-sqlj") != null;
					sb.append("if(").append(sel.getName()).append(" instanceof com.veltera.io.DeviceFile == false " +
							"|| !((com.veltera.io.DeviceFile) ").append(sel.getName()).append(").closeDeferred(");
					if (jvm15) {
						sb.append("new Runnable() { public void run() {");
					} else {
						sb.append("() -> {");
					}
					sb.append(eol).append(parent.getIndent());
					sb.append("try {").append(eol).append(parent.getIndent());
					sb.append(tryBuffer);
					sb.append("((com.veltera.io.DeviceFile) ").append(sel.getName()).append(").print(");
					if (fileToClose.isNoRewind()) sb.append(CLOSE_NO_REWIND);
					sb.append(");").append(eol);
					sb.append(useCode);
					sb.append(parent.getIndent());
					// With -xms or -cp ErrorBox is referenced through the com.veltera.rts_n
					// package.
					final String velteraRtsName = pc.getOption("-xms") != null
							|| pc.getOption("-cp") != null ? "com.veltera.rts_n." : "";
					sb.append("} catch(Throwable t) { ").append(velteraRtsName).append("ErrorBox.show(t); }");
					sb.append(eol).append(parent.getIndent());
					if (jvm15) sb.append("}");
					sb.append("})) {").append(eol).append(parent.getIndent());
					sb.append(tryBuffer);
					sb.append(closeBuffer);
					sb.append(useCode);
					sb.append(parent.getIndent()).append("}").append(eol);
				} else {
					sb.append(tryBuffer);
					sb.append(closeBuffer);
					sb.append(useCode);
				}
			}
		}
		getCodeDebugEnd(sb);
		return sb.toString();
	}

	/**
	 * True only when the variable is declared as a window handle or a generic handle; a null name
	 * gives false.
	 */
	boolean isWHandle(VariableName nvar) throws GeneralErrorException {
		VariableDeclaration var = null;
		if (nvar == null)
			return false;

		var = pc.getVar(nvar);
		if (var != null && (var.isWindowHandle() || var.isGenericHandle()))
			return true;
		return false;
	}

	boolean isHandle(VariableName nvar) throws GeneralErrorException {
		VariableDeclaration var = null;
		if (nvar == null)
			return false;
		var = pc.getVar(nvar);
		if (var != null && (var.isWindowHandle() || var.isSubWindowHandle()))
			return true;
		return false;
	}

	/**
	 * Applies the same test as is_used in getCode: any global declarative for the four open modes.
	 */
	public boolean hasGlobalDecl()
	{
		return (pc.declInput != null 
				|| pc.declOutput != null 
				|| pc.declIO != null 
				|| pc.declExtend != null);
	}

	/**
	 * Returns the list itself, so callers see and can change the parsed entries.
	 */
	public List getFilesToClose()
	{
		return filesToClose;
	}
}
