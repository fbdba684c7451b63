/*
 * Wraps an AWT Image so it can go through Java serialization. The pixels are captured as an int
 * ARGB array on write and rebuilt into a new Image on read.
 */
package com.veltera.gui;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableImage implements Serializable {
    /**
     * Image is not serializable, so the field is transient, and the custom writeObject and
     * readObject carry its pixels.
     */
    private transient Image image;

    private static final long serialVersionUID = 11421251452614251L;

    public SerializableImage(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }

    /**
     * Width and height of -1 make PixelGrabber take the whole image, and true forces the default
     * RGB model, which gives an int array. If interrupted, the method restores the interrupt flag
     * and writes whatever getPixels returns. The reported size comes from the image itself, which
     * returns -1 for a dimension it does not yet know.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        PixelGrabber pg = new PixelGrabber(image, 0, 0, -1, -1, true);
        try {
            pg.grabPixels();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ScreenUtility s = new ScreenUtility();
        Object pixels = pg.getPixels();
        out.writeObject(new Dimension(image.getWidth(s), image.getHeight(s)));
        out.writeObject(pixels);
    }

    /**
     * Rebuilds the image with offset 0 and a scan width equal to the width, which is the row
     * layout the full-image grab produces. A missing class is reported as an IOException with no
     * message.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        try {
            in.defaultReadObject();
            Dimension size = (Dimension) in.readObject();
            int[] pixels = (int[]) in.readObject();
            Toolkit tk = Toolkit.getDefaultToolkit();
            image = tk.createImage(new MemoryImageSource(size.width, size.height, pixels, 0, size.width));
        } catch (ClassNotFoundException e) {
            throw new IOException();
        }
    }
}
