/*
 * Makes the constants of com.veltera.rts.IOConstants available under this package and adds none.
 */
package com.veltera.rts_n;

public interface IOConstants extends com.veltera.rts.IOConstants {
}
