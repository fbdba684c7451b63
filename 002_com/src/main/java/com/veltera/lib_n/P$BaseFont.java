/*
 * Lays a 56-byte logical-font record over named numeric fields and one-byte text fields, and
 * tracks which spool printer the font work targets. initPrinter caches the current spool printer
 * and recomputes luyFact from its capabilities only when the printer object changes, so it should
 * run before anything reads luyFact. The two static getLogicalUnitYFactor methods derive a
 * line-height factor from font metrics. When a printer is given, they first ask that printer for
 * the metrics.
 */
package com.veltera.lib_n;

import com.veltera.gui.FontAttribute;
import com.veltera.rts.Memory;
import com.veltera.rts.print.LocalSpoolPrinter;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.IOException;
import java.util.Hashtable;

	public abstract class P$BaseFont extends P$Base {
		protected static final int LF_PITCHDEFAULT = 0;
		protected static final int LF_PITCHFIXED = 1;
		protected static final int LF_PITCHVARIABLE = 2;

		// WINDOWS:GROUP

		protected PicX LOGICALFONT;
		protected NumericVar LF_HEIGHT;
		protected NumericVar LF_WIDTH;
		protected NumericVar LF_ESCAPEMENT;
		protected NumericVar LF_ORIENTATION;
		protected NumericVar LF_WEIGHTVALUE;
		protected PicX LF_ITALICVALUE;
		protected PicX LF_UNDERLINEVALUE;
		protected PicX LF_STRIKEOUTVALUE;
		protected NumericVar LF_CHARSETVALUE;
		protected NumericVar LF_OUTPRECISVALUE;
		protected NumericVar LF_CLIPPRECISVALUE;
		protected NumericVar LF_QUALITYVALUE;
		protected NumericVar LF_PITCHVALUE;
		protected NumericVar LF_FAMILYVALUE;
		protected PicX LF_FACENAME;

		// FONT CONTROL
		protected SpoolPrinterInterface thePrinter;

		protected Hashtable attrs;

		/**
		 * Capabilities entry 5 divided by 72. With a value of 300 the factor is 300 / 72 ≈ 4.17.
		 * It stays 0.0 until initPrinter first sees a new printer.
		 */
		protected double luyFact; // Y logical unit factor
		                          // set by initPrinter

		protected boolean initPrinter() throws IOException {
			final LocalSpoolPrinter local = SpoolPrinterList.get()
					.getCurrentSpoolPrinter();
			boolean printerChanged = false;
			// Compares by reference, so the factor is recomputed only when a different printer
			// object becomes current. Repeated calls with the same printer return false and leave
			// luyFact as it was. On the first call thePrinter is null, so any non-null current
			// printer counts as a change.
			if (local != thePrinter) {
				thePrinter = local;
				// set the logical unit factor of Y from the printer's vertical resolution
				this.luyFact = thePrinter
						.getCurrPrinterCapabilities()[5] / 72.;
				printerChanged = true;
			}
			return printerChanged;
		}

		/**
		 * Creates the group before its fields, since each field factory call takes LOGICALFONT as
		 * its parent. The offsets run contiguously from 0, and LF-FACENAME ends at 25 + 31 = 56,
		 * the group length.
		 */
		protected void initializeGroup() {
			LOGICALFONT = Factory.getVarAlphanum((Memory) null, 0, 56,
					false, null, null, null, "LOGICALFONT", true, false);

			// The only field built with getVarShort. The other numeric fields use getVarBinary
			// with 2-byte lengths.
			LF_HEIGHT = Factory.getVarShort(LOGICALFONT, 0, 2, false, null,
					null, null, "LF-HEIGHT", true, 5, 0, true, false, false);

			LF_WIDTH = Factory.getVarBinary(LOGICALFONT, 2, 2, false, null,
					null, null, "LF-WIDTH", true, 5, 0, false, false,
					false, true);

			LF_ESCAPEMENT = Factory.getVarBinary(LOGICALFONT, 4, 2, false,
					null, null, null, "LF-ESCAPEMENT", true, 5, 0, false,
					false, false, true);

			LF_ORIENTATION = Factory.getVarBinary(LOGICALFONT, 6, 2, false,
					null, null, null, "LF-ORIENTATION", true, 5, 0, false,
					false, false, true);

			LF_WEIGHTVALUE = Factory.getVarBinary(LOGICALFONT, 8, 2, false,
					null, null, null, "LF-WEIGHTVALUE", true, 3, 0, false,
					false, false, true);

			// Italic, underline and strikeout are single bytes at 10, 11 and 12. This puts the
			// following 2-byte numerics on odd offsets from 13 to 23.
			LF_ITALICVALUE = Factory.getVarAlphanum(LOGICALFONT, 10, 1,
					false, null, null, null, "LF-ITALICVALUE", true, false);

			LF_UNDERLINEVALUE = Factory.getVarAlphanum(LOGICALFONT, 11, 1,
					false, null, null, null, "LF-UNDERLINEVALUE", true,
					false);

			LF_STRIKEOUTVALUE = Factory.getVarAlphanum(LOGICALFONT, 12, 1,
					false, null, null, null, "LF-STRIKEOUTVALUE", true,
					false);

			LF_CHARSETVALUE = Factory.getVarBinary(LOGICALFONT, 13, 2,
					false, null, null, null, "LF-CHARSETVALUE", true, 3, 0,
					false, false, false, true);

			LF_OUTPRECISVALUE = Factory.getVarBinary(LOGICALFONT, 15, 2,
					false, null, null, null, "LF-OUTPRECISVALUE", true, 1,
					0, false, false, false, true);

			LF_CLIPPRECISVALUE = Factory.getVarBinary(LOGICALFONT, 17, 2,
					false, null, null, null, "LF-CLIPPRECISVALUE", true, 3,
					0, false, false, false, true);

			LF_QUALITYVALUE = Factory.getVarBinary(LOGICALFONT, 19, 2,
					false, null, null, null, "LF-QUALITYVALUE", true, 1, 0,
					false, false, false, true);

			LF_PITCHVALUE = Factory.getVarBinary(LOGICALFONT, 21, 2, false,
					null, null, null, "LF-PITCHVALUE", true, 1, 0, false,
					false, false, true);

			LF_FAMILYVALUE = Factory.getVarBinary(LOGICALFONT, 23, 2,
					false, null, null, null, "LF-FAMILYVALUE", true, 1, 0,
					false, false, false, true);

			LF_FACENAME = Factory.getVarAlphanum(LOGICALFONT, 25, 31,
					false, null, null, null, "LF-FACENAME", true, false);

		}

		/**
		 * When a printer is given, attrs is replaced by that printer's font metrics for those
		 * attributes. Otherwise attrs must already hold SIZE, ASCENT and DESCENT as Float values.
		 * Reassigning the parameter leaves the caller's variable pointing at its own table.
		 */
		static double getLogicalUnitYFactor(
				final SpoolPrinterInterface thePrinter, Hashtable attrs)
				throws IOException {
			// Calculate the 'Y' logical unit
			// such that logical * factor = physical

			// if not a printer then the attrs are already the metrics
			if (thePrinter != null) {
				attrs = thePrinter.getFontMetrics(attrs);
			}
			final Float size = (Float) attrs.get(FontAttribute.SIZE);
			final Float ascent = (Float) attrs.get(FontAttribute.ASCENT);
			final Float descent = (Float) attrs.get(FontAttribute.DESCENT);

			// If any of the three metrics is missing, the method returns the fixed fallback 1.1
			// rather than throwing.
			if ((size == null) || (ascent == null) || (descent == null)) {
				// Required values not provided
				return 1.1;
			}

			return getLogicalUnitYFactor(size.floatValue(), ascent
					.floatValue(), descent.floatValue());
		}

		static double getLogicalUnitYFactor(double fontSize,
				double fontAscent, double fontDescent) {
			// The expression reduces to height / fontSize. For ascent 9, descent 3 and size 10,
			// the line height is 12 and the factor is 12 / 10 = 1.2. A fontSize of 0 divides by
			// zero, which yields infinity in double arithmetic.
			double height = fontAscent + fontDescent;
			// line height divided by line height minus the internal leading
			return height / (height - (height - fontSize));
		}
	}
