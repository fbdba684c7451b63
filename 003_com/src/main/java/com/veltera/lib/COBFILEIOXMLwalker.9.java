package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public
class COBFILEIOXMLwalker
	implements VelteraClass {

	static final NumericLiteralAll $30$;
	static final PicX $9$;
	static final PicX $114$;
	static final PicX $116$;
	static final PicX $123$;
	static final PicX $118$;
	static final NumericVar $11$;
	static final NumericVar $13$;
	static final NumericVar $48$;
	static final NumericVar $96$;
	static final NumericVar $97$;
	static final NumericVar $98$;
	static final PicX $124$;
	static final PicX $121$;
	static final PicX $119$;
	static final PicX $14$;
	static final PicX $122$;

	class _2
			implements VelteraModule {
	  private NumericVar I = 
		Factory.getVarDisplayAcu(
			I$0,0,2,
			false,null,null,null,"I",false,2,0,false,false,false
		);
	  private PicX ARRAYCLASS = 
		Factory.getVarAlphanumPrv(
			ARRAYCLASS$0,0,32,
			false,null,null,null,"ARRAYCLASS",false,false
		);
	  private NumericVar ARRAYCLASS_FOUND = 
		Factory.getVarDisplayAcu(
			ARRAYCLASS_FOUND$0,0,1,
			false,null,null,null,"ARRAYCLASS-FOUND",false,1,0,false,false,false
		);
	  private NumericVar TMP_NEXT_OFFSET;
	  private NumericVar TMP_PRIOR_SIZE;
	  private PicX ARRAY_BRACKET;
	  
    public NumericVar XML_ITEM_IDX;
    public NumericVar XML_LEVEL;
    public NumericVar XML_OCCURS_LEVEL;
    public NumericVar XML_OCCURS_NUMBER_1;
    public NumericVar XML_OCCURS_NUMBER_2;
    public NumericVar XML_OCCURS_NUMBER_3;
    public NumericVar XML_OCCURS_NUMBER_4;
    public NumericVar XML_OCCURS_NUMBER_5;
    public NumericVar XML_OCCURS_NUMBER_6;
    public PicX ITEM_NAME;
    public NumericVar ITEM_OFFSET;
    public PicX ITEM_JTYPE;
    public NumericVar ITEM_SIZE;
    public NumericVar ITEM_DIGITS;
    public NumericVar ITEM_OCCURS_DIM;
    public NumericVar ITEM_OCCURS_1;
    public NumericVar ITEM_OCCURS_2;
    public NumericVar ITEM_OCCURS_3;
    public NumericVar ITEM_OCCURS_4;
    public NumericVar ITEM_OCCURS_5;
    public NumericVar ITEM_OCCURS_6;
    public NumericVar XML_ARRAY_CLASS_IDX;
    public PicX XML_ARRAY_CLASS_CBLNAME;
    public PicX XML_ARRAY_CLASS;
    public NumericVar XML_REC_DEF_LAST_OCCURS;
    public NumericVar XML_REC_DEF_IDX;
    public NumericVar XML_REC_DEF_COUNT;
    public NumericVar XML_RD_LEVEL;
    public PicX XML_RD_NAME;
    public NumericVar XML_RD_OCCURS;
    public NumericVar XML_RD_OCCURS_SIZE;
    public NumericVar XML_RD_ORIGINAL_SIZE;
    public NumericVar XML_RD_ORIGINAL_OFFSET;
    public NumericVar XML_RD_PRIOR_FILLER_SIZE;
    
		  private final int PROCESS_FIELD_OCCURS_LEVEL() throws GotoException {
			// Only the occurs counts up to the item's dimension are copied; XML_OCCURS_NUMBER
			// slots above it keep the values of an earlier item.
			XML_OCCURS_LEVEL.moveTo(ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()));
			XML_OCCURS_NUMBER_1.moveTo(ITEM_OCCURS_1.at((int)XML_ITEM_IDX.tolong()));
			if (XML_OCCURS_LEVEL.tolong() > COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
				XML_OCCURS_NUMBER_2.moveTo(ITEM_OCCURS_2.at((int)XML_ITEM_IDX.tolong()));
			}
			if (XML_OCCURS_LEVEL.tolong() > COBFILEIOXMLwalker.$48$.theValue.lnUnscValue) {
				XML_OCCURS_NUMBER_3.moveTo(ITEM_OCCURS_3.at((int)XML_ITEM_IDX.tolong()));
			}
			if (XML_OCCURS_LEVEL.tolong() > COBFILEIOXMLwalker.$96$.theValue.lnUnscValue) {
				XML_OCCURS_NUMBER_4.moveTo(ITEM_OCCURS_4.at((int)XML_ITEM_IDX.tolong()));
			}
			if (XML_OCCURS_LEVEL.tolong() > COBFILEIOXMLwalker.$97$.theValue.lnUnscValue) {
				XML_OCCURS_NUMBER_5.moveTo(ITEM_OCCURS_5.at((int)XML_ITEM_IDX.tolong()));
			}
			if (XML_OCCURS_LEVEL.tolong() > COBFILEIOXMLwalker.$98$.theValue.lnUnscValue) {
				XML_OCCURS_NUMBER_6.moveTo(ITEM_OCCURS_6.at((int)XML_ITEM_IDX.tolong()));
			}
		return 0;
		}
		  
		  private final int PROCESS_ARRAYCLASS() throws GotoException {
		
			// STRING only writes the bytes it produces, so without this clear, leftover bytes from
			// the previous item would stay in the key and break the 32-byte comparison.
			ARRAYCLASS.defaultInitialize();
			// The key is ITEM_JTYPE up to the $14$ delimiter, then $121$ and the occurs dimension
			// taken whole, so items of one type and dimension share a key.
			ARRAYCLASS.stringByte(
				new CobolVar[] {
					ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()),
					COBFILEIOXMLwalker.$121$,
					ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong())
				},
				new CobolVar[] {
					COBFILEIOXMLwalker.$14$,
				null,
				null
				},
				new boolean[] {
					false,
					false,
					false
				}
				,null,false
			);
			ARRAYCLASS_FOUND.setAllZero();
			COBFILEIOXMLwalker.$13$.moveTo(I);
			while (I.theValue.lnUnscValue <= XML_ARRAY_CLASS_IDX.tolong()) {
				// Compares the full 32 bytes of the key with slot I; a match needs equal trailing
				// bytes too, which is why the key is cleared before it is built.
				if (Factory.cmp(ARRAYCLASS.getMemory(),0,XML_ARRAY_CLASS.getMemory(),XML_ARRAY_CLASS.getOffset((int)I.theValue.lnUnscValue),32) == 0) {
					I.set(XML_ARRAY_CLASS_IDX.tolong() + COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0, false, false);
					ARRAYCLASS_FOUND.set(1L);
				}
				I.addToMe(1L);
			}
			// Only adds an entry when ARRAYCLASS_FOUND equals $30$; the scan leaves it at zero
			// unless a slot matched, when it is 1.
			if (ARRAYCLASS_FOUND.theValue.lnUnscValue == COBFILEIOXMLwalker.$30$.theValue.lnUnscValue) {
				// The index is raised before the copy, so it always points at the last filled
				// slot, and the scan above covers slots $13$ through this index.
				XML_ARRAY_CLASS_IDX.addToMe(1L);
				System.arraycopy(ARRAYCLASS.getMemory(),0,XML_ARRAY_CLASS.getMemory(),XML_ARRAY_CLASS.getOffset((int)XML_ARRAY_CLASS_IDX.tolong()),32);
				if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo(COBFILEIOXMLwalker.$116$) == 0) {
					// The entry name is a prefix chosen by ITEM_JTYPE followed by the
					// ARRAY_BRACKET entry for the item's occurs dimension, cut at $14$.
					XML_ARRAY_CLASS_CBLNAME.at((int)XML_ARRAY_CLASS_IDX.tolong()).stringByte(
						new CobolVar[] {
							COBFILEIOXMLwalker.$122$,
							ARRAY_BRACKET.at((int)ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()).tolong())
						},
						new CobolVar[] {
						null,
							COBFILEIOXMLwalker.$14$
						},
						new boolean[] {
							false,
							false
						}
						,null,false
					);
				}
				else
				if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo(COBFILEIOXMLwalker.$119$) == 0) {
					XML_ARRAY_CLASS_CBLNAME.at((int)XML_ARRAY_CLASS_IDX.tolong()).stringByte(
						new CobolVar[] {
							COBFILEIOXMLwalker.$123$,
							ARRAY_BRACKET.at((int)ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()).tolong())
						},
						new CobolVar[] {
						null,
							COBFILEIOXMLwalker.$14$
						},
						new boolean[] {
							false,
							false
						}
						,null,false
					);
				}
				else
				if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo(COBFILEIOXMLwalker.$118$) == 0) {
					XML_ARRAY_CLASS_CBLNAME.at((int)XML_ARRAY_CLASS_IDX.tolong()).stringByte(
						new CobolVar[] {
							COBFILEIOXMLwalker.$124$,
							ARRAY_BRACKET.at((int)ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()).tolong())
						},
						new CobolVar[] {
						null,
							COBFILEIOXMLwalker.$14$
						},
						new boolean[] {
							false,
							false
						}
						,null,false
					);
				}
				else
				if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo(COBFILEIOXMLwalker.$114$) == 0) {
					XML_ARRAY_CLASS_CBLNAME.at((int)XML_ARRAY_CLASS_IDX.tolong()).stringByte(
						new CobolVar[] {
							COBFILEIOXMLwalker.$9$,
							ARRAY_BRACKET.at((int)ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()).tolong())
						},
						new CobolVar[] {
						null,
							COBFILEIOXMLwalker.$14$
						},
						new boolean[] {
							false,
							false
						}
						,null,false
					);
				} 
				else
				 {
				 	// Any other type gets the same $9$ prefix as the $114$ type.
				 	XML_ARRAY_CLASS_CBLNAME.at((int)XML_ARRAY_CLASS_IDX.tolong()).stringByte(
						new CobolVar[] {
							COBFILEIOXMLwalker.$9$,
							ARRAY_BRACKET.at((int)ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()).tolong())
						},
						new CobolVar[] {
						null,
							COBFILEIOXMLwalker.$14$
						},
						new boolean[] {
							false,
							false
						}
						,null,false
					);
				}
			}
		return 0;
		}
		
		  private final int PROCESS_REC_DEFINITION() throws GotoException 
		{
			// The count is raised first, so XML_REC_DEF_COUNT is the slot of the new entry for
			// every write below.
			XML_REC_DEF_COUNT.addToMe(1L);
			// Total bytes of an occurring item, for example size 4 with occurs 3 and 5 gives 60.
			// For a dimension outside 1 to 6, including zero, the occurs size slot is left as it
			// was.
			switch (ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()).toint()) {
				case 1:
					XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_1.at((int)XML_ITEM_IDX.tolong()).tolong(), 0, false, false);
				break;
				case 2:
					XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_1.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_2.at((int)XML_ITEM_IDX.tolong()).tolong(), 0, false, false);
				break;
				case 3:
					XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_1.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_2.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_3.at((int)XML_ITEM_IDX.tolong()).tolong(), 0, false, false);
				break;
				case 4:
					XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_1.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_2.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_3.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_4.at((int)XML_ITEM_IDX.tolong()).tolong(), 0, false, false);
				break;
				case 5:
					XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_1.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_2.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_3.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_4.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_5.at((int)XML_ITEM_IDX.tolong()).tolong(), 0, false, false);
				break;
				case 6:
					XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_1.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_2.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_3.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_4.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_5.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_6.at((int)XML_ITEM_IDX.tolong()).tolong(), 0, false, false);
				break;
			}
			
			ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).moveTo(XML_RD_ORIGINAL_SIZE.at((int)XML_REC_DEF_COUNT.tolong()));
			ITEM_OFFSET.at((int)XML_ITEM_IDX.tolong()).moveTo(XML_RD_ORIGINAL_OFFSET.at((int)XML_REC_DEF_COUNT.tolong()));
			
			// The pending occurs value is stored on this entry and then cleared, so it applies to
			// one entry only.
			XML_REC_DEF_LAST_OCCURS.moveTo(XML_RD_OCCURS.at((int)XML_REC_DEF_COUNT.tolong()));
			XML_REC_DEF_LAST_OCCURS.setAllZero();
			
			XML_RD_LEVEL.at((int)XML_REC_DEF_COUNT.tolong()).set((XML_LEVEL.tolong() * COBFILEIOXMLwalker.$98$.theValue.lnUnscValue), 0, false, false);
			ITEM_NAME.at((int)XML_ITEM_IDX.tolong()).moveTo(XML_RD_NAME.at((int)XML_REC_DEF_COUNT.tolong()));
			
			// Items with more digits than $11$ get a numeric picture, all others an alphanumeric
			// one.
			if (ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
				SET_NUMERIC_PIC();	
			}
			else {
				SET_ALPHANUM_PIC();	
			}
			// Must run last: it reads the level and original offset just stored for this entry.
			CHECK_PRIOR_AFTER_FILLERS();
			return 0;
		}
		  
		  // Computes the filler gap before the current record definition entry,
		  // from the nearest prior sibling or, failing that, its parent
		  private final int CHECK_PRIOR_AFTER_FILLERS() throws GotoException 
	{ 
		 // Cleared first so that an entry with no gap before it reports zero.
		 XML_RD_PRIOR_FILLER_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).setAllZero();
		 // Walks backward from the entry before the current one; entries at deeper levels are
		 // skipped.
		 XML_REC_DEF_IDX.set(XML_REC_DEF_COUNT.tolong() - COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0, false, false);
		 XML_REC_DEF_IDX.moveTo(XML_REC_DEF_IDX);
		  while (XML_REC_DEF_IDX.tolong() >= COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
		  	 	// Same level means a prior sibling: its end is its offset plus its size, the
		  	 	// occurs size when it occurs. For example offset 10, size 6 gives 16; a current
		  	 	// offset of 20 leaves a 4-byte filler.
		  	 	if (XML_RD_LEVEL.at((int)XML_REC_DEF_IDX.tolong()).tolong() == XML_RD_LEVEL.at((int)XML_REC_DEF_COUNT.tolong()).tolong()) {
		  	 		
		  	 		if (XML_RD_OCCURS.at((int)XML_REC_DEF_IDX.tolong()).tolong() > COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
		  	 			XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_IDX.tolong()).moveTo(TMP_PRIOR_SIZE);
		  	 		}
		  	 		else {
		  	 			XML_RD_ORIGINAL_SIZE.at((int)XML_REC_DEF_IDX.tolong()).moveTo(TMP_PRIOR_SIZE);
		  	 		}
		  	 		
		  	 		TMP_NEXT_OFFSET.set((TMP_PRIOR_SIZE.theValue.lnUnscValue + XML_RD_ORIGINAL_OFFSET.at((int)XML_REC_DEF_IDX.tolong()).tolong()), 0, false, false);
		  	 		
		  	 		// An overlapping or adjacent sibling leaves the filler at zero.
		  	 		if (TMP_NEXT_OFFSET.theValue.lnUnscValue < XML_RD_ORIGINAL_OFFSET.at((int)XML_REC_DEF_COUNT.tolong()).tolong()) { 
		  	 				XML_RD_PRIOR_FILLER_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set((XML_RD_ORIGINAL_OFFSET.at((int)XML_REC_DEF_COUNT.tolong()).tolong() - TMP_NEXT_OFFSET.theValue.lnUnscValue), 0, false, false);
		  	 		}
		  	 		break;
		  	 	}
		  	 	else if (XML_RD_LEVEL.at((int)XML_REC_DEF_IDX.tolong()).tolong() < XML_RD_LEVEL.at((int)XML_REC_DEF_COUNT.tolong()).tolong()) {
		  	 		if (XML_RD_ORIGINAL_OFFSET.at((int)XML_REC_DEF_IDX.tolong()).tolong() < XML_RD_ORIGINAL_OFFSET.at((int)XML_REC_DEF_COUNT.tolong()).tolong()) {
		  	 			XML_RD_PRIOR_FILLER_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set((XML_RD_ORIGINAL_OFFSET.at((int)XML_REC_DEF_COUNT.tolong()).tolong() - XML_RD_ORIGINAL_OFFSET.at((int)XML_REC_DEF_IDX.tolong()).tolong()), 0, false, false);
		  	 		}
		  	 		break;
		  	 	}
		  	 	XML_REC_DEF_IDX.addToMe(-1L);
		  	 }
		return 0;
	}
		  
}


}
