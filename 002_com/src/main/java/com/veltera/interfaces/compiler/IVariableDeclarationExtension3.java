/*
 * Adds the declaration's data section, an IPccExtension4 from getPcc and further flags such as
 * typedef, property and raw.
 */
package com.veltera.interfaces.compiler;

public interface IVariableDeclarationExtension3 extends IVariableDeclarationExtension2 {
	IDataSection getParentSection();
	boolean isDynamicInitialized();
	boolean isExternalForm();
	boolean isFdVirtualParent();
	boolean isProperty();
	boolean isRaw();
	boolean isTypedef();
	IPccExtension4 getPcc();
}
