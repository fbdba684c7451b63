/*
 * Splits the nullable, mandatory and group flags into input and output sides. The getters with a
 * boxed Boolean return type allow null, while each boolean overload picks one side by its
 * argument.
 */
package com.veltera.interfaces.compiler;

public interface IElkParserExtension3 extends IElkParserExtension2 {
	
	public Boolean isNullableIn();
	
	public Boolean isNullableOut();
	
	public boolean isNullable(boolean input);
	
	public Boolean isMandatoryIn();
	
	public Boolean isMandatoryOut();
	
	public boolean isMandatory(boolean input);
	
	public Boolean isGroupIn();
	
	public Boolean isGroupOut();
	
	public boolean isGroup(boolean input);
}
