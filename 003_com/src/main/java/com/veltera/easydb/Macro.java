/*
 * Generates the pieces of an embedded-SQL COBOL program for one table: working-storage
 * declarations, SQL statement buffers split into 40-character FILLER literals, and
 * procedure-division paragraphs that open, fetch, insert, update, delete, lock and create indexes.
 * Each public method reads the table's fields and indexes from tab, branches on tab.dbtype and on
 * command-line options from edbi.getOption, and returns text for the caller to splice into the
 * generated source. Several methods share mutable state: selStat sets lenHint, which selGtWhere
 * and checkIdxsProc read later; selGtWhere and selLtWhere raise ordLen for getOrdLen; the
 * statement builders raise sqlStatLen. createStatBuf resets and fills createStat, creaIdxStatBuf
 * reformats and extends it, and getCreateStat returns it, so these run in that order. The FILLER
 * templates used by cobBuff are static fields assigned in the constructor, so an instance must
 * exist before any buffer is generated.
 */
package com.veltera.easydb;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The generators return text and write no files themselves, so the caller decides where each
 * fragment goes. They share the tab and edbi fields, and the fixed-column layout of every fragment
 * comes from the private cobBuff helpers and from the cobWS, cobWSN and cobMove helpers at the end
 * of the class.
 */
public class Macro implements EdbiIsCommon {

	/**
	 * Besides storing tab and edbi, the constructor builds the line templates that the statement
	 * builders paste together. fil1 + length + fil2 declares a FILLER of that many bytes, and val1
	 * + text + val2 puts its quoted VALUE on the next line. The templates are static, so every
	 * construction writes the same values again for all instances, and cobBuff produces unusable
	 * text until the first instance has been built.
	 */
	public Macro(EdbiIs edbi, Table tab) {
		this.tab = tab;
		this.edbi = edbi;

		// strings used for the various lines generated
		fil = spaces.substring(0, 11) // START
				+ "05 FILLER              PIC X(40)   VALUE" + eol;
		fil1 = spaces.substring(0, 11)
				 +"05 FILLER              PIC X(";
		fil2 = ")   VALUE" + eol;
		val1 = spaces.substring(0, 14) // START
				+ "\"";
		val2 = "\"." + eol;

		// TAB-NAME and TAB-NAME1 are 95-byte slots with no VALUE, placed between literal pieces.
		// The run-time program moves the real table name into them, as creaIdxProc does for
		// TAB-NAME OF BUFF-IDX<n>, so one declared statement serves whatever table name is in use.
		tab0 = spaces.substring(0, 11) + "05 TAB-NAME            PIC X(95)." + eol;
		tab1 = spaces.substring(0, 11) + "05 TAB-NAME1           PIC X(95)." + eol;
		// hint is left open on purpose: selStat appends the computed lenHint and the closing ")."
		// so the slot is as long as the longest hint any index needs.
		hint = spaces.substring(0, 11) + "05 HINT-IDX            PIC X(";
		// CL-WHERE is a 1300-byte slot that the code from checkIdxsProc fills at run time with the
		// chosen SEL-GT-WHERE text, any caller constraint, the order clause and, when used, the
		// row limit.
		clw = spaces.substring(0, 11) + "05 CL-WHERE            PIC X(1300)." + eol;
		// IDX-NAME receives the index-name suffix at run time. creaIdxProc STRINGs the table name
		// and the index number into it, and checkIdxsProc does the same inside HINT-IDX<n>.
		idxn = spaces.substring(0, 11) + "05 IDX-NAME            PIC X(95)." + eol;
		// A one-byte space item that keeps the padded table-name slot from touching whatever
		// statement piece follows it.
		spa = spaces.substring(0, 11) + "05 FILLER              PIC X VALUE SPACE." + eol;

		// filL/filV and filLS/filVS are pairs of a declaration line and a VALUE line. The NOLOCK
		// literal is exactly 12 characters for its X(12), while the ROWLOCK, XLOCK literal is 25
		// characters and is padded with spaces to X(35). lockStatBuf uses the first pair and
		// selStat the second, both only for dbtype 2.
		filL = spaces.substring(0, 11) + "05 FILLER              PIC X(35)   VALUE" + eol;
		filV = spaces.substring(0, 14) + "\" WITH ( ROWLOCK , XLOCK) \"." + eol;
		filLS = spaces.substring(0, 11) + "05 FILLER              PIC X(12)   VALUE" + eol;
		filVS = spaces.substring(0, 14) + "\" ( NOLOCK ) \"." + eol;
      // Four items spell "FORCE INDEX (idx_", then a 3-byte FOR-IDX slot, then ")"; the 17-byte
      // FILLER holds exactly the 17 characters of its literal. When -mh is set, checkIdxsProc and
      // forceIdxEq move an index designation into FOR-IDX at run time.
      forceIdx = spaces.substring(0,11)+ "05 FILLER              PIC X(17) "+eol +
				spaces.substring(0,14)+ "VALUE \"FORCE INDEX (idx_\"."+eol +
				spaces.substring(0,11)+ "05 FOR-IDX             PIC X(3)."+eol +
				spaces.substring(0,11)+ "05 FILLER              PIC X VALUE \")\"."+eol;
	}

	/**
	 * Prefix for the program name and for every CALL target built by callDate; a routine code DT8Y
	 * with suffix CBDB is called as EDBI-DT8YCBDB.
	 */
	private String prdPfx = "EDBI-";
	/**
	 * Static templates shared by all instances. They stay null until the constructor runs, and
	 * cobBuff, selStat, lockStatBuf and the other builders concatenate them directly.
	 */
	private static String fil;
	private static String fil1;
	private static String fil2;
	private static String val1;
	private static String val2;
	private static String tab0;
	private static String tab1;
	private static String hint;
	private static String clw;
	private static String idxn;
	private static String spa;

	private static String filL;
	private static String filV;
	private static String filLS;
	private static String filVS;

	private static String forceIdx;

	/**
	 * Running maximum of the estimated SQL-STAT size. selStat and insStatBuff raise it to a
	 * statement length plus 1450, and createStatBuf raises it to its total length plus 350.
	 * getSqlStatLen returns it, so it should be read only after those builders have run.
	 */
	private int sqlStatLen = 0;
	/**
	 * Length of the longest order-by column list seen, without the " order by " prefix. selGtWhere
	 * and selLtWhere raise it, and getOrdLen turns it into a slot size.
	 */
	private int ordLen = 0;
	/**
	 * Size of the HINT-IDX slot; 0 means no hint. selStat computes it and selGtWhere and
	 * checkIdxsProc test it. checkIdxsProc sets it back to 0 for dbtype 0 private temporary
	 * tables, and that also affects any method called afterwards.
	 */
	private int lenHint = 0;
	static String sp6 = "      ";
	/**
	 * Plain-text copy of the DDL. createStatBuf clears it and fills it through cobBuffCr, writing
	 * tab.dbname where the buffer has run-time slots. creaIdxStatBuf reformats and extends it, and
	 * getCreateStat returns it.
	 */
	private String createStat = "";
	/**
	 * Maps a field's format string to the routine code used in CALL names. Lookups use exact
	 * string keys, and a miss returns null, which the move generators treat as "no routine": they
	 * fall back to a plain move or a generic DATECBDB/DATEDBCB call.
	 */
	private static Hashtable<String, String> dateSubStr = new Hashtable<>();

	// Various static strings
	private static final String startvar = "       ";
	/**
	 * Fifty spaces used as a padding source. Every substring(0, n) on it needs n from 0 to 50,
	 * otherwise it throws StringIndexOutOfBoundsException.
	 */
	private static final String spaces = "                                                  ";
	private static final int MAXLINE = 70; /* max length of a cobol line */
	private static final int COMMAND = 12; /* initial position in cobol file of text */
	private static final String sp = "  "; /* white space */
	/**
	 * Eleven spaces, assigned in the static block. cobMove(String, ...) uses this as the smallest
	 * indentation it will write.
	 */
	private static final String startcmd;
	

	/**
	 * Line separator of the platform running the generator, falling back to "\n"; the generated
	 * lines end with it.
	 */
	public static String eol = System.getProperty("line.separator","\n"); 

	static { 

		// Keys are format strings as returned by getFrmType, and values are four-letter routine
		// codes; all Julian widths share DTJU. The generators append CBDB when moving user data
		// into the database fields and DBCB when moving fetched data back, so YYMMDD leads to CALL
		// 'EDBI-DT6YCBDB' through callDate.
		dateSubStr.put("YY", "DT2Y");
		dateSubStr.put("YYY", "DT3Y");
		dateSubStr.put("YYMM", "DT4Y");
		dateSubStr.put("MMYY", "DT4M");
		dateSubStr.put("DDMMYY", "DT6D");
		dateSubStr.put("YYMMDD", "DT6Y");
		dateSubStr.put("MMDDYY", "DT6M");
		dateSubStr.put("MMDDYYYY", "DT8M");
		dateSubStr.put("DDMMYYYY", "DT8D");
		dateSubStr.put("YYYYMMDD", "DT8Y");
		dateSubStr.put("JULIAN", "DTJU");
		dateSubStr.put("JJJ", "DTJU");
		dateSubStr.put("JJJJ", "DTJU");
		dateSubStr.put("JJJJJ", "DTJU");
		dateSubStr.put("JJJJJJ", "DTJU");
		dateSubStr.put("JJJJJJJ", "DTJU");
		dateSubStr.put("JJJJJJJJ", "DTJU");
		dateSubStr.put("JJJJJJJJJ", "DTJU");
		dateSubStr.put("YYYYEEE", "DT7Y");
		dateSubStr.put("EEEYYYY", "DT7E");
		dateSubStr.put("YYEEE", "DT5Y");
		dateSubStr.put("EEEYY", "DT5E");
		// A static final field with no initializer has to be assigned in the static block. cobMove
		// reads it.
		startcmd = spaces.substring(0,11);
	}
	/**
	 * Name of the generated program; a table named ACC1 gives EDBI-ACC1.
	 */
	public String getProgName() {
		return prdPfx + tab.getTabName();
	}
	public String getAuthor() {
		return "examplecorp-easydb";
	}
	/**
	 * Text of the current time from Date.toString, so each generation run stamps a different
	 * value.
	 */
	public String getDate() {
		return "" + (new Date());
	}
	// Generate Select statement
	// -------------------------
	public String selStat() {
		// Builds the SELECT-STAT group: the select list, an optional HINT-IDX slot, the TAB-NAME
		// slot, a lock hint or a spacer, an optional FORCE INDEX piece and the CL-WHERE slot, all
		// as FILLER items. It also sets lenHint and raises sqlStatLen, so it must run before
		// selGtWhere and checkIdxsProc read lenHint.
		String strSelect = "";
		/*
		 * With duplicates managed, the OID is selected as first column of the record
		 */
		if( tab.haveDups && (edbi.getOption("-dpld") != null
				|| edbi.getOption("-dsld") != null
				|| edbi.getOption("-dmld") != null)) {
			// With duplicate handling through -dpld, -dsld or -dmld on a table with duplicates,
			// the OID column is selected first. intoStat adds a leading :O- OID host variable
			// under the same condition, so column and variable positions stay aligned.
			strSelect += cobBuff("select "+ EdbiIs.oidName+", ");
		} else {
			strSelect += cobBuff("select ");
		}
		// hint handling
		if(tab.dbtype == 0) {
			// Hints are computed only for dbtype 0. Other dbtypes leave lenHint at its current
			// value, 0 on a fresh instance, and get no HINT-IDX slot.
			IndexList indl = tab.getIndex();
			// with -oh or -oho the hint is at least 217 long
			if(edbi.getOption("-oh") != null || edbi.getOption("-oho") != null) {
				// -oh and -oho set a floor of 217 bytes before the indexes are scanned.
				lenHint = 217;
			}
			for (Index ind = indl.getFirst() ; ind != null;
			ind = indl.getNext()) {
				// lenHint becomes the longest explicit hint, or at least 217 when an index names a
				// hint index. For example, hints of 40 and 250 characters give 250, and a single
				// index with hintIdx "2" and no hint gives 217. The else-if means an index with an
				// explicit hint longer than the current value does not trigger the 217 floor.
				if(ind.hint.length() > lenHint) {
					lenHint = ind.hint.length();
					// an index reference hint needs 217 as well
				} else if(ind.hintIdx.length() > 0 && lenHint < 217) {
					lenHint = 217;
				}
			}
			// Emits for example "05 HINT-IDX PIC X(217)." only when some index or option asked for
			// a hint.
			if(lenHint > 0) {
				strSelect += hint + lenHint + ")." + eol;
				if (edbi.hasDebug()) {
					System.err.println("Hint size " + lenHint);
				}
			}
		}
		//-------

		// generate block field_name from first to last field
		String fldList = sqlFldList(", ", " from ");

		// The list ends with " from " from sqlFldList, so the TAB-NAME slot appended next
		// completes "... from <table>". For dbtype 0, 6, 2 and 7 the date and time columns are
		// wrapped in to_char or convert(char, ...) so they are fetched as text.
		strSelect += cobBuff(fldList);
		strSelect += tab0;

		StringBuilder selstat = new StringBuilder().append(strSelect);

		// dbtype 2 puts the 12-byte " ( NOLOCK ) " piece right after the table name; the other
		// dbtypes get a single space.
		if (tab.dbtype == 2)  {
			selstat.append(filLS);
			selstat.append(filVS);
		} else {
			selstat.append(spa);
		}
		// if -mh option activated
		if(edbi.getOption("-mh") != null) {
			// With -mh the FORCE INDEX piece sits between the table name and the where slot, and
			// its FOR-IDX slot is filled at run time.
			selstat.append(forceIdx);
		}
		selstat.append(clw);
		strSelect = selstat.toString();
		// The statement size estimate is the list length plus 1450. For example, a 300-character
		// list raises sqlStatLen to 1750 unless it is already larger.
		if ((fldList.length() + 1450) > sqlStatLen) {
			sqlStatLen = fldList.length() + 1450;
		}

		return strSelect;
	}

	/**
	 * For each index, numbered from 1, emits the DUPS-IDX and NUM-SELECT-IDX counters and one
	 * SEL-GT-WHERE<n>-<k> group for every key prefix, from all key fields down to one. Each group
	 * holds the equality chain on the leading fields, a 4-byte operator slot whose bytes B1-B4 the
	 * run-time code rewrites, and the last placeholder. The first group of each index is followed
	 * by ORD-GT-WHERE<n>, and a HINT-IDX<n> group follows when lenHint > 0.
	 */
	public String selGtWhere() {
		String strWhere;
		// indexnum numbers the generated names and must match the n that checkIdxsProc uses when
		// it refers to SEL-GT-WHERE<n>-<k>, ORD-GT-WHERE<n> and HINT-IDX<n>. Both walk
		// tab.getIndex() from the start in the same order.
		int indexnum = 1;
		int i;
		IndexList indl = tab.getIndex();
		StringBuffer strBuffer = new StringBuffer();
		String strSelStart = startvar + "01 SEL-GT-WHERE";
		String strOrdStart = startvar + "01 ORD-GT-WHERE";
		String strHintStart = startvar + "01 HINT-IDX";
		Index ind = indl.getFirst();
		while (ind != null) {
			// itemNum is the number of key fields; it decides how many SEL-GT-WHERE groups this
			// index gets.
			int itemNum = ind.idxfields.getItemNum();
			int ccApo = 0;
			// With any duplicate option, DUPS-IDX<n> is 1 only when the index allows duplicates
			// and one of the "lu" options (-dmlu, -dslu, -dplu) is set, and 0 otherwise. The code
			// from checkIdxsProc moves it to FLG-INDX-DUPS.
			if ((edbi.getOption("-dplu") != null)
					|| (edbi.getOption("-dpld") != null)
					|| (edbi.getOption("-dsld") != null)
					|| (edbi.getOption("-dslu") != null)
					|| (edbi.getOption("-dmlu") != null)
					|| (edbi.getOption("-dmld") != null)) 
			{
				strBuffer.append(startvar + "77  DUPS-IDX" + indexnum + " PIC 999 VALUE ");
				if (ind.idxdups && ((edbi.getOption("-dmlu") != null) || (edbi.getOption("-dslu") != null) || (edbi
						.getOption("-dplu") != null))) 
				{
					strBuffer.append("1" + "." + eol);
				} else {
					strBuffer.append("0" + "." + eol);
				}
			}
			// NUM-SELECT-IDX<n> holds the key field count. At run time it is the default for
			// NUM-SELECT and the bound of the -sl offset loops.
			strBuffer.append(startvar + "77  NUM-SELECT-IDX" + indexnum + " PIC 999 VALUE " + itemNum + "." + eol);

			// i counts down, so group k = itemNum - i + 1 compares the first i fields. For a
			// 3-field key, SEL-GT-WHERE1-1 compares all three, 1-2 the first two and 1-3 only the
			// first.
			for (i = itemNum; i > 0; i--) {
				ccApo++;
				String strSel = strSelStart + indexnum + "-" + ccApo + "." + eol;
				strBuffer.append(strSel);
				String strOp;
				String strRedef;
				// The full-key group gets " >= " and the shorter prefixes get " >  ", each four
				// characters to fill PIC X(4). At run time B2 holds the '>' that checkIdxsProc
				// turns into '<' for backward reads, and B3 holds the '=' or space it rewrites to
				// include or exclude the start row.
				if (i != itemNum) {
					strOp = "\" >  \"";
				} else {
					strOp = "\" >= \"";
				}
				// The walk of the key fields restarts for each group. strWhere opens a parenthesis
				// that the closing " ) " written after the last placeholder matches.
				Field fEl = ind.idxfields.getFirst();
				strWhere = " where ("+fEl.getSqlName();
				String nameTypeTime = fEl.getTimeType();
				// the first field is already written, the loops add the next ones up to the i-th
				int ind0 = 2;
				// ind0 stops the chain after i fields. For the generic branch with a 3-field key
				// A, B, C: i=3 gives "where (A = ? and B = ? and C", i=2 gives "where (A = ? and
				// B", i=1 gives "where (A". The operator slot and the final placeholder follow in
				// each case.
				int fType;
				// Placeholders are converted by the dbtype: dbtype 7 without -id uses to_date with
				// % masks, dbtype 2 uses convert(datetime, ?, style), other non-0/6 types use a
				// bare ?, and dbtypes 0 and 6 use to_date or to_timestamp with YYYY/HH24 masks.
				if (tab.dbtype != 0 && tab.dbtype != 6) {
					// fType holds the type of the field whose name was written last, because the
					// next placeholder compares that field. A date field that isNotNumDate
					// rejects, meaning a numeric date, counts as type 2 and gets a bare
					// placeholder.
					if (tab.dbtype == 7 & edbi.getOption("-id") == null) {
						if (fEl.isNotNumDate()) {
							fType = fEl.getFldType();
						} else {
							fType = 2;
						}

						// Each pass writes the converted placeholder for the previous field, then
						// " and " and the next field's name, and only then takes over the new
						// field's type and time format.
						while ((fEl = ind.idxfields.getNext()) != null && ind0 <= i) {
							ind0++;
							if (fType == 4) 
								strWhere += " = to_date(?,'%Y%m%d')"
								+ " and " + fEl.getSqlName();
							else if (fType == 5 && !nameTypeTime.equalsIgnoreCase("HHNNSSTT"))
								strWhere += " = to_date(?,'%H%M%S')"
								+ " and " + fEl.getSqlName();
							else if (fType == 5 && nameTypeTime.equalsIgnoreCase("HHNNSSTT"))
								strWhere += " = to_date(?,'%H%M%S%F2')"
								+ " and " + fEl.getSqlName();
							else if (fType == 6 && !nameTypeTime.equalsIgnoreCase("HHNNSSTT"))
								strWhere += " = to_date(?,'%Y%m%d%H%M%S')"
								+ " and " + fEl.getSqlName();
							else if (fType == 6 && nameTypeTime.equalsIgnoreCase("HHNNSSTT"))
								strWhere += " = to_date(?,'%Y%m%d%H%M%S%F2')"
								+ " and " + fEl.getSqlName();
							else
								strWhere += " = ? and " + fEl.getSqlName();
							if (fEl.isNotNumDate()) 
								fType = fEl.getFldType();
							else 
								fType = 2;

							nameTypeTime = fEl.getTimeType();
						}
						// The chain so far goes out as literals before the operator group, so in
						// the assembled statement the operator sits between the last field name
						// and its placeholder.
						strBuffer.append(cobBuff(strWhere));
						// OP-SEL-GT-WHERE<n>-<k> carries the operator as a 4-byte value, and the
						// REDEFINES splits it into B1-B4 so the run-time code can change single
						// bytes without rebuilding the text.
						strRedef = "           05 OP-SEL-GT-WHERE" + indexnum + "-"
								+ (ccApo) + " PIC X(4) VALUE " + strOp + "." + eol;
						strBuffer.append(strRedef);
						strBuffer.append("           05 FILLER     REDEFINES OP-SEL-GT-WHERE" + indexnum
								+ "-" + (ccApo) + "." + eol);
						strBuffer.append("              10 B1-SEL-GT-WHERE" + indexnum + "-"
								+ (ccApo) + " PIC X." + eol);
						strBuffer.append("              10 B2-SEL-GT-WHERE" + indexnum + "-"
								+ (ccApo) + " PIC X." + eol);
						strBuffer.append("              10 B3-SEL-GT-WHERE" + indexnum + "-"
								+ (ccApo) + " PIC X." + eol);
						strBuffer.append("              10 B4-SEL-GT-WHERE" + indexnum + "-"
								+ (ccApo) + " PIC X." + eol);
						strWhere = " ";
						if (fType == 4)
							strWhere += "to_date(?,'%Y%m%d')";
						else if (fType == 5 && !nameTypeTime.equalsIgnoreCase("HHNNSSTT"))
							strWhere += " to_date(?,'%H%M%S')";
						else if (fType == 5 && nameTypeTime.equalsIgnoreCase("HHNNSSTT"))
							strWhere += " to_date(?,'%H%M%S%F2')";
						else if (fType == 6 && !nameTypeTime.equalsIgnoreCase("HHNNSSTT"))
							strWhere += " to_date(?,'%Y%m%d%H%M%S')";
						else if (fType == 6 && nameTypeTime.equalsIgnoreCase("HHNNSSTT"))
							strWhere += " to_date(?,'%Y%m%d%H%M%S%F2')";
						else
							strWhere += "?";
					} else if (tab.dbtype == 2) {
						// dbtype 2 uses convert styles 112, 114 and 121 for date, time and
						// timestamp, the same styles that sqlFldListQuoted notes as yyyymmdd and
						// its time formats.
						if (fEl.isNotNumDate()) {
							fType = fEl.getFldType();
						} else {
							fType = 2;
						}

						// Same prefix walk as above. Only the conversion text differs, and dbtype
						// 2 ignores the HHNNSSTT distinction.
						while (((fEl = ind.idxfields.getNext()) != null)
								& (ind0 <= i)) {
							ind0++;

							if (fType == 4) 
								strWhere += " = convert(datetime, ?, 112)"
								+ " and " + fEl.getSqlName();
							else if (fType == 5)
								strWhere += " = convert(datetime, ?, 114)"
								+ " and " + fEl.getSqlName();
							else if (fType == 6)
								strWhere += " = convert(datetime, ?, 121)"
								+ " and " + fEl.getSqlName();
							else  {
								strWhere += " = ? " 
								+ " and " + fEl.getSqlName();
							}
							if (fEl.isNotNumDate()) 
								fType = fEl.getFldType();
							else 
								fType = 2;

							nameTypeTime = fEl.getTimeType();
						}
						strBuffer.append(cobBuff(strWhere));
						strRedef = "           05 OP-SEL-GT-WHERE" + indexnum + "-"
								+ (ccApo) + " PIC X(4) VALUE " + strOp + "." + eol;
						strBuffer.append(strRedef);
						strBuffer.append("           05 FILLER     REDEFINES OP-SEL-GT-WHERE" + indexnum
								+ "-" + (ccApo) + "." + eol);
						strBuffer.append("              10 B1-SEL-GT-WHERE" + indexnum + "-"
								+ (ccApo) + " PIC X." + eol);
						strBuffer.append("              10 B2-SEL-GT-WHERE" + indexnum + "-"
								+ (ccApo) + " PIC X." + eol);
						strBuffer.append("              10 B3-SEL-GT-WHERE" + indexnum + "-"
								+ (ccApo) + " PIC X." + eol);
						strBuffer.append("              10 B4-SEL-GT-WHERE" + indexnum + "-"
								+ (ccApo) + " PIC X." + eol);
						strWhere = " ";
						if (fType == 4)
							strWhere += "convert(datetime, ?, 112)";
						else if (fType == 5)
							strWhere += " convert(datetime, ?, 114)";
						else if (fType == 6)
							strWhere += " convert(datetime, ?, 121)";
						else
							strWhere += "?";
					} else {
						// Other dbtypes need no conversion, so the chain is plain "= ? and" and
						// the last placeholder is " ?".
						while (((fEl = ind.idxfields.getNext()) != null)
								& (ind0 <= i)) {
							ind0++;
							strWhere += " = ? and "
								+ fEl.getSqlName();
						}
						strBuffer.append(cobBuff(strWhere));
						strRedef = "           05 OP-SEL-GT-WHERE" + indexnum
								+ "-" + (ccApo) + " PIC X(4) VALUE " + strOp + "."
								+ eol;
						strBuffer.append(strRedef);
						strBuffer.append("           05 FILLER     REDEFINES OP-SEL-GT-WHERE" + indexnum
								+ "-" + (ccApo) + "." + eol);
						strBuffer.append("              10 B1-SEL-GT-WHERE" + indexnum + "-"
								+ (ccApo) + " PIC X." + eol);
						strBuffer.append("              10 B2-SEL-GT-WHERE" + indexnum + "-"
								+ (ccApo) + " PIC X." + eol);
						strBuffer.append("              10 B3-SEL-GT-WHERE" + indexnum + "-"
								+ (ccApo) + " PIC X." + eol);
						strBuffer.append("              10 B4-SEL-GT-WHERE" + indexnum + "-"
								+ (ccApo) + " PIC X." + eol);
						strWhere = " ?";
					}
				} else {
					// dbtypes 0 and 6 use to_date, except that dbtype 6 uses to_timestamp for
					// plain times. HHNNSSTT fractions use the FF mask for dbtype 0 and the MS mask
					// for dbtype 6.
					if (fEl.isNotNumDate()) {
						fType = fEl.getFldType();
					} else {
						fType = 2;
					}

					// Same prefix walk for dbtypes 0 and 6. When the next field is the OID and
					// -dpld is set, its name is replaced by "CAST(OID AS BIGINT)" so the
					// comparison runs on the cast value.
					while ((fEl = ind.idxfields.getNext()) != null && ind0 <= i) {
						ind0++;
						if (fType == 4) 
							strWhere += " = to_date(?,'YYYYMMDD')"
							+ " and " + fEl.getSqlName();
						else if (tab.dbtype == 6 && fType == 5 && !nameTypeTime.equalsIgnoreCase("HHNNSSTT"))
							strWhere += " = to_timestamp(?,'HH24MISS')"
							+ " and " + fEl.getSqlName();
						else if (fType == 5 && !nameTypeTime.equalsIgnoreCase("HHNNSSTT"))
							strWhere += " = to_date(?,'HH24MISS')"
							+ " and " + fEl.getSqlName();
						else if (fType == 5 && nameTypeTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0)
							strWhere += " = to_timestamp(?,'HH24MISSFF')"
							+ " and " + fEl.getSqlName();
						else if(fType ==5 && nameTypeTime.equalsIgnoreCase("HHNNSSTT")&& tab.dbtype == 6){
							strWhere += " = to_timestamp(?,'HH24MISSMS')"
							+ " and " + fEl.getSqlName();
						}
						else if (fType == 6 && !nameTypeTime.equalsIgnoreCase("HHNNSSTT"))
							strWhere += " = to_date(?,'YYYYMMDDHH24MISS')"
							+ " and " + fEl.getSqlName();
						else if (fType == 6 && nameTypeTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0)
							strWhere += " = to_timestamp(?,'YYYYMMDDHH24MISSFF')"
							+ " and " + fEl.getSqlName();
						else if (fType == 6 && nameTypeTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6)
							strWhere += " = to_timestamp(?,'YYYYMMDDHH24MISSMS')"
							+ " and " + fEl.getSqlName();
						else 
							if(fEl.isOid() && edbi.getOption("-dpld") != null)
								strWhere += " = ? and CAST(OID AS BIGINT)";
							else strWhere += " = ? and "+ fEl.getSqlName();
						if (fEl.isNotNumDate()) {
							fType = fEl.getFldType();
						} else {
							fType = 2;
						}
						nameTypeTime = fEl.getTimeType();
					}
					// Writes the chain and the operator group as for the other dbtypes; the
					// converted final placeholder is built next.
					strBuffer.append(cobBuff(strWhere));
					strRedef = "           05 OP-SEL-GT-WHERE" + indexnum + "-"
							+ (ccApo) + " PIC X(4) VALUE " + strOp + "." + eol;
					strBuffer.append(strRedef);
					strBuffer.append("           05 FILLER     REDEFINES OP-SEL-GT-WHERE" + indexnum
							+ "-" + (ccApo) + "." + eol);
					strBuffer.append("              10 B1-SEL-GT-WHERE" + indexnum + "-"
							+ (ccApo) + " PIC X." + eol);
					strBuffer.append("              10 B2-SEL-GT-WHERE" + indexnum + "-"
							+ (ccApo) + " PIC X." + eol);
					strBuffer.append("              10 B3-SEL-GT-WHERE" + indexnum + "-"
							+ (ccApo) + " PIC X." + eol);
					strBuffer.append("              10 B4-SEL-GT-WHERE" + indexnum + "-"
							+ (ccApo) + " PIC X." + eol);
					strWhere = " ";
					if (fType == 4)
						strWhere += "to_date(?,'YYYYMMDD')";
					else if (tab.dbtype == 6 && fType == 5 && !nameTypeTime.equalsIgnoreCase("HHNNSSTT"))
						strWhere += " to_timestamp(?,'HH24MISS')";
					else if (fType == 5 && !nameTypeTime.equalsIgnoreCase("HHNNSSTT"))
						strWhere += " to_date(?,'HH24MISS')";
					else if (fType == 5 && nameTypeTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0)
						strWhere += " to_timestamp(?,'HH24MISSFF')";
					else if(fType ==5 && nameTypeTime.equalsIgnoreCase("HHNNSSTT")&& tab.dbtype == 6)
						strWhere += " to_timestamp(?,'HH24MISSMS')";
					else if (fType == 6 && !nameTypeTime.equalsIgnoreCase("HHNNSSTT"))
						strWhere += " to_date(?,'YYYYMMDDHH24MISS')";
					else if (fType == 6 &&  nameTypeTime.equalsIgnoreCase("HHNNSSTT")&&tab.dbtype == 0)
						strWhere += " to_timestamp(?,'YYYYMMDDHH24MISSFF')";
					else if (fType == 6 &&  nameTypeTime.equalsIgnoreCase("HHNNSSTT")&&tab.dbtype == 6)
						strWhere += " to_timestamp(?,'YYYYMMDDHH24MISSMS')";
					else
						strWhere += "?";
				}
				// The last placeholder, the index's whereLine as given and " ) " close the
				// parenthesis opened after "where", so any whereLine condition lands inside it.
				strBuffer.append(cobBuff(strWhere+ ind.whereLine + " ) "));

				// The order clause is built once per index, after the full-key group and before
				// the shorter prefixes, and not at all with -oho, where the order is given through
				// the hint instead.
				if (ccApo == 1 && edbi.getOption("-oho") == null) {
					String strOrd;
					strOrd = strOrdStart + indexnum + "."
							+ eol;
					strBuffer.append(strOrd);
					fEl = ind.idxfields.getFirst();
					strWhere = fEl.getSqlName();

					while ((fEl = ind.idxfields.getNext()) != null) {
						strWhere += ", " + fEl.getSqlName();
					}
					
					// ordLen tracks the longest column list, so "A, B" counts 4 characters;
					// getOrdLen later turns it into the size of the ORD-STAT slot.
					if(strWhere.length()>ordLen)
						ordLen = strWhere.length();
					strBuffer.append(cobBuff(" order by " + strWhere));
					// With -pdo, only the first index also gets ORD-ADD-GT-WHERE, the same columns
					// after a comma, which the code from checkIdxsProc STRINGs after
					// ORD-GT-WHERE<n> for duplicate indexes.
					if (edbi.getOption("-pdo") != null && indexnum == 1) {
						strBuffer.append(startvar + "01 ORD-ADD-GT-WHERE."
								+ eol);
						strBuffer.append(cobBuff(", " + strWhere));
					}
				}
			}
			// A HINT-IDX<n> group is written only when hints exist at all and this index or the
			// options call for one.
			if(lenHint > 0) {
				if (edbi.getOption("-oh") != null || edbi.getOption("-oho") != null || ind.hint.length() > 0 || ind.hintIdx.length() > 0) {
					strBuffer.append(strHintStart + indexnum
							+ "." + eol);
				}
				if(ind.hint.length() > 0) {
					strBuffer.append(cobBuff(ind.hint));
				}
				// index hint
				else if(edbi.getOption("-oho") != null || ind.hintIdx.length() > 0 || edbi.getOption("-oh") != null) {
					if(edbi.getOption("-oho") == null) {
						strBuffer.append(cobBuff("/*+ INDEX("));
					}
					else {
						strBuffer.append(cobBuff("/*+ INDEX"));
						strBuffer.append("           05 HINT-ORDER                    PIC X(5)."+eol);
						strBuffer.append("           05 FILLER                        PIC X VALUE \"(\"."+eol);
					}
					strBuffer.append("           05 TAB-NAME                      PIC X(95)."+eol);
					// idx_pk_ is used when the hint index is "1", or when no hint index is given
					// for the first index.
					if(ind.hintIdx.equalsIgnoreCase("1")
							|| (ind.hintIdx.equalsIgnoreCase("")  && (indexnum == 1))) {
						strBuffer.append(cobBuff(" idx_pk_"));
					}
					else {
						strBuffer.append(cobBuff(" idx_"));
					}
					strBuffer.append(idxn);
					strBuffer.append(cobBuff(") */"));
					// HINT-IDX<n>-VALUE keeps the hint index text as a 77-level item. For values
					// other than "1", the code from checkIdxsProc STRINGs REAL-TAB with it into
					// IDX-NAME.
					if(ind.hintIdx.length()>0) {
						strBuffer.append(startvar+"77  HINT-IDX"+indexnum+"-VALUE     PIC X("+ind.hintIdx.length()+") VALUE '"+ind.hintIdx+"'."+eol);
					}
				}
			}
			

			// indexnum advances with the index walk, keeping the numbering in step with
			// checkIdxsProc.
			indexnum++;
			ind = indl.getNext();
		}

		return strBuffer.toString();
	}

 /**
  * Emits one SEL-EQ-WHERE<n> group per index: an equality on each key field, each placeholder
  * converted by the type of the field it is compared with, then the index whereLine and, unless
  * -oho is set, an order by on all key fields. Unlike selGtWhere there is no parenthesis and no
  * operator slot, because the comparison never changes at run time.
  */
 public String selEqWhere()
 {
  int i1 = 1;
  int fl  = 0;
  IndexList ilis;
  Field fis;
  String s0;
  Index is;
  StringBuffer sb;

  ilis = tab.getIndex();
  sb = new StringBuffer();
  s0   = "       01 SEL-EQ-WHERE";

  is = ilis.getFirst();

  // i1 is incremented right after the group header, so the header numbers run 1, 2, ... in index
  // order, matching the SEL-EQ-WHERE<n> that checkIdxsProc moves into SEL-EQ-STAT.
  while(is != null)
  {
   sb.append(s0 + i1 + "." + eol);

   i1++;

   fis = is.idxfields.getFirst();

   // fl and s2 carry the type and time format of the field whose name was written last, because
   // the placeholder written next compares that field.
   if(fis.isNotNumDate())
    fl = fis.getFldType();
   else
    fl = 2;

   String s2 = fis.getTimeType();

   // The chain starts with the first field's name; each loop pass adds " = <placeholder> and <next
   // name>", and the closing placeholder is added after the loop.
   String stmp = "where " + fis.getSqlName();

   // date and time key fields are converted with the functions of the target database
   if (tab.dbtype == 0 || tab.dbtype == 6 )
   {
    while((fis = is.idxfields.getNext()) != null)
    {
     // Under -dpld on a table with duplicates, the OID key field is skipped. fl and s2 keep the
     // previous field's values, so the field before the OID still gets its own conversion.
     if (fis.isOid() && tab.haveDups && edbi.getOption("-dpld") != null)
      continue;

     // Masks for dbtypes 0 and 6 as in selGtWhere: time and timestamp fractions use FF for dbtype
     // 0 and MS for dbtype 6, and plain times use to_timestamp on dbtype 6.
     if( fl==4 )
      stmp = stmp + " = to_date(?,'YYYYMMDD') and " + fis.getSqlName();
     else if( tab.dbtype == 6 && fl==5 && !s2.equalsIgnoreCase("HHNNSSTT") )
      stmp = stmp + " = to_timestamp(?,'HH24MISS') and " + fis.getSqlName();
     else if( fl==5 && !s2.equalsIgnoreCase("HHNNSSTT") )
      stmp = stmp + " = to_date(?,'HH24MISS') and " + fis.getSqlName();
     else if( fl==5 && s2.equalsIgnoreCase("HHNNSSTT") &&  tab.dbtype == 0)
      stmp = stmp + " = to_timestamp(?,'HH24MISSFF') and " + fis.getSqlName();
		else if( fl==5 && s2.equalsIgnoreCase("HHNNSSTT") &&  tab.dbtype == 6)
			stmp = stmp + " = to_timestamp(?,'HH24MISSMS') and " + fis.getSqlName();
     else if (fl==6 && !s2.equalsIgnoreCase("HHNNSSTT") )
      stmp = stmp + " = to_date(?,'YYYYMMDDHH24MISS') and " + fis.getSqlName();
     else if (fl==6 && s2.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0)
      stmp = stmp + " = to_timestamp(?,'YYYYMMDDHH24MISSFF') and " + fis.getSqlName();
		else if( fl==6 && s2.equalsIgnoreCase("HHNNSSTT") &&  tab.dbtype == 6)
			stmp = stmp + " = to_timestamp(?,'YYYYMMDDHH24MISSMS') and " + fis.getSqlName();
     else
      stmp = stmp + " = ? and " + fis.getSqlName();

     if(fis.isNotNumDate())
      fl = fis.getFldType();
     else
      fl = 2;
     s2 = fis.getTimeType();
    }

    // Placeholder for the last key field, converted by its own type.
    if( fl==4 )
     stmp = stmp + " = to_date(?,'YYYYMMDD')";
    else if( tab.dbtype == 6 && fl==5 && !s2.equalsIgnoreCase("HHNNSSTT") )
     stmp = stmp + " = to_timestamp(?,'HH24MISS')";
    else if( fl==5 && !s2.equalsIgnoreCase("HHNNSSTT") )
     stmp = stmp + " = to_date(?,'HH24MISS')";
    else if( fl==5 && s2.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0 )
   	 stmp = stmp + " = to_timestamp(?,'HH24MISSFF')";
		else if( fl==5 && s2.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6 )
			stmp = stmp + " = to_timestamp(?,'HH24MISSMS')";
    else if (fl==6 && !s2.equalsIgnoreCase("HHNNSSTT") )
     stmp = stmp + " = to_date(?,'YYYYMMDDHH24MISS')";
    else if( fl==6 && s2.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0)
     stmp = stmp + " = to_timestamp(?,'YYYYMMDDHH24MISSFF')";
	  else if( fl==6 && s2.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6)
		  stmp = stmp + " = to_timestamp(?,'YYYYMMDDHH24MISSMS')";
     else
      stmp = stmp + " = ?";
   }
   else if (tab.dbtype == 7 && edbi.getOption("-id") == null)
   {
    // dbtype 7 without -id uses to_date with % masks. Here every key field is compared, with no
    // OID skip.
    while((fis = is.idxfields.getNext()) != null)
    {
     if (fl==4)
      stmp = stmp + " = to_date(?,'%Y%m%d') and " + fis.getSqlName();
	 else if(fl==5  && !s2.equalsIgnoreCase("HHNNSSTT"))
      stmp = stmp + " = to_date(?,'%H%M%S') and " + fis.getSqlName();
	 else if(fl==5  && s2.equalsIgnoreCase("HHNNSSTT"))
      stmp = stmp + " = to_date(?,'%H%M%S%F2') and " + fis.getSqlName();
	 else if (fl==6  && !s2.equalsIgnoreCase("HHNNSSTT"))
      stmp = stmp + " = to_date(?,'%Y%m%d%H%M%S') and " + fis.getSqlName();
	 else if(fl==6  && s2.equalsIgnoreCase("HHNNSSTT"))
      stmp = stmp + " = to_date(?,'%Y%m%d%H%M%S%F2') and " + fis.getSqlName();
    else
      stmp = stmp + " = ? and " + fis.getSqlName();

     if(fis.isNotNumDate())
      fl = fis.getFldType();
     else
      fl = 2;
     s2 = fis.getTimeType();
    }

	 if( fl==4 )
		 stmp = stmp + " = to_date(?,'%Y%m%d')";
	 else if(fl==5  && !s2.equalsIgnoreCase("HHNNSSTT"))
		 stmp = stmp + " = to_date(?,'%H%M%S')";
	 else if(fl==5  && s2.equalsIgnoreCase("HHNNSSTT"))
		 stmp = stmp + " = to_date(?,'%H%M%S%F2')";
	 else if(fl==6  && !s2.equalsIgnoreCase("HHNNSSTT"))
		 stmp = stmp + " = to_date(?,'%Y%m%d%H%M%S')";
	 else if(fl==6  && s2.equalsIgnoreCase("HHNNSSTT"))
		 stmp = stmp + " = to_date(?,'%Y%m%d%H%M%S%F2')";
	 else
		 stmp = stmp + " = ?";
   }
   else if (tab.dbtype == 2)
   {
    // dbtype 2 converts with convert(datetime, ?, style), picking the style by type only.
    while((fis = is.idxfields.getNext()) != null)
    {
     if(fl==4)
      stmp = stmp + " = convert(datetime, ?, 112) and " + fis.getSqlName();
     else if(fl==5)
      stmp = stmp + " = convert(datetime, ?, 114) and " + fis.getSqlName();
     else if(fl==6)

      stmp = stmp + " = convert(datetime, ?, 121) and " + fis.getSqlName();
     else
      stmp = stmp + " = ? and " + fis.getSqlName();

     if(fis.isNotNumDate())
      fl = fis.getFldType();
     else
      fl = 2;
    s2 = fis.getTimeType();
    }

    if(fl==4)
     stmp = stmp + " = convert(datetime, ?, 112)";
    else if(fl==5)
     stmp = stmp + " = convert(datetime, ?, 114)";
    else if(fl==6)
     stmp = stmp + " = convert(datetime, ?, 121)";
    else
     stmp = stmp + " = ? ";
   }
   else
   {
    // Other dbtypes compare with bare placeholders and skip the OID only when -dmld is set on a
    // table with duplicates.
    while((fis = is.idxfields.getNext()) != null)
    {
     if (fis.isOid() && tab.haveDups && edbi.getOption("-dmld") != null)
      continue;

     stmp = stmp + " = ? and " + fis.getSqlName();
    }

    stmp = stmp + " = ?";
   }

   // whereLine is appended as it stands, directly after the last placeholder.
   stmp = stmp + is.whereLine;

   // The order clause lists the key fields in index order, including any OID field the comparison
   // skipped.
   if(edbi.getOption("-oho") == null)
   {
    fis  = is.idxfields.getFirst();

    stmp = stmp + " order by ";
    stmp = stmp + fis.getSqlName();

    while((fis = is.idxfields.getNext()) != null)
     stmp = stmp + ", " + fis.getSqlName();
   }

   // Each group is split into 40-character FILLER literals under its 01-level header.
   sb.append(cobBuff(stmp));

   is = ilis.getNext();
  }

  return sb.toString();
 }

 /**
  * Emits ORD-LT-WHERE<n> for each index: the key columns each followed by desc, the backward
  * counterpart of ORD-GT-WHERE<n>. With -oho nothing is emitted, because the order then comes from
  * the hint.
  */
 public String selLtWhere()
 {
  IndexList ilis;
  Field fis;
  String s0;
  Index is;
  int i1 = 1;
  int i2 = 0;
  int i3 = 0;

  ilis = tab.getIndex();
  StringBuffer sb = new StringBuffer();
  s0  = "       01 ORD-LT-WHERE";

  is = ilis.getFirst();
  while(is != null)
  {
   // ind counts down over the key fields, but only the first pass (i2 == 1) writes anything, so
   // each index gives at most one group.
   int ind = is.idxfields.getItemNum();

   i3 = i1;

   i2     = 0;

   while(ind > 0)
   {
    i2++;

    fis = is.idxfields.getFirst();

    String s2,s4;

    s2 = " ";

    if(i2 == 1)
    {
     // Because the group is only written when -oho is absent, its existence matches the
     // ORD-LT-WHERE<n> references that checkIdxsProc writes under the same condition.
     if(edbi.getOption("-oho") == null)
     {
      sb.append(s0 + i1 + "." + eol);

      s4 = "" + fis.getSqlName();

      s4 = s4 + " desc";

      while((fis = is.idxfields.getNext()) != null)
      {
       s4 = s4 + ", " + fis.getSqlName() + " desc";
      }

      // ordLen is measured on the list with its desc suffixes, so backward lists drive the slot
      // size: "A, B" becomes "A desc, B desc", 14 characters.
      i3 = s4.length();

      if(i3 > ordLen)
       ordLen = i3;

      s4 = " order by " + s4;

      sb.append(cobBuff(s4));
      // substring(10) drops the 10-character " order by " prefix, so ORD-ADD-LT-WHERE holds ", A
      // desc, B desc" for the first index, to be STRINGed after the main order text.
      if(edbi.getOption("-pdo") != null && i1 == 1)
      {
       sb.append("       01 ORD-ADD-LT-WHERE." + eol);
       sb.append(cobBuff(", " + s4.substring(10)));
      }

     }
    }

    ind--;
   }

   is = ilis.getNext();
   i1++;
  }

  return sb.toString();
 }

  /**
   * Builds INSERT-STAT: "insert into ", the TAB-NAME slot, then "( columns ) values ( placeholders
   * )" with each placeholder converted by its column's type. It also raises sqlStatLen.
   */
  public String insStatBuff()
 {
  // An empty tail makes sqlFldList return plain column names, because its to_char conversions
  // apply only to the " from " and "   " tails; non-indexed tables get the two RELSEQ dummy
  // columns at the end.
  String s0  = sqlFldList(", ","");

  // The first placeholder comes from getFirst below and the loop reads fields 2 to getMaxFld with
  // getNext, so the count has to equal the number of SQL fields for the placeholders to match the
  // columns.
  int i0 = tab.getSqlField().getMaxFld();

  StringBuffer sb = new StringBuffer();

  String s2 = "";

  Field fis;

  fis = tab.getSqlField().getFirst();

  // Dates are converted only when isNotNumDate is true, while time and timestamp columns are
  // converted by type alone. dbtype 6 uses to_timestamp for plain times, and fractions use FF on
  // dbtype 0 and MS on dbtype 6.
  if (tab.dbtype == 0 || tab.dbtype == 6 )
  {
    if( fis.getFldType() == 4 && fis.isNotNumDate())
     s2 = "" + " to_date(? ,'YYYYMMDD')";
    else if( fis.getFldType() == 5 && !fis.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6 )
     s2 = "" + " to_timestamp(? ,'HH24MISS')";
    else if( fis.getFldType() == 5 && !fis.getTimeType().equalsIgnoreCase("HHNNSSTT") )
     s2 = "" + " to_date(? ,'HH24MISS')";
    else if(fis.getFldType() == 5 && fis.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0)
     s2 = "" + " to_timestamp(? ,'HH24MISSFF')";
	  else if(fis.getFldType() == 5 && fis.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6)
		  s2 = "" + " to_timestamp(? ,'HH24MISSMS')";
    else if( fis.getFldType() == 6 && !fis.getTimeType().equalsIgnoreCase("HHNNSSTT") )
     s2 = "" + " to_date(? ,'YYYYMMDDHH24MISS')";
    else if(fis.getFldType() == 6 && fis.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0)
     s2 = "" + " to_timestamp(? ,'YYYYMMDDHH24MISSFF')";
	  else if(fis.getFldType() == 6 && fis.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6)
		  s2 = "" + " to_timestamp(? ,'YYYYMMDDHH24MISSMS')";
    else
     s2 = "" + " ?";
  }
  else if (tab.dbtype == 7 && edbi.getOption("-id") == null)
  {
   if( fis.getFldType() == 4 && fis.isNotNumDate())
    s2 = "" + " to_date(? ,'%Y%m%d')";
   else if( fis.getFldType() == 5 && !fis.getTimeType().equalsIgnoreCase("HHNNSSTT"))
    s2 = "" + " to_date(? ,'%H%M%S')";
   else if(fis.getFldType() == 5 && fis.getTimeType().equalsIgnoreCase("HHNNSSTT") )
    s2 = "" + " to_date(? ,'%H%M%S%F2')";
   else if( fis.getFldType() == 6 && !fis.getTimeType().equalsIgnoreCase("HHNNSSTT"))
    s2 = "" + " to_date(? ,'%Y%m%d%H%M%S')";
   else if(fis.getFldType() == 6 &&  fis.getTimeType().equalsIgnoreCase("HHNNSSTT"))
    s2 = "" + " to_date(? ,'%Y%m%d%H%M%S%F2')";
   else
    s2 = "" + " ?";
  }
  else if (tab.dbtype == 2)
  {
   if( fis.getFldType() == 4 && fis.isNotNumDate())
    s2 = "" + " convert(datetime, ?, 112)";
   else if(fis.getFldType() == 5)
    s2 = "" + " convert(datetime, ?, 114)";
   else if(fis.getFldType() == 6)
    s2 = "" + " convert(datetime, ?, 121)";
   else
    s2 = "" + " ?";
  }
  else
   s2 = "" + " ?";

  // Each further column adds ", " and its converted placeholder using the same rules as the first
  // column.
  for(int i1 = 2; i1 <= i0; i1++)
  {
   fis  = tab.getSqlField().getNext();

   if (tab.dbtype == 0 || tab.dbtype == 6 )
   {
     if(fis.getFldType() == 4 && fis.isNotNumDate())
      s2 = s2 + ", to_date(? ,'YYYYMMDD')";
     else if( tab.dbtype == 6 && fis.getFldType() == 5 && !fis.getTimeType().equalsIgnoreCase("HHNNSSTT") )
      s2 = s2 + ", to_timestamp(? ,'HH24MISS')";
     else if(fis.getFldType() == 5 && !fis.getTimeType().equalsIgnoreCase("HHNNSSTT") )
      s2 = s2 + ", to_date(? ,'HH24MISS')";
     else if(fis.getFldType() == 5 && fis.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0)
      s2 = s2 + ", to_timestamp(? ,'HH24MISSFF')";
	  else if(fis.getFldType() == 5 && fis.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6)
		  s2 = s2 + ", to_timestamp(? ,'HH24MISSMS')";
     else if(fis.getFldType() == 6 && !fis.getTimeType().equalsIgnoreCase("HHNNSSTT") )
      s2 = s2 + ", to_date(? ,'YYYYMMDDHH24MISS')";
     else if(fis.getFldType() == 6 && fis.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0)
      s2 = s2 + ", to_timestamp(? ,'YYYYMMDDHH24MISSFF')";
	  else if(fis.getFldType() == 6 && fis.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6)
		  s2 = s2 + ", to_timestamp(? ,'YYYYMMDDHH24MISSMS')";
     else
      s2 = s2 + ", ?";
   }
   else if (tab.dbtype == 7 && edbi.getOption("-id") == null)
   {
    if( fis.getFldType() == 4 && fis.isNotNumDate())
     s2 = s2 + ", to_date(? ,'%Y%m%d')";
    else if(fis.getFldType() == 5 && !fis.getTimeType().equalsIgnoreCase("HHNNSSTT"))
     s2 = s2 + ", to_date(? ,'%H%M%S')";
    else if(fis.getFldType() == 5 && fis.getTimeType().equalsIgnoreCase("HHNNSSTT"))
     s2 = s2 + ", to_date(? ,'%H%M%S%F2')";
    else if(fis.getFldType() == 6 && !fis.getTimeType().equalsIgnoreCase("HHNNSSTT"))
     s2 = s2 + ", to_date(? ,'%Y%m%d%H%M%S')";
    else if(fis.getFldType() == 6 && fis.getTimeType().equalsIgnoreCase("HHNNSSTT"))
     s2 = s2 + ", to_date(? ,'%Y%m%d%H%M%S%F2')";
    else
     s2 = s2 + ", ?";
   }
   else if (tab.dbtype == 2)
   {
    if(fis.getFldType() == 4 && fis.isNotNumDate())
     s2 = s2 + ", convert(datetime, ?, 112)";
    else if(fis.getFldType() == 5)
     s2 = s2 + ", convert(datetime, ?, 114)";
    else if(fis.getFldType() == 6)
     s2 = s2 + ", convert(datetime, ?, 121)";
    else
     s2 = s2 + ", ?";
   }
   else
    s2 = s2 + ", ?";
  }

  // Non-indexed tables get two extra placeholders for the dummy key and record-length columns that
  // sqlFldList added to the column list.
  if(!tab.isIndexed())
   s2 = s2 + ", ?, ?";

  // With columns A, B the text is " ( A, B ) values (  ?, ? )".
  String stmp = " " + "( " + s0 + " ) values ( " + s2 + " )";

  // The table name is a run-time slot between "insert into " and the column list, so one buffer
  // serves whatever REAL-TAB holds.
  sb.append(cobBuff("insert into "));
  sb.append(tab0);
  sb.append(cobBuff(stmp));

  // The estimate adds 1450 to the column-and-values text; a 400-character text raises sqlStatLen
  // to 1850 if that is larger.
  if((stmp.length() + 1450) > sqlStatLen)
   sqlStatLen = (stmp.length() + 1450);

  return sb.toString();
 }

 /**
  * Builds UPDATE-STAT: "update ", the TAB-NAME slot and a set list, ending with the spacer item.
  */
 public String updStatBuff()
 {
  StringBuffer sb = new StringBuffer();
  sb.append(cobBuff("update "));
  sb.append(tab0);

  String s1;

  // Both separators select the assignment mode of sqlFldListQuoted, which writes its own " = ?, "
  // between columns and the final " = ?" through the " = f" tail. Fields A, B give " set A = ?, B
  // = ?", with date and time placeholders converted by column type.
  if(tab.dbtype != 0 )
   s1 = " set " + sqlFldList(" = f, "," = f");
  else
   s1 = " set " + sqlFldList(" = f"," = f");

  sb.append(cobBuff(s1));

  // The trailing spacer keeps the last placeholder apart from whatever text follows the buffer at
  // run time.
  sb.append(spa);

  return sb.toString();
 }

 /**
  * Builds DELETE-STAT as "delete from ", the TAB-NAME slot and a spacer.
  */
 public String delStatBuff()
 {
  StringBuffer sb = new StringBuffer();
  sb.append(cobBuff("delete from "));
  sb.append(tab0);
  sb.append(spa);

  return sb.toString();
 }
  

  /**
   * Builds "where k1 = ? and k2 = ? ..." over the primary key fields plus the key's whereLine.
   * Each name is written together with its own converted placeholder, so no type has to be carried
   * forward as in selEqWhere. lockStatBuf appends the result to LOCK-STAT.
   */
  public String primaryWhere() {
    String s;
    Field cfi;
    StringBuffer sqs = new StringBuffer();
    // getPrimaryKey supplies the fields. The first field opens with "where" and each later one
    // adds " and".
    Index i_idx = tab.getPrimaryKey();

    cfi = i_idx.idxfields.getFirst();
    // dbtypes 0 and 6 use to_date or to_timestamp masks. Dates are converted only when
    // isNotNumDate holds, and HHNNSSTT fractions use FF for dbtype 0 and MS for dbtype 6.
    if (tab.dbtype == 0
    		|| tab.dbtype == 6) {
      if ((cfi.getFldType() == 4) && (cfi.isNotNumDate()))
        s = "where " + cfi.getSqlName() + " = to_date(?,'YYYYMMDD')";
      else if (tab.dbtype == 6 && (cfi.getFldType() == 5) && !(cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")))
    	  s = "where " + cfi.getSqlName()  + " = to_timestamp(?,'HH24MISS')";
      else if ((cfi.getFldType() == 5) && !(cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")))
            s = "where " + cfi.getSqlName() + " = to_date(?,'HH24MISS')";
      else if ((cfi.getFldType() == 5) && (cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 0) )
          s = "where " + cfi.getSqlName() + " = to_timestamp(?,'HH24MISSFF')";  
      else if ((cfi.getFldType() == 5) && (cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 6) )
          s = "where " + cfi.getSqlName() + " = to_timestamp(?,'HH24MISSMS')";  
      else if ((cfi.getFldType() == 6) && !(cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")))
        s = "where " + cfi.getSqlName() + " = to_date(?,'YYYYMMDDHH24MISS')";
      else if ((cfi.getFldType() == 6) && (cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 0))
          s = "where " + cfi.getSqlName() + " = to_timestamp(?,'YYYYMMDDHH24MISSFF')";
      else if ((cfi.getFldType() == 6) && (cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 6))
          s = "where " + cfi.getSqlName() + " = to_timestamp(?,'YYYYMMDDHH24MISSMS')";
      else
        s = "where " + cfi.getSqlName() + " = ?";
      // Remaining key fields follow the same rules as the first, each joined with " and ".
      while ((cfi = i_idx.idxfields.getNext()) != null) {
        if ( (cfi.getFldType() == 4) && (cfi.isNotNumDate()))
          s += " and " + cfi.getSqlName() + " = to_date(?,'YYYYMMDD')";
        else if (tab.dbtype == 6 && (cfi.getFldType() == 5) && !(cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")))
          s += " and " + cfi.getSqlName() + " = to_timestamp(?,'HH24MISS')";
        else if ((cfi.getFldType() == 5) && !(cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")))
          s += " and " + cfi.getSqlName() + " = to_date(?,'HH24MISS')";
        else if ((cfi.getFldType() == 5) && (cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 0))
            s += " and " + cfi.getSqlName() + " = to_timestamp(?,'HH24MISSFF')";
        else if ((cfi.getFldType() == 5) && (cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 6))
            s += " and " + cfi.getSqlName() + " = to_timestamp(?,'HH24MISSMS')";
        else if ((cfi.getFldType() == 6) && !(cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")))
          s += " and " + cfi.getSqlName() + " = to_date(?,'YYYYMMDDHH24MISS')";
        else if ((cfi.getFldType() == 6) && (cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 0))
            s += " and " + cfi.getSqlName() + " = to_timestamp(?,'YYYYMMDDHH24MISSFF')";
        else if ((cfi.getFldType() == 6) && (cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 6))
            s += " and " + cfi.getSqlName() + " = to_timestamp(?,'YYYYMMDDHH24MISSMS')";
        else
          s += " and " + cfi.getSqlName() + " = ?";
      }
    } else if (tab.dbtype == 7 && edbi.getOption("-id") == null) {
      // dbtype 7 without -id uses to_date with % masks.
      if ((cfi.getFldType() == 4) && (cfi.isNotNumDate()))
        s = "where " + cfi.getSqlName() + " = to_date(?,'%Y%m%d')";
      else if ((cfi.getFldType() == 5) && !(cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")))
        s = "where " + cfi.getSqlName() + " = to_date(?,'%H%M%S')";
      else if ((cfi.getFldType() == 5) && (cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")) )
          s = "where " + cfi.getSqlName() + " = to_date(?,'%H%M%S%F2')";
      else if ((cfi.getFldType() == 6) && !(cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")))
        s = "where " + cfi.getSqlName() + " = to_date(?,'%Y%m%d%H%M%S')";
      else if ((cfi.getFldType() == 6) && (cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")))
          s = "where " + cfi.getSqlName() + " = to_date(?,'%Y%m%d%H%M%S%F2')";
      else
        s = "where " + cfi.getSqlName() + " = ?";
      while ((cfi = i_idx.idxfields.getNext()) != null) {
        if ( (cfi.getFldType() == 4) && (cfi.isNotNumDate()))
          s += " and " + cfi.getSqlName() + " = to_date(?,'%Y%m%d')";
        else if ((cfi.getFldType() == 5) && !(cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")))
          s += " and " + cfi.getSqlName() + " = to_date(?,'%H%M%S')";
        else if ((cfi.getFldType() == 5) && (cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")) )
          s += " and " + cfi.getSqlName() + " = to_date(?,'%H%M%S%F2')";
        else if ((cfi.getFldType() == 6) && !(cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")))
          s += " and " + cfi.getSqlName() + " = to_date(?,'%Y%m%d%H%M%S')";
        else if ((cfi.getFldType() == 6) && (cfi.getTimeType().equalsIgnoreCase("HHNNSSTT")))
            s += " and " + cfi.getSqlName() + " = to_date(?,'%Y%m%d%H%M%S%F2')";
        else
          s += " and " + cfi.getSqlName() + " = ?";
      }
    } else if (tab.dbtype == 2) {
      // dbtype 2 converts with convert(datetime, ?, 112/114/121) by type.
      if ((cfi.getFldType() == 4) && (cfi.isNotNumDate()))
        s = "where " + cfi.getSqlName() + " = convert(datetime, ?, 112)";
      else if (cfi.getFldType() == 5)
        s = "where " + cfi.getSqlName() + " = convert(datetime, ?, 114)";
      else if (cfi.getFldType() == 6)
        s = "where " + cfi.getSqlName() + " = convert(datetime, ?, 121)";
      else
        s = "where " + cfi.getSqlName() + " = ?";
      while ((cfi = i_idx.idxfields.getNext()) != null) {
        if ((cfi.getFldType() == 4)
          && (cfi.isNotNumDate()))
          s
            += " and "
              + cfi.getSqlName()
              + " = convert(datetime, ?, 112)";
        else if (cfi.getFldType() == 5)
          s +=
            " and "
              + cfi.getSqlName()
              + " = convert(datetime, ?, 114)";
        else if (cfi.getFldType() == 6)
          s
            += " and "
              + cfi.getSqlName()
              + " = convert(datetime, ?, 121)";
        else
          s += " and " + cfi.getSqlName() + " = ?";
      }
    } else {
      // Other dbtypes use bare placeholders.
      s = "where " + cfi.getSqlName() + " = ?";
      while ((cfi = i_idx.idxfields.getNext()) != null)
        s += " and " + cfi.getSqlName() + " = ?";
    }
    // whereLine is appended as it stands before splitting into literals.
    sqs.append(cobBuff(s + i_idx.whereLine));
    return sqs.toString();
  }

  /**
   * Builds the CREATE TABLE buffer and, through cobBuffCr, a plain-text copy in createStat. The
   * opening verb depends on options and tab.temporary. The column list has every SQL field with
   * its SQL type, dummy columns for non-indexed tables and an OID column whose definition depends
   * on the duplicate option. For most dbtypes an inline primary key constraint named idx_pk_ plus
   * the table name follows, and the method raises sqlStatLen from the total length plus 350.
   */
  public String createStatBuf() {
    StringBuffer sqs = new StringBuffer();
    String s = "( ";
    int l;
    Field cf;
    IndexList i_idx = tab.getIndex();
    Index i_ix = i_idx.getFirst();

    // Clearing createStat makes each call start a fresh DDL copy, so creaIdxStatBuf must come
    // after the final createStatBuf call.
    createStat = "";
    // -do with tab.temporary "global" or "private" picks those temporary-table verbs. Otherwise
    // dbtypes 3/6, 4/5 and 7 pick their own temporary verb whenever tab.temporary is not "noTemp",
    // and everything else is a plain "create table".
    if ((edbi.getOption("-do") != null)
      && tab.temporary.equalsIgnoreCase("global")) {
      sqs.append(cobBuffCr("create global temporary table "));
    } else if (
      (edbi.getOption("-do") != null)
        && tab.temporary.equalsIgnoreCase("private")) {
      sqs.append(cobBuffCr("create private temporary table "));
    } else if (
      ((tab.dbtype == 3)
        || (tab.dbtype == 6))
        && (!tab.temporary.equalsIgnoreCase("noTemp"))) {
      sqs.append(cobBuffCr("create temporary table "));
    } else if (
      ((tab.dbtype == 4)
        || (tab.dbtype == 5))
        && (!tab.temporary.equalsIgnoreCase("noTemp"))) {
      sqs.append(cobBuffCr("declare global temporary table "));
    } else if ((tab.dbtype == 7) && (!tab.temporary.equalsIgnoreCase("noTemp")))
        sqs.append(cobBuffCr("create temp table "));
    else
      sqs.append(cobBuffCr("create table "));
    // createStat gets tab.dbname where the buffer gets the run-time TAB-NAME slot, so the text
    // copy shows the real name.
    createStat += tab.dbname + " ";
    sqs.append(tab0);
    sqs.append(spa);
    // Columns are listed as "name type", comma separated, starting with "( ".
    cf = tab.getSqlField().getFirst();
    s += cf.getSqlName() + " " + cf.getSqlType();
    while ((cf = tab.getSqlField().getNext()) != null)
      s += ", " + cf.getSqlName() + " " + cf.getSqlType();
    // Non-indexed tables get two NUMERIC(18,0) columns; fieldWS declares matching 9(18) I- and O-
    // items for them.
    if (!tab.isIndexed()) {
      s += ", RELSEQ_DUMMY_KEY NUMERIC(18,0)";
      s += ", RELSEQ_DUMMY_RLEN NUMERIC(18,0)";
    }
    // The OID column definition depends on the option: -dmld uses an unsigned auto_increment
    // primary key, -dpld uses serial and -dsld uses an IDENTITY(1,1) integer.
    if (tab.haveDups && (edbi.getOption("-dmld") != null))
      s += " ," + EdbiIs.oidName + " integer unsigned auto_increment  primary key ";

    if (tab.haveDups && (edbi.getOption("-dpld") != null))
      s += " ," + EdbiIs.oidName + " serial ";
    if (tab.haveDups && (edbi.getOption("-dsld") != null))
      s += " ," + EdbiIs.oidName + " INT not null IDENTITY(1,1) ";

    // l starts as the column text length plus 2 and is later raised by the constraint text,
    // feeding the sqlStatLen estimate.
    l = s.length() + 2;

    // These dbtypes declare the first index inline as the primary key: 0 unless the table is
    // private, 3 unless -dmld is set, and 5, 2, 8 and 6. creaIdxStatBuf and creaIdxProc then start
    // their index numbering at 2 for the same dbtypes.
    if ((((tab.dbtype == 0)
      && !tab.temporary.equalsIgnoreCase("private"))
      || ((tab.dbtype == 3) && (edbi.getOption("-dmld") == null))
      || (tab.dbtype == 5)
      || (tab.dbtype == 2)
      || (tab.dbtype == 8)
      || (tab.dbtype == 6))) {
      // The constraint name is "idx_pk_" followed by TAB-NAME1, filled with the table name at run
      // time, so the column text is flushed before the slot.
      s += ", CONSTRAINT idx_pk_";
      l = s.length();
      sqs.append(cobBuffCr(s));
      // TAB-NAME1 sits between the "idx_pk_" literal and the spacer, so the constraint name reads
      // idx_pk_<table>.
      sqs.append(tab1);
      createStat += tab.dbname + " ";
      sqs.append(spa);
      // indOcc is cleared on every key field before counting, so a field listed twice in the index
      // is written once. For key fields A, B, A the list is "(A, B )".
      cf = i_ix.idxfields.getFirst();
      cf.indOcc = 0;
      while ((cf = i_ix.idxfields.getNext()) != null) {
        cf.indOcc = 0;
      }
      // The first key field is written unconditionally, and later fields only while their indOcc
      // is still 0.
      cf = i_ix.idxfields.getFirst();
      s = "primary key (" + cf.getSqlName();
      cf.indOcc++;
      while ((cf = i_ix.idxfields.getNext()) != null) {
  	    if (cf.indOcc == 0) {
          s += ", " + cf.getSqlName();
  	    }
        cf.indOcc++;
      }
  
      s += " )";
      // For dbtype 0 the index may name a tablespace; the storage clause is added only when
      // initial, next and pctincrease are all non-empty.
      if(tab.dbtype == 0) { 
          if (i_ix.tableSpace.length() > 0) 
              s += "   using index tablespace " + i_ix.tableSpace;
          if ((i_ix.storIni.length() > 0)
              && (i_ix.storNext.length() > 0)
              && (i_ix.storIncr.length() > 0))
              s +=
                  "   storage (initial "
                      + i_ix.storIni
                      + " next "
                      + i_ix.storNext
                      + " pctincrease "
                      + i_ix.storIncr
                      + ") ";          
      }
      
      // The constraint text length is added to l for the size estimate.
      l += s.length();
    } else if (tab.dbtype == 7) {
      // dbtype 7 writes the primary key after the columns with the constraint name after it,
      // "primary key (A, B ) CONSTRAINT idx_pk_" plus TAB-NAME1, and clears s so the closing
      // parenthesis starts a new piece.
      sqs.append(cobBuffCr(s));
      sqs.append(spa);
      cf = i_ix.idxfields.getFirst();
      cf.indOcc = 0;
      while ((cf = i_ix.idxfields.getNext()) != null) {
        cf.indOcc = 0;
      }
      cf = i_ix.idxfields.getFirst();
      s = ", primary key (" + cf.getSqlName();
      cf.indOcc++;
      while ((cf = i_ix.idxfields.getNext()) != null) {
  	    if (cf.indOcc == 0) {
            s += ", " + cf.getSqlName();
  	    }
        cf.indOcc++;
      }
  
      s += " )";
      s += " CONSTRAINT idx_pk_";
      sqs.append(cobBuffCr(s));
      createStat += tab.dbname + " ";
      sqs.append(tab1);
      l += s.length();
      s = "";
    }

    // Closes the column list; table options follow by dbtype and temporary kind.
    s += " )";
    // The tablespace and storage options apply to dbtype 0 only when tab.temporary equals "noTemp"
    // exactly, and storage again needs all three values.
    if (
      (tab.dbtype == 0) && (tab.temporary.equals("noTemp"))) {
      if (tab.tableSpace.length() > 0)
        s += "   tablespace " + tab.tableSpace;
      if ((tab.storIni.length() > 0)
        && (tab.storNext.length() > 0)
        && (tab.storIncr.length() > 0))
        s
          += "   storage (initial "
            + tab.storIni
            + " next "
            + tab.storNext
            + " pctincrease "
            + tab.storIncr
            + ") ";
    } else if (
      (tab.dbtype == 4 
      || tab.dbtype == 5)
        && !tab.temporary.equalsIgnoreCase("noTemp")) {
      // Temporary tables on dbtype 4/5 keep their rows across commits; dbtype 0 global and private
      // temporary tables get their own ON COMMIT clause.
      s += " on commit preserve rows";
    } else if (
      (tab.dbtype == 0)
        && tab.temporary.equalsIgnoreCase("global")) {
      s += " ON COMMIT PRESERVE ROWS";
    } else if (
      (tab.dbtype == 0)
        && tab.temporary.equalsIgnoreCase("private")) {
      s += " ON COMMIT PRESERVE DEFINITION";
    }
    if(edbi.hasDebug()) System.err.println("Before OIDS = " +  tab.dbtype + "," +  tab.haveDups + ", " + edbi.getOption("-dpld"));
    // dbtype 7 always asks for row-level locking.
    if (tab.dbtype == 7)
      s += " LOCK MODE ROW";
    sqs.append(cobBuffCr(s));
    // The estimate uses the accumulated length plus 350.
    if (l + 350 > sqlStatLen)
      sqlStatLen = l + 350;
    // The text copy ends with ";" and a line break so creaIdxStatBuf can append index statements
    // after it.
    createStat += ";" + eol;
    return sqs.toString();
  }

  /**
   * Emits a BUFF-IDX<x> group for each index that needs its own CREATE INDEX: "create ... index
   * idx_", the IDX-NAME slot, " on ", the TAB-NAME slot and the column list. It also finishes
   * createStat, so it must run after createStatBuf.
   */
  public String creaIdxStatBuf() {
    StringBuffer sqs = new StringBuffer();
    Field cf;
    IndexList i_idx;
    Index i_ix;
    String cols;
    String s;
    String idx_s = "       01 BUFF-IDX";

    int x = 1;
    i_idx = tab.getIndex();
    // indent the continuation lines of the create statement
    s = "                                                                               ";
    // The continuation indent is 16 plus the table name length. For "create table ACC1 ( " that is
    // 20, which lines every following column up under the first one.
    s = s.substring(0, 16 + tab.dbname.length());
    // Only the column separators already in createStat are broken onto new lines; the index column
    // lists appended afterwards stay on one line.
    createStat = createStat.replace(", ", "," + eol + s);
    i_ix = i_idx.getFirst();
    while (i_ix != null) {
      // indOcc is cleared before counting, as in createStatBuf, so a field repeated within an
      // index is listed once.
      cf = i_ix.idxfields.getFirst();
      cf.indOcc = 0;
      while ((cf = i_ix.idxfields.getNext()) != null) {
        cf.indOcc = 0;
      }
      cf = i_ix.idxfields.getFirst();
      cols = " (" + cf.getSqlName() + " ";
      cf.indOcc++;
      while ((cf = i_ix.idxfields.getNext()) != null) {
  	    if (cf.indOcc == 0) {
          cols += ", " + cf.getSqlName() + " ";
  	    }
        cf.indOcc++;
      }
      // For dbtype 0, each index may carry its own tablespace and a storage clause when all three
      // storage values are set.
      cols += " )";
      if (tab.dbtype == 0) {
          if (i_ix.tableSpace.length() > 0)
              cols += "   using index tablespace " + i_ix.tableSpace;
          if ((i_ix.storIni.length() > 0)
              && (i_ix.storNext.length() > 0)
              && (i_ix.storIncr.length() > 0))
              cols +=
                  "   storage (initial "
                      + i_ix.storIni
                      + " next "
                      + i_ix.storNext
                      + " pctincrease "
                      + i_ix.storIncr
                      + ") ";
      }
        
      // on these databases the first index is not created here
      if (((tab.dbtype != 0)
      && (tab.dbtype != 3)
      && (tab.dbtype != 8)
      && (tab.dbtype != 5)
      && (tab.dbtype != 6)
      && (tab.dbtype != 7)
      && (tab.dbtype != 2))
      || ((tab.dbtype == 3) && (edbi.getOption("-dmld") != null))
      || (x > 1)) {
        // Skipped indexes still advance x, so BUFF-IDX numbers equal index positions, as
        // creaIdxProc expects when it fills BUFF-IDX<i> from 2 upwards. The first index is skipped
        // for the dbtypes that declare it inline, except dbtype 3 with -dmld.
        sqs.append(idx_s + x + "." + eol);

        // Duplicate indexes are non-unique, and nonclustered on dbtype 2. Unique indexes on dbtype
        // 2 are clustered only for the first, non-temporary index and nonclustered for temporary
        // tables.
        if (i_ix.idxdups) {
            if (tab.dbtype == 2)
                sqs.append(cobBuffCr("create nonclustered index idx_"));
            else
                sqs.append(cobBuffCr("create index idx_"));
         } else {
            if (tab.dbtype == 2 && x == 1 && tab.temporary.equalsIgnoreCase("noTemp"))
             sqs.append(cobBuffCr("create UNIQUE clustered index idx_"));
            else if (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp"))
                sqs.append(cobBuffCr("create UNIQUE nonclustered index idx_"));
            else    
                sqs.append(cobBuffCr("create UNIQUE index idx_"));
         }
        // The text copy writes the index number directly after "idx_" and the real table name
        // after " on ". The buffer instead uses IDX-NAME, which creaIdxProc fills with the table
        // name and number.
        createStat += "" + x;
        sqs.append(idxn);
        sqs.append(cobBuffCr(" on "));
        createStat += tab.dbname + " ";
        sqs.append(tab0);
        // The column list passes through cobBuffCr, so it appears in both the buffer and the text
        // copy.
        sqs.append(cobBuffCr(cols));      
        createStat += ";" + eol;
      }
      i_ix = i_idx.getNext();
      x++;
    }
    return sqs.toString();
  }

  /**
   * Builds LOCK-STAT: the select list of selStat, the TAB-NAME slot, the ROWLOCK/XLOCK hint for
   * dbtype 2, the primary-key where clause from primaryWhere and a "for update" clause. It also
   * declares the wait-for-lock flags that checkFlWait and moveLockStat refer to.
   */
  public String lockStatBuf() {
    StringBuffer sqs = new StringBuffer();
    // The OID goes first under the same condition as in selStat and intoStat, so a fetch through
    // the same into list lines up.
    if ((tab.haveDups)
      && ((edbi.getOption("-dpld") != null)
        || (edbi.getOption("-dsld") != null)
        || (edbi.getOption("-dmld") != null)))
      sqs.append(cobBuff("select " + EdbiIs.oidName + ", "));
    else
      sqs.append(cobBuff("select "));

    // The same " from " tail as selStat puts the table slot right after the list.
    sqs.append(cobBuff(sqlFldList(", ", " from ")));
    
    sqs.append(tab0);
    // Only dbtype 2 gets the lock hint, which sits between the table name and the where clause.
    if (tab.dbtype == 2) {
      sqs.append(filL);
      sqs.append(filV);
    }
    sqs.append(primaryWhere());
    // NOWAIT is fixed in the text for dbtype 6, and for dbtype 0 with -ow. Otherwise moveLockStat
    // can append it at run time when -owfl is set.
    if (((tab.dbtype == 0)
      && (edbi.getOption("-ow") != null)) 
      || (tab.dbtype == 6))
      sqs.append(cobBuff(" for update NOWAIT"));
    else
      sqs.append(cobBuff(" for update "));

    // FLG-WAIT-FOR-LOCK is declared here only for dbtype 0 with -owfl, while
    // SAVE-FLG-WAIT-FOR-LOCK is always declared. Both start as "false".
    if ((tab.dbtype == 0)
      && (edbi.getOption("-owfl") != null))
      sqs.append(
        "       77  FLG-WAIT-FOR-LOCK         PIC X(5) VALUE \"false\"."
          + eol);

    sqs.append(
      "       77  SAVE-FLG-WAIT-FOR-LOCK    PIC X(5) VALUE \"false\"." + eol);

    return sqs.toString();

  }

  /**
   * Shortcut that lays out the fields of this object's own table.
   */
  public String fieldWS(int num, String text, boolean flag1, boolean flag2, boolean flag3) {
	  return fieldWS(num, text, flag1, flag2, flag3, tab);
  }
	
	/**
	 * Lays out the record fields of tabx as COBOL items at level ind, using xmloffset and xmlsize
	 * to place them. It fills gaps with FILLER items and starts a REDEFINES variant whenever a
	 * field's offset goes back below the current position. prf prefixes every name, dimensioned
	 * selects internal types, and out picks which record the variants redefine.
	 */
	public String fieldWS(int ind,String prf,boolean inRedef,boolean dimensioned,boolean out,Table tabx) {
		int offset=0;
		StringBuffer buffer=new StringBuffer();
		Field fld;
		// rdef is passed as cobWSN's init argument, so numeric items get VALUE ZERO only until the
		// first REDEFINES variant starts, where it is set to false.
		boolean rdef=inRedef;

		// getFirst must return a field, because the leading-gap check reads its offset before the
		// loop tests for null.
		fld= tabx.getField().getFirst();
		// A first field that does not start at offset 0 gets a leading FILLER of that size.
		if (fld.xmloffset>0) {
			buffer.append(cobWSN(ind,"FILLER","X("+fld.xmloffset+")",false,false,false));
			offset=fld.xmloffset;
		}
		// offset tracks the next free byte of the current layout; each field adds its xmlsize at
		// the end of the pass.
		for (;fld!=null;fld=tabx.getField().getNext()){
			
			// An offset going back marks a new variant. For example, fields at 0 (size 10) and 10
			// (size 5) followed by a field at 0 under condition 2 give a FILLER of maxRecLen-15,
			// then "05 REC-OUT-2 REDEFINES REC-OUT." The same step also clears haveSameBuffs, so
			// fieldMove and moveOutFromDB switch to field-by-field moves.
			if (dimensioned==false && offset>fld.xmloffset){
				tabx.haveSameBuffs=rdef=false;
				// The FILLER pads the variant just closed up to the maximum record length, so each
				// variant covers the same bytes.
				if (offset<tabx.getMaxRecLen())
					buffer.append(cobWSN(ind,"FILLER","X("+(tabx.getMaxRecLen()-offset)+")",false,false,false));
				// With out false, the U- and I- prefixes redefine REC-IN and the others REC-OUT.
				// With out true, the G- prefix redefines <cob>-IN0 and the others <cob>-OUT0,
				// where <cob> is the table's COBOL name. The variant name ends with the field's
				// condition number.
				if (out==false) {
					if ("U-".equalsIgnoreCase(prf) || "I-".equalsIgnoreCase(prf)) {
						buffer.append(eol+"           05  REC-IN-"+fld.xmlcondition+"  REDEFINES REC-IN."+eol);
					}
					else{
						buffer.append(eol+"           05  REC-OUT-"+fld.xmlcondition+"  REDEFINES REC-OUT."+eol);
					}
				}
				else {
					if (prf.equalsIgnoreCase("G-")) {
						buffer.append(eol+"           05  REC-IN-"+fld.xmlcondition+"  REDEFINES "+tabx.getCobName()+"-IN0."+eol);
					}
					else
						buffer.append(eol+"           05  REC-OUT-"+fld.xmlcondition+"  REDEFINES "+tabx.getCobName()+"-OUT0."+eol);
				}
				// Inside the new variant, a field not starting at 0 again gets a leading FILLER.
				if (fld.xmloffset>0) {
					buffer.append(cobWSN(ind, "FILLER","X("+fld.xmloffset+")",false,false,false));
				}
				offset=fld.xmloffset;
			}
			
			// A gap between the previous field's end and this field's start is filled so the next
			// item lands at its recorded offset.
			if (offset<fld.xmloffset) {
				buffer.append(cobWSN(ind,"FILLER","X("+(fld.xmloffset-offset)+")",false,false,false));
				offset=fld.xmloffset;
			}
			// sign position: 0 none, 1 trailing, 2 leading separate, 3 separate
			int fldSep = 0;
			// fldSep is passed to cobWSN as its sign code: 1 writes "SIGN IS TRAILING SEPARATE", 2
			// writes "SIGN IS LEADING SEPARATE" and 3 writes "SIGN IS LEADING".
			if(fld.trailing) {
				fldSep = 1;
			} else if(fld.separate) {
				if(fld.leading) {
					fldSep = 2;
				} else {
					fldSep = 3;
				}
			}
			// With the EDBI-OUT- prefix, a field carrying an index number opens an
			// EDBI-<table>-K<n> group one level above ind; level 5 gives "04".
			if (fld.numIndex!=0 && prf.equalsIgnoreCase("EDBI-OUT-"))
				buffer.append(eol+"            0"+(ind-1)+"  EDBI-"+tabx.getTabName()+"-K"+fld.numIndex+"."+eol);
			// Dimensioned layouts use getIntType, and the I- and O- prefixes use getIntTypeDB,
			// always with the PIC keyword. The other prefixes pass noPic, which makes cobWSN write
			// the type without "PIC".
			if (dimensioned) {
				if ("I-".equalsIgnoreCase(prf) || "O-".equalsIgnoreCase(prf)) {
					buffer.append(cobWSN(ind,prf+fld.getCobName(),fld.getIntTypeDB(),rdef,fldSep,false));
				} else {
					buffer.append(cobWSN(ind,prf+fld.getCobName(),fld.getIntType(),rdef,fldSep,fld.noPic));
				}
			} else {
				// SYNC is appended to the picture text when the field asks for it.
				if(fld.sync) {
					if ("I-".equalsIgnoreCase(prf) || "O-".equalsIgnoreCase(prf)) {
						buffer.append(cobWSN(ind,prf+fld.getCobName(),fld.getIntTypeDB()+" SYNC",
								rdef,fldSep,false));
					} else {
						buffer.append(cobWSN(ind,prf+fld.getCobName(),fld.getCobType()+" SYNC",
								rdef,fldSep,fld.noPic));
					}
				} else {
					if ("I-".equalsIgnoreCase(prf) || "O-".equalsIgnoreCase(prf)) {
						buffer.append(cobWSN(ind,prf+fld.getCobName(),fld.getIntTypeDB(),rdef,fldSep,false));
					} else {
						buffer.append(cobWSN(ind,prf+fld.getCobName(),fld.getCobType(),rdef,fldSep,fld.noPic));
					}
				}
				// With -h or indicators, a numeric U- field whose high value is not valid gets an
				// alphanumeric H-<name> redefinition of the same size, so its bytes can be tested
				// as text.
				if ( (edbi.getOption("-h")!=null || tabx.haveIndicator) && prf.equalsIgnoreCase("U-") ) {
					if (fld.highIsNotValue()) {
						if (fld.getFldType()==2 || fld.getFldType()==3) {
							buffer.append(cobWSN(ind,"H-"+fld.getCobName(),
								"X("+fld.xmlsize+")",false,0,fld.noPic,prf+fld.getCobName()));
						}
					}
				}
				// With indicators, an S- numeric or time field gets an X-<name> redefinition.
				// moveOutFromDB moves LOW-VALUE into it for null columns, and fieldMove tests it
				// to detect them.
				if (tabx.haveIndicator && prf.equalsIgnoreCase("S-")) {
					if (fld.getFldType()==2 || fld.getFldType()==3 ||
						fld.getFldType()==5) {
						buffer.append(cobWSN(ind,"X-"+fld.getCobName(),
							"X("+fld.xmlsize+")",false,0,fld.noPic,prf+fld.getCobName()));
					}
				}
			}
			// On dbtype 0 a field whose flddbtype is 7 and whose type is numeric gets an
			// alphanumeric <prefix><name>-X view; execVarIs declares the matching I- and O- fields
			// as binary.
			if (tabx.dbtype==0 && fld.flddbtype==7) {
				if (fld.getFldType()==2 || fld.getFldType()==3) {
					buffer.append(cobWSN(ind,prf+fld.getCobName()+"-X",
						"X("+fld.xmlsize+")",false,0,fld.noPic,prf+fld.getCobName()));
				}
			}
			offset+=fld.xmlsize;
		}
		// Pads the last layout to tabx.recLen.
		if (offset<tabx.recLen) {
			buffer.append(cobWSN(ind,"FILLER","X("+(tabx.recLen-offset)+")",false,false,false));
		}
		// Non-indexed tables get 18-digit items for the dummy key and record length in the I- and
		// O- records, matching the two NUMERIC(18,0) columns of createStatBuf.
		if (prf.equalsIgnoreCase("I-") && !tabx.isIndexed()) {
			buffer.append(cobWSN(ind,"I-RELSEQ_DUMMY_KEY","9(18)",false,false,false));
			buffer.append(cobWSN(ind,"I-RELSEQ_DUMMY_RLEN","9(18)",false,false,false));
		} else if (prf.equalsIgnoreCase("O-") && !tabx.isIndexed()) {
			buffer.append(cobWSN(ind,"O-RELSEQ_DUMMY_KEY","9(18)",false,false,false));
			buffer.append(cobWSN(ind,"O-RELSEQ_DUMMY_RLEN","9(18)",false,false,false));
		}
		return(buffer.toString());
	}
	
	/**
	 * Emits an EXEC SQL VAR ... IS BINARY declaration for the I- and O- host variables of each
	 * field whose flddbtype is 7.
	 */
	public String execVarIs(){
		StringBuffer buffer=new StringBuffer();
		for (Field fld=tab.getField().getFirst(); fld!=null;fld=tab.getField().getNext()) {
			if (fld.flddbtype==7) {
				buffer.append("           EXEC SQL VAR I-"+fld.getCobName()+" IS BINARY END-EXEC."+eol);
				buffer.append("           EXEC SQL VAR O-"+fld.getCobName()+" IS BINARY END-EXEC."+eol);
			}
		}
		return(buffer.toString());
	}

	/**
	 * For each index, emits a 03-level SAV<prf>-IDX<n> group of 05-level SAV<prf>-K<m> items typed
	 * like the key fields. With prf "-CONTR" the names become SAV-CONTR-IDX1 and SAV-CONTR-K<m>,
	 * the names contrValKey compares.
	 */
	public String saveFldWS(String prf){
		StringBuffer buffer=new StringBuffer();
		// posCampo keeps counting across indexes: keys A, B of index 1 and C of index 2 become K1,
		// K2 and K3. saveValKey and moveValToKey count SAV-K items the same way.
		int indPos=1; int posCampo=1;
		IndexList ids = tab.getIndex();
		Index idx;
		Field fld;
		for (idx=ids.getFirst();idx!=null;idx=ids.getNext()) {
			String numpos = new Integer(indPos++).toString();
			// The group header's number follows the index position.
			buffer.append("        03 SAV"+prf+"-IDX"+numpos+"."+eol);
			for (fld=idx.idxfields.getFirst();fld!=null;fld=idx.idxfields.getNext()) {
				// OID key fields get no save item when a duplicate option is set, whether or not
				// the table has duplicates.
				if (fld.isOid() && ( edbi.getOption("-dpld")!=null ||
									 edbi.getOption("-dsld")!=null ||
									 edbi.getOption("-dmld")!=null) ) {
					continue;
				}
				// Items are declared with init true, so those whose picture starts with 9 or S get
				// VALUE ZERO.
				buffer.append(cobWSN(5,
					"SAV"+prf+"-K"+(posCampo++),
					fld.getIntTypeDB(),true,false,fld.noPic));
			}
		}
		
		return(buffer.toString());
	}
	
	/**
	 * With -sl, emits for each index a table ARRAY-KEY-<n>-VAL-VALUE describing each key field by
	 * its byte offset, a type marker and the number of fields from it to the end. A REDEFINES as
	 * an OCCURS array and an element count follow. checkIdxsProc uses these arrays to turn a
	 * partial start-key length into a field count.
	 */
	public String saveFldWSArr(){
		StringBuffer result=new StringBuffer();
		int indPos=1; int indPosFld;
		int offset;
		String numpos;
		Index idx;
		IndexList ids = tab.getIndex();
		Field fld;
		String posCampo;

		idx=ids.getFirst();
		// Without -sl nothing is emitted, and checkIdxsProc refers to these arrays only under -sl.
		if ( (edbi.getOption("-sl")==null)) {
			return("");
		}
		
		indPos=1;
		while(idx!=null) {
			indPosFld=0;
			offset=1;
			// startKey counts down from the key count, so POSX of the first field equals the key
			// count.
			int startKey = idx.idxfields.getItemNum();
			numpos = (new Integer(indPos++)).toString();
			result.append("       01  ARRAY-KEY-"+numpos+"-VAL-VALUE."+eol);
			for (fld=idx.idxfields.getFirst();fld!=null;fld=idx.idxfields.getNext()) {
				posCampo = (new Integer(startKey--)).toString();
				indPosFld++;
				// OFFS is the 1-based byte offset of the field within the concatenated key. For
				// fields of sizes 5, 8 and 3 it is 1, 6 and 14.
				result.append("           05  OFFS-FLD-"+numpos+"-"+indPosFld+"    PIC 9(5)"+"   VALUE "+offset+"."+eol);
				// BYTE is a one-character marker: "0" for numeric types 2 and 3, the field size as
				// a digit for dates, and LOW-VALUE otherwise. The run-time code reads it back as
				// the digit RBYT.
				result.append("           05  BYTE-FLD-"+numpos+"-"+indPosFld+"    PIC X"+"      VALUE ");
				if (fld.getFldType()==2 || fld.getFldType()==3)
					result.append("\"0\"."+eol);
				else
					if (fld.getFldType()==4)
						result.append("\""+fld.xmlsize+"\"."+eol);
					else
						result.append("LOW-VALUE."+eol);
				// POSX is the number of key fields from this one to the end. It names the
				// SEL-GT-WHERE<n>-<k> group whose comparison stops at this field; for 3 fields,
				// POSX 2 selects group 2, which compares the first two.
				result.append("           05  POSX-FLD-"+numpos+"-"+indPosFld+"    PIC 9(5)"+"   VALUE "+posCampo+"."+eol);
				offset+=fld.xmlsize;
			}
			
			// The OCCURS view lets the run-time code index the entries by field position.
			result.append("       01  ARRAY-KEY-"+numpos+"-VAL REDEFINES ARRAY-KEY-"+numpos+"-VAL-VALUE."+eol);
			result.append("           05  FILLER OCCURS "+indPosFld+"."+eol);
			result.append("               07  OFFS-FLD-K"+numpos+"              PIC 9(5)."+eol);
			result.append("               07  BYTE-FLD-K"+numpos+"              PIC X."+eol);
			result.append("               07  RBYT-FLD-K"+numpos+eol);
			result.append("                   REDEFINES BYTE-FLD-K"+numpos+" PIC 9."+eol);
			result.append("               07  POSX-FLD-K"+numpos+"              PIC 9(5)."+eol);
			// ARRAY-KEY-<n>-ELEMENTS holds the number of entries written for the index.
			result.append("       01  ARRAY-KEY-"+numpos+"-ELEMENTS              PIC 9(5) VALUE "+indPosFld+"."+eol);
			idx=ids.getNext();
		}

		return(result.toString());
	}

	/**
	 * With -sl, emits for each index a KEY-CONTR-<n> group (iotype 0) or a KEY-START-<n> group
	 * holding one item per key field. A REDEFINES views each group as a byte array, and start
	 * groups also get LEN-KEY-START-<n>. contrIdxsProc compares the two groups byte for byte, and
	 * moveValToKey pads the start group.
	 */
	public String saveFldWSArrLk(int iotype){
		StringBuffer result=new StringBuffer();
		int indPos=1;
		int indPosFld;
		String posLocal;
		Index idx;
		IndexList ids = tab.getIndex();
		Field fld;
		
		// Without -sl nothing is produced.
		if ((edbi.getOption("-sl")==null)) {
			return(result.toString());
		}
		
		indPos=1;
		idx=ids.getFirst();
		while(idx!=null) {
			indPosFld=0;
			// iotype 0 gives control keys with LK<n>- items; any other value gives start keys with
			// SK<n>- items.
			if (iotype==0)
				result.append("       01  KEY-CONTR-"+indPos+"."+eol);
			else
				result.append("       01  KEY-START-"+indPos+"."+eol);
			// Item names end with the 0-based field position, such as SK1-CODE0. contrIdxsProc and
			// moveValToKey use the same 0-based numbering.
			for (fld=idx.idxfields.getFirst();fld!=null;fld=idx.idxfields.getNext()) {
				posLocal = (new Integer(indPosFld++)).toString();
				if (iotype==0)
					result.append(cobWS(5,"LK"+indPos+"-"+fld.getCobName()+posLocal,fld.getIntTypeDB(),true));
				else
					result.append(cobWS(5,"SK"+indPos+"-"+fld.getCobName()+posLocal,fld.getIntTypeDB(),true));
			}

			// Dates count 8 bytes whatever their size, and other fields their xmlsize. A 6-byte
			// date plus a 5-byte field gives 13, the OCCURS count of the byte view.
			int elemCountBytes = 0;
			for (fld=idx.idxfields.getFirst();fld!=null;fld=idx.idxfields.getNext()) {
				if (fld.getFldType() == 4) {
					elemCountBytes += 8;
				} else {
					elemCountBytes += fld.xmlsize;
				}
			}
			// The byte view has exactly elemCountBytes entries, so reference modification up to
			// that length stays inside the group.
			if (iotype==0){
				result.append("       01  ARRAY-KEY-CONTR-"+indPos+" REDEFINES KEY-CONTR-"+indPos+"."+eol);
				result.append("           05  BYTE-KEY-CONTR-"+indPos+" OCCURS "+elemCountBytes+" PIC X."+eol);
			}
			else {
				result.append("       01  ARRAY-KEY-START-"+indPos+" REDEFINES KEY-START-"+indPos+"."+eol);
				result.append("           05  BYTE-KEY-START-"+indPos+" OCCURS "+elemCountBytes+" PIC X."+eol);

				// LEN-KEY-START-<n> is the full key length that moveValToKey pads up to.
				result.append("       01  LEN-KEY-START-"+indPos+" PIC 9(5) VALUE "+elemCountBytes+"."+eol);
			}
			indPos++;
			idx=ids.getNext();
		}
		return(result.toString());
	}
	
	/**
	 * Emits the INFO-K table: one 256-byte entry per index, 0-based, holding
	 * "segments,dups,size,offset,..." as text, then an OCCURS view over all entries and the
	 * DICT-INFO counters.
	 */
	public String dictInfo(){
		StringBuffer result=new StringBuffer();
		IndexList ids = tab.getIndex();
		String prefix="         02  INFO-KEY-";
		
		int i=0;
		Index idx;
		
		result.append("       01 INFO-K."+eol);
		
		for (idx=ids.getFirst(); idx!=null; idx=ids.getNext()){
			result.append(prefix+i+"."+eol);
			// The entry text starts with the segment count and a dup flag of 1 or 0. Two segments
			// of size 5 at 0 and 8 at 5 on a unique index give "2,0,5,0,8,5".
			String parameters = idx.segments.getMaxSeg()+",";
			if (idx.idxdups)
				parameters+="1";
			else
				parameters+="0";
			Segment seg= idx.segments.getFirst();
			Segment seg1;
			// Every segment adds ",size,offset". The loop ends when getNext returns null, whether
			// or not the index allows duplicates.
			for (; seg!=null ;){
				parameters+=","+seg.size+","+seg.offset;
				if ((seg1=idx.segments.getNext())!=null || idx.idxdups) {
					seg=seg1;
				}
				else
					break;
			}
			// cobBuff with 256 sizes the last piece so the pieces add up to 256 bytes; the
			// REDEFINES on the next line relies on that.
			result.append(cobBuff(parameters,256));
			result.append(prefix+i+"-RE REDEFINES INFO-KEY-"+i+" PIC X(256)."+eol);
			i++;
		}
		
		// The OCCURS count is the number of indexes, so INFO-KEY-0 is entry 1 of INFO-KEY.
		result.append("       01 INFO-KEY REDEFINES INFO-K PIC X(256) OCCURS "+ids.getMaxIdx()+"."+eol);

		result.append("       01  DICT-INFO."+eol);
		// DICT-NKES and DICT-RSIZ come from the table. DICT-IDXS and DICT-NREC start at 0.
		result.append("           05  DICT-NKES    PIC 999  VALUE "+tab.keyCount+"."+eol);
		result.append("           05  DICT-RSIZ    PIC 9(6) VALUE "+tab.maxRecLen+"."+eol);
		result.append("           05  DICT-IDXS    PIC 999  VALUE 0."+eol);
		result.append("           05  DICT-NREC    PIC 999  VALUE 0."+eol);

		if (edbi.hasDebug())
			System.err.println("keyCount = "+tab.keyCount+eol);

		return(result.toString());
	}
	
	/**
	 * Declares the time and timestamp work areas that fieldMove, indMoveInt and moveOutFromDB move
	 * through, only when the table has time fields. dbtype 8 omits every hundredths (TT) part.
	 */
	public String timeSupport(){
		StringBuffer result=new StringBuffer();
		
		// Tables without time fields get nothing.
		if (!tab.hasTime)
			return(result.toString());
		
		// EDBI-TIME holds HH MM SS and, except on dbtype 8, TT. The REDEFINES views of 8, 6, 4 and
		// 2 digits let a time of any stored length be moved in with the rest left as initialized.
		result.append("       01  EDBI-TIME."+eol);
		result.append("           02  EDBI-HH     PIC 99."+eol);
		result.append("           02  EDBI-MM     PIC 99."+eol);
		result.append("           02  EDBI-SS     PIC 99."+eol);
		// Without TT, the 8-digit view is not declared on dbtype 8.
		if (tab.dbtype!=8){
		result.append("           02  EDBI-TT     PIC 99."+eol);
		result.append("       01  EDBI-TIME-HHMMSSTT  REDEFINES EDBI-TIME PIC 9(8)."+eol);
		}
		// The shorter views overlay the leading digits, so moving a 4-digit HHNN value into
		// EDBI-TIME-HHMM fills HH and MM only.
		result.append("       01  EDBI-TIME-HHMMSS    REDEFINES EDBI-TIME PIC 9(6)."+eol);
		result.append("       01  EDBI-TIME-HHMM      REDEFINES EDBI-TIME PIC 9(4)."+eol);
		result.append("       01  EDBI-TIME-HH        REDEFINES EDBI-TIME PIC 9(2)."+eol);
		
		// EDBI-TIMESTAMP is the digit-only layout used for dbtypes 0, 6 and 7. Its children share
		// names with EDBI-TSS-DATE and EDBI-TSS-TIME, so MOVE CORR copies between the layouts
		// field by field.
		result.append("       01  EDBI-TIMESTAMP."+eol);
		result.append("           02  EDBI-TS-DATE."+eol);
		result.append("               03  EDBI-TSD-YYYYY PIC 9(4)."+eol);
		result.append("               03  EDBI-TSD-MM    PIC 9(2)."+eol);
		result.append("               03  EDBI-TSD-DD    PIC 9(2)."+eol);
		result.append("           02  EDBI-TS-TIME."+eol);
		result.append("               03  EDBI-TST-HH    PIC 9(2)."+eol);
		result.append("               03  EDBI-TST-MM    PIC 9(2)."+eol);
		result.append("               03  EDBI-TST-SS    PIC 9(2)."+eol);
		if (tab.dbtype!=8)
			result.append("               03  EDBI-TST-TT    PIC 9(2)."+eol);

		// EDBI-DATE-TIME views the same bytes under different names.
		result.append("       01  EDBI-DATE-TIME REDEFINES EDBI-TIMESTAMP."+eol);
		result.append("           02  EDBI-DT-DATE."+eol);
		result.append("               03  EDBI-DTD-YYYYY PIC 9(4)."+eol);
		result.append("               03  EDBI-DTD-MM    PIC 9(2)."+eol);
		result.append("               03  EDBI-DTD-DD    PIC 9(2)."+eol);
		result.append("           02  EDBI-DT-TIME."+eol);
		result.append("               03  EDBI-DTT-HH    PIC 9(2)."+eol);
		result.append("               03  EDBI-DTT-MM    PIC 9(2)."+eol);
		result.append("               03  EDBI-DTT-SS    PIC 9(2)."+eol);
		// TIME-COM and its views receive the time part of a user timestamp before it is moved into
		// EDBI-TS-TIME.
		result.append("       77  TIME-COM                 PIC X(8)."+eol);
		result.append("       77  TIME-COM-8  REDEFINES TIME-COM PIC 9(8)."+eol);
		result.append("       77  TIME-COM-6  REDEFINES TIME-COM PIC 9(6)."+eol);
		result.append("       77  TIME-COM-4  REDEFINES TIME-COM PIC 9(4)."+eol);
		result.append("       77  TIME-COM-2  REDEFINES TIME-COM PIC 9(2)."+eol);

		// This layout is "YYYY-MM-DD HH:MM:SS.TT0" with its separators as VALUEs; dbtype 8 stops
		// after the seconds. moveOutFromDB restores the separators after fetched data overwrites
		// them.
		result.append("       01  EDBI-TIMESTAMP-SQLSERVER."+eol);
		result.append("           02  EDBI-TSS-DATE."+eol);
		result.append("               03  EDBI-TSD-YYYYY PIC 9(4)."+eol);
		result.append("               03  FILL-1         PIC X VALUE \"-\"."+eol);
		result.append("               03  EDBI-TSD-MM    PIC 9(2)."+eol);
		result.append("               03  FILL-2         PIC X VALUE \"-\"."+eol);
		result.append("               03  EDBI-TSD-DD    PIC 9(2)."+eol);
		result.append("               03  FILL-3         PIC X VALUE \" \"."+eol);
		result.append("           02  EDBI-TSS-TIME."+eol);
		result.append("               03  EDBI-TST-HH    PIC 9(2)."+eol);
		result.append("               03  FILL-4         PIC X VALUE \":\"."+eol);
		result.append("               03  EDBI-TST-MM    PIC 9(2)."+eol);
		result.append("               03  FILL-5         PIC X VALUE \":\"."+eol);
		result.append("               03  EDBI-TST-SS    PIC 9(2)."+eol);
		if (tab.dbtype!=8) {
			result.append("               03  FILL-6         PIC X VALUE \".\"."+eol);
			result.append("               03  EDBI-TST-TT    PIC 9(2)."+eol);
			result.append("               03  FILL-7         PIC X VALUE \"0\"."+eol);
		}

		// EDBI-TST-TIME is the "HH:MM:SS.TT0" time text that fieldMove builds for the dbtypes that
		// store times as text.
		result.append("       01  EDBI-TST-TIME."+eol);
		result.append("               03  EDBI-TST-HH    PIC 9(2)."+eol);
		result.append("               03  FILLER         PIC X VALUE \":\"."+eol);
		result.append("               03  EDBI-TST-MM    PIC 9(2)."+eol);
		result.append("               03  FILLER         PIC X VALUE \":\"."+eol);
		result.append("               03  EDBI-TST-SS    PIC 9(2)."+eol);
		if (tab.dbtype!=8) {
			result.append("               03  FILLER         PIC X VALUE \".\"."+eol);
			result.append("               03  EDBI-TST-TT    PIC 9(2)."+eol);
			result.append("               03  FILLER         PIC X VALUE \"0\"."+eol);
		}

		// EDBI-RED-TIME has unvalued one-byte gaps so a fetched "HH:MM:SS" text can be moved in
		// and copied to EDBI-TIME by MOVE CORR.
		result.append("       01  EDBI-RED-TIME."+eol);
		result.append("               03  EDBI-HH        PIC 9(2)."+eol);
		result.append("               03  FILLER         PIC X."+eol);
		result.append("               03  EDBI-MM        PIC 9(2)."+eol);
		result.append("               03  FILLER         PIC X."+eol);
		result.append("               03  EDBI-SS        PIC 9(2)."+eol);
		if (tab.dbtype!=8) {
			result.append("               03  FILLER         PIC X."+eol);
			result.append("               03  EDBI-TT        PIC 9(2)."+eol);
			result.append("               03  FILLER         PIC X."+eol);
		}
			
		return(result.toString());
	}
	
	/**
	 * With -t, declares the trace buffer that fieldMove fills before calling EDBI-OPTNNTRC on a
	 * non-numeric value. The table name is its fixed first part.
	 */
	public String notNumericSupport(){
		StringBuffer result=new StringBuffer();
		
		if (edbi.getOption("-t")!=null) {
			result.append("       01  EDBI-TRACE-BUFFER."+eol);
			result.append("           02  EDBI-TRACE-TABLE     PIC X(35) VALUE"+eol);
			result.append("           \""+tab.getTabName()+"\"."+eol);
			result.append("           02  EDBI-TRACE-FIELD     PIC X(35)."+eol);
			result.append("           02  EDBI-TRACE-VALUE     PIC X(35)."+eol);
			result.append("           02  EDBI-TRACE-RECORD    PIC X(50)."+eol);
		}
			
		return(result.toString());
	}
	
	/**
	 * With redefines, declares REC-INT holding a REC-OUT layout at level 10. fieldMove copies the
	 * user record into it before moving fields one by one.
	 */
	public String fieldWSR() {
		StringBuffer buffer=new StringBuffer();
		
		if (tab.hasRedefines || tab.hasRedefinesOfMulti) {
			buffer.append("       01 REC-INT."+eol);
			buffer.append("          05 REC-OUT."+eol);
			buffer.append(fieldWS(10,"",false,false,false));
		}
		return(buffer.toString());
	}

	/**
	 * Chooses the table-existence check by database option; the first match wins. The order is
	 * -do, then the -ds family, the -dm family, -d2, -d4, -dd, the -dp family and -di. With none
	 * of them set it returns an empty string, and each emitted block sets SQLCODE to
	 * FILE-NOT-FOUND when the lookup fails.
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

	/**
	 * Private temporary tables get no check. The others are looked up among the user's own tables
	 * and views and, when that returns SQLCODE 100, among tables reachable through synonyms.
	 */
	public String oracleFS35()
	{
		if (tab.temporary.equalsIgnoreCase("private"))
		{
			return "";
		}
		StringBuffer b = new StringBuffer();

		b.append("      *>       {oracle-file-not-found}" + eol);
		// A table name starting with a double quote takes the dynamic path, STRINGing the query
		// into SQL-STAT for RUN-AND-EXEC. Other names use static embedded SQL with :real_tab.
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
		// SQLCODE 100 from the first lookup triggers the synonym lookup.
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
		// The dynamic path builds the same two queries as text, with real-real-tab cut at its
		// first space.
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
		// Any non-zero result of the last lookup becomes FILE-NOT-FOUND.
		b.append("           IF  SQLCODE NOT = 0" + eol);
		b.append(
			"               MOVE FILE-NOT-FOUND TO SQLCODE"
				+ eol);
		b.append("           END-IF." + eol);

		return b.toString();
	}

	/**
	 * Only tables with tab.temporary "noTemp" are checked. The lookup accepts object types S, U
	 * and V.
	 */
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

	/**
	 * This check runs for temporary tables too, matching the name in upper case and the current
	 * user as owner.
	 */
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

	/**
	 * Only "noTemp" tables are checked. The current schema name is fetched first so the lookup can
	 * be limited to it.
	 */
	public String mysqlFS35()
	{
		if (!tab.temporary.equalsIgnoreCase("noTemp"))
		{
			return "";
		}
		StringBuffer b = new StringBuffer();

		b.append("      *>       {mysql-file-not-found}" + eol);
		b.append("           EXEC SQL select DATABASE()" + eol);
		b.append("                    into :database_name" + eol);
		b.append("           END-EXEC" + eol);

		// As in the oracleFS35 check, a quoted name goes through dynamic SQL, with database-name
		// cut at spaces.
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

	/**
	 * Only "noTemp" tables are checked, comparing trimmed upper-case names.
	 */
	public String db2FS35()
	{
		if (!tab.temporary.equalsIgnoreCase("noTemp"))
		{
			return "";
		}
		StringBuffer b = new StringBuffer();

		b.append("      *>       {db2-file-not-found}" + eol);

		// A quoted table name takes the dynamic path.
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

	/**
	 * Only "noTemp" tables are checked. The schema comes from the environment variable named in
	 * the ACCEPT at run time.
	 */
	public String db24FS35()
	{
		if (!tab.temporary.equalsIgnoreCase("noTemp"))
		{
			return "";
		}
		StringBuffer b = new StringBuffer();

		b.append("      *>       {db24-file-not-found}" + eol);

		// TAB-SCHEMA must be set before either lookup path uses it.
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

	/**
	 * Runs for temporary tables too. The static path compares the trimmed, lower-cased name, and
	 * the dynamic path uses the name up to its first space.
	 */
	public String postgreSqlFS35()
	{
		StringBuffer b = new StringBuffer();

		b.append("      *>       {postgresql-file-not-found}" + eol);

		// A quoted table name takes the dynamic path.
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

	/**
	 * Runs for temporary tables too, matching tables and views by name.
	 */
	public String informixFS35()
	{
		StringBuffer b = new StringBuffer();

		b.append("      *>       {informix-file-not-found}" + eol);

		b.append("           MOVE SPACE TO SQL-STAT" + eol);
		// REAL-TAB is lower-cased in place, so later statements built from REAL-TAB in the same
		// run see the lower-case name.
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
    /**
     * Prepares the insert statement handle once the INSERT-STAT text is ready; the spaces
     * parameter is the indentation and hides the static field of the same name.
     */
    public String prepInsCurs(String spaces)
    {
        StringBuffer b = new StringBuffer();		
		// With -ce on an indexed table the insert runs through execute immediate in execIns, so no
		// handle is prepared. Otherwise the handle is freed, prepared again and FLG-TABLE-INS set
		// to 1 on success.
		if (edbi.getOption("-ce")==null || !tab.isIndexed()) {
		b.append(spaces + "EXEC SQL free :INS-" + tab.getTabName() + "-ID END-EXEC" + eol);
	    b.append(spaces + "EXEC SQL prepare :");
	    b.append("INS-" + tab.getTabName() + "-ID" +eol);
	    b.append(spaces + "         from :INSERT-STAT END-EXEC" + eol);
	    b.append(spaces + "IF SQLCODE = 0");
	    b.append(eol);
	    b.append(spaces + "   MOVE 1 TO FLG-TABLE-INS" + eol) ;
	    b.append(spaces + "END-IF" + eol);
		}
        return b.toString();
    }

	/**
	 * Emits the EXECUTE for an insert: IMMEDIATE on INSERT-STAT with -ce, otherwise the prepared
	 * INS-<table>-ID handle.
	 */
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
		// With upd true and loop false, the using clause lists every :O- field, plus the two dummy
		// columns for non-indexed tables, in the order of the insert placeholders.
		b.append(usingStat(tab.getIndex().getFirst(), spaces, false, true, false));
		return b.toString();
	}
	
	/**
	 * With -ca, A4GL-WHERE-CONSTRAINT is cleared on a start, or on a read whose fetch type is S.
	 */
	public String clearCA() {
		StringBuffer b = new StringBuffer();

		if (edbi.getOption("-ca") != null) {
			b.append("           IF COD-OPER = \"S\" OR (COD-OPER = \"R\" AND EDBI-FETC = \"S\")"+eol);
			b.append("               MOVE SPACE TO A4GL-WHERE-CONSTRAINT"+eol);
			b.append("           END-IF"+eol);
		}
		return b.toString();
	}
	
	/**
	 * With -cc, declares the commit counters and two environment-variable names. Each name is a
	 * fixed prefix, 20 and 23 bytes to fit its literal, followed by a 255-byte connection name
	 * that commitCountPar moves in at run time.
	 */
	public String commitCounter() 
	{
		StringBuffer b = new StringBuffer();
		if (edbi.getOption("-cc") != null) {
			b.append("       77  COMMIT-COUNTER-VALUE            PIC S9(5) VALUE 0." + eol);
			b.append("       77  COMMIT-COUNTER-ACT-VALUE        PIC 9(5) VALUE 0." + eol);
			// COMMIT-COUNTER-NAME selects the per-connection limit and COMMIT-COUNTER-NAME-VAL the
			// per-connection running count.
			b.append("       01  COMMIT-COUNTER-NAME." + eol);
			b.append("           05  FILLER                      PIC X(20)" + eol);
			b.append("                       VALUE \"EASYDB.COMMIT_COUNT.\"." + eol);
			b.append("           05  ACT-CONAME                  PIC X(255)." + eol);
			b.append("       01  COMMIT-COUNTER-NAME-VAL." + eol);
			b.append("           05  FILLER                      PIC X(23)" + eol);
			b.append("                       VALUE \"EASYDB.COMMIT_COUNT_VAL\"." + eol);
			b.append("           05  ACT-CONAME-VAL              PIC X(255)." + eol);
			
		}
		return b.toString();
	}
	/**
	 * Declares the statement handles used by the prepare, execute and free paragraphs. The KEY-
	 * handle is declared only for non-indexed tables.
	 */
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
		// Only non-indexed tables use a KEY- handle.
		if (!tab.isIndexed()){
			b.append("       77  KEY-" + tab.getTabName() + "-ID USAGE HANDLE." + eol);
		}
		return b.toString();
	}
	
	/**
	 * With -i, adds an ELSE branch that fetches the next row and, when the fetch fails, returns
	 * NO-MORE-REC and leaves through TABLE-READ-EX.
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

	/**
	 * Shortcut for building a using clause for anything other than an insert's key list.
	 */
	public String usingStat(Index i, String spaces, boolean loop, boolean upd,
			boolean related)
	{
		return usingStat(i, spaces, loop, upd, related, false);
	}
	
	/**
	 * Builds an embedded-SQL using clause. upd lists every :O- field, plus the dummy columns for
	 * non-indexed tables, and loop lists the key fields of i as :I- variables, each followed by
	 * :IND- on a new line when indicators are on. With upd and loop on fields A, B and key A it
	 * gives "using :O-A, :O-B, :I-A" over three lines.
	 */
	public String usingStat(Index i, String spaces, boolean loop, boolean upd, boolean related, boolean ins){
		StringBuffer b = new StringBuffer();

		String pad = spaces + "using ";
		// The :O- list comes from cobFldList with the comma and line break as separator, so it
		// matches the column order of sqlFldList.
		if (upd)
		{	
			String soad = pad + ":" + "O-";
			String cd = "," + eol + spaces + "      " + ":" + "O-";
			b.append(cobFldList(soad, cd, ""));
			// dummy fields for non-indexed tables
			if (!tab.isIndexed())
			{
				// The dummy key and length follow the data fields, in the same order as the dummy
				// columns and placeholders.
				b.append(cd + "RELSEQ-DUMMY-KEY");
				b.append(cd + "RELSEQ-DUMMY-RLEN");
			}
			// After the :O- list the separator becomes a comma and line break, so the key fields
			// continue the same using clause.
			pad = "," + eol + spaces + "      ";
		}
		if (related)
		{
			b.append(pad);
		}

		// Key fields are added only when loop is set.
		if (loop)
		{
			Field g = i.idxfields.getFirst();

			// The first key field is left out only when all four hold: the table has duplicates,
			// -dpld, -dsld or -dmld is set, the field is the OID and ins is true.
			if (!this.tab.haveDups
				|| edbi.getOption("-dpld") == null && edbi.getOption("-dsld") == null && edbi.getOption("-dmld") == null
				|| !g.isOid() || !ins)
			{
				// With indicators, the :IND- variable goes on the line after its host variable.
				if (this.tab.haveIndicator)
				{
					b.append(pad + ":" + "I-" + g.getCobName()
							+ eol + spaces + "       :IND-" + g.getCobName());
				}
				else
				{
					b.append(pad + ":" + "I-" + g.getCobName());
				}
				pad = "," + eol + spaces + "      ";
			}

			// The remaining key fields follow, skipping the OID under the same four conditions.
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
					// pad.substring(1, length - 1) drops the leading comma and the last space, so
					// the :IND- variable starts its own line one column left of the host variable.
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
		b.append("" + eol);
		return b.toString();
	}
	
	/**
	 * With -ua, adds an ELSE branch that commits after an unlock operation (COD-OPER 'U'). dbtype
	 * 3 commits by calling EDBI-COMMIT instead of EXEC SQL COMMIT, and a failure sets
	 * SYSTEM-ERROR.
	 */
	public String unlockAll(){
		StringBuffer b = new StringBuffer();
		
		if (edbi.getOption("-ua")!=null) {
		    b.append("           ELSE" + eol);
			b.append("              IF COD-OPER = 'U'" + eol);
			// On dbtype 3 the commit is a CALL that returns SQLCODE and SQLERRMC.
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
    /**
     * Set by the constructor and read by every generator. Some methods, such as indicatorWS and
     * checkIdxsProc, also change fields of tab or of this object.
     */
    public Table              tab       = null;
    public EdbiIs               edbi      = null;
/**
 *  Builds the statements that create the secondary indexes of the table.
 */
public String creaIdxProc(String sStart){
    /* start of macro */
StringBuffer prova = new StringBuffer();

    // A dbtype 0 private temporary table gets no index statements.
    if (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) {
        return "";
    } 
    // Index numbering starts at 2 for the dbtypes whose first index was declared inline as the
    // primary key by createStatBuf, the same set creaIdxStatBuf skips.
    int i = 1;
    if (tab.dbtype == 0 || (tab.dbtype == 3 && !(edbi.getOption("-dmld")!= null)) 
    		|| tab.dbtype == 5 || tab.dbtype == 6 || tab.dbtype == 2 || tab.dbtype == 8 || tab.dbtype == 7) {
        i = 2;
    } 
    // For index i the generated code STRINGs REAL-REAL-TAB and the digit into IDX-NAME, cut at the
    // first double space so the name's padding is dropped; table ACC1 and index 2 give IDX-NAME
    // ACC12 and "create index idx_ACC12 on ...". It then moves the table name into the statement,
    // copies BUFF-IDX<i> into SQL-STAT and runs it.
    while (i <= tab.getIndex().getMaxIdx()) {
        prova.append(sStart + "STRING  REAL-REAL-TAB '" + i + "'" + Macro.eol);
        prova.append(sStart + "       DELIMITED BY \"  \"" + Macro.eol);
        prova.append(sStart + "       INTO IDX-NAME OF BUFF-IDX" + i + Macro.eol);
        // Temporary tables on dbtype 2 take their name from TEMP-REAL-TAB.
        if (tab.dbtype == 2 && (!tab.temporary.equalsIgnoreCase("noTemp"))) {   // tabelle temporanee
            prova.append(sStart + "MOVE TEMP-REAL-TAB TO TAB-NAME OF BUFF-IDX" + i + Macro.eol);
        } else {
            prova.append(sStart + "MOVE REAL-TAB TO TAB-NAME OF BUFF-IDX" + i + Macro.eol);
        }
        prova.append(sStart + "MOVE BUFF-IDX" + i + " TO SQL-STAT" + Macro.eol);
        prova.append(sStart + "PERFORM RUN-AND-EXEC" + Macro.eol);
        i++;
    }
    return prova.toString();
    /* end of macro */
}
//-----------------------------------------------------------------------------
public String ifContrValKey(String sStart ) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    // With -pdo on a table with duplicates, opens "IF (EDBI-INDX = i OR ...) AND COD-OPER = 'R'",
    // listing every duplicate index, to PERFORM CONTR-INVERTED-FETCH-KEY, followed by ELSE.
    // endifContrValKey closes it, so the two must wrap the same code under the same options.
    IndexList idxlist = tab.getIndex();
    Index iPrim;
    int i=1;
    // par is true until the first duplicate index has been written, so that one opens the IF and
    // later ones are joined with OR.
    boolean par=true;
    // With indexes 2 and 3 allowing duplicates the condition reads "IF  (EDBI-INDX = 2 / OR
    // EDBI-INDX = 3 / ) AND COD-OPER = 'R'".
    if ((edbi.getOption("-pdo") != null) && tab.haveDups) {
        iPrim = idxlist.getFirst();
        par=true;
        while (iPrim != null) {
            if (iPrim.idxdups) {
                if (par) { 
                	prova.append(sStart+"IF  (");
                	}
                else {
                	prova.append(sStart+"    OR ");
                	}
                prova.append("EDBI-INDX = "+i+Macro.eol);
                par=false;
            	}
        iPrim = idxlist.getNext();
        i++;
        	}
        prova.append(sStart+"    ) AND COD-OPER = 'R'"+Macro.eol);
        
        prova.append(sStart+"    PERFORM CONTR-INVERTED-FETCH-KEY"+Macro.eol);
        prova.append(sStart+"ELSE"+Macro.eol);
        }  
        return prova.toString();
    /* end of macro */
    }
//-----------------------------------------------------------------------------
public String endifContrValKey(String sStart) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    // Closes the IF opened by ifContrValKey under the same condition.
    if ((edbi.getOption("-pdo") != null) &&tab.haveDups) {
        prova.append(sStart+"END-IF"+Macro.eol);
    }
    return prova.toString(); 
    /* end of macro */
}
//-----------------------------------------------------------------------------
/**
 * equal select cursors
 *  
 */
public String equalSelCurs() {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    // Frees and prepares SE-<table>-ID2 from SQL-STAT and declares cursor SE_<table>2 on it. With
    // -ce on an indexed table no cursor is used, because cursSelPar executes SQL-STAT directly.
    if (!(edbi.getOption("-ce") != null) || !tab.isIndexed()) {
        prova.append("              EXEC SQL free :SE-"+tab.getTabName()+"-ID2 END-EXEC"+Macro.eol);
        prova.append("              EXEC SQL prepare :SE-"+tab.getTabName()+"-ID2"+Macro.eol);
        prova.append("                       from :SQL-STAT END-EXEC"+Macro.eol);
        prova.append("              EXEC SQL declare SE_"+tab.getTabName()+"2 cursor"+Macro.eol);
        prova.append("                       for :SE-"+tab.getTabName()+"-ID2"+Macro.eol);
        prova.append("              END-EXEC"+Macro.eol);                
    }
    return prova.toString(); 
    /* end of macro */
}
public String cursSelProc(String sStart) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    // Saves the :I- key values of every index into SAV-K1, SAV-K2, ... in index order, then for
    // the current index PERFORMs the matching EXECUTE-EQ-SEL-i or OPEN-EQ-SEL-i paragraph written
    // by cursSelPar.
    IndexList idxlist = tab.getIndex();
    Index iPrim = idxlist.getFirst();
    int i=1, j=1;
    Field queryK=null;
    while (iPrim != null) {        // itero sugli indici
        // The first key field of each index is saved without the OID test that the later fields
        // get.
        queryK = iPrim.idxfields.getFirst();
        prova.append(cobMove(sStart, "I-"+queryK.getCobName(), "SAV-K"+ j));
        j++;
        while ((queryK = iPrim.idxfields.getNext()) != null) {
            // Later OID key fields are skipped under duplicate options on a table with duplicates,
            // and j is not advanced for them.
            if ((queryK.isOid()) && tab.haveDups && (edbi.getOption("-dpld") != null || edbi.getOption("-dsld") != null || edbi.getOption("-dmld") != null)) {
                // the oid key field is not saved
                continue;
            } else {
                prova.append(cobMove(sStart, "I-"+queryK.getCobName(), "SAV-K"+ j));
                j++;
            }
        }
        // The paragraph number i follows the index order, matching cursSelPar's numbering.
        prova.append(sStart+"IF NEW-IDX-N = "+i+Macro.eol);
        if ((edbi.getOption("-ce") != null))    {
            prova.append(sStart+"      PERFORM EXECUTE-EQ-SEL-"+i+Macro.eol);                
        } else {
            prova.append(sStart+"      PERFORM OPEN-EQ-SEL-"+i+Macro.eol);                
        }
        prova.append(sStart+"END-IF"+Macro.eol);
        iPrim = idxlist.getNext();
        i++;
    }
    // Unless -ce applies to an indexed table, the first row is fetched right after a successful
    // open.
    if (!(edbi.getOption("-ce") != null) || !tab.isIndexed()) {
        prova.append(sStart+"IF SQLCODE = 0"+Macro.eol);
        prova.append(sStart+"   EXEC SQL fetch SE_"+tab.getTabName()+"2"+Macro.eol);
        prova.append(sStart+"   END-EXEC"+Macro.eol);
        prova.append(sStart+"END-IF"+Macro.eol);
    }
    return prova.toString(); 
    /* end of macro */
}
public String cursSelProcRel(String sStart ) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
        // A non-indexed table has one key, the dummy relative key, saved in SAV-K1 and used as the
        // cursor's only input.
        prova.append(cobMove(sStart, "I-RELSEQ-DUMMY-KEY", "SAV-K1"));
        if ((edbi.getOption("-ce") != null))    {
            prova.append(sStart+"PERFORM EXECUTE-EQ-SEL-1"+Macro.eol);          
        } else {
            prova.append(sStart+"EXEC SQL open SE_"+tab.getTabName()+"2"+Macro.eol);        
            prova.append(sStart+"          using :I-RELSEQ-DUMMY-KEY"+Macro.eol);    
            prova.append(sStart+"END-EXEC"+Macro.eol);       
        }
    // As in cursSelProc, the cursor fetch follows unless -ce applies to an indexed table.
    if (!(edbi.getOption("-ce") != null) || !tab.isIndexed()) {
        prova.append(sStart+"IF SQLCODE = 0"+Macro.eol);
        prova.append(sStart+"   EXEC SQL fetch SE_"+tab.getTabName()+"2"+Macro.eol);
        prova.append(sStart+"   END-EXEC"+Macro.eol);
        prova.append(sStart+"END-IF"+Macro.eol);
    }
    return prova.toString(); 
    /* end of macro */
}
public String cursSelPar(String sStart) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    // Writes one paragraph per index, OPEN-EQ-SEL-i or with -ce EXECUTE-EQ-SEL-i, opening or
    // executing the equal select with that index's key fields as input and every field as output.
    IndexList idxlist = tab.getIndex();
    Index iPrim = idxlist.getFirst();
    int i=1;
    // sStarti and sStartj indent the using and into clauses three and nine columns past sStart.
    String sStarti=sStart+"   ", sStartj=sStart+"         ";
    
    while (iPrim != null) {  
        if ((edbi.getOption("-ce") != null))    {
        prova.append("       EXECUTE-EQ-SEL-"+i+"."+Macro.eol);          
        prova.append("           EXEC SQL execute immediate :SQL-STAT"+Macro.eol);    
        } else {
        prova.append("       OPEN-EQ-SEL-"+i+"."+Macro.eol);          
        prova.append(sStart+"EXEC SQL open SE_"+tab.getTabName()+"2"+Macro.eol);    
        }
    // loop and ins are true, so the key fields are listed and the OID key field is left out under
    // duplicate options.
    prova.append(usingStat(iPrim, sStarti, true, false, false, true));
    prova.append(intoStat(sStartj));
    	prova.append(sStart+"END-EXEC."+Macro.eol);
    // With -ce, FLG-CURS-EQUAL is reset after each immediate execute.
    if ((edbi.getOption("-ce") != null))
        prova.append("           MOVE 0 TO FLG-CURS-EQUAL."+Macro.eol);
    iPrim = idxlist.getNext();
    i++;
    }

    return prova.toString(); 
    /* end of macro */
}
/*
 *  Dispatches to the OPEN-SEL paragraph of the current index and number of key fields.
 */
public String openSelProc(String sStart) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    // Emits the dispatch that, for the index in OLD-IDX-N, evaluates ACT-NUM-SELECT from 1 to the
    // key count and PERFORMs OPEN-SEL-i-j. openSelPar writes those paragraphs.
    IndexList idxlist = tab.getIndex();
    Index iPrim = idxlist.getFirst();
    int i=1, j;
    while (iPrim != null) {        // itero sugli indici
        prova.append(sStart+"IF OLD-IDX-N = "+i+Macro.eol);
        int size = iPrim.idxfields.getItemNum();
        // One WHEN per key field, so an index with 3 key fields gets WHEN 1, 2 and 3.
        prova.append(sStart+"   EVALUATE ACT-NUM-SELECT"+Macro.eol);
        j=1;
        while (j <= size) {
            prova.append(sStart+"   WHEN "+j+Macro.eol);
            prova.append(sStart+"      PERFORM OPEN-SEL-"+i+"-"+j+Macro.eol);
            j++;
        }
        prova.append(sStart+"   END-EVALUATE"+Macro.eol);
        prova.append(sStart+"END-IF"+Macro.eol);
        iPrim = idxlist.getNext();
        i++;
    }        
    return prova.toString();
    /* end of macro */
}
public String openSelPar(String sStart ) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    // OPEN-SEL-i-j opens cursor SEL_<table> with the first size-j+1 key fields as input, the same
    // count SEL-GT-WHERE<i>-<j> compares. For 3 key fields, OPEN-SEL-1-1 passes 3 values and
    // OPEN-SEL-1-3 passes 1.
    IndexList idxlist = tab.getIndex();
        Index iPrim = idxlist.getFirst();
        int i=1;
        while (iPrim != null) {
            int j=1;
            int size = iPrim.idxfields.getItemNum();
            while (j <= size) {
                prova.append("       OPEN-SEL-"+i+"-"+j+"."+Macro.eol);
                prova.append("           EXEC SQL open SEL_"+tab.getTabName() + Macro.eol);
                // The using list stops after items fields, so the number of inputs matches the
                // placeholders of the chosen where group.
                prova.append(usingMulStat(iPrim, size-j+1, sStart));
	            prova.append(intoStat(sStart));
                prova.append("           END-EXEC."+Macro.eol);                
                j++;
            } 
            iPrim = idxlist.getNext();
            i++;
        }
    return prova.toString(); 
    /* end of macro */
}
//-----------------------------------------------------------------------
public String usingMulStat (Index idx,
         int items, String ss) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    // Lists the first items key fields of idx as :I- host variables, adding :IND- on the next line
    // when indicators are on and the field is not the OID.
    String s = ss+"using ";
    Field fi = idx.idxfields.getFirst();
    int i=1;
    // The loop stops early when the index has fewer fields than items.
    while ((fi != null) && i <= items) {
        if (tab.haveIndicator && (! fi.isOid())) {
            prova.append(s + ":"+"I-"+fi.getCobName()+ Macro.eol + "       " + ss + ":IND-"+fi.getCobName());
        } else {
            prova.append(s + ":"+"I-"+fi.getCobName());
        }
        i++;
        fi = idx.idxfields.getNext();
        // After the first field the separator becomes a comma and line break.
        s=","+ Macro.eol + ss + "      ";
    }
    prova.append(Macro.eol);
    return prova.toString(); 
    /* end of macro */
}
//-----------------------------------------------------------------------
public String intoStat (String sStart ) {
StringBuffer prova = new StringBuffer();
    // s1 starts the first :O- line and s2 separates the others, with a line break ending the list.
    String s1 = sStart+"     :"+"O-", s2 =","+ Macro.eol + sStart+"     :"+"O-", nl = "" + Macro.eol;
    // The leading OID variable is added under the same condition that makes selStat and
    // lockStatBuf select the OID column first.
    if ((tab.haveDups) && (edbi.getOption("-dpld") != null || edbi.getOption("-dsld") != null || edbi.getOption("-dmld") != null)) {
        prova.append(sStart+"into "+ Macro.eol+s1+EdbiIs.oidName+","+Macro.eol);
    } else {
        prova.append(sStart+"into"+Macro.eol);
    }        
    prova.append(cobFldList(s1, s2, nl));
    return prova.toString(); 
}
//-----------------------------------------------------------------------
public String closeSelCurs () {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    // Closes the equal-select cursor unless -ce applies to an indexed table. A failed close sets
    // FILE-NOT-OPEN and clears SQLCODE.
    if (!(edbi.getOption("-ce") != null) || !tab.isIndexed()) {
        prova.append("              EXEC SQL close SE_"+tab.getTabName()+"2 END-EXEC"+Macro.eol);
        prova.append("              IF SQLCODE NOT = ZERO"+Macro.eol);
        prova.append("                 MOVE FILE-NOT-OPEN TO EDBI-RCOP"+Macro.eol);
        prova.append("                 MOVE ZERO          TO SQLCODE"+Macro.eol);
        prova.append("              END-IF"+Macro.eol);
    } 
    return prova.toString(); 
    /* end of macro */
}
/**
 *  Reads easydb.wait_for_lock from the environment at run time and resets
 *  the lock cursor flag when its value changes.
 */
//-----------------------------------------------------------------------
public String checkFlWait(String sStart ) {
// Emits the lock-flag refresh only with -owfl; without the environment variable the flag becomes
// "false".
StringBuffer prova = new StringBuffer();
    if ((edbi.getOption("-owfl") != null)) {
        prova.append(sStart+"ACCEPT FLG-WAIT-FOR-LOCK"+Macro.eol);
        prova.append(sStart+"       FROM ENVIRONMENT"+Macro.eol);
        prova.append(sStart+"          \"easydb.wait_for_lock\""+Macro.eol);
        prova.append(sStart+"       ON EXCEPTION"+Macro.eol);
        prova.append(sStart+"          MOVE \"false\" TO FLG-WAIT-FOR-LOCK"+Macro.eol);
        prova.append(sStart+"END-ACCEPT"+Macro.eol);
        // Comparing with SAVE-FLG-WAIT-FOR-LOCK before saving the new value makes FLG-CURS-LOCK
        // drop to zero only on a call where the flag differs from the previous call.
        prova.append(sStart+"IF  FLG-WAIT-FOR-LOCK NOT = SAVE-FLG-WAIT-FOR-LOCK"+Macro.eol);
        prova.append(sStart+"    MOVE ZERO TO FLG-CURS-LOCK"+Macro.eol);
        prova.append(sStart+"END-IF"+Macro.eol);
        prova.append(sStart+"MOVE FLG-WAIT-FOR-LOCK TO SAVE-FLG-WAIT-FOR-LOCK"+Macro.eol);
    }
    return prova.toString();
 }
//-----------------------------------------------------------------------
public String moveLockStat(String sStart ) {
// Copies LOCK-STAT into SQL-STAT. With -owfl, a flag of "true", "yes" or "1" keeps the statement
// as built, and any other value adds " NOWAIT".
StringBuffer prova = new StringBuffer();
    // Without -owfl the statement is copied as it is; any NOWAIT comes from lockStatBuf.
    if ((edbi.getOption("-owfl") != null)) {
        prova.append(sStart+"IF  FLG-WAIT-FOR-LOCK = \"true\" OR"+Macro.eol);        
        prova.append(sStart+"    FLG-WAIT-FOR-LOCK = \"yes\" OR"+Macro.eol);
        prova.append(sStart+"    FLG-WAIT-FOR-LOCK = \"1\""+Macro.eol);
        prova.append(sStart+"    MOVE LOCK-STAT TO SQL-STAT"+Macro.eol);
        prova.append(sStart+"ELSE"+Macro.eol);
        prova.append(sStart+"    MOVE SPACES TO SQL-STAT"+Macro.eol);
        prova.append(sStart+"    STRING LOCK-STAT \" NOWAIT\" INTO SQL-STAT"+Macro.eol);
        prova.append(sStart+"END-IF"+Macro.eol);
    } else {
        prova.append(sStart+"MOVE LOCK-STAT TO SQL-STAT"+Macro.eol);
    }
    return prova.toString(); 
}
//-----------------------------------------------------------------------
public String usingLock(Index idx, String sStart ){
// Lists every field of idx as an :O- host variable for the lock statement, with :IND- variables
// when indicators are on.
StringBuffer prova = new StringBuffer();
    String s = sStart+"using ";
    Field fi = idx.idxfields.getFirst();
    if (tab.haveIndicator ) {
        prova.append(s + ":"+"O-"+fi.getCobName()+ Macro.eol + sStart + ":IND-"+fi.getCobName());        
    } else {
        prova.append(s + ":"+"O-"+fi.getCobName());
    }
    
    s=",\n"+sStart+"      ";
    while ((fi = idx.idxfields.getNext()) != null) {
        if (tab.haveIndicator ) {
            prova.append(s + ":"+"O-"+fi.getCobName()+ Macro.eol + sStart + ":IND-"+fi.getCobName());
        } else {
            prova.append(s + ":"+"O-"+fi.getCobName());
        }
    }
    prova.append(""+Macro.eol);
    return prova.toString();
}
//-----------------------------------------------------------------------
public String prepUpdCurs(String sStart) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    // Prepares UPS-<table>-ID from UPDATE-STAT only while FLG-TABLE-UPD is 0 and sets the flag to
    // 1 on success, so later updates reuse the handle. With -ce on an indexed table nothing is
    // prepared.
    if (!(edbi.getOption("-ce") != null) || !tab.isIndexed()) {
        prova.append(sStart+"IF FLG-TABLE-UPD = 0"+Macro.eol);
        prova.append(sStart+"   EXEC SQL free :UPS-"+tab.getTabName()+"-ID END-EXEC"+Macro.eol);
        prova.append(sStart+"   EXEC SQL prepare ");
        prova.append(":UPS-"+tab.getTabName()+"-ID"+Macro.eol);
        prova.append(sStart+"            from :UPDATE-STAT END-EXEC"+Macro.eol);
        prova.append(sStart+"   IF SQLCODE = 0"+Macro.eol);
        prova.append(sStart+"      MOVE 1 TO FLG-TABLE-UPD"+Macro.eol);
        prova.append(sStart+"   END-IF"+Macro.eol);
        prova.append(sStart+"END-IF"+Macro.eol);   
    }
    return prova.toString(); 
    /* end of macro */
}
//-----------------------------------------------------------------------
public String execUpd (String sStart) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    // Emits the EXECUTE for an update: IMMEDIATE on UPDATE-STAT with -ce, otherwise the prepared
    // handle.
    if ((edbi.getOption("-ce") != null))    {
        prova.append(sStart+"execute IMMEDIATE :UPDATE-STAT"+Macro.eol);    
    } else {
        prova.append(sStart+"execute :UPS-"+tab.getTabName()+"-ID"+Macro.eol);        
        
    }
    // The using clause lists every :O- field for the set list first and then the primary-key :I-
    // fields, so the key placeholders must follow the set list in UPDATE-STAT.
    prova.append(usingStat(tab.getPrimaryKey(), sStart, true, true, false));
    return prova.toString(); 
    /* end of macro */
}
//-----------------------------------------------------------------------
public String prepDelCurs(String sStart) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    // Prepares DES-<table>-ID from DELETE-STAT once, guarded by FLG-TABLE-DEL, except with -ce on
    // an indexed table.
    if (!(edbi.getOption("-ce") != null) || !tab.isIndexed()) {
        prova.append(sStart+"IF FLG-TABLE-DEL = 0"+Macro.eol);
        prova.append(sStart+"   EXEC SQL free :DES-"+tab.getTabName()+"-ID END-EXEC"+Macro.eol);
        prova.append(sStart+"   EXEC SQL prepare ");
        prova.append(":DES-"+tab.getTabName()+"-ID"+Macro.eol);
        prova.append(sStart+"            from :DELETE-STAT END-EXEC"+Macro.eol);
        prova.append(sStart+"   IF SQLCODE = 0"+Macro.eol);
        prova.append(sStart+"      MOVE 1 TO FLG-TABLE-DEL"+Macro.eol);
        prova.append(sStart+"   END-IF"+Macro.eol);
        prova.append(sStart+"END-IF"+Macro.eol);   
    }
    return prova.toString(); 
    /* end of macro */
}

//-----------------------------------------------------------------------
public String desSqlCurs () {
// Returns the target of the delete EXECUTE: "IMMEDIATE :DELETE-STAT" with -ce on an indexed table,
// otherwise the prepared handle.
StringBuffer prova = new StringBuffer();
    if ((edbi.getOption("-ce") != null) && tab.isIndexed()) {
        prova.append(" IMMEDIATE :DELETE-STAT ");            
    } else {
        prova.append(":DES-"+tab.getTabName()+"-ID");
    }
    return prova.toString(); 
}

  // Builds the COBOL statements that set up the select and hint clauses for each index
  public String checkIdxsProc(String paramName) {
    // Emits the paragraph body that prepares the select for the index in NEW-IDX-N. It decides how
    // many key fields take part (ACT-NUM-SELECT), patches the operator bytes of the SEL-GT-WHERE
    // groups, picks forward or backward order and STRINGs the where, constraint, order and limit
    // pieces into CL-WHERE OF SELECT-STAT. It also fills the hint and FORCE INDEX slots and
    // SEL-EQ-STAT's where, relying on lenHint from selStat and on the names selGtWhere,
    // selLtWhere, selEqWhere and saveFldWSArr produce.
    StringBuffer sb = new StringBuffer();
    int n = 1;
    IndexList idxlist = tab.getIndex();
    // nmax chooses the IF style: up to 40 indexes nest as ELSE IF, and above that each test begins
    // with END-IF. The period written at the end closes whatever is still open.
    int nmax = idxlist.getItemNum();
    String aux = paramName;
    // ORD-STAT is cleared only when order clauses are in use.
    if (edbi.getOption("-oho") == null) {
      sb.append(paramName + "MOVE SPACES TO ORD-STAT" + eol);
    }
    // The hint slots are cleared first. SEL-EQ-STAT's hint is cleared and later filled only
    // outside the -ds option family.
    if (lenHint > 0) {
      sb.append(paramName + "MOVE SPACES TO HINT-IDX OF SELECT-STAT" + eol);
      if (edbi.getOption("-ds") == null && edbi.getOption("-dsld") == null &&
          edbi.getOption("-dslu") == null) {
        sb.append(paramName + "               HINT-IDX OF SEL-EQ-STAT" + eol);
      }
    }
    Index idx = idxlist.getFirst();
    while (idx != null) {
      int nmax1 = idx.idxfields.getItemNum();
      // The first index opens the chain with a plain IF.
      if (n == 1) {
        sb.append(paramName + "IF NEW-IDX-N = " + n + "" + eol);
      }
      else if (nmax > 40) {
        // Above 40 indexes the previous IF is closed before the next one opens.
        sb.append(paramName + "END-IF IF NEW-IDX-N = " + n + eol);
      }
      else {
        sb.append(paramName + "ELSE IF NEW-IDX-N = " + n + eol);
      }
      // With -mh, FOR-IDX gets the index number, or 'pk_' with the number for the first index
      // unless -dmld or -dmlu is set, completing the FORCE INDEX (idx_...) text of selStat.
      if (edbi.getOption("-mh") != null) {
        if ( (n > 1) || (edbi.getOption("-dmld") != null) ||
             (edbi.getOption("-dmlu") != null)) {
          sb.append(paramName + "   MOVE " + n + " TO FOR-IDX OF SELECT-STAT" +
                    eol);
        }
        else {
          sb.append(paramName + "   MOVE 'pk_" + n + "' TO FOR-IDX OF SELECT-STAT" +
                    eol);
        }
      }
      // For groups 2 and up, B3 is set to space so shorter prefixes compare with a strict ">"; the
      // full-key group keeps its ">=".
      for (int i = nmax1; i > 1; i--) {
        sb.append(paramName + "    MOVE SPACE TO B3-SEL-GT-WHERE" + n + "-" + i +
                  eol);
      }
      // A dbtype 0 private table gets no hints. Zeroing the field also removes hints from any
      // later method call.
      if ( (tab.dbtype == 0) &&
          tab.temporary.equalsIgnoreCase("private")) {
        lenHint = 0;
      }
      // The hint slot is filled only for indexes without an explicit hint, because an explicit
      // hint is already complete text. TAB-NAME always gets REAL-TAB; IDX-NAME gets REAL-TAB for
      // index 1 or hint index "1", REAL-TAB with the index digit for other indexes, or REAL-TAB
      // with HINT-IDX<n>-VALUE.
      if ( (lenHint > 0) && ( (edbi.getOption("-oh") != null) ||
                             (edbi.getOption("-oho") != null) ||
                             (idx.hint.length() > 0) ||
                             (idx.hintIdx.length() > 0)) &&
          (idx.hint.length() == 0)) {
        // Without a hint index, index 3 of ACC1 gets IDX-NAME ACC13, so the hint names idx_ACC13.
        if (idx.hintIdx.length() == 0) {
          if (n != 1) {
            sb.append(paramName + "   STRING  REAL-TAB '" + n + "'" + eol);
            sb.append(paramName + "       DELIMITED BY \"  \"" + eol);
            sb.append(paramName + "       INTO IDX-NAME OF HINT-IDX" + n +
                      eol);
          }
          else {
            sb.append(paramName + "   MOVE REAL-TAB  TO IDX-NAME OF HINT-IDX" + n +
                      eol);
          }
        }
        else if (!idx.hintIdx.equals("1")) {
          // A hint index other than "1" is appended to the table name, cut at the first double
          // space.
          sb.append(paramName + "   STRING  REAL-TAB HINT-IDX" + n + "-VALUE" +
                    eol);
          sb.append(paramName + "       DELIMITED BY \"  \"" + eol);
          sb.append(paramName + "       INTO IDX-NAME OF HINT-IDX" + n + eol);
        }
        else {
          sb.append(paramName + "   MOVE REAL-TAB  TO IDX-NAME OF HINT-IDX" + n +
                    eol);
        }
        // The table name goes into the hint's TAB-NAME slot in every case.
        sb.append(paramName + "   MOVE REAL-TAB  TO TAB-NAME OF HINT-IDX" + n +
                  eol);
      }
      //IF EDBI-FETC NOT = 'N'
      sb.append(paramName + "   IF EDBI-FETC NOT = 'N'" + eol);
      //           MOVE NUM-SELECT-IDX1 TO NUM-SELECT
      sb.append(paramName + "      MOVE NUM-SELECT-IDX" + n + " TO NUM-SELECT" +
                eol);

      // With -sl, NUM-SELECT comes from the start-up values only on the first pass or when no
      // start-key length is given; the ELSE branch below derives it from LEN-KEY-START.
      if (edbi.getOption("-sl") != null) {
        //IF LEN-KEY-START = 0 OR NUM-TIMES > 0
        sb.append(paramName + "      IF LEN-KEY-START = 0 OR NUM-TIMES > 0" +
                  eol);
        // aux adds three columns of indentation for code nested inside the -sl IF.
        aux = paramName + "   ";
      }
      //            MOVE 2 TO NUM-TIMES
      sb.append(aux + "      MOVE 2 TO NUM-TIMES" + eol);
      //           IF EDBI-ACC1-STUP NOT = SPACES AND
      sb.append(aux + "      IF EDBI-" + tab.getTabName() +
                "-STUP NOT = SPACES AND" + eol);
      //              EDBI-ACC1-STUP < NUM-SELECT AND
      sb.append(aux + "         EDBI-" + tab.getTabName() +
                "-STUP < NUM-SELECT AND" + eol);
      //              EDBI-ACC1-STUP > 0
      sb.append(aux + "         EDBI-" + tab.getTabName() +
                "-STUP > 0" + eol);
      //              MOVE EDBI-ACC1-STUP TO NUM-SELECT
      sb.append(aux + "         MOVE EDBI-" + tab.getTabName() +
                "-STUP TO NUM-SELECT" + eol);
      // A start-up count between 1 and the key count overrides NUM-SELECT. On a duplicate index
      // under a duplicate option one is added.
      if (idx.idxdups &&
          (edbi.getOption("-dplu") != null ||
           edbi.getOption("-dpld") != null ||
           edbi.getOption("-dsld") != null ||
           edbi.getOption("-dslu") != null ||
           edbi.getOption("-dmlu") != null ||
           edbi.getOption("-dmld") != null)) {
        // The added 1 makes room for one more key field in the comparison.
        sb.append(aux + "         ADD 1 TO NUM-SELECT" + eol);
      }
      // Closes the start-up test.
      sb.append(aux + "      END-IF" + eol);
      //           IF EDBI-ACC1-STDN NOT = SPACES AND
      sb.append(aux + "      IF EDBI-" + tab.getTabName() +
                "-STDN NOT = SPACES AND" + eol);
      //              EDBI-ACC1-STDN <= NUM-SELECT AND
      sb.append(aux + "         EDBI-" + tab.getTabName() +
                "-STDN <= NUM-SELECT AND" + eol);
      //              EDBI-ACC1-STDN > 0
      sb.append(aux + "         EDBI-" + tab.getTabName() +
                "-STDN > 0" + eol);
      //               MOVE EDBI-ACC1-STDN
      sb.append(aux + "         MOVE EDBI-" + tab.getTabName() +
                "-STDN" + eol);
      //                 TO ACT-NUM-SELECT
      sb.append(aux + "           TO ACT-NUM-SELECT" + eol);
      // The STDN value, when between 1 and NUM-SELECT, becomes ACT-NUM-SELECT, again plus one on
      // duplicate indexes under duplicate options.
      if (idx.idxdups &&
          (edbi.getOption("-dplu") != null ||
           edbi.getOption("-dpld") != null ||
           edbi.getOption("-dsld") != null ||
           edbi.getOption("-dslu") != null ||
           edbi.getOption("-dmlu") != null ||
           edbi.getOption("-dmld") != null)) {
        sb.append(aux + "         ADD 1 TO ACT-NUM-SELECT" + eol);
      }
      // Inside the STDN branch every shorter prefix group gets '=' in B3, so those comparisons
      // become ">=".
      for (int i = nmax1; i > 1; i--) {
        sb.append(paramName + "        MOVE '=' TO B3-SEL-GT-WHERE" + n + "-" + i +
                  eol);
      }
      // Closes the STDN test.
      sb.append(aux + "      END-IF" + eol);

      // LIMIT-DROPDOWN 2 or 3 makes the number of selected fields follow ACT-NUM-SELECT.
      sb.append(aux + "      IF LIMIT-DROPDOWN = 2 OR 3" + eol);
      sb.append(aux + "         MOVE ACT-NUM-SELECT TO NUM-SELECT" +
                eol);
      sb.append(aux + "      END-IF" + eol);

      // In the -sl ELSE branch, each key field that starts before LEN-KEY-START and whose BYTE
      // marker is a non-zero digit adds 8 minus that digit to the length. A 6-byte date adds 2,
      // converting a record length to the KEY-START layout, where saveFldWSArrLk counts dates as
      // 8. A backward walk then picks the last field starting at or before LEN-KEY-START and takes
      // its POSX as ACT-NUM-SELECT.
      if (edbi.getOption("-sl") != null) {
        //ELSE
        sb.append(paramName + "      ELSE" + eol);

        //                MOVE LEN-KEY-START TO INT-LEN-KEY-START
        sb.append(paramName + "         MOVE LEN-KEY-START TO INT-LEN-KEY-START" +
                  eol);
        //                PERFORM VARYING I FROM  1 BY 1
        sb.append(paramName + "         PERFORM VARYING I FROM  1 BY 1" +
                  eol);
        //                  UNTIL I > NUM-SELECT-IDX1 OR
        sb.append(paramName + "            UNTIL I > NUM-SELECT-IDX" + n + " OR" +
                  eol);
        //                        LEN-KEY-START NOT > OFFS-FLD-K1(I)
        sb.append(paramName + "                  LEN-KEY-START NOT > OFFS-FLD-K" + n + "(I)" + eol);
        //                     IF BYTE-FLD-K1(I) NOT = LOW-VALUE AND
        sb.append(paramName + "               IF BYTE-FLD-K" + n + "(I) NOT = LOW-VALUE AND" + eol);
        //                        BYTE-FLD-K1(I) > 0
        sb.append(paramName + "                  BYTE-FLD-K" + n + "(I) > 0" + eol);
        //                        COMPUTE INT-LEN-KEY-START =
        sb.append(paramName + "                  COMPUTE INT-LEN-KEY-START =" + eol);
        //                                INT-LEN-KEY-START + 8 -
        sb.append(paramName + "                          INT-LEN-KEY-START + 8 -" + eol);
        //                                RBYT-FLD-K1(I)
        sb.append(paramName + "                          RBYT-FLD-K" + n + "(I)" + eol);
        //                     END-IF
        sb.append(paramName + "               END-IF" + eol);
        //            END-PERFORM
        sb.append(paramName + "         END-PERFORM" + eol);
        //
        //                PERFORM VARYING I FROM NUM-SELECT-IDX1 BY -1
        sb.append(paramName + "         PERFORM VARYING I FROM NUM-SELECT-IDX" + n + " BY -1" + eol);
        //                  UNTIL LEN-KEY-START NOT < OFFS-FLD-K1(I)
        sb.append(paramName + "            UNTIL LEN-KEY-START NOT < OFFS-FLD-K" + n + "(I) OR" + eol);
        //                        OR I = 1
        sb.append(paramName + "                  I = 1" + eol);
        //             END-PERFORM
        sb.append(paramName + "         END-PERFORM" + eol);

        //                MOVE INT-LEN-KEY-START TO LEN-KEY-START
        sb.append(paramName + "         MOVE INT-LEN-KEY-START TO LEN-KEY-START" + eol);

        //                MOVE POSX-FLD-K1(I)    TO ACT-NUM-SELECT
        sb.append(paramName + "         MOVE POSX-FLD-K" + n + "(I) TO ACT-NUM-SELECT" + eol);

        //                MOVE BYTE-FLD-K1(I)    TO BYTE-LOW
        sb.append(paramName + "         MOVE BYTE-FLD-K" + n + "(I) TO BYTE-LOW" + eol);

        //                IF LIMIT-DROPDOWN = 1 OR 3
        //                   MOVE ACT-NUM-SELECT TO NUM-SELECT
        //                END-IF
        sb.append(paramName + "         IF LIMIT-DROPDOWN = 1 OR 3" + eol);
        // With offsets 1, 6, 14 and a start length of 8, the backward walk stops at field 2, so
        // ACT-NUM-SELECT and, under LIMIT-DROPDOWN 1 or 3, NUM-SELECT become POSX 2.
        sb.append(paramName + "            MOVE ACT-NUM-SELECT TO NUM-SELECT" + eol);
        // Closes the LIMIT-DROPDOWN test.
        sb.append(paramName + "         END-IF" + eol);

        //                IF BYTE-LOW > "0" AND <= "9"
        sb.append(paramName + "         IF BYTE-LOW > \"0\" AND <= \"9\"" + eol);

        //                MOVE "0"                 TO BYTE-LOW
        sb.append(paramName + "            MOVE \"0\" TO  BYTE-LOW" + eol);

        // A digit marker becomes "0" in BYTE-LOW, so moveValToKey pads numeric and date keys with
        // "0" and other keys with LOW-VALUE.
        sb.append(paramName + "         END-IF" + eol);

        //                PERFORM COMPUTE-KEY-ST1
        sb.append(paramName + "         PERFORM COMPUTE-KEY-ST" + n + "" + eol);

        //                ADD  1 TO NUM-TIMES
        sb.append(paramName + "         ADD  1 TO NUM-TIMES" + eol);

        //            END-IF
        sb.append(paramName + "      END-IF" + eol);
      }
//          END-IF
      sb.append(paramName + "   END-IF" + eol);

      /*    Build the string to append to select */
      //EVALUATE ACT-NUM-SELECT
      sb.append(paramName + "   EVALUATE ACT-NUM-SELECT" + eol);
      // One WHEN per prefix length: WHEN i builds the where from SEL-GT-WHERE<n>-<i>.
      for (int i = 1; i <= nmax1; i++) {
//WHEN 1
        sb.append(paramName + "   WHEN " + i + "" + eol);
        // With -sl on the first pass, B3 is saved in BYTE-COM and forced to '=' so the start row
        // itself is included; the saved byte is put back after the STRING.
        if (edbi.getOption("-sl") != null) {
          //IF NUM-TIMES = 1
          sb.append(paramName + "      IF  NUM-TIMES = 1" + eol);
          //MOVE B3-SEL-GT-WHERE1-1 TO BYTE-COM
          sb.append(paramName + "          MOVE B3-SEL-GT-WHERE" + n + "-" + i + " TO BYTE-COM" +
                    eol);
          //MOVE "="
          sb.append(paramName + "          MOVE \"=\"                TO B3-SEL-GT-WHERE" +
                    n + "-" + i + eol);
          //END-IF
          sb.append(paramName + "      END-IF" + eol);
        }
        // DUPS-IDX<n> from selGtWhere is copied into FLG-INDX-DUPS for the limit logic at the end.
        if (edbi.getOption("-dplu") != null ||
            edbi.getOption("-dpld") != null ||
            edbi.getOption("-dsld") != null ||
            edbi.getOption("-dslu") != null ||
            edbi.getOption("-dmld") != null ||
            edbi.getOption("-dmlu") != null) {
          sb.append(paramName + "      MOVE DUPS-IDX" + n + " TO FLG-INDX-DUPS" + eol);
          // For the full-key group without a start change, a start (COD-OPER "S") compares with
          // '=' in B3, and other operations use a space.
          if (i == 1) {
            sb.append(paramName + "      IF FLG-START-CHANGE = 0" + eol);
            sb.append(paramName + "         IF  COD-OPER = \"S\"" + eol);
            sb.append(paramName + "             MOVE \"=\"                TO B3-SEL-GT-WHERE" +
                      n + "-" + i + eol);
            sb.append(paramName + "         ELSE" + eol);
            sb.append(paramName + "             MOVE \" \"                TO B3-SEL-GT-WHERE" +
                      n + "-" + i + eol);
            sb.append(paramName + "         END-IF" + eol);
            sb.append(paramName + "      END-IF" + eol);
          }
        }
        // With -sl, a kept start cursor on an equal fetch under LIMIT-DROPDOWN 1 blanks B2,
        // leaving no '>' or '<' in the operator. The ELSE wraps the normal direction choice.
        if (edbi.getOption("-sl") != null) {
          //IF LEN-KEY-START NOT = 0 AND
          sb.append(paramName + "      IF  LEN-KEY-START NOT = 0 AND" + eol);
          //   COM-FETC = "E" AND
          sb.append(paramName + "          COM-FETC = \"E\" AND" + eol);
          //   LIMIT-DROPDOWN = 1 AND
          sb.append(paramName + "          LIMIT-DROPDOWN = 1 AND" + eol);
          //   (KEEP-START-CURSOR = "T" OR "t" OR "1")
          sb.append(paramName + "          (KEEP-START-CURSOR = \"T\" OR \"t\" OR \"1\")" + eol);
          //   MOVE " "                 TO B2-SEL-GT-WHERE1-1
          sb.append(paramName + "          MOVE \" \"                TO B2-SEL-GT-WHERE" + n + "-" + i + eol);
          //ELSE
          sb.append(paramName + "      ELSE" + eol);
          // The extra indentation is undone after the direction IF, so paramName is the same at
          // the start of each WHEN.
          paramName = paramName + "   ";
        }

        //IF COM-FETC NOT = "L" and "l" and "P" and "Z"
        sb.append(paramName + "      IF  COM-FETC NOT = \"L\" and \"l\" and \"P\" and \"Z\"" +
                  eol);
        //MOVE ">"                 TO B2-SEL-GT-WHERE1-1
        sb.append(paramName + "          MOVE \">\"                TO B2-SEL-GT-WHERE" + n + "-" + i +
                  eol);
        // Under duplicate options, the MOVE of '>' has ACT-FETCH as a second receiving field.
        if (edbi.getOption("-dplu") != null ||
            edbi.getOption("-dpld") != null ||
            edbi.getOption("-dsld") != null ||
            edbi.getOption("-dslu") != null ||
            edbi.getOption("-dmld") != null ||
            edbi.getOption("-dmlu") != null) {
          // The second receiving field continues the MOVE on its own line.
          sb.append(paramName + "                                     ACT-FETCH" +
                    eol);
        }
        // Forward reads use ORD-GT-WHERE<n>, and -pdo on duplicate indexes appends
        // ORD-ADD-GT-WHERE. With -oho the order is given by setting HINT-ORDER to "_ASC ".
        if (edbi.getOption("-oho") == null) {
          // The STRING joins the main order text and its addition into ORD-STAT.
          if ( (edbi.getOption("-pdo") != null) && idx.idxdups) {
            sb.append(paramName + "          STRING ORD-GT-WHERE" + n +
                      " ORD-ADD-GT-WHERE" + eol);
            sb.append(paramName + "                 INTO ORD-STAT" + eol);
          }
          else {
            sb.append(paramName + "          MOVE ORD-GT-WHERE" + n + " TO ORD-STAT" +
                      eol);
          }
        }
        else {
          // With -oho, HINT-ORDER completes the INDEX_ASC hint spelled by selGtWhere.
          sb.append(paramName + "          MOVE \"_ASC \"            TO HINT-ORDER OF HINT-IDX" +
                    n + eol);

        }
        //ELSE
        sb.append(paramName + "      ELSE" + eol);
        //MOVE "<"                 TO B2-SEL-GT-WHERE1-1
        sb.append(paramName + "          MOVE \"<\"                TO B2-SEL-GT-WHERE" + n + "-" + i +
                  eol);
        // The backward branch mirrors the forward one: '<' in B2, also moved to ACT-FETCH under
        // duplicate options.
        if (edbi.getOption("-dplu") != null ||
            edbi.getOption("-dpld") != null ||
            edbi.getOption("-dsld") != null ||
            edbi.getOption("-dslu") != null ||
            edbi.getOption("-dmld") != null ||
            edbi.getOption("-dmlu") != null) {
          sb.append(paramName + "                                     ACT-FETCH" +
                    eol);
        }
        // Backward reads use ORD-LT-WHERE<n> from selLtWhere, or HINT-ORDER "_DESC" with -oho.
        if (edbi.getOption("-oho") == null) {
          if ( (edbi.getOption("-pdo") != null) && idx.idxdups) {
            sb.append(paramName + "          STRING ORD-LT-WHERE" + n +
                      " ORD-ADD-LT-WHERE" + eol);
            sb.append(paramName + "                 INTO ORD-STAT" + eol);
          }
          else {
            sb.append(paramName + "          MOVE ORD-LT-WHERE" + n + " TO ORD-STAT" +
                      eol);
          }
        }
        else {
          // "_DESC" is exactly five characters, filling HINT-ORDER.
          sb.append(paramName + "          MOVE \"_DESC\"            TO HINT-ORDER OF HINT-IDX" +
                    n + eol);

        }
        //END-IF
        sb.append(paramName + "      END-IF" + eol);
        // Closes the -sl ELSE opened for the direction choice.
        if (edbi.getOption("-sl") != null) {
          //END-IF
          sb.append(paramName + "      END-IF" + eol);
          // Removes the three columns added for the -sl nesting.
          paramName = paramName.substring(3);
        }

        // With -pdo on a table with duplicates, an inverted fetch of type l or g forces '=' into
        // B3.
        if (edbi.getOption("-pdo") != null && tab.haveDups) {
          //IF  FLG-INVERTED = 1 AND (COM-FETC = "l" or "g")
          sb.append(paramName + "      IF  FLG-INVERTED = 1 AND (COM-FETC = \"l\" or \"g\")" + eol);
          //   MOVE "="                 TO B3-SEL-GT-WHERE1-1
          sb.append(paramName + "             MOVE \"=\"                TO B3-SEL-GT-WHERE" + n + "-" + i + eol);
          //END-IF
          sb.append(paramName + "      END-IF" + eol);
        }

        // Without duplicate options, CL-WHERE is the where group followed by ORD-STAT. A caller
        // constraint is wrapped as " AND (" ... ")" after the group and taken up to its first
        // LOW-VALUE.
        if (edbi.getOption("-dplu") == null && edbi.getOption("-dpld") == null && edbi.getOption("-dsld") == null &&
            edbi.getOption("-dslu") == null && edbi.getOption("-dmld") == null && edbi.getOption("-dmlu") == null) {
          //         IF  EDBI-WHERE-CONSTRAINT-INT = SPACES
          sb.append(paramName + "      IF  EDBI-WHERE-CONSTRAINT-INT = SPACES" +
                    eol);
          // With -oho no ORD-STAT is added, because the hint gives the order.
          if (edbi.getOption("-oho") == null) {

            //                     STRING
            sb.append(paramName + "          STRING SEL-GT-WHERE" + n + "-" + i +
                      " DELIMITED BY SIZE" + eol);
            //                        ORD-STAT
            sb.append(paramName + "                 ORD-STAT DELIMITED BY SIZE" +
                      eol);
            //                            INTO CL-WHERE OF SELECT-STAT
            sb.append(paramName +
                      "             INTO CL-WHERE OF SELECT-STAT" + eol);
          }
          else {
            // A MOVE is enough when only the where group goes into CL-WHERE.
            sb.append(paramName + "          MOVE SEL-GT-WHERE" + n + "-" + i +
                      " TO CL-WHERE OF SELECT-STAT" +
                      eol);
          }
          // The ELSE handles a non-blank caller constraint.
          sb.append(paramName + "      ELSE" + eol);
          //                     STRING
          sb.append(paramName + "          STRING SEL-GT-WHERE" + n + "-" + i +
                    " DELIMITED BY SIZE" + eol);
          // AND (EDBI-WHERE-CONSTRAINT-INT)
          sb.append(paramName + "             \" AND (\"" + eol);
          // The constraint is inserted after the group's closing parenthesis, so it narrows the
          // key comparison instead of joining it.
          sb.append(paramName + "             EDBI-WHERE-CONSTRAINT-INT" + eol);
          sb.append(paramName + "                   DELIMITED BY LOW-VALUE" +
                    eol);
          sb.append(paramName + "             \")\"" + eol);
          // ORD-STAT comes after the constraint so the order clause stays last.
          if (edbi.getOption("-oho") == null) {
            //            ORD-STAT
            sb.append(paramName + "             ORD-STAT DELIMITED BY SIZE" +
                      eol);
          }
          //                            INTO CL-WHERE OF SELECT-STAT
          sb.append(paramName + "             INTO CL-WHERE OF SELECT-STAT" +
                    eol);
          //                  END-IF
          sb.append(paramName + "      END-IF" + eol);
        }
        else {
          //         IF  ROW-LIMIT NOT = ZERO
          sb.append(paramName + "      IF  ROW-LIMIT NOT = ZERO" + eol);
          //              IF  EDBI-WHERE-CONSTRAINT-INT = SPACES
          sb.append(paramName + "          IF  EDBI-WHERE-CONSTRAINT-INT = SPACES" +
                    eol);
          //                     STRING
          sb.append(paramName + "             STRING SEL-GT-WHERE" + n + "-" + i +
                    " DELIMITED BY SIZE" + eol);
          // With duplicate options and a non-zero ROW-LIMIT, LIMIT-WHERE is appended after the
          // order text.
          if (edbi.getOption("-oho") == null) {
            //                        ORD-STAT
            sb.append(paramName + "                     ORD-STAT DELIMITED BY SIZE" +
                      eol);
          }
          //                        LIMIT-WHERE
          sb.append(paramName + "                     LIMIT-WHERE DELIMITED BY SIZE" +
                    eol);
          //                            INTO CL-WHERE OF SELECT-STAT
          sb.append(paramName +
                    "                 INTO CL-WHERE OF SELECT-STAT" +
                    eol);
          //                  ELSE
          sb.append(paramName + "          ELSE" + eol);
          //                     STRING
          sb.append(paramName + "             STRING SEL-GT-WHERE" + n + "-" + i +
                    " DELIMITED BY SIZE" + eol);
          // AND (EDBI-WHERE-CONSTRAINT-INT)
          sb.append(paramName + "                     \" AND (\"" + eol);
          // Same constraint wrapping as in the branch without duplicate options.
          sb.append(paramName +
                    "                     EDBI-WHERE-CONSTRAINT-INT" +
                    eol);
          sb.append(paramName + "                           DELIMITED BY LOW-VALUE" +
                    eol);
          sb.append(paramName + "                 \")\"" + eol);
          if (edbi.getOption("-oho") == null) {
            //                        ORD-STAT
            sb.append(paramName + "                     ORD-STAT DELIMITED BY SIZE" +
                      eol);
          }
          //            LIMIT-WHERE
          sb.append(paramName + "                     LIMIT-WHERE DELIMITED BY SIZE" +
                    eol);
          //                            INTO CL-WHERE OF SELECT-STAT
          sb.append(paramName +
                    "                 INTO CL-WHERE OF SELECT-STAT" +
                    eol);
          //                  END-IF
          sb.append(paramName + "          END-IF" + eol);
          //          ELSE
          sb.append(paramName + "      ELSE" + eol);
          //              IF  EDBI-WHERE-CONSTRAINT-INT = SPACES
          sb.append(paramName + "          IF  EDBI-WHERE-CONSTRAINT-INT = SPACES" +
                    eol);
          //                     STRING
          sb.append(paramName + "              STRING SEL-GT-WHERE" + n + "-" + i +
                    " DELIMITED BY SIZE" + eol);
          // With ROW-LIMIT zero, no LIMIT-WHERE is added.
          if (edbi.getOption("-oho") == null) {
            //                        ORD-STAT
            sb.append(paramName + "                     ORD-STAT DELIMITED BY SIZE" +
                      eol);
          }
          //                            INTO CL-WHERE OF SELECT-STAT
          sb.append(paramName +
                    "                 INTO CL-WHERE OF SELECT-STAT" +
                    eol);
          //                  ELSE
          sb.append(paramName + "          ELSE" + eol);
          //                     STRING
          sb.append(paramName + "              STRING SEL-GT-WHERE" + n + "-" + i +
                    " DELIMITED BY SIZE" + eol);
          // AND (EDBI-WHERE-CONSTRAINT-INT)
          sb.append(paramName + "                     \" AND (\"" + eol);
          sb.append(paramName +
                    "                     EDBI-WHERE-CONSTRAINT-INT" +
                    eol);
          sb.append(paramName + "                           DELIMITED BY LOW-VALUE" +
                    eol);
          sb.append(paramName + "                 \")\"" + eol);
          if (edbi.getOption("-oho") == null) {
            //                        ORD-STAT
            sb.append(paramName + "                     ORD-STAT DELIMITED BY SIZE" +
                      eol);
          }
          //                            INTO CL-WHERE OF SELECT-STAT
          sb.append(paramName +
                    "                 INTO CL-WHERE OF SELECT-STAT" +
                    eol);
          //                  END-IF
          sb.append(paramName + "          END-IF" + eol);
          //         END-IF
          sb.append(paramName + "      END-IF" + eol);
        }

        // BYTE-COM restores the B3 byte that the first -sl pass overwrote.
        if (edbi.getOption("-sl") != null) {
          //IF  NUM-TIMES = 1
          sb.append(paramName + "      IF  NUM-TIMES = 1" + eol);
          //   MOVE BYTE-COM            TO B3-SEL-GT-WHERE1-1
          sb.append(paramName + "          MOVE BYTE-COM            TO B3-SEL-GT-WHERE" +
                    n + "-" + i + eol);
          //END-IF
          sb.append(paramName + "      END-IF" + eol);
        }
      }
      //END-EVALUATE
      sb.append(paramName + "   END-EVALUATE" + eol);
      // The index's hint group is copied into SELECT-STAT's slot and, outside the -ds family, into
      // SEL-EQ-STAT's slot.
      if (lenHint > 0 && ( (edbi.getOption("-oh") != null) ||
                          (edbi.getOption("-oho") != null) ||
                          (idx.hint.length() > 0) ||
                          (idx.hintIdx.length() > 0))) {
        sb.append(paramName + "   MOVE HINT-IDX" + n + " TO HINT-IDX OF SELECT-STAT" +
                  eol);
        if (edbi.getOption("-ds") == null && edbi.getOption("-dsld") == null &&
            edbi.getOption("-dslu") == null) {
          sb.append(paramName + "   MOVE HINT-IDX" + n + " TO HINT-IDX OF SEL-EQ-STAT" +
                    eol);
        }
      }
      // Outside the -ds family, SEL-EQ-STAT's where comes from SEL-EQ-WHERE<n>, built by
      // selEqWhere.
      if (edbi.getOption("-ds") == null && edbi.getOption("-dsld") == null &&
          edbi.getOption("-dslu") == null) {
        sb.append(paramName + "   MOVE SEL-EQ-WHERE" + n + " TO CL-WHERE OF SEL-EQ-STAT" + eol);

      }
      idx = idxlist.getNext();
      n++;
    }
    // Under duplicate options, a duplicate index (FLG-INDX-DUPS 1) turns the row limit off.
    if (edbi.getOption("-dplu") != null ||
        edbi.getOption("-dpld") != null ||
        edbi.getOption("-dsld") != null ||
        edbi.getOption("-dslu") != null ||
        edbi.getOption("-dmld") != null ||
        edbi.getOption("-dmlu") != null) {
      //IF FLG-INDX-DUPS = 1
      sb.append(paramName + "   IF FLG-INDX-DUPS = 1" + eol +
          //MOVE ZERO TO ROW-LIMIT
                paramName + "      MOVE ZERO TO ROW-LIMIT" + eol);
      // The -ds family also clears ROW-LIMIT-Z as a second receiver of the same MOVE.
      if (edbi.getOption("-dslu") != null || edbi.getOption("-dsld") != null) {
        sb.append(paramName +
                  "                   ROW-LIMIT-Z" + eol);
      }
      //END-IF
      sb.append(paramName + "   END-IF" + eol);
    }
    // The period ends every IF still open in the emitted sentence.
    sb.append(paramName + "." + eol);
    return sb.toString();

  }

  /**
   * Closes the equal cursor, except with -ce on an indexed table, where no cursor is opened.
   */
  public String closeSelEqual() {
    StringBuffer sb = new StringBuffer();

    if ((edbi.getOption("-ce") != null) && tab.isIndexed()) {
        return "";
    }

    sb.append("              EXEC SQL close SE_" + tab.getTabName() + "2 END-EXEC" +
              eol);
    return sb.toString();
  }

/*
* Control of the indexes changes
*/
	public String contrIdxsProc(String in){
		// For each index emits "IF EDBI-INDX = j" with a check that the key just read still
		// matches the requested key, setting EDBI-RCOP and SQLCODE to 5 when it does not.
		StringBuffer strbuf = new StringBuffer();
		int j = 1;
		IndexList itab = tab.getIndex();
		Index ind = itab.getFirst();

		int field_n = 0;
		while(ind != null){
			strbuf.append(in + "IF EDBI-INDX = " + j + "" + eol);
			// With -sl on the first pass, the O- and I- key values are copied into the SK and LK
			// items and only the first LEN-KEY-START bytes of the two groups are compared, so a
			// partial start key passes.
			if( edbi.getOption("-sl") != null ){
				strbuf.append(in + "   IF NUM-TIMES = 1" + eol);
			Field field = ind.idxfields.getFirst();
			field_n = 0;
			while(field!= null){
				// OID key fields are skipped only under duplicate options on a table with
				// duplicates.
				if((!tab.haveDups || (edbi.getOption("-dpld") == null && edbi.getOption("-dsld") == null && edbi.getOption("-dmld") == null) || !field.isOid()) ) {
			  strbuf.append(in + "       MOVE O-" + field.getCobName() + " TO" + eol);
			  strbuf.append(in + "            SK" + j + "-" + field.getCobName() + field_n + eol);
			  strbuf.append(in + "       MOVE I-" + field.getCobName() + " TO" + eol);
			  strbuf.append(in + "            LK" + j + "-" + field.getCobName() + field_n + eol);
				}
			  // field_n counts every field, OID included, the same 0-based positions
			  // saveFldWSArrLk used to name the items.
			  field_n++;
			  field = ind.idxfields.getNext();
			}
		// Reference modification (1:LEN-KEY-START) compares only the bytes the caller supplied.
		strbuf.append(in + "          IF KEY-START-" + j + "(1:LEN-KEY-START) NOT =" + eol);
		strbuf.append(in + "             KEY-CONTR-" + j + "(1:LEN-KEY-START)"  +  eol);
		strbuf.append(in + "             MOVE 5 TO EDBI-RCOP" + eol);
		strbuf.append(in + "                       SQLCODE" + eol);
		strbuf.append(in + "          END-IF" + eol);
		strbuf.append(in + "   ELSE" + eol);
			}
			// Otherwise any key field whose O- value differs from its I- value fails the check.
			strbuf.append(in + "   IF (");

			field_n = 0;
			Field field = ind.idxfields.getFirst();
		while(field != null){
				// The same OID rule applies to the comparison list.
				if(!tab.haveDups || (edbi.getOption("-dpld") == null && edbi.getOption("-dsld") == null && edbi.getOption("-dmld") == null ) || !field.isOid() ) {
				if(field_n == 0){
					strbuf.append(eol + in + "       O-" + field.getCobName() + " NOT = ");
					strbuf.append(eol + in);
					strbuf.append("       I-" + field.getCobName());
				}else{
					strbuf.append(eol + in + "       OR  O-" + field.getCobName() + " NOT = ");
					strbuf.append(eol + in);
					strbuf.append("           I-" + field.getCobName());
                	}
				field_n++;
				}
			field = ind.idxfields.getNext();
		}

			// Closes the OR list.
			strbuf.append(")" + eol);

			// The MOVE sets both EDBI-RCOP and SQLCODE to 5.
			strbuf.append(in + "      MOVE 5 TO EDBI-RCOP" + eol);
			strbuf.append(in + "                SQLCODE" + eol);
			strbuf.append(in + "   END-IF" + eol);
		if( edbi.getOption("-sl") != null ){
			strbuf.append(in + "   END-IF" + eol);

			}
			strbuf.append(in + "END-IF" + eol);

			ind = itab.getNext();
			j++;
		}

	return(strbuf.toString());
	}

/*
* Transposition of fields declared in the single indices
*
*/
	public String indMove(String in,String from,String to){

		// Moves the key fields of every index from the from prefix to the to prefix, converting
		// dates, times and timestamps.
		StringBuffer strbuf = new StringBuffer();

		IndexList itab = tab.getIndex();
		// done carries across indexes, so a field shared by several indexes is moved once.
		Vector done = new Vector();
		Index ind = itab.getFirst();

		// Each index adds the moves for its fields that no earlier index covered.
		while(ind != null){
			strbuf.append(indMoveInt(in,from,to,ind,done));
			ind = itab.getNext();
		}
	return(strbuf.toString());
	}
/*
* Loop interno per transposition fields
*/
	public String indMoveInt(String in,String from,String to,Index ind,Vector done){

		// Generates the moves for one index's fields not yet in done, choosing the conversion by
		// field type, format string and dbtype.
		StringBuffer strbuf = new StringBuffer();
		String subT;
		int numFT = 0;

		Field field = ind.idxfields.getFirst();
		while(field != null){
			// A field is marked as done before its code is written, so a later index skips it.
			if(!done.contains(field)){
				done.add(field);
				// A null routine code means the field has no known format.
				subT = dateSubStr.get(field.getFrmType());
                                // numFT is the format length. JULIAN counts as 8 because its name
                                // is six letters while its stored value is 8 digits.
                                numFT = field.getFrmType().length();
                                if(field.getFrmType().equalsIgnoreCase("JULIAN")) numFT = 8;

				// Timestamps split the user value into DATE-COM-<n> and TIME-COM-<m> by timeFirst,
				// convert the date into EDBI-TS-DATE and assemble the result. This applies to
				// dbtypes 0, 2, 3, 4, 5, 7 and 8.
				if(field.getFldType() == 6){
					if(tab.dbtype == 0 || tab.dbtype == 2 || tab.dbtype == 3 || tab.dbtype == 7 || tab.dbtype == 4 || tab.dbtype == 5 || tab.dbtype == 8){
						// With time first and HHNNSS plus YYYYMMDD, positions 1-6 go to TIME-COM-6
						// and 7-14 to DATE-COM-8; date first reverses the split.
						if(field.timeFirst){
						  strbuf.append(in + "MOVE " + from + field.getCobName() + "(1:"+field.getTimeType().length()+") TO TIME-COM-" + field.getTimeType().length() + eol);
						  strbuf.append(in + "MOVE " + from + field.getCobName() + "(" + (field.getTimeType().length() + 1)+ ":" + numFT + ") TO DATE-COM-" + numFT + ""+ eol);
						}else{
						  strbuf.append(in + "MOVE " + from + field.getCobName() + "(1:"+numFT+") TO DATE-COM-" + numFT + eol);
						  strbuf.append(in + "MOVE " + from + field.getCobName() + "(" + (numFT + 1 )+ ":" + field.getTimeType().length() + ") TO TIME-COM-" + field.getTimeType().length() + eol);
						}
						// The date routine is called only for a known format of at least 6
						// characters; otherwise this code does not set EDBI-TS-DATE.
						if( subT != null && numFT >= 6 )
						  strbuf.append(callDate(in,subT + "CBDB","DATE-COM-" + numFT ,"EDBI-TS-DATE"));
						strbuf.append(in + "MOVE TIME-COM  TO EDBI-TS-TIME" + eol);
						// dbtypes 0 and 7 take the digit-only EDBI-TIMESTAMP. The others copy
						// through MOVE CORR into the separated layout and move that instead.
						if(tab.dbtype == 0 || tab.dbtype == 7)
							strbuf.append(in + "MOVE EDBI-TIMESTAMP TO " + to+field.getCobName() + ""+ eol);
						else	if(tab.dbtype == 2 || tab.dbtype == 3 || tab.dbtype == 8 || tab.dbtype == 4 || tab.dbtype == 5){
							strbuf.append(in + "MOVE CORR EDBI-TS-DATE TO  EDBI-TSS-DATE" + eol);
							strbuf.append(in + "MOVE CORR EDBI-TS-TIME TO  EDBI-TSS-TIME" + eol);
							strbuf.append(in + "MOVE EDBI-TIMESTAMP-SQLSERVER TO " + to+field.getCobName() + ""+ eol);
						}
						}
				}else{
					if(field.getFrmType() == "YY"){
						strbuf.append(callDate(in,subT + "CBDB",from+field.getCobName(),to+field.getCobName()));
						}else{
							// Dates with a known format are converted by routine.
							if(subT != null){
								// For dbtypes 3, 4, 5 and 7 with formats of 6 or more characters,
								// the routine writes COMMYS-DATE-CB, which is copied by MOVE CORR
								// to COMMYS-DATE-DB and then to the target.
								if((tab.dbtype == 3 || tab.dbtype == 4 || tab.dbtype == 5 || tab.dbtype == 7) && numFT >= 6 ){
									// Format 0 and not Julian passes the field straight to the
									// routine; otherwise it is first moved to DATE-COM-<n>.
									if(field.getFormat() == 0 && !field.getFrmType().equalsIgnoreCase("JULIAN")) {
									  strbuf.append(callDate(in,subT + "CBDB",from+field.getCobName(),"COMMYS-DATE-CB"));
									  strbuf.append("           MOVE CORR COMMYS-DATE-CB TO "+ eol + 
										 			"                COMMYS-DATE-DB "+eol);

									}else{
									  strbuf.append(cobMove(in,from + field.getCobName(),"DATE-COM-" + numFT));
									  strbuf.append(callDate(in,subT + "CBDB","DATE-COM-" + numFT ,"COMMYS-DATE-CB"));
									  strbuf.append("           MOVE CORR COMMYS-DATE-CB TO "+ eol + 
												"                COMMYS-DATE-DB "+eol);

									}
									strbuf.append(cobMove(in,"COMMYS-DATE-DB",to+field.getCobName()));
								}else{
									// Other dbtypes call the routine directly into the target
									// field, going through DATE-COM-<n> under the same format
									// rule.
									if(field.getFormat() == 0 && !field.getFrmType().equalsIgnoreCase("JULIAN")){
										strbuf.append(callDate(in,subT + "CBDB",from+field.getCobName(),
														to+field.getCobName()));
									}else{
							  strbuf.append(cobMove(in,from + field.getCobName(),"DATE-COM-" + numFT));
						          strbuf.append(callDate(in,subT + "CBDB","DATE-COM-" + numFT,to+field.getCobName()));
									}
								}
							}else{
								// For fields without a date routine, -h maps an all-HIGH-VALUE
								// numeric to eighteen nines, opening an IF closed after the move.
								if(edbi.getOption("-h")!= null && !field.isOid() && 
								   field.highIsNotValue() && (field.getFldType() == 2 || field.getFldType() == 3)){
								  strbuf.append("            IF " + from + field.getCobName() + "(1:) = HIGH-VALUE" + eol);
								  strbuf.append(cobMove("               ","999999999999999999",to+field.getCobName()));
								  strbuf.append("            ELSE" + eol + "   ");
	
	
								}
								// -n maps a non-numeric numeric field to ZERO inside another IF.
								if(edbi.getOption("-n")!= null && !field.isOid() && (field.getFldType() == 2 || field.getFldType() == 3)){
								  strbuf.append("            IF " + from + field.getCobName() + " NOT NUMERIC"+ eol);
								  strbuf.append(cobMove("               ","ZERO",to+field.getCobName()));
								  strbuf.append("            ELSE" + eol + "   ");
	
								}
								// With indicators, an alphanumeric field holding LOW-VALUE becomes
								// CHAR-LOW; other values are moved as they are.
								if(tab.haveIndicator && field.getFldType() == 0){
								  strbuf.append("            IF " + from + field.getCobName() + " = LOW-VALUE"+ eol);
								  strbuf.append(cobMove("               ","CHAR-LOW",to+field.getCobName()));
								  strbuf.append("            ELSE" + eol + "   ");
								  strbuf.append(cobMove(in,from+field.getCobName(),to+field.getCobName()));
	
								  strbuf.append("            END-IF" + eol + "   ");
								}else if(!field.isOid()){
									// OID fields are not moved here.
									strbuf.append(cobMove(in,from+field.getCobName(),to+field.getCobName()));
								}
								if(edbi.getOption("-n")!= null && !field.isOid() && (field.getFldType() == 2 || field.getFldType() == 3)){
	
								  strbuf.append("            END-IF" + eol);
								}
								if(edbi.getOption("-h")!= null && !field.isOid() && 
								   field.highIsNotValue() && (field.getFldType() == 2 || field.getFldType() == 3)){
								  strbuf.append("            END-IF" + eol);
								}
							}
						}
					}
			}
			field = ind.idxfields.getNext();
		}

	return(strbuf.toString());
	}

	/**
	 * Fills the key fields of the first index with their highest values for a "Z" fetch and their
	 * lowest otherwise, through indSLMoveInt.
	 */
	public String indSLMove(String in,String to){
		StringBuffer strbuf = new StringBuffer();
		strbuf.append(in + "IF COM-FETC = \"Z\"" + eol);
		strbuf.append(indSLMoveInt(in + "   ","HIGH-VALUE",to));
		strbuf.append(in + "ELSE" + eol);
		strbuf.append(indSLMoveInt(in + "   ","LOW-VALUE",to));
		strbuf.append(in + "END-IF"+eol);
		return strbuf.toString();
	}

/*
* Loop interno per transposition fields da declared
*
*/
	public String indSLMoveInt(String in,String from,String to){

		// Like indMoveInt, but the source is the figurative constant from, only the first index is
		// used and no done list is kept.
		StringBuffer strbuf = new StringBuffer();
		String subT;
		int numFT = 0;
		IndexList itab = tab.getIndex();

		// Only the first index, taken from getFirst, is filled.
		Index ind = itab.getFirst();
		Field field = ind.idxfields.getFirst();
		while(field != null){
			subT = dateSubStr.get(field.getFrmType());
			numFT = field.getFrmType().length();
			if(field.getFrmType().equalsIgnoreCase("JULIAN")) numFT = 8;

			// For timestamps the constant goes into both the date and the time work areas before
			// conversion and assembly.
			if(field.getFldType() == 6){
				if(tab.dbtype == 0 || tab.dbtype == 2 || tab.dbtype == 3 || tab.dbtype == 7 || tab.dbtype == 4 || tab.dbtype == 5 || tab.dbtype == 8){
					if(field.timeFirst){
					  strbuf.append(in + "MOVE " + from + " TO TIME-COM-" + field.getTimeType().length() + eol);
					  strbuf.append(in + "MOVE " + from + " TO DATE-COM-" + numFT + ""+ eol);
					}else{
					  strbuf.append(in + "MOVE " + from + " TO DATE-COM-" + numFT + eol);
					  strbuf.append(in + "MOVE " + from + " TO TIME-COM-" + field.getTimeType().length() + eol);
					}
					if( subT != null && numFT >= 6 )
					  strbuf.append(callDate(in,subT + "CBDB","DATE-COM-" + numFT ,"EDBI-TS-DATE"));
					strbuf.append(in + "MOVE TIME-COM  TO EDBI-TS-TIME" + eol);
					if(tab.dbtype == 0 || tab.dbtype == 7)
						strbuf.append(in + "MOVE EDBI-TIMESTAMP TO " + to+field.getCobName() + ""+ eol);
					else	if(tab.dbtype == 2 || tab.dbtype == 3 || tab.dbtype == 8 || tab.dbtype == 4 || tab.dbtype == 5){
						strbuf.append(in + "MOVE CORR EDBI-TS-DATE TO  EDBI-TSS-DATE" + eol);
						strbuf.append(in + "MOVE CORR EDBI-TS-TIME TO  EDBI-TSS-TIME" + eol);
						strbuf.append(in + "MOVE EDBI-TIMESTAMP-SQLSERVER TO " + to+field.getCobName() + ""+ eol);
					}
					}
			}else{
				if(field.getFrmType() == "YY"){
					strbuf.append(in + "MOVE " + from + " TO DATE-COM-2"+ eol);
					strbuf.append(callDate(in,subT + "CBDB","DATE-COM-2",to+field.getCobName()));
					}else{
						if(subT != null){
							// dbtype 7 takes the COMMYS path here only without -id.
							if((tab.dbtype == 3 || tab.dbtype == 4 || tab.dbtype == 5 || (tab.dbtype == 7 && edbi.getOption("-id") == null) ) && numFT >= 6 ){
								if(field.getFormat() == 0 && !field.getFrmType().equalsIgnoreCase("JULIAN")) {
								  // Format 0 and not Julian always works on DATE-COM-8.
								  numFT=8;
								  strbuf.append(in + "MOVE " + from + " TO DATE-COM-" + numFT+ eol);
								  strbuf.append(callDate(in,subT + "CBDB","DATE-COM-" + numFT ,"COMMYS-DATE-CB"));
								  strbuf.append("           MOVE CORR COMMYS-DATE-CB TO "+ eol + 
										  		"                COMMYS-DATE-DB "+eol);

								}else{
								  strbuf.append(cobMove(in,from,"DATE-COM-" + numFT));
								  strbuf.append(callDate(in,subT + "CBDB","DATE-COM-" + numFT ,"COMMYS-DATE-CB"));
								  strbuf.append("           MOVE CORR COMMYS-DATE-CB TO "+ eol + 
								  		"                COMMYS-DATE-DB "+eol);

								}
								strbuf.append(cobMove(in,"COMMYS-DATE-DB",to+field.getCobName()));
							}else{
								if(field.getFormat() == 0 && !field.getFrmType().equalsIgnoreCase("JULIAN")){
									strbuf.append(cobMove(in,from,"DATE-COM-" + numFT));
									strbuf.append(callDate(in,subT + "CBDB","DATE-COM-" + numFT,to+field.getCobName()));
								}else{
						          strbuf.append(cobMove(in,from,"DATE-COM-" + numFT));
						          strbuf.append(callDate(in,subT + "CBDB","DATE-COM-" + numFT,to+field.getCobName()));
								}
							}
						}else{
						// Numeric fields get explicit limits: eighteen nines for HIGH-VALUE, minus
						// eighteen nines for signed type 3 and ZERO for type 2 with LOW-VALUE.
						// Other fields, OID excepted, receive the constant itself.
						if((field.getFldType() == 2 || field.getFldType() == 3) && from.equals("HIGH-VALUE")){
							strbuf.append(cobMove("               ","999999999999999999",to+field.getCobName()));
						    }else if(field.getFldType() == 3 && from.equals("LOW-VALUE")){
						    	strbuf.append(cobMove("               ","-999999999999999999",to+field.getCobName()));
						    	
						    }else if(field.getFldType() == 2 & from.equals("LOW-VALUE")){
							strbuf.append(cobMove("               ","ZERO",to+field.getCobName()));

							}
							else if(!field.isOid()){
							  strbuf.append(cobMove(in,from,to+field.getCobName()));
							  }
							}

						}
				}

			field = ind.idxfields.getNext();
		}
	return strbuf.toString();
	}

/*
*	Skip the rows already read on duplicate indexes and save the control keys
*/

	public String contrValKey(String in){
		// With -pdo on a table with duplicates, emits code that skips rows already returned on
		// duplicate indexes, then a PSAVE-CONTR-KEY paragraph that saves the O- key values.
		StringBuffer strbuf = new StringBuffer();
		int i=1;
		int j = 1;
		IndexList itab = tab.getIndex();
		Index ind;
		// Without -pdo or duplicates nothing is emitted.
		if( edbi.getOption("-pdo") != null && tab.haveDups){
			ind = itab.getFirst();
		while(ind != null){
		  // Only duplicate indexes get the skip logic; j still advances for every index.
		  if(ind.idxdups){
			strbuf.append(in + "IF  NEW-IDX-N = " + j+ eol);
			// When the saved key is already past the control key in the read direction (L/l below,
			// G/g above), nothing is skipped.
			strbuf.append(in + "    IF  ((COM-FETC = 'L' OR 'l') AND" + eol);
			strbuf.append(in + "         SAV-IDX" + j + " < SAV-CONTR-IDX" + j + ") OR" + eol);
			strbuf.append(in + "        ((COM-FETC = 'G' OR 'g') AND" + eol);
			strbuf.append(in + "         SAV-IDX" + j + " > SAV-CONTR-IDX" + j + ")"+ eol);
			strbuf.append(in + "        CONTINUE" + eol);
			strbuf.append(in + "    ELSE" + eol);
			// Otherwise rows are fetched and saved until the control key equals the saved key on
			// this index and on index 1, then one more row is fetched, so the next row returned
			// follows the last one delivered.
			strbuf.append(in + "        PERFORM UNTIL SQLCODE NOT = 0 OR" + eol +
					in + "            (SAV-CONTR-IDX" + j + " = SAV-IDX" + j + " AND" + eol +
					in +	 "             SAV-CONTR-IDX1 = SAV-IDX1)" + eol);
			strbuf.append(in + "            PERFORM FETCH-NEXT" + eol);
			strbuf.append(in + "            PERFORM PSAVE-CONTR-KEY" + eol);
			strbuf.append(in + "        END-PERFORM" + eol);
			// The extra fetch runs only if the loop ended on a match, not on an error.
			strbuf.append(in + "        IF  SQLCODE = 0" + eol);
			strbuf.append(in + "            PERFORM FETCH-NEXT" + eol);
			strbuf.append(in + "            PERFORM PSAVE-CONTR-KEY" + eol);
			strbuf.append(in + "        END-IF" + eol);
			strbuf.append(in + "    END-IF" + eol);
			strbuf.append(in + "END-IF" + eol);
	  	  }
			j++;
			ind = itab.getNext();
		}
			// The period ends the caller's current sentence before the new paragraph header.
			strbuf.append("             ." + eol);
			strbuf.append("       PSAVE-CONTR-KEY." + eol);

			ind = itab.getFirst();
		while(ind != null){
			Field field = ind.idxfields.getFirst();
			// SAV-K numbering runs across all indexes in the same order as saveValKey.
			while(field != null){
				// OID key fields get no save item under duplicate options on a table with
				// duplicates.
				if(!field.isOid() || !tab.haveDups ||
					(edbi.getOption("-dpld") == null && edbi.getOption("-dsld") == null && edbi.getOption("-dmld") == null )){
			strbuf.append(in + "MOVE ");
			strbuf.append("O-" + field.getCobName() + " TO ");
			strbuf.append("SAV-K" + i++ + eol);
				}
			field = ind.idxfields.getNext();
			}

			ind = itab.getNext();
		}

			strbuf.append("             ." + eol);
		}

	return(strbuf.toString());
	}

	/**
	 * Moves the user record (re prefix) into the database host fields (db prefix). With identical
	 * buffers and no indicators or redefines it is one group MOVE plus optional numeric checks;
	 * otherwise each field is moved with date, time and timestamp conversion and with IF blocks
	 * for redefines conditions.
	 */
	public String fieldMove(String tab_, String re, String db) {
		StringBuffer buffer = new StringBuffer();
		int i;
		Field field;
		String t = tab_;
		// condM is the condition number whose IF is open, or -1 when none is.
		int condM = -1;
		// closeIf_ counts IFs opened for one indicator field and closed after its move; openIf
		// counts open condition IFs.
		int closeIf_ = 0, openIf = 0, redMulti = 0;
		
		// The debug dump lists the table's redefines conditions.
		if (edbi.hasDebug() && tab.hasRedefines) {
			System.err.println("    redefines.getItemNum() "+tab.conditions.getFirst().childsCond.getItemNum());
			for (Condition cond = tab.conditions.getFirst().childsCond.getFirst();
					cond != null;
					cond = tab.conditions.getFirst().childsCond.getNext()) {
				System.err.println("      conM "+cond.number+", ["+cond.condition+"], "+
						cond.tabname+", "+cond.dbname+", isRedMulti "+
						cond.isRedMulti+", field ="+cond.field+", op["+cond.op+"] value["+cond.value+"]");
			}
		}
		// When the buffers share one layout, a single group MOVE copies every field.
		if (tab.haveSameBuffs && !tab.haveIndicator &&
			!tab.hasRedefines && !tab.hasRedefinesOfMulti) {	
			buffer.append(tab_+"MOVE REC-OUT OF REC-USR TO"+eol);
			buffer.append(tab_+"     REC-OUT OF REC-DB"+eol);
			
			// With -pi or -n, numeric fields are then moved again one by one, non-numeric values
			// becoming zero.
			if (edbi.getOption("-pi") != null || edbi.getOption("-n") != null) {
				for(field = tab.getSqlField().getFirst(); 
						field != null; 
						field = tab.getSqlField().getNext()) {
					// key fields and redefines of the index open no condition block
					if (tab.conditions.getItemNum() > 0 && tab.conditions.getFirst().childsCond.getItemNum() > 0 && 
					    field.xmlcondition != condM && !(tab.isRedefOfIndex(field)) && 
					    !(field.isPartKey)) {

						// A new condition number closes the IF of the previous one.
						if (condM != -1) {
							buffer.append(tab_+"END-IF"+eol);
						}
						// The condition whose number matches the field is looked up; if several
						// match, the last wins.
						Condition cond = null;
						for (Condition c = tab.conditions.getFirst().childsCond.getFirst();
						     c != null;
						     c = tab.conditions.getFirst().childsCond.getNext()) {
							if (c.number == field.xmlcondition) {
								cond = c;
							}
						}

						// The IF opens for the new condition, and t indents its body four columns
						// further.
						condM = field.xmlcondition;
						buffer.append(tab_+"IF  "+cond.condition+eol);
						t = tab_ + "    ";
					}
					// Numeric check
					if (!tab.haveIndicator && (field.getFldType() == 2 || field.getFldType() == 3) && edbi.getOption("-n") != null) {
						// With -h, an all-HIGH-VALUE value is mapped to eighteen nines before the
						// numeric test.
						if (edbi.getOption("-h") != null && (field.getFormat() == 0) && !field.isOid() && 
							(field.getFldType() == 2 || field.getFldType() == 3)) {
							buffer.append("            IF "+ re+field.getCobName()+"(1:) = HIGH-VALUE"+eol);
							buffer.append(cobMove("               ","999999999999999999",db+field.getCobName()));
							buffer.append("            ELSE"+eol+"   ");
						}
						// A non-numeric value is traced when -t is set and replaced by zeros.
						if (edbi.getOption("-n") != null){
							buffer.append(t+"IF "+ re+field.getCobName() + " NOT NUMERIC"+eol);	
							if(edbi.getOption("-t") != null) {// trace select 
								buffer.append(cobMove(t+"    ","\""+field.getCobName()+"\"","EDBI-TRACE-FIELD"));
								buffer.append(cobMove(t+"    ",re+field.getCobName(),"EDBI-TRACE-VALUE"));
								buffer.append(t+"    MOVE REC-OUT OF REC-USR TO EDBI-TRACE-RECORD"+eol);
								buffer.append(t+"    CALL \"EDBI-OPTNNTRC\" USING EDBI-TRACE-BUFFER"+eol);
								}
							buffer.append(cobMove(t+"    ","ZEROES",db+field.getCobName()));	
							buffer.append(t+"ELSE"+eol);		
						}
						
						buffer.append(cobMove(t+"    ",re+field.getCobName(),db+field.getCobName()));
						if (edbi.getOption("-n") != null) {
							buffer.append(t+"END-IF"+eol);
						}
						if (edbi.getOption("-h") != null && (field.getFormat() == 0) && !field.isOid() && 
							(field.getFldType() == 2 || field.getFldType() == 3)) {
							buffer.append(t+"END-IF"+eol);
						}

					}
				} //for
				if (condM != -1) {
					buffer.append(tab_+"END-IF"+eol);
				}
			}
		}
		else
		{		
			// fHeight is raised to 2 when a date, time or timestamp meets redefines, which adds a
			// second pass writing the INITIALIZE-DATE paragraph.
			int fHeight = 1;
			field = tab.getSqlField().getFirst();


			// With redefines, the user record goes to REC-INT, the database record is cleared and
			// INITIALIZE-DATE is performed. That paragraph is always written, either by the second
			// pass or empty at the end.
			if (tab.hasRedefines || tab.hasRedefinesOfMulti) {
				buffer.append(tab_+"MOVE REC-OUT OF REC-USR TO REC-INT"+eol);
				buffer.append(tab_+"INITIALIZE REC-OUT OF REC-DB"+eol);
				buffer.append(tab_+"PERFORM INITIALIZE-DATE"+eol);
			}

			// The loop bound is read again after each pass, so an fHeight raised during pass 0
			// adds pass 1.
			for(int n = 0; n < fHeight; n++) {
				i = n;
				field = tab.getSqlField().getFirst();
				if (fHeight==2 && condM!=-1) {
					buffer.append(tab_+"END-IF"+eol);
				}
				// Pass 1 ends the current paragraph and opens INITIALIZE-DATE with its own
				// indentation; condition blocks are not reopened there.
				if (i==1) {
					condM = -1;
					openIf--;
					buffer.append(tab_+"."+eol+"        INITIALIZE-DATE."+eol);
					t = "             ";
				}

				// Walks every SQL field in order.
				while (field != null) {
					String dateSub = dateSubStr.get(field.getFrmType());
					int  frmLength = field.getFrmType().length();
					
					if (field.getFrmType().equalsIgnoreCase("JULIAN")) {
						frmLength=8;
					}

					// A change of condition number closes any open condition IF, and key fields
					// and redefines of an index also close one.
					if (tab.conditions.getItemNum() > 0 && tab.conditions.getFirst().childsCond.getItemNum() > 0 && 
							(field.xmlcondition != condM)) {
						// openIf keeps END-IF from being written when no IF is open.
						if (((condM!=-1) || (field.isPartKey) || tab.isRedefOfIndex(field)) && (openIf > 0)) {
							openIf--;
							buffer.append(tab_+"END-IF"+eol);
						}
						Condition cond = null;
						for(Condition c = tab.conditions.getFirst().childsCond.getFirst();
								c != null;
								c = tab.conditions.getFirst().childsCond.getNext()) {
							if (c.number == field.xmlcondition)
								cond = c;
						}
						// Key fields and redefines of an index reset condM and never open a
						// condition block.
						if ((field.isPartKey) || tab.isRedefOfIndex(field)) {
							condM = -1;
						}
						else {
							condM = field.xmlcondition;
						}
						// Condition IFs are opened only in pass 0.
						if (cond!=null && i==0 && !field.isPartKey && !tab.isRedefOfIndex(field)) {
							openIf++;
							buffer.append(tab_+"IF  "+cond.condition+eol);
							t = tab_ + "    ";
						}
					}		


					// date field; with redefines, date and time fields are moved again in INITIALIZE-DATE
					if (field.getFldType() == 4) { 	
						// A date under redefines requests the second pass.
						if (tab.hasRedefines || tab.hasRedefinesOfMulti) {
							fHeight = 2;
						}
						// In INITIALIZE-DATE each date starts from EDBI-MIN-DATE before the
						// conversion runs again.
						if (i==1) {
							buffer.append(t+"MOVE EDBI-MIN-DATE TO "+db+field.getCobName()+eol);	
						}
						
						// A date without a known format goes through the generic DATECBDB routine.
						if (dateSub == null) { 
							buffer.append(t+"CALL 'DATECBDB' USING "+re+field.getCobName()+" "+db+field.getCobName()+eol);
						}	
						else {
							// For dbtypes 3, 4, 5 and 8, and whenever -id is set, formats of 6 or
							// more characters pass through COMMYS-DATE-CB and MOVE CORR into
							// COMMYS-DATE-DB.
							if ((tab.dbtype == 3 || edbi.getOption("-id") != null || tab.dbtype == 4 ||
									tab.dbtype == 8 || tab.dbtype == 5) && frmLength >= 6) {
								if (field.getFormat() == 0 && !field.getFrmType().equalsIgnoreCase("JULIAN")) {
									buffer.append(callDate(tab_,dateSub+"CBDB", re+field.getCobName(), "COMMYS-DATE-CB"));
									buffer.append("           MOVE CORR COMMYS-DATE-CB TO "+eol+"                COMMYS-DATE-DB "+eol);
									buffer.append(cobMove(tab_,"COMMYS-DATE-DB",db+field.getCobName()));
								} else {
									buffer.append(cobMove(tab_,re+field.getCobName(),"DATE-COM-"+frmLength));
									buffer.append(callDate(tab_,dateSub+"CBDB","DATE-COM-"+frmLength,"COMMYS-DATE-CB"));	
									buffer.append("           MOVE CORR COMMYS-DATE-CB TO "+eol+"                COMMYS-DATE-DB "+eol);
									buffer.append(cobMove(tab_,"COMMYS-DATE-DB",db+field.getCobName()));
								}
							}
							else {
								if (field.getFormat() == 0 && !field.getFrmType().equalsIgnoreCase("JULIAN")) {
									buffer.append(callDate(tab_,dateSub+"CBDB", re+field.getCobName(), db+field.getCobName()));
								} else {
									buffer.append(cobMove(tab_,re+field.getCobName(),"DATE-COM-"+frmLength));
									buffer.append(callDate(tab_,dateSub+"CBDB","DATE-COM-"+frmLength,db+field.getCobName()));
								}
							}
						}		
					} else if (field.getFldType() == 5) {	
						// time field
						if (tab.hasRedefines || tab.hasRedefinesOfMulti) {
							fHeight=2;
						}
						// EDBI-TIME is cleared first, so a short time such as HHNN leaves seconds
						// and hundredths at 0.
						buffer.append(t+"INITIALIZE EDBI-TIME"+eol);
						// The user value goes into the view of its own length.
						if (field.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
							buffer.append(t+"MOVE "+ re+field.getCobName()+" TO EDBI-TIME-HHMMSSTT"+eol);
						} else if (field.getTimeType().equalsIgnoreCase("HHNNSS")) {
							buffer.append(t+"MOVE "+ re+field.getCobName()+" TO EDBI-TIME-HHMMSS"+eol);
						} else if (field.getTimeType().equalsIgnoreCase("HHNN")) {
							buffer.append(t+"MOVE "+ re+field.getCobName()+" TO EDBI-TIME-HHMM"+eol);
						} else if (field.getTimeType().equalsIgnoreCase("HH")) {
							buffer.append(t+"MOVE "+ re+field.getCobName()+" TO EDBI-TIME-HH"+eol);
						}
						// dbtypes 0 and 6, and 7 without -id, take digits: the full 8 digits for
						// HHNNSSTT, otherwise the 6-digit view.
						if (tab.dbtype == 0) {	
							if (field.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
								buffer.append(t+"MOVE EDBI-TIME TO "+db+field.getCobName()+eol);
							} else {
								buffer.append(t+"MOVE EDBI-TIME-HHMMSS TO "+db+field.getCobName()+eol);
							}
						}
						else if (tab.dbtype == 6) {
							if (field.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
								buffer.append(t+"MOVE EDBI-TIME TO "+db+field.getCobName()+eol);
							} else {
								buffer.append(t+"MOVE EDBI-TIME-HHMMSS TO "+db+field.getCobName()+eol);
							}
						} 
						else if (tab.dbtype == 7 && edbi.getOption("-id") == null) {
							if (field.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
								buffer.append(t+"MOVE EDBI-TIME TO "+db+field.getCobName()+eol);
							} else {
								buffer.append(t+"MOVE EDBI-TIME-HHMMSS TO "+db+field.getCobName()+eol);
							}
						}
						else if (tab.dbtype == 2 || tab.dbtype == 3 || tab.dbtype == 8 ||
								(tab.dbtype == 7 && edbi.getOption("-id") != null) ||
								tab.dbtype == 4 || tab.dbtype == 5) {

							// The other dbtypes take text: EDBI-TIME feeds EDBI-TS-TIME, MOVE CORR
							// fills the separated EDBI-TST-TIME and that text is moved.
							buffer.append(t+"MOVE EDBI-TIME TO EDBI-TS-TIME"+eol);
							buffer.append(t+"MOVE CORR EDBI-TS-TIME TO EDBI-TST-TIME"+eol);
							buffer.append(t+"MOVE EDBI-TST-TIME TO "+db+field.getCobName()+eol);
						}
					} else
						// timestamp field
						if (field.getFldType() == 6) {
							if (tab.hasRedefines || tab.hasRedefinesOfMulti) {
								fHeight=2;
							}
							// Timestamps are split by timeFirst as in indMoveInt, the date part is
							// converted into EDBI-TS-DATE and the time copied into EDBI-TS-TIME.
							if (tab.dbtype == 0 || tab.dbtype == 2 || tab.dbtype == 8 || tab.dbtype == 3
									|| tab.dbtype == 7 || tab.dbtype == 6 || tab.dbtype == 4 || tab.dbtype == 5){
							
								// The split lengths come from the time and format strings; a
								// time-first HHNNSS/YYYYMMDD value splits at 6.
								if (field.timeFirst) {
									buffer.append(t+"MOVE "+ re+field.getCobName() +
											"(1:"+field.getTimeType().length()+") TO TIME-COM-"+field.getTimeType().length()+eol);
									buffer.append(t+"MOVE "+ re+field.getCobName()+
											"("+(field.getTimeType().length()+1)+":"+field.getFrmType().length()+") "+
											"TO DATE-COM-"+field.getFrmType().length()+eol);
								} else {
									buffer.append(t+"MOVE "+ re+field.getCobName() +
											"(1:"+field.getFrmType().length()+") TO DATE-COM-"+field.getFrmType().length()+eol);
									buffer.append(t+"MOVE "+ re+field.getCobName()+
											"("+(field.getFrmType().length()+1)+":"+field.getTimeType().length()+") "+
											"TO TIME-COM-"+field.getTimeType().length()+eol);
								}								
								// The routine name is built from the format's code, so the format
								// should be one that dateSubStr knows.
								buffer.append(callDate(t,dateSub+"CBDB","DATE-COM-"+frmLength,"EDBI-TS-DATE"));	
								buffer.append(t+"MOVE TIME-COM TO EDBI-TS-TIME"+eol);
								
								// dbtypes 0 and 6, and 7 without -id, take the digit layout; the
								// others the separated layout.
								if (tab.dbtype == 0 || (tab.dbtype == 7 && edbi.getOption("-id") == null) ||
										tab.dbtype == 6) {
									buffer.append(t+"MOVE EDBI-TIMESTAMP TO "+db+field.getCobName()+eol);
								} else 
									if (tab.dbtype == 2 || tab.dbtype == 8 || tab.dbtype == 3 ||
											(tab.dbtype == 7 && edbi.getOption("-id") != null) ||
											tab.dbtype == 4 || tab.dbtype == 5) {
										buffer.append(t+"MOVE CORR EDBI-TS-DATE TO  EDBI-TSS-DATE"+eol);
										buffer.append(t+"MOVE CORR EDBI-TS-TIME TO  EDBI-TSS-TIME"+eol);
										buffer.append(t+"MOVE EDBI-TIMESTAMP-SQLSERVER TO "+db+field.getCobName()+eol);
									}
							}
						}
						// All other fieldtypes 
						else {
							// Other field types are moved only in pass 0.
							if (i==0) {
								// Numeric check
								if (!tab.haveIndicator && (field.getFldType() == 2 || field.getFldType() == 3) && edbi.getOption("-n") != null) {
									if (edbi.getOption("-h") != null && (field.getFormat() == 0) && !field.isOid() && field.highIsNotValue()                                         &&
										(field.getFldType() == 2 || field.getFldType() == 3)) {
										buffer.append("            IF "+ re+field.getCobName()+"(1:) = HIGH-VALUE"+eol);
										buffer.append(cobMove("               ","999999999999999999",db+field.getCobName()));
										buffer.append("            ELSE"+eol+"   ");
									}
									if (edbi.getOption("-n") != null){
										buffer.append(t+"IF "+re+field.getCobName()+" NOT NUMERIC"+eol);	
										if(edbi.getOption("-t") != null) {//trace select 
											buffer.append(cobMove(t+"    ","\""+field.getCobName()+"\"","EDBI-TRACE-FIELD"));
											buffer.append(cobMove(t+"    ",re+field.getCobName(),"EDBI-TRACE-VALUE"));
											buffer.append(t+"    MOVE REC-OUT OF REC-USR TO EDBI-TRACE-RECORD"+eol);
											buffer.append(t+"    CALL \"EDBI-OPTNNTRC\" USING EDBI-TRACE-BUFFER"+eol);
										}

										buffer.append(cobMove(t+"    ","ZEROES",db+field.getCobName()));	
										buffer.append(t+"ELSE"+eol);
									}

									buffer.append(cobMove(t+"    ",re+field.getCobName(),db+field.getCobName()));
									if (edbi.getOption("-n") != null) {
										buffer.append(t+"END-IF"+eol);
									}
									if (edbi.getOption("-h") != null && (field.getFormat() == 0) && !field.isOid() && 
										(field.getFldType() == 2 || field.getFldType() == 3)) {
										buffer.append(t+"END-IF"+eol);
									}
								}
								else
									if ( field.getFldType()==0 && tab.dbtype == 0 && !tab.haveIndicator) {
										// On dbtype 0 without indicators, alphanumeric fields are
										// moved directly.
										buffer.append(cobMove(t,re+field.getCobName(),db+field.getCobName()));	
									} else
										if (tab.haveIndicator) {
											// With indicators, key fields are never null:
											// LOW-VALUE becomes SPACE or ZERO in the host field.
											if ((field.isPartKey) || (tab.isRedefOfIndex(field)) ) {
												// This is part of the primary key, so it is never a nullable column
												if (field.getFldType() == 0) {
													buffer.append(t+"IF "+re+field.getCobName()+" = LOW-VALUE"+eol);
													buffer.append(cobMove(t+"    ","SPACE",db+field.getCobName()));				
												} else {
												buffer.append(t+"IF X-"+
														field.getCobName()+ " = LOW-VALUE" + eol );
													buffer.append(cobMove(t+"    ","ZERO",db+field.getCobName()));	
												}
												buffer.append(t+"ELSE"+eol);
												// The opened IF is counted so it is closed after the
												// move.
												closeIf_++;
											} else { // This is not a partkey field and can have indicator null-value
												// Non-key fields with LOW-VALUE set their indicator
												// to -1, meaning null; numeric fields are tested
												// through their X- redefinition.
												if (field.getFldType() == 0) {
													buffer.append(t+"IF "+re+field.getCobName()+" = LOW-VALUE"+eol);
													closeIf_++;
													buffer.append(cobMove(t+"    ","-1","IND-"+field.getCobName()));				
													buffer.append(t+"ELSE"+eol);
												} else {
													// Numeric non-key fields can add a NOT NUMERIC test
													// under -n, counted in closeIf_ as well.
													buffer.append(t+"IF "+
															"X-"+field.getCobName()+" = LOW-VALUE"+eol);
													closeIf_++;
													buffer.append(cobMove(t+"    ","-1","IND-"+field.getCobName()));
													buffer.append(t+"ELSE"+eol);
													if (edbi.getOption("-n") != null) {
														buffer.append(t+"IF "+ re+field.getCobName()+" NOT NUMERIC"+eol);	
														closeIf_++;
														if(edbi.getOption("-t") != null) {//trace select
															buffer.append(cobMove(t+"    ","\""+field.getCobName()+"\"","EDBI-TRACE-FIELD"));
															buffer.append(cobMove(t+"    ",re+field.getCobName(),"EDBI-TRACE-VALUE"));
															buffer.append(t+"    MOVE REC-OUT OF REC-USR TO EDBI-TRACE-RECORD"+eol);
															buffer.append(t+"    CALL \"EDBI-OPTNNTRC\" USING EDBI-TRACE-BUFFER"+eol);
														}
														buffer.append(cobMove(t+"    ","ZERO",db+field.getCobName()));	
														buffer.append(t+"ELSE"+eol);
													}
												}
											}
											if (edbi.getOption("-h") != null && (field.getFormat() == 0) && !field.isOid() && 
											    (field.getFldType() == 2 || field.getFldType() == 3)) {
												buffer.append("            IF "+ re+field.getCobName()+"(1:) = HIGH-VALUE"+eol);
												buffer.append(cobMove("               ","999999999999999999",db+field.getCobName()));
												buffer.append("            ELSE"+eol+"   ");
											}
																
											// The move sits inside every ELSE opened above.
											buffer.append(cobMove(t+"    ",re+field.getCobName(),db+field.getCobName()));
											// Every IF opened for this field is closed here, so
											// the count is zero for the next field.
											while (closeIf_ > 0) {
												buffer.append(t+"END-IF"+eol);
												closeIf_--;
											}
											if (edbi.getOption("-h") != null && (field.getFormat() == 0) && !field.isOid() && 
											    (field.getFldType() == 2 || field.getFldType() == 3)) {
												buffer.append(t+"END-IF"+eol);
											}
										}
										else {
											if (edbi.getOption("-h") != null && (field.getFormat() == 0) && !field.isOid() && 
												(field.getFldType() == 2 || field.getFldType() == 3)) {
												buffer.append("            IF "+ re+field.getCobName()+"(1:) = HIGH-VALUE"+eol);
												buffer.append(cobMove("               ","999999999999999999",db+field.getCobName()));
												buffer.append("            ELSE"+eol+"   ");
											}
											buffer.append(cobMove(t,re+field.getCobName(),db+field.getCobName()));
											if (edbi.getOption("-h") != null && (field.getFormat() == 0) && !field.isOid() && 
											    (field.getFldType() == 2 || field.getFldType() == 3)) {
												buffer.append(t+"END-IF"+eol);
											}
										}
							}
						}
					field = tab.getSqlField().getNext();
				}//fields (while)
			}//fHeight (for)

			// Closes a condition IF left open after the single pass.
			if ((fHeight==1) && (condM!=-1) && openIf > 0) {
				buffer.append(tab_+"END-IF"+eol);
			}

			// An empty INITIALIZE-DATE paragraph is written when no second pass ran, so the
			// PERFORM emitted earlier always has a target.
			if ((fHeight==1) && (tab.hasRedefinesOfMulti || tab.hasRedefines)) {
				buffer.append("           ."+eol);
				buffer.append("        INITIALIZE-DATE."+eol);
			}
		}
		
		if (edbi.hasDebug()) {
			System.err.println("FieldMoveEND");
		}
		return buffer.toString();
	}
    
    /**
     * Moves fetched values from the O- host fields to the user's S- fields, the reverse of
     * fieldMove. Dates go through the DBCB routines, times through the EDBI-TIME views and
     * timestamps are rebuilt with STRING; indicator nulls set LOW-VALUE, and redefines conditions
     * wrap their fields in IFs.
     */
    public String moveOutFromDB(String space){
        Field field;
        StringBuffer buf = new StringBuffer();
        // tmpRed is the condition whose IF is open, or -1; redNum counts open IFs.
        int tmpRed = -1;
        String indPref = space;
        String indPref2 = space + "    ";
        int redNum = 0;
        if (edbi.hasDebug()) System.err.println("MoveOutFromDB");
        // With a shared layout and no indicators or redefines, one group MOVE does the job.
        if (tab.haveSameBuffs && !tab.haveIndicator &&
           (!tab.hasRedefines && !tab.hasRedefinesOfMulti)) {
            buf.append(space + "MOVE REC-OUT OF REC-DB TO" + eol);        
            buf.append(space + "     REC-OUT OF REC-USR" + eol);        
        } else {
			// With redefines the user record is cleared first, so variants not taken stay
			// initialized.
			if (tab.hasRedefines || tab.hasRedefinesOfMulti){
                buf.append(space + "INITIALIZE REC-OUT OF REC-USR" + eol);
            }
            field = tab.getSqlField().getFirst();
            if (edbi.hasDebug() && tab.conditions.getItemNum() > 0 ) System.err.println("redefines=" + tab.conditions.getFirst().childsCond.getItemNum() + " redefinesOFMulti=" + tab.hasRedefinesOfMulti);
            else if (edbi.hasDebug())System.err.println("redefines=" + 0 + " redefinesOFMulti=" + tab.hasRedefinesOfMulti);

            // Walks every SQL field in order.
            while(field != null){
                String fpfx = dateSubStr.get(field.getFrmType());
 
                
                int fldlength = field.getFrmType().length();
                if (field.getFrmType().equalsIgnoreCase("JULIAN")) fldlength = 8;
                if (edbi.hasDebug())System.err.println(" " + field.getCobName() + " fld.xmlcondition=" + field.xmlcondition + " redefinesOFMulti=" + tmpRed);

                // A field under a new condition closes the previous condition's IF.
                if ((tab.hasRedefines || tab.hasRedefinesOfMulti ) && field.xmlcondition != tmpRed){
                    
                    // close the IF opened for the previous redefines condition
                    if ((tmpRed != -1 || field.isPartKey || tab.isRedefOfIndex(field)) && redNum>0){
                       redNum--;
                        buf.append(space + "END-IF" + eol);
                    }
                    
                    // The condition is looked up only for plain redefines; the last match wins.
                    Condition tmpCond = null;

                    if (tab.hasRedefines && field.xmlcondition != -1 ){
                        Condition conds = tab.conditions.getFirst().childsCond.getFirst();
                        while (conds != null){
                            if (conds.number == field.xmlcondition){
                                tmpCond = conds;
                            }
                            conds = tab.conditions.getFirst().childsCond.getNext();
                        }
                                        }
                    
                    
                        // Key fields and redefines of an index are outside any condition.
                        if ( field.isPartKey || tab.isRedefOfIndex(field) ){
                            
                            tmpRed=-1;
                        } else {
                        	
                        	tmpRed = field.xmlcondition;
                        }
                    
                    // Before opening the IF, each field named in the condition is moved from its
                    // O- host field to its plain name, so the test runs on the row just fetched.
                    if ( tmpCond != null && field.isPartKey == false && !tab.isRedefOfIndex(field)   ){
                        String tmpName = tmpCond.fieldCond.getFirst();
                        
                        // fieldCond lists plain names to which the O- prefix is added.
                        while (tmpName != null){
                            buf.append(space + "MOVE " +
                                    "O-" + tmpName +
                                    " TO " + tmpName + eol);
                            tmpName = tmpCond.fieldCond.getNext();
                        }

                        redNum++;
                        buf.append(space + "IF  " + tmpCond.condition + eol);
                        
                        indPref = indPref2;
                    }
                }

                
                // Values are converted unless the table uses indicators on dbtype 0 or 6, where
                // only dates and timestamps take this path and the rest go through the null test
                // below.
                if ((tab.dbtype != 0 && tab.dbtype != 6) 
                        || !tab.haveIndicator || (field.getFldType() == 4) || (field.getFldType() == 6) ){    
                    switch (field.getFldType()) {
                    case 0   :
                        buf.append(cobMove(indPref, "O-" + field.getCobName(), "S-" + field.getCobName()));
                        break;
                    case 4 :
                        // A date with a known format uses the routine code with suffix DBCB, such
                        // as EDBI-DT8YDBCB.
                        if (fpfx != null) {
                            // Outside dbtypes 3, 8, 4, 5 and 7 without -id, the routine reads the
                            // O- field directly; format 0 and not Julian writes S- directly, other
                            // formats go through DATE-COM-<n>.
                            if (tab.dbtype != 3 && tab.dbtype != 8
                                    && (tab.dbtype != 7 || edbi.getOption("-id") == null)
                                    && tab.dbtype != 4 && tab.dbtype != 5) {
                                if (field.getFormat() == 0 && !field.getFrmType().equalsIgnoreCase("JULIAN")) {
                                    buf.append(callDate(space,fpfx + "DBCB","O-" + field.getCobName(),"S-" + field.getCobName()));
                                } else {
                                    buf.append(callDate(space,fpfx + "DBCB","O-" + field.getCobName(),"DATE-COM-"+fldlength));
                                    buf.append(indPref + "MOVE DATE-COM-" + fldlength + " TO " + "S-" + field.getCobName() + eol);
                                }
                            } else {
                                buf.append(cobMove(indPref, "O-" + field.getCobName(), "COMMYS-DATE-DB"));
                                buf.append("           MOVE CORR COMMYS-DATE-DB TO" + eol
                                        + "                COMMYS-DATE-CB " + eol);
                                if (field.getFormat() == 0 && !field.getFrmType().equalsIgnoreCase("JULIAN")) {
                                    buf.append(callDate(space,fpfx + "DBCB","COMMYS-DATE-CB","S-" + field.getCobName()));
                                } else {
                                    buf.append(callDate(space,fpfx + "DBCB","COMMYS-DATE-CB","DATE-COM-"+fldlength));
                                    buf.append(indPref + "MOVE DATE-COM-" + fldlength + " TO " + "S-" + field.getCobName() + eol);
                                }
                            }
                        } else {
                            // A date without a known format uses the generic EDBI-DATEDBCB
                            // routine.
                            buf.append(indPref + "CALL '" + prdPfx + "DATEDBCB' USING " + "O-" + field.getCobName() + " " + "S-" + field.getCobName() + eol);
                        }
                        break;      
                    case 5     :
                        // dbtypes 2, 3 and 8 store times as text: the value goes into
                        // EDBI-RED-TIME and MOVE CORR copies its digits into EDBI-TIME.
                        if (tab.dbtype != 0 && (tab.dbtype != 7 || edbi.getOption("-id") == null)
                                && tab.dbtype != 6) {
                            if (tab.dbtype == 2 || tab.dbtype == 3 || tab.dbtype == 8) {
                                buf.append(indPref + "MOVE " + "O-" +field.getCobName()+ " TO EDBI-RED-TIME" + eol);
                                buf.append(indPref + "MOVE CORR EDBI-RED-TIME TO EDBI-TIME"+ eol);
                            }
                        } else {
                            // dbtypes 0 and 6, and 7 without -id, move the digits straight into
                            // EDBI-TIME.
                            buf.append(indPref + "MOVE " + "O-" +field.getCobName()	+ " TO EDBI-TIME"+ eol);
                        }
                        // The view name comes from the time format with NN replaced by MM, so
                        // HHNNSS reads EDBI-TIME-HHMMSS.
                        buf.append(indPref + "MOVE EDBI-TIME-" + field.getTimeType().replace("NN", "MM") +" TO " + "S-" + field.getCobName() +"." + eol);     
                        
                        break;
                    case 6 :
                        // Timestamps are handled only for these dbtypes; others move nothing.
                        if (tab.dbtype != 0 && tab.dbtype != 2 && tab.dbtype != 3 && tab.dbtype != 4
                                && tab.dbtype != 6 && tab.dbtype != 8 && tab.dbtype != 5 && tab.dbtype != 7) {
                            break;
                        }
                        // The separated layout is read back by MOVE CORR into EDBI-TS-DATE and
                        // EDBI-TS-TIME; dbtypes 0 and 6, and 7 without -id, use the digit layout.
                        if (tab.dbtype != 0 && (tab.dbtype != 7 || edbi.getOption("-id") == null)
                                && tab.dbtype != 6) {
                            if (tab.dbtype == 2 || tab.dbtype == 8 || tab.dbtype == 3
                                    || (tab.dbtype == 7 && edbi.getOption("-id") != null) || tab.dbtype == 4
                                    || tab.dbtype == 5) {
                                buf.append(indPref + "MOVE " + "O-" + field.getCobName() + " TO EDBI-TIMESTAMP-SQLSERVER" + eol);
                                buf.append(indPref + "MOVE CORR EDBI-TSS-DATE TO EDBI-TS-DATE"+eol);
                                buf.append(indPref + "MOVE CORR EDBI-TSS-TIME TO EDBI-TS-TIME"+eol);
                            }
                        } else {
                            buf.append(indPref + "MOVE " + "O-" + field.getCobName() + " TO EDBI-TIMESTAMP" + eol);
                        }
                            
                        // The date part is converted into DATE-COM-<n> and then joined with the
                        // time part in the user's order.
                        buf.append(callDate(space,fpfx + "DBCB","EDBI-TS-DATE","DATE-COM-"+fldlength));                                
                            
                        buf.append(indPref + "MOVE EDBI-TS-TIME TO TIME-COM"+ eol);
                        // timeFirst puts TIME-COM before DATE-COM in the STRING, as fieldMove
                        // split it.
                        if (field.timeFirst) {
                            buf.append(indPref + "STRING TIME-COM-" + field.getTimeType().length() + " DELIMITED BY SIZE" + eol);
                            buf.append(                     indPref + "       DATE-COM-" + field.getFrmType().length()+ " DELIMITED BY SIZE" + eol);
                            buf.append(                     indPref + "    INTO " + "S-" + field.getCobName() +  "." + eol);
                        } else {
                            buf.append(indPref + "STRING DATE-COM-" + field.getFrmType().length()+ " DELIMITED BY SIZE" + eol);
                            buf.append(                     indPref + "       TIME-COM-" + field.getTimeType().length() + " DELIMITED BY SIZE" + eol);
                            buf.append(                     indPref + "    INTO " + "S-" + field.getCobName() +  "." + eol);
                        }       
                        break;
                    default : 
                        buf.append(cobMove(indPref, "O-" + field.getCobName(), "S-" + field.getCobName()));
                        break;
                    }
                } else {
                	// With indicators, -1 marks a null column: LOW-VALUE goes into the S- field,
                	// or into the X- redefinition for non-alphanumeric fields.
                	buf.append(indPref + "IF IND-" + field.getCobName() + " = - 1" + eol);
                	// The X- redefinition from fieldWS is what fieldMove tests to detect the null
                	// again.
                	if (field.getFldType() == 0) {
                        buf.append(cobMove(indPref2,"LOW-VALUE","S-" + field.getCobName()));
                    } else {
                        buf.append(cobMove(indPref2,"LOW-VALUE","X-" + field.getCobName()));
                    }                            
                	buf.append( indPref + "ELSE" + eol);
                    if (field.getFldType() == 5) {
                        buf.append(indPref2 + "MOVE "+ "O-" + field.getCobName() + " TO EDBI-TIME" + eol); 
                        buf.append(indPref2 + "MOVE EDBI-TIME-" + field.getTimeType().replace("NN", "MM") +" TO " + "S-" + field.getCobName() + eol);
                    } else {
                    	buf.append(cobMove(indPref2, "O-" + field.getCobName(), "S-" + field.getCobName()));
                    }
                	buf.append( indPref + "END-IF" + eol);                    
                }
                field = tab.getSqlField().getNext();
            }
            // Closes the last condition IF.
            if (tmpRed != -1 && redNum > 0)buf.append(space + "END-IF" + eol);
            // Moving a fetched value into EDBI-TIMESTAMP-SQLSERVER overwrites its FILL- separator
            // bytes, so when FILL-1 no longer holds '-' the separators are restored for later
            // moves that build values in that layout. dbtype 8 has no FILL-6 or FILL-7.
            if ((tab.dbtype == 2 || tab.dbtype == 8) &&
                            tab.hasTime) {
                buf.append(indPref + "IF  FILL-1 NOT = '-'" + eol);
                buf.append(indPref + "    MOVE '-' TO FILL-1 FILL-2" + eol);
                buf.append(indPref + "    MOVE ' ' TO FILL-3" + eol);
                buf.append(indPref + "    MOVE ':' TO FILL-4 FILL-5" + eol);
                if (tab.dbtype != 8) {
                    buf.append(indPref + "    MOVE '.' TO FILL-6" + eol);
                    buf.append(indPref + "    MOVE '0' TO FILL-7" + eol);
                }
                buf.append(indPref + "END-IF" + eol);
            }
        }
        if (edbi.hasDebug())System.err.println("MoveOutFromDB END");
        return buf.toString();
    }



    
    /**
     * Copies the O- value of every index key field into SAV-K1, SAV-K2, ... in index order;
     * moveValToKey reads them back with the same numbering.
     */
    public String saveValKey(String space) {
        StringBuffer temp = new StringBuffer();
        IndexList idxs = tab.getIndex();
        Vector <String> defValKey = new Vector <String> ();
        int k = 1;
        for (Index idx = idxs.getFirst(); idx != null; idx = idxs.getNext()) {
            for (Field fld2 = idx.idxfields.getFirst(); fld2 != null; fld2 = idx.idxfields.getNext()) {
                // OID key fields are skipped only under duplicate options on a table with
                // duplicates, so the count stays equal to moveValToKey's.
                if (!fld2.isOid() || !tab.haveDups || ((edbi.getOption("-dpld") == null) && (edbi.getOption("-dsld") == null) && (edbi.getOption("-dmld") == null))) {
                    temp.append(space + "MOVE ");
                    temp.append("O-" + fld2.getCobName() + " TO ");
                    temp.append("SAV-K" + k++ + "" + eol);
                }
            }   
        }
        return temp.toString();
    }
    
    /**
     * Moves the saved SAV-K values back into the :I- key fields. With -sl it also writes one
     * COMPUTE-KEY-ST<i> paragraph per index, which checkIdxsProc PERFORMs.
     */
    public String moveValToKey(String space) {
        StringBuffer temp = new StringBuffer();
        IndexList idxs = tab.getIndex();
        int k = 1;
        int subK2 = 0;
        Vector <String> defValKey = new Vector <String> ();
        for (Index idx = idxs.getFirst(); idx != null; idx = idxs.getNext()) {
            for (Field fld2 = idx.idxfields.getFirst(); fld2 != null; fld2 = idx.idxfields.getNext()) {
                // Same skip rule and order as saveValKey, so SAV-K<k> returns to the field it came
                // from.
                if (!fld2.isOid() || !tab.haveDups || ((edbi.getOption("-dpld") == null) && (edbi.getOption("-dsld") == null) && (edbi.getOption("-dmld") == null))) {
                    temp.append(space + "MOVE SAV-K" + k++);   
                    temp.append(" TO I-" + fld2.getCobName() + "\n");
                }
            }   
        }
        
        // The COMPUTE-KEY-ST paragraphs exist only with -sl.
        if (edbi.getOption("-sl") != null) {
            int i=1;
            for (Index idx = idxs.getFirst(); idx != null; idx = idxs.getNext()) {
                // The period ends the caller's current paragraph before each new header.
                temp.append("              ." + eol);
                temp.append("       COMPUTE-KEY-ST" + i + "." + eol);
              k = 0; 
                for (Field fld2 = idx.idxfields.getFirst(); fld2 != null; fld2 = idx.idxfields.getNext()) {
                  // The :I- values go into the SK items of KEY-START-<i>, numbered from 0 as
                  // saveFldWSArrLk named them.
                  temp.append(space + "MOVE " + "I-" + fld2.getCobName() + " TO" + eol);
                  temp.append(space + "     SK" + i + "-" + fld2.getCobName() + k++ + eol);
                }
                
                // Bytes after the supplied start length, up to the full key length, are filled
                // with BYTE-LOW; the ADD and SUBTRACT start the loop one byte after the given
                // length and then restore it.
                temp.append("            IF LEN-KEY-START < LEN-KEY-START-" + i + eol);
                temp.append("               ADD 1 TO LEN-KEY-START" + eol);
                temp.append("               PERFORM VARYING I FROM LEN-KEY-START" + eol);
                temp.append("                      BY 1 UNTIL I > LEN-KEY-START-" + i + "" + eol);
                temp.append("                 MOVE BYTE-LOW TO BYTE-KEY-START-" + i + "(I)" + eol);
                temp.append("               END-PERFORM" + eol); 
                temp.append("               SUBTRACT 1 FROM LEN-KEY-START" + eol);
                temp.append("            END-IF" + eol);
                int j = 0;
                // The padded start key is copied back into the :I- fields.
                for (Field fld2 = idx.idxfields.getFirst(); fld2 != null; fld2 = idx.idxfields.getNext()) {
                    temp.append(space + "MOVE SK" + i + "-" + fld2.getCobName() + j + " TO" + eol);
                    temp.append(space + "     " + "I-" + fld2.getCobName() + eol);
          
                    // A date whose month and day are still "0000" after padding becomes "0101",
                    // and a day of "00" becomes "01", so a date given only as YYYY reads as
                    // YYYY0101.
                    if (fld2.getFldType() == 4) {
                        temp.append(space + "IF SK"+i+"-"+ fld2.getCobName() + j + "(5:4) = \"0000\"" + eol);
                        temp.append(space + "   MOVE \"0101\" TO SK"+i+"-"+ fld2.getCobName() +  j + "(5:4)" + eol);
                        temp.append(space + "END-IF" + eol);
                        temp.append(space + "IF SK"+i+"-"+ fld2.getCobName() + j + "(7:2) = \"00\"" + eol);
                        temp.append(space + "   MOVE \"01\" TO SK"+i+"-"+ fld2.getCobName() +  j + "(7:2)" + eol);
                        temp.append(space + "END-IF" + eol);
                    }
                    j++;
                }
                i++;
            }
        }
        return temp.toString(); 
    }

   /**
    * With -cc, a successful operation PERFORMs COMMIT-COUNT-PARAGRAPH.
    */
   public String performCommitCount(String space) {
       StringBuffer retval = new StringBuffer();
       if (edbi.getOption("-cc") != null) {
           retval.append(space + "IF  SQLCODE = 0" + eol);
           retval.append(space + "    PERFORM COMMIT-COUNT-PARAGRAPH" + eol);
           retval.append(space + "END-IF" + eol);
       }
       return retval.toString();
   }

    /**
     * Frees the prepared statement handles declared by declSqlCurs.
     */
    public String freeSqlCurs(String space) {
        StringBuffer macro = new StringBuffer();
        macro.append(space + "EXEC SQL free :INS-" + tab.getTabName()+ "-ID END-EXEC" + eol);
        macro.append(space + "EXEC SQL free :SE-"  + tab.getTabName()+ "-ID2 END-EXEC" + eol);
        macro.append(space + "EXEC SQL free :LK-"  + tab.getTabName()+ "-ID1 END-EXEC" + eol);
        macro.append(space + "EXEC SQL free :SEL-" + tab.getTabName()+ "-ID END-EXEC" + eol);
        macro.append(space + "EXEC SQL free :LK-"  + tab.getTabName()+ "-ID0 END-EXEC" + eol);
        macro.append(space + "EXEC SQL free :UPS-" + tab.getTabName()+ "-ID END-EXEC" + eol);
        macro.append(space + "EXEC SQL free :DES-" + tab.getTabName()+ "-ID END-EXEC" + eol);
        macro.append(space + "EXEC SQL free :XS-"  + tab.getTabName()+ "-ID END-EXEC" + eol);
        return macro.toString();     
    }

    /**
     * With -cc, writes COMMIT-COUNT-PARAGRAPH, which counts write operations per connection and
     * commits every N of them.
     */
    public String commitCountPar(){
    	StringBuffer commitCount = new StringBuffer();
    	
    	if (edbi.getOption("-cc") != null) {
            commitCount.append("       COMMIT-COUNT-PARAGRAPH." + eol);
            // Only COD-OPER D, M and W are counted.
            commitCount.append("           IF  COD-OPER = \"D\" OR \"M\" OR \"W\"" + eol);
            commitCount.append("               ACCEPT ACT-CONAME FROM ENVIRONMENT" + eol);
            commitCount.append("                        \"EDBI.ACTUAL.CONNECTION\"" + eol);
            // The limit N is read from EASYDB.COMMIT_COUNT. plus the connection name, falling back
            // to EASYDB.COMMIT_COUNT and then to 0, which turns counting off.
            commitCount.append("               ACCEPT COMMIT-COUNTER-VALUE FROM ENVIRONMENT" + eol);
            commitCount.append("                        COMMIT-COUNTER-NAME" + eol);
            commitCount.append("                      ON EXCEPTION" + eol);
            commitCount.append("                         ACCEPT COMMIT-COUNTER-VALUE FROM ENVIRONMENT" + eol);
            commitCount.append("                                  \"EASYDB.COMMIT_COUNT\"" + eol);
            commitCount.append("                                ON EXCEPTION" + eol);
            commitCount.append("                                   MOVE 0 TO COMMIT-COUNTER-VALUE" + eol);
            commitCount.append("                         END-ACCEPT" + eol);
            commitCount.append("               END-ACCEPT" + eol);
            // The running count is kept in an environment variable per connection, so it survives
            // between calls.
            commitCount.append("               IF  COMMIT-COUNTER-VALUE > 0" + eol);
            commitCount.append("                   MOVE ACT-CONAME TO ACT-CONAME-VAL" + eol);
            commitCount.append("                   ACCEPT COMMIT-COUNTER-ACT-VALUE FROM ENVIRONMENT" + eol);
            commitCount.append("                             COMMIT-COUNTER-NAME-VAL" + eol);
            commitCount.append("                          ON EXCEPTION" + eol);
            commitCount.append("                          MOVE 0 TO COMMIT-COUNTER-ACT-VALUE" + eol);
            commitCount.append("                   END-ACCEPT" + eol);
            commitCount.append("                   ADD 1 TO COMMIT-COUNTER-ACT-VALUE" + eol);
            // With a limit of 3 the count goes 1, 2, 3, commits at 3 and restarts from 0. dbtype 3
            // commits through CALL EDBI-COMMIT.
            commitCount.append("                   IF  COMMIT-COUNTER-ACT-VALUE >= COMMIT-COUNTER-VALUE" + eol);
            if (tab.dbtype == 3) {
            	commitCount.append("                  CALL \"EDBI-COMMIT\" USING SQLCODE" + eol);
                commitCount.append("                                             SQLERRMC" + eol);

            } else {
                commitCount.append("                       EXEC SQL COMMIT END-EXEC" + eol);
            }
            commitCount.append("                       MOVE 0 TO COMMIT-COUNTER-ACT-VALUE" + eol);
            commitCount.append("                   END-IF" + eol);
            commitCount.append("                   SET ENVIRONMENT COMMIT-COUNTER-NAME-VAL TO" + eol);
            commitCount.append("                                   COMMIT-COUNTER-ACT-VALUE" + eol);
            commitCount.append("               END-IF" + eol);
            commitCount.append("           END-IF." + eol);
         }
    	return commitCount.toString();
    }

    
    /**
     * For dbtype 7 only, emits a DROP INDEX idx_<table><i> for each index from 2 up, matching the
     * names creaIdxProc creates.
     */
    public String dropIdxProc(String space){
     StringBuffer retval = new StringBuffer();
     if (tab.dbtype == 7) {
         String indent = space;
         
         // The STRING is delimited by space, so the table name ends at its first blank before the
         // digit is added.
         for (int i = 2; i <= tab.getIndex().getMaxIdx(); i++) {
             retval.append(indent + "MOVE SPACE TO SQL-STAT" + eol);
             retval.append(indent + "STRING  \"DROP INDEX idx_\" DELIMITED BY SIZE" + eol);
             retval.append(indent + "       REAL-TAB \""+ i +"\"" + eol);
             retval.append(indent + "       DELIMITED BY SPACE INTO SQL-STAT" + eol);
             retval.append(indent + "PERFORM RUN-AND-EXEC" + eol);
         }    
     }
     return retval.toString();
    
    }
    
    
    /**
     * Declares an S9(4) COMP IND-<name> indicator for each field.
     */
    public String indicatorWS() {
        StringBuffer macro = new StringBuffer();
        // Setting haveIndicator on the table switches every later generator to indicator handling,
        // so this must run before them.
        tab.haveIndicator = true;
        macro.append(eol + "       01  AREA-INDICATOR." + eol);
        for (Field field = tab.getField().getFirst();  field!=null; field = tab.getField().getNext()) {
            if (field.getCobName() != "FILLER") macro.append(cobWS(5,"IND-"+field.getCobName(),"S9(4) COMP", false));
        }
        return macro.toString();
    }


    /**
     * Unquoted form of sqlFldListQuoted.
     */
    public String sqlFldList(String sep, String ind) {
        return sqlFldListQuoted(sep, ind, false);
    }

    /**
     * Writes static embedded selects, one EQUAL-SELECT-<n> paragraph per index, with the field
     * list, into list, table, where and order inline instead of through SQL-STAT. A dispatch part
     * first saves the :I- key values and PERFORMs the paragraph for NEW-IDX-N.
     */
    public String newCursSelProc(String ind) {
        StringBuffer rval = new StringBuffer();
        IndexList idxlist = tab.getIndex();
        Index idx = idxlist.getFirst();
        int indn = 1;
        // l is the width left for SQL text after the indent; an 11-column indent leaves 47.
        int n = 1, l = 58 - ind.length();
        boolean quote = true;
        while (idx != null) {
            Field fld = idx.idxfields.getFirst();
            while (fld != null) {
                // Here only -dsld excludes the OID key field from SAV-K.
                if (!fld.isOid() || !this.tab.haveDups
                    || edbi.getOption("-dsld") == null) {
                    String name = fld.getCobName();

                    rval.append(cobMove(ind, "I-" + name, "SAV-K" + (n++)));
                }
                fld = idx.idxfields.getNext();
            }
            // Non-indexed tables PERFORM EQUAL-SELECT-1 with no index test.
            if (tab.isIndexed()) {
                rval.append(ind + "IF NEW-IDX-N = " + indn + eol);
            }
            rval.append(ind + "   PERFORM EQUAL-SELECT-" + indn + eol);
            if (tab.isIndexed()) {
                rval.append(ind + "END-IF" + eol);
            }
            idx = idxlist.getNext();
            indn++;
        }
        rval.append(ind + "." + eol);
        indn = 1;
        idx = idxlist.getFirst();
        while (idx != null) {
            rval.append("       EQUAL-SELECT-" + indn + "." + eol);
            // With -dsld on a table with duplicates, the quoted OID column is selected first.
            if (this.tab.haveDups && edbi.getOption("-dsld") != null) {
                rval.append(ind + "EXEC SQL select " + "\"" + EdbiIs.oidName + "\""
                            + "," + eol);
            } else {
                rval.append(ind + "EXEC SQL select " + eol);
            }
            // Field names are quoted, and the "   " tail turns on the date and time conversions.
            String flds = sqlFldListQuoted(", ", "   ", quote);
            flds = flds.trim();
            // wrap the field list at a blank or comma
            while (flds.length() > l && (flds.indexOf(' ') > 0 || flds.indexOf(',') > 0)) {
                // The cut moves back from column l to the nearest blank or comma and keeps that
                // character on the current line. With l = 47 and a comma at position 40, the first
                // line gets 41 characters.
                int nl = l;
                while (nl > 0 && flds.charAt(nl) != ' ' && flds.charAt(nl) != ',') {
                    nl--;
                }
                // The character at nl stays on the current line.
                nl++;
                rval.append(ind + "       " + flds.substring(0, nl) + ""
                            + eol);
                flds = flds.substring(nl, flds.length()).trim();
            }
            rval.append(ind + "       " + flds + "" + eol);
            rval.append(intoStat(ind + "       "));
            // Temporary tables on dbtypes 2 and 8 read from TEMP-REAL-TAB.
            if ((tab.dbtype == 2 || tab.dbtype == 8)
                && !tab.temporary.equalsIgnoreCase("noTemp")) {
                rval.append(ind + "       from :TEMP-REAL-TAB" + eol);
            } else {
                rval.append(ind + "       from :REAL-TAB" + eol);
            }
            // dbtypes 2 and 8 add NOLOCK after the table.
            if (tab.dbtype == 2 || tab.dbtype == 8) {
                rval.append(ind + "           (NOLOCK)" + eol);
            }

            Field fld_ = null;
            int stp = 2, por = 1;

            Field fld2 = idx.idxfields.getFirst();
            fld_ = fld2;
            // stp is the type of the field named last, which decides the convert style of the next
            // value; the host variable is written in place of a placeholder.
            stp = fld_.isNotNumDate() ? fld_.getFldType() : 2;
            String movPl = ":I-" + fld_.getCobName();
            String whereStat = "where " + fld_.getSqlNameQuoted(quote);
            for (; (fld_ = idx.idxfields.getNext()) != null; por++) {
                if (stp == 4) {
                    whereStat += " = convert(datetime, " + movPl
                                 + ", 112) and "
                                 + fld_.getSqlNameQuoted(quote);
                } else if (stp == 5) {
                    whereStat += " = convert(datetime, " + movPl + ", 114) "
                                 + "and " + fld_.getSqlNameQuoted(quote);
                } else if (stp == 6) {
                    whereStat += " = convert(datetime, " + movPl + ", 121) "
                                 + "and " + fld_.getSqlNameQuoted(quote);
                } else if (!fld_.isOid()) {
                    whereStat += " = " + movPl + " and "
                                 + fld_.getSqlNameQuoted(quote);
                }
                stp = fld_.isNotNumDate() ? fld_.getFldType() : 2;
                if (!fld_.isOid()) {
                    movPl = ":I-" + fld_.getCobName();
                } else if (por > 1) {
                    movPl = "";
                }
            }
            if (stp == 4) {
                whereStat += " = convert(datetime, " + movPl + ", 112)";
            } else if (stp == 5) {
                whereStat += " = convert(datetime, " + movPl + ", 114)";
            } else if (stp == 6) {
                whereStat += " = convert(datetime, " + movPl + ", 121)";
            } else if (movPl.length() > 0) {
                whereStat += " = " + movPl;
            }
            // The index whereLine and the order by on all key fields follow the comparison.
            whereStat += idx.whereLine;
            fld_ = idx.idxfields.getFirst();
            whereStat += " order by " + fld_.getSqlNameQuoted(quote);

            while ((fld_ = idx.idxfields.getNext()) != null) {
                whereStat += ", " + fld_.getSqlNameQuoted(quote);
            }
            // wrap the where clause at a blank, comma or quote
            while (whereStat.length() > l) {
                int nl = l;
                while (nl > 0
                       && (whereStat.charAt(nl) != ' '
                           && whereStat.charAt(nl) != ','
                           && whereStat.charAt(nl) != '\'')) {
                    nl--;
                }
                nl++;
                rval.append(ind + "       " + whereStat.substring(0, nl) + ""
                            + eol);
                whereStat = whereStat.substring(nl, whereStat.length());
            }
            rval.append(ind + "       " + whereStat + "" + eol);
            rval.append(ind + "END-EXEC." + eol);
            idx = idxlist.getNext();
            indn++;
        }
        return rval.toString();
    }

/* sqlFldListQuoted:
 *   restituisce una stringa con tutti i campi SQL della tabella,
 *   convertendo date (tipo 4), ore (tipo 5) e timestamp (tipo 6)
 *   secondo il tipo di database
 * param sep:           separatore tra i campi, " = f" o " = f, " per
 *                      l'elenco di assegnamenti "campo = ?"
 * param tail:          coda aggiunta in fondo, es. " from "; con " = f"
 *                      viene aggiunto l'ultimo " = ?" al posto della coda
 * param encloseQuoted: racchiude i nomi dei campi tra doppi apici
 * return:              la stringa con l'elenco dei campi
 */

  public String sqlFldListQuoted (String sep, String tail, boolean encloseQuoted)
  {
    String stat = null;
    int fldType = 2;
    String timeType = "";

    Field fldp = tab.getSqlField().getFirst();

    if (fldp.getFldType() == 4
	&& fldp.isNotNumDate()
	&& (tab.dbtype == 0
            || tab.dbtype == 6)
	&& (tail.equalsIgnoreCase (" from ")
	    || tail.equalsIgnoreCase ("   "))
	&& !sep.equalsIgnoreCase (" f =")
	)
      {
        stat = " to_char(" + fldp.getSqlName() + ",'YYYYMMDD') ";
      }
    else if (fldp.getFldType() == 5
	     && !fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
	     && (tab.dbtype == 0
                 || tab.dbtype == 6)
	     && (tail.equalsIgnoreCase (" from ")
		 || tail.equalsIgnoreCase ("   "))
	     && !sep.equalsIgnoreCase (" f =")
	     )
      {
        stat = " to_char(" + fldp.getSqlName() + ",'HH24MISS') ";
      }
    else if ((fldp.getFldType() == 5
	      && fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
	      && tab.dbtype == 0)
	     && (tail.equalsIgnoreCase (" from ")
		 || tail.equalsIgnoreCase ("   "))
	     && !sep.equalsIgnoreCase (" f =")
	     )
      {
        stat = " to_char(" + fldp.getSqlName() + ",'HH24MISSFF') ";
      }
    else if ((fldp.getFldType() == 5
	      && fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
	      && tab.dbtype == 6)
	     && (tail.equalsIgnoreCase (" from ")
		 || tail.equalsIgnoreCase ("   "))
	     && !sep.equalsIgnoreCase (" f =")
	     )
      {
        stat = " to_char(" + fldp.getSqlName() + ",'HH24MISSMS') ";
      }
    else if ((fldp.getFldType() == 6
	      && !fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
	      && (tab.dbtype == 0
		  || tab.dbtype == 6))
	     && (tail.equalsIgnoreCase (" from ")
		 || tail.equalsIgnoreCase ("   "))
	     && !sep.equalsIgnoreCase (" f =")
	     )
      {
        stat = " to_char(" + fldp.getSqlName() + ",'YYYYMMDDHH24MISS') ";
      }
    else if ((fldp.getFldType() == 6
	      && fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
	      && tab.dbtype == 0)
	     && (tail.equalsIgnoreCase (" from ")
		 || tail.equalsIgnoreCase ("   "))
	     && !sep.equalsIgnoreCase (" f =")
	     )
      {
        stat = " to_char(" + fldp.getSqlName() + ",'YYYYMMDDHH24MISSFF') ";
      }
    else if ((fldp.getFldType() == 6
	      && fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
	      && tab.dbtype == 6)
	     && (tail.equalsIgnoreCase (" from ")
		 || tail.equalsIgnoreCase ("   "))
	     && !sep.equalsIgnoreCase (" f =")
	     )
      {
        stat = " to_char(" + fldp.getSqlName() + ",'YYYYMMDDHH24MISSMS') ";
      }
    else if (fldp.getFldType() == 4
             && fldp.isNotNumDate()
             && tab.dbtype == 7
	     && edbi.getOption ("-id") == null
	     && (tail.equalsIgnoreCase (" from ")
		 || tail.equalsIgnoreCase ("   "))
	     && !sep.equalsIgnoreCase (" f =")
	     )
      {
        stat = " to_char(" + fldp.getSqlName() + ",'%Y%m%d') ";
      }
    else if (fldp.getFldType() == 5
             && !fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
             && tab.dbtype == 7
	     && edbi.getOption ("-id") == null
	     && (tail.equalsIgnoreCase (" from ")
		 || tail.equalsIgnoreCase ("   "))
	     && !sep.equalsIgnoreCase (" f =")
	     )
      {
        stat = " to_char(" + fldp.getSqlName() + ",'%H%M%S') ";
      }
    else if ( (fldp.getFldType() == 5
	       && fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
               && tab.dbtype == 7)
	      && edbi.getOption ("-id") == null
	      && (tail.equalsIgnoreCase (" from ")
		  || tail.equalsIgnoreCase ("   "))
	      && !sep.equalsIgnoreCase (" f =")
	      )
      {
        stat = " to_char(" + fldp.getSqlName() + ",'%H%M%S%F2') ";
      }
    else if ( (fldp.getFldType() == 6
               && ! fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
               && tab.dbtype == 7)
	      && edbi.getOption ("-id") == null
	      && (tail.equalsIgnoreCase (" from ")
		  || tail.equalsIgnoreCase ("   "))
	      && !sep.equalsIgnoreCase (" f =")
	      )
      {
        stat = " to_char(" + fldp.getSqlName() + ",'%Y%m%d%H%M%S') ";
      }
     else if ((fldp.getFldType() == 6
               && fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
               && tab.dbtype == 7)
	      && edbi.getOption ("-id") == null
	      && (tail.equalsIgnoreCase (" from ")
		  || tail.equalsIgnoreCase ("   "))
	      && !sep.equalsIgnoreCase (" f =")
	      )
      {
        stat = " to_char(" + fldp.getSqlName() + ",'%Y%m%d%H%M%S%F2') ";
      }
    else if (fldp.getFldType() == 4
	     && fldp.isNotNumDate()
	     && tab.dbtype == 2
	     && (tail.equalsIgnoreCase (" from ")
		 || tail.equalsIgnoreCase ("   "))
	     && !sep.equalsIgnoreCase (" f =")
	     )
      {
        stat = " convert(char, "
	  + fldp.getSqlNameQuoted(encloseQuoted) + ",112) ";
      }
    else if (fldp.getFldType() == 5
	     && tab.dbtype == 2
	     && (tail.equalsIgnoreCase (" from ")
		 || tail.equalsIgnoreCase ("   "))
	     && !sep.equalsIgnoreCase (" f =")
	     )
      {
        stat = " convert(char, "
	  + fldp.getSqlNameQuoted(encloseQuoted) + ",114) ";
      }
    else if (fldp.getFldType() == 6
	     && tab.dbtype == 2
	     && (tail.equalsIgnoreCase (" from ")
		 || tail.equalsIgnoreCase ("   "))
	     && !sep.equalsIgnoreCase (" f =")
	     )
      {
        stat = " convert(char, "
	  + fldp.getSqlNameQuoted(encloseQuoted) + ",121) ";
      }
    else
      {
        stat = fldp.getSqlNameQuoted(encloseQuoted);
      }

    if (fldp.isNotNumDate())
      {
	fldType = fldp.getFldType();
	timeType = fldp.getTimeType();
      }

    // elenco di assegnamenti: la conversione dipende dal campo precedente
    if (sep.equalsIgnoreCase (" = f")
	|| sep.equalsIgnoreCase (" = f, ")
	)
      while ( (fldp = tab.getSqlField().getNext()) != null)
	{
	  if (fldType == 4
	      && (tab.dbtype == 0
                  || tab.dbtype == 6)
	      )
	    stat = stat + " = to_date(?,'YYYYMMDD'), " + fldp.getSqlName();
	  else
	    if (fldType == 5
		&& !timeType.equalsIgnoreCase("HHNNSSTT")
		&& tab.dbtype == 0)
	      stat = stat + " = to_date(?,'HH24MISS'), " + fldp.getSqlName();
	    else
	      if (fldType == 5
		  && !timeType.equalsIgnoreCase("HHNNSSTT")
		  && tab.dbtype == 6)
		stat = stat + " = to_timestamp(?,'HH24MISS'), "
		  + fldp.getSqlName();
	      else
		if (fldType == 5
		    && timeType.equalsIgnoreCase("HHNNSSTT")
		    && tab.dbtype == 0)
		  stat = stat + " = to_timestamp(?,'HH24MISSFF'), "
		    + fldp.getSqlName();
		else
		  if (fldType == 5
		      && timeType.equalsIgnoreCase("HHNNSSTT")
		      && tab.dbtype == 6)
		    stat = stat + " = to_timestamp(?,'HH24MISSMS'), "
		      +fldp.getSqlName();
		  else
		    if (fldType == 6
			&& !timeType.equalsIgnoreCase("HHNNSSTT")
			&& (tab.dbtype == 0
                            || tab.dbtype == 6))
		      stat = stat + " = to_date(?,'YYYYMMDDHH24MISS'), "
			+ fldp.getSqlName();
		    else
		      if (fldType == 6
			  && timeType.equalsIgnoreCase("HHNNSSTT")
			  && tab.dbtype == 0)
			stat = stat + " = to_timestamp(?,'YYYYMMDDHH24MISSFF'), "
			  + fldp.getSqlName();
		      else
			if (fldType == 6
			    && timeType.equalsIgnoreCase("HHNNSSTT")
			    && tab.dbtype == 6)
			  stat = stat + " = to_timestamp(?,'YYYYMMDDHH24MISSMS'), "
			    + fldp.getSqlName();
			  else
			    if (fldType == 4
				&& tab.dbtype == 7
    			        && edbi.getOption ("-id") == null)
			      stat = stat + " = to_date(?,'%Y%m%d'), "
				+ fldp.getSqlName();
			    else
			      if (fldType == 5
				  && !timeType.equalsIgnoreCase("HHNNSSTT")
				  && tab.dbtype == 7
				  && edbi.getOption ("-id") == null)
				stat = stat + " = to_date(?,'%H%M%S'), "
				  + fldp.getSqlName();
			      else
				if (fldType == 5
				    && timeType.equalsIgnoreCase("HHNNSSTT")
				    && tab.dbtype == 7
				    && edbi.getOption ("-id") == null)
				  stat = stat + " = to_date(?,'%H%M%S%F2'), "
				    + fldp.getSqlName();
				else
				  if (fldType == 6
				      && !timeType.equalsIgnoreCase("HHNNSSTT")
				      && tab.dbtype == 7
				      && edbi.getOption ("-id") == null)
				    stat = stat + " = to_date(?,'%Y%m%d%H%M%S'), "
				      + fldp.getSqlName();
				  else
				    if (fldType == 6
					&& timeType.equalsIgnoreCase("HHNNSSTT")
					&& tab.dbtype == 7
					&& edbi.getOption ("-id") == null)
				      stat = stat + " = to_date(?,'%Y%m%d%H%M%S%F2'), "
					+ fldp.getSqlName();
				    else
				      if (fldType == 4
					  && tab.dbtype == 2)
					stat = stat + " = convert(datetime, ?, 112), "
					  + fldp.getSqlNameQuoted(encloseQuoted);
				      else
					if (fldType == 5
					    && tab.dbtype == 2)
					  stat = stat + " = convert(datetime, ?, 114), "
					    + fldp.getSqlNameQuoted(encloseQuoted);
					else
					  if (fldType == 6
					      && tab.dbtype == 2)
					    stat = stat + " = convert(datetime, ?, 121), "
					      + fldp.getSqlNameQuoted(encloseQuoted);
					  else
					    stat = stat + " = ?, " + fldp.getSqlNameQuoted(encloseQuoted);

	  if (fldp.isNotNumDate())
	    {
	      fldType = fldp.getFldType();
	    }
	  else
	    {
	      fldType =  2;
	    }
	  timeType = fldp.getTimeType();
	}
    else
      while ( (fldp = tab.getSqlField().getNext()) != null)
	{
	  if (fldp.getFldType() == 4
	      && fldp.isNotNumDate()
	      && (tab.dbtype == 0
                  || tab.dbtype == 6)
	      && (tail.equalsIgnoreCase (" from ")
		  || tail.equalsIgnoreCase ("   ")
		  )
	      )
	    stat += ", to_char(" + fldp.getSqlName() + ",'YYYYMMDD') ";
	  else
	    if (fldp.getFldType() == 5
		&& !fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
		&& (tab.dbtype == 0
                    || tab.dbtype == 6)
		&& (tail.equalsIgnoreCase (" from ")
		    || tail.equalsIgnoreCase ("   ")
		    )
		)
	      stat += ", to_char(" + fldp.getSqlName() + ",'HH24MISS') ";
	    else
	      if (fldp.getFldType() == 5
		  && fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
		  && tab.dbtype == 0
		  && (tail.equalsIgnoreCase (" from ")
		      || tail.equalsIgnoreCase ("   ")
		      )
		  )
		stat += ", to_char(" + fldp.getSqlName() + ",'HH24MISSFF') ";
	      else
		if (fldp.getFldType() == 5
		    && fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
		    && tab.dbtype == 6
		    && (tail.equalsIgnoreCase (" from ")
			|| tail.equalsIgnoreCase ("   ")
			)
		    )
		  stat += ", to_char(" + fldp.getSqlName() + ",'HH24MISSMS') ";
		else
		  if (fldp.getFldType() == 6
		      && !fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
		      && (tab.dbtype == 0
                          || tab.dbtype == 6)
		      && (tail.equalsIgnoreCase (" from ")
			  || tail.equalsIgnoreCase ("   ")
			  )
		      )
		    stat += ", to_char(" + fldp.getSqlName() + ",'YYYYMMDDHH24MISS') ";
		  else
		    if (fldp.getFldType() == 6
			&& fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
			&& tab.dbtype == 0
			&& (tail.equalsIgnoreCase (" from ")
			    || tail.equalsIgnoreCase ("   ")
			    )
			)
		      stat += ", to_char(" + fldp.getSqlName() + ",'YYYYMMDDHH24MISSFF') ";
		    else
		      if (fldp.getFldType() == 6
			  && fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
			  && tab.dbtype == 6
			  && (tail.equalsIgnoreCase (" from ")
			      || tail.equalsIgnoreCase ("   ")
			      )
			  )
			stat += ", to_char(" + fldp.getSqlName() + ",'YYYYMMDDHH24MISSMS') ";
		      else
			if (fldp.getFldType() == 4
			    && fldp.isNotNumDate()
			    && tab.dbtype == 7
			    && edbi.getOption ("-id") == null
			    && (tail.equalsIgnoreCase (" from ")
				|| tail.equalsIgnoreCase ("   ")
				)
			    )
			  stat += ", to_char(" + fldp.getSqlName() + ",'%Y%m%d') ";
			else
			  if (fldp.getFldType() == 5
			      && !fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
			      && tab.dbtype == 7
			      && edbi.getOption ("-id") == null
			      && (tail.equalsIgnoreCase (" from ")
				  || tail.equalsIgnoreCase ("   ")
				  )
			      )
			    stat += ", to_char(" + fldp.getSqlName() + ",'%H%M%S') ";
			  else
			    if (fldp.getFldType() == 5
				&& fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
				&& tab.dbtype == 7
				&& edbi.getOption ("-id") == null
				&& (tail.equalsIgnoreCase (" from ")
				    || tail.equalsIgnoreCase ("   ")
				    )
				)
			      stat += ", to_char(" + fldp.getSqlName()
				+ ",'%H%M%S%F2') ";
			    else
			      if (fldp.getFldType() == 6
				  && !fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
				  && tab.dbtype == 7
				  && edbi.getOption ("-id") == null
				  && (tail.equalsIgnoreCase (" from ")
				      || tail.equalsIgnoreCase ("   ")
				      )
				  )
				stat += ", to_char(" + fldp.getSqlName()
				  + ",'%Y%m%d%H%M%S') ";
			      else
				if (fldp.getFldType() == 6
				    && fldp.getTimeType().equalsIgnoreCase("HHNNSSTT")
				    && tab.dbtype == 7
				    && edbi.getOption ("-id") == null
				    && (tail.equalsIgnoreCase (" from ")
					|| tail.equalsIgnoreCase ("   ")
					)
				    )
				  stat += ", to_char(" + fldp.getSqlName()
				    + ",'%Y%m%d%H%M%S%F2') ";
				else
				  if (fldp.getFldType() == 4
				      && fldp.isNotNumDate()
				      && tab.dbtype == 2
				      && (tail.equalsIgnoreCase (" from ")
					  || tail.equalsIgnoreCase ("   ")
					  )
				      )
				    stat += ", convert(char, "
				      + fldp.getSqlNameQuoted(encloseQuoted)
				      + ",112) ";
				  else
				    if (fldp.getFldType() == 5
					&& tab.dbtype == 2
					&& (tail.equalsIgnoreCase (" from ")
					    || tail.equalsIgnoreCase ("   ")
					    )
					)
				      stat += ", convert(char, "
					+ fldp.getSqlNameQuoted(encloseQuoted)
					+ ",114) ";
				    else
				      if (fldp.getFldType() == 6
					  && tab.dbtype == 2
					  && (tail.equalsIgnoreCase (" from ")
					      || tail.equalsIgnoreCase ("   ")
					      )
					  )
					stat += ", convert(char, "
					  + fldp.getSqlNameQuoted(encloseQuoted)
					  + ",121) ";
				      else
					stat += sep
					  + fldp.getSqlNameQuoted(encloseQuoted);
	}

    if (tail.equalsIgnoreCase (" = f"))
      {
	// conversione del parametro dell'ultimo campo
	if (fldType == 4
	    && (tab.dbtype == 0
                || tab.dbtype == 6)
	    )
	  stat += " = to_date(?,'YYYYMMDD') ";
	else
	  if (fldType == 5
	      && !timeType.equalsIgnoreCase("HHNNSSTT")
	      && tab.dbtype == 0)
	    stat += " = to_date(?,'HH24MISS') ";
	  else
	    if (fldType == 5
		&& !timeType.equalsIgnoreCase("HHNNSSTT")
		&& tab.dbtype == 6)
	      stat += " = to_timestamp(?,'HH24MISS') ";
	    else
	      if ( (fldType == 5
		    && timeType.equalsIgnoreCase("HHNNSSTT"))
		    && tab.dbtype == 0)
		stat += " = to_timestamp(?,'HH24MISSFF') ";
	      else
		if ( (fldType == 5
		      && timeType.equalsIgnoreCase("HHNNSSTT"))
		      && tab.dbtype == 6)
		  stat += " = to_timestamp(?,'HH24MISSMS') ";
		else
		if ((fldType == 6)
		    && ! timeType.equalsIgnoreCase("HHNNSSTT")
		    && (tab.dbtype == 0
                        || tab.dbtype == 6))
		  stat += " = to_date(?,'YYYYMMDDHH24MISS') ";
		else
		  if ((fldType == 6
		      && timeType.equalsIgnoreCase("HHNNSSTT")
		      && tab.dbtype == 0))
		    stat += " = to_timestamp(?,'YYYYMMDDHH24MISSFF') ";
		  else
		    if (fldType == 4
			&& tab.dbtype == 7
			&& edbi.getOption ("-id") == null)
		      stat += " = to_date(?,'%Y%m%d') ";
		    else
		      if (fldType == 5
			  && !timeType.equalsIgnoreCase("HHNNSSTT")
			  && tab.dbtype == 7
			  && edbi.getOption ("-id") == null)
			stat += " = to_date(?,'%H%M%S') ";
		      else
			if (fldType == 5
			    && timeType.equalsIgnoreCase("HHNNSSTT")
			    && tab.dbtype == 7
			    && edbi.getOption ("-id") == null)
			  stat += " = to_date(?,'%H%M%S%F2') ";
			else
			  if (fldType == 6
			      && ! timeType.equalsIgnoreCase("HHNNSSTT")
			      && tab.dbtype == 7
			      && edbi.getOption ("-id") == null)
			    stat += " = to_date(?,'%Y%m%d%H%M%S') ";
			  else
			    if ( (fldType == 6
				  && timeType.equalsIgnoreCase("HHNNSSTT"))
				 && tab.dbtype == 7
				 && edbi.getOption ("-id") == null)
			      stat += " = to_date(?,'%Y%m%d%H%M%S%F2') ";
			    else
			      if (fldType == 6
				  && timeType.equalsIgnoreCase("HHNNSSTT")
				  && tab.dbtype == 6)
				stat += " = to_timestamp(?,'YYYYMMDDHH24MISSMS') ";
			      else
				if (fldType == 4
				    && tab.dbtype == 2)
				  stat += " = convert(datetime, ?, 112)"; // yyyymmdd
				else
				  if (fldType == 5
				      && tab.dbtype == 2)
				    stat += " = convert(datetime, ?, 114)"; // hh:mi:ss:mmm(24h)
				  else
				    if (fldType == 6
					&& tab.dbtype == 2)
				      stat += " = convert(datetime, ?, 121)"; // yyyy-mm-dd hh:mi:ss.mmm(24h)
				    else
				      stat += " = ?";

        if (! tab.isIndexed())
        {                                        // add  dummy_key dummy_rlen
	  if(encloseQuoted)
	    {
	      stat = stat + ", \"RELSEQ_DUMMY_KEY\" = ?";
	      stat = stat + ", \"RELSEQ_DUMMY_RLEN\" = ?";
	    }			 
	  else
	    {
	      stat = stat + ", RELSEQ_DUMMY_KEY = ?";
	      stat = stat + ", RELSEQ_DUMMY_RLEN = ?";
	    }
        }
      }
    else
      {
        if (! tab.isIndexed())
        {   
          if(encloseQuoted)
	    {                                       // add  dummy_key dummy_rlen
	      stat = stat + ", \"RELSEQ_DUMMY_KEY\"";
	      stat = stat + ", \"RELSEQ_DUMMY_RLEN\"";
	    }
          else
	    {                                       // add  dummy_key dummy_rlen
	      stat = stat + ", RELSEQ_DUMMY_KEY";
	      stat = stat + ", RELSEQ_DUMMY_RLEN";
	    }
	}  
        stat += tail;
      }

    return stat;
  }

  public int getSqlStatLen ()
  {
    return sqlStatLen;
  }

  public int getOrdLen ()
  {

    if (ordLen!=0 && edbi.getOption ("-pdo") != null) ordLen = ordLen*2;
    // margine aggiuntivo sulla lunghezza
    return (ordLen + 20);
  }
  
  private String cobBuffCr(String query)
  {
    createStat += query;
    return cobBuff(query);
  }


	// splits buf into pieces of at most 40 chars, each wrapped in fil1/fil2 and val1/val2
	private String cobBuff(String buf)  {
		String ret = "";
		String s = "";
		int i = 0;
		int z;

		while(buf.length() > 40)  {
			s = buf.substring(0,40);
			z = 0;
			for(i = 0; i < s.length(); i++)  {
				if(s.charAt(i) == '"')
					z++;
			}
			if(z > 0)
				z = z/2;
			
			ret += fil1 + (40 - z) + fil2;
			ret += val1 +s + val2;
			buf = buf.substring(40);
		}
		z = 0;
		for(i = 0; i < buf.length(); i++)  {
			if(buf.charAt(i) == '"')
				z++;
		}
		if(z > 0)
			z = z/2;
		ret += fil1 + (buf.length() - z) + fil2;
		ret += val1 + buf + val2;
		return ret;
	}
	private String cobBuff(String buf, int maxLen)  {
		String  ret = "";
		String s = "";
		int i = 0;
		int k = 0;
		int z;

		while(buf.length() > 40)  {
			k++;
			s = buf.substring(0,40);
			z = 0;
			for(i = 0; i < s.length(); i++)  {
				if(s.charAt(i) == '"')
					z++;
			}
			if(z > 0)
				z = z/2;
			
			ret += fil1 + (40 - z) + fil2;
			ret += val1 +s + val2;
			buf = buf.substring(40,buf.length());
		}
		z = 0;
		for(i = 0; i < buf.length(); i++)  {
			if(buf.charAt(i) == '"')
				z++;
		}
		if(z > 0)
			z = z/2;
		k++;
		ret += fil1 + (maxLen - ((k-1)*40) - z) + fil2;
		ret += val1 + buf + val2;
		return ret;
	}

	public String cobWS(int id, String cob, String pic, boolean init)  {
		return cobWS(id,cob,pic,init,"",0);
	}

        public String cobWS(int id, String cob, String pic, 
			    boolean init, String redef, int sign) {
           return cobWSN(id,cob,pic,init, sign, false, redef);
        }
        public String cobWSN(int id, String cob, String pic, 
			     boolean init, int sign, boolean rn) {
           return cobWSN(id,cob,pic,init, sign, rn, "");
        }
        public String cobWSN(int id, String cob, String pic, 
			     boolean init, int sign, String redef) {
           return cobWSN(id,cob,pic,init, sign, false, "");
        }

        public String cobWSN(int id, String cob, String pic, 
			     boolean init, boolean _long, boolean rn) {
           return cobWSN(id,cob,pic,init, 0, false, "");
        }

	public String cobWSN(int id, String cob, String pic, 
			     boolean init, int sign, boolean rn, String redef)  {
		String s = "";
		String skl = "";



		switch(id)  {
		case 1:
			s = "       01 ";
			break;
		case 2:
			s = "       02 ";
			break;
		case 3:
			s = "       03 ";
			break;
		case 4:
			s = "       04 ";
			break;
		case 5:
			s = "         05 ";
			break;
		case 10:
			s = "           10 ";
			break;
		case 77:
			s = "       77 ";
			break;
		default:
			s = "       ";
			break;
		}

		// indentation of the level prefix
		int ind = s.length();

		if(id == 66)
		  return s + cob;

		if(pic.length() > 0)  {
			if(cob.length() < 33)
				skl = "                                                  ".substring(cob.length(), 33);
			else
				skl = "";
			s += cob + skl;


			if(s.length() + 4 + pic.length() > 70)
				s += eol +  
		    "                                                  ".substring(0,ind);
			if (redef.length() > 0)
			    s += eol + 
"                                                  ".substring(0,ind + 3) + 
"REDEFINES " + redef + eol  +
"                                                  ".substring(0,ind+33);
			if (!rn) s += " PIC " + pic;
			else s += " " + pic;

			if(init)
				if((pic.charAt(0) == '9') || 
				   (pic.charAt(0) == 'S'))  
					s += eol+ 
		    "                                                  ".substring(0,ind+33)+"VALUE ZERO";
			
		}  else  {
			s += cob;
		}

		skl = "       ";

		switch (sign) {
		case 3:  // SIGN_LEADING
		    s += eol + "                                                  ".substring(0,ind+3) + "SIGN IS LEADING";
		    break;
		case 1: // SIGN_SEPARATE
		    s += eol + "                                                  ".substring(0,ind+3) + "SIGN IS TRAILING SEPARATE";
		    break;
		case 2: // SIGN_LEADDING_SEP
		    s += eol + "                                                  ".substring(0,ind+3) + "SIGN IS LEADING SEPARATE";
		    break;

		} // switch
		s+= "." + eol;

		return s;
	}


        /*
         * Returns the list of fields (with indicators if needed).
         * "nl" goes before the first field, "die" between the fields
         * and "succ" after the last one.
         */

	public String cobFldList(String nl, String die, String succ)  {
		String s = "";
		String ss = eol+"                                    ";
		Field f;
		f=tab.getSqlField().getFirst();

		s = nl + f.getCobName();
		if(tab.haveIndicator)  {

		    if (die.length()>3){
			ss = die.substring(1,die.length()-4);
		    }
			s += ss+":IND-"+f.getCobName();
		}
		while((f=tab.getSqlField().getNext()) != null)  {
			if(!tab.haveIndicator)
				s += die+f.getCobName();
			else
				s += die+f.getCobName()+ss+":IND-"+f.getCobName();
		}
		s+=succ;
		return s;
	}


	public String cobMove(int idtab, String from, String to)  {

		String s;
		s = "                                                  ".substring(0,idtab);
		s += "MOVE " + from;

		if(s.length() + 4 + to.length() > 70)
			s += "\n" + "                                                  ".substring(0,idtab);
		s += " TO " + to + eol;

		return s;
	}

	public String cobMove(String idtab, String from, String to)  {
	        String st=idtab;
		String s;

		if(st.length() < 12)
		    st=startcmd;

		s = st;
		s += "MOVE " + from;

		if(s.length() + 4 +to.length() > 70)
			s += eol + startcmd;
		s += " TO " + to + eol;

		return s;
	}

	public String callDate(String space, String prod, String from, String to)  {
		StringBuffer sb=new StringBuffer();
    		sb.append(space+"CALL '" + prdPfx + prod + "' USING" + eol+
		    space+"    " + from + eol +
		    space+"     " + to + eol );

		return sb.toString();
	}


        public String forceIdxEq(String space) {
            int i=1;

            IndexList il=tab.getIndex();
            Index iii;
            StringBuffer sb=new StringBuffer();
            iii=il.getFirst();
            while (iii != null ) {
                sb.append(space+"  IF NEW-IDX-N = "+ i   +"" + eol );
                if (i>1 || edbi.getOption("-dmld")!=null || edbi.getOption("-dmlu")!=null)
                    sb.append(space+"     MOVE "+i+" TO FOR-IDX OF SEL-EQ-STAT" + eol );
                else /* first index without -dmld/-dmlu: primary key name */
                    sb.append(space+"     MOVE 'pk_"+i+"' TO FOR-IDX OF SEL-EQ-STAT" + eol );
                sb.append(space+"  END-IF" + eol );
                iii=il.getNext();
                i++;
            } // while
          return sb.toString();
        } // forceIdxEq

	public String getCreateStat()  { return createStat; }
}
