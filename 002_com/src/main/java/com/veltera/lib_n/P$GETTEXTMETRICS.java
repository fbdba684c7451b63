/*
 * Reports the metrics of the current spool printer's font to a COBOL caller, scaled by the
 * printer's capabilities. Each call first runs initPrinter, which reloads the capability array and
 * font attributes and derives size, ascent, descent and leading into fields. doSingle then reads
 * those fields to write one value per code. The caller passes either one record of at least 0x38
 * bytes, which doGroup overlays with the TEXTMETRICS layout and fills, or pairs of parameter name
 * and target variable.
 */
package com.veltera.lib_n;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.Memory;
import com.veltera.rts.print.LocalSpoolPrinter;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.IOException;
import java.util.Hashtable;

public class P$GETTEXTMETRICS extends P$Base {

	private static final int TM_PITCHISFIXEDPITCH = 0x1;
	private static final int TM_PITCHISVECTOR = 0x2;
	private static final int TM_PITCHISTRUETYPE = 0x4;
	private static final int TM_PITCHISDEVICE = 0x8;

	private PicX TEXTMETRICS;
	private NumericVar TM_HEIGHT;
	private NumericVar TM_ASCENT;
	private NumericVar TM_DESCENT;
	private NumericVar TM_INTERNALLEADING;
	private NumericVar TM_EXTERNALLEADING;
	private NumericVar TM_AVECHARWIDTH;
	private NumericVar TM_MAXCHARWIDTH;
	private NumericVar TM_WEIGHTVALUE;
	private PicX TM_ITALICVALUE;
	private PicX TM_UNDERLINEDVALUE;
	private PicX TM_STRUCKOUTVALUE;
	private NumericVar TM_PITCHVALUE;

	private SpoolPrinterInterface thePrinter;
	private Hashtable attrs;
	/**
	 * caps, attrs and the doubles below hold state for one call: initPrinter overwrites them, and
	 * doSingle reads them, so doSingle must run after initPrinter.
	 */
	private int[] caps;
	private double luyFact;
	private double internalLeading;
	private double size;
	private double ascent;
	private double descent;
	private double externalLeading;

	private void initPrinter() throws IOException {
		LocalSpoolPrinter sp = SpoolPrinterList.get().getCurrentSpoolPrinter();
		if (sp != thePrinter) {
			thePrinter = sp;
		}
		caps = thePrinter.getCurrPrinterCapabilities();
		// Vertical factor applied to every length written out. For example, a caps[5] of 144 gives
		// 2.0, so a size of 10 is reported as a height of 20.
		luyFact = caps[5] / 72.0;
		// Lengths come back as Float values keyed by FontAttribute constants; a missing ascent,
		// leading or size is taken as zero.
		attrs = thePrinter.getFontMetrics(null);
		Float i = (Float) attrs.get(FontAttribute.ASCENT);
		if (i != null) {
			ascent = i.floatValue();
		} else {
			ascent = 0.0f;
		}
		i = (Float) attrs.get(FontAttribute.DESCENT);
		if (i != null) {
			descent = i.floatValue();
		}
		i = (Float) attrs.get(FontAttribute.LEADING);
		if (i != null) {
			externalLeading = i.floatValue();
		} else {
			externalLeading = 0.0f;
		}
		i = (Float) attrs.get(FontAttribute.SIZE);
		if (i != null) {
			size = i.floatValue();
		} else {
			size = 0.0f;
		}
		// Size is scaled by the P$BaseFont factor, and internal leading is the part the scaling
		// adds: size 10 with factor 1.2 gives size 12 and internal leading 12 - 10 = 2.
		double factor = P$BaseFont.getLogicalUnitYFactor(size, ascent, descent);
		size *= factor;
		internalLeading = size - (size / factor);
	}

	public Object call(Object[] args) {
		if (args == null)
			return ERROR;
		try {
			initPrinter();
			// A single COBOL variable of at least 56 bytes is taken as the whole record, which is
			// laid out below as 57 bytes.
			if (args.length == 1 && args[0] instanceof CobolVar
					&& ((ICobolVar) args[0]).length() >= 0x38) {
				doGroup((CobolVar) args[0]);
			} else {
				// Otherwise the arguments are name/value pairs, and n + 1 < length skips an
				// unpaired last argument, so five arguments fill two targets.
				for (int n = 0; n + 1 < args.length; n += 2) {
					doSingle(getParam(args[n].toString()),
							(ICobolVar) args[n + 1]);
				}
			}
		} catch (IOException e) {
			// The IOException is reported through ScreenUtility and the method still returns
			// SUCCESS.
			ScreenUtility.handleIOException(e);
		}
		return SUCCESS;
	}

	/**
	 * Lays out the 57-byte record: eleven four-byte binary fields at offsets 0 to 43, seven
	 * one-byte flags at 44 to 50 and three two-byte fields at 51 to 56. Fields kept without a
	 * reference only keep the later offsets in place, and doGroup never writes them.
	 */
	private void initializeGroup() {
		TEXTMETRICS = Factory.getVarAlphanum((Memory) null, 0, 57, false, null,
				null, null, "TEXTMETRICS", true, false);
		TM_HEIGHT = Factory.getVarBinary(TEXTMETRICS, 0, 4, false, null, null, null,
				"TM-HEIGHT", true, 10, 0, false, false, false, true);
		TM_ASCENT = Factory.getVarBinary(TEXTMETRICS, 4, 4, false, null, null, null,
				"TM-ASCENT", true, 10, 0, false, false, false, true);
		TM_DESCENT = Factory.getVarBinary(TEXTMETRICS, 8, 4, false, null, null, null,
				"TM-DESCENT", true, 10, 0, false, false, false, true);
		TM_INTERNALLEADING = Factory.getVarBinary(TEXTMETRICS, 12, 4, false, null, null,
				null, "TM-INTERNALLEADING", true, 10, 0, false, false, false, true);
		TM_EXTERNALLEADING = Factory.getVarBinary(TEXTMETRICS, 16, 4, false, null, null,
				null, "TM-EXTERNALLEADING", true, 10, 0, false, false, false, true);
		TM_AVECHARWIDTH = Factory.getVarBinary(TEXTMETRICS, 20, 4, false, null, null,
				null, "TM-AVECHARWIDTH", true, 10, 0, false, false, false, true);
		TM_MAXCHARWIDTH = Factory.getVarBinary(TEXTMETRICS, 24, 4, false, null, null,
				null, "TM-MAXCHARWIDTH", true, 10, 0, false, false, false, true);
		TM_WEIGHTVALUE = Factory.getVarBinary(TEXTMETRICS, 28, 4, false, null, null, null,
				"TM-WEIGHTVALUE", true, 3, 0, false, false, false, true);
		Factory.getVarBinary(TEXTMETRICS, 32, 4, false, null, null, null, "TM-OVERHANG",
				true, 10, 0, false, false, false, true);
		Factory.getVarBinary(TEXTMETRICS, 36, 4, false, null, null, null,
				"TM-DIGITIZEDASPECTX", true, 10, 0, false, false, false, true);
		Factory.getVarBinary(TEXTMETRICS, 40, 4, false, null, null, null,
				"TM-DIGITIZEDASPECTY", true, 10, 0, false, false, false, true);
		TM_ITALICVALUE = Factory.getVarAlphanum(TEXTMETRICS, 44, 1, false, null,
				null, null, "TM-ITALICVALUE", true, false);
		TM_UNDERLINEDVALUE = Factory.getVarAlphanum(TEXTMETRICS, 45, 1, false, null,
				null, null, "TM-UNDERLINEDVALUE", true, false);
		TM_STRUCKOUTVALUE = Factory.getVarAlphanum(TEXTMETRICS, 46, 1, false, null,
				null, null, "TM-STRUCKOUTVALUE", true, false);
		Factory.getVarAlphanum(TEXTMETRICS, 47, 1, false, null, null, null,
				"TM-FIRSTCHAR", true, false);
		Factory.getVarAlphanum(TEXTMETRICS, 48, 1, false, null, null, null, "TM-LASTCHAR",
				true, false);
		Factory.getVarAlphanum(TEXTMETRICS, 49, 1, false, null, null, null,
				"TM-DEFAULTCHAR", true, false);
		Factory.getVarAlphanum(TEXTMETRICS, 50, 1, false, null, null, null, "TM-BREAKCHAR",
				true, false);
		TM_PITCHVALUE = Factory.getVarBinary(TEXTMETRICS, 51, 2, false, null, null, null,
				"TM-PITCHVALUE", true, 1, 0, false, false, false, true);
		Factory.getVarBinary(TEXTMETRICS, 53, 2, false, null, null, null,
				"TM-FAMILYVALUE", true, 1, 0, false, false, false, true);
		Factory.getVarBinary(TEXTMETRICS, 55, 2, false, null, null, null,
				"TM-CHARSETVALUE", true, 3, 0, false, false, false, true);
	}

	private void doGroup(CobolVar var) {
		// The layout is built on first use and then reused; link rebinds it to the caller's
		// storage, so writes through the TM_ fields land in var.
		if (TEXTMETRICS == null) {
			initializeGroup();
		}
		TEXTMETRICS.link(var);
		doSingle(1, TM_HEIGHT);
		doSingle(20, TM_ASCENT);
		doSingle(21, TM_DESCENT);
		doSingle(22, TM_INTERNALLEADING);
		doSingle(23, TM_EXTERNALLEADING);
		doSingle(24, TM_AVECHARWIDTH);
		doSingle(25, TM_MAXCHARWIDTH);
		doSingle(5, TM_WEIGHTVALUE);
		doSingle(6, TM_ITALICVALUE);
		doSingle(33, TM_UNDERLINEDVALUE);
		doSingle(34, TM_STRUCKOUTVALUE);
		doSingle(13, TM_PITCHVALUE);
	}

	/**
	 * Writes the metric chosen by code n into var, and writes nothing for a code without a case.
	 * Lengths are multiplied by luyFact and rounded, and a missing width attribute is written as
	 * zero.
	 */
	private void doSingle(int n, ICobolVar var) {
		final Float u;
		switch (n) {
			case 1 :
				var.set(Math.round(size * luyFact));
				break;
			case 20 :
				var.set(Math.round(ascent * luyFact));
				break;
			case 21 :
				var.set(Math.round(descent * luyFact));
				break;
			case 22 :
				var.set(Math.round(internalLeading * luyFact));
				break;
			case 23 :
				var.set(Math.round(externalLeading * luyFact));
				break;
			case 24 :
				u = (Float) attrs.get(FontAttribute.AVEWIDTH);
				if (u != null) {
					var.set(Math.round(u.floatValue() * luyFact));
				} else {
					var.set(0);
				}
				break;
			case 25 :
				u = (Float) attrs.get(FontAttribute.MAXWIDTH);
				if (u != null) {
					var.set(Math.round(u.floatValue() * luyFact));
				} else {
					var.set(0);
				}
				break;
			case 5 :
				u = (Float) attrs.get(FontAttribute.WEIGHT);
				if (u != null) {
					// Multiplies by 1000, truncates to int, then divides by 3.0, so a weight of
					// 1.5 gives 1500 / 3.0 = 500.0.
					var.set((int) (u.floatValue() * 1000.0f) / 3.0);
				} else {
					var.set(0);
				}
				break;
			case 6 :
				u = (Float) attrs.get(FontAttribute.POSTURE);
				// Any posture at or above POSTURE_OBLIQUE counts as italic.
				if (u != null && u.compareTo(FontAttribute.POSTURE_OBLIQUE) >= 0) {
					var.set("Y");
				} else {
					var.set("N");
				}
				break;
			case 33 :
				Integer i = (Integer) attrs.get(FontAttribute.UNDERLINE);
				// Only UNDERLINE_ON gives Y; every other underline value gives N.
				if (i != null && i.equals(FontAttribute.UNDERLINE_ON)) {
					var.set("Y");
				} else {
					var.set("N");
				}
				break;
			case 34 :
				Boolean b = (Boolean) attrs.get(FontAttribute.STRIKETHROUGH);
				if (b != null && b.booleanValue()) {
					var.set("Y");
				} else {
					var.set("N");
				}
				break;
			case 13 :
				Boolean a = (Boolean) attrs.get(FontAttribute.PITCHFIXED);
				// Fixed pitch is written as 15; anything else, including a missing attribute, is
				// written as 14.
				if (a != null && a.booleanValue()) {
					var.set(15);
				} else {
					var.set(14);
				}
				break;
		}
	}

	public void finalize() {}

	public void perform(int from, int through) {}
}
