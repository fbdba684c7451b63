/*
 * Reuses the relative-file handling but puts organization code 1 in the control block.
 */
package com.veltera.extfh;

public class ExtfhSequential extends ExtfhRelative
{
	@Override
	protected int getOrganization() {
		return 1;
	}
}
