/*
 * Event carrying an integer type and id next to its source. DesktopWebBrowser sends type 7 with a
 * navigation code as the id.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.Constants;

import java.util.EventObject;

public class CobolEvent extends EventObject implements Constants {
    public final String rcsid = "$Id: CobolEvent.java 13950 2012-05-30 09:11:00Z asmith_200 $";
    private int type;
    private int id;

    public CobolEvent(Object src, int evtType, int evtId) {
        super(src);
        type = evtType;
        id = evtId;
    }

    public int getType() {
        return (type);
    }

    public int getId() {
        return id;
    }

}
