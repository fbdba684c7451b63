/*
 * Loads a font file named by the first argument, registers its bytes with the current GUI factory
 * and, when VelteraSystem.isAS() is true, also as a server font. The font ID is copied into the
 * second argument. RESULT is returned as 1 when the factory produced an ID and 0 otherwise.
 * getInputStream finds the font through a chain of fallbacks, and read turns that stream into a
 * byte array.
 */
package com.veltera.lib;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CopyResources;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolNum;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class W$CREATEFONT extends com.veltera.lib.ResourceLoader
{
    byte[] resultMem = Factory.getMem(4);
    ObjectVar RESULT = Factory.getVarObject(resultMem, 0, 4, false, 
    		null, null, null, "RESULT", false, 
    		0, 0, false, false, false);

    public Object call(Object[] args)
    {
        // Resetting to 0 first means an empty argument list, an IOException while opening or
        // reading, or a null font ID all return 0.
        RESULT.set(CobolNum.noo(0, 0), false, false);
        if (args != null && args.length > 0)
        {
            try
            {
                String fontPath = args[0].toString().trim();
                Class<?> caller = this.getCallerClass();
                InputStream fis = getInputStream(caller, fontPath);
                byte[] fontData = read(fis);
                fis.close();
                GuiFactory gf = ScreenUtility.getGuiFactory();
                String fontId=null;
                try
                {
                    fontId = gf.createFont(0, fontData);
                }
                catch (IOException e)
                {
                	ScreenUtility.handleIOException(e);
                }
                if(VelteraSystem.isAS())
                {
                	// The first stream has already been fully read and closed, so the server copy
                	// needs a freshly opened stream on the same path.
                	fis = getInputStream(caller, fontPath);
                    try
                    {
                        ScreenUtility.createServerFont(0,fis);
                    }
                    catch (IOException e)
                    {
                    	ScreenUtility.handleIOException(e);
                    }
                    finally
                    {
                    	fis.close();
                    }
                	
                }
                if(fontId!=null)
                {
                    // The ID is written back only when the caller passed a PicX by reference; a
                    // by-value or non-PicX second argument is left alone.
                    if(args.length > 1 && args[1] instanceof PicX)
                    {
                        PicX id=(PicX)args[1];
                        if(!id.isByVal())
                        {
                        	id.set(fontId);
                        }
                    }
                    RESULT.set(CobolNum.noo(1, 0), false, false);
                }
            }
            catch(IOException e)
            {
            }
        }
        
        return RESULT;
    }

    private InputStream getInputStream(Class<?> caller, String fontPath) throws IOException
    {
        InputStream is = null;
        if (caller != null)
        {
            // Try to get the resource either as copyresources or from the caller classloader
            is = CopyResources.getResource(caller, new java.io.File(fontPath).getName().toLowerCase());
            if (is == null)
            {
                is = caller.getResourceAsStream(fontPath);
            }
        }
        if (is == null)
        {
            // Try to read a font with the standard methods
            is = new FileInputStream(com.veltera.rts.File.get(fontPath));
        }
        return is;
    }


	private static byte[] read(InputStream in) throws IOException {
        byte[] fontData;
        // For plain files the buffer is sized from available() and filled with a single read call.
        if(in instanceof FileInputStream){
        	fontData= new byte[in.available()];
        	in.read(fontData);
        }else{
        	byte[] b=new byte[1024];
        	ByteArrayOutputStream bos=new ByteArrayOutputStream();
        	int n;
        	// Reads in 1024-byte chunks and stops when read returns 0 or -1.
        	while((n=in.read(b))>0){
        		bos.write(b, 0, n);
        	}
        	bos.close();
        	fontData=bos.toByteArray();
        }
		return fontData;
	}


}
