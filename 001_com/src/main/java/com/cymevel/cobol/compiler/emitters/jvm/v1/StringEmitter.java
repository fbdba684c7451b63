/*
 * Generates JVM code for a COBOL-style STRING statement, which joins source items into one target
 * field. StringData resolves each source, its optional delimiter and the target as LocalReference
 * locals, and keeps the POINTER operand. emit holds a 0-based write position in a local. For each
 * source it works out how many bytes to take: the whole length, or the bytes before the delimiter.
 * It cuts that count at the target end, copies with emitMemorycopy and advances the position. An
 * overflow jumps to a label that skips the remaining sources, and the final position then chooses
 * between the ON OVERFLOW and NOT ON OVERFLOW statements.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.LocalReference;
import com.cymevel.cobol.compiler.emitters.jvm.StmtEmitters;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.stmts.Ztring;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class StringEmitter extends AbstractStatementEmitter {

   /**
    * One STRING source item; a null delimiter marks a source that is sent whole, which the emitter
    * treats as delimited by size.
    */
   private static class StringDataSource {
        protected final LocalReference source;
        protected final LocalReference delimiter;
        
        public boolean isDelimitedBySize() {
        	return delimiter==null;
        }

        /**
         * Each getLocalReference call resolves an operand to a LocalReference whose memory, offset
         * and length locals the generated code reads; the inline comments tag the code emitted for
         * each one.
         */
        private StringDataSource(JvmCode code, Ztring.ZtringItem item) {
            source = getLocalReference(code, item.operand);
            INJECT_INLINE_COMMENT(code, "Source");

            if (item.delimiter != null) {
                delimiter = getLocalReference(code, item.delimiter);
                INJECT_INLINE_COMMENT(code, "Delimiter");
            } else {
                delimiter = null;
            }
        }

        /**
         * Follows the statement's linked list of source items in order and builds one entry per
         * item; returns null when the count is zero, and the list must not be longer than the
         * reported count because the array is sized from it.
         */
        public static StringDataSource[] getItemArray(JvmCode code, Ztring string) {
            int itemCount = string.getSourceItemCount();
            if (itemCount == 0) return null;
            StringDataSource[] items = new StringDataSource[itemCount];
            int i = 0;
            Ztring.ZtringItem item = string.getSourceItem();
            while (true) {
                items[i] = new StringDataSource(code, item);
                if (item.getNextItem() == null) return items;
                item = (Ztring.ZtringItem) item.getNextItem();
                i++;
            }
        }
    }

    /**
     * Holds the resolved sources and target; the POINTER is kept as the operand itself so it can
     * be loaded at the start and stored back with STORE.
     */
    private static class StringData {
        protected final StringDataSource[] sources;
        protected final LocalReference into;
        protected final AbstractOperand pointer;

        private StringData(JvmCode code, Ztring string) {
            sources = StringDataSource.getItemArray(code, string);
            into = getLocalReference(code, string.getInto());
            pointer = string.getPointer();
        }
    }

    public static void emit(JvmCode code, IStatement stmt) {
        Ztring string = (Ztring) stmt;
        StringData data = new StringData(code,string);

        // Initialize the 'pointer'.
        if (string.getPointer() != null) {
            // COBOL pointers count from 1, so the value is decremented before the int cast: a
            // POINTER holding 1 gives a write position of 0, the same as having no POINTER.
            LOAD(code, string.getPointer());
            DEC(code);
            CAST(code, VMType.INT32);
        } else {
            LOAD_CONST(code, 0);
        }
        Local pointer = STORE_LOCAL(code);
        INJECT_INLINE_COMMENT(code, "Loading pointer");

        // Main Counter initialization.
        LOAD_CONST(code, 0);
        Local mainCounter = STORE_LOCAL(code);
        INJECT_INLINE_COMMENT(code, "Loading search index");
        
        // Sources are processed only when 0 <= pointer < target length; any other starting value
        // goes to the ELSE branch below.
        LOAD_LOCAL(code, pointer);
        LOAD_CONST(code, 0);
        GE(code);
        LOAD_LOCAL(code, pointer);
        LOAD_LOCAL(code, data.into.length);
        LT(code);
        AND(code);
        IF(code);

        // Jump target for overflow; it is placed before the ELSE, so a jump skips the remaining
        // sources and the final pointer write-back.
        Label labelNext = DECLARE_LABEL(code);
        
        // Loop for on each SOURCE.
        final int len = data.sources.length;
        for (int i=0; i<len; i++) {
            StringDataSource oneSrc = data.sources[i];
            
            // With no delimiter the count is the whole source length.
            if ( oneSrc.isDelimitedBySize() )
            {
                LOAD_LOCAL(code, oneSrc.source.length);
                STORE_LOCAL(code, mainCounter);
            }
            else
            {
                // limit is the last index where the delimiter still fits inside the source; for
                // example, a 10-byte source with a 2-byte delimiter gives limit 8, so positions 0
                // to 8 are compared.
                LOAD_CONST(code, 0);
                STORE_LOCAL(code, mainCounter);
                LOAD_LOCAL(code, oneSrc.source.length);
                LOAD_LOCAL(code, oneSrc.delimiter.length);
                SUB(code);
                Local limit = STORE_LOCAL(code);
    
                LOAD_LOCAL(code, mainCounter);
                LOAD_LOCAL(code, limit);
                LE(code);
                // The loop ends either by BREAK, with mainCounter at the match (equal to the
                // number of bytes before the delimiter), or with mainCounter = limit + 1 after no
                // match; a delimiter longer than the source gives a negative limit, the loop never
                // runs, and 0 > limit still selects the whole source below.
                DO_WHILE(code);
                    emitCompareAlpha(code, oneSrc.source, mainCounter, oneSrc.delimiter);
                    IF(code);
                        BREAK(code);
                    FI(code);
                    LOAD_LOCAL(code, mainCounter);
                    INC(code);
                    STORE_LOCAL(code, mainCounter);
                DONE(code);

                // Delimiter not found: the whole source is transferred.
                LOAD_LOCAL(code, mainCounter);
                LOAD_LOCAL(code, limit);
                GT(code);
                IF(code);
                    LOAD_LOCAL(code, oneSrc.source.length);
                    STORE_LOCAL(code, mainCounter);
                FI(code);
                
                // The count is written into the source's length local, so the pointer advance
                // further down moves by the bytes taken rather than by the full source length.
                LOAD_LOCAL(code, mainCounter);
                STORE_LOCAL(code, oneSrc.source.length); 
            }

            // Cuts the count at the target end: with target length 10, pointer 7 and 5 bytes
            // wanted, mainCounter becomes 3 and the length local 4, so 3 bytes are copied and the
            // pointer then reaches 11, which the check below treats as overflow.
            LOAD_LOCAL(code, pointer);
            LOAD_LOCAL(code, mainCounter);
            ADD(code);
            LOAD_LOCAL(code, data.into.length);
            GT(code);
            IF(code);

                LOAD_LOCAL(code, data.into.length);
                LOAD_LOCAL(code, pointer);
                SUB(code);           
                STORE_LOCAL(code, mainCounter);

                LOAD_LOCAL(code, mainCounter);
                INC(code);
                STORE_LOCAL(code, oneSrc.source.length);

            FI(code);
            
            // A zero count, such as a delimiter found at the first byte, emits no copy.
            LOAD_LOCAL(code, mainCounter);
            LOAD_CONST(code, 0);
            GT(code);
            IF(code);
                // Transfer 'mainCounter' bytes of the source into the target, starting at 'pointer'.
                LOAD_LOCAL(code, oneSrc.source.memory);
                LOAD_LOCAL(code, oneSrc.source.offset);
                LOAD_LOCAL(code, data.into.memory);
                LOAD_LOCAL(code, data.into.offset);
                // The target position is the target offset plus the pointer, cast to int32 for the
                // copy call.
                LOAD_LOCAL(code, pointer);
                ADD(code);
                CAST(code, VMType.INT32);
                LOAD_LOCAL(code, mainCounter);
                emitMemorycopy(code);

                INJECT_INLINE_COMMENT(code, "Store bytes");
            FI(code);

            LOAD_LOCAL(code, pointer);
            LOAD_LOCAL(code, oneSrc.source.length);
            ADD(code); // pointer points to just beyond where this source was written
            STORE_LOCAL(code, pointer);

            // On overflow the pointer is set to target length + 1 and written straight to the
            // POINTER operand with no further increment, and control jumps past every later
            // source.
            LOAD_LOCAL(code, pointer);
            LOAD_LOCAL(code, data.into.length);
            GT(code); // past the end of the target: overflow
            IF(code);
                LOAD_LOCAL(code, data.into.length);
                INC(code);
                STORE_LOCAL(code, pointer);

                if (string.getPointer() != null) {
                    LOAD_LOCAL(code, pointer);
                    STORE(code, string.getPointer());
                }

                JUMP_TO_LABEL(code, labelNext);
            FI(code);
        }

        // On normal completion the 0-based pointer plus 1 is the 1-based position just after the
        // last byte written.
        if (string.getPointer() != null) {
            LOAD_LOCAL(code, pointer);
            INC(code);
            STORE(code, string.getPointer());
        }

        // This label is just here to JUMP to the code to skip any further COPY MOVE operations when out of buffer space
        PLACE_LABEL(code, labelNext);

        // The POINTER operand is left unchanged on this path.
        ELSE(code);
            // A starting pointer at or past the target end is moved beyond it so the test below
            // reports overflow.
            LOAD_LOCAL(code, pointer);
            LOAD_LOCAL(code, data.into.length);
            GE(code);
            IF(code);
                LOAD_LOCAL(code, data.into.length);
                INC(code);
                STORE_LOCAL(code, pointer);
            FI(code);
        FI(code);

        // Overflow means the final pointer is negative or greater than the target length; a
        // pointer equal to the target length after the last source means the target was filled
        // exactly, which is not overflow. This test is emitted only when at least one overflow
        // clause exists.
        if (string.getOnOverflow() != null || string.getNotOnOverflow() != null) {
            LOAD_LOCAL(code, pointer);
            LOAD_CONST(code, 0);
            LT(code);
            LOAD_LOCAL(code, pointer);
            LOAD_LOCAL(code, data.into.length);
            GT(code);
            OR(code);
            IF(code);
                if (string.getOnOverflow() != null) {
                    StmtEmitters.call(code, string.getOnOverflow());
                }
            ELSE(code);
                if (string.getNotOnOverflow() != null) {
                    StmtEmitters.call(code, string.getNotOnOverflow());
                }
            FI(code);
        }
    }

}
