/*
 * Shows a GUI "BOX" frame described by a 7-byte parameter block: call links the block, builds a
 * style value from its KEI2_COLOR and KEI2_PRN bytes, and lets the command byte choose position,
 * size and extra style bits before displaying. RETURN_CODE is the shared result: 0 after a
 * display, and -1 for a short block, an unknown command, or command 3 with no style bits.
 */
package com.veltera.lib;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class KEISEN2 implements VelteraCall {
  public void finalize() {
  }

  /* 01 RETURN-CODE USAGE IS BINARY-DOUBLE. */
  private byte[] returnCodeMem = Factory.getMem(8, (byte)0);
  private NumericVar RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, 
      false, null, null, null,
      "RETURN-CODE", 
      false, 18, 0, true, false, false);

  /* 01 KEISEN2. */
  private PicX KEISEN2 = Factory.getVarAlphanum((byte[])null, 0, 7, 
      false, null, null, null,
      "KEISEN2", false, false);

  /* 05 KEI2-CMD COMP-X. */
  private NumericVar KEI2_CMD = Factory.getVarCompX(KEISEN2, 0, 1, 
      false, null, null, null,
      "KEI-CMD", false, 3, 0, false, false, false);

  /* 05 KEI2-START-LINE COMP-X. */
  private NumericVar KEI2_START_LINE = Factory.getVarCompX(KEISEN2, 1, 1, 
      false, null, null, null,
      "KEI-LINE", false, 3, 0, false, false, false);

  /* 05 KEI2-START-COL  COMP-X. */
  private NumericVar KEI2_START_COL = Factory.getVarCompX(KEISEN2, 2, 1, 
      false, null, null, null,
      "KEI-COL", false, 3, 0, false, false, false);

  /* 05 KEI2-END-LINE   COMP-X. */
  private NumericVar KEI2_END_LINE = Factory.getVarCompX(KEISEN2, 3, 1, 
      false, null, null, null,
      "KEI-LNG1", false, 3, 0, false, false, false);

  /* 05 KEI2-END-COL    COMP-X. */
  private NumericVar KEI2_END_COL = Factory.getVarCompX(KEISEN2, 4, 1, 
      false, null, null, null,
      "KEI-LNG2", false, 3, 0, false, false, false);

  /* 05 KEI2-PRN        COMP-X. */
  private NumericVar KEI2_PRN = Factory.getVarCompX(KEISEN2, 5, 1, 
      false, null, null, null,
      "KEI-COLOR", false, 3, 0, false, false, false);

  /* 05 KEI2-COLOR      COMP-X. */
  private NumericVar KEI2_COLOR = Factory.getVarCompX(KEISEN2, 6, 1, 
      false, null, null, null,
      "KEI-PTN", false, 3, 0, false, false, false);

  public Object call(Object[] args) {
    try {
      // A missing, null or non-CobolVar argument also throws here and is caught below, so every
      // such case returns -1 rather than an exception.
      if (((CobolVar)args[0]).getLength() < KEISEN2.length()) {
        throw new Exception();
      }
    }
    catch (Throwable t) {
      RETURN_CODE.set(-1);
      return RETURN_CODE;
    }
    // KEISEN2 has no memory of its own; linking makes its 1-byte COMP-X subfields at offsets 0 to
    // 6 read the caller's bytes.
    KEISEN2.link((CobolVar)args[0]);
    // KEI2_COLOR fills the low 4 bits and KEI2_PRN sits above them: color 3 with KEI2_PRN 2 gives
    // 3 | 32 = 35.
    long mode1 = KEI2_COLOR.toint() | (KEI2_PRN.toint() << 4);
    long mode2;
    float atLine = 0;
    float atColumn = 0;
    float sizeH = 0;
    float sizeW = 0;
    
    switch (KEI2_CMD.toint()) {
      case 0 :
      case 1 : {
        mode2 = 1024 + 1024;
        atLine = 1;
        atColumn = 1;
        sizeH = (float)0.1;
        sizeW = (float)0.1;
        break;
      }
      case 2 : {
        // draw a line
        mode1 = mode1 | 0x10800L;
        atColumn = KEI2_START_COL.num().floatValue();
        atLine = KEI2_START_LINE.num().floatValue();
        float h = KEI2_END_LINE.num().floatValue() - atLine;
        float w = KEI2_END_COL.num().floatValue() - atColumn;
        // Equal start and end lines give a horizontal line; any other difference gives a vertical
        // one of width 0.1, even if the columns also differ.
        if (h == 0) {
          // horizontal line
          mode2 = mode1 | 0x10800L; 
          sizeH = (float)0.1;
          // Inclusive count: columns 5 to 20 give w = 15 and width 16.
          sizeW = w + 1;
        }
        else {
          // vertical line
          mode2 = mode1 | 0x30800L; 
          sizeW = (float)0.1;
          sizeH = h + 1;
        }
        break;
      }
      case 3: {
        if (mode1 == 0) { // color is 0 ?
          RETURN_CODE.set(-1);
          return RETURN_CODE; // do nothing
        }
        mode2 = mode1 | 0x50800L;
        atColumn = KEI2_START_COL.num().floatValue();
        atLine = KEI2_START_LINE.num().floatValue();
        sizeH = KEI2_END_LINE.num().floatValue() - atLine + 1;
        sizeW = KEI2_END_COL.num().floatValue() - atColumn + 1;
        break;
      }
      case 9 : {
        // Command 9 leaves position and size at 0.
        mode2 = mode1 | 0x70800L;
        break;
      }
      default: {
        // not supported
        RETURN_CODE.set(-1);
        return RETURN_CODE;
      }
    }

    // All supported commands reach here, and success sets RETURN_CODE to 0 before returning.
    ScrFactory.getGUIEnviroment()
      .display(ScrFactory.getGUIFrame("BOX",(BaseGUIControl)null)
       .setStyleType(Factory.getNumLiteral(mode2,18,0,false))
       .setAtLine(atLine)
       .setAtColumn(atColumn)
       .setSize(sizeH, sizeW))
      .endDisplay();

    RETURN_CODE.set(0);
    return RETURN_CODE;
  }

  public void perform(int from, int through) {
  }
}
