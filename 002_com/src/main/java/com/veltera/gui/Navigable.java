/*
 * Contract a GUI control meets so that keyboard navigation can walk the control tree through its
 * parent and children. It also lets navigation test visibility, enablement, tab and group flags,
 * position, distance and value.
 */
package com.veltera.gui;

public interface Navigable {
  
    public Navigable getParentControlNV();

    /**
     * Children come back in a LocLinkedList, whose Idx accessors use 1-based positions.
     */
    public LocLinkedList getChildGraphics();
    
    public int getControlPeerType();
    
    public boolean controlPeerisVisibleAttr();

    public boolean controlPeerisEnabledAttr();
    
    public boolean controlPeerisVisible();
    
    public boolean controlPeerisEnabled();

    public boolean isProtectedField();

    public boolean getActiveAccept();

    public boolean isValidRemoteControl();

    public boolean isInputField();    

    public boolean getContainsChildCTRL();

    public boolean getNoTab();

    public String getPropNV(int attr);

    public String getValueNV();

    public boolean hasNextInGroupNV();

    public boolean getNoGroupTab();

    public int getX();

    public int getY(); 

    public void setDistance(int distance, int distanceY);
    
    public int getDistance();
    
    public int getDistanceY(); 
    
    public String getName();

    public boolean haveSameGroupValue(String propagateVal, int groupNumber);

    public int getControlValue();
}
