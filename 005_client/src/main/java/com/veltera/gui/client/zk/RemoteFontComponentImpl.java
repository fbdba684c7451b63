/*
 * Exposes a client-side font through the remote font interface by looking up a LocalFontCmp in the
 * client registry, using the id held in theObject, on every call. Each query forwards to that
 * font. When the lookup finds nothing, it returns a fallback instead: null, -1 or false. destroy
 * removes the id from the registry and resets it to 0. getDescribeFont bundles all the queries
 * into one DescribeFont snapshot.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.DescribeFont;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.client.ClientRemoteObject;

import java.io.IOException;
import java.util.Map;

public class RemoteFontComponentImpl extends ClientRemoteObject implements RemoteFontComponent {
	private static final long serialVersionUID = 647656746547657L;

	private GuiFactoryImpl gf;

	public RemoteFontComponentImpl() throws IOException {}	
	public RemoteFontComponentImpl(GuiFactoryImpl gf) throws IOException {
		this.gf = gf;
	}
	/**
	 * Looks the font up fresh on every call, so it finds nothing once destroy has removed the id.
	 */
	private LocalFontCmp get() {
		return (LocalFontCmp)gf.getClient().getId(theObject);
	}
	
	/**
	 * Converts the font's text attribute map into the protocol's FontAttribute form, or returns
	 * null if there is no font or no map.
	 */
	public Map getAttributes() throws IOException {
		LocalFontCmp f = null;
		if ( (f=get()) !=null ) {
			Map jum=f.getAttributes();
			if (jum!=null) {
				return FontAttribute.convertFromTextAttributes(jum);
			}
		}
		return null;
	}
	// famiglia del font
	public String getFamily() throws IOException {
		LocalFontCmp f = null;
		if ( (f=get()) !=null ) {
			// Reports the name in place of the family when the two differ, ignoring case, and the
			// font has positive width and height.
			if (!f.getFamily().equalsIgnoreCase(f.getName()) && f.getWidth()>0 && f.getHeight()>0) {
				return f.getName();
			}	
			return f.getFamily();
		} 
		return null;
	}

	// nome del font
	public String getName() throws IOException {
		LocalFontCmp f = null;
		if ( (f=get()) !=null ) {
			return f.getName();
		}
		return null;
	}
	// size del font
	public int getSize() throws IOException {
		LocalFontCmp f = null;
		if ( (f=get()) !=null ) {
			return f.getSize();
		}
		return -1;
	}
	// style del font
	public int getStyle() throws IOException {
		LocalFontCmp f = null;
		if ( (f=get()) !=null ) {
			return f.getStyle();
		}
		return -1;
	}
	
	public boolean isBold() throws IOException {
		LocalFontCmp f = null;
		if ( (f=get()) !=null ) {
			return f.isBold();
		}
		return false;
	}
	
	public boolean isFixedPitch() throws IOException {
		LocalFontCmp f = null;
		if ( (f=get()) !=null ) {
			return f.isFixedPitch();
		}
		return false;
	}

	public boolean isItalic() throws IOException {
		LocalFontCmp f = null;
		if ( (f=get()) !=null ) {
			return f.isItalic();
		}
		return false;
	}

	public int computeScreenWidth(String str) throws IOException {
		LocalFontCmp f = null;
		if ( (f=get()) !=null ) {
			return f.computeScreenWidth(str);
		}
		return -1;
	}
	
	public float computeScreenSizes(String str) throws IOException {
		LocalFontCmp f = null;
		if ( (f=get()) !=null ) {
			return f.computeScreenSizes(str);
		}
		return -1;
	}
	// height in pixel
	public int getHeight() throws IOException { 
		LocalFontCmp f = null;
		if ( (f=get()) !=null ) {
			return f.getHeight();
		}
		return -1;		
	}
	
	/**
	 * After this, theObject is 0 and later queries return their fallback values.
	 */
	public void destroy() throws IOException {
		LocalFontCmp f = null;
		gf.getClient().delId(theObject);
		theObject = 0;
	}

	public DescribeFont getDescribeFont() throws IOException {
		LocalFontCmp f = null;
		DescribeFont Return = null;
		if ( (f=get()) !=null ) {
			// Puts the font's current values into a snapshot, including the converted attribute
			// map from getAttributes.
			Return = new DescribeFont(theObject, f.getFamily(), f.getName(), f.getStyle(), f.getSize(),	
					f.getHeight(),
					getAttributes(), f.isBold(), f.isItalic(), f.isFixedPitch(), f.isPrinter());
		} else {
			// With no font found, it still returns a DescribeFont carrying the id, with null
			// names, -1 sizes and false flags.
			Return = new DescribeFont(theObject, null, null, -1, -1, -1, null, 
					false, false, false, false);
		}
		return Return;
	}
}
