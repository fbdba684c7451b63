/*
 * Splits a debugger command line into tokens and lets command parsers walk them with a single
 * cursor. Delimiters are kept as tokens, but only spaces and commas count as separators: getToken
 * skips both, getTokenAndComma keeps commas, and getAllToken returns everything. ungetToken and
 * markers move the cursor back so a parser can retry. getCommand resolves a token to a command id
 * from the configured command table by exact or prefix match.
 */
package com.veltera.debugger;

import com.veltera.debugger.commands.DebugCommand;
import com.veltera.interfaces.debugger.IDebugTM;
import com.veltera.interfaces.debugger.IDebugTMMarker;

import java.util.StringTokenizer;

public class DebugTM 
implements IDebugTM {
    /**
     * Holds a saved cursor position; rewindToMarker accepts back only Markers of this class and
     * rejects other IDebugTMMarker implementations.
     */
    public class Marker 
    implements IDebugTMMarker {
        private int idx;
        private Marker(int idx) {
            this.idx = idx;
        }
    }
	private String[] tokenBuffer;
	private int tokenIdx;
    private DebugCommand[] commands;
	
	public DebugTM(String fullCommand) {
	    // Quotes and operators are delimiters too, so "a=b" yields a, =, b, and quoted text is
	    // split apart rather than kept whole.
	    this(fullCommand," ,;(:=)+*\"<>",DebuggerInvoker.standardCommands);
	}
	public DebugTM(String fullCommand,String delims,DebugCommand[] commands) {
        this.commands = commands;
	    // Passing true keeps each delimiter as its own one-character token, which the separator
	    // handling below relies on.
	    StringTokenizer st = new StringTokenizer(fullCommand,delims,true);
	    tokenBuffer = new String[st.countTokens()];
	    for (int ii=0;  st.hasMoreTokens();  ++ii) {
	        tokenBuffer[ii]=st.nextToken();
	    }
	}
    /**
     * Hook for subclasses: a non-null result replaces the command's string id for matching, and
     * null keeps the id.
     */
    protected String getCommandAlias(String logCmd) {
        // override
        return null;
    }
    public int getCommand() throws DebuggerException {
        return getCommand(getToken());
    }
    /**
     * A null token (line used up) returns -1 and "?" returns 20 without consulting the table.
     * Whole-word commands match only the full name, ignoring case, and end the search at once;
     * other commands match any leading prefix. A single prefix hit is returned, while a second
     * resets found to -2 and extends the candidate list, e.g. "br" against break and browse throws
     * code 34 with "br: break, browse". No hit at all throws code 33.
     */
    public int getCommand(String token) throws DebuggerException {
        int found = -2;
        String moreCommands = null;
        if (token == null) {
            return -1;
        }
        if (token.equals("?")) {
        	return 20;
        }
        for (int ii=0;  ii < commands.length;  ++ii) {
            String logCmd = commands[ii].getStringId();
            String alias = getCommandAlias(logCmd);
            if (alias != null) {
                logCmd = alias;
            }
            if (commands[ii].isWholeWord() && logCmd.equalsIgnoreCase(token)) {
                found = commands[ii].getId();
                break;
            }
            if (!commands[ii].isWholeWord() && logCmd.length() >= token.length() && logCmd.substring(0,token.length()).equalsIgnoreCase(token)) {
                if (moreCommands == null) {
                    found = commands[ii].getId();
                    moreCommands = token + ": " + logCmd;
                } else {
                    found = -2;
                    moreCommands += ", " + logCmd;
                }
            }
        }
        if (found == -2) {
            if (moreCommands == null) {
                throw new DebuggerException(33,"'"+token+"'");
            } else {
                throw new DebuggerException(34,moreCommands);
            }
        } else {
            return found;
        }
    }
    public Marker setMarker() {
        // Clamped to the last index so a marker taken after every token was consumed still names a
        // real slot for toString.
        return new Marker(Math.min(tokenIdx,tokenBuffer.length-1));
    }
    public void rewindToMarker(IDebugTMMarker marker) {
        if (!(marker instanceof Marker)) {
            throw new IllegalArgumentException(""+marker);
        }
        rewindToMarker((Marker)marker);
    }
    public void rewindToMarker(Marker marker) {
        tokenIdx = marker.idx;
    }
    public String getAllToken() {
	    if (tokenIdx < tokenBuffer.length) {
	        return tokenBuffer[tokenIdx++];	        
	    } else {
	        return null;
	    }
	}
    public void ungetAllToken() {
        if (tokenIdx > 0) {
            tokenIdx--;
        }
    }
    /**
     * Steps back over separators until it rests on a significant token, so the next getToken
     * returns that token again; it stops at index 0.
     */
    public void ungetToken() {
        while (tokenIdx > 0) {
            ungetAllToken();
            if (!isSeparator(tokenBuffer[tokenIdx])) {
                break;
            }
        }
    }
    /**
     * Skips spaces but returns a comma, letting list parsers see element boundaries; returns null
     * once the buffer is used up.
     */
    public String getTokenAndComma() {
        while (tokenIdx < tokenBuffer.length) {
            String token = getAllToken();
            if (token.equals(",") || !isSeparator(token)) {
                return token;
            }
        }
        return null;
    }
    public String getToken() {
        while (tokenIdx < tokenBuffer.length) {
            String token = getAllToken();
            if (!isSeparator(token)) {
                return token;
            }
        }
        return null;
    }
    public int countAllTokens() {
        return tokenBuffer.length - tokenIdx;
    }
    /**
     * Counts the remaining significant tokens without moving the cursor.
     */
    public int countTokens() {
        int cnt = 0;
        int cntAll = countAllTokens();
        for (int ii=0;  ii < cntAll; ++ii) {
            if (!isSeparator(tokenBuffer[tokenIdx+ii])) {
                cnt++;
            }
        }
        return cnt;
    }
    public static boolean isSeparator(String s) {
        return (s.equals(" ") || s.equals(","));
    }
    /**
     * Both marker positions are inclusive.
     */
    public String toString(Marker fromMarker,Marker toMarker) {
        return toString(fromMarker.idx,toMarker.idx);
    }
    public String toString() {
        return toString(0,tokenBuffer.length-1);
    }
    /**
     * Joins non-separator tokens with single spaces, e.g. bp, space, x, comma, y gives "bp x y";
     * the trailing space is removed only if something was appended.
     */
    private String toString(int fromIdx,int toIdx) {
        StringBuffer sb = new StringBuffer();
        for (int ii=fromIdx; ii <= toIdx; ++ii) {
            if (!isSeparator(tokenBuffer[ii])) {
                sb.append(tokenBuffer[ii]+" ");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString();
    }
}
