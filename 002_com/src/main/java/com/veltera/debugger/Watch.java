/*
 * Represents one monitored value, which may be a variable field, a property read through an object
 * handle, or an environment property, together with its last known string value, an optional
 * Condition and display flags. shouldNotifyChange calls refresh, which recomputes the current
 * value, stores it when it differs and reports the change; the condition then has to hold as well.
 * getDebugCommand and getDebugDelCommand rebuild the monitor and unmonitor commands from the same
 * fields. Only non-transient fields are persisted, so a watch read back by readExternal has no
 * variable name, field or handle until new ones are supplied.
 */
package com.veltera.debugger;

import com.veltera.interfaces.debugger.IWatch;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class Watch
	implements
		DataExternalizable, IWatch {
	private static final long serialVersionUID = 1000003L;

	private String fullName;
	private String className;
	private String propName;
	private String value;
	private String envProperty;
	private boolean activated;
	private boolean enabled = true;
	private boolean hexadecimal;
	/**
	 * Last seen boolean of a Level88 field, used to detect flips instead of comparing strings.
	 */
	private boolean _88val;
	private Condition cond;
	/**
	 * Set only by the handle constructor; when present it takes priority over every other value
	 * source in refresh.
	 */
	private transient INumericVar handleVar;

	private transient VarName varname;

	private transient Debugger.VelteraField isField;

	public Watch() {
		super();
	}

	/**
	 * Creates an inactive watch with no value yet; refresh returns false until setActive(true) is
	 * called.
	 */
	public Watch(VarName varname, Debugger.VelteraField isField, Condition cond,
			String className, String propName, boolean hexadecimal,
			boolean enabled) {
		super();
		this.varname = varname;
		fullName = varname.getFullName();
		this.cond = cond;
		this.className = className;
		this.activated = false;
		this.propName = propName;
		this.isField = isField;
		this.hexadecimal = hexadecimal;
		this.enabled = enabled;
	}

	/**
	 * Captures the initial value from obj right away, in hex only when requested and obj is an
	 * ICobolVar; any exception during formatting stores NULL_VALUE.
	 */
	public Watch(VarName varname, Debugger.VelteraField isField, Object obj,
			String mess, Condition cond, String className, boolean hexadecimal,
			boolean enabled) {
		super();
		this.varname = varname;
		this.isField = isField;
		fullName = varname.getFullName();
		this.className = className;
		if (obj instanceof ICobolVar) {
			this.cond = cond;
		} else if (obj instanceof Level88) {
			// Besides ICobolVar and Level88, no other object type sets the condition, so it stays
			// null.
			this.cond = cond;
			_88val = ((Level88) obj).getValue();
		}
		this.activated = true;
		this.hexadecimal = hexadecimal;
		try {
			if (hexadecimal && obj instanceof ICobolVar) {
				value = DebugUtilities.toHexString((ICobolVar) obj);
			} else {
				value = obj.toString();
			}
		} catch (Exception e) {
			value = DebuggerConstants.NULL_VALUE;
		}
		this.enabled = enabled;
	}

	public Watch(INumericVar handleVar, String fullName, Condition cond,
			String className, String propName, String property,
			boolean hexadecimal, boolean enabled) {
		super();
		this.handleVar = handleVar;
		this.propName = propName;
		this.value = property;
		this.fullName = fullName;
		this.className = className;
		this.cond = cond;
		this.activated = true;
		this.hexadecimal = hexadecimal;
		this.enabled = enabled;
	}

	/**
	 * An environment watch has no variable or class name; setActive keeps it active permanently.
	 */
	public Watch(String envProperty, String property, Condition cond,
			boolean enabled) {
		super();
		this.envProperty = envProperty;
		this.cond = cond;
		this.value = property;
		this.activated = true;
		this.enabled = enabled;
	}

	public void setActive(boolean activated) {
		if (envProperty != null) {
			activated = true;
		}
		this.activated = activated;
	}

	public boolean isActive() {
		return activated;
	}

	public void setEnabled(boolean e) {
		enabled = e;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isHexadecimal() {
		return hexadecimal;
	}

	public String getEnvProperty() {
		return envProperty;
	}

	public VarName getVarName() {
		return varname;
	}

	public Debugger.VelteraField getField() {
		return isField;
	}

	/**
	 * Without a stored field, the variable is looked up by name on every call; lookup failures are
	 * ignored and leave var null. The condition is then evaluated on the variable, or on the
	 * stored value as a string literal when there is no variable.
	 */
	public boolean shouldNotifyChange(Debugger d) {
		boolean should = false;
		if (enabled && activated) {
			Debugger.VelteraField var = isField;
			if (var != null) {
				should = refresh(d, var, false);
			} else {
				if (varname != null) {
					try {
						var = d.findVar(varname, false);
					} catch (DebuggerException e) {
					}
				}
				should = refresh(d, var, true);
			}
			if (should && cond != null) {
				if (var != null) {
					should &= cond.evaluate(var.getVar());
				} else {
					should &= cond.evaluate(d.getHelper().getStrLiteral(value));
				}
			}
		}
		return should;
	}

	/**
	 * A VelteraProp field always forces re-evaluation through refresh(d). For a Level88 field a
	 * change means the boolean flipped, e.g. stored false and now true. Otherwise the value comes
	 * from the handle, the environment or the field in that order, falling back to NULL_VALUE, and
	 * any string difference, including a still-null stored value, counts as a change.
	 */
	protected boolean refresh(Debugger d, Debugger.VelteraField isField,
			boolean usePropExp) {
		if (!activated) {
			return false;
		}
		boolean change = false;
		String newValue = null;
		if (isField instanceof Debugger.VelteraProp) {
			usePropExp = true;
		}
		if (isField != null && isField.getType() == Level88.class) {
			Level88 var = (Level88) (usePropExp ? isField.refresh(d)
					: isField.getVar());
			boolean value = var.getValue();
			change = value != _88val;
			_88val = value;
			newValue = isField.toString();
		} else {
			if (handleVar != null) {
				newValue = DebugUtilities.inquireProp(
						handleVar, propName, d.getCurrClass(),
						false, false);
			} else if (envProperty != null) {
				// The environment value is fetched through the debugger helper on each refresh
				// rather than cached.
				newValue = d.getHelper().acceptFromEnv(envProperty);
			} else if (isField != null) {
				Object var = usePropExp ? isField.refresh(d) : isField.getVar();
				if (var != null) {
					// Hex output is used only when the field's declared type is an ICobolVar;
					// other types fall back to the plain string form.
					if (hexadecimal && ICobolVar.class.isAssignableFrom(isField.getType())) {
						newValue = DebugUtilities.toHexString((ICobolVar) var);
					} else {
						newValue = DebugUtilities.toString(var);
					}
				} else {
					newValue = Debugger.NULL_OBJECT.toString();
				}
			} else {
				newValue = DebuggerConstants.NULL_VALUE;
			}
			change = !newValue.equals(value);
		}
		if (change) {
			value = newValue;
		}
		return change;
	}

	public String getPropName() {
		return propName;
	}

	public String getFullName()  {
		return fullName;
	}

	public String getClassname() {
		return className;
	}

	public Condition getCondition() {
		return cond;
	}

	/**
	 * For an enabled hex watch of X in class PROG the result is "monitor -e  -c PROG -x  X"; the
	 * doubled spaces come from the padded fragments. The -env form omits the class, hex flag and
	 * name.
	 */
	public String getDebugCommand() {
		StringBuffer buff = new StringBuffer("monitor");
		if (enabled) {
			buff.append(" -e ");
		} else {
			buff.append(" -d ");
		}
		if (envProperty != null) {
			buff.append(" -env " + envProperty);
		} else {
			buff.append(" -c " + className);
			if (hexadecimal) {
				buff.append(" -x ");
			}
			buff.append(" " + fullName);
			if (propName != null) {
				buff.append(" property " + propName);
			}
		}
		if (cond != null) {
			buff.append(" when " + cond.toString());
		}
		return buff.toString();
	}
	
	/**
	 * Mirrors getDebugCommand without the enabled, hex and condition parts.
	 */
	public String getDebugDelCommand() {
		StringBuffer buffer = new StringBuffer("unmonitor");
		if (envProperty != null) {
			buffer.append(" -env " + envProperty);
		} else {
			buffer.append(" -c " + className);
			buffer.append(" " + fullName);
			if (propName != null) {
				buffer.append(" property " + propName);
			}
		}
		return buffer.toString();
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * An inactive watch prints NULL_VALUE instead of its stored value.
	 */
	public String toString() {
		StringBuffer version = new StringBuffer();
		if (envProperty != null) {
			version.append("veltera." + envProperty);
		} else {
			version.append(fullName);
			if (className != null) {
				version.append(" [");
				version.append(className);
				version.append("]");
			}
			if (propName != null) {
				version.append("::" + propName);
			}
		}
		version.append(" = ");
		if (activated) {
			version.append(value);
		} else {
			version.append(DebuggerConstants.NULL_VALUE);
		}
		return version.toString();
	}

	/**
	 * null_comp is returned when only s2 is null and negated when only s1 is null; two nulls
	 * compare equal.
	 */
	private int compare(String s1, String s2, int null_comp) {
		if (s1 != null) {
			if (s2 != null) {
				return s1.compareTo(s2);
			}
			return null_comp;
		}
		if (s2 != null) {
			return -null_comp;
		}
		return 0;
	}

	/**
	 * The -1 for envProperty puts environment watches before variable watches; for the other keys
	 * a null sorts first. Ordering ignores value, flags and condition.
	 */
	public int compareTo(Object arg0) throws ClassCastException {
		Watch watch = (Watch) arg0;
		int compare;
		if ((compare = compare(envProperty, watch.envProperty, -1)) != 0) {
			return compare;
		}
		if ((compare = compare(fullName, watch.fullName, 1)) != 0) {
			return compare;
		}
		if ((compare = compare(className, watch.className, 1)) != 0) {
			return compare;
		}
		if ((compare = compare(propName, watch.propName, 1)) != 0) {
			return compare;
		}
		return 0;
	}

	/**
	 * The value is written with writeUTF, the other strings with writeUTFOptmz; readExternal must
	 * read them with the matching method and in this order.
	 */
	public void writeExternal(DataOutput out) throws IOException {
		RtsUtil.writeUTFOptmz(fullName, out);
		RtsUtil.writeUTFOptmz(className, out);
		RtsUtil.writeUTFOptmz(propName, out);
		RtsUtil.writeUTFOptmz(envProperty, out);
		RtsUtil.writeUTF(value, out);
		out.writeBoolean(enabled);
		out.writeBoolean(activated);
		out.writeBoolean(hexadecimal);
		out.writeBoolean(_88val);
		out.writeBoolean(cond != null);
		if (cond != null) {
			cond.writeExternal(out);
		}
	}

	public void readExternal(DataInput in) throws IOException {
		fullName = RtsUtil.readUTFOptmz(in);
		className = RtsUtil.readUTFOptmz(in);
		propName = RtsUtil.readUTFOptmz(in);
		envProperty = RtsUtil.readUTFOptmz(in);
		value = RtsUtil.readUTF(in);
		enabled = in.readBoolean();
		activated = in.readBoolean();
		hexadecimal = in.readBoolean();
		_88val = in.readBoolean();
		// The condition is read only when its presence flag is true.
		if (in.readBoolean()) {
			cond = new Condition();
			cond.readExternal(in);
		} 
	}
}
