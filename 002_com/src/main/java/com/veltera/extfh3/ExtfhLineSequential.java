/*
 * Reuses the relative-file handler, reporting organization code 0 instead.
 */
package com.veltera.extfh3;

public class ExtfhLineSequential
	extends ExtfhRelative {

	@Override
	protected int getOrganization() {
		return 0;
	}
}
