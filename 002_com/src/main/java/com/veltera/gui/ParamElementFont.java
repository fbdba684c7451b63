/*
 * Describes a font either by a reference to a remote font peer object or by plain attributes:
 * server id, name, style, size, cell width and height, and a printer flag. fontpeerid decides the
 * form. When it is positive, the name is followed by the serialized peer; otherwise the name is
 * followed by the attribute fields.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementFont extends ParamVElement implements Externalizable {

	private static final long serialVersionUID = 758475485498L;

	int srvid;

	/**
	 * Starts as an empty string so the attribute constructor never holds a null name; writeUTF
	 * throws NullPointerException on null.
	 */
	String name = "";

	int style;

	float size;

	int cellwidth;

	int cellheight;

	boolean printer;

	RemoteFontComponent fontpeer;

	int fontpeerid;

	public ParamElementFont() {
	}

	/**
	 * The attribute fields stay at zero; the peer is written only when fontpeerid is positive, so
	 * an id of 0 sends zero attributes and drops the peer.
	 */
	public ParamElementFont(short type, RemoteFontComponent fontpeer,
			int fontpeerid, String name) {
		super(type);
		this.fontpeer = fontpeer;
		this.fontpeerid = fontpeerid;
		this.name = name;
	}

	public ParamElementFont(short type, int srvid, String name, int style,
			float size, int cellwidth, int cellheight, boolean printer) {
		super(type);
		this.srvid = srvid;
		if (name != null)
			this.name = name;
		this.style = style;
		this.size = size;
		this.cellwidth = cellwidth;
		this.cellheight = cellheight;
		this.printer = printer;
	}

	/**
	 * Reads fontpeerid and the name first, then chooses the peer form or the attribute form by the
	 * same fontpeerid > 0 test that writeExternal uses.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		fontpeerid = in.readInt();
		name = in.readUTF();
		if (fontpeerid > 0)
			fontpeer = (RemoteFontComponent) in.readObject();
		else {
			srvid = in.readInt();
			style = in.readInt();
			size = in.readFloat();
			cellwidth = in.readInt();
			cellheight = in.readInt();
			printer = in.readBoolean();
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(fontpeerid);
		out.writeUTF(name);
		if (fontpeerid > 0) {
			out.writeObject(fontpeer);
		} else {
			out.writeInt(srvid);
			out.writeInt(style);
			out.writeFloat(size);
			out.writeInt(cellwidth);
			out.writeInt(cellheight);
			out.writeBoolean(printer);
		}
	}

	public RemoteFontComponent getFontPeer() {
		return fontpeer;
	}

	public String getName() {
		return name;
	}

	public int getStyle() {
		return style;
	}

	public float getSize() {
		return size;
	}

	public int getCellWidth() {
		return cellwidth;
	}

	public int getCellHeight() {
		return cellheight;
	}

	public boolean getPrinter() {
		return printer;
	}

	public int getFontPeerId() {
		return fontpeerid;
	}

	public int getSrvId() {
		return srvid;
	}

	public void setFontPeer(RemoteFontComponent peer) {
		fontpeer = peer;
	}

	/**
	 * A positive id switches serialization to the peer form, which writes the object set by
	 * setFontPeer.
	 */
	public void setFontPeerId(int fontid) {
		fontpeerid = fontid;
	}
}
