/*
 * Builds CobolVar objects for a tree of CobolVarHelper nodes, all placed over one memory block.
 * generateVars() allocates a byte array the size of the root, wraps it in a root PicX at offset 0,
 * then passes each child to generateVars(p, o). That method picks a variable class from o.type and
 * builds it on the parent's variable p.get() at o's offset. Type 1 nodes recurse into their own
 * children, so a parent's variable always exists before its children read it. After the switch,
 * dynamic-table settings are copied onto the new variable, and type codes with no case throw
 * RuntimeException.
 */
package com.veltera.java;

import com.veltera.rts.Factory;
import com.veltera.types.CobolVar;
import com.veltera.types.Pic9Comp_1;
import com.veltera.types.Pic9Comp_2;
import com.veltera.types.Pic9Comp_3;
import com.veltera.types.Pic9Comp_4;
import com.veltera.types.Pic9Comp_5;
import com.veltera.types.Pic9Comp_6;
import com.veltera.types.Pic9Comp_9;
import com.veltera.types.Pic9Comp_N;
import com.veltera.types.Pic9Comp_X;
import com.veltera.types.PicDisplay;
import com.veltera.types.PicG;
import com.veltera.types.PicGAnyLength;
import com.veltera.types.PicN;
import com.veltera.types.PicNAnyLength;
import com.veltera.types.PicNativeDouble;
import com.veltera.types.PicNativeFloat;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;

import java.util.Enumeration;

/**
 * Creates COBOL variables.
 */
class CobolVarGenerator extends AbstractCobolVarGenerator {

	/**
	 * Root is kept by the superclass and read as the field root by both generateVars methods.
	 */
	CobolVarGenerator(CobolVarHelper root) {
		super(root);
	}

	@Override
	void generateVars() {
		// The root's byte size sets the length of the single buffer that every variable below it
		// is built on through its parent chain.
		int size = root.getSizeInBytes();
		byte[] dec = Factory.getMem(size);
		root.setVariable(new PicX(dec, 0, size, root.getSizeDimension(), root.getNumDimension(), root.name, root.decimalPointIsComma, root.isJustified()));
		// Children are visited in enumeration order, each with root as parent, so all of them
		// build on the root PicX set just above.
		for (Enumeration en = root.childrenElements(); en.hasMoreElements();) {
			CobolVarHelper child = (CobolVarHelper) en.nextElement();
			generateVars(root, child);
		}
	}

	/**
	 * Every branch casts p.get() to CobolVar, so p's variable must already be set before this is
	 * called. For numeric types, length minus decimals and decimals are passed separately: a
	 * length of 7 with 2 decimals passes 5 and 2.
	 */
	void generateVars(CobolVarHelper p, CobolVarHelper o) {
		boolean isInDynamic = o.isInDynamic();
		int off = isInDynamic ? 0 : o.getOffset(); // relative offset inside a dynamic table.
		int siz = o.getSizeInBytes();
		int dec = o.getDecimals();
		int usage;
		// The fixed-size branches pass siz, the AnyLength branches (16, 17, 27) pass 0 as size,
		// and 18 and 19 pass 4 and 8 whatever siz holds.
		switch (o.type) {
		case 1:
			o.setVariable(new PicX((CobolVar) p.get(), off, siz, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma, o.isJustified()));
			// Only type 1 recurses, and o becomes the parent, so each child is built on o's
			// variable at the child's own offset.
			for (Enumeration en = o.childrenElements(); en.hasMoreElements();) {
				CobolVarHelper child = (CobolVarHelper) en.nextElement();
				generateVars(o, child);
			}
			break;
		case 2:
			o.setVariable(new PicX((CobolVar) p.get(), off, siz, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma, o.isJustified()));
			break;
		case 16:
			o.setVariable(new PicXAnyLength((CobolVar) p.get(), off, 0, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma, o.isJustified()));
			break;
		case 3:
			o.setVariable(new PicN((CobolVar) p.get(), off, siz, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma, o.isJustified()));
			break;
		case 17:
			o.setVariable(new PicNAnyLength((CobolVar) p.get(), off, 0, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma, o.isJustified()));
			break;
		case 26:
			o.setVariable(new PicG((CobolVar) p.get(), off, siz, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma, o.isJustified()));
			break;
		case 27:
			o.setVariable(new PicGAnyLength((CobolVar) p.get(), off, 0, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma, o.isJustified()));
			break;
		case 4:
			// usage mode derived from the low option bits
			switch (o.opts & 0xf) {
			// Only the low four bits count, so opts 0x47 gives 7 and usage 1, while values with no
			// case, such as 0 or 5, give usage 0.
			case 1:
			case 4:
			case 7:
			case 10:
				usage = 1;
				break;
			case 2:
			case 3:
				usage = 2;
				break;
			case 8:
				usage = 3;
				break;
			case 9:
				usage = 4;
				break;
			default:
				usage = 0;
			}
			o.setVariable(new PicDisplay((CobolVar)p.get(), off, o.getLength() - dec, dec, o.isSigned(), o.getSizeDimension(), o.getNumDimension(), o.name, usage, o.isSignSeparate(), o.isSignLeading(), o.decimalPointIsComma));
			break;
		case 5:
			o.setVariable(new Pic9Comp_1((CobolVar)p.get(), off, siz, o.getLength() - dec, dec, o.getSizeDimension(), o.getNumDimension(), o.isSigned(), o.name, o.decimalPointIsComma));
			break;
		case 6:
			// usage mode derived from the low option bits
			switch (o.opts & 0xf) {
			// Here eight low-bit values map to usage 1, and 0, 5, 6 and 11 to 15 give 0.
			case 1:
			case 2:
			case 3:
			case 4:
			case 7:
			case 8:
			case 9:
			case 10:
				usage = 1;
				break;
			default:
				usage = 0;
			}
			o.setVariable(new Pic9Comp_2((CobolVar)p.get(), off, o.getLength() - dec, dec, o.isSigned(), o.getSizeDimension(), o.getNumDimension(), o.name, usage, o.decimalPointIsComma));
			break;
		case 7:
			// usage mode derived from the low option bits
			switch (o.opts & 0xf) {
			// The same low bits map differently for this type: 7 gives 3 and 10 gives 5, so opts
			// 0x47 yields usage 3 here instead of 1.
			case 1:
			case 2:
			case 3:
			case 4:
			case 8:
			case 9:
				usage = 1;
				break;
			case 7:
				usage = 3;
				break;
			case 10:
				usage = 5;
				break;
			default:
				usage = 0;
			}
			o.setVariable(new Pic9Comp_3((CobolVar)p.get(), off, o.getLength() - dec, dec, o.isSigned(), o.getSizeDimension(), o.getNumDimension(), o.name, usage, o.decimalPointIsComma));
			break;
		case 18:
			o.setVariable(new PicNativeFloat((CobolVar)p.get(), off, 4, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma));
			break;
		case 19:
			o.setVariable(new PicNativeDouble((CobolVar)p.get(), off, 8, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma));
			break;
		case 8:
			// Bit 0x40 is a flag separate from the low four bits: opts 0x47 passes true and 0x07
			// passes false.
			o.setVariable(new Pic9Comp_4((CobolVar)p.get(), off, siz, o.isSigned(), o.getLength()-dec, dec, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma, (o.opts & 0x40) != 0));
			break;
		case 9:
			o.setVariable(new Pic9Comp_5((CobolVar)p.get(), off, siz, o.isSigned(), o.getLength()-dec, dec, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma, (o.opts & 0x40) != 0));
			break;
		case 12:
			// Fixed values 0, 0 and false are passed in place of anything read from o's length,
			// decimals or sign.
			o.setVariable(new Pic9Comp_N((CobolVar)p.get(), off, siz, 0, 0, o.getSizeDimension(), o.getNumDimension(), false, o.name, o.decimalPointIsComma));
			break;
		case 13:
			o.setVariable(new Pic9Comp_X((CobolVar)p.get(), off, siz, 0, 0, o.getSizeDimension(), o.getNumDimension(), false, o.name, o.decimalPointIsComma));
			break;
		case 10:
			o.setVariable(new Pic9Comp_6((CobolVar)p.get(), off, o.getLength() - dec, dec, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma));
			break;
		case 11:
			o.setVariable(new Pic9Comp_9((CobolVar)p.get(), off, o.getLength() - dec, dec, o.isSigned(), o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma));
			break;
		case 14:
		case 15:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
			// These codes, like any code with no case, throw RuntimeException and end the walk, so
			// earlier siblings stay built and later ones are never visited.
			throw new RuntimeException("To be implemented:generateVars("+o.type+")");
		default:
			throw new RuntimeException("Internal error: generateVars("+o.type+")");
		}
		// This must follow the switch because it casts o.get() to CobolVar. A node with its own
		// dynamic data gets capacity, upper limit and initialized flag. A node that only lies
		// inside such a table is marked with setInDynamic, which matches the offset 0 chosen
		// above.
		if (o.getDyData() != null) {
			((CobolVar)o.get()).setDynamic((CobolVar)o.getDyData().capacity, o.getDyData().upperLimit, o.getDyData().initialized);
		} else if (isInDynamic) {
			((CobolVar)o.get()).setInDynamic();
		}
	}

}
