package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of CBL_DIR_SCAN_START, CBL_DIR_SCAN_READ and CBL_DIR_SCAN_END: a scan is an Entries kept
 * under a handle from START to END. The routines return their status in RETURN-CODE.
 */
public abstract class CBLScanDir implements VelteraCall {
	/**
	 * Shared by all routine instances and threads, so every access locks it; a scan stays here
	 * until END removes it.
	 */
	private static final Map<Integer, Entries> scans = new HashMap<Integer, Entries>();
	/**
	 * Handles count up from 1 and are not handed out twice while the counter grows.
	 */
	private static int lastHandle;

	protected final NumericVar RETURN_CODE = Factory.getVarBinary(Factory.getMem(8), 0, 8, false, null, null, null,
			"RETURN-CODE", false, 18, 0, true, false, false);

	/**
	 * The entries of a directory whose names match a pattern ("dir/*.dat", '*' and '?' as
	 * wildcards; a directory alone lists all of it), filtered by type: bit 0 files, bit 1
	 * directories, bit 2 other entries (0 takes all). Bit 0 of the flags gives the names with
	 * their full path.
	 */
	public static class Entries {
		private final File[] files;
		private final boolean fullPath;
		private int next;

		public Entries(String pattern, int attributes, int flags) {
			fullPath = (flags & 1) != 0;
			if (attributes == 0) {
				// 7 takes files, directories and other entries.
				attributes = 7;
			}
			File dir;
			String mask;
			// An empty pattern scans the current directory.
			File p = com.veltera.rts.File.get(pattern.length() == 0 ? "." : pattern);
			if (p.isDirectory()) {
				dir = p;
				mask = "*";
			} else {
				dir = p.getParentFile();
				// A bare mask such as "*.dat" has no parent, so it is looked up in the current
				// directory.
				if (dir == null) {
					dir = com.veltera.rts.File.get(".");
				}
				mask = p.getName();
			}
			String regex = toRegex(mask);
			List<File> l = new ArrayList<File>();
			// listFiles is null for a missing or unreadable directory; the scan is then empty, not
			// an error.
			File[] all = dir.listFiles();
			if (all != null) {
				// The list is taken once, at START, and sorted, so READ returns entries in a fixed
				// order.
				Arrays.sort(all);
				for (int i = 0; i < all.length; i++) {
					File f = all[i];
					// An entry that is neither a file nor a directory counts as other (bit 2).
					int type = f.isFile() ? 1 : f.isDirectory() ? 2 : 4;
					// matches needs the whole name to match, case sensitive.
					if ((attributes & type) != 0 && f.getName().matches(regex)) {
						l.add(f);
					}
				}
			}
			files = l.toArray(new File[l.size()]);
		}

		/**
		 * Every character but a letter or digit is escaped, so "*.dat" becomes ".*\.dat" and the
		 * dot is literal.
		 */
		private static String toRegex(String mask) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mask.length(); i++) {
				char c = mask.charAt(i);
				if (c == '*') {
					sb.append(".*");
				} else if (c == '?') {
					sb.append('.');
				} else if (Character.isLetterOrDigit(c)) {
					sb.append(c);
				} else {
					sb.append('\\').append(c);
				}
			}
			return sb.toString();
		}

		/**
		 * The next entry, or null at the end of the scan.
		 */
		public File next() {
			return next < files.length ? files[next++] : null;
		}

		public String getName(File f) {
			return fullPath ? f.getAbsolutePath() : f.getName();
		}
	}

	protected static int getHandle(Entries e) {
		synchronized (scans) {
			scans.put(++lastHandle, e);
			// Returned under the lock, so another START cannot change lastHandle in between.
			return lastHandle;
		}
	}

	protected static Entries getObject(int handle) {
		synchronized (scans) {
			return scans.get(handle);
		}
	}

	protected static Object delObject(int handle) {
		synchronized (scans) {
			return scans.remove(handle);
		}
	}

	/**
	 * The text of an item without the trailing spaces and nulls that pad it.
	 */
	protected static String getString(CobolVar v) {
		String s = v.toString();
		int end = s.length();
		// Both spaces and nulls count as padding: "a.dat" followed by nulls gives "a.dat".
		while (end > 0 && (s.charAt(end - 1) == ' ' || s.charAt(end - 1) == 0)) {
			end--;
		}
		return s.substring(0, end);
	}

	public abstract String getName();

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
