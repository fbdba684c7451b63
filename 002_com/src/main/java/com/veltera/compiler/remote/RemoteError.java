package com.veltera.compiler.remote;

import com.veltera.interfaces.compiler.remote.IRemoteError;
import com.veltera.rts.RtsUtil;

import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Serializable description of one compilation error. Line numbers start at 0 and offsets at 1, so
 * an error in the first column of the first line has line 0 and offset 1.
 */
public class RemoteError implements IRemoteError,Externalizable {
    private static final long serialVersionUID = 1L;
    private int errorNumber;
    private int errorType;
    private int lineNumber;
    private int offset;
    private String message;
    private String filename;
    private String pathFilename;
    private String other;
    
    /** 
     * @exclude
     */
    public RemoteError() {}
    
    public RemoteError(int errorNumber,
                     int errorType,
                     int lineNumber, /* lineNo starts from 0 */
                     int offset, /* position of error charater in the line: pos starts from 1 */
                     String filename,
                     String message,
                     String other) {
      this.errorNumber = errorNumber;
      this.errorType = errorType;
      this.lineNumber = lineNumber;
      this.offset = offset;
      this.message = message;
      // filename keeps only the last path element; for "dir\\a.cbl" on Windows, filename is
      // "a.cbl" and pathFilename is "dir/a.cbl". A null filename makes the File constructor throw
      // NullPointerException.
      File f = new File(filename);
      this.filename = f.getName();
      this.pathFilename = f.getPath().replace(File.separatorChar,'/');
      this.other = other;
    }

    /**
     * Get the error number. 
     * @return int the error number.
     */
    public int getErrorNumber() {
        return errorNumber;
    }

    /**
     * Get the error type: @see com.veltera.compiler.Errors
     * @return int the error type.
     */
    public int getErrorType() {
        return errorType;
    }

    /**
     * Get the line number. 
     * @return int the line number. The first line is 0.
     */
    public int getLineNumber() {
        return lineNumber;
    }

    /**
     * Get the offset inside the line of the error
     * @return int the column. The column starts with 1.
     */
    public int getOffset() {
        return offset;
    }


    /**
     * Get the error message.
     * @return String the error message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Get the file path/name as passed in the constructor, with '/' as separator. 
     * @return String the path/name. 
     */
    public String getPathFilename() {
        return pathFilename;
    }

    /**
     * Get other data: it depends on the type of error.
     * @return String the other data or null if absent.
     */
    public String getOther() {
        return other;
    }
    
    /**
     * Get file name. 
     * @return String the file name. 
     */
    public String getFilename() {
      return filename;
    }
    
    /**
     * Get error string message.
     * @return a formatted String error.
     */
    public String toString() {
        // Only the message is returned, with no file or line data added.
        return message; 
    }
    

    /**
     * Fields are written in a fixed order that readExternal must repeat exactly; adding a field
     * means changing both methods together, or the two sides can no longer read each other's
     * streams.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
      out.writeInt(errorNumber);
      out.writeInt(errorType);
      RtsUtil.writeUTF(filename, out);
      out.writeInt(lineNumber);
      RtsUtil.writeUTF(message, out);
      out.writeInt(offset);
      RtsUtil.writeUTF(other, out);
      RtsUtil.writeUTF(pathFilename, out);
    }
    
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
      errorNumber = in.readInt();
      errorType = in.readInt();
      filename = RtsUtil.readUTF(in);
      lineNumber = in.readInt();
      message = RtsUtil.readUTF(in);
      offset = in.readInt();
      other = RtsUtil.readUTF(in);
      pathFilename = RtsUtil.readUTF(in);
    }

  }
