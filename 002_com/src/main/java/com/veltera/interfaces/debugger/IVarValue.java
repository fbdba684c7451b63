package com.veltera.interfaces.debugger;

/**
 * The value of a variable as the debugger shows it.
 */
public interface IVarValue {

	int getType();

	int getOccurs();

	String getHexDump();

	String getTextValue();
}
