/*
 * A layout that moves or stretches children by the change in container size. layoutContainer
 * records the current size before the superclass runs. Each new width, height, x or y is the
 * original value plus the current container dimension minus the original one, so a 100-wide child
 * in a container grown from 400 to 500 becomes 200.
 */
package com.veltera.gui.client.zk;

import java.awt.Dimension;
import java.awt.Rectangle;

public class ZKResizeLayout extends ZKVelteraLayout {
  private int currContainerWidth;
  private int currContainerHeight;
  
  public ZKResizeLayout(Dimension d) {
    super(d);
  }

  protected void layoutContainer(Dimension currContainerSize) {
    currContainerWidth = currContainerSize.width;
    currContainerHeight = currContainerSize.height;
    super.layoutContainer(currContainerSize);
  }

  protected int getNewWidth(Rectangle origBounds) {
    return origBounds.width + currContainerWidth - origContainerSize.width; //NOSONAR
  }

  protected int getNewHeight(Rectangle origBounds) {
    return origBounds.height + currContainerHeight - origContainerSize.height;
  }
  
  protected int getNewX(Rectangle origBounds) {
    return origBounds.x + currContainerWidth - origContainerSize.width; //NOSONAR
  }

  protected int getNewY(Rectangle origBounds) {
    return origBounds.y + currContainerHeight - origContainerSize.height; //NOSONAR
  }
}
