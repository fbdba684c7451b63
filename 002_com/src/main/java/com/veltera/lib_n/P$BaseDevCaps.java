/*
 * Maps a 68-byte device-capabilities record onto seventeen 4-byte binary numeric fields, so
 * callers can read each value by name instead of by byte offset. All of these fields stay null
 * until initializeGroup runs, so a subclass must call it before touching any of them. Each field
 * is placed at a fixed offset inside DEVICECAPABILITIES.
 */
package com.veltera.lib_n;

import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

	public abstract class P$BaseDevCaps extends P$Base {
		// WINDOWS:GROUP
		protected PicX DEVICECAPABILITIES;
		protected NumericVar DC_DRIVERVERSION;
		protected NumericVar DC_TECHNOLOGYVALUE;
		protected NumericVar DC_HORZSIZE;
		protected NumericVar DC_VERTSIZE;
		protected NumericVar DC_HORZRES;
		protected NumericVar DC_VERTRES;
		protected NumericVar DC_LOGPIXELSX;
		protected NumericVar DC_LOGPIXELSY;
		protected NumericVar DC_ASPECTX;
		protected NumericVar DC_ASPECTY;
		protected NumericVar DC_ASPECTXY;
		protected NumericVar DC_PHYSICALWIDTH;
		protected NumericVar DC_PHYSICALHEIGHT;
		protected NumericVar DC_PHYSICALOFFSETX;
		protected NumericVar DC_PHYSICALOFFSETY;
		protected NumericVar DC_SCALINGFACTORX;
		protected NumericVar DC_SCALINGFACTORY;

		/**
		 * Creates the group first, because every later factory call takes it as the parent. The
		 * offsets step by 4 from 0 to 64, so the seventeen fields fill the record with no gap or
		 * overlap. Adding a field means growing the 68 and keeping the offsets contiguous.
		 */
		protected void initializeGroup() {
			// Built with a null Memory, unlike the fields below, which are all built against this
			// group.
			DEVICECAPABILITIES = Factory.getVarAlphanum((Memory) null, 0,
					68, false, null, null, null, "DEVICECAPABILITIES",
					true, false);

			DC_DRIVERVERSION = Factory.getVarBinary(DEVICECAPABILITIES, 0,
					4, false, null, null, null, "DC-DRIVERVERSION", true,
					10, 0, false, false, false, true);

			// The argument after the name is 1 here, where every other field passes 10. The width
			// is still 4 bytes.
			DC_TECHNOLOGYVALUE = Factory.getVarBinary(DEVICECAPABILITIES,
					4, 4, false, null, null, null, "DC-TECHNOLOGYVALUE",
					true, 1, 0, false, false, false, true);

			DC_HORZSIZE = Factory.getVarBinary(DEVICECAPABILITIES, 8, 4,
					false, null, null, null, "DC-HORZSIZE", true, 10, 0,
					false, false, false, true);

			DC_VERTSIZE = Factory.getVarBinary(DEVICECAPABILITIES, 12, 4,
					false, null, null, null, "DC-VERTSIZE", true, 10, 0,
					false, false, false, true);

			DC_HORZRES = Factory.getVarBinary(DEVICECAPABILITIES, 16, 4,
					false, null, null, null, "DC-HORZRES", true, 10, 0,
					false, false, false, true);

			DC_VERTRES = Factory.getVarBinary(DEVICECAPABILITIES, 20, 4,
					false, null, null, null, "DC-VERTRES", true, 10, 0,
					false, false, false, true);

			DC_LOGPIXELSX = Factory.getVarBinary(DEVICECAPABILITIES, 24, 4,
					false, null, null, null, "DC-LOGPIXELSX", true, 10, 0,
					false, false, false, true);

			DC_LOGPIXELSY = Factory.getVarBinary(DEVICECAPABILITIES, 28, 4,
					false, null, null, null, "DC-LOGPIXELSY", true, 10, 0,
					false, false, false, true);

			DC_ASPECTX = Factory.getVarBinary(DEVICECAPABILITIES, 32, 4,
					false, null, null, null, "DC-ASPECTX", true, 10, 0,
					false, false, false, true);

			DC_ASPECTY = Factory.getVarBinary(DEVICECAPABILITIES, 36, 4,
					false, null, null, null, "DC-ASPECTY", true, 10, 0,
					false, false, false, true);

			DC_ASPECTXY = Factory.getVarBinary(DEVICECAPABILITIES, 40, 4,
					false, null, null, null, "DC-ASPECTXY", true, 10, 0,
					false, false, false, true);

			DC_PHYSICALWIDTH = Factory.getVarBinary(DEVICECAPABILITIES,
					44, 4, false, null, null, null, "DC-PHYSICALWIDTH",
					true, 10, 0, false, false, false, true);

			DC_PHYSICALHEIGHT = Factory.getVarBinary(DEVICECAPABILITIES,
					48, 4, false, null, null, null, "DC-PHYSICALHEIGHT",
					true, 10, 0, false, false, false, true);

			DC_PHYSICALOFFSETX = Factory.getVarBinary(DEVICECAPABILITIES,
					52, 4, false, null, null, null, "DC-PHYSICALOFFSETX",
					true, 10, 0, false, false, false, true);

			DC_PHYSICALOFFSETY = Factory.getVarBinary(DEVICECAPABILITIES,
					56, 4, false, null, null, null, "DC-PHYSICALOFFSETY",
					true, 10, 0, false, false, false, true);

			DC_SCALINGFACTORX = Factory.getVarBinary(DEVICECAPABILITIES,
					60, 4, false, null, null, null, "DC-SCALINGFACTORX",
					true, 10, 0, false, false, false, true);

			// Offset 64 plus length 4 reaches 68, the group length given above. A field past this
			// would fall outside the record.
			DC_SCALINGFACTORY = Factory.getVarBinary(DEVICECAPABILITIES,
					64, 4, false, null, null, null, "DC-SCALINGFACTORY",
					true, 10, 0, false, false, false, true);

		}
	}
