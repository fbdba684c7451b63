/*
 * Pairs an AWT image with an optional ZK AImage built from the raw image bytes; the three-argument
 * constructor leaves the AImage null.
 */
package com.veltera.gui.client.zk;

import java.awt.Image;
import java.io.IOException;

import org.zkoss.image.AImage;

public class LocalImage extends com.veltera.gui.client.LocalImage {
	private AImage theAImage;
	public LocalImage(Image img, int type, byte[] imgStream, int loadmethod) {
		
		super(img, type, loadmethod);
		try {
			// A read failure is swallowed, which leaves getAImage returning null.
			theAImage = new AImage("", imgStream);
		}catch(IOException e) {
		}
	}

	public LocalImage(Image img, int type, int loadmethod) {
		  super(img, type, loadmethod);
	  }
	
	public AImage getAImage() {
		return theAImage;
	}
}
