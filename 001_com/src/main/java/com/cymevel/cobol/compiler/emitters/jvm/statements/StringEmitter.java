/*
 * Generates bytecode for a COBOL-style STRING statement that appends several sources into one
 * target. Building StringData first stores every source, delimiter and target into locals. It then
 * turns the optional pointer into a zero-based write position, into_index. For each source, the
 * generated code finds how many bytes to take, clips that count to the room left in the target,
 * copies the bytes and advances into_index. When the target fills up, into_index is set past its
 * length and control jumps to the end label, which skips the remaining sources. The overflow
 * branches then test into_index.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.LocalReference;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes;
import com.cymevel.cobol.compiler.stmts.Ztring;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public abstract class StringEmitter extends BaseEmitter {
    
    public static void emit(JvmCode code, IStatement stmt) {
        Ztring n = (Ztring)stmt;

        // The constructor emits the stores for every source, delimiter and target before any
        // pointer code runs, so the locals it returns exist for all of the code below.
        final StringData data = new StringData(code, n);

        // <into_index>=<pointer>-1 or 0;
        if(n.getPointer() != null) {
            // The pointer is one-based and into_index is zero-based, so one is subtracted; for
            // example, a pointer of 1 gives into_index 0. The result is narrowed to a 32-bit int
            // so it can be used as a position.
            Opcodes.LOAD(code, n.getPointer());
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.DEC(code);
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CAST(code, VMType.INT32);
        }
        else
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST(code, 0);

        // The store takes the value from the stack into a new local: either pointer-1 or 0 when
        // there is no pointer.
        Local into_index = com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.STORE_LOCAL(code);
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT_INLINE_COMMENT(code, "Loading pointer");

        // Temporary variable: holds the position where the delimiter is
        // searched inside the source, then the number of bytes to copy.
        // <search_index>=0;
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST(code, 0);
        // One local is reused by every source: first as the scan position, then as the byte count
        // to copy.
        Local search_index = com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.STORE_LOCAL(code);
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT_INLINE_COMMENT(code, "Loading search index");

        // if(<into_index>>=0&&<into_index><into.getLength()){
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, into_index);
        // Only a start position inside the target enters the copy path. For example, a pointer of
        // 0 gives into_index -1, which goes to the ELSE branch.
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST(code, 0);
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.GE(code);
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, into_index);
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, data.into.length);
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LT(code);
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.AND(code);
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.IF(code);
            // The label is declared inside the in-range branch and placed just before its ELSE. A
            // jump to it skips the remaining sources and the final pointer write-back, but still
            // runs the overflow test.
            Label end = com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.DECLARE_LABEL(code);
            for(StringDataSource i : data.sources) {
                if(i.isDelimitedBySize()) {
                    // <search_index>=<source.getLength()>
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, i.source.length);
                    // With no delimiter, the whole current source length becomes the byte count.
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.STORE_LOCAL(code, search_index);
                }
                else {
                    // <search_index>=0
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST(code, 0);
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.STORE_LOCAL(code, search_index);

                    // <search_end>=<source.getlLength()-delimiter.getLength()>
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, i.source.length);
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, i.delimiter.length);
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.SUB(code);
                    // search_end is the last start position where the whole delimiter still fits.
                    // For example, an 8-byte source with a 2-byte delimiter gives 6.
                    Local search_end = com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.STORE_LOCAL(code);

                    // do{
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, search_index);
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, search_end);
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LE(code);
                    // The loop tries each start position from 0 up to search_end and compares the
                    // delimiter there.
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.DO_WHILE(code);
                        // if(source_memory.memcmpAlpha(<index>,delimiter_memory,0,delimiter.getLength())==0){
                        emitCompareAlpha(code, i.source, search_index, i.delimiter);

                        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.IF(code);
                            // <source_length>=<index>; break;//Out
                            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, search_index);
                            // On a match, the source length local itself is overwritten with the
                            // match position. For example, a delimiter found at 3 makes the source
                            // length 3, so only the 3 bytes before it are taken.
                            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.STORE_LOCAL(code, i.source.length);
                            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.BREAK(code);
                        // }//if
                        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.FI(code);


                        // <index>++;
                        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, search_index);
                        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INC(code);
                        // The position moves one byte at a time, so overlapping candidate
                        // positions are all tried.
                        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.STORE_LOCAL(code, search_index);
                    // }//while
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.DONE(code);

                    // <index>=<source_length>
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, i.source.length);
                    // On a match the source length was overwritten with the number of bytes before
                    // the delimiter, so the into_index advance further down uses the shortened
                    // length; with no match the whole source is taken.
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.STORE_LOCAL(code, search_index);
                }

                // if(<into_index>+<search_index>><into_length>){
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, into_index);
                // This checks whether the byte count would run past the end of the target.
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, search_index);
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.ADD(code);
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, data.into.length);
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.GT(code);
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.IF(code);
                    // <search_index>=<into_length>-<into_index>
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, data.into.length);
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, into_index);
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.SUB(code);
                    // The count is clipped to the room that is left. For example, with a target of
                    // 10, into_index 7 and 5 bytes, the count becomes 3.
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.STORE_LOCAL(code, search_index);

                    // <source.getLength()>=<search_index>+1;
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, search_index);
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INC(code);
                    // The source length is set one above the clipped count, so the into_index
                    // advance below lands past the target's end. In the example, into_index
                    // becomes 7+4=11, which is greater than 10, and this forces the overflow path.
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.STORE_LOCAL(code, i.source.length);
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.FI(code);


                // if(<search_index>>0){
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, search_index);
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST(code, 0);
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.GT(code);
                // Nothing is copied when the count is zero, for example when the delimiter is
                // found at position 0.
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.IF(code);
                    // into_memory.memcpy(<into.getOffset()>+<into_index>,source_memory,<source.getOffset()>,<search_index>)
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, i.source.memory);
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, i.source.offset);
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, data.into.memory);
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, data.into.offset);

                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, into_index);
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.ADD(code);
                    // The target offset plus into_index is narrowed to an int before it is used as
                    // the destination position.
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CAST(code, VMType.INT32);

                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, search_index);

                    emitMemoryCopy(code);
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT_INLINE_COMMENT(code, "Store bytes");
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.FI(code);

                // <into_index>+=<source.getLength()>;
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, into_index);
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, i.source.length);
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.ADD(code);
                // The advance uses the source length local, which may have been shortened by a
                // delimiter match or raised by the clip above.
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.STORE_LOCAL(code, into_index);

                // if(<into_index>><into.getLength()>){
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, into_index);
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, data.into.length);
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.GT(code);
                // This is true only after the clip above has fired, because a source that exactly
                // fills the target leaves into_index equal to the length.
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.IF(code);
                    // <into_index>=<into.getLength()>+1
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, data.into.length);
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INC(code);
                    // into_index is fixed at length+1 so the overflow test below sees it as past
                    // the end. In the example it becomes 11 for a 10-byte target.
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.STORE_LOCAL(code, into_index);

                    // <pointer>=<into_index>
                    if(n.getPointer() != null) {
                        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, into_index);
                        // The pointer is written as length+1, with no further +1, because
                        // into_index already holds that value.
                        Opcodes.STORE(code, n.getPointer());
                    }

                    //goto end label;
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.JUMP_TO_LABEL(code, end);

                // }//if
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.FI(code);
            }

        // After all sources fit, the pointer is written back in one-based form. For example,
        // starting at pointer 1 with sources of 3 and 4 bytes gives into_index 0→3→7, so the
        // pointer becomes 8.
        if(n.getPointer() != null) {
            // <pointer>=<into_index>+1
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, into_index);
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INC(code);
            Opcodes.STORE(code, n.getPointer());
        }

        //End label:
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.PLACE_LABEL(code, end);
        // A start position out of range copies nothing and leaves the pointer unchanged.
        // into_index is set to length+1 so the overflow test below fires.
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.ELSE(code);
            // <into_index>=<into.getLength()>+1
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, data.into.length);
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INC(code);
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.STORE_LOCAL(code, into_index);
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.FI(code);


        //ON OVERFLOW LOGIC
        if(n.getOnOverflow() != null || n.getNotOnOverflow() != null) {
            // if(<into_index><0||<into_index>>destination.getLength())
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, into_index);
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST(code, 0);
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LT(code);
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, into_index);
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, data.into.length);
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.GT(code);
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.OR(code);
            // into_index is past the target's length after a clip or an out-of-range start; a
            // negative value also counts as overflow.
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.IF(code);
                // Each branch emits its clause only if that clause exists, so a missing clause
                // leaves its branch empty.
                if(n.getOnOverflow() != null) Mapper.emit(code, n.getOnOverflow());
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.ELSE(code);
                if(n.getNotOnOverflow() != null) Mapper.emit(code, n.getNotOnOverflow());
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.FI(code);

        }
    }

    /**
     * Holds the per-statement locals shared by the emitted code: one entry per source, plus the
     * target's memory, offset and length locals.
     */
    private static class StringData {
        protected final StringDataSource[] sources;
        protected final LocalReference into;
        protected final AbstractOperand pointer;

        private StringData(final JvmCode code, final Ztring stmt) {
            this.sources = StringDataSource.getItemArray(code, stmt);
            this.into = emitStoreToLocalReference(code, stmt.getInto());
            this.pointer = stmt.getPointer();
        }

    }

    /**
     * Holds the locals for one source and its optional delimiter.
     */
    private static class StringDataSource {
        protected final LocalReference source;
        protected final LocalReference delimiter;

        /**
         * A null delimiter means the whole source is taken, without any delimiter scan.
         */
        public boolean isDelimitedBySize() {
            return this.delimiter == null;
        }

        /**
         * The source is stored before its delimiter, so the emitted stores follow the order in
         * which items appear in the statement.
         */
        private StringDataSource(final JvmCode code, final Ztring.ZtringItem item) {
            source = StringEmitter.emitStoreToLocalReference(code, item.operand);
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT_INLINE_COMMENT(code, "Source");

            if(item.delimiter != null) {
                this.delimiter = StringEmitter.emitStoreToLocalReference(code, item.delimiter);
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT_INLINE_COMMENT(code, "Delimiter");
            }
            else
                this.delimiter = null;
        }

        public static StringDataSource[] getItemArray(final JvmCode code, final Ztring str) {
            final int length = str.getSourceItemCount();
            // With no source items, this returns null instead of an empty array.
            if(length == 0) return null;

            int i = 0;
            StringDataSource[] result = new StringDataSource[length];
            // Starting from the first item, the loop follows getNextItem. It fills one entry per
            // item in chain order and relies on getSourceItemCount matching the chain's length.
            Ztring.ZtringItem item = (Ztring.ZtringItem)str.getSourceItem();

            for(;;) {
                result[i] = new StringDataSource(code, item);
                if(item.getNextItem()==null) break;
                item = (Ztring.ZtringItem)item.getNextItem();
                ++i;
            }
            return result;
        }
    }

}
