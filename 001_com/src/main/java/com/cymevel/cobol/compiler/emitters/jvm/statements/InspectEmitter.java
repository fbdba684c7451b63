package com.cymevel.cobol.compiler.emitters.jvm.statements;

import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.*;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.LocalReference;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.stmts.Inspect;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Java bytecode emitter for INSPECT statements.
 * <p>
 * The search boundaries (minAfter/maxBefore) are computed first from the
 * 'beforeDelimiter'/'afterDelimiter' of every clause.
 * <p>
 * For the actual tallying/replacing and converting, the procedure is pretty
 * easy, it loops from minAfter to maxBefore and all the stuff is done.
 * <p>
 * Optimization: replacement of a single byte is done without a memory copy,
 * and the copy size is a constant when it is known at compile time. A single
 * TALLYING FOR CHARACTERS clause is computed directly from the indexes and a
 * single TRAILING clause is searched backwards from the end of its range.
 *
 */
public abstract class InspectEmitter extends BaseEmitter {
	/**
	 * Data generated from 'Inspect' statement to be reused after in other
	 * functions.
	 */
	private static class InspectData {
		// 'Source' is the data to be searched.
		protected final LocalReference source;
		// Smallest Local after an 'afterDelimiter'.
		protected final Local minAfter;
		// Biggest Local before a 'beforeDelimiter'.
		protected final Local maxBefore;
		// Tallying items.
		protected final TallyingItem[] tallyingItems;
		// Replacing items.
		protected final ReplacingItem[] replacingItems;
		// Converting item.
		protected final ConvertingItem convertingItem;

		protected InspectData(final JvmCode code, final Inspect stmt) {
			Opcodes.INJECT_COMMENT(code, "Creating a new instance of InspectData");

			// Emit source and parameters.
			source = emitStoreToLocalReference(code, stmt.getSource());
			LOAD_CONST(code, 0);
			minAfter = STORE_LOCAL(code);
			Opcodes.INJECT_INLINE_COMMENT(code, "minAfter");

			LOAD_CONST(code, 0);
			maxBefore = STORE_LOCAL(code);
			Opcodes.INJECT_INLINE_COMMENT(code, "maxBefore");

			// Setup tallying items.
			tallyingItems = TallyingItem.getItemArray(code, stmt);
			// Setup replacing items.
			replacingItems = ReplacingItem.getItemArray(code, stmt);
			// Setup converting item.
			convertingItem = ConvertingItem.getItem(code, stmt);
		}

		/**
		 * Count the clauses contained in target Inspect items.
		 *
		 * @param items
		 *            the items to count clauses from.
		 * @return the number of clauses total.
		 */
		protected int countClauses(final InspectItem[] items) {
			int count = 0;
			for (InspectItem item : items) {
				// Get first clause and follow the clause chain.
				InspectItemClause clause = item.clause;
				while (clause != null) {
					count++;
					clause = clause.nextClause;
				}
			}
			return count;
		}

		/**
		 * Find the first occurrence of target clause in all items.
		 *
		 * @param clauseKind
		 *            kind of clause to search.
		 * @param items
		 *            items array to browse.
		 * @return the clause (or null if no clause has been found).
		 */
		protected InspectItemClause findFirstClause(
				final InspectItemClauseKind clauseKind, final InspectItem[] items) {
			// Loop all items.
			for (InspectItem item : items) {
				// Get clause.
				InspectItemClause clause = item.clause;
				// Loop all clauses.
				while (clause != null) {
					if (clause.kind == clauseKind) {
						return clause;
					}
					clause = clause.nextClause;
				}
			}
			return null;
		}
	}

	/**
	 * Abstract class to generalize typical actions for Inspect
	 * Converting/Tallying/Replacing items.
	 *
	 */
	private abstract static class InspectItem {
		// Clause for the item.
		protected InspectItemClause clause = null;

		protected void addClause(final JvmCode code,
				final com.cymevel.cobol.compiler.stmts.Inspect.InspectItemClause itemClause) {
			// Check if passed clause is null.
			if (itemClause != null) {
				clause = new InspectItemClause(code, itemClause);
			}
		}
	}

	/**
	 * Inspect tallying item.
	 *
	 */
	private static class TallyingItem extends InspectItem {
		/**
		 * Local variable created by the emitter for tallying; then it is added to
		 * 'target'.
		 */
		protected final Local internalTally;
		/**
		 * Target AbstractOperand to accept the tallying result.
		 */
		protected final AbstractOperand tally;

		protected TallyingItem(final JvmCode code,
				final com.cymevel.cobol.compiler.stmts.Inspect.TallyingItem itemToResolve) {
			if (itemToResolve != null) {
				// Create needed stuff.
				LOAD_CONST(code, 0);
				internalTally = STORE_LOCAL(code);

				// Add target operand.
				tally = itemToResolve.getTally();

				// Add clause.
				addClause(code, itemToResolve.getClause());
			} else {
				// Nulling out stuff.
				internalTally = null;
				tally = null;
			}
		}

		/**
		 * Create a TallyingItem array for all items included in InspectTallying.
		 *
		 * @param code
		 *            JvmCode to 'write'.
		 * @param inspect
		 *            source Jvm Inspect statement to be used..
		 * @return the created array, or null if no TallyingItem is defined.
		 */
		protected static TallyingItem[] getItemArray(final JvmCode code,
				final Inspect inspect) {
			// Setup tallying items.
			final int tallyingItemCount = inspect.getTallyingItemCount();
			if (tallyingItemCount != 0) {
				// We have TallyingItems, enumerate them.
				final TallyingItem[] tallyingItems = new TallyingItem[tallyingItemCount];
				int i = 0;
				com.cymevel.cobol.compiler.stmts.Inspect.TallyingItem item = inspect
						.getTallyingItem();
				while (true) {
					tallyingItems[i] = new TallyingItem(code, item);
					if (item.getNextItem() == null) {
						break;
					} else {
						item = (com.cymevel.cobol.compiler.stmts.Inspect.TallyingItem) item.getNextItem();
						i++;
					}
				}
				return tallyingItems;
			} else {
				// No TallyingItems defined.
				return null;
			}
		}
	}

	/**
	 * Inspect replacing item.
	 *
	 */
	private static class ReplacingItem extends InspectItem {
		protected ReplacingItem(final JvmCode code,
				final com.cymevel.cobol.compiler.stmts.Inspect.ReplacingItem item) {
			if (item != null) {
				// Add clause.
				addClause(code, item.getClause());
			}
		}

		/**
		 * Create a ReplacingItem array for all items included in InspectReplacing.
		 *
		 * @param code
		 *            JvmCode to 'write'.
		 * @param inspect
		 *            source Jvm Inspect statement to be used.
		 * @return the created array, or null if no ReplacingItem is defined.
		 */
		protected static ReplacingItem[] getItemArray(final JvmCode code,
				final Inspect inspect) {
			// Setup replacing items.
			final int replacingItemCount = inspect.getReplacingItemCount();
			if (replacingItemCount != 0) {
				// We have ReplacingItems, enumerate them.
				final ReplacingItem[] replacingItems = new ReplacingItem[replacingItemCount];
				int i = 0;
				com.cymevel.cobol.compiler.stmts.Inspect.ReplacingItem item = inspect
						.getReplacingItem();
				while (true) {
					replacingItems[i] = new ReplacingItem(code, item);
					if (item.getNextItem() == null) {
						break;
					} else {
						item = (com.cymevel.cobol.compiler.stmts.Inspect.ReplacingItem) item.getNextItem();
						i++;
					}
				}
				return replacingItems;
			} else {
				// No ReplacingItems defined.
				return null;
			}
		}
	}

	/**
	 * Inspect converting item; only one can be present in Inspect.
	 *
	 */
	private static class ConvertingItem extends InspectItem {
		protected final LocalReference from;
		protected final LocalReference to;

		protected ConvertingItem(final JvmCode code,
				final com.cymevel.cobol.compiler.stmts.Inspect.ConvertingItem itemToResolve) {
			if (itemToResolve != null) {
				// Convert parameters to LocalReference.
				from = emitStoreToLocalReference(code, itemToResolve.getFrom());
				Opcodes.INJECT_INLINE_COMMENT(code, "Converting from");
				to = emitStoreToLocalReference(code, itemToResolve.getTo());
				Opcodes.INJECT_INLINE_COMMENT(code, "Converting to");

				// Add clause.
				addClause(code, itemToResolve.getClause());
			} else {
				// Nulling out stuff.
				to = null;
				from = null;
			}
		}

		/**
		 * Create a ConvertingItem for all items included in InspectConverting.
		 *
		 * @param code
		 *            JvmCode to 'write'.
		 * @param inspect
		 *            source Jvm Inspect statement to be used.
		 * @return the created item, or null if no ConvertingItem is defined.
		 */
		protected static ConvertingItem getItem(final JvmCode code,
				final Inspect inspect) {
			// Get converting item.
			if (inspect.getConvertingItem() == null) {
				// Null converting item; null.
				return null;
			} else {
				// Real converting item; convert it.
				return new ConvertingItem(code, inspect.getConvertingItem());
			}
		}

	}

	/**
	 * Private support class representing a resolved InspectItemClause.
	 *
	 */
	private static class InspectItemClause {
		/**
		 * Clause parameter, i.e. data to be searched/replaced.
		 */
		protected final LocalReference operand;

		/**
		 * Clause BY parameter, i.e. data to be replaced.
		 */
		protected final LocalReference by;

		/**
		 * Local variable created by the emitter, to index clause's beforeDelimiter.
		 */
		protected final Local internalBeforeIndex;

		/**
		 * beforeDelimiter, i.e. data that will be a boundary of the search.
		 */
		protected final LocalReference before;

		/**
		 * Local variable created by the emitter, to index clause's afterDelimiter.
		 */
		protected final Local internalAfterIndex;

		/**
		 * afterDelimiter, i.e. data that will be a boundary of the search.
		 */
		protected final LocalReference after;

		/**
		 * Clause type.
		 */
		protected final InspectItemClauseKind kind;

		/**
		 * Next clause.
		 */
		protected final InspectItemClause nextClause;

		protected InspectItemClause(final JvmCode code,
				final com.cymevel.cobol.compiler.stmts.Inspect.InspectItemClause clauseToResolve) {
			// Extract Inspect clause kind.
			if (clauseToResolve.getKind() != null) {
				switch (clauseToResolve.getKind()) {
					case Characters:
						kind = InspectItemClauseKind.Characters;
						break;
					case All:
						kind = InspectItemClauseKind.All;
						break;
					case Leading:
						kind = InspectItemClauseKind.Leading;
						break;
					case Trailing:
						kind = InspectItemClauseKind.Trailing;
						break;
					case First:
						kind = InspectItemClauseKind.First;
						break;
					default:
						kind = null;
						break;
				}
			} else {
				kind = null;
			}

			// Emit Inspect clause parameters (parameter may be null).
			this.operand = (clauseToResolve.getOperand() != null ? emitStoreToLocalReference(
					code, clauseToResolve.getOperand()) : null);
			this.by = (clauseToResolve.getBy() != null ? emitStoreToLocalReference(code,
					clauseToResolve.getBy()) : null);

			// Create 'beforeDelimiter' Locals.
			if (clauseToResolve.getBeforeDelimiter() != null) {
				LOAD_CONST(code, 0);
				internalBeforeIndex = STORE_LOCAL(code);
				before = emitStoreToLocalReference(code,
						clauseToResolve.getBeforeDelimiter());
			} else {
				internalBeforeIndex = null;
				before = null;
			}

			// Create 'afterDelimiter' Locals.
			if (clauseToResolve.getAfterDelimiter() != null) {
				LOAD_CONST(code, 0);
				internalAfterIndex = STORE_LOCAL(code);
				after = emitStoreToLocalReference(code, clauseToResolve.getAfterDelimiter());
			} else {
				internalAfterIndex = null;
				after = null;
			}

			// Add next clause, if needed.
			if (clauseToResolve.getNextClause() != null) {
				nextClause = new InspectItemClause(code, clauseToResolve.getNextClause());
			} else {
				nextClause = null;
			}
		}
	}

	/**
	 * Kind of an Inspect clause.
	 *
	 */
	private static enum InspectItemClauseKind {
		Characters, All, Leading, Trailing, First
	};

	/**
	 * Emitter method for an INSPECT statement.
	 *
	 * @param code
	 *            emitter.
	 * @param s
	 *            Inspect.
	 */
	public static void emit(final JvmCode code, final IStatement s) {
		// Create InspectData.
		final InspectData data = new InspectData(code, (Inspect) s);

		if (data.tallyingItems != null) {
			// We have TALLYING items; find indexes.
			emitFindIndexes(code, data, data.tallyingItems);
			// And execute TALLYING logic.
			emitTallyingReplacingLogic(code, data, data.tallyingItems);
		}

		if (data.replacingItems != null) {
			// We have REPLACE items; find indexes.
			emitFindIndexes(code, data, data.replacingItems);
			// And execute REPLACING logic.
			emitTallyingReplacingLogic(code, data, data.replacingItems);
		}

		if (data.convertingItem != null) {
			// Find search boundaries.
			emitFindIndexes(code, data, new ConvertingItem[] { data.convertingItem });
			// Convert data.
			emitConvertingLogic(code, data);
		}
	}

	/**
	 * Find the search indexes (if any clause has been declared for Inspect).
	 *
	 * @param code
	 *            emitter.
	 * @param data
	 *            InspectData.
	 * @param items
	 *            Inspect items to be searched.
	 */
	private static void emitFindIndexes(final JvmCode code, final InspectData data,
			final InspectItem[] items) {
		Opcodes.INJECT_COMMENT(code, "Computing indexes");

		// Initialize minAfter to an impossible value.
		LOAD_CONST(code, Integer.MAX_VALUE);
		STORE_LOCAL(code, data.minAfter);

		// Initialize maxBefore to an impossible value.
		LOAD_CONST(code, Integer.MIN_VALUE);
		STORE_LOCAL(code, data.maxBefore);

		// Now loop all clauses to find the best values for indexes.
		for (InspectItem item : items) {
			InspectItemClause clause = item.clause;
			while (clause != null) {
				// A clause with no AFTER forces minAfter to 0 unconditionally, and one with no
				// BEFORE forces maxBefore to source.length, widening the range to the whole source
				// for that side.
				if (clause.after != null) {
					// We have a new afterDelimiter.
					emitFindAfterIndex(code, data, clause.after, clause.internalAfterIndex);
				} else {
					// No true afterDelimiter; use minimum value.
					LOAD_CONST(code, 0);
					STORE_LOCAL(code, data.minAfter);
				}

				if (clause.before != null) {
					// We have a new beforeDelimiter.
					emitFindBeforeIndex(code, data, clause.before, clause.internalBeforeIndex,
							clause.internalAfterIndex);
				} else {
					// No true beforeDelimiter; use maximum value.
					Opcodes.LOAD_LOCAL(code, data.source.length);
					STORE_LOCAL(code, data.maxBefore);
				}

				// Follow clause chain.
				clause = clause.nextClause;
			}
		}
	}

	/**
	 * Find 'afterDelimiter' into InspectData.source.
	 *
	 * @param code
	 *            emitter.
	 * @param data
	 *            InspectData.
	 * @param after
	 *            the afterDelimiter to be searched.
	 */
	private static void emitFindAfterIndex(final JvmCode code, final InspectData data,
			final LocalReference after, final Local internalAfterIndex) {
		emitFindBeforeOrAfterIndex(code, data, after, internalAfterIndex, null,
				/* afterIndex = */true);
	}

	/**
	 * Find 'beforeDelimiter' into InspectData.source.
	 *
	 * @param code
	 *            emitter.
	 * @param data
	 *            InspectData.
	 * @param before
	 *            the beforeDelimiter to be searched.
	 */
	private static void emitFindBeforeIndex(final JvmCode code, final InspectData data,
			final LocalReference before, final Local internalBeforeIndex,
			final Local internalAfterIndex) {
		emitFindBeforeOrAfterIndex(code, data, before, internalBeforeIndex,
				internalAfterIndex, /* afterIndex = */false);
	}

	/**
	 * Find 'beforeDelimiter'/'afterDelimiter' into InspectData.source.
	 *
	 * @param code
	 *            emitter.
	 * @param data
	 *            InspectData.
	 * @param needle
	 *            LocalReference to be searched into 'source'.
	 * @param outputIndex
	 *            target index where to put the search result (index into
	 *            'source.memory' of 'needle').
	 * @param startIndex
	 *            initial search index.
	 */
	private static void emitFindBeforeOrAfterIndex(final JvmCode code,
			final InspectData data, final LocalReference needle,
			final Local outputIndex, final Local startIndex, final boolean afterIndex) {
		// Set startIndex.
		if (startIndex != null) {
			LOAD_LOCAL(code, startIndex);
		} else {
			LOAD_CONST(code, 0);
		}
		STORE_LOCAL(code, outputIndex);

		// Loop from outputIndex to searchEnd.
		final Local found;
		{
			// Calculate searchEnd as:
			// 'source.length - needle.length'.
			LOAD_LOCAL(code, data.source.length);
			LOAD_LOCAL(code, needle.length);
			SUB(code);
			final Local searchEnd = STORE_LOCAL(code);
			LOAD_CONST(code, 0);
			found = STORE_LOCAL(code);

			// Start loop.
			LOAD_LOCAL(code, outputIndex);
			LOAD_LOCAL(code, searchEnd);
			LE(code);
		}
		// The search runs while outputIndex <= source.length - needle.length, so a needle longer
		// than the source gives a negative searchEnd and the loop body never runs.
		DO_WHILE(code);
		{
			// Compare data at 'outputIndex'.
			emitCompareAlpha(code, data.source, outputIndex, needle);
			IF(code);
			{
				// For AFTER the index is advanced to the last byte of the match; the increment
				// after the loop then points it one past the delimiter, e.g. needle "AB" found at
				// 3 gives 3 + 2 - 1 = 4, then 5.
				if (afterIndex) {
					/*
					 * If we found the afterIndex, move the index to the last
					 * character of 'needle':
					 *
					 * index = index + needle.length - 1;
					 */
					LOAD_LOCAL(code, outputIndex);
					LOAD_LOCAL(code, needle.length);
					ADD(code);
					DEC(code);
					STORE_LOCAL(code, outputIndex);
				}
				// In any case we have to exit the loop.
				LOAD_CONST(code, 1);
				STORE_LOCAL(code, found);
				BREAK(code);
			}
			FI(code);

			// Increment outputIndex.
			LOAD_LOCAL(code, outputIndex);
			INC(code);
			STORE_LOCAL(code, outputIndex);
		}
		DONE(code);

		if (afterIndex) {
			/*
			 * By definition afterIndex has to follow 'needle', so, at the end of
			 * the search, afterIndex becomes:
			 *
			 * afterIndex++;
			 */
			LOAD_LOCAL(code, outputIndex);
			INC(code);
			STORE_LOCAL(code, outputIndex);
		}

		// A needle not found stands at the source length: a BEFORE window runs to the end and an
		// AFTER window is empty.
		LOAD_LOCAL(code, found);
		LOAD_CONST(code, 0);
		EQ(code);
		IF(code);
		{
			LOAD_LOCAL(code, data.source.length);
			STORE_LOCAL(code, outputIndex);
		}
		FI(code);

		// Now check if result is less than / bigger than
		// minAfter/maxBefore.
		LOAD_LOCAL(code, outputIndex);
		final Local boundary;
		// AFTER keeps the smallest index seen across clauses and BEFORE the largest, so the shared
		// [minAfter, maxBefore) range covers every clause's own window.
		if (afterIndex) {
			// We are searching afterIndex.
			LOAD_LOCAL(code, boundary = data.minAfter);
			LT(code);
		} else {
			// We are searching beforeIndex.
			LOAD_LOCAL(code, boundary = data.maxBefore);
			GT(code);
		}
		IF(code);
		{
			// Replace old boundary with found index.
			LOAD_LOCAL(code, outputIndex);
			STORE_LOCAL(code, boundary);
		}
		FI(code);
	}

	/**
	 * Emit actual tallying/replacing logic.
	 *
	 * @param code
	 *            emitter.
	 * @param data
	 *            InspectData.
	 * @param items
	 *            items to be processed.
	 */
	private static void emitTallyingReplacingLogic(final JvmCode code,
			final InspectData data, final InspectItem[] items) {
		Opcodes.INJECT_COMMENT(code, "Actual tallying/replacing logic");

		final int countClauses = data.countClauses(items);
		// The shortcuts apply only when exactly one clause exists across all items, because they
		// compute or scan that clause alone and return without the general loop.
		if (countClauses == 1) {
			// One TALLYING/REPLACING clause;

			// We have checked that items is not null in emit.
			final InspectItem item = items[0];

			// And we know countClauses == 1.
			final InspectItemClause clause = item.clause;

			// Further distinctions:
			switch (clause.kind) {
				// Only tallying can use the index arithmetic; REPLACING CHARACTERS still has to
				// visit every byte, so it breaks out to the general case.
				case Characters:
					// TALLYING FOR CHARACTERS has an optimized form;
					// replacing falls to the general case.
					if (items instanceof TallyingItem[]) {
						emitIsolatedTallyingForCharacters(code, data, (TallyingItem) item, clause);
						return;
					}
					break;
				case Trailing:
					// We are searching final operand also at the end of the
					// source.
					emitIsolatedInspectTrailing(code, data, item, clause);
					return;
				default:
					break;
			}
		}

		// General case, may be with 1 TallyingItem/Clause
		// but other conditions have matched.

		/*
		 * Instead of costantly update clause fields, we index them into arrays. These
		 * indexes will be used along with 'i'.
		 */
		final Local tallies[] = new Local[countClauses];
		final Local kindCounters[] = new Local[countClauses];
		final int[] bySizes = new int[countClauses];
		int i = 0;
		for (InspectItem item : items) {
			// Get clause and add stuff.
			InspectItemClause clause = item.clause;
			while (clause != null) {
				// If TallyingItem...
				if (item instanceof TallyingItem) {
					// ... we want to keep track of tallying.
					LOAD_CONST(code, 0);
					tallies[i] = STORE_LOCAL(code);
				}

				// Further distinctions:
				switch (clause.kind) {
					case Leading:
					case First:
						// We need to add a local variable to track
						// leading/first counters; LEADING starts at its AFTER index.
						if (clause.kind == InspectItemClauseKind.Leading && clause.after != null)
							LOAD_LOCAL(code, clause.internalAfterIndex);
						else
							LOAD_CONST(code, 0);
						kindCounters[i] = STORE_LOCAL(code);
						break;
					case Trailing:
						// TRAILING holds the start of its trailing run: walk back from its BEFORE
						// index (or the end) while the operand matches, down to its AFTER index.
						if (clause.before != null)
							LOAD_LOCAL(code, clause.internalBeforeIndex);
						else
							LOAD_LOCAL(code, data.source.length);
						kindCounters[i] = STORE_LOCAL(code);
						LOAD_LOCAL(code, kindCounters[i]);
						Opcodes.LOAD_LOCAL(code, clause.operand.length);
						SUB(code);
						final Local candidate = STORE_LOCAL(code);
						LOAD_LOCAL(code, candidate);
						if (clause.after != null)
							LOAD_LOCAL(code, clause.internalAfterIndex);
						else
							LOAD_CONST(code, 0);
						GE(code);
						DO_WHILE(code);
						{
							emitCompareAlpha(code, data.source, candidate, clause.operand);
							IF(code);
							{
								LOAD_LOCAL(code, candidate);
								STORE_LOCAL(code, kindCounters[i]);
								LOAD_LOCAL(code, candidate);
								Opcodes.LOAD_LOCAL(code, clause.operand.length);
								SUB(code);
								STORE_LOCAL(code, candidate);
							}
							ELSE(code);
							BREAK(code);
							FI(code);
						}
						DONE(code);
						break;
					default:
						break;
				}

				// Add current 'operand.size' to indexes table.
				if (clause.operand != null) {
					bySizes[i] = clause.operand.operand.getStaticSize();
				} else {
					// A clause without an operand (CHARACTERS) advances one byte per match.
					bySizes[i] = 1;
				}

				// If We are replacing, we want to check sizes of replaced
				// operand.
				if (item instanceof ReplacingItem) {
					// Check if we can do it at compile time.
					if ((clause.operand != null && clause.operand.operand.getStaticSize() == 0)
							|| clause.by.operand.getStaticSize() == 0) {
						// We can't, but (operand.length != by.length) is enough.
						if (clause.operand != null) {
							Opcodes.LOAD_LOCAL(code, clause.operand.length);
						} else {
							LOAD_CONST(code, 1);
						}
						Opcodes.LOAD_LOCAL(code, clause.by.length);
						NE(code);
						Opcodes.IF(code);
						{
							emitFormattedThrow(code, "Inspect replacing size mismatch");
						}
						Opcodes.FI(code);
					}
				}
				// Follow clause chain.
				clause = clause.nextClause;
				// Increment indexes.
				i++;
			}
		}

		// Set 'internalIndex':
		// 'internalIndex' = minAfter;
		// Note that 'minAfter' will be the starting index now.
		LOAD_LOCAL(code, data.minAfter);
		// The scan starts at minAfter and runs while internalIndex < maxBefore; each clause's own
		// window is checked inside the loop only when there is more than one clause.
		final Local internalIndex = STORE_LOCAL(code);

		/*
		 * Now we can start searching:
		 *
		 * -> while(internalIndex < maxBefore)
		 *
		 * -> if ('any item' -> 'any clause' satisfies 'internalIndex >=
		 * afterIndex && internalIndex < beforeIndex') ...
		 */

		boolean firstIf = false;

		// Cleared when a single LEADING clause has already emitted its own Else.
		boolean addElse = true;

		// Start loop.
		LOAD_LOCAL(code, internalIndex);
		LOAD_LOCAL(code, data.maxBefore);
		LT(code);
		DO_WHILE(code);
		{
			i = 0;
			for (InspectItem item : items) {

				// Get clause and add stuff.
				InspectItemClause clause = item.clause;
				while (clause != null) {
					// With a single clause the window equals [minAfter, maxBefore), so the
					// per-clause AFTER/BEFORE test would be redundant.
					if (countClauses > 1) {
						// Check if other boundaries are satisfied.
						if (clause.after != null) {
							// afterIndex has been explicitly set, check it.
							LOAD_LOCAL(code, internalIndex);
							LOAD_LOCAL(code, clause.internalAfterIndex);
							/*
							 * Using 'GE' is safe (rather than 'GT') because
							 * internalAfterIndex already points to the first
							 * character after the afterDelimiter.
							 */
							GE(code);
						}
						if (clause.before != null) {
							// beforeIndex has been explicitly set, check it.
							LOAD_LOCAL(code, internalIndex);
							LOAD_LOCAL(code, clause.internalBeforeIndex);
							LT(code);

							if (clause.after != null) {
								// Merge condition with previous one.
								AND(code);
							}
						}
					}

					// Now we have to check if current Item clause kinds
					// match with the data at 'internalIndex'.
					if (clause.kind == InspectItemClauseKind.Characters) {
						// Items with 'characters' clause kind are treated
						// alone.
						LOAD_CONST(code, true);
					} else {
						// Switch clauses based on their type.
						switch (clause.kind) {
							case All:
								// Easy, just compare chars...
								emitCompareAlpha(code, data.source, internalIndex,
										clause.operand);
								break;
							// LEADING matches only while the scan is still contiguous with its
							// previous matches; kindCounters[i] holds the position where the next
							// leading match must start.
							case Leading:
								// Leading is a little bit more complex:
								// internalIndex == kindCounters[i] &&
								// 'currentIndex matches the target'
								LOAD_LOCAL(code, kindCounters[i]);
								LOAD_LOCAL(code, internalIndex);
								EQ(code);
								emitCompareAlpha(code, data.source, internalIndex,
										clause.operand);
								AND(code);
								break;
							// FIRST matches only while its counter is still 0, so at most one
							// occurrence is handled per clause.
							case First:
								// Only while nothing has been matched yet.
								LOAD_LOCAL(code, kindCounters[i]);
								LOAD_CONST(code, 0);
								EQ(code);
								emitCompareAlpha(code, data.source, internalIndex,
										clause.operand);
								AND(code);
								break;
							// TRAILING matches only inside the trailing run found above.
							case Trailing:
								LOAD_LOCAL(code, internalIndex);
								LOAD_LOCAL(code, kindCounters[i]);
								GE(code);
								emitCompareAlpha(code, data.source, internalIndex,
										clause.operand);
								AND(code);
								break;
							default:
								LOAD_CONST(code, true);
								break;
						}
					}

					if (countClauses > 1) {
						if (clause.before != null || clause.after != null) {
							// Merge the 'before'/'after' boundary check with
							// the data match.
							AND(code);
						}
					}

					// All clauses form one If/Elif chain, so at each position only the first
					// matching clause in declaration order acts.
					if (firstIf) {
						// We manually taken care of the fact that Elif is
						// executed
						// only when If is not.
						ELIF(code);
					} else {
						IF(code);
						firstIf = true;
					}
					{
						// We have found a pattern match.
						emitTallyReplaceConditionMatched(code, data, tallies[i],
								internalIndex, item, clause);

						// Increment index by clause compare size.
						LOAD_LOCAL(code, internalIndex);
						// The index skips the whole matched operand so overlapping occurrences are
						// not counted or replaced twice.
						if (clause.operand != null) {
							Opcodes.LOAD_LOCAL(code, clause.operand.length);
						} else {
							LOAD_CONST(code, 1);
						}
						ADD(code);
						STORE_LOCAL(code, internalIndex);
						Opcodes.INJECT_INLINE_COMMENT(code, "Increment main counter");

						// Increment kind counter if needed.
						switch (clause.kind) {
							case Leading:
							case First:
								// At the next round check that current
								// internalIndex == kindCounters[i].
								LOAD_LOCAL(code, kindCounters[i]);
								if (clause.operand != null) {
									Opcodes.LOAD_LOCAL(code, clause.operand.length);
								} else {
									LOAD_CONST(code, 1);
								}
								ADD(code);
								STORE_LOCAL(code, kindCounters[i]);
								Opcodes.INJECT_INLINE_COMMENT(code, "Increment kind counter");
								break;
							default:
								break;
						}

						// Are we inspecting only 1 InspectItem clause?
						if (countClauses == 1) {
							// We have two interesting scenarios here:
							// -> LEADING: once a chunk doesn't match, terminate
							// search.
							// -> FIRST: terminate search after the match.
							switch (clause.kind) {
								case Leading:
									// The Else is emitted here, so it must
									// not be added again after the loop.
									addElse = false;
									ELSE(code);
									Opcodes.INJECT_INLINE_COMMENT(code,
											"No more characters to inspect");
									BREAK(code);
									break;
								case First:
									// Exit completely from the loop.
									BREAK(code);
									break;
								default:
									break;
							}
						}
					}
					// Follow clause chain.
					clause = clause.nextClause;

					// Increment indexes.
					i++;
				}
			}

			// When no clause matches, the scan moves forward one byte; without this the loop would
			// never advance.
			if (addElse) {
				// No clause matched: move to the next character.
				ELSE(code);
				{
					LOAD_LOCAL(code, internalIndex);
					INC(code);
					STORE_LOCAL(code, internalIndex);
					Opcodes.INJECT_INLINE_COMMENT(code, "Increment main counter");
				}
			}

			// End 'if'.
			FI(code);
		}
		// Search is finished.
		DONE(code);

		// Finally, store results if needed.
		i = 0;
		// Each clause's private counter is added to its item's tally operand after the scan, so
		// clauses that share an item accumulate into the same operand.
		if (items instanceof TallyingItem[]) {
			final TallyingItem[] tItems = (TallyingItem[]) items;
			for (TallyingItem item : tItems) {
				// Get clause and store results.
				InspectItemClause clause = item.clause;
				while (clause != null) {
					// Add the clause counter into the tallying operand.
					LOAD_LOCAL(code, tallies[i]);
					storeTallyingResult(code, item.tally);
					i++;
					clause = clause.nextClause;
				}
			}
		}
	}

	/**
	 * Code to be executed when the given searched element has been resolved.
	 *
	 * @param code
	 *            emitter.
	 * @param data
	 *            InspectData.
	 * @param tally
	 *            counter to be incremented when tallying.
	 * @param internalIndex
	 *            index of the match when replacing.
	 * @param item
	 *            item being processed.
	 * @param clause
	 *            clause that matched.
	 */
	private static void emitTallyReplaceConditionMatched(final JvmCode code,
			final InspectData data, final Local tally, final Local internalIndex,
			final InspectItem item, final InspectItemClause clause) {
		// If TallyingItem...
		if (item instanceof TallyingItem) {
			// ... we want to keep track of tallying.
			emitTallyingCounter(code, tally);
		} else if (item instanceof ReplacingItem) {
			// Otherwise we are replacing.
			emitReplaceBytes(code, data, internalIndex, clause);
		}
	}

	/**
	 * Emit tallying counter logic.
	 *
	 * @param code
	 *            emitter.
	 * @param tally
	 *            counter to be incremented.
	 */
	private static void emitTallyingCounter(final JvmCode code, final Local tally) {
		LOAD_LOCAL(code, tally);
		INC(code);
		STORE_LOCAL(code, tally);
		Opcodes.INJECT_INLINE_COMMENT(code, "Increment tallying counter");
	}

	/**
	 * Isolated case of tallying for 'Characters' clause.
	 *
	 * @param code
	 *            emitter.
	 * @param data
	 *            InspectData.
	 * @param item
	 *            to be processed.
	 * @param clause
	 *            to be resolved.
	 */
	private static void emitIsolatedTallyingForCharacters(final JvmCode code,
			final InspectData data, final TallyingItem item, final InspectItemClause clause) {
		// Check boundaries:
		if (clause.before == null && clause.after == null) {
			// Easy case, tally result becomes source.length.
			Opcodes.INJECT_COMMENT(code,
					"Tallying logic optimized for TALLYING FOR CHARACTERS");
			LOAD_LOCAL(code, data.source.length);
			storeTallyingResult(code, item.tally);
		} else if (clause.before == null) {
			// Another easy case, only afterIndex is set.
			// tally result becomes source.length - afterIndex.
			Opcodes.INJECT_COMMENT(code,
					"Tallying logic optimized for TALLYING FOR CHARACTERS AFTER");
			// AFTER alone counts source.length - afterIndex, e.g. a length of 10 and an index of 4
			// gives 6.
			LOAD_LOCAL(code, data.source.length);
			LOAD_LOCAL(code, clause.internalAfterIndex);
			SUB(code);
			storeTallyingResult(code, item.tally);
		} else if (clause.after == null) {
			// Easy case, only beforeIndex is set.
			// tally result becomes beforeIndex.
			Opcodes.INJECT_COMMENT(code,
					"Tallying logic optimized for TALLYING FOR CHARACTERS BEFORE");
			// BEFORE alone counts the bytes before the delimiter, which is the delimiter index
			// itself.
			LOAD_LOCAL(code, clause.internalBeforeIndex);
			storeTallyingResult(code, item.tally);
		} else {
			// Both delimiters are set.
			Opcodes.INJECT_COMMENT(code,
					"Tallying logic optimized for TALLYING FOR CHARACTERS BEFORE AFTER");

			// If 'beforeIndex > afterIndex'
			LOAD_LOCAL(code, clause.internalBeforeIndex);
			LOAD_LOCAL(code, clause.internalAfterIndex);
			GT(code);
			IF(code);
			// then 'tally result += beforeIndex-afterIndex'.
			{
				LOAD_LOCAL(code, clause.internalBeforeIndex);
				LOAD_LOCAL(code, clause.internalAfterIndex);
				SUB(code);
				storeTallyingResult(code, item.tally);
			}
			// No Else needed.
			FI(code);
		}
	}

	/**
	 * Isolated case of tallying/replacing for 'Trailing' clause.
	 *
	 * @param code
	 *            emitter.
	 * @param data
	 *            InspectData.
	 * @param item
	 *            to be processed.
	 * @param clause
	 *            to be resolved.
	 */
	private static void emitIsolatedInspectTrailing(final JvmCode code,
			final InspectData data, final InspectItem item, final InspectItemClause clause) {
		// Loop here from end-needle.length to start.
		// Calculate internalIndex as:
		// 'maxBefore - clause.operand.length'.
		LOAD_LOCAL(code, data.maxBefore);
		LOAD_LOCAL(code, clause.operand.length);
		SUB(code);
		final Local internalIndex = STORE_LOCAL(code);

		// If we are tallying, we need a cumulative counter.
		Local tallyCounter = null;
		// Only tallying needs an accumulator; when replacing, tallyCounter stays null and is never
		// read.
		if (item instanceof TallyingItem) {
			LOAD_CONST(code, 0);
			tallyCounter = STORE_LOCAL(code);
		}

		// for(... ; 'internalIndex >= minAfter' ; ... )
		LOAD_LOCAL(code, internalIndex);
		LOAD_LOCAL(code, data.minAfter);
		GE(code);
		DO_WHILE(code);
		{
			// Compare data at 'internalIndex'.
			emitCompareAlpha(code, data.source, internalIndex, clause.operand);
			{
				IF(code);
				{
					// We found needle.
					emitTallyReplaceConditionMatched(code, data, tallyCounter, internalIndex,
							item, clause);

					// Decrement internalIndex.
					LOAD_LOCAL(code, internalIndex);
					LOAD_LOCAL(code, clause.operand.length);
					SUB(code);
					STORE_LOCAL(code, internalIndex);
				}
				ELSE(code);
				{
					// Found wrong chars; exit from loop.
					BREAK(code);
				}
				FI(code);
			}
		}
		DONE(code);

		// Store tally result.
		if (item instanceof TallyingItem) {
			LOAD_LOCAL(code, tallyCounter);
			storeTallyingResult(code, ((TallyingItem) item).tally);
		}
	}

	/**
	 * Store tally result into requested TallyingItem operand, i.e.
	 * 'tallyOperand += tallyResult'.
	 *
	 * @param code
	 *            emitter.
	 * @param tallyOperand
	 *            AbstractOperand requested to accept the result.
	 */
	private static void storeTallyingResult(final JvmCode code,
			final AbstractOperand tallyOperand) {
		// The result is already on the stack; load the operand, add and store
		// back.
		com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, tallyOperand);
		ADD(code);
		com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, tallyOperand);
		Opcodes.INJECT_INLINE_COMMENT(code,
				"Store result into tallying operand");
	}

	/**
	 * Converting logic.
	 *
	 * @param code
	 *            emitter.
	 * @param data
	 *            InspectData.
	 */
	private static void emitConvertingLogic(final JvmCode code, final InspectData data) {
		Opcodes.INJECT_COMMENT(code, "Actual converting logic");

		// Convert 'item.from' and 'item.to' chars in the
		// [minAfter, maxBefore) range.

		final ConvertingItem item = data.convertingItem;
		final InspectItemClause clause = item.clause;

		// Check boundaries at runtime if needed.
		if (item.from.operand.getStaticSize() == 0
				|| item.to.operand.getStaticSize() == 0) {
			// We can't do a compile time check, but
			// (item.from.length != item.to.length) is enough.
			LOAD_LOCAL(code, item.from.length);
			LOAD_LOCAL(code, item.to.length);
			NE(code);
			Opcodes.IF(code);
			{
				emitFormattedThrow(code, "Inspect converting size mismatch");
			}
			Opcodes.FI(code);
		}

		// Set 'i' to minAfter...
		LOAD_LOCAL(code, data.minAfter);
		final Local i = STORE_LOCAL(code);

		// We can directly loop as:
		// i = minAfter; i < maxBefore; i++
		LOAD_LOCAL(code, i);
		LOAD_LOCAL(code, data.maxBefore);
		LT(code);
		DO_WHILE(code);
		{
			// Start internal loop.
			LOAD_CONST(code, 0);
			final Local j = STORE_LOCAL(code);
			LOAD_LOCAL(code, j);
			LOAD_LOCAL(code, item.from.length);
			LT(code);
			// Each source byte is checked against the from bytes in order; the first hit is
			// replaced by the to byte at the same position, and the break keeps later duplicates
			// in from from applying.
			DO_WHILE(code);
			{
				// Do the main check:
				// 'if(source[source.offset+i] ==
				// from[from.offset+j])'
				LOAD_LOCAL(code, data.source.memory);
				LOAD_LOCAL(code, data.source.offset);
				LOAD_LOCAL(code, i);
				ADD(code);
				CAST(code, VMType.INT32);

				// j+from.offset.
				LOAD_LOCAL(code, item.from.memory);
				LOAD_LOCAL(code, item.from.offset);
				LOAD_LOCAL(code, j);
				ADD(code);
				CAST(code, VMType.INT32);

				// Compare one byte.
				LOAD_CONST(code, 1);
				emitQuickCompareAlpha(code);
				IF(code);
				{
					// We have a match, replace current data.

					// Prepare source to be copied:
					// 'to[to.offset+j]'.
					LOAD_LOCAL(code, item.to.memory);
					LOAD_LOCAL(code, item.to.offset);
					LOAD_LOCAL(code, j);
					ADD(code);
					CAST(code, VMType.INT32);

					// Prepare destination: 'source[source.offset+i]'.
					LOAD_LOCAL(code, data.source.memory);
					LOAD_LOCAL(code, data.source.offset);
					LOAD_LOCAL(code, i);
					ADD(code);
					CAST(code, VMType.INT32);

					// Copy one byte.
					LOAD_CONST(code, 1);
					emitMemoryCopy(code);
					Opcodes.INJECT_INLINE_COMMENT(code, "Replace bytes");

					// Exit internal loop; we had a perfect match.
					BREAK(code);
				}
				// No Else here; if we are not equal, simply continue.
				FI(code);

				// Increment 'j'.
				LOAD_LOCAL(code, j);
				INC(code);
				STORE_LOCAL(code, j);
			}
			DONE(code);

			// Increment 'i'.
			LOAD_LOCAL(code, i);
			INC(code);
			STORE_LOCAL(code, i);
		}
		DONE(code);
	}

	/**
	 * Emit code for a replace inspect passed clause at the index
	 * 'data.source[internalIndex].
	 *
	 * @param data
	 *            InspectData.
	 * @param internalIndex
	 *            the index to be modified.
	 * @param clause
	 *            the Inspect clause.
	 */
	private static void emitReplaceBytes(final JvmCode code, final InspectData data,
			final Local internalIndex, final InspectItemClause clause) {
		// Do the copy with or without a Memory Copy.
		if (clause.operand != null && clause.operand.operand.getStaticSize() != 1) {
			// Cases are:
			// -> FROM has a variable size.
			// -> FROM has a size bigger than 1.
			// Source is BY; destination is
			// source.offset + internalIndex.
			LOAD_LOCAL(code, clause.by.memory);
			LOAD_LOCAL(code, clause.by.offset);
			LOAD_LOCAL(code, data.source.memory);
			LOAD_LOCAL(code, data.source.offset);
			LOAD_LOCAL(code, internalIndex);
			ADD(code);
			CAST(code, VMType.INT32);
			// Prepare size.
			if (clause.by.operand.getStaticSize() != 0) {
				LOAD_CONST(code, clause.by.operand.getStaticSize());
			} else {
				LOAD_LOCAL(code, clause.by.length);
			}
			// Inject Memory Copy opcode.
			emitMemoryCopy(code);
			Opcodes.INJECT_INLINE_COMMENT(code, "Replace bytes");
		} else {
			// Cases are:
			// -> FROM has 1 byte.
			// -> no FROM operand (CHARACTERS).
			// We do a fast setAt:
			// 'source[source.offset + internalIndex] = by[by.offset]'.
			LOAD_LOCAL(code, clause.by.offset);
			GET_MEMORY(code, clause.by.memory);
			LOAD_LOCAL(code, data.source.offset);
			LOAD_LOCAL(code, internalIndex);
			ADD(code);
			PUT_MEMORY(code, data.source.memory);
			Opcodes.INJECT_INLINE_COMMENT(code, "Replace one byte");
		}
	}
}
