/*
 * Describes the jump debugger command (ID 29, typed as "jump") in five forms: to a line in a file,
 * to a named paragraph, out of the paragraph, out of the program, or to the next spot. The type
 * byte picks the form: both public constructors leave it 0, a plain jump to a target, while the
 * three static factories set TYPE_OUTPAR, TYPE_OUTPROG or TYPE_NEXT and leave every target field
 * at its default. Serialization writes the type first and adds the target fields only when it is
 * 0, so readExternal checks the same byte before reading more.
 */
package com.veltera.debugger.commands;

import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class JumpCommand implements DebugCommand {
    private static final long serialVersionUID = 1000003L;
    public static final int 
		ID = 29;
    public static final String
    	SHORT_DESCRIPTION = " : jump to the selected line or paragraph",
    	STRING_ID = "jump",
		HELP_PAGE = "jump.html",
		USAGE = "usage:"+eol+
				"   jump line-number|paragraph-name"+eol+
				"   jump -outpar"+eol+
				"   jump -outprog"+eol+
				"   jump -next"+eol;		
    /**
     * All nonzero; type 0 means a plain jump to a line or paragraph and has no constant of its
     * own.
     */
    public static final byte
    	TYPE_OUTPAR = 1,
    	TYPE_OUTPROG = 2,
    	TYPE_NEXT = 3;
	    
    /**
     * Target line, set with fileName and fileIndex by the three-argument constructor; zero in
     * every other form.
     */
    private int lineNo;
    private int fileIndex;
    private String fileName;
    private String paragraphName;
    private byte type;	
    
    public JumpCommand() {
    }

    /**
     * Line jump; paragraphName stays null and type stays 0.
     */
    public JumpCommand(int lineNo, String fileName, int fileIndex) {
        this.lineNo = lineNo;
        this.fileName = fileName;
        this.fileIndex = fileIndex;
    }

    /**
     * Each factory sets only type, so line, file index, file name and paragraph name keep their
     * defaults of zero or null.
     */
    public static JumpCommand getJumpOutParagraphInstance() {
    	JumpCommand retval = new JumpCommand();
    	retval.type = TYPE_OUTPAR;
    	return retval;
    }

    public static JumpCommand getJumpOutProgramInstance() {
    	JumpCommand retval = new JumpCommand();
    	retval.type = TYPE_OUTPROG;
    	return retval;
    }
    
    public static JumpCommand getJumpNextInstance() {
    	JumpCommand retval = new JumpCommand();
    	retval.type = TYPE_NEXT;
    	return retval;
    }  
    
    /**
     * Paragraph jump; lineNo and fileIndex stay 0 and fileName null, yet all four are still
     * written because type is 0.
     */
    public JumpCommand(String paragraphName) {
    	this.paragraphName = paragraphName;
    }

    public boolean isJumpOutParagraph() {
    	return type == TYPE_OUTPAR;
    }

    public boolean isJumpOutProgram() {
    	return type == TYPE_OUTPROG;
    }

    public boolean isJumpNext() {
    	return type == TYPE_NEXT;
    }

    public byte getType() {
    	return type;
    }
    
    public String getFilename() {
        return fileName;
    }
    
    public int getFileIndex() {
        return fileIndex;
    }
    
    public int getLineNumber() {
        return lineNo;
    }

    public String getParagraphName() {
        return paragraphName;
    }

    public int getId() {
        return ID;
    }

    public String getStringId() {
        return STRING_ID;
    }

    public String getShortDescription() {
        return SHORT_DESCRIPTION;
    }
    
    public String getUsage() {
        return USAGE;
    }

    public String getHelpPage() {
        return HELP_PAGE;
    }

    public boolean isWholeWord() {
        return false;
    }

    public void writeExternal(DataOutput out) throws IOException {
        out.writeByte(type);
        // only a plain jump (type 0) carries a target line or paragraph
        if (type == 0) {
	        out.writeInt(lineNo);
	        out.writeInt(fileIndex);
	        // The order is line, file index, paragraph name, file name; readExternal must read in
	        // exactly this order, which differs from the constructor's parameter order.
	        RtsUtil.writeUTFOptmz(paragraphName,out);
	        RtsUtil.writeUTFOptmz(fileName,out);
        }
    }

    public void readExternal(DataInput in) throws IOException {
    	type = in.readByte();
    	// For types 1 to 3 nothing follows the type byte, so on a fresh instance the target fields
    	// keep their zero and null defaults.
    	if (type == 0) {
	        lineNo = in.readInt();
	        fileIndex = in.readInt();
	        paragraphName = RtsUtil.readUTFOptmz(in);
	        fileName = RtsUtil.readUTFOptmz(in);
    	}
    }

}
