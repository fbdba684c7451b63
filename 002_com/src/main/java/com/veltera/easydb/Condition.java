/*
 * Holds one parsed condition for a table: its trimmed text, number and table name, plus child
 * conditions, field lists and flags that ConditionList and other code fill in after construction.
 */
package com.veltera.easydb;

public class Condition {

	//~ Instance fields --------------------------------------------------------

	public int number;
	public String condition;
	public String tabname;
	public String dbname;
	public ConditionList childsCond = new ConditionList();
	public boolean isRedMulti;
	public boolean isRedefines;
	public boolean conditionOnKey;
	public StringList fieldCond = new StringList();
	public boolean conditionFlag = false;
	public String field = "";
	public String op = "";
	public String value = "";
	public SimpleConditionList simpleCond = new SimpleConditionList();

	//~ Constructors -----------------------------------------------------------

	public Condition(String tname, int n, String c,
	                 SimpleConditionList sc) {

		tabname = tname;
		condition = c.trim();
		number = n;
		dbname = "";
		conditionOnKey = false;
		conditionFlag = false;

		// An empty table name marks the condition as a redefinition from the start;
		// ConditionList.addItemOrChild also clears the name and sets this flag when it nests one
		// condition under another.
		if (tabname.equals("")) {
			isRedefines = true;
		} else {
			isRedefines = false;
		}

		isRedMulti = false;
		simpleCond = sc;
	}
}
