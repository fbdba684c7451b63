/*
 * Walks a CobolVarHelper tree and attaches to each visited node a variable from the types_n
 * classes, all resting on one Memory block. generateVars() obtains the Memory from Factory.getMem
 * sized to the root and builds the root PicX at the root's own offset. It then sends each child
 * through generateVars(p, o), which selects a constructor by o.type and builds on p.get(). Type 1
 * nodes recurse with themselves as parent, so building runs top-down. Dynamic-table data is
 * applied to each new variable once it is set, and type codes with no case raise RuntimeException.
 */
package com.veltera.java;

import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.Pic9Comp_1;
import com.veltera.types_n.Pic9Comp_2;
import com.veltera.types_n.Pic9Comp_3;
import com.veltera.types_n.Pic9Comp_4;
import com.veltera.types_n.Pic9Comp_5;
import com.veltera.types_n.Pic9Comp_6;
import com.veltera.types_n.Pic9Comp_9;
import com.veltera.types_n.Pic9Comp_N;
import com.veltera.types_n.Pic9Comp_X;
import com.veltera.types_n.PicDisplay;
import com.veltera.types_n.PicG;
import com.veltera.types_n.PicGAnyLength;
import com.veltera.types_n.PicN;
import com.veltera.types_n.PicNAnyLength;
import com.veltera.types_n.PicNativeDouble;
import com.veltera.types_n.PicNativeFloat;
import com.veltera.types_n.PicX;
import com.veltera.types_n.PicXAnyLength;

import java.util.Enumeration;

/**
 * Creates COBOL variables.
 */
class CobolVarGenerator_n extends AbstractCobolVarGenerator {

	/**
	 * The superclass holds root, which both generateVars methods read.
	 */
	CobolVarGenerator_n(CobolVarHelper root) {
		super(root);
	}

	@Override
	void generateVars() {
		// The root is placed at root.getOffset() within the block rather than at a fixed 0.
		int off = root.getOffset();
		int siz = root.getSizeInBytes();
		// One block sized to the root serves as the base that every descendant reaches through its
		// parent's variable.
		Memory dec = Factory.getMem(siz);
		root.setVariable(new PicX(dec, off, siz, root.getSizeDimension(), root.getNumDimension(), root.name, root.decimalPointIsComma, root.isJustified()));
		// The root PicX must be set before this loop, since every child casts root.get() to
		// CobolVar.
		for (Enumeration en = root.childrenElements(); en.hasMoreElements();) {
			CobolVarHelper child = (CobolVarHelper) en.nextElement();
			generateVars(root, child);
		}
	}

	/**
	 * Requires p's variable to be set already. o's offset, byte size and decimals are read once,
	 * and numeric branches pass length minus decimals beside decimals: length 9 with 3 decimals
	 * gives 6 and 3.
	 */
	void generateVars(CobolVarHelper p, CobolVarHelper o) {
		boolean isInDynamic = o.isInDynamic();
		// For a node outside any dynamic table, o.getOffset() is passed unchanged with the
		// parent's variable.
		int off = isInDynamic ? 0 : o.getOffset(); // relative offset inside a dynamic table.
		int siz = o.getSizeInBytes();
		int dec = o.getDecimals();
		int usage;
		switch (o.type) {
		case 1:
			o.setVariable(new PicX((CobolVar) p.get(), off, siz, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma, o.isJustified()));
			// Only here does the walk descend, and the children use o as their parent, so o's
			// variable must exist first.
			for (Enumeration en = o.childrenElements(); en.hasMoreElements();) {
				CobolVarHelper child = (CobolVarHelper) en.nextElement();
				generateVars(o, child);
			}
			break;
		case 2:
			o.setVariable(new PicX((CobolVar) p.get(), off, siz, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma, o.isJustified()));
			break;
		case 16:
			// AnyLength variants are given size 0 instead of siz.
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
			// Only opts & 0xf is tested, so opts 0x12 gives 2 and usage 2, and 0x18 gives 8 and
			// usage 3.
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
			// Any of these eight values gives usage 1, and all other low-bit values give 0.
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
			// 7 and 10 get their own usages here, 3 and 5, so opts 0x0A yields usage 5 for this
			// type but usage 1 for types 4 and 6.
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
			// The sizes are fixed at 4 and 8 whatever getSizeInBytes returned.
			o.setVariable(new PicNativeFloat((CobolVar)p.get(), off, 4, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma));
			break;
		case 19:
			o.setVariable(new PicNativeDouble((CobolVar)p.get(), off, 8, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma));
			break;
		case 8:
			// (o.opts & 0x40) is tested apart from the low bits, so opts 0x41 passes true and 0x01
			// passes false.
			o.setVariable(new Pic9Comp_4((CobolVar)p.get(), off, siz, o.isSigned(), o.getLength()-dec, dec, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma, (o.opts & 0x40) != 0));
			break;
		case 9:
			o.setVariable(new Pic9Comp_5((CobolVar)p.get(), off, siz, o.isSigned(), o.getLength()-dec, dec, o.getSizeDimension(), o.getNumDimension(), o.name, o.decimalPointIsComma, (o.opts & 0x40) != 0));
			break;
		case 12:
			// The two numeric arguments are 0 and the sign flag is false for both of these types.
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
			// The walk stops at the first node whose type hits these cases or the default, after
			// earlier siblings have been built.
			throw new RuntimeException("To be implemented:generateVars("+o.type+")");
		default:
			throw new RuntimeException("Internal error: generateVars("+o.type+")");
		}
		// Runs once the switch has set o's variable, because it works on o.get(). Nodes with
		// dynamic data get capacity, upperLimit and initialized, and nodes that are only inside a
		// dynamic table get setInDynamic, which goes with their offset 0.
		if (o.getDyData() != null) {
			((CobolVar)o.get()).setDynamic((CobolVar)o.getDyData().capacity, o.getDyData().upperLimit, o.getDyData().initialized);
		} else if (isInDynamic) {
			((CobolVar)o.get()).setInDynamic();
		}
	}
}
