package com.veltera.rts_n;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.Pic9Comp_4;
import com.veltera.types_n.Pic9Comp_5;
import com.veltera.types_n.PicDisplay;
import com.veltera.types_n.PicDisplayLZ;
import com.veltera.types_n.PicDisplayWP;
import com.veltera.types_n.PicNativeDouble;
import com.veltera.types_n.PicNativeFloat;
import java.io.Serializable;

/**
 * Static factories that build one numeric variable per call. Most kinds come as a pair. One
 * overload lays the item out in a Memory block and can share external items by name. The other
 * lays it over a CobolVar and rejects external items. In both, when reVar is non-null the new item
 * is passed to reVar.moveToTable before it is returned.
 */
public class Factory implements RuntimeErrorsNumbers, Serializable {

	// DISPLAY

	public static NumericVar getVarDisplayRea(Memory mem, int offset, int memAddrIdx, boolean isExternal,
											  NumericVar reVar, int[] levelsInfo, int[] tableOffsets, String name, boolean signed,
											  int totalDigits, int decimalDigits, boolean signLeading, boolean internalSign, boolean enableBlankWhenZero) {

		NumericVar var1;
		if (isExternal) {
			// The lookup gets the item name and this class's name. A non-null result is returned
			// at once, so an external item that already exists is never passed to
			// reVar.moveToTable again and is not registered a second time.
			var1 = getExtNumVar(name, PicDisplay.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			// Integer digits are derived as totalDigits - decimalDigits. For example, 7 total
			// digits with 2 decimals gives 5 integer digits. Negative results are not checked
			// here.
			var1 = new PicDisplay(mem, offset, totalDigits - decimalDigits, decimalDigits, signLeading, levelsInfo, tableOffsets,
					name, 4, internalSign, enableBlankWhenZero, signed);
			// Only a newly built external item is registered; the early return above skips this
			// for one that was found.
			setExt(name, var1);
		} else
			var1 = new PicDisplay(mem, offset, totalDigits - decimalDigits, decimalDigits, signLeading, levelsInfo, tableOffsets,
					name, 4, internalSign, enableBlankWhenZero, signed);
		// For a redefining item, reVar gets the new var, a zero-filled index array as deep as
		// tableOffsets (null when the item is not in a table), tableOffsets itself and a start of
		// 0.
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	/**
	 * This overload places the item inside memArea at offset instead of in a Memory block. reLen
	 * is not passed to PicDisplay.
	 */
	public static NumericVar getVarDisplayRea(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
											  int[] levelsInfo, int[] tableOffsets, String name, boolean signed, int totalDigits, int decimalDigits, boolean signLeading,
											  boolean internalSign, boolean enableBlankWhenZero) {
		// An item laid over another variable's storage cannot be external. With isEXT set, this
		// overload always throws error 3 before any object is built.
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new PicDisplay(memArea, offset, totalDigits - decimalDigits, decimalDigits, signLeading,
				levelsInfo, tableOffsets, name, 4, internalSign, enableBlankWhenZero, signed);
		if (reVar != null) {
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		}
		return var1;
	}

	public static NumericVar getVarDisplayReaLZ(Memory mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
												int[] levelsInfo, int[] tableOffsets, String name, boolean signed, int totalDigits, int decimalDigits, boolean signLeading,
												boolean internalSign, boolean enableBlankWhenZero) {
		// Same flow as getVarDisplayRea, but it builds PicDisplayLZ and looks up external items
		// under that class name.
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicDisplayLZ.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			var1 = new PicDisplayLZ(mem, offset, totalDigits - decimalDigits, decimalDigits, signLeading, levelsInfo,
					tableOffsets, name, 4, internalSign, enableBlankWhenZero, signed);
			setExt(name, var1);
		} else {
			var1 = new PicDisplayLZ(mem, offset, totalDigits - decimalDigits, decimalDigits, signLeading, levelsInfo,
					tableOffsets, name, 4, internalSign, enableBlankWhenZero, signed);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	public static NumericVar getVarDisplayReaLZ(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] levelsInfo, int[] tableOffsets, String name, boolean signed, int totalDigits, int decimalDigits, boolean signLeading,
												boolean internalSign, boolean enableBlankWhenZero) {
		// Same rule as the other overlay overloads: external items are rejected with error 3.
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		PicDisplayLZ var1 = new PicDisplayLZ(memArea, offset, totalDigits - decimalDigits, decimalDigits, signLeading,
				levelsInfo, tableOffsets, name, 4, internalSign, enableBlankWhenZero, signed);
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	// rea WP

	public static NumericVar getVarDisplayReaWP(Memory mem, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] levelsInfo, int[] tableOffsets, String name, boolean bSigned, int totalDigits, int decimalDigits,
												boolean bSignLeading, boolean bInternalSign, boolean bEnableBlankWhenZero, int nWordSize) {
		NumericVar var1;
		if (isEXT) {
			// Unlike the DISPLAY and BINARY factories, the WP factories pass reLen rather than a
			// memory address index to the external lookup.
			var1 = getExtNumVar(name, PicDisplayWP.class.getName(), reLen);
			if (var1 != null)
				return var1;
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, bSignLeading, levelsInfo,
					tableOffsets, name, 4, bInternalSign, bEnableBlankWhenZero, bSigned, nWordSize);
			setExt(name, var1);
		} else {
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, bSignLeading, levelsInfo,
					tableOffsets, name, 4, bInternalSign, bEnableBlankWhenZero, bSigned, nWordSize);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	// acu WP

	public static NumericVar getVarDisplayAcuWP(Memory mem, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] levelsInfo, int[] tableOffsets, String name, boolean bSigned, int totalDigits, int decimalDigits,
												boolean bSignLeading, boolean bInternalSign, boolean bEnableBlankWhenZero, int nWordSize) {
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicDisplayWP.class.getName(), reLen);
			if (var1 != null)
				return var1;
			// The WP factories differ only in the int passed here: 4 for Rea, 0 for Acu, 1 for 1,
			// 2 for MF and 3 for MBP. Every other argument, including nWordSize, is forwarded
			// unchanged.
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, bSignLeading, levelsInfo,
					tableOffsets, name, 0, bInternalSign, bEnableBlankWhenZero, bSigned, nWordSize);
			setExt(name, var1);
		} else {
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, bSignLeading, levelsInfo,
					tableOffsets, name, 0, bInternalSign, bEnableBlankWhenZero, bSigned, nWordSize);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	public static NumericVar getVarDisplayAcuWP(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] levelsInfo, int[] tableOffsets, String name, boolean bSigned, int totalDigits, int decimalDigits,
												boolean bSignLeading, boolean bInternalSign, boolean bEnableBlankWhenZero, int nWordSize) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new PicDisplayWP(memArea, offset, totalDigits - decimalDigits, decimalDigits, bSignLeading,
				levelsInfo, tableOffsets, name, 0, bInternalSign, bEnableBlankWhenZero, bSigned, nWordSize);
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	// 1 WP

	public static NumericVar getVarDisplay1WP(Memory mem, int offset, int reLen, boolean isEXT, NumericVar reVar,
											  int[] levelsInfo, int[] tableOffsets, String name, boolean bSigned, int totalDigits, int decimalDigits,
											  boolean bSignLeading, boolean bInternalSign, boolean bEnableBlankWhenZero, int nWordSize) {
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicDisplayWP.class.getName(), reLen);
			if (var1 != null)
				return var1;
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, bSignLeading, levelsInfo,
					tableOffsets, name, 1, bInternalSign, bEnableBlankWhenZero, bSigned, nWordSize);
			setExt(name, var1);
		} else {
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, bSignLeading, levelsInfo,
					tableOffsets, name, 1, bInternalSign, bEnableBlankWhenZero, bSigned, nWordSize);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	// 1 WP

	public static NumericVar getVarDisplay1WP(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
											  int[] levelsInfo, int[] tableOffsets, String name, boolean bSigned, int totalDigits, int decimalDigits,
											  boolean bSignLeading, boolean bInternalSign, boolean bEnableBlankWhenZero, int nWordSize) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new PicDisplayWP(memArea, offset, totalDigits - decimalDigits, decimalDigits, bSignLeading,
				levelsInfo, tableOffsets, name, 1, bInternalSign, bEnableBlankWhenZero, bSigned, nWordSize);
		if (reVar != null)
			reVar.moveToTable(var1, (tableOffsets != null) ? new int[tableOffsets.length] : null, tableOffsets, 0);
		return var1;
	}

	// MF WP

	public static NumericVar getVarDisplayMFWP(Memory mem, int offset, int reLen, boolean isEXT, NumericVar reVar,
											   int[] levelsInfo, int[] tableOffsets, String name, boolean bSigned, int totalDigits, int decimalDigits,
											   boolean bSignLeading, boolean bInternalSign, boolean bEnableBlankWhenZero, int nWordSize) {
		// Same flow as the Rea WP factory; only the int constant passed to PicDisplayWP differs.
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicDisplayWP.class.getName(), reLen);
			if (var1 != null)
				return var1;
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, bSignLeading, levelsInfo,
					tableOffsets, name, 2, bInternalSign, bEnableBlankWhenZero, bSigned, nWordSize);
			setExt(name, var1);
		} else {
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, bSignLeading, levelsInfo,
					tableOffsets, name, 2, bInternalSign, bEnableBlankWhenZero, bSigned, nWordSize);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	// MF WP

	public static NumericVar getVarDisplayMFWP(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
											   int[] levelsInfo, int[] tableOffsets, String name, boolean bSigned, int totalDigits, int decimalDigits,
											   boolean bSignLeading, boolean bInternalSign, boolean bEnableBlankWhenZero, int nWordSize) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new PicDisplayWP(memArea, offset, totalDigits - decimalDigits, decimalDigits, bSignLeading,
				levelsInfo, tableOffsets, name, 2, bInternalSign, bEnableBlankWhenZero, bSigned, nWordSize);
		if (reVar != null)
			reVar.moveToTable(var1, (tableOffsets != null) ? new int[tableOffsets.length] : null, tableOffsets, 0);
		return var1;
	}

	// MBP WP

	public static NumericVar getVarDisplayMBPWP(Memory mem, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] levelsInfo, int[] tableOffsets, String name, boolean bSigned, int totalDigits, int decimalDigits,
												boolean bSignLeading, boolean bInternalSign, boolean bEnableBlankWhenZero, int nWordSize) {
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicDisplayWP.class.getName(), reLen);
			if (var1 != null)
				return var1;
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, bSignLeading, levelsInfo,
					tableOffsets, name, 3, bInternalSign, bEnableBlankWhenZero, bSigned, nWordSize);
			setExt(name, var1);
		} else {
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, bSignLeading, levelsInfo,
					tableOffsets, name, 3, bInternalSign, bEnableBlankWhenZero, bSigned, nWordSize);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	// MBP WP

	public static NumericVar getVarDisplayMBPWP(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] levelsInfo, int[] tableOffsets, String name, boolean bSigned, int totalDigits, int decimalDigits,
												boolean bSignLeading, boolean bInternalSign, boolean bEnableBlankWhenZero, int nWordSize) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new PicDisplayWP(memArea, offset, totalDigits - decimalDigits, decimalDigits, bSignLeading,
				levelsInfo, tableOffsets, name, 3, bInternalSign, bEnableBlankWhenZero, bSigned, nWordSize);
		if (reVar != null)
			reVar.moveToTable(var1, (tableOffsets != null) ? new int[tableOffsets.length] : null, tableOffsets, 0);
		return var1;
	}

	// rea WP

	public static NumericVar getVarDisplayReaWP(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] levelsInfo, int[] tableOffsets, String name, boolean bSigned, int totalDigits, int decimalDigits,
												boolean bSignLeading, boolean bInternalSign, boolean bEnableBlankWhenZero, int nWordSize) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new PicDisplayWP(memArea, offset, totalDigits - decimalDigits, decimalDigits, bSignLeading,
				levelsInfo, tableOffsets, name, 4, bInternalSign, bEnableBlankWhenZero, bSigned, nWordSize);
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	// BINARY

	public static NumericVar getVarBinary(Memory mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
										  int[] levelsInfo, int[] tableOffsets, String name, boolean signed, int totalDigits, int decimalDigits,
										  boolean signLeading, boolean internalSign, boolean enableBlankWhenZero, boolean assume) {

		// assume is forwarded as the last constructor argument. The overloads without that
		// parameter pass false instead.
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, Pic9Comp_4.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			// Pic9Comp_4 takes memAddrIdx as well as offset, and signLeading comes before the
			// digit counts, unlike PicDisplay. internalSign and enableBlankWhenZero are accepted
			// but not forwarded for binary items.
			var1 = new Pic9Comp_4(mem, offset, memAddrIdx, signLeading, totalDigits - decimalDigits,
					decimalDigits, levelsInfo, tableOffsets, name, signed, assume);
			setExt(name, var1);
		} else {
			var1 = new Pic9Comp_4(mem, offset, memAddrIdx, signLeading, totalDigits - decimalDigits,
					decimalDigits, levelsInfo, tableOffsets, name, signed, assume);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	public static NumericVar getVarBinary(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
										  int[] levelsInfo, int[] tableOffsets, String name, boolean signed, int totalDigits, int decimalDigits,
										  boolean signLeading, boolean internalSign, boolean enableBlankWhenZero, boolean assume) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		// Here reLen fills the slot the Memory overload fills with memAddrIdx.
		NumericVar var1 = new Pic9Comp_4(memArea, offset, reLen, signLeading, totalDigits - decimalDigits,
				decimalDigits, levelsInfo, tableOffsets, name, signed, assume);
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	public static NumericVar getVarBinary(Memory mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
										  int[] levelsInfo, int[] tableOffsets, String name, boolean signed, int totalDigits, int decimalDigits,
										  boolean signLeading, boolean internalSign, boolean enableBlankWhenZero) {
		// Same as the overload above, with assume fixed to false.
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, Pic9Comp_4.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			var1 = new Pic9Comp_4(mem, offset, memAddrIdx, signLeading, totalDigits - decimalDigits,
					decimalDigits, levelsInfo, tableOffsets, name, signed, false);
			setExt(name, var1);
		} else {
			var1 = new Pic9Comp_4(mem, offset, memAddrIdx, signLeading, totalDigits - decimalDigits,
					decimalDigits, levelsInfo, tableOffsets, name, signed, false);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	public static NumericVar getVarBinary(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
										  int[] levelsInfo, int[] tableOffsets, String name, boolean signed, int totalDigits, int decimalDigits,
										  boolean signLeading, boolean internalSign, boolean enableBlankWhenZero) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new Pic9Comp_4(memArea, offset, reLen, signLeading, totalDigits - decimalDigits,
				decimalDigits, levelsInfo, tableOffsets, name, signed, false);
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	// NATIVE BINARY

	public static NumericVar getVarNativeBinary(Memory mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
												int[] levelsInfo, int[] tableOffsets, String name, boolean signed, int totalDigits, int decimalDigits,
												boolean signLeading, boolean internalSign, boolean enableBlankWhenZero, boolean assume) {

		// Same shape as the BINARY factory, but it builds Pic9Comp_5. The external lookup uses
		// Pic9Comp_5's class name, so it is kept apart from a Pic9Comp_4 lookup for the same name.
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, Pic9Comp_5.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			var1 = new Pic9Comp_5(mem, offset, memAddrIdx, signLeading, totalDigits - decimalDigits,
					decimalDigits, levelsInfo, tableOffsets, name, signed, assume);
			setExt(name, var1);
		} else {
			var1 = new Pic9Comp_5(mem, offset, memAddrIdx, signLeading, totalDigits - decimalDigits,
					decimalDigits, levelsInfo, tableOffsets, name, signed, assume);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	public static NumericVar getVarNativeBinary(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] levelsInfo, int[] tableOffsets, String name, boolean signed, int totalDigits, int decimalDigits,
												boolean signLeading, boolean internalSign, boolean enableBlankWhenZero, boolean assume) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new Pic9Comp_5(memArea, offset, reLen, signLeading, totalDigits - decimalDigits,
				decimalDigits, levelsInfo, tableOffsets, name, signed, assume);
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	public static NumericVar getVarNativeBinary(Memory mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
												int[] levelsInfo, int[] tableOffsets, String name, boolean signed, int totalDigits, int decimalDigits,
												boolean signLeading, boolean internalSign, boolean enableBlankWhenZero) {
		// Same as the overload above, with assume fixed to false.
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, Pic9Comp_5.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			var1 = new Pic9Comp_5(mem, offset, memAddrIdx, signLeading, totalDigits - decimalDigits,
					decimalDigits, levelsInfo, tableOffsets, name, signed, false);
			setExt(name, var1);
		} else {
			var1 = new Pic9Comp_5(mem, offset, memAddrIdx, signLeading, totalDigits - decimalDigits,
					decimalDigits, levelsInfo, tableOffsets, name, signed, false);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	public static NumericVar getVarNativeBinary(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] levelsInfo, int[] tableOffsets, String name, boolean signed, int totalDigits, int decimalDigits,
												boolean signLeading, boolean internalSign, boolean enableBlankWhenZero) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new Pic9Comp_5(memArea, offset, reLen, signLeading, totalDigits - decimalDigits,
				decimalDigits, levelsInfo, tableOffsets, name, signed, false);
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	// FLOAT

	public static NumericVar getVarFloat(Memory mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
										 int[] levelsInfo, int[] tableOffsets, String name, boolean signed, int totalDigits, int decimalDigits,
										 boolean signLeading, boolean internalSign, boolean enableBlankWhenZero) {

		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicNativeFloat.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			// The size is fixed at 4 bytes. totalDigits, decimalDigits, signLeading, internalSign
			// and enableBlankWhenZero have no effect on a float.
			var1 = new PicNativeFloat(mem, offset, 4, levelsInfo, tableOffsets, name, signed);
			setExt(name, var1);
		} else {
			var1 = new PicNativeFloat(mem, offset, 4, levelsInfo, tableOffsets, name, signed);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	public static NumericVar getVarFloat(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
										 int[] levelsInfo, int[] tableOffsets, String name, boolean signed, int totalDigits, int decimalDigits,
										 boolean signLeading, boolean internalSign, boolean enableBlankWhenZero) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		// Also fixed at 4 bytes; only the storage comes from memArea.
		NumericVar var1 = new PicNativeFloat(memArea, offset, 4, levelsInfo, tableOffsets, name, signed);
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}

	// DOUBLE

	public static NumericVar getVarDouble(Memory mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
										  int[] levelsInfo, int[] tableOffsets, String name, boolean signed, int totalDigits, int decimalDigits,
										  boolean signLeading, boolean internalSign, boolean enableBlankWhenZero) {
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicNativeDouble.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			// The size is fixed at 8 bytes, and the digit and sign layout parameters have no
			// effect on a double.
			var1 = new PicNativeDouble(mem, offset, 8, levelsInfo, tableOffsets, name, signed);
			setExt(name, var1);
		} else {
			var1 = new PicNativeDouble(mem, offset, 8, levelsInfo, tableOffsets, name, signed);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((tableOffsets != null) ? new int[tableOffsets.length] : null), tableOffsets, 0);
		return var1;
	}


}
