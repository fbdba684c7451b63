/*
 * Turns a COBOL CALL statement into Java source text built up on JvmCode. When the statement has a
 * known entry point, the generated code loads the target module instance once and calls the entry
 * picked by its index directly. Otherwise it passes the module name to LifeCycle.call. Arguments
 * are packed into one CobolDataReference array. ON EXCEPTION and NOT ON EXCEPTION blocks are
 * handled by a try/catch around the call plus a boolean flag that is tested afterwards.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.EntryPoint;
import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.UsingParameterMode;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.stmts.Call;
import com.cymevel.cobol.compiler.types.AbstractLiteral;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.data.CobolDataReference;
import com.cymevel.cobol.rununit.ICallable;

public class CallEmitter extends AbstractStatementEmitter {

  protected static final VMType CDR_ARR = VMType.from(CobolDataReference[].class);
  protected static final VMType CLASS = VMType.from(Class.class);
  protected static final VMType ICALL = VMType.from(ICallable.class);
  /**
   * Each {?} slot is filled from the values pushed on the code just before the matching INJECT.
   */
  private static final StringFormat LOAD_INSTANCE = new StringFormat("LifeCycle.load($RUT$,{?})");
  private static final StringFormat STATIC_CALL = new StringFormat("(({?}){?}).$ENTRY${?}()");
  private static final StringFormat STATIC_CALL_ARGS =
      new StringFormat("(({?}){?}).$ENTRY${?}({?})");
  private static final StringFormat DYN_CALL = new StringFormat("LifeCycle.call($RUT$,{?})");
  private static final StringFormat DYN_CALL_ARGS = new StringFormat("LifeCycle.call($RUT$,{?},{?})");
  private static final StringFormat BY_REF = new StringFormat("new CobolDataReference({?})");
  private static final StringFormat BY_VAL = new StringFormat("new CobolDataValue({?})");
  private static final StringFormat IGNORE_RET = new StringFormat("{?};");

  public static void emit(JvmCode code, IStatement rawStmt) {
    Call stmt = (Call) rawStmt;
    EntryPoint entry = stmt.getEntryPoint();

    Local ex = null;
    if (stmt.hasExceptionBlocks()) {
        // The flag starts false before the try, so the checks after it read false when the call
        // returns normally.
        LOAD_CONST(code, false);
        ex = STORE_LOCAL(code);

        INJECT(code, "try{");
    }

    if (entry != null) {
      String tname = entry.getModuleName();
      // The class literal fills the slot in LOAD_INSTANCE, and the loaded instance is kept in a
      // local for the cast call below.
      INJECT(code, CLASS, tname + ".class");
      INJECT(code, ICALL, LOAD_INSTANCE);
      Local inst = STORE_LOCAL(code);

      INJECT(code, CLASS, tname);
      LOAD_LOCAL(code, inst);
      // These are pushed in the order the slots of STATIC_CALL and STATIC_CALL_ARGS read: the type
      // for the cast, the instance, the entry index, then the argument array that injectCall adds.
      LOAD_CONST(code, entry.getIndex());

      injectCall(code, true, stmt.getModes(), stmt.getParameters());
    } else {
      AbstractOperand m = stmt.getModule();
      // A literal module name is used as is, while a data item's address is cast to String so it
      // can be passed as the name.
      if (m instanceof AbstractLiteral) {
        LOAD(code, m);
      } else {
        LOAD_ADDR(code, m);
        CAST(code, VMType.STRING);
      }

      injectCall(code, false, stmt.getModes(), stmt.getParameters());
    }

    // The call yields an int. With no RETURNING target, IGNORE_RET turns the expression into a
    // standalone statement.
    if (stmt.getReturnValue() != null) STORE(code, stmt.getReturnValue());
    else INJECT(code, IGNORE_RET);

    if (ex != null) {
        INJECT(code, "}catch(Exception failure){");

        // Any exception thrown by the call sets the flag to true; without an ON EXCEPTION block
        // nothing handles it, so it goes on to the caller.
        LOAD_CONST(code, true);
        STORE_LOCAL(code, ex);
        if (stmt.getExceptionBlock() == null) INJECT(code, "throw failure;");

        INJECT(code, "}");

        // After the try, the flag tells whether the call failed: ON EXCEPTION runs when it is true
        // and NOT ON EXCEPTION otherwise.
        LOAD_LOCAL(code, ex);
        if (stmt.getExceptionBlock() != null) {
            IF(code);
            emitBlock(code, stmt.getExceptionBlock(), false);

            if (stmt.getNotExceptionBlock() != null) {
                ELSE(code);
                emitBlock(code, stmt.getNotExceptionBlock(), false);
            }

            FI(code);
        } else {
            // Only NOT ON EXCEPTION exists here, so the flag is negated to run that block on
            // success.
            NOT(code);
            IF(code);
            emitBlock(code, stmt.getNotExceptionBlock(), false);
            FI(code);
        }
    }

  }

  /**
   * Pushes the call expression of the chosen kind. An argument array is built first, but null or
   * empty args select the formats without arguments.
   */
  private static void injectCall(
      JvmCode code, boolean staticCall, UsingParameterMode[] modes, AbstractOperand[] args) {
    boolean usingArgs = args != null && args.length > 0;

    if (usingArgs) {
      StringBuilder builder = new StringBuilder();
      builder.append("new CobolDataReference[]{");

      // modes is read with the same index as args, so it needs at least args.length entries.
      for (int i = 0; i < args.length; i++) {
        LOAD_ADDR(code, args[i]);

        // VALUE and CONTENT wrap the item in CobolDataValue and every other mode uses
        // CobolDataReference. For example, with a by reference and b by content, the text reads
        // new CobolDataReference[]{new CobolDataReference(a),new CobolDataValue(b)}.
        if (modes[i] == UsingParameterMode.Value || modes[i] == UsingParameterMode.Content) {
          INJECT(code, VMType.OBJECT, BY_VAL);
        } else {
          INJECT(code, VMType.OBJECT, BY_REF);
        }

        if (i != 0) builder.append(",");
        // Popping moves the wrapped text into the array literal instead of leaving it on the code
        // as its own operand.
        builder.append(code.pop());
      }

      builder.append("}");

      INJECT(code, CDR_ARR, builder.toString());
    }

    if (staticCall) {
      if (usingArgs) INJECT(code, VMType.INT32, STATIC_CALL_ARGS);
      else INJECT(code, VMType.INT32, STATIC_CALL);
    } else {
      if (usingArgs) INJECT(code, VMType.INT32, DYN_CALL_ARGS);
      else INJECT(code, VMType.INT32, DYN_CALL);
    }
  }
}
