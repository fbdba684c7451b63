package com.veltera.debugger;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import com.veltera.rts.RtsUtil;

/**
 * A breakpoint on a line or a paragraph of a file, optionally limited to one program (class name)
 * and to a condition. getDebugCommand gives the "break" command that sets it again.
 */
public class Breakpoint implements DataExternalizable {

	private int line;

	private String file;

	/**
	 * -1 when not known. A negative index on either side matches any index.
	 */
	private int fileIndex = -1;

	private String paragraph;

	private String progName;

	private Expression condition;

	private boolean enabled = true;

	private String methodName;

	private boolean programBreakpoint;

	public Breakpoint() {
	}

	/**
	 * The breakpoint that would stand on the given source place (for looking it up by equals).
	 */
	public Breakpoint(CobolRef ref) {
		// No condition, and enabled. Equals looks at neither, so this finds a set breakpoint on
		// the same place whatever its state.
		this(ref.lineNo(), null, ref.filename(), ref.getFileIndex(), ref.progname(), null, true);
	}

	Breakpoint(int line, String paragraph, String file, int fileIndex, String progName,
			Expression condition, boolean enabled) {
		this.line = line;
		this.paragraph = paragraph;
		this.file = file;
		this.fileIndex = fileIndex;
		this.progName = progName;
		this.condition = condition;
		this.enabled = enabled;
	}

	public int getLine() {
		return line;
	}

	public String getFile() {
		return file;
	}

	public int getFileIndex() {
		return fileIndex;
	}

	public String getParagraph() {
		return paragraph;
	}

	public String getProgName() {
		return progName;
	}

	public String getProgram() {
		return progName;
	}

	public Expression getCondition() {
		return condition;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public boolean isProgramBreakpoint() {
		return programBreakpoint;
	}

	public void setProgramBreakpoint(boolean programBreakpoint) {
		this.programBreakpoint = programBreakpoint;
	}

	/**
	 * True when this breakpoint stands on the given line of the given file (a paragraph
	 * breakpoint stands on the line of its paragraph).
	 */
	boolean isAt(int line, String file, int fileIndex) {
		return this.line > 0 && this.line == line && sameFile(file)
				&& (this.fileIndex < 0 || fileIndex < 0 || this.fileIndex == fileIndex);
	}

	/**
	 * True when this breakpoint stands on the given paragraph of the given file.
	 */
	boolean isAt(String paragraph, String file) {
		return this.paragraph != null && this.paragraph.equalsIgnoreCase(paragraph) && sameFile(file);
	}

	/**
	 * True when the breakpoint is for any program or for the given one (class name, with or
	 * without package).
	 */
	boolean isInProgram(String className) {
		// A null on either side matches every program. "PKG.PROG" matches PROG. Case is ignored.
		return progName == null || className == null || progName.equalsIgnoreCase(className)
				|| className.toUpperCase().endsWith("." + progName.toUpperCase());
	}

	private boolean sameFile(String other) {
		// A missing file name on either side matches any file; otherwise base names are compared
		// (see Filename).
		if (file == null || other == null)
			return true;
		return new Filename(file).equals(new Filename(other));
	}

	/**
	 * The "break" command that sets this breakpoint.
	 */
	public String getDebugCommand() {
		StringBuffer buff = new StringBuffer("break");
		// -e or -d keeps the enabled state when the command is run again.
		buff.append(enabled ? " -e " : " -d ");
		if (paragraph != null)
			buff.append(paragraph);
		else
			buff.append(line);
		if (file != null)
			buff.append(" \"" + file + "\"");
		if (fileIndex >= 0)
			buff.append(" -fi " + fileIndex);
		if (progName != null)
			buff.append(" " + progName);
		if (condition != null)
			buff.append(" when " + condition);
		return buff.toString();
	}

	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof Breakpoint))
			return false;
		Breakpoint b = (Breakpoint) o;
		// Paragraphs are compared only when both sides name one; otherwise line, file and index
		// decide, and the paragraph is not looked at.
		if (paragraph != null && b.paragraph != null)
			return isAt(b.paragraph, b.file);
		return isAt(b.line, b.file, b.fileIndex);
	}

	public int hashCode() {
		return line;
	}

	public String toString() {
		StringBuffer buff = new StringBuffer();
		if (paragraph != null)
			buff.append(paragraph);
		else
			buff.append(line);
		buff.append(", file " + file);
		if (fileIndex >= 0)
			buff.append(", index " + fileIndex);
		if (methodName != null)
			buff.append(", method " + methodName);
		if (condition != null)
			buff.append(", WHEN " + condition);
		if (!enabled)
			buff.append(", DISABLED");
		return buff.toString();
	}

	/**
	 * The field order is the format. readExternal must read the same fields in the same order, so
	 * change both together.
	 */
	public void writeExternal(DataOutput out) throws IOException {
		out.writeInt(line);
		RtsUtil.writeUTFOptmz(file, out);
		out.writeInt(fileIndex);
		RtsUtil.writeUTFOptmz(paragraph, out);
		RtsUtil.writeUTFOptmz(progName, out);
		RtsUtil.writeUTFOptmz(methodName, out);
		out.writeBoolean(enabled);
		out.writeBoolean(programBreakpoint);
		// A presence flag, so a missing condition costs one boolean and readExternal knows whether
		// to read one.
		out.writeBoolean(condition != null);
		if (condition != null)
			condition.writeExternal(out);
	}

	public void readExternal(DataInput in) throws IOException {
		line = in.readInt();
		file = RtsUtil.readUTFOptmz(in);
		fileIndex = in.readInt();
		paragraph = RtsUtil.readUTFOptmz(in);
		progName = RtsUtil.readUTFOptmz(in);
		methodName = RtsUtil.readUTFOptmz(in);
		enabled = in.readBoolean();
		programBreakpoint = in.readBoolean();
		if (in.readBoolean()) {
			condition = new Expression();
			condition.readExternal(in);
		} else {
			condition = null;
		}
	}
}
