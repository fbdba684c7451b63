package com.veltera.debugger;

/**
 * A value that is not a COBOL data item (a Java object or property value) together with the name
 * it is shown under in a variable tree.
 */
public class DebugFieldWrapper {

	/**
	 * Held as given; the wrapper neither copies nor converts it.
	 */
	private final Object fieldValue;

	private final String fieldName;

	public DebugFieldWrapper(Object fieldValue, String fieldName) {
		this.fieldValue = fieldValue;
		this.fieldName = fieldName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public Object getFieldValue() {
		return fieldValue;
	}
}
