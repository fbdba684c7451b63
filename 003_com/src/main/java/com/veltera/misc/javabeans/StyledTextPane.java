package com.veltera.misc.javabeans;

import com.veltera.compiler.CobolToken;
import com.veltera.compiler.GuiWords;
import com.veltera.compiler.PreProcessor;
import com.veltera.compiler.Token;
import com.veltera.compiler.TokenList;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyledDocument;

/**
 * Read-only JTextPane used to display the contents of COBOL sources.
 * It implements syntax highlighting by tokenizing the lines currently visible and
 * setting on each token the matching style of the document.
 */
public class StyledTextPane extends JTextPane {

	private static final long serialVersionUID = 1L;
	private static final int[]   ANSI_AREA_COLUMNS = {6,7,11,72,80};
	private static final int[]   TERMINAL_AREA_COLUMNS = {1,5};
	private static final Set     statements = new HashSet();
	private static final Set     keywords   = new HashSet();
	private static final String  eol;
	static {
		for (int i = 0; i < CobolToken.tokDesc.length; i++) {
			if (CobolToken.isStat[i]) {
				statements.add(CobolToken.tokDesc[i]);
			} else {
				keywords.add(CobolToken.tokDesc[i]);
			}
		}
		statements.add("::");
		statements.add(":>");
		for (int i = 0; i < GuiWords.guiWords.length; i++) {
			keywords.add(GuiWords.guiWords[i]);
		}
		eol = System.getProperty("line.separator", "\n");
	}
	/**
	 * Number of lines read.
	 */
	private int            lineCount;
	/**
	 * The viewer that owns this component.
	 */
	private CobolSourceViewer viewer;
	/**
	 * Previous clip rectangle needed to detect when the previous one does not match the newer one.
	 */
	private Rectangle      oldClip;
	/**
	 * Source format used the last time the visible text was styled.
	 */
	private int            oldFormat;

	public StyledTextPane(CobolSourceViewer viewer) {
		this.viewer = viewer;
		setContentType("text/plain");
		setEditable(false);
		setOpaque(false);
		setDoubleBuffered(true);
		setBackground(new Color(this.viewer.getSourceBackground()));
		setForeground(new Color(this.viewer.getSourceForeground()));
		// The document uses the platform line separator, the same one used when joining the text
		// and when stepping pos.
		getStyledDocument().putProperty(DefaultEditorKit.EndOfLineStringProperty,eol);
	}


	/**
	 * Sets the contents of the editor pane.
	 * @param stream
	 */
	public void setContents (InputStream stream) {
		setContents(new InputStreamReader(stream));
	}

	/**
	 * Sets the contents of the editor pane.
	 * @param reader
	 */
	public void setContents (final Reader reader) {

		// Document changes must run on the event thread; from other threads the call blocks until
		// the update is done.
		if (SwingUtilities.isEventDispatchThread()) {
			// I'm already inside the Event Thread
			setContentsImpl(reader);
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						setContentsImpl(reader);
					}});
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Characters are all read from the input stream and inserted into a string
	 * buffer that is used to set the text field.
	 * @param reader
	 */
	private void setContentsImpl (Reader reader) {
		BufferedReader rr = new BufferedReader(reader);
		int            i  = 0;
		StringBuffer   sb = new StringBuffer();
		try {
			String s = rr.readLine();
			while (s != null) {
				// Separators go only between lines, so no trailing separator is added and the last
				// line may end without one.
				if (i > 0) {
					sb.append(eol);
				}
				sb.append(s);
				s = rr.readLine();
				i++;
			}
		} catch (IOException e) {
			// reading stops at the first error, what was read so far is shown
		}
		// lineCount is the number of lines read, and zero for empty input.
		lineCount = i;
		StyledDocument doc = getStyledDocument();
		try {
			doc.remove(0, doc.getLength());
			doc.insertString(0, sb.toString(), null);
			setCaretPosition(0);
			oldClip = null;
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}


	
	/**
	 * Parse the passed string and set the styles
	 * for each token recognized (like statements,
	 * keywords, numbers etc.).
	 * @param str the string to parse
	 * @param pos the position of the string inside
	 *        the document
	 * @throws java.io.IOException if the string cannot be read
	 * @throws javax.swing.text.BadLocationException if the position is not inside the document
	 */
	protected void setStyleAttributes (String str, int pos) 
	throws IOException, BadLocationException {
		
		StyledDocument   doc      = getStyledDocument();
		BufferedReader   reader   = new BufferedReader (new StringReader (str));
		
		Hashtable ht = viewer.getNotReservedWordsTable();
		int mySourceFormat = viewer.getSourceFormat();
		
		// pos advances by the separator length after each line, because the document text was
		// built by joining lines with eol and the reader drops it.
		for (String line=reader.readLine(); line!=null; line=reader.readLine(), pos+=eol.length()) {
			int curFormat = checkFormat(line);
			// A line in another format than the viewer's stops styling at once; changing the
			// format is expected to cause a repaint that restyles with the new format.
			if (curFormat != mySourceFormat) {
				reader.close();
				viewer.setSourceFormat(curFormat);
				return;
			} 
			StringBuffer     sourceLine = new StringBuffer (line);
			TokenList        tokenList  = PreProcessor.tokenizer (sourceLine,'.', true, true,ht);
			boolean  wholeLineComment   = false;
			boolean  firstTok = true;
			
			// text between the end of the previous token and the
			// beginning of the new one is styled as plain source.
			int cur_pos = 0, t;
			
			Token token = tokenList.getFirstWithSep();
			while ( token != null ) {
				String word = token.getWord();
				int len = word.length();
				// t is the old cur_pos minus this token's offset: positive or zero when the token
				// overlaps text already styled, negative when a gap of -t characters lies before
				// it. Then cur_pos becomes the token offset.
				int mustUnparse = (t = cur_pos-(cur_pos = token.getOffset()));
				cur_pos = Math.min(line.length(), cur_pos+len);
				if (mustUnparse >=0) {
					// Overlap case: only the part of the token past the already styled text is
					// styled, so no character is styled twice and pos stays in step with the line.
					word = line.substring(Math.min(cur_pos,token.getOffset()+mustUnparse),cur_pos);
				} else {
					// Gap case: the characters between the previous token end and this token, e.g.
					// offset 10 and t = -3 gives columns 7 to 9, get the plain source style first.
					int p = Math.min(token.getOffset(), token.getOffset()+t);
					String nn = line.substring(p,token.getOffset());
					doc.setCharacterAttributes(pos, nn.length(), doc.getStyle("source"), true);
					pos +=nn.length();
					word = line.substring(token.getOffset(),cur_pos);
				}
					
				Style style;

				int toknum = token.getToknum();
				
				// Empty words move to the next token without styling anything and without clearing
				// firstTok.
				if (word.length() == 0) {
					token = tokenList.getNextWithSep();
					continue;
				}
				// Once a comment marker has been seen, every later token of the same line takes
				// the comment style.
				if (wholeLineComment) {
					style = doc.getStyle("comment");
				} else {
					// The numeric cases are token codes produced by the tokenizer; they are
					// matched as they stand.
					switch (toknum) {
						case 577 :
						case 578 :
						case 602 :
						case 661 :
						case 662 :
						case 737 :
						case 738 :
						case 823 :
						case 825 :
						case 826 :
							style = doc.getStyle("figurativeConstant");
							firstTok = false;
							break;
						case 10001:
						case 10024:
							style = doc.getStyle("string");
							firstTok = false;
							break;
						case 10002:
							// a number that is the first token of the line
							// is styled as a level number when it is one.
							if (firstTok && isLevelNumber(word)) {
								style = doc.getStyle("levelNumber");
							} else {
								style = doc.getStyle("number");
							}
							
							firstTok = false;
							break;
						case 10016:
							
							// Separators starting with the inline comment marker or a bar are
							// styled as comments; blank separators keep firstTok set so a leading
							// level number is still found after indentation.
							if (word.startsWith("*>") || word.startsWith("|")) {
								style = doc.getStyle("comment");
								firstTok = false;
							} else {
								style = doc.getStyle("source");
								if (word.trim().length()>0) {
									firstTok = false;
								}
							}
							break;
						case 10017:
							style = doc.getStyle("number");
							firstTok = false;
							break;
		            	
						default:
							// '*' in the indicator area (ansi, format 1) or in
							// the first column (terminal, format 2) comments the whole line
							if (token.getWord().startsWith("*")) {
								// Offset 6 is the seventh column, the ANSI indicator area; offset
								// 0 is the first column in terminal format.
								if (mySourceFormat == 1 && token.getOffset() == 6 ||
										mySourceFormat == 2 && token.getOffset() == 0) {
									style = doc.getStyle("comment");
									wholeLineComment = true;
								} else {
									style = doc.getStyle("source");
								}
							} else if (!ht.contains(token.getWord())) {
								if (statements.contains(token.getWord())) {
									style = doc.getStyle("statement");
								} else if (keywords.contains(token.getWord())) {
									style = doc.getStyle("keyword");
								} else {
									style = doc.getStyle("source");
								}
							} else {
								style = doc.getStyle("source");
							}
							firstTok = false;
							break;
					}
				}
				
				doc.setCharacterAttributes(pos, word.length(), style, true);
				pos +=word.length();
				token = tokenList.getNextWithSep();
			}
			// Trailing text after the last token is styled as plain source so the whole line is
			// covered.
			if (cur_pos < line.length()) {
				String nn = line.substring(cur_pos);
				doc.setCharacterAttributes(pos, nn.length(), doc.getStyle("source"), true);
				pos +=nn.length();
			}
		}
		reader.close();
	}

	/**
	 * Paints the visible background of the editor taking care of dividing the source into 
	 * different areas with different colors.
	 * @param clipBounds
	 * @param g
	 */
	protected void paintClientArea(Rectangle clipBounds, Graphics g) {

		g.setColor(new Color(viewer.getSourceBackground()));
		g.fillRect(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
		
		int sourceFormat = viewer.getSourceFormat();
		
		if (viewer.isShowAreaBackground()) {
			if (sourceFormat == 1) {
				FontMetrics fm = getFontMetrics(getFont());
				int Xwidth = fm.charWidth('X'); 
				int insetx = getInsets().left;
				
				g.setColor(new Color(viewer.getAnsiSequenceNumberBackground()));
				// Each area band starts at the left inset plus its column times the width of X, so
				// the layout holds only for fixed width fonts.
				g.fillRect(0, 0, insetx + Xwidth * ANSI_AREA_COLUMNS[0], getHeight());
				
				g.setColor(new Color(viewer.getAnsiIndicatorAreaBackground()));
				g.fillRect(insetx + Xwidth * ANSI_AREA_COLUMNS[0], 
						   0, 
						   Xwidth * (ANSI_AREA_COLUMNS[1] - ANSI_AREA_COLUMNS[0]), 
						   getHeight());
				
				g.setColor(new Color(viewer.getAnsiAreaABackground()));
				g.fillRect(insetx + Xwidth * ANSI_AREA_COLUMNS[1], 
						   0, 
						   Xwidth * (ANSI_AREA_COLUMNS[2] - ANSI_AREA_COLUMNS[1]), 
						   getHeight());

				g.setColor(new Color(viewer.getAnsiAreaBBackground()));
				g.fillRect(insetx + Xwidth * ANSI_AREA_COLUMNS[2], 
						   0, 
						   Xwidth * (ANSI_AREA_COLUMNS[3] - ANSI_AREA_COLUMNS[2]), 
						   getHeight());
				
				g.setColor(new Color(viewer.getAnsiIdentificationAreaBackground()));
				g.fillRect(insetx + Xwidth * ANSI_AREA_COLUMNS[3], 
						   0, 
						   Xwidth * (ANSI_AREA_COLUMNS[4] - ANSI_AREA_COLUMNS[3]), 
						   getHeight());
			} else if (sourceFormat == 2) {
				FontMetrics fm = getFontMetrics(getFont());
				int Xwidth = fm.charWidth('X'); 
				int insetx = getInsets().left;
				
				g.setColor(new Color(viewer.getTerminalIndicatorAreaBackground()));
				g.fillRect(0, 0, insetx + Xwidth * TERMINAL_AREA_COLUMNS[0], getHeight());
				
				g.setColor(new Color(viewer.getTerminalAreaABackground()));
				g.fillRect(insetx + Xwidth * TERMINAL_AREA_COLUMNS[0], 
						   0, 
						   Xwidth * (TERMINAL_AREA_COLUMNS[1] - TERMINAL_AREA_COLUMNS[0]), 
						   getHeight());

				g.setColor(new Color(viewer.getTerminalAreaBBackground()));
				// The last terminal band covers everything from column 5 to the right edge of the
				// component.
				g.fillRect(insetx + Xwidth * TERMINAL_AREA_COLUMNS[1], 
						0,
						getWidth()-insetx-Xwidth * TERMINAL_AREA_COLUMNS[1], 
						   getHeight());
			}
		}
		
		if (viewer.isShowAreaDividers()) {
			int[] _area_columns = null;
			if (sourceFormat == 1) {
				_area_columns = ANSI_AREA_COLUMNS;
			} else if (sourceFormat == 2) {
				_area_columns = TERMINAL_AREA_COLUMNS;
			}
			if (_area_columns != null) {
				FontMetrics fm = getFontMetrics(getFont());
				g.setColor(new Color(viewer.getAreaDividerColor()));
				int Xwidth = fm.charWidth('X'); 
				int insetx = getInsets().left;
				int x;
				// One divider is drawn at every boundary column, e.g. with X width 8 and inset 3,
				// column 7 lies at x = 59.
				for (int i = 0; i < _area_columns.length; i++) {
					x = insetx + Xwidth * _area_columns[i];
					g.drawLine(x, 0, x, getHeight());
				}
			}
		}
	}

	/**
	 * Draws the JTextPane and styles its contents.
	 * The visible text is styled again only when the clip bounds, the contents or the format change.
	 * @param g2d the graphics context to render.
	 */
	protected void paintComponent(Graphics g2d) {
		
		Rectangle clipBounds = g2d.getClipBounds();
		
		paintClientArea (clipBounds, g2d);
		
		// Restyling runs only when the clip rectangle, the contents or the format differ from the
		// last ones, since setting attributes on every paint would be repeated work for the same text.
		if ( oldClip == null || (oldClip != null && !oldClip.equals(clipBounds)) || oldFormat != viewer.getSourceFormat() ) {
			
			int format = viewer.getSourceFormat();
			
			StyledDocument doc = getStyledDocument();
			
			// start and end are model offsets of the visible area; text is styled only from the
			// start of the line under the clip top.
			int start     = viewToModel(new Point(0, clipBounds.y));
			// One extra font height below the clip makes sure the partly visible last line is
			// included.
			int end       = viewToModel(new Point(0, clipBounds.y + clipBounds.height
								+ g2d.getFontMetrics().getHeight()));
			
			// viewToModel can point past the text, so end is clamped to the document length.
			end = Math.min(doc.getLength(), end);
			
			if (end > start) {
				if (doc.getLength() > 0) {
					try {
						String line = doc.getText(start, end - start);
						setStyleAttributes (line, start);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
			
			// Set the old clip bounds...
			oldClip = clipBounds;
			oldFormat = format;
		}
		
		// draw the text and style
		super.paintComponent(g2d);
	}	

	/**
	 * 
	 * Is this JTextpane scrollable horizontally?
	 * Returns <code>true</code> when the preferred width of the
	 * textpane fits into its parent, so that there's not an
	 * horizontal scrollbar when the whole content is visible.
	 *  
	 */
	public boolean getScrollableTracksViewportWidth() {
		// The pane stretches to the viewport only when its preferred width fits; wider content
		// keeps its width and gets a horizontal scrollbar.
		return  getUI().getPreferredSize(this).width <= getParent().getSize().width;
	}

	/**
	 * Determines whether cobol string is a level number.
	 * 
	 * @param inString Cobol string to evaluate
	 * @return 	<code>true</code> if it is a level number, 
	 * 			<code>false</code> otherwise
	 */
	private static boolean isLevelNumber(String inString) {
		try {
			int num = Integer.parseInt(inString);
			// Accepted levels are 01 to 49, 66, 77, 78 and 88; text that does not parse as an int
			// is not a level.
			if ((num >= 1 && num <= 49) || num == 66 || num == 77 || num == 78 || num == 88) {
				return true;
			} else {
				return false;
			}
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	/**
	 * Returns the format (ansi/terminal) of the line passed.
	 * @param inString A string
	 * @return the source format
	 */
	private int checkFormat(String inString) {
		int sourceFormat = viewer.getSourceFormat();
		boolean checkExtended = viewer.isSourceFormatMixed();
		
		// The line is inspected only while the viewer format is 0; any other format is returned as
		// it is, as is an empty line.
		if (sourceFormat == 0 && inString.length() > 0) {
			// A star in column one means terminal format unless it begins the inline comment
			// marker and mixed format is off.
			if (inString.charAt(0) == '*' && (checkExtended || inString.length() == 1 || inString.charAt(1) != '>')) {
				return 2;
			} else if (inString.charAt(0) == '/' || inString.charAt(0) == '$') {
				return 2;
			}
			int i;
			for (i =0 ; i < inString.length() && (inString.charAt(i) == ' ' || inString.charAt(i)=='\t') ; i++)
				;
			if (i < inString.length()) {
				// A star, dollar or slash in column seven, or a blank there on a line over seven
				// characters, points to ANSI format.
				if ((inString.length() > 6 && (inString.charAt(6) == '*' || inString.charAt(6) == '$')) ||
					(inString.length() > 7 && inString.charAt(6) == ' ') ||
					(inString.length() > 6 && inString.charAt(6) == '/')
					)
				{
					// Column seven exists here, so reading j+1 up to index 6 stays inside the
					// line.
					for (int j = 0; j < 6; j++) {
						// An inline comment or a double greater than sign in the first six columns
						// means the line is not ANSI after all.
						if ((inString.charAt(j) == '*' && inString.charAt(j+1)=='>') ||
							(inString.charAt(j) == '>' && inString.charAt(j+1)=='>')) {
							if (checkExtended) {
								return 2;
							}
							return 3;
						}
					}
					if (sourceFormat == 0) {
						return 1;
					}
				} else {
					// Blank or tab only lines fall through to the current format; other lines with
					// nothing in column seven are format 3, or 2 when mixed.
					if (checkExtended) {
						return 2;
					}
					return 3;
				}
			}
		} 
		return sourceFormat;
	}


	public int getLineCount() {
		return lineCount;
	}

	/**
	 * Returns the index of the line in the passed offset to the document.
	 * 
	 * @param pos An offset into the document.
	 * @return If the given position refers to the beginning of a line
	 * 		   then returns the index of the line (starting at 1):
	 * 		   example the first line of the document is 1, the
	 * 		   second is 2 etc.
	 * 		   It returns 0 if the offset is in the middle of a line.
	 */

	public int getLineNumber(int pos) {
		Document doc = getDocument();
		Element root = doc.getDefaultRootElement();
		int lineNum = root.getElementIndex(pos);
		Element line = root.getElement(lineNum);
		// Only an offset at the very start of a line gives its 1 based number; any other offset
		// gives 0.
		if (line.getStartOffset() == pos) {
			return lineNum+1;
		}
		return 0;
	}

}
