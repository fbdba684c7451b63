/*
 * Mouse state as a position in hundredths of a row and column, a position in pixels, and the
 * pressed state of three buttons. The row and column getters derive whole cells by integer
 * division, and the class serializes itself by hand in a fixed field order.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class MouseInfo implements Externalizable {
    
    private int mouseRowHdths;
    private int mouseColHdths;
    private boolean leftDown;
    private boolean middleDown;
    private boolean rightDown;
    private int mouseColPx;
    private int mouseRowPx;
    
    private static final long serialVersionUID = 46376471L;
    
    /**
     * Externalizable needs a public no-argument constructor to create the object before
     * readExternal fills it.
     */
    public MouseInfo() {
    }
    
    public MouseInfo(int rowHdths, int colHdths,
                     int rowPx, int colPx, 
                     boolean leftDown, boolean middleDown, boolean rightDown) {
        this.mouseRowHdths = rowHdths;
        this.mouseColHdths = colHdths;
        this.mouseColPx = colPx;
        this.mouseRowPx = rowPx;
        this.leftDown = leftDown;
        this.middleDown = middleDown;
        this.rightDown = rightDown;
    }
    
    public int getRowHundredths() {
        return this.mouseRowHdths;
    }
    
    public int getColHundredths() {
        return this.mouseColHdths;
    }

    /**
     * Integer division drops the fraction, so 1250 hundredths gives row 12, and -150 gives -1
     * because Java division truncates toward zero.
     */
    public int getRow() {
        return this.mouseRowHdths/100;
    }
    
    public int getCol() {
        return this.mouseColHdths/100;
    }

    public int getRowPx() {
        return this.mouseRowPx;
    }
    
    public int getColPx() {
        return this.mouseColPx;
    }

    public boolean isLeftDown() {
        return leftDown;
    }
    
    public boolean isMiddleDown() {
        return middleDown;
    }
    
    public boolean isRightDown() {
        return rightDown;
    }
    
    public void setRowHundredths(int mouseRowHdths) {
        this.mouseRowHdths = mouseRowHdths;
    }
    
    public void setColHundredths(int mouseColHdths) {
        this.mouseColHdths = mouseColHdths;
    }
    
    public void setLeftDown(boolean leftDown) {
        this.leftDown = leftDown;
    }
    
    public void setMiddleDown(boolean middleDown) {
        this.middleDown = middleDown;
    }

    public void setRightDown(boolean rightDown) {
        this.rightDown = rightDown;
    }
    
    public void setColPx(int colPx) {
        this.mouseColPx = colPx;
    }
    
    public void setRowPx(int rowPx) {
        this.mouseRowPx = rowPx;
    }
    
    /**
     * Fields must be read in the order writeExternal writes them: row and column hundredths,
     * column and row pixels, then the left, middle and right buttons. Changing one side without
     * the other corrupts the stream.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        this.mouseRowHdths = in.readInt();
        this.mouseColHdths = in.readInt();
        this.mouseColPx    = in.readInt();
        this.mouseRowPx    = in.readInt();
        this.leftDown      = in.readBoolean();
        this.middleDown    = in.readBoolean();
        this.rightDown     = in.readBoolean();
    }
    
    /**
     * Any new field must be added at the same position in readExternal.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(this.mouseRowHdths);
        out.writeInt(this.mouseColHdths);
        out.writeInt(this.mouseColPx);
        out.writeInt(this.mouseRowPx);
        out.writeBoolean(this.leftDown);
        out.writeBoolean(this.middleDown);
        out.writeBoolean(this.rightDown);
    }
    
}
