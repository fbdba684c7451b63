/*
 * Lays out a window's child controls by named width formats (breakpoints) read from a settings
 * string, on top of the ratio scaling inherited from ZKScaleLayout. The constructor parses the
 * formats and keeps them sorted by pixel minimum width. ZKResponsiveLayoutData.initialize turns
 * each control's layout string into a global set of scale flags plus per-format Bounds holding
 * position, size, visibility and flags. On each layoutContainer call the container width selects
 * one format. Each control is then moved, resized or hidden from either that format's values or
 * its original bounds. Both inner classes read the enclosing layout's formats list and
 * parentWindow.
 */
package com.veltera.gui.client.zk;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ZKResponsiveLayout extends ZKScaleLayout {
    /**
     * Placeholder control for data objects built only to parse a layout string, as
     * getAction(String) does.
     */
    private static final RemoteBaseGUIControl DEF_CMP = new RemoteLabel(null);
    /**
     * Maps layout words to bit flags: 1 and 16 resize, 2 and 32 move, 4 and 64 lift the minimum,
     * for x and y; the -any and -both words are ORs of these, e.g. resize-both-any = 1|4|16|64 =
     * 85, while no-scale is -1 and resolves to action 0.
     */
    private static final Map<String, Integer> scaleConstants = new HashMap<String, Integer>();
    private final IRemoteBaseGUIWindow parentWindow;

    static {
        scaleConstants.put("resize-x", 1);
        scaleConstants.put("move-x", 2);
        scaleConstants.put("no-min-x", 4);
        scaleConstants.put("resize-y", 16);
        scaleConstants.put("move-y", 32);
        scaleConstants.put("no-min-y", 64);
        scaleConstants.put("resize-x-any", 5);
        scaleConstants.put("move-x-any", 6);
        scaleConstants.put("resize-y-any", 80);
        scaleConstants.put("move-y-any", 96);
        scaleConstants.put("resize-both", 17);
        scaleConstants.put("move-both", 34);
        scaleConstants.put("resize-both-any", 85);
        scaleConstants.put("move-both-any", 102);
        scaleConstants.put("no-scale", -1);
    }

    /**
     * Per-format overrides for one control: a null coordinate means the original bound is used,
     * the c-flags say whether the value counts in cells or pixels, visible null means no rule, and
     * action 0 means inherit while -1 means no-scale.
     */
    private class Bounds {
        Float x;
        Float y;
        Float w;
        Float h;
        boolean cx, cy, cw, ch;
        Boolean visible;
        int action;

        /**
         * Values are 1-based: with cell width 8, column 3 gives (3-1)*8 = 16, and as pixels, or
         * without a parent window, 3 gives 2; def is returned only when f is null.
         */
        int getValue(Float f, boolean cell, boolean x, int def) {
            if (f != null) {
                float val = f.floatValue() - 1;
                if (cell && parentWindow != null) {
                    return Math.round(val * (x ? parentWindow.getCellWidth() : parentWindow.getCellHeight()));
                } else {
                    return Math.round(val);
                }
            }
            return def;
        }
    }

    /**
     * A named width breakpoint; minWidth and firstLimit hold the parsed value in cells or pixels,
     * and the getters convert to pixels.
     */
    private class Format {
        String name;
        float minWidth;
        boolean cells;
        float firstLimit;

        Format(String n, float w, boolean c) {
            name = n;
            minWidth = w;
            cells = c;
        }

        /**
         * Values of 1 or less stay unscaled, so the width 1 given to the narrowest format is met
         * by any container at least 1 pixel wide; 80 cells at cell width 8 give 640.
         */
        int getMinWidth() {
            float r = cells && parentWindow != null && minWidth > 1 ? minWidth * parentWindow.getCellWidth() : minWidth;
            return Math.round(r);
        }

        /**
         * Same conversion for the narrowest format's parsed width, kept here after the constructor
         * resets its minWidth to 1.
         */
        int getFirstLimit() {
            float r = cells && parentWindow != null && firstLimit > 1 ? firstLimit * parentWindow.getCellWidth() : firstLimit;
            return Math.round(r);
        }
    }

    /**
     * Accepts a decimal comma and one trailing comma, so "1,5" and "1.5," both give 1.5; other
     * text throws NumberFormatException, which every caller catches.
     */
    private static Float parseFloat(String s) throws NumberFormatException {
        if (s.endsWith(","))
            s = s.substring(0, s.length() - 1);
        return Float.valueOf(s.replace(',', '.'));
    }

    /**
     * Inner class so each data object can reach the layout's formats and parentWindow;
     * formatBounds keys Bounds by lowercased format name.
     */
    public class ZKResponsiveLayoutData extends DefaultLayoutData {
        private Map<String, Bounds> formatBounds;
        /**
         * True only when the layout string is exactly "0"; layoutContainer then leaves the
         * control's bounds and visibility untouched.
         */
        private final boolean noActions;
        /**
         * Restored by layoutContainer whenever the current format does not hide the control, so a
         * control hidden in one format reappears in another.
         */
        private boolean origVisible = true;

        /**
         * Parse-only constructor with the placeholder control, zero limits and an empty control
         * type.
         */
        private ZKResponsiveLayoutData(String ldString) {
            this(DEF_CMP, 0, 0, 0, 0, ldString, "");
        }

        public ZKResponsiveLayoutData(RemoteBaseGUIControl comp, int maxWidth, int minWidth, int maxHeight, int minHeight, String ldString, String controltype) {
            super(comp, maxWidth, minWidth, maxHeight, minHeight, ldString, controltype);
            this.noActions = "0".equals(ldString);
        }

        /**
         * Reads space- or comma-separated tokens left to right: a bare flag word adds to the
         * global action, and a word ending in "-" plus a format name sets that format's
         * visibility, flags, or, taking the next token as a number with an optional "cells" or
         * "pixel" unit, its line, column, lines or size. "resize-x visible-mobile col-mobile 3
         * pixel" gives action 1, mobile visible and column 3 in pixels.
         */
        @Override
        public void initialize(String ldString, String controltype) {
            // parse
            StringTokenizer st = new StringTokenizer(ldString, " ,");
            String[] tks = new String[st.countTokens()];
            for (int i = 0; i < tks.length; i++) {
                tks[i] = st.nextToken();
            }

            // extract actions
            int action = 0;
            int visCount = 0, hidCount = 0;
// Labelled so a matched format token jumps straight to the next token; i is also advanced inside
// to consume value and unit tokens.
l1:         for (int i = 0; i < tks.length; i++) {
                String tk = tks[i].trim().toLowerCase();
                if (",".equals(tk))
                    continue;
                // Lowercasing makes flag words and format suffixes case-insensitive, matching the
                // lowercased format names.
                Integer v = scaleConstants.get(tk);
                if (v == null) {
                    // Each format's suffix is tried in turn; a match whose prefix is not
                    // recognised falls through to the next format.
                    for (Format frm : formats) {
                        String suffix = '-' + frm.name;
                        if (tk.endsWith(suffix)) {
                            String tk2 = tk.substring(0, tk.length() - suffix.length());
                            if ("visible".equals(tk2)) {
                                getFormatBounds(frm.name).visible = Boolean.TRUE;
                                ++visCount;
                                continue l1;
                            }
                            if ("hidden".equals(tk2)) {
                                getFormatBounds(frm.name).visible = Boolean.FALSE;
                                ++hidCount;
                                continue l1;
                            }
                            v = scaleConstants.get(tk2);
                            if (v != null) {
                                Bounds bds = getFormatBounds(frm.name);
                                // Once no-scale is given for a format, later flags for it are
                                // ignored, since ORing only happens while action is not negative.
                                if (v.intValue() == -1)
                                    bds.action = -1;
                                else if (bds.action >= 0)
                                    bds.action |= v.intValue();
                                continue l1;
                            }
                            // Value words need a following token; as the last token they are
                            // ignored.
                            if (i < tks.length - 1) {
                                if ("line".equals(tk2)) {
                                    Bounds bds = getFormatBounds(frm.name);
                                    ++i;
                                    try {
                                        // The value token is consumed even when it fails to parse,
                                        // and the Bounds entry exists either way; the unit stays
                                        // cells unless "pixel" follows.
                                        bds.y = parseFloat(tks[i]);
                                        bds.cy = true;
                                        if (i < tks.length - 1) {
                                            if ("cells".equalsIgnoreCase(tks[i + 1])) {
                                                ++i;
                                                bds.cy = true;
                                            }
                                            else if ("pixel".equalsIgnoreCase(tks[i + 1])) {
                                                ++i;
                                                bds.cy = false;
                                            }
                                        }
                                        continue l1;
                                    }
                                    catch (NumberFormatException ex) {
                                        continue l1;
                                    }
                                }
                                else if ("col".equals(tk2) || "column".equals(tk2)) {
                                    Bounds bds = getFormatBounds(frm.name);
                                    ++i;
                                    try {
                                        bds.x = parseFloat(tks[i]);
                                        bds.cx = true;
                                        if (i < tks.length - 1) {
                                            if ("cells".equalsIgnoreCase(tks[i + 1])) {
                                                ++i;
                                                bds.cx = true;
                                            }
                                            else if ("pixel".equalsIgnoreCase(tks[i + 1])) {
                                                ++i;
                                                bds.cx = false;
                                            }
                                        }
                                        continue l1;
                                    }
                                    catch (NumberFormatException ex) {
                                        continue l1;
                                    }
                                }
                                else if ("lines".equals(tk2)) {
                                    Bounds bds = getFormatBounds(frm.name);
                                    ++i;
                                    try {
                                        bds.h = parseFloat(tks[i]);
                                        bds.ch = true;
                                        if (i < tks.length - 1) {
                                            if ("cells".equalsIgnoreCase(tks[i + 1])) {
                                                ++i;
                                                bds.ch = true;
                                            }
                                            else if ("pixel".equalsIgnoreCase(tks[i + 1])) {
                                                ++i;
                                                bds.ch = false;
                                            }
                                        }
                                        continue l1;
                                    }
                                    catch (NumberFormatException ex) {
                                        continue l1;
                                    }
                                }
                                else if ("size".equals(tk2)) {
                                    Bounds bds = getFormatBounds(frm.name);
                                    ++i;
                                    try {
                                        bds.w = parseFloat(tks[i]);
                                        bds.cw = true;
                                        if (i < tks.length - 1) {
                                            if ("cells".equalsIgnoreCase(tks[i + 1])) {
                                                ++i;
                                                bds.cw = true;
                                            }
                                            else if ("pixel".equalsIgnoreCase(tks[i + 1])) {
                                                ++i;
                                                bds.cw = false;
                                            }
                                        }
                                        continue l1;
                                    }
                                    catch (NumberFormatException ex) {
                                        continue l1;
                                    }
                                }
                            }
                        }
                    }
                    // unknown tokens are ignored
                } else {
                    // As with formats, a global no-scale sticks and later flags are not ORed in.
                    if (v.intValue() == -1)
                        action = -1;
                    else if (action >= 0)
                        action |= v.intValue();
                }
            }

            // A positive set of flags wins. An explicit no-scale becomes action 0. With no tokens,
            // the default for the control type is used, which is the parent's numeric string.
            if (action > 0)
                setAction(action);
            else if (action == -1)
                setAction(0);
            else
                setAction(Integer.parseInt(ZKResponsiveLayout.super.getDefaultLayoutDataString(controltype)));
            // With only visible-format tokens, unnamed formats become hidden, e.g.
            // "visible-mobile" with formats mobile and desktop hides the control for desktop; when
            // both kinds appear, unnamed formats stay null and follow origVisible.
            if (visCount > 0 && hidCount == 0) {
                for (Format frm : formats) {
                    Bounds bds = getFormatBounds(frm.name);
                    if (bds.visible == null)
                        bds.visible = Boolean.FALSE;
                }
            }
            // Mirror case: with only hidden-format tokens, unnamed formats become visible.
            if (hidCount > 0 && visCount == 0) {
                for (Format frm : formats) {
                    Bounds bds = getFormatBounds(frm.name);
                    if (bds.visible == null)
                        bds.visible = Boolean.TRUE;
                }
            }
        }

        private Map<String, Bounds> getFormatBoundsTable() {
            if (formatBounds == null)
                formatBounds = new HashMap<String, Bounds>();
            return formatBounds;
        }

        /**
         * Never returns null: a missing entry is created and stored, so a lookup also records an
         * empty entry for that format.
         */
        private Bounds getFormatBounds(String name) {
            Map<String, Bounds> table = getFormatBoundsTable();
            Bounds r;
            if ((r = table.get(name)) == null) {
                r = new Bounds();
                table.put(name, r);
            }
            return r;
        }

        public boolean isOrigVisible() {
            return origVisible;
        }

        public void setOrigVisible(boolean origVisible) {
            this.origVisible = origVisible;
        }
    }

    /**
     * Ascending by pixel minimum width, with unique names and widths; after construction the first
     * entry's minWidth is 1.
     */
    private List<Format> formats = new ArrayList<Format>();

    public ZKResponsiveLayout(Dimension d) {
        this(d, null, null);
    }

    /**
     * settings has the form "name[=minWidth [cells|pixel]], ..." optionally followed by ';' and
     * the control-type defaults.
     */
    public ZKResponsiveLayout(Dimension dm, String settings, IRemoteBaseGUIWindow parentWindow) {
        // Only the text after ';' reaches ZKScaleLayout as the defaults string.
        super(dm, getScaleLayoutDefaults(settings));
        this.parentWindow = parentWindow;

        // Without settings no formats exist, and layout uses only original bounds and each
        // control's global action.
        if (settings == null) {
            return;
        }
        // formats: "name[=minWidth [cells|pixel]], ..." optionally followed by ";" and the scale defaults
        int idx = settings.indexOf(';');
        if (idx >= 0) {
            settings = settings.substring(0, idx);
        }
        StringTokenizer st = new StringTokenizer(settings, ",");
        while (st.hasMoreTokens()) {
            String tk = st.nextToken().trim();
            StringTokenizer st2 = new StringTokenizer(tk);
            // Width stays 1 when '=' is missing, has no value or fails to parse; a word after the
            // value other than "cells" selects pixels.
            float minWidth = 1;
            String name = st2.nextToken().trim();
            boolean cells = true;
            // "tablet=80 pixel" gives name tablet, width 80, pixels; "tablet=80" means cells; an
            // '=' at the very start is not split off.
            if ((idx = name.indexOf('=')) > 0) {
                if (idx < name.length() - 1) {
                    try {
                        minWidth = parseFloat(name.substring(idx + 1));
                    } catch (NumberFormatException ex) {
                        // fallback (default)
                    }
                }
                name = name.substring(0, idx);
                cells = !st2.hasMoreTokens() || "cells".equalsIgnoreCase(st2.nextToken().trim());
            }
            boolean added = false;
            // parentWindow is already set, so widths in cells are converted here; two entries of
            // equal pixel width, including two without a width (both 1), throw.
            Format newFrm = new Format(name.toLowerCase(), minWidth, cells);
            for (int i = 0; i < formats.size(); i++) {
                Format frm = formats.get(i);
                if (frm.name.equalsIgnoreCase(newFrm.name)) {
                    throw new IllegalArgumentException("Duplicate format name: '" + name + '\'');
                }
                int d = frm.getMinWidth() - newFrm.getMinWidth();
                if (d == 0) {
                    throw new IllegalArgumentException("Duplicate format minimun width: " + minWidth + (cells ? " cells" : ""));
                }
                // Inserts before the first wider format; the loop still visits the rest to check
                // for duplicates.
                if (!added && d > 0) {
                    formats.add(i, newFrm);
                    added = true;
                }
            }
            if (!added) {
                formats.add(newFrm);
            }
        }
        // The narrowest format becomes the fallback for every width: "mobile=40, desktop=120"
        // moves 40 to mobile's firstLimit and sets its minWidth to 1, so mobile matches any
        // container narrower than desktop.
        if (formats.size() > 0) {
            Format first = formats.get(0);
            first.firstLimit = first.minWidth;
            first.minWidth = 1;
        }
    }

    @Override
    public LayoutData createLayoutData(RemoteBaseGUIControl comp, int maxWidth, int minWidth, int maxHeight, int minHeight, String ld, String controlType) {
        return new ZKResponsiveLayoutData(comp, maxWidth, minWidth, maxHeight, minHeight, ld, controlType);
    }

    /**
     * An empty control type has no entry in either default table, so without global flags the
     * numeric fallback is "0".
     */
    @Override
    public int getAction(String ldString) {
        return (new ZKResponsiveLayoutData(ldString)).getAction();
    }

    /**
     * Turns the numeric default into flag words for the six single flags, e.g. 102 =
     * 0x40|0x20|0x04|0x02 gives "move-x no-min-x move-y no-min-y "; 0 gives an empty string and
     * other bits give no word.
     */
    @Override
    public String getDefaultLayoutDataString(String controltype) {
        int ld = Integer.parseInt(super.getDefaultLayoutDataString(controltype));
        String ldstr = "";
        if ((ld & 0x01) == 0x01) {
            ldstr += "resize-x ";
        }
        if ((ld & 0x02) == 0x02) {
            ldstr += "move-x ";
        }
        if ((ld & 0x04) == 0x04) {
            ldstr += "no-min-x ";
        }
        if ((ld & 0x10) == 0x10) {
            ldstr += "resize-y ";
        }
        if ((ld & 0x20) == 0x20) {
            ldstr += "move-y ";
        }
        if ((ld & 0x40) == 0x40) {
            ldstr += "no-min-y ";
        }
        return ldstr;
    }

    /**
     * Replaces the inherited layout without calling it, so the container ratios are computed here
     * as well.
     */
    @Override
    protected void layoutContainer(Dimension currContainerSize) {
        Format frm = getCurrentFormat(currContainerSize);

        containerWidthDelta = (float) currContainerSize.width / (float) origContainerSize.width;
        containerHeightDelta = (float) currContainerSize.height / (float) origContainerSize.height;

        // Reference width for explicit columns and sizes: the format's pixel minimum, or for the
        // narrowest format its firstLimit once the container is wider; 1 means no scaling. A
        // 640-pixel format at width 800 gives widthDelta 1.25.
        int width = 1;
        int minW;
        if (frm != null) {
            if ((minW = frm.getMinWidth()) > 1) {
                width = minW;
            } else if ((minW = frm.getFirstLimit()) > 1) {
                if (currContainerSize.width > minW) {
                    width = minW;
                }
            }
        }

        float widthDelta;
        if (width > 1) {
            widthDelta = (float) currContainerSize.width / (float) width;
        } else {
            widthDelta = 1.0f;
        }

        PicobolWidget pw = null;
        for (RemoteBaseGUIControl comp : constraintsTable.keySet()) {
            ZKResponsiveLayoutData lData = (ZKResponsiveLayoutData) constraintsTable.get(comp);
            pw = comp.getComponent();
            // Controls without a widget, or whose layout string is "0", are not touched.
            if (pw == null || lData.noActions) {
                continue;
            }
            Bounds bds = null;
            if (frm != null) {
                bds = lData.getFormatBounds(frm.name);
            }
            // Only when no format is current; the empty Bounds then means original bounds and the
            // global action.
            if (bds == null) {
                bds = new Bounds();
            }
            // Only an explicit hidden rule hides; otherwise the original visibility is restored.
            if (bds.visible == Boolean.FALSE) {
                pw.setVisible(false);
            } else {
                pw.setVisible(lData.origVisible);
            }
            int action;
            // Format flags override, a format no-scale fixes the control, otherwise the control's
            // global action applies.
            if (bds.action > 0)
                action = bds.action;
            else if (bds.action == -1)
                action = 0;
            else
                action = lData.getAction();
            boolean noMinX = (action & 0x04) == 0x04;
            boolean noMinY = (action & 0x40) == 0x40;
            boolean resizeX = (action & 0x01) == 0x01;
            boolean resizeY = (action & 0x10) == 0x10;
            boolean moveX = (action & 0x02) == 0x02;
            boolean moveY = (action & 0x20) == 0x20;

            Rectangle currCompBounds = pw.getBounds();

            Rectangle ob = lData.getOrigBounds();
            int x;
            float delta;
            // An explicit column scales against the format's reference width, an original x
            // against the original container width.
            if (bds.x != null) {
                x = bds.getValue(bds.x, bds.cx, true, 0);
                delta = widthDelta;
            } else {
                x = ob.x;
                delta = containerWidthDelta;
            }
            int newX;
            if (moveX) {
                newX = (int) (x * delta);
                // Without no-min-x a moved control never goes left of its start: x 100 at delta
                // 0.8 gives 80, raised back to 100; with it the result is 80, never below 0.
                if (!noMinX) {
                    newX = Math.max(x, newX);
                } else {
                    newX = Math.max(0, newX);
                }
            } else {
                newX = x;
            }
            int w;
            if (bds.w != null) {
                w = bds.getValue(bds.w, bds.cw, true, 0);
                delta = widthDelta;
            } else {
                w = ob.width;
                delta = containerWidthDelta;
            }
            int newWidth;
            if (resizeX) {
                newWidth = (int) (w * delta);
                // Without no-min-x the unscaled width is the floor, with it the control's own
                // minimum; the maximum caps growth, but the floor wins if larger.
                int minWidth = noMinX ? lData.getMinWidth() : w;
                newWidth = Math.max(minWidth, Math.min(lData.getMaxWidth(), newWidth));
            } else {
                newWidth = w;
            }

            // Y and height scale only by the container's height ratio, whether they come from the
            // format or the original bounds.
            delta = containerHeightDelta;
            int y;
            if (bds.y != null) {
                y = bds.getValue(bds.y, bds.cy, false, 0);
            } else {
                y = ob.y;
            }
            int newY;
            if (moveY) {
                newY = (int) (y * delta);
                if (!noMinY) {
                    newY = Math.max(y, newY);
                } else {
                    newY = Math.max(0, newY);
                }
            } else {
                newY = y;
            }
            int h;
            if (bds.h != null) {
                h = bds.getValue(bds.h, bds.ch, false, 0);
            } else {
                h = ob.height;
            }
            int newHeight;
            if (resizeY) {
                newHeight = (int) (h * delta);
                int minHeight = noMinY ? lData.getMinHeight() : h;
                newHeight = Math.max(minHeight, Math.min(lData.getMaxHeight(), newHeight));
            } else {
                newHeight = h;
            }

            // setBounds is called only when a value differs from the widget's current bounds.
            if (newWidth != currCompBounds.width || newHeight != currCompBounds.height || newX != currCompBounds.x || newY != currCompBounds.y) {
                pw.setBounds(newX, newY, newWidth, newHeight);
            }
        }
    }

    /**
     * Scans from the widest format down and returns the first that fits: widths 1, 640, 960 and
     * container 700 give the 640 one; null with no formats or width below 1.
     */
    private Format getCurrentFormat(Dimension currContainerSize) {
        Format currentFormat = null;
        int minW;
        for (int i = formats.size() - 1; i >= 0; i--) {
            minW = formats.get(i).getMinWidth();
            if (minW <= currContainerSize.width) {
                currentFormat = formats.get(i);
                break;
            }
        }

        return currentFormat;
    }

    /**
     * "mobile, desktop=120;grid=187" gives "grid=187"; ';' first or last gives null.
     */
    private static String getScaleLayoutDefaults(String str) {
        int idx;
        if (str != null && (idx = str.indexOf(';')) > 0 && idx != str.length() - 1) {
            return str.substring(idx + 1);
        }
        return null;
    }
}
