package com.veltera.misc.javabeans;

import com.veltera.rts.Factory;
import com.veltera.rts.FindDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * This class allows to show a Cobol source text.
 */
public class CobolSourceViewer extends JPanel {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Unknown source format value.
	 */
	public static final int UNKNOWN_FORMAT   =  0;
	
	/**
	 * ANSI fixed value.
	 */
	public static final int ANSI_FIXED       =  1;
	
	/**
	 * Terminal fixed value.
	 */
	public static final int TERMINAL_FIXED   =  2;

	/**
	 * ANSI free value.
	 */
	public static final int ANSI_FREE        =  3;

	/**
	 * Bold flag for styles.
	 */
	public static final int BOLD             =  1;

	/**
	 * Italic flag for styles.
	 */
	public static final int ITALIC           =  2;

	/**
	 * Underline flag for styles.
	 */
	public static final int UNDERLINE        =  4;

	/**
	 * Name of the source style.
	 */
	public static final String SOURCE_STYLE_NAME = "source";
	
	/**
	 * Name of the keyword style.
	 */
	public static final String KEYWORD_STYLE_NAME = "keyword";
	
	/**
	 * Name of the statement style.
	 */
	public static final String STATEMENT_STYLE_NAME = "statement";

	/**
	 * Name of the string style.
	 */
	public static final String STRING_STYLE_NAME = "string";
	
	/**
	 * Name of the number style.
	 */
	public static final String NUMBER_STYLE_NAME = "number";

	/**
	 * Name of the comment style.
	 */
	public static final String COMMENT_STYLE_NAME = "comment";
	
	/**
	 * Name of the level number style.
	 */
	public static final String LEVEL_NUMBER_STYLE_NAME = "levelNumber";

	/**
	 * Name of the figurative constant style.
	 */
	public static final String FIGURATIVE_CONSTANT_NAME = "figurativeConstant";
	

	private int sourceFormat           = UNKNOWN_FORMAT;
	private String sourceFontName      = "Monospaced";
	private int sourceFontSize         = 10;
	private int sourceBackground       = 0xffffffff;
	private int sourceForeground       = 0xff000000;
	private boolean sourceFormatMixed  = false;
	private int keywordForeground      = 0xff0000ff;
	private int statementForeground    = 0xffff0099;
	private int stringForeground       = 0xff008000;
	private int numberForeground       = 0xffcc0000;
	private int commentForeground      = 0xff808000;
	private int levelNumberForeground  = 0xffcc00cc;
	private int figurativeConstantForeground  = 0xffcc6600;
	private int keywordStyle           = 0;
	private int statementStyle         = 0;
	private int stringStyle            = 0;
	private int numberStyle            = 0;
	private int commentStyle           = 0;
	private int levelNumberStyle       = 0;
	private int figurativeConstantStyle = 0;
	private int areaDividerColor       = 0xffb0b4b9;
	private boolean showLineNumbers    = true;
	private boolean showAreaDividers   = false;
	private boolean showAreaBackground  = false;
	private boolean showStatusLine     = true;
	private String notReservedWords    = "";
	private int ansiSequenceNumberBackground  = 0xffffffd5;
	private int ansiIndicatorAreaBackground  = 0xffffffff;
	private int ansiAreaABackground    = 0xffc0d5d6;
	private int ansiAreaBBackground    = 0xffd2dfd3;
	private int ansiIdentificationAreaBackground  = 0xffefefef;
	private int terminalIndicatorAreaBackground  = 0xffffffff;
	private int terminalAreaABackground    = 0xffc0d5d6;
	private int terminalAreaBBackground    = 0xffd2dfd3;
	
	private final Hashtable nrw = new Hashtable();
	private Style source;
	private Style keyword;
	private Style statement;
	private Style string;
	private Style number;
	private Style comment;
	private Style levelNumber;
	private Style figConst;
	private Style def;
	
	private StyledTextPane textPane;
	private JScrollPane scrollPane;
	private StatusLine statusLine;
	private LineNumberRuler verticalRuler;
	private FindDialog findDialog;
	private JPopupMenu defaultPopup;
	
	
	private Vector keyListeners = new Vector();
	
	
	/**
	 * Create a new instance of <code>CobolSourceViewer</code>.
	 */
	public CobolSourceViewer(InputStream contents) throws IOException {
		// this() builds the text pane and ruler first, because setContents uses both.
		this();
		setContents(contents);
	}

	/**
	 * Create a new instance of <code>CobolSourceViewer</code>.
	 */
	public CobolSourceViewer() {
		super();
		setLayout(new BorderLayout());
		
		textPane = createStyledTextPane(this);
		textPane.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				maybeShowPopup(e);
			}

			public void mousePressed(MouseEvent e) {
				maybeShowPopup(e);
			}

			private void maybeShowPopup(MouseEvent e) {
				if (e.isPopupTrigger()) {
					// The popup is shown on the component that raised the event, at the mouse
					// position. Both press and release are checked because the popup trigger
					// differs by platform.
					getDefaultPopup().show((Component)e.getSource(), e.getX(), e.getY()); 
				}
			}
		});
		textPane.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// Ctrl+F opens the find dialog and is not forwarded. Every other key press goes to
				// the listeners registered through addKeyListener.
				if (e.getKeyCode() == KeyEvent.VK_F && e.isControlDown()) {
					find();
				} else {
					for (Enumeration e1 = keyListeners.elements(); e1.hasMoreElements();) {
						((KeyListener)e1.nextElement()).keyPressed(e);
					}
				}
			}

			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_F || !e.isControlDown()) {
					for (Enumeration e1 = keyListeners.elements(); e1.hasMoreElements();) {
						((KeyListener)e1.nextElement()).keyReleased(e);
					}
				}
			}

			public void keyTyped(KeyEvent e) {
				// For key-typed events the key code is VK_UNDEFINED, so typed events are always
				// forwarded.
				if (e.getKeyCode() != KeyEvent.VK_F || !e.isControlDown()) {
					for (Enumeration e1 = keyListeners.elements(); e1.hasMoreElements();) {
						((KeyListener)e1.nextElement()).keyTyped(e);
					}
				}
			}
		});

		// The styles must exist before getFont(source) reads the family and size from them.
		addStylesToDocument(textPane.getStyledDocument());
		Font font = getFont(source);
		textPane.setFont(font);

		scrollPane = new JScrollPane(textPane);
		statusLine = createStatusLine();
		statusLine.setFont(font);
		verticalRuler = createVerticalRuler(textPane);
		verticalRuler.setFont(font);
		verticalRuler.setBackground(textPane.getBackground());
		verticalRuler.setForeground(textPane.getForeground());
		scrollPane.setRowHeaderView(verticalRuler);
		
		statusLine.setRowCol(1, 1);
		statusLine.setPercentage(0);
		
		add(scrollPane, BorderLayout.CENTER);
		add(statusLine, BorderLayout.SOUTH);
		
		textPane.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				// Keeps the caret shown whenever it moves while the pane is displayable, even
				// though the pane is a viewer.
				if (textPane.isDisplayable() && !textPane.getCaret().isVisible()) {
					textPane.getCaret().setVisible(true);
				}
				int dot = e.getDot();
				int[] rc = computeLineCol(dot);
				statusLine.setRowCol(rc[0], rc[1]);
				double docLen = textPane.getStyledDocument().getLength();
				// Percentage of the document before the caret. For example, caret 50 in a
				// 200-character document gives 25.
				statusLine.setPercentage((int)(((double)(dot * 100)) / docLen));
			}
		});
	}
	
	/**
	 * The popup is built on first use and then reused.
	 */
	private JPopupMenu getDefaultPopup() {
		if (defaultPopup == null) {
			defaultPopup = createDefaultPopup();
		}
		return defaultPopup;
	}
	
	private JPopupMenu createDefaultPopup() {
		JPopupMenu menu = new JPopupMenu();
		
		JMenuItem copyItem = new JMenuItem(Factory.getSysMsg("copy"));
		copyItem.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				copy();
			}
		});
		menu.add(copyItem);

		JMenuItem selectAllItem = new JMenuItem(Factory.getSysMsg("selectall"));
		selectAllItem.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				selectAll();
			}
		});
		menu.add(selectAllItem);
		
		return menu;
	}

	/**
	 * Method called to create the <code>StyledTextPane</code>.
	 * This method can be overridden so you create your own
	 * <code>StyledTextPane</code>.
	 * @param viewer the source viewer
	 * @return the <code>StyledTextPane</code> created
	 */
	protected StyledTextPane createStyledTextPane(CobolSourceViewer viewer) {
		return new StyledTextPane(viewer);
	}
	
	/**
	 * Method called to create the <code>StatusLine</code>.
	 * This method can be overridden so you create your own
	 * <code>StatusLine</code>.
	 * @return the <code>StatusLine</code> created
	 */
	protected StatusLine createStatusLine() {
		return new StatusLine();
	}
	
	/**
	 * Method called to create the <code>LineNumberRuler</code>.
	 * This method can be overridden so you create your own
	 * <code>LineNumberRuler</code>.
	 * @return the <code>LineNumberRuler</code> created
	 */
	protected LineNumberRuler createVerticalRuler(StyledTextPane textPane) {
		return new LineNumberRuler(textPane);
	}
	
	private Font getFont(Style style) {
		return new Font(StyleConstants.getFontFamily(style), Font.PLAIN, StyleConstants.getFontSize(style));
	}
	
	/**
	 * Compute the font size taking in for the screen resolution.
	 * @param size the font size in points
	 * @return the font size in pixels
	 */
	protected int computeFontSize(int size) {
		// Converts points to pixels at the screen resolution. For example, size 10 at 96 dpi gives
		// 10*96/72 = 13.33, rounded to 13.
		return (int)Math.round((size * Toolkit.getDefaultToolkit().getScreenResolution()) / 72d);
	}

	/**
	 * Add the styles to use in the text pane.
	 * @param doc the styled document
	 */
	protected void addStylesToDocument(StyledDocument doc) {
		// def is an unnamed style of this document whose parent is the default style of the
		// default StyleContext. The family and size set on it below reach every style derived from it.
		def = doc.addStyle(null, StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE));

		// Every token style is a child of source, and source is a child of def. Setting font
		// family and size on def therefore changes the font of all of them.
		source = doc.addStyle(SOURCE_STYLE_NAME, def);
		// The font is set on def after source is created. This is also how setSourceFontName and
		// setSourceFontSize take effect later.
		StyleConstants.setFontFamily(def, sourceFontName);
		StyleConstants.setFontSize(def, computeFontSize(sourceFontSize));

		keyword = doc.addStyle(KEYWORD_STYLE_NAME, source);
		setStyleForeground(keyword, keywordForeground);
		
		statement = doc.addStyle(STATEMENT_STYLE_NAME, source);
		setStyleForeground(statement, statementForeground);

		string = doc.addStyle(STRING_STYLE_NAME, source);
		setStyleForeground(string, stringForeground);

		number = doc.addStyle(NUMBER_STYLE_NAME, source);
		setStyleForeground(number, numberForeground);
		
		comment = doc.addStyle(COMMENT_STYLE_NAME, source);
		setStyleForeground(comment, commentForeground);
		
		levelNumber = doc.addStyle(LEVEL_NUMBER_STYLE_NAME, source);
		setStyleForeground(levelNumber, levelNumberForeground);

		figConst = doc.addStyle(FIGURATIVE_CONSTANT_NAME, source);
		setStyleForeground(figConst, figurativeConstantForeground);
	}

	/**
	 * Returns the source format.
	 * @return the source format. By default is <code>UNKNOWN_FORMAT</code>.
	 */
	public int getSourceFormat() {
		return sourceFormat;
	}

	/**
	 * Set the source format.
	 * @param sourceFormat the source format.
	 * Can be one of <code>UNKNOWN_FORMAT</code>, <code>ANSI_FIXED</code>, <code>TERMINAL_FIXED</code>,
	 * <code>ANSI_FREE</code>. By default is <code>UNKNOWN_FORMAT</code>
	 */
	public void setSourceFormat(int sourceFormat) {
		setSourceFormat(sourceFormat, true);
	}

	/**
	 * Set the source format and repaint if indicated the component.
	 * @param sourceFormat the source format.
	 * Can be one of <code>UNKNOWN_FORMAT</code>, <code>ANSI_FIXED</code>, <code>TERMINAL_FIXED</code>,
	 * <code>ANSI_FREE</code>. By default is <code>UNKNOWN_FORMAT</code>
	 * @param repaint if <code>true</code> redraw the viewer
	 */
	public void setSourceFormat(int sourceFormat, boolean repaint) {
		if (this.sourceFormat != sourceFormat) {
			this.sourceFormat = sourceFormat;
			if (repaint) {
				textPane.repaint();
			}
		}
	}

	/**
	 * Returns the source background color. By default is white.
	 * @return the source background color represented like a <b>0xAARRGGBB</b> integer value.
	 */
	public int getSourceBackground() {
		return sourceBackground;
	}

	/**
	 * Set the source background color.
	 * @param sourceBackground the source background color represented like a <b>0xAARRGGBB</b> integer value.
	 * By default is white.
	 */
	public void setSourceBackground(int sourceBackground) {
		this.sourceBackground = sourceBackground;
		// Color(int) uses only the RGB bits, so the alpha byte of the value is ignored and the
		// color is opaque.
		Color c = new Color(this.sourceBackground);
		textPane.setBackground(c);
		verticalRuler.setBackground(c);
	}

	/**
	 * Returns the source foreground color. By default is black.
	 * @return the source foreground color represented like a <b>0xAARRGGBB</b> integer value.
	 */
	public int getSourceForeground() {
		return sourceForeground;
	}

	/**
	 * Set the source foreground color.
	 * @param sourceForeground the source foreground color represented like a <b>0xAARRGGBB</b> integer value.
	 * By default is black.
	 */
	public void setSourceForeground(int sourceForeground) {
		this.sourceForeground = sourceForeground;
		Color c = new Color(this.sourceForeground);
		textPane.setForeground(c);
		verticalRuler.setForeground(c);
	}

	/**
	 * Returns if the source format is mixed. By default is <code>false</code>.
	 * @return the flag.
	 */
	public boolean isSourceFormatMixed() {
		return sourceFormatMixed;
	}

	/**
	 * Set the source format mixed.
	 * @param sourceFormatMixed the flag. By default is <code>false</code>
	 */
	public void setSourceFormatMixed(boolean sourceFormatMixed) {
		if (this.sourceFormatMixed != sourceFormatMixed) {
			this.sourceFormatMixed = sourceFormatMixed;
			textPane.repaint();
		}
	}

	/**
	 * Returns the source font name.
	 * By default is <i>Monospaced</i>.
	 * @return the source font name.
	 */
	public String getSourceFontName() {
		return sourceFontName;
	}

	/**
	 * Set the source font name.
	 * For the font rendering to work correctly, the default fixed font should be used.
	 * @param sourceFontName the source font name.
	 */
	public void setSourceFontName(String sourceFontName) {
		this.sourceFontName = sourceFontName;
		StyleConstants.setFontFamily(def, sourceFontName);
		updateFont();
	}

	/**
	 * Returns the source font size. By default is 10.
	 * @return the source font size.
	 */
	public int getSourceFontSize() {
		return sourceFontSize;
	}

	/**
	 * Set the source font size.
	 * @param sourceFontSize the source font size.
	 */
	public void setSourceFontSize(int sourceFontSize) {
		// Sizes of zero or less, and the current size, are ignored.
		if (sourceFontSize != this.sourceFontSize && sourceFontSize > 0) {
			this.sourceFontSize = sourceFontSize;
			StyleConstants.setFontSize(def, computeFontSize(this.sourceFontSize));
			updateFont();
		}
	}

	private void updateFont() {
		Font font = getFont(source);
		textPane.setFont(font);
		verticalRuler.setFont(font);
		statusLine.setFont(font);
		// The font change alters text, ruler and status line sizes, so the panel is laid out
		// again.
		doLayout();
	}

	private void setStyleForeground(Style s, int sourceForeground) {
		// As with the other colors, only the RGB bits are used.
		StyleConstants.setForeground(s, new Color(sourceForeground));
	}
	
	/**
	 * Returns the keyword foreground color. By default is blue.
	 * @return the keyword foreground color represented like a <b>0xAARRGGBB</b> integer value.
	 */
	public int getKeywordForeground() {
		return keywordForeground;
	}

	/**
	 * Set the keyword foreground color.
	 * @param keywordForeground the keyword foreground color represented like a <b>0xAARRGGBB</b> integer value.
	 * By default is blue.
	 */
	public void setKeywordForeground(int keywordForeground) {
		if (this.keywordForeground != keywordForeground) {
			this.keywordForeground = keywordForeground;
			setStyleForeground(keyword, this.keywordForeground);
			textPane.repaint();
		}
	}

	/**
	 * Returns the statement foreground color. By default is magenta.
	 * @return the statement foreground color represented like a <b>0xAARRGGBB</b> integer value.
	 */
	public int getStatementForeground() {
		return statementForeground;
	}

	/**
	 * Set the statement foreground color.
	 * @param statementForeground the statement foreground color represented like a <b>0xAARRGGBB</b> integer value.
	 * By default is magenta.
	 */
	public void setStatementForeground(int statementForeground) {
		if (this.statementForeground != statementForeground) {
			this.statementForeground = statementForeground;
			setStyleForeground(statement, this.statementForeground);
			textPane.repaint();
		}
	}

	/**
	 * Returns the string foreground color. By default is green.
	 * @return the string foreground color represented like a <b>0xAARRGGBB</b> integer value.
	 */
	public int getStringForeground() {
		return stringForeground;
	}

	/**
	 * Set the string foreground color.
	 * @param stringForeground the string foreground color represented like a <b>0xAARRGGBB</b> integer value.
	 * By default is green.
	 */
	public void setStringForeground(int stringForeground) {
		if (this.stringForeground != stringForeground) {
			this.stringForeground = stringForeground;
			setStyleForeground(string, this.stringForeground);
			textPane.repaint();
		}
	}

	/**
	 * Returns the number foreground color. By default is red.
	 * @return the number foreground color represented like a <b>0xAARRGGBB</b> integer value.
	 */
	public int getNumberForeground() {
		return numberForeground;
	}

	/**
	 * Set the number foreground color.
	 * @param numberForeground the number foreground color represented like a <b>0xAARRGGBB</b> integer value.
	 * By default is red.
	 */
	public void setNumberForeground(int numberForeground) {
		if (this.numberForeground != numberForeground) {
			this.numberForeground = numberForeground;
			setStyleForeground(number, this.numberForeground);
			textPane.repaint();
		}
	}

	/**
	 * Returns the comment foreground color. By default is olive.
	 * @return the comment foreground color represented like a <b>0xAARRGGBB</b> integer value.
	 */
	public int getCommentForeground() {
		return commentForeground;
	}

	/**
	 * Set the comment foreground color.
	 * @param commentForeground the comment foreground color represented like a <b>0xAARRGGBB</b> integer value.
	 * By default is olive.
	 */
	public void setCommentForeground(int commentForeground) {
		if (this.commentForeground != commentForeground) {
			this.commentForeground = commentForeground;
			setStyleForeground(comment, this.commentForeground);
			textPane.repaint();
		}
	}

	/**
	 * Returns the level number foreground color. By default is violet.
	 * @return the level number foreground color represented like a <b>0xAARRGGBB</b> integer value.
	 */
	public int getLevelNumberForeground() {
		return levelNumberForeground;
	}

	/**
	 * Set the level number foreground color.
	 * @param levelNumberForeground the level number foreground color represented like a <b>0xAARRGGBB</b> integer value.
	 * By default is violet.
	 */
	public void setLevelNumberForeground(int levelNumberForeground) {
		if (this.levelNumberForeground != levelNumberForeground) {
			this.levelNumberForeground = levelNumberForeground;
			setStyleForeground(levelNumber, this.levelNumberForeground);
			textPane.repaint();
		}
	}

	/**
	 * Returns the figurative constant foreground color. By default is orange.
	 * @return the figurative constant foreground color represented like a <b>0xAARRGGBB</b> integer value.
	 */
	public int getFigurativeConstantForeground() {
		return figurativeConstantForeground;
	}

	/**
	 * Set the figurative constant foreground color.
	 * @param figurativeConstantForeground the figurative constant foreground color represented like a <b>0xAARRGGBB</b> integer value.
	 * By default is orange.
	 */
	public void setFigurativeConstantForeground(int figurativeConstantForeground) {
		if (this.figurativeConstantForeground != figurativeConstantForeground) {
			this.figurativeConstantForeground = figurativeConstantForeground;
			setStyleForeground(figConst, this.figurativeConstantForeground);
			textPane.repaint();
		}
	}

	/**
	 * Returns if line numbers are shown. By default is <code>true</code>.
	 * @return the flag
	 */
	public boolean isShowLineNumbers() {
		return showLineNumbers;
	}

	/**
	 * Set the flag specifying if line numbers are shown.
	 * @param showLineNumbers the flag
	 */
	public void setShowLineNumbers(boolean showLineNumbers) {
		if (this.showLineNumbers != showLineNumbers) {
			this.showLineNumbers = showLineNumbers;
			if (this.showLineNumbers) {
				// The ruler lives in the scroll pane's row header. Hiding it removes the header
				// view.
				scrollPane.setRowHeaderView(verticalRuler);
			} else {
				scrollPane.setRowHeaderView(null);
			}
			scrollPane.doLayout();
		}
	}

	/**
	 * Returns if area dividers are shown. By default is <code>false</code>.
	 * @return the flag
	 */
	public boolean isShowAreaDividers() {
		return showAreaDividers;
	}

	/**
	 * Set the flag specifying if area dividers are shown.
	 * @param showAreaDividers the flag
	 */
	public void setShowAreaDividers(boolean showAreaDividers) {
		if (this.showAreaDividers != showAreaDividers) {
			this.showAreaDividers = showAreaDividers;
			// The repaint happens only in the fixed formats, since only those are redrawn for
			// dividers here.
			if (getSourceFormat() == ANSI_FIXED || getSourceFormat() == TERMINAL_FIXED) {
				textPane.repaint();
			}
		}
	}
	
	/**
	 * Returns if the areas background are shown coloring.
	 * By default is <code>false</code>.
	 * @return the flag
	 */
	public boolean isShowAreaBackground() {
		return showAreaBackground;
	}

	/**
	 * Set the flag specifying if areas background are shown coloring.
	 * @param showAreaBackground the flag
	 */
	public void setShowAreaBackground(boolean showAreaBackground) {
		if (this.showAreaBackground != showAreaBackground) {
			this.showAreaBackground = showAreaBackground;
			textPane.repaint();
		}
	}

	/**
	 * Returns if the status line is shown. By default is <code>true</code>.
	 * @return the flag
	 */
	public boolean isShowStatusLine() {
		return showStatusLine;
	}

	/**
	 * Set the flag specifying if status line is shown.
	 * @param showStatusLine the flag
	 */
	public void setShowStatusLine(boolean showStatusLine) {
		if (this.showStatusLine != showStatusLine) {
			this.showStatusLine = showStatusLine;
			if (this.showStatusLine) {
				// The status line is removed from and re-added to the panel rather than hidden.
				add(statusLine, BorderLayout.SOUTH);
			} else {
				remove(statusLine);
			}
			doLayout();
		}
	}

	/**
	 * The words that are never colored as keywords.
	 * The words are separated by commas. This only works when paint next time.
	 * @return the comma separated words
	 */
	public String getNotReservedWords() {
		return notReservedWords;
	}

	/**
	 * Set the words that are never colored as keywords.
	 * The string indicated is a comma separated list of words.
	 * This only works when paint next time.
	 * @param notReservedWords the words that are never colored as keywords.
	 */
	public void setNotReservedWords(String notReservedWords) {
		this.notReservedWords = notReservedWords;
		// Null is stored as an empty string, so the getter never returns null.
		if (this.notReservedWords == null) {
			this.notReservedWords = "";
		}
		// The table is rebuilt from scratch on every call, so earlier words are dropped.
		nrw.clear();
		if (this.notReservedWords.length() > 0) {
			// Words are upper-cased and split on commas. Surrounding spaces are kept, so "move,
			// add" stores "MOVE" and " ADD". Each word is both key and value.
			String[] split = this.notReservedWords.toUpperCase().split("\\,");
			for (int i=0; i<split.length; i++) {
				nrw.put(split[i], split[i]);
			}
		}
		textPane.repaint();
	}
	
	/**
	 * Returns the not reserved words table (read only).
	 * @return the not reserved table.
	 */
	public Hashtable getNotReservedWordsTable() {
		// This is the live table, not a copy. It changes with every setNotReservedWords call.
		return nrw;
	}
	
	/**
	 * Returns the <code>StyledTextPane</code>.
	 * @return the <code>StyledTextPane</code>.
	 */
	public StyledTextPane getStyledTextPane() {
		return textPane;
	}
	
	/**
	 * Returns the <code>StatusLine</code>.
	 * @return the <code>StatusLine</code>.
	 */
	public StatusLine getStatusLine() {
		return statusLine;
	}
	
	/**
	 * Returns the <code>LineNumberRuler</code>.
	 * @return the <code>LineNumberRuler</code>.
	 */
	public LineNumberRuler getVerticalRuler() {
		return verticalRuler;
	}
	
	/**
	 * Returns the <code>JScrollPane</code>.
	 * @return the <code>JScrollPane</code>.
	 */
	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	/**
	 * Return the ANSI background color of the sequence area.
	 * @return the ANSI background color of the sequence area
	 */
	public int getAnsiSequenceNumberBackground() {
		return ansiSequenceNumberBackground;
	}

	/**
	 * Set the ANSI background color of the sequence area.
	 * @param ansiSequenceNumberBackground the background color of the sequence area
	 */
	public void setAnsiSequenceNumberBackground(int ansiSequenceNumberBackground) {
		if (this.ansiSequenceNumberBackground != ansiSequenceNumberBackground) {
			this.ansiSequenceNumberBackground = ansiSequenceNumberBackground;
			// These area colors trigger a repaint only when area backgrounds are shown and the
			// format is ANSI fixed. Otherwise the new value is simply stored for the next paint.
			if (isShowAreaBackground() && getSourceFormat() == ANSI_FIXED) {
				textPane.repaint();
			}
		}
	}

	/**
	 * Return the ANSI background color of the indicator area.
	 * @return the ANSI background color of the indicator area
	 */
	public int getAnsiIndicatorAreaBackground() {
		return ansiIndicatorAreaBackground;
	}

	/**
	 * Set the ANSI background color of the indicator area.
	 * @param ansiIndicatorAreaBackground the indicator area background color to set
	 */
	public void setAnsiIndicatorAreaBackground(int ansiIndicatorAreaBackground) {
		if (this.ansiIndicatorAreaBackground != ansiIndicatorAreaBackground) {
			this.ansiIndicatorAreaBackground = ansiIndicatorAreaBackground;
			if (isShowAreaBackground() && getSourceFormat() == ANSI_FIXED) {
				textPane.repaint();
			}
		}
	}

	/**
	 * Return the ANSI background color of the area A.
	 * @return the ANSI background color of the area A
	 */
	public int getAnsiAreaABackground() {
		return ansiAreaABackground;
	}

	/**
	 * Set the ANSI background color of the area A.
	 * @param ansiAreaABackground the area A background color to set
	 */
	public void setAnsiAreaABackground(int ansiAreaABackground) {
		if (this.ansiAreaABackground != ansiAreaABackground) {
			this.ansiAreaABackground = ansiAreaABackground;
			if (isShowAreaBackground() && getSourceFormat() == ANSI_FIXED) {
				textPane.repaint();
			}
		}
	}

	/**
	 * Return the ANSI background color of the area B.
	 * @return the ANSI background color of the area B
	 */
	public int getAnsiAreaBBackground() {
		return ansiAreaBBackground;
	}

	/**
	 * Set the ANSI background color of the area B.
	 * @param ansiAreaBBackground the area B background color to set
	 */
	public void setAnsiAreaBBackground(int ansiAreaBBackground) {
		if (this.ansiAreaBBackground != ansiAreaBBackground) {
			this.ansiAreaBBackground = ansiAreaBBackground;
			if (isShowAreaBackground() && getSourceFormat() == ANSI_FIXED) {
				textPane.repaint();
			}
		}
	}

	/**
	 * Return the ANSI background color of the identification area.
	 * @return the ANSI background color of the identification area
	 */
	public int getAnsiIdentificationAreaBackground() {
		return ansiIdentificationAreaBackground;
	}

	/**
	 * Set the ANSI background color of the identification area.
	 * @param ansiIdentificationAreaBackground the identification area background color to set
	 */
	public void setAnsiIdentificationAreaBackground(int ansiIdentificationAreaBackground) {
		if (this.ansiIdentificationAreaBackground != ansiIdentificationAreaBackground) {
			this.ansiIdentificationAreaBackground = ansiIdentificationAreaBackground;
			if (isShowAreaBackground() && getSourceFormat() == ANSI_FIXED) {
				textPane.repaint();
			}
		}
	}

	/**
	 * Return the terminal background color of the indicator area.
	 * @return the terminal background color of the indicator area
	 */
	public int getTerminalIndicatorAreaBackground() {
		return terminalIndicatorAreaBackground;
	}

	/**
	 * Set the terminal background color of the indicator area.
	 * @param terminalIndicatorAreaBackground the indicator area background color to set
	 */
	public void setTerminalIndicatorAreaBackground(int terminalIndicatorAreaBackground) {
		if (this.terminalIndicatorAreaBackground != terminalIndicatorAreaBackground) {
			this.terminalIndicatorAreaBackground = terminalIndicatorAreaBackground;
			// Terminal area colors repaint only when area backgrounds are shown in the terminal
			// fixed format.
			if (isShowAreaBackground() && getSourceFormat() == TERMINAL_FIXED) {
				textPane.repaint();
			}
		}
	}

	/**
	 * Return the terminal background color of the area A.
	 * @return the terminal background color of the area A
	 */
	public int getTerminalAreaABackground() {
		return terminalAreaABackground;
	}

	/**
	 * Set the terminal background color of the area A.
	 * @param terminalAreaABackground the area A background color to set
	 */
	public void setTerminalAreaABackground(int terminalAreaABackground) {
		if (this.terminalAreaABackground != terminalAreaABackground) {
			this.terminalAreaABackground = terminalAreaABackground;
			if (isShowAreaBackground() && getSourceFormat() == TERMINAL_FIXED) {
				textPane.repaint();
			}
		}
	}

	/**
	 * Return the terminal background color of the area B.
	 * @return the terminal background color of the area B
	 */
	public int getTerminalAreaBBackground() {
		return terminalAreaBBackground;
	}

	/**
	 * Set the terminal background color of the area B.
	 * @param terminalAreaBBackground the area B background color to set
	 */
	public void setTerminalAreaBBackground(int terminalAreaBBackground) {
		if (this.terminalAreaBBackground != terminalAreaBBackground) {
			this.terminalAreaBBackground = terminalAreaBBackground;
			if (isShowAreaBackground() && getSourceFormat() == TERMINAL_FIXED) {
				textPane.repaint();
			}
		}
	}

	private void setStyleEffects(Style s, int styles) {
		// The value is a bitmask. For example, 3 means BOLD and ITALIC, and 5 means BOLD and
		// UNDERLINE.
		StyleConstants.setBold(s, (styles & BOLD) == BOLD);
		StyleConstants.setItalic(s, (styles & ITALIC) == ITALIC);
		StyleConstants.setUnderline(s, (styles & UNDERLINE) == UNDERLINE);
	}
	
	/**
	 * Returns the keyword effects style. By default is plain.
	 * @return the keyword style
	 */
	public int getKeywordStyle() {
		return keywordStyle;
	}

	/**
	 * Set the keyword effects style.
	 * @param keywordStyle the keyword style. any combination of <code>BOLD</code>, <code>ITALIC</code>
	 * and <code>UNDERLINE</code>
	 */
	public void setKeywordStyle(int keywordStyle) {
		if (this.keywordStyle != keywordStyle) {
			this.keywordStyle = keywordStyle;
			setStyleEffects(keyword, this.keywordStyle);
			textPane.repaint();
		}
	}

	/**
	 * Returns the statement effects style. By default is plain.
	 * @return the statement style
	 */
	public int getStatementStyle() {
		return statementStyle;
	}

	/**
	 * Set the statement effects style.
	 * @param statementStyle the statement style. any combination of <code>BOLD</code>, <code>ITALIC</code>
	 * and <code>UNDERLINE</code>
	 */
	public void setStatementStyle(int statementStyle) {
		if (this.statementStyle != statementStyle) {
			this.statementStyle = statementStyle;
			setStyleEffects(statement, this.statementStyle);
			textPane.repaint();
		}
	}

	/**
	 * Returns the string effects style. By default is plain.
	 * @return the string style
	 */
	public int getStringStyle() {
		return stringStyle;
	}

	/**
	 * Set the string effects style.
	 * @param stringStyle the string style. any combination of <code>BOLD</code>, <code>ITALIC</code>
	 * and <code>UNDERLINE</code>
	 */
	public void setStringStyle(int stringStyle) {
		if (this.stringStyle != stringStyle) {
			this.stringStyle = stringStyle;
			setStyleEffects(string, this.stringStyle);
			textPane.repaint();
		}
	}

	/**
	 * Returns the number effects style. By default is plain.
	 * @return the number style
	 */
	public int getNumberStyle() {
		return numberStyle;
	}

	/**
	 * Set the number effects style.
	 * @param numberStyle the number style. any combination of <code>BOLD</code>, <code>ITALIC</code>
	 * and <code>UNDERLINE</code>
	 */
	public void setNumberStyle(int numberStyle) {
		if (this.numberStyle != numberStyle) {
			this.numberStyle = numberStyle;
			setStyleEffects(number, this.numberStyle);
			textPane.repaint();
		}
	}

	/**
	 * Returns the comment effects style. By default is plain.
	 * @return the comment style
	 */
	public int getCommentStyle() {
		return commentStyle;
	}

	/**
	 * Set the comment effects style.
	 * @param commentStyle the comment style. any combination of <code>BOLD</code>, <code>ITALIC</code>
	 * and <code>UNDERLINE</code>
	 */
	public void setCommentStyle(int commentStyle) {
		if (this.commentStyle != commentStyle) {
			this.commentStyle = commentStyle;
			setStyleEffects(comment, this.commentStyle);
			textPane.repaint();
		}
	}

	/**
	 * Returns the level number effects style. By default is plain.
	 * @return the level number style
	 */
	public int getLevelNumberStyle() {
		return levelNumberStyle;
	}

	/**
	 * Set the level number effects style.
	 * @param levelNumberStyle the level number style. any combination of <code>BOLD</code>, <code>ITALIC</code>
	 * and <code>UNDERLINE</code>
	 */
	public void setLevelNumberStyle(int levelNumberStyle) {
		if (this.levelNumberStyle != levelNumberStyle) {
			this.levelNumberStyle = levelNumberStyle;
			setStyleEffects(levelNumber, this.levelNumberStyle);
			textPane.repaint();
		}
	}

	/**
	 * Returns the figurative constant effects style. By default is plain.
	 * @return the figurative constant style
	 */
	public int getFigurativeConstantStyle() {
		return figurativeConstantStyle;
	}

	/**
	 * Set the figurative constant effects style.
	 * @param figurativeConstantStyle the figurative constant style. any combination of <code>BOLD</code>, <code>ITALIC</code>
	 * and <code>UNDERLINE</code>
	 */
	public void setFigurativeConstantStyle(int figurativeConstantStyle) {
		if (this.figurativeConstantStyle != figurativeConstantStyle) {
			this.figurativeConstantStyle = figurativeConstantStyle;
			setStyleEffects(figConst, this.figurativeConstantStyle);
			textPane.repaint();
		}
	}

	/**
	 * Return the area divider color.
	 * @return the area divider color represented like a <b>0xAARRGGBB</b> integer value.
	 */
	public int getAreaDividerColor() {
		return areaDividerColor;
	}

	/**
	 * Set the area divider color.
	 * @param areaDividerColor the area divider color represented like a <b>0xAARRGGBB</b> integer value
	 */
	public void setAreaDividerColor(int areaDividerColor) {
		if (this.areaDividerColor != areaDividerColor) {
			this.areaDividerColor = areaDividerColor;
			textPane.repaint();
		}
	}

	/**
	 * Adds a mouse listener.
	 * @param l the listener
	 */
	public void addMouseListener(MouseListener l) {
		// Mouse, motion, wheel and focus listeners go straight to the text pane, so their events
		// carry the pane as source.
		textPane.addMouseListener(l);
	}

	/**
	 * Removes a mouse listener.
	 * @param l the listener
	 */
	public void removeMouseListener(MouseListener l) {
		textPane.removeMouseListener(l);
	}

	/**
	 * Adds a mouse motion listener.
	 * @param l the listener
	 */
	public void addMouseMotionListener(MouseMotionListener l) {
		textPane.addMouseMotionListener(l);
	}

	/**
	 * Removes a mouse motion listener.
	 * @param l the listener
	 */
	public void removeMouseMotionListener(MouseMotionListener l) {
		textPane.removeMouseMotionListener(l);
	}

	/**
	 * Adds a mouse wheel listener.
	 * @param l the listener
	 */
	public void addMouseWheelListener(MouseWheelListener l) {
		textPane.addMouseWheelListener(l);
	}

	/**
	 * Removes a mouse wheel listener.
	 * @param l the listener
	 */
	public void removeMouseWheelListener(MouseWheelListener l) {
		textPane.removeMouseWheelListener(l);
	}

	/**
	 * Adds a key listener.
	 * @param l the listener
	 */
	public void addKeyListener(KeyListener l) {
		// Key listeners are kept in this list rather than on the pane, so that the Ctrl+F filter
		// in the pane's own listener applies to them.
		keyListeners.addElement(l);
	}

	/**
	 * Removes a key listener.
	 * @param l the listener
	 */
	public void removeKeyListener(KeyListener l) {
		keyListeners.removeElement(l);
	}

	/**
	 * Adds a focus listener.
	 * @param l the listener
	 */
	public void addFocusListener(FocusListener l) {
		textPane.addFocusListener(l);
	}

	/**
	 * Removes a focus listener.
	 * @param l the listener
	 */
	public void removeFocusListener(FocusListener l) {
		textPane.removeFocusListener(l);
	}
	
	/**
	 * Gets the focus.
	 */
	public void requestFocus() {
		textPane.requestFocus();
	}

	/**
	 * Gets the focus in the window.
	 * @return <code>true</code> if the focus was gained
	 */
	public boolean requestFocusInWindow() {
		return textPane.requestFocusInWindow();
	}
	
	/**
	 * Set the viewer contents using the text contained in the specified file.
	 * The file is closed by this method.
	 * @param fileName the file containing the contents
	 * @throws IOException in case of i/o errors
	 */
	public void setContents(String fileName) throws IOException {
		// The stream is closed after the contents have been loaded.
		InputStream in = new FileInputStream(fileName);
		setContents(in);
		in.close();
	}

	/**
	 * Set the viewer contents using the text contained in the specified file.
	 * The file is closed by this method.
	 * @param file the file containing the contents
	 * @throws IOException in case of i/o errors
	 */
	public void setContents(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		setContents(in);
		in.close();
	}
	
	/**
	 * Set the viewer contents using the text contained in the specified stream.
	 * The stream must be closed by the calling method.
	 * The way the characters are read depends on the default file.encoding property.
	 * @param contents the stream containing the contents
	 * @throws IOException in case of i/o errors
	 */
	public void setContents(InputStream contents) throws IOException {
		// Characters are decoded with the platform default charset.
		setContents(new InputStreamReader(contents));
	}

	/**
	 * Set the viewer contents using the text contained in the specified string.
	 * @param contents the string containing the contents
	 * @throws IOException in case of i/o errors
	 */
	public void setStringContents(String contents) throws IOException {
		StringReader r = new StringReader(contents);
		setContents(r);
		r.close();
	}

	/**
	 * Set the viewer contents using the text contained in the specified reader.
	 * The reader must be closed by the calling method.
	 * @param contents the reader containing the contents
	 * @throws IOException in case of i/o errors
	 */
	public void setContents(Reader contents) throws IOException {
		textPane.setContents(contents);
		// The ruler width is the number of digits in the line count. For example, 1234 lines gives
		// a width of 4.
		verticalRuler.setLength(Integer.toString(textPane.getLineCount()).length());
	}

	/**
	 * Returns the number of lines in the viewer.
	 * @return the number of lines in the viewer
	 */
	public int getLineCount() {
		return textPane.getLineCount();
	}

	private int[] computeLineCol(int dot) {
		int x;
		int y;

		try {
			Rectangle r = textPane.modelToView(dot);
			x = r.x;
			y = r.y;
		} catch (Exception e) {
			// If the caret position cannot be mapped to the view, report row 1, column 1.
			return new int[] {1, 1};
		}

		Font f = getFont(source);
		FontMetrics fm = textPane.getFontMetrics(f);
		int height = fm.getHeight();
		// The width of 'X' stands in for every character width. A proportional font would give
		// wrong columns.
		int charWidth = fm.charWidth('X');

		// Row and column come from the caret's pixel position, which assumes a fixed-width font.
		// For example, y=26 with a line height of 13 gives row 3, and x=35 with an 'X' width of 7
		// gives column 6. Both are 1-based.
		return new int[] {y / height + 1, x / charWidth + 1};
	}
	
	/**
	 * Set the properties of this viewer.
	 * @param p the properties to load
	 */
	public void loadProperties(Properties p) {
		try {
			// Descriptors come from introspection of the runtime class, so subclasses' bean
			// properties are included.
			BeanInfo beanInfo = Introspector.getBeanInfo(this.getClass());
			PropertyDescriptor[] pds = beanInfo.getPropertyDescriptors();
			for (int i=0; i<pds.length; i++) {
				Object value = null;
				String propValue = p.getProperty(pds[i].getName());
				if (propValue != null) {
					// Booleans parse any text, and anything other than "true" (ignoring case)
					// becomes false. Ints that fail to parse are skipped. String properties receive
					// the raw string, and other types are skipped.
					if (pds[i].getPropertyType() == boolean.class) {
						value = Boolean.valueOf(propValue);
					} else if (pds[i].getPropertyType() == int.class) {
						try {
							value = Integer.valueOf(propValue);
						} catch (NumberFormatException nfe) {
						}
					} else if (pds[i].getPropertyType() == String.class) {
						value = propValue;
					}
				}
				// Only writable properties present in p with a usable value are written. The first
				// exception ends the loop silently, leaving the remaining properties untouched.
				if (value != null && pds[i].getWriteMethod() != null) {
					pds[i].getWriteMethod().invoke(this, new Object[] {value});
				}
			}
		} catch (Exception e) {
			// Ignored
		}
	}

	/**
	 * Store the properties of this viewer. Properties are only stored 
	 * if their value is not <code>null</code>
	 * @param p the properties to store
	 */
	public void storeProperties(Properties p) {
		try {
			BeanInfo beanInfo = Introspector.getBeanInfo(this.getClass());
			PropertyDescriptor[] pds = beanInfo.getPropertyDescriptors();
			Object[] args = {};
			for (int i=0; i<pds.length; i++) {
				// A null value removes the key, so p does not keep a stale entry. Any exception
				// ends the loop silently.
				if (pds[i].getReadMethod() == null) {
					continue;
				}
				Object value = pds[i].getReadMethod().invoke(this, args);
				if (value != null) {
					p.setProperty(pds[i].getName(), value.toString());
				} else {
					p.remove(pds[i].getName());
				}
			}
		} catch (Exception e) {
			// Ignored
		}
	}
	
	private void find() {
		JFrame frame = null;
		JDialog dialog = null;
		Container parent = getParent();
		// Walk up to the first enclosing JFrame or JDialog, which becomes the owner of the find
		// dialog.
		while (parent != null) {
			if (parent instanceof JFrame) {
				frame = (JFrame)parent;
				break;
			}
			if (parent instanceof JDialog) {
				dialog = (JDialog)parent;
				break;
			}
			parent = parent.getParent();
		}
		
		// The dialog is created only once, so its owner is fixed at the first Ctrl+F.
		if (findDialog == null) {
			if (frame != null) {
				findDialog = new FindDialog(frame, "Find", false);
			} else if (dialog != null) {
				findDialog = new FindDialog(dialog, "Find", false);
			} else {
				findDialog = new FindDialog((JFrame)null, "Find", false);
			}
			findDialog.setFindListener(new FindDialog.FindListener() {
				public void find(FindDialog.FindParam param) {
					// A negative result means not found, and the user is told so.
					if (CobolSourceViewer.this.find(param.toSearch, param.matchCase, param.backSearch, param.matchMinusUnderscore) < 0) {
						JOptionPane.showMessageDialog(CobolSourceViewer.this, "String '"+param.toSearch+"' not found");
					}
				}
			});
		}
		// An already visible dialog is left as it is.
		if (!findDialog.isVisible()) {
			findDialog.setLocationRelativeTo(this);
			findDialog.open();
			findDialog.toFront();
		}
	}
	
	private String normalizeString(String s, boolean matchCase, boolean matchMinusUnderscore) {
		if (!matchCase) {
			// Upper-casing both sides makes the search case insensitive.
			s = s.toUpperCase();
		}
		if (!matchMinusUnderscore) {
			// When minus and underscore are to be treated as equal, both become '_'. For example,
			// "WS-NAME" then matches "WS_NAME".
			s = s.replace('-', '_');
		}
		return s;
	}
	
	/**
	 * Performs a string search, updating the caret and the selection position. 
	 * @param toSearch the string to search
	 * @param matchCase if <code>true</code> the search is case sensitive
	 * @param backSearch if <code>true</code> the search is performed backward
	 * @param matchMinusUnderscore if <code>false</code> minus and underscore are considered equal
	 * @return the start offset of the string. If not found, returns <b>-1</b>
	 */
	public int find(String toSearch, boolean matchCase, boolean backSearch, boolean matchMinusUnderscore) {
		StyledDocument doc = textPane.getStyledDocument();
		// An empty document has nothing to search, so report not found.
		if (doc.getLength() == 0) {
			return -1;
		}
		
		int dot = textPane.getCaretPosition();
		// A negative caret is treated as the start of the document.
		if (dot < 0) {
			dot = 0;
		}
		Element rootElement = doc.getDefaultRootElement();
		int sElem = rootElement.getElementIndex(dot);
		int eLines = rootElement.getElementCount();
		// The caret's line index must lie within the document's line elements. Otherwise report
		// not found.
		if (sElem < 0 || sElem >= eLines) {
			return -1;
		}
		
		// The pattern and every scanned line go through the same normalization, so case folding
		// and the minus/underscore rule apply to both sides alike.
		String toSearchNormalized = normalizeString(toSearch, matchCase, matchMinusUnderscore);
		
		// Stays -1 unless one of the passes finds a match. It is also returned as is.
		int found = -1;		
		try {
			if (backSearch) {
				for (int i=sElem; i>=0; i--) {
					Element elem = rootElement.getElement(i);
					String text;
					if (i == sElem) {
						// On the caret line, only the text before the caret is searched, so a
						// backward match must start before the caret.
						text = doc.getText(elem.getStartOffset(), dot - elem.getStartOffset());
					} else {
						text = doc.getText(elem.getStartOffset(), elem.getEndOffset() - elem.getStartOffset());
					}
					text = normalizeString(text, matchCase, matchMinusUnderscore);
					int pos = text.lastIndexOf(toSearchNormalized);
					// When the last match on this line starts exactly at the current selection,
					// search again further left. Without this, repeated backward searches would
					// keep reselecting the same hit instead of stepping back.
					if (pos + elem.getStartOffset() == textPane.getSelectionStart()) {
						if (pos > 0) {
							pos = text.lastIndexOf(toSearchNormalized, pos - 1);
						} else {
							pos = -1;
						}
					}
					if (pos >= 0) {
						found = elem.getStartOffset() + pos;
						break;
					}
				}
				// Nothing was found between the caret and the start of the document, so wrap
				// around. Scan from the last line back up to the caret line.
				if (found < 0) {
					for (int i=eLines-1; i>=sElem; i--) {
						Element elem = rootElement.getElement(i);
						String text;							
						if (i == sElem) {
							// On the caret line the wrapped scan reads only from the caret onward.
							// That is the part the first pass skipped.
							text = doc.getText(dot, elem.getEndOffset() - dot);
						} else {
							text = doc.getText(elem.getStartOffset(), elem.getEndOffset() - elem.getStartOffset());
						}
						text = normalizeString(text, matchCase, matchMinusUnderscore);
						int pos = text.lastIndexOf(toSearchNormalized);
						if (pos >= 0) {
							found = (i == sElem ? dot : elem.getStartOffset()) + pos;
							break;
						}
					}
				}
			} else {
				for (int i=sElem; i<eLines; i++) {
					Element elem = rootElement.getElement(i);
					String text;
					if (i == sElem) {
						// On the caret line the forward scan starts at the caret. The match
						// position is therefore relative to the caret, not to the line start.
						text = doc.getText(dot, elem.getEndOffset() - dot);
					} else {
						text = doc.getText(elem.getStartOffset(), elem.getEndOffset() - elem.getStartOffset());
					}
					text = normalizeString(text, matchCase, matchMinusUnderscore);
					int pos = text.indexOf(toSearchNormalized);
					if (pos >= 0) {
						if (i == sElem) {
							// Add the caret offset back. For example, with the caret at 120 and a
							// hit at 5 in the remaining text, the document offset is 125.
							found = dot + pos;
						} else {
							found = elem.getStartOffset() + pos;
						}
						break;
					}
				}
				if (found < 0) {
					// Nothing was found from the caret to the end, so wrap around. Scan from the
					// first line down to the caret line, and on that line only the text before the
					// caret.
					for (int i=0; i<=sElem; i++) {
						Element elem = rootElement.getElement(i);
						String text;							
						if (i == sElem) {
							text = doc.getText(elem.getStartOffset(), dot - elem.getStartOffset());
						} else {
							text = doc.getText(elem.getStartOffset(), elem.getEndOffset() - elem.getStartOffset());
						}
						text = normalizeString(text, matchCase, matchMinusUnderscore);
						int pos = text.indexOf(toSearchNormalized);
						if (pos >= 0) {
							found = elem.getStartOffset() + pos;
							break;
						}
					}
				}
			}
		} catch (BadLocationException e) {
			// Unexpected
			return -1;
		}

		if (found >= 0) {
			textPane.setSelectionStart(found);
			// The selection covers the match, using the length of the normalized pattern.
			textPane.setSelectionEnd(found + toSearchNormalized.length());
		}
		
		return found;
	}
	
	/**
	 * Copies the selected text.
	 */
	public void copy() {
		textPane.copy();
	}

	/**
	 * Selects all text.
	 */
	public void selectAll() {
		textPane.selectAll();
	}
	
}
