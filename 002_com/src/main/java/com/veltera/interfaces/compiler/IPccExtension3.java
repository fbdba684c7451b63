/*
 * Adds the identification division of the parsed program.
 */
package com.veltera.interfaces.compiler;

public interface IPccExtension3 extends IPccExtension2 {
	public IIdentificationDivision getIdentificationDivision();
}
