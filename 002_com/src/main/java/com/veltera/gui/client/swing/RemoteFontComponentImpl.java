/*
 * Forwards remote font queries to the client-side font component registered under theObject,
 * resolving it through gf's client on every call. When the id no longer resolves, each query
 * returns a fixed fallback: null for objects, -1 for numbers and false for flags. destroy removes
 * the registration and zeroes the id, and getDescribeFont collects every property in one call.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.DescribeFont;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.client.ClientRemoteObject;
import com.veltera.gui.client.LocalFontCmp;

import java.io.IOException;
import java.util.Map;

public class RemoteFontComponentImpl extends ClientRemoteObject implements RemoteFontComponent {
	private static final long serialVersionUID = 647656746547657L;

	/**
	 * Needed by every lookup and by destroy; the no-argument constructor leaves it unset.
	 */
	private GuiFactoryImpl gf;

	public RemoteFontComponentImpl() throws IOException {
		super();
	}

	public RemoteFontComponentImpl(GuiFactoryImpl gf) throws IOException {
		super();
		this.gf = gf;
	}

	/**
	 * Looks the id up afresh each time, so a registration removed elsewhere shows up as null and
	 * triggers the fallbacks.
	 */
	private LocalFontCmp get() {
		return (LocalFontCmp)gf.getClient().getId(theObject);
	}

	public Map getAttributes() throws IOException {
		final LocalFontCmp fontCmp;
		if ((fontCmp = get()) != null) {
			return SwingFontCmp.getFontAttrs(fontCmp);
		} else {
			return null;
		}
	}

	public String getFamily() throws IOException {
		final LocalFontCmp fontCmp;
		if ((fontCmp = get()) != null) {
			return fontCmp.getFamily();
		} else {
			return null;
		}
	}

	public String getName() throws IOException {
		final LocalFontCmp fontCmp;
		if ((fontCmp = get()) != null) {
			return fontCmp.getName();
		} else {
			return null;
		}
	}

	public int getSize() throws IOException {
		final LocalFontCmp fontCmp;
		if ((fontCmp = get()) != null) {
			return fontCmp.getSize();
		} else {
			return -1;
		}
	}

	public int getStyle() throws IOException {
		final LocalFontCmp fontCmp;
		if ((fontCmp = get()) != null) {
			return fontCmp.getStyle();
		} else {
			return -1;
		}
	}

	public boolean isBold() throws IOException {
		final LocalFontCmp fontCmp;
		if ((fontCmp = get()) != null) {
			return fontCmp.isBold();
		} else {
			return false;
		}
	}

	public boolean isFixedPitch() throws IOException {
		final LocalFontCmp fontCmp;
		if ((fontCmp = get()) != null) {
			return fontCmp.isFixedPitch();
		} else {
			return false;
		}
	}

	public boolean isItalic() throws IOException {
		final LocalFontCmp fontCmp;
		if ((fontCmp = get()) != null) {
			return fontCmp.isItalic();
		} else {
			return false;
		}
	}

	public int computeScreenWidth(String font) throws IOException {
		final LocalFontCmp fontCmp;
		if ((fontCmp = get()) != null) {
			return fontCmp.computeScreenWidth(font);
		} else {
			return -1;
		}
	}

	public float computeScreenSizes(String descrFont) throws IOException {
		final LocalFontCmp fontCmp;
		if ((fontCmp = get()) != null) {
			return fontCmp.computeScreenSizes(descrFont);
		} else {
			return -1;
		}
	}

	public int getHeight() throws IOException {
		final LocalFontCmp fontCmp;
		if ((fontCmp = get()) != null) {
			return fontCmp.getHeight();
		} else {
			return -1;
		}
	}

	public void destroy() throws IOException {
		// Unregisters first and then zeroes theObject, so later calls work with id 0.
		gf.getClient().delId(theObject);
		theObject = 0;
	}

	public DescribeFont getDescribeFont() throws IOException {
		final DescribeFont d;
		final LocalFontCmp fontCmp;
		if ((fontCmp = get()) != null) {
			// Reads each property from the same resolved component; without it the descriptor
			// carries the same fallbacks as the single getters.
			d = new DescribeFont(theObject, fontCmp.getFamily(), fontCmp
					.getName(), fontCmp.getStyle(), fontCmp.getSize(), fontCmp
					.getHeight(), SwingFontCmp.getFontAttrs(fontCmp),
					fontCmp.isBold(), fontCmp.isItalic(), fontCmp.isFixedPitch(), 
					fontCmp.isPrinter());
		} else {
			d = new DescribeFont(theObject, null, null, -1, -1, -1, null,
				false, false, false, false);
		}
		return d;
	}

}
