package com.veltera.lib;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

import java.awt.Color;

/**
 * Base of the P$ printing routines. Their arguments name what to get or set by the numeric
 * constants of the printer definitions (LF- 1 to 15, DC- from 41, dialog items from 60), and
 * colours by a COLORREF value (0x00bbggrr) or by red, green and blue.
 */
public abstract class P$BaseGeneric implements VelteraCall {

	/**
	 * The code a parameter name argument holds; 0 (matching no item) when it is not a number.
	 */
	protected int getParam(String param) {
		try {
			// Spaces around the number are allowed, so "5 " gives 5.
			return Integer.parseInt(param.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The colour given from args[index]: one COLORREF value, or three values red, green and
	 * blue. null when there is no such argument or a value is out of range.
	 */
	protected Color getColor(Object[] args, int index) {
		if (args == null || args.length <= index) {
			return null;
		}
		// Three or more arguments from index are read as red, green and blue, even when a COLORREF
		// is followed by other arguments.
		if (args.length >= index + 3) {
			int r = ((ICobolVar) args[index]).toint();
			int g = ((ICobolVar) args[index + 1]).toint();
			int b = ((ICobolVar) args[index + 2]).toint();
			if (r < 0 || r > 255 || g < 0 || g > 255 || b < 0 || b > 255) {
				return null;
			}
			return new Color(r, g, b);
		}
		long v = ((ICobolVar) args[index]).tolong();
		if (v < 0 || v > 0xFFFFFF) {
			return null;
		}
		// COLORREF keeps red in the low byte, so 0x0080FF gives red 255, green 128, blue 0.
		return new Color((int) (v & 0xFF), (int) ((v >> 8) & 0xFF), (int) ((v >> 16) & 0xFF));
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
