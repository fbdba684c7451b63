/*
 * Plain holder of public fields for a returned location: a line and column position, a saved
 * current line and column, integer bounds x, y, width and height, and an addWidthControl switch,
 * with no methods of its own.
 */
package com.veltera.gui;

public class ParamLocationRet
{
  private static final long serialVersionUID = 99928918291L;

  private static final int HAVE_BOUNDS_X = 0x01;
  private static final int HAVE_BOUNDS_Y = 0x02;
  private static final int HAVE_BOUNDS_WIDTH = 0x04;
  private static final int HAVE_BOUNDS_HEIGHT = 0x08;

  public float linePosition;
  public float columnPosition;
  public float saveCurrentLine;
  public float saveCurrentColumn;

  public int boundsX;
  public int boundsY;
  public int boundsWIDTH;
  public int boundsHEIGHT;
  public boolean addWidthControl;

}
