/*
 * Zk variant of the shared image implementation whose only change is that save ignores the
 * caller's saveOnClient argument.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.client.AbstractGuiFactoryImpl;

import java.io.IOException;

public class RemoteImageImpl extends com.veltera.gui.client.RemoteImageImpl {
	private static final long serialVersionUID = 546354635672L;


    public RemoteImageImpl() throws IOException {
        super();
    }

    public RemoteImageImpl(AbstractGuiFactoryImpl gf, int theObject) throws IOException {
        super(gf, theObject);
    }

    public byte[] save(String fileName, char format, int jpegQuality,
			int transparentColor, boolean saveOnClient)
			throws IOException {
		// Passes true for saveOnClient whatever the caller asked.
		return super.save(fileName, format, jpegQuality, transparentColor,
				true);
	}

}
