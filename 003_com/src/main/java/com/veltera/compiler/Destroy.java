/*
 * Parses a DESTROY statement and generates the Java code that removes GUI controls through the
 * ScrFactory GUI environment. The constructor reads tokens to choose one of three forms: ALL or
 * CONTROLS ALL, a named screen or handle variable with an optional UPON handle, or an inline
 * control description parsed by GUIControl. Each further name that follows is parsed recursively
 * into a child Destroy, and getCode appends the children's code after its own. When the -whttp
 * option is set, the constructor may print an unsupported-feature warning.
 */
package com.veltera.compiler;

import java.util.LinkedList;
import java.util.ListIterator;

public class Destroy extends Verb implements CobolToken, ErrorsNumbers {

	public static final int HND_NO_HANDLE = 0;

	LinkedList child = new LinkedList();
	VariableName varName;
	boolean all;
	boolean isscreenname;
	boolean ishandle;
	boolean isdestroyat;
	Token nameToken;
	GUIControl guictl = null;
	ScreenAttribute sa;
	VariableName vUponHandle;
	private boolean httpUnsupportedLog = pc.getOption("-whttp") != null;

	public Destroy(Token tt, Block parent, Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException, EndOfProgramException {
		super(tt, parent, pc, tm, error);
		Token t;
		t = tm.getToken();
		// Because && binds tighter than ||, this matches ALL alone, or CONTROLS only when its
		// token reports isAll.
		if(t.getToknum() == ALL || t.getToknum() == CONTROLS && t.isAll()) {
			all = true;
			pc.useScreen = true;
			if (httpUnsupportedLog) {
				error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, S_WARNING, tt, tt.getWord());
			}
		} else {
			// The CONTROL keyword is optional; when a non-name follows it, that token is pushed
			// back and t keeps it, so the inline-control branch below handles it.
			if(t.getToknum() == CONTROL) {
				t = tm.getToken();
				if (t.getToknum() != USERNAME) {
					tm.ungetToken();
				}
			}
			if(t.getToknum() == USERNAME) {
				tm.ungetToken();
				varName = VariableName.get(tm, error, null, pc, true, true, false, true);
				isscreenname = isScreenName(varName);
				ishandle = isHandle(varName);
				// An alphanumeric item exactly 10 long counts as a handle even when its
				// declaration has no handle type.
				if (!varName.isNumeric() && varName.getVariableLength() == 10) {
					ishandle = true;
				}
				if (isscreenname || ishandle) {
					pc.useScreen = true;
				}
				// optional UPON clause naming the owning handle
				if ((t = tm.getToken()).getToknum() == UPON) {
					vUponHandle = VariableName.get(tm, error, null, pc, false, true, false, true);
					if (vUponHandle != null) {
						VariableDeclaration vd = pc.getVar(vUponHandle, false);
						vUponHandle.setVarDecl(vd);
					}
				} else {
					tm.ungetToken();
				}
				// Variables whose declared handle type is 4 are exempt from the warning.
				if (httpUnsupportedLog && varName.getVarDecl().getHandleType() != 4) {
					error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, S_WARNING, tt, tt.getWord());
				}
			} else {
				if (httpUnsupportedLog) {
					error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, S_WARNING, tt, tt.getWord());
				}
				pc.useScreen = true;
				isdestroyat = true;
				guictl = new GUIControl(pc, tm, error, nameToken, keyWord, ScreenAttribute.K_DESTROY, null);
				guictl.loadGUIControl(tm);
			}
		}
		// further names are destroyed by chained statements
		if((t = tm.getToken()).getToknum() == USERNAME) {
			tm.ungetToken();
			child.add(new Destroy(tt, parent, pc, tm, error));
		} else {
			tm.ungetToken();
		}
	}
	
	public void check() throws GeneralErrorException {
	}

	boolean isScreenName(VariableName v) throws GeneralErrorException {
		VariableDeclaration vx = null;
		if (v == null) {
			return false;
		}
		vx = pc.getVar(v);
		if (vx == null || !(vx instanceof VariableDeclarationScreen)) {
			return false;
		}
		return true;
	}

	boolean isHandle(VariableName v) throws GeneralErrorException {
		VariableDeclaration vx = null;
		if (v == null) {
			return false;
		}
		vx = pc.getVar(v);
		// HND_NO_HANDLE, zero, marks a declaration that is not a handle.
		if (vx == null || vx.getHandleType() == HND_NO_HANDLE) {
			return false;
		}
		return true;
	}
	
	public String getCode() {
		StringBuffer sb = new StringBuffer();
		sb.append(parent.getIndent());
		getCodeDebug(sb);
		// The inline-control form emits a null check on the control found at the parsed
		// line/position, then destroys that same control.
		if (isdestroyat) {
			if (guictl != null && guictl.sa != null) {
				sb.append("if (ScrFactory.getGUIEnviroment().getControl(");
				sb.append(guictl.sa.getScreenAttributeLINEPOSITION());
				sb.append(")");
				sb.append(" != null)");
				sb.append(eol);
				sb.append(parent.getIndent());
				sb.append("   ScrFactory.getGUIEnviroment().destroy(");
				sb.append("ScrFactory.getGUIEnviroment().getControl(");
				sb.append(guictl.sa.getScreenAttributeLINEPOSITION());
				sb.append(")");
				sb.append(")");
				sb.append(guictl.getGraphicalScreenCodeTail(keyWord, ".set", false));
				sb.append(";");
				sb.append(eol);
			}
		} else if (isscreenname || ishandle) {
			// With UPON, the control is removed from the named handle's screen instead of being
			// destroyed outright.
			if (vUponHandle != null) {
				sb.append("ScrFactory.getGUIEnviroment().removeFromScreen(" + vUponHandle.getCode() + ", ");
			} else {
				sb.append("ScrFactory.getGUIEnviroment().destroy(");
			}
			if (varName != null) {
				sb.append(varName.getCode());
			} else if (all){
				sb.append("true");
			}
			sb.append(")");
			sb.append(";");
			sb.append(eol);
		} else if (all) {
			sb.append("ScrFactory.getGUIEnviroment().destroyAllControls();");
			sb.append(eol);
		}
		// Child code is appended after this statement's code and before the debug end marker, in
		// parse order.
		if (child.size() > 0) {
			ListIterator li = child.listIterator(0);
			while (li.hasNext()) {
				sb.append(((Destroy)li.next()).getCode());
			}
		}
		getCodeDebugEnd(sb);
		return sb.toString();
	}
}
