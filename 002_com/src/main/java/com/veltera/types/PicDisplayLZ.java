package com.veltera.types;

/**
 * Adds only toString, which returns the raw field bytes, sign byte included, as text decoded with
 * the platform default charset.
 */
public final class PicDisplayLZ 
    extends PicDisplay
{
	private static final long serialVersionUID = 123L;

    public PicDisplayLZ(byte[] memory,
    					int offset,
    					int int_len,
    					int dec_len,
    					boolean signed,
    					int[] bounds,
    					int[] dim,
    					String name,
    					int enc_opt,
    					boolean sign_separated,
    					boolean sign_leading,
    					boolean uses_len_in_bytes) {
        super(memory,offset,int_len,dec_len,signed, bounds, dim, name, 
        		enc_opt, sign_separated, sign_leading, uses_len_in_bytes);
    }

    public PicDisplayLZ(CobolVar var,
                        int offset,
    					int int_len,
    					int dec_len,
    					boolean signed,
    					int[] bounds,
    					int[] dim,
    					String name,
    					int enc_opt,
    					boolean sign_separated,
    					boolean sign_leading,
    					boolean uses_len_in_bytes) {
        super(var,offset,int_len,dec_len,signed, bounds, dim, name, 
        		enc_opt, sign_separated, sign_leading, uses_len_in_bytes);
    }

    public String toString() {
        return new String(getMemory(),getOffset(),getLen());
    }
}
