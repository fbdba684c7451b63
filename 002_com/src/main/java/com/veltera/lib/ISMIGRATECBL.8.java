/*
 * Declares the data items and control handles of a multi-page screen, and builds in one method the
 * controls of the CTREE_SETTINGS group, the PAGE6CTREE area and the pages PAGE6, PAGE7ISS, PAGE8
 * and PAGE9, each through a ScrFactory builder chain that ends in endDeclaration. The PicX and
 * NumericVar fields feed those chains in three ways: STEP*_VISIBLE items set which page's controls
 * show, CTREE_CFG_ENABLED and CTREE_DATCMP set which settings can be edited, and items passed to
 * setUsing hold the values the controls edit. Event handlers are registered by numeric index and
 * share EVENT_STATUS as their status item. Order matters: each container created in the method
 * must be built before any control that names it as parent, and JBPROGRESS must be built before
 * OBJ_PROGRESS_BAR is copied from it.
 */
package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Holds two kinds of state. PicX and NumericVar fields are screen data items that
 * initWizardPageControls passes to the builders as visibility, enable, font, colour, title and
 * value sources. BaseGUIControl and byte[] fields are filled by that method with the built
 * controls and the memory blocks of the page containers.
 */
@SuppressWarnings("all")
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	/**
	 * Passed as the last argument of every setEventProc call in initWizardPageControls: CK_COMPR,
	 * the four page bitmaps, CBPERM, GDISSMAPPING, CK_BYTES, CK_HOOK, CK_LOG and CK_DMP all
	 * register against this one item, so a handler reading it cannot tell from the item alone
	 * which control fired.
	 */
	private PicX EVENT_STATUS;

	/**
	 * Visibility value of the PAGE6 container and of most of its children. The output-directory
	 * row (label49, EFOUTDIR, PBOUTDIR) uses OUTDIR_VISIBLE and label50 uses OUTMSG_VISIBLE
	 * instead, so hiding PAGE6 through this item alone does not reach those four controls' own
	 * visibility values.
	 */
	private NumericVar STEP6A_VISIBLE;

	/**
	 * Visibility value of every control built here under CTREE_SETTINGS, GROUP_COMPRESSION and
	 * PAGE6CTREE, including the three buttons of the PAGE6CTREE row. It is a separate item from
	 * STEP6A_VISIBLE, so the two sets can be shown or hidden independently.
	 */
	private NumericVar STEP6B_VISIBLE;

	/**
	 * Visibility value of PAGE7ISS and of each of its children, from the header label down to the
	 * three buttons.
	 */
	private NumericVar STEP7_VISIBLE;

	/**
	 * Visibility value of PAGE8 and of each of its children, including the option checkboxes,
	 * their labels and the disabled entry fields.
	 */
	private NumericVar STEP8_VISIBLE;

	/**
	 * Visibility value of PAGE9 and of each of its children, including the progress bean, the
	 * result grid and the three disabled buttons.
	 */
	private NumericVar STEP9_VISIBLE;

	/**
	 * Visibility value of the output-directory row on PAGE6 at line NINE_NUM: label49, EFOUTDIR
	 * and PBOUTDIR. It lets that row be hidden while the rest of PAGE6 stays visible.
	 */
	private NumericVar OUTDIR_VISIBLE;

	/**
	 * Visibility value of label50 only, the centred bold label whose text comes from outMsgText.
	 */
	private NumericVar OUTMSG_VISIBLE;

	/**
	 * Passed to setUsing of the CK_CTR_ISS checkbox, so in this code it is the value that checkbox
	 * edits, not a setVisible argument of any control.
	 */
	private NumericVar ISS_VISIBLE;

	/**
	 * Given to GDMGR as ROW-CURSOR-BACKGROUND-COLOR.
	 */
	private NumericVar SEL_BG_COLOR;

	/**
	 * Given to GDMGR as ROW-CURSOR-FOREGROUND-COLOR, paired with SEL_BG_COLOR.
	 */
	private NumericVar SEL_FG_COLOR;

	/**
	 * Value edited by the EFISSDIR entry field, whose MAX-TEXT is LENGTH_256.
	 */
	private PicX ISS_DIR;

	/**
	 * Value edited by EFISSDB; its MAX-TEXT comes from frameHeight, the same item used for frame
	 * and bar sizes.
	 */
	private PicX ISS_DATABASE;

	/**
	 * Value edited by the CBCONV drop-list on PAGE7ISS.
	 */
	private PicX SIGN_CONVENTION;

	/**
	 * Value edited by the EFISSDIRLEVEL numeric auto-spin field, which sets MIN-VAL to ZERO_NUM
	 * but no MAX-VAL.
	 */
	private NumericVar ISS_DIRLEVEL;

	/**
	 * Bitmap handle shared by bitmap6, bitmap7, bitmap8 and bitmap9 through their BITMAP-HANDLE
	 * property, so one value feeds the logo on all four pages.
	 */
	private NumericVar BMPLOGO;

	/**
	 * Value edited by the NOTIFY checkbox CKSV on PAGE9.
	 */
	private NumericVar W_SAVE;

	/**
	 * Value edited by CK_LOG. EF_LOG and PB_LOG on the same line are declared with
	 * setEnabled(false).
	 */
	private NumericVar W_TRACE;

	/**
	 * Value edited by CK_DMP, which registers handler 48.
	 */
	private NumericVar W_DUMP;

	/**
	 * Value edited by the CK_SKIP_22 checkbox on PAGE8, which registers no event handler.
	 */
	private NumericVar W_SKIP_22;

	/**
	 * Value edited by the CK_OPEN_EXTEND checkbox, the last option row on PAGE8.
	 */
	private NumericVar W_OPEN_EXTEND;

	/**
	 * Value edited by the CK_VERIFY checkbox, the first option row on PAGE8.
	 */
	private NumericVar W_CHECK_REC;

	/**
	 * Value edited by the CK_STRIP_EXT checkbox, whose caption is stripExtensionHint in label64.
	 */
	private NumericVar W_STRIP_EXT;

	/**
	 * Value edited by CK_BYTES, which registers handler 45; the related EF_BYTES field starts
	 * disabled.
	 */
	private NumericVar W_INCREASE;

	/**
	 * Value edited by CK_HOOK, which registers handler 46; the related EF_HOOK field starts
	 * disabled.
	 */
	private NumericVar W_HOOK;

	/**
	 * Value edited by EF_BYTES, bounded below by MIN-VAL ZERO_NUM and limited in typed length by
	 * MAX-TEXT FIVE_NUM.
	 */
	private NumericVar W_NEW_BYTES;

	/**
	 * Value edited by EF_LOG, limited by MAX-TEXT LENGTH_256.
	 */
	private PicX W_LOGFILE;

	/**
	 * Value edited by EF_HOOK, an UPPER-style field limited by MAX-TEXT LENGTH_256.
	 */
	private PicX W_HOOKPRG;

	/**
	 * Font of the PAGE9 labels LBPROGRESS, LBETA and LBRESULTS.
	 */
	private NumericVar LABEL_FONT;

	/**
	 * Font of the page title labels (label47, label52, label60, label73) and of label50.
	 */
	private NumericVar LABEL_FONT_BOLD;

	/**
	 * Font shared by the entry fields, combo boxes and both grids.
	 */
	private NumericVar EF_FONT;

	/**
	 * Font shared by every push button built here.
	 */
	private NumericVar PB_FONT;

	/**
	 * Value edited by CK_COMPR and, at the same time, the enabled value of GROUP_COMPRESSION and
	 * of its four children, so the compression type and level controls hang on this one item
	 * instead of CTREE_CFG_ENABLED.
	 */
	private NumericVar CTREE_DATCMP;

	/**
	 * Value edited by the CK_LD_COMPR checkbox.
	 */
	private NumericVar CTREE_IDXCMPL;

	/**
	 * Value edited by the CK_PD_COMPR checkbox.
	 */
	private NumericVar CTREE_IDXCMPP;

	/**
	 * Value edited by the CK_CTR_ENCRYPT checkbox.
	 */
	private NumericVar CTREE_ENCRYP;

	/**
	 * Value edited by the CBTRANS drop-list; it is a PicX item, unlike the NumericVar items behind
	 * the CTREE checkboxes.
	 */
	private PicX CTREE_TRANS;

	/**
	 * Value edited by the CK_CTR_BULK checkbox.
	 */
	private NumericVar CTREE_BULKAD;

	/**
	 * Enabled value of the direct CTREE_SETTINGS children: CK_CTR_ISS, frame8, CK_COMPR,
	 * CK_LD_COMPR, CK_PD_COMPR, CK_CTR_ENCRYPT, label44, CBTRANS and CK_CTR_BULK. The compression
	 * group uses CTREE_DATCMP and the PAGE6CTREE controls take none of it.
	 */
	private NumericVar CTREE_CFG_ENABLED;

	/**
	 * Value edited by the CBCOMPR drop-list inside GROUP_COMPRESSION.
	 */
	private PicX COMPR_TYPEX;

	/**
	 * Value edited by EF_CTR_COMPR_LV, whose MIN-VAL and MAX-VAL properties are ZERO_NUM and
	 * NINE_NUM.
	 */
	private NumericVar COMPR_LEVEL;

	/**
	 * Enabled value of the three browse buttons PBCTREEOUT, PBOUTDIR and PBISSDIR; PB_LOG uses a
	 * literal false instead.
	 */
	private NumericVar BROWSE_ENABLED;

	/**
	 * HINT of the four browse buttons PBCTREEOUT, PBOUTDIR, PBISSDIR and PB_LOG.
	 */
	private PicX THIN_HINT;

	/**
	 * Set from JBPROGRESS once the progress bean is built, so both fields refer to the same bean
	 * object.
	 */
	private CobolGUIJavaBean OBJ_PROGRESS_BAR;

	/**
	 * Title of the LBPROGR label, taken from this item rather than from a literal.
	 */
	private PicX LBPROGR_TITLE;

	/**
	 * HEADING-MENU-POPUP of the GDMGR grid.
	 */
	private NumericVar GDMGR_MENU_POPUP;

	/*
	 * SCREEN1
	 */
	private BaseGUIControl SCREEN1;

	/*
	 * PAGE6CTREE
	 */
	private BaseGUIControl PAGE6CTREE;

	/*
	 * CTREE_SETTINGS
	 */
	private BaseGUIControl CTREE_SETTINGS;

	/*
	 * CK_CTR_ISS
	 */
	private BaseGUIControl CK_CTR_ISS;

	/*
	 * FRAME$8
	 */
	private BaseGUIControl frame8;

	/*
	 * CK_COMPR
	 */
	private BaseGUIControl CK_COMPR;

	/*
	 * GROUP_COMPRESSION
	 */
	private byte[] groupCompressionData;

	/*
	 * GROUP_COMPRESSION
	 */
	private BaseGUIControl GROUP_COMPRESSION;

	/*
	 * LABEL$42
	 */
	private BaseGUIControl label42;

	/*
	 * CBCOMPR
	 */
	private BaseGUIControl CBCOMPR;

	/*
	 * LABEL$43
	 */
	private BaseGUIControl label43;

	/*
	 * EF_CTR_COMPR_LV
	 */
	private BaseGUIControl EF_CTR_COMPR_LV;

	/*
	 * CK_LD_COMPR
	 */
	private BaseGUIControl CK_LD_COMPR;

	/*
	 * CK_PD_COMPR
	 */
	private BaseGUIControl CK_PD_COMPR;

	/*
	 * CK_CTR_ENCRYPT
	 */
	private BaseGUIControl CK_CTR_ENCRYPT;

	/*
	 * LABEL$44
	 */
	private BaseGUIControl label44;

	/*
	 * CBTRANS
	 */
	private BaseGUIControl CBTRANS;

	/*
	 * CK_CTR_BULK
	 */
	private BaseGUIControl CK_CTR_BULK;

	/*
	 * LABEL$45
	 */
	private BaseGUIControl label45;

	/*
	 * EFCTROUT
	 */
	private BaseGUIControl EFCTROUT;

	/*
	 * PBCTREEOUT
	 */
	private BaseGUIControl PBCTREEOUT;

	/*
	 * BAR$11
	 */
	private BaseGUIControl bar11;

	/*
	 * PUSH_BUTTON$11
	 */
	private BaseGUIControl pushButton11;

	/*
	 * PUSH_BUTTON$12
	 */
	private BaseGUIControl pushButton12;

	/*
	 * PUSH_BUTTON$13
	 */
	private BaseGUIControl pushButton13;

	/*
	 * PAGE6
	 */
	private byte[] page6Data;

	/*
	 * PAGE6
	 */
	private BaseGUIControl PAGE6;

	/*
	 * LABEL$46
	 */
	private BaseGUIControl label46;

	/*
	 * BITMAP$6
	 */
	private BaseGUIControl bitmap6;

	/*
	 * LABEL$47
	 */
	private BaseGUIControl label47;

	/*
	 * LABEL$48
	 */
	private BaseGUIControl label48;

	/*
	 * BAR$12
	 */
	private BaseGUIControl bar12;

	/*
	 * LABEL$49
	 */
	private BaseGUIControl label49;

	/*
	 * EFOUTDIR
	 */
	private BaseGUIControl EFOUTDIR;

	/*
	 * PBOUTDIR
	 */
	private BaseGUIControl PBOUTDIR;

	/*
	 * LABEL$50
	 */
	private BaseGUIControl label50;

	/*
	 * BAR$13
	 */
	private BaseGUIControl bar13;

	/*
	 * PUSH_BUTTON$14
	 */
	private BaseGUIControl pushButton14;

	/*
	 * PBNEXT7
	 */
	private BaseGUIControl PBNEXT7;

	/*
	 * PUSH_BUTTON$15
	 */
	private BaseGUIControl pushButton15;

	/*
	 * PAGE7ISS
	 */
	private byte[] page7IssData;

	/*
	 * PAGE7ISS
	 */
	private BaseGUIControl PAGE7ISS;

	/*
	 * LABEL$51
	 */
	private BaseGUIControl label51;

	/*
	 * BITMAP$7
	 */
	private BaseGUIControl bitmap7;

	/*
	 * BAR$14
	 */
	private BaseGUIControl bar14;

	/*
	 * LABEL$52
	 */
	private BaseGUIControl label52;

	/*
	 * LABEL$53
	 */
	private BaseGUIControl label53;

	/*
	 * FRAME$9
	 */
	private BaseGUIControl frame9;

	/*
	 * LABEL$54
	 */
	private BaseGUIControl label54;

	/*
	 * EFISSDIR
	 */
	private BaseGUIControl EFISSDIR;

	/*
	 * PBISSDIR
	 */
	private BaseGUIControl PBISSDIR;

	/*
	 * LABEL$55
	 */
	private BaseGUIControl label55;

	/*
	 * EFISSDB
	 */
	private BaseGUIControl EFISSDB;

	/*
	 * LABEL$56
	 */
	private BaseGUIControl label56;

	/*
	 * CBCONV
	 */
	private BaseGUIControl CBCONV;

	/*
	 * LABEL$57
	 */
	private BaseGUIControl label57;

	/*
	 * CBPERM
	 */
	private BaseGUIControl CBPERM;

	/*
	 * LABEL$58
	 */
	private BaseGUIControl label58;

	/*
	 * Builds the controls of the c-tree settings group and of the wizard pages 6 to 9.
	 */
	void initWizardPageControls() {
		// First control of the CTREE_SETTINGS group. Like its siblings it takes CTREE_CFG_ENABLED
		// as enabled value and STEP6B_VISIBLE as visible value, but the item it edits through
		// setUsing is ISS_VISIBLE.
		this.CK_CTR_ISS = ScrFactory.getGUICheckBox("CK_CTR_ISS", this.CTREE_SETTINGS).setStyle("PERMANENT")
			.setAtColumn(ckCtrIssColumn.theValue.floatValue()).setAtLine(ckCtrIssLine.num().floatValue()).setTitle(sqlizeFilesLabel)
			.setPrompt(true).setEnabled((CobValue) this.CTREE_CFG_ENABLED).setVisible((CobValue) this.STEP6B_VISIBLE)
			.setUsing((CobValue) this.ISS_VISIBLE, "NO_TABLE").setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// RIMMED frame in the settings group, sized from ctreeFrameWidth and frameHeight with
		// lines and sizes counted in cells. ctreeFrameWidth is reused below as a line, a column
		// and a LAYOUT-DATA value, so changing it moves several unrelated controls at once.
		this.frame8 = ScrFactory.getGUIFrame("FRAME$8", this.CTREE_SETTINGS).setStyle("RIMMED").setStyle("PERMANENT")
			.setLinesInCell(true).setSizesInCell(true)
			.setSize(ctreeFrameWidth.theValue.floatValue(), frameHeight.theValue.floatValue())
			.setAtColumn(ctreeFrameColumn.theValue.floatValue()).setAtLine(ctreeFrameLine.num().floatValue()).setTitle(ctreeFrameTitle)
			.setPrompt(true).setEnabled((CobValue) this.CTREE_CFG_ENABLED).setVisible((CobValue) this.STEP6B_VISIBLE)
			.setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// NOTIFY checkbox editing CTREE_DATCMP; it registers handler 61 with EVENT_STATUS and sets
		// EVENT-LIST to FOUR_NUM and EXCLUDE-EVENT-LIST to ZERO_NUM. Because GROUP_COMPRESSION and
		// its children take CTREE_DATCMP as enabled value, this box is the control tied to whether
		// compression type and level can be edited.
		this.CK_COMPR = ScrFactory.getGUICheckBox("CK_COMPR", this.CTREE_SETTINGS).setStyle("NOTIFY").setStyle("PERMANENT")
			.setAtColumn(ctreeCheckColumn.theValue.floatValue()).setAtLine(eightValue.theValue.floatValue()).setTitle(enableDatCompressionLabel)
			.setPrompt(true).setEnabled((CobValue) this.CTREE_CFG_ENABLED).setVisible((CobValue) this.STEP6B_VISIBLE)
			.setUsing((CobValue) this.CTREE_DATCMP, "NO_TABLE").setEventProc(this, 61, 61, EVENT_STATUS)
			.setProp("EVENT-LIST", FOUR_NUM).setProp("EXCLUDE-EVENT-LIST", ZERO_NUM).setProp("LAYOUT-DATA", TWO_NUM)
			.endDeclaration();
		// Allocates a zero-size memory block for the group before the group control is declared;
		// PAGE6, PAGE7ISS, PAGE8 and PAGE9 repeat the same two steps.
		this.groupCompressionData = Factory.getMem(0);
		// TEMPORARY generic control, child of CTREE_SETTINGS, declared with null as third
		// argument. It must stay before label42, CBCOMPR, label43 and EF_CTR_COMPR_LV, since they
		// read this.GROUP_COMPRESSION as their parent.
		this.GROUP_COMPRESSION = ScrFactory.getControl("GROUP_COMPRESSION", this.CTREE_SETTINGS, null).setStyle("TEMPORARY")
			.setPrompt(true).setEnabled((CobValue) this.CTREE_DATCMP).setVisible((CobValue) this.STEP6B_VISIBLE)
			.endDeclaration();
		// Caption of the compression-type row. It shares comprTypeLine with CBCOMPR and
		// comprLabelColumn with label43, so the two label/field pairs line up in two columns.
		this.label42 = ScrFactory.getGUILabel("LABEL$42", this.GROUP_COMPRESSION).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(smallFieldSize.theValue.floatValue()).setAtColumn(comprLabelColumn.theValue.floatValue())
			.setAtLine(comprTypeLine.num().floatValue()).setTitle(comprTypeLabel).setPrompt(true).setEnabled((CobValue) this.CTREE_DATCMP)
			.setVisible((CobValue) this.STEP6B_VISIBLE).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// DROP-LIST combo at comprFieldColumn on comprTypeLine, editing COMPR_TYPEX. Its enabled
		// and visible values repeat the group's, CTREE_DATCMP and STEP6B_VISIBLE.
		this.CBCOMPR = ScrFactory.getGUIComboBox("CBCOMPR", this.GROUP_COMPRESSION).setStyle("DROP-LIST").setStyle("PERMANENT")
			.setFont((CobValue) this.EF_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(eightValue.theValue.floatValue(), hookLine.theValue.floatValue())
			.setAtColumn(comprFieldColumn.theValue.floatValue()).setAtLine(comprTypeLine.num().floatValue()).setPrompt(true)
			.setEnabled((CobValue) this.CTREE_DATCMP).setVisible((CobValue) this.STEP6B_VISIBLE)
			.setUsing((CobValue) this.COMPR_TYPEX, "NO_TABLE").setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Caption of the compression-level row on comprLevelLine, in the same column as label42.
		this.label43 = ScrFactory.getGUILabel("LABEL$43", this.GROUP_COMPRESSION).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(smallFieldSize.theValue.floatValue()).setAtColumn(comprLabelColumn.theValue.floatValue())
			.setAtLine(comprLevelLine.num().floatValue()).setTitle(levelLabel).setPrompt(true).setEnabled((CobValue) this.CTREE_DATCMP)
			.setVisible((CobValue) this.STEP6B_VISIBLE).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// READ-ONLY entry field with AUTO-SPIN editing COMPR_LEVEL. Its range is set by MIN-VAL
		// ZERO_NUM and MAX-VAL NINE_NUM, so a different allowed level range means changing those
		// two property values.
		this.EF_CTR_COMPR_LV = ScrFactory.getGUIEntryField("EF_CTR_COMPR_LV", this.GROUP_COMPRESSION).setStyle("READ-ONLY")
			.setStyle("PERMANENT").setStyle("AUTO-SPIN").setFont((CobValue) this.EF_FONT).setSizesInCell(true)
			.setSizes(smallFieldSize.theValue.floatValue()).setAtColumn(comprFieldColumn.theValue.floatValue())
			.setAtLine(comprLevelLine.num().floatValue()).setPrompt(true).setEnabled((CobValue) this.CTREE_DATCMP)
			.setVisible((CobValue) this.STEP6B_VISIBLE).setUsing((CobValue) this.COMPR_LEVEL, "NO_TABLE")
			.setProp("MIN-VAL", ZERO_NUM).setProp("MAX-VAL", NINE_NUM).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Direct child of CTREE_SETTINGS in ctreeCheckColumn, the column CK_COMPR also uses. It
		// takes CTREE_CFG_ENABLED, not CTREE_DATCMP, so its enabled value does not depend on the
		// compression checkbox.
		this.CK_LD_COMPR = ScrFactory.getGUICheckBox("CK_LD_COMPR", this.CTREE_SETTINGS).setStyle("PERMANENT")
			.setAtColumn(ctreeCheckColumn.theValue.floatValue()).setAtLine(leadingComprLine.num().floatValue()).setTitle(enableLeadingIdxCompression)
			.setPrompt(true).setEnabled((CobValue) this.CTREE_CFG_ENABLED).setVisible((CobValue) this.STEP6B_VISIBLE)
			.setUsing((CobValue) this.CTREE_IDXCMPL, "NO_TABLE").setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Stacked under CK_LD_COMPR on paddingComprLine, same column and enable item, editing
		// CTREE_IDXCMPP.
		this.CK_PD_COMPR = ScrFactory.getGUICheckBox("CK_PD_COMPR", this.CTREE_SETTINGS).setStyle("PERMANENT")
			.setAtColumn(ctreeCheckColumn.theValue.floatValue()).setAtLine(paddingComprLine.num().floatValue()).setTitle(enablePaddingIdxCompression)
			.setPrompt(true).setEnabled((CobValue) this.CTREE_CFG_ENABLED).setVisible((CobValue) this.STEP6B_VISIBLE)
			.setUsing((CobValue) this.CTREE_IDXCMPP, "NO_TABLE").setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Its line is taken from ctreeFrameWidth, the item that also sizes frame8 and sets the
		// column of EFCTROUT, so editing that item moves this checkbox as well.
		this.CK_CTR_ENCRYPT = ScrFactory.getGUICheckBox("CK_CTR_ENCRYPT", this.CTREE_SETTINGS).setStyle("PERMANENT")
			.setAtColumn(ctreeCheckColumn.theValue.floatValue()).setAtLine(ctreeFrameWidth.theValue.floatValue()).setTitle(enableEncryptionLabel)
			.setPrompt(true).setEnabled((CobValue) this.CTREE_CFG_ENABLED).setVisible((CobValue) this.STEP6B_VISIBLE)
			.setUsing((CobValue) this.CTREE_ENCRYP, "NO_TABLE").setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Caption of the transactions row; it shares transactionsLine with CBTRANS and has no
		// setUsing.
		this.label44 = ScrFactory.getGUILabel("LABEL$44", this.CTREE_SETTINGS).setStyle("PERMANENT")
			.setAtColumn(ctreeCheckColumn.theValue.floatValue()).setAtLine(transactionsLine.num().floatValue()).setTitle(transactionsLabel)
			.setPrompt(true).setEnabled((CobValue) this.CTREE_CFG_ENABLED).setVisible((CobValue) this.STEP6B_VISIBLE)
			.setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// DROP-LIST combo editing CTREE_TRANS. It has no setAtColumn; its column comes from
		// addColumn(TWO_NUM), and its width from comboWidth.
		this.CBTRANS = ScrFactory.getGUIComboBox("CBTRANS", this.CTREE_SETTINGS).setStyle("DROP-LIST").setStyle("PERMANENT")
			.setSizesInCell(true).setSizes(comboWidth.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(transactionsLine.num().floatValue()).setPrompt(true).setEnabled((CobValue) this.CTREE_CFG_ENABLED)
			.setVisible((CobValue) this.STEP6B_VISIBLE).setUsing((CobValue) this.CTREE_TRANS, "NO_TABLE")
			.setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Last CTREE_SETTINGS member built here, on bulkLine, editing CTREE_BULKAD.
		this.CK_CTR_BULK = ScrFactory.getGUICheckBox("CK_CTR_BULK", this.CTREE_SETTINGS).setStyle("PERMANENT")
			.setAtColumn(ctreeCheckColumn.theValue.floatValue()).setAtLine(bulkLine.num().floatValue()).setTitle(bulkAddLabel)
			.setPrompt(true).setEnabled((CobValue) this.CTREE_CFG_ENABLED).setVisible((CobValue) this.STEP6B_VISIBLE)
			.setUsing((CobValue) this.CTREE_BULKAD, "NO_TABLE").setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// From here the parent is PAGE6CTREE. label45, EFCTROUT and PBCTREEOUT share bottomRowLine
		// and form one row; none of them takes CTREE_CFG_ENABLED as enabled value.
		this.label45 = ScrFactory.getGUILabel("LABEL$45", this.PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(comboWidth.theValue.floatValue()).setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(bottomRowLine.theValue.floatValue()).setTitle(outputFolderLabel).setPrompt(true)
			.setVisible((CobValue) this.STEP6B_VISIBLE).endDeclaration();
		// Entry field with explicit id 703 and after-procedure index 14, limited by MAX-TEXT
		// LENGTH_256. It has no setUsing, so this declaration ties its text to no data item.
		this.EFCTROUT = ScrFactory.getGUIEntryField("EFCTROUT", this.PAGE6CTREE).setStyle("PERMANENT").setFont((CobValue) this.EF_FONT)
			.setSizesInCell(true).setSizes(ctreeOutFieldWidth.theValue.floatValue()).setAtColumn(ctreeFrameWidth.theValue.floatValue())
			.setAtLine(bottomRowLine.theValue.floatValue()).setId(703.0F).setPrompt(true)
			.setVisible((CobValue) this.STEP6B_VISIBLE).setAfterProc(this, 14, 14).setProp("MAX-TEXT", LENGTH_256)
			.setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// NO-TAB, SELF-ACT browse button enabled by BROWSE_ENABLED, with THIN_HINT as hint and
		// browseExceptionValue as exception value. PBOUTDIR and PBISSDIR are declared the same
		// way, so the three share one exception value and one enable item.
		this.PBCTREEOUT = ScrFactory.getGUIPushButton("PBCTREEOUT", this.PAGE6CTREE).setStyle("NO-TAB").setStyle("PERMANENT")
			.setStyle("SELF-ACT").setFont((CobValue) this.PB_FONT).setSizesInCell(true)
			.setSizes(FOUR_NUM.theValue.floatValue()).setAtColumn(ctreeBrowseColumn.theValue.floatValue())
			.setAtLine(bottomRowLine.theValue.floatValue()).setTitle(browseButtonText).setPrompt(true)
			.setEnabled((CobValue) this.BROWSE_ENABLED).setVisible((CobValue) this.STEP6B_VISIBLE)
			.setProp("HINT", (CobValue) this.THIN_HINT).setProp("EXCEPTION-VALUE", browseExceptionValue).setProp("LAYOUT-DATA", TWO_NUM)
			.endDeclaration();
		// Separator above the button row. LAYOUT-DATA is computed while building: frameHeight plus
		// ONE_NUM, turned into an int with intValue and wrapped in a new numeric literal; with
		// frameHeight 10 and ONE_NUM 1 it would be 11. bar13, bar15, bar17 and bar19 repeat this,
		// while the upper bars use ONE_NUM directly.
		this.bar11 = ScrFactory.getGUIBar("BAR$11", this.PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(pageWidth.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
			.setAtLine(bottomBarLine.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP6B_VISIBLE).setProp("WIDTH", TWO_NUM).setProp("SHADING", ZERO_NUM)
			.setProp("SHADING", ONE_NUM)
			.setProp("LAYOUT-DATA",
			Factory.getNumLiteral(frameHeight.theValue.add(ONE_NUM.theValue).intValue(), 18, 0, false)).endDeclaration();
		// Back button at backButtonColumn on buttonRowLine, raising backExceptionValue. Every page
		// built here ends with the same trio: back, then next or proceed raising
		// COMBO_ID_101_NUMERIC, then cancel or exit raising cancelExceptionValue, so those three
		// exception values are shared across all the pages.
		this.pushButton11 = ScrFactory.getGUIPushButton("PUSH_BUTTON$11", this.PAGE6CTREE).setStyle("PERMANENT")
			.setFont((CobValue) this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(buttonWidth.num().floatValue(), buttonHeight.theValue.floatValue()).setAtColumn(backButtonColumn.theValue.floatValue())
			.setAtLine(buttonRowLine.num().floatValue()).setTitle(backButtonText).setPrompt(true)
			.setVisible((CobValue) this.STEP6B_VISIBLE).setProp("EXCEPTION-VALUE", backExceptionValue).setProp("LAYOUT-DATA", buttonLayoutData)
			.endDeclaration();
		// Next button, placed with addColumn(TWO_NUM) instead of setAtColumn; unlike PBNEXT7 on
		// PAGE6 it is not declared disabled.
		this.pushButton12 = ScrFactory.getGUIPushButton("PUSH_BUTTON$12", this.PAGE6CTREE).setStyle("PERMANENT")
			.setFont((CobValue) this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(buttonWidth.num().floatValue(), buttonHeight.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(buttonRowLine.num().floatValue()).setTitle(nextButtonText).setPrompt(true)
			.setVisible((CobValue) this.STEP6B_VISIBLE).setProp("EXCEPTION-VALUE", COMBO_ID_101_NUMERIC).setProp("LAYOUT-DATA", buttonLayoutData)
			.endDeclaration();
		// Cancel button of the PAGE6CTREE row, placed with addColumn(STEP_EDBI_MAPPING) and
		// raising cancelExceptionValue.
		this.pushButton13 = ScrFactory.getGUIPushButton("PUSH_BUTTON$13", this.PAGE6CTREE).setStyle("PERMANENT")
			.setFont((CobValue) this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(buttonWidth.num().floatValue(), buttonHeight.theValue.floatValue()).addColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(buttonRowLine.num().floatValue()).setTitle(cancelButtonText).setPrompt(true)
			.setVisible((CobValue) this.STEP6B_VISIBLE).setProp("EXCEPTION-VALUE", cancelExceptionValue).setProp("LAYOUT-DATA", buttonLayoutData)
			.endDeclaration();
		// Zero-size memory block for PAGE6, allocated before the page control as for the other
		// containers.
		this.page6Data = Factory.getMem(0);
		// PAGE6 is a TEMPORARY child of SCREEN1 shown by STEP6A_VISIBLE. It must be created before
		// label46 and the rest of its children, which read this.PAGE6 as parent.
		this.PAGE6 = ScrFactory.getControl("PAGE6", this.SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
			.setVisible((CobValue) this.STEP6A_VISIBLE).endDeclaration();
		// Header band: a label with a white RGB background at column and line ONE_NUM, sized from
		// FOUR_NUM and pageWidth, with LABEL-OFFSET ZERO_NUM. PAGE7ISS, PAGE8 and PAGE9 open with
		// the same header label, logo bitmap, title, description and upper bar.
		this.label46 = ScrFactory.getGUILabel("LABEL$46", this.PAGE6).setStyle("PERMANENT")
			.setSize(FOUR_NUM.theValue.floatValue(), pageWidth.theValue.floatValue())
			.setAtColumn(ONE_NUM.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue())
			.setColorBackRGB(colorWhite.theValue.intValue()).setPrompt(true).setVisible((CobValue) this.STEP6A_VISIBLE)
			.setProp("LABEL-OFFSET", ZERO_NUM).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// Logo bitmap drawn from BMPLOGO, with USE-NOTIFY-MOUSE and handler index 67. bitmap7,
		// bitmap8 and bitmap9 register the same index, so one handler receives the events of all
		// four logos.
		this.bitmap6 = ScrFactory.getGUIBitmap("BITMAP$6", this.PAGE6).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS")
			.setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT")
			.setSize(STEP_OUTPUT_DIR.theValue.floatValue(), logoHeight.theValue.floatValue())
			.setAtColumn(logoColumn.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP6A_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS)
			.setProp("BITMAP-HANDLE", (CobValue) this.BMPLOGO).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Bold, transparent title label holding outputTitle, at column TWO_NUM on titleLine;
		// titleWidth sizes all four page titles.
		this.label47 = ScrFactory.getGUILabel("LABEL$47", this.PAGE6).setStyle("TRANSPARENT").setStyle("PERMANENT")
			.setFont((CobValue) this.LABEL_FONT_BOLD).setSizesInCell(true).setSizes(titleWidth.theValue.floatValue())
			.setAtColumn(TWO_NUM.theValue.floatValue()).setAtLine(titleLine.num().floatValue()).setTitle(outputTitle)
			.setPrompt(true).setVisible((CobValue) this.STEP6A_VISIBLE).endDeclaration();
		// Description label holding page6Description, sized from STEP_EDBI_MAPPING and
		// descriptionHeight and placed at that same item for both line and column.
		this.label48 = ScrFactory.getGUILabel("LABEL$48", this.PAGE6).setStyle("TRANSPARENT").setStyle("PERMANENT")
			.setSizesInCell(true).setSize(STEP_EDBI_MAPPING.theValue.floatValue(), descriptionHeight.theValue.floatValue())
			.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(STEP_EDBI_MAPPING.theValue.floatValue()).setTitle(page6Description)
			.setPrompt(true).setVisible((CobValue) this.STEP6A_VISIBLE).endDeclaration();
		// Upper separator at line FIVE_NUM, full pageWidth, with fixed LAYOUT-DATA ONE_NUM.
		this.bar12 = ScrFactory.getGUIBar("BAR$12", this.PAGE6).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(pageWidth.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
			.setAtLine(FIVE_NUM.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP6A_VISIBLE).setProp("WIDTH", TWO_NUM).setProp("SHADING", ZERO_NUM)
			.setProp("SHADING", ONE_NUM).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// Start of the output-directory row on line NINE_NUM. Its three controls take
		// OUTDIR_VISIBLE rather than STEP6A_VISIBLE, so the row can be hidden while the rest of
		// PAGE6 shows.
		this.label49 = ScrFactory.getGUILabel("LABEL$49", this.PAGE6).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(outDirLabelWidth.theValue.floatValue()).setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(NINE_NUM.theValue.floatValue()).setTitle(outDirLabel).setPrompt(true)
			.setVisible((CobValue) this.OUTDIR_VISIBLE).endDeclaration();
		// Entry field with id 702 and after-procedure index 13, width taken from comprFieldColumn
		// and MAX-TEXT LENGTH_256. Like EFCTROUT it has no setUsing.
		this.EFOUTDIR = ScrFactory.getGUIEntryField("EFOUTDIR", this.PAGE6).setStyle("PERMANENT").setFont((CobValue) this.EF_FONT)
			.setSizesInCell(true).setSizes(comprFieldColumn.theValue.floatValue()).addColumn(ONE_NUM.theValue.floatValue())
			.setAtLine(NINE_NUM.theValue.floatValue()).setId(702.0F).setPrompt(true)
			.setVisible((CobValue) this.OUTDIR_VISIBLE).setAfterProc(this, 13, 13).setProp("MAX-TEXT", LENGTH_256)
			.setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// Browse button for the row, sized from titleLine and FIVE_NUM; PBISSDIR and PB_LOG use
		// the same size items.
		this.PBOUTDIR = ScrFactory.getGUIPushButton("PBOUTDIR", this.PAGE6).setStyle("NO-TAB").setStyle("PERMANENT")
			.setStyle("SELF-ACT").setFont((CobValue) this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(titleLine.num().floatValue(), FIVE_NUM.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(NINE_NUM.theValue.floatValue()).setTitle(browseButtonText).setPrompt(true)
			.setEnabled((CobValue) this.BROWSE_ENABLED).setVisible((CobValue) this.OUTDIR_VISIBLE)
			.setProp("HINT", (CobValue) this.THIN_HINT).setProp("EXCEPTION-VALUE", browseExceptionValue).setProp("LAYOUT-DATA", TWO_NUM)
			.endDeclaration();
		// CENTERED bold label whose text comes through setFrom(outMsgText) rather than setTitle,
		// coloured with setColor from STEP_EDBI_MAPPING, and shown by OUTMSG_VISIBLE.
		this.label50 = ScrFactory.getGUILabel("LABEL$50", this.PAGE6).setStyle("CENTERED").setStyle("PERMANENT")
			.setFont((CobValue) this.LABEL_FONT_BOLD).setSizesInCell(true).setSizes(outMsgWidth.theValue.floatValue())
			.setAtColumn(ONE_NUM.theValue.floatValue()).setAtLine(smallFieldSize.theValue.floatValue())
			.setColor(STEP_EDBI_MAPPING.theValue.intValue()).setPrompt(true).setVisible((CobValue) this.OUTMSG_VISIBLE).setFrom(outMsgText)
			.setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// Lower separator of PAGE6, same computed LAYOUT-DATA as bar11.
		this.bar13 = ScrFactory.getGUIBar("BAR$13", this.PAGE6).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(pageWidth.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
			.setAtLine(bottomBarLine.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP6A_VISIBLE).setProp("WIDTH", TWO_NUM).setProp("SHADING", ZERO_NUM)
			.setProp("SHADING", ONE_NUM)
			.setProp("LAYOUT-DATA",
			Factory.getNumLiteral(frameHeight.theValue.add(ONE_NUM.theValue).intValue(), 18, 0, false)).endDeclaration();
		// Back button of PAGE6, same declaration as pushButton11 apart from parent and visibility
		// item.
		this.pushButton14 = ScrFactory.getGUIPushButton("PUSH_BUTTON$14", this.PAGE6).setStyle("PERMANENT")
			.setFont((CobValue) this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(buttonWidth.num().floatValue(), buttonHeight.theValue.floatValue()).setAtColumn(backButtonColumn.theValue.floatValue())
			.setAtLine(buttonRowLine.num().floatValue()).setTitle(backButtonText).setPrompt(true)
			.setVisible((CobValue) this.STEP6A_VISIBLE).setProp("EXCEPTION-VALUE", backExceptionValue).setProp("LAYOUT-DATA", buttonLayoutData)
			.endDeclaration();
		// Next button of PAGE6, declared with a literal setEnabled(false) rather than an enable
		// item, so it starts disabled unlike the next buttons on PAGE6CTREE and PAGE7ISS.
		this.PBNEXT7 = ScrFactory.getGUIPushButton("PBNEXT7", this.PAGE6).setStyle("PERMANENT").setFont((CobValue) this.PB_FONT)
			.setLinesInCell(true).setSizesInCell(true).setSize(buttonWidth.num().floatValue(), buttonHeight.theValue.floatValue())
			.addColumn(TWO_NUM.theValue.floatValue()).setAtLine(buttonRowLine.num().floatValue()).setTitle(nextButtonText)
			.setPrompt(true).setEnabled(false).setVisible((CobValue) this.STEP6A_VISIBLE)
			.setProp("EXCEPTION-VALUE", COMBO_ID_101_NUMERIC).setProp("LAYOUT-DATA", buttonLayoutData).endDeclaration();
		// Cancel button of PAGE6, raising cancelExceptionValue.
		this.pushButton15 = ScrFactory.getGUIPushButton("PUSH_BUTTON$15", this.PAGE6).setStyle("PERMANENT")
			.setFont((CobValue) this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(buttonWidth.num().floatValue(), buttonHeight.theValue.floatValue()).addColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(buttonRowLine.num().floatValue()).setTitle(cancelButtonText).setPrompt(true)
			.setVisible((CobValue) this.STEP6A_VISIBLE).setProp("EXCEPTION-VALUE", cancelExceptionValue).setProp("LAYOUT-DATA", buttonLayoutData)
			.endDeclaration();
		// Zero-size memory block for PAGE7ISS.
		this.page7IssData = Factory.getMem(0);
		// PAGE7ISS, a TEMPORARY child of SCREEN1 shown by STEP7_VISIBLE; it must precede label51
		// and the other controls that use it as parent.
		this.PAGE7ISS = ScrFactory.getControl("PAGE7ISS", this.SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
			.setVisible((CobValue) this.STEP7_VISIBLE).endDeclaration();
		// Header band of PAGE7ISS, identical to label46 apart from parent and visibility item.
		this.label51 = ScrFactory.getGUILabel("LABEL$51", this.PAGE7ISS).setStyle("PERMANENT")
			.setSize(FOUR_NUM.theValue.floatValue(), pageWidth.theValue.floatValue())
			.setAtColumn(ONE_NUM.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue())
			.setColorBackRGB(colorWhite.theValue.intValue()).setPrompt(true).setVisible((CobValue) this.STEP7_VISIBLE)
			.setProp("LABEL-OFFSET", ZERO_NUM).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// Logo bitmap of PAGE7ISS, same handle BMPLOGO and handler index 67 as bitmap6.
		this.bitmap7 = ScrFactory.getGUIBitmap("BITMAP$7", this.PAGE7ISS).setStyle("USE-NOTIFY-MOUSE")
			.setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT")
			.setSize(STEP_OUTPUT_DIR.theValue.floatValue(), logoHeight.theValue.floatValue())
			.setAtColumn(logoColumn.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP7_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS)
			.setProp("BITMAP-HANDLE", (CobValue) this.BMPLOGO).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Upper separator; here it is declared before the title and description, but its line
		// FIVE_NUM matches bar12, so the on-screen layout is the same as PAGE6.
		this.bar14 = ScrFactory.getGUIBar("BAR$14", this.PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(pageWidth.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
			.setAtLine(FIVE_NUM.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP7_VISIBLE).setProp("WIDTH", TWO_NUM).setProp("SHADING", ZERO_NUM)
			.setProp("SHADING", ONE_NUM).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// Bold title holding issPageTitle; frame9 below takes the same text as its title.
		this.label52 = ScrFactory.getGUILabel("LABEL$52", this.PAGE7ISS).setStyle("TRANSPARENT").setStyle("PERMANENT")
			.setFont((CobValue) this.LABEL_FONT_BOLD).setSizesInCell(true).setSizes(titleWidth.theValue.floatValue())
			.setAtColumn(TWO_NUM.theValue.floatValue()).setAtLine(titleLine.num().floatValue()).setTitle(issPageTitle)
			.setPrompt(true).setVisible((CobValue) this.STEP7_VISIBLE).endDeclaration();
		// Description label holding issPageDescription, placed like label48.
		this.label53 = ScrFactory.getGUILabel("LABEL$53", this.PAGE7ISS).setStyle("TRANSPARENT").setStyle("PERMANENT")
			.setSizesInCell(true).setSize(STEP_EDBI_MAPPING.theValue.floatValue(), descriptionHeight.theValue.floatValue())
			.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(STEP_EDBI_MAPPING.theValue.floatValue()).setTitle(issPageDescription)
			.setPrompt(true).setVisible((CobValue) this.STEP7_VISIBLE).endDeclaration();
		// RIMMED frame sized from frame9Lines and contentWidth on frame9Line, with LAYOUT-DATA
		// ctreeFrameWidth.
		this.frame9 = ScrFactory.getGUIFrame("FRAME$9", this.PAGE7ISS).setStyle("RIMMED").setStyle("PERMANENT")
			.setSizesInCell(true).setSize(frame9Lines.num().floatValue(), contentWidth.theValue.floatValue())
			.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(frame9Line.num().floatValue()).setTitle(issPageTitle)
			.setPrompt(true).setVisible((CobValue) this.STEP7_VISIBLE).setProp("LAYOUT-DATA", ctreeFrameWidth).endDeclaration();
		// label54, label55 and label57 share issLabelWidth and column STEP_ISS_MAPPING, forming
		// the left column of the rows at eightValue, smallFieldSize and outDirLabelWidth.
		this.label54 = ScrFactory.getGUILabel("LABEL$54", this.PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(issLabelWidth.theValue.floatValue()).setAtColumn(STEP_ISS_MAPPING.theValue.floatValue())
			.setAtLine(eightValue.theValue.floatValue()).setTitle(issDirLabel).setPrompt(true)
			.setVisible((CobValue) this.STEP7_VISIBLE).endDeclaration();
		// Entry field with id 801 and after-procedure index 18 that, unlike EFCTROUT and EFOUTDIR,
		// edits a data item, ISS_DIR, limited by MAX-TEXT LENGTH_256.
		this.EFISSDIR = ScrFactory.getGUIEntryField("EFISSDIR", this.PAGE7ISS).setStyle("PERMANENT").setFont((CobValue) this.EF_FONT)
			.setSizesInCell(true).setSizes(backButtonColumn.theValue.floatValue()).addColumn(ONE_NUM.theValue.floatValue())
			.setAtLine(eightValue.theValue.floatValue()).setId(801.0F).setPrompt(true)
			.setVisible((CobValue) this.STEP7_VISIBLE).setAfterProc(this, 18, 18)
			.setUsing((CobValue) this.ISS_DIR, "NO_TABLE").setProp("MAX-TEXT", LENGTH_256).setProp("LAYOUT-DATA", ONE_NUM)
			.endDeclaration();
		// Browse button beside EFISSDIR, enabled by BROWSE_ENABLED and raising
		// browseExceptionValue like the other browse buttons.
		this.PBISSDIR = ScrFactory.getGUIPushButton("PBISSDIR", this.PAGE7ISS).setStyle("NO-TAB").setStyle("PERMANENT")
			.setStyle("SELF-ACT").setFont((CobValue) this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(titleLine.num().floatValue(), FIVE_NUM.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(eightValue.theValue.floatValue()).setTitle(browseButtonText).setPrompt(true)
			.setEnabled((CobValue) this.BROWSE_ENABLED).setVisible((CobValue) this.STEP7_VISIBLE)
			.setProp("HINT", (CobValue) this.THIN_HINT).setProp("EXCEPTION-VALUE", browseExceptionValue).setProp("LAYOUT-DATA", TWO_NUM)
			.endDeclaration();
		// Caption of the database row on smallFieldSize.
		this.label55 = ScrFactory.getGUILabel("LABEL$55", this.PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(issLabelWidth.theValue.floatValue()).setAtColumn(STEP_ISS_MAPPING.theValue.floatValue())
			.setAtLine(smallFieldSize.theValue.floatValue()).setTitle(issDatabaseLabel).setPrompt(true)
			.setVisible((CobValue) this.STEP7_VISIBLE).endDeclaration();
		// Entry field editing ISS_DATABASE; its MAX-TEXT comes from frameHeight, so changing that
		// layout item also changes the allowed text length.
		this.EFISSDB = ScrFactory.getGUIEntryField("EFISSDB", this.PAGE7ISS).setStyle("PERMANENT").setFont((CobValue) this.EF_FONT)
			.setSizesInCell(true).setSizes(comboWidth.theValue.floatValue()).addColumn(ONE_NUM.theValue.floatValue())
			.setAtLine(smallFieldSize.theValue.floatValue()).setPrompt(true).setVisible((CobValue) this.STEP7_VISIBLE)
			.setUsing((CobValue) this.ISS_DATABASE, "NO_TABLE").setProp("MAX-TEXT", frameHeight).setProp("LAYOUT-DATA", ONE_NUM)
			.endDeclaration();
		// Right-hand caption of the smallFieldSize row, placed at column descriptionHeight;
		// label58 does the same on the outDirLabelWidth row.
		this.label56 = ScrFactory.getGUILabel("LABEL$56", this.PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(comboWidth.theValue.floatValue()).setAtColumn(descriptionHeight.theValue.floatValue())
			.setAtLine(smallFieldSize.theValue.floatValue()).setTitle(signConventionLabel).setPrompt(true)
			.setVisible((CobValue) this.STEP7_VISIBLE).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// DROP-LIST combo editing SIGN_CONVENTION, placed with addColumn(ONE_NUM) after label56.
		this.CBCONV = ScrFactory.getGUIComboBox("CBCONV", this.PAGE7ISS).setStyle("DROP-LIST").setStyle("PERMANENT")
			.setFont((CobValue) this.EF_FONT).setSizesInCell(true).setSizes(comboWidth.theValue.floatValue())
			.addColumn(ONE_NUM.theValue.floatValue()).setAtLine(smallFieldSize.theValue.floatValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP7_VISIBLE).setUsing((CobValue) this.SIGN_CONVENTION, "NO_TABLE")
			.setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Caption of the row on outDirLabelWidth, which here serves as a line number.
		this.label57 = ScrFactory.getGUILabel("LABEL$57", this.PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(issLabelWidth.theValue.floatValue()).setAtColumn(STEP_ISS_MAPPING.theValue.floatValue())
			.setAtLine(outDirLabelWidth.theValue.floatValue()).setTitle(permLabel).setPrompt(true)
			.setVisible((CobValue) this.STEP7_VISIBLE).endDeclaration();
		// DROP-LIST combo with NOTIFY-SELCHANGE that registers handler index 66. It is the one
		// combo built here with no setUsing, so its selection is tied to no data item by this
		// declaration.
		this.CBPERM = ScrFactory.getGUIComboBox("CBPERM", this.PAGE7ISS).setStyle("DROP-LIST").setStyle("NOTIFY-SELCHANGE")
			.setStyle("PERMANENT").setFont((CobValue) this.EF_FONT).setSizesInCell(true)
			.setSizes(comboWidth.theValue.floatValue()).addColumn(ONE_NUM.theValue.floatValue())
			.setAtLine(outDirLabelWidth.theValue.floatValue()).setPrompt(true).setVisible((CobValue) this.STEP7_VISIBLE)
			.setEventProc(this, 66, 66, EVENT_STATUS).endDeclaration();
		// Caption for the directory-level field, at column descriptionHeight on the
		// outDirLabelWidth row.
		this.label58 = ScrFactory.getGUILabel("LABEL$58", this.PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(comboWidth.theValue.floatValue()).setAtColumn(descriptionHeight.theValue.floatValue())
			.setAtLine(outDirLabelWidth.theValue.floatValue()).setTitle(issDirLevelLabel).setPrompt(true)
			.setVisible((CobValue) this.STEP7_VISIBLE).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// NUMERIC, RIGHT-aligned AUTO-SPIN field editing ISS_DIRLEVEL. It sets MIN-VAL ZERO_NUM
		// but no MAX-VAL, unlike EF_CTR_COMPR_LV.
		this.EFISSDIRLEVEL = ScrFactory.getGUIEntryField("EFISSDIRLEVEL", this.PAGE7ISS).setStyle("NUMERIC")
			.setStyle("RIGHT").setStyle("PERMANENT").setStyle("AUTO-SPIN").setFont((CobValue) this.EF_FONT)
			.setSizesInCell(true).setSizes(comboWidth.theValue.floatValue()).addColumn(ONE_NUM.theValue.floatValue())
			.setAtLine(outDirLabelWidth.theValue.floatValue()).setPrompt(true).setVisible((CobValue) this.STEP7_VISIBLE)
			.setUsing((CobValue) this.ISS_DIRLEVEL, "NO_TABLE").setProp("MIN-VAL", ZERO_NUM).setProp("LAYOUT-DATA", TWO_NUM)
			.endDeclaration();
		// RIMMED frame titled issMappingFrameTitle around the mapping grid, sized from NINE_NUM
		// and frame10Width on frame10Line.
		this.frame10 = ScrFactory.getGUIFrame("FRAME$10", this.PAGE7ISS).setStyle("RIMMED").setStyle("PERMANENT")
			.setLinesInCell(true).setSizesInCell(true)
			.setSize(NINE_NUM.theValue.floatValue(), frame10Width.theValue.floatValue())
			.setAtColumn(STEP_ISS_MAPPING.theValue.floatValue()).setAtLine(frame10Line.theValue.floatValue()).setTitle(issMappingFrameTitle)
			.setPrompt(true).setVisible((CobValue) this.STEP7_VISIBLE).setProp("LAYOUT-DATA", ctreeFrameWidth).endDeclaration();
		// Mapping grid with centred, tiled column headings, vertical scrolling and adjustable
		// columns; it registers handler index 62, takes NUM-ROWS from issMappingRows,
		// VIRTUAL-WIDTH from gridVirtualWidth and two DISPLAY-COLUMNS values, ONE_NUM and
		// frameHeight.
		this.GDISSMAPPING = ScrFactory.getGUIGrid("GDISSMAPPING", this.PAGE7ISS).setStyle("CENTERED-HEADINGS").setStyle("VSCROLL")
			.setStyle("TILED-HEADINGS").setStyle("COLUMN-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("BOXED")
			.setStyle("PERMANENT").setFont((CobValue) this.EF_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(STEP_ISS_MAPPING.theValue.floatValue(), issGridWidth.theValue.floatValue())
			.setAtColumn(eightValue.theValue.floatValue()).setAtLine(comboWidth.theValue.floatValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP7_VISIBLE).setEventProc(this, 62, 62, EVENT_STATUS)
			.setProp("HEADING-COLOR", headingColor).setProp("DISPLAY-COLUMNS", ONE_NUM).setProp("DISPLAY-COLUMNS", frameHeight)
			.setProp("VIRTUAL-WIDTH", gridVirtualWidth).setProp("NUM-ROWS", issMappingRows).setProp("BORDER-COLOR", gridBorderColor)
			.setProp("ROW-BACKGROUND-COLOR-PATTERN", ZERO_NUM).setProp("ROW-BACKGROUND-COLOR-PATTERN", rowPatternColor)
			.setProp("LAYOUT-DATA", ctreeFrameWidth).endDeclaration();
		// Lower separator of PAGE7ISS, same computed LAYOUT-DATA as bar11.
		this.bar15 = ScrFactory.getGUIBar("BAR$15", this.PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(pageWidth.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
			.setAtLine(bottomBarLine.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP7_VISIBLE).setProp("WIDTH", TWO_NUM).setProp("SHADING", ZERO_NUM)
			.setProp("SHADING", ONE_NUM)
			.setProp("LAYOUT-DATA",
			Factory.getNumLiteral(frameHeight.theValue.add(ONE_NUM.theValue).intValue(), 18, 0, false)).endDeclaration();
		// Back button of PAGE7ISS.
		this.pushButton16 = ScrFactory.getGUIPushButton("PUSH_BUTTON$16", this.PAGE7ISS).setStyle("PERMANENT")
			.setFont((CobValue) this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(buttonWidth.num().floatValue(), buttonHeight.theValue.floatValue()).setAtColumn(backButtonColumn.theValue.floatValue())
			.setAtLine(buttonRowLine.num().floatValue()).setTitle(backButtonText).setPrompt(true)
			.setVisible((CobValue) this.STEP7_VISIBLE).setProp("EXCEPTION-VALUE", backExceptionValue).setProp("LAYOUT-DATA", buttonLayoutData)
			.endDeclaration();
		// Next button of PAGE7ISS, not declared disabled.
		this.pushButton17 = ScrFactory.getGUIPushButton("PUSH_BUTTON$17", this.PAGE7ISS).setStyle("PERMANENT")
			.setFont((CobValue) this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(buttonWidth.num().floatValue(), buttonHeight.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(buttonRowLine.num().floatValue()).setTitle(nextButtonText).setPrompt(true)
			.setVisible((CobValue) this.STEP7_VISIBLE).setProp("EXCEPTION-VALUE", COMBO_ID_101_NUMERIC).setProp("LAYOUT-DATA", buttonLayoutData)
			.endDeclaration();
		// Cancel button of PAGE7ISS.
		this.pushButton18 = ScrFactory.getGUIPushButton("PUSH_BUTTON$18", this.PAGE7ISS).setStyle("PERMANENT")
			.setFont((CobValue) this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(buttonWidth.num().floatValue(), buttonHeight.theValue.floatValue()).addColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(buttonRowLine.num().floatValue()).setTitle(cancelButtonText).setPrompt(true)
			.setVisible((CobValue) this.STEP7_VISIBLE).setProp("EXCEPTION-VALUE", cancelExceptionValue).setProp("LAYOUT-DATA", buttonLayoutData)
			.endDeclaration();
		// Zero-size memory block for PAGE8.
		this.page8Data = Factory.getMem(0);
		// PAGE8, a TEMPORARY child of SCREEN1 shown by STEP8_VISIBLE.
		this.PAGE8 = ScrFactory.getControl("PAGE8", this.SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).endDeclaration();
		// Header band of PAGE8.
		this.label59 = ScrFactory.getGUILabel("LABEL$59", this.PAGE8).setStyle("PERMANENT")
			.setSize(FOUR_NUM.theValue.floatValue(), pageWidth.theValue.floatValue())
			.setAtColumn(ONE_NUM.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue())
			.setColorBackRGB(colorWhite.theValue.intValue()).setPrompt(true).setVisible((CobValue) this.STEP8_VISIBLE)
			.setProp("LABEL-OFFSET", ZERO_NUM).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// Logo bitmap of PAGE8, handler index 67.
		this.bitmap8 = ScrFactory.getGUIBitmap("BITMAP$8", this.PAGE8).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS")
			.setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT")
			.setSize(STEP_OUTPUT_DIR.theValue.floatValue(), logoHeight.theValue.floatValue())
			.setAtColumn(logoColumn.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS)
			.setProp("BITMAP-HANDLE", (CobValue) this.BMPLOGO).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Bold title holding page8Title.
		this.label60 = ScrFactory.getGUILabel("LABEL$60", this.PAGE8).setStyle("TRANSPARENT").setStyle("PERMANENT")
			.setFont((CobValue) this.LABEL_FONT_BOLD).setSizesInCell(true).setSizes(titleWidth.theValue.floatValue())
			.setAtColumn(TWO_NUM.theValue.floatValue()).setAtLine(titleLine.num().floatValue()).setTitle(page8Title)
			.setPrompt(true).setVisible((CobValue) this.STEP8_VISIBLE).endDeclaration();
		// Description label holding page8Description.
		this.label61 = ScrFactory.getGUILabel("LABEL$61", this.PAGE8).setStyle("TRANSPARENT").setStyle("PERMANENT")
			.setSizesInCell(true).setSize(STEP_EDBI_MAPPING.theValue.floatValue(), descriptionHeight.theValue.floatValue())
			.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(STEP_EDBI_MAPPING.theValue.floatValue()).setTitle(page8Description)
			.setPrompt(true).setVisible((CobValue) this.STEP8_VISIBLE).endDeclaration();
		// Upper separator of PAGE8 at FIVE_NUM.
		this.bar16 = ScrFactory.getGUIBar("BAR$16", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(pageWidth.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
			.setAtLine(FIVE_NUM.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).setProp("WIDTH", TWO_NUM).setProp("SHADING", ZERO_NUM)
			.setProp("SHADING", ONE_NUM).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// Option rows of PAGE8: each checkbox sits at column STEP_EDBI_MAPPING with no setTitle,
		// and its caption is a separate label on the same line placed with addColumn(TWO_NUM).
		// This one edits W_CHECK_REC.
		this.CK_VERIFY = ScrFactory.getGUICheckBox("CK_VERIFY", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(STEP_EDBI_MAPPING.theValue.floatValue()).setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(STEP_OUTPUT_DIR.theValue.floatValue()).setPrompt(true).setVisible((CobValue) this.STEP8_VISIBLE)
			.setUsing((CobValue) this.W_CHECK_REC, "NO_TABLE").endDeclaration();
		// Caption of the CK_VERIFY row, sized from STEP_EDBI_MAPPING and optionLabelWidth.
		this.label62 = ScrFactory.getGUILabel("LABEL$62", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSize(STEP_EDBI_MAPPING.theValue.floatValue(), optionLabelWidth.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(STEP_OUTPUT_DIR.theValue.floatValue()).setTitle(checkRecordLabel).setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).setProp("LABEL-OFFSET", ZERO_NUM).endDeclaration();
		// Checkbox on skip22Line editing W_SKIP_22, with no event handler.
		this.CK_SKIP_22 = ScrFactory.getGUICheckBox("CK_SKIP_22", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(STEP_EDBI_MAPPING.theValue.floatValue()).setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(skip22Line.num().floatValue()).setPrompt(true).setVisible((CobValue) this.STEP8_VISIBLE)
			.setUsing((CobValue) this.W_SKIP_22, "NO_TABLE").endDeclaration();
		// Caption of the skip row, holding skip22Label.
		this.label63 = ScrFactory.getGUILabel("LABEL$63", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSize(STEP_EDBI_MAPPING.theValue.floatValue(), optionLabelWidth.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(skip22Line.num().floatValue()).setTitle(skip22Label).setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).setProp("LABEL-OFFSET", ZERO_NUM).endDeclaration();
		// Checkbox editing W_STRIP_EXT, placed on the line given by buttonHeight.
		this.CK_STRIP_EXT = ScrFactory.getGUICheckBox("CK_STRIP_EXT", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(STEP_EDBI_MAPPING.theValue.floatValue()).setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(buttonHeight.theValue.floatValue()).setPrompt(true).setVisible((CobValue) this.STEP8_VISIBLE)
			.setUsing((CobValue) this.W_STRIP_EXT, "NO_TABLE").endDeclaration();
		// Caption of the strip row, holding stripExtensionHint.
		this.label64 = ScrFactory.getGUILabel("LABEL$64", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSize(STEP_EDBI_MAPPING.theValue.floatValue(), optionLabelWidth.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(buttonHeight.theValue.floatValue()).setTitle(stripExtensionHint).setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).setProp("LABEL-OFFSET", ZERO_NUM).endDeclaration();
		// Checkbox editing W_INCREASE that registers handler 45 with EVENT-LIST FOUR_NUM. EF_BYTES
		// on the same line starts disabled, and this declaration sets no enabled value for it.
		this.CK_BYTES = ScrFactory.getGUICheckBox("CK_BYTES", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(STEP_EDBI_MAPPING.theValue.floatValue()).setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(bytesLine.num().floatValue()).setPrompt(true).setVisible((CobValue) this.STEP8_VISIBLE)
			.setUsing((CobValue) this.W_INCREASE, "NO_TABLE").setEventProc(this, 45, 45, EVENT_STATUS)
			.setProp("EVENT-LIST", FOUR_NUM).setProp("EXCLUDE-EVENT-LIST", ZERO_NUM).endDeclaration();
		// Caption of the bytes row, sized from STEP_EDBI_MAPPING and bottomBarLine.
		this.label65 = ScrFactory.getGUILabel("LABEL$65", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSize(STEP_EDBI_MAPPING.theValue.floatValue(), bottomBarLine.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(bytesLine.num().floatValue()).setTitle(increaseOutputRecordMsg).setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).setProp("LABEL-OFFSET", ZERO_NUM).endDeclaration();
		// NUMERIC, RIGHT, AUTO-SPIN field editing W_NEW_BYTES, with MIN-VAL ZERO_NUM and MAX-TEXT
		// FIVE_NUM limiting how many characters can be typed; declared with setEnabled(false).
		this.EF_BYTES = ScrFactory.getGUIEntryField("EF_BYTES", this.PAGE8).setStyle("NUMERIC").setStyle("RIGHT")
			.setStyle("PERMANENT").setStyle("AUTO-SPIN").setFont((CobValue) this.EF_FONT).setSizesInCell(true)
			.setSizes(smallFieldSize.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(bytesLine.num().floatValue()).setPrompt(true).setEnabled(false)
			.setVisible((CobValue) this.STEP8_VISIBLE).setUsing((CobValue) this.W_NEW_BYTES, "NO_TABLE")
			.setProp("MIN-VAL", ZERO_NUM).setProp("MAX-TEXT", FIVE_NUM).endDeclaration();
		// Unit caption after EF_BYTES, holding bytesSuffix.
		this.label66 = ScrFactory.getGUILabel("LABEL$66", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(FIVE_NUM.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(bytesLine.num().floatValue()).setTitle(bytesSuffix).setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).setProp("LABEL-OFFSET", ZERO_NUM).endDeclaration();
		// Checkbox editing W_HOOK that registers handler 46 with EVENT-LIST FOUR_NUM; EF_HOOK on
		// the same line starts disabled.
		this.CK_HOOK = ScrFactory.getGUICheckBox("CK_HOOK", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(STEP_EDBI_MAPPING.theValue.floatValue()).setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(hookLine.theValue.floatValue()).setPrompt(true).setVisible((CobValue) this.STEP8_VISIBLE)
			.setUsing((CobValue) this.W_HOOK, "NO_TABLE").setEventProc(this, 46, 46, EVENT_STATUS)
			.setProp("EVENT-LIST", FOUR_NUM).setProp("EXCLUDE-EVENT-LIST", ZERO_NUM).endDeclaration();
		// Hook caption, placed at column STEP_ISS_MAPPING rather than after the checkbox with
		// addColumn.
		this.label67 = ScrFactory.getGUILabel("LABEL$67", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(FOUR_NUM.theValue.floatValue()).setAtColumn(STEP_ISS_MAPPING.theValue.floatValue())
			.setAtLine(hookLine.theValue.floatValue()).setTitle(hookLabel).setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).setProp("LABEL-OFFSET", ZERO_NUM).endDeclaration();
		// UPPER-style entry field with id 803 editing W_HOOKPRG, MAX-TEXT LENGTH_256, declared
		// disabled.
		this.EF_HOOK = ScrFactory.getGUIEntryField("EF_HOOK", this.PAGE8).setStyle("UPPER").setStyle("PERMANENT")
			.setFont((CobValue) this.EF_FONT).setSizesInCell(true).setSizes(hookFieldWidth.theValue.floatValue())
			.addColumn(TWO_NUM.theValue.floatValue()).setAtLine(hookLine.theValue.floatValue()).setId(803.0F)
			.setPrompt(true).setEnabled(false).setVisible((CobValue) this.STEP8_VISIBLE)
			.setUsing((CobValue) this.W_HOOKPRG, "NO_TABLE").setProp("MAX-TEXT", LENGTH_256).endDeclaration();
		// Note label after EF_HOOK on hookLine, holding hookProgramNote.
		this.label68 = ScrFactory.getGUILabel("LABEL$68", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(descriptionHeight.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(hookLine.theValue.floatValue()).setTitle(hookProgramNote).setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).setProp("LABEL-OFFSET", ZERO_NUM).endDeclaration();
		// Checkbox editing W_TRACE that registers handler 47; EF_LOG and PB_LOG on logLine both
		// start disabled.
		this.CK_LOG = ScrFactory.getGUICheckBox("CK_LOG", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(STEP_EDBI_MAPPING.theValue.floatValue()).setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(logLine.num().floatValue()).setPrompt(true).setVisible((CobValue) this.STEP8_VISIBLE)
			.setUsing((CobValue) this.W_TRACE, "NO_TABLE").setEventProc(this, 47, 47, EVENT_STATUS)
			.setProp("EVENT-LIST", FOUR_NUM).setProp("EXCLUDE-EVENT-LIST", ZERO_NUM).endDeclaration();
		// Caption of the log row, sized from logLabelWidth.
		this.label69 = ScrFactory.getGUILabel("LABEL$69", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(logLabelWidth.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(logLine.num().floatValue()).setTitle(logLabel).setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).setProp("LABEL-OFFSET", ZERO_NUM).endDeclaration();
		// Entry field with id 804 and after-procedure index 15 editing W_LOGFILE, limited by
		// MAX-TEXT LENGTH_256, declared disabled.
		this.EF_LOG = ScrFactory.getGUIEntryField("EF_LOG", this.PAGE8).setStyle("PERMANENT").setFont((CobValue) this.EF_FONT)
			.setSizesInCell(true).setSizes(logFieldWidth.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(logLine.num().floatValue()).setId(804.0F).setPrompt(true).setEnabled(false)
			.setVisible((CobValue) this.STEP8_VISIBLE).setAfterProc(this, 15, 15)
			.setUsing((CobValue) this.W_LOGFILE, "NO_TABLE").setProp("MAX-TEXT", LENGTH_256).setProp("LAYOUT-DATA", ONE_NUM)
			.endDeclaration();
		// Browse button of the log row. It gets the same hint and exception value as the other
		// browse buttons but a literal setEnabled(false) instead of BROWSE_ENABLED.
		this.PB_LOG = ScrFactory.getGUIPushButton("PB_LOG", this.PAGE8).setStyle("NO-TAB").setStyle("PERMANENT")
			.setStyle("SELF-ACT").setFont((CobValue) this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(titleLine.num().floatValue(), FIVE_NUM.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(logLine.num().floatValue()).setTitle(browseButtonText).setPrompt(true).setEnabled(false)
			.setVisible((CobValue) this.STEP8_VISIBLE).setProp("HINT", (CobValue) this.THIN_HINT)
			.setProp("EXCEPTION-VALUE", browseExceptionValue).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Checkbox editing W_DUMP that registers handler 48 with EVENT-LIST FOUR_NUM.
		this.CK_DMP = ScrFactory.getGUICheckBox("CK_DMP", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(STEP_EDBI_MAPPING.theValue.floatValue()).setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(dumpLine.theValue.floatValue()).setPrompt(true).setVisible((CobValue) this.STEP8_VISIBLE)
			.setUsing((CobValue) this.W_DUMP, "NO_TABLE").setEventProc(this, 48, 48, EVENT_STATUS)
			.setProp("EVENT-LIST", FOUR_NUM).setProp("EXCLUDE-EVENT-LIST", ZERO_NUM).endDeclaration();
		// Caption of the dump row on dumpLine, holding dumpLabel.
		this.label70 = ScrFactory.getGUILabel("LABEL$70", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(optionLabelWidth.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(dumpLine.theValue.floatValue()).setTitle(dumpLabel).setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).setProp("LABEL-OFFSET", ZERO_NUM).endDeclaration();
		// Checkbox on openExtendLine editing W_OPEN_EXTEND, with no event handler.
		this.CK_OPEN_EXTEND = ScrFactory.getGUICheckBox("CK_OPEN_EXTEND", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(STEP_EDBI_MAPPING.theValue.floatValue()).setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(openExtendLine.num().floatValue()).setPrompt(true).setVisible((CobValue) this.STEP8_VISIBLE)
			.setUsing((CobValue) this.W_OPEN_EXTEND, "NO_TABLE").endDeclaration();
		// Caption of the open-extend row, holding openExtendLabel.
		this.label71 = ScrFactory.getGUILabel("LABEL$71", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(optionLabelWidth.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(openExtendLine.num().floatValue()).setTitle(openExtendLabel).setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).setProp("LABEL-OFFSET", ZERO_NUM).endDeclaration();
		// Lower separator of PAGE8, same computed LAYOUT-DATA as bar11.
		this.bar17 = ScrFactory.getGUIBar("BAR$17", this.PAGE8).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(pageWidth.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
			.setAtLine(bottomBarLine.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).setProp("WIDTH", TWO_NUM).setProp("SHADING", ZERO_NUM)
			.setProp("SHADING", ONE_NUM)
			.setProp("LAYOUT-DATA",
			Factory.getNumLiteral(frameHeight.theValue.add(ONE_NUM.theValue).intValue(), 18, 0, false)).endDeclaration();
		// Back button of PAGE8.
		this.pushButton19 = ScrFactory.getGUIPushButton("PUSH_BUTTON$19", this.PAGE8).setStyle("PERMANENT")
			.setFont((CobValue) this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(buttonWidth.num().floatValue(), buttonHeight.theValue.floatValue()).setAtColumn(backButtonColumn.theValue.floatValue())
			.setAtLine(buttonRowLine.num().floatValue()).setTitle(backButtonText).setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).setProp("EXCEPTION-VALUE", backExceptionValue).setProp("LAYOUT-DATA", buttonLayoutData)
			.endDeclaration();
		// Second button of PAGE8, titled proceedButtonText but raising the same
		// COMBO_ID_101_NUMERIC as the next buttons.
		this.pushButton20 = ScrFactory.getGUIPushButton("PUSH_BUTTON$20", this.PAGE8).setStyle("PERMANENT")
			.setFont((CobValue) this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(buttonWidth.num().floatValue(), buttonHeight.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(buttonRowLine.num().floatValue()).setTitle(proceedButtonText).setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).setProp("EXCEPTION-VALUE", COMBO_ID_101_NUMERIC).setProp("LAYOUT-DATA", buttonLayoutData)
			.endDeclaration();
		// Cancel button of PAGE8.
		this.pushButton21 = ScrFactory.getGUIPushButton("PUSH_BUTTON$21", this.PAGE8).setStyle("PERMANENT")
			.setFont((CobValue) this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(buttonWidth.num().floatValue(), buttonHeight.theValue.floatValue()).addColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(buttonRowLine.num().floatValue()).setTitle(cancelButtonText).setPrompt(true)
			.setVisible((CobValue) this.STEP8_VISIBLE).setProp("EXCEPTION-VALUE", cancelExceptionValue).setProp("LAYOUT-DATA", buttonLayoutData)
			.endDeclaration();
		// Zero-size memory block for PAGE9.
		this.page9Data = Factory.getMem(0);
		// PAGE9, a TEMPORARY child of SCREEN1 shown by STEP9_VISIBLE.
		this.PAGE9 = ScrFactory.getControl("PAGE9", this.SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
			.setVisible((CobValue) this.STEP9_VISIBLE).endDeclaration();
		// Header band of PAGE9.
		this.label72 = ScrFactory.getGUILabel("LABEL$72", this.PAGE9).setStyle("PERMANENT")
			.setSize(FOUR_NUM.theValue.floatValue(), pageWidth.theValue.floatValue())
			.setAtColumn(ONE_NUM.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue())
			.setColorBackRGB(colorWhite.theValue.intValue()).setPrompt(true).setVisible((CobValue) this.STEP9_VISIBLE)
			.setProp("LABEL-OFFSET", ZERO_NUM).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// Logo bitmap of PAGE9, handler index 67.
		this.bitmap9 = ScrFactory.getGUIBitmap("BITMAP$9", this.PAGE9).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS")
			.setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT")
			.setSize(STEP_OUTPUT_DIR.theValue.floatValue(), logoHeight.theValue.floatValue())
			.setAtColumn(logoColumn.theValue.floatValue()).setAtLine(ONE_NUM.theValue.floatValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP9_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS)
			.setProp("BITMAP-HANDLE", (CobValue) this.BMPLOGO).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Bold title holding migrationTitle.
		this.label73 = ScrFactory.getGUILabel("LABEL$73", this.PAGE9).setStyle("TRANSPARENT").setStyle("PERMANENT")
			.setFont((CobValue) this.LABEL_FONT_BOLD).setSizesInCell(true).setSizes(titleWidth.theValue.floatValue())
			.setAtColumn(TWO_NUM.theValue.floatValue()).setAtLine(titleLine.num().floatValue()).setTitle(migrationTitle)
			.setPrompt(true).setVisible((CobValue) this.STEP9_VISIBLE).endDeclaration();
		// Description label holding waitMigrationMsg.
		this.label74 = ScrFactory.getGUILabel("LABEL$74", this.PAGE9).setStyle("TRANSPARENT").setStyle("PERMANENT")
			.setSizesInCell(true).setSize(STEP_EDBI_MAPPING.theValue.floatValue(), descriptionHeight.theValue.floatValue())
			.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(STEP_EDBI_MAPPING.theValue.floatValue()).setTitle(waitMigrationMsg)
			.setPrompt(true).setVisible((CobValue) this.STEP9_VISIBLE).endDeclaration();
		// Upper separator of PAGE9 at FIVE_NUM.
		this.bar18 = ScrFactory.getGUIBar("BAR$18", this.PAGE9).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(pageWidth.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
			.setAtLine(FIVE_NUM.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP9_VISIBLE).setProp("WIDTH", TWO_NUM).setProp("SHADING", ZERO_NUM)
			.setProp("SHADING", ONE_NUM).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// Label declared with no title and no data item, on STEP_OUTPUT_DIR; LBPERC shares the
		// line at column optionLabelWidth.
		this.LBOP = ScrFactory.getGUILabel("LBOP", this.PAGE9).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(titleWidth.theValue.floatValue()).setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(STEP_OUTPUT_DIR.theValue.floatValue()).setPrompt(true).setVisible((CobValue) this.STEP9_VISIBLE)
			.setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// RIGHT-aligned label, NINE_NUM wide, declared with no title.
		this.LBPERC = ScrFactory.getGUILabel("LBPERC", this.PAGE9).setStyle("RIGHT").setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(NINE_NUM.theValue.floatValue()).setAtColumn(optionLabelWidth.theValue.floatValue())
			.setAtLine(STEP_OUTPUT_DIR.theValue.floatValue()).setPrompt(true).setVisible((CobValue) this.STEP9_VISIBLE)
			.setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Java bean built from the class named in progressBarClassName through CLSID; the factory
		// result is cast to CobolGUIJavaBean so it can be stored in JBPROGRESS.
		this.JBPROGRESS = (CobolGUIJavaBean) ScrFactory.getGUIJavaBean("JBPROGRESS", this.PAGE9).setStyle("PERMANENT")
			.setLinesInCell(true).setSizesInCell(true)
			.setSize(ONE_NUM.theValue.floatValue(), contentWidth.theValue.floatValue())
			.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(progressLine.num().floatValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP9_VISIBLE).setProp("CLSID", progressBarClassName).setProp("LAYOUT-DATA", ONE_NUM)
			.endDeclaration();
		// Copies the bean reference so OBJ_PROGRESS_BAR and JBPROGRESS name the same object. It
		// must come after the JBPROGRESS declaration, or it would copy whatever JBPROGRESS held
		// before.
		this.OBJ_PROGRESS_BAR = this.JBPROGRESS;
		// Progress text label on line NINE_NUM, in LABEL_FONT, with no title; LBETA shares the
		// line.
		this.LBPROGRESS = ScrFactory.getGUILabel("LBPROGRESS", this.PAGE9).setStyle("PERMANENT").setFont((CobValue) this.LABEL_FONT)
			.setSizesInCell(true).setSizes(progressLabelWidth.theValue.floatValue()).setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(NINE_NUM.theValue.floatValue()).setPrompt(true).setVisible((CobValue) this.STEP9_VISIBLE)
			.setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// RIGHT-aligned label at etaColumn, its width taken from frame10Line.
		this.LBETA = ScrFactory.getGUILabel("LBETA", this.PAGE9).setStyle("RIGHT").setStyle("PERMANENT")
			.setFont((CobValue) this.LABEL_FONT).setSizesInCell(true).setSizes(frame10Line.theValue.floatValue())
			.setAtColumn(etaColumn.theValue.floatValue()).setAtLine(NINE_NUM.theValue.floatValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP9_VISIBLE).setProp("LAYOUT-DATA", TWO_NUM).endDeclaration();
		// Separator across contentWidth at line buttonHeight, between the progress area and the
		// results area.
		this.BRSEP = ScrFactory.getGUIBar("BRSEP", this.PAGE9).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(contentWidth.theValue.floatValue()).setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(buttonHeight.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP9_VISIBLE).setProp("WIDTH", TWO_NUM).setProp("SHADING", ZERO_NUM)
			.setProp("SHADING", ONE_NUM).setProp("LAYOUT-DATA", ONE_NUM).endDeclaration();
		// Transparent caption holding resultsLabel above the GDMGR grid.
		this.LBRESULTS = ScrFactory.getGUILabel("LBRESULTS", this.PAGE9).setStyle("TRANSPARENT").setStyle("PERMANENT")
			.setFont((CobValue) this.LABEL_FONT).setSizesInCell(true).setSizes(hookFieldWidth.theValue.floatValue())
			.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(outDirLabelWidth.theValue.floatValue()).setTitle(resultsLabel)
			.setPrompt(true).setVisible((CobValue) this.STEP9_VISIBLE).endDeclaration();
		// Read-only (PROTECTION ONE_NUM) sortable grid on bytesLine. The six DISPLAY-COLUMNS calls
		// are matched by six COLUMN-HEADINGS-LAYOUT and six ALIGNMENT calls, so a column added to
		// one list needs an entry in the others; row cursor colours come from SEL_BG_COLOR and
		// SEL_FG_COLOR.
		this.GDMGR = ScrFactory.getGUIGrid("GDMGR", this.PAGE9).setStyle("VSCROLL").setStyle("TILED-HEADINGS")
			.setStyle("COLUMN-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("BOXED").setStyle("PERMANENT")
			.setStyle("SORTABLE-COLUMNS").setFont((CobValue) this.EF_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(NINE_NUM.theValue.floatValue(), contentWidth.theValue.floatValue())
			.setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(bytesLine.num().floatValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP9_VISIBLE).setProp("HEADING-COLOR", headingColor).setProp("DISPLAY-COLUMNS", ONE_NUM)
			.setProp("DISPLAY-COLUMNS", mgrGridSecondColumn).setProp("DISPLAY-COLUMNS", buttonLayoutData).setProp("DISPLAY-COLUMNS", backButtonColumn)
			.setProp("DISPLAY-COLUMNS", logoColumn).setProp("DISPLAY-COLUMNS", gridVirtualWidth)
			.setProp("COLUMN-HEADINGS-LAYOUT", eightValue).setProp("COLUMN-HEADINGS-LAYOUT", eightValue)
			.setProp("COLUMN-HEADINGS-LAYOUT", eightValue).setProp("COLUMN-HEADINGS-LAYOUT", eightValue)
			.setProp("COLUMN-HEADINGS-LAYOUT", eightValue).setProp("COLUMN-HEADINGS-LAYOUT", eightValue)
			.setProp("VIRTUAL-WIDTH", mgrGridVirtualWidth).setProp("END-COLOR-RGB", colorWhite).setProp("ALIGNMENT", LITERAL_L)
			.setProp("ALIGNMENT", flagCodeR).setProp("ALIGNMENT", flagCodeR).setProp("ALIGNMENT", flagCodeR)
			.setProp("ALIGNMENT", flagCodeR).setProp("ALIGNMENT", LITERAL_L).setProp("CURSOR-FRAME-WIDTH", ZERO_NUM)
			.setProp("PROTECTION", ONE_NUM).setProp("ROW-CURSOR-BACKGROUND-COLOR", (CobValue) this.SEL_BG_COLOR)
			.setProp("ROW-CURSOR-FOREGROUND-COLOR", (CobValue) this.SEL_FG_COLOR).setProp("BORDER-COLOR", gridBorderColor)
			.setProp("ROW-BACKGROUND-COLOR-PATTERN", ZERO_NUM).setProp("ROW-BACKGROUND-COLOR-PATTERN", rowPatternColor)
			.setProp("HEADING-MENU-POPUP", (CobValue) this.GDMGR_MENU_POPUP).setProp("LAYOUT-DATA", ctreeFrameWidth)
			.endDeclaration();
		// NOTIFY checkbox editing W_SAVE; it registers no event handler, and its LAYOUT-DATA comes
		// from frameHeight.
		this.CKSV = ScrFactory.getGUICheckBox("CKSV", this.PAGE9).setStyle("NOTIFY").setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(comboWidth.theValue.floatValue()).setAtColumn(STEP_EDBI_MAPPING.theValue.floatValue())
			.setAtLine(bottomRowLine.theValue.floatValue()).setTitle(saveLabel).setPrompt(true)
			.setVisible((CobValue) this.STEP9_VISIBLE).setUsing((CobValue) this.W_SAVE, "NO_TABLE")
			.setProp("LAYOUT-DATA", frameHeight).endDeclaration();
		// RIGHT-aligned label whose title is the LBPROGR_TITLE item, placed with
		// addColumn(TWO_NUM) on bottomRowLine.
		this.LBPROGR = ScrFactory.getGUILabel("LBPROGR", this.PAGE9).setStyle("RIGHT").setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(progressTitleWidth.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(bottomRowLine.theValue.floatValue()).setTitle((CobValue) this.LBPROGR_TITLE).setPrompt(true)
			.setVisible((CobValue) this.STEP9_VISIBLE).setProp("LAYOUT-DATA", buttonLayoutData).endDeclaration();
		// Lower separator of PAGE9, same computed LAYOUT-DATA as bar11.
		this.bar19 = ScrFactory.getGUIBar("BAR$19", this.PAGE9).setStyle("PERMANENT").setSizesInCell(true)
			.setSizes(pageWidth.theValue.floatValue()).setAtColumn(ONE_NUM.theValue.floatValue())
			.setAtLine(bottomBarLine.theValue.floatValue()).setColorForeRGB(colorGray.theValue.intValue()).setPrompt(true)
			.setVisible((CobValue) this.STEP9_VISIBLE).setProp("WIDTH", TWO_NUM).setProp("SHADING", ZERO_NUM)
			.setProp("SHADING", ONE_NUM)
			.setProp("LAYOUT-DATA",
			Factory.getNumLiteral(frameHeight.theValue.add(ONE_NUM.theValue).intValue(), 18, 0, false)).endDeclaration();
		// Back button of PAGE9, declared disabled; pushButton22 and PBEXIT are too, so all three
		// buttons of this page start disabled.
		this.PBBACK48 = ScrFactory.getGUIPushButton("PBBACK48", this.PAGE9).setStyle("PERMANENT").setFont((CobValue) this.PB_FONT)
			.setLinesInCell(true).setSizesInCell(true).setSize(buttonWidth.num().floatValue(), buttonHeight.theValue.floatValue())
			.setAtColumn(backButtonColumn.theValue.floatValue()).setAtLine(buttonRowLine.num().floatValue()).setTitle(backButtonText)
			.setPrompt(true).setEnabled(false).setVisible((CobValue) this.STEP9_VISIBLE)
			.setProp("EXCEPTION-VALUE", backExceptionValue).setProp("LAYOUT-DATA", buttonLayoutData).endDeclaration();
		// Proceed button of PAGE9, declared disabled and raising COMBO_ID_101_NUMERIC.
		this.pushButton22 = ScrFactory.getGUIPushButton("PUSH_BUTTON$22", this.PAGE9).setStyle("PERMANENT")
			.setFont((CobValue) this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
			.setSize(buttonWidth.num().floatValue(), buttonHeight.theValue.floatValue()).addColumn(TWO_NUM.theValue.floatValue())
			.setAtLine(buttonRowLine.num().floatValue()).setTitle(proceedButtonText).setPrompt(true).setEnabled(false)
			.setVisible((CobValue) this.STEP9_VISIBLE).setProp("EXCEPTION-VALUE", COMBO_ID_101_NUMERIC).setProp("LAYOUT-DATA", buttonLayoutData)
			.endDeclaration();
		// Exit button titled exitButtonText, declared disabled and raising cancelExceptionValue,
		// the same value as the cancel buttons on the other pages.
		this.PBEXIT = ScrFactory.getGUIPushButton("PBEXIT", this.PAGE9).setStyle("PERMANENT").setFont((CobValue) this.PB_FONT)
			.setLinesInCell(true).setSizesInCell(true).setSize(buttonWidth.num().floatValue(), buttonHeight.theValue.floatValue())
			.addColumn(STEP_EDBI_MAPPING.theValue.floatValue()).setAtLine(buttonRowLine.num().floatValue()).setTitle(exitButtonText)
			.setPrompt(true).setEnabled(false).setVisible((CobValue) this.STEP9_VISIBLE).setProp("EXCEPTION-VALUE", cancelExceptionValue)
			.setProp("LAYOUT-DATA", buttonLayoutData).endDeclaration();
	}

}
