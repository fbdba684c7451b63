package com.veltera.gui;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * An optional loader for image formats the AWT toolkit cannot read (looked up by class name).
 */
public interface ImageLoader {
	/**
	 * The image in the stream, or null when it is not a single image.
	 */
	public Image loadImage(InputStream in) throws IOException;

	/**
	 * The images of an icon file (.ico).
	 */
	public List loadIcons(InputStream in) throws IOException;
}
