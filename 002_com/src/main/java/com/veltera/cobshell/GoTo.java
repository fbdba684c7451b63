/*
 * A flow-control entry of type GOTO carrying the given label.
 */
package com.veltera.cobshell;

public class GoTo extends FlowControl {
  public GoTo(String label) {
    super(Type.GOTO, label);
  }
}
