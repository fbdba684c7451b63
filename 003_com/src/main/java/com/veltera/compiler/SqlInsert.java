/*
 * Parses an embedded SQL INSERT and generates the Java that runs it. A lookahead pass from a
 * marker skips to the VALUES list to find an optional trailing FOR count, then rewinds. The second
 * pass copies table and column tokens into the query, turning host variables into question marks
 * collected in parmVars, reads the VALUES items with value() and an optional RETURNING clause into
 * bindVars. getCode wraps the generic SQL call in the FOR clause code.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlInsert extends SqlStatement
{
	private Vector	bindVars;
	private Vector	bindInds;
	private Vector	parmVars;
	private Vector	parmInds;
	private boolean hasInnerSelect = false;

	public SqlInsert(ExecSql parent, Token token, Block block, Pcc pc, TokenManager tm,
			VariableName expectedSqlReturn, int localSqlVarNum, Errors error)
			throws GeneralErrorException, EndOfProgramException
	{
		super(parent, token, block, pc, tm, expectedSqlReturn, localSqlVarNum, error);
		
		// scansione preliminare per la clausola FOR, poi si torna al marker
		TokenManager.Marker m = tm.getMarker();
		tm.setMarker(m);
		Token t;
		
        //#sql insert into FOO (i) values (666);
        while(true)
        {
            // Lookahead only: tokens are skipped, not stored, until VALUES, FOR or END_EXEC.
            t = tm.getToken();
            if(t.getToknum() != END_EXEC && t.getToknum() != VALUES && t.getToknum() != FOR)
            {
            }
            else
            	break;
        }
        if(t.getToknum() == VALUES)
		{
			while(true)
			{
				t = tm.getToken();
				if (t.getToknum() == 40 || t.getToknum() == END_EXEC)
					break;
			}
			if (t.getToknum() != 40)
				throw new ExpectedFoundException(t, error, "'('");
			// Finds the ')' closing the VALUES list; the test uses depth before decrementing.
			// Example: VALUES (1, (2)) raises depth to 1 at the inner '(', the first ')' drops it
			// to 0, and the second ')' sees 0 and stops.
			int depth = 0;
			while(true)
			{
				t = tm.getToken();
				if (t.getToknum() == 40)
					depth++;
				else if (t.getToknum() == END_EXEC || (t.getToknum() == 41 && depth-- == 0))
					break;
			}
			if (t.getToknum() != 41)
				throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, S_S_ERROR, t, t.getWord(), error);
		}
		while(true)
		{
			t = tm.getToken();
			if (t.getToknum() != NEW_LINE)
				break;
		}
		
		// Blank lines are skipped; the FOR count is then a host variable or an int literal,
		// anything else being a syntax error.
		if (t.getToknum() == FOR)
		{
			while(true)
			{
				t = tm.getToken();
				if(t.getToknum() == NEW_LINE)
				{
				}
				else
					break;
			}
			if(t.getToknum() == 58)
				forVar = getHostVariable();
			else if(t.getToknum() == INT_LITERAL)
				forVal = Integer.parseInt(t.getWord());
			else
				throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, t, t.getWord(), error);
		}
		
        // Rewinds so the query-building pass reads the statement again from the start.
        tm.rewindToMarker(m);
        
		while(true)
		{
			t = getSqlToken();
			if (t.getToknum() != END_EXEC && t.getToknum() != VALUES)
			{
				// In SQLJ mode, host variables after an inner SELECT are rewritten through
				// buildSQLJToken and the SQLJ form of the question mark.
				if(t.getToknum() == SELECT && isSqljStat)
				{
					hasInnerSelect = true;
					addToken(t);
				}
					
				else if(t.getToknum() == 58)
				{
					VariableName var = getHostVariable();
					if(parmVars == null)
					{
						parmVars = new Vector();
						parmInds = new Vector();
					}
					
					if(hasInnerSelect && isSqljStat)
					{
						buildSQLJToken(var, true);
						addTokenQuestionMark(var, true);
					}
					else
						addTokenQuestionMark(var);
					
					parmVars.add(var);
					// A null indicator slot is added for every parameter so parmInds stays
					// index-aligned with parmVars.
					parmInds.add(null);
				} else
				{
					// prevRealTok follows every copied token except '('.
					if(t.getToknum() != 40)
						prevRealTok = t;
					addToken(t);
				}
			} else
				break;
		}

		if (t.getToknum() == VALUES)
		{
			addToQuery(" VALUES ");
			//fine inserimento tabella e colonne
			//inizio inserimento values
			if(parmVars == null)
			{
				parmVars = new Vector();
				parmInds = new Vector();
			}
			t = getSqlToken();
			if (t.getToknum() != 40)
				throw new ExpectedFoundException(t, error, "'('");
			addToQuery("(");
			// value() appends each item to the query and its host variables to the lists; the loop
			// stops when the token after an item is not 44, and that token must be ')'.
			while(true)
			{
				t = getSqlToken();
				if (t.getToknum() != 41 && t.getToknum() != END_EXEC)
				{
					value(t, parmVars, parmInds);
					//next value or ')'(finito le values)
					t = getSqlToken();
					if (t.getToknum() != 44)
						break;
					else
						//bisogna aggiungere la , 
						addToQuery(",");
				}
				else
					break;
			}
			if (t.getToknum() != 41)
				throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, S_S_ERROR, t, t.getWord(), error);
			addToQuery(")");
			//				finito con le values
			t = getSqlToken();
			// RETURNING or RETURN warns unless -csora is set, then returningClause fills bindVars
			// and bindInds.
			if(t.getToknum() == RETURNING || t.getToknum() == RETURN)
			{				
				if(tm.getOptionList().getOption("-csora") == null)
					error.print(W_RETURNING_NOT_SUPPORTED, S_WARNING, token, token.getWord());
				if(bindVars == null)
				{
					bindVars = new Vector();
					bindInds = new Vector();
				}
				returningClause(parmVars, parmInds, bindVars, bindInds);
			}
			else if (t.getToknum() == FOR)
			{
				while((t = getSqlToken()) != null && t.getToknum() != END_EXEC);
				// The FOR clause was already read by the lookahead, so its tokens are skipped up
				// to END_EXEC here before the push-back.
				ungetAllSqlToken();
			}
			else
			{
				ungetAllSqlToken();
			}
		} else
		{
			ungetAllSqlToken();
		}
		// With optionXLVNULL the null indicator slots are handed to fillParmInds together with
		// their variables.
		if (parmInds != null && optionXLVNULL)
			fillParmInds(parmInds, parmVars);
	}

	public void check() throws GeneralErrorException
	{
		if (parmVars != null)
			for (int i = 0; i < parmVars.size(); i++)
			{
				// Only VariableName entries are checked, so any other parameter entries are
				// skipped.
				Object o = parmVars.elementAt(i);
				if(o instanceof VariableName)
					((VariableName)o).check(pc);
			}
		if (parmInds != null)
			for (int i = 0; i < parmInds.size(); i++)
			{
				VariableName v = ((VariableName)parmInds.elementAt(i));
				if (v != null)
				{
					v.check();
					v.getVarDecl().setEsqlIndicator();
				}
			}
		
		if (bindInds != null)
			for (int i = 0; i < bindInds.size(); i++)
			{
				VariableName v = ((VariableName)bindInds.elementAt(i));
				if (v != null)
				{
					v.check();
					v.getVarDecl().setEsqlIndicator();
				}
			}
	}
	
	public Vector getParmVars()
	{
		return parmVars;
	}
	
	public Vector getParmInds()
	{
		return parmInds;
	}
	
	public String getCode()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(parent.getIndent());
		getCodeDebug(buf);
		// The SQL call is emitted inside the FOR clause code from the lookahead's count.
		startForClause(buf);
		
		getCodeGeneric(pc, buf, null, null, null, true, bindVars, bindInds, parmVars, parmInds);
		
		endForClause(buf);
		getCodeDebugEnd(buf);

		return buf.toString();
	}
		
	/**
	 * The flag is read only by the constructor here, so setting it afterwards changes no parsing
	 * already done.
	 */
	public void setInnerSelect()
	{
		hasInnerSelect = true;
	}
	
	public boolean hasInnerSelect()
	{
		return hasInnerSelect;		
	}
}
