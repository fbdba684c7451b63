package com.veltera.lib_n;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;
import java.util.Iterator;
import org.jdom.Element;

/**
 * Holds the modules that post-process the parsed record layout stored in RESULT-XMLWALKER. The
 * NUM_* constants are shared one-digit literals used in arithmetic by every inner module.
 */
public class efdParser implements VelteraClass {

	static final NumericVar NUM_ZERO = Factory.getNumLiteral(
		0L, 1, 0, false
	);

	static final NumericVar NUM_ONE = Factory.getNumLiteral(
		1L, 1, 0, false
	);

	static final NumericVar NUM_TWO = Factory.getNumLiteral(
		2L, 1, 0, false
	);

	static final NumericVar NUM_FIVE = Factory.getNumLiteral(
		5L, 1, 0, false
	);

	class ElementScanner implements VelteraModule {

	  private Memory RETURN_CODE_MEMORY;
	  private NumericVar RETURN_CODE;

	  private Memory TRANSACTION_STATUS_MEMORY;
	  private PicX TRANSACTION_STATUS;

	  private Throwable EXCEPTION_OBJECT;

	  private Element W_ELEMENT;

	  private Iterator W_ITERATOR;

	  private Memory ELEMENT_TYPE_MEMORY = Factory.getNotOptmzdMem( 128 );
	  private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv( 
	    ELEMENT_TYPE_MEMORY, 0, 128, false, null, null, null, "ELEMENT-TYPE", 
	    false, false
	  );

	  private Memory OCCURS_NUM_MEMORY = Factory.getNotOptmzdMem( 5 );
	  private NumericVar OCCURS_NUM = Factory.getVarDisplayAcu( 
	    OCCURS_NUM_MEMORY, 0, 5, false, null, null, null, "OCCURS-NUM", false, 
	    5, 0, false, false, false );

	  private Memory JNAME_MEMORY = Factory.getNotOptmzdMem( 60 );
	  private PicX JNAME = Factory.getVarAlphanum( 
	    JNAME_MEMORY, 0, 60, false, null, null, null, "JNAME", false, false );

	  private Memory I_MEMORY = Factory.getNotOptmzdMem( 2 );
	  private NumericVar I = Factory.getVarDisplayAcu( 
	    I_MEMORY, 0, 2, false, null, null, null, "I", false, 2, 0, false, false, 
	    false );

	  private Memory J_MEMORY = Factory.getNotOptmzdMem( 2 );
	  private NumericVar J = Factory.getVarDisplayAcu( 
	    J_MEMORY, 0, 2, false, null, null, null, "J", false, 2, 0, false, false, 
	    false );

	  private Memory K_MEMORY = Factory.getNotOptmzdMem( 2 );
	  private NumericVar K = Factory.getVarDisplayAcu( 
	    K_MEMORY, 0, 2, false, null, null, null, "K", false, 2, 0, false, false, 
	    false );

	  private Memory ARRAYCLASS_MEMORY = Factory.getNotOptmzdMem( 32 );
	  private PicX ARRAYCLASS = Factory.getVarAlphanumPrv( 
	    ARRAYCLASS_MEMORY, 0, 32, false, null, null, null, "ARRAYCLASS", 
	    false, false
	  );

	  private Memory ARRAYCLASS_FOUND_MEMORY = Factory.getNotOptmzdMem( 1 );
	  private NumericVar ARRAYCLASS_FOUND = Factory.getVarDisplayAcu( 
	    ARRAYCLASS_FOUND_MEMORY, 0, 1, false, null, null, null, 
	    "ARRAYCLASS-FOUND", false, 1, 0, false, false, false 
	  );

	  private Memory SIZE_EDITED_NUM_MEMORY = Factory.getNotOptmzdMem( 6 );

	}

	class PostParseModule implements VelteraModule {

	  private Memory RETURN_CODE_MEMORY;
	  private NumericVar RETURN_CODE;

	  private Memory TRANSACTION_STATUS_MEMORY;
	  private PicX TRANSACTION_STATUS;

	  private Throwable EXCEPTION_OBJECT;

	  private Memory TMP_I_MEMORY = Factory.getNotOptmzdMem( 2 );
	  private NumericVar TMP_I = Factory.getVarDisplayAcu( 
	    TMP_I_MEMORY, 0, 2, false, null, null, null, "TMP-I", false, 2, 0, false, 
	    false, false 
	  );

	  private Memory TMP_J_MEMORY = Factory.getNotOptmzdMem( 2 );
	  private NumericVar TMP_J = Factory.getVarDisplayAcu( 
	    TMP_J_MEMORY, 0, 2, false, null, null, null, "TMP-J", false, 2, 0, 
	    false, false, false 
	  );

	  private Memory TMP_K_MEMORY = Factory.getNotOptmzdMem( 2 );
	  private NumericVar TMP_K = Factory.getVarDisplayAcu( 
	    TMP_K_MEMORY, 0, 2, false, null, null, null, "TMP-K", false, 2, 0, 
	    false, false, false 
	  );

	  public Memory RESULT_XMLWALKER_MEMORY = null;
	  public PicX RESULT_XMLWALKER = Factory.getVarAlphanum( 
	    RESULT_XMLWALKER_MEMORY, 0, 338413, false, null, null, null, 
	    "RESULT-XMLWALKER", false, false 
	  );

	  public NumericVar XML_ITEM_IDX = Factory.getVarDisplayAcu( 
	    RESULT_XMLWALKER, 58, 3, false, null, null, null, "XML-ITEM-IDX", 
	    false, 3, 0, false, false, false );

	  public NumericVar XML_ITEM_COUNT = Factory.getVarDisplayAcu( 
	    RESULT_XMLWALKER, 61, 3, false, null, null, null, "XML-ITEM-COUNT", 
	    false, 3, 0, false, false, false );

	  /**
	   * Item table: occurrences of 381 bytes each, up to 512 of them. ITEM_LEVEL and
	   * ITEM_ELEMENTARY are absolute offsets inside the first occurrence, at 89 and 91.
	   */
	  public PicX XML_ITEM = Factory.getVarAlphanum( 
	    RESULT_XMLWALKER, 89, 381, false, null, new int[]{381}, 
	    new int[]{512}, "XML-ITEM", false, false );

	  public NumericVar ITEM_LEVEL = Factory.getVarDisplayAcu( 
	    XML_ITEM, 89, 2, false, null, new int[]{381}, 
	    new int[]{512}, "ITEM-LEVEL", false, 2, 0, false, false, false );

	  public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu( 
	    XML_ITEM, 91, 1, false, null, new int[]{381}, 
	    new int[]{512}, "ITEM-ELEMENTARY", false, 1, 0, false, false, 
	    false );

	  public NumericVar XML_ARRAY_CLASS_COUNT = Factory.getVarDisplayAcu( 
	    RESULT_XMLWALKER, 231143, 2, false, null, null, null, 
	    "XML-ARRAY-CLASS-COUNT", false, 2, 0, false, false, false );

	  public NumericVar XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu( 
	    RESULT_XMLWALKER, 231145, 2, false, null, null, null, 
	    "XML-ARRAY-CLASS-IDX", false, 2, 0, false, false, false );

	  public NumericVar XML_REC_DEF_COUNT = Factory.getVarDisplayAcu( 
	    RESULT_XMLWALKER, 235251, 3, false, null, null, null, 
	    "XML-REC-DEF-COUNT", false, 3, 0, false, false, false );

	  /**
	   * Record-definition table: occurrences of 201 bytes each, up to 512 of them, starting at
	   * 235254. The sub-field offsets below are absolute, so XML_RD_NAME at 235256 lies 2 bytes
	   * into each entry.
	   */
	  public PicX XML_REC_DEF = Factory.getVarAlphanum( 
	    RESULT_XMLWALKER, 235254, 201, false, null, new int[]{201}, 
	    new int[]{512}, "XML-REC-DEF", false, false );

	  public NumericVar XML_RD_LEVEL = Factory.getVarDisplayAcu( 
	    XML_REC_DEF, 235254, 2, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-LEVEL", false, 2, 0, false, false, false );

	  public PicX XML_RD_NAME = Factory.getVarAlphanum( 
	    XML_REC_DEF, 235256, 60, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-NAME", false, false );

	  public PicX XML_RD_PIC = Factory.getVarAlphanum( 
	    XML_REC_DEF, 235316, 40, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-PIC", false, false );

	  public NumericVar XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu( 
	    XML_REC_DEF, 235373, 6, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-ORIGINAL-OFFSET", false, 6, 0, false, false, 
	    false 
	  );

	  public PicX XML_RD_REDEFINES = Factory.getVarAlphanum( 
	    XML_REC_DEF, 235395, 60, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-REDEFINES", false, false );

	  public PicX BUF_FIELD_TYPE = Factory.getVarXAnyLength( 
	    RESULT_XMLWALKER, 338286, 0, false, null, null, null, 
	    "BUF-FIELD-TYPE", false, false );

	  /**
	   * RETURN-CODE is an 8-byte signed binary field of 18 digits, initialised from NUM_ZERO.
	   */
	  PostParseModule() {
	    RETURN_CODE_MEMORY = Factory.getNotOptmzdMem( 8 );
	    RETURN_CODE = Factory.getVarBinary( 
	      RETURN_CODE_MEMORY, 0, 8, false, efdParser.NUM_ZERO, null, null, "RETURN-CODE", 
	      false, 18, 0, true, false, false 
	    );
	    TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem( 2 );
	    TRANSACTION_STATUS = Factory.getVarAlphanumPrv( 
	      TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, 
	      "TRANSACTION-STATUS", false, false 
	    );
	  }

	  /**
	   * Entry paragraph. It first syncs the current index fields into the count fields inside
	   * RESULT_XMLWALKER, then runs the post-parse pass.
	   */
	  private final int MAIN() throws GotoException {
	    {
	      // Byte-level copy within the shared buffer memory, with no numeric conversion. The
	      // length 3 matches the 3-digit display fields at offsets 58 and 61.
	      Memory M0 = XML_ITEM_IDX.getMemory();
	      M0.copy( XML_ITEM_IDX.getOffset(), M0, XML_ITEM_COUNT.getOffset(), 3 );
	    }
	    {
	      // Same raw copy for the array-class counters. Both are 2-digit fields at offsets 231143
	      // and 231145.
	      Memory M0 = XML_ARRAY_CLASS_IDX.getMemory();
	      M0.copy( XML_ARRAY_CLASS_IDX.getOffset(), M0,
		XML_ARRAY_CLASS_COUNT.getOffset(), 2 );
	    }
	    POST_PARSE_PROCESS();
	    return 0;
	  }

	  /**
	   * Runs after the counts are copied. It fills derived fields in two passes: first the
	   * record-definition table, then the item table.
	   */
	  private final int POST_PARSE_PROCESS() throws GotoException {
	    efdParser.NUM_ONE.moveTo( TMP_I );
	    // TMP_I runs 1..XML_REC_DEF_COUNT. When the count is zero, neither loop body runs.
	    while( TMP_I.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong() ) {
	      TMP_J.set( TMP_I.theValue.lnUnscValue + efdParser.NUM_ONE.theValue.lnUnscValue, 0, false, false );
	      // An entry followed by a deeper-level entry is a group, so its PIC is blanked. The last
	      // entry has no successor, so its PIC always stays as it is.
	      if( 
		TMP_J.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong() &&
		(
		  XML_RD_LEVEL.atNC( TMP_J.theValue.intValue() ).tolong() >
		    XML_RD_LEVEL.atNC( TMP_I.theValue.intValue() ).tolong()
		)
	      ) {
		XML_RD_PIC.atNC( TMP_I.theValue.intValue() ).setSpace();
	      }
	      // Scans backwards from the entry just before TMP_I, looking for an earlier sibling at
	      // the same level. The scan stops when the level drops below the current one, which means
	      // it reached the parent. Example: entries 2 (level 05, offset 10) and 3 (level 05,
	      // offset 10) make entry 3 redefine entry 2. TMP_K never goes below 2, so entry 1 is
	      // never taken as a redefined item.
	      TMP_K.set( TMP_I.theValue.lnUnscValue - efdParser.NUM_ONE.theValue.lnUnscValue, 0, false, false );
	      while(
		TMP_K.theValue.lnUnscValue >= efdParser.NUM_TWO.theValue.lnUnscValue &&
		XML_RD_LEVEL.atNC( TMP_K.theValue.intValue() ).tolong() >=
		XML_RD_LEVEL.atNC( TMP_I.theValue.intValue() ).tolong()
	      ) {
		// Only the nearest earlier entry with the same level and the same original offset counts.
		// The break keeps later, farther matches from overwriting it.
		if(
		  XML_RD_LEVEL.atNC( TMP_K.theValue.intValue() ).tolong() ==
		  XML_RD_LEVEL.atNC( TMP_I.theValue.intValue() ).tolong()
		  &&
		  XML_RD_ORIGINAL_OFFSET.atNC( TMP_K.theValue.intValue() ).tolong() ==
		  XML_RD_ORIGINAL_OFFSET.atNC( TMP_I.theValue.intValue() ).tolong()
		) {
		  // Raw 60-byte copy from the sibling's name into this entry's REDEFINES field. Both
		  // fields are 60 bytes, so no padding or truncation happens.
		  Memory M0 = XML_RD_NAME.getMemory();
		  M0.copy( XML_RD_NAME.getOffset( TMP_K.theValue.intValue() ), M0,
		    XML_RD_REDEFINES.getOffset( TMP_I.theValue.intValue() ), 60 );
		  break;
		}
		TMP_K.set( TMP_K.theValue.lnUnscValue - efdParser.NUM_ONE.theValue.lnUnscValue, 0, false, false );
	      }
	      TMP_I.addToMe( 1L );
	    }
	    // Second pass over the item table, using the same look-ahead rule. ITEM_ELEMENTARY becomes
	    // 0 when the next item is deeper (a group) and 1 otherwise. The last item has no successor
	    // and is left untouched.
	    efdParser.NUM_ONE.moveTo( TMP_I );
	    while( TMP_I.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong() ) {
	      TMP_J.set( TMP_I.theValue.lnUnscValue + efdParser.NUM_ONE.theValue.lnUnscValue, 0, false, false );
	      if( TMP_J.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong() ) {
		if(
		  ITEM_LEVEL.atNC( TMP_J.theValue.intValue() ).tolong() >
		  ITEM_LEVEL.atNC( TMP_I.theValue.intValue() ).tolong()
		) {
		  ITEM_ELEMENTARY.atNC( TMP_I.theValue.intValue() ).setZero();
		}
		else {
		  ITEM_ELEMENTARY.atNC( TMP_I.theValue.intValue() ).set( 1L );
		}
	      }
	      TMP_I.addToMe( 1L );
	    }
	    return 0;
	  }

	  @Override
	  public void perform( int paragraph, int exitParagraph ) {
	    try {
	      methodPerform( paragraph, exitParagraph );
	    }
	    catch( Throwable t ) {
	    }
	  }

	  /**
	   * Paragraph dispatcher. A GotoException jumps to the paragraph it names. An
	   * ExitSectionException ends the loop.
	   */
	  private final void methodPerform( int paragraph, int exitParagraph ) {
	    boolean looping = true;
	    while( looping ) {
	      try {
		switch( paragraph ) {
		// When exitParagraph is not 1, control falls through into paragraph 2 and
		// POST_PARSE_PROCESS runs a second time.
		case 1:
		  paragraph = MAIN();
		  if( paragraph > 0 ) {
		    continue;
		  }
		  if( exitParagraph == 1 ) {
		    looping = false;
		    continue;
		  }
		case 2:
		  paragraph = POST_PARSE_PROCESS();
		  if( paragraph > 0 ) {
		    continue;
		  }
		  if( exitParagraph == 2 ) {
		    looping = false;
		    continue;
		  }
		  break;
		default:
		  break;
		}
		// Reached after the last paragraph or an unknown paragraph number. It ends the run, using
		// RETURN-CODE as the status.
		throw new StopRunException( RETURN_CODE.toint() );
	      }
	      catch( GotoException ge ) {
		paragraph = ge.parNum;
	      }
	      catch( ExitSectionException ese ) {
		looping = false;
	      }
	    }
	  }

	}

	class FillerSizeModule implements VelteraModule {

	  private Memory RETURN_CODE_MEMORY;
	  private NumericVar RETURN_CODE;

	  private Memory TRANSACTION_STATUS_MEMORY;
	  private PicX TRANSACTION_STATUS;

	  private Throwable EXCEPTION_OBJECT;

	  private Memory W_PARENT_LEVEL_POS_MEMORY = Factory.getNotOptmzdMem( 3 );
	  private NumericVar W_PARENT_LEVEL_POS = Factory.getVarDisplayAcu( 
	    W_PARENT_LEVEL_POS_MEMORY, 0, 3, false, null, null, null, 
	    "W-PARENT-LEVEL-POS", false, 3, 0, false, false, false 
	  );

	  private Memory W_CHILDREN_SIZE_MEMORY = Factory.getNotOptmzdMem( 6 );
	  private NumericVar W_CHILDREN_SIZE = Factory.getVarDisplayAcu( 
	    W_CHILDREN_SIZE_MEMORY, 0, 6, false, null, null, null, 
	    "W-CHILDREN-SIZE", false, 6, 0, false, false, false 
	  );

	  private Memory W_IDX_MEMORY = Factory.getNotOptmzdMem( 3 );
	  private NumericVar W_IDX = Factory.getVarDisplayAcu( 
	    W_IDX_MEMORY, 0, 3, false, null, null, null, 
	    "W-IDX", false, 3, 0, false, false, false 
	  );

	  private Memory W_IDX_LOOKUP_MEMORY = Factory.getNotOptmzdMem( 3 );
	  private NumericVar W_IDX_LOOKUP = Factory.getVarDisplayAcu( 
	    W_IDX_LOOKUP_MEMORY, 0, 3, false, null, null, null, 
	    "W-IDX-LOOKUP", false, 3, 0, false, false, false 
	  );

	  private Memory W_LEVEL_MEMORY = Factory.getNotOptmzdMem( 3 );
	  private NumericVar W_LEVEL = Factory.getVarDisplayAcu( 
	    W_LEVEL_MEMORY, 0, 3, false, null, null, null, 
	    "W-LEVEL", false, 3, 0, false, false, false 
	  );

	  private Memory W_PARENT_SIZE_MEMORY = Factory.getNotOptmzdMem( 6 );
	  private NumericVar W_PARENT_SIZE = Factory.getVarDisplayAcu( 
	    W_PARENT_SIZE_MEMORY, 0, 6, false, null, null, null, 
	    "W-PARENT-SIZE", false, 6, 0, false, false, false 
	  );

	  public Memory PARENT_LEVEL_POS_MEMORY = null;
	  public NumericVar PARENT_LEVEL_POS = Factory.getVarDisplayAcu( 
	    PARENT_LEVEL_POS_MEMORY, 0, 3, false, null, null, null, 
	    "PARENT-LEVEL-POS", false, 3, 0, false, false, false 
	  );

	  public Memory RESULT_XMLWALKER_MEMORY = null;
	  public PicX RESULT_XMLWALKER = Factory.getVarAlphanum( 
	    RESULT_XMLWALKER_MEMORY, 0, 338413, false, null, null, null, 
	    "RESULT-XMLWALKER", false, false 
	  );

	  public NumericVar XML_REC_DEF_COUNT = Factory.getVarDisplayAcu( 
	    RESULT_XMLWALKER, 235251, 3, false, null, null, null, 
	    "XML-REC-DEF-COUNT", false, 3, 0, false, false, false );

	  public PicX XML_REC_DEF = Factory.getVarAlphanum( 
	    RESULT_XMLWALKER, 235254, 201, false, null, new int[]{201}, 
	    new int[]{512}, "XML-REC-DEF", false, false );

	  public NumericVar XML_RD_LEVEL = Factory.getVarDisplayAcu( 
	    XML_REC_DEF, 235254, 2, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-LEVEL", false, 2, 0, false, false, false );

	  public NumericVar XML_RD_OCCURS = Factory.getVarDisplayAcu( 
	    XML_REC_DEF, 235356, 5, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-OCCURS", false, 5, 0, false, false, false );

	  public NumericVar XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu( 
	    XML_REC_DEF, 235367, 6, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-ORIGINAL-SIZE", 
	    false, 6, 0, false, false, false );

	  /**
	   * Signed 6-digit field. The true flag differs from the unsigned sizes around it, so it may
	   * hold a negative gap.
	   */
	  public NumericVar XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu( 
	    XML_REC_DEF, 235379, 6, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-PRIOR-FILLER-SIZE", 
	    false, 6, 0, true, false, false );

	  public NumericVar XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu( 
	    XML_REC_DEF, 235385, 6, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-AFTER-FILLER-SIZE", 
	    false, 6, 0, true, false, false );

	  public NumericVar XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu( 
	    XML_REC_DEF, 235392, 3, false, null, new int[]{201}, 
	    new int[]{512}, "XML-RD-PARENT-ITEM-IDX", false, 3, 0, false, false, 
	    false 
	  );

	  public PicX BUF_FIELD_TYPE = Factory.getVarXAnyLength( 
	    RESULT_XMLWALKER, 338286, 0, false, null, null, null, 
	    "BUF-FIELD-TYPE", false, false );

	  FillerSizeModule() {
	    RETURN_CODE_MEMORY = Factory.getNotOptmzdMem( 8 );
	    RETURN_CODE = Factory.getVarBinary( 
	      RETURN_CODE_MEMORY, 0, 8, false, efdParser.NUM_ZERO, null, null, "RETURN-CODE", 
	      false, 18, 0, true, false, false 
	    );
	    TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem( 2 );
	    TRANSACTION_STATUS = Factory.getVarAlphanumPrv( 
	      TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, 
	      "TRANSACTION-STATUS", false, false 
	    );
	  }

	  /**
	   * Computes filler sizes for the group at PARENT_LEVEL_POS. Direct children count toward
	   * W_CHILDREN_SIZE. Any child that is itself a group is handed to findFillers for its own
	   * pass.
	   */
	  private final int START_METHOD_FF() throws GotoException {
	    W_CHILDREN_SIZE.setZero();
	    // Direct children are taken to sit exactly five levels below the parent, for example
	    // parent 05 and children 10. Deeper entries are skipped here and handled through the
	    // recursive call.
	    W_LEVEL.set( 
	      XML_RD_LEVEL.atNC( PARENT_LEVEL_POS.num().intValue() ).tolong()
		+ efdParser.NUM_FIVE.theValue.lnUnscValue, 
	      0, false, false );
	    W_IDX.set( PARENT_LEVEL_POS.tolong() + efdParser.NUM_ONE.theValue.lnUnscValue, 
	      0, false, false );
	      XML_RD_ORIGINAL_SIZE.atNC( 
		PARENT_LEVEL_POS.num().intValue() 
	      ).moveTo( W_PARENT_SIZE );
	      W_IDX.moveTo(W_IDX);
	    // Walks the entries after the parent while they are deeper than it. The first entry at the
	    // parent's level or above ends the group.
	    while(
	      W_IDX.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong() &&
	      XML_RD_LEVEL.atNC( W_IDX.theValue.intValue() ).tolong() >
		XML_RD_LEVEL.atNC( PARENT_LEVEL_POS.num().intValue() ).tolong()
	    ) {
	      if(
		XML_RD_LEVEL.atNC( W_IDX.theValue.intValue() ).tolong() ==
		W_LEVEL.theValue.lnUnscValue
	      ) {
		// An OCCURS count above zero multiplies the element size, for example 3 occurrences of 8
		// bytes add 24. A count of zero means a single occurrence, so the size is added once.
		if(
		  XML_RD_OCCURS.atNC( W_IDX.theValue.intValue() ).tolong() >
		    efdParser.NUM_ZERO.theValue.lnUnscValue
		) {
		  W_CHILDREN_SIZE.set( 
		    W_CHILDREN_SIZE.theValue.lnUnscValue
		      +
		    (
		      XML_RD_OCCURS.atNC( W_IDX.theValue.intValue() ).tolong()
			*
		      XML_RD_ORIGINAL_SIZE.atNC( W_IDX.theValue.intValue() ).tolong()
		    ),
		    0, false, false );
		}
		else {
		  W_CHILDREN_SIZE.addToMe(
		    XML_RD_ORIGINAL_SIZE.atNC( W_IDX.theValue.intValue() ).tolong() );
		}
		// The gap recorded before this child belongs to the space the parent covers, so it is
		// added to the children's total.
		W_CHILDREN_SIZE.addToMe(
		  XML_RD_PRIOR_FILLER_SIZE.atNC( W_IDX.theValue.intValue() ).tolong() );
		// Records the parent's table index in the child's PARENT-ITEM-IDX. It is a raw 3-byte copy
		// between two 3-digit display fields.
		Memory M0 = PARENT_LEVEL_POS.getMemory();
		M0.copy( 
		  PARENT_LEVEL_POS.getOffset(), XML_RD_PARENT_ITEM_IDX.getMemory(),
		  XML_RD_PARENT_ITEM_IDX.getOffset( W_IDX.theValue.intValue() ), 
		  3 
		);
	      }
	      // Look-ahead stays inside the table. When the next entry is deeper, the current one is a
	      // group and is processed recursively before the walk moves on.
	      if( W_IDX.theValue.lnUnscValue < XML_REC_DEF_COUNT.tolong() ) {
		W_IDX_LOOKUP.set( W_IDX.theValue.lnUnscValue + efdParser.NUM_ONE.theValue.lnUnscValue, 
		  0, false, false );
		if(
		  XML_RD_LEVEL.atNC( W_IDX_LOOKUP.theValue.intValue() ).tolong() >
		    XML_RD_LEVEL.atNC( W_IDX.theValue.intValue() ).tolong()
		) {
		  W_IDX.moveTo( W_PARENT_LEVEL_POS );
		  efdParser.this.findFillers( W_PARENT_LEVEL_POS, RESULT_XMLWALKER );
		}
	      }
	      W_IDX.addToMe( 1L );
	    }
	    // Only a positive gap is stored as trailing filler. Example: parent size 40 and children
	    // 34 give an after-filler of 6. When the children fill or exceed the parent, the field
	    // keeps its previous value.
	    if( W_PARENT_SIZE.theValue.lnUnscValue > W_CHILDREN_SIZE.theValue.lnUnscValue ) {
	      XML_RD_AFTER_FILLER_SIZE.at( PARENT_LEVEL_POS.num().intValue() ).set(
		W_PARENT_SIZE.theValue.lnUnscValue - W_CHILDREN_SIZE.theValue.lnUnscValue, 0, false, false );
	    }
	    return 0;
	  }

	  @Override
	  public void perform( int paragraph, int exitParagraph ) {
	    try {
	      methodPerform( paragraph, exitParagraph );
	    }
	    catch( Throwable t ) {
	    }
	  }

	  /**
	   * Only paragraph 1 exists here. Any other number goes straight to the StopRunException.
	   */
	  private final void methodPerform( int paragraph, int exitParagraph ) {
	    boolean looping = true;
	    while( looping ) {
	      try {
		switch( paragraph ) {
		case 1:
		  paragraph = START_METHOD_FF();
		  if( paragraph > 0 ) {
		    continue;
		  }
		  if( exitParagraph == 1 ) {
		    looping = false;
		    continue;
		  }
		  break;
		default:
		  break;
		}
		throw new StopRunException( RETURN_CODE.toint() );
	      }
	      catch( GotoException ge ) {
		paragraph = ge.parNum;
	      }
	      catch( ExitSectionException ese ) {
		looping = false;
	      }
	    }
	  }

	}

}
