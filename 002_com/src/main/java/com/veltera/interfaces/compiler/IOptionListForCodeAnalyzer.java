/*
 * Option list for code analysis that adds a properties-restored flag, the C and CONLY option
 * values, the last property name and value tokens, the last source format and a
 * PropertyChangeListener hook.
 */
package com.veltera.interfaces.compiler;

import java.beans.PropertyChangeListener;

public interface IOptionListForCodeAnalyzer extends IOptionList {
	
	public boolean isPropertiesRestored();
	public String  getOptionC();
	public String  getOptionCONLY();
	public IToken  getLastPropertyName();
	public IToken  getLastPropertyValue();
	public int     getLastSourceFormat();
	public void setListener(PropertyChangeListener listener);
}
