/*
 * Builds a file name from device, basename and extension parts described by a caller's parameter
 * block, stores it in the second argument and writes its length back into the block. call links
 * the CobolVarHelper layout over the block and reads the flags, offsets and maximum lengths. It
 * extracts each part with the helper the flags select, caps and joins the parts, and compares the
 * result with join-buf-len to pick SUCCESS, TOOBIG or ILLNAME.
 */
package com.veltera.lib;

import com.veltera.java.CobolVarHelper;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

import java.io.File;

/**
 * Joins device, basename and extension into a file name.
 */
	
public class CBL_JOIN_FILENAME implements VelteraCall {
	
	private static final int COMPOPT = 0;
	private static final ICobolVar ZERO = 
		Factory.getNumLiteral(0L, 1, COMPOPT, false);
	private static final ICobolVar ONE = 
		Factory.getNumLiteral(1L, 1, COMPOPT, false);
	private static final ICobolVar FOUR = 
		Factory.getNumLiteral(4L, 1, COMPOPT, false);
	
	private final ICobolVar SUCCESS;
	private final ICobolVar ILLNAME;
	private final ICobolVar TOOBIG;
    private final CobolVarHelper splitjoin_buf;
	
	/**
	 * The public constructor passes 0, 1 and 4, so SUCCESS is 0, TOOBIG is 1 and ILLNAME is 4; the
	 * parameter order differs from the field order.
	 */
	protected CBL_JOIN_FILENAME(ICobolVar success, ICobolVar tooBig, 
			ICobolVar illName, int compOpt) {
		SUCCESS = success;
		TOOBIG = tooBig;
		ILLNAME = illName;
	    // The whole helper is linked over the caller's block, so each field reads and writes the
	    // bytes that its position in this order gives it.
	    splitjoin_buf = new CobolVarHelper("cblt-splitjoin-buf", compOpt)
	            .pic9CompX("param-length", 2)
	            .pic9CompX("split-join-flag1", 1)
	            .pic9CompX("split-join-flag2", 1)
	            .pic9CompX("device-offset", 2)
	            .pic9CompX("device-length", 2)
	            .pic9CompX("basename-offset", 2)
	            .pic9CompX("basename-length", 2)
	            .pic9CompX("extension-offset", 2)
	            .pic9CompX("extension-length", 2)
	            .pic9CompX("total-length", 2)
	            .pic9CompX("split-buf-len", 2)
	            .pic9CompX("join-buf-len", 2)
	            .pic9CompX("first-component-length", 2);
	}

	public CBL_JOIN_FILENAME() {
		this(ZERO, ONE, FOUR, COMPOPT);
	}

	@Override
	public Object call(Object[] args) {
  	  if (args == null) {
	    return ILLNAME;
    }
	  // Expects the block, the output field, and then the device, basename and extension sources
	  // at indexes 2 to 4.
	  splitjoin_buf.get("cblt-splitjoin-buf").link((ICobolVar)args[0]);

	  int split_join_flag1 = splitjoin_buf.get("split-join-flag1").toint();
	  int split_join_flag2 = splitjoin_buf.get("split-join-flag2").toint();
	  int join_buf_len = splitjoin_buf.get("join-buf-len").toint();
	  ICobolVar total_length 
	  		= splitjoin_buf.get("total-length");
	  // offsets in the block are 1-based
	  int device_offset = 
	  		splitjoin_buf.get("device-offset").toint() - 1;
	  int basename_offset = 
	  		splitjoin_buf.get("basename-offset").toint() - 1;
	  int extension_offset = 
	  		splitjoin_buf.get("extension-offset").toint() - 1;
	  int device_length = splitjoin_buf.get("device-length").toint();
	  int basename_length = splitjoin_buf.get("basename-length").toint();
	  int extension_length = splitjoin_buf.get("extension-length").toint();

	  // Null termination wins when both mode bits are set; with neither, the parts are
	  // space-trimmed.
	  boolean uppercase = (split_join_flag1 & 0x01) != 0;
	  boolean null_term = (split_join_flag1 & 0x02) != 0;
	  boolean length_term = (split_join_flag2 & 0x04) != 0;
	
	  String device, basename, extension;
	  if (null_term) {
	    device = nullTerminated((ICobolVar)args[2], device_offset);
	    basename = nullTerminated((ICobolVar)args[3], basename_offset);
	    extension = nullTerminated((ICobolVar)args[4], extension_offset);
	  } else if (length_term) {
	    device = lenTerminated((ICobolVar)args[2], 
	    		device_offset, 
	    		splitjoin_buf.get("device-length").toint());
	    basename = lenTerminated((ICobolVar)args[3], 
		    	basename_offset, 
		    	splitjoin_buf.get("basename-length").toint());
	    extension = lenTerminated((ICobolVar)args[4], 
		    	extension_offset, 
		    	splitjoin_buf.get("extension-length").toint());
	  } else {
	    device = spaceTerminated((ICobolVar)args[2], 
	    		device_offset);
	    basename = spaceTerminated((ICobolVar)args[3], 
	    		basename_offset);
	    extension = spaceTerminated((ICobolVar)args[4], 
	    		extension_offset);
	  }
	
	  // Each part is capped by its length field in every mode; for example, basename "REPORT" with
	  // length 4 becomes "REPO", and a length of 0 drops the part.
	  if (device.length() > device_length) {
	    device = device.substring(0, device_length);
	  }
	  if (basename.length() > basename_length) {
	    basename = basename.substring(0, basename_length);
	  }
	  if (extension.length() > extension_length) {
	    extension = extension.substring(0, extension_length);
	  }
	
	  StringBuffer buf = new StringBuffer();
	
	  String sep = File.separator;
	  // For example, device "C:", basename "DATA" and extension "TXT" give "C:DATA.TXT", because a
	  // colon counts as a separator; an empty extension still leaves a trailing dot.
	  if (device.length() > 0) {
	    buf.append(device);
	    if (!endsWithSep(device)) {
	      buf.append(sep);
	    }
	  }
	  buf.append(basename);
	
	  if (!extension.startsWith(".")) {
	    buf.append(".");
	  }
	  buf.append(extension);

	  if (uppercase) {
	    ((ICobolVar)args[1]).set(buf.toString().toUpperCase());
	  } else {
	    ((ICobolVar)args[1]).set(buf.toString());
	  }
	
	  int ret_len = buf.length();

	  // The length is written, and the name stored, before the status is chosen, so both reach the
	  // caller even when TOOBIG is returned.
	  total_length.set(ret_len);

	  if (ret_len < 1) {
	    return ILLNAME;
	  } else if (ret_len > join_buf_len) {
	    return TOOBIG;
	  } else {
	    return SUCCESS;
	  }
	}

	@Override
	public void perform(int from, int through) { /* ignore*/ }
	@Override
	public void finalize () { /* do nothing */ }
  
	/**
	 * Decodes from off up to the first zero byte, or to the end, in the platform default charset;
	 * an offset past the data throws.
	 */
	private static String nullTerminated(ICobolVar v, int off) {
	  byte[] ba = v.getBytes();
	  int len = ba.length;
	  for(int i = off; i < len; i++) {
	    if (ba[i] == 0) {
	      len = i;
	      break;
	    }
	  }
	  return new String(ba, off, len - off);
	}

	/**
	 * Trims after cutting, so leading spaces past the offset go too; main's ABC in a 20-character
	 * field yields ABC, BC, C and an empty string for offsets 0 to 3.
	 */
	private static String spaceTerminated(ICobolVar v, int off) {
      if (off > 0) {
	    return v.toString().substring(off).trim();
      } else {
	    return v.toString().trim();
      }
	}

	/**
	 * Takes exactly len characters without trimming; an off + len beyond the text throws.
	 */
	private static String lenTerminated(ICobolVar v, int off, int len) {
      return v.toString().substring(off, off + len);
	}
  
	private static boolean endsWithSep(String s) {
  	  int len = s.length();
  	  if (len > 0) {
		switch(s.charAt(len - 1)) {
		  case '\\':
		  case '/':
		  case ':':
			return true;
		  default :
		}
  	  }
  	  return false;
	}

	public static void main(String[] args) {
      ICobolVar Param123 = new CobolVarHelper("test", 0)
      .picX("str", 20).get("str");
      Param123.set("ABC");   
      System.out.println("["+spaceTerminated(Param123, 0)+"]");
      System.out.println("["+spaceTerminated(Param123, 1)+"]");
      System.out.println("["+spaceTerminated(Param123, 2)+"]");
      System.out.println("["+spaceTerminated(Param123, 3)+"]");
	}
	
}
