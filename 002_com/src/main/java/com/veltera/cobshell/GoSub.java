/*
 * A flow-control entry of type GOSUB carrying the given label.
 */
package com.veltera.cobshell;

public class GoSub extends FlowControl {
  public GoSub(String label) {
    super(Type.GOSUB, label);
  }
}
