package com.veltera.coverage;

/**
 * Coverage element class
 * 
 */
public abstract class CoverageElement {
	/**
	 * Coverage element is covered: color green.
	 */
	public static final String GREEN = "green"; // covered
	/**
	 * Coverage element is partially covered: color yellow.
	 */
	public static final String YELLOW = "yellow"; // partially covered
	/**
	 * Coverage element is not covered: color red.
	 */
	public static final String RED = "red"; // not covered

	/**
	 * Coverage element color.
	 */
	public String color;

	/**
	 * The color only goes up, never down: GREEN is final, YELLOW can only become GREEN, and null
	 * or RED takes any new value, including null.
	 */
	public void setMaxColor(String color) {
		if (GREEN.equals(this.color))
			return;
		if (YELLOW.equals(this.color)) {
			if (GREEN.equals(color))
				this.color = color;
		}
		else
			this.color = color;
	}

}
