/*
 * Builds the runtime variable objects for a COBOL data item tree described by CobolVarHelper
 * nodes. The package-visible generateVars(var) gets one byte buffer the size of the root item from
 * Factory.getMem, wraps it in a PicX and walks the children. The private overload turns each
 * child's type code into a Pic class built on its parent's already-built variable, stores it with
 * setVariable, and recurses only into type 1 items. Each child reads parent.get(), so the
 * depth-first order, which sets a parent before visiting its children, is required. After each
 * node is built, items holding dynamic data or lying inside one are flagged on their variable.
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

class CobolVarGenerator implements CobolVarHelperConst {
    /**
     * Builds the variable for one node below parent and, for type 1, for its whole subtree. Codes
     * 14, 15 and 20 to 25 throw a "To be implemented" RuntimeException and unlisted codes throw an
     * internal error. A tree containing either stops generation partway, with earlier siblings
     * already built.
     */
    private static void generateVars(CobolVarHelper parent, CobolVarHelper var) {
        Enumeration children;
        // Read once and used twice: to choose the offset below and to pick the dynamic flag
        // applied after the switch.
        boolean inDynamic = var.isInDynamic();
        // Inside a dynamic item the helper's offset is replaced by 0; size, dimensions and the
        // other attributes still come from the helper.
        int offs = (inDynamic) ? 0 : var.getOffset();
        switch(var.type) {
        case 1: {
            // Each case copies the helper attributes its constructor needs into locals;
            // decimalPointIsComma and name are fields, the rest come from accessor methods.
            boolean decimalPointIsComma = var.decimalPointIsComma;
            boolean justified = var.isJustified();
            // sizeDimension and numDimension are passed unchanged to every constructor in this
            // switch, so table items keep their occurrence layout whatever the type.
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            String fullName = var.name;
            // The group gets the item's full byte size and is stored before the loop, because each
            // child constructor receives this group through var.get() as its parent.
            PicX group = new PicX((CobolVar) parent.get(), offs,
                                  var.getSizeInBytes(), sizeDimension,
                                  numDimension, fullName, decimalPointIsComma,
                                  justified);
            var.setVariable(group);
            // Children are visited in the order childrenElements yields them. Each may itself be a
            // type 1 group and recurse further, so the tree is built depth-first.
            for(children = var.childrenElements(); children.hasMoreElements(); )
                generateVars(var, (CobolVarHelper)children.nextElement());
            break;
        }
        case 2: {
            boolean decimalPointIsComma = var.decimalPointIsComma;
            boolean justified = var.isJustified();
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            String fullName = var.name;
            // Type 2 builds the same PicX as type 1 but does not loop over children, so any
            // children of a type 2 helper are not visited here.
            PicX picx = new PicX((CobolVar) parent.get(), offs,
                                 var.getSizeInBytes(), sizeDimension,
                                 numDimension, fullName, decimalPointIsComma,
                                 justified);
            var.setVariable(picx);
            break;
        }
        case 3: {
            boolean decimalPointIsComma = var.decimalPointIsComma;
            boolean justified = var.isJustified();
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            String fullName = var.name;
            // Type 3 passes the same arguments as the PicX cases to a PicN constructor.
            PicN picn = new PicN((CobolVar) parent.get(), offs,
                                 var.getSizeInBytes(), sizeDimension,
                                 numDimension, fullName, decimalPointIsComma,
                                 justified);
            var.setVariable(picn);
            break;
        }
        case 4: {
            boolean signSeparate = var.isSignSeparate();
            // Sign placement flags are read only for this display type; the other numeric cases
            // pass at most the signed flag.
            boolean signLeading = var.isSignLeading();
            boolean decimalPointIsComma = var.decimalPointIsComma;
            // nsize counts the digits before the decimal point: a length of 7 with 2 decimals
            // gives 5.
            int nsize = var.getLength() - var.getDecimals();
            int decimals = var.getDecimals();
            boolean signed = var.isSigned();
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            String fullName = var.name;
            // display option derived from the picture edit kind
            int defDTali = 0;
            // Only the low four bits of opts are tested. opts 0x23 gives kind 3 and so 2, opts
            // 0x09 gives 4, and kinds other than 1, 2, 3, 4, 7, 8 and 9 leave defDTali at 0.
            switch(var.opts & 0xF) {
            case 1:
            case 4:
            case 7:
                defDTali = 1;
                break;
            case 2:
            case 3:
                defDTali = 2;
                break;
            case 8:
                defDTali = 3;
                break;
            case 9:
                defDTali = 4;
            }
            // PicDisplay takes the digit counts rather than the byte size, followed by the display
            // option and the two sign flags.
            PicDisplay pic = new PicDisplay((CobolVar) parent.get(), offs,
                                            nsize, decimals, signed,
                                            sizeDimension, numDimension,
                                            fullName, defDTali, signSeparate,
                                            signLeading, decimalPointIsComma);
            var.setVariable(pic);
            break;
        }
        case 5: {
            boolean decimalPointIsComma = var.decimalPointIsComma;
            int nsize = var.getLength() - var.getDecimals();
            int decimals = var.getDecimals();
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            boolean signed = var.isSigned();
            String fullName = var.name;
            // Pic9Comp_1 receives the byte size and the digit counts, with signed placed after the
            // dimension arguments; Pic9Comp_4 and Pic9Comp_5 instead take signed right after the
            // size.
            Pic9Comp_1 pic9c1 = new Pic9Comp_1((CobolVar) parent.get(), offs,
                                    var.getSizeInBytes(), nsize, decimals,
                                    sizeDimension, numDimension, signed,
                                    fullName, decimalPointIsComma);
            var.setVariable(pic9c1);
            break;
        }
        case 6: {
            Pic9Comp_2 pic9c2;
            boolean decimalPointIsComma = var.decimalPointIsComma;
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            int nsize = var.getLength() - var.getDecimals();
            int decimals = var.getDecimals();
            boolean signed = var.isSigned();
            String fullName = var.name;
            int defDTali = 0;
            // For type 6, every kind in 1, 2, 3, 4, 7, 8 and 9 maps to 1. opts 0x08 gives 1 here
            // but 3 for type 4, and any other kind stays 0.
            switch(var.opts & 0xF) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
            case 9:
                defDTali = 1;
            }
            // Pic9Comp_2 is sized from nsize and decimals alone; no byte size is passed.
            pic9c2 = new Pic9Comp_2((CobolVar) parent.get(), offs,
                                    nsize, decimals, signed, sizeDimension,
                                    numDimension, fullName, defDTali,
                                    decimalPointIsComma);
            var.setVariable(pic9c2);
            break;
        }
        case 7: {
            Pic9Comp_3 pic9c3;
            boolean decimalPointIsComma = var.decimalPointIsComma;
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            int nsize = var.getLength() - var.getDecimals();
            int decimals = var.getDecimals();
            boolean signed = var.isSigned();
            String fullName = var.name;
            int defDTali = 0;
            // Type 7 maps kind 7 to 3 and the kinds 1, 2, 3, 4, 8 and 9 to 1. Kind 9 therefore
            // gives 1 here, where type 4 gives 4; other kinds stay 0.
            switch(var.opts & 0xF) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
            case 9:
                defDTali = 1;
                break;
            case 7:
                defDTali = 3;
            }
            // Pic9Comp_3 takes the same argument list as Pic9Comp_2.
            pic9c3 = new Pic9Comp_3((CobolVar) parent.get(), offs,
                                    nsize, decimals, signed, sizeDimension,
                                    numDimension, fullName, defDTali,
                                    decimalPointIsComma);
            var.setVariable(pic9c3);
            break;
        }
        case 8: {
            Pic9Comp_4 pic9c4;
            boolean decimalPointIsComma = var.decimalPointIsComma;
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            int nsize = var.getLength() - var.getDecimals();
            int decimals = var.getDecimals();
            boolean signed = var.isSigned();
            String fullName = var.name;
            // Bit 0x40 of opts sets rightToLeft independently of the low-nibble kind: opts 0x41
            // gives true, opts 0x01 gives false.
            boolean rightToLeft = (var.opts & 0x40) != 0;
			// Pic9Comp_4 takes the byte size, then signed, then the digit counts and dimensions.
			pic9c4 = new Pic9Comp_4((CobolVar) parent.get(), offs,
                                    var.getSizeInBytes(), signed, nsize,
                                    decimals, sizeDimension, numDimension,
                                    fullName, decimalPointIsComma,rightToLeft);			
            var.setVariable(pic9c4);
            break;
        }
        case 9: {
            Pic9Comp_5 pic9c5;
            boolean decimalPointIsComma = var.decimalPointIsComma;
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            int nsize = var.getLength() - var.getDecimals();
            int decimals = var.getDecimals();
            boolean signed = var.isSigned();
            String fullName = var.name;
			boolean rightToLeft = (var.opts & 0x40) != 0;
            // Same argument order and rightToLeft rule as type 8, applied to Pic9Comp_5.
            pic9c5 = new Pic9Comp_5((CobolVar) parent.get(), offs,
                                    var.getSizeInBytes(), signed, nsize,
                                    decimals, sizeDimension, numDimension,
                                    fullName, decimalPointIsComma,rightToLeft);				
            var.setVariable(pic9c5);
            break;
        }
        case 10: {
            boolean decimalPointIsComma = var.decimalPointIsComma;
            int nsize = var.getLength() - var.getDecimals();
            int decimals = var.getDecimals();
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            String fullName = var.name;
            // Type 10 passes neither a signed flag nor a byte size; only the digit counts shape
            // it.
            Pic9Comp_6 pic9c6 = new Pic9Comp_6((CobolVar) parent.get(),
                                               offs, nsize, decimals,
                                               sizeDimension, numDimension,
                                               fullName, decimalPointIsComma);
            var.setVariable(pic9c6);
            break;
        }
        case 11: {
            boolean decimalPointIsComma = var.decimalPointIsComma;
            int nsize = var.getLength() - var.getDecimals();
            int decimals = var.getDecimals();
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            String fullName = var.name;
            boolean pic9c9_signed = var.isSigned();
            // Type 11 passes signed right after the digit counts, ahead of the dimensions.
            Pic9Comp_9 pic9c9 = new Pic9Comp_9((CobolVar) parent.get(),
                                               offs, nsize, decimals,
                                               pic9c9_signed,
                                               sizeDimension, numDimension,
                                               fullName, decimalPointIsComma);
            var.setVariable(pic9c9);
            break;
        }
        case 12: {
            boolean decimalPointIsComma = var.decimalPointIsComma;
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            String fullName = var.name;
            // Type 12 is built from the byte size alone; digit counts 0 and 0 and signed false are
            // passed as fixed values.
            Pic9Comp_N pic9cn = new Pic9Comp_N((CobolVar) parent.get(),
                                               offs, var.getSizeInBytes(), 0, 0,
                                               sizeDimension, numDimension,
                                               false, fullName,
                                               decimalPointIsComma);
            var.setVariable(pic9cn);
            break;
        }
        case 13: {
            boolean decimalPointIsComma = var.decimalPointIsComma;
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            String fullName = var.name;
            // Type 13 uses the same fixed digit counts and unsigned flag as type 12, for
            // Pic9Comp_X.
            Pic9Comp_X pic9cx = new Pic9Comp_X((CobolVar) parent.get(),
                                               offs, var.getSizeInBytes(), 0, 0,
                                               sizeDimension, numDimension,
                                               false, fullName,
                                               decimalPointIsComma);
            var.setVariable(pic9cx);
            break;
        }
        case 14:
        case 15:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25: {
            // These reserved codes fail at once with the code in the message, so this node gets no
            // variable.
            throw new RuntimeException("To be implemented:generateVars(" +
                                       var.type + ")");
        }
        case 16: {
            boolean decimalPointIsComma = var.decimalPointIsComma;
            boolean justified = var.isJustified();
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            String fullName = var.name;
            // Any-length items are created with size 0 rather than the helper's size.
            PicXAnyLength picxvar = new PicXAnyLength((CobolVar) parent.get(),
                                                      offs, 0, sizeDimension,
                                                      numDimension, fullName,
                                                      decimalPointIsComma,
                                                      justified);
            var.setVariable(picxvar);
            break;
        }
        case 17: {
            boolean decimalPointIsComma = var.decimalPointIsComma;
            boolean justified = var.isJustified();
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            String fullName = var.name;
            // Same size 0 rule as type 16, for a PicNAnyLength.
            PicNAnyLength picnvar = new PicNAnyLength((CobolVar) parent.get(),
                                                      offs, 0, sizeDimension,
                                                      numDimension, fullName,
                                                      decimalPointIsComma,
                                                      justified);
            var.setVariable(picnvar);
            break;
        }
        case 18: {
            boolean decimalPointIsComma = var.decimalPointIsComma;
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            String fullName = var.name;
            PicNativeFloat picnatfloat;
            // Native float items always get size 4 here and native double items size 8, whatever
            // size the helper reports.
            picnatfloat = new PicNativeFloat((CobolVar) parent.get(), offs,4,
                                             sizeDimension, numDimension,
                                             fullName, decimalPointIsComma);
            var.setVariable(picnatfloat);
            break;
        }
        case 19: {
            PicNativeDouble picnatdouble;
            boolean decimalPointIsComma = var.decimalPointIsComma;
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            String fullName = var.name;
            picnatdouble = new PicNativeDouble((CobolVar) parent.get(), offs,
                                               8,sizeDimension,
                                               numDimension,
                                               fullName,
                                               decimalPointIsComma);
            var.setVariable(picnatdouble);
            break;
        }
        case 26: {
            boolean decimalPointIsComma = var.decimalPointIsComma;
            boolean justified = var.isJustified();
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            String fullName = var.name;
            // Type 26 builds a PicG over the helper's byte size; type 27 below is its any-length
            // form with size 0.
            PicG picg = new PicG((CobolVar) parent.get(), offs,
                                 var.getSizeInBytes(), sizeDimension,
                                 numDimension, fullName, decimalPointIsComma,
                                 justified);
            var.setVariable(picg);
            break;
        }
        case 27: {
            boolean decimalPointIsComma = var.decimalPointIsComma;
            boolean justified = var.isJustified();
            int sizeDimension = var.getSizeDimension();
            int numDimension = var.getNumDimension();
            String fullName = var.name;
            PicGAnyLength picg = new PicGAnyLength((CobolVar) parent.get(),
                                                   offs, 0, sizeDimension,
                                                   numDimension, fullName,
                                                   decimalPointIsComma,
                                                   justified);
            var.setVariable(picg);
            break;
        }
        default:
            // Unlisted codes throw before the dynamic flags below, so this node gets no variable.
            throw new RuntimeException("Internal error: generateVars(" +
                                       var.type + ")");
        }
        // flag dynamic variables and their contents
        if (var.getDyData() != null) {
            // An item with its own dynamic data gets setDynamic with three values from that data:
            // the capacity, the upper limit and the initialized flag. The capacity is cast to
            // CobolVar, so it must already hold one. This branch is checked first, so a dynamic
            // item nested in another dynamic item gets setDynamic, not setInDynamic.
            CobolVar cv = (CobolVar) var.get();
            cv.setDynamic((CobolVar) var.getDyData().capacity,
                          var.getDyData().upperLimit,
                          var.getDyData().initialized);
        } else if (inDynamic) {
            // Items that are only contained in a dynamic item are marked with setInDynamic.
            CobolVar cv = (CobolVar) var.get();
            cv.setInDynamic();
        }
    }

    /**
     * Entry point for a top-level record. It always uses the helper's own offset, whatever
     * isInDynamic reports, and the root never goes through the dynamic flagging applied to its
     * descendants.
     */
    static void generateVars(CobolVarHelper var) {
        int offs = var.getOffset();
        int size = var.getSizeInBytes();
        // The block is sized to the root's byte size, so every descendant's offset is expected to
        // fall within it.
        byte[] mem = Factory.getMem(size);
        String fullName = var.name;
        int sizeDimension = var.getSizeDimension();
        int numDimension = var.getNumDimension();
        boolean decimalPointIsComma = var.decimalPointIsComma;
        boolean justified = var.isJustified();
        // The root is always a PicX over the block, whatever its type code; its children are then
        // built against it.
        PicX record = new PicX(mem, offs, size, sizeDimension,
                               numDimension, fullName, decimalPointIsComma,
                               justified);
        var.setVariable(record);
        for(Enumeration children = var.childrenElements(); 
                   children.hasMoreElements();)
            generateVars(var, (CobolVarHelper)children.nextElement());
    }
}
