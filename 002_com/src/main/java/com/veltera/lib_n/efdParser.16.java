package com.veltera.lib_n;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class efdParser implements  VelteraClass
{
    static final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
	private NumericVar ITEM_ELEMENTARY;
	private PicX ITEM_NAME;
	private NumericVar ITEM_OFFSET;
	private PicX ITEM_TYPE;
	private NumericVar ITEM_SIZE;
	private NumericVar ITEM_DIGITS;
	private NumericVar ITEM_SCALE;
	private PicX ITEM_DBTYPE;
	private PicX ITEM_FORMAT;
	private NumericVar ITEM_CONDITION;
	private NumericVar ITEM_OCCURS_DIM;
	private NumericVar ITEM_OCCURS_1;
	private NumericVar ITEM_OCCURS_2;
	private NumericVar XML_RD_LEVEL;
	private NumericVar XML_RD_PARENT_ITEM_IDX;
	private NumericVar IDX_FIELD;
	private NumericVar IDX_FIELD_PARENT;
	private PicX FIELD_NAME;
	private NumericVar CONT_OCC;
	private NumericVar OCC_MAIN_IDX;
	private NumericVar SIZE_OCC_MAIN;
	private NumericVar IDX_OCC;
	private NumericVar TOT_SIZE_OCC;
	private NumericVar FIRST_TIME_OCC;
	private NumericVar BAK_EFD_FIELD_OFFSET;
	private NumericVar CONT_OCC2;
	private NumericVar OCC_MAIN_IDX2;
	private NumericVar SIZE_OCC_MAIN2;
	private NumericVar IDX_OCC2;
	private NumericVar TOT_SIZE_OCC2;
	private NumericVar FIRST_TIME_OCC2;
	private NumericVar BAK_EFD_FIELD_OFFSET2;
	private PicX BAK_OCC2_ITEM_NAME;
	private NumericVar XML_FIELD_OCCURS_LEVEL;
	private NumericVar XML_FIELD_OFFSET;
	private NumericVar XML_FIELD_OCCURS_LEVEL_A;
	private PicX XML_FIELD_DESCRIPTION_A;
	private NumericVar XML_FIELD_OFFSET_A;
	private NumericVar XML_FIELD_LENGTH_A;
	private NumericVar XML_FIELD_TYPE_A;
	private NumericVar XML_FIELD_DIGITS_A;
	private NumericVar XML_FIELD_SCALE_A;
	private PicX XML_FIELD_DBTYPE_A;
	private PicX XML_FIELD_FORMAT_A;
	private NumericVar XML_FIELD_USER_TYPE_A;
	private NumericVar XML_FIELD_CONDITION_A;
	private NumericVar XML_FIELD_LEVEL_A;
	private PicX XML_FIELD_NAME_A;
	private NumericVar XML_FIELD_OCCURS_DEPTH_A;
	private NumericVar XML_FIELD_OCC_MAX_IDX_A;
	private NumericVar XML_FIELD_OCC_OFFSET_A;
	private NumericVar XML_FIELD_IDX_A;
	private PicX XML_BUF_FIELD_TYPE_A;
	static final PicX COMMA_LITERAL = Factory.getStrLiteral(",");
	static final NumericVar NUM_16 = Factory.getNumLiteral(16L,2,0,false);
	static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar NUM_ONE = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar NUM_TWO = Factory.getNumLiteral(2L,1,0,false);
	static final PicX STR_ZERO_DIGIT = Factory.getStrLiteral("0");
	static final PicX spaceFigurative = Factory.getFigurativeSpace();
	static final PicX NULL_BYTE_LITERAL = Factory.getStrLiteral(new byte[] { 0 });
	static final PicX OPEN_PAREN_LITERAL = Factory.getStrLiteral("(");
	static final PicX hiddenStr = Factory.getStrLiteral("Hidden");
	static final PicX CLOSE_PAREN_LITERAL = Factory.getStrLiteral(")");
	static final PicX LEFT_JUSTIFY_LITERAL = Factory.getStrLiteral("L");
    
	/**
	 * Module that fills one row of the XML_FIELD_*_A tables per call, expanding OCCURS items into
	 * one row per occurrence. It reads the parsed item tables indexed by IDX_FIELD.
	 */
	class ExtractFieldModule implements VelteraModule{
		private NumericVar RETURN_CODE;
		private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD_STORAGE,0,6,false,NUM_ZERO,null,null,"CONT-FIELD",false,6,0,false,false,false);
		private PicX W_EFD_FIELD_NAME = Factory.getVarAlphanumPrv(W_EFD_FIELD_NAME_STORAGE,0,60,false,null,null,null,"W-EFD-FIELD-NAME",false,false);
		public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM,91,1,false,null,new int[]{381},new int[]{512},"ITEM-ELEMENTARY",false,1,0,false,false,false);
		public PicX ITEM_NAME = Factory.getVarAlphanum(XML_ITEM,92,60,false,null,new int[]{381},new int[]{512},"ITEM-NAME",false,false);
		/**
		 * Processes the item at IDX_FIELD into output row CONT_FIELD and always returns 0. It
		 * keeps its OCCURS progress in the shared CONT_OCC, TOT_SIZE_OCC, FIRST_TIME_OCC and *2
		 * counters, so calls must follow item order. It may move IDX_FIELD backwards to replay the
		 * fields of an occurrence.
		 */
		private final int EXTRACT_FIELD_ALL() throws GotoException
		{ W_EFD_FIELD_NAME.setSpace();		
		// Both the group item and the per-level arrays are reset for row CONT_FIELD. A row is
		// therefore rebuilt from scratch even when it is rewritten on a later replay.
		int[] tmpVar=new int[] {CONT_FIELD.theValue.intValue()};
		XML_FIELD_DESCRIPTION_A.atNC(tmpVar);
		XML_FIELD_OFFSET_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_LENGTH_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_TYPE_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_DIGITS_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_SCALE_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_DBTYPE_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_FORMAT_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_USER_TYPE_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_CONDITION_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_LEVEL_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_NAME_A.atDefaultInitialize(tmpVar[0]);
		XML_FIELD_OCCURS_DEPTH_A.atDefaultInitialize(tmpVar[0]);
		// Every one of the 16 OCCURS levels of this row is cleared, with indexes 1 to 16
		// inclusive.
		for (int occursLevel=1;(occursLevel < 16+1);occursLevel++)
		{XML_FIELD_OCC_MAX_IDX_A.atDefaultInitialize(new int[] { tmpVar[0],occursLevel});
		XML_FIELD_OCC_OFFSET_A.atDefaultInitialize(new int[] { tmpVar[0],occursLevel});
		}XML_FIELD_IDX_A.atDefaultInitialize(tmpVar[0]);
		XML_BUF_FIELD_TYPE_A.atDefaultInitialize(tmpVar[0]);

		// This is a group with a single OCCURS dimension. It (re)starts the outer cycle
		// bookkeeping when this is the first one, or when the previous cycle's size is used up.
		if ( !(ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue 
		        && ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue) )
		{
		  // do nothing
		}
		else
		{
		  // # If first time, init occurs parameters
		  if ( FIRST_TIME_OCC.tolong() == NUM_ZERO.theValue.lnUnscValue  )
		  {
		    CONT_OCC.set(1L);
		    FIRST_TIME_OCC.set(1L);
		    {
		      // IDX_FIELD --> OCC_MAIN_IDX
		      Memory tmpVar1_ = IDX_FIELD.getMemory();
		      // This is a raw 6-byte copy, not a numeric move. It relies on IDX_FIELD and
		      // OCC_MAIN_IDX having the same 6-byte display layout and sharing one Memory.
		      tmpVar1_.copy( IDX_FIELD.getOffset(),tmpVar1_,OCC_MAIN_IDX.getOffset() ,6 ) ;
		    }
		    // TOT_SIZE_OCC=0
		    TOT_SIZE_OCC.defaultInitialize();
		    {
		      // ITEM_SIZE(IDX_FIELD) --> SIZE_OCC_MAIN
		      Memory tmpVar1_ = ITEM_SIZE.getMemory();
		      // SIZE_OCC_MAIN holds the byte size of one occurrence of the group. Cycles end when
		      // TOT_SIZE_OCC reaches it.
		      tmpVar1_.copy( ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,SIZE_OCC_MAIN.getOffset() ,6 ) ;
		    }
		  }

		  // The first cycle is complete but not yet counted. The anchor is re-taken so that a
		  // nested group restarts the sizing from this item.
		  if (  CONT_OCC.tolong() == NUM_ONE.theValue.lnUnscValue
		    && TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() )
		  {
		    {
		      // IDX_FIELD --> OCC_MAIN_IDX
		      Memory tmpVar1_ = IDX_FIELD.getMemory();
		      tmpVar1_.copy( IDX_FIELD.getOffset(),tmpVar1_,OCC_MAIN_IDX.getOffset() ,6 ) ;
		    }
		    // TOT_SIZE_OCC=0
		    TOT_SIZE_OCC.defaultInitialize();
		    {
		      // ITEM_SIZE(IDX_FIELD) --> SIZE_OCC_MAIN
		      Memory tmpVar1_ = ITEM_SIZE.getMemory();
		      tmpVar1_.copy( ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,SIZE_OCC_MAIN.getOffset() ,6 ) ;
		    }
		  }

		  // A cycle has filled the group size and more occurrences remain, so this group becomes
		  // the new outer anchor.
		  if (  TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()
		    && CONT_OCC.tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong() )
		  {
		    {
		      // IDX_FIELD --> OCC_MAIN_IDX
		      Memory tmpVar1_ = IDX_FIELD.getMemory();
		      tmpVar1_.copy( IDX_FIELD.getOffset(),tmpVar1_,OCC_MAIN_IDX.getOffset() ,6 ) ;
		    }
		    // TOT_SIZE_OCC=0
		    TOT_SIZE_OCC.defaultInitialize();
		    {
		      // ITEM_SIZE(IDX_FIELD) --> SIZE_OCC_MAIN
		      Memory tmpVar1_ = ITEM_SIZE.getMemory();
		      tmpVar1_.copy( ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,SIZE_OCC_MAIN.getOffset() ,6 ) ;
		    }
		  }
		}
		// This is a two-dimension group reached outside any outer cycle (CONT_OCC is 0). Its name
		// is saved so that a later group with a different name can be detected.
		if ( !(ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue 
		        && ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_TWO.theValue.lnUnscValue
		        && CONT_OCC.tolong() == NUM_ZERO.theValue.lnUnscValue) )
		{
		  // do nothing
		}
		else
		{
		  if (  FIRST_TIME_OCC2.tolong() == NUM_ZERO.theValue.lnUnscValue )
		  {
		    {
		      // ITEM_NAME(IDX_FIELD) --> BAK_OCC2_ITEM_NAME
		      Memory tmpVar1_ = ITEM_NAME.getMemory();
		      // The full 60-byte name is saved here, while output rows keep only 30 bytes.
		      tmpVar1_.copy( ITEM_NAME.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,BAK_OCC2_ITEM_NAME.getOffset() ,60 ) ;
		    }
		    CONT_OCC2.set(1L);
		    FIRST_TIME_OCC2.set(1L);
		  }
		  {
		    // IDX_FIELD --> OCC_MAIN_IDX2
		    Memory tmpVar1_ = IDX_FIELD.getMemory();
		    tmpVar1_.copy( IDX_FIELD.getOffset(),tmpVar1_,OCC_MAIN_IDX2.getOffset() ,6 ) ;
		  }
		  {
		    // ITEM_SIZE(IDX_FIELD) --> SIZE_OCC_MAIN2
		    Memory tmpVar1_ = ITEM_SIZE.getMemory();
		    tmpVar1_.copy( ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,SIZE_OCC_MAIN2.getOffset() ,6 ) ;
		  }
		}
		// This is a two-dimension group inside an outer cycle. The inner counters are restarted
		// only when the group name differs from the saved one.
		if ( !(ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue 
		        && ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_TWO.theValue.lnUnscValue
		        && CONT_OCC.tolong() > NUM_ZERO.theValue.lnUnscValue) )
		{
		  // do nothing
		}
		else
		{
		  // a different group name starts a new OCCURS=2 cycle
		  if (Factory.cmp(BAK_OCC2_ITEM_NAME.getMemory(),BAK_OCC2_ITEM_NAME.getOffset(), ITEM_NAME.getMemory(),
		                                ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 60) != 0 )
		  {
		    // Clearing the flag lets the next block restart CONT_OCC2 at 1 for the new group.
		    FIRST_TIME_OCC2.setZero();
		  }

		  if ( FIRST_TIME_OCC2.tolong() == NUM_ZERO.theValue.lnUnscValue )
		  {
		    CONT_OCC2.set(1L);
		    FIRST_TIME_OCC2.set(1L);
		  }

		  {
		    // IDX_FIELD --> OCC_MAIN_IDX2 
		    Memory tmpVar1_ = IDX_FIELD.getMemory();
		    tmpVar1_.copy( IDX_FIELD.getOffset(),tmpVar1_,OCC_MAIN_IDX2.getOffset() ,6 ) ;
		  }
		  {
		    // ITEM_SIZE(IDX_FIELD) --> SIZE_OCC_MAIN2
		    Memory tmpVar1_ = ITEM_SIZE.getMemory();
		    tmpVar1_.copy( ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,SIZE_OCC_MAIN2.getOffset() ,6 ) ;
		  }
		}
		// This is an elementary item with one OCCURS dimension that is not yet inside a cycle. The
		// item acts as its own anchor, and its size is the cycle size.
		if ( !(ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue 
		        && ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue
		        && CONT_OCC.tolong() == NUM_ZERO.theValue.lnUnscValue) )
		{
		  // do nothing
		}
		else
		{
		  if ( FIRST_TIME_OCC.tolong() == NUM_ZERO.theValue.lnUnscValue )
		  {
		    CONT_OCC.set(1L);
		    FIRST_TIME_OCC.set(1L);
		  }
		  {
		    // IDX_FIELD --> OCC_MAIN_IDX
		    Memory tmpVar1_ = IDX_FIELD.getMemory();
		    tmpVar1_.copy( IDX_FIELD.getOffset(),tmpVar1_,OCC_MAIN_IDX.getOffset() ,6 ) ;
		  }
		  {
		    // ITEM_SIZE(IDX_FIELD) --> SIZE_OCC_MAIN
		    Memory tmpVar1_ = ITEM_SIZE.getMemory();
		    tmpVar1_.copy( ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,SIZE_OCC_MAIN.getOffset() ,6 ) ;
		  }
		}
		// This is an elementary item with two dimensions and no inner cycle running. It acts as
		// the inner anchor.
		if ( !(ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue 
		        && ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_TWO.theValue.lnUnscValue
		        && CONT_OCC2.tolong() == NUM_ZERO.theValue.lnUnscValue) )
		{
		  // do nothing
		}
		else
		{
		  if ( FIRST_TIME_OCC2.tolong() == NUM_ZERO.theValue.lnUnscValue )
		  {
		    CONT_OCC2.set(1L);
		    FIRST_TIME_OCC2.set(1L);
		  }
		  {
		    // IDX_FIELD --> OCC_MAIN_IDX2
		    Memory tmpVar1_ = IDX_FIELD.getMemory();
		    tmpVar1_.copy( IDX_FIELD.getOffset(),tmpVar1_,OCC_MAIN_IDX2.getOffset() ,6 ) ;
		  }
		  {
		    // ITEM_SIZE(IDX_FIELD) --> SIZE_OCC_MAIN2
		    Memory tmpVar1_ = ITEM_SIZE.getMemory();
		    tmpVar1_.copy( ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,SIZE_OCC_MAIN2.getOffset() ,6 ) ;
		  }
		}

		  // # Group item: move directly the field info
		  if ( ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue )
		  {
		    {
		      // ITEM_NAME(IDX_FIELD) --> XML_FIELD_NAME_A(CONT_FIELD)
		      Memory tmpVar1_ = ITEM_NAME.getMemory();
		      tmpVar1_.copy( ITEM_NAME.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) ,30 ) ;
		    }
		    ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue())) ;
		    ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue())) ;
		    // Group rows get the fixed type "Hidden", copied into 30 bytes, instead of ITEM_TYPE.
		    Factory.cp(hiddenStr .getMemory(), 
		    		XML_BUF_FIELD_TYPE_A.atNC(CONT_FIELD.theValue.intValue()),
		           30) ;
		    // get dbtype
		    if ( Factory.cmp(ITEM_DBTYPE.getMemory(),ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
		            32,spaceFigurative.getMemory(),0, spaceFigurative.length()) != 0 )
		    {
		      {
		        // ITEM_DBTYPE(IDX_FIELD) --> XML_FIELD_DBTYPE_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_DBTYPE.getMemory();
		        tmpVar1_.copy( ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_DBTYPE_A.getMemory(),XML_FIELD_DBTYPE_A.getOffset(CONT_FIELD.theValue.intValue()) ,32 ) ;
		      }
		    }
		    // get format
		    if ( Factory.cmp(ITEM_FORMAT.getMemory(),ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
		            32,spaceFigurative.getMemory(),0, spaceFigurative.length()) != 0 )
		    {
		      {
		        // ITEM_FORMAT(IDX_FIELD) --> XML_FIELD_FORMAT_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_FORMAT.getMemory();
		        tmpVar1_.copy( ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_FORMAT_A.getMemory(),XML_FIELD_FORMAT_A.getOffset(CONT_FIELD.theValue.intValue()) ,32 ) ;
		      }
		    }
		    // get condition
		    if ( ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != ZERO_FIGURATIVE.theValue.lnUnscValue )
		    {
		      ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_CONDITION_A.atNC(CONT_FIELD.theValue.intValue())) ;
		    }

		    // get data type
		    EVAL_TYPE_ALL();
		    {
		      // XML_RD_LEVEL(IDX_FIELD) --> XML_FIELD_LEVEL_A(CONT_FIELD)
		      XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue()));
		    }
		    ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue())) ;
		    ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue())) ;
		    {
		      {
		        // XML_FIELD_NAME_A(CONT_FIELD) --> FIELD_NAME
		        XML_FIELD_NAME_A.getMemory().copy( XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) , FIELD_NAME.getMemory(),FIELD_NAME.getOffset() ,30 ) ;
		      }
		      // FIELD_NAME is 60 bytes but names are carried as 30. Bytes 30 to 59 are blanked so
		      // no earlier name shows through.
		      FIELD_NAME.getMemory().fill( FIELD_NAME.getOffset()+30,FIELD_NAME.getOffset()+60,Factory.SPACE ); 
		    }
		  }
		  else
		  {
		    // # Elementary field without OCCURS
		    if ( ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue
		        && ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue )
		    {
		      // An item with no OCCURS has depth 0, and all 16 level slots are cleared below.
		      XML_FIELD_OCCURS_DEPTH_A.atNC(CONT_FIELD.theValue.intValue()).setZero();
		      XML_FIELD_OCCURS_LEVEL_A.setZero();
		      {
		        // ITEM_NAME(IDX_FIELD) --> XML_FIELD_NAME_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_NAME.getMemory();
		        tmpVar1_.copy( ITEM_NAME.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) ,30 ) ;
		      }
		      ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      {
		        // ITEM_TYPE(IDX_FIELD) --> XML_BUF_FIELD_TYPE_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_TYPE.getMemory();
		        tmpVar1_.copy( ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()) ,XML_BUF_FIELD_TYPE_A.getMemory(),XML_BUF_FIELD_TYPE_A.getOffset(CONT_FIELD.theValue.intValue()) ,30 ) ;
		      }
		      // get dbtype
		      if ( Factory.cmp(ITEM_DBTYPE.getMemory(),ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
		              32,spaceFigurative.getMemory(),0, spaceFigurative.length()) != 0 )
		      {
		        // ITEM_DBTYPE(IDX_FIELD) --> XML_FIELD_DBTYPE_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_DBTYPE.getMemory();
		        tmpVar1_.copy( ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_DBTYPE_A.getMemory(),XML_FIELD_DBTYPE_A.getOffset(CONT_FIELD.theValue.intValue()) ,32 ) ;
		      }
		      // get format
		      if ( Factory.cmp(ITEM_FORMAT.getMemory(),ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
		              32,spaceFigurative.getMemory(),0, spaceFigurative.length()) != 0 )
		      {
		        // ITEM_FORMAT(IDX_FIELD) --> XML_FIELD_FORMAT_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_FORMAT.getMemory();
		        tmpVar1_.copy( ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_FORMAT_A.getMemory(),XML_FIELD_FORMAT_A.getOffset(CONT_FIELD.theValue.intValue()) ,32 ) ;
		      }
		      // get condition
		      if ( ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != ZERO_FIGURATIVE.theValue.lnUnscValue )
		      {
		        ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_CONDITION_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      }
		      EVAL_TYPE_ALL();
		      // XML_RD_LEVEL(IDX_FIELD) --> XML_FIELD_LEVEL_A(CONT_FIELD)
		      XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue()));
		      ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      // clear all occurs levels of this field
		      NUM_ONE.moveTo(XML_FIELD_OCCURS_LEVEL_A);
		      // The loop runs levels 1 to 16 inclusive. After it, XML_FIELD_OCCURS_LEVEL_A is left
		      // at 17.
		      while ( XML_FIELD_OCCURS_LEVEL_A.tolong() <= NUM_16.theValue.lnUnscValue )
		      {
		        int[] maxIdxIndex = {CONT_FIELD.theValue.intValue(), XML_FIELD_OCCURS_LEVEL_A.num().intValue()};
		        XML_FIELD_OCC_MAX_IDX_A.atNC(maxIdxIndex);
		        XML_FIELD_OCC_MAX_IDX_A.atDefaultInitialize(new int[] {maxIdxIndex[0], maxIdxIndex[1]});
		        int[] offsetIndex = {CONT_FIELD.theValue.intValue(), XML_FIELD_OCCURS_LEVEL_A.num().intValue()};
		        XML_FIELD_OCC_OFFSET_A.atNC(offsetIndex);
		        XML_FIELD_OCC_OFFSET_A.atDefaultInitialize(new int[] {offsetIndex[0], offsetIndex[1]});
		        XML_FIELD_OCCURS_LEVEL_A.addToMe(1L);
		      }
		      {
		        // XML_FIELD_NAME_A(CONT_FIELD) --> FIELD_NAME
		        XML_FIELD_NAME_A.getMemory().copy( XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) , FIELD_NAME.getMemory(),FIELD_NAME.getOffset() ,30 ) ;
		      }
		      FIELD_NAME.getMemory().fill( FIELD_NAME.getOffset()+30,FIELD_NAME.getOffset()+60,Factory.SPACE ); 
		    }

		        // This is an elementary item under a one-dimension OCCURS. Each call emits one
		        // occurrence, with an indexed name such as NAME(3).
		        if ( !(ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue
		        && ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue) )
		        {
		          // do nothing
		        }
		        else
		        {
		      XML_FIELD_OCCURS_DEPTH_A.atNC(CONT_FIELD.theValue.intValue()).set(1L);
		      XML_FIELD_OCCURS_LEVEL_A.set(1L);

		      // IDX_OCC counts the fields emitted in the current occurrence. TOT_SIZE_OCC sums
		      // their sizes so the end of the occurrence can be detected.
		      IDX_OCC.addToMe(1L);
		      TOT_SIZE_OCC.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());

		      if (  CONT_OCC.tolong() <= ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong() )
		      {
		      {
		        // ITEM_OCCURS_1(IDX_FIELD) --> XML_FIELD_OCC_MAX_IDX_A(CONT_FIELD,1)
		        ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OCC_MAX_IDX_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),1})) ;
		      }
		      // Level-1 slots record the occurrence count and the size of one occurrence (the
		      // stride).
		      SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),1})) ;

		      {
		        // ITEM_NAME(IDX_FIELD) --> XML_FIELD_NAME_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_NAME.getMemory();
		        tmpVar1_.copy( ITEM_NAME.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) ,30 ) ;
		      }
		      
		      // 5 - Remove trailing blank
		      XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()).inspectByteTrailing(spaceFigurative,NULL_BYTE_LITERAL,null,null,false);

		      // Zero digits are replaced by spaces before left justification. For example, a
		      // counter of 000003 ends up as "3" followed by blanks, and the STRING then stops at
		      // the first space.
		      CONT_OCC.inspectByteOpt(2,STR_ZERO_DIGIT,spaceFigurative);

		      try {
		        // The call can raise the checked CallOverflowException, which this method does not
		        // declare. It is rethrown wrapped in WrapperException.
		        RETURN_CODE.set( Factory.call("c$justify", null, new Object[] { CONT_OCC.byRef(), LEFT_JUSTIFY_LITERAL.byVal() })  );
		      }
		      catch(CallOverflowException e){
		          throw new WrapperException(e);
		      }

		      // 6 - STRING XML_FIELD_NAME_A(CONT_FIELD) '(' CONT_OCC ')' INTO W_EFD_FIELD_NAME
		      W_EFD_FIELD_NAME.stringByte(new CobolVar[]{
		            		  /* 0*/XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()),
		            		  /* 1*/OPEN_PAREN_LITERAL,
		            		  /* 2*/CONT_OCC,
		            		  /* 3*/CLOSE_PAREN_LITERAL}, 
		                         new CobolVar[]{/* 0*/NULL_BYTE_LITERAL, /* 1*/null, 
		            			 /* 2*/spaceFigurative, /* 3*/null}, 
			 	    new boolean[]{false, false, false, false}, null, false);
		      {
		        // W_EFD_FIELD_NAME --> XML_FIELD_NAME_A (CONT_FIELD)
		        W_EFD_FIELD_NAME.getMemory().copy( 0, XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) 
		               ,30 ) ;
		      }
		      /* 7  - XML_FIELD_NAME_A(CONT_FIELD) --> FIELD_NAME    */
		      {
		      // This builds a name such as "AMOUNT" "(" "3" ")", giving "AMOUNT(3)". The result is
		      // cut to 30 bytes when copied back.
		      XML_FIELD_NAME_A.getMemory().copy( XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) , FIELD_NAME.getMemory(),FIELD_NAME.getOffset() ,30 ) ;
		      }
		      FIELD_NAME.getMemory().fill( FIELD_NAME.getOffset()+30,FIELD_NAME.getOffset()+60,Factory.SPACE); 

		      // 8 LENGTH
		      ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo( XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()) );
		      // 9 DBTYPE
		      if ( Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
		              32,spaceFigurative.getMemory(),0,spaceFigurative.length()) != 0 ){
		        {
		        // ITEM_DBTYPE(IDX_FIELD) --> XML_FIELD_DBTYPE_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_DBTYPE.getMemory();
		        tmpVar1_.copy( ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()) ,
		        		XML_FIELD_DBTYPE_A.getMemory(),
		        		XML_FIELD_DBTYPE_A.getOffset(CONT_FIELD.theValue.intValue()) ,32 ) ;
		          }
		      }
		      // 10 FORMAT
		      if ( Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
		              32,spaceFigurative.getMemory(),0,spaceFigurative.length()) != 0 ){
		        {
		        // ITEM_FORMAT(IDX_FIELD) --> XML_FIELD_FORMAT_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_FORMAT.getMemory();
		        tmpVar1_.copy( ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()) , XML_FIELD_FORMAT_A.getMemory(),XML_FIELD_FORMAT_A.getOffset(CONT_FIELD.theValue.intValue()) ,32 ) ;
		        }
		      }
		      // 11 CONDITION
		      {
		        if ( ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != ZERO_FIGURATIVE.theValue.lnUnscValue )
		        {
		          ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_CONDITION_A.atNC(CONT_FIELD.theValue.intValue())) ;
		        }
		      }
		      // 12 DATA TYPE -- extract data type
		      {
		        // ITEM_TYPE(IDX_FIELD) --> XML_BUF_FIELD_TYPE_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_TYPE.getMemory();
		        tmpVar1_.copy( ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()) ,XML_BUF_FIELD_TYPE_A.getMemory(),XML_BUF_FIELD_TYPE_A.getOffset(CONT_FIELD.theValue.intValue()) ,30 ) ;
		      }
		      // Elementary rows take their type from ITEM_TYPE through EVAL_TYPE, while the group
		      // branches use EVAL_TYPE_ALL.
		      EVAL_TYPE();
		      // 12.5 LEVEL
		      {
		        // XML_RD_LEVEL(IDX_FIELD) --> XML_FIELD_LEVEL_A(CONT_FIELD)
		        XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      }
		      // 13 DIGITS
		      ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      // 14 SCALE
		      ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      
		      // 15.5 OFFSET START
		      if ( CONT_OCC.tolong() == NUM_ONE.theValue.lnUnscValue )
		      {
		        {
		          // ITEM_OFFSET(IDX_FIELD) --> XML_FIELD_OFFSET_A(CONT_FIELD)
		          ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue())) ;
		        }
		        {
		          // XML_FIELD_OFFSET(CONT_FIELD) --> BAK_EFD_FIELD_OFFSET  
		        XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).moveTo(BAK_EFD_FIELD_OFFSET) ;
		        }
		      }
		      else {
		          // For later occurrences, the offset is the running BAK_EFD_FIELD_OFFSET rather
		          // than ITEM_OFFSET. For example, with a start of 10 and a size of 4, the offsets
		          // go 10, 14, 18 and so on.
		          BAK_EFD_FIELD_OFFSET.moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue())) ;
		          BAK_EFD_FIELD_OFFSET.addToMe( ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
		      }

		        // # End of one cycle, more occurrences to go: step back to process the next occurrence
		        if (  TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()
		          && CONT_OCC.tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong() )
		        {
		            // A parent index of 1 steps back by one only. Otherwise, a parent with OCCURS
		            // sends IDX_FIELD back to just below that parent.
		            if ( XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue ){
		              IDX_FIELD.subFromMe(1L);
		          }
		          else {
		            if (ITEM_OCCURS_DIM.atNC(XML_RD_PARENT_ITEM_IDX.at(IDX_FIELD.num().intValue()).num()
		                    .intValue()).tolong() > NUM_ZERO.theValue.lnUnscValue )
		            {
		                // XML_RD_PARENT_ITEM_IDX(IDX_FIELD) --> IDX_FIELD_PARENT
		                Memory tmpVar1_ = XML_RD_PARENT_ITEM_IDX.getMemory();
		                // The parent index is stored in 3 bytes. It is placed in the low 3 bytes
		                // of the 6-byte IDX_FIELD_PARENT, and the high 3 bytes are filled with
		                // zero digits, so 3 bytes "042" become "000042".
		                tmpVar1_.copy( XML_RD_PARENT_ITEM_IDX.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,IDX_FIELD_PARENT.getOffset()+3 ,3 ) ;
		                tmpVar1_.fill( IDX_FIELD_PARENT.getOffset(),IDX_FIELD_PARENT.getOffset()+3,Factory.ZERO );
		              {
		                // IDX_FIELD_PARENT --> IDX_FIELD
		                Memory tmpVar0_ = IDX_FIELD_PARENT.getMemory();
		                // The value is copied raw into IDX_FIELD, then lowered by one, so a
		                // following +1 lands on the parent itself.
		                tmpVar0_.copy( IDX_FIELD_PARENT.getOffset(),tmpVar0_,IDX_FIELD.getOffset() ,6 ) ;
		              }
		              IDX_FIELD.subFromMe(1L);
		            }
		            else {
		              IDX_FIELD.subFromMe(1L);
		            }
		        }

		        IDX_OCC.set(1L);
		        TOT_SIZE_OCC.defaultInitialize();
		        // The next occurrence starts just after the last field written. For example, an
		        // offset of 20 plus a length of 4 gives 24.
		        BAK_EFD_FIELD_OFFSET.set(
		          XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()).tolong()
		          + XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()).tolong(),0,false,false);
		        // This is an early return. The remaining branches are skipped for this call, and
		        // the next call replays the occurrence.
		        CONT_OCC.addToMe(1L);
		        return 0;
		      } 
		      else
		      if (   TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()
		        && CONT_OCC.tolong() == ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong() )
		      {
		        // # If all cicle are processed, reset parameters
		        IDX_OCC.setZero();
		        // The last occurrence is done. Clearing the counters and FIRST_TIME_OCC lets the
		        // next OCCURS item start a fresh cycle.
		        CONT_OCC.setZero();
		        TOT_SIZE_OCC.defaultInitialize();
		        BAK_EFD_FIELD_OFFSET.defaultInitialize();
		        FIRST_TIME_OCC.defaultInitialize();
		        return 0;
		      }
		              }
		        }
		  // This is an elementary item under two dimensions. It is named NAME(outer,inner) and
		  // walks both counters.
		  if (   ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() != NUM_TWO.theValue.lnUnscValue
		        || ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() != NUM_ONE.theValue.lnUnscValue )
		  {
		    // do nothing
		  }
		  else
		  {
		  XML_FIELD_OCCURS_LEVEL.addToMe(1L);
		  // TOT_SIZE_OCC2=sum size elementary field
		  IDX_OCC2.addToMe(1L);
		  TOT_SIZE_OCC2.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
		
		  // Both levels record their max index and stride. The inner stride comes from
		  // SIZE_OCC_MAIN2.
		  if ( CONT_OCC2.tolong() <= ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong() )
		  {
		    {
		      // ITEM_OCCURS_1(IDX_FIELD) --> XML_FIELD_OCC_MAX_IDX_A(CONT_FIELD,1)
		      ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(
		              XML_FIELD_OCC_MAX_IDX_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),1})) ;
		    }
		  
		    {
		      // ITEM_OCCURS_2(IDX_FIELD) --> XML_FIELD_OCC_MAX_IDX_A(CONT_FIELD,2)
		      ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).moveTo(
		              XML_FIELD_OCC_MAX_IDX_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),2})) ;
		    }
		
		    SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),1})) ;
		    SIZE_OCC_MAIN2.moveTo(XML_FIELD_OCC_OFFSET_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),2})) ;
		
		    {
		      // ITEM_NAME(IDX_FIELD) --> XML_FIELD_NAME_A(CONT_FIELD)
		      Memory tmpVar1_ = ITEM_NAME.getMemory();
		      tmpVar1_.copy( ITEM_NAME.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) ,30 ) ;
		    }
		
		    // 5 - Remove trailing blank
		    XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()).inspectByteTrailing(spaceFigurative,NULL_BYTE_LITERAL,null,null,false);

		    CONT_OCC2.inspectByteOpt(2,STR_ZERO_DIGIT,spaceFigurative);

		    try {
		      RETURN_CODE.set( Factory.call("c$justify", null, new Object[] { CONT_OCC2.byRef(), LEFT_JUSTIFY_LITERAL.byVal() }) );
		    }
		    catch(CallOverflowException e){
		        throw new WrapperException(e);
		    }
		    // 6 - STRING XML_FIELD_NAME_A(CONT_FIELD) '(' CONT_OCC ',' CONT_OCC2 ')' INTO W_EFD_FIELD_NAME
		      W_EFD_FIELD_NAME.stringByte(
		              new CobolVar[]{
		                      XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()), 
		                      OPEN_PAREN_LITERAL,
		                      CONT_OCC,
		                      COMMA_LITERAL,
		                      CONT_OCC2,
		                      CLOSE_PAREN_LITERAL},
		
		                 new CobolVar[]{NULL_BYTE_LITERAL, null, 
		                           spaceFigurative,
		                           null, 
		                           spaceFigurative, null},
			 	     new boolean[]{false, false, false, false, false, false},
		                 null, false);
		             {
		      // W_EFD_FIELD_NAME --> XML_FIELD_NAME_A (CONT_FIELD)
		      W_EFD_FIELD_NAME.getMemory().copy( 0,XML_FIELD_NAME_A.getMemory() ,XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) ,30 ) ;
		             }
		           {
		      // XML_FIELD_NAME_A(CONT_FIELD) --> FIELD_NAME
		      XML_FIELD_NAME_A.getMemory().copy( XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()) ,
		                 FIELD_NAME.getMemory(),FIELD_NAME.getOffset() ,30 ) ;
		          }
		      FIELD_NAME.getMemory().fill( FIELD_NAME.getOffset()+30,FIELD_NAME.getOffset()+60,Factory.SPACE ); 

		    // 8 LENGTH
		    ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue())) ;
		    // 9 DBTYPE
		    if ( Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
		            32,spaceFigurative.getMemory(),0,spaceFigurative.length()) != 0 ){
		         {
		        // ITEM_DBTYPE(IDX_FIELD) --> XML_FIELD_DBTYPE_A(CONT_FIELD)
		        Memory tmpVar1_ = ITEM_DBTYPE.getMemory();
		        tmpVar1_.copy( ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_DBTYPE_A.getMemory(),XML_FIELD_DBTYPE_A.getOffset(CONT_FIELD.theValue.intValue()) ,32 ) ;
		         }
		     }
		    // 10 FORMAT
		    if ( Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
		            32,spaceFigurative.getMemory(),0,spaceFigurative.length()) != 0 ){
		         {
		      // ITEM_FORMAT(IDX_FIELD) --> XML_FIELD_FORMAT_A(CONT_FIELD)
		      Memory tmpVar1_ = ITEM_FORMAT.getMemory();
		      tmpVar1_.copy( ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()) ,XML_FIELD_FORMAT_A.getMemory(),XML_FIELD_FORMAT_A.getOffset(CONT_FIELD.theValue.intValue()) ,32 ) ;
		       }
		    }
		    // 11 CONDITION
		    {
		      if ( ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != ZERO_FIGURATIVE.theValue.lnUnscValue )
		      {
		        ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_CONDITION_A.atNC(CONT_FIELD.theValue.intValue())) ;
		      }
		    }
		    {
		      // ITEM_TYPE(IDX_FIELD) --> XML_BUF_FIELD_TYPE_A(CONT_FIELD)
		      Memory tmpVar1_ = ITEM_TYPE.getMemory();
		      tmpVar1_.copy( ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()) ,XML_BUF_FIELD_TYPE_A.getMemory(),XML_BUF_FIELD_TYPE_A.getOffset(CONT_FIELD.theValue.intValue()) ,30 ) ;
		    }
		    EVAL_TYPE();
		    // 12.5 LEVEL
		    {
		      // XML_RD_LEVEL(IDX_FIELD) --> XML_FIELD_LEVEL_A(CONT_FIELD)
		      XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue())) ;
		    }
		    // 13 DIGITS
		    ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue())) ;
		    // 14 SCALE
		    ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue())) ;

		    //15.5 OFFSET START
		    if ( CONT_OCC2.tolong() == NUM_ONE.theValue.lnUnscValue )
		    {
		      // On the first inner occurrence, the running offset is kept when it is already past
		      // ITEM_OFFSET. This keeps the outer-cycle replays moving forward.
		      if (ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).tolong() <= BAK_EFD_FIELD_OFFSET.tolong() )
		      {
		          // BAK_EFD_FIELD_OFFSET --> XML_FIELD_OFFSET_A(CONT_FIELD)
		          // ADD XML_FIELD_LENGTH_A(CONT_FIELD) TO BAK_EFD_FIELD_OFFSET
		          BAK_EFD_FIELD_OFFSET.moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue())) ;
		          BAK_EFD_FIELD_OFFSET.addToMe( XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()).tolong());
		      }
		      else {
		        // ITEM_OFFSET(IDX_FIELD) --> XML_FIELD_OFFSET_A(CONT_FIELD)
		        // XML_FIELD_OFFSET_A(CONT_FIELD) --> BAK_EFD_FIELD_OFFSET 
		        ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue())) ;
		        XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()).moveTo(BAK_EFD_FIELD_OFFSET) ;
		      }
		    }
		    else {
		        // BAK_EFD_FIELD_OFFSET2 --> XML_FIELD_OFFSET_A(CONT_FIELD)
		        // ADD ITEM_SIZE(IDX_FIELD) TO BAK_EFD_FIELD_OFFSET2
		        BAK_EFD_FIELD_OFFSET2.moveTo( XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()));
		        // Later inner occurrences advance their own running offset, BAK_EFD_FIELD_OFFSET2,
		        // by the field size.
		        BAK_EFD_FIELD_OFFSET2.addToMe( ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
		    }
		
		  // The inner occurrence is full and more remain, so IDX_FIELD steps back over the
		  // IDX_OCC2 fields just emitted to replay them.
		  if ( TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong()               
		    && CONT_OCC2.tolong() < ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong() )
		  {
		    // inner cycle ended with more occurrences to go: step back to its first field
		    IDX_FIELD.subFromMe( IDX_OCC2.tolong());
		    // The inner bytes are added to the outer total so the outer end test sees them.
		    TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
		    TOT_SIZE_OCC2.defaultInitialize();
		    // XML_FIELD_OFFSET_A(CONT_FIELD) + XML_FIELD_LENGTH_A(CONT_FIELD) --> BAK_EFD_FIELD_OFFSET2
		    BAK_EFD_FIELD_OFFSET2.set(
		    XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()).tolong()
		    + XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()).tolong(),0,false,false);
		
		    CONT_OCC2.addToMe(1L);
		    IDX_OCC2.setZero();
		    return 0;
		  }
		  else if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong() 
		      && CONT_OCC2.tolong() == ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong() ){
		  
		  // This is the last inner occurrence of the last outer occurrence. Both cycles end only
		  // if the outer size is also reached.
		  if ( CONT_OCC.tolong() == ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong() ){
		
		    TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
		    if ( TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() )
		    {
		      IDX_OCC.setZero();
		      CONT_OCC.setZero();
		      IDX_OCC2.setZero();
		      CONT_OCC2.setZero();
		      TOT_SIZE_OCC.defaultInitialize();
		      TOT_SIZE_OCC2.defaultInitialize();
		      BAK_EFD_FIELD_OFFSET2.defaultInitialize();
		      FIRST_TIME_OCC.defaultInitialize();
		      FIRST_TIME_OCC2.defaultInitialize();
		      return 0;
		    }
		    else if ( TOT_SIZE_OCC.tolong() < SIZE_OCC_MAIN.tolong() )
		    {
		      // The outer group still has bytes after this inner array. The outer offset continues
		      // from the end of this row, and the inner state is cleared.
		      BAK_EFD_FIELD_OFFSET2.set(
		                XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()).tolong()
		                + XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()).tolong(),0,false,false);
		      // BAK_EFD_FIELD_OFFSET2 --> BAK_EFD_FIELD_OFFSET
		      Memory tmpVar0_ = BAK_EFD_FIELD_OFFSET2.getMemory();
		            tmpVar0_.copy( BAK_EFD_FIELD_OFFSET2.getOffset(),tmpVar0_,BAK_EFD_FIELD_OFFSET.getOffset() ,6 ) ;
		      TOT_SIZE_OCC2.defaultInitialize();
		      CONT_OCC2.defaultInitialize();
		      IDX_OCC2.defaultInitialize();
		      FIRST_TIME_OCC2.defaultInitialize();
		    }
		  }
		  else if ( ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() == NUM_ONE.theValue.lnUnscValue
		       || ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue
		      )
		    {
		    // next field leaves the inner cycle: go back to the outer OCCURS start
		    if ( ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue 
		      || XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue()).tolong() != XML_RD_PARENT_ITEM_IDX.atNC(
		              IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() )
		    {
		      // IDX_FIELD is set just below the outer anchor so the outer occurrence is replayed,
		      // with CONT_OCC advanced.
		      IDX_FIELD.set(OCC_MAIN_IDX.tolong() - NUM_ONE.theValue.lnUnscValue,0,false,false);
		      CONT_OCC.addToMe(1L);
		    }

		    TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
		    IDX_OCC2.setZero();
		    CONT_OCC2.setZero();
		    // BAK_EFD_FIELD_OFFSET2 --> BAK_EFD_FIELD_OFFSET
		    Memory tmpVar0_ = BAK_EFD_FIELD_OFFSET2.getMemory();
		    // A raw 6-byte copy carries the inner running offset into the outer one.
		    tmpVar0_.copy( BAK_EFD_FIELD_OFFSET2.getOffset(),tmpVar0_,BAK_EFD_FIELD_OFFSET.getOffset() ,6 ) ;

		    TOT_SIZE_OCC2.defaultInitialize();
		    BAK_EFD_FIELD_OFFSET2.defaultInitialize();
		    FIRST_TIME_OCC2.defaultInitialize();
		    return 0;
		  }
		  else {
		
		    // The next item is another two-dimension array. The inner state is reset, and this
		    // name is saved as the new reference.
		    if ( ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() == NUM_TWO.theValue.lnUnscValue )
		    {
		      // next field starts another OCCURS=2 cycle: reset and start again
		      IDX_OCC2.setZero();
		      CONT_OCC2.setZero();
		
		      // BAK_EFD_FIELD_OFFSET2 --> BAK_EFD_FIELD_OFFSET
		      Memory tmpVar0_ = BAK_EFD_FIELD_OFFSET2.getMemory();
		      tmpVar0_.copy( BAK_EFD_FIELD_OFFSET2.getOffset(),tmpVar0_,BAK_EFD_FIELD_OFFSET.getOffset() ,6 ) ;
		      {
		        // ITEM_NAME(IDX_FIELD) --> BAK_OCC2_ITEM_NAME
		        Memory tmpVar1_ = ITEM_NAME.getMemory();
		        tmpVar1_.copy( ITEM_NAME.getOffset(IDX_FIELD.num().intValue()) ,tmpVar1_,BAK_OCC2_ITEM_NAME.getOffset() ,60 ) ;
		      }
		
		      TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
		      TOT_SIZE_OCC2.defaultInitialize();
		      FIRST_TIME_OCC2.defaultInitialize();
		      TOT_SIZE_OCC2.defaultInitialize();
		      FIRST_TIME_OCC2.defaultInitialize();
		      return 0;
		    }
		
		  }
		}
		  }
		  }
		  }
		// This is reached when no cycle boundary was hit. The caller continues with the next item.
		return 0;
		}
		};
}
