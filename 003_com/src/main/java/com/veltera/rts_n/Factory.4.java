package com.veltera.rts_n;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.Pic9Comp_1;
import com.veltera.types_n.Pic9Comp_2;
import com.veltera.types_n.Pic9Comp_3;
import com.veltera.types_n.Pic9Comp_6;
import com.veltera.types_n.Pic9Comp_9;
import com.veltera.types_n.Pic9Comp_N;
import com.veltera.types_n.Pic9Comp_X;
import com.veltera.types_n.PicNativeDouble;
import java.io.Serializable;

/**
 * Factory class for velteRa variables
 */
public class Factory implements RuntimeErrorsNumbers,Serializable {

	/**
	 * Builds a native double variable. Only the CobolVar form exists, so it cannot be declared
	 * external.
	 */
	public static NumericVar getVarDouble(final CobolVar cvar,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		// The storage length is always 8 bytes. The digit, scale and sign-separate arguments play
		// no part in building it.
		PicNativeDouble pic9Double=new PicNativeDouble(cvar,offset,8,lineage,dimensions,name,signed);
		// The index array is freshly allocated with one slot per table dimension, and is null for
		// a scalar. The start value is then moved into every occurrence starting at index 0.
		if (startValue!=null)
			startValue.moveToTable(pic9Double,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return pic9Double;
	}

	/**
	 * Builds a Pic9Comp_2 over Memory. This variant passes 0 as the type argument; the NoAcu
	 * variant passes 10.
	 */
	public static NumericVar getVarDecimalStorageAcu(final Memory mem,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		NumericVar pic9,last_local;
		if (isExternal) {
			// An external is looked up by name, together with the expected class name and dt.
			pic9=getExtNumVar(name,Pic9Comp_2.class.getName(),dt);
			// A null result means no variable is registered under this name yet. This call creates
			// and registers it with setExt.
			if (pic9==null) {
				// The constructor takes integer and decimal digits, not total digits. For example,
				// unsigned_digits 7 with decimal_digits 2 gives 5 integer digits and 2 decimals.
				// pic9 and last_local refer to the same new object.
				setExt(name,pic9=last_local=new Pic9Comp_2(mem,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,0,signed));
				// The start value is applied only when this call created the external. An external
				// that is already registered is returned with its current contents untouched.
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			// A non-external variable is always new, so its start value is always applied when one
			// is given.
			pic9=last_local=new Pic9Comp_2(mem,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,0,signed);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	/**
	 * CobolVar overload. External declarations are refused here with runtime error 3 before
	 * anything is built.
	 */
	public static NumericVar getVarDecimalStorageAcu(final CobolVar cvar,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_2 bin=new Pic9Comp_2(cvar,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,0,signed);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Same flow as getVarDecimalStorageAcu over Memory. The only difference is the type argument
	 * 10 given to Pic9Comp_2.
	 */
	public static NumericVar getVarDecimalStorageNoAcu(final Memory mem,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_2.class.getName(),dt);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_2(mem,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,10,signed));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_2(mem,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,10,signed);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	/**
	 * Same as the CobolVar Acu overload apart from the type argument 10.
	 */
	public static NumericVar getVarDecimalStorageNoAcu(final CobolVar cvar,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_2 bin=new Pic9Comp_2(cvar,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,10,signed);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Builds a Pic9Comp_3 over Memory with type argument 0. External handling matches
	 * getVarDecimalStorageAcu.
	 */
	public static NumericVar getVarPackedAcu(final Memory mem,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_3.class.getName(),dt);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_3(mem,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,0,signed));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_3(mem,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,0,signed);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	/**
	 * CobolVar counterpart of getVarPackedAcu. It refuses externals.
	 */
	public static NumericVar getVarPackedAcu(final CobolVar cvar,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_3 bin=new Pic9Comp_3(cvar,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,0,signed);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Delegates with type 10. The separate_sign_leading and blank_zero arguments are dropped at
	 * this point.
	 */
	public static NumericVar getVarPackedNoAcu(final Memory mem,final int offset,int dt,boolean isExternal,final NumericVar startValue,int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		return getVarPackedNoAcu(mem,offset,dt,isExternal,startValue,lineage,dimensions,name,signed,unsigned_digits,decimal_digits,sign_separate,10);
	}

	/**
	 * Overload with an explicit type that is forwarded unchanged to Pic9Comp_3. The
	 * getVarPackedNoAcu overloads reach it with 10.
	 */
	public static NumericVar getVarPackedNoAcu(final Memory mem,final int offset,int dt,boolean isExternal,final NumericVar startValue,int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,int type) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_3.class.getName(),dt);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_3(mem,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,type,signed));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_3(mem,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,type,signed);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	/**
	 * Delegates to the type overload with 10, as the Memory form does.
	 */
	public static NumericVar getVarPackedNoAcu(final CobolVar cvar,final int offset,int dt,boolean isExternal,final NumericVar startValue,int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		return getVarPackedNoAcu(cvar,offset,dt,isExternal,startValue,lineage,dimensions,name,signed,unsigned_digits,decimal_digits,sign_separate,10);
	}

	/**
	 * Refuses externals before building the Pic9Comp_3 with the caller's type.
	 */
	public static NumericVar getVarPackedNoAcu(final CobolVar cvar,final int offset,int dt,boolean isExternal,final NumericVar startValue,int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,int type) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_3 bin=new Pic9Comp_3(cvar,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,type,signed);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Packed variant that passes type 3 to Pic9Comp_3. Otherwise it is identical to
	 * getVarPackedAcu.
	 */
	public static NumericVar getVarPackedNCR(final Memory mem,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_3.class.getName(),dt);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_3(mem,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,3,signed));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_3(mem,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,3,signed);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	/**
	 * CobolVar form of getVarPackedNCR, also using type 3. It refuses externals.
	 */
	public static NumericVar getVarPackedNCR(final CobolVar cvar,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_3 bin=new Pic9Comp_3(cvar,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,3,signed);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Builds a Pic9Comp_6. sign_separate is not forwarded, because this constructor takes no
	 * sign-separate or type argument.
	 */
	public static NumericVar getVarPackedUnsignedAcu(final Memory mem,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_6.class.getName(),dt);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_6(mem,offset,unsigned_digits-decimal_digits,decimal_digits,lineage,dimensions,name,signed));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_6(mem,offset,unsigned_digits-decimal_digits,decimal_digits,lineage,dimensions,name,signed);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	public static NumericVar getVarPackedUnsignedAcu(final CobolVar cvar,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_6 bin=new Pic9Comp_6(cvar,offset,unsigned_digits-decimal_digits,decimal_digits,lineage,dimensions,name,signed);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Constructs the same Pic9Comp_6, with the same arguments, as getVarPackedUnsignedAcu over
	 * Memory.
	 */
	public static NumericVar getVarPackedUnsignedNoAcu(final Memory mem,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_6.class.getName(),dt);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_6(mem,offset,unsigned_digits-decimal_digits,decimal_digits,lineage,dimensions,name,signed));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_6(mem,offset,unsigned_digits-decimal_digits,decimal_digits,lineage,dimensions,name,signed);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	/**
	 * Constructs the same Pic9Comp_6 as the CobolVar getVarPackedUnsignedAcu.
	 */
	public static NumericVar getVarPackedUnsignedNoAcu(final CobolVar cvar,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_6 bin=new Pic9Comp_6(cvar,offset,unsigned_digits-decimal_digits,decimal_digits,lineage,dimensions,name,signed);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Builds a Pic9Comp_9, passing sign_separate but no type argument. It refuses externals.
	 */
	public static NumericVar getVarOrderedPacked(final CobolVar cvar,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_9 bin=new Pic9Comp_9(cvar,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,signed);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Memory form of getVarOrderedPacked, with the same external lookup and first-creation start
	 * value.
	 */
	public static NumericVar getVarOrderedPacked(final Memory mem,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_9.class.getName(),dt);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_9(mem,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,signed));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_9(mem,offset,unsigned_digits-decimal_digits,decimal_digits,sign_separate,lineage,dimensions,name,signed);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	/**
	 * Unlike the packed builders, this one forwards dt and the full unsigned_digits, not integer
	 * digits. Decimals are fixed at 0 and sign-separate is always false, whatever decimal_digits
	 * and sign_separate hold.
	 */
	public static NumericVar getVarCompX(final Memory mem,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		NumericVar last_local,bin;
		if (isExternal) {
			// Lookup uses Pic9Comp_X's class name. A variable registered under the same name with
			// another class goes through getExtNumVar with a different key.
			bin=getExtNumVar(name,Pic9Comp_X.class.getName(),dt);
			if (bin==null) {
				setExt(name,bin=last_local=new Pic9Comp_X(mem,offset,dt,unsigned_digits,0,lineage,dimensions,false,name,signed));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			bin=last_local=new Pic9Comp_X(mem,offset,dt,unsigned_digits,0,lineage,dimensions,false,name,signed);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return bin;
	}

	/**
	 * CobolVar form of getVarCompX, with the same fixed 0 decimals and false sign-separate. It
	 * refuses externals.
	 */
	public static NumericVar getVarCompX(final CobolVar cvar,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_X blank=new Pic9Comp_X(cvar,offset,dt,unsigned_digits,0,lineage,dimensions, false,name,signed);
		if (startValue!=null)
			startValue.moveToTable(blank,dimensions!=null?new int[dimensions.length]:null,dimensions, 0);
		return blank;
	}

	/**
	 * Passes every argument through to getVarInt unchanged.
	 */
	public static NumericVar getVarIndex(Memory mem, int offset, int extPIC9, boolean isExternal, NumericVar startValue, int[] tableLengthDependencyParams, int[] tableDimensions, final String name, boolean isLocal, int picCharCount, int picScale, boolean picSignSeparate, boolean picSeparateSignTrailing, boolean blankZeroFlag) {
		return getVarInt(mem, offset, extPIC9, isExternal, startValue, tableLengthDependencyParams, tableDimensions, name, isLocal, picCharCount, picScale, picSignSeparate, picSeparateSignTrailing, blankZeroFlag);
	}

	/**
	 * Passes through to getVarInt, but always with false in place of picSignSeparate.
	 */
	public static NumericVar getVarIndex(CobolVar cobolVar, int offset, int extPIC9, boolean isExternal, NumericVar startValue, int[] tableLengthDependencyParams, int[] tableDimensions, final String name, boolean isLocal, int picCharCount, int picScale, boolean picSignSeparate, boolean picSeparateSignTrailing, boolean blankZeroFlag) {
		return getVarInt(cobolVar, offset, extPIC9, isExternal, startValue, tableLengthDependencyParams, tableDimensions, name, isLocal, picCharCount, picScale, false, picSeparateSignTrailing, blankZeroFlag);
	}

	/**
	 * Like getVarCompX, with dt, full unsigned_digits and 0 decimals. It differs by forwarding
	 * sign_separate instead of a fixed false.
	 */
	public static NumericVar getVarCompN(final Memory mem,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		NumericVar last_local,bin;
		if (isExternal) {
			bin=getExtNumVar(name,Pic9Comp_N.class.getName(),dt);
			if (bin==null) {
				setExt(name,bin=last_local=new Pic9Comp_N(mem,offset,dt,unsigned_digits,0,lineage,dimensions,sign_separate,name,signed));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			bin=last_local=new Pic9Comp_N(mem,offset,dt,unsigned_digits,0,lineage,dimensions,sign_separate,name,signed);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return bin;
	}

	/**
	 * CobolVar form of getVarCompN. It refuses externals.
	 */
	public static NumericVar getVarCompN(final CobolVar cvar,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_N bin=new Pic9Comp_N(cvar,offset,dt,unsigned_digits,0,lineage,dimensions,sign_separate,name,signed);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Builds a Pic9Comp_1. It forwards dt as well as the integer/decimal split, e.g. 5 total
	 * digits with 2 decimals gives 3 integer digits.
	 */
	public static NumericVar getVarShortBinary(final Memory mem,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_1.class.getName(),dt);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_1(mem,offset,dt,unsigned_digits-decimal_digits,decimal_digits,lineage,dimensions,sign_separate,name,signed));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_1(mem,offset,dt,unsigned_digits-decimal_digits,decimal_digits,lineage,dimensions,sign_separate,name,signed);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	/**
	 * CobolVar form of getVarShortBinary. It refuses externals.
	 */
	public static NumericVar getVarShortBinary(final CobolVar cvar,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_1 bin=new Pic9Comp_1(cvar,offset,dt,unsigned_digits-decimal_digits,decimal_digits,lineage,dimensions,sign_separate,name,signed);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Object variables take only position, lineage, dimensions and name. All numeric picture
	 * arguments are ignored.
	 */
	public static ObjectVar getVarObject(final com.veltera.types_n.CobolVar cvar,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits,boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		// The start value is still a NumericVar and is moved into every occurrence of the object
		// table.
		ObjectVar objVar=new ObjectVar(cvar,offset,lineage,dimensions,name);
		if (startValue!=null)
			startValue.moveToTable(objVar,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return objVar;
	}

	/**
	 * Memory form of getVarObject. Externals are looked up through getExtObjVar, not getExtNumVar.
	 */
	public static ObjectVar getVarObject(final Memory mem,final int offset,int dt,boolean isExternal,final NumericVar startValue, int[] lineage,int[] dimensions,final String name,boolean signed,int unsigned_digits,int decimal_digits, boolean sign_separate,boolean separate_sign_leading,boolean blank_zero) {
		ObjectVar objVar;

		if (isExternal) {
			objVar = getExtObjVar(name,ObjectVar.class.getName(),dt);
			// As with numeric externals, the start value is applied only to the first registration
			// under this name.
			if (objVar==null) {
				setExt(name, objVar=new ObjectVar(mem,offset, lineage, dimensions, name));
				if (startValue!=null) {
					startValue.moveToTable(objVar,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
				}
			}
		} else {
			objVar=new ObjectVar(mem, offset, lineage, dimensions, name);
			if (startValue!=null)
				startValue.moveToTable(objVar,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return objVar;
	}

}
