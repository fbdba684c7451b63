/*
 * Reuses the relative-file handling but puts organization code 0 in the control block.
 */
package com.veltera.extfh;

public class ExtfhLineSequential extends ExtfhRelative
{
	@Override
	protected int getOrganization() {
		return 0;
	}
}
