/*
 * Builds runtime variable objects for the tree under an external root helper and gives each direct
 * child of the root its own Memory block from com.veltera.rts_n.Factory. The no-argument
 * generateVars walks the root's children, sets each child's offset to zero, obtains a block of
 * getSizeInBytes bytes and passes it with the helper to the private builder. That builder chooses
 * a Factory method from the helper's type code, and for several codes from the low four bits of
 * opts as well, then records the new variable on the helper through setVariable. Code 1 groups
 * descend into their children via an inherited overload. Each result is afterwards marked dynamic
 * or in-dynamic according to the helper.
 */
package com.veltera.java;

import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

import java.util.Enumeration;

public class CobolVarExternalGenerator_n extends CobolVarGenerator_n {

	/**
	 * Only forwards the root to the superclass; memory is obtained later, inside generateVars.
	 */
	CobolVarExternalGenerator_n(CobolVarHelper root) {
		super(root);
	}
	
	/**
	 * Every top-level child is built as a separate item, so for children sized 12 and 6 two blocks
	 * of 12 and 6 bytes are requested and no bytes are shared between them.
	 */
	void generateVars() {
		// For each child(of the root) generates the variables,
		// each one in its own newly allocated memory.
		Enumeration en = root.childrenElements();
		CobolVarHelper cvhChild = null;
		while (en.hasMoreElements()) {
			cvhChild = (CobolVarHelper) en.nextElement();
		    // The offset is zeroed before the build because the builder uses getOffset for items
		    // outside a dynamic area, and this block holds nothing but this child.
		    cvhChild.setOffset(0);
		    generateVars(Factory.getMem(cvhChild.getSizeInBytes()), cvhChild);
		}
	}
	
	/**
	 * Creates one helper's variable over mem and attaches it with setVariable; a type code that
	 * reaches the default branch throws RuntimeException, and the dynamic marking after the switch
	 * is then skipped.
	 */
	private void generateVars(Memory mem, CobolVarHelper cvh) {
		final boolean inBadge = cvh.isInDynamic();
		// An item inside a dynamic area always starts at offset 0 of mem; any other item starts at
		// its recorded offset.
		final int offset = inBadge ? 0 : cvh.getOffset();
		final int size = cvh.getSizeInBytes();
		// Decimals go only to the numeric factories; codes 12, 13, 18 and 19 supply 0 in that
		// slot.
		final int dec = cvh.getDecimals();
		// the helper's type code selects the kind of variable to build
		switch (cvh.type) {
		// Code 1 makes an alphanumeric variable spanning the whole item and then processes every
		// child, whereas code 2 makes the same variable and stops there.
		case 1:
			cvh.setVariable(Factory.getVarAlphanum(mem, offset, size, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.isJustified()));
			for (Enumeration en = cvh.childrenElements(); 
					en.hasMoreElements();) {
				CobolVarHelper child = (CobolVarHelper) en.nextElement();
				// With the helper in place of a Memory argument, this call binds to an overload
				// inherited from the superclass rather than to the builder in this class.
				generateVars(cvh, child);
			}
			break;
		case 2:
			cvh.setVariable(Factory.getVarAlphanum(mem, offset, size, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.isJustified()));
			break;
		case 3:
			cvh.setVariable(Factory.getVarNational(mem, offset, size, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.isJustified()));
			break;
		case 4:
			// the low four bits of opts select the storage convention
			switch (cvh.opts & 0xf) {
			// Masked values 1, 4, 7 and 10 map to getVarDisplay1, 2 and 3 to getVarDisplayMF, 8 to
			// getVarDisplayMBP and 9 to getVarDisplayRea; 0, 5, 6 and 11 to 15 go to
			// getVarDisplayAcu, so opts 0x18 masks to 8 and selects getVarDisplayMBP.
			case 1:
			case 4:
			case 7:
			case 10:
				cvh.setVariable(Factory.getVarDisplay1(mem, offset, 
						size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(),
						cvh.isSignSeparate(), cvh.isSignLeading()));
				break;
			case 2:
			case 3:
				cvh.setVariable(Factory.getVarDisplayMF(mem, offset, 
						size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(),
						cvh.isSignSeparate(), cvh.isSignLeading()));
				break;
			case 8:
				cvh.setVariable(Factory.getVarDisplayMBP(mem, offset, 
						size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(),
						cvh.isSignSeparate(), cvh.isSignLeading()));
				break;
			case 9:
				cvh.setVariable(Factory.getVarDisplayRea(mem, offset, 
						size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(),
						cvh.isSignSeparate(), cvh.isSignLeading()));
				break;
			default:
				cvh.setVariable(Factory.getVarDisplayAcu(mem, offset, 
						size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(),
						cvh.isSignSeparate(), cvh.isSignLeading()));
				break;
			}
			break;
		case 5:
			// Code 5 sets both trailing sign flags to false, whereas the display numbers take
			// sign-separate and sign-leading from the helper.
			cvh.setVariable(Factory.getVarShortBinary(mem, offset, size, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.getLength(), dec, cvh.isSigned(), false, false));
			break;
		case 6:
			// Masked values 1 to 4 and 7 to 10 choose getVarDecimalStorageNoAcu; 0, 5, 6 and 11 to
			// 15 choose getVarDecimalStorageAcu.
			switch (cvh.opts & 0xf) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 7:
			case 8:
			case 9:
			case 10:
				cvh.setVariable(Factory.getVarDecimalStorageNoAcu(mem,
						offset, size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(), false, false));
				break;
			default:
				cvh.setVariable(Factory.getVarDecimalStorageAcu(mem,
						offset, size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(), false, false));
				break;
			}
			break;
		case 7:
			// Here the masked value sets the final argument of getVarPackedNoAcu: 1, 2, 3, 4, 8
			// and 9 give 1, 7 gives 3 and 10 gives 5, so opts 0x27 masks to 7 and passes 3; every
			// other value goes to getVarPackedAcu.
			switch (cvh.opts & 0xf) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 8:
			case 9:
				cvh.setVariable(Factory.getVarPackedNoAcu(mem, offset, 
						size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(), 1));
				break;
			case 7:
				cvh.setVariable(Factory.getVarPackedNoAcu(mem, offset, 
						size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(), 3));
				break;
			case 10:
				cvh.setVariable(Factory.getVarPackedNoAcu(mem, offset, 
						size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(), 5));
				break;
			default:
				cvh.setVariable(Factory.getVarPackedAcu(mem, offset, 
						size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(), false, false));
				break;
			}
			break;
		case 8:
			// For codes 8 and 9 the last boolean comes from bit 0x40 of opts, which lies outside
			// the low nibble: opts 0x41 yields true and opts 0x01 yields false.
			cvh.setVariable(Factory.getVarBinary(mem, offset, 
					size, true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.getLength(), dec, cvh.isSigned(), false, false,
					(cvh.opts & 0x40) != 0));
			break;
		case 9:
			cvh.setVariable(Factory.getVarNativeBinary(mem, offset, size, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.getLength(), dec, cvh.isSigned(), false, false,
					(cvh.opts & 0x40) != 0));
			break;
		case 10:
			// Code 10 always passes false for signed and never consults isSigned.
			cvh.setVariable(Factory.getVarPackedUnsignedAcu(mem, offset, 
					size, true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.getLength(), dec, false, false, false));
			break;
		case 11:
			cvh.setVariable(Factory.getVarOrderedPacked(mem, offset, 
					size, true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.getLength(), dec, cvh.isSigned(), false, false));
			break;
		case 12:
			// Codes 12 and 13 pass length 0, decimals 0 and unsigned, leaving size, dimensions and
			// name as the only values taken from the helper.
			cvh.setVariable(Factory.getVarCompN(mem, offset, size, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					0, 0, false, false, false));
			break;
		case 13:
			cvh.setVariable(Factory.getVarCompX(mem, offset, size, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					0, 0, false, false, false));
			break;
		case 14:
		case 15:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
			throw new RuntimeException("To be implemented:" +
					"generateVars(" + cvh.type + ")");
		case 16:
			// Codes 16, 17 and 27 are created with size 0 instead of getSizeInBytes.
			cvh.setVariable(Factory.getVarXAnyLength(mem, offset, 0, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.isJustified()));
			break;
		case 17:
			cvh.setVariable(Factory.getVarNAnyLength(mem, offset, 0, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.isJustified()));
			break;
		case 18:
			// Codes 18 and 19 use fixed sizes of 4 and 8 bytes rather than getSizeInBytes.
			cvh.setVariable(Factory.getVarFloat(mem, offset, 4, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					0, 0, false, false, false));
			break;
		case 19:
			cvh.setVariable(Factory.getVarDouble(mem, offset, 8, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					0, 0, false, false, false));
			break;
		case 26:
			cvh.setVariable(Factory.getVarGAlphanum(mem, offset, size, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.isJustified()));
			break;
		case 27:
			cvh.setVariable(Factory.getVarGAnyLength(mem, offset, 0, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.isJustified()));
			break;
		default:
			throw new RuntimeException("Internal error: " +
					"generateVars(" + cvh.type + ")");
		}
		
		// Placed after the switch so that cvh.get() is read only after setVariable. Dynamic data,
		// when present, supplies capacity, upper limit and initialized flag to setDynamic and
		// takes precedence over the in-area case. An item in a dynamic area without its own
		// dynamic data gets setInDynamic.
		if (cvh.getDyData() != null) {
			((CobolVar) cvh.get()).setDynamic(
					(CobolVar) cvh.getDyData().capacity, 
					cvh.getDyData().upperLimit, 
					cvh.getDyData().initialized);
		}
		else if (inBadge)
			((CobolVar) cvh.get()).setInDynamic();
	}
	
}
