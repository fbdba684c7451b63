/*
 * Post-processes item and record tables held in shared fields, running as numbered sections
 * through perform. CHECK_CHILDREN_MR flags each item as elementary or not from the levels of
 * neighbouring items. POST_PROCESS_CONDITIONS links each record, and each of its conditions, to
 * the item whose data matches. It then writes two texts per record: a full condition string and a
 * short string of condition numbers, with parentheses taken from the condition levels.
 * methodPerform runs the sections in order, and they share the index and counter fields of the
 * module, so each section sets its counters before use.
 */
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
 * Holds the static text pieces and numeric constants that the inner module appends and compares
 * against while it builds condition strings.
 */
public class COBFILEIOXMLwalker implements VelteraClass {


    /**
     * Module holding the program's sections, run through {@link #perform(int, int)}.
     */
	class WalkerConditionModule implements VelteraModule {
		/**
		 * Its value becomes the exit code of the StopRunException thrown when control runs past
		 * the last section.
		 */
		private NumericVar RETURN_CODE;

	    private PicX W_COND_AR = Factory.getVarAlphanumPrv(W_COND_AR_STORE
				,0
				,1,false,null,null,null,"W-COND-AR"
				,false,false);
	    /**
	     * The Z(8)9 picture replaces leading zeros with spaces, so a condition number moved here
	     * is right-aligned and has to be trimmed before it is appended.
	     */
	    private PicNumEdit W_IND_ED = Factory.getVarNumEdit(W_IND_ED_STORE
				,0
				,9,false,null,null,null,"W-IND-ED"
				,false,"Z(8)9",false
				,'$');
	    private NumericVar W_IND = Factory.getVarDisplayAcu(W_IND_STORE
				,0
				,9,false,null,null,null,"W-IND"
				,false,9,0,false,false,false);
	    private NumericVar W_REC_IND = Factory.getVarDisplayAcu(W_REC_IND_STORE
				,0
				,3,false,null,null,null,"W-REC-IND"
				,false,3,0,false,false,false);
	    private NumericVar W_IND2 = Factory.getVarDisplayAcu(W_IND2_STORE
				,0
				,3,false,null,null,null,"W-IND2"
				,false,3,0,false,false,false);
	    private NumericVar W_COND_PREV_LEVEL = Factory.getVarDisplayAcu(W_COND_PREV_LEVEL_STORE
				,0
				,2,false,null,null,null,"W-COND-PREV-LEVEL"
				,false,2,0,false,false,false);
	    private NumericVar W_OPEN_PAR = Factory.getVarDisplayAcu(W_OPEN_PAR_STORE
				,0
				,2,false,null,null,null,"W-OPEN-PAR"
				,false,2,0,false,false,false);
	    /**
	     * Set to 1 once the current record's own item has been found, so later items with the same
	     * record number do not overwrite its name or field index.
	     */
	    private NumericVar W_REC_IND_FOUND = Factory.getVarDisplayAcu(W_REC_IND_FOUND_STORE
				,0
				,1,false,null,null,null,"W-REC-IND-FOUND"
				,false,1,0,false,false,false);
	    /**
	     * Counts down the current record's conditions that still have no matching item; the item
	     * scan may stop early once it reaches zero.
	     */
	    private NumericVar W_COND_ITEM_IND_FOUND = Factory.getVarDisplayAcu(W_COND_ITEM_IND_FOUND_STORE
				,0
				,3,false,null,null,null,"W-COND-ITEM-IND-FOUND"
				,false,3,0,false,false,false);
	    
	       /**
	        * Item count; it bounds the level comparison in CHECK_CHILDREN_MR.
	        */
	       public NumericVar XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER
				,2019
				,3,false,null,null,null,"XML-ITEM-IDX"
				,false,3,0,false,false,false);
	     /**
	      * Level of each item, read pairwise with the next item to decide whether the item has
	      * children.
	      */
	     public NumericVar ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM
				,0
				,2,false,null,new int[] {0},new int[] {0},"ITEM-LEVEL"
				,false,2,0,false,false,false);
	     public NumericVar ITEM_ELEMENTARY;
	     public NumericVar XML_ITEM_OCC_IDX;
	     public NumericVar ITEM_OE_LEVEL;
	     /**
	      * Holds the number of the record an item belongs to; POST_PROCESS_CONDITIONS compares it
	      * with the record index to find the record's name item.
	      */
	     public NumericVar ITEM_OE_CONDITION;
	     public PicX ITEM_OE_NAME;
		 public NumericVar XML_RECS_IDX;
		
		 public PicX XML_REC_NAME;
		 public NumericVar XML_REC_FIELD_IND;
		 public NumericVar XML_REC_LEVEL_COND;
		 
	     public PicX  XML_REC_COND_STRING;
	     public PicX  XML_REC_COND_STRING_AR;
	     
		 /**
		  * Number of conditions of each record; it bounds every per-condition loop and also picks
		  * the starting level of the first condition.
		  */
		 public NumericVar XML_REC_COND_IDX;
	     /**
	      * Nesting level of each condition; rises and falls between neighbouring conditions become
	      * opening and closing parentheses.
	      */
	     public NumericVar XML_REC_COND_LEVEL;
	     public PicX  XML_REC_COND_LOGIC_OP;
	     public PicX  XML_REC_COND_FIELD;
	     public PicX  XML_REC_COND_ORIG_OP;
	     public PicX  XML_REC_COND_VALUE;
		 /**
		  * Two-dimensional, indexed by record and condition, it holds the matched item's index, or
		  * zero while no item with the condition's field name has been found.
		  */
		 public NumericVar XML_REC_COND_FIELD_IND;
		
		
		
		//---------------------------------------------------------------------------------
		// CHECK-CHILDREN-MR - Section
		//---------------------------------------------------------------------------------
		
		/**
		 * Marks each item as elementary or not by comparing its level with the level of
		 * the next item, and counts the items of level zero; the last item is always elementary.
		 */
	    private final int CHECK_CHILDREN_MR() throws GotoException {
	    	// The count starts at 1 before any level-zero item is seen, so it ends one above the
	    	// number of level-zero items among all but the last item.
	    	W_REC_IND.set(1L);
	        W_IND.set(1L);
	        // The loop stops one before the last item because each pass reads the level of the
	        // item after the current one.
	        for(ONE.moveTo(W_IND);
	        	W_IND.theValue.lnUnscValue <= XML_ITEM_IDX.tolong() - ONE.theValue.lnUnscValue;W_IND.addToMe(1L))
	        {
	        	if(ITEM_LEVEL.at(W_IND.theValue.intValue()).tolong() == ZERO.theValue.lnUnscValue)
	        		W_REC_IND.addToMe(1L);
            // An item whose next item has a higher level has children and gets 0; otherwise it
            // gets 1. For levels 0,1,1,0, the first item gets 0 and the second and third get 1.
            if(ITEM_LEVEL.at(W_IND.theValue.add(ONE.theValue).intValue()).tolong() > ITEM_LEVEL.at(W_IND.theValue.intValue()).tolong())
	                ITEM_ELEMENTARY.at(W_IND.theValue.intValue()).setZero();
	            else
	                ITEM_ELEMENTARY.at(W_IND.theValue.intValue()).set(1L);
	        }
	        // The last item has no next item to compare with, so it is set after the loop.
	        ITEM_ELEMENTARY.at(XML_ITEM_IDX.num().intValue()).set(1L);
	        return 0 ;
	    }
		
		
		/**
		 * Links each record to the item holding its name and each of its conditions to the
		 * item holding the condition field, then builds for each record its condition string
		 * and its short form, opening and closing parentheses as the condition levels change.
		 */
		private final int POST_PROCESS_CONDITIONS() throws GotoException {
      	        
		                       		
       	// With fewer records than ONE_NUMBER, only the first record's field index is set and both
       	// passes are skipped.
       	if(XML_RECS_IDX.tolong() < ONE_NUMBER.theValue.lnUnscValue) {
       		XML_REC_FIELD_IND.at(1).set(1L);    
              return 0 ;
          }
	      
          // The first pass fills in names and item indexes for each record; the second pass,
          // further down, builds the strings from them.
          ONE.moveTo(W_REC_IND);
	        while(W_REC_IND.theValue.lnUnscValue <= XML_RECS_IDX.tolong())
                  {
                      
                      
                      
       	      // Reset for every record, so each record looks for its own name item from the start
       	      // of the item table.
       	      W_REC_IND_FOUND.defaultInitialize();
              XML_REC_COND_IDX.at(W_REC_IND.theValue.intValue()).moveTo(W_COND_ITEM_IND_FOUND);
              ONE.moveTo(W_IND2);
              // Clearing the indexes first is what lets the match test below treat zero as not yet
              // matched.
              while(W_IND2.theValue.lnUnscValue <= XML_REC_COND_IDX.at(W_REC_IND.theValue.intValue()).tolong())
              {
                XML_REC_COND_FIELD_IND.at(new int[] {W_REC_IND.theValue.intValue(),W_IND2.theValue.intValue()}).setZero();
                W_IND2.addToMe(1L);
              }
       	    ONE.moveTo(W_IND);
	        while(W_IND.theValue.lnUnscValue <= XML_ITEM_OCC_IDX.tolong())
                  {
                
                
                    // Only the first item whose record number equals the current record sets the
                    // record's name and field index. An item at level zero marks the record with
                    // level condition 1, and any other level gives 0.
                    if(W_REC_IND_FOUND.theValue.lnUnscValue == ZERO.theValue.lnUnscValue && ITEM_OE_CONDITION.at(W_IND.theValue.intValue()).tolong() == W_REC_IND.theValue.lnUnscValue)
                    { 
                      ITEM_OE_NAME.at(W_IND.theValue.intValue()).moveTo(XML_REC_NAME.at(W_REC_IND.theValue.intValue()));
                      // field index
                      W_IND.moveTo(XML_REC_FIELD_IND.at(W_REC_IND.theValue.intValue()));
                      if(ITEM_OE_LEVEL.at(W_IND.theValue.intValue()).tolong() == ZERO.theValue.lnUnscValue)
                        XML_REC_LEVEL_COND.at(W_REC_IND.theValue.intValue()).set(1L);
                        else
                            XML_REC_LEVEL_COND.at(W_REC_IND.theValue.intValue()).setZero();
                        W_REC_IND_FOUND.set(1L);
                    }
                      // W_COND_ITEM_IND_FOUND is loaded with the record's condition count once per
                      // record, so it counts down the conditions still unmatched across all items.
                      ONE.moveTo(W_IND2);
                      while(W_IND2.theValue.lnUnscValue <= XML_REC_COND_IDX.at(W_REC_IND.theValue.intValue()).tolong())
                      {
                        // Each condition whose field name equals the current item's name is given
                        // this item's index; several conditions on the same field all receive it,
                        // and a condition already given an index keeps it.
                        if(W_COND_ITEM_IND_FOUND.theValue.lnUnscValue > ZERO.theValue.lnUnscValue && XML_REC_COND_FIELD_IND.at(new int[] {W_REC_IND.theValue.intValue(),W_IND2.theValue.intValue()}).tolong() == ZERO.theValue.lnUnscValue && ITEM_OE_NAME.at(W_IND.theValue.intValue()).compareTo(XML_REC_COND_FIELD.at(new int[] {W_REC_IND.theValue.intValue(),W_IND2.theValue.intValue()})) == 0)
                        {
                          W_IND.moveTo(XML_REC_COND_FIELD_IND.at(new int[] {W_REC_IND.theValue.intValue(),W_IND2.theValue.intValue()}));
                          W_COND_ITEM_IND_FOUND.addToMe(-1L);
                        }
                        
                        if(W_COND_ITEM_IND_FOUND.theValue.lnUnscValue == ZERO.theValue.lnUnscValue)
                          break;
                        
                        W_IND2.addToMe(1L);
                        
                        
                      } // end while
                  // Scanning stops when the record's own item is found and no condition is still
                  // unmatched. With zero conditions, it stops at the record's own item. Otherwise
                  // it goes on until the item table ends.
                  if(W_REC_IND_FOUND.theValue.lnUnscValue == ONE.theValue.lnUnscValue && W_COND_ITEM_IND_FOUND.theValue.lnUnscValue == ZERO.theValue.lnUnscValue)
                      break;
                    
                    W_IND.addToMe(1L);
             } // end while
               
               
	 W_REC_IND.addToMe(1L);
               
               }// end while W_REC_IND condition	                   		
                
	      ONE.moveTo(W_REC_IND);
	        while(W_REC_IND.theValue.lnUnscValue <= XML_RECS_IDX.tolong())
                  {
                      
                      
                      
                // Both condition strings of the record are reset before any text is appended,
                // since every later append reads the string's current content as its first source.
                int[] condIndex = {W_REC_IND.theValue.intValue()};
                XML_REC_COND_STRING.atNC(condIndex);
                XML_REC_COND_STRING.atDefaultInitialize(condIndex[0]);
		 W_OPEN_PAR.defaultInitialize();
                int[] condArIndex = {W_REC_IND.theValue.intValue()};
                XML_REC_COND_STRING_AR.atNC(condArIndex);
                XML_REC_COND_STRING_AR.atDefaultInitialize(condArIndex[0]);
		ONE.moveTo(W_IND);
	        while(W_IND.theValue.lnUnscValue <= XML_REC_COND_IDX.at(W_REC_IND.theValue.intValue()).tolong())
                {
                
                
                    // The first condition is compared with an assumed previous level: 1 if it is
                    // the only condition, otherwise 2. A later condition uses the level of the
                    // condition before it.
                    if(W_IND.theValue.lnUnscValue == ONE.theValue.lnUnscValue)
                      if( XML_REC_COND_IDX.at(W_REC_IND.theValue.intValue()).tolong() == ONE.theValue.lnUnscValue)
                        W_COND_PREV_LEVEL.set(1L);
		      else
		        W_COND_PREV_LEVEL.set(2L);
		    else
                      XML_REC_COND_LEVEL.at(new int[] {W_REC_IND.theValue.intValue(),W_IND.theValue.subtract(ONE.theValue).intValue()}).moveTo(W_COND_PREV_LEVEL);
		
                    // A rise in level opens one parenthesis per step in both strings and counts it
                    // in W_OPEN_PAR. A first condition at level 3, with others after it, compares
                    // with 2 and opens one.
                    if(XML_REC_COND_LEVEL.at(new int[] {W_REC_IND.theValue.intValue(),W_IND.theValue.intValue()}).tolong() > W_COND_PREV_LEVEL.theValue.lnUnscValue)
                    {
                      W_COND_PREV_LEVEL.moveTo(W_IND2);
		      while(W_IND2.theValue.lnUnscValue != XML_REC_COND_LEVEL.at(new int[] {W_REC_IND.theValue.intValue(),W_IND.theValue.intValue()}).tolong())
                      {
                        W_OPEN_PAR.addToMe(1L);
                        XML_REC_COND_STRING.at(W_REC_IND.theValue.intValue()).stringByte(new CobolVar[] {XML_REC_COND_STRING.at(W_REC_IND.theValue.intValue()),PIC_PARENS_OPEN_TEXT},new CobolVar[] {null,null},new boolean[] {false,false},null,false);
                        XML_REC_COND_STRING_AR.at(W_REC_IND.theValue.intValue()).stringByte(new CobolVar[] {XML_REC_COND_STRING_AR.at(W_REC_IND.theValue.intValue()),PIC_PARENS_OPEN_TEXT},new CobolVar[] {null,null},new boolean[] {false,false},null,false);
                        W_IND2.addToMe(1L);
                        
                      } // end while                    
                  }//end if
                  // The full string gets the field, the original operator and the value, joined by
                  // COMP_CLOSE_TEXT, and each of the three is passed with BRACKET_CLOSE as its
                  // delimiter.
                  XML_REC_COND_STRING.at(W_REC_IND.theValue.intValue()).stringByte(new CobolVar[] {XML_REC_COND_STRING.at(W_REC_IND.theValue.intValue()),XML_REC_COND_FIELD.at(new int[] {W_REC_IND.theValue.intValue(),W_IND.theValue.intValue()}), COMP_CLOSE_TEXT,XML_REC_COND_ORIG_OP.at(new int[] {W_REC_IND.theValue.intValue(),W_IND.theValue.intValue()}), COMP_CLOSE_TEXT,XML_REC_COND_VALUE.at(new int[] {W_REC_IND.theValue.intValue(),W_IND.theValue.intValue()})},new CobolVar[] {null,BRACKET_CLOSE,null,BRACKET_CLOSE,null,BRACKET_CLOSE},new boolean[] {false,true,false,true,false,true},null,false);
                  // The short string records the condition's number in place of its text.
                  // Condition 12 edits to seven spaces and then 12, and is appended as 12 after
                  // COND_SEPARATOR_TEXT.
                  W_IND.moveTo(W_IND_ED);
                  XML_REC_COND_STRING_AR.at(W_REC_IND.theValue.intValue()).stringByte(new CobolVar[] {XML_REC_COND_STRING_AR.at(W_REC_IND.theValue.intValue()),COND_SEPARATOR_TEXT,Functions.trim(W_IND_ED)},new CobolVar[] {null,null,null},new boolean[] {false,false,false},null,false);
                
                // When the next condition sits lower, one parenthesis per level step is closed
                // before the logic operator. Levels 3 then 1 close two and reduce W_OPEN_PAR by
                // two.
                if(W_IND.theValue.lnUnscValue < XML_REC_COND_IDX.at(W_REC_IND.theValue.intValue()).tolong() && XML_REC_COND_LEVEL.at(new int[] {W_REC_IND.theValue.intValue(),W_IND.theValue.intValue()}).tolong() > XML_REC_COND_LEVEL.at(new int[] {W_REC_IND.theValue.intValue(),W_IND.theValue.add(ONE.theValue).intValue()}).tolong())
                {
                  XML_REC_COND_LEVEL.at(new int[] {W_REC_IND.theValue.intValue(),W_IND.theValue.intValue()}).moveTo(W_IND2);
                  while(W_IND2.theValue.lnUnscValue != XML_REC_COND_LEVEL.at(new int[] {W_REC_IND.theValue.intValue(),W_IND.theValue.add(ONE.theValue).intValue()}).tolong())
                  {
                    W_OPEN_PAR.addToMe(-1L);
                    XML_REC_COND_STRING.at(W_REC_IND.theValue.intValue()).stringByte(new CobolVar[] {XML_REC_COND_STRING.at(W_REC_IND.theValue.intValue()),PAREN_CLOSE_TEXT},new CobolVar[] {null,null},new boolean[] {false,false},null,false);
                    XML_REC_COND_STRING_AR.at(W_REC_IND.theValue.intValue()).stringByte(new CobolVar[] {XML_REC_COND_STRING_AR.at(W_REC_IND.theValue.intValue()),PAREN_CLOSE_TEXT},new CobolVar[] {null,null},new boolean[] {false,false},null,false);
                    W_IND2.addToMe(-1L);
                   
                  }//end while                   
                 }//end if
                 
                  // The condition's logic operator follows in the full string, passed with
                  // BRACKET_CLOSE as its delimiter.
                  XML_REC_COND_STRING.at(W_REC_IND.theValue.intValue()).stringByte(new CobolVar[] {XML_REC_COND_STRING.at(W_REC_IND.theValue.intValue()),COMP_CLOSE_TEXT,XML_REC_COND_LOGIC_OP.at(new int[] {W_REC_IND.theValue.intValue(),W_IND.theValue.intValue()}), COMP_CLOSE_TEXT},new CobolVar[] {null,null,BRACKET_CLOSE,null},new boolean[] {false,false,true,false},null,false);
                  
                  // The short string gets AND_VALUE for the AND tag and spaces for BRACKET_CLOSE.
                  // It gets OR_VALUE for the OR tag and for any other operator. The comparison
                  // uses the lower-cased operator.
                  if(Functions.lowerCase(XML_REC_COND_LOGIC_OP.at(new int[] {W_REC_IND.theValue.intValue(),W_IND.theValue.intValue()})).compareTo(AND_TAG) == 0)
                    Factory.cp(AND_VALUE.getMemory(),W_COND_AR.getMemory(),0);
                    else
		      if(Functions.lowerCase(XML_REC_COND_LOGIC_OP.at(new int[] {W_REC_IND.theValue.intValue(),W_IND.theValue.intValue()})).compareTo(OR_TAG) == 0)
		        Factory.cp(OR_VALUE.getMemory(),W_COND_AR.getMemory(),0);
		        else 
			  if(Functions.lowerCase(XML_REC_COND_LOGIC_OP.at(new int[] {W_REC_IND.theValue.intValue(),W_IND.theValue.intValue()})).compareTo(BRACKET_CLOSE) == 0)
			    W_COND_AR.setSpace();
			  else
			    Factory.cp(OR_VALUE.getMemory(),W_COND_AR.getMemory(),0);
                  // The chosen operator is appended between COMP_CLOSE_TEXT pieces, so both
                  // strings stay in the same order, condition by condition.
                  XML_REC_COND_STRING_AR.at(W_REC_IND.theValue.intValue()).stringByte(new CobolVar[] {XML_REC_COND_STRING_AR.at(W_REC_IND.theValue.intValue()),COMP_CLOSE_TEXT,W_COND_AR, COMP_CLOSE_TEXT},new CobolVar[] {null,null,BRACKET_CLOSE,null},new boolean[] {false,false,true,false},null,false);
		
                  W_IND.addToMe(1L);
            }
		
            // close the parentheses still open
            for(long remaining = W_OPEN_PAR.num().longValue();remaining > 0L;remaining -= 1L)
	    {
                  // Here the existing string is passed with BRACKET_CLOSE as its delimiter before
                  // each closing parenthesis is appended. The loop runs W_OPEN_PAR times, read
                  // once before it starts.
                  XML_REC_COND_STRING.at(W_REC_IND.theValue.intValue()).stringByte(new CobolVar[] {XML_REC_COND_STRING.at(W_REC_IND.theValue.intValue()),PAREN_CLOSE_TEXT},new CobolVar[] {BRACKET_CLOSE,null},new boolean[] {true,false},null,false);
                  XML_REC_COND_STRING_AR.at(W_REC_IND.theValue.intValue()).stringByte(new CobolVar[] {XML_REC_COND_STRING_AR.at(W_REC_IND.theValue.intValue()),PAREN_CLOSE_TEXT},new CobolVar[] {BRACKET_CLOSE,null},new boolean[] {true,false},null,false);
		}
                  W_REC_IND.addToMe(1L);
      
 	         }
         return 0 ;
	  }

//------------------------------------------

		
		@Override
		public void perform(int section, int endSection) {
	        // Any Throwable from the sections, including the StopRunException thrown after the
	        // last section, is caught and thrown again to the caller.
	        try {
	            methodPerform(section, endSection);
	        } catch (Throwable t) {
	            throw t;
	        }
	    }
			
		/**
		 * The switch falls through: a section that returns 0 leads into the next one, and a
		 * positive return restarts the switch at that section number. The sections shown here
		 * return 0.
		 */
		private final void methodPerform(int section, int endSection) {
	        boolean execute = true;
	        while (execute) {
	            try {
	                switch (section) {
		               // endSection stops the run right after that section, so perform(2, 2) runs
		               // only CHECK_CHILDREN_MR.
		               case 1: if ((section = START_METHOD_1 ()) > 0) continue;
	                	    if(endSection == 1) {execute = false; break;}
	                case 2: if ((section = CHECK_CHILDREN_MR ()) > 0) continue;
	                    	    if(endSection == 2) {execute = false; break;}
	                case 3: if ((section = POST_PROCESS_CONDITIONS ()) > 0) continue;
	                    	    if(endSection == 3) {execute = false; break;}
	                default: {
	                		// Reached when no endSection stopped the run, after the last section
	                		// or for an unknown section number.
	                		throw new StopRunException(RETURN_CODE.toint()) ;
	                	}
	                }
	            } catch (GotoException ge) {
	                // A GotoException restarts the loop at the section number it carries.
	                section = ge.parNum;
	            } catch(ExitSectionException ese) {
	                // An ExitSectionException ends the run without reaching the StopRunException.
	                execute = false;
	            }
	        }
	    }
	
	
		
		
		
} //class
	
	/**
	 * Text pieces the second pass appends between conditions, operators and parentheses when it
	 * builds the condition strings.
	 */
	static final PicX COND_SEPARATOR_TEXT;

	static final PicX PIC_PARENS_OPEN_TEXT;
	static final PicX COMP_CLOSE_TEXT;
	static final PicX OR_TAG;
	/**
	 * ZERO and ONE are compared through their unscaled values and are moved into counters as loop
	 * starting points.
	 */
	static final NumericVar ZERO;

	static final NumericVar ONE;
	static final NumericVar ONE_NUMBER;

	static final PicX PAREN_CLOSE_TEXT;
	static final PicX AND_TAG;
	static final PicX AND_VALUE;
	static final PicX BRACKET_CLOSE;
	static final PicX OR_VALUE;
}
