/*
 * Asks the user for login credentials and writes the user name and password digests into the
 * caller's arguments. The Object[] entry picks the hash algorithm from the challenge in the second
 * argument. When the client holds no preset credentials, that entry first tries a program named
 * A$CUSTOM-LOGIN. The CobolVar[] entry reads the flags and the minimum password length. It then
 * takes the credentials from the client preset, a console prompt or a dialog. The user name goes
 * to the first argument and the password is digested through Auth. The plain-text buffers are
 * zeroed before it returns a numeric code.
 */
package com.veltera.lib;

import com.veltera.gui.client.Client;
import com.veltera.rts.Auth;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.LoginUI;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicN;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;

import java.awt.GraphicsEnvironment;

public class A$LOGIN implements VelteraCall,RuntimeErrorsNumbers {

    /**
     * Minimum password length handed to the dialog; it stays 1 unless a sixth argument is passed.
     */
    private int minPassLen = 1;
    private int flags;
    private String ALG;
    /**
     * Limits the preset credentials to one use per instance; once count is above 0, preset
     * credentials make the call return -1 with no result.
     */
    private int count;
    private int callReturn;

    public Object call(Object[] argv) {
        // ALG is set only here, so a direct call to call(CobolVar[]) digests with whatever
        // algorithm the last Object[] call left.
        ALG = Auth.getAlgorithmFromChallenge((CobolVar) argv[1]);
        Auth.setHashAlgorithm(ALG);
        String[] loginInfo = Client.login();
        // When the client has no preset user or password, A$CUSTOM-LOGIN is tried with the remote
        // code prefix blanked, and the finally block restores it. If that call throws
        // VelteraRuntimeException, the normal login below runs instead.
        if ((loginInfo == null) || (loginInfo[0] == null) || (loginInfo[1] == null)) {
            String saved = Config
                    .getProperty3("veltera.remote.code_prefix", (String) null);

            try {
                if ((saved != null) && !"".equals(saved))
                    Config.setProperty("veltera.remote.code_prefix", "");
                return Factory.call("A$CUSTOM-LOGIN", null, argv, false);
            } catch (VelteraRuntimeException e) {
            } finally {
                if ((saved != null) && !"".equals(saved))
                    Config.setProperty("veltera.remote.code_prefix", saved);
            }
        }

        CobolVar[] vars = new CobolVar[argv.length];
        for(int i=0; i < argv.length; i++)
            vars[i] = (CobolVar) argv[i];
        return call( vars );
    }

    public Object call(CobolVar[] lnkVars) {
        callReturn = 0;
        // Fewer than 3 arguments is rejected. With 5, flags come from index 4. With 6 or more,
        // minPassLen is read from index 5 and the case falls into reading flags.
        switch(lnkVars.length) {
        case 0:
        case 1:
        case 2: throw new IllegalArgumentException(" ["+lnkVars.length+"]");
        case 3:
        case 4: break;
        default: minPassLen = lnkVars[5].toint();
        case 5: flags = lnkVars[4].toint();
            break;
        }
        String[] loginInfo;
        LoginUI.LoginResult result;
        if( ((loginInfo = Client.login()) != null) &&
                ((loginInfo[0] != null) || (loginInfo[1] != null)) ) {
            if((loginInfo[0] != null) && (loginInfo[1] != null) && count <= 0) {
                result = new LoginUI.LoginResult();
                result.user = loginInfo[0];
                result.pwd = loginInfo[1].toCharArray();
                result.newPwd = new char[0];
                count++;
            } else {
                result = null;
                callReturn = -1;
            }
        } else {
            // With no display the console prompt is used. Otherwise the dialog returns its code
            // through the one-element array cb, because Java has no out parameters.
            if(GraphicsEnvironment.isHeadless()) {
                result = LoginUI.consoleLogin();
            } else {
                int[] cb = {callReturn};
                result = LoginUI.graphicalLogin(flags, minPassLen, cb);
                callReturn = cb[0];
            }
        }

        if(result != null) {
            // PicN holds two bytes per character, so an 8-character password gets a 16-byte
            // buffer.
            int size = result.pwd.length << 1;
            PicN pwd = new PicN(new byte[size], 0, size, null, null, "", false, false);
            pwd.set(result.pwd, false);
            PicX salted = new PicXAnyLength(new byte[0], 0, 0, null, null, "", false, false);
            lnkVars[0].set(result.user);
            // Both digest calls use ALG. The first pairs the empty any-length salted var with the
            // password. The second passes the third argument, the second argument and salted.
            Auth.getDigest( new CobolVar[] { salted, pwd }, ALG );
            Auth.getDigest( new CobolVar[] { lnkVars[2], lnkVars[1], salted }, ALG );
            // A fourth argument receives the new password, processed by Auth.encrypt with salted,
            // or spaces when the user entered none.
            if(lnkVars.length >= 4) {
                if( result.newPwd.length > 0 ) {
                    int newSize = result.newPwd.length << 1;
                    PicN newPwd = new PicN(new byte[newSize], 0, newSize, null, null, "", false, false);
                    newPwd.set(result.newPwd, false);
                    PicXAnyLength newSalted = new PicXAnyLength(new byte[0], 0, 0, null, null, "", false, false);
                    Auth.getDigest( new CobolVar[] { newSalted, newPwd }, ALG );
                    Auth.encrypt( newSalted, salted, lnkVars[3] );
                    byte[] salt = salted.getMemory();
                    // The salted bytes, the new password characters and their derived buffer are
                    // zeroed, so the plain text does not stay in memory after the call.
                    for(int i=0; i<salt.length; i++) salt[i] = 0;
                    for(int i=0; i<result.newPwd.length; i++) result.newPwd[i] = 0;
                    newPwd.setSpace();
                    byte[] val = newSalted.getMemory();
                    for(int i=0; i<val.length; i++) val[i] = 0;
                } else {
                    lnkVars[3].setSpace();
                }
            }
            for(int i=0; i<result.pwd.length; i++) result.pwd[i] = 0;
            pwd.setSpace();
            byte[] val = salted.getMemory();
            for(int i=0; i<val.length; i++) val[i] = 0;
        }

        // callReturn is 0 unless a reused preset login set -1 or the dialog passed back a code.
        return NumericVar.literal(callReturn, false);
    }

    public void finalize(){
    }

    public void perform( int from, int through ){return;}

}
