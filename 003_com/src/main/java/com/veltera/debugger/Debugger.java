package com.veltera.debugger;
import com.veltera.debugger.tree.Tree;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallLoader;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IDebuggerHelper;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.MonitorNotifier;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;
import com.veltera.debugger.commands.ClearBreakpointCommand;
import com.veltera.debugger.commands.ClearMonitorCommand;
import com.veltera.debugger.commands.CompositeCommand;
import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.commands.EnvCommand;
import com.veltera.debugger.commands.GetInfoCommand;
import com.veltera.debugger.commands.GetVariablesCommand;
import com.veltera.debugger.commands.JumpCommand;
import com.veltera.debugger.commands.LengthCommand;
import com.veltera.debugger.commands.LetCommand;
import com.veltera.debugger.commands.MethodBreakpointCommand;
import com.veltera.debugger.commands.OffsetCommand;
import com.veltera.debugger.commands.ProgramBreakpointCommand;
import com.veltera.debugger.commands.RunCommand;
import com.veltera.debugger.commands.SetBreakpointCommand;
import com.veltera.debugger.commands.SetMonitorCommand;
import com.veltera.debugger.commands.SetRedirectStreamsCommand;
import com.veltera.debugger.commands.StepIntoCommand;
import com.veltera.debugger.commands.StepToCommand;
import com.veltera.debugger.commands.StepToNextProgramCommand;
import com.veltera.debugger.commands.ThreadCommand;
import com.veltera.debugger.commands.TraceOnCommand;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import java.io.IOException;
import java.util.Enumeration;
import com.veltera.debugger.tree.TreeNode;
import com.veltera.types.CobolVar;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import com.veltera.rts.Handle;
import com.veltera.rts.IsNested;
import java.io.File;
import java.lang.reflect.Modifier;
import com.veltera.rts.INumericVar;
import com.veltera.types.NumericVar;
import java.lang.reflect.Array;
import com.veltera.types.PicX;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.io.CobolFile;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.IPicNumEdit;
import java.io.OutputStream;

public class Debugger {

    /**
     * Falls back to "\n" when the line.separator property is missing.
     */
    public static final String eol = System.getProperty("line.separator", "\n");

    private static class AppData implements PropertyChangeListener {
        private Logger parStackLog; /* Logger stack PERFORM */
        private FileLoader fileLoader;
        private String codePrefix = "";
        private CallLoader callLoader;

        public void propertyChange(PropertyChangeEvent evt) {
            // The PERFORM-stack logger is fetched again when the tracelevel property changes, so a
            // new trace level replaces the one captured at creation.
            if (evt.getPropertyName().equals(Config.getPrefix() + "tracelevel")) {
                parStackLog = LoggerFactory.get(LoggerFactory.TR_P_STACK);
            }
        }

        CallLoader getCallLoader() {
            String nc = Config.getProperty3(".code_prefix", "");
            // The loader is cached and rebuilt only when the code_prefix property differs from the
            // one it was built for, so a prefix change takes effect on the next call.
            if (!nc.equals(codePrefix)) {
                callLoader = CallLoader.getInstance(nc, false);
                codePrefix = nc;
            }
            return callLoader;
        }
}

    public static abstract class VelteraField {
        protected Field field;
        protected Object var;
        protected boolean velteRaVar;

        abstract public Class getType();

        abstract void adjustIndexes(int[] indexes);

        public Object getVar() {
            return var;
        }

        public void setVar(Object obj) {
            var = obj;
        }

        public boolean velteRaVar() {
            return velteRaVar;
        }

        public void setCobolVar(boolean set) {
            velteRaVar = set;
        }

        abstract public Object refresh(Debugger dbg);

        public String toString() {
            try {
                return DebugUtilities.toString(var);
            } catch (Exception ex) {
                return DebuggerConstants.NULL_VALUE;
            }
        }
}

    public static class VelteraProp extends VelteraField {
        private VelteraProp next;
        private Method method;
        private Field setfield;
        private VelteraDataItem dataItem;
        private boolean set;

        VelteraProp(Field field, VelteraDataItem dataItem, boolean set) {
            this.field = field;
            this.dataItem = dataItem;
            this.set = set;
        }

        VelteraProp(Method method, Field setfield, VelteraDataItem dataItem, boolean set) {
            this.dataItem = dataItem;
            this.method = method;
            this.setfield = setfield;
            this.set = set;
        }

        /**
         * Intentionally empty: for properties the flag is derived from getType, not stored.
         */
        public void setCobolVar(boolean set) {

        }

        public boolean velteRaVar() {
            return ICobolVar.class.isAssignableFrom(getType());
        }

        /**
         * In a chain the type is that of the last link; a setter reports its first parameter type
         * and a getter its return type.
         */
        public Class getType() {
            if (next != null)
                return next.getType();
            else if (field != null)
                return field.getType();
            else if (set)
                return method.getParameterTypes()[0];
            else
                return method.getReturnType();
        }

        /**
         * A null ICobolVar selects the hex path in the shared setValue.
         */
        public void setHexValue(String valAsHex, Debugger dbg) throws Exception {
            setValue(null, valAsHex, dbg);
        }

        public void setValue(ICobolVar val, Debugger dbg) throws Exception {
            setValue(val, null, dbg);
        }

        private void setValue(ICobolVar val, String valAsHex, Debugger dbg) throws Exception {
            // Only a chained property, or a setter whose type is a COBOL variable, can be written;
            // in any other case the call does nothing.
            if (next != null || set && velteRaVar()) {
                Object program = null;
                if (dataItem != null) {
                    program = dataItem.refresh(dbg);
                }
                VelteraProp prop = this;
                // Each link but the last is evaluated to obtain the object that owns the final
                // link.
                while (prop.next != null) {
                    program = prop.refresh(dbg, program);
                    prop = prop.next;
                }
                if (prop.field != null) {
                    setValue(val, valAsHex, (ICobolVar) prop.field.get(program));
                } else {
                    // With a setter, the current value is read through setfield and changed in
                    // place, then handed back through the setter method so the setter's own logic
                    // runs.
                    ICobolVar tmp = (ICobolVar) prop.setfield.get(program);
                    setValue(val, valAsHex, tmp);
                    prop.method.invoke(program, tmp);
                }
            }
        }

        private void setValue(ICobolVar val, String valAsHex, ICobolVar dbgVal)
                throws Exception {
            if (val != null) {
                dbgVal.setValue(val);
            } else {
                try {
                    DebugUtilities.setValueAsHex(dbgVal, valAsHex);
                } catch (Exception ex) {
                    // Any failure while parsing the hex string is reported as error 32, quoting
                    // the input.
                    throw new DebuggerException(32, "'" + valAsHex + "'");
                }
            }
        }

        public Object refresh(Debugger dbg) {
            Object program = null;
            if (dataItem != null)
                program = dataItem.refresh(dbg);
            // Exceptions in a link are swallowed, so on failure that link keeps its previous var
            // and the chain continues from a stale value.
            program = refresh(dbg, program);
            VelteraProp prop = next;
            while (prop != null) {
                program = prop.refresh(dbg, program);
                prop = prop.next;
            }
            var = program;
            return var;
        }

        private Object refresh(Debugger dbg, Object program) {
            if (field != null) {
                try {
                    setVar(field.get(program));
                } catch (Exception ex) {
                }
            } else {
                try {
                    setVar(method.invoke(program));
                } catch (Exception ex) {
                }
            }
            return var;
        }

        void adjustIndexes(int[] indexes) {

        }
    }

    public static class VelteraDataItem extends VelteraField {
        private int[] indexes;
        private int leftPos, subLen;
        private int[] dimensions;

        public Class getType() {
            return field.getType();
        }

        /**
         * The owning object is chosen in this order: program object, method object, then the
         * current program or method only if it declares the field. Otherwise the cached var is
         * returned unchanged.
         */
        public Object refresh(Debugger dbg) {
            Object program = null;
            if (dbg == null)
                return var;
            if (dbg.getProgramObject() != null)
                program = dbg.getProgramObject();
            else if (dbg.getMethodObject() != null)
                program = dbg.getMethodObject();
            else if (field.getDeclaringClass() == dbg.getCurrProgramClass())
                program = dbg.getCurrProgram();
            else if (field.getDeclaringClass() == dbg.getCurrMethodClass())
                program = dbg.getCurrMethod();
            else
                return var;
            try {
                var = field.get(program);
                if (velteRaVar) {
                    ICobolVar v = (ICobolVar) var;
                    if (indexes != null) {
                        // Dynamic indexes outside the current bounds clear var and yield null
                        // instead of throwing.
                        if (!checkDynamicIndexes(v, indexes)) {
                            var = null;
                            return null;
                        }
                        v = v.intIAt(indexes);
                    }
                    // A leftPos of 0 means no reference modification; a subLen of 0 takes the
                    // substring without a length.
                    if (leftPos > 0) {
                        if (subLen > 0)
                            v = v.intISub(leftPos, subLen);
                        else
                            v = v.intISub(leftPos);
                    }
                    var = v;
                } else {
                    if (indexes != null) {
                        var = findObjectVarAt(var, indexes);
                    }
                }
            } catch (Exception ex) {
            }
            return var;
        }

        public String toString() {
            try {
                return DebugUtilities.toString(var);
            } catch (Exception ex) {
                return DebuggerConstants.NULL_VALUE;
            }
        }

        /**
         * When a boolean companion field "<name>$occurs" exists, the indexes are shifted in place
         * from 1-based to 0-based, so {1,3} becomes {0,2}. Without that field, the lookup throws
         * and the indexes are left unchanged.
         */
        void adjustIndexes(int[] indexes) {
            try {
                Field occ = field.getDeclaringClass().getDeclaredField(field.getName() + "$occurs");
                if (occ.getType() == boolean.class)
                    for (int i = 0; i < indexes.length; i++) {
                        indexes[i] -= 1;
                    }
            } catch (Exception ex) {
            }
        }
    }

    public static class SelfDataItem extends VelteraDataItem {
        SelfDataItem(Object obj) {
            var = obj;
        }

        /**
         * var must be non-null here, because the type comes from the wrapped object itself.
         */
        public Class getType() {
            return var.getClass();
        }

        /**
         * The wrapped object is fixed and never re-read from the debugger state.
         */
        public Object refresh(Debugger dbg) {
            return var;
        }
}

    private int status = 0;

    private ByteArrayOutputStream response = new ByteArrayOutputStream();

    private PrintStream out;

    /**
     * The response buffer is encoded as UTF-8 when possible, and getResponse decodes it with the
     * same charset; the two must stay paired.
     */
    private void createOutStream() {
        try {
            out = new PrintStream(response, false, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // possibile UTF-8 non sia sempre garantito.
            // ad ogni modo non dovrebbe succedere...
            out = new PrintStream(response);
        }
    }

    private String getResponse() {
        try {
            return response.toString("utf-8");
        } catch (UnsupportedEncodingException e) {
            return response.toString();
        }
    }

    /* Stack calling PERFORMs */
    private Stack<ParagraphObject> parStack = new Stack<ParagraphObject>();

    /* Stack of calling programs */
    private Stack progStack = new Stack();

    /* Stack di calling methods */
    private Stack<MethodObject> methodStack = new Stack<MethodObject>();
    private int currLine = 1;
    private String currFile = "";
    private int currFileIndex = -1;

    /* Last parsed line before blocking debugger */
    private int oldLine = 1;
    private int oldFileIndex = 0;
    private String oldFile = "";
    private Class oldProgramClass;
    private char hyphenRepl = '_';
    private boolean cod1;
    private String currProgramClassLocation;
    private Object currProgram;
    private Class currMethodClass;
    private Object currMethod;
    private String currMethodName;
    private int lastPerformParnum;

    private int stepNumber = 1;

    private final AppData appData;
    /* Thread object currently running */
    private ThreadObject threadObj;

    public Debugger(String srcFile) {
        this();
        currFile = srcFile;
    }

    public Debugger() {
        appData = getAppData();
        createOutStream();
    }

    /**
     * The copy shares appData but gets its own response buffer and output stream.
     */
    public Debugger(Debugger dbg) {
        appData = dbg.appData;
        createOutStream();
        currProgramClass = dbg.currProgramClass;
        hyphenRepl = dbg.hyphenRepl;
        cod1 = dbg.cod1;
        currProgramClassLocation = dbg.currProgramClassLocation;
        currMethodClass = dbg.currMethodClass;
        updateMethodObj(dbg.currMethod);
        currMethod = dbg.currMethod;
        currMethodName = dbg.currMethodName;
        updateProgramObj(dbg.currProgram);
        currProgram = dbg.currProgram;
    }

    /**
     * There is one AppData per VelteraSystem; the first caller creates it and registers it as a
     * logger property listener.
     */
    private static AppData getAppData() {
        AppData data = (AppData) VelteraSystem.get(AppData.class);
        if (data == null) {
            data = new AppData();
            data.parStackLog = LoggerFactory.get(LoggerFactory.TR_P_STACK);
            data.fileLoader = new FileLoader();
            LoggerFactory.addPropertyChangeListener(data);
            VelteraSystem.set(AppData.class, data);
        }
        return data;
    }

    IDebuggerHelper getHelper() {
        return DebugUtilities.getHelper(getCurrClass());
    }

    public static IDebuggerHelper getHelper(Class programClass) {
        return DebugUtilities.getHelper(programClass);
    }

    /**
     * Error codes: 201 means the class cannot be loaded, and 202 means a non-CALL class has no
     * main(String[]). Code 203 only warns about missing debug info and the run continues.
     */
    public static void init(String className, String[] args) {
        String filename = "";
        String message = "";
        int returnCode = 0;
        Class programClass;
        try {
            programClass = classForName(className, null);
            if (!DebuggerConstants.DEBUGGER_CLASS.isAssignableFrom(programClass)) {
                filename = programClass.getName();
                message = "+ Warning: class '" + programClass.getName() + "' has not debugging informations";
                returnCode = 203;
            }
        } catch (Exception ex) {
            message = "Cannot load class '" + className + "'";
            writeResponse(new DebugResponse(201, message));
            return;
        }
        Method mainMethod = null;
        if (!DebuggerConstants.CALL_CLASS.isAssignableFrom(programClass)) {
            Class[] tmpArgs;
            tmpArgs = new Class[] { new String[0].getClass() };
            try {
                mainMethod = programClass.getMethod("main", tmpArgs);
            } catch (NoSuchMethodException e) {
                message = "Invalid class '" + className + "'";
                writeResponse(new DebugResponse(202, message));
                return;
            }
        }

        activeDebugger = new Debugger(filename);
        activeDebugger.threadObj = ThreadObject.getVelteraThreadObject(Thread.currentThread());
        activeDebugger.status = 3;
        activeDebugger.stepNumber = 1;
        debuggerInstances.put(Thread.currentThread(), activeDebugger);
        activeDebugger.setCurrProgramClass(programClass);
        activeDebugger.response.reset();

        DebugResponse dr = new DebugResponse(returnCode, message);
        dr.setInfo(getInfo(991, programClass));
        // An error string from the version check downgrades the return code to 1.
        if (dr.getInfo().getErrorString() != null)
            dr.setReturnCode(1);
        writeResponse(dr);

        // A GotoException raised while processing the initial commands is ignored so the program
        // still starts.
        try {
            activeDebugger.process();
        } catch (GotoException ex) {
        }
        if (mainMethod != null) {
            try {
                try {
                    mainMethod.invoke(null, new Object[] { Debugger.programArgs });
                } catch (InvocationTargetException ite) {
                    // The cause is unwrapped so the printed trace shows the program's own
                    // exception rather than the reflection wrapper.
                    Throwable ex = ite.getCause();
                    if (ex != null) {
                        throw ex;
                    }
                    throw ite;
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } else {
            Object program = null;
            try {
                program = programClass.newInstance();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Object[] mainArgs = Factory.setCommandLineArgs(program, Debugger.programArgs);
            IDebuggerHelper helper = DebugUtilities.getHelper(programClass);
            Object[] runArgs = Debugger.programArgs;
            try {
                Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
                // A NewRunUnitException pops the active call and restarts the loop with the new
                // program and arguments. A normal return calls stopRun with the program's return
                // code, reports 103 and leaves the loop.
                do {
                    try {
                        activeDebugger.updateProgramObj(program);
                        activeDebugger.currProgram = program;
                        VelteraCall call = helper.activeCallsPush((VelteraCall) program, runArgs);
                        if (log != null)
                            log.info("ENTER PROGRAM '" + className + "' {");
                        ICobolVar retCode = (ICobolVar) call.call(mainArgs);
                        helper.stopRun(retCode.toint());
                        writeResponse(new DebugResponse(103, ""));
                        break;
                    } catch (NewRunUnitException ex) {
                        helper.activeCallsPop();
                        program = ex.call;
                        mainArgs = ex.argv;
                        runArgs = ex.argv;
                    } finally {
                        // The exit line is logged on every iteration, including those ended by a
                        // new run unit.
                        if (log != null)
                            log.info("EXIT PROGRAM '" + className + "' }");
                    }
                } while (true);
            } catch (StopRunException ex) {
                writeResponse(new DebugResponse(103, ""));
            } catch (Throwable ex) {
                unexpectedException(ex);
            }
        }
    }

    private static DebugResponse.DebugInfo checkVersion(Class programClass) {
        String errorString = DebuggerException.getFormattedInfoMessage(5,
                programClass.getName());
        if (VelteraClass.class.isAssignableFrom(programClass)) {
            try {
                VelteraClass ic = (VelteraClass) programClass.newInstance();
                try {
                    Version.checkVersion(ic);
                } catch (VelteraRuntimeException runex) {
                    errorString = runex.getMessage();
                }
            } catch (Exception ex) {
            }
        }
        return new DebugResponse.DebugInfo(errorString);
    }

    public static void unexpectedException(Throwable cause) {
        // Does nothing while the global status is 0.
        if (globalStatus.getValue() == 0)
            return;
        Debugger dbg = getCurrentDebugger();
        IDebuggerHelper helper = dbg.getHelper();
        try {
            helper.callErrorProc(cause);
        } catch (Exception ex) {
            // If the error procedure itself fails, that failure is reported instead, and the
            // original cause is not processed further.
            unexpectedException(ex);
            return;
        }
        helper.layoutExceptionCobol(cause);
        String pname = "";
        int pnum = dbg.currLine;
        int fileIndex = dbg.currFileIndex;
        // The paragraph is taken from the top of the PERFORM stack. Otherwise it is the last entry
        // in the paragraph array for the same file whose line is before the current line; if none
        // is found the name stays empty.
        if (!dbg.parStack.empty())
            pname = dbg.parStack.peek().getName();
        else {
            try {
                DebugParagraph[] prgs = DebugUtilities.getParagraphs(dbg.oldProgramClass);
                for (int i = prgs.length - 1; i >= 0; i--) {
                    if (prgs[i].getFileIndex() == fileIndex && prgs[i].getLineNumber() < pnum) {
                        pname = prgs[i].getParagraphName();
                        break;
                    }
                }
            } catch (Exception ex) {
            }
        }
        String message = "- Exception caught at line: " + dbg.currLine + ", file: " + getFilename(dbg.currFile)
                + ", paragraph: '" + pname + "' (" + cause + ")";
        long mainDateTimeStamp;
        try {
            mainDateTimeStamp = DebugUtilities.getTimestamp(dbg.currProgramClass);
        } catch (Exception ex) {
            // A timestamp of 0 stands in when the program class gives none.
            mainDateTimeStamp = 0;
        }
        DebugResponse dbgResp = new DebugResponse(104, dbg.currLine, null, null, null, -1,
                0L, 0L, dbg.currFile, dbg.currFileIndex, dbg.currFile, mainDateTimeStamp, -1, null,
                (Tree[]) null, message);
        if (dbg.oldProgramClass != null) {
            dbgResp.setInfo(getInfo(991, dbg.oldProgramClass));
        }
        writeResponse(dbgResp);
    }

    public static void activeRemoteDebugging() {
        // Waits only when a connection wait is pending and the status is 3, then clears the
        // pending flag so later calls return at once.
        if (globalStatus.getWait() && globalStatus.getValue() == 3) {
            waitForConnection();
            globalStatus.setWait(false);
        }
    }

    private static class GlobalStatus {
        private int value = 1;
        private boolean waitConnection;
        private boolean throwStopRunException;

        public GlobalStatus(int value) {
            setValue(value);
        }

        public boolean getThrowStopRunException() {
            return throwStopRunException;
        }

        public synchronized void setThrowStopRunException(boolean set) {
            throwStopRunException = set;
        }

        public synchronized void setWait(boolean wait) {
            waitConnection = wait;
        }

        public synchronized boolean getWait() {
            return waitConnection;
        }

        public synchronized void setValue(int val) {
            value = val;
        }

        public synchronized int getValue() {
            return value;
        }

        /**
         * Returns 2 when a STOP RUN must be thrown, and 1 when execution must suspend. Status 5
         * always suspends; status 4 suspends unless blockingMode is 1. Both are reset to 2 here,
         * so each request is honored once. Any other status returns 0.
         */
        public synchronized int mustSuspend() {
            if (getThrowStopRunException())
                return 2;
            if (value == 5) {
                value = 2;
                return 1;
            } else if (value == 4) {
                value = 2;
                return blockingMode != 1 ? 1 : 0;
            }
            return 0;
        }
    }

    private static class MyNotifier implements MonitorNotifier {
        Debugger dbg;

        MyNotifier(Debugger dbg) {
            this.dbg = dbg;
        }

        public void startThread() {
            enterThread(dbg);
        }

        public void endThread() {
            exitThread();
        }
}

    /**
     * Built with new String so this object is distinct from any other "<null>" string and can be
     * told apart by reference.
     */
    static final Object NULL_OBJECT = new String("<null>");
    /**
     * The process streams are captured at class load, so they stay reachable after System.in, out
     * and err are replaced.
     */
    private static final InputStream systemIn = System.in;
    private static final PrintStream systemOut = System.out, systemErr = System.err;
    private static InputStream debugIn = systemIn;
    private static PrintStream debugOut = systemOut, debugErr = systemErr;
    private static DataInputStream debugDataIn;
    private static DataOutputStream debugDataOut;
    private static CommandListener commandListener;
    private static ConnectionListener connList;
    private static boolean redirectStreams = true;
    private static int blockingMode;
    private static boolean firstBlock;
    private static String[] programArgs;
    private static Debugger activeDebugger;
    private static GlobalStatus globalStatus = new GlobalStatus(0);
    private static boolean firstProcess = true;
    private static boolean[] firstWrite = { true };
    private static Hashtable debuggerInstances = new Hashtable();
    private static boolean doNotify;
    private static Vector deferredDisplayCommands = new Vector();
    private static Map<Class, String[]> classLocations = new HashMap<Class, String[]>();
    private static int lastCmd;
    private static boolean isCompositeCmd;
    private static VarName dbgVar;
    private static String dbgEnvValue;
    private static DebugResponse.DebugInfo debugInfo;
    private static Vector tree;

    /**
     * Defaults to listening on a new thread, with 0 as the final argument.
     */
    public static void startListener(int port, int timeout,
            boolean redirectStreams) {
        startListener(port, timeout, redirectStreams, true, 0);
    }

    public static void startListener(int port, int timeout,
            boolean redirectStreams, boolean newThread) {
        startListener(port, timeout, redirectStreams, newThread, 0);
    }

	/**
	 * Only listener types 1 and 2 are accepted, and only while no listener exists. A second call
	 * does nothing. Type 2 also sets the global wait flag.
	 */
	public static void startListener(int listenerType, int port,
			boolean redirectStreams, boolean runin, int blockingMode) {
		if ((listenerType == 1 || listenerType == 2)
				&& connList == null) {
			Debugger.redirectStreams = redirectStreams;
			Debugger.blockingMode = blockingMode;
			connList = new ConnectionListener(port, runin);
			connList.start();
			globalStatus.setValue(3);
			if (listenerType == 2) {
				globalStatus.setWait(true);
			}
		}
	}

	public static void stopListener(boolean closePort) {
		if (connList != null) {
			// Resets the static settings to their defaults so a later startListener starts clean.
			redirectStreams = true;
			blockingMode = 0;
			firstBlock = false;
			connList.stop(closePort);
			connList = null;
			activeDebugger = null;
			globalStatus.setValue(0);
		}
	}

	private static void waitForConnection() {
		// doNotify is set before waiting on connList. An interrupt just ends the wait.
		synchronized (connList) {
			doNotify = true;
			while (doNotify) {
				try {
					connList.wait();
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}

	/**
	 * Returns this thread's Debugger, creating it on first use. While a listener is active, the
	 * first debugger created gets the veltera thread object and becomes active, and the others get
	 * a Java thread object.
	 */
	private static Debugger getCurrentDebugger() {
		Debugger dbg = null;
		synchronized (debuggerInstances) {
			dbg = (Debugger) debuggerInstances.get(Thread.currentThread());
			if (dbg == null) {
				dbg = new Debugger();
				int gstatus = globalStatus.getValue();
				if (gstatus != 0)
				{
					if (activeDebugger == null) {
						dbg.threadObj = ThreadObject.getVelteraThreadObject(Thread.currentThread());
						activeDebugger = dbg;
					}
					else {
						dbg.threadObj = ThreadObject.getJavaThreadObject(Thread.currentThread());
					}
					
					// After pruning, an empty table means this is the only live debugger, so it
					// becomes active.
					if (gstatus != 3) {
						pruneDeathThreads();
						if (debuggerInstances.size() == 0) {
							if (gstatus == 4 && blockingMode == 1) {
								dbg.status = 4;
							} else {
								dbg.status = 1;
							}
							activeDebugger = dbg;
						}
						else {
							dbg.status = 4;
						}
						dbg.stepNumber = 1;
					}
				}
				debuggerInstances.put(Thread.currentThread(), dbg);
			}
			else {
				// A debugger created before the listener started gets its thread object on its
				// first call after that.
				if (dbg.threadObj == null) {
					int gstatus = globalStatus.getValue();
					if (gstatus != 0) {
						if (activeDebugger == null) {
							dbg.threadObj = ThreadObject.getVelteraThreadObject(Thread.currentThread());
							activeDebugger = dbg;
						}
						else {
							dbg.threadObj = ThreadObject.getJavaThreadObject(Thread.currentThread());
						}
					}
				}
			}
		}
		return dbg;
	}

	static void writeResponse(DebugResponse response) {
		DebugUtilities.writeResponse(response, debugDataOut, firstWrite);
	}

	
	private boolean process() throws GotoException {
		suspend();
		DebugCommand command;
		CompositeCommand compositeCommand;
		DebugResponse response;
		boolean checkStat;
		boolean breakFlag;
		// Passed as a one-element array so processCommand can clear it; a jump clears it and
		// process then returns false.
		boolean[] checkResume = { true };
		intoDeep = intoDeepPrg = 0;
		boolean[] checkRetry;
		Vector windowList = new Vector();

		checkRetry = disableAllWindows(windowList);
		do {
			// The very first pass in the process only reads a command. Every later pass first
			// sends the response for the previous command.
			if (firstProcess)
				firstProcess = false;
			else {
				// When another thread's debugger was active and not in status 3, this one takes
				// over: the old one drops to status 4 and hands its step count over, and its own
				// count goes back to 1.
				checkStat = activeDebugger.status != 3;
				if (checkStat && this != activeDebugger) {
					activeDebugger.status = 4;
					stepNumber = activeDebugger.stepNumber;
					activeDebugger.stepNumber = 1;
					status = 1;
					activeDebugger = this;
				}
				if (debugInfo != null) {
					response = new DebugResponse(debugInfo);
					debugInfo = null;
				} else if (lastCmd == 53) {
					response = new DebugResponse(returnCode, getResponse());
				} else {
					int f = 0;
					if (firstBlock) {
						firstBlock = false;
						f = 1;
					}
					response = getResponse(this, checkStat, f,
							getResponse(), lastCmd);
				}
				writeResponse(response);
				// The response buffer and the per-command statics are cleared after sending, so
				// the next response carries nothing over.
				this.response.reset();
				dbgVar = null;
				dbgEnvValue = null;
				tree = null;
				isCompositeCmd = false;
			}
			command = acceptCommand();
			// A null command ends the session loop without resuming through the break path.
			if (command == null)
				break;
			breakFlag = false;
			checkResume[0] = true;
			try {
				if (command instanceof CompositeCommand) {
					compositeCommand = (CompositeCommand) command;
					Enumeration e = compositeCommand.getCommandList().elements();
					// Each sub-command overwrites breakFlag, so only the last one decides whether
					// execution resumes.
					while (e.hasMoreElements())
						breakFlag = processCommand((DebugCommand) e.nextElement(),
								checkResume);
					isCompositeCmd = true;
				} else
					breakFlag = processCommand(command, checkResume);
				if (breakFlag)
				{
					restoreAllWindows(checkRetry, windowList);
					// A run command resumes with 4. Every other breaking command resumes with 2.
					resume(command.getId() == 2 ? 4 : 2);
					return checkResume[0];
				}	
			} catch (GotoException e) {
				// Windows are re-enabled and execution resumed before the GotoException goes on,
				// so the GUI is not left disabled.
				restoreAllWindows(checkRetry, windowList);
				resume(2);
				throw e;
			}
		} while (true);
		restoreAllWindows(checkRetry, windowList);
		if (connList == null)
			resume();
		if (globalStatus.getThrowStopRunException())
			getHelper().stopRun(0);
		return true;
	}
	
	private boolean processCommand(DebugCommand command, boolean[] checkResume) throws GotoException {
		boolean breakFlag = false;
		String s;
		try {
			lastCmd = command.getId();
			// Step, continue and stepToProgram return an empty string when execution should go on.
			// Any text is printed and the command loop keeps going.
			switch (lastCmd) {
			case 2:
				run((RunCommand) command);
				breakFlag = true;
				break;
			case 0:
				out.print(setBreakpoint((SetBreakpointCommand) command, currFile, currFileIndex, this));
				break;
			case 6:
				out.print(let((LetCommand) command));
				break;
			case 4:
				s = stepOver();
				if (!s.equals(""))
					out.print(s);
				else
					breakFlag = true;
				break;
			case 3:
				s = stepInto((StepIntoCommand) command);
				if (!s.equals(""))
					out.print(s);
				else
					breakFlag = true;
				break;
			case 11:
				s = stepOutOfProgram();
				if (!s.equals(""))
					out.print(s);
				else
					breakFlag = true;
				break;
			case 10:
				s = stepOutOfParagraph();
				if (!s.equals(""))
					out.print(s);
				else
					breakFlag = true;
				break;
			case 12:
				s = stepToLine((StepToCommand) command);
				if (!s.equals(""))
					out.print(s);
				else
					breakFlag = true;
				break;
			case 13:
				out.print(setMonitor((SetMonitorCommand) command));
				break;
			case 14:
				out.print(clearMonitor((ClearMonitorCommand) command));
				break;
			case 5:
				out.print(display((DisplayCommand) command));
				break;
			case 9:
				out.print(clearBreakpoint((ClearBreakpointCommand) command, currFile, currFileIndex));
				break;
			case 1:
				s = Continue();
				if (!s.equals(""))
					out.print(s);
				else
					breakFlag = true;
				break;
			case 19:
				out.print(setProgramBreakpoint((ProgramBreakpointCommand) command,
						this));
				break;
			case 23:
				returnCode = 0;
				break;
			case 25:
				out.print(memory());
				break;
			case 24:
				out.print(gc());
				break;
			case 16:
				ThreadCommand threadCommand = (ThreadCommand) command;
				s = switchThread(threadCommand);
				// A thread switch leaves the loop only when it succeeded and was not just a
				// listing.
				if (returnCode == 0 && !threadCommand.isListing())
					breakFlag = true;
				else
					out.print(s);
				break;
			case 17:
				out.print(traceOn((TraceOnCommand) command));
				break;
			case 18:
				out.print(traceOff());
				break;
			case 26:
				out.print(env((EnvCommand) command));
				break;
			case 30:
				getInfo((GetInfoCommand) command);
				break;
			case 57:
				setRedirectStreams(((SetRedirectStreamsCommand) command)
						.getValue());
				returnCode = 0;
				break;
			case 29:
				jumpToLine((JumpCommand) command);
				breakFlag = true;
				checkResume[0] = false;
				break;
			case 54:
				out.print(length((LengthCommand) command));
				break;
			case 55:
				out.print(offset((OffsetCommand) command));
				break;
			case 43:
				out.print(getVariables((GetVariablesCommand) command));
				break;
			case 52:
				out.print(setMethodBreakpoint((MethodBreakpointCommand) command,
						this));
				break;
			case 56:
				s = stepToProgram((StepToNextProgramCommand) command);
				if (!s.equals(""))
					out.print(s);
				else
					breakFlag = true;
				break;
			case -1:
				break;
			default:
				// An unknown id is reported like any other command error: its id goes to
				// returnCode and its message to the output.
				throw new DebuggerException(26);
			}
		} catch (DebuggerException de) {
			returnCode = de.getErrorId();
			out.println(de.getMessage());
		}
		return breakFlag;
	}


	static InputStream getDebugIn() {
		return debugIn;
	}

	private static DebugCommand acceptCommand() {
		return commandListener.getDebugCommand();
	}

	/**
	 * The enabled states are all recorded before any window is disabled. The returned array is
	 * indexed like windowList, and restoreAllWindows relies on that. A window with no component
	 * keeps false.
	 */
	private boolean[] disableAllWindows(Vector windowList) {
		windowList.addAll(ScrFactory.getGUIEnviroment().getWindowList());
		int size = windowList.size();
		boolean[] oldStatus = new boolean[size];
		for (int i = 0; i < size; i++)
		{
			DisplayWindow win = (DisplayWindow) windowList.elementAt(i);
			try
			{
				if (win.getComponent() != null)
					oldStatus[i] = win.getComponent().isEnabled();
			}
			catch (IOException io)
			{
			}
		}
		for (int i = 0; i < size; i++)
		{
			DisplayWindow win = (DisplayWindow) windowList.elementAt(i);
			try
			{
				if (win.getComponent() != null)
					win.getComponent().setProperty(-1, 
							"_debug_window_enabled", Boolean.FALSE);
			}
			catch (IOException io)
			{
			}
		}
		return oldStatus;
	}

	private void restoreAllWindows(boolean[] oldStatus, Vector windowList) {
		int size = windowList.size();
		for (int i = 0; i < size; i++)
		{
			DisplayWindow win = (DisplayWindow) windowList.elementAt(i);
			try
			{
				if (win.getComponent() != null)
					win.getComponent().setProperty(-1, 
							"_debug_window_enabled", 
							oldStatus[i] ? Boolean.TRUE : Boolean.FALSE);
			}
			catch (IOException io)
			{
			}
		}
	}
	
	private boolean debug(String monitorDataname, String classname) throws GotoException {
		boolean proc = true;
		if (this != activeDebugger)
			synchronized (globalStatus) {
				while (globalStatus.getValue() == 1) {
					try {
						globalStatus.wait();
					} catch (InterruptedException e) {
					}
				}
			}
		// A result of 2 stops the run. A result of 1 forces single stepping, so this call stops.
		int flag = globalStatus.mustSuspend();
		if (flag == 2)
			getHelper().stopRun(0);
		else if (flag == 1) {
			status = 1;
			stepNumber = 1;
		}
		switch (status) {
		case 1:
			// Only calls without a data name count down. For example, stepNumber 3 stops on the
			// third such call.
			if (monitorDataname == null) {
				stepNumber--;
				if (stepNumber == 0) {
					// Called here only to record and report a monitor hit. The stop happens
					// anyway.
					checkBreakMonitors();
					proc = process();
				} else if (checkBreakMonitors() ||
						checkBreakpoint(monitorDataname, classname))
					proc = process();
			}
			break;
		case 2:
		case 5:
		case 6:
		case 11:
			if (checkBreakMonitors() || blockDebugger ||
					checkBreakpoint(monitorDataname, classname))
				proc = process();
			break;
		case 4:
			if (checkBreakMonitors() ||
					checkBreakpoint(monitorDataname, classname))
				proc = process();
			break;
		case 7:
			if (checkBreakMonitors() || checkTempBreakpoint() ||
					checkBreakpoint(monitorDataname, classname))
				proc = process();
			break;
		// In status 8, execution stops only on a jump point. Otherwise process is reported as
		// false.
		case 8:
			if (checkJumppoint(monitorDataname, classname))
				proc = process();
			else
				proc = false;
			break;
		case 9:
		case 10:
		case 12:
			if (blockDebugger)
				proc = process();
			else
				proc = false;
			break;
		default:
			break;
		}
		return proc;
	}


	protected Class getCurrClass() {
		Class theClass;
		if (currProgramClass != null)
			theClass = currProgramClass;
		else if (!progStack.isEmpty()) {
			theClass = progStack.peek().getClass();
		} else
			theClass = null;
		return theClass;
	}

	private String getCurrClassname() {
		String className;
		// Method names are joined to the program class name with ":>". This branch and the last
		// one need currProgramClass to be set.
		if (currMethodName != null)
			className = currProgramClass.getName() + ":>" + currMethodName;
		else if (currMethodClass != null)
			className = currMethodClass.getName();
		else
			className = currProgramClass.getName();
		return className;
	}


	protected Object getProgramObject() {
		return theProgramObj;
	}

	protected Object getMethodObject() {
		return theMethodObj;
	}

	protected Object getCurrProgram() {
		return currProgram;
	}

	protected Object getCurrMethod() {
		return currMethod;
	}

	protected Class getCurrProgramClass() {
		return currProgramClass;
	}

	protected Class getCurrMethodClass() {
		return currMethodClass;
	}

	private boolean checkBreakMonitors() {
		Watch[] lista;
		lista = BreakpointManager.checkBreakMonitors(getCurrClassname(), this);
		if (lista != null && lista.length > 0) {
			// Only the first triggered watch goes into dbgVar. The message lists all of them, one
			// per line.
			dbgVar = new VarName();
			dbgVar.setFullName(lista[0].getFullName());
			dbgVar.setValue(lista[0].getValue());
			returnCode = 102;
			String s = "";
			for (int i = 0; i < lista.length; i++)
				s += Debugger.eol + lista[i];
			out.println(DebuggerException.getInfoMessage(1, s));
			return true;
		} else
			return false;
	}

	/*
	 * Returns true if the program has to stop, false in the other case.
	 */
	private boolean checkBreakpoint(String dataname, String classname) {
		// Stops on a data-name breakpoint when a name is given, or else on a line breakpoint. In
		// both cases returnCode is set to 101.
		String classes = currProgramClass.getName();
		if ((dataname != null && BreakpointManager.checkBreakpoint(dataname,
				classname, currFile, classes, this)) ||
				BreakpointManager.checkBreakpoint(currLine, currFile,
						currFileIndex, classes, this)) {
			returnCode = 101;
			if (dataname != null)
				out.println(DebuggerException.getInfoMessage(2, dataname +
						", file " + getFilename(currFile)));
			else
				out.println(DebuggerException.getInfoMessage(3, currLine +
						", file " + getFilename(currFile)));
			return true;
		} else
			return false;
	}

	/*
	 * Returns true if the program has to stop, false in the other case.
	 */
	private boolean checkJumppoint(String dataname, String classname) {
		if ((dataname != null && BreakpointManager.checkJumppoint(dataname,
				classname, currFile)) ||
				BreakpointManager.checkJumppoint(currLine, currFile, currFileIndex))
			return true;
		return false;
	}

	/*
	 * Returns true if the program has to stop, false in the other case.
	 */
	private boolean checkTempBreakpoint() {
		if (BreakpointManager.checkTempBreakpoint(currLine, currFile, currFileIndex)) {
			returnCode = 101;
			out.println(DebuggerException.getInfoMessage(3, currLine +
					", file " + getFilename(currFile)));
			return true;
		} else
			return false;
	}

	private String gc() throws DebuggerException {
		// Not allowed while this debugger is in status 3.
		if (status == 3)
			throw new DebuggerException(9);
		Runtime.getRuntime().gc();
		returnCode = 0;
		return DebuggerException.getInfoMessage(4, eol);
	}

	private String memory() throws DebuggerException {
		if (status == 3)
			throw new DebuggerException(9);
		// A collection runs before measuring. The free figure is read again, so it may differ from
		// the one used for used memory.
		Runtime.getRuntime().gc();
		returnCode = 0;
		Runtime rt = Runtime.getRuntime();
		long total = rt.totalMemory();
		long free = rt.freeMemory();
		StringBuffer s = new StringBuffer();
		s.append("+ ");
		s.append("Total memory: " + total + " bytes" + Debugger.eol);
		s.append("   Used memory: " + (total - free) + " bytes" + Debugger.eol);
		s.append("   Free memory: " + Runtime.getRuntime().freeMemory()
				+ " bytes" + Debugger.eol);
		return s.toString();
	}
	
	private String env(EnvCommand command) throws DebuggerException {
		return env(command.getEnvName(), false, command.displayFull());
	}
	
	
	private String env(String var, boolean hexValue, boolean countForHex)
			throws DebuggerException {
		String name = var;
		var = var.trim().toLowerCase();
		var = var.replace('-', '_');
		String propertyName = var;
		var = Config.getPrefix() + var;
		String defaultValue = Config.getAlias(var);
		var = Config.getProperty2(var, defaultValue, null);
		if (var == null) {
			var = System.getProperty(propertyName);
		}
		if (var != null) {
			if (hexValue) {
				byte[] b = null;
				try {
					b = var.getBytes(CobolVar.encoding);
				} catch (UnsupportedEncodingException e) {

					b = var.getBytes();
				}
				var = DebugUtilities.toHexString(b, -1,
						countForHex ? Integer.MAX_VALUE
								: DebugUtilities.MAX_DISPLAY_LENGTH());
			}
			returnCode = 0;
			dbgEnvValue = var;
			return "+ " + name + " = " + var + eol;
		}
		throw new DebuggerException(27, "'" + name + "'");
	}
		
       	        	 	
	private String switchThread(ThreadCommand cmd) throws DebuggerException {
		
		if (status == 3)
			throw new DebuggerException(9);				
		
		String threadToSwitch = cmd.getThreadName();
		if (cmd.isListing()) {			
			returnCode = 0;
			return listThreads();
		} else if (threadToSwitch.equalsIgnoreCase(activeDebugger.threadObj.getName())) {
			throw new DebuggerException();
		} else {
			ThreadObject[] allThreadObjs = getThreads(false, null);
			int i;
			for (i = 0; i < allThreadObjs.length; i++)
				if (allThreadObjs[i].getName().equalsIgnoreCase(threadToSwitch))
					break;
			if (i == allThreadObjs.length) {
				throw new DebuggerException(19, "'" + threadToSwitch + "'");
			} else {
				status = 4;
				synchronized (debuggerInstances) {
					activeDebugger = (Debugger) debuggerInstances.get(allThreadObjs[i].getThread());
				}
				activeDebugger.status = 1;
				activeDebugger.stepNumber = 1;
				stepNumber = 1;
				returnCode = 0;
				return "";
			}
		}
	}
	
	private void jumpToLine(JumpCommand cmd)
			throws DebuggerException, GotoException {
		
		if (status == 3)
			throw new DebuggerException(9);
		
		if (!VelteraDebuggerExtension.class.isAssignableFrom(this.currProgramClass))
			throw new DebuggerException(36);
		
		if (cmd.getType() != 0) {
			
			blockDebugger = false;
			if (cmd.isJumpOutParagraph()) {
				status = 9;
				intoDeep = parStack.size();
			} else if (cmd.isJumpOutProgram()) {
				status = 10;
				intoDeepPrg = getModuleStackSize();
			} else if (cmd.isJumpNext()) {
				intoDeep = parStack.size();
				intoDeepPrg = getModuleStackSize();
				status = 12;
			} 
			
			stepNumber = 1;
			returnCode = 0;
			return;
		}
		DebugLine[] lines = null;
		try {
			lines = DebugUtilities.getLines(currProgramClass);
		} catch (Exception e) {
			//Causa LINES_NOT_AVAILABLE
		}
		if (lines == null)
			throw new DebuggerException(36);
		
		String[] filenames = null;
		try {
			filenames = DebugUtilities.getFilenames(currProgramClass);
		} catch (Exception e) {
			//Causa LINES_NOT_AVAILABLE
		}
		if (filenames == null)
			throw new DebuggerException(36);
		
		DebugParagraph[] paragraphs = null;
		try {
			paragraphs = DebugUtilities.getParagraphs(currProgramClass);
		} catch (Exception e) {
			//Causa LINES_NOT_AVAILABLE
		}
		if (paragraphs == null)
			throw new DebuggerException(36);
				
		boolean toDeclNow = parStack.peek().isDeclaratives();
		int parNumber = 0;
		int lineNumber = cmd.getLineNumber();
		
		if (lineNumber > 0) {
			
			String filename = null;
			int filenameIndex = -1;
			
			if (cmd.getFilename() != null){
				filename = cmd.getFilename();
				if (cmd.getFileIndex() < 0){
					for (int i = 0; i < filenames.length; i++) {
						if (filenames[i].equalsIgnoreCase(filename)){
							filenameIndex = i;
							break;
						}
					}
					if (filenameIndex < 0)
						filenameIndex = currFileIndex;
				}else{
					filenameIndex = cmd.getFileIndex();
				}
			}else{
				filename = getFilename(this.currFile);
				filenameIndex = this.currFileIndex;
			}
			
			//innanzi tutto cerca tra le lines
			for (int k = 0; k < lines.length; k++) {
				int tmpLineNumber = lines[k].getLineNumber();	
				int tmpFileIndex = lines[k].getFileIndex();	
				
				if (lineNumber == tmpLineNumber && filenameIndex == tmpFileIndex) {
					if (lines[k].getParagraphId() > 0) {
												
						for (int m = 0; m < paragraphs.length; m++) {
							if (paragraphs[m].getParagraphNumber() == lines[k].getParagraphId()
									&& paragraphs[m].isInDeclaratives() == lines[k].isInDeclaratives()) {
								parNumber = paragraphs[m].getParagraphNumber();
								if (paragraphs[m].isInDeclaratives() != toDeclNow)
									throw new DebuggerException(
											toDeclNow ? 38
													  : 37);
								break;
							}
						}
						if (parNumber == 0) {
							throw new DebuggerException(2);
						}
						else{
							BreakpointManager.addJumppoint(lineNumber, filename, filenameIndex);
							break;							
						}
					} else {
						//la riga non ha un paragrafo: usa la riga precedente piu' vicina che ne ha uno
						for (int m = k - 1; m >= 0; m--) {
							if (lines[m].getParagraphId() > 0) {
								for (int j = 0; j < paragraphs.length; j++) {
									if (paragraphs[j].getParagraphNumber() == lines[m]
											.getParagraphId()
											&& paragraphs[j].isInDeclaratives() == lines[m].isInDeclaratives()) {
										parNumber = paragraphs[j]
												.getParagraphNumber();
										if (paragraphs[j].isInDeclaratives() != toDeclNow)
											throw new DebuggerException(
													toDeclNow ? 38
															  : 37);
										break;
									}
								}
								if (parNumber == 0) {
									throw new DebuggerException(2);
								}
								else{
									BreakpointManager.addJumppoint(lines[m].getLineNumber(), filenames[lines[m].getFileIndex()],lines[m].getFileIndex());
									out.println(DebuggerException.getInfoMessage(20, null));
									break;
								}
							}
						}
						break;
					}
				}

			}
			
			if (parNumber == 0) {
				//se non e' una line cerca tra i paragrafi
				for (int m = 0; m < paragraphs.length; m++) {
					if (paragraphs[m].getLineNumber() == lineNumber
							 && paragraphs[m].getFileIndex() == filenameIndex) {
						parNumber = paragraphs[m].getParagraphNumber();
						if (paragraphs[m].isInDeclaratives() != toDeclNow)
							throw new DebuggerException(
									toDeclNow ? 38
											  : 37);		
						BreakpointManager.addJumppoint(paragraphs[m].getParagraphName(), filenames[paragraphs[m].getFileIndex()]);
						break;
					}
				}			
				if (parNumber == 0) {
					throw new DebuggerException(2);
				}
				
			}
		} else {
			
			String toFindPar = cmd.getParagraphName();
			String section = null;
			int prIndex = toFindPar.indexOf(" of ");
            if (prIndex >= 0) { 
            	section = toFindPar.substring(prIndex + 4).trim();
            	toFindPar = toFindPar.substring(0, prIndex).trim();;
            }
            DebugParagraph paragraph = null;
            for (int m = 0; m < paragraphs.length; m++) {
                if (paragraphs[m].getParagraphName().equalsIgnoreCase(toFindPar)) {
                        if (section != null) { 
                            if (!DebugUtilities.isInSection(currProgramClass, 
                                                   paragraphs[m].getParagraphNumber(), 
                                                   paragraphs[m].isInDeclaratives(), section)) {
                                continue;
                            }
                            paragraph = paragraphs[m];
                            break;
                        } else {
                            if (paragraph != null) { 
                                throw new DebuggerException(42,
                                                            toFindPar);
                            }
                            paragraph = paragraphs[m];
                        }
                }
            }
            if (paragraph == null) {
                    throw new DebuggerException(3,
                                                toFindPar);
            }
            if (paragraph.isInDeclaratives() != toDeclNow)
                    throw new DebuggerException(
                           toDeclNow ? 38
                                     : 37);
            parNumber = paragraph.getParagraphNumber();
            BreakpointManager.addJumppoint(paragraph.getParagraphName(), 
            							   filenames[paragraph.getFileIndex()]);
		}
		
		status = 8;
		stepNumber = 1;
		returnCode = 0;

		exitPar();
		
		throw new GotoException(parNumber);
	}
	
	
	private String stepToProgram(StepToNextProgramCommand cmd) throws DebuggerException {
		
		if (status == 3)
			throw new DebuggerException(9);
		
		stepNumber = 1;
		blockDebugger = false;
		status = 11;			
		returnCode = 0;
		return "";
	}
	
	private String stepToLine(StepToCommand cmd) throws DebuggerException {
					
		if (status == 3)
			throw new DebuggerException(9);
		
		int lineNumber = cmd.getLineNumber();
		String filename = null;
		int filenameIndex = -1;
		
		if (cmd.getFilename() != null){
			filename = cmd.getFilename();
			filenameIndex = cmd.getFileIndex();
		}else{
			filename = getFilename(this.currFile);
			filenameIndex = this.currFileIndex;
		}
		
		DebugLine[] lines;
		try {
			lines = DebugUtilities.getLines(currProgramClass);
		} catch (Exception e) {
			lines = null;
		}
		if (lines == null) {
			returnCode = 203;
			return DebuggerException.getFormattedInfoMessage(5, currProgramClass.getName())
					+ eol;
		}
		String[] filenames;
		try {
			filenames = DebugUtilities.getFilenames(currProgramClass);
		} catch (Exception e) {
			filenames = null;
		}
		if (filenames == null) {
			returnCode = 203;
			return DebuggerException.getInfoMessage(5, "'"
					+ currProgramClass.getName() + "'" + eol);
		}
				
		boolean found = false;

		Filename tmp = new Filename(filename);
		
		for (int i = 0; i < lines.length; i++) {
			int tmpLineNumber = lines[i].getLineNumber();
			int tmpFileIndex = lines[i].getFileIndex();		
			if (lineNumber == tmpLineNumber && new Filename(filenames[tmpFileIndex]).equals(tmp)) {
				found = true;
				break;
			}
		}
		
		if (found == false) {
			throw new DebuggerException(2, "" + lineNumber + ", file " +filename);			
		}
		
		BreakpointManager.addTempBreakpoint(lineNumber, filename, filenameIndex);
		
		status = 7;			
		stepNumber = 1;
		returnCode = 0;
		return "";
	}
	
	private String getVariables(GetVariablesCommand cmd) throws DebuggerException {
		if (status == 3)
			throw new DebuggerException(9);	
		
		VarName[] variablesNames = cmd.getVariablesNames();
		TreeNode tn = new TreeNode("GetVariables", null);
		
		String[] classNames = cmd.getClassNames();
				
		
		for (int i = 0; i < variablesNames.length; i++) {
			
			String className = null;
			if (classNames != null && i < classNames.length) {
				className = classNames[i];
			}
			
			Object[] objs = null;
			try{
				objs = setCurrentObjects(className);
			}catch(DebuggerException e){
				continue;	
			}
						
			try{
				
				VarName varName = variablesNames[i];			
				int[] s = new int[varName.getNSubscripts()+1];				
				for (int j = 0; j < s.length - 1; j++) {
					s[j] = ((BigDecimal) varName.getSubscript(j).evaluate(this, true, false)).intValue();
				}
				
				IDebuggerHelper helper = getHelper();
															
				VarName tmp = (VarName)(varName.clone());
				if (cmd.getGetChildren())
					tmp.clearSubscripts();
	
				VelteraField ifw = null;
				Object var = null;
				try {
					ifw = findObjectVar(tmp, false, true);
				} catch (DebuggerException e) {
					
					/*
					 * Il campo è subscritto per cui scendo al padre per ricavare il
					 * tipo in modo da rigenerare il campo corretto in TreeFill
					 */
					
					int vt = 0;	
					if(e.getErrorId() == 41 || e.getErrorId() == 25){
						
						tmp.clearSubscripts();
						
						try{
							ifw = findObjectVar(tmp, false, true);
							vt = DebugUtilities.getVarType(ifw.getVar(), helper);
							ifw = null;
						}catch(Exception ex){
							
						}
						
						//VarType|CurrentIndex|TotalElements|null
						StringBuffer sb = new StringBuffer();
						sb.append(vt);
						sb.append("\u0001");
						sb.append("\u0001");
						sb.append("\u0001");
						sb.append(DebuggerConstants.NULL_VALUE);
						
						TreeNode cnew = new TreeNode(varName.getFullName(),
								sb.toString());
	
						tn.addNode(cnew);
					}

							
				} catch (Exception e) {

				}
				if(ifw == null)
					continue;
							
				var = ifw.getVar();			
	
				if (var instanceof ICobolVar) {
					ICobolVar cobolVar = (ICobolVar) var;
					int[] dimension = DebugUtilities.getDimensions(cobolVar);
					int ntot = 0;
					String origin = null;
					if (dimension != null) {
						ntot = dimension.length;
					}
					int currentIndex = s[0];
					if (ntot > 0) {
						StringBuffer sb = new StringBuffer();
						sb.append("(");
						for (int i1 = 0; i1 < dimension.length - 1; i1++){
							sb.append(" ").append(s[i1]);
						}
						origin = sb.toString();
					}
	
					if ( cmd.getGetChildren() ) {
						List list = new ArrayList();						
						if (dimension == null || dimension.length < s.length) {
							list.addAll(DebugUtilities.getAllChildren(cobolVar));
							// nessun indice dell'array da scorrere
							s = null;							
						} else {
							int prarraylen = cmd.getMaxArrayLength();
							int startPrPdArrayOffset=	cmd.getStartArrayOffset();							
														
							//Elemento da cui inizia la selezione nell'array
							int startArrayOffset;
							//Elemento in cui termina la selezione nell'array	
							int endArrayOffset;		
							
							//Numero di elementi dell'array
							int dimensionOffset = dimension[s.length - 1];								
							if(dimensionOffset <= prarraylen){
								startArrayOffset = 1;
							    endArrayOffset = dimensionOffset;
							}else{
								startArrayOffset = Math.min(startPrPdArrayOffset, dimensionOffset - prarraylen + 1);							
								endArrayOffset = startArrayOffset + prarraylen - 1;
							}
							currentIndex = startArrayOffset;
							for (int j = startArrayOffset; j <= endArrayOffset; j++) {
								s[s.length - 1]  = j;
								list.add(cobolVar.intIAt(s));
							}							
							// Ripristina indice di testa
							s[s.length - 1] = startArrayOffset;
						}
	
						if (list.isEmpty() == false) {
							Object[] o = list.toArray();							
							int hexDumpIndx = cmd.getStartHexDumpOffset();							
							getChildVariables(o, origin, currentIndex, ntot, tn, 
									          cmd.getMaxHexDumpLength(), hexDumpIndx, cmd.getMaxTextLength(),
									          s != null && ntot >= s.length, helper);
						}
					} else {
						getChildVariable(cobolVar, varName.getFullName(), origin, currentIndex,
								ntot, tn, 
		                        cmd.getMaxHexDumpLength(), cmd.getStartHexDumpOffset(), cmd.getMaxTextLength(), 
		                        s != null && ntot >= s.length, helper);
					}
				} else {
					if(varName.hasSubscript()){
						ifw = findObjectVar(varName, false, true);
						if(ifw == null)
							continue;
					}					
					var = ifw.getVar();
					getChildVariables(new Object[] { new DebugFieldWrapper(var, varName.getFullName()) }, null,
							0, 0, tn,
							cmd.getMaxHexDumpLength(), cmd.getStartHexDumpOffset(), cmd.getMaxTextLength(), 
							false, helper);
				}
			}finally{
				restoreCurrentObjects(objs);			
			}
		}
		
		addTree(new Tree(tn, false), null);
		returnCode = 0;
		return "";
	}
	
	private static void addTree(Tree t, String rtiId) {
		if (tree == null) {
			tree = new Vector();
		}
		t.setClassName(rtiId);
		tree.addElement(t);
	}
		
	private static void getChildVariables(Object[] elements, String origin, int currentIndex, 
										  int count, TreeNode parent, int maxDisplayLength, int startIndex,
			                              int maxFieldSize, boolean isLast, IDebuggerHelper helper) {
		
		for (int i = 0; i < elements.length; i++) {
			getChildVariable(elements[i], null, origin, currentIndex, count, parent, 
							 maxDisplayLength, startIndex, maxFieldSize, isLast, helper);
			if (isLast)
				currentIndex++;
		}
	}
	
	private static void getChildVariable(Object p, String fullName, String origin,
				 int currentIndex, int count, TreeNode parent, int maxDisplayLength, int startIndex, 
				 int maxFieldSize, boolean isLast, IDebuggerHelper helper) {
		
      TreeNode cnew;
	  if (p instanceof ICobolVar) {
	      ICobolVar cv = (ICobolVar) p;
		  StringBuffer sb = new StringBuffer();
		  if (fullName != null) { 
				sb.append(fullName);
		  } else{			  
				sb.append(cv.getName());
				if (origin != null) { //add subscripts
					sb.append(origin);
					sb.append(" ");
					sb.append(currentIndex);
					sb.append(" )");
					if (isLast) {
						currentIndex++;
					}
				}
		  }
		  int tn;
		  int[] dim = DebugUtilities.getDimensions(cv);
		  if (dim != null && dim.length > count) {
			tn = dim[count];
		  } else {
			tn = 0;
		  }
	      String val = DebugUtilities.buildValueString(p, tn, maxDisplayLength, startIndex, maxFieldSize, helper); 
	      cnew = new TreeNode(sb.toString(),  val); 
	  } else {
		 DebugFieldWrapper df = (DebugFieldWrapper) p;
		 String val = DebugUtilities.buildValueString(df.getFieldValue(), 0, maxDisplayLength, startIndex, maxFieldSize, helper);
		 cnew = new TreeNode(df.getFieldName(),  val);
	  }
	  parent.addNode(cnew);							
	}

    private Class currProgramClass = null;

    private Object theProgramObj = null;
    private Object theMethodObj = null;

    
    static String setBreakpoint(SetBreakpointCommand command, String filename, int fileIndex, Debugger dbg) throws DebuggerException {
        if (command.isListing()) {
            return listBreakpoints();
        } else {
            int lineNumber = command.getLineNumber();
            String paragraph = command.getParagraph();
            
            filename = getFilename(filename);
            int idx = fileIndex;
            // A file named in the command replaces both the current file name and its index.
            if (command.getFilename() != null) {
                filename = command.getFilename();
                idx = command.getFileIndex();
            }
            String progName = command.getProgName();
            
            // A line number of 0 means the breakpoint is set by paragraph.
            if (lineNumber != 0) {
                return setBreakpoint(lineNumber, filename, idx, progName, command.isEnabled(), command.getPath(), command.getCondition(), dbg);
            } else {
                return setBreakpoint(paragraph, filename, idx, progName, command.isEnabled(), command.getPath(), command.getCondition(), dbg);
            }
        }
    }

    static String clearBreakpoint(ClearBreakpointCommand command, String filename, int fileIndex) throws DebuggerException {
        if (command.isClearAll()) {
            return clearAllBreakpoints();
        } else {
            int lineNumber = command.getLineNumber();
            String paragraph = command.getParagraph();
            filename = getFilename(filename);
            int idx = fileIndex;
            if (command.getFilename() != null) {
                filename = command.getFilename();
                idx = command.getFileIndex();
            }
            String progName = command.getProgName();
            if (lineNumber != 0) {
                return clearBreakpoint(lineNumber, filename, idx, progName);
            } else {
                return clearBreakpoint(paragraph, filename, idx, progName, command.getPath());
            }
        }
    }

    private static Class classForName(String classname, Debugger dbg) throws ClassNotFoundException {
        try {
            return DebugUtilities.classForName(classname);
        } catch (ClassNotFoundException e) {
            CallLoader loader;
            if(dbg != null) {
                loader = dbg.appData.getCallLoader();
            } else {
                // Without a debugger the call loader is taken from the configured code prefix.
                // With no loader at all, the original exception is rethrown.
                loader = CallLoader.getInstance(Config.getProperty3(".code_prefix", ""), false);
            }
            if(loader != null)
                return loader.loadClass(classname);
            throw e;
        }
    }

    private void getInfo(GetInfoCommand command) {
        Class cls = null;
        if (command.getClassName() != null) {
            try {
                cls = classForName(command.getClassName(), this);
            }
            catch (ClassNotFoundException e) {
            }
        }
        else {
            cls = currProgramClass;
        }

        // When the class cannot be found, debugInfo keeps its previous value.
        if (cls != null)
            debugInfo = getInfo(command.getCode(), cls);
    }

	/**
	 * Builds the info reply for the request bit mask in code: 1 sources, 2 lines, 4 paragraphs, 8
	 * copy files, 0x10 source file, 0x20 copy path, 0x40 timestamp, 0x80 compiler options, 0x100
	 * file separators, 0x200 listing infos. For example, 0x13 asks for sources, lines and the
	 * source file name.
	 */
	private static DebugResponse.DebugInfo getInfo(int code, Class cls) {
		if (!VelteraDebugger.class.isAssignableFrom(cls)) {
			String errMsg = DebuggerException.getFormattedInfoMessage(
					5, cls.getName());
			errMsg += ". Please recompile with -d option";
			return new DebugResponse.DebugInfo(errMsg);
		}
		
		// Nested programs carry no debug data of their own, so the walk goes up to the outermost
		// enclosing class.
		while(IsNested.class.isAssignableFrom(cls)) {
			cls = cls.getEnclosingClass();
		}
		
		String[] sources = null;
		DebugLine[] lines = null;
		DebugParagraph[] paragraphs = null;
		DebugCopyFile[] copyfiles = null;
		String sourcefile = null;
		String copypath = null;
		long timestamp = 0L;
		String[] options = null;
		String[] compilerProps = null;
		String[] filesSeparator = null;
		byte[] listingInfos = null;
		int smapFormat = 0;
		Throwable[] error = new Throwable[1];
		DebugSMAPReader dsr = DebugUtilities.getDSR(cls, error);
		// A reader failure is answered by checkVersion instead of an empty info reply.
		if (dsr == null && error[0] != null) {
			return checkVersion(cls);
		}
		if (dsr != null) {
			try {
				if ((code & 1) == 1) {
					sources = dsr.getFileNames().toArray(
							new String[dsr.getFileNames().size()]);
				}
				if ((code & 4) == 4) {
					if (dsr.getDbgParagraphs() != null) {
						paragraphs = dsr.getDbgParagraphs()
								.toArray(
										new DebugParagraph[dsr
												.getDbgParagraphs().size()]);
					}
				}
				if ((code & 2) == 2) {
					if (dsr.getDbgLines() != null) {
						lines = dsr.getDbgLines().toArray(
								new DebugLine[dsr.getDbgLines().size()]);
					}
				}
				if ((code & 8) == 8) {
					if (dsr.getCopyFiles() != null) {
						copyfiles = dsr
								.getCopyFiles().toArray(
										new DebugCopyFile[dsr
												.getCopyFiles().size()]);
					}
				}
				if ((code & 0x10) == 0x10) {
					sourcefile = dsr.getSourceFileName();
				}
				if ((code & 0x40) == 0x40) {
					timestamp = dsr.getTimestamp();
				}
				try {
					if ((code & 0x80) == 0x80) {
						options = DebugUtilities.getCompilerOptions(cls);
					}
				} catch (Exception e) {
					// Interfaces may carry no compiler options, so only for them a failure becomes
					// an empty array; for other classes it drops to the outer catch.
					if(cls.isInterface())
						options = new String[] {};
					else
						throw e;
				}
				try {
					if ((code & 0x100) == 0x100) {
						filesSeparator = dsr.getFileSeparator();
					}
				} catch (Exception e) {
					// When separators cannot be read, the running platform's separators are used.
					filesSeparator = new String[] { File.separator,
							File.pathSeparator };
				}
				// Listing infos come only from the SMAP reader and can be switched off through
				// veltera.debug.embedded_source.
				if ((code & 0x200) == 0x200) {
					if (Config.getBooleanProperty("veltera.debug.embedded_source", true))
						listingInfos = dsr.getListingInfos();
				}
				// SMAP format and compiler properties are read whatever bits are set in code.
				smapFormat = dsr.getSmapFormat();
				compilerProps = dsr.getCompilerProps();
			}
			catch (Exception e) {
				return checkVersion(cls);
			}
		}
		else {
			try {
				if ((code & 1) == 1) {
					sources = DebugUtilities.getFilenames(cls);
				}
				if ((code & 4) == 4) {
					paragraphs = DebugUtilities.getParagraphs(cls);
				}
				if ((code & 2) == 2) {
					lines = DebugUtilities.getLines(cls);
				}
				if ((code & 8) == 8) {
					copyfiles = DebugUtilities.getCopyfiles(cls);
				}
				// The copy path (0x20) is only filled on this reflective path, never from the SMAP
				// reader.
				if ((code & 0x20) == 0x20) {
					copypath = DebugUtilities.getCopyPath(cls);
				}
				if ((code & 0x10) == 0x10) {
					sourcefile = DebugUtilities.getSourcefile(cls);
				}
				if ((code & 0x40) == 0x40) {
					timestamp = DebugUtilities.getTimestamp(cls);
				}
				try {
					if ((code & 0x80) == 0x80) {
						options = DebugUtilities.getCompilerOptions(cls);
					}
				} catch (Exception e) {
					if(cls.isInterface())
						options = new String[] {};
					else
						throw e;
				}
				try {
					if ((code & 0x100) == 0x100) {
						filesSeparator = DebugUtilities.getFileSeparators(cls);
					}
				} catch (Exception e) {
					filesSeparator = new String[] { File.separator,
							File.pathSeparator };
				}
			}
			catch (Exception e) {
				return checkVersion(cls);
			}
		}
		return new DebugResponse.DebugInfo(cls.getName(), sources, lines,
				paragraphs, copyfiles, sourcefile, copypath, timestamp,
				VelteraDebuggerExtension.class.isAssignableFrom(cls), options,
				filesSeparator, compilerProps, listingInfos, smapFormat);
	}

    private String display(DisplayCommand command) throws DebuggerException {
        // Checked in this order: tree, environment, class info, then hex display without a
        // property.
        if (command.displayAsTree())
            return displayTree(command);
        if (command.getEnvName() != null)
            return env(command.getEnvName(), command.displayAsHex(), command.displayFull());
        if (command.displayClassInfo())
            return displayClassInfo();
        else if (command.displayAsHex() && command.getPropertyName() == null)
            return displayAsHexString(command.getVarName(), command.getClassName(), command.displayFull());
        else
            return display(command.getVarName(), command.getClassName(), command.getPropertyName(), command.displayAsHex(),
                    command.displayFull(), false);
    }

    private String length(LengthCommand command) throws DebuggerException {
        // Called only for its side effect: the last argument makes display record the variable in
        // the static dbgVar, which is read next.
        display(command.getVarName(), command.getClassName(), null, false, false, true);
        if(dbgVar != null)
            return "+ length of " + command.getVarName().getFullName() + " = " + dbgVar.getLength() + eol;
        else
            return "- unknown length" + eol;
    }

    private String offset(OffsetCommand command) throws DebuggerException {
        display(command.getVarName(), command.getClassName(), null, false, false, true);
        if(dbgVar != null)
            return "+ offset of " + command.getVarName().getFullName() + " = " + dbgVar.getOffset() + eol;
        else
            return "- unknown offset" + eol;
    }

	private String displayClassInfo() throws DebuggerException {
		StringBuffer buf = new StringBuffer();
		// The program instance is preferred for class info. With neither instance nor class, an
		// exception is thrown.
		if(currProgramClass == null && currProgram == null) {
			buf.append("velteRa class version: unknown");			
			throw new DebuggerException(buf.toString());
		}
		returnCode = 0;
        buf.append("+"); buf.append(" ");        
		if(currProgram != null) {
	        buf.append(Factory.info(currProgram));
	    } else {
	    	try {
	    		buf.append(Factory.info(currProgramClass));
	    	} catch (InstantiationException e) {
	    		throw new DebuggerException("velteRa class version: unknown");	
	    	} catch (IllegalAccessException e) {
	    		throw new DebuggerException("velteRa class version: unknown");	
    		}
	    }
        buf.append(eol);            
        return buf.toString();
	}

    /**
     * Keys are collected first and removed afterwards, because removing during keySet iteration
     * would fail. Callers hold the debuggerInstances lock.
     */
    private static void pruneDeathThreads() {
        ArrayList keysToRemove = new ArrayList();
        for (Object key : debuggerInstances.keySet()) {
            Debugger dbg = (Debugger) debuggerInstances.get(key);
            if (dbg.threadObj != null && ! dbg.threadObj.isAlive()) {
            	keysToRemove.add(key);
            }
        }
        for (int i = 0; i < keysToRemove.size(); i++) {
        	debuggerInstances.remove(keysToRemove.get(i));
        }
    }

    /**
     * stackIndex[0] receives the position of the active debugger in the returned array, and only
     * when fillStack is true. It is left untouched if the active debugger has no thread object.
     */
    private static ThreadObject[] getThreads(boolean fillStack, int[] stackIndex) {
        ThreadObject[] threads = null;
        synchronized (debuggerInstances) {
            pruneDeathThreads();
            Vector threadsVector = new Vector();
            int i = 0;
            for (Object key : debuggerInstances.keySet()) {
            	Debugger dbg = (Debugger) debuggerInstances.get(key);
                if (dbg.threadObj != null) {
                    if (fillStack) {
                        dbg.threadObj.setParStack(dbg.getParStack());
                        if (dbg == activeDebugger)
                            stackIndex[0] = i;
                    }
                    threadsVector.addElement(dbg.threadObj);
                    // i counts only added threads, so it stays aligned with the array index.
                    i++;
                }
            }
            threads = new ThreadObject[threadsVector.size()];
            threadsVector.copyInto(threads);

        }
        return threads;
    }

    private String setMonitor(SetMonitorCommand command) throws DebuggerException {
        if (command.isListing()) {
            out.print(listMonitors());
        } else {
            if (command.getEnvName() != null) {
                return setEnvMonitor(command.getEnvName(), command.getCondition(), command.isEnabled());
            }
            String className = command.getClassName();
            // With a class name in status 3 the monitor is queued in BreakpointManager to be added
            // later, and an empty reply is returned.
            if (className != null && status == 3) {
                BreakpointManager.setMonitorToAdd(className, command.getVarName(), command.getCondition(), command.getPropertyName(),
                        command.isHexadecimal(), command.isEnabled());
            }
            else {
                return setMonitor(command.getVarName(), command.getCondition(), className, command.getPropertyName(),
                        command.isHexadecimal(), command.isEnabled(), false);
            }
        }
        return "";
    }

    private String clearMonitor(ClearMonitorCommand command) throws DebuggerException {
        if (command.isClearAll()) {
            out.print(clearAllMonitors());
        } else {
            if (command.getEnvName() != null) {
                return clearEnvMonitor(command.getEnvName());
            }
            String className = command.getClassName();
            return clearMonitor(command.getVarName(), className, command.getPropertyName());
        }
        return "";
    }

    private VelteraDataItem[] getMethodFields(String velteraName) {
        ArrayList fields = new ArrayList();
        addVelteraFields(velteraName, currMethodClass, fields);
        // Declared debuggable inner classes are searched only when a method object exists.
        if(theMethodObj != null) {
        	Class[] cls = currMethodClass.getDeclaredClasses();
        	for(int i = 0; i < cls.length; ++i) {
        		if(VelteraDebugger.class.isAssignableFrom(cls[i])) {
        			addVelteraFields(velteraName, cls[i], fields);
        		}
        	}
        }        
        return (VelteraDataItem[]) fields.toArray(new VelteraDataItem[fields.size()]);
    }
    
    private static VelteraDataItem[] getLocalStorageFields(String velteraName, Class cls) {
        ArrayList list = new ArrayList();
        addVelteraFields(velteraName, cls, list);
        VelteraDataItem[] ret = new VelteraDataItem[list.size()];
        list.toArray(ret);
        return ret;
    }

    private VelteraDataItem[] getClassFields(String velteraName) {
        ArrayList list = new ArrayList();
        addVelteraFields(velteraName, currProgramClass, list);
        VelteraDataItem[] ret = new VelteraDataItem[list.size()];
        list.toArray(ret);
        return ret;
    }

    private VelteraDataItem[] getProgramFields(String velteraName) {
        ArrayList list = new ArrayList();
        addVelteraFields(velteraName, currProgramClass, list);
        // With a program object, debuggable superclasses and inner classes are searched too.
        // Nested programs are skipped because they hold their own data.
        if (theProgramObj != null) {
        	Class superClass = currProgramClass.getSuperclass();
        	while(superClass != null && VelteraDebugger.class.isAssignableFrom(superClass)) {
        		addVelteraFields(velteraName, superClass, list);
        	    superClass = superClass.getSuperclass();
        	}
        	Class[] innerClasses = currProgramClass.getDeclaredClasses();
        	for (int i = 0; i < innerClasses.length; ++i) {
        		if (!VelteraDebugger.class.isAssignableFrom(innerClasses[i])
        			|| IsNested.class.isAssignableFrom(innerClasses[i]))
        			continue;
        		addVelteraFields(velteraName, innerClasses[i], list);
        	}
        }
        VelteraDataItem[] ret = new VelteraDataItem[list.size()];
        list.toArray(ret);
        return ret;
    }

    private static void addVelteraFields(String velteraName, Class cls, ArrayList ret) {
        try {
        	// Besides the exact name, Handle fields named name$N also match, so "scr" finds
        	// "scr$1" and "scr$2".
        	String multipleScreensPattern = velteraName + "\\$\\d+";
            Field[] fields = cls.getDeclaredFields();
            for (int i = 0; i < fields.length; ++i) {
        	String name = fields[i].getName();
        	if (name.equals(velteraName)
        		|| Handle.class.isAssignableFrom(fields[i].getType())
        		   && name.matches(multipleScreensPattern)) {
                    VelteraDataItem dataItem = new VelteraDataItem();
                    dataItem.field = fields[i];
                    ret.add(dataItem);
        	}
            }
        }
        catch (Exception e) {
        }
    }

    private String let(LetCommand command) throws DebuggerException {
        if (command.getEnvName() != null)
            return let(command.getEnvName(), command.getNewValue());
        else if (command.acceptAsHex())
            return letAsHex(command.getVarName(), command.getClassName(), command.getNewValue());
        else
            return let(command.getVarName(), command.getClassName(), command.getPropertyName(), command.getNewValue());
    }

    private String let(String envName, String newValue) throws DebuggerException {
        // For example, " Debug-Mode " becomes the Config prefix plus "debug_mode". The value is
        // read back so the reply shows what Config actually holds.
        String name = Config.getPrefix() + envName.trim().toLowerCase().replace('-', '_');
        Config.setProperty(name, newValue);
        String value = Config.getProperty3(name, (String) null);
        returnCode = 0;
        // Names starting with "debug.internal." are set quietly with an empty reply. The test uses
        // envName as given, not the normalized name.
        if(envName.startsWith("debug.internal.")) {
        	return "";
        }
        return "+ new value of " + name + " is " + value + Debugger.eol;
    }

    private VelteraDataItem findObjectVar(VarName varName, boolean quietly) throws DebuggerException {
        return findObjectVar(varName, true, quietly);
    }
	
	/**
	 * A public field is tried first, then a get or set method. Without an object and without
	 * canBeGetter, instance members are rejected, so only static ones resolve.
	 */
	private VelteraProp findProp(Class currClass,
			VelteraDataItem currVelteraObject, boolean canBeGetter,
			String propertyName, boolean forSetting) {
		String name = DebugUtilities.getJavaNameUpper(propertyName,
				hyphenRepl);
		Field field = null;
		try {
			field = currClass.getField(name);
			if (!Modifier.isStatic(field.getModifiers())
					&& currVelteraObject == null && !canBeGetter) {
				field = null;
			}
		}
		catch (Exception e) {
		}
		if (field != null) {
			return new VelteraProp(field, currVelteraObject, forSetting);
		}
		String getterName = ((forSetting) ? "set" : "get") + name;
		try {
			Method[] methods = currClass.getMethods();
			for (int i = 0; i < methods.length; ++i) {
				Method method = methods[i];
				// The first method with the wanted name decides. A wrong signature returns null
				// instead of looking further.
				if (!method.getName().equals(getterName)) {
					continue;
				}
				if (!Modifier.isStatic(method.getModifiers())
						&& currVelteraObject == null && !canBeGetter) {
					continue;
				}
				if (forSetting) {
					if (method.getReturnType() != Void.TYPE
							|| method.getParameterTypes().length != 1) {
						return null;
					}
					// A setter also needs a public field "tmp" plus the setter name. If that field
					// is missing, the exception is caught and null is returned.
					return new VelteraProp(method,
							currClass.getField("tmp" + getterName),
							currVelteraObject, forSetting);
				}
				else {
					if (method.getReturnType() == Void.TYPE
							|| method.getParameterTypes().length != 0) {
						return null;
					}
					return new VelteraProp(method, null, currVelteraObject,
							forSetting);
				}
			}
		}
		catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * The outermost ancestor names the object, the one below it the first property. The rest form
	 * a chain ending at the variable's own name. With one ancestor, the name itself is the only
	 * property.
	 */
	private VelteraProp findProp(VarName varName, boolean forSetting) {
		int nAncestors = varName.getNAncestors();
		if (nAncestors == 0)
			return null;
		RepositoryEntry[] entries = null;
		try {
			entries = DebugUtilities.getRepositoryEntries(getCurrClass());
		}
		catch (Exception e) {
			return null;
		}
		String propName = RepositoryEntry.findPropertyName(((nAncestors > 1)
				? varName.getAncestor(nAncestors - 2) : varName.getName()),
				entries);
		if (propName == null)
			return null;
		Class currClass = null;
		VelteraDataItem currVelteraObject = null;
		String name = varName.getAncestor(nAncestors - 1);
		// "super" searches the superclass but still uses the current program instance.
		if ("self".equalsIgnoreCase(name)) {
			currClass = currProgramClass;
			currVelteraObject = new SelfDataItem(currProgram);
		}
		else if ("super".equalsIgnoreCase(name)) {
			currClass = currProgramClass.getSuperclass();
			currVelteraObject = new SelfDataItem(currProgram);
		}
		else {
			try {
				currVelteraObject = findObjectVar(new VarName(name, null),
						false);
			}
			catch (DebuggerException e) {
			}
			if (currVelteraObject != null) {
				currClass = currVelteraObject.getType();
			}
			else {
				// If no object variable matches, the name is tried as a repository class, which
				// allows static property access.
				name = RepositoryEntry.findClassName(name, entries);
				if (name != null) {
					try {
						currClass = classForName(name, this);
					}
					catch (ClassNotFoundException e) {
						return null;
					}	
				}				
			}
		}
		if (currClass == null
				|| !VelteraClass.class.isAssignableFrom(currClass))
			return null;
		VelteraProp prop = findProp(currClass, currVelteraObject, false,
				propName, forSetting && nAncestors == 1);
		if (prop != null && nAncestors > 1) {
			String[] properties = new String[nAncestors - 1];
			properties[0] = varName.getName();
			for (int i = 0; i < nAncestors - 2; ++i) {
				properties[i + 1] = varName.getAncestor(i);
			}
			VelteraProp currProp = prop;
			// Walked from the end of properties, so ancestors nearer the object are resolved first
			// and the variable name last. Each link's type must again be an velteRa class.
			for (int i = properties.length - 1; i >= 0; --i) {
				currClass = currProp.getType();
				if (!VelteraClass.class.isAssignableFrom(currClass)) {
					return null;
				}
				propName = RepositoryEntry.findPropertyName(properties[i],
						entries);
				if (propName == null) {
					return null;
				}
				VelteraProp subProp = findProp(currClass, null, true, propName,
						forSetting && i == 0);
				if (subProp == null) {
					return null;
				}
				currProp.next = subProp;
				currProp = subProp;
			}
		}
		return prop;
	}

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
						if (newDI.subLen > 0) {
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
	private static int returnCode=0;

	/**
	 * Performs a client call in a separate thread, attached to a new debugger thread.
	 */
	public static Object clientCallThread(NumericVar mainRetVar, String name, Object[] userParams) {
		IDebuggerHelper helper = DebugUtilities.getHelper(null);
		return clientCallThread(mainRetVar, name, userParams, helper);
	}

	/**
	 * resVar is null, so the callee's result is not kept; the caller always receives a numeric
	 * literal zero built by the helper.
	 */
	public static Object clientCallThread(INumericVar mainRetVar, String name, Object[] userParams, IDebuggerHelper helper) {
		clientCallThread(mainRetVar, name, userParams, null, helper);
		return helper.getNumLiteral(0L, 1, 0, false);
	}

	public static void clientCallThread(INumericVar mainRetVar, String name, Object[] userParams, ICobolVar resVar, IDebuggerHelper helper) {
		// The Debugger is created before the call so the notifier already holds it when the
		// runtime reports the thread start.
		Debugger dbg = Debugger.newThread();
		helper.clientCallThread(mainRetVar, name, userParams, resVar, new MyNotifier(dbg));
	}

	/**
	 * Performs a client call, attached to a new debugger thread.
	 */
	public static Object clientCallRun(String name, Object[] userParams) {
		IDebuggerHelper helper = DebugUtilities.getHelper(null);
		return clientCallRun(name, userParams, helper);
	}
	public static Object clientCallRun(String name, Object[] userParams, IDebuggerHelper helper) {
		clientCallRun(name, userParams, null, helper);
		return helper.getNumLiteral(0L, 1, 0, false);
	}
	public static void clientCallRun(String name, Object[] userParams, ICobolVar resVar, IDebuggerHelper helper) {
		Debugger dbg = Debugger.newThread();
		helper.clientCallRun(name, userParams, resVar, new MyNotifier(dbg));
	}

	/**
	 * Returns the command line value for ACCEPT FROM COMMAND-LINE.
	 * @param clientArgs an array of strings containing all the command line arguments. If null,
	 * the internally stored argument array is used
	 * @return a new PIC X
	 */
	public static PicX acceptFromCommandLine(String[] clientArgs) {
		clientArgs = getCommandLineArgs(clientArgs);
		return Factory.acceptFromCommandLine(clientArgs);
	}
	/**
	 * Returns the given command line arguments, or the internally stored ones
	 * when clientArgs==null.
	 * @param clientArgs an array of strings containing all the command line arguments, or null
	 * @return The command-line arguments
	 */
	public static String[] getCommandLineArgs(String[] clientArgs) {
		// If nothing was stored either, null is returned and passed on as is.
		return clientArgs!=null ? clientArgs : Debugger.programArgs;
	}



	/**
	 * Allowed only in status 3. It stores the arguments for a later ACCEPT FROM COMMAND-LINE,
	 * moves to status 1 and restarts step counting at 1. A null argument list clears those stored
	 * by an earlier run.
	 */
	private String run(RunCommand runCmd) throws DebuggerException {
		if (status!=3) {
			throw new DebuggerException(10);
		}
		String runArgs[] = runCmd.getArgs();
		if (runArgs==null) {
			programArgs = null;
		} else {
			programArgs = runArgs; // Save command line arguments
		}
		status       = 1;
		stepNumber   = 1;
		returnCode = 0;
		return "";
	}

	/**
	 * Puts the breakpoint on the first paragraph outside DECLARATIVES. Any failure loading the
	 * class is reported as error 23. Missing debug info returns an info message with returnCode
	 * 203 instead of throwing.
	 */
	static String setProgramBreakpoint(ProgramBreakpointCommand pbCmd, Debugger dbg) throws DebuggerException {
		String progName = pbCmd.getProgName();
		Class  progClass = null;
		try {
			progClass = classForName(DebugUtilities.getVelteraClassName(progName), dbg);
		} catch (Throwable t) { }
		
		if (progClass==null) {
			throw new DebuggerException(23, "'" + progName + "'");
		}
		DebugParagraph   pars [] = null;
		try {
			pars = DebugUtilities.getParagraphs(progClass);
		} catch (Exception  e) { }
		if (pars==null) {
			returnCode=203;
			return DebuggerException.getFormattedInfoMessage(
					   5, progClass.getName()) + eol;
		}
		String fileNames[] = null;
		try {
			fileNames = DebugUtilities.getFilenames(progClass);
		} catch (Exception  e) { }
		if (fileNames==null) {
			returnCode=203;
			return DebuggerException.getFormattedInfoMessage(
					   5, progClass.getName()) + eol;
		}
	
		// Create a map which records how many times each filename appears in the fileNames[] 
		// table (key=filename, value=number of occurrencies)
		Map repetitions = new HashMap();
		// Counts occurrences per filename; the int[] is a mutable counter updated in place. A file
		// index is stored with the breakpoint only for names that occur more than once. For
		// example, {"A.cbl","B.cpy","A.cbl"} gives A.cbl 2 and B.cpy 1, so a paragraph in B.cpy
		// gets -1.
		for (int i=0; i<fileNames.length; i++) {
			String s = fileNames[i];
			int[] num = (int[])repetitions.get(s);
			if (num==null) {
				repetitions.put(s, new int[] {1});
			} else {
				num[0]++;
			}
		}
		
		DebugParagraph par = null;
		int   i = 0;
		boolean  found = false;
		// If every paragraph is in DECLARATIVES, nothing is found and error 3 is thrown.
		while (i<pars.length && !found) {
			if (!pars[i].isInDeclaratives()) {
				par   = pars[i];
				found = true;
			}
			i++;
		}
		if (found) {
			int lineNum   = par.getLineNumber();
			int fileIndex = par.getFileIndex();
			String filename = fileNames[fileIndex];
			int[] repetition = (int[])repetitions.get(filename);
			Breakpoint bp = 
				BreakpointManager.addBreakpoint(lineNum, 
						  filename, 
						  repetition[0]>1 ? fileIndex : -1,
						  progClass.getName(),
						  pbCmd.getCondition(),
						  pbCmd.isEnabled());
			bp.setProgramBreakpoint(true);
			returnCode = 0;
			return DebuggerException.getInfoMessage(6, "'" + progName + "'" + eol);
		} else {
			throw new DebuggerException(3, "'" + progName + "'");
		}
	}
	
	/**
	 * Splits "class<sep>method(args)" into {className, methodNameWithPar, methodName}. The
	 * separators are tried in the order ".", ":>", "::", so a "." anywhere wins. A separator
	 * counts only if text follows it. "PROG:>CALC()" gives {"PROG","CALC","CALC"}, and
	 * "PROG::CALC(int)" gives {"PROG","CALC(int)","CALC"}. A bare "CALC" gives
	 * {null,"CALC","CALC"} when isMethod, else {"CALC",null,null}.
	 */
	private static String[] getMethodAndClass(String name, boolean isMethod){
		String methodNameWithPar = null,
			   methodName = null,
			   className = null;
		
		String[] separators = new String[] {".", ":>", "::"};
		int sepIdx = -1;
		for (int i=0; i<separators.length; i++) {
			sepIdx = name.indexOf(separators[i]);
			if (sepIdx>=0 && sepIdx<name.length()-separators[i].length()) {
				className = name.substring(0, sepIdx);
				methodNameWithPar = name.substring(sepIdx+separators[i].length());
				break;
			}
		}
		if (className==null) {
			if (isMethod) {
				methodNameWithPar = name;
			} else {
				className = name;
			}
		}
		if (methodNameWithPar!=null) {
			// Try to chop "()" at the end of a method name
			if (methodNameWithPar.endsWith("()")) {
				// Both elements become the same String object; setMethodBreakpoint relies on that
				// identity to tell that no argument list was given.
				methodName = methodNameWithPar = methodNameWithPar.substring(0, methodNameWithPar.length()-2);
			} else if ((sepIdx=methodNameWithPar.indexOf('('))>=0) {
				methodName = methodNameWithPar.substring(0, sepIdx);
			} else {
				// Here too both elements are the same object.
				methodName = methodNameWithPar;
			}
		}
		return new String[] {className, methodNameWithPar, methodName};
	}

	static String setMethodBreakpoint(MethodBreakpointCommand mbCmd, Debugger dbg) throws DebuggerException {
		String methodName = mbCmd.getMethodName();		
		Class  velteraClass = null;

		String[] s = getMethodAndClass(methodName, true);
		String className                 = s[0],
			   methodNameWithParentheses = s[1],
			   methodNameWithoutParentheses   = s[2];
		// With no class part, the method is looked up in the current program, and methodName gains
		// a "CLASS:>" prefix for the breakpoint. With no debugger this is error 40.
		if (className==null) {
			if (dbg==null) {
				throw new DebuggerException(40, "'" + methodNameWithoutParentheses + "'");
			} else {
				className = dbg.currProgramClass.getName();
				methodName = className + ":>" + methodName;
				velteraClass = dbg.currProgramClass;
			}
		} else {
			try {
				velteraClass = classForName(className, dbg);
			} catch (Throwable t) { }
		}

		if (velteraClass==null) {
			throw new DebuggerException(23, "'" + className + "'");
		}
		DebugParagraph[] pars = null;
		try {
			pars = DebugUtilities.getParagraphs(velteraClass);
		} catch (Exception  e) { }
		if (pars==null) {
			returnCode=203;
			return DebuggerException.getFormattedInfoMessage(
					   5, velteraClass.getName()) + eol;
		}
		String fileNames[] = null;
		try {
			fileNames = DebugUtilities.getFilenames(velteraClass);
		} catch (Exception  e) { }
		if (fileNames==null) {
			returnCode=203;
			return DebuggerException.getFormattedInfoMessage(
					   5, velteraClass.getName()) + eol;
		}
	
		// Create a map which records how many times each filename appears in the fileNames[] 
		// table (key=filename, value=number of occurrencies)
		Map repetitions = new HashMap();
		for (int i=0; i<fileNames.length; i++) {
			String s2 = fileNames[i];
			int[] info = (int[])repetitions.get(s2);
			if (info==null) {
				repetitions.put(s2, new int[] {1});
			} else {
				info[0]++;
			}
		}
		
		DebugParagraph paragraph = null;
		// This is a reference comparison. It is true only when getMethodAndClass returned one
		// object for both names, that is, when the name had no parentheses or ended with "()".
		if (methodNameWithoutParentheses==methodNameWithParentheses) {
			// This method name has no parentheses; search for a method with the given name if any or
			// with more parameters.
			Map ambiguousMethods = new HashMap();
			// An exact name match wins outright. Otherwise every distinct method name starting
			// with the given text is collected, and more than one such name is error 8.
			for (int i=0; i<pars.length; i++) {
				String name = pars[i].getMethodName();
				if (name!=null) {
					if (name.equals(methodNameWithParentheses)) {
						// Exact match
						ambiguousMethods.clear();
						ambiguousMethods.put(name, pars[i]);
						break;
					} else if (name.startsWith(methodNameWithParentheses)) {
						if (!ambiguousMethods.containsKey(name)) {
							ambiguousMethods.put(name, pars[i]);
						}
					}
				}
			}
			if (ambiguousMethods.size()>1) {
				throw new DebuggerException(8, "'" + methodNameWithoutParentheses + "'");
			} else if (ambiguousMethods.size()==1) {
				paragraph = (DebugParagraph)ambiguousMethods.values().toArray()[0];				
			}
		} else {
			// Search for a method with the given name
			int  i = 0;
			boolean found = false;
			// With an argument list, only an exact name match counts, and the first match is used.
			while (i<pars.length && !found) {
				String name = pars[i].getMethodName();
				if (name!=null && name.equals(methodNameWithParentheses)) {
					paragraph = pars[i];
					found = true;
				}
				i++;
			}
		}
		if (paragraph!=null) {
			int lineNum   = paragraph.getLineNumber();
			int fileIndex = paragraph.getFileIndex();
			String filename = fileNames[fileIndex];
			int[] info = (int[])repetitions.get(filename);
			Breakpoint bp = 
				BreakpointManager.addBreakpoint(lineNum, 
						  filename, 
						  info[0]>1 ? fileIndex : -1,
						  velteraClass.getName(),
						  mbCmd.getCondition(),
						  mbCmd.isEnabled());
			// methodName carries the class prefix added above when the command gave none.
			bp.setMethodName(methodName);
			returnCode = 0;
			return DebuggerException.getInfoMessage(21, "'" + methodNameWithoutParentheses + "'" + eol);
		} else {
			throw new DebuggerException(40, "'" + methodNameWithoutParentheses + "'");
		}
	}

	/**
	 * Sets a breakpoint at the given line number.
	 * @param lineNum the line number where to put the breakpoint.
	 * @param filename the filename containing the line.
	 * @param fileIndexPassed the file index stored with the breakpoint.
	 * @param className the program class name.
	 * @param enabled true if the breakpoint should be enabled.
	 * @param filenameStr the filename shown in the result message.
	 * @param condition a condition to be evaluated (may be null).
	 * @param dbg the current debugger (may be null).
	 * @return A string specifying the result of the breakpoint.
	 * @exception DebuggerException in case of error.
	 */
	private static String setBreakpoint(int lineNum, String filename, int fileIndexPassed, String className, boolean enabled, String filenameStr, Expression condition, Debugger dbg) throws DebuggerException {

		Class  velteraClass = null;
		boolean found = false;
		velteraClass = DebugUtilities.getVelteraClass(className);
		if (velteraClass==null) {
			// Program not found by name: try by filename
			velteraClass = DebugUtilities.getVelteraClass(filename);
		}
		// The lookup order is by class name, then by filename, then the current program. The
		// current program is used only if filename is one of its source files.
		if (velteraClass==null && dbg!=null && dbg.currProgramClass!=null) {
			// Program not found: use the current program, but only if the 
			// breakpoint was put on one of its filenames
			velteraClass = dbg.currProgramClass;
			boolean sameFile = false;
			try {
				String   fileNames[]   = DebugUtilities.getFilenames(velteraClass);
				Filename fn = new Filename(filename);
				for (int i=0; i<fileNames.length && !sameFile; i++) {
					sameFile = new Filename(fileNames[i]).equals(fn);
				}
			} catch (Exception  e) { }
			if (!sameFile) {
				velteraClass = null;
			}
		}

		String postfixStr = "";
		// When the program resolves, the line must appear in its debug info for that same file, or
		// error 2 is thrown. When it does not resolve, the breakpoint is still added with warning
		// 1 appended.
		if (velteraClass!=null) {
			DebugLine   lines[] = null;
			try {
				lines = DebugUtilities.getLines(velteraClass);
			} catch (Exception  e) { }
			if (lines==null) {
				returnCode=203;
				return DebuggerException.getFormattedInfoMessage(
						   5, velteraClass.getName()) + eol;
			}
			String fileNames[] = null;
			try {
				fileNames = DebugUtilities.getFilenames(velteraClass);
			} catch (Exception  e) { }
			if (fileNames==null) {
				returnCode=203;
				return DebuggerException.getFormattedInfoMessage(
						   5, velteraClass.getName()) + eol;
			}
			Filename fn = new Filename(filename);
			for (int i=0; i<lines.length && !found; i++) {
				int lineNumber     = lines[i].getLineNumber();
				int lineFileIndex = lines[i].getFileIndex();
				found = lineNum==lineNumber && new Filename(fileNames[lineFileIndex]).equals(fn);
			}
			if (!found) {
				throw new DebuggerException(2, lineNum + ", file " + filename);
			}
		} else {
			postfixStr = "; " + DebuggerException.getWarningMessage(1);
		}
		// fileIndexPassed is stored unchanged whether or not the program resolved.
		BreakpointManager.addBreakpoint(lineNum, 
										filename, 
										fileIndexPassed, 
										className, condition, enabled);
		returnCode=0;
		return DebuggerException.getInfoMessage(7, "" + lineNum + ", file " + filenameStr + postfixStr + eol);
	}
	private static String setBreakpoint(String paragOrSection, String filename, int fileIndexPassed, String className, boolean enabled, String filenameStr, Expression condition, Debugger dbg) throws DebuggerException {

		int    lineNum = 0;
		int    fileIndex = 0;
		String postfixStr = "";

		Class  velteraClass = null;
		boolean found = false;
		velteraClass = DebugUtilities.getVelteraClass(className);
		if (velteraClass==null) {
			// Program not found by name: try by filename
			velteraClass = DebugUtilities.getVelteraClass(filename);
		}
		if (velteraClass==null && dbg!=null && dbg.currProgramClass!=null) {
			// Program not found: use the current program, but only if the 
			// breakpoint was put on one of its filenames
			velteraClass = dbg.currProgramClass;
			boolean sameFile = false;
			try {
				String   fileNames[]   = DebugUtilities.getFilenames(velteraClass);
				Filename fn = new Filename(filename);
				for (int i=0; i<fileNames.length && !sameFile; i++) {
					sameFile = new Filename(fileNames[i]).equals(fn);
				}
			} catch (Exception  e) { }
			if (!sameFile) {
				velteraClass = null;
			}
		}
		
		String paragOrSectionNoFile = paragOrSection;
		if (velteraClass!=null) {
			DebugParagraph pars[] = null;
			try {
				pars = DebugUtilities.getParagraphs(velteraClass);
			} catch (Exception  e) { }
			if (pars==null) {
				returnCode=203;
				return DebuggerException.getFormattedInfoMessage(
						   5, velteraClass.getName()) + eol;
			}
			String fileNames[] = null;
			try {
				fileNames = DebugUtilities.getFilenames(velteraClass);
			} catch (Exception  e) { }
			if (fileNames==null) {
				returnCode=203;
				return DebuggerException.getFormattedInfoMessage(
						   5, velteraClass.getName()) + eol;
			}
			Filename fn = new Filename(filename);
			String sectionName = null;
			// "PARA of SECT" restricts the match to paragraph PARA inside section SECT, so "INIT
			// of MAIN-SEC" gives paragraph "INIT" and section "MAIN-SEC". The " of " must be
			// lowercase with single spaces. Names are compared ignoring case.
			int    ofIndex = paragOrSection.indexOf(" of ");
			if (ofIndex>=0) {
				sectionName       = paragOrSection.substring(ofIndex + 4).trim();
				paragOrSection = paragOrSection.substring(0, ofIndex).trim();
			}
			DebugParagraph par = null;
			for (int i=0; i<pars.length; i++) {
				if (paragOrSection.equalsIgnoreCase(pars[i].getParagraphName()) &&
					new Filename(fileNames[pars[i].getFileIndex()]).equals(fn)) {
					if (sectionName!=null) {
						if (DebugUtilities.isInSection(velteraClass, pars[i].getParagraphNumber(),
								  pars[i].isInDeclaratives(), sectionName)) {
							par       = pars[i];
							lineNum   = pars[i].getLineNumber();
							fileIndex = pars[i].getFileIndex();
							found     = true;
							break;
						}
					} else {
						// Without a section, a second paragraph with the same name in the same
						// file is error 42 rather than a silent choice. With a section, the first
						// match inside it is taken.
						if (par!=null) {
							throw new DebuggerException(42, paragOrSectionNoFile + ", file " + filename);
						}
						par       = pars[i];
						lineNum   = pars[i].getLineNumber();
						fileIndex = pars[i].getFileIndex();
						found     = true;
					}
				}
			}
			if (!found) {
				throw new DebuggerException(3, paragOrSectionNoFile + ", file " + filename);
			}
		} else {
			// When the program is unknown, the breakpoint is added with line 0 and the caller's
			// file index, plus warning 2.
			postfixStr = "; " + DebuggerException.getWarningMessage(2);
			fileIndex = fileIndexPassed;
		}
		BreakpointManager.addBreakpoint(paragOrSectionNoFile, 
										lineNum, 
										filename, 
										fileIndex, 
										className, condition, enabled);
		returnCode=0;
		return DebuggerException.getInfoMessage(8,
		paragOrSectionNoFile + ", file " + filenameStr + postfixStr + eol);
	}

	/**
	 *  Removes a breakpoint.
	 * @param paragOrSection the name of a paragraph (or section) where the breakpoint is set 
	 * @param filename the name of a filename where the program containing the breakpoint is stored.
	 * @param fileIndex the file index of the breakpoint.
	 * @param progName if set, it must be the name of the program containing the breakpoint being removed.
	 * @param filenameStr the filename shown in the result message.
	 * @return a String containing the removed breakpoint info.
	 * @exception DebuggerException when the breakpoint was not found.
	 */
	private static String clearBreakpoint(String paragOrSection, String filename, int fileIndex, String progName, String filenameStr) throws DebuggerException {

		// The program is looked up only by name, then by filename, with no current-program
		// fallback. When it resolves, the paragraph must exist or error 28 is thrown. Removal
		// itself uses the name text as given, with filename and progName.
		Class  velteraClass = null;
		int    lineNum = 0;
		int    indexNum = 0;
		boolean found = false;
		velteraClass = DebugUtilities.getVelteraClass(progName);
		if (velteraClass==null) {
			// Program not found by name: try by filename
			velteraClass = DebugUtilities.getVelteraClass(filename);
		}
		String paragOrSectionNoFile = paragOrSection;
		if (velteraClass!=null) {
			DebugParagraph pars[] = null;
			try {
				pars = DebugUtilities.getParagraphs(velteraClass);
			} catch (Exception  e) { }
			if (pars==null) {
				returnCode=203;
				return DebuggerException.getFormattedInfoMessage(5, velteraClass.getName()) + eol;
			}
			String fileNames[] = null;
			try {
				fileNames = DebugUtilities.getFilenames(velteraClass);
			} catch (Exception  e) { }
			if (fileNames==null) {
				returnCode=203;
				return DebuggerException.getInfoMessage(5, "'" + velteraClass.getName() + "'" + eol);
			}
			Filename fn = new Filename(filename);
			String sectionName = null;
			int    ofIndex = paragOrSection .indexOf(" of ");
			if (ofIndex>=0) {
				sectionName       = paragOrSection .substring(ofIndex + 4).trim();
				paragOrSection = paragOrSection .substring(0, ofIndex).trim();
			}
			DebugParagraph par = null;
			for (int i=0; i<pars.length; i++) {
				if (paragOrSection .equalsIgnoreCase(pars[i].getParagraphName()) &&
					new Filename(fileNames[pars[i].getFileIndex()]).equals(fn)) {
					if (sectionName!=null) {
						if (DebugUtilities.isInSection(velteraClass, pars[i].getParagraphNumber(),
								  pars[i].isInDeclaratives(), sectionName)) {
							par       = pars[i];
							lineNum   = pars[i].getLineNumber();
							indexNum = pars[i].getFileIndex();
							found     = true;
							break;
						}
					} else {
						if (par!=null) {
							throw new DebuggerException(42, paragOrSectionNoFile + ", file " + filename);
						}
						par       = pars[i];
						lineNum   = pars[i].getLineNumber();
						indexNum = pars[i].getFileIndex();
						found     = true;
					}
				}
			}
			if (!found) {
				throw new DebuggerException(28, paragOrSectionNoFile + ", file " + filename);
			}
		}
		Breakpoint bp ;
		if (paragOrSectionNoFile!=null) {
			bp = BreakpointManager.removeBreakpoint(paragOrSectionNoFile, filename, progName);
		} else {
			bp = BreakpointManager.removeBreakpoint(lineNum, filename, fileIndex, progName);
		}
		if (bp!=null) {
			returnCode=0;
			return DebuggerException.getInfoMessage(9, paragOrSectionNoFile + ", file " + filenameStr + eol);
		}
		throw new DebuggerException(28, paragOrSectionNoFile + ", file " + filenameStr);
	}

	private static String listBreakpoints() {
		StringBuffer buffer = new StringBuffer();
		Breakpoint bps[] = BreakpointManager.getBreakpoints();
		for (int i=0; i<bps.length; i++) {
			buffer.append(bps[i] + eol);
		}
		returnCode = 0;
		return buffer.toString();
	}
	/**
	 * Removes all the breakpoints.
	 */
	private static String clearAllBreakpoints() {
		BreakpointManager.removeAllBreakpoints();
		returnCode = 0;
		return  DebuggerException.getInfoMessage(10, eol);
	}
	/**
	 * Removes a breakpoint from a line.
	 * @param lineNum the line number where the breakpoint is located.
	 * @param filename the filename of the program containing the breakpoint.
	 * @param fileIndex the file index of the breakpoint.
	 * @param programName the name of the program containing the breakpoint.
	 * @return a String containing the removed breakpoint info.
	 * @exception DebuggerException when the breakpoint was not found.
	 */
	private static String clearBreakpoint(int lineNum, String filename, int fileIndex, String programName) throws DebuggerException {

		Breakpoint bp = BreakpointManager.removeBreakpoint(lineNum, filename, fileIndex, programName);
		if (bp!=null) {
			returnCode=0;
			return DebuggerException.getInfoMessage(18, "" + lineNum + ", file " + filename + eol);
		}
		throw new DebuggerException(29, "" + lineNum + ", file " + filename);
	}

	/**
	 * getMonitors may return null, which yields an empty string. returnCode is not set here.
	 */
	private String showMonitors() {
		StringBuffer buffer = new StringBuffer();
		Watch wvs[]=BreakpointManager.getMonitors(this);
		if (wvs!=null) {
			for (int i=0; i<wvs.length; i++) {
				buffer.append(wvs[i] + eol);
			}
		}
		return buffer.toString();
	}
	/**
	 * List all variable monitors.
	 */
	private String listMonitors() {
		returnCode=0;
		return showMonitors();
	}
	/**
	 * List all threads.
	 */
	private String listThreads() {
		StringBuffer buffer = new StringBuffer();
		ThreadObject[] threads = getThreads(false, null);
		for (int i=0; i<threads.length; i++) {
			buffer.append(threads[i] + eol);
		}
		return buffer.toString();
	}

	/**
	 * The environment value read now is stored with the monitor. returnCode is left unchanged.
	 */
	private String setEnvMonitor(String varname, Condition ckCond, boolean ckOnce) {
		BreakpointManager.addEnvMonitor(varname, 
			getHelper().acceptFromEnv(varname), ckCond, ckOnce);
		return DebuggerException.getInfoMessage(19, "'" + varname + "'" + eol);
	}

	private String clearEnvMonitor(String varname) throws DebuggerException {
		if (BreakpointManager.removeEnvMonitor(varname)) {
			returnCode=0;
			return DebuggerException.getInfoMessage(11, "'" + varname + "'" + eol);
		} else {
			throw new DebuggerException(30, "'" + varname + "'");
		}
	}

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

	private boolean blockDebugger = false;

	private int intoDeep = 0;

	private int intoDeepPrg = 0;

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
		Config.setProperty("veltera.tracelevel", command.getTraceLevel() + "");
		String lf = command.getLogfileName();
		// A log file is configured only for a non-empty name. The message, however, shows the
		// logger's file whenever a name was passed.
		if (lf != null && lf.length() > 0) {
			Config.setProperty("veltera.logfile", lf);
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
		Config.setProperty("veltera.tracelevel", "0");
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
			po = inst.parStack.pop();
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
				ParagraphObject po = parStack.peek();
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

		/**
		 * Once blockDebugger is true this never clears it; only enterProgram resets it. Statuses 5
		 * and 9 block when the paragraph stack has become shallower than intoDeep. Statuses 2 and
		 * 12 also need the module depth at or below intoDeepPrg and the last paragraph of a
		 * perform.
		 */
		private boolean blockDebugIfNecessary(final ParagraphObject lastPar) {
			final int sts = getStatus();
			if (((sts == 5) || (sts == 9))
					&& intoDeep > parStack.size()) {
				blockDebugger = true;
			}

			if (((sts == 2) || (sts == 12))
					&& intoDeep >= parStack.size()
					&& intoDeepPrg >= getModuleStackSize() && lastPar.isLastPar()) {
				blockDebugger = true;
			}

			return blockDebugger;
		}

		/**
		 * This is the module-level version: statuses 6 and 10 block when the program and method
		 * stacks together have become shallower than intoDeepPrg.
		 */
		private boolean blockDebugIfNecessary() {
			final int sts = getModuleStackSize();
			if (((status == 6) || (status == 10))
					&& intoDeepPrg > sts) {
				blockDebugger = true;
			}
			if (((status == 2) || (status == 12))
					&& intoDeep >= parStack.size()
					&& intoDeepPrg >= sts) {
				blockDebugger = true;
			}

			return blockDebugger;
		}

		/**
		 * Programs and methods count together as one nesting depth.
		 */
		private int getModuleStackSize() {
			return progStack.size() + methodStack.size();
		}

	public static void exitMethod() {
		getCurrentDebugger().intExitMethod();
	}

		/**
		 * The pop comes first, so size()+1 is the depth before the exit. For example, with 3
		 * methods the pop leaves 2, and paragraphs recorded at depth 3 are dropped.
		 */
		private void intExitMethod() {
			final MethodObject methObj = methodStack.pop();
			removeMethParagraphs(methodStack.size() + 1);
			if(currMethodName != null) {
				if(appData.parStackLog != null) {
					appData.parStackLog.info("EXIT METHOD " + methObj.getProgramClass().getName()
						+ ":>" + currMethodName + " }");
		    }
			}

			if(!parStack.isEmpty()) {
				final ParagraphObject prgObj = parStack.peek();
				currMethodName = prgObj.getMethodName();
				
				if(globalStatus.getValue() != 0) {
					if(currMethod != prgObj.getMethod()) {
						updateMethodObj(prgObj.getMethod());
					}
					currMethod = prgObj.getMethod();
					currMethodClass = (currMethod != null ? currMethod.getClass() : null);

					if(currProgram != prgObj.getProgram()) {
						updateProgramObj(prgObj.getProgram());
					}
					currProgram = prgObj.getProgram();
					setCurrProgramClass(prgObj.getProgClass());
					if(prgObj.isLastPar()) {
						lastPerformParnum = 0;
					}

					// The module-level check runs only when the paragraph-level check did not
					// already block.
					if (!blockDebugger && !blockDebugIfNecessary(prgObj)) {
						blockDebugIfNecessary();
					}
				}
			}
		}

		private void addMonitors(final String prgName, final String fileName) {
			final Watch[] mon = BreakpointManager.getMonitorToAdd(prgName);
			if(mon.length > 0) {
				final Debugger dbgTmp = this;
				for (int i = 0; i < mon.length; i++) {
					// setMonitor may change the return code; keep the current one
					final int tmp = returnCode;
					try {
						dbgTmp.setMonitor(mon[i].getVarName(), mon[i].getCondition(), fileName,
										  mon[i].getPropName(), mon[i].isHexadecimal(),
										  mon[i].isEnabled(), true);
					} catch(final DebuggerException e) { }
					returnCode = tmp;
				}

				// Monitors are dropped even when setMonitor threw, so a failing one is not tried
				// again on the next program entry.
				BreakpointManager.removeMonitorToAdd(prgName);
			}
		}

		private void executeDeferredOperations() {
			final String progClassName = getCurrClassname();
			addMonitors(progClassName, progClassName);
			addMonitors("external", null);
			// Deferred displays run in the order they were queued. A failing one is discarded, and
			// the rest still run.
			while(!deferredDisplayCommands.isEmpty()) {
				try {
					displayTree((DisplayCommand) deferredDisplayCommands.remove(0));
				} catch (final DebuggerException e) { }
			}
		}
    
	/**
	 * The program is pushed even while no debugger is active, so the pop in exitProgram stays
	 * balanced.
	 */
	public static void enterProgram(final String progName, final Object progObj) {
		Debugger dbgTmp = null;

		if(globalStatus.getValue() != 0) { 
			dbgTmp = getCurrentDebugger();
			dbgTmp.progStack.push(progObj);
			dbgTmp.setCurrProgramClass(progObj.getClass());
			if(dbgTmp.currProgram != progObj) {
				dbgTmp.updateProgramObj(progObj);
			}

			dbgTmp.currProgram = progObj;
			dbgTmp.oldFile = dbgTmp.currFile;
			dbgTmp.currFile = progName;
			dbgTmp.currFileIndex = -1;
			// Entering a program clears any earlier block. Only status 11 blocks right away.
			dbgTmp.blockDebugger = (dbgTmp.status == 11);
			if(progObj != null) {
				dbgTmp.executeDeferredOperations();
			}
		} else {
			getCurrentDebugger().progStack.push(progObj);
		}
	}

	public static void exitProgram() {
		final Debugger dbgTmp = getCurrentDebugger();
		// A non-null current method means the frame being left is a method, not a program.
		if(dbgTmp.currMethod == null) {
			dbgTmp.intExitProgram();
		} else {
			dbgTmp.intExitMethod();
		}
	}

        private void setCurrProgramClass(final Class c) {
		currProgramClass = c;
      	currProgramClassLocation = getClassLocation(currProgramClass);
       hyphenRepl = '_';
       cod1 = false;
       try {
		   // The scan stops at the first -smfu or -cod1, so at most one of the two takes effect.
		   // If reading the options fails, the defaults set above remain.
		   final String opt[] = DebugUtilities.getCompilerOptions(currProgramClass);
		   for (final String o : opt) {
		       if ("-smfu".equalsIgnoreCase(o)) {
		           hyphenRepl = '$';
		           break;
		       } else if ("-cod1".equalsIgnoreCase(o)) {
		           cod1 = true;
		           break;
		       }
		   }
       } catch (final Exception e) {}
    }

    /**
     * The cache holds a one-element array rather than the string, so a class with no directory
     * location is cached as null and its loader is not asked again.
     */
    private static String getClassLocation(final Class c) {
    	String[] s = classLocations.get(c);
    	if (s == null) {
    		s = new String[1];
        	if (c.getClassLoader() instanceof CallLoader.LoaderWithTime) {
        		final java.io.File f= 
        			((CallLoader.LoaderWithTime) c.getClassLoader()).getClassLocation();
        		if (f.isDirectory()) {
        			s[0] = f.getAbsolutePath();
        		}
        	}
        	classLocations.put(c, s);
       }
       return s[0];
    }
    
    private void intExitProgram() {
		if(globalStatus.getValue() != 0) { 
			// The program is popped before its paragraphs are removed, for the same depth reason
			// as in intExitMethod.
			progStack.pop();
			removeProgParagraphs(progStack.size() + 1);
			if(!parStack.isEmpty()) {
				final ParagraphObject prgObj = parStack.peek();
				currMethodName = prgObj.getMethodName();
				setCurrProgramClass(prgObj.getProgClass());
				if(currProgram != prgObj.getProgram()) {
					updateProgramObj(prgObj.getProgram());
				}
				currProgram = prgObj.getProgram();
				if(currMethod != prgObj.getMethod()) {
					updateMethodObj(prgObj.getMethod());
				}
				currMethod = prgObj.getMethod();
				currMethodClass = (currMethod != null ? currMethod.getClass() : null);
				if(prgObj.isLastPar()) {
					lastPerformParnum = 0;
				}

				blockDebugIfNecessary(prgObj);
			}

			if (!blockDebugger) {
				blockDebugIfNecessary();
			}
		} else {
			progStack.pop();
			removeProgParagraphs(progStack.size() + 1);
		}
    }

	public static void exit() {
		exit(0);
	}

	public static void exit(final int exitCode) {
		final int v = globalStatus.getValue();

		// Response 103 is sent only while a debugger session is in a state other than 0 or 3.
		if ((v != 0) && (v != 3))
			writeResponse(new DebugResponse(103, ""));
		System.exit(exitCode);
	}

	public static void stop(final String acceptName) {
		stop(acceptName, null, 0, true, null);
	}

	public static void stop(final String acceptName, final String file, final int line,
							final boolean divideByZero, final String message) {
		final Debugger dbg = getCurrentDebugger();
		final IDebuggerHelper helper = dbg.getHelper();
		helper.displayUponSysOut(false, message, file, line, divideByZero);

		if (!suspending()) {
			helper.acceptFromConsole(acceptName);
		}
	}

	private void removeProgParagraphs(final int stackSize) {
		// Removal works from the top and stops at the first paragraph of another depth. This
		// relies on paragraphs being stacked in depth order.
		for (int i = parStack.size() - 1; i >= 0 && parStack.elementAt(i).getProgStackSize() == stackSize; i--) {
			parStack.remove(i);
		}
	}

	private void removeMethParagraphs(final int stackSize) {
		for (int i = parStack.size() - 1; i >= 0 && parStack.elementAt(i).getMethStackSize() == stackSize; i--) {
			parStack.remove(i);
		}
	}

	private static void suspend() {
		globalStatus.setValue(1);
	}

	private static void resume() {
		resume(2);
	}

	private static void resume(final int a_status) {
		// The new value is set before waiters are woken. Java requires notifyAll to be called
		// while holding the monitor.
		globalStatus.setValue(a_status);
		synchronized (globalStatus) {
			globalStatus.notifyAll();
		}
	}

	public static void attach(final InputStream in, final OutputStream out) {
		attach(in, out, true);
	}

	/**
	 * Global status is suspended first, so the streams and listener are replaced while status is
	 * 1. resume(4) comes only after the initial response is written.
	 */
	public static void attach(final InputStream in, final OutputStream out,
			final boolean sendDataInfo) {
		DebugResponse debugResponse = null;
		suspend();
		// With no active debugger there is no program state to report. Only a loading notice is
		// sent, and only when sendDataInfo is set.
		if (activeDebugger == null) {
			if (sendDataInfo) {
				debugResponse = new DebugResponse(0, "", 2);
				final String ws = (VelteraSystem.isAS() ? "velteRa Application Server" : "Loading...");
				debugResponse.setInfo(new DebugResponse.DebugInfo(ws));
			}
		} else {
			synchronized (debuggerInstances) {
				final Enumeration e = debuggerInstances.elements();
				while (e.hasMoreElements()) {
					final Debugger dbg = (Debugger) e.nextElement();
					dbg.status = 4;
					dbg.stepNumber = 1;
				}
			}
			// This single-element array receives the active thread from getThreads.
			final int[] threads = new int[1];
			final ThreadObject[] threadObjects = getThreads(true, threads);
			final Watch[] monitors = BreakpointManager.getMonitors(activeDebugger.getCurrClassname(), 
																   activeDebugger);
			String source;
			try {
				source = DebugUtilities.getSourcefile(activeDebugger.currProgramClass);
			} catch (final Exception e) {
				source = "";
			}
			long ts;
			try {
				ts = DebugUtilities.getTimestamp(activeDebugger.currProgramClass);
			} catch (final Exception e) {
				ts = 0;
			}

			debugResponse = new DebugResponse(0, activeDebugger.currLine, null, 
										monitors, threadObjects, threads[0],
										Runtime.getRuntime().totalMemory(), Runtime.getRuntime().freeMemory(),
										activeDebugger.currFile, activeDebugger.currFileIndex, source, ts,
										2, null, (Tree[]) null, "");
			debugResponse.setInfo(getInfo(991, activeDebugger.currProgramClass));
		}

		debugDataOut = new DataOutputStream(out);
		debugDataIn = new DataInputStream(in);
		// The listener supplies the new stdin but is started last, after the status has been
		// resumed.
		commandListener = new CommandListener(debugDataIn, blockingMode);
		debugIn = commandListener.getInputStream();
		if (sendDataInfo) {
			firstWrite[0] = true;
		}

		debugOut = new DebugOutputStream(msg -> DebugUtilities.writeRawText(debugDataOut, msg, firstWrite));
		debugErr = new DebugOutputStream(msg -> DebugUtilities.writeErrorMessage(debugDataOut, msg, firstWrite));

		if (redirectStreams) {
			System.setIn(debugIn);
			System.setOut(debugOut);
			System.setErr(debugErr);
		}

		lastCmd = 3;
		returnCode = 0;

		if (sendDataInfo) {
			debugResponse.setFirstBlockMode(blockingMode);
			firstProcess = false;
			if (blockingMode == 1) {
				firstBlock = true;
			}
			writeResponse(debugResponse);
		}
		globalStatus.setThrowStopRunException(false);
		resume(4);

		if (doNotify) {
			// The flag is cleared before notifying, so connection waiters are woken once per
			// attach.
			synchronized (connList) {
				doNotify = false;
				connList.notifyAll();
			}
		}
		commandListener.start();
	}

	/**
	 * Command 23 is also a monitor command, so its response carries both breakpoints and monitors.
	 */
	public static boolean isBreakpointCommand(final int command_key) {
		switch (command_key) {
		case 0:
		case 9:
		case 19:
		case 23:
		case 52:
			return true;
		}
		return false;
	}
	
	public static boolean isRuntimeCommand(final int command_key) {
		switch (command_key) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 10:
		case 11:
		case 12:
		case 56:
			return true;
		}
		return false;
	}

	public static boolean isMonitorCommand(final int command_key) {
		switch(command_key) {
		case 13:
	    case 14:
	    case 23:
	    	return true;
		}
		return false;
	}
	
	/**
	 * Streams are restored and every instance goes back to status 0 before resume(3) releases any
	 * waiting thread.
	 */
	static void unattach(final boolean throwStopRunException) {
		System.setIn(systemIn);
		System.setOut(systemOut);
		System.setErr(systemErr);
		connList.endConnection();
		commandListener = null;
		synchronized (debuggerInstances) {
			final Enumeration e = debuggerInstances.elements();
			while (e.hasMoreElements()) {
				final Debugger dbg = (Debugger) e.nextElement();
				dbg.status = 0;
				dbg.stepNumber = 1;
			}
		}

		globalStatus.setWait(false);
		globalStatus.setThrowStopRunException(throwStopRunException);
		resume(3);
	}

	private void updateProgramObj(final Object prg) {
		if(prg == null) {
			theProgramObj = null;
		} else {
			theProgramObj = getProgramObj(prg);
		}
	}

	private void updateMethodObj(final Object mtd) {
		if(mtd == null) {
			theMethodObj = null;
		} else {
			theMethodObj = getMethodObj(mtd);
		}
	}

	private static Object getProgramObj(final Object prg) {
		try {
			final Field fld = prg.getClass().getDeclaredField("$$theProgram$$");
			fld.setAccessible(true);
			return fld.get(prg);
		} catch(final Exception e) {
				return null;
		}
	}

	private static Object getMethodObj(final Object mtd) {
		try {
			final Field fld = mtd.getClass().getDeclaredField("$$theMethod$$");
			fld.setAccessible(true);
			return fld.get(mtd);
		} catch(final Exception e) {
			return null;
		}
	}
	
	/**
	 * This has a side effect: when a session is live, global status is switched to 5.
	 */
	public static boolean suspending() {
		if ((globalStatus.getValue() != 0)
				&& globalStatus.getValue() != 3) {
			globalStatus.setValue(5);
			return true;
		}
		return false;
	}

	public static int getStatus() {
		return getCurrentDebugger().status;
	}

	private static String getFilename(final String name) {
		// A null or empty name is returned unchanged. Any other name loses its directory part.
		if (name != null && name.length()!= 0)
			return new File(name).getName();
		return name;
	}

	static FileLoader getFileLoader() {
		return (activeDebugger != null ? activeDebugger.appData.fileLoader : null);
	}

	static DebugResponse getResponse(final String msg, final int command) {
		// With no active debugger the process is reported as not up, so no threads or memory
		// figures are sent.
		final boolean isUp = (activeDebugger != null ? 
				(activeDebugger.status != 3) : false);
		return getResponse(null, isUp, 0, msg, command);
	}

	/**
	 * Here command becomes the first-block mode, and command_key chooses which lists the response
	 * carries. Without dbg, only breakpoints can be filled.
	 */
	private static DebugResponse getResponse(final Debugger dbg, final boolean process_up,
											 final int command, final String msg, final int command_key) {
		Breakpoint[] breaks = null;
		Watch[] monitors = null;
		ThreadObject[]  threads = null;
		final int[] activeThread = new int[] { -1 }; 
		Tree[] trees = null;
		String source = "";
		String oldSource = "";
		long timestamp = 0;
		int line = 0;
		int fileIndex = 0;
		String fileCode = "";
		int oldLine = 0;
		int oldFileIndex = 0; 
		String oldFileCode = "";

		if (isCompositeCmd || isBreakpointCommand(command_key))
			breaks = BreakpointManager.getBreakpoints();
		if (dbg != null) {
			line = dbg.currLine;
			fileCode = dbg.currFile;
			fileIndex = dbg.currFileIndex;
			oldLine = dbg.oldLine;
			oldFileCode = dbg.oldFile;
			oldFileIndex = dbg.oldFileIndex;
			if (isCompositeCmd || isRuntimeCommand(command_key) || isMonitorCommand(command_key))
				monitors = BreakpointManager.getMonitors(dbg.getCurrClassname(), dbg);
			if (process_up) {
				threads = getThreads(true, activeThread);
			}
			if (tree != null && !tree.isEmpty()) {
				trees = new Tree[tree.size()];
				tree.toArray(trees);
			}

			// A failed source or timestamp lookup leaves the empty or zero default rather than
			// failing the response.
			try {
				source = DebugUtilities.getSourcefile(dbg.currProgramClass);
			} catch (final Exception e) {
			}
			try {
				oldSource = DebugUtilities.getSourcefile(dbg.oldProgramClass);
			} catch (final Exception e) {
			}
			try {
				timestamp = DebugUtilities.getTimestamp(dbg.currProgramClass);
			} catch (final Exception e) {
			}
		}

		final DebugResponse debugResponse = new DebugResponse( returnCode, line, breaks,
				monitors, threads, activeThread[0], (process_up ? Runtime.getRuntime().totalMemory() : 0),
				(process_up ? Runtime.getRuntime().freeMemory() : 0),
				fileCode, fileIndex, source, timestamp, command_key, dbgVar, trees, msg);
		debugResponse.setOldLine(oldLine);
		debugResponse.setOldFile(oldFileCode);
		debugResponse.setOldFileIndex(oldFileIndex);
		debugResponse.setOldProgram(oldSource);

		debugResponse.setFirstBlockMode(command);
		if (dbgEnvValue != null) {
			debugResponse.setVarValue(dbgEnvValue);
		}
		return debugResponse;
	}

	static void setRedirectStreams(final boolean redir) {
		// Nothing is done unless the setting changes. Stdin is never switched here.
		if (redirectStreams != redir) {
			redirectStreams = redir;

			if (redirectStreams) {
				System.setOut(debugOut);
				System.setErr(debugErr);
			} else {
				System.setOut(systemOut);
				System.setErr(systemErr);
			}
		}

	}

	static int getActiveDebuggerStatus() {
		// Without an active debugger, status 3 is reported.
		return (activeDebugger != null ? activeDebugger.status : 3);
	}
}
