package com.veltera.lib;
import com.veltera.io.CobolIOException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

public class COBFILEIOGEN implements VelteraCall, VelteraClass {

	private NumericVar RETURN_CODE;

	private PicX OUTPUT_LINE_RC;

	private NumericVar XML_ITEM_IDX;

	private PicX ITEM_NAME;

	private PicX ITEM_CHILD_NAME;

	private PicX ITEM_PARENT_NAME;

	private PicX ITEM_JNAME;

	private PicX ITEM_JTYPE;

	private NumericVar ITEM_OCCURS_DIM;

	private PicX ITEM_OCCURS;

	private NumericVar ITEM_OCCURS_1;

	private PicX RS_STATUS;

	private NumericVar IDX_OCCURS;

	private PicNumEdit IDX_OCCURS_ED;

	private PicX WS_INDENT;

	private NumericVar WS_INDENT_SIZE;

	private PicX TMP_ITEM_OCCURS_G;

	private NumericVar TMP_ITEM_OCCURS;

	private PicX SUB_INDEX;

	private PicX JSUB_INDEX;

	private PicX MAX_INDEX;

	private PicNumEdit EDITED_NUM1;

	private PicX EDITED_NUM1_STR;

	private PicX SET_GET_ITEM_NAME;

	static final PicX $191$ = Factory.getStrLiteral("       MAIN.");

	static final NumericVar $38$ = Factory.getNumLiteral(2L, 1, 0, false);

	static final PicX $857$ = Factory.getStrLiteral("Array");

	static final PicX $925$ = Factory.getStrLiteral("                 end-if");

	static final PicX $832$ = Factory.getStrLiteral(" as \"get");

	static final PicX $855$ = Factory.getStrLiteral(", idx");

	static final PicX $921$ = Factory.getStrLiteral("                 if IS_TRACE_ON  ");

	static final PicX $558$ = Factory.getStrLiteral("L");

	static final PicX $608$ = Factory.getStrLiteral("\".");

	static final PicX $848$ = Factory.getStrLiteral("       77 jidx1      PIC 9(5).");

	static final PicX $914$ = Factory.getStrLiteral("::\"new\"(");

	static final PicX $835$ = Factory.getStrLiteral("JBigInt");

	static final PicX $852$ = Factory.getStrLiteral("       PIC 9(5).");

	static final PicX $922$ = Factory.getStrLiteral("                    move ");

	static final PicX $850$ = Factory.getStrLiteral("(jidx1");

	static final PicX $910$ = Factory.getStrLiteral("           end-perform.");

	static final PicX $146$ = Factory.getStrLiteral("      *>((END-DOC))");

	static final PicX $164$ = Factory.getStrLiteral("       WORKING-STORAGE SECTION.");

	static final PicX $221$ = Factory.getStrLiteral("       LINKAGE SECTION.");

	static final PicX $849$ = Factory.getStrLiteral("(idx1");

	static final PicX $916$ = Factory.getStrLiteral("                 set ret-val");

	static final PicX $836$ = Factory.getStrLiteral("           set ret-val to ");

	static final PicX $141$ = Factory.getStrLiteral("      *>((DOC))");

	static final PicX $844$ = Factory.getStrLiteral(" array");

	static final PicX $841$ = Factory.getStrLiteral(" to TRACE-FIELD");

	static final PicX $218$ = Factory.getStrLiteral("       END METHOD.");

	static final PicX $920$ = Factory.getStrLiteral("ret-val");

	static final PicX $186$ = Factory.getStrLiteral("*>*********");

	static final PicX $773$ = Factory.getStrLiteral("JBigDecimal");

	static final PicX $847$ = Factory.getStrLiteral("       77 idx1       PIC 9(5).");

	static final PicX $924$ = Factory.getStrLiteral("                    self:>outputTraceMessage()");

	static final PicX $860$ = Factory.getStrLiteral("           perform varying idx");

	static final PicX $863$ = Factory.getStrLiteral("             compute jidx");

	static final PicX $827$ = Factory.getStrLiteral("\" to TRACE-METHOD end-move");

	static final PicX $923$ = Factory.getStrLiteral("                    move \"get");

	static final PicX $918$ = Factory.getStrLiteral("))");

	static final PicX $911$ = Factory.getStrLiteral("      *> Returns the values of the ");

	static final PicX $851$ = Factory.getStrLiteral("       77 idx");

	static final PicX $865$ = Factory.getStrLiteral(" - 1");

	static final PicX $750$ = Factory.getStrLiteral(").");

	static final PicX $695$ = Factory.getStrLiteral(")");

	static final PicX $144$ = Factory.getStrLiteral("      *>");

	static final PicX $912$ = Factory.getStrLiteral("  the array of values to be returned");

	static final PicX $856$ = Factory.getStrLiteral(", jidx");

	static final PicX $913$ = Factory.getStrLiteral(",");

	static final PicX $861$ = Factory.getStrLiteral(" from 1 by 1 until idx");

	static final PicX $858$ = Factory.getStrLiteral("           perform varying idx1 from 1 by 1 until idx1 > ");

	static final PicX $130$ = Factory.getStrLiteral(".");

	/* Writes the generated getter method that returns an array item as a Java array. */
	private final int GENERATE_ARRAY_ITEM_GET_METHOD() throws GotoException {
		// Each fixed line is copied into the 128-byte record area and written at once;
		// WRITE_LINE_RC clears the area again, so every line starts from a fresh buffer.
		Factory.cp($186$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($140$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $911$, ITEM_NAME.at((int) XML_ITEM_IDX.tolong()), $844$ },
				new CobolVar[] { null, $129$, null }, new boolean[] { false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $829$, $912$ }, new CobolVar[] { null, null },
				new boolean[] { false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($146$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $831$, ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()), $832$,
				ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()), $608$ },
				new CobolVar[] { null, $129$, null, $129$, null },
				new boolean[] { false, false, false, false, false }, null, false);
		// The current item's occurs values are moved to TMP_ITEM_OCCURS_G before any line below
		// reads TMP_ITEM_OCCURS by dimension.
		ITEM_OCCURS.at((int) XML_ITEM_IDX.tolong()).moveTo((CobolVar) TMP_ITEM_OCCURS_G);
		WRITE_LINE_RC();
		Factory.cp($164$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($847$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($848$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// The subscript lists start with the first index only and gain one name per further
		// dimension; for three dimensions they end as "(idx1, idx2, idx3)" and "(jidx1, jidx2,
		// jidx3)" once the closing parenthesis is added below.
		Factory.cp($849$.getMemory(), SUB_INDEX.getMemory(), 0, 50);
		Factory.cp($850$.getMemory(), JSUB_INDEX.getMemory(), 0, 50);
		// The first dimension size is left-justified, and its first 5 bytes seed MAX_INDEX. A size
		// wider than 5 characters would be cut, matching the PIC 9(5) indexes.
		TMP_ITEM_OCCURS.atNC(1).moveTo(EDITED_NUM1);
		try {
			// RETURN_CODE is overwritten by every C$JUSTIFY call and is never checked here.
			RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { EDITED_NUM1_STR.byRef(), $558$.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		System.arraycopy(EDITED_NUM1_STR.getMemory(), 0, MAX_INDEX.getMemory(), 0, 5);
		System.arraycopy(Factory.spaces, 0, MAX_INDEX.getMemory(), 5, 45);
		// one index declaration per further dimension, starting from the second
		$38$.moveTo(IDX_OCCURS);
		while (IDX_OCCURS.theValue.lnUnscValue <= ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()).tolong()) {
			IDX_OCCURS.moveTo(IDX_OCCURS_ED);
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $851$, Functions.trim(IDX_OCCURS_ED), $852$ },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $853$, Functions.trim(IDX_OCCURS_ED), $854$ },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
			WRITE_LINE_RC();
			SUB_INDEX.stringByte(new CobolVar[] { Functions.trim(SUB_INDEX), $855$, Functions.trim(IDX_OCCURS_ED) },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
			JSUB_INDEX.stringByte(new CobolVar[] { Functions.trim(JSUB_INDEX), $856$, Functions.trim(IDX_OCCURS_ED) },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
			TMP_ITEM_OCCURS.atNC((int) IDX_OCCURS.theValue.lnUnscValue).moveTo(EDITED_NUM1);
			try {
				RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { EDITED_NUM1_STR.byRef(), $558$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// Each further size is appended after a comma, so sizes 10, 5 and 3 give "10,5,3". The
			// trim drops the spaces left by the previous justified value.
			MAX_INDEX.stringByte(new CobolVar[] { Functions.trim(MAX_INDEX), $913$, EDITED_NUM1_STR },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
			IDX_OCCURS.addToMe(1L);
		}
		SUB_INDEX.stringByte(new CobolVar[] { Functions.trim(SUB_INDEX), $695$ }, new CobolVar[] { null, null },
				new boolean[] { false, false }, null, false);
		JSUB_INDEX.stringByte(new CobolVar[] { Functions.trim(JSUB_INDEX), $695$ }, new CobolVar[] { null, null },
				new boolean[] { false, false }, null, false);
		Factory.cp($221$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $833$, ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()), $857$,
				ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()), $130$ },
				new CobolVar[] { null, $129$, null, null, null },
				new boolean[] { false, false, false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($834$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($191$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// EDITED_NUM1 is reused for ITEM_OCCURS_1 here. MAX_INDEX must already be complete, and
		// the line at 255 uses this value, not the last dimension size.
		ITEM_OCCURS_1.at((int) XML_ITEM_IDX.tolong()).moveTo(EDITED_NUM1);
		try {
			RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { EDITED_NUM1_STR.byRef(), $558$.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// The array type name is the Java type followed by "Array" and the dimension count,
		// constructed with the comma-separated sizes collected in MAX_INDEX.
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $836$, ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()), $857$,
				ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()), $914$, MAX_INDEX, $750$ },
				new CobolVar[] { null, $129$, null, null, null, $129$, null },
				new boolean[] { false, false, false, false, false, false, false }, null, false);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $858$, EDITED_NUM1_STR }, new CobolVar[] { null, null },
				new boolean[] { false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($915$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// nested perform loops, indented by two more columns per dimension
		WS_INDENT_SIZE.setZero();
		$38$.moveTo(IDX_OCCURS);
		while (IDX_OCCURS.theValue.lnUnscValue <= ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()).tolong()) {
			IDX_OCCURS.moveTo(IDX_OCCURS_ED);
			WS_INDENT_SIZE.addToMe(2L);
			TMP_ITEM_OCCURS.atNC((int) IDX_OCCURS.theValue.lnUnscValue).moveTo(EDITED_NUM1);
			try {
				RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { EDITED_NUM1_STR.byRef(), $558$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { WS_INDENT.sub(1, (int) WS_INDENT_SIZE.theValue.lnUnscValue), $860$,
					Functions.trim(IDX_OCCURS_ED), $861$, Functions.trim(IDX_OCCURS_ED), $862$, EDITED_NUM1_STR },
					new CobolVar[] { null, null, null, null, null, null, null },
					new boolean[] { false, false, false, false, false, false, false }, null, false);
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { WS_INDENT.sub(1, (int) WS_INDENT_SIZE.theValue.lnUnscValue), $863$,
					Functions.trim(IDX_OCCURS_ED), $864$, Functions.trim(IDX_OCCURS_ED), $865$ },
					new CobolVar[] { null, null, null, null, null, null },
					new boolean[] { false, false, false, false, false, false }, null, false);
			WRITE_LINE_RC();
			IDX_OCCURS.addToMe(1L);
		}
		SET_GET_ITEM_NAME.setSpace();
		// When the parent name differs from $129$, the child and parent names are joined with
		// $822$. Otherwise the plain item name is used.
		if (ITEM_PARENT_NAME.at((int) XML_ITEM_IDX.tolong()).compareTo($129$) != 0) {
			SET_GET_ITEM_NAME.stringByte(new CobolVar[] { ITEM_CHILD_NAME.at((int) XML_ITEM_IDX.tolong()), $822$,
					ITEM_PARENT_NAME.at((int) XML_ITEM_IDX.tolong()) }, new CobolVar[] { $129$, null, $129$ },
					new boolean[] { false, false, false }, null, false);
		} else {
			ITEM_NAME.at((int) XML_ITEM_IDX.tolong()).moveTo(SET_GET_ITEM_NAME);
		}
		// JBigDecimal and JBigInt items are written with their type name and an extra closing
		// "))". All other types assign the item directly to ret-val.
		if (ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()).compareTo($773$) != 0
				&& ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()).compareTo($835$) != 0) {
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $919$, $920$, JSUB_INDEX, $917$, SET_GET_ITEM_NAME, SUB_INDEX },
					new CobolVar[] { null, null, $129$, null, $129$, $129$ },
					new boolean[] { false, false, true, false, false, true }, null, false);
		} else {
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $916$, JSUB_INDEX, $917$,
					ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()), $837$, SET_GET_ITEM_NAME, SUB_INDEX, $918$ },
					new CobolVar[] { null, $129$, null, $129$, null, $129$, $129$, null },
					new boolean[] { false, true, false, false, false, false, true, false }, null, false);
		}
		WRITE_LINE_RC();
		Factory.cp($921$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $922$, SET_GET_ITEM_NAME, SUB_INDEX, $841$ },
				new CobolVar[] { null, $129$, $129$, null }, new boolean[] { false, true, true, false }, null, false);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $923$, ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()), $827$ },
				new CobolVar[] { null, $129$, null }, new boolean[] { false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($924$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($925$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// close the nested loops from the innermost outwards
		ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()).moveTo(IDX_OCCURS);
		while (IDX_OCCURS.theValue.lnUnscValue >= $38$.theValue.lnUnscValue) {
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { WS_INDENT.sub(1, (int) WS_INDENT_SIZE.theValue.lnUnscValue), $909$ },
					new CobolVar[] { null, null }, new boolean[] { false, false }, null, false);
			WRITE_LINE_RC();
			WS_INDENT_SIZE.addToMe(-2L);
			IDX_OCCURS.addToMe(-1L);
		}
		Factory.cp($910$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($217$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($218$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		return 0;
	}

	/* Writes OUTPUT_LINE_RC without its trailing spaces, then clears it. */
	private final int WRITE_LINE_RC() throws GotoException {
		$56$.moveTo(LINE_LEN);
		while (Factory.cmp(OUTPUT_LINE_RC.getMemory(), 0 + (int) LINE_LEN.theValue.lnUnscValue - 1, 1,
				$129$.getMemory(), 0, $129$.length()) == 0 && LINE_LEN.theValue.lnUnscValue != $37$.theValue.lnUnscValue) {
			LINE_LEN.addToMe(-1L);
		}
		try {
			// The file status is stored whether or not the write fails. The exception propagates
			// only when isErrorsOk(true) reports that errors are not tolerated.
			file$OUTPUT_RECORDCLASS.write(false, LINE_LEN.toint());
			FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
		} catch (CobolIOException e) {
			FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
			if (!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(e);
			}
		}
		// STRING-style building leaves bytes past the new text untouched, so the buffer must be
		// reset here. Without it, a shorter line would keep the tail of the previous one.
		OUTPUT_LINE_RC.defaultInitialize();
		return 0;
	}

	/**
	 * Reports the usage text and always ends by throwing GobackException, so callers never get the
	 * int result. In GUI mode the status and message go to RS_STATUS and RS_MESSAGE, and
	 * RETURN_STATUS is published through the environment entry named by $550$.
	 */
	private final int DISPLAY_USAGE() throws GotoException {
		if (GUI_FLAG.compareTo($122$) == 0) {
			Factory.cp($741$.getMemory(), RS_STATUS.getMemory(), 0, 8);
			USAGE_MSG.moveTo(RS_MESSAGE);
			Factory.setEnv(new String[] { $550$.toString() }, new String[] { RETURN_STATUS.toString() });
		} else {
			// The message is cleared first, because the string build that follows overwrites only
			// as many bytes as it produces.
			ERROR_INFO_MESSAGE.defaultInitialize();
			ERROR_INFO_MESSAGE.stringByte(new CobolVar[] { $926$, COBFILEIO_BUILD, LINE_SEPARATOR, USAGE_MSG,
					LINE_SEPARATOR, LINE_SEPARATOR, $927$, LINE_SEPARATOR, $928$, LINE_SEPARATOR, LINE_SEPARATOR, $929$,
					LINE_SEPARATOR, $930$, LINE_SEPARATOR, LINE_SEPARATOR, $931$, LINE_SEPARATOR, $932$, LINE_SEPARATOR,
					$933$, LINE_SEPARATOR, LINE_SEPARATOR, $934$, LINE_SEPARATOR, LINE_SEPARATOR, $935$, LINE_SEPARATOR,
					$936$, LINE_SEPARATOR, $937$, LINE_SEPARATOR, LINE_SEPARATOR, $938$, LINE_SEPARATOR, LINE_SEPARATOR,
					$939$, LINE_SEPARATOR, $940$, LINE_SEPARATOR, $941$, LINE_SEPARATOR, LINE_SEPARATOR, $942$ },
					new CobolVar[] { null, $129$, $129$, $129$, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, null, null },
					new boolean[] { false, true, true, true, false, false, false, false, false, false, false, false,
							false, false, false, false, false, false, false, false, false, false, false, false, false, false,
							false, false, false, false, false, false, false, false, false, false, false, false, false, false,
							false, false, false, false }, null, false);
			// USAGE_MSG becomes the title, and the assembled usage text is shown by
			// DISPLAY_THE_MESSAGE.
			USAGE_MSG.moveTo(ERROR_TITLE_MESSAGE);
			DISPLAY_THE_MESSAGE();
		}
		throw GobackException.go;
	}

}
