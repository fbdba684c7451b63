/*
 * A screen item declaration with its graphic control type code and its GUI control object.
 */
package com.veltera.interfaces.compiler;

public interface IVariableDeclarationScreen extends IVariableDeclaration {
	int getGraphicControlType();
	IGUIControl getGuiControl();
}
