package com.cymevel.cobol.compiler;

/**
 * ENUM that lists all possible USAGE DATA of COBOL variables.
 */
public enum DataUsage {
	/**
	 * 1 byte signed variable.
	 */
	BINARY_CHAR_SIGNED,

	/**
	 * 1 byte unsigned variable.
	 */
	BINARY_CHAR_UNSIGNED,

	/**
	 * 2 bytes signed numeric variable.
	 */
	BINARY_SHORT_SIGNED,

	/**
	 * 2 bytes unsigned numeric variable.
	 */
	BINARY_SHORT_UNSIGNED,

	/**
	 * 4 bytes signed numeric variable.
	 */
	BINARY_LONG_SIGNED,

	/**
	 * 4 bytes unsigned numeric variable.
	 */
	BINARY_LONG_UNSIGNED,

	/**
	 * 8 bytes signed numeric variable.
	 */
	BINARY_DOUBLE_SIGNED,

	/**
	 * 8 bytes unsigned numeric variable.
	 */
	BINARY_DOUBLE_UNSIGNED,

	/**
	 * COBOL indicates that the variable is an Alphanumeric variable where every character is coded as one bit.
	 */
	BIT,

	/**
	 * Like the other constants without a comment here, this is named after the COBOL USAGE it
	 * stands for.
	 */
	COMP,

	/**
	 * COBOL indicates that the variable is an arithmetic variable of model floating point short (4 bytes).
	 */
	COMP_1,

	/**
	 * COBOL indicates that the variable is an arithmetic variable of model floating point long (8 bytes).
	 */
	COMP_2,

	/**
	 * Both 4-byte and 8-byte binary ranges have their own signed and unsigned constants above.
	 */
	COMP_3,

	COMP_4,

	COMP_5,

	COMP_6,

	COMP_X,

	DISPLAY,

	/**
	 * FLOAT_SHORT and FLOAT_LONG sit beside COMP_1 and COMP_2 as distinct values; code that
	 * branches on usage should handle both pairs.
	 */
	FLOAT_SHORT,

	FLOAT_LONG,

	INDEX,

	NATIONAL,

	/**
	 * Memory address pointer.
	 */
	POINTER,

	/**
	 * Address pointer to 32 bits: 4 bytes.
	 */
	POINTER_32,

	CHARACTER,

	/**
	 * Listed with storage usages, though a condition value takes no storage of its own.
	 */
	CONDITION_VALUE,

	DECIMAL,

	/**
	 * Variable is an object-oriented type.
	 */
	OBJECT,

	/**
	 * Adding a constant may change ordinal() of the ones after it if inserted mid-list.
	 */
	STRING
}
