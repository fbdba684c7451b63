/*
 * Performs a challenge-response login. call(Object[]) takes the hash algorithm from the challenge
 * in args[1], may hand the whole login to a custom program, and otherwise passes on to
 * call(CobolVar[]). That method gets a user and password from session data, the console or a
 * dialog. The password is digested and then combined with the challenge to give the response in
 * args[2]; an optional new password is digested and encrypted into args[3]. Plain-text and digest
 * buffers are zeroed afterwards, and the numeric result is callReturn.
 */
package com.veltera.lib_n;

import com.veltera.gui.client.Client;
import com.veltera.rts.Auth;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.LoginUI;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicN;
import com.veltera.types_n.PicX;
import com.veltera.types_n.PicXAnyLength;

import java.awt.GraphicsEnvironment;

public class A$LOGIN implements VelteraCall
	,RuntimeErrorsNumbers {

	/**
	 * minPassLen and flags keep values from earlier calls when fewer arguments are passed;
	 * minPassLen starts at 1.
	 */
	private int minPassLen = 1;
	private int flags;
	/**
	 * Set only by call(Object[]). Every digest in call(CobolVar[]) uses it, so that entry point
	 * has to run first.
	 */
	private String ALG;
	/**
	 * Counts uses of session credentials, so they are accepted only once per instance.
	 */
	private int count;
	private int callReturn;
	
	@Override
	public Object call(Object[] args) {
		ALG = Auth.getAlgorithmFromChallenge((CobolVar) args[1]);
		Auth.setHashAlgorithm(ALG);

        String [] check;
        // The custom login program is tried only when the session gives no complete user and
        // password pair.
        if ( ((check = Client.login()) == null || check[0] == null || check[1] == null)) {
    		// The remote code prefix is blanked only while the custom program is looked up and
    		// run, and the finally block puts the saved value back on every outcome.
    		String prefixStore = Config.getProperty3("veltera.remote.code_prefix", (String) null);
    	    try {
    	    	if (prefixStore != null && !"".equals(prefixStore)) {
    	    		Config.setProperty("veltera.remote.code_prefix", "");
    	    	}
                // When A$CUSTOM-LOGIN can be called, its result is returned directly and
                // call(CobolVar[]) does not run.
                return Factory.call("A$CUSTOM-LOGIN", null, args, false);
            }
            catch ( VelteraRuntimeException e )         {
                // no custom login program: fall back to the built-in login
            }  
    	    finally {
    	    	if (prefixStore != null && !"".equals(prefixStore)) {
    	    		Config.setProperty("veltera.remote.code_prefix", prefixStore);
    	    	}
    	    } 
        }

        CobolVar[] cobolArgs = new CobolVar[ args.length ];
        for (int i=0; i<args.length; i++) {
            cobolArgs[i] = (CobolVar)(args[i]);
        }
        return call (cobolArgs);
    }
	
	public Object call(CobolVar[] args) {
		callReturn = 0;
		
		// Six or more arguments read minPassLen and flags, and five read flags only. Three or four
		// keep earlier values, and fewer than three throw.
		switch(args.length) {
			default:
                minPassLen = args[5].toint();
            case 5:
                flags = args[4].toint();
                break;
			case 0:
			case 1:
			case 2:
				throw new IllegalArgumentException(" ["+args.length+"]");
			case 3:
                // ok
            case 4:
                // ok
		}
		
		LoginUI.LoginResult result;
		String[] tmpSessionDataForLogin;
        if ( (tmpSessionDataForLogin = Client.login()) != null && 
             (tmpSessionDataForLogin[0] != null || tmpSessionDataForLogin[1] != null) ) {

            // A session that has only one of user and password, or any attempt after the first on
            // this instance, yields -1 with no prompt.
            if (tmpSessionDataForLogin[0] == null || tmpSessionDataForLogin[1] == null || count > 0 ) {
            	result = null;
            	callReturn = -1;
            } else {
            	result = new LoginUI.LoginResult();
            	result.user = tmpSessionDataForLogin[0];
            	result.pwd = tmpSessionDataForLogin[1].toCharArray();
            	result.newPwd = new char[0];
            	count++;
            }
		} else {
			if(GraphicsEnvironment.isHeadless()) {
			    result = LoginUI.consoleLogin();
	        }
	        else {
	        	// The one-element array lets the dialog write back a return code.
	        	int [] clRet = new int [] {callReturn}; 
			    result = LoginUI.graphicalLogin(flags, minPassLen, clRet);
			    callReturn = clRet [0];
	        }
		}
        
        if (result != null) {
        	char pwd [] = result.pwd;
        	// Two bytes per char, so an 8-character password takes a 16-byte buffer.
        	int size = pwd.length << 1;
			args[0].set(result.user);
			
			PicN picPwd = new PicN(Factory.getNotOptmzdMem(size), 0, size, null, null, "", false, false);
			picPwd.set(pwd, false);
			
			PicX hash = new PicXAnyLength(Factory.getNotOptmzdMem(0), 0, 0, null, null, "", false, false);
			// hash receives the digest of the password, and the next call uses it together with
			// the challenge in args[1] to produce the response in args[2].
			Auth.getDigest(new CobolVar[] { hash, picPwd }, ALG);
			
			Auth.getDigest(new CobolVar[] { args[2], args[1], hash }, ALG);

        	// With a fourth argument, it receives Auth.encrypt's result from the new and old
        	// password digests, or spaces when no new password was entered.
        	if (args.length >= 4) {
	        	char newpwd [] = result.newPwd;
	    		if (newpwd.length > 0) {
                    size = newpwd.length << 1;
	    			PicN picNewpwd = new PicN(Factory.getNotOptmzdMem(size), 0, size, null, null, "", false, false);
	    			picNewpwd.set(newpwd, false);
	    			
		    		PicXAnyLength newHash = new PicXAnyLength(Factory.getNotOptmzdMem(0), 0, 0, null, null, "", false, false);
	    			Auth.getDigest(new CobolVar[] { newHash, picNewpwd }, ALG);
		    		
					Auth.encrypt(newHash, hash, args[3]);
					// wipe sensitive data
					byte [] array = hash.getBytes();
					for (int i = 0; i < array.length; i++) {
						array[i] = 0;
					}
					for (int i = 0; i < newpwd.length; i++) {
	    				newpwd [i] = 0;
	    			}
	    			picNewpwd.setSpace();
					array = newHash.getBytes();
					for (int i = 0; i < array.length; i++) {
						array[i] = 0;
					}
	    		}
	    		else {
	    			args[3].setSpace();
	    		}
        	}
			
        	// wipe sensitive data
        	for (int i = 0; i < pwd.length; i++) {
        		pwd [i] = 0;
        	}
        	picPwd.setSpace();
        	byte [] array = hash.getBytes();
			for (int i = 0; i < array.length; i++) {
				array[i] = 0;
			}
        }
		
		// 0 unless session credentials were refused (-1) or the dialog wrote back another code.
		return NumericVar.literal(callReturn, false);
	}
	
	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
