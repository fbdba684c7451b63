/*
 * Builds the runtime's COBOL data items, literals, files and figurative constants, and runs CALL,
 * CANCEL, thread and run-unit control on top of com.veltera.rts.Factory. Shared state lives in the
 * FactoryData from getd(true): externVars and extFiles let EXTERNAL items and files be shared by
 * name, and sharedMem holds named memory blocks. Each thread's ThreadDependingData keeps the
 * CallManager cache of loaded programs and the CallBiStack of active calls. call resolves a name
 * through that cache and then through several lookup strategies, recording the one that worked in
 * callsTypes; cancel, cancelAll and stopRun finalize and drop cached programs.
 */
package com.veltera.rts_n;
import com.veltera.gui.ServerCall;
import com.veltera.rts.CallLoader;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
import com.veltera.rts.FactoryData;
import com.veltera.rts.IsRemote;
import com.veltera.rts.IsRemoteFactory;
import com.veltera.rts.IsRemoteMethod;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.StopRunException;
import com.veltera.son.StaticCall;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicAlphaEdit;
import com.veltera.types_n.PicAlphaEditN;
import com.veltera.types_n.PicN;
import com.veltera.types_n.PicNAnyLength;
import com.veltera.types_n.PicNumEdit;
import com.veltera.types_n.PicNumEditN;
import com.veltera.types_n.PicX;
import com.veltera.types_n.PicXAnyLength;
import java.io.IOException;
import java.io.Serializable;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.io.BaseFile;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolSort;
import com.veltera.io.GenericFile;
import com.veltera.io.IndexFile;
import com.veltera.io.LineSeqFile;
import com.veltera.io.LineSequentialDFile;
import com.veltera.io.PrinterFile;
import com.veltera.io.PrinterFileMF;
import com.veltera.io.RelativeDFile;
import com.veltera.io.SequentialDFile;
import com.veltera.io.StringFile;
import com.veltera.io.TransactionException;
import com.veltera.io.XmlFile;
import com.veltera.java.VelteRa;
import com.veltera.lib.C$KEYSTROKE;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.AsKill;
import com.veltera.rts.CallBiStack;
import com.veltera.rts.CallHandler;
import com.veltera.rts.CallManager;
import com.veltera.rts.CallRun;
import com.veltera.rts.CallType;
import com.veltera.rts.ContextEnv;
import com.veltera.rts.CurrentDate;
import com.veltera.rts.DisplayException;
import com.veltera.rts.EntryPoint;
import com.veltera.rts.EntryPointInitial;
import com.veltera.rts.EntryPointResident;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.IsCommon;
import com.veltera.rts.IsInitial;
import com.veltera.rts.IsNested;
import com.veltera.rts.IsResident;
import com.veltera.rts.LayoutExceptionCobol;
import com.veltera.rts.LeveledRecursiveCall;
import com.veltera.rts.Monitor;
import com.veltera.rts.MonitorNotifier;
import com.veltera.rts.Native;
import com.veltera.rts.NoExit;
import com.veltera.rts.OSValidator;
import com.veltera.rts.PrintBackgroundMonitor;
import com.veltera.rts.RemoteConnections;
import com.veltera.rts.RtsUtil;
import com.veltera.rts.RuntimeEnvironmentType;
import com.veltera.rts.RuntimeInfo;
import com.veltera.rts.ThreadDependingData;
import com.veltera.rts.ThreadException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Version;
import com.veltera.rts.WithEntryPoints;
import com.veltera.son.DynamicCall;
import com.veltera.types.CobolNum;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.LiteralAllN;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.Pic1;
import com.veltera.types_n.Pic1Bit;
import com.veltera.types_n.Pic9Comp_1;
import com.veltera.types_n.Pic9Comp_2;
import com.veltera.types_n.Pic9Comp_3;
import com.veltera.types_n.Pic9Comp_4;
import com.veltera.types_n.Pic9Comp_5;
import com.veltera.types_n.Pic9Comp_6;
import com.veltera.types_n.Pic9Comp_9;
import com.veltera.types_n.Pic9Comp_N;
import com.veltera.types_n.Pic9Comp_X;
import com.veltera.types_n.PicAlphaEditG;
import com.veltera.types_n.PicDisplay;
import com.veltera.types_n.PicDisplayLZ;
import com.veltera.types_n.PicDisplayWP;
import com.veltera.types_n.PicG;
import com.veltera.types_n.PicGAnyLength;
import com.veltera.types_n.PicInt;
import com.veltera.types_n.PicIntLE;
import com.veltera.types_n.PicLong;
import com.veltera.types_n.PicLongLE;
import com.veltera.types_n.PicNativeDouble;
import com.veltera.types_n.PicNativeFloat;
import com.veltera.types_n.PicShort;
import com.veltera.types_n.PicShortLE;
import com.veltera.types_n.PicXF;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 This is the runtime's "factory". 
 It has these tasks: 
 <ul>
 <li> allocate a runtime structure for variables (numeric edited, alphanumeric edited, ...)
 <li> manage <i>external fields</i> 
 <li> manage shared memory areas
 </ul>
 */
public class Factory implements RuntimeErrorsNumbers, java.io.Serializable {
	
	static final String LIBPKG = "com.veltera.lib_n";
	static final String libPkg = LIBPKG+".";

  /**
   * SPACE and ZERO are the first bytes of the encoded literals " " and "0" built through PicX, so
   * they follow the byte encoding PicX applies rather than fixed ASCII values. The static block
   * further down reads them, which works because static field initializers and static blocks run
   * in textual order.
   */
  public static final byte SPACE = getStrLiteral(" ").tobyte(); 
  public static final byte ZERO = getStrLiteral("0").tobyte(); 

  /**
   * CONST_LEN sizes the spaces, lowValues and highValues buffers. zeroes is sized separately at 32
   * entries.
   */
  public static final int CONST_LEN = 1024;
 
  public static byte[] spaces = new byte[CONST_LEN];
  
  public static byte[] zeroes = new byte[32];
  
  /**
   * The static block never fills lowValues, so it keeps Java's default of all zero bytes, the same
   * value lvs and lvl write.
   */
  public static byte[] lowValues = new byte[CONST_LEN];
  
  public static byte[] highValues = new byte[CONST_LEN];

  /**
   * Read once at class load from the ".little_endian" setting, defaulting to Config.littleEndian.
   * getVarShortN, getVarIntN and getVarLongN use it to choose between the LE and BE classes, and
   * their external lookups compare against the chosen class name. A later change to the setting
   * therefore has no effect on this class.
   */
  public static final boolean LITTLE_ENDIAN = com.veltera.rts.Config.getBooleanProperty(".little_endian", Config.littleEndian);
  
  /**
   * Read once, defaulting to true. Only setEnv consults it, where it decides whether setting a
   * close_on_exit key also refreshes FactoryData.closeOnExit.
   */
  public static final boolean m20970 = com.veltera.rts.Config.getBooleanProperty(".m20970", true);
	/**
	 * If Config.getBooleanProperty("veltera.oracle.sqlcall.internal", false) is true,
	 * CALL "SQLADR", "SQLPRC" and "SQLNUL" will be internal.
	 * Can also be switched on by -csora in checkCompileFlags.
	 */
  public static boolean sqlCallInt = com.veltera.rts.Config.getBooleanProperty("veltera.oracle.sqlcall.internal",false);
  
  /**
   * Only checkCompileFlags sets this, on the "-csdb2" flag. No other code in this class reads it.
   */
  public static boolean sqlcaDb2 = false;
  
  static {
  	// Registers the class with VelteraSystem before the constant buffers are filled.
  	com.veltera.rts.VelteraSystem.setLoaded(Factory.class);

    int i;
    // Walks from the last index down. Every spaces entry gets SPACE, and every highValues entry
    // gets (byte)255, which is -1 as a Java byte and the same value hvs and hvl write.
    for (i = CONST_LEN - 1; i >= 0; --i) {
        spaces[i] = SPACE;
        highValues[i] = (byte)255;
    }
    
    // zeroes holds 32 copies of the encoded "0" byte.
    for (i = zeroes.length - 1; i >= 0; --i) {
        zeroes[i] = ZERO;
    }  
  }

  
  /**
   * Hands out the two remote wrappers below. Each request builds a new object, and nothing is
   * cached here.
   */
  static class IsRemoteFactoryImpl implements IsRemoteFactory {

		@Override
		public IsRemoteMethod getIsRemoteMethod(ServerCall serverCall,
				String className, String methodName, String methodSig,
				Object[] args) {
			return new IsRemoteMethodImpl(serverCall, className, methodName, methodSig, args);
		}

		@Override
		public IsRemote getIsRemote(ServerCall call, String callName, boolean useCodePrefix) {
			return new IsRemoteImpl(call, callName, useCodePrefix);
		}
	  
  }
  
  /**
   * Holds one request for a static method, to be sent through a ServerCall. Each invoke resends
   * the stored class, method, signature and parameters.
   */
  static class IsRemoteMethodImpl implements IsRemoteMethod{
	  private ServerCall serverCall;
	  private final String className;
	  private final String methodName;
	  private final Object[] parameters;
	  private final String signature;
	  
	  public IsRemoteMethodImpl(ServerCall serverCall, String className, String methodName, String signature, Object[] parameters) {
		this.serverCall = serverCall;
		this.className = className;
		this.methodName = methodName;
		this.signature = signature;
		this.parameters = parameters;
	  }

	  /**
	   * The reply carries the result in slot 0 and an exception in slot 1. An IOException is
	   * folded into the same two-slot shape, with a VelteraRuntimeException in slot 1, so both
	   * kinds of failure leave through the one throw below. Any other type in slot 1 would surface
	   * as a ClassCastException from the cast.
	   */
	  public Object invoke() {
		Object[] ret;
		try {
			ret = serverCall.callStaticMethod(className, methodName, signature, parameters);
		} catch (IOException e) {
			ret = new Object[2];
			ret[1] = new VelteraRuntimeException(e);
		}
		if(ret[1] != null) {
			throw (VelteraRuntimeException)ret[1];
		} else {
			return ret[0];
		}
	  }

  }

  /**
   * Stands for a program that runs through a ServerCall under a fixed name. isCp is the
   * useCodePrefix flag given to the factory, and it is passed on both to cancel and to call.
   */
  static class IsRemoteImpl implements IsRemote {
  
	private final ServerCall serverCall;
	private final String callName;
	private final boolean isCp;
	  
	public IsRemoteImpl(ServerCall serverCall, String callName, boolean isCp) {
		this.serverCall = serverCall;
		this.callName = callName;
		this.isCp = isCp;
	}
	  
	/**
	 * An IOException during cancel is rethrown as VelteraRuntimeException.
	 */
	public void cancel() {
		try {
			serverCall.cancel(callName, isCp);
		} catch (IOException e) {
			throw new VelteraRuntimeException(e);
		}
	}

	/**
	 * finalize and perform do nothing for this wrapper, so the closeOnExit handling in call has no
	 * local effect on a remote program.
	 */
	public void finalize() { }

	public String getName() {
		return callName;
	}

	public void perform(int from, int through) { }
  
	/**
	 * A transport IOException becomes a CallOverflowException. That is the same type call throws
	 * when every remote connection fails.
	 */
	public Object call(Object[] args) {
		try {
			return call(callName, args, false);
		} catch (IOException e) {
			throw new CallOverflowException(callName, e);
		}
	}

	public Object call(String callName, Object []args, boolean useCodePrefix) throws IOException {
		Object []params;
		int toDo;
		
		if(args != null) {
			toDo = args.length;
			params = new Object[toDo];
			for (int i = 0; i < toDo; i++) {
				// The remote side gets a com.veltera.types.PicX that keeps the by-value flag;
				// other arguments are passed as they are.
				if(args[i] instanceof CobolVar) { // send a copy of the variable's bytes
					CobolVar var = (CobolVar)args[i];
					com.veltera.types.PicX picx = new com.veltera.types.PicX(
							var.getMemory().toByteArray(var.getOffset(), var.length()), false);
					picx.setByVal(var.isByVal());
					params[i] = picx;
				} else {
					params[i] = args[i];
				}
			}
		} else {
			toDo = 0;
			params = null;
		}
		
		Object[] ret = serverCall.call(this.callName, params, false, isCp);
		// StopRunException, other runtime exceptions and errors are rethrown unchanged; any other
		// throwable is wrapped in VelteraRuntimeException.
		if(ret[ret.length-1] instanceof Throwable ) { // check for exception
			if(ret[ret.length-1] instanceof com.veltera.rts.StopRunException)
				throw (com.veltera.rts.StopRunException)ret[ret.length-1];
			else if(ret[ret.length-1] instanceof RuntimeException)
				throw (RuntimeException)ret[ret.length-1];
			else if(ret[ret.length-1] instanceof Error)
				throw (Error)ret[ret.length-1];
			else
				throw new VelteraRuntimeException((Throwable)ret[ret.length-1]);
		} else {
			// Only slots that come back as a com.veltera.types.CobolVar are copied back, and only
			// for the shorter of the two lengths, so a reply longer than the caller's field never
			// writes past it.
			for (int i = 0; i < toDo; i++) {
				if(ret[i] instanceof com.veltera.types.CobolVar) {
					com.veltera.types.CobolVar retVar = (com.veltera.types.CobolVar)ret[i];
					if (args[i] instanceof com.veltera.types.CobolVar) { // an item of a program on com.veltera.rts
						com.veltera.types.CobolVar rtsVar = (com.veltera.types.CobolVar)args[i];
						System.arraycopy(retVar.getBytes(), 0, rtsVar.getMemory(), rtsVar.getOffset(), Math.min(retVar.length(), rtsVar.length()));
						continue;
					}
					CobolVar sonVar = (CobolVar)args[i];
					int toSet = Math.min(retVar.length(), sonVar.length());
					sonVar.getMemory().set(sonVar.getOffset(), retVar.getBytes(), 0, toSet);
				}
			}
			// The return code slot is read as an int and wrapped as an unsigned 18-digit literal
			// with no decimals. A reply of 4, for example, comes back as a NumericVar holding 4.
			return getNumLiteral(((com.veltera.types.CobolVar)ret[toDo]).toint(),18,0,false);
		}	 
  }
  
}
  
  /**
   * Reads ".code_prefix" (default empty) and ".apply_code_path" (default false) on every call. The
   * loader may be null; launch, call and checkCallThread then fall back to classForName.
   */
  public static CallLoader getLoader() {
    return com.veltera.rts.Factory.getd(true).getCallLoader(
            Config.getProperty3(".code_prefix", ""),
            Config.getBooleanProperty(".apply_code_path", false));
  }

  /**
   * get and getCurrent are identical; both return the current thread's FactoryData through
   * getd(true).
   */
  public static FactoryData get() {
  	return com.veltera.rts.Factory.getd(true);
  }

  public static FactoryData getCurrent() {
  	return com.veltera.rts.Factory.getd(true);
  }

  /**
   * Lengths 1 to 16 are copied by an unrolled fall-through. Length 3, for example, enters case 3,
   * copies one byte each in cases 3, 2 and 1, and stops at the break. Length 0 copies nothing. Any
   * other length, negatives included, goes to System.arraycopy, which throws on a negative length.
   */
  public static final void myArraycopy(byte[] src, int srcPos, byte[] dest, int destPos, int length) throws ArrayIndexOutOfBoundsException {
  	switch(length) {
  	case 0: break;
  	case 16: dest[destPos++] = src[srcPos++];
  	case 15: dest[destPos++] = src[srcPos++];
  	case 14: dest[destPos++] = src[srcPos++];
  	case 13: dest[destPos++] = src[srcPos++];
  	case 12: dest[destPos++] = src[srcPos++];
  	case 11: dest[destPos++] = src[srcPos++];
  	case 10: dest[destPos++] = src[srcPos++];
  	case 9:  dest[destPos++] = src[srcPos++];
  	case 8:  dest[destPos++] = src[srcPos++];
  	case 7:  dest[destPos++] = src[srcPos++];
  	case 6:  dest[destPos++] = src[srcPos++];
  	case 5:  dest[destPos++] = src[srcPos++];
  	case 4:  dest[destPos++] = src[srcPos++];
  	case 3:  dest[destPos++] = src[srcPos++];
  	case 2:  dest[destPos++] = src[srcPos++];
  	case 1:  dest[destPos++] = src[srcPos++]; break;
  	default:
  		System.arraycopy(src, srcPos, dest, destPos, length);
  	}
  }

  /**
   * A plain forward loop, so a zero or negative length copies nothing. Because it copies front to
   * back, an overlapping copy to a higher index in the same array repeats the leading elements.
   * For example, srcPos 0, destPos 1 and length 3 on {1,2,3,4} gives {1,1,1,1}, where
   * System.arraycopy would give {1,1,2,3}.
   */
  public static final void myArraycopy(int[] src, int srcPos, int[] dest, int destPos, int length) throws ArrayIndexOutOfBoundsException {
	    final int i = srcPos + length; 
	    while(srcPos < i) {
	    	dest[destPos] = src[srcPos];
	    	srcPos++;
	    	destPos++;
	    }
  }

  /**
   * The same forward loop as the int version, with the same rules on zero, negative and
   * overlapping lengths.
   */
  public static final void myArraycopy(char[] src, int srcPos, char[] dest, int destPos, int length) throws ArrayIndexOutOfBoundsException {
	    final int i = srcPos + length; 
	    while(srcPos < i) {
	    	dest[destPos] = src[srcPos];
	    	srcPos++;
	    	destPos++;
	    }
  }

  /**
   * The same forward loop for object references. Only references are copied, not the objects they
   * point to.
   */
  public static final void myArraycopy(Object[] src, int srcPos, Object[] dest, int destPos, int length) throws ArrayIndexOutOfBoundsException {
	    final int i = srcPos + length; 
	    while(srcPos < i) {
	    	dest[destPos] = src[srcPos];
	    	srcPos++;
	    	destPos++;
	    }
  }
  
  /**
   * Fills the half-open range [fromIndex, toIndex). Nothing is written when toIndex is not greater
   * than fromIndex.
   */
  public static final void myFill(byte[] dest, int fromIndex, int toIndex, byte val) throws IndexOutOfBoundsException {
	while (fromIndex < toIndex)
		dest[fromIndex++] = val;
  }

  /**
   * Writes a two-byte pattern aligned to toIndex. For an odd count, val[1] is written alone first,
   * so that the remaining even-length run of val[0],val[1] pairs ends exactly at toIndex. Range
   * 0..5 gives val1 val0 val1 val0 val1, and range 0..4 gives val0 val1 val0 val1. val must hold
   * at least two bytes.
   */
  public static final void myFill(byte[] dest, int fromIndex, int toIndex, byte[] val) throws IndexOutOfBoundsException {
  	if(((toIndex - fromIndex)&1) != 0) // if(size % 2 != 0) 
	  	dest[fromIndex++] = val[1];
	while (fromIndex < toIndex) {
		dest[fromIndex++] = val[0];
	    dest[fromIndex++] = val[1];
	}

  }

  /**
   * The char version of the single-value fill, with the same half-open range and empty-range
   * behaviour.
   */
  public static final void myFill(char[] dest, int fromIndex, int toIndex, char val) throws IndexOutOfBoundsException {
	while (fromIndex < toIndex)
		dest[fromIndex++] = val;
  }

  /**
   * Shared blocks requested without an init character start out as zero bytes.
   */
  public static Memory getSharedMem(String name, int size) {
	  return getSharedMem(name, size, (byte)0);
  }
  
  /**
   * On the first request for a name, the routine "ext"+name is called through StaticCall with a
   * 4-byte COMP-N pointer preset to 0. A non-zero address it stores is wrapped with
   * Memory.getNotOptmzdMemory. If the routine throws VelteraRuntimeException or leaves 0, a fresh
   * block of size bytes filled with initChar is used instead. Either way the block is cached under
   * name, so later calls get it back whatever size or initChar they pass.
   */
  public static Memory getSharedMem(String name, int size, byte initChar) {
	  
	  Memory memory = (Memory)com.veltera.rts.Factory.getd(true).sharedMem.get(name);
    if(memory == null) {
	  long addr = 0; 
	  NumericVar ptr = getVarCompN(Factory.getNotOptmzdMem(4),0,4,false, null, null, null, "T2", false, 0, 0, false, false, false);
	    ptr.set(0);
	    try {
	    	new com.veltera.son.StaticCall("ext"+name).call(new Object[]{ptr});
	    	addr = ptr.tolong();
	    } catch (VelteraRuntimeException e) {}
	        if (addr != 0) {
	        	memory = Memory.getNotOptmzdMemory(addr, size);
	        } else {
	        	memory = Memory.getMemory(size);
	        	memory.fill(0, size, initChar);
	        }

	        com.veltera.rts.Factory.getd(true).sharedMem.put(name, memory);
    }    
    return memory;    
  }

  /**
   * Returns a fresh block with every byte set to SPACE. The overload below fills with a byte of
   * the caller's choice instead.
   */
  public static Memory getMem(int byteCount) {
    Memory m = Memory.getMemory(byteCount);
    m.fill(0, byteCount, SPACE);
    return m;
  }
  
  public static Memory getMem(int byteCount, byte initChar) {
	    Memory m = Memory.getMemory(byteCount);
	    m.fill(0, byteCount, initChar);
	    return m;
  }

  /**
   * The same as getMem but built through Memory.getNotOptmzdMemory. getSharedMem uses this form
   * for its 4-byte pointer item.
   */
  public static Memory getNotOptmzdMem(int byteCount) {
	    Memory m = Memory.getNotOptmzdMemory(byteCount);
	    m.fill(0, byteCount, SPACE);
	    return m;
  }
  
  public static Memory getNotOptmzdMem(int byteCount, byte initChar) {
	    Memory m = Memory.getNotOptmzdMemory(byteCount);
	    m.fill(0, byteCount, initChar);
	    return m;
  }

  /**
   * True when any item, of any type, has been registered under name in this thread's
   * FactoryData.externVars.
   */
  public static boolean isExternal(String name) {
	    Object externObject = com.veltera.rts.Factory.getd(true).externVars.get(name);    
	    return externObject != null;
  }
  
  /**
   * Returns null when nothing is registered under name. A registered item must match both the
   * requested class name and a getMaxLength equal to length, otherwise error 18 is thrown naming
   * the item. For example, a PicX registered at 10 bytes fails if requested later as a 12-byte
   * PicX or as a 10-byte PicXF. The typed getExt* wrappers below only cast this result.
   */
  private static CobolVar getExt(String name, String type, int length) {
	    CobolVar c = (CobolVar)com.veltera.rts.Factory.getd(true).externVars.get(name);
	    if(c != null) {
	    	if(!c.getClass().getName().equals(type) || c.getMaxLength() != length)
	    		throw new VelteraRuntimeException(18, name);
	    }
	    return c;
  }

  private static PicXAnyLength getExtPicXAnyLength(String name, String type, int length) {
	    return (PicXAnyLength)getExt(name, type, length);
  }

  private static PicNAnyLength getExtPicNAnyLength(String name, String type, int length) {
	    return (PicNAnyLength)getExt(name, type, length);
  }
  
  private static PicN getExtPicN(String name, String type, int length) {
    return (PicN)getExt(name, type, length);
  }

  private static PicX getExtPicX(String name, String type, int length) {
    return (PicX)getExt(name, type, length);
  }

  private static NumericVar getExtNumVar(String name, String type, int length) {
    return (NumericVar)getExt(name, type, length);
  }
  
  private static PicNumEdit getExtNumEdit(String name, String type, int length) {
    return (PicNumEdit)getExt(name, type, length);
  }

  private static PicNumEditN getExtNumEditN(String name, String type, int length) {
	    return (PicNumEditN)getExt(name, type, length);
	  }
  
  private static ObjectVar getExtObjVar(String name, String type, int length) {
    return (ObjectVar)getExt(name, type, length);
  }
  
  private static CobolVar getExtCobVar(String name, String type, int length) {
    return getExt(name, type, length);
  }

  /**
   * Overwrites any earlier entry for name. The factories reach it only after getExt has returned
   * null.
   */
  private static void setExt(String name, CobolVar p) {
	    com.veltera.rts.Factory.getd(true).externVars.put(name, p);
  }

  /**
   * Places a numeric-edited item inside another item's storage, so EXTERNAL is refused with error
   * 3. Unlike most kinds in this class, init is applied through the new item's valueToTable rather
   * than init.moveToTable.
   */
  public static PicNumEdit getVarNumEdit(CobolVar addr, int offset, final int length, boolean addrExt, CobolVar init,
      int[] dimensionsSize, int[] dimensions, String name, final boolean isDecPointComma, String pic) {
    if (addrExt) { // EXTERNAL FIELD !!!
      throw new VelteraRuntimeException(3
          , "Invalid external variable:"
          +name);
    }
    PicNumEdit pnum = new PicNumEdit(addr, offset, length, dimensionsSize, dimensions, name, pic, isDecPointComma );
    if (init!=null) {
      // When the item has dimensions, a fresh index array of the same length is passed along
      // with them; otherwise both are null.
      pnum.valueToTable(init, dimensions!=null?new int[dimensions.length]:null, dimensions, 0);
    }
    return pnum;
  }

  /**
   * For an external, the first call registers the new item and applies init. Later calls return
   * the registered object unchanged: init is not applied again, and the memory and offset given
   * here are ignored.
   */
  public static PicNumEdit getVarNumEdit(Memory a, int offset, final int length, boolean addrExt, CobolVar init,
			int[] dimensionsSize, int[] dimensions, String name, final boolean isDecPointComma,
			String pic) {
	PicNumEdit result;
	if (addrExt) {
		if ((result = getExtNumEdit(name, PicNumEdit.class.getName(), length)) == null) {
			setExt(name, result = new PicNumEdit(a, offset, length, dimensionsSize,dimensions,name,pic,isDecPointComma));
			if (init != null) {
				result.valueToTable(
						init,
						dimensions != null ? new int[dimensions.length]
								: null, dimensions, 0);
			}
		}
	} else {
		result = new PicNumEdit(a, offset, length, dimensionsSize,dimensions,name,pic,isDecPointComma);
		if (init != null) {
			result.valueToTable(init, dimensions != null ? new int[dimensions.length]
					: null, dimensions, 0);
		}
	}
	return result;
  }

  /**
   * The same as the first CobolVar overload, except that blankWhenZero and currencySign are passed
   * on to the PicNumEdit constructor.
   */
  public static PicNumEdit getVarNumEdit(CobolVar addr, int offset, final int length, boolean addrExt, CobolVar init,
      int[] dimensionsSize, int[] dimensions, String name, final boolean isDecPointComma, String pic, boolean blankWhenZero, char currencySign) {
    if (addrExt) { // EXTERNAL FIELD !!!
      throw new VelteraRuntimeException(3
          , "Invalid external variable:"
          +name);
    }
    PicNumEdit pnum = new PicNumEdit(addr, offset, length, dimensionsSize, dimensions, name, pic, isDecPointComma, blankWhenZero, currencySign );
    if (init!=null) {
      pnum.valueToTable(init, dimensions!=null?new int[dimensions.length]:null, dimensions, 0);
    }
    return pnum;
  }
  
  /**
   * The Memory form with blankWhenZero and currencySign. It follows the same external rules:
   * register and initialise once, then return the shared object.
   */
  public static PicNumEdit getVarNumEdit(Memory a, int offset, final int length, boolean addrExt, CobolVar init,
			int[] dimensionsSize, int[] dimensions, String name, final boolean isDecPointComma,
			String pic, boolean blankWhenZero, char currencySign) {
	PicNumEdit result;
	if (addrExt) {
		if ((result = getExtNumEdit(name, PicNumEdit.class.getName(), length)) == null) {
			setExt(name, result = new PicNumEdit(a, offset, length, dimensionsSize,dimensions,name, pic, isDecPointComma, blankWhenZero, currencySign));
			if (init != null) {
				result.valueToTable(
						init,
						dimensions != null ? new int[dimensions.length]
								: null, dimensions, 0);
			}
		}
	} else {
		result = new PicNumEdit(a, offset, length, dimensionsSize,dimensions,name, pic, isDecPointComma, blankWhenZero, currencySign );
		if (init != null) {
			result.valueToTable(init, dimensions != null ? new int[dimensions.length]
					: null, dimensions, 0);
		}
	}
	return result;
  }
  
  /**
   * The national counterpart, building PicNumEditN. It applies init through valueToTable and
   * refuses externals exactly as getVarNumEdit does.
   */
  public static PicNumEditN getVarNumEditN(CobolVar addr, int offset, final int length, boolean addrExt, CobolVar init,
	      int[] dimensionsSize, int[] dimensions, String name, final boolean isDecPointComma, String pic) {
	    if (addrExt) { // EXTERNAL FIELD !!!
	      throw new VelteraRuntimeException(3
	          , "Invalid external variable:"
	          +name);
	    }
	    PicNumEditN pnum = new PicNumEditN(addr, offset, length, dimensionsSize, dimensions, name, pic, isDecPointComma);
	    if (init!=null) {
	      pnum.valueToTable(init, dimensions!=null?new int[dimensions.length]:null, dimensions, 0);
	    }
	    return pnum;
	  }
  
  /**
   * The external lookup compares against PicNumEditN's class name, so an item registered under the
   * same name by getVarNumEdit fails with error 18.
   */
  public static PicNumEditN getVarNumEditN(Memory a, int offset, final int length, boolean addrExt, CobolVar init,
		    int[] dimensionsSize, int[] dimensions, String name, final boolean isDecPointComma, String pic) {
		  PicNumEditN result;
		  if (addrExt) {
			  if ((result = getExtNumEditN(name, PicNumEditN.class.getName(), length)) == null) {
				  setExt(name, result = new PicNumEditN(a, offset, length, dimensionsSize,dimensions,name, pic, isDecPointComma));
				  if (init != null) {
					  result.valueToTable(
							  init,
							  dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
				  }
			  }
		  } else {
			  result = new PicNumEditN(a, offset, length, dimensionsSize,dimensions,name, pic, isDecPointComma );
			  if (init != null) {
				  result.valueToTable(init, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
			  }
		  }
		  return result;
  }
  
  public static PicNumEditN getVarNumEditN(CobolVar addr, int offset, final int length, boolean addrExt, CobolVar init,
	      int[] dimensionsSize, int[] dimensions, String name, final boolean isDecPointComma, String pic, boolean blankWhenZero, char currencySign) {
	    if (addrExt) { // EXTERNAL FIELD !!!
	      throw new VelteraRuntimeException(3
	          , "Invalid external variable:"
	          +name);
	    }
	    PicNumEditN pnum = new PicNumEditN(addr, offset, length, dimensionsSize, dimensions, name, pic, isDecPointComma, blankWhenZero, currencySign);
	    if (init!=null) {
	      pnum.valueToTable(init, dimensions!=null?new int[dimensions.length]:null, dimensions, 0);
	    }
	    return pnum;
	  }
  
  public static PicNumEditN getVarNumEditN(Memory a, int offset, final int length, boolean addrExt, CobolVar init,
		    int[] dimensionsSize, int[] dimensions, String name, final boolean isDecPointComma, String pic, boolean blankWhenZero, char currencySign) {
		  PicNumEditN result;
		  if (addrExt) {
			  if ((result = getExtNumEditN(name, PicNumEditN.class.getName(), length)) == null) {
				  setExt(name, result = new PicNumEditN(a, offset, length, dimensionsSize,dimensions,name, pic, isDecPointComma, blankWhenZero, currencySign));
				  if (init != null) {
					  result.valueToTable(
							  init,
							  dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
				  }
			  }
		  } else {
			  result = new PicNumEditN(a, offset, length, dimensionsSize,dimensions,name, pic, isDecPointComma, blankWhenZero, currencySign);
			  if (init != null) {
				  result.valueToTable(init, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
			  }
		  }
		  return result;
  }

  /**
   * Builds a PicAlphaEdit but returns it typed as PicX. init is copied in with init.moveToTable,
   * and externals are refused.
   */
  public static PicX getVarAlphaEdit(CobolVar addr, int offset, final int length, boolean addrExt, CobolVar init,
      int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, String pic) {
    if (addrExt) { // EXTERNAL FIELD !!!
      throw new VelteraRuntimeException(3
          , "Invalid external variable:"
          +name);
    }
    PicX pAlpha = new PicAlphaEdit(addr, offset, length, dimensionsSize, dimensions, name,pic,isDecPointComma);

    if (init!=null) {
      init.moveToTable(
          pAlpha,
          dimensions!=null?new int[dimensions.length]:null, dimensions, 0
          );
    }
    return pAlpha;
  }

  /**
   * External lookup uses PicAlphaEdit's class name, so a plain PicX already registered under the
   * same name makes getExt throw error 18.
   */
  public static PicX getVarAlphaEdit(Memory a, int offset, final int length, boolean addrExt, CobolVar init, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, String pic ) {

    PicX t;

    if (addrExt) {
      if ((t = getExtPicX(name, PicAlphaEdit.class.getName(), length)) == null) {
        setExt(name, t = new PicAlphaEdit(a,offset,length,dimensionsSize,dimensions,name,pic, isDecPointComma));
        if (init != null) {
            init.moveToTable(
              t,
              dimensions!=null?new int[dimensions.length]:null, dimensions, 0);
        }
      }
    } else {
      t = new PicAlphaEdit(a,offset,length,dimensionsSize,dimensions,name,pic, isDecPointComma);
        if (init != null) {
            init.moveToTable(
              t,
              dimensions!=null?new int[dimensions.length]:null, dimensions, 0);
        }
    }

    return t;
  }
  
  /**
   * The national alpha-edited form returns a PicAlphaEditN typed as PicN, with the same refusal of
   * externals.
   */
  public static PicN getVarAlphaEditN(CobolVar addr, int offset, final int length, boolean addrExt, CobolVar init, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, String pic) {
	    if (addrExt) { // EXTERNAL FIELD !!!
	      throw new VelteraRuntimeException(3
	          , "Invalid external variable:"
	          +name);
	    }
	    PicN pAlpha = new PicAlphaEditN(addr, offset, length, dimensionsSize, dimensions, name, pic, isDecPointComma);
	    if (init!=null) {
	      init.moveToTable(
	          pAlpha,
	          dimensions!=null?new int[dimensions.length]:null, dimensions, 0);
	    }
	    return pAlpha;
	  }

  /**
   * The Memory form registers the first PicAlphaEditN under name. Later calls return that
   * registered item as is.
   */
  public static PicN getVarAlphaEditN(Memory a, int offset, final int length, boolean addrExt, CobolVar init, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, String pic ) {

    PicN t;

    if (addrExt) {
      if ((t = getExtPicN(name, PicAlphaEditN.class.getName(), length)) == null) {
        setExt(name, t = new PicAlphaEditN(a,offset,length,dimensionsSize,dimensions,name,pic, isDecPointComma));
        if (init != null) {
            init.moveToTable(
              t,
              dimensions!=null?new int[dimensions.length]:null, dimensions, 0);
        }
      }
    } else {
      t = new PicAlphaEditN(a,offset,length,dimensionsSize,dimensions,name,pic, isDecPointComma);
        if (init != null) {
            init.moveToTable(
              t,
              dimensions!=null?new int[dimensions.length]:null, dimensions, 0);
        }
    }

    return t;
  }


/*
 * Static factory for the runtime's COBOL data items. Each item kind has two overloads. The Memory
 * overload places the item at an offset in a Memory block and may share it as an external. The
 * CobolVar overload places it inside the storage of an existing variable and rejects externals.
 * When init is non-null, its value is moved into a newly built item (into every occurrence of a
 * table).
 */

    /**
     * Builds an alphanumeric any-length item. For an external, an item already registered under
     * name is returned as it is, so memory, offset, dimensionsSize and dimensions from this call
     * are ignored. init is also not applied again.
     */
    public static PicXAnyLength getVarXAnyLength(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {
	PicXAnyLength ezv = null;
	if (external) {
	    ezv = getExtPicXAnyLength(name, PicXAnyLength.class.getName(), size);
	    if (ezv == null) {
		ezv = new PicXAnyLength(memory, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
		setExt(name, ezv);
		if (init != null) {
		    // The index array is freshly allocated and zero-filled, with one slot per dimension in
		    // dimensions. For example, dimensions {10, 5} gives {0, 0}. A null dimensions array passes
		    // null, and the trailing 0 is the starting position.
		    init.moveToTable((IPicAnyLength) ezv, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    }
	} else {
	    // The non-external path always builds a new item over memory and offset and applies init
	    // when it is given.
	    ezv = new PicXAnyLength(memory, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
	    if (init != null) {
		init.moveToTable((IPicAnyLength) ezv, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return ezv;
    }

    /**
     * The CobolVar form cannot be external and always returns a new PicXAnyLength over the parent
     * item's storage.
     */
    public static PicXAnyLength getVarXAnyLength(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {
	
	PicXAnyLength bcv = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    bcv = new PicXAnyLength(cv, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
	    if (init != null) {
		init.moveToTable((IPicAnyLength) bcv, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return bcv;
    }

    /**
     * Forwards every argument unchanged to getVarAlphanum.
     */
    public static PicX getVarAlphanumPrv(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {
	return getVarAlphanum(memory, offset, size, external, init, dimensionsSize, dimensions, name, bFileRecord, isJustified);
    }	

    public static PicX getVarAlphanum(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {

	// The PicX is built before the external lookup. Even when an external is already registered,
	// the caller gets a new object that only borrows the registered item's memory. Callers
	// therefore hold distinct objects over shared storage, unlike getVarXAnyLength or
	// getVarNational, which hand back the registered object itself.
	PicX pic = new PicX(memory, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);

	if (external) {
	    PicX extPic = getExtPicX(name, PicX.class.getName(), size);
	    if (extPic == null) {
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    } else {
		// The new object now shares storage with the registered one. It is not registered itself,
		// and init is not applied, because the registered item already took its value when it was
		// first created.
		pic.useMemoryOf(extPic);
	    }
	} else {
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;

    }

    /**
     * Builds a PicX over part of an existing item; acceptFromSystemInfo builds its sub-fields this
     * way. Externals are refused with error 3.
     */
    public static PicX getVarAlphanum(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {

	PicX pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicX(cv, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    
    /**
     * The same pattern as getVarAlphanum, but with PicXF. The lookup compares against PicXF's
     * class name, and a registered PicXF's memory is borrowed by the new object.
     */
    public static PicXF getVarAlphaFast(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {

	PicXF pic = new PicXF(memory, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);

	if (external) {
	    PicX extPic = getExtPicX(name, PicXF.class.getName(), size);
	    if (extPic == null) {
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    } else {
		pic.useMemoryOf(extPic);
	    }
	} else {
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;

    }

    public static PicXF getVarAlphaFast(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {

	PicXF pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicXF(cv, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * The national counterpart of getVarXAnyLength. A registered external is returned as the same
     * shared object, and init is applied only when the item is first created.
     */
    public static PicNAnyLength getVarNAnyLength(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {
	PicNAnyLength ezv = null;
	if (external) {
	    ezv = getExtPicNAnyLength(name, PicNAnyLength.class.getName(), size);
	    if (ezv == null) {
		ezv = new PicNAnyLength(memory, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
		setExt(name, ezv);
		if (init != null) {
		    init.moveToTable((IPicAnyLength) ezv, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    }
	} else {
	    ezv = new PicNAnyLength(memory, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
	    if (init != null) {
		init.moveToTable((IPicAnyLength) ezv, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return ezv;
    }

    public static PicNAnyLength getVarNAnyLength(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {
	PicNAnyLength bcv = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    bcv = new PicNAnyLength(cv, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
	    if (init != null) {
		init.moveToTable((IPicAnyLength) bcv, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return bcv;
    }

    /**
     * Forwards every argument unchanged to getVarNational.
     */
    public static PicN getVarNationalPrv(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {
	return getVarNational(memory, offset, size, external, init, dimensionsSize, dimensions, name, bFileRecord, isJustified);
    }	

    /**
     * A registered external is returned as the same shared object. Only a first-time external or a
     * non-external item is built here and given the value of init.
     */
    public static PicN getVarNational(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {
	PicN pic = null;
	if (external) {
	    pic = getExtPicN(name, PicN.class.getName(), size);
	    if (pic == null) {
		pic = new PicN(memory, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    } 
	} else {
	    pic = new PicN(memory, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    public static PicN getVarNational(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    CobolVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean bFileRecord, 
	    boolean isJustified) {

	PicN pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicN(cv, offset, size, dimensionsSize, dimensions, name, bFileRecord, isJustified);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * PicDisplay takes integer and decimal digits. For example, precison 9 with decimals 2 gives 7
     * and 2. The flavour argument is 0 here, where the sibling display factories pass 1, 2, 3 or
     * 4. size is used only as the length in the external lookup.
     */
    public static NumericVar getVarDisplayAcu(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {
	NumericVar pic = null;
	if (external) {
	    pic = getExtNumVar(name, PicDisplay.class.getName(), size);
	    if (pic == null) {
		pic = new PicDisplay(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
			0, isSignSeparate, isSignLeading, isDecPointComma);
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    } 
	} else {
	    pic = new PicDisplay(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    0, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    public static NumericVar getVarDisplayAcu(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplay(cv, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    0, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * Identical to getVarDisplayAcu except for flavour argument 1.
     */
    public static NumericVar getVarDisplay1(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {
	NumericVar pic = null;
	if (external) {
	    pic = getExtNumVar(name, PicDisplay.class.getName(), size);
	    if (pic == null) {
		pic =  new PicDisplay(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
			1, isSignSeparate, isSignLeading, isDecPointComma);
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    } 
	} else {
	    pic = new PicDisplay(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    1, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    public static NumericVar getVarDisplay1(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplay(cv, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    1, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * Identical to getVarDisplayAcu except for flavour argument 2.
     */
    public static NumericVar getVarDisplayMF(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {
	NumericVar pic = null;
	if (external) {
	    pic = getExtNumVar(name, PicDisplay.class.getName(), size);
	    if (pic == null) {
		pic =  new PicDisplay(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
			2, isSignSeparate, isSignLeading, isDecPointComma);
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    }
	} else {
	    pic = new PicDisplay(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    2, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    public static NumericVar getVarDisplayMF(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplay(cv, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    2, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * Builds a PicDisplayLZ with flavour 0. The external lookup uses the LZ class name, so a
     * PicDisplay registered under the same name fails with error 18.
     */
    public static NumericVar getVarDisplayAcuLZ(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {
	NumericVar pic = null;
	if (external) {
	    pic = getExtNumVar(name, PicDisplayLZ.class.getName(), size);
	    if (pic == null) {
		pic =  new PicDisplayLZ(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
			0, isSignSeparate, isSignLeading, isDecPointComma);
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    } 
	} else {
	    pic = new PicDisplayLZ(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    0, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    public static NumericVar getVarDisplayAcuLZ(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplayLZ(cv, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    0, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * The PicDisplayLZ counterpart of getVarDisplay1, passing flavour 1.
     */
    public static NumericVar getVarDisplay1LZ(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {
	NumericVar pic = null;
	if (external) {
	    pic = getExtNumVar(name, PicDisplayLZ.class.getName(), size);
	    if (pic == null) {
		pic =  new PicDisplayLZ(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
			1, isSignSeparate, isSignLeading, isDecPointComma);
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    } 
	} else {
	    pic = new PicDisplayLZ(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    1, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    public static NumericVar getVarDisplay1LZ(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplayLZ(cv, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    1, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * The PicDisplayLZ counterpart of getVarDisplayMF, passing flavour 2.
     */
    public static NumericVar getVarDisplayMFLZ(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {
	NumericVar pic = null;
	if (external) {
	    pic = getExtNumVar(name, PicDisplayLZ.class.getName(), size);
	    if (pic == null) {
		pic =  new PicDisplayLZ(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
			2, isSignSeparate, isSignLeading, isDecPointComma);
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    } 
	} else {
	    pic = new PicDisplayLZ(memory, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    2, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    public static NumericVar getVarDisplayMFLZ(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned, 
	    boolean isSignSeparate, 
	    boolean isSignLeading) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplayLZ(cv, offset, precison - decimals, decimals, isSigned, dimensionsSize, dimensions, name, 
		    2, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * Builds a PicDisplay with flavour 3. In every other respect it follows getVarDisplayAcu.
     */
    public static NumericVar getVarDisplayMBP(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned,
	    boolean isSignSeparate, 
	    boolean isSignLeading) {
	NumericVar pic = null;
	if (external) {
	    pic = getExtNumVar(name, PicDisplay.class.getName(), size);
	    if (pic == null) {
		pic = new PicDisplay(memory, offset, precison-decimals, decimals, isSigned, dimensionsSize, dimensions, name,
			3, isSignSeparate, isSignLeading, isDecPointComma);
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    }
	} else {
	    pic = new PicDisplay(memory, offset, precison-decimals, decimals, isSigned, dimensionsSize, dimensions, name,
		    3, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    public static NumericVar getVarDisplayMBP(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned,
	    boolean isSignSeparate, 
	    boolean isSignLeading) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplay(cv, offset, precison-decimals, decimals, isSigned, dimensionsSize, dimensions, name,
		    3, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    /**
     * Builds a PicDisplayLZ with flavour 3, following the other LZ factories.
     */
    public static NumericVar getVarDisplayMBPLZ(Memory memory,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned,
	    boolean isSignSeparate, 
	    boolean isSignLeading) {
	NumericVar pic = null;
	if (external) {
	    pic = getExtNumVar(name, PicDisplayLZ.class.getName(), size);
	    if (pic == null) {
		pic = new PicDisplayLZ(memory, offset, precison-decimals, decimals, isSigned, dimensionsSize, dimensions, name,
			3, isSignSeparate, isSignLeading, isDecPointComma);
		setExt(name, pic);
		if (init != null) {
		    init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
		}
	    }
	} else {
	    pic = new PicDisplayLZ(memory, offset, precison-decimals, decimals, isSigned, dimensionsSize, dimensions, name,
		    3, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }

    public static NumericVar getVarDisplayMBPLZ(CobolVar cv,
	    int offset,
	    int size,
	    boolean external,
	    NumericVar init,
	    int[] dimensionsSize,
	    int[] dimensions,
	    String name, 
	    boolean isDecPointComma,
	    int precison,
	    int decimals,
	    boolean isSigned,
	    boolean isSignSeparate, 
	    boolean isSignLeading) {

	NumericVar pic = null;
	if (external) {
	    throw new VelteraRuntimeException(3, 
		    "Invalid external variable:" + name);
	} else {
	    pic = new PicDisplayLZ(cv, offset, precison-decimals, decimals, isSigned, dimensionsSize, dimensions, name,
		    3, isSignSeparate, isSignLeading, isDecPointComma);
	    if (init != null) {
		init.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
	    }
	}
	return pic;
    }


	// DISPLAY

	public static NumericVar getVarDisplayRea(Memory mem, int offset, int memAddrIdx, boolean isExternal,
											  NumericVar reVar, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma,
											  int totalDigits, int decimalDigits, boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {

		// Builds a PicDisplay with flavour 4. memAddrIdx serves only as the length for the
		// external lookup. A registered external is returned at once, before the reVar step, so
		// reVar's value is not moved into it.
		NumericVar var1;
		if (isExternal) {
			var1 = getExtNumVar(name, PicDisplay.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			var1 = new PicDisplay(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize, dimensions,
					name, 4, isSignSeparate, isSignLeading, isDecPointComma);
			setExt(name, var1);
		} else
			var1 = new PicDisplay(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize, dimensions,
					name, 4, isSignSeparate, isSignLeading, isDecPointComma);
		// For a redefining item, reVar gets the new var, a zero-filled index array as deep as
		// dimensions (null when the item is not in a table), dimensions itself and a start of
		// 0.
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	/**
	 * The CobolVar form with flavour 4. reLen plays no part in building the item.
	 */
	public static NumericVar getVarDisplayRea(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
											  int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits, boolean isSigned,
											  boolean isSignSeparate, boolean isSignLeading) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new PicDisplay(memArea, offset, totalDigits - decimalDigits, decimalDigits, isSigned,
				dimensionsSize, dimensions, name, 4, isSignSeparate, isSignLeading, isDecPointComma);
		if (reVar != null) {
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		}
		return var1;
	}

	/**
	 * The LZ form of getVarDisplayRea, with the same early return for a registered external.
	 */
	public static NumericVar getVarDisplayReaLZ(Memory mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
												int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits, boolean isSigned,
												boolean isSignSeparate, boolean isSignLeading) {
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicDisplayLZ.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			var1 = new PicDisplayLZ(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize,
					dimensions, name, 4, isSignSeparate, isSignLeading, isDecPointComma);
			setExt(name, var1);
		} else {
			var1 = new PicDisplayLZ(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize,
					dimensions, name, 4, isSignSeparate, isSignLeading, isDecPointComma);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	public static NumericVar getVarDisplayReaLZ(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits, boolean isSigned,
												boolean isSignSeparate, boolean isSignLeading) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		PicDisplayLZ var1 = new PicDisplayLZ(memArea, offset, totalDigits - decimalDigits, decimalDigits, isSigned,
				dimensionsSize, dimensions, name, 4, isSignSeparate, isSignLeading, isDecPointComma);
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	// rea WP

	public static NumericVar getVarDisplayReaWP(Memory mem, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
												boolean isSigned, boolean isSignSeparate, boolean isSignLeading, int pLen) {
		// PicDisplayWP takes pLen as an extra last argument. Otherwise this follows
		// getVarDisplayRea, including the early return that skips reVar for a registered external.
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicDisplayWP.class.getName(), reLen);
			if (var1 != null)
				return var1;
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize,
					dimensions, name, 4, isSignSeparate, isSignLeading, isDecPointComma, pLen);
			setExt(name, var1);
		} else {
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize,
					dimensions, name, 4, isSignSeparate, isSignLeading, isDecPointComma, pLen);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	// acu WP

	public static NumericVar getVarDisplayAcuWP(Memory mem, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
												boolean isSigned, boolean isSignSeparate, boolean isSignLeading, int pLen) {
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicDisplayWP.class.getName(), reLen);
			if (var1 != null)
				return var1;
			// The WP factories differ only in the int passed here: 4 for Rea, 0 for Acu, 1 for 1,
			// 2 for MF and 3 for MBP. Every other argument, including pLen, is forwarded
			// unchanged.
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize,
					dimensions, name, 0, isSignSeparate, isSignLeading, isDecPointComma, pLen);
			setExt(name, var1);
		} else {
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize,
					dimensions, name, 0, isSignSeparate, isSignLeading, isDecPointComma, pLen);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	/**
	 * The CobolVar form with flavour 0, passing pLen through. It refuses externals.
	 */
	public static NumericVar getVarDisplayAcuWP(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
												boolean isSigned, boolean isSignSeparate, boolean isSignLeading, int pLen) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new PicDisplayWP(memArea, offset, totalDigits - decimalDigits, decimalDigits, isSigned,
				dimensionsSize, dimensions, name, 0, isSignSeparate, isSignLeading, isDecPointComma, pLen);
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	// 1 WP

	public static NumericVar getVarDisplay1WP(Memory mem, int offset, int reLen, boolean isEXT, NumericVar reVar,
											  int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
											  boolean isSigned, boolean isSignSeparate, boolean isSignLeading, int pLen) {
		// The Memory form with flavour 1. It registers the first external, and reVar is moved into
		// every item this call builds.
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicDisplayWP.class.getName(), reLen);
			if (var1 != null)
				return var1;
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize,
					dimensions, name, 1, isSignSeparate, isSignLeading, isDecPointComma, pLen);
			setExt(name, var1);
		} else {
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize,
					dimensions, name, 1, isSignSeparate, isSignLeading, isDecPointComma, pLen);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	// 1 WP

	public static NumericVar getVarDisplay1WP(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
											  int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
											  boolean isSigned, boolean isSignSeparate, boolean isSignLeading, int pLen) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new PicDisplayWP(memArea, offset, totalDigits - decimalDigits, decimalDigits, isSigned,
				dimensionsSize, dimensions, name, 1, isSignSeparate, isSignLeading, isDecPointComma, pLen);
		if (reVar != null)
			reVar.moveToTable(var1, (dimensions != null) ? new int[dimensions.length] : null, dimensions, 0);
		return var1;
	}

	// MF WP

	public static NumericVar getVarDisplayMFWP(Memory mem, int offset, int reLen, boolean isEXT, NumericVar reVar,
											   int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
											   boolean isSigned, boolean isSignSeparate, boolean isSignLeading, int pLen) {
		// The Memory form with flavour 2, following the same registration and reVar rules as the
		// other WP factories.
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicDisplayWP.class.getName(), reLen);
			if (var1 != null)
				return var1;
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize,
					dimensions, name, 2, isSignSeparate, isSignLeading, isDecPointComma, pLen);
			setExt(name, var1);
		} else {
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize,
					dimensions, name, 2, isSignSeparate, isSignLeading, isDecPointComma, pLen);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	// MF WP

	public static NumericVar getVarDisplayMFWP(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
											   int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
											   boolean isSigned, boolean isSignSeparate, boolean isSignLeading, int pLen) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new PicDisplayWP(memArea, offset, totalDigits - decimalDigits, decimalDigits, isSigned,
				dimensionsSize, dimensions, name, 2, isSignSeparate, isSignLeading, isDecPointComma, pLen);
		if (reVar != null)
			reVar.moveToTable(var1, (dimensions != null) ? new int[dimensions.length] : null, dimensions, 0);
		return var1;
	}

	// MBP WP

	public static NumericVar getVarDisplayMBPWP(Memory mem, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
												boolean isSigned, boolean isSignSeparate, boolean isSignLeading, int pLen) {
		// The Memory form with flavour 3, following the same rules.
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicDisplayWP.class.getName(), reLen);
			if (var1 != null)
				return var1;
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize,
					dimensions, name, 3, isSignSeparate, isSignLeading, isDecPointComma, pLen);
			setExt(name, var1);
		} else {
			var1 = new PicDisplayWP(mem, offset, totalDigits - decimalDigits, decimalDigits, isSigned, dimensionsSize,
					dimensions, name, 3, isSignSeparate, isSignLeading, isDecPointComma, pLen);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	// MBP WP

	public static NumericVar getVarDisplayMBPWP(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
												boolean isSigned, boolean isSignSeparate, boolean isSignLeading, int pLen) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new PicDisplayWP(memArea, offset, totalDigits - decimalDigits, decimalDigits, isSigned,
				dimensionsSize, dimensions, name, 3, isSignSeparate, isSignLeading, isDecPointComma, pLen);
		if (reVar != null)
			reVar.moveToTable(var1, (dimensions != null) ? new int[dimensions.length] : null, dimensions, 0);
		return var1;
	}

	// rea WP

	public static NumericVar getVarDisplayReaWP(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
												boolean isSigned, boolean isSignSeparate, boolean isSignLeading, int pLen) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new PicDisplayWP(memArea, offset, totalDigits - decimalDigits, decimalDigits, isSigned,
				dimensionsSize, dimensions, name, 4, isSignSeparate, isSignLeading, isDecPointComma, pLen);
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	// BINARY

	public static NumericVar getVarBinary(Memory mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
										  int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
										  boolean isSigned, boolean isSignSeparate, boolean isSignLeading, boolean assume) {

		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, Pic9Comp_4.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			// Pic9Comp_4 takes memAddrIdx as well as offset, and isSigned comes before the
			// digit counts, unlike PicDisplay. isSignSeparate and isSignLeading are accepted
			// but not forwarded for binary items.
			var1 = new Pic9Comp_4(mem, offset, memAddrIdx, isSigned, totalDigits - decimalDigits,
					decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, assume);
			setExt(name, var1);
		} else {
			var1 = new Pic9Comp_4(mem, offset, memAddrIdx, isSigned, totalDigits - decimalDigits,
					decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, assume);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	/**
	 * The CobolVar form passes reLen in the third constructor position, where the Memory form
	 * passes memAddrIdx. isSignSeparate and isSignLeading are dropped here too.
	 */
	public static NumericVar getVarBinary(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
										  int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
										  boolean isSigned, boolean isSignSeparate, boolean isSignLeading, boolean assume) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new Pic9Comp_4(memArea, offset, reLen, isSigned, totalDigits - decimalDigits,
				decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, assume);
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	/**
	 * The overload without assume passes false for it. The flag is the only difference from the
	 * overload above.
	 */
	public static NumericVar getVarBinary(Memory mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
										  int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
										  boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, Pic9Comp_4.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			var1 = new Pic9Comp_4(mem, offset, memAddrIdx, isSigned, totalDigits - decimalDigits,
					decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, false);
			setExt(name, var1);
		} else {
			var1 = new Pic9Comp_4(mem, offset, memAddrIdx, isSigned, totalDigits - decimalDigits,
					decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, false);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	public static NumericVar getVarBinary(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
										  int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
										  boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new Pic9Comp_4(memArea, offset, reLen, isSigned, totalDigits - decimalDigits,
				decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, false);
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	// NATIVE BINARY

	public static NumericVar getVarNativeBinary(Memory mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
												int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
												boolean isSigned, boolean isSignSeparate, boolean isSignLeading, boolean assume) {

		// Builds a Pic9Comp_5 with the same constructor layout and external rules as
		// getVarBinary's Pic9Comp_4.
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, Pic9Comp_5.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			var1 = new Pic9Comp_5(mem, offset, memAddrIdx, isSigned, totalDigits - decimalDigits,
					decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, assume);
			setExt(name, var1);
		} else {
			var1 = new Pic9Comp_5(mem, offset, memAddrIdx, isSigned, totalDigits - decimalDigits,
					decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, assume);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	public static NumericVar getVarNativeBinary(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
												boolean isSigned, boolean isSignSeparate, boolean isSignLeading, boolean assume) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new Pic9Comp_5(memArea, offset, reLen, isSigned, totalDigits - decimalDigits,
				decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, assume);
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	/**
	 * The overload without assume passes false to Pic9Comp_5. It is otherwise identical to the
	 * overload above.
	 */
	public static NumericVar getVarNativeBinary(Memory mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
												int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
												boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, Pic9Comp_5.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			var1 = new Pic9Comp_5(mem, offset, memAddrIdx, isSigned, totalDigits - decimalDigits,
					decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, false);
			setExt(name, var1);
		} else {
			var1 = new Pic9Comp_5(mem, offset, memAddrIdx, isSigned, totalDigits - decimalDigits,
					decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, false);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	public static NumericVar getVarNativeBinary(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
												int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
												boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new Pic9Comp_5(memArea, offset, reLen, isSigned, totalDigits - decimalDigits,
				decimalDigits, dimensionsSize, dimensions, name, isDecPointComma, false);
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	// FLOAT

	public static NumericVar getVarFloat(Memory mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
										 int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
										 boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {

		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicNativeFloat.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			// The size is fixed at 4 bytes. totalDigits, decimalDigits, isSigned, isSignSeparate
			// and isSignLeading have no effect on a float.
			var1 = new PicNativeFloat(mem, offset, 4, dimensionsSize, dimensions, name, isDecPointComma);
			setExt(name, var1);
		} else {
			var1 = new PicNativeFloat(mem, offset, 4, dimensionsSize, dimensions, name, isDecPointComma);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	public static NumericVar getVarFloat(CobolVar memArea, int offset, int reLen, boolean isEXT, NumericVar reVar,
										 int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
										 boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {
		if (isEXT)
			throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
		NumericVar var1 = new PicNativeFloat(memArea, offset, 4, dimensionsSize, dimensions, name, isDecPointComma);
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}

	// DOUBLE

	public static NumericVar getVarDouble(Memory mem, int offset, int memAddrIdx, boolean isEXT, NumericVar reVar,
										  int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int totalDigits, int decimalDigits,
										  boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {
		// Doubles are fixed at 8 bytes, and the digit, scale and sign arguments have no effect.
		// memAddrIdx is only the external lookup length.
		NumericVar var1;
		if (isEXT) {
			var1 = getExtNumVar(name, PicNativeDouble.class.getName(), memAddrIdx);
			if (var1 != null)
				return var1;
			var1 = new PicNativeDouble(mem, offset, 8, dimensionsSize, dimensions, name, isDecPointComma);
			setExt(name, var1);
		} else {
			var1 = new PicNativeDouble(mem, offset, 8, dimensionsSize, dimensions, name, isDecPointComma);
		}
		if (reVar != null)
			reVar.moveToTable(var1, ((dimensions != null) ? new int[dimensions.length] : null), dimensions, 0);
		return var1;
	}



/*
 * Factory class for velteRa variables
 */

	public static NumericVar getVarDouble(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		// The storage length is always 8 bytes. The digit, scale and sign arguments play
		// no part in building it.
		PicNativeDouble pic9Double=new PicNativeDouble(cvar,offset,8,dimensionsSize,dimensions,name,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(pic9Double,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return pic9Double;
	}

	public static NumericVar getVarDecimalStorageAcu(final Memory mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar pic9,last_local;
		if (isExternal) {
			// An external is looked up by name, together with the expected class name and size.
			pic9=getExtNumVar(name,Pic9Comp_2.class.getName(),size);
			if (pic9==null) {
				// The constructor takes integer and decimal digits, not total digits. For example,
				// totalDigits 7 with decimal_digits 2 gives 5 integer digits and 2 decimals.
				// pic9 and last_local refer to the same new object.
				setExt(name,pic9=last_local=new Pic9Comp_2(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,0,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_2(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,0,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	public static NumericVar getVarDecimalStorageAcu(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_2 bin=new Pic9Comp_2(cvar,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,0,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Differs from getVarDecimalStorageAcu only in the type argument 10 passed to Pic9Comp_2,
	 * where that one passes 0.
	 */
	public static NumericVar getVarDecimalStorageNoAcu(final Memory mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_2.class.getName(),size);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_2(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,10,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_2(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,10,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	public static NumericVar getVarDecimalStorageNoAcu(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_2 bin=new Pic9Comp_2(cvar,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,10,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Builds a Pic9Comp_3 with type 0 from integer and decimal digits. For example, totalDigits 9
	 * with decimal_digits 3 gives 6 and 3.
	 */
	public static NumericVar getVarPackedAcu(final Memory mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_3.class.getName(),size);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_3(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,0,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_3(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,0,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	public static NumericVar getVarPackedAcu(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_3 bin=new Pic9Comp_3(cvar,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,0,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Delegates with type 10. The isSignSeparate and isSignLeading arguments are dropped at
	 * this point.
	 */
	public static NumericVar getVarPackedNoAcu(final Memory mem,final int offset,int size,boolean isExternal,final NumericVar startValue,int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		return getVarPackedNoAcu(mem,offset,size,isExternal,startValue,dimensionsSize,dimensions,name,isDecPointComma,totalDigits,decimal_digits,isSigned,10);
	}

	/**
	 * The shared worker for the packed builders that take an explicit type. getVarPackedNoAcu
	 * passes 10, and the same Pic9Comp_3 class name is used for the external lookup whatever the
	 * type.
	 */
	public static NumericVar getVarPackedNoAcu(final Memory mem,final int offset,int size,boolean isExternal,final NumericVar startValue,int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,int type) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_3.class.getName(),size);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_3(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,type,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_3(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,type,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	public static NumericVar getVarPackedNoAcu(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue,int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		return getVarPackedNoAcu(cvar,offset,size,isExternal,startValue,dimensionsSize,dimensions,name,isDecPointComma,totalDigits,decimal_digits,isSigned,10);
	}

	public static NumericVar getVarPackedNoAcu(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue,int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,int type) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_3 bin=new Pic9Comp_3(cvar,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,type,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Builds a Pic9Comp_3 with type 3. An external registered earlier by getVarPackedAcu or
	 * getVarPackedNoAcu with the same length passes the class check, and that object is returned
	 * as is.
	 */
	public static NumericVar getVarPackedNCR(final Memory mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_3.class.getName(),size);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_3(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,3,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_3(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,3,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	public static NumericVar getVarPackedNCR(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_3 bin=new Pic9Comp_3(cvar,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,3,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Builds a Pic9Comp_6. isSigned is not forwarded, because this constructor takes no
	 * sign or type argument.
	 */
	public static NumericVar getVarPackedUnsignedAcu(final Memory mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_6.class.getName(),size);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_6(mem,offset,totalDigits-decimal_digits,decimal_digits,dimensionsSize,dimensions,name,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_6(mem,offset,totalDigits-decimal_digits,decimal_digits,dimensionsSize,dimensions,name,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	public static NumericVar getVarPackedUnsignedAcu(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_6 bin=new Pic9Comp_6(cvar,offset,totalDigits-decimal_digits,decimal_digits,dimensionsSize,dimensions,name,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * The NoAcu form builds exactly the same Pic9Comp_6 as getVarPackedUnsignedAcu, since no type
	 * argument exists to tell them apart.
	 */
	public static NumericVar getVarPackedUnsignedNoAcu(final Memory mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_6.class.getName(),size);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_6(mem,offset,totalDigits-decimal_digits,decimal_digits,dimensionsSize,dimensions,name,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_6(mem,offset,totalDigits-decimal_digits,decimal_digits,dimensionsSize,dimensions,name,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	public static NumericVar getVarPackedUnsignedNoAcu(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_6 bin=new Pic9Comp_6(cvar,offset,totalDigits-decimal_digits,decimal_digits,dimensionsSize,dimensions,name,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Builds a Pic9Comp_9, passing isSigned but no type argument. It refuses externals.
	 */
	public static NumericVar getVarOrderedPacked(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_9 bin=new Pic9Comp_9(cvar,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * The Memory form of getVarOrderedPacked. The first external is registered under Pic9Comp_9's
	 * class name.
	 */
	public static NumericVar getVarOrderedPacked(final Memory mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_9.class.getName(),size);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_9(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_9(mem,offset,totalDigits-decimal_digits,decimal_digits,isSigned,dimensionsSize,dimensions,name,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	/**
	 * Unlike the packed builders, this one forwards size and the full totalDigits, not integer
	 * digits. Decimals are fixed at 0 and the sign flag is always false, whatever decimal_digits
	 * and isSigned hold.
	 */
	public static NumericVar getVarCompX(final Memory mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar last_local,bin;
		if (isExternal) {
			bin=getExtNumVar(name,Pic9Comp_X.class.getName(),size);
			if (bin==null) {
				setExt(name,bin=last_local=new Pic9Comp_X(mem,offset,size,totalDigits,0,dimensionsSize,dimensions,false,name,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			bin=last_local=new Pic9Comp_X(mem,offset,size,totalDigits,0,dimensionsSize,dimensions,false,name,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return bin;
	}

	/**
	 * CobolVar form of getVarCompX, with the same fixed 0 decimals and false sign flag. It
	 * refuses externals.
	 */
	public static NumericVar getVarCompX(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_X blank=new Pic9Comp_X(cvar,offset,size,totalDigits,0,dimensionsSize,dimensions, false,name,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(blank,dimensions!=null?new int[dimensions.length]:null,dimensions, 0);
		return blank;
	}

	/**
	 * The Memory form forwards isSigned unchanged, while the CobolVar form below forces it to
	 * false.
	 */
	public static NumericVar getVarIndex(Memory mem, int offset, int size, boolean isExternal, NumericVar startValue, int[] dimensionsSize, int[] dimensions, final String name, boolean isDecPointComma, int totalDigits, int decimalDigits, boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {
		return getVarInt(mem, offset, size, isExternal, startValue, dimensionsSize, dimensions, name, isDecPointComma, totalDigits, decimalDigits, isSigned, isSignSeparate, isSignLeading);
	}

	/**
	 * Passes through to getVarInt, but always with false in place of isSigned.
	 */
	public static NumericVar getVarIndex(CobolVar cobolVar, int offset, int size, boolean isExternal, NumericVar startValue, int[] dimensionsSize, int[] dimensions, final String name, boolean isDecPointComma, int totalDigits, int decimalDigits, boolean isSigned, boolean isSignSeparate, boolean isSignLeading) {
		return getVarInt(cobolVar, offset, size, isExternal, startValue, dimensionsSize, dimensions, name, isDecPointComma, totalDigits, decimalDigits, false, isSignSeparate, isSignLeading);
	}

	/**
	 * Like getVarCompX, with size, full totalDigits and 0 decimals. It differs by forwarding
	 * isSigned instead of a fixed false.
	 */
	public static NumericVar getVarCompN(final Memory mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar last_local,bin;
		if (isExternal) {
			bin=getExtNumVar(name,Pic9Comp_N.class.getName(),size);
			if (bin==null) {
				setExt(name,bin=last_local=new Pic9Comp_N(mem,offset,size,totalDigits,0,dimensionsSize,dimensions,isSigned,name,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			bin=last_local=new Pic9Comp_N(mem,offset,size,totalDigits,0,dimensionsSize,dimensions,isSigned,name,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return bin;
	}

	public static NumericVar getVarCompN(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_N bin=new Pic9Comp_N(cvar,offset,size,totalDigits,0,dimensionsSize,dimensions,isSigned,name,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Builds a Pic9Comp_1. It forwards size as well as the integer/decimal split, e.g. 5 total
	 * digits with 2 decimals gives 3 integer digits.
	 */
	public static NumericVar getVarShortBinary(final Memory mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		NumericVar pic9,last_local;
		if (isExternal) {
			pic9=getExtNumVar(name,Pic9Comp_1.class.getName(),size);
			if (pic9==null) {
				setExt(name,pic9=last_local=new Pic9Comp_1(mem,offset,size,totalDigits-decimal_digits,decimal_digits,dimensionsSize,dimensions,isSigned,name,isDecPointComma));
				if (startValue!=null)
					startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
			}
		} else {
			pic9=last_local=new Pic9Comp_1(mem,offset,size,totalDigits-decimal_digits,decimal_digits,dimensionsSize,dimensions,isSigned,name,isDecPointComma);
			if (startValue!=null)
				startValue.moveToTable(last_local,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return pic9;
	}

	public static NumericVar getVarShortBinary(final CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		Pic9Comp_1 bin=new Pic9Comp_1(cvar,offset,size,totalDigits-decimal_digits,decimal_digits,dimensionsSize,dimensions,isSigned,name,isDecPointComma);
		if (startValue!=null)
			startValue.moveToTable(bin,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return bin;
	}

	/**
	 * Object variables take only position, dimensionsSize, dimensions and name. All numeric picture
	 * arguments are ignored.
	 */
	public static ObjectVar getVarObject(final com.veltera.types_n.CobolVar cvar,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits,boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		if (isExternal)
			throw new VelteraRuntimeException(3,"Invalid external variable:"+name);
		ObjectVar objVar=new ObjectVar(cvar,offset,dimensionsSize,dimensions,name);
		if (startValue!=null)
			startValue.moveToTable(objVar,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		return objVar;
	}

	public static ObjectVar getVarObject(final Memory mem,final int offset,int size,boolean isExternal,final NumericVar startValue, int[] dimensionsSize,int[] dimensions,final String name,boolean isDecPointComma,int totalDigits,int decimal_digits, boolean isSigned,boolean isSignSeparate,boolean isSignLeading) {
		ObjectVar objVar;

		if (isExternal) {
			objVar = getExtObjVar(name,ObjectVar.class.getName(),size);
			if (objVar==null) {
				setExt(name, objVar=new ObjectVar(mem,offset, dimensionsSize, dimensions, name));
				if (startValue!=null) {
					startValue.moveToTable(objVar,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
				}
			}
		} else {
			objVar=new ObjectVar(mem, offset, dimensionsSize, dimensions, name);
			if (startValue!=null)
				startValue.moveToTable(objVar,dimensions!=null?new int[dimensions.length]:null,dimensions,0);
		}
		return objVar;
	}


	/**
	 * These marker subclasses add the Native interface and are used when LITTLE_ENDIAN is false.
	 * Their class names, not PicShort's, are what the external lookups in getVarShortN and its
	 * siblings compare against.
	 */
	private static class PicShortBE extends PicShort implements Native {
		private static final long	serialVersionUID	= 123L;

		public PicShortBE(Memory m, int offset, int ilen, int[] idimcb,
				int[] iocc_dim, String iname, boolean signed) {
			super(m, offset, ilen, idimcb, iocc_dim, iname, signed);
		}

		public PicShortBE(CobolVar m, int offset, int ilen, int[] idimcb,
				int[] iocc_dim, String iname, boolean signed) {
			super(m, offset, ilen, idimcb, iocc_dim, iname, signed);
		}
	}

	private static class PicIntBE extends PicInt implements Native {
		private static final long	serialVersionUID	= 123L;

		public PicIntBE(Memory m, int offset, int ilen, int[] idimcb,
				int[] iocc_dim, String iname, boolean signed) {
			super(m, offset, ilen, idimcb, iocc_dim, iname, signed);
		}

		public PicIntBE(CobolVar m, int offset, int ilen, int[] idimcb,
				int[] iocc_dim, String iname, boolean signed) {
			super(m, offset, ilen, idimcb, iocc_dim, iname, signed);
		}
	}

	private static class PicLongBE extends PicLong implements Native {
		private static final long	serialVersionUID	= 123L;

		public PicLongBE(Memory m, int offset, int ilen, int[] idimcb,
				int[] iocc_dim, String iname, boolean signed) {
			super(m, offset, ilen, idimcb, iocc_dim, iname, signed);
		}

		public PicLongBE(CobolVar m, int offset, int ilen, int[] idimcb,
				int[] iocc_dim, String iname, boolean signed) {
			super(m, offset, ilen, idimcb, iocc_dim, iname, signed);
		}
	}

	/**
	 * Only offset, totalDigits, the dimension arrays, the name and isDecPointComma reach PicShort.
	 * ilen, decimalDigits and the sign flags are not passed; in the Memory form ilen serves only
	 * as the external lookup length.
	 */
	public static NumericVar getVarShort(CobolVar m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		if (external)
			throw new VelteraRuntimeException(
					3,
					"Invalid external variable:" + iname);

		PicShort cob = new PicShort(m, offset, totalDigits, dimensionsSize, dimensions, iname,
				isDecPointComma);
		if (init != null) {
			// A fresh zero index per table dimension makes moveToTable start at the first element
			// of every dimension, from dimension 0. For a non-table item dimensions is null and so
			// is the index.
			int[] max_occ_dim_index = null;
			if (dimensions != null) {
				max_occ_dim_index = new int[dimensions.length];
			}
			init.moveToTable(cob, max_occ_dim_index, dimensions,
					0);
		}
		return cob;
	}

	public static NumericVar getVarShort(Memory m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		// A registered PicShort is returned without init. A new one is registered first and
		// initialised afterwards.
		NumericVar cob = null;
		if (external) {
			cob = getExtNumVar(iname, PicShort.class.getName(), ilen);
			if (cob == null) {
				cob = new PicShort(m, offset, totalDigits, dimensionsSize, dimensions, iname,
						isDecPointComma);
				setExt(iname, cob);
				if (init != null) {
					int[] max_occ_dim_index = null;
					if (dimensions != null) {
						max_occ_dim_index = new int[dimensions.length];
					}
					init.moveToTable(cob, max_occ_dim_index, dimensions,
							0);
				}
			}
		} else {
			cob = new PicShort(m, offset, totalDigits, dimensionsSize, dimensions, iname,
					isDecPointComma);
			if (init != null) {
				int[] max_occ_dim_index = null;
				if (dimensions != null) {
					max_occ_dim_index = new int[dimensions.length];
				}
				init.moveToTable(cob, max_occ_dim_index, dimensions,
						0);
			}
		}
		return cob;
	}

	/**
	 * The int-sized counterpart of getVarShort, with the same arguments ignored and externals
	 * refused.
	 */
	public static NumericVar getVarInt(CobolVar m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		if (external)
			throw new VelteraRuntimeException(
					3,
					"Invalid external variable:" + iname);

		PicInt cob = new PicInt(m, offset, totalDigits, dimensionsSize, dimensions, iname,
				isDecPointComma);
		if (init != null) {
			int[] max_occ_dim_index = null;
			if (dimensions != null) {
				max_occ_dim_index = new int[dimensions.length];
			}
			init.moveToTable(cob, max_occ_dim_index, dimensions,
					0);
		}
		return cob;
	}

	public static NumericVar getVarInt(Memory m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		NumericVar cob = null;
		if (external) {
			cob = getExtNumVar(iname, PicInt.class.getName(), ilen);
			if (cob == null) {
				cob = new PicInt(m, offset, totalDigits, dimensionsSize, dimensions, iname,
						isDecPointComma);
				setExt(iname, cob);
				if (init != null) {
					int[] max_occ_dim_index = null;
					if (dimensions != null) {
						max_occ_dim_index = new int[dimensions.length];
					}
					init.moveToTable(cob, max_occ_dim_index, dimensions,
							0);
				}
			}
		} else {
			cob = new PicInt(m, offset, totalDigits, dimensionsSize, dimensions, iname, isDecPointComma);
			if (init != null) {
				int[] max_occ_dim_index = null;
				if (dimensions != null) {
					max_occ_dim_index = new int[dimensions.length];
				}
				init.moveToTable(cob, max_occ_dim_index, dimensions,
						0);
			}
		}
		return cob;
	}

	/**
	 * The long-sized counterpart, following the same rules as getVarShort.
	 */
	public static NumericVar getVarLong(CobolVar m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		if (external)
			throw new VelteraRuntimeException(
					3,
					"Invalid external variable:" + iname);

		PicLong cob = new PicLong(m, offset, totalDigits, dimensionsSize, dimensions, iname,
				isDecPointComma);
		if (init != null) {
			int[] max_occ_dim_index = null;
			if (dimensions != null) {
				max_occ_dim_index = new int[dimensions.length];
			}
			init.moveToTable(cob, max_occ_dim_index, dimensions,
					0);
		}
		return cob;
	}

	public static NumericVar getVarLong(Memory m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		NumericVar cob = null;
		if (external) {
			cob = getExtNumVar(iname, PicLong.class.getName(), ilen);
			if (cob == null) {
				cob = new PicLong(m, offset, totalDigits, dimensionsSize, dimensions, iname,
						isDecPointComma);
				setExt(iname, cob);
				if (init != null) {
					int[] max_occ_dim_index = null;
					if (dimensions != null) {
						max_occ_dim_index = new int[dimensions.length];
					}
					init.moveToTable(cob, max_occ_dim_index, dimensions,
							0);
				}
			}
		} else {
			cob = new PicLong(m, offset, totalDigits, dimensionsSize, dimensions, iname, isDecPointComma);
			if (init != null) {
				int[] max_occ_dim_index = null;
				if (dimensions != null) {
					max_occ_dim_index = new int[dimensions.length];
				}
				init.moveToTable(cob, max_occ_dim_index, dimensions,
						0);
			}
		}
		return cob;
	}

	public static NumericVar getVarShortN(CobolVar m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		if (external)
			throw new VelteraRuntimeException(
					3,
					"Invalid external variable:" + iname);

		// LITTLE_ENDIAN picks PicShortLE or the private PicShortBE once per call. Both are typed
		// here as PicShort.
		PicShort cob = LITTLE_ENDIAN ? new PicShortLE(m, offset, totalDigits, dimensionsSize,
				dimensions, iname, isDecPointComma) : new PicShortBE(m, offset, totalDigits,
				dimensionsSize, dimensions, iname, isDecPointComma);
		if (init != null) {
			int[] max_occ_dim_index = null;
			if (dimensions != null) {
				max_occ_dim_index = new int[dimensions.length];
			}
			init.moveToTable(cob, max_occ_dim_index, dimensions,
					0);
		}
		return cob;
	}

	public static NumericVar getVarShortN(Memory m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		NumericVar cob = null;
		if (external) {
			// The expected class name follows LITTLE_ENDIAN, so an external registered while the
			// other byte order was in force would fail with error 18.
			cob = getExtNumVar(iname,
					LITTLE_ENDIAN ? PicShortLE.class.getName() : PicShortBE.class
							.getName(), ilen);
			if (cob == null) {
				cob = LITTLE_ENDIAN ? new PicShortLE(m, offset, totalDigits, dimensionsSize,
						dimensions, iname, isDecPointComma) : new PicShortBE(m, offset,
						totalDigits, dimensionsSize, dimensions, iname, isDecPointComma);
				setExt(iname, cob);
				if (init != null) {
					int[] max_occ_dim_index = null;
					if (dimensions != null) {
						max_occ_dim_index = new int[dimensions.length];
					}
					init.moveToTable(cob, max_occ_dim_index, dimensions,
							0);
				}
			}
		} else {
			cob = LITTLE_ENDIAN ? new PicShortLE(m, offset, totalDigits, dimensionsSize,
					dimensions, iname, isDecPointComma) : new PicShortBE(m, offset, totalDigits,
					dimensionsSize, dimensions, iname, isDecPointComma);
			if (init != null) {
				int[] max_occ_dim_index = null;
				if (dimensions != null) {
					max_occ_dim_index = new int[dimensions.length];
				}
				init.moveToTable(cob, max_occ_dim_index, dimensions,
						0);
			}
		}
		return cob;
	}

	public static NumericVar getVarIntN(CobolVar m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		if (external)
			throw new VelteraRuntimeException(
					3,
					"Invalid external variable:" + iname);

		// Picks PicIntLE or PicIntBE from LITTLE_ENDIAN, exactly as getVarShortN does for shorts.
		PicInt cob = LITTLE_ENDIAN ? new PicIntLE(m, offset, totalDigits, dimensionsSize,
				dimensions, iname, isDecPointComma) : new PicIntBE(m, offset, totalDigits,
				dimensionsSize, dimensions, iname, isDecPointComma);
		if (init != null) {
			int[] max_occ_dim_index = null;
			if (dimensions != null) {
				max_occ_dim_index = new int[dimensions.length];
			}
			init.moveToTable(cob, max_occ_dim_index, dimensions,
					0);
		}
		return cob;
	}

	public static NumericVar getVarIntN(Memory m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		NumericVar cob = null;
		if (external) {
			cob = getExtNumVar(iname,
					LITTLE_ENDIAN ? PicIntLE.class.getName() : PicIntBE.class
							.getName(), ilen);
			if (cob == null) {
				cob = LITTLE_ENDIAN ? new PicIntLE(m, offset, totalDigits, dimensionsSize,
						dimensions, iname, isDecPointComma) : new PicIntBE(m, offset,
						totalDigits, dimensionsSize, dimensions, iname, isDecPointComma);
				setExt(iname, cob);
				if (init != null) {
					int[] max_occ_dim_index = null;
					if (dimensions != null) {
						max_occ_dim_index = new int[dimensions.length];
					}
					init.moveToTable(cob, max_occ_dim_index, dimensions,
							0);
				}
			}
		} else {
			cob = LITTLE_ENDIAN ? new PicIntLE(m, offset, totalDigits, dimensionsSize,
					dimensions, iname, isDecPointComma) : new PicIntBE(m, offset, totalDigits,
					dimensionsSize, dimensions, iname, isDecPointComma);
			if (init != null) {
				int[] max_occ_dim_index = null;
				if (dimensions != null) {
					max_occ_dim_index = new int[dimensions.length];
				}
				init.moveToTable(cob, max_occ_dim_index, dimensions,
						0);
			}
		}
		return cob;
	}

	public static NumericVar getVarLongN(CobolVar m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		if (external)
			throw new VelteraRuntimeException(
					3,
					"Invalid external variable:" + iname);

		// Picks PicLongLE or PicLongBE from LITTLE_ENDIAN, in the same way.
		PicLong cob = LITTLE_ENDIAN ? new PicLongLE(m, offset, totalDigits, dimensionsSize,
				dimensions, iname, isDecPointComma) : new PicLongBE(m, offset, totalDigits,
				dimensionsSize, dimensions, iname, isDecPointComma);
		if (init != null) {
			int[] max_occ_dim_index = null;
			if (dimensions != null) {
				max_occ_dim_index = new int[dimensions.length];
			}
			init.moveToTable(cob, max_occ_dim_index, dimensions,
					0);
		}
		return cob;
	}

	public static NumericVar getVarLongN(Memory m, int offset, int ilen,
			boolean external, NumericVar init, int[] dimensionsSize, int[] dimensions,
			String iname, boolean isDecPointComma, int totalDigits,
			int decimalDigits,
			boolean isSigned, boolean isSignSeparate,
			boolean isSignLeading) {
		NumericVar cob = null;
		if (external) {
			cob = getExtNumVar(iname,
					LITTLE_ENDIAN ? PicLongLE.class.getName() : PicLongBE.class
							.getName(), ilen);
			if (cob == null) {
				cob = LITTLE_ENDIAN ? new PicLongLE(m, offset, totalDigits, dimensionsSize,
						dimensions, iname, isDecPointComma) : new PicLongBE(m, offset,
						totalDigits, dimensionsSize, dimensions, iname, isDecPointComma);
				setExt(iname, cob);
				if (init != null) {
					int[] max_occ_dim_index = null;
					if (dimensions != null) {
						max_occ_dim_index = new int[dimensions.length];
					}
					init.moveToTable(cob, max_occ_dim_index, dimensions,
							0);
				}
			}
		} else {
			cob = LITTLE_ENDIAN ? new PicLongLE(m, offset, totalDigits, dimensionsSize,
					dimensions, iname, isDecPointComma) : new PicLongBE(m, offset, totalDigits,
					dimensionsSize, dimensions, iname, isDecPointComma);
			if (init != null) {
				int[] max_occ_dim_index = null;
				if (dimensions != null) {
					max_occ_dim_index = new int[dimensions.length];
				}
				init.moveToTable(cob, max_occ_dim_index, dimensions,
						0);
			}
		}
		return cob;
	}

	/**
	 * Each call returns a new anonymous subclass that differs from a plain literal only in
	 * getFigurativeType. Quote gives -4, the two space forms give -2 and zero gives -3.
	 */
	public static LiteralAll getFigurativeQuote() {
		return new LiteralAll("\"") {
			@Override
			protected final int getFigurativeType() {
				return -4;
			}
		};
	}

	public static LiteralAll getFigurativeAllSpace() {
		return new LiteralAll(" ") {
			@Override
			protected final int getFigurativeType() {
				return -2;
			}
		};
	}

	public static PicX getFigurativeSpace() {
		return new PicX(" ") {
			@Override
			protected final int getFigurativeType() {
				return -2;
			}
		};
	}

	/**
	 * Zero is a NumericLiteralAll of value 0 with one digit and no decimals. The context flag is
	 * forwarded as the fourth constructor argument.
	 */
	public static NumericLiteralAll getFigurativeZero(
			boolean alphanumeric_or_national_context) {
		return new NumericLiteralAll(0L, 1, 0, alphanumeric_or_national_context) {
			@Override
			protected final int getFigurativeType() {
				return -3;
			}
		};
	}

	/**
	 * The plain form delegates to PicX.literal. The H forms below first turn hex text into bytes
	 * with RtsUtil.hexToBytes, so "4142" becomes the two bytes 0x41 and 0x42 before the item is
	 * built.
	 */
	public static PicX getStrLiteral(String str) {
		return PicX.literal(str);
	}

	public static PicN getStrLiteralN(String str) {
		return PicN.literalN(str);
	}

	public static PicX getStrLiteralH(String str) {
		return getStrLiteral(RtsUtil.hexToBytes(str));
	}

	public static PicX getStrLiteral(byte[] str) {
		return new PicX(str);
	}

	public static PicN getStrLiteralNH(String str) {
		return getStrLiteralN(RtsUtil.hexToBytes(str));
	}

	public static PicN getStrLiteralN(byte[] str) {
		return new PicN(str);
	}

	public static LiteralAll getAllLiteralH(String levels) {
		return getAllLiteral(RtsUtil.hexToBytes(levels));
	}

	public static LiteralAll getAllLiteral(byte[] levels) {
		return new LiteralAll(levels);
	}

	public static LiteralAll getAllLiteral(String levels) {
		return new LiteralAll(levels);
	}

	public static LiteralAllN getAllLiteralNH(String levels) {
		return getAllLiteralN(RtsUtil.hexToBytes(levels));
	}

	public static LiteralAllN getAllLiteralN(byte[] levels) {
		return new LiteralAllN(levels);
	}

	public static LiteralAllN getAllLiteralN(String levels) {
		return new LiteralAllN(levels);
	}

	/**
	 * Builds a COMP-N item over java_size fresh bytes with 4 digits and no sign, then stores val
	 * in it. ilen and scale do not take part.
	 */
	public static NumericVar getNativeInt(long val, int ilen, int scale,
			int java_size, boolean unsigned) {
		NumericVar cob = getVarCompN(Memory.getMemory(java_size), 0, java_size,
				false, null, null, null, "", unsigned, 4, 0, false, false,
				false);
		cob.set(val);
		return cob;
	}

	/**
	 * Zero with one digit and no decimals returns the shared NumericVar.ZERO instance instead of
	 * building a new literal. Every other combination builds one through NumericVar.literal.
	 */
	public static NumericVar getNumLiteral(long num, int ilen, int dec,
			boolean signed) {
		if (num == 0 && ilen == 1 && dec == 0) {
			return NumericVar.ZERO;
		}
		return NumericVar.literal(num, ilen, dec, signed);
	}

	public static NumericVar getNumLiteral(String num, boolean signed) {
		return NumericVar.literal(num, signed);
	}

	public static NumericVar getNumLiteral(double num, boolean signed) {
		return NumericVar.literal(num, signed);
	}

	public static NumericLiteralAll getAllNumLiteral(long num, int ilen,
			int dec, boolean signed) {
		return new NumericLiteralAll(num, ilen, dec, signed);
	}

	public static NumericVar getAllNumLiteral(double num, boolean signed) {
		return NumericVar.literal(num, signed);
	}

	/**
	 * Wraps the bytes returned by the rts _getResource as a national item. getResourceX wraps the
	 * same bytes as an alphanumeric one.
	 */
	public static PicN getResource(String name) {
		return new PicN(com.veltera.rts.Factory._getResource(name));
	}

	public static PicX getResourceX(String name) {
		return new PicX(com.veltera.rts.Factory._getResource(name));
	}

	/**
	 * Invoke arbitrary java code on the base of string given at runtime
	 */
	public static Object invoke(final String classNameI,
			final String methodNameI, final Object[] argv)
			throws VelteraRuntimeException {
		// Names are trimmed first. A null or empty argv looks for a no-argument method or
		// constructor.
		Object ret = null;
		final String className = classNameI.trim();
		final String methodName = methodNameI.trim();
		Class<?> c = null;
		Class<?>[] cArray = null;
		if (argv != null && argv.length > 0) {
			cArray = new Class[argv.length];
		}
		try {
			// A class that cannot be loaded gives error 5 with the class name.
			c = Class.forName(className);
		} catch (final ClassNotFoundException ex) {
			throw new VelteraRuntimeException(
					5, className + " ("
							+ ex + ")");
		}
		if (cArray != null) {
			for (int i = 0; i < argv.length; i++) {
				// Parameter types come from the arguments' runtime classes, so lookup needs an
				// exact match: an Integer argument finds only an Integer parameter, not int or
				// Object. A null element throws NullPointerException here.
				cArray[i] = argv[i].getClass();
			}
		}
		// The method name "new" selects a public constructor. Any other name selects a public
		// method.
		if ("new".equals(methodName)) {
			Constructor<?> constr;
			try {
				// A missing constructor or method gives error 6. Failures while calling it give
				// error 7, each with the exception text.
				constr = c.getConstructor(cArray);
			} catch (final NoSuchMethodException ex) {
				throw new VelteraRuntimeException(
						6, methodName
								+ " (" + ex + ")");
			}
			constr.setAccessible(true);
			try {
				ret = constr.newInstance(argv);
			} catch (final java.lang.reflect.InvocationTargetException ex) {
				throw new VelteraRuntimeException(
						7, methodName + " ("
								+ ex + ")");
			} catch (final IllegalAccessException ex) {
				throw new VelteraRuntimeException(
						7, methodName + " ("
								+ ex + ")");
			} catch (final InstantiationException ex) {
				throw new VelteraRuntimeException(
						7, methodName + " ("
								+ ex + ")");
			}
		} else {
			Method method;
			try {
				method = c.getMethod(methodName, cArray);
			} catch (final NoSuchMethodException ex) {
				throw new VelteraRuntimeException(
						6, methodName
								+ " (" + ex + ")");
			}
			method.setAccessible(true);
			try {
				// The receiver is null, so only static methods can be called this way; an instance
				// method makes Method.invoke throw NullPointerException, which is not wrapped in
				// an VelteraRuntimeException.
				ret = method.invoke(null, argv);
			} catch (final java.lang.reflect.InvocationTargetException ex) {
				throw new VelteraRuntimeException(
						7, methodName + " ("
								+ ex + ")");
			} catch (final IllegalAccessException ex) {
				throw new VelteraRuntimeException(
						7, methodName + " ("
								+ ex + ")");
			}
		}
		return ret;
	}

	/**
	 * Invoke on the base of a given instance
	 */
	public static Object invoke(final Object obj, final String method_name,
			final Object[] argv) throws VelteraRuntimeException {
		// argv must be non-null, and every element's runtime class must match a public method of
		// obj's class exactly.
		Object ret;
		final Class<?> c = obj.getClass();
		final Class<?>[] cArray = new Class[argv.length];
		for (int i = 0; i < argv.length; i++) {
			cArray[i] = argv[i].getClass();
		}
		Method method;
		try {
			method = c.getMethod(method_name, cArray);
		} catch (final NoSuchMethodException ex) {
			throw new VelteraRuntimeException(
					6, method_name
							+ " (" + ex + ")");
		}
		method.setAccessible(true);
		try {
			ret = method.invoke(obj, argv);
		} catch (final java.lang.reflect.InvocationTargetException ex) {
			throw new VelteraRuntimeException(
					7, method_name + " (" + ex
							+ ")");
		} catch (final IllegalAccessException ex) {
			throw new VelteraRuntimeException(
					7, method_name + " (" + ex
							+ ")");
		}
		return ret;
	}

	public static final String prepareCallName(final String cn) {
		return com.veltera.rts.Factory.prepareCallName(cn);
	}

	/**
	 * Launch the program named by the first argument
	 */
	public static void main(final String[] argv) throws ClassNotFoundException,
			NoSuchMethodException, java.lang.reflect.InvocationTargetException,
			IllegalAccessException {
		// The first argument must exist, otherwise this throws ArrayIndexOutOfBoundsException.
		// The remaining arguments are passed on to the program's main.
		launch(argv[0], java.util.Arrays.copyOfRange(argv, 1, argv.length));
	}

	/**
	 * Launch main class
	 */
	public static void launch(final String progName, final String... args)
			throws ClassNotFoundException, NoSuchMethodException,
			java.lang.reflect.InvocationTargetException,
			IllegalAccessException {
		// Without a call loader, the class is resolved through
		// com.veltera.rts.Factory.classForName.
		CallLoader loader = Factory.getLoader();
		// Without a loader the class is resolved through classForName. With one, the loader
		// decides.
		final Class<?> program = loader == null ? com.veltera.rts.Factory
				.classForName(progName) : loader.loadClass(progName);
		// main is looked up as a declared method and called with a null receiver, so it must be
		// static. It gets the remaining arguments as one String array.
		final Method m = program.getDeclaredMethod("main",
				new Class[] { String[].class });
		m.invoke(null, new Object[] { args });
	}

	/**
	 * An untyped entry point that casts o to VelteraCall and discards the result.
	 */
	public static void activeCallsPush(Object o, Object[] params) {
		activeCallsPush((VelteraCall) o, params);
	}

	public static VelteraCall activeCallsPush(final VelteraCall c,
			final Object[] params) {
		// a run with veltera.rundebug=2 waits for its debugger before the program starts
		if (Config.getIntProperty("veltera.rundebug", 0) == 2) {
			com.veltera.debugger.Debugger.activeRemoteDebugging();
		}
		VelteraCall veltera_call = c;
		FactoryData data = com.veltera.rts.Factory.getd(true);
		ThreadDependingData tdd = data.getTdd();
		CallManager calls = tdd.calls;
		final String cname = veltera_call.getClass().getName();
		// Initial programs are cached as their Class, so every CALL through the cache builds a
		// fresh instance. With recursion enabled, the program is wrapped by
		// LeveledRecursiveCall.get before caching.
		if (veltera_call instanceof IsInitial) {
			calls.put(cname, veltera_call.getClass());
		} else if (data.recurCallList != null) {
			veltera_call = LeveledRecursiveCall.get(veltera_call, data);
			calls.put(cname, veltera_call);
		} else {
			calls.put(cname, veltera_call);
		}
		// Entry points of a resident program become EntryPointResident objects, and all others
		// become EntryPoint. Unlike storeCall, no EntryPointInitial is created here.
		if (veltera_call instanceof WithEntryPoints) {
			final String[] entryPoints = ((WithEntryPoints) veltera_call)
					.getEntryPoints();
			if (veltera_call instanceof IsResident) {
				for (int i = 0; i < entryPoints.length; i++) {
					calls.put(entryPoints[i], new EntryPointResident(
							(WithEntryPoints) veltera_call, i));
				}
			} else {
				for (int i = 0; i < entryPoints.length; i++) {
					calls.put(entryPoints[i], new EntryPoint(
							(WithEntryPoints) veltera_call, i));
				}
			}
		}
		// This is pushed as the main frame, with the thread-local storage the CallManager holds
		// for the program. activeCallsPop must undo it.
		tdd.activeCalls.pushMain(veltera_call, params,
				calls.getThreadLocalStorage(veltera_call), cname);
		return veltera_call;
	}

	/**
	 * Removes the frame pushed by activeCallsPush. The thread body in callThread calls it in a
	 * finally block to keep the stack balanced.
	 */
	public static void activeCallsPop() {
		FactoryData data = com.veltera.rts.Factory.getd(true);
		ThreadDependingData tdd = data.getTdd();
		tdd.activeCalls.popMain();
	}

	/**
	 * Each arg/argsize pair becomes a PicX. The named program runs through the normal call path,
	 * and its return item is read as an int.
	 */
	public static int callC(final String cname, final long arg[],
			final int argsize[]) {
		PicX[] fields = new PicX[arg.length];
		for (int i = 0; i < fields.length; i++) {
			fields[i] = new PicX(arg[i], argsize[i]);
		}
		final CobolVar pic = (CobolVar) call(cname, null, fields, false, false);

		return pic.toint();
	}

	/**
	 * A plain CALL: cached programs are reused, and the target runs.
	 */
	public static Object call(final String cname, VelteraCall veltera_call,
			final Object[] params) throws VelteraRuntimeException {
		return call(cname, veltera_call, params, false, false);
	}

	/**
	 * Each name in "veltera.runtime.preload", separated by spaces or commas, goes through call
	 * with libraryCall true. That path caches a loadable program without running it and returns
	 * null for a name it cannot find.
	 */
	public static void preload() throws VelteraRuntimeException {
		final String preload = Config.getProperty3(
				"veltera.runtime.preload", (String) null);
		if (preload != null) {
			final StringTokenizer st = new StringTokenizer(preload, " ,");
			while (st.hasMoreTokens()) {
				call(st.nextToken(), null, null, false, true);
			}
		}
	}


/*
 ** This class is responsible to load dynamically the program to call
 **/

	public static Object call(String name, VelteraCall call,
			Object args[], boolean resetCalls) throws VelteraRuntimeException {
		// resetCalls true makes a cached program be replaced by a fresh instance before running.
		return call(name, call, args, resetCalls, false);
	}

	private static Object call(String name,
			VelteraCall call,
			Object args[],
			boolean resetCalls,
			boolean libraryCall) throws VelteraRuntimeException {
		// ret is a one-element array so that every branch, including the fall-through cases of the
		// switch, writes the result into one slot.
		final Object ret[] = new Object[1];
		DynamicCall dynamicCall = null;
		// Only for non-library calls with sqlCallInt set: SQLADR, SQLPRC and SQLNUL, in any letter
		// case, are swapped for their IS$ names before the name is prepared.
		if (!libraryCall && sqlCallInt) {
			if (name.equalsIgnoreCase("SQLADR"))
				name = "IS$SQLADR";
			else
				if (name.equalsIgnoreCase("SQLPRC"))
					name = "IS$SQLPRC";
				else
					if (name.equalsIgnoreCase("SQLNUL"))
						name = "IS$SQLNUL";
		}
		// Programs are cached under the prepared name. The raw name is tried second because the
		// DYNAMIC and DYNAMIC_OPEN_LOAD paths cache under it.
		final String callName = prepareCallName(name);
		final FactoryData facData = com.veltera.rts.Factory.getd(true);
		final CallHandler callHandler = facData.callHandler;
		final ThreadDependingData tdd = facData.getTdd();
		final CallManager calls = tdd.calls;
		CallBiStack activeCalls = tdd.activeCalls;
		Object callObj = calls.get(callName);
		Hashtable callsTypes = facData.callsTypes;
		ClassNotFoundException cnfEx = null;
		if (callObj == null) {
			callObj = calls.get(name);
		}
		if (callObj instanceof IsNested && activeCalls.size() > 0) {
			// A nested program cached with another instance of its container (CANCELed or
			// initial), or that the caller may not call (contained in another program, or not
			// COMMON and not contained in the caller), is looked up again; one not initial is
			// kept under its class name for its container's next CALL.
			Object p = activeCalls.callAt(activeCalls.size() - 1);
			p = p instanceof EntryPoint ? ((EntryPoint)p).getCall() : p;
			while (p != null && p != ((IsNested)callObj).getParentObject()) {
				p = p instanceof IsNested && callObj instanceof IsCommon ? ((IsNested)p).getParentObject() : null;
			}
			// A null p means the walk up the active chain never reached the nested program's
			// container, so the cached entry cannot be used by this caller.
			if (p == null) {
				calls.remove(callName);
				if (!(callObj instanceof IsInitial)) calls.put(callObj.getClass().getName(), callObj);
				callsTypes.remove(callName);
				callObj = null;
			}
		}
		// From here there are three paths: a cached object, a program object handed in by the
		// caller, or a fresh lookup by name.
		if (callObj != null) {
			// A cached Class, or nested initial program, is always instantiated. Other cached
			// objects are replaced by a fresh instance only when resetCalls is set.
			if (resetCalls || callObj instanceof Class || callObj instanceof IsInitial && callObj instanceof IsNested) {
				try {
					if (callObj instanceof Class) {
						callObj = ((Class)callObj).newInstance();
					} else
						if (callObj instanceof IsNested) {
							// A nested program is rebuilt with the constructor that takes its
							// container, so it keeps the same parent object. Any failure is
							// reported as CallOverflowException wrapping ClassNotFoundException.
							Object nestedContainer = ((IsNested)callObj).getParentObject();
							Constructor constructor;
							try {
								constructor = callObj.getClass().getConstructor(new Class[]{nestedContainer.getClass()});
								callObj = constructor.newInstance(new Object[]{nestedContainer});
							} catch (Exception ex) {
								throw new CallOverflowException(callName, new ClassNotFoundException(callName));
							}
						} else {
							callObj = callObj.getClass().newInstance();
						}
				} catch (IllegalAccessException exc) {
					if (facData.log != null) {
						facData.log.info("CALL '" + callName + "' FAILED (" + exc + ")");
					}
					throw new VelteraRuntimeException(2, callName + " (" + exc + ")");
				} catch (InstantiationException ex) {
					if (facData.log != null) {
						facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
					}
					throw new VelteraRuntimeException(2, callName + " (" + ex + ")");
				}
			}
			// The handler's beforeCall runs before the frame is pushed. afterCall runs only when
			// the program returns normally.
			final VelteraCall call2 = (VelteraCall)callObj;
			if (callHandler != null) {
				callHandler.beforeCall(call2, args);
			}
			// The frame is pushed before the program runs and popped in finally, so the
			// CallBiStack stays balanced when call throws.
			activeCalls.push(callObj, args, calls.getThreadLocalStorage(call2), callName);
			try {
				if (facData.log != null) {
					if (callObj instanceof StaticCall) {
						facData.log.info("EXECUTED STATIC CALL '" + name + "'");
					} else if (callObj instanceof DynamicCall) {
						facData.log.info("EXECUTED DYNAMIC CALL '" + name + "'");
					} else if (callObj instanceof EntryPoint) {
						facData.log.info("ENTER ENTRY '" + callName + "' {");
					} else {
						if (callObj.getClass().getPackage() != null && callObj.getClass().getPackage().getName().equals("com.veltera.lib_n")) {
							if (facData.traceLib) {
								facData.log.info("ENTER velteRa LIB '" + callName + "' {");
							}
						} else {
							facData.log.info("ENTER PROGRAM '" + callName + "' {");
						}
					}
				}
				ret[0] = call2.call(args);
				if (callHandler != null) {
					callHandler.afterCall(call2, args);
				}
			} finally {
				// Static and dynamic calls log only their EXECUTED line. The other kinds get
				// matching EXIT lines, and library routines are logged only when traceLib is set.
				if (facData.log != null && !(callObj instanceof StaticCall) && !(callObj instanceof DynamicCall)) {
					if (callObj instanceof EntryPoint) {
						facData.log.info("EXIT ENTRY '" + callName + "' }");
					} else {
						if (callObj.getClass().getPackage() != null && callObj.getClass().getPackage().getName().equals("com.veltera.lib_n")) {
							if (facData.traceLib) {
								facData.log.info("EXIT velteRa LIB '" + callName + "' }");
							}
						} else {
							facData.log.info("EXIT PROGRAM '" + callName + "' }");
						}
					}
				}
				// With closeOnExit, every program is finalized as it returns. Recursive wrappers
				// only close their files.
				if (facData.closeOnExit) {
					if (callObj instanceof LeveledRecursiveCall) {
						((LeveledRecursiveCall)callObj).closeFiles();
					} else {
						((VelteraCall)callObj).finalize();
					}
				}
				activeCalls.pop();
			}
		} else if (call != null) {
			// the program object is given by the caller
			if (callHandler != null) {
				callHandler.beforeCall(call, args);
			}
			// The caller's object is cached under callName before it runs, so later CALLs to the
			// name go through the cached path.
			calls.put(callName, call);
			activeCalls.push(call, args, calls.getThreadLocalStorage(call), callName);
			try {
				if (!libraryCall && facData.log != null) {
					facData.log.info("ENTER PROGRAM '" + callName + "' {");
				}
				ret[0] = call.call(args);
				if (callHandler != null) {
					callHandler.afterCall(call, args);
				}
			} finally {
				if (!libraryCall && facData.log != null) {
					facData.log.info("EXIT PROGRAM '" + callName + "' }");
				}
				if (facData.closeOnExit) {
					if (call instanceof LeveledRecursiveCall) {
						((LeveledRecursiveCall)call).closeFiles();
					} else {
						call.finalize();
					}
				}
				activeCalls.pop();
			}
		} else {
			// An unknown name starts at default and falls through each strategy in turn. A type
			// recorded in callsTypes by an earlier success enters its own case directly and fails
			// without falling through.
			CallType callType = (CallType)callsTypes.get(callName);
			if (callType == null) {
				callType = CallType.UNKNOWN;
			}
			Object obj = null;
			// each case falls through to the next lookup strategy when its own one fails
			switch (callType) {
			default:
				if (!libraryCall) {
					// try to call the program statically
					try {
						// STATIC and UNKNOWN both arrive here, since STATIC has no case of its
						// own. A StaticCall that runs without a VelteraRuntimeException is cached
						// and recorded as STATIC.
						obj = new StaticCall(name);
						try {
							activeCalls.push(obj, args, null, callName);
							ret[0] = ((VelteraCall)obj).call(args);
						} finally {
							activeCalls.pop();
						}
						if (facData.log != null) {
							facData.log.info("EXECUTED STATIC CALL '" + name + "'");
						}
						calls.put(callName, obj);
						callsTypes.put(callName, CallType.STATIC);
						return ret[0];
					} catch (StopRunException ex) {
						if (facData.log != null) {
							facData.log.info("EXECUTED STATIC CALL '" + name + "'");
						}
						throw ex;
					} catch (VelteraRuntimeException ex) {
						// A VelteraRuntimeException is fatal only if the name was already recorded
						// as STATIC. For an unknown name it is dropped, and the dynamic attempt
						// follows.
						if (callType == CallType.STATIC) {
							if (facData.log != null) {
								facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
							}
							throw new VelteraRuntimeException(2, callName + " (" + ex + ")");
						}
					}
				}
			case DYNAMIC:
				if (!libraryCall) {
					// try to call the program dynamically
					int conv = Config.getIntProperty(".dll_convention", 0);
					// The conventions argument comes from ".dll_convention", default 0.
					// dynamicCall is kept because DYNAMIC_OPEN_LOAD below reuses it when the
					// lookup falls through.
					obj = dynamicCall = new DynamicCall(name, conv);
					try {
						try {
							activeCalls.push(obj, args, null, callName);
							ret[0] = ((VelteraCall)obj).call(args);
						} finally {
							activeCalls.pop();
						}
						if (facData.log != null) {
							facData.log.info("EXECUTED DYNAMIC CALL '" + name + "'");
						}
						// Success is cached under the raw name but recorded in callsTypes under
						// callName.
						calls.put(name, obj);
						callsTypes.put(callName, CallType.DYNAMIC);
						return ret[0];
					} catch (VelteraRuntimeException ex) {
						if (callType == CallType.DYNAMIC) {
							if (facData.log != null) {
								facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
							}
							throw new VelteraRuntimeException(2, callName + " (" + ex + ")");
						}
					}
				}
			case LIBRARY_ROUTINE:
			case STANDARD:
			case STANDARD_NESTED:
				try {
					boolean loaded = false;
					// Library lookup is skipped when the name is already recorded as STANDARD or
					// STANDARD_NESTED. Otherwise the com.veltera.lib_n class is tried first and
					// oldLibRoutine second.
					if (callType != CallType.STANDARD && callType != CallType.STANDARD_NESTED) {
						// lib call then search for 'callName' in package "com.veltera.lib_n"
						try {
							obj = com.veltera.rts.Factory.classForName("com.veltera.lib_n" + '.' + callName).newInstance();
							callType = CallType.LIBRARY_ROUTINE;
							loaded = true;
						} catch (ClassNotFoundException ex) {
							// A routine that only com.veltera.lib holds is called with the items
							// turned into its flavour's.
							obj = com.veltera.rts.Factory.oldLibRoutine(callName);
							if (obj != null) {
								callType = CallType.LIBRARY_ROUTINE;
								loaded = true;
							}
							else if (callType == CallType.LIBRARY_ROUTINE) {
								if (!libraryCall && facData.log != null) {
									facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
								}
								throw new VelteraRuntimeException(2, callName + " (" + ex + ")");
							}
						}
					}
					// A plain class lookup by callName follows, unless the program is already
					// known to be nested. Its ClassNotFoundException is kept in cnfEx for the
					// error reported later.
					if (!loaded && callType != CallType.STANDARD_NESTED) {
						// std call then search 'callName', through the call loader if one is set
						try {
							final CallLoader loader = getLoader();
							if (loader == null) {
								obj = com.veltera.rts.Factory.classForName(callName).newInstance();
							} else {
								obj = loader.loadClass(callName).newInstance();
							}
							callType = CallType.STANDARD;
							loaded = true;
						} catch (ClassNotFoundException ex) {
							cnfEx = ex;
						}
					}
					if (!loaded) {
						// search a nested program of the active program
						obj = null;
						Object parent;
						// With no active frame there is no container to search, so the saved
						// ClassNotFoundException is thrown.
						if (activeCalls.size() > 0) {
							parent = activeCalls.callAt(activeCalls.size() - 1);
						} else {
							parent = null;
						}
						if (parent == null) {
							throw cnfEx;
						}
						// Public member classes of the active program are matched by the part of
						// their name after the last '$'. A nested program kept earlier under its
						// class name is reused only if it belongs to this same parent instance.
						Class classes[] = parent.getClass().getClasses();
						for (int i = 0; i < classes.length; i++) {
							Class _class = classes[i];
							String internalName = _class.getName();
							String simpleName = internalName.substring(internalName.lastIndexOf('$') + 1);
							if (VelteraCall.class.isAssignableFrom(_class) && callName.equals(simpleName)) {
								try {
									Constructor constructor = _class.getConstructor(new Class[]{parent.getClass()});
									Object kept = calls.remove(_class.getName());
									obj = kept instanceof IsNested && ((IsNested)kept).getParentObject() == parent ? kept : constructor.newInstance(new Object[]{parent});
								} catch (Exception ex) {
									;
								}
								break;
							}
						}
						if (obj == null) {
							if (parent instanceof IsNested) {
								Object tmp = parent;
								Object nestedContainer = ((IsNested)parent).getParentObject();
								// go up through the enclosing programs looking for a COMMON one
								while (nestedContainer != null && obj == null) {
									classes = nestedContainer.getClass().getClasses();
									for (int i = 0; i < classes.length; i++) {
										Class _class = classes[i];
										String internalName = _class.getName();
										String simpleName = internalName.substring(internalName.lastIndexOf('$') + 1);
										// The program doing the search is skipped. Only classes
										// marked IsCommon are visible from a sibling or a further
										// enclosing program.
										if (_class == tmp.getClass()) continue;
										if (IsCommon.class.isAssignableFrom(_class) && callName.equals(simpleName)) {
											try {
												Constructor constructor = _class.getConstructor(new Class[]{nestedContainer.getClass()});
												Object kept = calls.remove(_class.getName());
												obj = kept instanceof IsNested && ((IsNested)kept).getParentObject() == nestedContainer ? kept : constructor.newInstance(new Object[]{nestedContainer});
											} catch (Exception ex) {
												;
											}
											break;
										}
									}
									tmp = nestedContainer;
									nestedContainer = tmp instanceof IsNested ? ((IsNested)tmp).getParentObject() : null;
								}
							}
						}
						if (obj == null) {
							// Reaching here with nothing found ends the call with cnfEx, or with a
							// new ClassNotFoundException for the name.
							throw cnfEx != null ? cnfEx : new ClassNotFoundException(callName);
						}
						// Any object found by the nested search is recorded as STANDARD_NESTED, so
						// the next CALL of the name goes straight to the nested lookup.
						callType = CallType.STANDARD_NESTED;
					}
					if (obj instanceof VelteraCall) {
						VelteraCall call3 = (VelteraCall)obj;
						if (callHandler != null) {
							callHandler.beforeCall(call3, args);
						}
						Package pack = obj.getClass().getPackage();
						// storeCall may return an object already stored under the name instead of
						// the one just built. The pushed frame and the call use that returned
						// object.
						obj = storeCall(calls, call3, callName, facData);
						callsTypes.put(callName, callType);
						if (!libraryCall) {
							// A library call (preload) only caches the program. It is neither
							// pushed nor run, and null comes back.
							activeCalls.push(obj, args, calls.getThreadLocalStorage(call3), callName);
							try {
								if (facData.log != null) {
									if (obj instanceof EntryPoint) {
										facData.log.info("ENTER ENTRY '" + callName + "' {");
									} else {
										if (pack != null && pack.getName().equals("com.veltera.lib_n")) {
											if (facData.traceLib) {
												facData.log.info("ENTER velteRa LIB '" + callName + "' {");
											}
										} else {
											facData.log.info("ENTER PROGRAM '" + callName + "' {");
										}
									}
								}
								try {
									// A public no-argument syncMemory, when the class has one,
									// runs before every call. A missing method or a failure inside
									// it is ignored.
									Method syncMemory = obj.getClass().getMethod("syncMemory");
									syncMemory.invoke(obj);
								} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ex) {
									;
								}
								final VelteraCall call2 = (VelteraCall)obj;
								ret[0] = call2.call(args);
								if (callHandler != null) {
									callHandler.afterCall(call2, args);
								}
							} finally {
								if (facData.log != null) {
									if (obj instanceof EntryPoint) {
										facData.log.info("EXIT ENTRY '" + callName + "' }");
									} else {
										if (pack != null && pack.getName().equals("com.veltera.lib_n")) {
											if (facData.traceLib) {
												facData.log.info("EXIT velteRa LIB '" + callName + "' }");
											}
										} else {
											facData.log.info("EXIT PROGRAM '" + callName + "' }");
										}
									}
								}
								if (facData.closeOnExit) {
									if (obj instanceof LeveledRecursiveCall) {
										((LeveledRecursiveCall)obj).closeFiles();
									} else {
										((VelteraCall)obj).finalize();
									}
								}
								activeCalls.pop();
							}
						}
						return ret[0];
					} else {
						// A class that loads but is not an VelteraCall gives error 16, with the
						// location it was loaded from.
						String details = callName + " (" + obj.getClass().getProtectionDomain().getCodeSource().getLocation().getPath() + ")";
						final VelteraRuntimeException ex = new VelteraRuntimeException(16, details);
						if (!libraryCall && facData.log != null) {
							facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
						}
						throw ex;
					}
				} catch (ExceptionInInitializerError ex) {
					// A static initializer failure is unwrapped. A VelteraRuntimeException inside
					// it is rethrown as is, and any other cause is wrapped in a new one.
					if (ex.getException() instanceof VelteraRuntimeException)
						throw (VelteraRuntimeException)ex.getException();
					throw new VelteraRuntimeException(ex.getException());
				} catch (ClassNotFoundException ex) {
					// A class recorded as STANDARD or STANDARD_NESTED that can no longer be found
					// is error 2. For other types the search goes on below, unless this is a
					// library call, which returns null.
					if (callType == CallType.STANDARD || callType == CallType.STANDARD_NESTED) {
						if (!libraryCall && facData.log != null) {
							facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
						}
						throw new VelteraRuntimeException(2, callName + " (" + ex + ")");
					}
					if (libraryCall) {
						return ret[0];
					}
					// continue
					cnfEx = ex;
				} catch (InstantiationException ex) {
					if (!libraryCall && facData.log != null) {
						facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
					}
					throw new VelteraRuntimeException(16, callName + " (" + ex + ")");
				} catch (IllegalAccessException ex) {
					if (!libraryCall && facData.log != null) {
						facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
					}
					throw new VelteraRuntimeException(16, callName + " (" + ex + ")");
				}
			case DYNAMIC_OPEN_LOAD:
				if (!libraryCall) {
					// Coming from the fall-through of an unknown name, obj and dynamicCall still
					// hold the DynamicCall built in the DYNAMIC case. Only a name recorded as
					// DYNAMIC_OPEN_LOAD builds a new one here.
					if (callType == CallType.DYNAMIC_OPEN_LOAD) {
						int conv = Config.getIntProperty(".dll_convention", 0);
						obj = dynamicCall = new DynamicCall(name, conv);
					}
					try {
						try {
							activeCalls.push(obj, args, null, callName);
							ret[0] = dynamicCall.openAndLoad(args);
						} finally {
							activeCalls.pop();
						}
						if (facData.log != null) {
							facData.log.info("EXECUTED DYNAMIC CALL '" + name + "'");
						}
						calls.put(name, obj);
						callsTypes.put(callName, CallType.DYNAMIC_OPEN_LOAD);
						return ret[0];
					} catch (VelteraRuntimeException ex) {
						if (callType == CallType.DYNAMIC_OPEN_LOAD) {
							if (facData.log != null) {
								facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
							}
							throw new VelteraRuntimeException(2, callName + " (" + ex + ")");
						}
					}
				}
			case SERVER_CALL:
				if (!libraryCall) {
					if (callType == CallType.SERVER_CALL) {
						// For a name recorded as SERVER_CALL, cnfEx is replaced by a fresh
						// ClassNotFoundException. Otherwise the one from the class lookup is
						// reported.
						cnfEx = new ClassNotFoundException(callName);
					}
					// try the remote connections
					RuntimeInfo runtimeInfo;
					int maxjk;
					// Since && binds tighter than ||, remote calls are refused either when at most
					// one frame is active and the runtime reports J2EE, or when there are no
					// connections at all.
					if (activeCalls.size() <= 1 && (runtimeInfo = (RuntimeInfo)VelteraSystem.get(RuntimeInfo.class)) != null &&
							runtimeInfo.getRuntimeEnvironmentType() == RuntimeEnvironmentType.J2EE ||
							(maxjk = facData.remoteConns.getConnectionCount()) <= 0) {
						if (facData.log != null) {
							facData.log.info("CALL '" + callName + "' FAILED (" + cnfEx + ")");
						}
						throw new CallOverflowException(callName, cnfEx);
					}
					ret[0] = null;
					int jk = 0;
					// Connections are tried in index order. An VelteraRuntimeException from the
					// called program ends the call, while any other exception moves on to the next
					// connection. Success breaks out early, so jk == maxjk means every connection
					// failed.
					for (; jk < maxjk; jk++) {
						try {
							if (facData.log != null) {
								try {
									String url = facData.remoteConns.getRemoteURL(jk);
									facData.log.info("TRY LOADING:" + url + "/" + callName);
								} catch (ArrayIndexOutOfBoundsException ex) {
									;
								}
							}

							// Each attempt gets its own IsRemote from the connection at index jk,
							// and the frame is pushed and popped around the remote call.
							IsRemote isRemote = facData.remoteConns.getIsRemote(jk, callName);
							if (callHandler != null) {
								callHandler.beforeCall(isRemote, args);
							}
							activeCalls.push(isRemote, args, null, callName);
							try {
								if (facData.log != null) {
									if (isRemote instanceof EntryPoint) {
										facData.log.info("ENTER ENTRY '" + callName + "' {");
									} else {
										if (isRemote.getClass().getPackage() != null && isRemote.getClass().getPackage().getName().equals("com.veltera.lib_n")) {
											if (facData.traceLib) {
												facData.log.info("ENTER velteRa LIB '" + callName + "' {");
											}
										} else {
											facData.log.info("ENTER PROGRAM '" + callName + "' {");
										}
									}
								}
								ret[0] = isRemote.call(callName, args, resetCalls);
								if (callHandler != null) {
									callHandler.afterCall(isRemote, args);
								}
							} finally {
								if (facData.log != null) {
									if (isRemote instanceof EntryPoint) {
										facData.log.info("EXIT ENTRY '" + callName + "' }");
									} else {
										if (isRemote.getClass().getPackage() != null && isRemote.getClass().getPackage().getName().equals("com.veltera.lib_n")) {
											if (facData.traceLib) {
												facData.log.info("EXIT velteRa LIB '" + callName + "' }");
											}
										} else {
											facData.log.info("EXIT PROGRAM '" + callName + "' }");
										}
									}
								}
								activeCalls.pop();
							}
							// The successful IsRemote is cached under callName, so later CALLs
							// reuse that connection without trying the others.
							calls.put(callName, isRemote);
						} catch (VelteraRuntimeException ex) {
							if (facData.log != null) {
								facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
							}
							throw ex;
						} catch (Exception ex) {
							if (facData.log != null) {
								try {
									String url = facData.remoteConns.getRemoteURL(jk);
									facData.log.info(url + "/" + callName + " FAILED!");
								} catch (ArrayIndexOutOfBoundsException ex1) {
									;
								}
							}
							continue;
						}
						break;
					}
					if (jk == maxjk) {
						if (facData.log != null) {
							facData.log.info("CALL '" + callName + "' FAILED (" + cnfEx + ")");
						}
						throw new CallOverflowException(callName, cnfEx);
					} else {
						callsTypes.put(callName, CallType.SERVER_CALL);
						return ret[0];
					}
				}
				// Only library calls reach this break, so they end with a null result.
				break;
			}
		}
		return ret[0];
	}



	public static VelteraCall storeCall(CallManager calls, VelteraCall call,
			String progName, FactoryData fd) {
		// Store into calls a reference to this new VelteraCall
		synchronized (calls) {
			// Return the call already stored under this name, if any.
			VelteraCall storedCall = (VelteraCall) calls.get(progName);
			if (storedCall != null)
				return storedCall;

			// Initial programs are stored by class (nested ones by instance, whose class needs
			// the enclosing program), recursive ones through a leveled wrapper.
			if (call instanceof IsInitial && !(call instanceof IsNested)) {
				calls.put(progName, call.getClass());
			} else if (fd.recurCallList != null) {
				call = LeveledRecursiveCall.get(call, fd);
				calls.put(progName, call);
			} else {
				calls.put(progName, call);
			}

			if (call instanceof WithEntryPoints) {
				String[] eps = ((WithEntryPoints) call).getEntryPoints();
				if (call instanceof IsResident) {
					for (int i = 0; i < eps.length; i++) {
						calls.put(eps[i], new EntryPointResident(
								(WithEntryPoints) call, i));
					}
				} else if (call instanceof IsInitial) {
					// Initial entry points are resolved at call time: nested ones through their
					// program instance, the others through the program's class.
					for (int i = 0; i < eps.length; i++) {
						calls.put(eps[i], call instanceof IsNested ? new EntryPointInitial((IsNested) call, i)
								: new EntryPointInitial(call.getClass(), i));
					}
				} else {
					for (int i = 0; i < eps.length; i++) {
						calls.put(eps[i], new EntryPoint(
								(WithEntryPoints) call, i));
					}
				}
			}
		}
		return call;
	}

	public static void syncMemory(String progName) {
		progName = prepareCallName(progName);
		FactoryData fd = com.veltera.rts.Factory.getd(true);
		// Looks the program up by its prepared name. A program that is not cached, has no public
		// syncMemory, or fails inside it is silently left alone.
		Object obj = fd.getTdd().calls.get(progName);
		if (obj != null) {
			try {
				obj.getClass().getMethod("syncMemory").invoke(obj);
			} catch (NoSuchMethodException e) {
			} catch (InvocationTargetException e) {
			} catch (IllegalAccessException e) {
			}
		}
	}

	public static boolean isCalled(String cobolName) {
		ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
		// Answers from the thread's active-call stack alone; cobolName plays no part in the
		// result.
		return tdd.activeCalls.isCalled();
	}

	/**
	 * @param progName
	 *            name of the program to cancel
	 */
	public static void cancel(String progName) {
		// cancelled only selects the SUCCESSFUL or FAILED log line at the end; it has no other
		// effect.
		boolean cancelled = false;
		progName = prepareCallName(progName);
		FactoryData fd = com.veltera.rts.Factory.getd(true);
		ThreadDependingData tdd = fd.getTdd();
		CallManager calls = tdd.calls;
		CallBiStack active = tdd.activeCalls;
		Object obj = calls.get(progName);
		if (obj instanceof IsNested && active.size() > 0) {
			// The nested program canceled is the one the canceling program calls: not one of
			// another container cached under its name, but the one kept under its class name.
			Object p = active.callAt(active.size() - 1);
			p = p instanceof EntryPoint ? ((EntryPoint)p).getCall() : p;
			String kept = null;
			while (p != null && p != ((IsNested)obj).getParentObject()
					&& calls.get(kept = p.getClass().getName() + '$' + obj.getClass().getSimpleName()) == null) {
				p = p instanceof IsNested ? ((IsNested)p).getParentObject() : null;
			}
			// When the walk stopped at a program that keeps the nested one under
			// container-class$simple-name, that kept entry becomes the object to cancel and
			// progName is switched to its key.
			if (p != ((IsNested)obj).getParentObject()) {
				obj = p == null ? null : calls.get(progName = kept);
			}
		}
		if (obj != null) {
			CallHandler callHandler = fd.callHandler;
			VelteraCall call = null;
			// The handler is consulted only for VelteraCall objects that are neither DynamicCall
			// nor StaticCall. call stays null otherwise, so afterCancel runs only when
			// beforeCancel ran.
			if (callHandler != null && obj instanceof VelteraCall
					&& !(obj instanceof DynamicCall)
					&& !(obj instanceof StaticCall)
					&& !callHandler.beforeCancel(call = (VelteraCall) obj)) {
				// The call handler refused the cancel.
				return;
			}
			// A remote program is dropped from the cache, then cancelled on the server.
			if (obj instanceof IsRemote) {
				cancelled = calls.remove(progName) != null;
				((IsRemote) obj).cancel();
			} else if (obj instanceof IsResident) {
			// nessuna chiamata a finalize e nessun remove.
			} else if (obj instanceof LeveledRecursiveCall) {
				((VelteraCall) obj).finalize();
				// A recursive wrapper is finalized each time, but it leaves the cache only once
				// isEmpty reports no remaining levels.
				if (((LeveledRecursiveCall) obj).isEmpty()) {
					cancelled = calls.remove(progName) != null;
				}
			} else if (obj instanceof EntryPoint) {
			// nessun remove.
			} else if (active.searchCall(obj) < 0) {
				// A program still on the active stack is neither finalized nor removed. An
				// inactive one is removed together with every entry-point name it declares.
				cancelled = calls.remove(progName) != null;
				// Only veltera calls can be cancelled
				if (obj instanceof VelteraCall) {
					((VelteraCall) obj).finalize();
				}
				// remove also Entry Points of progName.
				if (obj instanceof WithEntryPoints) {
					String[] eps = ((WithEntryPoints) obj).getEntryPoints();
					for (int i = 0; i < eps.length; i++) {
						calls.remove(eps[i]);
					}
				}
			}
			if (callHandler != null && call != null) {
				callHandler.afterCancel(call);
			}
		}
		if (fd.log != null) {
			if (cancelled) {
				fd.log.info("SUCCESSFUL CANCEL PROGRAM '" + progName + "'");
			} else {
				fd.log.info("FAILED CANCEL PROGRAM '" + progName + "'");
			}
		}
	}

	/**
	 * Cancels every program that is not resident and not active.
	 */
	public static void cancelAll() {
		FactoryData fd = com.veltera.rts.Factory.getd(true);
		CallHandler callHandler = fd.callHandler;
		// Cancels nothing at all when the handler's beforeCancelAll returns false.
		if (callHandler != null && !callHandler.beforeCancelAll()) {
			// The call handler refused the cancel.
			return;
		}
		ThreadDependingData tdd = fd.getTdd();
		CallBiStack active = tdd.activeCalls;
		// Names are snapshotted first, so the cache can be changed while it is walked.
		String[] progNames = tdd.calls.keySet().toArray(
				new String[tdd.calls.size()]);
		// The first pass finalizes or cancels each program. The second pass below removes the
		// entries, using the same conditions plus the isEmpty check for recursive wrappers.
		for (int i = 0; i < progNames.length; i++) {
			Object obj = tdd.calls.get(progNames[i]);
			if (obj instanceof IsRemote) {
				((IsRemote) obj).cancel();
			} else if (obj instanceof IsResident) {
			// nessuna chiamata a finalize.
			} else if (obj instanceof LeveledRecursiveCall) {
				((VelteraCall) obj).finalize();
			} else if (active.searchCall(obj) < 0) {
				if (obj instanceof VelteraCall) {
					((VelteraCall) obj).finalize();
				}
			}
		}
		for (int i = 0; i < progNames.length; i++) {
			Object obj = tdd.calls.get(progNames[i]);
			if (obj instanceof IsRemote) {
				tdd.calls.remove(progNames[i]);
			} else if (obj instanceof IsResident) {
			} else if (obj instanceof LeveledRecursiveCall) {
				if (((LeveledRecursiveCall) obj).isEmpty()) {
					tdd.calls.remove(progNames[i]);
				}
			} else if (active.searchCall(obj) < 0) {
				tdd.calls.remove(progNames[i]);
			}
		}
		// The cancel all also disconnects the remote connections.
		RemoteConnections connections = (RemoteConnections) VelteraSystem
				.get(RemoteConnections.class);
		if (connections != null) {
			connections.disconnectAll();
		}
		if (callHandler != null) {
			callHandler.afterCancelAll();
		}
	}

	/**
	 * @param fd
	 */
	public static void removeAllCalls(FactoryData fd) {
		// Unlike cancelAll, active and resident programs are finalized and removed too, and
		// nothing is asked of the call handler.
		ThreadDependingData tdd = fd.getTdd();
		String[] progNames = tdd.calls.keySet().toArray(
				new String[tdd.calls.size()]);
		for (int i = 0; i < progNames.length; i++) {
			Object obj = tdd.calls.get(progNames[i]);
			if (obj instanceof IsRemote) {
				tdd.calls.remove(progNames[i]);
				((IsRemote) obj).cancel();
			} else {
				if (obj instanceof VelteraCall) {
					((VelteraCall) obj).finalize();
				}
				tdd.calls.remove(progNames[i]);
			}
		}
	}

	public static boolean unloadNative(String progName) {
		// Never unloads when VelteraSystem.isAS() is true.
		if (VelteraSystem.isAS()) {
			return false;
		}
		CallManager calls = com.veltera.rts.Factory.getd(true).getTdd().calls;
		progName = progName.trim();
		Object obj = calls.get(progName);
		// When the exact name is not cached, DynamicCall entries are compared with everything from
		// the last '.' stripped on both sides. A request for "util.a" therefore matches a key
		// "util.b", and progName becomes that key.
		if (obj == null) {
			int dot = progName.lastIndexOf('.');
			if (dot >= 0) {
				progName = progName.substring(0, dot);
			}
			String[] ids = new String[calls.size()];
			calls.keySet().toArray(ids);
			Object obj1 = null;
			for (int i = 0; i < ids.length; i++) {
				obj1 = calls.get(ids[i]);
				if (obj1 instanceof DynamicCall) {
					String id = ids[i];
					if ((dot = id.lastIndexOf('.')) >= 0) {
						id = id.substring(0, dot);
					}
					if (id.equals(progName)) {
						obj = obj1;
						progName = ids[i];
						break;
					}
				}
			}
		}
		if (obj instanceof DynamicCall) {
			// Unload the native library and forget the names it provided
			String unloadedNames = DynamicCall.unload(progName);
			// DynamicCall.unload returns the names it provided, separated by newlines, and each is
			// dropped from the cache. An empty answer leaves the cache alone and the result is
			// false.
			if (unloadedNames.length() > 0) {
				String[] ids = unloadedNames.split("\n");
				for (int i = 0; i < ids.length; i++) {
					calls.remove(ids[i]);
				}
				return true;
			}
		}
		return false;
	}

	public static Object clientCall(String progId, Object[] args)
			throws VelteraRuntimeException {
		return clientCall(progId, args, false);
	}

	public static Object clientCall(String progId, Object[] args,
			boolean onCurrentActivationGroup) throws VelteraRuntimeException {
		return clientCall(progId, args, onCurrentActivationGroup, true);
	}

	/**
	 * With invokerRuntime false the client runs the program on com.veltera.rts with the caller's
	 * items of com.veltera.types, which come back into them.
	 */
	public static Object clientCall(String progId, Object[] args,
			boolean onCurrentActivationGroup, boolean invokerRuntime) throws VelteraRuntimeException {
		// Outside AS mode this is an ordinary local call, with onCurrentActivationGroup used as
		// the resetCalls flag.
		if (!VelteraSystem.isAS()) {
			return call(progId, null, args, onCurrentActivationGroup);
		} else {
			FactoryData fd = com.veltera.rts.Factory.getd(true);
			Object retval = null;
			try {
				// The client-call channel is fetched from the GUI factory on first use and kept in
				// FactoryData.
				if (fd.clientCall == null) {
					fd.clientCall = ScreenUtility.getGuiFactory()
							.getClientCall();
				}
				int i;
				Object[] psubAdjusted;
				// i ends as the argument count, and 0 when args is null. It bounds the copy-back
				// loop and indexes the return-code slot in the results.
				if (args != null) {
					psubAdjusted = new Object[args.length];
					for (i = 0; i < psubAdjusted.length; i++) {
						if (args[i] instanceof CobolVar) {
							CobolVar cv = (CobolVar) args[i];
							com.veltera.types.PicX pc = new com.veltera.types.PicX(
									cv.getMemory().toByteArray(
											cv.getOffset(), cv.length()), false);
							pc.setByVal(cv.isByVal());
							psubAdjusted[i] = pc;
						} else {
							psubAdjusted[i] = args[i];
						}
					}
				} else {
					psubAdjusted = null;
					i = 0;
				}
				if (fd.log != null)
					fd.log.info("ENTER CLIENT PROGRAM '" + progId + "' {");
				Object[] results = fd.clientCall.call(progId, psubAdjusted,
						onCurrentActivationGroup, invokerRuntime);
				if (fd.log != null)
					fd.log.info("EXIT CLIENT PROGRAM '" + progId + "' }");
				// check exceptions
				if (results[results.length - 1] instanceof VelteraRuntimeException) {
					throw (VelteraRuntimeException) results[results.length - 1];
				}
				// Only result slots holding a com.veltera.types.CobolVar are copied back. For this
				// runtime's items no more than the shorter of the two lengths is written.
				for (int j = 0; j < i; j++) {
					if (results[j] instanceof com.veltera.types.CobolVar) {
						com.veltera.types.CobolVar pc = (com.veltera.types.CobolVar) results[j];
						if (args[j] instanceof com.veltera.types.CobolVar) { // an item of a program on com.veltera.rts
							((com.veltera.types.CobolVar) args[j]).set(pc.getBytes(), 0, pc.length(), false);
							continue;
						}
						CobolVar cv = (CobolVar) args[j];
						int len = Math.min(pc.length(), cv.length());
						cv.getMemory().set(cv.getOffset(), pc.getBytes(), 0,
								len);
					}
				}
				// The return-code slot is wrapped as an unsigned 18-digit literal. After an
				// IOException has been handled, the method returns null instead.
				retval = getNumLiteral(
						((com.veltera.types.CobolVar) results[i]).toint(), 18, 0,
						false);
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
			return retval;
		}
	}

	public static void clientCancel(String progId) {
		// Outside AS mode this is a local cancel. In AS mode nothing happens unless a client call
		// has already created the channel.
		if (!VelteraSystem.isAS()) {
			cancel(progId);
		} else {
			FactoryData fd = com.veltera.rts.Factory.getd(true);
			if (fd.clientCall != null) {
				try {
					fd.clientCall.cancel(progId, true);
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
			}
		}
	}

	public static void clientCancelAll() {
		FactoryData fd = com.veltera.rts.Factory.getd(true);
		if (fd.clientCall != null) {
			try {
				// Does nothing when no client call has created the channel yet.
				fd.clientCall.cancelAll(true);
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
		}
	}

	public static NumericVar acceptFromTimestamp() {
		// Builds a 16-digit YYYYMMDDhhmmsscc number by place value. Milliseconds divided by 10
		// give hundredths, so 987 ms contributes 98.
		long val = 0;
		GregorianCalendar cal = CurrentDate.get();
		val += cal.get(Calendar.YEAR) * 1000000000000L;
		val += (cal.get(Calendar.MONTH) + 1) * 10000000000L;
		val += cal.get(Calendar.DAY_OF_MONTH) * 100000000L;
		val += cal.get(Calendar.HOUR_OF_DAY) * 1000000;
		val += cal.get(Calendar.MINUTE) * 10000;
		val += cal.get(Calendar.SECOND) * 100;
		val += cal.get(Calendar.MILLISECOND) / 10;
		return getNumLiteral(val, 16, 0, false);
	}

	public static NumericVar acceptFromTime() {
		// Builds hhmmsscc. For example, 13:45:07 and 890 ms give 13000000 + 450000 + 700 + 89 =
		// 13450789, returned as an 8-digit literal.
		long val = 0;
		GregorianCalendar cal = CurrentDate.get();
		val += cal.get(Calendar.HOUR_OF_DAY) * 1000000;
		val += cal.get(Calendar.MINUTE) * 10000;
		val += cal.get(Calendar.SECOND) * 100;
		val += cal.get(Calendar.MILLISECOND) / 10;
		return getNumLiteral(val, 8, 0, false);
	}

	public static NumericVar acceptFromCenturyDate() {
		return acceptFromDate(true);
	}

	public static NumericVar acceptFromDate() {
		return acceptFromDate(false);
	}

	private static NumericVar acceptFromDate(boolean fromCenturyDate) {
		long val = 0;
		GregorianCalendar cal = CurrentDate.get();
		// Plain DATE keeps the year modulo 100 for a 6-digit YYMMDD. The century form keeps all
		// four digits for YYYYMMDD. Month 3, day 7 contributes 307.
		int y = cal.get(Calendar.YEAR);
		if (!fromCenturyDate) {
			y = (y % 100);
		}
		val += y * 10000;
		val += (cal.get(Calendar.MONTH) + 1) * 100;
		val += cal.get(Calendar.DAY_OF_MONTH);
		return getNumLiteral(val, fromCenturyDate ? 8 : 6, 0, false);
	}

	public static NumericVar acceptFromCenturyDay() {
		return acceptFromDay(true);
	}

	public static NumericVar acceptFromDay() {
		return acceptFromDay(false);
	}

	private static NumericVar acceptFromDay(boolean fromCenturyDay) {
		long val = 0;
		GregorianCalendar cal = CurrentDate.get();
		// Gives YYDDD or YYYYDDD: the year times 1000 plus the day of the year, so day 45 adds 045
		// after the year digits.
		int y = cal.get(Calendar.YEAR);
		if (!fromCenturyDay) {
			y = (y % 100);
		}
		val += y * 1000;
		val += cal.get(Calendar.DAY_OF_YEAR);
		return getNumLiteral(val, fromCenturyDay ? 7 : 5, 0, false);
	}

	public static NumericVar acceptFromDayOfWeek() {
		long r = 0;
		GregorianCalendar cal = CurrentDate.get();
		// Calendar numbers Sunday as 1. This maps Monday through Saturday to 1 through 6 and
		// Sunday to 7.
		switch (cal.get(Calendar.DAY_OF_WEEK)) {
		case 1: // Sunday
			r = 7;
			break;
		case 2: // Monday
			r = 1;
			break;
		case 3: // Tuesday
			r = 2;
			break;
		case 4: // Wednesday
			r = 3;
			break;
		case 5: // Thursday
			r = 4;
			break;
		case 6: // Friday
			r = 5;
			break;
		case 7: // Saturday
			r = 6;
			break;
		}
		return getNumLiteral(r, 1, 0, false);
	}

	/*
	 * 01 SYSTEM-INFORMATION. 05 OPERATING-SYSTEM PIC X(10). 05 USER-ID PIC X(12).
	 * 05 STATION-ID PIC X(12). 05 FUNCTION-KEYS. 10 F1 PIC X. 88
	 * F1-PRESENT VALUE ’Y’ FALSE IS ’N’. 10 F2 PIC X. 88 F2-PRESENT
	 * VALUE ’Y’ FALSE IS ’N’. 10 F9 PIC X. 88 F9-PRESENT VALUE ’Y’ FALSE
	 * IS ’N’. 10 F10 PIC X. 88 F10-PRESENT VALUE ’Y’ FALSE IS ’N’. 05
	 * RUNTIME-VERSION PIC X(6). 10 RUNTIME-MAJOR-VERSION PIC 99. 10
	 * RUNTIME-MINOR-VERSION PIC 99. 10 RUNTIME-RELEASE PIC 99. 05
	 * GRAPH-OR-CHAR PIC X. 88 GRAPH VALUE ’G’. 88 CHAR VALUE ’C’. 05
	 * SERIAL-NUMBER PIC X(20). 10 SERIAL-NUM PIC X(9). 10 KEY-NUM PIC
	 * X(11). 05 LINK-STATE PIC X. 88 LINK-ALIVE VALUE ’1’. 88
	 * LINK-BROKEN VALUE ’0’. 05 HAS-CONSOLE-WINDOW PIC X. 88
	 * NOT-REMOTE-UI VALUE ’N’. 88 REMOTE-UI VALUE ’Y’. 05 filler pic x
	 * occurs 128. 05 filler pic x occurs 64.
	 */
	public static PicX acceptFromSystemInfo() {
		// Builds a new 68-byte record, filled with spaces by getMem, and lays sub-fields over it.
		// OPERATING-SYSTEM takes 0-9, USER-ID 10-21, STATION-ID 22-33, four key flags 34-37,
		// RUNTIME-VERSION 38-43, a flag at 44, SERIAL-NUMBER 45-64 and single flags at 65, 66 and
		// 67.
		PicX rec = getVarAlphanum(getMem(68), 0, 68, false, null, null, null,
				"SYSTEM-INFORMATION", false, false);
		PicX os = getVarAlphanum(rec, 0, 10, false, null, null, null,
				"OPERATING-SYSTEM", false, false);
		PicX uId = getVarAlphanum(rec, 10, 12, false, null, null, null,
				"USER-ID", false, false);
		PicX sId = getVarAlphanum(rec, 22, 12, false, null, null, null,
				"STATION-ID", false, false);
		PicX f1 = getVarAlphanum(rec, 34, 1, false, null, null, null,
				"FILLER", false, false);
		PicX f2 = getVarAlphanum(rec, 35, 1, false, null, null, null,
				"FILLER", false, false);
		PicX f9 = getVarAlphanum(rec, 36, 1, false, null, null, null,
				"FILLER", false, false);
		PicX f10 = getVarAlphanum(rec, 37, 1, false, null, null, null,
				"FILLER", false, false);
		PicX rtv = getVarAlphanum(rec, 38, 6, false, null, null, null,
				"RUNTIME-VERSION", false, false);
		// The three 2-digit version fields are built over the RUNTIME-VERSION item at offsets 38,
		// 40 and 42.
		NumericVar rtvma = getVarDisplayAcu(rtv, 38, 2, false, null, null,
				null, "RUNTIME-MAJOR-VERSION", false, 2, 0, false, false,
				false);
		NumericVar rtvmi = getVarDisplayAcu(rtv, 40, 2, false, null, null,
				null, "RUNTIME-MINOR-VERSION", false, 2, 0, false, false,
				false);
		NumericVar rtvre = getVarDisplayAcu(rtv, 42, 2, false, null, null,
				null, "RUNTIME-RELEASE", false, 2, 0, false, false, false);
		PicX filler = getVarAlphanum(rec, 44, 1, false, null, null, null,
				"FILLER", false, false);
		PicX serial = getVarAlphanum(rec, 45, 20, false, null, null, null,
				"SERIAL-NUMBER", false, false);
		PicX linkAlive = getVarAlphanum(rec, 65, 1, false, null, null, null,
				"FILLER", false, false);
		getVarAlphanum(rec, 66, 1, false, null, null,
				null, "FILLER", false, false);
		PicX is64bit = getVarAlphanum(rec, 67, 1, false, null, null, null,
				"FILLER", false, false);
		// ------------------------------------------------------------
		os.set(Config.getProperty3(".os.name", System.getProperty("os.name", "")));
		// Each setting, when configured, overrides the Java system property.
		uId.set(Config.getProperty3(".user.name", System.getProperty("user.name", "")));
		sId.set(Config.getProperty3(".station", ""));
		f1.set("Y");
		f2.set("Y");
		f9.set("Y");
		f10.set("Y");
		// rtv
		filler.set("N");
		// Version.major, Version.minor and Version.spack fill the three 2-digit fields.
		rtvma.set(CobolNum.noo(Version.major, 0), false, false);
		rtvmi.set(CobolNum.noo(Version.minor, 0), false, false);
		rtvre.set(CobolNum.noo(Version.spack, 0), false, false);
		String serialSt = "XXXXXXXXXXXXXXXXXXXX";
		// The last 9 characters of ".licinfo" are dropped, and the rest is split on the regex
		// "(##)", which matches the two characters ##. The second piece, cut at its first '/',
		// becomes the serial. The 20-character default yields a single piece and is kept as is. A
		// non-empty value shorter than 9 characters makes substring throw.
		String csurl = Config.getProperty3(".licinfo", serialSt);
		if (csurl.length() > 0) {
			String[] s1 = csurl.substring(0, csurl.length() - 9).split(
					"(##)");
			if (s1.length > 1) {
				serialSt = s1[1];
				int slashInd = serialSt.indexOf('/');
				if (slashInd >= 0) {
					serialSt = serialSt.substring(0, slashInd);
				}
			}
		}
		serial.set(serialSt);
		linkAlive.set("Y");
		is64bit.set(OSValidator.is64bit() ? "Y" : "N");
		return rec;
	}

	public static NumericVar acceptFromLineNumber(boolean create) {
		// Returns the numeric value of the ".station" setting, defaulting to "0", through
		// Functions.numValC.
		return Functions.numValC(Config.getProperty3(".station", "0"), create,
				(char) 0);
	}

	/**
	 * Handles ACCEPT OMITTED.
	 */
	public static void acceptOmitted() {
		acceptOmitted(null);
	}

	public static void acceptOmitted(String context) {
		GuiFactory gui = ScreenUtility.getGuiFactory();
		try {
			// Delegates to the GUI factory. An IOException is passed to
			// ScreenUtility.handleIOException instead of being thrown.
			gui.acceptOmitted(context);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	/**
	 * Handles Accept FROM SYS-IN directive.
	 */
	public static PicX acceptFromConsole() {
		return acceptFromConsole(null);
	}

	public static PicX acceptFromConsole(String device) {
		GuiFactory gui = ScreenUtility.getGuiFactory();
		if (device != null) {
			// A named device is expanded with BaseFile.expandFileName. A null device means the
			// default input.
			device = BaseFile.expandFileName(device);
		}
		try {
			// When the GUI read fails, the IOException is handled and an empty literal is
			// returned.
			return getStrLiteral(gui.acceptFromSysIn(device));
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return getStrLiteral("");
	}

	/**
	 * Handle Display directive.
	 */
	public static void displayUponSysErr(boolean newln, String val) {
		displayUponSysErr(newln, val, true);
	}

	public static void displayUponSysErr(boolean newln, String val,
			boolean applyCrt) {
		// The context environment writes the value to the error stream. applyCrt is passed through
		// unchanged.
		ContextEnv.get().displayUponSysErr(newln, val, applyCrt);
	}

	/**
	 * Handle Display directive.
	 */
	public static void displayUponSysOut(boolean newln, String val) {
		displayUponSysOut(null, 0, true, newln, val, true);
	}

	/**
	 * Handle Display directive.
	 */
	public static void displayUponSysOut(boolean newln, String val,
			boolean applyCrt) {
		displayUponSysOut(null, 0, true, newln, val, applyCrt);
	}

	/**
	 * Handles Display directive to the client for a variable.
	 */
	public static void displayUponSysOut(String device, int lines,
			boolean whereOrUply, boolean newln, String val) {
		displayUponSysOut(device, lines, whereOrUply, newln, val, true);
	}

	/**
	 * Handles Display directive to the client for a variable.
	 */
	public static void displayUponSysOut(String device, int lines,
			boolean whereOrUply, boolean newln, String val, boolean applyCrt) {
		GuiFactory gui = ScreenUtility.getGuiFactory();
		if (device != null) {
			device = BaseFile.expandFileName(device);
		}
		try {
			// CRT handling is forced off when a device is given and whereOrUply is false.
			// Otherwise applyCrt decides.
			gui.displayUponSysOut(newln, val, device, lines, whereOrUply,
					(device != null && !whereOrUply) ? false : applyCrt);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	/**
	 * Handle Accept FROM COMMAND-LINE directive. Returns the arguments joined
	 * by single spaces.
	 */
	public static PicX acceptFromCommandLine(String args[]) {
		String sl = ""; 
		// Joins the arguments with single spaces and no trailing space, so {"a","b"} gives "a b".
		// A null or empty array gives an empty literal.
		if (args != null && args.length > 0) {
			for (int i = 0;;) {
				sl += args[i];
				if (++i < args.length)
					sl += " ";
				else
					break;
			}
		}
		return getStrLiteral(sl);
	}

	/**
	 * Handle Display UPON COMMAND-LINE directive. Returns the value as a
	 * one-element array of string.
	 */
	public static String[] displayUponCommandLine(String val) {
		return new String[] { val };
	}

	/**
	 * Handle Accept <name> FROM ENVIRONMENT directive.
	 * 
	 * @param key
	 */
	public static String acceptFromEnv(String key) {
		return acceptFromEnv(key, false);
	}

	/**
	 * Handle Accept <name> FROM ENVIRONMENT directive.
	 * 
	 * @param key
	 * @param isInvalidKey
	 *            true : throw AcceptException when the variable is not set
	 */
	public static String acceptFromEnv(String key, boolean isInvalidKey) {
		// The key is trimmed, lower-cased and has '-' replaced by '_', then looked up with a
		// leading dot. So " My-Var " reads ".my_var".
		key = key.trim().toLowerCase().replace('-', '_');
		String ret = Config.getProperty3("." + key, (String) null);
		if (ret == null) {
			if (isInvalidKey) {
				throw AcceptException.go;
			} else {
				ret = "";
			}
		} else if (Config.getBooleanProperty(
				"veltera.env.trunc_on_null", false)) {
			// With veltera.env.trunc_on_null set, the value is cut at its first NUL character.
			int i = ret.indexOf('\0');
			if (i >= 0) {
				ret = ret.substring(0, i);
			}
		}
		return ret;
	}

	/**
	 * Non standard. Sets one environment variable.
	 */
	public static void setEnv(String key, String value) {
		setEnv(new String[] { key }, new String[] { value });
	}



    public static boolean setEnv(String[] entry, String[] value)
    {
        boolean found = true;
        // Every entry is processed even after one fails; found only reports whether all of them
        // were accepted. Values are right-trimmed first.
        for (int i = 0; i < entry.length; i++) {
            value[i] = rightTrim(value[i]);
            entry[i] = entry[i].trim().toLowerCase();
            // "keystroke" goes to C$KEYSTROKE instead of the configuration, and always counts as
            // found.
            if (entry[i].equals("keystroke")) {
                C$KEYSTROKE.set(value[i]);
                continue;
            }
            entry[i] = entry[i].replace('-', '_');
            // Config.setProperty returning false marks the result false. Only accepted
            // close_on_exit keys refresh FactoryData.closeOnExit, and only while m20970 is set.
            if (Config.setProperty("." + entry[i], value[i], true)) {
                if (m20970) {
                if (entry[i].equals("file.close_on_exit")
                    || entry[i].equals("close_on_exit")) {
                    ((FactoryData) VelteraSystem.get(FactoryData.class)).closeOnExit  = Config.getBooleanProperty("." + entry[i], false);
                }
                }
            } else
                found = false;
        }
        return found;
    }

    public static void displayUponEnvValue(String value, boolean checkPgm)
    {
        // Sets the variable previously named by displayUponEnvName. If that fails and checkPgm is
        // set, DisplayException is thrown; otherwise the failure is silent.
        FactoryData d = com.veltera.rts.Factory.getd(true);
        if (setEnv(new String[] { d.envName }, new String[] { value })) {
            d.envValue = value;
        } else if (checkPgm)
            throw DisplayException.go;
    }

    public static void displayUponEnvName(String entry, boolean checkPgm)
    {
        FactoryData d = com.veltera.rts.Factory.getd(true);
        // Stores the name exactly as given, and caches its current value, which is null when the
        // variable is unset.
        d.envValue  = Config.getProperty3("." + entry.trim().toLowerCase().replace('-', '_'), (String)null);
        d.envName = entry;
    }

    public static String acceptFromEnvName(boolean checkPgm)
    {
        FactoryData d = com.veltera.rts.Factory.getd(true);
        // The result is the name of the property after the current one, with the configuration
        // prefix removed. A current name without that prefix is normalised, prefixed, and then
        // used as the search key.
        String prep = Config.getPrefix();
        int prepl = prep.length();
        String env;
        if (d.envName == null) {
            env = "";
        } else if (d.envName.length() > prepl
                   && d.envName.substring(0, prepl).equals(prep)) {
            env = d.envName;
        } else
            env = prep + d.envName.trim().toLowerCase().replace('-', '_');
        Enumeration<?> e = Config.getProperties().propertyNames();
        // advance past the current name so the next property name is returned
        if (d.envName != null) {
            while (e.hasMoreElements() && !env.equals(e.nextElement().toString())) {
                continue;
            }
        }
        // With no next property, checkPgm throws AcceptException, otherwise an empty string comes
        // back. The same happens when the current name is not found.
        if (!e.hasMoreElements()) {
            if (checkPgm)
                throw AcceptException.go;
            return "";
        }
        env = e.nextElement().toString();
        // Example: with prefix "veltera." the name "veltera.file.index" is returned as
        // "file.index". Names without the prefix come back unchanged.
        if (env.length() > prepl && env.substring(0, prepl).equals(prep)) {
            env = env.substring(prepl);
        }
        return env;
    }

    public static String acceptFromEnvValue(boolean checkPgm)
    {
        FactoryData d = com.veltera.rts.Factory.getd(true);
        // An unset value throws AcceptException only when checkPgm is set; otherwise an empty
        // string comes back.
        if (checkPgm && d.envValue == null)
            throw AcceptException.go;
        return d.envValue == null ? "" : d.envValue;
    }

    public static CobolFile getFileSequential(String fileName,
                                              int bytesHeader, ICobolVar recordData, int maxFileSize, boolean readOnly) {
        return new SequentialDFile(fileName, bytesHeader, recordData, maxFileSize,
                readOnly, 1);
    }

    public static CobolFile getFileSequential(String fileName, ICobolVar filePtr,
                                              int maxFileSize, boolean readOnly) {
        // When given a file pointer, the header size becomes the pointer's memory length. The
        // other filePtr overloads in this class pass 0 instead.
        return new SequentialDFile(fileName, filePtr.getMemoryLength(), filePtr,
                maxFileSize, readOnly, 1);
    }

    public static CobolFile getFileSequentialExt(String fileName,
                                                 int bytesHeader, ICobolVar recordData, int maxFileSize, boolean readOnly) {
        // External files are shared per FactoryData through extFiles, keyed by file name. The
        // first call creates the file, and later calls return it with the new arguments ignored.
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileSequential(fileName, bytesHeader, recordData,
                    maxFileSize, readOnly);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileSequentialExt(String fileName, ICobolVar filePtr,
                                                 int maxFileSize, boolean readOnly) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileSequential(fileName, filePtr, maxFileSize, readOnly);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileString(String fileName, int bytesHeader,
                                          ICobolVar recordData, int maxFileSize, boolean readOnly, ICobolVar stringData,
                                          boolean setStatusTo96) {
        return new StringFile(fileName, bytesHeader, recordData, maxFileSize,
                readOnly, stringData, setStatusTo96);
    }

    public static CobolFile getFileString(String fileName, ICobolVar filePtr,
                                          int maxFileSize, boolean readOnly, ICobolVar stringData,
                                          boolean setStatusTo96) {
        return new StringFile(fileName, 0, filePtr, maxFileSize, readOnly,
                stringData, setStatusTo96);
    }

    public static CobolFile getFileStringExt(String fileName, int bytesHeader,
                                             ICobolVar recordData, int maxFileSize, boolean readOnly, ICobolVar stringData,
                                             boolean setStatusTo96) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileString(fileName, bytesHeader, recordData,
                    maxFileSize, readOnly, stringData, setStatusTo96);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileStringExt(String fileName, ICobolVar filePtr,
                                             int maxFileSize, boolean readOnly, ICobolVar stringData,
                                             boolean setStatusTo96) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileString(fileName, filePtr, maxFileSize, readOnly,
                    stringData, setStatusTo96);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFilePrinterMF(String filename, int widthCorrection, CobolVar data, int pageWidth,
                                             boolean groupData) {
        PrinterFileMF file;
        file = new PrinterFileMF(filename, widthCorrection, data, pageWidth, groupData);
        // Printer files built here are switched to setCp(true) before they are returned.
        file.setCp(true);
        return file;
    }    

    public static CobolFile getFilePrinter(String fileName, int bytesHeader,
                                           ICobolVar recordData, int maxFileSize, boolean appendData) {
        PrinterFile file;
        file = new PrinterFile(fileName, bytesHeader, recordData, maxFileSize,
                appendData);
        file.setCp(true);
        return file;
    }

    public static CobolFile getFilePrinter(String fileName, ICobolVar filePtr,
                                           int maxFileSize, boolean appendData) {
        PrinterFile file;
        file = new PrinterFile(fileName, 0, filePtr, maxFileSize, appendData);
        file.setCp(true);
        return file;
    }

    public static CobolFile getFilePrinterExt(String fileName, int bytesHeader,
                                              ICobolVar recordData, int maxFileSize, boolean appendData) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFilePrinter(fileName, bytesHeader, recordData, maxFileSize,
                    appendData);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }
       

    public static CobolFile getFilePrinterMFExt(String fileName, int widthCorrection, CobolVar data, int pageWidth,
                                                boolean groupData) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
        	file  = new PrinterFileMF(fileName, widthCorrection, data, pageWidth,
                                      groupData);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }
    
    public static CobolFile getFilePrinterExt(String fileName, ICobolVar filePtr,
                                              int maxFileSize, boolean appendData) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFilePrinter(fileName, filePtr, maxFileSize, appendData);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileLineSeq(String fileName, int bytesHeader,
                                           ICobolVar recordData, int maxFileSize, boolean readOnly) {
        return new LineSeqFile(fileName, bytesHeader, recordData, maxFileSize,
                readOnly);
    }

    public static CobolFile getFileLineSeq(String fileName, ICobolVar filePtr,
                                           int maxFileSize, boolean readOnly) {
        return new LineSeqFile(fileName, 0, filePtr, maxFileSize, readOnly);
    }

    public static CobolFile getFileLineSeqExt(String fileName, int bytesHeader,
                                              ICobolVar recordData, int maxFileSize, boolean readOnly) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileLineSeq(fileName, bytesHeader, recordData, maxFileSize,
                    readOnly);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileLineSeqExt(String fileName, ICobolVar filePtr,
                                              int maxFileSize, boolean readOnly) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileLineSeq(fileName, filePtr, maxFileSize, readOnly);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileLineSeq8bit(String fileName, int bytesHeader,
                                               ICobolVar recordData, int maxFileSize, boolean readOnly) {
        return new LineSequentialDFile(fileName, bytesHeader,
                recordData, maxFileSize, readOnly,
                1);
    }

    public static CobolFile getFileLineSeq8bit(String fileName, ICobolVar filePtr,
                                               int maxFileSize, boolean readOnly) {
        return new LineSequentialDFile(fileName, 0, filePtr,
                maxFileSize, readOnly, 1);
    }

    public static CobolFile getFileLineSeq8bitExt(String fileName,
                                                  int bytesHeader, ICobolVar recordData, int maxFileSize, boolean readOnly) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileLineSeq8bit(fileName, bytesHeader, recordData,
                    maxFileSize, readOnly);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileLineSeq8bitExt(String fileName, ICobolVar filePtr,
                                                  int maxFileSize, boolean readOnly) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileLineSeq8bit(fileName, filePtr, maxFileSize, readOnly);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileIndexed(String fileName, int bytesHeader,
                                           ICobolVar recordData, int maxRecordLength, boolean readOnly, int nbKeys) {
        IndexFile file = new IndexFile(fileName, bytesHeader, recordData,
                maxRecordLength, readOnly, nbKeys);
        // Indexed files get setCOMP_OPTcp before they are returned. The Ext forms call keyReset
        // when they hand back an already registered file.
        file.setCOMP_OPTcp();
        return file;
    }

    public static CobolFile getFileIndexed(String fileName, ICobolVar filePtr,
                                           int maxRecordLength, boolean readOnly, int nbKeys) {
        IndexFile file = new IndexFile(fileName, 0, filePtr, maxRecordLength,
                readOnly, nbKeys);
        file.setCOMP_OPTcp();
        return file;
    }

    public static CobolFile getFileIndexedExt(String fileName, int bytesHeader,
                                              ICobolVar recordData, int maxRecordLength, boolean readOnly, int nbKeys) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileIndexed(fileName, bytesHeader, recordData,
                    maxRecordLength, readOnly, nbKeys);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        } else
            file.keyReset();
        return file;
    }

    public static CobolFile getFileIndexedExt(String fileName, ICobolVar filePtr,
                                              int maxRecordLength, boolean readOnly, int nbKeys) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileIndexed(fileName, filePtr, maxRecordLength, readOnly,
                    nbKeys);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        } else
            file.keyReset();
        return file;
    }

    public static CobolFile getFileRelative(String fileName, int bytesHeader,
                                            ICobolVar recordData, int maxRecordLength, boolean readOnly, int nbKeys) {
        return new RelativeDFile(fileName, bytesHeader, recordData,
                maxRecordLength, readOnly, nbKeys);
    }

    public static CobolFile getFileRelative(String fileName, ICobolVar filePtr,
                                            int maxRecordLength, boolean readOnly, int nbKeys) {
        return new RelativeDFile(fileName, 0, filePtr, maxRecordLength,
                readOnly, nbKeys);
    }

    public static CobolFile getFileRelativeExt(String fileName, int bytesHeader,
                                               ICobolVar recordData, int maxRecordLength, boolean readOnly, int nbKeys) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileRelative(fileName, bytesHeader, recordData,
                    maxRecordLength, readOnly, nbKeys);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileRelativeExt(String fileName, ICobolVar filePtr,
                                               int maxRecordLength, boolean readOnly, int nbKeys) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileRelative(fileName, filePtr, maxRecordLength,
                    readOnly, nbKeys);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileGeneric(String fileName, int bytesHeader,
                                           ICobolVar recordData, int maxRecordLength, boolean readOnly, int bytesTailer,
                                           ICobolVar auxbuff) {
        // Generic files take a trailer size and an auxiliary buffer, and are otherwise built like
        // the other file kinds.
        return new GenericFile(fileName, bytesHeader, recordData,
                maxRecordLength, readOnly, bytesTailer, auxbuff);
    }
    
	public static XmlFile getFileXml(String fileName, CobolVar recordData, CobolVar auxbuff, boolean readOnly, CobolVar previousData) {
		// XML files are built directly; no Ext form exists for them in this class.
		return new XmlFile(fileName, recordData, auxbuff, readOnly, previousData);
	}

    public static CobolFile getFileGeneric(String fileName, ICobolVar filePtr,
                                           int maxRecordLength, boolean readOnly, int bytesTailer, ICobolVar auxbuff) {
        return new GenericFile(fileName, 0, filePtr, maxRecordLength, readOnly,
                bytesTailer, auxbuff);
    }

    public static CobolFile getFileGenericExt(String fileName, int bytesHeader,
                                              ICobolVar recordData, int maxRecordLength, boolean readOnly, int bytesTailer,
                                              ICobolVar auxbuff) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileGeneric(fileName, bytesHeader, recordData,
                    maxRecordLength, readOnly, bytesTailer, auxbuff);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        } else
            file.keyReset();
        return file;
    }

    public static CobolFile getFileGenericExt(String fileName, ICobolVar filePtr,
                                              int maxRecordLength, boolean readOnly, int bytesTailer, ICobolVar auxbuff) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileGeneric(fileName, filePtr, maxRecordLength, readOnly,
                    bytesTailer, auxbuff);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        } else
            file.keyReset();
        return file;
    }
    
    public static CobolSort getSort(String name, ICobolVar cvar, ICobolVar rec,
                                        int mode, ICobolVar status) {
        // Every call builds a new sort; nothing is cached.
        return new CobolSort(name, cvar, rec, mode, status);
    }

	/**
	 * The success line is written only after IndexFile has returned. On failure the status codes
	 * are logged and the same exception is rethrown, so the caller still handles it. Logging needs
	 * both fd.log and LoggerFactory.get(LoggerFactory.TR_IO) to be non-null. commit and rollback follow the same
	 * pattern.
	 */
	public static void beginTrans() {
		final FactoryData fd = com.veltera.rts.Factory.getd(true);
		try {
			IndexFile.begin();
			if (fd.log != null && LoggerFactory.get(LoggerFactory.TR_IO) != null) {
				fd.log.info("BEGIN TRANSACTION ");
			}
		} catch (TransactionException ex) {
			if (fd.log != null && LoggerFactory.get(LoggerFactory.TR_IO) != null) {
				fd.log.info(
					"BEGIN TRANSACTION ERROR TS=["
						+ ex.getFileStatus()
						+ "]"
						+ ", EXTS=["
						+ ex.getExtendedStatus()
						+ "]:"
						+ ex.getStatusMessage());
			}
			throw ex;
		}
	}
	public static void commit(int phase) {
		final FactoryData fd = com.veltera.rts.Factory.getd(true);
		try {
			// Commits in the given phase through IndexFile.commit, logging and rethrowing errors
			// as beginTrans does.
			IndexFile.commit(phase);
			if (fd.log != null && LoggerFactory.get(LoggerFactory.TR_IO) != null) {
				fd.log.info("COMMIT TRANSACTION ");
			}
		} catch (TransactionException ex) {
			if (fd.log != null && LoggerFactory.get(LoggerFactory.TR_IO) != null) {
				fd.log.info(
					"COMMIT TRANSACTION ERROR TS=["
						+ ex.getFileStatus()
						+ "]"
						+ ", EXTS=["
						+ ex.getExtendedStatus()
						+ "]:"
						+ ex.getStatusMessage());
			}
			throw ex;
		}

	}
	public static void rollback() {
		final FactoryData fd = com.veltera.rts.Factory.getd(true);
		try {
			IndexFile.rollback();
			if (fd.log != null && LoggerFactory.get(LoggerFactory.TR_IO) != null) {
				fd.log.info("ROLLBACK TRANSACTION ");
			}
		} catch (TransactionException ex) {
			if (fd.log != null && LoggerFactory.get(LoggerFactory.TR_IO) != null) {
				fd.log.info(
					"ROLLBACK TRANSACTION ERROR TS=["
						+ ex.getFileStatus()
						+ "]"
						+ ", EXTS=["
						+ ex.getExtendedStatus()
						+ "]:"
						+ ex.getStatusMessage());
			}
			throw ex;
		}

	}

    
    /**
     * One instance per VelteraSystem, created on first use and then shared by every program that
     * registers switches.
     */
    // Used to handle "veltera.call_program.set_switches"
    private static class Switches {
        /**
         * var holds the items of the first program that registered switches, by position.
         * callPgmVal holds the switch states set by callProgram.
         */
        NumericVar[] var;
        boolean[] callPgmVal;

        /**
         * Lazily creates the single instance and stores it in VelteraSystem.
         */
        static Switches get() {
            Switches switches = (Switches) VelteraSystem.get(Switches.class);
            if (switches == null) {
                switches = new Switches();
                VelteraSystem.set(Switches.class, switches);
            }
            return switches;
        }
    }

    public static NumericVar[] setSwitches(NumericVar[] vars) {
        Switches switches = Switches.get();
        // Without stored states, a new array as long as vars is filled by fillInitSwitches.
        boolean[] callPgmVal = switches.callPgmVal != null ? switches.callPgmVal
                                    : new boolean[vars.length];
        if (switches.callPgmVal == null) {
            com.veltera.rts.Factory.fillInitSwitches(callPgmVal);
        }
        // The first registration adopts vars and sets each flagged item to 1.
        if (switches.var == null) {
            switches.var = vars;
            for (int i = 0; i < vars.length; i++) {
                if (callPgmVal[i] && vars[i] != null) {
                    vars[i].set(1);
                }
            }
        } else {
            // Later programs link each item to the one already held at the same index. A slot that
            // is still empty adopts the new item and applies its flag.
            for (int i = 0; i < vars.length && i < switches.var.length; i++) {
                if (vars[i] != null) {
                    if (switches.var[i] != null) {
                        vars[i].link(switches.var[i]);
                    } else {
                        switches.var[i] = vars[i];
                        if (callPgmVal[i] && vars[i] != null) {
                            vars[i].set(1);
                        }
                    }
                }
            }
        }
        return vars;
    }

    /**
     * The three push/pop methods do nothing. Arguments are tracked by the active-call stack
     * instead.
     */
    public static void pushCallParams(Object[] argv) {
    }

    public static void pushCallParams(Class callingClass, Object[] argv) {
    }

    public static void popCallParams() {
    }

    public static Object[] peekCallParams() {
        // Returns the arguments of the innermost active frame.
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        return tdd.activeCalls.peekArgv();
    }

    public static Object peekCall(int frames) {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        int index = tdd.activeCalls.size();
        Object call;
        // frames counts back from the top of the stack: 1 is the innermost frame and 2 its caller.
        // More frames than exist gives null.
        if (index >= frames) {
            call = tdd.activeCalls.callAt(index - frames);
        } else {
            call = null;
        }
        
        // A recursive wrapper is replaced by its most recent instance, and an entry point by the
        // program that owns it.
        if (call instanceof LeveledRecursiveCall) {
            call = ((LeveledRecursiveCall)call).getMostRecent();
        } else if (call instanceof EntryPoint) {
            call = ((EntryPoint)call).getCall();
        }
        return call;
    }
    
    public static void setCallerClass(Class callerClass) {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        // Records the caller class for this thread. callThread copies it into the new thread.
        tdd.callerClass = callerClass;
             
    }

    public static Object[] peekCallParams(int frames) {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        int index = tdd.activeCalls.size();
        Object[] argv;
        // Uses the same numbering as peekCall and returns that frame's arguments, or null.
        if (index >= frames) {
            argv = tdd.activeCalls.argvAt(index - frames);
        } else {
            argv = null;
        }
        return argv;
    }

    public static Object peekCallLocalStorage() {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        int index = tdd.activeCalls.size();
        // Returns the innermost frame's local storage, or null when no call is active.
        return index > 0 ? tdd.activeCalls.localStorageAt(index - 1) : null;
    }

    public static Object peekMethodLocalStorage() {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        Object localStorage = null;
        // Method local storage is a separate per-thread stack, created on the first push. An empty
        // or missing stack yields null.
        if (tdd.methodLs != null && !tdd.methodLs.isEmpty()) {
            localStorage = tdd.methodLs.peek();
        }
        return localStorage;
    }

    public static void popMethodLocalStorage() {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        if (tdd.methodLs != null && !tdd.methodLs.isEmpty()) {
            tdd.methodLs.pop();
        }
    }

    public static void pushMethodLocalStorage(Object ls) {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        // Creates the stack on first use, then pushes.
        if (tdd.methodLs == null) {
            tdd.methodLs = new Stack<>();
        }
        tdd.methodLs.push(ls);
    }

    public static Object peekCallThreadLocalStorage() {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        int index = tdd.activeCalls.size();
        // Returns the innermost frame's thread-local storage, or null when no call is active.
        return index > 0 ? tdd.activeCalls.threadLocalStorageAt(index - 1) : null;
    }

    public static Object peekMethodThreadLocalStorage() {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        Object threadLocalStorage = null;
        if (tdd.methodTls != null && !tdd.methodTls.isEmpty()) {
            threadLocalStorage = tdd.methodTls.peek();
        }
        return threadLocalStorage;
    }

    public static void popMethodThreadLocalStorage() {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        if (tdd.methodTls != null && !tdd.methodTls.isEmpty()) {
            tdd.methodTls.pop();
        }
    }

	
	public static void pushMethodThreadLocalStorage(Object obj) {
		ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
		if (tdd.methodTls == null) {
			tdd.methodTls = new Stack();
		}
		// Searching from the top, if an object of the same class is already on the stack, that
		// earlier object is pushed again instead of obj. Each class thus keeps one shared instance
		// on the stack.
		for (int i=tdd.methodTls.size() - 1; i >= 0; i--) {
			if (tdd.methodTls.get(i).getClass() == obj.getClass()) {
				obj = tdd.methodTls.get(i);
				break;
			}
		}
		tdd.methodTls.push(obj);
	}
	
	/**
	 * Return all the <code>Monitor</code> instances.
	 * @return all the <code>Monitor</code> instances.
	 */
	public static Object[] getMonitors() {
		// Access is synchronized on the list. When the list is empty, a MonitorN whose launch does
		// nothing is added first, so this never returns an empty array.
		LinkedList monitorList = com.veltera.rts.Factory.getd(true).monitorList;
		synchronized (monitorList) {
			if (monitorList.isEmpty()) {
				/* First caller gets a monitor that runs nothing */
				monitorList.addLast(new	MonitorN() {
					public void launch() {
					}
				});
			}
			return monitorList.toArray();
		}
	}

	/**
	 * Returns the <code>Monitor</code> with the specified id.
	 * @return the <code>Monitor</code> with the specified id.
	 */
	public static Monitor getMonitorById(int id) {
		Object[] objs = getMonitors();
		Monitor monitor;
		// Scans a snapshot of the monitors in list order and returns the first whose id matches,
		// or null.
		for (int i = 0; i < objs.length; i++) {
		    monitor = (Monitor) objs[i];
			if (monitor.getId() == id)
				return monitor;
		}
		return null;
	}

	public static Monitor	getLastThread()	{
		// Follows the current thread's monitor to its last monitor.
		return getCurrentMonitor().getLastMonitor();
	}
	
	static void addMonitor(
			final Monitor monitor, 
			Thread thread) {
		// Adds the monitor under the list's lock, then creates the thread's depending data.
		FactoryData data = com.veltera.rts.Factory.getd(true);
		LinkedList monitorList = data.monitorList;
		synchronized (monitorList) {
			monitorList.addLast(monitor);
		}
		data.addThreadDependingData(thread);
	}
	static void removeMonitor(
			Monitor monitor,
			Thread thread) {
		// The reverse of addMonitor: it drops the monitor and the thread's depending data.
		FactoryData data = com.veltera.rts.Factory.getd(true);
		LinkedList monitorList = data.monitorList;
		synchronized (monitorList) {
			monitorList.remove(monitor);
		}
		data.removeThreadDependingData(thread);
	}
	
	public static VelteraCall checkCallThread(
			String pgmParam, 
			boolean instantiate) {
		// The name is prepared first, so the lookup matches the keys call uses.
		pgmParam = prepareCallName(pgmParam);
		Class callClass = null;
		VelteraCall veltera = null;
		FactoryData data = com.veltera.rts.Factory.getd(true);
		try {
			try {
				// Generated library classes are tried first under "com.veltera.lib_n.". Otherwise
				// the name is loaded as given, through the CallLoader when one is configured.
				callClass = com.veltera.rts.Factory.classForName("com.veltera.lib_n."	+ pgmParam);
			} catch (ClassNotFoundException cnf) {
				CallLoader cl;
				if ((cl = getLoader()) == null) {
					callClass = com.veltera.rts.Factory.classForName(pgmParam);
				} else {
					callClass = cl.loadClass(pgmParam);
				}
			}

			// A class that exists but is not an VelteraCall gives error 16. The message includes
			// its code source path, or an empty path when none is known.
			if (!VelteraCall.class.isAssignableFrom(callClass)) {
				java.security.CodeSource source = callClass.getProtectionDomain().getCodeSource();
				VelteraRuntimeException exception = new VelteraRuntimeException(
						16, pgmParam
								+ " ("
								+ (source != null && source.getLocation() != null
										? source.getLocation().getPath() : "") + ")");
				if (data.log != null)
					data.log.info("CALL '" + pgmParam + "' FAILED (" + exception+ ")");
				throw exception;
			}
		} catch (ClassNotFoundException cnf) {
			if (data.log != null)
				data.log.info("CALL THREAD '" + pgmParam + "' FAILED ("	+ cnf + ")");
			throw new CallOverflowException(pgmParam, cnf);
		}
		// With instantiate false, the method only checks the class and returns null.
		if (instantiate) {
			try {
				veltera = (VelteraCall) callClass.newInstance();
			} catch (InstantiationException ie) {
				if (data.log != null)
					data.log.info("CALL THREAD '" + pgmParam + "' FAILED (" + ie + ")");
				throw new VelteraRuntimeException(16, pgmParam
						+ " (" + ie + ")");
			} catch (IllegalAccessException iea) {
				if (data.log != null)
					data.log.info("CALL THREAD '" + pgmParam + "' FAILED ("	+ iea + ")");
				throw new VelteraRuntimeException(16,	pgmParam	+ " (" + iea + ")");
			}
		}
		return veltera;
	}
	/**
	 * Runs the called program in a new thread.
	 * @param threadHandle The handle variable to identify the thread instance
	 * @param origName the name of the program to call.
	 * @param prg the program to call.
	 * @param argv the array of the arguments of the program.
	 * @return A variable with the value <code>0</code> meaning that the thread creation request has been succesfully processed. 
	 * @throws VelteraRuntimeException in case of illegal arguments or a	 class not found.
	 */
	public static Object callThread(
			final NumericVar threadHandle, 
			final String origName, 
			final VelteraCall prg, 
			final Object[] argv) 
	{
		// Starts the thread and returns the literal 0 at once, without waiting for the program.
		callThread(
				threadHandle, 
				origName, 
				prg, 
				argv, 
				null, 
				null);
		return getNumLiteral(0,1,0,false);
	}
	public static void callThread(
			final NumericVar threadHandle, 
			final String origName, 
			final VelteraCall prg, 
			final Object[] argv, 
			final CobolVar Return) 
	{
		callThread(threadHandle, origName, prg, argv, Return, null);
	}
	public static void callThread(
			final NumericVar threadHandle, 
			final String origName, 
			final VelteraCall prg, 
			final Object[] argv, 
			final CobolVar Return,
			final MonitorNotifier notifier)
	{
		final FactoryData fd = com.veltera.rts.Factory.getd(true);
		final ThreadDependingData tdd = fd.getTdd();
		// Caller class, current call and arguments are captured on the calling thread, because the
		// new thread starts with an empty stack.
		final Class callerClass = tdd.callerClass;
		final Object call = tdd.activeCalls.peekCall();
		final Object[] args = tdd.activeCalls.peekArgv();
		// The program is checked up front, so a missing class fails in the calling thread, before
		// any thread is started.
		checkCallThread(origName, false);
		MonitorN mon = new	MonitorN(threadHandle,	getCurrentMonitor()) {
					public void	launch() {
						if (notifier != null)
							notifier.startThread();
				// The captured call, or a new VelteRa when none is active, is pushed as the main
				// frame. That gives nested-program lookups a container in the new thread.
				activeCallsPush(
					call != null ? 
					call : new VelteRa(),
					args);
				ThreadDependingData tdd = fd.getTdd();
				try {
					tdd.callerClass = callerClass;
					// Runs the program through call without resetting cached programs.
					Object ret = call(
								origName, 
								prg,
								argv,
								false);
					if (Return != null) {
						if (ret instanceof CobolVar) {
							Return.setValue((CobolVar)ret);
						} else {
							Return.set(ret);
						}
					} 
				} finally {
					activeCallsPop();
					tdd.callerClass = null;
					if (notifier != null)
						notifier.endThread();
					Thread t = Thread.currentThread();
					// The thread's FactoryData is looked up again because it belongs to this
					// thread. With recursion enabled, its cached programs are finalized and
					// removed.
					FactoryData fd = (FactoryData)VelteraSystem.getIfExists(FactoryData.class, t);
					if (fd != null) {
						if (fd.recurCallList != null) {
							removeAllCalls(fd);
						}
					}
				}
			}
		};
		mon.start();
	}
	
	public static Object callRun(
			final String origName, 
			final VelteraCall prg, 
			final Object[] argv) 
	{
		// Starts the run and returns the literal 0 without waiting.
		callRun(
				origName, 
				prg, 
				argv, 
				null, 
				null);
		return getNumLiteral(0,1,0,false);
	}
	public static void callRun(
			final String origName, 
			final VelteraCall prg, 
			final Object[] argv,
			final CobolVar Return)
	{
		callRun(origName, prg, argv, Return, null);
	}
	public static void callRun(
			final String origName, 
			final VelteraCall prg, 
			final Object[] argv,
			final CobolVar Return,
			final MonitorNotifier notifier)
	{	
		final FactoryData fd = com.veltera.rts.Factory.getd(true);
		checkCallThread(origName, false);
		// The new run unit is built from fd.xArgs.gArgs. The thread registers its own depending
		// data before the call.
		CallRunN mon = new	CallRunN(fd.xArgs.gArgs) {
			public void	launch() {
				if (notifier != null)
					notifier.startThread();
				Thread	thread = Thread.currentThread();
				fd.addThreadDependingData(thread);
				try {
					Object ret = call(
							origName, 
							prg,
							argv,
							true);
					if (Return != null) {
						if (ret instanceof CobolVar) {
							Return.setValue((CobolVar)ret);
						} else {
							Return.set(ret);
						}
					}
				} finally {
					fd.removeThreadDependingData(thread);
					// The run unit always ends with stopRun(0, false), which finalizes programs
					// and closes files but does not exit the process.
					Factory.stopRun(0, false);
					if (notifier != null)
						notifier.endThread();
				}
			}
		};
		mon.start();
	}
	
	public static Object clientCallThread(
			final NumericVar threadHandle, 
			final String origName, 
			final Object[] argv) 
	{
		clientCallThread(
				threadHandle, 
				origName, 
				argv,
				null,
				null);
		return getNumLiteral(0,1,0,false);
	}
	public static void clientCallThread(
			final NumericVar threadHandle, 
			final String origName, 
			final Object[] argv,
			final CobolVar Return) 
	{
		clientCallThread(threadHandle, origName, argv, Return, null);
	}
	public static void clientCallThread(
			final NumericVar threadHandle, 
			final String origName, 
			final Object[] argv,
			final CobolVar Return,
			final MonitorNotifier notifier) 
	{
		// Runs clientCall with onCurrentActivationGroup set in a new monitor thread. Return
		// receives the result when it is given.
		new MonitorN(threadHandle, getCurrentMonitor()) {
			public void	launch() {
				if (notifier != null)
					notifier.startThread();
				Object ret = clientCall(
						origName, 
						argv,
						true);
				if (Return != null) {
					if (ret instanceof CobolVar) {
						Return.setValue((CobolVar)ret);
					} else {
						Return.set(ret);
					}
				} 
				if (notifier != null)
					notifier.endThread();
			}
		}.start();
	}

	public static void doClientCallRun(FactoryData fd, String origName, Object[] argv) {
		// The thread's depending data is created for the client call and removed afterwards.
		Thread	thread = Thread.currentThread();
		fd.addThreadDependingData(thread);
		clientCall(
				origName, 
				argv,
				true);
		fd.removeThreadDependingData(thread);
	}
	
	public static Object clientCallRun(String origName, Object[] argv)
	{
	    clientCallRun(origName, argv, null, null);
		return getNumLiteral(0,1,0,false);
	}
	public static void clientCallRun(String origName, Object[] argv, CobolVar Return) 
	{
	    clientCallRun(origName, argv, Return, null);
	}
	public static void clientCallRun(
			final String origName, final Object[] argv, final CobolVar Return,
			final MonitorNotifier notifier) 
	{
		final FactoryData fd = com.veltera.rts.Factory.getd(true);
		// Like callRun, except the program goes through clientCall. No stopRun runs at the end.
		CallRunN mon = new CallRunN(fd.xArgs.gArgs) 
		{
			public void	launch() {
				if (notifier != null)
					notifier.startThread();
				Thread thread = Thread.currentThread();
				fd.addThreadDependingData(thread);
				try {
					Object ret = clientCall(
							origName, 
							argv,
							true);
					if (Return != null) {
						if (ret instanceof CobolVar) {
							Return.setValue((CobolVar)ret);
						} else {
							Return.set(ret);
						}
					} 
				} finally {
					fd.removeThreadDependingData(thread);
					if (notifier != null)
						notifier.endThread();
				}
			}
		};
		mon.start();
	}
	
    /**
     * Implements the "CALL PROGRAM" statement.
     * @param parameter the program to call.
     * @param argv the passing arguments.
     * @throws VelteraRuntimeException in case of illegal arguments or the class is not found.
     */
	public static Object callProgram(String parameter, VelteraCall prg, 
	        final Object[] argv)
	{
		FactoryData fd = com.veltera.rts.Factory.getd(true);
		// The current external and shared-memory tables are saved so that they can be restored if
		// preparing the new program fails.
		Hashtable old_extvars = fd.externVars;
		Hashtable old_shared = fd.sharedMem;
		
		try {
		    boolean[] switches = null;
		    // With "veltera.call_program.set_switches", trailing "/X" letter suffixes are removed
		    // from the name and set switches[X-'A'+1]. So "PROG/A/C" sets indexes 1 and 3 and
		    // leaves "PROG". Index 0 is never set.
		    boolean setSwitches = com.veltera.rts.Config.getBooleanProperty("veltera.call_program.set_switches", false); 
		    if (setSwitches) {
		        switches = new boolean[27];
		        int si = parameter.lastIndexOf('/');
		        char c;
		        while (si == parameter.length() - 2) {
		            if ((c = Character.toUpperCase(parameter.charAt(si + 1))) >= 'A' && c <= 'Z') {
		                switches[c - 'A' + 1] = true;
                        parameter = parameter.substring(0, si);
                        si = parameter.lastIndexOf('/');
		            } else {
		                break;
		            }
		        }
		    }
		    
			// The new program gets empty external and shared-memory tables, so it shares none with
			// the current run.
			fd.externVars = new Hashtable();
			fd.sharedMem = new Hashtable();
			prg = checkCallThread(parameter, true);

			/* Pulisco le chiamate attive dell'veltera corrente */
			removeAllCalls(fd);
			// The stored switch items are cleared and the parsed states are kept, so the next
			// setSwitches registers afresh.
			if (setSwitches) {
                Switches switches_ = Switches.get();
			    switches_.var = null;
			    switches_.callPgmVal = switches;
			}
		} catch (RuntimeException ioe) {
			fd.externVars = old_extvars;
			fd.sharedMem = old_shared;
			throw ioe;
		}
		// Never returns normally. The new program and its arguments leave inside
		// NewRunUnitException, for the code that catches it to run.
		throw new NewRunUnitException(prg, argv);
	}

	public static Object chainProgram(
			String dest, 
			Object[] argv)
	{
		VelteraCall prg;
		FactoryData fd = com.veltera.rts.Factory.getd(true);
		
		// As in callProgram, the tables are saved so that they can be restored if preparation
		// fails. External files are closed before the switch.
		Hashtable old_extvars = fd.externVars;
		Hashtable old_shared = fd.sharedMem;
		
		/* Non esco subito ma chiudo lo stato (i files) ricordandomi le
		   cose importanti */
		fd.closeExtFiles();
        try {
		    fd.externVars = new Hashtable();
		    fd.sharedMem = new Hashtable();
		    prg = checkCallThread(dest, true);
		    /* Pulisco le chiamate attive per la chiamata
		       dell'veltera corrente */
		    removeAllCalls(fd);
        } catch (RuntimeException ioe) {
			fd.externVars = old_extvars;
			fd.sharedMem = old_shared;
			throw ioe;
        }
		/* Libero il programma corrente */
		ThreadDependingData tdd = fd.getTdd();
		// The program doing the CHAIN is finalized. A recursive wrapper finalizes all of its
		// levels.
		VelteraCall c = (VelteraCall)tdd.activeCalls.peekCall();
		if (c instanceof LeveledRecursiveCall) {
			((LeveledRecursiveCall)c).forceAllFinalize();
		} else {
			c.finalize();
		}
		// Like callProgram, this always ends by throwing NewRunUnitException.
		throw new NewRunUnitException(prg, argv);
	}

	public static void send(NumericVar handle, CobolVar msg, boolean last) {
		// An explicit handle sends to that monitor only, and an unknown id is ignored. A handle
		// that fails with ClassCastException gives error 9 with its name.
		Monitor cm = getCurrentMonitor();
		Monitor dest = null;
		if (handle != null) {
			try {
				dest = getMonitorById(handle.toint());
				if (dest != null)
					cm.send(dest, msg);
			} catch (ClassCastException cce) {
				throw new VelteraRuntimeException(9,	handle.getName());
			}
		} else {
			if (last) {
				dest = cm.getLastMonitor();
				if (dest == null) {
					throw new ThreadException(10);
				}
				cm.send(dest, msg);
			} else {
				// Without a handle and without last, the message goes to every monitor except the
				// sender's own.
				Object[] objs = getMonitors();
				for (int i=0; i < objs.length; i++) {
					dest = (Monitor)objs[i]; 
					if (dest != cm)
						cm.send(dest, msg);
				}
			}
		}
	}

	/**
	   Implements the RECEIVE verb for entry thread and cobol 
	   threads. 
	 */
	public static void receive(
	        NumericVar handle, CobolVar msg, boolean last,
	        CobolVar timeout, NumericVar handleStart, 
	        CobolVar msgDim, CobolVar status)
	        throws ThreadException
	{
		// An explicit handle wins. Otherwise last takes the id of the last monitor, and 0 remains
		// when there is none.
		int iHandle = 0;
		Monitor cm = getCurrentMonitor();
		if (handle != null) {
			iHandle = handle.toint();
		} else {
			if (last) {
				Monitor dest = cm.getLastMonitor();
				if (dest != null) {
					iHandle = dest.getId();
				}
			}
		}
		try {
			if (handleStart != null) {
				handleStart.set(iHandle);
			}
			int dim;
			if (timeout != null) {
				// The timeout value is multiplied by 10 before it reaches Monitor.receive; for
				// example, 50 becomes 500. Without a timeout, -1 is passed.
				dim = cm.receive(iHandle, msg, timeout.tolong() * 10);
			} else {
				dim = cm.receive(iHandle, msg, -1);
			}
			if (msgDim != null) {
				msgDim.set(dim);
			}
			if (status != null) {
				// Status code 4 is set when the received size is larger than msg, and code 0
				// otherwise.
				if (dim > msg.length()) {
					status.set(ThreadException.getCode(4));
				} else {
					status.set(ThreadException.getCode(0));
				}
			}
		} catch (ThreadException te) {
			if (status != null) {
				status.set(te.getCode());
			}
			throw te;
		}
	}

	public static void setPriority(NumericVar handle, CobolVar priority) {
		Monitor cm = null;
		if (handle != null) {
			cm = getMonitorById(handle.toint());
		} else {
			cm = getCurrentMonitor();
		}
		if (cm == null) {
			throw new ThreadException(10);
		}
		int p = priority.toint();
		// The priority is clamped to 1..10, so 15 becomes 10 and 0 becomes 1.
		if (p > 10) {
			p = 10;
		} else if (p < 1) {
			p = 1;
		}
		cm.setPriority(p);
	}
	
	/**
	    Implements the RECEIVE-ALL verb. 
	    see {@link com.veltera.rts.Monitor#receiveAll}
	*/
	public static void receiveAll(
			CobolVar msg, 
			NumericVar whichHandle,
			CobolVar msgDim, 
			CobolVar status)
		throws ThreadException
	{
		Monitor cm = getCurrentMonitor();
		try {
			// Stores the received size and status exactly as receive does.
			int dim = cm.receiveAll(msg, whichHandle);
			if (msgDim != null) {
				msgDim.set(dim);
			}
			if (status != null) {
				if (dim > msg.length()) {
					status.set(ThreadException.getCode(4));
				} else {
					status.set(ThreadException.getCode(0));
				}
			}
		} catch (ThreadException	ece) {
			// Error 99 is turned into ThreadException(10) when this is the only monitor left.
			ece = (ece.getNum() == 99)
				&& getMonitorsCount() == 1 ? new	ThreadException(10) : ece;
			if (status != null) {
				status.set(ece.getCode());
			}
			throw ece;
		}
	}

	/**
	   Supports the WAIT-END verb (both for entry thread and
	   veltera threads).
	 */
	public static void waitEnd(
	        NumericVar handle, boolean last, 
	        CobolVar timeout, NumericVar handleStart, 
	        CobolVar dim, CobolVar status) 
	        throws ThreadException 
	{
		// Handle resolution and the timeout scaling by 10 follow receive.
		int h = 0;
		Monitor cm = getCurrentMonitor();
		if (handle != null) {
			h = handle.toint();
		} else if (last) {
			Monitor m = cm.getLastMonitor();
			if (m != null) {
				h = m.getId();
			}
		}
		try {
			int exit;
			if (handleStart != null) {
				handleStart.set(h);
			}
			if (timeout != null) {			
				exit = cm.waitEnd(h, timeout.tolong() * 10);
			} else {
				exit = cm.waitEnd(h, -1);
			}
			
			// dim receives the exit value from waitEnd. Status is set to code 0 on success, and to
			// the exception's code before it is rethrown.
			if (dim != null) {
				dim.set(exit);
			}
			if (status != null) {
				status.set(ThreadException.getCode(0));
			}
		} catch (ThreadException ece) {
			if (status != null) {
				status.set(ece.getCode());
			}
			throw ece;
		}
	}

	public static	int	getMonitorsCount()	{
		// Never 0, because getMonitors adds a monitor when the list is empty.
		return getMonitors().length;
	}
	
	public static Monitor getCurrentMonitor() {
		Monitor monitor = null;
		Object[] monitors = getMonitors();
		Thread thread = Thread.currentThread(); 
		// When no monitor belongs to the current thread, the loop ends holding the last monitor in
		// the list, and that monitor is returned.
		for (int i = 0; i < monitors.length; i++) {
			monitor = (Monitor)monitors[i];
			if (monitor.isThread(thread)) {
				break;
			}
		}
		return monitor;
	}
	
	public static Monitor getMonitorIfExists(Thread thread) {
	    Monitor monitor = null;
        FactoryData fd = (FactoryData)VelteraSystem.getIfExists(FactoryData.class, thread);
        // Returns null when the thread has no FactoryData or monitor list. Otherwise the same
        // last-monitor fallback as getCurrentMonitor applies.
        if (fd != null && fd.monitorList != null) {
            Object[] monitors = fd.monitorList.toArray();
            for (int i = 0; i < monitors.length; i++) {
                monitor = (Monitor)monitors[i];
                if (monitor.isThread(thread)) {
                    break;
                }
            }
        }
        return monitor;
	}

	public static Monitor getMainMonitor() {
		Monitor monitor = getCurrentMonitor();
		// Follows the current monitor to its main monitor.
		return monitor.getMainMonitor();
	}

	public static int getCurrentThreadId() {
		Monitor curr = getCurrentMonitor();
		// Returns 0 when no monitor is found.
		return curr == null ? 0 : curr.getId();
	}

	public static void stopExtThread() {
		// Ends the current thread's run without exiting the process, then destroys the thread's
		// environment.
		Thread t = Thread.currentThread();
		stopRun(0, false);
		VelteraSystem.destroyEnv(t);
	}

	public static void stopRun() {
		stopRun(0);
	}
	
	/**
	Deallocates the Thread's memory.
	*/
	public static void stopRun(int exitCode) {
		stopRun(exitCode, true);
	}
	/**
	Deallocates the Thread's memory.
	*/
	public static void stopRun(int exitCode, boolean doExit) {
		// getd(false) is used here, so fd is null for a thread that never set one up, and the
		// cleanup block is skipped.
		Thread t = Thread.currentThread();
		ThreadGroup tg = t.getThreadGroup();
		FactoryData fd = com.veltera.rts.Factory.getd(false);
		/* Controllo se ci sono task di stampa sospesi e aspetto
		 il loro completamento */
		if (fd != null) {
			// Pending background print monitors are waited for, except one running on this very
			// thread.
			Object[] allMonitors = fd.monitorList.toArray();
			for (int i = 0; i < allMonitors.length; i++) {
				if (allMonitors[i] instanceof PrintBackgroundMonitor) {
					PrintBackgroundMonitor pMon = (PrintBackgroundMonitor) allMonitors[i];
					if (Thread.currentThread() != pMon.getThread()) {
						pMon.waitFor();
					}
				}
			}

	        ThreadDependingData tdd = fd.getTdd();
	        CallManager calls = tdd.calls;
            // The exit procedure is cleared before it is called, so a stopRun inside it does not
            // run it a second time.
            if (tdd.exitProc != null ) {
                String ep = tdd.exitProc;
                tdd.exitProc = null;
                call(ep, (VelteraCall)null, (Object[])null);
            }

			// Every cached program is finalized under the cache's lock, and then the cache is
			// cleared.
			synchronized (calls) {
				Object[] names = calls.keySet().toArray();
				for (int i = 0; i < names.length; i++) {
					Object ic = calls.get((String)names[i]);
					if (ic instanceof VelteraCall)
						((VelteraCall)ic).finalize();
				}
				calls.clear();
			}

			// External files are closed, then the current monitor is finalized.
			fd.closeExtFiles();			
			getCurrentMonitor().finalize();
			}
			// ESQL cleanup runs only for runtime classes that are already loaded, so this step
			// never loads them.
			if (VelteraSystem.isLoadedClass("com.veltera.rts_n.EsqlRuntime")) {
				EsqlRuntime.stopRun(t);
			}
			// the same for programs on com.veltera.rts, whose Factory.stopRun comes here
			if (VelteraSystem.isLoadedClass("com.veltera.rts.EsqlRuntime")) {
				com.veltera.rts.EsqlRuntime.stopRun(t);
			}
			// The log is not closed when the thread group is an AsKill.
			boolean kill = tg instanceof AsKill;
			if (!kill) {
				LoggerFactory.closeLog();
			}
			// Exit happens only when doExit is set and neither CallRun nor NoExit is registered.
			// An AsKill group is killed with the code; otherwise System.exit is called.
			if (doExit) {
			    if (VelteraSystem.get(CallRun.class) == null){
			        if (VelteraSystem.get(NoExit.class) == null){
			            if (kill) {
			                ((AsKill)tg).kill(exitCode);
			            } else {
			                System.exit(exitCode);
			            }
			        }
			    }
			}
	}

	/**
	   Implements the STOP THREAD verb.
	   see {@link com.veltera.rts.Monitor#stopThread()}
	*/
	public static void stopThread(CobolVar handle) {
		Monitor cm = null;
		// A null handle stops the current thread. An unknown id is silently ignored.
		if (handle == null) {
			cm = getCurrentMonitor();
		} else {
			cm = getMonitorById(handle.toint());
		}
		if (cm != null) {
			cm.stopThread();
		}
	}

	/**
	   Implements the YIELD verb.
	   see {@link com.veltera.rts.Monitor#yield()}
	*/
	public static void yield() {
		getCurrentMonitor().yield();
	}

	/** Returns the number of print background monitors
	 * still registered
	 */
	public static int getPrintBackgroundMonitorCount() {
		int count = 0;
		// Counts the PrintBackgroundMonitor instances in the list. It returns 0 when the thread
		// has no FactoryData.
		FactoryData fd = com.veltera.rts.Factory.getd(false);
		if (fd != null) {
			Object[] allMonitors = fd.monitorList.toArray();
			for (int i = 0; i < allMonitors.length; i++) {
				if (allMonitors[i] instanceof PrintBackgroundMonitor) {
					count++;
				}
			}
		}
		return count;
	}	

	public static void putAction(int id, String action) {
		// Actions are kept per FactoryData under the boxed id. getAction returns null for an id
		// that was never put.
		com.veltera.rts.Factory.getd(true).automatedActionTable.put(new Integer(id), action);
	}

	public static String getAction(int id) {
		return (String)com.veltera.rts.Factory.getd(true).automatedActionTable.get(new Integer(id));
	}
	
	public static final boolean isDPC() {
		return com.veltera.rts.Factory.getd(true).decimalPointIsComma;
	}
	public static final char getCS() {
		return com.veltera.rts.Factory.getd(true)
			.currencyChar;
	}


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
		// Negative hash codes are shifted by Integer.MAX_VALUE, so -5 becomes 2147483642.
		// Non-negative codes are returned unchanged.
		int n = key.hashCode();
		return (n >= 0) ? n : Integer.MAX_VALUE + n;
	}

	public static void throwInvalidHandle(String handleName) {
		// Error 9 is skipped when either ".gui.ignore_invalid_handle" or ".ignore_invalid_handle"
		// is set.
		if (!Config.getBooleanProperty(".gui.ignore_invalid_handle", ".ignore_invalid_handle", false))
			throw new VelteraRuntimeException(9, handleName);
	}

	public static boolean vsPositioning( CobolFile file, CobolVar positioning, int lines ) {
		// Only the first character counts: '1' pages, '+', '-' and '0' advance in modes 0, 3 and
		// 2, and anything else advances in mode 1. An empty value makes charAt throw
		// StringIndexOutOfBoundsException.
		switch(positioning.toString().charAt(0)) {
			case '1':	return file.page(lines);
			case '+':	return file.advance(0,lines);
			case '-':	return file.advance(3,lines);
			case '0': 	return file.advance(2,lines);
			default:	return file.advance(1,lines);
		}
	}

	public static int vsPositioningType( CobolVar positioning) {
		// Returns 3 for '1' and 1 for everything else.
		return positioning.toString().charAt(0)=='1' ? 3 : 1;
	}

	public static int vsPositioningLines( CobolVar positioning) {
		// Returns the mode used by vsPositioning for each character, with 0 for both '1' and '+'.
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
        // Copies a single byte.
        dst.put(offsetDst,src.get(offsetSrc));
    }

    public final static void cp(Memory src, int offsetSrc, Memory dst, int offsetDst, int length) {
        // A straight copy of length bytes through Memory.copy.
        src.copy(offsetSrc, dst, offsetDst, length);
    }

    public final static void cp(Memory src, int offsetSrc, Memory dst, int offsetDst, int length, int lengthPad) {
        // Left-justified: the bytes are copied, then lengthPad spaces follow them. So "AB" with
        // pad 3 gives "AB   ".
        src.copy(offsetSrc, dst, offsetDst, length);
        dst.fill(offsetDst+length, offsetDst+(length+lengthPad), SPACE);
    }

    public final static void cpj(Memory src, int offsetSrc, Memory dst, int offsetDst, int length, int lengthPad) {
        // Right-justified: lengthPad spaces come first, then the bytes. So "AB" with pad 3 gives "
        // AB".
        dst.fill(offsetDst, offsetDst+lengthPad, SPACE);
        src.copy(offsetSrc, dst, offsetDst+lengthPad, length);
    }

    public final static void cp(Memory src, Memory dst, int offsetDst) {
        dst.put(offsetDst,src.get(0));
    }

    public final static void cp(Memory src, Memory dst, int offsetDst, int length) {
        // For a short source, the item is filled out with spaces. For a long one, only the first
        // length bytes are copied. A 2-byte source into 5 bytes copies 2 and pads 3.
        int pad = length-src.length;
        if (pad <= 0)
            Factory.cp(src, 0, dst, offsetDst, length);
        else 
            Factory.cp(src, 0, dst, offsetDst, src.length, pad);
    }

    public final static void cpj(Memory src, Memory dst, int offsetDst, int lengthDst) {
        // Keeps the rightmost bytes: a 5-byte source into 3 gives pad -2 and copies from source
        // offset 2. A 2-byte source into 5 pads 3 spaces on the left.
        int pad = lengthDst-src.length;
        if (pad <= 0)
            Factory.cp(src, -pad, dst, offsetDst, lengthDst);
        else 
            Factory.cpj(src, 0, dst, offsetDst, src.length, pad);
    }

    public final static void cp(Memory buffer, int src, int dst) {
        // The same-buffer variants delegate with the buffer as both source and destination;
        // overlap is left to Memory.copy.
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
        // The CobolVar forms address each item's Memory at its own offset.
        dst.getMemory().put(dst.getOffset(),src.getMemory().get(src.getOffset()));
    }

    public final static void cp(CobolVar src, CobolVar dst, int length) {
        Factory.cp(src.getMemory(),src.getOffset(), dst.getMemory(),dst.getOffset(), length);
    }

    public final static void cp(CobolVar src, CobolVar dst, int length, int lengthPad) {
        Factory.cp(src.getMemory(),src.getOffset(), dst.getMemory(),dst.getOffset(), length,lengthPad);
    }

    public final static void cpj(CobolVar src, CobolVar dst, int lengthDst, int lengthPad) {
        // Here lengthDst acts as the source length. A negative lengthPad skips that many leading
        // source bytes, so 5 with -2 copies 3 bytes starting 2 in. A positive one pads spaces on
        // the left.
        if (lengthPad <= 0)
            Factory.cp(src.getMemory(),src.getOffset()-lengthPad, dst.getMemory(),dst.getOffset(), lengthDst+lengthPad);
        else
            Factory.cpj(src.getMemory(),src.getOffset(), dst.getMemory(),dst.getOffset(), lengthDst,lengthPad);
    }

    public final static void cp(Memory src, CobolVar dst) {
        // Copies the first byte of src into the item's first byte.
        dst.getMemory().put(dst.getOffset(),src.get(0));
    }

    public final static void cp(Memory src, CobolVar dst, int lengthDst) {
        // Left-justified into the item, padding with spaces when src is shorter, as the Memory
        // form does.
        int pad = lengthDst-src.length;
        if (pad <= 0)
            Factory.cp(src,0, dst.getMemory(),dst.getOffset(), lengthDst);
        else 
            Factory.cp(src,0, dst.getMemory(),dst.getOffset(), src.length,pad);
    }

    public final static void cpj(Memory src, CobolVar dst, int lengthDst) {
        // Right-justified into the item, keeping the rightmost bytes when src is longer.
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
        // sps and spl write spaces, lvs and lvl write zero bytes, and hvs and hvl write -1 (0xFF).
        // Each pair is identical.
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
        // Copies the first byte of val.
        mem.put(offset,val.get(0));
    }

    public static final void fl(Memory mem, int offset, Memory val, int valLen) {
        // Repeats val cyclically over valLen bytes, so "AB" over 5 gives "ABABA".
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
        // Writes the same byte valLen times.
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
        // offsetDst is 1-based and raised to at least 1. The real length comes from getSubLen, and
        // a result of 0 writes nothing.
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

        // All three branches write the same byte. 0x00 and -1 go through lvl and hvl, and anything
        // else through fl.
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
        // Encodes with CobolVar.encoding and falls back to the platform default if that encoding
        // is unsupported.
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
        // Repeats src cyclically across the target range.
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
        // Both substring lengths are computed from the unclamped lengths, after the offsets have
        // been raised to at least 1.
        int lengthSubSrc2 = com.veltera.rts.Factory.getSubLen(offsetSrc,srcLength,srcMem.length-srcOffset,lengthSubSrc,subLengthSrcFromOffset);
        int lengthSubDst2 = com.veltera.rts.Factory.getSubLen(offsetDst,dstLength,dstMem.length-dstOffset,lengthSubDst,subLengthDstFromOffset);
        if (lengthSubDst2 == 0)
            return;
        offsetSrc = srcOffset+offsetSrc-1;
        offsetDst = dstOffset+offsetDst-1;
        // A justified item written from its start is right-aligned. A short source gets leading
        // spaces, so "ABC" into 5 gives "  ABC", and a long source keeps its rightmost bytes.
        if (dst.isJustified() && subLengthDstFromOffset && offsetDst == dstOffset) {
            if (lengthSubSrc2 < lengthSubDst2) {
                Factory.spl(dstMem, offsetDst, (dstLength-lengthSubSrc2));
                srcMem.copy(offsetSrc, dstMem,offsetDst+(dstLength-lengthSubSrc2), lengthSubSrc2);
            } else {
                srcMem.copy(offsetSrc+lengthSubSrc2-lengthSubDst2, dstMem,offsetDst+dstLength-lengthSubDst2, lengthSubDst2);
            }
        } else {
            // Otherwise the copy is left-aligned, padding a short source with spaces on the right
            // and cutting a long one at the target length.
            if (lengthSubSrc2 < lengthSubDst2) {
                srcMem.copy(offsetSrc, dstMem, offsetDst, lengthSubSrc2);
                Factory.spl(dstMem, offsetDst+lengthSubSrc2, (lengthSubDst2-lengthSubSrc2));
            } else {
                srcMem.copy(offsetSrc, dstMem, offsetDst, lengthSubDst2);
            }
        }
    }

    public static void setErrorProc(int first_last, String procName) {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        // 0 sets the procedure. 1 clears it only when procName matches the current one.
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
        // The error procedure is tried first. The box appears only when no procedure is
        // registered.
        LayoutExceptionCobol ex = new LayoutExceptionCobol(e,new DumpCreator());
        if (!Factory.errorShow(ex,exiting)) {
            ErrorBox.showDirect(ex,false);
        }
        return true;
    }

    public static boolean errorShow(LayoutExceptionCobol ex) {
        return Factory.errorShow(ex,true);
    }

    public static boolean errorShow(LayoutExceptionCobol ex, boolean stopRun) {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        // With a procedure, any failure inside it is shown in the box. stopRun set ends the run
        // with code 255.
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
        // Returns true unless ".exception.dump" is set.
        return !Config.getBooleanProperty(".exception.dump", false);
    }

    public static void callErrorProc(Throwable t) throws Exception {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        // Does nothing when no error procedure is registered.
        if (tdd.errorProc != null)
            callErrorProc(new LayoutExceptionCobol(t,new DumpCreator()), tdd.errorProc);
    }

    private static void callErrorProc(LayoutExceptionCobol ex, String errorProcName) throws Exception {
        PicX disp[] = new PicX[1];
        // A 325-byte ERROR record: 324 bytes of MESG and a 1-byte STOPPER.
        PicX error = Factory.getVarAlphanum(Factory.getMem(325), 0, 325, false, null, null, null, "ERROR", false, false);
        PicX mesg = Factory.getVarAlphanum(error, 0, 324, false, null, null, null, "MESG", false, false);
        PicX stopper = Factory.getVarAlphanum(error, 324, 1, false, null, null, null, "STOPPER", false, false);
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        StringBuffer sb = sw.getBuffer();
        // keep only the first two lines of the stack trace
        int firstEnter;
        // Everything from the second newline on is deleted, keeping the first two lines of the
        // trace.
        if ((firstEnter=sb.indexOf("\n"))>=0 && (firstEnter=sb.indexOf("\n", firstEnter+1))>0) {
        	sb.delete(firstEnter, sb.length());
        }
        mesg.set(sb.toString());
        // STOPPER gets a zero byte, and the record is the procedure's only argument.
        stopper.set(new byte[]{0});
        disp[0] = error;
        call(errorProcName, null, disp);
    }

	public static void setExitProc(int first_last, String procName, int unused) {
		ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
		// 0 sets the exit procedure. 1 clears it only when the name matches.
		if (first_last == 0)	{
			tdd.exitProc = procName;
		} else if (first_last == 1) {
			if (procName.equals(tdd.exitProc))
				tdd.exitProc = null;
		}
	}

    public static CallManager getCalls() {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        // Returns this thread's program cache.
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
        // The first differing byte decides, compared unsigned: 0x41 against 0x42 gives -1, and
        // 0xFF against 0x01 gives 254.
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
        // The same as above with the operands swapped, so the signs are reversed.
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
        // Compares two ranges byte by byte, unsigned.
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
        // The common prefix is compared first. The longer side is then compared against spaces, so
        // "AB" equals "AB  ".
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
        // Compares weights, indexed by unsigned byte value. A weights table must cover all 256
        // values.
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
        // The weighted form of the two-range comparison.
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
        // The weighted form of the space-padded comparison.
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
        // These flags are only ever switched on, never reset.
        for (int i=compileFlags.length-1; i>=0; i--) {
            if (compileFlags[i].equals("-csora"))
                sqlCallInt = true;
            else
            if (compileFlags[i].equals("-csdb2"))
                sqlcaDb2 = true;
        }
        // After the local flags, the full list is passed to the rts factory.
        com.veltera.rts.Factory.checkCompileFlags(compileFlags);
    }

    public static Object univInvoke(Object object, String methodName, Object[] args) throws VelteraRuntimeException {
        // Delegates to the rts factory.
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
    		int[] tableLimits, String varName, boolean isDecPointComma, String picture) {
    	PicG tmp;
    	if (external)
    		throw new VelteraRuntimeException(3, "Invalid external variable:"+varName);
    	// Externals are refused. init fills every table slot through moveToTable.
    	tmp = new PicAlphaEditG(ref, offset, length, tableIndexes, tableLimits, varName, picture, isDecPointComma);
        if (init != null)
            init.moveToTable(tmp,(tableLimits!=null)?new int[tableLimits.length]:null,tableLimits,0);
        return tmp;
    }

    public static PicG getVarAlphaEditG(Memory mem, int offset, int length, boolean external, CobolVar init, int[] tableIndexes, int[] tableLimits, String varName, boolean isDecPointComma, String picture) {
    	PicG tmp;
        if (external) {
        	// The external lookup uses PicAlphaEditG's class name. A registered item is returned
        	// without init.
        	tmp = getExtPicG(varName, PicAlphaEditG.class.getName(), length);
            if (tmp==null) {
            	tmp = new PicAlphaEditG(mem, offset, length, tableIndexes, tableLimits, varName, picture, isDecPointComma);
                setExt(varName,tmp);
                if (init != null)
                    init.moveToTable(tmp,(tableLimits!=null)?new int[tableLimits.length]:null,tableLimits,0);
            }
        } else {
        	tmp = new PicAlphaEditG(mem,offset, length, tableIndexes, tableLimits, varName, picture, isDecPointComma);
            if (init != null)
                init.moveToTable(tmp,(tableLimits!=null)?new int[tableLimits.length]:null,tableLimits,0);
        }
        return tmp;
    }


    /**
     * For external items, the first call registers a new PicGAnyLength under its name.
     * Later calls return whatever getExtPicGAnyLength finds as is, without calling moveToTable
     * again.
     */
    public static PicGAnyLength getVarGAnyLength(Memory mem, int offset, int length, boolean external, CobolVar obj,
            int[] dimensionsSize, int[] dimensions, String name, boolean isTall, boolean isJustified) {
        PicGAnyLength pic = null;
        if (external) {
            pic = getExtPicGAnyLength(name, PicGAnyLength.class.getName(), length);
            if (pic == null) {
                pic = new PicGAnyLength(mem, offset, length, dimensionsSize, dimensions, name, isTall, isJustified);
                setExt(name, pic);
                // The start index is all zeros, one entry per dimension in dimensions, and null when
                // the item has no dimensions. For example, dimensions {3,4} gives a start index of
                // {0,0}.
                if (obj != null)
                    obj.moveToTable((IPicAnyLength) pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
            }
        } else {
            pic = new PicGAnyLength(mem, offset, length, dimensionsSize, dimensions, name, isTall, isJustified);
            if (obj != null)
                obj.moveToTable((IPicAnyLength) pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
        }
        return pic;
    }

    public static PicGAnyLength getVarGAnyLength(CobolVar base, int offset, int length, boolean external,
            CobolVar obj, int[] dimensionsSize, int[] dimensions, String name, boolean isTall, boolean isJustified) {
        PicGAnyLength pic = null;
        if (external)
            throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
        // The CobolVar form refuses externals and always builds a new item.
        pic = new PicGAnyLength(base, offset, length, dimensionsSize, dimensions, name, isTall, isJustified);
        if (obj != null)
            obj.moveToTable((IPicAnyLength) pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
        return pic;
    }

    public static PicG getVarGAlphanumPrv(Memory mem, int offset, int length, boolean external, CobolVar obj,
            int[] dimensionsSize, int[] dimensions, String name, boolean isTall, boolean isJustified) {
        return getVarGAlphanum(mem, offset, length, external, obj, dimensionsSize, dimensions, name, isTall, isJustified);
    }

    /**
     * The new PicG is always built first, even for an external. If an external is already
     * registered under its name, the new object shares that one's memory through
     * useMemoryOf and is not placed into obj's table. Only the first registration is moved into
     * the table.
     */
    public static PicG getVarGAlphanum(Memory mem, int offset, int length, boolean external, CobolVar obj, int[] dimensionsSize,
            int[] dimensions, String name, boolean isTall, boolean isJustified) {
        PicG pic = new PicG(mem, offset, length, dimensionsSize, dimensions, name, isTall, isJustified);
        if (external) {
            PicX picex = getExtPicX(name, PicG.class.getName(), length);
            if (picex == null) {
                setExt(name, pic);
                if (obj != null)
                    obj.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
            } else
                pic.useMemoryOf(picex);
        } else
            if (obj != null)
                obj.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
        return pic;
    }

    public static PicG getVarGAlphanum(CobolVar base, int offset, int length, boolean external, CobolVar obj,
            int[] dimensionsSize, int[] dimensions, String name, boolean isTall, boolean isJustified) {
        PicG pic = null;
        if (external)
            throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
        pic = new PicG(base, offset, length, dimensionsSize, dimensions, name, isTall, isJustified);
        if (obj != null)
            obj.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
        return pic;
    }

    public static void log(String m) {
        // Logs only when the FactoryData has a logger.
        if (com.veltera.rts.Factory.getd(true).log!=null)
            com.veltera.rts.Factory.getd(true).log.info(m);
    }
    
    /**
     * Reads veltera.use_for_debugging on every call and defaults to false when the setting is
     * absent.
     */
    public static boolean mustExecuteDebugCode() {
        return Config.getBooleanProperty("veltera.use_for_debugging", false);
    }

    private static Pic1 getExtPic1(String name, String type, int size) {
        return (Pic1) getExt(name, type, size);
    }

    /**
     * Externals are refused with error 3.
     */
    public static Pic1 getVarBoolean(CobolVar base, int offset, int length, boolean external, Pic1 obj, int[] dimensionsSize,
            int[] dimensions, String name, boolean isDecPointComma) {
        Pic1 pic = null;
        if (external)
            throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
        pic = new Pic1(base, offset, length, dimensionsSize, dimensions, name, isDecPointComma);
        if (obj != null)
            obj.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
        return pic;
    }

    public static Pic1 getVarBoolean(Memory mem, int offset, int length, boolean external, Pic1 obj, int[] dimensionsSize,
            int[] dimensions, String name, boolean isDecPointComma) {
        Pic1 pic = null;
        if (external) {
            // The external lookup length is length. A registered Pic1 is returned without init.
            pic = getExtPic1(name, Pic1.class.getName(), length);
            if (pic == null) {
                pic = new Pic1(mem, offset, length, dimensionsSize, dimensions, name, isDecPointComma);
                setExt(name, pic);
                if (obj != null)
                    obj.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
            }
        } else {
            pic = new Pic1(mem, offset, length, dimensionsSize, dimensions, name, isDecPointComma);
            if (obj != null)
                obj.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
        }
        return pic;
    }

    public static Pic1Bit getVarBooleanBit(CobolVar base, int offset, int length, boolean external, Pic1 obj,
            int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int bitOffset, int bitLength) {
        Pic1Bit pic = null;
        if (external)
            throw new VelteraRuntimeException(3, "Invalid external variable:" + name);
        pic = new Pic1Bit(base, offset, length, dimensionsSize, dimensions, name, isDecPointComma, bitOffset, bitLength);
        if (obj != null)
            obj.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
        return pic;
    }

    public static Pic1Bit getVarBooleanBit(Memory mem, int offset, int length, boolean external, Pic1 obj,
            int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, int bitOffset, int bitLength) {
        Pic1Bit pic = null;
        if (external) {
            // The external lookup passes bitLength, not length, as the size to match.
            pic = (Pic1Bit) getExtPic1(name, Pic1Bit.class.getName(), bitLength);
            if (pic == null) {
                pic = new Pic1Bit(mem, offset, length, dimensionsSize, dimensions, name, isDecPointComma, bitOffset, bitLength);
                setExt(name, pic);
                if (obj != null)
                    obj.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
            }
        } else {
            pic = new Pic1Bit(mem, offset, length, dimensionsSize, dimensions, name, isDecPointComma, bitOffset, bitLength);
            if (obj != null)
                obj.moveToTable(pic, dimensions != null ? new int[dimensions.length] : null, dimensions, 0);
        }
        return pic;
    }

    public static Pic1 getBooleanLiteral(String literal) {
        // Every call builds a new Pic1 from the literal.
        return new Pic1(literal);
    }

}
