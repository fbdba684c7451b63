/*
 * Builds the Java source text of one class from a Collector that holds a compiled COBOL program,
 * appending fragments to a single JvmCode buffer through INJECT and the statement emitters. emit
 * first loads the buffer with the name generator, literal bytes, error procedures, jump maps,
 * linked ranges and truncation mode, because the section writers read these while they run. It
 * then calls the section writers in a fixed order: package and imports, class opening, fields,
 * helper methods, init and cancel, condition-name methods, procedure slices, jump ranges, entry
 * points, main, literal table, promoted fields, and finally the closing brace. All writers share
 * the buffer's evaluation stack, which must be empty at the end. The result is one Java source
 * file, with a binary literals resource attached when the literal table is too large to inline.
 */
package com.cymevel.cobol.compiler.emitters.jvm;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.ClassField;
import com.cymevel.cobol.compiler.Code;
import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Context;
import com.cymevel.cobol.compiler.EntryPoint;
import com.cymevel.cobol.compiler.ErrorProcedures;
import com.cymevel.cobol.compiler.LinkageParam;
import com.cymevel.cobol.compiler.Procedure;
import com.cymevel.cobol.compiler.Section;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.Truncation;
import com.cymevel.cobol.compiler.directives.TRUNC;
import com.cymevel.cobol.compiler.emitters.jvm.core.Functions;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.emitters.jvm.core.Templates;
import com.cymevel.cobol.compiler.emitters.jvm.statements.BaseFileIOEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.statements.Mapper;
import com.cymevel.cobol.compiler.memory.Chunk;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.memory.Region;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.scope.NamedConditionDeclaration;
import com.cymevel.cobol.compiler.stmts.Move;
import com.cymevel.cobol.compiler.types.DataItemReference;
import com.cymevel.cobol.compiler.types.StringLiteral;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

import java.util.Arrays;
import java.util.List;

import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.*;

/**
 * Every member shown is a static writer. The byte load and store helpers used for FCD fields come
 * from BaseFileIOEmitter.
 */
public abstract class CobolProgramEmitter extends BaseFileIOEmitter {

    /**
     * Without a package name no package line is written, so the generated class goes into the
     * default package.
     */
    private static void PACKAGE(JvmCode code, Collector collector) {
        if(collector.getPackageName() != null) {
            INJECT(code, "package " + collector.getPackageName() + ";");
        }
    }

    private static void HEADER(JvmCode code) {
        INJECT_COMMENT(code, "Cymevel COBOL Compiler 2025.02.1 (generated on " + CodeConstants.TODAY + ")");
    }

    private static void IMPORTS(JvmCode code) {
        INJECT(code, "import com.cymevel.cobol.annotations.*;");
        INJECT(code, "import com.cymevel.cobol.rununit.*;");
        INJECT(code, "import com.cymevel.cobol.converters.*;");
        INJECT(code, "import com.cymevel.cobol.filehandler.*;");
        INJECT(code, "import com.cymevel.cobol.exceptions.*;");
        INJECT(code, "import com.cymevel.cobol.data.*;");
    }

    private static void ANNOTATIONS(JvmCode code, Collector collector) {
        Context context = collector.getContext();

        // CODEPAGE
        INJECT(code, "@CCSID(" + context.getCodepage().getCcsid() + ") ");
        INJECT(code, "@Encoding(\"" + context.getCodepage().getCharset().name() + "\") ");
        // The same native-memory flag later picks NativeMemory or ManagedMemory for working and
        // local storage, so the annotation always matches the allocations.
        if(context.isNativeMemory()) {
            INJECT(code, "@MemoryModel(Model.Native) ");
        } else {
            INJECT(code, "@MemoryModel(Model.Managed) ");
        }
    }

    private static void CLASS(JvmCode code, Collector collector) {
        // The getRunUnitThread override written by GET_RUN_UNIT is part of meeting the ICallable
        // contract.
        INJECT(code, "public class " + collector.getModuleName() + " implements ICallable {");
    }

    /**
     * Writes static constants for the charset, the space byte and the three edit glyphs, in the
     * order decimal, thousands, currency. It then writes the per-instance working-storage memory,
     * one linkage reference per used parameter, the run unit thread, and the $INITIALIZED$ flag
     * that init and cancel share.
     */
    private static void FIELDS(JvmCode code, Collector collector) {
        Context context = collector.getContext();

        // CHARSET
        INJECT(code, "private static final java.nio.charset.Charset $CHARSET$ = java.nio.charset.Charset.forName(\"" + context.getCodepage().getCharset().name() + "\");");

        // SPACE
        INJECT(code, "private static final byte $SPACE$ = (byte)" + context.getSpaceSymbol() + ";");

        // GLYPHS
        INJECT(code, "private static final byte[] $GLYPH$ = {(byte)" + context.getDecimalSymbol() + ",(byte)" + context.getThousandsSymbol() + ",(byte)" + context.getCurrencySymbol() + "};");

        // WORKING-STORAGE
        if(collector.getWorkingStorage().size() > 0) {
            // The working-storage field exists only when the area is non-empty, and INIT_METHOD
            // checks the same size before it touches that field.
            String chunk = "ManagedMemory";
            if(context.isNativeMemory()) {
                chunk = "NativeMemory";
            }
            INJECT(code, "private final IMemory " + Functions.f_resolve_region_name(Region.WORKING_STORAGE) + " = new " + chunk + "(" + collector.getWorkingStorage().size() + ");");
        }

        // LINKAGE
        for(LinkageParam link: collector.getLinkage()) {
            // Each linkage field is named by the region prefix plus its record index. ENTRYPOINTS
            // assigns these fields from call arguments using the same naming.
            if(link.isUsed()) {
                INJECT(code, "private CobolDataReference " + Functions.f_resolve_region_name(Region.LINKAGE) + link.getDataItemDeclaration().getRecordIndex() + ";");
            }
        }

        // RUT
        INJECT(code, "private final RunUnitThread $RUT$ = Environment.init();");

        // INITIALIZED
        INJECT(code, "private boolean $INITIALIZED$;");
    }

    private static void GET_RUN_UNIT(JvmCode code) {
        INJECT(code, "@Override ");
        INJECT(code, "public RunUnitThread getRunUnitThread() { return $RUT$; }");
    }

    /**
     * The generated $LJ$ decodes a packed jump value: the high 16 bits pick a $LJM$ entry and the
     * low 16 bits are the starting procedure. For example, a = 0x00020005 calls $LJM$[2], which is
     * $RANGE$ longJmps[1], with from 5. The loop repeats while the returned high half is between 1
     * and 0xfffd. A result of -1 has high half 0xffff, so it ends the loop and is returned.
     */
    private static void LONG_JMP_MAP(JvmCode code) {
        int[] longJmps = code.getLongJmps();

        if(longJmps.length > 0) {
            // Slot 0 stays null because a high half of 0 means no long jump, and the loop never
            // reaches that slot.
            INJECT(code, "protected ICobolProcedure[]$LJM$= new ICobolProcedure[]{");
            INJECT(code, "null");
            for(int i: longJmps) {
                INJECT(code, ",this::$RANGE$" + i);
            }
            INJECT(code, "};");
            INJECT(code, "protected int $LJ$(int a, int b, CobolLocalData c) {");
            INJECT(code, "int i;");
            INJECT(code, "while ((i = a >>> 16) > 0 && i < 0xfffe) a=$LJM$[i].range(a & 0xffff, b, c);");
            INJECT(code, "return a;");
            INJECT(code, "}");
        }
    }

    /**
     * For each file, writes an open-status flag and a method that takes an opcode. The method
     * stores 250 and the opcode at FCD bytes 68 and 69, then calls extfh with a 2-byte opcode
     * reference and a 216-byte FCD reference. The EXTFH instance is one field shared by all files.
     */
    private static void EXTFH(JvmCode code, Collector collector) {
        INJECT(code, "private EXTFH $INST$EXTFH = null;");

        for(FileDeclaration fd : collector.getFiles(false)) {
            INJECT(code, "private boolean " + fd.getOpenStatusName("file") + " = false;");

            INJECT(code, "private void " + fd.getMethodName("file") + "(int opcode) {");
            // The handler is loaded on first use, so a program that never performs file I/O never
            // loads it.
            INJECT(code, "if($INST$EXTFH==null){$INST$EXTFH=(EXTFH)Environment.load($RUT$,EXTFH.class);}");

            IChunk chunk = fd.getFcdDataItem().getChunk();
            String reg = Functions.f_resolve_region_name(chunk.getRegion());
            // EXTFH opcode: 250 prefix byte at 68, operation at 69
            Opcodes.LOAD_CONST(code, 250);
            emitSimpleStoreByte(code, chunk, 68);
            // OPCODE
            Opcodes.LOAD_LOCAL(code, new Local(VMType.INT32,"opcode"));
            emitSimpleStoreByte(code, chunk, 69);
            // Both references are relative to the FCD chunk. For an FCD at offset 1000, the opcode
            // reference covers bytes 1068 and 1069, and the FCD reference spans 1000 to 1215.
            INJECT(code, "$INST$EXTFH.extfh(new CobolDataReference(" + reg + "," + (chunk.getOffset()+68) +",2),new CobolDataReference(" + reg + "," + chunk.getOffset() +",216));");

            // Only the first FILE STATUS item receives the two status bytes. With none declared,
            // the status stays only in the FCD.
            if(fd.getFileStatuses().length > 0) {
                Chunk fs = fd.getFileStatuses()[0].getChunk();
                // copy the two status bytes into the FILE STATUS item
                emitSimpleLoadUByte(code, chunk, 0);
                emitSimpleStoreByte(code, fs, 0);

                emitSimpleLoadUByte(code, chunk, 1);
                emitSimpleStoreByte(code, fs, 1);
            }

            INJECT(code, "}");
        }
    }

    /**
     * The generated init sets up working storage once per instance under the $INITIALIZED$ guard.
     * Local storage is set up on every call, because each entry point allocates it anew before
     * calling init.
     */
    private static void INIT_METHOD(JvmCode code, Collector collector) {
        INJECT(code, "private void init(CobolLocalData $CLD$) {");

        // INITIALIZING WORKING-STORAGE
        if(collector.getWorkingStorage().size() > 0) {
            // cancel clears this flag, so the next entry fills memory, rebuilds the FCDs and
            // reapplies VALUE clauses.
            INJECT(code, "if (!$INITIALIZED$) {");

            // INITIALIZING MEMORY
            INJECT(code, "Raw.initMemory("
                    + Functions.f_resolve_region_name(Region.WORKING_STORAGE) + ", 0, "
                    + collector.getWorkingStorage().size() + ", (byte) "
                    + collector.getContext().getDEFAULTBYTE().getByteValue()
                    + ");");

            // INITIALIZE FCD'S
            for(FileDeclaration fd : collector.getFiles(false)) {

                // The FCD image prepared as a literal is copied over the FCD data item, using the
                // data item's chunk size as the length.
                String fcdLitSourceRegion = Functions.f_resolve_region_name(fd.getFcdLiteral().getRegion());
                String fcdDestRegion = Functions.f_resolve_region_name(fd.getFcdDataItem().getChunk().getRegion());
                int fcdDestOffs      = fd.getFcdDataItem().getChunk().getOffset();

                // RAW COPY FCD LITERAL INTO FCD FIELD
                INJECT_INLINE_COMMENT(code, "Copying FCD from literals");
                INJECT(code, "Raw.copyMemory("
                        + fcdLitSourceRegion + ","
                        + fd.getFcdLiteral().getOffset() + ","
                        + fcdDestRegion + ","
                        + fcdDestOffs +","
                        + fd.getFcdDataItem().getChunk().getSize()
                        + ");");

                // RETRIEVE ADDRESS OF FILE NAMES
                if(fd.getFileName() != null) {

                    //FILE DEFINITION
                    if(fd.getKeyBlockLiteral() != null) {
                        // The key block address is written only for files that have a key
                        // definition literal.
                        IChunk cDef = fd.getKeyBlockLiteral();
                        INJECT_INLINE_COMMENT(code, "Storing key definition address");
                        INJECT(code, "Comp5.store($RUT$.getRunUnit().getAddress("
                                        + Functions.f_resolve_region_name(cDef.getRegion()) + "," + cDef.getOffset() + "),"
                                        + fcdDestRegion + "," + (fcdDestOffs + 184)
                                        + ",8);");
                    }

                    // FILE NAME
                    IChunk c = fd.getFileName().getChunk();
                    INJECT_INLINE_COMMENT(code, "Storing file name address");
                    INJECT(code, "Comp5.store($RUT$.getRunUnit().getAddress("
                                    + Functions.f_resolve_region_name(c.getRegion()) + "," + c.getOffset() + "),"
                                    + fcdDestRegion + "," + (fcdDestOffs + 168)
                                    + ",8);");

                    // FILE NAME LENGTH
                    INJECT_INLINE_COMMENT(code, "Storing file name length");
                    INJECT(code, "CompX.store("
                                    + c.getSize() + ","
                                    + fcdDestRegion + "," + (fcdDestOffs + 54)
                                    + ",2);");


                    // RECORD ADDRESS
                    c = fd.getRecords()[0].getChunk();
                    // The record address points to the first record of the file, so a named file
                    // needs at least one record.
                    INJECT_INLINE_COMMENT(code, "Storing record address");

                    INJECT(code, "Comp5.store($RUT$.getRunUnit().getAddress("
                                    + Functions.f_resolve_region_name(c.getRegion()) + "," + c.getOffset() + "),"
                                    + fcdDestRegion + "," + (fcdDestOffs + 160)
                                    + ",8);");

                }


            }

            // VALUE DIRECTIVES

            VALUES(code, collector.getInitializationList());

            // The flag is set only after VALUES has run, so VALUE clauses apply once per
            // initialization.
            INJECT(code, "$INITIALIZED$ = true;}");
        }

        // INITIALIZE LOCAL-STORAGE
        if(collector.getLocalStorage().size() > 0) {
            // Local storage is zero-filled, unlike working storage, which takes the context's
            // DEFAULTBYTE.
            INJECT(code, "Raw.initMemory("
                    + Functions.f_resolve_region_name(Region.LOCAL_STORAGE) + ", 0, "
                    + collector.getLocalStorage().size() + ", (byte) 0);");
            VALUES(code, collector.getLocalInitializationList());
        }

        INJECT(code, "}");
    }

    // VALUE clauses of the declarations, moved to their items.
    private static void VALUES(JvmCode code, DataItemDeclaration[] values) {
        // An item inside OCCURS gets one generated loop per rank level. The first loop written
        // takes the innermost table's count, and later loops take counts from enclosing tables.
        // For an item in A OCCURS 3 that contains B OCCURS 4, the output is
        // for(i1<4){for(i0<3){...}}, which covers all 12 elements.
        for(DataItemDeclaration did : values) {
            DataItem initItem = did.getDataItem();
            int rank = initItem.getOccursRank();
            if(rank > 0) {
                // An item that is not itself an OCCURS borrows the bound of its nearest enclosing
                // OCCURS for the innermost loop.
                if(!initItem.isOccurs()) {
                    initItem = initItem.getParentOccurs();
                }
                for(int i = rank - 1; i >= 0; i--) {
                    INJECT(code, "for(int i" + i + "=0;i" + i + "<" + initItem.getDeclaredTimes() + ";i" + i + "++){");
                    initItem = initItem.getParentOccurs();
                }
            }
            final DataItemReference item = new DataItemReference(did, did, true, true);
            // An edited item's VALUE literal is stored as it stands, as in an alphanumeric item.
            if (did.getMask() != null && did.getValue() instanceof StringLiteral) {
                com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD_ADDR(code, did.getValue());
                com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD_ADDR(code, item);
                // The two placeholders take the two addresses just loaded, source first, then
                // target. EDT_NUM_ASCII picks CHA, and any other built-in picks CHE.
                INJECT(code, new StringFormat((item.getBuiltIn() == BuiltIn.EDT_NUM_ASCII ? "CHA" : "CHE") + ".store({?},{?});"));
            } else
                Mapper.emit(code, new Move(did, did.getValue(), item));
            // Closes exactly the rank loops opened above. For a rank of zero, nothing was opened
            // and nothing is closed.
            for(int i = 0; i < rank; i++) {
                INJECT(code, "}");
            }
        }
    }

    /**
     * The generated cancel acts only when the instance has been initialized. For each file that
     * needs closing and is still open, it calls the file method with opcode 128. It then clears
     * $INITIALIZED$ so the next call starts from fresh storage.
     */
    private static void CANCEL_METHOD(JvmCode code, Collector collector) {
        INJECT(code, "@Override ");
        INJECT(code, "public void cancel() {");
        INJECT(code, "if ($INITIALIZED$) {");

        for(FileDeclaration fd : collector.getFiles(false)) {
            IChunk chunk = fd.getFcdDataItem().getChunk();
            if(fd.getNeedsClose()) {
                // an open mode below 128 (closed) at the FCD's offset 7: the file is open
                INJECT(code, "if (" + Templates.T_MEM_GET_UNSIGNED_BYTE.format(Functions.f_resolve_region_name(chunk.getRegion()),chunk.getOffset()+7) + " < 128){" + fd.getMethodName("file") +  "(128);}");
            }
        }

        INJECT(code, "$INITIALIZED$ = false;}}");
    }

    /**
     * Writes one boolean method per used named condition, with one int index parameter per OCCURS
     * rank of the tested item. A rank-2 item gives (int i0,int i1). A rank-0 item gives an empty
     * list.
     */
    private static void CONDITION_NAMES(JvmCode code, Collector collector) {
        for(NamedConditionDeclaration ncd : collector.getScope().getNamedConditions()) {

            if(ncd.isUsed()) {
                INJECT(code, "protected boolean " + ncd.getInternalName() + "(");

                int rank = ncd.getSyntheticReference().getDataItem().getOccursRank();
                if(rank > 0) {
                    INJECT(code, "int i0" );
                    for(int i = 1; i < rank; i++) {
                        INJECT(code, ",int i" + i );
                    }
                }

                INJECT(code, "){");
                com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code,ncd.getSyntheticCondition());
                // pop takes the condition expression text that LOAD pushed. This leaves the
                // evaluation stack empty, as emit requires at the end.
                INJECT(code, "return (" + code.pop() + ");");
                INJECT(code, "}");
            }
        }
    }

    /**
     * Writes a $SLICE$ method only for procedures that are reached, not inline, and not in a
     * simple-proc range. Simple ranges and inline procedures are written inside the range methods
     * instead. A slice returns -1 when control falls off its end. A stop-flow procedure supplies
     * its own return.
     */
    private static void CODE_SLICES(JvmCode code, Collector collector) {
        Code rawCode = collector.getCode();
        int procCount = rawCode.getProceduresCount();

        for(int i = 0; i < procCount; i++) {
            Procedure p = rawCode.getProcedure(i);

            if(p.isReached() && !rawCode.getLinkedRanges()[p.getRange()].simpleProc() && !p.isInline()) {
                INJECT(code, "private int $SLICE$" + i + "(CobolLocalData $CLD$){");
                Mapper.emit(code, p.getCode());
                if(!p.isStopFlow()) {
                    INJECT(code, "return -1;");
                }
                INJECT(code, "}");
            }
        }
    }

    /**
     * Each linked range becomes a $RANGE$ method that runs procedures from index $from$ and may
     * return after index $to$. A simple range holds its single procedure directly. Otherwise, a
     * switch on $from$ falls through consecutive procedures. When short jumps or outbound jumps
     * exist, the switch sits in a labelled endless loop so execution can restart at a new $from$.
     */
    private static void JMP_RANGES(JvmCode code, Collector collector) {
        Code rawCode = collector.getCode();

        Code.LinkedRange[] lr = rawCode.getLinkedRanges();

        for(int i = 0; i < lr.length; i++) {
            INJECT(code, "private int $RANGE$" + i + "(int $from$,int $to$,CobolLocalData $CLD$){");
            if(lr[i].simpleProc()) {
                Procedure p = rawCode.getProcedure(lr[i].getFrom());
                Mapper.emit(code, p.getCode());
                if(!p.isStopFlow()) {
                    INJECT(code, "return -1;");
                }
            } else {
                // Maybe emit labels
                if(lr[i].isContainsShortJump() || lr[i].getOutboundCount() > 0) {
                    INJECT(code, "$RANGE$:");
                    INJECT(code, "while(true)");
                }

                boolean pStop = false;

                INJECT(code, "switch($from$){");
                int start = lr[i].getFrom();
                int end   = lr[i].getTo();
                for(int j = start; j <= end; j++) {
                    Procedure p = rawCode.getProcedure(j);
                    // A case label is needed where a procedure asks for one, or right after a
                    // stop-flow procedure, which nothing can fall through into. pStop holds the
                    // previous procedure's stop flag.
                    if(pStop || p.isLabelNeeded()) {
                        INJECT(code, "case " + j + ":");
                    }
                    pStop = p.isStopFlow();
                    if(p.isInline()) {
                        code.setInlineMode(true);
                        Mapper.emit(code, p.getCode());
                        code.setInlineMode(false);
                    } else {
                        // The slice result is kept only for GO TO procedures, or for non-leaf
                        // procedures when GOBACK transfers are active. A result of -1 continues
                        // the fall-through, and any other value restarts the switch at that index.
                        if(p.hasGoto() || (code.isRetTfo() && !p.isLeafCode())) {
                            INJECT(code, "$from$=");
                        }
                        INJECT(code, "$SLICE$" + j + "($CLD$);");

                        if(p.hasGoto() || (code.isRetTfo() && !p.isLeafCode())) {
                            INJECT(code, "if ($from$!= -1){");
                            // If necessary to restart slices (GOBACK, STOP RUN or GOTO)
                            INJECT(code, "continue $RANGE$;");
                            INJECT(code, "}");
                        }
                    }
                    // A return point ends the range here. With sliding allowed, it returns only
                    // when the caller asked to stop at this procedure, for example $to$ == 7 for j
                    // = 7. Otherwise it returns unconditionally.
                    if(!p.isStopFlow() && p.isRetNeeded()) {
                        if(p.isSlideAllowed()) {
                            INJECT(code, "if($to$==" + j + "){");
                        }
                        INJECT(code, "return -1;");
                        if(p.isSlideAllowed()) {
                            INJECT(code, "}");
                        }
                    }
                }
                // A $from$ that matches no case and has a zero high half is a local index outside
                // this range, which throws. A packed value such as 0x00030002 is returned so that
                // $LJ$ can dispatch it.
                INJECT(code, "default:");
                INJECT(code, "if ($from$>>> 16 == 0) throw new InvalidInstructionPointer();");
                INJECT(code, "return $from$;");
                INJECT(code, "}");
            }
            INJECT(code, "}");
        }
    }

    /**
     * Written only when error procedures exist. $IO_MODE_ERR$ runs the section declared for a mode
     * from 0 to 3 and returns true. For any mode without a section, it returns false.
     */
    private static void ERROR_STUB(JvmCode code) {
        ErrorProcedures err = code.getErrorProcedures();
        if(err.isEmpty()) {
            return;
        }
        INJECT(code, "private boolean $IO_MODE_ERR$(int mode){");
        INJECT(code, "switch(mode){");
        for(int i = 0; i < 4; i++) {
            Section s = err.get(i);
            if(s != null) {
                INJECT(code, "case " + i + ":");
                JMP_RET_PROC(code, s.getStart(), s.getEnd());
                INJECT(code, "return true;");
            }
        }
        INJECT(code, "}");
        INJECT(code, "return false;");
        INJECT(code, "}");
    }

    /**
     * Each entry point becomes a public $ENTRY$ method. Environment.exit sits in the finally
     * block, so it runs even when the program code throws. Each call gets its own CobolLocalData
     * and its own local-storage allocation before init runs. Procedures run from the entry point's
     * index with 0xFFFF as the end index, and the run unit's return code is returned.
     */
    private static void ENTRYPOINTS(JvmCode code, Collector collector) {
        for(int i = 0; i < collector.getCode().getEntryPointsCount(); i++) {
            EntryPoint ep = collector.getCode().getEntryPoint(i);
            INJECT(code, "@Entrypoint(\"" + ep.getName() + "\") ");
            INJECT(code, "public long $ENTRY$" + i + "(Object... params){");
            INJECT(code, "long ret = 0;");
            INJECT(code, "try {");
            INJECT(code, "Environment.enter($RUT$, this);");

            // Add parameters to entrypoint
            if(ep.getEntryPointArguments() != null) {
                int p = 0;
                for(LinkageParam link : ep.getEntryPointArguments().getArguments()) {
                    // Arguments are mapped by position, so params[0] fills the first linkage
                    // argument. An argument that is not a CobolDataReference fails the cast with a
                    // ClassCastException.
                    INJECT(code, Functions.f_resolve_region_name(Region.LINKAGE) + link.getDataItemDeclaration().getRecordIndex() + "=(CobolDataReference)params[" + p++ + "];");
                }
            }

            INJECT(code, "final CobolLocalData $CLD$ = new CobolLocalData();");

            if(collector.getLocalStorage().size() > 0) {
                INJECT(code, Functions.f_resolve_region_name(Region.LOCAL_STORAGE) + " = Environment.allocStack($RUT$,"  + (collector.getContext().isNativeMemory() ? "NativeMemory.class" : "ManagedMemory.class") + "," + collector.getLocalStorage().size() + ");");
            }

            INJECT(code, "init");
            INJECT(code, "($CLD$);");
            JMP_RET_PROC(code, ep.getProcedureIndex(), 0xFFFF, true);
            INJECT(code, "ret = $RUT$.retrieveReturnCode();");
            INJECT(code, "} finally {");
            INJECT(code, "Environment.exit($RUT$, this);");
            INJECT(code, "}" );
            INJECT(code, "return ret;");
            INJECT(code, "}");
        }
    }

    /**
     * The generated main stores the command line and loads the class through Environment. It then
     * runs entry point 0 with no arguments and hands that call's return code to Environment.stop.
     */
    private static void MAIN(JvmCode code, Collector collector) {
        INJECT(code, "public static void main (String[] args) {");
        INJECT(code, "Environment.storeCommandLine(args);");
        INJECT(code, collector.getModuleName() + " instance = (" + collector.getModuleName() + ")Environment.load(" + collector.getModuleName() + ".class);");
        INJECT(code, "Environment.stop(instance.getRunUnitThread(), instance.$ENTRY$0());");
        INJECT(code, "}");
    }

    /**
     * A literal table of up to LTSIZE bytes is inlined as an array initializer. A larger one
     * becomes an empty array of the same length, filled in a static block from the literals
     * resource. emit attaches that resource under the same size test.
     */
    private static void LIT_TABLE(JvmCode code, Collector collector) {
        String staticRegion = Functions.f_resolve_region_name(Region.STATIC);
        byte[] ltable = collector.getContext().getLiterals().toByteArray();
        if(ltable.length > 0) {
            if(ltable.length <= collector.getContext().getLTSIZE().getSize()) {
                // The first byte is written without a comma, and each later byte is prefixed with
                // one.
                INJECT(code, "private static final IMemory " + staticRegion + " = new LocalMemory(new byte[]{" + ltable[0]);
                for(int i = 1; i < ltable.length; i++) {
                    INJECT(code, "," + ltable[i]);
                }
                INJECT(code, "});");
            } else {
                INJECT(code, "private static final IMemory " + staticRegion + " = new LocalMemory(new byte[" + ltable.length +"]);");
                INJECT(code, "static{Raw.initMemory(" + collector.getModuleName() + ".class, " + staticRegion + ", \"literals\");}");
            }
        }
    }

    /**
     * Each collector class field becomes a private instance field, with its Java type chosen from
     * its magnitude through VMType.
     */
    private static void PROMOTED_VARS(JvmCode code, Collector collector) {
        ClassField[] fields = collector.getFields().toArray();

        for(ClassField cf : fields) {
            INJECT(code, "private " + VMType.from(cf.getMagnitude()).getClassName() + " " + cf.getName() + ";");
        }
    }

    private static void END(JvmCode code) {
        INJECT(code, "}");
    }

    public static List<JavaSourceFile> emit(Collector collector) {
        Context context = collector.getContext();

        JvmCode code = new JvmCode();

        // The buffer must be configured before any section writer runs, because the writers read
        // the jump maps, ranges, error procedures and GOBACK flag from it.
        code.setNameGenerator(collector.getNameGenerator());
        code.setStaticData(context.getLiterals().toByteArray());
        code.setErrorProcedures(collector.getCode().getErrorProcedures());

        code.setJmps(collector.getCode().getJumpsMap());
        code.setLongJmps(collector.getCode().getLongJumpsMap());
        code.setRanges(collector.getCode().getLinkedRanges());
        code.setRetTfo(collector.getCode().hasGoback());

        TRUNC trunc = collector.getContext().getTRUNC();

        // TRUNC(NO) gives no truncation. Otherwise, a dialect selects ANSI truncation, and no
        // dialect selects enforced truncation.
        if(trunc.isNo()) {
            code.setTruncation(Truncation.NONE);
        } else {
            code.setTruncation(trunc.getDialect() == null ? Truncation.ENFORCED : Truncation.ANSI);
        }

        PACKAGE(code, collector);
        HEADER(code);
        IMPORTS(code);
        ANNOTATIONS(code, collector);
        CLASS(code, collector);
        FIELDS(code, collector);
        GET_RUN_UNIT(code);
        LONG_JMP_MAP(code);
        EXTFH(code, collector);
        INIT_METHOD(code, collector);
        CANCEL_METHOD(code, collector);
        CONDITION_NAMES(code, collector);
        CODE_SLICES(code, collector);
        JMP_RANGES(code, collector);
        ERROR_STUB(code);
        ENTRYPOINTS(code, collector);
        MAIN(code, collector);
        LIT_TABLE(code, collector);
        PROMOTED_VARS(code, collector);
        END(code);

        // A value left on the evaluation stack means some emitter pushed without consuming, so
        // compilation stops instead of writing broken source.
        if(code.evaluationStackSize() > 0) {
            throw new COBOLCompilerException("Internal error, evaluation stack non-empty");
        }

        JavaSourceFile jsf = new JavaSourceFile(context.getILOUTPUT().getOutputPath(), context.getCODEDUMP().getPath(), collector.getPackageName(), collector.getModuleName(), code.toString(), false);

        // This is the same threshold as in LIT_TABLE, so the resource exists whenever the static
        // block reads it. It is named package.module, or just the module when no package is set,
        // with the .literals extension.
        if(code.getStaticData().length > collector.getContext().getLTSIZE().getSize()) {
            jsf.addResourceFile(
                    new BinaryFile(collector.getContext().getILOUTPUT().getOutputPath(),
                            (collector.getPackageName() != null ? collector.getPackageName() + "." : "") + collector.getModuleName(), ".literals",
                            code.getStaticData())
            );
        }

        return Arrays.asList(jsf);
    }

}
