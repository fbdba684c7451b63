package com.veltera.debugger.commands;

import com.veltera.debugger.VarName;
import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests details for one or more variables, paging hex dumps and arrays through 1-based offsets.
 */
public class GetVariablesCommand implements DebugCommand {
    private static final long serialVersionUID = 1000003L;
	
	public static final int ID = 43;
	/**
	 * Largest accepted value for the <i>maxHexDumpLength</i> parameter.
	 */
	public static final int MAX_HEX_DUMP_LENGTH_VALUE = 1024;
	/**
	 * Largest accepted value for the <i>maxTextLength</i> parameter.
	 */
	public static final int MAX_TEXT_LENGTH_VALUE = 2048;
	/**
	 * Largest accepted value for the <i>maxArrayLength</i> parameter.
	 */
	public static final int MAX_ARRAY_LENGTH_VALUE = 100;
		
	private VarName[] variablesNames;
	private String[] classNames;
    private boolean getChildren;
    
    /**
     * These defaults only apply to the no-arg constructor used before readExternal; the public
     * constructors pass the same values explicitly.
     */
    private int maxHexDumpLength = 256;
    private int startHexDumpOffset = 1;
    private int maxArrayLength = 25;
    private int startArrayOffset = 1;
    private int maxTextLength = 512;
    
    public GetVariablesCommand() {
    }

    /**
     * A list of names never requests children; the single-name constructors do.
     */
    public GetVariablesCommand(VarName[] variablesNames) {
    	this(variablesNames, false, 256, 1, 25, 1, 512);
    }
    
    /**
     * Returns a command to obtain extended information about a list of 
     * variables. The following parameter are to limit the amount of 
     * information to retrieve.
     */
    public GetVariablesCommand(VarName[] variablesNames, 
    		int maxHexDumpLength,
    		int startHexDumpOffset,
    		int maxArrayLength,
    		int startArrayOffset,
    		int maxTextLength) {
    	this(variablesNames, false, 
    			maxHexDumpLength, startHexDumpOffset, 
    			maxArrayLength, startArrayOffset, 
    			maxTextLength);
    }
    
    /**
     * A null name becomes a null array, which the private constructor rejects with
     * IllegalArgumentException.
     */
    public GetVariablesCommand(VarName variablesName) {
    	this(variablesName 
    			!= null ? new VarName[] { variablesName } : null, 
    					true, 256, 1, 25, 1, 512);
    }

    /**
     * Returns a command to obtain extended information about a single 
     * variable. The following parameter are to limit the amount of 
     * information to retrieve. 
     */
    public GetVariablesCommand(VarName variablesName,
    		int maxHexDumpLength,
    		int startHexDumpOffset,
    		int maxArrayLength,
    		int startArrayOffset,
    		int maxTextLength) {
    	this(variablesName 
    			!= null ? new VarName[] { variablesName } : null, 
    					true, 
    					maxHexDumpLength, startHexDumpOffset, 
    					maxArrayLength, startArrayOffset, 
    					maxTextLength);
    }
    
    private GetVariablesCommand(VarName[] variablesNames, boolean getChildren,
    		int maxHexDumpLength,
    		int startHexDumpOffset,
    		int maxArrayLength,
    		int startArrayOffset,
    		int maxTextLength) {
    	
    	// Offsets are 1-based and have no upper bound, while lengths are capped, for example
    	// maxArrayLength must be from 1 to 100.
    	if ((variablesNames == null) || (variablesNames.length == 0))
    		throw new IllegalArgumentException("variablesNames cannot be null");
    	if (maxHexDumpLength <= 0)
    		throw new IllegalArgumentException("maxHexDumpLength must be > 0");
    	if (maxHexDumpLength > MAX_HEX_DUMP_LENGTH_VALUE)
    		throw new IllegalArgumentException(
    				"maxHexDumpLength must be <= "+MAX_HEX_DUMP_LENGTH_VALUE);
    	if (startHexDumpOffset <= 0)
    		throw new IllegalArgumentException("startHexDumpOffset must be > 0");
    	if (maxArrayLength <= 0)
    		throw new IllegalArgumentException("maxArrayLength must be > 0");
    	if (maxArrayLength > MAX_ARRAY_LENGTH_VALUE)
    		throw new IllegalArgumentException(
    				"maxArrayLength must be <= "+MAX_ARRAY_LENGTH_VALUE);
    	if (startArrayOffset <= 0)
    		throw new IllegalArgumentException("startArrayOffset must be > 0");
    	if (maxTextLength <= 0)
    		throw new IllegalArgumentException("maxTextLength must be > 0");
    	if (maxTextLength > MAX_TEXT_LENGTH_VALUE)
    		throw new IllegalArgumentException(
    				"maxTextLength must be <= "+MAX_TEXT_LENGTH_VALUE);
    	this.variablesNames = variablesNames;
    	this.getChildren = getChildren;
    	this.maxHexDumpLength = maxHexDumpLength;
    	this.startHexDumpOffset = startHexDumpOffset;
    	this.maxArrayLength = maxArrayLength;
    	this.startArrayOffset = startArrayOffset;
    	this.maxTextLength = maxTextLength;
    }
    
    public VarName[] getVariablesNames() {
        return variablesNames;
    }
    
    public boolean getGetChildren() {
        return getChildren;
    }

    public int getId() {
        return ID;
    }

    public String getStringId() {
        return "???";
    }

    public String getShortDescription() {
        return "???";
    }

    public String getUsage() {
        return "???";
    }

    public String getHelpPage() {
        return "???";
    }

    public boolean isWholeWord() {
        return false;
    }

    /**
     * Returns the max length of the hex dump to retrieve.
     */
	public int getMaxHexDumpLength() {
		return maxHexDumpLength;
	}
	
    /**
     * Returns the start padding of the hex dump to retrieve. 
     * Must be set to 1 for the first time. For subsequent get of the 
     * same variable this value has to be increased by the amount of 
     * the previous received hex dump.
     */
	public int getStartHexDumpOffset() {
		return startHexDumpOffset;
	}

    /**
     * Returns the max length of the array to retrieve.
     */
	public int getMaxArrayLength() {
		return maxArrayLength;
	}
	
    /**
     * Returns the first element to return of the array to retrieve. 
     * Must be set to 1 for the first time. For subsequent get of the 
     * same variable this value has to be increased by the amount of 
     * the previous received array length.
     */
	public int getStartArrayOffset() {
		return startArrayOffset;
	}
	
    /**
     * Returns the max length of the textual variable to retrieve.
     */
	public int getMaxTextLength() {
		return maxTextLength;
	}

    /**
     * The programs (-c module) the variables belong to, one per name; null or a null element
     * stands for the current program.
     */
    public String[] getClassNames() {
        return classNames;
    }

    public void setClassNames(String[] classNames) {
        this.classNames = classNames;
    }

    public void writeExternal(DataOutput out) throws IOException {
    	// A null array is written as a count of 0, though the constructors never leave it null.
    	if (variablesNames != null) {
            out.writeInt(variablesNames.length);
            for (VarName variablesName : variablesNames) {
                variablesName.writeExternal(out);
            }
    	} else {
            out.writeInt(0);
        }
        out.writeBoolean(getChildren);
        out.writeInt(maxHexDumpLength);
        out.writeInt(startHexDumpOffset);
        out.writeInt(maxArrayLength);
        out.writeInt(startArrayOffset);
        out.writeInt(maxTextLength);
        out.writeBoolean(classNames != null);
        if (classNames != null) {
            out.writeInt(classNames.length);
            for (String className : classNames) {
                RtsUtil.writeUTFOptmz(className, out);
            }
        }
    }

    /**
     * Incoming values are checked against the same ranges the constructors enforce, but failures
     * raise IOException; a count of 0 is accepted here even though the constructors reject an
     * empty list.
     */
    public void readExternal(DataInput in) throws IOException {
        int count = in.readInt();
        if (count < 0)
            throw new IOException("invalid variables count: " + count);
        // The initial capacity is capped at 16 so that a large count read from the stream does not
        // preallocate a huge list before any names are read.
        List<VarName> names = new ArrayList<VarName>(Math.min(count, 16));
        for (int i=0; i<count; i++) {
            VarName vName = new VarName();
            vName.readExternal(in);
            names.add(vName);
        }
        variablesNames = names.toArray(new VarName[names.size()]);
        getChildren = in.readBoolean();
        maxHexDumpLength = checkRange("maxHexDumpLength", in.readInt(),
                1, MAX_HEX_DUMP_LENGTH_VALUE);
        startHexDumpOffset = checkRange("startHexDumpOffset", in.readInt(),
                1, Integer.MAX_VALUE);
        maxArrayLength = checkRange("maxArrayLength", in.readInt(),
                1, MAX_ARRAY_LENGTH_VALUE);
        startArrayOffset = checkRange("startArrayOffset", in.readInt(),
                1, Integer.MAX_VALUE);
        maxTextLength = checkRange("maxTextLength", in.readInt(),
                1, MAX_TEXT_LENGTH_VALUE);
        if (in.readBoolean()) {
            classNames = new String[checkRange("classNames count", in.readInt(), 0, count)];
            for (int i = 0; i < classNames.length; i++) {
                classNames[i] = RtsUtil.readUTFOptmz(in);
            }
        } else {
            classNames = null;
        }
    }

    /**
     * Checks an inclusive range: value 0 with min 1 fails, and value 1024 with max 1024 passes.
     */
    private static int checkRange(String name, int value, int min, int max)
            throws IOException {
        if (value < min || value > max)
            throw new IOException("invalid " + name + ": " + value);
        return value;
    }
	
}
