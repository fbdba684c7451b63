package com.veltera.gui.server;

/**
 * A layout manager handle for a window: LM-RESIZE, LM-SCALE, LM-ZOOM or LM-RESPONSIVE. The client
 * builds the layout from the type and the default settings string.
 */
public class LayoutCmp {

	private static final String[] TYPES = { "LM-RESIZE", "LM-SCALE", "LM-ZOOM", "LM-RESPONSIVE" };

	/**
	 * One shared handle per type, at the same index as TYPES, made on first request.
	 */
	private static final LayoutCmp[] layouts = new LayoutCmp[TYPES.length];

	private final String type;

	private String defaultSettings;

	public LayoutCmp(String type) {
		this.type = type;
	}

	/**
	 * The shared handle of a standard layout, or null for an unknown name.
	 */
	public static synchronized LayoutCmp getLayout(String name) {
		for (int i = 0; i < TYPES.length; i++) {
			// Case is ignored; the handle keeps the upper-case name from TYPES.
			if (TYPES[i].equalsIgnoreCase(name)) {
				if (layouts[i] == null)
					layouts[i] = new LayoutCmp(TYPES[i]);
				return layouts[i];
			}
		}
		return null;
	}

	public String getType() {
		return type;
	}

	public String getDefaultSettings() {
		return defaultSettings;
	}
}
