/*
 * Reports the parsed attributes of one field. These are its name and file, and data kind flags for
 * numeric, alpha, binary and char, with long forms of binary and char. It also reports hidden,
 * split, read-only and conversion-error flags, plus default value, comments, date, always, serial,
 * trigger, when and bindefault settings.
 */
package com.veltera.interfaces.compiler;

public interface IEfdParser {
	public String getName();
	
	public String getFile();
	
	public boolean isNumeric();
	
	public boolean isAlpha();
	
	public boolean isBinary();
	
	public boolean isChar();
	
	public boolean isLongBinary();
	
	public boolean isLongChar();
	
	public boolean isHidden();
	
	public boolean isSplit();
	
	public boolean isConvertError();
	
	public boolean isReadOnly();
	
	public String getDefValue();
	
	public String getComment();
	
	public boolean hasHint();
	
	public boolean isUseGroup();
	
	public String getDate();
	
	public String getAlways();
	
	/**
	 * Gives the always setting as an int, next to the string form that getAlways returns.
	 */
	public int getAlwaysNumber();
	
	public String getSerial();
	
	public String getCobtrigger();
	
	public boolean hasWhen();
	
	public String getWhenCondValue();
	
	public String getWhenTableName();
	
	public boolean hasBindefault();
	
	public String getXmlComment();
}
