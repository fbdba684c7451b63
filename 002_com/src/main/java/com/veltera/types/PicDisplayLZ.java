/*
 * PicDisplay variant whose only change is a text form built from its raw stored bytes.
 */
package com.veltera.types;

public final class PicDisplayLZ 
    extends PicDisplay
{
	private static final long serialVersionUID = 123L;

    public PicDisplayLZ(byte[] memory,
    					int offset,
    					int int_len,
    					int dec_len,
    					boolean signed,
    					int[] dimensionsSize,
    					int[] dimensions,
    					String name,
    					int enc_opt,
    					boolean sign_separated,
    					boolean sign_leading,
    					boolean isDecPointComma) {
        super(memory,offset,int_len,dec_len,signed, dimensionsSize, dimensions, name, 
        		enc_opt, sign_separated, sign_leading, isDecPointComma);
    }

    public PicDisplayLZ(CobolVar var,
                        int offset,
    					int int_len,
    					int dec_len,
    					boolean signed,
    					int[] dimensionsSize,
    					int[] dimensions,
    					String name,
    					int enc_opt,
    					boolean sign_separated,
    					boolean sign_leading,
    					boolean isDecPointComma) {
        super(var,offset,int_len,dec_len,signed, dimensionsSize, dimensions, name, 
        		enc_opt, sign_separated, sign_leading, isDecPointComma);
    }

    /**
     * Decodes the field's bytes, sign bytes included, with the platform default charset, without
     * reading the numeric value.
     */
    public String toString() {
        return new String(getMemory(),getOffset(),getLen());
    }
}
