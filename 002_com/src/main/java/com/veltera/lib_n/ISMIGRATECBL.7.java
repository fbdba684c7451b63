/*
 * Declares the controls of one screen page and provides the program's call entry point. init()
 * builds each control through a ScrFactory builder chain ending in endDeclaration(), attaching it
 * to the PAGE9 parent. Every control takes its visibility from the shared STEP9_VISIBLE field. The
 * controls include labels, separator bars, a Java bean hosting a Swing progress bar, a six-column
 * grid, a check box bound to W_SAVE and three push buttons. call() links up to three caller
 * arguments, runs perform(1, 74) and turns a GobackException carrying a value into the method's
 * result.
 */
package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Version;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	// Declares the controls of the ninth wizard page (migration progress and results)
	void init() {
		// init() reads PAGE9, STEP9_VISIBLE and the font, color and popup fields, so they must
		// hold their values before it is called. The label's title comes from the
		// pleaseWaitMessage literal.
		waitMessageLabel = ScrFactory.getGUILabel("LABEL$74", PAGE9).
			setStyle("TRANSPARENT").
			setStyle("PERMANENT").
			setSizesInCell(true).
			setSize(NUM_3.theValue.floatValue(), num45.theValue.floatValue()).
			setAtColumn(NUM_3.theValue.floatValue()).
			setAtLine(NUM_3.theValue.floatValue()).
			setTitle(pleaseWaitMessage).
			setPrompt(true).
			setVisible(STEP9_VISIBLE).
			endDeclaration();
		topSeparatorBar = ScrFactory.getGUIBar("BAR$18", PAGE9).
			setStyle("PERMANENT").
			setSizesInCell(true).
			setSizes(constNum81.theValue.floatValue()).
			setAtColumn(ONE.theValue.floatValue()).
			setAtLine(FIVE_LIT.theValue.floatValue()).
			setColorForeRGB(NUM_12632256.theValue.intValue()).
			setPrompt(true).
			setVisible(STEP9_VISIBLE).
			setProp("WIDTH", NUM_2).
			setProp("SHADING", NUM_0).
			setProp("SHADING", ONE).
			setProp("LAYOUT-DATA", ONE).
			endDeclaration();
		LBOP = ScrFactory.getGUILabel("LBOP", PAGE9).
			setStyle("PERMANENT").
			setSizesInCell(true).
			setSizes(num50.theValue.floatValue()).
			setAtColumn(NUM_3.theValue.floatValue()).
			setAtLine(NUM_6.theValue.floatValue()).
			setPrompt(true).
			setVisible(STEP9_VISIBLE).
			setProp("LAYOUT-DATA", ONE).
			endDeclaration();
		// LBPERC and LBETA are right-aligned and share lines with LBOP and LBPROGRESS. They use
		// LAYOUT-DATA 2 where the left-hand labels use 1.
		LBPERC = ScrFactory.getGUILabel("LBPERC", PAGE9).
			setStyle("RIGHT").
			setStyle("PERMANENT").
			setSizesInCell(true).
			setSizes(NUM_9.theValue.floatValue()).
			setAtColumn(constNum70.theValue.floatValue()).
			setAtLine(NUM_6.theValue.floatValue()).
			setPrompt(true).
			setVisible(STEP9_VISIBLE).
			setProp("LAYOUT-DATA", NUM_2).
			endDeclaration();
		// The CLSID property names javax.swing.JProgressBar as the bean's class. The factory
		// result is cast to CobolGUIJavaBean so it can be stored in JBPROGRESS. Its line comes
		// from NUM_75, a literal built with a scale argument of 1 and read through num() rather
		// than theValue.
		JBPROGRESS = (CobolGUIJavaBean)ScrFactory.getGUIJavaBean("JBPROGRESS", PAGE9).
			setStyle("PERMANENT").
			setLinesInCell(true).
			setSizesInCell(true).
			setSize(ONE.theValue.floatValue(), constNum76.theValue.floatValue()).
			setAtColumn(NUM_3.theValue.floatValue()).
			setAtLine(NUM_75.num().floatValue()).
			setPrompt(true).
			setVisible(STEP9_VISIBLE).
			setProp("CLSID", LIT_JPROGRESSBAR_CLASS).
			setProp("LAYOUT-DATA", ONE).
			endDeclaration();
		// The alias is taken only after endDeclaration(), so OBJ_PROGRESS_BAR refers to the
		// finished bean. Both fields then name the same object.
		OBJ_PROGRESS_BAR = JBPROGRESS;
		LBPROGRESS = ScrFactory.getGUILabel("LBPROGRESS", PAGE9).
			setStyle("PERMANENT").
			setFont(LABEL_FONT).
			setSizesInCell(true).
			setSizes(constNum62.theValue.floatValue()).
			setAtColumn(NUM_3.theValue.floatValue()).
			setAtLine(NUM_9.theValue.floatValue()).
			setPrompt(true).
			setVisible(STEP9_VISIBLE).
			setProp("LAYOUT-DATA", ONE).
			endDeclaration();
		LBETA = ScrFactory.getGUILabel("LBETA", PAGE9).
			setStyle("RIGHT").
			setStyle("PERMANENT").
			setFont(LABEL_FONT).
			setSizesInCell(true).
			setSizes(num14.theValue.floatValue()).
			setAtColumn(constNum65.theValue.floatValue()).
			setAtLine(NUM_9.theValue.floatValue()).
			setPrompt(true).
			setVisible(STEP9_VISIBLE).
			setProp("LAYOUT-DATA", NUM_2).
			endDeclaration();
		BRSEP = ScrFactory.getGUIBar("BRSEP", PAGE9).
			setStyle("PERMANENT").
			setSizesInCell(true).
			setSizes(constNum76.theValue.floatValue()).
			setAtColumn(NUM_3.theValue.floatValue()).
			setAtLine(num11.theValue.floatValue()).
			setColorForeRGB(NUM_12632256.theValue.intValue()).
			setPrompt(true).
			setVisible(STEP9_VISIBLE).
			setProp("WIDTH", NUM_2).
			setProp("SHADING", NUM_0).
			setProp("SHADING", ONE).
			setProp("LAYOUT-DATA", ONE).
			endDeclaration();
		LBRESULTS = ScrFactory.getGUILabel("LBRESULTS", PAGE9).
			setStyle("TRANSPARENT").
			setStyle("PERMANENT").
			setFont(LABEL_FONT).
			setSizesInCell(true).
			setSizes(num20.theValue.floatValue()).
			setAtColumn(NUM_3.theValue.floatValue()).
			setAtLine(num12.theValue.floatValue()).
			setTitle(resultsLabel).
			setPrompt(true).
			setVisible(STEP9_VISIBLE).
			endDeclaration();
		// The grid is protected against editing (PROTECTION 1) and has sortable, adjustable column
		// headings. Repeated setProp calls under one key give six DISPLAY-COLUMNS positions (1,
		// 24, 34, 44, 54, 64), six COLUMN-HEADINGS-LAYOUT values and six ALIGNMENT codes. In that
		// alignment list, the first and last entries are "L" and the middle four are "R".
		GDMGR = ScrFactory.getGUIGrid("GDMGR", PAGE9).
			setStyle("VSCROLL").
			setStyle("TILED-HEADINGS").
			setStyle("COLUMN-HEADINGS").
			setStyle("ADJUSTABLE-COLUMNS").
			setStyle("BOXED").
			setStyle("PERMANENT").
			setStyle("SORTABLE-COLUMNS").
			setFont(EF_FONT).
			setLinesInCell(true).
			setSizesInCell(true).
			setSize(NUM_9.theValue.floatValue(), constNum76.theValue.floatValue()).
			setAtColumn(NUM_3.theValue.floatValue()).
			setAtLine(constNum135.num().floatValue()).
			setPrompt(true).
			setVisible(STEP9_VISIBLE).
			setProp("HEADING-COLOR", num257).
			setProp("DISPLAY-COLUMNS", ONE).
			setProp("DISPLAY-COLUMNS", num24).
			setProp("DISPLAY-COLUMNS", num34).
			setProp("DISPLAY-COLUMNS", num44).
			setProp("DISPLAY-COLUMNS", num54).
			setProp("DISPLAY-COLUMNS", constNum64).
			setProp("COLUMN-HEADINGS-LAYOUT", NUM_8).
			setProp("COLUMN-HEADINGS-LAYOUT", NUM_8).
			setProp("COLUMN-HEADINGS-LAYOUT", NUM_8).
			setProp("COLUMN-HEADINGS-LAYOUT", NUM_8).
			setProp("COLUMN-HEADINGS-LAYOUT", NUM_8).
			setProp("COLUMN-HEADINGS-LAYOUT", NUM_8).
			setProp("VIRTUAL-WIDTH", num200).
			setProp("END-COLOR-RGB", NUM_16777215).
			setProp("ALIGNMENT", codeL).
			setProp("ALIGNMENT", codeR).
			setProp("ALIGNMENT", codeR).
			setProp("ALIGNMENT", codeR).
			setProp("ALIGNMENT", codeR).
			setProp("ALIGNMENT", codeL).
			setProp("CURSOR-FRAME-WIDTH", NUM_0).
			setProp("PROTECTION", ONE).
			setProp("ROW-CURSOR-BACKGROUND-COLOR", SEL_BG_COLOR).
			setProp("ROW-CURSOR-FOREGROUND-COLOR", SEL_FG_COLOR).
			setProp("BORDER-COLOR", constNumNeg11316396).
			setProp("ROW-BACKGROUND-COLOR-PATTERN", NUM_0).
			setProp("ROW-BACKGROUND-COLOR-PATTERN", constNumNeg14675438).
			setProp("HEADING-MENU-POPUP", GDMGR_MENU_POPUP).
			setProp("LAYOUT-DATA", num17).
			endDeclaration();
		// NOTIFY makes the check box report changes, and setUsing binds its state to W_SAVE with
		// the "NO_TABLE" option.
		CKSV = ScrFactory.getGUICheckBox("CKSV", PAGE9).
			setStyle("NOTIFY").
			setStyle("PERMANENT").
			setSizesInCell(true).
			setSizes(num15.theValue.floatValue()).
			setAtColumn(NUM_3.theValue.floatValue()).
			setAtLine(num23.theValue.floatValue()).
			setTitle(saveSessionLabel).
			setPrompt(true).
			setVisible(STEP9_VISIBLE).
			setUsing(W_SAVE, "NO_TABLE").
			setProp("LAYOUT-DATA", num32).
			endDeclaration();
		// LBPROGR and startButton are placed with addColumn(2) rather than an absolute
		// setAtColumn. Their column therefore depends on the controls declared just before them,
		// so reordering these declarations can move them.
		LBPROGR = ScrFactory.getGUILabel("LBPROGR", PAGE9).
			setStyle("RIGHT").
			setStyle("PERMANENT").
			setSizesInCell(true).
			setSizes(constNum60.theValue.floatValue()).
			addColumn(NUM_2.theValue.floatValue()).
			setAtLine(num23.theValue.floatValue()).
			setTitle(LBPROGR_TITLE).
			setPrompt(true).
			setVisible(STEP9_VISIBLE).
			setProp("LAYOUT-DATA", num34).
			endDeclaration();
		// The LAYOUT-DATA value is computed rather than taken from a constant: num32 (32) plus ONE
		// (1) gives 33. That sum is wrapped in a new literal with 18 digits and 0 scale, one more
		// than the value used by the label and buttons around it.
		bottomSeparatorBar = ScrFactory.getGUIBar("BAR$19", PAGE9).
			setStyle("PERMANENT").
			setSizesInCell(true).
			setSizes(constNum81.theValue.floatValue()).
			setAtColumn(ONE.theValue.floatValue()).
			setAtLine(num25.theValue.floatValue()).
			setColorForeRGB(NUM_12632256.theValue.intValue()).
			setPrompt(true).
			setVisible(STEP9_VISIBLE).
			setProp("WIDTH", NUM_2).
			setProp("SHADING", NUM_0).
			setProp("SHADING", ONE).
			setProp("LAYOUT-DATA", Factory.getNumLiteral(num32.theValue.add(ONE.theValue).intValue(), 18, 0, false)).
			endDeclaration();
		// Each push button has a distinct EXCEPTION-VALUE: 100 for Back, 101 for the start button
		// and 27 for Exit. All three share size, line and font and are declared disabled, so they
		// must be enabled elsewhere before the user can press them.
		PBBACK48 = ScrFactory.getGUIPushButton("PBBACK48", PAGE9).
			setStyle("PERMANENT").
			setFont(PB_FONT).
			setLinesInCell(true).
			setSizesInCell(true).
			setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue()).
			setAtColumn(num44.theValue.floatValue()).
			setAtLine(constNum258.num().floatValue()).
			setTitle(backButtonLabel).
			setPrompt(true).
			setEnabled(false).
			setVisible(STEP9_VISIBLE).
			setProp("EXCEPTION-VALUE", num100).
			setProp("LAYOUT-DATA", num34).
			endDeclaration();
		startButton = ScrFactory.getGUIPushButton("PUSH_BUTTON$22", PAGE9).
			setStyle("PERMANENT").
			setFont(PB_FONT).
			setLinesInCell(true).
			setSizesInCell(true).
			setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue()).
			addColumn(NUM_2.theValue.floatValue()).
			setAtLine(constNum258.num().floatValue()).
			setTitle(startButtonLabel).
			setPrompt(true).
			setEnabled(false).
			setVisible(STEP9_VISIBLE).
			setProp("EXCEPTION-VALUE", num101).
			setProp("LAYOUT-DATA", num34).
			endDeclaration();
		PBEXIT = ScrFactory.getGUIPushButton("PBEXIT", PAGE9).
			setStyle("PERMANENT").
			setFont(PB_FONT).
			setLinesInCell(true).
			setSizesInCell(true).
			setSize(num18Scale1.num().floatValue(), num11.theValue.floatValue()).
			addColumn(NUM_3.theValue.floatValue()).
			setAtLine(constNum258.num().floatValue()).
			setTitle(exitButtonLabel).
			setPrompt(true).
			setEnabled(false).
			setVisible(STEP9_VISIBLE).
			setProp("EXCEPTION-VALUE", num27).
			setProp("LAYOUT-DATA", num34).
			endDeclaration();

	}

	/**
	 * A single visibility flag shared by every control on PAGE9.
	 */
	private NumericVar STEP9_VISIBLE;
	private NumericVar SEL_BG_COLOR;
	private NumericVar SEL_FG_COLOR;
	/**
	 * Holds the check box state through the setUsing binding in init().
	 */
	private NumericVar W_SAVE;
	private NumericVar LABEL_FONT;
	private NumericVar EF_FONT;
	private NumericVar PB_FONT;
	/**
	 * Alias of JBPROGRESS, assigned in init().
	 */
	private CobolGUIJavaBean OBJ_PROGRESS_BAR;
	private PicX LBPROGR_TITLE;
	private NumericVar GDMGR_MENU_POPUP;
	/**
	 * Parent control passed to every ScrFactory call in init(); it must be assigned before init()
	 * runs.
	 */
	private BaseGUIControl PAGE9;
	private BaseGUIControl waitMessageLabel; 	// label
	private BaseGUIControl topSeparatorBar; 	// bar
	private BaseGUIControl LBOP; 	// label
	private BaseGUIControl LBPERC; 	// label
	private CobolGUIJavaBean JBPROGRESS; 	// java-bean
	private BaseGUIControl LBPROGRESS; 	// label
	private BaseGUIControl LBETA; 	// label
	private BaseGUIControl BRSEP; 	// bar
	private BaseGUIControl LBRESULTS; 	// label
	private BaseGUIControl GDMGR; 	// grid
	private BaseGUIControl CKSV; 	// check-box
	private BaseGUIControl LBPROGR; 	// label
	private BaseGUIControl bottomSeparatorBar; 	// bar
	private BaseGUIControl PBBACK48; 	// push-button
	private BaseGUIControl startButton; 	// push-button
	private BaseGUIControl PBEXIT; 	// push-button

	/**
	 * These static final literals are built once when the class loads and shared by all instances.
	 * Each value is the first argument to Factory.getNumLiteral or Factory.getStrLiteral.
	 */
	static final NumericVar NUM_16777215 = Factory.getNumLiteral(16777215L, 8, 0, false);
	static final NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar NUM_3 = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar FIVE_LIT = Factory.getNumLiteral(5L, 1, 0, false);
	static final NumericVar NUM_6 = Factory.getNumLiteral(6L, 1, 0, false);
	static final NumericVar NUM_8 = Factory.getNumLiteral(8L, 1, 0, false);
	static final NumericVar NUM_9 = Factory.getNumLiteral(9L, 1, 0, false);
	/**
	 * Built with a scale argument of 1, unlike the whole-number literals, so init() reads it
	 * through num().
	 */
	static final NumericVar NUM_75 = Factory.getNumLiteral(75L, 1, 1, false);
	static final NumericVar NUM_12632256 = Factory.getNumLiteral(12632256L, 8, 0, false);
	static final PicX LIT_JPROGRESSBAR_CLASS = Factory.getStrLiteral("javax.swing.JProgressBar");
	static final PicX codeL = Factory.getStrLiteral("L");
	static final PicX backButtonLabel = Factory.getStrLiteral("< &Back");
	static final NumericVar num200 = Factory.getNumLiteral(200L, 3, 0, false);
	static final PicX codeR = Factory.getStrLiteral("R");
	static final PicX pleaseWaitMessage = Factory.getStrLiteral("Please wait until the migrating process is complete.");
	/**
	 * Also built with a scale argument of 1 and read through num() for the button sizes.
	 */
	static final NumericVar num18Scale1 = Factory.getNumLiteral(18L, 1, 1, false);
	static final NumericVar num100 = Factory.getNumLiteral(100L, 3, 0, false);
	static final NumericVar num101 = Factory.getNumLiteral(101L, 3, 0, false);
	static final NumericVar num11 = Factory.getNumLiteral(11L, 2, 0, false);
	static final NumericVar num12 = Factory.getNumLiteral(12L, 2, 0, false);
	static final NumericVar num14 = Factory.getNumLiteral(14L, 2, 0, false);
	static final NumericVar num15 = Factory.getNumLiteral(15L, 2, 0, false);
	static final NumericVar num17 = Factory.getNumLiteral(17L, 2, 0, false);
	static final NumericVar num20 = Factory.getNumLiteral(20L, 2, 0, false);
	static final NumericVar num23 = Factory.getNumLiteral(23L, 2, 0, false);
	static final NumericVar num24 = Factory.getNumLiteral(24L, 2, 0, false);
	static final NumericVar num25 = Factory.getNumLiteral(25L, 2, 0, false);
	static final NumericVar num27 = Factory.getNumLiteral(27L, 2, 0, false);
	/**
	 * Used as the grid's HEADING-COLOR.
	 */
	static final NumericVar num257 = Factory.getNumLiteral(257L, 3, 0, false);
	static final NumericVar num32 = Factory.getNumLiteral(32L, 2, 0, false);
	static final NumericVar num34 = Factory.getNumLiteral(34L, 2, 0, false);
	static final NumericVar num44 = Factory.getNumLiteral(44L, 2, 0, false);
	static final NumericVar num45 = Factory.getNumLiteral(45L, 2, 0, false);
	static final NumericVar num50 = Factory.getNumLiteral(50L, 2, 0, false);
	static final NumericVar num54 = Factory.getNumLiteral(54L, 2, 0, false);
	static final PicX saveSessionLabel = Factory.getStrLiteral("&Save Session");
	static final NumericVar constNum60 = Factory.getNumLiteral(60L, 2, 0, false);
	static final NumericVar constNum62 = Factory.getNumLiteral(62L, 2, 0, false);
	static final NumericVar constNum64  = Factory.getNumLiteral(64L, 2, 0, false);

	/**
	 * Returns the value carried by a GobackException when one is present; otherwise it returns
	 * RETURN_CODE.
	 */
	@Override
	public Object call(Object[] args) {
		// Version.checkVersion(this) runs before any argument is linked or any paragraph is
		// performed.
		Version.checkVersion(this);
		int pCount = (args != null ? args.length : 0);
		// The cases fall through on purpose, so each branch also links every lower-numbered
		// parameter. For example, two arguments link LK_PARA_2 to args[1] and then LK_PARA_1 to
		// args[0], leaving LK_MORE_INFO untouched. Three or more arguments reach default, which
		// links the first three and ignores the rest. A null array counts as zero and links
		// nothing. Each argument is cast to CobolVar, so any other type throws ClassCastException.
		switch(pCount) {
			default:
				LK_MORE_INFO.link((CobolVar) args[2]);
			case 2:
				LK_PARA_2.link((CobolVar) args[1]);
			case 1:
				LK_PARA_1.link((CobolVar) args[0]);
			case 0:
			break;
		}
		try {
			// Runs the procedure range from 1 to 74. A GobackException whose return value is null
			// falls through to the final return of RETURN_CODE.
			perform(1, 74);
		} catch (GobackException e) {
			if (e.getReturnValue() != null) {
				return e.getReturnValue();
			}
		} finally {
			// The finally block calls finalize() whether the run ends normally, through
			// GobackException or through another exception. It runs even when the catch block
			// returns early.
			finalize();
		}
		return RETURN_CODE;
	}

}
