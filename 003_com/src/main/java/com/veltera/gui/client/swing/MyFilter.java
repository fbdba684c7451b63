package com.veltera.gui.client.swing;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

/**
 * A file dialog filter from a label and wildcard patterns separated by ';' (for example
 * "*.txt;*.csv"; '*' and '?' as usual, no case). Folders are always shown; with a file system
 * view only real file system entries are.
 */
public class MyFilter extends FileFilter {

	private final String description;

	private final List<Pattern> patterns = new ArrayList<Pattern>();

	private final FileSystemView view;

	public MyFilter(String description, String wildcards, FileSystemView view) {
		this.description = description;
		this.view = view;
		// The tokenizer skips empty tokens between ';'; spaces around a pattern are trimmed.
		StringTokenizer st = new StringTokenizer(wildcards, ";");
		while (st.hasMoreTokens()) {
			String w = st.nextToken().trim();
			StringBuilder re = new StringBuilder();
			for (char c : w.toCharArray()) {
				if (c == '*')
					re.append(".*");
				else if (c == '?')
					re.append('.');
				else
					re.append(Pattern.quote(String.valueOf(c)));
			}
			// matches() below needs the whole name to fit, so *.txt does not take a.txt.bak.
			patterns.add(Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE));
		}
	}

	public boolean accept(File f) {
		// The view check runs first, so a folder the view rejects is hidden too.
		if (view != null && !RemoteFileDialogImpl.intAccept(f, view))
			return false;
		if (f.isDirectory())
			return true;
		// With no patterns, only folders are accepted.
		for (Pattern p : patterns) {
			if (p.matcher(f.getName()).matches())
				return true;
		}
		return false;
	}

	public String getDescription() {
		return description;
	}
}
