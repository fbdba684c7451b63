/*
 * Holds one accept or event record exchanged between the two sides: record and key status, event
 * type and data, termination and exception flags, and optional hotkey, mouse, event-object and
 * control-focus data. Constructors and two static factories fill different subsets of fields.
 * writeExternal and readExternal move the object across the wire in a fixed field order, with a
 * presence boolean in front of each optional part.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.EventObject;

public class RemoteRecordAccept implements Externalizable {
    private boolean terminationGenerates = false;
    private boolean exceptionGenerates = false;
    /**
     * recordType and keyStatus stay -1 when the object is built by the no-argument or
     * three-argument constructor or by getHotkeyEvent.
     */
    private int recordType = -1;
    private int keyStatus = -1;
    private int eventType;
    private short eventData1;
    private int eventData2;
    private boolean response;
    private java.util.EventObject eObject;
    private String hotkeyString; // hotkey
    private int hotkeyRC; // hotkey return code
    private int cobFun; // for hotkey event
    private boolean auto;
    private boolean wait;
    private boolean handledInEventThread;
    private MouseInfo mouseStatus;
    private ParamVector alldata;
    private int newcontrolfocused;

    /** Values of the controls that had the focus before, sent together with the record. */
    private ParamVector oldfocusvalues;
    /** Next control to bring into focus. */
    private int nextcontrol;
    private String other;

    /**
     * Externalizable needs a public no-argument constructor to rebuild instances on read. Fields
     * keep their declared defaults, and wait stays false.
     */
    public RemoteRecordAccept() {
    }

    /**
     * Delegates with response set to false.
     */
    public RemoteRecordAccept(int recordType, int keyStatus, int eventType, short eventData1, int eventData2, boolean terminationGenerates,
            boolean exceptionGenerates) {
        this(recordType, keyStatus, eventType, eventData1, eventData2, terminationGenerates, exceptionGenerates, false);
    }

    /**
     * Sets only three fields. keyStatus stays -1 and wait stays false, unlike the delegating
     * constructors.
     */
    public RemoteRecordAccept(int recordType, int eventType, int eventData2) {
        this.recordType = recordType;
        this.eventType = eventType;
        this.eventData2 = eventData2;
    }

    public RemoteRecordAccept(int recordType, int keyStatus, int eventType, boolean terminationGenerates, boolean exceptionGenerates,
            boolean response) {
        this(recordType, keyStatus, eventType, (short) 0, 0, terminationGenerates, exceptionGenerates, response);
    }

    public RemoteRecordAccept(int recordType, int keyStatus, int eventType, boolean terminationGenerates, boolean exceptionGenerates) {
        this(recordType, keyStatus, eventType, (short) 0, 0, terminationGenerates, exceptionGenerates, false);
    }

    /**
     * Every constructor that delegates here ends up with wait set to true.
     */
    public RemoteRecordAccept(int recordType, int keyStatus, int eventType, short eventData1, int eventData2, boolean terminationGenerates,
            boolean exceptionGenerates, boolean response) {
        this.recordType = recordType;
        this.keyStatus = keyStatus;
        this.response = response;
        this.eventType = eventType;
        this.eventData1 = eventData1;
        this.eventData2 = eventData2;
        this.terminationGenerates = terminationGenerates;
        this.exceptionGenerates = exceptionGenerates;
        this.wait = true;
    }

    /**
     * Delegates with response forced to true, then keeps the given event object. writeExternal
     * will send it through writeObject.
     */
    public RemoteRecordAccept(int recordType, int keyStatus, int eventType, short eventData1, int eventData2, boolean terminationGenerates,
            boolean exceptionGenerates, java.util.EventObject eObject) {
        this(recordType, keyStatus, eventType, eventData1, eventData2, terminationGenerates, exceptionGenerates, true);
        this.eObject = eObject;
    }

    /**
     * Sets only cobFun, auto and hotkeyString. isHotKeyEvent depends on hotkeyString alone, so a
     * null hotkeyString yields a record that does not report itself as a hotkey event.
     */
    public static RemoteRecordAccept getHotkeyEvent(int cobFun, boolean auto, String hotkeyString) {
        RemoteRecordAccept rra = new RemoteRecordAccept();
        rra.cobFun = cobFun;
        rra.auto = auto;
        rra.hotkeyString = hotkeyString;
        return rra;
    }

    /**
     * Builds a mouse record: recordType 4, eventType 0, both generate flags true, and wait left
     * false.
     */
    public static RemoteRecordAccept getRemoteMouseEvent(int keyStatus, MouseInfo mouseStatus) {
        RemoteRecordAccept rra = new RemoteRecordAccept();
        rra.recordType = 4;
        rra.eventType = 0;
        rra.terminationGenerates = true;
        rra.exceptionGenerates = true;
        rra.keyStatus = keyStatus;
        rra.setMouseStatus(mouseStatus);
        return rra;
    }

    public MouseInfo getMouseStatus() {
        return mouseStatus;
    }

    public void setMouseStatus(MouseInfo mouseStatus) {
        this.mouseStatus = mouseStatus;
    }

    public boolean getTerminationGenerates() {
        return terminationGenerates;
    }

    public boolean getExceptionGenerates() {
        return exceptionGenerates;
    }

    public int getRecordType() {
        return recordType;
    }

    public int getKeyStatus() {
        return keyStatus;
    }

    public int getEventType() {
        return eventType;
    }

    public EventObject getEventObject() {
        return eObject;
    }

    public short getEventData1() {
        return eventData1;
    }

    public int getEventData2() {
        return eventData2;
    }

    public boolean getResponse() {
        return response;
    }

    public void setTerminationGenerates(boolean terminationGenerates) {
        this.terminationGenerates = terminationGenerates;
    }

    public void setExceptionGenerates(boolean exceptionGenerates) {
        this.exceptionGenerates = exceptionGenerates;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setKeyStatus(int keyStatus) {
        this.keyStatus = keyStatus;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setEventData1(short eventData1) {
        this.eventData1 = eventData1;
    }

    public void setEventData2(int eventData2) {
        this.eventData2 = eventData2;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }

    public boolean isHotKeyEvent() {
        return hotkeyString != null;
    }

    public String getHotKeyString() {
        return hotkeyString;
    }

    public void setHotKeyReturnCode(int hotkeyRC) {
        this.hotkeyRC = hotkeyRC;
    }

    public int getHotKeyReturnCode() {
        return hotkeyRC;
    }

    public int getCobFun() {
        return cobFun;
    }

    public boolean getAuto() {
        return auto;
    }

    public void setWait(boolean wait) {
        this.wait = wait;
    }

    public boolean getWait() {
        return wait;
    }

    /**
     * Unlike the other setters, these two are package-private.
     */
    void setCobFun(int cobFun) {
        this.cobFun = cobFun;
    }

    void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setHandledInEventThread(boolean handledInEventThread) {
        this.handledInEventThread = handledInEventThread;
    }

    public boolean isHandledInEventThread() {
        return handledInEventThread;
    }

    /**
     * Stores a copy of the given data, or clears it when null.
     * 
     * @param al
     */
    public void setAllData(ParamVector al) {
        if (al != null) {
            this.alldata = (ParamVector) al.clone();
        } else {
            this.alldata = null;
        }
    }

    public ParamVector getAllData() {
        return this.alldata;
    }

    public void setNewControlFocused(int newControlFocused) {
        this.newcontrolfocused = newControlFocused;
    }

    public int getNewControlFocused() {
        return this.newcontrolfocused;
    }

    public void setNextControl(int nextControl) {
        this.nextcontrol = nextControl;
    }

    public int getNextControl() {
        return this.nextcontrol;
    }

    /**
     * Unlike setAllData, a null argument leaves any earlier value in place instead of clearing it.
     */
    public void setOldFocusValues(ParamVector vector) {
        if (vector != null) {
            this.oldfocusvalues = (ParamVector) vector.clone();
        }
    }

    public ParamVector getOldFocusValues() {
        return oldfocusvalues;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    /**
     * Must read in exactly the order writeExternal writes. Each optional part is read only when
     * its presence boolean is true, so an absent part keeps its current value, which is null on an
     * instance built by the no-argument constructor. The field other is neither written nor read.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        this.terminationGenerates = in.readBoolean();
        this.exceptionGenerates = in.readBoolean();
        this.recordType = in.readInt();
        this.keyStatus = in.readInt();
        this.eventType = in.readInt();
        this.eventData1 = in.readShort();
        this.eventData2 = in.readInt();
        this.response = in.readBoolean();
        if (in.readBoolean()) {
            this.eObject = (EventObject) in.readObject();
        }
        if (in.readBoolean()) {
            this.hotkeyString = in.readUTF();
        }
        this.hotkeyRC = in.readInt();
        this.cobFun = in.readInt();
        this.auto = in.readBoolean();
        this.wait = in.readBoolean();
        this.handledInEventThread = in.readBoolean();
        if (in.readBoolean()) {
            mouseStatus = new MouseInfo();
            mouseStatus.readExternal(in);
        }
        if (in.readBoolean()) {
            alldata = new ParamVector();
            alldata.readExternal(in);
        }
        newcontrolfocused = in.readInt();
        if (in.readBoolean()) {
            oldfocusvalues = new ParamVector();
            oldfocusvalues.readExternal(in);
        }
        nextcontrol = in.readInt();

    }

    /**
     * eObject goes through writeObject, so it must itself be serializable. hotkeyString uses
     * writeUTF, which rejects a string longer than 65535 encoded bytes.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeBoolean(this.terminationGenerates);
        out.writeBoolean(this.exceptionGenerates);
        out.writeInt(this.recordType);
        out.writeInt(this.keyStatus);
        out.writeInt(this.eventType);
        out.writeShort(this.eventData1);
        out.writeInt(this.eventData2);
        out.writeBoolean(this.response);
        boolean has = this.eObject != null;
        out.writeBoolean(has);
        if (has) {
            out.writeObject(this.eObject);
        }

        has = this.hotkeyString != null;
        out.writeBoolean(has);
        if (has) {
            out.writeUTF(this.hotkeyString);
        }
        out.writeInt(this.hotkeyRC);
        out.writeInt(this.cobFun);
        out.writeBoolean(this.auto);
        out.writeBoolean(this.wait);
        out.writeBoolean(this.handledInEventThread);

        // Presence booleans keep null MouseInfo and ParamVector parts readable, since readExternal
        // creates each one only when its flag is true.
        if (this.mouseStatus != null) {
            out.writeBoolean(true);
            this.mouseStatus.writeExternal(out);
        } else {
            out.writeBoolean(false);
        }

        if (this.alldata != null) {
            out.writeBoolean(true);
            this.alldata.writeExternal(out);
        } else {
            out.writeBoolean(false);
        }
        out.writeInt(this.newcontrolfocused);
        if (this.oldfocusvalues != null) {
            out.writeBoolean(true);
            this.oldfocusvalues.writeExternal(out);
        } else {
            out.writeBoolean(false);
        }
        out.writeInt(this.nextcontrol);
    }

    /**
     * Describes the state of the record for debugging.
     * 
     * @return
     */
    public String debugstr() {
        // Leaves out the hotkey, mouse, wait and focus fields. alldata is appended through its
        // string conversion, so a null value prints as "null".
        StringBuilder rrastr = new StringBuilder();
        rrastr.append("RRA:debugstr ");
        rrastr.append("alldata [").append(this.alldata).append("] ");
        rrastr.append("termgen [").append(this.terminationGenerates).append("] ");
        rrastr.append("excgen [").append(this.exceptionGenerates).append("] ");
        rrastr.append("rectype [").append(this.recordType).append("] ");
        rrastr.append("ks [").append(this.keyStatus).append("] ");
        rrastr.append("evt1 [").append(this.eventType).append("] ");
        rrastr.append("d1 [").append(this.eventData1).append("] ");
        rrastr.append("d2 [").append(this.eventData2).append("] ");
        rrastr.append("response [").append(this.response).append("]");
        return rrastr.toString();
    }

    /**
     * The stream checks this value for Externalizable classes as well, so changing it breaks
     * reading of data written with the previous value.
     */
    private static final long serialVersionUID = 647367645475784L;
}
