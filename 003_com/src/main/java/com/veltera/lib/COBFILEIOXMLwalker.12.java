package com.veltera.lib;

import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

/**
 * COBFILEIOXMLwalker - XML walker utility module.
 * <p>
 * Walks through the xml item table and builds the item infos
 * and the record condition data.
 * </p>
 */

public class COBFILEIOXMLwalker implements VelteraClass
{
	static final PicX $51$;
	static final PicX $49$;
	static final PicX $50$;
	static final PicX $55$;
	static final NumericVar $11$;
	static final NumericVar $13$;
	static final NumericVar $48$;
	static final PicX $52$;
	static final PicX $53$;
	static final PicX $54$;
	static final PicX $14$;
	static final PicX $56$;
	
	class _1 implements VelteraModule
	{

private NumericVar RETURN_CODE;
private  PicX W_COND_AR= Factory.getVarAlphanumPrv( W_COND_AR$0, 0, 1, false, null, null, null, "W-COND-AR", false, false);
private  PicNumEdit W_IND_ED= Factory.getVarNumEdit( W_IND_ED$0, 0, 9, false, null, null, null, "W-IND-ED", false, "Z(8)9",false, (char) 0x24);
private  NumericVar W_IND= Factory.getVarDisplayAcu( W_IND$0, 0, 9, false, null, null, null, "W-IND", false, 9, 0, false, false, false);
private  NumericVar W_REC_IND= Factory.getVarDisplayAcu( W_REC_IND$0, 0, 3, false, null, null, null, "W-REC-IND", false, 3, 0, false, false, false);
private  NumericVar W_IND2= Factory.getVarDisplayAcu( W_IND2$0, 0, 3, false, null, null, null, "W-IND2", false, 3, 0, false, false, false);
private  NumericVar W_COND_PREV_LEVEL= Factory.getVarDisplayAcu( W_COND_PREV_LEVEL$0, 0, 2, false, null, null, null, "W-COND-PREV-LEVEL", false, 2, 0, false, false, false);
private  NumericVar W_OPEN_PAR= Factory.getVarDisplayAcu( W_OPEN_PAR$0, 0, 2, false, null, null, null, "W-OPEN-PAR", false, 2, 0, false, false, false);
private  NumericVar W_REC_IND_FOUND= Factory.getVarDisplayAcu( W_REC_IND_FOUND$0, 0, 1, false, null, null, null, "W-REC-IND-FOUND", false, 1, 0, false, false, false);
private  NumericVar W_COND_ITEM_IND_FOUND= Factory.getVarDisplayAcu( W_COND_ITEM_IND_FOUND$0, 0, 3, false, null, null, null, "W-COND-ITEM-IND-FOUND", false, 3, 0, false, false, false);
public NumericVar XML_ITEM_IDX= Factory.getVarDisplayAcu( RESULT_XMLWALKER, 2022, 3, false, null, null, null, "XML-ITEM-IDX", false, 3, 0, false, false, false);
public NumericVar ITEM_LEVEL= Factory.getVarDisplayAcu( XML_ITEM, 0, 2, false, null, new int[] {0}, new int[] {0}, "ITEM-LEVEL", false, 2, 0, false, false, false);
public NumericVar ITEM_ELEMENTARY;
public NumericVar XML_ITEM_OCC_IDX;
public NumericVar ITEM_OE_LEVEL;
public NumericVar ITEM_OE_CONDITION;
public PicX ITEM_OE_NAME;

public NumericVar XML_RECS_IDX;
public PicX XML_REC_NAME;
public NumericVar XML_REC_FIELD_IND;
public NumericVar XML_REC_LEVEL_COND;
public PicX XML_REC_COND_STRING;
public PicX XML_REC_COND_STRING_AR;
public NumericVar XML_REC_COND_IDX;
public NumericVar XML_REC_COND_LEVEL;
public PicX XML_REC_COND_LOGIC_OP;
public PicX XML_REC_COND_FIELD;
public PicX XML_REC_COND_ORIG_OP;
public PicX XML_REC_COND_VALUE;
public NumericVar XML_REC_COND_FIELD_IND;

// Marks each item as elementary unless the next item has a deeper level.
private final int CHECK_CHILDREN_MR() throws GotoException
{
W_REC_IND.set(1L);
W_IND.set(1L);
$13$.moveTo(W_IND);
// The bound stops one step short of XML_ITEM_IDX, so the look-ahead at W_IND + $13$ never reads
// past the last filled item.
while (!(!((W_IND.theValue.lnUnscValue <= (XML_ITEM_IDX.tolong()) - $13$.theValue.lnUnscValue)))) {
if ((ITEM_LEVEL.at((int) W_IND.theValue.lnUnscValue)).tolong() == ($11$.theValue.lnUnscValue)) {
W_REC_IND.addToMe(1L);
}
// An item is not elementary when the next item sits at a deeper level, meaning it has children.
if (((ITEM_LEVEL.at((int) (W_IND.theValue.lnUnscValue + $13$.theValue.lnUnscValue))).tolong() > (ITEM_LEVEL.at((int) W_IND.theValue.lnUnscValue)).tolong())) {
ITEM_ELEMENTARY.at((int) W_IND.theValue.lnUnscValue).setZero();
} else {
ITEM_ELEMENTARY.at((int) W_IND.theValue.lnUnscValue).set(1L);
}
W_IND.addToMe(1L);
}
// The last item has no successor to compare with, so it is always marked elementary.
ITEM_ELEMENTARY.at((int) XML_ITEM_IDX.tolong()).set(1L);
return 0;
}

// Links record conditions to their items and builds the condition strings.
private final int POST_PROCESS_CONDITIONS() throws GotoException
{
// Below $48$ records, only the first record's field index is set and no condition strings are
// built.
if (XML_RECS_IDX.tolong() < $48$.theValue.lnUnscValue) {
XML_REC_FIELD_IND.at(1).set(1L);
return 0;
}
$13$.moveTo(W_REC_IND);
while (!(!((W_REC_IND.theValue.lnUnscValue <= XML_RECS_IDX.tolong())))) {
// Both found markers are reset for each record, so one record's matches never carry over to the
// next.
W_REC_IND_FOUND.defaultInitialize();
W_COND_ITEM_IND_FOUND.defaultInitialize();
$13$.moveTo(W_IND);
while (!(!((W_IND.theValue.lnUnscValue <= XML_ITEM_OCC_IDX.tolong())))) {
// Only the first occurrence whose condition points at this record supplies its name, field index
// and level flag; W_REC_IND_FOUND is set afterwards, so later occurrences are skipped.
if ((W_REC_IND_FOUND.theValue.lnUnscValue == $11$.theValue.lnUnscValue) && (((ITEM_OE_CONDITION.at((int) W_IND.theValue.lnUnscValue)).tolong() == W_REC_IND.theValue.lnUnscValue))) {
ITEM_OE_NAME.at((int) W_IND.theValue.lnUnscValue).moveTo(XML_REC_NAME.at((int) W_REC_IND.theValue.lnUnscValue));
W_IND.moveTo(XML_REC_FIELD_IND.at((int) W_REC_IND.theValue.lnUnscValue));
if ((ITEM_OE_LEVEL.at((int) W_IND.theValue.lnUnscValue)).tolong() == ($11$.theValue.lnUnscValue)) {
XML_REC_LEVEL_COND.at((int) W_REC_IND.theValue.lnUnscValue).set(1L);
} else {
XML_REC_LEVEL_COND.at((int) W_REC_IND.theValue.lnUnscValue).setZero();
}
W_REC_IND_FOUND.set(1L);
}
(XML_REC_COND_IDX.at((int) W_REC_IND.theValue.lnUnscValue)).moveTo(W_COND_ITEM_IND_FOUND);
$13$.moveTo(W_IND2);
while (!(!((W_IND2.theValue.lnUnscValue <= (XML_REC_COND_IDX.at((int) W_REC_IND.theValue.lnUnscValue)).tolong())))) {
if (W_COND_ITEM_IND_FOUND.theValue.lnUnscValue > $11$.theValue.lnUnscValue && (ITEM_OE_NAME.at((int) W_IND.theValue.lnUnscValue)).compareTo(XML_REC_COND_FIELD.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND2.theValue.lnUnscValue })) == 0) {
W_IND.moveTo(XML_REC_COND_FIELD_IND.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND2.theValue.lnUnscValue }));
W_COND_ITEM_IND_FOUND.addToMe(-1L);
}
// The scan over conditions ends once every condition field of the record has been resolved.
if (W_COND_ITEM_IND_FOUND.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
break;
}
W_IND2.addToMe(1L);
}
// The occurrence scan stops early only when the record was found and no condition fields are left
// to resolve.
if ((W_REC_IND_FOUND.theValue.lnUnscValue == $13$.theValue.lnUnscValue) && (W_COND_ITEM_IND_FOUND.theValue.lnUnscValue == $11$.theValue.lnUnscValue)) {
break;
}
W_IND.addToMe(1L);
}
W_REC_IND.addToMe(1L);
}
// Second pass: builds a readable condition string and a parallel string that refers to conditions
// by their index.
$13$.moveTo(W_REC_IND);
while (!(!((W_REC_IND.theValue.lnUnscValue <= XML_RECS_IDX.tolong())))) {
int[] _tmp_idx_0 = {(int) W_REC_IND.theValue.lnUnscValue};
(XML_REC_COND_STRING).atNC(_tmp_idx_0);
XML_REC_COND_STRING.atDefaultInitialize(_tmp_idx_0[0]);
// W_OPEN_PAR counts the brackets still open, so they can be closed at the end.
W_OPEN_PAR.defaultInitialize();
int[] _tmp_idx_1 = {(int) W_REC_IND.theValue.lnUnscValue};
(XML_REC_COND_STRING_AR).atNC(_tmp_idx_1);
XML_REC_COND_STRING_AR.atDefaultInitialize(_tmp_idx_1[0]);
$13$.moveTo(W_IND);
while (!(!((W_IND.theValue.lnUnscValue <= (XML_REC_COND_IDX.at((int) W_REC_IND.theValue.lnUnscValue)).tolong())))) {
// The first condition has no predecessor, so its starting level is 1 when the record has $13$
// conditions and 2 otherwise.
if (W_IND.theValue.lnUnscValue == $13$.theValue.lnUnscValue) {
if ((XML_REC_COND_IDX.at((int) W_REC_IND.theValue.lnUnscValue)).tolong() == ($13$.theValue.lnUnscValue)) {
W_COND_PREV_LEVEL.set(1L);
} else {
W_COND_PREV_LEVEL.set(2L);
}
} else {
(XML_REC_COND_LEVEL.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) (W_IND.theValue.lnUnscValue - $13$.theValue.lnUnscValue) })).moveTo(W_COND_PREV_LEVEL);
}
// One $49$ is opened for each level stepped up; the equality loop below depends on this
// greater-than guard, or it would not stop.
if ((XML_REC_COND_LEVEL.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue })).tolong() > W_COND_PREV_LEVEL.theValue.lnUnscValue) {
W_COND_PREV_LEVEL.moveTo(W_IND2);
while (!((W_IND2.theValue.lnUnscValue) == (XML_REC_COND_LEVEL.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue })).tolong())) {
W_OPEN_PAR.addToMe(1L);
XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue),
 $49$
}, new CobolVar[] {null,
 null
}, new boolean[] {false,
 false
}, null, false);
XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue),
 $49$
}, new CobolVar[] {null,
 null
}, new boolean[] {false,
 false
}, null, false);
W_IND2.addToMe(1L);
}
}
// Field, operator and value are appended separated by $50$, each cut at its first $14$.
XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue),
 XML_REC_COND_FIELD.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue }),
 $50$,
 XML_REC_COND_ORIG_OP.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue }),
 $50$,
 XML_REC_COND_VALUE.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue })
}, new CobolVar[] {null,
 $14$,
 null,
 $14$,
 null,
 $14$
}, new boolean[] {false,
 true,
 false,
 true,
 false,
 true
}, null, false);
// Passing the index through the Z(8)9 edit and trimming drops leading zeros: 7 becomes "7", not
// "000000007".
W_IND.moveTo(W_IND_ED);
XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue),
 $51$,
 Functions.trim(W_IND_ED)
}, new CobolVar[] {null,
 null,
 null
}, new boolean[] {false,
 false,
 false
}, null, false);
// When the next condition is shallower, one $52$ is closed per level stepped down. The first test
// skips this for the last condition, which has no successor.
if (W_IND.theValue.lnUnscValue < (XML_REC_COND_IDX.at((int) W_REC_IND.theValue.lnUnscValue)).tolong() && (XML_REC_COND_LEVEL.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue })).tolong() > (XML_REC_COND_LEVEL.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) (W_IND.theValue.lnUnscValue + $13$.theValue.lnUnscValue) })).tolong()) {
(XML_REC_COND_LEVEL.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue })).moveTo(W_IND2);
while (!((W_IND2.theValue.lnUnscValue) == (XML_REC_COND_LEVEL.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) (W_IND.theValue.lnUnscValue + $13$.theValue.lnUnscValue) })).tolong())) {
// Kept in step with every $52$ written, so the final loop closes only what is still open.
W_OPEN_PAR.addToMe(-1L);
XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue),
 $52$
}, new CobolVar[] {null,
 null
}, new boolean[] {false,
 false
}, null, false);
XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue),
 $52$
}, new CobolVar[] {null,
 null
}, new boolean[] {false,
 false
}, null, false);
W_IND2.addToMe(-1L);
}
}
XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue),
 $50$,
 XML_REC_COND_LOGIC_OP.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue }),
 $50$
}, new CobolVar[] {null,
 null,
 $14$,
 null
}, new boolean[] {false,
 false,
 true,
 false
}, null, false);
// Lower-casing makes the operator match case-insensitive. Any value other than $53$ or $14$ maps
// to the same code as $55$.
if ((Functions.lowerCase(XML_REC_COND_LOGIC_OP.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue }))).compareTo($53$) == 0) {
Factory.cp($54$.getMemory(), W_COND_AR.getMemory(), 0);
} else if ((Functions.lowerCase(XML_REC_COND_LOGIC_OP.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue }))).compareTo($55$) == 0) {
Factory.cp($56$.getMemory(), W_COND_AR.getMemory(), 0);
} else if ((Functions.lowerCase(XML_REC_COND_LOGIC_OP.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue }))).compareTo($14$) == 0) {
W_COND_AR.setSpace();
} else {
Factory.cp($56$.getMemory(), W_COND_AR.getMemory(), 0);
}
XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue),
 $50$,
 W_COND_AR,
 $50$
}, new CobolVar[] {null,
 null,
 $14$,
 null
}, new boolean[] {false,
 false,
 true,
 false
}, null, false);
W_IND.addToMe(1L);
}
// The remaining open brackets are closed. In each append, the current string is taken only up to
// its first $14$.
for (long n=W_OPEN_PAR.num().longValue(); n>0; n--) {
XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue),
 $52$
}, new CobolVar[] {$14$,
 null
}, new boolean[] {true,
 false
}, null, false);
XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue),
 $52$
}, new CobolVar[] {$14$,
 null
}, new boolean[] {true,
 false
}, null, false);
}
W_REC_IND.addToMe(1L);
}
return 0;
}

		/**
		 * Every Throwable, including the StopRunException thrown at the end of methodPerform, is
		 * caught here, so callers never see it.
		 */
		@Override
		public void perform(int par_num, int callerParagraph)
		{
			try{
				methodPerform(par_num,callerParagraph);
			}catch(Throwable t){}
		}
		
		// Runs the paragraphs from par_num on, stopping after callerParagraph.
		private final void methodPerform(int par_num, int callerParagraph)
		{
			while (true){
				try {
					// Cases fall through on purpose, so execution continues into the next
					// paragraph unless callerParagraph was just reached.
					switch (par_num) {
						case 1:
							// A positive result names the paragraph to jump to, and the switch
							// restarts there.
							if ((par_num = START_METHOD_1()) > 0) continue;
							if (callerParagraph == 1) return;
						case 2:
							if ((par_num = CHECK_CHILDREN_MR()) > 0) continue;
							if (callerParagraph == 2) return;
						case 3:
							if ((par_num = POST_PROCESS_CONDITIONS()) > 0) continue;
							if (callerParagraph == 3) return;
							break;
					}
					
					// Running past the last paragraph ends the run with RETURN_CODE.
					throw new StopRunException(RETURN_CODE.toint());
				} catch (GotoException ge) {
					// A GotoException restarts the switch at its target paragraph.
					par_num = ge.parNum;
				} catch (ExitSectionException ue) {
					return;
				}
			}
		}
	}
}
