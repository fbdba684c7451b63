/*
 * Answers font queries by forwarding them to a LocalFontCmp found in the client's id registry
 * under theObject, through the factory's client. When that lookup yields null, each query returns
 * a fallback (null, -1 or false) instead of failing. destroy deletes the registry entry and sets
 * theObject to 0. getDescribeFont gathers the forwarded values into one DescribeFont.
 */
package com.veltera.gui.client.charva;

import com.veltera.gui.DescribeFont;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.client.ClientRemoteObject;
import com.veltera.gui.client.LocalFontCmp;

import java.io.IOException;
import java.util.Map;

/**
 * Client interface
 */
public class RemoteFontComponentImpl extends ClientRemoteObject implements RemoteFontComponent {

	private static final long serialVersionUID = 647656746547657L;

	private GuiFactoryImpl gf = null;
	
	public RemoteFontComponentImpl() throws IOException {
		super();
	}

	public RemoteFontComponentImpl(GuiFactoryImpl gf) throws IOException {
		super();
		this.gf = gf;
	}
	
	/**
	 * Returns the local font component
	 */
	private LocalFontCmp get() {
		// The font is looked up again on each call rather than cached, so every method follows the
		// registry's current entry for theObject.
		return (LocalFontCmp)gf.getClient().getId(theObject);
	}

	public Map getAttributes() throws IOException {
		return null;
	}

	public String getFamily() throws IOException {
		LocalFontCmp req = null;
		if ((req = get()) != null)
			return req.getFamily();
		return null;
	}

	public String getName() throws IOException {
		LocalFontCmp req = null;
		if ((req = get()) != null)
			return req.getName();
		return null;
	}

	public int getSize() throws IOException {
		LocalFontCmp req = null;
		if ((req = get()) != null)
			return req.getSize();
		return -1;
	}

	public int getStyle() throws IOException {
		LocalFontCmp req = null;
		if ((req = get()) != null)
			return req.getStyle();
		return -1;
	}

	public boolean isBold() throws IOException {
		LocalFontCmp req = null;
		if ((req = get()) != null)
			return req.isBold();
		return false;
	}
	
	public boolean isFixedPitch() throws IOException {
		LocalFontCmp req = null;
		if ((req = get()) != null)
			return req.isFixedPitch();
		return false;
	}

	public boolean isItalic() throws IOException {
		LocalFontCmp req = null;
		if ((req = get()) != null)
			return req.isItalic();
		return false;
	}
	
	

	public int computeScreenWidth(String text) throws IOException {
		LocalFontCmp req = null;
		if ((req = get()) != null)
			return req.computeScreenWidth(text);
		return -1;
	}

	public float computeScreenSizes(String text) throws IOException {
		LocalFontCmp req = null;
		if ((req = get()) != null)
			return req.computeScreenSizes(text);
		return -1;
	}

	
	public int getHeight() throws IOException{
		LocalFontCmp req = null;
		if ((req = get()) != null)
			return req.getHeight();
		return -1;
	}

	/**
	 * Destroys the local copy
	 */
	public void destroy() throws IOException {
		gf.getClient().delId(theObject);
		// theObject is zeroed after its entry is deleted, so later lookups no longer use the
		// removed id; gf is left set.
		theObject = 0;
	}

	public DescribeFont getDescribeFont() throws IOException {
		DescribeFont font = null;
		LocalFontCmp req = null;
		// A DescribeFont is returned even when no local font is found; it then carries theObject
		// with null names, -1 for style, size and height, and false flags.
		if ((req = get()) != null) {
			// The attributes come from this object's getAttributes, which returns null, so that
			// slot is null in both branches.
			font = new DescribeFont(
					theObject,	
					req.getFamily(),		
					req.getName(),		
					req.getStyle(),
					req.getSize(),
					req.getHeight(),
					getAttributes(),
					req.isBold(),
					req.isItalic(),
					req.isFixedPitch(),
					req.isPrinter());		
		} else
			font = new DescribeFont(theObject, null, null, -1, -1, -1, null, false, false, false, false);
		return font;
	}

}
