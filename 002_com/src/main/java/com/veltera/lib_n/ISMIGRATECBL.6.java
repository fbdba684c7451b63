/*
 * Builds, at runtime, the full control tree of a multi-page wizard screen. One root screen holds
 * ten page containers, two of which are alternatives for the sixth step. Some pages hold nested
 * groups, and each page carries its own labels, fields, combo boxes, grids, check boxes, radio
 * buttons and push buttons. Every page and nested group takes its visibility from a NumericVar
 * field, and data-entry controls are bound with setUsing to other fields, so the class fields are
 * the state the screen and the wizard logic share. Reactive controls register numbered event or
 * after procedures on this object, and navigation buttons report the chosen action through
 * EXCEPTION-VALUE. Parents are declared before their children, and the method hands over to
 * initRemainingControls at the end.
 */
package com.veltera.lib_n;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;

/**
 * Keeps the wizard's working values and the control handles as instance fields. The value fields
 * are the same objects that initScreenControls passes to setUsing, setVisible, setEnabled and
 * setTitle, so a value edited through a control and the value program logic reads are one object,
 * not two copies.
 */
public class ISMIGRATECBL implements IsInitial,VelteraCall,VelteraClass {

	/**
	 * Every setEventProc registration in initScreenControls passes this one field as its status
	 * target. All event-enabled controls therefore report through a single shared field rather
	 * than one field each.
	 */
	private com.veltera.types_n.PicX EVENT_STATUS;
	/**
	 * Page visibility flags. Each page container passes its flag to setVisible, and most controls
	 * on that page pass the same flag. Showing or hiding a page is therefore driven by one value
	 * rather than by each control separately.
	 */
	private com.veltera.types_n.NumericVar STEP1_VISIBLE;
	private com.veltera.types_n.NumericVar STEP2_VISIBLE;
	private com.veltera.types_n.NumericVar STEP3_VISIBLE;
	private com.veltera.types_n.NumericVar STEP4_VISIBLE;
	private com.veltera.types_n.NumericVar STEP5_VISIBLE;
	/**
	 * The sixth step has two flags: STEP6A_VISIBLE drives PAGE6 and STEP6B_VISIBLE drives
	 * PAGE6CTREE. Both pages are children of SCREEN1, so each of them can be shown or hidden on
	 * its own through its flag.
	 */
	private com.veltera.types_n.NumericVar STEP6A_VISIBLE;
	private com.veltera.types_n.NumericVar STEP6B_VISIBLE;
	private com.veltera.types_n.NumericVar STEP7_VISIBLE;
	private com.veltera.types_n.NumericVar STEP8_VISIBLE;
	private com.veltera.types_n.NumericVar STEP9_VISIBLE;
	/**
	 * Part-page visibility flags. INPDIR_VISIBLE covers the label, entry field and browse button
	 * of the directory row on PAGE5. OUTDIR_VISIBLE covers the matching row on PAGE6, and
	 * OUTMSG_VISIBLE covers the centred message label LABEL$50 on PAGE6.
	 */
	private com.veltera.types_n.NumericVar INPDIR_VISIBLE;
	private com.veltera.types_n.NumericVar OUTDIR_VISIBLE;
	private com.veltera.types_n.NumericVar OUTMSG_VISIBLE;
	/**
	 * Each INP_ and OUT_ flag governs one nested group on PAGE2. It is passed both to the group
	 * container and to every control declared inside that group, so a group and its contents
	 * always share one visibility value.
	 */
	private com.veltera.types_n.NumericVar INP_CONN_VISIBLE;
	private com.veltera.types_n.NumericVar OUT_CONN_VISIBLE;
	private com.veltera.types_n.NumericVar INP_ENC_VISIBLE;
	private com.veltera.types_n.NumericVar OUT_ENC_VISIBLE;
	private com.veltera.types_n.NumericVar INP_CTR_VISIBLE;
	/**
	 * The CK_CTR_ISS check box on PAGE6CTREE writes this field through setUsing. No setVisible
	 * call in initScreenControls receives it, so within this method it serves only as that check
	 * box's stored value.
	 */
	private com.veltera.types_n.NumericVar ISS_VISIBLE;
	/**
	 * Row-cursor colours for the GDLIST grid, passed as ROW-CURSOR-BACKGROUND-COLOR and
	 * ROW-CURSOR-FOREGROUND-COLOR. They are variables rather than fixed literals, so the highlight
	 * colour comes from data.
	 */
	private com.veltera.types_n.NumericVar SEL_BG_COLOR;
	private com.veltera.types_n.NumericVar SEL_FG_COLOR;
	/**
	 * Values of the CBINPUT and CBOUTPUT combo boxes on PAGE2, bound with setUsing. IN_FINDEX
	 * holds the source-side choice and OUT_FINDEX the target-side choice.
	 */
	private com.veltera.types_n.PicX IN_FINDEX;
	private com.veltera.types_n.PicX OUT_FINDEX;
	/**
	 * PAGE3 settings, each bound to one control. JDBC_DRIVER goes to EFJDBCDRIVER with MAX-TEXT
	 * constNum64 and JDBC_URL to EFJDBCURL with MAX-TEXT constNum66. EDBI_DIRLEVEL goes to the
	 * spin field EFEDBIDIRLEVEL, whose floor is NUM_0, and EDBI_PREFIX to the combo box
	 * CBEDBIPREFIX.
	 */
	private com.veltera.types_n.PicX JDBC_DRIVER;
	private com.veltera.types_n.NumericVar EDBI_DIRLEVEL;
	private com.veltera.types_n.PicX EDBI_PREFIX;
	private com.veltera.types_n.PicX JDBC_URL;
	/**
	 * Bound to EFINPDIR on PAGE5, whose MAX-TEXT of NUM_256 caps the path length that can be
	 * typed.
	 */
	private com.veltera.types_n.PicX INPUT_DIR;
	/**
	 * PAGE7ISS settings. ISS_DIR feeds EFISSDIR, ISS_DATABASE feeds EFISSDB with MAX-TEXT num32,
	 * SIGN_CONVENTION feeds the drop-list CBCONV and ISS_DIRLEVEL feeds the spin field
	 * EFISSDIRLEVEL.
	 */
	private com.veltera.types_n.PicX ISS_DIR;
	/**
	 * Bound to EFEFDDIR on PAGE4. That field also registers after-procedure 19, so the stored
	 * value and that routine are tied to the same control.
	 */
	private com.veltera.types_n.PicX EFD_DIR;
	private com.veltera.types_n.PicX ISS_DATABASE;
	private com.veltera.types_n.PicX SIGN_CONVENTION;
	private com.veltera.types_n.NumericVar ISS_DIRLEVEL;
	/**
	 * PAGE4 connection settings, each bound to one entry field. Database, user and password are
	 * each capped at MAX-TEXT num32. DCI_DIRLEVEL and DCI_CC go to numeric spin fields whose
	 * MIN-VAL is NUM_0.
	 */
	private com.veltera.types_n.PicX DCI_DATABASE;
	private com.veltera.types_n.PicX DCI_USER;
	private com.veltera.types_n.PicX DCI_PWD;
	private com.veltera.types_n.NumericVar DCI_DIRLEVEL;
	private com.veltera.types_n.NumericVar DCI_CC;
	/**
	 * Supplies the title of LABEL$33, the intro text under PAGE5's heading. The text on that page
	 * therefore comes from this field.
	 */
	private com.veltera.types_n.PicX PAGE_3_TEXT;
	/**
	 * Enable flags for the key fields EFENCINP and EFENCOUT. They are separate from the check
	 * boxes CKENCINP and CKENCOUT, which have no setUsing. For a key field to follow its check
	 * box, this flag has to change along with the box.
	 */
	private com.veltera.types_n.NumericVar INPUT_ENC_ENABLED;
	private com.veltera.types_n.NumericVar OUTPUT_ENC_ENABLED;
	private com.veltera.types_n.PicX INPUT_ENC_KEY;
	private com.veltera.types_n.PicX OUTPUT_ENC_KEY;
	/**
	 * Bound to ENTRY_FIELD and ENTRY_FIELD$1 inside the INPUTCONNECTOR and OUTPUTCONNECTOR groups
	 * on PAGE2. Each field is limited to NUM_256 characters by MAX-TEXT.
	 */
	private com.veltera.types_n.PicX INPUT_CONNECTOR_PROGRAM;
	private com.veltera.types_n.PicX OUTPUT_CONNECTOR_PROGRAM;
	/**
	 * Bitmap handles. BMPMAIN appears only in BITMAP on PAGE1; BMPLOGO is the BITMAP-HANDLE of the
	 * header bitmap on every later page.
	 */
	private com.veltera.types_n.NumericVar BMPMAIN;
	private com.veltera.types_n.NumericVar BMPLOGO;
	/**
	 * Option values edited on PAGE8, each bound to one check box: W_CHECK_REC to CK_VERIFY,
	 * W_SKIP_22 to CK_SKIP_22, W_STRIP_EXT to CK_STRIP_EXT, W_INCREASE to CK_BYTES, W_HOOK to
	 * CK_HOOK, W_TRACE to CK_LOG, W_DUMP to CK_DMP and W_OPEN_EXTEND to CK_OPEN_EXTEND.
	 */
	private com.veltera.types_n.NumericVar W_TRACE;
	private com.veltera.types_n.NumericVar W_DUMP;
	private com.veltera.types_n.NumericVar W_SKIP_22;
	private com.veltera.types_n.NumericVar W_OPEN_EXTEND;
	private com.veltera.types_n.NumericVar W_CHECK_REC;
	private com.veltera.types_n.NumericVar W_STRIP_EXT;
	private com.veltera.types_n.NumericVar W_INCREASE;
	private com.veltera.types_n.NumericVar W_HOOK;
	private com.veltera.types_n.NumericVar W_NEW_BYTES;
	private com.veltera.types_n.PicX W_LOGFILE;
	private com.veltera.types_n.PicX W_HOOKPRG;
	/**
	 * Font handles applied by role. LABEL_FONT_LARGE styles the PAGE1 welcome label and
	 * LABEL_FONT_BOLD each page title after PAGE1. EF_FONT goes to most entry fields, combo boxes
	 * and grids, and PB_FONT to most push buttons.
	 */
	private com.veltera.types_n.NumericVar LABEL_FONT;
	private com.veltera.types_n.NumericVar LABEL_FONT_LARGE;
	private com.veltera.types_n.NumericVar LABEL_FONT_BOLD;
	private com.veltera.types_n.NumericVar EF_FONT;
	private com.veltera.types_n.NumericVar PB_FONT;
	/**
	 * Settings behind the CTREE_SETTINGS group on PAGE6CTREE. Server, user and password fields are
	 * capped at num128, num32 and num32, and the data and index extension fields at num32. The
	 * remaining fields back the compression, encryption, transaction and bulk-add options.
	 */
	private com.veltera.types_n.PicX CTREE_SERVER;
	private com.veltera.types_n.PicX CTREE_USER;
	private com.veltera.types_n.PicX CTREE_PASSWD;
	private com.veltera.types_n.PicX CTREE_DATEXT;
	private com.veltera.types_n.PicX CTREE_IDXEXT;
	/**
	 * Bound to the CK_COMPR check box. It is also passed to setEnabled on GROUP_COMPRESSION and
	 * its three children, so the compression type and level controls are enabled by the very value
	 * that check box stores.
	 */
	private com.veltera.types_n.NumericVar CTREE_DATCMP;
	private com.veltera.types_n.NumericVar CTREE_IDXCMPL;
	private com.veltera.types_n.NumericVar CTREE_IDXCMPP;
	private com.veltera.types_n.NumericVar CTREE_ENCRYP;
	private com.veltera.types_n.PicX CTREE_TRANS;
	private com.veltera.types_n.NumericVar CTREE_BULKAD;
	/**
	 * Passed to setEnabled on the CTREE_SETTINGS container and on every control inside it except
	 * the GROUP_COMPRESSION branch, which uses CTREE_DATCMP. One value therefore enables or
	 * disables the whole settings block.
	 */
	private com.veltera.types_n.NumericVar CTREE_CFG_ENABLED;
	/**
	 * COMPR_TYPEX backs the drop-list CBCOMPR. COMPR_LEVEL backs the read-only spin field
	 * EF_CTR_COMPR_LV, which is bounded from NUM_0 to NUM_9.
	 */
	private com.veltera.types_n.PicX COMPR_TYPEX;
	private com.veltera.types_n.NumericVar COMPR_LEVEL;
	/**
	 * Shared by the radio buttons RB_CTR_CS and RB_CTR_STD of group ONE. The chosen button's
	 * GROUP-VALUE, ONE or NUM_2, is what lands here, so any other stored value selects neither
	 * button.
	 */
	private com.veltera.types_n.NumericVar CTR_LIBRARY;
	/**
	 * Enables seven of the browse buttons titled ellipsisLiteral: PUSH_BUTTON$3, PUSH_BUTTON$4,
	 * PBEFDDIR, PBINPDIR, PBCTREEOUT, PBOUTDIR and PBISSDIR. PB_LOG is the only browse button
	 * declared with a fixed false instead.
	 */
	private com.veltera.types_n.NumericVar BROWSE_ENABLED;
	/**
	 * HINT text shared by all eight browse buttons, PB_LOG included.
	 */
	private com.veltera.types_n.PicX THIN_HINT;
	/**
	 * Title of LABEL$2, the welcome text on PAGE1 drawn in LABEL_FONT_LARGE.
	 */
	private com.veltera.types_n.PicX WELCOME_MESSAGE;
	/**
	 * The record positions of these two fields become the DATA-COLUMNS of GDLIST through
	 * getRecordPosition. Moving either field within its record shifts the grid column that reads
	 * it, with no change needed here.
	 */
	private com.veltera.types_n.NumericVar GDLIST_CHECK;
	private com.veltera.types_n.PicX GDLIST_FILENAME;
	/**
	 * Title of LBSEL, the right-aligned label on PAGE5 that shares line num40 with PBALL, PBNONE
	 * and PBRELOAD.
	 */
	private com.veltera.types_n.PicX LBSEL_TITLE;
	/**
	 * Public memory underlying the linkage item. LK_MORE_INFO is built over whatever this field
	 * refers to when initScreenControls runs, so it must be set before that call for the item to
	 * see the intended memory.
	 */
	public com.veltera.rts.Memory LK_MORE_INFO$0;
	/**
	 * Alphanumeric item with the external name LK-MORE-INFO, created over LK_MORE_INFO$0 as the
	 * first step of initScreenControls.
	 */
	public com.veltera.types_n.PicX LK_MORE_INFO;
	/**
	 * Memory objects suffixed $0 come from Factory.getNotOptmzdMem(0), each created immediately
	 * before the container of the same name.
	 */
	private com.veltera.rts.Memory SCREEN1$0;
	/**
	 * Root of the control tree. It is declared with a null parent, and every page container is
	 * created as its child.
	 */
	private com.veltera.gui.server.BaseGUIControl SCREEN1;
	private com.veltera.rts.Memory PAGE1$0;
	private com.veltera.gui.server.BaseGUIControl PAGE1;
	/**
	 * The $n suffixes number each repeated control kind across the whole screen in declaration
	 * order, not per page. For example, LABEL$5 is the first label on PAGE2.
	 */
	private com.veltera.gui.server.BaseGUIControl LABEL;
	private com.veltera.gui.server.BaseGUIControl LABEL$1;
	private com.veltera.gui.server.BaseGUIControl BITMAP;
	private com.veltera.gui.server.BaseGUIControl LABEL$2;
	private com.veltera.gui.server.BaseGUIControl LABEL$3;
	private com.veltera.gui.server.BaseGUIControl LABEL$4;
	private com.veltera.gui.server.BaseGUIControl BAR;
	private com.veltera.gui.server.BaseGUIControl PUSH_BUTTON;
	private com.veltera.gui.server.BaseGUIControl PUSH_BUTTON$1;
	private com.veltera.gui.server.BaseGUIControl PUSH_BUTTON$2;
	private com.veltera.rts.Memory PAGE2$0;
	private com.veltera.gui.server.BaseGUIControl PAGE2;
	private com.veltera.gui.server.BaseGUIControl LABEL$5;
	private com.veltera.gui.server.BaseGUIControl BITMAP$1;
	private com.veltera.gui.server.BaseGUIControl LABEL$6;
	private com.veltera.gui.server.BaseGUIControl LABEL$7;
	private com.veltera.rts.Memory PAGE3$0;

	// Declares the linkage item and the wizard's screen controls, page after page.
	void initScreenControls() {
		// The first statement of the method, so the linkage item exists before any screen control
		// is declared. It is named LK-MORE-INFO for the runtime.
		LK_MORE_INFO = Factory.getVarAlphanum(LK_MORE_INFO$0, 0, 416, false, null, null,
				null, "LK-MORE-INFO", false, false);
		// Registers the program name before the first ScrFactory control request. Moving this
		// below the declarations would create controls before the environment knows which program
		// owns them.
		ScrFactory.getGUIEnviroment().setProgName("ISMIGRATECBL");

		SCREEN1$0 = Factory.getNotOptmzdMem(0);
		// A null parent makes this the top of the tree. Unlike each page, it gets no setVisible
		// flag in this method.
		SCREEN1 = ScrFactory.getControl("SCREEN1",null,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.endDeclaration();

		PAGE1$0 = Factory.getNotOptmzdMem(0);
		// Page containers are TEMPORARY while the controls on them are PERMANENT. PAGE1 receives
		// SCREEN1 as its parent, so SCREEN1 must already be assigned here; otherwise the page
		// would be built with a null parent.
		PAGE1 = ScrFactory.getControl("PAGE1",SCREEN1,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setVisible(STEP1_VISIBLE)
		.endDeclaration();

		// Banner at line ONE, column ONE, with width bannerWidth. LABEL$1 is declared at the same
		// origin right after it, so the two overlap and differ in background colour, cell styles
		// and layout data.
		LABEL = ScrFactory.getGUILabel("LABEL",PAGE1)
		.setStyle("PERMANENT")
		.setSize(bannerWidth.theValue.floatValue(), constNum80.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setColorBackRGB(NUM_16777215.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP1_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0)
		.setProp("LAYOUT-DATA", num17).endDeclaration();

		// Overlaps LABEL. Unlike it, this label measures its size in cells through HEIGHT-IN-CELLS
		// and WIDTH-IN-CELLS and passes num16 as LAYOUT-DATA instead of num17.
		LABEL$1 = ScrFactory.getGUILabel("LABEL$1",PAGE1)
		.setStyle("HEIGHT-IN-CELLS")
		.setStyle("WIDTH-IN-CELLS")
		.setStyle("PERMANENT")
		.setSize(bannerWidth.theValue.floatValue(), NUM_55.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setColorBackRGB(NUM_4231625.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP1_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0)
		.setProp("LAYOUT-DATA", num16).endDeclaration();

		// Only PAGE1 shows BMPMAIN, scaled through BITMAP-SCALE NUM_2. Like each page bitmap it
		// registers event procedure 67 with EVENT_STATUS, so all bitmaps share one handler number.
		BITMAP = ScrFactory.getGUIBitmap("BITMAP",PAGE1)
		.setStyle("USE-NOTIFY-MOUSE")
		.setStyle("HEIGHT-IN-CELLS")
		.setStyle("WIDTH-IN-CELLS")
		.setStyle("PERMANENT")
		.setSize(num10.theValue.floatValue(), NUM_55.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(NUM_9.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP1_VISIBLE)
		.setEventProc(this, 67, 67,EVENT_STATUS)
		.setProp("BITMAP-HANDLE", BMPMAIN)
		.setProp("BITMAP-SCALE", NUM_2).endDeclaration();

		// Welcome text taken from WELCOME_MESSAGE in the large label font, at column num32 and
		// line NUM_3. Its lines and sizes are counted in cells.
		LABEL$2 = ScrFactory.getGUILabel("LABEL$2",PAGE1)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setFont(LABEL_FONT_LARGE)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(FIVE_LIT.theValue.floatValue(), num48.theValue.floatValue())
		.setAtColumn(num32.theValue.floatValue())
		.setAtLine(NUM_3.theValue.floatValue())
		.setTitle(WELCOME_MESSAGE)
		.setPrompt(true)
		.setVisible(STEP1_VISIBLE).endDeclaration();

		// Intro text at line NUM_8 in the same column num32 as the welcome label, so both text
		// blocks start at the same column.
		LABEL$3 = ScrFactory.getGUILabel("LABEL$3",PAGE1)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setFont(LABEL_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_3.theValue.floatValue(), num45.theValue.floatValue())
		.setAtColumn(num32.theValue.floatValue())
		.setAtLine(NUM_8.theValue.floatValue())
		.setTitle(LIT_WIZARD_INTRO)
		.setPrompt(true)
		.setVisible(STEP1_VISIBLE).endDeclaration();

		// Third text block in column num32, at line num12. It sets no font and gives only a width
		// through setSizes.
		LABEL$4 = ScrFactory.getGUILabel("LABEL$4",PAGE1)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num45.theValue.floatValue())
		.setAtColumn(num32.theValue.floatValue())
		.setAtLine(num12.theValue.floatValue())
		.setTitle(LIT_WIZARD_NEXT_HINT)
		.setPrompt(true)
		.setVisible(STEP1_VISIBLE).endDeclaration();

		// Footer separator at line num25. LAYOUT-DATA is num32 plus ONE wrapped by
		// Factory.getNumLiteral; with 32 and 1 the value is 33. Every footer bar on the later
		// pages repeats this expression, while header bars pass ONE. SHADING is set twice, NUM_0
		// then ONE, in that order.
		BAR = ScrFactory.getGUIBar("BAR",PAGE1)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(num25.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP1_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA",
				Factory.getNumLiteral(num32.theValue.add(ONE.theValue).intValue(), 18, 0, false))
		.endDeclaration();

		// Back button of PAGE1, the only Back button declared with setEnabled(false). Like every
		// Back button, it sits at column num44 on line constNum258 and raises EXCEPTION-VALUE
		// num100.
		PUSH_BUTTON = ScrFactory.getGUIPushButton("PUSH_BUTTON",PAGE1)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.setAtColumn(num44.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(backButtonLabel)
		.setPrompt(true)
		.setEnabled(false)
		.setVisible(STEP1_VISIBLE)
		.setProp("LAYOUT-DATA", num34)
		.setProp("EXCEPTION-VALUE", num100).endDeclaration();

		// Next button, enabled on this page. addColumn(NUM_2) gives its column as an offset rather
		// than an absolute position, so it should stay declared right after Back. Every Next
		// button raises nextExceptionValue, and so does the Start button of PAGE8.
		PUSH_BUTTON$1 = ScrFactory.getGUIPushButton("PUSH_BUTTON$1",PAGE1)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(nextButtonLabel)
		.setPrompt(true)
		.setVisible(STEP1_VISIBLE)
		.setProp("LAYOUT-DATA", num34)
		.setProp("EXCEPTION-VALUE", nextExceptionValue).endDeclaration();

		// Cancel is placed by addColumn(NUM_3) after Next. It raises num27, the value each page's
		// Cancel button shares.
		PUSH_BUTTON$2 = ScrFactory.getGUIPushButton("PUSH_BUTTON$2",PAGE1)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_3.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(LIT_CANCEL_BUTTON)
		.setPrompt(true)
		.setVisible(STEP1_VISIBLE)
		.setProp("LAYOUT-DATA", num34)
		.setProp("EXCEPTION-VALUE", num27).endDeclaration();

		PAGE2$0 = Factory.getNotOptmzdMem(0);
		// Source and target page. STEP2_VISIBLE covers its fixed controls, and five nested groups
		// add their own flags for the optional parts.
		PAGE2 = ScrFactory.getControl("PAGE2",SCREEN1,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setVisible(STEP2_VISIBLE)
		.endDeclaration();

		// Page header band at line ONE, column ONE, with background NUM_16777215 and LAYOUT-DATA
		// ONE. Each page after PAGE1 begins with a label declared the same way.
		LABEL$5 = ScrFactory.getGUILabel("LABEL$5",PAGE2)
		.setStyle("PERMANENT")
		.setSize(FOUR_LIT.theValue.floatValue(), constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setColorBackRGB(NUM_16777215.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP2_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// Header logo showing BMPLOGO at column num54, with LAYOUT-DATA NUM_2 and event procedure
		// 67. The same block appears on each later page.
		BITMAP$1 = ScrFactory.getGUIBitmap("BITMAP$1",PAGE2)
		.setStyle("USE-NOTIFY-MOUSE")
		.setStyle("HEIGHT-IN-CELLS")
		.setStyle("WIDTH-IN-CELLS")
		.setStyle("PERMANENT")
		.setSize(NUM_6.theValue.floatValue(), NUM_55.theValue.floatValue())
		.setAtColumn(num54.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP2_VISIBLE)
		.setEventProc(this, 67, 67,EVENT_STATUS)
		.setProp("BITMAP-HANDLE", BMPLOGO)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// Bold page title at column NUM_2, line num15Scale1. Each later page places its title at
		// the same position.
		LABEL$6 = ScrFactory.getGUILabel("LABEL$6",PAGE2)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setFont(LABEL_FONT_BOLD)
		.setSizesInCell(true)
		.setSizes(num50.theValue.floatValue())
		.setAtColumn(NUM_2.theValue.floatValue())
		.setAtLine(num15Scale1.num().floatValue())
		.setTitle(LIT_IO_FILE_SYSTEMS_TITLE)
		.setPrompt(true)
		.setVisible(STEP2_VISIBLE).endDeclaration();

		// Question text under the title, starting at line NUM_3 in column NUM_3 and sized with
		// num45.
		LABEL$7 = ScrFactory.getGUILabel("LABEL$7",PAGE2)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSize(NUM_3.theValue.floatValue(), num45.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(NUM_3.theValue.floatValue())
		.setTitle(migrationKindQuestion)
		.setPrompt(true)
		.setVisible(STEP2_VISIBLE).endDeclaration();

		// Header separator at line FIVE_LIT. Header bars differ from footer bars only in their
		// line and in passing ONE as LAYOUT-DATA.
		BAR$1 = ScrFactory.getGUIBar("BAR$1",PAGE2)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(FIVE_LIT.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP2_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// Caption above the source combo box, at line NUM_6 in LABEL_FONT.
		LABEL$8 = ScrFactory.getGUILabel("LABEL$8",PAGE2)
		.setStyle("PERMANENT")
		.setFont(LABEL_FONT)
		.setSizesInCell(true)
		.setSizes(num10.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(NUM_6.theValue.floatValue())
		.setTitle(LIT_FROM)
		.setPrompt(true)
		.setVisible(STEP2_VISIBLE).endDeclaration();

		// Source combo box. NOTIFY-SELCHANGE with event procedure 23 reports selection changes,
		// and after-procedure 25 is shared with CBOUTPUT. The selected value goes to IN_FINDEX. Id
		// 101 is not reused by any other control in this method.
		CBINPUT = ScrFactory.getGUIComboBox("CBINPUT",PAGE2)
		.setStyle("NOTIFY-SELCHANGE")
		.setStyle("UNSORTED")
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num12.theValue.floatValue(), constNum75.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(NUM_8.theValue.floatValue())
		.setId(101.0F)
		.setPrompt(true)
		.setVisible(STEP2_VISIBLE)
		.setAfterProc(this, 25, 25)
		.setUsing(IN_FINDEX, "NO_TABLE")
		.setEventProc(this, 23, 23,EVENT_STATUS)
		.setProp("EVENT-LIST", num4099)
		.setProp("EXCLUDE-EVENT-LIST", NUM_0)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		INPUTCTREEWARNING$0 = Factory.getNotOptmzdMem(0);
		// Three optional groups follow, each placing its first row at line num10 under the source
		// combo box: INPUTCTREEWARNING, INPUTENCRYPTION and INPUTCONNECTOR. Because these rows
		// overlap, the groups' visibility flags decide which one occupies that space.
		INPUTCTREEWARNING = ScrFactory.getControl("INPUTCTREEWARNING",PAGE2,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setVisible(INP_CTR_VISIBLE)
		.endDeclaration();

		// This group holds only this help label, shown whenever INP_CTR_VISIBLE is set.
		LABEL$9 = ScrFactory.getGUILabel("LABEL$9",INPUTCTREEWARNING)
		.setStyle("PERMANENT")
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_2.theValue.floatValue(), constNum70.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(num10.theValue.floatValue())
		.setTitle(ctreeServerHelpText)
		.setPrompt(true)
		.setVisible(INP_CTR_VISIBLE)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		INPUTENCRYPTION$0 = Factory.getNotOptmzdMem(0);
		// Encryption group for the source side. It holds a check box, a key label and a key field,
		// all under INP_ENC_VISIBLE.
		INPUTENCRYPTION = ScrFactory.getControl("INPUTENCRYPTION",PAGE2,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setVisible(INP_ENC_VISIBLE)
		.endDeclaration();

		// No setUsing here, so this check box's only declared link to program logic is event
		// procedure 65, limited by EVENT-LIST FOUR_LIT. Id 103 tells it apart from CKENCOUT, which
		// registers the same procedure number.
		CKENCINP = ScrFactory.getGUICheckBox("CKENCINP",INPUTENCRYPTION)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num35Scale2.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(num10.theValue.floatValue())
		.setId(103.0F)
		.setTitle(inputFileEncryptionLabel)
		.setPrompt(true)
		.setVisible(INP_ENC_VISIBLE)
		.setEventProc(this, 65, 65,EVENT_STATUS)
		.setProp("EVENT-LIST", FOUR_LIT)
		.setProp("EXCLUDE-EVENT-LIST", NUM_0)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// Key caption at line constNum115, on the same line as the key field that follows.
		LABEL$10 = ScrFactory.getGUILabel("LABEL$10",INPUTENCRYPTION)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(FOUR_LIT.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(constNum115.num().floatValue())
		.setTitle(LIT_KEY_LABEL)
		.setPrompt(true)
		.setVisible(INP_ENC_VISIBLE).endDeclaration();

		// Key field at column NUM_8 with id 105. It is enabled by INPUT_ENC_ENABLED, not by the
		// check box directly, and its text goes to INPUT_ENC_KEY.
		EFENCINP = ScrFactory.getGUIEntryField("EFENCINP",INPUTENCRYPTION)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(constNum70.theValue.floatValue())
		.setAtColumn(NUM_8.theValue.floatValue())
		.setAtLine(constNum115.num().floatValue())
		.setId(105.0F)
		.setPrompt(true)
		.setEnabled(INPUT_ENC_ENABLED)
		.setVisible(INP_ENC_VISIBLE)
		.setUsing(INPUT_ENC_KEY, "NO_TABLE")
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		INPUTCONNECTOR$0 = Factory.getNotOptmzdMem(0);
		// Connector group for the source side. Its caption, program field and browse button all
		// share INP_CONN_VISIBLE.
		INPUTCONNECTOR = ScrFactory.getControl("INPUTCONNECTOR",PAGE2,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setVisible(INP_CONN_VISIBLE)
		.endDeclaration();

		LABEL$11 = ScrFactory.getGUILabel("LABEL$11",INPUTCONNECTOR)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num10.theValue.floatValue(), num35Scale2.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(num10.theValue.floatValue())
		.setTitle(inputFileConnectorLabel)
		.setPrompt(true)
		.setVisible(INP_CONN_VISIBLE).endDeclaration();

		// Connector program name, up to NUM_256 characters, with id 805. It shares line
		// constNum115 with the browse button after it.
		ENTRY_FIELD = ScrFactory.getGUIEntryField("ENTRY_FIELD",INPUTCONNECTOR)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(constNum72.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(constNum115.num().floatValue())
		.setId(805.0F)
		.setPrompt(true)
		.setVisible(INP_CONN_VISIBLE)
		.setUsing(INPUT_CONNECTOR_PROGRAM, "NO_TABLE")
		.setProp("MAX-TEXT", NUM_256)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// Browse button, kept out of the tab order by NO-TAB. It raises num103 like every browse
		// button. Its id 901 and the id 902 on PUSH_BUTTON$4 are the only ids given to browse
		// buttons.
		PUSH_BUTTON$3 = ScrFactory.getGUIPushButton("PUSH_BUTTON$3",INPUTCONNECTOR)
		.setStyle("NO-TAB")
		.setStyle("PERMANENT")
		.setStyle("SELF-ACT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num15Scale1.num().floatValue(), NUM_3.theValue.floatValue())
		.setAtColumn(num755.num().floatValue())
		.setAtLine(constNum115.num().floatValue())
		.setId(901.0F)
		.setTitle(ellipsisLiteral)
		.setPrompt(true)
		.setEnabled(BROWSE_ENABLED)
		.setVisible(INP_CONN_VISIBLE)
		.setProp("HINT", THIN_HINT)
		.setProp("EXCEPTION-VALUE", num103)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// Middle separator at line num47, splitting PAGE2 between the source controls above and
		// the target controls below. It passes LAYOUT-DATA ONE, like the header bars.
		BAR$2 = ScrFactory.getGUIBar("BAR$2",PAGE2)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(num47.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP2_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// Caption for the target side at line num16, set in no particular font.
		LABEL$12 = ScrFactory.getGUILabel("LABEL$12",PAGE2)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num10.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(num16.theValue.floatValue())
		.setTitle(LIT_OUTPUT_FOLDER_LABEL)
		.setPrompt(true)
		.setVisible(STEP2_VISIBLE).endDeclaration();

		// Target combo box, the counterpart of CBINPUT. It has the same styles and after-procedure
		// 25, but its own event procedure 24, value OUT_FINDEX and id 102.
		CBOUTPUT = ScrFactory.getGUIComboBox("CBOUTPUT",PAGE2)
		.setStyle("NOTIFY-SELCHANGE")
		.setStyle("UNSORTED")
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num10.theValue.floatValue(), constNum75.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(num18Scale2.theValue.floatValue())
		.setId(102.0F)
		.setPrompt(true)
		.setVisible(STEP2_VISIBLE)
		.setAfterProc(this, 25, 25)
		.setUsing(OUT_FINDEX, "NO_TABLE")
		.setEventProc(this, 24, 24,EVENT_STATUS)
		.setProp("EVENT-LIST", num4099)
		.setProp("EXCLUDE-EVENT-LIST", NUM_0)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		OUTPUTENCRYPTION$0 = Factory.getNotOptmzdMem(0);
		// The output groups mirror the input ones. OUTPUTENCRYPTION and OUTPUTCONNECTOR both start
		// at line num29 and put their second row at NUM_215, so their flags share one area, just
		// as the input groups do.
		OUTPUTENCRYPTION = ScrFactory.getControl("OUTPUTENCRYPTION",PAGE2,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setVisible(OUT_ENC_VISIBLE)
		.endDeclaration();

		// Registers event procedure 65 like CKENCINP, so both check boxes reach the same handler
		// number. The ids 104 and 103 distinguish them.
		CKENCOUT = ScrFactory.getGUICheckBox("CKENCOUT",OUTPUTENCRYPTION)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num35Scale2.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(num29.theValue.floatValue())
		.setId(104.0F)
		.setTitle(outputEncryptionLabel)
		.setPrompt(true)
		.setVisible(OUT_ENC_VISIBLE)
		.setEventProc(this, 65, 65,EVENT_STATUS)
		.setProp("EVENT-LIST", FOUR_LIT)
		.setProp("EXCLUDE-EVENT-LIST", NUM_0).endDeclaration();

		LABEL$13 = ScrFactory.getGUILabel("LABEL$13",OUTPUTENCRYPTION)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(FOUR_LIT.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(NUM_215.num().floatValue())
		.setTitle(LIT_KEY_LABEL)
		.setPrompt(true)
		.setVisible(OUT_ENC_VISIBLE).endDeclaration();

		// Output key field with id 106, enabled by OUTPUT_ENC_ENABLED. Its text goes to
		// OUTPUT_ENC_KEY.
		EFENCOUT = ScrFactory.getGUIEntryField("EFENCOUT",OUTPUTENCRYPTION)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(constNum70.theValue.floatValue())
		.setAtColumn(NUM_8.theValue.floatValue())
		.setAtLine(NUM_215.num().floatValue())
		.setId(106.0F)
		.setPrompt(true)
		.setEnabled(OUTPUT_ENC_ENABLED)
		.setVisible(OUT_ENC_VISIBLE)
		.setUsing(OUTPUT_ENC_KEY, "NO_TABLE")
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		OUTPUTCONNECTOR$0 = Factory.getNotOptmzdMem(0);
		OUTPUTCONNECTOR = ScrFactory.getControl("OUTPUTCONNECTOR",PAGE2,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setVisible(OUT_CONN_VISIBLE)
		.endDeclaration();

		LABEL$14 = ScrFactory.getGUILabel("LABEL$14",OUTPUTCONNECTOR)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num35Scale2.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(num29.theValue.floatValue())
		.setTitle(outputConnectorExecLabel)
		.setPrompt(true)
		.setVisible(OUT_CONN_VISIBLE).endDeclaration();

		// Output connector program name, capped at NUM_256 characters, with id 806.
		ENTRY_FIELD$1 = ScrFactory.getGUIEntryField("ENTRY_FIELD$1",OUTPUTCONNECTOR)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(constNum72.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(NUM_215.num().floatValue())
		.setId(806.0F)
		.setPrompt(true)
		.setVisible(OUT_CONN_VISIBLE)
		.setUsing(OUTPUT_CONNECTOR_PROGRAM, "NO_TABLE")
		.setProp("MAX-TEXT", NUM_256)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// Output-side browse button with id 902. It raises num103 like the input one, so only the
		// id separates the two.
		PUSH_BUTTON$4 = ScrFactory.getGUIPushButton("PUSH_BUTTON$4",OUTPUTCONNECTOR)
		.setStyle("NO-TAB")
		.setStyle("PERMANENT")
		.setStyle("SELF-ACT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num15Scale1.num().floatValue(), NUM_3.theValue.floatValue())
		.setAtColumn(num755.num().floatValue())
		.setAtLine(NUM_215.num().floatValue())
		.setId(902.0F)
		.setTitle(ellipsisLiteral)
		.setPrompt(true)
		.setEnabled(BROWSE_ENABLED)
		.setVisible(OUT_CONN_VISIBLE)
		.setProp("HINT", THIN_HINT)
		.setProp("EXCEPTION-VALUE", num103)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// Footer separator of PAGE2, built with the same computed LAYOUT-DATA as every footer bar.
		BAR$3 = ScrFactory.getGUIBar("BAR$3",PAGE2)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(num25.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP2_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA",
				Factory.getNumLiteral(num32.theValue.add(ONE.theValue).intValue(), 18, 0, false))
		.endDeclaration();

		// Back is enabled on PAGE2, unlike the Back button on PAGE1.
		PBBACK2 = ScrFactory.getGUIPushButton("PBBACK2",PAGE2)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.setAtColumn(num44.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(backButtonLabel)
		.setPrompt(true)
		.setVisible(STEP2_VISIBLE)
		.setProp("EXCEPTION-VALUE", num100)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		// Next starts disabled through a fixed false, so PAGE2 cannot be left forward until other
		// code enables PBNEXT2.
		PBNEXT2 = ScrFactory.getGUIPushButton("PBNEXT2",PAGE2)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(nextButtonLabel)
		.setPrompt(true)
		.setEnabled(false)
		.setVisible(STEP2_VISIBLE)
		.setProp("EXCEPTION-VALUE", nextExceptionValue)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		// Cancel of PAGE2, raising num27 like every Cancel button.
		PBCANCEL2 = ScrFactory.getGUIPushButton("PBCANCEL2",PAGE2)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_3.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(LIT_CANCEL_BUTTON)
		.setPrompt(true)
		.setVisible(STEP2_VISIBLE)
		.setProp("EXCEPTION-VALUE", num27)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PAGE3$0 = Factory.getNotOptmzdMem(0);
		// EDBI page, shown through STEP3_VISIBLE. Every control on it uses that same flag.
		PAGE3 = ScrFactory.getControl("PAGE3",SCREEN1,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.endDeclaration();

		LABEL$15 = ScrFactory.getGUILabel("LABEL$15",PAGE3)
		.setStyle("PERMANENT")
		.setSize(FOUR_LIT.theValue.floatValue(), constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setColorBackRGB(NUM_16777215.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// Header logo of PAGE3, identical to the one on PAGE2 apart from its flag.
		BITMAP$2 = ScrFactory.getGUIBitmap("BITMAP$2",PAGE3)
		.setStyle("USE-NOTIFY-MOUSE")
		.setStyle("HEIGHT-IN-CELLS")
		.setStyle("WIDTH-IN-CELLS")
		.setStyle("PERMANENT")
		.setSize(NUM_6.theValue.floatValue(), NUM_55.theValue.floatValue())
		.setAtColumn(num54.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.setEventProc(this, 67, 67,EVENT_STATUS)
		.setProp("BITMAP-HANDLE", BMPLOGO)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		BAR$4 = ScrFactory.getGUIBar("BAR$4",PAGE3)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(FIVE_LIT.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		LABEL$16 = ScrFactory.getGUILabel("LABEL$16",PAGE3)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setFont(LABEL_FONT_BOLD)
		.setSizesInCell(true)
		.setSizes(num50.theValue.floatValue())
		.setAtColumn(NUM_2.theValue.floatValue())
		.setAtLine(num15Scale1.num().floatValue())
		.setTitle(edbiPageTitle)
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE).endDeclaration();

		LABEL$17 = ScrFactory.getGUILabel("LABEL$17",PAGE3)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSize(NUM_3.theValue.floatValue(), num45.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(NUM_3.theValue.floatValue())
		.setTitle(edbiPageIntro)
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE).endDeclaration();

		// Rimmed frame at line NUM_117, sized with num175 and constNum76. FRAME$2 on PAGE4 and
		// FRAME$9 on PAGE7ISS use the same size and position, so the three configuration pages
		// line up.
		FRAME = ScrFactory.getGUIFrame("FRAME",PAGE3)
		.setStyle("RIMMED")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSize(num175.num().floatValue(), constNum76.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(NUM_117.num().floatValue())
		.setTitle(LIT_EASYDB_CONFIG_TITLE)
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.setProp("LAYOUT-DATA", num17).endDeclaration();

		// Caption at column NUM_7 for the driver row. The field after it is placed with addColumn
		// relative to this label.
		LABEL$18 = ScrFactory.getGUILabel("LABEL$18",PAGE3)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num18Scale2.theValue.floatValue())
		.setAtColumn(NUM_7.theValue.floatValue())
		.setAtLine(NUM_8.theValue.floatValue())
		.setTitle(jdbcDriverLabel)
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE).endDeclaration();

		// Driver field placed by addColumn(ONE). After-procedure 29 is shared with EFJDBCURL, so
		// edits to either field reach the same routine number. Id 501.
		EFJDBCDRIVER = ScrFactory.getGUIEntryField("EFJDBCDRIVER",PAGE3)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num39.theValue.floatValue())
		.addColumn(ONE.theValue.floatValue())
		.setAtLine(NUM_8.theValue.floatValue())
		.setId(501.0F)
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.setAfterProc(this, 29, 29)
		.setUsing(JDBC_DRIVER, "NO_TABLE")
		.setProp("MAX-TEXT", constNum64)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// Test button on the driver's line, kept out of the tab order. It raises num104, a value
		// no other button in this method uses.
		PUSH_BUTTON$5 = ScrFactory.getGUIPushButton("PUSH_BUTTON$5",PAGE3)
		.setStyle("NO-TAB")
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setSizesInCell(true)
		.setSizes(NUM_9.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(NUM_8.theValue.floatValue())
		.setTitle(testButtonLabel)
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.setProp("EXCEPTION-VALUE", num104)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		LABEL$19 = ScrFactory.getGUILabel("LABEL$19",PAGE3)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num18Scale2.theValue.floatValue())
		.setAtColumn(NUM_7.theValue.floatValue())
		.setAtLine(num10.theValue.floatValue())
		.setTitle(jdbcUrlLabel)
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE).endDeclaration();

		// URL field with MAX-TEXT constNum66 and id 502, also registering after-procedure 29.
		EFJDBCURL = ScrFactory.getGUIEntryField("EFJDBCURL",PAGE3)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num50.theValue.floatValue())
		.addColumn(ONE.theValue.floatValue())
		.setAtLine(num10.theValue.floatValue())
		.setId(502.0F)
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.setAfterProc(this, 29, 29)
		.setUsing(JDBC_URL, "NO_TABLE")
		.setProp("MAX-TEXT", constNum66)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		LABEL$20 = ScrFactory.getGUILabel("LABEL$20",PAGE3)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num18Scale2.theValue.floatValue())
		.setAtColumn(NUM_7.theValue.floatValue())
		.setAtLine(num12.theValue.floatValue())
		.setTitle(dirlevelLabel)
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE).endDeclaration();

		// Numeric, right-aligned spin field for EDBI_DIRLEVEL. MIN-VAL NUM_0 sets a floor, but no
		// MAX-VAL is given; only the compression level field has an upper bound.
		EFEDBIDIRLEVEL = ScrFactory.getGUIEntryField("EFEDBIDIRLEVEL",PAGE3)
		.setStyle("NUMERIC")
		.setStyle("SECURE")
		.setStyle("RIGHT")
		.setStyle("PERMANENT")
		.setStyle("AUTO-SPIN")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num47.theValue.floatValue())
		.addColumn(ONE.theValue.floatValue())
		.setAtLine(num12.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.setUsing(EDBI_DIRLEVEL, "NO_TABLE")
		.setProp("MIN-VAL", NUM_0).endDeclaration();

		LABEL$21 = ScrFactory.getGUILabel("LABEL$21",PAGE3)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num12.theValue.floatValue())
		.setAtColumn(num50.theValue.floatValue())
		.setAtLine(num12.theValue.floatValue())
		.setTitle(prefixLabel)
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// Prefix combo box bound to EDBI_PREFIX, declared with setNoecho(true) and sized with
		// num13.
		CBEDBIPREFIX = ScrFactory.getGUIComboBox("CBEDBIPREFIX",PAGE3)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num13.theValue.floatValue())
		.addColumn(ONE.theValue.floatValue())
		.setAtLine(num12.theValue.floatValue())
		.setNoecho(true)
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.setUsing(EDBI_PREFIX, "NO_TABLE")
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// Frame at column NUM_7, line num14, around the mapping grid. FRAME$10 on PAGE7ISS repeats
		// the same size and position.
		FRAME$1 = ScrFactory.getGUIFrame("FRAME$1",PAGE3)
		.setStyle("RIMMED")
		.setStyle("PERMANENT")
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_9.theValue.floatValue(), constNum68.theValue.floatValue())
		.setAtColumn(NUM_7.theValue.floatValue())
		.setAtLine(num14.theValue.floatValue())
		.setTitle(mappingLabel)
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.setProp("LAYOUT-DATA", num17).endDeclaration();

		// Mapping grid with column headings and vertical scroll, using event procedure 64.
		// DISPLAY-COLUMNS and ROW-BACKGROUND-COLOR-PATTERN each get two setProp calls in a row,
		// and their order gives the sequence of values. The three mapping grids repeat this
		// property list.
		GDEDBIMAPPING = ScrFactory.getGUIGrid("GDEDBIMAPPING",PAGE3)
		.setStyle("CENTERED-HEADINGS")
		.setStyle("VSCROLL")
		.setStyle("TILED-HEADINGS")
		.setStyle("COLUMN-HEADINGS")
		.setStyle("ADJUSTABLE-COLUMNS")
		.setStyle("BOXED")
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_7.theValue.floatValue(), mappingGridHeight.theValue.floatValue())
		.setAtColumn(NUM_8.theValue.floatValue())
		.setAtLine(num47.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.setEventProc(this, 64, 64,EVENT_STATUS)
		.setProp("HEADING-COLOR", num257)
		.setProp("DISPLAY-COLUMNS", ONE)
		.setProp("DISPLAY-COLUMNS", num32)
		.setProp("VIRTUAL-WIDTH", constNum64)
		.setProp("NUM-ROWS", MINUS_1)
		.setProp("BORDER-COLOR", constNumNeg11316396)
		.setProp("ROW-BACKGROUND-COLOR-PATTERN", NUM_0)
		.setProp("ROW-BACKGROUND-COLOR-PATTERN", constNumNeg14675438)
		.setProp("LAYOUT-DATA", num17).endDeclaration();

		BAR$5 = ScrFactory.getGUIBar("BAR$5",PAGE3)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(num25.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA",
				Factory.getNumLiteral(num32.theValue.add(ONE.theValue).intValue(), 18, 0, false))
		.endDeclaration();

		// Back on PAGE3, enabled, raising num100.
		PUSH_BUTTON$6 = ScrFactory.getGUIPushButton("PUSH_BUTTON$6",PAGE3)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.setAtColumn(num44.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(backButtonLabel)
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.setProp("EXCEPTION-VALUE", num100)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		// On PAGE3, Next is enabled from the start.
		PBNEXT3 = ScrFactory.getGUIPushButton("PBNEXT3",PAGE3)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(nextButtonLabel)
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.setProp("EXCEPTION-VALUE", nextExceptionValue)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PUSH_BUTTON$7 = ScrFactory.getGUIPushButton("PUSH_BUTTON$7",PAGE3)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_3.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(LIT_CANCEL_BUTTON)
		.setPrompt(true)
		.setVisible(STEP3_VISIBLE)
		.setProp("EXCEPTION-VALUE", num27)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PAGE4$0 = Factory.getNotOptmzdMem(0);
		// DCI settings page, shown through STEP4_VISIBLE. All its controls use that one flag.
		PAGE4 = ScrFactory.getControl("PAGE4",SCREEN1,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.endDeclaration();

		LABEL$22 = ScrFactory.getGUILabel("LABEL$22",PAGE4)
		.setStyle("PERMANENT")
		.setSize(FOUR_LIT.theValue.floatValue(), constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setColorBackRGB(NUM_16777215.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		BITMAP$3 = ScrFactory.getGUIBitmap("BITMAP$3",PAGE4)
		.setStyle("USE-NOTIFY-MOUSE")
		.setStyle("HEIGHT-IN-CELLS")
		.setStyle("WIDTH-IN-CELLS")
		.setStyle("PERMANENT")
		.setSize(NUM_6.theValue.floatValue(), NUM_55.theValue.floatValue())
		.setAtColumn(num54.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setEventProc(this, 67, 67,EVENT_STATUS)
		.setProp("BITMAP-HANDLE", BMPLOGO)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		BAR$6 = ScrFactory.getGUIBar("BAR$6",PAGE4)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(FIVE_LIT.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		LABEL$23 = ScrFactory.getGUILabel("LABEL$23",PAGE4)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setFont(LABEL_FONT_BOLD)
		.setSizesInCell(true)
		.setSizes(num50.theValue.floatValue())
		.setAtColumn(NUM_2.theValue.floatValue())
		.setAtLine(num15Scale1.num().floatValue())
		.setTitle(LIT_DCI_SETTINGS)
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE).endDeclaration();

		// Text under the title, built like the intro labels of the other configuration pages.
		LABEL$24 = ScrFactory.getGUILabel("LABEL$24",PAGE4)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSize(NUM_3.theValue.floatValue(), num45.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(NUM_3.theValue.floatValue())
		.setTitle(dbmakerRequiredMessage)
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE).endDeclaration();

		FRAME$2 = ScrFactory.getGUIFrame("FRAME$2",PAGE4)
		.setStyle("RIMMED")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSize(num175.num().floatValue(), constNum76.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(NUM_117.num().floatValue())
		.setTitle(dciConfigurationTitle)
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setProp("LAYOUT-DATA", num17).endDeclaration();

		LABEL$25 = ScrFactory.getGUILabel("LABEL$25",PAGE4)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num18Scale2.theValue.floatValue())
		.setAtColumn(NUM_6.theValue.floatValue())
		.setAtLine(NUM_8.theValue.floatValue())
		.setTitle(dictionaryFolderLabel)
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE).endDeclaration();

		// Dictionary folder field at fieldColumn, line NUM_8, with after-procedure 19 and id 802.
		// fieldColumn also serves as a line on PAGE6CTREE, so changing it moves both.
		EFEFDDIR = ScrFactory.getGUIEntryField("EFEFDDIR",PAGE4)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(wideColumn.theValue.floatValue())
		.setAtColumn(fieldColumn.theValue.floatValue())
		.setAtLine(NUM_8.theValue.floatValue())
		.setId(802.0F)
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setAfterProc(this, 19, 19)
		.setUsing(EFD_DIR, "NO_TABLE")
		.setProp("MAX-TEXT", NUM_256)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// Browse button placed at the absolute column constNum72, not by addColumn. Moving
		// EFEFDDIR does not move this button.
		PBEFDDIR = ScrFactory.getGUIPushButton("PBEFDDIR",PAGE4)
		.setStyle("NO-TAB")
		.setStyle("PERMANENT")
		.setStyle("SELF-ACT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num15Scale1.num().floatValue(), FIVE_LIT.theValue.floatValue())
		.setAtColumn(constNum72.theValue.floatValue())
		.setAtLine(NUM_8.theValue.floatValue())
		.setTitle(ellipsisLiteral)
		.setPrompt(true)
		.setEnabled(BROWSE_ENABLED)
		.setVisible(STEP4_VISIBLE)
		.setProp("HINT", THIN_HINT)
		.setProp("EXCEPTION-VALUE", num103)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		LABEL$26 = ScrFactory.getGUILabel("LABEL$26",PAGE4)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num18Scale2.theValue.floatValue())
		.setAtColumn(NUM_6.theValue.floatValue())
		.setAtLine(num10.theValue.floatValue())
		.setTitle(databaseNameLabel)
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE).endDeclaration();

		// Database name at fieldColumn on line num10, capped at num32.
		EFDCIDATABASE = ScrFactory.getGUIEntryField("EFDCIDATABASE",PAGE4)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num47.theValue.floatValue())
		.setAtColumn(fieldColumn.theValue.floatValue())
		.setAtLine(num10.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setUsing(DCI_DATABASE, "NO_TABLE")
		.setProp("MAX-TEXT", num32)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		LABEL$27 = ScrFactory.getGUILabel("LABEL$27",PAGE4)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(NUM_6.theValue.floatValue())
		.setAtColumn(userLabelColumn.theValue.floatValue())
		.setAtLine(num10.theValue.floatValue())
		.setTitle(userLabel)
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// User field at column num45 with LAYOUT-DATA NUM_2, on the same line num10 as the
		// database and password fields.
		EFDCIUSER = ScrFactory.getGUIEntryField("EFDCIUSER",PAGE4)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num10.theValue.floatValue())
		.setAtColumn(num45.theValue.floatValue())
		.setAtLine(num10.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setUsing(DCI_USER, "NO_TABLE")
		.setProp("MAX-TEXT", num32)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		LABEL$28 = ScrFactory.getGUILabel("LABEL$28",PAGE4)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(NUM_9.theValue.floatValue())
		.setAtColumn(num56.theValue.floatValue())
		.setAtLine(num10.theValue.floatValue())
		.setTitle(passwordLabel)
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// SECURE masks the password. Its column comes from mappingGridHeight, the value that also
		// sizes the EDBI and ISS grids, so resizing those grids moves this field. EFDCICC uses the
		// same column.
		EFDCIPWD = ScrFactory.getGUIEntryField("EFDCIPWD",PAGE4)
		.setStyle("SECURE")
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num11.theValue.floatValue())
		.setAtColumn(mappingGridHeight.theValue.floatValue())
		.setAtLine(num10.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setUsing(DCI_PWD, "NO_TABLE")
		.setProp("MAX-TEXT", num32)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		LABEL$29 = ScrFactory.getGUILabel("LABEL$29",PAGE4)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num18Scale2.theValue.floatValue())
		.setAtColumn(NUM_6.theValue.floatValue())
		.setAtLine(num12.theValue.floatValue())
		.setTitle(dirlevelLabel)
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE).endDeclaration();

		// Directory-level spin field at fieldColumn with floor NUM_0, no upper bound and no
		// LAYOUT-DATA.
		EFDCIDIRLEVEL = ScrFactory.getGUIEntryField("EFDCIDIRLEVEL",PAGE4)
		.setStyle("NUMERIC")
		.setStyle("SECURE")
		.setStyle("RIGHT")
		.setStyle("PERMANENT")
		.setStyle("AUTO-SPIN")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(NUM_8.theValue.floatValue())
		.setAtColumn(fieldColumn.theValue.floatValue())
		.setAtLine(num12.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setUsing(DCI_DIRLEVEL, "NO_TABLE")
		.setProp("MIN-VAL", NUM_0).endDeclaration();

		LABEL$30 = ScrFactory.getGUILabel("LABEL$30",PAGE4)
		.setStyle("RIGHT")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num14.theValue.floatValue())
		.setAtColumn(ccLabelColumn.num().floatValue())
		.setAtLine(num12.theValue.floatValue())
		.setTitle(commitCountLabel)
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// Commit-count spin field bound to DCI_CC, with floor NUM_0. It is right-aligned under the
		// password field.
		EFDCICC = ScrFactory.getGUIEntryField("EFDCICC",PAGE4)
		.setStyle("NUMERIC")
		.setStyle("SECURE")
		.setStyle("RIGHT")
		.setStyle("PERMANENT")
		.setStyle("AUTO-SPIN")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num11.theValue.floatValue())
		.setAtColumn(mappingGridHeight.theValue.floatValue())
		.setAtLine(num12.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setUsing(DCI_CC, "NO_TABLE")
		.setProp("MIN-VAL", NUM_0)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		FRAME$3 = ScrFactory.getGUIFrame("FRAME$3",PAGE4)
		.setStyle("RIMMED")
		.setStyle("PERMANENT")
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_9.theValue.floatValue(), constNum71.theValue.floatValue())
		.setAtColumn(NUM_6.theValue.floatValue())
		.setAtLine(num14.theValue.floatValue())
		.setTitle(dciMappingLabel)
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setProp("LAYOUT-DATA", num17).endDeclaration();

		// Differs from the other two mapping grids only in its size value constNum69, its column
		// NUM_7 and its event procedure 63.
		GDDCIMAPPING = ScrFactory.getGUIGrid("GDDCIMAPPING",PAGE4)
		.setStyle("CENTERED-HEADINGS")
		.setStyle("VSCROLL")
		.setStyle("TILED-HEADINGS")
		.setStyle("COLUMN-HEADINGS")
		.setStyle("ADJUSTABLE-COLUMNS")
		.setStyle("BOXED")
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_7.theValue.floatValue(), constNum69.theValue.floatValue())
		.setAtColumn(NUM_7.theValue.floatValue())
		.setAtLine(num47.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setEventProc(this, 63, 63,EVENT_STATUS)
		.setProp("HEADING-COLOR", num257)
		.setProp("DISPLAY-COLUMNS", ONE)
		.setProp("DISPLAY-COLUMNS", num32)
		.setProp("VIRTUAL-WIDTH", constNum64)
		.setProp("NUM-ROWS", MINUS_1)
		.setProp("BORDER-COLOR", constNumNeg11316396)
		.setProp("ROW-BACKGROUND-COLOR-PATTERN", NUM_0)
		.setProp("ROW-BACKGROUND-COLOR-PATTERN", constNumNeg14675438)
		.setProp("LAYOUT-DATA", num17).endDeclaration();

		BAR$7 = ScrFactory.getGUIBar("BAR$7",PAGE4)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(num25.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA",
				Factory.getNumLiteral(num32.theValue.add(ONE.theValue).intValue(), 18, 0, false))
		.endDeclaration();

		PUSH_BUTTON$8 = ScrFactory.getGUIPushButton("PUSH_BUTTON$8",PAGE4)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.setAtColumn(num44.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(backButtonLabel)
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setProp("EXCEPTION-VALUE", num100)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PUSH_BUTTON$9 = ScrFactory.getGUIPushButton("PUSH_BUTTON$9",PAGE4)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(nextButtonLabel)
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setProp("EXCEPTION-VALUE", nextExceptionValue)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PUSH_BUTTON$10 = ScrFactory.getGUIPushButton("PUSH_BUTTON$10",PAGE4)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_3.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(LIT_CANCEL_BUTTON)
		.setPrompt(true)
		.setVisible(STEP4_VISIBLE)
		.setProp("EXCEPTION-VALUE", num27)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PAGE5$0 = Factory.getNotOptmzdMem(0);
		// File selection page, shown through STEP5_VISIBLE. Its directory row is governed
		// separately by INPDIR_VISIBLE.
		PAGE5 = ScrFactory.getControl("PAGE5",SCREEN1,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setVisible(STEP5_VISIBLE)
		.endDeclaration();

		LABEL$31 = ScrFactory.getGUILabel("LABEL$31",PAGE5)
		.setStyle("PERMANENT")
		.setSize(FOUR_LIT.theValue.floatValue(), constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setColorBackRGB(NUM_16777215.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP5_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		BITMAP$4 = ScrFactory.getGUIBitmap("BITMAP$4",PAGE5)
		.setStyle("USE-NOTIFY-MOUSE")
		.setStyle("HEIGHT-IN-CELLS")
		.setStyle("WIDTH-IN-CELLS")
		.setStyle("PERMANENT")
		.setSize(NUM_6.theValue.floatValue(), NUM_55.theValue.floatValue())
		.setAtColumn(num54.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP5_VISIBLE)
		.setEventProc(this, 67, 67,EVENT_STATUS)
		.setProp("BITMAP-HANDLE", BMPLOGO)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		LABEL$32 = ScrFactory.getGUILabel("LABEL$32",PAGE5)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setFont(LABEL_FONT_BOLD)
		.setSizesInCell(true)
		.setSizes(num50.theValue.floatValue())
		.setAtColumn(NUM_2.theValue.floatValue())
		.setAtLine(num15Scale1.num().floatValue())
		.setTitle(fileSelectionTitle)
		.setPrompt(true)
		.setVisible(STEP5_VISIBLE).endDeclaration();

		// Intro label whose text is PAGE_3_TEXT. Unlike the intro labels on the other pages, it
		// also sets LAYOUT-DATA ONE.
		LABEL$33 = ScrFactory.getGUILabel("LABEL$33",PAGE5)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSize(NUM_3.theValue.floatValue(), num45.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(NUM_3.theValue.floatValue())
		.setTitle(PAGE_3_TEXT)
		.setPrompt(true)
		.setVisible(STEP5_VISIBLE)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		BAR$8 = ScrFactory.getGUIBar("BAR$8",PAGE5)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(FIVE_LIT.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP5_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// The directory row here (label, field and browse button) uses INPDIR_VISIBLE instead of
		// STEP5_VISIBLE, so it can be hidden while the rest of PAGE5 stays.
		LABEL$34 = ScrFactory.getGUILabel("LABEL$34",PAGE5)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num12.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(inputDirLine.num().floatValue())
		.setTitle(directoryLabel)
		.setPrompt(true)
		.setVisible(INPDIR_VISIBLE).endDeclaration();

		// Input directory field with id 701, bound to INPUT_DIR, placed by addColumn(ONE) after
		// its label at line inputDirLine.
		EFINPDIR = ScrFactory.getGUIEntryField("EFINPDIR",PAGE5)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num58.theValue.floatValue())
		.addColumn(ONE.theValue.floatValue())
		.setAtLine(inputDirLine.num().floatValue())
		.setId(701.0F)
		.setPrompt(true)
		.setVisible(INPDIR_VISIBLE)
		.setUsing(INPUT_DIR, "NO_TABLE")
		.setProp("MAX-TEXT", NUM_256)
		.setProp("MAX-TEXT", NUM_256)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// Browse button for the input directory, placed by addColumn(NUM_2) after the field. It
		// raises num103.
		PBINPDIR = ScrFactory.getGUIPushButton("PBINPDIR",PAGE5)
		.setStyle("NO-TAB")
		.setStyle("PERMANENT")
		.setStyle("SELF-ACT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num15Scale1.num().floatValue(), FIVE_LIT.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(inputDirLine.num().floatValue())
		.setTitle(ellipsisLiteral)
		.setPrompt(true)
		.setEnabled(BROWSE_ENABLED)
		.setVisible(INPDIR_VISIBLE)
		.setProp("HINT", THIN_HINT)
		.setProp("EXCEPTION-VALUE", num103)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// File list grid with id 1001. DATA-COLUMNS come from the record positions of GDLIST_CHECK
		// and GDLIST_FILENAME, and the paired DISPLAY-COLUMNS and ALIGNMENT calls follow in the
		// same order: check column first, filename second. EVENT-LIST is given twice with
		// different values, and event procedure 42 receives the events.
		GDLIST = ScrFactory.getGUIGrid("GDLIST",PAGE5)
		.setStyle("VSCROLL")
		.setStyle("BOXED")
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num12.theValue.floatValue(), constNum76.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(constNum145.num().floatValue())
		.setId(1001.0F)
		.setPrompt(true)
		.setVisible(STEP5_VISIBLE)
		.setEventProc(this, 42, 42,EVENT_STATUS)
		.setProp("DISPLAY-COLUMNS", ONE)
		.setProp("DISPLAY-COLUMNS", FIVE_LIT)
		.setProp("COLUMN-DIVIDERS", NUM_0)
		.setProp("DATA-COLUMNS", GDLIST_CHECK.getRecordPosition())
		.setProp("DATA-COLUMNS", GDLIST_FILENAME.getRecordPosition())
		.setProp("END-COLOR-RGB", NUM_16777215)
		.setProp("ALIGNMENT", checkColumnAlignment)
		.setProp("ALIGNMENT", filenameColumnAlignment)
		.setProp("ROW-CURSOR-BACKGROUND-COLOR", SEL_BG_COLOR)
		.setProp("ROW-CURSOR-FOREGROUND-COLOR", SEL_FG_COLOR)
		.setProp("BORDER-COLOR", constNumNeg11316396)
		.setProp("CURSOR-FRAME-WIDTH", NUM_0)
		.setProp("EVENT-LIST", NUM_16392)
		.setProp("EVENT-LIST", NUM_16396)
		.setProp("ROW-BACKGROUND-COLOR-PATTERN", NUM_0)
		.setProp("ROW-BACKGROUND-COLOR-PATTERN", constNumNeg14675438)
		.setProp("EXCLUDE-EVENT-LIST", NUM_0)
		.setProp("LAYOUT-DATA", num17).endDeclaration();

		// Select-all and deselect-all start disabled and raise num106 and num107. PBRELOAD is
		// enabled and raises num108, so when the page first appears only the load button of the
		// three can be pressed.
		PBALL = ScrFactory.getGUIPushButton("PBALL",PAGE5)
		.setStyle("SELF-ACT")
		.setStyle("PERMANENT")
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num13.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(num40.num().floatValue())
		.setTitle(selectAllLabel)
		.setPrompt(true)
		.setEnabled(false)
		.setVisible(STEP5_VISIBLE)
		.setProp("EXCEPTION-VALUE", num106)
		.setProp("LAYOUT-DATA", num32).endDeclaration();

		PBNONE = ScrFactory.getGUIPushButton("PBNONE",PAGE5)
		.setStyle("SELF-ACT")
		.setStyle("PERMANENT")
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num13.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(num40.num().floatValue())
		.setTitle(deselectAllLabel)
		.setPrompt(true)
		.setEnabled(false)
		.setVisible(STEP5_VISIBLE)
		.setProp("EXCEPTION-VALUE", num107)
		.setProp("LAYOUT-DATA", num32).endDeclaration();

		// Reload button, placed by addColumn(NUM_2) after PBNONE on line num40, raising num108.
		PBRELOAD = ScrFactory.getGUIPushButton("PBRELOAD",PAGE5)
		.setStyle("SELF-ACT")
		.setStyle("PERMANENT")
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num13.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(num40.num().floatValue())
		.setTitle(loadRefreshLabel)
		.setPrompt(true)
		.setVisible(STEP5_VISIBLE)
		.setProp("EXCEPTION-VALUE", num108)
		.setProp("LAYOUT-DATA", num32).endDeclaration();

		// Right-aligned counter label at column wideColumn. wideColumn also sizes EFEFDDIR and
		// positions FRAME$8, so changing it affects all three.
		LBSEL = ScrFactory.getGUILabel("LBSEL",PAGE5)
		.setStyle("RIGHT")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num32.theValue.floatValue())
		.setAtColumn(wideColumn.theValue.floatValue())
		.setAtLine(num40.num().floatValue())
		.setTitle(LBSEL_TITLE)
		.setPrompt(true)
		.setVisible(STEP5_VISIBLE)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		BAR$9 = ScrFactory.getGUIBar("BAR$9",PAGE5)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(num25.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP5_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA",
				Factory.getNumLiteral(num32.theValue.add(ONE.theValue).intValue(), 18, 0, false))
		.endDeclaration();

		PBBACK5 = ScrFactory.getGUIPushButton("PBBACK5",PAGE5)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.setAtColumn(num44.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(backButtonLabel)
		.setPrompt(true)
		.setVisible(STEP5_VISIBLE)
		.setProp("EXCEPTION-VALUE", num100)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		// Next on PAGE5 starts disabled through a fixed false, so the page cannot be left forward
		// until other code enables PBNEXT5.
		PBNEXT5 = ScrFactory.getGUIPushButton("PBNEXT5",PAGE5)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(nextButtonLabel)
		.setPrompt(true)
		.setEnabled(false)
		.setVisible(STEP5_VISIBLE)
		.setProp("EXCEPTION-VALUE", nextExceptionValue)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PBCANCEL5 = ScrFactory.getGUIPushButton("PBCANCEL5",PAGE5)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_3.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(LIT_CANCEL_BUTTON)
		.setPrompt(true)
		.setVisible(STEP5_VISIBLE)
		.setProp("EXCEPTION-VALUE", num27)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PAGE6CTREE$0 = Factory.getNotOptmzdMem(0);
		// Sixth-step page declared before PAGE6 and shown through STEP6B_VISIBLE. Its settings sit
		// in CTREE_SETTINGS, while the output path row below stays outside that group.
		PAGE6CTREE = ScrFactory.getControl("PAGE6CTREE",SCREEN1,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setVisible(STEP6B_VISIBLE)
		.endDeclaration();

		LABEL$35 = ScrFactory.getGUILabel("LABEL$35",PAGE6CTREE)
		.setStyle("PERMANENT")
		.setSize(FOUR_LIT.theValue.floatValue(), constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setColorBackRGB(NUM_16777215.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP6B_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		BITMAP$5 = ScrFactory.getGUIBitmap("BITMAP$5",PAGE6CTREE)
		.setStyle("USE-NOTIFY-MOUSE")
		.setStyle("HEIGHT-IN-CELLS")
		.setStyle("WIDTH-IN-CELLS")
		.setStyle("PERMANENT")
		.setSize(NUM_6.theValue.floatValue(), NUM_55.theValue.floatValue())
		.setAtColumn(num54.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP6B_VISIBLE)
		.setEventProc(this, 67, 67,EVENT_STATUS)
		.setProp("BITMAP-HANDLE", BMPLOGO)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		LABEL$36 = ScrFactory.getGUILabel("LABEL$36",PAGE6CTREE)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setFont(LABEL_FONT_BOLD)
		.setSizesInCell(true)
		.setSizes(num50.theValue.floatValue())
		.setAtColumn(NUM_2.theValue.floatValue())
		.setAtLine(num15Scale1.num().floatValue())
		.setTitle(LIT_CTREE_TITLE)
		.setPrompt(true)
		.setVisible(STEP6B_VISIBLE).endDeclaration();

		BAR$10 = ScrFactory.getGUIBar("BAR$10",PAGE6CTREE)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(FIVE_LIT.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP6B_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		CTREE_SETTINGS$0 = Factory.getNotOptmzdMem(0);
		// One of two containers given an enable flag, the other being GROUP_COMPRESSION.
		// CTREE_CFG_ENABLED is passed here and to each child as well, so the children do not rely
		// only on this container's state.
		CTREE_SETTINGS = ScrFactory.getControl("CTREE_SETTINGS",PAGE6CTREE,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.endDeclaration();

		// Library frame with height NUM_3 at line frameSpan, enclosing the two radio buttons.
		FRAME$4 = ScrFactory.getGUIFrame("FRAME$4",CTREE_SETTINGS)
		.setStyle("RIMMED")
		.setStyle("PERMANENT")
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_3.theValue.floatValue(), num43.theValue.floatValue())
		.setAtColumn(NUM_2.theValue.floatValue())
		.setAtLine(frameSpan.num().floatValue())
		.setTitle(libraryFrameTitle)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// Both radio buttons write CTR_LIBRARY and share event procedure 12; this one stands for
		// GROUP-VALUE ONE. Example: choosing RB_CTR_STD stores the value of NUM_2 in CTR_LIBRARY
		// and deselects this button.
		RB_CTR_CS = ScrFactory.getGUIRadioButton("RB_CTR_CS",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num18Scale2.theValue.floatValue())
		.setAtColumn(FOUR_LIT.theValue.floatValue())
		.setAtLine(NUM_67.num().floatValue())
		.setTitle(clientServerLabel)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setUsing(CTR_LIBRARY, "NO_TABLE")
		.setEventProc(this, 12, 12,EVENT_STATUS)
		.setProp("GROUP", ONE)
		.setProp("GROUP-VALUE", ONE).endDeclaration();

		// The second library option. It sits at fieldColumn on line NUM_67, the same line as
		// RB_CTR_CS.
		RB_CTR_STD = ScrFactory.getGUIRadioButton("RB_CTR_STD",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num18Scale2.theValue.floatValue())
		.setAtColumn(fieldColumn.theValue.floatValue())
		.setAtLine(NUM_67.num().floatValue())
		.setTitle(standaloneLabel)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setUsing(CTR_LIBRARY, "NO_TABLE")
		.setEventProc(this, 12, 12,EVENT_STATUS)
		.setProp("GROUP", ONE)
		.setProp("GROUP-VALUE", NUM_2).endDeclaration();

		FRAME$5 = ScrFactory.getGUIFrame("FRAME$5",CTREE_SETTINGS)
		.setStyle("RIMMED")
		.setStyle("PERMANENT")
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(inputDirLine.num().floatValue(), num43.theValue.floatValue())
		.setAtColumn(NUM_2.theValue.floatValue())
		.setAtLine(NUM_9.theValue.floatValue())
		.setTitle(connectionFrameTitle)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		LABEL$37 = ScrFactory.getGUILabel("LABEL$37",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num10.theValue.floatValue())
		.setAtColumn(num35Scale1.num().floatValue())
		.setAtLine(NUM_105.num().floatValue())
		.setTitle(LIT_SERVER_LABEL)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE).endDeclaration();

		// Server name up to num128 characters, with after-procedure 60. Its column,
		// ctreeFieldColumn, is also the line of the password row, so changing that value moves
		// both.
		EF_CTR_SRV = ScrFactory.getGUIEntryField("EF_CTR_SRV",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(serverFieldWidth.theValue.floatValue())
		.setAtColumn(ctreeFieldColumn.num().floatValue())
		.setAtLine(NUM_105.num().floatValue())
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setAfterProc(this, 60, 60)
		.setUsing(CTREE_SERVER, "NO_TABLE")
		.setProp("MAX-TEXT", num128)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		LABEL$38 = ScrFactory.getGUILabel("LABEL$38",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num10.theValue.floatValue())
		.setAtColumn(num35Scale1.num().floatValue())
		.setAtLine(constNum125.num().floatValue())
		.setTitle(LIT_USER_LABEL)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE).endDeclaration();

		EF_CTR_USR = ScrFactory.getGUIEntryField("EF_CTR_USR",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num47.theValue.floatValue())
		.setAtColumn(ctreeFieldColumn.num().floatValue())
		.setAtLine(constNum125.num().floatValue())
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setUsing(CTREE_USER, "NO_TABLE")
		.setProp("MAX-TEXT", num32)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		LABEL$39 = ScrFactory.getGUILabel("LABEL$39",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num10.theValue.floatValue())
		.setAtColumn(num35Scale1.num().floatValue())
		.setAtLine(ctreeFieldColumn.num().floatValue())
		.setTitle(passwordLabel)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE).endDeclaration();

		// The password row uses ctreeFieldColumn as both its column and its line. SECURE masks the
		// entry, and MAX-TEXT caps it at num32.
		EF_CTR_PWD = ScrFactory.getGUIEntryField("EF_CTR_PWD",CTREE_SETTINGS)
		.setStyle("SECURE")
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num47.theValue.floatValue())
		.setAtColumn(ctreeFieldColumn.num().floatValue())
		.setAtLine(ctreeFieldColumn.num().floatValue())
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setUsing(CTREE_PASSWD, "NO_TABLE")
		.setProp("MAX-TEXT", num32)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// frameSpan sets the height of this frame and of FRAME$7, and the line of FRAME$4 and
		// FRAME$8. Adjusting it shifts all four frames together.
		FRAME$6 = ScrFactory.getGUIFrame("FRAME$6",CTREE_SETTINGS)
		.setStyle("RIMMED")
		.setStyle("PERMANENT")
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(frameSpan.num().floatValue(), NUM_51.theValue.floatValue())
		.setAtColumn(NUM_2.theValue.floatValue())
		.setAtLine(num17.theValue.floatValue())
		.setTitle(fileExtensionsLabel)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		LABEL$40 = ScrFactory.getGUILabel("LABEL$40",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num47.theValue.floatValue())
		.setAtColumn(num35Scale1.num().floatValue())
		.setAtLine(num185.num().floatValue())
		.setTitle(datExtensionLabel)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE).endDeclaration();

		EF_CTR_DAT = ScrFactory.getGUIEntryField("EF_CTR_DAT",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(NUM_8.theValue.floatValue())
		.setAtColumn(num175.num().floatValue())
		.setAtLine(num185.num().floatValue())
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setUsing(CTREE_DATEXT, "NO_TABLE")
		.setProp("MAX-TEXT", num32).endDeclaration();

		LABEL$41 = ScrFactory.getGUILabel("LABEL$41",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num47.theValue.floatValue())
		.setAtColumn(num35Scale1.num().floatValue())
		.setAtLine(NUM_205.num().floatValue())
		.setTitle(idxExtensionLabel)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE).endDeclaration();

		EF_CTR_IDX = ScrFactory.getGUIEntryField("EF_CTR_IDX",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(NUM_8.theValue.floatValue())
		.setAtColumn(num175.num().floatValue())
		.setAtLine(NUM_205.num().floatValue())
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setUsing(CTREE_IDXEXT, "NO_TABLE")
		.setProp("MAX-TEXT", num32).endDeclaration();

		// Frame at column sqlFrameColumn with height frameSpan and LAYOUT-DATA NUM_2, holding the
		// single CK_CTR_ISS check box.
		FRAME$7 = ScrFactory.getGUIFrame("FRAME$7",CTREE_SETTINGS)
		.setStyle("RIMMED")
		.setStyle("PERMANENT")
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(frameSpan.num().floatValue(), num16.theValue.floatValue())
		.setAtColumn(sqlFrameColumn.theValue.floatValue())
		.setAtLine(num17.theValue.floatValue())
		.setTitle(LIT_SQL_FEATURES)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// Check box with no size settings and no event procedure. Its state lands in ISS_VISIBLE.
		CK_CTR_ISS = ScrFactory.getGUICheckBox("CK_CTR_ISS",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setAtColumn(issCheckColumn.theValue.floatValue())
		.setAtLine(num195.num().floatValue())
		.setTitle(sqlizeFilesLabel)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setUsing(ISS_VISIBLE, "NO_TABLE")
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		FRAME$8 = ScrFactory.getGUIFrame("FRAME$8",CTREE_SETTINGS)
		.setStyle("RIMMED")
		.setStyle("PERMANENT")
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num17.theValue.floatValue(), num32.theValue.floatValue())
		.setAtColumn(wideColumn.theValue.floatValue())
		.setAtLine(frameSpan.num().floatValue())
		.setTitle(otherSettingsLabel)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// NOTIFY makes this check box report changes, which event procedure 61 receives, limited
		// by EVENT-LIST FOUR_LIT. Its value, CTREE_DATCMP, is the enable flag of GROUP_COMPRESSION
		// and its children.
		CK_COMPR = ScrFactory.getGUICheckBox("CK_COMPR",CTREE_SETTINGS)
		.setStyle("NOTIFY")
		.setStyle("PERMANENT")
		.setAtColumn(num48.theValue.floatValue())
		.setAtLine(NUM_8.theValue.floatValue())
		.setTitle(enableDatCompressionLabel)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setUsing(CTREE_DATCMP, "NO_TABLE")
		.setEventProc(this, 61, 61,EVENT_STATUS)
		.setProp("EVENT-LIST", FOUR_LIT)
		.setProp("EXCLUDE-EVENT-LIST", NUM_0)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		GROUP_COMPRESSION$0 = Factory.getNotOptmzdMem(0);
		// Compression group nested inside CTREE_SETTINGS. It is enabled by CTREE_DATCMP instead of
		// CTREE_CFG_ENABLED.
		GROUP_COMPRESSION = ScrFactory.getControl("GROUP_COMPRESSION",CTREE_SETTINGS,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setEnabled(CTREE_DATCMP)
		.setVisible(STEP6B_VISIBLE)
		.endDeclaration();

		LABEL$42 = ScrFactory.getGUILabel("LABEL$42",GROUP_COMPRESSION)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num10.theValue.floatValue())
		.setAtColumn(num49.theValue.floatValue())
		.setAtLine(constNum98.num().floatValue())
		.setTitle(typeLabel)
		.setPrompt(true)
		.setEnabled(CTREE_DATCMP)
		.setVisible(STEP6B_VISIBLE)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// Drop-list for the compression type, so only listed items can be chosen. The choice goes
		// to COMPR_TYPEX.
		CBCOMPR = ScrFactory.getGUIComboBox("CBCOMPR",GROUP_COMPRESSION)
		.setStyle("DROP-LIST")
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_8.theValue.floatValue(), num16.theValue.floatValue())
		.setAtColumn(num58.theValue.floatValue())
		.setAtLine(constNum98.num().floatValue())
		.setPrompt(true)
		.setEnabled(CTREE_DATCMP)
		.setVisible(STEP6B_VISIBLE)
		.setUsing(COMPR_TYPEX, "NO_TABLE")
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		LABEL$43 = ScrFactory.getGUILabel("LABEL$43",GROUP_COMPRESSION)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num10.theValue.floatValue())
		.setAtColumn(num49.theValue.floatValue())
		.setAtLine(constNum116.num().floatValue())
		.setTitle(LIT_LEVEL_LABEL)
		.setPrompt(true)
		.setEnabled(CTREE_DATCMP)
		.setVisible(STEP6B_VISIBLE)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// READ-ONLY with AUTO-SPIN. MIN-VAL NUM_0 and MAX-VAL NUM_9 bound COMPR_LEVEL; this is the
		// only field in the method with an upper bound.
		EF_CTR_COMPR_LV = ScrFactory.getGUIEntryField("EF_CTR_COMPR_LV",GROUP_COMPRESSION)
		.setStyle("READ-ONLY")
		.setStyle("PERMANENT")
		.setStyle("AUTO-SPIN")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num10.theValue.floatValue())
		.setAtColumn(num58.theValue.floatValue())
		.setAtLine(constNum116.num().floatValue())
		.setPrompt(true)
		.setEnabled(CTREE_DATCMP)
		.setVisible(STEP6B_VISIBLE)
		.setUsing(COMPR_LEVEL, "NO_TABLE")
		.setProp("MIN-VAL", NUM_0)
		.setProp("MAX-VAL", NUM_9)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// Index option check boxes stacked in column num48 at lines constNum134 and constNum152,
		// bound to CTREE_IDXCMPL and CTREE_IDXCMPP.
		CK_LD_COMPR = ScrFactory.getGUICheckBox("CK_LD_COMPR",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setAtColumn(num48.theValue.floatValue())
		.setAtLine(constNum134.num().floatValue())
		.setTitle(LIT_LEADING_IDX_COMPRESSION)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setUsing(CTREE_IDXCMPL, "NO_TABLE")
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		CK_PD_COMPR = ScrFactory.getGUICheckBox("CK_PD_COMPR",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setAtColumn(num48.theValue.floatValue())
		.setAtLine(constNum152.num().floatValue())
		.setTitle(LIT_ENABLE_PADDING_IDX)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setUsing(CTREE_IDXCMPP, "NO_TABLE")
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		CK_CTR_ENCRYPT = ScrFactory.getGUICheckBox("CK_CTR_ENCRYPT",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setAtColumn(num48.theValue.floatValue())
		.setAtLine(num17.theValue.floatValue())
		.setTitle(LIT_ENABLE_ENCRYPTION)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setUsing(CTREE_ENCRYP, "NO_TABLE")
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		LABEL$44 = ScrFactory.getGUILabel("LABEL$44",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setAtColumn(num48.theValue.floatValue())
		.setAtLine(num188.num().floatValue())
		.setTitle(LIT_TRANSACTIONS_LABEL)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// Transaction drop-list placed by addColumn(NUM_2) after LABEL$44, bound to CTREE_TRANS.
		// It sets no font.
		CBTRANS = ScrFactory.getGUIComboBox("CBTRANS",CTREE_SETTINGS)
		.setStyle("DROP-LIST")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num47.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(num188.num().floatValue())
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setUsing(CTREE_TRANS, "NO_TABLE")
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		CK_CTR_BULK = ScrFactory.getGUICheckBox("CK_CTR_BULK",CTREE_SETTINGS)
		.setStyle("PERMANENT")
		.setAtColumn(num48.theValue.floatValue())
		.setAtLine(NUM_206.num().floatValue())
		.setTitle(bulkAdditionLabel)
		.setPrompt(true)
		.setEnabled(CTREE_CFG_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setUsing(CTREE_BULKAD, "NO_TABLE")
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// The output row of PAGE6CTREE sits outside CTREE_SETTINGS, so CTREE_CFG_ENABLED does not
		// disable it. Its line comes from fieldColumn.
		LABEL$45 = ScrFactory.getGUILabel("LABEL$45",PAGE6CTREE)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num47.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(fieldColumn.theValue.floatValue())
		.setTitle(ctreeOutputLabel)
		.setPrompt(true)
		.setVisible(STEP6B_VISIBLE).endDeclaration();

		// No setUsing binds this field, so its only declared link to program data is
		// after-procedure 14. Id 703, text limited to NUM_256.
		EFCTROUT = ScrFactory.getGUIEntryField("EFCTROUT",PAGE6CTREE)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num56.theValue.floatValue())
		.setAtColumn(num17.theValue.floatValue())
		.setAtLine(fieldColumn.theValue.floatValue())
		.setId(703.0F)
		.setPrompt(true)
		.setVisible(STEP6B_VISIBLE)
		.setAfterProc(this, 14, 14)
		.setProp("MAX-TEXT", NUM_256)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// Browse button at absolute column constNum75 on the same line as EFCTROUT, raising
		// num103.
		PBCTREEOUT = ScrFactory.getGUIPushButton("PBCTREEOUT",PAGE6CTREE)
		.setStyle("NO-TAB")
		.setStyle("PERMANENT")
		.setStyle("SELF-ACT")
		.setFont(PB_FONT)
		.setSizesInCell(true)
		.setSizes(FOUR_LIT.theValue.floatValue())
		.setAtColumn(constNum75.theValue.floatValue())
		.setAtLine(fieldColumn.theValue.floatValue())
		.setTitle(ellipsisLiteral)
		.setPrompt(true)
		.setEnabled(BROWSE_ENABLED)
		.setVisible(STEP6B_VISIBLE)
		.setProp("HINT", THIN_HINT)
		.setProp("EXCEPTION-VALUE", num103)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		BAR$11 = ScrFactory.getGUIBar("BAR$11",PAGE6CTREE)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(num25.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP6B_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA",
				Factory.getNumLiteral(num32.theValue.add(ONE.theValue).intValue(), 18, 0, false))
		.endDeclaration();

		PUSH_BUTTON$11 = ScrFactory.getGUIPushButton("PUSH_BUTTON$11",PAGE6CTREE)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.setAtColumn(num44.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(backButtonLabel)
		.setPrompt(true)
		.setVisible(STEP6B_VISIBLE)
		.setProp("EXCEPTION-VALUE", num100)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PUSH_BUTTON$12 = ScrFactory.getGUIPushButton("PUSH_BUTTON$12",PAGE6CTREE)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(nextButtonLabel)
		.setPrompt(true)
		.setVisible(STEP6B_VISIBLE)
		.setProp("EXCEPTION-VALUE", nextExceptionValue)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PUSH_BUTTON$13 = ScrFactory.getGUIPushButton("PUSH_BUTTON$13",PAGE6CTREE)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_3.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(LIT_CANCEL_BUTTON)
		.setPrompt(true)
		.setVisible(STEP6B_VISIBLE)
		.setProp("EXCEPTION-VALUE", num27)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PAGE6$0 = Factory.getNotOptmzdMem(0);
		// The other sixth-step page, shown through STEP6A_VISIBLE. Its directory row uses
		// OUTDIR_VISIBLE and LABEL$50 uses OUTMSG_VISIBLE, so the page can show the path row, the
		// message, or both.
		PAGE6 = ScrFactory.getControl("PAGE6",SCREEN1,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setVisible(STEP6A_VISIBLE)
		.endDeclaration();

		LABEL$46 = ScrFactory.getGUILabel("LABEL$46",PAGE6)
		.setStyle("PERMANENT")
		.setSize(FOUR_LIT.theValue.floatValue(), constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setColorBackRGB(NUM_16777215.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP6A_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		BITMAP$6 = ScrFactory.getGUIBitmap("BITMAP$6",PAGE6)
		.setStyle("USE-NOTIFY-MOUSE")
		.setStyle("HEIGHT-IN-CELLS")
		.setStyle("WIDTH-IN-CELLS")
		.setStyle("PERMANENT")
		.setSize(NUM_6.theValue.floatValue(), NUM_55.theValue.floatValue())
		.setAtColumn(num54.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP6A_VISIBLE)
		.setEventProc(this, 67, 67,EVENT_STATUS)
		.setProp("BITMAP-HANDLE", BMPLOGO)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		LABEL$47 = ScrFactory.getGUILabel("LABEL$47",PAGE6)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setFont(LABEL_FONT_BOLD)
		.setSizesInCell(true)
		.setSizes(num50.theValue.floatValue())
		.setAtColumn(NUM_2.theValue.floatValue())
		.setAtLine(num15Scale1.num().floatValue())
		.setTitle(LIT_OUTPUT_TITLE)
		.setPrompt(true)
		.setVisible(STEP6A_VISIBLE).endDeclaration();

		LABEL$48 = ScrFactory.getGUILabel("LABEL$48",PAGE6)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSize(NUM_3.theValue.floatValue(), num45.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(NUM_3.theValue.floatValue())
		.setTitle(LIT_OUTPUT_HINT)
		.setPrompt(true)
		.setVisible(STEP6A_VISIBLE).endDeclaration();

		BAR$12 = ScrFactory.getGUIBar("BAR$12",PAGE6)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(FIVE_LIT.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP6A_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// Directory caption controlled by OUTDIR_VISIBLE, like the field and button on its line.
		LABEL$49 = ScrFactory.getGUILabel("LABEL$49",PAGE6)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num12.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(NUM_9.theValue.floatValue())
		.setTitle(directoryLabel)
		.setPrompt(true)
		.setVisible(OUTDIR_VISIBLE).endDeclaration();

		// Like EFCTROUT, this field has no setUsing. It relies on after-procedure 13 and carries
		// id 702.
		EFOUTDIR = ScrFactory.getGUIEntryField("EFOUTDIR",PAGE6)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num58.theValue.floatValue())
		.addColumn(ONE.theValue.floatValue())
		.setAtLine(NUM_9.theValue.floatValue())
		.setId(702.0F)
		.setPrompt(true)
		.setVisible(OUTDIR_VISIBLE)
		.setAfterProc(this, 13, 13)
		.setProp("MAX-TEXT", NUM_256)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		PBOUTDIR = ScrFactory.getGUIPushButton("PBOUTDIR",PAGE6)
		.setStyle("NO-TAB")
		.setStyle("PERMANENT")
		.setStyle("SELF-ACT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num15Scale1.num().floatValue(), FIVE_LIT.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(NUM_9.theValue.floatValue())
		.setTitle(ellipsisLiteral)
		.setPrompt(true)
		.setEnabled(BROWSE_ENABLED)
		.setVisible(OUTDIR_VISIBLE)
		.setProp("HINT", THIN_HINT)
		.setProp("EXCEPTION-VALUE", num103)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// Unlike the other labels, its text comes from setFrom(databaseOutputMessage), and
		// setColor takes the plain number NUM_3 instead of an RGB value. It is CENTERED across
		// constNum80 at line num10.
		LABEL$50 = ScrFactory.getGUILabel("LABEL$50",PAGE6)
		.setStyle("CENTERED")
		.setStyle("PERMANENT")
		.setFont(LABEL_FONT_BOLD)
		.setSizesInCell(true)
		.setSizes(constNum80.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(num10.theValue.floatValue())
		.setColor(NUM_3.theValue.intValue())
		.setPrompt(true)
		.setVisible(OUTMSG_VISIBLE)
		.setFrom(databaseOutputMessage)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		BAR$13 = ScrFactory.getGUIBar("BAR$13",PAGE6)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(num25.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP6A_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA",
				Factory.getNumLiteral(num32.theValue.add(ONE.theValue).intValue(), 18, 0, false))
		.endDeclaration();

		PUSH_BUTTON$14 = ScrFactory.getGUIPushButton("PUSH_BUTTON$14",PAGE6)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.setAtColumn(num44.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(backButtonLabel)
		.setPrompt(true)
		.setVisible(STEP6A_VISIBLE)
		.setProp("EXCEPTION-VALUE", num100)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		// Next on PAGE6 starts disabled through a fixed false, while the Next button on PAGE6CTREE
		// does not.
		PBNEXT7 = ScrFactory.getGUIPushButton("PBNEXT7",PAGE6)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(nextButtonLabel)
		.setPrompt(true)
		.setEnabled(false)
		.setVisible(STEP6A_VISIBLE)
		.setProp("EXCEPTION-VALUE", nextExceptionValue)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PUSH_BUTTON$15 = ScrFactory.getGUIPushButton("PUSH_BUTTON$15",PAGE6)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_3.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(LIT_CANCEL_BUTTON)
		.setPrompt(true)
		.setVisible(STEP6A_VISIBLE)
		.setProp("EXCEPTION-VALUE", num27)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PAGE7ISS$0 = Factory.getNotOptmzdMem(0);
		// ISS settings page, shown through STEP7_VISIBLE. Every control on it uses that flag.
		PAGE7ISS = ScrFactory.getControl("PAGE7ISS",SCREEN1,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.endDeclaration();

		LABEL$51 = ScrFactory.getGUILabel("LABEL$51",PAGE7ISS)
		.setStyle("PERMANENT")
		.setSize(FOUR_LIT.theValue.floatValue(), constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setColorBackRGB(NUM_16777215.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		BITMAP$7 = ScrFactory.getGUIBitmap("BITMAP$7",PAGE7ISS)
		.setStyle("USE-NOTIFY-MOUSE")
		.setStyle("HEIGHT-IN-CELLS")
		.setStyle("WIDTH-IN-CELLS")
		.setStyle("PERMANENT")
		.setSize(NUM_6.theValue.floatValue(), NUM_55.theValue.floatValue())
		.setAtColumn(num54.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setEventProc(this, 67, 67,EVENT_STATUS)
		.setProp("BITMAP-HANDLE", BMPLOGO)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		BAR$14 = ScrFactory.getGUIBar("BAR$14",PAGE7ISS)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(FIVE_LIT.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		LABEL$52 = ScrFactory.getGUILabel("LABEL$52",PAGE7ISS)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setFont(LABEL_FONT_BOLD)
		.setSizesInCell(true)
		.setSizes(num50.theValue.floatValue())
		.setAtColumn(NUM_2.theValue.floatValue())
		.setAtLine(num15Scale1.num().floatValue())
		.setTitle(LIT_ISS_SETTINGS)
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE).endDeclaration();

		// Intro label on PAGE7ISS, placed like the intro labels on PAGE3 and PAGE4.
		LABEL$53 = ScrFactory.getGUILabel("LABEL$53",PAGE7ISS)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSize(NUM_3.theValue.floatValue(), num45.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(NUM_3.theValue.floatValue())
		.setTitle(issDictionaryRequiredMessage)
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE).endDeclaration();

		FRAME$9 = ScrFactory.getGUIFrame("FRAME$9",PAGE7ISS)
		.setStyle("RIMMED")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSize(num175.num().floatValue(), constNum76.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(NUM_117.num().floatValue())
		.setTitle(LIT_ISS_SETTINGS)
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setProp("LAYOUT-DATA", num17).endDeclaration();

		LABEL$54 = ScrFactory.getGUILabel("LABEL$54",PAGE7ISS)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num18Scale2.theValue.floatValue())
		.setAtColumn(NUM_7.theValue.floatValue())
		.setAtLine(NUM_8.theValue.floatValue())
		.setTitle(dictionaryFolderLabel)
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE).endDeclaration();

		// Dictionary folder field with after-procedure 18 and id 801, placed by addColumn(ONE)
		// after its label.
		EFISSDIR = ScrFactory.getGUIEntryField("EFISSDIR",PAGE7ISS)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num44.theValue.floatValue())
		.addColumn(ONE.theValue.floatValue())
		.setAtLine(NUM_8.theValue.floatValue())
		.setId(801.0F)
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setAfterProc(this, 18, 18)
		.setUsing(ISS_DIR, "NO_TABLE")
		.setProp("MAX-TEXT", NUM_256)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		PBISSDIR = ScrFactory.getGUIPushButton("PBISSDIR",PAGE7ISS)
		.setStyle("NO-TAB")
		.setStyle("PERMANENT")
		.setStyle("SELF-ACT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num15Scale1.num().floatValue(), FIVE_LIT.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(NUM_8.theValue.floatValue())
		.setTitle(ellipsisLiteral)
		.setPrompt(true)
		.setEnabled(BROWSE_ENABLED)
		.setVisible(STEP7_VISIBLE)
		.setProp("HINT", THIN_HINT)
		.setProp("EXCEPTION-VALUE", num103)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		LABEL$55 = ScrFactory.getGUILabel("LABEL$55",PAGE7ISS)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num18Scale2.theValue.floatValue())
		.setAtColumn(NUM_7.theValue.floatValue())
		.setAtLine(num10.theValue.floatValue())
		.setTitle(issDatabaseLabel)
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE).endDeclaration();

		EFISSDB = ScrFactory.getGUIEntryField("EFISSDB",PAGE7ISS)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num47.theValue.floatValue())
		.addColumn(ONE.theValue.floatValue())
		.setAtLine(num10.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setUsing(ISS_DATABASE, "NO_TABLE")
		.setProp("MAX-TEXT", num32)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		LABEL$56 = ScrFactory.getGUILabel("LABEL$56",PAGE7ISS)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num47.theValue.floatValue())
		.setAtColumn(num45.theValue.floatValue())
		.setAtLine(num10.theValue.floatValue())
		.setTitle(conventionLabel)
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// Drop-list for SIGN_CONVENTION, placed by addColumn(ONE) after its caption at column
		// num45.
		CBCONV = ScrFactory.getGUIComboBox("CBCONV",PAGE7ISS)
		.setStyle("DROP-LIST")
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num47.theValue.floatValue())
		.addColumn(ONE.theValue.floatValue())
		.setAtLine(num10.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setUsing(SIGN_CONVENTION, "NO_TABLE")
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		LABEL$57 = ScrFactory.getGUILabel("LABEL$57",PAGE7ISS)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num18Scale2.theValue.floatValue())
		.setAtColumn(NUM_7.theValue.floatValue())
		.setAtLine(num12.theValue.floatValue())
		.setTitle(permissionLabel)
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE).endDeclaration();

		// Drop-list that reports selection changes to event procedure 66. It has no setUsing, so
		// that event is its only declared link to the program.
		CBPERM = ScrFactory.getGUIComboBox("CBPERM",PAGE7ISS)
		.setStyle("DROP-LIST")
		.setStyle("NOTIFY-SELCHANGE")
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num47.theValue.floatValue())
		.addColumn(ONE.theValue.floatValue())
		.setAtLine(num12.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setEventProc(this, 66, 66,EVENT_STATUS).endDeclaration();

		LABEL$58 = ScrFactory.getGUILabel("LABEL$58",PAGE7ISS)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num47.theValue.floatValue())
		.setAtColumn(num45.theValue.floatValue())
		.setAtLine(num12.theValue.floatValue())
		.setTitle(dirlevelLabel)
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// Directory-level spin field for ISS_DIRLEVEL, with floor NUM_0 and no upper bound.
		EFISSDIRLEVEL = ScrFactory.getGUIEntryField("EFISSDIRLEVEL",PAGE7ISS)
		.setStyle("NUMERIC")
		.setStyle("SECURE")
		.setStyle("RIGHT")
		.setStyle("PERMANENT")
		.setStyle("AUTO-SPIN")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num47.theValue.floatValue())
		.addColumn(ONE.theValue.floatValue())
		.setAtLine(num12.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setUsing(ISS_DIRLEVEL, "NO_TABLE")
		.setProp("MIN-VAL", NUM_0)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		FRAME$10 = ScrFactory.getGUIFrame("FRAME$10",PAGE7ISS)
		.setStyle("RIMMED")
		.setStyle("PERMANENT")
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_9.theValue.floatValue(), constNum68.theValue.floatValue())
		.setAtColumn(NUM_7.theValue.floatValue())
		.setAtLine(num14.theValue.floatValue())
		.setTitle(LIT_ISS_MAPPING)
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setProp("LAYOUT-DATA", num17).endDeclaration();

		// Third mapping grid, using the same size, column and properties as GDEDBIMAPPING but
		// event procedure 62.
		GDISSMAPPING = ScrFactory.getGUIGrid("GDISSMAPPING",PAGE7ISS)
		.setStyle("CENTERED-HEADINGS")
		.setStyle("VSCROLL")
		.setStyle("TILED-HEADINGS")
		.setStyle("COLUMN-HEADINGS")
		.setStyle("ADJUSTABLE-COLUMNS")
		.setStyle("BOXED")
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_7.theValue.floatValue(), mappingGridHeight.theValue.floatValue())
		.setAtColumn(NUM_8.theValue.floatValue())
		.setAtLine(num47.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setEventProc(this, 62, 62,EVENT_STATUS)
		.setProp("HEADING-COLOR", num257)
		.setProp("DISPLAY-COLUMNS", ONE)
		.setProp("DISPLAY-COLUMNS", num32)
		.setProp("VIRTUAL-WIDTH", constNum64)
		.setProp("NUM-ROWS", MINUS_1)
		.setProp("BORDER-COLOR", constNumNeg11316396)
		.setProp("ROW-BACKGROUND-COLOR-PATTERN", NUM_0)
		.setProp("ROW-BACKGROUND-COLOR-PATTERN", constNumNeg14675438)
		.setProp("LAYOUT-DATA", num17).endDeclaration();

		BAR$15 = ScrFactory.getGUIBar("BAR$15",PAGE7ISS)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(num25.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA",
				Factory.getNumLiteral(num32.theValue.add(ONE.theValue).intValue(), 18, 0, false))
		.endDeclaration();

		PUSH_BUTTON$16 = ScrFactory.getGUIPushButton("PUSH_BUTTON$16",PAGE7ISS)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.setAtColumn(num44.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(backButtonLabel)
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setProp("EXCEPTION-VALUE", num100)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PUSH_BUTTON$17 = ScrFactory.getGUIPushButton("PUSH_BUTTON$17",PAGE7ISS)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(nextButtonLabel)
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setProp("EXCEPTION-VALUE", nextExceptionValue)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PUSH_BUTTON$18 = ScrFactory.getGUIPushButton("PUSH_BUTTON$18",PAGE7ISS)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_3.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(LIT_CANCEL_BUTTON)
		.setPrompt(true)
		.setVisible(STEP7_VISIBLE)
		.setProp("EXCEPTION-VALUE", num27)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PAGE8$0 = Factory.getNotOptmzdMem(0);
		// Options page, shown through STEP8_VISIBLE. Every control on it uses that flag.
		PAGE8 = ScrFactory.getControl("PAGE8",SCREEN1,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.endDeclaration();

		LABEL$59 = ScrFactory.getGUILabel("LABEL$59",PAGE8)
		.setStyle("PERMANENT")
		.setSize(FOUR_LIT.theValue.floatValue(), constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setColorBackRGB(NUM_16777215.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		BITMAP$8 = ScrFactory.getGUIBitmap("BITMAP$8",PAGE8)
		.setStyle("USE-NOTIFY-MOUSE")
		.setStyle("HEIGHT-IN-CELLS")
		.setStyle("WIDTH-IN-CELLS")
		.setStyle("PERMANENT")
		.setSize(NUM_6.theValue.floatValue(), NUM_55.theValue.floatValue())
		.setAtColumn(num54.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setEventProc(this, 67, 67,EVENT_STATUS)
		.setProp("BITMAP-HANDLE", BMPLOGO)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		LABEL$60 = ScrFactory.getGUILabel("LABEL$60",PAGE8)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setFont(LABEL_FONT_BOLD)
		.setSizesInCell(true)
		.setSizes(num50.theValue.floatValue())
		.setAtColumn(NUM_2.theValue.floatValue())
		.setAtLine(num15Scale1.num().floatValue())
		.setTitle(optionsPageTitle)
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE).endDeclaration();

		LABEL$61 = ScrFactory.getGUILabel("LABEL$61",PAGE8)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSize(NUM_3.theValue.floatValue(), num45.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(NUM_3.theValue.floatValue())
		.setTitle(additionalOptionsQuestion)
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE).endDeclaration();

		BAR$16 = ScrFactory.getGUIBar("BAR$16",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(FIVE_LIT.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// Each option row pairs a check box at column NUM_3, which has no title, with a label
		// placed by addColumn(NUM_2) that carries the text.
		CK_VERIFY = ScrFactory.getGUICheckBox("CK_VERIFY",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(NUM_3.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(NUM_6.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setUsing(W_CHECK_REC, "NO_TABLE").endDeclaration();

		LABEL$62 = ScrFactory.getGUILabel("LABEL$62",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSize(NUM_3.theValue.floatValue(), constNum70.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(NUM_6.theValue.floatValue())
		.setTitle(verifyReadLabel)
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0).endDeclaration();

		// Option row at line constNum85 with no event procedure. Its state goes straight to
		// W_SKIP_22.
		CK_SKIP_22 = ScrFactory.getGUICheckBox("CK_SKIP_22",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(NUM_3.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(constNum85.num().floatValue())
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setUsing(W_SKIP_22, "NO_TABLE").endDeclaration();

		LABEL$63 = ScrFactory.getGUILabel("LABEL$63",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSize(NUM_3.theValue.floatValue(), constNum70.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(constNum85.num().floatValue())
		.setTitle(ignoreWriteErrorsLabel)
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0).endDeclaration();

		CK_STRIP_EXT = ScrFactory.getGUICheckBox("CK_STRIP_EXT",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(NUM_3.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(num11.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setUsing(W_STRIP_EXT, "NO_TABLE").endDeclaration();

		LABEL$64 = ScrFactory.getGUILabel("LABEL$64",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSize(NUM_3.theValue.floatValue(), constNum70.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(num11.theValue.floatValue())
		.setTitle(LIT_STRIP_EXTENSION_TEXT)
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0).endDeclaration();

		// Check box with event procedure 45. EF_BYTES beside it starts disabled, so the byte count
		// cannot be edited until other code enables that field.
		CK_BYTES = ScrFactory.getGUICheckBox("CK_BYTES",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(NUM_3.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(constNum135.num().floatValue())
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setUsing(W_INCREASE, "NO_TABLE")
		.setEventProc(this, 45, 45,EVENT_STATUS)
		.setProp("EVENT-LIST", FOUR_LIT)
		.setProp("EXCLUDE-EVENT-LIST", NUM_0).endDeclaration();

		LABEL$65 = ScrFactory.getGUILabel("LABEL$65",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSize(NUM_3.theValue.floatValue(), num25.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(constNum135.num().floatValue())
		.setTitle(LIT_INCREASE_RECORD_TEXT)
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0).endDeclaration();

		// Numeric spin field with MIN-VAL NUM_0. MAX-TEXT FIVE_LIT caps how many characters can be
		// typed, not the numeric value. The unit label bytesSuffix follows it.
		EF_BYTES = ScrFactory.getGUIEntryField("EF_BYTES",PAGE8)
		.setStyle("NUMERIC")
		.setStyle("RIGHT")
		.setStyle("PERMANENT")
		.setStyle("AUTO-SPIN")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num10.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(constNum135.num().floatValue())
		.setPrompt(true)
		.setEnabled(false)
		.setVisible(STEP8_VISIBLE)
		.setUsing(W_NEW_BYTES, "NO_TABLE")
		.setProp("MIN-VAL", NUM_0)
		.setProp("MAX-TEXT", FIVE_LIT).endDeclaration();

		LABEL$66 = ScrFactory.getGUILabel("LABEL$66",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(FIVE_LIT.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(constNum135.num().floatValue())
		.setTitle(bytesSuffix)
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0).endDeclaration();

		// Check box with event procedure 46. EF_HOOK on the same line starts disabled.
		CK_HOOK = ScrFactory.getGUICheckBox("CK_HOOK",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(NUM_3.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(num16.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setUsing(W_HOOK, "NO_TABLE")
		.setEventProc(this, 46, 46,EVENT_STATUS)
		.setProp("EVENT-LIST", FOUR_LIT)
		.setProp("EXCLUDE-EVENT-LIST", NUM_0).endDeclaration();

		LABEL$67 = ScrFactory.getGUILabel("LABEL$67",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(FOUR_LIT.theValue.floatValue())
		.setAtColumn(NUM_7.theValue.floatValue())
		.setAtLine(num16.theValue.floatValue())
		.setTitle(callLabel)
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0).endDeclaration();

		// UPPER folds typed text to upper case before it reaches W_HOOKPRG, which is capped at
		// NUM_256 characters. Id 803.
		EF_HOOK = ScrFactory.getGUIEntryField("EF_HOOK",PAGE8)
		.setStyle("UPPER")
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num29.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(num16.theValue.floatValue())
		.setId(803.0F)
		.setPrompt(true)
		.setEnabled(false)
		.setVisible(STEP8_VISIBLE)
		.setUsing(W_HOOKPRG, "NO_TABLE")
		.setProp("MAX-TEXT", NUM_256).endDeclaration();

		LABEL$68 = ScrFactory.getGUILabel("LABEL$68",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(num45.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(num16.theValue.floatValue())
		.setTitle(processRecordsHint)
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0).endDeclaration();

		// Check box with event procedure 47. Both EF_LOG and PB_LOG on its line start disabled.
		CK_LOG = ScrFactory.getGUICheckBox("CK_LOG",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(NUM_3.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(num185.num().floatValue())
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setUsing(W_TRACE, "NO_TABLE")
		.setEventProc(this, 47, 47,EVENT_STATUS)
		.setProp("EVENT-LIST", FOUR_LIT)
		.setProp("EXCLUDE-EVENT-LIST", NUM_0).endDeclaration();

		LABEL$69 = ScrFactory.getGUILabel("LABEL$69",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(serverFieldWidth.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(num185.num().floatValue())
		.setTitle(traceLogLabel)
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0).endDeclaration();

		// Log file field with after-procedure 15 and id 804, bound to W_LOGFILE.
		EF_LOG = ScrFactory.getGUIEntryField("EF_LOG",PAGE8)
		.setStyle("PERMANENT")
		.setFont(EF_FONT)
		.setSizesInCell(true)
		.setSizes(num37.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(num185.num().floatValue())
		.setId(804.0F)
		.setPrompt(true)
		.setEnabled(false)
		.setVisible(STEP8_VISIBLE)
		.setAfterProc(this, 15, 15)
		.setUsing(W_LOGFILE, "NO_TABLE")
		.setProp("MAX-TEXT", NUM_256)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		// The only browse button given a fixed false in setEnabled instead of BROWSE_ENABLED, so
		// that flag does not enable it here.
		PB_LOG = ScrFactory.getGUIPushButton("PB_LOG",PAGE8)
		.setStyle("NO-TAB")
		.setStyle("PERMANENT")
		.setStyle("SELF-ACT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num15Scale1.num().floatValue(), FIVE_LIT.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(num185.num().floatValue())
		.setTitle(ellipsisLiteral)
		.setPrompt(true)
		.setEnabled(false)
		.setVisible(STEP8_VISIBLE)
		.setProp("HINT", THIN_HINT)
		.setProp("EXCEPTION-VALUE", num103)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// Check box with event procedure 48, on line dumpOptionLine, bound to W_DUMP.
		CK_DMP = ScrFactory.getGUICheckBox("CK_DMP",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(NUM_3.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(dumpOptionLine.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setUsing(W_DUMP, "NO_TABLE")
		.setEventProc(this, 48, 48,EVENT_STATUS)
		.setProp("EVENT-LIST", FOUR_LIT)
		.setProp("EXCLUDE-EVENT-LIST", NUM_0).endDeclaration();

		LABEL$70 = ScrFactory.getGUILabel("LABEL$70",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum70.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(dumpOptionLine.theValue.floatValue())
		.setTitle(dumpFilesHint)
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0).endDeclaration();

		// Option row on line openExtendLine with no event procedure, bound to W_OPEN_EXTEND.
		CK_OPEN_EXTEND = ScrFactory.getGUICheckBox("CK_OPEN_EXTEND",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(NUM_3.theValue.floatValue())
		.setAtColumn(NUM_3.theValue.floatValue())
		.setAtLine(openExtendLine.num().floatValue())
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setUsing(W_OPEN_EXTEND, "NO_TABLE").endDeclaration();

		LABEL$71 = ScrFactory.getGUILabel("LABEL$71",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum70.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(openExtendLine.num().floatValue())
		.setTitle(outputExistsWarning)
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0).endDeclaration();

		BAR$17 = ScrFactory.getGUIBar("BAR$17",PAGE8)
		.setStyle("PERMANENT")
		.setSizesInCell(true)
		.setSizes(constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(num25.theValue.floatValue())
		.setColorForeRGB(NUM_12632256.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setProp("WIDTH", NUM_2)
		.setProp("SHADING", NUM_0)
		.setProp("SHADING", ONE)
		.setProp("LAYOUT-DATA",
				Factory.getNumLiteral(num32.theValue.add(ONE.theValue).intValue(), 18, 0, false))
		.endDeclaration();

		// Back on PAGE8, raising num100 like every Back button.
		PUSH_BUTTON$19 = ScrFactory.getGUIPushButton("PUSH_BUTTON$19",PAGE8)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.setAtColumn(num44.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(backButtonLabel)
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setProp("EXCEPTION-VALUE", num100)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		// Titled startButtonLabel, but it raises nextExceptionValue, the same value as every Next
		// button. Pressing it therefore reports the same action code as Next.
		PUSH_BUTTON$20 = ScrFactory.getGUIPushButton("PUSH_BUTTON$20",PAGE8)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_2.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(startButtonLabel)
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setProp("EXCEPTION-VALUE", nextExceptionValue)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PUSH_BUTTON$21 = ScrFactory.getGUIPushButton("PUSH_BUTTON$21",PAGE8)
		.setStyle("PERMANENT")
		.setFont(PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue())
		.addColumn(NUM_3.theValue.floatValue())
		.setAtLine(constNum258.num().floatValue())
		.setTitle(LIT_CANCEL_BUTTON)
		.setPrompt(true)
		.setVisible(STEP8_VISIBLE)
		.setProp("EXCEPTION-VALUE", num27)
		.setProp("LAYOUT-DATA", num34).endDeclaration();

		PAGE9$0 = Factory.getNotOptmzdMem(0);
		// Final page, shown through STEP9_VISIBLE, with SCREEN1 as its parent like every other
		// page.
		PAGE9 = ScrFactory.getControl("PAGE9",SCREEN1,null)
		.setStyle("TEMPORARY")
		.setPrompt(true)
		.setVisible(STEP9_VISIBLE)
		.endDeclaration();

		LABEL$72 = ScrFactory.getGUILabel("LABEL$72",PAGE9)
		.setStyle("PERMANENT")
		.setSize(FOUR_LIT.theValue.floatValue(), constNum81.theValue.floatValue())
		.setAtColumn(ONE.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setColorBackRGB(NUM_16777215.theValue.intValue())
		.setPrompt(true)
		.setVisible(STEP9_VISIBLE)
		.setProp("LABEL-OFFSET", NUM_0)
		.setProp("LAYOUT-DATA", ONE).endDeclaration();

		BITMAP$9 = ScrFactory.getGUIBitmap("BITMAP$9",PAGE9)
		.setStyle("USE-NOTIFY-MOUSE")
		.setStyle("HEIGHT-IN-CELLS")
		.setStyle("WIDTH-IN-CELLS")
		.setStyle("PERMANENT")
		.setSize(NUM_6.theValue.floatValue(), NUM_55.theValue.floatValue())
		.setAtColumn(num54.theValue.floatValue())
		.setAtLine(ONE.theValue.floatValue())
		.setPrompt(true)
		.setVisible(STEP9_VISIBLE)
		.setEventProc(this, 67, 67,EVENT_STATUS)
		.setProp("BITMAP-HANDLE", BMPLOGO)
		.setProp("LAYOUT-DATA", NUM_2).endDeclaration();

		// Bold title of PAGE9 at the standard title position.
		LABEL$73 = ScrFactory.getGUILabel("LABEL$73",PAGE9)
		.setStyle("TRANSPARENT")
		.setStyle("PERMANENT")
		.setFont(LABEL_FONT_BOLD)
		.setSizesInCell(true)
		.setSizes(num50.theValue.floatValue())
		.setAtColumn(NUM_2.theValue.floatValue())
		.setAtLine(num15Scale1.num().floatValue())
		.setTitle(migrationLabel)
		.setPrompt(true)
		.setVisible(STEP9_VISIBLE).endDeclaration();
		// Declaration continues in initRemainingControls. It runs after PAGE9 and its first
		// controls exist, so controls declared there can take them as parents.
		initRemainingControls();
	}

}
