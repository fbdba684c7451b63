package com.veltera.lib_n;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.Version;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Screen control setup for the migration pages and the entry point that
 * receives linkage arguments and runs the program.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	// The WORKING-STORAGE of ISMIGRATECBL
	private NumericVar RETURN_CODE;
	private PicX EVENT_STATUS;
	private NumericVar STEP8_VISIBLE;
	private NumericVar STEP9_VISIBLE;
	private NumericVar SEL_BG_COLOR;
	private NumericVar SEL_FG_COLOR;
	private NumericVar BMPLOGO;
	private NumericVar W_SAVE;
	private NumericVar LABEL_FONT;
	private NumericVar LABEL_FONT_BOLD;
	private NumericVar EF_FONT;
	private NumericVar PB_FONT;
	private CobolGUIJavaBean OBJ_PROGRESS_BAR;
	private PicX LBPROGR_TITLE;
	private NumericVar GDMGR_MENU_POPUP;
	private BaseGUIControl SCREEN1;
	private BaseGUIControl PAGE8;
	private BaseGUIControl PUSH_BUTTON$19;
	private BaseGUIControl PUSH_BUTTON$20;
	private BaseGUIControl PUSH_BUTTON$21;
	private Memory PAGE9$0;
	private BaseGUIControl PAGE9;
	private BaseGUIControl LABEL$73;
	private BaseGUIControl BITMAP$9;
	private BaseGUIControl LABEL$74;
	private BaseGUIControl LABEL$75;
	private BaseGUIControl BAR$18;
	private BaseGUIControl LBOP;
	private BaseGUIControl LBPERC;
	private CobolGUIJavaBean JBPROGRESS;
	private BaseGUIControl LBPROGRESS;
	private BaseGUIControl LBETA;
	private BaseGUIControl BRSEP;
	private BaseGUIControl LBRESULTS;
	private BaseGUIControl GDMGR;
	private BaseGUIControl CKSV;
	private BaseGUIControl LBPROGR;
	private BaseGUIControl BAR$19;
	private BaseGUIControl PBBACK48;
	private BaseGUIControl PUSH_BUTTON$22;
	private BaseGUIControl PBEXIT;

	// The literals of ISMIGRATECBL
	static final NumericVar $389$ = Factory.getNumLiteral(16777215L, 8, 0, false);
	static final NumericVar $20$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $22$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $23$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $24$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar $25$ = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar $26$ = Factory.getNumLiteral(5L, 1, 0, false);
	static final NumericVar $27$ = Factory.getNumLiteral(6L, 1, 0, false);
	static final NumericVar $39$ = Factory.getNumLiteral(8L, 1, 0, false);
	static final NumericVar $40$ = Factory.getNumLiteral(9L, 1, 0, false);
	static final NumericVar $450$ = Factory.getNumLiteral(75L, 1, 1, false);
	static final NumericVar $395$ = Factory.getNumLiteral(12632256L, 8, 0, false);
	static final PicX $524$ = Factory.getStrLiteral("javax.swing.JProgressBar");
	static final PicX $400$ = Factory.getStrLiteral("&Cancel");
	static final PicX $306$ = Factory.getStrLiteral("L");
	static final PicX $522$ = Factory.getStrLiteral("Migration");
	static final PicX $398$ = Factory.getStrLiteral("< &Back");
	static final NumericVar $528$ = Factory.getNumLiteral(200L, 3, 0, false);
	static final PicX $307$ = Factory.getStrLiteral("R");
	static final NumericVar $402$ = Factory.getNumLiteral(15L, 1, 1, false);
	static final PicX $523$ = Factory.getStrLiteral("Please wait until the migrating process is complete.");
	static final NumericVar $397$ = Factory.getNumLiteral(18L, 1, 1, false);
	static final NumericVar $251$ = Factory.getNumLiteral(100L, 3, 0, false);
	static final NumericVar $252$ = Factory.getNumLiteral(101L, 3, 0, false);
	static final NumericVar $42$ = Factory.getNumLiteral(11L, 2, 0, false);
	static final NumericVar $43$ = Factory.getNumLiteral(12L, 2, 0, false);
	static final NumericVar $46$ = Factory.getNumLiteral(15L, 2, 0, false);
	static final NumericVar $52$ = Factory.getNumLiteral(17L, 2, 0, false);
	static final NumericVar $29$ = Factory.getNumLiteral(20L, 2, 0, false);
	static final NumericVar $32$ = Factory.getNumLiteral(23L, 2, 0, false);
	static final NumericVar $33$ = Factory.getNumLiteral(24L, 2, 0, false);
	static final NumericVar $225$ = Factory.getNumLiteral(25L, 2, 0, false);
	static final NumericVar $54$ = Factory.getNumLiteral(27L, 2, 0, false);
	static final NumericVar $222$ = Factory.getNumLiteral(257L, 3, 0, false);

	void init$1000() {
		// These three page 8 buttons follow STEP8_VISIBLE. Their exception values are 100 for
		// Back, 101 for the next button and 27 for Cancel.
		PUSH_BUTTON$19 = ScrFactory.getGUIPushButton("PUSH_BUTTON$19", PAGE8).setStyle("PERMANENT").setFont(PB_FONT)
				.setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(), $42$.theValue.floatValue())
				.setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$)
				.setPrompt(true).setVisible(STEP8_VISIBLE).setProp("EXCEPTION-VALUE", $251$)
				.setProp("LAYOUT-DATA", $61$).endDeclaration();
		// The column is given with addColumn rather than an absolute column like the first button,
		// so this button moves along with whatever precedes it.
		PUSH_BUTTON$20 = ScrFactory.getGUIPushButton("PUSH_BUTTON$20", PAGE8).setStyle("PERMANENT").setFont(PB_FONT)
				.setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(), $42$.theValue.floatValue())
				.addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($521$)
				.setPrompt(true).setVisible(STEP8_VISIBLE).setProp("EXCEPTION-VALUE", $252$)
				.setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$21 = ScrFactory.getGUIPushButton("PUSH_BUTTON$21", PAGE8).setStyle("PERMANENT").setFont(PB_FONT)
				.setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(), $42$.theValue.floatValue())
				.addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$)
				.setPrompt(true).setVisible(STEP8_VISIBLE).setProp("EXCEPTION-VALUE", $54$).setProp("LAYOUT-DATA", $61$)
				.endDeclaration();
		PAGE9$0 = Factory.getNotOptmzdMem(0);
		// PAGE9 is the only TEMPORARY control here; every control placed on it is PERMANENT. All
		// of them share STEP9_VISIBLE, so one variable shows or hides the whole page.
		PAGE9 = ScrFactory.getControl("PAGE9", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
				.setVisible(STEP9_VISIBLE).endDeclaration();
		// $389$ is 16777215, which is 0xFFFFFF, the largest 24-bit RGB value.
		LABEL$73 = ScrFactory.getGUILabel("LABEL$73", PAGE9).setStyle("PERMANENT")
				.setSize($25$.theValue.floatValue(), $394$.theValue.floatValue())
				.setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
				.setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible(STEP9_VISIBLE)
				.setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// Mouse events on the logo are routed to this program through setEventProc, with
		// EVENT_STATUS receiving the status.
		BITMAP$9 = ScrFactory.getGUIBitmap("BITMAP$9", PAGE9).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS")
				.setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT")
				.setSize($27$.theValue.floatValue(), $57$.theValue.floatValue())
				.setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true)
				.setVisible(STEP9_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", BMPLOGO)
				.setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$74 = ScrFactory.getGUILabel("LABEL$74", PAGE9).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setFont(LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue())
				.setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($522$)
				.setPrompt(true).setVisible(STEP9_VISIBLE).endDeclaration();
		LABEL$75 = ScrFactory.getGUILabel("LABEL$75", PAGE9).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setSizesInCell(true).setSize($24$.theValue.floatValue(), $391$.theValue.floatValue())
				.setAtColumn($24$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle($523$)
				.setPrompt(true).setVisible(STEP9_VISIBLE).endDeclaration();
		// $395$ is 12632256, which is 0xC0C0C0. SHADING is set twice, first to 0 and then to 1,
		// and the same pair appears on BRSEP and BAR$19.
		BAR$18 = ScrFactory.getGUIBar("BAR$18", PAGE9).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue())
				.setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true)
				.setVisible(STEP9_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$)
				.setProp("LAYOUT-DATA", $22$).endDeclaration();
		LBOP = ScrFactory.getGUILabel("LBOP", PAGE9).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes($403$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue())
				.setAtLine($27$.theValue.floatValue()).setPrompt(true).setVisible(STEP9_VISIBLE)
				.setProp("LAYOUT-DATA", $22$).endDeclaration();
		LBPERC = ScrFactory.getGUILabel("LBPERC", PAGE9).setStyle("RIGHT").setStyle("PERMANENT").setSizesInCell(true)
				.setSizes($40$.theValue.floatValue()).setAtColumn($408$.theValue.floatValue())
				.setAtLine($27$.theValue.floatValue()).setPrompt(true).setVisible(STEP9_VISIBLE)
				.setProp("LAYOUT-DATA", $23$).endDeclaration();
		// $450$ holds 75 with one decimal digit, i.e. line 7.5. Scaled literals like this one,
		// $397$ and $402$ are read through num() so the fraction is kept.
		JBPROGRESS = (CobolGUIJavaBean) ScrFactory.getGUIJavaBean("JBPROGRESS", PAGE9).setStyle("PERMANENT")
				.setLinesInCell(true).setSizesInCell(true)
				.setSize($22$.theValue.floatValue(), $425$.theValue.floatValue())
				.setAtColumn($24$.theValue.floatValue()).setAtLine($450$.num().floatValue()).setPrompt(true)
				.setVisible(STEP9_VISIBLE).setProp("CLSID", $524$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// This copies the reference, not the control, so OBJ_PROGRESS_BAR and JBPROGRESS are the
		// same bean.
		OBJ_PROGRESS_BAR = JBPROGRESS;
		LBPROGRESS = ScrFactory.getGUILabel("LBPROGRESS", PAGE9).setStyle("PERMANENT").setFont(LABEL_FONT)
				.setSizesInCell(true).setSizes($525$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue())
				.setAtLine($40$.theValue.floatValue()).setPrompt(true).setVisible(STEP9_VISIBLE)
				.setProp("LAYOUT-DATA", $22$).endDeclaration();
		LBETA = ScrFactory.getGUILabel("LBETA", PAGE9).setStyle("RIGHT").setStyle("PERMANENT").setFont(LABEL_FONT)
				.setSizesInCell(true).setSizes($46$.theValue.floatValue()).setAtColumn($65$.theValue.floatValue())
				.setAtLine($40$.theValue.floatValue()).setPrompt(true).setVisible(STEP9_VISIBLE)
				.setProp("LAYOUT-DATA", $23$).endDeclaration();
		BRSEP = ScrFactory.getGUIBar("BRSEP", PAGE9).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes($425$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue())
				.setAtLine($42$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true)
				.setVisible(STEP9_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$)
				.setProp("LAYOUT-DATA", $22$).endDeclaration();
		LBRESULTS = ScrFactory.getGUILabel("LBRESULTS", PAGE9).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setFont(LABEL_FONT).setSizesInCell(true).setSizes($29$.theValue.floatValue())
				.setAtColumn($24$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($526$)
				.setPrompt(true).setVisible(STEP9_VISIBLE).endDeclaration();
		// The repeated setProp calls for DISPLAY-COLUMNS, COLUMN-HEADINGS-LAYOUT and ALIGNMENT
		// each come six times and are applied in order, column by column. Here the alignments read
		// L, R, R, R, R, L. When adding or removing a grid column, keep all three lists the same
		// length.
		GDMGR = ScrFactory.getGUIGrid("GDMGR", PAGE9).setStyle("VSCROLL").setStyle("TILED-HEADINGS")
				.setStyle("COLUMN-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("BOXED").setStyle("PERMANENT")
				.setStyle("SORTABLE-COLUMNS").setFont(EF_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize($40$.theValue.floatValue(), $425$.theValue.floatValue())
				.setAtColumn($24$.theValue.floatValue()).setAtLine($527$.num().floatValue()).setPrompt(true)
				.setVisible(STEP9_VISIBLE).setProp("HEADING-COLOR", $222$).setProp("DISPLAY-COLUMNS", $22$)
				.setProp("DISPLAY-COLUMNS", $33$).setProp("DISPLAY-COLUMNS", $61$).setProp("DISPLAY-COLUMNS", $235$)
				.setProp("DISPLAY-COLUMNS", $401$).setProp("DISPLAY-COLUMNS", $65$)
				.setProp("COLUMN-HEADINGS-LAYOUT", $39$).setProp("COLUMN-HEADINGS-LAYOUT", $39$)
				.setProp("COLUMN-HEADINGS-LAYOUT", $39$).setProp("COLUMN-HEADINGS-LAYOUT", $39$)
				.setProp("COLUMN-HEADINGS-LAYOUT", $39$).setProp("COLUMN-HEADINGS-LAYOUT", $39$)
				.setProp("VIRTUAL-WIDTH", $528$).setProp("END-COLOR-RGB", $389$).setProp("ALIGNMENT", $306$)
				.setProp("ALIGNMENT", $307$).setProp("ALIGNMENT", $307$).setProp("ALIGNMENT", $307$)
				.setProp("ALIGNMENT", $307$).setProp("ALIGNMENT", $306$).setProp("CURSOR-FRAME-WIDTH", $20$)
				.setProp("PROTECTION", $22$).setProp("ROW-CURSOR-BACKGROUND-COLOR", SEL_BG_COLOR)
				.setProp("ROW-CURSOR-FOREGROUND-COLOR", SEL_FG_COLOR).setProp("BORDER-COLOR", $263$)
				.setProp("ROW-BACKGROUND-COLOR-PATTERN", $20$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $262$)
				.setProp("HEADING-MENU-POPUP", GDMGR_MENU_POPUP).setProp("LAYOUT-DATA", $52$).endDeclaration();
		// The check box is bound to W_SAVE, so its state is read from and written to that field.
		CKSV = ScrFactory.getGUICheckBox("CKSV", PAGE9).setStyle("NOTIFY").setStyle("PERMANENT").setSizesInCell(true)
				.setSizes($46$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue())
				.setAtLine($32$.theValue.floatValue()).setTitle($529$).setPrompt(true).setVisible(STEP9_VISIBLE)
				.setUsing(W_SAVE, "NO_TABLE").setProp("LAYOUT-DATA", $59$).endDeclaration();
		// The title comes from LBPROGR_TITLE, so the text can change at run time, unlike the
		// literal titles on the other labels.
		LBPROGR = ScrFactory.getGUILabel("LBPROGR", PAGE9).setStyle("RIGHT").setStyle("PERMANENT").setSizesInCell(true)
				.setSizes($508$.theValue.floatValue()).addColumn($23$.theValue.floatValue())
				.setAtLine($32$.theValue.floatValue()).setTitle(LBPROGR_TITLE).setPrompt(true).setVisible(STEP9_VISIBLE)
				.setProp("LAYOUT-DATA", $61$).endDeclaration();
		BAR$19 = ScrFactory.getGUIBar("BAR$19", PAGE9).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue())
				.setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true)
				.setVisible(STEP9_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$)
				.setProp("LAYOUT-DATA",
						Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(), 18, 0, false))
				.endDeclaration();
		// The page 9 buttons reuse exception values 100, 101 and 27 from page 8 so the same
		// handling applies. They start disabled and have to be enabled before the user can leave
		// the page.
		PBBACK48 = ScrFactory.getGUIPushButton("PBBACK48", PAGE9).setStyle("PERMANENT").setFont(PB_FONT)
				.setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(), $42$.theValue.floatValue())
				.setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$)
				.setPrompt(true).setEnabled(false).setVisible(STEP9_VISIBLE).setProp("EXCEPTION-VALUE", $251$)
				.setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$22 = ScrFactory.getGUIPushButton("PUSH_BUTTON$22", PAGE9).setStyle("PERMANENT").setFont(PB_FONT)
				.setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(), $42$.theValue.floatValue())
				.addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($521$)
				.setPrompt(true).setEnabled(false).setVisible(STEP9_VISIBLE).setProp("EXCEPTION-VALUE", $252$)
				.setProp("LAYOUT-DATA", $61$).endDeclaration();
		PBEXIT = ScrFactory.getGUIPushButton("PBEXIT", PAGE9).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true)
				.setSizesInCell(true).setSize($397$.num().floatValue(), $42$.theValue.floatValue())
				.addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($530$).setPrompt(true)
				.setEnabled(false).setVisible(STEP9_VISIBLE).setProp("EXCEPTION-VALUE", $54$)
				.setProp("LAYOUT-DATA", $61$).endDeclaration();
	}

	@Override
	public Object call(Object[] enter) {
		// The runtime version check comes first, so a mismatch fails before any linkage argument
		// is bound or any paragraph runs.
		Version.checkVersion(this);

		// A null argument array is treated like an empty one, so no linkage item is bound and
		// nothing indexes into it.
		int linkParamNo = enter == null ? 0 : enter.length;

		// The cases fall through on purpose: three or more arguments bind positions 2, 1 and 0;
		// two bind 1 and 0; one binds only 0. Arguments past the third are ignored. Adding a break
		// would leave the lower positions unbound.
		switch (linkParamNo) {
		default:
			LK_MORE_INFO.link((CobolVar) enter[2]);
		case 2:
			LK_PARA_2.link((CobolVar) enter[1]);
		case 1:
			LK_PARA_1.link((CobolVar) enter[0]);
		case 0:
			break;
		}

		// The program body is run as one perform from paragraph 1 through 74; a GOBACK anywhere
		// inside it ends the call by throwing GobackException.
		try {
			perform(1, 74);

		} catch (GobackException e) {
			// A GOBACK that carries a value replaces the normal result; one without a value falls
			// through to return RETURN_CODE.
			if (e.getReturnValue() != null) {
				return e.getReturnValue();
			}
		} finally {
			// finalize runs on every exit path, including the early return of a GOBACK value and
			// any other exception, so cleanup never depends on how the body ended.
			finalize();
		}
		return RETURN_CODE;
	}

}
