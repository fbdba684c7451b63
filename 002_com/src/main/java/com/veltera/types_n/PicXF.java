package com.veltera.types_n;

import com.veltera.rts.Memory;

/**
 * Character type that only forwards every constructor to PicX and adds no behaviour of its own.
 */
public class PicXF extends PicX 
{

	private static final long	serialVersionUID	= 123L;

	public PicXF(Memory _memory, int _len, int _offset, int[] _dim,
			int[] _odoSize, String _name, boolean oncicsinput,
			boolean signLeading) {
		super(_memory, _len, _offset, _dim, _odoSize, _name, oncicsinput,
				signLeading);
	}

	public PicXF(CobolVar _memory, int _len, int _offset, int[] _dim,
			int[] _odoSize, String _name, boolean oncicsinput,
			boolean signLeading) {
		super(_memory, _len, _offset, _dim, _odoSize, _name, oncicsinput,
				signLeading);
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
