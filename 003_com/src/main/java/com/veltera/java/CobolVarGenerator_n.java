/*
 * Builds the same variable tree as CobolVarGenerator, but with the classes from types_n over a
 * Memory block obtained from rts_n.Factory instead of a byte array. The package-visible
 * generateVars(var) wraps that block in a PicX for the root and walks its children. The private
 * overload turns each child's type code into a constructor call on the parent's already-stored
 * variable and recurses only for type 1. Each node's variable is stored with setVariable before
 * its children run, because they read it through parent.get(). After each node is built, dynamic
 * items and their contents are flagged.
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

class CobolVarGenerator_n implements CobolVarHelperConst {
    /**
     * Builds one node and, for type 1, its subtree. The mapping from code to class matches
     * CobolVarGenerator case for case: codes 14, 15 and 20 to 25 throw "To be implemented", and
     * unlisted codes throw an internal error, leaving any earlier siblings built.
     */
    private static void generateVars(CobolVarHelper parent, CobolVarHelper var) {
        Enumeration children;
        boolean inDynamic = var.isInDynamic();
        // Nodes inside a dynamic item are built at offset 0; every other attribute still comes
        // from the helper.
        int offs = (inDynamic) ? 0 : var.getOffset();
        // The byte size is read once for all cases, but only the cases that pass a byte size use
        // it; display, the comp 2, 3, 6 and 9 kinds, native and any-length items ignore it.
        int size = var.getSizeInBytes();
        int sizeDimension;
        int numDimension;
        String fullName;
        boolean decimalPointIsComma;
        boolean justified;
        switch (var.type) {
        case 1: {
            decimalPointIsComma = var.decimalPointIsComma;
            justified = var.isJustified();
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            fullName = var.name;
            // The group is stored before its children are built, because each child constructor
            // takes it through var.get().
            PicX group = new PicX((CobolVar) parent.get(), offs,
                                  size,
                                  sizeDimension, numDimension, fullName,
                                  decimalPointIsComma, justified);
            var.setVariable(group);
            // Recursion passes this node as the parent, so grandchildren attach to the group built
            // just above.
            for (children = ((CobolVarHelper) var).childrenElements();
                 children.hasMoreElements();)
                generateVars((CobolVarHelper) var,
                             (CobolVarHelper) children.nextElement());
            break;
        }
        case 2: {
            decimalPointIsComma = var.decimalPointIsComma;
            justified = var.isJustified();
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            fullName = var.name;
            // Type 2 is a PicX without recursion; children of a type 2 helper are not visited.
            PicX value = new PicX((CobolVar) parent.get(), offs,
                                  size, sizeDimension,
                                  numDimension, fullName,
                                  decimalPointIsComma, justified);
            var.setVariable(value);
            break;
        }
        case 3: {
            decimalPointIsComma = var.decimalPointIsComma;
            justified = var.isJustified();
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            fullName = var.name;
            // Type 3 takes the same arguments as PicX, for a PicN.
            PicN value = new PicN((CobolVar) parent.get(), offs,
                                  size, sizeDimension,
                                  numDimension, fullName,
                                  decimalPointIsComma, justified);
            var.setVariable(value);
            break;
        }
        case 4: {
            int defDTali;
            boolean signSeparate = var.isSignSeparate();
            boolean signLeading = var.isSignLeading();
            decimalPointIsComma = var.decimalPointIsComma;
            // Integer digits are length minus decimals: length 9 with 3 decimals gives 6.
            int nsize = var.getLength() - var.getDecimals();
            int decimals = var.getDecimals();
            boolean signed = var.isSigned();
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            fullName = var.name;
            // display option derived from the picture edit kind
            switch (var.opts & 0xF) {
            // The kind is the low four bits of opts: kinds 1, 4 and 7 give 1, 2 and 3 give 2, 8
            // gives 3 and 9 gives 4.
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
                break;
            // Every other kind, including 0, 5, 6 and 10 to 15, gets 0; opts 0x15 has kind 5 and
            // gives 0.
            default:
                defDTali = 0;
            }
            // PicDisplay gets digit counts, the display option and both sign flags, but not the
            // byte size.
            PicDisplay pic = new PicDisplay((CobolVar) parent.get(), offs,
                                            nsize, decimals,
                                            signed, sizeDimension,
                                            numDimension, fullName,
                                            defDTali, signSeparate,
                                            signLeading, decimalPointIsComma);
            var.setVariable(pic);
            break;
        }
        case 5: {
            decimalPointIsComma = var.decimalPointIsComma;
            int nsize = var.getLength() - var.getDecimals();
            int decimals = var.getDecimals();
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            boolean signed = var.isSigned();
            fullName = var.name;
            // Pic9Comp_1 gets the byte size and the digit counts, with signed after the
            // dimensions.
            Pic9Comp_1 pic9c1 = new Pic9Comp_1((CobolVar) parent.get(),offs,
                                               size,
                                               nsize, decimals,
                                               sizeDimension, numDimension,
                                               signed, fullName,
                                               decimalPointIsComma);
            var.setVariable(pic9c1);
            break;
        }
        case 6: {
            Pic9Comp_2 pic9c2;
            int defDTali;
            decimalPointIsComma = var.decimalPointIsComma;
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            int nsize = var.getLength() - var.getDecimals();
            int decimals = var.getDecimals();
            boolean signed = var.isSigned();
            fullName = var.name;
            // For type 6, every kind in 1, 2, 3, 4, 7, 8 and 9 gives 1; opts 0x28 has kind 8 and
            // gives 1 here but 3 for type 4.
            switch (var.opts & 0xF) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
            case 9:
                defDTali = 1;
                break;
            // Kinds outside that set, such as 0 or 5, give 0.
            default:
                defDTali = 0;
            }
            pic9c2 = new Pic9Comp_2((CobolVar) parent.get(), offs,
                                    nsize, decimals, signed,
                                    sizeDimension, numDimension, fullName,
                                    defDTali, decimalPointIsComma);
            var.setVariable(pic9c2);
            break;
        }
        case 7: {
            int defDTali;
            Pic9Comp_3 pic9c3;
            decimalPointIsComma = var.decimalPointIsComma;
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            int nsize = var.getLength() - var.getDecimals();
            int decimals = var.getDecimals();
            fullName = var.name;
            boolean signed = var.isSigned();
            // Type 7 gives 1 for kinds 1, 2, 3, 4, 8 and 9, 3 for kind 7, and 0 otherwise; kind 9
            // therefore gives 1 here but 4 for type 4.
            switch (var.opts & 0xF) {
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
                break;
            default:
                defDTali = 0;
            }
            // Pic9Comp_3 is sized by digit counts only, like Pic9Comp_2.
            pic9c3 = new Pic9Comp_3((CobolVar) parent.get(), offs,
                                    nsize, decimals, signed,
                                    sizeDimension, numDimension, fullName,
                                    defDTali, decimalPointIsComma);
            var.setVariable(pic9c3);
            break;
        }
        case 8: {
            Pic9Comp_4 pic9c4;
            decimalPointIsComma = var.decimalPointIsComma;
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            int nsize = var.getLength() - var.getDecimals();
            int decimals = var.getDecimals();
            boolean signed = var.isSigned();
            fullName = var.name;
            // Bit 0x40 of opts is tested apart from the kind nibble: opts 0x47 gives rightToLeft
            // true with kind 7.
            boolean rightToLeft =
                ((var.opts & 0x40) != 0);
            // Pic9Comp_4 takes the byte size, then signed, then the digit counts.
            pic9c4 = new Pic9Comp_4((CobolVar) parent.get(), offs,
                                    size, signed, 
                                    nsize, decimals, sizeDimension,
                                    numDimension, fullName,
                                    decimalPointIsComma, rightToLeft);
            var.setVariable(pic9c4);
            break;
        }
        case 9: {
            Pic9Comp_5 pic9c5;
            decimalPointIsComma = var.decimalPointIsComma;
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            int nsize = var.getLength() - var.getDecimals();
            int decimals = var.getDecimals();
            boolean signed = var.isSigned();
            fullName = var.name;
            boolean rightToLeft =
                ((var.opts & 0x40) != 0);
            // Same arguments and rightToLeft rule as type 8, for Pic9Comp_5.
            pic9c5 = new Pic9Comp_5((CobolVar) parent.get(), offs,
                                    size, 
                                    signed, nsize, decimals, sizeDimension,
                                    numDimension, fullName,
                                    decimalPointIsComma, rightToLeft);
            var.setVariable(pic9c5);
            break;
        }
        case 10: {
            decimalPointIsComma = var.decimalPointIsComma;
            int nsize = var.getLength() - var.getDecimals();
            int decimals = var.getDecimals(); 
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            fullName = var.name;
            // Type 10 takes neither a signed flag nor a byte size.
            Pic9Comp_6 pic9c6 = new Pic9Comp_6((CobolVar) parent.get(), offs,
                                               nsize, decimals,
                                               sizeDimension, numDimension,
                                               fullName, decimalPointIsComma);
            var.setVariable(pic9c6);
            break;
        }
        case 11: {
            decimalPointIsComma = var.decimalPointIsComma;
            int nsize = var.getLength() - var.getDecimals();
            int decimals = var.getDecimals(); 
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            fullName = var.name;
            boolean pic9c9_signed = var.isSigned();
            // Type 11 passes signed between the digit counts and the dimensions.
            Pic9Comp_9 pic9c9 = new Pic9Comp_9((CobolVar) parent.get(), offs,
                                               nsize, decimals, pic9c9_signed,
                                               sizeDimension, numDimension,
                                               fullName, decimalPointIsComma);
            var.setVariable(pic9c9);
            break;
        }
        case 26: {
            decimalPointIsComma = var.decimalPointIsComma;
            justified = var.isJustified();
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            fullName = var.name;
            // Type 26 builds a PicG over the helper's byte size; its local is scoped to this
            // block.
            PicG picxvar = new PicG((CobolVar) parent.get(), offs,
                                    size, sizeDimension,
                                    numDimension, fullName,
                                    decimalPointIsComma, justified);
            var.setVariable(picxvar);
            break;
        }
        // This case has no braces, so picgvar belongs to the scope of the whole switch; the cases
        // after it declare no local with that name.
        case 27:
            decimalPointIsComma = var.decimalPointIsComma;
            justified = var.isJustified();
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            fullName = var.name;
            // The any-length form of type 26 is created with size 0.
            PicGAnyLength picgvar = new PicGAnyLength((CobolVar) parent.get(),
                                                      offs, 0, sizeDimension,
                                                      numDimension, fullName,
                                                      decimalPointIsComma,
                                                      justified);
            var.setVariable(picgvar);
            break;
        case 12: {
            decimalPointIsComma = var.decimalPointIsComma;
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            fullName = var.name;
            // Type 12 uses the byte size with fixed digit counts 0 and 0 and signed false.
            Pic9Comp_N pic9cn = new Pic9Comp_N((CobolVar) parent.get(), offs,
                                               size, 0, 0,
                                               sizeDimension, numDimension,
                                               false, fullName,
                                               decimalPointIsComma);
            var.setVariable(pic9cn);
            break;
        }
        case 13: {
            decimalPointIsComma = var.decimalPointIsComma;
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            fullName = var.name;
            // Type 13 follows the same fixed pattern as type 12, for Pic9Comp_X.
            Pic9Comp_X pic9cx = new Pic9Comp_X((CobolVar) parent.get(), offs,
                                               size, 0, 0,
                                               sizeDimension, numDimension,
                                               false, fullName,
                                               decimalPointIsComma);
            var.setVariable(pic9cx);
            break;
        }
        case 16: {
            decimalPointIsComma = var.decimalPointIsComma;
            justified = var.isJustified();
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            fullName = var.name;
            // Any-length PicX items get size 0, not the size read at the top.
            PicXAnyLength picxvar = new PicXAnyLength((CobolVar) parent.get(),
                                                      offs, 0, sizeDimension,
                                                      numDimension,
                                                      fullName, 
                                                      decimalPointIsComma,
                                                      justified);
            var.setVariable(picxvar);
            break;
        }
        case 17: {
            decimalPointIsComma = var.decimalPointIsComma;
            justified = var.isJustified();
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            fullName = var.name;
            // Same size 0 rule, for PicNAnyLength.
            PicNAnyLength picnvar = new PicNAnyLength((CobolVar) parent.get(),
                                                      offs, 0, sizeDimension,
                                                      numDimension,
                                                      fullName, 
                                                      decimalPointIsComma,
                                                      justified);
            var.setVariable(picnvar);
            break;
        }
        case 14:
        case 15:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        // These codes throw before any variable is set for the node.
        case 25: {
            throw new RuntimeException("To be implemented:generateVars(" +
                                       var.type + ")");
        }
        case 18: {
            decimalPointIsComma = var.decimalPointIsComma;
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            fullName = var.name;
            PicNativeFloat picnatfloat;
            // Native float items always get size 4 here and native double items size 8, whatever
            // size the helper reports.
            picnatfloat = new PicNativeFloat((CobolVar) parent.get(), offs, 4,
                                             sizeDimension, numDimension,
                                             fullName, decimalPointIsComma);
            var.setVariable(picnatfloat);
            break;
        }
        case 19: {
            PicNativeDouble picnatdouble;
            decimalPointIsComma = var.decimalPointIsComma;
            sizeDimension = var.getSizeDimension();
            numDimension = var.getNumDimension();
            fullName = var.name;
            picnatdouble = new PicNativeDouble((CobolVar) parent.get(), offs,
                                               8, sizeDimension, numDimension,
                                               fullName, decimalPointIsComma);
            var.setVariable(picnatdouble);
            break;
        }
        default:
            // Unlisted codes throw before the dynamic flags, so this node gets no variable.
            throw new RuntimeException("Internal error: generateVars(" +
                                       var.type + ")");
        }
        // flag dynamic variables and their contents
        if (var.getDyData() != null) {
            // A node with its own dynamic data gets setDynamic with its capacity, which is cast to
            // CobolVar and so must already hold one, plus the upper limit and initialized flag.
            // This branch is checked first, so it wins over the inside-dynamic flag.
            CobolVar cv = (CobolVar) var.get();
            cv.setDynamic((CobolVar) var.getDyData().capacity,
                          var.getDyData().upperLimit, 
                          var.getDyData().initialized);
        } else if (inDynamic) {
            // Nodes that are only contained in a dynamic item are marked with setInDynamic.
            CobolVar cv = (CobolVar) var.get();
            cv.setInDynamic();
        }
    }

    /**
     * Entry point for a top-level record. It uses the helper's own offset even when isInDynamic
     * reports true, and it never applies the dynamic flags to the root.
     */
    static void generateVars(CobolVarHelper var) {
        int offs = var.getOffset();
        int size = var.getSizeInBytes();
        // The Memory block is requested at exactly the root's byte size, so every descendant's
        // offset is expected to fall within it.
        Memory mem = Factory.getMem(size);
        String fullName = var.name;
        int sizeDimension = var.getSizeDimension();
        int numDimension = var.getNumDimension();
        boolean decimalPointIsComma = var.decimalPointIsComma;
        boolean justified = var.isJustified();
        // The root is always a PicX over the block, whatever its type code; the loop below then
        // builds each child against it.
        PicX record = new PicX(mem, offs, size,
                               sizeDimension, numDimension, fullName,
                               decimalPointIsComma, justified);
        var.setVariable(record);
        for(Enumeration children = var.childrenElements(); 
                   children.hasMoreElements();)
            generateVars(var, (CobolVarHelper)children.nextElement());
    }
}
