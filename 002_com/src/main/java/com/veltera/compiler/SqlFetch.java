/*
 * Parses an embedded SQL FETCH and emits Java that fetches from the cursor. The parsed parts are a
 * fetch orientation, an optional rowset count and starting position, a cursor reference, and
 * either an INTO list or a descriptor. The generated code calls the Esql runtime or, for SQLJ
 * cursors, reads the iterator's ResultSet directly. The constructor does all the parsing. check()
 * validates host variables and, in SQLJ mode, registers an iterator declaration or clears
 * isSqljStat. getCode() chooses its output path from that flag, so check() must run before
 * getCode().
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlFetch extends SqlStatement {

    public static final int SQL_FETCH_NEXT = 1;
    public static final int SQL_FETCH_FIRST = 2;
    public static final int SQL_FETCH_LAST = 3;
    public static final int SQL_FETCH_PRIOR = 4;
    public static final int SQL_FETCH_ABSOLUTE = 5;
    public static final int SQL_FETCH_RELATIVE = 6;

    /**
     * Stays NEXT when no orientation keyword is given; the value is written as a numeric literal
     * into the generated fetch call.
     */
    private int fetchType = SQL_FETCH_NEXT;

    /**
     * Parallel lists filled by into(). They stay null without an INTO clause, and that null is
     * what selects FETCH or FETCH_DB2 instead of FETCH_INTO in getCode().
     */
    private Vector bindVars, bindInds;
    private VariableName descriptorVar = null;
    /**
     * rowsetStartingType is true for ABSOLUTE and false for RELATIVE, and it is passed unchanged
     * to Esql.ROWSET_STARTING.
     */
    private boolean rowset = false, rowsetStartingType = false;
    private VariableName rowsetHostVar = null;              // Numero righe a partire dalla posizione corrente
    private int rowsetVal = 0;                              // Numero di righe a partire dalla posizione corrente
    private VariableName rowsetStartingHostVar = null;      // Posizione assoluta/relativa all'inizio del ResultSet
    /**
     * -1 means no literal starting position was parsed; getCode() emits the positioning call only
     * when this differs from -1 or rowsetStartingHostVar is set.
     */
    private int rowsetStartingVal = -1;

    public SqlFetch( ExecSql v_es,
                     Token t_sql_command,
                     Block b_parent,
                     Pcc v_pc,
                     TokenManager v_tm,
                     VariableName vFor,
                     int vForValType,
                     Errors error) throws
    GeneralErrorException,
    EndOfProgramException {

        super( v_es, t_sql_command, b_parent, v_pc, v_tm, vFor, vForValType, error );

        // The first token after the command decides the orientation. When it matches none of the
        // cases, the default branch pushes it back so that it can be re-read below as ROWSET or as
        // the cursor reference.
        Token sqlToken = getSqlToken();
        switch( sqlToken.getToknum() ) {
        case 488:
            fetchType = SQL_FETCH_FIRST;
            break;
        case 553:
            fetchType = SQL_FETCH_LAST;
            break;
        case 594:
            fetchType = SQL_FETCH_NEXT;
            break;
        case 642:
            fetchType = SQL_FETCH_PRIOR;
            break;
        case 676:
            throw new GeneralErrorException( 95, 4, sqlToken, sqlToken.getWord(), error );
        default:

            // Words that are not reserved do not get their own token number, so they are matched
            // by their text.
            if( sqlToken.getWord().equals( "PRIOR" ) ) { // ATTENZIONE!!! PRIOR non è riservata!!!
                fetchType = SQL_FETCH_PRIOR;
                break;
            }
            else
            if( sqlToken.getWord().equals( "ABSOLUTE" ) ) { // ATTENZIONE!!! ABSOLUTE non è parola riservata!!!
                throw new GeneralErrorException( 95, 4, sqlToken, sqlToken.getWord(), error );
            }
            else
            if( sqlToken.getWord().equals( "ROWSET" ) ) {
                rowset = true;

                Token t;
                // STARTING
                if( !(t = getSqlToken()).getWord().equals( "STARTING" ) )
                    throw new ExpectedFoundException( t, error, "'STARTING'" );
                // AT
                if( (t = getSqlToken()).getToknum() != 284 )
                    throw new ExpectedFoundException( t, error, "'AT'" );
                // ABSOLUTE/RELATIVE
                if( (t = getSqlToken()).getWord().equals( "ABSOLUTE" ) )
                    rowsetStartingType = true;
                else
                if( !t.getWord().equals( "RELATIVE" ) )
                    throw new ExpectedFoundException( t, error, "'ABSOLUTE/RELATIVE'" );
                // SQLHOSTVAR
                if( (t = getSqlToken()).getToknum() == 58 ) // ':'
                    rowsetStartingHostVar = getHostVariable();
                else
                if( t.getToknum() == 10002 )
                    rowsetStartingVal = (new Integer(t.getWord())).intValue();
                else
                    throw new ExpectedFoundException( t, error, "SQL HOST VARIABLE or Int literal" );
                break;
            }
            ungetAllSqlToken();
            break;
        }

        Token t;
        // A bare ROWSET here also turns on rowset mode. A second ROWSET after ROWSET STARTING AT
        // is rejected.
        if( (t = getSqlToken()).getWord().equals( "ROWSET" ) ) {
            if( rowset )
                throw new UnexpectedTokenException( t, error );
            rowset = true;
            t = getSqlToken();
        }

        // Token 497 is optional before the cursor reference and is skipped.
        if( t.getToknum() == 497 )
            t = getSqlToken();

        // A cursor given as a host variable must be declared as a handle. A named cursor must
        // already be declared, and its handle is taken from that declaration.
        if( t.getToknum() == 58 ) { // ':'
            cursHndl = getHostVariable();
            if (!cursHndl.getVarDecl().isHandle())
                throw new GeneralErrorException( 11, 4, cursHndl.getNameToken(), cursHndl.getName(), error );
        }
        else {
            curName = t.getWord();
            SqlDeclareCursor vcs = pc.getCursor( curName );
            if( vcs == null )
                throw new GeneralErrorException( 93, 4, t, curName, error );
            cursHndl = vcs.cursHndl;
        }

        t = getSqlToken();
        // The row count is read only in rowset mode. A literal leaves rowsetHostVar null, and a
        // host variable leaves rowsetVal at 0; either value is then copied into the inherited
        // forVar and forVal.
        if( rowset && t.getToknum() == 493 ) {
            // NUMROWS
            if( (t = getSqlToken()).getToknum() == 58 ) { // ':'
                rowsetHostVar = getHostVariable();
            }
            else
            if( t.getToknum() == 10002 )
                rowsetVal = (new Integer(t.getWord())).intValue();
            else
                throw new ExpectedFoundException( t, error, "SQL HOST VARIABLE or Int literal" );

            forVar = rowsetHostVar;
            forVal = rowsetVal;
            t = getSqlToken();

            // An optional trailing ROWS word is consumed.
            if( t.getWord().equals( "ROWS" ) ) // ATTENZIONE!!! ROWS non è riservata!!!
                t = getSqlToken();
        }

        // Token 541 starts the INTO targets; into() fills both lists in step, one indicator slot
        // per target.
        if( t.getToknum() == 541 ) {
            bindVars = new Vector();
            bindInds = new Vector();
            into( bindVars, bindInds );
        }
        else
        if( t.getToknum() == 828 ) {
            // After token 828 the word DESCRIPTOR is required.
            t = getSqlToken();
            if( !t.getWord().equals( "DESCRIPTOR" ) )
                throw new ExpectedFoundException( t, error, " Variable-Name " );
            // Under db2Esql the descriptor variable must be written with a leading ':'.
            if( db2Esql ) {
                t = getSqlToken();
                if( t.getToknum() != 58 ) // ':'
                    throw new GeneralErrorException( 196, 4, t, t.getWord(), error );
            }
            descriptorVar = VariableName.get( tm, error, pc );
        }
        else
            ungetAllSqlToken();
    }

    /**
     * Resolves every INTO target against the program. Indicator checks and iterator registration
     * happen only when sqlj is on.
     */
    public void check() throws GeneralErrorException {

        if ( bindVars != null ) {
            for(int i = 0; i < bindVars.size(); i++)
                ((VariableName)bindVars.elementAt(i)).check( pc );
        }

        if (sqlj) {
            // SQLJ
            if ( bindInds != null ) {
                for(int i = 0; i < bindInds.size(); i++) {
                    VariableName vn = ((VariableName)bindInds.elementAt(i));
                    // Null slots stand for targets without an indicator; each present indicator is
                    // checked and its declaration is marked as an Esql indicator.
                    if (vn != null) {
                        vn.check();
                        vn.getVarDecl().setEsqlIndicator();
                    }
                }
            }
            // A cursor supplied through a host handle has no curName, so it takes the Esql
            // runtime path.
            SqlDeclareCursor vcs = pc.getCursor( curName );
            // The SQLJ iterator route is kept only for a declared, non-prepared SQLJ cursor. Any
            // other case clears isSqljStat, so getCode() emits an Esql runtime call instead.
            if (vcs != null && vcs.getPrepStat() == null &&
            		vcs.getPrepHndl() == null &&
            		vcs.isSqljStat) {
                iterator = vcs.getIterName();

                // The iterator's column types follow the INTO list: numeric targets map to long
                // and the rest to String, and a FETCH without INTO declares one String column. For
                // example, an iterator named "$It" with INTO :N, :S, where N is numeric, gives
                // "#sql iterator It(long, String);".
                String iter = "#sql iterator " + iterator.substring(1) + "(";
                // SQLJ
                if ( bindVars != null ) {
                    for(int i = 0; i < bindVars.size(); i++) {
                        VariableName vn = ((VariableName)bindVars.elementAt(i));
                        if (i > 0)
                            iter += ", ";
                        if (vn != null && vn.isNumeric())
                            iter += "long";
                        else
                            iter += "String";
                    }
                } else {
                    iter += "String";
                }
                iter += ");";

                // SQLJ
                if (!iterator.substring(1).equals("qljIter$"))
                	pc.addIterator (iter);
            } else {
                isSqljStat = false;
            }
        }
    }

    /**
     * Generates one of three paths: SQLJ, Esql without a descriptor, or Esql with a descriptor.
     * All three end with addWhenever, so WHENEVER handling follows the statement.
     */
    public String getCode() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(parent.getIndent());
        getCodeDebug (buffer);

        // In the SQLJ path without INTO, only the row pointer is advanced, and an exhausted
        // iterator becomes an VelteRaNotFound SQLException so that SQLCA is filled like not-found.
        SqlDeclareCursor vcs = pc.getCursor( curName );
        // SQLJ
        if (sqlj && isSqljStat && descriptorVar == null) {
            // SQLJ
            if (bindVars != null) {
                // With an INTO list, generation is handed to bindSqljVars along with the targets
                // and indicators.
                bindSqljVars(buffer, bindVars, bindInds);
            } else {
                buffer.append(parent.getIndent());
                buffer.append("clearSqlca(SQLCA);" + eol);
                buffer.append (parent.getIndent());
            	buffer.append ("try {" + eol);
                buffer.append(parent.getIndent());
                // The generated code opens the SQLJ connection lazily, when automatic connection
                // is on and this class's context is still null.
                buffer.append("if (automaticConnection && ctx" + pc.getClassName() + " == null)" + eol);
            	buffer.append(parent.getIndent());
                buffer.append("   setSqljConnection();" + eol);
                buffer.append(parent.getIndent());
                buffer.append("if (" + vcs.getIterName() + " != null)" + eol);

                buffer.append(parent.getIndent());
                // Under db2Esql the ResultSet is cast to DB2ResultSet; otherwise it is cast to
                // plain ResultSet.
                if( db2Esql ) {
                    buffer.append("   rs = (DB2ResultSet)");
            	} else {
                    buffer.append("   rs = (ResultSet)");
            	}
            	buffer.append(vcs.getIterName());
            	buffer.append(".getResultSet();");
            	buffer.append(eol);

                buffer.append(parent.getIndent());
                buffer.append("if (rs == null || rs.next() == false)");
            	buffer.append(eol);
            	buffer.append(parent.getIndent());
                buffer.append("   throw new SQLException(\"VelteRaNotFound\");");
            	buffer.append(eol);
            	buffer.append(parent.getIndent());
            	buffer.append("}" + eol);
                buffer.append(parent.getIndent());
            	buffer.append ("catch (SQLException e) {" + eol);
                buffer.append(parent.getIndent());
            	buffer.append ("   fillSqlcaSqlj(e, SQLCA);" + eol);
                buffer.append(parent.getIndent());
            	buffer.append ("}" + eol);
            }
            buffer.append(parent.getIndent());
            // The generated log line records the cursor name, SQLCODE and SQLERRMC after the
            // fetch.
            buffer.append("Esql.LOG_SQLJ(\"SQLJStat: FETCH "+ curName + " SQLCODE=\" + SQLCODE.toString() + \" SQLERRMC=\" + SQLERRMC.toString());" + eol);
        } else {
            if (descriptorVar == null) {
                // For ROWSET STARTING AT, a separate ROWSET_STARTING call positions the cursor
                // before the fetch and stores its result in the same return code. The position is
                // taken from the host variable's int value or from the literal.
                if (rowset && (rowsetStartingHostVar != null || rowsetStartingVal != -1)) {
                    buffer.append(parent.getIndent() + getReturnCode() + ".set(" +
                        "Esql.ROWSET_STARTING(new Object[] {SQLCA, " + cursHndl.getCode());
                    buffer.append(", Factory.getNumLiteral( ");
                    if (rowsetStartingHostVar != null)
                        buffer.append(rowsetStartingHostVar.getCode() + ".toint()");
                    else
                        buffer.append(rowsetStartingVal);
                    buffer.append(", 4, 0, false), " + rowsetStartingType);
                    buffer.append("}));");
                    buffer.append(eol);
                }

                // startForClause and endForClause wrap only the fetch call, not the positioning
                // call above.
                startForClause (buffer);

                buffer.append(parent.getIndent());
                // With INTO, bindCols output comes first and then FETCH_INTO. The argument array
                // holds SQLCA, the cursor handle and the fetch type; for example, FETCH PRIOR
                // gives Factory.getNumLiteral(4, 4, 0, false).
                if( bindVars != null ) {
                    bindCols( pc, buffer, bindVars, bindInds );
                    buffer.append(getReturnCode());
                    buffer.append( ".set(Esql.FETCH_INTO(" );
                } else {
	                if( db2Esql ) {
	                    buffer.append(getReturnCode());
	                    buffer.append( ".set(Esql.FETCH_DB2(" );
	            	} else {
	                    buffer.append(getReturnCode());
	                    buffer.append( ".set(Esql.FETCH(" );
	            	} 
                }
                buffer.append( "new Object[] {SQLCA, ");
                buffer.append(cursHndl.getCode());
                buffer.append(",Factory.getNumLiteral(");
                buffer.append(fetchType);
                buffer.append(", 4, 0, false)");
                // With the -xcsqc option, the instance name is appended as a fourth argument.
                if( pc.getOption( "-xcsqc" ) != null )
                    buffer.append( ", " + getInstanceName() );
                buffer.append( "}));" );
                buffer.append(eol);

                // The flag passed to endForClause is false in rowset mode and true otherwise.
                if (rowset)
                	endForClause (buffer, false);
                else
                	endForClause (buffer, true);
             } else {
                // The descriptor path has no rowset positioning and no for-clause wrapper; the
                // descriptor variable sits between the handle and the fetch type.
                buffer.append(parent.getIndent());
                buffer.append(getReturnCode());
                if( db2Esql ) {
                    buffer.append( ".set(Esql.FETCH_DESCRIPTOR_DB2(" );
            	} else {
                    buffer.append( ".set(Esql.FETCH_DESCRIPTOR(" );
            	} 
            	buffer.append( "new Object[] {SQLCA, ");
                buffer.append(cursHndl.getCode());
                buffer.append(", ");
                buffer.append(descriptorVar.getCode());
                buffer.append(",Factory.getNumLiteral(");
                buffer.append(fetchType);
                buffer.append(", 4, 0, false)");
                // optionD64 is appended only when optionCP and db2Esql are both set.
                if( optionCP && db2Esql ) {
                    buffer.append( ", ");
                    buffer.append( optionD64 + "" );
                }
                buffer.append( "}));" );
                buffer.append(eol);
             }
        }

        addWhenever( buffer );

        getCodeDebugEnd (buffer);
        return buffer.toString();
    }

    public Vector getBindVars() {
        return bindVars;
    }

    public Vector getBindInds() {
        return bindInds;
    }

    public int getFetchType() {
        return fetchType;
    }

    /**
     * Looks the cursor up by curName on every call, so the result is whatever pc holds for that
     * name at that moment.
     */
    public SqlDeclareCursor getCursor() {
        return pc.getCursor( curName );
    }
}
