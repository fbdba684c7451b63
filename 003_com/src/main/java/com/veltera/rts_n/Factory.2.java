package com.veltera.rts_n;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicDisplay;
import com.veltera.types_n.PicDisplayLZ;
import com.veltera.types_n.PicN;
import com.veltera.types_n.PicNAnyLength;
import com.veltera.types_n.PicX;
import com.veltera.types_n.PicXAnyLength;
import com.veltera.types_n.PicXF;
import java.io.Serializable;

/**
 * Static factory for the runtime's COBOL data items. Each item kind has two overloads. The Memory
 * overload places the item at an offset in a Memory block and may share it as an external. The
 * CobolVar overload places it inside the storage of an existing variable and rejects externals.
 * When tableOf is non-null, a newly built item is also moved into that table.
 */
public class Factory implements RuntimeErrorsNumbers, Serializable {

    /**
     * Builds an alphanumeric any-length item. For an external, an item already registered under
     * name is returned as it is, so memory, offset, amPtr and amSize from this call are ignored.
     * tableOf is also not applied again.
     */
    public static PicXAnyLength getVarXAnyLength(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {
	PicXAnyLength ezv = null;
	if (external) {
	    // A null result means no external of this name has been registered yet. This call then
	    // creates and registers it.
	    ezv = (PicXAnyLength)getExtPicXAnyLength(name, PicXAnyLength.class.getName(), size);
	    if (ezv == null) {
		ezv = new PicXAnyLength(memory, offset, size, amPtr, amSize, name, bFileRecord, bExternalDecimalPoint);
		// The registered object is the one later external lookups for this name hand back.
		setExt(name, ezv);
		if (tableOf != null) {
		    // The index array is freshly allocated and zero-filled, with one slot per dimension in
		    // amSize. For example, amSize {10, 5} gives {0, 0}. A null amSize passes null, and the
		    // trailing 0 is the starting position.
		    tableOf.moveToTable((IPicAnyLength) ezv, amSize != null ? new int[amSize.length] : null, amSize, 0);
		}
	    }
	} else {
	    ezv = new PicXAnyLength(memory, offset, size, amPtr, amSize, name, bFileRecord, bExternalDecimalPoint);
	    if (tableOf != null) {
		tableOf.moveToTable((IPicAnyLength) ezv, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return ezv;
    }

    /**
     * The storage lives inside cv, so it cannot be external. Asking for an external throws runtime
     * error 3 before anything is built.
     */
    public static PicXAnyLength getVarXAnyLength(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {
	
	PicXAnyLength bcv = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    bcv = new PicXAnyLength(cv, offset, size, amPtr, amSize, name, bFileRecord, bExternalDecimalPoint);
	    if (tableOf != null) {
		tableOf.moveToTable((IPicAnyLength) bcv, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return bcv;
    }

    /**
     * Delegates unchanged to getVarAlphanum.
     */
    public static PicX getVarAlphanumPrv(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {
	return getVarAlphanum(memory, offset, size, external, tableOf, amPtr, amSize, name, bFileRecord, bExternalDecimalPoint);
    }	

    /**
     * Unlike the any-length and national factories, this always returns a new PicX object. When an
     * external of this name already exists, the new object takes over that external's memory
     * rather than being replaced by it.
     */
    public static PicX getVarAlphanum(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {

	// The item is built at memory/offset before the external lookup. In the reuse case this
	// placement is then superseded by useMemoryOf.
	PicX pic = new PicX(memory, offset, size, amPtr, amSize, name, bFileRecord, bExternalDecimalPoint);

	if (external) {
	    PicX extPic = (PicX)getExtPicX(name, PicX.class.getName(), size);
	    if (extPic == null) {
		setExt(name, pic);
		if (tableOf != null) {
		    tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
		}
	    } else {
		// The new object now shares storage with the registered one. It is not registered itself,
		// and tableOf is not applied, because the registered item was already moved into its table
		// when it was first created.
		pic.useMemoryOf(extPic);
	    }
	} else {
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;

    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static PicX getVarAlphanum(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {

	PicX pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicX(cv, offset, size, amPtr, amSize, name, bFileRecord, bExternalDecimalPoint);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    
    /**
     * Same flow as getVarAlphanum, but builds a PicXF.
     */
    public static PicXF getVarAlphaFast(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {

	PicXF pic = new PicXF(memory, offset, size, amPtr, amSize, name, bFileRecord, bExternalDecimalPoint);

	if (external) {
	    // The lookup is given PicXF's class name, while the result is cast to PicX for
	    // useMemoryOf.
	    PicX extPic = (PicX)getExtPicX(name, PicXF.class.getName(), size);
	    if (extPic == null) {
		setExt(name, pic);
		if (tableOf != null) {
		    tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
		}
	    } else {
		pic.useMemoryOf(extPic);
	    }
	} else {
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;

    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static PicXF getVarAlphaFast(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {

	PicXF pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicXF(cv, offset, size, amPtr, amSize, name, bFileRecord, bExternalDecimalPoint);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * Same flow as getVarXAnyLength for the national any-length type. A registered external is
     * returned as is, and the arguments of this call are ignored for it.
     */
    public static PicNAnyLength getVarNAnyLength(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {
	PicNAnyLength ezv = null;
	if (external) {
	    ezv = (PicNAnyLength)getExtPicNAnyLength(name, PicNAnyLength.class.getName(), size);
	    if (ezv == null) {
		ezv = new PicNAnyLength(memory, offset, size, amPtr, amSize, name, bFileRecord, bExternalDecimalPoint);
		setExt(name, ezv);
		if (tableOf != null) {
		    tableOf.moveToTable((IPicAnyLength) ezv, amSize != null ? new int[amSize.length] : null, amSize, 0);
		}
	    }
	} else {
	    ezv = new PicNAnyLength(memory, offset, size, amPtr, amSize, name, bFileRecord, bExternalDecimalPoint);
	    if (tableOf != null) {
		tableOf.moveToTable((IPicAnyLength) ezv, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return ezv;
    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static PicNAnyLength getVarNAnyLength(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {
	PicNAnyLength bcv = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    bcv = new PicNAnyLength(cv, offset, size, amPtr, amSize, name, bFileRecord, bExternalDecimalPoint);
	    if (tableOf != null) {
		tableOf.moveToTable((IPicAnyLength) bcv, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return bcv;
    }

    /**
     * Delegates unchanged to getVarNational.
     */
    public static PicN getVarNationalPrv(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {
	return getVarNational(memory, offset, size, external, tableOf, amPtr, amSize, name, bFileRecord, bExternalDecimalPoint);
    }	

    /**
     * A registered external is returned as the same shared object. Only a first-time external or a
     * non-external item is built here and moved into tableOf.
     */
    public static PicN getVarNational(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {
	PicN pic = null;
	if (external) {
	    pic = (PicN)getExtPicN(name, PicN.class.getName(), size);
	    if (pic == null) {
		pic = new PicN(memory, offset, size, amPtr, amSize, name, bFileRecord, bExternalDecimalPoint);
		setExt(name, pic);
		if (tableOf != null) {
		    tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
		}
	    } 
	} else {
	    pic = new PicN(memory, offset, size, amPtr, amSize, name, bFileRecord, bExternalDecimalPoint);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static PicN getVarNational(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {

	PicN pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicN(cv, offset, size, amPtr, amSize, name, bFileRecord, bExternalDecimalPoint);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * Builds a display numeric item. The digit count before the point is precison - decimals; for
     * example, precison 7 with decimals 2 gives 5 integer digits and 2 decimals. size is passed to
     * the external lookup, not to the constructor. The code 0 is what separates this factory from
     * getVarDisplay1 (1), getVarDisplayMF (2) and getVarDisplayMBP (3), which are otherwise
     * identical.
     */
    public static NumericVar getVarDisplayAcu(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean signed,
	    int precison,
	    int decimals,
	    boolean unsignedField, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {
	NumericVar pic = null;
	if (external) {
	    // All four non-LZ display factories pass the same class name, PicDisplay, to this lookup
	    // whatever code they build with.
	    pic = (NumericVar)getExtNumVar(name, PicDisplay.class.getName(), size);
	    if (pic == null) {
		pic = new PicDisplay(memory, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
			0, bFileRecord, bExternalDecimalPoint, signed);
		setExt(name, pic);
		if (tableOf != null) {
		    tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
		}
	    } 
	} else {
	    pic = new PicDisplay(memory, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
		    0, bFileRecord, bExternalDecimalPoint, signed);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * Storage-in-parent overload of getVarDisplayAcu; an external request throws error 3.
     */
    public static NumericVar getVarDisplayAcu(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean signed,
	    int precison,
	    int decimals,
	    boolean unsignedField, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplay(cv, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
		    0, bFileRecord, bExternalDecimalPoint, signed);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * Identical to getVarDisplayAcu except that code 1 is passed to PicDisplay.
     */
    public static NumericVar getVarDisplay1(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean signed,
	    int precison,
	    int decimals,
	    boolean unsignedField, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {
	NumericVar pic = null;
	if (external) {
	    pic = (NumericVar)getExtNumVar(name, PicDisplay.class.getName(), size);
	    if (pic == null) {
		pic =  new PicDisplay(memory, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
			1, bFileRecord, bExternalDecimalPoint, signed);
		setExt(name, pic);
		if (tableOf != null) {
		    tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
		}
	    } 
	} else {
	    pic = new PicDisplay(memory, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
		    1, bFileRecord, bExternalDecimalPoint, signed);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static NumericVar getVarDisplay1(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean signed,
	    int precison,
	    int decimals,
	    boolean unsignedField, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplay(cv, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
		    1, bFileRecord, bExternalDecimalPoint, signed);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * Identical to getVarDisplayAcu except that code 2 is passed to PicDisplay.
     */
    public static NumericVar getVarDisplayMF(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean signed,
	    int precison,
	    int decimals,
	    boolean unsignedField, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {
	NumericVar pic = null;
	if (external) {
	    pic = (NumericVar)getExtNumVar(name, PicDisplay.class.getName(), size);
	    if (pic == null) {
		pic =  new PicDisplay(memory, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
			2, bFileRecord, bExternalDecimalPoint, signed);
		setExt(name, pic);
		if (tableOf != null) {
		    tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
		}
	    }
	} else {
	    pic = new PicDisplay(memory, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
		    2, bFileRecord, bExternalDecimalPoint, signed);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static NumericVar getVarDisplayMF(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean signed,
	    int precison,
	    int decimals,
	    boolean unsignedField, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplay(cv, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
		    2, bFileRecord, bExternalDecimalPoint, signed);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * Same as getVarDisplayAcu but builds a PicDisplayLZ, with code 0. The LZ factories mirror the
     * plain ones code for code.
     */
    public static NumericVar getVarDisplayAcuLZ(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean signed,
	    int precison,
	    int decimals,
	    boolean unsignedField, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {
	NumericVar pic = null;
	if (external) {
	    // The LZ factories look up externals under PicDisplayLZ's class name rather than
	    // PicDisplay's.
	    pic = (NumericVar)getExtNumVar(name, PicDisplayLZ.class.getName(), size);
	    if (pic == null) {
		pic =  new PicDisplayLZ(memory, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
			0, bFileRecord, bExternalDecimalPoint, signed);
		setExt(name, pic);
		if (tableOf != null) {
		    tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
		}
	    } 
	} else {
	    pic = new PicDisplayLZ(memory, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
		    0, bFileRecord, bExternalDecimalPoint, signed);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static NumericVar getVarDisplayAcuLZ(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean signed,
	    int precison,
	    int decimals,
	    boolean unsignedField, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplayLZ(cv, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
		    0, bFileRecord, bExternalDecimalPoint, signed);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * PicDisplayLZ with code 1; otherwise as getVarDisplayAcuLZ.
     */
    public static NumericVar getVarDisplay1LZ(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean signed,
	    int precison,
	    int decimals,
	    boolean unsignedField, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {
	NumericVar pic = null;
	if (external) {
	    pic = (NumericVar)getExtNumVar(name, PicDisplayLZ.class.getName(), size);
	    if (pic == null) {
		pic =  new PicDisplayLZ(memory, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
			1, bFileRecord, bExternalDecimalPoint, signed);
		setExt(name, pic);
		if (tableOf != null) {
		    tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
		}
	    } 
	} else {
	    pic = new PicDisplayLZ(memory, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
		    1, bFileRecord, bExternalDecimalPoint, signed);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static NumericVar getVarDisplay1LZ(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean signed,
	    int precison,
	    int decimals,
	    boolean unsignedField, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplayLZ(cv, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
		    1, bFileRecord, bExternalDecimalPoint, signed);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * PicDisplayLZ with code 2; otherwise as getVarDisplayAcuLZ.
     */
    public static NumericVar getVarDisplayMFLZ(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean signed,
	    int precison,
	    int decimals,
	    boolean unsignedField, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {
	NumericVar pic = null;
	if (external) {
	    pic = (NumericVar)getExtNumVar(name, PicDisplayLZ.class.getName(), size);
	    if (pic == null) {
		pic =  new PicDisplayLZ(memory, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
			2, bFileRecord, bExternalDecimalPoint, signed);
		setExt(name, pic);
		if (tableOf != null) {
		    tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
		}
	    } 
	} else {
	    pic = new PicDisplayLZ(memory, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
		    2, bFileRecord, bExternalDecimalPoint, signed);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static NumericVar getVarDisplayMFLZ(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean signed,
	    int precison,
	    int decimals,
	    boolean unsignedField, 
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplayLZ(cv, offset, precison - decimals, decimals, unsignedField, amPtr, amSize, name, 
		    2, bFileRecord, bExternalDecimalPoint, signed);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * PicDisplay with code 3; otherwise as getVarDisplayAcu.
     */
    public static NumericVar getVarDisplayMBP(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean signed,
	    int precison,
	    int decimals,
	    boolean unsignedField,
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {
	NumericVar pic = null;
	if (external) {
	    pic = (NumericVar)getExtNumVar(name, PicDisplay.class.getName(), size);
	    if (pic == null) {
		pic = new PicDisplay(memory, offset, precison-decimals, decimals, unsignedField, amPtr, amSize, name,
			3, bFileRecord, bExternalDecimalPoint, signed);
		setExt(name, pic);
		if (tableOf != null) {
		    tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
		}
	    }
	} else {
	    pic = new PicDisplay(memory, offset, precison-decimals, decimals, unsignedField, amPtr, amSize, name,
		    3, bFileRecord, bExternalDecimalPoint, signed);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static NumericVar getVarDisplayMBP(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean signed,
	    int precison,
	    int decimals,
	    boolean unsignedField,
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplay(cv, offset, precison-decimals, decimals, unsignedField, amPtr, amSize, name,
		    3, bFileRecord, bExternalDecimalPoint, signed);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * PicDisplayLZ with code 3; otherwise as getVarDisplayAcuLZ.
     */
    public static NumericVar getVarDisplayMBPLZ(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean signed,
	    int precison,
	    int decimals,
	    boolean unsignedField,
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {
	NumericVar pic = null;
	if (external) {
	    pic = (NumericVar)getExtNumVar(name, PicDisplayLZ.class.getName(), size);
	    if (pic == null) {
		pic = new PicDisplayLZ(memory, offset, precison-decimals, decimals, unsignedField, amPtr, amSize, name,
			3, bFileRecord, bExternalDecimalPoint, signed);
		setExt(name, pic);
		if (tableOf != null) {
		    tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
		}
	    }
	} else {
	    pic = new PicDisplayLZ(memory, offset, precison-decimals, decimals, unsignedField, amPtr, amSize, name,
		    3, bFileRecord, bExternalDecimalPoint, signed);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }

    /**
     * Storage-in-parent overload; an external request throws error 3.
     */
    public static NumericVar getVarDisplayMBPLZ(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar tableOf,
	    int[] amPtr,
	    int[] amSize,
	    String name, 
	    boolean signed,
	    int precison,
	    int decimals,
	    boolean unsignedField,
	    boolean bFileRecord, 
	    boolean bExternalDecimalPoint) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplayLZ(cv, offset, precison-decimals, decimals, unsignedField, amPtr, amSize, name,
		    3, bFileRecord, bExternalDecimalPoint, signed);
	    if (tableOf != null) {
		tableOf.moveToTable(pic, amSize != null ? new int[amSize.length] : null, amSize, 0);
	    }
	}
	return pic;
    }
}
