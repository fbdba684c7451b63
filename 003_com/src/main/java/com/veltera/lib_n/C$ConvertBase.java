/*
 * Implements the shared entry point of a conversion routine. call checks that at least seven
 * parameters are present and resolves a compatibility mode. It then builds a typed view over part
 * of the source variable's memory and hands the destination and that view to a subclass's doJob.
 * getVar chooses the view from a type code (given as a number or as a name looked up in PARAMS), a
 * digit count, a scale and the mode. The mode's low four bits pick a Factory storage variant, and
 * its 0x40 bit is passed to binary views. Subclasses supply only doJob.
 */
package com.veltera.lib_n;

import com.veltera.java.CobolVarHelperConst;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

import java.lang.reflect.Field;
import java.util.HashMap;

public abstract class C$ConvertBase extends ResourceLoader implements
		CobolVarHelperConst, RuntimeErrorsNumbers {

	/**
	 * Type codes accepted as params[4]; getVar maps each one to a Factory variable kind, and codes
	 * 15 and 21 have no case there.
	 */
	public static final int NumEdited = 0;
	public static final int NumUnsigned = 1;
	public static final int NumSignSep = 2;
	public static final int NumSigned = 3;
	public static final int NumSepLead = 4;
	public static final int NumLeading = 5;
	public static final int CompSigned = 6;
	public static final int CompUnsigned = 7;
	public static final int PackedPositive = 8;
	public static final int PackedSigned = 9;
	public static final int PackedUnsigned = 10;
	public static final int BinarySigned = 11;
	public static final int BinaryUnsigned = 12;
	public static final int NativeSigned = 13;
	public static final int NativeUnsigned = 14;
	public static final int Alphanum = 16;
	public static final int JustAN = 17;
	public static final int Alphbetic = 18;
	public static final int JustAlpha = 19;
	public static final int AlphaEdited = 20;
	public static final int Group = 22;
	public static final int Flt = 23;
	public static final int Nat_type = 24;
	public static final int JustNat = 25;
	public static final int NatEdited = 26;
	public static final int Wide_type = 27;
	public static final int JustWide = 28;
	public static final int WideEdited = 29;
	public static final int NativeVSigned = 30;
	public static final int NativeVUnsigned = 31;

	/**
	 * Return codes handed back as one-digit numeric literals: 0 on success and 2 when the
	 * parameters are rejected.
	 */
	protected final static CobolVar SUCCESS = Factory.getNumLiteral(0L, 1, 0,
			false);
	protected final static CobolVar ERROR = Factory.getNumLiteral(1L, 1, 0,
			false);
	protected final static CobolVar INVALID_PARAMETERS = Factory.getNumLiteral(
			2L, 1, 0, false);

	/**
	 * Maps type names to codes so params[4] may be given as text. call trims and upper-cases the
	 * text before the lookup, and both hyphen and underscore spellings are registered for the
	 * national and wide types.
	 */
	private static final HashMap PARAMS = new HashMap();
	static {
		PARAMS.put("NUMEDITED", new Integer(NumEdited));
		PARAMS.put("NUMUNSIGNED", new Integer(NumUnsigned));
		PARAMS.put("NUMSIGNSEP", new Integer(NumSignSep));
		PARAMS.put("NUMSIGNED", new Integer(NumSigned));
		PARAMS.put("NUMSEPLEAD", new Integer(NumSepLead));
		PARAMS.put("NUMLEADING", new Integer(NumLeading));
		PARAMS.put("COMPSIGNED", new Integer(CompSigned));
		PARAMS.put("COMPUNSIGNED", new Integer(CompUnsigned));
		PARAMS.put("PACKEDPOSITIVE", new Integer(PackedPositive));
		PARAMS.put("PACKEDSIGNED", new Integer(PackedSigned));
		PARAMS.put("PACKEDUNSIGNED", new Integer(PackedUnsigned));
		PARAMS.put("BINARYSIGNED", new Integer(BinarySigned));
		PARAMS.put("BINARYUNSIGNED", new Integer(BinaryUnsigned));
		PARAMS.put("NATIVESIGNED", new Integer(NativeSigned));
		PARAMS.put("NATIVEUNSIGNED", new Integer(NativeUnsigned));
		PARAMS.put("ALPHANUM", new Integer(Alphanum));
		PARAMS.put("JUSTAN", new Integer(JustAN));
		PARAMS.put("ALPHBETIC", new Integer(Alphbetic));
		PARAMS.put("JUSTALPHA", new Integer(JustAlpha));
		PARAMS.put("ALPHAEDITED", new Integer(AlphaEdited));
		PARAMS.put("GROUP", new Integer(Group));
		PARAMS.put("FLT", new Integer(Flt));
		PARAMS.put("NAT-TYPE", new Integer(Nat_type));
		PARAMS.put("NAT_TYPE", new Integer(Nat_type));
		PARAMS.put("JUSTNAT", new Integer(JustNat));
		PARAMS.put("NATEDITED", new Integer(NatEdited));
		PARAMS.put("WIDE-TYPE", new Integer(Wide_type));
		PARAMS.put("WIDE_TYPE", new Integer(Wide_type));
		PARAMS.put("JUSTWIDE", new Integer(JustWide));
		PARAMS.put("WIDEEDITED", new Integer(WideEdited));
		PARAMS.put("NATIVEVSIGNED", new Integer(NativeVSigned));
		PARAMS.put("NATIVEVUNSIGNED", new Integer(NativeVUnsigned));
	}

	/**
	 * Builds a variable of the requested kind over length bytes of mem starting at offset, with
	 * digits and scale for numeric kinds and dpc as the decimal-point-is-comma setting. Many cases
	 * fall through so that signed codes set isSigned and then share the unsigned branch. A type
	 * code or mode nibble without a case leaves the result null.
	 */
	private CobolVar getVar(Memory mem, int offset, int length,
			int arg0_30, int digits, int scale,	boolean dpc, int compmode) {
		boolean isSigned = false;
		boolean isRea = false;
		// bit 0x40 is set by the -dz compiler flag
		boolean isZip = (compmode & 0x40) != 0;
		boolean justified = false;
		boolean leading = false;
		CobolVar var = null;
		// the low 4 bits of compmode select the data compatibility mode (see call)
		switch (arg0_30) {
		// Numeric edited data is handled as alphanumeric text.
		case NumEdited:
			var = Factory.getVarAlphanum(mem, offset, length, false, null,
					null, null, "C$CONVERT", dpc, true);
			break;
		// These three codes set sign-position flags and then fall through into NumSigned, so each
		// of them also becomes signed; NumSepLead, for example, ends with leading, isRea and
		// isSigned all true.
		case NumSignSep:
		case NumSepLead:
		case NumLeading:
			switch (arg0_30) {
			case NumSignSep:
				isRea = true;
				break;
			case NumSepLead:
				leading = true;
				isRea = true;
				break;
			case NumLeading:
				leading = true;
				break;
			}
		case NumSigned:
			isSigned = true;
		case NumUnsigned: {

			// Mode nibbles 11 to 15 match no case here and leave var null.
			switch (compmode & 0xf) {
			case 0:
			case 5:
			case 6:
				var = Factory
						.getVarDisplayAcu(mem, offset, length, false, null,
								null, null, "C$CONVERT", dpc, digits, scale,
								isSigned, isRea, leading);
				break;
			case 1:
			case 4:
			case 7:
			case 10:
				var = Factory .getVarDisplay1(mem, offset, length, false, null,
						null, null, "C$CONVERT", dpc, digits, scale, isSigned,
						isRea, leading);
				break;
			case 2:
			case 3:
				var = Factory .getVarDisplayMF(mem, offset, length, false, null,
						null, null, "C$CONVERT", dpc, digits, scale, isSigned,
						isRea, leading);
				break;
			case 8:
				var = Factory .getVarDisplayMBP(mem, offset, length, false, null,
						null, null, "C$CONVERT", dpc, digits, scale, isSigned,
						isRea, leading);
				break;
			case 9:
				var = Factory .getVarDisplayRea(mem, offset, length, false, null,
						null, null, "C$CONVERT", dpc, digits, scale, isSigned,
						isRea, leading);
				break;
			}
			break;
		}
		// COMP codes map to decimal storage: one variant for modes 0, 5 and 6, and another for
		// every other mode up to 10.
		case CompSigned:
			isSigned = true;
		case CompUnsigned:
			switch (compmode & 0xf) {
			case 0:
			case 5:
			case 6:
				var = Factory.getVarDecimalStorageAcu(mem, offset, length,
						false, null, null, null, "C$CONVERT", dpc, digits,
						scale, isSigned, false, false);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 7:
			case 8:
			case 9:
			case 10:
				var = Factory.getVarDecimalStorageNoAcu(mem, offset, length,
						false, null, null, null, "C$CONVERT", dpc, digits,
						scale, isSigned, false, false);
				break;
			}
			break;
		case PackedSigned:
			isSigned = true;
		case PackedPositive:
			switch (compmode & 0xf) {
			case 0:
			case 5:
			case 6:
				var = Factory.getVarPackedAcu(mem, offset, length, false, null,
						null, null, "C$CONVERT", dpc, digits, scale, isSigned,
						false, false);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 8:
			case 9:
				var = Factory.getVarPackedNoAcu(mem, offset, length, false,
						null, null, null, "C$CONVERT", dpc, digits, scale,
						isSigned, false, false);
				break;
			case 7:
				var = Factory.getVarPackedNCR(mem, offset, length, false, null,
						null, null, "C$CONVERT", dpc, digits, scale, isSigned,
						false, false);
				break;
			// Mode 10 uses a different getVarPackedNoAcu overload, whose last argument is 5
			// instead of the two boolean flags.
			case 10:
				var = Factory.getVarPackedNoAcu(mem, offset, length, false,
						null, null, null, "C$CONVERT", dpc, digits, scale,
						isSigned, 5);
				break;
			}
			break;
		// PackedUnsigned never sets isSigned, so false is always passed on from here.
		case PackedUnsigned:
			switch (compmode & 0xf) {
			case 0:
			case 5:
			case 6:
				var = Factory.getVarPackedUnsignedAcu(mem, offset, length,
						false, null, null, null, "C$CONVERT", dpc, digits,
						scale, isSigned, false, false);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 7:
			case 8:
			case 9:
			case 10:
				var = Factory.getVarPackedUnsignedNoAcu(mem, offset, length,
						false, null, null, null, "C$CONVERT", dpc, digits,
						scale, isSigned, false, false);
				break;
			}
			break;
		// Binary and native binary views are the only ones that receive isZip, and neither looks
		// at the mode nibble.
		case BinarySigned:
			isSigned = true;
		case BinaryUnsigned:
			var = Factory.getVarBinary(mem, offset, length, false, null, null,
					null, "C$CONVERT", dpc, digits, scale, isSigned, false,
					false, isZip);
			break;
		case NativeSigned:
			isSigned = true;
		case NativeUnsigned:
			var = Factory.getVarNativeBinary(mem, offset, length, false, null,
					null, null, "C$CONVERT", dpc, digits, scale, isSigned,
					false, false, isZip);
			break;
		// Justified codes set the flag and fall into the shared case, so alphabetic, edited and
		// group data all become plain alphanumeric views.
		case JustAN:
		case JustAlpha:
			justified = true;
		case Alphanum:
		case Alphbetic:
		case AlphaEdited:
		case Group:
			var = Factory.getVarAlphanum(mem, offset, length, false, null,
					null, null, "C$CONVERT", dpc, justified);
			break;
		// Length selects the precision: 8 bytes gives a double view and 4 bytes a float view.
		case Flt:
			if (length > 4) {
				var = Factory.getVarDouble(mem, offset, length, false, null,
						null, null, "C$CONVERT", dpc, digits, scale, true,
						false, false);
			} else {
				var = Factory.getVarFloat(mem, offset, length, false, null,
						null, null, "C$CONVERT", dpc, digits, scale, true,
						false, false);
			}
			break;
		case NatEdited:
		case Nat_type:
		case JustNat:
			if (arg0_30 == JustNat) {
				justified = true;
			}
			var = Factory.getVarNational(mem, offset, length, false, null,
					null, null, "C$CONVERT", dpc, justified);
			break;
		// Wide data takes two bytes per character, so a length of 5 maps 10 bytes as alphanumeric.
		case WideEdited:
		case Wide_type:
		case JustWide:
			if (arg0_30 == JustWide) {
				justified = true;
			}
			var = Factory.getVarAlphanum(mem, offset, length * 2, false, null,
					null, null, "C$CONVERT", dpc, justified);
			break;
		}
		return var;
	}

	/**
	 * Performs the conversion. call passes the caller's destination first and the built view
	 * second, along with the destination's decimal-point-is-comma setting.
	 */
	abstract protected void doJob(CobolVar source, CobolVar dest,
			boolean decimalPointComma);

	/**
	 * Expects destination, source, offset, length, type, digits, scale and an optional mode. It
	 * returns INVALID_PARAMETERS when fewer than seven parameters are given, when the destination
	 * is not a PicX, or when an object source does not wrap a CobolVar.
	 */
	public Object call(Object[] params) {
		if (params == null || params.length < 7) {
			return INVALID_PARAMETERS;
		}
		// Without a caller class the mode flags cannot be read, so this case throws instead of
		// returning a code.
		Class callerClass = getCallerClass();
		if (callerClass == null) {
			throw new VelteraRuntimeException(3,
					"Invalid call stack");
		}

		int compMode = 0;
		// An explicit eighth parameter replaces the flag lookup entirely, including the 0x40 bit.
		if (params.length > 7) {
			compMode = ((CobolVar) params[7]).toint();
		} else {
			try {
				// derive the compatibility mode from the caller's compiler flags
				Field f = callerClass.getField("$comp_flags$");
				if (f != null) {
					String[] flags = (String[]) (String[]) f.get(callerClass);
					boolean zip = false;
					// Later flags overwrite earlier ones, so -dcm followed by -dcr gives mode 9. A
					// caller without the field, or with no recognised flag, keeps mode 0.
					for (int i = 0; i < flags.length; i++) {
						if ("-dcd".equals(flags[i])) {
							compMode = 5;
						} else if ("-dci".equals(flags[i])) {
							compMode = 1;
						} else if ("-dcii".equals(flags[i])) {
							compMode = 4;
						} else if ("-dcm".equals(flags[i])) {
							compMode = 2;
						} else if ("-dcmi".equals(flags[i])) {
							compMode = 3;
						} else if ("-dcdm".equals(flags[i])) {
							compMode = 6;
						} else if ("-dcn".equals(flags[i])) {
							compMode = 7;
						} else if ("-dcb".equals(flags[i])) {
							compMode = 8;
						} else if ("-dcr".equals(flags[i])) {
							compMode = 9;
						} else if ("-dz".equals(flags[i])) {
							zip = true;
						} else if ("-dcv".equals(flags[i])) {
							compMode = 10;
						}
					}
					// The zip bit is added after the loop so it combines with whichever mode won;
					// for example, -dcm with -dz gives 2 | 0x40 = 66.
					if (zip) {
						compMode = compMode | 0x40;
					}
				}
			} catch (IllegalAccessException ex) {
			} catch (NoSuchFieldException ex) {
			}
		}
		if (!(params[0] instanceof PicX)) {
			return INVALID_PARAMETERS;
		}
		CobolVar dest = (CobolVar) params[0];
		boolean dpc = dest.isDecimalPointComma();
		CobolVar source = (CobolVar) params[1];
		// An object handle is replaced by the variable it holds, so the offset and memory below
		// come from that variable.
		if (source instanceof ObjectVar) {
			Object o = ((ObjectVar) source).getId();
			if (!(o instanceof CobolVar)) {
				return INVALID_PARAMETERS;
			}
			source = (CobolVar) o;
		}

		// The offset parameter is relative to the source variable; for example, 3 on a source at
		// offset 100 addresses byte 103 of its memory.
		int offset = ((CobolVar) params[2]).toint();
		offset = offset + source.getOffset();
		int length = ((CobolVar) params[3]).toint();
		int arg0_30;
		// A numeric type argument is used as a code directly. Text is looked up by name and, if
		// the name is unknown, converted to a number.
		if (params[4] instanceof NumericVar) {
			arg0_30 = ((CobolVar) params[4]).toint();
		} else {
			Integer i = (Integer) PARAMS.get(params[4].toString().trim()
					.toUpperCase());
			if (i != null) {
				arg0_30 = i.intValue();
			} else {
				arg0_30 = ((CobolVar) params[4]).toint();
			}
		}
		int digits = ((CobolVar) params[5]).toint();
		int scale = ((CobolVar) params[6]).toint();

		// getVar can return null for an unsupported code or mode, and that null is passed to doJob
		// unchanged.
		CobolVar var = getVar(source.getMemory(), offset, length, arg0_30,
				digits, scale, dpc, compMode);
		doJob(dest, var, dpc);
		return SUCCESS;
	}

}
