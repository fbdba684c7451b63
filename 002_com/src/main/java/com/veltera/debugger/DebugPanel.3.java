package com.veltera.debugger;

import com.veltera.compiler.CobolToken;
import com.veltera.compiler.GuiWords;
import com.veltera.debugger.dialogs.treetable.model.BreakpointModel;
import com.veltera.debugger.dialogs.treetable.model.CallStackModel;
import com.veltera.debugger.dialogs.treetable.model.MonitorModel;
import com.veltera.debugger.dialogs.treetable.model.ThreadModel;
import com.veltera.debugger.dialogs.treetable.model.VariableModel;
import com.veltera.debugger.dialogs.treetable.model.VariableNode;
import com.veltera.gui.IsguiUtility;
import com.veltera.gui.client.swing.treetable.JTreeTable;
import com.veltera.interfaces.debugger.Appender;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyledDocument;

public class DebugPanel extends JPanel {
	private GraphDebugger 	graphDebug;
	private String	 		mainProgram;
	private JComboBox       fileChooser = new JComboBox() {
		private static final long serialVersionUID = 123L;

		{
			// A non-null tooltip registers the combo box with the ToolTipManager, so the
			// getToolTipText(MouseEvent) override below is consulted.
			setToolTipText("");
		}

		@Override
		public String getToolTipText(MouseEvent ev) {
			// Shows the full selected entry, which can be wider than the combo box. Returning null
			// suppresses the tip when nothing is selected.
			Object selectedItem = getSelectedItem();
			if (selectedItem != null) {
				return selectedItem.toString();
			}
			return null;
		}
	};

	private static final Set statements = new HashSet();
	private static final Set keywords   = new HashSet();
	private static final Set guiwords   = new HashSet();
	private static       Font previewFont;
	private static       Font previewLinkFont;
	private static       int  currentFontSize;
	private static       Color sourceBackground;
	private static       Color sourceForeground;
	private static       Color highBackground;
	private static       Color highForeground;
	private static       Color selBackground;
	private static       Color commentForeground;
	private static       Color keywordForeground;
	private static       Color stringForeground;
	private static       Color numberForeground;
	private static       Color stmtForeground;
	private static       Color levnumForeground;
	private static       Color figconsForeground;
	private static       Color bpLineBackground;
	private static       Color[] copySourcePatternColors;
	private static       Color lineNumberBackground;
	private static       Color lineNumberForeground;
	private static       Color currLineBackground;
	private static       Color bpColBackground;
	private static       Font tipFont;
	private static       Color tipBackground;
	private static       Color tipForeground;
	private static       Font perfStackFont;
	private static       Color perfStackBackground;
	private static       Color perfStackForeground;
	private static       Color perfStackSelBackground;
	private static       Color perfStackSelForeground;
	private static       Font bpListFont;
	private static       Color bpListBackground;
	private static       Color bpListForeground;
	private static       Color bpListSelBackground;
	private static       Color bpListSelForeground;
	private static       Font monListFont;
	private static       Color monListBackground;
	private static       Color monListForeground;
	private static       Color monListSelBackground;
	private static       Color monListSelForeground;
	private static       Font cmdHistoryFont;
	private static       Color cmdHistoryBackground;
	private static       Color cmdHistoryForeground;
	private static       Color cmdHistorySelBackground;
	private static       Color cmdHistorySelForeground;
	private static       Font consoleFont;
	private static       Color consoleBackground;
	private static       Color consoleForeground;
	private static       Color consoleStdErrForeground;
	private static       Color consoleSelBackground;
	private static       Color consoleSelForeground;
	private static       Font threadListFont;
	private static       Color threadListBackground;
	private static       Color threadListForeground;
	private static       Font disTreeFont;
	private static       Color disTreeBackground;
	private static       Color disTreeForeground;
	private static       Color disTreeSelBackground;
	private static       Color disTreeSelForeground;
	private static       Font outputFont;
	private static       Color outputBackground;
	private static       Color outputForeground;
	private static       Color outputSelBackground;
	private static       Color outputSelForeground;
	private static       Font inputFont;
	private static       Color inputBackground;
	private static       Color inputForeground;
	private static       Color inputSelBackground;
	private static       Color inputSelForeground;

	static {
		// Each token goes into exactly one of statements or keywords, chosen by isStat, so isStat
		// must be at least as long as tokDesc.
		for (int i = 0; i < CobolToken.tokDesc.length; i++) {
			if (CobolToken.isStat[i]) {
				statements.add(CobolToken.tokDesc[i]);
			} else	{
				keywords.add(CobolToken.tokDesc[i]);
			}
		}
		// These two tokens are not taken from the token table and are added to the statement set
		// by hand.
		statements.add("::");
		statements.add(":>");
		for (int i = 0; i < GuiWords.guiWords.length; i++) {
			guiwords.add(GuiWords.guiWords[i]);
		}
		// Fonts and colors are read from Settings once, when the class loads. Later changes reach
		// them only if these fields are reassigned.
		previewFont = Settings.getFont("Source code");
		// The link font is the source font plus underline, so both share the same size.
		previewLinkFont = 
				previewFont.deriveFont(
						DebugPanel.getUnderlineAttrs());
		currentFontSize = previewFont.getSize();
		sourceBackground = Settings.getBackground("Source code");
		sourceForeground = Settings.getForeground("Source code");
		highBackground = Settings.getBackground("Highlighted by search");
		highForeground = Settings.getForeground("Highlighted by search");
		selBackground = Settings.getBackground("Source code (selected)");
		commentForeground = Settings.getForeground("Comments");
		keywordForeground = Settings.getForeground("Keywords");
		stringForeground = Settings.getForeground("String literals");
		numberForeground = Settings.getForeground("Numeric literals");
		stmtForeground = Settings.getForeground("Statements");
		levnumForeground = Settings.getForeground("Level numbers");
		figconsForeground = Settings.getForeground("Figurative constants");
		bpLineBackground = Settings.getBackground("Breakpoint line");
		copySourcePatternColors = loadCopySourcePatternColors(
				Settings.getCopySourcePattern());
		lineNumberBackground = Settings.getBackground("Line number column");
		lineNumberForeground = Settings.getForeground("Line number column");
		currLineBackground = Settings.getBackground("Current line");
		bpColBackground = Settings.getBackground("Breakpoint column");
		tipFont = Settings.getFont("Variable hint");
		tipBackground = Settings.getBackground("Variable hint");
		tipForeground = Settings.getForeground("Variable hint");
		perfStackFont = Settings.getFont("Perform stack");
		perfStackBackground = Settings.getBackground("Perform stack");
		perfStackForeground = Settings.getForeground("Perform stack");
		perfStackSelBackground = Settings.getBackground("Perform stack (selected)");
		perfStackSelForeground = Settings.getForeground("Perform stack (selected)");
		bpListFont = Settings.getFont("Breakpoint list");
		bpListBackground = Settings.getBackground("Breakpoint list");
		bpListForeground = Settings.getForeground("Breakpoint list");
		bpListSelBackground = Settings.getBackground("Breakpoint list (selected)");
		bpListSelForeground = Settings.getForeground("Breakpoint list (selected)");
		monListFont = Settings.getFont("Monitor list");
		monListBackground = Settings.getBackground("Monitor list");
		monListForeground = Settings.getForeground("Monitor list");
		monListSelBackground = Settings.getBackground("Monitor list (selected)");
		monListSelForeground = Settings.getForeground("Monitor list (selected)");
		cmdHistoryFont = Settings.getFont("Command history");
		cmdHistoryBackground = Settings.getBackground("Command history");
		cmdHistoryForeground = Settings.getForeground("Command history");
		cmdHistorySelBackground = Settings.getBackground("Command history (selected)");
		cmdHistorySelForeground = Settings.getForeground("Command history (selected)");
		consoleFont = Settings.getFont("Console");
		consoleBackground = Settings.getBackground("Console");
		consoleForeground = Settings.getForeground("Console");
		consoleStdErrForeground = Settings.getForeground("Console StdErr");
		consoleSelBackground = Settings.getBackground("Console (selected)");
		consoleSelForeground = Settings.getForeground("Console (selected)");
		threadListFont = Settings.getFont("Thread list");
		threadListBackground = Settings.getBackground("Thread list");
		threadListForeground = Settings.getForeground("Thread list");
		disTreeFont = Settings.getFont("Display tree area");
		disTreeBackground = Settings.getBackground("Display tree area");
		disTreeForeground = Settings.getForeground("Display tree area");
		disTreeSelBackground = Settings.getBackground("Display tree area (selected)");
		disTreeSelForeground = Settings.getForeground("Display tree area (selected)");
		outputFont = Settings.getFont("Output area");
		outputBackground = Settings.getBackground("Output area");
		outputForeground = Settings.getForeground("Output area");
		outputSelBackground = Settings.getBackground("Output area (selected)");
		outputSelForeground = Settings.getForeground("Output area (selected)");
		inputFont = Settings.getFont("Line command");
		inputBackground = Settings.getBackground("Line command");
		inputForeground = Settings.getForeground("Line command");
		inputSelBackground = Settings.getBackground("Line command (selected)");
		inputSelForeground = Settings.getForeground("Line command (selected)");
	}

	/**
	 * Parses a semicolon-separated list of decimal RGB integers; for example "16711680;255" gives
	 * red, then blue. new Color(int) ignores the top byte, so every color is opaque. An empty
	 * string yields an empty array. A non-numeric token throws NumberFormatException, which fails
	 * the static initializer.
	 */
	private static Color[] loadCopySourcePatternColors(String colors) {
		StringTokenizer st = new StringTokenizer(colors, ";");
		Color[] c = new Color[st.countTokens()];
		for (int i = 0; i < c.length; i++) {
			int color = Integer.parseInt(st.nextToken());
			c[i] = new Color(color);
		}
		return c;
	}
	private static class ToggleImageButton extends JCheckBox implements ActionListener {
		private static final long serialVersionUID = 1L;
		ActionListener listener;

		ToggleImageButton(String title, Image image, ActionListener listener, boolean state) {
			super(new ImageIcon(image));
			setToolTipText(title);
			setSelected(state);
			addActionListener(this);
			// Not focusable, so clicking it leaves keyboard focus where it was.
			setFocusable(false);
			this.listener = listener;
		}
		
		/**
		 * Refreshes the border for programmatic selection changes too.
		 */
		public void setSelected(boolean state) {
			super.setSelected(state);
			updateBorder();
		}
		
		void updateBorder() {
			if (isSelected()) {
				setBorder(BorderFactory.createLoweredBevelBorder());
				setBorderPainted(true);
			} else {
				setBorder(BorderFactory.createRaisedBevelBorder());
				setBorderPainted(false);
			}
		}

		/**
		 * Clicks toggle the button model directly, bypassing the setSelected override, so the
		 * border is refreshed here before the outer listener runs.
		 */
		public void actionPerformed(ActionEvent ev) {
			updateBorder();
			listener.actionPerformed(ev);
		}
	}

	private List gotoList = new ArrayList();
	/**
	 * -1 means there is no current position in gotoList yet.
	 */
	private int gotoIndex = -1;
	private JLabel variableLabel;

	private JTabbedPane variableTabbedPane;

	private JPanel outputArea;
	private JSplitPane topSplitPane;
	private int topSplitPaneDividerLocation;
	private int varSplitPaneDividerLocation;
	private JSplitPane bottomSplitPane;
	private JTextArea textOutput;
	private JScrollPane scrollTextOutput;
	private JTextField lineCommand;
	private JSplitPane mainSplitPane;
	private JPanel previewPanel; 
	private CardLayout previewLayout = new CardLayout();
	JList previewArea;
	private JScrollPane scrollPreviewArea;
	private DebugListModel previewModel;
	private DebugListCellRenderer previewRenderer;
	private JTabbedPane bottomRightTabbedPane;
	private int currLine;
	private int cursorColumn;
	private int cursorX;
	/**
	 * -1 on a drag bound means there is no drag selection.
	 */
	private int selLine, startDragLine = -1, endDragLine = -1;

	private KeyListener globalKeyListener = IsguiUtility.keyPressedAdapter(
		(e) -> {
			// No file model is loaded yet, so there is nothing to navigate.
			if (previewModel == null) {
				return;
			}
			
			switch (e.getKeyCode()) {
			case KeyEvent.VK_UP:
				if (!e.isControlDown() && !e.isAltDown()) {
					if (e.isShiftDown()) {
						// Shift extends the drag selection instead of moving the selected line.
						// The end is clamped at 0, so an unset end of -1 also becomes 0.
						endDragLine = Math.max(0, endDragLine - 1); 
						ensureVisible(endDragLine);
						previewArea.repaint();
					} else {
						select(Math.max(0, selLine - 1), 0);
					}
				}
				break;
			case KeyEvent.VK_DOWN:
				if (!e.isControlDown() && !e.isAltDown()) {
					if (e.isShiftDown()) {
						// Clamped to the last index; in a non-empty list an unset end of -1
						// becomes 0.
						endDragLine = Math.min(endDragLine + 1, previewModel.getSize() - 1); 
						ensureVisible(endDragLine);
						previewArea.repaint();
					} else {
						select(Math.min(selLine + 1, previewModel.getSize() - 1), 0);
					}
				}
				break;
			case KeyEvent.VK_PAGE_UP:
				{
					int last = previewArea.getLastVisibleIndex();
					int first = previewArea.getFirstVisibleIndex();
					// Page Up moves back by the visible span. With lines 40 to 60 shown, the
					// target is 20, clamped at 0.
					int pos = Math.max(0, first - (last - first));
					if (e.isShiftDown()) {
						endDragLine = pos; 
						ensureVisible(endDragLine);
						previewArea.repaint();
					} else {
						select(pos, 0);
					}
				}
				break;
			case KeyEvent.VK_PAGE_DOWN:
				{
					int last = previewArea.getLastVisibleIndex();
					int first = previewArea.getFirstVisibleIndex();
					// Page Down moves the same span past the last visible line. With lines 40 to
					// 60 shown, the target is 80, clamped to the last model index.
					int pos = Math.min(
							last + (last - first), previewModel.getSize() - 1);
					if (e.isShiftDown()) {
						endDragLine = pos; 
						ensureVisible(endDragLine);
						previewArea.repaint();
					} else {
						select(pos, 0);
					}
				}
				break;
			case KeyEvent.VK_HOME:
				select(0, 0);
				break;
			case KeyEvent.VK_END:
				select(previewModel.getSize() - 1, 0);
				break;
			case KeyEvent.VK_TAB:
				displayVarsOnSelLine(true, e.isShiftDown());
				break;
			}
		});
	
	private JPanel breakpointPanel;
	private JToolBar breakpointButtonPanel;
	private JTreeTable breakpointTable;
	private JButton breakpointEnAllBtn;
	private JButton breakpointDisAllBtn;
	private JButton breakpointModifyBtn;
	private JButton breakpointAddBtn;
	private JButton breakpointRemoveBtn;
	private JButton breakpointRemoveAllBtn;
	private JMenuItem breakpointModifyItem;
	private JMenuItem breakpointAddItem;
	private JMenuItem breakpointRemoveItem;
	private JMenuItem breakpointRemoveAllItem;
	private JMenuItem breakpointEnAllItem;
	private JMenuItem breakpointDisAllItem;
	private BreakpointModel breakpointModel;
	private JTreeTable callStackTable;
	private JPanel callStackNoInfoPanel;
	private JPanel callStackPanel;
	private CardLayout callStackLayout = new CardLayout();
	private CallStackModel callStackModel;
	private JPanel monitorPanel;
	private JToolBar monitorButtonPanel;
	private JTreeTable monitorTable;
	private JButton monitorEnAllBtn;
	private JButton monitorDisAllBtn;
	private JButton monitorRemoveBtn;
	private JButton monitorRemoveAllBtn;
	private JButton monitorModifyBtn;
	private JButton monitorAddBtn;
	private JMenuItem monitorModifyItem;
	private JMenuItem monitorAddItem;
	private JMenuItem monitorRemoveItem;
	private JMenuItem monitorRemoveAllItem;
	private JMenuItem monitorEnAllItem;
	private JMenuItem monitorDisAllItem;
	private MonitorModel monitorModel;
	private JPanel commandHistoryPanel;
	private JToolBar commandHistoryButtonPanel;
	private JList commandHistory;
	private JButton commandExecuteBtn;
	private JButton clearHistoryBtn;
	private JMenuItem commandExecuteItem;
	private JMenuItem clearHistoryItem;
	private DefaultListModel commandHistoryModel;
	private JPanel consolePanel;
	private JToolBar consoleButtonPanel;
	private JTextPane console;
	private JCheckBox consoleAttachedBtn;
	private JCheckBox showConsoleBtn;
	private JButton clearConsoleBtn;
	private JCheckBoxMenuItem consoleAttachedItem;
	private JCheckBoxMenuItem showConsoleItem;
	private JMenuItem clearConsoleItem;
	private ThreadModel threadModel;
	private JTreeTable threadTable;
	private JPanel threadNoInfoPanel;
	private JPanel threadPanel;
	private CardLayout threadLayout = new CardLayout();
	private JPanel variablesPanel;
	static class MyVariableModel extends VariableModel {
		public MyVariableModel(VariableNode rnd, boolean b) {
			super(rnd, b);
		}

		public Object[] getChildren(Object o) {
			// Children of the root node come straight from the node; every other node uses the
			// inherited lookup.
			if (o == rootNode) {
				return ((VariableNode)o).getChildren().toArray();
			}
			return super.getChildren(o);
		}
	}
	/**
	 * These arrays are parallel and hold two entries each; the same index refers to the same
	 * variable view in all of them.
	 */
	private MyVariableModel[] varModel = new MyVariableModel[2];
	private VariableNode[] varRootNode = new VariableNode[2];
	private JScrollPane[] varScrollPane = new JScrollPane[2];
	private JTreeTable[] varTreeTable = new JTreeTable[2];
	private JTree[] varTree = new JTree[2];
	private JTabbedPane[] varTabbed = new JTabbedPane[2];
	private JSplitPane varSplitPane;
	private JButton varExpandAllBtn;
	private JButton varCollapseAllBtn;
	private JButton varChangeValueBtn;
	private ToggleImageButton varAutoRefreshBtn;
	private ToggleImageButton varHexBtn;
	private JButton varAddMonBtn;
	private JButton varRemoveBtn;
	private JButton varRemoveAllBtn;
	private JButton varAddBtn;
	private JMenuItem varHexItem;
	private JMenuItem varAddMonitorItem;
	private JMenuItem varChangeValueItem;
	private JMenuItem varExpandAllItem;
	private JMenuItem varCollapseAllItem;
	private JMenuItem varAutoRefreshItem;
	private JMenuItem varRemoveItem;
	private JMenuItem varRemoveAllItem;
	private JMenuItem varAddItem;
	private JMenuItem varCopyItem;
	private JProgressBar memoryView;
	private JMenuItem listCopyItem;

	private JMenuItem displayOnLineItem;
	private JMenuItem currLineItem;
	private JMenuItem gotoItem;
	private JMenuItem contItem;
	private JMenuItem suspItem;
	private JMenuItem stepIntoItem;
	private JMenuItem stepOverItem;
	private JMenuItem runToItem;
	private JMenuItem runToNextPgmItem;
	private JMenuItem outParItem;
	private JMenuItem outProgItem;
	private JMenuItem jumpItem;
	private JMenuItem jumpOutItem;
	private JMenuItem jumpOutProgItem;
	private JMenuItem jumpNextItem;
	private JMenuItem toggleBrItem;
	private JMenuItem quickWatchItem;
	private JMenuItem refreshItem;
	private JMenuItem textOutputClearItem;

	private TipAction tipAction = new TipAction();
	private HandMouseAction handMouseAction = new HandMouseAction();

	private JPopupMenu listPopup;
	Point quickWatchPoint;
	private Rectangle lastMouseEventArea;
	private Rectangle lastLinkArea;
	private String currFile = "";
	private List<String> watchedVarnames = new ArrayList<>();
	private KeyListener surrogateLineCommandListener = IsguiUtility.keyPressedAdapter(
			(KeyEvent ev) -> {
				// Only letters are forwarded. The typed character is appended to the line command,
				// and a FOCUS_GAINED event for it is posted on the system event queue.
				if (Character.isLetter(ev.getKeyChar())) {
					lineCommand.setText(lineCommand.getText() + ev.getKeyChar());
					Toolkit.getDefaultToolkit().getSystemEventQueue()
							.postEvent(new FocusEvent(lineCommand, 
									FocusEvent.FOCUS_GAINED));
				}
	});

	public DebugPanel(GraphDebugger graphDebug, 
			LocalDebugInfo info, boolean isTermCharMode) {
		this.graphDebug = graphDebug;
		// The main program stays "" when no info is given or the info carries an error.
		if (info != null && info.getErrorString() == null) {
			mainProgram = getRealPath(info.getSourcefile());
		} else {
			mainProgram = "";
		}
		setDoubleBuffered(true);
		previewPanel = new JPanel(previewLayout);
		getFile(info, new Filename(mainProgram), 0L, isTermCharMode, true);
		// currFile is set only after getFile has been called for the main program.
		currFile = mainProgram;
		buildPopup();
		buildPanel();
		initNumberColumnLen();
		setPreferredListWidth();
	}

	private String getSelection() {
		if (previewModel == null) {
			return "";
		}
		StringBuffer buf = new StringBuffer();
		int start = startDragLine;
		int end = endDragLine;
		if (start >= 0) {
			// A drag can end above where it started, so the bounds are swapped to copy lines in
			// ascending order; for example, start 10 and end 4 copy lines 4 through 10. A negative
			// start means no selection and yields "".
			if (end < start) {
				int t = start;
				start = end;
				end = t;
			}
			for (int line = start; line <= end; line++) {
				buf.append(previewModel.getElementAt(line));
				// The separator goes between lines only, so the copied text has no trailing eol.
				if (line < end) {
					buf.append(GraphDebugger.eol);
				}
			}
		}
		return buf.toString();
	}

	private void copy() {
		synchronized (previewArea) {
			String text = getSelection();
			// An empty selection leaves the clipboard contents unchanged.
			if (text != null && text.length() > 0) {
				Clipboard clipboard = getToolkit().getSystemClipboard();
				final StringSelection data = new StringSelection(text);
				// StringSelection also implements ClipboardOwner, so it serves as its own owner.
				clipboard.setContents(data, data);
			}
		}
	}

	private class MyAppender implements Appender {
		final boolean stderr;

		MyAppender(boolean stderr) {
			this.stderr = stderr;
		}
		public void appendLine(String line) {
			StyledDocument doc = console.getStyledDocument();
			// Standard output gets a null style, which inserts the text with default attributes;
			// error output uses the document's "stderr" style.
			Style style = stderr ? (Style)doc.getStyle("stderr") : null;
			try {
				doc.insertString(doc.getLength(), line + "\n", style);
				// Moving the caret to the end keeps the newest line scrolled into view.
				console.setCaretPosition(doc.getLength());
			} catch (BadLocationException ble) {
				//unable to write
			}
		}
	}

	private ActionListener threadActionListener = (e) -> {
			AbstractButton src = (AbstractButton)e.getSource();
			// Thread switch requests are ignored while the debugger is still processing a command.
			// The button name is sent as the thread argument.
			if (!graphDebug.isProcessing()) {
				graphDebug.setTextCommand("thread " + src.getName());
			}
	};
}
