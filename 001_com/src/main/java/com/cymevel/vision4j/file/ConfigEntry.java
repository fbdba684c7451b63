package com.cymevel.vision4j.file;

import com.cymevel.vision4j.file.internals.IConfigValidator;

/**
 * Holds one option as both an int and a boolean, read from the system property
 * "com.cymevel.vision4j." followed by the option name.
 */
public class ConfigEntry {

	static private final String BASE_PACKAGE = "com.cymevel.vision4j";
	final private String name;
	private int integerValue;
	private int defaultIntegerValue;
	private IConfigValidator configValidator;
	private boolean on;
	private boolean defaultBooleanValue;

	// Simple API to check if boolean is not set
	public boolean isOff() {
		return !on;
	}

	// Simple API to check if integer value is x
	public boolean is(int x) {
		return this.integerValue == x;
	}

	/**
	 * A null or non-numeric string yields the integer default, which is 0 for boolean entries.
	 */
	private int stringToInteger(String stringValue) {
		if (stringValue == null) {
			return defaultIntegerValue;
		}

		try {
			return Integer.parseInt(stringValue);
		} catch (NumberFormatException e) {
			return defaultIntegerValue;
		}
	}

	/**
	 * Single characters and on/yes/true or off/no/false are recognised; anything else, such as
	 * "5", falls back to the boolean default.
	 */
	private boolean stringToBoolean(String stringValue) {
		if (stringValue == null) {
			return defaultBooleanValue;
		}

		if (stringValue.length() == 1) {
			switch (stringValue.charAt(0)) {
			// values meaning true
			case '1':
			case 't':
			case 'T':
			case 'y':
			case 'Y':
				return true;
			// values meaning false
			case '0':
			case 'f':
			case 'F':
			case 'n':
			case 'N':
				return false;
			}
		} else {
			// true/false can be given in any case (case insensitive)
			if ("on".equalsIgnoreCase(stringValue)
					|| "yes".equalsIgnoreCase(stringValue)
					|| "true".equalsIgnoreCase(stringValue)) {
				return true;
			} else if ("off".equalsIgnoreCase(stringValue)
					|| "no".equalsIgnoreCase(stringValue)
					|| "false".equalsIgnoreCase(stringValue)) {
				return false;
			}
		}

		// corrupt configuration
		return defaultBooleanValue;
	}

	/**
	 * Both views are derived from the same string, so "yes" leaves the integer at its default and
	 * "7" leaves the boolean at its default; a null string changes nothing.
	 */
	public void parse(String stringValue) {
		if (stringValue != null) {
			int i = stringToInteger(stringValue);
			this.integerValue = configValidator != null ? configValidator.validate(i) : i;
			this.on = stringToBoolean(stringValue);
		}
	}

	/**
	 * The boolean follows the value after validation, so clamping 0 up to a minimum of 1 turns the
	 * entry on.
	 */
	public void set(int integerValue) {
		this.integerValue = configValidator != null ? configValidator.validate(integerValue) : integerValue;
		this.on = this.integerValue != 0;
	}

	/**
	 * The int view passes through the validator, so setting a compress factor to true stores 70,
	 * not 1.
	 */
	public void set(boolean on) {
		this.on = on;
		int i = on ? 1 : 0;
		this.integerValue = configValidator != null ? configValidator.validate(i) : i;
	}

	// Integer entry definitions
	public ConfigEntry(String name, int defaultIntegerValue, IConfigValidator configValidator) {
		this.name = name;
		this.defaultIntegerValue = defaultIntegerValue;
		// The validator must be assigned before set() is called so that the property value is
		// clamped.
		this.configValidator = configValidator;
		String propertyString = System.getProperty(BASE_PACKAGE + "." + name);
		if (propertyString == null) {
			set(defaultIntegerValue);
		} else {
			set(stringToInteger(propertyString));
		}
	}

	// Boolean entry definitions
	public ConfigEntry(String name, boolean defaultBooleanValue) {
		this.name = name;
		this.defaultBooleanValue = defaultBooleanValue;
		// No validator is set, so set(boolean) stores a plain 0 or 1.
		String propertyString = System.getProperty(BASE_PACKAGE + "." + name);
		if (propertyString == null) {
			set(defaultBooleanValue);
		} else {
			set(stringToBoolean(propertyString));
		}
	}

	public String getName() {
		return name;
	}

	public int getIntegerValue() {
		return integerValue;
	}

	public boolean isOn() {
		return on;
	}

}
