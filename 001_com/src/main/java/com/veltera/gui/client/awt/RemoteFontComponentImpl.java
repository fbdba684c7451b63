/*
 * Remote front end for a font held in the client id registry. theObject is the registry id, and
 * every query looks the LocalFontCmp up again and forwards to it. When the id resolves to nothing,
 * queries return placeholders: null for names and attributes, -1 for sizes and measurements, and
 * false for flags. destroy deletes the registry entry and sets theObject to 0, so later queries
 * look up id 0.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.DescribeFont;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.client.ClientRemoteObject;
import com.veltera.gui.client.LocalFontCmp;

import java.io.IOException;
import java.util.Map;

public class RemoteFontComponentImpl extends ClientRemoteObject 
 implements RemoteFontComponent {

	private static final long serialVersionUID = 564656464574L;
	public final transient String rcsid = "$Id: RemoteFontComponentImpl.java 17953 2014-04-15 08:55:22Z dev_user_b $";
	private GuiFactoryImpl gf;

	public RemoteFontComponentImpl() throws IOException {
		super();
	}

	public RemoteFontComponentImpl(GuiFactoryImpl gf) throws IOException {
		this.gf = gf;
	}

	/**
	 * Returns null when theObject has no registry entry; the cast requires the entry to be a
	 * LocalFontCmp.
	 */
	private LocalFontCmp get() {
		return (LocalFontCmp) gf.getClient().getId(theObject);
	}

	public Map getAttributes() throws IOException {
		Map jum = null;
		LocalFontCmp f = null;
		if (((f = get()) != null)
				&& ((jum = f.getAttributes()) != null)) {
			// The local text attributes are converted with
			// FontAttribute.convertFromTextAttributes; a font without attributes gives null.
			return FontAttribute.convertFromTextAttributes(jum);
		}
		return null;
	}

	public String getFamily() throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.getFamily();
		}
		return null;
	}

	public String getName() throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.getName();
		}
		return null;
	}

	public int getSize() throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.getSize();
		}
		return -1;
	}

	public int getStyle() throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.getStyle();
		}
		return -1;
	}

	public boolean isBold() throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.isBold();
		}
		return false;
	}

	public boolean isFixedPitch() throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.isFixedPitch();
		}
		return false;
	}

	public boolean isItalic() throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.isItalic();
		}
		return false;
	}

	public int computeScreenWidth(String str) throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.computeScreenWidth(str);
		}
		return -1;
	}

        public float computeScreenSizes(String str) throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			// A missing font gives -1 as a float.
			return f.computeScreenSizes(str);
		}
		return -1;
	}

	public int getHeight() throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.getHeight();
		}
		return -1;
	}

	/**
	 * @see com.veltera.gui.RemoteFontComponent#destroy()
	 */
	public void destroy() throws IOException {
		LocalFontCmp f = null;
		// The entry is deleted before theObject is cleared, because delId needs the old id.
		gf.getClient().delId(theObject);
		theObject = 0;
	}

	public DescribeFont getDescribeFont() throws IOException {
		LocalFontCmp f = null;
		DescribeFont Return = null;
		if ((f = get()) != null) {
			// Builds a snapshot from the font's current values; getAttributes performs its own
			// second registry lookup.
			Return = new DescribeFont(theObject, f.getFamily(), f.getName(), f
					.getStyle(), f.getSize(), f.getHeight(),
					getAttributes(), f.isBold(), f.isItalic(), f
							.isFixedPitch(), f.isPrinter());
		} else {
			// A missing font still yields a DescribeFont that carries theObject, with the same
			// placeholders the individual getters return.
			Return = new DescribeFont(theObject, null, null, -1, -1, -1, null,
					false, false, false, false);
		}
		return Return;
	}

}
