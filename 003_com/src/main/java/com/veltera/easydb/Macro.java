package com.veltera.easydb;

import java.util.Date;
import java.util.Hashtable;

public class Macro implements EdbiIsCommon {

	/**
	 * Builds the fixed COBOL lines. The 11 leading spaces put each level 05 entry at column 12,
	 * and the 14 spaces put value literals at column 15. These fields are static, so every new
	 * Macro rewrites them with the same text.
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

		tab0 = spaces.substring(0, 11) + "05 TAB-NAME            PIC X(95)." + eol;
		tab1 = spaces.substring(0, 11) + "05 TAB-NAME1           PIC X(95)." + eol;
		hint = spaces.substring(0, 11) + "05 HINT-IDX            PIC X(";
		clw = spaces.substring(0, 11) + "05 CL-WHERE            PIC X(1300)." + eol;
		idxn = spaces.substring(0, 11) + "05 IDX-NAME            PIC X(95)." + eol;
		spa = spaces.substring(0, 11) + "05 FILLER              PIC X VALUE SPACE." + eol;

		filL = spaces.substring(0, 11) + "05 FILLER              PIC X(35)   VALUE" + eol;
		filV = spaces.substring(0, 14) + "\" WITH ( ROWLOCK , XLOCK) \"." + eol;
		// The 12 in PIC X(12) is the exact length of the " ( NOLOCK ) " literal on the next line,
		// so change both together.
		filLS = spaces.substring(0, 11) + "05 FILLER              PIC X(12)   VALUE" + eol;
		filVS = spaces.substring(0, 14) + "\" ( NOLOCK ) \"." + eol;
      // PIC X(17) equals the length of "FORCE INDEX (idx_"; FOR-IDX then holds the 3-character
      // index suffix before the closing parenthesis.
      forceIdx = spaces.substring(0,11)+ "05 FILLER              PIC X(17) "+eol +
				spaces.substring(0,14)+ "VALUE \"FORCE INDEX (idx_\"."+eol +
				spaces.substring(0,11)+ "05 FOR-IDX             PIC X(3)."+eol +
				spaces.substring(0,11)+ "05 FILLER              PIC X VALUE \")\"."+eol;
	}

	private String prdPfx = "EDBI-";
	public Table tab;
	public EdbiIs edbi;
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
	 * These sizes only grow across calls, so they hold the maximum over every statement this
	 * instance has generated.
	 */
	private int sqlStatLen = 0;
	private int ordLen = 0;
	/**
	 * selStat sets this and selGtWhere reads it, so selStat must run first or no HINT-IDX items
	 * are generated.
	 */
	private int lenHint = 0;
	static String sp6 = "      ";
	private String createStat = "";
	/**
	 * Maps a date picture to its code. JULIAN and the J runs of three to nine letters all share
	 * DTJU.
	 */
	private static Hashtable<String, String> dateSubStr = new Hashtable<>();

	// Various static strings
	private static final String startvar = "       ";
	private static final String spaces = "                                                  ";
	private static final int MAXLINE = 70; /* max length of a cobol line */
	private static final int COMMAND = 12; /* initial position in cobol file of text */
	private static final String sp = "  "; /* white space */
	private static final String startcmd;
	

	/**
	 * Falls back to "\n" when line.separator is unset.
	 */
	public static String eol = System.getProperty("line.separator","\n"); 

	static { 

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
		startcmd = spaces.substring(0,11);
	}
	public String getProgName() {
		return prdPfx + tab.getTabName();
	}
	public String getAuthor() {
		return "examplecorp-easydb";
	}
	public String getDate() {
		// The current time in Date.toString form, so two runs never produce identical text.
		return "" + (new Date());
	}
	// Generate Select statement
	// -------------------------
	public String selStat() {
		String strSelect = "";
		/*
		 * With duplicates managed, the OID is selected as first column of the record
		 */
		if( tab.haveDups && (edbi.getOption("-dpld") != null
				|| edbi.getOption("-dsld") != null
				|| edbi.getOption("-dmld") != null)) {
			// With duplicate support, the OID comes before every field in the select list.
			strSelect += cobBuff("select "+ EdbiIs.oidName+", ");
		} else {
			strSelect += cobBuff("select ");
		}
		// hint handling
		if(tab.dbtype == 0) {
			IndexList indl = tab.getIndex();
			// with -oh or -oho the hint is at least 217 long
			if(edbi.getOption("-oh") != null || edbi.getOption("-oho") != null) {
				lenHint = 217;
			}
			for (Index ind = indl.getFirst() ; ind != null;
			ind = indl.getNext()) {
				// lenHint ends as the longest explicit hint of any index. It is raised to at least
				// 217 when -oh or -oho is given, or when an index without a longer hint names a
				// hint index.
				if(ind.hint.length() > lenHint) {
					lenHint = ind.hint.length();
					// an index reference hint needs 217 as well
				} else if(ind.hintIdx.length() > 0 && lenHint < 217) {
					lenHint = 217;
				}
			}
			// Zero means no hint and neither option, so HINT-IDX is left out entirely.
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

		strSelect += cobBuff(fldList);
		strSelect += tab0;

		StringBuilder selstat = new StringBuilder().append(strSelect);

		// Type 2 puts the NOLOCK table option after the table name; other types get a single
		// space.
		if (tab.dbtype == 2)  {
			selstat.append(filLS);
			selstat.append(filVS);
		} else {
			selstat.append(spa);
		}
		// if -mh option activated
		if(edbi.getOption("-mh") != null) {
			selstat.append(forceIdx);
		}
		// Appended in SQL order: select list, table name, table option or space, optional FORCE
		// INDEX, where clause.
		selstat.append(clw);
		strSelect = selstat.toString();
		// Example: a 300-character field list gives 1750; only a longer list raises the stored
		// size.
		if ((fldList.length() + 1450) > sqlStatLen) {
			sqlStatLen = fldList.length() + 1450;
		}

		return strSelect;
	}

	/**
	 * Emits, for each index, one SEL-GT-WHERE item per key field, plus its ORDER BY and hint
	 * items. Indexes are numbered from 1 in list order, and that number appears in every generated
	 * name.
	 */
	public String selGtWhere() {
		String strWhere;
		int indexnum = 1;
		int i;
		IndexList indl = tab.getIndex();
		StringBuffer strBuffer = new StringBuffer();
		String strSelStart = startvar + "01 SEL-GT-WHERE";
		String strOrdStart = startvar + "01 ORD-GT-WHERE";
		String strHintStart = startvar + "01 HINT-IDX";
		Index ind = indl.getFirst();
		while (ind != null) {
			int itemNum = ind.idxfields.getItemNum();
			int ccApo = 0;
			if ((edbi.getOption("-dplu") != null)
					|| (edbi.getOption("-dpld") != null)
					|| (edbi.getOption("-dsld") != null)
					|| (edbi.getOption("-dslu") != null)
					|| (edbi.getOption("-dmlu") != null)
					|| (edbi.getOption("-dmld") != null)) 
			{
				// Any duplicate option emits DUPS-IDXn. It is 1 only when the index allows
				// duplicates and -dmlu, -dslu or -dplu is set.
				strBuffer.append(startvar + "77  DUPS-IDX" + indexnum + " PIC 999 VALUE ");
				if (ind.idxdups && ((edbi.getOption("-dmlu") != null) || (edbi.getOption("-dslu") != null) || (edbi
						.getOption("-dplu") != null))) 
				{
					strBuffer.append("1" + "." + eol);
				} else {
					strBuffer.append("0" + "." + eol);
				}
			}
			strBuffer.append(startvar + "77  NUM-SELECT-IDX" + indexnum + " PIC 999 VALUE " + itemNum + "." + eol);

			// Variant k tests equality on the first itemNum-k fields and compares the next one.
			// For an index (A, B, C), variant 1 is "A = ? and B = ? and C >= ?", variant 2 is "A =
			// ? and B > ?", and variant 3 is "A > ?".
			for (i = itemNum; i > 0; i--) {
				ccApo++;
				String strSel = strSelStart + indexnum + "-" + ccApo + "." + eol;
				strBuffer.append(strSel);
				String strOp;
				String strRedef;
				// Only the first variant, which uses every key field, accepts equal rows with
				// ">=".
				if (i != itemNum) {
					strOp = "\" >  \"";
				} else {
					strOp = "\" >= \"";
				}
				Field fEl = ind.idxfields.getFirst();
				strWhere = " where ("+fEl.getSqlName();
				String nameTypeTime = fEl.getTimeType();
				// the first field is already written, the loops add the next ones up to the i-th
				int ind0 = 2;
				// Counting starts at 2 because the first field is already in strWhere. The loop
				// stops after field i, so fType and nameTypeTime then describe that i-th field.
				int fType;
				if (tab.dbtype != 0 && tab.dbtype != 6) {
					if (tab.dbtype == 7 & edbi.getOption("-id") == null) {
						if (fEl.isNotNumDate()) {
							fType = fEl.getFldType();
						} else {
							fType = 2;
						}

						// fType belongs to the field before the one being appended, so each
						// conversion wraps the previous field's placeholder.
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
							// Dates stored as numbers are forced to type 2 and bound as a plain
							// placeholder.
							if (fEl.isNotNumDate()) 
								fType = fEl.getFldType();
							else 
								fType = 2;

							nameTypeTime = fEl.getTimeType();
						}
						strBuffer.append(cobBuff(strWhere));
						// OP-SEL-GT-WHERE holds the 4-character operator between the compared
						// field and its placeholder. The REDEFINES exposes each character as B1 to
						// B4 so they can be changed one at a time.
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
						// This placeholder belongs to the compared i-th field, so it takes the
						// same conversion as the equality placeholders.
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
						if (fEl.isNotNumDate()) {
							fType = fEl.getFldType();
						} else {
							fType = 2;
						}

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
					if (fEl.isNotNumDate()) {
						fType = fEl.getFldType();
					} else {
						fType = 2;
					}

					// With time type HHNNSSTT, type 0 uses format FF and type 6 uses MS. Otherwise
					// times and timestamps use to_date, except plain times on type 6, which use
					// to_timestamp. With -dpld an OID field is written as CAST(OID AS BIGINT).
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
				// Closes the parenthesis opened after "where", with the index's whereLine inside
				// it.
				strBuffer.append(cobBuff(strWhere+ ind.whereLine + " ) "));

				// ORDER BY is generated once per index, together with the first variant, and lists
				// every key field. -oho suppresses it.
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
					
					if(strWhere.length()>ordLen)
						ordLen = strWhere.length();
					strBuffer.append(cobBuff(" order by " + strWhere));
					// With -pdo the first index also gets ORD-ADD-GT-WHERE, the same field list
					// led by a comma.
					if (edbi.getOption("-pdo") != null && indexnum == 1) {
						strBuffer.append(startvar + "01 ORD-ADD-GT-WHERE."
								+ eol);
						strBuffer.append(cobBuff(", " + strWhere));
					}
				}
			}
			// Runs only when selStat found a hint length. The HINT-IDXn header is written only if
			// this index has a hint or -oh or -oho is set.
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
					// With -oho, the 5-character HINT-ORDER sits between INDEX and the opening
					// parenthesis.
					if(edbi.getOption("-oho") == null) {
						strBuffer.append(cobBuff("/*+ INDEX("));
					}
					else {
						strBuffer.append(cobBuff("/*+ INDEX"));
						strBuffer.append("           05 HINT-ORDER                    PIC X(5)."+eol);
						strBuffer.append("           05 FILLER                        PIC X VALUE \"(\"."+eol);
					}
					strBuffer.append("           05 TAB-NAME                      PIC X(95)."+eol);
					// The primary-key prefix is used for hint index "1", or for the first index
					// when no hint index is given.
					if(ind.hintIdx.equalsIgnoreCase("1")
							|| (ind.hintIdx.equalsIgnoreCase("")  && (indexnum == 1))) {
						strBuffer.append(cobBuff(" idx_pk_"));
					}
					else {
						strBuffer.append(cobBuff(" idx_"));
					}
					strBuffer.append(idxn);
					strBuffer.append(cobBuff(") */"));
					// The literal's PIC length equals the hint index text length.
					if(ind.hintIdx.length()>0) {
						strBuffer.append(startvar+"77  HINT-IDX"+indexnum+"-VALUE     PIC X("+ind.hintIdx.length()+") VALUE '"+ind.hintIdx+"'."+eol);
					}
				}
			}
			

			indexnum++;
			ind = indl.getNext();
		}

		return strBuffer.toString();
	}
	
}
