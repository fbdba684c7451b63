package com.veltera.rts_n;
import com.veltera.io.CobolFile;
import com.veltera.rts.CallManager;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.LayoutExceptionCobol;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.ThreadDependingData;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.PicAlphaEditG;
import com.veltera.types_n.PicG;
import com.veltera.types_n.PicGAnyLength;
import com.veltera.types_n.PicX;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

public class Factory implements RuntimeErrorsNumbers, Serializable {
	/**
	 * Pad byte for every space fill and padded comparison in this class.
	 */
	public final static byte SPACE = Factory.getStrLiteral(" ").tobyte();
	/**
	 * Can also be switched on by -csora in checkCompileFlags.
	 */
	public static boolean sqlCallInt = Config.b("veltera.oracle.sqlcall.internal",false);
	public static boolean sqlcaDb2 = false;

	public static String rtrim(String s) {
		return com.veltera.rts.Factory.rightTrim(s);
	}

	public static String rightTrim(String s) {
		return  com.veltera.rts.Factory.rightTrim(s);
	}

	public static String leftTrim(String s) {
		return  com.veltera.rts.Factory.leftTrim(s);
	}

	public static int getHashcode(String key) {
		int n = key.hashCode();
		// Negative hash codes map into the upper positive range instead of being negated. For
		// example, -1 gives 2147483646 and -5 gives 2147483642.
		return (n >= 0) ? n : Integer.MAX_VALUE + n;
	}

	public static void throwInvalidHandle(String handleName) {
		// Error 9 is thrown unless either ignore key is set to true.
		if (!Config.a(".gui.ignore_invalid_handle", ".ignore_invalid_handle", false))
			throw new VelteraRuntimeException(9, handleName);
	}

	public static boolean vsPositioning( CobolFile file, CobolVar positioning, int lines ) {
		// positioning must not be empty, since charAt(0) would throw. The advance code chosen for
		// '+', '-', '0' and other characters matches what vsPositioningLines returns for the same
		// character. '1' pages instead.
		switch(positioning.toString().charAt(0)) {
			case '1':	return file.page(lines);
			case '+':	return file.advance(0,lines);
			case '-':	return file.advance(3,lines);
			case '0': 	return file.advance(2,lines);
			default:	return file.advance(1,lines);
		}
	}

	public static int vsPositioningType( CobolVar positioning) {
		// Only '1' gives 3. Every other first character gives 1.
		return positioning.toString().charAt(0)=='1' ? 3 : 1;
	}

	public static int vsPositioningLines( CobolVar positioning) {
		switch(positioning.toString().charAt(0)) {
		case '1':			return 0;
		case '+':			return 0;
		case '-':			return 3;
		case '0': 			return 2;
		default:			return 1;
		}
	}

    //
    // versions for Memory
    //
    public final static void cp(Memory src, int offsetSrc, Memory dst, int offsetDst) {
        dst.put(offsetDst,src.get(offsetSrc));
    }

    public final static void cp(Memory src, int offsetSrc, Memory dst, int offsetDst, int length) {
        src.copy(offsetSrc, dst, offsetDst, length);
    }

    public final static void cp(Memory src, int offsetSrc, Memory dst, int offsetDst, int length, int lengthPad) {
        src.copy(offsetSrc, dst, offsetDst, length);
        // fill takes an end position, not a count. The spaces cover the lengthPad bytes after the
        // copied data.
        dst.fill(offsetDst+length, offsetDst+(length+lengthPad), SPACE);
    }

    /**
     * Right-justified copy: lengthPad leading spaces come first, then the data. The fill runs
     * before the copy, so with the single-buffer overload the source range must not overlap the
     * padded area, or its bytes are overwritten before being read.
     */
    public final static void cpj(Memory src, int offsetSrc, Memory dst, int offsetDst, int length, int lengthPad) {
        dst.fill(offsetDst, offsetDst+lengthPad, SPACE);
        src.copy(offsetSrc, dst, offsetDst+lengthPad, length);
    }

    public final static void cp(Memory src, Memory dst, int offsetDst) {
        dst.put(offsetDst,src.get(0));
    }

    /**
     * When the source is longer, only its first length bytes are copied. For example, a 5-byte
     * source into 8 bytes gives 5 bytes plus 3 trailing spaces, and into 3 bytes gives the first
     * 3.
     */
    public final static void cp(Memory src, Memory dst, int offsetDst, int length) {
        int pad = length-src.length;
        if (pad <= 0)
            Factory.cp(src, 0, dst, offsetDst, length);
        else 
            Factory.cp(src, 0, dst, offsetDst, src.length, pad);
    }

    /**
     * When the source is longer, its rightmost lengthDst bytes are kept. For example, a 5-byte
     * source into 3 bytes has pad -2, so source bytes 2..4 are copied. When the source is shorter,
     * pad leading spaces precede it.
     */
    public final static void cpj(Memory src, Memory dst, int offsetDst, int lengthDst) {
        int pad = lengthDst-src.length;
        if (pad <= 0)
            Factory.cp(src, -pad, dst, offsetDst, lengthDst);
        else 
            Factory.cpj(src, 0, dst, offsetDst, src.length, pad);
    }

    public final static void cp(Memory buffer, int src, int dst) {
        buffer.put(dst, buffer.get(src));
    }

    public final static void cp(Memory buffer, int src, int dst, int length) {
        Factory.cp(buffer,src,buffer,dst,length);
    }

    public final static void cp(Memory buffer, int src, int dst, int length, int lengthPad) {
        Factory.cp(buffer,src,buffer,dst,length,lengthPad);
    }

    public final static void cpj(Memory buffer, int src, int dst, int length, int lengthPad) {
        Factory.cpj(buffer,src,buffer,dst,length,lengthPad);
    }

    //
    // versions for CobolVar
    //
    public final static void cp(CobolVar src, CobolVar dst) {
        dst.getMemory().put(dst.getOffset(),src.getMemory().get(src.getOffset()));
    }

    public final static void cp(CobolVar src, CobolVar dst, int length) {
        Factory.cp(src.getMemory(),src.getOffset(), dst.getMemory(),dst.getOffset(), length);
    }

    public final static void cp(CobolVar src, CobolVar dst, int length, int lengthPad) {
        Factory.cp(src.getMemory(),src.getOffset(), dst.getMemory(),dst.getOffset(), length,lengthPad);
    }

    /**
     * Despite its name, lengthDst is the count of source bytes here, and the destination spans
     * lengthDst+lengthPad bytes. For example, with a 5-byte source and lengthPad -2, 3 bytes are
     * copied starting 2 bytes into the source. With lengthPad 2, 2 spaces are written, then 3
     * bytes.
     */
    public final static void cpj(CobolVar src, CobolVar dst, int lengthDst, int lengthPad) {
        if (lengthPad <= 0)
            Factory.cp(src.getMemory(),src.getOffset()-lengthPad, dst.getMemory(),dst.getOffset(), lengthDst+lengthPad);
        else
            Factory.cpj(src.getMemory(),src.getOffset(), dst.getMemory(),dst.getOffset(), lengthDst,lengthPad);
    }

    public final static void cp(Memory src, CobolVar dst) {
        dst.getMemory().put(dst.getOffset(),src.get(0));
    }

    public final static void cp(Memory src, CobolVar dst, int lengthDst) {
        int pad = lengthDst-src.length;
        if (pad <= 0)
            Factory.cp(src,0, dst.getMemory(),dst.getOffset(), lengthDst);
        else 
            Factory.cp(src,0, dst.getMemory(),dst.getOffset(), src.length,pad);
    }

    public final static void cpj(Memory src, CobolVar dst, int lengthDst) {
        int pad = lengthDst-src.length;
        if (pad <= 0)
            Factory.cp(src,-pad, dst.getMemory(),dst.getOffset(), lengthDst);
        else 
            Factory.cpj(src,0, dst.getMemory(),dst.getOffset(), src.length, pad);
    }
    
    //
    // single char setting methods
    //
    public static final void sps(Memory mem, int offset) {
        mem.put(offset,SPACE);
    }
    public static final void sps(Memory mem, int offset, int length) {
        mem.fill(offset,offset+length,SPACE);
    }
    public static final void sps(CobolVar dst) {
        dst.getMemory().put(dst.getOffset(),SPACE);
    }
    public static final void sps(CobolVar dst, int length) {
        Factory.sps(dst.getMemory(),dst.getOffset(),length);
    }

    public static final void spl(Memory mem, int offset, int length) {
        mem.fill(offset,offset+length,SPACE);
    }
    public static final void spl(CobolVar dst, int length) {
        Factory.spl(dst.getMemory(),dst.getOffset(),length);
    }

    public static final void lvs(Memory mem, int offset, int length) {
        // lvs and lvl both fill with 0x00. hvs and hvl fill with 0xFF.
        mem.fill(offset,offset+length,(byte)0);
    }
    public static final void lvs(CobolVar dst, int length) {
        Factory.lvs(dst.getMemory(),dst.getOffset(),length);
    }

    public static final void lvl(Memory mem, int offset, int length) {
        mem.fill(offset,offset+length,(byte)0);
    }
    public static final void lvl(CobolVar dst, int length) {
        Factory.lvl(dst.getMemory(),dst.getOffset(),length);
    }

    public static final void hvs(Memory mem, int offset, int length) {
        mem.fill(offset,offset+length,(byte)-1);
    }
    public static final void hvs(CobolVar dst, int length) {
        Factory.hvs(dst.getMemory(),dst.getOffset(),length);
    }

    public static final void hvl(Memory mem, int offset, int length) {
        mem.fill(offset,offset+length,(byte)-1);
    }
    public static final void hvl(CobolVar dst, int length) {
        Factory.hvl(dst.getMemory(),dst.getOffset(),length);
    }

    //
    // figurative const methods
    //
    public static final void fl(Memory mem, int offset, Memory val) {
        mem.put(offset,val.get(0));
    }

    /**
     * val repeats cyclically over valLen bytes, so it must hold at least one byte. For example,
     * "AB" with valLen 5 gives ABABA.
     */
    public static final void fl(Memory mem, int offset, Memory val, int valLen) {
        int len = val.length;
        int offsetVal = 0;
        int endOffset = offset+valLen;
        for ( ; offset < endOffset; offset++) {
            mem.put(offset,val.get(offsetVal));
            if (++offsetVal == len)
                offsetVal = 0;
        }
    }

    public static final void fl(CobolVar dst, Memory val) {
        dst.getMemory().put(dst.getOffset(),val.get(0));
    }

    public static final void fl(CobolVar dst, Memory val, int valLen) {
        Factory.fl(dst.getMemory(),dst.getOffset(),val,valLen);
    }

    public static final void fl(Memory mem, int offset, byte val) {
        mem.put(offset,val);
    }

    public static final void fl(Memory mem, int offset, byte val, int valLen) {
        int endOffset = offset+valLen;
        for ( ; offset < endOffset; offset++) {
            mem.put(offset,val);
        }
    }

    public static final void fl(CobolVar dst, byte val) {
        dst.getMemory().put(dst.getOffset(),val);
    }

    public static final void fl(CobolVar dst, byte val, int valLen) {
        Factory.fl(dst.getMemory(),dst.getOffset(),val,valLen);
    }
	
    // SubStringMove methods
    public static final void subMv(byte src, CobolVar dst, int offsetDst, int lengthSubDst, boolean subLengthFromOffset) {
        int dstLength = dst.length();
        int dstOffset = dst.getOffset();
        // The check sees offsetDst before it is clamped to 1 below.
        if (com.veltera.rts.Factory.substringCheck != 0)
            com.veltera.rts.Factory.checkSubString(dst.getName(), dstLength, offsetDst, lengthSubDst);
        if (offsetDst < 1)
            offsetDst = 1;
        // offsetDst becomes an absolute position in the memory. getSubLen is still given the
        // 1-based position, recomputed from it.
        offsetDst = dstOffset+(offsetDst-1);
        Memory mem = dst.getMemory();
        int lengthSubDst2 = com.veltera.rts.Factory.getSubLen(offsetDst-dstOffset+1,dstLength,mem.length-dstOffset,lengthSubDst,subLengthFromOffset);
        if (lengthSubDst2 == 0)
            return;

        // 0x00 and -1 go to lvl and hvl. Every branch writes the src byte over lengthSubDst2
        // positions.
        switch(src) {
        default:
            Factory.fl(mem,offsetDst, src, lengthSubDst2);
            break;
        case 0x00:
            Factory.lvl(mem,offsetDst, lengthSubDst2);
            break;
        case -1:
            Factory.hvl(mem,offsetDst, lengthSubDst2);
            break;
        }
    }
    public static final void subMv(String src, CobolVar dst, int offsetDst, int lengthSubDst, boolean subLengthFromOffset) {
        byte[] bytes;
        // CobolVar.encoding is used. If that charset is unsupported, the platform default charset
        // is used instead.
        try { bytes = src.getBytes(CobolVar.encoding); }
        catch (UnsupportedEncodingException e) { bytes = src.getBytes(); }
        Factory.subMv(bytes, dst, offsetDst, lengthSubDst, subLengthFromOffset);
    }
    public static final void subMv(byte[] src, CobolVar dst, int offsetDst, int lengthSubDst, boolean subLengthFromOffset) {
        int dstLength = dst.length();
        int dstOffset = dst.getOffset();
        if (com.veltera.rts.Factory.substringCheck != 0)
            com.veltera.rts.Factory.checkSubString(dst.getName(), dstLength, offsetDst, lengthSubDst);
        if (offsetDst < 1)
            offsetDst = 1;
        offsetDst = dstOffset+(offsetDst-1);
        Memory mem = dst.getMemory();
        int lengthSubDst2 = com.veltera.rts.Factory.getSubLen(offsetDst-dstOffset+1,dstLength,mem.length-dstOffset,lengthSubDst,subLengthFromOffset);
        if (lengthSubDst2 == 0)
            return;
        // src repeats cyclically over the range, so src must hold at least one byte. For example,
        // "XY" over 5 bytes gives XYXYX.
        for (int i = 0, j = offsetDst; i < lengthSubDst2; i++, j++) {
            mem.put(j, src[i%src.length]);
        }
    }
    public static final void subMv(CobolVar src, int offsetSrc, int lengthSubSrc, boolean subLengthSrcFromOffset,
    		CobolVar dst, int offsetDst, int lengthSubDst, boolean subLengthDstFromOffset) {
        int srcLength = src.length();
        int dstLength = dst.length();
        int srcOffset = src.getOffset();
        int dstOffset = dst.getOffset();
        // Here offsets are clamped to 1 before checkSubString, unlike the single-value overloads,
        // where the check sees the caller's raw offset.
        if (offsetSrc < 1)
            offsetSrc = 1;
        if (offsetDst < 1)
            offsetDst = 1;
        if (com.veltera.rts.Factory.substringCheck != 0) {
            com.veltera.rts.Factory.checkSubString(src.getName(), srcLength, offsetSrc, lengthSubSrc);
            com.veltera.rts.Factory.checkSubString(dst.getName(), dstLength, offsetDst, lengthSubDst);
        }
        Memory srcMem = src.getMemory();
        Memory dstMem = dst.getMemory();
        int lengthSubSrc2 = com.veltera.rts.Factory.getSubLen(offsetSrc,srcLength,srcMem.length-srcOffset,lengthSubSrc,subLengthSrcFromOffset);
        int lengthSubDst2 = com.veltera.rts.Factory.getSubLen(offsetDst,dstLength,dstMem.length-dstOffset,lengthSubDst,subLengthDstFromOffset);
        // Only a zero destination length ends the move early. A zero-length source with a positive
        // destination length fills the range with spaces.
        if (lengthSubDst2 == 0)
            return;
        offsetSrc = srcOffset+offsetSrc-1;
        offsetDst = dstOffset+offsetDst-1;
        // Justified handling applies only when the length runs from the offset and the move starts
        // at position 1 of the destination.
        if (dst.isJustified() && subLengthDstFromOffset && offsetDst == dstOffset) {
            if (lengthSubSrc2 < lengthSubDst2) {
                // The source is shorter, so the whole destination length is used. For example,
                // with a 10-byte destination and a 4-byte source, 6 leading spaces are written and
                // the source goes into positions 7..10.
                Factory.spl(dstMem, offsetDst, (dstLength-lengthSubSrc2));
                srcMem.copy(offsetSrc, dstMem,offsetDst+(dstLength-lengthSubSrc2), lengthSubSrc2);
            } else {
                // The source is at least as long as the destination, so its leftmost bytes are
                // dropped. For example, 12 source bytes into 10 skip the first 2.
                srcMem.copy(offsetSrc+lengthSubSrc2-lengthSubDst2, dstMem,offsetDst+dstLength-lengthSubDst2, lengthSubDst2);
            }
        } else {
            // Left-aligned move: a shorter source is followed by spaces up to lengthSubDst2.
            if (lengthSubSrc2 < lengthSubDst2) {
                srcMem.copy(offsetSrc, dstMem, offsetDst, lengthSubSrc2);
                Factory.spl(dstMem, offsetDst+lengthSubSrc2, (lengthSubDst2-lengthSubSrc2));
            } else {
                srcMem.copy(offsetSrc, dstMem, offsetDst, lengthSubDst2);
            }
        }
    }

    /**
     * first_last 0 registers procName, replacing any earlier one. 1 clears it only when procName
     * matches, and procName must be non-null there. Other values do nothing.
     */
    public static void setErrorProc(int first_last, String procName) {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        if (first_last == 0)
            tdd.errorProc = procName;
        else if (first_last == 1) {
            if (procName.equals(tdd.errorProc))
                tdd.errorProc = null;
        }
    }

    /**
     * Signals an error occurred in a program. If an error procedure is
     * registered it is called with the error; otherwise the error is shown
     * in an error box.
     * @param e       the error
     * @param exiting whether the run is stopped after calling the error procedure
     * @return        always true
     */
    public static boolean errorShow(Throwable e, boolean exiting) {
        // The ErrorBox is shown only when no error procedure handled the error. The return value
        // is true in every case.
        LayoutExceptionCobol ex = new LayoutExceptionCobol(e,new DumpCreator());
        if (!Factory.errorShow(ex,exiting)) {
            ErrorBox.showDirect(ex,false);
        }
        return true;
    }

    public static boolean errorShow(LayoutExceptionCobol ex) {
        return Factory.errorShow(ex,true);
    }

    /**
     * Returns false only when no error procedure is registered, so the caller can show the error
     * box itself. A failure inside the procedure is shown rather than rethrown, and the run still
     * stops when stopRun is true.
     */
    public static boolean errorShow(LayoutExceptionCobol ex, boolean stopRun) {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        if (tdd.errorProc != null) {
            try {
                callErrorProc(ex, tdd.errorProc);
            } catch (Exception ex1) {
                ErrorBox.showDirect(ex1);
            }
            if (stopRun)
                Factory.stopRun(255);
        } else
            return false;
        // With a procedure registered, true is returned only while .exception.dump is off.
        return !Config.b(".exception.dump", false);
    }

    public static void callErrorProc(Throwable t) throws Exception {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        if (tdd.errorProc != null)
            callErrorProc(new LayoutExceptionCobol(t,new DumpCreator()), tdd.errorProc);
    }

    private static void callErrorProc(LayoutExceptionCobol ex, String errorProcName) throws Exception {
        PicX disp[] = new PicX[1];
        // The procedure receives one 325-byte record: MESG takes bytes 0..323 and STOPPER takes
        // byte 324, which is set to 0.
        PicX error = Factory.getVarAlphanum(Factory.getMem(325), 0, 325, false, null, null, null, "ERROR", false, false);
        PicX mesg = Factory.getVarAlphanum(error, 0, 324, false, null, null, null, "MESG", false, false);
        PicX stopper = Factory.getVarAlphanum(error, 324, 1, false, null, null, null, "STOPPER", false, false);
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        StringBuffer sb = sw.getBuffer();
        // keep only the first two lines of the stack trace
        int firstEnter;
        // The trace is cut at its second newline. If there is only one newline, the text is kept
        // whole.
        if ((firstEnter=sb.indexOf("\n"))>=0 && (firstEnter=sb.indexOf("\n", firstEnter+1))>0) {
        	sb.delete(firstEnter, sb.length());
        }
        mesg.set(sb.toString());
        stopper.set(new byte[]{0});
        disp[0] = error;
        call(errorProcName, null, disp);
    }

	/**
	 * Same registration rules as setErrorProc. The third argument is ignored.
	 */
	public static void setExitProc(int first_last, String procName, int unused) {
		ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
		if (first_last == 0)	{
			tdd.exitProc = procName;
		} else if (first_last == 1) {
			if (procName.equals(tdd.exitProc))
				tdd.exitProc = null;
		}
	}

    public static CallManager getCalls() {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        return tdd.calls;
    }

    public final static String rTrimSpc(String s) {
        return com.veltera.rts.Factory.rightTrim(s);
    }
    
    /**
     * Overloaded method for byte comparison.
     * Compare "length" bytes of "var" buffer with the 
     * specified constant "value".
     * @param var    the <code>Memory</code> to compare with
     * @param offset the offset in the buffer to start the comparison
     * @param value  the constant to compare with
     * @param length the length of the sequence
     */
    public final static int cmp(Memory var, int offset, byte value, int length) {
        // Bytes compare as unsigned, so 0x80 sorts above 0x41. A signed comparison would reverse
        // that. Only the sign of the result is meaningful, and a zero length returns 0.
        for (int i = 0; i < length; i++, offset++) {
            if (var.get(offset) != value)
                return (var.get(offset)&0xFF)-(value&0xFF);
        }
        return 0;
    }
    /**
     * Overloaded method for byte comparison.
     * Compare "length" bytes of "var" buffer with the 
     * specified constant "value".
     * @param value   the constant to compare with
     * @param var     the <code>Memory</code> to compare with
     * @param offset  the offset in the buffer to start the comparison
     * @param length  the length of the sequence
     */
    public final static int cmp(byte value, Memory var, int offset, int length) {
        for (int i = 0; i < length; i++, offset++) {
            if (value != var.get(offset))
                return (value&0xFF)-(var.get(offset)&0xFF);
        }
        return 0;
    }
    /**
     * Overloaded method for byte comparison.
     * Compare "length" bytes of "var1" buffer with the 
     * same number of bytes of buffer "var".
     * @param var      the <code>Memory</code> to compare with
     * @param offset   the offset in the buffer to start the comparison
     * @param var1     the other <code>Memory</code>
     * @param offset1  the offset in the other buffer
     * @param length   the length of the sequence
     */
    public final static int cmp(Memory var,  int offset, Memory var1, int offset1,  int length) {
        for (int i = 0; i < length; i++, offset++, offset1++) {
            if (var.get(offset) != var1.get(offset1))
                return (var.get(offset)&0xFF)-(var1.get(offset1)&0xFF);
        }
        return 0;
    }

    /**
     * Overloaded method for byte comparison.
     * Compare "length" bytes of "var" buffer with the 
     * same number of bytes of buffer "var1".
     * If they're different lengths, the shortest is padded with SPACE characters.
     * 
     * @param var       the <code>Memory</code> to compare
     * @param offset    the offset in the buffer
     * @param length    the length to compare
     * @param var1      the other <code>Memory</code>
     * @param offset1   the offset in the other <code>Memory</code>
     * @param length1   the length to compare for the other <code>Memory</code>
     */
    public final static int cmp(Memory var, int offset, int length, Memory var1, int offset1, int length1) {
        // The shorter side is treated as padded with SPACE, so "ABC" equals "ABC  ".
        int min = (length < length1) ? length: length1;
        int i;
        for (i = 0; i < min; i++, offset++, offset1++) {
            if (var.get(offset) != var1.get(offset1))
                return (var.get(offset)&0xFF)-(var1.get(offset1)&0xFF);
        }
        if (length < length1) {
            for (i = length; i < length1; i++, offset1++) {
                if (SPACE != var1.get(offset1))
                    return (SPACE&0xFF)-(var1.get(offset1)&0xFF);
            }
        } else {
            for (i = length1; i < length; i++, offset++) {
                if (var.get(offset) != SPACE)
                    return (var.get(offset)&0xFF)-(SPACE&0xFF);
            }
        }
        return 0;
    }

    /**
     * Overloaded method for byte comparison.
     * Compare "length" bytes of "var" buffer with the 
     * specified constant "value", using <code>collatingSequence</code> map.
     * @param var      the <code>Memory</code> to compare with
     * @param offset   the offset in the buffer to start the comparison
     * @param value    the constant to compare with
     * @param length   the length of the sequence
     * @param weights  the collating sequence
     */
    public final static int cmp(Memory var, int offset, byte value, int length, int weights[]) {
        // weights is indexed by the unsigned byte, so it needs 256 entries.
        for (int i = 0; i < length; i++, offset++) {
            if (var.get(offset) != value)
                return weights[var.get(offset)&0xFF]-weights[value&0xFF];
        }
        return 0;
    }

    /**
     * Overloaded method for byte comparison.
     * Compare "length" bytes of "var" buffer with the 
     * specified constant "value", using <code>collatingSequence</code> map.
     * @param value    the constant to compare with
     * @param var      the <code>Memory</code> to compare with
     * @param offset   the offset in the buffer to start the comparison
     * @param length   the length of the sequence
     * @param weights  the collating sequence
     */
    public final static int cmp(byte value, Memory var, int offset, int length, int weights[]) {
        for (int i = 0; i < length; i++, offset++) {
            if (value != var.get(offset))
                return weights[value&0xFF]-weights[var.get(offset)&0xFF];
        }
        return 0;
    }

    /**
     * Overloaded method for byte comparison.
     * Compare "length" bytes of "var1" buffer with the 
     * same number of bytes of buffer "var", using <code>collatingSequence</code> map.
     * @param var      the <code>Memory</code> to compare with
     * @param offset   the offset in the buffer to start the comparison
     * @param var1     the other <code>Memory</code>
     * @param offset1  the offset in the other buffer
     * @param length   the length of the sequence
     * @param weights  the collating sequence
     */
    public final static int cmp(Memory var, int offset, Memory var1, int offset1, int length, int weights[]) {
        for (int i = 0; i < length; i++, offset++, offset1++) {
            if (var.get(offset) != var1.get(offset1))
                return weights[var.get(offset)&0xFF]-weights[var1.get(offset1)&0xFF];
        }
        return 0;
    }

    /**
     * Overloaded method for byte comparison.
     * Compare "length" bytes of "var" buffer with the 
     * same number of bytes of buffer "var1", using <code>collatingSequence</code> map.
     * If they're different lengths, the shortest is padded with SPACE characters.
     * 
     * @param var1      the <code>Memory</code> to compare
     * @param offset1   the offset in the buffer
     * @param length1   the length to compare
     * @param var       the other <code>Memory</code>
     * @param offset    the offset in the other <code>Memory</code>
     * @param length    the length to compare for the other <code>Memory</code>
     * @param weights   the collating sequence
     */
    public final static int cmp(Memory var1, int offset1, int length1, Memory var, int offset, int length, int weights[]) {
        // The first three arguments are the left operand here, the reverse of the naming in the
        // unweighted overload. The result sign follows var1 against var.
        int min = (length < length1) ? length: length1;
        int i;
        for (i = 0; i < min; i++, offset++, offset1++) {
            if (var1.get(offset1) != var.get(offset))
                return weights[var1.get(offset1)&0xFF]-weights[var.get(offset)&0xFF];
        }
        if (length1 < length) {
            for (i = length1; i < length; i++, offset++) {
                if (SPACE != var.get(offset))
                    return weights[SPACE&0xFF]-weights[var.get(offset)&0xFF];
            }
        } else {
            for (i = length; i < length1; i++, offset1++) {
                if (var1.get(offset1) != SPACE)
                    return weights[var1.get(offset1)&0xFF]-weights[SPACE&0xFF];
            }
        }
        return 0;
    }

    public static void checkCompileFlags(String[] compileFlags) {
        // The loop stops before index 0, so element 0 is never tested. These flags are only ever
        // switched on, never reset.
        for (int i=compileFlags.length-1; i>0; i--) {
            if (compileFlags[i].equals("-csora"))
                sqlCallInt = true;
            else
            if (compileFlags[i].equals("-csdb2"))
                sqlcaDb2 = true;
        }
        com.veltera.rts.Factory.checkCompileFlags(compileFlags);
    }

    public static Object univInvoke(Object object, String methodName, Object[] args) throws VelteraRuntimeException {
        return com.veltera.rts.Factory.univInvoke(object, methodName, args);
    }

    private static PicGAnyLength getExtPicGAnyLength(String varName, String descriptor, int length) {
    	return (PicGAnyLength) getExt(varName, descriptor, length);
    }

    private static PicG getExtPicG(String varName, String descriptor, int length) {
    	return (PicG) getExt(varName, descriptor, length);
    }

    public static PicG getVarAlphaEditG(CobolVar ref, int offset, int length,
            boolean external, CobolVar init, int[] tableIndexes,
    		int[] tableLimits, String varName, boolean anyLength, String picture) {
    	PicG tmp;
    	// In this overload an external variable is always rejected with error 3.
    	if (external)
    		throw new VelteraRuntimeException(3, "Invalid external variable:"+varName);
    	tmp = new PicAlphaEditG(ref, offset, length, tableIndexes, tableLimits, varName, picture, anyLength);
        // The index array is zero-filled and has the same length as tableLimits.
        if (init != null)
            init.moveToTable(tmp,(tableLimits!=null)?new int[tableLimits.length]:null,tableLimits,0);
        return tmp;
    }

    public static PicG getVarAlphaEditG(Memory mem, int offset, int length, boolean external, CobolVar init, int[] tableIndexes, int[] tableLimits, String varName, boolean anyLength, String picture) {
    	PicG tmp;
        if (external) {
        	// An external variable is looked up by name and class. An existing one is returned as
        	// is, and init is applied only when it is first created and registered.
        	tmp = getExtPicG(varName, PicAlphaEditG.class.getName(), length);
            if (tmp==null) {
            	tmp = new PicAlphaEditG(mem, offset, length, tableIndexes, tableLimits, varName, picture, anyLength);
                setExt(varName,tmp);
                if (init != null)
                    init.moveToTable(tmp,(tableLimits!=null)?new int[tableLimits.length]:null,tableLimits,0);
            }
        } else {
        	tmp = new PicAlphaEditG(mem,offset, length, tableIndexes, tableLimits, varName, picture, anyLength);
            if (init != null)
                init.moveToTable(tmp,(tableLimits!=null)?new int[tableLimits.length]:null,tableLimits,0);
        }
        return tmp;
    }
}
