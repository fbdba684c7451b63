package com.veltera.easydb;

import com.veltera.rts.RuntimeProperties;

import java.io.FileOutputStream;
import java.io.IOException;

// Generates the source of a COBOL program for a database table, and optionally
// the SQL script that creates the table.
public class ModSql extends SqlGenerator implements EdbiIsCommon
{
	private Macro macro;
	public Table tab;
	public EdbiIs edbi;
	private final String  eol = OptionList.eol;
	private String st6 = "      ";
	private String outDir;
	private String outDirScript;

	public ModSql( EdbiIs edbi, Table t, String outDir, String outDirScript )
	{
		this.tab = t;
		this.edbi = edbi;
		this.outDir = outDir;
		this.outDirScript = outDirScript;
		this.macro = new Macro( this.edbi, this.tab );
		fill();
	}

	public void fill()
	{
		StringBuffer buffer = new StringBuffer();
		initCode( buffer );
		identificationCode( buffer );
		workingStorageCode( buffer );
		linkageCode( buffer );
		procedureCode( buffer );
		FileOutputStream fout = null;
		try
		{
			String fileName = outDir + EdbiIs.prefix + macro.getProgName()
					+ EdbiIs.suffix;
			// The file name is registered before the file is opened, so it stays registered even
			// if the write below fails.
			edbi.addSubs( fileName );
			fout = new FileOutputStream( fileName );
			fout.write( buffer.toString().getBytes() );
			fout.close();
			System.out.println( "Generated '" + fileName + "'" );
		}
		catch ( IOException ex )
		{
			// A write failure only sets return code -2. The SQL script below is still attempted.
			ex.printStackTrace();
			edbi.setReturnCode( -2 );
		}
		// The CREATE script is written only when a script directory was given.
		if ( outDirScript != null )
		{
			try
			{
				// The script is named after the table, not the program, so two programs for one
				// table would write the same script file.
				String fileNameSql = outDirScript + macro.tab.tabname + EdbiIs.suffixSql;
				fout = new FileOutputStream( fileNameSql );
				fout.write( macro.getCreateStat().getBytes() );
				fout.close();
				this.setEdbiScriptFileName( fileNameSql );
				System.out.println( "Generated '" + fileNameSql + "'" );
			}
			catch ( IOException ex )
			{
				ex.printStackTrace();
				edbi.setReturnCode( -2 );
			}
		}
	}

	/**
	 * Genera il codice relativo al pre-test sul numero massimo di righe restituite
     * da una o piu' query
	 */
	public String limitCode()
	{
		StringBuffer buffer = new StringBuffer();
		// With none of the six row-limit options set, no pre-test code is generated and the result
		// is an empty string.
		if ( edbi.getOption( "-dmld" ) == null
				&& edbi.getOption( "-dmlu" ) == null
				&& edbi.getOption( "-dsld" ) == null
				&& edbi.getOption( "-dslu" ) == null
				&& edbi.getOption( "-dpld" ) == null
				&& edbi.getOption( "-dplu" ) == null )
		{
			return buffer.toString();
		}
		// Precedence is MySQL, then SQL Server, then Postgres. Only -dpld/-dplu leave the default.
		// The chosen type forms the environment name, e.g. "easydb.mysql_row_limit".
		String type = "postgres";
		if (edbi.getOption( "-dmld" )!=null  || edbi.getOption( "-dmlu" )!=null )
		{
			type="mysql";
		}
		else if (edbi.getOption( "-dsld" )!=null || edbi.getOption( "-dslu" )!=null )
		{
			type = "sqlserver";
		}
		buffer.append( st6 + "                        ACCEPT ROW-LIMIT "
				+ "FROM ENVIRONMENT " + eol );
		buffer.append( st6 + "                               \"easydb."
				+ type + "_row_limit\""
				+ eol );
		buffer.append( st6 + "                           ON EXCEPTION" + eol );
		// If the environment variable is missing, the generated program uses a limit of 100 rows.
		buffer.append( st6 + "                              MOVE 100 TO ROW-LIMIT"
				+ eol );
		buffer.append( st6 + "                        END-ACCEPT" + eol );
		if ( edbi.getOption( "-dmld" ) != null || edbi.getOption( "-dmlu" ) != null )
		{
			// For MySQL, a limit of 1 is raised to 2 when EDBI-FETC is "G" or "L".
			buffer.append( st6 + "                        IF ROW-LIMIT = 1 AND"
					+ eol );
			buffer.append( st6 + "                           (EDBI-FETC = \"G\" OR \"L\")"
					+ eol );
			buffer.append( st6 + "                           ADD 1 TO ROW-LIMIT"
					+ eol );
			buffer.append( st6 + "                        END-IF" + eol );
		}
		if ( edbi.getOption( "-dsld" ) != null || edbi.getOption( "-dslu" ) != null )
		{
			buffer.append( st6 + "                        MOVE ROW-LIMIT "
					+ " TO ROW-LIMIT-Z"
					+ eol );
		}
		buffer.append( st6 + "                        MOVE 0  TO ROW-ACT-ROW"
				+ eol );
		// The "*>" lines are COBOL comments that keep the placeholder form next to the resolved
		// name.
		buffer.append( st6 + "*>                      MOVE 0  TO "
					 + "I-{oid-name}" + eol );
		buffer.append( st6 + "                        MOVE 0  TO "
				     + "I-" + EdbiIs.oidName + eol );
		buffer.append( st6 + "*>                      MOVE 0  TO "
					 + "O-{oid-name}" + eol);
		buffer.append( st6 + "                        MOVE 0  TO "
				     + "O-" + EdbiIs.oidName + eol );
		return buffer.toString();
	}

	/**
	 * Genera il codice relativo al pre-test sul numero massimo di righe restituite
     * da una o piu' query
	 */
	public String limitCodeII()
	{
		StringBuffer buffer = new StringBuffer();
		if (edbi.getOption( "-dmld" )!=null  ||
			edbi.getOption( "-dslu" )!=null  ||
			edbi.getOption( "-dsld" )!=null  ||
			edbi.getOption( "-dmlu" )!=null )
		{
			buffer.append(st6 + "                        " +
					      "IF EDBI-FETC = \"L\" or \"l\"" + eol);
			// This MOVE statement continues across lines. The "*>" comment line in between is
			// skipped, so its target is the I- name that follows.
			buffer.append(st6 + "                           " +
					      "MOVE 999999999999999999  TO " +
					      eol);
			buffer.append(st6 + "*>                              " +
                          "I-{oid-name}" + eol);
			buffer.append(st6 + "                                " +
			              "I-" + EdbiIs.oidName + eol);
			buffer.append(st6 + "                           " +
					      "MOVE 999999999999999999  TO " +
					      eol);
			buffer.append(st6 + "*>                              " +
                          "O-{oid-name}" + eol);
			buffer.append(st6 + "                                " +
			              "O-" + EdbiIs.oidName + eol);
			buffer.append(st6 + "                        " +
					      "END-IF" + eol);
		}		
		// These checks are not exclusive of the block above. If Postgres and MySQL/SQL Server
		// options are both set, both IF blocks are emitted.
		if (edbi.getOption( "-dpld" )!=null  ||
			edbi.getOption( "-dplu" )!=null )
		{
			buffer.append(st6 + "                        " +
				          "IF EDBI-FETC = \"L\" or \"l\"" + eol);
		    buffer.append(st6 + "                           " +
		                  "MOVE 999999999999999999  TO " +
		                  eol);
			buffer.append(st6 + "*>                              " +
	                      "U-{oid-name}" + eol);
			buffer.append(st6 + "                                " +
		                  "U-" + EdbiIs.oidName + eol);
			buffer.append(st6 + "*>                              " +
	                      "I-{oid-name}" + eol);
			buffer.append(st6 + "                                " +
			              "I-" + EdbiIs.oidName + eol);
			// For Postgres, U- and I- are always set: to the large value on "L"/"l", and to 0
			// otherwise.
			buffer.append(st6 + "                        ELSE" +
					      eol);
		    buffer.append(st6 + "                           " +
		                  "MOVE                  0  TO "+
	                      eol);
			buffer.append(st6 + "*>                              " +
	                      "U-{oid-name}" + eol);
			buffer.append(st6 + "                                " +
		                  "U-" + EdbiIs.oidName + eol);
			buffer.append(st6 + "*>                              " +
	                      "I-{oid-name}" + eol);
			buffer.append(st6 + "                                " +
			              "I-" + EdbiIs.oidName + eol);
			buffer.append(st6 + "                        " +
					      "END-IF" + eol);
		}
		return buffer.toString();
	}

	public void initCode( StringBuffer buffer )
	{
		// Every generated line starts with st6, six spaces, although the source format is FREE.
		buffer.append( st6 + ">>SOURCE FORMAT FREE" + eol );
		buffer.append( st6 + ">>SET easydb false" + eol );
		buffer.append( st6 + ">>SET servicebridge false" + eol );
		buffer.append( st6 + ">>SET easylinkage 0" + eol );
		buffer.append( st6 + ">>IMP OPTION \"#cp\"" + eol );
		buffer.append( st6 + ">>IMP OPTION \"#smfu\"" + eol );
		// -csqq is emitted when dbtype is 2 or when the option was passed explicitly.
		if ( tab.dbtype == 2 || edbi.getOption( "-csqq" ) != null )
		{
			buffer.append( st6 + ">>IMP OPTION \"-csqq\"" + eol );
		}
		buffer.append( st6 + "*>-----------------------------------------------------------" + eol );
		buffer.append( st6 + "*> " + EdbiIs.getFullVersionNumber() + eol );
		buffer.append( st6 + "*> " + RuntimeProperties.getProductCopyright() + eol );
		buffer.append( st6 + "*> Users of velteRa Database Bridge may freely modify and" + eol );
		buffer.append( st6 + "*> redistribute this program." + eol );
		buffer.append( st6 + "*>-----------------------------------------------------------" + eol );

		buffer.append( "" + eol );
		buffer.append( st6 + "*>***************************************************" + eol );
		buffer.append( st6 + "*> " + "{edbi-option}" + eol );
		buffer.append( st6 + "*> " + edbi.getAllOptions() + eol );
		buffer.append( st6 + "*>***************************************************" + eol );
	}

	public void identificationCode( StringBuffer buffer )
	{
		buffer.append( st6
				+ " IDENTIFICATION DIVISION." + eol );
		buffer.append( st6
				+ " PROGRAM-ID.      "
				+ EdbiIs.prefix + macro.getProgName() + "." + eol );
		buffer.append( st6
				+ " AUTHOR.          "
				+ macro.getAuthor() + "." + eol );
		buffer.append( st6 + "*>>-----------------------------------------------------------" + eol );
		// With -entrypoints, the copybook "edb.ini" is copied in and the DATA DIVISION header is
		// not written.
		if ( edbi.getOption( "-entrypoints" ) != null )
		{
			buffer.append( st6 + " COPY \"edb.ini\"." + eol );
		}
		else
		{
			buffer.append( st6 + " DATA DIVISION." + eol );
		}
	}

}
