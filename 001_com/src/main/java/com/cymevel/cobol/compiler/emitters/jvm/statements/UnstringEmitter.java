/*
 * Generates JVM code for a COBOL UNSTRING statement, which splits the source across the INTO
 * targets either by each target's fixed length or by scanning for delimiters. Building
 * UnstringData emits code first: it stores the source, each delimiter and each target into local
 * references, and copies TALLYING into a local. emit then walks the targets in order, keeping a
 * zero-based scan position in main_counter, and moveDataToTarget performs each copy. Every path
 * ends at one label, after which POINTER, TALLYING and the overflow branches are written.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.LocalReference;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Functions;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.stmts.Unstring;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public abstract class UnstringEmitter extends BaseEmitter {

	public static void emit(JvmCode code, IStatement stmt) {
		final Unstring unstring = (Unstring) stmt;
		final UnstringData data = new UnstringData(code, unstring);

		Opcodes.INJECT_COMMENT(code, "Main loop");
		Opcodes.LOAD_CONST(code, 0);
		final Local main_counter = Opcodes.STORE_LOCAL(code);
		Local overflow = null;

		// The overflow flag exists only when an overflow phrase is present, so every later write
		// to it is guarded by a null check.
		if (unstring.getOnOverflow() != null || unstring.getNotOnOverflow() != null) {
			Opcodes.LOAD_CONST(code, false);
			overflow = Opcodes.STORE_LOCAL(code);
		}

		final Label eoc = Opcodes.DECLARE_LABEL(code);

		// POINTER is one-based and main_counter is zero-based, so it is decremented first. A start
		// outside the source, such as pointer 0 or pointer 11 on a 10-byte source, sets overflow
		// and skips all targets.
		if (data.pointer != null) {
			com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, data.pointer);
			Opcodes.CAST(code, VMType.INT32);
			Opcodes.DEC(code);
			Opcodes.STORE_LOCAL(code, main_counter);

			Opcodes.LOAD_LOCAL(code, main_counter);
			Opcodes.LOAD_CONST(code, 0);
			Opcodes.LT(code);
			Opcodes.LOAD_LOCAL(code, main_counter);
			Opcodes.LOAD_LOCAL(code, data.source.length);
			Opcodes.GE(code);
			Opcodes.OR(code);
			Opcodes.IF(code);
			{
				if (overflow != null) {
					Opcodes.LOAD_CONST(code, true);
					Opcodes.STORE_LOCAL(code, overflow);
				}
				Opcodes.JUMP_TO_LABEL(code, eoc);
			}
			Opcodes.FI(code);
		}

		// index holds the byte count of the current move. main_index, used only with delimiters,
		// marks where the current field starts in the source.
		Opcodes.LOAD_CONST(code, 0);
		final Local index = Opcodes.STORE_LOCAL(code);
		Local main_index = null;

		if (data.delimiters != null) {
			Opcodes.LOAD_LOCAL(code, main_counter);
			main_index = Opcodes.STORE_LOCAL(code);
			Opcodes.INJECT_INLINE_COMMENT(code, "mainIndex = mainCounter;");
		}

		for (int i = 0; i < data.intos.length; i++) {
			final UnstringInto into = data.intos[i];

			// Without delimiters each target takes exactly its own length of source. With a
			// 10-byte source and three 4-byte targets, the first two get bytes 0-3 and 4-7. The
			// third sees 8+4 > 10, gets the remaining 2 bytes and ends the statement.
			if (data.delimiters == null) {
				Opcodes.LOAD_LOCAL(code, main_counter);
				Opcodes.LOAD_LOCAL(code, into.operand.length);
				Opcodes.ADD(code);
				Opcodes.LOAD_LOCAL(code, data.source.length);
				Opcodes.GT(code);
				Opcodes.IF(code);
				{
					Opcodes.LOAD_LOCAL(code, data.source.length);
					Opcodes.LOAD_LOCAL(code, main_counter);
					Opcodes.SUB(code);
					Opcodes.STORE_LOCAL(code, index);

					Opcodes.LOAD_LOCAL(code, index);
					Opcodes.LOAD_CONST(code, 0);
					Opcodes.GT(code);
					// When the source is already used up the remaining count is zero or less, so
					// no move and no tally increment happen for this target.
					Opcodes.IF(code);
					{
						moveDataToTarget(code, data, main_counter, index, into);
					}
					Opcodes.FI(code);
					Opcodes.JUMP_TO_LABEL(code, eoc);
				}
				Opcodes.FI(code);

				// index is only the byte count passed to moveDataToTarget, set to the target
				// length before this full-length move.
				Opcodes.LOAD_LOCAL(code, into.operand.length);
				Opcodes.STORE_LOCAL(code, index);
				moveDataToTarget(code, data, main_counter, index, into);
				Opcodes.LOAD_LOCAL(code, main_counter);
				Opcodes.LOAD_LOCAL(code, into.operand.length);
				Opcodes.ADD(code);
				Opcodes.STORE_LOCAL(code, main_counter);
			} else {
				// Later targets start where the previous scan stopped. If that is the end of the
				// source, the statement ends and the remaining targets get no move.
				if (i > 0) {
					Opcodes.LOAD_LOCAL(code, main_counter);
					Opcodes.LOAD_LOCAL(code, data.source.length);
					Opcodes.GE(code);
					Opcodes.IF(code);
					{
						Opcodes.JUMP_TO_LABEL(code, eoc);
					}
					Opcodes.FI(code);

					Opcodes.LOAD_LOCAL(code, main_counter);
					Opcodes.STORE_LOCAL(code, main_index);
					Opcodes.INJECT_INLINE_COMMENT(code, "mainIndex = mainCounter;");
				}

				// Without a match the rest of the source belongs to this target, and its DELIMITER IN
				// item gets spaces (an empty move).
				Opcodes.LOAD_LOCAL(code, data.source.length);
				Opcodes.LOAD_LOCAL(code, main_index);
				Opcodes.SUB(code);
				Opcodes.STORE_LOCAL(code, index);
				if (into.delimiter != null) {
					Opcodes.LOAD_LOCAL(code, data.source.memory);
					Opcodes.LOAD_LOCAL(code, data.source.offset);
					Opcodes.CAST(code, VMType.INT32);
					Opcodes.LOAD_CONST(code, 0);
					Functions.f_wrap_as_address(code);
					com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, into.delimiter.operand);
				}

				// The scan moves one byte at a time, and at each position the delimiters are tried
				// in their listed order. If no delimiter ever matches, the loop runs to the end of
				// the source and index keeps the rest-of-source length set above.
				Opcodes.LOAD_LOCAL(code, main_counter);
				Opcodes.LOAD_LOCAL(code, data.source.length);
				Opcodes.LT(code);
				Opcodes.DO_WHILE(code);
				{
					for (UnstringDelimiter delimiter : data.delimiters) {
						emitCompareAlpha(code, data.source, main_counter, delimiter.delimiter);
						Opcodes.IF(code);
						{
							if (into.delimiter != null) {
								com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD_ADDR(code, delimiter.delimiter.operand);
								com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, into.delimiter.operand);
								Opcodes.INJECT_INLINE_COMMENT(code, "Store the delimiter");
							}

							Opcodes.LOAD_LOCAL(code, main_counter);
							Opcodes.LOAD_LOCAL(code, main_index);
							Opcodes.SUB(code);
							Opcodes.STORE_LOCAL(code, index);

							Opcodes.LOAD_LOCAL(code, delimiter.delimiter.length);
							Opcodes.LOAD_LOCAL(code, main_counter);
							Opcodes.ADD(code);
							Opcodes.STORE_LOCAL(code, main_counter);

							// With ALL, consecutive repeats of the same delimiter are consumed as
							// one. So A,,B gives field A and resumes at position 3.
							if (delimiter.isAll) {
								Opcodes.LOAD_LOCAL(code, main_counter);
								Opcodes.LOAD_LOCAL(code, data.source.length);
								Opcodes.LT(code);
								emitCompareAlpha(code, data.source, main_counter, delimiter.delimiter);
								Opcodes.AND(code);
								Opcodes.DO_WHILE(code);
								{
									Opcodes.LOAD_LOCAL(code, delimiter.delimiter.length);
									Opcodes.LOAD_LOCAL(code, main_counter);
									Opcodes.ADD(code);
									Opcodes.STORE_LOCAL(code, main_counter);
								}
								Opcodes.DONE(code);
							}

							// BREAK leaves the generated scan loop, not this Java loop over
							// delimiters. That is why the increment below runs only when no
							// delimiter matched at the position.
							Opcodes.BREAK(code);
						}
						Opcodes.FI(code);
					}

					Opcodes.LOAD_LOCAL(code, main_counter);
					Opcodes.INC(code);
					Opcodes.STORE_LOCAL(code, main_counter);
				}
				Opcodes.DONE(code);

				// COUNT receives the field length found by the scan, stored before the move.
				if (into.count != null) {
					Opcodes.LOAD_LOCAL(code, index);
					com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, into.count);
					Opcodes.INJECT_INLINE_COMMENT(code, "Update COBOL COUNT");
				}

				// The field is copied from its start main_index, because main_counter is already
				// past the delimiter.
				moveDataToTarget(code, data, main_index, index, into);
			}
		}

		// Falling through the loop means every target was filled without running out of source,
		// which is treated as overflow here when unexamined source remains; early exits to eoc skip this.
		if (overflow != null) {
			Opcodes.LOAD_LOCAL(code, main_counter);
			Opcodes.LOAD_LOCAL(code, data.source.length);
			Opcodes.LT(code);
			Opcodes.IF(code);
			{
				Opcodes.LOAD_CONST(code, true);
				Opcodes.STORE_LOCAL(code, overflow);
			}
			Opcodes.FI(code);
		}

		// Early exits land here, after the overflow check, so they report overflow only when they
		// set it themselves.
		Opcodes.PLACE_LABEL(code, eoc);

		// POINTER is written back one-based, as the next unexamined position plus one.
		if (data.pointer != null) {
			Opcodes.LOAD_LOCAL(code, main_counter);
			Opcodes.INC(code);
			com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, data.pointer);
		}

		// TALLYING was copied to a local at the start and incremented by each move; it is stored
		// back once here.
		if (data.internalTallying != null) {
			Opcodes.LOAD_LOCAL(code, data.internalTallying);
			com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, data.tallying);
		}

		// The flag selects the ON OVERFLOW or NOT ON OVERFLOW statements; either may be absent,
		// leaving that branch empty.
		if (overflow != null) {
			Opcodes.LOAD_LOCAL(code, overflow);
			Opcodes.IF(code);
			{
				if (unstring.getOnOverflow() != null) {
					Mapper.emit(code, unstring.getOnOverflow());
				}

				Opcodes.ELSE(code);
				if (unstring.getNotOnOverflow() != null) {
					Mapper.emit(code, unstring.getNotOnOverflow());
				}
			}
			Opcodes.FI(code);
		}
	}

	/**
	 * Wraps n_bytes of source memory, starting at source offset plus index, as an address and
	 * stores it into the target operand. Each call also adds one to the TALLYING local when one
	 * exists.
	 */
	private static void moveDataToTarget(JvmCode code, final UnstringData data, final Local index, final Local n_bytes, final UnstringInto into) {
		Opcodes.LOAD_LOCAL(code, data.source.memory);
		Opcodes.LOAD_LOCAL(code, index);
		Opcodes.LOAD_LOCAL(code, data.source.offset);
		Opcodes.ADD(code);
		Opcodes.CAST(code, VMType.INT32);
		Opcodes.LOAD_LOCAL(code, n_bytes);
		Functions.f_wrap_as_address(code);
		com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, into.operand.operand);

		if (data.internalTallying != null) {
			Opcodes.LOAD_LOCAL(code, data.internalTallying);
			Opcodes.INC(code);
			Opcodes.STORE_LOCAL(code, data.internalTallying);
		}
	}

	/**
	 * Holds the locals and operands that are emitted once before the main loop. Constructing it
	 * emits code, so it must come before any code that reads these locals.
	 */
	private static class UnstringData {
		protected final LocalReference source;
		protected final UnstringDelimiter[] delimiters;
		protected final UnstringInto[] intos;
		protected final AbstractOperand pointer;
		protected final AbstractOperand tallying;
		protected final Local internalTallying;

		private UnstringData(JvmCode code, Unstring unstring) {
			source = emitStoreToLocalReference(code, unstring.getSource());
			delimiters = UnstringDelimiter.getItemArray(code, unstring);
			intos = UnstringInto.getItemArray(code, unstring);

			if (unstring.getPointer() != null) {
				pointer = unstring.getPointer();
			} else {
				pointer = null;
			}

			if (unstring.getTallying() != null) {
				tallying = unstring.getTallying();
				com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, tallying);
				internalTallying = Opcodes.STORE_LOCAL(code);
			} else {
				tallying = null;
				internalTallying = null;
			}
		}
	}

	private static class UnstringDelimiter {
		protected final LocalReference delimiter;
		protected final boolean isAll;

		private UnstringDelimiter(JvmCode code, Unstring.DelimiterItem item) {
			delimiter = emitStoreToLocalReference(code, item.delimiter);
			Opcodes.INJECT_INLINE_COMMENT(code, "Delimiter");
			isAll = item.isAll;
		}

		/**
		 * Walks the linked delimiter items into an array sized by the reported count, emitting a
		 * local for each item. null means no delimiters, which emit uses to choose fixed-length
		 * splitting.
		 */
		public static UnstringDelimiter[] getItemArray(JvmCode code, Unstring unstring) {
			final int length = unstring.getDelimiterItemCount();
			if (length == 0) {
				return null;
			}

			final UnstringDelimiter[] ret = new UnstringDelimiter[length];
			int i = 0;
			Unstring.DelimiterItem current_item = unstring.getDelimiterItem();

			while (true) {
				ret[i] = new UnstringDelimiter(code, current_item);

				if (current_item.getNextItem() == null) {
					break;
				} else {
					current_item = (Unstring.DelimiterItem) current_item.getNextItem();
					i += 1;
				}
			}

			return ret;
		}
	}

	/**
	 * One INTO target with its optional DELIMITER IN item and COUNT IN operand. COUNT stays an
	 * operand because emit only stores to it.
	 */
	private static class UnstringInto {
		protected final LocalReference operand;
		protected final LocalReference delimiter;
		protected final AbstractOperand count;

		private UnstringInto(JvmCode code, Unstring.IntoItem item) {
			operand = emitStoreToLocalReference(code, item.operand);
			Opcodes.INJECT_INLINE_COMMENT(code, "Into");

			if (item.delimiter != null) {
				delimiter = emitStoreToLocalReference(code, item.delimiter);
				Opcodes.INJECT_INLINE_COMMENT(code, "Delimiter");
			} else {
				delimiter = null;
			}

			if (item.count != null) {
				count = item.count;
				Opcodes.INJECT_INLINE_COMMENT(code, "Count");
			} else {
				count = null;
			}
		}

		/**
		 * Same walk as for delimiters; each target's locals are emitted in list order, and null
		 * means no targets.
		 */
		public static UnstringInto[] getItemArray(JvmCode code, Unstring unstring) {
			final int length = unstring.getIntoItemCount();
			if (length == 0) {
				return null;
			}

			final UnstringInto[] ret = new UnstringInto[length];
			int i = 0;
			Unstring.IntoItem current_item = unstring.getIntoItem();

			while (true) {
				ret[i] = new UnstringInto(code, current_item);

				if (current_item.getNextItem() == null) {
					break;
				} else {
					current_item = (Unstring.IntoItem) current_item.getNextItem();
					i += 1;
				}
			}

			return ret;
		}
	}
}
