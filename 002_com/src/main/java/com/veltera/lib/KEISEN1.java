/*
 * Draws a box or line on the GUI screen from a 7-byte parameter block. The caller's argument is
 * linked onto KEISEN, whose one-byte fields give a command, line, column, two lengths, colour and
 * pattern; the command selects a style code and geometry, and a BOX frame is displayed.
 * RETURN_CODE is 0 after drawing and -1 for a bad argument, an unknown command, or command 5 with
 * neither colour nor pattern.
 */
package com.veltera.lib;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class KEISEN1 implements VelteraCall {

	public void finalize() {
	}

	private byte[] returnCodeBytes;
	private NumericVar RETURN_CODE;
  {
returnCodeBytes = Factory.getMem(8,(byte)0);
    RETURN_CODE = Factory.getVarBinary(returnCodeBytes,0,8,false,null,null,null,"RETURN-CODE",false,18,0,true,false,false);
  }

	/**
	 * A 7-byte view with no buffer of its own, linked onto the caller's argument; its seven
	 * one-byte COMP-X fields sit at offsets 0 to 6 in the order declared.
	 */
	private PicX KEISEN =    
Factory.getVarAlphanum((byte[])null,0,7,false,null,null,null,"KEISEN",false,false);

private NumericVar KEI_CMD = 
Factory.getVarCompX(KEISEN,0,1,false,null,null,null,"KEI-CMD",false,3,0,false,false,false);
private NumericVar KEI_LINE = 
Factory.getVarCompX(KEISEN,1,1,false,null,null,null,"KEI-LINE",false,3,0,false,false,false);
private NumericVar KEI_COL =
Factory.getVarCompX(KEISEN,2,1,false,null,null,null,"KEI-COL",false,3,0,false,false,false);
private NumericVar KEI_LNG1 =
Factory.getVarCompX(KEISEN,3,1,false,null,null,null,"KEI-LNG1",false,3,0,false,false,false);
private NumericVar KEI_LNG2 =
Factory.getVarCompX(KEISEN,4,1,false,null,null,null,"KEI-LNG2",false,3,0,false,false,false);
private NumericVar KEI_COLOR =
Factory.getVarCompX(KEISEN,5,1,false,null,null,null,"KEI-COLOR",false,3,0,false,false,false);
private NumericVar KEI_PTN = 
Factory.getVarCompX(KEISEN,6,1,false,null,null,null,"KEI-PTN",false,3,0,false,false,false);

	public Object call(Object[] os) {
	try {
		// Any Throwable here, whether from a null or empty array, a non-CobolVar argument or a
		// block shorter than 7 bytes, yields -1 before anything is linked.
		if (((CobolVar) os[0]).getLength() < KEISEN.length())
			throw new Exception();
        } catch (Throwable t) {
			RETURN_CODE.set(-1);
            return RETURN_CODE;
        }
		KEISEN.link((CobolVar)os[0]);
        // color in the low nibble, pattern in the high nibble
        long styleType = (KEI_COLOR.toint() | KEI_PTN.toint() << 4);
		float atLine = 0, atColumn = 0, heightLines = 0, widthChars = 0;
		// Each drawing command ORs in 0x800 and its own bits: 1 adds 0x20000, 2 adds 0x10000, 3 to
		// 6 add the command times 0x10000, and 9 adds 0x70000, so command 3 with style 0x23 gives
		// 0x30823. The value 0.1 is the thin side: LNG1 is the height for 1, 2 and 6 and the width
		// for 3 and 4, and command 5 uses both lengths.
		switch (KEI_CMD.toint()) {
			case 0x0:
				styleType = 0x800;
				atLine = 1;
				atColumn = 1;
				heightLines = (float)0.1;
				widthChars = (float)0.1;
                 break;   

            case 0x01:
                styleType = styleType | 0x20800;
				atLine = KEI_LINE.num().floatValue(); 
				atColumn = KEI_COL.num().floatValue();
				heightLines = KEI_LNG1.num().floatValue();
				widthChars = (float)0.1;
                 break;

            case 0x02:
                styleType = styleType | 0x10800;
				atLine = KEI_LINE.num().floatValue(); 
				atColumn = KEI_COL.num().floatValue();
				heightLines = KEI_LNG1.num().floatValue();
				widthChars = (float)0.1;
                break;
                                    
            case 0x03:
                styleType = styleType | 0x30800;
				atLine = KEI_LINE.num().floatValue(); 
				atColumn = KEI_COL.num().floatValue();
				heightLines = (float)0.1;
				widthChars = KEI_LNG1.num().floatValue();
                break;
                                    
            case 0x04:
                styleType = styleType | 0x40800;
				atLine = KEI_LINE.num().floatValue(); 
				atColumn = KEI_COL.num().floatValue();
				heightLines = (float)0.1;
				widthChars = KEI_LNG1.num().floatValue();
                break;
                                    
            case 0x05:
				// Command 5 needs a non-zero colour or pattern.
				if (styleType == 0) {
					RETURN_CODE.set(-1);
					return RETURN_CODE;
				}
                styleType = styleType | 0x50800;
				atLine = KEI_LINE.num().floatValue(); 
				atColumn = KEI_COL.num().floatValue();
				heightLines = KEI_LNG1.num().floatValue();
				widthChars = KEI_LNG2.num().floatValue();
                break;
                                    
            case 0x06:
                styleType = styleType | 0x60800;
				atLine = KEI_LINE.num().floatValue(); 
				atColumn = KEI_COL.num().floatValue();
				heightLines = KEI_LNG1.num().floatValue();
				widthChars = (float)0.1;
                break;
                                    
            case 0x09:
                // Command 9 leaves position and size at zero.
                styleType = styleType | 0x70800;
                break;

			default:
				RETURN_CODE.set(-1);
				return RETURN_CODE;
		}
		// setSize takes the width before the height; the style code is passed as an 18-digit
		// numeric literal.
		ScrFactory.getGUIEnviroment().display(ScrFactory.getGUIFrame("BOX",(BaseGUIControl)null).setStyleType(
			Factory.getNumLiteral(styleType,18,0,false)).setAtLine(atLine).setAtColumn(atColumn).
			setSize(widthChars,heightLines)).endDisplay();
		RETURN_CODE.set(0);
		return RETURN_CODE;
	}
	public void perform(int from, int through) {}
}
