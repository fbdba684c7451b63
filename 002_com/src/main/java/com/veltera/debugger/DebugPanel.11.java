package com.veltera.debugger;
import com.veltera.debugger.dialogs.treetable.model.BreakpointModel;
import com.veltera.debugger.dialogs.treetable.model.CallStackModel;
import com.veltera.debugger.dialogs.treetable.model.MonitorModel;
import com.veltera.debugger.dialogs.treetable.model.VariableNode;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.client.swing.treetable.JTreeTable;
import com.veltera.interfaces.debugger.Appender;
import java.awt.CardLayout;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyledDocument;

public class DebugPanel extends JPanel {
	
	/**
	 * ogni token potenziale nome di variabile -- 1 per ogni colonna in cui inizia -- è memorizzato in una 
	 * istanza di questa classe.
	 * Il campo origText contiene il token senza il punto finale, campo necessario per vedere con quale
	 * variabile il token corrisponde.
	 */
	static class MyVarName {
		/**
		 * nome della variabile da usare per verificare se il token corrisponde ad una variabile
		 */
		String varName;

		/**
		 * token senza il punto finale
		 */
		String origText;
		
		/**
		 * offset del token nella linea a partire da 0
		 */
		int offs;
		int lstLine = -1;

		MyVarName(String varName, String origText) {
			super();
			this.varName = varName;
			// Only one trailing period is removed; varName is kept as given.
			if (origText.endsWith(".")) {
				this.origText = origText.substring(0, origText.length() - 1); 
			} else {
				this.origText = origText; 
			}
		}
	}		
	
    private class MyAppender implements Appender {
        
        final boolean stderr;
        
        MyAppender(boolean stderr) {
            this.stderr = stderr;
        }
        
        public void appendLine(String l) {
            StyledDocument sd = console.getStyledDocument();
            Style  style = stderr ? sd.getStyle("stderr") : null;
            try {
                // Append at the end and move the caret there so the console keeps scrolling; if
                // the insert fails, the line is dropped.
                sd.insertString(sd.getLength(), l + "\n", style);
                console.setCaretPosition(sd.getLength());
            } catch (BadLocationException e) {
            }
        }
    }

	/**
	 * Static, so the font metrics and line number width are shared by every DebugPanel.
	 */
	private static FontMetrics	previewMetrics;
	private static int numberColumnLen;
	
	/**
	 * posizione, fra i tokens della linea selezionata, da cui riprendere la ricerca delle variabili;
	 * -1 se la ricerca non è ancora iniziata
	 */
	private int lastPosForVarSearch = -1;
	
	/**
	 * indica se l'ultima ricerca per i nomi delle variabili/campi è stata fatta da destra verso sinistra (true) o dal 
	 * primo al'ultimo token (false);
	 */
	private boolean lastVarSearchBackward;
	
	private GraphDebugger graphDebug;
	private TextFileObj tFileObj;

	// usati per intercettare il tempo su cui si sofferma il mouse per mostrare i valori di varibili, hand mouse
	private Timer tipTimer, handMouseTimer;

	private JButton btnRun, btnStepInto, btnOutPar, btnOutProg, btnNext, btnStepTo, btnStepToPgm,
			btnContinue, btnSuspend, btnStop;

	private JCheckBox btnAutoStep;

	// impilo i salti fatti dall'utente
	private List gotoList = new ArrayList();
	
	// indice su gotoList per muovermi avanti e indietro
	private int gotoIndex = -1;

	private JTextArea textOutput;

	JList previewArea;
	
	// contiene le righe del sorgente
	private DebugListModel previewModel;

	// linea su cui si è fermato il debugger
	private int currLine;
	
	// linea selezionata dall'utente
	private int selLine;

	private int startDragLine = -1;
	private int endDragLine = -1;
	
	/**
	 * colonna in cui è posizionato il cursore
	 */
	private int cursorColumn;
	
	/**
	 * posizione in pixels della colonna in cui è posizionato il cursore
	 */
	private int cursorX;

	private JTreeTable breakpointTable;

	private JButton breakpointEnAllBtn, breakpointDisAllBtn,
			breakpointModifyBtn, breakpointAddBtn, breakpointRemoveBtn, breakpointRemoveAllBtn;

	private JMenuItem breakpointModifyItem, breakpointAddItem, breakpointRemoveItem, 
			breakpointRemoveAllItem, breakpointEnAllItem, breakpointDisAllItem;
	
	private BreakpointModel breakpointModel;

	/**
	 * solo per visualizzare la (call) stack
	 */
	private JTreeTable callStackTable;
	
	/**
	 * contiene 2 pannelli: quello con la barra di call stack e quello quando non è disponibile
	 */
	private JPanel callStackPanel;
	
	private CardLayout callStackLayout = new CardLayout();

	/**
	 * model per la callStackTable
	 */
	private CallStackModel callStackModel;

	/**
	 * solo per visualizzare le Monitors
	 */
	private JTreeTable monitorTable;

	private JButton monitorEnAllBtn, monitorDisAllBtn, monitorRemoveBtn, monitorRemoveAllBtn,
			monitorModifyBtn, monitorAddBtn;

	private JMenuItem monitorModifyItem, monitorAddItem, monitorRemoveItem, monitorRemoveAllItem,
			monitorEnAllItem, monitorDisAllItem;

	private MonitorModel monitorModel;
	
	/**
	 * contiene 2 pannelli: quello con il pannello di attesa e quello 
	 * per selezionare i threads
	 */
	private JPanel threadPanel;
	
	/**
	 * layout per alternare i 2 pannelli acceduti tramite threadPanel
	 */
	private CardLayout threadLayout = new CardLayout();

	/**
	 * nodi radice degli alberi delle variabili
	 */
	private VariableNode[] varRootNode = new VariableNode[2];
	private JTreeTable[] varTreeTable = new JTreeTable[2];

	private ToggleImageButton varHexBtn;

    private JButton varRemoveAllBtn, varAddBtn;

    private JMenuItem varHexItem, varAddItem;

	private JProgressBar memoryView;
	
	private JMenuItem displayOnLineItem, contItem, suspItem, stepIntoItem, stepOverItem, runToItem,
			runToNextPgmItem, outParItem, outProgItem, jumpItem, jumpOutItem, jumpOutProgItem,
			jumpNextItem, toggleBrItem, quickWatchItem, refreshItem;

	private TipAction tipAction = new TipAction();
	private HandMouseAction handMouseAction = new HandMouseAction();

	private List<String> watchedVarnames = new ArrayList<String>();
		
	public void setBreakpoints(Breakpoint[] brks) {
		breakpointModel.setItems(brks);
		breakpointTable.reload();
		// Enable all is offered only if some breakpoint is disabled, and Disable all only if some
		// is enabled; with a null array all four stay off.
		boolean enabled = false, disabled = false;
		if (brks != null) {
			for (int i = 0; i < brks.length; i++) {
				if (brks[i].isEnabled()) {
					enabled = true;
				} else {
					disabled = true;
				}
			}
		}
		breakpointEnAllBtn.setEnabled(disabled);
		breakpointDisAllBtn.setEnabled(enabled);
		breakpointEnAllItem.setEnabled(disabled);
		breakpointDisAllItem.setEnabled(enabled);
		breakpointRemoveAllBtn.setEnabled(brks != null && brks.length > 0);
		breakpointRemoveAllItem.setEnabled(brks != null && brks.length > 0);
		breakpointTableSelectionChanged(0);
		previewArea.repaint();
	}

	public void overwriteSysOut() {
        GraphUtilities.setOut(new DebugOutputStream(new MyAppender(false)));
	}

	public void overwriteSysErr() {
        GraphUtilities.setErr(new DebugOutputStream(new MyAppender(true)));
	}

	void displayVarsOnSelLine() {
		displayVarsOnSelLine(false, false);
	}
	
	/**
	 * Calcola i nomi di variabili nella linea selezionata e ne richiede il valore al motore, una variabile
	 * alla volta; con lastPosForVarSearch tengo traccia dell'ultima mostrata ed ogni volta riparto dalla prossima.
	 * Se highlight è true la variabile trovata viene evidenziata, altrimenti il suo valore è visualizzato
	 * nella text area di output.
	 * @param highlight 
	 * @param lastVarSearchBackward
	 */
	private void displayVarsOnSelLine(boolean highlight, boolean lastVarSearchBackward) {

		// This local selLine hides the field of the same name.
		final int selLine = getSelListingLine();
		if (selLine < 0) {
			return;
		}
		
		List<MyVarName> varStarts = getVarNames(tFileObj.tf.getLine(selLine,
				false), -1, getSourceFormat(), Collections.<String> emptySet());
		if (varStarts == null || varStarts.size() == 0) {
			if (!highlight) {
				outputResult("No variables found on selected line" + GraphDebugger.eol);
			}
			return;
		}
		
		// When the direction flips, step two places: the saved position is one past the token just
		// shown, so this moves back over it. Example: forward found index 3 and saved 4; going
		// backward gives 2, so index 3 is not shown twice.
		if (lastVarSearchBackward != this.lastVarSearchBackward) {
			if (lastVarSearchBackward) {
				this.lastPosForVarSearch -= 2;
			} else {
				this.lastPosForVarSearch += 2;
			}
			this.lastVarSearchBackward = lastVarSearchBackward;
		}
		// Start from the matching end of the list when no search has run on this line yet, or when
		// the saved position no longer fits this token list.
		if (lastPosForVarSearch < 0 || lastPosForVarSearch >= varStarts.size()) {
			// prima volta che è stata attivata questa ricerca
			lastPosForVarSearch = lastVarSearchBackward ? varStarts.size() - 1 : 0;
		}
		
		// Try each token once, wrapping round the list, until one gets a value from the engine or
		// the loop comes back to where it began.
		int posForVarSearch = lastPosForVarSearch;
		do {
			MyVarName vn;
			if (lastVarSearchBackward) {
				vn = varStarts.get(posForVarSearch--);					
			} else {
				vn = varStarts.get(posForVarSearch++);					
			}

			DebugResponse tree = displayVar(vn.varName, selLine);
			boolean visualize = tree != null;
			if (visualize) {
				if (highlight) {
					// Highlighting also accepts return code 22; output display accepts only 0.
					visualize &= tree.getReturnCode() == 0 || tree.getReturnCode() == 22;	
				} else {
					visualize &= tree.getReturnCode() == 0;
				}
			}
			if (visualize) {
				if (highlight) {
					cursorColumn = vn.offs;
					setHighlightedVar(vn.origText);
				} else {
					outputResult("+ " + tree.getVarName() + " = " + tree.getVarValue() + GraphDebugger.eol);
				}
				// Save the position after the token just shown, so the next call goes on to the
				// following token.
				lastPosForVarSearch = posForVarSearch;	
				return;
			}
			if (lastVarSearchBackward) {
				if (posForVarSearch < 0) {
					posForVarSearch = varStarts.size() - 1;
				}
			} else {
				if (posForVarSearch == varStarts.size()) {
					posForVarSearch = 0;
				}
			}
		} while (posForVarSearch != lastPosForVarSearch);
		
		if (!highlight) {
			outputResult("No variables found on selected line" + GraphDebugger.eol);
		}
	}

	/**
	 * Restituisce la lista dei nomi di variabili della linea selezionata, senza eventuali offs.<br>
	 * Se non c'è una linea selezionata o i nomi non sono disponibili restituisce null
	 */
	protected String[] getVarNamesOnSelectedLine() {
		// This reads the selLine field directly; if getVarNames returns null, so does this method.
		if (selLine < 0) {
			return null;
		}
		
		List<MyVarName> varStarts = getVarNames(tFileObj.tf.getLine(selLine,
				false), -1, getSourceFormat(), Collections.<String> emptySet());
		String[] vNames = null;
		if (varStarts != null) {
			vNames = new String[varStarts.size()];
			for (int i = 0; i < vNames.length; i++) {
				vNames[i] = varStarts.get(i).varName;
			}
		}
		return vNames;
	}

	public void outputResult(final String txt) {
		new IsguiWorker(false, new Runnable() {
			public void run() {
				outputResult0(txt);
			}
		}).start();
	}
	
	void outputResult0(final String txt) {
		textOutput.append(txt);
		textOutput.setCaretPosition(textOutput.getDocument().getLength());
	}

	public void selectLast() {
		if (previewModel != null) {
			select(previewModel.getSize() - 1, 0);
		}
	}
	
	public void selectCurrentLine() {
		select(currLine, 0);
	}
		
	public void select(int index, int column) {
		select(index, column, null);
	}
	
	private void select(int index, int column, String hword) {
		setHighlightedWord(hword);
		setSelectedLine(index);
		setCursorColumn(column, index);
		ensureVisible(index);
		previewArea.repaint();
	}
	
	protected void setSelectedLine(int lineNo) {
		// Setting the same line again keeps the search position, so repeated searches on that line
		// keep cycling its tokens.
		if (selLine == lineNo) {
			return;
		}
		// Negative line numbers are clamped to 0.
		if (lineNo < 0) {
			lineNo = 0;
		}
		// A new selection shrinks the drag range to this one line and restarts the variable
		// search.
		startDragLine = endDragLine = selLine = lineNo;
		lastPosForVarSearch = -1;
		lastVarSearchBackward = false;
	}
	
	protected int getSelectedLine() {
		return selLine;
	}

	/**
	 * @param column
	 * @param line	linea su cui è posizionato il cursore
	 */
	private void setCursorColumn(int column, int line) {
		if (previewModel == null) {
			return;
		}
		cursorColumn = column;
		// The x position is a 20 pixel margin plus the line number column, plus the width of the
		// text before the cursor column. The column must not exceed the line length, or substring
		// throws.
		cursorX = 20 + numberColumnLen;
		if (column > 0 && line < previewModel.getSize()) {
			cursorX += previewMetrics.stringWidth(previewModel.getLineAt(line).lineStr.substring(0, column));
		}
	}

	/**
	 * @param index	linea da rendere visibile
	 */
	private void ensureVisible(final int index) {
		new IsguiWorker(true, new Runnable() {
			public void run() {
	    		previewArea.ensureIndexIsVisible(index);
	       	}
		}).start();
	}

	private void restartTimers(Point pt) {
		hideTipPopup();
		tipAction.setMousePos(pt);
		handMouseAction.setMousePos(pt);
		tipTimer.restart();
		handMouseTimer.restart();
	}

	public void setCurrentLine(int lineNo) {
		setCurrentLine(lineNo, true);
	}

	public void setCurrentLine(final int lineNo, final boolean force) {
		// Run now on the event dispatch thread, otherwise post to it, so Swing state is only
		// changed on that thread.
		if (SwingUtilities.isEventDispatchThread()) {
			setCurrentLine0(lineNo, force);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					setCurrentLine0(lineNo, force);
				}
			});
		}
	}
		
	private void setCurrentLine0(final int lineNo, final boolean force) {
		int index = lineNo;
		currLine = index;
		// espongo la nuova linea corrente
		setSelectedLine(index);
		
		// se la linea corrente è oltre l'area visibile, scorro di circa una pagina oltre di essa
		int firstIndex = previewArea.getFirstVisibleIndex();
		int lastIndex =  previewArea.getLastVisibleIndex();
		if (previewModel != null && lastIndex > 0) {
			// If the stop line is below the visible area, aim about one page past it so it appears
			// near the top. Example: visible 10 to 29, stop at 35, target is min(35 + 29 - 10 - 1,
			// size - 1) = 53.
			if (currLine >= (lastIndex + 1)) {
				index = Math.min(index + lastIndex - firstIndex - 1, previewModel.getSize() - 1);
			}
		}
		if (force) {
			ensureVisible(index);
		}
		// Column 0 puts the cursor at the left margin of the line.
		setCursorColumn(0, index);
		previewArea.repaint();
		// A new stop line drops the goto history, so back and forward are disabled.
		gotoList.clear();
		gotoIndex = -1;
		graphDebug.updateGotoActions(false, false);
	}

	public int getCurrentLine() {
		return currLine;
	}

	void repaintSource() {
		previewArea.repaint();
	}

	public void clearOutput() {
		new IsguiWorker(false, new Runnable() {
			public void run() {
				textOutput.setText("");
			}
		}).start();
	}

	public void setEnabledAll(boolean runButtonEnabled, boolean jumpCommandsAllowed) {
		if (runButtonEnabled) {
			// Show the last card of both card panels while run commands are enabled, and the first
			// card otherwise.
			callStackLayout.last(callStackPanel);
			threadLayout.last(threadPanel);
		} else {
			callStackLayout.first(callStackPanel);
			threadLayout.first(threadPanel);
		}
		btnStepInto.setEnabled(runButtonEnabled);
		btnNext.setEnabled(runButtonEnabled);
		btnContinue.setEnabled(runButtonEnabled);
		// Suspend is offered only while commands are disabled and the program is running.
		btnSuspend.setEnabled(!runButtonEnabled && graphDebug.isRunning());
	  
		setJumpCommandEnabled(runButtonEnabled && jumpCommandsAllowed);
		
		btnOutPar.setEnabled(runButtonEnabled);
		btnOutProg.setEnabled(runButtonEnabled);
		btnStepTo.setEnabled(runButtonEnabled);
		btnStepToPgm.setEnabled(runButtonEnabled);
		btnAutoStep.setEnabled(runButtonEnabled);
		
		contItem.setEnabled(runButtonEnabled);
		suspItem.setEnabled(!runButtonEnabled);
		stepIntoItem.setEnabled(runButtonEnabled);
		stepOverItem.setEnabled(runButtonEnabled);
		runToItem.setEnabled(runButtonEnabled);
		runToNextPgmItem.setEnabled(runButtonEnabled);

		jumpItem.setEnabled(runButtonEnabled && jumpCommandsAllowed);
		jumpOutItem.setEnabled(runButtonEnabled && jumpCommandsAllowed);
		jumpOutProgItem.setEnabled(runButtonEnabled && jumpCommandsAllowed);
		jumpNextItem.setEnabled(runButtonEnabled && jumpCommandsAllowed);
		outParItem.setEnabled(runButtonEnabled);
		outProgItem.setEnabled(runButtonEnabled);

    	quickWatchItem.setEnabled(runButtonEnabled);
    	refreshItem.setEnabled(runButtonEnabled);
 		// Breakpoint toggling and the breakpoint controls are only updated when stopImmediately is
 		// set.
 		if (graphDebug.stopImmediately) {
 			toggleBrItem.setEnabled(runButtonEnabled);
 		}

    	displayOnLineItem.setEnabled(runButtonEnabled);
    	varAddBtn.setEnabled(runButtonEnabled);
    	varHexBtn.setEnabled(runButtonEnabled);
        varAddItem.setEnabled(runButtonEnabled);
        varHexItem.setEnabled(runButtonEnabled);

 		if (graphDebug.stopImmediately) {
 			// se il programma non è in esecuzione le breakpoints sono sempre modificabili
 			boolean bpEnabled = graphDebug.isRunning() ? runButtonEnabled : true;
 	    	boolean bpSel = breakpointTable.getSelectedRowCount() > 0;
 			boolean enabled = false;
 			boolean disabled = false;
 			Breakpoint[] brks = getBreakpoints();
 			// Stop scanning once both an enabled and a disabled item have been seen; nothing more
 			// can change.
 			for (int j = 0; j < brks.length; j++) {
 				if (brks[j].isEnabled()) {
 					enabled = true;
 				} else {
 					disabled = true;
 				}
 				if (enabled && disabled) {
 					break;
 				}
 			}
 
 			breakpointAddBtn.setEnabled(bpEnabled);
 			breakpointEnAllBtn.setEnabled(bpEnabled && disabled);
 			breakpointDisAllBtn.setEnabled(bpEnabled && enabled);
 			breakpointModifyBtn.setEnabled(bpEnabled && bpSel);
 			breakpointRemoveBtn.setEnabled(bpEnabled && bpSel);
 			breakpointRemoveAllBtn.setEnabled(bpEnabled);

 			breakpointAddItem.setEnabled(bpEnabled);
 			breakpointEnAllItem.setEnabled(bpEnabled && disabled);
 			breakpointDisAllItem.setEnabled(bpEnabled && enabled);
 			breakpointModifyItem.setEnabled(bpEnabled && bpSel);
 			breakpointRemoveItem.setEnabled(bpEnabled && bpSel);
 			breakpointRemoveAllItem.setEnabled(bpEnabled);
			
		}
	
		// Monitor controls follow runButtonEnabled only, with no special case for a program that
		// is not running.
		boolean bpSel = monitorTable.getSelectedRowCount() > 0;
		boolean enabled = false;
		boolean disabled = false;
		Watch[] mons = getMonitors();
		for (int j = 0; j < mons.length; j++) {
			if (mons[j].isEnabled()) {
				enabled = true;
			} else {
				disabled = true;
			}
			if (enabled && disabled) {
				break;
			}
		}
		
		monitorAddBtn.setEnabled(runButtonEnabled);
		monitorEnAllBtn.setEnabled(runButtonEnabled && disabled);
		monitorDisAllBtn.setEnabled(runButtonEnabled && enabled);
		monitorModifyBtn.setEnabled(runButtonEnabled && bpSel);
		monitorRemoveBtn.setEnabled(runButtonEnabled && bpSel);
		monitorRemoveAllBtn.setEnabled(runButtonEnabled);

		monitorAddItem.setEnabled(runButtonEnabled);
		monitorEnAllItem.setEnabled(runButtonEnabled && disabled);
		monitorDisAllItem.setEnabled(runButtonEnabled && enabled);
		monitorModifyItem.setEnabled(runButtonEnabled && bpSel);
		monitorRemoveItem.setEnabled(runButtonEnabled && bpSel);
		monitorRemoveAllItem.setEnabled(runButtonEnabled);
	}

	void setRunQuitEnabled(boolean running) {
	    btnRun.setEnabled(!running);
	    btnStop.setEnabled(running);
	}
	
	void setRunEnabled(boolean enabled) {
		btnRun.setEnabled(enabled);
	}

	void setQuitEnabled(boolean enabled) {
		btnStop.setEnabled(enabled);
	}

	public void setRunCommandsButtonsEnabled(boolean runCommandsButtonsEnabled,
			boolean jumpCommandsAllowed) {
	    btnRun.setEnabled(!runCommandsButtonsEnabled);
	    btnStop.setEnabled(runCommandsButtonsEnabled);
	    btnContinue.setEnabled(runCommandsButtonsEnabled);
	    btnSuspend.setEnabled(runCommandsButtonsEnabled);
	    setJumpCommandEnabled(runCommandsButtonsEnabled && jumpCommandsAllowed);
	    btnNext.setEnabled(runCommandsButtonsEnabled);
	    btnOutPar.setEnabled(runCommandsButtonsEnabled);
	    btnOutProg.setEnabled(runCommandsButtonsEnabled);
	    btnStepInto.setEnabled(runCommandsButtonsEnabled);
	    btnStepTo.setEnabled(runCommandsButtonsEnabled);
	    btnStepToPgm.setEnabled(runCommandsButtonsEnabled);
	    memoryView.setEnabled(runCommandsButtonsEnabled);
	}
	
	void clearTrees() {
		for (int i = 0; i < varRootNode.length; i++) {
			varRootNode[i].removeAllChildren();
			varTreeTable[i].reload();
		}
	}
	
	protected void setAutostepState(final boolean on) {
		new IsguiWorker(false, new Runnable() {
			public void run() {
				btnAutoStep.setSelected(on);
			}
		}).start();
	}

	
	/**
	 * The model's Object array is copied into a typed array; an element that is not a Watch makes
	 * arraycopy throw ArrayStoreException.
	 */
	public Watch[] getMonitors() {
		Object[] models = monitorModel.toArray();
		Watch[] dbgModels = new Watch[models.length];
		System.arraycopy(models, 0, dbgModels, 0, models.length);
		return dbgModels;
	}

	/**
	 * Same copy as for monitors; every element must be a Breakpoint.
	 */
	public Breakpoint[] getBreakpoints() {
		Object[] models = breakpointModel.toArray();
		Breakpoint[] dbgModels = new Breakpoint[models.length];
		System.arraycopy(models, 0, dbgModels, 0, models.length);
		return dbgModels;
	}

	public String[] getWatchedVariableNames() {
		return watchedVarnames.toArray(new String[watchedVarnames.size()]);
	}

	protected void setWatchedVariableNames(List names) {
		// The list passed in is kept, not copied, so later changes by the caller show up here.
		watchedVarnames = names;
		varRemoveAllBtn.setEnabled(watchedVarnames.size() > 0);
	}
	
	/**
	 * Restituisce un array in cui ciascuna riga ha un comando da dare per visualizzare una variabile osservata
	 */
	String[] getWatchedVariableCommands() {
		String[] vars = new String[watchedVarnames.size()];
		// One display command per watched name, in list order.
		String prefix = "display -tree -x ";
		for (int i = 0; i < vars.length; i++) {
			vars[i] = prefix + watchedVarnames.get(i);
		}
		return vars;
	}

	public boolean hasBreakpoints() {
		return breakpointModel.size() > 0;
	}

	public boolean hasMonitors() {
		return monitorModel.size() > 0;
	}

	public void setMonitors(Watch[] wl) {
		monitorModel.setItems(wl);
		monitorTable.reload();
		boolean enabled = false;
		boolean disabled = false;
		if (wl != null) {
			for (int i = 0; i < wl.length; i++) {
				if (wl[i].isEnabled()) {
					enabled = true;
				} else {
					disabled = true;
				}
			}
		}
		monitorEnAllBtn.setEnabled(disabled);
		monitorDisAllBtn.setEnabled(enabled);
		monitorEnAllItem.setEnabled(disabled);
		monitorDisAllItem.setEnabled(enabled);
		monitorRemoveAllBtn.setEnabled(wl != null && wl.length > 0);
		monitorRemoveAllItem.setEnabled(wl != null && wl.length > 0);
		monitorTableSelectionChanged(0);
	}

	public void deactivateMonitors() {
		new IsguiWorker(false, new Runnable() {
			public void run() {
				// Copy the monitors, mark each one inactive, then set them back through
				// setMonitors so the table and buttons are refreshed.
				Watch[] wl = new Watch[monitorModel.size()];
				monitorModel.toArray(wl);
				for (int i = 0; i < wl.length; i++) {
					wl[i].setActive(false);
				}
				setMonitors(wl);
			}
		}).start();
	}

	public void setParStack(ParagraphObject[] stack) {
		// Parent sections are filled in before the model is loaded, so the table shows them.
		if (stack != null) {
			for (ParagraphObject paragraphObject : stack) {
				setSection(paragraphObject);
			}
		}
		callStackModel.setItems(stack);
		callStackTable.reload();
		
		new IsguiWorker(false, new Runnable() {
			public void run() {
				// Scroll to the last row of the call stack.
				Rectangle r = callStackTable.getCellRect(callStackModel.size() - 1, 0, true);
				callStackTable.scrollRectToVisible(r);
			}
		}).start();
	}
	
	private void setSection(ParagraphObject paragraphObject) {
		DebugResponse.DebugInfo fileInfo = graphDebug.getInvoker().getInfo(paragraphObject.getProgName(), false, false,
				false);
		if (fileInfo == null) {
			return;
		}
		DebugParagraph[] pars = fileInfo.getParagraphs();
		int index = DebugUtilities.indexOfParagraph(paragraphObject.getParagraphNumber(),
				paragraphObject.isDeclaratives(), pars);
		// No parent section is set when the paragraph is not found or is itself a section.
		if (index < 0 || pars[index].isSection()) {
			return;
		}
		// Walk back to the nearest earlier section, but stop at the boundary between declaratives
		// and the rest of the procedure code.
		for (int i = index - 1; i >= 0; i--) {
			if (paragraphObject.isDeclaratives() != pars[i].isInDeclaratives()) {
				break;
			}
			if (pars[i].isSection()) {
				paragraphObject.setParentSection(pars[i].getParagraphName());
				break;
			}
		}
	}

}
