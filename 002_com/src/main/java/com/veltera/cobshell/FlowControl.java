package com.veltera.cobshell;

/**
 * Thrown by a shell script to change its flow: jump to a label (GOTO), call it (GOSUB), or test
 * whether it exists (LABEL_EXISTS); the interpreter running the script catches it.
 */
public class FlowControl extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public enum Type {
    GOTO, GOSUB, LABEL_EXISTS
  }

  public final Type type;
  public final String label;

  public FlowControl(Type type, String label) {
    // There is no cause and the stack trace is not writable, so a jump costs no stack capture.
    super(type + " " + label, null, false, false);
    this.type = type;
    this.label = label;
  }
}
