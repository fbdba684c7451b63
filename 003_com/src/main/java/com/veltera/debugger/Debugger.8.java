package com.veltera.debugger;
import com.veltera.debugger.commands.TraceOnCommand;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallLoader;
import com.veltera.rts.Config;
import com.veltera.rts.GotoException;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IDebuggerHelper;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicNumEdit;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.util.Stack;

public class Debugger {
	
	/**
	 * Falls back to "\n" when the property is absent.
	 */
	public static final String eol = System.getProperty("line.separator", "\n");

	public static abstract class VelteraField {

		protected Field field;

		protected Object var;

		protected boolean velteRaVar;

		public abstract Class getType();

		abstract void adjustIndexes(int subs[]);

		public Object getVar() {
			return var;
		}

		public void setVar(Object value) {
			var = value;
		}

		public boolean velteRaVar() {
			return velteRaVar;
		}

		public void setCobolVar(boolean b) {
			velteRaVar = b;
		}

		public abstract Object refresh(Debugger debugger);

		public String toString() {
			// Any failure while formatting shows the null placeholder instead of propagating.
			try {
				return DebugUtilities.toString(var);
			} catch (Exception ex) {
				return DebuggerConstants.NULL_VALUE;
			}
		}
	}

	private static class AppData implements PropertyChangeListener {
		private Logger parStackLog;
		private FileLoader fileLoader;
		private String codePrefix = "";
		private CallLoader callLoader;
		public void propertyChange(PropertyChangeEvent e) {
			// The paragraph logger is fetched again whenever the trace level property changes, so
			// logging follows the new level.
			if(e.getPropertyName().equals(Config.a() + "tracelevel")) {
				parStackLog = LoggerFactory.get(4);
			}
		}
		/**
		 * The loader is cached. A new one is obtained only when the configured code prefix differs
		 * from the one last used.
		 */
		CallLoader getCallLoader(){
			String prefix = Config.a(".code_prefix", "");
			if(!prefix.equals(codePrefix)) {
				callLoader = CallLoader.getInstance(prefix, false);
				codePrefix = prefix;
			}
			return callLoader;
		}
	}

	private static GlobalStatus globalStatus = new GlobalStatus(0);

	private static int returnCode = 0;

	private int status = 0;

	private Stack<ParagraphObject> parStack = new Stack<ParagraphObject>();

	private java.util.Stack progStack = new java.util.Stack();

	private Stack<MethodObject> methodStack = new Stack<MethodObject>();

	private boolean blockDebugger = false;

	private int currLine = 1;

	private String currFile = "";

	private int currFileIndex = -1;

	private int oldLine = 1;

	private int oldFileIndex = 0;

	private String oldFile = "";

	private Class oldProgramClass;

	private Class currProgramClass;

	private String currProgramClassLocation;

	private Object currProgram;

	private Class currMethodClass;

	private Object currMethod;

	private String currMethodName;

	private int intoDeep = 0;

	private int intoDeepPrg = 0;

	private int lastPerformParnum;

	private int stepNumber = 1;

	private ThreadObject threadObj;

	private final AppData appData;

		private String let(VarName var, String sObjectName, String sPropName,
			String sValue) throws DebuggerException {
		String sRet = "";
		ICobolVar cobolVar;
		if (status == 3)
			throw new DebuggerException(9);
		// The objects switched for sObjectName are restored in the finally block, on success and
		// on every error.
		Object[] oldStatusObj = setCurrentObjects(sObjectName);
		try {
			VelteraField iVar = findObjectVar(var, true);
			// A name that is not a variable is refused as read-only (13) if it is a constant.
			// Otherwise it is looked up as a settable property.
			if (iVar == null && var != null) {
				String constStringValue = findConstant(var.getName(), false);
				if (constStringValue != null)
					throw new DebuggerException(13, "'"
									+ var.getName() + "'");
				iVar = findSetProp(var);
			}
			if (iVar == null)
				throw new DebuggerException(7,
						var != null ? "'" + var.getName() + "'" : null);
			else if (sPropName != null) {
				// i programmi guiclass possono implementare la IObjectVar
				// attraverso la GUIClass
				if(iVar.getVar() instanceof BaseGUIControl){
					// A GUI control is replaced by an object var that carries the control as its
					// id, so the property can be changed through the var interface.
					IObjectVar objVar = getHelper().getVarObject(4, ((BaseGUIControl)iVar.getVar()).getName(), false);
					objVar.setIId(iVar.getVar());
					iVar.setVar(objVar);
				} else if (!(iVar.getVar() instanceof INumericVar))
					throw new DebuggerException(21, "'"
									+ var.getName() + "'");
				DebugUtilities.modifyProp((INumericVar) iVar.getVar(),
						sPropName, sValue, currProgramClass);
				// Prop modificabile
				returnCode = 0;
				sRet = "+ new value of " + var.getFullName() + "::" + sPropName + " is "
						+ DebugUtilities.inquireProp((INumericVar) iVar.getVar(),
								sPropName, currProgramClass, false, false)+eol;
			} else {
				// non prende in considerazione il caso di proprieta' della GUI
				// e sotto-proprieta' perche' non credo siano modificabili.
				if (iVar.getVar() instanceof BaseGUIControl)
					throw new DebuggerException(22);
				else if (iVar.getVar() instanceof Level88) {
					Level88 lv88 = (Level88) iVar.getVar();
	                // A level 88 accepts only "true" or "false", in any case. Anything else fails
	                // with error 24.
	                if (sValue.equalsIgnoreCase("true") 
						|| sValue.equalsIgnoreCase("false")) {
						try {
							lv88.setValue(Boolean.valueOf(sValue));
							sRet = "+ new value of " + var.getFullName() + " is "
									+ lv88 + eol;
						} catch (Exception e) {
							throw new DebuggerException(26, ": LET '"
											+ var.getName() + "' (" + e + ")");
						}
					} else {
						throw new DebuggerException(24, "'"
										+ sValue + "'");
					} 
				} else if (iVar.getVar() instanceof ICobolVar) {
					cobolVar = (ICobolVar) iVar.getVar();
					if (cobolVar.isFinal())
						throw new DebuggerException(13,
								"'" + var.getName() + "'");
					try {
						IDebuggerHelper helper = getHelper();
						ICobolVar val;
						// The text is parsed by the target's kind: numeric honours DECIMAL-POINT
						// IS COMMA, numeric-edited also uses its currency sign, and anything else
						// is taken as a literal.
						if (cobolVar instanceof INumericVar) {
							val = helper.numVal(sValue, cobolVar.isDecimalPointComma());
						} else if (cobolVar instanceof IPicNumEdit) {
							val = helper.numValC(sValue, cobolVar.isDecimalPointComma(), 
									((IPicNumEdit)cobolVar).getCurrencyChar());
						} else {
							val = helper.getStrLiteral(sValue);
						}
						cobolVar.setValue(val);
						returnCode = 0;
						sRet = "+ new value of " + var.getFullName() + " is " + cobolVar
								+ eol;
					} catch (Exception e) {
						throw new DebuggerException(26,
								":LET '" + var.getName() + "' (" + e + ")");
					}
				} else if (iVar instanceof VelteraProp && iVar.velteRaVar()) {
					try {
						IDebuggerHelper helper = getHelper();
						ICobolVar val;
						// A property has no variable to ask for its format, so a period decimal
						// point and '$' currency are assumed.
						if (INumericVar.class.isAssignableFrom(iVar.getType())) {
							val = helper.numVal(sValue, false);
						} else if (IPicNumEdit.class
								.isAssignableFrom(iVar.getType())) {
							val = helper.numValC(sValue, false, '$');
						} else {
							val = helper.getStrLiteral(sValue);
						}
						((VelteraProp) iVar).setValue(val, this);
						returnCode = 0;
						sRet = "+ new value of " + var.getFullName() + " is " + val + eol;
					} catch (Throwable ex) {
						// The underlying cause, when present, is reported instead of the wrapper.
						if (ex.getCause() != null)
							ex = ex.getCause();
						throw new DebuggerException(26,
								":LET '" + var.getName() + "' (" + ex + ")");
					}
				} else {
					throw new DebuggerException(15, "'"
									+ var.getName() + "'");
				}
			}
		} finally {
			restoreCurrentObjects(oldStatusObj);
		}
		return sRet;
	}

		private String letAsHex(VarName var, String sObjectName, String sValue)
			throws DebuggerException {

		String sRet = "";
		if (status == 3) {
			throw new DebuggerException(9);
		}

		Object[] oldStatusObj = setCurrentObjects(sObjectName);
		try {
			VelteraField iVar = findObjectVar(var, true);
			if (iVar == null && var != null) {
				String constStringValue = findConstant(var.getName(), false);
				if (constStringValue != null) {
					throw new DebuggerException(13, "'"
									+ var.getName() + "'");
				}
				iVar = findSetProp(var);
			}
			if (iVar == null) {
				throw new DebuggerException(7,
						(var != null) ? "'" + var.getName() + "'" : null);
			} else {
				if (iVar.getVar() instanceof ICobolVar) {
					ICobolVar cobolVar = (ICobolVar) iVar.getVar();
					if (cobolVar.isFinal()) {
						throw new DebuggerException(13,
								"'" + var.getName() + "'");
					}
					boolean bOk=false;
					try {
						// false means the hex text was not accepted, and it is reported as error
						// 32 with the input.
						bOk=DebugUtilities.setValueAsHex(cobolVar, sValue);
					} catch (Exception e) {
						throw new DebuggerException(26, ": LET '"
										+ var.getName() + "' (" + e + ")");
					}
					if(bOk){
						returnCode = 0;
						sRet = "+ new value of " + var.getFullName() + " is " +
							DebugUtilities.toHexString(cobolVar, DebugUtilities.MAX_DISPLAY_LENGTH()) +
							eol;
					} else {
						throw new DebuggerException(32,
								"'" + sValue + "'");
					}
				} else if (iVar instanceof VelteraProp && iVar.velteRaVar()) {
					try {
						((VelteraProp)iVar).setHexValue(sValue, this);
					} catch(DebuggerException de) {
						throw de;
					} catch (Throwable ex) {
						if (ex.getCause() != null)
							ex = ex.getCause();
						throw new DebuggerException(26, ": LET '"
										+ var.getName() + "' (" + ex + ")");
					}
					returnCode = 0;
					// Echoes the hex text as given rather than reading the property back.
					sRet = "+ new value of " + var.getFullName() + " is "
							+ sValue + eol;
				} else {
					throw new DebuggerException(15,
							"'" + var.getName() + "'");
				}
			}
		} finally {
			restoreCurrentObjects(oldStatusObj);
		}
		return sRet;
	}
    private String stepOutOfParagraph() throws DebuggerException {
        if (status == 3) {
            throw new DebuggerException(9);
        }

        status = 5;
        stepNumber = 1;
        blockDebugger = false;
        // Records the current paragraph depth for the pending step-out (status 5).
        intoDeep = parStack.size();
        returnCode = 0;

        return ""; 
    }

	private String stepOutOfProgram() throws DebuggerException {
		if (status == 3) {
			throw new DebuggerException(9);
		}

		status = 6;
		stepNumber = 1;
		blockDebugger = false;
		// Records the current module depth for the pending step-out (status 6).
		intoDeepPrg = getModuleStackSize();
		returnCode = 0;

		return "";
	}

		ParagraphObject[] getParStack() {
		// Returns a copy, with index 0 at the bottom of the stack (outermost paragraph).
		ParagraphObject[] p = new ParagraphObject[parStack.size()];
		parStack.toArray(p);
		return p;
	}

	private String traceOn(TraceOnCommand command) {
		Config.b("veltera.tracelevel", command.getTraceLevel() + "");
		String lf = command.getLogfileName();
		// A log file is configured only for a non-empty name. The message, however, shows the
		// logger's file whenever a name was passed.
		if (lf != null && lf.length() > 0) {
			Config.b("veltera.logfile", lf);
		}
		returnCode = 0;

		return DebuggerException.getInfoMessage(
				16,
				"tracelevel = "
						+ command.getTraceLevel()
						+ (lf != null ? ", logfile = "
								+ LoggerFactory.getLogFile() : "") + eol);
	}

	private String traceOff() throws DebuggerException {
		// Turning trace off when it is already off fails with error 17.
		if (LoggerFactory.getTraceLevel() == 0) {
			throw new DebuggerException(17);
		}
		Config.b("veltera.tracelevel", "0");
		returnCode = 0;
		return DebuggerException
				.getInfoMessage(17, eol);
	}

	public static void enterPar(int line, String file, String parName,
			int index, Class programClass, Object currProgram,
			Object currMethod) {
		// Any GotoException is discarded here. Callers that must react to a jump use enterParExt,
		// which propagates it.
		try {
			intEnterPar(line, file, -1, parName, index, programClass,
					currProgram, currMethod, null, false);
		} catch (GotoException g) {
		}
	}

	public static void enterPar(int line, String file, String parName,
			int index, Class programClass, Object currProgram,
			Object currMethod, String methodName) {
		try {
			intEnterPar(line, file, -1, parName, index, programClass,
					currProgram, currMethod, methodName, false);
		} catch (GotoException g) {
		}
	}

	public static void enterPar(int line, String file, int fileIndex, String parName,
			int index, Class programClass, Object currProgram,
			Object currMethod, String methodName) {
		try {
			intEnterPar(line, file, fileIndex, parName, index, programClass,
					currProgram, currMethod, methodName, false);
		} catch (GotoException g) {
		}
	}

	public static void enterParExt(int line, String file, int fileIndex, String parName,
			int index, Class programClass, Object currProgram,
			Object currMethod, String methodName, boolean inSection) throws GotoException {
			intEnterPar(line, file, fileIndex, parName, index, programClass,
					currProgram, currMethod, methodName, inSection);
	}


	/**
	 * Every paragraph entry pushes a ParagraphObject, even while debugging is off (global status
	 * 0), so that the stack stays paired with the pop in exitPar. When debugging is off, no class
	 * location is recorded and no stop is checked.
	 */
	private static void intEnterPar(int line, String file, int fileIndex, String parName,
			int index, Class programClass, Object currProgram,
			Object currMethod, String methodName, boolean inSection) throws GotoException {
        AppData ad;
        if ((ad = getAppData()).parStackLog != null){
        	ad.parStackLog.info("ENTER PARAGRAPH '" + parName + "' ["
					+ programClass.getName()
					+ (methodName != null ? ":>" + methodName : "") + "]");
        }
		if (globalStatus.getValue() != 0) {
			Debugger inst = getCurrentDebugger(); 			
            // A paragraph counts as the last one of an outline PERFORM when no PERFORM range is
            // pending (0) or its index matches the range end recorded by outlinePerform.
            boolean lastPar = (inst.lastPerformParnum == 0 || 
                               index == inst.lastPerformParnum);
            String programClassLocation = Debugger.getClassLocation(programClass);
			String methodAsEntryPointName = null;
			// the program class itself as method means the paragraph belongs to an entry point
			if (currMethod == programClass) {
				methodAsEntryPointName = methodName;
				currMethod = null;
				methodName = null;
			}
			ParagraphObject po = new ParagraphObject(file, fileIndex, parName, lastPar, 
					programClass, currProgram, programClassLocation, currMethod, methodName,
					inst.progStack.size(), inst.methodStack.size(), line, inSection, index);
			if(methodAsEntryPointName != null){
				po.setEntryPointName(methodAsEntryPointName);
			}
			inst.parStack.push(po);
			inst.currMethodName = methodName;

			if (inst.threadObj.getDescription() == null){
				inst.threadObj.setDescription(parName + " ["
						+ programClass.getName() + "]");
			}
			// The old position must be saved before the current one is overwritten. The old values
			// are always the position just before this paragraph.
			inst.oldLine = inst.currLine;
			inst.oldFile = inst.currFile;
			inst.oldProgramClass = inst.currProgramClass;
			inst.oldFileIndex = inst.currFileIndex;
			inst.currLine = line;
			inst.currFile = file;
			inst.currFileIndex = fileIndex;
			inst.setCurrProgramClass(programClass);
			inst.currProgramClassLocation = programClassLocation;
			// Method and program objects are refreshed only when the instance changes, compared by
			// identity.
			if(inst.currMethod != currMethod) {
				inst.updateMethodObj(currMethod);
			}
			inst.currMethodClass = currMethod != null ? currMethod.getClass(): null;
			inst.currMethod = currMethod;
			// Status 11 leaves the blocking flag as it is. Any other status unblocks on paragraph
			// entry.
			if(inst.status != 11) {
				inst.blockDebugger = false;
			}
			if(inst.currProgram != currProgram) {
				inst.updateProgramObj(currProgram);
			}
			inst.currProgram = currProgram;

			inst.debug(parName, DebugUtilities.getSectionName(programClass, index, inSection));
		} else {
			Debugger inst = getCurrentDebugger(); 			
            boolean lastPar = (inst.lastPerformParnum == 0 || 
                               index == inst.lastPerformParnum);
			inst.parStack.push(new ParagraphObject(file, fileIndex, parName, lastPar, 
					programClass, currProgram, null, currMethod,
					methodName, inst.progStack.size(), inst.methodStack.size(), line, inSection, index));
			inst.currMethodName = methodName;
		}
	}

	public static void exitPar() {
        ParagraphObject po = null;
		Debugger inst = getCurrentDebugger(); 
		// An exit with no paragraph on the stack is ignored.
		if ( !inst.parStack.isEmpty() ){
			po = (ParagraphObject)inst.parStack.pop();
			if (globalStatus.getValue() != 0) {
				if (inst.appData.parStackLog != null) {
					inst.appData.parStackLog.info("EXIT PARAGRAPH '"
						+ po.getName() + "' [" + po.getProgName() + "]");
				}
				
				inst.blockDebugIfNecessary(po);
				
				// Reaching the end of the PERFORM range clears the pending range end.
				if(po.isLastPar())
					inst.lastPerformParnum = 0;
			} else{
				if (inst.appData.parStackLog != null) {
					inst.appData.parStackLog.info("EXIT PARAGRAPH '"
						+ po.getName() + "' [" + po.getProgName() + "]");
				}
			}
		}
	}

	public static void outlinePerform(int line, String file, int lastPerformParnum) {
	    Debugger inst = getCurrentDebugger();
        // This is set before the statement is processed, so the paragraphs entered by this PERFORM
        // can compare their index against it.
        inst.lastPerformParnum = lastPerformParnum;
		try {
			inst.intStatement(line, file, -1);
		} catch (GotoException g) {}
	}

	public static void outlinePerform(int line, String file, int fileIndex, int lastPerformParnum) {
	    Debugger inst = getCurrentDebugger();
        inst.lastPerformParnum = lastPerformParnum;
		try {
			inst.intStatement(line, file, fileIndex);
		} catch (GotoException g) {}
	}

	public static boolean outlinePerformExt(int line, String file, int fileIndex, int lastPerformParnum) throws GotoException {
	    Debugger inst = getCurrentDebugger();
        inst.lastPerformParnum = lastPerformParnum;
		return inst.intStatement(line, file, fileIndex);
	}

	public static void statement(int line, String file, String label) {
	    Debugger inst = getCurrentDebugger();
		try {
			inst.intStatement(line, file, -1);
		} catch (GotoException g) {}
	}

	public static void statement(int line, String file) {
	    Debugger inst = getCurrentDebugger();
		try {
			inst.intStatement(line, file, -1);
		} catch (GotoException g) {}
	}

	public static void statement(int line, String file, int fileIndex) {
	    Debugger inst = getCurrentDebugger();
		try {
			inst.intStatement(line, file, fileIndex);
		} catch (GotoException g) {}
	}

	public static boolean statementExt(int line, String file, int fileIndex) throws GotoException {
		Debugger inst = getCurrentDebugger();
		return inst.intStatement(line, file, fileIndex);
	}

	private boolean intStatement(int line, String file, int fileIndex) throws GotoException {
		if (globalStatus.getValue() != 0) {
			oldLine = currLine;
			oldFile = currFile;
			oldFileIndex = currFileIndex;
			oldProgramClass = currProgramClass;
			currLine = line;
			currFile = file;
			currFileIndex = fileIndex;
			// The top paragraph follows the current line, so the paragraph stack always shows
			// where each frame is.
			if (!parStack.isEmpty()) {
				ParagraphObject po = (ParagraphObject) parStack.peek();
				po.setLine(currLine);
				po.setFile(currFile);
				po.setFileIndex(currFileIndex);
			}
			// A negative line only updates the position and never reaches debug(). It returns
			// false for statuses 8, 9, 10 and 12, and true otherwise.
			if(line < 0) {
	            switch(status) {
	            	case 8:
					case 9:
	                case 10: 
	                case 12:
	                    return false; 
	                default:
	                    return true;
	            }
			}
			// With status 2 or 12, execution blocks only once both the paragraph depth and the
			// module depth equal those recorded when the step was started.
			if((status == 2 || status == 12) &&
                    intoDeep == parStack.size() &&
                    intoDeepPrg == getModuleStackSize()) {
                blockDebugger = true;
			}
			return debug(null, null);
		}
		return true;		
	}

	public static void enterMethod(Class programClass, Object currProgram,
			Object currMethod) {
		enterMethod(programClass, currProgram, currMethod, null);
	}

	public static void enterMethod(Class programClass, Object currProgram,
			Object currMethod, String methodName) {
		// The method frame is pushed even while debugging is off, to stay balanced. Only the
		// active branch dereferences currMethod, so it must not be null there.
		if (globalStatus.getValue() != 0) {
			Debugger inst = getCurrentDebugger(); 			
			inst.methodStack.push(new MethodObject(currMethod, programClass,
					currProgram, methodName));
			if (methodName != null && inst.appData.parStackLog != null){
				inst.appData.parStackLog.info("ENTER METHOD "
					+ programClass.getName() + ":>" + methodName + " {");
			}
			inst.updateMethodObj(currMethod);
			inst.currMethod = currMethod;
			inst.currMethodName = methodName;	
			inst.currMethodClass = currMethod.getClass();
			inst.setCurrProgramClass(programClass);
			inst.currProgram = currProgram;
			inst.executeDeferredOperations();
		} else {
			Debugger inst = getCurrentDebugger(); 			
			inst.methodStack.push(new MethodObject(currMethod, programClass,
					currProgram, methodName));
			if (methodName != null && inst.appData.parStackLog != null){
				inst.appData.parStackLog.info("ENTER METHOD "
					+ programClass.getName() + ":>" + methodName + " {");
			}
			inst.currMethodName = methodName;
		}
	}

	
}
