/*
 * Reads attributes of the printer's current font into the caller's variables. call first sets up
 * the printer, loads the font attribute map into the inherited attrs field and computes
 * fontFactor, and doSingle relies on both. A single group of at least 56 bytes is linked to
 * LOGICALFONT and filled field by field. Otherwise the arguments are read as pairs of a name and a
 * target. IO failures are reported, and SUCCESS is returned.
 */
package com.veltera.lib_n;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.types_n.CobolVar;

import java.awt.geom.AffineTransform;
import java.io.IOException;

public class P$GETFONT extends P$BaseFont {
	
	/**
	 * Vertical scale from getLogicalUnitYFactor, recomputed on every call before any field is
	 * filled.
	 */
	private double fontFactor;
	
	@Override
	public Object call(Object[] args) {
		if (args==null)
			return ERROR;
		try 
		{
			initPrinter();
			attrs=thePrinter.getFontMetrics(null);
			fontFactor=getLogicalUnitYFactor(null,attrs);
			if (args.length==1 && (args[0] instanceof CobolVar) && ((CobolVar)args[0]).length()>=56)
			{
				doGroup((CobolVar)args[0]);
			}
			else
				for (int i=0;(i+1)<args.length;i+=2)
				{
					int param=getParam(args[i].toString());
					doSingle(param,(ICobolVar)args[i+1]);
				}
		} catch (IOException e) 
		{
			ScreenUtility.handleIOException(e);
		}
		return SUCCESS;
	}
	
	private void doGroup(CobolVar cv)
	{
		if (LOGICALFONT==null)
			initializeGroup();
		LOGICALFONT.link(cv);
		doSingle(1,LF_HEIGHT);
		doSingle(3,LF_ESCAPEMENT);
		doSingle(5,LF_WEIGHTVALUE);
		doSingle(6,LF_ITALICVALUE);
		doSingle(7,LF_UNDERLINEVALUE);
		doSingle(8,LF_STRIKEOUTVALUE);
		doSingle(13,LF_PITCHVALUE);
		doSingle(15,LF_FACENAME);
	}
	
	private void doSingle(int param,ICobolVar v)
	{
		// Codes with no case or an empty case leave v unchanged, and no code throws here.
		switch (param)
		{
		case 1:
			Float flSz=(Float)attrs.get(FontAttribute.SIZE);
			// Point size times fontFactor times luyFact, rounded to a whole number.
			v.set(Math.round(fontFactor*flSz.floatValue()*luyFact));
			break;
		case 2:break;// Average character width, in logical units. If this member is zero, the aspect-matched average width is used.
		case 3:
			attrs.get(FontAttribute.TRANSFORM);
			AffineTransform at=(AffineTransform)attrs.get(FontAttribute.TRANSFORM);
			if (at==null)
				v.set(0);
			else
			{
				// Positive angles are shifted into the negative range, then scaled so that a full
				// negative turn equals 3600. For example, -π/2 gives 900 and +π/2 gives 2700.
				double angle=Math.atan2(at.getShearY(),at.getScaleY());
				if (angle>0)
					angle-=Math.PI*2;
				v.set(Math.round((angle*3600)/(-Math.PI*2)));
			}
			break;// for setting angle
		case 4:break; // for setting angle
		case 5:
			Float flWt=(Float)attrs.get(FontAttribute.WEIGHT);
			if (flWt!=null)
			{
				// The weight times 1000 is truncated and then divided by 3, so 2.0 gives 666.67.
				double wt=(int)(flWt.floatValue()*1000) / (double)3;
				v.set(wt);
			}
			else v.set(0);
			break;
		case 6:
			Float flIt=(Float)attrs.get(FontAttribute.POSTURE);
			// Postures at or above oblique count as italic.
			if (flIt!=null && flIt.compareTo(FontAttribute.POSTURE_OBLIQUE)>=0)
				v.set("Y");
			else v.set("N");
			break;	
		case 7:
			Integer flund=(Integer)attrs.get(FontAttribute.UNDERLINE);
			if (flund!=null && flund.equals(FontAttribute.UNDERLINE_ON))
				v.set("Y");
			else
				v.set("N");
			break;
		case 8:
			Boolean flst=(Boolean)attrs.get(FontAttribute.STRIKETHROUGH);
			if (flst!=null && flst)
				v.set("Y");
			else
				v.set("N");
			break;
		case 9:break;
		case 10:break;
		case 11:break;
		case 12:break;
		case 13:
			Boolean flPt=(Boolean)attrs.get(FontAttribute.PITCHFIXED);
			// Fixed pitch is reported as 1, and anything else, including an absent value, as 2.
			if (flPt!=null && flPt)
				v.set(1);
			else
				v.set(2);
			break;
		case 14:break;	
		case 15:
			String family=(String)attrs.get(FontAttribute.FAMILY);
			v.set(family);break;
		}
	}
	
   @Override
	public void perform(int from, int through) {
	}
   
   @Override
	public void finalize() {
	}
}
