/*
 * A print command carrying the len bytes of dta that start at off, plus an escape byte, handed to
 * PrintData under the CMD_PRINT_BYTES tag.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.io.IOException;
import java.io.RandomAccessFile;

public class PrintBytes extends PrintData {
	private static final long serialVersionUID = 1L;
	public PrintBytes(GuiFactory gf, byte[] dta, int off, int len, byte escape) {
		super(gf, new Data(dta, off, len), escape, CMD_PRINT_BYTES); 
	}
	public PrintBytes(GuiFactory gf, RandomAccessFile inOut) 
	throws IOException {
		super(gf, inOut, CMD_PRINT_BYTES); 
	}
}
