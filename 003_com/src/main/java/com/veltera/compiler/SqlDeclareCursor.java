/*
 * Parses an embedded SQL DECLARE CURSOR and turns it into a generated Java method that opens the
 * cursor. The first constructor reads the cursor name and the SENSITIVE/INSENSITIVE, SCROLL and
 * WITH/WITHOUT options, then hands off to init. Init takes one source for the cursor: a SELECT
 * (possibly preceded by a WITH clause), a CALL, a host-variable statement handle or a
 * prepared-statement name, and it registers the cursor with the Pcc. check validates that source.
 * getCode(Pcc, Block) builds the cursor method only on its first call, stores it in
 * pc.sqlCursorMethodsCode, and returns the inline call to it.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlDeclareCursor extends SqlStatement
{
/**
 * Main query; for a WITH cursor this is the outer select and selWith holds the one inside the
 * parentheses.
 */
private SqlSelect sel;
private SqlSelect selWith;
private SqlCall call;
private String prepStat;
/**
 * Text of the WITH header, for example "WITH T AS (", which is passed to getCodeWith together with
 * selWith.
 */
private String withStat = null;
private VariableName prepHndl;
private boolean forUpdate;
/**
 * Stays 0 when no hold option is given; WITH HOLD sets 1, while WITHOUT HOLD and WITH NO HOLD set
 * 2.
 */
private int holdOption;
private boolean currentOf = false;
private String declareCursorMethodName;
/**
 * SENSITIVE gives 2 and INSENSITIVE gives 3; otherwise the field keeps its default of 0.
 */
private int cursorType;
private boolean rowset = false;
/**
 * Zero unless WITH RETURN is present; then it takes the next value of pc.sqlDeclareCursorProg, so
 * each returning cursor in the program gets a distinct number starting at 1.
 */
private int withReturn;

public Vector bindVars;
public Vector bindInds;

public boolean changeBind = true;

public SqlDeclareCursor(ExecSql exec, Token tt, Pcc pc, TokenManager tm, Errors error)
  throws GeneralErrorException, EndOfProgramException
{
 super(exec, tt, null, pc, tm, error, false);
 Token t1;
 curName = getSqlToken().getWord();
 // In SQLJ mode a result-set field named after the cursor is added to the generated program, typed
 // DB2ResultSet when db2Esql is set.
 if (sqlj)
 {
  if(db2Esql)
   pc.addResultSet("DB2ResultSet "+curName+";");
  else
   pc.addResultSet("ResultSet "+curName+";");
 }

 // [ INSENSITIVE | SENSITIVE ]
 t1 = getSqlToken();
 if (t1.getWord().equals("SENSITIVE") || t1.getWord().equals("INSENSITIVE"))
 {
  if (t1.getWord().equals("SENSITIVE"))
   cursorType = 2;
  else
   cursorType = 3;
  t1 = getSqlToken();
 }

 // optional keyword before CURSOR
 if (t1.getToknum() == SCROLL)
  t1 = getSqlToken();

 // After an optional SCROLL, only CURSOR, TABLE or STATEMENT may follow; a STATEMENT declaration
 // is accepted and nothing more is read.
 if (t1.getToknum() == CURSOR)
 {
  // [ WITH | WITHOUT ] options: HOLD, ROWSET POSITIONING, RETURN [ TO CLIENT | TO CALLER ]
  boolean withClause = false;
  // Each pass reads a fresh token, and the loop stops on the first token that is neither WITH nor
  // WITHOUT; that token is passed to init, which requires FOR. For example, "CURSOR WITH HOLD WITH
  // RETURN TO CALLER FOR" gives holdOption 1, a nonzero withReturn, and t1 = FOR.
  while (t1 != null && ((t1 = getSqlToken()).getToknum() == WITH || t1.getWord().equals("WITHOUT")))
  {
   withClause = t1.getToknum() == WITH;

   if ((t1 = getSqlToken()).getToknum() == NO && withClause)
   {
    holdOption = 2;
    t1 = getSqlToken();
    if (t1.getToknum() != USERNAME && !t1.getWord().equals("HOLD"))
     throw new ExpectedFoundException(t1, error, "'HOLD'");
   }
   else if (t1.getWord().equals("HOLD"))
   {
    if (withClause)
     holdOption = 1;
    else
     holdOption = 2;
   }
   else if (t1.getWord().equals("ROWSET"))
   {
    // WITHOUT ROWSET POSITIONING leaves rowset false, but it still consumes the POSITIONING
    // keyword.
    if (withClause)
     rowset = true;
    if ((t1 = getSqlToken()).getToknum() != USERNAME && !t1.getWord().equals("POSITIONING"))
     throw new ExpectedFoundException(t1, error, "'POSITIONING'");
   }
   else if (t1.getToknum() == RETURN && withClause)
   {
    // TO CLIENT and TO CALLER are optional; when they are absent, the token is pushed back so the
    // loop condition reads it again.
    if ((t1 = getSqlToken()).getToknum() == TO)
    {
     if (!(t1 = getSqlToken()).getWord().equals("CLIENT") && !t1.getWord().equals("CALLER"))
      throw new ExpectedFoundException(t1, error, "'CLIENT/CALLER'");
    }
    else
     ungetSqlToken();
    withReturn = ++pc.sqlDeclareCursorProg;
   }
  }
  init(t1);
 }
 else if (t1.getToknum() == TABLE)
 {
  // skip the parenthesized definition
  Token t2;
  // A DECLARE TABLE produces no code: the parenthesized definition is skipped by counting nesting
  // depth, and init is never called, so no cursor is registered.
  if ((t2 = getSqlToken()).getToknum() != 40)
   throw new ExpectedFoundException(t2, error, "'('");
  int depth = 0;
  // For "( A CHAR(3), B INT )" the depth goes 1, 2, 1, 0, and the loop ends on the last closing
  // parenthesis; reaching END-EXEC first pushes every token back and leaves the constructor.
  do
  {
   if (t2.getToknum() == 40)
    depth++;
   else if (t2.getToknum() == 41)
    depth--;
   else if (t2.getToknum() == END_EXEC)
   {
    ungetAllSqlToken();
    return;
   }
  }
  while (depth > 0 && (t2 = getSqlToken()) != null);
 }
 else if (!t1.getWord().equalsIgnoreCase("STATEMENT"))
  throw new ExpectedFoundException(t1, error, "'CURSOR'");
}

/**
 * Used when the caller already owns the cursor handle: no name or options are read, the next token
 * must be FOR, and the option fields keep their defaults.
 */
public SqlDeclareCursor(VariableName cursHndl, ExecSql exec, Token tt, Pcc pc, TokenManager tm, Errors error)
  throws GeneralErrorException, EndOfProgramException
{
 super(exec, tt, null, pc, tm, error, false);
 this.cursHndl = cursHndl;
 init(getSqlToken());
}

private void init(Token t) throws GeneralErrorException, EndOfProgramException
{
 if (t.getToknum() != FOR)
  throw new ExpectedFoundException(t, error, "'FOR'");

 // dovrebbe controllare la presenza o di SELECT, o di prepared statement
 if ((t = getSqlToken()).getToknum() == SELECT)
 {
  // After the select is parsed, an optional FOR UPDATE and an ORDER clause may follow before
  // END-EXEC.
  sel = new SqlSelect(exec, t, null, pc, tm, null, 0, error, false);

  t = getSqlToken();

  if (t.getToknum() == FOR)
  {
   if ((t = getSqlToken()).getToknum() != UPDATE)
    throw new ExpectedFoundException(t, error, "'UPDATE'");
   forUpdate = true;

   t = getSqlToken();      // ... mi posiziono sul token successivo
  }

  /* si controlla se esiste la clausola order by e se si la si ignora non facendo controlli */
  if(t.getWord().equalsIgnoreCase("ORDER"))
  {
   // The tokens after ORDER, up to END-EXEC, are appended to the select without any checks.
   for (;(t = getSqlToken()).getToknum() != END_EXEC;)
   {
    sel.addToken(t);
   }
   ungetAllSqlToken();
  }
  else
   ungetAllSqlToken();
 }
 else if (t.getToknum() == WITH)
 {
  withStat = "WITH";
  t = getSqlToken ();
  withStat = withStat + " " + t.getWord ();
  t = getSqlToken ();
  // Builds withStat from the keywords as written; for "WITH T AS ( SELECT ... ) SELECT ..." it
  // becomes "WITH T AS (", selWith parses the inner select, and sel parses the outer one.
  if (t.getToknum() == AS)
  {
   withStat = withStat + " " + t.getWord ();
   t = getSqlToken ();
  }
  if(t.getToknum() == 40)
  {
   withStat = withStat + " " + t.getWord ();
   t = getSqlToken ();
   // The extra argument 41 is the closing-parenthesis token number, the same one the TABLE skip
   // counts down on.
   selWith = new SqlSelect(exec, t, null, pc, tm, null, 0, error, false,41);
   t = getSqlToken();
   //n.b. questo codice potrebbe creare problemi nella gestione del getSqlToken in caso di parentesi innestate
   //(es: with(with(select.....)))	
  }
	  
  sel = new SqlSelect(exec, t, null, pc, tm, null, 0, error, false);

  // FOR UPDATE and ORDER are handled here the same way as in the plain SELECT branch.
  t = getSqlToken();

  if (t.getToknum() == FOR)
  {
   if ((t = getSqlToken()).getToknum() != UPDATE)
     throw new ExpectedFoundException(t, error, "'UPDATE'");
   forUpdate = true;

   t = getSqlToken();      // ... mi posiziono sul token successivo
  }
 
  /* si controlla se esiste la clausola order by e se si la si ignora non facendo controlli */
  if(t.getWord().equalsIgnoreCase("ORDER"))
  {
   for (; (t = getSqlToken()).getToknum() != END_EXEC;)
   {
    sel.addToken(t);
   }
   ungetAllSqlToken();
  }
  else
   ungetAllSqlToken();
 }
 else if (t.getToknum() == CALL)
 {
  call = new SqlCall(exec, t, null, pc, tm, error,null);
 }
 else if (t.getToknum() == 58)
 {
  // A statement handle given as a host variable must be declared with a nonzero handle type;
  // otherwise a syntax error is reported on its name.
  prepHndl = getHostVariable();
  if (prepHndl.getVarDecl().getHandleType()==0)
   throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, prepHndl.getNameToken(), prepHndl.getName(), error);
 }
 else
 {
  // Any other word is taken as a prepared-statement name, so "FOR STMT1" gives prepStat "STMT1".
  prepStat = t.getWord();
 }

 if (curName != null)
 {
  // addSqlCursor returning false means the name is already declared, which is reported as a
  // duplicate cursor.
  if (!pc.addSqlCursor(this))
   throw new GeneralErrorException(E_ESQL_CURSOR_DUP, S_S_ERROR, t, getName(), error);
 }
 createCursHndl(pc); 
}

public String getName()
{
 return(curName);
}

public void check() throws GeneralErrorException
{
 if(selWith!=null)
  selWith.check();
 
 if(sel!=null)
  sel.check(true);
 else if (call != null)
  call.check();
}

public String getCode()
{
 StringBuffer buffer;
 // Only a prepared statement recorded by a SELECT LIST or BIND VARIABLES DESCRIBE gets code
 // emitted here; any other case returns an empty string.
 if (prepStat != null && sqlDescribeOracle.contains(prepStat))
 {
  buffer = new StringBuffer();
  getCodeGeneric(pc, buffer, curName, prepStat, null, false, null, null, null,null );
  return (buffer.toString());
 }
 if (prepStat != null || prepHndl != null)
  setSqljStatFalse();	
 return ("");
}

public String getCode(Pcc pc, Block parent)
{
 this.parent = parent;
 StringBuffer buffer = new StringBuffer();
 boolean splitFlag = pc.getSplitFlag();
 // The cursor method is built only once, however many times the declaration is emitted. Its suffix
 // is the number of methods already stored: with two stored, the name is
 // EXEC_SQL_DECLARE_CURSOR$$2 and it becomes the third entry.
 if (declareCursorMethodName == null)
 {    
  declareCursorMethodName = "EXEC_SQL_DECLARE_CURSOR$$" +
  			    pc.sqlCursorMethodsCode.size();
  StringBuffer methBuffer = new StringBuffer();
  methBuffer.append("   ");
  // When split, the method is left non-private because the call below is qualified with
  // $$theProgram$$ or $$theMethod$$.
  if (!splitFlag)
   methBuffer.append("private ");
  methBuffer.append("final int ");
  methBuffer.append(declareCursorMethodName);
  methBuffer.append("()");
  ProcedureDivision pd = pc.getProcedureDivision();
  // The throws clause repeats the procedure division's raising list and adds GotoException.
  if (pd.raising != null) 
  {  pd.getThrows(methBuffer);
   methBuffer.append(", GotoException {");
  } else
   methBuffer.append(" throws GotoException {");
  methBuffer.append(eol);
  
  // The WITH case is tested first because a WITH cursor sets both selWith and sel.
  if(selWith!=null)
  {
   sel.pc = pc;
   sel.parent = parent;
   sel.cursHndl = cursHndl;
   sel.setCursorType(cursorType);
   sel.setWithReturn(withReturn);
   sel.getCodeWith(methBuffer,curName, false, holdOption, currentOf, selWith,withStat);	
  }
  else if (sel != null)
  {
   sel.pc = pc;
   sel.parent = parent;
   sel.cursHndl = cursHndl;
   sel.setCursorType(cursorType);
   sel.setWithReturn(withReturn);
   sel.getCode(methBuffer, curName, false, holdOption, currentOf);
  }
  else if (call != null)
  {
   call.pc = pc;
   call.parent = parent;
   call.cursHndl = cursHndl;
   methBuffer.append(call.getCode(false));
  }
  else
  {
   getCodeGeneric(pc, methBuffer, curName, prepStat, prepHndl, false, null, null,
		  null, null, holdOption, currentOf, cursorType, withReturn, null);
  }
  
  // A fall-through return of 0 tells the call site to continue; a positive value is returned from
  // the caller as it is.
  methBuffer.append("      return 0;");
  methBuffer.append(eol);
  methBuffer.append("   }");
  methBuffer.append(eol);
  pc.sqlCursorMethodsCode.add(methBuffer);
 }
 
 // The id keeps the local variable unique, giving for example "int declare_cursor_ret$N;
 // if((declare_cursor_ret$N=EXEC_SQL_DECLARE_CURSOR$$0()) > 0) return declare_cursor_ret$N;".
 String retName = "declare_cursor_ret$" + getUniqueId();
 buffer.append("int " + retName + ";");
 buffer.append(eol);
 buffer.append(parent.getIndent());
 buffer.append("if((" + retName + "=");
 
 if (splitFlag)
 {
  if(this.pc instanceof CobolMethod)
   buffer.append("$$theMethod$$.");
  else
   buffer.append("$$theProgram$$.");
 }

 buffer.append(declareCursorMethodName + "()) > 0)");
 buffer.append(eol);
 buffer.append(parent.getIndent());
 buffer.append("   return " + retName + ";");
 buffer.append(eol);
 return buffer.toString();
}

public void setCurrentOf()
{
 currentOf = true;
}

public void setCurrentOf(Vector parmVars)
{
 currentOf = true;

 if (sel != null)
 {
  /* Si controlla la select per vedere se le colonne da aggiornare sono specificate
   * tra quelle da selezionare, se non lo sono le inserisce nella query. */
  String query = sel.getQuery();
  // Dots, colons and commas become spaces so that each name is matched as a whole word; the query
  // must contain " FROM " after it is upper-cased.
  String upperOnlyVarsQuery = query.replace(".", " ").replace(":", " ").replace(",", " ").toUpperCase();
  String varNames = upperOnlyVarsQuery.substring(0,upperOnlyVarsQuery.indexOf(" FROM "));
  String newCols = "";
  String colList = "";
  Token token = null;
  for (int i=0; i<parmVars.size(); i++)
  {
   token = (Token)parmVars.elementAt(i);
   String colName = " "+token.getWord().toUpperCase()+" ";
   // For "SELECT A, B FROM T" and the columns C and A, only C is missing, so the query becomes
   // "SELECT A, B, C  FROM T".
   if (!varNames.contains(colName))
    newCols += ","+colName;
  }
  if (newCols.length() > 0)
  {
   colList = query.substring(0,query.indexOf(" FROM "))+newCols+query.substring(query.indexOf(" FROM "));
   
   sel.resetQuery();
   sel.addToQuery(colList);
  }
 }
}

public boolean getCurrentOf()
{
 return (currentOf);
}

public boolean isForUpdate()
{
 return forUpdate;
}

public int getHold()
{
 return holdOption;
}

public SqlSelect getSelect()
{
 return sel;
}

public VariableName getPrepHndl()
{
 return prepHndl;    
}

public String getPrepStat()
{
 return prepStat;
}

public boolean isRowset()
{
 return rowset;
}

public String getIterName()
{
 // Prefers the select's iterator name and falls back to the inherited iterator field.
 if(sel!=null)
  return sel.getIterName();
 else
  return iterator;
}

public void setSqljStatFalse()
{
 isSqljStat = false; 
 // The flag is also cleared on the select, which keeps a state of its own.
 if(sel!=null)
  sel.isSqljStat = false;
}
}
