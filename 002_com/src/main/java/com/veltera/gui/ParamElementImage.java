package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * An image handle with its strip size (the client calls setImage(-1, -1, imageId, strip)).
 */
public class ParamElementImage extends ParamVElement implements Externalizable {

	private static final long serialVersionUID = 758475485508L;

	public int strip;

	public int imageId;

	public ParamElementImage() {
	}

	/**
	 * The size is kept as strip.
	 */
	public ParamElementImage(short type, int size, int imageId) {
		super(type);
		this.strip = size;
		this.imageId = imageId;
	}

	/**
	 * strip is read before imageId, the same order writeExternal writes them.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		strip = in.readInt();
		imageId = in.readInt();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(strip);
		out.writeInt(imageId);
	}
}
