package com.veltera.rts;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

/**
 * Runtime environment types.
 *
 */
public enum RuntimeEnvironmentType {
	UNKNOWN,
	STANDALONE,
	STANDALONE_CHARVA,
	REMOTE_CALL,
	THIN_CLIENT,
	WEB_THIN_CLIENT,
	WD2,
	J2EE,
	MOBILE,
	THIN_CLIENT_REMOTE,
	WEB_THIN_CLIENT_REMOTE,
	TR_THIN_CLIENT;

	private static final byte[] keyBytes = { 105, 115, 99, 111, 98, 111, 108, 46, 101, 105, 115, 46, 108, 105, 99, 101, 110, 115, 101, 46, 50, 48, 50, 53};
	private static final byte[] maskBytes = { 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Checks the license info stored in the $classUID$ field of the given class.
	 * @param c the class to check.
	 */
	public static void cl(Class c) {
		// Uses the class name as the expected program name, shift 0, the default key and mask, and
		// a background thread.
		cl(c, c.getName(), 0, keyBytes, maskBytes, true);
	}

	/**
	 * Checks the license info stored in the $classUID$ field of the given class.
	 * @param c the class to check.
	 * @param name the program name expected in the class
	 */
	public static void cl(Class c, String name) {
		cl(c, name, 0, keyBytes, maskBytes, true);
	}

	/**
	 * Checks the license info stored in the $classUID$ field of the given class.
	 * @param c the class to check.
	 */
	public static void cl(Class c, int shift, byte[] keyBytes, byte[] maskBytes, boolean thread) {
		cl(c, c.getName(), shift, keyBytes, maskBytes, thread);
	}

	/**
	 * Checks the license info stored in the $classUID$ field of the given class.
	 * If the info is missing, does not match or is expired, the regular check
	 * through {@link Config} is done.
	 * @param c the class to check.
	 * @param name the program name expected in the class
	 */
    public static void cl(Class c, String name, int shift, byte[] keyBytes, byte[] maskBytes, boolean thread) {
    	// state stays 0 unless the embedded info was read and accepted. In that case the regular
    	// check through Config is skipped.
    	int state = 0;
    	try {
			Field f = c.getDeclaredField("$classUID$");
			if(f.getType() == byte[].class) {
				f.setAccessible(true);
				final byte[] b = (byte[])f.get(null);
				try {
					final byte[] b1 = decode(b);
					final String info = new String(b1, "UTF-8");
					// The date field is read at index shift + 1. Index 0 holds the name hash.
					switch(checkInfo(info, shift + 1, name)) {
					case 0:
						state = 1;
						break;
					case 1:
						// Within the grace period, the Config calls run on a separate thread by
						// default, so the caller is not delayed. That thread's environment is
						// destroyed when it finishes.
						if(thread) {
							Thread t = new Thread() {
								public void run() {
									try {
										Config.setProperty(
												RtsUtil.newUTFString(
														keyBytes), 
														info); 
										Config.verifyLicense(keyBytes, maskBytes);
									} finally { 
										VelteraSystem.destroyEnv(this);
									}
								}
							};
							t.start();
							state = 1;
						} else {
							try {
								Config.setProperty(
										RtsUtil.newUTFString(
												keyBytes), 
												info); 
								Config.verifyLicense(keyBytes, maskBytes);
								state = 1;
							} catch (Throwable t) {
								// In the inline path, a failure is printed but still counts as
								// handled.
								System.err.println(t);
								state = 1;
							}
						}
						break;
					}					
				} catch (Exception e) {
					// ignore
				}
			}
		} catch (NoSuchFieldException e) {
			// ignore
		} catch (IllegalAccessException e) {
			// ignore
		}
    	if(state == 0) {
    		Config.verifyLicense(keyBytes, maskBytes);
    	}
    }

    private static byte[] decode(byte[] b) {
    	// Each output byte is built from two input characters, each offset by 112: the high nibble
    	// first, then the low one. An odd trailing character is dropped.
    	byte[] ret = new byte[b.length >> 1];
    	int chi = 0;
    	for(int i = 0; i < ret.length; i++) {
    		ret[i] = (byte)((b[chi] - 112) << 4);
    		chi++;
    		if(chi < b.length) {
    			ret[i] |= (byte)(b[chi] - 112);
    			chi++;
    		}
    	}
		return ret;
	}
    
	/**
	 * @return 0 if still valid, 1 within the seven days after expiry, 2 otherwise
	 */
	private static int checkInfo(String info, int index, String name) {
		final String progname = name;
		try {
			final String[] sa = info.split("\\,");
			// The first field is parsed as hex and truncated to int, so it can match negative
			// hashCode values.
			if((int)Long.parseLong(sa[0], 16) == progname.hashCode()) {
				final Calendar cal = Calendar.getInstance();
				final Date now = cal.getTime();
				cal.set(Calendar.YEAR, Integer.parseInt(sa[index].substring(0, 4)));
				cal.set(Calendar.MONTH, Integer.parseInt(sa[index].substring(4, 6)) - 1);
				cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(sa[index].substring(6, 8)));
				// The stored date is treated as valid through the end of that day.
				cal.add(Calendar.DAY_OF_YEAR, 1);
				if(cal.getTime().compareTo(now) > 0) {
					return 0;
				} else {
					cal.add(Calendar.DAY_OF_YEAR, 7);
					if(cal.getTime().compareTo(now) > 0) {
						return 1;
					} else {
						return 2;	
					}
				}
			}
		} catch (Exception e) {
			// ignore
		}
		// Any parse error, a short array or a name mismatch ends up here as expired.
		return 2;
	}
}
