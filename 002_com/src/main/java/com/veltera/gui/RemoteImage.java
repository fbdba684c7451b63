/*
 * Declares the remote calls on an image: its type and size, a serializable copy of its pixels,
 * saving it with quality, conversion and resize options, and destroy.
 */
package com.veltera.gui;

import java.io.IOException;

public interface RemoteImage extends PicobolRemoteObject {
	public int getType()    throws IOException;
	public void destroy()   throws IOException;
	public int getWidth()   throws IOException;
	public int getHeight()  throws IOException;
	public SerializableImage getImage() throws IOException;
	public byte[] save(String fileName,char quality,int conversion,int resizeWidth,boolean usealpha) throws IOException;
}
