/*
 * Describes one alphabet entry as an integer type code plus an untyped list of values.
 */
package com.veltera.interfaces.compiler;

import java.util.List;

public interface IAlphabetItem
{
	public int getType();
	public List getValues();
}
