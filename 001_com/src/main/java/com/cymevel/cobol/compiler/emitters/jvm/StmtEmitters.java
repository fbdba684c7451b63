/*
 * Maps each statement kind to the routine that writes its JVM code. A static array is indexed by
 * the ordinal of the Statements enum and filled once, in the static block, with one emitter per
 * kind. The call method reads a statement's kind, takes its ordinal, and passes the target code
 * and the statement to the emitter in that slot. Because the slots are found through ordinal()
 * when the class loads, reordering the enum needs no change here. A newly added kind still needs
 * its own assignment below.
 */
package com.cymevel.cobol.compiler.emitters.jvm;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.emitters.jvm.v1.AcceptOmittedEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.AcceptTimeEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.AddEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.BlockEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.CallEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.CancelEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.CloseEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.ComputeEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.ConsoleWriteEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.DeclareEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.DeleteEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.DeleteFileEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.DivideEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.EvaluateEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.ExitEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.GoEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.GobackEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.IfEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.InspectEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.MergeEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.MoveEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.MultiplyEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.OpenEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.PerformEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.PerformNTimesEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.PerformUntilEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.PerformVaryingEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.ReadEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.ReturnEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.RewriteEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.SortEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.StartEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.StopEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.StringEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.SubtractEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.UnlockEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.UnstringEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.v1.WriteEmitter;

public class StmtEmitters {
    /**
     * Has one slot per Statements constant. A kind with no assignment in the static block leaves a
     * null slot.
     */
    public static final JvmStmtEmitter[] emitters;

    /**
     * Looks up the emitter in a single array read, with no branching on the statement kind. The
     * index is always in range because the array is sized from Statements.values(). A kind whose
     * slot was never filled makes this line throw NullPointerException.
     */
    public static void call(JvmCode jc, IStatement stmt) {
        emitters[stmt.getStatement().ordinal()].emit(jc, stmt);
    }

    static {
        // Sizing from values().length gives every enum constant, present and future, an index
        // without bounds errors.
        emitters = new JvmStmtEmitter[Statements.values().length];

        // Each assignment adapts that class's emit method to the JvmStmtEmitter interface, so all
        // entries can share one array type.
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
        // DISPLAY is served by the console-write emitter; here the statement name and the emitter
        // name differ.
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
        // The plain jump form of PERFORM is kept apart from the counted, conditional and varying
        // loop forms that follow, each with its own emitter.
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
}
