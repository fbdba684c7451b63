package com.veltera.rts_n;
import com.veltera.rts.Config;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.rts.Native;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.Pic1;
import com.veltera.types_n.Pic1Bit;
import com.veltera.types_n.PicG;
import com.veltera.types_n.PicGAnyLength;
import com.veltera.types_n.PicInt;
import com.veltera.types_n.PicLong;
import com.veltera.types_n.PicShort;
import com.veltera.types_n.PicX;
import com.veltera.types_n.PicXAnyLength;
import java.io.Serializable;

public class Factory implements RuntimeErrorsNumbers, Serializable {

    /**
     * For external items, the first call registers a new PicGAnyLength under the program name.
     * Later calls return whatever getExtPicGAnyLength finds as is, without calling moveToTable
     * again.
     */
    public static PicGAnyLength getVarGAnyLength(Memory mem, int size, int line, boolean external, CobolVar obj,
            int[] limits, int[] maxDims, String program, boolean isTall, boolean isInd) {
        PicGAnyLength pic = null;
        if (external) {
            pic = getExtPicGAnyLength(program, PicXAnyLength.class.getName(), line);
            if (pic == null) {
                pic = new PicGAnyLength(mem, size, line, limits, maxDims, program, isTall, isInd);
                setExt(program, pic);
                // The start index is all zeros, one entry per dimension in maxDims, and null when
                // the item has no dimensions. For example, maxDims {3,4} gives a start index of
                // {0,0}.
                if (obj != null)
                    obj.moveToTable((IPicAnyLength) pic, maxDims != null ? new int[maxDims.length] : null, maxDims, 0);
            }
        } else {
            pic = new PicGAnyLength(mem, size, line, limits, maxDims, program, isTall, isInd);
            if (obj != null)
                obj.moveToTable((IPicAnyLength) pic, maxDims != null ? new int[maxDims.length] : null, maxDims, 0);
        }
        return pic;
    }

    /**
     * Items built over a base CobolVar cannot be external: passing external=true always throws
     * runtime error 3 before anything is built.
     */
    public static PicGAnyLength getVarGAnyLength(CobolVar base, int size, int line, boolean external,
            CobolVar obj, int[] limits, int[] maxDims, String program, boolean isTall, boolean isInd) {
        PicGAnyLength pic = null;
        if (external)
            throw new VelteraRuntimeException(3, "Invalid external variable:" + program);
        pic = new PicGAnyLength(base, size, line, limits, maxDims, program, isTall, isInd);
        if (obj != null)
            obj.moveToTable((IPicAnyLength) pic, maxDims != null ? new int[maxDims.length] : null, maxDims, 0);
        return pic;
    }

    /**
     * Pure delegation: there is no separate behaviour for the private variant.
     */
    public static PicG getVarGAlphanumPrv(Memory mem, int size, int line, boolean external, CobolVar obj,
            int[] limits, int[] maxDims, String program, boolean isTall, boolean isInd) {
        return getVarGAlphanum(mem, size, line, external, obj, limits, maxDims, program, isTall, isInd);
    }

    /**
     * The new PicG is always built first, even for an external. If an external is already
     * registered under the program name, the new object shares that one's memory through
     * useMemoryOf and is not placed into obj's table. Only the first registration is moved into
     * the table.
     */
    public static PicG getVarGAlphanum(Memory mem, int size, int line, boolean external, CobolVar obj, int[] limits,
            int[] maxDims, String program, boolean isTall, boolean isInd) {
        PicG pic = new PicG(mem, size, line, limits, maxDims, program, isTall, isInd);
        if (external) {
            PicX picex = getExtPicX(program, PicG.class.getName(), line);
            if (picex == null) {
                setExt(program, pic);
                if (obj != null)
                    obj.moveToTable(pic, maxDims != null ? new int[maxDims.length] : null, maxDims, 0);
            } else
                pic.useMemoryOf(picex);
        } else
            if (obj != null)
                obj.moveToTable(pic, maxDims != null ? new int[maxDims.length] : null, maxDims, 0);
        return pic;
    }

    public static PicG getVarGAlphanum(CobolVar base, int size, int line, boolean external, CobolVar obj,
            int[] limits, int[] maxDims, String program, boolean isTall, boolean isInd) {
        PicG pic = null;
        if (external)
            throw new VelteraRuntimeException(3, "Invalid external variable:" + program);
        pic = new PicG(base, size, line, limits, maxDims, program, isTall, isInd);
        if (obj != null)
            obj.moveToTable(pic, maxDims != null ? new int[maxDims.length] : null, maxDims, 0);
        return pic;
    }

    /**
     * Messages are dropped silently when the runtime has no log configured.
     */
    public static void log(String m) {
        if (com.veltera.rts.Factory.getd(true).log!=null)
            com.veltera.rts.Factory.getd(true).log.info(m);
    }
    
    /**
     * Reads veltera.use_for_debugging on every call and defaults to false when the setting is
     * absent.
     */
    public static boolean mustExecuteDebugCode() {
        return Config.b("veltera.use_for_debugging", false);
    }

    /**
     * Adds only the Native marker interface to PicShort. Both constructors pass their arguments
     * through unchanged.
     */
    private static class PicShortBE extends PicShort implements Native {
        /**
         * A fixed serialVersionUID keeps serialized instances readable as long as the class shape
         * stays compatible.
         */
        private static final long serialVersionUID = 123L;

        public PicShortBE(Memory mem, int digits, int line, int[] limits, int[] maxDims, String program, boolean isTall) {
            super(mem, digits, line, limits, maxDims, program, isTall);
        }

        public PicShortBE(CobolVar base, int size, int digits, int[] limits, int[] maxDims, String program, boolean isTall) {
            super(base, size, digits, limits, maxDims, program, isTall);
        }
    }

    private static class PicIntBE extends PicInt implements Native {
        private static final long serialVersionUID = 123L;

        public PicIntBE(Memory mem, int digits, int line, int[] limits, int[] maxDims, String program, boolean isTall) {
            super(mem, digits, line, limits, maxDims, program, isTall);
        }

        public PicIntBE(CobolVar base, int size, int digits, int[] limits, int[] maxDims, String program, boolean isTall) {
            super(base, size, digits, limits, maxDims, program, isTall);
        }
    }

    private static class PicLongBE extends PicLong implements Native {
        private static final long serialVersionUID = 123L;

        public PicLongBE(Memory mem, int digits, int line, int[] limits, int[] maxDims, String program, boolean isTall) {
            super(mem, digits, line, limits, maxDims, program, isTall);
        }

        public PicLongBE(CobolVar base, int size, int digits, int[] limits, int[] maxDims, String program, boolean isTall) {
            super(base, size, digits, limits, maxDims, program, isTall);
        }
    }

    /**
     * The cast to Pic1 fails with ClassCastException if the object registered under the name is
     * not a Pic1.
     */
    private static Pic1 getExtPic1(String name, String type, int size) {
        return (Pic1) getExt(name, type, size);
    }

    public static Pic1 getVarBoolean(CobolVar base, int size, int line, boolean external, Pic1 obj, int[] limits,
            int[] maxDims, String program, boolean isTall) {
        Pic1 pic = null;
        if (external)
            throw new VelteraRuntimeException(3, "Invalid external variable:" + program);
        pic = new Pic1(base, size, line, limits, maxDims, program, isTall);
        if (obj != null)
            obj.moveToTable(pic, maxDims != null ? new int[maxDims.length] : null, maxDims, 0);
        return pic;
    }

    /**
     * Same pattern as getVarGAnyLength: when getExtPic1 returns a non-null value, it is returned
     * without a new moveToTable. A fresh Pic1 is registered and tabled only on the first call.
     */
    public static Pic1 getVarBoolean(Memory mem, int size, int line, boolean external, Pic1 obj, int[] limits,
            int[] maxDims, String program, boolean isTall) {
        Pic1 pic = null;
        if (external) {
            pic = getExtPic1(program, Pic1.class.getName(), line);
            if (pic == null) {
                pic = new Pic1(mem, size, line, limits, maxDims, program, isTall);
                setExt(program, pic);
                if (obj != null)
                    obj.moveToTable(pic, maxDims != null ? new int[maxDims.length] : null, maxDims, 0);
            }
        } else {
            pic = new Pic1(mem, size, line, limits, maxDims, program, isTall);
            if (obj != null)
                obj.moveToTable(pic, maxDims != null ? new int[maxDims.length] : null, maxDims, 0);
        }
        return pic;
    }

    public static Pic1Bit getVarBooleanBit(CobolVar base, int size, int line, boolean external, Pic1 obj,
            int[] limits, int[] maxDims, String program, boolean isTall, int bitOffset, int bitLength) {
        Pic1Bit pic = null;
        if (external)
            throw new VelteraRuntimeException(3, "Invalid external variable:" + program);
        pic = new Pic1Bit(base, size, line, limits, maxDims, program, isTall, bitOffset, bitLength);
        if (obj != null)
            obj.moveToTable(pic, maxDims != null ? new int[maxDims.length] : null, maxDims, 0);
        return pic;
    }

    public static Pic1Bit getVarBooleanBit(Memory mem, int size, int line, boolean external, Pic1 obj,
            int[] limits, int[] maxDims, String program, boolean isTall, int bitOffset, int bitLength) {
        Pic1Bit pic = null;
        if (external) {
            // The cast requires that any object registered under this name is a Pic1Bit. Any other
            // Pic1 subtype fails here with ClassCastException.
            pic = (Pic1Bit) getExtPic1(program, Pic1Bit.class.getName(), bitLength);
            if (pic == null) {
                pic = new Pic1Bit(mem, size, line, limits, maxDims, program, isTall, bitOffset, bitLength);
                setExt(program, pic);
                if (obj != null)
                    obj.moveToTable(pic, maxDims != null ? new int[maxDims.length] : null, maxDims, 0);
            }
        } else {
            pic = new Pic1Bit(mem, size, line, limits, maxDims, program, isTall, bitOffset, bitLength);
            if (obj != null)
                obj.moveToTable(pic, maxDims != null ? new int[maxDims.length] : null, maxDims, 0);
        }
        return pic;
    }

    /**
     * Each call creates a new Pic1, so literals are never shared between callers.
     */
    public static Pic1 getBooleanLiteral(String literal) {
        return new Pic1(literal);
    }

}
