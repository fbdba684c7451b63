package com.veltera.easydb;

/**
 * Produces COBOL source text for one table. Each method returns a fragment, or an empty string
 * when its option or table kind does not apply.
 */
public class Macro 
implements EdbiIsCommon
{

	public EdbiIs edbi;
	public Table tab;
	/**
	 * Generated lines end with the platform line separator, or "\n" when that property is missing.
	 */
	public static String eol = System.getProperty("line.separator", "\n");

	/**
	 * The first option group that matches picks the database, so the order of these tests decides
	 * which check is used when several options are set. If none is set, the result is empty.
	 */
	public String statusFS35()
	{
		StringBuffer b = new StringBuffer();

		if (edbi.getOption("-do") != null)
		{
			b.append(oracleFS35());
		}
		else if (
			edbi.getOption("-ds") != null
				|| edbi.getOption("-dsld") != null
				|| edbi.getOption("-dslu") != null)
		{
			b.append(msqlFS35());
		}
		else if (
			edbi.getOption("-dm") != null
				|| edbi.getOption("-dmld") != null
				|| edbi.getOption("-dmlu") != null)
		{
			b.append(mysqlFS35());
		}
		else if (edbi.getOption("-d2") != null)
		{
			b.append(db2FS35());
		}
		else if (edbi.getOption("-d4") != null)
		{
			b.append(db24FS35());
		}
		else if (edbi.getOption("-dd") != null)
		{
			b.append(dbmakerFS35());
		}
		else if (
			edbi.getOption("-dp") != null
				|| edbi.getOption("-dpld") != null
				|| edbi.getOption("-dplu") != null)
		{
			b.append(postgreSqlFS35());
		}
		else if (edbi.getOption("-di") != null)
		{
			b.append(informixFS35());
		}
		return b.toString();
	}

	public String oracleFS35()
	{
		// Private temporary tables get no existence check. The other checks below run only for
		// "noTemp", so the two tests do not share one rule.
		if (tab.temporary.equalsIgnoreCase("private"))
		{
			return "";
		}
		StringBuffer b = new StringBuffer();

		b.append("      *>       {oracle-file-not-found}" + eol);
		// A table name starting with a double quote is a quoted identifier. It is spliced into
		// dynamic SQL as typed instead of being upper-cased through the host variable.
		// real-real-tab ends at its first space.
		b.append("           IF  REAL-TAB-FIRST NOT = '\"'" + eol);
		b.append(
			"               EXEC SQL select object_name from user_objects"
				+ eol);
		b.append(
			"                        where object_name = upper(rtrim(:real_tab, ' '))"
				+ eol);
		b.append(
			"                          and object_type in ('TABLE','VIEW')"
				+ eol);
		b.append("               END-EXEC" + eol);
		// SQLCODE 100 means no table or view has that name, so the name is then looked up as a
		// synonym in the owner's objects.
		b.append("               IF SQLCODE = 100" + eol);
		b.append(
			"                  EXEC SQL select object_name from all_objects"
				+ eol);
		b.append(
			"                        where (owner,object_name) = (" + eol);
		b.append(
			"                           select table_owner, table_name"
				+ eol);
		b.append("                        from user_synonyms" + eol);
		b.append(
			"                        where synonym_name=upper(rtrim(:real_tab, ' ')))"
				+ eol);
		b.append("                  END-EXEC" + eol);
		b.append("               END-IF" + eol);
		b.append("           ELSE " + eol);
		b.append("               MOVE SPACE TO SQL-STAT" + eol);
		b.append(
			"               STRING \"select object_name from user_objects \" delimited"
				+ eol);
		b.append("                                                              by size" + eol);
		b.append(
			"                      \"where object_name = '\"  delimited by size"
				+ eol);
		b.append("                      real-real-tab delimited by space" + eol);
		b.append(
			"                       \"' and object_type in ('TABLE','VIEW')\""
				+ eol);
		b.append("                                                       delimited by size" + eol);
		b.append("                          INTO SQL-STAT" + eol);
		b.append("               PERFORM RUN-AND-EXEC" + eol);
		b.append("               IF SQLCODE = 100" + eol);
		b.append(
			"                  STRING \"select object_name from all_objects \""
				+ eol);
		b.append("                                delimited by size" + eol);
		b.append(
			"                         \"where (owner,object_name) = ( \""
				+ eol);
		b.append("                                delimited by size" + eol);
		b.append(
			"                         \"select table_owner, table_name \""
				+ eol);
		b.append("                                delimited by size" + eol);
		b.append("                         \"from user_synonyms \"" + eol);
		b.append("                                delimited by size" + eol);
		b.append(
			"                         \"where synonym_name=upper('\""
				+ eol);
		b.append("                                delimited by size" + eol);
		b.append(
			"                          real-real-tab delimited by space"
				+ eol);
		b.append(
			"                          \"')) \" delimited by size"
				+ eol);
		b.append("                       INTO SQL-STAT" + eol);
		b.append("                  PERFORM RUN-AND-EXEC" + eol);
		b.append("               END-IF" + eol);
		b.append("           END-IF " + eol);
		// Any failure of either lookup, not only "no row", is reported as FILE-NOT-FOUND.
		b.append("           IF  SQLCODE NOT = 0" + eol);
		b.append(
			"               MOVE FILE-NOT-FOUND TO SQLCODE"
				+ eol);
		b.append("           END-IF." + eol);

		return b.toString();
	}

	public String msqlFS35()
	{
		if (!tab.temporary.equalsIgnoreCase("noTemp"))
		{
			return "";
		}
		StringBuffer b = new StringBuffer();

		b.append("      *>       {msql-file-not-found}" + eol);
		b.append(
			"           EXEC SQL select name from \"sysobjects\""
				+ eol);
		b.append("                    where name = :real_tab" + eol);
		b.append("                      and type in ('S','U','V')" + eol);
		b.append("           END-EXEC" + eol);
		b.append("           IF  SQLCODE NOT = 0" + eol);
		b.append(
			"               MOVE FILE-NOT-FOUND TO SQLCODE"
				+ eol);
		b.append("           END-IF." + eol);
		return b.toString();

	}

	public String dbmakerFS35()
	{
		StringBuffer b = new StringBuffer();

		b.append("      *>       {dbmaker-file-not-found}" + eol);
		b.append(
			"           EXEC SQL select * from systable" + eol);
		b.append(
			"                    where table_name = upper(:real_tab)"
				+ eol);
		b.append(
			"                        and table_owner = current_user"
				+ eol);
		b.append("           END-EXEC" + eol);
		b.append("           IF  SQLCODE NOT = 0" + eol);
		b.append(
			"               MOVE FILE-NOT-FOUND TO SQLCODE"
				+ eol);
		b.append("           END-IF." + eol);
		return b.toString();
	}

	public String mysqlFS35()
	{
		if (!tab.temporary.equalsIgnoreCase("noTemp"))
		{
			return "";
		}
		StringBuffer b = new StringBuffer();

		b.append("      *>       {mysql-file-not-found}" + eol);
		// The current database name is read first because both branches below filter on
		// table_schema.
		b.append("           EXEC SQL select DATABASE()" + eol);
		b.append("                    into :database_name" + eol);
		b.append("           END-EXEC" + eol);

		b.append("           IF  REAL-TAB-FIRST NOT = '\"'" + eol);
		b.append(
			"               EXEC SQL select table_name from information_schema.tables"
				+ eol);
		b.append(
			"                        where table_schema = :database_name"
				+ eol);
		b.append("                        and table_name = :real_tab" + eol);
		b.append("               END-EXEC" + eol);
		b.append("           ELSE " + eol);
		b.append("               MOVE SPACE TO SQL-STAT" + eol);
		b.append(
			"               STRING \"select table_name from information_schema.tables\""
				+ eol);
		b.append("                                                 delimited by size" + eol);
		b.append(
			"                      \" where table_schema = \" delimited by size"
				+ eol);
		b.append("                       database-name delimited by spaces" + eol);
		b.append(
			"                      \" and table_name = '\"  delimited by size"
				+ eol);
		b.append("                       real-real-tab delimited by space" + eol);
		b.append("                       \"'\" delimited by size" + eol);
		b.append("                         INTO SQL-STAT" + eol);
		b.append("               PERFORM RUN-AND-EXEC" + eol);
		b.append("           END-IF " + eol);
		b.append("           IF  SQLCODE NOT = 0" + eol);
		b.append(
			"               MOVE FILE-NOT-FOUND TO SQLCODE"
				+ eol);
		b.append("           END-IF." + eol);

		return b.toString();
	}

	public String db2FS35()
	{
		if (!tab.temporary.equalsIgnoreCase("noTemp"))
		{
			return "";
		}
		StringBuffer b = new StringBuffer();

		b.append("      *>       {db2-file-not-found}" + eol);

		b.append("           IF  REAL-TAB-FIRST NOT = '\"'" + eol);
		b.append(
			"               EXEC SQL select tabname from syscat.tables"
				+ eol);
		b.append(
			"                        where ucase(rtrim(tabname)) ="
				+ eol);
		b.append("                              ucase(rtrim(:real_tab))" + eol);
		b.append("               END-EXEC" + eol);
		b.append("           ELSE " + eol);
		b.append("               MOVE SPACE TO SQL-STAT" + eol);
		b.append(
			"               STRING  \"select tabname from syscat.tables \" delimited"
				+ eol);
		b.append("                                                               by size" + eol);
		b.append(
			"                        \"where ucase(rtrim(tabname)) =\""
				+ eol);
		b.append("                             delimited by size " + eol);
		b.append(
			"                        \" ucase(rtrim(('\"  delimited by size"
				+ eol);
		b.append("                        real-real-tab delimited by space" + eol);
		b.append("                        \"'))\" delimited by size" + eol);
		b.append("                          INTO SQL-STAT" + eol);
		b.append("               PERFORM RUN-AND-EXEC" + eol);
		b.append("           END-IF " + eol);
		b.append("           IF  SQLCODE NOT = 0" + eol);
		b.append(
			"               MOVE FILE-NOT-FOUND TO SQLCODE"
				+ eol);
		b.append("           END-IF." + eol);

		return b.toString();
	}

	public String db24FS35()
	{
		if (!tab.temporary.equalsIgnoreCase("noTemp"))
		{
			return "";
		}
		StringBuffer b = new StringBuffer();

		b.append("      *>       {db24-file-not-found}" + eol);

		// The schema comes from the environment before the branch, since both the static and the
		// dynamic query filter on it.
		b.append("           ACCEPT TAB-SCHEMA FROM ENVIRONMENT" + eol);
		b.append("                  'EASYDB.DB2400.SCHEMA'" + eol);

		b.append("           IF  REAL-TAB-FIRST NOT = '\"'" + eol);
		b.append(
			"               EXEC SQL select table_name from sysibm.tables"
				+ eol);
		b.append(
			"                        where TABLE_SCHEMA =:tab_schema and"
				+ eol);
		b.append("                              TABLE_NAME = :real_tab" + eol);
		b.append("               END-EXEC" + eol);
		b.append("           ELSE " + eol);
		b.append("               MOVE SPACE TO SQL-STAT" + eol);
		b.append(
			"               STRING  \"select table_name from sysibm.tables \" delimited"
				+ eol);
		b.append("                                                               by size" + eol);
		b.append(
			"                        \"where TABLE_SCHEMA = '\" delimited by size"
				+ eol);
		b.append("                         tab-schema delimited by space" + eol);
		b.append(
			"                        \"' and TABLE_NAME = '\"  delimited by size"
				+ eol);
		b.append("                        real-real-tab delimited by space" + eol);
		b.append("                        \"'\" delimited by size" + eol);
		b.append("                          INTO SQL-STAT" + eol);
		b.append("               PERFORM RUN-AND-EXEC" + eol);
		b.append("           END-IF " + eol);
		b.append("           IF  SQLCODE NOT = 0" + eol);
		b.append(
			"               MOVE FILE-NOT-FOUND TO SQLCODE"
				+ eol);
		b.append("           END-IF." + eol);

		return b.toString();
	}

	public String postgreSqlFS35()
	{
		StringBuffer b = new StringBuffer();

		b.append("      *>       {postgresql-file-not-found}" + eol);

		b.append("           IF  REAL-TAB-FIRST NOT = '\"'" + eol);
		b.append(
			"               EXEC SQL select tablename from pg_tables"
				+ eol);
		b.append(
			"                        where tablename = lower(trim(:real_tab))"
				+ eol);
		b.append("               END-EXEC" + eol);
		b.append("           ELSE " + eol);
		b.append("               MOVE SPACE TO SQL-STAT" + eol);
		b.append(
			"               STRING  \"select tablename from pg_tables \" delimited"
				+ eol);
		b.append("                                                               by size" + eol);
		b.append(
			"                        \"where tablename = '\"  delimited by size"
				+ eol);
		b.append("                        real-real-tab delimited by space" + eol);
		b.append("                        \"'\" delimited by size" + eol);
		b.append("                          INTO SQL-STAT" + eol);
		b.append("               PERFORM RUN-AND-EXEC" + eol);
		b.append("           END-IF " + eol);
		b.append("           IF  SQLCODE NOT = 0" + eol);
		b.append(
			"               MOVE FILE-NOT-FOUND TO SQLCODE"
				+ eol);
		b.append("           END-IF." + eol);

		return b.toString();
	}

	public String informixFS35()
	{
		StringBuffer b = new StringBuffer();

		b.append("      *>       {informix-file-not-found}" + eol);

		b.append("           MOVE SPACE TO SQL-STAT" + eol);
		// REAL-TAB is lower-cased in place, so code that runs after this check sees the lower-case
		// name.
		b.append("           MOVE FUNCTION LOWER-CASE(REAL-TAB) TO REAL-TAB"
			+ eol);
		b.append("           EXEC SQL select tabname from systables" + eol);
		b.append("                       where tabname = :real-tab AND" + eol);
		b.append("                             tabtype in ('T', 'V')" + eol);
		b.append("           END-EXEC" + eol);

		b.append("           IF  SQLCODE NOT = 0" + eol);
		b.append(
			"               MOVE FILE-NOT-FOUND TO SQLCODE"
				+ eol);
		b.append("           END-IF." + eol);

		return b.toString();
	}
    public String prepInsCurs(String spaces)
    {
        StringBuffer b = new StringBuffer();		
		// With -ce on an indexed table, inserts run through execute IMMEDIATE and no statement is
		// prepared. Otherwise the old handle is freed before it is prepared again.
		if (edbi.getOption("-ce")==null || !tab.isIndexed()) {
		b.append(spaces + "EXEC SQL free :INS-" + tab.getTabName() + "-ID END-EXEC" + eol);
	    b.append(spaces + "EXEC SQL prepare :");
	    b.append("INS-" + tab.getTabName() + "-ID" +eol);
	    b.append(spaces + "         from :INSERT-STAT END-EXEC" + eol);
	    b.append(spaces + "IF SQLCODE = 0");
	    b.append(eol);
	    // FLG-TABLE-INS is set only when the prepare succeeds.
	    b.append(spaces + "   MOVE 1 TO FLG-TABLE-INS" + eol) ;
	    b.append(spaces + "END-IF" + eol);
		}
        return b.toString();
    }

	public String execIns(String spaces)
	{
		StringBuffer b = new StringBuffer();
		if (edbi.getOption("-ce") != null)
		{
			b.append(spaces + "execute IMMEDIATE :INSERT-STAT"+eol);
		}
		else
		{
			b.append(spaces + "execute :INS-"+ tab.getTabName() +"-ID"+eol);
		}
		// Insert values are taken from the O- record fields, so no index fields are added here.
		b.append(usingStat(tab.getIndex().getFirst(), spaces, false, true, false));
		return b.toString();
	}
	
	public String clearCA() {
		StringBuffer b = new StringBuffer();

		if (edbi.getOption("-ca") != null) {
			// With -ca, the where constraint is cleared for an "S" operation, and for an "R" read
			// when EDBI-FETC is "S".
			b.append("           IF COD-OPER = \"S\" OR (COD-OPER = \"R\" AND EDBI-FETC = \"S\")"+eol);
			b.append("               MOVE SPACE TO A4GL-WHERE-CONSTRAINT"+eol);
			b.append("           END-IF"+eol);
		}
		return b.toString();
	}
	
	public String commitCounter() 
	{
		StringBuffer b = new StringBuffer();
		if (edbi.getOption("-cc") != null) {
			b.append("       77  COMMIT-COUNTER-VALUE            PIC S9(5) VALUE 0." + eol);
			b.append("       77  COMMIT-COUNTER-ACT-VALUE        PIC 9(5) VALUE 0." + eol);
			b.append("       01  COMMIT-COUNTER-NAME." + eol);
			// PIC X(20) is exactly the length of "EASYDB.COMMIT_COUNT.", so ACT-CONAME follows it
			// directly and the group reads as one name.
			b.append("           05  FILLER                      PIC X(20)" + eol);
			b.append("                       VALUE \"EASYDB.COMMIT_COUNT.\"." + eol);
			b.append("           05  ACT-CONAME                  PIC X(255)." + eol);
			b.append("       01  COMMIT-COUNTER-NAME-VAL." + eol);
			// PIC X(23) is exactly the length of "EASYDB.COMMIT_COUNT_VAL".
			b.append("           05  FILLER                      PIC X(23)" + eol);
			b.append("                       VALUE \"EASYDB.COMMIT_COUNT_VAL\"." + eol);
			b.append("           05  ACT-CONAME-VAL              PIC X(255)." + eol);
			
		}
		return b.toString();
	}
	public String declSqlCurs()
	{
		StringBuffer b = new StringBuffer();
		
		b.append("       77  INQ-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		b.append("       77  INS-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		b.append("       77  SE-" + tab.getTabName() + "-ID2 USAGE HANDLE." + eol);
		b.append("       77  LK-" + tab.getTabName() + "-ID1 USAGE HANDLE." + eol);
		b.append("       77  SEL-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		b.append("       77  LK-" + tab.getTabName() + "-ID0 USAGE HANDLE." + eol);
		b.append("       77  UPS-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		b.append("       77  DES-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		b.append("       77  XS-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		b.append("       77  OP-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		// Only tables without an index get a KEY- handle.
		if (!tab.isIndexed()){
			b.append("       77  KEY-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		}
		return b.toString();
	}
	
	/**
	 * The output opens with ELSE, so it must be placed inside an IF that is still open in the
	 * generated code. If the next fetch fails, the read ends with NO-MORE-REC.
	 */
	public String atEndPos()
	{
		StringBuffer b = new StringBuffer();
		if (edbi.getOption("-i") != null)
		{
		b.append("                 ELSE" + eol);
		b.append("                    PERFORM FETCH-NEXT" + eol);
		b.append("                    IF SQLCODE NOT = 0" + eol);
		b.append("                       MOVE NO-MORE-REC TO EDBI-RCOP" + eol);
		b.append("                       MOVE EDBI-FETC TO READ-TYPE" + eol);
		b.append("                       GO TO TABLE-READ-EX" + eol);
		b.append("                    END-IF" + eol);
		}
		return b.toString();
	}

	public String usingStat(Index i, String spaces, boolean loop, boolean upd,
			boolean related)
	{
		return usingStat(i, spaces, loop, upd, related, false);
	}
	
	/**
	 * Builds the host-variable "using" clause. upd writes the O- record fields, related writes the
	 * current prefix, and loop writes one I- variable per index field, each followed by an IND-
	 * indicator when the table has indicators.
	 */
	public String usingStat(Index i, String spaces, boolean loop, boolean upd, boolean related, boolean ins){
		StringBuffer b = new StringBuffer();

		String pad = spaces + "using ";
		if (upd)
		{	
			String soad = pad + ":" + "O-";
			String cd = "," + eol + spaces + "      " + ":" + "O-";
			b.append(cobFldList(soad, cd, ""));
			// dummy fields for non-indexed tables
			if (!tab.isIndexed())
			{
				b.append(cd + "RELSEQ-DUMMY-KEY");
				b.append(cd + "RELSEQ-DUMMY-RLEN");
			}
			// Once the O- list is written, whatever follows must open with a comma and a
			// continuation line, not a second "using".
			pad = "," + eol + spaces + "      ";
		}
		if (related)
		{
			b.append(pad);
		}

		if (loop)
		{
			Field g = i.idxfields.getFirst();

			// Emit the first index field unless the table has duplicates, one of -dpld, -dsld or
			// -dmld is set, the field is an OID and this is an insert. This is the same skip rule
			// as the loop below, written as its negation, because && binds tighter than ||.
			if (!this.tab.haveDups
				|| edbi.getOption("-dpld") == null && edbi.getOption("-dsld") == null && edbi.getOption("-dmld") == null
				|| !g.isOid() || !ins)
			{
				if (this.tab.haveIndicator)
				{
					b.append(pad + ":" + "I-" + g.getCobName()
							+ eol + spaces + "       :IND-" + g.getCobName());
				}
				else
				{
					b.append(pad + ":" + "I-" + g.getCobName());
				}
				// The separator replaces "using " only after the first field is written, so the
				// next entry begins with a comma on a new line.
				pad = "," + eol + spaces + "      ";
			}

			for (g = i.idxfields.getNext(); g != null; g = i.idxfields.getNext())
			{
				if ((this.tab.haveDups 
								&& 	(edbi.getOption("-dpld")!=null || 
										edbi.getOption("-dsld")!=null|| 
										edbi.getOption("-dmld")!= null)
										 && g.isOid() && ins)) 
							continue;

				if (this.tab.haveIndicator)
				{
					b.append(pad + ":" + "I-" + g.getCobName()
							+ pad.substring(1, pad.length() - 1));
					b.append(":IND-" + g.getCobName());
				}
				else
				{
					b.append(pad + ":" + "I-" + g.getCobName());
				}
			}
		}
		// Always ends the clause with eol. With upd, related and loop all false, the result is
		// just a line break.
		b.append("" + eol);
		return b.toString();
	}
	
	/**
	 * The output opens with ELSE and must continue an open IF. With -ua, an unlock operation
	 * commits, which releases the locks.
	 */
	public String unlockAll(){
		StringBuffer b = new StringBuffer();
		
		if (edbi.getOption("-ua")!=null) {
		    b.append("           ELSE" + eol);
			b.append("              IF COD-OPER = 'U'" + eol);
			// dbtype 3 commits through the EDBI-COMMIT call instead of embedded SQL. Both forms
			// report failure as SYSTEM-ERROR.
			if (tab.dbtype == 3) {
				b.append("             CALL \"EDBI-COMMIT\" USING SQLCODE" + eol);
				b.append("                                        SQLERRMC" + eol);
			} else {
				b.append("                 EXEC SQL COMMIT END-EXEC" + eol);
			}		
			b.append("                 IF SQLCODE NOT = 0"+eol);
			b.append("                    MOVE SYSTEM-ERROR TO EDBI-RCOP"+eol);
			b.append("                 END-IF" + eol);
			b.append("              END-IF" + eol);
		}
		return b.toString();
	}
}
