package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.LocalReference;
import com.cymevel.cobol.compiler.emitters.jvm.StmtEmitters;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.stmts.CodeBlock;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Helpers that build generated Java source from a stack of code snippets; IF, ELIF, DO_WHILE and
 * DONE_WHILE pop a boolean, and every opened block must be closed by FI, DONE or a matching call.
 */
public abstract class AbstractStatementEmitter extends AbstractOperandEmitters {
  private static final StringFormat ALPHA_QUICK_EQ =
      new StringFormat("Alpha.quickCompare({?},{?},{?},{?},{?})==0");

  private static final StringFormat ARRAY_COPY =
      new StringFormat("System.arraycopy({?},{?},{?},{?},{?});");

  private static final StringFormat MEMORY_COPY =
      new StringFormat("IMemory.copy({?},{?},{?},{?},{?});");

  private static final StringFormat THROW_RUNTIME_EXCEPTION =
      new StringFormat("throw new COBOLRuntimeException({?});");

  private static final StringFormat THROW_FILE_HANDLING_EXCEPTION =
      new StringFormat("throw new COBOLFileHandlingException({?},{?},{?},{?});");

  private static final StringFormat SIZE_ERR =
      new StringFormat("CobolBigDecimal.sizeError({?})");

  private static final StringFormat INT128_SIZE_ERR =
      new StringFormat("{?}.sizeError({?})");

  /**
   * Braces give the block its own scope, so locals declared inside it cannot clash with those
   * outside.
   */
  protected static void emitBlock(JvmCode code, CodeBlock block) {
    emitBlock(code, block, true);
  }

  protected static void emitBlock(JvmCode code, CodeBlock block, boolean withBraces) {
    if (withBraces) {
      INJECT(code, "{");
    }
    for (IStatement s : block) {
      StmtEmitters.call(code, s);
    }
    if (withBraces) {
      INJECT(code, "}");
    }
  }

  /**
   * Emits only the branches that exist; when there is no ON SIZE ERROR block the test is negated
   * so that just the NOT block runs.
   */
  protected static void emitSizeErrorBranches(
      JvmCode code, Local status, CodeBlock tfo, CodeBlock ntfo) {
    LOAD_LOCAL(code, status);
    if (tfo == null) {
      NOT(code);
      IF(code);
      emitBlock(code, ntfo);
      FI(code);
    } else if (ntfo == null) {
      IF(code);
      emitBlock(code, tfo);
      FI(code);
    } else {
      IF(code);
      emitBlock(code, tfo);
      ELSE(code);
      emitBlock(code, ntfo);
      FI(code);
    }
  }

  protected static void ALPHA_QUICK_EQ(JvmCode code) {
    INJECT(code, VMType.BOOLEAN, ALPHA_QUICK_EQ);
  }

  /**
   * Emit a boolean expression that is true when the LHS operand matches the RHS operand at the
   * given offset, using {@code Alpha.quickCompare(...) == 0} unless the LHS is a single character.
   *
   * @param code Instructions list.
   * @param RHS Reference to the operand being searched.
   * @param offset Offset in characters (0 based).
   * @param LHS Reference to the operand to look for.
   */
  protected static void emitCompareAlpha(
      JvmCode code, LocalReference RHS, Local offset, LocalReference LHS) {
    // For a one-character LHS, a direct comparison of single memory values is enough; no length
    // check or compare call is needed.
    final int _LHS = LHS.operand.getStaticSize();
    if (_LHS == 1) {
      LOAD_LOCAL(code, RHS.offset);
      LOAD_LOCAL(code, offset);
      ADD(code);
      GET_MEMORY(code, RHS.memory);
      LOAD_LOCAL(code, LHS.offset);
      GET_MEMORY(code, LHS.memory);
      EQ(code);
    } else {
      final int _RHS = RHS.operand.getStaticSize();
      if (_RHS != 0 && _LHS != 0) {
        LOAD_LOCAL(code, offset);
        // With both sizes known, offset < RHS - LHS + 1 is the bound; for RHS 10 and LHS 3 that is
        // offset < 8.
        LOAD_CONST(code, _RHS - _LHS + 1);
      } else {
        LOAD_LOCAL(code, offset);
        LOAD_LOCAL(code, LHS.length);
        ADD(code);
        // With a dynamic size, the bound is offset + LHS length < RHS length + 1, taken from the
        // runtime lengths.
        LOAD_LOCAL(code, RHS.length);
        LOAD_CONST(code, 1);
        ADD(code);
      }
      LT(code);
      LOAD_LOCAL(code, RHS.memory);
      LOAD_LOCAL(code, RHS.offset);
      LOAD_LOCAL(code, offset);
      ADD(code);
      LOAD_LOCAL(code, LHS.memory);
      LOAD_LOCAL(code, LHS.offset);
      if (_LHS != 0) {
        LOAD_CONST(code, _LHS);
      } else {
        LOAD_LOCAL(code, LHS.length);
      }
      ALPHA_QUICK_EQ(code);
      // The bounds test comes first so that && skips quickCompare when the LHS would run past the
      // end of the RHS.
      AND(code);
    }
  }

  protected static void emitArraycopy(JvmCode code) {
    INJECT(code, ARRAY_COPY);
  }

  protected static void emitMemorycopy(JvmCode code) {
    INJECT(code, MEMORY_COPY);
  }

  protected static LocalReference getLocalReference(JvmCode code, AbstractOperand operand) {
    if (operand != null) {
      LOAD_ADDR(code, operand, true);
      // Three locals are stored from the three values LOAD_ADDR pushes, popped top first; the
      // order of arguments must follow that pop order.
      return new LocalReference(operand, STORE_LOCAL(code), STORE_LOCAL(code), STORE_LOCAL(code));
    }
    return null;
  }

  /**
   * Throw a runtime exception.
   *
   * @param code Instructions list.
   * @param expr Message of the exception; it is quoted with {@link Utils#quoteString(String)}.
   */
  protected static void emitThrow(JvmCode code, String expr) {
    INJECT(code, THROW_RUNTIME_EXCEPTION.format(Utils.quoteString(expr)));
  }

  /**
   * Throw an exception with file status and file name. The following values must be on top of
   * the code stack:
   *
   * <code>Last In First Out
   *   +---------+
   *   |  LOC    | [LOAD(code, file.getFileName())]
   *   |  FS     | [LOAD_CONST(code, file.getName())]
   *   |  TIP    | [LOAD_UNSIGNED_BYTE(code, fcd.getChunk(), 1)]
   *   |  OBJ    | [LOAD_UNSIGNED_BYTE(code, fcd.getChunk(), 0)]
   *   +---------+
   * </code>
   *
   * @param code Instructions list.
   */
  protected static void emitThrowFileHandlingException(JvmCode code) {
    // LHS pop order
    final JvmCodeSnippet LOC = code.pop();
    // Calling getCode here has no effect on the output; the value is fetched again below.
    LOC.getCode();
    final JvmCodeSnippet FS = code.pop();
    final JvmCodeSnippet TIP = code.pop();
    final JvmCodeSnippet OBJ = code.pop();
    // OBJ and TIP are passed as snippets and FS and LOC as their code; the arguments follow the
    // order in which they were pushed.
    INJECT(code, THROW_FILE_HANDLING_EXCEPTION.format(OBJ, TIP, FS.getCode(), LOC.getCode()));
  }

  protected static void emitThrow(JvmCode code, String expr, Object... args) {
    emitThrow(code, String.format(expr, args));
  }

  // Debug output is disabled: the following injectors emit nothing.
  public static void INJECT_CAVEMAN_DEBUG_CODE(JvmCode code, String expr, Object... args) {}

  public static void INJECT_COMMENT(JvmCode code, final String comment) {}

  protected static void INJECT_INLINE_COMMENT(JvmCode code, final String comment) {}

  /**
   * Append if branch. Following calls to emit instructions are part of the if-block until the
   * {@link #FI(JvmCode)}, {@link #ELSE(JvmCode)} or {@link #ELIF(JvmCode)} instruction.
   *
   * <code>
   *   IF ( top(stack) ) {
   *    [emit all instructions here]
   *    } ...
   * </code>
   *
   * @param code Instructions list.
   */
  protected static void IF(JvmCode code) {
    final JvmCodeSnippet lhs = code.pop();
    if (lhs.getVmType() != VMType.BOOLEAN) {
      throw typeClash(lhs, VMType.BOOLEAN);
    }
    // The popped snippet must be BOOLEAN; any other type raises a type clash while compiling
    // rather than producing bad Java.
    INJECT(code, "if(" + lhs + "){");
  }

  /**
   * Append else branch. Following calls to emit instructions are part of the else-block until
   * the {@link #FI(JvmCode)} instruction.
   *
   * <code>
   *   IF ( top(stack) ) { ... }
   *    else {
   *       [emit all instructions here]
   *   } ...
   * </code>
   *
   * @param code Instructions list.
   */
  protected static void ELSE(JvmCode code) {
    INJECT(code, "}else{");
  }

  /**
   * Append else-if branch.
   *
   * <code>
   *   IF (top(stack)) { ... }
   *   else if (top(stack)) {
   *    [emit all instructions here]
   *    } ...
   * </code>
   *
   * @param code Instructions list.
   */
  protected static void ELIF(JvmCode code) {
    final JvmCodeSnippet lhs = code.pop();
    if (lhs.getVmType() != VMType.BOOLEAN) {
      throw typeClash(lhs, VMType.BOOLEAN);
    }
    INJECT(code, "}else if(" + lhs + "){");
  }

  /**
   * Terminate an if branch.
   *
   * @param code Instructions list.
   */
  protected static void FI(JvmCode code) {
    INJECT(code, "}");
  }

  /**
   * Switch-case-default: switch statement.
   *
   * @param code Instructions list.
   */
  protected static void IF_CASE(JvmCode code) {
    INJECT(code, "switch(" + code.pop() + "){");
  }

  /**
   * Emit a case label for the value on top of the stack.
   *
   * @param code Instructions list.
   */
  protected static void CASE(JvmCode code) {
    INJECT(code, "case " + code.pop() + ':');
  }

  /** Emit default block. */
  protected static void DEFAULT(JvmCode code) {
    INJECT(code, "default:");
  }

  /**
   * Pop a boolean from the stack and open a while loop on it:
   *
   * <code>
   *   while (top(stack)){
   *    [emit all instructions here]
   *   }
   * </code>
   *
   * @param code Instructions list.
   */
  protected static void DO_WHILE(JvmCode code) {
    final JvmCodeSnippet lhs = code.pop();
    if (lhs.getVmType() != VMType.BOOLEAN) {
      throw typeClash(lhs, VMType.BOOLEAN);
    }
    INJECT(code, "while(" + lhs + "){");
  }

  protected static void DONE(JvmCode code) {
    INJECT(code, "}");
  }

  protected static void DO(JvmCode code) {
    INJECT(code, "do {");
  }

  protected static void DONE_WHILE(JvmCode code) {
    final JvmCodeSnippet lhs = code.pop();
    if (lhs.getVmType() != VMType.BOOLEAN) {
      throw typeClash(lhs, VMType.BOOLEAN);
    }
    INJECT(code, "} while(" + lhs + ");");
  }

  protected static Label DECLARE_LABEL(JvmCode code) {
    // Each call takes a fresh identifier from the code, so nested labels never share a name.
    return DECLARE_LABEL(code, new Label(code.nextFreeIdentifier()));
  }

  /**
   * Create a label.
   *
   * <code>
   * labelName:
   * while(true){
   *   [emit all instructions here]
   * </code>
   *
   * @param code Instructions list.
   * @param label An identifier.
   * @return The label.
   */
  protected static Label DECLARE_LABEL(JvmCode code, Label label) {
    // A labeled while(true) lets break label leave the block; PLACE_LABEL closes it and breaks out
    // first so it never repeats.
    LABEL_LOOP(code, label);
    LOAD_CONST(code, true);
    DO_WHILE(code);
    return label;
  }

  /**
   * Jump out of a label.
   *
   * @param code Instructions list.
   * @param label Identifier obtained from a previous call to {@link #DECLARE_LABEL(JvmCode)}.
   */
  protected static void JUMP_TO_LABEL(JvmCode code, Label label) {
    INJECT(code, "break " + label + ";"); // same as BREAK_LABEL()
  }

  protected static void PLACE_LABEL(JvmCode code, Label label) {
    // The break comes before the closing brace so the while(true) body runs exactly once.
    JUMP_TO_LABEL(code, label);
    DONE(code);
  }

  /**
   * Create a label (loop, while, etc).
   *
   * @param code Instructions list.
   * @param label An identifier.
   */
  protected static void LABEL_LOOP(JvmCode code, Label label) {
    INJECT(code, VMType.VOID, label + ":");
  }

  /**
   * Break a label or a switch-case statement.
   *
   * @param code Instructions list.
   * @param label Identifier previously used to create a label.
   */
  protected static void BREAK_LABEL(JvmCode code, Label label) {
    INJECT(code, "break " + label + ";");
  }

  protected static void CONTINUE_LABEL(JvmCode code, Label label) {
    INJECT(code, "continue " + label + ";");
  }

  protected static void BREAK(JvmCode code) {
    INJECT(code, "break;");
  }

  /**
   * Store a value into an operand checking size errors.
   *
   * @param code Instructions list.
   * @param operand Destination operand to check for size error.
   * @param sErrStatus The status local variable.
   */
  protected static void STORE_WITH_SIZE_ERROR(
      JvmCode code, AbstractOperand operand, Local sErrStatus) {
    // The value to store is taken off the stack first, so it can be both range-checked and stored.
    final Local previousIValue = STORE_LOCAL(code);
    if (IOperand.isInteger(operand) || IOperand.isFixedPoint(operand)) {
      if (previousIValue.getVmType() == VMType.INT128) {
        LOAD_LOCAL(code, previousIValue);
        // INT128 values are checked against the number of integer digits only.
        LOAD_CONST(code, operand.getMagnitude().getIntDigits());
        INJECT(code, VMType.BOOLEAN, INT128_SIZE_ERR);
        IF(code);
        LOAD_CONST(code, true);
        STORE_LOCAL(code, sErrStatus);
        ELSE(code);
        LOAD_LOCAL(code, previousIValue);
        STORE(code, operand);
        FI(code);
      } else {
        // load original value
        LOAD_LOCAL(code, previousIValue);
        // create a copy for boundary control
        final Local abs = DUP_LOCAL(code, previousIValue);
        // if negative convert to positive
        LOAD_CONST(code, 0);
        LT(code);
        IF(code);
        LOAD_LOCAL(code, abs);
        NEG(code);
        STORE_LOCAL(code, abs);
        FI(code);
        // compare
        LOAD_LOCAL(code, abs);
        // Fixed and integer values overflow when |value| >= the scaler for digits and scale; with
        // 5 digits and scale 2 the scaled limit is 10^5.
        LOAD_SCALER(code, operand.getMagnitude().getDigits(), operand.getMagnitude().getScale());
        GE(code);
        IF(code);
        // On overflow the destination keeps its old value and only the status is set, so ON SIZE
        // ERROR sees an unchanged field.
        LOAD_CONST(code, true);
        STORE_LOCAL(code, sErrStatus);
        ELSE(code);
        LOAD_LOCAL(code, previousIValue);
        STORE(code, operand);
        FI(code);
      }
    } else if (IOperand.isFloatingPoint(operand)) {
      LOAD_LOCAL(code, previousIValue);
      INJECT(code, VMType.BOOLEAN, SIZE_ERR);
      IF(code);
      LOAD_CONST(code, true);
      STORE_LOCAL(code, sErrStatus);
      ELSE(code);
      LOAD_LOCAL(code, previousIValue);
      STORE(code, operand);
      FI(code);
    } else {
      throw unsupportedFeature(operand);
    }
  }

  /**
   * Returns -2 to the caller. JMP_RET_PROC checks for this value and propagates it to the calling
   * method.
   *
   * @param code Instructions list.
   */
  protected static void RET_TFO(JvmCode code) {
    INJECT(code, "return -2;");
  }

  protected static void RET_PROC(JvmCode code) {
    INJECT(code, "return -1;");
  }

  /**
   * Calls a range method; with isRetTfo, a -2 result returns -2 at once so RET_TFO reaches the
   * outer method.
   */
  protected static void JMP_RET_PROC(JvmCode code, int start, int end) {
    final int IDX = code.getJmps()[start];
    final boolean hasOutbounds = code.getRanges()[IDX].getOutboundCount() > 0;
    if (code.isRetTfo()) {
      INJECT(code, "if(");
    }
    if (hasOutbounds) {
      // Ranges with outbound jumps are wrapped in $LJ$, which gets the end index and $CLD$ again.
      INJECT(code, "$LJ$(");
    }
    INJECT(
        code,
        new StringBuilder()
            .append("$RANGE$")
            .append(IDX)
            .append('(')
            .append(start)
            .append(',')
            .append(end)
            .append(',')
            .append("$CLD$")
            .append(')')
            .toString());
    if (hasOutbounds) {
      INJECT(
          code,
          new StringBuilder()
              .append(",")
              .append(end)
              .append(",")
              .append("$CLD$")
              .append(')')
              .toString());
    }
    if (code.isRetTfo()) {
      INJECT(code, "==-2) return -2");
    }
    INJECT(code, ";");
  }

  /**
   * Create a jump instruction. In inline mode the following code is generated:
   *
   * <pre>
   *    $from$ = index;
   *    continue $RANGE$;
   * </pre>
   *
   * Otherwise:
   *
   * <pre>
   *    return index;
   * </pre>
   *
   * @param code Instructions list.
   * @param index Jump id.
   */
  protected static void JUMP(JvmCode code, int index) {
    if (code.isInlineMode()) {
      INJECT(code, "$from$=" + index + ';');
      INJECT(code, "continue $RANGE$;");
    } else {
      INJECT(code, "return " + index + ";");
    }
  }

  /**
   * Create a jump whose id combines the long jump id of the target range (upper 16 bits) with the
   * given index.
   *
   * @param code Instructions list.
   * @param index Jump id.
   */
  protected static void LONG_JUMP(JvmCode code, int index) {
    // The target range's long-jump id goes in the upper 16 bits; the lower 16 bits keep the index,
    // so an index must fit in 16 bits.
    JUMP(code, (code.getRanges()[code.getJmps()[index]].getLongJumpId() << 16) | index);
  }
}
