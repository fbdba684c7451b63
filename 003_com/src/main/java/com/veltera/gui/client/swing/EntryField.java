/*
 * Wraps one of four inner Swing text editors in a single component: a word-wrapping text area in a
 * scroll pane, a plain text field that can sit inside a number spinner, a password field, or a
 * formatted field driven by a mask, number or date formatter. The constructor picks the editor
 * once. One shared MyDocument sits under every editor variant and screens each insertion through
 * the numeric, tab/return, length, line-count, regex-filter and case rules; a document listener
 * then turns edits into text events, keeps the spinner value in step and schedules spell checking.
 * Icons, a placeholder, undo/redo and tooltips are drawn or handled on top of the inner editor. An
 * optional material-design mode moves the editor into a transparent panel that paints a frame, a
 * floating label animated by a timer, and helper text. Undo is only wired once setVisible(true)
 * sees an editable field.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.IsguiWorker;
import com.veltera.gui.PicobolTextEvent;
import com.veltera.gui.PicobolTextListener;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.spellchecker.Span;
import com.veltera.gui.client.spellchecker.SpellChecker;
import com.veltera.rts.Factory;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.RoundRectangle2D;
import java.awt.im.InputMethodRequests;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;
import javax.swing.text.NumberFormatter;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * The outer component owns no text of its own: nearly every public getter and setter forwards to
 * textComponent, and the one-column GridLayout makes the single child (editor, scroll pane,
 * spinner or material panel) fill the whole field.
 */
public class EntryField
  extends JComponent
  implements EditableTextField
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Format type codes stored in formatType; setFormatType maps NUMBER to a NumberFormatter, DATE
	 * to a DateFormatter and anything else to a MaskFormatter, and setAllText validates NUMBER and
	 * DATE text with stringToValue but mask text with valueToString.
	 */
	public static final int MASK_FORMAT_TYPE = 0;
	public static final int NUMBER_FORMAT_TYPE = 1;
	public static final int DATE_FORMAT_TYPE = 2;

  private int MATERIAL_OFS_TOP = 5;
  private int MATERIAL_OFS_LEFT = 5;
  private int MATERIAL_OFS_BOTTOM = 6;

  /**
   * Receives every document edit through undoEditListener and is driven by undo()/redo() and by
   * the Ctrl+Z / Ctrl+Y key listener.
   */
  private final UndoManager undoManager = new UndoManager();
  /**
   * Platform line separator; myinsertString compares it with "\n" to decide whether an insertion
   * offset inside a multi-character separator must be moved back.
   */
  private static String eol = System.getProperty("line.separator","\n");

  /**
   * Attached to the document only after setVisible(true) finds the field editable, and detached
   * around programmatic replacements (setAllText, the max-lines probe, formatter installation) so
   * only user edits become undoable.
   */
  private final UndoableEditListener undoEditListener =
    new UndoableEditListener() {
      public void undoableEditHappened(UndoableEditEvent e) {
        undoManager.addEdit(e.getEdit());
      }
    };

  /**
   * Both checks run independently on each key press, so Ctrl+Z undoes and Ctrl+Y redoes through
   * the same UndoManager.
   */
  private final KeyListener undoKeyListener = new KeyAdapter() {
    public void keyPressed(KeyEvent e) {
      if(e.getKeyCode() == KeyEvent.VK_Z && e.isControlDown()) {
        undo();
      }
      if(e.getKeyCode() == KeyEvent.VK_Y && e.isControlDown()) {
        redo();
      }
    }
  };

  /**
   * Passed unchanged to Factory.toUpperCase/toLowerCase whenever upper or lower case conversion is
   * applied to inserted or replaced text.
   */
  private int upperLowerMethod;

  /**
   * Fixed at construction; true means textComponent is a MultiLineEntryFieldComponent, and many
   * methods cast on this flag alone.
   */
  private final boolean multiline;
  /**
   * True while textComponent is a PasswordFieldComponent; setSecure compares against it to decide
   * whether a component swap is needed.
   */
  private boolean secure;
  private static final int ICON_GAP = 1; // default gap between the icon and the text
  private static final int ICON_TEXT_GAP = 1; // gap between the icon and the text
  /**
   * Character repeated by setSecureString when no secureChar has been given.
   */
  private static final char DEFAULT_SECURE_CHAR = '*';

  private int formatType = MASK_FORMAT_TYPE;
  /**
   * Gate for the document listener's text events: setAllText and the max-lines probe clear it so
   * programmatic changes are not reported, and remove() and ordinary inserts set it again.
   */
  private boolean fireEvents = true;
  
  private boolean upper;
  private boolean lower;
  private boolean numeric;
  private boolean msgBoxOnError;
  private boolean useTab;
  private boolean useReturn;
  private boolean auto;
  private boolean autoSpin;
  private boolean noWrap;
  /**
   * Limit on the content length; 0 or less means no limit. Whether it counts characters or encoded
   * bytes is decided by MyDocument.length.
   */
  private int maxText;
  private String encoding; // used for getBytes(encoding)
  /**
   * Maximum number of visual rows for the multi-line editor; 0 or less disables the row limit.
   */
  private int maxLines;
  /**
   * Last colour passed to setBackground; the multi-line editor uses it as its read-only or
   * disabled background and as the colour of its margin padding.
   */
  private Color background;
  /**
   * The active inner editor; setSecure can replace it at run time, so code must not cache it
   * across that call.
   */
  protected JTextComponent textComponent;
  private JScrollPane textScrollPane;
  private JSpinner spinner;
  /**
   * Key code of the last KEY_PRESSED seen by intProcessEvent; used for virtual keyboard mapping of
   * the following KEY_TYPED and by removeUpdate to tell Backspace/Delete removals apart.
   */
  private int lastKeyCode;

  /**
   * Border of the outermost child as created (spinner, scroll pane or editor), captured before any
   * setBorder call changes it.
   */
  private final Border defaultBorder; 

  /**
   * Mirror of the spinner's current number, written by the document listener and by updateValue
   * and compared in the spinner's fireStateChanged to detect a real change.
   */
  private double value;
  /**
   * Spinner bounds; when both are 0 areMaxMinValueSet treats the spinner as unbounded.
   */
  private double minVal;
  private double maxVal;
  /**
   * Direction of the last accepted spinner step; updateValue adds or subtracts one according to
   * it.
   */
  private boolean increment;
  private SpinnerNumberModel spinnerModel;

  /**
   * One {start, end} pair per visual row, rebuilt by getLineCount(true) on the multi-line editor;
   * setBounds and setAllText read the end of the last allowed row to trim text.
   */
  private int[][] lineOffsets;
  /**
   * Records whether undoEditListener and undoKeyListener are attached, so they are added once and
   * can be moved to a new document or component.
   */
  private boolean undoListenerInstalled;
  /**
   * The single document shared by every editor variant; setSecure reattaches it to the new
   * component so the text and byte count survive the swap.
   */
  private MyDocument textDocument;
  /**
   * Non-null only for the formatted editor; many methods branch on it to choose between
   * document-based and value-based text handling.
   */
  private DefaultFormatter formatter;
  private GuiFactoryImpl gf;
  private Color readOnlyBackground;
  private Color readOnlyForeground;
  private Color disabledBackground;
  private Color disabledForeground;

  /**
   * Receivers of text events (changed, input terminated, spinner steps, icon clicks);
   * addTextListener keeps each listener once.
   */
  private Vector textListeners = new Vector(); 
  /**
   * Focus, mouse and key listeners are recorded here as well as added to the editor so
   * setTextComponentAttributes can add them to a replacement editor.
   */
  private Vector focusListeners = new Vector(); 
  private Vector mouseListeners = new Vector(); 
  private Vector keyListeners = new Vector(); 

  private Icon icon;
  private Icon iconDisabled;
  private Icon iconTrailing;
  private Icon iconTrailingDisabled;
  private Icon iconRollover;
  private Icon iconTrailingRollover;
  private MouseAdapter iconMouseListener;
  /**
   * Hint texts indexed like iconBounds: 0 for the leading icon, 1 for the trailing icon.
   */
  private String[] iconHint = new String[2];
  /**
   * Hover state per icon, updated by the icon mouse listener and read by getIcons to choose
   * rollover images.
   */
  private boolean[] iconMouseOver = new boolean[2];
  /**
   * One-element array holding the border last passed to setBorder; null means no border was ever
   * set, which redrawIcon and getBorder treat differently from a set null border.
   */
  private Border[] border;
  /**
   * Insets of the set border, cached by redrawIcon and used by intPaintComponent to place the
   * icons.
   */
  private Insets borderInsets;
  /**
   * Padding between border and text; single-line fields always have top and bottom forced to 0 by
   * setMargins.
   */
  private Insets margins = new Insets(0, ICON_GAP, 0, 0);
  private Rectangle[] iconBounds = new Rectangle[2]; // 0 - leading icon, 1 - trailing icon

  private String placeholder;
  private Color placeholderColor;
  private Color disabledPlaceholderColor;

  
  private String spellChecking;
  private Span[] spellCheckingSpans;
  /**
   * Single-shot timer restarted on every edit, so a spell check runs only after editing has paused
   * for the delay (500 ms unless changed).
   */
  private MyTimer spellCheckingTimer = new MyTimer(500);
    
  /**
   * Fallback tooltip returned by intGetToolTipText when neither a spelling message nor an icon
   * hint applies.
   */
  private String toolTipText; 
  /**
   * Editor cursor restored when the pointer leaves an icon; setReadOnly can recapture it.
   */
  private Cursor  textCmpCursor;
  private Cursor  defCursor = Cursor.getDefaultCursor();
  
  private boolean defaultShortcutsEnabled = true;
  /**
   * Control characters passed to RemoteBaseGUIControl.checkControlCharacter for each typed key;
   * null when none were configured.
   */
  private char[] acceptedControlChars;
  private boolean maxTextBytes = true; /* as opposed to character limit */
  
  private FromToTransferHandler ftth = null;

  private String inputFilter;
  private MsgBoxListener msgboxlistener = null;
  /**
   * Character used to build secureString; 0 selects DEFAULT_SECURE_CHAR.
   */
  private char   secureChar = 0;
  /**
   * Number of characters in secureString; -1 or 0 means no fixed string, so the password field
   * shows its normal echo.
   */
  private int    secureCharNum = -1;
  /**
   * Fixed text drawn by the password field in place of the typed characters, rebuilt by
   * setSecureString.
   */
  private String secureString;


  /**
   * Accepts digits plus sign, decimal and grouping separators, space and slash, so numeric fields
   * accept text such as "-1,5" or "12/03"; callers test only the first character of an insertion.
   */
  private static boolean isDigit(char c)
  {
    return Character.isDigit(c) ||
        c=='-' || c=='+' || c=='.'|| c==',' || c==' ' || c=='/';
  } 
 
  private Border materialhelper  = null;
  private Border materialblack_thin = null;
  private Border materialblue_large = null;
  private Border materialred_large = null;
  
  /**
   * Rollover border state set by the mouse-entered and mouse-exited handlers; a width of -1 and a
   * null colour mean no rollover styling.
   */
  private Border materialrolloverborder = null;
  private Border materialrollover = null;
  private Border materialrolloversaved = null;
      
  /**
   * Label and frame colour used while focused when no focus colour was given.
   */
  private Color iscobolcolor = new Color(0x74, 0xA2, 0xD6);
  
  private int materialrolloverwidth = -1;
  
  private Color materialrollovercolor = null;
  
  /**
   * Insets from setBorderMaterialOrig; their top value becomes the normal frame width.
   */
  private Insets materialoriginsets = new Insets(0, 0, 1, 0);

  
  /**
   * Bounds, border and font captured when material mode is first switched on and restored when it
   * is switched off; setSize also compares against these bounds.
   */
  private Rectangle materialboundsbeforeset = null;
  private Border    materialborderbeforeset = null;
  private Font      materialfontbeforeset = null;
  
  /**
   * Focus width and colour; -1 and null mean the focused frame falls back to the defaults.
   */
  private int materialfocuswidth = -1;
  private Color materialfocuscolor = null;

  /**
   * Normal frame width and colour from setBorderMaterialOrig; a width of 0 or less is treated as 1
   * in paint and layout.
   */
  private int materialorigwidth = -1;
  private Color materialorigcolor = null;

  
  /**
   * Recomputed at the start of every material paint from the focus, rollover and normal widths.
   */
  private float materialborderwidth;
  /**
   * Material style: 0 off, 1 outlined rounded box with the label sitting in a gap of the outline,
   * 2 filled box with an underline bar.
   */
  private int   materialdesign;
  /**
   * Height of the material text box measured in lines of the main font; never below 1.
   */
  private float materiallines;
  /**
   * Transparent panel that holds the editor in material mode and paints the frame, label and
   * helper text behind it; null when material mode is off.
   */
  private JPanel materialpanel;
  /**
   * Pixel step of each label animation tick and the tolerance used when deciding whether the label
   * counts as raised.
   */
  private int   OFS = 2;
  private int   OFSX = 2;
  private int   OFSY = 2;
  /**
   * Extra width considered by getBW when computing the frame thickness.
   */
  private int   focusborderwidth;
             
  private String      label = null;

  
  private Font labelFont = null;
  /**
   * Material focus flag, set by focus requests and the focus-gained/lost handlers; it selects
   * colours and frame width in mtdPaintComponent.
   */
  private boolean hasFocus = false;
      
  private float labelY; // posizione corrente della label

  private float labelUpY; // posizione della label quando fluttua
  private float labelDownY; // posizione della label quando e' in mezzo al campo
  private Color accentColor = new Color(0x2196F3);
  private String helperText = "";
  private Color helperColor = new Color(120, 120, 120);
  /**
   * When true the helper text is drawn in the error colour and the label takes that colour.
   */
  private boolean errorState = false;
  
    
  private int  padX = 2;       // padding orizzontale
  private int  padY = 0;
  /**
   * Height of the material text box in pixels: main font height times materiallines.
   */
  private float boxHeight = 0;
  private int   boxWidth  = 0;
  private String mdlabel = null;
  /**
   * Corner radius in pixels, derived by getRadiusValue from mdradiusorig, which holds a percentage
   * of the box height.
   */
  private int    mdradius = 40;
  private int    mdradiusorig = mdradius;
  
  private String mdsupportingtext = null;
  
 
  private final float strokeW = 1f;
  /**
   * Main font metrics cached by setMaterialDesign and materialResizeFont for label and box
   * placement.
   */
  private int    mainfontheight = 0; 
  private int    mainascent = 0;
  private int    maindescent = 0;
  
  private int labelfontheight = 0;    // altezza del font della label usata
  private int labelfontascent = 0;    // distanza base-cima font label
  private int labelfontdescent = 0;    // distanza base-fondo font label
  private int labelfontleading = 0;    // spazio tra le righe di testo

  /**
   * Font of the field outside the label, used to draw the lowered label and the placeholder inside
   * the box.
   */
  private Font mainfont = null;
  private int    ofsspinnerX = 0;

 
  /**
   * Highlight painter for spelling issues: it underlines a text range with a dotted or wavy line
   * and fills the background only when a background colour is given.
   */
  private static class SpellcheckerHighlightPainter
      extends DefaultHighlighter.DefaultHighlightPainter {
    /**
     * Three strokes with the same dash length but different phases; drawn on three adjacent rows
     * they form a wavy underline.
     */
    private static final BasicStroke OO_STROKE1 = new BasicStroke(
        1.0f,
        BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10f,
        new float[]{3.0f,5.0f}, 2.0f);
    private static final BasicStroke OO_STROKE2 = new BasicStroke(
        1.0f,
        BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10f,
        new float[]{1.0f,3.0f}, 3.0f);
    private static final BasicStroke OO_STROKE3 = new BasicStroke(
        1.0f,
        BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10f,
        new float[]{3.0f,5.0f}, 6.0f);
    /**
     * One-pixel-on, one-pixel-off dotted stroke for the single-row underline used with small
     * fonts.
     */
    private static final BasicStroke ZIGZAG_STROKE1 = new BasicStroke(
        1.0f,
        BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10f,
        new float[]{1.0f,1.0f}, 0.0f);

    private final Color underlineColor;
    private final Color backgroundColor;

    SpellcheckerHighlightPainter(Color backgroundColor,Color underlineColor) {
      super(backgroundColor);
      this.backgroundColor = backgroundColor;
      this.underlineColor = underlineColor;
    }

    @Override
    public Shape paintLayer(Graphics g, int offs0, int offs1,
        Shape bounds, JTextComponent c, View view) {
      // A null background skips the parent painter, which would otherwise fill the range with the
      // selection colour.
      if(backgroundColor != null) {
        super.paintLayer(g, offs0, offs1, bounds, c, view);
      }
      Rectangle r;
      // A range covering the whole view uses the allocated bounds directly; a partial range needs
      // its own rectangle from modelToView.
      if (offs0 == view.getStartOffset() && offs1 == view.getEndOffset()) {
        if (bounds instanceof Rectangle) {
          r = (Rectangle)bounds;
        } else {
          r = bounds.getBounds();
        }
      } else {
        try {
          Shape shape = view.modelToView(
              offs0, Position.Bias.Forward,
              offs1,Position.Bias.Backward,
              bounds);
          r = (shape instanceof Rectangle) ?
            (Rectangle)shape : shape.getBounds();
        } catch (BadLocationException e) {
          // An unmappable range draws nothing and returns null as the damaged area.
          r = null;
        }
      }

      if (r != null) {
        // No underline colour falls back to the editor's selection colour.
        Color saveColor = underlineColor;
        if (saveColor == null) {
          g.setColor(c.getSelectionColor());
        } else {
          g.setColor(underlineColor);
        }
  
        // Forces a width of at least one pixel so a zero-width range still receives a visible
        // mark.
        r.width = Math.max(r.width, 1);
        // A font descent of 3 or more leaves room for the three-row wavy line below the baseline;
        // smaller descents get the single dotted row.
        int descent = c.getFontMetrics(c.getFont()).getDescent();
        if(descent > 3) {
          drawCurvedLine(g, r);
        } else if(descent > 2) {
          drawCurvedLine(g, r);
        } else {
          drawLine(g, r);
        }
      }
      return r;
    }
    /**
     * Draws the three offset dashed rows at 1, 2 and 3 pixels above the bottom of the range
     * rectangle.
     */
    private void drawCurvedLine(Graphics g, Rectangle r) {
      final int x1 = r.x;
      final int x2 = r.x + r.width;
      final int y = r.y + r.height;
      final Graphics2D g2d = (Graphics2D)g;
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setStroke(OO_STROKE1);
      g2d.drawLine(x1, y-1, x2, y-1);
      g2d.setStroke(OO_STROKE2);
      g2d.drawLine(x1, y-2, x2, y-2);
      g2d.setStroke(OO_STROKE3);
      g2d.drawLine(x1, y-3, x2, y-3);
    }
    private void drawLine(Graphics g, Rectangle r) {
      final int x1 = r.x;
      final int x2 = r.x + r.width;
      final int y = r.y + r.height;
      final Graphics2D g2d = (Graphics2D)g;
      g2d.setStroke(ZIGZAG_STROKE1);
      g2d.drawLine(x1, y-1, x2, y-1);
    }
  }
  
  
  /**
   * Non-repeating Swing timer whose action is replaced on every restart, so only the latest
   * runnable runs: three restarts within the delay produce one run.
   */
  private static class MyTimer extends Timer {
    private static final long serialVersionUID = 1L;

    Runnable run;
    
    MyTimer(int delay) {
      super(delay, null);
      setRepeats(false);
      addActionListener(e -> {
        if(run != null) run.run();
      });
    }        
    
    void restart(Runnable run) {
      this.run = run;
      super.restart();
    }
  }
  

  /**
   * Screens an insertion: returns the string to insert, possibly shortened, or null to reject it.
   */
  private static interface EntryFieldComponent
  {
    public String check(String s);
  }


  /**
   * Word-wrapping text area used for multi-line fields; it counts visual rows, not
   * newline-separated lines, so wrapping affects the row limit.
   */
  private static class MultiLineEntryFieldComponent
      extends JTextArea implements PicobolWidget, EntryFieldComponent
  {
    private static final long serialVersionUID = 1L;
    private boolean activate;
    EntryField parent;
    private boolean usereturntmp = false;

    public MultiLineEntryFieldComponent(EntryField parent, String text, int rows, int cols)
    {
      super(text, rows, cols);
      setLineWrap(true);
      setWrapStyleWord(true);
      this.parent = parent;
    }



    /**
     * A resize rewraps the text and can push it past maxLines; the text is then cut at the end of
     * the last allowed row, for example maxLines 2 cuts at lineOffsets[1][1], and
     * setAllText(txt,false) writes it back without re-running the row check or firing events.
     */
    public void setBounds(int x, int y, int width, int height)
    {
      super.setBounds(x,y,width,height);
      if(parent != null)
      {
         if(parent.maxLines > 0 && getLineCount(true) > parent.maxLines)
         {
            String txt = getText();
            int offset = parent.lineOffsets[ parent.maxLines-1 ][1];

            if(offset < txt.length())
            {
               txt = txt.substring(0, offset);
               parent.textDocument.setAllText(txt,false);
            }
         }
      }
    }

    /**
     * Lets the field reject a disallowed tab, newline or non-numeric replacement before the area
     * changes.
     */
    public void replaceSelection(String text)
    {
      if(parent == null || parent.checkReplaceSelection(text))
        super.replaceSelection(text);
    }

    /**
     * Rejects a leading tab or newline when the field forbids it and, in numeric mode, anything
     * but a digit or newline; with a selection the string passes unchecked, otherwise it is
     * shortened to fit maxText.
     */
    public String check(String s)
    {
      MyDocument doc = (MyDocument)getDocument();
      int l = doc.length(s);

      if(l == 0)
        return s;

      char c = s.charAt(0);

      if( (c == '\t' && !parent.useTab) ||
          (c == '\n' && !parent.useReturn) )
      {
        return null;
      }

      if(parent.numeric)
      {
        if(!Character.isDigit(c) && c!='\n')
          return null;
      }

      if(parent.hasSelection())
      {
        return s;
      }

      int len = doc.length();
      int index;

      // Example: maxText 10, content length 8, inserting "abcd" (l 4) gives index 2; since 2 < 4
      // the string is cut to 2 units, "ab". An overflow of l or more, or a cut leaving nothing,
      // rejects the insertion.
      if(parent.maxText > 0 && (index = len + l - parent.maxText) > 0 &&
          (index >= l || (s = doc.cut(s, l - index)).length() == 0))
      {
        return null;
      }

      return s;
    }
    
    /**
     * Ctrl+Enter while Return is disabled is turned into a plain Enter press with useReturn
     * switched on just for that dispatch, so the area inserts a newline; the flag is restored and
     * the original event is dropped.
     */
    @Override
    protected void processEvent(AWTEvent e)
    {
      int lastKeyCode = 0;
      if(parent==null||parent.intProcessEvent(e,activate))
      {
        if(e instanceof KeyEvent)
        {
          KeyEvent ke = (KeyEvent)e;
          if(ke.getID() == KeyEvent.KEY_PRESSED && ke.getKeyCode() == 10 && ke.isControlDown() && !parent.useReturn)
          {
            usereturntmp = true;
            parent.useReturn = true;
            lastKeyCode = 10;
            long when = System.currentTimeMillis();
            super.processEvent(new KeyEvent((Component)e.getSource(), KeyEvent.KEY_PRESSED, when, 0,
                ke.getKeyCode(),(char)10));
            usereturntmp = false;
            parent.useReturn = false;
            return;
          }
        }
        
        super.processEvent(e);
      }
    }

    /**
     * Cut only works on an editable area, so read-only text is never removed through the
     * clipboard.
     */
    public void cut()
    {
      if(isEditable())
      {
        if(parent!=null)
        {
          super.cut();
        }
        else
          super.cut();
      }
    }

    /**
     * Paste goes through the field so clipboard text passes the same insertion and selection
     * checks as typing.
     */
    public void paste()
    {
      if(parent != null)
      {
        parent.intPaste();
      }
      else
        super.paste();
    }

    /**
     * The multi-line editor always allows spelling messages in its tooltip.
     */
    public String getToolTipText(MouseEvent event) {
      return parent.intGetToolTipText(event, true);
    }
    
    /**
     * The activate flag is what intProcessEvent returns for event types it does not handle itself,
     * so it decides whether those events reach the area.
     */
    public boolean getActiveAccept(){return activate;};
    public boolean getSelfAct(){return false;};
    public void setActiveAccept(boolean o){activate=o;};
    public void asyncProcessEvent(AWTEvent o){};
    public void setSelfAct(boolean o){};

    
    /**
     * Overrides the area's newline-based count with the visual row count used by maxLines.
     */
    public int getLineCount() {
      return getLineCount(false);
    }

    /**
     * With a parent, colours come from the field's configured read-only and disabled colours
     * instead of the look-and-feel defaults.
     */
    public Color getBackground()
    {
      if( parent != null )
        return mygetBackground();

      return super.getBackground();
    }

    /**
     * Enabled and editable uses the area's own colour; read-only tries the read-only colour, the
     * field background, the look-and-feel inactive background, then its own. Disabled tries the
     * disabled colour first and then the same chain.
     */
    private Color mygetBackground()
    {
      if(isEnabled())
      {
        if(isEditable())
          return super.getBackground();
          if(parent.getReadOnlyBackground() != null)
            return parent.getReadOnlyBackground();
          if(parent.background != null)
          {
            return parent.background;
          }
          Color c = UIManager.getColor("TextField.inactiveBackground");

          if(c != null)
            return c;

          return super.getBackground();
      }
      else
      {
        if(parent.getDisabledBackground() != null)
          return parent.getDisabledBackground();

        if(isEditable())
        {
          return super.getBackground();
        }
        if(parent.background != null)
        {
          return parent.background;
        }

        Color c = UIManager.getColor("TextField.inactiveBackground");

        if(c != null)
        {
          return c;

        }

        return super.getBackground();
      }
    }

    public Color getDisabledTextColor()
    {
      if( parent != null )
        return mygetDisabledTextColor();

      return super.getDisabledTextColor();
    }
    
    /**
     * A configured disabled foreground overrides the look-and-feel colour for disabled text.
     */
    private Color mygetDisabledTextColor()
    {
      if(parent.getDisabledForeground() != null)
        return parent.getDisabledForeground();

      return super.getDisabledTextColor();
    }

    public Color getForeground()
    {
      if( parent != null )
        return mygetForeground();

      return super.getForeground();
    }
    
    /**
     * Read-only and disabled foreground colours apply only when set; otherwise the area's own
     * foreground is used.
     */
    private Color mygetForeground()
    {
      if(isEnabled())
      {
        if(isEditable())
          return super.getForeground();
        if(parent.getReadOnlyForeground() != null)
          return parent.getReadOnlyForeground();
        return super.getForeground();
      }
      else
      {
        if(parent.getDisabledForeground() != null)
          return parent.getDisabledForeground();
        return super.getForeground();
      }
    }

    /**
     * Walks the visual rows with Utilities.getRowEnd, which follows line wrapping; each row is
     * [offs, rowEnd] and the next starts at rowEnd + 1. The <= bound lets a row starting exactly
     * at the end of the text be counted, and a BadLocationException ends the walk with the rows
     * found so far.
     */
    private int getLineCount(boolean collect)
    {
      Vector v = null;

      if(collect)
        v = new Vector();

      int netEnd;
      int count = 0;
      int lineEnd;
      int offs = 0;
      int totalCharacters = getDocument().getLength();

      try
      {
        while(offs <= totalCharacters && (lineEnd = Utilities.getRowEnd(this, offs)) >= 0)
        {
          netEnd = lineEnd + 1;
          count++;

          if(collect)
          {
            v.addElement(new int[]{offs, lineEnd});
          }

          offs = netEnd;
        }
      }
      catch(BadLocationException e)
      {
      }

      if(collect)
      {
        // The row table is stored on the parent, where setBounds, MyDocument.setAllText and the
        // line-offset getters read it.
        parent.lineOffsets = new int [ count ][ 2 ];
        v.toArray(parent.lineOffsets);

        if(count>0)
        {
          // The last row's end is moved one past its row end, so cutting there keeps the whole
          // final row.
          parent.lineOffsets[ count-1 ][ 1 ] ++;
        }
      }

      return count;
    }


    /**
     * Recomputes the rows on every call and returns -1 instead of throwing for an index past the
     * last row.
     */
    public int getLineStartOffset(int lineIdx) throws BadLocationException
    {
      if(parent != null)
      {
        if(lineIdx < getLineCount(true))
        {
          return parent.lineOffsets[ lineIdx ][ 0 ];
        }
        else
          return -1;
      }
      else
        return super.getLineStartOffset(lineIdx);

    }
    
    public int getLineEndOffset(int lineIdx) throws BadLocationException
    {
      if(parent != null)
      {
        if(lineIdx < getLineCount(true))
        {
          return parent.lineOffsets[ lineIdx ][ 1 ];
        }
        else
          return -1;
      }
      else
        return super.getLineEndOffset(lineIdx);
    }

    /**
     * Rebuilds the row table before returning it, so the caller always sees the current wrapping.
     */
    public int[][] getLineOffsets()
    {
      getLineCount(true);
      return parent.lineOffsets;
    }
    
    /**
     * Icons and placeholder are painted after the normal text so they appear on top of it.
     */
    @Override
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      parent.intPaintComponent(this, g);
    }
  }


  /**
   * Single-line editor used on its own or as the editor inside the number spinner.
   */
  private static class SingleLineEntryFieldComponent
      extends JTextField implements PicobolWidget, 
      EntryFieldComponent
  {
    private static final long serialVersionUID = 1L;
    private boolean activate;
    EntryField parent;

    public SingleLineEntryFieldComponent(EntryField parent, int size)
    {
      super(size);
      enableInputMethods(true);
      this.parent = parent;
    }
    
    public void setBorder(Border b)
    {        
      super.setBorder(b);
    }

    /**
     * Spelling messages are offered in the tooltip only when the field is not a spinner.
     */
    public String getToolTipText(MouseEvent event) {
      return parent.intGetToolTipText(event, parent.spinner == null);
    }
    
    public Color getDisabledTextColor()
    {
      if( parent != null )
        return mygetDisabledTextColor();
        
      return super.getDisabledTextColor();
    }

    private Color mygetDisabledTextColor()
    {
      if(parent.getDisabledForeground() != null)
        return parent.getDisabledForeground();
        
      return super.getDisabledTextColor();
    }
    
    public Color getBackground()
    {
      if( parent != null )
        return mygetBackground();
        
      return super.getBackground();
    }

    private Color mygetBackground()
    {
      if(isEnabled())
      {
        if(isEditable())
          return super.getBackground();

        if(parent.getReadOnlyBackground() != null)
          return parent.getReadOnlyBackground();

        return super.getBackground();
      }
      else
      {
        if(parent.getDisabledBackground() != null)
          return parent.getDisabledBackground();

        return super.getBackground();
      }
    }
    
    public Color getForeground()
    {
      if( parent != null )
        return mygetForeground();
        
      return super.getForeground();
    }

    private Color mygetForeground()
    {
      if(isEnabled())
      {
        if(isEditable())
          return super.getForeground();
        if(parent.getReadOnlyForeground() != null)
          return parent.getReadOnlyForeground();
        return super.getForeground();
      }
      else
      {
        if(parent.getDisabledForeground() != null)
          return parent.getDisabledForeground();
          return super.getForeground();
      }
    }
    
    /**
     * Rejects a leading tab or newline when forbidden, keeps only the text before the first CR or
     * LF (pasting "12\n34" inserts "12"), tests the first character with isDigit in numeric mode,
     * then applies the same maxText shortening as the multi-line editor.
     */
    public String check(String s)
    {
      MyDocument doc = (MyDocument)getDocument();
      int l = doc.length();
      int ss = doc.length(s);

      if(ss == 0)
        return s;

      char c = s.charAt(0);

      if( (c == '\t' && !parent.useTab) ||
          (c == '\n' && !parent.useReturn) )
      {
        return null;
      }

      int index = -1;

      if( (index = s.indexOf('\r')) >= 0 ||
          (index = s.indexOf('\n')) >= 0 )
      {
        s = s.substring(0, index);
        ss = doc.length(s);
      }

      if(parent.numeric)
      {
        if(!isDigit(c))
          return null;
      }

      if(parent.hasSelection())
      {
        return s;
      }

      if(parent.maxText > 0 && (index = l + ss - parent.maxText) > 0 &&
        (index >= ss || (s = doc.cut(s, ss - index)).length() == 0))
      {
        return null;
      }

      return s;
    }

    /**
     * Every event passes through the field's gate first; a false result drops it.
     */
    protected void processEvent(AWTEvent e)
    {
      if(parent==null||parent.intProcessEvent(e,activate))
      {
        super.processEvent(e);
      }
    }

    /**
     * Private accessor the outer class uses in getText.
     */
    private String GetText(){
      return getText();}

    public void replaceSelection(String text)
    {
      if(parent == null || parent.checkReplaceSelection(text))
        super.replaceSelection(text);
    }

    public void paste()
    {
      if(parent == null)
        super.paste();
      else
        parent.intPaste();
    }

    public void cut()
    {
      if(isEditable())
        super.cut();
    }
    
    
    public boolean getActiveAccept(){return activate;};
    public boolean getSelfAct(){return false;};
    public void setActiveAccept(boolean o){activate=o;};
    public void asyncProcessEvent(AWTEvent o){};
    public void setSelfAct(boolean o){};
    
    /**
     * Exceptions from the normal paint are swallowed so the icon and placeholder overlay is still
     * drawn.
     */
    @Override
    protected void paintComponent(Graphics g) {
      try {
        super.paintComponent(g);
      } catch(Exception e) {
        
      }
      parent.intPaintComponent(this, g);
    }
  }


  /**
   * Password editor; when a secure string is set it shows that fixed string instead of echo
   * characters and makes the typed text invisible while focused.
   */
  private static class PasswordFieldComponent
      extends JPasswordField implements PicobolWidget,
      EntryFieldComponent
  {
    private static final long serialVersionUID = 1L;
    private boolean activate;
    
    EntryField parent;
    private String securestr;
    private char securechr = '*';

    private Color saveForeground;
    private Color saveSelectedTextColor;
    private Color saveSelectionColor;

    
    /**
     * size is the column count passed to JPasswordField.
     */
    public PasswordFieldComponent(EntryField parent, int size)
    {
      super(size);
      enableInputMethods(true);
      this.parent = parent;
    }

    public String getToolTipText(MouseEvent event) {
      return parent.intGetToolTipText(event, false);
    }
    
    public Color getDisabledTextColor()
    {
      if( parent != null )
        return mygetDisabledTextColor();

      return super.getDisabledTextColor();
    }

    private Color mygetDisabledTextColor()
    {
      if(parent.getDisabledForeground() != null)
        return parent.getDisabledForeground();

      return super.getDisabledTextColor();
    }

    public Color getBackground()
    {
      if( parent != null )
        return mygetBackground();

      return super.getBackground();
    }

    private Color mygetBackground()
    {
      if(isEnabled())
      {
        if(isEditable())
          return super.getBackground();
     
        if(parent.getReadOnlyBackground() != null)
          return parent.getReadOnlyBackground();

        return super.getBackground();
      }
      else
      {
        if(parent.getDisabledBackground() != null)
          return parent.getDisabledBackground();

        return super.getBackground();
      }
    }

    public Color getForeground()
    {
      if( parent != null )
        return mygetForeground();

      return super.getForeground();
    }

    private Color mygetForeground()
    {
      if(isEnabled())
      {
        if(isEditable())
          return super.getForeground();
        if(parent.getReadOnlyForeground() != null)
          return parent.getReadOnlyForeground();
        return super.getForeground();
      }
      else
      {
        if(parent.getDisabledForeground() != null)
          return parent.getDisabledForeground();

        return super.getForeground();
      }
    }

    public String check(String s)
    {
      MyDocument doc = (MyDocument)getDocument();
      int l = doc.length();
      int ss = doc.length(s);

      if(ss == 0)
        return s;

      char c = s.charAt(0);

      if( (c == '\t' && !parent.useTab) ||
          (c == '\n' && !parent.useReturn) )
      {
        return null;
      }

      if(parent.numeric)
      {
        if(!isDigit(c))
          return null;
      }

      if(parent.hasSelection())
      {
        return s;
      }

      int index;

      if(parent.maxText > 0 && (index = l + ss - parent.maxText) > 0 &&
          (index >= ss || (s = doc.cut(s, ss - index)).length() == 0))
      {
        return null;
      }

      return s;
    }

    /**
     * With a secure string the echo character is a space, so the echo glyphs leave only blank
     * space under the drawn string.
     */
    public char getEchoChar() {
      return securestr != null ? securechr : super.getEchoChar();
    }

    /**
     * Focus gain saves the foreground and selection colours and paints all of them in the
     * background colour so typed text and selection stay invisible; focus loss restores them. The
     * save must happen before focus can be gained again, or the hidden colours would be saved
     * instead.
     */
    protected void processEvent(AWTEvent e)
    {
      if(e.getID() == FocusEvent.FOCUS_GAINED)
      {
        if(securestr!=null)
          {
            saveForeground = getForeground();
            saveSelectedTextColor = getSelectedTextColor();
            saveSelectionColor = getSelectionColor();

            setForeground(getBackground());
            setSelectedTextColor(getBackground());
            setSelectionColor(getBackground());
          }
      }
      else if(e.getID() == FocusEvent.FOCUS_LOST)
      {
        if(securestr!=null)
          {
            setForeground(saveForeground);
            setSelectedTextColor(saveSelectedTextColor);
            setSelectionColor(saveSelectionColor);
          }
      }

      if(parent==null||parent.intProcessEvent(e,activate))
      {
        super.processEvent(e);
      }
    }

    /**
     * The fixed secure string is drawn in black at the top-left inset over the blank echo; icons
     * are never painted on this editor, only the placeholder.
     */
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      if(securestr!=null){
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.black);
        FontMetrics fm = g.getFontMetrics();
        Insets insets = getInsets();
        g2.drawString(securestr, insets.left, fm.getMaxAscent()+insets.top);
      }
      parent.intPaintComponentPlaceHolder(this, g);
    }

    private String GetText()
    {
      return getText();
    }

    public void replaceSelection(String text)
    {
      if(parent == null || parent.checkReplaceSelection(text))
        super.replaceSelection(text);
    }

    public void paste()
    {
      if(parent == null)
        super.paste();
      else
        parent.intPaste();
    }

    public boolean getActiveAccept(){return activate;};
    public boolean getSelfAct(){return false;};
    public void setActiveAccept(boolean o){activate=o;};
    public void asyncProcessEvent(AWTEvent o){};
    public void setSelfAct(boolean o){};
    
    /**
     * A null secure string returns the editor to '*' echo characters.
     */
    public void setSecureString(String secure) {
      securestr = secure;
      if(securestr != null) {
        securechr = ' ';
      } else {
        securechr = '*';
      }
    }
   
  }

  /**
   * Formatted editor whose formatter is the field's shared formatter; validation is left to the
   * formatter, so check() accepts everything.
   */
  private static class FormattedEntryFieldComponent
      extends JFormattedTextField implements PicobolWidget,
      EntryFieldComponent
  {
    private static final long serialVersionUID = 1L;
    // Characters used in formatter objects
    private static final char DIGIT_KEY = '#';
    /**
     * These are the MaskFormatter mask characters; a position holding any of them accepts input,
     * other positions are literals.
     */
    private static final char LITERAL_KEY = '\'';
    private static final char UPPERCASE_KEY = 'U';
    private static final char LOWERCASE_KEY = 'L';
    private static final char ALPHA_NUMERIC_KEY = 'A';
    private static final char CHARACTER_KEY = '?';
    private static final char ANYTHING_KEY = '*';
    private static final char HEX_KEY = 'H';

    private boolean activate;
    /**
     * Index of the last mask position that takes input; replaceSelection fires input termination
     * once the caret passes it. -1 means none was found.
     */
    private int idxlasteditchar = -1;
    EntryField parent;

    FormattedEntryFieldComponent(EntryField parent)
    {
      super();
      this.parent = parent;
    }

    /**
     * Installing a formatter rewrites the document text, so the undo listener is detached first to
     * keep that rewrite off the undo stack; errors from the install are ignored and the listener
     * is reattached in finally.
     */
    public void setFormatter(JFormattedTextField.AbstractFormatter formatter){
      if(parent != null && parent.undoListenerInstalled)
          getDocument().removeUndoableEditListener(parent.undoEditListener);

      try
      {
        super.setFormatter(formatter);
      }
      catch(Exception e)
      {
      }
      finally
      {
        if(parent != null && parent.undoListenerInstalled)
          getDocument().addUndoableEditListener(parent.undoEditListener);
      }
    }
    public String getToolTipText(MouseEvent event) {
      return parent.intGetToolTipText(event, false);
    }
    
    public void cut()
    {
      if(isEditable())
        super.cut();
    }

    public void paste()
    {
      if(parent == null)
        super.paste();
      else
        parent.intPaste();
    }

    /**
     * Returns the string unchanged; the formatter decides what is valid.
     */
    public String check(String s)
    {
      return s;
    }

    protected void processEvent(AWTEvent e)
    {
      if(parent==null||parent.intProcessEvent(e,activate))
      {
        super.processEvent(e);
      }
    }

    public boolean getActiveAccept(){return activate;};
    public boolean getSelfAct(){return false;};

    public Color getBackground()
    {
      if( parent != null )
        return mygetBackground();

      return super.getBackground();
    }

    private Color mygetBackground()
    {
      if(isEnabled())
      {
        if(isEditable())
          return super.getBackground();

        if(parent.getReadOnlyBackground() != null)
          return parent.getReadOnlyBackground();


        return super.getBackground();
      }
      else
      {
        if(parent.getDisabledBackground() != null)
          return parent.getDisabledBackground();
          
        return super.getBackground();
      }
    }


    public Color getForeground()
    {
      if( parent != null )
        return mygetForeground();

      return super.getForeground();
    }
    
    private Color mygetForeground()
    {
      if(isEnabled())
      {
        if(isEditable())
          return super.getForeground();
        if(parent.getReadOnlyForeground() != null)
          return parent.getReadOnlyForeground();
          return super.getForeground();
      }
      else
      {
        if(parent.getDisabledForeground() != null)
          return parent.getDisabledForeground();
        return super.getForeground();
      }
    }

    public Color getDisabledTextColor()
    {
      if( parent != null )
        return mygetDisabledTextColor();
        
      return super.getDisabledTextColor();
    }

    private Color mygetDisabledTextColor()
    {
      if(parent.getDisabledForeground() != null)
        return parent.getDisabledForeground();
        
      return super.getDisabledTextColor();
    }
    
    public void setActiveAccept(boolean o){activate=o;};
    public void asyncProcessEvent(AWTEvent o){};
    public void setSelfAct(boolean o){};

    /**
     * After an accepted replacement with a mask formatter in auto mode, moving the caret past the
     * last input position with no selection left fires the event the code labels input terminated.
     */
    public void replaceSelection(String text)
    {
      if(parent != null)
      {
        if(parent.checkReplaceSelection(text))
        {
          super.replaceSelection(text);
          if(parent.auto && parent.formatter instanceof MaskFormatter)
          {
            if(getCaretPosition() > idxlasteditchar && getSelectedText()==null)
            {
              /* input terminated */
              PicobolTextEvent ev = new PicobolTextEvent(parent.textComponent, 2202);
              for(Iterator i = parent.textListeners.iterator(); i.hasNext(); )
              {
                PicobolTextListener pl = (PicobolTextListener)i.next();
                pl.inputTerminated(ev);
              }
            }
          }
        }
      }
      else
        super.replaceSelection(text);
    }

    /**
     * Scans the first min(maxText, mask length) mask characters and records the last input
     * position; for mask "##-##" and maxText 3, positions 0 and 1 are '#' and '-' is a literal,
     * giving 1.
     */
    public void setMaxText()
    {
      String mask_string = ((MaskFormatter)parent.formatter).getMask();
      if( mask_string != null )
      {
        int mask_string_len = mask_string.length();
        idxlasteditchar = -1;
        for( int i = 0; i < parent.maxText && i < mask_string_len; i++ )
        {
          if( mask_string.charAt(i) == DIGIT_KEY ||
              mask_string.charAt(i) == LITERAL_KEY ||
              mask_string.charAt(i) == UPPERCASE_KEY ||  
              mask_string.charAt(i) == LOWERCASE_KEY || 
              mask_string.charAt(i) == ALPHA_NUMERIC_KEY || 
              mask_string.charAt(i) == CHARACTER_KEY ||
              mask_string.charAt(i) == ANYTHING_KEY || 
              mask_string.charAt(i) == HEX_KEY
            )
          {
            idxlasteditchar = i;
          }
        }
      }
    }

    /**
     * Scans the mask backwards and stops at the first input character, so "(###)" gives 3. A mask
     * the formatter rejects is reported to stderr and still scanned.
     */
    public void setMask(String mask)
    {
      try
      {
        ((MaskFormatter)parent.formatter).setMask(mask);
      }
      catch(ParseException e)
      {
        e.printStackTrace();
      }

      if( mask != null )
      {
        int mask_len = mask.length();
        idxlasteditchar = -1;
        for( int i = mask_len-1; idxlasteditchar == -1 && i >= 0; i-- )
        {
          if( mask.charAt(i)==DIGIT_KEY ||
              mask.charAt(i)==LITERAL_KEY ||
              mask.charAt(i)==UPPERCASE_KEY ||  
              mask.charAt(i)==LOWERCASE_KEY ||  
              mask.charAt(i)==ALPHA_NUMERIC_KEY ||  
              mask.charAt(i)==CHARACTER_KEY ||  
              mask.charAt(i)==ANYTHING_KEY ||  
              mask.charAt(i)==HEX_KEY )
          {
            idxlasteditchar = i;
          }
        }
      }
    }
    
    @Override
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      parent.intPaintComponent(this, g);
    }
  }


  /**
   * Plain document shared by all editor variants; it keeps a running byte count for byte-limited
   * fields and sends unformatted insertions through the field's checks.
   */
  private static class MyDocument extends PlainDocument
  {
    private static final long serialVersionUID = 1L;

    EntryField parent;
    /**
     * Running length of the content in the field's encoding, updated on each insert and remove and
     * recomputed by setAllText; it only means anything while an encoding is set and maxTextBytes
     * is on.
     */
    private int byteLength;

    MyDocument(EntryField parent)
    {
      this.parent = parent;
    }

    /**
     * Length used for maxText checks: the byte count in byte mode, otherwise the character count.
     */
    int length()
    {
      if( parent != null && parent.encoding != null && parent.maxTextBytes )
          return byteLength;

       return getLength();
    }

    /**
     * Length of a string in the same unit; an unsupported encoding falls back to the character
     * count.
     */
    int length(String str)
    {
      try
      {
        if( parent != null && parent.encoding != null && parent.maxTextBytes )
          return str.getBytes(parent.encoding).length;
        else
          return str.length();
      }
      catch( Exception ex )
      {
        return str.length();
      }
    }

    /**
     * Shortens str to fit maxlen units. In byte mode it adds each character's encoded size and
     * stops before the first character that would exceed the limit: UTF-8 "aéb" with maxlen 2 adds
     * 1, then 2 (total 3), and returns "a". Character mode simply keeps maxlen characters.
     */
    String cut(String str, int maxlen)
    {
      if( parent != null && parent.encoding != null && parent.maxTextBytes )
      {
        int lenbuff = 0;
        int i;
        for( i = 0; i < str.length(); i++ )
        {
          try
          {
            lenbuff += Character.toString(str.charAt(i)).getBytes(parent.encoding).length;
          }
          catch( Exception ex )
          {
            lenbuff++;
          }

          if( lenbuff > maxlen )
            break;
        }
        return str.substring(0, i);
      }
      else
      {
        return str.substring(0, maxlen);
      }
    }

    /**
     * A removal is always treated as a user edit, so events are turned back on. The removed bytes
     * are measured before super.remove because the text must still be in the document to be read.
     */
    @Override
    public void remove(int offset, int length) throws BadLocationException
    {
      if(parent != null)
      {
        parent.fireEvents = true;
        if(parent.encoding != null && parent.maxTextBytes)
        {
          try
          {
            byteLength -= getText(offset, length).getBytes(parent.encoding).length;
          }
          catch(Exception ex)
          {
            byteLength -= length;
          }
        }
      }

      super.remove(offset, length);
    }

    /**
     * Replaces the whole content without text events or undo entries; the input filter and case
     * conversion still apply, and with setlinecount the text is cut to maxLines rows.
     */
    public void setAllText(String str, boolean setlinecount)
    {
      parent.fireEvents = false;

      if(parent.undoListenerInstalled)
          removeUndoableEditListener(parent.undoEditListener);

      try
      {
      	// Filter and case run before insertion so the stored text and the byte count agree.
      	str = checkInInputFilter(parent, str);
      	if(parent.upper)
          str = Factory.toUpperCase(str,parent.upperLowerMethod);
        else if(parent.lower)
          str = Factory.toLowerCase(str,parent.upperLowerMethod);
                
        // super.remove and super.insertString bypass this class's checks and byte bookkeeping;
        // byteLength is recomputed from the final string at the end.
        super.remove(0, getLength());
        super.insertString(0, str, null);
                  
        if(setlinecount)
        {
          // Example: maxLines 2 and text that wraps into 3 rows is cut at the end of row 2
          // (lineOffsets[1][1]) and written again.
          if(parent.maxLines>0 && parent.getLineCount(true) > parent.maxLines)
          {
            int offset = parent.lineOffsets[ parent.maxLines-1 ][ 1 ];
            if(offset < str.length())
            {
              str = str.substring(0,offset);
              super.remove(0, getLength());
              super.insertString(0, str, null);
            }
          }
        }
        
        if(parent.encoding != null && parent.maxTextBytes)
        {
          try
          {
            byteLength = str.getBytes(parent.encoding).length;
          }
          catch(Exception ex)
          {
            byteLength = str.length();
          }
        }
      }
      catch(BadLocationException e)
      {
      }

      // fireEvents stays false after this method; the next user insert or remove turns it back on.
      if(parent.undoListenerInstalled)
          addUndoableEditListener(parent.undoEditListener);
    }


    /**
     * With a formatter only the byte count is kept and the formatter controls the content; without
     * one every insertion goes through myinsertString's checks.
     */
    public void insertString(int offset, String s, AttributeSet a) throws BadLocationException
    {
      if(parent != null)
      {
        if(parent.formatter == null) {
          myinsertString(offset, s, a);
        }
        else {
          if(parent.encoding != null && parent.maxTextBytes)
          {
            try
            {
              byteLength += s.getBytes(parent.encoding).length;
            }
            catch(Exception ex)
            {
              byteLength += s.length();
            }
          }
          
          super.insertString(offset, s, a);
        }
      }
      else
        super.insertString(offset, s, a);
    }
    
    /**
     * Steps in order: numeric check (silent drop), the editor's check (beep and exception on
     * reject), separator offset adjustment, input filter, case conversion, then an optional trial
     * insertion against maxLines before the real insert.
     */
    private void myinsertString(int offset, String s, AttributeSet a) throws BadLocationException
    {
      if(!parent.checkNumeric(s))
      {
        return;
      }
      
      String check = ((EntryFieldComponent)parent.textComponent).check(s);
      // If the last separator in the text starts just before the offset, the offset is moved back
      // one so the insertion does not land inside a multi-character separator.
      if(parent.multiline&& !EntryField.eol.equals("\n"))
      {
        String saveStr = parent.textComponent.getText();

        if( offset - 1 >= 0 &&
            saveStr.lastIndexOf(EntryField.eol)==offset-1 )
        {
          offset--;
        }
      }

      if(check == null)
      {
        Toolkit.getDefaultToolkit().beep();
        // Throwing aborts the insertion after the beep; nothing is added to the document.
        throw(new BadLocationException(check, offset));
      }

      // The filter runs on the checked string, so characters that fail the regex are removed after
      // the length cut.
      s = checkInInputFilter(parent, check);

      if(parent.upper)
        s = Factory.toUpperCase(s,parent.upperLowerMethod);
      else if(parent.lower)
        s = Factory.toLowerCase(s,parent.upperLowerMethod);


      // With a row limit the text is inserted on trial, the visual rows are counted, and the trial
      // is removed again, all with events and undo suppressed; the real insertion happens only if
      // the count stays within maxLines.
      if(parent.multiline && parent.maxLines > 0)
      {
        parent.fireEvents = false;

        if(parent.undoListenerInstalled)
          removeUndoableEditListener(parent.undoEditListener);
                                                      
        super.insertString(offset, s, a);
        int counter = parent.getLineCount();
        // super.remove leaves byteLength untouched, so the trial does not change the byte count.
        super.remove( offset, s.length() );
                                                      
        parent.fireEvents = true;

        if(parent.undoListenerInstalled)
          addUndoableEditListener(parent.undoEditListener);
                                    
        if(counter > parent.maxLines)
        {
          Toolkit.getDefaultToolkit().beep();
        }
        else
        {
          super.insertString(offset, s, a);
          if(parent.encoding != null && parent.maxTextBytes)
          {
            try
            {
              byteLength += s.getBytes(parent.encoding).length;
            }
            catch(Exception ex)
            {
              byteLength += s.length();
            }
          }
        }
      }
      else
      {
        // An ordinary insertion is a user edit, so text events are re-enabled before it lands.
        parent.fireEvents = true;
        if(parent.encoding != null && parent.maxTextBytes)
        {
          try
          {
            byteLength += s.getBytes(parent.encoding).length;
          }
          catch(Exception ex)
          {
            byteLength += s.length();
          }
        }

        super.insertString(offset, s, a);
      }
    }
  }


  /**
   * Multi-line field with initial text and the given rows and columns.
   */
  public EntryField(GuiFactoryImpl gf, String initial, int rows, int cols)
  {
    this(gf, true, false, false, initial, rows, cols, MASK_FORMAT_TYPE, null, (char)0, (char)0);
  }

  /**
   * Single-line field inside a number spinner; autoSpin rounds values to whole numbers.
   */
  public EntryField( GuiFactoryImpl gf, boolean autoSpin )
  {
    this(gf, false, true, autoSpin, null, 0, 0, MASK_FORMAT_TYPE, null, (char)0, (char)0);
  }

  /**
   * Plain single-line field.
   */
  public EntryField( GuiFactoryImpl gf )
  {
    this(gf, false, false, false, null, 0, 0, MASK_FORMAT_TYPE, null, (char)0, (char)0);
  }

  /**
   * Formatted field; a null mask falls through to the plain single-line editor, and placeResolver
   * becomes the mask fill character.
   */
  public EntryField( GuiFactoryImpl gf, int formatType, String mask, char placeResolver )
  {
    this(gf, false, false, false, null, 0, 0, formatType, mask, placeResolver, (char)0);
  }

  /**
   * Password field; an echo character of 0 gives a plain single-line field instead.
   */
  public EntryField( GuiFactoryImpl gf, char echoChar )
  {
    this(gf, false, false, false, null, 0, 0, MASK_FORMAT_TYPE, null, (char)0, echoChar);
  }

  /**
   * Editor choice in priority order: multi-line, formatted (mask given), password (echo char
   * given), spinner, plain. The document, document listener, default border and icon mouse
   * listener are then set up the same way for every variant.
   */
  private EntryField(GuiFactoryImpl gf, boolean multiline, boolean hasSpinner, boolean autoSpin,
                     String initial, int rows, int cols, int formatType, String mask, char placeResolver, char echoChar)
  {
    this.gf = gf;
    this.multiline = multiline;
    setLayout(new GridLayout(0, 1));
    
    if(this.multiline)
    {
      textComponent = new MultiLineEntryFieldComponent(this, initial, rows, cols);
      // Both scroll bars start disabled; setNoWrap and addVerticalScrollBar change these policies
      // later.
      textScrollPane = new JScrollPane(textComponent, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      textScrollPane.setFocusable(false);
      textScrollPane.getVerticalScrollBar().setFocusable(false);
      textScrollPane.getHorizontalScrollBar().setFocusable(false);
      add(textScrollPane);
    }
    else
    {
      if(mask != null)
      {
        textComponent = new FormattedEntryFieldComponent(this);
        ((FormattedEntryFieldComponent)textComponent).setFocusLostBehavior(JFormattedTextField.COMMIT);
        add(textComponent);
        // The formatter must be created before the mask and fill character are applied, since both
        // setters return early while formatter is null.
        setFormatType(formatType);
        setFormatString(mask);
        setFillChar(placeResolver);
      }
      else if(echoChar > 0)
      {
        textComponent = new PasswordFieldComponent(this, cols);
        ((PasswordFieldComponent)textComponent).setEchoChar(echoChar);
        add(textComponent);
        secure = true;
      }
      else
      {
        textComponent = new SingleLineEntryFieldComponent(this, cols);
        if(hasSpinner)
        {
					// The spinner takes the text field as its editor, so the spinner, not the
					// editor, is added to this component.
					createSpinner();
          add(spinner);
					setAutoSpin(autoSpin);
        }
        else
          add(textComponent);
      }
    }	

    // A non-null tooltip registers the editor with Swing's tooltip manager, so
    // getToolTipText(MouseEvent) is asked even when no tooltip text was set.
    textComponent.setToolTipText("");
    // A flag from the factory's client properties decides whether rejected numeric input raises a
    // message box.
    msgBoxOnError = this.gf.getCsProperty().get("veltera.gui.ef.ext_message",false);

    textDocument = new MyDocument(this);
    // Replacing the editor's own document puts all later edits through MyDocument's checks.
    textComponent.setDocument(textDocument);

    textDocument.addDocumentListener(new DocumentListener()
    {
      // Text-changed events need fireEvents, the editor's activate flag and at least one listener;
      // with a mask formatter only insertions report, since a mask edit removes and inserts
      // together. Auto mode also reports input termination when unformatted or numeric text
      // reaches maxText, for example on the 4th character when maxText is 4.
      private void handleEvent(DocumentEvent event, final int offset, final boolean ins)
      {
        String text = getText();
        if( fireEvents && ((PicobolWidget)textComponent).getActiveAccept() &&
            !textListeners.isEmpty() )
        {
          if( formatter == null ||
              !(formatter instanceof MaskFormatter) ||
              ins )
          {
            /* text changed */
            PicobolTextEvent ev = new PicobolTextEvent(textComponent,
                2199, offset);
            for(Iterator i = textListeners.iterator(); i.hasNext(); )
            {
              PicobolTextListener listener = (PicobolTextListener)i.next();
              listener.textChanged(ev);
            }
          }

          if((formatter == null || formatter instanceof NumberFormatter) &&
              maxText > 0 && textDocument.length(text) >= maxText && auto)
          {
            /* input terminated */
            PicobolTextEvent ev = new PicobolTextEvent(textComponent,
                2202);
            for(Iterator i = textListeners.iterator(); i.hasNext(); )
            {
              PicobolTextListener pl = (PicobolTextListener)i.next();
              pl.inputTerminated(ev);
            }
          }
        }

        // Text that parses as a number, with a comma read as a decimal point, becomes the spinner
        // value: "3,7" gives 3.7, or 4 with autoSpin; unparsable text leaves the spinner
        // unchanged.
        if( spinner != null )
        {
          try
          {
            Double value = new Double(text.replace(',', '.'));

            if(autoSpin)
            {
              value = new Double(Math.round(value.doubleValue()));
            }
            EntryField.this.value = value.doubleValue();
            spinner.setValue(value);
          }
          catch(NumberFormatException e) { }
        }
        
        /* spell checking */
        if(spellChecking!=null && spellChecking.length()>0 &&
            SpellChecker.isSupported()) {
          if(textComponent instanceof SingleLineEntryFieldComponent ||
              textComponent instanceof MultiLineEntryFieldComponent) {
            spellCheckingTimer.restart(new Runnable() {
              @Override
              public void run() {
                spellCheck();
              }
            }); 
          }
        }
      }

      public void changedUpdate(DocumentEvent event)
      {
      }
      
      public void insertUpdate(DocumentEvent event)
      {
        // Reports the offset just after the inserted text.
        handleEvent(event, event.getOffset() + event.getLength(), true);
      }

      public void removeUpdate(DocumentEvent event)
      {
        // A removal is reported when Backspace or Delete caused it or when no selection remains; a
        // removal made while a selection still exists by other keys is skipped, and the insertion
        // that follows reports the change. Example offset: a removal at 5 of length 3 reports
        // max(0, 5-3+1) = 3.
        if(lastKeyCode == KeyEvent.VK_BACK_SPACE ||
           lastKeyCode == KeyEvent.VK_DELETE ||
           !hasSelection())
        {
          handleEvent(event, Math.max(0, event.getOffset()  -  event.getLength() + 1), false);
        }
      }
    });
    textCmpCursor = textComponent.getCursor();
    // The outer component has no border; borders are placed on the child components instead.
    super.setBorder(null);

    // Captured before any caller can change the children's borders.
    if(spinner != null)
      defaultBorder = spinner.getBorder();
    else if(textScrollPane != null)
      defaultBorder = textScrollPane.getBorder();
    else
      defaultBorder = textComponent.getBorder();

    // Tracks which icon the pointer is over for rollover images and the cursor, and fires icon
    // clicked (single press) or icon double clicked events carrying the icon index, 0 leading and
    // 1 trailing.
    iconMouseListener = new MouseAdapter()
    {
      public void mouseExited(MouseEvent e)
      {
        if(!iconsAllowed())
        {
          return;
        }
        // Repaints only when some icon was hovered, since otherwise nothing changes on screen.
        boolean repaint = (false || (iconMouseOver[0] || iconMouseOver[1]));
        iconMouseOver[0] = iconMouseOver[1] = false;
        textComponent.setCursor(textCmpCursor); 
        if(repaint)
          textComponent.repaint();
      }

      public void mouseMoved(MouseEvent e)
      {
        if(!iconsAllowed()) {
          return;
        }
        boolean repaint = false;
        if(textComponent.isEnabled())
        {
          boolean save;
          for(int i = 0; i < iconBounds.length; i++)
          {
            save = iconMouseOver[i];
            // Hit rectangles come from the last paint; an icon not yet painted has null bounds and
            // is never hovered.
            iconMouseOver[i] = (iconBounds[i] != null) && iconBounds[i].contains(e.getPoint());
            repaint |= (save != iconMouseOver[i]);
          }
        }

        if((false || (iconMouseOver[0] || iconMouseOver[1])))
        {
          textComponent.setCursor(defCursor); 
        }
        else
          textComponent.setCursor(textCmpCursor); 

        if(repaint) {
          textComponent.repaint();
        }
      }

      public void mousePressed(MouseEvent e)
      {
        if(!iconsAllowed()) {
          return;
        }
        // A disabled editor ignores icon presses.
        if(textComponent.isEnabled())
        {
          for(int i = 0; i < iconBounds.length; i++) {
            if((iconBounds[i] == null) || !iconBounds[i].contains(e.getPoint())) {
              continue;
            }
            if(e.getClickCount() <= 1)
            {
              /* icon clicked */
              PicobolTextEvent ev = new PicobolTextEvent(textComponent,
                  2203, i);
              for(Iterator idx = textListeners.iterator(); idx.hasNext();)
              {
                PicobolTextListener listener = (PicobolTextListener)idx.next();
                listener.iconClicked(ev);
              }
            }
            else
            {
              /* icon double clicked */
              PicobolTextEvent ev = new PicobolTextEvent(textComponent,
                  2204, i);
              for(Iterator j = textListeners.iterator(); j.hasNext();)
              {
                PicobolTextListener listener = (PicobolTextListener)j.next();
                listener.iconDoubleClicked(ev);
              }
            }
          }
        }
      }
    };
    textComponent.addMouseListener(iconMouseListener);
    textComponent.addMouseMotionListener(iconMouseListener);
  }

  /**
   * Builds a spinner over an unbounded double model starting at 0 with step 1, using the text
   * field as its editor. The model is only a source of arrow steps: the field's value is updated
   * from the text by the document listener, and fireStateChanged turns a step into an incrementing
   * or decrementing event.
   */
  private void createSpinner()
  {
    spinnerModel = new SpinnerNumberModel(new Double("0.0"), null, null, new Double("1"));
    spinner = new JSpinner(spinnerModel)
    {
		  private static final long serialVersionUID = 1L;

		  public void setBorder(Border border)
      {
        // In material mode the material panel draws the frame, so both spinner and editor borders
        // are cleared.
        if(materialdesign == 0)
        {
          super.setBorder(border);
        }
        else
        {
          super.setBorder(null);
          textComponent.setBorder(null);
        }
      }

      // Previous spinner value, used to tell an upward from a downward step.
      private Double lastVal = new Double("0.0");
      protected void fireStateChanged()
      {
        Double value = (Double)spinner.getValue();
        
        if(autoSpin)
        {
          value = new Double(Math.round(value.doubleValue()));
        }

        // Events fire only when the new value differs from both the field value and the previous
        // spinner value, and the bound on that side allows it: with min 0, max 10 and value 10, an
        // upward step fires nothing.
        if( value.doubleValue() != EntryField.this.value )
        {
          int diff = value.compareTo(lastVal);
          if(diff != 0)
          {
            if(diff > 0)
            {
              if(!areMaxMinValueSet() ||
                  EntryField.this.value < maxVal)
              {
                if(!textListeners.isEmpty())
                {
                  /* value incrementing */
                  PicobolTextEvent ev = new PicobolTextEvent(textComponent, 2200);
                  for(Iterator i = textListeners.iterator(); i.hasNext(); )
                  {
                    PicobolTextListener pl = (PicobolTextListener)i.next();
                    pl.valueIncrementing(ev);
                  }
                }
                increment = true;
              }
            }
            else
            {
              if(!areMaxMinValueSet() ||
                  EntryField.this.value > minVal)
              {
                if(!textListeners.isEmpty())
                {
                  /* value decrementing */
                  PicobolTextEvent ev = new PicobolTextEvent(textComponent, 2201);
                  for(Iterator i = textListeners.iterator(); i.hasNext(); )
                  {
                    PicobolTextListener pl = (PicobolTextListener)i.next();
                    pl.valueDecrementing(ev);
                  }
                }
                increment = false;
              }
            }
          }
        }
        
        // Updated even when no event fired, so the next comparison uses the latest value.
        lastVal = value;
      }
    };
    // The spinner cannot take focus, so focus stays in the text editor.
    spinner.setFocusable(false);
    spinner.setEditor(textComponent);
    // Removing the spinner's UI action map removes its own key bindings for stepping.
    SwingUtilities.replaceUIActionMap(spinner, null);
  }


  public Border getDefaultBorder()
  {
    return defaultBorder;
  }


  /**
   * A listener already registered is not added twice.
   */
  public void addTextListener(PicobolTextListener tl)
  {
    if(!textListeners.contains(tl))
      textListeners.addElement(tl);
  }


  public void removeTextListener(PicobolTextListener tl)
  {
    textListeners.removeElement(tl);
  }


  /**
   * Any non-zero bound counts as set; a range of exactly 0 to 0 cannot be expressed and means
   * unbounded.
   */
  private boolean areMaxMinValueSet()
  {
    return maxVal != 0 || minVal != 0;
  }


  /**
   * Turning upper case on turns lower case off; turning it off leaves lower unchanged.
   */
  public void setUpper(boolean set)
  {
    upper = set;
    if(upper)
      lower = !set;
  }


  /**
   * Turning lower case on turns upper case off; turning it off leaves upper unchanged.
   */
  public void setLower(boolean set)
  {
    lower = set;
    if(lower)
      upper = !set;
  }


  public void setNumeric(boolean set)
  {
    numeric = set;
  }


  public void setUseTab(boolean set)
  {
    useTab = set;
  }


  /**
   * Returns early when the editable state already matches and no cursor capture is asked for. The
   * change runs through an IsguiWorker; afterwards the editor's cursor can be recaptured as the
   * one restored after icon hover, and the material border is refreshed.
   */
  public void setReadOnly(final boolean set, final boolean modifyCurs)
  {
    if(textComponent.isEditable() == !set && !modifyCurs)
      return;

    final boolean editable = !set; 
    new IsguiWorker(true) {
      public void launch() {
        textComponent.setEditable(editable);

        if(modifyCurs) {
          textCmpCursor = textComponent.getCursor();
        }
        
        if(materialdesign > 0)
          setMaterialBorder();
      }
    }.start();
  }


  /**
   * A mask field recomputes its last input position whenever the limit changes.
   */
  public void setMaxText(int maxText)
  {
    this.maxText = maxText;
    if( formatter != null && formatter instanceof MaskFormatter )
      ((FormattedEntryFieldComponent)textComponent).setMaxText();
  }


  public int getMaxText()
  {
    return maxText;
  }


  /**
   * Setting an encoding switches maxText to counting bytes in that encoding while maxTextBytes is
   * on.
   */
  void setEncoding(String encoding)
  {
    this.encoding = encoding;
  }


  void setMaxTextBytes(boolean set)
  {
    maxTextBytes = set;
  }


  public void setMaxLines(int maxLines)
  {
    this.maxLines = maxLines;
  }


  public void setAuto(boolean auto)
  {
    this.auto = auto;
  }
	
	
	public void setAutoSpin(boolean autoSpin)
	{
		this.autoSpin = autoSpin;
	}

	
	public boolean isUpper()
  {
    return upper;
  }
	
	
	public boolean isLower()
  {
    return lower;
  }

  public void setUseReturn(boolean set)
  {
    useReturn = set;
  }

  public boolean getUseReturn()
  {
    return useReturn;
  }

  public boolean useReturn()
  {
    return useReturn;
  }

  public boolean useTab()
  {
    return useTab;
  }

  /**
   * True when the selection spans at least one character.
   */
  public boolean hasSelection()
  {
    return textComponent.getSelectionStart() != textComponent.getSelectionEnd();
  }

  /**
   * An empty string instead of null keeps the editor registered for tooltips, so icon hints and
   * spelling messages still show.
   */
  public void setToolTipText(String s)
  {
    toolTipText = s;
    textComponent.setToolTipText(toolTipText != null ? toolTipText : "");  
  }
  
 
  
  /**
   * In material mode a resize to exactly the pre-material size is ignored, which keeps the
   * enlarged bounds set when material mode began.
   */
  @Override
  public void setSize(int width, int height) {
    if(materialdesign > 0 &&
        materialboundsbeforeset != null && materialboundsbeforeset.width == width && 
        materialboundsbeforeset.height == height) {
      return;
    }
    super.setSize(width, height);
    revalidate();
  }


	/**
	 * Only plain single-line fields switch: multi-line, formatted and unchanged requests return at
	 * once. The editor is replaced by the other class with the same column count, its state is
	 * copied over, and the new editor takes the old one's place in the layout.
	 */
	public void setSecure(boolean secure, char echo)
  {
    if(multiline || formatter != null || this.secure == secure)
    {
      return;
    }
    
    JTextField oldComponent = null;
    this.secure = secure;
    
		if(this.secure)
		{
      oldComponent = (SingleLineEntryFieldComponent)textComponent;
      textComponent = new PasswordFieldComponent(this, oldComponent.getColumns());
    }
		else
		{
      oldComponent = (PasswordFieldComponent)textComponent;
      textComponent = new SingleLineEntryFieldComponent(this, oldComponent.getColumns());
    }
    
    setTextComponentAttributes(oldComponent);

    if(this.secure)
    	((PasswordFieldComponent)textComponent).setEchoChar(echo);

    remove(oldComponent);
    add(textComponent);
    doLayout();
  }


  /**
   * The shared document is attached first; the rest copies colours, border, caret, enablement,
   * font, alignment, drag state, editability, text and tooltip, reapplies disabled shortcuts, and
   * moves the undo, recorded and icon listeners to the new editor.
   */
  private void setTextComponentAttributes(JTextField oldComponent)
  {
    textComponent.setDocument(textDocument);
    textComponent.setBackground(oldComponent.getBackground());
    textComponent.setForeground(oldComponent.getForeground());
    textComponent.setBorder(oldComponent.getBorder());
    textComponent.setCaretPosition(oldComponent.getCaretPosition());
    textComponent.setEnabled(oldComponent.isEnabled());
    textComponent.setFocusable(oldComponent.isFocusable());
    textComponent.setFont(oldComponent.getFont());
    ((JTextField)textComponent).setHorizontalAlignment(oldComponent.getHorizontalAlignment());
    textComponent.setSelectedTextColor(oldComponent.getSelectedTextColor());
    textComponent.setSelectionColor(oldComponent.getSelectionColor());
    textComponent.setDragEnabled(oldComponent.getDragEnabled());
    textComponent.setEditable(oldComponent.isEditable());
    textComponent.setText(oldComponent.getText());
    textComponent.setToolTipText(oldComponent.getToolTipText());

    if(!defaultShortcutsEnabled)
      RemoteBaseGUIControl.disableDefaultShortcuts(textComponent.getKeymap());

    // Undo listeners are moved rather than just added, so the old editor no longer records edits.
    if(undoListenerInstalled)
    {
      oldComponent.getDocument().removeUndoableEditListener(undoEditListener);
      oldComponent.removeKeyListener(undoKeyListener);
      textComponent.getDocument().addUndoableEditListener(undoEditListener);
      textComponent.addKeyListener(undoKeyListener);
    }

    for(Iterator i = focusListeners.iterator(); i.hasNext(); )
    {
      FocusListener listener = (FocusListener)i.next();
      textComponent.addFocusListener(listener);
    }

    for(Iterator i = keyListeners.iterator(); i.hasNext(); )
    {
      KeyListener listener = (KeyListener)i.next();
      textComponent.addKeyListener(listener);
    }

    for(Iterator i = mouseListeners.iterator(); i.hasNext(); )
    {
      MouseListener listener = (MouseListener)i.next();
      textComponent.addMouseListener(listener);
    }

    if(iconMouseListener != null)
    {
      oldComponent.removeMouseListener(iconMouseListener);
      oldComponent.removeMouseMotionListener(iconMouseListener);
      textComponent.addMouseListener(iconMouseListener);
      textComponent.addMouseMotionListener(iconMouseListener);
    }
  }


	/**
	 * Non-string clipboard content or any failure is ignored. With a selection the text goes
	 * through replaceSelection and its tab/return/numeric gate; otherwise it is inserted at the
	 * caret through the document's full checks.
	 */
	private void intPaste()
  {
    if(!textComponent.isEditable())
      return;
    
    Clipboard clipboard = getToolkit().getSystemClipboard();
		Transferable contents = clipboard.getContents(this);
    try
    {
      String string = (String)contents.getTransferData(DataFlavor.stringFlavor);
      
      if(hasSelection())
        textComponent.replaceSelection(string);
      else
        textComponent.getDocument().insertString(textComponent.getCaretPosition(), string, null);
    }
    catch(Exception ex)
    {
    }
  }


  /**
   * A formatted field first tries to commit the edit; on a parse error the last valid value is
   * returned, and a null value becomes an empty string.
   */
  public String getText()
  {
    if(multiline)
    {
      return((MultiLineEntryFieldComponent)textComponent).getText();
    }

    if(formatter != null)
    {
      try{
      ((FormattedEntryFieldComponent)textComponent).commitEdit();
      }catch(ParseException e){
      // We just keep the last valid value 
      }
      Object value = ((FormattedEntryFieldComponent)textComponent).getValue();

      if(value != null) {
        return value.toString();
      } else {
        return "";
      }
    }

    if(textComponent instanceof PasswordFieldComponent) {
      return((PasswordFieldComponent)textComponent).GetText();
    } else {
      return((SingleLineEntryFieldComponent)textComponent).GetText();
    }
  }
  
  
  /**
   * Unformatted fields are always valid; for formatted ones a successful commit is the test, which
   * also stores the edited value.
   */
  public boolean isEditValid() {
    if(formatter == null)
      return true;
    
    try {
			((FormattedEntryFieldComponent)textComponent).commitEdit();
    } catch(ParseException e) {
      return false;
    }
    return true;
  }


  public int getCaretPosition()
  {
    return textComponent.getCaretPosition();
  }


  public String getSelectedText()
  {
    String s = textComponent.getSelectedText();

    if(s != null)
      return s;

    return "";
  }


  public int getSelectionStart()
  {
    return textComponent.getSelectionStart();
  }


  public int getSelectionEnd()
  {
    return textComponent.getSelectionEnd();
  }


  public void selectAll()
  {
    textComponent.selectAll();
  }


  /**
   * In material mode non-empty text raises the label and empty text lowers it; a formatted field
   * takes the string as its value so the formatter renders it.
   */
  public void setText(String str)
  {
    if(materialdesign > 0)
      animateLabel(str != null && str.length() > 0);
    
    if(formatter == null)
    {
      textComponent.setText(str);
    }
    else
    {
      ((FormattedEntryFieldComponent)textComponent).setValue(str);
    }
  }
  
  
  /**
   * Unformatted fields replace the content through the document without events. Formatted fields
   * retry validation, deleting the character at each reported error offset: an error at offset 1
   * in "1x2" leaves "12" for the next try. The loop stops once the text is accepted or the offset
   * is at or past its end.
   */
  public void setAllText(String str)
  { 
    if(materialdesign > 0)
      animateLabel(str != null && str.length() > 0);
    
    if(formatter == null)
    {
      textDocument.setAllText(str, true);
      return;
    }
    boolean ok = false;

    while(!ok)
    {
      try
      {
        switch(formatType)
        {
          case NUMBER_FORMAT_TYPE:
          case DATE_FORMAT_TYPE:
            formatter.stringToValue(str);
            break;

          default:
            formatter.valueToString(str);
            break;
        };

        ok = true;
      }
      catch(ParseException e)
      {
        int index = e.getErrorOffset();
        if(index < str.length())
        {
          str = str.substring(0, index) + str.substring(index+1);
        }
        else
          ok = true;
      }
    }
    ((FormattedEntryFieldComponent)textComponent).setValue(str);
  }


  public void copy()
  {
    textComponent.copy();
  }


  public void cut()
  {
    if(textComponent.isEditable())
      textComponent.cut();
  }


  public void paste()
  {
    intPaste();
  }


  public void select(int start, int end)
  {
    textComponent.select(start, end);
  }


  /**
   * Null means no padding; single-line fields never get top or bottom padding. With setBorder the
   * current border is reapplied with the new padding.
   */
  void setMargins(Insets insets, boolean setBorder)
  {
    margins = insets != null ? insets : new Insets(0, 0, 0, 0);

    if(!multiline)
    {
      margins.top = margins.bottom = 0;
    }
    if(setBorder)
    {
      Border b = border != null ? border[ 0 ] : null;
      intSetBorder(textComponent, b);
    }
  }


  public void replaceSelection(String str)
  {
    textComponent.replaceSelection(str);
  }


  public void setCaretPosition(int pos)
  {
    textComponent.setCaretPosition(pos);
  }


  /**
   * The multi-line viewport padding is a matte border, so it is rebuilt in the new colour.
   */
  public void setBackground(Color c)
  {
    background = c;
    if( textComponent == null )
      super.setBackground(c);
    else
    {
      if(textScrollPane != null)
      {
        textScrollPane.setBackground(c);
        textScrollPane.setViewportBorder(BorderFactory.createMatteBorder(margins.top,
            margins.left, margins.bottom, margins.right, c));
      }
      textComponent.setBackground(c);
      if(materialpanel != null)
        setBackgroundMaterial(c);
    }
  }
  
  
  /**
   * Only a colour explicitly set on the editor is reported; otherwise the outer component's own
   * colour is returned.
   */
  public Color getBackground()
  {
    if(textComponent != null && textComponent.isBackgroundSet())
      return textComponent.getBackground();

    return super.getBackground();
  }  


  public void setForeground(Color c)
  {
    if( textComponent == null )
      super.setForeground(c);
    else
      textComponent.setForeground(c);
    if(materialpanel != null)
        setForegroundMaterial(c);
  }


  public Color getForeground()
  {
    if(textComponent != null && textComponent.isForegroundSet())
      return textComponent.getForeground();

    return super.getForeground();
  }


  /**
   * Icons are redrawn so disabled images appear, and the material frame is refreshed.
   */
  public void setEnabled(boolean b)
  {
    textComponent.setEnabled(b);

    if(textScrollPane != null)
      textScrollPane.setEnabled(b);
    if( spinner != null )
    {
      spinner.setEnabled(b);
    }
    redrawIcon();
    if(materialdesign > 0)
    {
        setMaterialBorder();
        materialpanel.setEnabled(b);
    }
  }


  public boolean isEditable()
  {
		return textComponent.isEditable();
	}
  
  
  public boolean isEnabled()
  {
    return textComponent.isEnabled();
  }
  
  
  /**
   * mainfont follows the font because material painting draws the lowered label and placeholder
   * with it.
   */
  public void setFont(Font f)
  {
    if( textComponent == null )
      super.setFont(f);
    else
      textComponent.setFont(f);
    mainfont = f;
    if(materialpanel != null)
        materialResizeFont(f);
  }
  private void intsetVisible(boolean b) 
  {
    setVisible(b);  
  }
  
  /**
   * Same as setFont without the material resize; the material panel's setFont calls this to avoid
   * calling back into itself.
   */
  private void intsetFont(Font f)
  {
    if( textComponent == null )
      super.setFont(f);
    else
      textComponent.setFont(f);
    mainfont = f;
  }


  public Font getFont()
  {
    if(textComponent != null && textComponent.isFontSet())
      return textComponent.getFont();

    return super.getFont();
  }


  /**
   * Listeners go to the current editor and are recorded so a secure swap can add them to the new
   * editor.
   */
  public void addKeyListener(KeyListener kl)
  {
    if( textComponent == null )
      super.addKeyListener(kl);
    else
    {
      textComponent.addKeyListener(kl);
      keyListeners.addElement(kl);
    }
  }


  public void removeKeyListener(KeyListener kl)
  {
    textComponent.removeKeyListener(kl);
    keyListeners.removeElement(kl);
  }


  public void addFocusListener(FocusListener fl)
  {
    if( textComponent == null )
      super.addFocusListener(fl);
    else
    {
      textComponent.addFocusListener(fl);
      focusListeners.addElement(fl);
    }
  }


  public void removeFocusListener(FocusListener fl)
  {
    textComponent.removeFocusListener(fl);
    focusListeners.removeElement(fl);
  }


  public void addMouseListener(MouseListener ml)
  {
    if( textComponent == null )
      super.addMouseListener(ml);
    else
    {
      textComponent.addMouseListener(ml);
      mouseListeners.addElement(ml);
    }
  }


  public void removeMouseListener(MouseListener ml)
  {
    textComponent.removeMouseListener(ml);
    mouseListeners.removeElement(ml);
  }


  public void setFocusable(boolean b)
  {
    textComponent.setFocusable(b);
  }


  /**
   * In material mode focusing the field raises the label at once instead of waiting for a focus
   * event.
   */
  public void requestFocus()
  {
    textComponent.requestFocus();
    if(materialdesign > 0) {
      hasFocus = true;
        animateLabel(true);
    }
  }
  
  
  public boolean requestFocusInWindow()
  {
    boolean r = textComponent.requestFocusInWindow();
    if(materialdesign > 0) {
    hasFocus = true;
      animateLabel(true);
    }
    return r;
   }


  /**
   * The first time the field becomes visible while editable the undo listeners are attached. A
   * read-only multi-line editor loses its Tab and Shift+Tab focus-traversal keys.
   */
  public void setVisible(boolean b)
  {
    super.setVisible(b);
    if(b)
    {
      if(textComponent.isEditable() && !undoListenerInstalled)
      {
        textComponent.getDocument().addUndoableEditListener(undoEditListener);
        textComponent.addKeyListener(undoKeyListener);
        undoListenerInstalled = true;
    }

      if(multiline && !textComponent.isEditable())
    {
        textComponent.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
        textComponent.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
    }

      doLayout();
    }
    if(materialpanel != null){  
     materialpanel.setVisible(b);
    }
  }


  /**
   * The inner containers are laid out explicitly as well as this component.
   */
  public void doLayout()
  {
    super.doLayout();
    if(textScrollPane != null)
      textScrollPane.doLayout();
    if(spinner != null)
      spinner.doLayout();
    if(materialpanel != null)
       materialpanel.doLayout();
  }
  
  
  /**
   * Steps the spinner value by one in the direction of the last step and writes it back as text;
   * whole numbers drop the decimals, so 3.0 becomes "4" after an increment, while 2.5 becomes
   * "3.5".
   */
  public void updateValue()
  {
    if( spinner != null )
    {
      if(increment)
      {
        value++;
      }
      else
      {
        value--;
      }

      String s = "";

      if(Math.ceil(value) == value)
        s += (long)value;
      else
        s += value;

      setText(s);
    }
  }


  public void setMaxValue(int maxVal)
  {
    this.maxVal = maxVal;
  }


  public void setMinValue(int minVal)
  {
    this.minVal = minVal;
  }
  
  
  public void setHorizontalAlignment(int alignment)  {
    if(!multiline) {
      ((JTextField)textComponent).setHorizontalAlignment(alignment);
    }
  }
  
  
  public void addVerticalScrollBar()
  {
    if(textScrollPane != null)
    {
      if(textScrollPane.getVerticalScrollBarPolicy()!=JScrollPane.VERTICAL_SCROLLBAR_ALWAYS)
      {
        textScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      }
    }
  }


  /**
   * Multi-line fields report visual rows; single-line fields always report 1.
   */
  public int getLineCount()
  {
    if(multiline)
    {
      return((MultiLineEntryFieldComponent)textComponent).getLineCount();
    }

    return 1;
  }


  private int getLineCount(boolean forceUpdate)
  {
    if(multiline)
    {
      return((MultiLineEntryFieldComponent)textComponent).getLineCount(forceUpdate);
    }
    return 1;
  }


  /**
   * A bad row index maps to 0 here instead of an exception.
   */
  public int getLineStartOffset(int lineIdx)
  {
    if(multiline)
    {
      try
      {
        return((MultiLineEntryFieldComponent)textComponent).getLineStartOffset(lineIdx);
      }
      catch(BadLocationException e)
      {
        return 0;
      }
    }
    return 0;
  }


  /**
   * A bad row index, or a single-line field, gives the text length as the end.
   */
  public int getLineEndOffset(int lineIdx)
  {
    if(multiline)
    {
      try
      {
        return((MultiLineEntryFieldComponent)textComponent).getLineEndOffset(lineIdx);
      }
      catch(BadLocationException e)
      {
        return getText().length();
      }
    }
    return getText().length();
  }


  /**
   * A single-line field is one span from 0 to the text length.
   */
  public int[][] getLineOffsets()
  {
    if(multiline)
    {
      return((MultiLineEntryFieldComponent)textComponent).getLineOffsets();
    }
    else
    {
      return new int[][]{{0, getText().length()}};
    }
  }

  /**
   * Only formatted editors accept a type; each call creates a new formatter, and a mask
   * formatter's value leaves out literal characters, so "12-34" under "##-##" has the value
   * "1234".
   */
  public void setFormatType(int type)
  {
    if( textComponent instanceof FormattedEntryFieldComponent )
    {
      formatType = type;
      switch(formatType)
      {
        case NUMBER_FORMAT_TYPE:
          formatter = new NumberFormatter();
          break;

        case DATE_FORMAT_TYPE:
          formatter = new DateFormatter();
          break;

        case MASK_FORMAT_TYPE:
        default:
          formatter = new MaskFormatter();
          ((MaskFormatter)formatter).setValueContainsLiteralCharacters(false);
          break;
      };

      ((FormattedEntryFieldComponent)textComponent).setFormatterFactory(new DefaultFormatterFactory(formatter));
    }
  }
  
  /**
   * The placeholder is drawn only while the editor text is empty.
   */
  public void setPlaceholder(String placeholder) {
    this.placeholder = placeholder;
    
    textComponent.repaint();
  }

  public void setPlaceholderColor(Color placeholderColor) {
    this.placeholderColor = placeholderColor;

    textComponent.repaint();
  }

  public void setDisabledPlaceholderColor(Color disabledPlaceholderColor) {
    this.disabledPlaceholderColor = disabledPlaceholderColor;

    textComponent.repaint();
  }

  public int getFormatType()
  {
    return formatType;
  }


  /**
   * Numbers take a DecimalFormat pattern, dates a SimpleDateFormat pattern, and other types a
   * mask; setting the value to itself afterwards re-renders the current value in the new format.
   */
  public void setFormatString(String format){
    if(formatter == null) return;
    FormattedEntryFieldComponent textcomp = 
        (FormattedEntryFieldComponent)textComponent;
    switch(formatType)
    {
      case NUMBER_FORMAT_TYPE:
        ((NumberFormatter)formatter).setFormat(new DecimalFormat(format));
        break;

      case DATE_FORMAT_TYPE:
        ((DateFormatter)formatter).setFormat(new SimpleDateFormat(format));
        break;

      case MASK_FORMAT_TYPE:
      default:
        textcomp.setMask(format);
        break;
    };
    /* refresh della formattazione */
    textcomp.setValue(textcomp.getValue());
  }


  /**
   * Returns the pattern or mask currently installed, or null for an unformatted field.
   */
  public String getFormatString()
  {
    if(formatter == null)
    {
      return null;
    }
    switch(formatType)
    {
      case NUMBER_FORMAT_TYPE:
        return ((DecimalFormat)((NumberFormatter)formatter).getFormat()).toPattern();

      case DATE_FORMAT_TYPE:
        return ((SimpleDateFormat)((DateFormatter)formatter).getFormat()).toPattern();

      case MASK_FORMAT_TYPE:
      default:
        return ((MaskFormatter)formatter).getMask();
    }
  }


  /**
   * Only mask formatters use a fill character, which stands in for positions not yet typed; number
   * and date fields ignore it.
   */
  public void setFillChar(char fillChar)
  {
    if(formatter == null)
    {
      return;
    }
    switch(formatType)
    {
      case NUMBER_FORMAT_TYPE:
      case DATE_FORMAT_TYPE:
        break;

      default:
        if(formatter instanceof MaskFormatter)
          ((MaskFormatter)formatter).setPlaceholderCharacter(fillChar);
        break;
    };
  }


  public char getFillChar()
  {
    if( formatter == null )
      return (char)0;

    switch(formatType)
    {
      case NUMBER_FORMAT_TYPE:
      case DATE_FORMAT_TYPE:
        return (char)0;

      case MASK_FORMAT_TYPE:
      default:
        if( formatter instanceof MaskFormatter )
          return((MaskFormatter)formatter).getPlaceholderCharacter();
        return(char)0;
    }
  }
  

  /**
   * Ignored in material mode. Otherwise the border is recorded and placed: in a spinner a
   * MatteBorder goes on the editor and any other border on the spinner, while null gives the
   * spinner only the padding; multi-line fields put it on the scroll pane, plain fields on the
   * editor with the icon space recomputed.
   */
  public void setBorder(Border b)
  {
    if (materialdesign > 0)
      return;
    
		border = new Border[] { b };
		
    if(textComponent == null)
    {
      super.setBorder(b);
    }
    else if( spinner != null )
    {
      if( b != null )
      {
        if( b instanceof MatteBorder )
        {
          super.setBorder(null);
          if(textScrollPane != null)
            textScrollPane.setBorder(null);
          if( textComponent != null )
            textComponent.setBorder(b);
          spinner.setBorder(null);
        }
        else
        {
          if( textComponent != null )
            textComponent.setBorder(null);
          spinner.setBorder(b);
        }
      }
      else if( b == null )
      {
        intSetBorder(spinner, b);
      }
    }
    else
    {
      if(textScrollPane != null)
      {
        intSetBorder(textScrollPane,b);
      }
      else
      {
        intSetBorder(textComponent,b);
        redrawIcon();
      }
    }
  }
  
  
  /**
   * Combines a border with the margin padding. Multi-line padding is a matte border in the field
   * background (or a palette colour when none is set), placed on the viewport so the margins match
   * the text background; single-line padding is an empty border inside the given border. In
   * material mode only the padding is applied.
   */
  private void intSetBorder(JComponent jc, Border b)
  {
    Border paddingBorder;
    
    if(multiline)
    {
      Color bg = background != null ? background : gf.getRemotePalette().getColor(15);
      paddingBorder = BorderFactory.createMatteBorder(margins.top,
      margins.left, margins.bottom, margins.right, bg);
    }
    else
    {
      paddingBorder = BorderFactory.createEmptyBorder(margins.top,
      margins.left, margins.bottom, margins.right);
    }

    if(b == null)
    {
      jc.setBorder(paddingBorder);
    } else {
      if(multiline)
      {
        if(materialdesign == 0)
          jc.setBorder(b);

        if(textScrollPane != null)
          textScrollPane.setViewportBorder(paddingBorder);
      } else {
        if(materialdesign == 0)
          jc.setBorder(BorderFactory.createCompoundBorder(b,paddingBorder));
        else
          jc.setBorder(paddingBorder);
      }
    }
  }
  

  /**
   * A recorded border wins; otherwise the border of the outermost child is reported.
   */
  public Border getBorder()
  {
    if(textComponent == null)
      return super.getBorder();

    if(border != null)
    {
      return border[ 0 ];
    }

    if(spinner != null)
    {
      return spinner.getBorder();
    }

    if(textScrollPane != null)
      return textScrollPane.getBorder();

    return textComponent.getBorder();
  }
  

  /**
   * Event gate called by every inner editor before normal processing; false drops the event. While
   * a PicobolPopupMenu path is open, key events are sent to its deepest element and dropped here.
   * Key, mouse and focus events pass; any other type passes only when the editor's activate flag
   * is set.
   */
  private boolean intProcessEvent(AWTEvent e,boolean e2)
  {

    /* ************************* gestione mapping tastiera ************************** */

    MenuElement[] subs = MenuSelectionManager.defaultManager().getSelectedPath();
    if(e instanceof KeyEvent && subs != null && subs.length > 0 &&
       subs[0] instanceof PicobolPopupMenu)
    {
      e.setSource(subs[subs.length - 1]);
      ((PicobolMenuElement)subs[subs.length - 1]).processEvent((KeyEvent)e);
      return false;
    }

    switch(e.getID())
    {
      /* gestisco le keyevent che vengono sparate */
      case KeyEvent.KEY_TYPED :
        // Typed keys are screened against the accepted control characters and mapped by the
        // virtual keyboard using the key code of the preceding press.
        KeyEvent tevent = (KeyEvent)e;
          RemoteBaseGUIControl.checkControlCharacter(
            tevent, acceptedControlChars, textComponent);
        gf.getRemoteVirtualKeyboard().mapKey(tevent, lastKeyCode);
        return true;

      case KeyEvent.KEY_PRESSED :
        lastKeyCode = ((KeyEvent)e).getKeyCode();
        return true;

      case MouseEvent.MOUSE_PRESSED :
      return true;
      case MouseEvent.MOUSE_RELEASED :
     
      case MouseEvent.MOUSE_CLICKED :
      case MouseEvent.MOUSE_ENTERED :
     return true;
      case MouseEvent.MOUSE_MOVED :
      case MouseEvent.MOUSE_EXITED :
        return true;
      case FocusEvent.FOCUS_GAINED :
        // A read-only editor still shows its caret and selection while focused and hides them when
        // focus leaves.
        if(textComponent.getCaret() != null && !textComponent.isEditable())
        {
          textComponent.getCaret().setVisible(true);
          textComponent.getCaret().setSelectionVisible(true);
        } 
        return true;
        
      case FocusEvent.FOCUS_LOST :
        if(textComponent.getCaret() != null && !textComponent.isEditable())
        {
          textComponent.getCaret().setVisible(false);
          textComponent.getCaret().setSelectionVisible(false);
        }
        return true;
      default :
        return e2;
    }
  }

  
  /**
   * Does nothing when there is no edit to undo; a failed undo is printed to stderr.
   */
  public void undo()
  {
    if(undoManager.canUndo())
    {
      try
      {
        undoManager.undo();
      }
      catch(CannotUndoException e)
      {
        System.err.println(e);
      }
    }
  }


  public void redo()
  {
    if(undoManager.canRedo())
    {
      try
      {
        undoManager.redo();
      }
      catch(CannotRedoException e)
      {
        System.err.println(e);
      }
    }
  }
  
  
  public boolean canUndo()
  {
    return undoManager.canUndo();
  }
  
  
  public boolean canRedo()
  {
    return undoManager.canRedo();
  }
	
	
  public JTextComponent getTextComponent()
  {
    return textComponent;
  }
  
  
  /**
   * Input methods are sent to the inner editor, which holds the text.
   */
  public InputMethodRequests getInputMethodRequests()
  {
    return textComponent.getInputMethodRequests();
  }


  public Color getDisabledBackground()
  {
    return disabledBackground;
  }


  public void setDisabledBackground(Color c)
  {
    disabledBackground = c;
    textComponent.repaint();
  }


  public Color getDisabledForeground()
  {
    return disabledForeground;
  }


  public void setDisabledForeground(Color c)
  {
    disabledForeground = c;
    textComponent.repaint();
  }


  public Color getReadOnlyBackground()
  {
    return readOnlyBackground;
  }


  public void setReadOnlyBackground(Color c)
  {
    readOnlyBackground = c;
    textComponent.repaint();
  }


  public Color getReadOnlyForeground()
  {
    return readOnlyForeground;
  }


  public void setReadOnlyForeground(Color c)
  {
    readOnlyForeground = c;
    textComponent.repaint();
  }


  public void setComponentOrientation(ComponentOrientation orientation)
  {
    if(textComponent != null)
      textComponent.setComponentOrientation(orientation);
  }
  

  public void setName(String s)
  {
    if(textComponent != null)
      textComponent.setName(s);
  }


  public Icon getIcon()
  {
    return icon;
  }


  /**
   * Redraws only when a different icon object is set, since redrawing recomputes the text insets.
   */
  public void setIcon(Icon icon)
  {
    if(this.icon != icon)
    {
      this.icon = icon;
      redrawIcon();
    }
  }


  public Icon getIconDisabled()
  {
    return iconDisabled;
  }


  public void setIconDisabled(Icon disabledIcon)
  {
    if(iconDisabled != disabledIcon)
    {
      iconDisabled = disabledIcon;
      redrawIcon();
    }
  }

    
  public Icon getIconTrailing()
  {
    return iconTrailing;
  }

  
  public void setIconTrailing(Icon icon)
  {
    if(iconTrailing != icon)
    {
      iconTrailing = icon;
      redrawIcon();
    }
  }


  public Icon getIconTrailingDisabled()
  {
    return iconTrailingDisabled;
  }


  public void setIconTrailingDisabled(Icon disabledIcon)
  {
    if(iconTrailingDisabled != disabledIcon)
    {
      iconTrailingDisabled = disabledIcon;
      redrawIcon();
    }
  }


  public Icon getIconRollover()
  {
    return iconRollover;
  }


  /**
   * Rollover icons are read at the next hover repaint, so no redraw is needed here.
   */
  public void setIconRollover(Icon rolloverIcon)
  {
    iconRollover = rolloverIcon;
  }


  public Icon getIconTrailingRollover()
  {
    return iconTrailingRollover;
  }


  public void setIconTrailingRollover(Icon rolloverIcon)
  {
    iconTrailingRollover = rolloverIcon;
  }

	
	public String getIconHint()
	{
    return iconHint[ 0 ];
	}


	public void setIconHint(String s)
	{
    iconHint[ 0 ] = s;
	}

	
	public String getIconTrailingHint()
	{
    return iconHint[ 1 ];
  }


	public void setIconTrailingHint(String s)
	{
    iconHint[ 1 ] = s;
  }


	/**
	 * Enabled fields show rollover images for a hovered icon when they exist; disabled fields use
	 * the disabled images, falling back to the normal ones.
	 */
	private Icon[] getIcons()
  {
    Icon[] icons = new Icon[ 2 ]; // the order is important - 0 - leading icon, 1 - trailing icon 
    if(textComponent.isEnabled())
    {
      if(iconMouseOver[ 0 ])
        icons[ 0 ] = iconRollover != null ? iconRollover : icon;
      else
        icons[ 0 ] = icon;
      if(iconMouseOver[ 1 ])
        icons[ 1 ] = iconTrailingRollover != null ? iconTrailingRollover : iconTrailing;
      else
        icons[ 1 ] = iconTrailing;
    }
    else
    {
      icons[ 0 ] = iconDisabled != null ? iconDisabled : icon;
      icons[ 1 ] = iconTrailingDisabled != null ? iconTrailingDisabled : iconTrailing;
    }
    return icons;
  }


  /**
   * Icons are supported on plain, password and formatted single-line editors only, never in
   * spinners or multi-line fields.
   */
  private boolean iconsAllowed()
  {
    return spinner == null && !(textComponent instanceof MultiLineEntryFieldComponent);
  }


  /**
   * Makes room for the icons by widening the editor's inset on each icon side to margin + border
   * inset + icon width + gap: a 16px leading icon with left margin 1 and no border gives a left
   * inset of 1 + 0 + 16 + 1 = 18. Without a recorded border the editor gets only this padding; in
   * material mode a left inset of 0 becomes 2.
   */
  private void redrawIcon()
  {
    if(!iconsAllowed())
    {
      return;
    }
    Icon icons[] = getIcons();
    Insets margs = new Insets(margins.top, margins.left,
        margins.bottom, margins.right);

    borderInsets = getBorderInsets();
    
    // Only a border that was set replaces the insets; without one getBorder() gives the text
    // component's border, the icon padding set below, which would add the icon again.
    if(border != null && getBorder() != null)
      borderInsets = getBorder().getBorderInsets(this);
    
    if(icons[ 0 ] != null)
      margs.left += borderInsets.left + icons[ 0 ].getIconWidth() + ICON_GAP;
    
    if(icons[ 1 ] != null)
      margs.right += borderInsets.right + icons[ 1 ].getIconWidth() + ICON_GAP;

    if(border == null)
    {
      textComponent.setBorder(BorderFactory.createEmptyBorder(margs.top,
          margs.left, margs.bottom, margs.right));
    }
    else
    {
      if( materialdesign == 0)
        textComponent.setBorder(BorderFactory.createCompoundBorder(border[ 0 ],
            BorderFactory.createEmptyBorder(margs.top, margs.left,
            margs.bottom, margs.right)));
      else
       textComponent.setBorder(BorderFactory.createEmptyBorder(margs.top, margs.left == 0 ? 2:margs.left, margs.bottom, margs.right));
    }
    textComponent.repaint();
  }
  

  /**
   * Measures the recorded border on a temporary JTextField, so the result does not include the
   * icon padding already on the editor; no border gives zero insets.
   */
  private Insets getBorderInsets()
  {
    if(border != null && border[ 0 ] != null)
    {
      JTextField f = new JTextField();
      
      f.setBorder(border[ 0 ]);
      return border[ 0 ].getBorderInsets(f);
    }

    return new Insets(0, 0, 0, 0); 
  }


  /**
   * Paints each icon centred vertically, the leading one just inside the left border inset and the
   * trailing one just inside the right, and records hit rectangles that run the full height from
   * the field edge to the icon plus the gap. Material mode shifts icons by padX and one pixel and
   * leaves the placeholder to the material painter.
   */
  private void intPaintComponent(JTextComponent tc, Graphics g)
  {
    if(iconsAllowed())
    {
      int yOfs = 0;
      int xOfs = 0;
      int labOfs = 0;
      
      if( materialdesign == 1) {
        xOfs = 0;
        labOfs = (int)labelDownY;
      } else
      if( materialdesign == 2) {
        xOfs = padX;
        labOfs = (int)labelDownY;
      }
      
      if(borderInsets == null)
      {
        borderInsets = getBorderInsets();
      }

      Icon[] icons = getIcons();
      Rectangle bounds;
      int width;
      int height;

      if(icons[ 0 ] != null)
        {
        width = icons[ 0 ].getIconWidth();
        height = icons[ 0 ].getIconHeight();
        int y = yOfs + (tc.getHeight()-height)/2;
        int x = xOfs + borderInsets.left + ICON_GAP;

        if( materialdesign > 0)
            x= x-1;
        icons[ 0 ].paintIcon(tc, g, x, y);
        // Example: an icon drawn at x 2 and 16px wide gives the hit rectangle (0, 0, 19, height).
        bounds = new Rectangle(0, 0, x + width + ICON_GAP, tc.getHeight());
          iconBounds[ 0 ] = bounds;
      }
        else
        iconBounds[ 0 ] = null;

      if(icons[ 1 ] != null)
        {
        width = icons[ 1 ].getIconWidth();
        height = icons[ 1 ].getIconHeight();
        int y =  yOfs + (tc.getHeight()-height) /2 ;
        int x = xOfs + tc.getWidth() - borderInsets.right - ICON_GAP - width ;
        if( materialdesign > 0)
            x= x+1;
       icons[ 1 ].paintIcon(tc, g, x, y);
        // The trailing hit area starts one gap before the icon and runs to the right edge.
        bounds = new Rectangle(x - ICON_GAP, 0, tc.getWidth() - x + ICON_GAP, tc.getHeight());
          iconBounds[ 1 ] = bounds;
      }
        else
        iconBounds[ 1 ] = null;

    }
    if(materialdesign > 0) return;
    // Place holder 
    intPaintComponentPlaceHolder(tc, g);
  }
  
  /**
   * Drawn only while the editor text is empty. Editable enabled fields use the placeholder colour;
   * others prefer the disabled placeholder colour, both falling back to the disabled text colour.
   * The x position follows the field's alignment: centred in a 200px field, a 60px string starts
   * at 70.
   */
  private void intPaintComponentPlaceHolder(JTextComponent tc, Graphics g) {
    if(placeholder != null && placeholder.length() > 0 &&
        tc.getText().length() == 0)
    {
      Graphics2D g2 = (Graphics2D)g;
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      if(isEnabled() && isEditable()) {
        if(placeholderColor != null) {
          g2.setColor(placeholderColor);
        } else {
          g2.setColor(tc.getDisabledTextColor());
        }
      } else {
        if(disabledPlaceholderColor != null) {
          g2.setColor(disabledPlaceholderColor);
        } else {
          if(placeholderColor != null) {
            g2.setColor(placeholderColor);
          } else {
            g2.setColor(tc.getDisabledTextColor());
          }  
        }
      }
      int xOfs = tc.getInsets().left;
      if(textComponent instanceof JTextField) {
        int stringWidth = g.getFontMetrics().stringWidth(placeholder);
        if (((JTextField)textComponent).getHorizontalAlignment() == SwingConstants.LEFT) {
          xOfs = tc.getInsets().left;
        } else if (((JTextField)textComponent).getHorizontalAlignment() == SwingConstants.CENTER) {
          xOfs = tc.getWidth() / 2 - stringWidth/2;
        } else if (((JTextField)textComponent).getHorizontalAlignment() == SwingConstants.RIGHT) {
          xOfs = tc.getWidth() - tc.getInsets().right - stringWidth;
        }      
      }
      g2.drawString(placeholder, xOfs, 
          g.getFontMetrics().getMaxAscent() + tc.getInsets().top);
    }
  }

  
  /**
   * Paints behind the transparent editor. The frame width is the rollover width when unfocused and
   * set, else the normal width, else the focus width when focused. The label is the placeholder
   * alone, the material label alone, or, when both exist, the material label with the placeholder
   * drawn inside the empty box.
   */
  private void mtdPaintComponent(Graphics g) {
      // paints the material design frame, label, placeholder and supporting text
      Graphics2D g2g2;
      
      materialborderwidth = materialorigwidth <= 0 ? 1 : materialorigwidth;
      
      if (!hasFocus && materialrolloverwidth > 0)
        materialborderwidth = materialrolloverwidth;
      else 
       if (!hasFocus && materialorigwidth > 0)
        materialborderwidth = materialorigwidth;
      else 
        if (hasFocus && materialfocuswidth > 0)
        materialborderwidth = materialfocuswidth;
      
      int indicatorY = 0;
      String s1 = placeholder;
      String s2 = mdlabel;
      boolean usemain = false;

      label = null;
      if (s1 != null && mdlabel == null)
        label = s1;
      else
        if (s1 == null && mdlabel != null)
        label = s2;
      else
        if (s1 != null && mdlabel != null) { 
        label = s2;
        usemain = true;
      } 

      g2g2 = (Graphics2D) g.create();
      g2g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      // Colour priority: error, focus accent, grey; then rollover, normal or focus colours
      // override when set, and the block below forces the focus colour or accent while focused.
      Color labelColor = errorState ? helperColor : hasFocus ? iscobolcolor : new Color(180, 180, 180);
      
      if (!hasFocus && materialrollovercolor != null)
        labelColor = materialrollovercolor;
      else
        if (!hasFocus && materialorigcolor != null)
        labelColor = materialorigcolor;
      else
        if (hasFocus && materialfocuscolor != null)
        labelColor = materialfocuscolor;

      if (hasFocus && materialfocuscolor != null ) {
        labelColor = materialfocuscolor;
      } else
      if (hasFocus) 
        labelColor = iscobolcolor;
      
      float bW = hasFocus && materialfocuswidth > 0 ? materialfocuswidth : materialborderwidth;
      
      int boxX = -1;
      int boxY = 0;
      
      int boxHntmp = textComponent.getBounds().height > boxHeight ? textComponent.getBounds().height : (int)boxHeight;
      int boxH = boxHntmp;
      
      int boxWntmp = boxWidth;
      int boxW = boxWntmp;
      
      // Corner inset of half the frame width, at least 1, so the thick stroke stays inside the
      // panel.
      int radiusM = bW > 1 ? (int)(bW / 2) : 1;
    
    
      // Style 1 fills a rounded box with the editor background and outlines it; style 2 fills a
      // rectangle and draws an underline bar getBW() pixels thick below it.
      if (materialdesign == 1 )
      {
        if (bW >= 0) {
          g2g2.setStroke(new BasicStroke(bW, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
         
          final int delta = (int)(materialpanel.getBounds().width - 2 * bW);
          g2g2.setColor(textComponent.getBackground());
          g2g2.fillRoundRect(boxX + radiusM, (int)(labelfontascent - (bW / 2f) - 1), materialpanel.getBounds().width - 2 * radiusM, (int)(boxHntmp + OFSY + bW), mdradius, mdradius);

          RoundRectangle2D.Float fgroundrect = new RoundRectangle2D.Float(boxX + radiusM, (int)(labelfontascent - (bW / 2f) - 1), materialpanel.getBounds().width - 2 * radiusM, (int)(boxHntmp + OFSY + bW), mdradius, mdradius);
         
          g2g2.setColor(labelColor);
          g2g2.draw(fgroundrect);
        }


      }
      else
      {
        g2g2.setColor(textComponent.getBackground());
        g2g2.fillRect(padX, labelfontascent, boxWntmp, boxH);
        g2g2.setColor(labelColor);
        g2g2.fillRect(padX, labelfontascent + boxH, boxWntmp, getBW());
      }
      
      boolean washintextempty = textComponent != null && (textComponent.getText() == null || textComponent.getText().isEmpty());
      boolean useitalic = hasFocus || washintextempty == true ?  true : false;
      int lableX;
      if(materialdesign == 1) {
        lableX = (int)(OFSX  + bW + (textComponent.getInsets().left-(materialdesign==1?0:ICON_GAP)));
      } else lableX = (int)(OFSX  + bW + (textComponent.getInsets().left-(materialdesign==1?0:ICON_GAP)));      

      if (label!= null) 
      {
        // Style 1 cuts a gap into the top outline behind the label by filling the label width plus
        // padding in the gap colour.
        if( materialdesign == 1) {
          int padH = 5;
          g2g2.setFont(labelFont);
          FontMetrics fm = g2g2.getFontMetrics(labelFont);
          int lblW = fm.stringWidth(label);
          int dW = lblW + 2 * padH;
          int boxLX = boxX + mdradius - 12; // 12 is an empirical offset
          int boxMX = Math.max(padX + 8 - padH, boxLX);
          int lableY =  (int)(labelfontascent - bW - 1);
          int lableYText = lableY + fm.getAscent(); 
          Color background = getBackground();
          g2g2.setColor(background);
                    
          int padXa = Math.max(lableX - padH, boxLX);
          boolean useback = !hasFocus && washintextempty == true;
          
          // while the field is empty and unfocused the gap takes the border colour
          g2g2.setColor(useback ? labelColor : background);
         
          if (bW >= 1 && bW <= 2 ) 
              g2g2.fillRect(lableX - 2, lableY, dW, (int) bW );
          else
            if (labelY <= labelUpY) {
              g2g2.fillRect(lableX - 2, lableY+1, dW, (int) bW);

           } else
          g2g2.fillRect(lableX - 2, lableY, dW, (int)bW);
          
          g2g2.setColor(labelColor);
          
          if (!(bW > 0)) {
            g2g2.drawLine(boxX + mdradius/2, labelfontascent, padXa, labelfontascent);
            g2g2.drawLine(padXa + dW, labelfontascent, boxX + boxWntmp - mdradius/2, labelfontascent);
          }
        }

        // The small label font is used while the label is within 2*OFS pixels of its raised
        // position, the main font while it is lower.
        if (labelY <= labelUpY + OFS*2) 
          g2g2.setFont(labelFont);
        else
          g2g2.setFont(mainfont);
        
      
        if (hasFocus)
          g2g2.setColor(labelColor);
        else {
          if (label!= null && label.length()>0) {
            if (washintextempty) {
              g2g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
              if(isEnabled() && isEditable()) {
                if(placeholderColor != null) {
                      g2g2.setColor(placeholderColor);
                } else {
                      g2g2.setColor(getTextComponent().getDisabledTextColor());
                  }
                } else {
                    if(disabledPlaceholderColor != null) {
                      g2g2.setColor(disabledPlaceholderColor);
                    } else {
                        if(placeholderColor != null) {
                          g2g2.setColor(placeholderColor);
                        } else {
                          g2g2.setColor(getTextComponent().getDisabledTextColor());
                        }  
                  }
              }
            }
          }
        }
          // The lowered label's baseline is recomputed from the box: box height 20, label ascent
          // 10 and frame 1 give 10 + 10 + 1 - 1 + 5 = 25.
          float lableYY =  labelY;
          if (labelY == labelDownY )
             lableYY = boxHntmp/2 + labelfontascent + bW - 1 + labelfontascent/2;  
           g2g2.drawString(label, lableX,  Math.round(lableYY));
        }
         
        // The placeholder appears inside the box only while the text is empty and the label is
        // raised, so the two never overlap.
        if (washintextempty && (usemain || placeholder != null) && labelY <= labelUpY + OFS*2) {
          g2g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
          if(isEnabled() && isEditable()) {
              if(placeholderColor != null) {
                    g2g2.setColor(placeholderColor);
              } else {
                    g2g2.setColor(getTextComponent().getDisabledTextColor());
                }
              } else {
                  if(disabledPlaceholderColor != null) {
                    g2g2.setColor(disabledPlaceholderColor);
                  } else {
                      if(placeholderColor != null) {
                        g2g2.setColor(placeholderColor);
                      } else {
                        g2g2.setColor(getTextComponent().getDisabledTextColor());
                      }  
                }
          }
  
          g2g2.setFont(mainfont);
          g2g2.drawString(placeholder, lableX,  Math.round(boxHntmp / 2 + labelfontascent + bW - 1 + g2g2.getFontMetrics().getMaxAscent() / 2));
      }

      // Supporting text
      if ( helperText != null && !helperText.isEmpty()) {
        g2g2.setFont(labelFont);
        g2g2.setColor(labelColor);
        if( materialdesign == 1) {
          g2g2.drawString(helperText, lableX, labelfontascent + boxHntmp + bW + labelfontascent);
        } else {
          g2g2.drawString(helperText, lableX, labelfontascent + boxHntmp + labelfontascent + getBW());  
        }
      }
      
      
      g2g2.dispose(); 
  }


	public String getSpellChecking()
	{
	  return spellChecking;
	}

	
	/**
	 * Tooltip priority: the spelling message for the first span under the pointer (only when a is
	 * true), then the hint of the icon under the pointer, then the general tooltip; null means no
	 * tooltip. Span ends are exclusive, and replacements are listed separated by commas.
	 */
	private String intGetToolTipText(MouseEvent event, boolean a) {
		String txt = null;
		if(a)
		{
    	if(spellChecking!=null &&
        spellChecking.length()>0 && 
        spellCheckingSpans!=null &&
        spellCheckingSpans.length>0 &&
        SpellChecker.isSupported()) {
        int offset = textComponent.viewToModel(event.getPoint());
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < spellCheckingSpans.length; j++) {
          Span span = spellCheckingSpans[j];
          if(offset<span.getStart() || offset>=span.getEnd()) continue;
          sb = new StringBuilder();
          sb.append("<html><b>");
          sb.append(span.getMessage());
          sb.append("</b>:<br>");
          sb.append(span.getDescription());
          List reps = span.getReplacements();
          if(!reps.isEmpty()) {
            sb.append("<br><br><b>");
            sb.append(Factory.getSysMsg("ef_spell_checking_correction"));
            sb.append("</b>:<br>");
            int norep = 0;
            for(ListIterator it = reps.listIterator(); it.hasNext(); ) {
              if(norep > 0) sb.append(",");
              sb.append(it.next());
              norep++;
            }
          }
          sb.append("</html>");
          break;
        }
        if(sb.length()>0) {
          txt = sb.toString();
        }
      }
    }
		if(txt == null)
		{
  		for(int i = 0; i < iconBounds.length; i++)
  		{
  			if( iconBounds[ i ] != null && iconBounds[ i ].contains(event.getPoint()) )
  			{
  				if( iconHint[ i ] != null && iconHint[ i ].length() > 0 )
  				{
  					txt = iconHint[ i ];
  					break;
  				}
  			}
  		}
		}
		if(txt == null)
    {
			if( toolTipText != null && toolTipText.length() > 0 )
				txt = toolTipText;
    }
		return txt;
	}

	
	/**
	 * Null and empty count as the same code. A non-empty code on a supported plain or multi-line
	 * editor schedules a check; anything else removes the spelling highlights.
	 */
	public void setSpellChecking(String code) {
	  String check1 = spellChecking==null ? "" : spellChecking;
    String check2 = code==null ? "" : code;
    if(!check1.equals(check2)) {
      spellChecking = code;
      if(check2.length()>0 &&
         SpellChecker.isSupported() &&
         (textComponent instanceof SingleLineEntryFieldComponent ||
          textComponent instanceof MultiLineEntryFieldComponent)) {
        spellCheckingTimer.restart(() -> {
          spellCheck() ;
        }); 
      } else {
        removeHighlights();
      }
    }
    
  }


  /**
   * Only spelling highlights are removed; other highlights, such as the selection, stay.
   */
  private void removeHighlights()
  {
    Highlighter.Highlight[] highlights = textComponent.getHighlighter().getHighlights();
    for (int h = 0; h < highlights.length; h++)
    {
      if(highlights[h].getPainter() instanceof SpellcheckerHighlightPainter)
      {
        textComponent.getHighlighter().removeHighlight(highlights[h]);
      }
    }
  }

  
  /**
   * Misspellings are underlined in red and other issues in blue; empty spans are skipped.
   */
  private void updateHighlights() {
    removeHighlights();
    
    Highlighter highlighter = textComponent.getHighlighter();
    for (int j = 0; j < spellCheckingSpans.length; j++) {
      Span span = spellCheckingSpans[j];
      if(span.getStart()==span.getEnd()) continue;
      try
      {
        if(span.getStart()<span.getEnd()) {
          Color color = SpellChecker.MISSPELLING==span.getLocQualityIssueType() ? 
                        Color.red : Color.blue; 
          SpellcheckerHighlightPainter highlighterPainter = new SpellcheckerHighlightPainter(null, color );
          highlighter.addHighlight(span.getStart(), span.getEnd(), highlighterPainter);
        }
      }
      catch (BadLocationException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  
  /**
   * The Swing timer runs this on the event dispatch thread; the highlight update is posted to run
   * afterwards. Any failure, including a missing checker, is printed and leaves the old
   * highlights.
   */
  private void spellCheck() {
    try {
      spellCheckingSpans = SpellChecker.check(textComponent.getText(), spellChecking);
      SwingUtilities.invokeLater(() -> updateHighlights());
    } catch(Throwable e) {
      e.printStackTrace();
    }
  }


  public void setSpellCheckingDelay(int delay)
  {
    spellCheckingTimer.setDelay(delay);
  }


  public int getSpellCheckingDelay()
  {
    return spellCheckingTimer.getDelay();
  }
  
  
  public boolean isNoWrap()
  {
  	return noWrap;
  }
  
  
  /**
   * Only multi-line fields change; with no wrapping the horizontal scroll bar appears as needed.
   */
  public void setNoWrap(boolean set)
  {
  	noWrap = set;
  	if(multiline)
  	{
  	  ((MultiLineEntryFieldComponent)textComponent).setLineWrap(!noWrap);
  	  textScrollPane.setHorizontalScrollBarPolicy(noWrap ? JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED : JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
  	}
  }

  
  public int getUpperLowerMethod()
  {
  	return upperLowerMethod;
  }
  
  
  public void setUpperLowerMethod(int m)
  {
  	upperLowerMethod = m;
  }
  
  
  public boolean isDefaultShortcutsEnabled()
  {
    return defaultShortcutsEnabled;
  }
  
  
  /**
   * Disabling strips the default shortcuts from the editor's current keymap; enabling again only
   * changes the flag.
   */
  public void setDefaultShortcutsEnabled(boolean set)
  {
    if(defaultShortcutsEnabled != set)
    {
      defaultShortcutsEnabled = set;

      if(!defaultShortcutsEnabled)
      {
        RemoteBaseGUIControl.disableDefaultShortcuts(textComponent.getKeymap());
      }
    }
  }


	protected void setAcceptedControlCharacters(String cc)
	{
    acceptedControlChars = cc != null ? cc.toCharArray() : null;
	}


  /**
   * Only an exact single tab or newline is tested against useTab and useReturn; longer strings go
   * straight to the numeric check.
   */
  private boolean checkReplaceSelection(String text)
  {
    if("\t".equals(text) && !useTab ||
        "\n".equals(text) && !useReturn)
    {
      return false;
    }
    
    return checkNumeric(text);
  }


  /**
   * Only the first character is tested; a rejection raises a message box when the field is
   * configured for it and a listener is set.
   */
  private boolean checkNumeric(String text)
  {
    if(numeric && text.length() > 0 && !isDigit(text.charAt(0)))
    {
      if(msgBoxOnError && msgboxlistener != null )
      {
        msgboxlistener.sendMsgBox(new MsgBoxEvent(this,
            Factory.getSysMsg("ef_error_number"), ""));
      }
      
      return false;
    }

    return true;
  }


  public JComponent getDragDropComponent() {
  	return textComponent;
  }

  
	/**
	 * A listener turns on dragging with insert-mode dropping and a copy transfer handler; null
	 * turns dragging off and clears the handler if one was installed.
	 */
	public void setDragComponent(OutDragListener listener)
	{
	  if ( textComponent != null) { 
	   if ( listener != null ) {
	    textComponent.setDropMode(DropMode.INSERT);
	    textComponent.setDragEnabled(true);
	    textComponent.setTransferHandler(ftth = new FromToTransferHandler(listener,
		       DnDConstants.ACTION_COPY));
	   } else {
	     textComponent.setDragEnabled(false);
	     if (ftth != null) {
	       textComponent.setTransferHandler(null);
	     }
	   }
	  } 
	}


  /**
   * A single-line field is truncated when its text is wider than the visible extent. A text area
   * is truncated when it has more lines than rows or, without wrapping, when any line is wider
   * than the viewport.
   */
  public boolean isTruncValue()
  {
    if(textComponent instanceof JTextField)
    {
      JTextField tf = (JTextField)textComponent;

      return tf.getHorizontalVisibility().getExtent() < tf.getFontMetrics(tf.getFont()).stringWidth(
          tf.getText());

    }
    else if(textComponent instanceof JTextArea)
    {
      JTextArea ta = (JTextArea)textComponent;
      int rows = ta.getLineCount();

      if(rows > ta.getRows())
        return true;

      if(!ta.getLineWrap())
      {
        Dimension size = textScrollPane.getViewport().getSize();
        FontMetrics fm = ta.getFontMetrics(ta.getFont());
        String text = ta.getText();

        int offset = 0;
        try
        {
          for(int i=0; i<rows; i++)
          {
            int end = ta.getLineEndOffset(i);
            if(size.width < fm.stringWidth( text.substring(offset, Math.min(text.length(), end)) ))
              return true;
            offset = end;
          }
        }
        catch(BadLocationException e)
        {
        }
      }
    }

    return false;
  }
	  
  
  /**
   * An empty filter means no filtering.
   */
  public void setInputFilter(String input_filter) {
	  if(inputFilter == null || !inputFilter.equals(input_filter)) {
	    inputFilter = input_filter;
	  }
  }
  
  private static boolean hasInputFilter(EntryField ef) {
	  if(ef.inputFilter!=null && ef.inputFilter.length()>0) {
		  return true;
	  }
	  return false;
  }
	  
  /**
   * The pattern is compiled for every character; an invalid pattern rejects every character.
   * find() succeeds on any match within the one-character string.
   */
  private static boolean charInInputFilter(EntryField ef,char ch) {
    boolean ret = false;
    Pattern p = null;
    try {
      p = Pattern.compile(ef.inputFilter);
    } catch (PatternSyntaxException e) {
      return ret;
    }
    
    final Matcher m = p.matcher(""); 
    m.reset(String.valueOf(ch)); 
    ret = m.find();
    return ret; 
  }
	  
  /**
   * Keeps only the characters the filter matches: with "[0-9]" the text "a1b2" becomes "12". Null,
   * empty text or no filter returns the text unchanged.
   */
  private static String checkInInputFilter(EntryField ef,String s) {
    String ret = "";
    if(s!=null&&s.length()>0&&hasInputFilter(ef)) {
      for(int i=0;i<s.length();i++) {
        char ch = s.charAt(i);
        if(charInInputFilter(ef, ch)) {
          ret += ch;
        } 
      }
    } else {
      ret = s;
    }
  return ret;
  }
  
  public void setMsgBoxListener(MsgBoxListener msgboxlistener) {
    this.msgboxlistener = msgboxlistener;
  }
  
  /**
   * A change rebuilds the secure string when the field is a password field.
   */
  public void setSecureChar(char secureChar) {
    if(this.secureChar != secureChar) {
      this.secureChar = secureChar;
      setSecureString();
    }
  }

  public void setSecureCharNum(int secureCharNum) {
    if(this.secureCharNum != secureCharNum) {
      this.secureCharNum = secureCharNum;
      setSecureString();
    }
  }

  /**
   * Builds secureCharNum copies of the character: 4 with char 0 gives "****". A count of 0 or less
   * sets null, so the password field returns to its normal echo.
   */
  private void setSecureString() {
    if(secure && textComponent != null && textComponent instanceof PasswordFieldComponent) {
      secureString = null;
      if(secureCharNum>0) {
        secureString = "";
        for(int i=0;i<secureCharNum;i++) {
          secureString = secureString + (secureChar!=0 ? secureChar : DEFAULT_SECURE_CHAR );  
        }
      }
      ((PasswordFieldComponent)textComponent).setSecureString(secureString);
    }
  }

  public void setMaterialDesign(final int main, final float lines, final String label, final int radius, final String mdsupportingtext) {
    setMaterialDesign(main, lines, label, radius, mdsupportingtext, null);
  }
  
  /**
   * Styles 1 and 2 turn material mode on: the first switch-on saves bounds, border and font, a
   * transparent panel that paints the frame is created, font metrics are cached, the outermost
   * child moves into the panel, and the field grows to fit the label and helper text. Style 0
   * moves the child back and restores the saved bounds, border and font.
   */
  public void setMaterialDesign(final int main, final float lines, final String label, final int radius, final String mdsupportingtext, final Rectangle r) {
    setMdLabel(label);
    setMdRadius(radius);
    setMdSupportingText(mdsupportingtext);
    
    // Style 1 starts with a 5px inset, which the later step below widens by the frame width.
    if (main == 1)
      padX = 5;
     
     // Saved only when switching from off to on, so calling again while on keeps the original
     // values.
     if (materialdesign <= 0 && main > 0) {
       materialboundsbeforeset = getBounds();
       materialborderbeforeset = getBorder();
       materialfontbeforeset = getFont();
     }
     
     materialdesign = main;
     
     if (materialdesign == 1 || materialdesign == 2) {
        materiallines = lines < 1 ? 1 : lines;
     
        helperText = mdsupportingtext;
       
        final Font f = getFont();
        materialpanel = new JPanel() {
          protected void paintComponent(Graphics g) 
          {
            super.paintComponent(g);
            mtdPaintComponent(g);
          }
         
          // Resizing the panel also lays out the editor inside it.
          public void setBounds(int x, int y, int width, int height) 
          {
            super.setBounds(x,y,width,height);
            materialResize(x, y, width, height);
            }
        
          // A font set on the panel is also applied to the field and refits the layout.
          public void setFont(Font font) 
          {
              super.setFont(font);
              intsetFont(font);
            materialResizeFont(font);
            }
          
          public void setVisible(boolean b) 
          {
            super.setVisible(b);
            if(getParent() != null)
                getParent().repaint();
            
            }
            
        };
        
        
        intsetFont(f);  
        materialResizeFont(f);  

        materialpanel.setLayout(null);
        materialpanel.setFont(getFont());
        materialpanel.setOpaque(false);
        materialpanel.setBorder(null);
        // The label font is 5/6 of the field font: 12pt gives 10pt.
        labelFont = getFont().deriveFont(Font.PLAIN, getFont().getSize2D() / 6.0f * 5);  

      
        if (getTextComponent() != null && getTextComponent().getBackground() != null)   
        materialpanel.setBackground(getBackground());
        if (getTextComponent() != null && getTextComponent().getForeground() != null)  
        materialpanel.setForeground(getForeground());
      
        setMaterialBorder();

      
        if (spinner != null)
          spinner.setOpaque(false);
       getTextComponent().setOpaque(false);
        if (textScrollPane != null) {
          textScrollPane.setOpaque(false);
          textScrollPane.getViewport().setOpaque(false);
       
        }

        mainfont =  getFont();
        FontMetrics fm  = getFontMetrics(getFont());
        mainascent = fm.getMaxAscent();
        maindescent = fm.getMaxDescent();
        int leading = fm.getLeading();
        mainfontheight = mainascent + maindescent + leading;
        mainfontheight = fm.getHeight();
        FontMetrics fmlb  = getFontMetrics(labelFont);
        labelfontascent = fmlb.getMaxAscent();
        labelfontdescent = fmlb.getMaxDescent();
        labelfontleading = fmlb.getLeading();
        labelfontheight = labelfontascent + labelfontdescent + labelfontleading;
        labelfontheight = fmlb.getHeight();
        padY = labelfontascent/2;
        boxHeight = mainfontheight * materiallines;
        // The corner radius is a percentage of the box height: 40 with a 20px box gives 8.
        mdradius = getRadiusValue(mdradiusorig);
 

        // A multi-line field taller than one line of box gets as many lines as fit: 60px high with
        // 15px lines gives 4.
        if (multiline && boxHeight < getHeight() && materiallines == 1)
        {
          materiallines = getHeight()/mainfontheight;
          boxHeight = mainfontheight * materiallines;
          mdradius = getRadiusValue(mdradiusorig);
        }
        boxWidth  = getWidth();
            
        // Lowered label position: centred in the first line for multi-line fields, at half the box
        // height for single-line fields.
        if(multiline)
          labelDownY = padY + (boxHeight/materiallines + mainascent)/2 + 2;
        else
          labelDownY = (int)(textComponent.getBounds().getX() + boxHeight/2 + maindescent);
        labelUpY = padY + labelfontascent/2 - labelfontdescent/2 ;
        labelY = labelDownY;

        
        if(spinner != null) {
          ofsspinnerX = 0;
          materialpanel.add(spinner);
          } else
             if(multiline)
               materialpanel.add(textScrollPane);
             else
                materialpanel.add(getTextComponent());

                // The field height grows by the label ascent above the box, plus the helper line
                // when there is helper text.
                add(materialpanel);
        
                float bW = materialorigwidth <= 0 ? 1 : materialorigwidth;
                
                if ( helperText != null && !helperText.isEmpty()){
                  if( materialdesign == 1) {
                    setBounds(getX(), getY() - mainascent/2, getWidth()+ofsspinnerX,(int)(boxHeight + labelfontheight + labelfontheight + getBW()));
                  } else {
                    setBounds(getX(), getY() - mainascent/2, getWidth()+ofsspinnerX,(int)(boxHeight + labelfontascent + labelfontheight + getBW()));
                  
                  }
                }
                else
                  setBounds(getX(), getY() - mainascent/2, getWidth()+ofsspinnerX,(int)(boxHeight + labelfontascent + 2 * getBW() + 4.0f));
                    
          
                // Style 2 draws from the left edge; style 1 keeps its inset plus the frame width
                // and one pixel.
                if( materialdesign == 2) {
                  padX = 0; 
                }
                  else
                   padX = (int)(padX + (bW + 1));
        
                 // Showing the field also installs undo listeners if they are not installed yet.
                 setVisible(true);
     }
     else      
       if (materialdesign == 0) {
           // Turning material off moves the field's component from the panel back to this field.
           if (materialpanel == null || materialpanel == null)
              return; 

            Insets insets = new Insets(0,0,0,0);
            Rectangle dim = materialpanel.getBounds();
            if (getBorder() != null)
              insets = getBorder().getBorderInsets(this);
                JPanel panel = materialpanel;
                panel.remove(getTextComponent());
                remove(panel);
                if (spinner != null)
                  add(spinner);
                else if (multiline)
                  add(textScrollPane);
                else
                  add(getTextComponent());
                materialpanel = null;
              
            setBounds(materialboundsbeforeset);
            setBorder(materialborderbeforeset);
            setFont(materialfontbeforeset);
            getTextComponent().setOpaque(true);
            getTextComponent().repaint();
          }
    
	}
  
  
  /**
   * Null whenever material mode is off.
   */
  public JComponent getMaterialPanel() {
    return materialpanel;
  }
  
  /**
   * In material mode every bounds change refits the panel's contents.
   */
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x,y,width,height);
    if( materialpanel != null )  
      materialResize(x, y, width, height);      
  }

  /**
   * Recomputes font metrics, box height, radius and label positions for a new font, lays out the
   * child again, and keeps the label raised if it was raised.
   */
  private void materialResizeFont(Font f) {
    if (materialpanel == null)
      return; 
   mainfont = f;
    FontMetrics fontmetrics = getFontMetrics(f);
    mainascent = fontmetrics.getMaxAscent();
    maindescent = fontmetrics.getMaxDescent();
    int leading = fontmetrics.getLeading();
    mainfontheight = mainascent + maindescent + leading;
    mainfontheight = fontmetrics.getHeight();
    labelFont = getFont().deriveFont(Font.PLAIN, getFont().getSize2D() / 6.0f * 5);
    FontMetrics fontmetricslab = getFontMetrics(labelFont);
    labelfontascent = fontmetricslab.getMaxAscent();
    labelfontdescent = fontmetricslab.getMaxDescent();
    labelfontleading = fontmetricslab.getLeading();
    labelfontheight = labelfontascent + labelfontdescent + labelfontleading;
    labelfontheight = fontmetricslab.getHeight();
    padY = labelfontascent/2;
    boxHeight = mainfontheight * materiallines;
    mdradius = getRadiusValue(mdradiusorig);
    boolean toUp = labelY == labelUpY;
    if(multiline)
      labelDownY = padY + (boxHeight/materiallines + mainascent)/2 + 2;
    else
      labelDownY = (int)(textComponent.getBounds().getX() + boxHeight/2 + maindescent);
    labelUpY = padY + labelfontascent/2 - labelfontdescent/2 ;
    if(multiline)
      textScrollPane.setBounds((int)materialborderwidth, labelfontascent, materialpanel.getBounds().width - getBW() *2 , (int)boxHeight);
    else
    {
      if (materialdesign == 1) {
        if (getBW() > 1)
        textComponent.setBounds(getBW(), labelfontascent, materialpanel.getBounds().width - getBW() *2, (int)boxHeight);
        else
        textComponent.setBounds(OFSX, labelfontascent, materialpanel.getBounds().width - 2 * OFSX, (int)boxHeight);
      }
      else
          textComponent.setBounds(OFSX, labelfontascent, materialpanel.getBounds().width - 2 * OFSX, (int)boxHeight);
      
      if(spinner != null) {
        if (materialdesign == 1)
          spinner.setBounds(OFSX + getBW(), labelfontascent, materialpanel.getBounds().width - OFSX - getBW() *2, (int)boxHeight);
        else
          spinner.setBounds(OFSX, labelfontascent, materialpanel.getBounds().width - 2 * OFSX, (int)boxHeight);
      }
      labelDownY = (int)(labelfontascent + boxHeight - maindescent );
    }
      if (toUp) 
        labelY = labelUpY;
  else
        labelY = labelDownY;
        
    materialpanel.repaint();
    materialpanel.revalidate();
  }
    
  /**
   * Places the child below the label ascent, inset by the frame width or by OFSX on each side, and
   * updates the lowered label position for single-line fields.
   */
  private void materialResize(int x, int y, int w, int h) {
    boxWidth = w;
    float bW = materialorigwidth <= 0 ? 1 : materialorigwidth;
    boxHeight = mainfontheight * materiallines;
    mdradius = getRadiusValue(mdradiusorig);
      
    if(multiline) 
      if (materialdesign == 1) 
        textScrollPane.setBounds(getBW(), labelfontascent, w - getBW() * 2 , (int)boxHeight);
    else
        textScrollPane.setBounds(getBW(), labelfontascent, w - getBW() * 2 , (int)boxHeight + getBW());
    else {
      if (materialdesign == 1) 
        if (getBW() > 1)
          textComponent.setBounds(getBW(), labelfontascent, w - getBW() * 2 , (int)boxHeight);
        else
          textComponent.setBounds(OFSX, labelfontascent, w - 2 * OFSX , (int)boxHeight);
      else
        textComponent.setBounds(OFSX, labelfontascent, w - 2 * OFSX , (int)boxHeight);
        // One-line boxes put the lowered label near the bottom of the box; taller boxes place it a
        // fixed distance from the top.
        if (materiallines < 2)
          labelDownY = (int)(labelfontascent + boxHeight - maindescent);
        else
          labelDownY = labelfontascent + 4  * maindescent;
      boolean toUp =  labelY == labelUpY;
      if (toUp) 
        labelY = labelUpY;
      else
        labelY = labelDownY;
    }
    materialpanel.repaint();
    materialpanel.revalidate();
  }

  public void setBorderMaterialFocusGained() {
  
    setBorderMaterialFocusGained(-1, null);
  }

  /**
   * A width of -1 and a null colour mean the default focus styling; the label rises on focus.
   */
  public void setBorderMaterialFocusGained(int width, Color color) {
    
    if (materialdesign > 0) {
      
      materialfocuswidth = width;
      materialfocuscolor = color;
      hasFocus = true;
      animateLabel(true);
      repaint();
      materialpanel.repaint();
     }
    
  }
  
  public void setBorderMaterialFocusLost() {
    setBorderMaterialFocusLost(null);
  }
  
  /**
   * The label drops back only when the field is empty.
   */
  public void setBorderMaterialFocusLost(Border border) {
    if (materialdesign > 0) {
      materialfocuswidth = -1;
      materialfocuscolor = null;
      hasFocus = false;
      if (getText().isEmpty())
        animateLabel(false);
      repaint();
      materialpanel.repaint();
    }
  }
  
  /**
   * Only the width is used; the layout is refitted because getBW depends on it.
   */
  public void setRolloverBorderMaterial(int width, int lineType, int lineThickness, int lineSize, Color color) {
    materialrolloverwidth = width;
    if (materialpanel != null)
      materialResize(getX(), getY(), getWidth(), getHeight());
  }
   
  /**
   * A MatteBorder supplies the rollover width (its top inset) and colour; a LineBorder gives width
   * 1 with the default colour; any other border leaves the previous rollover values.
   */
  public void setBorderMaterialMouseEntered(Border border) {
     materialrolloversaved = getBorder();
     
     if (border != null && border instanceof MatteBorder) {
      materialrolloverwidth =  ((MatteBorder)border).getBorderInsets().top ;
      materialrollovercolor = ((MatteBorder)border).getMatteColor() ;
     } else
       if (border != null && border instanceof LineBorder) {
        materialrolloverwidth = 1;
        materialrollovercolor = null;
       }
      repaint();
      materialpanel.repaint();
    }
   
    /**
     * Clears the rollover styling so the normal or focus styling applies again.
     */
    public void setBorderMaterialMouseExited(Border border) {
       materialrolloversaved = getBorder();
       materialrolloverwidth = -1;
       materialrollovercolor = null;

       repaint();
       materialpanel.repaint();
     }
    
    
   
    /**
     * Without insets the default (0,0,1,0) applies; the top inset becomes the normal frame width,
     * and a positive width with no colour uses black.
     */
    public void setBorderMaterialOrig(Border border, Color paramColor, Insets insets) {
      Insets a = new Insets(0,0,1,0);
      int top=0,left=0,bottom=0,right=0;
      if (insets != null)
        a = insets;
      materialoriginsets.top = a.top;
      materialoriginsets.left = a.left;
      materialoriginsets.bottom = a.bottom;
      materialoriginsets.right = a.right;
      
      if (true) 
        materialorigwidth = a.top;
      
      materialorigcolor = paramColor;
      
      if (materialorigwidth > 0 && materialorigcolor == null)
        materialorigcolor = Color.black;
    }

    public void setForegroundMaterial(Color newColor) {
      if (materialpanel != null)
        materialpanel.setForeground(newColor);
      setMaterialBorder();
      materialpanel.repaint();
    }

    public void setBackgroundMaterial(Color newColor) {
      setMaterialBorder();
      materialpanel.repaint();
    }
   
    /**
     * Helper text is shown in grey and clears any error state.
     */
    public void setHelperText(String text) {
      helperText = text;
      errorState = false;
      helperColor = new Color(120, 120, 120);
      repaint();
    }

  // Mostra errore (rosso)
      public void setErrorText(String text) {
      helperText = text;
      errorState = true;
      helperColor = new Color(0xD32F2F);
      repaint();
    }

      public void clearHelperText() {
      helperText = "";
      repaint();
    }
      
      private Timer labelTimer;

      /**
       * Called for focus and text changes in material mode.
       */
      private void animateLabel(boolean toUp) {
        
        // The animation runs on a Swing timer, so labelY changes only on the UI thread, and a new
        // animation stops the previous one. Each step moves 2px about every 6ms, and it ends by
        // snapping to the target.
        if (labelTimer != null)
          labelTimer.stop();
        final float target = toUp ? labelUpY : labelDownY;
        labelTimer = new Timer(66 / 11, e -> {
          // The step is a fixed 2px, so the animation relies on the gap shrinking to 1 or less; an
          // odd gap lands on that bound before the snap.
          if (materialpanel != null && Math.abs(labelY - target) > 1) {
            // Raising decreases y, since screen y grows downward.
            labelY += toUp ? -OFS * 1 : OFS * 1;
            materialpanel.repaint();
          } else {
            ((Timer)e.getSource()).stop();
            labelY = target;
            repaint();
          }
        });
        labelTimer.start();
    }
      
      public void setMdLabel(String mdLabel) {
        this.mdlabel = mdLabel;
        if (materialpanel != null)
          materialpanel.repaint();
      }
      
      /**
       * Stores the percentage and converts it against the current box height.
       */
      public void setMdRadius(int radius) {
        mdradiusorig = radius;
        mdradius = getRadiusValue(mdradiusorig);
        if (materialpanel != null)
          materialpanel.repaint();
      }
      
      /**
       * Changing the supporting text refits the field height while the material panel exists.
       */
      public void setMdSupportingText(String supportingText) {
        this.mdsupportingtext = supportingText;
        helperText = mdsupportingtext;
        if (materialpanel != null) {
          setBounds(getX(), getY(), getWidth()+ofsspinnerX,(int)(boxHeight + labelfontascent + 2 * materialborderwidth + labelfontascent + 2));
          materialpanel.repaint();
        }
      }
      
      public void setMaterialBackground(Color c) {
        materialpanel.setBackground(c);
      }
      
      
      /**
       * Percentage of the box height, truncated: 40 with a 22.5px box gives 9.
       */
      private int getRadiusValue(int percent) {
        Double ret;
        
        Double per = new Double(percent);
        Double box  = new Double(boxHeight); 
        
        ret = (percent)/100.0 * box;
          return ret.intValue();
      }
      
      
      public void setFocusBorderWidth(int width) {
        focusborderwidth  = width;
      }
          
      /**
       * Frame thickness for layout: the largest of the normal width (at least 1), the rollover
       * width and the focus border width.
       */
      private int getBW() {
        float bW = materialorigwidth <= 0 ? 1 : materialorigwidth;
        if (materialrolloverwidth > 0) {
          if ( bW < materialrolloverwidth)
            bW = materialrolloverwidth;
        }
        if (materialorigwidth > 0) {
          if ( bW < materialorigwidth)
            bW = materialorigwidth;
        }
        if (focusborderwidth > 0) {
          if ( bW < focusborderwidth)
            bW = focusborderwidth;
        }
            return (int)bW;
      }
     
      
      /**
       * While material mode is on, setBorder returns at once, so the resets below do the work: the
       * outermost child loses its border and gets only the margin padding, then the icon space is
       * recomputed.
       */
      private void setMaterialBorder() {
        setBorder(null);
        if(spinner != null) {
          spinner.setBorder(null);
          intSetBorder(spinner,null);
        } else 
          if (textScrollPane != null) {
          textScrollPane.setBorder(null);
          intSetBorder(textScrollPane,null);
        } else {
          textComponent.setBorder(null);
          intSetBorder(textComponent,null);
        }
        redrawIcon();
      }
}
