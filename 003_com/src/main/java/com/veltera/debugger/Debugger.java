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
            if (evt.getPropertyName().equals(Config.a() + "tracelevel")) {
                parStackLog = LoggerFactory.get(4);
            }
        }

        CallLoader getCallLoader() {
            String nc = Config.a(".code_prefix", "");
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

    /* Current parsed line */
    private boolean blockDebugger;
    private int currLine = 1;
    private String currFile = "";
    private int currFileIndex = -1;

    /* Last parsed line before blocking debugger */
    private int oldLine = 1;
    private int oldFileIndex = 0;
    private String oldFile = "";
    private Class oldProgramClass;

    private Class currProgramClass;
    private char hyphenRepl = '_';
    private boolean cod1;
    private String currProgramClassLocation;
    private Object theProgramObj;
    private Object theMethodObj;
    private Object currProgram;
    private Class currMethodClass;
    private Object currMethod;
    private String currMethodName;

    /* numero STEP/fine STEP */
    private int intoDeep;
    private int intoDeepPrg;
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
            data.parStackLog = LoggerFactory.get(4);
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
                Logger log = LoggerFactory.get(2);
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
            pname = ((ParagraphObject) dbg.parStack.peek()).getName();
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
    private static int returnCode;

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

}
