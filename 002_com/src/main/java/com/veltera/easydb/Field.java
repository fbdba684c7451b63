/*
 * Turns one described record field (name, storage size, digits, scale, display format and flags)
 * into matching declarations: a column type for the SQL dialect selected by the static EdbiIs.dbt,
 * a picture string (cobtype) and two internal pictures (inttype, inttypeDB). The full constructor
 * fixes the field kind from the format codes and the length from size or digits, then calls
 * setFldType, which computes every type string once; getters read them afterwards. Options read
 * from the shared EdbiIs object, such as -defchar, -dz, -dcd, -id, -sdt and -sc, steer each
 * choice. satisfy matches the field against a Condition and its children.
 */
package com.veltera.easydb;

public class Field implements EdbiIsCommon {
	/**
	 * Column name, equal to xmlname after the full constructor; getSqlName and getSqlNameQuoted
	 * may wrap it in quotes.
	 */
	private String	sqlname;
	public String sqltype;
	public boolean haveIndicator;
	private String	cobname;
	/**
	 * Set by setFldType: X(n) for kind 0, otherwise a digit picture with an optional V9(scale)
	 * part plus a usage suffix chosen from format.
	 */
	private String	cobtype	=	"";
	/**
	 * Internal picture: a fixed per-dialect picture for date, time and stamp kinds, otherwise
	 * sOccurs if one was built, else cobtype taken before its usage suffix.
	 */
	private String inttype;
	/**
	 * Database-side digit picture; getIntTypeDB returns inttype instead for kinds 4, 5 and 6.
	 */
	private String inttypeDB;

	/**
	 * Storage format code; 0x01 to 0x05 each select a usage suffix in setFldType, and any other
	 * value leaves the picture bare.
	 */
	private int		format;
	/**
	 * Field kind driving setFldType: 0 is character, 4 date, 5 time, 6 stamp, anything else
	 * numeric, signed (S pictures) only for 3.
	 */
	private int		fldtype;
	private int		decimal;
	/**
	 * Date format text from descfrmt, or JULIAN for formats 20 to 26; YY, YYY, YYMM and MMYY make
	 * date and stamp columns plain numbers.
	 */
	private String 	frmtype = "";
	private String 	timetype = "";
	public int 		xmloffset;
	public int		xmlsize;
	/**
	 * Integer digits only, set from total digits minus scale.
	 */
	public int		xmldigits;
	public int 		xmlscale;
	/**
	 * xmlcondition and origcondition are the condition numbers satisfy compares; an xmlcondition
	 * of -1 matches any condition.
	 */
	public int 		xmlcondition;
	public int      origcondition;
	public int 		xmldbtype;
	public String	xmldbtypeS;
	public int      xmlflddbtype;
	public int      indOcc = 0;
	
	/**
	 * Column storage hint read by the character branch: 7, 0 and 1 have fixed outcomes, any other
	 * value picks fixed or varying by size.
	 */
	public int		flddbtype = 0x08;
	public int		xmlformat;
	public String	xmltype;
	public String	xmlname;
	public int		xmlline;
	/**
	 * Digit or character count as text; every picture embeds it and the character branch parses it
	 * for size limits.
	 */
	public String	length;
	public int		numIndex = 0;
	public String   defaultVal = "";
	public boolean sync = false;
	public boolean trailing = false;
	public boolean leading = false;
	public boolean separate = false;
	public boolean isPartKey = false;
	public boolean noPic = false;
	public boolean timeFirst = false;
	
	private final String eol = OptionList.eol;
	/**
	 * Cleared only for the four numeric date formats; the date and stamp branches read it through
	 * isNotNumDate.
	 */
	private boolean notNumDate = true;
    private boolean isOid = false;
	/**
	 * Shared source of options, the debug flag and getMaxCharLen.
	 */
	private EdbiIs edbi;


	public boolean hidden = false;
	public String suffix = "";
	public String efdParseOccs = "";

	/**
	 * Stores layout values, derives kind and format texts from txmlformat and ttimeformat, sets
	 * length, then calls setFldType, which reads all of them.
	 */
	public Field (EdbiIs tedbi, String txmlname,String txmltype,int txmlformat,int ttimeformat,
			 int txmloffset, int txmlsize, int ttotdigits, int txmlscale,
			 int txmlcondition, int torigcondition,boolean hidden, int fldtype, boolean leading, boolean trailing, boolean separate, 
			 int flddbtype, int format,boolean timeFirst)
	{
		edbi = tedbi;
		this.hidden = hidden;

		this.xmlsize			=	txmlsize;
		// For 9 total digits and scale 2, xmldigits is 7 and decimal is 2.
		this.xmldigits		=	ttotdigits-txmlscale;
		this.xmlscale			=	txmlscale;
		this.xmlformat		=	txmlformat;
		this.xmloffset		=	txmloffset;
		decimal=txmlscale;
		this.xmlcondition     =  txmlcondition;
		this.origcondition = torigcondition;

		xmlname = txmlname;
		sqlname = xmlname;
		// Underscores become hyphens, e.g. ORDER_ID gives ORDER-ID.
		cobname = xmlname.replace('_','-');
		this.fldtype = fldtype;
		this.format = format;
		haveIndicator = false;

		xmltype = txmltype;
		// A time format of -1 means date or time only: formats 6 to 15 and 27 up make a date (kind
		// 4), 16 to 19 a time (kind 5), 20 to 26 only set JULIAN and keep the passed kind, and
		// values below 6 change nothing.
		if (ttimeformat == -1)
		{	
			if (((txmlformat >= 6) && (txmlformat <= 15)) || (txmlformat >= 27))
			{
				frmtype	 =	descfrmt[txmlformat];
				this.fldtype = 4;
			}
			else if ((txmlformat >= 16) && (txmlformat <= 19))
			{
				timetype =	descfrmt[txmlformat];
				this.fldtype = 5;
			}
			else if ((txmlformat >= 20) && (txmlformat<27))
			{
				frmtype	=	"JULIAN";
			}
		}
		else
		{
			// With a separate time format both texts are set and the field becomes a stamp, kind
			// 6.
			frmtype =	descfrmt[txmlformat];
			timetype =	descfrmt[ttimeformat];
			this.fldtype 	= 6;
		}
		
		this.timeFirst = timeFirst;

		if (edbi.hasDebug())
		{
			System.err.println(sqlname+" frmtype "+frmtype+" timetype "+timetype);
		}
	
		// Character types take their byte size, e.g. ALPHANUM size 30 gives length 30 and later
		// X(30); numerics take integer digits, so 9 digits with scale 2 gives 7.
		if ((xmltype.equalsIgnoreCase("ALPHANUM")) || (xmltype.equalsIgnoreCase("NATIONAL")))
		{
			length = ""+xmlsize;
		}
		else
		{
			length =""+ xmldigits;
		}
		this.trailing = trailing;
		this.leading = leading;
		this.separate = separate;
		this.flddbtype = flddbtype;
		
		// Runs last because it reads length, decimal, the format texts and the flags assigned
		// above.
		setFldType(edbi);

		if (edbi.hasDebug())
		{
			dbgprint();
		}

		if (edbi.hasDebug())
		{
			System.err.println("-----------------------------");
		}
	}


	/**
	 * Copies ready-made names and sizes without calling setFldType, so sqltype, inttype and the
	 * format texts keep their initial values; the frmtype argument is stored as length.
	 */
	public Field (String cName,String sName,int fldtype, int xmlsize,int xmldigit, int xmldecimal, String frmtype, String cobtype,
			 int xmlflddbtype)
	{

		cobname=cName;
		sqlname=sName;
		this.fldtype=fldtype;
		this.xmlsize = xmlsize;
		this.flddbtype= xmlflddbtype;
		length = frmtype;
	}

	public String getSqlName()
	{
		// With -csqq the name gets two double-quote characters on each side, e.g. CUST becomes
		// ""CUST"".
		if (edbi.getOption("-csqq") != null)
		{
			return "\"\""+sqlname+"\"\"";
		}

		return sqlname;
	}

	public String getSqlNameQuoted(boolean delimited)
	{
		// -csqq takes precedence over delimited; delimited alone adds one quote on each side.
		if (edbi.getOption("-csqq") != null)
		{
			return "\"\""+sqlname+"\"\"";
		}

		if (delimited)
		{
			return "\""+sqlname+"\"";
		}

		return sqlname;

	}

	/**
	 * Fills sqltype, cobtype, inttype and inttypeDB from fldtype, EdbiIs.dbt and options; every
	 * path finishes by setting isOid and appending EdbiIs.notNull.
	 */
	private void setFldType(EdbiIs edbi)
	{
		String sOccurs = "";
		int n = 0;
		inttypeDB = "";

		// notNumDate is cleared before the date, time and stamp branches below call isNotNumDate(),
		// so YY, YYY, YYMM or MMYY formats take their NUMERIC paths.
		if ((frmtype.equalsIgnoreCase("YY")) || (frmtype.equalsIgnoreCase("YYY")) || 
				(frmtype.equalsIgnoreCase("YYMM")) || (frmtype.equalsIgnoreCase("MMYY")) )
		{
			notNumDate = false;
		}

		// Kind 0 takes the character path; every other kind first builds a digit picture, then
		// picks date, time, stamp or plain numeric types.
		switch (fldtype) {


		case 0:
			if (edbi.hasDebug())
			{
				if (edbi.getOption("-defchar") != null)
				{
					System.err.println("SetFldType "+fldtype+", "+EdbiIs.dbt+" ["+cobname+"] fldtype ["+cobname+"] flddbtype ["+flddbtype+"] DEFCHAR[true]"+EdbiIs.notNull);
				}
				else
				{
					System.err.println("SetFldType "+fldtype+", "+EdbiIs.dbt+" ["+cobname+"] fldtype ["+fldtype+"] flddbtype ["+flddbtype+"] DEFCHAR[false] edbi.getMaxCharLen()["+edbi.getMaxCharLen()+"]"+EdbiIs.notNull);
				}
			}

			// Each dialect tests in the same order: binary hint 7, then -defchar, then hints 0 and
			// 1, then size against getMaxCharLen; e.g. hint 8 with size 300 above the limit gives
			// VARCHAR2(300), and length 5000 would give CLOB.
			if (EdbiIs.dbt == 0)  //Oracle
			{
				if (flddbtype == 7)		//BYTE
				{
					if (Integer.parseInt(length) <= 2000)
					{
						sqltype = "RAW("+length+")";
					}
					else
					{
						sqltype = "LONG RAW";
					}
				}
				else if (edbi.getOption("-defchar") != null)
				{
					if (flddbtype == 1)		//LONG VARCHAR
					{
						if (Integer.parseInt(length) < 4096)
						{
							sqltype = "VARCHAR2("+length+")";
						}
						else
						{
							sqltype = "CLOB";
						}
					}
					else
					{
						sqltype = "CHAR("+length+")";
					}
				}
				else if (flddbtype == 0) // not long / not varying
				{
					sqltype = "CHAR("+length+")";
				}
				else if (flddbtype == 1)		//LONG VARCHAR
				{
					if (Integer.parseInt(length) < 4096)
					{
						sqltype = "VARCHAR2("+length+")";
					}
					else
					{
						sqltype = "CLOB";
					}
				}
				else if (xmlsize <= edbi.getMaxCharLen())
				{
					sqltype = "CHAR("+length+")";
				}
				else
				{
					if (Integer.parseInt(length) < 4096)
					{
						sqltype = "VARCHAR2("+length+")";
					}
					else
					{
						sqltype = "CLOB";
					}
				}
			}
			else if (EdbiIs.dbt == 7) //INFORMIX
			{
				if (flddbtype == 7) 	//BYTE
				{
					sqltype = "BYTE IN TABLE";
				}
				else if (edbi.getOption("-defchar") != null)
				{
					if (flddbtype == 1)		//LONG VARCHAR
					{
						sqltype = "LVARCHAR("+length+")";
					}
					else
					{
						sqltype = "VARCHAR("+length+")";
					}
				}
				else if (flddbtype == 0) // not long / not varying
				{
					sqltype = "CHAR("+length+")";
				}
				else if (flddbtype == 1)		//LONG VARCHAR
				{
					sqltype = "LVARCHAR("+length+")";
				}
				else if (xmlsize <= edbi.getMaxCharLen())
				{
					sqltype = "CHAR("+length+")";
				}
				else
				{
					sqltype = "VARCHAR("+length+")";
				}
			}  
			else if ((EdbiIs.dbt == 4) || (EdbiIs.dbt == 6) || (EdbiIs.dbt == 5)) //postgres
			{
				if ((flddbtype == 7) && (EdbiIs.dbt == 6))		//BYTE
				{
					sqltype = "BYTEA";
				}
				else if (flddbtype == 7) 		//BYTE
				{
					sqltype = "BINARY("+length+")";
				}
				else if (edbi.getOption("-defchar") != null)
				{
					if (flddbtype == 1)		//LONG VARCHAR
					{
						sqltype = "VARCHAR("+length+")";
					}
					else
					{
						sqltype = "CHAR("+length+")";
					}
				}
				else if (flddbtype == 0) // not long / not varying
				{
					sqltype = "CHAR("+length+")";
				}
				else if (flddbtype == 1)		//LONG VARCHAR
				{
					sqltype = "VARCHAR("+length+")";
				}
				else if (xmlsize <= edbi.getMaxCharLen())
				{
					sqltype = "CHAR("+length+")";
				}
				else
				{
					sqltype = "VARCHAR("+length+")";
				}
			}
			else if (EdbiIs.dbt == 2) //SQLSERVER
			{
				if (flddbtype == 7)     //BYTE
				{
					sqltype = "VARBINARY("+length+") not NULL";	
				}
				else if (edbi.getOption("-defchar") != null)
				{
					if (flddbtype == 1)		//LONG VARCHAR
					{
						sqltype = "VARCHAR("+length+")";
					}
					else
					{
						sqltype = "CHAR("+length+")";
					}
				}
				else if (flddbtype == 0) // not long / not varying
				{
					sqltype = "CHAR("+length+")";
				}
				else if (flddbtype == 1)		//LONG VARCHAR
				{
					sqltype = "VARCHAR("+length+")";
				}
				else if (xmlsize <= edbi.getMaxCharLen())
				{
					sqltype = "CHAR("+length+")";
				}
				else
				{
					sqltype = "VARCHAR("+length+")";
				}

				// Every non-binary column here gets a collation: -sc selects the binary one,
				// otherwise the case-insensitive one.
				if (flddbtype != 7)
				{
					if (edbi.getOption("-sc") == null)
					{
						sqltype += " COLLATE Latin1_General_CI_AS ";
					}
					else
					{
						sqltype += " COLLATE Latin1_General_Bin ";
					}
				}
			}
			else if ((EdbiIs.dbt == 3)  && (flddbtype == 7) ) //MYSQL BINARY
			{
				if (this.xmlsize < 254)
				{
					sqltype = "BINARY("+length+")";
				}
				else
				{
					sqltype="TEXT";
				}
			}
			else if ((EdbiIs.dbt == 3) && (this.xmlsize > 254)) //MYSQL TEXT
			{
				sqltype="TEXT";
			}
			else
			{
				if (edbi.getOption("-defchar") != null)
				{
					sqltype = "CHAR("+length+") not null";
				}
				else if (xmlsize <= edbi.getMaxCharLen())
				{
					sqltype = "CHAR("+length+")";
				}
				else
				{
					sqltype = "VARCHAR("+length+")";
				}
			}

			// All character columns share this picture, and both internal pictures copy it
			// unchanged.
			cobtype = "X("+length+")";
			inttype	= cobtype;
			inttypeDB = inttype;
			break;
		default:

			if (edbi.hasDebug())
			{
				System.err.println("SetFldType "+fldtype+", "+EdbiIs.dbt+" ["+cobname+"] fldtype ["+fldtype+"] flddbtype ["+flddbtype+"] defCHAR[true]");
			}

			// Digit capacity for format 0x01: starts at xmldigits and, for sizes 1 to 13, takes a
			// per-size figure; the -dcd table differs only for size 2 with kind 3, giving 3
			// instead of 4.
			int tshift = xmldigits;
			// Total digits, e.g. length 7 plus scale 2 gives 9.
			int larg = Integer.parseInt(length) + decimal;
			if (format == 0x01) //  COMPUTATIONAL-4
			{
				if (edbi.getOption("-dcd") != null)
				{
					switch (xmlsize)
					{
					case 1 : tshift = 2; break;
					case 2 : tshift = (fldtype == 3)?3:4; break;
					case 3 : tshift = (fldtype == 3)?6:7; break;
					case 4 : tshift = (fldtype == 3)?9:9; break;
					case 5 : tshift = (fldtype == 3)?11:12; break;
					case 6 : tshift = 14; break;
					case 7 : tshift = 16; break;
					case 8 : tshift = (fldtype == 3)?18:19; break;
					case 9 : tshift = 21; break;
					case 10 : tshift = (fldtype == 3)?23:24; break;
					case 11 : tshift = 26; break;
					case 12 : tshift = 28; break;
					case 13 : tshift = 31; break;
					}
				}
				else
				{
					switch (xmlsize)
					{
					case 1 : tshift = 2; break;
					case 2 : tshift = 4; break;
					case 3 : tshift = (fldtype == 3)?6:7; break;
					case 4 : tshift = (fldtype == 3)?9:9; break;
					case 5 : tshift = (fldtype == 3)?11:12; break;
					case 6 : tshift = 14; break;
					case 7 : tshift = 16; break;
					case 8 : tshift = (fldtype == 3)?18:19; break;
					case 9 : tshift = 21; break;
					case 10 : tshift = (fldtype == 3)?23:24; break;
					case 11 : tshift = 26; break;
					case 12 : tshift = 28; break;
					case 13 : tshift = 31; break;
					}
				}
			}

			// A zero integer length skips the digit picture, so scale 3 with no integer digits
			// ends as V9(3).
			if (!length.equals("0"))
			{
				// These size and digit pairs keep one digit fewer than the total: 5 digits in 2
				// bytes, kind 3, scale 0 gives S9(4), later suffixed COMP-1 unless -dz is set.
				if  (format == 0x01 && 
						((xmldigits == 3 && xmlsize == 1) || 
								(xmldigits == 5 && xmlsize == 2) ||
								(xmldigits == 8  && xmlsize == 3) ||
								(xmldigits == 10  && xmlsize == 4) ||
								(xmldigits == 13  && xmlsize == 5) ||
								(xmldigits == 15  && xmlsize == 6) ||
								(xmldigits == 17  && xmlsize == 7)
								)
						){
					if (fldtype == 3)
					{
						cobtype = "S9("+(larg -1)+")";
					}
					else
					{
						cobtype = "9("+(larg -1)+")";
					}
				}
				else if (format != 0 && ((edbi.getOption("-dz") != null || edbi.getOption("-dcd") != null) && (xmlsize != xmldigits+xmlscale)))
				{
					if (fldtype == 3)
					{
						if (Integer.parseInt(length) > 0)
						{
							sOccurs = "S9("+length+")";
						}
						else
						{
							sOccurs = "S";
						}
					}
					else
					{
						if (Integer.parseInt(length) > 0)
						{
							sOccurs= "9("+ length + ")";
						}
					}

					if (decimal != 0)
					{
						sOccurs+= "V9("+decimal+")";
					}

					if (fldtype == 3)
					{
						if ((tshift - decimal)>0)
						{
							cobtype="S9("+(tshift-decimal)+")";
						}
						else
						{
							cobtype="S";
						}
					}
					else
					{
						if ((tshift - decimal)>0)
						{
							cobtype="9("+(tshift-decimal)+")";
						}
					}
				}
				else if (fldtype == 3)
				{
					if (Integer.parseInt(length) > 0)
					{
						cobtype = "S9("+length+")";
					}
					else
					{
						cobtype = "S";
					}
				}
				else
				{
					if (Integer.parseInt(length) > 0)
					{
						cobtype = "9("+length+")";
					}
				}
			}

			// Appended after every digit picture path, including those that left cobtype empty.
			if (decimal != 0)
			{
				cobtype += "V9("+decimal+")";
			}

			// Date columns replace inttype with a fixed picture; numeric date formats give
			// NUMERIC(4,0) for years and NUMERIC(6,0) for year-month.
			if (fldtype == 4)
			{
				// dbt 7 joins this group only while -id is absent; with -id it falls to the later
				// group.
				if ((EdbiIs.dbt == 0) ||
						(EdbiIs.dbt == 6) ||
						((EdbiIs.dbt == 7) && 
								(edbi.getOption("-id") == null)				
								)
				)
				{
					if (isNotNumDate())
					{
						sqltype = "DATE";
						inttype = "X(8)";
					}
					else if ((frmtype.equalsIgnoreCase("YY")) || (frmtype.equalsIgnoreCase("YYY")))
					{
						sqltype = "NUMERIC(4,0)";
						inttype = "S9(4)";
					}
					else if ((frmtype.equalsIgnoreCase("YYMM")) || (frmtype.equalsIgnoreCase("MMYY")))
					{
						sqltype = "NUMERIC(6,0)";
						inttype = "S9(6)";
					}

				}
				else if (EdbiIs.dbt == 2)
				{
					// -sdt switches dbt 2 dates from DATE to DATETIME.
					if (isNotNumDate())
					{
						if (edbi.getOption("-sdt") != null)
						{
							sqltype = "DATETIME";
						}
						else
						{	
							sqltype = "DATE";
						}
						inttype = "X(8)";
					}
					else if ((frmtype.equalsIgnoreCase("YY")) || (frmtype.equalsIgnoreCase("YYY")))
					{
						sqltype = "NUMERIC(4,0)";
						inttype = "S9(4)";
					}
					else if ((frmtype.equalsIgnoreCase("YYMM")) || (frmtype.equalsIgnoreCase("MMYY")))
					{
						sqltype = "NUMERIC(6,0)";
						inttype = "S9(6)";
					}
				}
				else if ((EdbiIs.dbt == 3) || (EdbiIs.dbt == 4) || (EdbiIs.dbt == 5) || (EdbiIs.dbt == 7)) 
				{
					if (isNotNumDate())
					{
						sqltype = "DATE";
						inttype = "X(10)";
					}
					else if ((frmtype.equalsIgnoreCase("YY")) || (frmtype.equalsIgnoreCase("YYY")))
					{
						sqltype = "NUMERIC(4,0)";
						inttype = "S9(4)";
					}
					else if ((frmtype.equalsIgnoreCase("YYMM")) || (frmtype.equalsIgnoreCase("MMYY")))
					{
						sqltype = "NUMERIC(6,0)";
						inttype = "S9(6)";
					}
				}
				else if (EdbiIs.dbt == 1) 
				{
					// dbt 1 keeps full dates as 8-digit unsigned numbers.
					if (isNotNumDate())
					{
						sqltype = "NUMERIC(8,0)";
						inttype = "9(8)";
					}
					else if ((frmtype.equalsIgnoreCase("YY")) || (frmtype.equalsIgnoreCase("YYY")))
					{
						sqltype = "NUMERIC(4,0)";
						inttype = "S9(4)";
					}
					else if ((frmtype.equalsIgnoreCase("YYMM")) || (frmtype.equalsIgnoreCase("MMYY")))
					{
						sqltype = "NUMERIC(6,0)";
						inttype = "S9(6)";
					}
				}
				else
				{
					sqltype = "DATE";
					inttype = "S9(9)";
				}
			}
			//TIME
			else if (fldtype == 5)
			{
				// HHNNSSTT time text picks the wider type on dbt 0 and the wider picture on dbt 6.
				if (EdbiIs.dbt == 0)
				{
					if (timetype.equalsIgnoreCase("HHNNSSTT"))
					{
						sqltype = "TIMESTAMP";
						inttype = "X(8)";
					}
					else
					{
						sqltype = "DATE";
						inttype = "X(6)";
					}
				}
				else if ((EdbiIs.dbt == 7) && (edbi.getOption("-id") == null))
				{
					sqltype = "DATE";
					inttype = "X("+timetype.length()+")";
				}
				else if ((EdbiIs.dbt == 3) ||
						((EdbiIs.dbt == 2) && (edbi.getOption("-sdt") == null)) ||
						((EdbiIs.dbt == 7) && (edbi.getOption("-id") != null)) ||
						(EdbiIs.dbt == 4) ||
						(EdbiIs.dbt == 5))
				{
					sqltype = "TIME";
					inttype = "X(13)";
				}
				else if (EdbiIs.dbt == 6) 
				{
					if (timetype.equalsIgnoreCase("HHNNSSTT"))
					{
						sqltype = "TIME";
						inttype = "X(8)";
					}
					else
					{
						sqltype = "TIME";
						inttype = "X(6)";
					}
				}
				else if (EdbiIs.dbt == 2) 
				{
					sqltype = "DATETIME";
					inttype = "X(12)";
				}
				else if (EdbiIs.dbt == 1)
				{
					sqltype = "CHAR";
					inttype = "X(8)";
				}
			}
			//STAMP
			else if (fldtype == 6)
			{
				// A non-numeric date without HHNNSSTT time stays DATE; numeric date formats give
				// NUMERIC(12,0) or NUMERIC(14,0); anything else becomes TIMESTAMP.
				if (EdbiIs.dbt == 0)
				{
					if ((isNotNumDate()) && (!timetype.equalsIgnoreCase("HHNNSSTT")))
					{
						sqltype = "DATE";
						inttype = "X(14)";
					}
					else if ((frmtype.equalsIgnoreCase("YY")) || (frmtype.equalsIgnoreCase("YYY")))
					{
						sqltype = "NUMERIC(12,0)";
						inttype = "S9(12)";
					}			
					else if ((frmtype.equalsIgnoreCase("YYMM")) || (frmtype.equalsIgnoreCase("MMYY")))
					{
						sqltype = "NUMERIC(14,0)";
						inttype = "S9(14)";
					}			
					else
					{
						sqltype = "TIMESTAMP";
						inttype = "X(16)";
					}
				}				
				else if ((EdbiIs.dbt == 7)&& (edbi.getOption("-id") == null))
				{
					if ((isNotNumDate()) && (!timetype.equalsIgnoreCase("HHNNSSTT")))
					{
						sqltype = "DATE";
						inttype = "X(14)";
					}
					else if ((frmtype.equalsIgnoreCase("YY")) || (frmtype.equalsIgnoreCase("YYY")))
					{
						sqltype = "NUMERIC(12,0)";
						inttype = "S9(12)";
					}			
					else if ((frmtype.equalsIgnoreCase("YYMM")) || (frmtype.equalsIgnoreCase("MMYY")))
					{
						sqltype = "NUMERIC(14,0)";
						inttype = "S9(14)";
					}			
					else
					{
						sqltype = "DATE";
						inttype = "X(16)";
					}
				}
				else if (EdbiIs.dbt == 6)
				{	
					if (isNotNumDate())
					{
						sqltype = "TIMESTAMP";

						// Stamps up to 14 bytes get X(14), longer ones X(16).
						if (xmlsize <= 14)
						{
							inttype = "X(14)";
						}
						else
						{	
							inttype = "X(16)";
						}
					}
					else if ((frmtype.equalsIgnoreCase("YY")) || (frmtype.equalsIgnoreCase("YYY")))
					{
						sqltype = "NUMERIC(12,0)";
						inttype = "S9(12)";
					}			
					else if ((frmtype.equalsIgnoreCase("YYMM")) || (frmtype.equalsIgnoreCase("MMYY")))
					{
						sqltype = "NUMERIC(14,0)";
						inttype = "S9(14)";
					}			
				}
				else if ((EdbiIs.dbt == 2) ||	
						(EdbiIs.dbt == 3) )
				{
					// dbt 2 and 3 ignore notNumDate and go by frmtype alone; dbt 3 with HHNNSSTT
					// time gets DATETIME(2).
					if ((frmtype.equalsIgnoreCase("YY")) || (frmtype.equalsIgnoreCase("YYY")))
					{
						sqltype = "NUMERIC(12,0)";
						inttype = "S9(12)";
					}
					else if ((frmtype.equalsIgnoreCase("YYMM")) || (frmtype.equalsIgnoreCase("MMYY")))
					{
						sqltype = "NUMERIC(14,0)";
						inttype = "S9(14)";
					}
					else
					{
						if ((EdbiIs.dbt == 3) && (timetype.equalsIgnoreCase("HHNNSSTT")))
						{
							sqltype = "DATETIME(2)";
						}
						else
						{	
							sqltype = "DATETIME";
						}
						inttype = "X(23)";
					}
				}
				else if ((EdbiIs.dbt == 4) ||
						(EdbiIs.dbt == 5) ||
						(EdbiIs.dbt == 7))
				{
					if (isNotNumDate())
					{
						sqltype = "TIMESTAMP";
						inttype = "X(23)";
					}
					else if ((frmtype.equalsIgnoreCase("YY")) || (frmtype.equalsIgnoreCase("YYY")))
					{
						sqltype = "NUMERIC(12,0)";
						inttype = "S9(12)";
					}
					else if ((frmtype.equalsIgnoreCase("YYMM")) || (frmtype.equalsIgnoreCase("MMYY")))
					{
						sqltype = "NUMERIC(14,0)";
						inttype = "S9(14)";
					}
				}
				else if (EdbiIs.dbt == 1)
				{
					if (isNotNumDate())
					{
						sqltype = "NUMERIC(16,0)";
						inttype = "9(16)";
					}
					else if ((frmtype.equalsIgnoreCase("YY")) || (frmtype.equalsIgnoreCase("YYY")))
					{
						sqltype = "NUMERIC(12,0)";
						inttype = "S9(12)";
					}
					else if ((frmtype.equalsIgnoreCase("YYMM")) || (frmtype.equalsIgnoreCase("MMYY")))
					{
						sqltype = "NUMERIC(14,0)";
						inttype = "S9(14)";
					}
				}
			}
			else
			{
				// Plain numerics: kind 3, length 7, scale 2 gives inttypeDB S9(7)V9(2) and, for
				// dbt 0, NUMERIC(9,2).
				if (fldtype == 3)
				{
					if ((larg - decimal)>0)
					{
						inttypeDB="S9("+(larg-decimal)+")";
					}
					else
					{
						inttypeDB="S";
					}
				}
				else
				{
					if ((larg - decimal)>0)
					{
						inttypeDB="9("+(larg-decimal)+")";
					}
				}

				if (decimal != 0)
				{
					inttypeDB+="V9("+decimal+")";
				}

				if ((EdbiIs.dbt == 0) ||
						(EdbiIs.dbt == 7) ||
						(EdbiIs.dbt == 1)
				)
				{
					sqltype = "NUMERIC("+larg+","+decimal+")";
				}
				else if ((EdbiIs.dbt == 4) || (EdbiIs.dbt == 5))
				{
					sqltype = "DECIMAL("+larg+","+decimal+") NOT NULL DEFAULT 0";
				}
				else if (EdbiIs.dbt == 3) 
				{
					// Integer widths follow total digits, e.g. larg 6 gives mediumint; any scale
					// gives decimal.
					if (decimal == 0)
					{
						if (larg < 3)
						{
							sqltype = "tinyint ";					
						}
						else if (larg < 5)
						{
							sqltype = "smallint ";
						}
						else if (larg < 7)
						{
							sqltype = "mediumint ";
						}
						else if (larg < 10)
						{
							sqltype = "int ";
						}
						else 
						{
							sqltype = "bigint ";
						}
					}
					else
					{
						sqltype = "decimal("+larg+","+decimal+") ";
					}
				}
				else if (EdbiIs.dbt == 6) 
				{
					if (format == 0x01 || haveIndicator)
					{
						sqltype = "numeric("+larg+","+decimal+")";
					}
					else
					{
						sqltype = "numeric("+larg+","+decimal+") ";
					}
				}
				else if (EdbiIs.dbt == 2)
				{
					if (decimal == 0)
					{
						if (larg < 5)
						{
							sqltype = "smallint ";
						}
						else if (larg < 10)
						{
							sqltype = "int ";
						}
						else 
						{
							sqltype = "bigint ";
						}
					}
					else
					{
						sqltype = "decimal("+larg+","+decimal+") ";
					}
				}

				// sOccurs is set only in the -dz/-dcd branch and then wins as inttype; otherwise
				// inttype copies cobtype before the suffix below is added.
				if (!sOccurs.equals(""))
				{
					inttype = sOccurs;
				}
				else
				{
					inttype = cobtype;

				}
			}

			// Date, time and stamp paths leave inttypeDB empty, so it takes cobtype here, still
			// without a usage suffix.
			if (inttypeDB.equalsIgnoreCase(""))
			{
				inttypeDB = cobtype; 
			}

			// The usage suffix is added last, so none of the internal pictures carry it.
			if (format == 0x01)
			{
				// Whole binary sizes 2, 4 or 8 with digits equal to size and no scale replace the
				// picture: 4 bytes, 4 digits, kind 3 gives SIGNED-INT, kind 2 gives UNSIGNED-INT.
				if (((xmlsize == 2) || (xmlsize == 4) || (xmlsize == 8)) && (xmlsize == xmldigits) && (xmlscale == 0))
				{
					noPic = true;
					if (fldtype == 2)
					{
						if (xmlsize == 2)
							cobtype = " UNSIGNED-SHORT";
						else if (xmlsize == 4)
							cobtype = " UNSIGNED-INT";
						else if (xmlsize == 8)
							cobtype = " UNSIGNED-LONG";
					}
					else
					{
						if (xmlsize == 2)
							cobtype = " SIGNED-SHORT";
						else if (xmlsize == 4)
							cobtype = " SIGNED-INT";
						else if (xmlsize == 8)
							cobtype = " SIGNED-LONG";
					}

				}
				else if ((edbi.getOption("-dz") == null) && (xmldigits == 5 && xmlsize == 2))
				{
					cobtype += " COMP-1"; 
				}
				else if ((fldtype == 2 && xmldigits == 3 && tshift == 2 && xmlsize == 1) ||
						(tshift == 3 && xmlsize == 1) ||
						(tshift == 5 && xmlsize == 2) ||
						(tshift == 8  && xmlsize == 3) ||
						(tshift == 10  && xmlsize == 4) ||
						(tshift == 13  && xmlsize == 5) ||
						(tshift == 15  && xmlsize == 6) ||
						(tshift == 17  && xmlsize == 7)
				)
				{
					cobtype += " COMP-X";
				}
				else
				{
					cobtype += " COMP";
				}

			}
			else if (format == 0x04)
			{
				cobtype += " COMP-3";
			}
			else if (format == 0x05)
			{
				cobtype += " COMP-6";
			}		
			else if (format == 0x02)
			{
				cobtype += " COMP-5";
			}
			else if (format == 0x03)
			{
				cobtype += " COMP-2";
			}
		}

		// cobname is compared without case, so ORDER-ID matches an oidName of order-id.
		if (cobname.equalsIgnoreCase(EdbiIs.oidName))
		{
			isOid = true;
		}

		// Types already containing NOT NULL in any case, such as DEFAULT 0 decimals or the dbt 2
		// binary type, are left alone; the rest get EdbiIs.notNull.
		if (!sqltype.toUpperCase().contains("NOT NULL"))
		{
			sqltype += EdbiIs.notNull;	
		}	
	}

	public String getCobName()
	{
		return cobname;
	}

	public String getCobType()
	{
		return cobtype;
	}

	public String getSqlType()
	{
		return sqltype;
	}

	public String getIntType()
	{
		return inttype;
	}

	/**
	 * Date, time and stamp kinds answer with their fixed inttype; others return the database
	 * picture.
	 */
	public String getIntTypeDB()
	{
		if ((fldtype == 5) || (fldtype == 6) || (fldtype == 4))
		{
			return inttype;
		}
		else
		{
			return inttypeDB;
		}
	}

	public String getFrmType()
	{
		return frmtype;
	}

	public String getTimeType()
	{
		return timetype;
	}

	public int getXmlLine()
	{
		return xmlline;
	}

	public void setXmlLine(int xmlline)
	{
		this.xmlline = xmlline;
	}

	public int getFormat() {
		return format;
	}

	public int getFldType() {
		return fldtype;
	}


	/**
	 * False for formats 0x01, 0x02 and 0x03, true for every other format.
	 */
	public boolean highIsNotValue()
	{
		boolean rc = true;
		if ((format == 0x02) || (format == 0x01) || (format == 0x03)) //COMP-5, COMP, COMP-2
		{
			rc = false;
		}
		return rc;
	}

	public boolean isNotNumDate()
	{
		return notNumDate;
	}


	public void dbgprint()
	{
		System.err.print("- name="+sqlname+","+cobname	+ eol +"  type="+fldtype);
		System.err.println("  pict="+cobtype+","+sqltype);
		System.err.println("  len="+xmlsize+" frmtype="+frmtype);
	}


	/**
	 * True when the condition or any of its children carries xmlcondition or origcondition.
	 */
	public boolean satisfy(Condition cond)
	{
		boolean rc = false;

		if ((cond.number == xmlcondition) || (cond.number == origcondition))
		{
			rc = true;
		}

		else
		{
			// childsCond is walked as a cursor, getFirst then getNext until null; a match on
			// either number sets the result.
			Condition childCond = cond.childsCond.getFirst();
			while (childCond != null)
			{
				if ((childCond.number == xmlcondition) || (childCond.number == origcondition))
				{
					rc = true;
				}
				childCond = cond.childsCond.getNext();
			}
		}

		// An xmlcondition of -1 accepts every condition, whatever the checks above found.
		if (xmlcondition == -1)
		{
			rc = true;
		}


		return rc;
	}

	public boolean isOid()
	{
		return isOid;
	}
}
