package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Text given as characters, printed as PrintData does under code CMD_PRINT_STRING.
 */
public class PrintString extends PrintData {
	private static final long serialVersionUID = 1L;

	/**
	 * yoff goes to PrintData unchanged; the command code is always CMD_PRINT_STRING.
	 */
	public PrintString(GuiFactory gf, String text, byte yoff) {
		super(gf, text, yoff, CMD_PRINT_STRING);
	}

	PrintString(GuiFactory gf, RandomAccessFile inOut) throws IOException {
		super(gf, inOut, CMD_PRINT_STRING);
	}
}
