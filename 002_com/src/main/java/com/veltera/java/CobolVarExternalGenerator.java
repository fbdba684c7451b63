/*
 * Builds runtime variable objects for the tree under an external root helper and gives each direct
 * child of the root its own freshly allocated byte buffer. The no-argument generateVars walks the
 * root's children, resets each child's offset to zero, allocates getSizeInBytes bytes through
 * Factory.getMem, and hands buffer and helper to the private builder. The builder switches on the
 * helper's type code, and for some codes also on the low four bits of opts, to pick a Factory
 * method, then stores the result on the helper with setVariable. Group items with code 1 continue
 * into their children through an inherited overload. Each built variable is then marked dynamic or
 * in-dynamic from the helper's state.
 */
package com.veltera.java;

import com.veltera.rts.Factory;
import com.veltera.types.CobolVar;

import java.util.Enumeration;

public class CobolVarExternalGenerator extends CobolVarGenerator {

	/**
	 * The constructor only passes the root up; nothing is allocated or built until generateVars is
	 * called.
	 */
	CobolVarExternalGenerator(CobolVarHelper root) {
		super(root);
	}
	
	/**
	 * Each top-level child becomes an independent item, so no sibling shares its bytes: children
	 * sized 10, 4 and 8 get three separate buffers of 10, 4 and 8 bytes.
	 */
	void generateVars() {
		// For each child(of the root) generates the variables,
		// each one in its own newly allocated memory.
		Enumeration en = root.childrenElements();
		CobolVarHelper cvhChild = null;
		while (en.hasMoreElements()) {
			cvhChild = (CobolVarHelper) en.nextElement();
		    // The reset comes before the build because the builder reads getOffset for items
		    // outside a dynamic area, and the buffer just allocated holds only this child.
		    cvhChild.setOffset(0);
		    generateVars(Factory.getMem(cvhChild.getSizeInBytes()), cvhChild);
		}
	}
	
	/**
	 * Builds one helper's variable over buffer b and attaches it with setVariable; an unknown type
	 * code ends in a RuntimeException before any dynamic marking is applied.
	 */
	private void generateVars(byte[] b, CobolVarHelper cvh) {
		final boolean inBadge = cvh.isInDynamic();
		// Items inside a dynamic area are always placed at offset 0 of b, whatever offset the
		// helper records; all others use getOffset.
		final int offset = inBadge ? 0 : cvh.getOffset();
		final int size = cvh.getSizeInBytes();
		// The decimals feed only the numeric factories; codes 12, 13, 18 and 19 pass 0 in that
		// position instead.
		final int dec = cvh.getDecimals();
		// the helper's type code selects the kind of variable to build
		switch (cvh.type) {
		// Code 1 builds an alphanumeric variable over the item's whole size and then descends into
		// its children, while code 2 builds the same kind of variable without descending.
		case 1:
			cvh.setVariable(Factory.getVarAlphanum(b, offset, size, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.isJustified()));
			for (Enumeration en = cvh.childrenElements(); 
					en.hasMoreElements();) {
				CobolVarHelper child = (CobolVarHelper) en.nextElement();
				// The parent helper is passed instead of a buffer, so this call resolves to an
				// overload inherited from the superclass, not to the byte-array builder here.
				generateVars(cvh, child);
			}
			break;
		case 2:
			cvh.setVariable(Factory.getVarAlphanum(b, offset, size, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.isJustified()));
			break;
		case 3:
			cvh.setVariable(Factory.getVarNational(b, offset, size, 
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
			// Values 1, 4, 7 and 10 take getVarDisplay1, 2 and 3 take getVarDisplayMF, 8 takes
			// getVarDisplayMBP and 9 takes getVarDisplayRea; 0, 5, 6 and 11 to 15 fall to
			// getVarDisplayAcu, so opts 0x23 masks to 3 and selects getVarDisplayMF.
			case 1:
			case 4:
			case 7:
			case 10:
				cvh.setVariable(Factory.getVarDisplay1(b, offset, 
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
				cvh.setVariable(Factory.getVarDisplayMF(b, offset, 
						size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(),
						cvh.isSignSeparate(), cvh.isSignLeading()));
				break;
			case 8:
				cvh.setVariable(Factory.getVarDisplayMBP(b, offset, 
						size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(),
						cvh.isSignSeparate(), cvh.isSignLeading()));
				break;
			case 9:
				cvh.setVariable(Factory.getVarDisplayRea(b, offset, 
						size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(),
						cvh.isSignSeparate(), cvh.isSignLeading()));
				break;
			default:
				cvh.setVariable(Factory.getVarDisplayAcu(b, offset, 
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
			// Unlike the display numbers, which pass sign-separate and sign-leading from the
			// helper, code 5 passes false for both.
			cvh.setVariable(Factory.getVarShortBinary(b, offset, size, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.getLength(), dec, cvh.isSigned(), false, false));
			break;
		case 6:
			// The eight masked values 1 to 4 and 7 to 10 use getVarDecimalStorageNoAcu; 0, 5, 6
			// and 11 to 15 use getVarDecimalStorageAcu.
			switch (cvh.opts & 0xf) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 7:
			case 8:
			case 9:
			case 10:
				cvh.setVariable(Factory.getVarDecimalStorageNoAcu(b,
						offset, size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(), false, false));
				break;
			default:
				cvh.setVariable(Factory.getVarDecimalStorageAcu(b,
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
			// The masked value picks the last argument of getVarPackedNoAcu: 1, 2, 3, 4, 8 and 9
			// give 1, 7 gives 3, and 10 gives 5, so opts 0x1a masks to 10 and passes 5; the
			// remaining values use getVarPackedAcu.
			switch (cvh.opts & 0xf) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 8:
			case 9:
				cvh.setVariable(Factory.getVarPackedNoAcu(b, offset, 
						size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(), 1));
				break;
			case 7:
				cvh.setVariable(Factory.getVarPackedNoAcu(b, offset, 
						size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(), 3));
				break;
			case 10:
				cvh.setVariable(Factory.getVarPackedNoAcu(b, offset, 
						size, true, null,
						cvh.getSizeDimension(),
						cvh.getNumDimension(),
						cvh.name,
						cvh.decimalPointIsComma,
						cvh.getLength(), dec, cvh.isSigned(), 5));
				break;
			default:
				cvh.setVariable(Factory.getVarPackedAcu(b, offset, 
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
			// Codes 8 and 9 turn bit 0x40 of opts, outside the low nibble tested elsewhere, into
			// the final boolean: opts 0x48 gives true and opts 0x08 gives false.
			cvh.setVariable(Factory.getVarBinary(b, offset, 
					size, true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.getLength(), dec, cvh.isSigned(), false, false,
					(cvh.opts & 0x40) != 0));
			break;
		case 9:
			cvh.setVariable(Factory.getVarNativeBinary(b, offset, size, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.getLength(), dec, cvh.isSigned(), false, false,
					(cvh.opts & 0x40) != 0));
			break;
		case 10:
			// Code 10 passes signed as false no matter what isSigned returns.
			cvh.setVariable(Factory.getVarPackedUnsignedAcu(b, offset, 
					size, true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.getLength(), dec, false, false, false));
			break;
		case 11:
			cvh.setVariable(Factory.getVarOrderedPacked(b, offset, 
					size, true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.getLength(), dec, cvh.isSigned(), false, false));
			break;
		case 12:
			// Codes 12 and 13 pass zero length, zero decimals and unsigned, so only the size, the
			// dimensions and the name come from the helper.
			cvh.setVariable(Factory.getVarCompN(b, offset, size, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					0, 0, false, false, false));
			break;
		case 13:
			cvh.setVariable(Factory.getVarCompX(b, offset, size, 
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
			// Codes 16, 17 and 27 pass a size of 0 rather than getSizeInBytes.
			cvh.setVariable(Factory.getVarXAnyLength(b, offset, 0, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.isJustified()));
			break;
		case 17:
			cvh.setVariable(Factory.getVarNAnyLength(b, offset, 0, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.isJustified()));
			break;
		case 18:
			// Codes 18 and 19 fix the size at 4 and 8 bytes, whatever getSizeInBytes reports.
			cvh.setVariable(Factory.getVarFloat(b, offset, 4, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					0, 0, false, false, false));
			break;
		case 19:
			cvh.setVariable(Factory.getVarDouble(b, offset, 8, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					0, 0, false, false, false));
			break;
		case 26:
			cvh.setVariable(Factory.getVarGAlphanum(b, offset, size, 
					true, null,
					cvh.getSizeDimension(),
					cvh.getNumDimension(),
					cvh.name,
					cvh.decimalPointIsComma,
					cvh.isJustified()));
			break;
		case 27:
			cvh.setVariable(Factory.getVarGAnyLength(b, offset, 0, 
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
		
		// This runs after the switch, so cvh.get() is read only once setVariable has been called.
		// A helper with dynamic data gets setDynamic with its capacity, upper limit and
		// initialized flag. That branch wins even for an item inside a dynamic area, so
		// setInDynamic is reached only by in-area helpers that have no dynamic data of their own.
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
