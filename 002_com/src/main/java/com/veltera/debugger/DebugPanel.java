package com.veltera.debugger;
import com.veltera.debugger.dialogs.treetable.model.VariableModel;
import com.veltera.debugger.dialogs.treetable.model.VariableNode;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import com.veltera.compiler.PreProcessor;
import com.veltera.compiler.Token;
import com.veltera.compiler.TokenList;
import com.veltera.debugger.dialogs.FindDialog;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.Popup;
import javax.swing.Timer;
import com.veltera.compiler.CobolToken;
import com.veltera.compiler.GuiWords;
import com.veltera.debugger.dialogs.treetable.model.BreakpointModel;
import com.veltera.debugger.dialogs.treetable.model.CallStackModel;
import com.veltera.debugger.dialogs.treetable.model.MonitorModel;
import com.veltera.debugger.dialogs.treetable.model.ThreadModel;
import com.veltera.gui.IsguiUtility;
import com.veltera.gui.client.swing.treetable.JTreeTable;
import com.veltera.interfaces.debugger.Appender;
import java.awt.CardLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyledDocument;
import java.awt.BorderLayout;
import java.awt.event.InputEvent;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import com.veltera.debugger.commands.SetRedirectStreamsCommand;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import java.awt.KeyboardFocusManager;
import java.util.Collections;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import java.awt.font.TextAttribute;
import javax.swing.JOptionPane;
import java.awt.Container;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.MouseAdapter;
import javax.swing.GrayFilter;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import com.veltera.gui.IsguiWorker;
import com.veltera.types.CobolVar;
import java.awt.BasicStroke;
import java.io.UnsupportedEncodingException;
import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.border.AbstractBorder;
import com.veltera.compiler.OptionList;
import com.veltera.rts.Config;
import java.io.File;
import java.util.Vector;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.event.MouseInputAdapter;
import com.veltera.debugger.commands.CompositeCommand;
import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.tree.Tree;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import javax.swing.PopupFactory;
import javax.swing.tree.TreePath;

public class DebugPanel 
				 extends JPanel {
	/**
	 * Model of the file now shown in previewArea. It is null until a file with at least one line
	 * has been listed, and many handlers below return early in that case. getFile swaps it for the
	 * cached model of another file, so no code should keep its own reference across a file change.
	 */
	private DebugListModel previewModel;
	private static final long serialVersionUID = 123L;
	/**
	 * Row indexes of the two ends of a mouse-drag or Shift+arrow selection, in either order; -1
	 * means there is no range. setSelectedLine sets both to the selected row, and copy expand or
	 * collapse resets both to -1 because rows shift. The renderer, getSelection and
	 * DebugList.getSelectedValuesList all read the rows between them inclusive.
	 */
	private int startDragLine = -1;
	private int endDragLine   = -1;

	/**
	 * Shared cursors: the wait cursor is shown while checkLdInfoReady blocks, and
	 * setHighlightedVar switches the frame between the hand and the default cursor depending on
	 * whether the highlighted name is a link.
	 */
	private static final Cursor BUSY_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
	private static final Cursor HAND_CURSOR = new Cursor(Cursor.HAND_CURSOR);
	private static final Cursor DEF_CURSOR  = new Cursor(Cursor.DEFAULT_CURSOR);
	/**
	 * Size of the autostep toggle; its height also sets the height of the toolbar separators and
	 * of the file chooser.
	 */
	private static final Dimension BTN_SIZE = new Dimension(25, 25);

	private static final int NUMBER_COLUMN_PAD = 2;
	private static final int IMG_WIDTH = 20;
	private static final int BREAKPOINT_IMG_HEIGHT = 9;
	private static final int CURR_LINE_IMG_HEIGHT = 12;
	private static final int EXP_COLL_IMG_HEIGHT = 16;
	
	/**
	 * Indexes into the two-element variable arrays (varModel, varRootNode, varTreeTable and the
	 * rest): slot 0 is the "Current Variables" tree rebuilt for each statement, slot 1 the
	 * "Watched Variables" tree driven by watchedVarnames.
	 */
	static final int      CURRENT = 0;
	static final int      WATCHED = 1;

	/**
	 * Upper-case word sets filled once in the static initializer from CobolToken and GuiWords. The
	 * renderer colours words found in them; getVarNames skips them as variable names unless they
	 * are listed in nrw, and HandMouseAction skips them outright.
	 */
	private static final Set statements = new HashSet();
	private static final Set keywords = new HashSet();
	private static final Set guiwords = new HashSet();
	/**
	 * Font state is static, so every DebugPanel shares it; setSourceFont rewrites all of it, and
	 * previewLinkFont is the same font with underline, used to draw links.
	 */
	private static Font previewFont;
	private static Font previewLinkFont;
	/**
	 * Mirrors the point size of previewFont for getSourceFontSize.
	 */
	private static int currentFontSize;
	private static FontMetrics previewMetrics;
	/**
	 * numberColumnLen is the pixel width of the line-number column, recomputed by
	 * initNumberColumnLen from the current file's line count; preferredPreviewWidth is the width
	 * DebugList reports, so horizontal scrolling reaches the end of the longest line.
	 */
	private static int numberColumnLen;
	private static int preferredPreviewWidth;
	
	/* source pane colors */
	private static Color sourceBackground, sourceForeground;
	/**
	 * highBackground and highForeground paint search hits and plain variable highlights;
	 * selBackground marks the selected row and the drag range.
	 */
	private static Color highBackground, highForeground;
	private static Color selBackground;
	private static Color commentForeground, keywordForeground, stringForeground,
						 numberForeground, stmtForeground, levnumForeground,
						 figconsForeground;
	private static Color bpLineBackground;
	/**
	 * Background colours cycled by copy nesting depth, built by loadCopySourcePatternColors; an
	 * empty array leaves copied rows in the plain source background.
	 */
	private static Color[] copySourcePatternColors;
	private static Color lineNumberBackground, lineNumberForeground,
			             currLineBackground, bpColBackground;
	
	// Tooltips
	private static java.awt.Font tipFont; 
	private static Color tipBackground;
	private static Color tipForeground;

	// Perform stack
	private static Font perfStackFont;
	private static Color perfStackBackground, perfStackForeground,
						 perfStackSelBackground, perfStackSelForeground;

	// Breakpoint list
	private static Font bpListFont;
	private static Color bpListBackground, bpListForeground,
						 bpListSelBackground, bpListSelForeground;

	// Monitor list
	private static Font monListFont;
	private static Color monListBackground, monListForeground,
						 monListSelBackground, monListSelForeground;

	// Command history
	private static Font cmdHistoryFont;
	private static Color cmdHistoryBackground, cmdHistoryForeground,
						 cmdHistorySelBackground, cmdHistorySelForeground;

	// Console
	private static Font consoleFont;
	private static Color consoleBackground, consoleForeground,
						 consoleStdErrForeground,
						 consoleSelBackground, consoleSelForeground;

	// Thread list
	private static Font threadListFont;
	private static Color threadListBackground, threadListForeground;

	// Tree
	private static Font disTreeFont;
	private static Color disTreeBackground, disTreeForeground,
						 disTreeSelBackground, disTreeSelForeground;

	// Output
	private static Font outputFont;
	private static Color outputBackground, outputForeground,
						 outputSelBackground, outputSelForeground, outputStdErrForeground;

	// Input
	private static Font inputFont;
	private static Color inputBackground, inputForeground,
						 inputSelBackground, inputSelForeground;
	
	// image
	static private Image breakpointImage;
	/**
	 * The marker images are loaded by buildToolBar and waited for with a MediaTracker; being
	 * static, they are shared by every panel and replaced each time a panel builds its toolbar.
	 */
	static private Image currlineImage;
	static private Image disbreakpointImage;
	static private Image expandCopyImage;
	static private Image collapseCopyImage;
	
	/**
	 * Tab titles of the bottom-right pane; buildPanel adds the tabs and the select...Tab methods
	 * find them with equal literal strings, so all these texts must stay identical.
	 */
	private static final String PERF_STACK_TITLE     = "Perform stack";
	private static final String BREAKPOINTS_TITLE    = "Breakpoints";
	private static final String THREADS_TITLE        = "Threads";
	private static final String MONITORS_TITLE       = "Monitors";
	private static final String COMMAND_HISTORY_TITLE = "Command history";
	private static final String CONSOLE_TITLE        = "Console";
		
	/**
	 * Tree-table model for the variable trees. For the root node getChildren returns the root's
	 * own child list as an array; every other node is answered by VariableModel.
	 */
	static class MyVariableModel extends VariableModel {
		public MyVariableModel(VariableNode root,
				boolean seeInvisible)
		{
			super(root, seeInvisible);
		}
		public Object[] getChildren(Object node) {
			if (node == rootNode) {
				return (((VariableNode) node).getChildren().toArray()) ;
			} else {
				return super.getChildren(node);
			}
		}
}

	/**
	 * A variable reference found in a source line by getVarNames. varName is the name rebuilt from
	 * tokens (qualifiers joined by '.', connectors by spaces, subscripts appended), origText the
	 * exact span of the line it came from, offs its starting column, and lstLine the listing line,
	 * set only by getVarName(Point).
	 */
	static class MyVarName {
		String varName;
		String origText;
		int lstLine = -1;
		int offs;
		MyVarName(String varName, String origText) {
			this.varName = varName;
			// A trailing period is dropped so that a name ending a sentence, such as "WS-A."
			// giving "WS-A", matches when it is highlighted or compared with highlightedVar.
			if (origText.endsWith(".")) {
				origText = origText.substring(0, origText.length() - 1);
			}
			this.origText = origText;
		}
}
	
	
	
	/**
	 * List used for every source view. Once preferredPreviewWidth is known it reports that as its
	 * preferred width, so the enclosing scroll pane can scroll to the end of the longest line.
	 */
	private class DebugList extends JList {
		private static final long serialVersionUID = 123L;

		public Dimension getPreferredSize() {
		    if (preferredPreviewWidth > 0) {
		    	return new Dimension(preferredPreviewWidth, super.getPreferredSize().height); 
		    } else {
		    	return super.getPreferredSize();
		    }
		}
		/**
		 * Returns the text of every row between the two drag anchors, inclusive and top-down,
		 * without using the JList selection model. Example: startDragLine 7 and endDragLine 4 are
		 * swapped, giving rows 4 to 7, four strings.
		 */
		public List getSelectedValuesList() {
			List list = new ArrayList();
			if (previewModel == null) {
				return list;
			}
			int start = startDragLine;
			int end = endDragLine;
			if (start < 0 || end < 0) {
				return list;
			}
			if (start > end) {
				start = endDragLine;
				end = startDragLine;
			}
			for (int i = start ; i <= end; i++) {
				Line l = previewModel.getLineAt(i);
				list.add(l.lineStr);
			}
			return list;
		}
}
	/**
	 * One displayed row. listingLine is its position in the TextFile and is what the model orders
	 * and binary-searches by; cobolLine is the number painted in the gutter; copyDeep is the copy
	 * nesting depth that picks a background colour; a positive copyFileIndex marks a copy
	 * statement that can be collapsed.
	 */
	static class Line {
		final int cobolLine;
		final int listingLine;
		final String lineStr;
		final byte copyDeep;
		final short copyFileIndex;
		/**
		 * Changed only by DebugListModel when the rows under this copy statement are removed or
		 * restored; the renderer picks the collapse or expand icon from it.
		 */
		boolean copyExpanded = true;
		Line(int cobolLine, int listingLine, String lineStr,
				byte copyDeep, short copyFileIndex) {
			this.cobolLine = cobolLine;
			this.listingLine = listingLine;
			this.lineStr = lineStr;
			this.copyDeep = copyDeep;
			this.copyFileIndex = copyFileIndex;
		}

		boolean copyStmt() {
			return copyFileIndex > 0;
		}
		
		public String toString() {
			return lineStr;
		}
}
	/**
	 * Cache entry kept in textFiles for each loaded file: its text, the scroll pane holding its
	 * list (its CardLayout card), whether it was loaded as a listing, and the debug info it was
	 * built with, which getFile compares to decide whether to rebuild.
	 */
	private static class TextFileObj {
		TextFile tf;
		JScrollPane sp;
		boolean listing;
		LocalDebugInfo ldInfo;
	}
	
	/**
	 * Card shown in the perform-stack and thread areas when there is nothing to list;
	 * setEnabledAll switches between it and the table.
	 */
	private static class NoInfoPanel extends JPanel {
		JLabel lbl;
		private static final long serialVersionUID = 123L;
		NoInfoPanel(Color bk,Color fg,
				Font noinfo_font) 
		{
			super(new FlowLayout());
			setBackground(bk);
			lbl = new JLabel("<no information>");
			lbl.setForeground(fg);
			add(lbl);
			lbl.setFont(noinfo_font);		
		}
		/**
		 * The JPanel constructor can call setForeground and setFont while lbl is still null, so
		 * until then the calls go to the panel itself; afterwards they style the label, which
		 * setPSFont, setTLForeground and the other area setters rely on.
		 */
		public void setForeground(Color fg) {
			if (lbl == null) {
				super.setForeground(fg);
			} else {
				lbl.setForeground(fg);
			}
		}
		public void setFont(Font f) {
			if (lbl == null) {
				super.setFont(f);
			} else {
				lbl.setFont(f);
			}
		}
}
	/**
	 * Check box drawn as an icon button: when selected it shows a lowered bevel border, when
	 * unselected the border is hidden. It is its own ActionListener so the border is updated
	 * before the supplied listener runs.
	 */
	private static class ToggleImageButton extends JCheckBox
	        				   implements ActionListener {
		private static final long serialVersionUID = 1L;
		ActionListener listener;
		ToggleImageButton(String tip, Image image, 
				ActionListener listener,
				boolean seldef) {
			super(new ImageIcon(image));
			setToolTipText(tip);
			setSelected(seldef);
			addActionListener(this);
			setFocusable(false);
			this.listener = listener;
		}
		/**
		 * Overridden so programmatic changes, such as varAutoRefreshBtn.setSelected(true) or
		 * setAutostepState, update the border too; updateBorder does not touch listener, so the
		 * early call from the constructor needs only the border.
		 */
		public void setSelected(boolean sel) {
			super.setSelected(sel);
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
		
		public void actionPerformed(ActionEvent evt) {
			updateBorder();
			listener.actionPerformed(evt);
		}
}
	/**
	 * How highlightedVar is drawn: HIGHLIGHT with the search colours, LINK as blue underlined
	 * text, HIGHLIGHT_LINK with both the underline and the search colours; isLink is true for the
	 * last two.
	 */
	private enum HighlightVarType {
		NONE, HIGHLIGHT, LINK, HIGHLIGHT_LINK
	}

    /**
     * previewArea is the list of the file now shown and is replaced on each file change; currLine
     * is the row of the execution point or -1, selLine the selected row, cursorColumn the caret
     * column in that row's text and cursorX its pixel position, both set by setCursorColumn.
     */
    JList previewArea;
    private int currLine;
    private int cursorColumn;
    private int cursorX;
    private int selLine;

    /**
     * One renderer instance per list, reused for every row: getListCellRendererComponent stores
     * the row's Line, index and background, and paint then draws the gutter markers, the line
     * number, the syntax-coloured text, the search or variable highlight and the caret line.
     */
    private class DebugListCellRenderer extends JPanel implements ListCellRenderer {

        private static final long serialVersionUID = 123L;
        /**
         * Left edge of the marker images inside the 20-pixel gutter.
         */
        private final int imageX = 5;

        private int index;
        private int prefHeight;
        private FontMetrics metrics;
        private int baseline;
        private int bpImageY = 3;
        private int clImageY = 3;
        private int expCollImageY = 3;
        private Line lineObj;

        public DebugListCellRenderer(FontMetrics metrics) {
            super();
            setLayout(null);
            updateFontSettings(metrics);
        }
        /**
         * Row height is the font height plus 2, and each marker image is centred vertically in it,
         * clamped at 0. Example: font height 15 gives prefHeight 17, breakpoint image y (17-9)/2 =
         * 4, current-line image y (17-12)/2 = 2, expand/collapse image y (17-16)/2 = 0.
         */
        public void updateFontSettings(FontMetrics metrics) {
            this.metrics = metrics;
            baseline = metrics.getAscent();
            prefHeight = metrics.getHeight() + 2;
            bpImageY = Math.max((prefHeight - 9) / 2, 0);
            clImageY = Math.max((prefHeight - 12) / 2, 0);
            expCollImageY = Math.max((prefHeight - 16) / 2, 0);
        }

        /**
         * Paints the highlighted word over the text already drawn, only on the selected row or,
         * for links, on the link row. With no search word but an active variable highlight, the
         * variable text is matched with hyphen and case folding; otherwise the search word is
         * matched using the find options, or exactly when no find has run yet.
         */
        private void drawHighlight(Graphics g) {
            if (lineObj == null) {
                return;
            }
            String highlightedWord;
            int minusMode, caseMode;

            if (DebugPanel.this.highlightedWord == null
                    && DebugPanel.this.highlightVarType != HighlightVarType.NONE) {
                // Type highlight link
                highlightedWord = DebugPanel.this.highlightedVar;
                minusMode = 0;
                caseMode = 0;
            } else {
                highlightedWord = DebugPanel.this.highlightedWord;
                minusMode = DebugPanel.this.fparam != null
                        ? DebugPanel.this.fparam.matchMinusUnderscore ? 1 : 0
                        : 1;
                caseMode = DebugPanel.this.fparam != null
                        ? DebugPanel.this.fparam.matchCase ? 1 : 0
                        : 1;
            }
            boolean isLink = isLink(DebugPanel.this.highlightVarType);
            if (index == DebugPanel.this.selLine
                    || (index == DebugPanel.this.highlightedVarLine && isLink)) {
                if (highlightedWord != null) {
                    int pos;
                    String lineStr = lineObj.lineStr;
                    // With folding, hyphens become underscores and both strings are upper-cased,
                    // so "ws-a" matches "WS_A"; the position found is then used to slice
                    // lineObj.lineStr, since replacing '-' by '_' keeps the length.
                    if (minusMode == 0) {
                        highlightedWord = highlightedWord.replaceAll("-", "_"); //$NON-NLS-1$ //$NON-NLS-2$
                        lineStr = lineStr.replaceAll("-", "_"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    if (caseMode == 0) {
                        highlightedWord = highlightedWord.toUpperCase();
                        lineStr = lineStr.toUpperCase();
                    }
                    int cursorColumn = isLink
                            ? DebugPanel.this.highlightedVarCol
                            : DebugPanel.this.cursorColumn;
                    // After a find the caret sits just past the hit (select receives index+len),
                    // so the search starts one word-length before the caret and accepts only a hit
                    // starting at or before it. Example: "ABC" found at 9 puts the caret at 12;
                    // searching from 12-3 = 9 finds it at 9, and 9 <= 12. For links the column is
                    // the mouse column stored by HandMouseAction.
                    if ((pos = lineStr.indexOf(highlightedWord, Math.max(0,
                                    cursorColumn - highlightedWord.length())))
                                    >= 0 && pos <= cursorColumn) {
                        // x of the hit: the 20-pixel gutter, plus the number column, plus the
                        // width of the original text before the hit.
                        int curr = numberColumnLen
                                + 20
                                + metrics.stringWidth(lineObj.lineStr.substring(0,
                                        pos));
                        String highlightedWord0 = lineObj.lineStr.substring(pos,
                                pos + highlightedWord.length());
                        switch (DebugPanel.this.highlightVarType) {
                        case LINK:
                            g.setColor(Color.blue);
                            g.setFont(previewLinkFont);
                            break;
                        // HIGHLIGHT_LINK falls through to the default branch, so it gets the
                        // underlined font and the highlight colours; LINK keeps the row background
                        // and only draws blue underlined text.
                        case HIGHLIGHT_LINK:
                            g.setFont(previewLinkFont);
                        default:
                            g.setColor(highBackground);
                            g.fillRect(curr, 0, metrics.stringWidth(highlightedWord0), prefHeight);
                            g.setColor(highForeground);
                            break;
                        }
                        g.drawString(highlightedWord0, curr, baseline);
                    }
                }
            }
        }
        /**
         * True only for fixed formats 1 and 5 when the token begins before column 7. The paint
         * loop stores this after each token, so the next number counts as a level number only if
         * the token before it lay in those first columns, or if it is the first token of the row.
         */
        private boolean isFirstToken(Token tok, int format) {
            return (format == 1 || format == 5)
                    && tok.getOffset() < 7;
        }
        /**
         * For tokens 10001 and 10024 a leading H, R or X is dropped, and a leading N drops one
         * letter, or two when followed by X; the shorter word is used for the painted length and
         * for keyword lookup. Example: "NXAB", "NAB" and "XAB" all become "AB"; a one-character
         * word is kept as is.
         */
        String getWordUp(Token tok) {
            String word = tok.getWord();
            switch (tok.getToknum()) {
            case 10001:
            case 10024:
                if (word.length() > 1) {
                    switch (word.charAt(0)) {
                    case 'H':
                    case 'R':
                    case 'X':
                        word = word.substring(1);
                        break;
                    case 'N':
                        switch (word.charAt(1)) {
                        case 'X':
                            word = word.substring(2);
                            break;
                        default:
                            word = word.substring(1);
                        }
                        break;
                    }
                }
                break;
            }
            return word;
        }
        @Override
        public void paint(Graphics g) {
            if (lineObj == null) {
                return;
            }
            paint(g, lineObj.lineStr);
        }
        /**
         * Draws one row. The characters painted always come from lineObj.lineStr, while lineStr
         * only drives tokenising, so when a marker is replaced by text of equal length and the
         * method recurses with the rewritten line, the original characters still appear but
         * colours follow the new tokens.
         */
        public void paint(Graphics g, String lineStr) {
            // Applies the desktop's text rendering hints when the toolkit provides them, so the
            // source text is drawn with the same antialiasing settings as the desktop.
            Map desktopHints = (Map) Toolkit.getDefaultToolkit()
                    .getDesktopProperty("awt.font.desktophints"); //$NON-NLS-1$
            if (desktopHints != null) {
                ((Graphics2D)g).addRenderingHints(desktopHints);
            }
            // The zero-based indicator column used to recognise comments is one less than the ANSI
            // comment column: 6 in the usual case where getAnsiCommentColumn returns 7.
            int ansiCommentColumn = getAnsiCommentColumn(lineStr);
            int velteraCommentColumn = ansiCommentColumn - 1;

            // Text starts after the 20-pixel marker gutter and the number column.
            int curr = numberColumnLen + 20;
            g.setColor(bpColBackground);
            g.fillRect(0, 0, 20, prefHeight);
            // A copy statement row shows only the expand/collapse icon; other rows may show the
            // current-line arrow and a breakpoint image, the grey version when it is disabled,
            // both drawn at the same x.
            if (lineObj.copyStmt()) {
                g.drawImage(lineObj.copyExpanded ? collapseCopyImage : expandCopyImage, imageX,
                        expCollImageY, null);
            } else {
                if (index == DebugPanel.this.currLine) {
                    g.drawImage(currlineImage, imageX, clImageY, null);
                }
                Breakpoint bp;
                if ((bp = DebugPanel.this.getBreakpoint(index)) != null) {
                    g.drawImage(bp.isEnabled() ? breakpointImage
                            : disbreakpointImage, imageX, bpImageY, null);
                }
            }
            g.setColor(lineNumberBackground);
            g.fillRect(20, 0, numberColumnLen, prefHeight);
            g.setColor(lineNumberForeground);
            String numberLine = lineObj.cobolLine + ""; //$NON-NLS-1$
            // The number is right-aligned so that it ends 2 pixels before the text start.
            g.drawString(numberLine, curr - 2 - metrics.stringWidth(numberLine), baseline);
            g.setColor(getBackground());
            // Clears the text part of the row, across the full list width, with the background
            // chosen in getListCellRendererComponent.
            g.fillRect(curr, 0, DebugPanel.this.previewArea.getWidth() - curr, prefHeight);
            int format = getSourceFormat();
            int lastpos = 0;
            boolean isComment = false;
            boolean isFirstToken = true;
            // Tokenises with separators kept and nrw passed in, so words declared non-reserved by
            // the -rw= option come back as ordinary words; getFirstWithSep and getNextWithSep walk
            // tokens and separators in order.
            TokenList tokList = PreProcessor.tokenizer(new StringBuffer(lineStr), '.', true,
                    true, nrw);
            {
                Token tok = tokList.getFirstWithSep();
                int overlapLen = 0;
                while (tok != null) {
                    String word = getWordUp(tok);
                    int startPos = tok.getOffset();
                    // overlapLen compares where the last paint stopped with where this token
                    // starts. Example: painting stopped at 10 and a 3-character token starts at
                    // 12, so overlap is -2 and columns 10-11 are painted plain before 12-14; if a
                    // 5-character token starts at 8 instead, overlap is 2 and only 10-12 are
                    // painted, so no column is drawn twice.
                    overlapLen = lastpos - startPos;
                    lastpos = Math.min(lineObj.lineStr.length(), startPos + word.length());
                    String toPaint;
                    if (overlapLen >= 0) {
                        int offset = Math.min(lastpos, startPos + overlapLen);
                        toPaint = lineObj.lineStr.substring(offset, lastpos);
                    } else { // Must paint between token separator
                        int offset = Math.min(startPos, startPos + overlapLen);
                        String string = lineObj.lineStr.substring(offset, startPos);
                        g.setColor(sourceForeground);
                        g.drawString(string, curr, baseline);
                        curr += metrics.stringWidth(string);
                        toPaint = lineObj.lineStr.substring(startPos, lastpos);
                    }
                    if (toPaint.length() != 0) {
                        // Once a comment has started, every later token on the row keeps the
                        // comment colour.
                        if (isComment) {
                            g.setColor(commentForeground);
                        } else {
                            switch (tok.getToknum()) {
                            // Tokens 36 and 42 start a comment only at the position isComment
                            // accepts for the format; anywhere else they are drawn as plain text.
                            case 36:
                            case 42:
                                if (DebugPanel.this.isComment(tok, format, velteraCommentColumn)) {
                                    g.setColor(commentForeground);
                                    isComment = true;
                                } else {
                                    g.setColor(sourceForeground);
                                }
                                isFirstToken = isFirstToken(tok, format);
                                break;
                            // These token kinds take the figurative-constant colour.
                            case 575:
                            case 576:
                            case 600:
                            case 659:
                            case 660:
                            case 735:
                            case 736:
                            case 848:
                            case 850:
                            case 851:
                                g.setColor(figconsForeground);
                                isFirstToken = isFirstToken(tok, format);
                                break;
                            case 10001:
                            case 10024:
                                g.setColor(stringForeground);
                                isFirstToken = isFirstToken(tok, format);
                                break;
                            case 10002:
                                // An integer token takes the level-number colour only when it
                                // counts as first on the row (see isFirstToken) and isLevelNumber
                                // accepts it, e.g. "05" or "88"; "50" stays a plain number.
                                if (isFirstToken && isLevelNumber(toPaint)) {
                                    g.setColor(levnumForeground);
                                } else {
                                    g.setColor(numberForeground);
                                }
                                isFirstToken = isFirstToken(tok, format);
                                break;
                            case 10003:
                                // A ">>" marker is replaced by two spaces when it lies before the
                                // indicator column in formats 1, 4 or 5, otherwise by "*>", and
                                // the whole row is repainted from the start with the new text, so
                                // the rest of this loop is abandoned.
                                if (tok.getWord().startsWith(">>")) { //$NON-NLS-1$
                                    // Repaint the line with the directive marker replaced
                                    String cmntReplacement;
                                    if ((format == 1 || format == 5)
                                            && tok.getOffset() < velteraCommentColumn) {
                                        cmntReplacement = "  "; //$NON-NLS-1$
                                    } else {
                                        if (format == 4 && tok.getOffset() < velteraCommentColumn) {
                                            cmntReplacement = "  "; //$NON-NLS-1$
                                        } else {
                                            cmntReplacement = "*>"; //$NON-NLS-1$
                                        }
                                    }
                                    String newLine = lineStr.substring(0, tok.getOffset())
                                            + cmntReplacement
                                            + lineStr.substring(tok.getOffset() + 2);
                                    paint(g, newLine);
                                    return;
                                }
                                drawDefault(g, word);
                                isFirstToken = isFirstToken(tok, format);
                                break;
                            case 10005: {
                                String cmntStartingStr = null;
                                if (tok.getWord().startsWith("*>")) //$NON-NLS-1$
                                    cmntStartingStr = "*>"; //$NON-NLS-1$
                                else if (tok.getWord().startsWith("|")) //$NON-NLS-1$
                                    cmntStartingStr = "|"; //$NON-NLS-1$
                                // An inline "*>" or "|" that starts before its comment column
                                // (and, for "*>" in format 4, after column 0) is blanked to spaces
                                // of the same length and the row repainted; otherwise the token is
                                // a comment and the rest of the row takes the comment colour.
                                if (((format == 1 || format == 5)
                                        && (("*>".equals(cmntStartingStr) //$NON-NLS-1$
                                                && tok.getOffset() < velteraCommentColumn)
                                                || ("|".equals(cmntStartingStr) //$NON-NLS-1$
                                                        && tok.getOffset() < ansiCommentColumn)))
                                        || (format == 4
                                        && (("*>".equals(cmntStartingStr) //$NON-NLS-1$
                                                && tok.getOffset() < velteraCommentColumn
                                                && tok.getOffset() > 0)
                                                || ("|".equals(cmntStartingStr) //$NON-NLS-1$
                                                        && tok.getOffset() < ansiCommentColumn)))) {
                                    // Blank out the inline comment marker and repaint
                                    String replacement = ""; //$NON-NLS-1$
                                    for (int i = 0; i < cmntStartingStr.length(); i++) {
                                        replacement += " "; //$NON-NLS-1$
                                    }
                                    String newLine = lineStr.substring(0, tok.getOffset())
                                            + replacement + tok.getWord().substring(cmntStartingStr.length());
                                    paint(g, newLine);
                                    return;
                                }
                                g.setColor(commentForeground);
                                isComment = true;
                                break;
                            }
                            // Tokens 10016 and 10020 get the same marker test as above, but
                            // without a marker they are plain separators, and with an unblanked
                            // marker they colour only themselves: unlike 10005 they do not set
                            // isComment.
                            case 10016:
                            case 10020: {
                                final String cmntStartingStr;
                                if (tok.getWord().startsWith("*>")) { //$NON-NLS-1$
                                    cmntStartingStr = "*>"; //$NON-NLS-1$
                                } else if (tok.getWord().startsWith("|")) { //$NON-NLS-1$
                                    cmntStartingStr = "|"; //$NON-NLS-1$
                                } else {
                                    if (toPaint.trim().length() > 0) { // Spaces contains NL
                                        isFirstToken = isFirstToken(tok, format);
                                    }
                                    g.setColor(sourceForeground);
                                    break;
                                }
                                if (((format == 1 || format == 5)
                                        && (("*>".equals(cmntStartingStr) //$NON-NLS-1$
                                                && tok.getOffset() < velteraCommentColumn)
                                                || ("|".equals(cmntStartingStr) //$NON-NLS-1$
                                                        && tok.getOffset() < ansiCommentColumn)))
                                        || (format == 4
                                        && (("*>".equals(cmntStartingStr) //$NON-NLS-1$
                                                && tok.getOffset() < velteraCommentColumn
                                                && tok.getOffset() > 0)
                                                || ("|".equals(cmntStartingStr) //$NON-NLS-1$
                                                        && tok.getOffset() < ansiCommentColumn)))) {
                                    // Blank out the inline comment marker and repaint
                                    String replacement = ""; //$NON-NLS-1$
                                    for (int i = 0; i < cmntStartingStr.length(); i++) {
                                        replacement += " "; //$NON-NLS-1$
                                    }
                                    String newLine = lineStr.substring(0, tok.getOffset())
                                            + replacement + tok.getWord().substring(cmntStartingStr.length());
                                    paint(g, newLine);
                                    return;
                                }
                                g.setColor(commentForeground);
                                isFirstToken = isFirstToken(tok, format);
                                break;
                            }
                            case 10017:
                                g.setColor(numberForeground);
                                isFirstToken = isFirstToken(tok, format);
                                break;
                            // Any other token is coloured by the word lists through drawDefault.
                            default:
                                drawDefault(g, word);
                                isFirstToken = isFirstToken(tok, format);
                                break;
                            }
                        }
                        g.drawString(toPaint, curr, baseline);
                        curr += metrics.stringWidth(toPaint);
                    }
                    tok = tokList.getNextWithSep();
                }
            }

            // Text after the end of the last token is drawn in the plain colour.
            if (lastpos < lineObj.lineStr.length()) {
                g.setColor(sourceForeground);
                g.drawString(lineObj.lineStr.substring(lastpos), curr, baseline);
            }

            // Highlight and caret are drawn last so they sit on top of the coloured text.
            drawHighlight(g);
            drawCursor(g);
        }
        /**
         * nrw is checked first, so a word made non-reserved by compiler options is drawn plain
         * even when it is also in statements or keywords.
         */
        private void drawDefault(Graphics g, String word) {
            if (nrw.contains(word)) {
                g.setColor(sourceForeground);
            } else if (statements.contains(word)) {
                g.setColor(stmtForeground);
            } else if (keywords.contains(word) || guiwords.contains(word)) {
                g.setColor(keywordForeground);
            } else {
                g.setColor(sourceForeground);
            }
        }
        /**
         * Draws the caret as a vertical line at cursorX, on the selected row only.
         */
        private void drawCursor(Graphics g) {
            if (index == DebugPanel.this.selLine) {
                g.setColor(getForeground());
                g.drawLine(DebugPanel.this.cursorX, 0, DebugPanel.this.cursorX, g.getClipBounds().height);
            }
        }
        /**
         * Background priority: current line, then breakpoint (darker when disabled), then selected
         * row or drag range, then copy-depth colour, then plain source background. Example:
         * copyDeep 3 with two pattern colours uses entry (3-1)%2 = 0.
         */
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            lineObj = (Line) value;
            if (lineObj == null) {
                return this;
            }
            setForeground(sourceForeground);
            if (index == DebugPanel.this.currLine) {
                setBackground(currLineBackground);
            } else {
                Breakpoint bp;
                if ((bp = DebugPanel.this.getBreakpoint(index)) != null) {
                    if (bp.isEnabled()) {
                        setBackground(bpLineBackground);
                    } else {
                        setBackground(bpLineBackground.darker());
                    }
                } else if (index == DebugPanel.this.selLine // Mouse drag
                        || (index >= DebugPanel.this.startDragLine && index <= DebugPanel.this.endDragLine)
                        || (index >= DebugPanel.this.endDragLine && index <= DebugPanel.this.startDragLine)) {
                    setBackground(selBackground);
                } else { // Spaces and sources copies with pattern color
                    if (lineObj.copyDeep > 0 && copySourcePatternColors.length > 0) {
                        int pos = (lineObj.copyDeep - 1)
                                % copySourcePatternColors.length;
                        setBackground(copySourcePatternColors[pos]);
                    } else {
                        setBackground(sourceBackground);
                    }
                }
            }
            // The row index is kept for paint, which compares it with currLine and selLine and
            // uses it for the breakpoint lookup.
            this.index = index;
            return this;
        }
    }
    /**
     * Rows of the shown file. delegate holds the visible rows in increasing listingLine order,
     * which the binary search in getLineIndex0 depends on; collapsedCopyLines maps each collapsed
     * copy statement row to the list of rows removed beneath it, which expandCopy puts back in
     * place.
     */
    private static class DebugListModel extends AbstractListModel {
        private static final long serialVersionUID = 123L;
        private List delegate;
        private Map collapsedCopyLines;
        @Override
        public Object getElementAt(int index) {
            // An index past the end returns null instead of throwing; the renderer treats a null
            // value as an empty row.
            return index < delegate.size() ? delegate.get(index) : null;
        }
        Line getLineAt(int index) {
            return (Line) getElementAt(index);
        }
        @Override
        public int getSize() {
            return delegate.size();
        }
        /**
         * Must be called before add; it also drops the collapsed-copy records of any earlier load.
         */
        void allocate(int initialCapacity) {
            delegate = new ArrayList(initialCapacity);
            collapsedCopyLines = new HashMap();
        }
        void add(Line line) {
            delegate.add(line);
        }
        /**
         * Expands the collapsed copy whose hidden rows span the given listing line: each entry is
         * tested against its first and last removed row, and the first match is expanded at the
         * row where its copy statement is found.
         */
        void expandCopy(int linenumber) {
            for (Iterator iter = collapsedCopyLines.keySet().iterator(); iter.hasNext();) {
                Line line = (Line) iter.next();
                List list = (List) collapsedCopyLines.get(line);
                Line min = (Line) list.get(0);
                Line max = (Line) list.get(list.size() - 1);
                if (linenumber >= min.listingLine && linenumber <= max.listingLine) {
                    expandCopy(line, getLineIndex0(line.listingLine));
                    break;
                }
            }
        }
        /**
         * Puts the removed rows back right after the copy statement at pos and fires the matching
         * interval event; the statement is marked expanded even when nothing was stored for it.
         */
        void expandCopy(Line obj, int pos) {
            int iFrom = pos + 1;
            List list = (List) collapsedCopyLines.remove(obj);
            if (list != null) { // Restore lines copied
                if (iFrom < getSize()) {
                    delegate.addAll(iFrom, list);
                } else {
                    delegate.addAll(list);
                }
                fireIntervalAdded(this, iFrom, iFrom + list.size() - 1);
            }
            obj.copyExpanded = true;
        }
        /**
         * The size is read again on every pass, so rows just restored are visited too and a nested
         * copy that was itself collapsed is expanded in the same sweep.
         */
        void expandAllCopies() {
            for (int i = 0; i < getSize(); i++) {
                Line obj = getLineAt(i);
                if (obj.copyStmt() && !obj.copyExpanded) {
                    expandCopy(obj, i);
                }
            }
        }
        /**
         * The rows belonging to a copy statement are those after it whose file index is greater
         * than the statement's own; the first row with an equal or smaller index ends the block.
         * Example: a statement in file 0 followed by rows of files 2, 2, 3 and then file 0 removes
         * three rows, stored under the statement for expandCopy.
         */
        void collapseCopy(Line obj, TextFile textFile, int pos) {
            short filenum = textFile.toCobolLine(obj.listingLine).getFileIndex();
            int iFrom = pos + 1;
            int iTo;
            for (iTo = iFrom; iTo < getSize(); iTo++) { // Search and delete lines copied
                Line lineObj = getLineAt(iTo);
                short filenum2 = textFile.toCobolLine(lineObj.listingLine).getFileIndex();
                if (filenum2 <= filenum) {
                    break;
                }
            }
            // Rows are removed one at a time at iFrom, since each removal shifts the next row into
            // that slot; a single event then covers the whole range.
            if (iTo > iFrom) { // There are copied lines
                List list = new ArrayList();
                int count = iTo - iFrom;
                for (int i = 0; i < count; i++) {
                    Line delObj = (Line) delegate.remove(iFrom);
                    list.add(delObj);
                }
                fireIntervalRemoved(this, iFrom, iTo - 1);
                collapsedCopyLines.put(obj, list);
            }
            obj.copyExpanded = false;
        }
        /**
         * Sweeps forward; collapsing a block removes any nested copy statements with it, so they
         * stay inside the outer block's stored list with their own state.
         */
        public void collapseAllCopies(TextFile textFile) {
            for (int i = 0; i < getSize(); i++) {
                Line obj = getLineAt(i);
                if (obj.copyStmt() && obj.copyExpanded) {
                    collapseCopy(obj, textFile, i);
                }
            }
        }
        /**
         * Returns the row of a listing line, or -1 when it is hidden; with expandCopies the copy
         * hiding it is expanded and the search repeated.
         */
        int getLineIndex(int linenumber, boolean expandCopies) {
            int index = getLineIndex0(linenumber);
            if (index < 0 && expandCopies) {
                expandCopy(linenumber);
                index = getLineIndex0(linenumber);
            }
            return index;
        }
        private int getLineIndex0(int linenumber) {
            // Binary search
            int low = 0;
            int high = getSize() - 1;
            if (high < 0) {
                return -1;
            }
            while (low <= high) {
                int mid = (low + high) / 2;
                Line obj = getLineAt(mid);
                if (obj.listingLine == linenumber) {
                    return mid;
                } else if (obj.listingLine < linenumber) {
                    low = mid + 1;
                } else {
                    high = mid - 1;
                }
            }
            return -1;
        }
    }

    /**
     * Position in the list of names on the selected row for Tab / Shift+Tab cycling in
     * displayVarsOnSelLine, and the direction of the last step; setSelectedLine resets both.
     */
    private int lastPosForVarSearch = -1;
    private boolean lastVarSearchBackward;
    private GraphDebugger graphDebug;
    private String mainProgram;
    /**
     * Cache of loaded files keyed by original file name; getFile reuses or rebuilds entries and
     * unload removes them, except for the main program.
     */
    private Hashtable textFiles = new Hashtable();
    /**
     * Options of the last find, reused by repeatFind and read by the renderer to decide whether
     * highlight matching ignores case and hyphen/underscore.
     */
    private FindDialog.FindParam fparam;
    /**
     * highlightedWord is the search hit; highlightedVar is a variable's source text, drawn per
     * highlightVarType on row highlightedVarLine at mouse column highlightedVarCol. Setting either
     * word or variable clears the other.
     */
    private String highlightedWord;
    private String highlightedVar;
    private HighlightVarType highlightVarType = HighlightVarType.NONE;
    private int highlightedVarLine;
    private int highlightedVarCol;
    private TextFileObj tFileObj;
    /**
     * -1 until getSourceFormat resolves it; getFile resets it on every file change.
     */
    private int sourceFormat = -1;
    /**
     * The open variable tooltip, or null; it is hidden when the mouse leaves lastMouseEventArea.
     */
    private Popup tipPopup;
    private Timer tipTimer;
    /**
     * One-shot timers: tipTimer shows a value tooltip, handMouseTimer turns the name under the
     * mouse into a link, and linkTimer follows a link a multi-click interval after a single click.
     */
    private Timer handMouseTimer;
    private Timer linkTimer;
    private JToolBar toolbar;
    private JToolBar btnToolbar;
    private JButton btnRun;
    private JButton btnStepInto;
    private JButton btnOutPar;
    private JButton btnOutProg;
    private JButton btnNext;
    private JButton btnStepTo;
    private JButton btnStepToPgm;
    private JButton btnJump;
    private JButton btnJumpOutPar;
    private JButton btnJumpOutProg;
    private JButton btnJumpNext;
    private JButton btnFind;
    private JButton btnRepeatFind;
    private JButton btnGotoCurrLine;
    private JButton btnContinue;
    private JButton btnSuspend;
    private JButton btnStop;
    private JCheckBox btnAutoStep;
    private JLabel warnLbl = new JLabel();
    private JSpinner autoStepDelay;
    /**
     * Upper-case words from the -rw= compiler option, stored as both key and value and reloaded by
     * getFile; they are passed to the tokenizer and override the keyword lists when colouring and
     * collecting names.
     */
    private final Hashtable nrw = new Hashtable();
    /**
     * True when the -ccbas option is present; getAnsiCommentColumn then adjusts the comment column
     * by the byte length of the first characters of the line.
     */
    private boolean ccbas;
	/**
	 * Shows the full name of the selected file as its tooltip; setting an empty tooltip text
	 * registers the combo with the ToolTipManager, which is what makes Swing ask the override for
	 * a text.
	 */
	private JComboBox       fileChooser = new JComboBox() {
		private static final long serialVersionUID = 123L;

		{
			setToolTipText("");
		}

		@Override
		public String getToolTipText(MouseEvent ev) {
			Object selectedItem = getSelectedItem();
			if (selectedItem != null) {
				return selectedItem.toString();
			}
			return null;
		}
	};

	static {
		// Each token description goes into statements when its isStat flag is set and into
		// keywords otherwise; "::" and ":>" are added as statements by hand.
		for (int i = 0; i < CobolToken.tokDesc.length; i++) {
			if (CobolToken.isStat[i]) {
				statements.add(CobolToken.tokDesc[i]);
			} else	{
				keywords.add(CobolToken.tokDesc[i]);
			}
		}
		statements.add("::");
		statements.add(":>");
		for (int i = 0; i < GuiWords.guiWords.length; i++) {
			guiwords.add(GuiWords.guiWords[i]);
		}
		// Fonts and colours are read from Settings by category name; the setters further down
		// replace them at run time and repaint.
		previewFont = Settings.getFont("Source code");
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
	 * Parses a ';'-separated list of integers as RGB colours; an entry that is not a number falls
	 * back to the source background. Example: "255;x" gives new Color(255) followed by the source
	 * background; an empty string gives an empty array.
	 */
	private static Color[] loadCopySourcePatternColors(String colors) {
		StringTokenizer st = new StringTokenizer(colors, ";");
		Color[] c = new Color[st.countTokens()];
		for (int i = 0; i < c.length; i++) {
			try {
				c[i] = new Color(Integer.parseInt(st.nextToken()));
			} catch (NumberFormatException e) {
				c[i] = Settings.getBackground("Source code");
			}
		}
		return c;
	}

	/**
	 * Back/forward history for goTo: each jump appends the listing line left and the one reached,
	 * gotoIndex points at the last entry, and setCurrentLine0 clears it all.
	 */
	private List gotoList = new ArrayList();
	private int gotoIndex = -1;
	/**
	 * Placeholder on the right of topSplitPane until openVariablesArea replaces it with the
	 * variables tabs.
	 */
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
	private JScrollPane scrollPreviewArea;
	private DebugListCellRenderer previewRenderer;
	private JTabbedPane bottomRightTabbedPane;

	/**
	 * Keys handled on the source list and on the command line. Up/Down move the selection one row,
	 * and with Shift move only the drag end; Page Up/Down move by the number of visible rows, e.g.
	 * with rows 10 to 40 visible Page Down goes to row 70, clamped to the last row; Home/End go to
	 * the ends; Tab cycles through the variables of the selected row, Shift+Tab backwards.
	 */
	private KeyListener globalKeyListener = IsguiUtility.keyPressedAdapter(
		(e) -> {
			if (previewModel == null) {
				return;
			}
			
			switch (e.getKeyCode()) {
			case KeyEvent.VK_UP:
				if (!e.isControlDown() && !e.isAltDown()) {
					if (e.isShiftDown()) {
						// Clamped at row 0 so the drag end cannot move above the first row.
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
			// Tab arrives here because the list and the command line remove their focus traversal
			// keys.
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
	/**
	 * Pairs indexed 0 for current variables and 1 for watched ones; buildVariableArea fills every
	 * slot.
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
	/**
	 * Last point pressed or released in the source list; toggle breakpoint and quick watch act on
	 * the row and the name under it rather than on selLine.
	 */
	Point quickWatchPoint;
	/**
	 * lastMouseEventArea is the 11x11 box around the point where the tooltip opened; lastLinkArea
	 * is the drawn extent of the current link text. Moving the mouse outside either closes the
	 * tooltip or downgrades the link.
	 */
	private Rectangle lastMouseEventArea;
	private Rectangle lastLinkArea;
	private String currFile = "";
	/**
	 * Names shown in the watched-variables tree, in insertion order; refreshVariables sends a
	 * display for each and getWatchedVariableCommands turns them into commands.
	 */
	private List<String> watchedVarnames = new ArrayList<>();
	/**
	 * Typing a letter in a side table appends it to the command line and posts a focus-gained
	 * event for that field.
	 */
	private KeyListener surrogateLineCommandListener = IsguiUtility.keyPressedAdapter(
			(KeyEvent ev) -> {
				if (Character.isLetter(ev.getKeyChar())) {
					lineCommand.setText(lineCommand.getText() + ev.getKeyChar());
					Toolkit.getDefaultToolkit().getSystemEventQueue()
							.postEvent(new FocusEvent(lineCommand, 
									FocusEvent.FOCUS_GAINED));
				}
	});

	/**
	 * Order matters: previewPanel must exist before getFile, because buildList adds the file's
	 * scroll pane to it as a card; buildPanel needs the popup and previewPanel;
	 * initNumberColumnLen and setPreferredListWidth need the metrics set while listing.
	 */
	public DebugPanel(GraphDebugger graphDebug, 
			LocalDebugInfo info, boolean isTermCharMode) {
		this.graphDebug = graphDebug;
		// Without usable debug info the main program name is empty, and getNewFile then builds a
		// TextFile from the error string instead of reading a file.
		if (info != null && info.getErrorString() == null) {
			mainProgram = getRealPath(info.getSourcefile());
		} else {
			mainProgram = "";
		}
		setDoubleBuffered(true);
		previewPanel = new JPanel(previewLayout);
		getFile(info, new Filename(mainProgram), 0L, isTermCharMode, true);
		currFile = mainProgram;
		buildPopup();
		buildPanel();
		initNumberColumnLen();
		setPreferredListWidth();
	}

	/**
	 * Joins the rows of the drag range with GraphDebugger.eol between them and none after the
	 * last. Example: anchors 5 and 3 give rows 3, 4 and 5. Returns "" with no model or no range.
	 */
	private String getSelection() {
		if (previewModel == null) {
			return "";
		}
		StringBuffer buf = new StringBuffer();
		int start = startDragLine;
		int end = endDragLine;
		if (start >= 0) {
			if (end < start) {
				int t = start;
				start = end;
				end = t;
			}
			for (int line = start; line <= end; line++) {
				buf.append(previewModel.getElementAt(line));
				if (line < end) {
					buf.append(GraphDebugger.eol);
				}
			}
		}
		return buf.toString();
	}

	/**
	 * Puts the drag-range text on the system clipboard; an empty selection leaves the clipboard
	 * unchanged.
	 */
	private void copy() {
		synchronized (previewArea) {
			String text = getSelection();
			if (text != null && text.length() > 0) {
				Clipboard clipboard = getToolkit().getSystemClipboard();
				final StringSelection data = new StringSelection(text);
				clipboard.setContents(data, data);
			}
		}
	}

	/**
	 * Appender installed for redirected standard output or error: each line is appended to the
	 * console document, with the "stderr" style for the error stream, and the caret moved to the
	 * end so the view follows; insertion failures are dropped.
	 */
	private class MyAppender implements Appender {
		final boolean stderr;

		MyAppender(boolean stderr) {
			this.stderr = stderr;
		}
		public void appendLine(String line) {
			StyledDocument doc = console.getStyledDocument();
			Style style = stderr ? doc.getStyle("stderr") : null;
			try {
				doc.insertString(doc.getLength(), line + "\n", style);
				console.setCaretPosition(doc.getLength());
			} catch (BadLocationException ble) {
				//unable to write
			}
		}
}

	/**
	 * The button's component name carries the thread name; the command is sent only when the
	 * debugger is not processing.
	 */
	private ActionListener threadActionListener = (e) -> {
			AbstractButton src = (AbstractButton)e.getSource();
			if (!graphDebug.isProcessing()) {
				graphDebug.setTextCommand("thread " + src.getName());
			}
	}; // punto su cui viene attivato il Quick Watch

	/**
	 * Builds the source-list context menu. Execution items start disabled and are switched by
	 * setEnabledAll; most send a text command through graphDebug, and accelerators from the
	 * settings are set later by setAccelerators.
	 */
	private void buildPopup() {
		listPopup = new JPopupMenu();

		listCopyItem = new JMenuItem("Copy");
		listCopyItem.addActionListener((ae) -> {
			copy();
		});
		listCopyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
				InputEvent.CTRL_MASK));
		listPopup.add(listCopyItem);
		listPopup.addSeparator();

		currLineItem = new JMenuItem("Current line");
		currLineItem.addActionListener((ae) -> {
			selectCurrentLine();
		});
		listPopup.add(currLineItem);

		gotoItem = new JMenuItem("Go to");
		gotoItem.addActionListener((ae) -> {
			graphDebug.showGotoDialog();
		});
		listPopup.add(gotoItem);
		listPopup.addSeparator();

		contItem = new JMenuItem("Continue", new ImageIcon(GraphUtilities
				.getImage("continue.gif")));
		contItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("continue");
		});
		listPopup.add(contItem);
		contItem.setEnabled(false);

		suspItem = new JMenuItem("Pause", new ImageIcon(GraphUtilities
				.getImage("suspend.gif")));
		suspItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("pause");
		});
		listPopup.add(suspItem);
		suspItem.setEnabled(false);

		stepIntoItem = new JMenuItem("Step into", new ImageIcon(GraphUtilities
				.getImage("stepinto.gif")));
		stepIntoItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("step");
		});
		listPopup.add(stepIntoItem);
		stepIntoItem.setEnabled(false);

		stepOverItem = new JMenuItem("Step over", new ImageIcon(GraphUtilities
				.getImage("stepover.gif")));
		stepOverItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("next");
		});
		listPopup.add(stepOverItem);
		stepOverItem.setEnabled(false);

		outParItem = new JMenuItem("Step out paragraph",
				new ImageIcon(GraphUtilities.getImage("stepout.gif")));
		outParItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("outpar");
		});
		listPopup.add(outParItem);
		outParItem.setEnabled(false);

		outProgItem = new JMenuItem("Step out program", new ImageIcon(
				GraphUtilities.getImage("stepoutprog.gif")));
		outProgItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("outprog");
		});
		listPopup.add(outProgItem);
		outProgItem.setEnabled(false);

		runToItem = new JMenuItem("Run to selected line", new ImageIcon(
				GraphUtilities.getImage("runtilcurs.gif")));
		runToItem.addActionListener((ae) -> {
			// Runs to the selected row of the file now shown.
			graphDebug.runToSelectedLine(selLine, tFileObj.tf);
		});
		listPopup.add(runToItem);
		runToItem.setEnabled(false);

		runToNextPgmItem = new JMenuItem("Run to next program", new ImageIcon(
				GraphUtilities.getImage("runtilpgm.gif")));
		runToNextPgmItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("prog");
		});
		listPopup.add(runToNextPgmItem);
		runToNextPgmItem.setEnabled(false);

		jumpNextItem = new JMenuItem("Jump next statement", new ImageIcon(
				GraphUtilities.getImage("jumpover.gif")));
		jumpNextItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("jump -next");
		});
		listPopup.add(jumpNextItem);
		jumpNextItem.setEnabled(false);

		jumpOutItem = new JMenuItem("Jump out paragraph", new ImageIcon(
				GraphUtilities.getImage("jumpout.gif")));
		jumpOutItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("jump -outpar");
		});
		listPopup.add(jumpOutItem);
		jumpOutItem.setEnabled(false);

		jumpOutProgItem = new JMenuItem("Jump out program", new ImageIcon(
				GraphUtilities.getImage("jumpoutprog.gif")));
		jumpOutProgItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("jump -outprog");
		});
		listPopup.add(jumpOutProgItem);
		jumpOutProgItem.setEnabled(false);

		jumpItem = new JMenuItem("Jump to selected line", new ImageIcon(
				GraphUtilities.getImage("jump.gif")));
		jumpItem.addActionListener((ae) -> {
			jumpToSelectedLine();
		});
		listPopup.add(jumpItem);
		jumpItem.setEnabled(false);
		listPopup.addSeparator();

		toggleBrItem = new JMenuItem("Toggle breakpoint");
		toggleBrItem.addActionListener((ae) -> {
			// Uses the row under the last mouse press or release, not the selected row, and passes
			// whether that row has a breakpoint now.
			if (quickWatchPoint != null) {
				int x = previewArea.locationToIndex(quickWatchPoint);
				if (x >= 0) {
					graphDebug.toggleBreakpoint(x, tFileObj.tf, isBreakpoint(x));
				}
			}
		});
		listPopup.add(toggleBrItem);
		listPopup.addSeparator();

		displayOnLineItem = new JMenuItem("Display variables on selected line",
				KeyEvent.VK_Y);
		listPopup.add(displayOnLineItem)
				.addActionListener((ae) -> {
					displayVarsOnSelLine();
				});
		displayOnLineItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2,
				0));
		listPopup.addSeparator();

		quickWatchItem = new JMenuItem("Quick watch");
		quickWatchItem.addActionListener((ae) -> {
			// The name under quickWatchPoint, or null when the click was not on a variable; the
			// dialog then gets null.
			MyVarName target = getVarName();
			graphDebug.showQuickWatchDialog(target != null ? target.varName
					: null);
		});
		listPopup.add(quickWatchItem);
		quickWatchItem.setEnabled(false);

		refreshItem = new JMenuItem("Refresh Variables Area");
		refreshItem.setEnabled(false);
		refreshItem.addActionListener((ae) -> {
			refreshVariables();
		});
		listPopup.add(refreshItem);
	}

	/**
	 * Thread area is a CardLayout with "EMPTY-PANEL" (the placeholder) and "THREAD-LIST";
	 * setEnabledAll shows one or the other. Column 0 is fixed at 35 pixels and the other widths
	 * come from Settings when they are not negative.
	 */
	private void buildThreadArea() {
		threadPanel = new JPanel(threadLayout);
		threadNoInfoPanel = new NoInfoPanel(threadListBackground,
				threadListForeground, threadListFont);
		threadPanel.add(threadNoInfoPanel, "EMPTY-PANEL");

		threadModel = new ThreadModel(graphDebug);
		threadTable = new JTreeTable(threadModel);
		threadTable.setRootVisible(false);
		threadTable.setEnabled(true);
        
		threadTable.setFont(threadListFont);
		threadTable.setBackground(threadListBackground);
		threadTable.setForeground(threadListForeground);
		
		threadTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		threadTable.setRowSelectionAllowed(true);
		threadTable.setFillsViewportHeight(true);
		threadTable.setColumnSelectionAllowed(false);
		threadTable.getTableHeader().setReorderingAllowed(false);
		threadTable.getColumnModel().getColumn(0).setPreferredWidth(35);
		threadTable.getColumnModel().getColumn(0).setMaxWidth(35);
		threadTable.getColumnModel().getColumn(0).setResizable(false);
		threadTable.addKeyListener(surrogateLineCommandListener);

		int nameWidth = Settings.getThreadTableNameColumnWidth();
		if (nameWidth >= 0) {
		    threadTable.getColumnModel().getColumn(1).setPreferredWidth(
                nameWidth);
		}
        int paragraphWidth = Settings.getThreadTableParagraphColumnWidth();
		if (paragraphWidth >= 0) {
		    threadTable.getColumnModel().getColumn(2).setPreferredWidth(
		        paragraphWidth);
        }
        int pgmWidth = Settings.getThreadTableProgramColumnWidth();
		if (pgmWidth >= 0) {
		    threadTable.getColumnModel().getColumn(3).setPreferredWidth(
		        pgmWidth);
        }
        threadPanel.add(createJScrollPane(threadTable), "THREAD-LIST");
	}

	/**
	 * Scroll bars are made non-focusable so keyboard focus stays on the content.
	 */
	private static JScrollPane createJScrollPane(JComponent comp) {
		JScrollPane ret = new JScrollPane(comp);
		ret.getVerticalScrollBar().setFocusable(false);
		ret.getHorizontalScrollBar().setFocusable(false);
		return ret;
	}

	/**
	 * Perform-stack table with a placeholder card, built like the thread area; double-clicking a
	 * row shows the source line of that entry.
	 */
	private void buildCallStackArea() {
		callStackModel = new CallStackModel(graphDebug);
		callStackTable = new JTreeTable(callStackModel);
		callStackTable.setRootVisible(false);
		callStackTable.setToolTipText("Double click to go to paragraph line");
		callStackTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		callStackTable.setRowSelectionAllowed(true);
		callStackTable.setFillsViewportHeight(true);
		callStackTable.setColumnSelectionAllowed(false);
		callStackTable.getTableHeader().setReorderingAllowed(false);

		int paragraphWidth = Settings.getCallStackTableParagraphColumnWidth();
		if (paragraphWidth >= 0) {
		    callStackTable.getColumnModel().getColumn(0).setPreferredWidth(
		        paragraphWidth);
		}
		int locationWidth = Settings.getCallStackTableLocationColumnWidth();
		if (locationWidth >= 0) {
		    callStackTable.getColumnModel().getColumn(1).setPreferredWidth(
                locationWidth);
        }
        int progWidth = Settings.getCallStackTableProgramColumnWidth();
		if (progWidth >= 0) {
		    callStackTable.getColumnModel().getColumn(2).setPreferredWidth(
                progWidth);
        }
		callStackTable.addKeyListener(surrogateLineCommandListener);
		// On a double click the source of the row's program is loaded when another program is
		// shown. Clicking the last table row passes isStep to goTo; clicking another row of the
		// same program as the last row passes the last row's line as the line to scroll to. goTo
		// uses both only while no current line is set.
		callStackTable.addMouseListener(IsguiUtility.mouseClickedAdapter(
		    e -> {
		        if (e.getClickCount() == 2) {
		            ParagraphObject item = (ParagraphObject) callStackModel
		                .elementAt(callStackTable.getSelectedRow());
		            if (item != null) {
		                if (
		                    !tFileObj.tf.getClassName().equals(item.getProgName())
		                        ) {
		                    // carica la sorgente del pgm indicato in callstack
		                    LocalDebugInfo dbi = graphDebug.getInvoker()
		                        .getInfo(item.getProgName(),
		                            graphDebug.isProcessing(), true);
		                    if (dbi != null) {
		                        String filePath;
		                        if (dbi.getSourcefile() != null) {
		                            filePath = getRealPath(dbi.getSourcefile());
		                        } else {
		                            filePath = "";
		                        }
		                        load(dbi, new Filename(filePath),
		                            dbi.getTimestamp(), true);
		                    }
		                }
		                ParagraphObject lineCmd = null;
		                int row = -1;
		                int lineCmdCol = callStackModel.size() - 1;
		                if (lineCmdCol >= 0) {
		                    lineCmd = (ParagraphObject) callStackModel
		                        .elementAt(lineCmdCol);
		                    if (item != lineCmd && item.getProgName().equals(
		                        lineCmd.getProgName())) {
		                        row = lineCmd.getLine();
		                    }
		                }
		                goTo(item.getLine(), null, item.getFileIndex(),
		                    item == lineCmd, row);
		            }
		        }
		    }));
		callStackTable.setFont(perfStackFont);
		callStackTable.setBackground(perfStackBackground);
		callStackTable.setForeground(perfStackForeground);
		callStackTable.setSelectionBackground(perfStackSelBackground);
		callStackTable.setSelectionForeground(perfStackSelForeground);
		callStackTable.getSelectionModel().setSelectionMode(
			ListSelectionModel.SINGLE_SELECTION);

		callStackPanel = new JPanel(callStackLayout);
		callStackNoInfoPanel = new NoInfoPanel(perfStackBackground,
				perfStackForeground, perfStackFont);
		callStackPanel.add(callStackNoInfoPanel, "EMPTY-PANEL");
		callStackPanel.add(createJScrollPane(callStackTable), "CALL-STACK-LIST");
	}

	/**
	 * Breakpoint area: toolbar, table and popup offering the same actions. Remove and Modify
	 * follow the table selection through breakpointTableSelectionChanged, the all-actions follow
	 * setBreakpoints and setEnabledAll; the Delete key removes the selected row, and every key is
	 * also passed to the command-line forwarder.
	 */
	private void buildBreakpointArea() {
		breakpointModel = new BreakpointModel(graphDebug);
		breakpointPanel = new JPanel(new BorderLayout(0, 0));

		breakpointButtonPanel = new JToolBar();
		breakpointButtonPanel.setFloatable(false);

		breakpointEnAllBtn = createJButton(new ImageIcon(GraphUtilities
			.getImage("checkall.gif")), "Enable all", false, (ae) -> {
				enableAllBreakpoints();
			});
		breakpointButtonPanel.add(breakpointEnAllBtn);

		breakpointDisAllBtn = createJButton(new ImageIcon(GraphUtilities
			.getImage("uncheckall.gif")), "Disable all", false, (ae) -> {
				disableAllBreakpoints();
			});
		breakpointButtonPanel.add(breakpointDisAllBtn);

		breakpointModifyBtn = createJButton(new ImageIcon(GraphUtilities
			.getImage("edit.gif")), "Modify", false, (ae) -> {
				modifyBreakpoint();
			});
		breakpointButtonPanel.add(breakpointModifyBtn);

		breakpointAddBtn = createJButton(new ImageIcon(GraphUtilities
			.getImage("add_item.gif")), "New", true, (ae) -> {
				newBreakpoint();
			});
		breakpointButtonPanel.add(breakpointAddBtn);

		breakpointRemoveBtn = createJButton(new ImageIcon(GraphUtilities
			.getImage("remove.gif")), "Remove", false, (ae) -> {
				removeBreakpoint();
			});
		breakpointButtonPanel.add(breakpointRemoveBtn);

		breakpointRemoveAllBtn = createJButton(new ImageIcon(GraphUtilities
			.getImage("removeall.gif")), "Remove all", false, (ae) -> {
				removeAllBreakpoints();
			});
		breakpointButtonPanel.add(breakpointRemoveAllBtn);

		breakpointPanel.add(breakpointButtonPanel, BorderLayout.NORTH);

		breakpointTable = new JTreeTable(breakpointModel);
		breakpointTable.setRootVisible(false);
		breakpointTable.setToolTipText(
			"Type 'Canc' to" + " remove the selected breakpoint");

		breakpointTable.setFont(bpListFont);
		breakpointTable.setBackground(bpListBackground);
		breakpointTable.setForeground(bpListForeground);
		breakpointTable.setSelectionBackground(bpListSelBackground);
		breakpointTable.setSelectionForeground(bpListSelForeground);
		breakpointTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		breakpointTable.setRowSelectionAllowed(true);
		breakpointTable.setFillsViewportHeight(true);
		breakpointTable.setColumnSelectionAllowed(false);
		breakpointTable.getTableHeader().setReorderingAllowed(false);
		breakpointTable.getColumnModel().getColumn(0).setPreferredWidth(35);
		breakpointTable.getColumnModel().getColumn(0).setMaxWidth(35);
		breakpointTable.getColumnModel().getColumn(0).setResizable(false);

		breakpointPanel.add(createJScrollPane(breakpointTable),
			BorderLayout.CENTER);

		JPopupMenu breakMenu = new JPopupMenu();

		breakpointEnAllItem = new JMenuItem("Enable all", new ImageIcon(
			GraphUtilities.getImage("checkall.gif")));
		breakpointEnAllItem.setEnabled(false);
		breakpointEnAllItem.addActionListener((ae) -> {
			enableAllBreakpoints();
		});
		breakMenu.add(breakpointEnAllItem);

		breakpointDisAllItem = new JMenuItem("Disable all", new ImageIcon(
			GraphUtilities.getImage("uncheckall.gif")));
		breakpointDisAllItem.setEnabled(false);
		breakpointDisAllItem.addActionListener((ae) -> {
			disableAllBreakpoints();
		});
		breakMenu.add(breakpointDisAllItem);

		breakMenu.addSeparator();

		breakpointModifyItem = new JMenuItem("Modify", new ImageIcon(
			GraphUtilities.getImage("edit.gif")));
		breakpointModifyItem.setEnabled(false);
		breakpointModifyItem.addActionListener((ae) -> {
			modifyBreakpoint();
		});
		breakMenu.add(breakpointModifyItem);

		breakpointAddItem = new JMenuItem("New", new ImageIcon(
			GraphUtilities.getImage("add_item.gif")));
		breakpointAddItem.addActionListener((ae) -> {
			newBreakpoint();
		});
		breakMenu.add(breakpointAddItem);

		breakpointRemoveItem = new JMenuItem("Remove", new ImageIcon(
			GraphUtilities.getImage("remove.gif")));
		breakpointRemoveItem.setEnabled(false);
		breakpointRemoveItem.addActionListener((ae) -> {
			removeBreakpoint();
		});
		breakMenu.add(breakpointRemoveItem);

		breakpointRemoveAllItem = new JMenuItem("Remove all", new ImageIcon(
			GraphUtilities.getImage("removeall.gif")));
		breakpointRemoveAllItem.setEnabled(false);
		breakpointRemoveAllItem.addActionListener((ae) -> {
			removeAllBreakpoints();
		});
		breakMenu.add(breakpointRemoveAllItem);

		breakpointTable.addKeyListener(IsguiUtility.keyPressedAdapter(e -> {
			if (e.getKeyCode() == KeyEvent.VK_DELETE) {
				if (breakpointTable.getSelectedRowCount() > 0) {
					removeBreakpoint();
				}
			}
			surrogateLineCommandListener.keyPressed(e);
		}));

		// A double click opens the breakpoint's program when another one is shown: with debug info
		// it loads the source file named there, otherwise the breakpoint's own file without info;
		// then it moves to the breakpoint line.
		breakpointTable.addMouseListener(new GraphUtilities.PopupMouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					Breakpoint item = (Breakpoint) breakpointModel
						.elementAt(breakpointTable.getSelectedRow());
					if (item != null) {
						if (!tFileObj.tf.getClassName().equals(item
							.getProgram())) {
							// carica la sorgente del pgm del breakpoint
							LocalDebugInfo dbi = graphDebug.getInvoker()
								.getInfo(item.getProgram(),
									graphDebug.isProcessing(), true);
							if (dbi != null) {
								String filePath;
								if (dbi.getSourcefile() != null) {
									filePath = getRealPath(dbi
										.getSourcefile());
								} else {
									filePath = "";
								}
								load(dbi, new Filename(filePath), dbi
									.getTimestamp(), true);
							} else {
								load(null, new Filename(item.getFile()), 0,
									false);
							}
						}
						goTo(item.getLine(), null, item.getFileIndex());
					}
				}
			}

			@Override
			public void showPopup(MouseEvent e) {
				breakMenu.show(breakpointTable, e.getX(), e.getY());
			}
		});

		breakpointTable.getSelectionModel().addListSelectionListener(
			(e) -> breakpointTableSelectionChanged(breakpointTable
				.getSelectedRowCount()));

	}

    /**
     * Monitor area, laid out like the breakpoint area; the Delete key removes the selected monitor
     * only while the debugger is idle, and Remove/Modify need a selection, a running program and
     * no processing.
     */
    @SuppressWarnings("serial")
	private void buildMonitorArea() {
        // Monitor private BUTTONS
        monitorPanel = new JPanel(new BorderLayout(0, 0));
        monitorButtonPanel = new JToolBar();
        monitorButtonPanel.setFloatable(false);
        monitorEnAllBtn = createJButton(new ImageIcon(GraphUtilities.getImage("checkall.gif")),
                "Enable all", false, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                        enableAllMonitors();
                    }
                });
        monitorButtonPanel.add(monitorEnAllBtn);
        monitorDisAllBtn = createJButton(new ImageIcon(GraphUtilities.getImage("uncheckall.gif")),
                "Disable all", false, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                        disableAllMonitors();
                    }
                });
        monitorButtonPanel.add(monitorDisAllBtn);
        monitorModifyBtn = createJButton(new ImageIcon(GraphUtilities.getImage("edit.gif")),
                "Modify", false, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                        modifyMonitor();
                    }
                });
        monitorButtonPanel.add(monitorModifyBtn);
        monitorAddBtn = createJButton(new ImageIcon(GraphUtilities.getImage("add_item.gif")),
                "New", true, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                        newMonitor();
                    }
                });
        monitorButtonPanel.add(monitorAddBtn);
        monitorRemoveBtn = createJButton(new ImageIcon(GraphUtilities.getImage("remove.gif")),
                "Remove", false, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                        removeMonitor();
                    }
                });
        monitorButtonPanel.add(monitorRemoveBtn);
        monitorRemoveAllBtn = createJButton(new ImageIcon(GraphUtilities.getImage("removeall.gif")),
                "Remove all", false, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                        removeAllMonitors();
                    }
                });
        monitorButtonPanel.add(monitorRemoveAllBtn);
        monitorPanel.add(monitorButtonPanel, BorderLayout.NORTH);

        // Monitor private TABLE
        monitorModel = new MonitorModel(graphDebug);
        monitorTable = new JTreeTable(monitorModel);
        // Values in the monitor table are edited with the shared value editor.
        monitorTable.setDefaultEditor(String.class,
                GraphUtilities.getValueEditor(monitorTable));
        monitorTable.setRootVisible(false);
        monitorTable.setEnabled(true);
        monitorTable.setToolTipText("Type 'Canc' to remove the selected monitor");
        monitorTable.setFont(DebugPanel.monListFont);
        monitorTable.setBackground(DebugPanel.monListBackground);
        monitorTable.setForeground(DebugPanel.monListForeground);
        monitorTable.setSelectionBackground(DebugPanel.monListSelBackground);
        monitorTable.setSelectionForeground(DebugPanel.monListSelForeground);
        monitorTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        monitorTable.setRowSelectionAllowed(true);
        monitorTable.setFillsViewportHeight(true);
        
        monitorTable.setColumnSelectionAllowed(false);
        monitorTable.getTableHeader().setReorderingAllowed(false);
        
      monitorTable.getColumnModel().getColumn(0).setPreferredWidth(35);
      monitorTable.getColumnModel().getColumn(0).setMaxWidth(35);
      monitorTable.getColumnModel().getColumn(0).setResizable(false);
        monitorPanel.add(createJScrollPane(monitorTable), BorderLayout.CENTER);
        // Column widths saved by saveWindowLayout are restored only when they are not negative.
        int width = Settings.getMonitorTableNameColumnWidth();
        if(width >= 0) {
        	monitorTable.getColumnModel().getColumn(1).setPreferredWidth(width);
        }
        width = Settings.getMonitorTableValueColumnWidth();
        if(width >= 0) {
        	monitorTable.getColumnModel().getColumn(2).setPreferredWidth(width);
        }
        monitorTable.getSelectionModel().addListSelectionListener(evt -> monitorTableSelectionChanged(monitorTable.getSelectedRowCount()));

        // Monitor private POPUP MENU
        final JPopupMenu monitorPopup = new JPopupMenu();
        monitorEnAllItem = new JMenuItem("Enable all", new ImageIcon(GraphUtilities.getImage("checkall.gif")));
        monitorEnAllItem.setEnabled(false);
        monitorEnAllItem.addActionListener(evt -> enableAllMonitors());
        monitorPopup.add(monitorEnAllItem);
        monitorDisAllItem = new JMenuItem("Disable all", new ImageIcon(GraphUtilities.getImage("uncheckall.gif")));
        monitorDisAllItem.setEnabled(false);
        monitorDisAllItem.addActionListener(evt -> disableAllMonitors());
        monitorPopup.add(monitorDisAllItem);
        monitorPopup.addSeparator();
        monitorModifyItem = new JMenuItem("Modify", new ImageIcon(GraphUtilities.getImage("edit.gif")));
        monitorModifyItem.setEnabled(false);
        monitorModifyItem.addActionListener(evt -> modifyMonitor());
        monitorPopup.add(monitorModifyItem);
        monitorAddItem = new JMenuItem("New", new ImageIcon(GraphUtilities.getImage("add_item.gif")));
        monitorAddItem.addActionListener(evt -> newMonitor());
        monitorPopup.add(monitorAddItem);
        monitorRemoveItem = new JMenuItem("Remove", new ImageIcon(GraphUtilities.getImage("remove.gif")));
        monitorRemoveItem.setEnabled(false);
        monitorRemoveItem.addActionListener(evt -> removeMonitor());
        monitorPopup.add(monitorRemoveItem);
        monitorRemoveAllItem = new JMenuItem("Remove all", new ImageIcon(GraphUtilities.getImage("removeall.gif")));
        monitorRemoveAllItem.setEnabled(false);
        monitorRemoveAllItem.addActionListener(evt -> removeAllMonitors());
        monitorPopup.add(monitorRemoveAllItem);

        // Monitor private KEY LISTENER
    	monitorTable.addKeyListener(IsguiUtility.keyPressedAdapter(ke -> {
    		if(!graphDebug.isProcessing() && 
    				ke.getKeyCode() == KeyEvent.VK_DELETE && monitorTable.getSelectedRow() >= 0) {
    			removeMonitor();
    		}
    		surrogateLineCommandListener.keyPressed(ke);
    	}));

        // Monitor private MOUSE LISTENER
        monitorTable.addMouseListener(new GraphUtilities.PopupMouseListener() {
            public void showPopup(MouseEvent mevt) {
                monitorPopup.show(monitorTable, mevt.getX(), mevt.getY());
            }
            
        });
    }

    // Create the command history private panel
    @SuppressWarnings("serial")
	private void buildCommandHistoryArea() {
        // Command history: a list of past commands, capped at 50 by setLastCommand, that can be
        // run again with the button, the popup item or a double click; clearing it also clears
        // graphDebug's own history.
        commandHistoryPanel = new JPanel(new BorderLayout(0, 0));
        
        // Command history BUTTONS
        commandHistoryButtonPanel = new JToolBar();
        commandHistoryButtonPanel.setFloatable(false);
        commandExecuteBtn = createJButton(new ImageIcon(GraphUtilities.getImage("execute.gif")),
                "Execute", false, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                        graphDebug.executeCommand(commandHistory.getSelectedValue().toString());
                    }
                });
        commandHistoryButtonPanel.add(commandExecuteBtn);
        clearHistoryBtn = createJButton(new ImageIcon(GraphUtilities.getImage("removeall.gif")),
                "Clear history", false, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                    	clearCommandHistory();
                    }
                });
        commandHistoryButtonPanel.add(clearHistoryBtn);
        commandHistoryPanel.add(commandHistoryButtonPanel, BorderLayout.NORTH);
        
        // Command history LIST
        commandHistoryModel = new DefaultListModel<>();
        commandHistory = new JList<>(commandHistoryModel);
        commandHistory.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        commandHistory.setFont(DebugPanel.cmdHistoryFont);
        commandHistory.setBackground(DebugPanel.cmdHistoryBackground);
        commandHistory.setForeground(DebugPanel.cmdHistoryForeground);
        commandHistory.setSelectionBackground(DebugPanel.cmdHistorySelBackground);
        commandHistory.setSelectionForeground(DebugPanel.cmdHistorySelForeground);
        commandHistoryPanel.add(createJScrollPane(commandHistory), BorderLayout.CENTER);
        
        // Execute is enabled only while a row is selected.
        commandHistory.getSelectionModel().addListSelectionListener( evt -> {
            commandExecuteBtn.setEnabled(commandHistory.getSelectedIndex() >= 0);
            commandExecuteItem.setEnabled(commandHistory.getSelectedIndex() >= 0);
        });
        
        // Command history POPUP MENU
        final JPopupMenu commandHistoryPopup = new JPopupMenu();
        commandExecuteItem = new JMenuItem("Execute", new ImageIcon(GraphUtilities.getImage("execute.gif")));
        commandExecuteItem.setEnabled(false);
        commandExecuteItem.addActionListener(evt -> {
            graphDebug.executeCommand(commandHistory.getSelectedValue().toString());
        });
        commandHistoryPopup.add(commandExecuteItem);
        clearHistoryItem = new JMenuItem("Clear history", new ImageIcon(GraphUtilities.getImage("removeall.gif")));
        clearHistoryItem.setEnabled(false);
        clearHistoryItem.addActionListener(evt -> clearCommandHistory());
        commandHistoryPopup.add(clearHistoryItem);
        
        commandHistory.addMouseListener(new GraphUtilities.PopupMouseListener() {
            public void showPopup(MouseEvent mevt) {
                commandHistoryPopup.show(commandHistory, mevt.getX(), mevt.getY());
            }
            
            public void mouseClicked(MouseEvent evt) {
                // double click execute command
                if(evt.getClickCount() == 2 && commandHistory.getSelectedIndex() >= 0) {
                    graphDebug.executeCommand(commandHistory.getSelectedValue().toString());
                }
            }
        });

        commandHistory.addKeyListener(surrogateLineCommandListener);
    }
    
    /**
     * Acts only when the requested state differs from the stored setting, then stores the new
     * state.
     */
    private void setRedirectStreams(boolean b) {
    	if(b != Settings.isConsoleAttached()) {
    		setRedirectStreams0(b);
    		Settings.setConsoleAttached(b);
    	}
    }
    /**
     * For remote debugging the remote side is told as well; locally GraphUtilities' out and err
     * streams are switched between console appenders and the saved originals.
     */
    private void setRedirectStreams0(boolean b) {
		if(graphDebug.getInvoker().isRemoteDebug()) {
			graphDebug.getInvoker().processCommand(new SetRedirectStreamsCommand(b));
		}
		if(b) {
	        overwriteSysOut();
	        overwriteSysErr();
		} else {
	        GraphUtilities.setOut(GraphUtilities.systemOut);
	        GraphUtilities.setErr(GraphUtilities.systemErr);
		}
    }
    /**
     * Syncs the console toggles with Settings where they differ, applying redirection only for the
     * attach toggle; a remote thin client keeps its buttons as they are.
     */
    public void updateConsoleButtons() {
    	if( graphDebug.isRemoteThinClient()) {
    		return;
    	}
    	boolean b = Settings.isConsoleAttached();
    	if(consoleAttachedBtn.isSelected() != b) {
    		consoleAttachedBtn.setSelected(b);
    		consoleAttachedItem.setSelected(b);
            setRedirectStreams0(b);
    	}
    	b = Settings.isShowConsole();
    	if(showConsoleBtn.isSelected() != b) {
    		showConsoleBtn.setSelected(b);
    		showConsoleItem.setSelected(b);
    	}
    }
    /**
     * Console area: toolbar toggles for redirection and auto-show, a clear button, and a read-only
     * styled text pane whose popup adds matching items to the default text popup.
     */
    @SuppressWarnings("serial")
	private void buildConsoleArea() {
        consolePanel = new JPanel(new BorderLayout(0, 0));
        
        // Console BUTTONS
        consoleButtonPanel = new JToolBar();
        consoleButtonPanel.setFloatable(false);
    	consoleAttachedBtn = new ToggleImageButton("Attached", GraphUtilities.getImage("attached.gif"), 
    			ae -> setRedirectStreams(consoleAttachedBtn.isSelected()), Settings.isConsoleAttached());
        consoleButtonPanel.add(consoleAttachedBtn);
        // Disabled for a remote thin client, matching updateConsoleButtons, which leaves such
        // clients alone.
        consoleAttachedBtn.setEnabled(!graphDebug.isRemoteThinClient());
    	showConsoleBtn = new ToggleImageButton("Show Console when the content changes", GraphUtilities.getImage("showconsole.png"), 
    			ae -> Settings.setShowConsole(showConsoleBtn.isSelected()), Settings.isShowConsole());
        consoleButtonPanel.add(showConsoleBtn);
        clearConsoleBtn = createJButton(new ImageIcon(GraphUtilities.getImage("clearconsole.png")),
                "Clear Console", true, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                        console.setText("");
                    }
                });
        consoleButtonPanel.add(clearConsoleBtn);
        consolePanel.add(consoleButtonPanel, BorderLayout.NORTH);
        
        // Console TEXT AREA
        console = new JTextPane(); 
        console.setFont(DebugPanel.consoleFont);
        console.setBackground(DebugPanel.consoleBackground);
        console.setForeground(DebugPanel.consoleForeground);
        console.setSelectionColor(DebugPanel.consoleSelBackground);
        console.setSelectedTextColor(DebugPanel.consoleSelForeground);
        
        // The "stderr" style is looked up by name in MyAppender and in setConsoleStdErrForeground.
        final Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
        final Style stderr = console.getStyledDocument().addStyle("stderr", def);
        StyleConstants.setForeground(stderr, DebugPanel.consoleStdErrForeground);

        console.setEditable(false);
        // Any insertion brings the Console tab forward when the show-console setting is on;
        // removals and attribute changes do nothing.
        console.getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
			}
			public void insertUpdate(DocumentEvent e) {
		    	if(Settings.isShowConsole()) {
		    		selectConsoleTab();
		    	}
			}
			public void changedUpdate(DocumentEvent e) {
			}
        });
        consolePanel.add(createJScrollPane(console), BorderLayout.CENTER);
        
        // Console POPUP MENU
        console.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(console) {
	        @Override
	        protected void fillPopup() {
	        	super.fillPopup();
	        	popup.add(new JPopupMenu.Separator());
	            consoleAttachedItem = new JCheckBoxMenuItem(consoleAttachedBtn.getToolTipText(), new ImageIcon(GraphUtilities.getImage("attached.gif")));
	        	consoleAttachedItem.setSelected(true);
	        	consoleAttachedItem.addActionListener(evt -> {
	        		boolean b = consoleAttachedItem.isSelected();
	        		setRedirectStreams(b);
	        	});
	        	consoleAttachedItem.setEnabled(!graphDebug.isRemoteThinClient());
	        	popup.add(consoleAttachedItem);
	        	showConsoleItem = new JCheckBoxMenuItem(showConsoleBtn.getToolTipText(), new ImageIcon(GraphUtilities.getImage("showconsole.png")));
	        	showConsoleItem.addActionListener(evt -> Settings.setShowConsole(showConsoleItem.isSelected()));
	        	popup.add(showConsoleItem);
	        	clearConsoleItem = new JMenuItem(clearConsoleBtn.getToolTipText(), new ImageIcon(GraphUtilities.getImage("clearconsole.png")));
	        	clearConsoleItem.addActionListener(evt -> console.setText(""));
	        	popup.add(clearConsoleItem);
	        }
        });

        // Console KEY LISTENER
        console.addKeyListener(surrogateLineCommandListener);
    }

    /**
     * Variables area: two tree tables (current and watched) in a vertical split, with one toolbar
     * and one popup acting on whichever tree holds the selected node.
     */
    private void buildVariableArea() {

        variableLabel = new JLabel();
        variableTabbedPane = new JTabbedPane();
        variableTabbedPane.setFocusable(false);
        variablesPanel = new JPanel(new java.awt.BorderLayout(0, 0));

        // variables
        varRootNode[0] = new VariableNode("Current Variables", null, null);
        varRootNode[1] = new VariableNode("Watched Variables", null, null);
        for (int i = 0; i < varRootNode.length; i++) {
            varModel[i] = new MyVariableModel(varRootNode[i], false);
        }

        JToolBar varToolBar = new JToolBar();
        varToolBar.setFloatable(false);
        varExpandAllBtn = createJButton(new ImageIcon(GraphUtilities
                .getImage("expandall.gif")), "Expand all", true,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        for (int i = 0; i < varModel.length; i++) {
                            GraphUtilities.expandNode(varTree[i],
                                    varModel[i].getRootNode());
                        }
                    }
                });
        varToolBar.add(varExpandAllBtn);
        varCollapseAllBtn = createJButton(new ImageIcon(GraphUtilities
                .getImage("collapseall.gif")), "Collapse all", true,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        for (int i = 0; i < varModel.length; i++) {
                            GraphUtilities.collapseNode(varTree[i],
                                    varModel[i].getRootNode());
                        }
                    }
                });
        varToolBar.add(varCollapseAllBtn);

        varChangeValueBtn = createJButton(new ImageIcon(GraphUtilities
                .getImage("changevalue.gif")), "Change value", false,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        changeValue();
                    }
                });
        varToolBar.add(varChangeValueBtn);

        varAddMonBtn = createJButton(new ImageIcon(GraphUtilities
                .getImage("newmonitor.gif")), "Add monitor", false,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        addMonitor();
                    }
                });
        varToolBar.add(varAddMonBtn);

        // Turning auto-refresh on refreshes at once; the popup check item is kept in step.
        varAutoRefreshBtn = new ToggleImageButton("Auto Refresh", GraphUtilities
                .getImage("refresh.gif"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (varAutoRefreshBtn.isSelected()) {
                    refreshVariables();
                }
                varAutoRefreshItem.setSelected(varAutoRefreshBtn.isSelected());
            }
        }, false);
        // Starts selected; the constructor received false, so this call also switches the border
        // to the selected look.
        varAutoRefreshBtn.setSelected(true);
        varToolBar.add(varAutoRefreshBtn);

        // Hex mode is set on both models and the values reloaded; the popup item mirrors it.
        varHexBtn = new ToggleImageButton("Show Hex Values", GraphUtilities
                .getImage("hex.gif"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < varModel.length; i++) {
                    varModel[i].setShowHexValues(varHexBtn.isSelected());
                }
                refreshVariables();
                varHexItem.setSelected(varHexBtn.isSelected());
            }
        }, false);
        varToolBar.add(varHexBtn);

        // A dashed one-pixel separator between two 4-pixel gaps.
        varToolBar.add(newToolBarSeparator(new Dimension(4,
                (int) BTN_SIZE.getHeight() - 2), false));
        varToolBar.add(newToolBarSeparator());
        varToolBar.add(newToolBarSeparator(new Dimension(4,
                (int) BTN_SIZE.getHeight() - 2), false));

        varAddBtn = createJButton(new ImageIcon(GraphUtilities
                .getImage("add_item.gif")), "New watched variable", true,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        addWatchedVar();
                    }
                });
        varToolBar.add(varAddBtn);
        varRemoveBtn = createJButton(new ImageIcon(GraphUtilities
                .getImage("remove.gif")), "Remove", false, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeWatchedVar();
            }
        });
        varToolBar.add(varRemoveBtn);
        varRemoveAllBtn = createJButton(new ImageIcon(GraphUtilities
                .getImage("removeall.gif")), "Remove All", false,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        removeAllWatchedVars();
                    }
                });
        varToolBar.add(varRemoveAllBtn);

        variablesPanel.add(varToolBar, BorderLayout.NORTH);

        varSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        for (int i = 0; i < varTreeTable.length; i++) {
            varTreeTable[i] = new JTreeTable(varModel[i]);
            varScrollPane[i] = createJScrollPane(varTreeTable[i]);
            varTreeTable[i].setRootVisible(false);
            // The root is hidden, but its children get expand handles.
            varTreeTable[i].getTreeTableCellRenderer().setShowsRootHandles(true);
            varTreeTable[i].setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            varTreeTable[i].setRowSelectionAllowed(true);
            varTreeTable[i].setFillsViewportHeight(true);
            varTreeTable[i].setColumnSelectionAllowed(false);
            varTreeTable[i].getTableHeader().setReorderingAllowed(false);
            varTreeTable[i].setFont(disTreeFont);
            varTreeTable[i].setBackground(disTreeBackground);
            varTreeTable[i].setForeground(disTreeForeground);
            varTreeTable[i].setSelectionBackground(disTreeSelBackground);
            varTreeTable[i].setSelectionForeground(disTreeSelForeground);
            varTreeTable[i].setDefaultEditor(String.class, GraphUtilities
                    .getValueEditor(varTreeTable[i]));
            varTabbed[i] = new JTabbedPane();
            varTabbed[i].setFocusable(false);
            if (i == 0) {
                varTabbed[i].addTab("Current Variables", varScrollPane[i]);
                varSplitPane.setTopComponent(varTabbed[i]);
            } else {
                varTabbed[i].addTab("Watched Variables", varScrollPane[i]);
                varSplitPane.setBottomComponent(varTabbed[i]);
            }

            varTree[i] = varTreeTable[i].getTreeTableCellRenderer();
            varTree[i].setFont(disTreeFont);
            varTree[i].setBackground(disTreeBackground);
            varTree[i].setForeground(disTreeForeground);
            // Tree cells have no icons and take their colours from the shared disTree statics on
            // every render, so the colour setters only need a repaint.
            varTree[i].setCellRenderer(new DefaultTreeCellRenderer() {
                private static final long serialVersionUID = 123L;

                public Component getTreeCellRendererComponent(JTree tree,
                        Object value, boolean sel, boolean expanded,
                        boolean leaf, int row, boolean hasFocus) {
                    super.getTreeCellRendererComponent(tree, value, sel,
                            expanded, leaf, row, hasFocus);
                    setIcon(null);
                    setOpaque(true);

                    if (sel) {
                        setBackground(disTreeSelBackground);
                        setForeground(disTreeSelForeground);
                    } else {
                        setBackground(disTreeBackground);
                        setForeground(disTreeForeground);
                    }
                    doLayout();
                    return this;
                }
            });

            final int j = i;
            varTree[i].addTreeSelectionListener(new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent e) {
                    Object sptc = varTree[j].getLastSelectedPathComponent();
                    // Change value and Add monitor follow the auto-refresh button's enabled state
                    // plus a selection; Remove also needs a top-level node of the watched tree.
                    boolean enabled = varAutoRefreshBtn.isEnabled();
                    varChangeValueBtn.setEnabled(enabled && sptc != null);
                    varAddMonBtn.setEnabled(enabled && sptc != null);
                    varRemoveBtn.setEnabled(enabled && sptc != null && j == 1
                            && ((VariableNode) sptc).getParent() == varRootNode[j]);
                    if (sptc != null) {
                        // only one of the two trees holds a selection at a time
                        int k = j == 1 ? 0 : 1;
                        varTree[k].clearSelection();
                    }
                }
            });
            varTreeTable[i].addKeyListener(surrogateLineCommandListener);
        }
        variablesPanel.add(varSplitPane, BorderLayout.CENTER);

        JPopupMenu varPopup = new JPopupMenu();
        varExpandAllItem = new JMenuItem("Expand all", new ImageIcon(GraphUtilities
                .getImage("expandall.gif")));
        varExpandAllItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < varModel.length; i++) {
                    GraphUtilities.expandNode(varTree[i],
                            varModel[i].getRootNode());
                }
            }
        });
        varPopup.add(varExpandAllItem);
        varCollapseAllItem = new JMenuItem("Collapse all", new ImageIcon(
                GraphUtilities.getImage("collapseall.gif")));
        varCollapseAllItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < varModel.length; i++) {
                    GraphUtilities.collapseNode(varTree[i],
                            varModel[i].getRootNode());
                }
            }
        });
        varPopup.add(varCollapseAllItem);
        varPopup.addSeparator();
        varChangeValueItem = new JMenuItem("Change value", new ImageIcon(
                GraphUtilities.getImage("changevalue.gif")));
        varChangeValueItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                changeValue();
            }
        });
        varPopup.add(varChangeValueItem);
        varAddMonitorItem = new JMenuItem("Add monitor", new ImageIcon(
                GraphUtilities.getImage("newmonitor.gif")));
        varAddMonitorItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addMonitor();
            }
        });
        varPopup.add(varAddMonitorItem);
        varAutoRefreshItem = new JCheckBoxMenuItem("Auto Refresh", new ImageIcon(
                GraphUtilities.getImage("refresh.gif")));
        varAutoRefreshItem.setSelected(true);
        varAutoRefreshItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (varAutoRefreshItem.isSelected()) {
                    refreshVariables();
                }
                varAutoRefreshBtn.setSelected(varAutoRefreshItem.isSelected());
            }
        });
        varPopup.add(varAutoRefreshItem);
        varHexItem = new JCheckBoxMenuItem("Show Hex Values", new ImageIcon(
                GraphUtilities.getImage("hex.gif")));
        varHexItem.setSelected(false);
        varHexItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < varModel.length; i++) {
                    varModel[i].setShowHexValues(varHexItem.isSelected());
                }
                refreshVariables();
                varHexBtn.setSelected(varHexItem.isSelected());
            }
        });
        varPopup.add(varHexItem);
        varPopup.addSeparator();
        varAddItem = new JMenuItem("New watched variable", new ImageIcon(
                GraphUtilities.getImage("add_item.gif")));
        varAddItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addWatchedVar();
            }
        });
        varPopup.add(varAddItem);
        varRemoveItem = new JMenuItem("Remove", new ImageIcon(GraphUtilities
                .getImage("remove.gif")));
        varRemoveItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeWatchedVar();
            }
        });
        varPopup.add(varRemoveItem);
        varRemoveAllItem = new JMenuItem("Remove All", new ImageIcon(
                GraphUtilities.getImage("removeall.gif")));
        varRemoveAllItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeAllWatchedVars();
            }
        });
        varPopup.add(varRemoveAllItem);
        varPopup.addSeparator();
        varCopyItem = new JMenuItem("Copy");
        varCopyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
                InputEvent.CTRL_MASK));
        varCopyItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The action command, set when the popup opens, names which tree (0 or 1) to copy
                // from; the copy itself runs that table's standard "copy" action.
                JTreeTable tt = varTreeTable[Integer.parseInt(varCopyItem
                        .getActionCommand())];
                tt.getActionMap().get("copy").actionPerformed(
                        new ActionEvent(tt, ActionEvent.ACTION_PERFORMED,
                                "copy"));
            }
        });
        varPopup.add(varCopyItem);
        for (int j = 0; j < varTreeTable.length; j++) {
            final int k = j;
            varTreeTable[j].addMouseListener(new GraphUtilities.PopupMouseListener() {
                public void showPopup(MouseEvent e) {
                    varPopup.show(e.getComponent(), e.getX(), e.getY());
                    Object sptc = varTree[k].getLastSelectedPathComponent();
                    // Items follow refreshItem's enabled state, which setEnabledAll sets, plus the
                    // selection in the tree that was clicked.
                    boolean enabled = refreshItem.isEnabled();
                    varChangeValueItem.setEnabled(enabled && sptc != null);
                    varAddMonitorItem.setEnabled(enabled && sptc != null);
                    varRemoveItem.setEnabled(k == 1 && sptc != null
                            && ((VariableNode) sptc).getParent() == varRootNode[k]);
                    varRemoveAllItem.setEnabled(watchedVarnames.size() > 0);
                    varCopyItem.setEnabled(enabled && sptc != null);
                    varCopyItem.setActionCommand("" + k);
                }
            });
        }

        variableTabbedPane.addTab("Variables", null, variablesPanel, null);
    }

    /**
     * Output area: a wrapped read-only text area for command results, with the one-line command
     * field added below it by buildPanel.
     */
    private void buildOutputArea() {

        outputArea = new JPanel();
        outputArea.setLayout(new java.awt.BorderLayout(1, 1));

        textOutput = new JTextArea();
        textOutput.setFont(outputFont);
        textOutput.setBackground(outputBackground);
        textOutput.setForeground(outputForeground);
        textOutput.setCaretColor(outputForeground);
        textOutput.setSelectionColor(outputSelBackground);
        textOutput.setSelectedTextColor(outputSelForeground);
        textOutput.setEditable(false);

        textOutput.setLineWrap(true);
        textOutput.setWrapStyleWord(true);
        textOutput.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(
                textOutput) {
            protected void fillPopup() {
                super.fillPopup();
                popup.add(new JPopupMenu.Separator());
                textOutputClearItem = new JMenuItem("Clear");
                textOutputClearItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        textComponent.setText("");
                    }
                });
                popup.add(textOutputClearItem);
            }
        });

        textOutput.addKeyListener(surrogateLineCommandListener);

        scrollTextOutput = createJScrollPane(textOutput);

        lineCommand = new JTextField() {
            private static final long serialVersionUID = 123L;

            public Dimension getPreferredSize() {
                return new Dimension(super.getPreferredSize().width, 25);
            }
        };

        lineCommand.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // While the program runs and the debugger is processing, text that is not a
                // command allowed during processing is sent to the program as input; otherwise it
                // runs as a debugger command.
                if (graphDebug.isProcessing() && graphDebug.isRunning()
                        && !graphDebug.isCommandAllowedInProcessing(lineCommand.getText())) {
                    graphDebug.getInvoker().putInput(e.getActionCommand());
                    lineCommand.setText("");
                } else {
                    // The command may return replacement text for the field and, as a second
                    // element, a caret position; null clears the field.
                    String ret[] = graphDebug.setTextCommand(lineCommand.getText());
                    if (ret != null) {
                        lineCommand.setText(ret[0]);
                        if (ret.length > 1) {
                            lineCommand.setCaretPosition(Integer.parseInt(ret[1]));
                        }
                    } else {
                        lineCommand.setText("");
                    }
                }
            }
        });

        lineCommand.addKeyListener(globalKeyListener);

        // Removing the focus traversal keys lets Tab and Shift+Tab reach globalKeyListener instead
        // of moving focus.
        lineCommand.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                Collections.EMPTY_SET);
        lineCommand.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                Collections.EMPTY_SET);

        lineCommand.setFont(inputFont);
        lineCommand.setBackground(inputBackground);
        lineCommand.setForeground(inputForeground);
        lineCommand.setCaretColor(inputForeground);
        lineCommand.setSelectionColor(inputSelBackground);
        lineCommand.setSelectedTextColor(inputSelForeground);
        lineCommand.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(
                lineCommand));
    }

    /**
     * Change value for the selected node of either tree: its value is fetched with display (in hex
     * when the setting says so), the dialog returns a command that is run, and the trees are
     * refreshed on return code 0 or the message printed otherwise.
     */
    void changeValue() {
        VariableNode vn = null;
        // The current tree is checked first, so its selection wins.
        for (int i = 0; i < varTree.length; i++) {
            vn = (VariableNode) varTree[i].getLastSelectedPathComponent();
            if (vn != null) {
                break;
            }
        }

        if (vn == null) {
            return;
        }
        String varname = GraphUtilities.nodeToVarname(vn);
        String varvalue = null;

        String command = "display";
        boolean showHexValue = Settings.getHexOption();
        if (showHexValue) {
            command += " -x";
        }
        command += (" " + varname);
        DebugResponse resp = graphDebug.getInvoker().processCommand(command);

        if (resp != null && resp.getReturnCode() == 0) {
            varvalue = resp.getVarValue().trim();
            if (resp.getVarType() == 12) {
                // For variable type 12 only the text before the first space is kept (a value with
                // no space is kept whole), and hex mode is turned off for the dialog whatever the
                // setting says.
                varvalue = varvalue.indexOf(' ') >= 0 ? varvalue.substring(0, varvalue.indexOf(' ')) : varvalue;
                showHexValue = false;
            }
        }

        command = graphDebug.showAcceptVariableDialog(varname, varvalue,
                null, showHexValue);
        if (command != null) {
            resp = graphDebug.getInvoker().processCommand(command);
            if (resp != null) {
                if (resp.getReturnCode() == 0) {
                    refreshVariables();
                } else {
                    outputResult0(resp.getMessage());
                }
            }
        }
    }

    private void newMonitor() {
        graphDebug.showMonitorDialog();
    }

    /**
     * Opens the monitor dialog for the selected variable; display runs only to learn the
     * variable's type, and type 12 turns the hex option off.
     */
    void addMonitor() {
        VariableNode vn = null;
        for (int i = 0; i < varTree.length; i++) {
            vn = (VariableNode) varTree[i].getLastSelectedPathComponent();
            if (vn != null) {
                break;
            }
        }

        if (vn == null) {
            return;
        }

        String varname = GraphUtilities.nodeToVarname(vn);

        String command = "display " + varname;

        boolean showHexValue = Settings.getHexOption();
        DebugResponse resp = graphDebug.getInvoker().processCommand(command);

        if (resp != null && resp.getReturnCode() == 0) {
            if (resp.getVarType() == 12) {
                showHexValue = false;
            }
        }

        graphDebug.showMonitorDialog(varname, null, true, showHexValue);
    }

    private void addWatchedVar() {
        graphDebug.showDisplayVariableDialog(null, true);
    }

    /**
     * Only a direct child of the watched root can be removed; its name leaves watchedVarnames and
     * its node leaves the tree.
     */
    private void removeWatchedVar() {
        VariableNode vn = (VariableNode) varTree[1].getLastSelectedPathComponent();
        if (vn == null || vn.getParent() != varRootNode[1]) {
            return;
        }
        int i = varRootNode[1].getIndex(vn);
        if (i < 0) {
            return;
        }

        String tmp = ((VariableNode) varRootNode[1].getChildAt(i)).getName();

        watchedVarnames.remove(tmp);
        varRemoveAllBtn.setEnabled(watchedVarnames.size() > 0);
        varRootNode[1].removeChildAt(i);
        varTreeTable[1].reload();
    }

    private void removeAllWatchedVars() {
        watchedVarnames.clear();
        varRemoveAllBtn.setEnabled(false);
        varRootNode[1].removeAllChildren();
        varTreeTable[1].reload();
    }
  
  /**
   * Layout: toolbar on top; a vertical main split with source and variables side by side above,
   * and output with command line beside the tabbed area below. The resize weights give extra space
   * to the top and to the left parts.
   */
  private void buildPanel() {
    setLayout( new BorderLayout( 1, 1 ) );
    /*
     * Build toolbar
     */
    buildToolBar();
    add( toolbar, BorderLayout.NORTH );

    mainSplitPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT );
    mainSplitPane.setOneTouchExpandable(true);
    mainSplitPane.setResizeWeight(1.0); // resize vertical extra space to top split pane
    add( mainSplitPane, BorderLayout.CENTER );
    /*
     * Build top-left panel
     */
    buildVariableArea();
    /*
     * Build bottom-left panel
     */
    buildOutputArea();
    topSplitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT );
    topSplitPane.setOneTouchExpandable(true);
    topSplitPane.setResizeWeight(1.0); // resize horizontal extra space to leftside split pane
    bottomSplitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT );
    bottomSplitPane.setOneTouchExpandable(true);
    /*
     * Monitored items
     */
    buildMonitorArea();
    /*
     * Break points
     */
    buildBreakpointArea();
    /*
     * Call stack
     */
    buildCallStackArea();
    /*
     * Threads
     */
    buildThreadArea();
    /*
     * Command history
     */
    buildCommandHistoryArea();
    /*
     * Console
     */
    buildConsoleArea();
    /* 
     * Add tabbed pane
     */
    bottomRightTabbedPane = new JTabbedPane();
    bottomRightTabbedPane.setFocusable(false);
    bottomRightTabbedPane.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
    bottomRightTabbedPane.add("Perform stack", callStackPanel);
    bottomRightTabbedPane.add("Monitors", monitorPanel);
    bottomRightTabbedPane.add("Breakpoints", breakpointPanel);
    bottomRightTabbedPane.add("Threads", threadPanel);
    bottomRightTabbedPane.add("Command history", commandHistoryPanel);
    bottomRightTabbedPane.add("Console", consolePanel);
    // Mnemonics are the first letter of each title, except Console, which uses O, its second
    // letter, while C belongs to Command history.
    bottomRightTabbedPane.setMnemonicAt( 0, KeyEvent.VK_P );
    bottomRightTabbedPane.setDisplayedMnemonicIndexAt( 0, 0 );
    bottomRightTabbedPane.setMnemonicAt( 1, KeyEvent.VK_M );
    bottomRightTabbedPane.setDisplayedMnemonicIndexAt( 1, 0 );
    bottomRightTabbedPane.setMnemonicAt( 2, KeyEvent.VK_B );
    bottomRightTabbedPane.setDisplayedMnemonicIndexAt( 2, 0 );
    bottomRightTabbedPane.setMnemonicAt( 3, KeyEvent.VK_T );
    bottomRightTabbedPane.setDisplayedMnemonicIndexAt( 3, 0 );
    bottomRightTabbedPane.setMnemonicAt( 4, KeyEvent.VK_C );
    bottomRightTabbedPane.setDisplayedMnemonicIndexAt( 4, 0 );
    bottomRightTabbedPane.setMnemonicAt( 5, KeyEvent.VK_O );
    bottomRightTabbedPane.setDisplayedMnemonicIndexAt( 5, 1 );
    
    /*
     * Build panel
     */
    outputArea.add(lineCommand, BorderLayout.SOUTH);
    outputArea.add(scrollTextOutput, BorderLayout.CENTER);
    
    topSplitPane.setLeftComponent(previewPanel);
    topSplitPane.setRightComponent(variableLabel);
    bottomSplitPane.setLeftComponent(outputArea);
    bottomSplitPane.setRightComponent(bottomRightTabbedPane);
    mainSplitPane.setTopComponent(topSplitPane);
    mainSplitPane.setBottomComponent(bottomSplitPane);
    
    // The hover timers fire once per restart.
    tipTimer = new Timer(Settings.getVariableHintDelay(), tipAction);
    tipTimer.setRepeats(false);
    handMouseTimer = new Timer(Settings.getVariableHandMouseDelay(), handMouseAction);
    handMouseTimer.setRepeats(false);
    // The link timer's delay is the desktop multi-click interval, or 500 ms when that property is
    // not an Integer.
    Object obj = Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
    int linkDelay;
    if (obj instanceof Integer) {
    	linkDelay = ((Integer)obj).intValue();
    } else {
      linkDelay = 500;
    }
    // When it fires and a link is still active, the member location of the linked name is resolved
    // on its listing line, the view jumps there and the link is cleared; with no location nothing
    // changes.
    linkTimer = new Timer(linkDelay, e -> {
      if (highlightedVar != null && isLink(highlightVarType) && highlightedVarLine >= 0
          && tFileObj.ldInfo != null) {
      	int strLine = getListingline(highlightedVarLine);
      	LocalDebugInfo.Location loc = getMemberLocation(tFileObj.ldInfo, highlightedVar, strLine);
        if (loc != null) {
        	goTo(loc.line, null, loc.fileIndex);
        	setHighlightedVar(null, HighlightVarType.NONE, -1, -1);
        }
      }
    });
    linkTimer.setRepeats(false);
  }

  /**
   * Allowed when there are breakpoints and the debugger is idle or stopImmediately is off.
   */
  private void disableAllBreakpoints() {
    if ( !breakpointModel.isEmpty()
      && ( !graphDebug.isProcessing() || !graphDebug.stopImmediately ) )
      graphDebug.setAllBreakpointsEnabledCommand( false );
  }

  private void enableAllBreakpoints() {
    if ( !breakpointModel.isEmpty()
      && ( !graphDebug.isProcessing() || !graphDebug.stopImmediately ) )
      graphDebug.setAllBreakpointsEnabledCommand( true );
  }

  /**
   * Remove and Modify need a selected monitor, a running program and an idle debugger.
   */
  private void monitorTableSelectionChanged( int selection ) {
    boolean enabled = ( selection > 0 )
                    && !graphDebug.isProcessing()
                    && graphDebug.isRunning();
    monitorRemoveBtn.setEnabled( enabled );
    monitorModifyBtn.setEnabled( enabled );
    monitorRemoveItem.setEnabled( enabled );
    monitorModifyItem.setEnabled( enabled );
  }

  private void breakpointTableSelectionChanged( int selection ) {
    boolean enabled = ( selection > 0 ) && !graphDebug.isProcessing();
    breakpointRemoveBtn.setEnabled( enabled );
    breakpointModifyBtn.setEnabled( enabled );
    breakpointRemoveItem.setEnabled( enabled );
    breakpointModifyItem.setEnabled( enabled );
  }

  private void removeBreakpoint() {
    Breakpoint breakpoint = (Breakpoint)breakpointModel.elementAt( breakpointTable.getSelectedRow() );
    if ( breakpoint != null ) {
      String cmd = "clear ";
      if ( breakpoint.getParagraph() != null )
        cmd += breakpoint.getParagraph();
      else
        cmd += breakpoint.getLine();
      if ( breakpoint.getFile() != null )
        cmd += " \"" + breakpoint.getFile() + "\"";
      if (breakpoint.getFileIndex() >= 0) {
      	cmd += " -fi " + breakpoint.getFileIndex();
      }
      if ( breakpoint.getProgram() != null )
        cmd += " " + breakpoint.getProgram();
      graphDebug.setTextCommand( cmd );
    }
  }

  private void removeAllBreakpoints() {
    graphDebug.setTextCommand( "clear -a" );
  }

  /**
   * A conditional breakpoint can be edited only while the program runs; otherwise an error dialog
   * is shown.
   */
  private void modifyBreakpoint() {
    Breakpoint breakpoint = (Breakpoint)breakpointModel.elementAt( breakpointTable.getSelectedRow() );
    if ( breakpoint != null ) {
      if ( breakpoint.getCondition() != null && !graphDebug.isRunning() ) {
        JOptionPane.showMessageDialog( graphDebug.getFrame(),
                                       "Cannot modify a conditional breakpoint" +
                                         " when the debugger is not running",
                                       graphDebug.getFrame().getTitle(),
                                       JOptionPane.ERROR_MESSAGE );
      }
      else {
        graphDebug.showBreakpointDialog( breakpoint );
      }
    }
  }

  private void newBreakpoint() {
    graphDebug.showBreakpointDialog( null );
  }

  private void modifyMonitor() {
    Watch watch = (Watch)monitorModel.elementAt( monitorTable.getSelectedRow() );
    if ( watch != null ) {
      graphDebug.showModifyMonitorDialog( watch );
    }
  }

  private void enableAllMonitors() {
    if ( !graphDebug.isProcessing() && !monitorModel.isEmpty() )
      graphDebug.setAllMonitorsEnabledCommand( true );
  }

  private void disableAllMonitors() {
    if ( !graphDebug.isProcessing() && !monitorModel.isEmpty() )
      graphDebug.setAllMonitorsEnabledCommand( false );
  }

  private void removeMonitor() {
    Watch watch = (Watch)monitorModel.elementAt( monitorTable.getSelectedRow() );
    if ( watch != null ) {
      graphDebug.setTextCommand( watch.getDebugDelCommand() );
    }
  }

  private void removeAllMonitors() {
  	graphDebug.setTextCommand( "unmonitor -a" );
  }

  // Color settings
  public int getSourceFontSize() {
    return currentFontSize;
  }
  /**
   * Sizes outside 9 to 20 are ignored; a valid size is applied, saved in Settings and the source
   * repainted.
   */
  public void setSourceFontSize( int nSize) {
    if (nSize < 9 || nSize > 20) {
      return;
    }
    Font newFont = previewFont.deriveFont( (float)nSize );
    setSourceFont(newFont);
    Settings.setFont( "Source code", newFont );
    previewArea.repaint();
  
  }
  /**
   * Order matters: the metrics must come from the new font before the number column, the renderer
   * and the row height are recomputed from them.
   */
  public void setSourceFont( Font newFont ) {
    currentFontSize = newFont.getSize();
  	previewFont = newFont;
    previewLinkFont = previewFont.deriveFont(getUnderlineAttrs());
    previewMetrics = previewArea.getFontMetrics( previewFont );
    initNumberColumnLen();
  	previewRenderer.updateFontSettings(previewMetrics);
  	previewArea.setFont( previewFont );
  	previewArea.setFixedCellHeight(previewMetrics.getHeight() + 2);
  	setPreferredListWidth();
  }
  
  /**
   * Underline attribute used to derive the link font.
   */
  private static Map<TextAttribute, Integer> getUnderlineAttrs() {
    Map<TextAttribute, Integer> fontAttr= new HashMap<TextAttribute, Integer>();
    fontAttr.put( TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON );
    return fontAttr;
  }
  
  /**
   * Stores the shared colour and sets it on the list component itself.
   */
  public void setSourceBackground( Color newColor ) {
    sourceBackground = newColor;
    previewArea.setBackground(newColor);
  }

  public void setSourceForeground( Color newColor ) {
    sourceForeground = newColor;
    previewArea.setForeground(newColor);
  }

  /**
   * These setters store the shared colour and repaint; the renderer reads the statics on every
   * paint, so nothing else needs updating.
   */
  public void setHighBackground( Color newColor ) {
    highBackground = newColor;
    previewArea.repaint();
  }

  public void setHighForeground( Color newColor ) {
    highForeground = newColor;
    previewArea.repaint();
  }

  public void setSelectedBackground( Color newColor ) {
    selBackground = newColor;
    previewArea.repaint();
  }

  public void setCommentForeground( Color newColor ) {
    commentForeground = newColor;
    previewArea.repaint();
  }

  public void setKeywordForeground( Color newColor ) {
    keywordForeground = newColor;
    previewArea.repaint();
  }

  public void setStringForeground( Color newColor ) {
    stringForeground = newColor;
    previewArea.repaint();
  }

  public void setNumberForeground( Color newColor ) {
    numberForeground = newColor;
    previewArea.repaint();
  }

  public void setStatementForeground( Color newColor ) {
    stmtForeground = newColor;
    previewArea.repaint();
  }

  public void setLevelNumberForeground( Color newColor ) {
    levnumForeground = newColor;
    previewArea.repaint();
  }

  public void setFigurativeConstantForeground( Color newColor ) {
    figconsForeground = newColor;
    previewArea.repaint();
  }
  
  public void setBreakpointBackground( Color newColor ) {
    bpLineBackground = newColor;
    previewArea.repaint();
  }
  /**
   * Re-parses the ';'-separated colour list used for copy depths.
   */
  public void setCopySourcePattern(String pattern) {
  	copySourcePatternColors = loadCopySourcePatternColors(pattern);
  	previewArea.repaint();
  }
  
  public void setLNBackground( Color newColor ) {
    lineNumberBackground = newColor;
    previewArea.repaint();
  }
  
  public void setLNForeground( Color newColor ) {
    lineNumberForeground = newColor;
    previewArea.repaint();
  } 
  
  public void setCurrLineBackground( Color newColor ) {
    currLineBackground = newColor;
    previewArea.repaint();
  }

  public void setBPColBackground( Color newColor ) {
    bpColBackground = newColor;
    previewArea.repaint();
  }  
  
  /**
   * The tooltip font and colours are read when the next tooltip is built.
   */
  public void setTipFont( Font newFont ) {
    tipFont = newFont;
  }

  public void setTipBackground( Color newColor ) {
    tipBackground = newColor;
  }

  public void setTipForeground( Color newColor ) {
    tipForeground = newColor;
  }

  // Performed Stack
  public void setPSFont( Font newFont ) {
    // Perform-stack settings also go to the placeholder panel, which passes font and foreground on
    // to its label.
    perfStackFont = newFont;
    callStackTable.setFont( newFont );
    callStackNoInfoPanel.setFont( newFont );
  }

  public void setPSBackground( Color newColor ) {
    perfStackBackground = newColor;
    callStackTable.setBackground( newColor );
    callStackNoInfoPanel.setBackground( newColor );
  }

  public void setPSForeground( Color newColor ) {
    perfStackForeground = newColor;
    callStackTable.setForeground( newColor );
    callStackNoInfoPanel.setForeground( newColor );
  }

  public void setPSSelBackground( Color newColor ) {
    perfStackSelBackground = newColor;
    callStackTable.setSelectionBackground( newColor );
  }

  public void setPSSelForeground( Color newColor ) {
    perfStackSelForeground = newColor;
    callStackTable.setSelectionForeground( newColor );
  } 
  
  // Breakpoint list
  public void setBPLFont( Font newFont ) {
    bpListFont = newFont;
    breakpointTable.setFont( newFont );
  }

  public void setBPLBackground( Color newColor ) {
    bpListBackground = newColor;
    breakpointTable.setBackground( newColor );
  }

  public void setBPLForeground( Color newColor ) {
    bpListForeground = newColor;
    breakpointTable.setForeground( newColor );
  }

  public void setBPLSelBackground( Color newColor ) {
    bpListSelBackground = newColor;
    breakpointTable.setSelectionBackground( newColor );
  }

  public void setBPLSelForeground( Color newColor ) {
    bpListSelForeground = newColor;
    breakpointTable.setSelectionForeground( newColor );
  }  

  // Monitored items
  public void setMLFont( Font newFont ) {
    monListFont = newFont;
    monitorTable.setFont( newFont );
  }

  public void setMLBackground( Color newColor ) {
    monListBackground = newColor;
    monitorTable.setBackground( newColor );
  }

  public void setMLForeground( Color newColor ) {
    monListForeground = newColor;
    monitorTable.setForeground( newColor );
  }

  public void setMLSelBackground( Color newColor ) {
    monListSelBackground = newColor;
    monitorTable.setSelectionBackground( newColor );
  }

  public void setMLSelForeground( Color newColor ) {
    monListSelForeground = newColor;
    monitorTable.setSelectionForeground( newColor );
  }

  
  // Command history list
  public void setCHFont( Font newFont ) {
    cmdHistoryFont = newFont;
    commandHistory.setFont( newFont );
  }

  public void setCHBackground( Color newColor ) {
    cmdHistoryBackground = newColor;
    commandHistory.setBackground( newColor );
  }

  public void setCHForeground( Color newColor ) {
    cmdHistoryForeground = newColor;
    commandHistory.setForeground( newColor );
  }

  public void setCHSelBackground( Color newColor ) {
    cmdHistorySelBackground = newColor;
    commandHistory.setSelectionBackground( newColor );
  }

  public void setCHSelForeground( Color newColor ) {
    cmdHistorySelForeground = newColor;
    commandHistory.setSelectionForeground( newColor );
  }

  // Threads list
  public void setTLFont( Font newFont ) {
    threadListFont = newFont;
    threadNoInfoPanel.setFont( newFont );
    threadTable.setFont( newFont );
  }

  public void setTLBackground( Color newColor ) {
    threadListBackground = newColor;
    threadNoInfoPanel.setBackground( newColor );
    threadTable.setBackground( newColor );
  }

  public void setTLForeground( Color newColor ) {
    threadListForeground = newColor;
    threadNoInfoPanel.setForeground( newColor );
    threadTable.setForeground( newColor );
  }

  // Variable tree
  public void setDTFont( Font newFont ) {
    // Both the tree tables and their inner trees get the value; the selection colours are read by
    // the cell renderer on repaint.
    disTreeFont = newFont;
    if (varTreeTable != null) {
    	for (int cnt = 0; cnt < varTreeTable.length; cnt++) {
    		varTreeTable[cnt].setFont( disTreeFont );
    	}
    }
    if (varTree != null) {
    	for (int cnt = 0; cnt < varTree.length; cnt++) {
    		varTree[cnt].setFont( disTreeFont );
    	}
    }
    variablesPanel.repaint();
  }

  public void setDTBackground( Color newColor ) {
    disTreeBackground = newColor;
    if (varTreeTable != null) {
    	for (int cnt = 0; cnt < varTreeTable.length; cnt++) {
    		varTreeTable[cnt].setBackground( disTreeBackground );
    	}
    }
    if (varTree != null) {
    	for (int cnt = 0; cnt < varTree.length; cnt++) {
    		varTree[cnt].setBackground( disTreeBackground );
    	}
    }
    variablesPanel.repaint();
  }

  public void setDTForeground( Color newColor ) {
    disTreeForeground = newColor;
    if (varTreeTable != null) {
    	for (int cnt = 0; cnt < varTreeTable.length; cnt++) {
    		varTreeTable[cnt].setForeground( disTreeForeground );
    	}
    }
    if (varTree != null) {
    	for (int cnt = 0; cnt < varTree.length; cnt++) {
    		varTree[cnt].setForeground( disTreeForeground );
    	}
    }
    variablesPanel.repaint();
  }

  public void setDTSelBackground( Color newColor ) {
    disTreeSelBackground = newColor;
    variablesPanel.repaint();
  }

  public void setDTSelForeground( Color newColor ) {
    disTreeSelForeground = newColor;
    variablesPanel.repaint();
  }
    
    public void setOutputFont(Font font) {
        outputFont=font;
        textOutput.setFont(font);
    }
    
    public void setOutputBackground(Color color) {
        outputBackground=color;
        textOutput.setBackground(color);
    }
    
    public void setOutputForeground(Color color) {
        outputForeground=color;
        textOutput.setForeground(color);
        textOutput.setCaretColor(color);
    }
    
    public void setOutputSelBackground(Color color) {
        outputSelBackground=color;
        textOutput.setSelectionColor(color);
    }
    
    public void setOutputSelForeground(Color color) {
        outputSelForeground=color;
        textOutput.setSelectedTextColor(color);
    }
    
    /**
     * The "Output area StdErr" setting. This output area shows command results only, so the
     * colour is kept with the settings and has no text to paint here.
     */
    public void setOutputStdErrForeground(Color color) {
        outputStdErrForeground=color;
    }
    
    public void setConsoleFont(Font font) {
        consoleFont=font;
        console.setFont(font);
    }
    
    public void setConsoleBackground(Color color) {
        consoleBackground=color;
        console.setBackground(color);
    }
    
    public void setConsoleForeground(Color color) {
        consoleForeground=color;
        console.setForeground(color);
        console.setCaretColor(color);
    }
    
    public void setConsoleSelBackground(Color color) {
        consoleSelBackground=color;
        console.setSelectionColor(color);
    }
    
    public void setConsoleSelForeground(Color color) {
        consoleSelForeground=color;
        console.setSelectedTextColor(color);
    }
    
    /**
     * Updates the named "stderr" style used for error-stream lines.
     */
    public void setConsoleStdErrForeground(Color color) {
        consoleStdErrForeground=color;
        StyleConstants.setForeground(
                console.getStyledDocument().getStyle("stderr"), color);
    }
    
    public void setInputFont(Font font) {
        inputFont=font;
        lineCommand.setFont(font);
    }
    
    public void setInputBackground(Color color) {
        inputBackground=color;
        lineCommand.setBackground(color);
    }
    
    public void setInputForeground(Color color) {
        inputForeground=color;
        lineCommand.setForeground(color);
        lineCommand.setCaretColor(color);
    }
    
    public void setInputSelBackground(Color color) {
        inputSelBackground=color;
        lineCommand.setSelectionColor(color);
    }
    
    public void setInputSelForeground(Color color) {
        inputSelForeground=color;
        lineCommand.setSelectedTextColor(color);
    }
    
    /**
     * When shown, divider positions come from Settings or default to three quarters and 70 %, and
     * the variables area is opened.
     */
    @Override
	public void setVisible(boolean b) {
        super.setVisible(b);
        if (b) {
            int mainSplitPaneLeft = Settings.getMainSplitPaneDividerLocation();
            if (mainSplitPaneLeft >= 0) {
                mainSplitPane.setDividerLocation(mainSplitPaneLeft);
            } else {
                mainSplitPane.setDividerLocation(0.75);
            }
            int outputAreaSplitPaneLeft = Settings.getOutputSplitPaneDividerLocation();
            if (outputAreaSplitPaneLeft >= 0)
            {
                bottomSplitPane.setDividerLocation(outputAreaSplitPaneLeft);
            } else {
                bottomSplitPane.setDividerLocation(0.7f);
            }
            openVariablesArea();

            topSplitPaneDividerLocation = -1;
        }
    }
    
    
    /**
     * True once openVariablesArea has enabled the split pane.
     */
    private boolean isVariablesAreaOpen()
    {
    	return topSplitPane.isEnabled();
    }
    
	/**
	 * Replaces the right side of the source split, the placeholder label at first, with the
	 * variables tabs. A saved divider is used only when positive and below the maximum; the
	 * variables split is set in a later event-queue task, which also records its final position.
	 */
	private void openVariablesArea() {
		if (topSplitPane.getRightComponent() != null)
			topSplitPane.remove(topSplitPane.getRightComponent());
	    topSplitPane.setRightComponent(variableTabbedPane);
	    topSplitPane.setEnabled(true);
	    topSplitPane.setOneTouchExpandable(true);
		int sourceAreaSplitPaneLeft = Settings.getSourceSplitPaneDividerLocation();
        if (sourceAreaSplitPaneLeft > 0 && sourceAreaSplitPaneLeft < topSplitPane.getMaximumDividerLocation())
            topSplitPane.setDividerLocation(sourceAreaSplitPaneLeft);
        else
            topSplitPane.setDividerLocation(0.75);

        topSplitPaneDividerLocation = topSplitPane.getDividerLocation();

        SwingUtilities.invokeLater(() -> {
            int variableAreaSplitPaneUp = Settings.getVariableSplitPaneDividerLocation();
            if (variableAreaSplitPaneUp > 0 && variableAreaSplitPaneUp < varSplitPane.getMaximumDividerLocation()) {
                varSplitPane.setDividerLocation(variableAreaSplitPaneUp);
            } else {
                varSplitPane.setDividerLocation(0.5);
            }

            varSplitPaneDividerLocation = varSplitPane.getDividerLocation();
        });
    }
    
    /**
     * Tabs are selected by title; nothing happens when the title is not found.
     */
    protected void selectBreakpointsTab()
    {
    	int tabIndex;
    	if ((tabIndex = bottomRightTabbedPane.indexOfTab("Breakpoints")) >= 0)
    		bottomRightTabbedPane.setSelectedIndex(tabIndex);
    }
    
    protected void selectThreadsTab()
    {
    	int tabIndex;
    	if ((tabIndex= bottomRightTabbedPane.indexOfTab("Threads")) >= 0)
    		bottomRightTabbedPane.setSelectedIndex(tabIndex);
    }
    
    protected void selectMonitorsTab()
    {
    	int tabIndex;
    	if ((tabIndex= bottomRightTabbedPane.indexOfTab("Monitors")) >= 0)
    		bottomRightTabbedPane.setSelectedIndex(tabIndex);
    }
    
    protected void selectPerformStackTab()
    {
    	int tabIndex;
    	if ((tabIndex= bottomRightTabbedPane.indexOfTab("Perform stack")) >= 0)
    		bottomRightTabbedPane.setSelectedIndex(tabIndex);
    }
    
    protected void selectConsoleTab()
    {
    	int tabIndex;
    	if ((tabIndex = bottomRightTabbedPane.indexOfTab("Console")) >= 0)
    		bottomRightTabbedPane.setSelectedIndex(tabIndex);
    }

    /**
     * Toolbar buttons are not focusable, so clicking them leaves focus where it was.
     */
    private static JButton createJButton(ImageIcon icon, String tooltip, boolean enabled, ActionListener listener) {
        JButton but = new JButton(icon);
        but.setFocusable(false);
        but.addActionListener(listener);
        but.setToolTipText(tooltip);
        but.setEnabled(enabled);
        return but;
    }

    /**
     * Toolbar with its own layout: memory gauge at the left, button bar at the right at its
     * preferred width, file chooser filling the middle.
     */
    private void buildToolBar() {
        toolbar = new JToolBar();
        toolbar.setLayout(new BorderLayout(3,0) {
        	@Override
			public void layoutContainer(Container target) {
                synchronized (toolbar.getTreeLock()) {
                    Dimension size = toolbar.getSize();
                    Insets insets = toolbar.getInsets();
                    int top = insets.top;
                    int bottom = size.height - insets.bottom;
                    int left = insets.left;
                    int right = size.width - insets.right;


                    Component c = btnToolbar;
                    c.setSize(c.getSize().width, bottom - top);
                    Dimension d = c.getPreferredSize();
                    Rectangle c1Rect = new Rectangle(right - d.width, top, d.width, bottom - top);
                    right-= d.width+3;
                    c = memoryView;
                    c.setSize(c.getSize().width, bottom - top);
                    d = c.getPreferredSize();
                    c.setBounds(left, top, d.width, bottom - top);
                    left += d.width+3;
                    c = fileChooser;
                    int cWidth=right-left;
                    int cLeft=left;
                    // The chooser gets at least 180 pixels, taken from the left side of the button
                    // bar. Example: 94 pixels left between gauge and buttons gives space -86, so
                    // the chooser becomes 180 wide and the button bar is narrowed by 86 and moved
                    // right by 86.
                    int space=cWidth-180;
                    if (space<0) {
                        cWidth+=-space;
                        c1Rect.width+=space;
                        c1Rect.x+=-space;
                    }
                    btnToolbar.setBounds(c1Rect);
                    c.setBounds(cLeft, top, cWidth, bottom - top);
                }
            }
        });

    	
        ImageIcon IMG_START;
        if (graphDebug.isRemote())
            IMG_START = new ImageIcon(GraphUtilities.getImage("connect.gif"));
        else
            IMG_START = new ImageIcon(GraphUtilities.getImage("rundebug.gif"));

        ImageIcon IMG_CONTINUE = new ImageIcon(GraphUtilities.getImage("continue.gif"));
        ImageIcon IMG_PAUSE = new ImageIcon(GraphUtilities.getImage("suspend.gif"));
        ImageIcon IMG_STEPOVER = new ImageIcon(GraphUtilities.getImage("stepover.gif"));
        ImageIcon IMG_STEPINTO = new ImageIcon(GraphUtilities.getImage("stepinto.gif"));
        ImageIcon IMG_STEPOUT = new ImageIcon(GraphUtilities.getImage("stepout.gif"));
        ImageIcon IMG_STEPOUTPROG = new ImageIcon(GraphUtilities.getImage("stepoutprog.gif"));
        ImageIcon IMG_RUNTILCURS = new ImageIcon(GraphUtilities.getImage("runtilcurs.gif"));
        ImageIcon IMG_RUNTILPGM = new ImageIcon(GraphUtilities.getImage("runtilpgm.gif"));
        
        ImageIcon IMG_JUMP = new ImageIcon(GraphUtilities.getImage("jump.gif"));
        ImageIcon IMG_JUMPOUT = new ImageIcon(GraphUtilities.getImage("jumpout.gif"));
        ImageIcon IMG_JUMPNEXT = new ImageIcon(GraphUtilities.getImage("jumpover.gif"));
        ImageIcon IMG_JUMPOUTPROG = new ImageIcon(GraphUtilities.getImage("jumpoutprog.gif"));
        ImageIcon IMG_GOTO = new ImageIcon(GraphUtilities.getImage("gotocurrline.gif"));

        ImageIcon IMG_DISCONNECT;
        if (graphDebug.isRemote())
            IMG_DISCONNECT = new ImageIcon(GraphUtilities.getImage("disconnect.gif"));
        else
            IMG_DISCONNECT = new ImageIcon(GraphUtilities.getImage("stop.gif"));
        ImageIcon IMG_FIND = new ImageIcon(GraphUtilities.getImage("find.gif"));
        ImageIcon IMG_FINDAGAIN = new ImageIcon(GraphUtilities.getImage("find_repeat.gif"));
        
        // Marker images are loaded here and waited for before rows are painted; an interrupt ends
        // the wait and restores the thread's interrupt flag.
        breakpointImage = GraphUtilities.getImage("breakpoint.gif");
        disbreakpointImage = GrayFilter.createDisabledImage(breakpointImage);
        currlineImage = GraphUtilities.getImage("currline.gif");
        expandCopyImage = GraphUtilities.getImage("expand.gif");
        collapseCopyImage = GraphUtilities.getImage("collapse.gif");

        MediaTracker mediaTracker = new MediaTracker(this);
        mediaTracker.addImage(breakpointImage, 0);
        mediaTracker.addImage(disbreakpointImage, 1);
        mediaTracker.addImage(currlineImage, 2);
        mediaTracker.addImage(collapseCopyImage, 3);
        mediaTracker.addImage(expandCopyImage, 4);
        try {
            mediaTracker.waitForAll();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        
        // Memory gauge: disabled and empty until setMemory fills it; a click sends "gc".
        UIManager.put("ProgressBar.selectionForeground",Color.blue);
        memoryView=new JProgressBar();
        memoryView.setPreferredSize(new Dimension(100,23));
        memoryView.setOrientation(JProgressBar.HORIZONTAL);
        memoryView.setMinimum(0);
        memoryView.setMaximum(1);
        memoryView.setBackground(Color.white);
        memoryView.setForeground(Color.green);
        memoryView.setValue(0);
        memoryView.setString("");
        memoryView.setToolTipText("Click to force garbage collector");
        memoryView.setStringPainted(true);
        memoryView.setBorderPainted(true);
        memoryView.setEnabled(false);
        memoryView.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                memoryView.setBorder(BorderFactory.createLineBorder(Color.white));
            }
            public void mouseExited(MouseEvent e) {
                memoryView.setBorder(BorderFactory.createLineBorder(Color.black));
            }
            public void mousePressed(MouseEvent e) {
                graphDebug.setTextCommand ("gc");
                memoryView.setBorder(BorderFactory.createLineBorder(Color.black));
            }
        });
        toolbar.add(memoryView,BorderLayout.WEST);

        fileChooser.setFocusable(false);
        fileChooser.setFont(new Font("sansserif", Font.PLAIN, 12));
        fileChooser.setPreferredSize(new Dimension(180,BTN_SIZE.height));
        
        // Choosing another file in the combo loads and shows it; choosing the file already shown
        // does nothing.
        fileChooser.addActionListener(e -> {
            String fileName = (String) fileChooser.getSelectedItem();
            if (fileName != null && !currFile.equals(fileName))
                changeFile(true,new Filename(fileName),0,true);
        });
        toolbar.add(fileChooser,BorderLayout.CENTER);

        btnToolbar = new JToolBar();
        btnToolbar.setFloatable(false);
        btnToolbar.setLayout(new FlowLayout(FlowLayout.LEFT,3,0));

        // Warning marker whose colour and tooltip getFile sets: green for source taken from the
        // class, red when files changed since compilation, blue otherwise.
        warnLbl.setText("!");
        warnLbl.setHorizontalAlignment(SwingConstants.CENTER);
        warnLbl.setFont(new Font("sanserif", Font.BOLD, 20));
        btnToolbar.add(warnLbl);
        
        btnFind = createJButton(IMG_FIND, "", true, e -> {
            hideTipPopup();
            graphDebug.getFindDialog().setVisible(getHighlightedWord());
        });
        btnToolbar.add(btnFind);
        btnRepeatFind = createJButton(IMG_FINDAGAIN, "Repeat find", true, e -> repeatFind());
        btnToolbar.add(btnRepeatFind);

        btnToolbar.add(newToolBarSeparator());

        btnGotoCurrLine = createJButton(IMG_GOTO,"", true, e -> selectCurrentLine());
        btnToolbar.add(btnGotoCurrLine);
        btnToolbar.add(newToolBarSeparator());
        
        btnRun = createJButton(IMG_START,"", true, e -> graphDebug.setTextCommand ("run " + GraphDebugger.getChainingString()));
        btnToolbar.add(btnRun);
        
        // Stop while processing asks for confirmation and ends the session directly, forcing it
        // when remote and the force setting is on; when idle it sends quit.
        btnStop = createJButton(IMG_DISCONNECT,"", false, e -> {
            if (graphDebug.isProcessing()) {
                if (graphDebug.showConfirmQuitDialog()) {
                    graphDebug.setQuitCommandExecuted(true);
                    graphDebug.getInvoker().exitDebug(graphDebug.isRemote() && Settings.getForceStopRun());
                }
            } else {
                graphDebug.setTextCommand ("quit");
            }
        });
        btnToolbar.add(btnStop);
        btnToolbar.add(newToolBarSeparator());
        
        btnContinue = createJButton(IMG_CONTINUE,"", false, e -> graphDebug.setTextCommand ("continue"));
        btnToolbar.add(btnContinue);

        btnSuspend = createJButton(IMG_PAUSE,"Pause", false,e -> graphDebug.setTextCommand ("pause"));
        btnToolbar.add(btnSuspend);
        
        btnStepInto = createJButton(IMG_STEPINTO,"", false, e -> graphDebug.setTextCommand ("step"));
        btnToolbar.add(btnStepInto);
        
        btnNext = createJButton(IMG_STEPOVER,"", false, e -> graphDebug.setTextCommand ("next"));
        btnToolbar.add(btnNext);

        btnOutPar = createJButton(IMG_STEPOUT,"", false, e -> graphDebug.setTextCommand ("outpar"));
        btnToolbar.add(btnOutPar);
        
        btnOutProg = createJButton(IMG_STEPOUTPROG,"", false, e -> graphDebug.setTextCommand ("outprog"));
        btnToolbar.add(btnOutProg);
        
        btnStepTo = createJButton(IMG_RUNTILCURS,"", false, e -> graphDebug.runToSelectedLine(selLine, tFileObj.tf));
        btnToolbar.add(btnStepTo);
        
        btnStepToPgm = createJButton(IMG_RUNTILPGM,"", false, e -> graphDebug.setTextCommand ("prog"));
        btnToolbar.add(btnStepToPgm);
        
        // The autostep toggle also sets its border and tooltip here, then starts or stops
        // autostep.
        btnAutoStep = new ToggleImageButton("", GraphUtilities.getImage("autostep.gif"), e -> {
        	if (btnAutoStep.isSelected()) {
        		btnAutoStep.setBorder(BorderFactory.createLoweredBevelBorder());
        		btnAutoStep.setBorderPainted(true);
        		btnAutoStep.setToolTipText("Stop autostep" + getShortcutText("graphdebugger.shortcut.stoff"));
        		graphDebug.startAutostep();
        	} else {
        		btnAutoStep.setBorder(BorderFactory.createRaisedBevelBorder());
        		btnAutoStep.setBorderPainted(false);
        		btnAutoStep.setToolTipText("Start autostep" + getShortcutText("graphdebugger.shortcut.ston"));
        		graphDebug.stopAutostep();
        	}
        },false);
        btnAutoStep.setPreferredSize(BTN_SIZE);
        btnToolbar.add(btnAutoStep);

        final double INIT=1;
        
        // Delay in seconds from 0.1 to 3 in steps of 0.1, changed only through the arrows; each
        // change is passed on in milliseconds, e.g. 1.5 becomes 1500.
        SpinnerNumberModel sModel = new SpinnerNumberModel(INIT, .1, 3, .1);
        autoStepDelay = new JSpinner(sModel);
        JSpinner.NumberEditor editor = new JSpinner.NumberEditor(autoStepDelay);
        editor.getTextField().setEditable(false);
        autoStepDelay.setFocusable(false);
        editor.getTextField().setFocusable(false);
        editor.getTextField().setFont(new Font("sansserif", Font.PLAIN, 9));
        editor.getTextField().setBackground(Color.white);
        autoStepDelay.setEditor(editor);
        
        autoStepDelay.addChangeListener(e -> {
            int delay = (int)(1000 * ((Double)autoStepDelay.getValue()).doubleValue());
            graphDebug.setAutostepDelay(delay);
        });

        autoStepDelay.setPreferredSize(new Dimension(50,25));
        
        editor.getTextField().setToolTipText("Autostep delay");
        
        btnToolbar.add(autoStepDelay);
        
        btnJumpNext = createJButton(IMG_JUMPNEXT,"Jump next statement", false, e -> graphDebug.setTextCommand ("jump -next"));
        btnToolbar.add(btnJumpNext);
        btnJumpOutPar = createJButton(IMG_JUMPOUT,"Jump out paragraph", false, e -> graphDebug.setTextCommand ("jump -outpar"));
        btnToolbar.add(btnJumpOutPar);
        btnJumpOutProg = createJButton(IMG_JUMPOUTPROG,"Jump out program", false, e -> graphDebug.setTextCommand ("jump -outprog"));
        btnToolbar.add(btnJumpOutProg);
        btnJump = createJButton(IMG_JUMP,"Jump to selected line", false, e -> jumpToSelectedLine());
        btnToolbar.add(btnJump);
        
        toolbar.add(btnToolbar,BorderLayout.EAST);
    }

	private JComponent newToolBarSeparator() {
		return newToolBarSeparator(new Dimension(1, BTN_SIZE.height-2), true);
	}

	/**
	 * A fixed-size filler; when dashed it gets a one-pixel dotted rectangle as border.
	 */
	private JComponent newToolBarSeparator(Dimension dim, boolean dashed) {
		JComponent sep = new Box.Filler(dim, dim, dim);
		if (dashed) {
			class DashedBorder extends AbstractBorder {
				private static final long serialVersionUID = 1L;
				@Override
				public void paintBorder(Component c, Graphics g, int x, int y,
						int w, int h) {
					Graphics2D g2 = (Graphics2D) g;
					g2.setColor(Color.darkGray);
					g2.setStroke(new BasicStroke(1,
							BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0,
							new float[] { 1 }, 0));
					g2.drawRect(x, y, w - 1, h - 1);
				}
			}
			sep.setBorder(new DashedBorder());
		}
		return sep;
	}

	/**
	 * The name under the last mouse press or release in the list, or null.
	 */
	protected MyVarName getVarName() {
		MyVarName mvn = null;
		if (quickWatchPoint != null) {
			mvn = getVarName(quickWatchPoint);
		}
		return mvn;
	}

	/**
	 * Maps a point to a name: row, then listing line, then that line's text from the TextFile,
	 * then a character offset from x minus the gutter and number column; the listing line is
	 * stored in the result for displayVar.
	 */
	private MyVarName getVarName(Point p) {
		int idx = previewArea.locationToIndex(p);
		int listingln = getListingline(idx);
		String line = tFileObj.tf.getLine(listingln, false);
		MyVarName mvn = 
				getVarName(line, GraphUtilities.pixelsToOffset(previewMetrics, 
						line, p.x-20-numberColumnLen));
		if (mvn != null) {
			mvn.lstLine = listingln;
		}
		return mvn;
	}

	/**
	 * The last name returned is the one under the offset, since getVarNames keeps only names that
	 * start at or before it and end at or after it.
	 */
	private MyVarName getVarName(String line, int offset) {
		List l = getVarNames(line, offset, getSourceFormat(), Collections.EMPTY_SET);
		if (l != null && l.size() > 0) {
			return (MyVarName) l.get(l.size() -1);
		}
		return null;
	}
	
	/**
	 * Comment-start test by format: formats 1 and 5 need the token at the indicator column, format
	 * 4 at that column or at column 0, format 2 at column 0; other formats never match.
	 */
	private boolean isComment(Token ct, int sf, int commentLevel) {
		return ((sf == 1 || 
				sf == 5) &&
				ct.getOffset() == commentLevel) ||
				(sf == 4 && 
				(ct.getOffset() == commentLevel || ct.getOffset() == 0)) ||
				(sf == 2 &&
				ct.getOffset() == 0);
	}

	/**
	 * The ANSI comment column is 7 unless ccbas is on; then extra bytes of the first three
	 * characters in CobolVar.encoding move it left. Example: three characters encoding to 5 bytes
	 * give 7 + 3 - 5 = 5. With an unsupported encoding it stays 7.
	 */
	private int getAnsiCommentColumn(String line) {
		int ansiCommentColumn = 7;
		if (ccbas && line.length() > 3) {
			try {
				String x = line.substring(0, 3);
				ansiCommentColumn += 3 - x.getBytes(CobolVar.encoding).length;
			} catch (UnsupportedEncodingException e) {
			}
		}
		return ansiCommentColumn;
	}
	
	/**
	 * Collects variable references on a line. With offset -1 every name is returned; otherwise
	 * only names starting at or before offset and ending at or after it. Names found in
	 * statements, keywords or set are skipped unless listed in nrw, and a comment start at or
	 * before offset ends the scan.
	 */
	private List<MyVarName> getVarNames(String line, int offset, int sf, Set<String> set) {
		List<MyVarName> l = new ArrayList();
		TokenList tl = new TokenList();
		PreProcessor.tokenizer(tl, new StringBuffer(line), 0, "", 0, '.', null, 
				null, false, true, sf);
		// Word tokens of kind 10000 are reclassified against nrw before scanning.
		for (Token t = tl.getFirst(); t != null; t= tl.getNext()) {
			if (t.getToknum() == 10000) {
				t.putKeyword(nrw);
			}
		}
		final int ansiCommentColumn = getAnsiCommentColumn(line) - 1;
		for (Token ct = tl.getFirst(); ct != null; ct = tl.getNext()) {
			boolean atPrefix = false;
			if (ct.getToknum() == 42 && 
					ct.getOffset() <= offset &&
					isComment(ct, sf, ansiCommentColumn)) {
				break; // Skip all the rest (we are in a comment)
			}
			// atPrefix records whether the token before the word is kind 58; in that case a
			// trailing 525 with no word after it does not discard the name. tl.getAt(idx) moves
			// the list back to the word after peeking.
			if (ct.getToknum() == 10009 && // A cobol word?
					(offset < 0 || ct.getOffset() <= offset)) {
				int idx = tl.getCurrentIndex();
				if (idx > 0) {
					atPrefix = tl.getAt(idx - 1).getToknum() == 58;
					// restore position
					tl.getAt(idx);
				}
				StringBuffer sb = new StringBuffer();
				final int wordOff = ct.getOffset();
				sb.append(ct.getOriginalWord());
				Token t = ct;
				Token nt = tl.getNext();
				while (true) {
					// A connector token 608 or 525 followed by a word is appended with its text
					// between spaces, and 10006 as '.'. Example: word A, a 10006 token and word B
					// give "A.B". A connector with no word after it discards the name, except for
					// 10006 and the atPrefix case.
					if (nt != null &&
							((nt.getToknum() == 608) ||
							 (nt.getToknum() == 525) ||
							 (nt.getToknum() == 10006))) { // Does the next word belong to me?
						t = nt;
						nt = tl.getNext();
						if (nt != null && nt.getToknum() == 10009) { // A word?
							if (t.getToknum() == 10006) {
								sb.append(".");
							} else {
								sb.append(" ");
								sb.append(t.getOriginalWord());
								sb.append(" ");
							}
							sb.append(nt.getOriginalWord());
							t = nt;
							nt = tl.getNext();
							continue;
						}
						if (t.getToknum() != 10006 &&
								(!atPrefix ||
								t.getToknum() != 525)) {
							// reset position
							tl.getAt(idx);
							break;
						}
					}
					// A parenthesised group after the name is appended token by token with spaces,
					// counting nested parentheses until they balance; a second group right after
					// it is appended the same way. An unbalanced group discards the name.
					if (nt != null && nt.getToknum() == 40) {
						// array acc.?
						int op = 1;
						sb.append(nt.getOriginalWord()).append(" ");
						t = nt;
						for (nt = tl.getNext(); nt != null; nt = tl.getNext()) {
							sb.append(nt.getOriginalWord()).append(" ");
							t = nt;
							if (nt.getToknum() == 40) {
								op++;
							}
							if (nt.getToknum() == 41) {
								op--;
								if (op <= 0) {
									break;
								}
							}
						}
						
						if (op != 0) { // Something went wrong?...
							// reset position
							tl.getAt(idx);
							break;
						}
						
						nt = tl.getNext();
						if (nt != null && nt.getToknum() == 40) {
							// Function??
							op = 1;
							sb.append(nt.getOriginalWord()).append(" ");
							t = nt;
							for (nt = tl.getNext(); nt != null; nt = tl.getNext()) {
								sb.append(nt.getOriginalWord()).append(" ");
								t = nt;
								if (nt.getToknum() == 40) {
									op++;
								}
								if (nt.getToknum() == 41) {
									op--;
									if (op <= 0) {
										break;
									}
								}
							}
							if (op != 0) { // Something went wrong?...
								// reset position
								tl.getAt(idx);
								break;
							}
						}
					}
					// The name is dropped when it ends before the offset, that is when the mouse
					// lies past it.
					if (offset >= 0 && 
							(t.getOffset() + t.getWord().length() - 1 < offset)) {
						tl.getAt(idx);
						break;
					}
					String fqn = sb.toString().trim();
					String fqnUC = fqn.toUpperCase();
					if (!nrw.contains(fqnUC) &&
							(statements.contains(fqnUC) ||
							keywords.contains(fqnUC) ||
							set.contains(fqnUC))) {
						tl.getAt(idx);
						break;
					}
					// origText is cut from the line itself, from the first word to the end of the
					// last token consumed, so it keeps the original spacing and case.
					MyVarName mvn = new MyVarName(fqn, line.
							substring(wordOff, Math.min(line.length(), 
									t.getOffset() + t.getWord().length())));
					mvn.offs = wordOff;
					l.add(mvn);
					// A plain name rewinds to its word, so the tokens after it, such as a
					// subscript's contents, are scanned for more names; a qualified name continues
					// after its last part.
					if (fqn.indexOf('.') < 0) {
						// nothing more
						tl.getAt(idx);
					}
					break;
				}
			}
		}
		return l;
	}

	/**
	 * Accepts 1-49, 66, 77, 78 and 88; "05" parses to 5 and passes, "50" and non-numbers fail.
	 */
	public static boolean isLevelNumber(String ln) {
		try {
			int level = Integer.parseInt(ln);
			return (level >= 1 && level <= 49) || level == 66 || level == 77 ||
				level == 78 || level == 88;
		}
		catch (NumberFormatException ex) {
			return false;
		}
	}

	/**
	 * The name is first normalised by the debug info for that listing line, which may block until
	 * the info is ready; null comes back when there is no info or the name cannot be resolved.
	 */
	private DebugResponse displayVar(String varName, int line) {
		if (varName != null && varName.length() > 0 && tFileObj.ldInfo != null) {
			String s = normalizeVarName(tFileObj.ldInfo, varName, line);
			if (s != null) {
				return graphDebug.getInvoker().processCommand("display " + s);
			}
		}
		return null;
	}

	/**
	 * Width is the number of digits in the line count times the width of "0", plus 4. Example:
	 * 1234 lines with 7-pixel digits give 4*7+4 = 32. A file without lines keeps the previous
	 * value.
	 */
	private void initNumberColumnLen() {
		if (tFileObj.tf.getNumLines() > 0) {
			numberColumnLen = String.valueOf(tFileObj.tf.getNumLines()).length() *
					previewMetrics.stringWidth("0") + 4;
		}
	}
		
	/**
	 * The longest line's width plus the 20-pixel gutter, the number column and 2 pixels.
	 */
	private void setPreferredListWidth() {
		if (tFileObj != null && 
				previewMetrics != null) {
			preferredPreviewWidth = previewMetrics.stringWidth(tFileObj.tf.getLongestLine()) +
							20 + numberColumnLen + 2;
		}
	}

	/**
	 * Switches the shown file: the current line is saved in the outgoing TextFile, the file is
	 * loaded when asked, and the incoming file's saved current line is restored.
	 */
	private void changeFile(boolean getFile, 
			Filename progName, long pos, boolean showInPanel) {
		currFile = progName.getOrigName();
		// Unload is offered only for files other than the main program.
		graphDebug.setUnloadEnabled(!currFile.equals(mainProgram));
		if(tFileObj!=null) {
			tFileObj.tf.setCurrLine(currLine);
		}
		if (getFile) {
			getFile(null, progName, pos, false, showInPanel);
		}
		initNumberColumnLen();
		setPreferredListWidth();
		setCurrentLine(tFileObj.tf.getCurrLine());
	}

	/**
	 * Clears the current line and selects row 0, since setSelectedLine raises -1 to 0.
	 */
	void resetIdxs() {
		currLine = -1;
		setSelectedLine(-1);
	}
	
	//
	// Do find
	//
	
	public void doFind(final String text, final boolean f_find_backward, final boolean warp) {
		 // Runs a typed find command: the first word is the command name and the rest of the line,
		 // trimmed, is the search text. Example: "find MOVE A" searches for "MOVE A". Fewer than
		 // two words prints a usage line. The new FindParam is stored in fparam and run through
		 // find.
		 new IsguiWorker(false, 
			 () -> {
				StringTokenizer st = new StringTokenizer(text);
				if (st.countTokens() < 2) {
					outputResult("- usage " + st.nextToken() + " text" 
							+ GraphDebugger.eol);
					return;
				}
				st.nextToken();
				String value = st.nextToken("\n").trim();
				fparam = new FindDialog.FindParam(value, false, false, 
						f_find_backward, true, warp, 
						false);
				find(fparam);
			}
		).start();
	}
	public void repeatFind() {
		if (fparam != null) {
			find(fparam);
		}
	}
		
    /**
     * Searches the TextFile line by line from the caret. A hit selects its row, puts the caret
     * right after the match and highlights the search text; rows hidden in collapsed copies are
     * expanded through getLineIndex(i, true).
     */
    public void find(final FindDialog.FindParam _fparam) {
		 new IsguiWorker(false, 
			 () -> {
				graphDebug.getFindDialog().addItemToSearchList(_fparam.toSearch);
				fparam = _fparam;
				int index;
				final int len = fparam.toSearch.length();
				boolean becomeCoarse = false;
				// A search from the top starts at row 0, column 0, and the flag is cleared so that
				// repeats continue from the caret.
				if (fparam.searchFromTop) {
					fparam.searchFromTop = false;
					setSelectedLine(0);
					setCursorColumn(0, selLine);
					cursorX = 20 + numberColumnLen;
				}
				final String toSearch;
				// A case-insensitive search upper-cases the search text and asks getLine for the
				// coarse form of each line.
				if (fparam.matchCase) {
					 toSearch = fparam.toSearch;
				} else {
					 toSearch = fparam.toSearch.toUpperCase();
					 becomeCoarse = true;
				}
				final boolean removeUndercore = fparam.matchMinusUnderscore;
				String text;
				final String ts;
				// When hyphen and underscore are not told apart, underscores in the search text
				// become hyphens, and the same flag is passed to getLine.
				if (!removeUndercore) {
					ts = toSearch.replaceAll("_", "-");
				} else {
					ts = toSearch;
				}
				TextFile tf = tFileObj.tf;
				final int listingLine = getListingline(selLine);
				// Backward: only the text before the caret is searched, then earlier lines, then
				// with wrap from the last line down to the current one. Example: after a hit "ABC"
				// at 9 the caret is at 12; the prefix ends with that hit, so it is cut off and the
				// search continues before column 9.
				if (fparam.backSearch) {
					text = tf.getLine(listingLine, becomeCoarse, removeUndercore);
					// substring of line
					if (cursorColumn < text.length()) {
						text = text.substring(0, cursorColumn);
					}
					index = text.lastIndexOf(ts);
					if (index >= 0 && 
							(index + ts.length()) == text.length()) {
						// Skip the match that ends at the cursor
						text = text.substring(0, text.length() - ts.length());
						index = text.lastIndexOf(ts);
					}
					if (index >= 0 && (!fparam.wholeWords ||
								isWholeWord(text, index, len))) {
						select(selLine, index+len, fparam.toSearch);
						return;
					} else {
						for (int i = listingLine - 1; i >= 0; --i) {
							text = tf.getLine(i, becomeCoarse, removeUndercore);
							final int rindex = text.lastIndexOf(ts);
							if (rindex >= 0 &&
									(!fparam.wholeWords || isWholeWord(text, rindex, len))) {
								select(getLineIndex(i, true), rindex+len, fparam.toSearch);
								return;
							}
						}
						if (fparam.wrapSearch) {
							for (int i = tf.getNumLines()-1; 
									i >= listingLine; --i) {
								text = tf.getLine(i, becomeCoarse, removeUndercore);
								final int dindex = text.lastIndexOf(ts);
								if (dindex >= 0 && 
										(!fparam.wholeWords || isWholeWord(text, dindex, len))) {
									select(getLineIndex(i, true), dindex+len, fparam.toSearch);
									return;
								}
							}
						}
					}
					JOptionPane.showMessageDialog(graphDebug.getFrame(), "'" + 
							fparam.toSearch + "' not found", "Find", 
							JOptionPane.INFORMATION_MESSAGE);
				} else {
					text = tf.getLine(listingLine, becomeCoarse, removeUndercore);
					index = text.indexOf(ts, cursorColumn);
					if (index >= 0 && (!fparam.wholeWords || isWholeWord(text, index, len))) {
						select(selLine, index+len, fparam.toSearch);
						return;
					} else {
						for (int i = listingLine + 1; i < tf.getNumLines(); ++i) {
							text = tf.getLine(i, becomeCoarse, removeUndercore);
							final int dindex;
							if ((dindex = text.indexOf(ts)) >= 0 &&
									(!fparam.wholeWords || isWholeWord(text, dindex, len))) {
								select(getLineIndex(i, true), dindex+len, fparam.toSearch);
								return;
							}
						}
						if (fparam.wrapSearch) {
							for (int i = 0; i <= listingLine; ++i) {
								text = tf.getLine(i, becomeCoarse, removeUndercore);
								final int dindex;
								if ((dindex = text.indexOf(ts)) >= 0 &&
										(!fparam.wholeWords || isWholeWord(text, dindex, len))) {
									select(getLineIndex(i, true), dindex+len, fparam.toSearch);
									return;
								}
							}
						}
					}
					// A failed forward search also clears the highlight.
					setHighlightedWord(null);
					JOptionPane.showMessageDialog(graphDebug.getFrame(), "'" + 
							fparam.toSearch + "' not found", "Find",
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
		).start();
	}
	
	String getHighlightedWord() {
		return highlightedWord;
	}

	/**
	 * A search word replaces any variable highlight.
	 */
	private void setHighlightedWord(String highlightedWord) {
		this.highlightedWord = highlightedWord;
		if (this.highlightedWord != null) {
			highlightedVar = null;
		}
	}

	private void setHighlightedVar(String highlightedVar) {
		setHighlightedVar(highlightedVar, 
				HighlightVarType.HIGHLIGHT, -1, -1);
	}	
	
	/**
	 * Also clears the search word, sets the frame cursor to a hand for links and the default
	 * cursor otherwise, and repaints.
	 */
	private void setHighlightedVar(String highlightedVar, 
			HighlightVarType highlightVarType, 
			int highlightedVarLine, 
			int highlightedVarCol) {
		this.highlightedVar = highlightedVar;
		this.highlightVarType = highlightVarType;
		this.highlightedVarLine = highlightedVarLine;
		this.highlightedVarCol = highlightedVarCol;
		highlightedWord = null;
		if (isLink(highlightVarType)) {
			graphDebug.getFrame().setCursor(HAND_CURSOR);
		} else {
			graphDebug.getFrame().setCursor(DEF_CURSOR);
		}
		previewArea.repaint();
	}

	/**
	 * True when the characters on both sides of the match are not letters, digits, '-' or '_'. The
	 * line start counts as a space; at the line end the after-check reuses the character before,
	 * already known not to be a word character. Example: "A-B" passes in "X A-B." and fails in
	 * "XA-B".
	 */
	boolean isWholeWord(String line, int i, int len) {
		char c;
		if (i == 0) {
			c = ' ';
		} else {
			c = line.charAt(i - 1);
		}
		if (!Character.isLetterOrDigit(c) && c != '-' && c != '_') {
			if (i + len < line.length()) {
				c = line.charAt(i + len);
			}
			if (!Character.isLetterOrDigit(c) && c != '-' && c != '_') {
				return true;
			}
		}
		return false;
	}


	public TextFile loadFile(LocalDebugInfo ldInfo, Filename name, 
			long pos, boolean isDisplayFormat) {
		return load(ldInfo, name, pos, isDisplayFormat).tf;
	}

	/**
	 * Loads or reuses a file and shows it; currLine is reset so the new file starts without a
	 * current line.
	 */
	private TextFileObj load(LocalDebugInfo ldInfo, Filename name, 
			long pos, boolean isDisplayFormat) {

		// Save the current line
		tFileObj.tf.setCurrLine(currLine);
		getFile(ldInfo, name, pos, isDisplayFormat, true);
		// Now change file
		currLine = -1;
		changeFile(false, name, pos, false);
		// Selecting the name fires the chooser's listener, which does nothing because currFile
		// already equals it.
		fileChooser.setSelectedItem(name.getOrigName());
		return tFileObj;
	}
	
	public void unload() {
		unload(tFileObj.tf);
	}

	/**
	 * The main program is kept; any other file leaves the cache and the chooser.
	 */
	void unload(TextFile tf) {
		if (!tf.getFilename().equals(mainProgram)) {
			textFiles.remove(new Filename(tf.getFilename()).getOrigName());
			fileChooser.removeItem(new Filename(tf.getFilename()).getOrigName());
		}
	}

	public void goTo(int lineno, String paragraphName, int fileIndex) {
			goTo(lineno, paragraphName, fileIndex, false, -1);
	}
	
	private LocalDebugInfo.Location getMemberLocation(LocalDebugInfo ldInfo, 
			String paragraphName, int line) {
		checkLdInfoReady(ldInfo);
		return ldInfo.getMemberLocation(paragraphName, line, tFileObj.tf);
	}
	
	private String normalizeVarName(LocalDebugInfo ldInfo, String varname, 
			int line) {
		checkLdInfoReady(ldInfo);
		return ldInfo.normalizeVarName(varname, line, tFileObj.tf);
	}
	
	/**
	 * Blocks until the debug info is ready, showing the wait cursor meanwhile.
	 */
	private void checkLdInfoReady(LocalDebugInfo ldInfo) {
		if (!ldInfo.isReady()) {
			JFrame frm = graphDebug.getFrame();
			Cursor sav = frm.getCursor();
			frm.setCursor(BUSY_CURSOR);
			ldInfo.waitUntilIsReady();
			frm.setCursor(sav);
		}
	}
	
	/**
	 * Moves the selection to a line given in source numbering (line and file index), or to a
	 * paragraph when a name is given. Only while no current line is set does isStep make the
	 * target current, and scrollToLine set a current line too.
	 */
	public void goTo(int lineno, String paragraphName, int fileIndex, boolean isStep, int scrollToLine) {
		TextFile tf = tFileObj.tf;
		lineno = tf.toListingLine(lineno, fileIndex);
		LocalDebugInfo ldInfo =	tFileObj.ldInfo;
		// A paragraph is looked up first as a member location in the debug info, then in the
		// TextFile's paragraph table; when neither finds it the numeric line is used.
		if (paragraphName != null) {
			LocalDebugInfo.Location l;
			if (ldInfo == null || (l = getMemberLocation(ldInfo, 
					paragraphName, lineno)) == null ) {
				CobolRef ref = 
						tf.paragraphToLine(paragraphName.trim());
				if (ref != null) {
					lineno = tf.toListingLine(ref.lineNo(),
							new Filename(ref.filename()), ref.getFileIndex());
				}
			} else {
				lineno = tf.toListingLine(l.line, l.file, l.fileIndex);
			}
		}
		int lishoshe = getListingline(selLine);
		int listActual = getLineIndex(lineno,true);
		if (listActual >= 0) {
			if (currLine == -1) {
				if (isStep) {
					setCurrentLine(listActual);
				}
				if (scrollToLine > 0) {				
					scrollToLine = tf.toListingLine(scrollToLine, fileIndex);
					int scrollLine = getLineIndex(scrollToLine, false);
					if (scrollLine >= 0) {
						setCurrentLine(scrollLine, false);
					}
				}
			}
			// Records where the selection was and where it goes, both as listing lines, so back
			// and forward still work after copies change. Example: moving from listing 50 to 300
			// appends 50 and 300, and gotoIndex points at 300.
			gotoList.add(new Integer(lishoshe));
			select(listActual, 0);
			gotoList.add(new Integer(lineno));
			gotoIndex = gotoList.size()-1;
			graphDebug.updateGotoActions(true, false);
		}
	}

	/**
	 * Steps one entry back and selects it; the two flags tell graphDebug whether further back and
	 * forward steps exist.
	 */
	public void back() {
		gotoIndex--;
		Integer index = (Integer)gotoList.get(gotoIndex);
		select(getLineIndex(index.intValue(), true), 0);
		graphDebug.updateGotoActions(gotoIndex>0, 
				gotoIndex<gotoList.size()-1);
	}
	/**
	 * Steps one entry forward; same bookkeeping as back.
	 */
	public void forward() {
		gotoIndex++;
		Integer index = (Integer)gotoList.get(gotoIndex);
		select(getLineIndex(index.intValue(), true), 0);
		graphDebug.updateGotoActions(gotoIndex>0, 
				gotoIndex<gotoList.size()-1);
	}

	public TextFile getFile() {
		return tFileObj.tf;
	}

	/**
	 * Builds and caches a TextFileObj. For info formats above 3 the replaced_source compiler
	 * property decides the "could be wrong" warning (default true); older formats do not warn. An
	 * empty base name means no source, so the TextFile is built from the error string.
	 */
	private TextFileObj getNewFile(LocalDebugInfo lDI, Filename fn, long etag, boolean list,
			boolean showErrorMsg) {
		final TextFileObj tFileObj = new TextFileObj();
		boolean replSrc = true;
		if (lDI != null) {
			if (lDI.getInfoFormat() > 3) {
				final String[] compilerProps = lDI.getCompilerProps();
				if (compilerProps != null) {
					for (final String v : compilerProps) {
						if (v.startsWith("veltera.compiler.debug." + "replaced_source" + "=")) {
							// The prefix "veltera.compiler.debug.replaced_source=" is 39
							// characters long (23 + 15 + 1), so substring(39) is the value after
							// the equals sign.
							replSrc = Config.isTruthy(v.substring(39));
							break;
						}
					}
				}
			} else {
				replSrc = false;
			}
		}

		if (fn.getBaseName().length() > 0) {
			tFileObj.tf = (new TextFile(this.graphDebug.getInvoker().getFileLoader(), lDI, fn,
					etag, list));
		} else {
			tFileObj.tf = (new TextFile((lDI != null) ? lDI.getErrorString() : null));
		}
		tFileObj.ldInfo = lDI;
		tFileObj.listing = list;
		final String[] filesNotFound = tFileObj.tf.getFilesNotFound();
		// Cached before its line count is checked, so even an empty file is remembered.
		this.textFiles.put(fn.getOrigName(), tFileObj);
		if (tFileObj.tf.getNumLines() > 0) {
			if (filesNotFound.length > 0 && showErrorMsg) {
				this.showFileNotFoundErrorMessage(filesNotFound);
			}
			this.buildList(tFileObj);
			this.fileChooser.addItem(fn.getOrigName());
			this.setSourceBackground(DebugPanel.sourceBackground);
			this.setSourceForeground(DebugPanel.sourceForeground);
			// The card is shown by name only when there are several cards; with a single card
			// CardLayout shows it anyway.
			if (this.previewPanel.getComponentCount() > 1) {
				this.previewLayout.show(this.previewPanel, fn.getOrigName());
			}
			if (showErrorMsg && lDI != null && lDI.getErrorString() == null && replSrc
					&& lDI.getListingInfos() == null) {
				JOptionPane.showMessageDialog(this.previewArea, "The source code could be wrong"
						.toString(), "WARNING", JOptionPane.ERROR_MESSAGE);
			}
		} else {
			if (filesNotFound.length > 0 && showErrorMsg) {
				this.showFileNotFoundErrorMessage(filesNotFound);
			}
			// With nothing listed yet, a bare list is created so previewArea is not null.
			if (this.textFiles.size() == 1) {
				this.previewArea = new DebugList();
			}
		}
		return tFileObj;
	}

	/**
	 * Returns the files of this TextFile whose modification time is later than the debug info
	 * timestamp; without a timestamp, or for files that cannot be found, nothing is reported.
	 */
	private String[] getUnsynchFiles(final TextFile tFile, final DebugResponse.DebugInfo dbgInfo) {
		final Vector ret = new Vector<>();
		if (dbgInfo != null && dbgInfo.getTimestamp() > 0L) {
			final Filename[] allFilenames = tFile.getFilenames();
			for (int i = 0; i < allFilenames.length; i++) {
				final String fn = allFilenames[i].getOrigName();
				final String absPath = this.graphDebug.getInvoker().getFileLoader().getAbsolutePath(
						fn);
				if (absPath != null) {
					final File f = new File(absPath);
					if (f.exists()) {
						final long tStamp = f.lastModified();
						if (tStamp > dbgInfo.getTimestamp()) {
							ret.addElement(fn);
						}
					}
				}
			}
		}
		final String[] ret2 = new String[ret.size()];
		ret.toArray(ret2);
		return ret2;
	}

	/**
	 * Makes fn the shown file. A cached entry with lines is reused unless its debug info differs
	 * or the loader's timestamp check fails; then it is unloaded and rebuilt, fetching fresh info
	 * for a listing. Afterwards the warning label, source format, nrw and ccbas are reset for the
	 * file.
	 */
	private void getFile(LocalDebugInfo lDI, Filename fn, long etag, boolean list,
			boolean showErrorMsg) {
		TextFileObj tFileObj = null;
		final TextFileObj tFileObj2 = (TextFileObj) this.textFiles.get(fn.getOrigName());
		boolean newLoad = false;
		if (tFileObj2 != null && tFileObj2.tf.getNumLines() != 0) {
			if (tFileObj2.ldInfo != lDI || (tFileObj2.tf.getTimestamp() > 0L && !this.graphDebug
					.getInvoker().getFileLoader().checkTimestamp(
							tFileObj2.tf.getFilenames(), tFileObj2.tf.getTimestamp()))) {
				this.unload(tFileObj2.tf);
				if (lDI == null && tFileObj2.listing) {
					final LocalDebugInfo ldiNew = this.graphDebug.getInvoker().getInfo(
							tFileObj2.tf.getClassName(), this.graphDebug.isProcessing(), true);
					if (ldiNew != null) {
						lDI = ldiNew;
					}
				}
				tFileObj = this.getNewFile(lDI, fn, etag, tFileObj2.listing, showErrorMsg);
				newLoad = true;
			} else {
				tFileObj = tFileObj2;
				final String[] filesNotFound = tFileObj.tf.getFilesNotFound();
				if (tFileObj.tf.getNumLines() > 0) {
					if (filesNotFound.length > 0 && showErrorMsg) {
						this.showFileNotFoundErrorMessage(filesNotFound);
					}
					// Reusing a cached file swaps previewArea, previewModel and previewRenderer to
					// that file's own list, then reapplies the shared colours, and the font when
					// the list's differs.
					this.scrollPreviewArea = tFileObj.sp;
					this.previewArea = (JList) this.scrollPreviewArea.getViewport().getView();
					this.previewModel = (DebugListModel) this.previewArea.getModel();
					this.previewRenderer = (DebugListCellRenderer) this.previewArea
							.getCellRenderer();
					this.setSourceBackground(DebugPanel.sourceBackground);
					this.setSourceForeground(DebugPanel.sourceForeground);
					if (!this.previewArea.getFont().equals(DebugPanel.previewFont)) {
						this.setSourceFont(DebugPanel.previewFont);
					}
					this.previewLayout.show(this.previewPanel, fn.getOrigName());
				} else if (showErrorMsg) {
					this.showFileNotFoundErrorMessage(filesNotFound);
				}
			}
		} else {
			tFileObj = this.getNewFile(lDI, fn, etag, list, showErrorMsg);
			newLoad = true;
		}
		String[] modifiedFiles = null;
		boolean listingSpurce = false;
		if (lDI != null) {
			listingSpurce = (lDI.getListingInfos() != null);
			if (!listingSpurce) {
				modifiedFiles = this.getUnsynchFiles(tFileObj.tf, lDI);
			}
		}
		// Example tooltip for two modified files: "Files,    'a',    'b'<br> have been modified
		// since last compilation!".
		if (listingSpurce) {
			this.warnLbl.setForeground(Color.green.darker());
			this.warnLbl.setToolTipText("source extracted from class");
		} else if (modifiedFiles != null && modifiedFiles.length > 0) {
			final StringBuffer warnText = new StringBuffer("<html>");
			if (modifiedFiles.length == 1) {
				warnText.append("File");
			} else {
				warnText.append("Files");
			}
			if (modifiedFiles.length == 1) {
				warnText.append(" '" + modifiedFiles[0] + "'");
			} else {
				for (int k = 0; k < modifiedFiles.length; ++k) {
					warnText.append(", ");
					warnText.append("   '" + modifiedFiles[k] + "'");
				}
			}
			warnText.append("<br>");
			if (modifiedFiles.length == 1) {
				warnText.append(" has");
			} else {
				warnText.append(" have");
			}
			warnText.append(" been modified since last compilation!");
			this.warnLbl.setForeground(Color.red);
			this.warnLbl.setToolTipText(warnText.toString());
		} else {
			this.warnLbl.setForeground(Color.blue);
			this.warnLbl.setToolTipText("source loaded from disk");
		}
		this.tFileObj = tFileObj;
		this.sourceFormat = -1;
		this.nrw.clear();
		this.ccbas = false;
		if (this.tFileObj != null && this.tFileObj.ldInfo != null) {
			final String[] compOpt = this.tFileObj.ldInfo.getCompilerOptions();
			if (compOpt != null) {
				final OptionList optlst = new OptionList(new String[0]);
				optlst.addOptions(compOpt);
				// Non-reserved words arrive as a comma-separated list; a value of "NAME,DATA" puts
				// NAME and DATA into nrw.
				final String nonReservedWordsStr = optlst.getOption("-rw=");
				if (nonReservedWordsStr != null) {
					final StringTokenizer st = new StringTokenizer(nonReservedWordsStr, ",");
					while (st.hasMoreTokens()) {
						final String w = st.nextToken().toUpperCase();
						this.nrw.put(w, w);
					}
				}
				this.ccbas = (optlst.getOption("-ccbas") != null);
			}
			// A freshly loaded file with debug info starts with copies collapsed unless the
			// expand-on-load setting is on.
			if (newLoad && !Settings.isExpandCopiesOnLoad()) {
				this.collapseAllCopies();
			}
		}
	}

	/**
	 * Lists the missing files and where they are looked for.
	 */
	private void showFileNotFoundErrorMessage(final String[] filesNotFound) {
		final StringBuffer err = new StringBuffer();
		if (filesNotFound.length == 1) {
			err.append("File");
		} else {
			err.append("Files");
		}
		err.append(" not found:");
		if (filesNotFound.length == 1) {
			err.append(" '" + filesNotFound[0] + "'");
		} else {
			for (int i = 0; i < filesNotFound.length; ++i) {
				err.append(GraphDebugger.eol);
				err.append("   '" + filesNotFound[i] + "'");
			}
		}
		err.append(GraphDebugger.eol);
		err.append("Make sure the directory containing ");
		if (filesNotFound.length == 1) {
			err.append("this file");
		} else {
			err.append("these files");
		}
		err.append(" is listed");
		err.append(GraphDebugger.eol);
		err.append("in CLASSPATH or veltera.debug.code_prefix");
		JOptionPane.showMessageDialog(this.previewArea, err.toString(), "ERROR",
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Finds the breakpoint for a row: the row's listing line gives a breakpoint reference, a
	 * Breakpoint is built from it and looked up by equality in the table model. Rows without a
	 * reference, or an empty model, give null.
	 */
	private Breakpoint getBreakpoint(final int line) {
		final int l = this.getListingline(line);
		final CobolRef cl = this.tFileObj.tf.getBPArgs(l);
		if (cl == null || this.breakpointModel == null || this.breakpointModel.size() == 0) {
			return null;
		}
		final Breakpoint newBp = new Breakpoint(cl);
		int idx;
		if ((idx = this.breakpointModel.indexOf(newBp)) >= 0) {
			return (Breakpoint) this.breakpointModel.elementAt(idx);
		}
		return null;
	}

	boolean isBreakpoint(final int line) {
		return this.getBreakpoint(line) != null;
	}

	/**
	 * Creates the list for a file: a new model filled by loadList, a DebugList with the mouse and
	 * key handling below, the shared renderer metrics and fixed row height, and a scroll pane
	 * added to previewPanel as a card named after the file.
	 */
	private void buildList(final TextFileObj txtFile) {
		this.previewModel = new DebugListModel();
		this.loadList(txtFile.tf, this.previewModel);
		this.previewArea = new DebugList();
		final MouseInputAdapter ma = new MouseInputAdapter() {
			// Dragging moves only the drag end; the start stays where the press put it.
			public void mouseDragged(MouseEvent e) {
				endDragLine = previewArea.locationToIndex(e.getPoint());
				repaint();
			}

			// Mouse moves restart the tooltip timer unless a tooltip is open and the mouse is
			// still in its box; leaving the link text turns a LINK off and a HIGHLIGHT_LINK back
			// into HIGHLIGHT, then the hand timer restarts. All of this only while the debugger
			// frame is active.
			public void mouseMoved(MouseEvent e) {
				if (DebugPanel.this.graphDebug.getFrame().isActive()) {
					final Point pos = e.getPoint();
					if (tipPopup != null) {
						if (!lastMouseEventArea.contains(pos)) {
							hideTipPopup();
							lastMouseEventArea = null;
							tipAction.setMousePos(pos);
							tipTimer.restart();
						}
					} else {
						tipAction.setMousePos(pos);
						tipTimer.restart();
					}
					if (DebugPanel.isLink(DebugPanel.this.highlightVarType)) {
						if (!DebugPanel.this.lastLinkArea.contains(pos)) {
							if (DebugPanel.this.highlightVarType == HighlightVarType.LINK) {
								DebugPanel.this.setHighlightedVar(null, HighlightVarType.NONE,
										-1, -1);
							} else {
								setHighlightedVar(DebugPanel.this.highlightedVar,
										HighlightVarType.HIGHLIGHT,
										DebugPanel.this.highlightedVarLine,
										DebugPanel.this.highlightedVarCol);
							}
							DebugPanel.this.lastLinkArea = null;
							DebugPanel.this.handMouseAction.setMousePos(pos);
							DebugPanel.this.handMouseTimer.restart();
						}
					} else {
						DebugPanel.this.handMouseAction.setMousePos(pos);
						DebugPanel.this.handMouseTimer.restart();
					}
				}
			}

			// The release point is kept for the popup items; Swing reports the popup trigger on
			// press on some platforms and on release on others, so both handlers check
			// isPopupTrigger.
			public void mouseReleased(MouseEvent me) {
				quickWatchPoint = me.getPoint();
				if (me.isPopupTrigger()) {
					listPopup.show(DebugPanel.this.previewArea, me.getX(), me.getY());
				}
			}

			// A press clears the search highlight; a press in the gutter toggles a copy statement
			// or sets or clears a breakpoint, and a press in the text moves the caret; the left
			// button then selects the row, or with Shift extends the drag range.
			public void mousePressed(MouseEvent me) {
				setHighlightedWord(null);
				if (previewModel == null) {
					return;
				}
				quickWatchPoint = me.getPoint();
				if (me.isPopupTrigger()) {
					listPopup.show(DebugPanel.this.previewArea, me.getX(), me.getY());
					return;
				}
				int index = previewArea.locationToIndex(me.getPoint());
				if (index < previewModel.getSize()) {
					if (me.getX() < 20) {
						final int l = getListingline(index);
						final CobolRef cl = tFileObj.tf.getBPArgs(l);
						if (cl == null) {
							// no breakpoint reference on this line
						} else if (cl.isCopyStatement()) {
							if (previewModel.getLineAt(index).copyExpanded) {
								collapseCopy(index);
							} else {
								expandCopy(index);
							}
						} else {
							// Example command: break 42 "prog.cbl" -fi 0 PROG; clear is used when
							// the row already has a breakpoint, and the file index and program
							// parts are added only when present.
							final String cmd = isBreakpoint(index) ? "clear" : "break";
							String bpLine = cmd + " " + cl.lineNo() + " \"" + cl.filename()
									+ "\"";
							if (cl.getFileIndex() >= 0) {
								bpLine = bpLine + " -fi " + cl.getFileIndex();
							}
							final String pn = cl.progname();
							if (pn != null) {
								bpLine = bpLine + " " + pn;
							}
							graphDebug.setTextCommand(bpLine);
						}
					} else if (me.getX() > numberColumnLen + 20) {
						final String line = previewModel.getLineAt(index).lineStr;
						final int offs = GraphUtilities.pixelsToOffset(previewMetrics, line, me
								.getX()
								- 20 - numberColumnLen);
						setCursorColumn(offs, index);
					}
				}
				if (me.getButton() == MouseEvent.BUTTON1) {
					if (me.isShiftDown()) {
						endDragLine = previewArea.locationToIndex(me.getPoint());
						repaint();
					} else {
						setSelectedLine(previewArea.locationToIndex(me.getPoint()));
					}
				}
				repaint();
			}

			// A single click restarts the link timer. A double click on a name shows its value
			// while the program is stopped: return codes 0 and 22 highlight the name (0 also
			// prints it), 25 and 6 do nothing, and any other code, no response or a program not
			// stopped jumps to the name as a paragraph. Focus then goes back to the command line.
			public void mouseClicked(MouseEvent me) {
				switch (me.getClickCount()) {
				case 1:
					linkTimer.restart();
					break;
				case 2:
					final int index = previewArea.locationToIndex(me.getPoint());
					final int l = getListingline(index);
					final CobolRef cl = getFile().toCobolLine(l);
					final MyVarName varName = getVarName(me.getPoint());
					if (varName != null && varName.varName.length() > 0) {
						final String var = varName.varName.trim();
						if (graphDebug.isRunning() && !graphDebug.isProcessing()) {
							restartTimers(me.getPoint());
							final DebugResponse resp = displayVar(var, l);
							if (resp == null) {
								goTo(cl.lineNo(), var, cl.getFileIndex());
							} else {
								switch (resp.getReturnCode()) {
								case 0:
								case 22:
									setHighlightedVar(varName.origText);
									if (resp.getReturnCode() == 0) {
										outputResult(resp.getMessage() + GraphDebugger.eol);
									}
									break;
								case 25:
								case 6:
									break;
								default:
									goTo(cl.lineNo(), var, cl.getFileIndex());
									break;
								}
							}
						} else {
							goTo(cl.lineNo(), var, cl.getFileIndex());
						}
					}
					break;
				default:
					break;
				}
				lineCommand.requestFocusInWindow();
			}
		};
		this.previewArea.addMouseMotionListener(ma);
		this.previewArea.addMouseListener(ma);
		this.previewArea.addKeyListener(this.globalKeyListener);
		// Focus traversal keys are removed so Tab reaches globalKeyListener.
		this.previewArea.setFocusTraversalKeys(1, Collections.EMPTY_SET);
		this.previewArea.setFocusTraversalKeys(0, Collections.EMPTY_SET);
		// Ctrl+C copies the selected source lines
		final KeyStroke copyKeystroke = KeyStroke.getKeyStroke(67, 2);
		final String copyActionKey = "previewArea.copy";
		InputMap inputMap = this.previewArea.getInputMap();
		if (inputMap != null) {
			// The Ctrl+C stroke is removed from the whole input map chain, so the list's default
			// copy binding cannot answer it instead of this one.
			for (InputMap im = inputMap; im != null; im = im.getParent()) {
				im.remove(copyKeystroke);
			}
		} else {
			inputMap = new InputMap();
			this.previewArea.setInputMap(0, inputMap);
		}
		inputMap.put(copyKeystroke, copyActionKey);
		ActionMap actionMap = this.previewArea.getActionMap();
		if (actionMap == null) {
			actionMap = new ActionMap();
			this.previewArea.setActionMap(actionMap);
		}
		actionMap.put(copyActionKey, new AbstractAction() {
			public void actionPerformed(final ActionEvent e) {
				DebugPanel.this.copy();
			}
		});
		this.previewArea.setModel(this.previewModel);
		this.previewArea.setFont(DebugPanel.previewFont);
		// Metrics are taken once from the first list and shared; setSourceFont replaces them.
		if (DebugPanel.previewMetrics == null) {
			DebugPanel.previewMetrics = this.previewArea.getFontMetrics(DebugPanel.previewFont);
		}
		this.previewRenderer = new DebugListCellRenderer(DebugPanel.previewMetrics);
		this.previewArea.setCellRenderer(this.previewRenderer);
		this.previewArea.setFixedCellHeight(DebugPanel.previewMetrics.getHeight() + 2);
		this.scrollPreviewArea = createJScrollPane(this.previewArea);
		// One scroll step moves exactly one row.
		this.scrollPreviewArea.getVerticalScrollBar().setUnitIncrement(
				this.previewArea.getFixedCellHeight());
		txtFile.sp = this.scrollPreviewArea;
		this.previewPanel.add(this.scrollPreviewArea, new Filename(txtFile.tf.getFilename())
				.getOrigName());
	}

	/**
	 * One Line per listing line that has a source reference; lines without one are left out, so
	 * listing numbers in the model can have gaps even before any collapse.
	 */
	private void loadList(final TextFile txtFile, final DebugListModel model) {
		final int numOfLines = txtFile.getNumLines();
		model.allocate(numOfLines);
		for (int i = 0; i < numOfLines; i++) {
			final CobolRef ref = txtFile.toCobolLine(i);
			if (ref != null) {
				model.add(new Line(ref.lineNo(), i, txtFile.getLine(i, false), ref.getCopyDeep(), ref
						.getCopyFileIndex()));
			}
		}
	}
		
	/**
	 * Enable all is offered only when some breakpoint is disabled, Disable all only when some is
	 * enabled, Remove all when any exists; Remove and Modify stay off until a new selection. The
	 * source repaints so markers follow.
	 */
	public void setBreakpoints(Breakpoint[] brks) {
		breakpointModel.setItems(brks);
		breakpointTable.reload();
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

	/**
	 * Routes standard output to the console pane.
	 */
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
		
		// Switching direction moves the position by 2 to undo the step already taken. Example with
		// names A, B, C: Tab shows A (position 1), Tab shows B (position 2); Shift+Tab then starts
		// at 0 and shows A, leaving -1, so the next Shift+Tab wraps to C.
		if (lastVarSearchBackward != this.lastVarSearchBackward) {
			if (lastVarSearchBackward) {
				this.lastPosForVarSearch -= 2;
			} else {
				this.lastPosForVarSearch += 2;
			}
			this.lastVarSearchBackward = lastVarSearchBackward;
		}
		if (lastPosForVarSearch < 0 || lastPosForVarSearch >= varStarts.size()) {
			// prima volta che è stata attivata questa ricerca
			lastPosForVarSearch = lastVarSearchBackward ? varStarts.size() - 1 : 0;
		}
		
		int posForVarSearch = lastPosForVarSearch;
		do {
			MyVarName vn;
			if (lastVarSearchBackward) {
				vn = varStarts.get(posForVarSearch--);					
			} else {
				vn = varStarts.get(posForVarSearch++);					
			}

			// Each name is tried in turn until the engine answers for one; highlight mode also
			// accepts return code 22, output mode only 0. After one full round without success,
			// output mode prints a message.
			DebugResponse tree = displayVar(vn.varName, selLine);
			boolean visualize = tree != null;
			if (visualize) {
				if (highlight) {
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
		// The selected row is mapped to its listing line; if getVarNames returns null, so does this
		// method.
		final int selLine = getSelListingLine();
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

	/**
	 * outputResult runs through an IsguiWorker; outputResult0 appends directly and scrolls to the
	 * end.
	 */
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
	
	/**
	 * Sets the search word (null clears it and leaves any variable highlight), selects the row,
	 * places the caret, scrolls it into view and repaints.
	 */
	private void select(int index, int column, String hword) {
		setHighlightedWord(hword);
		setSelectedLine(index);
		setCursorColumn(column, index);
		ensureVisible(index);
		previewArea.repaint();
	}
	
	/**
	 * Selecting the same row again keeps the drag range; otherwise the range collapses onto the
	 * new row and variable cycling restarts. Negative rows become row 0.
	 */
	protected void setSelectedLine(int lineNo) {
		if (selLine == lineNo) {
			return;
		}
		if (lineNo < 0) {
			lineNo = 0;
		}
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
		// The caret's x is the text start plus the width of the row's first column characters;
		// column must not exceed the row's length.
		if (previewModel == null) {
			return;
		}
		cursorColumn = column;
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

	/**
	 * Hides any tooltip and restarts both hover timers at the given point.
	 */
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

	/**
	 * Runs on the event thread, queueing the work when called from another thread.
	 */
	public void setCurrentLine(final int lineNo, final boolean force) {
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
			if (currLine >= (lastIndex + 1)) {
				index = Math.min(index + lastIndex - firstIndex - 1, previewModel.getSize() - 1);
			}
		}
		if (force) {
			ensureVisible(index);
		}
		setCursorColumn(0, index);
		previewArea.repaint();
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

	/**
	 * Switches the UI between stopped (true: step and run actions on, perform-stack and thread
	 * lists shown) and running (false: placeholders shown). Jump actions also need
	 * jumpCommandsAllowed; breakpoint controls are set here only when stopImmediately is on, and
	 * then stay enabled while the program is not running.
	 */
	public void setEnabledAll(boolean runButtonEnabled, boolean jumpCommandsAllowed) {
		if (runButtonEnabled) {
			callStackLayout.last(callStackPanel);
			threadLayout.last(threadPanel);
		} else {
			callStackLayout.first(callStackPanel);
			threadLayout.first(threadPanel);
		}
		btnStepInto.setEnabled(runButtonEnabled);
		btnNext.setEnabled(runButtonEnabled);
		btnContinue.setEnabled(runButtonEnabled);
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
 		// The breakpoint toggle item follows runButtonEnabled only under stopImmediately.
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
		
		// Monitor controls follow runButtonEnabled, with the same enabled/disabled scan as for
		// breakpoints.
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
	 * Copies the model's contents into a typed array.
	 */
	public Watch[] getMonitors() {
		Object[] models = monitorModel.toArray();
		Watch[] dbgModels = new Watch[models.length];
		System.arraycopy(models, 0, dbgModels, 0, models.length);
		return dbgModels;
	}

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
		watchedVarnames = names;
		varRemoveAllBtn.setEnabled(watchedVarnames.size() > 0);
	}
	
	/**
	 * Restituisce un array in cui ciascuna riga ha un comando da dare per visualizzare una variabile osservata
	 */
	String[] getWatchedVariableCommands() {
		// Example: a watched name TAB-X gives "display -tree -x TAB-X".
		String[] vars = new String[watchedVarnames.size()];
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

	/**
	 * Same button logic as setBreakpoints, applied to monitors.
	 */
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

	/**
	 * Marks every monitor inactive on a worker and shows the list again.
	 */
	public void deactivateMonitors() {
		new IsguiWorker(false, new Runnable() {
			public void run() {
				Watch[] wl = new Watch[monitorModel.size()];
				monitorModel.toArray(wl);
				for (int i = 0; i < wl.length; i++) {
					wl[i].setActive(false);
				}
				setMonitors(wl);
			}
		}).start();
	}

	/**
	 * Fills in each entry's parent section before showing the stack, then scrolls to its last row
	 * in a later task.
	 */
	public void setParStack(ParagraphObject[] stack) {
		if (stack != null) {
			for (ParagraphObject paragraphObject : stack) {
				setSection(paragraphObject);
			}
		}
		callStackModel.setItems(stack);
		callStackTable.reload();
		
		new IsguiWorker(false, new Runnable() {
			public void run() {
				Rectangle r = callStackTable.getCellRect(callStackModel.size() - 1, 0, true);
				callStackTable.scrollRectToVisible(r);
			}
		}).start();
	}
	
	/**
	 * Walks back from the entry's paragraph to the nearest earlier section in the same
	 * declaratives region; it stops without a name when the region changes first, and does nothing
	 * when the paragraph is itself a section or is not found.
	 */
	private void setSection(ParagraphObject paragraphObject) {
		DebugResponse.DebugInfo fileInfo = graphDebug.getInvoker().getInfo(paragraphObject.getProgName(), false, false,
				false);
		if (fileInfo == null) {
			return;
		}
		DebugParagraph[] pars = fileInfo.getParagraphs();
		int index = DebugUtilities.indexOfParagraph(paragraphObject.getParagraphNumber(),
				paragraphObject.isDeclaratives(), pars);
		if (index < 0 || pars[index].isSection()) {
			return;
		}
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
	
	/**
	 * Base of the hover actions: they run only when enabled, a mouse point is known and a file is
	 * shown.
	 */
	private abstract class MyAction implements ActionListener {
		Point mousePos; 
		boolean enabled = true; 
		void setMousePos(Point mousePos) {
			this.mousePos = mousePos;
		}

		boolean check() {
			if (!enabled || mousePos == null || previewModel == null) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Tooltip over the source: copy statements in the gutter, line and file in the number column,
	 * and a variable's value over the text while the program is stopped and the context menu is
	 * closed.
	 */
	private class TipAction extends MyAction {
		final int maxCols = 120;
		final int maxRows = 10;
		int numRows;
		
		TipAction() {
			enabled = Settings.isVariableHintEnabled();
		}
		
		/**
		 * Breaks text into 120-character rows and counts them. Example: 250 characters give rows
		 * of 120, 120 and 10, numRows 3. The popup shows at most 10 rows and gets a scroll pane
		 * beyond that.
		 */
		private String split(String s) {
			StringBuffer sb = new StringBuffer(s.length());
			numRows = 1;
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
				if (graphDebug.isRunning() 
						&& !graphDebug.isProcessing() 
						&& !listPopup.isVisible()) {
					if (vn != null) {
						String varName = vn.varName.trim();
						DebugResponse dr = displayVar(varName, vn.lstLine);
						if (dr != null && dr.getReturnCode() == 0) {
							boolean simple = false;
							// Types 12, 13 and 15 show only name and value; the others add offset
							// and length.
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
				// The popup sits 5 pixels right of and 22 below the mouse in screen coordinates;
				// moving out of the 11x11 box around the mouse closes it.
				lastMouseEventArea = new Rectangle(mousePos.x - 5, mousePos.y - 5, 11, 11);
				tipPopup = PopupFactory.getSharedInstance().
				getPopup(null, comp, mousePos.x + p.x + 5, mousePos.y + p.y + 22);
				lbl.setCaretPosition(0); 
				tipPopup.show();
			}
		}
	}

	/**
	 * After the hand delay, the name under the mouse, unless it is a statement, keyword or GUI
	 * word, becomes a link; it is HIGHLIGHT_LINK when it is already the highlighted variable or
	 * search word, and lastLinkArea records its drawn rectangle so leaving it ends the link.
	 */
	private class HandMouseAction extends MyAction {
		HandMouseAction() {
			enabled = Settings.isVariableHandMouseEnabled();
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			if (!check()) { 
				return;
			}
			if (mousePos.x < 20 + numberColumnLen) {   
				return;
			}
			MyVarName vn = getVarName(mousePos);
			String name;
			if (vn == null || statements.contains(name = vn.varName.toUpperCase())
					|| keywords.contains(name) 
					|| guiwords.contains(name) 
					) {
				return;
			}
			int index = previewArea.locationToIndex(mousePos);
			Line line = previewModel.getLineAt(index);
			String text = line.lineStr;
			// The mouse column becomes highlightedVarCol, which drawHighlight uses as the cursor
			// column when matching the link.
			int row = GraphUtilities.pixelsToOffset(previewMetrics, text, 
					mousePos.x - 20 - numberColumnLen);
			HighlightVarType hvt;
			if (vn.origText.equals(highlightedVar)
					|| vn.origText.equals(highlightedWord)) {
				hvt = HighlightVarType.HIGHLIGHT_LINK;
			} else {
				hvt = HighlightVarType.LINK;
			}
			setHighlightedVar(vn.origText, hvt, index, row);
			Point p = previewArea.indexToLocation(index);
			int x = p.x + 20 + numberColumnLen;
			if (vn.offs > 0) {
				x += previewMetrics.stringWidth(text.substring(0, vn.offs));
			}  
			lastLinkArea = new Rectangle(x, p.y, 
					previewMetrics.stringWidth(vn.origText), previewMetrics.getHeight());
		}
	}
	
	/**
	 * Null for links, so only a plain highlight counts.
	 */
	protected String getHighlightedVariable() {
		if (highlightVarType == HighlightVarType.HIGHLIGHT) {
			return highlightedVar;
		}
		return null;
	}

	boolean isAutoRefreshEnabled() {
		return varAutoRefreshBtn.isSelected();
	}
	
	/**
	 * Names used by one statement: its range runs from its listing line to just before the next
	 * debug line's, or to the end of the file for the last one. Example: debug lines at listing 10
	 * and 14 scan 10 to 13. Names in the exclusion set are skipped, and the result keeps
	 * first-seen order.
	 */
	Set<String> getStatementVarNames(int cobolLine, int nameIndex, DebugLine[] lines, 
			Set<String> paragraphsNames) {
		Set<String> answer = new LinkedHashSet<>(); // keeps order
		if (lines == null) {
			return answer;
		}
		TextFile tf = getFile();
		int start = -1;
		int end = tf.getNumLines();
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
	
	/**
	 * Rebuilds the current-variables tree for the statement at cobolLine and, when positive, the
	 * next one; all names go out as one composite display command and each returned tree is added.
	 */
	void refreshCurrentVariables(int cobolLine, int nameIndex, int nextCobolLine, int nextNameIndex) {
		varRootNode[0].removeAllChildren();
		DebugLine[] lines = getFile().getDebugLines();
		HashSet<String> fillerNames = new HashSet<>();
		getFile().getParagraphsNames(fillerNames);
		Set<String> all = getStatementVarNames(cobolLine, nameIndex, lines, fillerNames);
		if (nextCobolLine > 0) {
			Set<String> next = getStatementVarNames(nextCobolLine, nextNameIndex, lines, fillerNames);
			all.addAll(next);
		}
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
	 * A name the debugger cannot parse is left out silently.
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
	
	/**
	 * Refreshes one tree with a composite display: the watched tree from watchedVarnames, the
	 * current tree from its existing nodes. Watched nodes with no returned tree are then removed,
	 * compared by name ignoring case.
	 */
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
		Tree[] trees = res.getTrees();
		if (trees == null) {
			trees = new Tree[0];
		}
		if (trees.length > 0) {
			for (int i = 0; i < trees.length; i++) {
				setTree(trees[i], i == trees.length-1, panelIndex);
			}
		}
		if (panelIndex == 1 && trees.length < varRootNode[panelIndex].getChildCount()) {
			// some vars are cleared
			if (trees.length == 0) {
				varRootNode[panelIndex].removeAllChildren();
			} else {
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
	
	public void setTree(Tree t, boolean last) {
		setTree(t, last, 1);
	}
	
	/**
	 * Puts one display result into a tree: an existing node with the same name, ignoring case, is
	 * updated in place, otherwise a node is added and, for the watched tree, its name recorded.
	 * Only the last tree of a batch reloads the table.
	 */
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
		if (vniNew.getChildCount() == 1) { // cut first redundant level
			VariableNode vniChild = (VariableNode)vniNew.getChildAt(0); 
			String parVarName = vniNew.getName(); 
			String fchName = vniChild.getName();
			// When the single child repeats the parent's base name, the child replaces the parent
			// under the parent's name. Example: parent "TAB(1)" with one child "TAB (1)" both
			// reduce to "TAB". Without '(' in the parent the whole names must match.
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
			if (panelIndex == 1 && !isWatchedVarName(varName)) {
				watchedVarnames.add(varName);
				varRemoveAllBtn.setEnabled(true);
			}
		}
		// Expanded paths and scroll position are captured before the reload and reapplied in later
		// event tasks after it.
		if (last) {
			Enumeration expanded = varTreeTable[panelIndex].getTreeTableCellRenderer().getExpandedDescendants(
					new TreePath(varRootNode[panelIndex].getPath()));
			final JScrollPane sp = varScrollPane[panelIndex];
			int v = sp.getVerticalScrollBar().getValue();
			varTreeTable[panelIndex].reload();
			final JTree tree = varTree[panelIndex];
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

	/**
	 * The current thread name is set before the items; "" when there is none.
	 */
	public void setThreads(ThreadObject[] pars, ThreadObject i) {
		if (i != null) {
			threadModel.setCurrThread(i.getName());
		} else {
			threadModel.setCurrThread("");
		}
		threadModel.setItems(pars);
		threadTable.reload();
	}
	
	/**
	 * Shows used/total memory in megabytes by integer division, with the thousands part unpadded.
	 * Example: 5,042,000 bytes print as "5.42". A total of zero or less resets the gauge.
	 */
	public void setMemory(long memory, long free) {
		new IsguiWorker(false, () -> {
			if (memory > 0) {
				StringBuffer tip = new StringBuffer();
				tip.append("<html>Total memory: ");
				long used = memory - free;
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
	
	/**
	 * The count is not used; the quoted file name of the shown file is returned.
	 */
	public String menuBPintoCMD(int BPcount) {
		return "\"" + tFileObj.tf.getFilename() + "\"";
	}
	
	/**
	 * A delay of 0 or less turns hints off; a positive one becomes the timer's initial delay.
	 */
	public void setVariableHintDelay(int millis) {
		graphDebug.dataSettingsChanged = true;
		tipAction.enabled = millis > 0; 
		if (tipAction.enabled) {
			tipTimer.setInitialDelay(millis);
			tipTimer.restart();
		}
	}
	
	public void setVariableHandMouseDelay(int millis) {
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

	/**
	 * Only the toolbar jump buttons; the popup jump items are set in setEnabledAll.
	 */
	protected void setJumpCommandEnabled(boolean b) {
		btnJump.setEnabled(b);
		btnJumpOutPar.setEnabled(b);
		btnJumpOutProg.setEnabled(b);
		btnJumpNext.setEnabled(b);
	}

	protected ActionListener getThreadActionListener() {
		return threadActionListener;
	}
	
	/**
	 * Example command: jump 57 "prog.cbl" -fi 2; a row without a breakpoint reference does
	 * nothing.
	 */
	private void jumpToSelectedLine() {
		int index =	getSelectedLine();
		if (index >= 0) {
			CobolRef bpArgs = tFileObj.tf.getBPArgs(getListingline(index));
			if (bpArgs != null) {
				graphDebug.setTextCommand("jump " + bpArgs.lineNo()
						+ " \"" + bpArgs.filename() 
						+ "\" -fi " + bpArgs.getFileIndex());
			}
		}
	}

    /**
     * Saves divider positions and column widths to Settings.
     */
    protected void saveWindowLayout() {			
	Settings.setMainSplitPaneDividerLocation(mainSplitPane.getDividerLocation());
	Settings.setOutputSplitPaneDividerLocation(bottomSplitPane.getDividerLocation());
	topSplitPaneDividerLocation = topSplitPane.getDividerLocation();
	varSplitPaneDividerLocation = varSplitPane.getDividerLocation();
	Settings.setSourceSplitPaneDividerLocation(topSplitPaneDividerLocation);
	Settings.setVariableSplitPaneDividerLocation(varSplitPaneDividerLocation);

	Settings.setThreadTableColumnsWidths(threadTable.getColumnModel().getColumn(1).getWidth(),
				     threadTable.getColumnModel().getColumn(2).getWidth(),
				     threadTable.getColumnModel().getColumn(3).getWidth());
 	Settings.setMonitorTableColumnsWidths(monitorTable.getColumnModel().getColumn(1).getWidth(),
 					      monitorTable.getColumnModel().getColumn(2).getWidth());
 	Settings.setCallStackTableColumnsWidths(
 						callStackTable.getColumnModel().getColumn(0).getWidth(),
 						callStackTable.getColumnModel().getColumn(1).getWidth(),
 						callStackTable.getColumnModel().getColumn(2).getWidth());
    }

    protected void setLastCommand(String s) {
	// metto il comando appena dato nella history della console dei comandi
	if(commandHistoryModel.size() == 50)
	    commandHistoryModel.remove(0);
	// The history keeps 50 entries, dropping the oldest first.
	commandHistoryModel.addElement(s);
	commandHistory.ensureIndexIsVisible(commandHistoryModel.size() - 1);

	// nel caso E' stato effettivamente mandato un comando si abilita il bottone clear history
	clearHistoryItem.setEnabled(true);
	clearHistoryBtn.setEnabled(true);
    }

    private void clearCommandHistory() {
	graphDebug.clearCommandHistory();
	commandHistoryModel.clear();
	clearHistoryItem.setEnabled(false);
	clearHistoryBtn.setEnabled(false);
    }

    /**
     * These four helpers carry positions across model changes: the row's listing line is read
     * before and mapped back after, without expanding copies. A line now hidden maps to row 0.
     */
    private int getCurrListingLine() {
	if (previewModel == null || currLine < 0
	    || currLine >= previewModel.getSize())
	    return -1;
	return previewModel.getLineAt(currLine).listingLine;
    }

    private void setCurrListingLine(int lineno) {
	currLine = Math.max(0, getLineIndex(lineno, false));
    }

    private int getSelListingLine() {
	if (previewModel == null || selLine < 0
	    || selLine >= previewModel.getSize())
	    return -1;
	return previewModel.getLineAt(selLine).listingLine;
    }

    private void setSelListingLine(int lineno) {
	selLine = Math.max(0, getLineIndex(lineno, false));
    }

    /**
     * Each copy expand/collapse wrapper saves the current and selected listing lines, changes the
     * model, maps them back to rows and clears the drag range.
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
	startDragLine = -1;
	endDragLine = -1;
    }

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
     * -1 when no file is shown or the row is past the end.
     */
    int getListingline(int index) {
	return (previewModel == null || index >= previewModel.getSize() ?
			-1 : previewModel.getLineAt(index).listingLine);
    }
    
    /**
     * Looking a line up may expand a copy, which shifts rows, so the current and selected lines
     * are remapped when the size changed.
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
     * The settings return modifiers in slot 0 and the key code in slot 1.
     */
    private static KeyStroke getKeyStroke(JMenuItem item, String shortcutKey) {
	String shortcut = Settings.getShortcut(shortcutKey);
	int[] keyData = Settings.getShortcutParams(shortcut);
	return KeyStroke.getKeyStroke(keyData[1], keyData[0]);
    }

    /**
     * Reads the shortcut settings into popup accelerators and toolbar tooltips.
     */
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
	if (btnAutoStep.isSelected()) {
	    btnAutoStep.setToolTipText("Stop autostep" +
	       getShortcutText("graphdebugger.shortcut.stoff"));
	} else {
	    btnAutoStep.setToolTipText("Start autostep" +
		getShortcutText("graphdebugger.shortcut.ston"));
	}
    }

    /**
     * Formats a shortcut as " (Mod-Key)", or " (Key)" without modifiers, e.g. " (F5)".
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
     * Resolved once per file: the setting, except that 0 (automatic) becomes 3 for a free-format
     * file or else the debug info's format; it stays 0 with neither.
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

    private static boolean isLink(HighlightVarType t) {
	return t == HighlightVarType.LINK || t == HighlightVarType.HIGHLIGHT_LINK;
    }
}
