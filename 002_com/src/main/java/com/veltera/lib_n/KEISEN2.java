/*
 * Draws lines and boxes like KEISEN1, but the caller's 7-byte record holds start and end line and
 * column, and sizes are end minus start plus one. Commands 0 and 1 give the minimal frame, 2 a
 * line, 3 a box and 9 a style only. Returns 0, or -1 as KEISEN1 does.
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

public class KEISEN2 implements VelteraCall {
  public void finalize(){
  }
  private Memory RETURN_CODE$storage=Factory.getMem(8 , (byte)0);
  private NumericVar RETURN_CODE=Factory.getVarBinary(RETURN_CODE$storage,0,8,false,null,null,null,"RETURN-CODE",false,18,0,true,false,false);
  /**
   * Linked to the argument in call; byte 6 goes into the low four bits of color_mode and byte 5
   * into the bits above.
   */
  private PicX KEISEN2=Factory.getVarAlphanum((Memory)null,0,7,false,null,null,null,"KEISEN2",false,false);
  private NumericVar KEI2_CMD=Factory.getVarCompX(KEISEN2,0,1,false,null,null,null,"KEI-CMD",false,3,0,false,false,false);
  private NumericVar KEI2_START_LINE=Factory.getVarCompX(KEISEN2,1,1,false,null,null,null,"KEI-LINE",false,3,0,false,false,false);
  private NumericVar KEI2_START_COL=Factory.getVarCompX(KEISEN2,2,1,false,null,null,null,"KEI-COL",false,3,0,false,false,false);
  private NumericVar KEI2_END_LINE=Factory.getVarCompX(KEISEN2,3,1,false,null,null,null,"KEI-LNG1",false,3,0,false,false,false);
  private NumericVar KEI2_END_COL=Factory.getVarCompX(KEISEN2,4,1,false,null,null,null,"KEI-LNG2",false,3,0,false,false,false);
  private NumericVar KEI2_PRN=Factory.getVarCompX(KEISEN2,5,1,false,null,null,null,"KEI-COLOR",false,3,0,false,false,false);
  private NumericVar KEI2_COLOR=Factory.getVarCompX(KEISEN2,6,1,false,null,null,null,"KEI-PTN",false,3,0,false,false,false);
  public Object call(Object[] _p) {
		try {
			if (((CobolVar)_p[0]).getLength() < KEISEN2.length())
				throw new Exception();
		} catch (Throwable _e) {
			RETURN_CODE.set(-1);
			return RETURN_CODE;
		}
		KEISEN2.link((CobolVar)_p[0]);		
    	
    	float begx=0, begy=0, endx=0, endy=0;
    	
    	int color_mode = KEI2_COLOR.toint() | KEI2_PRN.toint() << 4;
    	
    	long style = 0;
    	
    	switch (KEI2_CMD.toint()) {
    	case 0:
    	case 1:
		 style= 0x800;
		 begx=(float) 1.0;
		 begy=(float) 1.0;
		 endx=(float) 0.1;
		 endy=(float) 0.1;
		 break;
		 
    	case 2: {
			//orizzontale se riga iniziale e finale coincidono, altrimenti verticale
			long tmp = color_mode | 0x10800;
			begx=KEI2_START_COL.num().floatValue();
	   		begy=KEI2_START_LINE.num().floatValue();
	   		float dy=KEI2_END_LINE.num().floatValue()-begy;
	   		float dx=KEI2_END_COL.num().floatValue()-begx;
	   		if (dy==0) {
	   			style=tmp; 
	   			endy=dx+1;
	   			endx=0.1f;
	   		}else {
	   			style=tmp | 0x30800; 
	   			endy=0.1f;
	   			endx=dy+1;
	   		}
	   		break;
    	}
	   		
    	case 3:
		    //box o RECT
	    	if (color_mode == 0) {
	    		RETURN_CODE.set(-1);
				return RETURN_CODE;
	    	}
		   style= 0x50800; 
		   begx=KEI2_START_COL.num().floatValue();
		   begy=KEI2_START_LINE.num().floatValue();
		   endx=KEI2_END_LINE.num().floatValue()-begy+1;
		   endy=KEI2_END_COL.num().floatValue()-begx+1;
	   		style = style | color_mode; // imposta colore e motivo nei bit inferiori
	   		break;
	   		
    	case 9:
			style= 0x70800 | color_mode;
			break;
			
		default:
			RETURN_CODE.set(-1);
			return RETURN_CODE;
    	}
    	
    	ScrFactory.getGUIEnviroment().display(ScrFactory.getGUIFrame("BOX",(BaseGUIControl)null)
		.setStyleType(Factory.getNumLiteral(style, (short)18, (short)0, false))
		.setAtLine(begy).setAtColumn(begx).setSize(endx,endy) )
		.endDisplay();

    RETURN_CODE.set(0);
    return RETURN_CODE;
	}
	
	public void perform(int from, int through){}; 

}
