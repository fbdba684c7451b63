/*
 * Screen attribute with a String-keyed Map of global properties holding values of any Object type.
 */
package com.veltera.interfaces.compiler;

import java.util.Map;

public interface IScreenAttributeExtension extends IScreenAttribute {
	public Map<String, Object> getGlobalProperties();
}
