package com.veltera.gui.client.swing;

import javax.swing.ImageIcon;

/**
 * Pairs an ImageIcon with a TextIcon, keeping typed references to each beside what DoubleIcon
 * holds.
 */
public class GraphTextIcon extends DoubleIcon {
    ImageIcon graphicIcon;
    TextIcon textIcon;

    /**
     * Constructs a GraphTextIcon with an Graphic Icon,a TextIcon and a gap set to 1.
     */
    public GraphTextIcon(ImageIcon i,TextIcon t) {
	this(i,t,1);
    }

    /**
     * Constructs a GraphTextIcon with an ImageIcon,a TextIcon and a gap.
     */
    public GraphTextIcon(ImageIcon i,TextIcon t,int gap) {
	// Alignment defaults to 0 for both axes.
	this(i,t,gap,0,0);
    }

    /**
     * Constructs a GraphTextIcon with an Graphic Icon,a TextIcon,a gap,horizontal and vertical alignment.
     * @param i the ImageIcon to use
     */
    public GraphTextIcon(ImageIcon i,TextIcon f,int gap, int xAlignment,int yAlignment) {
	super(i,f,gap,xAlignment,yAlignment);
	graphicIcon=i;
	textIcon=f;
    }

    /**
     * Get Icon Graphic
     */
    public ImageIcon getGraphicIcon() {
	return graphicIcon;
    }

    /**
     * Get the TextIcon
     */
    public TextIcon getTextIcon()  {
	return textIcon;
    }

}
