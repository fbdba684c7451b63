/*
 * Draws a line or box on the GUI screen from a caller's 7-byte record of one-byte binary fields:
 * command, line, column, two lengths, color and pattern. call links that record and packs color
 * and pattern into one value. It then picks a base style and geometry by command and displays a
 * "BOX" frame. The result is 0, or -1 for a short record, an unknown command, or command 5 with
 * neither color nor pattern.
 */
package com.veltera.lib_n;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class KEISEN1 implements VelteraCall {
  public void finalize(){
  }
  /**
   * The return value lives in this instance, so each call sets and returns the same object, and a
   * kept result shows the next call's value.
   */
  private Memory RETURN_CODE$storage=Factory.getMem(8 , (byte)0);
  private NumericVar RETURN_CODE=Factory.getVarBinary(
RETURN_CODE$storage,0,8,false,null,null,null,"RETURN-CODE",false,18,0,true,false,false);
  /**
   * Has no storage until call links it to the argument; the seven fields below read its bytes 0 to
   * 6.
   */
  private PicX KEISEN=Factory.getVarAlphanum((Memory)null,0,7,false,null,null,null,"KEISEN",false,false);
  private NumericVar KEI_CMD=Factory.getVarCompX(KEISEN,0,1,false,null,null,null,"KEI-CMD",false,3,0,false,false,false);
  private NumericVar KEI_LINE=Factory.getVarCompX(KEISEN,1,1,false,null,null,null,"KEI-LINE",false,3,0,false,false,false);
  private NumericVar KEI_COL=Factory.getVarCompX(KEISEN,2,1,false,null,null,null,"KEI-COL",false,3,0,false,false,false);
  private NumericVar KEI_LNG1=Factory.getVarCompX(KEISEN,3,1,false,null,null,null,"KEI-LNG1",false,3,0,false,false,false);
  private NumericVar KEI_LNG2=Factory.getVarCompX(KEISEN,4,1,false,null,null,null,"KEI-LNG2",false,3,0,false,false,false);
  private NumericVar KEI_COLOR=Factory.getVarCompX(KEISEN,5,1,false,null,null,null,"KEI-COLOR",false,3,0,false,false,false);
  private NumericVar KEI_PTN=Factory.getVarCompX(KEISEN,6,1,false,null,null,null,"KEI-PTN",false,3,0,false,false,false);
  
	public Object call(Object[] p) {
		try {
			// No argument, a non-CobolVar or a record under 7 bytes all reach the catch, so -1
			// comes back before anything is linked or drawn.
			if (((CobolVar)p[0]).getLength() < KEISEN.length())
				throw new Exception();
		} catch (Throwable e) {
			RETURN_CODE.set(-1);
			return RETURN_CODE;
		}
		KEISEN.link((CobolVar)p[0]);		
    	
    	float begx=0, begy=0, endx=0, endy=0;
    	
    	//color_mode a4 a3 a2 a1 c4 c3 c2 c1
        //  c codici colore 
        //  a codici pallette
        int color_mode = KEI_COLOR.toint() | KEI_PTN.toint() << 4;
    	
    	// Because << binds tighter than |, color sits in the low four bits and pattern above them;
    	// color 3 with pattern 2 gives 0x23, and command 1 then yields style 0x20800 | 0x23 =
    	// 0x20823.
    	long style = 0;
    	
    	switch (KEI_CMD.toint()) {
    	case 0:
    		style= 0x800; //2048
    		begx=(float) 1.0;
    		begy=(float) 1.0;
    		endx=(float) 0.1;
    		endy=(float) 0.1;
    		break;
    		
    	// Commands 1, 2 and 6 share this geometry, with 0.1 first and KEI-LNG1 second; only the
    	// base style differs.
    	case 1:
    		//linea verticale
    		style= 0x20800;
    		begx=KEI_COL.num().floatValue();
    		begy=KEI_LINE.num().floatValue();
    		endx=(float) 0.1;
    		endy=KEI_LNG1.num().floatValue();
    		
			style = style | color_mode; // imposta colore e motivo nei bit inferiori
    		break;
    		
    	case 2:
    		//linea verticale
    		style= 0x10800;
    		begx=KEI_COL.num().floatValue();
    		begy=KEI_LINE.num().floatValue();
    		endx=(float) 0.1;
    		endy=KEI_LNG1.num().floatValue();
    		
			style = style | color_mode; // imposta colore e motivo nei bit inferiori
    		break;
    		
    	// Commands 3 and 4 swap the sizes, with KEI-LNG1 first and 0.1 second.
    	case 3:
    		//linea orizzontale
    		style= 0x30800;
    		begx=KEI_COL.num().floatValue();
    		begy=KEI_LINE.num().floatValue();
    		endx=KEI_LNG1.num().floatValue();
    		endy=(float) 0.1;
    		
			style = style | color_mode; // imposta colore e motivo nei bit inferiori

    		break;
    		
    	case 4:
    		//linea orizzontale
    		style= 0x40800;
    		begx=KEI_COL.num().floatValue();
    		begy=KEI_LINE.num().floatValue();
    		endx=KEI_LNG1.num().floatValue();
    		endy=(float) 0.1;
    		
			style = style | color_mode; // imposta colore e motivo nei bit inferiori

    		break;
    		
    	case 5:
    		//box o RECT
    		if (color_mode == 0) {
    			RETURN_CODE.set(-1);
    			return RETURN_CODE;
    		}
    		style= 0x50800;
    		begx=KEI_COL.num().floatValue();
    		begy=KEI_LINE.num().floatValue();
    		endx=KEI_LNG2.num().floatValue();
    		endy=KEI_LNG1.num().floatValue();     		
    		style = style | color_mode; // imposta colore e motivo nei bit inferiori
    		break;
    		
    	case 6:
    		//linea verticale
    		style= 0x60800;
    		begx=KEI_COL.num().floatValue();
    		begy=KEI_LINE.num().floatValue();
    		endx=(float) 0.1;
    		endy=KEI_LNG1.num().floatValue();
    		
			style = style | color_mode; // imposta colore e motivo nei bit inferiori
    		break;
    		
    	// Only the style is set, so the frame is shown at 0,0 with sizes 0,0.
    	case 9:
    		style= 0x70800 | color_mode;
    		break;
    		
		default:
			RETURN_CODE.set(-1);
			return RETURN_CODE;
    	}

    	// The style is passed as an 18-digit integer literal; begy sets the line and begx the
    	// column.
    	ScrFactory.getGUIEnviroment().display(ScrFactory.getGUIFrame("BOX",(BaseGUIControl)null)
		.setStyleType(Factory.getNumLiteral(style, (short)18, (short)0, false))
		.setAtLine(begy).setAtColumn(begx).setSize(endx,endy) )
		.endDisplay();

    RETURN_CODE.set(0);
    return RETURN_CODE;
	}
	
	public void perform(int from, int through){}; 

}
