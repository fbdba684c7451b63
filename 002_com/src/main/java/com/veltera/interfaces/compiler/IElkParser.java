/*
 * Describes one parameter with separate input and output names and types. The boolean overloads of
 * getName and getType pick one side, and isINPUT, isOUTPUT, isIO and getMode report its direction.
 */
package com.veltera.interfaces.compiler;

public interface IElkParser {

	public String getName();
	
	public String getNameIn();
	
	public String getNameOut();
	
	public String getName(boolean input);
	
	public boolean isINPUT();
	
	public boolean isOUTPUT();
	
	public boolean isIO();
	
	public int getMode();
	
	public boolean isMandatory();
	
	public String getType();
	
	public String getTypeIn();
	
	public String getTypeOut();
	
	public String getType(boolean input);
	
	public boolean isHidden();
	
	public String getValue();
	
	public boolean isGroup();
	
	public IToken getFirstToken();
}
