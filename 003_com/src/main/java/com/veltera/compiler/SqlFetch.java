/*
 * Parses one embedded SQL FETCH and generates the Java that runs it. The constructor reads the
 * fetch orientation, an optional ROWSET with STARTING AT, the cursor (a declared name or a handle
 * host variable), an optional FOR count and the INTO or USING DESCRIPTOR targets. It also updates
 * the declared cursor's shared changeBind, bindVars and bindInds, which every FETCH of that cursor
 * reads and writes. check validates the targets and, in SQLJ mode, registers an iterator
 * declaration or clears isSqljStat. getCode reads that flag to choose between SQLJ code, an Esql
 * FETCH call and a descriptor fetch, so check's outcome decides which form is produced.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlFetch extends SqlStatement
{
	/**
	 * Orientation codes passed as a numeric literal argument of the generated Esql fetch call; the
	 * constructor rejects the ABSOLUTE and RELATIVE orientations with E_UNSUPPORTED_FETCH.
	 */
	public static final int SQL_FETCH_NEXT     = 1; 
	public static final int SQL_FETCH_FIRST    = 2;
	public static final int SQL_FETCH_LAST     = 3;
	public static final int SQL_FETCH_PRIOR    = 4;
	public static final int SQL_FETCH_ABSOLUTE = 5;
	public static final int SQL_FETCH_RELATIVE = 6;
	
	/**
	 * Stays NEXT when the statement has no orientation keyword, as in FETCH c INTO :a.
	 */
	private int fetchType = SQL_FETCH_NEXT;
	private Vector bindVars;
	private Vector bindInds;
	private VariableName descriptorVar = null;
	private boolean rowset = false;
	/**
	 * True for STARTING AT ABSOLUTE and false for STARTING AT RELATIVE; getCode passes it as the
	 * last ROWSET_STARTING argument.
	 */
	private boolean rowsetStartingType = false;
	private VariableName rowsetHostVar = null;
	private int rowsetVal = 0;
	private VariableName rowsetStartingHostVar = null;
	/**
	 * -1 means no literal start position was given; getCode emits ROWSET_STARTING only when this
	 * differs from -1 or a start host variable exists.
	 */
	private int rowsetStartingVal = -1;
	
	/**
	 * Set only when the cursor is given by name; stays null for a handle host variable, which
	 * skips the shared-bind logic and the SQLJ iterator.
	 */
	private SqlDeclareCursor c;

	public SqlFetch(ExecSql parent, Token token, Block block, Pcc pc,
			TokenManager tm, VariableName expectedSqlReturn, int toknum,
			Errors error) throws GeneralErrorException, EndOfProgramException
	{
		super(parent, token, block, pc, tm, expectedSqlReturn, toknum, error);
		// The first token after FETCH decides the orientation; words without a token number of
		// their own are compared as text in the default case.
		Token t = getSqlToken();
		switch (t.getToknum())
        {
			case NEXT:
				fetchType = SQL_FETCH_NEXT;
				break;
			case FIRST:
				fetchType = SQL_FETCH_FIRST;
				break;
			case LAST:
				fetchType = SQL_FETCH_LAST;
				break;
			case PREVIOUS:
				fetchType = SQL_FETCH_PRIOR;
				break;
			case RELATIVE:
				throw new GeneralErrorException(E_UNSUPPORTED_FETCH, S_S_ERROR, t, t.getWord(), error);
			default:
			{
				if(t.getWord().equals("PRIOR"))
				{
					fetchType = SQL_FETCH_PRIOR;
					break;
				}
				
				if(t.getWord().equals("ABSOLUTE"))
				{
					throw new GeneralErrorException(E_UNSUPPORTED_FETCH, S_S_ERROR, t, t.getWord(), error);
				}
				
				// Example: ROWSET STARTING AT ABSOLUTE 5 sets rowset, rowsetStartingType true and
				// rowsetStartingVal 5; a host variable instead of 5 goes to rowsetStartingHostVar.
				if(t.getWord().equals("ROWSET"))
				{
					rowset = true;
					t = getSqlToken();
					if(t.getWord().equals("STARTING"))
					{
						t = getSqlToken();
						if(t.getToknum() != AT)
							throw new ExpectedFoundException(t, error, "'AT'");
						
						t = getSqlToken();
						if(t.getWord().equals("ABSOLUTE"))
							rowsetStartingType = true;
						
						if(!t.getWord().equals("ABSOLUTE") && !t.getWord().equals("RELATIVE"))
							throw new ExpectedFoundException(t, error, "'ABSOLUTE/RELATIVE'");
						
						t = getSqlToken();
						if(t.getToknum() == 58)
						{
							rowsetStartingHostVar = getHostVariable();
						}
						else if(t.getToknum() == INT_LITERAL)
						{
							rowsetStartingVal = new Integer(t.getWord()).intValue();
						}
						else
							throw new ExpectedFoundException(t, error, "SQL HOST VARIABLE or Int literal");
					}
					else
						throw new ExpectedFoundException(t, error, "'STARTING'");
					// Leaving here skips the unget below, so the consumed STARTING clause is not
					// read again.
					break;
				}
				
				// No orientation keyword matched, so the tokens go back and the reads below see
				// this word again as ROWSET or the cursor.
				ungetAllSqlToken();
			}
        }
		
		t = getSqlToken();
		// Accepts forms such as FETCH NEXT ROWSET FROM c; a second ROWSET after ROWSET STARTING is
		// an unexpected token.
		if(t.getWord().equals("ROWSET"))
		{
			if(rowset)
				throw new UnexpectedTokenException(t, error);
			rowset = true;
			t = getSqlToken();
		}
		
		if(t.getToknum() == FROM)
		{
			t = getSqlToken();
		}		
		
		// A token numbered 58 starts a host variable, which must be declared as a handle; its
		// handle is used directly and no cursor declaration is looked up.
		if(t.getToknum() == 58)
		{
			cursHndl = getHostVariable();
			if(!cursHndl.getVarDecl().isHandle())
				throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, cursHndl.getNameToken(), cursHndl.getName(), error);
		}
		else
		{
			// The cursor must have been declared earlier in this program, otherwise
			// E_UNDECLARED_CURSOR; its handle is reused for this fetch.
			curName = t.getWord();
			c = pc.getCursor(curName);
			if(c == null)
				throw new GeneralErrorException(E_UNDECLARED_CURSOR, S_S_ERROR, t, curName, error);
			cursHndl = c.cursHndl;
		}
		
		t = getSqlToken();
		// FOR n [ROWS] is honoured only after ROWSET; the count, a host variable or an int
		// literal, is copied into the inherited forVar and forVal that the sharing test below
		// reads.
		if(rowset && t.getToknum() == FOR)
		{
			t = getSqlToken();
			if(t.getToknum() == 58)
			{
				rowsetHostVar = getHostVariable();
			}
			else
			if(t.getToknum() == INT_LITERAL)
			{
				rowsetVal = new Integer(t.getWord()).intValue();
			}
			else
				throw new ExpectedFoundException(t, error, "SQL HOST VARIABLE or Int literal");
			
			forVar = rowsetHostVar;
			forVal = rowsetVal;
			
			t = getSqlToken();
			if(t.getWord().equals("ROWS"))
			{
				t = getSqlToken();
			}
		}
		
		if(t.getToknum() == INTO)
		{
			bindVars = new Vector();
			bindInds = new Vector();			
			into(bindVars, bindInds);
		}
		else if(t.getToknum() == USING)
		{
			t = getSqlToken();
			// With db2Esql the descriptor must be written as a host variable (token 58), otherwise
			// E_INVALID_HOST_VAR.
			if(!t.getWord().equals("DESCRIPTOR"))
				throw new ExpectedFoundException(t, error,
						" Variable-Name ");
			if (db2Esql)
			{
				t = getSqlToken();
				if(t.getToknum() != 58)
					throw new GeneralErrorException(E_INVALID_HOST_VAR, S_S_ERROR, t, t.getWord(), error);
			}
			descriptorVar = VariableName.get(tm, error, pc);
		}
		else
		{
			// Neither INTO nor USING follows, so the read tokens are pushed back.
			ungetAllSqlToken();
		}
		
		// Con la clausola FOR (rowset) i bindVars del cursore non vengono riutilizzati
		if ((forVar != null || forVal != 0) && c != null)
			c.changeBind = false;
		
		// A cursor keeps one INTO list shared by all its fetches, and changeBind stays set only
		// while every fetch uses the same targets. The first fetch stores its lists unless a
		// target has indexes or a subvalue; later fetches compare by the vectors' toString.
		// Example: two FETCH c INTO :a, :b keep the shared list, a third FETCH c INTO :a clears
		// changeBind, and nothing here sets it back.
		if(bindVars != null && c != null && c.changeBind)
		{			
			if(c.bindVars == null)
			{
				for(int i=0; i < bindVars.size(); i++)
				{
					Object o = bindVars.elementAt(i);
					if(o instanceof VariableName)
						if(((VariableName)o).hasIndexes() || ((VariableName)o).hasSubValue())
							c.changeBind = false;						
				}
				
				if(c.changeBind)
				{
					c.bindVars = bindVars;
					c.bindInds = bindInds;
				}
			}
			else
			{
				if(!c.bindVars.toString().equals(bindVars.toString()))
				{
					c.changeBind = false;
				}
				else
				if(c.bindVars.toString().equals(bindVars.toString()))
				{
					if(c.bindInds != null)
					{
						if(!c.bindInds.toString().equals(bindInds.toString()))
							c.changeBind = false;
					}
					else 
					{
						// The stored fetch had no indicators but this one has some, which also
						// counts as a different binding.
						if(c.bindInds == null && bindInds != null && bindInds.size() > 0)
							c.changeBind = false;
					}
				}
			}
		}
	}
	
	public void check() throws GeneralErrorException
	{
		// Every INTO target is checked against the program; casting assumes the vector holds only
		// VariableName entries.
		if(bindVars != null)
			for(int i = 0; i < bindVars.size(); i++)
				((VariableName)bindVars.elementAt(i)).check(pc);

		if(sqlj)
		{
			// Indicator slots may be null when a target has no indicator; only real indicators are
			// checked and marked.
			if(bindInds != null)
			{
				for (int i = 0; i < bindInds.size(); i++)
				{
					VariableName v = ((VariableName)bindInds.elementAt(i));
					if(v != null)
					{
						v.check();
						v.getVarDecl().setEsqlIndicator();
					}
				}
			}

			// An iterator is generated only for a static SQLJ cursor; a prepared cursor, or one given
			// through a handle, turns this statement back into non-SQLJ code.
			if (c != null && c.getPrepStat() == null && c.getPrepHndl() == null && c.isSqljStat)
			{
				iterator = c.getIterName();
				// Example: INTO :n, :s with :n numeric gives "#sql iterator <name without its
				// first character>(long, String);".
				String methCode = "#sql iterator " + iterator.substring(1) + "(";

				// Un tipo per ogni bindVar (long se numerica, altrimenti String);
				// una sola String se non ci sono bindVars.
				if (bindVars != null)
				{
					for (int i = 0; i < bindVars.size(); i++)
					{
						VariableName v = (VariableName)bindVars.elementAt(i);
						if (i > 0)
							methCode += ", ";

						if (v != null && v.isNumeric())
							methCode += "long";
						else
							methCode += "String";
					}
				}
				else
				{
					methCode += "String";
				}

				methCode += ");";

				// The declaration is registered with the program unless the stripped name equals
				// the fixed name compared here.
				if (!iterator.substring(1).equals("qljIter$"))
					pc.addIterator(methCode);
			}
			else
			{
				// Clearing this sends getCode to the Esql call path instead of SQLJ code.
				isSqljStat = false;
			}
		}
	}

	public String getCode()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(parent.getIndent());
		getCodeDebug(buf);
	
		// Looked up again by name, so it is null for a handle fetch; once check has run, the SQLJ
		// branch is reached only with a declared cursor, whose iterator name it emits.
		SqlDeclareCursor c = curName == null ? null : pc.getCursor(curName);
        if (sqlj && isSqljStat && descriptorVar == null)
        {
        	// Variabili Host Variables
        	if( bindVars != null)
	        {
	        	bindSqljVars(buf, bindVars, bindInds);
	        }
	        else
	        {
	        	// Without INTO, the generated code only advances the iterator's result set by one
	        	// row; no row throws an SQLException that the emitted catch turns into sqlca
	        	// values through fillSqlcaSqlj.
	        	buf.append(parent.getIndent());
	        	buf.append("clearSqlca(" + pc.sqlca.SQLCA + ");" + eol);
	        	
	        	// se la connessione viene gestita implicitamente
	        	buf.append(parent.getIndent());
	        	buf.append("try {" + eol);
	        		buf.append(parent.getIndent());
	        		buf.append("if (automaticConnection && ctx" + pc.getClassName() + " == null)" + eol);
	        		buf.append(parent.getIndent());
	        		buf.append("   setSqljConnection();" + eol);
	        		buf.append(parent.getIndent());
	        		buf.append("if (" + c.getIterName() + " != null)" + eol);
	        		buf.append(parent.getIndent());
	        		
	        		if (db2Esql)
	        			buf.append("   rs = (DB2ResultSet)");
	        		else
	        			buf.append("   rs = (ResultSet)");
	        		
        			buf.append(c.getIterName());
        			buf.append(".getResultSet();");
        			buf.append(eol);
        			buf.append(parent.getIndent());
        			buf.append("if (rs == null || rs.next() == false)");
        			buf.append(eol);
        			buf.append(parent.getIndent());
        			buf.append("   throw new SQLException(\"VelteRaNotFound\");");
        			buf.append(eol);
        			buf.append(parent.getIndent());
	        	buf.append("}" + eol);
	        	
	        	buf.append(parent.getIndent());
	        	buf.append("catch (SQLException e) {" + eol);
	        		buf.append(parent.getIndent());
	        		buf.append("   fillSqlcaSqlj(e, " + pc.sqlca.SQLCA + ");" + eol);
	        		buf.append(parent.getIndent());
	        	buf.append("}" + eol);
	        }
	        
	        buf.append(parent.getIndent());
        	// Every SQLJ fetch is followed by a log line with the cursor name, SQLCODE and
        	// SQLERRMC.
        	buf.append("Esql.LOG_SQLJ(\"SQLJStat: FETCH " + curName + 
        			" SQLCODE=\" + " + pc.sqlca.SQLCODE + ".toString() + " +
        			"\" SQLERRMC=\" + " + pc.sqlca.SQLERRMC + ".toString());" + eol);
        }
        else
        if(descriptorVar == null)
        {
            // The starting position is sent in a separate ROWSET_STARTING call emitted before the
            // fetch, taking either the host variable's int value or the literal.
            if(rowset && (rowsetStartingHostVar != null || rowsetStartingVal != -1))
            {
	            buf.append(parent.getIndent() + getReturnCode());
	    		buf.append(".set(Esql.ROWSET_STARTING(new Object[] {" 
	    				+ pc.sqlca.SQLCA + ", " + cursHndl.getCode());
				buf.append(", Factory.getNumLiteral( ");
	            if(rowsetStartingHostVar != null)
	            	buf.append(rowsetStartingHostVar.getCode() + ".toint()");
	            else
	            	buf.append(rowsetStartingVal);
	    		buf.append(", 4, 0, false), " + rowsetStartingType);
	    		buf.append("}" + "));");
	    		buf.append(eol);
            }
            // The fetch is emitted inside the FOR clause code; endForClause gets false for rowset
            // fetches and true otherwise.
            startForClause(buf);
	        buf.append(parent.getIndent());
		    
	        // FETCH_INTO binds the columns here whenever this fetch does not rely on a stored
	        // shared list: no cursor declaration, sharing cleared, or no list stored. A fetch
	        // without INTO, or one matching a still-valid shared list, emits FETCH or FETCH_DB2
	        // with no binding.
	        if (bindVars != null && 
	        		(c == null || 
	        				(c != null && 
	        						(!c.changeBind || c.bindVars == null))))
	        {
	        	bindCols(pc, buf, bindVars, bindInds);
	            buf.append(getReturnCode());
	            buf.append(".set(Esql.FETCH_INTO(");            
	        }
	        else            
	        {
	        	if (db2Esql)
	        	{
	        		buf.append(getReturnCode());
	        		buf.append(".set(Esql.FETCH_DB2(");
	        	}
	        	else
	        	{
	        		buf.append(getReturnCode());
	        		buf.append(".set(Esql.FETCH(");
	        	}
	        }
	        buf.append("new Object[] {" + pc.sqlca.SQLCA + ", ");
	        buf.append(cursHndl.getCode());
	        buf.append(",Factory.getNumLiteral(");
	        buf.append(fetchType);
	        buf.append(", 4, 0, false)");
	        // The -xcsqc option appends the statement's instance name as an extra argument.
	        if (pc.getOption("-xcsqc") != null)
	        	buf.append(", " + getInstanceName());	        	
	        buf.append("}));");
	        buf.append(eol);
	        if(rowset)
	            endForClause(buf, false);
	        else
	            endForClause(buf, true);
	    }
        else
        {
	        // Descriptor fetch: the descriptor replaces the INTO list, and with optionCP under
	        // db2Esql the value of optionD64 is appended as one more argument.
	        buf.append(parent.getIndent());
	        buf.append(getReturnCode());
	        
        	if (db2Esql)
        		buf.append(".set(Esql.FETCH_DESCRIPTOR_DB2(");
        	else
        		buf.append(".set(Esql.FETCH_DESCRIPTOR(");
        	
	        buf.append("new Object[] {" + pc.sqlca.SQLCA + ", ");
	        buf.append(cursHndl.getCode());
	        buf.append(", ");
	        buf.append(descriptorVar.getCode());
	        buf.append(",Factory.getNumLiteral(");
	        buf.append(fetchType);
	        buf.append(", 4, 0, false)");
	        if(optionCP && db2Esql)
	        {
				buf.append(", ");
				buf.append(""+optionD64);
	        }
	        
	        buf.append("}));");
	        buf.append(eol);
        }
	    // Every branch ends with the WHENEVER handling and the closing debug code.
	    addWhenever(buf);
	    getCodeDebugEnd(buf);
	    return buf.toString();
	}

	public Vector getBindVars()
	{
		return bindVars;
	}

	public Vector getBindInds()
	{
		return bindInds;
	}

	public int getFetchType()
	{
		return fetchType;
	}

	/**
	 * Looks the cursor up by name each call, so it returns no declaration for a handle fetch,
	 * whose curName is never set here.
	 */
	public SqlDeclareCursor getCursor()
	{
		return pc.getCursor(curName);
	}
}
