/*
 * Remote view of a LocalImage kept in the client's id table; each call looks it up by theObject
 * and forwards, so nothing is cached here. When the id no longer resolves, type and sizes return
 * -1, save returns an empty array and getImage returns null. destroy removes the id.
 */
package com.veltera.gui.client;

import com.veltera.gui.RemoteImage;
import com.veltera.gui.SerializableImage;

import java.io.IOException;

public class RemoteImageImpl extends ClientRemoteObject implements RemoteImage {
	private static final long serialVersionUID = 546354635672L;
	protected AbstractGuiFactoryImpl gf;

	public RemoteImageImpl() throws IOException {
	}
	
	public RemoteImageImpl(AbstractGuiFactoryImpl gf, int id) throws IOException {
		this.theObject = id;
		this.gf = gf;
	}

	/**
	 * Assumes the id maps to a LocalImage.
	 */
	private LocalImage get() {
		return (LocalImage) gf.getClient().getId(theObject);
	}
	
	public void destroy() throws IOException {
		gf.getClient().delId(theObject);
	}

	public int getType() throws IOException {
		LocalImage img = get();
		if (img != null) {
			return(img.getType());
		}
		return(-1);
	}
	
	public int getWidth() throws IOException {
		LocalImage img = get();
		if (img != null) {
			return(img.getWidth());
		}
		return(-1);
	}
	
	public int getHeight() throws IOException {
		LocalImage img = get();
		if (img != null) {
			return(img.getHeight());
		}
		return(-1);
	}
	
	public byte[] save(String file, char format, int quality, int transpColor, boolean isSaveOnFile) throws IOException {
		LocalImage img = get();
		if (img != null) {
			return(img.save(file, format, quality, transpColor, isSaveOnFile));
		}
		return(new byte[0]);
	}
	
	public SerializableImage getImage() throws IOException {
		LocalImage img = get();
		if (img != null) {
			// Calling getImage decodes the image bytes on first use.
			return new SerializableImage(img.getImage());
		}
		return null;
	}

}
