/*
 * Parses an embedded SQL DELETE up to END-EXEC and emits the Java call that runs it. An ordinary
 * WHERE goes through where() and collects input host variables and indicators. WHERE CURRENT OF
 * ties the statement to a declared cursor and that cursor's handle, optionally limited by FOR ROW
 * n OF ROWSET. RETURNING or RETURN fills the bind vectors, and every other token is copied into
 * the query. check validates the collected variables, and getCode emits either a generic statement
 * call or a positioned RS_DELETE_ROW or RS_DELETE_ROWSET call.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlDelete extends SqlStatement
{
/**
 * Output variables and indicators of a RETURNING clause; parmVars and parmInds hold the WHERE
 * inputs.
 */
private Vector bindVars;
private Vector bindInds;
private Vector parmVars;
private Vector parmInds;
private SqlDeclareCursor cursorOf;
private boolean rowset = false;
/**
 * Only one of rowsetHostVar and rowsetVal is set, depending on whether the FOR ROW count is a host
 * variable or a literal.
 */
private VariableName rowsetHostVar = null;
private int rowsetVal = 0;

public SqlDelete(ExecSql exec, Token tt, Block parent, Pcc pc, TokenManager tm, VariableName cursHndl, int pos, Errors error)
  throws GeneralErrorException, EndOfProgramException
{
 super(exec, tt, parent, pc, tm, cursHndl, pos, error);
 Token t;
 while ((t = getSqlToken()).getToknum() != END_EXEC)
 {
  if (t.getWord().equalsIgnoreCase("WHERE"))
  {
   parmVars = new Vector(); // for in variables
   parmInds = new Vector(); // for indicators variables
   t = getSqlToken(); // per vedere se c'e' scritto CURRENT OF oppure no  
   if (t.getWord().equalsIgnoreCase("CURRENT"))
   {
    t = getSqlToken();
    if (t.getToknum() == OF)
    {
     t = getSqlToken();
     if(t.getToknum()==58)
      {
        throw new ExpectedFoundException(t, error, "CURSOR NAME");
      }
     curName = t.getWord();
     if((cursorOf = pc.getCursor(curName)) == null)
      throw new GeneralErrorException(E_UNDECLARED_CURSOR, S_S_ERROR, t, curName, error);
     // Marks the declared cursor as positioned-updated, using the form that does not touch its
     // select list.
     cursorOf.setCurrentOf();
     // Reusing the cursor's handle makes the generated delete act on that cursor's open result.
     this.cursHndl = cursorOf.cursHndl;
    }
    else
    {
     // A DB2 special register after CURRENT is kept as an ordinary condition; the entry's array
     // length gives the register's word count, so reg.length - 1 more tokens are copied.
     if (db2Esql && db2Registers.containsKey(t.getWord().toUpperCase()))
     {
      String[] reg = (String []) db2Registers.get(t.getWord().toUpperCase());
      addToQuery(" WHERE CURRENT ");
      addToken(t);
      int i = 1;
      for (; i < reg.length && (t = getSqlToken()) != null && t.getToknum() != END_EXEC; i++)
      {
       addToken(t);
      }
     }
     else
      throw new ExpectedFoundException(t, error, "OF");
    }
    if((t = getSqlToken()).getToknum() == FOR)
    {
     rowset = true;
     if (!(t = getSqlToken()).getWord().equals("ROW"))
      throw new ExpectedFoundException(t, error, "ROW");
     if ((t = getSqlToken()).getToknum() == 58)
     {
      // Three tokens past the host variable are read ahead and then pushed back, so
      // getHostVariable starts right after token 58.
      boolean getSqlToken = false;
      getSqlToken();
      Token t2 = getSqlToken();
      if (t2.getToknum() == OF)
      {
       // hide the OF of "OF ROWSET" while reading the host variable
       Token t3 = getSqlToken();
       if (t3.getWord().equals("ROWSET"))
       {
        t2.setToknum(USERNAME);
        t2.setWord("OFFF");
        getSqlToken = true;
       }
       ungetSqlToken();
      }
      ungetSqlToken();
      ungetSqlToken();
      rowsetHostVar = getHostVariable();
      // Puts OF back so that the OF check below still finds it.
      if (getSqlToken)
      {
       t2.setToknum(OF);
       t2.setWord("OF");
      }
     }
     else if (t.getToknum() == INT_LITERAL)
      rowsetVal = new Integer(t.getWord()).intValue();
     else
      throw new ExpectedFoundException(t, error, "SQL HOST VARIABLE or Int literal");
     if ((t = getSqlToken()).getToknum() != OF)
      throw new ExpectedFoundException(t, error, "OF");
     if (!(t = getSqlToken()).getWord().equals("ROWSET"))
      throw new ExpectedFoundException(t, error, "ROWSET");
    }
    else
     ungetSqlToken();
   }
   else
   {
    // Without CURRENT, the token is pushed back and the condition is parsed as a normal search
    // condition.
    ungetSqlToken();
    addToQuery(" WHERE");
    where(parmVars, parmInds);
   }
  }
  else if (t.getToknum() == RETURNING || t.getToknum() == RETURN)
  {
   bindVars = new Vector();
   bindInds = new Vector();
   returningClause(parmVars,parmInds, bindVars, bindInds);
  }
  else
   addToken(t);
 }
 ungetAllSqlToken();
 // With the XLVNULL option, missing indicator entries are filled in to match parmVars.
 if (parmInds != null && optionXLVNULL)
  fillParmInds(parmInds, parmVars);
}

public void check() throws GeneralErrorException
{ 
 if (parmVars != null)
 {
  for (int i = 0; i < parmVars.size(); i++)
  {
   Object obj;
   // parmVars may hold entries other than VariableName, and those are skipped.
   if ((obj = parmVars.elementAt(i)) instanceof VariableName)
   {
    ((VariableName)obj).check(pc);
   }
  }
 }
 if (parmInds != null)
 {
  for (int i = 0; i < parmInds.size(); i++)
  {
   VariableName ns = (VariableName)parmInds.elementAt(i);
   if (ns != null)
   {
    ns.check();
    // Each indicator is flagged so that its declaration is treated as an ESQL indicator.
    ns.getVarDecl().setEsqlIndicator();
   }
  }
 }
}

public SqlDeclareCursor getCursorOf()
{
 return (cursorOf);
}

public Vector getParmVars()
{
 // Trovo le variabili bindate della delete..
 return parmVars;
}

public Vector getParmInds()
{
 return parmInds;
}

public String getCode()
{
 StringBuffer buffer;
 buffer = new StringBuffer();
 buffer.append(parent.getIndent());
 getCodeDebug(buffer);
 startForClause(buffer);
 if (cursorOf == null)
  getCodeGeneric(pc, buffer, null, null, null, true, bindVars, bindInds, parmVars, parmInds);
 else
 {
  buffer.append(getReturnCode());

  // A rowset delete passes the row count as a 4-digit numeric literal, for example
  // "Factory.getNumLiteral( 3, 4, 0, false)".
  if (rowset)
   buffer.append(".set(Esql.RS_DELETE_ROWSET(new Object[] {"+pc.sqlca.SQLCA+",");
  else
   buffer.append(".set(Esql.RS_DELETE_ROW(new Object[] {"+pc.sqlca.SQLCA+",");
  buffer.append(cursHndl.getCode());
  if (rowset)
  {
   buffer.append(", Factory.getNumLiteral( ");
   if (rowsetHostVar != null)
    buffer.append(rowsetHostVar.getCode() + ".toint()");
   else
    buffer.append(rowsetVal);
   buffer.append(", 4, 0, false)");
  }
  buffer.append("})); ");
  addWhenever(buffer);
 }
 endForClause(buffer);
 getCodeDebugEnd(buffer);
 return (buffer.toString());
}
}
