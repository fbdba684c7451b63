package com.veltera.debugger;

import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.commands.StepIntoCommand;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.io.CobolFile;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IDebuggerHelper;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;
import java.lang.reflect.Field;
import java.util.Stack;
import java.util.Vector;

public class Debugger {
	private int status = 0;

	private Stack<ParagraphObject> parStack = new Stack<ParagraphObject>();

	private boolean blockDebugger;

	private Class currProgramClass;

	private Object currProgram;

	private Object currMethod;



	private int intoDeep;

	private int intoDeepPrg;

	/*
	 * STEP
	 */
	private int stepNumber = 1;

	private String setMonitor(VarName dbgVar, Condition cond, String classname, String timing,
			boolean checkVar, boolean enabled, boolean savePrg)
			throws DebuggerException {
		if (status == 3)
			throw new DebuggerException(9);
		boolean noNameVars = !dbgVar.containsVariables();
		Object[] currentModule = null;
		// With savePrg a failed class switch is tolerated, and currentModule stays null. The
		// finally block then skips the restore, so the switched context stays current after
		// return.
		try {
			currentModule = setCurrentObjects(classname);
		} catch (DebuggerException ex) {
			if (!savePrg)
				throw ex;
		}
		
		VelteraField value;
		try {
			value = findObjectVar(dbgVar, noNameVars);
			// A name that resolves to a constant is rejected with 13 before a GUI property is
			// tried.
			if (value == null && dbgVar != null) {
				String constantValue = findConstant(dbgVar.getName() , false);
				if (constantValue != null)
					throw new DebuggerException(13, "'" + dbgVar.getName() + "'"); 
				value = findGetProp(dbgVar);
			}
			if (value == null)
				throw new DebuggerException(7,
						dbgVar != null ? "'" + dbgVar.getName() + "'" : null);
			// Files cannot be monitored.
			if (value.getVar() instanceof CobolFile)
				throw new DebuggerException(15,
						"'" + dbgVar.getName() + "'");


			IDebuggerHelper helper = getHelper();
			boolean cobolVar = value.getVar() instanceof ICobolVar;
			boolean external = false;
			if (cobolVar) {
				ICobolVar varToCheck = (ICobolVar) value.getVar();
				// The item counts as external if it or any enclosing group is external; such
				// monitors are then registered under "external" instead of the program name.
				while (varToCheck != null && !external) {
					external = helper.isExternal(varToCheck.getName());
					varToCheck = varToCheck.getIParent();
				}
			}

			// With checkVar only COBOL data items can be monitored.
			if (checkVar && !cobolVar)
				throw new DebuggerException(15,
						"'" + dbgVar.getName() + "'");
			// Final items are rejected with the same error as constants.
			if (cobolVar && ((ICobolVar) value.getVar()).isFinal())
				throw new DebuggerException(13, "'" + dbgVar.getName() + "'");
			// A level 88 condition value must be true or false, in any case, and is stored
			// lowercased. Any other value gives error 24.
			if (value.getVar() instanceof Level88 && cond != null) {
				String stringValue = cond.getValue();
				if (stringValue != null) {
					boolean fromLevel88 = stringValue.equalsIgnoreCase("true")
						|| stringValue.equalsIgnoreCase("false");
                    if (fromLevel88) {
                       cond.setValue(false, stringValue.toLowerCase());
                    } else {
                        throw new DebuggerException(24, "'" + stringValue + "'");
                    }
                }
            }
			// With a timing, a GUI control is wrapped as a property object and any other item must
			// be numeric. Without a timing, GUI controls are refused with 22.
			if (timing != null) {
				if (value.getVar() instanceof BaseGUIControl) {
					IObjectVar prop = helper.getVarObject(4, 
							((BaseGUIControl)value.getVar()).getName(), false);
					prop.setIId(value.getVar());
					value.setVar(prop);
					}
				else if (!(value.getVar() instanceof INumericVar))
					throw new DebuggerException(21, "'" + dbgVar.getName() + "'");
				}
			else if (value.getVar() instanceof BaseGUIControl)
				throw new DebuggerException(22);
			String prg = getCurrClassname();
			if (timing != null) {
				INumericVar p = (INumericVar) value.getVar();
				String currentValue = DebugUtilities.inquireProp(p, timing, currProgramClass, false, false);
				BreakpointManager.addMonitor(p, dbgVar.getFullName(), cond, prg, timing, currentValue, checkVar, enabled);
			}
			else
				BreakpointManager.addMonitor(dbgVar, noNameVars?value:null, value.getVar(), 
					dbgVar.getFullName(), cond, external?"external":prg, checkVar, enabled);

			// returnCode is set to 0 only on success; failures leave through exceptions.
			returnCode = 0;
			StringBuffer ret = new StringBuffer();
			ret.append("'" + dbgVar.getFullName() + "'");
			// A condition of type 0 is not reported.
			if (cond != null && cond.getType() != 0)
				ret.append(", NOTIFY WHEN " + cond);
			if (!enabled)
				ret.append(", DISABLED");
			ret.append(eol);
			return DebuggerException.getInfoMessage(12, ret.toString());
		} finally {
			if (!savePrg)
				restoreCurrentObjects(currentModule);
		}
	}

	private String clearMonitor(VarName dbgVar, String classname, String timing)
			throws DebuggerException {
		boolean ret=false;
		// With status 3 the current class is never consulted, so an explicit class name is
		// required.
		if (status == 3) {
			if (classname != null)
				ret = BreakpointManager.removeMonitor(classname, dbgVar.getFullName(), timing);
			else
				throw new DebuggerException(9);
		}
		else {
			if (classname == null)
				classname = getCurrClassname();
			ret = BreakpointManager.removeMonitor(classname, dbgVar.getFullName(), timing);
		}
		if (ret) {
			returnCode = 0;
			return DebuggerException.getInfoMessage(13, "'"+ dbgVar.getFullName() + "'" + eol);
		}
		else
			throw new DebuggerException(11, "'" + dbgVar.getFullName() + "'");
	}

	private String clearAllMonitors() {
		BreakpointManager.removeAllMonitors();
		returnCode = 0;
		return DebuggerException.getInfoMessage(14, eol);
	}

	private String Continue() throws DebuggerException {
		if (status == 3)
			throw new DebuggerException(9);
		status = 4;
		// Continue resets the step count to 1.
		stepNumber = 1;
		returnCode = 0;
		return "";
	}

	private String stepInto(StepIntoCommand cmd) throws DebuggerException {
		if (status == 3)
			throw new DebuggerException(9);
		status = 1;
		// A step count of zero or less falls back to 1.
		stepNumber = cmd.getStepNumber() > 0 ? cmd.getStepNumber() : 1;
		returnCode = 0;
		return "";
	}

	private String stepOver() throws DebuggerException {
		if (status == 3)
			throw new DebuggerException(9);
		status = 2;
		stepNumber = 1;
		blockDebugger = false;
		// Records the paragraph and module stack depths at the moment of the command as reference
		// depths for the step.
		intoDeep = parStack.size();
		intoDeepPrg = getModuleStackSize();
		returnCode = 0;
		return "";
	}

	private boolean shouldCheckDynamic() {
		// Dynamic element checks are skipped only after command 6.
		return lastCmd != 6; 
	}
	
  /**
   * Returns true for items outside a dynamic table. It is false only when a dynamic table lacks
   * the element.
   */
  static boolean checkDynamicIndexes(ICobolVar var, int[] indexes) {
    boolean existsDynamic = true;
    if (var.isInDynamicTable()) {
      if (!var.existsDynamicElement(indexes))
        existsDynamic = false;
    }
    return existsDynamic;
  }

	
	private String displayTree(DisplayCommand dispCmd) throws DebuggerException {
	  boolean deferredIfNotRunning = dispCmd.isDeferredIfNotRunning();
		VarName dbgVar = dispCmd.getVarName();
		boolean dispAsHex = dispCmd.displayAsHex();
		boolean dispAsText = dispCmd.displayAsText();
		String classname = dispCmd.getClassName();
		short dispChild = dispCmd.getShowChildren();
		
		// With status 3 a deferrable command is queued in the static list and reported as success
		// with an empty reply. Otherwise error 9.
		if (status == 3){
		  if (deferredIfNotRunning) {
    	  deferredDisplayCommands.add(dispCmd);
        returnCode = 0;
        return "";
		  }
			else
				throw new DebuggerException(9);
		}
		Object[] currentModule = setCurrentObjects(classname);
		try {
			if (classname == null)
				classname = getCurrClassname();
			int[] subscriptsInt = null;
			// Subscripts are resolved to integers first and then cleared from the name, so the
			// lookup finds the base item. An unresolvable subscript gives error 5.
			if (dbgVar.hasSubscript()) {
				subscriptsInt = resolveSubscripts(dbgVar);
				if (subscriptsInt == null)
					throw new DebuggerException(5);
				dbgVar.clearSubscripts();
			}
			VelteraField value = findObjectVar(dbgVar, false, true);
			if (value == null) {
				String constVal = findConstant(dbgVar.getName(), !dispAsHex);
				if (constVal != null) {
					int editedLength;
					String editedConstVal = null;
					if (dispAsHex) {
						editedConstVal = DebugUtilities.buildValueStringLevel78(constVal, dispAsText);
						// In hex mode the length is half the raw string length, so 6 characters
						// give 3.
						editedLength = constVal.length()/2;
					}
					else {
						editedConstVal = constVal;
						editedLength = constVal.length();
					}
					addTree(DebugUtilities.buildTree(dbgVar.getFullName(), editedConstVal, dispAsHex, 0,
							editedLength), classname);
					returnCode = 0;
					return DebuggerException.getInfoMessage(15, 
							"'" + dbgVar.getFullName() + "'" + eol);
				}
				value = findGetProp(dbgVar);
			}
			if (value == null)
				throw new DebuggerException(7,
						dbgVar != null ? "'" + dbgVar.getName() + "'" : null);
			if (value.getVar() instanceof ICobolVar) {
				// A subvalue reference drops the resolved subscripts.
				if (dbgVar.hasSubvalue())
					subscriptsInt = null;
				ICobolVar cobolVar = (ICobolVar) value.getVar();
				// A missing dynamic element is shown as the null value, not an error.
				if (subscriptsInt != null && !checkDynamicIndexes(cobolVar, subscriptsInt))
						addTree(DebugUtilities.buildTree(dbgVar.getFullName(), DebuggerConstants.NULL_VALUE, dispAsHex), classname);
				else
					try {
						addTree(DebugUtilities.buildTree(dbgVar.getFullName(), cobolVar, subscriptsInt, dispAsHex, dispAsText, dispChild),
								classname);
					} catch (VelteraRuntimeException e) {
						int errCode;
						String errParam = null;
						// Runtime error 1 maps to 6. Others map to 26 with the exception text.
						if (e.getErrNum() == 1)
							errCode = 6;
						else {
							errCode = 26;
							errParam=": DISPLAY '" + dbgVar.getName() + "' (" +e+")";
						 }
						throw new DebuggerException(errCode, errParam); 
					} catch (NullPointerException e) {
						addTree(DebugUtilities.buildTree(dbgVar.getFullName(), DebuggerConstants.NULL_VALUE, dispAsHex), classname);
					} catch (Exception e) {
						// A cast failure on a dynamic table item maps to 6; otherwise it maps to
						// 26.
						if (e instanceof ClassCastException) {
							if (cobolVar.isInDynamicTable())
								throw new DebuggerException(6);
						}
						throw new DebuggerException(26, ": DISPLAY '" + dbgVar.getName() + "' (" +e+")");
					}
			} else if (value.getVar() instanceof Level88) {
				Level88 var88 = (Level88) value.getVar();
				ICobolVar debugVar = var88.getParent();
				if (subscriptsInt != null && !checkDynamicIndexes(debugVar, subscriptsInt))
					addTree(DebugUtilities.buildTree(dbgVar.getFullName(), DebuggerConstants.NULL_VALUE, dispAsHex), classname);
				else {
					try {
						if (subscriptsInt != null)
							var88 = var88.intAt(subscriptsInt);
						addTree(DebugUtilities.buildTree(dbgVar.getFullName(), var88, dispAsHex), classname);
					} catch(Exception e) {
						addTree(DebugUtilities.buildTree(dbgVar.getFullName(), "false", dispAsHex), classname);
					}
				}
			}
			else if (value.getVar() instanceof CobolFile)
				addTree(DebugUtilities.buildTree(dbgVar.getFullName(), getFileInfo((CobolFile)value.getVar()), dispAsHex), classname);
			else {
				// Subscripts are applied to the field indexes and then to the object itself.
				if (subscriptsInt != null) {
					value.adjustIndexes(subscriptsInt);
					value.setVar(findObjectVarAt(value.getVar(), subscriptsInt));
				}
				addTree(DebugUtilities.buildTree(dbgVar.getFullName(), DebugUtilities.toString(value.getVar()),
					dispAsHex), classname);
			}
			
			returnCode = 0;
			return DebuggerException.getInfoMessage(15, 
					"'" + dbgVar.getFullName() + "'" + eol);
		} finally {
				// The program context is restored on every exit, including errors.
				restoreCurrentObjects(currentModule);
		}
	}
	
	/**
	 * Modes 1, 2, 3 and 6 are named and any other mode reads as closed. For example, mode 3 gives
	 * "Opened I-O last file-status = '…'".
	 */
	static String getFileInfo(CobolFile cobolFile) {
	  String open = "Closed ";
    switch (cobolFile.getOpenMode()) {
    case 1:
      open = "Opened INPUT ";
      break;
    case 2:
      open = "Opened OUTPUT ";
      break;
    case 3:
      open = "Opened I-O ";
      break;
    case 6:
      open = "Opened EXTEND ";
      break;
    default:
      break;
    }
		return open + "last file-status = '" + cobolFile.getFileStatus() + "'";
	}
	
	/** Display the given variable.
	 * @param dbgVar the DebugVariable to display
	 * @param classname the name of the class
	 * @param property the name of the GUI property
	 * @param checkRange passed on when inquiring the property
	 * @param viewAll true to show all characters instead of the display limit
	 * @param propOnly true to reject properties, GUI controls, level 88 items and files
	 * @return ack message
	 * @throws DebuggerException if the variable cannot be displayed
	 */
	private String display(VarName dbgVar, String classname, String property, boolean checkRange,
	                       boolean viewAll, boolean propOnly) 
	throws DebuggerException {
		if (status == 3)
			throw new DebuggerException(9);
		Object[] currentModule = setCurrentObjects(classname);
		try {
			VelteraField value = findObjectVar(dbgVar, true);
			if (value == null) {
				String fig = findConstant(dbgVar.getName(), true);
				if (fig != null) {
					// A constant fills the shared display slot with type 14. value stays null, so
					// the branch below is skipped.
					Debugger.dbgVar = dbgVar;
					Debugger.dbgVar.setType(14);
					Debugger.dbgVar.setValue(fig);
					Debugger.dbgVar.setOffset(0);
					Debugger.dbgVar.setLength(fig!=null?fig.length():0);
				}
				else {
					value = findGetProp(dbgVar);
					if (value == null)
						throw new DebuggerException(7, 
						dbgVar != null ? "'" + dbgVar.getName() + "'" : null);
				}
			}
			if (value != null) {
				// The static slot keeps the last displayed item and is overwritten by every
				// display. Types used: 15 property, 12 level 88, 13 file, 14 constant, 2 other
				// objects.
				Debugger.dbgVar = dbgVar;
				if (property != null) {
					// propOnly rejects a property with 5, and rejects GUI controls, level 88 items
					// and files with 15.
					if (propOnly)
						throw new DebuggerException(5);
					if (value.getVar() instanceof BaseGUIControl) {
						IObjectVar prop = getHelper().getVarObject(4,
								((BaseGUIControl) value.getVar()).getName(), false);
						prop.setIId(value.getVar());
						value.setVar(prop);
					} else if (!(value.getVar() instanceof INumericVar))
						throw new DebuggerException(21, "'" + dbgVar.getName() + "'");
					Debugger.dbgVar.setOffset(0);
					Debugger.dbgVar.setLength(0);
					Debugger.dbgVar.setType(15);
					Debugger.dbgVar.setValue(DebugUtilities.inquireProp((INumericVar) value.getVar(), property,
							currProgramClass, checkRange, viewAll));
				} else {
					if (value.getVar() instanceof BaseGUIControl)
						throw new DebuggerException(propOnly?15:
							22);
					else if (value.getVar() instanceof ICobolVar) {
						ICobolVar var = (ICobolVar) value.getVar();
						Debugger.dbgVar.setType(DebugUtilities.getVarType(var, getHelper()));
						try {
							// viewAll lifts the display length limit.
							Debugger.dbgVar.setValue(DebugUtilities.toString(var,
									viewAll?Integer.MAX_VALUE:DebugUtilities.MAX_DISPLAY_LENGTH()));
							Debugger.dbgVar.setOffset(var.getOffset());
							// A PIC ANY LENGTH item reports its current length; others report
							// their maximum length.
							Debugger.dbgVar.setLength(var instanceof IPicAnyLength?var.getLength():var.getMaxLength());
						} catch (Exception e) {
							Debugger.dbgVar.setValue(DebuggerConstants.NULL_VALUE);
							Debugger.dbgVar.setOffset(0);
							Debugger.dbgVar.setLength(0);
						}
					} else if (value.getVar() instanceof Level88) {
						if (propOnly)
							throw new DebuggerException(15);
						Level88 level88 = (Level88) value.getVar();
						Debugger.dbgVar.setType(12);
						Debugger.dbgVar.setValue(level88.toString(viewAll?Integer.MAX_VALUE:DebugUtilities.MAX_DISPLAY_LENGTH()));
						Debugger.dbgVar.setOffset(0);
						Debugger.dbgVar.setLength(0);
					} else if (value.getVar() instanceof CobolFile) {
						if (propOnly)
							throw new DebuggerException(15);
						String fileInfo = getFileInfo((CobolFile)value.getVar());
						Debugger.dbgVar.setType(13);
						Debugger.dbgVar.setValue(fileInfo);
						Debugger.dbgVar.setOffset(0);
						Debugger.dbgVar.setLength(0);
					} else if (value.getVar() == NULL_OBJECT) {
						Debugger.dbgVar.setType(2);
						Debugger.dbgVar.setValue(DebuggerConstants.NULL_VALUE);
						Debugger.dbgVar.setOffset(0);
						Debugger.dbgVar.setLength(0);
					} else {
						Debugger.dbgVar.setType(2);
						String memory = DebugUtilities.toString(value.getVar());
						Debugger.dbgVar.setValue(memory);
						Debugger.dbgVar.setOffset(0);
						// Length stays 0 when the result is the very NULL_VALUE or ERROR_VALUE
						// instance.
						Debugger.dbgVar.setLength((memory != DebuggerConstants.NULL_VALUE && memory != DebuggerConstants.ERROR_VALUE) ? memory.length() : 0);
					}
				}
			}
			returnCode = 0;
			StringBuffer ret = new StringBuffer("+ " + dbgVar.getFullName());
			if (property != null)
				ret.append("::" + property);
			ret.append(" = " + Debugger.dbgVar.getValue() + eol);
			return ret.toString();
		} finally {
			
				restoreCurrentObjects(currentModule);
		}
	}
	
	private String displayAsHexString(VarName dbgVar, String classname, boolean viewAll)
			throws DebuggerException {
		if (status == 3)
			throw new DebuggerException(9);
		Object[] currentModule = setCurrentObjects(classname);
		try {
			VelteraField value = findObjectVar(dbgVar, true);
			// The constant lookup runs even when a variable was found, and a constant always wins
			// over a variable of the same name.
			String fig = findConstant(dbgVar.getName() , false);
			StringBuffer ret = new StringBuffer();
			if (fig != null) {
				Debugger.dbgVar = dbgVar;
				String editedConstVal = DebugUtilities.buildValueStringLevel78(fig, false);

				Debugger.dbgVar.setValue(editedConstVal);
				Debugger.dbgVar.setType(14);
				Debugger.dbgVar.setOffset(0);
				// The length is that of the raw constant, not the edited text.
				Debugger.dbgVar.setLength(fig.length());
				ret.append(editedConstVal);
			}
			else {
				if (value == null)
					value = findGetProp(dbgVar);
				if (value == null)
					throw new DebuggerException(7, 
							dbgVar != null ? "'" + dbgVar.getName() + "'" : null);
				if (value.getVar() instanceof Level88) {
					Debugger.dbgVar = dbgVar;
					Debugger.dbgVar.setType(12);
					try {
						Debugger.dbgVar.setValue(DebugUtilities.toString(value.getVar(),
								viewAll?Integer.MAX_VALUE:DebugUtilities.MAX_DISPLAY_LENGTH()));
					} catch (Exception e) {
						Debugger.dbgVar.setValue(DebuggerConstants.NULL_VALUE);
					}
				} else if (value.getVar() instanceof ICobolVar) {
					Debugger.dbgVar = dbgVar;
					ICobolVar var = (ICobolVar) value.getVar();
					Debugger.dbgVar.setType(DebugUtilities.getVarType(var, getHelper()));
					try {
						ret.append(DebugUtilities.toHexString(var, viewAll?Integer.MAX_VALUE:
							DebugUtilities.MAX_DISPLAY_LENGTH()));
						Debugger.dbgVar.setValue(ret.toString());
					} catch (Exception e) {
						Debugger.dbgVar.setValue(DebuggerConstants.NULL_VALUE);
						ret.append(DebuggerConstants.NULL_VALUE);
					}
				} else
					throw new DebuggerException(15, 
							"'" + dbgVar.getName() + "'");
			}
			returnCode = 0;
			// The name prefix is inserted in front after the value has been built.
			return ret.insert(0, "+ " + dbgVar.getFullName() + " = ").append(eol).toString();
		} finally {
			restoreCurrentObjects(currentModule);
		}
	}
	
	
	/**
	 * A method scope takes precedence over the program. With neither, no constant is found.
	 */
	private String findConstant(String constant, boolean convert) {
		Object obj = null;
		if (currMethod != null)
			obj = currMethod;
		else if (currProgram != null)
			obj = currProgram;
		if (obj != null)
			return DebugUtilities.findConstant(constant, obj, convert);
		return null;
	}
	
	public abstract static class VelteraField {
		public abstract Class getType();
		protected Object var;
		protected boolean velteRaVar;
		protected Field field;
		
		public Object getVar() {
			return var;
		}

		public void setVar(Object var) {
			this.var = var;
		}

		public boolean velteRaVar() {
			return velteRaVar;
		}

		public void setCobolVar(boolean velteRaVar) {
			this.velteRaVar = velteRaVar;
		}

		abstract void adjustIndexes(int[] indexes);
		abstract public Object refresh(Debugger debugger);
		
		/**
		 * Any failure converting the value yields the null value text.
		 */
		public String toString() {
			try {
				return DebugUtilities.toString(var);
			} catch (Exception e) {
				return DebuggerConstants.NULL_VALUE;
			}
		}
	}
	
	/**
	 * A fresh String instance, so the == test in display matches only this marker and never an
	 * equal "<null>" text from elsewhere.
	 */
	static final Object NULL_OBJECT = new String("<null>");
	/**
	 * Static, so the queue is shared by every debugger instance.
	 */
	private static Vector deferredDisplayCommands = new Vector();
	private static int lastCmd;
	public static final String eol = System.getProperty("line.separator", "\n");
	private static VarName dbgVar;

	private static int returnCode;
}
