package com.veltera.interfaces.debugger;

/**
 * An expression of a debugger command.
 */
public interface IExpression {

	boolean isEnvProperty();

	boolean isCondition();

	boolean isHex();
}
