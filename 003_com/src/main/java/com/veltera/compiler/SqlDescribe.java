/*
 * Parses a DESCRIBE statement and emits one Esql runtime call that fills a descriptor variable. In
 * the default mode it accepts BIND VARIABLES FOR or SELECT LIST FOR, followed by a name and INTO,
 * and records the name in sqlDescribeOracle, which SqlDeclareCursor.getCode() consults. With
 * db2Esql it also accepts an optional INPUT, CURSOR, TABLE, PROCEDURE or OUTPUT keyword, expects
 * no FOR, and reads the target as a host variable. getCode emits DESCRIBE or DESCRIBE_DB2, and
 * check adds no validation.
 */
package com.veltera.compiler;

public class SqlDescribe extends SqlStatement
{
private String prepStat;
private VariableName intoVar;
private boolean selectList = false; // prepared select list statement
private boolean bind = false; // prepared bind statement
private String descrType = null; // DB2 descr. type : [INPUT|CURSOR|TABLE|PROCEDURE|OUTPUT]

public SqlDescribe(ExecSql exec, Token tt, Block parent, Pcc pc, TokenManager tm, Errors error)
  throws GeneralErrorException, EndOfProgramException
{
 super(exec, tt, parent, pc, tm, error);
 Token t = getSqlToken(); // BIND VARIABLES FOR | SELECT LIST FOR | INPUT | CURSOR | TABLE | PROCEDURE | OUTPUT
 if(db2Esql && (t.getWord().equalsIgnoreCase("INPUT") 
	 || t.getWord().equalsIgnoreCase("CURSOR")
	 || t.getWord().equalsIgnoreCase("TABLE") 
	 || t.getWord().equalsIgnoreCase("PROCEDURE")
	 || t.getWord().equalsIgnoreCase("OUTPUT")))
  descrType=t.getWord();
 else
 	if (t.getWord().equalsIgnoreCase("BIND"))
 	{
  	bind = true;
  	if (!(t = getSqlToken()).getWord().equals("VARIABLES"))
   		throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, t, t.getWord(), error);
 	}
 	else if (t.getWord().equalsIgnoreCase("SELECT"))
 	{
  	selectList = true;
  	if (!(t = getSqlToken()).getWord().equals("LIST"))
   		throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, t, t.getWord(), error);
	 }
	 else if (db2Esql)
	  ungetSqlToken();
	 else
	  throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, t, t.getWord(), error);
 // In DB2 mode the token read here is already the statement name: DESCRIBE OUTPUT S1 INTO a host
 // variable gives descrType "OUTPUT" and prepStat "S1". Otherwise FOR is required and the name
 // follows it.
 if ( !(t = getSqlToken()).getWord().equals("FOR") && !db2Esql)
 {
  throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, t, t.getWord(), error);
 }
 if(!db2Esql)
  t = getSqlToken();
 prepStat = t.getWord();
 if (selectList || bind)
  sqlDescribeOracle.add(prepStat);

 // Il secondo trova INTO ed il terzo la variabile di DB
 if ((t = getSqlToken()).getToknum() != INTO)
  throw new ExpectedFoundException(t, error, "INTO");
 if(!db2Esql)
 {
  // The target must be a plain name; it is pushed back so VariableName.get parses it, and the
  // whole variable is marked as used.
  t = getSqlToken(true); // ... mi posiziono sul token successivo
  if (t.getToknum() != USERNAME)
   throw new ExpectedFoundException(t, error, " Variable-Name ");
  ungetSqlToken();
  intoVar = VariableName.get(tm, error, pc);
  intoVar.getVarDecl().setUsedAll();
 }
 else
 {
  t = getSqlToken(true); // ... mi posiziono sul token successivo
  if (t.getToknum() != 58)
   throw new ExpectedFoundException(t, error, " Variable-Name ");
  intoVar = getHostVariable();
 }
}

public void check() throws GeneralErrorException
{
 // Use values : Esql runtime
}

public String getCode()
{
 StringBuffer buffer;
 buffer = new StringBuffer();
 buffer.append(parent.getIndent());
 getCodeDebug(buffer);
 buffer.append(getReturnCode());
 if(db2Esql){
	 buffer.append(".set(Esql.DESCRIBE_DB2(new Object[] {"+pc.sqlca.SQLCA+",\"");
	 buffer.append(descrType + "\", ");
	 buffer.append("\"");
 }	
 else{
	 buffer.append(".set(Esql.DESCRIBE(new Object[] {"+pc.sqlca.SQLCA+",");
	 // selectList is passed as a boolean literal, and false stands for the BIND VARIABLES form.
	 buffer.append(selectList + ", ");
	 buffer.append("\"");
 }	
 buffer.append(prepStat);
 buffer.append("\", ");
 buffer.append(intoVar.getCode());
 // With the CP option in DB2 mode, the optionD64 value is appended as an extra argument.
 if(optionCP && db2Esql)
  buffer.append(", "+(optionD64 + ""));
 buffer.append("}));");
 buffer.append(eol);
 addWhenever(buffer);
 getCodeDebugEnd(buffer);
 return (buffer.toString());
}
}
