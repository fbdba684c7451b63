/*
 * Holds an environment-variable name read from debugger input, compares instances by that name,
 * and externalizes it as one optimized UTF string.
 */
package com.veltera.debugger;

import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class EnvVarName implements DataExternalizable, Cloneable  {
  private static final long serialVersionUID = 1000003L; 

  EnvVarName(){}
  public EnvVarName(String name) {
    this.name = name;
  }
  public EnvVarName(DebugTM tm) throws DebuggerException {
    analyze(tm);
  }
  public String getName() {
    return name;
  }
  public boolean equals(Object o) {
    if (!(o instanceof EnvVarName))
      return false;
    EnvVarName ev = (EnvVarName) o;
    // Calls equals on this name, so it throws NullPointerException when name is still null, as
    // after the no-argument constructor.
    return getName().equals(ev.getName());
  }
  private void analyze(DebugTM tm) throws DebuggerException {
    String token = tm.getToken();
    if (token == null)
      throw new DebuggerException(5);
    name = token;
    // a '*' joins the name with the token that follows it
    while((token = tm.getAllToken()) != null && token.equals("*")) {
        name += token;
        token = tm.getAllToken();
        if (token != null) {
            name += token;
        }
    }
  }
  public String toString() {
    return name;
  }
  public EnvVarName Clone() {
    try {
      // Cannot fail, since the class implements Cloneable. The copy shares the same String.
      return (EnvVarName)super.clone();
    } catch (CloneNotSupportedException ex) {
    }
    return null;
  }
  
  private String name;
  
  /**
   * Must stay paired with readExternal, which reads back exactly this one string.
   */
  public void writeExternal(DataOutput out) throws IOException {
		RtsUtil.writeUTFOptmz(name, out);
  }

  public void readExternal(DataInput in) throws IOException {
		name = RtsUtil.readUTFOptmz(in);
  }
}
