/*
 * Plain holder for a key code, a key character and shift, control and alt flags, filled by setters
 * and read back by getters without checks or translation.
 */
package com.veltera.gui.client.charva;

public class MyKeyEvent {

    int keycode;
    char keychar;
    /**
     * All three flags start false and change only through their setters.
     */
    boolean shiftdown,controldown,altdown;

    public MyKeyEvent() {
    }

    public void setKeyCode (int code) {
        keycode=code;
    }

    public int getKeyCode() {
        return keycode;
    }

    public void setKeyChar (char key) {
        keychar=key;
    }

    public char getKeyChar () {
        return keychar;
    }

    public boolean isShiftDown () {
        return shiftdown;
    }

    public boolean isControlDown () {
        return controldown;
    }

    public boolean isAltDown () {
        return altdown;
    }

    public void setShiftDown (boolean shift) {
        shiftdown = shift;
    }

    public void setControlDown (boolean control) {
        controldown = control;
    }

    public void setAltDown (boolean alt) {
        altdown = alt;
    }
}
