/*
 * A PicDisplay field whose constructors pass every argument straight to the parent, so storage,
 * sign handling and arithmetic are inherited unchanged; only toString is redefined, returning the
 * field's raw bytes as text.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

public final class PicDisplayLZ extends PicDisplay {
  private static final long serialVersionUID  = 123L;

  public PicDisplayLZ(Memory mem, int offset, int _intLen, int _decLen, boolean is_signed,
					   int[] dimensionsSize, 
					   int[] dimensions, String name, int enc_mode, 
					   boolean sign_separated, boolean sign_leading,
					   boolean isDecPointComma) {
	super(mem, offset, _intLen, _decLen, is_signed, dimensionsSize, dimensions, name, 
		  enc_mode, sign_separated, sign_leading, isDecPointComma);
  }
  public PicDisplayLZ(CobolVar parent, int offset, int _intLen, int _decLen, boolean is_signed,
					   int[] dimensionsSize, 
					   int[] dimensions, String name, int enc_mode, 
					   boolean sign_separated, boolean sign_leading,
					   boolean isDecPointComma) {
	super(parent, offset, _intLen, _decLen, is_signed, dimensionsSize, dimensions, name, 
		  enc_mode, sign_separated, sign_leading, isDecPointComma);
  }
  /**
   * It returns the raw content of the memory area as a string.
   */
  public String toString(){
	// The bytes are decoded with the platform default charset, so zone and embedded sign bytes
	// appear as whatever characters they map to.
	return new String(getMemory().toByteArray(getOffset(), getLen()));
  }
}
