/*
 * Implements a Swing list box panel that shows ListItem rows either in a JList or as a column of
 * check boxes or radio buttons, chosen by the checkList flag. The JList can be paged, with first,
 * previous, page and last buttons in place of a scroll bar. Items go through FilteredListModel:
 * its delegate vector keeps every item, and it mirrors them into the MyListModel the JList
 * displays. A regex search from the find panel rebuilds that display model and records each match
 * in matchRows for next and previous navigation. Paging is not done here: keys, wheel and buttons
 * raise PagedListBoxEvents for registered PagedListBoxListeners, and fireNtfChange is cleared
 * around programmatic changes so they do not reach the ItemListener.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.PagedListBoxEvent;
import com.veltera.gui.PagedListBoxListener;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.CsProperty;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.ZoomLayout;
import com.veltera.rts.Factory;
import com.veltera.types.CobolVar;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.OverlayLayout;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class ListBox
        extends JPanel
        implements Constants, FindJPanel.FindListener, ItemSelectable {
    // <constants>
    private static final long serialVersionUID = 1L;

    /**
     * Preferred width of a default vertical scroll bar. The paged button column and the list's
     * vertical scroll bar are both sized to it, so the renderer can subtract this one value from
     * the last column whenever either is present.
     */
    protected static final int BUTTON_PANEL_WIDTH =
            new JScrollBar(JScrollBar.VERTICAL).getPreferredSize().width;

    // alignment
    public static final int UNALIGNED = 0;

    /**
     * Column alignment codes stored in Column.alignment. getAlignValue maps configuration strings
     * onto them by first letter, and anything unmatched is UNALIGNED, for which the renderer only
     * right-trims a token instead of trimming both ends.
     */
    public static final int CENTER = 1;

    public static final int RIGHT = 2;

    public static final int LEFT = 3;
    // </constants>

    private NotifyMouseListener nmListener = null;

    /**
     * Index of the current match in matchRows; -1 until the first next/previous navigation.
     */
    private int currentmatchrowidx = -1;

    private ListItem currentmatchrowli = null;

    /**
     * Match picked by findNextText or findPrevText. isCurrentMatchPoint compares against it, so
     * the painters draw that one match with the second pair of highlight colours.
     */
    private CoordinateMatchFind currentmatchrowelem = null;

    /**
     * Coordinates of one regex match recorded by intfindText: the item, the row counter at that
     * point, and the ordinal of the match inside the item's text (0 for its first match, 1 for its
     * second). The painters count matches the same way and hand that count to isCurrentMatchPoint.
     */
    public static class CoordinateMatchFind {
        ListItem li;

        int row;

        int offset; // this is not the matcher group idx

        /**
         * This parameter specifies the row and the offset in the filteredmodel
         *
         * @param li the item containing the match
         * @param row converted row in the filteredmodel
         * @param offset offset inside the row
         */
        public CoordinateMatchFind(ListItem li, int row, int offset) {
            this.li = li;
            this.row = row;
            this.offset = offset;
        }

        @Override
        public String toString() {
            return new String(" CMF li [" + li + "] row [" + row + "] ofs [" + offset + "]");
        }
    }

    /**
     * Text colour inside a highlighted match; null keeps whatever colour the cell text already
     * has.
     */
    private Color matchingTextColorForeground = null;

    /**
     * Fallback highlight background; setMatchingTextColorBackground restores it when passed null.
     */
    private Color defaultMatchingTextColorBackground = new Color(255, 215, 50);

    private Color matchingTextColorBackground = defaultMatchingTextColorBackground;

    /**
     * Six find panel flags read by Find: 0 filter items, 1 show filter button, 2 show navigation,
     * 3 show clean button, 4 case sensitive by default, 5 show case button. It has no default, so
     * setSettings(boolean[]) must supply it before the first Find or setSearchPanelSetting call.
     */
    private boolean[] searchPanelSettings = null;

    /**
     * Every match of the last search in item order, created on first use and emptied at the start
     * of each intfindText; findNextText and findPrevText step through it.
     */
    private Vector<CoordinateMatchFind> matchRows;

    /**
     * Case-insensitive order on item text, used by addItem to find the sorted insertion point.
     */
    private static Comparator<ListItem> ignoreCaseComparator =
            (ListItem item1, ListItem item2) -> item1.text.compareToIgnoreCase(item2.text);

    private GuiFactoryImpl gf;

    /**
     * When set, getCellWidth scales the character width by how far the component has been resized
     * from its layout's original width.
     */
    private boolean lmOnColumns;

    /**
     * In check-list mode SINGLE_SELECTION makes the rows radio buttons in one group, and any other
     * mode makes them check boxes; in list mode the value is passed on to the JList.
     */
    private int selectionMode;

    private ItemListener itemListener;

    private MouseListener mouseListener;

    private FocusListener focusListener;

    private KeyListener keyListener;

    private GradientManager gradientMgr;

    /**
     * Dispatcher currently auto-repeating a navigation event. Mouse release, the mouse leaving a
     * button and loss of window focus stop it and set it back to null, and mouseDragged only
     * starts a new one while it is null.
     */
    private PagedEventDispatcher ped;

    /**
     * Dispatcher registered with the global KeyboardFocusManager in buildStandardList; it stays
     * registered until dispose removes it.
     */
    private KeyEventDispatcher ked;

    /**
     * Paged navigation buttons, indexed 0 first, 1 previous item, 2 previous page, 3 next page, 4
     * next item, 5 last; null until createButtonPanel runs.
     */
    private PagedListButton[] buttons;

    /**
     * Card layouts of the top and bottom button slots. The first card (previous item, next item)
     * is shown normally, and the last card (first, last) while Shift is held.
     */
    private CardLayout firstCardLayout;

    private CardLayout lastCardLayout;

    private JPanel firstCardPanel;

    private JPanel lastCardPanel;

    private MyScrollPane listScrollPane;

    private LocalFontCmp fontCmp;

    /**
     * PagedListBoxListeners that receive every navigation and search event; the list box never
     * pages its own data.
     */
    private Vector pListeners = new Vector();

    private FastCellRenderer renderer;

    private boolean isNoSearch;

    private boolean paged;

    /**
     * Visible row count, origHeight divided by the font height. In paged mode addItem drops a row
     * whenever the model already holds exactly this many.
     */
    private int rows = 5;

    /**
     * Size last given to setBounds. buildColumns splits origWidth into columns, and getBounds
     * reports these values instead of the live size.
     */
    private int origWidth;

    private int origHeight;

    /**
     * Scroll offsets tracked from the scroll bars' adjustment events; getReferencedPopupLocation
     * subtracts them from mouse coordinates.
     */
    private int XPos;

    private int YPos;

    /**
     * Last value passed to setThumbPosition. A search rebuild reapplies it so the scroll position
     * survives the model being refilled.
     */
    private int thumbPosition;

    /**
     * JList handed out for drag and drop and used by getDropRow. In check-list mode it is the
     * JList created only to read default colours and font.
     */
    private JList dragcomponent;

    /**
     * Rows moved per wheel notch in paged mode. setMouseWheelLinesToScroll accepts only positive
     * values, and anything above 1 makes the wheel fire that many item events instead of moving
     * the selection.
     */
    private int mousewheellinestoscroll = 1;

    /**
     * Vector of Color arrays, index 0 background and index 1 foreground, applied to rows in
     * rotation when an item has no colour of its own.
     */
    private Vector rowColorPatterns;

    /**
     * Own copies of font and colours, preferred by the getters over the JList's or the panel's
     * values.
     */
    private Font font;

    private Color background;

    private Color foreground;

    /**
     * 1 turns off local prefix search so every search box change goes to the listeners; 2 makes
     * the prefix search case-sensitive unless upper or lower conversion is on; any other value
     * searches case-insensitively.
     */
    private int sortOrder;

    /**
     * When false and the list is not paged, addItem without a valid index inserts in
     * case-insensitive order instead of appending.
     */
    private boolean unsorted;

    /**
     * Case conversion applied by the renderer to displayed text and by the search box document to
     * typed text; upper wins if both are set.
     */
    private boolean upper;

    private boolean lower;

    /**
     * Pixel width of the character 0 in the current font, the unit for column positions and
     * separator widths.
     */
    private float cellWidth;

    private int fontHeight;

    /**
     * Sorted, duplicate-free, 1-based character positions at which buildTokens starts a new token;
     * null means each item is one token.
     */
    private Vector dataColumns;

    /**
     * Sorted, duplicate-free, 1-based character positions from which buildColumns derives pixel
     * column widths; null gives one full-width column.
     */
    private Vector displayColumns;

    /**
     * Divider widths in pixels per column. buildColumns copies them into Column.divider, and the
     * JList draws them only while this vector is non-null.
     */
    private Vector dividers;

    /**
     * Per-column gap in tenths of a character width; when null, every column uses the factory's
     * column separation.
     */
    private Vector separators;

    /**
     * Per-column alignment strings, converted by getAlignValue.
     */
    private Vector alignments;

    /**
     * Current column layout. It is replaced inside a block synchronized on the list box, and the
     * cell renderer reads it under the same lock.
     */
    private Column[] column;

    /**
     * All items and the displayed subset; see FilteredListModel.
     */
    private FilteredListModel model = new FilteredListModel();

    // index of last selected item when mouse clicked
    // used for page up and down keypressed events
    // -1 = nothing selected
    // -2 = reset index (to avoid delta movement)
    private int lastMouseSelectedIndex = -2;

    /**
     * Returns null until paged mode has built the button panel.
     */
    protected PicobolWidget[] getButtons() {
        return buttons;
    }

    /**
     * JList used when the box is not a check list. It draws column dividers and, in paged mode,
     * the gradient background, and it jumps to rows by first character. In paged mode it also
     * turns key and wheel movement past the page edges into PagedListBoxEvents.
     */
    private class JListWithDividers extends JList implements PicobolWidget, KeyListener, MouseWheelListener, ListSelectionListener {
        private static final long serialVersionUID = 1L;

        /**
         * Set through setActiveAccept; valueChanged forwards selections to the ItemListener only
         * while this is true.
         */
        private boolean activated;

        public JListWithDividers(ListModel dataModel) {
            super(dataModel);
            // Starts in single selection; ListBox.setSelectionMode changes it later.
            super.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            addListSelectionListener(this);
            addKeyListener(this);
            addMouseWheelListener(this);
        }

        /**
         * Paged mode has no scroll pane, so the list paints the gradient itself before the cells;
         * otherwise MyScrollPane's viewport paints it.
         */
        public void paintComponent(Graphics g) {
            if (paged) {
                if (gradientMgr.isPaintGradient()) {
                    gradientMgr.paint(((Graphics2D) g), new Rectangle(new Point(0, 0), getSize()));
                }
            }
            super.paintComponent(g);
        }

        /**
         * Selects and reveals the first row whose first character equals the pressed key lowered
         * to lowercase; keys that are not letters or digits are ignored. Example: pressing B
         * selects the first row starting with b.
         */
        @Override
        public void keyPressed(KeyEvent ke) {
            char key = Character.toLowerCase(ke.getKeyChar());
            if (!Character.isLetterOrDigit(key))
                return;
            for (int j = 0; j < model.getSize(); j++) {
                ListItem item = (ListItem) model.getElementAt(j);
                if (item.text.length() > 0) {
                    if (item.text.charAt(0) == key) {
                        super.setSelectedIndex(j);
                        super.ensureIndexIsVisible(j);
                        break;
                    }
                }
            }
        }

        @Override
        public Dimension getMaximumSize() {
            // Lets OverlayLayout stretch the list over the whole panel.
            return listPanel.getSize();
        }

        public void keyReleased(KeyEvent e) {
        }

        public void keyTyped(KeyEvent e) {
        }

        /**
         * Reports only settled changes, not those still adjusting during a drag. It also requires
         * notifications on, the list accepting actions, and the list enabled. The lead index is
         * what the ItemListener receives.
         */
        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (fireNtfChange && activated && isEnabled()) {
                if (!e.getValueIsAdjusting()) {
                    dispatchListSelectionEvent(getLeadSelectionIndex());
                }
            }
        }

        /**
         * Paged key handling. Home, End, Page Up and Page Down always notify the listeners, but Up
         * only from the first row and Down only from the last, so moves inside the page stay with
         * the JList. Shift swaps both button slots to the first and last buttons until it is
         * released.
         */
        void handleKeyPressed(int code) {
            PagedListBoxEvent event;
            Enumeration enu = pListeners.elements();
            PagedListBoxListener next;
            switch (code) {
                case KeyEvent.VK_SHIFT:
                    firstCardLayout.last(firstCardPanel);
                    lastCardLayout.last(lastCardPanel);
                    break;
                case KeyEvent.VK_HOME:
                    event = new PagedListBoxEvent(this, 2099, 0);
                    while (enu.hasMoreElements()) {
                        next = (PagedListBoxListener) enu.nextElement();
                        next.firstItem(event);
                    }
                    break;
                case KeyEvent.VK_END:
                    event = new PagedListBoxEvent(this, 2104, 0);
                    while (enu.hasMoreElements()) {
                        next = (PagedListBoxListener) enu.nextElement();
                        next.lastItem(event);
                    }
                    break;
                case KeyEvent.VK_PAGE_UP:
                    event = new PagedListBoxEvent(this, 2101, 0);
                    while (enu.hasMoreElements()) {
                        next = (PagedListBoxListener) enu.nextElement();
                        next.prevPage(event);
                    }
                    break;
                case KeyEvent.VK_PAGE_DOWN:
                    event = new PagedListBoxEvent(this, 2102, 0);
                    while (enu.hasMoreElements()) {
                        next = (PagedListBoxListener) enu.nextElement();
                        next.nextPage(event);
                    }
                    break;
                case KeyEvent.VK_UP:
                    if (getSelectedIndex() == 0) {
                        event = new PagedListBoxEvent(this, 2100, 0);
                        while (enu.hasMoreElements()) {
                            next = (PagedListBoxListener) enu.nextElement();
                            next.prevItem(event);
                        }
                    }
                    break;
                case KeyEvent.VK_DOWN:
                    if (getSelectedIndex() == model.getSize() - 1) {
                        event = new PagedListBoxEvent(this, 2103, 0);
                        while (enu.hasMoreElements()) {
                            next = (PagedListBoxListener) enu.nextElement();
                            next.nextItem(event);
                        }
                    }
                    break;
            }
        }

        /**
         * Runs before JList handles the event. A mouse press records the row under the pointer,
         * and any key except Shift or Control resets that record to -2, so a Shift or Ctrl
         * extension keeps it. A search key that opens or focuses the find panel is swallowed.
         */
        @Override
        public void processEvent(AWTEvent event) {
            if (paged) {
                switch (event.getID()) {
                    case MouseEvent.MOUSE_PRESSED:
                        lastMouseSelectedIndex = this.locationToIndex(((MouseEvent) event).getPoint());
                        break;
                    case KeyEvent.KEY_PRESSED:
                        if (showFindPanel((KeyEvent) event))
                            return;
                        if (((KeyEvent) event).getKeyCode() != KeyEvent.VK_SHIFT
                                && ((KeyEvent) event).getKeyCode() != KeyEvent.VK_CONTROL) {
                            lastMouseSelectedIndex = -2;
                        }
                        handleKeyPressed(((KeyEvent) event).getKeyCode());
                        // Page keys are consumed after notifying the listeners so the JList does
                        // not also move the selection.
                        if (((KeyEvent) event).getKeyCode() == KeyEvent.VK_PAGE_DOWN
                                || ((KeyEvent) event).getKeyCode() == KeyEvent.VK_PAGE_UP)
                            return;
                        break;
                    case KeyEvent.KEY_RELEASED:
                        if (((KeyEvent) event).getKeyCode() == KeyEvent.VK_SHIFT) {
                            firstCardLayout.first(firstCardPanel);
                            lastCardLayout.first(lastCardPanel);
                        }
                        break;
                }
            } else {
                switch (event.getID()) {
                    case MouseEvent.MOUSE_PRESSED:
                        lastMouseSelectedIndex = this.locationToIndex(((MouseEvent) event).getPoint());
                        break;
                    case KeyEvent.KEY_PRESSED:
                        if (showFindPanel((KeyEvent) event))
                            return;
                        if (((KeyEvent) event).getKeyCode() != KeyEvent.VK_SHIFT
                                && ((KeyEvent) event).getKeyCode() != KeyEvent.VK_CONTROL) {
                            lastMouseSelectedIndex = -2;
                        }
                        break;
                }
            }
            super.processEvent(event);
        }

        /**
         * Dividers are drawn after the cells so they stay on top.
         */
        @Override
        public void paint(Graphics g) {
            super.paint(g);
            if (dividers != null) {
                drawDividers(g);
            }
        }

        /**
         * Each divider fills the last divider pixels of its column. Example: widths 80 and 120
         * with dividers of 2 give bars at x 78 and 198. The height is the larger of the component
         * and clip heights so any repainted region is covered.
         */
        private void drawDividers(Graphics g) {
            int x = 0;
            int paintMaxHeight = Math.max(getBounds().height,
                    g.getClipBounds() != null ? g.getClipBounds().height : getBounds().height);
            for (int c = 0; c < column.length; c++) {
                g.setColor(Color.black);
                x += column[c].width - column[c].divider;
                g.fillRect(x, 0, column[c].divider, paintMaxHeight);
                x += column[c].divider;
            }
        }

        public void setActiveAccept(boolean active) {
            activated = active;
        }

        public void asyncProcessEvent(AWTEvent e) {
        }

        public boolean getActiveAccept() {
            return activated;
        }

        public void setSelfAct(boolean selfAct) {
        }

        public boolean getSelfAct() {
            return false;
        }

        /**
         * Outside paged mode the event is re-posted to the vertical scroll bar so the scroll pane
         * scrolls. In paged mode it moves the selection and, past the page edge, fires one
         * prevItem or nextItem per missing row. Example with 10 rows: selected 1 and rotation -3
         * give is -2, so two prevItem calls; selected 5 and rotation 1 give is 3, so row 6 is
         * selected.
         */
        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            if (e.getScrollType() != MouseWheelEvent.WHEEL_UNIT_SCROLL)
                return;
            if (!paged) {
                JScrollBar sb = listScrollPane.getVerticalScrollBar();
                if (sb != null)
                    Toolkit.getDefaultToolkit().getSystemEventQueue()
                            .postEvent(SwingUtilities.convertMouseEvent(this, e, sb));
                return;
            }
            int rotations = e.getWheelRotation();
            PagedListBoxEvent event;
            int is = -1;
            if (rotations < 0) {
                // With more than one line per notch the selection stays put and is becomes minus
                // that count, so that many events fire in the wheel's direction.
                if (mousewheellinestoscroll > 1) {
                    is = -mousewheellinestoscroll;
                } else {
                    is = getSelectedIndex() + rotations;
                }
                if (is < 0) {
                    event = new PagedListBoxEvent(this, 2100, 1);
                    Enumeration enu;
                    for (int j = 0; j < -is; j++) {
                        enu = pListeners.elements();
                        while (enu.hasMoreElements()) {
                            PagedListBoxListener elem = (PagedListBoxListener) enu.nextElement();
                            elem.prevItem(event);
                        }
                    }
                } else {
                    setSelectedIndex(is);
                }
            } else if (rotations > 0) {
                if (mousewheellinestoscroll > 1) {
                    is = -mousewheellinestoscroll;
                } else {
                    is = (model.getSize() - 1) - getSelectedIndex() - rotations;
                }
                if (is < 0) {
                    event = new PagedListBoxEvent(this, 2103, 1);
                    Enumeration enu;
                    for (int j = 0; j < -is; j++) {
                        enu = pListeners.elements();
                        while (enu.hasMoreElements()) {
                            PagedListBoxListener elem = (PagedListBoxListener) enu.nextElement();
                            elem.nextItem(event);
                        }
                    }
                } else {
                    setSelectedIndex((model.getSize() - 1) - is);
                }
            }
        }
    }

    /**
     * Navigation button that only carries the PicobolWidget active-accept flag.
     */
    private static class PagedListButton
            extends JButton
            implements PicobolWidget {
        private static final long serialVersionUID = 1L;

        private boolean activeAccept;

        public PagedListButton(ImageIcon icon) {
            super(icon);
        }

        public boolean getActiveAccept() {
            return activeAccept;
        }

        public boolean getSelfAct() {
            return false;
        }

        public void setActiveAccept(boolean active) {
            activeAccept = active;
        }

        public void asyncProcessEvent(AWTEvent e) {
        }

        public void setSelfAct(boolean selfAct) {
        }
    }

    /**
     * While false, selection changes from the JList or from check buttons are not reported to the
     * ItemListener. Model edits and programmatic selection clear it, and most of them set it back
     * to true afterwards rather than to its earlier value.
     */
    private boolean fireNtfChange = true;

    private JTextField searchBox;

    private JPanel listPanel;

    private JListWithDividers list;

    private JPanel buttonPanel;

    private JPanel checkPanel;

    /**
     * Reports a check button change by its position in the panel. In selection mode 0 only
     * SELECTED changes count, so the radio being deselected stays silent. In other modes both
     * checking and unchecking report the item, always as SELECTED.
     */
    private ItemListener checkListItemListener = ie -> {
        if (fireNtfChange)
            if (ie.getStateChange() == ItemEvent.SELECTED || getSelectionMode() != 0) {
                for (int i = 0; i < checkPanel.getComponentCount(); i++) {
                    if (checkPanel.getComponent(i) == ie.getSource()) {
                        lastMouseSelectedIndex = i;
                        dispatchListSelectionEvent(i);
                        break;
                    }
                }
            }
    };

    /**
     * Remembers the focused button so requestFocus returns to it, and scrolls it into view.
     */
    private FocusListener checkListFocusListener = new FocusListener() {
        public void focusLost(FocusEvent e) {
            if (focusListener != null)
                focusListener.focusLost(e);
        }

        public void focusGained(FocusEvent e) {
            focusedButton = (JToggleButton) e.getComponent();
            checkPanel.scrollRectToVisible(e.getComponent().getBounds());
            if (focusListener != null)
                focusListener.focusGained(e);
        }
    };

    /**
     * Forwards to the ListBox mouse listeners. A press also remembers the pressed button and asks
     * focus for the ListBox, which requestFocus routes to that button.
     */
    private MouseListener checkListMouseListener = new MouseListener() {
        public void mouseReleased(MouseEvent e) {
            if (mouseListener != null)
                mouseListener.mouseReleased(e);
        }

        public void mousePressed(MouseEvent e) {
            if (mouseListener != null)
                mouseListener.mousePressed(e);
            if (e.getComponent() instanceof JToggleButton)
                focusedButton = (JToggleButton) e.getComponent();
            requestFocus();
        }

        // Leaving a button reports a mouse-out only when the pointer is outside the whole ListBox,
        // through check.
        public void mouseExited(MouseEvent evt) {
            check(evt);
            if (mouseListener != null)
                mouseListener.mouseExited(evt);
        }

        // Sends the 1-based position of the entered button. The panel and scroll bars carry this
        // listener too; they give index -1 and send the other event with zeros.
        public void mouseEntered(MouseEvent evt) {
            Component[] components = checkPanel.getComponents();
            int index = -1;
            for (int i = 0; index == -1 && i < components.length; i++) {
                if (components[i] == evt.getSource()) {
                    index = i;
                }
            }
            if (nmListener != null && index >= 0) {
                nmListener.sendNotifyMouseData(new NotifyMouseEvent(evt.getSource(),
                        17023, index + 1, 1));
            } else if (nmListener != null && index == -1) {
                nmListener.sendNotifyMouseData(new NotifyMouseEvent(evt.getSource(),
                        17024, 0, 0));
            }
            if (mouseListener != null)
                mouseListener.mouseEntered(evt);
        }

        public void mouseClicked(MouseEvent e) {
            if (mouseListener != null)
                mouseListener.mouseClicked(e);
        }
    };

    /**
     * Forwards key events; the find key is checked only while a ListBox key listener exists.
     */
    private KeyListener checkListKeyListener = new KeyListener() {
        public void keyTyped(KeyEvent e) {
            if (keyListener != null)
                keyListener.keyTyped(e);
        }

        public void keyReleased(KeyEvent e) {
            if (keyListener != null)
                keyListener.keyReleased(e);
        }

        public void keyPressed(KeyEvent e) {
            if (keyListener != null) {
                keyListener.keyPressed(e);
                if (showFindPanel(e))
                    return;

            }
        }
    };

    /**
     * Group of the radio buttons in single-selection check lists; its button vector is kept in
     * panel order.
     */
    private MyButtonGroup radioGroup;

    /**
     * Buttons whose items carry their own background; setOpaque keeps them opaque even when a
     * gradient is painted.
     */
    private HashSet<JToggleButton> opaqueButtons = new HashSet<JToggleButton>();

    private MyScrollPane checkScrollPane;

    /**
     * Last focused or pressed check button, the target of requestFocus.
     */
    private JToggleButton focusedButton;

    // added for search functionality
    private SearchKeyListener searchKeyListener = new SearchKeyListener();

    /**
     * True when rows are check or radio buttons in checkPanel instead of JList cells; many methods
     * branch on it.
     */
    private boolean checkList;

    private boolean casesensitiveState;

    /**
     * Conversion method passed to Factory.toUpperCase and toLowerCase.
     */
    private int upperLowerMethod;

    /**
     * Lets F4 toggle the search box.
     */
    private boolean f4ShowsSearchBox = true;
    /**
     * Debounce delay in milliseconds from the client properties, default 500. A value of 0 or less
     * leaves findTimer null, so every search runs without delay.
     */
    private int findtimerdelay;

    private FindTimer findTimer;

    /**
     * Find panel created by Find. While it is null or hidden, the displayed rows are taken to
     * match the full item list.
     */
    private FindJPanel panelfind = null;

    /**
     * Search panel mode: 0 opens the panel on the search key; 1 shows it at once, and the search
     * key only focuses its field; any other value ignores the search key.
     */
    private int prop_SEARCH_PANEL;

    private ImageIcon closeIcon;

    private ImageIcon findIcon;

    private ImageIcon clearIcon;

    private ImageIcon casesensitiveIcon;

    private ImageIcon casenotsensitiveIcon;

    /**
     * Find field borders. The error border is created red on the first search and set when the
     * pattern does not compile.
     */
    private Border syntaxborderok;

    private Border syntaxbordererr;

    /**
     * Window whose cursor shows busy during a search. setPW must supply it before intfindText
     * runs, because intfindText calls it without a null check.
     */
    private Window parentwindow;
    private Cursor lastCursor;
    private static final Cursor BUSY_CURSOR = new Cursor(Cursor.WAIT_CURSOR);

    /**
     * Keeps every item in delegate and the displayed rows in model, the MyListModel the JList
     * shows. Without a search both hold the same sequence, and adds and removes apply one index to
     * both. A search rebuilds model from delegate. Any add or remove while a search text is
     * pending restarts findTimer so the search is redone.
     */
    private class FilteredListModel {
        private Vector<ListItem> delegate = new Vector<ListItem>();

        private final MyListModel model = new MyListModel();

        /**
         * Reads the full item list, not the displayed rows, and gives null for any index outside
         * it.
         */
        public Object getElementAt(int index) {
            if (index >= 0 && index < delegate.size())
                return delegate.elementAt(index);
            else
                return null;
        }

        public int getSize() {
            return delegate.size();
        }

        public void addElement(ListItem item) {
            delegate.addElement(item);
            model.addElement(item);
            if (findTimer != null && findTimer.getFindText() != null)
                findTimer.restart();
        }

        /**
         * An index past the end appends.
         */
        public void add(int index, ListItem item) {
            if (index <= delegate.size()) {
                delegate.add(index, item);
                model.add(index, item);
            } else {
                delegate.addElement(item);
                model.addElement(item);
            }
            if (findTimer != null && findTimer.getFindText() != null)
                findTimer.restart();
        }

        public void removeElementAt(int index) {
            if (index >= 0 && index < delegate.size()) {
                delegate.removeElementAt(index);
                model.removeElementAt(index);
                if (findTimer != null && findTimer.getFindText() != null)
                    findTimer.restart();
            }
        }

        /**
         * Does nothing unless items exist; the delegate vector is replaced rather than cleared.
         */
        public void removeAllElements() {
            if (delegate.size() > 0) {
                delegate = new Vector<ListItem>();
                model.removeAllElements();
            }
        }

        /**
         * Runs a regex search over every item; an empty list or empty text restores the full list
         * instead. The display model is emptied and refilled with notifications off, then one
         * update event announces it. With isfilteritems only matching items are shown; otherwise
         * all are, still with their matches highlighted. Every match is appended to matchRows, and
         * the current match resets to none.
         */
        public void intfindText(String findText, boolean casesensitive, boolean isfilteritems) {
            casesensitiveState = casesensitive;
            if (matchRows == null)
                matchRows = new Vector<CoordinateMatchFind>();
            matchRows.removeAllElements();
            currentmatchrowidx = -1;
            if (delegate == null || delegate.size() == 0) {
                findTextClear();
                return;
            }
            clearSelection();
            panelfind.findfieldsetBorder(syntaxborderok);
            if (findText == null || findText.length() <= 0) {
                findTextClear();
                return;
            }

            if (syntaxbordererr == null)
                syntaxbordererr = BorderFactory.createLineBorder(Color.red);
            // The embedded flag makes the whole pattern case-insensitive.
            if (!casesensitive)
                findText = "(?i)" + findText;
            model.removeAllElements();
            model.clear();
            // Adding rows one by one would fire an event per row; update fires a single one after
            // the loop.
            model.fireAdded = false;
            Pattern p = null;
            try {
                p = Pattern.compile(findText);
            } catch (PatternSyntaxException ex) {
                panelfind.findfieldsetBorder(syntaxbordererr);
                return;
            }
            parentwindow.setCursor(BUSY_CURSOR);
            panelfind.findfieldsetBorder(syntaxborderok);
            Matcher matcher = p.matcher("");
            String elem = "";
            int i = 0; // row index, not advanced for items without text
            // i counts the items that have text and becomes the row recorded in each
            // CoordinateMatchFind, whether or not the item is shown.
            for (ListItem item : delegate) {
                elem = item.toString();
                if (elem == null) {
                    item.setmatcheridx((Matcher) null, -1, -1, "");
                    continue;
                }

                matcher.reset(elem);

                // Filtering adds only items with at least one match; without it every item is
                // added.
                if (!isfilteritems || matcher.find()) {
                    model.addElement(item);
                }

                // find(int) resets the matcher and scans from froms, collecting every match.
                // Example: pattern a on banana records offsets 0, 1 and 2 at positions 1, 3 and 5.
                // Pattern x* on ab matches empty at 0, 1 and 2, and froms then passes the length.
                matcher.reset(elem);
                if (matcher.find()) {
                    int froms = 0;
                    int counter = 0;
                    // an empty match must not restart the scan at the same position
                    while (froms <= elem.length() && matcher.find(froms)) {
                        int start = matcher.start();
                        int end = matcher.end();
                        String endmatcher = matcher.group();
                        // With a non-null matcher setmatcheridx only stores the matcher, so all
                        // matching items share this one Matcher and the painters reset it to the
                        // text they draw.
                        item.setmatcheridx(matcher, start, end, endmatcher, froms);
                        matchRows.add(new CoordinateMatchFind(item, i, counter++));
                        froms = end > start ? end : end + 1;
                    }
                } else {
                    item.setmatcheridx((Matcher) null, -1, -1, "");
                }
                i++;
            }

            model.fireAdded = true;
            model.update();
            if (listScrollPane != null) {
                listScrollPane.doLayout();

            }
            // Check buttons are rebuilt from the displayed rows with notifications off, so the
            // rebuild does not reach the ItemListener.
            if (checkScrollPane != null) {
                fireNtfChange = false;
                removeAllCheckItems();
                for (int k = 0; k < model.getSize(); k++) {
                    ListItem next = (ListItem) model.getElementAt(k);
                    addCheckItem(next, k);
                }
                fireNtfChange = true;
                checkScrollPane.doLayout();
                checkScrollPane.getViewport().repaint();
            }
            // Restores the scroll position, then the cursor saved by setPW.
            setThumbPosition(thumbPosition);
            parentwindow.setCursor(lastCursor);
        }

        /**
         * Restores all items without highlights. Selected display rows are first mapped to
         * full-list indices so the same items stay selected. Example: with only full rows 2 and 5
         * shown and display row 1 selected, row 5 is selected after the restore.
         */
        public void findTextClear() {
            int[] selectindices = getSelectedIndices();
            if (selectindices.length > 0) {
                ListItem li = null;
                for (int k = 0; k < selectindices.length; k++) {
                    if ((li = (ListItem) model.getElementAt(selectindices[k])) != null) {
                        selectindices[k] = delegate.indexOf(li);
                    }
                }
            }
            model.clear();
            model.fireAdded = false;
            Iterator<ListItem> en = delegate.iterator();
            while (en.hasNext()) {
                ListItem next = en.next();
                next.clearmatcher();
                model.addElement(next);
            }
            model.fireAdded = true;
            model.update();
            if (listScrollPane != null) {
                listScrollPane.doLayout();
            }
            if (checkScrollPane != null) {
                fireNtfChange = false;
                removeAllCheckItems();
                for (int i = 0; i < model.getSize(); i++) {
                    ListItem next = (ListItem) model.getElementAt(i);
                    addCheckItem(next, i);
                }
                fireNtfChange = true;
                checkScrollPane.doLayout();
                checkScrollPane.getViewport().repaint();
            }
            setThumbPosition(thumbPosition);
            // The selection is restored with notifications off, through select.
            if (selectindices.length > 0) {
                select(selectindices);
            }
        }

        /**
         * Maps a displayed row to its index in the full list by looking up the same ListItem. With
         * no visible find panel the row is returned unchanged, and a null element gives -1.
         */
        public int convertRowIndexToModel(int modelInd) {
            if (isClosePanelFind()) {
                return modelInd;
            }
            ListItem li = null;
            if ((li = (ListItem) model.elementAt(modelInd)) != null) {
                return delegate.indexOf(li);
            }
            return -1;
        }
    }

    /**
     * One panel reused for every row. getListCellRendererComponent picks the item and colours, and
     * paint draws its tokens into the columns from buildColumns with regex matches highlighted.
     */
    private class FastCellRenderer
            extends JPanel
            implements ListCellRenderer {
        private static final long serialVersionUID = 1L;

        private ListItem item;

        private int height;

        private LocalFontCmp fcmp;

        private int baseline;

        private boolean firstPaint = true;

        private boolean showBackground;

        /**
         * Takes the baseline and row height from the current font and fixes the JList cell height
         * to it; a fixed width of 0 keeps the JList from measuring cells. getFontCmp returns null
         * without a font, so a font must be set first.
         */
        public void updateRenderer() {
            fcmp = getFontCmp();
            baseline = fcmp.getAscent();
            height = fcmp.getHeight();
            setFixedCellWidth(0);
            setFixedCellHeight(height);
        }

        public Dimension getPreferredSize() {
            // zero width, height = font height
            return new Dimension(0, height);
        }

        /**
         * Drops characters from the end until the text fits. Example: text 100 pixels wide in
         * width 80 with 10 pixel characters loses its last two characters.
         */
        private String cutString(String s, int width) {
            FontMetrics fm = fcmp.getFontMetrics();
            int w = fm.stringWidth(s);
            if (w <= width)
                return s;

            int i = s.length() - 1;
            while (i >= 0 && w > width) {
                w -= fm.charWidth(s.charAt(i));
                i--;
            }
            if (i < 0)
                return "";
            return s.substring(0, i + 1);
        }

        /**
         * Synchronized on the list box, like the column rebuild in buildColumns, so a row is never
         * drawn while the column array is being replaced.
         */
        public void paint(Graphics g) {
            synchronized (ListBox.this) {
                // The first painted item becomes the JList prototype cell value.
                if (firstPaint) {
                    setPrototypeCellValue(item);
                    firstPaint = false;
                }

                String[] tokens = buildTokens(item);
                int x = 1;

                Font font = g.getFont();

                Graphics2D g2d = (Graphics2D) g;
                // Unless the font handling property is 3, the desktop font rendering hints are
                // added before drawing.
                if (AbstractGuiFactoryImpl.getFontHandlingProp() != 3) {
                    // apply the desktop text rendering hints
                    Map hints = (Map) Toolkit.getDefaultToolkit()
                            .getDesktopProperty("awt.font.desktophints");
                    if (hints != null)
                        g2d.addRenderingHints(hints);
                }

                g.setFont(list.getFont());
                //compute scrollbar width
                int scrbw = hasButtonsOrScrollBar() ? BUTTON_PANEL_WIDTH : 0;
                int matcherscount = 0;

                // x starts at 1 and the first column is one pixel narrower, so the columns still
                // end at their summed widths. The last column gives up scrbw so text stays clear
                // of the buttons or scroll bar.
                for (int i = 0; i < column.length; i++) {
                    Column col = column[i];
                    int width = col.width;
                    if (i == column.length - 1)
                        width -= scrbw;
                    if (i == 0)
                        width--;

                    // The fill is needed only when the list is opaque or the row has a selection
                    // or colour of its own; otherwise the gradient shows through.
                    if (list.isOpaque() || showBackground) {
                        g.setColor(getBackground());
                        g.fillRect(x, 0, width, height);
                    }

                    if (i < tokens.length && tokens[i] != null) {
                        String t = null;

                        // Unaligned tokens keep their leading spaces; aligned ones are trimmed at
                        // both ends.
                        if (col.alignment == UNALIGNED)
                            t = ScreenUtility.rightTrim(tokens[i]);
                        else
                            t = tokens[i].trim();

                        if (isUpper())
                            t = Factory.toUpperCase(t, upperLowerMethod);
                        else if (isLower())
                            t = Factory.toLowerCase(t, upperLowerMethod);

                        int tokenWidth = fcmp.computeScreenWidth(t);
                        int dx = 0;
                        g.setColor(getForeground());
                        // space is what remains after the separator and the text. Example: width
                        // 100, separator 4 and text 60 give space 36, so CENTER shifts by 18 and
                        // RIGHT by 36. LEFT, unaligned or overflowing text get a one pixel gap
                        // except in the first column.
                        int space = width - col.separator - tokenWidth;
                        if (space <= 0) {
                            if (x > 1)
                                ++dx;
                        } else if (col.alignment == CENTER)
                            dx = space / 2;
                        else if (col.alignment == RIGHT)
                            dx = space;
                        else if (x > 1)
                            ++dx;

                        // matcherscount runs across the columns, giving each match a row-wide
                        // ordinal for isCurrentMatchPoint.
                        matcherscount = printMatcher(g, t, col.width, x + dx, baseline, height,
                                matcherscount);

                        // Repainting the separator strip with the background hides text that ran
                        // into the gap.
                        if (list.isOpaque() || showBackground)
                            if (col.separator > 0) {
                                g.setColor(getBackground());
                                g.fillRect(x + width - col.separator, 0, col.separator, height);
                            }

                    }

                    x += width;
                }
                g.setFont(font);
            }
        }

        /**
         * Truncates the token to the column, then highlights matches. It either re-runs the item's
         * shared matcher on the visible text or uses stored coordinates; with neither, the text is
         * drawn plain. Returns the counter advanced by the matches drawn.
         */
        private int printMatcher(Graphics g, String t, int colWidth, int x, int y, int paintedheight,
                int matcherscount) {
            String t1 = cutString(t, colWidth);
            if (t1 == null || t1.length() <= 0) {
                g.drawString(t1, x, y);
                return matcherscount;
            }
            boolean matcherhandled = false;
            int start = -1;
            int end = -1;
            if (item.matcher != null) {
                item.matcher.reset(t1);
                if (item.matcher.find()) {
                    int froms = 0;
                    // an empty match must not restart the scan at the same position
                    while (froms <= t1.length() && item.matcher.find(froms)) {
                        start = item.matcher.start();
                        end = item.matcher.end();
                        String endmatcher = item.matcher.group();
                        printMatcherElem(g, t1, x, y, paintedheight, start, end, matcherscount++, endmatcher);
                        froms = end > start ? end : end + 1;
                    }
                    matcherhandled = true;
                }
            } else if (item.getmatchercoordinate() != null && item.getmatchercoordinate().size() > 0) {
                Point p = null;
                for (int j = 0; j < item.matchercoordinate.size(); j++) {
                    p = (Point) item.matchercoordinate.elementAt(j);
                    printMatcherElem(g, t1, x, y, paintedheight, p.x, p.y, j, t);
                }
                matcherhandled = true;
            }
            if (!matcherhandled)
                g.drawString(t1, x, y);
            return matcherscount;
        }

        /**
         * Draws the text before, inside and after one match, with the match area filled over the
         * whole row height; the match picked by find navigation gets the second colour pair.
         * Ranges that are negative, empty or beyond the text draw nothing.
         */
        private void printMatcherElem(Graphics g, String t1, int x, int y, int paintedheight,
                int start, int end, int counter, String endmatcher) {
            Color colorin;
            if (start < 0 || end <= 0 || end <= start || end > t1.length())
                return;
            int length = end - start;
            if (length <= 0)
                return;
            colorin = g.getColor();
            String s1 = "";
            String s2 = "";
            String s3 = "";
            try {
                s1 = t1.substring(0, start); // before
                s2 = t1.substring(start, end); // match
                s3 = t1.substring(end, t1.length()); // after
            } catch (StringIndexOutOfBoundsException ex) {
                s1 = "";
                s2 = "";
                s3 = "";
            }
            FontMetrics fm = getFontMetrics(g.getFont());
            int s1width = SwingUtilities.computeStringWidth(fm, s1);
            int s2width = SwingUtilities.computeStringWidth(fm, endmatcher);

            g.drawString(s1, x, y);

            boolean iscurrentmatchpoint = isCurrentMatchPoint(item, counter);
            if (iscurrentmatchpoint)
                g.setColor(matchingTextColor2Background);
            else
                g.setColor(matchingTextColorBackground);
            g.fillRect(x + s1width, 0, s2width, paintedheight);
            if (iscurrentmatchpoint)
                g.setColor(matchingTextColor2Foreground);
            else {
                if (matchingTextColorForeground != null)
                    g.setColor(matchingTextColorForeground);
                else
                    g.setColor(colorin);
            }
            g.drawString(s2, x + s1width, y);
            g.setColor(colorin);
            g.drawString(s3, x + s1width + s2width, y);
        }

        /**
         * Selection colours win; otherwise the item's own colour, then the row colour pattern,
         * then the list default. A disabled list darkens both. showBackground tells paint to fill
         * even when the list is not opaque.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            Color bg, fg;
            showBackground = isSelected || getBackgroundColor((ListItem) model.getElementAt(index), index) != null;
            if (isSelected) {
                bg = list.getSelectionBackground();
                fg = list.getSelectionForeground();
            } else {
                bg = getBackgroundColor((ListItem) model.getElementAt(index), index);
                if (bg == null)
                    bg = list.getBackground();
                else
                    showBackground = true;
                fg = getForegroundColor((ListItem) model.getElementAt(index), index);
                if (fg == null)
                    fg = list.getForeground();
            }
            if (!list.isEnabled()) {
                bg = bg.darker();
                fg = fg.darker();
            }
            setBackground(bg);
            setForeground(fg);
            if (value instanceof ListItem)
                item = (ListItem) value;
            else
                item = new ListItem("");
            return this;
        }
    }

    /**
     * DefaultListModel whose per-element add events can be muted with fireAdded during bulk
     * rebuilds; update then announces all rows in one interval event. Removal events are not
     * muted.
     */
    private static class MyListModel
            extends DefaultListModel {
        private boolean fireAdded = true;

        protected void fireIntervalAdded(Object source, int index0, int index1) {
            if (fireAdded) {
                super.fireIntervalAdded(source, index0, index1);
            }
        }

        /**
         * Fires nothing for an empty model, as an interval needs at least one row.
         */
        void update() {
            int k = getSize();
            if (k > 0) {
                super.fireIntervalAdded(this, 0, k - 1);
            }
        }
    }

    /**
     * Sends one navigation event to all listeners as soon as it is built. After start it repeats
     * every 75 ms following a 300 ms pause, until stop. Example: holding a button one second gives
     * 1 + 10 events, with repeats at 300, 375 ... 975 ms. First and last buttons build one without
     * starting it, so they fire once.
     */
    private static class PagedEventDispatcher
            implements ActionListener {
        private Timer t;

        private Vector pblisteners;

        private PagedListBoxEvent pbe;

        PagedEventDispatcher(Vector pblisteners, PagedListBoxEvent pbe) {
            this.pblisteners = pblisteners;
            this.pbe = pbe;
            fireEvents();
            t = new Timer(75, this);
            t.setInitialDelay(300);
            t.setRepeats(true);
        }

        public void start() {
            t.start();
        }

        public void stop() {
            t.stop();
        }

        public void actionPerformed(ActionEvent e) {
            fireEvents();
        }

        /**
         * Routes by event id: 2099 firstItem, 2104 lastItem, 2103 nextItem, 2100 prevItem, 2102
         * nextPage, 2101 prevPage; other ids reach no listener method.
         */
        private void fireEvents() {
            Enumeration enu = pblisteners.elements();
            while (enu.hasMoreElements()) {
                PagedListBoxListener next = (PagedListBoxListener) enu.nextElement();
                switch (pbe.getID()) {
                    case 2099:
                        next.firstItem(pbe);
                        break;
                    case 2104:
                        next.lastItem(pbe);
                        break;
                    case 2103:
                        next.nextItem(pbe);
                        break;
                    case 2100:
                        next.prevItem(pbe);
                        break;
                    case 2102:
                        next.nextPage(pbe);
                        break;
                    case 2101:
                        next.prevPage(pbe);
                        break;
                    default:
                }
            }
        }
    }

    /**
     * Key handling for the quick search box, attached to the list and to the box while it is
     * shown. Printable keys without Ctrl or Alt open the box seeded with that character. Editing
     * and navigation keys close it and are replayed on the list so they still act there.
     */
    private class SearchKeyListener
            extends KeyAdapter {
        @Override
        public void keyPressed(final KeyEvent e) {
            // if search box not visible and input is text display it
            if (!e.isControlDown() && !e.isAltDown() && e.getKeyChar() >= ' '
                    && e.getKeyChar() <= '~') {
                // The box is shown after the current event finishes, with the key character set as
                // its text; once the box is visible the key is left to its document.
                if (!searchBox.isVisible()) {
                    SwingUtilities.invokeLater(() -> {
                        intShowSearchBox();
                        searchBox.setText("" + e.getKeyChar());
                    });
                }
                return;
            }

            // The two listed editing codes from the virtual keyboard mapping also close the box.
            int mappedKey = gf.getRemoteVirtualKeyboard().mapKey(e);

            switch (VirtualKeyboard.editing(mappedKey)) {
                case 196608:
                case 262144:
                    if (searchBox.isVisible()) {
                        intHideSearchBox(true);
                        e.setSource(list);
                        list.processEvent(e);
                    }

                    break;
                default:
                    break;
            }
            // F4 toggles the box when allowed.
            switch (e.getKeyCode()) {
                case KeyEvent.VK_F4:
                    if (f4ShowsSearchBox) {
                        if (!searchBox.isVisible())
                            intShowSearchBox();
                        else
                            intHideSearchBox(true);
                    }
                    break;
                case KeyEvent.VK_UP:
                case KeyEvent.VK_DOWN:
                case KeyEvent.VK_HOME:
                case KeyEvent.VK_END:
                case KeyEvent.VK_PAGE_UP:
                case KeyEvent.VK_PAGE_DOWN:
                    if (searchBox.isVisible()) {
                        intHideSearchBox(true);
                        e.setSource(list);
                        list.processEvent(e);
                    }
                    break;
            }
        }
    }

    /**
     * Starts a search on every insert or removal in the box. A replace runs as a remove then an
     * insert, so notifyRemove suppresses the remove half and one search results.
     */
    private class SearchDocumentListener
            implements DocumentListener {
        private boolean notifyRemove = true;

        public void changedUpdate(DocumentEvent e) {
        }

        public void insertUpdate(DocumentEvent e) {
            dispatchSearchEvent(false);
        }

        public void removeUpdate(DocumentEvent e) {
            if (notifyRemove)
                dispatchSearchEvent(true);
        }
    }

    private SearchDocumentListener searchDocumentListener = new SearchDocumentListener();

    /**
     * Closes the box when focus leaves it, unless focus went into a selected menu. Focus goes back
     * to the list when it went nowhere, to a component that is not a PicobolWidget, or to the list
     * itself.
     */
    private FocusListener searchFocusListener = new FocusAdapter() {
        @Override
        public void focusLost(FocusEvent e) {
            Component opposite = e.getOppositeComponent();
            if (!checkMenuSelected(opposite)) {
                hideSearchBox(
                        opposite == null || !(opposite instanceof PicobolWidget) || (opposite instanceof JComponent) && ((JComponent) opposite) == list);
            }
        }
    };

    /**
     * Exposes ButtonGroup's protected button vector so addCheckItem can keep it in panel order.
     */
    private static class MyButtonGroup
            extends ButtonGroup {
        public Vector<AbstractButton> getButtons() {
            return buttons;
        }
    }

    /**
     * Check box that redraws its text with match highlights while its item holds a matcher.
     */
    private class MyJCheckBox
            extends JCheckBox {
        public MyJCheckBox(String text) {
            super(text);
        }

        public ListItem item;
        private int height;
        private LocalFontCmp fcmp;
        private int baseline;

        public void paintComponent(Graphics g) {
            synchronized (ListBox.this) {
                if (item != null && item.getmatcher() != null) {
                    fcmp = getFontCmp();
                    height = fcmp.getHeight();
                    super.paintComponent(g);
                    printMatcher(g, getText(), getWidth(), getHorizontalTextPosition(), baseline,
                            getHeight(), fcmp, item, this);
                } else
                    super.paintComponent(g);
            }
        }
    }

    /**
     * Radio button counterpart of MyJCheckBox.
     */
    private class MyJRadioButton
            extends JRadioButton {
        public MyJRadioButton(String text) {
            super(text);
        }

        public ListItem item;
        private LocalFontCmp fcmp;
        private int baseline;

        public void paintComponent(Graphics g) {
            synchronized (ListBox.this) {
                if (item != null && item.getmatcher() != null) {
                    fcmp = getFontCmp();
                    super.paintComponent(g);
                    printMatcher(g, getText(), getWidth(), getHorizontalTextPosition(), baseline,
                            getHeight(), fcmp, item, this);
                } else
                    super.paintComponent(g);
            }
        }
    }

    /**
     * One row: its text, the raw bytes when built from bytes, hidden data handed back by
     * getHiddenDataItemAt, per-row colours, and match state from the last search.
     */
    static class ListItem {
        private int color;

        private int backgroundColor;

        private int foregroundColor;

        private Color foreground;

        private Color background;

        /**
         * Match ranges as Points of start and end, used for painting only when matcher is null.
         */
        private Vector matchercoordinate = null;
        int matcherstart = -1;
        int matcherend = -1;
        String tmatcher = null;

        Matcher matcher = null;

        /**
         * Charset name shared with CobolVar for turning row bytes into text.
         */
        static final String encoding = CobolVar.encoding;

        String text;

        Object hiddendata;

        byte[] bytes;

        ListItem(String s) {
            text = s;
        }

        /**
         * A charset error leaves the text empty; the bytes are kept so buildTokens can split by
         * byte position.
         */
        ListItem(byte[] b) {
            bytes = b;
            try {
                text = new String(b, encoding);
            } catch (UnsupportedEncodingException e) {
                text = "";
            }
        }

        public String toString() {
            return text;
        }

        public void setHiddenData(Object obj) {
            hiddendata = obj;
        }

        public Object getHiddenData() {
            return hiddendata;
        }

        public int getColor() {
            return color;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getForegroundColor() {
            return foregroundColor;
        }

        public Color getForeground() {
            return foreground;
        }

        public Color getBackground() {
            return background;
        }

        public void setColor(int c) {
            this.color = c;
        }

        public void setBackgroundColor(int c) {
            this.backgroundColor = c;
        }

        public void setForegroundColor(int c) {
            this.foregroundColor = c;
        }

        public void setForeground(Color c) {
            this.foreground = c;
        }

        public void setBackground(Color c) {
            this.background = c;
        }

        public void setmatcheridx(Matcher matcher, int matcherstart, int matcherend, String tmatcher) {
            this.setmatcheridx(matcher, matcherstart, matcherend, tmatcher, -1);
        }

        /**
         * A non-null matcher is stored and nothing else changes. A null matcher with -1, -1 clears
         * the coordinates. A null matcher with a real range appends it as a Point and stores
         * tmatcher.
         */
        public void setmatcheridx(Matcher matcher, int matcherstart, int matcherend, String tmatcher,
                int coupleidx) {
            this.matcher = matcher;
            if (this.matcher == null) {

                if (matcherstart == -1 && matcherend == -1) {
                    if (matchercoordinate != null) {
                        matchercoordinate.removeAllElements();
                    }
                    matchercoordinate = null;
                } else {
                    if (matchercoordinate == null) {
                        matchercoordinate = new Vector();
                    }
                    matchercoordinate.add(new Point(matcherstart, matcherend));
                }
                this.tmatcher = tmatcher;
            }
        }

        public void setmatcheridx(int matcherstart, int matcherend, String tmatcher) {
            this.setmatcheridx((Matcher) null, matcherstart, matcherend, tmatcher);
        }

        /**
         * Drops all match state, so painting falls back to plain text.
         */
        public void clearmatcher() {
            matcher = null;

            if (matchercoordinate != null) {
                matchercoordinate.removeAllElements();
            }
            matchercoordinate = null;
            tmatcher = null;
        }

        public Vector getmatchercoordinate() {
            return matchercoordinate;
        }

        public String getmatchert() {
            return tmatcher;
        }

        public Matcher getmatcher() {
            return matcher;
        }
    }

    /**
     * Pixel layout of one column, built by buildColumns.
     */
    static class Column {
        int alignment; // UNALIGNED, CENTER, RIGHT, LEFT

        /**
         * Width in pixels of the black bar drawn at the column's right edge.
         */
        int divider;

        /**
         * Gap in pixels at the column's right edge, filled with background over any overflowing
         * text.
         */
        int separator;

        int width; // in pixels
    }

    /**
     * Builds the list or check-list structure before gradientMgr is assigned, so that path must
     * not use the manager; setOpaque then applies the gradient state. A true check argument names
     * the panel. Icons for the find panel are loaded from resources next to this class.
     */
    public ListBox(GuiFactoryImpl gf, boolean paged, boolean isNoSearch, boolean checkList,
            boolean check, GradientManager gm) {
        if (check)
            super.setName("VelteraListBoxPanel");
        this.gf = gf;
        setLayout(new BorderLayout(0, 0));
        this.paged = paged;
        this.isNoSearch = isNoSearch;
        intSetCheckList(checkList);
        gradientMgr = gm;
        // repaint the listbox each time the manager repaint the gradient
        gradientMgr.addPropertyChangeListener(pe -> {
            setOpaque();
            if (this.checkList)
                checkScrollPane.getViewport().repaint();
            else
                if (this.paged)
                    list.repaint();
                else
                    listScrollPane.getViewport().repaint();
        });
        setOpaque();

        closeIcon = new ImageIcon(getClass().getResource("cancelfind.png"), "close");
        findIcon = new ImageIcon(getClass().getResource("searchfind.png"), "find");
        clearIcon = new ImageIcon(getClass().getResource("cleanfind.png"), "clear");
        casesensitiveIcon = new ImageIcon(getClass().getResource("vV.png"), "casesensitive");
        casenotsensitiveIcon = new ImageIcon(getClass().getResource("vV2.png"), "casenotsensitive");
        // The search delay property wins, then the grid find delay property, then 500 ms.
        CsProperty cp = gf.getCsProperty();
        findtimerdelay = cp.get(
                "veltera.gui.search_delay",
                cp.get(
                        "veltera.gui.grid.find_delay",
                        500));
        if (findtimerdelay > 0) {
            findTimer = new FindTimer(findtimerdelay);
        }
    }

    /**
     * Rebuilds only on a real change.
     */
    public void setPaged(boolean paged) {
        if (this.paged != paged) {
            intSetPaged(paged);
        }
    }

    /**
     * Paged mode drops the scroll pane, puts the button column east and places the list straight
     * in listPanel. Unpaged mode removes the buttons and wraps the list in the scroll pane. The
     * search box is added first, at the top of the z-order, so it overlays the list. The create
     * methods return cached instances, so toggling reuses them.
     */
    private void intSetPaged(boolean paged) {
        this.paged = paged;

        if (this.paged) {
            if (listScrollPane != null) {
                listPanel.remove(listScrollPane);
                listPanel.remove(searchBox);
                listScrollPane = null;
            }
            add(createButtonPanel(), BorderLayout.EAST);
            listPanel.add(createSearchBox());
            listPanel.add(list);
        } else {
            if (buttonPanel != null) {
                remove(buttonPanel);
                listPanel.remove(list);
                listPanel.remove(searchBox);
            }
            listPanel.add(createSearchBox());
            listPanel.add(createListScrollPane());
        }
        doLayout();
    }

    public void setNoSearch(boolean noSearch) {
        if (isNoSearch != noSearch) {
            intSetNoSearch(noSearch);
        }
    }

    /**
     * Typing into the search box is enabled by attaching searchKeyListener to the list; the box is
     * created on first need.
     */
    private void intSetNoSearch(boolean isNoSearch) {
        this.isNoSearch = isNoSearch;
        if (this.isNoSearch) {
            list.removeKeyListener(searchKeyListener);
        } else {
            createSearchBox();
            list.addKeyListener(searchKeyListener);
        }
    }

    /**
     * Sends an ItemEvent for the item at that index in the full item list. With no listener or an
     * out-of-range index, nothing is sent.
     */
    private void dispatchListSelectionEvent(int selectedIndex) {
        if (itemListener == null)
            return;
        try {
            if (selectedIndex < 0 || selectedIndex >= getItemCount())
                return;
            ItemEvent ie = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                    model.getElementAt(selectedIndex), ItemEvent.SELECTED);
            itemListener.itemStateChanged(ie);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once. The vertical bar matches the button column width, neither bar takes focus, and
     * their adjustments update XPos and YPos. Showing, hiding or resizing the vertical bar
     * repaints the list, because the renderer's last column width depends on it.
     */
    private JScrollPane createListScrollPane() {
        if (listScrollPane != null)
            return listScrollPane;
        listScrollPane = new MyScrollPane(list, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        listScrollPane.setBorder(null);
        JScrollBar vBar = listScrollPane.getVerticalScrollBar();
        vBar.setFocusable(false);

        vBar.setPreferredSize(new Dimension(BUTTON_PANEL_WIDTH, vBar.getPreferredSize().height));

        listScrollPane.getHorizontalScrollBar().setFocusable(false);
        listScrollPane.getHorizontalScrollBar().addAdjustmentListener(aje -> {
            XPos = aje.getValue();
        });
        listScrollPane.getVerticalScrollBar().addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                repaint();
            }

            public void componentHidden(ComponentEvent e) {
                repaint();
            }

            public void componentResized(ComponentEvent e) {
                repaint();
            }
        });
        listScrollPane.getVerticalScrollBar().addAdjustmentListener(aje -> {
            YPos = aje.getValue();
        });
        return listScrollPane;
    }

    /**
     * Built once, as four grid rows. Card panels on top and bottom hold previous and first in one
     * slot and next and last in the other. The first card added is shown until Shift flips it.
     */
    private JPanel createButtonPanel() {
        if (buttonPanel != null)
            return buttonPanel;

        buttonPanel = new JPanel() {
            public Dimension getPreferredSize() {
                return new Dimension(BUTTON_PANEL_WIDTH, super.getPreferredSize().height);
            }
        };
        buttonPanel.setLayout(new GridLayout(4, 1));

        buttons = new PagedListButton[6];
        buttons[0] = createButton("first.gif", 2099);
        buttons[1] = createButton("prev.gif", 2100);
        firstCardPanel = new JPanel(firstCardLayout = new CardLayout());
        firstCardPanel.add(buttons[1], "prev.gif");
        firstCardPanel.add(buttons[0], "first.gif");
        buttonPanel.add(firstCardPanel);

        buttons[2] = createButton("pageprev.gif", 2101);
        buttonPanel.add(buttons[2]);
        buttons[3] = createButton("pagesucc.gif", 2102);
        buttonPanel.add(buttons[3]);

        buttons[4] = createButton("succ.gif", 2103);
        buttons[5] = createButton("last.gif", 2104);
        lastCardPanel = new JPanel(lastCardLayout = new CardLayout());
        lastCardPanel.add(buttons[4], "succ.gif");
        lastCardPanel.add(buttons[5], "last.gif");
        buttonPanel.add(lastCardPanel);

        return buttonPanel;
    }

    /**
     * Waits for the image with MediaTracker so the icon has its size, restoring the interrupt flag
     * if the wait is cut short. Pressing fires the button's event: previous and next item and page
     * keep repeating through ped until release or exit, while first and last fire once. The button
     * takes no focus, so clicks leave focus where it was.
     */
    private PagedListButton createButton(String name, int eventID) {
        MediaTracker mt = new MediaTracker(this);
        Image img = getToolkit().createImage(getClass().getResource(name));
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ImageIcon icon = new ImageIcon(img);

        PagedListButton b = new PagedListButton(icon);
        b.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (!isEnabled())
                    return;
                if (mouseListener != null)
                    mouseListener.mousePressed(e);

                PagedListBoxEvent pbe = new PagedListBoxEvent(list, eventID, 2);
                switch (eventID) {
                    case 2099:
                    case 2104:
                        new PagedEventDispatcher(pListeners, pbe);
                        break;
                    case 2100:
                    case 2101:
                    case 2102:
                    case 2103:
                        ped = new PagedEventDispatcher(pListeners, pbe);
                        ped.start();
                        break;
                    default:
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (ped != null) {
                    ped.stop();
                    ped = null;
                }
            }

            public void mouseExited(MouseEvent e) {
                if (ped != null) {
                    ped.stop();
                    ped = null;
                }
            }
        });
        b.setFocusable(false);
        return b;
    }

    protected boolean isSearchBoxVisible() {
        return searchBox != null && searchBox.isVisible();
    }

    public void showSearchBox() {
        if (searchBox != null && !searchBox.isVisible()) {
            intShowSearchBox();
        }
    }

    /**
     * Uses buttonPanel and the card layouts, which only paged mode creates. The box listeners are
     * attached only while the box is shown.
     */
    private void intShowSearchBox() {
        searchBox.setVisible(true);
        searchBox.requestFocusInWindow();
        listPanel.doLayout();
        buttonPanel.doLayout();
        firstCardLayout.first(firstCardPanel);
        lastCardLayout.first(lastCardPanel);
        addSearchBoxListeners();
    }

    private void addSearchBoxListeners() {
        searchBox.addKeyListener(searchKeyListener);
        searchBox.getDocument().addDocumentListener(searchDocumentListener);
        searchBox.addFocusListener(searchFocusListener);
    }

    public void hideSearchBox() {
        hideSearchBox(false);
    }

    private void hideSearchBox(boolean list) {
        if (searchBox != null && searchBox.isVisible()) {
            intHideSearchBox(list);
        }
    }

    /**
     * Detaches the box listeners before hiding it; the argument chooses whether focus returns to
     * the list.
     */
    private void intHideSearchBox(boolean list) {
        removeSearchBoxListeners();
        searchBox.setVisible(false);
        if (list) {
            this.list.requestFocusInWindow();
        }
        listPanel.doLayout();
        buttonPanel.doLayout();
    }

    private void removeSearchBoxListeners() {
        searchBox.removeKeyListener(searchKeyListener);
        searchBox.getDocument().removeDocumentListener(searchDocumentListener);
        searchBox.removeFocusListener(searchFocusListener);
    }

    // insert a JTextField on top of the listbox
    private JTextField createSearchBox() {
        // Created once. The box is at least 50 pixels wide, otherwise 20 pixels narrower than the
        // list panel. It is right-aligned over the list and hidden until needed.
        if (searchBox != null)
            return searchBox;
        searchBox = new JTextField() {
            public Dimension getMaximumSize() {
                return new Dimension(Math.max(50, listPanel.getSize().width - 20),
                        searchBox.getPreferredSize().height);
            }
        };
        searchBox.setVisible(false);
        searchBox.setAlignmentX(JComponent.RIGHT_ALIGNMENT);

        searchBox.setDocument(new PlainDocument() {
            private static final long serialVersionUID = 1L;

            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                // eliminate tab
                if (str.length() > 0) {
                    // Only the first character is checked, so any inserted text beginning with a
                    // tab or newline is dropped whole. Other text is converted to upper or lower
                    // case when that is set.
                    switch (str.charAt(0)) {
                        case '\t':
                        case '\n':
                            return;
                        default:
                    }
                }

                if (upper) {
                    super.insertString(offs, Factory.toUpperCase(str, upperLowerMethod), a);
                } else if (lower) {
                    super.insertString(offs, Factory.toLowerCase(str, upperLowerMethod), a);
                } else {
                    super.insertString(offs, str, a);
                }
            }

            public void replace(int offs, int l, String str, AttributeSet a) throws BadLocationException {
                /*
                 * A replace produces a removeUpdate event in the document listener, which would start a
                 * new search after the remove. The notification is disabled while replacing.
                 */
                searchDocumentListener.notifyRemove = false;
                super.replace(offs, l, str, a);
                searchDocumentListener.notifyRemove = true;
            }
        });
        return searchBox;
    }

    protected boolean findAndSelectSearchedText(boolean select) {
        return findAndSelect(searchBox.getText(), select);
    }

    /**
     * Selects the first item whose trimmed text starts with search and returns whether one was
     * found; nothing is searched when sortOrder is 1. Example: for items Apple and apricot, search
     * ap selects Apple, but with sortOrder 2 and no case conversion it selects apricot. The
     * selection is applied later on the event thread, with notifications off when select is false.
     */
    protected boolean findAndSelect(final String search, boolean select) {
        boolean find = false;
        if (search.length() > 0 && sortOrder != 1) {
            for (int i = 0, len = model.getSize(); !find && i < len; i++) {
                String el = getItemAt(i).trim();
                if (!upper && !lower && sortOrder == 2) {
                    if (el.startsWith(search)) {
                        find = true;
                    }
                } else if (el.toLowerCase().startsWith(search.toLowerCase())) {
                    find = true;
                }
                if (find) { // found
                    final int selectIndex = i;
                    SwingUtilities.invokeLater(() -> {
                        boolean oldFNC = fireNtfChange;
                        if (!select)
                            fireNtfChange = false;
                        list.setSelectedIndex(selectIndex);
                        fireNtfChange = oldFNC;
                    });
                }
            }
        }
        return find;
    }

    /**
     * Tries the local prefix search first. Listeners get a search event with the text whenever
     * text was removed, nothing matched locally, or sortOrder is 1.
     */
    private void dispatchSearchEvent(boolean remove) {
        String search = searchBox.getText();
        boolean find = findAndSelect(search, true);
        if (remove || !find || sortOrder == 1) {
            Enumeration enu = pListeners.elements();
            while (enu.hasMoreElements()) {
                PagedListBoxListener next = (PagedListBoxListener) enu.nextElement();
                next.search(new PagedListBoxEvent(searchBox, 2105,
                        search));
            }

        }
    }

    /**
     * Inserts an item with notifications off. A valid index inserts there; in paged mode with a
     * full page, the first row is dropped when inserting below the top and the last row otherwise,
     * so the page keeps rows entries. Any other index inserts at the case-insensitive sorted spot
     * when the list is unpaged and sorted. Otherwise it appends, dropping the first row of a full
     * page. Check buttons follow the model.
     */
    public void addItem(ListItem item, int index) {
        fireNtfChange = false;
        if (index >= 0 && index < model.getSize()) {
            if (isPaged() && model.getSize() == rows) {
                if (index > 0) {
                    model.removeElementAt(0);
                } else {
                    model.removeElementAt(model.getSize() - 1);
                }
            }
            model.add(index, item);
            if (checkList) {
                addCheckItem(item, index);
            }
        } else {
            // An insertion point at the end falls through to the append.
            if (!isPaged() && !unsorted) {
                int idx = ScreenUtility.getInsertionIndex(model.delegate, item, ignoreCaseComparator);
                if (idx < model.getSize()) {
                    model.add(idx, item);
                    if (checkList) {
                        addCheckItem(item, idx);
                    }
                    fireNtfChange = true;
                    return;
                }
            }
            if (isPaged() && model.getSize() == rows) {
                model.removeElementAt(0);
            }
            model.addElement(item);
            if (checkList) {
                addCheckItem(item, -1);
            }
        }
        fireNtfChange = true;
    }

    /**
     * Links the button to its item for match painting. A row with its own background stays opaque;
     * others follow the gradient. The first button sets the scroll unit to one button height plus
     * margins.
     */
    private void addCheckItem(ListItem item, int index) {
        JToggleButton button = addCheckItem(item.text, item.getBackground(), item.getForeground(),
                index);
        if (button instanceof MyJCheckBox)
            ((MyJCheckBox) button).item = item;
        else // RadioButton
            ((MyJRadioButton) button).item = item;
        if (item.getBackground() != null) {
            opaqueButtons.add(button);
            button.setOpaque(true);
        } else {
            button.setOpaque(!gradientMgr.isPaintGradient());
        }
        if (checkPanel.getComponentCount() == 1) {
            checkScrollPane.getVerticalScrollBar()
                    .setUnitIncrement(button.getPreferredSize().height + button.getMargin().top
                            + button.getMargin().bottom);
        }
        checkScrollPane.doLayout();
    }

    /**
     * Creates a radio button in single selection or a check box otherwise, with the shared
     * listeners. ButtonGroup.add appends, so an inserted radio is moved in the group vector to its
     * panel position. An index of -1 or past the end appends.
     */
    private JToggleButton addCheckItem(String s, Color background, Color foreground, int index) {
        JToggleButton button;
        MyJRadioButton radioButton = null;
        if (getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
            radioButton = new MyJRadioButton(s);
            button = radioButton;
            radioGroup.add(radioButton);
        } else {
            button = new MyJCheckBox(s);
        }
        button.setForeground(foreground != null ? foreground : getForeground());
        button.setBackground(background != null ? background : getBackground());
        button.setFont(getFont());
        button.setToolTipText(checkPanel.getToolTipText());
        button.addItemListener(checkListItemListener);
        button.addFocusListener(checkListFocusListener);
        button.addMouseListener(checkListMouseListener);
        button.addKeyListener(checkListKeyListener);

        if (index >= 0 && index < checkPanel.getComponentCount()) {
            checkPanel.add(button, index);
            if (radioButton != null) {
                Vector buttons = radioGroup.getButtons();
                buttons.remove(buttons.size() - 1);
                buttons.add(index, radioButton);
            }
        } else {
            checkPanel.add(button);
        }
        checkPanel.doLayout();
        return button;
    }

    /**
     * Model indices outside the list are ignored, and so are check indices past the last button.
     */
    public void removeItem(int index) {
        fireNtfChange = false;
        model.removeElementAt(index);
        if (checkList) {
            removeCheckItem(index);
        }
        fireNtfChange = true;
    }

    private void removeCheckItem(int index) {
        if (index < checkPanel.getComponentCount()) {
            removeCheckItem0(index);
            checkScrollPane.doLayout();
        }
    }

    /**
     * Detaches the shared listeners and the radio group so the removed button stops reporting; the
     * button is returned for setSelectionMode to copy.
     */
    private JToggleButton removeCheckItem0(int index) {
        JToggleButton list = (JToggleButton) checkPanel.getComponent(index);
        opaqueButtons.remove(list);
        list.removeItemListener(checkListItemListener);
        list.removeFocusListener(checkListFocusListener);
        list.removeKeyListener(checkListKeyListener);
        list.removeMouseListener(checkListMouseListener);
        if (getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
            radioGroup.remove(list);
        checkPanel.remove(index);
        checkPanel.doLayout();
        return list;
    }

    public void removeAllItems() {
        fireNtfChange = false;
        model.removeAllElements();
        if (checkList) {
            removeAllCheckItems();
        }
        fireNtfChange = true;
    }

    /**
     * The group's vector is copied first because ButtonGroup.remove edits the vector being walked.
     */
    private void removeAllCheckItems() {
        checkPanel.removeAll();
        if (getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
            Vector<AbstractButton> buttons = new Vector<AbstractButton>(radioGroup.getButtons());
            for (AbstractButton b : buttons) {
                radioGroup.remove(b);
            }
        }
        opaqueButtons.clear();
        checkPanel.doLayout();
        checkPanel.repaint();
        checkScrollPane.doLayout();
    }

    /**
     * The key dispatcher is global to the focus manager, so a list box left without dispose keeps
     * it registered.
     */
    public void dispose() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(ked);
    }

    /**
     * Column settings take effect on the next buildColumns.
     */
    public void addAlignment(String sAlignment) {
        if (alignments == null) {
            alignments = new Vector();
        }
        alignments.addElement(sAlignment);
    }

    public void resetAlignments() {
        alignments = null;
    }

    /**
     * Divider widths reach the columns at the next buildColumns; the repaint shows or hides the
     * bars at once.
     */
    public void addDivider(int div) {
        if (dividers == null) {
            dividers = new Vector();
        }
        dividers.addElement(div);
        repaint();
    }

    public void resetDividers() {
        dividers = null;
        repaint();
    }

    public void addSeparator(int sep) {
        if (separators == null) {
            separators = new Vector();
        }
        separators.addElement(sep);
    }

    public void resetSeparators() {
        separators = null;
    }

    /**
     * Keeps positions sorted and unique by inserting before the first larger one; positions of 1
     * or less are ignored. Example: adding 10, then 5, then 10 leaves 5 and 10.
     */
    public void addDataColumn(int colPos) {
        if (colPos > 1) {
            if (dataColumns == null) {
                dataColumns = new Vector();
            }
            Integer pos = colPos;
            Enumeration enu = dataColumns.elements();
            for (int j = 0; enu.hasMoreElements(); j++) {
                Integer next = (Integer) enu.nextElement();
                if (pos.compareTo(next) == 0) {
                    // duplicate entry
                    return;
                }
                if (pos.compareTo(next) < 0) {
                    // insert here
                    dataColumns.add(j, pos);
                    return;
                }
            }
            // add at tail of vector
            dataColumns.addElement(pos);
        }
    }

    public void resetDataColumns() {
        dataColumns = null;
    }

    /**
     * Same ordering rules as addDataColumn.
     */
    public void addDisplayColumn(int colPos) {
        if (colPos > 1) {
            if (displayColumns == null) {
                displayColumns = new Vector();
            }
            Integer pos = colPos;
            Enumeration enu = displayColumns.elements();
            for (int j = 0; enu.hasMoreElements(); j++) {
                Integer next = (Integer) enu.nextElement();
                if (pos.compareTo(next) == 0) {
                    // duplicate entry
                    return;
                }
                if (pos.compareTo(next) < 0) {
                    // insert here
                    displayColumns.add(j, pos);
                    return;
                }
            }
            // add at tail of vector
            displayColumns.addElement(pos);
        }
    }

    public void resetDisplayColumns() {
        displayColumns = null;
    }

    /**
     * Before the list or check panel exists the tip goes to the panel itself. Later it goes to the
     * list, or to the check panel and every button.
     */
    public void setToolTipText(String text) {
        if (list == null && checkPanel == null) {
            super.setToolTipText(text);
        } else if (checkList) {
            checkPanel.setToolTipText(text);
            for (int i = 0; i < checkPanel.getComponentCount(); i++) {
                ((JToggleButton) checkPanel.getComponent(i)).setToolTipText(text);
            }
        } else {
            list.setToolTipText(text);
        }
    }

    public void setUpper(boolean flag) {
        upper = flag;
    }

    public void setLower(boolean flag) {
        lower = flag;
    }

    /**
     * With a gradient, the list, viewport and ordinary buttons turn transparent so it shows
     * through; buttons in opaqueButtons stay opaque.
     */
    private void setOpaque() {
        boolean doPaint = !gradientMgr.isPaintGradient();
        if (checkList) {
            checkPanel.setOpaque(doPaint);
            checkScrollPane.getViewport().setOpaque(doPaint);
            for (int i = 0; i < checkPanel.getComponentCount(); i++) {
                JToggleButton b = (JToggleButton) checkPanel.getComponent(i);
                if (opaqueButtons.contains(b)) {
                    b.setOpaque(true);
                } else {
                    b.setOpaque(doPaint);
                }
            }
        } else {
            list.setOpaque(doPaint);
            if (listScrollPane != null) {
                listScrollPane.getViewport().setOpaque(doPaint);
            }
        }
    }

    /**
     * Scrolls so the 1-based position is the top visible row. A position at or above the first
     * visible row is revealed directly. One further down reveals the row a page below it, clamped
     * at the last item, so the view lands with it on top. Example: 5 rows, first visible 0, 50
     * items, position 10: row becomes 14, index 13 is revealed, and indices 9 to 13 show. Zero or
     * less changes nothing.
     */
    public void setThumbPosition(int thumbPosition) {
        this.thumbPosition = thumbPosition;

        if (checkList) {
            if (checkPanel.getComponentCount() <= 0) {
                return;
            }

            // Check lists derive the page size from the viewport height and the first button's
            // height.
            int listHeight = checkScrollPane.getViewport().getViewRect().height;

            JToggleButton button = (JToggleButton) checkPanel.getComponent(0);
            int itemHeight = button.getSize().height + button.getMargin().top
                    + button.getMargin().bottom;
            int listRows = listHeight / itemHeight;

            int row = 0;
            if (thumbPosition > 0) {
                if (thumbPosition <= getFirstVisibleIndex()) {
                    row = thumbPosition;
                } else {
                    if (thumbPosition <= getItemCount() - listRows) {
                        row = thumbPosition + listRows;
                    } else {
                        row = getItemCount();
                    }
                }
            }
            if (row > 0) {
                checkPanel.scrollRectToVisible(checkPanel.getComponent(row - 1).getBounds());

            }
        } else {
            int listRows = getRows() - 1;
            int row = 0;
            if (thumbPosition > 0) {
                if (thumbPosition <= getFirstVisibleIndex()) {
                    row = thumbPosition;
                } else {
                    if (thumbPosition <= getItemCount() - listRows) {
                        row = thumbPosition + listRows;
                    } else {
                        row = getItemCount();
                    }
                }
            }
            if (row > 0) {
                list.ensureIndexIsVisible(row - 1);
                list.repaint();
            }
        }
    }

    /**
     * 1-based, and 0 when no row is visible.
     */
    public int getThumbPosition() {
        return getFirstVisibleIndex() + 1;
    }

    public void setUnsorted(boolean unsorted) {
        this.unsorted = unsorted;
    }

    // can be paged only when list box is /not/ checklist
    private boolean isPaged() {
        return paged && !checkList;
    }

    public boolean isLower() {
        return lower;
    }

    public boolean isUpper() {
        return upper;
    }

    /*
     * JComponent
     */
    public void setFont(Font font) {
        // Before the list exists the font goes to the panel. Afterwards a change is applied to
        // every check button, or to the list along with recomputed character width, font height,
        // renderer, row count and columns. During a ZoomLayout pass cellWidth keeps its previous
        // value.
        if (list == null && checkPanel == null) {
            super.setFont(font);
        } else if ((this.font == null) || (!this.font.equals(font))) {
            this.font = font;
            if (checkList) {
                for (int i = 0; i < checkPanel.getComponentCount(); i++) {
                    checkPanel.getComponent(i).setFont(font);
                }
            } else {
                list.setFont(font);
                fontCmp = getFontCmp();
                if (fontCmp != null) {
                    VelteraLayout layout = getVelteraLayout();
                    if (!(layout instanceof ZoomLayout) || !layout.isLayingOut()) {
                        cellWidth = fontCmp.computeScreenWidth("0");
                    }
                    fontHeight = fontCmp.getHeight();
                    renderer.updateRenderer();
                }
                rows = origHeight / fontHeight;
                buildColumns(getCellWidth());
            }
        }
    }

    /**
     * Layout of the nearest ancestor using a VelteraLayout, or null.
     */
    private VelteraLayout getVelteraLayout() {
        Container parent = getParent();
        while (parent != null) {
            if (parent.getLayout() instanceof VelteraLayout) {
                return (VelteraLayout) parent.getLayout();
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Layout data of that ancestor's direct child on the path to this list box; null when no
     * ancestor has a VelteraLayout.
     */
    private VelteraLayout.LayoutData getVelteraLayoutData() {
        Component comp = this;
        Container parent = comp.getParent();
        while (parent != null) {
            if (parent.getLayout() instanceof VelteraLayout) {
                return ((VelteraLayout) parent.getLayout()).getLayoutData(comp);
            }
            comp = parent;
            parent = parent.getParent();
        }
        return null;
    }

    public Font getFont() {
        return font != null ? font : super.getFont();
    }

    public void setForeground(Color foreground) {
        intSetForeground(foreground);
    }

    /**
     * Before the list exists the colour goes to the panel; afterwards it is stored and passed to
     * the list or to every check button.
     */
    private void intSetForeground(Color foreground) {
        if (list == null && checkPanel == null) {
            super.setForeground(foreground);
        } else {
            this.foreground = foreground;
            if (checkList) {
                for (int i = 0; i < checkPanel.getComponentCount(); i++) {
                    checkPanel.getComponent(i).setForeground(foreground);
                }
            } else {
                list.setForeground(foreground);
            }
        }
    }

    /**
     * Stored colour first, then the list's, then the panel's.
     */
    public Color getForeground() {
        if (foreground != null) {
            return foreground;
        } else if (!checkList && list != null) {
            return list.getForeground();
        } else {
            return super.getForeground();
        }
    }

    public void setBackground(Color background) {
        intSetBackground(background);
    }

    /**
     * Before the list or check panel exists the call changes nothing; afterwards the colour is
     * stored and passed on.
     */
    private void intSetBackground(Color background) {
        if (list != null || checkPanel != null) {
            this.background = background;
            if (checkList) {
                checkPanel.setBackground(background);
                for (int i = 0; i < checkPanel.getComponentCount(); i++) {
                    checkPanel.getComponent(i).setBackground(background);
                }
            } else {
                list.setBackground(background);
            }
        }
    }

    public Color getBackground() {
        if (background != null) {
            return background;
        } else if (!checkList && list != null) {
            return list.getBackground();
        } else {
            return super.getBackground();
        }
    }

    /**
     * Check buttons are cleared with notifications off, and the previous flag is restored. The
     * list also resets anchor and lead so a later Shift-click does not extend from the old anchor.
     */
    public void clearSelection() {
        if (checkList) {
            boolean ntf = fireNtfChange;
            fireNtfChange = false;
            for (int i = 0; i < checkPanel.getComponentCount(); i++) {
                ((JToggleButton) checkPanel.getComponent(i)).setSelected(false);
            }
            fireNtfChange = ntf;
        } else {
            list.clearSelection();
            list.getSelectionModel().setAnchorSelectionIndex(-1);
            list.getSelectionModel().setLeadSelectionIndex(-1);
        }
    }

    void select(int index) {
        select(new int[] { index });
    }

    /**
     * Indices are displayed rows, and the list branch needs at least one. Notifications are off
     * meanwhile and set to true afterwards, and the view scrolls to the last index.
     */
    void select(int[] indices) {
        fireNtfChange = false;
        if (checkList) {
            for (int i = 0; i < indices.length; i++) {
                ((JToggleButton) checkPanel.getComponent(indices[i])).setSelected(true);
            }
        } else {
            if (indices.length > 1) {
                list.setSelectedIndices(indices);
                list.ensureIndexIsVisible(indices[indices.length - 1]);
            } else {
                list.setSelectedIndex(indices[0]);
                list.ensureIndexIsVisible(indices[0]);
            }
        }
        fireNtfChange = true;
    }

    /**
     * In check lists the first selected button counts, or -1 if none is selected.
     */
    public int getSelectedIndex() {
        if (checkList) {
            for (int i = 0; i < checkPanel.getComponentCount(); i++) {
                if (((JToggleButton) checkPanel.getComponent(i)).isSelected()) {
                    return i;
                }
            }
            return -1;
        } else {
            return list.getSelectedIndex();
        }
    }

    public int[] getSelectedIndices() {
        if (checkList) {
            List selected = new ArrayList();
            for (int i = 0; i < checkPanel.getComponentCount(); i++) {
                if (((JToggleButton) checkPanel.getComponent(i)).isSelected()) {
                    selected.add(i);
                }
            }
            int[] indices = new int[selected.size()];
            for (int i = 0; i < indices.length; i++) {
                indices[i] = (Integer) selected.get(i);
            }
            return indices;
        } else {
            return list.getSelectedIndices();
        }
    }

    public void setRowColorPattern(Vector rowClrPtrn) {
        rowColorPatterns = rowClrPtrn;
        if (!checkList) {
            list.repaint();
        }
    }

    /**
     * Finds the index now through indexOf and hands the selection to a SwingWorker; returns the
     * index or -1.
     */
    public int setSelectedValue(String value) {
        int index = -1;
        if ((index = indexOf(value)) >= 0) {
            final int index1 = index;
            new SwingWorker(true, () -> select(index1)).start();
        }
        return index;
    }

    public String getSelectedValue() {
        int index = getSelectedIndex();
        if (index >= 0)
            return getItemAt(index);
        return null;
    }

    /**
     * Three passes, each stopping at the first hit: exact text, case-insensitive text, then
     * lowercase prefix. Example: for items Rome and ROMA, value roma finds ROMA in the second
     * pass, and value ro finds Rome in the third.
     */
    private int indexOf(String value) {
        int size = model.getSize();
        for (int i = 0; i < size; i++) {
            if (model.getElementAt(i).toString().equals(value))
                return i;
        }
        for (int i = 0; i < size; i++) {
            if (model.getElementAt(i).toString().equalsIgnoreCase(value))
                return i;
        }
        value = value.toLowerCase();
        for (int i = 0; i < size; i++) {
            if (model.getElementAt(i).toString().toLowerCase().startsWith(value))
                return i;
        }
        return -1;
    }

    /**
     * Reads the full item list and gives an empty string out of range.
     */
    public String getItemAt(int indexPosition) {
        ListItem item = ((ListItem) model.getElementAt(indexPosition));
        return item != null ? item.toString() : "";
    }

    /**
     * List mode attaches the listener to the list and search box directly. The multicaster copy
     * serves the check buttons, which forward to it.
     */
    public void addKeyListener(KeyListener keyListener) {
        if (!checkList) {
            list.addKeyListener(keyListener);
            if (searchBox != null)
                searchBox.addKeyListener(keyListener);
        }
        this.keyListener = AWTEventMulticaster.add(this.keyListener, keyListener);
    }

    public void removeKeyListener(KeyListener keyListener) {
        if (!checkList) {
            list.removeKeyListener(keyListener);
            if (searchBox != null)
                searchBox.removeKeyListener(keyListener);
        }
        this.keyListener = AWTEventMulticaster.remove(this.keyListener, keyListener);
    }

    /**
     * Before the list exists the listener goes to the panel.
     */
    public void addFocusListener(FocusListener L) {
        if (list == null && checkPanel == null) {
            super.addFocusListener(L);
        } else if (!checkList) {
            list.addFocusListener(L);
        }
        this.focusListener = AWTEventMulticaster.add(this.focusListener, L);
    }

    public void removeFocusListener(FocusListener listener) {
        if (!checkList)
            list.removeFocusListener(listener);
        focusListener = AWTEventMulticaster.remove(this.focusListener, listener);
    }

    public void addMouseListener(MouseListener L) {
        if (!checkList)
            list.addMouseListener(L);
        this.mouseListener = AWTEventMulticaster.add(this.mouseListener, L);
    }

    public void removeMouseListener(MouseListener L) {
        if (!checkList)
            list.removeMouseListener(L);
        mouseListener = AWTEventMulticaster.remove(mouseListener, L);
    }

    public void addPagedListBoxListener(PagedListBoxListener l) {
        pListeners.addElement(l);
    }

    public void removePagedListBoxListener(PagedListBoxListener l) {
        pListeners.removeElement(l);
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /*
     * ListPanel
     */
    public void buildColumns() {
        buildColumns(getCellWidth());
    }

    /**
     * Splits origWidth into columns. maxBytes is how many characters fit. Each display position
     * ends a column (pos - prev) characters wide, and the last column takes the remaining pixels.
     * Example: width 400, cell width 8 and positions 11 and 31 give 80, 160 and 160 pixels. A
     * position past maxBytes stops the loop, and the array is trimmed to the columns built. Check
     * lists are skipped.
     */
    private void buildColumns(float cellWidth) {
        if (isCheckList())
            return;

        Integer[] displayCols = null;
        Integer[] separates = null;
        String[] alignment = null;
        Integer[] dividerWidths = null;
        int maxBytes;
        int columnID = 0;
        synchronized (this) {
            int restWidth = origWidth;
            maxBytes = Math.round(restWidth / cellWidth);

            if (displayColumns != null) { // block mode list box
                displayCols = new Integer[displayColumns.size()];
                int width;
                int prev = 1; // start at first column

                if (separators != null) {
                    separates = new Integer[separators.size()];
                    separators.toArray(separates);
                }
                if (alignments != null) {
                    alignment = new String[alignments.size()];
                    alignments.toArray(alignment);
                }
                if (dividers != null) {
                    dividerWidths = new Integer[dividers.size()];
                    dividers.toArray(dividerWidths);
                }

                displayColumns.toArray(displayCols);
                column = new Column[displayCols.length + 1];

                int i = 0;

                for (; i < displayCols.length; columnID++, i++) {
                    column[i] = new Column();
                    // compute width
                    int pos = displayCols[i].intValue();

                    if (pos > maxBytes) {
                        break;
                    }

                    width = Math.round((pos - prev) * cellWidth);
                    column[i].width = width;

                    // set separate width
                    if (separates != null) {
                        if (i < separates.length) {
                            // separate in character 1/10 of character width
                            column[i].separator = getSepWidth(separates[i]);
                        }
                    } else {
                        // Without per-column separators, every column uses the factory's column
                        // separation.
                        column[i].separator =
                                getSepWidth(gf.getColumnSeparation());
                    }

                    // set alignment
                    if (alignment != null && i < alignment.length) {
                        column[i].alignment = getAlignValue(alignment[i]);
                    } else {
                        column[i].alignment = UNALIGNED;
                    }

                    // set divider
                    if (dividerWidths != null && i < dividerWidths.length) {
                        column[i].divider = dividerWidths[i].intValue();
                    }

                    prev = pos;
                    restWidth -= width;
                }

                // The remainder column exists only while the last position still fits.
                if (prev <= maxBytes) {
                    columnID++;
                    column[i] = new Column();
                    width = restWidth;
                    column[i].width = width;

                    // set separate width
                    if (separates != null) {
                        if (i < separates.length) {
                            // separate in character 1/10 of character width
                            column[i].separator = getSepWidth(separates[i]);
                        }
                    } else {
                        column[i].separator =
                                getSepWidth(gf.getColumnSeparation());
                    }

                    // set alignment
                    if (alignments != null && i < alignment.length) {
                        column[i].alignment = getAlignValue(alignment[i]);
                    }
                }
            } else { // single column
                columnID++; // 1
                column = new Column[] { new Column() };
                column[0].width = restWidth;
            }

            if (columnID < column.length) {
                Column[] tempCol = column;
                column = new Column[columnID];
                System.arraycopy(tempCol, 0, column, 0, columnID);
            }
        }
        // The renderer and layout are refreshed after the lock is released.
        renderer.updateRenderer();
        doLayout();
    }

    /**
     * Tenths of a character width. Example: cell width 8 and value 5 give 4 pixels.
     */
    private int getSepWidth(int value) {
        float dwidth = cellWidth;
        return (int) (dwidth / 10.0f * value);
    }

    /**
     * Only the first letter counts, in any case: Center gives CENTER, right gives RIGHT, and
     * anything else, including an empty string, gives UNALIGNED.
     */
    private int getAlignValue(String s) {
        s = s.toUpperCase();
        if (s.startsWith("C")) {
            return CENTER;
        } else if (s.startsWith("R")) {
            return RIGHT;
        } else if (s.startsWith("L")) {
            return LEFT;
        } else {
            return UNALIGNED;
        }
    }

    /**
     * A new metrics helper per call; null without a font.
     */
    protected LocalFontCmp getFontCmp() {
        if (font != null)
            return new SwingFontCmp(gf, font);
        return null;
    }

    public int getRows() {
        return rows;
    }

    /*
     * ListPanel
     */
    private int getFirstVisibleIndex() {
        // Check lists report the first button wholly inside the view, or -1 when none is.
        if (checkList) {
            Rectangle visibleRect = checkScrollPane.getViewport().getViewRect();
            for (int i = 0; i < checkPanel.getComponentCount(); i++) {
                if (visibleRect.contains(checkPanel.getComponent(i).getBounds())) {
                    return i;
                }
            }
            return -1;
        } else {
            return list.getFirstVisibleIndex();
        }
    }

    private void setPrototypeCellValue(Object value) {
        if (!checkList)
            list.setPrototypeCellValue(value);
    }

    private void setFixedCellWidth(int width) {
        if (!checkList)
            list.setFixedCellWidth(width);
    }

    private void setFixedCellHeight(int height) {
        if (!checkList)
            list.setFixedCellHeight(height);
    }

    public int getFixedCellHeight() {
        return list.getFixedCellHeight();
    }

    /**
     * Splits the item at the data column positions, each 1-based position starting the next token.
     * Item bytes are split by byte position, otherwise by character. Example: text ABCDEFGHIJ with
     * positions 4 and 8 gives ABC, DEFG and HIJ. A position past the end stops the split: the rest
     * goes to the next token, and unused slots stay null, which the renderer skips.
     */
    String[] buildTokens(ListItem item) {
        if (isCheckList() || dataColumns == null) {
            return new String[] { item.text };
        }

        Integer[] dataCols = new Integer[dataColumns.size()];
        char[] chars = null;
        byte[] bytes = null;
        int maxColumns;
        if (item.bytes != null) {
            bytes = item.bytes;
            maxColumns = bytes.length;
        } else {
            chars = item.text.toCharArray();
            maxColumns = chars.length;
        }

        dataColumns.toArray(dataCols);
        String[] str = new String[dataCols.length + 1];

        int i = 0;
        int start = 0;

        for (; i < dataCols.length; i++) {
            int end = dataCols[i].intValue() - 1; // count starting at one
            if (end > maxColumns) {
                break;
            }
            if (bytes != null) {
                try {
                    str[i] = new String(bytes, start, end - start, ListItem.encoding);
                } catch (UnsupportedEncodingException e) {
                    str[i] = "";
                }
            } else {
                str[i] = new String(chars, start, end - start);
            }
            start = end;
        }

        if (start < maxColumns) {
            if (bytes != null) {
                try {
                    str[i] = new String(bytes, start, bytes.length - start, ListItem.encoding);
                } catch (UnsupportedEncodingException e) {
                    str[i] = "";
                }
            } else {
                str[i] = new String(chars, start, chars.length - start);
            }
        }

        return str;
    }

    public void addItemListener(ItemListener l) {
        this.itemListener = AWTEventMulticaster.add(this.itemListener, l);
    }

    public void removeItemListener(ItemListener l) {
        this.itemListener = AWTEventMulticaster.remove(this.itemListener, l);
    }

    public Object[] getSelectedObjects() {
        return null;
    }

    /**
     * Counts every item, shown or filtered out.
     */
    public int getItemCount() {
        return model.getSize();
    }

    /**
     * Counts only displayed rows.
     */
    int getModelItemCount() {
        return model.model.getSize();
    }

    JList getList() {
        return list;
    }

    /**
     * On show, list mode lays out again, reattaches the box listeners if the box is open and
     * resets the button cards. On hide, it repaints the area the panel covered in its parent and
     * detaches the listeners.
     */
    public void setVisible(boolean aFlag) {
        final boolean flag = aFlag;
        boolean prev = isVisible();

        super.setVisible(flag);

        if (!checkList && flag != prev) {
            if (flag) {
                doLayout();
                if (searchBox != null) {
                    if (searchBox.isVisible()) {
                        addSearchBoxListeners();
                    }
                }
                if (paged) {
                    firstCardLayout.first(firstCardPanel);
                    lastCardLayout.first(lastCardPanel);
                }
            } else if (getParent() != null) {
                Rectangle bound = super.getBounds();
                getParent().repaint(bound.x, bound.y, bound.width, bound.height);
                if (searchBox != null) {
                    removeSearchBoxListeners();
                }
            }
        }
    }

    /**
     * Lays out the panel, then the scroll pane and, in paged mode, the button panel, all inside an
     * IsguiWorker.
     */
    public void doLayout() {
        IsguiWorker worker = new IsguiWorker(false, () -> {
            super.doLayout();

            if (checkList) {
                if (checkScrollPane != null) {
                    checkScrollPane.doLayout();
                }
            } else {
                if (listScrollPane != null) {
                    listScrollPane.doLayout();
                }
                if (paged) {
                    buttonPanel.doLayout();
                }

            }
        });
        worker.start();
    }

    /**
     * Passes the state to every child, including wheel scrolling and the paged buttons.
     */
    public void setEnabled(boolean aFlag) {
        super.setEnabled(aFlag);
        if (checkList) {
            checkScrollPane.setEnabled(aFlag);
            for (int i = 0; i < checkPanel.getComponentCount(); i++) {
                checkPanel.getComponent(i).setEnabled(aFlag);
            }
        } else {
            list.setEnabled(aFlag);
            if (listScrollPane != null) {
                listScrollPane.setEnabled(aFlag);
                listScrollPane.getHorizontalScrollBar().setEnabled(aFlag);
                listScrollPane.getVerticalScrollBar().setEnabled(aFlag);
                listScrollPane.setWheelScrollingEnabled(aFlag);
            }
            if (buttons != null) {
                for (int i = 0; i < buttons.length; i++) {
                    buttons[i].setEnabled(aFlag);
                }
            }
            if (buttonPanel != null) {
                buttonPanel.setEnabled(aFlag);
            }
        }
    }

    /**
     * Check lists focus the remembered button, else the selected radio or the first button, else
     * the panel. List mode focuses the open search box before the list.
     */
    public void requestFocus() {
        if (checkList) {
            if (focusedButton != null) {
                focusedButton.requestFocus();
            } else if (checkPanel.getComponentCount() > 0) {
                int i;
                if (getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
                    i = getSelectedIndex();
                    if (i < 0)
                        i = 0;
                } else {
                    i = 0;
                }
                checkPanel.getComponent(i).requestFocus();
            } else {
                checkPanel.requestFocus();
            }
        } else {
            if (searchBox != null && searchBox.isVisible()) {
                searchBox.requestFocus();
                searchBox.repaint();
            } else {
                list.requestFocus();
            }
        }
    }

    /**
     * Same targets as requestFocus, returning the request's result.
     */
    public boolean requestFocusInWindow() {
        if (checkList) {
            if (focusedButton != null) {
                return focusedButton.requestFocusInWindow();
            } else if (checkPanel.getComponentCount() > 0) {
                int i;
                if (getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
                    i = getSelectedIndex();
                    if (i < 0)
                        i = 0;
                } else {
                    i = 0;
                }
                return checkPanel.getComponent(i).requestFocusInWindow();
            } else {
                return checkPanel.requestFocusInWindow();
            }
        } else {
            if (searchBox != null && searchBox.isVisible()) {
                boolean b = searchBox.requestFocusInWindow();
                searchBox.repaint();
                return b;
            } else {
                return list.requestFocusInWindow();
            }
        }
    }

    public void setFocusable(boolean flag) {
        if (checkList) {
            for (int i = 0; i < checkPanel.getComponentCount(); i++) {
                checkPanel.getComponent(i).setFocusable(flag);
            }
        } else {
            if (list != null) {
                list.setFocusable(flag);
            }
        }
    }

    /**
     * Reports the size given to setBounds once both size and font height are known.
     */
    public Rectangle getBounds() {
        if (origWidth <= 0 || origHeight <= 0 || fontHeight <= 0) {
            return super.getBounds();
        }
        return new Rectangle(getX(), getY(), origWidth, origHeight);
    }

    public void setLocation(int x, int y) {
        setBounds(x, y, getWidth(), getHeight());
    }

    /**
     * List mode with a known font stores the new size, recomputes rows and columns and
     * revalidates. Example: height 100 with font height 16 gives 6 rows. Other calls, including
     * the same size again, only move or resize. setLocation and setSize come here too.
     */
    public void setBounds(int x, int y, int width, int height) {
        if (!checkList && (width != origWidth || height != origHeight) && fontHeight > 0) {
            origWidth = width;
            origHeight = height;
            super.setBounds(x, y, origWidth, origHeight);
            rows = origHeight / fontHeight;

            buildColumns(getCellWidth());
            revalidate();
        } else {
            super.setBounds(x, y, width, height);
        }
    }

    /**
     * With lmOnColumns set, the character width is scaled by the ratio of the current width to the
     * layout's original width. Example: cellWidth 8, original width 200, current width 300 gives
     * 12. It falls back to the stored cellWidth when no VelteraLayout data exists or the width is
     * unchanged.
     */
    private float getCellWidth() {
        if (isLmOnColumns()) {

            VelteraLayout.LayoutData data;

            if ((data = getVelteraLayoutData()) != null) {
                int width = getSize().width;
                if (cellWidth > 0 && width != data.getOrigBounds().width)
                    return cellWidth * width / data.getOrigBounds().width;
            }
        }
        return cellWidth;
    }

    public void setSize(int width, int height) {
        setBounds(getX(), getY(), width, height);
    }

    /**
     * Adjusts the mouse position by subtracting the tracked scroll offsets.
     */
    public Point getReferencedPopupLocation(MouseEvent me) {
        return new Point(me.getX() - XPos, me.getY() - YPos);
    }

    public void setMouseWheelLinesToScroll(int lines) {
        if (lines > 0) {
            mousewheellinestoscroll = lines;
        }
    }

    // extract the hidden data item
    public Object getHiddenDataItemAt(int index) {
        fireNtfChange = false;
        Object obj = null;
        if (index >= 0 && index < getItemCount()) {
            ListItem li = ((ListItem) model.getElementAt(index));
            if (li != null) {
                if (li.getHiddenData() != null) {
                    obj = li.getHiddenData();
                }
            }
        }
        fireNtfChange = true;
        return obj;
    }

    /**
     * Indexes the full item list.
     */
    public ListItem getListItemAt(int index) {
        if (index >= 0 && index < getItemCount()) {
            return ((ListItem) model.getElementAt(index));
        }
        return null;
    }

    /**
     * Indexes the displayed rows.
     */
    ListItem getModelListItemAt(int index) {
        if (index >= 0 && index < getModelItemCount()) {
            return ((ListItem) model.model.getElementAt(index));
        }
        return null;
    }

    /**
     * Item colour first, then the row pattern chosen by row modulo the pattern count. Example:
     * with two patterns row 5 uses the second; a single pattern colours every row.
     */
    Color getBackgroundColor(ListItem item, int row) {
        if (item != null && item.getBackground() != null) {
            return item.getBackground();
        }
        if (rowColorPatterns != null) {
            Color[] colors;
            if (rowColorPatterns.size() > 1) {
                int idx = rowColorPatterns.size();
                colors = (Color[]) rowColorPatterns.elementAt(row % idx);
                return colors[0]; // background
            } else if (rowColorPatterns.size() > 0) {
                colors = (Color[]) rowColorPatterns.elementAt(0);
                return colors[0]; // background
            }
        }
        return null;
    }

    /**
     * Same order as getBackgroundColor, taking index 1 of the pattern.
     */
    Color getForegroundColor(ListItem item, int row) {
        if (item != null && item.getForeground() != null) {
            return item.getForeground();
        }
        if (rowColorPatterns != null) {
            Color[] colors;
            if (rowColorPatterns.size() > 1) {
                int idx = rowColorPatterns.size();
                colors = (Color[]) rowColorPatterns.elementAt(row % idx);
                return colors[1]; // foreground
            } else if (rowColorPatterns.size() > 0) {
                colors = (Color[]) rowColorPatterns.elementAt(0);
                return colors[1]; // foreground
            }
        }
        return null;
    }

    /**
     * Returns true when the component is, or contains at any depth, a selected JMenu.
     */
    private boolean checkMenuSelected(Component menu) {
        boolean ishigligted = false;
        if (menu == null)
            return ishigligted;
        if (menu instanceof JMenu) {
            JMenu menuBar = (JMenu) menu;
            if (menuBar.isSelected()) {
                return true;
            }
        }

        if (menu instanceof Container) {
            Container container = (Container) menu;
            Component[] menuElement = container.getComponents();
            if (menuElement != null) {
                for (int i = 0; !ishigligted && i < menuElement.length; i++) {
                    if (menuElement[i] instanceof JMenu) {
                        if (((JMenu) menuElement[i]).isSelected()) {
                            return true;
                        }
                    }
                    ishigligted = checkMenuSelected(menuElement[i]);

                }
            }
        }
        return ishigligted;
    }

    /**
     * Copies only the text of the other list box's items, in order, through addItem at the same
     * index. An index past this list's end takes addItem's append or sorted path.
     */
    public void copyItems(ListBox targetlb) {
        int items = targetlb.getItemCount();

        for (int i = 0; i < items; i++) {
            String item = targetlb.getItemAt(i);
            addItem(new ListItem(item), i);
        }

    }

    /**
     * Tells the renderer whether the last column must leave room for the buttons or a visible
     * scroll bar.
     */
    boolean hasButtonsOrScrollBar() {
        if (checkList)
            return false;
        else
            return paged || listScrollPane != null
                    && listScrollPane.getVerticalScrollBar() != null
                    && listScrollPane.getVerticalScrollBar().isVisible()
                    && listScrollPane.getVerticalScrollBar().getSize().width > 0;
    }

    /**
     * Scroll pane whose viewport paints the gradient before its content, over an area enlarged by
     * any visible scroll bar so the gradient spans the whole pane.
     */
    private class MyScrollPane
            extends JScrollPane {
        MyScrollPane(Component comp) {
            super(comp);
        }

        MyScrollPane(Component comp, int vPolicy, int hPolicy) {
            super(comp, vPolicy, hPolicy);
        }

        @Override
        protected JViewport createViewport() {
            return new JViewport() {
                @Override
                public void paintComponent(Graphics g) {
                    if (gradientMgr.isPaintGradient()) {
                        Dimension size = getSize();
                        JScrollBar vert = MyScrollPane.this.getVerticalScrollBar();
                        if (vert.isVisible()) {
                            size.width += vert.getSize().width;
                        }
                        JScrollBar horiz = MyScrollPane.this.getHorizontalScrollBar();
                        if (horiz.isVisible()) {
                            size.height += horiz.getSize().height;
                        }
                        gradientMgr.paint((Graphics2D) g, new Rectangle(new Point(0, 0), size));
                    }
                    super.paintComponent(g);
                }
            };

        }
    }

    public boolean isLmOnColumns() {
        return lmOnColumns;
    }

    public void setLmOnColumns(boolean b) {
        lmOnColumns = b;
    }

    /**
     * Only the list is renamed; the panel keeps its own name.
     */
    public void setName(String name) {
        if (list != null) {
            list.setName(name);
        }
    }

    /**
     * Check lists switching between single and any other mode recreate every button as a radio or
     * check box, keeping text, colours, opacity, focus and selection. Changes between multi modes
     * leave the buttons alone. A list narrowed to single selection keeps only the last selected
     * row.
     */
    public void setSelectionMode(int selectionMode) {
        int prevMode = this.selectionMode;
        this.selectionMode = selectionMode;

        if (checkList) {
            if (prevMode != selectionMode && (prevMode == ListSelectionModel.SINGLE_SELECTION) != (selectionMode == ListSelectionModel.SINGLE_SELECTION)) {
                fireNtfChange = false;
                Vector list = new Vector();
                while (checkPanel.getComponentCount() > 0) {
                    list.add(removeCheckItem0(0));
                }
                boolean doPaint = !gradientMgr.isPaintGradient();
                for (int i = 0; i < list.size(); i++) {
                    JToggleButton item = (JToggleButton) list.elementAt(i);
                    JToggleButton newItem = addCheckItem(item.getText(), item.getBackground(),
                            item.getForeground(), -1);
                    if (!opaqueButtons.contains(item))
                        newItem.setOpaque(doPaint);
                    else {
                        opaqueButtons.remove(item);
                        opaqueButtons.add(newItem);
                        newItem.setOpaque(true);
                    }
                    if (item == focusedButton)
                        focusedButton = newItem;
                    if (item.isSelected())
                        newItem.setSelected(true);
                    if (i == 0) {
                        checkScrollPane.getVerticalScrollBar()
                                .setUnitIncrement(newItem.getPreferredSize().height
                                        + newItem.getMargin().top + newItem.getMargin().bottom);
                    }
                }
                checkPanel.doLayout();
                checkScrollPane.doLayout();
                fireNtfChange = true;
            }
        } else {
            list.setSelectionMode(selectionMode);
            if (prevMode != selectionMode && selectionMode == ListSelectionModel.SINGLE_SELECTION) {
                int[] indices = list.getSelectedIndices();
                if (indices.length > 0)
                    list.setSelectedIndex(indices[indices.length - 1]);
            }
        }
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public String getSearchText() {
        return searchBox != null ? searchBox.getText() : "";
    }

    Column[] getColumns() {
        return column;
    }

    /**
     * The list's own border is removed so only the panel's border is drawn.
     */
    public void setBorder(Border b) {
        super.setBorder(b);
        if (list != null) {
            list.setBorder(null);
        }
    }

    public void setCheckList(boolean checkList) {
        if (this.checkList != checkList) {
            intSetCheckList(checkList);
        }
    }

    /**
     * Empties the panel and builds the chosen structure.
     */
    private void intSetCheckList(boolean checkList) {
        this.checkList = checkList;
        removeAll();
        if (this.checkList) {
            buildCheckList();
        } else {
            buildStandardList();
        }
    }

    /**
     * Down and Up arrows move focus between buttons, and the panel, as focus cycle root, keeps
     * that movement inside it. The mouse listener also sits on the panel and scroll bars for enter
     * and exit reports. Colours and font come from a fresh JList, copied into plain Color objects.
     */
    private void buildCheckList() {
        radioGroup = new MyButtonGroup();
        checkPanel = new JPanel() {
            Insets i = new Insets(0, 4, 0, 0);

            public Insets getInsets() {
                return i;
            }
        };
        checkPanel.setOpaque(false);
        checkPanel.setLayout(new BoxLayout(checkPanel, BoxLayout.Y_AXIS));
        Set forwardKeys = new HashSet();
        forwardKeys.add(
                KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        checkPanel.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
        Set backwardKeys = new HashSet();
        backwardKeys.add(
                KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        checkPanel.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
        checkPanel.setFocusCycleRoot(true);
        checkScrollPane = new MyScrollPane(checkPanel);
        checkScrollPane.setFocusable(false);
        checkScrollPane.getVerticalScrollBar().setFocusable(false);
        checkScrollPane.getHorizontalScrollBar().setFocusable(false);
        checkPanel.addMouseListener(checkListMouseListener);
        checkScrollPane.getVerticalScrollBar().addMouseListener(checkListMouseListener);
        checkScrollPane.getHorizontalScrollBar().addMouseListener(checkListMouseListener);
        add(checkScrollPane, BorderLayout.CENTER);
        // a plain list provides the default colors and font
        JList defaults = new JList();
        setBackground(new Color(defaults.getBackground().getRGB()));
        setForeground(new Color(defaults.getForeground().getRGB()));
        setFont(defaults.getFont());
        dragcomponent = defaults;
    }

    /**
     * Builds the JList in an OverlayLayout panel so the search box can sit over it, and registers
     * the global key dispatcher. It then sets up paging, search and mouse handling, and follows
     * the window so auto-repeat stops when focus leaves it.
     */
    private void buildStandardList() {
        listPanel = new JPanel();
        OverlayLayout ol = new OverlayLayout(listPanel);
        listPanel.setLayout(ol);
        add(listPanel, BorderLayout.CENTER);

        list = new JListWithDividers(model.model);
        if (ked == null) {
            ked = new KeyEventDispatcher() {
                boolean skip;

                public boolean dispatchKeyEvent(KeyEvent e) {
                    if (e.getSource() == list) {
                        if (e.getID() == KeyEvent.KEY_PRESSED) {
                            // In paged mode without search, a printable key with no modifiers is
                            // swallowed along with the KEY_TYPED that follows, so the list never
                            // sees it.
                            skip = paged && isNoSearch && e.getKeyChar() >= ' '
                                    && e.getKeyChar() <= '~' && e.getModifiers() == 0;
                            return skip;
                        } else if (e.getID() == KeyEvent.KEY_TYPED && skip) {
                            skip = false;
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
            };
        }
        // The same dispatcher instance is reused if the standard list is built again; dispose
        // removes it.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(ked);
        list.setCellRenderer(renderer = new FastCellRenderer());
        // the panel got its font before the list existed: apply it now, so the font height and
        // the columns are known before the first paint
        setFont(getFont());
        list.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
        intSetPaged(paged);
        if (paged) {
            intSetNoSearch(isNoSearch);
        }
        // Reports the hovered row, or the other notification when the pointer is below that row's
        // cell; a click closes the search box.
        MouseInputAdapter mia = new MouseInputAdapter() {
            public void mouseMoved(MouseEvent evt) {

                if (nmListener != null) {
                    int index = list.locationToIndex(evt.getPoint());
                    Rectangle refRect = list.getCellBounds(index, index);
                    if (refRect != null) {
                        if (refRect.y + refRect.height >= evt.getY()) {
                            if (list.locationToIndex(evt.getPoint()) >= 0) {
                                nmListener.sendNotifyMouseData(new NotifyMouseEvent(evt.getSource(),
                                        17023,
                                        list.locationToIndex(evt.getPoint()) + 1,
                                        1));
                            }
                        } else
                            nmListener.sendNotifyMouseData(new NotifyMouseEvent(evt.getSource(),
                                    17024, 0, 0));
                    }
                }

            }

            @Override
            public void mouseClicked(MouseEvent e) {
                if (searchBox.isVisible()) {
                    intHideSearchBox(true);
                }
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                // Dragging the selection onto the last or first visible row starts auto-repeating
                // next or previous item events, which stop on release.
                if (list.getSelectedIndex() == list.getLastVisibleIndex() && ped == null) {
                    PagedListBoxEvent pbe = new PagedListBoxEvent(pListeners,
                            2103, 1);
                    ped = new PagedEventDispatcher(pListeners, pbe);
                    ped.start();
                }
                if (list.getSelectedIndex() == list.getFirstVisibleIndex() && ped == null) {
                    PagedListBoxEvent pbe = new PagedListBoxEvent(pListeners,
                            2100, 1);
                    ped = new PagedEventDispatcher(pListeners, pbe);
                    ped.start();
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (ped != null) {
                    ped.stop();
                    ped = null;
                }
            }
        };
        list.addMouseListener(mia);
        list.addMouseMotionListener(mia);
        // Stops any auto-repeat when the window loses focus.
        WindowFocusListener windowFocusListener = new WindowFocusListener() {
            @Override
            public void windowLostFocus(WindowEvent e) {
                if (ped != null) {
                    ped.stop();
                    ped = null;
                }
            }

            @Override
            public void windowGainedFocus(WindowEvent e) {
            }
        };
        // Holds the window the listener was added to, so the lambda can remove it later.
        final Window[] window = new Window[1];
        // On a parent change the focus listener is added to the first Window ancestor, or removed
        // from the last one when the list leaves its parent.
        list.addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) == HierarchyEvent.PARENT_CHANGED) {
                if (list.getParent() != null) {
                    Container p = list.getParent();
                    while (p != null) {
                        if (p instanceof Window) {
                            window[0] = (Window) p;
                            window[0].addWindowFocusListener(windowFocusListener);
                            break;
                        }
                        p = p.getParent();
                    }
                } else if (window[0] != null) {
                    window[0].removeWindowFocusListener(windowFocusListener);
                }
            }
        });
        dragcomponent = list;
    }

    public boolean isCheckList() {
        return checkList;
    }

    /**
     * Check lists have no selection colours, so the normal ones are returned.
     */
    public Color getSelectionForeground() {
        return checkList ? getForeground() : list.getSelectionForeground();
    }

    public Color getSelectionBackground() {
        return checkList ? getBackground() : list.getSelectionBackground();
    }

    public void setSelectionForeground(Color c) {
        if (!checkList) {
            list.setSelectionForeground(c);
        }
    }

    public void setSelectionBackground(Color c) {
        if (!checkList) {
            list.setSelectionBackground(c);
        }
    }

    /**
     * Check lists always accept.
     */
    public boolean getActiveAccept() {
        return checkList ? true : list.getActiveAccept();
    }

    public void setActiveAccept(boolean b1) {
        if (!checkList)
            list.setActiveAccept(b1);
    }

    public int getUpperLowerMethod() {
        return upperLowerMethod;
    }

    public void setUpperLowerMethod(int upperLowerMethod) {
        this.upperLowerMethod = upperLowerMethod;
    }

    public boolean isF4ShowsSearchBox() {
        return f4ShowsSearchBox;
    }

    public void setF4ShowsSearchBox(boolean f4ShowsSearchBox) {
        this.f4ShowsSearchBox = f4ShowsSearchBox;
    }

    /**
     * Check lists push the item's colours to its button, found by the item's index in the full
     * list; a null background returns the button to following the gradient. Lists just repaint.
     */
    public void refreshItem(ListItem item) {
        if (checkList) {
            int idx = model.delegate.indexOf(item);
            if (idx >= 0 && idx < checkPanel.getComponentCount()) {
                JToggleButton button = (JToggleButton) checkPanel.getComponent(idx);
                if (item.getBackground() != null) {
                    button.setBackground(item.getBackground());
                    button.setOpaque(true);
                    opaqueButtons.add(button);
                } else {
                    button.setOpaque(!gradientMgr.isPaintGradient());
                    opaqueButtons.remove(button);
                }
                if (item.getForeground() != null) {
                    button.setForeground(item.getForeground());
                }
            }
        } else {
            list.repaint();
        }
    }

    public int getLastMouseSelectedIndex() {
        return lastMouseSelectedIndex;
    }

    public void setSearchPanel(int searchPanel) {
        setSearchPanel(searchPanel, false);
    }

    /**
     * A changed mode closes and drops any existing panel. Mode 1 then opens the panel at once, as
     * it also does when forced.
     */
    private void setSearchPanel(int searchPanel, boolean force) {
        boolean changed = prop_SEARCH_PANEL != searchPanel;
        prop_SEARCH_PANEL = searchPanel;
        if (panelfind != null && changed) {
            panelfind.closeperformed();
            panelfind = null;
        }
        if ((force || changed) && searchPanel == 1) {
            Find();
        }
    }

    /**
     * Returns true when the key was a search key and was used: mode 0 opens the panel, and mode 1
     * focuses an existing one.
     */
    private boolean showFindPanel(final KeyEvent e) {
        String codeserialtyp = "list-box";
        if (gf.getRemoteVirtualKeyboard().isSearchKey(e.getKeyCode(), e.isShiftDown(),
                e.isControlDown(), e.isAltDown(), codeserialtyp)) {
            if (prop_SEARCH_PANEL == 0) {
                Find();
                return true;
            } else if (prop_SEARCH_PANEL == 1) {
                if (panelfind != null) {
                    panelfind.findfieldrequestFocus();
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Creates the panel at the top of the box from searchPanelSettings, with a fixed 32 pixel
     * height, or shows the existing one, then focuses its field.
     */
    private void Find() {
        if (panelfind == null) {
            panelfind = new FindJPanel(getFont(),
                    closeIcon, findIcon,
                    clearIcon, casesensitiveIcon,
                    casenotsensitiveIcon, prop_SEARCH_PANEL, findtimerdelay,
                    searchPanelSettings[4] /* defaultsensitive */,
                    searchPanelSettings[0] /* filteritems */,
                    searchPanelSettings[1] /* showfilter */,
                    searchPanelSettings[5] /* showsensitive */,
                    searchPanelSettings[3] /* showclean */,
                    searchPanelSettings[2] /* show navigation */, true) {
                public Dimension getPreferredSize() {
                    return new Dimension(getSize().width, 32);
                }

                @Override
                public Insets getInsets() {
                    return new Insets(3, 3, 3, 3);
                }

            };
            panelfind.setFindListener(this);
            add(panelfind, BorderLayout.NORTH);
            revalidate();
            doLayout();
        } else {
            panelfind.setVisible(true);

        }
        panelfind.findfieldrequestFocus();

    }

    public void findText(String findText, boolean fromfindbutton, boolean casesensitive) {
        findText(findText, fromfindbutton, casesensitive, false);
    }

    /**
     * A find-button call with a timer stores the arguments and restarts it, so quick changes yield
     * one search. Example: with delay 500, three keystrokes 100 ms apart search once, 500 ms after
     * the last. Other calls cancel any pending timer search and queue the search on the event
     * thread.
     */
    public void findText(String findText, boolean fromfindbutton, boolean casesensitive,
            boolean isfilteritems) {
        if (fromfindbutton && findTimer != null) {
            findTimer.setFindText(findText, casesensitive, isfilteritems);
            findTimer.restart();
        } else {
            if (findTimer != null) {
                findTimer.stop();
            }
            EventQueue.invokeLater(() -> {
                model.intfindText(findText, casesensitive, isfilteritems);
            });
        }
        if (renderer != null)
            renderer.updateRenderer();
    }

    /**
     * The flag makes no difference here.
     */
    public void findTextClear(boolean fromfindbutton) {
        findTextClear();
    }

    public void findTextClear() {
        model.findTextClear();
    }

    public boolean isFindKeyPressed(java.awt.event.KeyEvent e) {
        int code = gf.getRemoteVirtualKeyboard().mapKey(e);
        return gf.getRemoteVirtualKeyboard().isSearchKey(code, e.isShiftDown(), e.isControlDown(),
                e.isAltDown(), "lsitbox");
    }

    public void refreshSelection() {
    }

    /**
     * Single-shot timer holding the arguments of the last delayed search. Firing runs that search
     * directly, unless the find panel is gone.
     */
    private class FindTimer
            extends Timer implements ActionListener {
        String findtext;

        boolean casesensitive;

        boolean isfilteritems;

        public FindTimer(int delay) {
            super(delay, null);
            setRepeats(false);
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent e) {
            if (panelfind != null) {
                findText(findtext, false, casesensitive, isfilteritems);
                sendfinishfiltermsg();
            }
        }

        synchronized void setFindText(String findtext, boolean casesensitive, boolean isfilteritems) {
            this.findtext = findtext;
            this.casesensitive = casesensitive;
            this.isfilteritems = isfilteritems;
        }

        public String getFindText() {
            return findtext;
        }
    }

    public void sendfinishfiltermsg() {
        if (findTimer != null)
            findTimer.stop();
    }

    /**
     * Remembers the window and its current cursor, which is restored after each search.
     */
    public void setPW(Window wind) {
        parentwindow = wind;
        lastCursor = parentwindow != null ? parentwindow.getCursor() : null;
    }

    /**
     * Maps selected displayed rows to full-list indices. In a check list or without a visible find
     * panel, they are returned as they are.
     */
    public int[] getSelectedIndicesModel() {
        if (checkList || isClosePanelFind()) {
            return getSelectedIndices();
        } else {
            int[] selectindices = getSelectedIndices();
            if (selectindices != null && selectindices.length > 0) {
                ListItem li = null;
                int[] selectmodellindices = new int[selectindices.length];
                for (int k = 0; k < selectindices.length; k++) {
                    if ((li = (ListItem) model
                            .getElementAt(model.convertRowIndexToModel(selectindices[k]))) != null) {
                        selectmodellindices[k] = model.delegate.indexOf(li);
                    }
                }
                return selectmodellindices;
            } else {
                return new int[0];
            }
        }
    }

    /**
     * Check lists and a closed find panel need no mapping.
     */
    public int convertRowIndexToModel(int modelind) {
        if (checkList || isClosePanelFind())
            return modelind;
        return model.convertRowIndexToModel(modelind);

    }

    public int getSelectedIndexModel() {
        if (checkList || isClosePanelFind()) {
            return getSelectedIndex();
        } else {
            int modelid = list.getSelectedIndex();
            return modelid >= 0 ? model.convertRowIndexToModel(modelid) : modelid;
        }
    }

    public String getSelectedValueModel() {
        if (checkList || isClosePanelFind()) {
            return getSelectedValue();
        } else {
            int modelid = getSelectedIndex();
            ListItem li = null;
            if (modelid >= 0)
                li = (ListItem) model.getElementAt(model.convertRowIndexToModel(modelid));
            return li != null ? li.toString() : null;
        }
    }

    /**
     * True when there is no find panel or it is hidden.
     */
    private boolean isClosePanelFind() {
        return panelfind == null || !panelfind.isVisible();
    }

    /**
     * Button variant of the renderer's truncation, measuring with the given font metrics helper.
     */
    private String cutString(LocalFontCmp fcmp, String s, int width) {
        FontMetrics fm = fcmp.getFontMetrics();
        int w = fm.stringWidth(s);
        if (w <= width)
            return s;

        int i = s.length() - 1;
        while (i >= 0 && w > width) {
            w -= fm.charWidth(s.charAt(i));
            i--;
        }
        if (i < 0)
            return "";
        return s.substring(0, i + 1);
    }

    /**
     * Check button variant of the renderer's match painting; match ordinals restart at 0 for each
     * button.
     */
    private void printMatcher(Graphics g, String t, int colWidth, int x, int y, int buttonHeight,
            LocalFontCmp fcmp, ListItem item, AbstractButton button) {
        String t1 = cutString(fcmp, t, colWidth);
        if (t1 == null || t1.length() <= 0) {
            g.drawString(t1, x, y);
            return;
        }
        boolean matcherhandled = false;
        int start = -1;
        int end = -1;
        if (item.matcher != null) {
            item.matcher.reset(t1);
            if (item.matcher.find()) {
                int counter = 0;
                int froms = 0;
                // an empty match must not restart the scan at the same position
                while (froms <= t1.length() && item.matcher.find(froms)) {
                    start = item.matcher.start();
                    end = item.matcher.end();
                    String endmatcher = item.matcher.group();
                    printMatcherElem(g, t1, x, y, buttonHeight, start, end, counter++, endmatcher,
                            button, item);
                    froms = end > start ? end : end + 1;
                }
                matcherhandled = true;
            }
        } else if (item.getmatchercoordinate() != null && item.getmatchercoordinate().size() > 0) {
            Point p = null;
            for (int j = 0; j < item.matchercoordinate.size(); j++) {
                p = (Point) item.matchercoordinate.elementAt(j);
                printMatcherElem(g, t1, x, y, buttonHeight, p.x, p.y, j, t, button, item);
            }
            matcherhandled = true;
        }
        if (!matcherhandled)
            g.drawString(t1, x, y);
    }

    /**
     * Like the renderer version, but centres the baseline in the button height. It also shifts the
     * text right by the icon gap, both horizontal margins and 2 pixels.
     */
    private void printMatcherElem(Graphics g, String t1, int x, int y, int paintedheight, int start,
            int end, int counter, String endmatcher, AbstractButton button, ListItem item) {
        Color colorin;
        if (start < 0 || end <= 0)
            return;
        if (end <= start)
            return;
        if (end > t1.length())
            return;
        int length = end - start;
        if (length <= 0)
            return;
        colorin = g.getColor();
        String s1 = "";
        String s2 = "";
        String s3 = "";
        try {
            s1 = t1.substring(0, start); // before
            s2 = t1.substring(start, end); // match
            s3 = t1.substring(end, t1.length()); // after
        } catch (StringIndexOutOfBoundsException ex) {
            s1 = "";
            s2 = "";
            s3 = "";
        }
        FontMetrics fm = getFontMetrics(g.getFont());
        int s1width = SwingUtilities.computeStringWidth(fm, s1);
        int s2width = SwingUtilities.computeStringWidth(fm, endmatcher);

        // text baseline and start inside the button, after the check/radio icon
        int baseline = (fm.getMaxAscent())
                + (button.getHeight() - (fm.getAscent() + fm.getMaxDecent())) / 2;
        int dx = button.getIconTextGap() + button.getMargin().right + button.getMargin().left + 2;

        g.drawString(s1, x + dx, baseline);

        boolean iscurrentmatchpoint = isCurrentMatchPoint(item, counter);
        if (iscurrentmatchpoint)
            g.setColor(matchingTextColor2Background);
        else
            g.setColor(matchingTextColorBackground);
        g.fillRect(x + dx + s1width, 0, s2width, paintedheight);
        if (iscurrentmatchpoint)
            g.setColor(matchingTextColor2Foreground);
        else {
            if (matchingTextColorForeground != null)
                g.setColor(matchingTextColorForeground);
            else
                g.setColor(colorin);
        }
        g.drawString(s2, x + dx + s1width, baseline);
        g.setColor(colorin);
        g.drawString(s3, x + dx + s1width + s2width, baseline);

    }

    public FindJPanel getFindPanel() {
        return panelfind;
    }

    public void setFontFindComponents(Font f) {
        if (panelfind != null) {
            panelfind.setFontFindComponents(f);
        }
    }

    public Font getFontFindComponents() {
        if (panelfind != null)
            panelfind.getFontFindComponents();
        return getFont();
    }

    public JComponent getDragDropComponent() {
        return dragcomponent;
    }

    /**
     * Row under the point in dragcomponent.
     */
    public int getDropRow(Point p) {
        return dragcomponent.locationToIndex(p);
    }

    /**
     * Holds a single listener; a new one replaces the old.
     */
    public void addNotifyMouseListener(NotifyMouseListener listener) {
        this.nmListener = listener;
    }

    public void removeNotifyMouseListener() {
        this.nmListener = null;
    }

    /**
     * Reports a mouse-out when the pointer's screen position falls outside the panel less its
     * insets.
     */
    public void check(MouseEvent e) {
        Point mouseCoord = e.getLocationOnScreen();
        Point p = getLocationOnScreen();
        Rectangle r = new Rectangle(p.x, p.y, getBounds().width, getBounds().height);

        Insets in = getInsets();
        if (in != null) {
            r.width -= in.left + in.right;
            r.height -= in.top + in.bottom;
            p.x += in.left;
            p.y += in.top;
        }

        if (mouseCoord.x < p.x || mouseCoord.x > (p.x + r.width) || mouseCoord.y < p.y
                || mouseCoord.y > (p.y + r.height)) {
            if (nmListener != null) {
                nmListener.sendNotifyMouseData(new NotifyMouseEvent(e.getSource(),
                        17024, 0, 0));
            }
        }
    }

    /**
     * Null restores the default highlight.
     */
    public void setMatchingTextColorBackground(Color matchingTextColorBackground) {
        this.matchingTextColorBackground = matchingTextColorBackground;
        if (matchingTextColorBackground == null)
            this.matchingTextColorBackground = defaultMatchingTextColorBackground;
    }

    public void setMatchingTextColorForeground(Color matchingTextColorForeground) {
        this.matchingTextColorForeground = matchingTextColorForeground;
    }

    public Color getMatchingTextColorBackground() {
        return matchingTextColorBackground;
    }

    public Color getMatchingTextColorForeground() {
        return matchingTextColorForeground;
    }

    public Color getMatchingTextColor2Background() {
        return matchingTextColor2Background;
    }

    public void setMatchingTextColor2Background(Color matchingTextColor2Background) {
        this.matchingTextColor2Background = matchingTextColor2Background;
    }

    public Color getMatchingTextColor2Foreground() {
        return matchingTextColor2Foreground;
    }

    public void setMatchingTextColor2Foreground(Color matchingTextColor2Foreground) {
        this.matchingTextColor2Foreground = matchingTextColor2Foreground;
    }

    /**
     * Colours for the match picked by findNextText or findPrevText.
     */
    private Color matchingTextColor2Background = new Color(0x0000FF00);

    private Color matchingTextColor2Foreground = new Color(0x00323232);

    /**
     * Parses up to four digits into the six flags and, when given, the panel. The cases fall
     * through, so a string of length n sets digits n down to 1, and other lengths keep the
     * defaults. Digit 1: 1 filters without a button, 2 shows the button without filtering, 3 does
     * both. Digits 2 and 3 show navigation and the clean button. Digit 4 works like digit 1 for
     * case sensitivity. Example: 21 shows navigation and the filter button, with filtering off.
     */
    public static boolean[] setSettings(String str, FindJPanel fjp) {
        boolean[] asearch = { true, false, false, true, false, true };
        switch (str.length()) {
            case 4:
                switch (str.charAt(3)) {
                    case '1':
                        asearch[4] = true; // defaultsensitive
                        asearch[5] = false; // showsensitive
                        if (fjp != null) {
                            fjp.setFilterCaseSensitive(true);
                            fjp.setShowCaseSensitiveButton(false);
                        }
                        break;
                    case '2':
                        asearch[4] = false; // defaultsensitive
                        asearch[5] = true; // showsensitive
                        if (fjp != null) {
                            fjp.setFilterCaseSensitive(false);
                            fjp.setShowCaseSensitiveButton(true);
                        }
                        break;
                    case '3':
                        asearch[4] = true; // defaultsensitive
                        asearch[5] = true; // showsensitive
                        if (fjp != null) {
                            fjp.setFilterCaseSensitive(true);
                            fjp.setShowCaseSensitiveButton(true);
                        }
                        break;
                    case '0':
                    default:
                        asearch[4] = false; // defaultsensitive
                        asearch[5] = false; // showsensitive
                        if (fjp != null) {
                            fjp.setFilterCaseSensitive(false);
                            fjp.setShowCaseSensitiveButton(false);
                        }
                }
            case 3:
                switch (str.charAt(2)) {
                    case '1':
                        asearch[3] = true; // showclean
                        if (fjp != null) {
                            fjp.setShowCleanButton(true);
                        }
                        break;
                    case '0':
                    default:
                        asearch[3] = false; // showclean
                        if (fjp != null) {
                            fjp.setShowCleanButton(false);
                        }
                }
            case 2:
                switch (str.charAt(1)) {
                    case '1':
                        asearch[2] = true; // show navigation
                        if (fjp != null) {
                            fjp.setShowNavigationButtons(true);
                        }
                        break;
                    case '0':
                    default:
                        asearch[2] = false; // show navigation
                        if (fjp != null) {
                            fjp.setShowNavigationButtons(false);
                        }
                }
            case 1:
                switch (str.charAt(0)) {
                    case '1':
                        asearch[0] = true; // filteritems
                        asearch[1] = false; // showfilter
                        if (fjp != null) {
                            fjp.setFilterItems(true);
                            fjp.setShowFilterButton(false);
                        }
                        break;
                    case '2':
                        asearch[0] = false; // filteritems
                        asearch[1] = true; // showfilter
                        if (fjp != null) {
                            fjp.setFilterItems(false);
                            fjp.setShowFilterButton(true);
                        }
                        break;
                    case '3':
                        asearch[0] = true; // filteritems
                        asearch[1] = true; // showfilter
                        if (fjp != null) {
                            fjp.setFilterItems(true);
                            fjp.setShowFilterButton(true);
                        }
                        break;
                    case '0':
                    default:
                        asearch[0] = false; // filteritems
                        asearch[1] = false; // showfilter
                        if (fjp != null) {
                            fjp.setFilterItems(false);
                            fjp.setShowFilterButton(false);
                        }
                }
        }
        return asearch;
    }

    /**
     * Stores one flag, indexed as in Find, and applies it to an open panel.
     */
    public void setSearchPanelSetting(short settingType, boolean value) {
        searchPanelSettings[settingType] = value;
        if (panelfind != null) {
            switch (settingType) {
                case 0:
                    panelfind.setFilterItems(value);
                    break;
                case 1:
                    panelfind.setShowFilterButton(value);
                    break;
                case 2:
                    panelfind.setShowNavigationButtons(value);
                    break;
                case 3:
                    panelfind.setShowCleanButton(value);
                    break;
                case 4:
                    panelfind.setFilterCaseSensitive(value);
                    break;
                case 5:
                    panelfind.setShowCaseSensitiveButton(value);
                    break;
                default:
            }
        }
    }

    /**
     * With a panel open, the flags go to it and searchPanelSettings is left as it was; otherwise
     * they are stored for Find.
     */
    public void setSettings(boolean[] asearch) {
        if (panelfind != null) {
            panelfind.setSettings(asearch);
        } else {
            searchPanelSettings = asearch;
        }
    }

    /**
     * The first call picks the first match; later calls advance and stop at the last, without
     * wrapping. Example with three matches: -1, 0, 1, 2, 2.
     */
    public void findNextText() {
        if (matchRows == null || matchRows.size() == 0)
            return;
        if (currentmatchrowidx == -1) {
            currentmatchrowidx = 0;
        } else if (currentmatchrowidx + 1 < matchRows.size()) {
            currentmatchrowidx++;
        }
        currentmatchrowelem = matchRows.elementAt(currentmatchrowidx);

        if (checkList) {
            checkScrollPane.getViewport().repaint();
        } else {
            if (paged) {
                list.repaint();
            } else {
                listScrollPane.getViewport().repaint();
            }
        }

        repaintCurrentMatchRowElem();
    }

    /**
     * With no current match it also starts at the first; later calls step back and stop at the
     * first.
     */
    public void findPrevText() {

        if (matchRows == null || matchRows.size() == 0)
            return;

        if (currentmatchrowidx == -1) {
            currentmatchrowidx = 0;
        } else if (currentmatchrowidx - 1 >= 0) {
            currentmatchrowidx--;
        }
        currentmatchrowelem = matchRows.elementAt(currentmatchrowidx);

        if (checkList) {
            checkScrollPane.getViewport().repaint();
        } else {
            if (paged) {
                list.repaint();
            } else {
                listScrollPane.getViewport().repaint();
            }
        }

        repaintCurrentMatchRowElem();
    }

    /**
     * Scrolls the recorded row into view, as a check button or a list index.
     */
    private void repaintCurrentMatchRowElem() {
        int row = currentmatchrowelem.row;
        if (checkList && checkPanel != null) {
            if (row < checkPanel.getComponentCount()) {
                checkPanel.scrollRectToVisible(checkPanel.getComponent(row).getBounds());
                if (listScrollPane != null) {
                    listScrollPane.getViewport().scrollRectToVisible(
                            checkPanel.getComponent(row).getBounds());
                } else if (checkScrollPane != null) {
                    checkScrollPane.getViewport().scrollRectToVisible(
                            checkPanel.getComponent(row).getBounds());
                }
            }
        } else if (list != null) {
            list.ensureIndexIsVisible(row);
        }
    }

    /**
     * Matches on the same item object plus the same match ordinal.
     */
    public boolean isCurrentMatchPoint(ListItem li, int offset) {
        if (currentmatchrowelem != null && currentmatchrowelem.li == li
                && offset == currentmatchrowelem.offset)
            return true;
        else
            return false;
    }

    public int getcurrentmatchrowidx() {
        return currentmatchrowidx;
    }

    public CoordinateMatchFind getcurrentmatchrowelem() {
        return currentmatchrowelem;
    }

}
