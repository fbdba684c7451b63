/*
 * Backs a remote text entry control. It stores the properties, style bits and values the runtime
 * sends through setProp, setnewStyle, setStyle and setValue. initialize then builds a
 * PicobolEntryField from them and pushes the field's activity back as CobolEventCouple events.
 * Before initialize, most setters only record values; afterwards they also apply them to the live
 * component. Focus handling checks range, required and regex rules before focus may leave, and
 * swaps configured focus colors and borders in and out. A proposal list feeds a filtered popup
 * that a timer opens after typing, arrow keys navigate and an inner renderer highlights.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.CobolFocusable;
import com.veltera.gui.ColorCmp;
import com.veltera.gui.IsguiUtility;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.PicobolTextEvent;
import com.veltera.gui.PicobolTextListener;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.spellchecker.SpellChecker;
import com.veltera.rts.Factory;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.Comparator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeListener;

public class RemoteEntryField extends RemoteBaseGUIControl {

  /**
   * Horizontal padding added to the font-based width in getGUIControlWidth and stored in
   * widthInset. getBoundsWithoutDefaultWidth subtracts it again.
   */
  private static final int DEFAULT_WIDTH_INSETS = 10;
  /**
   * Vertical padding added in getGUIControlHeight only when the field is not styled without a box.
   */
  private static final int DEFAULT_HEIGHT_INSETS = 6;
  /**
   * Extra height added on top of the padding when a vertical scrollbar is requested.
   */
  private static final int DEFAULT_SCROLLBAR_INSETS = 3;

  /**
   * Alignment used at start and whenever the alignment style bits are cleared. It is handed
   * unchanged to setHorizontalAlignment.
   */
  private static final int DEFAULT_ALIGNMENT = 2;

  /**
   * Accepted values of textOrientation, set through property 304. With ORIENTATION_NONE,
   * initialize leaves the component's orientation untouched.
   */
  public static final int ORIENTATION_NONE = 0;
  public static final int ORIENTATION_LEFT_TO_RIGHT = 1;
  public static final int ORIENTATION_RIGHT_TO_LEFT = 2;
  
  /**
   * Used by addProposal so that sorted proposals are kept in case-insensitive order.
   */
  private static Comparator<String> ignoreCaseComparator = 
    (s1, s2) -> s1.compareToIgnoreCase(s2);

  private boolean noWrap;
  private boolean multiline;
  private int textWrapping;
  private boolean isNumeric;
  private int autoDecimal;
  private boolean autoTermination;
  private boolean notifyChange;
  private boolean lower;
  private boolean upper;
  private boolean useReturn;
  private boolean useTab;
  private boolean readOnly;
  private boolean secure;
  private boolean noautosel;
  private boolean spinner;
  private boolean autoSpin;
  private boolean boxed;
  private boolean noBox;
  private boolean _3d;
  private boolean required;
  private boolean valueMultiple;
  
  private PicobolTextListener textListener;

  /**
   * Single-shot debounce timer for change notifications. Each text change restarts it, so only the
   * last change within the delay sends a notify event, carrying the detail stored in ed1.
   */
  private class NotifyChangeTimer extends Timer implements ActionListener {
    /**
     * Detail of the most recent change, already shifted to 1-based by the text listener.
     */
    short ed1;
    public NotifyChangeTimer(int delay) {
      super(delay, null);
      setRepeats(false);
      addActionListener(this);
    }
    @Override
    public void actionPerformed(ActionEvent e) {
      // Fires on the Swing timer thread once the delay passes with no further restart.
      sendNtfChangeEvent(ed1);
    }
    synchronized void setEd1(short ed1) { this.ed1 = ed1; }
  }

  /**
   * -1 means no limit has been set yet. setRowsCols and setSize derive a limit only while it is
   * still -1, and getProp(147) reports -1 as 0.
   */
  protected int maxText = -1;
  private int maxLines;
  /**
   * 1-based caret position as the runtime sees it. -1 asks for the whole text to be selected on
   * focus, and the caret listener raises any negative value to 0 once the caret moves.
   */
  private int cursorPos;
  private int cursorRowPos;
  private int cursorColPos;
  private int selStart;
  private int selStartRow;
  private int selStartCol;
  private int textOrientation = ORIENTATION_NONE;
  /**
   * Last text written through property 216, which replaces the current selection.
   */
  private String selectionText = "";

  private float rows;
  private float cols;
  private boolean hasVScrollbar;
  /**
   * Raw value as last received, before right-trimming and cutting at the first low value.
   * initialize reads it to seed the field.
   */
  private String textValue = "";
  private int action;
  private int alignment = DEFAULT_ALIGNMENT;
  private int maxValue;
  private int minValue;
  private String formatString;
  private char fillChar = ' ';
  private int formatType;
  
  protected int widthInset;
  protected int heightInset;

  private String placeholder;
  private Color placeholderColor;

  private int bitmapNumber;
  private int bitmapRollover;
  private int bitmapTrailingRollover;
  private int bitmapTrailing;
  private int bitmapDisabled;
  private int bitmapTrailingDisabled;
  private int bitmapWidth;
  private int bitmapHeight;
  private String bitmapHint;
  private String bitmapTrailingHint; 
  private Image image;

  private boolean proposalsEnabled = true;
  private Vector proposals = new Vector();
  /**
   * 1-based position used by property 266, both to read a proposal and to insert new ones. 0 means
   * no position.
   */
  private int proposalIndex;
  /**
   * Upper bound on the number of rows the popup shows at once. The list scrolls beyond that.
   */
  private int visibleProposalCount = 5;
  private boolean proposalsUnsorted;
  private JPopupMenu proposalPopup;
  private JList proposalList;
  /**
   * Minimum typed length before proposals are filtered. Values of 0 or 1 filter from the first
   * character.
   */
  private int proposalAfterDigits;
  /**
   * Text typed before arrow-key navigation started, put back when the selection moves past either
   * end of the list.
   */
  private String currText;
  private DefaultListModel matchingProposals;
  /**
   * Delays the first popup after typing. Its initial delay can be changed through property 272.
   */
  private Timer proposalTimer;
  
  private NotifyChangeTimer notifyChangeTimer;
  
  private PropertyChangeListener pcListener;

  /**
   * Palette indexes applied while the field has focus, read from client properties. Either stays
   * null when the property is absent or not an integer.
   */
  private Integer configBcolor;
  private Integer configFcolor;
  private String disabledFieldColor;
  private String readOnlyFieldColor;
  /**
   * When true and no border color is set, setBoxedStyle uses the component's own default border
   * instead of a dark gray line.
   */
  private boolean useDefaultBorderWithBoxedStyle;
  private Color defaultBackground;
  private Color defaultForeground;
  private String validationRegexp;
  private int validationOpts;
  private String validationErrmsg;
  /**
   * Whether an explicit background or foreground color is in effect. These decide if the
   * configured disabled and read-only colors may override the field's colors.
   */
  private boolean backgroundSet;
  private boolean foregroundSet;
  private String lineSeparator;
  private Color borderColor;
  private ColorCmp borderColorCmp;
  private int borderColorIdx;
  private String spellChecking;
  private boolean readOnlyCursor;
  private ChangeListener caretListener;
  /**
   * Cleared around programmatic caret changes so the caret listener does not turn a pending
   * cursorPos of -1 into 0.
   */
  private boolean caretListenerEnabled = true;
  private boolean defaultShortcutsEnabled;
  private String acceptedControlCharacters;
  private Integer iConfigFocusBorderColor;
  private String sConfigFocusBorder;
  private Color configFocusBorderColor;
  /**
   * Border applied while focused, built in focusGained from the configured width property.
   */
  protected Border configFocusBorder;
  /**
   * Border set by the boxed, nobox or 3D style. focusLost restores it, and it is also the border
   * the rollover manager falls back to.
   */
  protected Border origBorder;
  private Vector<Integer> marginWidths = new Vector<Integer>();
  /**
   * Value deferred by the ParamVector form of intsetValue until initializecontrolSW runs. While
   * non-null, initialize does not apply textValue.
   */
  private String fvalSW;
  private boolean checkSW;
  private String inputFilter;
  /**
   * Proposal filter: 0 shows all proposals, 1 those containing the typed text, 2 those starting
   * with it. All three compare case-insensitively.
   */
  private int proposalFilterType = 1;
  /**
   * Case-insensitive literal pattern of the typed text. FastCellRenderer uses it to find the span
   * to highlight.
   */
  private Pattern regex = null;
  private FastCellRenderer renderer;

  private String matchingTextColor;
  /**
   * Highlight color used when matching_text_color gives no background.
   */
  private Color defaultMatchingTextColorBackground = new Color(255,215,50);
  private Color matchingTextColorBackground = defaultMatchingTextColorBackground;
  private Color matchingTextColorForeground = null;
  
  private RolloverBorderManager borderManager;

  /**
   * Swaps the field border while the mouse is over it. mouseExitBorder is non-null only while the
   * pointer is inside, and the focus code relies on that to know a rollover border is showing.
   */
  private class RolloverBorderManager extends MouseAdapter {
    Border mouseEnterBorder;
    Border mouseExitBorder;
    RolloverBorderManager(Border b) {
      mouseEnterBorder = b;
    }
    @Override
    public void mouseEntered(MouseEvent e) {
      if (guiComponent != null) {
        EntryField tf = (EntryField) guiComponent;
        // Saves the border in effect on entry so exit can restore it, including a focus border set
        // while the pointer was inside.
        mouseExitBorder = tf.getBorder();
        tf.setBorder(mouseEnterBorder);
      }
    }
    @Override
    public void mouseExited(MouseEvent e) {
      if (guiComponent != null) {
        EntryField tf = (EntryField) guiComponent;
        tf.setBorder(mouseExitBorder);
        // Cleared so other code can tell the pointer is no longer over the field.
        mouseExitBorder = null;
      }
    }
  }

  /**
   * Passed to the field as setMaxTextBytes. It can be changed through the max_text_in_bytes client
   * property.
   */
  private boolean maxTextBytes = true;
  /**
   * Last delay applied by property 272, used to restart the proposal timer only when the delay
   * actually changes.
   */
  private int initialDelay;

  public RemoteEntryField(GuiFactoryImpl gf) {
    super(gf);

    // Non-repeating, so each restart from the text listener opens at most one popup, 500 ms after
    // the last keystroke by default.
    proposalTimer = new Timer(500, e -> showProposalPopup(((EntryField)guiComponent).getText()));
    proposalTimer.setRepeats(false);
    
    try {
      // The general curr_bcolor key is tried first. Only if it is missing or not an integer does
      // the field-specific key apply, and a failure there leaves the color null.
      configBcolor = Integer.valueOf(gf.getCsProperty().get("veltera.gui.curr_bcolor", null));
    } catch (Exception ex) {
      try { configBcolor = Integer.valueOf(gf.getCsProperty().get("veltera.gui.curr_ef_bcolor", null)); } catch (Exception ex2) {;}
    }
    try {
      configFcolor = Integer.valueOf(gf.getCsProperty().get("veltera.gui.curr_fcolor", null));
    } catch (Exception ex) {
      try { configFcolor = Integer.valueOf(gf.getCsProperty().get("veltera.gui.curr_ef_fcolor", null)); } catch (Exception ex2) {;}
    }
    try {
      iConfigFocusBorderColor = Integer.valueOf(gf.getCsProperty().get
                                                ("veltera.gui.curr_border_color",
                                                 null));
    } catch (Exception ex) {;}
    sConfigFocusBorder = gf.getCsProperty().get("veltera.gui.curr_border_width", null);
    // The focus border color comes from the palette when configured, otherwise from the border
    // color or dark gray.
    if (iConfigFocusBorderColor != null) {
      configFocusBorderColor = gf.getRemotePalette().getDefaultColor(iConfigFocusBorderColor);
    } else {
      configFocusBorderColor = (borderColor != null) ? borderColor : Color.darkGray;
    }
    setRolloverBorder();
    // Remaining options are read once here. Several of them can be updated later by the property
    // listener below.
    this.useDefaultBorderWithBoxedStyle =
        gf.getCsProperty().get("veltera.gui.native_style", false);
    this.disabledFieldColor = 
        gf.getCsProperty().get("veltera.gui.disabled_field_color", null);
    this.readOnlyFieldColor = 
        gf.getCsProperty().get("veltera.gui.entryfield.read_only_color", null);
    this.lineSeparator = gf.getCsProperty().get("veltera.gui.ef_lineseparator",null);
    this.readOnlyCursor = gf.getCsProperty().get("veltera.gui.entryfield.read_only_cursor_arrow",false);
    this.defaultShortcutsEnabled = gf.getCsProperty().get("veltera.key.default_shortcuts_enabled", true);
    this.acceptedControlCharacters = gf.getCsProperty().get("veltera.key.accepted_control_characters", null);
    this.maxTextBytes = gf.getCsProperty().get("veltera.gui.max_text_in_bytes", true);
    this.matchingTextColor = gf.getCsProperty().get("veltera.gui.matching_text_color", null);
    // A positive delay enables debounced change notification. 0 or less sends each change
    // immediately.
    int delay = gf.getCsProperty().get("veltera.gui.entryfield.notify_change_delay", 0);
    if (delay > 0) {
      notifyChangeTimer = new NotifyChangeTimer(delay);
    }
	  setPlaceholderColor();
	  // Keeps cached settings in step with client property changes. destroy removes it through
	  // pcListener. Updates that touch the component are skipped until initialize has created it.
	  gf.getCsProperty().addPropertyChangeListener(pcListener = e -> {
		  if (gf != null) {
			  String key = e.getPropertyName();
			  if (key.equals("veltera.gui.curr_ef_bcolor") || 
				  key.equals("veltera.gui.curr_bcolor")) {
				  try {
					  // Whichever of the two color keys changed wins, regardless of the precedence
					  // used in the constructor.
					  configBcolor = Integer.valueOf(gf.getCsProperty().get(key, null));
				  } catch (Exception ex) {;}
			  } else if (key.equals("veltera.gui.curr_ef_fcolor") || 
					  key.equals("veltera.gui.curr_fcolor")) {
				  try {
					  configFcolor = Integer.valueOf(gf.getCsProperty().get(key, null));
				  } catch (Exception ex) {;}
			  } else if (key.equals("veltera.gui.rollover_border_color") || 
				  key.equals("veltera.gui.rollover_border_width")) {
				  setRolloverBorder();
			  } else if (key.equals("veltera.gui.disabled_field_color")) {
				  setDisabledFieldColor(gf.getCsProperty().get(key, null));
			  } else if (key.equals("veltera.gui.entryfield.read_only_color")) {
				  setReadOnlyFieldColor(gf.getCsProperty().get(key, null));
			  }
			  else if (key.equals("veltera.gui.placeholder_color")) {
				  setPlaceholderColor();
			  }
			  else if (key.equals("veltera.key.accepted_control_characters")) {
				  this.acceptedControlCharacters = 
				              gf.getCsProperty().get(key, null);
				  if (guiComponent != null) {
					  ((PicobolEntryField)guiComponent).setAcceptedControlCharacters(acceptedControlCharacters);
				  }
			  }
			  else if (key.equals("veltera.gui.max_text_in_bytes")) {
				  this.maxTextBytes = gf.getCsProperty().get(key, true);
				  if (guiComponent != null) {
					  ((PicobolEntryField)guiComponent).setMaxTextBytes(maxTextBytes);
				  }
			  }
			  else if (key.equals("veltera.gui.entryfield.spell_checking_delay")) {
				  if (guiComponent != null) {
					  ((PicobolEntryField)guiComponent).setSpellCheckingDelay(gf.getCsProperty().get(key, 500));
				  }
			  }
			  else if (key.equals("veltera.gui.matching_text_color")) {
				setMatchingTextColor(gf.getCsProperty().get(key, null));
			  }
		  }
	  });  
  }

  /**
   * Builds the hover border from the rollover_border_color and rollover_border_width properties.
   * If a width is given without a color, dark gray is used. With neither property, no manager is
   * created and hovering changes nothing.
   */
  private void setRolloverBorder() {
    Integer rolloverBorderColor = null;
    try {
      rolloverBorderColor = Integer.valueOf(gf.getCsProperty().get
                                            ("veltera.gui.rollover_border_color",
                                             null));
    } catch (Exception ex) {;}
    String rolloverBorderWidth =
      gf.getCsProperty().get("veltera.gui.rollover_border_width", null);
    if (rolloverBorderWidth != null && rolloverBorderColor == null) {
      final int DEF_COL = Color.darkGray.getRGB();
      // Masks dark gray to its 24-bit RGB and negates it. The palette's getDefaultColor receives
      // that negative number.
      rolloverBorderColor = -(DEF_COL & 0xFFFFFF);
    }
    if (rolloverBorderColor != null) {
      Color rolloverBdC = gf.getRemotePalette().getDefaultColor(rolloverBorderColor);
      int BW = 1;
      int BN = 1;
      int BS = 1;
      int BE = 1;
      // Up to four parsed widths go to MatteBorder's top, left, bottom and right in that order,
      // and missing ones stay 1. For example, two values 2 and 3 give top 2, left 3, bottom 1,
      // right 1. A parse error keeps all four at 1.
      if (rolloverBorderWidth != null) {
        Vector tmp = new Vector();
        try {
          handleBorderWidths(rolloverBorderWidth, tmp);
          if (tmp.size() > 0) { BW = ((Integer)(tmp.elementAt(0))).intValue(); }
          if (tmp.size() > 1) { BN = ((Integer)(tmp.elementAt(1))).intValue(); }
          if (tmp.size() > 2) { BS = ((Integer)(tmp.elementAt(2))).intValue(); }
          if (tmp.size() > 3) { BE = ((Integer)(tmp.elementAt(3))).intValue(); }
        } catch (NumberFormatException nfex) {;}
      }
      MatteBorder mb = new MatteBorder(BW, BN, BS, BE, rolloverBdC);
      // An existing manager is updated in place, because it is already registered as a mouse
      // listener on the field.
      if (borderManager != null) {
        borderManager.mouseEnterBorder = mb;
      } else {
        borderManager = new RolloverBorderManager(mb);
      }
    }
  }

  /**
   * Any parse failure, including an absent property, leaves placeholderColor null and the field
   * uses its own default.
   */
  private void setPlaceholderColor() {
	  try {
		  placeholderColor = getForegroundColor(
		       Integer.parseInt(gf.getCsProperty().get("veltera.gui.placeholder_color",(String)null)), 
		                                                                                  false);
	  }
	  catch (Exception e) {
		  placeholderColor = null;
	  }
	  if (guiComponent != null) {
		  ((PicobolEntryField)guiComponent).setPlaceholderColor(placeholderColor);
	  }
	  
  }
  
  /**
   * Applies the configured disabled colors only where they do not override an explicit color. With
   * history[0] false, an explicitly set background or foreground makes the matching disabled color
   * null.
   */
  private void setDisabledFieldColor(String disabledFieldColor) {
    this.disabledFieldColor = disabledFieldColor;
    if (guiComponent != null) {
      boolean[] history = new boolean[1];
      Color[] colors = getFieldColors(this.disabledFieldColor, history);
      EntryField ef = (EntryField)guiComponent;
      if (history[0] || !backgroundSet) {
        ef.setDisabledBackground(colors[0]);
      } else {
        ef.setDisabledBackground(null);  
      }
      if (history[0] || !foregroundSet) {
        ef.setDisabledForeground(colors[1]);  
      } else {
        ef.setDisabledForeground(null);
      }
    }
  }

  /**
   * Same precedence as setDisabledFieldColor, applied to the read-only colors.
   */
  private void setReadOnlyFieldColor(String readOnlyFieldColor) {
    this.readOnlyFieldColor = readOnlyFieldColor;
    if (guiComponent != null) {
      boolean[] history = new boolean[1];
      Color[] colors = getFieldColors(this.readOnlyFieldColor, history);
      EntryField ef = (EntryField)guiComponent;
      if (history[0] || !backgroundSet) {
        ef.setReadOnlyBackground(colors[0]);
      } else {
        ef.setReadOnlyBackground(null);
      }
      if (history[0] || !foregroundSet) {
        ef.setReadOnlyForeground(colors[1]);  
      } else {
        ef.setReadOnlyForeground(null);
      }
    }
  }
  
  /**
   * Colors for the highlighted span in the proposal list. An unusable background falls back to the
   * default yellow.
   */
  private void setMatchingTextColor(String matchingTextColor) {
    this.matchingTextColor = matchingTextColor;
    if (this.matchingTextColor != null) {
      boolean[] history = new boolean[1];
      Color[] colors = getFieldColors(this.matchingTextColor, history);
      if (history[0] && colors[0] != null) {
        matchingTextColorBackground = colors[0];
      } else {
        matchingTextColorBackground = defaultMatchingTextColorBackground;
      }
      if (history[0]) {
          matchingTextColorForeground = colors[1];  
      } else {
        matchingTextColorForeground = null;
      }
    }
    // Runs even when no matching color is configured, so the highlight text falls back to the
    // control's foreground.
    if (matchingTextColorForeground == null) {
      matchingTextColorForeground = getForeground();
    }
  }
  
  @Override
  public void keyPressed(KeyEvent e) {
    // Any key press stops the parent window's timer first.
    RemoteDisplayWindow pw = (RemoteDisplayWindow) parentWindow;
    if (pw != null) {
      pw.stopTimer();
    }
    switch (e.getKeyCode()) {
      case KeyEvent.VK_ENTER:
        // Enter stays inside a multiline field when either the stored style or the component has
        // return enabled.
        if ((multiline && useReturn) || (multiline && ((PicobolEntryField)guiComponent).getUseReturn())) {
          return;    
        }
        if (proposalPopup != null && proposalPopup.isVisible()) {
			proposalPopup.setVisible(false);
        }
        break;
      case KeyEvent.VK_TAB:
        if (useTab) {
          return;
        }
        if (proposalPopup != null && proposalPopup.isVisible()) {
			proposalPopup.setVisible(false);
        }
        break;
      case KeyEvent.VK_UP:
        // When proposals apply, Up and Down either move through the open popup or open it for the
        // current text. Either way the key is consumed.
        if (allowProposals()) {
          if (proposalPopup != null && proposalPopup.isVisible()) {
            selectItemUp();
          } else {
            showProposalPopup(((EntryField)guiComponent).getText());
          }
          return;
        }
        // In a multiline field, Up, Down and the page keys move the caret instead of reaching
        // super.
        if (multiline)
          return;
        break;
      case KeyEvent.VK_DOWN:
        if (allowProposals()) {
          if (proposalPopup != null && proposalPopup.isVisible()) {
            selectItemDown();
          } else {
            showProposalPopup(((EntryField)guiComponent).getText());
          }
          return;
        }
        if (multiline)
          return;
        break;
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_HOME:
      case KeyEvent.VK_END:
      case KeyEvent.VK_BACK_SPACE:
      case KeyEvent.VK_DELETE:
        // Caret movement and deletion keys always stay local.
        return;
      case KeyEvent.VK_X:
      case KeyEvent.VK_C:
      case KeyEvent.VK_V:
      case KeyEvent.VK_Y:
      case KeyEvent.VK_Z:
        // Clipboard and undo shortcuts stay local only when default shortcuts are enabled.
        // Otherwise they reach super like any other key.
        if (e.isControlDown() && defaultShortcutsEnabled) {
          return;
        }
        break;
      case KeyEvent.VK_PAGE_DOWN:
      case KeyEvent.VK_PAGE_UP:
        if (multiline)
          return;
        break;
    }
    super.keyPressed(e);
  }

  @Override
  protected boolean requestFocusLostComponent
    (RemoteBaseGUIControl fo, MouseEvent e, RemoteRecordAccept rra) {
    // Operator precedence makes this (fo is self-acting) OR check(fo). Validation therefore runs
    // only when the target is not self-acting. Focus colors are restored unless focus stays on
    // this control.
    if (fo != null && fo.isSelfAct() || check(fo)) {
      if (fo != this) {
        restoreBF();
      }
      return true;
    } else
      return false;
  }

  /**
   * Validates the field before focus leaves. It returns false and calls skipNextEvent on the
   * target when the value fails, and for numeric fields it also pads the decimals.
   */
  private boolean check(RemoteBaseGUIControl fo) {
    PicobolEntryField ef = (PicobolEntryField) guiComponent;
    if (ef == null) {
      return true;
    }
    MsgBoxEvent mbe = null;
    String text = ef.getText();
    if (isNumeric) {
      if (checkMinMax(text)) {
        // Pads the fraction to autoDecimal digits. With autoDecimal 2, "12.5" has sepPos 2 and
        // diff (4 - 2) - 2 = 0, wait, diff is (3 - 2) - 2 = -1, so one '0' is added giving
        // "12.50". "12" has no separator and becomes "12.00".
        if (autoDecimal > 0) {
          // A period is looked for first, then a comma.
          int sepPos = text.indexOf('.');
          if (sepPos == -1) {
            sepPos = text.indexOf(',');
          }
          if (sepPos > -1) {
            int diff = (text.length() - 1) - sepPos;
            diff -= autoDecimal;
            if (diff < 0) {
              ef.setAllText(text + ScreenUtility.getAll('0', -diff));
            }
          } else {
            ef.setAllText(text + "." + ScreenUtility.getAll('0', autoDecimal));
          }
        }
        return true;
      } else {
        if (fo != null) {
          fo.skipNextEvent();
        }
        return false;
      }
    } else {
      String errmsg;
      // A required field with empty text fails before any regex check.
      if (required && ef.getText().length() == 0) {
        errmsg = Factory.getSysMsg("ef_input_required_msg");
        if (fo != null) {
          fo.skipNextEvent();
        }
        if (msgboxlistener != null) {
          msgboxlistener.sendMsgBox(new MsgBoxEvent
              (guiComponent, errmsg, Factory.getSysMsg("ef_error_msg_title")));
        }
        return false;
      }

      if (this.validationRegexp != null) {
        String s = ef.getText();
        // Option bits: 1 matches case-insensitively with Unicode case folding, 2 trims on the
        // left, 4 trims on the right. The trimming affects only the tested copy, not the field
        // text.
        int flags = 0;
        if ((this.validationOpts & 0x1) == 0x1) {
          flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        }
        if ((this.validationOpts & 2) == 2) {
          s = Factory.leftTrim(s);
        }
        if ((this.validationOpts & 4) == 4) {
          s = Factory.rightTrim(s);
        }
        // The pattern is compiled on every check. The whole trimmed text must match, not just part
        // of it.
        Pattern pattern = Pattern.compile(this.validationRegexp, flags);
        Matcher matcher = pattern.matcher(s);
        if (!matcher.matches()) {
          errmsg = (this.validationErrmsg != null) ?
              this.validationErrmsg : Factory.getSysMsg("ef_invalid_input");
          if (fo != null) {
            fo.skipNextEvent();
          }
          if (msgboxlistener != null) {
            msgboxlistener.sendMsgBox(new MsgBoxEvent
                (guiComponent, errmsg, Factory.getSysMsg("ef_error_msg_title")));
          }
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public float getDefaultWidth() {
    return 8;
  }

  @Override
  public float getDefaultHeight() {
    return 1;
  }

  @Override
  public void focusGained(CobolFocusEvent e) {
    final RemoteDisplayWindow pw = (RemoteDisplayWindow) parentWindow;

    // A goto focus applies the configured focus colors here. A non-goto focus gets them through
    // intFocusGained.
    if (e.isGoto()) {
      setconfigBF();
    }

    // Selects all text unless this was a goto without the alt key, or the field is marked
    // no-auto-select with no pending cursorPos of -1, or focus is returning to the previous owner.
    if ((!e.isGoto() || e.isAltKey()) && pw != null && guiComponent != null && (!noautosel || cursorPos == -1)
        && pw.getPreviousFocusOwner() != this) {
      
      new SwingWorker(false, () -> {
        // Disables the caret listener during selectAll so a pending cursorPos of -1 survives.
        boolean lce = caretListenerEnabled;
        caretListenerEnabled = false;
        ((PicobolEntryField)guiComponent).selectAll();
        caretListenerEnabled = lce;
      }).start();
    }

    if (sConfigFocusBorder != null || iConfigFocusBorderColor != null) {
      PicobolEntryField ef = (PicobolEntryField)guiComponent;
      // The configured width string is parsed into the inherited borderWidths list, which is used
      // here as scratch space. That list is cleared and left null afterwards.
      if (sConfigFocusBorder != null) {
        if (borderWidths != null) {
          borderWidths.clear();
        }
        handleBorderWidths(sConfigFocusBorder);
        configFocusBorder =
        new MatteBorder(getBorder(0),
                        getBorder(1),
                        getBorder(2),
                        getBorder(3),
                        configFocusBorderColor);
        borderWidths.clear();
        borderWidths = null;
        // While the pointer is over the field, the focus border is stored for the rollover manager
        // to restore on exit, so the hover border stays visible.
        if (borderManager != null && 
            borderManager.mouseExitBorder != null) {
          borderManager.mouseExitBorder = configFocusBorder;
        } else {
          ef.setBorder(configFocusBorder);
        }
      } else {
        // With only a color configured, a one-pixel line border is used, or a matte border when
        // widths are already present.
        Border configFocusBorder;
        if (borderWidths == null) {
          configFocusBorder = BorderFactory.createLineBorder(configFocusBorderColor);
        } else {
          configFocusBorder =
          new MatteBorder(getBorder(0),
                          getBorder(1),
                          getBorder(2),
                          getBorder(3),
                          configFocusBorderColor);
        }
        if (borderManager != null && 
            borderManager.mouseExitBorder != null) {
          borderManager.mouseExitBorder = configFocusBorder;
        } else {
          ef.setBorder(configFocusBorder);
        }
      }
    }
    super.focusGained(e);
  }

  @Override
  public void focusLost(CobolFocusEvent e) {
    // Focus colors are dropped first, before the selection is cleared and before super runs.
    restoreBF();
    // The selection is cleared asynchronously only when focus actually moved to another control in
    // the window.
    if (!e.isGoto() && guiComponent != null && parentWindow != null &&
         ((RemoteDisplayWindow)parentWindow).getFocusOwner() != this) {
      final PicobolEntryField ef = (PicobolEntryField)guiComponent;
      new IsguiWorker
      (false, () -> {
            if (ef.getSelectedText().length() > 0) {
              boolean lce = caretListenerEnabled;
              caretListenerEnabled = false;
              ef.select(0, 0);
              caretListenerEnabled = lce;
            }
          }
      ).start();
    }
    super.focusLost(e);

    // origBorder comes from the last box style applied and may be null for the nobox style.
    if (configFocusBorder != null || iConfigFocusBorderColor != null) {
      PicobolEntryField ef = (PicobolEntryField)guiComponent;
      if (borderManager != null && 
          borderManager.mouseExitBorder != null) {
        borderManager.mouseExitBorder = origBorder;
      } else {
        ef.setBorder(origBorder);
      }
    }
  }
      
  @Override
  protected void intFocusGained(boolean isGoto) {
    // Goto focus changes already apply the focus colors in focusGained.
    if (!isGoto) {
      setconfigBF();
    }
  }

  @Override
  public void displayProp() {
  }

  @Override
  public int getGUIControlHeight(float heightCoefficient) {
    // With font height 16 and coefficient 1, a boxed field is 16 + 6 = 22 pixels tall, or 25 with
    // a scrollbar. heightInset is kept for setSize.
    int height = (int) (font.getHeight() * heightCoefficient);
    if (!noBox) {
      height += (heightInset = DEFAULT_HEIGHT_INSETS);
    }
    if (hasVScrollbar) {
      heightInset += DEFAULT_SCROLLBAR_INSETS;
      height += DEFAULT_SCROLLBAR_INSETS;
    }
    // A height of two or more lines switches the field to multiline as a side effect.
    if (heightCoefficient >= 2) {
      multiline = true;
    }
    return height;
  }

  @Override
  public int getGUIControlWidth(float widthCoefficient) {
    int graphicWidth = 0;
    int fontWidth = (int) (font.getWidth() * widthCoefficient);
    // Font width 8 and coefficient 10 give 80 + 10 = 90. A scrollbar or a spinner each add 15.
    int width = fontWidth + (widthInset = DEFAULT_WIDTH_INSETS);
    if (hasVScrollbar) {
      width += 15;
    }
    if (spinner) {
      width += 15;
    }
    return width;
  }

  @Override
  public String getProp(int prop) {
    PicobolEntryField ef = (PicobolEntryField) guiComponent;
    switch (prop) {
      case 8:
        return bitmapDisabled + "";
      case 12:
        return bitmapNumber + "";
      case 14:
        return bitmapRollover + "";
      case 54:
        // The caret fields are refreshed from the component before being reported.
        updateCursorProps();
        return cursorColPos + "";
      case 59:
        updateCursorProps();
        return cursorPos + "";
      case 60:
        updateCursorProps();
        return cursorRowPos + "";
      case 96:
        return formatString;
      case 147:
        // A maxText of -1 (no limit) is reported as 0.
        return (maxText == -1 ? 0 : maxText) + "";
      case 213:
        updateSelectionStartProps();
        return selStartCol + "";
      case 214:
        updateSelectionStartProps();
        return selStart + "";
      case 215:
        updateSelectionStartProps();
        return selStartRow + "";
      case 216:
        return ef.getSelectedText();
      case 266:
        // proposalIndex is 1-based. Out of range, including 0, it yields an empty string.
        if (proposalIndex > 0 && proposalIndex <= proposals.size()) { 
          return proposals.elementAt(proposalIndex - 1).toString();
        } else {
          return "";
        }
      case 269:
        return proposalIndex + "";
      case 271:
        return visibleProposalCount + "";
      case 272:
        return proposalTimer.getInitialDelay() + "";
      case 299:
        return validationErrmsg;
      case 300:
        return validationRegexp;
      case 301:
        return validationOpts + "";
      case 304:
        return textOrientation + "";
      case 323:
        return proposalAfterDigits + "";
      case 324:
        return placeholder;
      case 325:
        // Reports the palette index when one was set, otherwise the color component's foreground
        // value.
        if (borderColorCmp != null) {
          return 
           Integer.toString(borderColorIdx >= 0 ? 
                                 borderColorIdx : borderColorCmp.getForeground());
        } else {
          return null;
        }
      case 358:
        return bitmapTrailing + "";
      case 359:
        return bitmapTrailingDisabled + "";
      case 360:
        return spellChecking;
      case 362:
        return bitmapHint;
      case 363:
        return bitmapTrailingHint;
      case 364:
        return bitmapTrailingRollover + "";
      case 366:
        // "0" means change notifications are sent without delay.
        return notifyChangeTimer != null ? 
                   Integer.toString(notifyChangeTimer.getInitialDelay()) : "0";
      case 422:
        return borderToString(marginWidths);
      case 471:
    	  return proposalFilterType + "";
      default:
        return super.getProp(prop);
    }
  }

  @Override
  public String getTitle() {
    return null;
  }

  /**
   * Returns the field text. For a multiline field holding several values, each visual line becomes
   * a separate newline-terminated part. The configured line separator then replaces every newline.
   */
  @Override
  public String getValue() {
    if (guiComponent == null)
      return "";
    PicobolEntryField ef = (PicobolEntryField) guiComponent;
    final String[] resnosw = new String[1];

    // The result is read from resnosw as soon as start() returns.
    new SwingWorker
    (true, () -> {
          String text = getText();
          
          // Rebuilds the text line by line from the component's line offsets, adding '\n' where a
          // wrapped line lacks one. Text "abcdef" wrapped at offsets {0,2} and {3,5} becomes
          // "abc\ndef", and no newline follows the last line.
          if (multiline && valueMultiple && text.length() > 0) {
            int[][] offsets = ef.getLineOffsets();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < offsets.length; i++) {
              if (offsets[i][0] < text.length()) {
                sb.append(text.substring(offsets[i][0], Math.min(text.length(), offsets[i][1] + 1)));
                if (sb.charAt(sb.length() - 1) != '\n' && i < offsets.length - 1) {
                  sb.append('\n');
                }
              }
            }
            text = sb.toString();
          }
          resnosw[0] = text;
        } 
     ).start();
    
    // Both "\r\n" and "\n" are replaced by the configured separator.
    if (lineSeparator != null && lineSeparator.length() > 0) {
      return resnosw[0].replaceAll("(\r)?\n", lineSeparator);
    }
    return resnosw[0];
  }

  /**
   * Same result as getValue, computed directly on the calling thread. initializecontrolSW uses it.
   */
  public String getValuenoSW() {
    if (guiComponent == null)
      return "";
    PicobolEntryField ef = (PicobolEntryField) guiComponent;
    String resnosw[] = new String[1];

    String text = getText();

    if (multiline && valueMultiple && text.length() > 0) {
      int[][] offsets = ef.getLineOffsets();
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < offsets.length; i++) {
        if (offsets[i][0] < text.length()) {
          sb.append(text.substring(offsets[i][0], Math.min(text.length(), offsets[i][1] + 1)));
          if (sb.charAt(sb.length() - 1) != '\n' && i < offsets.length - 1) {
            sb.append('\n');
          }
        }
      }
      text = sb.toString();
    }
    resnosw[0] = text;
    
    if (lineSeparator != null && lineSeparator.length() > 0) {
      return resnosw[0].replaceAll("(\r)?\n", lineSeparator);
    }
    return resnosw[0];
  }

  private String getText() {
    if (guiComponent == null) {
      return "";
    }
    return ((PicobolEntryField)guiComponent).getText();
  }
  
  @Override
  public void initialize() {
    if (guiComponent != null)
      return;

    // Trailing blanks are removed from the stored value before it seeds the component.
    String value = ScreenUtility.rightTrim(textValue);
    final PicobolEntryField ef;
    // The constructor variant depends on the style: multiline text area, spinner, formatted field,
    // secure field masked with '*', or plain field, in that order of precedence.
    if (multiline) {
      guiComponent = ef = new PicobolEntryField(gf, value, (int) rows, (int) cols);
      if (hasVScrollbar) {
        ef.addVerticalScrollBar();
      }
    } else {
      if (spinner) {
        guiComponent = ef = new PicobolEntryField(gf, autoSpin);
      } else if (formatString != null) {
        guiComponent = ef = new PicobolEntryField(gf,
                                                  formatType,
                                                  formatString,
                                                  fillChar);
      } else if (secure) {
        guiComponent = ef = new PicobolEntryField(gf, '*');
      } else {
        guiComponent = ef = new PicobolEntryField(gf);
      }
      // Alignment applies only to single-line fields.
      ef.setHorizontalAlignment(alignment);
    }

    if (!isNational) {
      ef.setEncoding(gf.getVelteraEncoding());
    }
    ef.setMaxTextBytes(maxTextBytes);
    ef.setDefaultShortcutsEnabled(defaultShortcutsEnabled);
    ef.setUpperLowerMethod(gf.getUpperLowerMethod());
    ef.setAcceptedControlCharacters(acceptedControlCharacters);
	    
    // Captured before any color is applied, so restoreBF can fall back to the component's own
    // colors.
    defaultBackground = guiComponent.getBackground();
    defaultForeground = guiComponent.getForeground();

    setTextWrapping(ef, textWrapping);
    switch (textOrientation) {
		case ORIENTATION_LEFT_TO_RIGHT:
			ef.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			break;
		case ORIENTATION_RIGHT_TO_LEFT:
			ef.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			break;
	}
    if (popupListener == null) {
      popupListener = new PopupListener(ef);
    }
    guiComponent.addKeyListener(this);
    ef.setNumeric(isNumeric);
    // A maxText of -1 (unset) is passed as 0.
    ef.setMaxText(maxText < 0 ? 0 : maxText);
    // Explicit upper or lower styles win. Otherwise the factory's keyboard case settings apply.
    if (upper) {
      ef.setUpper(upper);
    } else if (lower) {
      ef.setLower(lower);
    } else {
      ef.setLower(gf.getGuiKdbLower());
      ef.setUpper(gf.getGuiKdbUpper());
    }
    ef.setReadOnly(readOnly, readOnlyCursor);
    ef.setAuto(autoTermination);
    ef.setMaxLines(maxLines);
    ef.setUseTab(useTab);
    ef.setUseReturn(useReturn);
	ef.setPlaceholder(placeholder);
	ef.setPlaceholderColor(placeholderColor);
    ef.setSpellChecking(spellChecking);
    ef.setSpellCheckingDelay(gf.getCsProperty().get("veltera.gui.entryfield.spell_checking_delay", 500));
    ef.setIconHint(bitmapHint);
    ef.setIconTrailingHint(bitmapTrailingHint);
	// The range is passed only when at least one bound is non-zero, the same rule checkMinMax
	// uses.
	if (maxValue != 0 || minValue != 0) {
		ef.setMaxValue(maxValue);
		ef.setMinValue(minValue);
	}
	ef.setNoWrap(noWrap);
	setMargins(false);
    // Border precedence: 3D first. Then, when fields are unboxed by default, only an explicit
    // boxed style adds a box; otherwise only an explicit nobox style removes it.
    if(_3d) {
      set3DStyle();
    } else if(gf.getFieldsUnboxed()){
      if(boxed){
        setBoxedStyle();
      } else {
        setNoboxStyle();
      }
    } else {
      if(noBox){
        setNoboxStyle();
      } else {
        setBoxedStyle();
      }
    }

    // Central callback for the component's events. Text changes drive proposals, change
    // notification and auto-decimal termination. The remaining methods turn spin, termination and
    // icon actions into runtime events.
    ef.addTextListener(textListener = new PicobolTextListener() {
      @Override
	  public void textChanged(PicobolTextEvent e) {
        // With the popup open, it is refiltered at once; otherwise the timer delays opening it.
        if (proposalsEnabled && allowProposals()) {
          if (proposalPopup != null && proposalPopup.isVisible()) {
            showProposalPopup(((EntryField)guiComponent).getText());
          } else {
            proposalTimer.restart();
          }
        }
        if (notifyChange) {
          // The component's detail is 0-based; the runtime event carries it 1-based.
          short ed1 = (short)(e.getDetail() + 1);
          if (notifyChangeTimer != null) {
            notifyChangeTimer.setEd1(ed1);
            notifyChangeTimer.restart();
          } else {
            sendNtfChangeEvent(ed1);
          }
        }
        // Once the fraction reaches autoDecimal digits and the value is in range, a standard next
        // key is simulated. For "12.50" with autoDecimal 2, diff is (4 - 2) - 2 = 0, which
        // triggers it.
        if (autoDecimal > 0) {
          String text = ((PicobolEntryField) guiComponent).getText();
          int sepPos = text.indexOf('.');
          if (sepPos == -1) {
            sepPos = text.indexOf(',');
          }
          if (sepPos > -1) {
            int diff = (text.length() - 1) - sepPos;
            diff -= autoDecimal;
            if (diff >= 0) {
              if (!checkMinMax(text)) {
                return;
              }
              int nextKey = VirtualKeyboard.getStandardNext();
              intKeyPressed(nextKey, true, null);
            }
          }
        }
      }

      @Override
	  public void valueIncrementing(PicobolTextEvent e) {
        // Spinner increments and decrements are queued as event types 16416 and 16417.
        // handleResponse reacts to both of these.
        CobolEventCouple couple =
            new CobolEventCouple(RemoteEntryField.this, new RemoteRecordAccept(6, 96, 16416, false,
                                                                               false, true));
        pushEvent(couple);
        if (spinner) {
          handleMouseClicked(false);
        }
      }

      @Override
	  public void valueDecrementing(PicobolTextEvent e) {
        CobolEventCouple couple =
            new CobolEventCouple(RemoteEntryField.this, new RemoteRecordAccept(6, 96, 16417, false,
                                                                               false, true));
        pushEvent(couple);
        if (spinner) {
          handleMouseClicked(false);
        }
      }

      @Override
	  public void inputTerminated(PicobolTextEvent e) {
        // Auto-termination (field filled) sends the keyboard's auto-terminate key code. A
        // terminating key event is mapped through the virtual keyboard instead.
        intKeyPressed(gf.getRemoteVirtualKeyboard().getAutoTerminated(), true, null);
      }

      @Override
	  public void inputTerminated(KeyEvent e) {
        intKeyPressed(gf.getRemoteVirtualKeyboard().mapKey(e), false, null);
      }

      @Override
	  public void iconClicked(PicobolTextEvent e) {
        // Icon clicks carry the 1-based icon detail with event types 16400 (single click) and
        // 16401 (double click).
        CobolEventCouple couple =
            new CobolEventCouple(RemoteEntryField.this, 
                                 new RemoteRecordAccept(7, 96, 16400, (short)(e.getDetail() + 1), 0, 
                                                        false, false, true));
        pushEvent(couple);
      }

      @Override
	  public void iconDoubleClicked(PicobolTextEvent e) {
        CobolEventCouple couple =
            new CobolEventCouple(RemoteEntryField.this, 
                                 new RemoteRecordAccept(7, 96, 16401, (short)(e.getDetail() + 1), 0,
                                                        false, false, true));
        pushEvent(couple);
      }
    });
    // Only effect: a negative cursorPos, meaning select-all is pending, becomes 0 once the caret
    // moves by user action.
    ef.getTextComponent().getCaret().addChangeListener(caretListener = ce -> {
        if (caretListenerEnabled) {
          if (cursorPos < 0) { 
            cursorPos = 0;
          }
        }
      }
    );
    
    // Rollover requires the manager built from client properties. Without it, hovering changes
    // nothing.
    if (borderManager != null) {
      ef.addMouseListener(borderManager);
    }
    // Runs before the input filter and value are applied.
    super.intInitialize();
    if (inputFilter != null) {
      ef.setInputFilter(inputFilter);
    }
    // A deferred value in fvalSW takes precedence. It is applied later by initializecontrolSW.
    if (fvalSW == null && value.length() > 0) {
      setValue(value);
    }
    // Rerun now that the component exists, since calls made earlier only stored the values.
    setDisabledFieldColor(disabledFieldColor);
    setReadOnlyFieldColor(readOnlyFieldColor);
    setMatchingTextColor(matchingTextColor);
    ef.setMsgBoxListener(msgboxlistener);
  }

  /**
   * Queues the change-notification event with the 1-based detail. Marking this control as the
   * previous focus owner keeps focusGained and loadcursor from reselecting text or resetting the
   * caret when the response returns.
   */
  private void sendNtfChangeEvent(final short ed1) {
    CobolEventCouple couple =
        new CobolEventCouple(RemoteEntryField.this,
                             new RemoteRecordAccept(6, 96, 4100, ed1, 0, true, true, true));
    final RemoteDisplayWindow pw = (RemoteDisplayWindow)parentWindow;
    if (pw != null) {
      pw.setPreviousFocusOwner(this);
    }
    pushEvent(couple);
  }

  @Override
  public boolean isSelfAct() {
    return false;
  }
  
  /**
   * Proposals apply only to plain single-line fields with at least one proposal. Read-only,
   * secure, spinner, auto-decimal and formatted fields are excluded.
   */
  private boolean allowProposals() {
    return proposals.size() > 0 && !multiline && autoDecimal == 0 &&
           !readOnly && !secure && !spinner && !autoSpin && formatString == null;
  }
  
  /**
   * The selection cycles through an extra empty position after the last item, which restores the
   * typed text. With three matches, Down from index 2 goes to -1, and the next Down goes to 0.
   */
  private void selectItemDown() {
    EntryField textField = (EntryField)guiComponent;
    // The text listener is detached so setting the proposal's text does not refilter and rebuild
    // the popup.
    textField.removeTextListener(textListener);
    int index = proposalList.getSelectedIndex();
    if (index < matchingProposals.getSize() - 1) {
      selectItemAt(index + 1);
    } else {
      selectItemAt(-1);
    }
    textField.addTextListener(textListener);
  }
  
  private void selectItemUp() {
    EntryField textField = (EntryField)guiComponent;
    textField.removeTextListener(textListener);
    // From no selection, Up jumps to the last item. From the first item, it goes back to no
    // selection.
    int index = proposalList.getSelectedIndex();
    if (index < 0) {
      selectItemAt(matchingProposals.getSize() - 1);
    } else if (index > 0) {
      selectItemAt(index - 1);
    } else {
      selectItemAt(-1);
    }
    textField.addTextListener(textListener);
  }
  
  /**
   * A negative index clears the list selection and puts back the text typed before navigation.
   */
  private void selectItemAt(int index) {
    EntryField textField = (EntryField)guiComponent;
    if (index >= 0) {
      proposalList.setSelectedIndex(index);
      proposalList.ensureIndexIsVisible(index);
      textField.setText(matchingProposals.elementAt(index).toString());
    } else {
      proposalList.getSelectionModel().clearSelection();
      textField.setText(currText);
    }
  }

  @SuppressWarnings("unchecked")
  private void showProposalPopup(String currText) {
    // Empty text closes any open popup and shows nothing.
    if (currText.length() == 0) {
      if (proposalPopup != null && proposalPopup.isVisible()) {
        proposalPopup.setVisible(false);
      }
      return;
    }
	  
    EntryField textField = (EntryField)guiComponent;
	  
    this.currText = currText;
    
    try {
        // The typed text is quoted, so regex characters are matched literally. The pattern is kept
        // for FastCellRenderer's highlighting.
        regex = Pattern.compile("(?i)" + Pattern.quote(this.currText));
    }
    catch (PatternSyntaxException e) {
    	return;
    }
    
    matchingProposals = new DefaultListModel();
    int count = proposals.size();
    String cmpval = currText.toLowerCase();
    // With proposalAfterDigits 3, typing "ab" matches nothing and the popup closes. "abc" starts
    // filtering.
    if (proposalAfterDigits <= 1 || cmpval.length() >= proposalAfterDigits) {
      for (int i = 0; i < count; i++) {
        String proposal = proposals.elementAt(i).toString();
        if (proposalFilterType == 0 ||
            proposalFilterType == 1 && proposal.toLowerCase().contains(cmpval) ||
            proposalFilterType == 2 && proposal.toLowerCase().startsWith(cmpval)) {
          matchingProposals.addElement(proposal);
        }
      }
    }
    if (matchingProposals.size() == 0) {
      if (proposalPopup != null && proposalPopup.isVisible()) {
        proposalPopup.setVisible(false);
      }
      return;
    }
    
    // The popup and list are rebuilt on every call, replacing the previous instances.
    proposalPopup = new JPopupMenu();
    proposalPopup.setLayout(new GridLayout(1, 0));
    proposalList = new JList(matchingProposals);
    proposalList.setForeground(textField.getForeground());
    proposalList.setBackground(textField.getBackground());
    Font font = textField.getFont();
    proposalList.setFont(font);
    int h = proposalList.getFontMetrics(font).getHeight();
    // A pressed item is copied into the field while proposalsEnabled is false, so the resulting
    // text change does not reopen the popup. The popup then closes.
    proposalList.addMouseListener(IsguiUtility.mousePressedAdapter(e -> {
              int index = proposalList.locationToIndex(e.getPoint());
              if (index >= 0) {
                boolean pe = proposalsEnabled;
                proposalsEnabled = false;
                textField.setText(matchingProposals.elementAt(index).toString());
                proposalsEnabled = pe;
              }
              proposalPopup.setVisible(false);
            } 
            )
    );
    // 12 matches with visibleProposalCount 5 and row height 16 give a viewport of 80 pixels plus
    // the scroll pane insets, as wide as the field.
    int showValues = Math.min(matchingProposals.size(), visibleProposalCount);
    proposalList.setVisibleRowCount(showValues);
    proposalList.setFixedCellHeight(h);
    JScrollPane sp = new JScrollPane(proposalList);
    Insets ins = sp.getInsets();
    sp.setPreferredSize(new Dimension(textField.getWidth(), showValues * h + ins.top + ins.bottom));
    proposalPopup.add(sp);
    
    // Once the list is showing, focus is handed back to the text field so typing continues there.
    proposalList.addHierarchyListener(e -> {
      if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == HierarchyEvent.SHOWING_CHANGED) {
        if (proposalList.isShowing()) {
          SwingUtilities
              .invokeLater(() -> textField.requestFocus()
              );
        }
      }
    }
    );
    proposalList.setCellRenderer(renderer = new FastCellRenderer());
    // Placed one pixel below the field's bottom edge.
    proposalPopup.show(textField, 0, textField.getHeight() + 1);
  }


  /**
   * Records the style border so focus and rollover handling can restore it.
   */
  private void setOrigBorder(PicobolEntryField ef, Border origBorder) {
    this.origBorder = origBorder;
    ef.setBorder(origBorder);
  }

  @Override
  public void setBorder(boolean b) {
  }

  @Override
  public void setElementAt(int[] value) {
  }

  @Override
  public void setImage(int h, int k, int imageSize, int imageTitleMode) {
    Rectangle bBox = getBounds();
    int width = bBox.width;
    int heigth = bBox.height;
    PicobolEntryField ef = (PicobolEntryField) guiComponent;
    // A zero-width control clears the image, so getIcon then works without it.
    if (width != 0) {
      image = getLocalImage(imageSize);
      bitmapHeight = heigth;
    } else {
      image = null;
    }
    if (ef != null) {
      ef.setIcon(getIcon(bitmapNumber));
      ef.setIconDisabled(getIcon(bitmapDisabled));
      ef.setIconTrailing(getIcon(bitmapTrailing));
      ef.setIconTrailingDisabled(getIcon(bitmapTrailingDisabled));
      ef.setIconRollover(getIcon(bitmapRollover));
      ef.setIconTrailingRollover(getIcon(bitmapTrailingRollover));
    }
  }

  @Override
  public String setProp(Integer propId, String value[]) {
    String return_value = "0";
    // A null array is rejected. Property 266 replaces the whole proposal list with the array's
    // entries, and any other property returns "0".
    if (value == null) {
      return "0";
    }
    switch (propId.intValue()) {
      case 266:
        resetProposals();
        for (int i = 0; i < value.length; i++)
          addProposal(value[i]);
        return_value = "1";
    }
    return return_value;
  }

  @Override
  public String setProp(Integer propId, String value, int item) {
    String return_value = "0";
    int intProp = -1;
    boolean errNum = false;
    PicobolEntryField ef = (PicobolEntryField) guiComponent;
    try {
      // The value is parsed as a double and truncated, so "3.7" gives 3. Non-numeric text leaves
      // intProp at -1 and sets errNum.
      intProp = (int) Double.parseDouble(value);
    } catch (NumberFormatException ne) {
      errNum = true;
    }
    switch (propId.intValue()) {
      case 89:
        if (value.length() > 0) {
          fillChar = value.charAt(0);
          if (ef != null) {
            ef.setFillChar(fillChar);
          }
          return_value = "1";
        }
        break;
      case 96:
        formatString = value;
        if (ef != null) {
          ef.setFormatString(ScreenUtility.rightTrim(formatString));
        }
        return_value = "1";
        break;
      case 97:
        value = value.trim();
        if (value.equals("NUMERIC")) {
          formatType = 1;
        } else if (value.equals("DATE")) {
          formatType = 2;
        } else {
          formatType = 0;
        }
        if (ef != null) {
          ef.setFormatType(formatType);
        }
        return_value = "1";
        break;
      case 1:
        if (!errNum) {
          setAction(intProp);
          return_value = "1";
        }
        break;
      case 3:
        if (!errNum) {
          // Setting auto-decimal digits also switches on the numeric and auto-termination styles.
          setStyle(0x20000 | 0x4000, true);
          autoDecimal = intProp;
          return_value = "1";
        }
        break;
      case 8:
        if (!errNum) {
          bitmapDisabled = intProp;
          if (ef != null) {
            ef.setIconDisabled(getIcon(bitmapDisabled));
          }
          return_value = "1";
        }
        break;
      case 12:
        if (!errNum) {
          bitmapNumber = intProp;
          if (ef != null) {
            ef.setIcon(getIcon(bitmapNumber));
          }
          return_value = "1";
        }
        break;
      case 14:
        if (!errNum) {
          bitmapRollover = intProp;
          if (ef != null) {
            ef.setIconRollover(getIcon(bitmapRollover));
          }
          return_value = "1";
        }
        break;
      case 20:
        if (!errNum) {
          bitmapWidth = intProp;
          return_value = "1";
        }
        break;
      case 54:
        if (!errNum) {
          cursorColPos = intProp;
          setCursorRowColPos();
          return_value = "1";
        }
        break;
      case 59:
        if (!errNum) {
          cursorPos = intProp;
          boolean lce = caretListenerEnabled;
          caretListenerEnabled = false;
          // -1 selects all text instead of placing the caret. The caret listener is off so the -1
          // is kept.
          if (cursorPos == -1 && ef != null) {
            ef.selectAll();
          } else {
            setCursorPos();
          }
          caretListenerEnabled = lce;
          return_value = "1";
        }
        break;
      case 60:
        if (!errNum) {
          cursorRowPos = intProp;
          return_value = "1";
        }
        break;
      case 145:
        // Stored without an errNum check, so non-numeric text stores -1.
        maxLines = intProp;
        if (ef != null) {
          ef.setMaxLines(maxLines);
        }
        return_value = "1";
        break;
      case 147:
        if (!errNum) {
          maxText = intProp;
          if (ef != null) {
            ef.setMaxText(maxText);
          }
          return_value = "1";
        }
        break;
      case 148:
        if (!errNum) {
          maxValue = intProp;
          if (ef != null) {
            ef.setMaxValue(maxValue);
          }
          return_value = "1";
        }
        break;
      case 152:
        if (!errNum) {
          minValue = intProp;
          if (ef != null) {
            ef.setMinValue(minValue);
          }
          return_value = "1";
        }
        break;
      case 216:
        selectionText = value;
        if (ef != null) {
          boolean lce = caretListenerEnabled;
          caretListenerEnabled = false;
          ef.replaceSelection(selectionText);
          caretListenerEnabled = lce;
        }
        return_value = "1";
        break;
      case 257:
        valueMultiple = Boolean.valueOf(value).booleanValue();
        break;
      case 266:
        addProposal(value);
        return_value = "1";
        break;
      case 267:
        if (intProp != 0 && !errNum) {
          resetProposals();
          return_value = "1";
        }
        break;
      case 268:
        if (intProp > 0 && !errNum) {
          // Removes by 1-based position. An out-of-range position returns "0".
          if (removeProposal(intProp - 1)) {
            return_value = "1";
          }
        }
        break;
      case 269:
        if (intProp != 0 && !errNum) {
          // 0 and non-numeric values are rejected. Negative values are stored as 0.
          proposalIndex = Math.max(0, intProp);
          return_value = "1";
        }
        break;
      case 271:
        if (intProp != 0 && !errNum) {
          visibleProposalCount = Math.max(1, intProp);
          return_value = "1";
        }
        break;
      case 272:
        if (intProp != 0 && !errNum) {
          int delay = Math.max(0, intProp);
          proposalTimer.setInitialDelay(delay);
          // The running timer is restarted only when the delay differs from the last one set.
          if (delay != initialDelay) {
            initialDelay = delay;
            proposalTimer.restart();
          }
          return_value = "1";
        }
        break;
      case 299:
        // Blank or whitespace-only text clears the message, and the default system message is used
        // instead.
        this.validationErrmsg = null;
        if (value != null) {
          value = value.trim();
          if (value.length() > 0) {
            this.validationErrmsg = value;
          }
        }
        return_value = "1";
        break;
      case 300:
        this.validationRegexp = null;
        if (value != null) {
          value = value.trim();
          if (value.length() > 0) {
            this.validationRegexp = value;
          }
        }
        return_value = "1";
        break;
      case 301:
        // Non-numeric input leaves intProp at -1 and is rejected by this check.
        if (intProp >= 0) {
          this.validationOpts = intProp;
          return_value = "1";
        }
        break;
      case 304: {
    	if (intProp != 0 && !errNum) {
  		  textOrientation = Math.max(0, intProp);
  		  if (ef != null) {
	    	  switch (textOrientation) {
				case ORIENTATION_LEFT_TO_RIGHT:
					ef.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
					break;
				case ORIENTATION_RIGHT_TO_LEFT:
					ef.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
					break;
				default:
					ef.setComponentOrientation(ComponentOrientation.UNKNOWN);
				}
  		  }
	      return_value = "1";
        }
        break;
      }
      case 323:
        if (intProp != 0 && !errNum) {
          proposalAfterDigits = intProp;
          return_value = "1";
        }
        break;
      case 324:
    	  placeholder = value.trim();
    	  if (ef != null) {
    		  ef.setPlaceholder(placeholder);
    	  }
    	  return_value = "1";
          break;        
      case 325:
      case 326:
    	// Property 325 takes a palette index. The RGB property id, or a negative value, is treated
    	// as RGB. A boxed field is redrawn with the new color.
    	boolean isRGB = propId.equals(ParamsValues.getParamValue("BORDER-COLOR-RGB"));  
        if (intProp >= 0 && !isRGB) {
          borderColorCmp = new ColorCmp(intProp);
          borderColorIdx = intProp;
          borderColor = gf.getRemotePalette().getDefaultColor(borderColorCmp.getForeground()); 
        } else {
          borderColorCmp = new ColorCmp(true);
          borderColorIdx = -1;
          borderColorCmp.setForeRGB(intProp);
          borderColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(borderColorCmp.getForeground(), false));
        }
        if (isBoxed()) {
          setBoxedStyle();
        }
        break;
      case 358:
        if (!errNum) {
          bitmapTrailing = intProp;
          if (ef != null) {
            ef.setIconTrailing(getIcon(bitmapTrailing));
          }
          return_value = "1";
        }
        break;
      case 359:
        if (!errNum) {
          bitmapTrailingDisabled = intProp;
          if (ef != null) {
            ef.setIconTrailingDisabled(getIcon(bitmapTrailingDisabled));
          }
          return_value = "1";
        }
        break;
      case 360:
        spellChecking = value;
        if (ef != null) {
          ef.setSpellChecking(spellChecking);
        }
        // Returns "1" only when the spell checker reports support, though the setting is stored
        // either way.
        return_value = SpellChecker.isSupported() ? "1" : "0";
        break;
      case 362:
        bitmapHint = value;
        if (ef != null) {
          ef.setIconHint(bitmapHint);
        }
        return_value = "1";
        break;
      case 363:
        bitmapTrailingHint = value;
        if (ef != null) {
          ef.setIconTrailingHint(bitmapTrailingHint);
        }
        return_value = "1";
        break;
      case 364:
        if (!errNum) {
          bitmapTrailingRollover = intProp;
          if (ef != null) {
            ef.setIconTrailingRollover(getIcon(bitmapTrailingRollover));
          }
          return_value = "1";
        }
        break;
      case 366:
        if (!errNum) {
          // Replaces the debounce timer. A delay of 0 or less removes it, so changes are sent
          // immediately.
          if (notifyChangeTimer != null) {
            notifyChangeTimer.stop();
            notifyChangeTimer = null;
          }
          if (intProp > 0) {
            notifyChangeTimer = new NotifyChangeTimer(intProp);
          }  
          return_value = "1";
        }
        break;
      case 374:
        handleBorderWidths(value);
        // New border widths take effect at once only for a boxed, non-3D field.
        if(isBoxed() && ! _3d) {
          setBoxedStyle();
        }
        break;
      case 419:
        if (!errNum) {
          setTextWrapping(ef, intProp);
          return_value = "1";
        }
        break;
      case 422:
        try {
          // A parse failure clears the margins, and they are reapplied with update set to true.
          handleBorderWidths(value, marginWidths);
        } catch (NumberFormatException nfex) {
          marginWidths.clear();
        }
        setMargins(true);
        break;
      case 436:
    	setInputFilter(value);
        break;
      case 471:
    	if (intProp != proposalFilterType && !errNum) {
    	  proposalFilterType = intProp;
    	  return_value = "1";
    	}
    	break;
      default:
        return super.setProp(propId, value, item);
    }
    return return_value;
  }

  /**
   * Margins come from marginWidths in top, left, bottom, right order and are forwarded with the
   * update flag.
   */
  private void setMargins(boolean update) {
	  PicobolEntryField ef = (PicobolEntryField) guiComponent;
      if (ef != null) {
        ef.setMargins
          (new Insets
            (getBorder(marginWidths, 0),
             getBorder(marginWidths, 1),
             getBorder(marginWidths, 2),
             getBorder(marginWidths, 3)), update);
      }
  }

  private void setTextWrapping(EntryField field, int textWrapping) {
    this.textWrapping = textWrapping;
    if (field != null) {
      if (field.getTextComponent() instanceof JTextArea) {
        JTextArea ta = (JTextArea)field.getTextComponent();
        // 1 wraps at word boundaries, 2 at character boundaries. Any other value wraps at words
        // only for non-national fields.
        switch (this.textWrapping) {
          case 1:
            ta.setWrapStyleWord(true);
            break;
          case 2:
            ta.setWrapStyleWord(false);
            break;
          default:
            ta.setWrapStyleWord(! isNational);
            break;
        }
      }
    }
  }
  private ImageIcon getIcon(int bn) {
    // Bitmap numbers of 0 or less mean no icon. Otherwise the frame is cut from the loaded image
    // at bitmapWidth by bitmapHeight.
    if (bn > 0) {
      Image bi =
          ScreenUtility.getImage(bitmapWidth, bitmapHeight,
              image, bn);
      if (bi != null) {
        return new ImageIcon(bi);
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  @Override
  protected void setAction(int action) {
    this.action = action;
	final PicobolEntryField ef = (PicobolEntryField)guiComponent;
    if (ef != null) {
      // Actions 1 to 7: cut and copy need a selection, paste needs pasteable clipboard content, 4
      // deletes the selection, 5 and 6 undo and redo when possible, 7 selects all. Other values go
      // to super.
      switch (this.action) {
        case 1:
          if (ef.hasSelection()) {
            ef.cut();
          }
          break;
        case 2:
          if (ef.hasSelection()) {
            ef.copy();
          }
          break;
        case 3:
          if (ScreenUtility.canPaste(EntryField.class)) {
            ef.paste();
          }
          break;
        case 4:
          ef.replaceSelection("");
          break;
        case 5:
          if (ef.canUndo()) {
            ef.undo();
          }
          break;
        case 6:
          if (ef.canRedo()) {
            ef.redo();
          }
          break;
        case 7:
          boolean lce = caretListenerEnabled;
          caretListenerEnabled = false;
          ef.selectAll();
          caretListenerEnabled = lce;
          break;
        default:
          super.setAction(action);
      }
    }
  }

  @Override
  public void setRowsCols(float rows, float cols) {
    if (rows < 1) {
      this.rows = 1;
    } else {
      this.rows = rows;
    }
    if (cols < 1) {
      this.cols = 1;
    } else {
      this.cols = cols;
    }
    // Rows 2 and cols 40 give maxText 80, but only while no limit has been set.
    if (maxText == -1 && rows > 0 && cols > 0) {
      maxText = (int) rows * (int) cols;
    }
  }

  @Override
  public void setCols(float value) {
    setRowsCols(rows, value);
  }

  @Override
  public void setRows(float value) {
    setRowsCols(value, cols);
  }
  
  @Override
  public void setnewStyle(long newStyle) {
    PicobolEntryField ef = (PicobolEntryField) guiComponent;
    if ((newStyle & 0x200000L) == 0x200000L) {
      if (!noWrap) {
        noWrap = true;
        if  (ef != null) {
          ef.setNoWrap(noWrap);
        }
        
      }
    } else {
      if(noWrap) {
        noWrap = false;
        if (ef != null) {
          ef.setNoWrap(noWrap);
        }
      }
    }
    // All three bits 0x20, 0x40 and 0x80 must be present. Bit 0x20 alone only sets multiline.
    if ((newStyle & 0xe0L) == 0xe0L) {
      hasVScrollbar = true;
    } else {
      hasVScrollbar = false;
    }
    if ((newStyle & 0x20000L) == 0x20000L) {
      if (!isNumeric) {
        isNumeric = true;
        if(ef != null) {
          ef.setNumeric(isNumeric);
        }
      }
    } else {
      if (isNumeric) {
        isNumeric = false;
        if(ef != null) {
          ef.setNumeric(isNumeric);
        }
      }
      }
    if ((newStyle & 0x8000L) == 0x8000L) {
      notifyChange = true;
    } else {
      notifyChange = false;
    }
    if ((newStyle & 0x800L) == 0x800L) {
      if (!lower) {
        lower = true;
        if(ef != null) {
          ef.setLower(lower);
        }
      }
    } else {
      if (lower) {
        lower = false;
        if (ef != null) {
          ef.setLower(lower);
        }
      }
    }
    if ((newStyle & 0x400L) == 0x400L) {
      if (!upper) {
        upper = true;
        if(ef != null) {
          ef.setUpper(upper);
        }
      }
    } else {
      if (upper) {
        upper = false;
        if (ef != null) {
          ef.setUpper(upper);
         }
      }
    }
    if ((newStyle & 0x100L) == 0x100L) {
      if (!useReturn) {
        useReturn = true;
        if(ef != null) {
          ef.setUseReturn(useReturn);   
        }
      }
    } else {
      if (useReturn) {
        useReturn = false;
        if (ef != null) {
          ef.setUseReturn(useReturn);
        }
      }
    }
    if ((newStyle & 0x200L) == 0x200L) {
      if (!useTab) {
        useTab = true;
        if (ef != null) {
          ef.setUseTab(useTab);
        }
      }
    } else {
      if (useTab) {
        useTab = false;
        if (ef != null) {
          ef.setUseTab(useTab);
        }
      }
    }
    if ((newStyle & 0x2000L) == 0x2000L) {
      if (!readOnly) {
        readOnly = true;
        if (ef != null) {
          ef.setReadOnly(readOnly, readOnlyCursor);
        }
      }
    } else {
      if (readOnly) {
        readOnly = false;
        if (ef != null) {
          ef.setReadOnly(readOnly, readOnlyCursor);
        }
      }
    }
    if ((newStyle & 0x20L) == 0x20L) {
      multiline = true;
    } else {
      multiline = false;
    }
    if ((newStyle & 0x10000L) == 0x10000L) {
      if (!secure) {
        secure = true;
        if (ef != null && !multiline) {
          ef.setSecure(secure, '*');
        }
      }
    } else {
      if (secure) {
        secure = false;
        if (ef != null && !multiline) {
          ef.setSecure(secure, '*');
        }
      }
    }
    if ((newStyle & 0x100000L) == 0x100000L) {
      proposalsUnsorted = true;
    } else {
      proposalsUnsorted = false;
    }
    if ((newStyle & 0x1000L) == 0x1000L) {
      noautosel = true;
    } else {
      noautosel = false;
    }
    if ((newStyle & 0x4000L) == 0x4000L) {
      if (!autoTermination) {
        autoTermination = true;
        if(ef != null) {
          ef.setAuto(autoTermination);
        }
      }
    } else {
      if(autoTermination){
        autoTermination = false;
        if(ef != null) {
          ef.setAuto(autoTermination);
        }
      }
    }
    // Alignment and autoSpin bits are ignored for multiline fields.
    if (!multiline) {
      if ((newStyle & 4L) == 4L) {
        if (alignment != 0) {
          alignment = 0;
          if (ef != null && !multiline) {
            ef.setHorizontalAlignment(alignment);
          }
        }
      } else {
        if (alignment == 0) {
          alignment = 2;
          if (ef != null) {
            ef.setHorizontalAlignment(alignment);
          }
        }
        }
      if ((newStyle & 2L) == 2L) {
        if (alignment != 4) {
          alignment = 4;
          if (ef != null) {
            ef.setHorizontalAlignment(alignment);
          }
        }
      } else {
        if (alignment == 4) {
          alignment = 2;
          if (ef != null) {
            ef.setHorizontalAlignment(alignment);
          }
        }
      }
      if ((newStyle & 1L) == 1L) {
        if (alignment != 2) {
          alignment = 2;
          if (ef != null) {
            ef.setHorizontalAlignment(alignment);
          }
        }
      } else {
        if (alignment == 2) {
          alignment = 2;
          if (ef != null) {
            ef.setHorizontalAlignment(alignment);
          }
        }
      }
      // autoSpin needs both 0x40000 and 0x40 set, while the spinner flag below needs only 0x40000.
      if ((newStyle & 0x40040L) == 0x40040L) {
        if (!autoSpin) {
          autoSpin = true;
          if (ef != null) {
            ef.setAutoSpin(autoSpin);
          }
        }
      } else {
        if (autoSpin) {
          autoSpin = false;
          if (ef != null) {
            ef.setAutoSpin(autoSpin);
          }
        }
      }
    }
    if ((newStyle & 0x40000L) == 0x40000L) {
      spinner = true;
    } else {
      spinner = false;
    }
    // Box styles are applied only when switched on. Clearing a bit leaves the current border in
    // place.
    if((newStyle & 8L) == 8L) {
      if(!boxed) {
        boxed = true;
        setBoxedStyle();
      }
    } else {
      if(boxed){
        boxed = false;
      }
    }
    if((newStyle & 0x10L) == 0x10L) {
      if(!noBox) {
        noBox = true;
        setNoboxStyle();
      }
    } else {
      if(noBox){
        noBox = false;
      }
    }
    if((newStyle & 0x2000000L) == 0x2000000L) {
      if(!_3d) {
        _3d = true;
        set3DStyle();
      }
    } else {
      if(_3d){
        _3d = false;
      }
    }
    if ((newStyle & 0x80000L) == 0x80000L) {
      required = true;
    } else {
      required = false;
    }
  }

  @Override
  public void setStyle(int style, boolean val) {
    PicobolEntryField ef = (PicobolEntryField) guiComponent;

    if ((style & 0x200000) == 0x200000) {
      noWrap = val;
      if (ef != null) {
        ef.setNoWrap(noWrap);
      }
    }
    if ((style & 0xe0) == 0xe0) {
      hasVScrollbar = val;
    }

    if ((style & 0x20000) == 0x20000) {
      isNumeric = val;
      if (ef != null) {
        ef.setNumeric(isNumeric);
      }
    }
    if ((style & 0x8000) == 0x8000) {
      notifyChange = val;
    }
    if ((style & 0x800) == 0x800) {
      lower = val;
      if (ef != null) {
        ef.setLower(lower);
      }
    }
    if ((style & 0x400) == 0x400) {
      upper = val;
      if (ef != null) {
        ef.setUpper(upper);
      }
    }
    if ((style & 0x100) == 0x100) {
      useReturn = val;
      if (ef != null) {
        ef.setUseReturn(useReturn);
      }
    }
    if ((style & 0x200) == 0x200) {
      useTab = val;
      if (ef != null) {
        ef.setUseTab(useTab);
      }
    }
    if ((style & 0x2000) == 0x2000) {
      readOnly = val;
      if (ef != null) {
        ef.setReadOnly(readOnly, readOnlyCursor);
      }
    }
    if ((style & 0x10000) == 0x10000) {
      secure = val;
      if (ef != null && !multiline) {
        ef.setSecure(secure, '*');
      }
    }
    if ((style & 0x100000) == 0x100000) {
      proposalsUnsorted  = val;
    }
    if ((style & 0x4000) == 0x4000) {
      autoTermination = val;
      if (ef != null && !multiline) {
        ef.setAuto(autoTermination);
      }
    }
    if ((style & 0x1000) == 0x1000) {
      noautosel  = val;
    }
    if ((style & 4) == 4 &&
        !multiline) {
      if (val) {
        alignment = 0;
      } else {
        alignment = 2;
      }

      if (ef != null && !multiline) {
        ef.setHorizontalAlignment(alignment);
      }
    }

    if ((style & 2) == 2 &&
        !multiline) {
      if (val) {
        alignment = 4;
      } else {
        alignment = 2;
      }
      if (ef != null && !multiline) {
        ef.setHorizontalAlignment(alignment);
      }
    }

    if ((style & 1) == 1 &&
        !multiline) {
      if (val) {
        alignment = 2;
      } else {
        alignment = 2;
      }
      if (ef != null) {
        ef.setHorizontalAlignment(alignment);
      }
    }
    if ((style & 0x20) == 0x20) {
      multiline = val;
    }
    if ((style & 0x40000) == 0x40000) {
      spinner = val;
    }

    // Checked after the spinner bit, so a combined mask sets both flags.
    if ((style & 0x40040) == 0x40040) {
      autoSpin = val;
      if (ef != null && !multiline) {
        ef.setAutoSpin(val);
      }
    }
    if((style & 8) == 8){
      boxed = val;
      if(val) {
        setBoxedStyle();
      }
    }
    if((style & 0x10) == 0x10){
      noBox = val;
      if(val) {
        setNoboxStyle();
      }
    }
    if((style & 0x2000000) == 0x2000000){
        _3d = val;
        if(val){
        	set3DStyle();
        }
    }
    if ((style & 0x80000) == 0x80000) {
      required = val;
    }
  }

  @Override
  public void setTitle(String title) {
  }

  /**
   * Color precedence: explicit border color, then the native default border, then dark gray. Any
   * configured widths turn this into a matte border of the same color.
   */
  protected void setBoxedStyle() {
    PicobolEntryField ef = (PicobolEntryField) guiComponent;
    if (ef != null) {
      Border border;
      
      if (borderColor != null) {
        border = BorderFactory.createLineBorder(borderColor);
      } else if (useDefaultBorderWithBoxedStyle) {
        border = ef.getDefaultBorder();
      } else {
        border = BorderFactory.createLineBorder(Color.darkGray);
      }
      if (borderWidths == null || borderWidths.size() <= 0) {
    	setOrigBorder(ef, border);
      } else {
        setOrigBorder(ef,
          new MatteBorder(getBorder(0),
                          getBorder(1),
                          getBorder(2),
                          getBorder(3),
                          (borderColor != null) ? borderColor : Color.darkGray));
      }
    }
  }

  /**
   * A null border removes the box, and focusLost restores that null too.
   */
  protected void setNoboxStyle() {
    PicobolEntryField ef = (PicobolEntryField) guiComponent;
    if (ef != null) {
      setOrigBorder(ef, null);
    }
  }

  private void set3DStyle() {
    PicobolEntryField ef = (PicobolEntryField) guiComponent;
    if (ef != null) {
      Border b = BorderFactory.createLoweredBevelBorder();
      setOrigBorder(ef, b);
    }
  }
  
  @Override
  public String refreshValue(String s) {
    return intsetValue(s, false);
  }

  @Override
  public String setValue(String s) {
    // setValue compares with the current text to keep the caret, while refreshValue always reloads
    // the cursor.
    return intsetValue(s, true);
  }

  @Override
  protected void intsetValue(ParamVector pv, String s) {
    // Inside a window the value is deferred: it is queued for initializecontrolSW and also added
    // to the parameter vector as element 1012.
    textValue = s;
    s = ScreenUtility.rightTrim(s);
    String truncs = ScreenUtility.truncAtFirstLowValue(s);
    if (parentWindow != null) {
      fvalSW = truncs;
      checkSW = true;
      parentWindow.initializecontrolSW.add(this);
      if (truncs != null) {
        pv.addElement(new ParamElementString((short) 1012, truncs));
      }
    } else {
      super.intsetValue(pv, truncs);
    }
  }

  /**
   * Sets the text right-trimmed and cut at the first low value, and returns what was set. When the
   * current text already equals it apart from trailing blanks, the current text (with its blanks)
   * is kept and the caret stays where it was.
   */
  private String intsetValue(String s, boolean useCurrentValue) {
    textValue = s;
    String truncs = ScreenUtility.truncAtFirstLowValue(ScreenUtility.rightTrim(s));
    boolean checkedSW = false;
    String checkVal = truncs;
    if (useCurrentValue && guiComponent != null) {
      String checknoSW = getValue();
      checkedSW = ScreenUtility.rightTrim(checknoSW).equals(truncs);
      if (checkedSW) {
        checkVal = checknoSW;
      }
    }
    final boolean finalCheckSW = checkedSW;
    final String finalTruncs = checkVal;
    PicobolEntryField ef = (PicobolEntryField) guiComponent;
    if (guiComponent != null) {
      final PicobolEntryField fef = ef;
      // Read before the update so the caret can be put back when the value did not really change.
      final int oldCaretPosition = ef.getCaretPosition();
      new SwingWorker
      (true, () -> {
        boolean lce = caretListenerEnabled;
        caretListenerEnabled = false;
        fef.setAllText(finalTruncs);
        if (finalCheckSW && oldCaretPosition >= 0) {
          fef.setCaretPosition(oldCaretPosition);
        } else {
          loadcursor();
        }
        caretListenerEnabled = lce;
      }
      ).start();
    }
    return finalTruncs;
  }

  @Override
  public void initializecontrolSW() {
    if (fvalSW != null) {
      boolean checkedSW = false;
      String checkVal = fvalSW;
      if (checkSW && guiComponent != null) {
        String checknoSW = getValuenoSW();
        checkedSW = ScreenUtility.rightTrim(checknoSW).equals(fvalSW);
        if (checkedSW) {
          checkVal = checknoSW;
        }
      }
      final PicobolEntryField fef = (PicobolEntryField) guiComponent;
      final int oldCaretPosition = fef.getCaretPosition();
      final String finalcheckVal = checkVal;
      final boolean finalcheckedSW = checkedSW;
      final boolean lce = caretListenerEnabled;
      caretListenerEnabled = false;
      fef.setAllText(finalcheckVal);
      if (finalcheckedSW && oldCaretPosition >= 0) {
        fef.setCaretPosition(oldCaretPosition);
      } else {
        loadcursor(true);
      }
      caretListenerEnabled = lce;
      fvalSW = null;
    }
  }

  /**
   * Blank and null values are ignored. A positive proposalIndex inserts at that 1-based position,
   * or appends when beyond the end. Otherwise the value is appended when unsorted, or inserted at
   * its case-insensitive sorted position.
   */
  private void addProposal(String value) {
    if (value == null) {
      return;
    }
    value = ScreenUtility.rightTrim(value);
    if (value.length() == 0) {
      return;
    }
    if (proposalIndex > 0) {
      if (proposalIndex <= proposals.size()) {
        proposals.add(proposalIndex - 1, value);
      } else {
        proposals.addElement(value);
      }
    } else {
      if (proposalsUnsorted) {
        proposals.addElement(value);
      } else {
        proposals.add(ScreenUtility.getInsertionIndex(proposals, value, ignoreCaseComparator), value);
      }
    }
  }

  private boolean removeProposal(int index) {
    if (index >= 0 && index < proposals.size()) {
      proposals.removeElementAt(index);
      return true;
    } else {
      return false;
    }
  }

  private void resetProposals() {
    proposals.clear();
  }

  /**
   * Removes the property, mouse, text and caret listeners this class registered before the base
   * teardown.
   */
  @Override
  public void destroy() {
    if (gf != null) {
      if (gf.getCsProperty() != null) {
        gf.getCsProperty().removePropertyChangeListener(pcListener);
      }
    }
    PicobolEntryField ef = (PicobolEntryField) guiComponent;
    if (ef != null) {
      if (borderManager != null) {
        ef.removeMouseListener(borderManager);
      }
    }
    pcListener = null;
    if (ef != null) {
      ef.removeTextListener(textListener);
    }
    if (ef != null && caretListener != null) {
      ef.getTextComponent().getCaret().removeChangeListener(caretListener);
    }
    textListener = null;
    super.destroy();
  }

  public void handleResponse(int currentField, int ret) {
  }

  @Override
  public void handleResponse(int currentField, final RemoteRecordAccept rra) {
    super.handleResponse(currentField, rra);
    // After a spin event's response, an auto-spin field refreshes its displayed value, except when
    // currentField is 4.
    if (rra.getEventType() == 16416 || rra.getEventType() == 16417) {
      if (autoSpin && currentField != 4) {
        final PicobolEntryField ef = (PicobolEntryField) guiComponent;
        new IsguiWorker(false, () -> ef.updateValue()).start();
      }
    }
  }

  /**
   * Turns 1-based cursorRowPos and cursorColPos into cursorPos. With line offsets {0,5} and
   * {6,10}, row 2 and column 3 give 6 + 3 = 9, and the caret goes to 8. Columns 0 and 1 both land
   * at the line start, and a column past the end lands at offset 10.
   */
  private void setCursorRowColPos() {
    PicobolEntryField ef = (PicobolEntryField) guiComponent;
    if (ef == null) {
      return;
    }
    // Row 0 puts the caret at the very start.
    if (cursorRowPos == 0) {
      cursorPos = 0;
      setCursorPos();
      return;
    }
    int[][] offsets = ef.getLineOffsets();
    if (offsets.length == 0) {
      return;
    }
    cursorPos = 1;
    int row = 0;
    // A row past the last line puts the caret at the last line's end offset.
    if (cursorRowPos > offsets.length) {
      cursorPos = offsets[offsets.length - 1][1] + 1;
    } else {
      if (cursorRowPos > 0) {
        row = cursorRowPos - 1;
        cursorPos = offsets[row][0];
      }
      int len = offsets[row][1] - offsets[row][0];
      if (cursorColPos > len) {
        cursorPos += len + 1;
      } else if (cursorColPos > 0) {
        cursorPos += cursorColPos;
      } else {
        cursorPos++;
      }
    }
    setCursorPos();
  }

  /**
   * Converts the 1-based cursorPos into a caret offset, treating 0 as 1. A position past the text,
   * rejected by setCaretPosition, moves the caret to the end instead.
   */
  private void setCursorPos() {
    if (cursorPos == 0) {
      cursorPos++;
    }
    final PicobolEntryField ef = (PicobolEntryField) guiComponent;
    if (ef != null) {
      final boolean lce = caretListenerEnabled;
      caretListenerEnabled = false;
      try {
        ef.setCaretPosition(cursorPos - 1);
      } catch (IllegalArgumentException iae) {
        ef.setCaretPosition(ef.getText().length());
      }
      caretListenerEnabled = lce;
    }
  }

  /**
   * Inverse of setCursorRowColPos. With offsets {0,5} and {6,10} and caret 8, one line ends before
   * it, so row 2, column 8 - 5 = 3 and cursorPos 9.
   */
  private void updateCursorProps() {
    new SwingWorker
    (true, 
     () -> {
      PicobolEntryField ef = (PicobolEntryField) guiComponent;
      if (ef != null) {
        int offset = ef.getCaretPosition();
  
        cursorPos = offset + 1;
        int row = 0;
        int[][] offsets = ef.getLineOffsets();
        for (int i = 0; i < offsets.length; i++) {
          if (offset > offsets[i][1]) {
            row = i;
            row++;
          } else {
            break;
          }
        }
        cursorRowPos = row + 1;
        cursorColPos = offset;
        if (row > 0) {
          cursorColPos -= offsets[row - 1][1];
        } else {
          cursorColPos++;
        }
      }
    }
    ).start();
  }

  /**
   * Same row and column arithmetic as updateCursorProps, applied to the selection. When the caret
   * sits at the selection start, the far end minus one is reported instead. With no selection, all
   * three values are 0.
   */
  private void updateSelectionStartProps() {
    final PicobolEntryField ef = (PicobolEntryField)guiComponent;
    if (ef != null) {
      if (ef.hasSelection()) {
        int offset = ef.getSelectionStart();
        if (offset == ef.getCaretPosition()) {
          offset = ef.getSelectionEnd() - 1;
        }
        selStart = offset + 1;
        int row = 0;
        int[][] offsets = ef.getLineOffsets();
        for (int i = 0; i < offsets.length; i++) {
          if (offset > offsets[i][1]) {
            row = i;
            row++;
          } else {
            break;
          }
        }
        selStartRow = row + 1;
        selStartCol = offset;
        if (row > 0) {
          selStartCol -= offsets[row - 1][1];
        } else {
          selStartCol++;
        }
      } else {
        selStartCol = selStartRow = selStart = 0;
      }
    }
  }

  @Override
  public void setVisible(boolean b) {
    // Showing the control restores the cursor from the stored position properties.
    super.setVisible(b);
    if (b) {
      boolean lce = caretListenerEnabled;
      caretListenerEnabled = false;
      loadcursor();
      caretListenerEnabled = lce;
    }
  }

  @Override
  public void setSize(int x, int y, boolean relative) {
    super.setSize(x, y, relative);
    if (maxText == -1) {
      // Derives a limit only while maxText is -1. A 90 by 26 field with width 8, height 20 and
      // insets 10 and 6 holds (90 - 10) / 8 * 1 = 10 characters.
      int availableLines = (y - heightInset) / font.getHeight();
      if (availableLines == 0)
        availableLines = 1;
      maxText = (x - widthInset) / font.getWidth() * availableLines;
    }
  }

  @Override
  public boolean isInputField() {
    return true;
  }

  /**
   * Boxed either explicitly, or by default when neither 3D nor nobox is set and fields are not
   * unboxed globally.
   */
  protected boolean isBoxed() {
    return boxed || (!_3d && !noBox && !gf.getFieldsUnboxed());
  }
  
  @Override
  protected float paramgetDefaultWidth(ParamElementSize value, int field) {
    // The first of these that is set wins: a positive sizes, then ccPIClen, ccOlen and ccIlen
    // (where -1 means unset).
    if (value.sizes > 0) {
      return value.sizes;
    } else if (value.ccPIClen != -1) {
      return value.ccPIClen;
    } else if (value.ccOlen != -1) {
      return value.ccOlen;
    } else if (value.ccIlen != -1) {
      return value.ccIlen;
    } else {
      return super.paramgetDefaultWidth(value, field);
    }
  }

  private void loadcursor() {
    loadcursor(false);
  }

  /**
   * Row and column positions take precedence over cursorPos. Without either, the caret goes to the
   * start unless this control was the previous focus owner. init does that directly; otherwise it
   * runs through a worker.
   */
  private void loadcursor(boolean init) {
    if (guiComponent != null) {
      if (cursorRowPos > 0 || cursorColPos > 0) {
        guiComponent.validate();
        setCursorRowColPos();
      } else if (cursorPos > 0) {
        guiComponent.validate();
        setCursorPos();
      } else if (parentWindow != null) {
        final PicobolEntryField ef = (PicobolEntryField)guiComponent;
        if (((RemoteDisplayWindow)parentWindow).getPreviousFocusOwner() != this) {
          if (init) {
            ef.setCaretPosition(0);
          } else {
            new SwingWorker
            (true, () -> ef.setCaretPosition(0)
            ).start();
          }
        }
      }
    }
  }

  @Override
  public String getType() {
    if (multiline) {
      return "textarea";
    } else if (spinner) {
      return "spinner";
    } else {
      return "entryfield";
    }
  }
  
  private void setconfigBF() {
    // Read-only fields keep their colors while focused.
    if (guiComponent != null && !readOnly) {
      if (configBcolor != null) {
        guiComponent.setBackground
          (gf.getRemotePalette().getDefaultColor(configBcolor));
      }
      if (configFcolor != null) {
        guiComponent.setForeground
          (gf.getRemotePalette().getDefaultColor(configFcolor));
      }
      if (configFocusBorder != null) {
      }
    }
  }
  
  private void restoreBF() {
    Color c;

    if (guiComponent != null && !readOnly) {
      if (configBcolor != null && (c = getOriginalBackground()) != null) {
        guiComponent.setBackground(c);
      }
      if (configFcolor != null && (c = getOriginalForeground()) != null) {
        guiComponent.setForeground(c);
      }
    }
  }

  /**
   * An explicit control background, or the component default captured at initialize.
   */
  private Color getOriginalBackground() {
    Color c = getBackground();
    if (c == null) {
      c = defaultBackground;
    }
    return c;
  }

  private Color getOriginalForeground() {
    Color c = getForeground();
    if (c == null) {
      c = defaultForeground;
    }
    return c;
  }
  
  @Override
  public boolean bufferedOutAcceptEvent(OutAcceptEvent evt) { 
    return bufferedOutAcceptEvent(evt, false);
  }
  
  @Override
  public void setColorBackgroundIdx(int bc) {
    boolean old = backgroundSet;
    super.setColorBackgroundIdx(bc);
    // When the explicit-color state flips, the read-only and disabled colors are recomputed, since
    // they only override colors that were not set.
    backgroundSet = (getBackground() != null);
    if (old != backgroundSet) {
      setReadOnlyFieldColor(readOnlyFieldColor);
      setDisabledFieldColor(disabledFieldColor);
    }
  }

  @Override
  public void setColorBackground(int xBRGB, int mask, int alpha) {
    boolean old = backgroundSet;
    super.setColorBackground(xBRGB, mask, alpha);
    backgroundSet = (getBackground() != null);
    if (old != backgroundSet) {
      setReadOnlyFieldColor(readOnlyFieldColor);
      setDisabledFieldColor(disabledFieldColor);
    }
  }
  
  @Override
  public void setColorForegroundIdx(int fc) {
    boolean old = foregroundSet;
    super.setColorForegroundIdx(fc);
    foregroundSet = (getForeground() != null);
    if (old != foregroundSet) {
      setReadOnlyFieldColor(readOnlyFieldColor);
      setDisabledFieldColor(disabledFieldColor);
    }
  }

  @Override
  public void setColorForeground(int xFRGB, int mask, int alpha) {
    boolean old = foregroundSet;
    super.setColorForeground(xFRGB, mask, alpha);
    foregroundSet = (getForeground() != null);
    if (old != foregroundSet) {
      setReadOnlyFieldColor(readOnlyFieldColor);
      setDisabledFieldColor(disabledFieldColor);
    }
  }
  
  @Override
  public void startCellEditing(boolean resetCursorPos, MouseEvent mevt) {
    final PicobolEntryField ef = (PicobolEntryField)guiComponent;
    if (ef != null && ef.getTextComponent() != null) {
      // Reposts the mouse event in the text component's coordinates, so the click that started
      // cell editing also places the caret.
      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent
        (SwingUtilities.convertMouseEvent((Component)mevt.getSource(),
                                          mevt, ef.getTextComponent()));
    }
  }
  
  @Override
  public RemoteBaseGUIControl renderClone() {
    return renderClone(false, null);
  }
  
  /**
   * The copy is detached from this instance's component and initialized, so it gets its own
   * PicobolEntryField.
   */
  @Override
  public RemoteBaseGUIControl renderClone(boolean selectable, Dimension size) {
    RemoteEntryField bc = null;
    try {
      bc = (RemoteEntryField)this.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    bc.setComponent(null);
    bc.initialize();
    return bc;
  }
  
  @Override
  public void intKeyPressed(int kc, boolean isFCC, String ii) {
    final RemoteDisplayWindow pw = (RemoteDisplayWindow)parentWindow;
    // Key codes with both 0x100000 and 0x200000 set are dropped here.
    if (pw != null && (kc & 0x300000) != 0x300000) {
      // In a control editor, a screen-editing key with isFCC is delivered to the text component's
      // key listeners as a synthetic Tab, and an editing grid is told to stop. When the component
      // has no key listeners, the key goes nowhere.
      if (VirtualKeyboard.isScreenEditing(kc) && 
    		  isControlEditor() && isFCC && guiComponent != null) {
        if (((PicobolEntryField)guiComponent).getTextComponent() != null) {
          if (((PicobolEntryField)guiComponent).getTextComponent().getListeners(KeyListener.class) != null) {
            if (((PicobolEntryField)guiComponent).getTextComponent().getListeners(KeyListener.class).length > 0) {
              KeyListener[] kl =
                ((PicobolEntryField)guiComponent).getTextComponent().
                               getListeners(KeyListener.class);
              if (kl != null) {
                int i;
                for (i = 0; i < kl.length; i++) {
                  kl[i].keyPressed(new KeyEvent((Component)guiComponent, KeyEvent.KEY_PRESSED,
                                                0L, 0, KeyEvent.VK_TAB, '\t'));
                }
                CobolFocusable comp = pw.getFocusOwner();
                if (comp != null && comp instanceof RemoteGrid) {
                  ((RemoteGrid) comp).stopCellEditing();
                }
              }
              return;
            }
          }
        }
      } else {
        super.intKeyPressed(kc, isFCC, ii);
      }
    }
  }
  @Override
  public Rectangle getBoundsWithoutDefaultWidth() {
    // Strips the width padding added in getGUIControlWidth.
    Rectangle r = super.getBounds();
    if (r != null && r.width > 0) {
      r.width -= DEFAULT_WIDTH_INSETS;
    }
    return r;
  }

  @Override
  public RemoteRecordAccept getDragRRA() {
    // The drag event carries the 1-based cursorPos truncated to a short.
    return new RemoteRecordAccept
      (7, 0, 17042, 
       (short)cursorPos, 0, false, false, true);
  }

  @Override
  public RemoteRecordAccept getDropRRA(Point dp) {
    // The drop event carries the drop point's x coordinate instead.
    return new RemoteRecordAccept
      (7, 0, 17043, 
       (short)dp.x, 0, false, false, true);
  }

  @Override
  public JComponent getDragDropComponent() {
    JComponent dragDropComponent = null;
    PicobolEntryField ef = (PicobolEntryField)guiComponent;
    if (ef != null) {
      dragDropComponent = ef.getDragDropComponent();
    }
    return dragDropComponent;
  }
  
  @Override
  public boolean isDnDStandard() {
    return true;
  }
  
  @Override
  public void initializeDnDStandard() {
    PicobolEntryField ef = (PicobolEntryField)guiComponent;
    if (ef != null) {
      // A positive drag mode makes this control the drag source. Otherwise any drag component is
      // removed.
      if (dragmode > 0) {
        ef.setDragComponent(this);
      } else {
        ef.setDragComponent(null);
      }
    }
  }
  
  private void setInputFilter(String fil) {
    // The filter is forwarded only when it differs from the current one.
    if (this.inputFilter == null || !this.inputFilter.equals(fil)) {
      PicobolEntryField ef = (PicobolEntryField)guiComponent;
      this.inputFilter = fil;
      if (ef != null) {
        ef.setInputFilter(this.inputFilter);
      }
    }
  }
  
  private boolean checkMinMax(String text) {
    // Range checking is active only when a bound is non-zero. Text that does not parse counts as
    // 0, and a comma decimal counts as a point. With bounds 1 and 100, "3,5" passes while "abc"
    // fails.
    if (minValue != 0 || maxValue != 0) {
      MsgBoxEvent mbe = null;
      double v = 0;
      try {
        v = Double.parseDouble(text.replace(',', '.'));
      } catch (NumberFormatException nfe) {
      }
      if (v < minValue || v > maxValue) {
        String errmsg = Factory.getSysMsg("ef_out_of_range_msg_part1") + " " + minValue + " " +
                        Factory.getSysMsg("ef_out_of_range_msg_part2") + " " + maxValue;
        if (msgboxlistener != null) {
          msgboxlistener.sendMsgBox(
          new MsgBoxEvent(guiComponent, errmsg, Factory.getSysMsg("ef_error_msg_title")));
        }
        return false;
      }
    }
    return true;
  }

  /**
   * Proposal cell that paints the part matching the typed text over a highlight background when
   * filtering by content or prefix. With filter type 0 it paints as a plain label.
   */
  private class FastCellRenderer extends JLabel implements ListCellRenderer {

    int matcherstart = -1;
    int matcherend = -1;
    String tmatcher = null;
    Matcher matcher = null;

    LocalFontCmp fcmp = null;


    
    @Override
    public void paint(Graphics g) {
      if (proposalFilterType > 0) {
        fcmp = getFontCmp();
        matcherstart = -1;
        matcherend = -1;
        tmatcher = null;
        matcher = null;
        // Reuses the pattern compiled from the typed text in showProposalPopup, and resets the
        // match state on every paint.
        matcher = regex.matcher("");
        // The baseline is the font ascent, so text starts at the cell's top-left.
        printMatcher(g, getText(), getWidth(), 0, fcmp.getAscent(), getHeight());
      } else {
        super.paint(g);
      }
    }
    
    private void printMatcher(Graphics g, String str, int width, int x, int y, int height) {
      String matchs, match, rest;
      matchs = match = rest = "";
      int mStart, mEnd;
      mStart = mEnd = -1;
      if (str != null && str.length() > 0) {
        boolean bfind = false;
        mStart = -1;
        mEnd = -1;
        if (matcher != null) {
          matcher.reset(str);
          bfind = matcher.find();
          if (bfind) {
            mStart = matcher.start();
            mEnd = matcher.end();
            tmatcher = matcher.group();
            bfind = true;
          }
        }
        // The text is drawn in three parts: before the match, the match over a filled rectangle in
        // the highlight colors, and the rest.
        if (bfind) {
          try {
            matchs = str.substring(0, mStart);
            match = str.substring(mStart, mEnd);
            rest = str.substring(mEnd, str.length());
          } catch (StringIndexOutOfBoundsException sobe) {
          }
          FontMetrics fm = fcmp.getFontMetrics();
          int matchsWidth = SwingUtilities.computeStringWidth(fm, matchs);
          int matchWidth = SwingUtilities.computeStringWidth(fm, tmatcher);
          g.setColor(getForeground());
          g.drawString(matchs, x, y);
          g.setColor(matchingTextColorBackground);
          // The highlight spans the full cell height at the match's x offset.
          g.fillRect(x+matchsWidth, 0, matchWidth, height);
          if (matchingTextColorForeground != null) {
            g.setColor(matchingTextColorForeground);
          } else {
            g.setColor(getForeground());
          }
          g.drawString(match, x + matchsWidth, y);
          g.setColor(getForeground());
          g.drawString(rest, x + matchsWidth + matchWidth, y);
        } else {
          g.drawString(str, x, y);
        }
      } else {
        g.drawString(str, x, y);
      }
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
        boolean cellHasFocus) {
      Color sbg = null;
      Color sfg = null;

      // The list's selection colors apply to the selected row, and both colors are darkened when
      // the list is disabled.
      if (isSelected) {
        sbg = list.getSelectionBackground();
        sfg = list.getSelectionForeground();
      } else {
        sbg = list.getBackground();
        sfg = list.getForeground();
      }

      if (!list.isEnabled()) {
        sbg = sbg.darker();
        sfg = sfg.darker();
      }

      setBackground(sbg);
      setForeground(sfg);

      setText((String) value);

      return this;
    }
  }

  /**
   * Returns null when the entry field has no font.
   */
  protected LocalFontCmp getFontCmp() {
    LocalFontCmp fcmp = null;
    Font ifont = ((EntryField) guiComponent).getFont();
    if (ifont != null) {
      fcmp = new SwingFontCmp(gf, ifont);
    }
    return fcmp;
  }
}
