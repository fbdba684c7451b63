/*
 * Describes one record field and works out, once, its COBOL picture (cobtype), SQL column type
 * (sqltype) and internal pictures (inttype, inttypeDB). The inputs are the field's type code,
 * storage format, size, digits and date/time format, plus the static selector EdbiIs.dbt and
 * command-line options read through edbi. The full constructor stores the raw attributes and turns
 * the date and time format codes into descfrmt strings. It then computes the length string and
 * calls setFldType, which derives all three types from those fields. The getters return the
 * results afterwards. satisfy matches the field's condition numbers against a Condition tree, and
 * debug traces go to System.err when edbi.hasDebug() is set.
 */
package com.veltera.easydb;

/**
 * Classe che rappresenta un campo external form dichiarato all'interno di un file<br>
 * o un campo condizionale. Gestisce il mapping dei tipi COBOL/SQL.
 */
public class Field implements EdbiIsCommon {

	/**
	 * Nome del campo normalizzato per sql
	 */
	private String sqlname;
	/**
	 * Nome del campo normalizzato per il COBOL
	 */
	private String cobname;
	/**
	 * Tipo COBOL del campo
	 */
	private String cobtype = "";
	/**
	 * Tipo SQL del campo
	 */
	public String sqltype;
	/**
	 * Tipo interno del campo
	 */
	private String inttype;
	/**
	 * Tipo interno del campo lato DB
	 */
	private String inttypeDB;
	/**
	 * Formato della data
	 */
	private String frmtype = "";
	/**
	 * Tipo per time
	 */
	private String timetype = "";
	public int xmloffset;
	public int xmlsize;
	public int xmldigits;
	public int xmlscale;
	/**
	 * A value of -1 makes satisfy return true for every condition.
	 */
	public int xmlcondition;
	/**
	 * Second condition number that satisfy also accepts, alongside xmlcondition.
	 */
	public int origcondition;
	public int xmldbtype;
	public String xmldbtypeS;
	public int xmlflddbtype;

	public int indOcc = 0;
	/**
	 * setFldType reads 0, 1 and 7 to pick CHAR, the VARCHAR family or a binary type. Any other
	 * value, including the default 8, chooses between CHAR and VARCHAR by comparing xmlsize with
	 * edbi.getMaxCharLen().
	 */
	public int flddbtype = 8;
	
	public int xmlformat;
	public String xmltype;
	public String xmlname;
	public int xmlline;
	/**
	 * Holds the byte size for ALPHANUM and NATIONAL fields and the integer digit count for all
	 * others. setFldType parses it with Integer.parseInt, so it must hold a decimal integer.
	 */
	public String length;
	/**
	 * Storage format code. setFldType appends a usage clause from it: 1 gives COMP, COMP-1, COMP-X
	 * or a SIGNED/UNSIGNED keyword, 2 gives COMP-5, 3 COMP-2, 4 COMP-3, 5 COMP-6, and 0 adds
	 * nothing.
	 */
	private int format;
	/**
	 * Equals the scale and is used as the count of digits after the implied decimal point.
	 */
	private int decimal;

	/**
	 * flag di indicator
	 */
	public boolean haveIndicator;
	public int numIndex = 0;
	public String defaultVal = "";
	public boolean sync = false;
	public boolean trailing = false;
	public boolean leading = false;
	public boolean separate = false;
	public boolean isPartKey = false;
	/**
	 * Campo binario senza picture (SIGNED/UNSIGNED)
	 */
	public boolean noPic = false;
	public boolean timeFirst = false;

	private final String eol = OptionList.eol;
	private EdbiIs edbi;

	/**
	 * Starts true and becomes false only in setFldType, for the YY, YYY, YYMM and MMYY formats.
	 */
	private boolean notNumDate = true;
	private boolean isOid = false;
	/**
	 * The constructor may overwrite the passed value with 4, 5 or 6 for the date, time and
	 * date-plus-time cases. setFldType treats 0 as alphanumeric, 3 as signed and 2 as unsigned for
	 * COMP-X and the UNSIGNED keywords.
	 */
	private int fldtype;
	public boolean hidden = false;
	public String suffix = "";
	public String efdParseOccs = "";

	/**
	 * viene creato un campo esterno direttamente del record o gruppo chiave
	 * @param xmlname
	 * @param xmltype
	 * @param xmlformat
	 * @param xmloffset
	 * @param size
	 * @param digits
	 * @param scale
	 * @param condition
	 */
	public Field(EdbiIs edbi, String xmlname, String xmltype, int xmlformat, int timeformat, int xmloffset, int size,
			int digits, int scale, int condition, int origcondition, boolean hidden, int fldtype, boolean flagLeading, boolean flagTrailing, boolean flagSeparate, int flddbtype, int format, boolean timefirst) {
		this.edbi = edbi;
		this.hidden = hidden;
		xmlsize = size;
		// Stores only the integer digits: digits 7 with scale 2 gives xmldigits 5.
		this.xmldigits = digits - scale;
		this.xmlscale = scale;
		this.xmlformat = xmlformat;
		this.xmloffset = xmloffset;
		this.decimal = scale;
		this.xmlcondition = condition;
		this.origcondition = origcondition;
		this.xmlname = xmlname;
		this.sqlname = xmlname;
		// Only the COBOL name swaps underscores for hyphens, so CUST_ID stays CUST_ID in SQL and
		// becomes CUST-ID for COBOL.
		this.cobname = xmlname.replace('_', '-');
		this.fldtype = fldtype;
		this.format = format;
		this.haveIndicator = false;
		this.xmltype = xmltype;
		// With timeformat -1 only xmlformat classifies the field. Formats 6-15 or 27 and above are
		// dates (fldtype 4), 16-19 are times (fldtype 5), and 20-26 set frmtype JULIAN but leave
		// fldtype as passed. Any other timeformat looks up both strings and makes the field
		// fldtype 6. Both codes index descfrmt, so they must lie inside that array.
		if (timeformat == -1) {
			if ((xmlformat >= 6 && xmlformat <= 15) || xmlformat >= 27) {
				this.frmtype = descfrmt[xmlformat];
				this.fldtype = 4;
			}
			else if (xmlformat >= 16 && xmlformat <= 19) {
				this.timetype = descfrmt[xmlformat];
				this.fldtype = 5;
			} else if (xmlformat >= 20 && xmlformat < 27) {
				this.frmtype = "JULIAN";
			}
		} else {
			this.frmtype = descfrmt[xmlformat];
			this.timetype = descfrmt[timeformat];
			this.fldtype = 6;
		}
		
		this.timeFirst = timefirst;
		if (this.edbi.hasDebug())
			System.err.println(sqlname + " frmtype " + this.frmtype + " timetype " + this.timetype);
		
		// A numeric field declared with 9 digits and scale 2 gets length "7". An ALPHANUM field of
		// 30 bytes gets "30".
		if ((xmltype.equalsIgnoreCase("ALPHANUM") || xmltype.equalsIgnoreCase("NATIONAL"))) {
			length = xmlsize + "";
		} else {
			length = xmldigits + "";
		}

		this.trailing = flagTrailing;
		this.leading = flagLeading;
		this.separate = flagSeparate;
		
		this.flddbtype = flddbtype;
		// Must run last, because it reads length, format, decimal, flddbtype, frmtype, timetype
		// and fldtype, all set above. haveIndicator is still false at this point.
		setFldType(edbi);
		if (this.edbi.hasDebug())
			dbgprint();
		if (this.edbi.hasDebug()) {
			System.err.println("-----------------------------");
		}

	}
	
	/**
	 * creo un campo con i parametri minimi
	 * @param cobname
	 * @param sqlname
	 * @param fldtype
	 * @param xmlsize
	 * @param xmloffset
	 * @param xmldigits
	 * @param length
	 */
	public Field(String cobname, String sqlname, int fldtype, int xmlsize, int xmloffset, int xmldigits, String length,
				String suffix, int flddbtype) {
		// Stores only the names, fldtype, xmlsize, flddbtype and length, and never runs
		// setFldType. cobtype therefore stays empty and sqltype and inttype stay null. edbi is not
		// assigned here.
		this.cobname = cobname;
		this.sqlname = sqlname;
		this.fldtype = fldtype;
		this.xmlsize = xmlsize;
		this.flddbtype = flddbtype;
		this.length = length;
}

	/**
	 * Ritorna nome del campo sql quotato o unquotato
	 * 
	 * @return
	 */
	public String getSqlName() {
		// With -csqq set, the name gets two double quotes on each side, so AMOUNT becomes
		// ""AMOUNT"". Without it the bare name is returned.
		if (edbi.getOption("-csqq") != null)
			return ("\"\"" + sqlname + "\"\"");
		else
			return (sqlname);
	}

	/**
	 * Ritorna nome del campo sql quotato o unquotato a seconda dell'opzione -csqq e del parametro
	 * 
	 * @return
	 */
	public String getSqlNameQuoted(boolean quoted) {
		// -csqq wins over the parameter. Otherwise quoted=true gives "AMOUNT" and false gives
		// AMOUNT.
		if (edbi.getOption("-csqq") != null)
			return ("\"\"" + sqlname + "\"\"");
		else if (quoted)
			return ("\"" + sqlname + "\"");
		else
			return (sqlname);
	}

	/**
	 * costruisce il tipo COBOL, SQL e interno del campo sulla base del tipo di DB e del tipo di variabile
	 */
	private void setFldType(EdbiIs edbi) {
		// Gets filled only on the -dcd path of the numeric branch. When non-empty it becomes
		// inttype in place of cobtype.
		String picture = "";
		int digits = 0, inxmldigits;
		// Reset to empty so that the fallback near the end of the numeric branch can copy cobtype
		// into it.
		inttypeDB = "";

		// Only YY, YYY, YYMM and MMYY formats mark the date as numeric. This runs before the date
		// branches below read isNotNumDate.
		if (frmtype.equalsIgnoreCase("YY") || frmtype.equalsIgnoreCase("YYY") || frmtype.equalsIgnoreCase("YYMM")
				|| frmtype.equalsIgnoreCase("MMYY")) {
			notNumDate = false;
		}

		// Alphanumeric branch: sqltype depends on dbt, flddbtype and -defchar, while the COBOL and
		// internal pictures are always X(length).
		if (fldtype == 0) {
			if (edbi.hasDebug()) {
				if (edbi.getOption("-defchar") != null)
					System.err.println("SetFldType " + fldtype + ", " + EdbiIs.dbt + " [" + cobname + "] fldtype ["
							+ cobname + "] flddbtype [" + flddbtype + "] DEFCHAR[true]" + EdbiIs.notNull);
				else
					System.err.println("SetFldType " + fldtype + ", " + EdbiIs.dbt + " [" + cobname + "] fldtype ["
							+ fldtype + "] flddbtype [" + flddbtype + "] DEFCHAR[false] edbi.getMaxCharLen()["
							+ edbi.getMaxCharLen() + "]" + EdbiIs.notNull);
			}
			// For dbt 0, binary fields become RAW up to 2000 bytes and LONG RAW above.
			// Variable-length text becomes VARCHAR2 below 4096 characters and CLOB from 4096 up,
			// so flddbtype 1 with length 5000 gives CLOB.
			if (EdbiIs.dbt == 0) {
				if (flddbtype == 7) {
					if (Integer.parseInt(length) <= 2000)
						sqltype = "RAW(" + length + ")";
					else
						sqltype = "LONG RAW";
				} else {
					if (edbi.getOption("-defchar") != null) {
						if (flddbtype == 1) {
							if (Integer.parseInt(length) < 4096) {
								sqltype = "VARCHAR2(" + length + ")";
							} else {
								sqltype = "CLOB";
							}
						} else {
							sqltype = "CHAR(" + length + ")";
						}
					} else if (flddbtype == 0) {
						sqltype = "CHAR(" + length + ")";
					} else if (flddbtype == 1) {
						if (Integer.parseInt(length) < 4096) {
							sqltype = "VARCHAR2(" + length + ")";
						} else
							sqltype = "CLOB";
					} else {
						// With getMaxCharLen() 255 and xmlsize 300, this picks VARCHAR2(300), or
						// CLOB once length reaches 4096.
						if (xmlsize <= edbi.getMaxCharLen()) {
							sqltype = "CHAR(" + length + ")";
						} else {
							if (Integer.parseInt(length) < 4096)
								sqltype = "VARCHAR2(" + length + ")";
							else
								sqltype = "CLOB";
						}
					}
				}
			} else if (EdbiIs.dbt == 7) {
				// For dbt 7, binary becomes BYTE IN TABLE and flddbtype 1 becomes LVARCHAR. Under
				// -defchar, any other flddbtype gives VARCHAR, not CHAR.
				if (flddbtype == 7) {
					sqltype = "BYTE IN TABLE";
				} else {
					if (edbi.getOption("-defchar") != null) {
						if (flddbtype == 1) {
							sqltype = "LVARCHAR(" + length + ")";
						} else {
							sqltype = "VARCHAR(" + length + ")";
						}
					} else if (flddbtype == 0) {
						sqltype = "CHAR(" + length + ")";
					} else if (flddbtype == 1) {
						sqltype = "LVARCHAR(" + length + ")";
					} else {
						if (xmlsize <= edbi.getMaxCharLen())
							sqltype = "CHAR(" + length + ")";
						else
							sqltype = "VARCHAR(" + length + ")";
					}
				}
			} else if (EdbiIs.dbt == 6 || EdbiIs.dbt == 4 || EdbiIs.dbt == 5) {
				// dbt 4, 5 and 6 share the text rules. Binary gives BYTEA only for dbt 6 and
				// BINARY(length) for the other two.
				if (flddbtype == 7 && EdbiIs.dbt == 6)
					sqltype = "BYTEA";
				else if (flddbtype == 7)
					sqltype = "BINARY(" + length + ")";
				else {
					if (edbi.getOption("-defchar") != null) {
						if (flddbtype == 1)
							sqltype = "VARCHAR(" + length + ")";
						else
							sqltype = "CHAR(" + length + ")";
					} else if (flddbtype == 0) {
						sqltype = "CHAR(" + length + ")";
					} else if (flddbtype == 1) {
						sqltype = "VARCHAR(" + length + ")";
					} else {
						if (xmlsize <= edbi.getMaxCharLen())
							sqltype = "CHAR(" + length + ")";
						else
							sqltype = "VARCHAR(" + length + ")";
					}
				}
			} else if (EdbiIs.dbt == 2) {
				// Because the binary type already contains "not NULL", the EdbiIs.notNull suffix
				// is not appended at the end of setFldType.
				if (flddbtype == 7) {
					sqltype = "VARBINARY(" + length + ") not NULL";
				} else {
					if (edbi.getOption("-defchar") != null) {
						if (flddbtype == 1)
							sqltype = "VARCHAR(" + length + ")";
						else
							sqltype = "CHAR(" + length + ")";
					} else if (flddbtype == 0) {
						sqltype = "CHAR(" + length + ")";
					} else if (flddbtype == 1) {
						sqltype = "VARCHAR(" + length + ")";
					} else {
						if (xmlsize <= edbi.getMaxCharLen())
							sqltype = "CHAR(" + length + ")";
						else
							sqltype = "VARCHAR(" + length + ")";
					}
				}
				// Every character type for dbt 2 gets this collation suffix; binary types do not.
				if (flddbtype != 7)
					sqltype = sqltype + " COLLATE Latin1_General_Bin ";
			} else if (EdbiIs.dbt == 8) {
				// Same rules as dbt 2, but without the collation suffix.
				if (flddbtype == 7) {
					sqltype = "VARBINARY(" + length + ") not NULL";
				} else {
					if (edbi.getOption("-defchar") != null) {
						if (flddbtype == 1)
							sqltype = "VARCHAR(" + length + ")";
						else
							sqltype = "CHAR(" + length + ")";
					} else if (flddbtype == 0) {
						sqltype = "CHAR(" + length + ")";
					} else if (flddbtype == 1) {
						sqltype = "VARCHAR(" + length + ")";
					} else {
						if (xmlsize <= edbi.getMaxCharLen())
							sqltype = "CHAR(" + length + ")";
						else
							sqltype = "VARCHAR(" + length + ")";
					}
				}
			} else {
				// Covers every other dbt value. For dbt 3 the byte limit of 254 differs slightly
				// between binary and text. A 254-byte binary field becomes TEXT, while a 254-byte
				// text field stays CHAR or VARCHAR. Here -defchar ignores flddbtype and always
				// gives CHAR(length) not null.
				if ((flddbtype == 7) && (EdbiIs.dbt == 3)) {
					if (xmlsize < 254) {
						sqltype = "BINARY(" + length + ")";
					} else
						sqltype = "TEXT";
				} else {
					if ((xmlsize > 254) && (EdbiIs.dbt == 3)) {
						sqltype = "TEXT";
					} else {
						if (edbi.getOption("-defchar") != null) {
							sqltype = "CHAR(" + length + ") not null";
						} else {
							if (xmlsize <= edbi.getMaxCharLen())
								sqltype = "CHAR(" + length + ")";
							else
								sqltype = "VARCHAR(" + length + ")";
						}
					}
				}
			}
			// Set after the SQL choice, so the inttype and inttypeDB of an alphanumeric field
			// match its COBOL picture exactly.
			cobtype = "X(" + length + ")";
			inttype = cobtype;
			inttypeDB = cobtype;
		} else {
			// digits becomes the total digit count: length "5" with decimal 2 gives 7. inxmldigits
			// starts as the integer digits and may be widened by the size tables below.
			inxmldigits = xmldigits;
			digits = Integer.parseInt(length) + decimal;

			/**
			 * se e' un computational indichiamo il numero di cifre da usare in base alla size
			 */
			if (format == 1) {
				// Under -dcd, inxmldigits is looked up from the byte size, with a smaller count
				// for signed fields (fldtype 3) at some sizes. For example, size 3 gives 6 when
				// signed and 7 otherwise. Sizes outside 1-13 keep xmldigits.
				if (edbi.getOption("-dcd") != null) {
					switch (xmlsize) {
					case 1:
						inxmldigits = 2;
						break;
					case 2:
						if (fldtype == 3)
							inxmldigits = 3;
						else
							inxmldigits = 4;
						break;
					case 3:
						if (fldtype == 3)
							inxmldigits = 6;
						else
							inxmldigits = 7;
						break;
					case 4:
						if (fldtype == 3)
							inxmldigits = 9;
						else
							inxmldigits = 9;
						break;
					case 5:
						if (fldtype == 3)
							inxmldigits = 11;
						else
							inxmldigits = 12;
						break;
					case 6:
						inxmldigits = 14;
						break;
					case 7:
						inxmldigits = 16;
						break;
					case 8:
						if (fldtype == 3)
							inxmldigits = 18;
						else
							inxmldigits = 19;
						break;
					case 9:
						inxmldigits = 21;
						break;
					case 10:
						if (fldtype == 3)
							inxmldigits = 23;
						else
							inxmldigits = 24;
						break;
					case 11:
						inxmldigits = 26;
						break;
					case 12:
						inxmldigits = 28;
						break;
					case 13:
						inxmldigits = 31;
						break;
					}
				} else {
					// Same table as under -dcd, except size 2 gives 4 whether or not the field is
					// signed.
					switch (xmlsize) {
					case 1:
						inxmldigits = 2;
						break;
					case 2:
						inxmldigits = 4;
						break;
					case 3:
						if (fldtype == 3)
							inxmldigits = 6;
						else
							inxmldigits = 7;
						break;
					case 4:
						if (fldtype == 3)
							inxmldigits = 9;
						else
							inxmldigits = 9;
						break;
					case 5:
						if (fldtype == 3)
							inxmldigits = 11;
						else
							inxmldigits = 12;
						break;
					case 6:
						inxmldigits = 14;
						break;
					case 7:
						inxmldigits = 16;
						break;
					case 8:
						if (fldtype == 3)
							inxmldigits = 18;
						else
							inxmldigits = 19;
						break;
					case 9:
						inxmldigits = 21;
						break;
					case 10:
						if (fldtype == 3)
							inxmldigits = 23;
						else
							inxmldigits = 24;
						break;
					case 11:
						inxmldigits = 26;
						break;
					case 12:
						inxmldigits = 28;
						break;
					case 13:
						inxmldigits = 31;
						break;
					}
				}
			}

			if (edbi.hasDebug())
				System.err.println("SetFldType " + fldtype + ", " + EdbiIs.dbt + " [" + cobname + "] fldtype ["
						+ fldtype + "] flddbtype [" + flddbtype + "] defCHAR[true] xmldigits=" + xmldigits + " intXmldigits="
						+ inxmldigits + " size=" + xmlsize);

			// A length of "0" skips all picture building, so cobtype stays empty apart from a
			// V9(n) added below when decimal is non-zero.
			if (!length.equals("0")) {
				// Applies when format 1 pairs a digit count with a size from this list (3/1, 5/2,
				// 8/3, 10/4, 13/5, 15/6, 17/7); the picture is one digit shorter than the total.
				// With xmldigits 5, size 2 and decimal 0, digits is 5 and an unsigned field gets
				// 9(4).
				if (format == 1 && (((xmldigits == 3) && (xmlsize == 1)) || ((xmldigits == 5) && (xmlsize == 2))
						|| ((xmldigits == 8) && (xmlsize == 3)) || ((xmldigits == 10) && (xmlsize == 4))
						|| ((xmldigits == 13) && (xmlsize == 5)) || ((xmldigits == 15) && (xmlsize == 6))
						|| ((xmldigits == 17) && (xmlsize == 7)))) {
					if (fldtype == 3) {
						cobtype = "S9(" + (digits - 1) + ")";
					} else {
						cobtype = "9(" + (digits - 1) + ")";
					}
				} else if (format != 0 && edbi.getOption("-dcd") != null && !(xmlsize == xmldigits + xmlscale)) {
					if (fldtype == 3) {
						if (Integer.parseInt(length) > 0)
							picture = "S9(" + length + ")";
						else
							picture = "S";
					} else {
						if (Integer.parseInt(length) > 0)
							picture = "9(" + length + ")";
					}
					if (decimal != 0) {
						picture = picture + "V9(" + decimal + ")";
					}

					if (fldtype == 3) {
						if ((inxmldigits - decimal) > 0) {
							cobtype = "S9(" + (inxmldigits - decimal) + ")";
						} else {
							cobtype = "S";
						}
					} else {
						if ((inxmldigits - decimal) > 0) {
							cobtype = "9(" + (inxmldigits - decimal) + ")";
						}
					}
				} else if ((format == 1 || format == 2 || format == 3 || format == 4 || format == 5) && edbi.getOption("-dz") != null) {
					int i = decimal;
					i += xmldigits;
					if ((format == 1 || format == 2 || format == 3)) {
						switch (xmlsize) {
						case 2:
							i = 5;
							break;
						case 4:
							i = 10;
							break;
						case 8:
							i = 18;
							break;
						case 12:
							i = 28;
							break;
						case 16:
							i = 31;
							break;
						}
					} else {
						if ((xmldigits % 2) == 0)
							i = xmldigits + 1;
					}
					if (fldtype == 3) {
						if ((i - decimal) > 0) {
							cobtype = "S9(" + (i - decimal) + ")";
						} else
							cobtype = "S";
					} else {
						if ((i - decimal) > 0) {
							cobtype = "9(" + (i - decimal) + ")";
						}
					}
				} else {
					// Default case: the integer part comes straight from length, for example S9(5)
					// for a signed field with length "5".
					if (fldtype == 3) {
						if (Integer.parseInt(length) > 0)
							cobtype = "S9(" + length + ")";
						else
							cobtype = "S";
					} else {
						if (Integer.parseInt(length) > 0)
							cobtype = "9(" + length + ")";
					}
				}
			}

			// Appends the fraction to every numeric picture built above, so S9(5) becomes
			// S9(5)V9(2) when decimal is 2.
			if (decimal != 0) {
				cobtype = cobtype + "V9(" + decimal + ")";
			}

			// Date fields. In each listed dbt branch, YY/YYY gives NUMERIC(4,0) with S9(4) and
			// YYMM/MMYY gives NUMERIC(6,0) with S9(6). Other formats depend on dbt: dbt 1 gives
			// NUMERIC(8,0), dbt 0 and 6 and dbt 7 without -id give DATE with X(8), dbt 2 gives
			// DATE (DATETIME under -sdt), and the rest give DATE with X(10). Any unlisted dbt gets
			// DATE with S9(9), even for numeric formats.
			if (fldtype == 4) {
				if (EdbiIs.dbt == 1) {
					if (isNotNumDate()) {
						sqltype = "NUMERIC(8,0)";
						inttype = "9(8)";
					} else {
						if (frmtype.equalsIgnoreCase("YY") || frmtype.equalsIgnoreCase("YYY")) {
							sqltype = "NUMERIC(4,0)";
							inttype = "S9(4)";
						} else if (frmtype.equalsIgnoreCase("YYMM") || frmtype.equalsIgnoreCase("MMYY")) {
							sqltype = "NUMERIC(6,0)";
							inttype = "S9(6)";
						}
					}
				} else if (EdbiIs.dbt == 0 || EdbiIs.dbt == 6
						|| ((EdbiIs.dbt == 7) && (edbi.getOption("-id") == null))) {
					if (isNotNumDate()) {
						sqltype = "DATE";
						inttype = "X(8)";
					} else {
						if (frmtype.equalsIgnoreCase("YY") || frmtype.equalsIgnoreCase("YYY")) {
							sqltype = "NUMERIC(4,0)";
							inttype = "S9(4)";
						} else if (frmtype.equalsIgnoreCase("YYMM") || frmtype.equalsIgnoreCase("MMYY")) {
							sqltype = "NUMERIC(6,0)";
							inttype = "S9(6)";
						}
					}
				} else if (EdbiIs.dbt == 2) {
					if (isNotNumDate()) {
						if (edbi.getOption("-sdt") != null)
							sqltype = "DATETIME";
						else
							sqltype = "DATE";
						inttype = "X(8)";
					} else {
						if (frmtype.equalsIgnoreCase("YY") || frmtype.equalsIgnoreCase("YYY")) {
							sqltype = "NUMERIC(4,0)";
							inttype = "S9(4)";
						} else if (frmtype.equalsIgnoreCase("YYMM") || frmtype.equalsIgnoreCase("MMYY")) {
							sqltype = "NUMERIC(6,0)";
							inttype = "S9(6)";
						}
					}
				} else if (EdbiIs.dbt == 3 || EdbiIs.dbt == 4 || EdbiIs.dbt == 5 || EdbiIs.dbt == 8
						|| ((EdbiIs.dbt == 7) && (edbi.getOption("-id") != null))) {
					if (isNotNumDate()) {
						sqltype = "DATE";
						inttype = "X(10)";
					} else {
						if (frmtype.equalsIgnoreCase("YY") || frmtype.equalsIgnoreCase("YYY")) {
							sqltype = "NUMERIC(4,0)";
							inttype = "S9(4)";
						} else if (frmtype.equalsIgnoreCase("YYMM") || frmtype.equalsIgnoreCase("MMYY")) {
							sqltype = "NUMERIC(6,0)";
							inttype = "S9(6)";
						}
					}
				} else {
					sqltype = "DATE";
					inttype = "S9(9)";
				}
			} else if (fldtype == 5) {
				// Time fields. For dbt 0 and dbt 6 the internal width follows the timetype, X(8)
				// for HHNNSSTT and X(6) otherwise. dbt 7 without -id sizes its internal picture to
				// the timetype string's length.
				if (EdbiIs.dbt == 0) {
					if (!timetype.equalsIgnoreCase("HHNNSSTT")) {
						sqltype = "DATE";
						inttype = "X(6)";
					} else {
						sqltype = "TIMESTAMP";
						inttype = "X(8)";
					}
				} else if (EdbiIs.dbt == 7 && edbi.getOption("-id") == null) {
					sqltype = "DATE";
					inttype = "X(" + timetype.length() + ")";

				} else if (EdbiIs.dbt == 3 || (EdbiIs.dbt == 2 && edbi.getOption("-sdt") == null)
						|| ((EdbiIs.dbt == 7) && (edbi.getOption("-id") != null))
						|| EdbiIs.dbt == 4 || EdbiIs.dbt == 5) {
					sqltype = "TIME";
					inttype = "X(13)";
				} else if (EdbiIs.dbt == 6) {
					if (!timetype.equalsIgnoreCase("HHNNSSTT")) {
						sqltype = "TIME";
						inttype = "X(6)";
					} else {
						sqltype = "TIME";
						inttype = "X(8)";
					}
				} else if (EdbiIs.dbt == 2) {
					sqltype = "DATETIME";
					inttype = "X(12)";
				} else if (EdbiIs.dbt == 8) {
					sqltype = "TIME";
					inttype = "X(12)";
				} else if (EdbiIs.dbt == 1) {
					sqltype = "CHAR";
					inttype = "X(8)";
				}
			} else if (fldtype == 6) {
				// Date-plus-time fields. Numeric date formats always map to NUMERIC(12,0) or
				// NUMERIC(14,0), and the rest depend on dbt. For dbt 0, a non-numeric date with an
				// HHNNSSTT time falls to the inner else and becomes TIMESTAMP with X(16). Other
				// non-numeric dates become DATE with X(14).
				if (EdbiIs.dbt == 0) {
					if (isNotNumDate() && !timetype.equalsIgnoreCase("HHNNSSTT")) {
						sqltype = "DATE";
						inttype = "X(14)";
					} else {
						if (frmtype.equalsIgnoreCase("YY") || frmtype.equalsIgnoreCase("YYY")) {
							sqltype = "NUMERIC(12,0)";
							inttype = "S9(12)";
						} else if (frmtype.equalsIgnoreCase("YYMM") || frmtype.equalsIgnoreCase("MMYY")) {
							sqltype = "NUMERIC(14,0)";
							inttype = "S9(14)";
						} else {
							sqltype = "TIMESTAMP";
							inttype = "X(16)";
						}
					}
				} else if ((EdbiIs.dbt == 7) && (edbi.getOption("-id") == null)) {
					if (!isNotNumDate() || timetype.equalsIgnoreCase("HHNNSSTT")) {
						if (frmtype.equalsIgnoreCase("YY") || frmtype.equalsIgnoreCase("YYY")) {
							sqltype = "NUMERIC(12,0)";
							inttype = "S9(12)";
						} else if (frmtype.equalsIgnoreCase("YYMM") || frmtype.equalsIgnoreCase("MMYY")) {
							sqltype = "NUMERIC(14,0)";
							inttype = "S9(14)";
						} else {
							sqltype = "DATE";
							inttype = "X(16)";
						}
					} else {
						sqltype = "DATE";
						inttype = "X(14)";
					}
				} else if (EdbiIs.dbt == 6) {
					if (isNotNumDate()) {
						sqltype = "TIMESTAMP";
						// For dbt 6, sizes up to 14 bytes use X(14) and larger ones use X(16).
						if (xmlsize <= 14)
							inttype = "X(14)";
						else
							inttype = "X(16)";
					} else {
						if (frmtype.equalsIgnoreCase("YY") || frmtype.equalsIgnoreCase("YYY")) {
							sqltype = "NUMERIC(12,0)";
							inttype = "S9(12)";
						} else if (frmtype.equalsIgnoreCase("YYMM") || frmtype.equalsIgnoreCase("MMYY")) {
							sqltype = "NUMERIC(14,0)";
							inttype = "S9(14)";
						}
					}
				} else if (EdbiIs.dbt == 2 || EdbiIs.dbt == 3) {
					// dbt 2 and 3 check the format strings directly rather than isNotNumDate. Only
					// dbt 3 with an HHNNSSTT time gets DATETIME(2).
					if (frmtype.equalsIgnoreCase("YY") || frmtype.equalsIgnoreCase("YYY")) {
						sqltype = "NUMERIC(12,0)";
						inttype = "S9(12)";
					} else if (frmtype.equalsIgnoreCase("YYMM") || frmtype.equalsIgnoreCase("MMYY")) {
						sqltype = "NUMERIC(14,0)";
						inttype = "S9(14)";
					} else {
						if (EdbiIs.dbt == 3 && timetype.equalsIgnoreCase("HHNNSSTT"))
							sqltype = "DATETIME(2)";
						else
							sqltype = "DATETIME";
						inttype = "X(23)";
					}
				} else if (EdbiIs.dbt == 4 || EdbiIs.dbt == 5 || EdbiIs.dbt == 8
						|| ((EdbiIs.dbt == 7) && (edbi.getOption("-id") != null))) {
					if (isNotNumDate()) {
						sqltype = "TIMESTAMP";
						inttype = "X(23)";
					} else {
						if (frmtype.equalsIgnoreCase("YY") || frmtype.equalsIgnoreCase("YYY")) {
							sqltype = "NUMERIC(12,0)";
							inttype = "S9(12)";
						} else if (frmtype.equalsIgnoreCase("YYMM") || frmtype.equalsIgnoreCase("MMYY")) {
							sqltype = "NUMERIC(14,0)";
							inttype = "S9(14)";
						}
					}
				} else if (EdbiIs.dbt == 1) {
					if (isNotNumDate()) {
						sqltype = "NUMERIC(16,0)";
						inttype = "9(16)";
					} else {
						if (frmtype.equalsIgnoreCase("YY") || frmtype.equalsIgnoreCase("YYY")) {
							sqltype = "NUMERIC(12,0)";
							inttype = "S9(12)";
						} else if (frmtype.equalsIgnoreCase("YYMM") || frmtype.equalsIgnoreCase("MMYY")) {
							sqltype = "NUMERIC(14,0)";
							inttype = "S9(14)";
						}
					}
				}
			} else {
				if (fldtype == 3) {
					// inttypeDB is rebuilt from the declared total digits, so it ignores the
					// size-table adjustments made to cobtype. Digits 7 with decimal 2 gives
					// S9(5)V9(2) for a signed field.
					if (digits - decimal > 0)
						inttypeDB = "S9(" + (digits - decimal) + ")";
					else
						inttypeDB = "S";
				} else {
					if (digits - decimal > 0)
						inttypeDB = "9(" + (digits - decimal) + ")";
				}
				if (decimal != 0) {
					inttypeDB = inttypeDB + "V9(" + decimal + ")";
				}

				if (EdbiIs.dbt == 0 || EdbiIs.dbt == 7 || EdbiIs.dbt == 1) {
					sqltype = "NUMERIC(" + digits + "," + decimal + ")";
				} else if (EdbiIs.dbt == 2 || EdbiIs.dbt == 8) {
					// With no decimals the integer type follows the digit count: 4 gives smallint,
					// 9 gives int and 10 gives bigint.
					if (decimal == 0) {
						if (digits < 5)
							sqltype = "smallint ";
						else if (digits < 10)
							sqltype = "int ";
						else
							sqltype = "bigint ";
					} else {
						sqltype = "decimal(" + digits + "," + decimal + ") ";
					}
				} else if (EdbiIs.dbt == 3) {
					// With no decimals: 2 digits gives tinyint, 4 smallint, 6 mediumint, 9 int and
					// 10 or more bigint.
					if (decimal == 0) {
						if (digits < 3)
							sqltype = "tinyint ";
						else if (digits < 5)
							sqltype = "smallint ";
						else if (digits < 7)
							sqltype = "mediumint ";
						else if (digits < 10)
							sqltype = "int ";
						else
							sqltype = "bigint ";
					} else {
						sqltype = "decimal(" + digits + "," + decimal + ") ";
					}
				} else if (EdbiIs.dbt == 6) {
					if (format == 1 || haveIndicator)
						sqltype = "numeric(" + digits + "," + decimal + ")";
					else
						sqltype = "numeric(" + digits + "," + decimal + ") ";
				} else if (EdbiIs.dbt == 4 || EdbiIs.dbt == 5) {
					// This type already contains NOT NULL, so the EdbiIs.notNull suffix is not
					// added.
					sqltype = "DECIMAL(" + digits + "," + decimal + ") NOT NULL DEFAULT 0";
				}

				// Copied before the usage clauses below are appended, so inttype never carries
				// COMP, COMP-3 and the like.
				if (!picture.equals(""))
					inttype = picture;
				else
					inttype = cobtype;
			}

			// Date and time fields reach here with an empty inttypeDB and get cobtype.
			// getIntTypeDB returns inttype for them instead.
			if (inttypeDB.equalsIgnoreCase(""))
				inttypeDB = cobtype;

			/**
			 * aggiungo il tipo di dato in fondo se e' comp/computational
			 */
			if (format == 1) {

				// A format 1 field of 2, 4 or 8 bytes whose digit count equals its size and has no
				// scale drops the picture altogether. noPic is set, and size 4 with xmldigits 4
				// gives " SIGNED-INT", or " UNSIGNED-INT" for fldtype 2.
				if (((xmlsize == 2) || (xmlsize == 4) || (xmlsize == 8)) && ((xmlsize == xmldigits) && (xmlscale == 0))
						) {
					noPic = true;
					if (fldtype == 2) {
						if (xmlsize == 2){
							cobtype= " UNSIGNED-SHORT";
						}
						else if (xmlsize == 4){
							cobtype= " UNSIGNED-INT";
						}
						else if (xmlsize == 8){
							cobtype= " UNSIGNED-LONG";
						}
					} else{
						if (xmlsize == 2){
							cobtype= " SIGNED-SHORT";
						}
						else if (xmlsize == 4){
							cobtype= " SIGNED-INT";
						}
						else if (xmlsize == 8){
							cobtype= " SIGNED-LONG";
						}
					}
				} else if ((edbi.getOption("-dz") == null) && (xmldigits == 5) && (xmlsize == 2)
						&& (inxmldigits != 4)) {
					cobtype = cobtype + " COMP-1";
				} else {
					// An unsigned field matching the listed size pairs replaces the picture with a
					// byte-count form, so size 3 with xmldigits 8 gives x(3) COMP-X.
					if (fldtype == 2
							&& ((((xmldigits == 3) && (inxmldigits == 2) && (xmlsize == 1)) || ((xmldigits == 3) && (xmlsize == 1))
									|| ((xmldigits == 5) && (xmlsize == 2)) || ((xmldigits == 8) && (xmlsize == 3))
									|| ((xmldigits == 10) && (xmlsize == 4)) || ((xmldigits == 13) && (xmlsize == 5))
									|| ((xmldigits == 15) && (xmlsize == 6)) || ((xmldigits == 17) && (xmlsize == 7))))) {
						cobtype = "x(" + xmlsize + ") COMP-X";
					} else {
						cobtype = cobtype + " COMP";
					}
				}
			} else if(format==4){
				// Formats 2-5 append their clause to the picture as it stands, so S9(5)V9(2) under
				// format 4 becomes S9(5)V9(2) COMP-3.
				cobtype = cobtype + " COMP-3";
			}
			else if(format==5){
				cobtype = cobtype + " COMP-6";
			}
			else if(format==2){
				cobtype = cobtype + " COMP-5";
			}
			else if(format==3){
				cobtype = cobtype + " COMP-2";
			}
		}

		// Compared against the hyphenated COBOL name, ignoring case.
		if (cobname.equalsIgnoreCase(EdbiIs.oidName))
			isOid = true;

		// The search ignores case, so "not NULL", "not null" and "NOT NULL" all stop the
		// EdbiIs.notNull suffix from being added.
		if (!sqltype.toUpperCase().contains("NOT NULL"))
			sqltype += EdbiIs.notNull;

	}

	public String getCobName() {
		return cobname;
	}


	public String getCobType() {
		return cobtype;
	}

	public String getSqlType() {
		return sqltype;
	}

	public String getIntType() {
		return inttype;
	}

	public String getIntTypeDB() {
		// For date and time fields inttypeDB only holds a copy of cobtype, so the DB-side picture
		// comes from inttype.
		if (fldtype == 4 || fldtype == 5 || fldtype == 6)
			return inttype;
		else
			return inttypeDB;
	}

	public String getFrmType() {
		return frmtype;
	}

	public String getTimeType() {
		return timetype;
	}

	public int getXmlLine() {
		return xmlline;
	}

	public void setXmlLine(int xmlline) {
		this.xmlline = xmlline;
	}

	public int getFormat() {
		return format;
	}

	/**
	 * Ritorna il tipo del campo
	 * 
	 * @return
	 */
	public int getFldType() {
		return fldtype;
	}

	public boolean highIsNotValue() {
		boolean result = true;
		// Returns false for formats 1, 2 and 3 and true for every other format, including 0.
		if (this.format == 2 || this.format == 1 | this.format == 3){
			result = false;
		}
		return result;
	}

	/**
	 * Ritorna false per le date numeriche (YY, YYY, YYMM, MMYY)
	 * 
	 * @return
	 */
	public boolean isNotNumDate() {
		return notNumDate;
	}

	/**
	 * Controlla che la variabile Cond sia soddisfatta da almeno una delle condizioni della Var
	 * 
	 * @param cond
	 * @return
	 */
	public boolean satisfy(Condition cond) {
		boolean ok = false;
		// Matches when the condition's own number equals either of the field's two numbers.
		// Otherwise the children are checked.
		if (cond.number == xmlcondition || cond.number == origcondition) {
			ok = true;
		} else {
			// Walks every child with getFirst/getNext until null, without stopping at the first
			// match.
			Condition c = cond.childsCond.getFirst();
			while (c != null) {
				if (c.number == xmlcondition || c.number == origcondition) {
					ok = true;
				}
				c = cond.childsCond.getNext();
			}
		}
		// An unconditional field (xmlcondition -1) satisfies any condition, whatever the checks
		// above found.
		if (xmlcondition == -1)
			ok = true;
		return ok;
	}

	public void dbgprint() {
		// Prints the names, type code, COBOL and SQL types, size and date format computed by the
		// constructor.
		System.err.print("- name=" + sqlname + "," + cobname + eol);
		System.err.print("  type=" + fldtype + "");
		System.err.println("  pict=" + cobtype + "," + sqltype + "");
		System.err.println("  len=" + xmlsize + " frmtype=" + this.frmtype + "");
	}

	public boolean isOid() {
		return isOid;
	}

}
