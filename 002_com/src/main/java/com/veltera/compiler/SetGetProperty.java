package com.veltera.compiler;

import java.util.Locale;

/**
 * A Java bean property (or public field) of an object, read or written through its getter and
 * setter: obj:>name. getCode() reads it; getCode(true, false) names the setter and
 * getCode(true, true) the value written back (see InlineSetGetProperty).
 */
public class SetGetProperty {
	private final String objCode;
	private final String name;
	private final MyClass type;
	private final boolean field;
	private int propType;

	public SetGetProperty(String objCode, String name, MyClass type, boolean field) {
		this.objCode = objCode;
		this.name = name;
		this.type = type;
		this.field = field;
	}

	public String getCode() {
		return getCode(false, true);
	}

	/**
	 * A field always gives obj.name, whatever set and value are.
	 */
	public String getCode(boolean set, boolean value) {
		if (field) {
			return objCode + "." + name;
		}
		// Locale.US keeps the capitalisation independent of the default locale. An empty name
		// throws here.
		String cap = name.substring(0, 1).toUpperCase(Locale.US) + name.substring(1);
		// The setter comes back without parentheses or argument, for the caller to complete.
		if (set && !value) {
			return objCode + ".set" + cap;
		}
		// Only the primitive "boolean" gets "is": "open" becomes obj.isOpen(). A null type gets
		// "get".
		boolean bool = type != null && "boolean".equals(type.getName());
		return objCode + "." + (bool ? "is" : "get") + cap + "()";
	}

	public MyClass getType() {
		return type;
	}

	public boolean isField() {
		return field;
	}

	public int getPropType() {
		return propType;
	}

	public void setPropType(int propType) {
		this.propType = propType;
	}
}
