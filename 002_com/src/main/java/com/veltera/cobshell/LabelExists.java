/*
 * A flow-control entry of type LABEL_EXISTS carrying the given label.
 */
package com.veltera.cobshell;

public class LabelExists extends FlowControl {
  public LabelExists(String label) {
    super(Type.LABEL_EXISTS, label);
  }
}
