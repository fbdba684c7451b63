/*
 * Dispatch table from statement kind to emitter. A static array indexed by the ordinal of each
 * Statements constant holds a reference to the matching emitter's emit method. emit looks up the
 * entry for a statement's kind and forwards the code buffer and the statement to it. The table is
 * filled once in the static initializer, before any call to emit can reach it.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.StmtEmitter;

/**
 * Maps statements to emitter classes;
 */
public abstract class Mapper {

    /**
     * The array is sized to the number of Statements constants, so every ordinal is a valid index.
     * Kinds not assigned below stay null.
     */
    public static final StmtEmitter[] emitters;

    static {
        emitters = new StmtEmitter[Statements.values().length];
        emitters[Statements.ACCEPT_OMITTED.ordinal()] = AcceptOmittedEmitter::emit;
        emitters[Statements.ACCEPT_TIME.ordinal()] = AcceptTimeEmitter::emit;
        emitters[Statements.ADD.ordinal()] = AddEmitter::emit;
        emitters[Statements.BLOCK.ordinal()] = BlockEmitter::emit;
        emitters[Statements.CALL.ordinal()] = CallEmitter::emit;
        emitters[Statements.CANCEL.ordinal()] = CancelEmitter::emit;
        emitters[Statements.CLOSE.ordinal()] = CloseEmitter::emit;
        emitters[Statements.COMPUTE.ordinal()] = ComputeEmitter::emit;
        emitters[Statements.DECLARE.ordinal()] = DeclareEmitter::emit;
        emitters[Statements.DELETE.ordinal()] = DeleteEmitter::emit;
        emitters[Statements.DELETE_FILE.ordinal()] = DeleteFileEmitter::emit;
        // DISPLAY has no emitter of its own name; it is routed to ConsoleWriteEmitter.
        emitters[Statements.DISPLAY.ordinal()] = ConsoleWriteEmitter::emit;
        emitters[Statements.DIVIDE.ordinal()] = DivideEmitter::emit;
        emitters[Statements.EVALUATE.ordinal()] = EvaluateEmitter::emit;
        emitters[Statements.EXIT.ordinal()] = ExitEmitter::emit;
        emitters[Statements.GO.ordinal()] = GoEmitter::emit;

        emitters[Statements.GOBACK.ordinal()] = GobackEmitter::emit;
        emitters[Statements.IF.ordinal()] = IfEmitter::emit;
        emitters[Statements.INSPECT.ordinal()] = InspectEmitter::emit;
        emitters[Statements.MERGE.ordinal()] = MergeEmitter::emit;
        emitters[Statements.MOVE.ordinal()] = MoveEmitter::emit;
        emitters[Statements.MULTIPLY.ordinal()] = MultiplyEmitter::emit;
        emitters[Statements.OPEN.ordinal()] = OpenEmitter::emit;
        // PERFORM_JMP uses the jump-and-return emitter, while the N TIMES, UNTIL and VARYING forms
        // each map to their own emitter.
        emitters[Statements.PERFORM_JMP.ordinal()] = PerformEmitter::emit;
        emitters[Statements.PERFORM_N_TIMES.ordinal()] = PerformNTimesEmitter::emit;
        emitters[Statements.PERFORM_UNTIL.ordinal()] = PerformUntilEmitter::emit;
        emitters[Statements.PERFORM_VARYING.ordinal()] = PerformVaryingEmitter::emit;
        emitters[Statements.READ.ordinal()] = ReadEmitter::emit;
        emitters[Statements.RETURN.ordinal()] = ReturnEmitter::emit;

        emitters[Statements.REWRITE.ordinal()] = RewriteEmitter::emit;
        emitters[Statements.SORT.ordinal()] = SortEmitter::emit;
        emitters[Statements.START.ordinal()] = StartEmitter::emit;
        emitters[Statements.STOP.ordinal()] = StopEmitter::emit;
        emitters[Statements.STRING.ordinal()] = StringEmitter::emit;
        emitters[Statements.SUBTRACT.ordinal()] = SubtractEmitter::emit;
        emitters[Statements.UNLOCK.ordinal()] = UnlockEmitter::emit;
        emitters[Statements.UNSTRING.ordinal()] = UnstringEmitter::emit;
        emitters[Statements.WRITE.ordinal()] = WriteEmitter::emit;
    }

    public static void emit(JvmCode jc, IStatement s) {
        // If a statement's kind has no entry, the element looked up is null and this call throws a
        // NullPointerException.
        emitters[s.getStatement().ordinal()].emit(jc, s);
    }

}
