package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class COBFILEIOGEN implements VelteraCall, VelteraClass {

	private PicX OUTPUT_LINE_RC;
	private NumericVar XML_ITEM_IDX;
	private PicX ITEM_NAME;
	private PicX ITEM_CHILD_NAME;
	private PicX ITEM_PARENT_NAME;
	private PicX ITEM_JNAME;
	private PicX ITEM_JTYPE;
	private PicX SET_GET_ITEM_NAME;
	static final PicX $838$ = Factory.getStrLiteral(")).");
	static final PicX $191$ = Factory.getStrLiteral("       MAIN.");
	static final PicX $832$ = Factory.getStrLiteral(" as \"get");
	static final PicX $763$ = Factory.getStrLiteral(" field");
	static final PicX $842$ = Factory.getStrLiteral("              move \"get");
	static final PicX $215$ = Factory.getStrLiteral("           end-if");
	static final PicX $608$ = Factory.getStrLiteral("\".");
	static final PicX $760$ = Factory.getStrLiteral("           set ");
	static final PicX $835$ = Factory.getStrLiteral("JBigInt");
	static final PicX $146$ = Factory.getStrLiteral("      *>((END-DOC))");
	static final PicX $164$ = Factory.getStrLiteral("       WORKING-STORAGE SECTION.");
	static final PicX $221$ = Factory.getStrLiteral("       LINKAGE SECTION.");
	static final PicX $830$ = Factory.getStrLiteral("  the field value");
	static final PicX $836$ = Factory.getStrLiteral("           set ret-val to ");
	static final PicX $141$ = Factory.getStrLiteral("      *>((DOC))");
	static final PicX $841$ = Factory.getStrLiteral(" to TRACE-FIELD");
	static final PicX $218$ = Factory.getStrLiteral("       END METHOD.");
	static final PicX $186$ = Factory.getStrLiteral("*>*********");
	static final PicX $773$ = Factory.getStrLiteral("JBigDecimal");
	static final PicX $824$ = Factory.getStrLiteral("              move ");
	static final PicX $827$ = Factory.getStrLiteral("\" to TRACE-METHOD end-move");
	static final PicX $828$ = Factory.getStrLiteral("      *> Returns the value of the ");
	static final PicX $840$ = Factory.getStrLiteral("           if IS_TRACE_ON  ");
	static final PicX $144$ = Factory.getStrLiteral("      *>");
	static final PicX $674$ = Factory.getStrLiteral("              self:>outputTraceMessage()");
	static final PicX $130$ = Factory.getStrLiteral(".");
	static final PicX $833$ = Factory.getStrLiteral("       77  ret-val object reference ");
	static final PicX $839$ = Factory.getStrLiteral("ret-val  to ");
	static final PicX $217$ = Factory.getStrLiteral("           goback.");
	static final PicX $831$ = Factory.getStrLiteral("       METHOD-ID. get");
	static final PicX $129$ = Factory.getFigurativeSpace();
	static final PicX $140$ = Factory.getStrLiteral("       IDENTIFICATION DIVISION.");
	static final PicX $829$ = Factory.getStrLiteral("      *> @return RET_VAL");
	static final PicX $822$ = Factory.getStrLiteral(" of ");
	static final PicX $837$ = Factory.getStrLiteral(":>new(JString:>new(");
	static final PicX $834$ = Factory.getStrLiteral("       PROCEDURE DIVISION returning ret-val.");

	/**
	 * Writes one getter method, as COBOL source, for the item that XML_ITEM_IDX selects, one line
	 * per WRITE_LINE_RC call. The index must already point at a valid table entry. Always returns
	 * 0.
	 */
	private final int GENERATE_ITEM_GET_METHOD() throws GotoException {
		// Every fixed line is copied as 128 bytes into the one shared output buffer, so each line
		// must be complete before it is written; the next copy replaces it.
		Factory.cp($186$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($140$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// *************************
		// Write Documentation *>(DOC)
		// *************************
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// Name parts are delimited by space, so only the text up to the first blank is used.
		OUTPUT_LINE_RC.stringByte(new CobolVar[] {
				$828$, ITEM_NAME.at((int) XML_ITEM_IDX.tolong()), $763$
		}, new CobolVar[] {
				null, $129$, null
		}, new boolean[] {
				false, false, false
		}, null, false);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] {
				$829$, $830$
		}, new CobolVar[] {
				null, null
		}, new boolean[] {
				false, false
		}, null, false);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($146$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// WRITE METHOD-ID METHOD-NAME.
		OUTPUT_LINE_RC.stringByte(new CobolVar[] {
				$831$, ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()), $832$,
				ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()), $608$
		}, new CobolVar[] {
				null, $129$, null, $129$, null
		}, new boolean[] {
				false, false, false, false, false
		}, null, false);
		// Writes the METHOD-ID line. A JNAME of Amount gives METHOD-ID. getAmount as "getAmount".
		WRITE_LINE_RC();
		// *********************
		// *>****** DATA DIVISION ***********
		// *********************
		Factory.cp($164$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		// WORKING-STORAGE stays empty, and ret-val, the item the procedure division returns, is
		// declared under LINKAGE.
		WRITE_LINE_RC();
		Factory.cp($221$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// 77 ret-val object reference RET-VAL-TYPE'.'
		OUTPUT_LINE_RC.stringByte(new CobolVar[] {
				$833$, ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()), $130$
		}, new CobolVar[] {
				null, $129$, null
		}, new boolean[] {
				false, false, false
		}, null, false);
		WRITE_LINE_RC();
		// *********************
		// *>****** PROCEDURE DIVISION ***********
		// *********************
		Factory.cp($834$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($191$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// SET-GET-ITEM-NAME is "child of parent", or the item name when there is no parent
		SET_GET_ITEM_NAME.setSpace();
		// A parent name of all spaces counts as no parent, and the plain item name is used
		// instead.
		if (ITEM_PARENT_NAME.at((int) XML_ITEM_IDX.tolong()).compareTo($129$) != 0) {
			SET_GET_ITEM_NAME.stringByte(new CobolVar[] {
					ITEM_CHILD_NAME.at((int) XML_ITEM_IDX.tolong()), $822$,
					ITEM_PARENT_NAME.at((int) XML_ITEM_IDX.tolong())
			}, new CobolVar[] {
					$129$, null, $129$
			}, new boolean[] {
					false, false, false
			}, null, false);
		}
		else {
			ITEM_NAME.at((int) XML_ITEM_IDX.tolong()).moveTo(SET_GET_ITEM_NAME);
		}
		// The comparison pads with spaces, so these exact type names match the wider field. These
		// two types get a value built from a JString rather than set directly. With no parent,
		// item AMOUNT and type JBigDecimal, the line reads set ret-val to
		// JBigDecimal:>new(JString:>new(AMOUNT)).
		if ((ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong())
				.compareTo($773$) == 0)
				||
			(ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong())
					.compareTo($835$) == 0)) {
			// set ret-val to RET-VAL-TYPE:>new(JString:>new(SET-GET-ITEM-NAME)).
			OUTPUT_LINE_RC.stringByte(new CobolVar[] {
					$836$, ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()), $837$,
					SET_GET_ITEM_NAME, $838$
			}, new CobolVar[] {
					null, $129$, null, $129$, null
			}, new boolean[] {
					false, false, false, true, false
			}, null, false);
		}
		else {
			// set ret-val to SET-GET-ITEM-NAME.
			OUTPUT_LINE_RC.stringByte(new CobolVar[] {
					$760$, $839$, SET_GET_ITEM_NAME, $130$
			}, new CobolVar[] {
					null, null, $129$, null
			}, new boolean[] {
					false, false, true, false
			}, null, false);
		}
		WRITE_LINE_RC();
		// Wrap the trace output in IF IS_TRACE_ON
		Factory.cp($840$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// move SET-GET-ITEM-NAME to TRACE-FIELD
		OUTPUT_LINE_RC.stringByte(new CobolVar[] {
				$824$, SET_GET_ITEM_NAME, $841$
		}, new CobolVar[] {
				null, $129$, null
		}, new boolean[] {
				false, true, false
		}, null, false);
		WRITE_LINE_RC();
		// move "get<JNAME>" to TRACE-METHOD
		OUTPUT_LINE_RC.stringByte(new CobolVar[] {
				$842$, ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()), $827$
		}, new CobolVar[] {
				null, $129$, null
		}, new boolean[] {
				false, false, false
		}, null, false);
		WRITE_LINE_RC();
		Factory.cp($674$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($215$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($217$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($218$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		return 0;
	}
}
