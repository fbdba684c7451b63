package com.veltera.compiler.remote;

import com.veltera.interfaces.compiler.remote.IRemoteFile;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A file sent between the remote compiler and its client: the path and the bytes.
 */
public class RemoteFile implements IRemoteFile, Externalizable {
	private static final long serialVersionUID = 1L;
	private byte[] content;
	private String path;

	/**
	 * Externalizable needs this public no-arg constructor to rebuild the object.
	 */
	public RemoteFile() {
	}

	public RemoteFile(byte[] content, String path) {
		this.content = content;
		this.path = path;
	}

	public byte[] getContent() {
		return content;
	}

	public String getPath() {
		return path;
	}

	/**
	 * The layout is a path-present flag, the UTF path, the length (-1 for null content), then the
	 * bytes. writeUTF limits the path to 65535 encoded bytes.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeBoolean(path != null);
		if (path != null) {
			out.writeUTF(path);
		}
		out.writeInt(content == null ? -1 : content.length);
		if (content != null) {
			out.write(content);
		}
	}

	/**
	 * This mirrors writeExternal. A length of -1 gives null content, and 0 gives an empty array.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		path = in.readBoolean() ? in.readUTF() : null;
		int len = in.readInt();
		if (len < 0) {
			content = null;
		} else {
			content = new byte[len];
			in.readFully(content);
		}
	}
}
