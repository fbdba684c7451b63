package com.veltera.debugger;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.IDebuggerHelper;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IsNested;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.MonitorNotifier;
import com.veltera.types.NumericVar;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

public class Debugger {
	private static class MyNotifier implements MonitorNotifier {
		Debugger dbg;
		MyNotifier(Debugger dbg) {
			this.dbg = dbg;
		}
		public void startThread() {
			Debugger.enterThread(dbg);
		}
		public void endThread() {
			Debugger.exitThread();
		}
	}
	public abstract static class VelteraField {
		protected Field field;
		protected Object var;
		protected boolean velteRaVar;
		public abstract Class getType();
		abstract void adjustIndexes(int[] indexes);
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
		public abstract Object refresh(Debugger dbg);
		public String toString() {
			try {
				return DebugUtilities.toString(var);
			} catch (Exception e) {
				return DebuggerConstants.NULL_VALUE;
			}
		}
	}
	/**
	 * Built with new String so the sentinel never shares identity with any other "<null>" string;
	 * it stands for a variable that was found but holds null.
	 */
	static final Object NULL_OBJECT = new String("<null>");
	private static Debugger activeDebugger;
	private static GlobalStatus globalStatus = new GlobalStatus(0);
	private static Hashtable debuggerInstances = new Hashtable();

	private int status = 0;
	private PrintStream out;	
	private Stack<ParagraphObject> parStack = new Stack<>();
	private Class currProgramClass;
	private char hyphenRepl = '_';
	private boolean cod1;
	private Object theProgramObj;
	private Object theMethodObj;
	private Object currProgram;
	private Class currMethodClass;
	private Object currMethod;
	private int stepNumber = 1;
	private ThreadObject threadObj;

	/**
	 * Data items take precedence; a property getter is consulted only when no item matches.
	 */
	protected VelteraField findVar(VarName varName, boolean strict) throws DebuggerException {
		VelteraField rv = findObjectVar(varName,true,strict);
		if (rv == null) {
			rv = findGetProp(varName);
		}
		return rv;
	}
	private VelteraProp findSetProp(VarName varName) {
		return findProp(varName,true);
	}
	/**
	 * The property value is refreshed before it is returned, so the caller sees the current value.
	 */
	private VelteraProp findGetProp(VarName varName) {		
		VelteraProp ip = findProp(varName,false);
		if (ip != null)
			ip.refresh(this);
		return ip;
	}
	private VelteraDataItem findObjectVar(VarName varName, boolean checkLevels, boolean strict) throws DebuggerException {
		if (varName == null)
			return null;
		String varName1 = DebugUtilities.getJavaNameUpper(varName.getName(),hyphenRepl);

		// The "file$" form is tried first, so a file-level item shadows a plain item of the same
		// name.
		VelteraDataItem rv = findObjectVar(varName,"file$" + varName1,checkLevels,strict);
		if (rv == null) {
			rv = findObjectVar(varName,varName1,checkLevels,strict);
		}
		return rv;
	}
	private Object[] setCurrentObjects(String paragraphName)
			throws DebuggerException {
		// Snapshot taken before any change; its element order must match restoreCurrentObjects.
		Object[] savedData = {currProgramClass,currProgram,theProgramObj,currMethodClass,currMethod,theMethodObj};
		if (paragraphName != null) {
			String[] progDesc = getMethodAndClass(paragraphName,false);
			String paraName;
			int n = parStack.size();
			if (progDesc[2] != null) {
				paraName = progDesc[2];
				String className = progDesc[0];
				boolean methodFound = false;
				// Searches from the top of the paragraph stack so the most recent activation is
				// chosen.
				for (int i=n-1; i>=0; --i) {
					ParagraphObject po = parStack.elementAt(i);
					if (paraName.equals(po.getMethodName()) && className.equals(po.getProgClass().getName())) {
						currMethod = po.getMethod();
						currMethodClass = currMethod.getClass();
						theMethodObj = getMethodObj(currMethod);
						currProgramClass = po.getProgClass();
						currProgram = po.getProgram();
						theProgramObj = null;
						methodFound = true;
						break;
					}
				}
				if (!methodFound) {
					throw new DebuggerException(40,paraName);
				}					
			} else {
				String progName = progDesc[0];
				boolean progFound = false;
				for (int i=n-1; i>=0; --i) {
					ParagraphObject po = parStack.elementAt(i);
					if (progName.equalsIgnoreCase(po.getProgName())) {
						currMethod = null;
						currMethodClass = null;
						theMethodObj = null;
						currProgramClass = po.getProgClass();
						currProgram = po.getProgram();
						theProgramObj = getProgramObj(currProgram);
						progFound = true;
						break;
					}
				}
				if (!progFound) {
					throw new DebuggerException(23,progName);
				}
			}
		}
		return savedData;
	}
	private void restoreCurrentObjects(Object[] savedObjects) {
		currProgramClass = (Class)savedObjects[0];
		currProgram = savedObjects[1];
		theProgramObj = savedObjects[2];
		currMethodClass = (Class)savedObjects[3];
		currMethod = savedObjects[4];
		theMethodObj = savedObjects[5];
	}
	/* Finds an object (or ICobolVar) with the specified name; if checkLevels is true, the number of subscripts
	 * given in the name is checked against the dimensions of the variable found.
	 */
	private VelteraDataItem findObjectVar(VarName varName, String javaName, boolean checkLevels, boolean strict) throws DebuggerException {
		VelteraDataItem rv = null;
		// Lookup order inside a method: method fields, class fields, method local storage, then
		// method thread-local storage. The first hit wins.
		if (currMethodClass != null) {
			VelteraDataItem[] dataItems = getMethodFields(javaName);
			if (dataItems.length > 0) {
				rv = findObjectVar(varName, checkLevels, strict, dataItems, (theMethodObj != null ? theMethodObj : currMethod));				
			}			
			if (rv == null) {
				dataItems = getClassFields(javaName);
				if (dataItems.length > 0) {
					rv = findObjectVar(varName, checkLevels, strict, dataItems, currProgram);				
				}			
			}
			Object ls;
			if (rv == null && (ls = getHelper().peekMethodLocalStorage()) != null) {
				dataItems = getLocalStorageFields(javaName, ls.getClass());
				if (dataItems.length > 0) {
					rv = findObjectVar(varName, checkLevels, strict, dataItems, ls);
				}
			}
			if (rv == null && (ls = getHelper().peekMethodThreadLocalStorage()) != null) {
				dataItems = getLocalStorageFields(javaName, ls.getClass());
				if (dataItems.length > 0) {
					rv = findObjectVar(varName, checkLevels, strict, dataItems, ls);
				}
			}			
		} else {
			// Lookup order inside a program: program fields, call local storage, call thread-local
			// storage, then each enclosing nested program.
			VelteraDataItem[] dataItems = getProgramFields(javaName);
			if (dataItems.length > 0) {
				rv = findObjectVar(varName, checkLevels, strict, dataItems, (theProgramObj != null ? theProgramObj : currProgram));				
			}			
			Object ls;
			if (rv == null && (ls = getHelper().peekCallLocalStorage()) != null) {
				dataItems = getLocalStorageFields(javaName, ls.getClass());
				if (dataItems.length > 0) {
					rv = findObjectVar(varName, checkLevels, strict, dataItems, ls);
				}
			}
			if (rv == null && (ls = getHelper().peekCallThreadLocalStorage()) != null) {
				dataItems = getLocalStorageFields(javaName, ls.getClass());
				if (dataItems.length > 0) {
					rv = findObjectVar(varName, checkLevels, strict, dataItems, ls);
				}
			}			
			if (rv == null && currProgram instanceof IsNested) {
				IsNested nProg = (IsNested)currProgram;
				Object parObj = nProg.getParentObject();
				Class parClass = parObj.getClass();
				ArrayList ar;
				// Walks outward through enclosing programs until a match is found or the parent is
				// not itself nested.
				while(true) {
					ar = new ArrayList();
					addVelteraFields(javaName,parClass,ar);
					if (ar.size() > 0) {
						rv = findObjectVar(varName, checkLevels, strict,(VelteraDataItem[])ar.toArray(new VelteraDataItem[ar.size()]),parObj);
					}
					if (rv != null || !(parObj instanceof IsNested))
						break;
					nProg = (IsNested)parObj;
					parObj = nProg.getParentObject();
					parClass = parObj.getClass();
				}
			}
		}
		// Last resort: scans the per-thread local-variable stack from the top, so the most recent
		// frame wins. Any failure here, such as a missing field, just leaves the result null.
		if (rv == null) {
			Field f;
			Class cl;
			Object o;
			Stack varsStack;
			if (currMethodClass != null) {
				cl = currMethodClass;
				o = currMethod;
			} else {
				cl = currProgramClass;
				o = currProgram;
			}
			try {
				f = cl.getDeclaredField("$localVarsStack$");
				f.setAccessible(true);
				ThreadLocal tl = (ThreadLocal)f.get(o);
				varsStack = (Stack)tl.get();
				int n = varsStack.size();
				VelteraDataItem[] diArray;
				Object lsObj;
				for (int i=n-1; i>= 0 && rv == null; --i) {
					lsObj = varsStack.elementAt(i);
					ArrayList ar = new ArrayList();
					addVelteraFields(javaName,lsObj.getClass(),ar);
					diArray = (VelteraDataItem[])ar.toArray(new VelteraDataItem[ar.size()]);
					if (diArray.length > 0) {
						rv = findObjectVar(varName, checkLevels, strict, diArray, lsObj);
					}
				}
			} catch(Exception ex) {
			}
		}
		return rv;
	}
	/**
	 * Tries every candidate field against the owner. A non-static field with a null owner is
	 * skipped. A second match raises error 8, so a found item is always unique.
	 */
	private VelteraDataItem findObjectVar(VarName varName, boolean checkLevels, boolean strict, VelteraDataItem[] dataItems, Object owner) throws DebuggerException {
		VelteraDataItem newDI, rv = null;
		int validCount = 0;
		Object newObj = null;
		for (int i=0; i<dataItems.length; ++i) {
			VelteraDataItem di = dataItems[i];
			di.field.setAccessible(true);
			int[] indexes = null;
			try {
				if (owner != null || Modifier.isStatic(di.field.getModifiers()))
					newObj = di.field.get(owner);
				else 
					continue;
			} catch(Exception ex) {
				ex.printStackTrace();
			}
			ICobolVar newVar = null;
			Level88 newLevel = null;
			boolean varFound = true;
			if (varName.hasSubscript()) {
				indexes = resolveSubscripts(varName);
			}
			if (newObj instanceof ICobolVar) {
				newVar = findCobolVar((ICobolVar)newObj,di,varName,indexes,strict);
				varFound = newVar != null;
			} else if (newObj instanceof Level88) {
				newLevel = findLevel88((Level88)newObj, varName, indexes);
				varFound = newLevel != null;
			} else if (varName.hasSubscript()) {
				di.adjustIndexes(indexes);
				newObj = findObjectVarAt(newObj,indexes);
				varFound = newObj != null;
			} 
			if (varFound) {
				rv = di;
				rv.indexes = indexes;
				newDI = rv;
				++validCount;
				if (newVar != null) {
					newDI.setVar(newVar);						
				} else if (newLevel != null) {
					newDI.setVar(newLevel);						
				} else {
					newDI.setVar(newObj);						
				}
				if (validCount > 1) {
					// too many matching elements
					throw new DebuggerException(8,"'"+varName.getName()+"'");
				}
			}
		}
		if (validCount == 1) {
			if (rv.getVar() == null) {
				rv.setVar(NULL_OBJECT);
			}
			// Subscript count must equal the item's dimensions: too few gives error 6, too many
			// gives error 25. For plain Java arrays only a missing subscript is rejected.
			if (checkLevels) {
				int maxVarSubscripts; // max number of subscripts allowed by the variable
				int maxNameSubscripts = varName.getNSubscripts(); // max number of subscripts provided in variable's name
				if (rv.getVar() instanceof ICobolVar) {
					maxVarSubscripts = rv.dimensions == null ? 0 : rv.dimensions.length;
					if (maxVarSubscripts > maxNameSubscripts) {
						throw new DebuggerException(6,"'"+varName.getName()+"'");
					} else if (maxVarSubscripts < maxNameSubscripts) {
						throw new DebuggerException(25,"'"+varName.getName()+"'");
					}										
				} else if (rv.getVar() instanceof Level88) {
					maxVarSubscripts = ((Level88)rv.getVar()).getDimCount();
					if (maxVarSubscripts > maxNameSubscripts) {
						throw new DebuggerException(6,"'"+varName.getName()+"'");
					} else if (maxVarSubscripts < maxNameSubscripts) {
						throw new DebuggerException(25,"'"+varName.getName()+"'");
					}										
				} else if (rv.getVar().getClass().isArray()) {
					if (maxNameSubscripts == 0)
						throw new DebuggerException(6,"'"+varName.getName()+"'");					
				}
			}
			return rv;
		}
		return null;
	}
	/**
	 * Descends one array level per index, e.g. indexes {2,3} on a two-level array yields a[2][3].
	 * It stops early on a null element or once the last index reaches a non-array. A bad index, or
	 * running out of indexes, becomes error 25. Null results come back as NULL_OBJECT.
	 */
	static Object findObjectVarAt(Object newObj, int[] indexes) throws DebuggerException {
		for (int i=0; ; ++i) {
			try {
				newObj = Array.get(newObj,indexes[i]);
			} catch(Exception e) {
				throw new DebuggerException(25);
			}
			if (newObj == null || (i == indexes.length-1 && !newObj.getClass().isArray()))
				return newObj != null ? newObj : NULL_OBJECT;
		}
	}
	/**
	 * Final variables are returned as-is, with no qualifier, subscript or substring handling.
	 */
	private ICobolVar findCobolVar(ICobolVar newObj, VelteraDataItem newDI, VarName varName, int[] indexes, boolean checkLevels) throws DebuggerException {
		if (newObj.isFinal()) {
			return newObj;
		}
		boolean varFound = true;
		newDI.setCobolVar(true);
		newDI.dimensions = DebugUtilities.getDimensions(newObj);
		Enumeration en = varName.getAncestors();
		ICobolVar child = newObj;
		ICobolVar parent = newObj.getIParent();
		// check for group levels
		while (en.hasMoreElements() && varFound) {
			String el = en.nextElement().toString();
			boolean readyToBreak = false;
			while (parent != null && !readyToBreak) {					
				readyToBreak = parent.getName().equalsIgnoreCase(el);							
				parent = parent.getIParent();
			}
			varFound &= readyToBreak;
		}
		if (checkLevels && varFound && varName.hasSubscript()) {
			if (indexes == null) {
				// Null indexes mean a subscript expression could not be evaluated.
				return null; // element was not found (bad subscripts were provided in variable's name)
			} else {
				if (shouldCheckDynamic() && !checkDynamicIndexes(newObj, indexes)) {
					throw new DebuggerException(41,"'"+varName.getName()+"'");
				}
				try {
					newObj = newObj.intIAt(indexes);
					DebugUtilities.toString(newObj); // may throw exception
				} catch(Exception e) {
					// subscripts outside their ranges
					throw new DebuggerException(25,"'"+varName.getName()+"'");
				}
			}
		} 
		if (cod1) {
			newObj = DebugUtilities.getVar(newObj,child,newObj.getOffset());
		}			
		if (varFound) {
			if (varName.hasSubvalue()) {
				Expression expr = varName.getSubLen();
				if (expr != null) {
					try {
						newDI.subLen = evaluateExprAsInt(expr);
					} catch(Exception ex) {
						return null;
					}
				}
				expr = varName.getLeftPos();
				if (expr != null) {
					try {
						newDI.leftPos = evaluateExprAsInt(expr);
					} catch(Exception ex) {
						return null;
					}
				}
				// The substring is applied only when the flag is set; otherwise only the offsets
				// are recorded on the data item.
				if (checkLevels) {
					try {
						if (newDI.subLen != -1) {
							newObj = newObj.intISub(newDI.leftPos,newDI.subLen);
						} else {
							newObj = newObj.intISub(newDI.leftPos);
						}
					} catch(VelteraRuntimeException ex) {
						// A rejected substring range counts as not found rather than as an error.
						varFound = false;
					}
				}
			}
		}
		return varFound ? newObj : null;		
	}
	/**
	 * Unlike findCobolVar, qualifiers here must match consecutive parents. A missing parent
	 * compares as an empty name, so it never matches a non-empty qualifier.
	 */
	private Level88 findLevel88(Level88 newObj, VarName varName, int[] indexes) throws DebuggerException {
		ICobolVar parent = newObj.getParent();
		boolean levelFound = true;
		String varName1 = varName.getName().replace(hyphenRepl,'-');
		levelFound = newObj.getName().equalsIgnoreCase(varName1);
		Enumeration en = varName.getAncestors();
		while (levelFound && en.hasMoreElements()) {
			String el = en.nextElement().toString();
			levelFound &= (parent != null ? parent.getName() : "").equalsIgnoreCase(el);
			parent = parent != null ? parent.getIParent() : null;
		}
		if (levelFound && varName.hasSubscript()) {
			if (indexes == null) {
				return null;
			} else {
				if (shouldCheckDynamic() && !checkDynamicIndexes(newObj.getParent(), indexes)) {
					throw new DebuggerException(41,"'"+varName.getName()+"'");
				}
				try {					
					newObj = newObj.intAt(indexes);
				} catch (VelteraRuntimeException e) {
					levelFound = false;
				}
			}
		}
		return levelFound ? newObj : null;
	}
	private int[] resolveSubscripts(VarName varName) {
		int[] rv = new int[varName.getNSubscripts()];
		Expression expr;
		for (int i=0; i<rv.length; ++i) {
			expr = varName.getSubscript(i);
			try {
				rv[i] = evaluateExprAsInt(expr);
			} catch(Exception ex) {
				return null;
			}
		}
		return rv;
	}	
	/**
	 * Any result that is not a BigDecimal is treated as 0.
	 */
	private int evaluateExprAsInt(Expression e) throws DebuggerException {
		Object o = e.evaluate(this, true, false);
		return o instanceof BigDecimal ? ((BigDecimal)o).intValue() : 0;
	}
	public static void isVelteraDebugger(String className) {
		int globSts;
		// The class check runs only when the global status is neither 0 nor 3.
		if ((globSts = globalStatus.getValue()) != 0 && globSts != 3) {
			Debugger dbg = Debugger.getCurrentDebugger();
			try {
				Class cl = DebugUtilities.classForName(className);
				if (!DebuggerConstants.DEBUGGER_CLASS.isAssignableFrom(cl)) {
					dbg.out.println(DebuggerException.getFormattedInfoMessage(5,cl.getName()));
				}
			} catch(Throwable e) {
			}
		}
	}
	/**
	 * If the failed thread held the active debug (status 1), control and its step count return to
	 * the calling thread's debugger.
	 */
	private static void callThreadAborted(Debugger subDebugger) {
		if (globalStatus.getValue() != 0 && subDebugger.status == 1) {
			Debugger dbg = Debugger.getCurrentDebugger();
			dbg.status = 1;
			dbg.stepNumber = subDebugger.stepNumber;
			activeDebugger = dbg;
		}
	}
	public static Debugger newThread() {
		ThreadObject tObj = null;
		Object ctObj = null;
		Debugger currDbg = getCurrentDebugger();
		Debugger rv = new Debugger(currDbg); 
		int gs;
		if ((gs = globalStatus.getValue()) != 0) {
			tObj = ThreadObject.getVelteraThreadObject(null);
			// The active debugger hands stepping to the new thread and parks itself in status 4
			// with its step count reset.
			if (currDbg == activeDebugger && currDbg.status == 1) {
				// the calling debugger hands the debug over to the new thread
				currDbg.status = 4;
				rv.status = 1;
				rv.stepNumber = currDbg.stepNumber;
				currDbg.stepNumber = 1;
				activeDebugger = rv;				
			} else if (gs != 3) {
				// Under the instance lock, only the first live thread becomes active; later ones
				// start disabled.
				synchronized(debuggerInstances) {
					pruneDeathThreads();
					if (debuggerInstances.size() == 0) {
						// first thread
						rv.status = 1;
						activeDebugger = rv;
					} else {
						// active thread is another thread so we disable the debug for this thread
						rv.status = 4;
					}
					rv.stepNumber = 1;
				}
			}
		}
		rv.threadObj = tObj;
		return rv;
	}
	/**
	 * Instances are keyed by the current thread. threadObj is set only when the global status is
	 * nonzero, matching newThread.
	 */
	public static void enterThread(Debugger dbg) {
		if (dbg != null) {
			if (globalStatus.getValue() != 0) {
				dbg.threadObj.setThread();
			}
			synchronized(debuggerInstances) {
				debuggerInstances.put(Thread.currentThread(),dbg);
			}
		}
	}
	public static void exitThread() {
		synchronized(debuggerInstances) {
			debuggerInstances.remove(Thread.currentThread());
		}
	}
	public static Object callThread(NumericVar msg, String prog, VelteraCall iCall, Object[] args) {
		return callThread(msg,prog,iCall,args,DebugUtilities.getHelper(null));
	}
	public static Object callThread(INumericVar msg, String prog, VelteraCall iCall, Object[] args, IDebuggerHelper helper) {
		callThread(msg,prog,iCall,args,null,helper);
		// Callers always receive a numeric literal 0.
		return helper.getNumLiteral(0L,1,0,false);
	}
	public static void callThread(INumericVar msg, String prog, VelteraCall iCall, Object[] args, ICobolVar putInto, IDebuggerHelper helper) {
		Debugger newDbg = newThread();
		try {
			// The notifier registers the new debugger when the thread starts and removes it when
			// the thread ends.
			helper.callThread(msg,prog,iCall,args,putInto,new MyNotifier(newDbg));
		} catch(VelteraRuntimeException e) {
			// Restores the active debugger before the exception propagates.
			callThreadAborted(newDbg);
			throw e;
		}
	}
	public static Object callRun(String prog, VelteraCall iCall, Object[] args) {
		return callRun(prog,iCall,args,DebugUtilities.getHelper(null));
	}
	public static Object callRun(String prog, VelteraCall iCall, Object[] args, IDebuggerHelper helper) {
		callRun(prog,iCall,args,null,helper);
		return helper.getNumLiteral(0L,1,0,false);
	}
	public static void callRun(String prog, VelteraCall iCall, Object[] args, ICobolVar putInto, IDebuggerHelper helper) {
		Debugger newDbg = newThread();
		try {
			helper.callRun(prog,iCall,args,putInto,new MyNotifier(newDbg));
		} catch(VelteraRuntimeException e) {
			callThreadAborted(newDbg);
			throw e;
		}
	}	
}
