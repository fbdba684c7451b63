/*
 * Wraps a SetGetProperty as an elementary variable declaration. It answers type questions from the
 * property's type and produces the property's code. When it is built with a setting verb,
 * producing that code also appends a setter call to the verb's endCode.
 */
package com.veltera.compiler;

/**
 * A variable declaration representing an invocation to a getter method.
 * 
 **/
public class InlineSetGetProperty extends VariableDeclaration {

	private SetGetProperty property;
	private Verb settingVerb;

	public InlineSetGetProperty(SetGetProperty property, Verb settingVerb,
			Pcc pcc, Token thisToken, TokenManager tm) {
		super(pcc, thisToken, tm);
		this.property = property;
		this.settingVerb = settingVerb;
	}

	public SetGetProperty getProperty() {
		return property;
	}

	@Override
	boolean notElementary() {
		return false;
	}

	@Override
	public MyClass getType() {
		return property.getType();
	}

	@Override
	public boolean isNumeric() {
		// Numeric covers both numeric and numeric-edited types, while isInteger counts only
		// numeric ones.
		return getType().isNumericVar() || getType().isNumericEditedVar();
	}

	@Override
	public boolean isNumericVar() {
		return getType().isNumericVar();
	}

	@Override
	public boolean isNumericEdited() {
		return getType().isNumericEditedVar();
	}

	@Override
	public boolean isEdited() {
		return getType().isNumericEditedVar();
	}

	
	@Override
	public String getTypeName() {
		return property.getType().getName();
	}

	@Override
	public boolean isObjectReference() {
		MyClass type = property.getType();
		return !type.velteRaVar() && !type.isPrimitive();
	}

	@Override
	public String getUnivoqueName() {
		String code = property.getCode();
		// Only a non-field property with a nonzero property type gets the setter statement. Any
		// existing endCode is kept in front, then come the parent's indent, the property's setter
		// code and its argument code, ending in ");" and a line break. Each call appends one more
		// copy.
		if (settingVerb != null && !property.isField() 
				&& property.getPropType() != 0) {
			StringBuffer buff = new StringBuffer();
			if (settingVerb.endCode != null) {
			    buff.append(settingVerb.endCode);
			}
			buff.append(settingVerb.getParent().getIndent());
			buff.append(property.getCode(true, false));
			buff.append("(");
			buff.append(property.getCode(true, true));
			buff.append(");");
			buff.append(eol);
			settingVerb.endCode = buff.toString();
		}
		return code;
	}

	@Override
	public boolean isField() {
		return property.isField();
	}
	
	@Override
	public boolean isInteger() {
		return isNumericVar();
	}

	@Override
	public boolean isUsageDisplay() {
		// Always reports display usage, whatever the property's type.
		return true;
	}
	
	protected void setPropType(int property) { 
		this.property.setPropType(property); 
	}

	protected int getPropType() { 
		return property.getPropType(); 
	}
	
}
