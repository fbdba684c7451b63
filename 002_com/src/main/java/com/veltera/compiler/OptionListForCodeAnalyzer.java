package com.veltera.compiler;

import com.veltera.interfaces.compiler.IOptionListForCodeAnalyzer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Option list for the code analyzer; it also records the last property set and forwards property
 * changes to a listener.
 */
public class OptionListForCodeAnalyzer extends OptionList implements IOptionListForCodeAnalyzer{

	private OptionListForCodeAnalyzer(String[] args, String cOpt, String conlyOpt) {
		super(args);
		this.cOpt = cOpt;
		this.conlyOpt = conlyOpt;
	}
	
	/* Option -c= */
	private String cOpt;
	
	/* Option -conly= */
	private String conlyOpt;
	
	/* Last read property */
	private Token[] lastPropName = new Token[1];
	private Token[] lastPropValue = new Token[1];
	private int[] lastSourceFormat = new int[1];
	
	/* Indicates that the properties have been restored. */
	private boolean[] propertiesRestored = new boolean[1];
	
	/* Property change listener */
	private PropertyChangeListener listener;
	
	/**
	 * When -jj is given without -jc, the options -d, -dx, -g and -jo= are saved before the base
	 * check runs and added again afterwards.
	 */
	public void checkOptions() {
		if (getOption("-jj") != null && getOption("-jc") == null) {
			String[][] optionsToSave = new String[][] {
				{ "-d", getOption("-d")},
				{ "-dx", getOption("-dx")},
				{ "-g", getOption("-g")},
				{ "-jo=", getOption("-jo=")}
			};
			// -dx without -d also turns -d on, as the bare flag with an empty value.
			if (optionsToSave[1][1] != null && optionsToSave[0][1] == null) {
				optionsToSave[0][1] = "";
			}
			super.checkOptions();
			// adds again the saved options
			for (String[] option : optionsToSave) {
				if(option[1] != null) {
					addOption(option[0] + option[1]);
				}
			}
			return;
		}
		super.checkOptions();
	}
	
	/**
	 * Factory method - creates a new instance of OptionListForCodeAnalyzer 
	 * by parsing the specified arguments and retrieving some specific
	 * options.
	 * 
	 * @param args the arguments
	 * @return the new OptionListForCodeAnalyzer instance
	 */
	public static OptionListForCodeAnalyzer newInstance(String[] args) {
		List argsList = new ArrayList();
		String cOpt = null;
		String conlyOpt = null;
		for (String value : args) {
			String lValue = value.toLowerCase();
			if (lValue.startsWith("-c=")) {
				cOpt = value.substring("-c=".length());
				continue;
			}
			if (lValue.startsWith("-conly=")) {
				conlyOpt = value.substring("-conly=".length());
				continue;
			}
			argsList.add(value);
		}
		return new OptionListForCodeAnalyzer(
				(String[]) argsList.toArray(new String[argsList.size()]), cOpt, conlyOpt);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.interfaces.compiler.IOptionListForCodeAnalyzer#getOptionC()
	 */
	public String getOptionC() {
		return cOpt;
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.interfaces.compiler.IOptionListForCodeAnalyzer#getOptionCONLY()
	 */
	public String getOptionCONLY() {
		return conlyOpt;
	}
	
	/**
	 * @see com.veltera.compiler.OptionList#restoreProperties()
	 */
	public void restoreProperties() {
		propertiesRestored[0] = true;
		super.restoreProperties();	
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.interfaces.compiler.IOptionListForCodeAnalyzer#isPropertiesRestored()
	 */
	public boolean isPropertiesRestored() {
		return propertiesRestored[0];
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.interfaces.compiler.IOptionListForCodeAnalyzer#getLastPropertyName()
	 */
	public Token getLastPropertyName() {
		return lastPropName[0];
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.interfaces.compiler.IOptionListForCodeAnalyzer#getLastPropertyValue()
	 */
	public Token getLastPropertyValue() {
		return lastPropValue[0];
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.interfaces.compiler.IOptionListForCodeAnalyzer#getLastSourceFormat()
	 */
	public int getLastSourceFormat() {
		return lastSourceFormat[0];
	}
	
	/**
	 * @see com.veltera.compiler.OptionList#setProperty(com.veltera.compiler.Token, com.veltera.compiler.Token, int)
	 */
	protected void setProperty(Token name, Token value,	int sourceFormat) {
		String propName = name.getOriginalWord();
		// quoted names and values are stripped of their quotes
		if (name.getToknum() == CobolToken.STR_LITERAL) {
			propName = propName.substring(1, propName.length() - 1);
		}
		propName = propName.toLowerCase(Locale.US);
		// Returns before recording or notifying, so this property never reaches the base class or
		// the listener.
		if ("easydb.output".equals(propName)) {
			// easydb.output is skipped
			return;
		}
		this.lastPropName[0] = name;
		this.lastPropValue[0] = value;
		this.lastSourceFormat[0] = sourceFormat;
		super.setProperty(name, value, sourceFormat);
		if (listener != null) {
			String propValue = null;
			if (value != null) {
				propValue = value.getOriginalWord(); 
				if (value.getToknum() == CobolToken.STR_LITERAL) { 
					propValue = propValue.substring(1, propValue.length() - 1);
				}
			}
			// Events are named with the prefix veltera.compiler. and carry no old value; the new
			// value is null when none was given.
			listener.propertyChange(new PropertyChangeEvent(this, 
					"veltera.compiler." + propName, null, propValue));
		}
	}
	
	/**
	 * Sets the PropertyChangeListener that is notified when a property
	 * is set.
	 * 
	 * @param listener the listener
	 */
	public void setListener(PropertyChangeListener listener) {
		this.listener = listener;
	}
	
}
