package com.veltera.debugger;

import com.veltera.compiler.PreProcessor;
import com.veltera.compiler.Token;
import com.veltera.compiler.TokenList;
import com.veltera.debugger.dialogs.FindDialog;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.Popup;
import javax.swing.Timer;

/**
 * Source view for the debugger. Each row of a JList is one Line, painted by a custom renderer with
 * a breakpoint gutter, a line-number column and syntax colouring.
 */
public class DebugPanel extends JPanel {

    ///////////////
    // FINAL VAR //
    ///////////////
    private final static Set statements = new HashSet();
    private final static Set keywords = new HashSet();
    private final static Set guiwords = new HashSet();

    ///////////////////////////////////
    // TextFileObj: TextFile entry //
    ///////////////////////////////////
    private static class TextFileObj {
        TextFile tf;
        JScrollPane sp;
        boolean listing;
        LocalDebugInfo ldInfo;
    }

    ///////////
    // STATIC PREVIEW TABLE //
    ///////////
    private static Font previewLinkFont;
    private static int numberColumnLen;
    private static Color sourceBackground;
    private static Color sourceForeground;
    private static Color highBackground;
    private static Color highForeground;
    private static Color selBackground;
    private static Color commentForeground;
    private static Color keywordForeground;
    private static Color stringForeground;
    private static Color numberForeground;
    private static Color stmtForeground;
    private static Color levnumForeground;
    private static Color figconsForeground;
    private static Color bpLineBackground;
    private static Color[] copySourcePatternColors;
    private static Color lineNumberBackground;
    private static Color lineNumberForeground;
    private static Color currLineBackground;
    private static Color bpColBackground;
    private static Image breakpointImage;
    private static Image currlineImage;
    private static Image disbreakpointImage;
    private static Image expandCopyImage;
    private static Image collapseCopyImage;
    /**
     * One displayed row. cobolLine is the number drawn in the number column. listingLine is the
     * sort and search key used by DebugListModel, so rows must stay in ascending listingLine
     * order.
     */
    static class Line {
        final int cobolLine;
        final int listingLine;
        final String lineStr;
        final byte copyDeep;
        final short copyFileIndex;
        /**
         * Copy rows start expanded. collapseCopy and expandCopy keep this flag in step with the
         * rows held in collapsedCopyLines.
         */
        boolean copyExpanded = true;

        Line(
                int cobolLine,
                int listingLine,
                String lineStr,
                byte copyDeep,
                short copyFileIndex) {
            this.cobolLine = cobolLine;
            this.listingLine = listingLine;
            this.lineStr = lineStr;
            this.copyDeep = copyDeep;
            this.copyFileIndex = copyFileIndex;
        }

        /**
         * A positive file index marks a copy statement row. Such a row shows the expand/collapse
         * icon instead of the current-line and breakpoint icons.
         */
        boolean copyStmt() {
            return copyFileIndex > 0;
        }
        @Override
        public String toString() {
            return lineStr;
        }
    }

    private enum HighlightVarType {
        NONE,
        HIGHLIGHT,
        LINK,
        HIGHLIGHT_LINK
    }

    JList previewArea;
    private int currLine;
    private int cursorColumn;
    private int cursorX;
    private int selLine;
    /**
     * -1 in both drag fields means no drag. No row index is -1, so the range tests in the renderer
     * then match nothing.
     */
    private int startDragLine = -1;
    private int endDragLine = -1;

    /**
     * One renderer instance is reused for every row. getListCellRendererComponent sets index,
     * lineObj and the background just before each paint, so paint must not be called without it.
     */
    private class DebugListCellRenderer extends JPanel implements ListCellRenderer {

        private static final long serialVersionUID = 123L;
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
        public void updateFontSettings(FontMetrics metrics) {
            this.metrics = metrics;
            baseline = metrics.getAscent();
            // Two extra pixels of row height beyond the font height. For example, a font height of
            // 15 gives prefHeight 17.
            prefHeight = metrics.getHeight() + 2;
            // Centres each gutter image vertically, treating them as 9, 12 and 16 pixels tall.
            // With prefHeight 17 this gives offsets 4, 2 and 0; rows shorter than the image clamp
            // to 0.
            bpImageY = Math.max((prefHeight - 9) / 2, 0);
            clImageY = Math.max((prefHeight - 12) / 2, 0);
            expCollImageY = Math.max((prefHeight - 16) / 2, 0);
        }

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
                // Mode 1 leaves the text as is. Mode 0 normalises both strings, so '-' and '_'
                // match each other or case is ignored. With no find parameters both modes are 1,
                // which means an exact match. The link path above uses 0 and 0.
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
                    // The search starts one word length before the cursor, and only a match
                    // starting at or before the cursor is accepted, so only the word under the
                    // cursor is painted. With cursor 10 and a 3-letter word, matches at positions
                    // 7 to 10 qualify. Positions from the normalised copy are reused on
                    // lineObj.lineStr.
                    if ((pos = lineStr.indexOf(highlightedWord, Math.max(0,
                                    cursorColumn - highlightedWord.length())))
                                    >= 0 && pos <= cursorColumn) {
                        // 20 is the width of the breakpoint gutter painted at x 0, so text starts
                        // after the gutter and the number column.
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
                        case HIGHLIGHT_LINK:
                            g.setFont(previewLinkFont);
                        // HIGHLIGHT_LINK deliberately falls through: it uses the link font and
                        // also gets the highlight background. Plain LINK only turns the text blue.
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
        private boolean isFirstToken(Token tok, int format) {
            // True only in formats 1 and 5 when the token starts before offset 7. In every other
            // format it is always false, so level-number colouring never applies there.
            return (format == 1 || format == 5)
                    && tok.getOffset() < 7;
        }
        /**
         * For token numbers 10001 and 10024 this strips a one-letter prefix H, R, X or N, or the
         * two-letter prefix NX. A word of length 1 is left alone. For example, "NXABC" becomes
         * "ABC".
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
        public void paint(Graphics g, String lineStr) {
            // Applies the desktop's font rendering hints when the toolkit provides them. The
            // property can be null, in which case the defaults stay.
            Map desktopHints = (Map) Toolkit.getDefaultToolkit()
                    .getDesktopProperty("awt.font.desktophints"); //$NON-NLS-1$
            if (desktopHints != null) {
                ((Graphics2D)g).addRenderingHints(desktopHints);
            }
            int ansiCommentColumn = getAnsiCommentColumn(lineStr);
            // The inline-comment column used for "*>" is one before the ANSI column used for "|".
            int velteraCommentColumn = ansiCommentColumn - 1;

            int curr = numberColumnLen + 20;
            g.setColor(bpColBackground);
            g.fillRect(0, 0, 20, prefHeight);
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
            // The number is right-aligned, ending 2 pixels before the text area.
            String numberLine = lineObj.cobolLine + ""; //$NON-NLS-1$
            g.drawString(numberLine, curr - 2 - metrics.stringWidth(numberLine), baseline);
            g.setColor(getBackground());
            g.fillRect(curr, 0, DebugPanel.this.previewArea.getWidth() - curr, prefHeight);
            int format = getSourceFormat();
            int lastpos = 0;
            boolean isComment = false;
            boolean isFirstToken = true;
            TokenList tokList = PreProcessor.tokenizer(new StringBuffer(lineStr), '.', true,
                    true, nrw);
            {
                Token tok = tokList.getFirstWithSep();
                int overlapLen = 0;
                while (tok != null) {
                    String word = getWordUp(tok);
                    int startPos = tok.getOffset();
                    // overlapLen is how far the previous token's end reaches into this token. When
                    // it is zero or more, only the unpainted tail is drawn. For example, lastpos
                    // 10, startPos 8 and a 4-character word paint substring(10, 12). A negative
                    // value means a gap: with lastpos 5 and startPos 8, substring(5, 8) is drawn
                    // first in the plain colour.
                    overlapLen = lastpos - startPos;
                    // Clamped to the line length so the substring calls never run past the end.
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
                        // Once a comment has started, every later token on the line keeps the
                        // comment colour.
                        if (isComment) {
                            g.setColor(commentForeground);
                        } else {
                            switch (tok.getToknum()) {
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
                                // A number gets the level-number colour only while it is still the
                                // first token on the line.
                                if (isFirstToken && isLevelNumber(toPaint)) {
                                    g.setColor(levnumForeground);
                                } else {
                                    g.setColor(numberForeground);
                                }
                                isFirstToken = isFirstToken(tok, format);
                                break;
                            case 10003:
                                if (tok.getWord().startsWith(">>")) { //$NON-NLS-1$
                                    // Repaint the line with the directive marker replaced
                                    String cmntReplacement;
                                    // The ">>" marker is swapped for a 2-character string so token
                                    // offsets stay aligned. Before the comment column it becomes
                                    // spaces, so the rest of the line tokenizes as source.
                                    // Elsewhere it becomes "*>", so the rest reads as a comment.
                                    // The new string only drives tokenizing and colour; the
                                    // characters drawn still come from lineObj.lineStr.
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
                                    // The nested call paints the whole row, including highlight
                                    // and cursor, so this call must return at once. Each pass
                                    // removes one marker, so the recursion ends.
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
                                // An inline marker before its comment column is blanked and the
                                // line is re-tokenized. In format 4, "*>" at offset 0 is excluded
                                // and stays a comment.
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
                                    // Spaces of the marker's length keep every later offset
                                    // unchanged.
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
                            case 10016:
                            case 10020: {
                                final String cmntStartingStr;
                                if (tok.getWord().startsWith("*>")) { //$NON-NLS-1$
                                    cmntStartingStr = "*>"; //$NON-NLS-1$
                                } else if (tok.getWord().startsWith("|")) { //$NON-NLS-1$
                                    cmntStartingStr = "|"; //$NON-NLS-1$
                                } else {
                                    // Only a token with visible characters updates the first-token
                                    // state. A run of blanks leaves it as it was.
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

            // Text after the last token is drawn in the plain colour.
            if (lastpos < lineObj.lineStr.length()) {
                g.setColor(sourceForeground);
                g.drawString(lineObj.lineStr.substring(lastpos), curr, baseline);
            }

            // Highlight and cursor come last so they overlay the coloured text.
            drawHighlight(g);
            drawCursor(g);
        }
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
        private void drawCursor(Graphics g) {
            if (index == DebugPanel.this.selLine) {
                g.setColor(getForeground());
                g.drawLine(DebugPanel.this.cursorX, 0, DebugPanel.this.cursorX, g.getClipBounds().height);
            }
        }
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            lineObj = (Line) value;
            if (lineObj == null) {
                return this;
            }
            setForeground(sourceForeground);
            // Background priority runs from current line, to breakpoint (darker when disabled), to
            // selection or drag range, to copy-depth pattern, to plain. The two range tests cover
            // a drag in either direction.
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
                    if (lineObj.copyDeep > 0) {
                        // Colours cycle by copy depth. Depth 1 uses colour 0, and with three
                        // colours depth 4 wraps back to colour 0.
                        int pos = (lineObj.copyDeep - 1)
                                % copySourcePatternColors.length;
                        setBackground(copySourcePatternColors[pos]);
                    } else {
                        setBackground(sourceBackground);
                    }
                }
            }
            this.index = index;
            return this;
        }
    }
    private static class DebugListModel extends AbstractListModel {
        private static final long serialVersionUID = 123L;
        private List delegate;
        private Map collapsedCopyLines;
        @Override
        public Object getElementAt(int index) {
            // An index past the end yields null rather than throwing. The renderer treats a null
            // line as nothing to paint.
            return index < delegate.size() ? delegate.get(index) : null;
        }
        Line getLineAt(int index) {
            return (Line) getElementAt(index);
        }
        @Override
        public int getSize() {
            return delegate.size();
        }
        void allocate(int initialCapacity) {
            delegate = new ArrayList(initialCapacity);
            collapsedCopyLines = new HashMap();
        }
        void add(Line line) {
            delegate.add(line);
        }
        /**
         * Expands the first collapsed block whose first and last listing lines bracket linenumber.
         * The stored lists are never empty because collapseCopy stores only non-empty ones, so
         * get(0) is sound. Line keeps the default equals and hashCode, so map keys match by
         * identity.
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
         * Restores the hidden rows directly after the copy statement row, where collapseCopy
         * removed them, so listingLine order is preserved.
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
         * getSize is read on every pass, so restored rows are visited too. A still-collapsed
         * nested copy inside them is expanded later in the same loop.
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
         * The block is the run of following rows whose file index is greater than the copy
         * statement's own. It stops at the first row with an equal or lower index, which relies on
         * copied files having higher indices than the file that copies them.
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
            if (iTo > iFrom) { // There are copied lines
                List list = new ArrayList();
                int count = iTo - iFrom;
                for (int i = 0; i < count; i++) {
                    // Always removes at iFrom, because each removal shifts the next copied row
                    // into that slot.
                    Line delObj = (Line) delegate.remove(iFrom);
                    list.add(delObj);
                }
                fireIntervalRemoved(this, iFrom, iTo - 1);
                // Stored only when rows were removed. The row is still marked collapsed even when
                // nothing was removed.
                collapsedCopyLines.put(obj, list);
            }
            obj.copyExpanded = false;
        }
        /**
         * Going forward, nested copy rows inside a block just collapsed are gone from the list.
         * They stay expanded inside the stored block.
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
         * Returns -1 when the line is absent even after one expansion attempt.
         */
        int getLineIndex(int linenumber, boolean expandCopies) {
            int index = getLineIndex0(linenumber);
            if (index < 0 && expandCopies) {
                expandCopy(linenumber);
                index = getLineIndex0(linenumber);
            }
            return index;
        }
        /**
         * The binary search requires rows sorted ascending by listingLine. Collapse and expand
         * keep that order.
         */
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

    private int lastPosForVarSearch = -1;
    private boolean lastVarSearchBackward;
    private GraphDebugger graphDebug;
    private String mainProgram;
    private Hashtable textFiles = new Hashtable();
    private FindDialog.FindParam fparam;
    private String highlightedWord;
    private String highlightedVar;
    private HighlightVarType highlightVarType = HighlightVarType.NONE;
    private int highlightedVarLine;
    private int highlightedVarCol;
    private TextFileObj tFileObj;
    private int sourceFormat = -1;
    private Popup tipPopup;
    private Timer tipTimer;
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
    private final Hashtable nrw = new Hashtable();
    private boolean ccbas;
}
