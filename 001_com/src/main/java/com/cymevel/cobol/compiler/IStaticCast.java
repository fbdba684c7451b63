/*
 * Single-method callback taking a CobolBigDecimal value, memory, scale, digits and magnitude.
 */
package com.cymevel.cobol.compiler;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

public interface IStaticCast {

    void cast(CobolBigDecimal value, IMemory offset, int scale, int digits, Magnitude magnitude);
}
