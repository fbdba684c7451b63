/*
 * Carries the display command in one of several forms: class info, a variable (with hex, text,
 * tree and full options), a control property, or an environment variable. Constructors fill the
 * fields of one form, and the setters adjust options such as hex, text, deferral and child loading
 * afterwards. The external form begins with the displayClassInfo flag. When that flag is true,
 * nothing else is sent; otherwise every other field follows in a fixed order that readExternal
 * mirrors.
 */
package com.veltera.debugger.commands;

import com.veltera.debugger.VarName;
import com.veltera.interfaces.debugger.IVariableCommand;
import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class DisplayCommand implements  DebugCommand, IVariableCommand {

    private final static long serialVersionUID = 1000003L; // Do NOT modify

    public final static int          ID = 5;
    public final static String SHORT_DESCRIPTION = " : display value of variable (-x display in base 16)";
    
    public final static String STRING_ID = "display";
    public final static String HELP_PAGE = "display.html";
    public final static String USAGE =
        "usage:"+eol+
        "   display [" + "-tree" + "] ["+"-x"+"] variable-name"+eol+
	"or display control-name|control-handle|window-handle "+"prop"+"|"+"property"+ " property-name"+eol+
	"or display "+"-env"+ " env-name"+eol+
	"or display "+"-classinfo";

    private VarName varname;
    private String propertyName;
    private boolean showHex;
    /**
     * showText and deferredIfNotRunning are set only through their setters; no constructor sets
     * them.
     */
    private boolean showText;
    private boolean tree;
    private boolean deferredIfNotRunning;
    private boolean displayClassInfo;
    private String envName;
    /**
     * Null means the variable belongs to the current program; it is set only by the constructors
     * that take a class name.
     */
    private String className;
    private boolean full;
    private short showChildren;

    public DisplayCommand() {
    }
    
    /**
     * With true, the command is serialized as that one flag, since no other field is sent.
     */
    public DisplayCommand(boolean displayClassInfo) {
        this.displayClassInfo = displayClassInfo;
    }

    /**
     * Chains to the (var, showHex) form and then adds the tree flag, so display -tree -x FOO gives
     * varname FOO, showHex true and tree true.
     */
    public DisplayCommand(VarName var, boolean showHex, boolean tree) {
        this(var, showHex);
        this.tree = tree;
    }

    public DisplayCommand(VarName var, String propertyName) {
        this.varname = var;
	this.propertyName = propertyName;
    }
    public DisplayCommand(VarName var, boolean showHex) {
        this.varname = var;
	this.showHex = showHex;
    }
    public DisplayCommand(String envName) {
	this.envName = envName;
    }

    /**
     * The forms below name the program (-c module) the variable belongs to, null for the current
     * one; full (-full) asks for the whole value, not one cut to the display length.
     */
    public DisplayCommand(VarName var, String className, boolean showHex, boolean full, boolean tree) {
        this(var, showHex, tree);
        this.className = className;
        this.full = full;
    }

    public DisplayCommand(VarName var, String className, String propertyName, boolean full) {
        // Property form: showHex and tree stay false.
        this(var, propertyName);
        this.className = className;
        this.full = full;
    }

    public DisplayCommand(VarName var, String className, boolean showHex, boolean full) {
        // Same as the five-argument form except that tree stays false.
        this(var, showHex);
        this.className = className;
        this.full = full;
    }

    public DisplayCommand(String envName, boolean full) {
        // Environment form with the full option; varname and propertyName stay null.
        this(envName);
        this.full = full;
    }

    public String getClassName() {
        return className;
    }

    public boolean displayFull() {
        return full;
    }

    /**
     * How the children of a tree are sent: 0 loaded on demand, 1 one level, 2 all levels.
     */
    public short getShowChildren() {
        return showChildren;
    }

    public void setShowChildren(short showChildren) {
        this.showChildren = showChildren;
    }

    public VarName getVarName() {
        return varname;
    }

    public String getEnvName() {
	return envName;
    }

    public String getPropertyName() {
	return this.propertyName;
    }
	
    public boolean displayAsHex() {
        return showHex;
    }

    public void setDisplayAsText(boolean showText) {
	this.showText = showText;
    }
    
    public boolean displayAsText() {
	return showText;
    }
    public void setDisplayAsHex(boolean showHex) {
        this.showHex = showHex;
    }

    public boolean displayAsTree() {
        return tree;
    }

    public boolean displayClassInfo() {
        return this.displayClassInfo;
    }

    public boolean isDeferredIfNotRunning() {
        return deferredIfNotRunning;
    }

    public void setDeferredIfNotRunning(boolean defer) {
        this.deferredIfNotRunning = defer;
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

    /**
     * With class info set, the output is one byte. Otherwise the sequence is the flag, a presence
     * byte for varname plus its form, propertyName, envName, four booleans, className, full, and a
     * two-byte showChildren.
     */
    public void writeExternal(DataOutput out) throws IOException {
        out.writeBoolean(displayClassInfo);
        if (!displayClassInfo) {
	    // The presence byte lets readExternal decide whether to build a VarName before reading its
	    // form.
	    out.writeBoolean(varname != null);
	    if (varname != null) {
		varname.writeExternal(out);
	    }
	    RtsUtil.writeUTFOptmz(propertyName, out);
	    RtsUtil.writeUTFOptmz(envName, out);
	    out.writeBoolean(showHex);
	    out.writeBoolean(showText);
	    out.writeBoolean(tree);
	    out.writeBoolean(deferredIfNotRunning);
	    RtsUtil.writeUTFOptmz(className, out);
	    out.writeBoolean(full);
	    out.writeShort(showChildren);
        }
    }

    /**
     * Must read fields in exactly the order writeExternal wrote them. When displayClassInfo is
     * true, all other fields keep their previous values.
     */
    public void readExternal(DataInput in) throws IOException {
        displayClassInfo = in.readBoolean();
        if (!displayClassInfo) {
	    if (in.readBoolean()) {
		varname = new VarName();
		varname.readExternal(in);
	    } else {
		// Reset so that a reused instance does not keep a VarName from an earlier message.
		varname = null;
	    }
	    propertyName = RtsUtil.readUTFOptmz(in);
	    envName = RtsUtil.readUTFOptmz(in);
	    showHex = in.readBoolean();
	    showText = in.readBoolean();
	    tree = in.readBoolean();
	    deferredIfNotRunning = in.readBoolean();
	    className = RtsUtil.readUTFOptmz(in);
	    full = in.readBoolean();
	    showChildren = in.readShort();
        }
    }
}
