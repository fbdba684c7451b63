/*
 * Declares the remote calls on a progress dialog, along with two independent code sets. It extends
 * Remote and Serializable directly, not PicobolRemoteObject like the other remote interfaces here.
 */
package com.veltera.gui;

import com.veltera.rmi.Remote;

import java.io.IOException;
import java.io.Serializable;

public interface RemoteProgressDialog extends Remote,Serializable {
	/**
	 * Command codes run from 0 to 7 in sequence. They are plain values, not bits.
	 */
	public final static int WPROGRESSDIALOG_UNSUPPORTED   = 0x00000000;
	public final static int WPROGRESSDIALOG_CREATE        = 0x00000001;
	public final static int WPROGRESSDIALOG_DESTROY       = 0x00000002;
	public final static int WPROGRESSDIALOG_SET_PROGRESS  = 0x00000003;
	public final static int WPROGRESSDIALOG_QUERY_CANCEL  = 0x00000004;
	public final static int WPROGRESSDIALOG_SET_LINE      = 0x00000005;
	public final static int WPROGRESSDIALOG_RESET_TIMER   = 0x00000006;
	public final static int WPROGRESSDIALOG_C_COPY        = 0x00000007;
	
	/**
	 * Style values other than NORMAL are single bits, so they can be OR-ed. For example,
	 * MODAL|NOTIME is 0x5, which equals the command code SET_LINE, so the two sets must not be
	 * mixed.
	 */
	public final static int WPROGRESSDIALOG_NORMAL        = 0x00000000;
	public final static int WPROGRESSDIALOG_MODAL         = 0x00000001;
	public final static int WPROGRESSDIALOG_AUTOTIME      = 0x00000002;
	public final static int WPROGRESSDIALOG_NOTIME        = 0x00000004;
	public final static int WPROGRESSDIALOG_NOMINIMIZE    = 0x00000008;
	public final static int WPROGRESSDIALOG_INDETERMINATE = 0x00000010;
	
	public void destroy() throws IOException;
	public void setProgress(int value,int total) throws IOException;
	public boolean queryCancel() throws IOException;
	public void setLine(String s,int line,boolean big) throws IOException;
	public void resetTimer() throws IOException;
}
