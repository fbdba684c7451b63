/*
 * Remote object that carries an integer id alongside its inherited remote state. The id is written
 * and read after the superclass data, so writeExternal and readExternal must keep that same order.
 */
package com.veltera.gui.client;

import com.veltera.rmi.server.UnicastRemoteObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Client Remote Object
 * 
 */
public class ClientRemoteObject extends UnicastRemoteObject {

    /**
     * Id sent on serialization; it stays 0 until it is set or read.
     */
    protected int theObject;

    public ClientRemoteObject() throws IOException {
    }

    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        super.readExternal(in);
        theObject = in.readInt();
    }

    public void setTheObjectId(final int theObject) {
		this.theObject = theObject;
	}

	public int getTheObjectId() throws IOException {
        return this.theObject;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        out.writeInt(theObject);
    }
}
