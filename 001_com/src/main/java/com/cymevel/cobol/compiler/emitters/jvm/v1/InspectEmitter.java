package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.LocalReference;
import com.cymevel.cobol.compiler.stmts.Inspect;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Emitter implementation for INSPECT.
 *
 * TALLYING, REPLACING and CONVERTING logic are almost identical.
 * Common logic was factored out into the following routines:
 *
 * emitFindIndexes                                  // initialize before/after indexes
 * emitFindAfterIndex, emitFindBeforeIndex          // initialize before/after indexes
 *  emitFindBeforeOrAfterIndex                      // initialize before/after indexes
 * emitTallyingReplacingLogic                       // actual tallying/replacing logic
 * emitTallyingCounter                              // tallying logic for one ED
 * emitReplaceBytes                                 // replacing logic for one ED
 * emitConvertingLogic                              // actual converting logic
 *
 */
public class InspectEmitter extends AbstractStatementEmitter {
    private enum InspectItemClauseKind {
        Characters, All, Leading, Trailing, First
    }

    /**
     * Source operand, index bounds and items of an INSPECT statement.
     */
    private static class InspectData {
        /**
         * Source operand on which INSPECT verb is actually run.
         */
        protected final LocalReference source;

        /**
         * Min index computed taking into account after delimiters.
         */
        protected final Local minAfter;

        /**
         * Max index computed taking into account before delimiters.
         */
        protected final Local maxBefore;

        /**
         * TallyingItems array.
         */
        protected final TallyingItem[] tallyingItems;

        /**
         * ReplacingItems array.
         */
        protected final ReplacingItem[] replacingItems;

        /**
         * ConvertingItem (just one is allowed).
         */
        protected final ConvertingItem convertingItem;

        /**
         * The locals are emitted once up front with placeholder zeros so that the locals exist
         * before any loop; emitFindIndexes later stores the real bounds into them, once per
         * TALLYING, REPLACING or CONVERTING phase.
         */
        protected InspectData(JvmCode code, Inspect stmt) {
            INJECT_COMMENT(code, "Creating a new instance of InspectData");

            source = getLocalReference(code, stmt.getSource());
            LOAD_CONST(code, 0); // initialized later to the least index
            minAfter = STORE_LOCAL(code);
            INJECT_INLINE_COMMENT(code, "minAfter");
            LOAD_CONST(code, 0); // initialized later to the greatest index
            maxBefore = STORE_LOCAL(code);
            INJECT_INLINE_COMMENT(code, "maxBefore");

            tallyingItems = TallyingItem.getItemArray(code, stmt);
            replacingItems = ReplacingItem.getItemArray(code, stmt);
            convertingItem = ConvertingItem.getItem(code, stmt);
        }

        /**
         * Counts clauses across all items; the result sizes the per-clause local arrays, so clause
         * order here must match the walk order used in emitTallyingReplacingLogic.
         */
        protected int countClauses(InspectItem[] items) {
            int result = 0;
            for (InspectItem item : items)
                for (InspectItemClause clause = item.clause;
                        clause != null; clause = clause.nextClause)
                    result++;
            return result;
        }

        protected InspectItemClause findFirstClause(InspectItemClauseKind kind, InspectItem[] items) {
            for (InspectItem item : items)
                for (InspectItemClause clause = item.clause;
                        clause != null; clause = clause.nextClause)
                    if (clause.kind == kind)
                        return clause;
            return null;
        }
    }

    private static class InspectItemClause {
        protected final InspectItemClauseKind kind;

        protected final LocalReference before;
        protected final LocalReference after;
        protected final LocalReference operand;
        protected final LocalReference by;

        /**
         * Index of the before delimiter in the source.
         */
        protected final Local internalBeforeIndex;

        /**
         * Index just past the after delimiter in the source.
         */
        protected final Local internalAfterIndex;

        protected final InspectItemClause nextClause;

        /**
         * Delimiter index locals are allocated only when the delimiter exists; code that reads
         * internalBeforeIndex or internalAfterIndex must first check before or after for null.
         */
        protected InspectItemClause(JvmCode code, Inspect.InspectItemClause clause) {
            if (clause.getKind() != null) {
                switch (clause.getKind()) {
                    case Characters:
                        this.kind = InspectItemClauseKind.Characters;
                        break;

                    case All:
                        this.kind = InspectItemClauseKind.All;
                        break;

                    case Leading:
                        this.kind = InspectItemClauseKind.Leading;
                        break;

                    case Trailing:
                        this.kind = InspectItemClauseKind.Trailing;
                        break;

                    case First:
                        this.kind = InspectItemClauseKind.First;
                        break;

                    default:
                        this.kind = null;
                        break;
                }
            } else
                this.kind = null;
            operand = clause.getOperand() != null ? getLocalReference(code, clause.getOperand()) : null;
            by = clause.getBy() != null ? getLocalReference(code, clause.getBy()) : null;

            if (clause.getBeforeDelimiter() != null) {
                LOAD_CONST(code, 0);
                internalBeforeIndex = STORE_LOCAL(code);
                before = getLocalReference(code, clause.getBeforeDelimiter());
            } else {
                internalBeforeIndex = null;
                before = null;
            }

            if (clause.getAfterDelimiter() != null) {
                LOAD_CONST(code, 0);
                internalAfterIndex = STORE_LOCAL(code);
                after = getLocalReference(code, clause.getAfterDelimiter());
            } else {
                internalAfterIndex = null;
                after = null;
            }

            // Chained clauses are built recursively in source order, so the first clause of an
            // item is tested first in the generated if/else-if chain.
            if (clause.getNextClause() != null)
                nextClause = new InspectItemClause(code, clause.getNextClause());
            else
                nextClause = null;
        }
    }

    private abstract static class InspectItem {
        protected InspectItemClause clause = null;

        protected void addClause(JvmCode code, Inspect.InspectItemClause clause) {
            if (clause != null)
                this.clause = new InspectItemClause(code, clause);
        }
    }

    private static class ReplacingItem extends InspectItem {
        protected ReplacingItem(JvmCode code, Inspect.ReplacingItem item) {
            super();
            if (item != null)
                addClause(code, item.getClause());
        }

        /**
         * Returns null rather than an empty array when there are no items; emit relies on that
         * null to skip the REPLACING phase.
         */
        protected static ReplacingItem[] getItemArray(JvmCode code, Inspect stmt) {
            int count = stmt.getReplacingItemCount();
            if (count == 0)
                return null;
            ReplacingItem[] result = new ReplacingItem[count];
            int i = 0;
            Inspect.ReplacingItem item = stmt.getReplacingItem();
            while (true) {
                result[i] = new ReplacingItem(code, item);
                if (item.getNextItem() == null)
                    break;
                item = (Inspect.ReplacingItem) item.getNextItem();
                i++;
            }
            return result;
        }
    }

    private static class TallyingItem extends InspectItem {
        /**
         * Internal tallying operand.
         * Initialized to null if the item is null.
         */
        protected final Local internalTally;

        /**
         * Operand used to store return value for TALLYING.
         * Initialized to null if the item is null.
         */
        protected final AbstractOperand tally;

        protected TallyingItem(JvmCode code, Inspect.TallyingItem item) {
            super();
            if (item != null) {
                // internalTally is allocated as a zeroed local, but the main loop counts into its
                // own per-clause locals instead.
                LOAD_CONST(code, 0);
                internalTally = STORE_LOCAL(code);
                tally = item.getTally();
                addClause(code, item.getClause());
            } else {
                internalTally = null;
                tally = null;
            }
        }

        /**
         * Returns null when there are no items, which emit uses to skip the TALLYING phase; the
         * walk assumes the linked item count equals getTallyingItemCount.
         */
        protected static TallyingItem[] getItemArray(JvmCode code, Inspect stmt) {
            int count = stmt.getTallyingItemCount();
            if (count == 0)
                return null;
            TallyingItem[] result = new TallyingItem[count];
            int i = 0;
            Inspect.TallyingItem item = stmt.getTallyingItem();
            while (true) {
                result[i] = new TallyingItem(code, item);
                if (item.getNextItem() == null)
                    break;
                item = (Inspect.TallyingItem) item.getNextItem();
                i++;
            }
            return result;
        }
    }

    private static class ConvertingItem extends InspectItem {
        protected final LocalReference from;
        protected final LocalReference to;

        protected ConvertingItem(JvmCode code, Inspect.ConvertingItem item) {
            super();
            if (item != null) {
                from = getLocalReference(code, item.getFrom());
                INJECT_INLINE_COMMENT(code, "Converting from");
                to = getLocalReference(code, item.getTo());
                INJECT_INLINE_COMMENT(code, "Converting to");
                addClause(code, item.getClause());
            } else {
                to = null;
                from = null;
            }
        }

        protected static ConvertingItem getItem(JvmCode code, Inspect stmt) {
            if (stmt.getConvertingItem() == null)
                return null;
            return new ConvertingItem(code, stmt.getConvertingItem());
        }
    }

    /**
     * Entry point.
     *
     * @param code      The JvmCode object where generated code is placed.
     * @param statement The IStatement object associated to the verb.
     */
    public static void emit(JvmCode code, IStatement statement) {
        Inspect stmt = (Inspect) statement;

        InspectData inspectData = new InspectData(code, stmt);

        // TALLYING runs before REPLACING, so counts reflect the source before any bytes are
        // replaced; each phase recomputes the shared bounds for its own items.
        if (inspectData.tallyingItems != null) {
            emitFindIndexes(code, inspectData, inspectData.tallyingItems);
            emitTallyingReplacingLogic(code, inspectData, inspectData.tallyingItems);
        }
        if (inspectData.replacingItems != null) {
            emitFindIndexes(code, inspectData, inspectData.replacingItems);
            emitTallyingReplacingLogic(code, inspectData, inspectData.replacingItems);
        }
        if (inspectData.convertingItem != null) {
            emitFindIndexes(code, inspectData, new ConvertingItem[] {inspectData.convertingItem});
            emitConvertingLogic(code, inspectData);
        }
    }

    /**
     * Compute minAfter, maxBefore fields for given items.
     *
     * @param code          The JvmCode object where generated code is placed.
     * @param inspectData   InspectData object associated to the verb.
     * @param items         Items to compute min/max indexes for.
     */
    private static void emitFindIndexes(JvmCode code, InspectData inspectData, InspectItem[] items) {
        INJECT_COMMENT(code, "Computing indexes");
        // minAfter starts at Integer.MAX_VALUE and maxBefore at Integer.MIN_VALUE so the first
        // clause always replaces them; each clause then widens the range, taking the smallest
        // after index and the largest before index over all clauses.
        LOAD_CONST(code, Integer.MAX_VALUE);
        STORE_LOCAL(code, inspectData.minAfter);
        LOAD_CONST(code, Integer.MIN_VALUE);
        STORE_LOCAL(code, inspectData.maxBefore);

        for (InspectItem item : items) {
            InspectItemClause clause = item.clause;
            while (clause != null) {
                if (clause.after != null)
                    emitFindAfterIndex(code, inspectData, clause.after, clause.internalAfterIndex);
                else {
                    // A clause with no AFTER delimiter may match from the first byte, so the
                    // shared lower bound drops to 0 regardless of the other clauses.
                    LOAD_CONST(code, 0);
                    STORE_LOCAL(code, inspectData.minAfter);
                }

                // The before search starts at this clause's after index, so a BEFORE delimiter is
                // only found past the AFTER delimiter; the after search above must be emitted
                // first or the start position is still zero.
                if (clause.before != null)
                    emitFindBeforeIndex(code, inspectData, clause.before, clause.internalBeforeIndex, clause.internalAfterIndex);
                else {
                    // A clause with no BEFORE delimiter may match up to the end, so the shared
                    // upper bound becomes the full source length.
                    LOAD_LOCAL(code, inspectData.source.length);
                    STORE_LOCAL(code, inspectData.maxBefore);
                }
                clause = clause.nextClause;
            }
        }
    }

    /**
     * Given an after delimiter, search for the first index in the source.
     * After searched sequence we always have the first possible start of another sequence, i.e. a char of 'any'.
     *
     * @param code          The JvmCode object where generated code is placed.
     * @param inspectData   InspectData object associated to the verb.
     * @param afterLiteral  String literal used for delimiting, or any/all
     * @param target        Output local, where to store discovered index.
     */
    private static void emitFindAfterIndex(JvmCode code, InspectData inspectData,
                                           LocalReference afterLiteral, Local target) {
        emitFindBeforeOrAfterIndex(code, inspectData, afterLiteral, target, null, true);
    }

    /**
     * Given a before delimiter, search for the first index in the source.
     *
     * @param code          The JvmCode object where generated code is placed.
     * @param inspectData   InspectData object associated to the verb.
     * @param afterLiteral  String literal used for delimiting, or any/all
     * @param target        Output local, where to store discovered index.
     * @param startPosition Start position for search, i.e. afterIndex.
     */
    private static void emitFindBeforeIndex(JvmCode code, InspectData inspectData,
                                            LocalReference afterLiteral, Local target, Local startPosition) {
        emitFindBeforeOrAfterIndex(code, inspectData, afterLiteral, target, startPosition, false);
    }

    /**
     * Given a before/after delimiter, search for the first index in the source.
     * After searched sequence we always have the first possible start of another sequence,
     * i.e. a char of 'any'. This is the reason why for before delimiters we search forward.
     *
     * @param code          The JvmCode object where generated code is placed.
     * @param inspectData   InspectData object associated to the verb.
     * @param afterLiteral  String literal used for delimiting, or any/all
     * @param target        Output local, where to store discovered index.
     * @param startPosition Start position for search, i.e. afterIndex
     * @param getAfter      true=after delimiter (compute minAfter),
     *                      false=before delimiter (compute maxBefore)
     */
    private static void emitFindBeforeOrAfterIndex(JvmCode code, InspectData inspectData,
                                            LocalReference afterLiteral, Local target, Local startPosition, boolean getAfter) {
        // index = 0 or startPosition
        if (startPosition != null)
            LOAD_LOCAL(code, startPosition);
        else
            LOAD_CONST(code, 0);
        STORE_LOCAL(code, target);

        // Determine the highest possible starting point for a suffix
        LOAD_LOCAL(code, inspectData.source.length);
        // Last start at which the delimiter still fits: for a source of 10 bytes and a 3-byte
        // delimiter, stopIndex is 7. If the delimiter is longer than the source, stopIndex is
        // negative and the loop never runs.
        LOAD_LOCAL(code, afterLiteral.length);
        SUB(code);
        Local stopIndex = STORE_LOCAL(code);
        LOAD_CONST(code, 0);
        Local found = STORE_LOCAL(code);

        LOAD_LOCAL(code, target);
        LOAD_LOCAL(code, stopIndex);
        LE(code);
        DO_WHILE(code);
        // if (source.substring(index, index + after.length).equals(afterLiteral)) {
        emitCompareAlpha(code, inspectData.source, target, afterLiteral);
        // On a match the loop breaks with target at the delimiter start; with no match found stays
        // 0 and target is set to the source length, which stands as the not-found position.
        IF(code);
        // For after delimiter, move to the delimiter's last character
        if (getAfter) {
            // target = target + afterLiteral.length - 1;
            LOAD_LOCAL(code, target);
            LOAD_LOCAL(code, afterLiteral.length);
            ADD(code);
            DEC(code);
            STORE_LOCAL(code, target);
        }
        LOAD_CONST(code, 1);
        STORE_LOCAL(code, found);
        BREAK(code);
        FI(code);
        // target++;
        LOAD_LOCAL(code, target);
        INC(code);
        STORE_LOCAL(code, target);
        DONE(code);

        // For after delimiter, move forward past it
        if (getAfter) {
            // target++;
            LOAD_LOCAL(code, target);
            INC(code);
            STORE_LOCAL(code, target);
        }

        // if (!found) target = source.length;
        LOAD_LOCAL(code, found);
        LOAD_CONST(code, 0);
        EQ(code);
        IF(code);
        LOAD_LOCAL(code, inspectData.source.length);
        STORE_LOCAL(code, target);
        FI(code);

        // if (target < minAfter) minAfter = target; or if (target > maxBefore) maxBefore = target;
        LOAD_LOCAL(code, target);
        Local compareTo;
        if (getAfter) {
            LOAD_LOCAL(code, compareTo = inspectData.minAfter);
            LT(code);
        } else {
            LOAD_LOCAL(code, compareTo = inspectData.maxBefore);
            GT(code);
        }
        IF(code);
        LOAD_LOCAL(code, target);
        STORE_LOCAL(code, compareTo);
        FI(code);
    }

    /**
     * Actual logic for TALLYING/REPLACING.
     *
     * @param code          The JvmCode object where generated code is placed.
     * @param inspectData   InspectData object associated to the verb.
     * @param items         Items.
     */
    private static void emitTallyingReplacingLogic(JvmCode code, InspectData inspectData, InspectItem[] items) {
        INJECT_COMMENT(code, "Actual tallying/replacing logic");

        // Immediate handling for one clause
        int clauseCount = inspectData.countClauses(items);
        // A lone clause gets a shortcut: CHARACTERS while tallying needs no scan at all, and
        // TRAILING walks backward from the end. REPLACING CHARACTERS falls through to the general
        // loop.
        if (clauseCount == 1) {
            InspectItem item = items[0];
            InspectItemClause clause = item.clause;
            switch (clause.kind) {
                /*
                 * INSPECT srcText TALLYING tallyNum FOR CHARACTERS ...
                 *
                 * This clause instructs us to count how many positions between
                 * before and after indexes exist.
                 */
                case Characters:
                    if (items instanceof TallyingItem[]) {
                        emitIsolatedTallyingForCharacters(code, inspectData, (TallyingItem)item, clause);
                        return;
                    }
                    break;

                /*
                 * INSPECT srcText TALLYING/REPLACING ... TRAILING what ...
                 *
                 * Trailing occurrences are handled by walking backwards from the end.
                 */
                case Trailing:
                    emitIsolatedInspectTrailing(code, inspectData, item, clause);
                    return;
            }
        }

        Local[] tallyLocals = new Local[clauseCount];
        Local[] kindLocals = new Local[clauseCount];
        int[] edSizes = new int[clauseCount];

        /* prerequisite code for all clause types */
        int current = 0;
        for (InspectItem item : items) {
            InspectItemClause clause = item.clause;
            while (clause != null) {
                // One zeroed counter per TALLYING clause; REPLACING clauses leave their slot null.
                if (item instanceof TallyingItem) {
                    LOAD_CONST(code, 0);
                    tallyLocals[current] = STORE_LOCAL(code); //internalTally
                }

                // LEADING and FIRST each need a counter: LEADING holds the next index it may match,
                // starting at its after index, FIRST the bytes matched and matches only while 0.
                // TRAILING holds the start of its trailing run within its bounds.
                switch (clause.kind) {
                    case Leading:
                    case First:
                        if (clause.kind == InspectItemClauseKind.Leading && clause.after != null)
                            LOAD_LOCAL(code, clause.internalAfterIndex);
                        else
                            LOAD_CONST(code, 0);
                        kindLocals[current] = STORE_LOCAL(code);
                        break;
                    case Trailing:
                        if (clause.before != null)
                            LOAD_LOCAL(code, clause.internalBeforeIndex);
                        else
                            LOAD_LOCAL(code, inspectData.source.length);
                        kindLocals[current] = STORE_LOCAL(code);
                        LOAD_LOCAL(code, kindLocals[current]);
                        LOAD_LOCAL(code, clause.operand.length);
                        SUB(code);
                        Local candidate = STORE_LOCAL(code);
                        LOAD_LOCAL(code, candidate);
                        if (clause.after != null)
                            LOAD_LOCAL(code, clause.internalAfterIndex);
                        else
                            LOAD_CONST(code, 0);
                        GE(code);
                        DO_WHILE(code);
                        emitCompareAlpha(code, inspectData.source, candidate, clause.operand);
                        IF(code);
                        LOAD_LOCAL(code, candidate);
                        STORE_LOCAL(code, kindLocals[current]);
                        LOAD_LOCAL(code, candidate);
                        LOAD_LOCAL(code, clause.operand.length);
                        SUB(code);
                        STORE_LOCAL(code, candidate);
                        ELSE(code);
                        BREAK(code);
                        FI(code);
                        DONE(code);
                        break;
                }

                if (clause.operand != null) {
                    edSizes[current] = clause.operand.operand.getStaticSize();
                } else {
                    edSizes[current] = 1;
                }

                if (item instanceof ReplacingItem) {
                    // When either size is only known at run time, a runtime check throws if the
                    // matched operand and its BY value differ in length; CHARACTERS counts as
                    // length 1.
                    if (((clause.operand != null && clause.operand.operand.getStaticSize() == 0) || clause.by.operand.getStaticSize() == 0)) {
                        if (clause.operand != null)
                            LOAD_LOCAL(code, clause.operand.length);
                        else
                            LOAD_CONST(code, 1);
                        LOAD_LOCAL(code, clause.by.length);
                        NE(code);
                        IF(code);
                        emitThrow(code, "Inspect replacing size mismatch");
                        FI(code);
                    }
                }
                current++;
                clause = clause.nextClause;
            }
        }

        // index = minAfter;
        LOAD_LOCAL(code, inspectData.minAfter);
        Local index = STORE_LOCAL(code);
        LOAD_LOCAL(code, index);
        LOAD_LOCAL(code, inspectData.maxBefore);
        LT(code);
        DO_WHILE(code);
        int edIndex = 0;
        int ifCounter = 0;
        boolean incrementIndex = true;
        for (InspectItem item : items) {
            InspectItemClause clause = item.clause;
            while (clause != null) {
                // Run only if between after and before.
                if (clauseCount > 1) {
                    if (clause.after != null) {
                        LOAD_LOCAL(code, index);
                        LOAD_LOCAL(code, clause.internalAfterIndex);
                        GE(code);
                    }
                    if (clause.before != null) {
                        LOAD_LOCAL(code, index);
                        LOAD_LOCAL(code, clause.internalBeforeIndex);
                        LT(code);
                        if (clause.after != null)
                            AND(code);
                    }
                }
                if (clause.kind == InspectItemClauseKind.Characters)
                    LOAD_CONST(code, true);
                else
                // test for each kind
                switch (clause.kind) {
                    case All:
                        emitCompareAlpha(code, inspectData.source, index, clause.operand);
                        break;
                    case Leading:
                        // LEADING holds only while every byte from minAfter on has matched;
                        // comparing the counter to index stops it at the first gap. The counter
                        // starts at the clause's after index, or at 0 without one.
                        LOAD_LOCAL(code, kindLocals[edIndex]);
                        LOAD_LOCAL(code, index);
                        EQ(code);
                        emitCompareAlpha(code, inspectData.source, index, clause.operand);
                        AND(code);
                        break;
                    case First:
                        LOAD_LOCAL(code, kindLocals[edIndex]);
                        LOAD_CONST(code, 0);
                        EQ(code);
                        emitCompareAlpha(code, inspectData.source, index, clause.operand);
                        AND(code);
                        break;
                    case Trailing:
                        LOAD_LOCAL(code, index);
                        LOAD_LOCAL(code, kindLocals[edIndex]);
                        GE(code);
                        emitCompareAlpha(code, inspectData.source, index, clause.operand);
                        AND(code);
                        break;
                    default:
                        LOAD_CONST(code, true);
                        break;
                }
                if (clauseCount > 1) {
                    if (clause.before != null || clause.after != null)
                        AND(code);
                }

                // All clauses form one if/else-if chain, so at a given index only the first
                // matching clause acts, and the index then skips the whole matched operand.
                if (ifCounter != 0)
                    ELIF(code);
                else {
                    IF(code);
                    ifCounter = 1;
                }

                // perform actions
                // internalTallying[edIndex]++
                // srcText[index]:srcText[index + edSize] = clause.By
                emitTallyReplaceConditionMatched(code, inspectData, tallyLocals[edIndex], index, item, clause);

                /*
                 * index += edSize;
                 */
                LOAD_LOCAL(code, index);
                if (clause.operand != null)
                    LOAD_LOCAL(code, clause.operand.length);
                else
                    LOAD_CONST(code, 1);
                ADD(code);
                STORE_LOCAL(code, index);
                INJECT_INLINE_COMMENT(code, "Increment main counter");

                /* increment ED counter, break if necessary (LEADING/FIRST) */
                switch (clause.kind) {
                    case Leading:
                    case First:
                        /*
                         * edY += edSize;
                         */
                        LOAD_LOCAL(code, kindLocals[edIndex]);
                        if (clause.operand != null)
                            LOAD_LOCAL(code, clause.operand.length);
                        else
                            LOAD_CONST(code, 1);
                        ADD(code);
                        STORE_LOCAL(code, kindLocals[edIndex]);
                        INJECT_INLINE_COMMENT(code, "Increment kind counter");
                        // With one clause, FIRST stops the scan after its single match, and
                        // LEADING stops at the first mismatch; in that case the trailing else
                        // below is not emitted because the mismatch branch already breaks.
                        if (clauseCount == 1) {
                            if (clause.kind != InspectItemClauseKind.Leading) {
                                BREAK(code);
                            } else {
                                incrementIndex = false;
                                ELSE(code);
                                INJECT_INLINE_COMMENT(code, "No more characters to inspect");
                                BREAK(code);
                            }
                        }
                        break;
                }
                edIndex++;
                clause = clause.nextClause;
            }
        }
        // When no clause matched, advance by one byte so the scan always makes progress.
        if (incrementIndex) {
            ELSE(code);
            // index++;
            LOAD_LOCAL(code, index);
            INC(code);
            STORE_LOCAL(code, index);
            INJECT_INLINE_COMMENT(code, "Increment main counter");
        }
        FI(code);
        DONE(code);

        {
            // dest += internalTally
            int current1 = 0;
            // Per-clause counts are added, not assigned, to the tally operand, matching INSPECT
            // semantics where TALLYING accumulates into existing values.
            if (items instanceof TallyingItem[]) {
                for (TallyingItem tallyingItem : (TallyingItem[]) items) {
                    InspectItemClause clause = tallyingItem.clause;
                    while (clause != null) {
                        LOAD_LOCAL(code, tallyLocals[current1]);
                        storeTallyingResult(code, tallyingItem.tally);
                        current1++;
                        clause = clause.nextClause;
                    }
                }
            }
        }
    }


    /**
     * Actual logic to store matching position in tallying counter
     * and replace EDs for REPLACING.
     *
     * @param code            The JvmCode object where generated code is placed.
     * @param inspectData     InspectData object associated to the verb.
     * @param tallyLocal      Tallying ED to increment.
     * @param index           Index at which to operate.
     * @param item            Item for which to perform the operation.
     * @param clause          Clause for which to perform the operation.
     */
    private static void emitTallyReplaceConditionMatched(JvmCode code, InspectData inspectData,
                                                         Local tallyLocal, Local index,
                                                         InspectItem item, InspectItemClause clause) {
        // internalTallying[edIndex]++;
        // -- srcText[index:index + edSize] = clause.By
        if (item instanceof TallyingItem) {
            emitTallyingCounter(code, tallyLocal);
        } else if (item instanceof ReplacingItem) {
            emitReplaceBytes(code, inspectData, index, clause);
        }
    }

    private static void emitTallyingCounter(JvmCode code, Local tally) {
        // tally++;
        LOAD_LOCAL(code, tally);
        INC(code);
        STORE_LOCAL(code, tally);
        INJECT_INLINE_COMMENT(code, "Increment tallying counter");
    }

    /**
     * Optimized logic for TALLYING FOR CHARACTERS.
     *
     * @param code            The JvmCode object where generated code is placed.
     * @param inspectData     InspectData object associated to the verb.
     * @param item            The item to be handled.
     * @param clause          The clause to be handled.
     */
    private static void emitIsolatedTallyingForCharacters(JvmCode code, InspectData inspectData,
                                                          TallyingItem item, InspectItemClause clause) {
        // Counts come straight from the bounds: with AFTER only it is length minus the after
        // index; with both, nothing is added unless the before index is past the after index.
        if (clause.before == null && clause.after == null) {
            INJECT_COMMENT(code, "Tallying logic optimized for TALLYING FOR CHARACTERS");
            LOAD_LOCAL(code, inspectData.source.length);
            storeTallyingResult(code, item.tally);
            return;
        } else if (clause.before == null) {
            INJECT_COMMENT(code, "Tallying logic optimized for TALLYING FOR CHARACTERS AFTER");
            LOAD_LOCAL(code, inspectData.source.length);
            LOAD_LOCAL(code, clause.internalAfterIndex);
            SUB(code);
            storeTallyingResult(code, item.tally);
            return;
        } else if (clause.after == null) {
            INJECT_COMMENT(code, "Tallying logic optimized for TALLYING FOR CHARACTERS BEFORE");
            LOAD_LOCAL(code, clause.internalBeforeIndex);
            storeTallyingResult(code, item.tally);
            return;
        } else {
            INJECT_COMMENT(code, "Tallying logic optimized for TALLYING FOR CHARACTERS BEFORE AFTER");
            LOAD_LOCAL(code, clause.internalBeforeIndex);
            LOAD_LOCAL(code, clause.internalAfterIndex);
            GT(code);
            IF(code);
            LOAD_LOCAL(code, clause.internalBeforeIndex);
            LOAD_LOCAL(code, clause.internalAfterIndex);
            SUB(code);
            storeTallyingResult(code, item.tally);
            FI(code);
            return;
        }
    }

    /**
     * Optimized logic for TALLYING/REPLACING TRAILING.
     * i.e. we can walk backwards and stop as soon as we reach a mismatch
     *
     * @param code            The JvmCode object where generated code is placed.
     * @param inspectData     InspectData object associated to the verb.
     * @param item            The item to be handled.
     * @param clause          The clause to be handled.
     */
    private static void emitIsolatedInspectTrailing(JvmCode code, InspectData inspectData,
                                                    InspectItem item, InspectItemClause clause) {
        // The walk starts at the last full operand position before maxBefore: for a 10-byte range
        // and 2-byte operand, index starts at 8 and steps by 2 until a mismatch or index below
        // minAfter.
        LOAD_LOCAL(code, inspectData.maxBefore);
        LOAD_LOCAL(code, clause.operand.length);
        SUB(code);
        Local index = STORE_LOCAL(code);
        Local tallyLocal = null;
        if (item instanceof TallyingItem) {
            LOAD_CONST(code, 0);
            tallyLocal = STORE_LOCAL(code); //internalTally
        }
        LOAD_LOCAL(code, index);
        LOAD_LOCAL(code, inspectData.minAfter);
        GE(code);
        DO_WHILE(code);
        emitCompareAlpha(code, inspectData.source, index, clause.operand);
        IF(code);
        // perform actions
        emitTallyReplaceConditionMatched(code, inspectData, tallyLocal, index, item, clause);
        // index -= clause.operand.length;
        LOAD_LOCAL(code, index);
        LOAD_LOCAL(code, clause.operand.length);
        SUB(code);
        STORE_LOCAL(code, index);
        ELSE(code);
        BREAK(code);
        FI(code);
        DONE(code);
        if (item instanceof TallyingItem) {
            LOAD_LOCAL(code, tallyLocal);
            storeTallyingResult(code, ((TallyingItem)item).tally);
        }
    }

    private static void storeTallyingResult(JvmCode code, AbstractOperand result) {
        // Expects the count already on the stack; the tally operand is loaded, added and stored
        // back.
        LOAD(code, result);
        ADD(code);
        STORE(code, result);
        INJECT_INLINE_COMMENT(code, "Store result into tallying operand");
    }

    /**
     * Actual logic for CONVERTING.
     *
     * @param code            The JvmCode object where generated code is placed.
     * @param inspectData     InspectData object associated to the verb.
     */
    private static void emitConvertingLogic(JvmCode code, InspectData inspectData) {
        INJECT_COMMENT(code, "Actual converting logic");

        ConvertingItem item = inspectData.convertingItem;
        InspectItemClause clause = item.clause;

        /*
         * converting/from/to must be of the same size.
         */
        if (item.from.operand.getStaticSize() == 0 || item.to.operand.getStaticSize() == 0) {
            LOAD_LOCAL(code, item.from.length);
            LOAD_LOCAL(code, item.to.length);
            NE(code);
            IF(code);
            emitThrow(code, "Inspect converting size mismatch");
            FI(code);
        }

        // index = minAfter;
        LOAD_LOCAL(code, inspectData.minAfter);
        Local index = STORE_LOCAL(code);
        LOAD_LOCAL(code, index);
        LOAD_LOCAL(code, inspectData.maxBefore);
        LT(code);
        DO_WHILE(code);
        {
            // int conv = 0;
            Local conv = null;
            {
                LOAD_CONST(code, 0);
                conv = STORE_LOCAL(code);
            }
            LOAD_LOCAL(code, conv);
            LOAD_LOCAL(code, item.from.length);
            LT(code);
            // For each source byte, the first matching FROM byte wins, so a repeated FROM
            // character uses the TO byte at its first position.
            DO_WHILE(code);
            {
                // if (source[index] == from[conv]) { copy to[conv] into source[index]; break; }
                LOAD_LOCAL(code, inspectData.source.memory);
                LOAD_LOCAL(code, inspectData.source.offset);
                LOAD_LOCAL(code, index);
                ADD(code);
                LOAD_LOCAL(code, item.from.memory);
                LOAD_LOCAL(code, item.from.offset);
                LOAD_LOCAL(code, conv);
                ADD(code);
                LOAD_CONST(code, 1);
                ALPHA_QUICK_EQ(code);
                IF(code);
                {
                    LOAD_LOCAL(code, item.to.memory);
                    LOAD_LOCAL(code, item.to.offset);
                    LOAD_LOCAL(code, conv);
                    ADD(code);
                    LOAD_LOCAL(code, inspectData.source.memory);
                    LOAD_LOCAL(code, inspectData.source.offset);
                    LOAD_LOCAL(code, index);
                    ADD(code);
                    LOAD_CONST(code, 1);
                    emitMemorycopy(code);
                    INJECT_INLINE_COMMENT(code, "Replace bytes");
                    BREAK(code);
                }
                FI(code);
                {
                    // conv++;
                    LOAD_LOCAL(code, conv);
                    INC(code);
                    STORE_LOCAL(code, conv);
                }
            }
            DONE(code);
        }
        // index++;
        LOAD_LOCAL(code, index);
        INC(code);
        STORE_LOCAL(code, index);
        DONE(code);
    }

    /**
     * Actual logic for replacing src[index] with clause.By
     *
     * @param code            The JvmCode object where generated code is placed.
     * @param inspectData     InspectData object associated to the verb.
     * @param index           Index at which to operate.
     * @param clause          Clause for which to perform the operation.
     */
    private static void emitReplaceBytes(JvmCode code, InspectData inspectData, Local index, InspectItemClause clause) {
        // A one-byte or CHARACTERS match copies only the first BY byte; longer operands copy the
        // BY length, which the size check above keeps equal to the matched length.
        if (clause.operand == null || clause.operand.operand.getStaticSize() == 1) {
            /* source[index] = clause.By[0] */
            LOAD_LOCAL(code, clause.by.offset);
            GET_MEMORY(code, clause.by.memory);

            LOAD_LOCAL(code, inspectData.source.offset);
            LOAD_LOCAL(code, index);
            ADD(code);

            PUT_MEMORY(code, inspectData.source.memory);
            INJECT_INLINE_COMMENT(code, "Replace one byte");
        } else {
            // System.arraycopy(src, srcOfs, dest, destOfs, length);
            LOAD_LOCAL(code, clause.by.memory);
            LOAD_LOCAL(code, clause.by.offset);
            LOAD_LOCAL(code, inspectData.source.memory);
            LOAD_LOCAL(code, inspectData.source.offset);
            LOAD_LOCAL(code, index);
            ADD(code);
            if (clause.by.operand.getStaticSize() != 0) {
                LOAD_CONST(code, clause.by.operand.getStaticSize());
            } else {
                LOAD_LOCAL(code, clause.by.length);
            }
            emitMemorycopy(code);
            INJECT_INLINE_COMMENT(code, "Replace bytes");
        }
    }
}
