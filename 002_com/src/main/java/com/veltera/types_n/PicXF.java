/*
 * PicX variant that adds no state or behaviour: each constructor passes its arguments unchanged to
 * the matching PicX constructor, so values are built, stored and read exactly as a PicX built from
 * the same arguments would be.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

public class PicXF extends PicX 
{

	private static final long	serialVersionUID	= 123L;

	public PicXF(Memory _memory, int _offset, int _len, int[] _dimensionsSize,
			int[] _dimensions, String _name, boolean isDecPointComma,
			boolean isJustified) {
		super(_memory, _offset, _len, _dimensionsSize, _dimensions, _name, isDecPointComma,
				isJustified);
	}

	public PicXF(CobolVar _parent, int _offset, int _len, int[] _dimensionsSize,
			int[] _dimensions, String _name, boolean isDecPointComma,
			boolean isJustified) {
		super(_parent, _offset, _len, _dimensionsSize, _dimensions, _name, isDecPointComma,
				isJustified);
	}

	public PicXF(String _to_set) {
		super(_to_set);
	}

	public PicXF(byte[] bytearray) {
		super(bytearray);
	}

	public PicXF(int len) {
		super(len);
	}
	
}
