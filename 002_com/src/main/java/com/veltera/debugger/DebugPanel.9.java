package com.veltera.debugger;
import com.veltera.compiler.PreProcessor;
import com.veltera.compiler.Token;
import com.veltera.compiler.TokenList;
import com.veltera.debugger.dialogs.FindDialog;
import com.veltera.gui.IsguiWorker;
import com.veltera.types.CobolVar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.AbstractBorder;

//
// Source panel
//
public class DebugPanel extends JPanel {

	private enum HighlightVarType {NONE, HIGHLIGHT, LINK, HIGHLIGHT_LINK}

    private GraphDebugger 	   graphDebug;
    private String mainProgram;

    private Hashtable textFiles = new Hashtable();

    private String highlightedWord;

    private JComboBox  	  fileChooser = new JComboBox() {
		private static final long serialVersionUID = 123L;
		{
			// A non-null tooltip registers the combo with the tooltip manager; without it the
			// override below is never consulted.
			setToolTipText("");
		}
		@Override
		public String getToolTipText(MouseEvent e) {
			Object item = getSelectedItem();
			if (item != null) {
				return item.toString();
			}
			return null;
		}
	};
    private List gotoList = new ArrayList();
    private int gotoIndex=-1;
    JList previewArea;
    private int currLine;
    private int cursorColumn;
    private int cursorX;
    private int selLine;
    Point quickWatchPoint;
    private String currFile="";

	private JComponent newToolBarSeparator() {
		// Default separator is 1 px wide and 23 px high, BTN_SIZE height minus 2.
		return newToolBarSeparator(new Dimension(1, BTN_SIZE.height-2), true);
	}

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

	protected MyVarName getVarName() {
		MyVarName mvn = null;
		if (quickWatchPoint != null) {
			mvn = getVarName(quickWatchPoint);
		}
		return mvn;
	}

	private MyVarName getVarName(Point p) {
		int idx = previewArea.locationToIndex(p);
		int listingln = getListingline(idx);
		String line = tFileObj.tf.getLine(listingln, false);
		// Text is drawn 20 pixels plus the number column from the left edge. The same margin is
		// used by cursorX and the preferred width.
		MyVarName mvn = 
				getVarName(line, GraphUtilities.pixelsToOffset(previewMetrics, 
						line, p.x-20-numberColumnLen));
		if (mvn != null) {
			mvn.lstLine = listingln;
		}
		return mvn;
	}

	/**
	 * Returns the last candidate, that is, the rightmost name starting at or before the offset.
	 */
	private MyVarName getVarName(String line, int offset) {
		List l = getVarNames(line, offset, getSourceFormat(), Collections.EMPTY_SET);
		if (l != null && l.size() > 0) {
			return (MyVarName) l.get(l.size() -1);
		}
		return null;
	}
	
	/**
	 * sf selects the source format. Formats 1 and 5 take a comment token only at commentLevel,
	 * format 4 at commentLevel or 0, and format 2 only at 0. Any other sf never yields a comment
	 * here.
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
	 * Default comment column is 7. With ccbas and a line longer than 3 chars, it shifts by the
	 * byte excess of the first three chars in CobolVar.encoding: if they encode to 5 bytes the
	 * column becomes 5. If the encoding is unsupported it stays 7.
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
	 * Collects names that start at or before offset; a negative offset accepts every word on the
	 * line. Words in set are rejected like reserved words. Tokens numbered 10000 are first given
	 * the nrw keyword table.
	 */
	private List<MyVarName> getVarNames(String line, int offset, int sf, Set<String> set) {
		List<MyVarName> l = new ArrayList();
		TokenList tl = new TokenList();
		PreProcessor.tokenizer(tl, new StringBuffer(line), 0, "", 0, '.', null, 
				null, false, true, sf);
		for (Token t = tl.getFirst(); t != null; t= tl.getNext()) {
			if (t.getToknum() == 10000) {
				t.putKeyword(nrw);
			}
		}
		// Subtracting one turns the column into a zero-based offset, the same base as token
		// offsets, so the default column 7 is compared as offset 6.
		final int ansiCommentColumn = getAnsiCommentColumn(line) - 1;
		for (Token ct = tl.getFirst(); ct != null; ct = tl.getNext()) {
			boolean atPrefix = false;
			// A comment token at or before the offset ends the scan, so nothing after it on the
			// line is collected.
			if (ct.getToknum() == 42 && 
					ct.getOffset() <= offset &&
					isComment(ct, sf, ansiCommentColumn)) {
				break; // Skip all the rest (we are in a comment)
			}
			if (ct.getToknum() == 10009 && // A cobol word?
					(offset < 0 || ct.getOffset() <= offset)) {
				// Reading the previous token moves the list position; getAt(idx) puts it back on
				// the current word.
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
				// Builds the qualified name. A 608 or 525 connector followed by a word is kept
				// with spaces around it; a 10006 separator is joined as ".".
				while (true) {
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
						// A connector with no word after it ends the candidate, unless it is
						// 10006, or 525 after a 58 prefix.
						if (t.getToknum() != 10006 &&
								(!atPrefix ||
								t.getToknum() != 525)) {
							// reset position
							tl.getAt(idx);
							break;
						}
					}
					// Up to two nested groups may follow. op counts depth (40 opens, 41 closes);
					// an unbalanced group drops the candidate.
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
					// Rejects a candidate that ends before the offset: a word spanning offsets 10
					// to 14 is dropped when the offset is 20.
					if (offset >= 0 && 
							(t.getOffset() + t.getWord().length() - 1 < offset)) {
						tl.getAt(idx);
						break;
					}
					String fqn = sb.toString().trim();
					String fqnUC = fqn.toUpperCase();
					// Reserved words are rejected unless they are also in nrw.
					if (!nrw.contains(fqnUC) &&
							(statements.contains(fqnUC) ||
							keywords.contains(fqnUC) ||
							set.contains(fqnUC))) {
						tl.getAt(idx);
						break;
					}
					// origText is the raw slice from the first word to the end of the last token,
					// clipped to the line length.
					MyVarName mvn = new MyVarName(fqn, line.
							substring(wordOff, Math.min(line.length(), 
									t.getOffset() + t.getWord().length())));
					mvn.offs = wordOff;
					l.add(mvn);
					// An unqualified word resets to idx, so the tokens after it are scanned as new
					// candidates.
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
	 * Accepts 1 to 49, 66, 77, 78 and 88. "01" parses to 1 and is accepted; non-numeric text
	 * returns false.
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

	private DebugResponse displayVar(String varName, int line) {
		if (varName != null && varName.length() > 0) {
			String s = normalizeVarName(tFileObj.ldInfo, varName, line);
			if (s != null) {
				return graphDebug.getInvoker().processCommand("display " + s);
			}
		}
		return null;
	}

	private void initNumberColumnLen() {
		if (tFileObj.tf.getNumLines() > 0) {
			// Width is the digit count of the line count times the width of "0", plus 4: 1200
			// lines with a 7 px "0" gives 4*7+4 = 32. An empty file leaves the shared static value
			// unchanged.
			numberColumnLen = String.valueOf(tFileObj.tf.getNumLines()).length() *
					previewMetrics.stringWidth("0") + 4;
		}
	}
		
	private void setPreferredListWidth() {
		if (tFileObj != null && 
				previewMetrics != null) {
			// Longest line plus the 20 px margin, the number column and 2 px.
			preferredPreviewWidth = previewMetrics.stringWidth(tFileObj.tf.getLongestLine()) +
							20 + numberColumnLen + 2;
		}
	}

	private void changeFile(boolean getFile, 
			Filename progName, long pos, boolean showInPanel) {
		currFile = progName.getOrigName();
		// Unload is enabled only for files other than the main program.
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

	void resetIdxs() {
		currLine = -1;
		setSelectedLine(-1);
	}

	static class MyVarName {
		String varName;
		String origText;
		int lstLine=-1;
		int offs;

		MyVarName(String varName, String origText) {
			this.varName  = varName;
			// A trailing period ends the statement and is not part of the name.
			if (origText.endsWith(".")) {
				origText = origText.substring(0, origText.length()-1);
			}
			this.origText = origText;
		}
	}
	
	//
	// Do find
	//
	
	public void doFind(final String text, final boolean f_find_backward, final boolean warp) {
		 new IsguiWorker(false, 
			 () -> {
				// The first token is the command word and the rest of the line is the search text.
				// Fewer than two tokens prints a usage line instead.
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
	
	private FindDialog.FindParam fparam;
	public void repeatFind() {
		if (fparam != null) {
			find(fparam);
		}
	}
		
    /**
     * Runs on an IsguiWorker. It stores the parameters so repeatFind continues from the last
     * match.
     */
    public void find(final FindDialog.FindParam _fparam) {
		 new IsguiWorker(false, 
			 () -> {
				graphDebug.getFindDialog().addItemToSearchList(_fparam.toSearch);
				fparam = _fparam;
				int index;
				final int len = fparam.toSearch.length();
				boolean becomeCoarse = false;
				// searchFromTop is one-shot. It is cleared so a repeated search continues from the
				// found position.
				if (fparam.searchFromTop) {
					fparam.searchFromTop = false;
					setSelectedLine(0);
					setCursorColumn(0, selLine);
					cursorX = 20 + numberColumnLen;
				}
				final String toSearch;
				if (fparam.matchCase) {
					 toSearch = fparam.toSearch;
				} else {
					 // Without matchCase the pattern is uppercased and getLine is asked for coarse
					 // text, so both sides compare in one case.
					 toSearch = fparam.toSearch.toUpperCase();
					 becomeCoarse = true;
				}
				final boolean removeUndercore = fparam.matchMinusUnderscore;
				String text;
				final String ts;
				if (!removeUndercore) {
					// When matchMinusUnderscore is false, underscores in the pattern become
					// hyphens and getLine receives the same flag.
					ts = toSearch.replaceAll("_", "-");
				} else {
					ts = toSearch;
				}
				TextFile tf = tFileObj.tf;
				final int listingLine = getListingline(selLine);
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
					if (index >= 0) {
						if (!fparam.wholeWords ||
								isWholeWord(text, index, len)) {
							select(selLine, index+len, fparam.toSearch);
							return;
						}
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
						// The wrap pass runs from the last line down to the start line inclusive.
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
					if (index >= 0) {
						if (!fparam.wholeWords || isWholeWord(text, index, len)) {
							select(selLine, index+len, fparam.toSearch);
							return;
						}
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
							// The wrap pass runs from line 0 up to the start line inclusive.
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

	private void setHighlightedWord(String highlightedWord) {
		// A highlighted word and a highlighted variable are exclusive; setting a word clears the
		// variable.
		this.highlightedWord = highlightedWord;
		if (this.highlightedWord != null) {
			highlightedVar = null;
		}
	}

	private String highlightedVar;
	private HighlightVarType highlightVarType = HighlightVarType.NONE;
	private int highlightedVarLine;
	private int highlightedVarCol;

	private void setHighlightedVar(String highlightedVar) {
		setHighlightedVar(highlightedVar, 
				HighlightVarType.HIGHLIGHT, -1, -1);
	}	
	
	private void setHighlightedVar(String highlightedVar, 
			HighlightVarType highlightVarType, 
			int highlightedVarLine, 
			int highlightedVarCol) {
		this.highlightedVar = highlightedVar;
		this.highlightVarType = highlightVarType;
		this.highlightedVarLine = highlightedVarLine;
		this.highlightedVarCol = highlightedVarCol;
		// Also clears the highlighted word. Link types switch the frame to the hand cursor.
		highlightedWord = null;
		if (isLink(highlightVarType)) {
			graphDebug.getFrame().setCursor(HAND_CURSOR);
		} else {
			graphDebug.getFrame().setCursor(DEF_CURSOR);
		}
		previewArea.repaint();
	}

	/**
	 * Word characters are letters, digits, '-' and '_'; line start and end count as boundaries. At
	 * line end c still holds the non-word char before the match, so the test passes.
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

	/**
	 * File Class
	 */
	private static class TextFileObj {
				
		TextFile tf ;
		JScrollPane sp;
		boolean listing;
		LocalDebugInfo ldInfo;
	}

	private TextFileObj tFileObj;
	private final Hashtable nrw = new Hashtable();
	private boolean ccbas;

	private static final Cursor BUSY_CURSOR = 
			new Cursor(Cursor.WAIT_CURSOR);
	private static final Cursor HAND_CURSOR = 
			new Cursor(Cursor.HAND_CURSOR);
	private static final Cursor DEF_CURSOR  = 
			new Cursor(Cursor.DEFAULT_CURSOR);
	private static final Dimension BTN_SIZE = new Dimension(25, 25);
	private static final Set statements = new HashSet(); 
	private static final Set keywords = new HashSet(); 
	private static FontMetrics previewMetrics;
	private static int numberColumnLen;
	private static int preferredPreviewWidth;


	public TextFile loadFile(LocalDebugInfo ldInfo, Filename name, 
			long pos, boolean isDisplayFormat) {
		return load(ldInfo, name, pos, isDisplayFormat).tf;
	}

	private TextFileObj load(LocalDebugInfo ldInfo, Filename name, 
			long pos, boolean isDisplayFormat) {

		// Save the current line
		tFileObj.tf.setCurrLine(currLine);
		getFile(ldInfo, name, pos, isDisplayFormat, true);
		// Now change file
		currLine = -1;
		// getFile is false because the file was loaded just above.
		changeFile(false, name, pos, false);
		fileChooser.setSelectedItem(name.getOrigName());
		return tFileObj;
	}
	
	public void unload() {
		unload(tFileObj.tf);
	}

	void unload(TextFile tf) {
		// The main program is never removed from the chooser.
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
	
	private void checkLdInfoReady(LocalDebugInfo ldInfo) {
		// Blocks the caller until the debug info is ready, with a busy cursor, then restores the
		// previous cursor.
		if (!ldInfo.isReady()) {
			JFrame frm = graphDebug.getFrame();
			Cursor sav = frm.getCursor();
			frm.setCursor(BUSY_CURSOR);
			ldInfo.waitUntilIsReady();
			frm.setCursor(sav);
		}
	}
	
	public void goTo(int lineno, String paragraphName, int fileIndex, boolean isStep, int scrollToLine) {
		TextFile tf = tFileObj.tf;
		// Line numbers are converted to listing lines first. A paragraph location from ldInfo
		// takes priority over tf.paragraphToLine.
		lineno = tf.toListingLine(lineno, fileIndex);
		LocalDebugInfo ldInfo =	tFileObj.ldInfo;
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
			// Current line and scroll are set only when no current line exists yet.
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
			// Each jump pushes two entries, the line left and the target, and gotoIndex points at
			// the target.
			gotoList.add(new Integer(lishoshe));
			select(listActual, 0);
			gotoList.add(new Integer(lineno));
			gotoIndex = gotoList.size()-1;
			graphDebug.updateGotoActions(true, false);
		}
	}

	public void back() {
		gotoIndex--;
		Integer index = (Integer)gotoList.get(gotoIndex);
		select(getLineIndex(index.intValue(), true), 0);
		graphDebug.updateGotoActions(gotoIndex>0, 
				gotoIndex<gotoList.size()-1);
	}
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
}
