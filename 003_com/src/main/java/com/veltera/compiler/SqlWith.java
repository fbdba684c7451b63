package com.veltera.compiler;

import java.util.Vector;

/**
 * SqlWith objects represent WITH statements inside a SQL statement embedded in 
 * a program. It also holds the code for SQL statements starting with WITH.
 * </p>Syntax:
 * <p><pre>
 * [ EXEC SQL ]
 *   WITH common_table_expression1 AS (subselect_stmt)
 *     [, common_table_expression2 AS (subselect_stmt), ...]
 *   SELECTstmt
 * [ END-EXEC ]
 * </pre></p>
 * 
 * @see SqlStatement
 */
public class SqlWith extends SqlStatement {
    
    private SqlSelect       sel;
	private SqlSelect		selWith;
	private Vector			selWiths = new Vector();
    private String          prepStat = null;
    private String          withStat = null;
    private VariableName    prepHndl = null;
    private boolean         forUpdate;
    private int             holdOption;
    private boolean         currentOf;
    private Vector          bindVars;
    private Vector          bindInds;
    private Vector          parmVars;
    private Vector          parmInds;
    
    /**
     * Constructor.
     * 
     * @param exec      the reference to the ExecSql object to which this 
     *                  statement belongs
     * @param WITH      the first token of this SQL statement
     * @param parent    the parent of this block of statements
     * @param pc        the current program collection
     * @param tm        the token manager
     * @param error     the error handler
     * @exception GeneralErrorException
     * @exception EndOfProgramException
     */
    public SqlWith (
                    ExecSql         exec, 
                    Token           WITH, 
                    Block           parent, 
                    Pcc             pc, 
                    TokenManager    tm, 
                    Errors          error) 
                        throws GeneralErrorException, EndOfProgramException {
        // Null is passed to the superclass, and parent is assigned only afterwards.
        super(exec, WITH, null, pc, tm, error, false);
        Token t = WITH;
        this.parent = parent;
        this.isSqljStat = false;
        if (t.getToknum() == CobolToken.WITH) {
            withStat = "WITH";
            t = getSqlToken();
            // Each pass handles one common table expression: the name, an optional token 280, then
            // the parenthesised subselect.
            while(t.getToknum() == USERNAME) {
	            withStat += " "+t.getWord();
	            if ((t = getSqlToken()).getToknum() == AS) {
		            withStat += " "+t.getWord();
		            t = getSqlToken();
	            }
	            if (t.getToknum() == 40) {
		            withStat += " "+t.getWord();
		            t = getSqlToken();
		            // The nested SqlSelect reads tokens until the closing parenthesis (token 41),
		            // so its query text stops before the ')', which is appended below.
		            selWith = new SqlSelect(this.exec, t, null, this.pc, this.tm, null, 0, this.error, false, 41);
		            selWiths.addElement(selWith);
		            t = getSqlToken();

		            // The first vector is taken as is and later ones are appended, so bind
		            // variables keep the order in which their placeholders appear in the text: CTE
		            // subselects first, then the main SELECT.
		            if(this.bindVars != null) {
		            	this.bindVars.addAll(selWith.getBindVars());
		            } else {
		            	this.bindVars = selWith.getBindVars();
		            }	
		            if(this.bindInds != null) {
		            	this.bindInds.addAll(selWith.getBindInds());
		            } else {
		            	this.bindInds = selWith.getBindInds();
		            }	
	            	if(this.parmVars != null) {
	            		this.parmVars.addAll(selWith.getParmVars());
	            	} else {
	                	this.parmVars = selWith.getParmVars();
	            	}	
	            	if(this.parmInds != null) {
	            		this.parmInds.addAll(selWith.getParmInds());
	            	} else {
	                	this.parmInds = selWith.getParmInds();
	            	}	
		    		withStat += selWith.getQuery()+")";
	            }
	            t = getSqlToken();
	            // A comma (token 44) means another CTE follows; without one the loop ends on the
	            // next non-identifier.
	            if (t.getToknum() == 44) {
		            withStat += t.getWord();
		            t = getSqlToken();
	            }
            }
            
            // The token is pushed back and read again so that the check for SELECT
            // sees it through getSqlToken.
            ungetSqlToken();
            if (getSqlToken().getToknum() == SELECT) {
            	this.sel = new SqlSelect(this.exec, t, null, this.pc, this.tm, null, 0, this.error, false);
                withStat += this.sel.getQuery();

                if(this.bindVars != null) {
                	this.bindVars.addAll(this.sel.getBindVars());
                } else {
                	this.bindVars = this.sel.getBindVars();
                }	
                if(this.bindInds != null) {
                	this.bindInds.addAll(this.sel.getBindInds());
                } else {
                	this.bindInds = this.sel.getBindInds();
                }	
            	if(this.parmVars != null) {
            		this.parmVars.addAll(this.sel.getParmVars());
            	} else {
                	this.parmVars = this.sel.getParmVars();
            	}	
            	if(this.parmInds != null) {
            		this.parmInds.addAll(this.sel.getParmInds());
            	} else {
                	this.parmInds = this.sel.getParmInds();
            	}	

            	t = getSqlToken();
                // Token 495 must be followed by token 794 to set forUpdate; anything else is
                // reported as a missing UPDATE.
                if (t.getToknum() == FOR) {
                    t = getSqlToken();
                    if (t.getToknum() == UPDATE) {
                        forUpdate = true;
                        t = getSqlToken();
                    } else
                        throw new ExpectedFoundException(t, error, "'UPDATE'");
                }
                // Trailing ORDER BY tokens are added to the main select up to the end token 433,
                // and then all tokens are pushed back for re-reading.
                if (t.getWord().equalsIgnoreCase("ORDER")) {
                    withStat += " " + t.getWord();
                    while((t = getSqlToken()).getToknum() != END_EXEC) {
                        sel.addToken(t);
                        withStat += " " + t.getWord();
                    }
                    ungetAllSqlToken();
                } else
                    ungetAllSqlToken();
                // The stored query is the full WITH text, CTEs plus main SELECT, not the main
                // select alone.
                setQuery(withStat);
                createCursHndl(pc);
            } else {
                throw new UnexpectedTokenException(tm.getToken(), error);
            }
        } else {
            throw new ExpectedFoundException(WITH, error, "'WITH'");
        }
    }

    /**
     * Perform watnetd check.
     * 
     * @exception GeneralErrorException
     */
    public void check () throws GeneralErrorException {
        // Under SQLJ the SQLCA group is marked fully used so that its fields are kept for the
        // generated code.
        if (sqlj) {
            // Set sqlca variable used for SQLJ
            VariableName vn = new VariableName
                (new Token(USERNAME, "SQLCA", 0, 1, "new"));
            VariableDeclaration vd = pc.getAny(vn, true, true);
            if (vd != null) vd.setUsedAll();
        }
        for (int i = 0; i < selWiths.size(); i++) {
            ((SqlSelect) selWiths.elementAt(i)).check();
        }
        if (this.sel != null) {
            this.sel.check(true);
        }
    }


    /**
     * Generates the Java code for the this statement.
     * 
     * @return the Java code for this statement.
     */
    public String getCode () {
        StringBuffer sb = new StringBuffer();
        getCodeGeneric(pc, sb, this.curName, null, null, true, bindVars, bindInds, parmVars, parmInds);
        return sb.toString();
    }

    public String getCode (Pcc pc, Block parent) {
        this.parent = parent;
        StringBuffer sb = new StringBuffer();
        getCodeGeneric(pc, sb, this.curName, this.withStat, this.prepHndl, true, 
        		bindVars, bindInds, parmVars, parmInds, holdOption, 
        		currentOf, 2, 0, null);
        return sb.toString();
    }

    /* (non-Javadoc)
     * @see com.veltera.compiler.SqlStatement#isForUpdate()
     */
    public boolean isForUpdate() { return forUpdate;  }

    /* (non-Javadoc)
     * @see com.veltera.compiler.SqlStatement#getHold()
     */
    public int getHold() { return holdOption;  }

    /* (non-Javadoc)
     * @see com.veltera.compiler.SqlStatement#getSelect()
     */
    public SqlSelect getSelect() { return sel;  }
    
    /* (non-Javadoc)
     * @see com.veltera.compiler.SqlStatement#getPrepHndl()
     */
    public VariableName getPrepHndl() { return prepHndl;  }
    
    /* (non-Javadoc)
     * @see com.veltera.compiler.SqlStatement#getPrepStat()
     */
    public String getPrepStat() { return prepStat;  }

	/* (non-Javadoc)
	 * @see com.veltera.compiler.SqlStatement#getIterName()
	 */
	public String getIterName() {
        // The iterator name of the main select takes precedence over this statement's own.
        if(sel != null) {
        	return sel.getIterName();
        }
        return this.iterator;
    }
    
    public void setSqljStatFalse() {
        this.isSqljStat = false;
        if (this.sel != null)
			((SqlStatement)this.sel).isSqljStat = false;
    	
    }
    
}
