/*
 * Generates JVM code for an UNSTRING statement, which splits a source field into successive target
 * fields. UnstringData resolves the source, delimiters, targets, POINTER and TALLYING before the
 * main code is emitted. emit walks the source with a 0-based sourcePointer. With no delimiters it
 * cuts pieces the size of each target; with delimiters it scans for the first match and sends the
 * bytes before it. moveDataToTarget performs each transfer and counts it for TALLYING. Every early
 * exit jumps to one label, after which the pointer and tally are written back and the overflow
 * branches run.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.LocalReference;
import com.cymevel.cobol.compiler.emitters.jvm.StmtEmitters;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.stmts.Unstring;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class UnstringEmitter extends AbstractStatementEmitter {

    /**
     * One target of the split, with an optional receiver for the matched delimiter and an optional
     * receiver for the field length.
     */
    private static class UnstringInto {
        protected final LocalReference operand;
        protected final LocalReference delimiter;        // Could be null.
        protected final AbstractOperand count;           // Could be null.

        private UnstringInto(JvmCode code, Unstring.IntoItem item) {
            operand = getLocalReference(code, item.operand);
            INJECT_INLINE_COMMENT(code, "Into");

            if (item.delimiter != null) {
                delimiter = getLocalReference(code, item.delimiter);
                INJECT_INLINE_COMMENT(code, "Delimiter");
            } else {
                delimiter = null;
            }

            if (item.count != null) {
                count = item.count;
                INJECT_INLINE_COMMENT(code, "Count");
            } else {
                count = null;
            }
        }

        /**
         * Builds one entry per target by following the linked list from getIntoItem; returns null
         * when there are no targets, and the list must not exceed the reported count since the
         * array is sized from it.
         */
        public static UnstringInto[] getItemArray(JvmCode code, Unstring unstring) {
            int itemCount = unstring.getIntoItemCount();
            if (itemCount == 0) return null;        // Protect.
            UnstringInto[] items = new UnstringInto[itemCount];
            int i = 0;
            Unstring.IntoItem item = unstring.getIntoItem();
            while (true) {
                items[i] = new UnstringInto(code, item);
                if (item.getNextItem() == null) return items;
                item = (Unstring.IntoItem) item.getNextItem();
                i++;
            }
        }
    }

    /**
     * One delimiter to search for; isAll makes the scan also skip any immediately repeated copies
     * of it after a match.
     */
    private static class UnstringDelimiter {
        protected final LocalReference delimiter;
        protected final boolean isAll;

        private UnstringDelimiter(JvmCode code, Unstring.DelimiterItem item) {
            delimiter = getLocalReference(code, item.delimiter);
            INJECT_INLINE_COMMENT(code, "Delimiter");
            isAll = item.isAll;
        }

        /**
         * Same list walk as for the targets, over the delimiter items; returns null when there are
         * none, which switches emit to fixed-size splitting.
         */
        public static UnstringDelimiter[] getItemArray(JvmCode code, Unstring unstring) {
            int delimiters = unstring.getDelimiterItemCount();
            if (delimiters == 0) return null;       // Protect.
            UnstringDelimiter[] items = new UnstringDelimiter[delimiters];
            int i = 0;
            Unstring.DelimiterItem item = unstring.getDelimiterItem();
            while (true) {
                items[i] = new UnstringDelimiter(code, item);
                if (item.getNextItem() == null) return items;
                item = (Unstring.DelimiterItem) item.getNextItem();
                i++;
            }
        }
    }

    private static class UnstringData {
        protected final LocalReference source;
        protected final UnstringDelimiter[] delimiters;
        protected final UnstringInto[] intos;
        protected final AbstractOperand pointer;
        protected final AbstractOperand tallying;
        /* The value of the tallying operand is kept in a local and incremented during the unstring;
         *  at the end it is copied back into the tallying operand (which could also be one of the intos).
         */
        protected final Local internalTallying;

        private UnstringData(JvmCode code, Unstring unstring) {
            source = getLocalReference(code, unstring.getSource());
            delimiters = UnstringDelimiter.getItemArray(code, unstring);
            intos = UnstringInto.getItemArray(code, unstring);
            if (unstring.getPointer() != null) pointer = unstring.getPointer();
            else pointer = null;
            // The tallying operand is read once here, before any field moves, so the count
            // continues from its starting value.
            if (unstring.getTallying() != null)
            {
            	tallying = unstring.getTallying();
            	LOAD(code, tallying);
            	internalTallying = STORE_LOCAL(code);
            	
            }
            else
            {
            	tallying = null;
            	internalTallying = null;
            }
        }
    }

    public static void emit(JvmCode code, IStatement stmt) {
        Unstring unstring = (Unstring) stmt;
        UnstringData data = new UnstringData(code, unstring);

        INJECT_COMMENT(code, "Main loop");

        // sourcePointer is the 0-based scan position in the source and starts at the first byte
        // unless a POINTER overrides it.
        LOAD_CONST(code, 0);
        Local sourcePointer = STORE_LOCAL(code);

        Local overflow = null;
        // The overflow flag exists only when an ON OVERFLOW or NOT ON OVERFLOW clause will test
        // it.
        if (unstring.getOnOverflow() != null || unstring.getNotOnOverflow() != null) {
            LOAD_CONST(code, false);
            overflow = STORE_LOCAL(code);
        }

        // Despite its name, this label marks the exit after all targets, and every early jump
        // lands there.
        Label labelMainLoop = DECLARE_LABEL(code);

        // For example, a POINTER of 1 gives sourcePointer 0; values below 1 or beyond the source
        // length are out of range.
        if (data.pointer != null) {
            LOAD(code, data.pointer);
            CAST(code, VMType.INT32);
            DEC(code);                  // Based at 0, not 1.
            STORE_LOCAL(code, sourcePointer);

            LOAD_LOCAL(code, sourcePointer);
            LOAD_CONST(code, 0);
            LT(code);
            LOAD_LOCAL(code, sourcePointer);
            LOAD_LOCAL(code, data.source.length);
            GE(code);
            OR(code);
            // An out-of-range pointer sets overflow and jumps straight to the exit, so no target
            // is changed.
            IF(code);
                // Pointer out of ranges.
                if (overflow != null) {
                    LOAD_CONST(code, true);
                    STORE_LOCAL(code, overflow);
                }
                JUMP_TO_LABEL(code, labelMainLoop);
            FI(code);
        }

        // -1 marks that no delimiter has been found yet for the current field.
        LOAD_CONST(code, -1);
        Local sourceLength = STORE_LOCAL(code);

        Local mainIndex = null;
        // mainIndex marks where the current field starts in the source; it is needed only in
        // delimited mode.
        if (data.delimiters != null) {
            LOAD_LOCAL(code, sourcePointer);
            mainIndex = STORE_LOCAL(code);
            INJECT_INLINE_COMMENT(code, "mainIndex = mainCounter;");
        }

        int len = data.intos.length;
        for (int i = 0; i < len; i++) {
            UnstringInto into = data.intos[i];

            if (data.delimiters == null) {
                // We do not have a delimiter, we shall use a delimiter size.
                LOAD_LOCAL(code, sourcePointer);
                LOAD_LOCAL(code, into.operand.length);
                ADD(code);
                LOAD_LOCAL(code, data.source.length);
                GT(code);
                IF(code);
                    LOAD_LOCAL(code, data.source.length);
                    LOAD_LOCAL(code, sourcePointer);
                    SUB(code);
                    STORE_LOCAL(code, sourceLength);

                    // Nothing is moved when the pointer sits exactly at the source end.
                    LOAD_LOCAL(code, sourceLength);
                    LOAD_CONST(code, 0);
                    GT(code);
                    IF(code);
                    	moveDataToTarget(code, data, sourcePointer, sourceLength, into);
                    FI(code);

                    JUMP_TO_LABEL(code, labelMainLoop);
                FI(code);

                // Passes the target length as the size, the bytes this target takes.
                LOAD_LOCAL(code, into.operand.length);
                STORE_LOCAL(code, sourceLength);
                moveDataToTarget(code, data, sourcePointer, sourceLength, into);

                // Advances past the bytes just taken, so the next target starts right after them.
                LOAD_LOCAL(code, sourcePointer);
                LOAD_LOCAL(code, into.operand.length);
                ADD(code);
                STORE_LOCAL(code, sourcePointer);

                continue;
            }

            // For later targets, an exhausted source ends the statement and leaves the remaining
            // targets untouched; otherwise the field start and the not-found marker are reset.
            if (i > 0) {
                // Verify if sourcePointer is inside the range.
                LOAD_LOCAL(code, sourcePointer);
                LOAD_LOCAL(code, data.source.length);
                GE(code);
                IF(code);
                    // Pointer out of ranges.
                    JUMP_TO_LABEL(code, labelMainLoop);
                FI(code);

                LOAD_CONST(code, -1);
                STORE_LOCAL(code, sourceLength);

                LOAD_LOCAL(code, sourcePointer);
                STORE_LOCAL(code, mainIndex);
                INJECT_INLINE_COMMENT(code, "mainIndex = mainCounter;");
            }

            // I need to find the first delimiter in part.
            LOAD_LOCAL(code, sourcePointer);
            // Scans byte by byte from the field start until a delimiter matches or the source
            // ends.
            LOAD_LOCAL(code, data.source.length);
            LT(code);
            DO_WHILE(code);
                // This Java loop unrolls the delimiters into the generated code in declared order,
                // so the first listed delimiter that matches at a position wins.
                for (UnstringDelimiter delimiter: data.delimiters) {
                    emitCompareAlpha(code, data.source, sourcePointer, delimiter.delimiter);
                    IF(code);
                        if (into.delimiter != null) {
                            LOAD_ADDR(code, delimiter.delimiter.operand);
                            STORE(code, into.delimiter.operand);
                            INJECT_INLINE_COMMENT(code, "Store the delimiter");
                        }

                        // The field length is the distance from the field start to the match; for
                        // example, source "AB,CD" with delimiter "," matches at 2, which gives
                        // length 2 and moves the pointer to 3.
                        LOAD_LOCAL(code, sourcePointer);
                        LOAD_LOCAL(code, mainIndex);
                        SUB(code);
                        STORE_LOCAL(code, sourceLength);

                        LOAD_LOCAL(code, delimiter.delimiter.length);
                        LOAD_LOCAL(code, sourcePointer);
                        ADD(code);
                        STORE_LOCAL(code, sourcePointer);

                        // Consecutive repeats are consumed too, so "A,,,B" with an ALL ","
                        // delimiter leaves the pointer at the B instead of producing empty fields.
                        if (delimiter.isAll) {
                            LOAD_LOCAL(code, sourcePointer);
                            LOAD_LOCAL(code, data.source.length);
                            LT(code);
                            emitCompareAlpha(code, data.source, sourcePointer, delimiter.delimiter);
                            AND(code);
                            DO_WHILE(code);
                                LOAD_LOCAL(code, delimiter.delimiter.length);
                                LOAD_LOCAL(code, sourcePointer);
                                ADD(code);
                                STORE_LOCAL(code, sourcePointer);
                            DONE(code);
                        }

                        // BREAK leaves the generated scan loop and skips the increment below.
                        BREAK(code);
                    FI(code);
                }

                LOAD_LOCAL(code, sourcePointer);
                INC(code);
                STORE_LOCAL(code, sourcePointer);
            DONE(code);

            // The scan reached the source end without a match, so the field is the rest of the
            // source; in the example above, the second target gets "CD" with length 2.
            LOAD_LOCAL(code, sourceLength);
            LOAD_CONST(code, 0);
            LT(code);
            IF(code);
                INJECT_INLINE_COMMENT(code, "Delimiter not found");
                LOAD_LOCAL(code, data.source.length);
                LOAD_LOCAL(code, mainIndex);
                SUB(code);
                STORE_LOCAL(code, sourceLength);
            FI(code);

            // Store the count, if requested.
            if (into.count != null) {
                // The count receives the field length, which excludes the delimiter.
                LOAD_LOCAL(code, sourceLength);
                STORE(code, into.count);
                INJECT_INLINE_COMMENT(code, "Update COBOL COUNT");
            }

            // The transfer starts at mainIndex, the field start, because sourcePointer has already
            // moved past the delimiter.
            moveDataToTarget(code, data, mainIndex, sourceLength, into);
        }

        // Reaching this point means every target was processed without an early exit; any source
        // characters still unexamined are flagged as overflow.
        if (overflow != null) {
            LOAD_LOCAL(code, sourcePointer);
            LOAD_LOCAL(code, data.source.length);
            LT(code);
            IF(code);
                LOAD_CONST(code, true);
                STORE_LOCAL(code, overflow);
            FI(code);
        }

        // Reached both by falling through and by every early jump.
        PLACE_LABEL(code, labelMainLoop);

        if (data.pointer != null) {
            // Writes the scan position back to POINTER in 1-based form.
            LOAD_LOCAL(code, sourcePointer);
            INC(code);
            STORE(code, data.pointer);
        }

        if (data.internalTallying != null) {
            // The tally, which now includes one per moved field, goes back to the TALLYING operand
            // only here, after all targets; a target that is also the tallying item is therefore
            // overwritten by it.
            LOAD_LOCAL(code, data.internalTallying);
            STORE(code, data.tallying);
        }

        if (overflow != null) {
            // The flag was set either by an out-of-range starting pointer or by source bytes left
            // unexamined after the last target.
            LOAD_LOCAL(code, overflow);
            IF(code);
                if (unstring.getOnOverflow() != null) {
                    StmtEmitters.call(code, unstring.getOnOverflow());
                }
            ELSE(code);
                if (unstring.getNotOnOverflow() != null) {
                    StmtEmitters.call(code, unstring.getNotOnOverflow());
                }
            FI(code);
        }
    }
    
    /**
     * Pushes the source memory, the start position sourcePointer + offset and the length;
     * INJECT_ADDRESS turns them into the value that STORE then writes to the target operand. When
     * TALLYING is present, each call also adds one to the internal tally.
     */
    private static void moveDataToTarget(JvmCode code, UnstringData data, Local sourcePointer, Local sourceLength, UnstringInto into) {
        LOAD_LOCAL(code, data.source.memory);
        LOAD_LOCAL(code, sourcePointer);
        LOAD_LOCAL(code, data.source.offset);
        ADD(code);
        LOAD_LOCAL(code, sourceLength);
        INJECT_ADDRESS(code);
        STORE(code, into.operand.operand);
        if (data.internalTallying != null)                 	
        {
            // Increment the tallying.
        	LOAD_LOCAL(code, data.internalTallying);
            INC(code);
            STORE_LOCAL(code, data.internalTallying);
        }
    }

}
