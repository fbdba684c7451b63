package com.veltera.easydb;

/**
 * Builds text for COBOL 01-level items that hold SQL statements for the table in tab; every SQL
 * fragment goes through cobBuff before it is appended.
 */
public class Macro
 implements EdbiIsCommon
{
 public Table tab;
 public EdbiIs    edbi;

 /**
  * Falls back to "\n" when the line.separator property is not set.
  */
 public static String eol = System.getProperty("line.separator","\n");

 private static String tab0;   //table name
 private static String spa;

 /**
  * sqlStatLen and ordLen are running maxima that only grow; nothing shown resets them, so they
  * carry over across calls on the same instance.
  */
 private int sqlStatLen = 0;
 private int ordLen    = 0;

 /**
  * Emits one SEL-EQ-WHERE<n> item per index, numbered from 1 in index order, each holding "where
  * k1 = ? and k2 = ? ..." plus the index's whereLine and, unless -oho is given, an order by over
  * the same keys.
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

  while(is != null)
  {
   sb.append(s0 + i1 + "." + eol);

   i1++;

   // Each index must have at least one field; an empty idxfields list would fail on the next line.
   fis = is.idxfields.getFirst();

   // Non-date fields are forced to type 2, so they always get a plain "?" placeholder.
   if(fis.isNotNumDate())
    fl = fis.getFldType();
   else
    fl = 2;

   String s2 = fis.getTimeType();

   String stmp = "where " + fis.getSqlName();

   // date and time key fields are converted with the functions of the target database
   if (tab.dbtype == 0 || tab.dbtype == 6 )
   {
    // The conversion written after a column is chosen by fl and s2, which still describe the
    // column appended before it. For keys A and B, the first pass writes A's conversion and then "
    // and B"; B's own conversion is written after the loop.
    while((fis = is.idxfields.getNext()) != null)
    {
     // A skipped field adds no column and leaves fl and s2 unchanged, so the pending conversion
     // still belongs to the last column written.
     if (fis.isOid() && tab.haveDups && edbi.getOption("-dpld") != null)
      continue;

     // Branch order matters: the dbtype 6 test for type 5 must come before the general type 5
     // to_date branch, or dbtype 6 would get to_date.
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

     // This update must follow the append above, because the column just added has not yet
     // received its conversion.
     if(fis.isNotNumDate())
      fl = fis.getFldType();
     else
      fl = 2;
     s2 = fis.getTimeType();
    }

    // Closes the last key column using the type that the loop left behind.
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
    while((fis = is.idxfields.getNext()) != null)
    {
     if (fis.isOid() && tab.haveDups && edbi.getOption("-dmld") != null)
      continue;

     stmp = stmp + " = ? and " + fis.getSqlName();
    }

    stmp = stmp + " = ?";
   }

   stmp = stmp + is.whereLine;

   if(edbi.getOption("-oho") == null)
   {
    // Restarts the field cursor, which the where loop above has already run to the end.
    fis  = is.idxfields.getFirst();

    stmp = stmp + " order by ";
    stmp = stmp + fis.getSqlName();

    while((fis = is.idxfields.getNext()) != null)
     stmp = stmp + ", " + fis.getSqlName();
   }

   sb.append(cobBuff(stmp));

   is = ilis.getNext();
  }

  return sb.toString();
 }

 /**
  * Emits one ORD-LT-WHERE<n> item per index, listing every key column in descending order; with
  * -oho nothing is written, but i1 still advances so the numbers stay aligned with index order.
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
   int ind = is.idxfields.getItemNum();

   i3 = i1;

   i2     = 0;

   while(ind > 0)
   {
    // Only the first pass (i2 == 1) writes anything; an index with no fields writes nothing.
    i2++;

    fis = is.idxfields.getFirst();

    String s2,s4;

    s2 = " ";

    if(i2 == 1)
    {
     if(edbi.getOption("-oho") == null)
     {
      sb.append(s0 + i1 + "." + eol);

      s4 = "" + fis.getSqlName();

      s4 = s4 + " desc";

      while((fis = is.idxfields.getNext()) != null)
      {
       s4 = s4 + ", " + fis.getSqlName() + " desc";
      }

      // ordLen keeps the longest column list without the " order by " prefix; "A desc, B desc"
      // counts 14.
      i3 = s4.length();

      if(i3 > ordLen)
       ordLen = i3;

      s4 = " order by " + s4;

      sb.append(cobBuff(s4));
      if(edbi.getOption("-pdo") != null && i1 == 1)
      {
       sb.append("       01 ORD-ADD-LT-WHERE." + eol);
       // substring(10) strips the 10-character " order by " prefix, so this item holds ", A desc,
       // ..." for the first index only, and only with -pdo.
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
   * Builds "insert into <tab0> ( cols ) values ( ... )" with one placeholder per SQL field; the
   * first placeholder has no leading comma.
   */
  public String insStatBuff()
 {
  String s0  = sqlFldList(", ","");

  int i0 = tab.getSqlField().getMaxFld();

  StringBuffer sb = new StringBuffer();

  String s2 = "";

  Field fis;

  fis = tab.getSqlField().getFirst();

  if (tab.dbtype == 0 || tab.dbtype == 6 )
  {
    // Here only type 4 also requires isNotNumDate; types 5 and 6 are converted whether or not that
    // test holds.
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

  // Starts at 2 because getFirst above already used the first field; getMaxFld has to match the
  // number of fields the cursor returns.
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

  // Tables without an index get two extra placeholders at the end of the values list.
  if(!tab.isIndexed())
   s2 = s2 + ", ?, ?";

  String stmp = " " + "( " + s0 + " ) values ( " + s2 + " )";

  sb.append(cobBuff("insert into "));
  sb.append(tab0);
  sb.append(cobBuff(stmp));

  // Keeps the largest insert text length plus 1450 seen so far.
  if((stmp.length() + 1450) > sqlStatLen)
   sqlStatLen = (stmp.length() + 1450);

  return sb.toString();
 }

 public String updStatBuff()
 {
  StringBuffer sb = new StringBuffer();
  sb.append(cobBuff("update "));
  sb.append(tab0);

  String s1;

  if(tab.dbtype != 0 )
   s1 = " set " + sqlFldList(" = f, "," = f");
  else
   s1 = " set " + sqlFldList(" = f"," = f");

  sb.append(cobBuff(s1));

  sb.append(spa);

  return sb.toString();
 }

 public String delStatBuff()
 {
  StringBuffer sb = new StringBuffer();
  sb.append(cobBuff("delete from "));
  sb.append(tab0);
  sb.append(spa);

  return sb.toString();
 }


}
