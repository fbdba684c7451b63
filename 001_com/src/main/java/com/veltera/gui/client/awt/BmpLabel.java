/*
 * A java.awt.Label that paints an Image instead of text and reports the image's dimensions as its
 * preferred size. setImage stores a display image together with a source image and bitmap number,
 * reads the display image's width and height, and resizes the label to them. Each later setBounds
 * call asks ScreenUtility.getImage for a copy of the source at the new width and height, then
 * redraws. imageUpdate, the ImageObserver callback, adopts the dimensions once loading reports
 * them and revalidates the parent.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ScreenUtility;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.image.ImageObserver;

/**
 * This class is a Label that displays a bitmap, rescaled when its bounds change.
 */
public class BmpLabel extends Label {

	public final String rcsid = "$Id: BmpLabel.java 15080 2012-12-05 14:20:57Z dev_user $";
	
    Image image; // The bitmap image.
    int originalImageWidth, originalImageHeight;
    int scaleX,scaleY;
    /**
     * Returned as is by getPreferredSize, so later setSize calls on it change what callers already
     * hold.
     */
    Dimension size=null;
    private Image imageorig;
    private int bitmapNumber;
    
    public BmpLabel() {
            size=new Dimension();
    }
    
      public boolean imageUpdate(Image im, int flag, int x,
              int y, int width, int height) 
      { 
    	  System.out.println("imageUpdate");
    	  if(im!= null && (flag & (ImageObserver.WIDTH | ImageObserver.HEIGHT | ImageObserver.FRAMEBITS)) != 0)
          { 
            originalImageWidth = width; originalImageHeight= height;
            size.setSize(width,height);
            setSize(width,height);
            getParent().validate();
          }              
          return super.imageUpdate(im,flag,x,y,width,height);                   
      }
      
      public Dimension getPreferredSize()
      {
    	  return size;
      }
 
      private void intsetImage(Image img,Image imageorig,int bitmapNumber) 
      {
              this.image=img;
              this.imageorig=imageorig;
              this.bitmapNumber=bitmapNumber;
              
              // Image.getWidth and getHeight give -1 while loading is unfinished; imageUpdate
              // replaces them once known.
              originalImageWidth=image.getWidth(this);
              originalImageHeight=image.getHeight(this);
              size.setSize(originalImageWidth, originalImageHeight);
      }
      public void setImage(Image img,Image imageorig,int bitmapNumber) 
      {
              intsetImage(img,imageorig,bitmapNumber);
              // Only the public path resizes; setBounds uses intsetImage because AWT's setSize
              // routes back into setBounds.
              setSize(originalImageWidth,originalImageHeight);
              repaint();
      }

      public void setVisible(boolean b) {
    	    super.setVisible(b);
            repaint();
      }

      public void paint(Graphics g) {
        mypaint(g);
      }

      /**
       * Overridden so AWT's default background clear is skipped before drawing.
       */
      public void update(Graphics g) {
            mypaint(g);
      }

      public void mypaint(Graphics g) 
      {
            // Drawn at the stored dimensions, not the current bounds.
            if (image != null) 
            {	g.drawImage(image,0,0,originalImageWidth,originalImageHeight,this);	  }

            getSize();
      }

      public void setBounds(int x,int y,int w,int h)
      {
    	  super.setBounds(x, y, w, h);
          if(imageorig != null)
          {
        	  // Rescale the original image to the new bounds.
        	  Image currImage=ScreenUtility.getImage(w,h, imageorig,bitmapNumber);
        	  if (currImage != null)
        	  {
        		  // The unchanged source and number are passed back so later resizes rescale from
        		  // the source again.
        		  intsetImage(currImage,imageorig,bitmapNumber);
        		  repaint();
        	  }
          }
      }
}
