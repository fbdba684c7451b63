/*
 * Emits the Java source for a COBOL CALL by pushing code snippets on the JvmCode stack and merging
 * them through templates whose {?} slots are filled from the stack. A call with a resolved entry
 * point becomes a direct call of a numbered $ENTRY$ method on an instance from LifeCycle.load; any
 * other call goes through LifeCycle.call with the module name. Both paths end in emitCall, which
 * leaves an int result that emit stores in the RETURNING target or discards, all wrapped in a
 * try-catch that records failure in a boolean local when exception blocks exist.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.EntryPoint;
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

abstract public class CallEmitter extends BaseEmitter {
	protected static final VMType CDR_ARR = VMType.from(CobolDataReference[].class);
	protected static final VMType CLASS = VMType.from(Class.class);
	protected static final VMType ICALL = VMType.from(ICallable.class);

    private static final StringFormat LOAD_INSTANCE = new StringFormat("LifeCycle.load($RUT$,{?})");
    /**
     * Filled from the stack as (target class, instance, entry index); the _ARGS form takes the
     * argument array as a fourth, last value.
     */
    private static final StringFormat STATIC_CALL = new StringFormat("(({?}){?}).$ENTRY${?}()");
    private static final StringFormat STATIC_CALL_ARGS = new StringFormat("(({?}){?}).$ENTRY${?}({?})");
    private static final StringFormat DYN_CALL = new StringFormat("LifeCycle.call($RUT$,{?})");
    private static final StringFormat DYN_CALL_ARGS = new StringFormat("LifeCycle.call($RUT$,{?},{?})");
    private static final StringFormat BY_REF = new StringFormat("new CobolDataReference({?})");
    private static final StringFormat BY_VAL = new StringFormat("new CobolDataValue({?})");
    private static final StringFormat IGNORE_RET = new StringFormat("{?};");

    public static void emit(JvmCode sm, IStatement statement){
        Call stmt = (Call)statement;
        EntryPoint ep = stmt.getEntryPoint();
        Local exBlk = null;

        // The flag starts false before the try opens, so after the catch it reads true only if the
        // call threw.
        if(stmt.hasExceptionBlocks()){  // must wrap call into try-catch
            Opcodes.LOAD_CONST(sm,false);
            exBlk = Opcodes.STORE_LOCAL(sm);
            Opcodes.INJECT(sm,"try{");
        }

        if(ep != null){ // static call
            String targetClass = ep.getModuleName();
            // The class literal is consumed by LOAD_INSTANCE, and the instance goes to a local so
            // it can be pushed again after the target type name that STATIC_CALL casts it to.
            Opcodes.INJECT(sm,CLASS,targetClass + ".class"); // prepare abstraction
            Opcodes.INJECT(sm,ICALL,LOAD_INSTANCE); // instance
            Local inst = Opcodes.STORE_LOCAL(sm);
            Opcodes.INJECT(sm,CLASS,targetClass); // target
            Opcodes.LOAD_LOCAL(sm,inst); // instance
            Opcodes.LOAD_CONST(sm,ep.getIndex()); // entry index
            emitCall(sm,true,stmt.getModes(),stmt.getParameters());
        }else {  // dynamic call
            AbstractOperand op = stmt.getModule();
            // A literal module name is loaded as its value; a data item is loaded by address and
            // cast to String to give the program name.
            if (op instanceof AbstractLiteral) {
                com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(sm, op);
            } else {
                com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD_ADDR(sm, op);
                Opcodes.CAST(sm, VMType.STRING);
            }
            emitCall(sm,false,stmt.getModes(),stmt.getParameters());
        }

        // handle return
        if(stmt.getReturnValue() != null)
            com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(sm,stmt.getReturnValue());
        else
            Opcodes.INJECT(sm,IGNORE_RET);

        // try-catch ending
        if(exBlk != null){
            // The catch sets the flag, and with no ON EXCEPTION block the failure is rethrown so
            // it still propagates after being recorded.
            Opcodes.INJECT(sm,"}catch(Exception failure){");
            Opcodes.LOAD_CONST(sm,true); // write when exception is thrown
            Opcodes.STORE_LOCAL(sm,exBlk); // touch on exception state
            if(stmt.getExceptionBlock() == null) // no ON EXCEPTION block handles it: pass it on
                Opcodes.INJECT(sm,"throw failure;");
            Opcodes.INJECT(sm,"}");

            Opcodes.LOAD_LOCAL(sm,exBlk); // read exception state
            // With an ON EXCEPTION block the flag selects it and NOT ON EXCEPTION goes in the else
            // branch; otherwise the flag is negated so the NOT ON EXCEPTION block runs only when
            // the call did not throw.
            if(stmt.getExceptionBlock() != null){   //'on exception' block exists
                Opcodes.IF(sm);
                    emitBlock(sm,stmt.getExceptionBlock(),false);
                if(stmt.getNotExceptionBlock() != null){
                    Opcodes.ELSE(sm);
                        emitBlock(sm,stmt.getNotExceptionBlock(),false);
                }
                Opcodes.FI(sm);
            }else{
                Opcodes.NOT(sm);
                Opcodes.IF(sm);
                    emitBlock(sm,stmt.getNotExceptionBlock(),false);
                Opcodes.FI(sm);
            }
        }
    }

    private static void emitCall(JvmCode jc, boolean isStatic, UsingParameterMode[] modes, AbstractOperand[] ops){
        boolean hasParms = (ops != null) && (ops.length > 0);

        // prepare call's arguments when available
        if(hasParms){
            // Each argument is pushed by address, wrapped, then popped straight into this
            // initializer text, so the loop leaves the stack as it found it. Example: BY REFERENCE
            // A and BY CONTENT B give new CobolDataReference[]{new CobolDataReference(A),new
            // CobolDataValue(B)}.
            StringBuilder sb = new StringBuilder("new CobolDataReference[]{");
            for (int i = 0; i < ops.length; i++) {
                com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD_ADDR(jc, ops[i]);

                // arg is by val?
                if (modes[i] == UsingParameterMode.Value || modes[i] == UsingParameterMode.Content)
                    Opcodes.INJECT(jc,VMType.OBJECT, BY_VAL);
                else // must be BY_REFERENCE
                    Opcodes.INJECT(jc,VMType.OBJECT, BY_REF);

                if (i != 0) sb.append(",");
                sb.append(jc.pop());
            }
            sb.append("}");
            Opcodes.INJECT(jc,CDR_ARR,sb.toString());
        }

        // The finished array is the last stack value, which is why only the _ARGS templates have a
        // slot for it.
        if (isStatic) {
            if (hasParms)
                Opcodes.INJECT(jc,VMType.INT32,STATIC_CALL_ARGS);
            else
                Opcodes.INJECT(jc,VMType.INT32,STATIC_CALL);
        } else {
            if (hasParms)
                Opcodes.INJECT(jc,VMType.INT32,DYN_CALL_ARGS);
            else
                Opcodes.INJECT(jc,VMType.INT32,DYN_CALL);
        }
    }
}
