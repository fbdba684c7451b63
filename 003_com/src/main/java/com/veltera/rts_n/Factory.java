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
   * SPACE and ZERO come from the runtime's literal conversion, not from fixed byte values.
   */
  public static final byte SPACE = getStrLiteral(" ").tobyte(); 
  public static final byte ZERO = getStrLiteral("0").tobyte(); 

  public static final int CONST_LEN = 1024;
 
  public static byte[] spaces = new byte[CONST_LEN];
  
  public static byte[] zeroes = new byte[32];
  
  public static byte[] lowValues = new byte[CONST_LEN];
  
  public static byte[] highValues = new byte[CONST_LEN];

  public static final boolean LITTLE_ENDIAN = com.veltera.rts.Config.b(".little_endian", Config.e);
  
  public static final boolean m20970 = com.veltera.rts.Config.b(".m20970", true);
  public static boolean sqlCallInt = com.veltera.rts.Config.b("veltera.oracle.sqlcall.internal",false);
  
  public static boolean sqlcaDb2 = false;
  
  static {
  	com.veltera.rts.VelteraSystem.setLoaded(Factory.class);

    // spaces and highValues are filled over all 1024 bytes and zeroes over 32. lowValues keeps the
    // zero bytes Java gives a new array.
    int i;
    for (i = CONST_LEN - 1; i >= 0; --i) {
        spaces[i] = SPACE;
        highValues[i] = (byte)255;
    }
    
    for (i = zeroes.length - 1; i >= 0; --i) {
        zeroes[i] = ZERO;
    }  
  }

  
  /**
   * Builds the proxies the runtime uses to call programs and static methods through a ServerCall.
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
	   * The reply holds the result in index 0 and an exception or null in index 1. An IOException
	   * is turned into the same shape, so both failures leave through the single throw below.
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

	public void finalize() { }

	public String getName() {
		return callName;
	}

	public void perform(int from, int through) { }
  
	/**
	 * An IOException from the transport is reported as a CallOverflowException for this call name.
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
		
		// With null args nothing is copied back, and the return value is read from index 0 of the
		// reply.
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
					CobolVar sonVar = (CobolVar)args[i];
					int toSet = Math.min(retVar.length(), sonVar.length());
					sonVar.getMemory().set(sonVar.getOffset(), retVar.getBytes(), 0, toSet);
				}
			}
			// The return slot is read as an int and handed back as a numeric literal.
			return getNumLiteral(((com.veltera.types.CobolVar)ret[toDo]).toint(),18,0,false);
		}	 
  }
  
}
  
  /**
   * The code prefix defaults to empty and apply_code_path defaults to false when they are not
   * configured.
   */
  public static CallLoader getLoader() {
    return com.veltera.rts.Factory.getd(true).getCallLoader(
            Config.a(".code_prefix", ""),
            Config.b(".apply_code_path", false));
  }

  public static FactoryData get() {
  	return com.veltera.rts.Factory.getd(true);
  }

  public static FactoryData getCurrent() {
  	return com.veltera.rts.Factory.getd(true);
  }

  /**
   * Lengths 1 to 16 enter the switch at their own case and fall through to case 1, copying one
   * byte per step; length 3, for example, runs cases 3, 2 and 1. Zero copies nothing; any other
   * length, including a negative one, goes to System.arraycopy.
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
   * A zero or negative length copies nothing and throws nothing; out-of-range indexes surface as
   * ArrayIndexOutOfBoundsException.
   */
  public static final void myArraycopy(int[] src, int srcPos, int[] dest, int destPos, int length) throws ArrayIndexOutOfBoundsException {
	    final int i = srcPos + length; 
	    while(srcPos < i) {
	    	dest[destPos] = src[srcPos];
	    	srcPos++;
	    	destPos++;
	    }
  }

  public static final void myArraycopy(char[] src, int srcPos, char[] dest, int destPos, int length) throws ArrayIndexOutOfBoundsException {
	    final int i = srcPos + length; 
	    while(srcPos < i) {
	    	dest[destPos] = src[srcPos];
	    	srcPos++;
	    	destPos++;
	    }
  }

  public static final void myArraycopy(Object[] src, int srcPos, Object[] dest, int destPos, int length) throws ArrayIndexOutOfBoundsException {
	    final int i = srcPos + length; 
	    while(srcPos < i) {
	    	dest[destPos] = src[srcPos];
	    	srcPos++;
	    	destPos++;
	    }
  }
  
  /**
   * Nothing is written when fromIndex is not below toIndex.
   */
  public static final void myFill(byte[] dest, int fromIndex, int toIndex, byte val) throws IndexOutOfBoundsException {
	while (fromIndex < toIndex)
		dest[fromIndex++] = val;
  }

  public static final void myFill(byte[] dest, int fromIndex, int toIndex, byte[] val) throws IndexOutOfBoundsException {
  	// An odd span first writes val[1] alone, so the pair pattern always ends on val[1] at toIndex
  	// - 1. For the span 0 to 5 the result is val[1], val[0], val[1], val[0], val[1]. val must hold
  	// at least two bytes.
  	if(((toIndex - fromIndex)&1) != 0) // if(size % 2 != 0) 
	  	dest[fromIndex++] = val[1];
	while (fromIndex < toIndex) {
		dest[fromIndex++] = val[0];
	    dest[fromIndex++] = val[1];
	}

  }

  public static final void myFill(char[] dest, int fromIndex, int toIndex, char val) throws IndexOutOfBoundsException {
	while (fromIndex < toIndex)
		dest[fromIndex++] = val;
  }

  /**
   * The default fill byte is 0, the same content as lowValues.
   */
  public static Memory getSharedMem(String name, int size) {
	  return getSharedMem(name, size, (byte)0);
  }
  
  /**
   * Shared areas are cached per FactoryData by name, so only the first request uses size and
   * initChar; later requests get the cached memory whatever they pass.
   */
  public static Memory getSharedMem(String name, int size, byte initChar) {
	  
	  Memory memory = (Memory)com.veltera.rts.Factory.getd(true).sharedMem.get(name);
    if(memory == null) {
	  long addr = 0; 
	  // On the first request a program named "ext" plus the area name is called with a 4-byte
	  // pointer field set to zero. A nonzero address it returns is wrapped as the area.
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
   * New working memory starts filled with SPACE unless an initial byte is given.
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
   * Same fill rules as getMem, but the memory comes from Memory.getNotOptmzdMemory.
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

  public static boolean isExternal(String name) {
	    Object externObject = com.veltera.rts.Factory.getd(true).externVars.get(name);    
	    return externObject != null;
  }
  
  /**
   * Returns null when no external with this name is registered. An existing one must have exactly
   * the same class name and maximum length, otherwise error 18 is raised.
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

  private static void setExt(String name, CobolVar p) {
	    com.veltera.rts.Factory.getd(true).externVars.put(name, p);
  }

  public static PicNumEdit getVarNumEdit(CobolVar addr, int frameSize, final int length, boolean addrExt, CobolVar init,
      int[] occurs, int[] displayOrder, String name, final boolean full, String pic) {
    // An external field cannot be placed over another variable's storage, so this form rejects it
    // with error 3.
    if (addrExt) { // EXTERNAL FIELD !!!
      throw new VelteraRuntimeException(3
          , "Invalid external variable:"
          +name);
    }
    PicNumEdit pnum = new PicNumEdit(addr, frameSize, length, occurs, displayOrder, name, pic, full );
    if (init!=null) {
      // When the table has a display order, a fresh index array of the same length is passed along
      // with it; otherwise both are null.
      pnum.valueToTable(init, displayOrder!=null?new int[displayOrder.length]:null, displayOrder, 0);
    }
    return pnum;
  }

  /**
   * Same rules as above, but the field is built over raw memory, so it may be external.
   */
  public static PicNumEdit getVarNumEdit(Memory a, int frameSize, final int length, boolean addrExt, CobolVar init,
			int[] occurs, int[] displayOrder, String name, final boolean full,
			String pic) {
	PicNumEdit result;
	if (addrExt) {
		// The first declaration creates and registers the external field and applies the initial
		// value. Later declarations share that same storage and do not reset it.
		if ((result = getExtNumEdit(name, PicNumEdit.class.getName(), length)) == null) {
			setExt(name, result = new PicNumEdit(a, frameSize, length, occurs,displayOrder,name,pic,full));
			if (init != null) {
				result.valueToTable(
						init,
						displayOrder != null ? new int[displayOrder.length]
								: null, displayOrder, 0);
			}
		}
	} else {
		result = new PicNumEdit(a, frameSize, length, occurs,displayOrder,name,pic,full);
		if (init != null) {
			result.valueToTable(init, displayOrder != null ? new int[displayOrder.length]
					: null, displayOrder, 0);
		}
	}
	return result;
  }

  public static PicNumEdit getVarNumEdit(CobolVar addr, int frameSize, final int length, boolean addrExt, CobolVar init,
      int[] occurs, int[] displayOrder, String name, final boolean full, String pic, boolean addCurrencySign, char currencySign) {
    if (addrExt) { // EXTERNAL FIELD !!!
      throw new VelteraRuntimeException(3
          , "Invalid external variable:"
          +name);
    }
    PicNumEdit pnum = new PicNumEdit(addr, frameSize, length, occurs, displayOrder, name, pic, full, addCurrencySign, currencySign );
    if (init!=null) {
      pnum.valueToTable(init, displayOrder!=null?new int[displayOrder.length]:null, displayOrder, 0);
    }
    return pnum;
  }
  
  public static PicNumEdit getVarNumEdit(Memory a, int frameSize, final int length, boolean addrExt, CobolVar init,
			int[] occurs, int[] displayOrder, String name, final boolean full,
			String pic, boolean addCurrencySign, char currencySign) {
	PicNumEdit result;
	if (addrExt) {
		if ((result = getExtNumEdit(name, PicNumEdit.class.getName(), length)) == null) {
			setExt(name, result = new PicNumEdit(a, frameSize, length, occurs,displayOrder,name, pic, full, addCurrencySign, currencySign));
			if (init != null) {
				result.valueToTable(
						init,
						displayOrder != null ? new int[displayOrder.length]
								: null, displayOrder, 0);
			}
		}
	} else {
		result = new PicNumEdit(a, frameSize, length, occurs,displayOrder,name, pic, full, addCurrencySign, currencySign );
		if (init != null) {
			result.valueToTable(init, displayOrder != null ? new int[displayOrder.length]
					: null, displayOrder, 0);
		}
	}
	return result;
  }
  
  public static PicNumEditN getVarNumEditN(CobolVar addr, int frameSize, final int length, boolean addrExt, CobolVar init,
	      int[] occurs, int[] displayOrder, String name, final boolean full, String pic) {
	    if (addrExt) { // EXTERNAL FIELD !!!
	      throw new VelteraRuntimeException(3
	          , "Invalid external variable:"
	          +name);
	    }
	    PicNumEditN pnum = new PicNumEditN(addr, frameSize, length, occurs, displayOrder, name, pic, full);
	    if (init!=null) {
	      pnum.valueToTable(init, displayOrder!=null?new int[displayOrder.length]:null, displayOrder, 0);
	    }
	    return pnum;
	  }
  
  public static PicNumEditN getVarNumEditN(Memory a, int frameSize, final int length, boolean addrExt, CobolVar init,
		    int[] occurs, int[] displayOrder, String name, final boolean full, String pic) {
		  PicNumEditN result;
		  if (addrExt) {
			  if ((result = getExtNumEditN(name, PicNumEditN.class.getName(), length)) == null) {
				  setExt(name, result = new PicNumEditN(a, frameSize, length, occurs,displayOrder,name, pic, full));
				  if (init != null) {
					  result.valueToTable(
							  init,
							  displayOrder != null ? new int[displayOrder.length] : null, displayOrder, 0);
				  }
			  }
		  } else {
			  result = new PicNumEditN(a, frameSize, length, occurs,displayOrder,name, pic, full );
			  if (init != null) {
				  result.valueToTable(init, displayOrder != null ? new int[displayOrder.length] : null, displayOrder, 0);
			  }
		  }
		  return result;
  }
  
  public static PicNumEditN getVarNumEditN(CobolVar addr, int frameSize, final int length, boolean addrExt, CobolVar init,
	      int[] occurs, int[] displayOrder, String name, final boolean full, String pic, boolean addCurrencySign, char currencySign) {
	    if (addrExt) { // EXTERNAL FIELD !!!
	      throw new VelteraRuntimeException(3
	          , "Invalid external variable:"
	          +name);
	    }
	    PicNumEditN pnum = new PicNumEditN(addr, frameSize, length, occurs, displayOrder, name, pic, full, addCurrencySign, currencySign);
	    if (init!=null) {
	      pnum.valueToTable(init, displayOrder!=null?new int[displayOrder.length]:null, displayOrder, 0);
	    }
	    return pnum;
	  }
  
  public static PicNumEditN getVarNumEditN(Memory a, int frameSize, final int length, boolean addrExt, CobolVar init,
		    int[] occurs, int[] displayOrder, String name, final boolean full, String pic, boolean addCurrencySign, char currencySign) {
		  PicNumEditN result;
		  if (addrExt) {
			  if ((result = getExtNumEditN(name, PicNumEditN.class.getName(), length)) == null) {
				  setExt(name, result = new PicNumEditN(a, frameSize, length, occurs,displayOrder,name, pic, full, addCurrencySign, currencySign));
				  if (init != null) {
					  result.valueToTable(
							  init,
							  displayOrder != null ? new int[displayOrder.length] : null, displayOrder, 0);
				  }
			  }
		  } else {
			  result = new PicNumEditN(a, frameSize, length, occurs,displayOrder,name, pic, full, addCurrencySign, currencySign);
			  if (init != null) {
				  result.valueToTable(init, displayOrder != null ? new int[displayOrder.length] : null, displayOrder, 0);
			  }
		  }
		  return result;
  }

  public static PicX getVarAlphaEdit(CobolVar addr, int frameSize, final int length, boolean addrExt, CobolVar init,
      int[] occurs, int[] displayOrder, String name, boolean full, String pic) {
    if (addrExt) { // EXTERNAL FIELD !!!
      throw new VelteraRuntimeException(3
          , "Invalid external variable:"
          +name);
    }
    PicX pAlpha = new PicAlphaEdit(addr, frameSize, length, occurs, displayOrder, name,pic,full);

    if (init!=null) {
      init.moveToTable(
          pAlpha,
          displayOrder!=null?new int[displayOrder.length]:null, displayOrder, 0
          );
    }
    return pAlpha;
  }

  public static PicX getVarAlphaEdit(Memory a, int frameSize, final int length, boolean addrExt, CobolVar init, int[] occurs, int[] displayOrder, String name, boolean full, String pic ) {

    PicX t;

    if (addrExt) {
      // Externals are matched by the PicAlphaEdit class name, so a plain PicX already registered
      // under this name fails the check.
      if ((t = getExtPicX(name, PicAlphaEdit.class.getName(), length)) == null) {
        setExt(name, t = new PicAlphaEdit(a,frameSize,length,occurs,displayOrder,name,pic, full));
        if (init != null) {
            init.moveToTable(
              t,
              displayOrder!=null?new int[displayOrder.length]:null, displayOrder, 0);
        }
      }
    } else {
      t = new PicAlphaEdit(a,frameSize,length,occurs,displayOrder,name,pic, full);
        if (init != null) {
            init.moveToTable(
              t,
              displayOrder!=null?new int[displayOrder.length]:null, displayOrder, 0);
        }
    }

    return t;
  }
  
  public static PicN getVarAlphaEditN(CobolVar addr, int frameSize, final int length, boolean addrExt, CobolVar init, int[] occurs, int[] displayOrder, String name, boolean full, String pic) {
	    if (addrExt) { // EXTERNAL FIELD !!!
	      throw new VelteraRuntimeException(3
	          , "Invalid external variable:"
	          +name);
	    }
	    PicN pAlpha = new PicAlphaEditN(addr, frameSize, length, occurs, displayOrder, name, pic, full);
	    if (init!=null) {
	      init.moveToTable(
	          pAlpha,
	          displayOrder!=null?new int[displayOrder.length]:null, displayOrder, 0);
	    }
	    return pAlpha;
	  }

  public static PicN getVarAlphaEditN(Memory a, int frameSize, final int length, boolean addrExt, CobolVar init, int[] occurs, int[] displayOrder, String name, boolean full, String pic ) {

    PicN t;

    if (addrExt) {
      // Externals are matched by the PicAlphaEditN class name.
      if ((t = getExtPicN(name, PicAlphaEditN.class.getName(), length)) == null) {
        setExt(name, t = new PicAlphaEditN(a,frameSize,length,occurs,displayOrder,name,pic, full));
        if (init != null) {
            init.moveToTable(
              t,
              displayOrder!=null?new int[displayOrder.length]:null, displayOrder, 0);
        }
      }
    } else {
      t = new PicAlphaEditN(a,frameSize,length,occurs,displayOrder,name,pic, full);
        if (init != null) {
            init.moveToTable(
              t,
              displayOrder!=null?new int[displayOrder.length]:null, displayOrder, 0);
        }
    }

    return t;
  }

}
