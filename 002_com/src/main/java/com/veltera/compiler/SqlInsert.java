/*
 * Compiles an INSERT into query text with '?' placeholders. Parallel lists hold the input host
 * variables (parmVars and parmInds) and, for a 692/693 clause, the output targets (bindVars and
 * bindInds). getCode() hands everything to getCodeGeneric between startForClause and endForClause.
 * The constructor stops copying raw tokens at 431 or at 830; 830 starts a parenthesised value list
 * that is parsed item by item.
 */
package com.veltera.compiler;

import java.util.Vector;

/**
 * 1- insert {into} {funzioni di sistema sql server}
 * 2- insert {into} [[variable|costante|null]...]
 * 3- insert {into} select
 */
public class SqlInsert extends SqlStatement {

    /**
     * parmInds stays parallel to parmVars. Its null slots mark host variables without an
     * indicator, until fillParmInds runs under optionXLVNULL.
     */
    private Vector bindVars, bindInds, parmVars, parmInds;
    private boolean hasInnerSelect = false;

    public SqlInsert( ExecSql v_es,
                      Token t_sql_command,
                      Block b_parent,
                      Pcc v_pc,
                      TokenManager v_tm,
                      VariableName vFor,
                      int vForValType,
                      Errors error
                  ) throws
    GeneralErrorException,
    EndOfProgramException {

        super( v_es, t_sql_command, b_parent, v_pc, v_tm, vFor, vForValType, error);

        Token t;
        while ( (t = getSqlToken()).getToknum() != 431 && t.getToknum() != 830) {

        	// SQLJ
        	if (t.getToknum() == 711 && isSqljStat) {
        		hasInnerSelect = true;
        		addToken( t );
        		continue;
        	}

            // SQLJ
            if( t.getToknum() == 58 ) { // ':'
                // Each host variable becomes a '?' in the query and is stored with a null
                // indicator, which keeps the two lists aligned.
                VariableName vn = getHostVariable();
                if( parmVars == null ) {
                    parmVars= new Vector();
                    parmInds = new Vector();
                }
                // SQLJ
                if (hasInnerSelect && isSqljStat) {
                	buildSQLJToken( vn, true );
                	addTokenQuestionMark( vn, true );
                }
                else
                	addTokenQuestionMark( vn );
                parmVars.add( vn );
                parmInds.add( null );
                continue;
            }
            else {
                // prevRealTok tracks the last copied token other than '('.
                if (t.getToknum() != 40) // '('
                    prevRealTok = t;
                addToken( t );
            }
        }

        // After 830, the query gets " VALUES (" and each item goes through value(). Any token
        // other than ',' ends the list, and ')' is then required or error 44 is raised. For
        // example, VALUES (:A, 5) appends " VALUES (", the first item, ",", the second item, then
        // ")".
        if( t.getToknum() == 830 ) {
        	addToQuery( " VALUES " );

        	if( parmVars == null ) {
                parmVars= new Vector();
                parmInds = new Vector();
            }

        	if( (t = getSqlToken()).getToknum() != 40 ) // '('
        		throw new ExpectedFoundException( t, error, "'('" );
        	addToQuery( "(" );

        	while ( (t = getSqlToken()).getToknum() != 41 && t.getToknum() != 431 ) { // ')'
        		value( t, parmVars, parmInds );
        		t = getSqlToken();
        		if( t.getToknum() == 44 ) // ','
        			addToQuery( "," );
        		else
        			break;
        	}
        	if( t.getToknum() != 41 ) // ')'
        		throw new GeneralErrorException( 44, 4, t, t.getWord(), error );
        	addToQuery( ")" );

        	// Token 692 or 693 after the list leads to returningClause, which fills bindVars and
        	// bindInds; any other token is pushed back.
        	if( (t = getSqlToken()).getToknum() == 693 || t.getToknum() == 692 ) {
        		if( bindVars == null ) {
        			bindVars = new Vector();
        			bindInds = new Vector();
        		}
        		returningClause( parmVars, parmInds, bindVars, bindInds );
        	}
        	else
        		ungetAllSqlToken();

        }
        else {
        	// CASO DI INSERT SENZA QUALI PARAMETRI
        	ungetAllSqlToken();
        }

        // With optionXLVNULL, fillParmInds completes the indicator list after parsing.
        if( parmInds != null && optionXLVNULL )
            fillParmInds( parmInds, parmVars );
    }

    public Vector getParmVars() {
        return parmVars;
    }

    public Vector getParmInds() {
        return parmInds;
    }

    public void check() throws GeneralErrorException {
        Object o;
        if ( parmVars != null ) {
            for(int i = 0; i < parmVars.size(); i++) {
                // Only VariableName entries are checked; the instanceof test lets other objects in
                // the list pass.
                if( (o = parmVars.elementAt(i)) instanceof VariableName )
                    ((VariableName)o).check( pc );
            }
        }
        if ( parmInds != null ) {
            for(int i = 0; i < parmInds.size(); i++) {
                VariableName vn = ((VariableName)parmInds.elementAt(i));
                if (vn != null) {
                    vn.check();
                    vn.getVarDecl().setEsqlIndicator();
                }
            }
        }
        // Indicators of the output targets are marked the same way; the bindVars themselves are
        // not checked here.
        if ( bindInds != null ) {
            for(int i = 0; i < bindInds.size(); i++) {
                VariableName vn = ((VariableName)bindInds.elementAt(i));
                if (vn != null) {
                    vn.check();
                    vn.getVarDecl().setEsqlIndicator();
                }
            }
        }
    }

    public String getCode() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(parent.getIndent());
        getCodeDebug (buffer);

        startForClause (buffer);

        // SQLJ
        getCodeGeneric( pc, buffer, null, null, null, true, bindVars, bindInds, parmVars, parmInds);

        endForClause (buffer);

        getCodeDebugEnd (buffer);
        return buffer.toString();
    }

    /**
     * Sets the inner-select flag from outside the constructor.
     */
    public void setInnerSelect() {
    	hasInnerSelect = true;
    }

    public boolean hasInnerSelect() {
    	return hasInnerSelect;
    }
}
