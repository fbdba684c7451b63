package com.veltera.lib;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.WrapperException;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.util.ArrayList;
import java.util.Iterator;
import org.jdom.Element;

public class COBFILEIOXMLwalker implements VelteraClass {

  static final PicX $74$;
  static final PicX $83$;
  static final PicX $82$;
  static final PicX $86$;
  static final PicX $71$;
  static final PicX $99$;
  static final PicX $50$;
  static final PicX $84$;
  static final PicX $81$;
  static final PicX $55$;
  static final PicX $93$;
  static final NumericVar $11$;
  static final NumericVar $13$;
  static final PicX $87$;
  static final NumericVar $63$;
  static final PicX $53$;
  static final PicX $80$;
  static final PicX $70$;
  static final PicX $90$;
  static final PicX $72$;
  static final PicX $79$;
  static final PicX $73$;
  static final PicX $14$;
  static final PicX $69$;
  static final PicX $88$;
  static final PicX $89$;
  static final PicX $68$;
  static final PicX $85$;
  static final PicX $92$;


  class _2 implements VelteraModule {
    
    private NumericVar RETURN_CODE;
    private Element W_ELEMENT;
    private Iterator W_ITERATOR;
	private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(
		ELEMENT_TYPE$0, 0, 128, false, null, null, null, "ELEMENT-TYPE", false, false);
	private NumericVar OCCURS_NUM = Factory.getVarDisplayAcu(
		OCCURS_NUM$0, 0, 5, false, null, null, null, "OCCURS-NUM", false, 5, 0, false, false, false);	
	private PicX W_COND_VALUE;
	private PicX WS_NEXT_LOGIC_OP;
	public java.util.ArrayList ALLNODES;
	public org.jdom.Element NODE;
	public com.veltera.types.PicX RESULT_XMLWALKER;
	public com.veltera.types.NumericVar XML_RETCODE;
	public com.veltera.types.PicX XML_RETMESSAGE;
	public com.veltera.types.NumericVar XML_IN_KEY;
	public com.veltera.types.NumericVar XML_LEVEL;
	public com.veltera.types.NumericVar XML_OCCURS_LEVEL;
	public com.veltera.types.NumericVar XML_OCCURS_NUMBER_1;
	public com.veltera.types.NumericVar XML_OCCURS_NUMBER_2;
	public com.veltera.types.NumericVar XML_OCCURS_NUMBER_3;
	public com.veltera.types.NumericVar XML_OCCURS_NUMBER_4;
	public com.veltera.types.NumericVar XML_OCCURS_NUMBER_5;
	public com.veltera.types.NumericVar XML_OCCURS_NUMBER_6;
	public com.veltera.types.NumericVar XML_KEY_COUNT;
	public com.veltera.types.NumericVar XML_SEGMENT_COUNT;
	public com.veltera.types.NumericVar XML_SEGMENT_OFFSET;
	public com.veltera.types.NumericVar XML_SEGMENT_SIZE;
	public com.veltera.types.PicX XML_SEGMENT_NAME;
	public com.veltera.types.NumericVar XML_KEY_PART_COUNT;
	public com.veltera.types.PicX XML_KEY_PART_NAME;
	public com.veltera.types.NumericVar XML_REC_DEF_LAST_OCCURS;
	public com.veltera.types.NumericVar XML_RECS_IDX;
	public com.veltera.types.NumericVar XML_TABLE_COUNT;
	public com.veltera.types.PicX XML_REC_NAME;
	public com.veltera.types.PicX XML_TABLENAME;
	public com.veltera.types.NumericVar XML_REC_COND_IDX;
	public com.veltera.types.NumericVar XML_REC_COND_LEVEL;
	public com.veltera.types.PicX XML_REC_COND_LOGIC_OP;
	public com.veltera.types.PicX XML_REC_COND_FIELD;
	public com.veltera.types.PicX XML_REC_COND_OP;
	public com.veltera.types.PicX XML_REC_COND_ORIG_OP;
	public com.veltera.types.PicX XML_REC_COND_VALUE;
	public com.veltera.types.PicX XML_REC_COND_VALUE_NOQ;
	
	

	private final int START_METHOD_1() throws GotoException {
		/* ITERATE OVER THE CHILDREN OF NODE, WALKING EACH ONE RECURSIVELY */
			W_ITERATOR = NODE.getChildren().iterator();
			
			while (W_ITERATOR.hasNext()) {
				W_ELEMENT = (org.jdom.Element) W_ITERATOR.next();
				ELEMENT_TYPE.set(W_ELEMENT.getName());
				if (ELEMENT_TYPE.compareTo($68$) == 0) {
					// Segments and key parts are recorded only while XML_IN_KEY equals $13$.
					// Otherwise they are still walked, but nothing is stored.
					if (XML_IN_KEY.tolong() == $13$.theValue.lnUnscValue) {
						PROCESS_SEGMENT();
					}			
				} else if (ELEMENT_TYPE.compareTo($69$) == 0) {
					if (XML_IN_KEY.tolong() == $13$.theValue.lnUnscValue) {
						PROCESS_KEY_PART();
					}			
				} else if (ELEMENT_TYPE.compareTo($70$) == 0) {
					PROCESS_OCCURS();
					// PROCESS_OCCURS may have set an error, so stop before descending into its
					// children.
					if (XML_RETCODE.tolong() < $11$.theValue.lnUnscValue) {
						throw GobackException.go;
					}			
				} else if (ELEMENT_TYPE.compareTo($71$) == 0) {
					PROCESS_FIELD();
				} else if (ELEMENT_TYPE.compareTo($72$) == 0) {
					PROCESS_KEY();
				} else if (ELEMENT_TYPE.compareTo($73$) == 0) {
					PROCESS_CONDITION();
				} else if (ELEMENT_TYPE.compareTo($74$) == 0) {
					 PROCESS_SIMPLE_CONDITION();					
				} else if (ELEMENT_TYPE.compareTo($53$) == 0) {
					 // A logic-operator element is attached to the condition slot that is current
					 // when it is met, which is the condition recorded just before it.
					 Factory.cp(com.veltera.lib.COBFILEIOXMLwalker.$53$.getMemory(), WS_NEXT_LOGIC_OP.getMemory(), 0, 3);
					 SET_NEXT_LOGIC_OP();					
				} else if (ELEMENT_TYPE.compareTo($55$) == 0) {
					 Factory.cp(com.veltera.lib.COBFILEIOXMLwalker.$55$.getMemory(), WS_NEXT_LOGIC_OP.getMemory(), 0, 3);
					 SET_NEXT_LOGIC_OP();					
				} 
				// Every element except the $70$ type raises XML_LEVEL around the walk of its
				// children. The test at 146 must stay identical so the level comes back to its
				// value before this child.
				if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, com.veltera.lib.COBFILEIOXMLwalker.$70$.getMemory(), 0, com.veltera.lib.COBFILEIOXMLwalker.$70$.length()) != 0 ) {
					XML_LEVEL.addToMe((long) 1);
				}
				// Recurse into the child with the same node list and result. Counters and indexes
				// set so far carry on into the nested elements.
				COBFILEIOXMLwalker.this.walk(W_ELEMENT,this.ALLNODES,this.RESULT_XMLWALKER);
				// A negative-style return code below $11$ from any depth ends the whole walk. Each
				// level rethrows the goback on its way up.
				if (XML_RETCODE.tolong() < $11$.theValue.lnUnscValue) {
					throw GobackException.go;
				}
				// Post-processing runs only after the child's subtree has been walked, so nested
				// occurs and keys are closed first.
				if (ELEMENT_TYPE.compareTo($70$) == 0) {
					POST_PROCESS_OCCURS();					
				} else if (ELEMENT_TYPE.compareTo($72$) == 0) {
					POST_PROCESS_KEY();					
				} 
				if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, com.veltera.lib.COBFILEIOXMLwalker.$70$.getMemory(), 0, com.veltera.lib.COBFILEIOXMLwalker.$70$.length()) != 0 ) {
					XML_LEVEL.subFromMe((long) 1);
				}
				
			} /* END WHILE */
			// The loop never returns normally. Leaving through the goback is how a finished walk
			// ends.
			throw GobackException.go;
	} /* END METHOD */


/* CONDITION */
	private final int PROCESS_CONDITION() throws GotoException {
		
		// Blank any operator still pending so it cannot attach to this record's conditions.
		WS_NEXT_LOGIC_OP.setSpace();
		// Without a number attribute nothing is recorded, and XML_RECS_IDX keeps the previous
		// record, which later simple conditions will use.
		if (W_ELEMENT.getAttributeValue("number") == null) {
			return 0;
		}
		XML_RECS_IDX.set(W_ELEMENT.getAttributeValue("number"));
		if (W_ELEMENT.getAttributeValue("table") != null) {
			XML_TABLENAME.at((int) XML_RECS_IDX
					.tolong()).set(W_ELEMENT.getAttributeValue("table"));			
			XML_TABLE_COUNT.addToMe((long) 1);
		} else {
			XML_TABLENAME.at((int) XML_RECS_IDX.tolong())
					.setSpace();
		}
		XML_REC_NAME.at((int) XML_RECS_IDX.tolong()).setSpace();
		W_COND_VALUE.setSpace();
		
		if (W_ELEMENT.getText() != null) {
			W_COND_VALUE.set(W_ELEMENT.getText());
		}
		// Text comparing at or below $14$ over its first 30 bytes counts as no condition, and the
		// count is set to zero.
		if (Factory.cmp(W_COND_VALUE.getMemory(), 0, 30, $14$.getMemory(), 0, $14$.length()) <= 0) {
			/* NO CONDITIONS */
			XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong())
					.setZero();
			return 0;
		}
		// The condition element itself fills slot 1, so nested simple conditions start at 2.
		XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).set(1L);
		PROCESS_ANY_CONDITION();
		return 0;		

	}

/* SIMPLE CONDITION */
	private final int PROCESS_SIMPLE_CONDITION() throws GotoException {
		
		// Take the next slot of the current record before filling it. This relies on
		// PROCESS_CONDITION having set XML_RECS_IDX.
		XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong())
				.addToMe((long) 1);
		PROCESS_ANY_CONDITION(); 
		return 0;		

	}

/* GENERIC CONDITION */
	private final int PROCESS_ANY_CONDITION() throws GotoException {
		// The operator linking to the next condition starts blank and is filled only by
		// SET_NEXT_LOGIC_OP.
		XML_REC_COND_LOGIC_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).setSpace();
		// The name and op attributes overwrite the slot only when present, so an absent one leaves
		// whatever the slot held.
		if (W_ELEMENT.getAttributeValue("name") != null) {
			XML_REC_COND_FIELD.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).set(W_ELEMENT
					.getAttributeValue("name"));
		}
		if (W_ELEMENT.getAttributeValue("op") != null) {
			XML_REC_COND_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).set(W_ELEMENT.getAttributeValue("op"));
			// Six known op values map to fixed ORIG_OP values. Any other op is copied unchanged.
			if (XML_REC_COND_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).compareTo($79$) == 0) {
				$80$.moveTo(XML_REC_COND_ORIG_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));
			} else if (XML_REC_COND_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).compareTo($81$) == 0) {
				$82$.moveTo(XML_REC_COND_ORIG_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));
			} else if (XML_REC_COND_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).compareTo($83$) == 0) {
				$84$.moveTo(XML_REC_COND_ORIG_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));
			} else if (XML_REC_COND_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).compareTo($85$) == 0) {
				$86$.moveTo(XML_REC_COND_ORIG_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));
			} else if (XML_REC_COND_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).compareTo($87$) == 0) {
				$88$.moveTo(XML_REC_COND_ORIG_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));
			} else if (XML_REC_COND_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).compareTo($89$) == 0) {
				$90$.moveTo(XML_REC_COND_ORIG_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));
			} else {
				XML_REC_COND_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).moveTo(XML_REC_COND_ORIG_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));

			}
		}
		if (W_ELEMENT.getText() != null) {
			W_COND_VALUE.set(W_ELEMENT.getText());

			// XML_REC_COND_VALUE keeps the trimmed text. XML_REC_COND_VALUE_NOQ gets it after the
			// two replacements below.
			Functions.trim(W_COND_VALUE).moveTo(XML_REC_COND_VALUE.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));
			try {
				Factory.setCallerClass(com.veltera.lib.COBFILEIOXMLwalker.class);
				RETURN_CODE.set(
					Factory.call("c$replace-all",
						null,
						new Object[] { W_COND_VALUE.byRef(),
						com.veltera.lib.COBFILEIOXMLwalker.$92$.byVal(),
						com.veltera.lib.COBFILEIOXMLwalker.$50$.byVal()}));
			} catch (com.veltera.rts.CallOverflowException e)  {
					throw new com.veltera.rts.WrapperException(e);
			} finally {
					// Clear the caller class even when the call fails, so later runtime calls are
					// not attributed to this class.
					Factory.setCallerClass(null);
			}
			try {
				Factory.setCallerClass(com.veltera.lib.COBFILEIOXMLwalker.class);
				RETURN_CODE.set(
					Factory.call("c$replace-all",
						null,
						new Object[] { W_COND_VALUE.byRef(),
						com.veltera.lib.COBFILEIOXMLwalker.$93$.byVal(),
						com.veltera.lib.COBFILEIOXMLwalker.$14$.byVal()}));
			} catch (com.veltera.rts.CallOverflowException e)  {
					throw new com.veltera.rts.WrapperException(e);
			} finally {
					Factory.setCallerClass(null);
			}

			Functions.trim(W_COND_VALUE).moveTo(XML_REC_COND_VALUE_NOQ.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));

		}

		// Record the nesting depth at which the condition was found.
		XML_LEVEL.moveTo(XML_REC_COND_LEVEL.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));

		return 0;
	}


/* SET NEXT_LOGIC_OP  */
	private final int SET_NEXT_LOGIC_OP () throws GotoException {
		// Store the pending operator, then blank it so it is applied once.
		WS_NEXT_LOGIC_OP.moveTo(XML_REC_COND_LOGIC_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()})); 
		WS_NEXT_LOGIC_OP.setSpace();
		return 0;		

	}

	
	/* SEGMENT */		 
	private final int  PROCESS_SEGMENT() throws GotoException {


		// The segment count is kept per key, and offset and size go into the [key, segment] slot.
		// A missing attribute leaves that field unchanged.
		XML_SEGMENT_COUNT.atNC((int) XML_KEY_COUNT
				.tolong()).addToMe((long) 1);
		if (W_ELEMENT.getAttributeValue("offset") != null) {
			XML_SEGMENT_OFFSET.at(new int[] {(int) XML_KEY_COUNT.tolong(), (int) XML_SEGMENT_COUNT.atNC((int) XML_KEY_COUNT.tolong()).tolong()}).set(W_ELEMENT.
					getAttributeValue("offset"));
		}
		if (W_ELEMENT.getAttributeValue("size") != null) {
			XML_SEGMENT_SIZE.at(new int[] {(int) XML_KEY_COUNT.tolong(), (int) XML_SEGMENT_COUNT.atNC((int) XML_KEY_COUNT.tolong()).tolong()}).set(W_ELEMENT.
					getAttributeValue("size"));
		}
		return 0;		

	}

	/* KEY PART */		 
	private final int  PROCESS_KEY_PART() throws GotoException {
		XML_KEY_PART_COUNT.atNC((int) XML_KEY_COUNT
				.tolong()).addToMe((long) 1);

		XML_KEY_PART_NAME.at(new int[] {(int) XML_KEY_COUNT.tolong(), (int) XML_KEY_PART_COUNT.atNC((int) XML_KEY_COUNT.tolong()).tolong()}).set(W_ELEMENT.getAttributeValue("name"));

		int boff = XML_KEY_PART_NAME.getOffset(new int[] {(int) XML_KEY_COUNT.tolong(), (int) XML_KEY_PART_COUNT.atNC((int) XML_KEY_COUNT.tolong()).tolong()});
		// The target offset comes from XML_SEGMENT_NAME, but the buffer is XML_KEY_PART_NAME's.
		// This copies 60 bytes and relies on both items sharing that memory.
		System.arraycopy(XML_KEY_PART_NAME.getMemory(), boff, XML_KEY_PART_NAME.getMemory(), XML_SEGMENT_NAME.getOffset(new int[] {(int) XML_KEY_COUNT.tolong(), (int) XML_KEY_PART_COUNT.atNC((int) XML_KEY_COUNT.tolong()).tolong()}), 60);

		return 0;		

	}

/* OCCURS */		 
	private final int  PROCESS_OCCURS() throws GotoException {
		if (W_ELEMENT.getAttributeValue("number") != null) {
			OCCURS_NUM.set(W_ELEMENT.getAttributeValue("number"));
			/* IF MAXIMUM LEVEL HAS BEEN REACHED CANNOT PROCESS OCCURS */
			if (XML_OCCURS_LEVEL.tolong() == $63$.theValue.lnUnscValue) {
				SET_OCCURS_ERR();
				throw GobackException.go;
			}
			XML_OCCURS_LEVEL.addToMe((long) 1);
			// Example: at level 2 with number="10", the level becomes 3 and XML_OCCURS_NUMBER_3 is
			// set to 10. Levels above 6 store no per-level number, but LAST_OCCURS is still set.
			switch(XML_OCCURS_LEVEL.toint()) { 
				case  1 : 
						OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_1);
						break; 
				case  2 : 
						OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_2);
						break; 
				case  3 : 
						OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_3);
						break; 
				case  4 : 
						OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_4);
						break; 
				case  5 : 
						OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_5);
						break; 
				case  6 : 
						OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_6);
						break;  
			}
			OCCURS_NUM.moveTo(XML_REC_DEF_LAST_OCCURS);

		}
		return 0;		

	}




private final int SET_OCCURS_ERR() throws GotoException {
	// -99 marks the occurs-depth error. The message copy fills 2000 bytes of XML_RETMESSAGE.
	XML_RETCODE.set(-99L);
	Factory.cp(com.veltera.lib.COBFILEIOXMLwalker.$99$.getMemory(), XML_RETMESSAGE.getMemory(), XML_RETMESSAGE.getOffset(), 2000);
	return 0;

}

private final int POST_PROCESS_OCCURS() throws GotoException {	
		// Clear the current level's number before popping, so a sibling occurs at the same depth
		// starts from zero.
		switch(XML_OCCURS_LEVEL.toint()) { 
			case  1 : 
					XML_OCCURS_NUMBER_1.setAllZero();
					break; 
			case  2 : 
					XML_OCCURS_NUMBER_2 .setAllZero();
					break; 
			case  3 : 
					XML_OCCURS_NUMBER_3 .setAllZero();
					break; 
			case  4 : 
					XML_OCCURS_NUMBER_4 .setAllZero();
					break; 
			case  5 : 
					XML_OCCURS_NUMBER_5 .setAllZero();
					break; 
			case  6 : 
					XML_OCCURS_NUMBER_6 .setAllZero();
					break;  
		}
		XML_OCCURS_LEVEL.subFromMe((long) 1); 
		return 0;		

}

		
	} /* END ELEMENT-WALKER  */


}
