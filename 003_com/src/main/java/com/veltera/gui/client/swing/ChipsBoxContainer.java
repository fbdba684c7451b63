/*
 * Shows a list of chips in a scroll pane that scrolls vertically and wraps its chips onto new
 * rows. cpvector and the panel jpcb hold the same chips in the same order, so one zero-based
 * position selects the same chip in both. New chips go in sorted by text, ignoring case, unless
 * setUnsorted(true) was called. Font, colours, radius and border widths are stored here and copied
 * to each new chip, and some setters also update the chips already shown. Chip events are turned
 * into positions and passed to the parent or the notify listener, and IsWrapLayout works out the
 * panel height from the wrapped rows.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseListener;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Each accessor that takes lppos first checks it against cpvector's size. When it is out of range
 * the method does nothing, or returns -1, null or an empty string.
 */
public class ChipsBoxContainer extends JScrollPane implements Constants {
    private static final long serialVersionUID = 1L;

    /**
     * Receives close and click positions and supplies colours and the background-set flag;
     * getColor, sendClose and sendClicked need it to be non-null.
     */
    RemoteChipsBox parent;

    /**
     * The viewport's view; its child order must match cpvector because every position is used as
     * an index into both.
     */
    JPanel jpcb = new JPanel();

    /**
     * Never holds nulls in this class, since itemToAdd only adds chips it has just built.
     */
    Vector<ChipsBoxElement> cpvector = new Vector<>();

    private java.awt.Image image;

    /**
     * Passed only to chips created after it is set; chips already shown keep their earlier image.
     */
    private java.awt.Image imagemouseentered;

    private java.awt.Image imagemouseexited;

    private int imageHeight = -1;

    private int imageWidth = -1;

    private int bitmapNumber = -1;

    private Dimension origSize;

    private Color background;

    private Color foreground;

    private Font font;

    private MouseListener ml = null;

    /**
     * Like the border widths below, this only reaches chips created after it is set.
     */
    private int chipstype = 1;

    private int textheight = -1;

    /**
     * Kept in the range 0 to 100 by setChipsRadius.
     */
    private int chipsradius = 100;

    private int chipsborderwidth = -1;

    private int chipsrolloverborderwidth = -1;

    private NotifyMouseListener nmListener = null;

    /**
     * False by default, so chips are inserted in sorted order.
     */
    private boolean unsorted;

    /**
     * Compares item texts ignoring case, so "apple" sorts before "Banana", and "ABC" and "abc"
     * compare as equal.
     */
    private static Comparator<ChipsBoxElement> ignoreCaseComparator = (o1, o2) -> {
        ChipsBoxElement el1 = o1;
        ChipsBoxElement el2 = o2;
        return el1.getItemText().compareToIgnoreCase(el2.getItemText());
    };

    public ChipsBoxContainer(RemoteChipsBox parent) {
        super();
        this.parent = parent;
        // With no horizontal scrolling, chips that do not fit must wrap to a new row.
        setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        setViewportView(jpcb);
        jpcb.setLayout(new IsWrapLayout(FlowLayout.LEADING));
        // The pane has not been sized yet, so this fixes its preferred size at 0 by 0 and leaves
        // its real bounds to the enclosing layout.
        setPreferredSize(new Dimension(getWidth(), getHeight()));
        // keep the chips panel as wide as the viewport so the layout wraps
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // The cast holds because this listener is only added to this scroll pane.
                final JScrollPane scrollPane = (JScrollPane) e.getComponent();
                final JViewport viewport = scrollPane.getViewport();
                final Dimension size = viewport.getSize();
                final Component view = viewport.getView();
                // Giving the view the viewport's width is what lets IsWrapLayout.layoutSize read a
                // real targetWidth and wrap at it.
                view.setSize(size);
            }
        });
    }

    public void setType(int chipstype) {
        this.chipstype = chipstype;
    }

    public void addMouseListener(MouseListener mouseListener) {
        super.addMouseListener(mouseListener);
        // Keeps only the most recent listener for getMouseListener, while every listener added
        // stays registered on the component.
        ml = mouseListener;
    }

    public MouseListener getMouseListener() {
        return ml;
    }

    private Icon getIcon(int bitmapnumber) {
        return null;
    }

    public void setImage(java.awt.Image image, int imageWidth, int imageHeight) {
        // Does nothing unless the image or one of its sizes changed; after a change, a
        // bitmapNumber of 0 becomes 1.
        if (this.image != image || this.imageWidth != imageWidth
                || this.imageHeight != imageHeight) {
            this.image = image;
            this.imageHeight = imageHeight;
            this.imageWidth = imageWidth;
            if (bitmapNumber == 0) {
                bitmapNumber = 1;
            }
        }
    }

    public void setImageMouseEntered(java.awt.Image imagemouseentered) {
        this.imagemouseentered = imagemouseentered;
    }

    public void setImageMouseExited(java.awt.Image imagemouseexited) {
        this.imagemouseexited = imagemouseexited;
    }

    /**
     * Returns the new chip's one-based position. setChipsRadius ignores values outside 0 to 100
     * for the chips already shown, but the new chip gets the argument as passed.
     */
    public int itemToAdd(String text, int bitmapnumber, int textlength, int chipsradius) {
        int ret = -1;
        ChipsBoxElement cpbe = null;
        textheight = textlength;
        setChipsRadius(chipsradius);
        cpbe = new ChipsBoxElement(this, jpcb, text, bitmapnumber, textlength,
                       imagemouseentered, imagemouseexited,
                       chipstype, chipsradius, chipsborderwidth,
                       chipsrolloverborderwidth);
        if (foreground != null) {
            cpbe.setForegroundAndCheck(foreground);
        }
        // Same rule as setBackground: a background is applied only while the parent reports that
        // one was set.
        if (background != null && parent != null && parent.isBackgroundSet()) {
            cpbe.setBackgroundAndCheck(background);
        }
        if (font != null) {
            cpbe.setFont(font);
        }
        if (unsorted) {
            cpvector.add(cpbe);
            jpcb.add(cpbe);
            ret = cpvector.size();
        } else {
            // getInsertionIndex gives a zero-based slot. If it returns 1, the chip goes in between
            // the first two, and the method returns 2.
            ret = ScreenUtility.getInsertionIndex(cpvector, cpbe, ignoreCaseComparator);
            cpvector.add(ret, cpbe);
            jpcb.add(cpbe, ret);
            ret++;
        }
        // The panel lays out again so rows rewrap, and validating the viewport makes the scroll
        // pane see the new preferred height.
        jpcb.doLayout();
        getViewport().validate();
        return ret;
    }

    /**
     * lppos is zero-based here, one less than the value itemToAdd returned for that chip.
     */
    public int itemToDelete(int lppos) {
        int ret = -1;
        if (lppos < 0 || lppos >= cpvector.size()) {
            return ret;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        if (cpbe != null) {
            jpcb.remove(cpbe);
            jpcb.doLayout();
            getViewport().validate();
            repaint();
            // Removes the chip by identity from the vector after it has left the panel, so later
            // positions shift down by one.
            if (cpvector.indexOf(cpbe) >= 0) {
                cpvector.remove(cpbe);
            }
        }
        return ret;
    }

    /**
     * Empties the panel and then the vector, so both are left with no chips.
     */
    public void resetList() {
        jpcb.removeAll();
        jpcb.doLayout();
        getViewport().validate();
        repaint();
        cpvector.clear();
    }

    public void setBitmapNumber(int lppos, int bitmapnumber) {
        if (lppos < 0 || lppos >= cpvector.size()) {
            return;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        if (cpbe != null) {
            cpbe.setBitmapNumber(bitmapnumber);
        }
    }

    public void setBitmapWidth(int lppos, int bitmapwidth) {
        if (lppos < 0 || lppos >= cpvector.size()) {
            return;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        if (cpbe != null) {
            cpbe.setBitmapWidth(bitmapwidth);
        }
    }

    public void setBitmap(int lppos, int bitmapNumber, java.awt.Image image) {
        if (lppos < 0 || lppos >= cpvector.size()) {
            return;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        if (cpbe != null) {
            cpbe.setBitmap(bitmapNumber, image, false);
        }
    }

    public void setItemText(int lppos, String text, int chipsborderwidth, int textheight) {
        if (lppos < 0 || lppos >= cpvector.size()) {
            return;
        }
        // Stores the text height for the whole container, even though only the chip at lppos is
        // updated.
        this.textheight = textheight;
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        if (cpbe != null) {
            cpbe.setItemText(text, chipsborderwidth, textheight);
            // Calls the doLayout override, which also lays out jpcb so the renamed chip can change
            // its row.
            doLayout();
        }
    }

    /**
     * Does the same removal as itemToDelete, but updates the vector before the layout pass.
     */
    public void msgClose(int lppos) {
        if (lppos < 0 || lppos >= cpvector.size()) {
            return;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        if (cpbe != null) {
            jpcb.remove(cpbe);
            if (cpvector.indexOf(cpbe) >= 0) {
                cpvector.remove(cpbe);
            }
            jpcb.doLayout();
            getViewport().validate();
            repaint();
        }
    }

    /**
     * Pushes the new height to every existing chip, then lays out again because chip sizes may
     * change.
     */
    public void setFontDimension(int textheight) {
        int oldtextheight = this.textheight;
        this.textheight = textheight;
        ChipsBoxElement cpbe = null;
        if (jpcb != null) {
            for (int i = 0; i < cpvector.size(); i++) {
                cpvector.elementAt(i).setTextHeight(this.textheight);
            }
            jpcb.doLayout();
            getViewport().validate();
            repaint();
        }
    }

    /**
     * Swing's look-and-feel setup can call these setters from the JScrollPane constructor, before
     * jpcb and cpvector are initialised. The jpcb null check keeps the loop from touching the
     * vector then.
     */
    public void setFont(Font font) {
        super.setFont(font);
        this.font = font;
        ChipsBoxElement cpbe = null;
        if (jpcb != null) {
            for (int i = 0; i < cpvector.size(); i++) {
                cpvector.elementAt(i).setFont(font);
            }
        }
    }

    /**
     * Stored for future chips and applied to every current chip.
     */
    public void setForeground(Color foreground) {
        this.foreground = foreground;
        ChipsBoxElement cpbe = null;
        if (jpcb != null) {
            for (int i = 0; i < cpvector.size(); i++) {
                cpvector.elementAt(i).setForegroundAndCheck(foreground);
            }
        }
    }

    /**
     * Stored only while the parent reports a background as set, yet it is still pushed to every
     * existing chip. While the constructor is running, parent is null, so nothing is stored.
     */
    public void setBackground(Color background) {
        if (parent != null && parent.isBackgroundSet()) {
            this.background = background;
        }
        ChipsBoxElement cpbe = null;
        if (jpcb != null) {
            for (int i = 0; i < cpvector.size(); i++) {
                cpvector.elementAt(i).setBackgroundAndCheck(background);
            }
        }
    }

    /**
     * An unchanged value or one outside 0 to 100 returns early: 50 is accepted and 150 is ignored.
     * Otherwise every chip is updated and the pane lays out again.
     */
    public void setChipsRadius(int chipsradius) {
        if (this.chipsradius == chipsradius) {
            return;
        }
        if (chipsradius < 0 || chipsradius > 100) {
            return;
        }
        this.chipsradius = chipsradius;
        ChipsBoxElement cpbe = null;
        if (jpcb != null) {
            for (int i = 0; i < cpvector.size(); i++) {
                cpbe = cpvector.elementAt(i);
                cpbe.setChipsRadius(chipsradius);
            }
            repaint();
            doLayout();
            validate();
        }
    }

    public RemoteChipsBox getCBParent() {
        return parent;
    }

    /**
     * Non-compound shortcut: the colour goes through ColorCmp.setColor.
     */
    private ColorCmp setColor(ColorCmp cc, int color) {
        return setColor(cc, color, false, false, false);
    }

    /**
     * Compound shortcut: bg picks the background or foreground slot.
     */
    private ColorCmp setColor(ColorCmp cc, int color, boolean bg, boolean setColor) {
        return setColor(cc, color, true, bg, setColor);
    }

    private ColorCmp setColor(ColorCmp cc, int color, boolean compound,
            boolean bg, boolean setColor) {
        // A zero colour without setColor gives null, so the caller gets no colour object at all.
        if (color == 0 && !setColor) {
            return null;
        }
        if (compound) {
            if (cc == null) {
                cc = new ColorCmp(true);
            }
            if (bg) {
                // The RGB setter is used when setColor is true or when ColorCmp.isRGB says the
                // value is RGB; otherwise the other setter is used.
                if (setColor || ColorCmp.isRGB(color)) {
                    cc.setBackRGB(color);
                } else {
                    cc.setBackground(color);
                }
            } else {
                if (setColor || ColorCmp.isRGB(color)) {
                    cc.setForeRGB(color);
                } else {
                    cc.setForeground(color);
                }
            }
        } else {
            if (cc == null) {
                cc = new ColorCmp(true);
            }
            cc.setColor(color, true);
        }
        return cc;
    }

    public int getCBColor(int lppos, boolean compound, boolean bg, boolean setColor) {
        int ret = -1;
        if (lppos < 0 || lppos >= cpvector.size()) {
            return ret;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        if (cpbe != null) {
            ret = cpbe.getCBColor(compound, bg, setColor);
        }
        return ret;
    }

    public void setCBColor(int lppos, int color, boolean compound, boolean bg,
            boolean setColor) {
        if (lppos < 0 || lppos >= cpvector.size()) {
            return;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        ColorCmp cc = null;
        // The chip's current colour object is reused only in the compound, bg or setColor cases. A
        // plain colour starts from a new ColorCmp.
        if (compound || bg || setColor) {
            cc = cpbe.getCBColor();
        }
        // May be null for colour 0 without setColor, and that null is what the chip receives.
        cc = setColor(cc, color, compound, bg, setColor);
        cpbe.setCBColor(cc, color, compound, bg, setColor);
    }

    public int getCBRolloverColor(int lppos, boolean compound, boolean bg,
            boolean setColor) {
        int ret = -1;
        if (lppos < 0 || lppos >= cpvector.size()) {
            return ret;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        if (cpbe != null) {
            ret = cpbe.getCBRolloverColor(compound, bg, setColor);
        }
        return ret;
    }

    public void setCBRolloverColor(int lppos, int color, boolean compound, boolean bg,
            boolean setColor) {
        if (lppos < 0 || lppos >= cpvector.size()) {
            return;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        ColorCmp cc = null;
        // Same merge rule as setCBColor, applied to the chip's rollover colour object.
        if (compound || bg || setColor) {
            cc = cpbe.getCBRolloverColor();
        }
        cc = setColor(cc, color, compound, bg, setColor);
        cpbe.setCBRolloverColor(cc, color, compound, bg, setColor);
    }

    public int getCBBorderColor(int lppos, boolean current) {
        int ret = -1;
        if (lppos < 0 || lppos >= cpvector.size()) {
            return ret;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        if (cpbe != null) {
            ret = cpbe.getCBBorderColor(current);
        }
        return ret;
    }

    public void setCBBorderColor(int lppos, Color bordercolorchips, int chipsborderwidth,
            boolean current) {
        if (lppos < 0 || lppos >= cpvector.size()) {
            return;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        // The width passed here belongs only to this chip; setBorderWidth only affects chips
        // created later.
        cpbe.setCBBorderColor(bordercolorchips, chipsborderwidth, current);
    }

    public int getCBRolloverBorderColor(int lppos, boolean current) {
        int ret = -1;
        if (lppos < 0 || lppos >= cpvector.size()) {
            return ret;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        if (cpbe != null) {
            ret = cpbe.getCBRolloverBorderColor(current);
        }
        return ret;
    }

    public void setCBRolloverBorderColor(int lppos, Color rolloverbordercolor,
            int chipsrolloverborderwidth, boolean current) {
        if (lppos < 0 || lppos >= cpvector.size()) {
            return;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        cpbe.setCBRolloverBorderColor(rolloverbordercolor, chipsrolloverborderwidth, current);
    }

    public Color getColor(int i) {
        // Needs parent to be non-null.
        return parent.getColor(i);
    }

    public void setHiddenData(int lppos, Object hiddendata) {
        if (lppos < 0 || lppos >= cpvector.size()) {
            return;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        if (cpbe != null) {
            cpbe.setHiddenData(hiddendata);
        }
    }

    public Object getHiddenData(int lppos) {
        if (lppos < 0 || lppos >= cpvector.size()) {
            return null;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        if (cpbe != null) {
            return cpbe.getHiddenData();
        }
        return null;
    }

    public void sendClose(ChipsBoxElement cpbe) {
        // Turns the chip into its zero-based position. A chip no longer in the vector gives -1.
        parent.sendClose(cpvector.indexOf(cpbe));
    }

    public void sendClicked(ChipsBoxElement cpbe) {
        parent.sendClicked(cpvector.indexOf(cpbe));
    }

    public void sendMouseEntered(ChipsBoxElement cpbe) {
        if (nmListener != null) {
            // Sends a one-based position, so the third chip reports 3, the same numbering
            // itemToAdd returns. A chip not in the vector gives 0.
            nmListener.sendNotifyMouseData(new NotifyMouseEvent(cpbe,
                    17023, cpvector.indexOf(cpbe) + 1, 1));
        }
    }

    public void sendMouseExited(ChipsBoxElement cpbe) {
        if (nmListener != null) {
            // The exit event carries zeros instead of a position.
            nmListener.sendNotifyMouseData(new NotifyMouseEvent(cpbe,
                    17024, 0, 0));
        }
    }

    public int getLastChip() {
        // Equals the one-based position of the last chip, and 0 when the box is empty.
        return cpvector.size();
    }

    public String getItemText(int lppos) {
        String ret = "";
        if (lppos < 0 || lppos >= cpvector.size()) {
            return ret;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        if (cpbe != null) {
            ret = cpbe.getItemText();
        }
        return ret;
    }

    public int getBitmap(int lppos) {
        int ret = -1;
        if (lppos < 0 || lppos >= cpvector.size()) {
            return ret;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        if (cpbe != null) {
            ret = cpbe.getBitmap();
        }
        return ret;
    }

    public int getBitmapNumber(int lppos) {
        int ret = -1;
        if (lppos < 0 || lppos >= cpvector.size()) {
            return ret;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        if (cpbe != null) {
            ret = cpbe.getBitmapNumber();
        }
        return ret;
    }

    public int getBitmapWidth(int lppos) {
        int ret = -1;
        if (lppos < 0 || lppos >= cpvector.size()) {
            return ret;
        }
        ChipsBoxElement cpbe = cpvector.elementAt(lppos);
        if (cpbe != null) {
            ret = cpbe.getBitmapWidth();
        }
        return ret;
    }

    /**
     * Also lays out the chip panel, so rows rewrap whenever the scroll pane itself is laid out.
     */
    public void doLayout() {
        super.doLayout();
        if (jpcb != null) {
            jpcb.doLayout();
        }
    }

    /**
     * Passed to chips created after this call, not to those already shown.
     */
    public void setBorderWidth(int borderwidth) {
        this.chipsborderwidth = borderwidth;
    }

    public int getBorderWidth() {
        return chipsborderwidth;
    }

    public void setRolloverBorderWidth(int rolloverborderwidth) {
        this.chipsrolloverborderwidth = rolloverborderwidth;
    }

    public int getRolloverBorderWidth() {
        return chipsrolloverborderwidth;
    }

    /**
     * FlowLayout whose preferred size accounts for the rows produced by wrapping.
     */
    public class IsWrapLayout extends FlowLayout {

        /**
         * The last preferred size layoutContainer saw; a difference from it triggers another
         * validation pass.
         */
        private Dimension preferredLayoutSize;

        public IsWrapLayout() {
            super();
        }

        public IsWrapLayout(int align) {
            super(align);
        }

        public IsWrapLayout(int align, int hgap, int vgap) {
            super(align, hgap, vgap);
        }

        public Dimension preferredLayoutSize(Container target) {
            return layoutSize(target, true);
        }

        public Dimension minimumLayoutSize(Container target) {
            return layoutSize(target, false);
        }

        /**
         * Example: target width 200, no insets, gaps of 5, and three chips 80 wide and 20 high.
         * maxWidth is 190. The second chip fits (160), making the row 165 with its gap. The third
         * would reach 245, so a new row starts. The result is 175 by 55.
         */
        private Dimension layoutSize(Container target, boolean preferred) {
            synchronized (target.getTreeLock()) {
                int targetWidth = target.getSize().width;
                // An unsized target counts as infinitely wide, so every chip is placed on one row.
                if (targetWidth == 0) {
                    targetWidth = Integer.MAX_VALUE;
                }

                int hgap = getHgap();
                int vgap = getVgap();
                Insets insets = target.getInsets();
                int horizontalInsetsAndGap = insets.left + insets.right + (hgap * 2);
                int maxWidth = targetWidth - horizontalInsetsAndGap;
                Dimension dim = new Dimension(0, 0);
                int rowWidth = 0;
                int rowHeight = 0;

                int nmembers = target.getComponentCount();

                for (int i = 0; i < nmembers; i++) {
                    Component m = target.getComponent(i);

                    if (m.isVisible()) {
                        Dimension d = preferred ? m.getPreferredSize() : m.getMinimumSize();

                        // The wrap test leaves out the gap that would be added. A first chip wider
                        // than maxWidth still gets a row of its own, because addRow adds nothing
                        // while dim is empty.
                        if (rowWidth + d.width > maxWidth) {
                            addRow(dim, rowWidth, rowHeight);
                            rowWidth = 0;
                            rowHeight = 0;
                        }

                        if (rowWidth > 0) {
                            rowWidth += hgap;
                        }

                        rowWidth += d.width;
                        rowHeight = Math.max(rowHeight, d.height);
                    }
                }

                addRow(dim, rowWidth, rowHeight);
                dim.width += horizontalInsetsAndGap;
                dim.height += insets.top + insets.bottom + vgap * 2;
                return dim;
            }
        }

        /**
         * Adds vgap only between rows, never before the first one.
         */
        private void addRow(Dimension dim, int rowWidth, int rowHeight) {
            dim.width = Math.max(dim.width, rowWidth);

            if (dim.height > 0) {
                dim.height += getVgap();
            }

            dim.height += rowHeight;
        }

        public void layoutContainer(Container target) {
            Dimension preferredLayoutSize = preferredLayoutSize(target);

            // When the size has changed, the target is invalidated and its parent is validated
            // instead of placing the chips. That validation lays the target out again, and on that
            // pass the sizes match, so FlowLayout places the chips.
            if (!preferredLayoutSize.equals(this.preferredLayoutSize)) {
                this.preferredLayoutSize = preferredLayoutSize;
                target.invalidate();
                Container topLevel = target;

                // Goes up only one level, which for the chip panel is the viewport.
                if (topLevel.getParent() != null) {
                    topLevel = topLevel.getParent();
                }

                topLevel.validate();
            } else {
                super.layoutContainer(target);
            }
        }
    }

    public void addNotifyMouseListener(NotifyMouseListener nmListener) {
        // Holds one listener; each call replaces the previous one.
        this.nmListener = nmListener;
    }

    public void removeNotifyMouseListener() {
        this.nmListener = null;
    }

    public void setUnsorted(boolean unsorted) {
        // Affects only later insertions; existing chips are not re-sorted when sorting is turned
        // back on.
        this.unsorted = unsorted;
    }
}
