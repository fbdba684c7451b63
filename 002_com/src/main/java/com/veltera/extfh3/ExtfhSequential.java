/*
 * Reuses every relative-file operation, opening and removing with organization 1.
 */
package com.veltera.extfh3;

public class ExtfhSequential extends ExtfhRelative {

	protected int getOrganization() { return 1; }
}
