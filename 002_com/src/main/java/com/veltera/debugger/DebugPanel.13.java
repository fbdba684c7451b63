package com.veltera.debugger;

import com.veltera.gui.client.swing.treetable.JTreeTable;
import java.awt.event.KeyEvent;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

public class DebugPanel extends JPanel {
    private enum HighlightVarType {
	NONE, HIGHLIGHT, LINK, HIGHLIGHT_LINK
    };

    private GraphDebugger    graphDebug;
    private TextFileObj tFileObj;
    private int sourceFormat = -1;

    // Toolbar
    private JButton  btnRun;
    private JButton  btnStepInto;
    private JButton  btnOutPar;
    private JButton  btnOutProg;
    private JButton  btnNext;
    private JButton  btnStepTo;
    private JButton  btnStepToPgm;
    private JButton  btnFind;
    private JButton  btnGotoCurrLine;
    private JButton  btnContinue;
    private JButton  btnStop;
    private JCheckBox btnAutoStep;

    private JSplitPane topSplitPane;
    private int       topSplitPaneDividerLocation;
    private int       varSplitPaneDividerLocation;

    private JSplitPane bottomSplitPane;
    private JSplitPane mainSplitPane;

    private DebugListModel previewModel;
    private int currLine;
    private int selLine;
    private int startDragLine = -1;
    private int endDragLine = -1;

    private JTreeTable callStackTable;
    private JTreeTable monitorTable;

    private JList commandHistory;
    private JButton clearHistoryBtn;
    private JMenuItem clearHistoryItem;
    private DefaultListModel commandHistoryModel;

    private JTreeTable threadTable;
    private JSplitPane varSplitPane;

    private JMenuItem displayOnLineItem;
    private JMenuItem currLineItem;
    private JMenuItem gotoItem;
    private JMenuItem contItem;
    private JMenuItem stepIntoItem;
    private JMenuItem stepOverItem;
    private JMenuItem runToItem;
    private JMenuItem runToNextPgmItem;
    private JMenuItem outParItem;
    private JMenuItem outProgItem;
    private JMenuItem toggleBrItem;
    private JMenuItem quickWatchItem;
    private JMenuItem refreshItem;

    /**
     * The top and variable divider positions are also kept in fields, besides being stored in
     * Settings.
     */
    protected void saveWindowLayout() {			
	Settings.setMainSplitPaneDividerLocation(mainSplitPane.getDividerLocation());
	Settings.setOutputSplitPaneDividerLocation(bottomSplitPane.getDividerLocation());
	topSplitPaneDividerLocation = topSplitPane.getDividerLocation();
	varSplitPaneDividerLocation = varSplitPane.getDividerLocation();
	Settings.setSourceSplitPaneDividerLocation(topSplitPaneDividerLocation);
	Settings.setVariableSplitPaneDividerLocation(varSplitPaneDividerLocation);

	// Only columns 1 to 3 of the thread table are saved; column 0 is not.
	Settings.setThreadTableColumnsWidths(threadTable.getColumnModel().getColumn(1).getWidth(),
				     threadTable.getColumnModel().getColumn(2).getWidth(),
				     threadTable.getColumnModel().getColumn(3).getWidth());
 	// Only columns 1 and 2 of the monitor table are saved.
 	Settings.setMonitorTableColumnsWidths(monitorTable.getColumnModel().getColumn(1).getWidth(),
 					      monitorTable.getColumnModel().getColumn(2).getWidth());
 	Settings.setCallStackTableColumnsWidths(
 						callStackTable.getColumnModel().getColumn(0).getWidth(),
 						callStackTable.getColumnModel().getColumn(1).getWidth(),
 						callStackTable.getColumnModel().getColumn(2).getWidth());
    }

    /**
     * The history holds at most 50 commands; the oldest is dropped before a new one is appended.
     */
    protected void setLastCommand(String s) {
	// metto il comando appena dato nella history della console dei comandi
	if(commandHistoryModel.size() == 50)
	    commandHistoryModel.remove(0);
	commandHistoryModel.addElement(s);
	commandHistory.ensureIndexIsVisible(commandHistoryModel.size() - 1);

	// nel caso E' stato effettivamente mandato un comando si abilita il bottone clear history
	clearHistoryItem.setEnabled(true);
	clearHistoryBtn.setEnabled(true);
    }

    /**
     * Clears both the debugger's stored history and the visible list. The clear controls stay
     * disabled until the next command is added.
     */
    private void clearCommandHistory() {
	graphDebug.clearCommandHistory();
	commandHistoryModel.clear();
	clearHistoryItem.setEnabled(false);
	clearHistoryBtn.setEnabled(false);
    }

    private int getCurrListingLine() {
	// Returns -1 when there is no model or the row is out of range, so callers can skip restoring.
	if (previewModel == null || currLine < 0
	    || currLine >= previewModel.getSize())
	    return -1;
	return previewModel.getLineAt(currLine).listingLine;
    }

    private void setCurrListingLine(int lineno) {
	// A negative index from the lookup is clamped to 0, so the current line falls back to the
	// first row.
	currLine = Math.max(0, getLineIndex(lineno, false));
    }

    private int getSelListingLine() {
	if (previewModel == null || selLine < 0
	    || selLine >= previewModel.getSize())
	    return -1;
	return previewModel.getLineAt(selLine).listingLine;
    }

    private void setSelListingLine(int lineno) {
	// As with the current line, a negative index becomes row 0.
	selLine = Math.max(0, getLineIndex(lineno, false));
    }

    /**
     * Row indices shift when a copy opens. Current and selected lines are saved as listing lines
     * before the change and mapped back afterwards; otherwise they would point at unrelated rows.
     */
    public void expandCopy(int index) {
	if (previewModel == null || index >= previewModel.getSize())
	    return;
	int currLine = this.getCurrListingLine();
	int selLine = this.getSelListingLine();
	previewModel.expandCopy(previewModel.getLineAt(index), index);
	if (currLine >= 0)
	    this.setCurrListingLine(currLine);
	if (selLine >= 0)
	    this.setSelListingLine(selLine);
	// Drag bounds are row indices, so they are void after the model changes and are reset to -1
	// (no drag).
	startDragLine = -1;
	endDragLine = -1;
    }

    /**
     * Same save-and-restore of current and selected lines as expandCopy, applied to every copy.
     */
    public void expandAllCopies() {
	if (previewModel == null)
	    return;
	int currLine = this.getCurrListingLine();
	int selLine = this.getSelListingLine();
	previewModel.expandAllCopies();
	if (currLine >= 0)
	    this.setCurrListingLine(currLine);
	if (selLine >= 0)
	    this.setSelListingLine(selLine);
	startDragLine = -1;
	endDragLine = -1;
    }

    /**
     * Mirror of expandCopy: the listing-line anchors survive the collapse, while row indices do
     * not.
     */
    public void collapseCopy(int index) {
	if (previewModel == null || index >= previewModel.getSize())
	    return;
	int currLine = this.getCurrListingLine();
	int selLine = this.getSelListingLine();
	previewModel.collapseCopy(previewModel.getLineAt(index), this.getFile(), index);
	if (currLine >= 0)
	    this.setCurrListingLine(currLine);
	if (selLine >= 0)
	    this.setSelListingLine(selLine);
	startDragLine = -1;
	endDragLine = -1;
    }

    public void collapseAllCopies() {
	if (previewModel == null)
	    return;
	int currLine = this.getCurrListingLine();
	int selLine = this.getSelListingLine();
	previewModel.collapseAllCopies(this.getFile());
	if (currLine >= 0)
	    this.setCurrListingLine(currLine);
	if (selLine >= 0)
	    this.setSelListingLine(selLine);
	startDragLine = -1;
	endDragLine = -1;
    }

    /**
     * -1 when there is no model or the index is past the last row.
     */
    int getListingline(int index) {
	return (previewModel == null || index >= previewModel.getSize() ?
			-1 : previewModel.getLineAt(index).listingLine);
    }
    
    /**
     * Copies may be expanded inside the model's lookup, which shifts row indices. Current and
     * selected lines are therefore saved as listing lines first and turned back into indices
     * afterwards, but only when the model size changed.
     */
    int getLineIndex(int line, boolean nearest) {
	if (previewModel == null)
	    return -1;
	int currLine = this.getCurrListingLine();
	int selLine = this.getSelListingLine();
	int size = previewModel.getSize();
	int index = previewModel.getLineIndex(line, nearest);
	// the model may have expanded copies: restore current and selected lines
	if (size != previewModel.getSize()) {
	    if (currLine >= 0)
		this.setCurrListingLine(currLine);
	    if (selLine >= 0)
		this.setSelListingLine(selLine);
	    startDragLine = -1;
	    endDragLine = -1;
	}
	return index;
    }

    private String getRealPath(String filename) {
	return graphDebug.getInvoker().getRealPath(filename);
    }

    /**
     * keyData holds the modifiers at [0] and the key code at [1], which KeyStroke.getKeyStroke
     * takes in the reverse order.
     */
    private static KeyStroke getKeyStroke(JMenuItem item, String shortcutKey) {
	String shortcut = Settings.getShortcut(shortcutKey);
	int[] keyData = Settings.getShortcutParams(shortcut);
	return KeyStroke.getKeyStroke(keyData[1], keyData[0]);
    }

    void setAccelerators() {
	currLineItem.setAccelerator
	    (getKeyStroke(currLineItem,
			  "graphdebugger.shortcut.curr_line"));
	gotoItem.setAccelerator(getKeyStroke(gotoItem,
					     "graphdebugger.shortcut.goto"));
	contItem.setAccelerator
	    (getKeyStroke(contItem,
			  "graphdebugger.shortcut.continue"));
	stepIntoItem.setAccelerator
	    (getKeyStroke(stepIntoItem,
			  "graphdebugger.shortcut.step"));
	stepOverItem.setAccelerator
	    (getKeyStroke(stepOverItem,
			  "graphdebugger.shortcut.next"));
	outParItem.setAccelerator
	    (getKeyStroke(outParItem,
			  "graphdebugger.shortcut.outpar"));
	outProgItem.setAccelerator
	    (getKeyStroke(outProgItem,
			  "graphdebugger.shortcut.outprog"));
	runToItem.setAccelerator
	    (getKeyStroke(runToItem,
			  "graphdebugger.shortcut.toline"));
	runToNextPgmItem.setAccelerator
	    (getKeyStroke(runToNextPgmItem,
			  "graphdebugger.shortcut.prog"));
	toggleBrItem.setAccelerator
	    (getKeyStroke(toggleBrItem,
			  "graphdebugger.shortcut.togglebreak"));
	displayOnLineItem.setAccelerator
	    (getKeyStroke(displayOnLineItem,
			  "graphdebugger.shortcut.displayonselline"));
	quickWatchItem.setAccelerator
	    (getKeyStroke(quickWatchItem,
			  "graphdebugger.shortcut.quickwatch"));
	refreshItem.setAccelerator
	    (getKeyStroke(refreshItem,
			  "graphdebugger.shortcut.refreshvararea"));
	btnFind.setToolTipText("Find..." + getShortcutText("graphdebugger.shortcut.find"));
	btnGotoCurrLine.setToolTipText("Go to current line"
				       + getShortcutText("graphdebugger.shortcut.curr_line"));
	btnRun.setToolTipText(graphDebug.isRemote() ? "Connect" : "Run"
			      + getShortcutText("graphdebugger.shortcut.run"));
	btnStop.setToolTipText(graphDebug.isRemote() ? "Disconnect" : "Finish session"
			       + getShortcutText("graphdebugger.shortcut.quit"));
	btnContinue.setToolTipText("Continue"
				   + getShortcutText("graphdebugger.shortcut.continue"));
	btnStepInto.setToolTipText("Step into" + getShortcutText("graphdebugger.shortcut.step"));
	btnNext.setToolTipText("Step over" + getShortcutText("graphdebugger.shortcut.next"));
	btnOutPar.setToolTipText("Step out paragraph"
				 + getShortcutText("graphdebugger.shortcut.outpar"));
	btnOutProg.setToolTipText("Step out program"
				  + getShortcutText("graphdebugger.shortcut.outprog"));
	btnStepTo.setToolTipText("Run to selected line"
				 + getShortcutText("graphdebugger.shortcut.toline"));
	btnStepToPgm.setToolTipText("Run to next program"
				    + getShortcutText("graphdebugger.shortcut.prog"));
	// The tooltip describes the action a click will take, so it depends on the current autostep
	// state.
	if (btnAutoStep.isSelected()) {
	    btnAutoStep.setToolTipText("Stop autostep" +
	       getShortcutText("graphdebugger.shortcut.stoff"));
	} else {
	    btnAutoStep.setToolTipText("Start autostep" +
		getShortcutText("graphdebugger.shortcut.ston"));
	}
    }

    /**
     * Builds the tooltip suffix. With Ctrl and F5 it gives " (Ctrl-F5)"; with no modifier it gives
     * " (F5)".
     */
    private static String getShortcutText(String shortcutKey) {
	String shortcut = Settings.getShortcut(shortcutKey);
	int[] keyData = Settings.getShortcutParams(shortcut);
	String mod = KeyEvent.getKeyModifiersText(keyData[0]);
	String key = KeyEvent.getKeyText(keyData[1]);
	return " (" + (mod.length() > 0 ? (mod + "-" + key) : key) + ")";
    }
    public GraphDebugger getGraphDebugger(){
	return this.graphDebug;
    }
    /**
     * The value is resolved once and cached; -1 means not yet resolved. Setting 0 means automatic:
     * free format maps to 3, otherwise the file's own format is used. If no file is loaded, 0 is
     * cached and is not looked up again.
     */
    private int getSourceFormat() {
	if (sourceFormat < 0) {
	    sourceFormat = Settings.getSourceFormat();
	    // 0: automatic, detected from the current file
	    if (sourceFormat == 0 
		&& tFileObj != null) {
		if (tFileObj.tf.isFreeFormat())
		    sourceFormat = 3;
		else if (tFileObj.ldInfo != null)
		    sourceFormat = tFileObj.ldInfo.getFormat();
	    }
	}
	return sourceFormat;
    }

    /**
     * True for both kinds that carry a link, whether or not they also highlight.
     */
    private static boolean isLink(HighlightVarType t) {
	return t == HighlightVarType.LINK || t == HighlightVarType.HIGHLIGHT_LINK;
    }
}
