/*
 * Empty class used by LayoutExceptionCobol for frames whose class definition cannot be loaded.
 */
package com.veltera.rts_n;

class Unloaded {
}
