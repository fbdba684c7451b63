package com.veltera.debugger;
import com.veltera.debugger.commands.CompositeCommand;
import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.dialogs.treetable.model.ThreadModel;
import com.veltera.debugger.dialogs.treetable.model.VariableNode;
import com.veltera.debugger.tree.Tree;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.client.swing.treetable.JTreeTable;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

public class DebugPanel extends JPanel {

	private static FontMetrics previewMetrics;
	private static Font tipFont;
	private static Color tipBackground;
	private static Color tipForeground;
	private GraphDebugger graphDebug;
	private String highlightedWord;
	private JButton btnJump;
	private JButton btnJumpOutPar; 
	private JButton btnJumpOutProg;
	private JButton btnJumpNext; 
	private JSpinner autoStepDelay;
	private JTextField lineCommand;
	private ThreadModel threadModel; 
	private JTreeTable threadTable; 
	private MyVariableModel[] varModel = new MyVariableModel[2]; 
	private VariableNode[] varRootNode = new VariableNode[2]; 
	private JScrollPane[] varScrollPane  = new JScrollPane[2]; 
	private JTreeTable[] varTreeTable = new JTreeTable[2]; 
	JList previewArea;
	private DebugListModel previewModel; 
	private JTree[] varTree  = new JTree[2];  
	private ToggleImageButton varAutoRefreshBtn;
	private JButton varRemoveAllBtn;
	private JProgressBar memoryView;
	private JPopupMenu listPopup; 
	private Rectangle lastMouseEventArea;
	private Rectangle lastLinkArea;
	private static int numberColumnLen;
	private TextFileObj tFileObj;
	private List<String> watchedVarnames = new ArrayList<>();
	private ActionListener threadActionListener = (event) -> {
		AbstractButton b = (AbstractButton)event.getSource();
		// The button name is passed as the argument of the "thread" command. Clicks are ignored
		// while a command is being processed.
		if (!graphDebug.isProcessing()) {
			graphDebug.setTextCommand("thread "+b.getName());
		}
	};

	private enum HighlightVarType {
		NONE,
		HIGHLIGHT,
		LINK,
		HIGHLIGHT_LINK
	};
	
	static class MyVarName {
		String varName;
		String origText;
		/**
		 * -1 means no listing line is known.
		 */
		int lstLine = -1;
		int offs;
		
		MyVarName(String varName, String origText) {
			this.varName = varName;
			if (origText.endsWith(".")) { // drop a trailing period
				origText = origText.substring(0, origText.length() - 1);
			}
			this.origText = origText;
		}
	}

	private HighlightVarType highlightVarType = HighlightVarType.NONE;
	private String highlightedVar;
	
	private abstract class MyAction implements ActionListener {
		Point mousePos; 
		boolean enabled = true; 
		void setMousePos(Point mousePos) {
			this.mousePos = mousePos;
		}

		/**
		 * The action does nothing when it is disabled, when no pointer position is set, or when no
		 * source is loaded.
		 */
		boolean check() {
			if (!enabled || mousePos == null || previewModel == null) {
				return false;
			}
			return true;
		}
	}

	private class TipAction extends MyAction {
		final int maxCols = 120;
		final int maxRows = 10;
		int numRows;
		
		TipAction() {
			enabled = Settings.isVariableHintEnabled();
		}
		
		private String split(String s) {
			StringBuffer sb = new StringBuffer(s.length());
			numRows = 1;
			// For example, a 250-character string becomes rows of 120, 120 and 10 characters, and
			// numRows ends at 3.
			for (; maxCols < s.length(); numRows++) {  
				sb.append(s.substring(0, maxCols) + GraphDebugger.eol);
				s = s.substring(maxCols);
			}
			sb.append(s);
			return sb.toString();
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			if (!check()) { 
				return;
			}
			String s = null;
			// Horizontal layout of a row: the first 20 pixels are the copy expand/collapse gutter,
			// the next numberColumnLen pixels are line numbers, and the rest is source text.
			if (mousePos.x < 20) {
				int index = previewArea.locationToIndex(mousePos);
				if (index < previewModel.getSize()) {
					Line line = previewModel.getLineAt(index);
					if (line.copyStmt()) {
						String filename = getFile().getFilenames()[line.copyFileIndex].getOrigName(); 
						filename = graphDebug.getInvoker().getFileLoader().getAbsolutePath(filename);
						s = (line.copyExpanded ? "Collapse" : "Expand") + " copy '" + filename +"'";
					}
				}
			} else if (mousePos.x < 20 + numberColumnLen) {   
				int index = previewArea.locationToIndex(mousePos);
				if (index < previewModel.getSize()) {
					Line line = previewModel.getLineAt(index);
					CobolRef bpArgs = tFileObj.tf.getBPArgs(line.listingLine);
					if (bpArgs != null) {
						s = "Line " + bpArgs.lineNo() + " of \"" + bpArgs.filename() + "\"";
					} else { 
						s = "Line " + line.cobolLine;
					}
				}
			} else {
				MyVarName vn = getVarName(mousePos);
				// Values are queried from the debugger, so a tip is shown only while the program
				// runs, no command is in progress and the popup menu is closed.
				if (graphDebug.isRunning() 
						&& !graphDebug.isProcessing() 
						&& !listPopup.isVisible()) {
					if (vn != null) {
						String varName = vn.varName.trim();
						DebugResponse dr = displayVar(varName, vn.lstLine);
						if (dr != null && dr.getReturnCode() == 0) {
							boolean simple = false;
							// For these variable types the tip shows only the name and value,
							// without offset and length.
							switch (dr.getVarType()) {
							case 12:
							case 13:
							case 15:
								simple = true;
							}
							if (!simple) {
								s = dr.getVarName() + ": offset = " + dr.getVarOffset()
								+ ", length = " + dr.getVarLength()
								+ ", value = '" + dr.getVarValue() + "'"; 
							} else {
								s = dr.getVarName() + ": " + dr.getVarValue(); 
							}
							s = split(s);
						}
					}
				}
			}
			if (s != null) {
				JTextArea lbl = new JTextArea(s);
				lbl.setFont(tipFont);
				// The text area is capped at maxRows visible rows. Longer text is wrapped in a
				// scroll pane below.
				lbl.setRows(Math.min(maxRows, numRows));
				lbl.setEditable(false);
				lbl.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createLineBorder(java.awt.Color.black),
						BorderFactory.createEmptyBorder(1,1,1,1)));
				lbl.setBackground(tipBackground);
				lbl.setForeground(tipForeground);
				Point p = previewArea.getLocationOnScreen();
				JComponent comp;
				if (numRows > maxRows) {
					comp = new JScrollPane(lbl);
				} else {
					comp = lbl;
				}
				// An 11x11 square centred on the pointer, recorded when the tip is shown.
				lastMouseEventArea = new Rectangle(mousePos.x - 5, mousePos.y - 5, 11, 11);
				tipPopup = PopupFactory.getSharedInstance().
				getPopup(null, comp, mousePos.x + p.x + 5, mousePos.y + p.y + 22);
				lbl.setCaretPosition(0); 
				tipPopup.show();
			}
		}
	}

	private class HandMouseAction extends MyAction {
		HandMouseAction() {
			enabled = Settings.isVariableHandMouseEnabled();
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			if (!check()) { 
				return;
			}
			// Links are never made in the gutter or the number column.
			if (mousePos.x < 20 + numberColumnLen) {   
				return;
			}
			MyVarName vn = getVarName(mousePos);
			String name;
			// Words are upper-cased before the lookup, so statements, keywords and GUI words are
			// rejected in any case.
			if (vn == null || statements.contains(name = vn.varName.toUpperCase())
					|| keywords.contains(name) 
					|| guiwords.contains(name) 
					) {
				return;
			}
			int index = previewArea.locationToIndex(mousePos);
			Line line = previewModel.getLineAt(index);
			String text = line.lineStr;
			int row = GraphUtilities.pixelsToOffset(previewMetrics, text, 
					mousePos.x - 20 - numberColumnLen);
			HighlightVarType hvt;
			// A word that is already highlighted keeps its highlight and gains the link.
			if (vn.origText.equals(highlightedVar)
					|| vn.origText.equals(highlightedWord)) {
				hvt = HighlightVarType.HIGHLIGHT_LINK;
			} else {
				hvt = HighlightVarType.LINK;
			}
			setHighlightedVar(vn.origText, hvt, index, row);
			Point p = previewArea.indexToLocation(index);
			int x = p.x + 20 + numberColumnLen;
			// x is the row origin, plus the gutter and the number column, plus the pixel width of
			// the text before the word.
			if (vn.offs > 0) {
				x += previewMetrics.stringWidth(text.substring(0, vn.offs));
			}  
			lastLinkArea = new Rectangle(x, p.y, 
					previewMetrics.stringWidth(vn.origText), previewMetrics.getHeight());
		}
	}
	
	private TipAction tipAction = new TipAction();
	private Timer tipTimer;
	private HandMouseAction handMouseAction = new HandMouseAction(); 
	private Timer handMouseTimer;
	private Popup tipPopup;
	
	private static final Set statements = new HashSet();
	
	private static final Set keywords = new HashSet();
	
	private static final Set guiwords = new HashSet();
	
	static class Line {
		final int cobolLine;
		final int listingLine;
		final String lineStr;
		final byte copyDeep; 
		final short copyFileIndex;
		boolean copyExpanded = true; 
		Line(int cobolLine, int listingLine, String lineStr, byte copyDeep, short copyFileIndex) {
			this.cobolLine = cobolLine;
			this.listingLine = listingLine;
			this.lineStr = lineStr;
			this.copyDeep = copyDeep;
			this.copyFileIndex = copyFileIndex;
 		}
		/**
		 * Index 0 means the line is not a copy statement.
		 */
		boolean copyStmt() {
			return copyFileIndex > 0;
		}
		@Override
		public String toString() {
			return lineStr;
		}
	}
	
	protected String getHighlightedVariable() {
		// LINK and HIGHLIGHT_LINK return null here; only a plain highlight is reported.
		if (highlightVarType == HighlightVarType.HIGHLIGHT) {
			return highlightedVar;
		}
		return null;
	}

	boolean isAutoRefreshEnabled() {
		return varAutoRefreshBtn.isSelected();
	}
	
	Set<String> getStatementVarNames(int cobolLine, int nameIndex, DebugLine[] lines, 
			Set<String> paragraphsNames) {
		// Order follows first appearance, and repeated names are kept only once.
		Set<String> answer = new LinkedHashSet<>(); // keeps order
		if (lines == null) {
			return answer;
		}
		TextFile tf = getFile();
		int start = -1;
		int end = tf.getNumLines();
		// A statement spans from its own listing line to the line before the next debug line's
		// listing line. The last debug line runs to the end of the file. If no entry matches both
		// the line and the file index, the result is empty.
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].getLineNumber() == cobolLine
				&& lines[i].getFileIndex() == nameIndex) {
				start = tf.toListingLine(lines[i].getLineNumber(), nameIndex);
				if (i < lines.length - 1) {
					end = tf.toListingLine(lines[i+1].getLineNumber(), 
							lines[i+1].getFileIndex()) - 1;
				} 
				break;
			}
		}
		if (start < 0) {
			return answer;
		}
		int fmt = getSourceFormat();
		// stops at the first listing line without a COBOL line
		for (int l = start; l <= end && tf.toCobolLine(l) != null; l++) {  
			List<MyVarName> lst = getVarNames(tf.getLine(l, false), -1, fmt, 
					paragraphsNames);
			for (int i = 0; i < lst.size(); i++) {
				answer.add(lst.get(i).varName);
			}
		}
		return answer;
	}
	
	void refreshCurrentVariables(int cobolLine, int nameIndex, int nextCobolLine, int nextNameIndex) {
		varRootNode[0].removeAllChildren();
		DebugLine[] lines = getFile().getDebugLines();
		HashSet<String> fillerNames = new HashSet<>();
		getFile().getParagraphsNames(fillerNames);
		Set<String> all = getStatementVarNames(cobolLine, nameIndex, lines, fillerNames);
		// A value of zero or less means there is no next statement. addAll keeps the current
		// statement's names first.
		if (nextCobolLine > 0) {
			Set<String> next = getStatementVarNames(nextCobolLine, nextNameIndex, lines, fillerNames);
			all.addAll(next);
		}
		// With no names found, the panel is reloaded with its children already removed, which
		// leaves it empty.
		if (!all.isEmpty()) {
			Vector<DebugCommand> commands = new Vector<>();
			for (String name : all) {
				addDisplayCommand(name, commands);
			}
			CompositeCommand anyCommand = new CompositeCommand(commands);
			DebugResponse res = graphDebug.getInvoker().processCommand(anyCommand);
			Tree[] trees;
			if ((trees = res.getTrees()) != null && trees.length > 0) {
				for (int i = 0; i < trees.length; i++) {
					// Only the last tree gets last=true, so the table is reloaded once per batch
					// instead of once per variable.
					setTree(trees[i], i == trees.length-1, 0);
				}
			} else {
				varTreeTable[0].reload();
			}
		} else {
			varTreeTable[0].reload();
		}
	}
	
	/**
	 * A name that cannot be turned into a display command is skipped, so the rest of the composite
	 * command still goes out.
	 */
	private void addDisplayCommand(String name, Vector<DebugCommand> commands) {
		try {
			DisplayCommand dcmd = new DisplayCommand(new VarName(new DebugTM(name)), true, true);
			dcmd.setDisplayAsText(true);
			commands.addElement(dcmd);
		} catch (DebuggerException e) {
		}
	}
	
	void refreshVariables() {
		for (int i = 0; i < varRootNode.length; i++) {
			refreshVariables(i);
		}
	}
	
	void refreshVariables(int panelIndex) {
		Vector<DebugCommand> commands = new Vector<>();
		if (panelIndex == 1) { // watched vars
			for (String name : watchedVarnames) {
				addDisplayCommand(name, commands);
			}
		} else {
			for (int i = 0; i < varRootNode[panelIndex].getChildCount(); i++) {
				VariableNode vn = (VariableNode)varRootNode[panelIndex].getChildAt(i);
				addDisplayCommand(vn.getName(), commands);
			}
		}
		if (commands.isEmpty()) {
			return;
		}
		CompositeCommand anyCommand = new CompositeCommand(commands);
		DebugResponse res = graphDebug.getInvoker().processCommand(anyCommand);
		// A null result is treated as no trees, so the pruning below still runs for the watched
		// panel.
		Tree[] trees = res.getTrees();
		if (trees == null) {
			trees = new Tree[0];
		}
		if (trees.length > 0) {
			for (int i = 0; i < trees.length; i++) {
				setTree(trees[i], i == trees.length-1, panelIndex);
			}
		}
		// Only the watched panel is pruned. When the response returns fewer trees than there are
		// nodes, any node whose name matches no returned root (ignoring case) is dropped, and an
		// empty response clears the panel.
		if (panelIndex == 1 && trees.length < varRootNode[panelIndex].getChildCount()) {
			// some vars are cleared
			if (trees.length == 0) {
				varRootNode[panelIndex].removeAllChildren();
			} else {
				// removeChildAt shifts later children down, so the index only advances when the
				// current child is kept.
				for (int i = 0; i < varRootNode[panelIndex].getChildCount(); ) {
					boolean found = false;
					VariableNode vn = (VariableNode)varRootNode[panelIndex].getChildAt(i);
					String name = vn.getName();
					for (int j = 0; j < trees.length && !found; j++) {
						found |= name.equalsIgnoreCase(trees[j].getRoot().getVarName());
					}
					if (!found) { 
						varRootNode[panelIndex].removeChildAt(i);
					} else {
						i++;
					}
				}
			}
			varTreeTable[panelIndex].reload(); 
		}
	}
	
	private boolean isWatchedVarName(String n) {
		for (String name : watchedVarnames) {
			if (name.equalsIgnoreCase(n)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Public callers always target the watched panel, which is index 1.
	 */
	public void setTree(Tree t, boolean last) {
		setTree(t, last, 1);
	}
	
	private void setTree(Tree t, boolean last, int panelIndex) {
		if (t == null) {
			return;
		}
		String varName = t.getRoot().getVarName();
		VariableNode found = null;
		for (int i = 0; i < varRootNode[panelIndex].getChildCount(); i++) {
			VariableNode vn = (VariableNode)varRootNode[panelIndex].getChildAt(i);
			if (vn.getName().equalsIgnoreCase(varName)) {
				found =	vn;
				break;
			}
		}
		VariableNode vniNew = GraphUtilities.buildVariableNode(t);
		// A single child that repeats its parent is collapsed into the parent. Any "(...)" suffix
		// is stripped before comparing, but only when the parent has one. For example, parent "TAB
		// (3)" and child "TAB(3)" both compare as "TAB", so the child takes the name "TAB (3)" and
		// replaces the parent.
		if (vniNew.getChildCount() == 1) { // cut first redundant level
			VariableNode vniChild = (VariableNode)vniNew.getChildAt(0); 
			String parVarName = vniNew.getName(); 
			String fchName = vniChild.getName();
			int i = parVarName.indexOf('(');
			if (i >= 0) {
				parVarName = parVarName.substring(0, i).trim();
				i = fchName.indexOf('(');
				if (i >= 0) {
					fchName = fchName.substring(0, i).trim();
				}
			}
			if (parVarName.equals(fchName)) {
				vniChild.setName(vniNew.getName());
				vniNew = vniChild;
			}
		} 
		if (found != null) {
			varModel[panelIndex].updateNode(found, vniNew);
		} else {
			varRootNode[panelIndex].addChild(vniNew);
			// Only new nodes on the watched panel extend watchedVarnames. A name already present
			// (ignoring case) is not added twice.
			if (panelIndex == 1 && !isWatchedVarName(varName)) {
				watchedVarnames.add(varName);
				varRemoveAllBtn.setEnabled(true);
			}
		}
		// Expanded paths and the scroll offset are read before reload and reapplied afterwards, so
		// the user's view survives the refresh.
		if (last) {
			Enumeration expanded = varTreeTable[panelIndex].getTreeTableCellRenderer().getExpandedDescendants(
					new TreePath(varRootNode[panelIndex].getPath()));
			final JScrollPane sp = varScrollPane[panelIndex];
			int v = sp.getVerticalScrollBar().getValue();
			varTreeTable[panelIndex].reload();
			final JTree tree = varTree[panelIndex];
			// invokeLater runs tasks in the order they are queued, so the paths are expanded
			// before the scroll value is restored.
			SwingUtilities.invokeLater(() -> {
				if (expanded != null) {
					while (expanded.hasMoreElements()) {
						tree.expandPath((TreePath)expanded.nextElement());
					}
				}
			});
			SwingUtilities.invokeLater(() -> {
						sp.getVerticalScrollBar().setValue(v);
			});
		}
		if (!isVariablesAreaOpen()) {
			openVariablesArea();
		}
	}

	public void setThreads(ThreadObject[] pars, ThreadObject i) {
		if (i != null) {
			threadModel.setCurrThread(i.getName());
		} else {
			threadModel.setCurrThread("");
		}
		threadModel.setItems(pars);
		threadTable.reload();
	}
	
	public void setMemory(long memory, long free) {
		new IsguiWorker(false, () -> {
			if (memory > 0) {
				StringBuffer tip = new StringBuffer();
				tip.append("<html>Total memory: ");
				long used = memory - free;
				// Sizes use decimal megabytes with the remainder truncated to thousands. For
				// example, 1234567890 bytes shows as "1234.567Mb".
				tip.append(memory/1000000).append(".").append((memory%1000000)/1000).append("Mb<br>");
				tip.append("Used memory: ");
				tip.append(used/1000000).append(".").append((used%1000000)/1000).append("Mb<br>");
				tip.append("Free memory: ");
				tip.append(free/1000000).append(".").append((free%1000000)/1000).append("Mb<br>");
				tip.append("Click to force garbage collector<html>");
				StringBuffer s = new StringBuffer();
				s.append(used/1000000).append(".").append((used%1000000)/1000).append("/")
					.append(memory/1000000).append(".").append((memory%1000000)/1000).append("Mb");
				memoryView.setString(s.toString());
				memoryView.setMaximum((int)memory);
				memoryView.setValue((int)used);
				memoryView.setToolTipText(tip.toString());
			} else {
				memoryView.setValue(0);
				memoryView.setMaximum(1);
				memoryView.setString("");
				memoryView.setToolTipText("Click to force garbage collector");
			}
		}).start();
	}
	
	public String menuBPintoCMD(int BPcount) {
		return "\"" + tFileObj.tf.getFilename() + "\"";
	}
	
	public void setVariableHintDelay(int millis) {
		graphDebug.dataSettingsChanged = true;
		// A delay of zero or less disables the tips. The timer is restarted only when they are
		// enabled.
		tipAction.enabled = millis > 0; 
		if (tipAction.enabled) {
			tipTimer.setInitialDelay(millis);
			tipTimer.restart();
		}
	}
	
	public void setVariableHandMouseDelay(int millis) {
		// As with hints, a delay of zero or less turns link tracking off.
		handMouseAction.enabled = millis > 0; 
		if (handMouseAction.enabled ) {
			handMouseTimer.setInitialDelay(millis);
			handMouseTimer.restart();
		}
	}
	
	public void hideTipPopup() {
		if (tipPopup != null) {
			tipPopup.hide();
			tipPopup = null;
		}
	}
	
	public void setInitFocus() {
		GraphUtilities.setFirstFocusedComponent(lineCommand);
	}
	
	protected void setLineCommandText(String s) {
		lineCommand.setText(s);
	}

	protected void setAutostepDelay(double delay) {
		autoStepDelay.setValue(new Double(delay));
	}

	protected double getAutostepDelay() {
		return ((Double)autoStepDelay.getValue()).doubleValue();
	}

	protected void setJumpCommandEnabled(boolean b) {
		btnJump.setEnabled(b);
		btnJumpOutPar.setEnabled(b);
		btnJumpOutProg.setEnabled(b);
		btnJumpNext.setEnabled(b);
	}

	protected ActionListener getThreadActionListener() {
		return threadActionListener;
	}
	
	private void jumpToSelectedLine() {
		int index =	getSelectedLine();
		if (index >= 0) {
			CobolRef bpArgs = tFileObj.tf.getBPArgs(getListingline(index));
			// Produces a command such as: jump 42 "prog.cbl" -fi 0.
			graphDebug.setTextCommand("jump " + bpArgs.lineNo()
					+ " \"" + bpArgs.filename() 
					+ "\" -fi " + bpArgs.getFileIndex());
		}
	}
}
