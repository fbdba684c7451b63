package com.veltera.lib;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

/**
 * Builds COBOL record-description source lines in OUTPUT_LINE_RC and writes each one through
 * WRITE_LINE_RC.
 */
public class COBFILEIOGEN implements VelteraCall, VelteraClass {
	private NumericVar RETURN_CODE;
	private PicX OUTPUT_LINE_FC;
	private PicX OUTPUT_LINE_RC;
	private NumericVar XML_REC_DEF_IDX;
	private NumericVar XML_REC_DEF_COUNT;
	private NumericVar XML_RD_LEVEL;
	private PicX XML_RD_NAME;
	private PicX XML_RD_PIC;
	private NumericVar XML_RD_OCCURS;
	private NumericVar XML_RD_PRIOR_FILLER_SIZE;
	private NumericVar XML_RD_AFTER_FILLER_SIZE;
	private NumericVar XML_RD_AFTER_FILLER_USED;
	private NumericVar XML_RD_PARENT_ITEM_IDX;
	private PicX XML_RD_REDEFINES;
	private PicX FILEID_UPCASE;
	private PicX FILE_CLASS_ID;
	private PicX REC_CLASS_ID;
	private PicX RECORD_NAME;
	private NumericVar REPLACE_POS_1;
	private NumericVar REPLACE_POS_2;
	private PicNumEdit EDITED_NUM1;
	private PicX EDITED_NUM1_STR;
	private PicNumEdit EDITED_NUM2;
	private PicX EDITED_NUM2_STR;
	private NumericVar TAB_POS;
	private NumericVar XML_RD_TMP_IDX;
	private NumericVar XML_RD_TMP_IDX_2;
	private NumericVar XML_LEVEL_TMP;
	private NumericVar RD_LEVEL_TMP;
	private NumericVar POINTER_60;
	private PicX RECORDTEMPLATE_LINE;
	final NumericLiteralAll $556$ = Factory.getFigurativeZero(false);
	static final NumericVar $2$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $37$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $38$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $39$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar $41$ = Factory.getNumLiteral(5L, 1, 0, false);
	static final NumericVar $44$ = Factory.getNumLiteral(8L, 1, 0, false);
	static final PicX $109$ = Factory.getStrLiteral("F");
	static final PicX $558$ = Factory.getStrLiteral("L");
	static final PicX $693$ = Factory.getStrLiteral("FILLER");
	static final PicX $696$ = Factory.getStrLiteral("PIC ");
	static final PicX $707$ = Factory.getStrLiteral("[*fileid*]");
	static final PicX $697$ = Factory.getStrLiteral(" OCCURS ");
	static final PicX $702$ = Factory.getStrLiteral("[*classid*]");
	static final PicX $112$ = Factory.getStrLiteral(" ");
	static final PicX $701$ = Factory.getStrLiteral("c");
	static final PicX $706$ = Factory.getStrLiteral("f");
	static final PicX $695$ = Factory.getStrLiteral(")");
	static final PicX $694$ = Factory.getStrLiteral("PIC X(");
	static final PicX $130$ = Factory.getStrLiteral(".");
	static final PicX $700$ = Factory.getStrLiteral("05 FILLER");
	static final PicX $692$ = Factory.getStrLiteral("       01 ");
	static final NumericVar $47$ = Factory.getNumLiteral(11L, 2, 0, false);
	static final NumericVar $51$ = Factory.getNumLiteral(15L, 2, 0, false);
	static final PicX $699$ = Factory.getStrLiteral(" REDEFINES ");
	static final PicX $129$ = Factory.getFigurativeSpace();
	static final PicX $703$ = Factory.getStrLiteral("    ");
	static final PicX $737$ = Factory.getStrLiteral("[*fileclassid*]");
	static final PicX $698$ = Factory.getStrLiteral(" TIMES");

	// Copies a template line to the output, replacing the placeholder selected by the tag in column 4.
	private final int PRINT_JAVA_DOCS_RC() throws GotoException {
		// The tag in column 4 picks the placeholder. "c" gets REC_CLASS_ID, "f" gets FILEID_UPCASE
		// and "F" gets FILE_CLASS_ID. Any other tag copies the line as it is.
		if (this.RECORDTEMPLATE_LINE.sub(4, 1).compareTo(this.$701$) == 0) {
			// Zeroed first because the inspect adds its tally to the current value.
			this.REPLACE_POS_1.setAllZero();
			this.RECORDTEMPLATE_LINE.sub(5).inspectByte(new NumericVar[]{this.REPLACE_POS_1}, new int[]{4}, new CobolVar[]{null},
					new CobolVar[]{this.$702$}, new CobolVar[]{null}, new boolean[]{false});
			// A zero tally copies the whole template line, tag column included.
			if (this.REPLACE_POS_1.theValue.lnUnscValue == this.$556$.theValue.lnUnscValue) {
				// Both buffers must hold at least 128 bytes.
				System.arraycopy(this.RECORDTEMPLATE_LINE.getMemory(), 0, this.OUTPUT_LINE_RC.getMemory(), 0, 128);
			} else {
				// The tail starts just past the placeholder. Column 5 plus the tally is the
				// placeholder's first column, and 11 is the length of "[*classid*]". A tally of 10
				// puts the placeholder at columns 15-25 and the tail at column 26.
				this.REPLACE_POS_2.set(this.$41$.theValue.lnUnscValue + this.REPLACE_POS_1.theValue.lnUnscValue + this.$47$.theValue.lnUnscValue,
						0, false, false);
				// The four leading spaces take the place of columns 1-4, so the tag letter in
				// column 4 is not carried into the output. REC_CLASS_ID is cut at its first space.
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$703$, this.RECORDTEMPLATE_LINE.sub(5, (int) this.REPLACE_POS_1.theValue.lnUnscValue),
						this.REC_CLASS_ID, this.RECORDTEMPLATE_LINE.sub((int) this.REPLACE_POS_2.theValue.lnUnscValue)}, new CobolVar[]{null, null, this.$129$, this.$129$},
						new boolean[]{false, false, false, true}, null, false);
			}
		} else if (this.RECORDTEMPLATE_LINE.sub(4, 1).compareTo(this.$706$) == 0) {
			this.REPLACE_POS_1.setAllZero();
			this.RECORDTEMPLATE_LINE.sub(5).inspectByte(new NumericVar[]{this.REPLACE_POS_1}, new int[]{4}, new CobolVar[]{null},
					new CobolVar[]{this.$707$}, new CobolVar[]{null}, new boolean[]{false});
			if (this.REPLACE_POS_1.theValue.lnUnscValue == this.$556$.theValue.lnUnscValue) {
				System.arraycopy(this.RECORDTEMPLATE_LINE.getMemory(), 0, this.OUTPUT_LINE_FC.getMemory(), 0, 128);
			} else {
				this.REPLACE_POS_2.set(this.$41$.theValue.lnUnscValue + this.REPLACE_POS_1.theValue.lnUnscValue + this.$47$.theValue.lnUnscValue, 0,
						false, false);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$703$, this.RECORDTEMPLATE_LINE.sub(5, (int) this.REPLACE_POS_1.theValue.lnUnscValue),
						this.FILEID_UPCASE, this.$112$, this.RECORDTEMPLATE_LINE.sub((int) this.REPLACE_POS_2.theValue.lnUnscValue)},
						new CobolVar[]{null, null, this.$129$, null, this.$129$}, new boolean[]{false, false, false, false, true}, null, false);
			}
		} else if (this.RECORDTEMPLATE_LINE.sub(4, 1).compareTo(this.$109$) == 0) {
			this.REPLACE_POS_1.setAllZero();
			this.RECORDTEMPLATE_LINE.sub(5).inspectByte(new NumericVar[]{this.REPLACE_POS_1}, new int[]{4}, new CobolVar[]{null},
					new CobolVar[]{this.$737$}, new CobolVar[]{null}, new boolean[]{false});
			if (this.REPLACE_POS_1.theValue.lnUnscValue == this.$556$.theValue.lnUnscValue) {
				System.arraycopy(this.RECORDTEMPLATE_LINE.getMemory(), 0, this.OUTPUT_LINE_RC.getMemory(), 0, 128);
			} else {
				// Same arithmetic, but with 15, the length of "[*fileclassid*]". A tally of 10
				// makes the tail start at column 30.
				this.REPLACE_POS_2.set(this.$41$.theValue.lnUnscValue + this.REPLACE_POS_1.theValue.lnUnscValue + this.$51$.theValue.lnUnscValue,
						0, false, false);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$703$, this.RECORDTEMPLATE_LINE.sub(5, (int) this.REPLACE_POS_1.theValue.lnUnscValue),
						this.FILE_CLASS_ID, this.RECORDTEMPLATE_LINE.sub((int) this.REPLACE_POS_2.theValue.lnUnscValue)}, new CobolVar[]{null, null, this.$129$, this.$129$},
						new boolean[]{false, false, false, true}, null, false);
			}
		} else {
			System.arraycopy(this.RECORDTEMPLATE_LINE.getMemory(), 0, this.OUTPUT_LINE_RC.getMemory(), 0, 128);
		}
		// Every template line is written, whichever branch built it.
		this.WRITE_LINE_RC();
		return 0;
	}

	// Writes the record description: the 01 level, then each item with its fillers, PIC, OCCURS and REDEFINES clauses.
	private final int GENERATE_RD() throws GotoException {
		// The 01 starts at column 8 after seven spaces. RECORD_NAME is cut at its first space.
		this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$692$, this.RECORD_NAME, this.$130$}, new CobolVar[]{null, this.$129$, null},
				new boolean[]{false, false, false}, null, false);
		this.WRITE_LINE_RC();
		// Items are walked from index 2. Item 1 never gets a line of its own here, only its
		// after-filler at the end.
		this.$38$.moveTo(this.XML_REC_DEF_IDX);
		while (this.XML_REC_DEF_IDX.tolong() <= this.XML_REC_DEF_COUNT.tolong()) {
			// Indentation grows by 3 columns per 5 levels. Level 5 starts at column 11, level 10
			// at column 14, and level 0 at column 8, level with the 01 line.
			this.TAB_POS.set(this.$44$.theValue.add(this.XML_RD_LEVEL.at((int) this.XML_REC_DEF_IDX.tolong()).num().divide(true, this.$41$.theValue).multiply(this.$39$.theValue)), false,
					false);
			if (this.XML_RD_PRIOR_FILLER_SIZE.at((int) this.XML_REC_DEF_IDX.tolong()).tolong() > this.$2$.theValue.lnUnscValue) {
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.XML_RD_LEVEL.at((int) this.XML_REC_DEF_IDX.tolong()), this.$112$, this.$693$},
						new CobolVar[]{null, null, null}, new boolean[]{false, false, false}, this.TAB_POS, false);
				this.XML_RD_PRIOR_FILLER_SIZE.at((int) this.XML_REC_DEF_IDX.tolong()).moveTo(this.EDITED_NUM2);
				try {
					// C$JUSTIFY with "L" left-justifies the edited size, so the space delimiter in
					// the STRING below ends after the digits instead of at leading blanks. The
					// return code is stored but never tested. A call overflow is rethrown inside
					// WrapperException.
					this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{this.EDITED_NUM2_STR.byRef(), this.$558$.byVal()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				// The STRING pointer advances as text is added, so it is reset to column 60 before
				// each PIC clause to keep every PIC at the same column.
				this.POINTER_60.set(60L);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$694$, this.EDITED_NUM2_STR, this.$695$}, new CobolVar[]{null, this.$129$, null},
						new boolean[]{false, false, false}, this.POINTER_60, false);
				// The line is rebuilt from a copy of itself, so the source never overlaps the
				// target while the period is appended.
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.OUTPUT_LINE_RC.copy(), this.$130$}, new CobolVar[]{this.$129$, null}, new boolean[]{true, false},
						null, false);
				this.WRITE_LINE_RC();
			}
			this.XML_RD_LEVEL.at((int) this.XML_REC_DEF_IDX.tolong()).moveTo(this.RD_LEVEL_TMP);
			// A level of 0 is written as 01. Without a REDEFINES of its own, such an item is then
			// made to redefine RECORD_NAME.
			if (this.RD_LEVEL_TMP.theValue.lnUnscValue == this.$556$.theValue.lnUnscValue) {
				this.RD_LEVEL_TMP.set(1L);
			}

			this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.RD_LEVEL_TMP, this.$112$, this.XML_RD_NAME.at((int) this.XML_REC_DEF_IDX.tolong())},
					new CobolVar[]{null, null, this.$129$}, new boolean[]{false, false, false}, this.TAB_POS, false);
			// An all-space PIC means no PIC clause is written.
			if (this.XML_RD_PIC.at((int) this.XML_REC_DEF_IDX.tolong()).compareTo(this.$129$) != 0) {
				this.POINTER_60.set(60L);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$696$, this.XML_RD_PIC.at((int) this.XML_REC_DEF_IDX.tolong())},
						new CobolVar[]{null, this.$129$}, new boolean[]{false, true}, this.POINTER_60, false);
			}

			if (this.XML_RD_OCCURS.at((int) this.XML_REC_DEF_IDX.tolong()).tolong() > this.$2$.theValue.lnUnscValue) {
				this.XML_RD_OCCURS.at((int) this.XML_REC_DEF_IDX.tolong()).moveTo(this.EDITED_NUM1);
				try {
					this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{this.EDITED_NUM1_STR.byRef(), this.$558$.byVal()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				this.OUTPUT_LINE_RC.stringByte(
						new CobolVar[]{this.OUTPUT_LINE_RC.copy(), this.$697$, this.EDITED_NUM1_STR, this.$698$},
						new CobolVar[]{this.$129$, null, this.$129$, null}, new boolean[]{true, false, false, false}, null, false);
			}
			// Comparing greater than spaces means the REDEFINES name is not blank.
			if (this.XML_RD_REDEFINES.at((int) this.XML_REC_DEF_IDX.tolong()).compareTo(this.$129$) > 0) {
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.OUTPUT_LINE_RC.copy(), this.$699$, this.XML_RD_REDEFINES.at((int) this.XML_REC_DEF_IDX.tolong())},
						new CobolVar[]{this.$129$, null, this.$129$}, new boolean[]{true, false, false}, null, false);
			} else if (this.RD_LEVEL_TMP.theValue.lnUnscValue == this.$37$.theValue.lnUnscValue) {
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.OUTPUT_LINE_RC.copy(), this.$699$, this.RECORD_NAME},
						new CobolVar[]{this.$129$, null, this.$129$}, new boolean[]{true, false, false}, null, false);
			}

			this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.OUTPUT_LINE_RC.copy(), this.$130$}, new CobolVar[]{this.$129$, null},
					new boolean[]{true, false}, null, false);
			this.WRITE_LINE_RC();
			// Cleared for every item so a parent index from an earlier item is never reused.
			this.XML_RD_TMP_IDX_2.setAllZero();
			// An item closes its parent group when the next item has a lower level or when it is
			// the last item. Only then is the parent's after-filler due.
			if (this.XML_REC_DEF_IDX.tolong() < this.XML_REC_DEF_COUNT.tolong()) {
				this.XML_RD_TMP_IDX.set(this.XML_REC_DEF_IDX.tolong() + this.$37$.theValue.lnUnscValue, 0, false, false);
				if (this.XML_RD_LEVEL.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).tolong() < this.XML_RD_LEVEL
						.at((int) this.XML_REC_DEF_IDX.tolong()).tolong()) {
					this.XML_RD_PARENT_ITEM_IDX.at((int) this.XML_REC_DEF_IDX.tolong()).moveTo(this.XML_RD_TMP_IDX_2);
				}
			} else if (this.XML_REC_DEF_IDX.tolong() == this.XML_REC_DEF_COUNT.tolong()) {
				this.XML_RD_PARENT_ITEM_IDX.at((int) this.XML_REC_DEF_IDX.tolong()).moveTo(this.XML_RD_TMP_IDX_2);
			}

			if (this.XML_RD_TMP_IDX_2.theValue.lnUnscValue > this.$2$.theValue.lnUnscValue && this.XML_RD_AFTER_FILLER_SIZE
					.at((int) this.XML_RD_TMP_IDX_2.theValue.lnUnscValue).tolong() > this.$2$.theValue.lnUnscValue) {
				// The filler sits one level step (5) below its parent. A parent at level 5 gives a
				// level-10 FILLER at column 14.
				this.XML_LEVEL_TMP.set(this.XML_RD_LEVEL.at((int) this.XML_RD_TMP_IDX_2.theValue.lnUnscValue).tolong() + this.$41$.theValue.lnUnscValue,
						0, false, false);
				this.TAB_POS.set(this.$44$.theValue.add(this.XML_LEVEL_TMP.theValue.divide(true, this.$41$.theValue).multiply(this.$39$.theValue)), false,
						false);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.XML_LEVEL_TMP, this.$112$, this.$693$}, new CobolVar[]{null, null, null},
						new boolean[]{false, false, false}, this.TAB_POS, false);
				this.XML_RD_AFTER_FILLER_SIZE.at((int) this.XML_RD_TMP_IDX_2.theValue.lnUnscValue).moveTo(this.EDITED_NUM2);
				try {
					this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{this.EDITED_NUM2_STR.byRef(), this.$558$.byVal()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				this.POINTER_60.set(60L);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$694$, this.EDITED_NUM2_STR, this.$695$}, new CobolVar[]{null, this.$129$, null},
						new boolean[]{false, false, false}, this.POINTER_60, false);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.OUTPUT_LINE_RC.copy(), this.$130$}, new CobolVar[]{this.$129$, null},
						new boolean[]{true, false}, null, false);
				this.WRITE_LINE_RC();
				// Marked as used so the backward pass does not write it a second time.
				this.XML_RD_AFTER_FILLER_USED.at((int) this.XML_RD_TMP_IDX_2.theValue.lnUnscValue).set(1L);
			}

			this.XML_REC_DEF_IDX.addToMe(1L);
		}

		// The backward pass starts at the last item. The level-5 item where it stops still gets
		// its own after-filler before the break, and the index never goes below 1.
		this.XML_REC_DEF_COUNT.moveTo(this.XML_RD_TMP_IDX);

		// Emit the trailing fillers not yet written, walking back up to the first level-5 item.
		while (this.XML_RD_TMP_IDX.theValue.lnUnscValue >= this.$37$.theValue.lnUnscValue) {
			if (this.XML_RD_AFTER_FILLER_USED.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).tolong() != this.$37$.theValue.lnUnscValue
					&& this.XML_RD_AFTER_FILLER_SIZE.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).tolong() > this.$2$.theValue.lnUnscValue) {
				this.XML_LEVEL_TMP.set(this.XML_RD_LEVEL.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).tolong() + this.$41$.theValue.lnUnscValue, 0,
						false, false);
				this.TAB_POS.set(this.$44$.theValue.add(this.XML_LEVEL_TMP.theValue.divide(true, this.$41$.theValue).multiply(this.$39$.theValue)), false,
						false);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.XML_LEVEL_TMP, this.$112$, this.$693$}, new CobolVar[]{null, null, null},
						new boolean[]{false, false, false}, this.TAB_POS, false);
				this.XML_RD_AFTER_FILLER_SIZE.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).moveTo(this.EDITED_NUM2);
				try {
					this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{this.EDITED_NUM2_STR.byRef(), this.$558$.byVal()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}

				this.POINTER_60.set(60L);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$694$, this.EDITED_NUM2_STR, this.$695$}, new CobolVar[]{null, this.$129$, null},
						new boolean[]{false, false, false}, this.POINTER_60, false);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.OUTPUT_LINE_RC.copy(), this.$130$}, new CobolVar[]{this.$129$, null},
						new boolean[]{true, false}, null, false);
				this.WRITE_LINE_RC();
				this.XML_RD_AFTER_FILLER_USED.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).set(1L);
			}

			if (this.XML_RD_LEVEL.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).tolong() == this.$41$.theValue.lnUnscValue) {
				break;
			}

			this.XML_RD_TMP_IDX.addToMe(-1L);
		}

		// Item 1's after-filler is written last, at level 05 and column 11, unless the backward
		// pass already reached item 1 and wrote it.
		if (this.XML_RD_AFTER_FILLER_USED.at(1).tolong() != this.$37$.theValue.lnUnscValue
				&& this.XML_RD_AFTER_FILLER_SIZE.at(1).tolong() > this.$2$.theValue.lnUnscValue) {
			// Cleared first so nothing from the previous line remains around the text placed at
			// column 11.
			this.OUTPUT_LINE_RC.defaultInitialize();
			this.TAB_POS.set(this.$47$.theValue.lnUnscValue, 0, false, false);
			Factory.subMv(this.$700$, 1, 0, true, this.OUTPUT_LINE_RC, (int) this.TAB_POS.theValue.lnUnscValue, 0, true);
			this.XML_RD_AFTER_FILLER_SIZE.at(1).moveTo(this.EDITED_NUM2);
			try {
				this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{this.EDITED_NUM2_STR.byRef(), this.$558$.byVal()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}

			this.POINTER_60.set(60L);
			this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$694$, this.EDITED_NUM2_STR, this.$695$}, new CobolVar[]{null, this.$129$, null},
					new boolean[]{false, false, false}, this.POINTER_60, false);
			this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.OUTPUT_LINE_RC.copy(), this.$130$}, new CobolVar[]{this.$129$, null},
					new boolean[]{true, false}, null, false);
			this.WRITE_LINE_RC();
		}

		return 0;
	}
}
