package com.veltera.debugger;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import com.veltera.rts.RtsUtil;

/**
 * A thread of the debugged run unit as the front end sees it: name, a description (the first
 * paragraph it entered), whether it is a COBOL thread or a plain Java one, and its paragraph
 * stack. On the program side it also holds the thread itself, to tell whether it is alive.
 */
public class ThreadObject implements DataExternalizable, Comparable<ThreadObject> {

	/**
	 * Shared empty array, so parStack is never null and writeExternal can take its length without
	 * a check.
	 */
	private static final ParagraphObject[] NO_PARAGRAPHS = new ParagraphObject[0];

	private String name;

	private String description;

	private boolean velteraThread;

	private ParagraphObject[] parStack = NO_PARAGRAPHS;

	/**
	 * Not written by writeExternal, so a copy read in the front end has no thread and counts as
	 * alive.
	 */
	private transient Thread thread;

	public ThreadObject() {
	}

	private ThreadObject(Thread thread, boolean velteraThread) {
		this.velteraThread = velteraThread;
		setThread(thread);
	}

	/**
	 * A COBOL thread; with a null thread the thread is set later by setThread().
	 */
	public static ThreadObject getVelteraThreadObject(Thread thread) {
		return new ThreadObject(thread, true);
	}

	public static ThreadObject getJavaThreadObject(Thread thread) {
		return new ThreadObject(thread, false);
	}

	/**
	 * Binds this object to the calling thread.
	 */
	public void setThread() {
		setThread(Thread.currentThread());
	}

	private void setThread(Thread thread) {
		this.thread = thread;
		// The name comes only from a thread; a null thread leaves the name null until setThread()
		// binds one.
		if (thread != null)
			name = thread.getName();
	}

	/**
	 * The thread on the program side; null in the front end.
	 */
	public Thread getThread() {
		return thread;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isVelteraThread() {
		return velteraThread;
	}

	/**
	 * A thread object not bound to a thread yet counts as alive.
	 */
	public boolean isAlive() {
		return thread == null || thread.isAlive();
	}

	public ParagraphObject[] getParStack() {
		return parStack;
	}

	public void setParStack(ParagraphObject[] parStack) {
		this.parStack = parStack != null ? parStack : NO_PARAGRAPHS;
	}

	public int compareTo(ThreadObject o) {
		// String.valueOf lets a null name sort as "null" instead of throwing.
		return String.valueOf(name).compareTo(String.valueOf(o.name));
	}

	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof ThreadObject))
			return false;
		// Equality goes by name alone, matching hashCode; two distinct objects with null names are
		// never equal.
		return name != null && name.equals(((ThreadObject) o).name);
	}

	public int hashCode() {
		return name != null ? name.hashCode() : 0;
	}

	public String toString() {
		return description != null ? name + ": " + description : String.valueOf(name);
	}

	public void writeExternal(DataOutput out) throws IOException {
		RtsUtil.writeUTFOptmz(name, out);
		RtsUtil.writeUTFOptmz(description, out);
		out.writeBoolean(velteraThread);
		// The count goes ahead of the paragraphs; readExternal reads the fields back in exactly
		// this order.
		out.writeInt(parStack.length);
		for (int i = 0; i < parStack.length; i++)
			parStack[i].writeExternal(out);
	}

	public void readExternal(DataInput in) throws IOException {
		name = RtsUtil.readUTFOptmz(in);
		description = RtsUtil.readUTFOptmz(in);
		velteraThread = in.readBoolean();
		final int count = in.readInt();
		// A count of zero gives a new empty array, not the shared NO_PARAGRAPHS.
		parStack = new ParagraphObject[count];
		for (int i = 0; i < count; i++) {
			parStack[i] = new ParagraphObject();
			parStack[i].readExternal(in);
		}
	}
}
