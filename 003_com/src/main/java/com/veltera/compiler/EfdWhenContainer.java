package com.veltera.compiler;

/**
 * Something the EFD WHEN directives attach to (a file description): each WHEN gets the next
 * number, and WHEN ... TABLENAME ALWAYS names the table used in every case.
 */
public interface EfdWhenContainer {
	/**
	 * The number to give the next WHEN.
	 */
	int getEfdCounter();

	void addWhen(EfdWhen when);

	void setAlways(String name);
}
