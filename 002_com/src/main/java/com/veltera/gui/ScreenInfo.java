/*
 * Carries the monitor layout: the monitor count, the main monitor's index, and the bounds and
 * insets of each monitor. Lookups take a one-based monitor index and return null when it is out of
 * range. writeExternal and readExternal move the data as plain ints: first the count and main
 * index, then every monitor's bounds, then every monitor's insets.
 */
package com.veltera.gui;

import java.awt.Insets;
import java.awt.Rectangle;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public class ScreenInfo implements Externalizable {
    /**
     * Lookups and serialization use this count, not the array lengths, to decide how many monitors
     * exist.
     */
    private int numberofmonitors;
    private int indexofmainmonitor;
    private Rectangle[] physicalmonitorbounds;
    private Insets[] insetsmonitor;

    private static final long serialVersionUID = 46376471L;

    public ScreenInfo() {
    }

    public ScreenInfo(int numberofmonitors, int indexofmainmonitor, Rectangle[] physicalmonitorbounds, Insets[] insetsmonitor) {
        this.numberofmonitors = numberofmonitors;
        this.indexofmainmonitor = indexofmainmonitor;
        this.physicalmonitorbounds = physicalmonitorbounds;
        this.insetsmonitor = insetsmonitor;
    }

    public int getNumberOfMonitors() {
        return numberofmonitors;
    }

    public void setNumberOfMonitors(int numberofmonitors) {
        this.numberofmonitors = numberofmonitors;
    }

    public void setIndexOfMainMonitor(int indexofmainmonitor) {
        this.indexofmainmonitor = indexofmainmonitor;
    }

    public int getIndexOfMainMonitor() {
        return indexofmainmonitor;
    }

    /**
     * Converts a one-based index to an array slot. For example, with two monitors, index 1 maps to
     * slot 0, while 0 or 3 fall outside the range and return null. Null is also returned when the
     * array is missing or shorter than the index.
     */
    public Rectangle getPhysicalMonitorBounds(int monitorindex) {
        Rectangle ret = null;
        monitorindex--; // from system to java
        if (monitorindex >= 0 && monitorindex < numberofmonitors && physicalmonitorbounds != null && monitorindex < physicalmonitorbounds.length) {
            ret = physicalmonitorbounds[monitorindex];
        }
        return ret;
    }

    /**
     * Uses the same one-based conversion and range checks as getPhysicalMonitorBounds.
     */
    public Insets getInsetsMonitor(int monitorindex) {
        Insets ret = null;
        monitorindex--;
        if (monitorindex >= 0 && monitorindex < numberofmonitors && insetsmonitor != null && monitorindex < insetsmonitor.length) {
            ret = insetsmonitor[monitorindex];
        }
        return ret;
    }

    /**
     * With a count of 0 or less, nothing follows the two header ints, and both arrays keep their
     * current values (null on a fresh instance). The Insets constructor takes top, left, bottom
     * and right, which matches the order of the write.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        numberofmonitors = in.readInt();
        indexofmainmonitor = in.readInt();
        if (numberofmonitors > 0) {
            List<Rectangle> bounds = new ArrayList<Rectangle>();
            for (int i = 0; i < numberofmonitors; i++) {
                bounds.add(new Rectangle(in.readInt(), in.readInt(), in.readInt(), in.readInt()));
            }
            List<Insets> insets = new ArrayList<Insets>();
            for (int i = 0; i < numberofmonitors; i++) {
                insets.add(new Insets(in.readInt(), in.readInt(), in.readInt(), in.readInt()));
            }
            physicalmonitorbounds = bounds.toArray(new Rectangle[bounds.size()]);
            insetsmonitor = insets.toArray(new Insets[insets.size()]);
        }
    }

    /**
     * Assumes both arrays hold at least numberofmonitors entries. Bounds are written by casting
     * their double getters to int. indexofmainmonitor is written without a range check.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(numberofmonitors);
        out.writeInt(indexofmainmonitor);
        if (numberofmonitors > 0) {
            for (int i = 0; i < numberofmonitors; i++) {
                out.writeInt((int) physicalmonitorbounds[i].getX());
                out.writeInt((int) physicalmonitorbounds[i].getY());
                out.writeInt((int) physicalmonitorbounds[i].getWidth());
                out.writeInt((int) physicalmonitorbounds[i].getHeight());
            }
            for (int i = 0; i < numberofmonitors; i++) {
                out.writeInt(insetsmonitor[i].top);
                out.writeInt(insetsmonitor[i].left);
                out.writeInt(insetsmonitor[i].bottom);
                out.writeInt(insetsmonitor[i].right);
            }
        }
    }
}
