package com.veltera.compiler.remote;

import com.veltera.interfaces.compiler.remote.IRemoteBridgeFile;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A generated bridge file (EasyDB, EasyLinkage, service bridge) with its type.
 */
public class RemoteBridgeFile extends RemoteFile implements IRemoteBridgeFile {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept by the no-arg constructor that externalization uses when the type is never read.
	 */
	private int type = UNKNOWN_TYPE;

	public RemoteBridgeFile() {
	}

	public RemoteBridgeFile(byte[] content, String path, int type) {
		super(content, path);
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * The type follows the RemoteFile fields, and readExternal must read them in the same order.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(type);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		type = in.readInt();
	}
}
