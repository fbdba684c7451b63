package com.veltera.rts;

/**
 * Reads runtime settings for code that works on an object rather than on the static Config.
 */
public class RuntimeImpl {

	public RuntimeImpl() {
	}

	public boolean getProperty(String name, boolean defaultValue) {
		return Config.getBooleanProperty(name, defaultValue);
	}

	public String getProperty(String name, String defaultValue) {
		return Config.getProperty3(name, defaultValue);
	}

	/**
	 * Reads each key with the type of its default value (Boolean, Integer or String); the result
	 * holds one value per key, in order.
	 */
	public Object[] getPropertiesSeparate(String[] keys, Object[] defaultValues) {
		// defaultValues needs at least keys.length entries.
		Object[] res = new Object[keys.length];
		for (int i = 0; i < keys.length; i++) {
			Object def = defaultValues[i];
			// The default's type picks the reader. A null default, or one of any other type, is
			// read as a String, and any type other than String then throws ClassCastException.
			if (def instanceof Boolean) {
				res[i] = Boolean.valueOf(Config.getBooleanProperty(keys[i], ((Boolean) def).booleanValue()));
			} else if (def instanceof Integer) {
				res[i] = Integer.valueOf(Config.getIntProperty(keys[i], ((Integer) def).intValue()));
			} else {
				res[i] = Config.getProperty3(keys[i], (String) def);
			}
		}
		return res;
	}
}
