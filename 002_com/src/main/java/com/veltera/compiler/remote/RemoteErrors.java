/*
 * Collects compiler messages as RemoteError entries so that they and the four message counters can
 * be written to a stream and rebuilt on the other side. addMessage can echo each message to
 * standard error, shortens the file name relative to the output directory, and cuts off the ";
 * file = " tail before storing the entry in the inherited message list. writeExternal and
 * readExternal must stay in step: first the entry count, then each entry, then the info, warning,
 * runtime and semantic counters in that order.
 */
package com.veltera.compiler.remote;

import com.veltera.compiler.Errors;

import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;

public class RemoteErrors
  extends Errors
  implements Externalizable 
{
	
  private static final long serialVersionUID = 1L; 
  
  private boolean printErrorMessage; 
  /**
   * Neither this nor printErrorMessage is written by writeExternal, so a rebuilt copy has no
   * output directory and never prints.
   */
  private transient File outDir;
  
  public RemoteErrors() {
  }
  
  /**
   * A null directory leaves outDir null, and addMessage then keeps file names exactly as given.
   */
  public RemoteErrors(File outDirFile, boolean printErrorMessage) {
    this.printErrorMessage = printErrorMessage;
    if (outDirFile != null) {
      outDir = outDirFile;
    }
  }
  
  protected void addMessage(int row, int col, int file, int line, 
      String b, String explanation, String fileName) {
    if (printErrorMessage) {
      System.err.println(b);
    }
    if (outDir != null) {
      // make the file name relative to the output directory
      File f = new File(fileName);
      StringBuffer sb = new StringBuffer(f.getName());
      f = f.getParentFile();
      // Walks up the parents, prefixing each directory name. With outDir /out and /out/a/b/X.cbl,
      // sb grows from X.cbl to b/X.cbl to a/b/X.cbl and stops at /out. File.equals compares path
      // text, so outDir must use the same form as the names, or the name stays unchanged.
      while (true) {
        if (f == null) break;  
        if (f.equals(outDir)) {
          fileName = sb.toString();
          break;        	  
        }
        sb.insert(0, f.getName() + "/");
        f = f.getParentFile();  
      } 
    }
    
	// Only the stored text loses everything from the first "; file = " onward; the echo above
	// already printed the full text.
	int p = b.indexOf("; file = ");
	if (p>=0)
		b = b.substring(0, p);
    
    allMessages.addElement(new RemoteError(row, col, file, line, fileName, b, explanation));
  }
  
  /**
   * Prints a summary only when printing is on and either verbose mode is set or some unit count is
   * above zero. Each line shows the total counter, not the unit count. The result is true only if
   * semantic errors were counted, whether or not anything was printed.
   */
  public boolean printEndMessage() {
    if (printErrorMessage) {
      int lInfo = getUnitErrorCount(S_INFO);
      int lWarning = getUnitErrorCount(S_WARNING);
      int lRuntime = getUnitErrorCount(S_R_ERROR);
      int lSemantic = getUnitErrorCount(S_S_ERROR);
      boolean printverbose = isVerbose();
      if (printverbose || lInfo > 0 
          || lWarning > 0 || lRuntime > 0 || lSemantic > 0) {
        System.err.println(errorDesc.get(new Integer(100000)));
        if (printverbose || lInfo > 0) {
          System.err.println(errorDesc.get(new Integer(100001)) 
              + " - " + info);
        }
        if (printverbose || lWarning > 0) {
          System.err.println(errorDesc.get(new Integer(100002)) 
              + " - " + warning);
        }
        if (printverbose || lRuntime > 0) {
          System.err.println(errorDesc.get(new Integer(100003)) 
              + " - " + rErrors);
        }
        if (printverbose || lSemantic > 0) {
          System.err.println(errorDesc.get(new Integer(100004)) 
              + " - " + sErrors);
        }
      }
    } 
    return sErrors > 0;
  }
  
  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeInt(allMessages.size());
    // Each entry is cast to RemoteError, so any other type in the list makes writing fail with
    // ClassCastException.
    for (Iterator it = allMessages.iterator(); it.hasNext();) { 
      RemoteError ce = (RemoteError) it.next();
      ce.writeExternal(out);      
    }
    out.writeInt(info);
    out.writeInt(warning);
    out.writeInt(rErrors);
    out.writeInt(sErrors);
  }
    
  public void readExternal(ObjectInput in)
      throws IOException, ClassNotFoundException {
    // Clearing first means a second read replaces the entries instead of appending to them.
    allMessages.clear();
    int s = in.readInt();
    for (int i = 0; i < s; i++) {
      RemoteError e = new RemoteError();
      e.readExternal(in);
      allMessages.addElement(e);
    }
    info = in.readInt();
    warning = in.readInt();
    rErrors = in.readInt();
    sErrors = in.readInt();
  }

}
