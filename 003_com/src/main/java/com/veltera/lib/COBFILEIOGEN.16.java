package com.veltera.lib;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class COBFILEIOGEN implements VelteraCall, VelteraClass {

	private NumericVar XML_ITEM_IDX;

	private NumericVar ITEM_LEVEL;

	private NumericVar ITEM_ELEMENTARY;

	private PicX ITEM_NAME;

	private PicX ITEM_JNAME;

	private NumericVar ITEM_OFFSET;

	private PicX ITEM_TYPE;

	private NumericVar ITEM_SIZE;

	private NumericVar ITEM_OCCURS_DIM;

	private NumericVar ITEM_OCCURS_1;

	private NumericVar ITEM_OCCURS_2;

	private NumericVar ITEM_OCCURS_3;

	private NumericVar XML_KEY_COUNT;

	private NumericVar XML_SEGMENT_T_COUNT;

	private PicX XML_KEY_NAME;

	private NumericVar XML_SEGMENT_COUNT;

	private NumericVar XML_SEGMENT_OFFSET;

	private NumericVar XML_SEGMENT_SIZE;

	private PicX XML_SEGMENT_NAME;

	private NumericVar XML_KEY_PART_COUNT;

	private PicX XML_KEY_PART_NAME;

	private NumericVar XML_REC_DEF_IDX;

	private NumericVar XML_REC_DEF_COUNT;

	private NumericVar XML_RD_LEVEL;

	private PicX XML_RD_NAME;

	private PicX XML_RD_PIC;

	private NumericVar XML_RD_OCCURS;

	private NumericVar XML_RD_OCCURS_SIZE;

	private NumericVar XML_RD_ORIGINAL_SIZE;

	private NumericVar XML_RD_ORIGINAL_OFFSET; 

	private NumericVar XML_RD_PRIOR_FILLER_SIZE;

	private NumericVar XML_RD_AFTER_FILLER_SIZE;

	private NumericVar XML_RD_PARENT_ITEM_IDX;

	private NumericVar TMP_IND;

	private PicX ERROR_INFO_MESSAGE;

	private PicX ERROR_TITLE_MESSAGE;

	private NumericVar ERROR_MESSAGE_TYPE;

	// literal 0
	static final NumericVar $2$ = Factory.getNumLiteral(0L, 1 , 0, false);

	// literal 1
	static final NumericVar $37$ = Factory.getNumLiteral(1L, 1 , 0, false);

	// CR LF
	static final PicX $953$ = Factory.getStrLiteral(new byte[] {'\r', '\n'});

	private final int DISPLAY_THE_MESSAGE() throws GotoException {
		// Message type 0 passes false to the error box, and any other value passes true.
		if (ERROR_MESSAGE_TYPE.tolong() == $2$.theValue.lnUnscValue) {
			com.veltera.gui.client.swing.SwingErrorBox.message(ERROR_TITLE_MESSAGE.toString().trim(), ERROR_INFO_MESSAGE.toString().trim(), false);
		} else {
			com.veltera.gui.client.swing.SwingErrorBox.message(ERROR_TITLE_MESSAGE.toString().trim(), ERROR_INFO_MESSAGE.toString().trim(), true);
		}
		return 0;
	}

	private final int TRACE_ITEMS_ARRAY() throws GotoException {
		ScrFactory.getGUIEnviroment().display(null, 0, true, "************** ITEMS ARRAY ************");
		ScrFactory.getGUIEnviroment().display(null, 0, true, "lvel,elmntry?,name,offst,type,size,occurs,jname");
		// Walks the items from the index the caller left in XML_ITEM_IDX down to 1, so they print
		// last to first. The loop ends with XML_ITEM_IDX at 0 when it starts positive, and prints
		// nothing when it starts below 1.
		while (XML_ITEM_IDX.tolong() >= $37$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().display(null, 0, true, "" + ITEM_LEVEL.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_ELEMENTARY.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_NAME.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_OFFSET.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_TYPE.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_SIZE.at((int) XML_ITEM_IDX.tolong()) + "  occurs-> " + ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_OCCURS_1.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_OCCURS_2.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_OCCURS_3.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()) + " " );
			XML_ITEM_IDX.subFromMe(1L);
		}
		ScrFactory.getGUIEnviroment().display(null, 0, true, "************** KEYS ***************");
		ScrFactory.getGUIEnviroment().display(null, 0, true, "xml-key-count: " + XML_KEY_COUNT);
		// Keys are counted down in place as well. Once the loop has run from a positive count,
		// XML_KEY_COUNT reads 0, and any later code that needs the key count sees 0.
		while (XML_KEY_COUNT.tolong() >= $37$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().display(null, 0, true, "..........Key No. " + XML_KEY_COUNT);
			ScrFactory.getGUIEnviroment().display(null, 0, true, "          Name  : " + XML_KEY_NAME.at((int) XML_KEY_COUNT.tolong()) + " ");
			ScrFactory.getGUIEnviroment().display(null, 0, true, "--> Segments: " + XML_SEGMENT_COUNT.at((int) XML_KEY_COUNT.tolong()));
			// The segment counter starts again at 1 for each key. Without this reset it would keep
			// the previous key's end value and skip segments.
			$37$.moveTo(XML_SEGMENT_T_COUNT);
			while (XML_SEGMENT_T_COUNT.tolong() <= XML_SEGMENT_COUNT.atNC((int) XML_KEY_COUNT.tolong()).tolong()) {
				// The CR LF literal puts the segment name and its offset on separate lines within
				// a single display call.
				ScrFactory.getGUIEnviroment().display(null, 0, true, "segName: " + XML_SEGMENT_NAME.at(new int[] {(int) XML_KEY_COUNT.tolong(), (int) XML_SEGMENT_T_COUNT.tolong()}) + $953$ + "    offset: " + XML_SEGMENT_OFFSET.at(new int[] {(int) XML_KEY_COUNT.tolong(), (int) XML_SEGMENT_T_COUNT.tolong()}) + "    size  : " + XML_SEGMENT_SIZE.at(new int[] {(int) XML_KEY_COUNT.tolong(), (int) XML_SEGMENT_T_COUNT.tolong()}));
				XML_SEGMENT_T_COUNT.addToMe(1L);
			}
			$37$.moveTo(TMP_IND);
			// The part loop compares TMP_IND through its raw unscaled value. It matches the
			// numeric value only while TMP_IND has no decimal places.
			while (TMP_IND.theValue.lnUnscValue <= XML_KEY_PART_COUNT.atNC((int) XML_KEY_COUNT.tolong()).tolong()) {
				ScrFactory.getGUIEnviroment().display(null, 0, true, "partName: " + XML_KEY_PART_NAME.at(new int[] {(int) XML_KEY_COUNT.tolong(), (int) TMP_IND.theValue.lnUnscValue}));
				TMP_IND.addToMe(1L);
			}
			XML_KEY_COUNT.subFromMe(1L);
		}
		ScrFactory.getGUIEnviroment().display(null, 0, true, "************** REC DEF ***************");
		ScrFactory.getGUIEnviroment().display(null, 0, true, "level,name,pic,occurs,occurs_size,original_size,original_offset,p_filler_sz,a_filler_sz,parent_idx");
		$37$.moveTo(XML_REC_DEF_IDX);
		// Record definitions print in ascending order from 1. A zero count prints only the
		// headers.
		while (XML_REC_DEF_IDX.tolong() <= XML_REC_DEF_COUNT.tolong()) {
			// The name is cut to its first 20 characters and the pic to its first 10, so each row
			// stays short.
			ScrFactory.getGUIEnviroment().display(null, 0, true, "" + XML_RD_LEVEL.at((int) XML_REC_DEF_IDX.tolong()) + "," + XML_RD_NAME.at((int) XML_REC_DEF_IDX.tolong()).sub(1, 20) + "," + XML_RD_PIC.at((int) XML_REC_DEF_IDX.tolong()).sub(1, 10) + "," + XML_RD_OCCURS.at((int) XML_REC_DEF_IDX.tolong()) + "," + XML_RD_OCCURS_SIZE.at((int) XML_REC_DEF_IDX.tolong()) + "," + XML_RD_ORIGINAL_SIZE.at((int) XML_REC_DEF_IDX.tolong()) + "," + XML_RD_ORIGINAL_OFFSET.at((int) XML_REC_DEF_IDX.tolong()) + "," + XML_RD_PRIOR_FILLER_SIZE.at((int) XML_REC_DEF_IDX.tolong()) + "," + XML_RD_AFTER_FILLER_SIZE.at((int) XML_REC_DEF_IDX.tolong()) + "," + XML_RD_PARENT_ITEM_IDX.at((int) XML_REC_DEF_IDX.tolong()));
			XML_REC_DEF_IDX.addToMe(1L);
		}
		return 0;
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The cast is erased at run time, so a checked exception passes through without being
		// declared. The RuntimeException return type lets callers write "throw rethrow$(e)".
		throw (T) thrown;
	}
}
