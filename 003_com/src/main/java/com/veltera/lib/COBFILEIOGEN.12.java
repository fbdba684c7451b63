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
 * Generates COBOL source lines for the record and item get/set methods of a file, working from the
 * layout parsed out of its EFD file.
 */
public class COBFILEIOGEN implements VelteraCall, VelteraClass {

	private NumericVar RETURN_CODE;
	private PicX OUTPUT_LINE_RC;
	private COBFILEIOXMLwalker WXMLWALKER;
	private PicX RESULT_XMLWALKER;
	private PicX XML_GUI_CALLED;
	private PicX XML_EXPECTED_EFD_FORMAT;
	private NumericVar XML_RETCODE;
	private PicX XML_RETMESSAGE;
	private NumericVar XML_MAXRECLEN;
	private NumericVar XML_MINRECLEN;
	private NumericVar XML_ITEM_IDX;
	private NumericVar XML_ITEM_COUNT;
	private NumericVar XML_IN_KEY;
	private NumericVar XML_LEVEL;
	private NumericVar XML_OCCURS_LEVEL;
	private NumericVar XML_OCCURS_NUMBER_1;
	private NumericVar XML_OCCURS_NUMBER_2;
	private NumericVar XML_OCCURS_NUMBER_3;
	private NumericVar XML_OCCURS_NUMBER_4;
	private NumericVar XML_OCCURS_NUMBER_5;
	private NumericVar XML_OCCURS_NUMBER_6;
	private NumericVar XML_WITH_REDEFINES;
	private PicX XML_ITEM;
	private NumericVar ITEM_LEVEL;
	private NumericVar ITEM_ELEMENTARY;
	private NumericVar ITEM_SIZE;
	private NumericVar ITEM_OCCURS_DIM;
	private NumericVar XML_KEY_COUNT;
	private NumericVar XML_SEGMENT_T_COUNT;
	private NumericVar XML_KEY_IDX;
	private PicX XML_KEY_G_DUPLICATE;
	private NumericVar XML_KEY_G_SEGMENTS;
	private PicX XML_KEY_NAME;
	private PicX XML_KEY_DUPLICATE;
	private NumericVar XML_SEGMENT_COUNT;
	private NumericVar XML_SEGMENT_IDX;
	private NumericVar XML_SEGMENT_OFFSET;
	private NumericVar XML_SEGMENT_SIZE;
	private PicX XML_SEGMENT_NAME;
	private NumericVar XML_KEY_PART_COUNT;
	private PicX XML_KEY_PART_NAME;
	private NumericVar XML_ARRAY_CLASS_COUNT;
	private NumericVar XML_ARRAY_CLASS_IDX;
	private PicX XML_ARRAY_CLASS_CBLNAME;
	private PicX XML_ARRAY_CLASS;
	private NumericVar XML_REC_DEF_LAST_OCCURS;
	private NumericVar XML_REC_DEF_IDX;
	private NumericVar XML_REC_DEF_COUNT;
	private PicX XML_REC_DEF;
	private NumericVar XML_RD_LEVEL;
	private PicX XML_RD_NAME;
	private PicX XML_RD_PIC;
	private NumericVar XML_RD_ORIGINAL_OFFSET;
	private PicX XML_RD_REDEFINES;
	private NumericVar XML_ITEM_OCC_IDX;
	private PicX XML_ITEM_OCC_EXPANDED;
	private NumericVar XML_RECS_IDX;
	private NumericVar XML_TABLE_COUNT;
	private PicX XML_RECS;
	private PicX RETURN_STATUS;
	private PicX RS_STATUS;
	private PicX RS_MESSAGE;
	private PicX GUI_FLAG;
	private PicX FILEID;
	private PicX EFD_FILE;
	private PicX REC_CLASS_ID;
	private PicX RECORD_NAME;
	private PicX GET_METHOD_REC_CLASS;
	private PicX SET_METHOD_REC_CLASS;
	private PicNumEdit EDITED_NUM2;
	private PicX EDITED_NUM2_STR;
	private NumericVar TMP_I;
	private NumericVar TMP_J;
	private NumericVar TMP_K;
	private PicX LINE_SEPARATOR;
	private PicX ERROR_INFO_MESSAGE;
	private PicX ERROR_TITLE_MESSAGE;
	private NumericVar ERROR_MESSAGE_TYPE;
	/**
	 * Figurative ZERO, used as the numeric zero when testing the parse return code and an item's
	 * occurs dimension.
	 */
	final NumericLiteralAll $556$ = Factory.getFigurativeZero(false);
	// Constants
	static final PicX $759$ = Factory
			.getStrLiteral("       PROCEDURE DIVISION using PAR-");
	static final PicX $191$ = Factory
			.getStrLiteral("       MAIN.");
	static final NumericVar $37$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $38$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final PicX $424$ = Factory
			.getStrLiteral("       END OBJECT.");
	static final PicX $742$ = Factory
			.getStrLiteral("COBFILEIO: Generation Failed for File: ");
	static final PicX $738$ = Factory.getStrLiteral("idx");
	static final PicX $550$ = Factory
			.getStrLiteral("cobfileio.return-status");
	static final PicX $122$ = Factory.getStrLiteral("1");
	static final PicX $741$ = Factory.getStrLiteral("Failed.");
	static final PicX $129$ = Factory.getFigurativeSpace();

	/**
	 * Resets every XML work field before the walker runs, so that tables, counts and indexes left
	 * over from an earlier file cannot mix into this one. On a nonzero return code it reports the
	 * error and calls EXIT_PROGRAM.
	 */
	private final int PARSE_EFD() throws GotoException {
		// EFD file structure
		XML_GUI_CALLED.defaultInitialize();
		XML_EXPECTED_EFD_FORMAT.defaultInitialize();
		// RETURN CODE AND MESSAGE
		XML_RETCODE.defaultInitialize();
		XML_RETMESSAGE.defaultInitialize();
		// LENGTH OF RECORD
		XML_MAXRECLEN.defaultInitialize();
		XML_MINRECLEN.defaultInitialize();
		// NUMBER OF ITEMS
		XML_ITEM_IDX.defaultInitialize();
		XML_ITEM_COUNT.defaultInitialize();
		XML_IN_KEY.defaultInitialize();
		XML_LEVEL.defaultInitialize();
		XML_OCCURS_LEVEL.defaultInitialize();
		XML_OCCURS_NUMBER_1.defaultInitialize();
		XML_OCCURS_NUMBER_2.defaultInitialize();
		XML_OCCURS_NUMBER_3.defaultInitialize();
		XML_OCCURS_NUMBER_4.defaultInitialize();
		XML_OCCURS_NUMBER_5.defaultInitialize();
		XML_OCCURS_NUMBER_6.defaultInitialize();
		XML_WITH_REDEFINES.defaultInitialize();
		XML_ITEM.dynInitialize(null);
		// The following two maintain the amount of keys and segments during the
		// EFD processing. The individual key and segment information itself is
		// maintained in the XML-KEY and XML-SEGMENT arrays further down below.
		XML_KEY_COUNT.defaultInitialize();
		XML_SEGMENT_T_COUNT.defaultInitialize();
		// The following are used to hold key and segment information during the
		// processing of an EFD file. Key and segment data is then taken from
		// here
		// When generating methods.
		XML_KEY_IDX.defaultInitialize();
		XML_KEY_G_DUPLICATE.defaultInitialize();
		XML_KEY_G_SEGMENTS.defaultInitialize();
		// Key tables hold up to 64 keys, each with up to 16 segments and 16 key parts. Subscripts
		// are 1-based, as in COBOL.
		for (int i = 1; i <= 64; i++) {
			XML_KEY_NAME.atDefaultInitialize(i);
			XML_KEY_DUPLICATE.atDefaultInitialize(i);
			XML_SEGMENT_COUNT.atDefaultInitialize(i);
			XML_SEGMENT_IDX.atDefaultInitialize(i);
			for (int i1 = 1; i1 <= 16; i1++) {
				XML_SEGMENT_OFFSET.atDefaultInitialize(new int[] { i, i1 });
				XML_SEGMENT_SIZE.atDefaultInitialize(new int[] { i, i1 });
				XML_SEGMENT_NAME.atDefaultInitialize(new int[] { i, i1 });
			}
			XML_KEY_PART_COUNT.atDefaultInitialize(i);
			for (int i1 = 1; i1 <= 16; i1++) {
				XML_KEY_PART_NAME.atDefaultInitialize(new int[] { i, i1 });
			}
		}
		XML_ARRAY_CLASS_COUNT.defaultInitialize();
		XML_ARRAY_CLASS_IDX.defaultInitialize();
		for (int i = 1; i <= 64; i++)
			XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(i);
		for (int i = 1; i <= 64; i++)
			XML_ARRAY_CLASS.atDefaultInitialize(i);
		XML_REC_DEF_LAST_OCCURS.defaultInitialize();
		XML_REC_DEF_IDX.defaultInitialize();
		XML_REC_DEF_COUNT.defaultInitialize();
		XML_REC_DEF.dynInitialize(null);
		XML_ITEM_OCC_IDX.defaultInitialize();
		XML_ITEM_OCC_EXPANDED.dynInitialize(null);
		XML_RECS_IDX.defaultInitialize();
		XML_TABLE_COUNT.defaultInitialize();
		XML_RECS.dynInitialize(null);
		// Sets the expected EFD format to "idx" and copies the one-byte GUI flag. Both are set
		// before the parse starts.
		Factory.cp($738$.getMemory(), XML_EXPECTED_EFD_FORMAT.getMemory(), 1, 3);
		XML_GUI_CALLED.getMemory()[0] = GUI_FLAG.getMemory()[0];
		// Parse EFD
		WXMLWALKER = new COBFILEIOXMLwalker();
		// The file name is a space-padded fixed-length field, so it is trimmed before use.
		WXMLWALKER.parse(EFD_FILE.toString().trim(), RESULT_XMLWALKER);

		// ////////////////////////////////
		// Check EFD Format
		// ////////////////////////////////
		if (XML_RETCODE.tolong() != $556$.theValue.lnUnscValue) {
			if (GUI_FLAG.compareTo($122$) == 0) {
				Factory.cp($741$.getMemory(), RS_STATUS.getMemory(), 0, 8);
				System.arraycopy(XML_RETMESSAGE.getMemory(), 6, RS_MESSAGE.getMemory(), 8, 247);
				Factory.setEnv(new String[] { $550$.toString() },
						new String[] { RETURN_STATUS.toString() });
			} else {
				ERROR_INFO_MESSAGE.defaultInitialize();
				// FILEID is delimited by space and the other parts by size. For example, FILEID
				// "CUSTFILE  " gives "COBFILEIO: Generation Failed for File: CUSTFILE", then a
				// line separator, then the walker's message.
				ERROR_INFO_MESSAGE.stringByte(new CobolVar[] { $742$, FILEID, LINE_SEPARATOR, XML_RETMESSAGE },
						new CobolVar[] { null, $129$, null, null }, new boolean[] { false, false, false, false }, null, false);
				ERROR_MESSAGE_TYPE.set(0L);
				XML_RETMESSAGE.moveTo(ERROR_TITLE_MESSAGE);
				DISPLAY_THE_MESSAGE();
			}
			EXIT_PROGRAM();
		}

		byte[] memory = XML_ITEM_IDX.getMemory();
		System.arraycopy(memory, 2022, memory, 2025, 3);

		// Finish parsing
		memory = XML_ITEM_COUNT.getMemory();

		memory = XML_ARRAY_CLASS_IDX.getMemory();
		System.arraycopy(memory, 139807, memory, 139805, 2);
		memory = XML_ARRAY_CLASS_COUNT.getMemory();

		// ////////////////////////////////
		// Post parsing process
		// ////////////////////////////////
		POST_PARSE_PROCESS();
		return 0;
	}

	/**
	 * Fixes two things the parse leaves incomplete: REDEFINES targets in the record layout, and
	 * the elementary flag of each item. Counts of zero skip both loops.
	 */
	private final int POST_PARSE_PROCESS() throws GotoException {
		// /////////////////////////////////////////////////////////////////////
		// //
		// Correct redefines name in record layout for items that are refined //
		// but in a non-direct way. //
		// Ex. 01 WRKS-TABLE-ITEM. //
		// 02 WRKS-TABLE. //
		// 03 WRKS-TABLE-REC PIC X(1024). //
		// 02 WRKS-TABLE-RECORD redefines WRKS-TABLE. //
		// /////////////////////////////////////////////////////////////////////
		$37$.moveTo(TMP_I);
		while (TMP_I.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong()) {
			// Look for first inmediate lower level item that could be the
			// redefines referenced
			TMP_J.set(TMP_I.theValue.lnUnscValue + $37$.theValue.lnUnscValue, 0, false, false);
			// An entry followed by a deeper level is a group, so its PIC is blanked.
			if ((TMP_J.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong())
					&& (XML_RD_LEVEL.at((int) TMP_J.theValue.lnUnscValue).tolong() > XML_RD_LEVEL
							.at((int) TMP_I.theValue.lnUnscValue).tolong()))
				XML_RD_PIC.at((int) TMP_I.theValue.lnUnscValue).setSpace();
			// Look for redefines name
			TMP_K.set(TMP_I.theValue.lnUnscValue - $37$.theValue.lnUnscValue, 0, false, false);
			// The scan stops at the first shallower level, which is the parent, and never looks at
			// entry 1.
			while ((TMP_K.theValue.lnUnscValue >= $38$.theValue.lnUnscValue)
					&& (XML_RD_LEVEL.at((int) TMP_K.theValue.lnUnscValue).tolong() >= XML_RD_LEVEL
							.at((int) TMP_I.theValue.lnUnscValue).tolong())) {
				if ((XML_RD_LEVEL.at((int) TMP_K.theValue.lnUnscValue).tolong() == XML_RD_LEVEL
						.at((int) TMP_I.theValue.lnUnscValue).tolong())
						&& (XML_RD_ORIGINAL_OFFSET.at((int) TMP_K.theValue.lnUnscValue).tolong() == XML_RD_ORIGINAL_OFFSET
								.at((int) TMP_I.theValue.lnUnscValue).tolong())) {
					XML_RD_NAME.at((int) TMP_K.theValue.lnUnscValue)
							.moveTo(XML_RD_REDEFINES.at((int) TMP_I.theValue.lnUnscValue));
					// Only the nearest match is kept.
					break;
				}
				TMP_K.set(TMP_K.theValue.lnUnscValue - $37$.theValue.lnUnscValue, 0, false, false);
			}
			TMP_I.addToMe(1L);
		}

		// ////////////////////////////////
		// Correct items elementary fields
		// ////////////////////////////////
		$37$.moveTo(TMP_I);
		// Same rule as above: an item is elementary (1) unless the next item has a deeper level.
		// The last item has no successor and is set after the loop.
		while (TMP_I.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong()) {
			// An item followed by a deeper level item is a group item
			TMP_J.set(TMP_I.theValue.lnUnscValue + $37$.theValue.lnUnscValue, 0, false, false);
			if (TMP_J.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong()) {
				if (ITEM_LEVEL.at((int) TMP_J.theValue.lnUnscValue).tolong() > ITEM_LEVEL
						.at((int) TMP_I.theValue.lnUnscValue).tolong())
					ITEM_ELEMENTARY.at((int) TMP_I.theValue.lnUnscValue).setZero();
				else
					ITEM_ELEMENTARY.at((int) TMP_I.theValue.lnUnscValue).set(1L);
			}
			TMP_I.addToMe(1L);
		}
		// Correct the last item, altough it is an elementary always.
		ITEM_ELEMENTARY.at((int) XML_ITEM_COUNT.tolong()).set(1L);

		return 0;
	}

	/**
	 * Writes the record methods first, then a set and get method for each elementary item. Items
	 * with an occurs dimension of zero get plain methods; the others get array methods. Group
	 * items get none.
	 */
	private final int GENERATE_ITEM_METHODS() throws GotoException {
		// ////////////////////////////////////
		// Generate methods for RECORD
		// ////////////////////////////////////
		GENERATE_RECORD_METHODS();

		// ////////////////////////////////////
		// Generate methods for ITEM's
		// ////////////////////////////////////
		$37$.moveTo(XML_ITEM_IDX);
		while (XML_ITEM_IDX.tolong() <= XML_ITEM_COUNT.tolong()) {
			// If elementary
			if (ITEM_ELEMENTARY.at((int) XML_ITEM_IDX.tolong()).tolong() == $37$.theValue.lnUnscValue) {
				if (ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()).tolong() == $556$.theValue.lnUnscValue) {
					GENERATE_ITEM_SET_METHOD();
					GENERATE_ITEM_GET_METHOD();
				} else {
					GENERATE_ARRAY_ITEM_SET_METHOD();
					GENERATE_ARRAY_ITEM_GET_METHOD();
				}
			}
			XML_ITEM_IDX.addToMe(1L);
		}
		// END OBJECT closes the generated class, so it must be written after every method.
		Factory.cp($424$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		return 0;
	}

	/**
	 * Writes a get method and then a set method for the whole record. Each line is copied into the
	 * 128-byte output line and written. The length used is the size of item 1.
	 */
	private final int GENERATE_RECORD_METHODS() throws GotoException {
		Factory.cp($186$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($140$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($743$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($744$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $745$, RECORD_NAME, $746$ },
				new CobolVar[] { null, $129$, null }, new boolean[] { false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($146$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $747$, REC_CLASS_ID, $607$, GET_METHOD_REC_CLASS,
				$608$ }, new CobolVar[] { null, $129$, null, $129$, null },
				new boolean[] { false, false, false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($164$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($221$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// The size is moved into the numeric-edited field, and C$JUSTIFY then adjusts
		// EDITED_NUM2_STR in place, since it is passed by reference.
		ITEM_SIZE.at(1).moveTo(EDITED_NUM2);
		try {
		RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] {
				EDITED_NUM2_STR.byRef(), $558$.byVal() }));
		}
		catch (CallOverflowException ex) {
			// CallOverflowException is wrapped so that the method still declares only
			// GotoException.
			throw new WrapperException(ex);
		}
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $748$, RECORD_NAME, $749$, EDITED_NUM2_STR,
				$750$ }, new CobolVar[] { null, $129$, null, $129$, null },
				new boolean[] { false, false, false, false, false }, null, false);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $751$, RECORD_NAME, $130$ }, new CobolVar[] { null, $129$, null },
				new boolean[] { false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($191$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $752$, RECORD_NAME, $753$, RECORD_NAME, $130$ },
				new CobolVar[] { null, $129$, null, $129$, null }, new boolean[] { false, false, false, false, false },
				null, false);
		WRITE_LINE_RC();
		Factory.cp($217$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($218$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($186$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($140$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($754$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($744$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $755$, RECORD_NAME, $756$ }, new CobolVar[] { null, $129$, null },
				new boolean[] { false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($146$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $757$, REC_CLASS_ID, $607$, SET_METHOD_REC_CLASS,
				$608$ }, new CobolVar[] { null, $129$, null, $129$, null },
				new boolean[] { false, false, false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($164$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($221$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// The set method uses the same record size as the get method.
		ITEM_SIZE.at(1).moveTo(EDITED_NUM2);
		try {
		RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] {
				EDITED_NUM2_STR.byRef(), $558$.byVal() }));
		}
		catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $758$, RECORD_NAME, $749$, EDITED_NUM2_STR,
				$750$ }, new CobolVar[] { null, $129$, null, $129$, null },
				new boolean[] { false, false, false, false, false }, null, false);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $759$, RECORD_NAME, $130$ }, new CobolVar[] { null, $129$, null },
				new boolean[] { false, false, false }, null, false);
		WRITE_LINE_RC();
		// Both generated methods use the same MAIN paragraph layout.
		Factory.cp($191$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $760$, RECORD_NAME, $761$, RECORD_NAME, $130$ },
				new CobolVar[] { null, $129$, null, $129$, null }, new boolean[] { false, false, false, false, false },
				null, false);
		WRITE_LINE_RC();
		Factory.cp($217$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($218$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		return 0;
	}

}
