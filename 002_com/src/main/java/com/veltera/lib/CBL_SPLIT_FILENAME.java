/*
 * Splits a filename held in the second parameter into device, basename and extension parts. It
 * writes 1-based offsets, lengths and flags into the parameter block linked from the first
 * parameter. The name's length is found first and the name is optionally upper-cased. It is then
 * scanned backwards for separators, dots, wildcards and spaces, and each result field is written
 * only if it fits within the block length.
 */
package com.veltera.lib;

import com.veltera.java.CobolVarHelper;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

public class CBL_SPLIT_FILENAME implements VelteraCall {
	private static final int COMPOPT = 0;
	private static final ICobolVar ZERO = Factory.getNumLiteral(0, 1, COMPOPT, false);
	private static final ICobolVar FOUR = Factory.getNumLiteral(4, 1, COMPOPT, false);
	private final ICobolVar SUCCESS;
	private final ICobolVar ILLNAME;
	private final CobolVarHelper cblt_splitjoin_buf;
	
	/**
	 * Lets a subclass choose the success and illegal-name results and the compile option used for
	 * the block layout.
	 */
	protected CBL_SPLIT_FILENAME(ICobolVar success, ICobolVar illname, int compopt) {
		this.SUCCESS = success;
		this.ILLNAME = illname;
		this.cblt_splitjoin_buf = new CobolVarHelper("cblt-splitjoin-buf", compopt)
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
	
	public CBL_SPLIT_FILENAME() {
		this(ZERO, FOUR, COMPOPT);
	}

	public Object call(Object[] param) {
		if (param == null) return ILLNAME;
		
		cblt_splitjoin_buf.get("cblt-splitjoin-buf").link((ICobolVar)param[0]);
		int split_join_flag  = cblt_splitjoin_buf.get("split-join-flag1").toint();
		byte buf[] = ((ICobolVar)param[1]).getBytes();
		// The name length is the smaller of split-buf-len and the buffer size. It is then cut at
		// the first NUL when flag1 bit 0x02 is set, or otherwise at the first space.
		int len = Math.min(cblt_splitjoin_buf.get("split-buf-len").toint(), buf.length);
		
		if((split_join_flag & 0x02) != 0) {
			for(int i=0; i<len; i++) {
				if(buf[i]==0) {
					len = i;
					break;
				}
			}
		} else {
			for(int i=0; i<len; i++) {
				if(buf[i]==Factory.SPACE) {
					len = i;
					break;
				}
			}
		}
		// Rejecting a length of 0 here also keeps the backward scan below from starting at index
		// -1.
		if(len==0 || buf[0]==Factory.SPACE)
			return ILLNAME;

		if((split_join_flag & 0x01) != 0) {
			buf = new String(buf, 0, len).toUpperCase().getBytes();
			((ICobolVar)param[1]).set(buf, 0, buf.length, false);
			buf = ((ICobolVar)param[1]).getBytes();
		}
		
		int extin = len+1;
		int extlen = -1;
		int basein = -1;
		int baselen = len;
		int devin = 1;
		int devlen = 0;
		int split_join_flag2 = 0;
		int prefix = -1;
		
		// Scan backwards for wildcards, separators, extension dot and spaces
		int i = len-1;
		do {
			switch(buf[i]) {
			// A * or ? sets flag2 bit 0x01 when it lies right of the last separator and bit 0x02
			// when it lies left of it.
			case 0x2A:
			case 0x3F:
				if(basein == -1)
					split_join_flag2 |= 0x01;
				else
					split_join_flag2 |= 0x02;
				break;
			case 0x2F:
			case 0x3A:
			case 0x5C:
				prefix = i+1;
				if(basein == -1) {
					basein = i+2;
					baselen = len - i - 1;
					devlen = len - baselen;
				}
				break;
			case 0x2E:
				if(basein == -1 && extlen == -1) {
					extin = i+2;
					extlen = len - i - 1;
				}
				break;
			case 0x20:
				split_join_flag2 |= 0x04;
				break;
			default:
				break;
			}
			i--;
		} while(i >= 0);
		
		if(basein==-1) 
			basein = 1;
		
		if(extlen==-1)
			extlen = 0;
		else
			baselen -= extlen+1;
		
		if(prefix==-1)
			prefix = devlen;
		
		int buflen = ((ICobolVar)param[0]).length();
		int flbuflen = cblt_splitjoin_buf.get("param-length").toint();
		// A param-length of zero means the whole first parameter is usable.
		int blen = flbuflen==0 ? buflen : Math.min(flbuflen, buflen);
		
		set(blen - 3, cblt_splitjoin_buf.get("split-join-flag2"), split_join_flag2);
		set(blen - 8, cblt_splitjoin_buf.get("basename-offset"), basein);
		set(blen - 10, cblt_splitjoin_buf.get("basename-length"), baselen);
		set(blen - 12, cblt_splitjoin_buf.get("extension-offset"), extin);
		set(blen - 14, cblt_splitjoin_buf.get("extension-length"), extlen);
		set(blen - 4, cblt_splitjoin_buf.get("device-offset"), devin);
		set(blen - 6, cblt_splitjoin_buf.get("device-length"), devlen);
		set(blen - 16, cblt_splitjoin_buf.get("total-length"), len);
		set(blen - 22, cblt_splitjoin_buf.get("first-component-length"), prefix);
		
		return SUCCESS;
	}
	
	/**
	 * Each blen passed is the block length minus the field's offset. With a usable block of 16
	 * bytes, total-length at offset 16 and first-component-length at offset 22 are left unwritten,
	 * while extension-length at offset 14 is still written.
	 */
	private void set(int blen, ICobolVar tgt, int src) {
		// A field is written only if its length is no greater than the usable block length
		// remaining from the field's offset.
		if(tgt.length()<=blen)
			tgt.set(src);
	}
	
	public void perform(int from, int through) {}

	public void finalize() {}

}
