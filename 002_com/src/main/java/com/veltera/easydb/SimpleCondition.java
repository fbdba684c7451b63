package com.veltera.easydb;

/**
 * One comparison of a condition of the EFD: field, operator and value. number is the condition
 * number XmlDocument gives it; conditionFlag holds the result of its last evaluation; and / or
 * tell how it joins the next comparison.
 */
public class SimpleCondition {
	/**
	 * Only field, op and value are set by the constructor. number, and, or and conditionFlag stay
	 * 0 or false until set.
	 */
	public int number;
	public String field;
	public String op;
	public String value;
	public boolean and;
	public boolean or;
	public boolean conditionFlag;

	public SimpleCondition(String field, String op, String value) {
		this.field = field;
		this.op = op;
		this.value = value;
	}
}
