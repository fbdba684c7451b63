package com.veltera.debugger.commandline;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads command lines from a Unix terminal with vi-style editing. The line starts in insert mode;
 * ESC switches to command mode, where h/l/0/$/w/b move, x deletes, i/a/I/A go back to insert mode
 * and k/j walk through the lines entered before. Enter ends the line in either mode. The terminal
 * is put in raw mode (through stty) while a line is read and restored afterwards.
 */
public class VIStyleConsole {

	private static final int ESC = 27;

	private static final int BACKSPACE = 8;

	private static final int DEL = 127;

	private final String prompt;

	private final PrintStream out;

	private final InputStream in;

	private final List<String> history = new ArrayList<String>();

	private final StringBuilder line = new StringBuilder();

	private int cursor;

	public VIStyleConsole(String prompt, PrintStream out, InputStream in) {
		this.prompt = prompt;
		this.out = out;
		this.in = in;
	}

	public String readLine() throws IOException {
		// The settings are saved with "stty -g" so the exact terminal state can be restored; the
		// finally block restores them even when edit() throws. Restoring is skipped when saving
		// failed.
		final String saved = stty("-g");
		stty("raw -echo");
		try {
			return edit();
		} finally {
			if (saved != null && saved.length() > 0)
				stty(saved);
		}
	}

	private String edit() throws IOException {
		line.setLength(0);
		cursor = 0;
		// An index one past the newest entry stands for the line being typed.
		int histIdx = history.size();
		boolean insert = true;
		while (true) {
			final int c = in.read();
			// At end of input, null only when nothing was typed; a partial line is returned as if
			// Enter was pressed.
			if (c < 0) {
				if (line.length() == 0)
					return null;
				break;
			}
			// In raw mode Enter usually arrives as '\r', not '\n'.
			if (c == '\r' || c == '\n')
				break;
			if (c == 3 || c == 4) {
				// ctrl-C / ctrl-D: end of input on an empty line, else drop the line
				if (line.length() == 0 && c == 4)
					return null;
				line.setLength(0);
				cursor = 0;
				break;
			}
			if (insert) {
				if (c == ESC) {
					insert = false;
					// In command mode the cursor sits on a character, not after the last one, so
					// leaving insert mode steps back one.
					if (cursor > 0)
						cursor--;
				} else if (c == BACKSPACE || c == DEL) {
					if (cursor > 0) {
						line.deleteCharAt(--cursor);
					}
				} else if (c >= ' ') {
					line.insert(cursor++, (char) c);
				}
			} else {
				switch (c) {
				case 'h':
					if (cursor > 0)
						cursor--;
					break;
				case 'l':
					// The cursor stays within 0..length-1 in command mode.
					if (cursor < line.length() - 1)
						cursor++;
					break;
				case '0':
					cursor = 0;
					break;
				case '$':
					cursor = Math.max(0, line.length() - 1);
					break;
				case 'w':
					// Stops at the last character at the furthest, never past the end.
					while (cursor < line.length() - 1 && line.charAt(cursor) != ' ')
						cursor++;
					while (cursor < line.length() - 1 && line.charAt(cursor) == ' ')
						cursor++;
					break;
				case 'b':
					while (cursor > 0 && line.charAt(cursor - 1) == ' ')
						cursor--;
					while (cursor > 0 && line.charAt(cursor - 1) != ' ')
						cursor--;
					break;
				case 'x':
					if (cursor < line.length()) {
						line.deleteCharAt(cursor);
						// After the last character is deleted, the cursor moves onto the new last
						// one.
						if (cursor > 0 && cursor >= line.length())
							cursor--;
					}
					break;
				case 'i':
					insert = true;
					break;
				case 'a':
					insert = true;
					// Inserts after the character under the cursor.
					if (cursor < line.length())
						cursor++;
					break;
				case 'I':
					insert = true;
					cursor = 0;
					break;
				case 'A':
					insert = true;
					cursor = line.length();
					break;
				case 'k':
					if (histIdx > 0)
						setLine(history.get(--histIdx));
					break;
				case 'j':
					// Going past the newest entry gives an empty line and resets the index to the
					// line being typed.
					if (histIdx < history.size() - 1) {
						setLine(history.get(++histIdx));
					} else {
						histIdx = history.size();
						setLine("");
					}
					break;
				default:
					break;
				}
			}
			redraw();
		}
		out.println();
		final String result = line.toString();
		// Blank lines are not kept; repeated lines are.
		if (result.trim().length() > 0)
			history.add(result);
		return result;
	}

	private void setLine(String s) {
		line.setLength(0);
		line.append(s);
		// The cursor goes onto the last character, as command mode expects.
		cursor = Math.max(0, line.length() - 1);
	}

	/**
	 * Rewrites prompt and line on the current terminal line, then puts the cursor back in place.
	 */
	private void redraw() {
		final StringBuilder sb = new StringBuilder();
		// ESC[K clears the rest of the terminal line, so a shortened line leaves no old characters
		// behind. Example: line "step 2" (6 chars), cursor 3, gives back 3 and ESC[3D.
		sb.append('\r').append(prompt).append(line).append("\u001b[K");
		final int back = line.length() - cursor;
		if (back > 0)
			sb.append("\u001b[").append(back).append('D');
		out.print(sb.toString());
		out.flush();
	}

	/**
	 * Runs stty on the controlling terminal; gives its output, or null when it cannot run.
	 */
	private static String stty(String args) {
		try {
			// stty acts on its standard input, and a child process reads from a pipe, so the shell
			// redirects it from /dev/tty.
			final Process p = new ProcessBuilder("sh", "-c", "stty " + args + " < /dev/tty")
					.redirectErrorStream(true).start();
			final StringBuilder sb = new StringBuilder();
			final InputStream is = p.getInputStream();
			int c;
			while ((c = is.read()) >= 0)
				sb.append((char) c);
			// A non-zero exit gives null, which readLine treats as nothing to restore.
			return p.waitFor() == 0 ? sb.toString().trim() : null;
		} catch (Exception e) {
			return null;
		}
	}
}
