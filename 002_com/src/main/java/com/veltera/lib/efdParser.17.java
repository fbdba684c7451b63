package com.veltera.lib;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class efdParser implements VelteraClass
{
static final NumericLiteralAll FIGURATIVE_ZERO_LITERAL = 
       Factory.getFigurativeZero( false );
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

static final PicX COMMA_LITERAL = 
    Factory.getStrLiteral(",");
    static final NumericVar SIXTEEN_LITERAL = 
    Factory.getNumLiteral(16L,2,0,false);
    static final NumericVar ZERO_NUM = 
    Factory.getNumLiteral(0L,1,0,false);
    static final NumericVar ONE_NUM = 
    Factory.getNumLiteral(1L,1,0,false);
    static final NumericVar TWO_NUM = 
    Factory.getNumLiteral(2L,1,0,false);
    static final PicX ZERO_STR_LITERAL = 
    Factory.getStrLiteral("0");
    static final PicX FIGURATIVE_SPACE_LITERAL = 
    Factory.getFigurativeSpace();
    static final PicX NUL_LITERAL = 
    Factory.getStrLiteral(new byte[]{0});
    static final PicX OPEN_PAREN = 
    Factory.getStrLiteral("(");
    static final PicX HIDDEN_KIND = 
    Factory.getStrLiteral("Hidden");
    static final PicX CLOSE_PAREN = 
    Factory.getStrLiteral(")");
    static final PicX LEFT_JUSTIFY_STR = 
    Factory.getStrLiteral("L");
class ParseNodeSection implements VelteraModule
	{
    private NumericVar RETURN_CODE;
    private NumericVar CONT_FIELD = Factory.
        getVarDisplayAcu(CONT_FIELD_SRC, 0, 6, false, ZERO_NUM, null, null, "CONT-FIELD", false, 6, 0, false, false, false);
    private PicX W_EFD_FIELD_NAME = Factory.
        getVarAlphanumPrv(W_EFD_FIELD_NAME_SRC, 0, 60, false, null, null, null, "W-EFD-FIELD-NAME", false, false);
    public NumericVar ITEM_ELEMENTARY = Factory.
        getVarDisplayAcu(XML_ITEM, 91, 1, false, null, new int[] {381}, new int[] {512}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
    public PicX ITEM_NAME = Factory.
        getVarAlphanum(XML_ITEM, 92, 60, false, null, new int[] {381}, new int[] {512}, "ITEM-NAME", false, false);

	/**
	 * Fills one output row, the one selected by CONT_FIELD, from the item that IDX_FIELD points
	 * at. The counters CONT_OCC/CONT_OCC2, TOT_SIZE_OCC/TOT_SIZE_OCC2 and
	 * FIRST_TIME_OCC/FIRST_TIME_OCC2 live outside this method and carry state from call to call.
	 * Their values decide whether IDX_FIELD is moved back so that an OCCURS group's children are
	 * walked again for the next occurrence. Every path returns 0.
	 */
	private final int EXTRACT_FIELD_ALL() throws GotoException
	{
	// The work name is blanked first because stringByte only overwrites the bytes it writes.
	// Without this, a shorter name would keep the tail of the previous one.
	W_EFD_FIELD_NAME.setSpace();
    // The row index is held in a one-element array because atNC takes an int[]. The same value is
    // then reused for every per-row reset below.
    int[] tmp1 = new int[] {CONT_FIELD.theValue.intValue() };
    XML_FIELD_DESCRIPTION_A.atNC(tmp1);
    XML_FIELD_OFFSET_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_LENGTH_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_TYPE_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_DIGITS_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_SCALE_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_DBTYPE_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_FORMAT_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_USER_TYPE_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_CONDITION_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_LEVEL_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_NAME_A.atDefaultInitialize( tmp1[0] );
    XML_FIELD_OCCURS_DEPTH_A.atDefaultInitialize( tmp1[0] );
    // Both occurs tables have 16 levels per row, so all 16 entries are cleared. Otherwise a row
    // written earlier with a deeper nesting would leave stale bounds behind.
    for (int i = 1;i <= 16; i++)
      {
      XML_FIELD_OCC_MAX_IDX_A.atDefaultInitialize( new int[] {tmp1[0], i} );
      XML_FIELD_OCC_OFFSET_A.atDefaultInitialize( new int[] {tmp1[0], i} );
      }
    XML_FIELD_IDX_A.atDefaultInitialize( tmp1[0] );
    XML_BUF_FIELD_TYPE_A.atDefaultInitialize( tmp1[0] );
    // Non-elementary items with one OCCURS dimension are group headers. The header's index and
    // size become the reference that the children's summed sizes are checked against.
    if( (ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ZERO_NUM.theValue.lnUnscValue) && 
        (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) )
      {
      // The first time a group is seen, occurrence numbering starts at 1, and the running size is
      // cleared before any children are added.
      if( FIRST_TIME_OCC.tolong() == ZERO_NUM.theValue.lnUnscValue )
        {
        CONT_OCC.set( 1L );
        FIRST_TIME_OCC.set( 1L );
        // The raw 6-byte copy assumes IDX_FIELD and OCC_MAIN_IDX share one buffer and the same
        // 6-digit display layout. This is the index that lines 462 and following jump back to.
        System.arraycopy( IDX_FIELD.getMemory(), IDX_FIELD.getOffset(), IDX_FIELD.getMemory(), OCC_MAIN_IDX.getOffset(), 6 );
        OCC_MAIN_IDX.getMemory();
        TOT_SIZE_OCC.defaultInitialize();
        System.arraycopy( ITEM_SIZE.getMemory(), ITEM_SIZE.getOffset( IDX_FIELD.num().intValue() ), ITEM_SIZE.getMemory(), SIZE_OCC_MAIN.getOffset(), 6 );
        SIZE_OCC_MAIN.getMemory();
        }
      // When a full occurrence has been summed (TOT equals main size) and we are still on the
      // first one, the reference is reset for a fresh pass.
      if( (CONT_OCC.tolong() == ONE_NUM.theValue.lnUnscValue) && (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) )
        {
        System.arraycopy( IDX_FIELD.getMemory(), IDX_FIELD.getOffset(), IDX_FIELD.getMemory(), OCC_MAIN_IDX.getOffset(), 6 );
        OCC_MAIN_IDX.getMemory();
        TOT_SIZE_OCC.defaultInitialize();
        System.arraycopy( ITEM_SIZE.getMemory(), ITEM_SIZE.getOffset( IDX_FIELD.num().intValue() ), ITEM_SIZE.getMemory(), SIZE_OCC_MAIN.getOffset(), 6 );
        SIZE_OCC_MAIN.getMemory();
        }
      // The same reset applies whenever an occurrence has just completed and more occurrences
      // remain. The next child then starts counting from zero.
      if( (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) && (CONT_OCC.tolong() < ITEM_OCCURS_1.atNC( IDX_FIELD.num().intValue() ).tolong()) )
        {
        System.arraycopy( IDX_FIELD.getMemory(), IDX_FIELD.getOffset(), IDX_FIELD.getMemory(), OCC_MAIN_IDX.getOffset(), 6 );
        OCC_MAIN_IDX.getMemory();
        TOT_SIZE_OCC.defaultInitialize();
        System.arraycopy( ITEM_SIZE.getMemory(), ITEM_SIZE.getOffset( IDX_FIELD.num().intValue() ), ITEM_SIZE.getMemory(), SIZE_OCC_MAIN.getOffset(), 6 );
        SIZE_OCC_MAIN.getMemory();
        }
      }
    // A two-dimensional group header met outside any one-dimensional pass. Its name is saved only
    // the first time so that later headers can be compared with it.
    if( (ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ZERO_NUM.theValue.lnUnscValue) && 
        (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().intValue() ).tolong() == TWO_NUM.theValue.lnUnscValue) && 
        (CONT_OCC.tolong() == ZERO_NUM.theValue.lnUnscValue) )
      {
      if( FIRST_TIME_OCC2.tolong() == ZERO_NUM.theValue.lnUnscValue )
        {
        System.arraycopy( ITEM_NAME.getMemory(), ITEM_NAME.getOffset( IDX_FIELD.num().intValue() ), ITEM_NAME.getMemory(), BAK_OCC2_ITEM_NAME.getOffset(), 60 );
        CONT_OCC2.set( 1L );
        FIRST_TIME_OCC2.set( 1L );
        }
      System.arraycopy( IDX_FIELD.getMemory(), IDX_FIELD.getOffset(), IDX_FIELD.getMemory(), OCC_MAIN_IDX2.getOffset(), 6 );
      OCC_MAIN_IDX2.getMemory();
      System.arraycopy( ITEM_SIZE.getMemory(), ITEM_SIZE.getOffset( IDX_FIELD.num().intValue() ), ITEM_SIZE.getMemory(), SIZE_OCC_MAIN2.getOffset(), 6 );
      SIZE_OCC_MAIN2.getMemory();
      }
    // Inside an outer occurrence, a two-dimensional header with a different name than the saved
    // one restarts inner numbering at 1. A header with the same name keeps counting.
    if( (ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ZERO_NUM.theValue.lnUnscValue) && 
        (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().intValue() ).tolong() == TWO_NUM.theValue.lnUnscValue) && 
        (CONT_OCC.tolong() > ZERO_NUM.theValue.lnUnscValue) )
      {
      if( Factory.cmp( BAK_OCC2_ITEM_NAME.getMemory(), BAK_OCC2_ITEM_NAME.getOffset(), ITEM_NAME.getMemory(), ITEM_NAME.getOffset( IDX_FIELD.num().intValue() ), 60 ) != 0 )
        FIRST_TIME_OCC2.setZero();
      if( FIRST_TIME_OCC2.tolong() == ZERO_NUM.theValue.lnUnscValue )
        {
        CONT_OCC2.set( 1L );
        FIRST_TIME_OCC2.set( 1L );
        }
      System.arraycopy( IDX_FIELD.getMemory(), IDX_FIELD.getOffset(), IDX_FIELD.getMemory(), OCC_MAIN_IDX2.getOffset(), 6 );
      OCC_MAIN_IDX2.getMemory();
      System.arraycopy( ITEM_SIZE.getMemory(), ITEM_SIZE.getOffset( IDX_FIELD.num().intValue() ), ITEM_SIZE.getMemory(), SIZE_OCC_MAIN2.getOffset(), 6 );
      SIZE_OCC_MAIN2.getMemory();
      }
    // Elementary items with one dimension that have no enclosing group pass start their own
    // numbering. The item itself serves as the reference index and size.
    if( (ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) && 
        (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) && 
        (CONT_OCC.tolong() == ZERO_NUM.theValue.lnUnscValue) )
      {
      if( FIRST_TIME_OCC.tolong() == ZERO_NUM.theValue.lnUnscValue )
        {
        CONT_OCC.set( 1L );
        FIRST_TIME_OCC.set( 1L );
        }
      System.arraycopy( IDX_FIELD.getMemory(), IDX_FIELD.getOffset(), IDX_FIELD.getMemory(), OCC_MAIN_IDX.getOffset(), 6 );
      OCC_MAIN_IDX.getMemory();
      System.arraycopy( ITEM_SIZE.getMemory(), ITEM_SIZE.getOffset( IDX_FIELD.num().intValue() ), ITEM_SIZE.getMemory(), SIZE_OCC_MAIN.getOffset(), 6 );
      SIZE_OCC_MAIN.getMemory();
      }
    // The two-dimensional case for elementary items. It tests CONT_OCC2 rather than CONT_OCC, so
    // it only starts when no inner count is running.
    if( (ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) && 
        (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().intValue() ).tolong() == TWO_NUM.theValue.lnUnscValue) && 
        (CONT_OCC2.tolong() == ZERO_NUM.theValue.lnUnscValue) )
      {
      if( FIRST_TIME_OCC2.tolong() == ZERO_NUM.theValue.lnUnscValue )
        {
        CONT_OCC2.set( 1L );
        FIRST_TIME_OCC2.set( 1L );
        }
      System.arraycopy( IDX_FIELD.getMemory(), IDX_FIELD.getOffset(), IDX_FIELD.getMemory(), OCC_MAIN_IDX2.getOffset(), 6 );
      OCC_MAIN_IDX2.getMemory();
      System.arraycopy( ITEM_SIZE.getMemory(), ITEM_SIZE.getOffset( IDX_FIELD.num().intValue() ), ITEM_SIZE.getMemory(), SIZE_OCC_MAIN2.getOffset(), 6 );
      SIZE_OCC_MAIN2.getMemory();
      }
    // Group items yield a row with type "Hidden". Their digits, scale, dbtype and format are
    // copied, but no occurs bounds are written.
    if( ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ZERO_NUM.theValue.lnUnscValue )
      {
      // Only 30 of the 60 name bytes are carried into the row. Longer names are cut at 30.
      System.arraycopy( ITEM_NAME.getMemory(), ITEM_NAME.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
      ITEM_OFFSET.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ) );
      ITEM_SIZE.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_LENGTH_A.atNC( CONT_FIELD.theValue.intValue() ) );
      Factory.cp( HIDDEN_KIND.getMemory(), XML_BUF_FIELD_TYPE_A.atNC( CONT_FIELD.theValue.intValue() ), 30 );
      // Dbtype and format are copied only when they are not all spaces. A blank source therefore
      // keeps the value just set by the per-row reset.
      if( Factory.cmp( ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset( IDX_FIELD.num().intValue() ), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length() ) != 0 )
        System.arraycopy( ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_DBTYPE_A.getMemory(), XML_FIELD_DBTYPE_A.getOffset( CONT_FIELD.theValue.intValue() ), 32 );
      if( Factory.cmp( ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset( IDX_FIELD.num().intValue() ), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length() ) != 0 )
        System.arraycopy( ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_FORMAT_A.getMemory(), XML_FIELD_FORMAT_A.getOffset( CONT_FIELD.theValue.intValue() ), 32 );
      // A zero condition is skipped, leaving the reset value in the row.
      if( ITEM_CONDITION.atNC( IDX_FIELD.num().intValue() ).tolong() != FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue )
        ITEM_CONDITION.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_CONDITION_A.atNC( CONT_FIELD.theValue.intValue() ) );
      EVAL_TYPE_ALL();
      XML_RD_LEVEL.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_LEVEL_A.atNC( CONT_FIELD.theValue.intValue() ) );
      ITEM_DIGITS.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_DIGITS_A.atNC( CONT_FIELD.theValue.intValue() ) );
      ITEM_SCALE.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_SCALE_A.atNC( CONT_FIELD.theValue.intValue() ) );
      System.arraycopy( XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30 );
      // FIELD_NAME is 60 bytes: the 30-byte row name followed by 30 spaces.
      System.arraycopy( Factory.spaces, 0, FIELD_NAME.getMemory(), FIELD_NAME.getOffset() + 30, 30);
      }
    else
      {
      // An elementary item outside any OCCURS gets depth 0. All 16 levels of its occurs bounds and
      // offsets are reset again in the loop below.
      if( (ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) && 
          (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().intValue() ).tolong() == ZERO_NUM.theValue.lnUnscValue) )
        {
        XML_FIELD_OCCURS_DEPTH_A.atNC( CONT_FIELD.theValue.intValue() ).setZero();
        XML_FIELD_OCCURS_LEVEL_A.setZero();
        System.arraycopy( ITEM_NAME.getMemory(), ITEM_NAME.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
        ITEM_OFFSET.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ) );
        ITEM_SIZE.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_LENGTH_A.atNC( CONT_FIELD.theValue.intValue() ) );
        System.arraycopy( ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset( IDX_FIELD.num().intValue() ), XML_BUF_FIELD_TYPE_A.getMemory(), XML_BUF_FIELD_TYPE_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
        if( Factory.cmp( ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset( IDX_FIELD.num().intValue() ), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length() ) != 0 )
          System.arraycopy( ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_DBTYPE_A.getMemory(), XML_FIELD_DBTYPE_A.getOffset( CONT_FIELD.theValue.intValue() ), 32 );
        if( Factory.cmp( ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset( IDX_FIELD.num().intValue() ), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length() ) != 0 )
          System.arraycopy( ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_FORMAT_A.getMemory(), XML_FIELD_FORMAT_A.getOffset( CONT_FIELD.theValue.intValue() ), 32 );
        if( ITEM_CONDITION.atNC( IDX_FIELD.num().intValue() ).tolong() != FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue )
          ITEM_CONDITION.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_CONDITION_A.atNC( CONT_FIELD.theValue.intValue() ) );
        EVAL_TYPE_ALL();
        XML_RD_LEVEL.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_LEVEL_A.atNC( CONT_FIELD.theValue.intValue() ) );
        ITEM_DIGITS.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_DIGITS_A.atNC( CONT_FIELD.theValue.intValue() ) );
        ITEM_SCALE.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_SCALE_A.atNC( CONT_FIELD.theValue.intValue() ) );
        ONE_NUM.moveTo( XML_FIELD_OCCURS_LEVEL_A );
        // The loop runs for levels 1 through 16, matching the width of the occurs tables.
        while( XML_FIELD_OCCURS_LEVEL_A.tolong() <= SIXTEEN_LITERAL.theValue.lnUnscValue )
          {
          int[] tmp23 = new int[] {CONT_FIELD.theValue.intValue() ,XML_FIELD_OCCURS_LEVEL_A.num().intValue()};
          XML_FIELD_OCC_MAX_IDX_A.atNC( tmp23 );
          XML_FIELD_OCC_MAX_IDX_A.atDefaultInitialize( new int[] {tmp23[0], tmp23[1]} );
          int[] tmp24 = new int[] {CONT_FIELD.theValue.intValue() ,XML_FIELD_OCCURS_LEVEL_A.num().intValue()};
          XML_FIELD_OCC_OFFSET_A.atNC( tmp24 );
          XML_FIELD_OCC_OFFSET_A.atDefaultInitialize( new int[] {tmp24[0], tmp24[1]} );
          XML_FIELD_OCCURS_LEVEL_A.addToMe( 1L );
          }
        System.arraycopy( XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30 );
        System.arraycopy( Factory.spaces, 0, FIELD_NAME.getMemory(), FIELD_NAME.getOffset() + 30, 30);
        }
      if( (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) && 
          (ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) )
        {
        // For a one-dimensional elementary item, its size is added to the running occurrence
        // total. For example, with a group size of 12 and children of sizes 4 and 8, the total
        // reaches 12 after the second child, and the occurrence is complete.
        XML_FIELD_OCCURS_DEPTH_A.atNC( CONT_FIELD.theValue.intValue() ).set( 1L );
        XML_FIELD_OCCURS_LEVEL_A.set( 1L );
        IDX_OCC.addToMe( 1L );
        TOT_SIZE_OCC.addToMe( ITEM_SIZE.atNC( IDX_FIELD.num().intValue() ).tolong() );
        if( CONT_OCC.tolong() <= ITEM_OCCURS_1.atNC( IDX_FIELD.num().intValue() ).tolong() )
          {
          // Level 1 bound is the OCCURS count. Level 1 "offset" stores the group size, i.e. the
          // stride between occurrences.
          ITEM_OCCURS_1.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_OCC_MAX_IDX_A.atNC( new int[] {CONT_FIELD.theValue.intValue(), 1} ) );
          SIZE_OCC_MAIN.moveTo( XML_FIELD_OCC_OFFSET_A.atNC( new int[] {CONT_FIELD.theValue.intValue(), 1} ) );
          System.arraycopy( ITEM_NAME.getMemory(), ITEM_NAME.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
          // Trailing spaces in the name become NUL so that stringByte, which is delimited by NUL,
          // stops at the end of the real name.
          XML_FIELD_NAME_A.at( CONT_FIELD.theValue.intValue() ).inspectByteTrailing( FIGURATIVE_SPACE_LITERAL, NUL_LITERAL, null, null, false );
          // The counter's zero digits are blanked and c$justify then left-aligns it. The counter
          // can then be strung up to the first space, e.g. "AMOUNT(3)".
          CONT_OCC.inspectByteOpt( 2,ZERO_STR_LITERAL,FIGURATIVE_SPACE_LITERAL );       
          try
            { RETURN_CODE.set( Factory.call("c$justify", null, new Object[]{CONT_OCC.byRef(),LEFT_JUSTIFY_STR.byVal()} ) );}
          catch(CallOverflowException _jmpProtect)
            { throw new WrapperException( _jmpProtect ); }
          
          
          // The built name is copied back at 30 bytes, so a long base name plus its subscript can
          // lose the closing parenthesis.
          W_EFD_FIELD_NAME.stringByte( new CobolVar[] {XML_FIELD_NAME_A.at( CONT_FIELD.theValue.intValue() ), OPEN_PAREN, CONT_OCC, CLOSE_PAREN}, new CobolVar[] {NUL_LITERAL, null, FIGURATIVE_SPACE_LITERAL, null}, new boolean[] {false, false, false, false} , null, false );
          System.arraycopy( W_EFD_FIELD_NAME.getMemory(), 0, XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
          System.arraycopy( XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30 );
          System.arraycopy( Factory.spaces, 0, FIELD_NAME.getMemory(), FIELD_NAME.getOffset() + 30, 30);
          ITEM_SIZE.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_LENGTH_A.atNC( CONT_FIELD.theValue.intValue() ) );
          if( Factory.cmp( ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset( IDX_FIELD.num().intValue() ), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length() ) != 0 )
            System.arraycopy( ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_DBTYPE_A.getMemory(), XML_FIELD_DBTYPE_A.getOffset( CONT_FIELD.theValue.intValue() ), 32 );
          if( Factory.cmp( ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset( IDX_FIELD.num().intValue() ), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length() ) != 0 )
            System.arraycopy( ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_FORMAT_A.getMemory(), XML_FIELD_FORMAT_A.getOffset( CONT_FIELD.theValue.intValue() ), 32 );
          if( ITEM_CONDITION.atNC( IDX_FIELD.num().intValue() ).tolong() != FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue )
            ITEM_CONDITION.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_CONDITION_A.atNC( CONT_FIELD.theValue.intValue() ) );
          System.arraycopy( ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset( IDX_FIELD.num().intValue() ), XML_BUF_FIELD_TYPE_A.getMemory(), XML_BUF_FIELD_TYPE_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
          EVAL_TYPE();
          XML_RD_LEVEL.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_LEVEL_A.atNC( CONT_FIELD.theValue.intValue() ) );
          ITEM_DIGITS.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_DIGITS_A.atNC( CONT_FIELD.theValue.intValue() ) );
          ITEM_SCALE.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_SCALE_A.atNC( CONT_FIELD.theValue.intValue() ) );
          // The first occurrence takes the item's declared offset. Later occurrences take the
          // saved running offset, which is then moved on by the item size. For example, saved
          // offset 14 and size 4 give this row 14 and the next 18.
          if( CONT_OCC.tolong() == ONE_NUM.theValue.lnUnscValue )
            {
            ITEM_OFFSET.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ) );
            XML_FIELD_OFFSET.atNC( CONT_FIELD.theValue.intValue() ).moveTo( BAK_EFD_FIELD_OFFSET );
            }
          else
            {
            BAK_EFD_FIELD_OFFSET.moveTo( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ) );
            BAK_EFD_FIELD_OFFSET.addToMe( ITEM_SIZE.atNC( IDX_FIELD.num().intValue() ).tolong() );
            }
          // An occurrence has completed with more to come. IDX_FIELD is rewound so that the same
          // children are read again for occurrence CONT_OCC+1.
          if( (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) && (CONT_OCC.tolong() < ITEM_OCCURS_1.atNC( IDX_FIELD.num().intValue() ).tolong()) )
            {
            // A parent index of 1 means the top record, so the index simply steps back one.
            if( XML_RD_PARENT_ITEM_IDX.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue )
              IDX_FIELD.subFromMe( 1L );
            else
              if( ITEM_OCCURS_DIM.atNC( XML_RD_PARENT_ITEM_IDX.at( IDX_FIELD.num().intValue() ).num().intValue() ).tolong() > ZERO_NUM.theValue.lnUnscValue )
                {
                // The parent index is a 3-byte display value. It is widened into the 6-byte
                // IDX_FIELD_PARENT by putting zeros in the high 3 bytes, so 012 becomes 000012. It
                // is then copied into IDX_FIELD and leaves IDX_FIELD one below the parent index.
                System.arraycopy(
                        XML_RD_PARENT_ITEM_IDX.getMemory(), XML_RD_PARENT_ITEM_IDX.getOffset( IDX_FIELD.num().intValue() ), 
                        XML_RD_PARENT_ITEM_IDX.getMemory(), IDX_FIELD_PARENT.getOffset() + 3, 
                        3);
                System.arraycopy( Factory.zeroes, 0, XML_RD_PARENT_ITEM_IDX.getMemory(), IDX_FIELD_PARENT.getOffset(), 3 );
                IDX_FIELD_PARENT.getMemory();
                System.arraycopy( IDX_FIELD_PARENT.getMemory(), IDX_FIELD_PARENT.getOffset(), IDX_FIELD_PARENT.getMemory(), IDX_FIELD.getOffset(), 6 );
                IDX_FIELD.getMemory();
                IDX_FIELD.subFromMe( 1L );
                }
              else
                IDX_FIELD.subFromMe( 1L );
            IDX_OCC.set( 1L );
            TOT_SIZE_OCC.defaultInitialize();
            // The next occurrence starts right after this row: offset plus length, e.g. 10 + 4
            // gives 14.
            BAK_EFD_FIELD_OFFSET.set( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ).tolong() + XML_FIELD_LENGTH_A.atNC( CONT_FIELD.theValue.intValue() ).tolong(), 0, false, false);
            CONT_OCC.addToMe( 1L );
            return( 0 );
            }
          // The last child of the last occurrence has been written. All one-dimensional state is
          // cleared so that the next group starts again from the first-time branch.
          if( (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) && (CONT_OCC.tolong() == ITEM_OCCURS_1.atNC( IDX_FIELD.num().intValue() ).tolong()) )
            {
            IDX_OCC.setZero();
            CONT_OCC.setZero();
            TOT_SIZE_OCC.defaultInitialize();
            BAK_EFD_FIELD_OFFSET.defaultInitialize();
            FIRST_TIME_OCC.defaultInitialize();
            return( 0 );
            }
          }
        }
      if( (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().intValue() ).tolong() == TWO_NUM.theValue.lnUnscValue) && 
          (ITEM_ELEMENTARY.atNC( IDX_FIELD.num().intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) )
        {
        // The two-dimensional path. Inner sizes are summed separately in TOT_SIZE_OCC2 and added
        // into the outer total when an inner occurrence ends.
        XML_FIELD_OCCURS_LEVEL.addToMe( 1L );
        IDX_OCC2.addToMe( 1L );
        TOT_SIZE_OCC2.addToMe( ITEM_SIZE.atNC( IDX_FIELD.num().intValue() ).tolong() );
        if( CONT_OCC2.tolong() <= ITEM_OCCURS_2.atNC( IDX_FIELD.num().intValue() ).tolong() )
          {
          // Level 1 and level 2 hold the outer and inner OCCURS counts and their respective group
          // sizes.
          ITEM_OCCURS_1.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_OCC_MAX_IDX_A.atNC( new int[] {CONT_FIELD.theValue.intValue(), 1} ) );
          ITEM_OCCURS_2.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_OCC_MAX_IDX_A.atNC( new int[] {CONT_FIELD.theValue.intValue(), 2} ) );
          SIZE_OCC_MAIN.moveTo( XML_FIELD_OCC_OFFSET_A.atNC( new int[] {CONT_FIELD.theValue.intValue(), 1} ) );
          SIZE_OCC_MAIN2.moveTo( XML_FIELD_OCC_OFFSET_A.atNC( new int[] {CONT_FIELD.theValue.intValue(), 2} ) );
          System.arraycopy( ITEM_NAME.getMemory(), ITEM_NAME.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
          XML_FIELD_NAME_A.at( CONT_FIELD.theValue.intValue() ).inspectByteTrailing( FIGURATIVE_SPACE_LITERAL, NUL_LITERAL, null, null, false );
          CONT_OCC2.inspectByteOpt( 2,ZERO_STR_LITERAL,FIGURATIVE_SPACE_LITERAL )     ;        
          try
            { RETURN_CODE.set( Factory.call("c$justify", null, new Object[]{CONT_OCC2.byRef(),LEFT_JUSTIFY_STR.byVal()} ) );}
          catch(CallOverflowException _jmpProtect)
            { throw new WrapperException( _jmpProtect ); }
          // The name gets both subscripts, e.g. "CODE(2,3)". Both counters are justified only as
          // far as the code above does.
          W_EFD_FIELD_NAME.stringByte( new CobolVar[] {XML_FIELD_NAME_A.at( CONT_FIELD.theValue.intValue() ), OPEN_PAREN, CONT_OCC, COMMA_LITERAL, CONT_OCC2, CLOSE_PAREN}, new CobolVar[] {NUL_LITERAL, null, FIGURATIVE_SPACE_LITERAL, null, FIGURATIVE_SPACE_LITERAL, null}, new boolean[] {false, false, false, false, false, false} , null, false );
          System.arraycopy( W_EFD_FIELD_NAME.getMemory(), 0, XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
          System.arraycopy( XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A.getOffset( CONT_FIELD.theValue.intValue() ), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30 );
          System.arraycopy( Factory.spaces, 0, FIELD_NAME.getMemory(), FIELD_NAME.getOffset() + 30, 30);
          ITEM_SIZE.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_LENGTH_A.atNC( CONT_FIELD.theValue.intValue() ) );
          if( Factory.cmp( ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset( IDX_FIELD.num().intValue() ), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length() ) != 0 )
            System.arraycopy( ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_DBTYPE_A.getMemory(), XML_FIELD_DBTYPE_A.getOffset( CONT_FIELD.theValue.intValue() ), 32 );
          if( Factory.cmp( ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset( IDX_FIELD.num().intValue() ), 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length() ) != 0 )
            System.arraycopy( ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset( IDX_FIELD.num().intValue() ), XML_FIELD_FORMAT_A.getMemory(), XML_FIELD_FORMAT_A.getOffset( CONT_FIELD.theValue.intValue() ), 32 );
          if( ITEM_CONDITION.atNC( IDX_FIELD.num().intValue() ).tolong() != FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue )
            ITEM_CONDITION.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_CONDITION_A.atNC( CONT_FIELD.theValue.intValue() ) );
          System.arraycopy( ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset( IDX_FIELD.num().intValue() ), XML_BUF_FIELD_TYPE_A.getMemory(), XML_BUF_FIELD_TYPE_A.getOffset( CONT_FIELD.theValue.intValue() ), 30 );
          EVAL_TYPE();
          XML_RD_LEVEL.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_LEVEL_A.atNC( CONT_FIELD.theValue.intValue() ) );
          ITEM_DIGITS.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_DIGITS_A.atNC( CONT_FIELD.theValue.intValue() ) );
          ITEM_SCALE.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_SCALE_A.atNC( CONT_FIELD.theValue.intValue() ) );
          // On the first inner occurrence, an item offset at or below the saved offset means this
          // row belongs to a repeated outer occurrence. In that case the running offset is used
          // and moved on by this row's length. Otherwise the declared offset is taken.
          if( CONT_OCC2.tolong() == ONE_NUM.theValue.lnUnscValue )
            {
            if( ITEM_OFFSET.atNC( IDX_FIELD.num().intValue() ).tolong() <= BAK_EFD_FIELD_OFFSET.tolong() )
              {
              BAK_EFD_FIELD_OFFSET.moveTo( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ) );
              BAK_EFD_FIELD_OFFSET.addToMe( XML_FIELD_LENGTH_A.atNC( CONT_FIELD.theValue.intValue() ).tolong() );
              }
            else
              {
              ITEM_OFFSET.atNC( IDX_FIELD.num().intValue() ).moveTo( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ) );
              XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ).moveTo( BAK_EFD_FIELD_OFFSET );
              }
            }
          else
            {
            BAK_EFD_FIELD_OFFSET2.moveTo( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ) );
            BAK_EFD_FIELD_OFFSET2.addToMe( ITEM_SIZE.atNC( IDX_FIELD.num().intValue() ).tolong() );
            }
          // An inner occurrence has completed with more to come. Stepping IDX_FIELD back by
          // IDX_OCC2 returns it to before the first inner child. The inner total is folded into
          // the outer total before being cleared.
          if( (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong()) && (CONT_OCC2.tolong() < ITEM_OCCURS_2.atNC( IDX_FIELD.num().intValue() ).tolong()) )
            {
            IDX_FIELD.subFromMe( IDX_OCC2.tolong() );
            TOT_SIZE_OCC.addToMe( TOT_SIZE_OCC2.tolong() );
            TOT_SIZE_OCC2.defaultInitialize();
            BAK_EFD_FIELD_OFFSET2.set( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ).tolong() + XML_FIELD_LENGTH_A.atNC( CONT_FIELD.theValue.intValue() ).tolong(), 0, false, false);
            CONT_OCC2.addToMe( 1L );
            IDX_OCC2.setZero();
            return( 0 );
            }
          // The last inner occurrence is complete. What follows depends on whether the outer loop
          // is also on its last occurrence and on what the next item is.
          if( (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong()) && (CONT_OCC2.tolong() == ITEM_OCCURS_2.atNC( IDX_FIELD.num().intValue() ).tolong()) )
            {
            if( CONT_OCC.tolong() == ITEM_OCCURS_1.atNC( IDX_FIELD.num().intValue() ).tolong() )
              {
              TOT_SIZE_OCC.addToMe( TOT_SIZE_OCC2.tolong() );
              // When the outer total also matches the group size, both levels are finished and all
              // counters are cleared.
              if( TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() )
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
                return( 0 );
                }
              else
                {
                // The outer group still has bytes left, so only inner state is reset. The outer
                // offset continues from the end of this row.
                if( TOT_SIZE_OCC.tolong() < SIZE_OCC_MAIN.tolong() )
                  {
                  BAK_EFD_FIELD_OFFSET2.set( XML_FIELD_OFFSET_A.atNC( CONT_FIELD.theValue.intValue() ).tolong() + XML_FIELD_LENGTH_A.atNC( CONT_FIELD.theValue.intValue() ).tolong(), 0, false, false);
                  System.arraycopy( BAK_EFD_FIELD_OFFSET2.getMemory(), BAK_EFD_FIELD_OFFSET2.getOffset(), BAK_EFD_FIELD_OFFSET2.getMemory(), BAK_EFD_FIELD_OFFSET.getOffset(), 6 );
                  BAK_EFD_FIELD_OFFSET.getMemory();
                  TOT_SIZE_OCC2.defaultInitialize();
                  CONT_OCC2.defaultInitialize();
                  IDX_OCC2.defaultInitialize();
                  FIRST_TIME_OCC2.defaultInitialize();
                  }
                }
              }
            else
              if( (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().add( ONE_NUM.theValue ).intValue() ).tolong() == ONE_NUM.theValue.lnUnscValue) || 
                  (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().add( ONE_NUM.theValue ).intValue() ).tolong() == ZERO_NUM.theValue.lnUnscValue) )
                {
                // The next item is a sibling with the same parent and one dimension, so no rewind
                // is done. Otherwise IDX_FIELD goes back to just before the outer header, and the
                // outer count moves to its next occurrence.
                if( (ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().add( ONE_NUM.theValue ).intValue() ).tolong() != ZERO_NUM.theValue.lnUnscValue) && 
                    (XML_RD_PARENT_ITEM_IDX.atNC( IDX_FIELD.num().intValue() ).tolong() == XML_RD_PARENT_ITEM_IDX.atNC( IDX_FIELD.num().add( ONE_NUM.theValue ).intValue() ).tolong()) )
                  ;
                else
                  {
                  IDX_FIELD.set( OCC_MAIN_IDX.tolong() - ONE_NUM.theValue.lnUnscValue, 0, false , false);
                  CONT_OCC.addToMe( 1L );
                  }
                TOT_SIZE_OCC.addToMe( TOT_SIZE_OCC2.tolong() );
                IDX_OCC2.setZero();
                CONT_OCC2.setZero();
                System.arraycopy( BAK_EFD_FIELD_OFFSET2.getMemory(), BAK_EFD_FIELD_OFFSET2.getOffset(), BAK_EFD_FIELD_OFFSET2.getMemory(), BAK_EFD_FIELD_OFFSET.getOffset(), 6 );
                BAK_EFD_FIELD_OFFSET.getMemory();
                TOT_SIZE_OCC2.defaultInitialize();
                BAK_EFD_FIELD_OFFSET2.defaultInitialize();
                FIRST_TIME_OCC2.defaultInitialize();
                return( 0 );
                }
              else
                if( ITEM_OCCURS_DIM.atNC( IDX_FIELD.num().add( ONE_NUM.theValue ).intValue() ).tolong() == TWO_NUM.theValue.lnUnscValue )
                  {
                  IDX_OCC2.setZero();
                  CONT_OCC2.setZero();
                  System.arraycopy( BAK_EFD_FIELD_OFFSET2.getMemory(), BAK_EFD_FIELD_OFFSET2.getOffset(), BAK_EFD_FIELD_OFFSET2.getMemory(), BAK_EFD_FIELD_OFFSET.getOffset(), 6 );
                  BAK_EFD_FIELD_OFFSET.getMemory();
                  System.arraycopy( ITEM_NAME.getMemory(), ITEM_NAME.getOffset( IDX_FIELD.num().intValue() ), ITEM_NAME.getMemory(), BAK_OCC2_ITEM_NAME.getOffset(), 60 );
                  TOT_SIZE_OCC.addToMe( TOT_SIZE_OCC2.tolong() );
                  TOT_SIZE_OCC2.defaultInitialize();
                  FIRST_TIME_OCC2.defaultInitialize();
                  TOT_SIZE_OCC2.defaultInitialize();
                  FIRST_TIME_OCC2.defaultInitialize();
                  return( 0 );
                  }
            }
          }
        }
      }
    return( 0 );
	}
}
}
