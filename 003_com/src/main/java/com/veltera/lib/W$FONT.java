package com.veltera.lib;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.server.FontCmp;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraCall;

import java.awt.Font;
import java.util.Hashtable;

/**
 * CALL "W$FONT" USING op, font-handle, WFONT-DATA: with op 101 makes a font from WFONT-DATA and
 * puts its handle in font-handle; with op 106 describes the font of font-handle into WFONT-DATA.
 * WFONT-DATA holds a 4-byte device handle, the name (33 bytes), then one byte each for the
 * character set, size, bold, italic, underline, strikeout, pitch and family states. The result
 * is positive when done, 0 otherwise.
 */
public class W$FONT implements VelteraCall {

	static final int GET_FONT = 101;
	static final int DESCRIBE_FONT = 106;

	public Object call(Object[] args) {
		// With fewer than three arguments, nothing is read or written and the result is 0.
		return result(args != null && args.length > 2 ? doWork(((INumericVar) args[0]).integer(),
				(IObjectVar) args[1], (ICobolVar) args[2]) : 0);
	}

	private static int doWork(int op, IObjectVar handle, ICobolVar data) {
		byte[] bytes = data.getBytes();
		switch (op) {
		case GET_FONT:
			// intISub positions are 1-based: 5 is the first name byte after the 4-byte device
			// handle, so the name fills bytes 4..36.
			String name = data.intISub(5, 33).toString().trim();
			// 45 = 4 handle bytes + 33 name bytes + 8 one-byte states. bytes[37] is the character
			// set, bytes[38] the size, and bytes[39..42] bold, italic, underline and strikeout.
			if (name.isEmpty() || bytes.length < 45)
				return 0;
			Hashtable attrs = new Hashtable();
			attrs.put(FontAttribute.FAMILY, name);
			// The & 0xff reads the byte unsigned, so sizes run from 0 to 255.
			attrs.put(FontAttribute.SIZE, Float.valueOf(bytes[38] & 0xff));
			if (bytes[39] != 0)
				attrs.put(FontAttribute.WEIGHT, FontAttribute.WEIGHT_BOLD);
			if (bytes[40] != 0)
				attrs.put(FontAttribute.POSTURE, FontAttribute.POSTURE_OBLIQUE);
			if (bytes[41] != 0)
				attrs.put(FontAttribute.UNDERLINE, FontAttribute.UNDERLINE_ON);
			if (bytes[42] != 0)
				attrs.put(FontAttribute.STRIKETHROUGH, FontAttribute.STRIKETHROUGH_ON);
			// the GUI makes the screen font when a control first uses the handle
			handle.setIId(new FontCmp(null, attrs));
			return 1;
		case DESCRIBE_FONT:
			Object o = handle.getId();
			if (!(o instanceof FontCmp) || bytes.length < 45)
				return 0;
			FontCmp font = (FontCmp) o;
			data.intISub(5, 33).set(font.getName() != null ? font.getName() : "");
			// Writes bytes 38..41: size, bold, italic, and underline as 0. The size keeps only its
			// low 8 bits. Strikeout, character set, pitch and family are left as they were.
			data.intISub(39, 4).set(new byte[] { (byte) font.getSize(), (byte) ((font.getStyle() & Font.BOLD) != 0 ? 1 : 0),
					(byte) ((font.getStyle() & Font.ITALIC) != 0 ? 1 : 0), 0 });
			return 1;
		default:
			return 0;
		}
	}

	/** The result as an item of the caller's runtime. */
	protected Object result(int value) {
		return Factory.getNumLiteral(value, 9, 0, true);
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
