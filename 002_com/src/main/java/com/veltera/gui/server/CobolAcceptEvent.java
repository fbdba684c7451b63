package com.veltera.gui.server;

import java.util.EventObject;

/**
 * GUI Server event data object
 * Transport data when a th user interacts with a control in the graphical environment
 */
public class CobolAcceptEvent extends EventObject {
	
	/**
     * The CobolRecordAccept object that represents the status of the calling
     * program when the event occurred.
     */
    public CobolRecordAccept status;

    /*
     *  Constructors.
     */

    /**
     * Create a CobolAcceptEvent indicating the source of the event and
     * the source wrapper of the running program.
     */
    public CobolAcceptEvent(Object iscoboldisplay, CobolRecordAccept cra) {
        // EventObject requires a non-null source and throws otherwise.
        super(iscoboldisplay);
        this.status = cra;
    }

    /**
     * Get the <b>CobolRecordAccept</b> object that represents the status of the
     * running program when the event occurred.
     */
    public final CobolRecordAccept getAcceptStatus() {
        return status;
    }
}
