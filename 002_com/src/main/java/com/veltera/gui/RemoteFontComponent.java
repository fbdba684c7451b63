/*
 * Declares the remote queries on a font: its family, name, style, size and attributes, text
 * measurement, a DescribeFont summary, and destroy for releasing it. Every call can fail with an
 * IOException.
 */
package com.veltera.gui;

import java.io.IOException;
import java.util.Map;

public interface RemoteFontComponent extends PicobolRemoteObject {
	public String getFamily()                  throws IOException;
	public String getName()                    throws IOException;
	public int    getStyle()                   throws IOException;
	public int    getSize()                    throws IOException;
	public Map    getAttributes()              throws IOException;
    public boolean isBold()                    throws IOException;
    public boolean isItalic()                  throws IOException;
    public boolean isFixedPitch()              throws IOException;
	/**
	 * For the same string, one method measures the on-screen width as a whole int and the other
	 * returns a float.
	 */
	public int    computeScreenWidth(String s) throws IOException;
	public float  computeScreenSizes(String s) throws IOException;
	public int    getHeight()                  throws IOException;
	public void   destroy()                    throws IOException;
	public DescribeFont getDescribeFont()      throws IOException;
}
