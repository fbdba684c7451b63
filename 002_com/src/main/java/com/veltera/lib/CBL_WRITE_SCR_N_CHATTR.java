/*
 * Writes one character with one attribute byte, repeated a given number of times, to the GUI
 * screen. The write starts at a row and column taken from the caller's two-byte position argument.
 * That argument is overlaid by SCREEN_POSITION, whose two one-byte binary subfields supply the row
 * and column. The result is a one-digit numeric: 1 when at least four arguments arrive and the
 * write is done, otherwise 0 with nothing written.
 */
package com.veltera.lib;

import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.PicX;

public class CBL_WRITE_SCR_N_CHATTR implements VelteraCall,RuntimeErrorsNumbers {
	
	 /**
	  * Backing store used only until call relinks SCREEN_POSITION to the caller's first argument;
	  * from then on ROW_NUMBER and COLUMN_NUMBER read the caller's bytes.
	  */
	 private byte SCREEN_POSITION_BYTES [] = Factory.getMem (2);

     private com.veltera.types.PicX SCREEN_POSITION =
             Factory.getVarAlphanum (SCREEN_POSITION_BYTES, 0, 2, false, null, null, null, "SCREEN-POSITION", false, false);

     /**
      * One-byte binary at offset 0 of the position, read as the row; COLUMN_NUMBER is the byte at
      * offset 1.
      */
     private INumericVar ROW_NUMBER =
             Factory.getVarCompX (SCREEN_POSITION, 0, 1, false, null, null, null, "ROW-NUMBER", false, 2, 0, false, false, false);

     private INumericVar COLUMN_NUMBER =
             Factory.getVarCompX (SCREEN_POSITION, 1, 1, false, null, null, null, "COLUMN-NUMBER", false, 2, 0, false, false, false);

	public Object call(Object argv[]) {
		CobolGUIEnvironment guiEnviroment;
		PicX ch;
		PicX attr;
		int uRow;
		int uCol;
		int uLen;
		int uSet;
		int numCalls = argv != null ? argv.length : 0;
		// Needs position, character, attribute and length, in that order; with fewer, nothing is
		// linked or written.
		if (numCalls > 3) {
			SCREEN_POSITION.link(argv[0]);
			guiEnviroment = ScrFactory.getGUIEnviroment();
			uRow = ROW_NUMBER.toint();
			uCol = COLUMN_NUMBER.toint();
			byte chByte = ((ICobolVar) argv[1]).tobyte();
			byte chAtt = ((ICobolVar) argv[2]).tobyte();
			uLen = ((ICobolVar) argv[3]).toint();
			// Both buffers are uLen long, so the character and attribute strings always match in
			// length.
			byte[] ch1 = new byte[uLen];
			byte[] chAtt1 = new byte[uLen];
			// repeat the same character and attribute uLen times
			for (int i = 0; i < uLen; i++) {
				ch1[i] = chByte;
				chAtt1[i] = chAtt;
			}
			ch = new PicX(ch1, false);
			attr = new PicX(chAtt1, false);
			// The position bytes are passed on plus one, so bytes 0 and 0 reach writeToScreen as
			// row 1, column 1.
			ScrFactory.writeToScreen(guiEnviroment, uRow + 1, uCol + 1, uLen,
					ch, attr);
			uSet = 1;
		} else
			uSet = 0;
		return Factory.getNumLiteral(uSet, 1, 0, false);
	}

	public void finalize() {
	}

	@Override
	public void perform(int from, int through) {
	}

}
