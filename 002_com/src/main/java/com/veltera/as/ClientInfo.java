package com.veltera.as;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What the application server knows of one connected client: where it connects from, the thread
 * serving it, the program it started with its arguments, the user logged in and the kind of
 * client. A client thread registers it in VelteraSystem under ClientInfo.class.
 */
public class ClientInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Bits of getFlags(): the kind of client. */
	public static final int MULTITASKING_CLIENT = 1;
	/**
	 * Each kind is its own bit so kinds combine; a web multitasking client has flags 3 (WEB_CLIENT
	 * | MULTITASKING_CLIENT).
	 */
	public static final int WEB_CLIENT = 2;
	public static final int TR_CLIENT = 4;

	private final String hostAddress;
	private String hostName;
	private final int threadId;
	private String startProgram;
	private final String[] clData;
	private final String argLog;
	private final String timestamp;
	private int userId;
	private String userName;
	private String customInfo;
	private int flags;

	public ClientInfo(String hostAddress, int threadId, String startProgram, String[] clData) {
		this(hostAddress, threadId, startProgram, clData, null);
	}

	public ClientInfo(String hostAddress, int threadId, String startProgram, String[] clData,
			String argLog) {
		this.hostAddress = hostAddress;
		this.threadId = threadId;
		this.startProgram = startProgram;
		// The array is stored as given, and getClData returns this same array.
		this.clData = clData;
		this.argLog = argLog;
		// the client's data carry the client's user name second (a login sets the user's own)
		this.userName = clData != null && clData.length > 1 ? clData[1] : null;
		// Taken once, at construction, in the server's time zone; the fixed 14-digit form sorts as
		// a string in time order.
		this.timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	public String getHostAddress() {
		return hostAddress;
	}

	/**
	 * The name of the client host, looked up from its address the first time; the address
	 * itself when the lookup fails.
	 */
	public synchronized String getHostName() {
		// Synchronized so the lookup runs at most once. The address is stored first, so after a
		// failed lookup the address is returned and the lookup is not retried. A null address
		// gives null.
		if (hostName == null) {
			hostName = hostAddress;
			if (hostAddress != null) {
				try {
					// A reverse name lookup, which may block; when no name is found, InetAddress
					// gives back the textual address.
					hostName = InetAddress.getByName(hostAddress).getHostName();
				} catch (UnknownHostException | SecurityException e) {
					// keep the address
				}
			}
		}
		return hostName;
	}

	public int getThreadId() {
		return threadId;
	}

	public String getStartProgram() {
		return startProgram;
	}

	public void setStartProgram(String startProgram) {
		this.startProgram = startProgram;
	}

	public String[] getClData() {
		return clData;
	}

	public String getArgLog() {
		return argLog;
	}

	/** Connection time, yyyyMMddHHmmss. */
	public String getTimestamp() {
		return timestamp;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCustomInfo() {
		return customInfo;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public int getFlags() {
		return flags;
	}

	public void setMultitaskingClient() {
		flags |= MULTITASKING_CLIENT;
	}

	public void setWebClient() {
		flags |= WEB_CLIENT;
	}

	public void setWebMultitaskingClient() {
		flags |= WEB_CLIENT | MULTITASKING_CLIENT;
	}

	public void setTRClient() {
		flags |= TR_CLIENT;
	}
}
