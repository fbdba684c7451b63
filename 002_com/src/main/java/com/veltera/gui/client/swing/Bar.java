package com.veltera.gui.client.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Simple component to display horizontal/vertical bars with ability to manage different colors/styles/shading/alignment
 */
public class Bar extends Component {
    
    /**
     * Any value other than DASH, DOT, DASHDOT or DASHDOTDOT, SOLID included, leaves no stroke set,
     * so paint keeps the stroke already on the Graphics.
     */
    public static final int SOLID     = 0;
    public static final int DASH      = 1;
    public static final int DOT       = 2;
    public static final int DASHDOT   = 3;
    public static final int DASHDOTDOT= 4;
    
    /**
     * VERTICAL is the default, because isHorizontal starts false and the constructor treats any
     * value other than HORIZONTAL as vertical.
     */
    public static final int VERTICAL  = 0;
    public static final int HORIZONTAL= 1;
    
    private boolean   isHorizontal;
    
    /**
     * These arrays start empty so the per-line getters fall back to null or 0. A null array passed
     * to a setter throws when the bar is next painted.
     */
    private Color[]   colors         = new Color[0];
    private int[]     shading        = new int[0];
    private Stroke    style;
    private int[]     trailingShift  = new int[0];
    private int[]     leadingShift   = new int[0];
    
    /**
     * Construct an empty Bar.
     */
    public Bar() {
        super();
    }

    /**
     * Construct a Bar with a given orientation
     * @param orientation bar orientation : {@link Bar#HORIZONTAL} or {@link Bar#VERTICAL} 
     */
    public Bar(int orientation) {
        super();
        if (orientation == HORIZONTAL)
            isHorizontal = true;
    }
    
    /**
     * Set bar orientation to {@link Bar#HORIZONTAL}.
     * Takes effect after next repaint of the component.
     * @return the Bar ojbect
     */
    public Bar setHorizontal() {
        isHorizontal = true;
        return this;
    }
    
    /**
     * Set bar orientation to {@link Bar#VERTICAL}.
     * Takes effect after next repaint of the component.
     * @return the Bar ojbect
     */
    public Bar setVertical() {
        isHorizontal = false;
        return this;
    }
    
    /**
     * Return whether it is an horizontal or vertical bar.
     * @return whether bar orientation is {@link Bar#HORIZONTAL} or not
     */
    public boolean isHorizontal() {
        return isHorizontal;
    }
    
    /**
     * Set colors of each bar line from leading edge (index 0) to trailing edge to draw the bars.
     * If passed array is shorter that the bar internal, then last color is used for remaining lines.
     * Takes effect after next repaint of the component.
     * @param colors array of Color to use for each bar line
     * @return the Bar object
     */
    public Bar setColors(Color[] colors) {
        this.colors = colors;
        return this;
    }

    /**
     * Past the end of the array the last color repeats. With no colors at all it returns null, and
     * paint keeps whatever color the previous line left.
     */
    private Color getColorAt(int barIx) {
        Color       col = null;
        if (barIx < colors.length)
            col = colors[barIx];
        else
        if (colors.length > 0)
            col = colors[colors.length-1];
        return col;
    }
    
    /**
     * Set the amount of shading for each bar line from leading edge (index 0) to trailing edge.  
     * Negative numbers returns darker colors.<br>
     * If passed array is shorter that the bar internal, then no shading is applied for remaining lines.
     * Takes effect after next repaint of the component.
     * @param shading array of ints with shading amount for each bar line 
     * @return the Bar object
     */
    public Bar setShading(int[] shading) {
        this.shading = shading;
        return this;
    }
    
    /**
     * Only 1, 2, -1 and -2 change the color. Any other value, or an index past the array, returns
     * col unchanged. 2 and -2 ignore col and give a brightened white or darkened black.
     */
    private Color getShading(int barIx, Color col) {
        if (barIx < shading.length) {
            Color       newCol = null; 
            switch(shading[barIx]) {
            case 1:
                newCol = col.brighter();
                break;
            case 2:
                newCol = Color.white.brighter();
                break;
            case -1:
                newCol = col.darker();
                break;
            case -2:
                newCol = Color.black.darker();
                break;
            }
            if (newCol != null)
                col = newCol;
        }
        return col;
    }
    
    /**
     * Set leading shift of each bar line from leading edge (index 0) to trailing edge.
     * Shift is in pixel.<br>
     * If passed array is shorter that the bar internal, then the last shift is used for remaining lines.
     * Takes effect after next repaint of the component.
     * @param shift array of ints with shift for each bar line
     * @return the Bar object
     */
    public Bar setLeadingShift(int[] shift) {
        leadingShift = shift;
        return this;
    }
    
    /**
     * Past the end of the array the last shift repeats, and an empty array gives 0. Trailing shift
     * follows the same rule.
     */
    private int getLeadingShift(int barIx) {
        int     shift = 0;
        if (barIx < leadingShift.length)
            shift = leadingShift[barIx];
        else
        if (leadingShift.length > 0)
            shift = leadingShift[leadingShift.length-1];
        return shift;
    }

    /**
     * Set trailing shift of each bar line from leading edge (index 0) to trailing edge.
     * Shift is in pixel.<br>
     * If passed array is shorter that the bar internal, then the last shift is used for remaining lines.
     * Takes effect after next repaint of the component.
     * @param shift array of ints with shift for each bar line
     * @return the Bar object
     */
    public Bar setTrailingShift(int[] shift) {
        trailingShift = shift;
        return this;
    }
    
    private int getTrailingShift(int barIx) {
        int     shift = 0;
        if (barIx < trailingShift.length)
            shift = trailingShift[barIx];
        else
        if (trailingShift.length > 0)
            shift = trailingShift[trailingShift.length-1];
        return shift;
    }
    
    /**
     * Set bar line style.
     * @param style one of SOLID, DASH, DOT, DASHDOT, DASHDOTDOT
     * @return the Bar object
     */
    public Bar setStyle(int style) {
        // Each dash array alternates pixels drawn and skipped. DASH gives 10 on and 10 off. DOT
        // gives 1 on and 1 off. DASHDOT repeats every 28 pixels: 9 on, 9 off, 1 on, 9 off.
        // DASHDOTDOT repeats every 38 pixels.
        switch(style) {
        case DASH:
            this.style=new BasicStroke(1,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f,new float[]{10.0f},0.0f);
            break;
        case DOT:
            this.style=new BasicStroke(1,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f,new float[]{1.0f,1.0f},0.0f);
            break;
        case DASHDOT:
            this.style=new BasicStroke(1,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f,new float[]{9.0f,9.0f,1.0f,9.0f},0.0f);
            break;
        case DASHDOTDOT:
            this.style=new BasicStroke(1,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f,new float[]{9.0f,9.0f,1.0f,9.0f,1.0f,9.0f},0.0f);
            break;
        default:
            this.style = null;
        }
        return this;
    }
    
    @Override
    /**
     * Method called by Swing to repaint the component
     */
    public void paint(Graphics g) {
        Graphics2D  g2d = (Graphics2D)g;
        Color   savedCol = g2d.getColor();
        Dimension   size = getSize();
        
        // Only the color is restored at the end, so this stroke stays set on g.
        if (style != null)
            g2d.setStroke(style);
        if (isHorizontal) {
            // Each pixel row is one bar line, so row i takes color, shading and shifts from index
            // i. For a 100x5 bar with shifts {0,1,2,3,4}, line 4 spans x 4 to 95.
            for (int i=0, iEnd=size.height; i < iEnd; i++) {
                Color col;
                if ((col = getColorAt(i))!=null)
                    g2d.setColor(col);
                // Shading is applied to the current color. When colors is empty it therefore
                // compounds on the previous line's result, e.g. shading {1,1} brightens line 1
                // twice.
                if ((col = getShading(i, g2d.getColor()))!=null)
                    g2d.setColor(col);
                // drawLine includes both end points, so a width of w covers x 0 to w-1, hence the
                // -1.
                g2d.drawLine(getLeadingShift(i), i, size.width - getTrailingShift(i)-1, i);
            }
        } else {
            // One bar line per pixel column, with leading and trailing shifts measured along y.
            for (int i=0, iEnd=size.width; i < iEnd; i++) {
                Color col;
                if ((col = getColorAt(i))!=null)
                    g2d.setColor(col);
                if ((col = getShading(i, g2d.getColor()))!=null)
                    g2d.setColor(col);
                g2d.drawLine(i, getLeadingShift(i), i, size.height - getTrailingShift(i)-1);
            }
        }
        g2d.setColor(savedCol);
    }
    
    /**
     * Main method only meant for testing.
     * @param args not used
     */
    public static void main (String[] args) {
        // Draws a cyan grid every 10 pixels before the children, so bar positions and shifts can
        // be checked against it.
        final JFrame frame=new JFrame("Bar Test") {
            @Override
            public void paint(Graphics g) {
                Dimension   size = getSize();
                int         sz   = 10;
                
                g.setColor(Color.cyan);
                for (int i=sz; i <= size.width; i+=sz)
                    g.drawLine(i,0,i,size.height-1);
                for (int i=sz; i < size.height; i+=sz)
                    g.drawLine(0,i,size.width-1,i);
                super.paint(g);
            }
        };
        
        // A null layout keeps the bounds given to each bar below.
        frame.getContentPane().setLayout(null);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // notify needs the frame's monitor, or it throws IllegalMonitorStateException. It
                // wakes any thread waiting on the frame once the window has closed.
                synchronized(frame) {
                    frame.notify();
                }
            }

            @Override
            public void windowClosing(WindowEvent e) {
                // Disposing here is what makes windowClosed fire.
                frame.dispose();
            }
        });
        frame.setBounds(10, 10, 640, 480);
        frame.setBackground(Color.white);
        
        Bar b = new Bar(HORIZONTAL);
        // Five colors for a bar 5 pixels high give one color per line.
        b.setColors(new Color[]{Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.yellow})
         .setLeadingShift(new int[]{0, 1, 2, 3, 4})
         .setTrailingShift(new int[]{0, 1, 2, 3, 4})
         .setStyle(DASHDOT);
        b.setBounds(50,50,100,5);
        frame.getContentPane().add(b);
        
        Bar v = new Bar(VERTICAL);
        v.setColors(new Color[]{Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.yellow})
         .setLeadingShift(new int[]{0, 1, 2, 3, 4})
         .setTrailingShift(new int[]{0, 1, 2, 3, 4})
         .setStyle(DASHDOT);
        v.setBounds(70,70,5,100);
        frame.getContentPane().add(v);
        
        Bar v2= new Bar(VERTICAL);
        // The one color repeats on every line. The shading -2 to 2 turns those lines into darkened
        // black, darker, unchanged, brighter and brightened white.
        v2.setColors(new Color[]{new Color(0,127,0)})
         .setLeadingShift(new int[]{0, 1, 2, 3, 4})
         .setTrailingShift(new int[]{0, 1, 2, 3, 4})
         .setShading (new int[]{-2, -1, 0, 1, 2})
         .setStyle(DASHDOT);
        v2.setBounds(90,90,5,100);
        frame.getContentPane().add(v2);
        
        frame.setVisible(true);
    }
}
