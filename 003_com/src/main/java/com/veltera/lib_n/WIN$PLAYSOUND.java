package com.veltera.lib_n;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CopyResources;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/// <summary> 
/// Called program WIN$PLAYSOUND
/// </summary>
///*        PLAY-SOUND: Riproduce file waveform
///*       ------------------------------------------------------
///*        
///*        Uso:
///*        CALL "WIN$PLAYSOUND" USING <nomefile> [ <param> ]
///*
///*        Input parameter: <nomefile> = Nome file wave da riprodurre
///*        Optional input parameter: <param> = Parametro di riproduzione
///*
///*        <param> può avere uno dei seguenti valori:
///*              
///*       SND-SYNC   - Wait until the sound has finished playing before returning.
///*       SND-ASYNC  - Play the sound asynchronously and return immediately.  
///*       SND-LOOP   - Play the sound repeatedly.
///*       SND-NOSTOP - If a sound is currently playing, do not play the sound.
///*
public class WIN$PLAYSOUND extends ResourceLoader implements RuntimeErrorsNumbers 
{
	public final static int SND_SYNC	=0;
	public final static int SND_ASYNC	=1;
	public final static int SND_LOOP	=8;
	public final static int SND_NOSTOP	=0x10;
	
	
    // Default constructor
    public WIN$PLAYSOUND() {
    }

    /**
     * accept parameters from call
     */
    public Object call(Object[] args) {
        int cnt;
        if (args == null)
            return call((CobolVar[]) null);
        else {
            CobolVar[] vars = new CobolVar[args.length];
            for (cnt = 0; cnt < args.length; cnt++)
                vars[cnt] = (CobolVar) args[cnt];
            return call(vars);
        }
    }

    public CobolVar call(CobolVar[] arg0) {
        // Parametri di call
        if (arg0 == null || arg0.length < 1)
            return NumericVar.literal(0.0, false);
        int flags = 0;
        // A second argument counts only when it is numeric. Anything else leaves flags at 0, so
        // the sound plays synchronously with no loop.
        if (arg0.length > 1 && (arg0[1] instanceof NumericVar))
        	flags = arg0[1].toint();

        // translate the COBOL flags into the GUI factory play flags
        int pflags = 0;
        // SND_SYNC is 0, so a missing or zero flag means synchronous play. Bit 1 for the GUI
        // factory is set whenever the ASYNC bit is clear.
        if ( (flags & SND_ASYNC) == 0) pflags |= 1;
        if ( (flags & SND_LOOP) != 0) pflags |= 2;
        if ( (flags & SND_NOSTOP) != 0) pflags |= 4;

        try {
        	InputStream is = null;
        	String fileName = arg0[0].toString().trim();
			byte[] playSoundBuffer = new byte[ 0 ];
			GuiFactory gf = ScreenUtility.getGuiFactory();
        	// An empty or blank name skips all loading, and playSound gets a zero-length buffer.
        	if (fileName.length()>0) {
        		Class c = getCallerClass();
        		if (c!=null) {
	        		is = CopyResources.getResource(c, new File(fileName).getName().toLowerCase());
	        		if (is==null) is = c.getResourceAsStream(fileName);
        		}
        		if (is == null) {
        			is = new FileInputStream(com.veltera.rts.File.get(fileName));
        		}
	        	// The buffer is filled by reading the stream to its end.
	        	try {
	        		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        		byte[] chunk = new byte[ 8192 ];
	        		int n;
	        		while ((n = is.read( chunk )) != -1) bos.write(chunk, 0, n);
	        		playSoundBuffer = bos.toByteArray();
	        	} finally {
	        		is.close();
	        	}
	        }
            if(gf.playSound(playSoundBuffer, pflags)) {
            	return NumericVar.literal(1.0, false);
            }
            else
            	return NumericVar.literal(0.0, false);
        } catch (IOException ex) {
        	return NumericVar.literal(0.0, false);
        }
    }
}
