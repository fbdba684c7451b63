package com.veltera.lib_n;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.File;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/* PLAYSOUND CALL <filename> [<flags>]
 value 1: OK
 value 0: ERROR
 */
public class WIN$PLAYSOUND implements VelteraCall, RuntimeErrorsNumbers {

	public static final int SND_SYNC = 0;     /* play synchronously (default) */
	public static final int SND_ASYNC = 1;    /* play asynchronously */
	public static final int SND_LOOP = 8;     /* loop the sound until next sndPlaySound */
	public static final int SND_NOSTOP = 16;  /* don't stop any currently playing sound */

	/**
	 * Each element is cast to CobolVar, so a non-CobolVar argument throws ClassCastException.
	 */
	public Object call(Object[] argv) {
		if(argv == null) {
			return call((CobolVar[])null);
		} else {
			CobolVar[] args = new CobolVar[argv.length];
			for(int i = 0; i < argv.length; i++) {
				args[i] = (CobolVar)argv[i];
			}
			return call(args);
		}
	}

	public CobolVar call(CobolVar[] argv) {
		if(argv ==  null || argv.length <= 0) {
			return NumericVar.literal(0.0,false);
		} else {
			int flag = 0;
			if(argv.length > 1) {
				// a flag argument that is not numeric is ignored
				if(argv[1] instanceof NumericVar) {
					flag = ((NumericVar)argv[1]).toint(); 
				}
			}
			// translate the SND-* flags into the GUI factory's play flags
			int flags = 0;
			// SND_SYNC is 0, so synchronous play is the absence of the SND_ASYNC bit. For example,
			// flag 9 (ASYNC and LOOP) gives flags 2, and flag 8 gives 3.
			if((flag & SND_ASYNC) == 0) {
				flags |= 1; // play synchronously
			}
			if((flag & SND_LOOP) != 0) {
				flags |= 2; // loop
			}
			if((flag & SND_NOSTOP) != 0) {
				flags |= 4; // don't stop the current sound
			}
			// With a blank name, bytes stays empty and playSound is still called with a
			// zero-length array.
			byte[] bytes = new byte[0];
			try {
				String name = argv[0].toString().trim();
				GuiFactory guiFactory = ScreenUtility.getGuiFactory();
				if(name.length() > 0) {
					// The caller's class resolves a relative resource name. A null caller ends
					// with runtime error 3, not a return of 0.
					Object caller = Factory.peekCall(2);
					if(caller == null) {
						throw new VelteraRuntimeException(3,"Invalid call stack (build < 297?)");
					}
					// look for the sound as a resource of the caller first, then as a file
					InputStream inputStream = caller.getClass().getResourceAsStream(name);
					if(inputStream == null) {
						inputStream = new FileInputStream(File.get(name));
					}
					try {
						bytes = inputStream.readAllBytes();
					} finally {
						inputStream.close();
					}
				}
				if(guiFactory.playSound(bytes,flags)) {
					return NumericVar.literal(1.0,false);
				} else {
					return NumericVar.literal(0.0,false);
				}
			} catch(IOException e) {
				return NumericVar.literal(0.0,false);
			}
		}
	}

	public void perform(int paragraph,int exitParagraph) {
	}

	public void finalize() {
	}
}
