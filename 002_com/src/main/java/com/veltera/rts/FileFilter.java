/*
 * Matches file names against a semicolon-separated list of Like patterns, either as a
 * FilenameFilter or through its String and File overloads. Case handling follows the platform file
 * system: when it ignores case, patterns and names are both upper-cased before matching.
 */
package com.veltera.rts;

import java.io.FilenameFilter;
import java.util.StringTokenizer;

public class FileFilter implements FilenameFilter {
	/**
	 * True when java.io.File treats names that differ only in case as equal.
	 */
	public static final boolean caseInsensitive = new java.io.File("a").equals(new java.io.File("A"));
	private String[] match;
	private String description;

	public FileFilter(String desc, String pattern) {
		description = desc;
		StringTokenizer tk = new StringTokenizer(pattern, ";");
		match = new String[tk.countTokens()];
		for (int i = 0; i < match.length; i++) {
			if (caseInsensitive) match[i] =tk.nextToken().toUpperCase();
			else match[i] =tk.nextToken();
		}
	}

	@Override
	public boolean accept(java.io.File dir, String name) {
			return accept(name);
	}

	public boolean accept(String name) {
		for (int i = 0; i < match.length; ++i) {
			if (caseInsensitive) {
				if (Like.match(name.toUpperCase(), match[i])) return true;
			}
			else if (Like.match(name, match[i])) return true;
		}
		return false;
	}
	public boolean accept(java.io.File f){
		for (int i = 0; i < match.length; ++i) {
			if (caseInsensitive) {
				if (Like.match(f.getName().toUpperCase(), match[i])) return true;
			}
			else if (Like.match(f.getName(), match[i])) return true;
		}
		// Directories are accepted even when no pattern matches, unlike accept(String).
		if (f.isDirectory()) {
			return true;
		}
		return false;
	}
	
	public String getDescription() {
		return description;
	}

}
