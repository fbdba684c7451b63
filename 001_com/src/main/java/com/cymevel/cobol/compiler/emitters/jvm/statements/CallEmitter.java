/*
 * Emits the Java source for a COBOL CALL by pushing expression snippets onto the JvmCode stack and
 * filling StringFormat templates whose {?} slots take them in push order. A call with a resolved
 * EntryPoint loads the module instance through Environment.load and calls its numbered entry
 * method directly; any other call goes through Environment.call with the module name. emit sets up
 * the optional try/catch and the result store, and emitCall adds the argument array and picks the
 * template. Every call expression is typed INT64.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.EntryPoint;
import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.UsingParameterMode;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.stmts.Call;
import com.cymevel.cobol.compiler.types.AbstractLiteral;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.data.CobolDataReference;
import com.cymevel.cobol.rununit.ICallable;

public abstract class CallEmitter extends BaseEmitter {

    /**
     * Type given to the joined argument list, which fills the last slot of the two *_ARGS
     * templates.
     */
    protected static final VMType CDR_ARR = VMType.from(CobolDataReference[].class);
    protected static final VMType CLASS = VMType.from(Class.class);
    protected static final VMType ICALL = VMType.from(ICallable.class);

    private static final StringFormat LOAD_INSTANCE = new StringFormat("Environment.load($RUT$,{?})");
    /**
     * Slots in order: the module type for the cast, the instance, the entry index appended to the
     * method name and, in STATIC_CALL_ARGS, the argument array.
     */
    private static final StringFormat STATIC_CALL = new StringFormat("(({?}){?}).$ENTRY${?}()");
    private static final StringFormat STATIC_CALL_ARGS = new StringFormat("(({?}){?}).$ENTRY${?}({?})");
    private static final StringFormat DYN_CALL = new StringFormat("Environment.call($RUT$,{?},0)");
    private static final StringFormat DYN_CALL_ARGS = new StringFormat("Environment.call($RUT$,{?},0,{?})");
    private static final StringFormat BY_REF = new StringFormat("new CobolDataReference({?})");
    private static final StringFormat BY_VAL = new StringFormat("new CobolDataValue({?})");
    private static final StringFormat IGNORE_RET = new StringFormat("{?};");
    private static final StringFormat TEST_ADDR = new StringFormat("{?}.getAddress({?})");
    private static final StringFormat NAME_TEXT = new StringFormat("{?}.toString()");

    public static void emit(JvmCode code, IStatement stmt) {
        Call c = (Call) stmt;
        EntryPoint entryPoint = c.getEntryPoint();
        // Failure flag, created only when the statement has exception blocks; it stays null
        // otherwise, which skips the catch and branch code below.
        Local eLocal = null;
        if (c.hasExceptionBlocks()) {
            // The flag starts false before the try, so it holds a value on both paths after the
            // catch.
            Opcodes.LOAD_CONST(code, false);
            eLocal = Opcodes.STORE_LOCAL(code);
            Opcodes.INJECT(code, "try{");
        }
        if (entryPoint != null) {
            String mName = entryPoint.getModuleName();
            // The class literal fills LOAD_INSTANCE's only slot; the loaded ICallable is kept in
            // local lI and reloaded as the call target.
            Opcodes.INJECT(code, CLASS, mName + ".class"            );
            Opcodes.INJECT(code, ICALL, LOAD_INSTANCE);
            Local lI = Opcodes.STORE_LOCAL(code);
            // Pushed in the order of STATIC_CALL's slots: the module type name for the cast, the
            // instance, then the entry index.
            Opcodes.INJECT(code, CLASS, mName);
            Opcodes.LOAD_LOCAL(code, lI);
            Opcodes.LOAD_CONST(code, entryPoint.getIndex());
            emitCall(code, true, c.getModes(), c.getParameters());
        } else {
            AbstractOperand mName = c.getModule();
            // A literal name is loaded as a string directly; any other operand is loaded by
            // address, cast to a CobolString and taken as its text (Environment.call takes a
            // String with the call convention).
            if (mName instanceof AbstractLiteral) {
                com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, mName);
            } else {
                com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD_ADDR(code, mName);
                Opcodes.CAST(code, VMType.STRING);
                Opcodes.INJECT(code, VMType.STRING, NAME_TEXT);
            }
            emitCall(code, false, c.getModes(), c.getParameters());
        }
        // The INT64 result is stored into the return value item; otherwise IGNORE_RET emits the
        // call as a bare statement so it still runs.
        if (c.getReturnValue() != null)
            com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, c.getReturnValue());
        else
            Opcodes.INJECT(code, IGNORE_RET);
        if (eLocal != null) {
            // The catch sets the flag true, so the branch after the try can tell whether the call
            // failed.
            Opcodes.INJECT(code, "}catch(Exception failure){");
            Opcodes.LOAD_CONST(code, true);
            Opcodes.STORE_LOCAL(code, eLocal);
            // Without an ON EXCEPTION block nothing handles the failure, so it goes on to the caller.
            if (c.getExceptionBlock() == null)
                Opcodes.INJECT(code, "throw failure;");
            Opcodes.INJECT(code, "}");
            Opcodes.LOAD_LOCAL(code, eLocal);
            // With an ON EXCEPTION block the flag chooses between it and the NOT ON EXCEPTION
            // block; without one the failure was rethrown, so only the NOT ON EXCEPTION block
            // remains and runs while the flag is still false.
            if (c.getExceptionBlock() != null) {
                Opcodes.IF(code);
                emitBlock(code, c.getExceptionBlock(), false);
                if (c.getNotExceptionBlock() != null) {
                    Opcodes.ELSE(code);
                    emitBlock(code, c.getNotExceptionBlock(), false);
                }
                Opcodes.FI(code);
            } else {
                Opcodes.NOT(code);
                Opcodes.IF(code);
                emitBlock(code, c.getNotExceptionBlock(), false);
                Opcodes.FI(code);
            }
        }
    }

    /**
     * Builds the call expression from what emit left on the stack: it adds the argument array, if
     * any, then injects the template that matches isStatic and whether there are arguments. modes
     * must have an entry for each argument, matched by index; a null or empty args pushes no array
     * and takes a no-argument template.
     */
    private static void emitCall(JvmCode code, boolean isStatic, UsingParameterMode[] modes, AbstractOperand[] args) {
        boolean hasArgs = args != null && args.length > 0;
        if (hasArgs) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                AbstractOperand arg = args[i];
                // BY VALUE numeric operands are passed as loaded values; other BY VALUE and all BY
                // CONTENT operands as a copy in a CobolDataValue, which the called program's
                // linkage item takes as a reference.
                if (modes[i] == UsingParameterMode.Value || modes[i] == UsingParameterMode.Content) {
                    if (modes[i] == UsingParameterMode.Value && IOperand.isNumeric(arg))
                        com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, arg);
                    else {
                        com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD_ADDR(code, arg);
                        Opcodes.INJECT(code, VMType.OBJECT, BY_VAL);
                    }
                } else {
                    // BY REFERENCE passes the item's memory, offset and length in a
                    // CobolDataReference, which the called program's linkage item takes.
                    com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD_ADDR(code, arg);
                    Opcodes.INJECT(code, VMType.OBJECT, BY_REF);
                }
                // Each argument's finished expression is popped and joined with commas, so a
                // single value stands for all arguments; two arguments a and b give "a,b".
                if (i != 0)
                    b.append(",");
                b.append(code.pop());
            }
            Opcodes.INJECT(code, CDR_ARR, b.toString());
        }
        if (isStatic) {
            if (hasArgs)
                Opcodes.INJECT(code, VMType.INT64, STATIC_CALL_ARGS);
            else
                Opcodes.INJECT(code, VMType.INT64, STATIC_CALL);
        } else {
            if (hasArgs)
                Opcodes.INJECT(code, VMType.INT64, DYN_CALL_ARGS);
            else
                Opcodes.INJECT(code, VMType.INT64, DYN_CALL);
        }
    }
}
