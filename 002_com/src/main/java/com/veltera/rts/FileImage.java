/*
 * Wraps an image held by the GUI factory as a RemoteImage peer. The peer can be built from a file,
 * a client-side path, an input stream, a byte array, a URL, a barcode, font symbols, a drawn
 * shape, or an existing peer. Stream-based loads keep the raw bytes in imgStream, so
 * getNativeImage can decode a local Image without asking the peer. Clones reach the source's bytes
 * and reference count through clonesource. destroy() releases the peer only when that count is
 * zero or less; otherwise an uncloned image with bytes parks its peer so a later clone() can
 * revive this same object.
 */
package com.veltera.rts;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.RemoteImage;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.SerializableImage;
import com.veltera.gui.server.CobolGUIBitmap;
import com.veltera.gui.server.FontCmp;
import com.veltera.gui.server.ScrFactory;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;

public class FileImage implements Handle, Serializable, Cloneable {
	private String filePathStr;
	private java.io.File filePath;
	private long fileTimestamp;
	private boolean replaced;
	private byte[] imgStream;
	private URL fileUrl;
	private RemoteImage imagePeer;
	/**
	 * -1 means the id has not been fetched from the peer yet; getImageId fills it lazily and
	 * destroy() resets it.
	 */
	private int imagePeerId = -1;
	/**
	 * Peer and id parked by destroy() while references remain, restored by clone() when it revives
	 * this object.
	 */
	private RemoteImage imagePeerDestroyed;
	private int imagePeerIdDestroyed = -1;
	private Image nativeImage;
	private CobolGUIBitmap guiBitmap;
	public int refCount;
	/**
	 * Set only by initClone; reference count and image bytes are then read from and written to
	 * this source, following the chain if the source is itself a clone.
	 */
	private FileImage clonesource;
	private boolean destroyed;
	private boolean loadedFromClient;
	/**
	 * Read from configuration once per instance, default true, and passed to the byte decoder in
	 * getNativeImage.
	 */
	private boolean lightGrayIsTransparent = Config.getBooleanProperty("veltera.gui.light_gray_is_transparent", true);
	
	public FileImage(String fileName) throws BitmapNotFoundException {
		this(fileName, false);
	}

	public FileImage(String fileName, boolean loadedFromClient) throws BitmapNotFoundException {
		// A client-side path is never resolved locally, so filePath stays null and isModified
		// always answers false for such images.
		setFilePath(fileName, !loadedFromClient);
		if (loadedFromClient) {
			this.imagePeer = loadFromClient();
			this.loadedFromClient = loadedFromClient;
		} else {
			this.imagePeer = loadFromFile();
		}
	}

	public FileImage(InputStream is, String filePath) throws BitmapNotFoundException {
		setFilePath(filePath, true);
		this.imagePeer = loadFromInputStream(is);
	}

	/**
	 * No path is recorded, so isModified is false; a null array yields a null peer without calling
	 * the factory.
	 */
	public FileImage(byte[] stream) throws BitmapNotFoundException {
		setFilePath(null, false);
		this.imgStream = stream;
		this.imagePeer = loadFromStream();
	}

	/**
	 * The URL text is kept as the path without a timestamp; only a failure to open becomes
	 * BitmapNotFoundException, since later read errors are swallowed while reading.
	 */
	public FileImage(URL fileUrl) throws BitmapNotFoundException {
		setFilePath(fileUrl.toString(), false);
		this.fileUrl = fileUrl;
		try {
			this.imagePeer = loadFromInputStream(fileUrl.openStream());
		} catch (IOException ex) {
			throw new BitmapNotFoundException(ex.toString());
		}
	}

	/**
	 * A barcode of value drawn by the GUI factory; the factory answers with the image or with the
	 * creator's error text.
	 */
	public FileImage(String value, int width, int height, int type, int dpi, int orientation,
			int antialiasing, int textPosition, String name) throws BarcodeCreationException {
		setFilePath(name, false);
		Object ret;
		try {
			ret = ScreenUtility.getGuiFactory().loadImage(value, width, height, type, dpi,
					orientation, antialiasing, textPosition);
		} catch (IOException ex) {
			throw new BarcodeCreationException(ex.toString());
		}
		// The factory answers with an Object: a String is the creator's error text, anything else
		// is taken as the peer.
		if (ret instanceof String) {
			throw new BarcodeCreationException((String) ret);
		}
		this.imagePeer = (RemoteImage) ret;
	}

	public FileImage(int contextId, FontCmp[] fonts, String[] text, int[] dim, String name) {
		setFilePath(name, false);
		this.imagePeer = loadFromFontSymbols(contextId, fonts, text, dim);
	}

	/**
	 * A shape (1 square, else circle) of the given width holding text in the font, drawn by the
	 * GUI factory; grdOr of zero or more shades the background from bgColor to bg2Color.
	 */
	public FileImage(int width, int shape, FontCmp font, String text, int textColor, int bgColor, int grdOr,
			int bg2Color, String name) {
		setFilePath(name, false);
		try {
			this.imagePeer = ScreenUtility.getGuiFactory().loadImage(width, shape, font.getFontId(false), text,
					textColor, bgColor, grdOr, bg2Color);
		} catch (IOException ex) {
			// On an IOException imagePeer stays null, so getWidth and getHeight return 0 and
			// getImageId returns -1.
			ScreenUtility.handleIOException(ex);
		}
	}

	public FileImage(RemoteImage remoteImage) {
		setFilePath(null, false);
		this.imagePeer = remoteImage;
	}

	/**
	 * filePath is set even for a missing file, which lets loadFromFile report it; the timestamp is
	 * recorded only for an existing regular file and otherwise stays 0.
	 */
	private void setFilePath(String fileName, boolean checkTimestamp) {
		this.filePathStr = fileName;
		if (filePathStr != null && checkTimestamp) {
			filePath = File.get(filePathStr.trim());
			if (filePath.exists() && filePath.isFile()) {
				this.fileTimestamp = filePath.lastModified();
			}
		}
	}

	public boolean isLoadedFromClient() {
		return loadedFromClient;
	}

	public boolean isModified() {
		// Example: timestamp 1000 recorded, file later rewritten at 2000, gives true; a timestamp
		// of 0 (never recorded) always gives false.
		return filePath != null && fileTimestamp > 0 && fileTimestamp < filePath.lastModified();
	}

	private RemoteImage loadFromFontSymbols(int contextId, FontCmp[] fonts, String[] text, int[] dim) {
		// fontIds[i] is the id of fonts[i], so the factory receives the ids in the same order as
		// the fonts.
		int[] fontIds = new int[fonts.length];
		for (int i = 0; i < fonts.length; i++) {
			fontIds[i] = fonts[i].getFontId(false);
		}
		GuiFactory factory = ScreenUtility.getGuiFactory();
		try {
			return factory.loadImage(contextId, fontIds, text, dim);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return null;
		}
	}

	private RemoteImage loadFromClient() {
		GuiFactory factory = ScreenUtility.getGuiFactory();
		try {
			return factory.loadClientImage(filePathStr);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return null;
		}
	}

	private RemoteImage loadFromStream() {
		if (imgStream != null) {
			GuiFactory factory = ScreenUtility.getGuiFactory();
			try {
				return factory.loadImage(imgStream);
			} catch (IOException ex) {
				ScreenUtility.handleIOException(ex);
				return null;
			}
		}
		return null;
	}

	private RemoteImage loadFromFile() throws BitmapNotFoundException {
		RemoteImage result = null;
		// Both a missing file and a failed open report the path string as the message.
		if (filePath.exists()) {
			try {
				FileInputStream miis = new FileInputStream(filePath);
				result = loadFromInputStream(miis);
			} catch (FileNotFoundException ex) {
				throw new BitmapNotFoundException(filePathStr);
			}
		} else {
			throw new BitmapNotFoundException(filePathStr);
		}
		return result;
	}

	/**
	 * The stream is read to its end. A read error is swallowed and whatever was read is still
	 * decoded.
	 */
	private RemoteImage loadFromInputStream(InputStream is) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			byte[] buff = new byte[8192];
			int len;
			// read returns -1 at the end of the stream; everything read before an IOException
			// stays in bos.
			while ((len = is.read(buff)) >= 0)
				bos.write(buff, 0, len);
			is.close();
		} catch (IOException ex) {
		}
		// The bytes are kept before decoding so getNativeImage and clones can reuse them.
		imgStream = bos.toByteArray();
		return loadFromStream();
	}

	public Image getNativeImage() {
		// The result is cached once non-null. Local bytes, including a clone source's bytes, are
		// preferred over asking the peer; a peer IOException leaves it null, so a later call tries
		// again.
		if (nativeImage == null) {
			if (getImgStream() != null) {
				nativeImage = ScreenUtility.createImage(getImgStream(), new int[] { 0 }, true,
						lightGrayIsTransparent);
			} else if (imagePeer != null) {
				try {
					SerializableImage serializableImage = imagePeer.getImage();
					if (serializableImage != null) {
						nativeImage = serializableImage.getImage();
					}
				} catch (IOException ignore) {
				}
			}
		}
		return nativeImage;
	}

	public RemoteImage getImage() {
		return imagePeer;
	}

	public int getImageId() {
		try {
			// After destroy() the id is never fetched again and -1 is returned; an IOException
			// returns -1 without caching it.
			if (imagePeerId == -1 && imagePeer != null && !destroyed) {
				imagePeerId = imagePeer.getTheObjectId();
			}
			return imagePeerId;
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return -1;
		}
	}

	public byte[] getStream() {
		return getImgStream();
	}

	public int getWidth() {
		if (imagePeer != null) {
			try {
				return imagePeer.getWidth();
			} catch (IOException ex) {
				ScreenUtility.handleIOException(ex);
			}
		}
		return 0;
	}

	public int getHeight() {
		if (imagePeer != null) {
			try {
				return imagePeer.getHeight();
			} catch (IOException ex) {
				ScreenUtility.handleIOException(ex);
			}
		}
		return 0;
	}

	public void destroy() {
		// The bound GUI bitmap is destroyed whatever the reference count.
		if (guiBitmap != null) {
			ScrFactory.getGUIEnviroment().destroy(guiBitmap);
		}
		try {
			// The count is the root source's when this is a clone. With no references the peer is
			// destroyed and any parked peer is forgotten. Otherwise only an uncloned image with
			// bytes parks its peer, reading the id before imagePeerId is reset below.
			if (getRefCount() <= 0 && imagePeer != null) {
				imagePeer.destroy();
				imagePeerDestroyed = null;
				imagePeerIdDestroyed = -1;
			} else if (clonesource == null && imgStream != null) {
				imagePeerDestroyed = imagePeer;
				imagePeerIdDestroyed = getImageId();
			}
			// An IOException from imagePeer.destroy skips these resets, so the object is then not
			// marked destroyed.
			imagePeer = null;
			imagePeerId = -1;
			clonesource = null;
			destroyed = true;
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
		}
	}

	@Override
	public int type() {
		return 7;
	}

	public void setControl(CobolGUIBitmap bitmap) {
		this.guiBitmap = bitmap;
	}

	public String getFilePath() {
		return filePathStr;
	}

	public Object clone() {
		Object ret = null;
		// Revival case. Example: refCount 3 with a parked peer of id 5 gives back this object,
		// with the peer and id 5 restored and refCount 2.
		if (this.refCount > 1 && this.destroyed && this.imgStream != null && this.imagePeerDestroyed != null
				&& this.imagePeerIdDestroyed >= 0) {
			ret = this;
			this.imagePeer = this.imagePeerDestroyed;
			this.imagePeerId = imagePeerIdDestroyed;
			this.refCount--;
			this.destroyed = false;
			this.imagePeerDestroyed = null;
			this.imagePeerIdDestroyed = -1;
		} else {
			try {
				// The shallow copy shares imagePeer with this object; initClone then redirects its
				// bytes and count to this one.
				ret = super.clone();
				((FileImage) ret).initClone(this);
			} catch (CloneNotSupportedException impossible) {
			}
		}
		return ret;
	}

	/**
	 * Clearing imgStream and refCount makes getImgStream and getRefCount use the source's values
	 * instead of the copied ones.
	 */
	public void initClone(FileImage clonesource) {
		this.imgStream = null;
		this.refCount = 0;
		this.clonesource = clonesource;
	}

	public int getRefCount() {
		// Recurses along the clone chain, so every clone sees the root's count.
		if (clonesource != null) {
			return clonesource.getRefCount();
		}
		return refCount;
	}

	public void setRefCount(int refCount) {
		if (clonesource != null) {
			clonesource.setRefCount(refCount);
		} else {
			this.refCount = refCount;
		}
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	private byte[] getImgStream() {
		if (clonesource != null) {
			// Recurses through getStream, so a clone of a clone still reaches the root's bytes.
			return clonesource.getStream();
		}
		return imgStream;
	}

	public FileImage getCloneSource() {
		return this.clonesource;
	}

	public static FileImage getBroken() {
		// Builds a new instance on each call from a fixed embedded byte array through the byte
		// constructor, so the bytes are kept for native decoding.
		return new FileImage(new byte[] { -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 16, 0,
				0, 0, 16, 8, 2, 0, 0, 0, -112, -111, 104, 54, 0, 0, 0, 1, 115, 82, 71, 66, 0, -82, -50, 28, -23, 0, 0,
				0, 4, 103, 65, 77, 65, 0, 0, -79, -113, 11, -4, 97, 5, 0, 0, 0, 9, 112, 72, 89, 115, 0, 0, 14, -61, 0,
				0, 14, -61, 1, -57, 111, -88, 100, 0, 0, 0, 115, 73, 68, 65, 84, 56, 79, -91, -110, 9, 14, -128, 32, 12,
				4, -47, 119, -15, -5, -14, 47, 93, -78, -92, -44, -46, 84, -116, -109, 32, 41, -35, -31, 72, 44, 34,
				114, 109, -125, 112, -31, -60, 58, -121, -79, 46, 104, -111, -96, -127, 33, -128, -60, -79, -83, 41,
				-128, -48, 113, -117, 15, 1, -72, -10, -70, -123, 23, -128, -122, -62, 3, 15, -116, -78, -48, 90, -61,
				-73, -42, -54, -46, 114, -114, 121, 31, 30, 100, -55, -81, -12, -17, -47, -31, -106, 110, 113, 10, 97,
				-102, -40, -42, 16, -110, 52, -47, 64, 23, 94, -45, -124, -79, -113, -65, -73, -56, 13, 25, -33, -113,
				-49, 112, 100, 36, -64, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66 });
	}

	public boolean isReplaced() {
		return replaced;
	}

	public void setReplaced(boolean replaced) {
		this.replaced = replaced;
	}
}
