package com.veltera.easydb;

/**
 * Builds SQL text and COBOL working-storage lines for table tab. The tab0, tab1, idxn, spa, filL
 * and filV fields are static, so all instances share them.
 */
public class Macro implements EdbiIsCommon {
  public Table tab;
  public EdbiIs edbi;

  public static String eol = System.getProperty("line.separator", "\n");
  
  private static String tab0;
  private static String tab1;
  private static String idxn;
  private static String spa;
  private static String filL;
  private static String filV;
  private int sqlStatLen = 0;
  private String createStat = "";
  

  /**
   * Builds the key WHERE clause with one "?" per primary-key field, in idxfields order. Callers
   * must bind values in that same order. The key needs at least one field, because the first one
   * is dereferenced without a null check.
   */
  public String primaryWhere() {
    String s;
    Field cfi;
    StringBuffer sqs = new StringBuffer();
    Index i_idx = tab.getPrimaryKey();

    cfi = i_idx.idxfields.getFirst();
    if (tab.dbtype == 0
    		|| tab.dbtype == 6) {
      // The dbtype 6 time test must stay ahead of the generic type-5 test. Otherwise dbtype 6
      // would get to_date instead of to_timestamp.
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
      // Later key fields are joined with " and ", using the same conversion rules as the first
      // field.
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
      // This branch is used only when "-id" is absent. With "-id", dbtype 7 falls to the plain "=
      // ?" form.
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
      // Here the time type is ignored. Type 5 always uses style 114 and type 6 always uses style
      // 121.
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
      // Other dbtypes compare every key field with a bare placeholder and no conversion.
      s = "where " + cfi.getSqlName() + " = ?";
      while ((cfi = i_idx.idxfields.getNext()) != null)
        s += " and " + cfi.getSqlName() + " = ?";
    }
    // whereLine is appended after the last key condition, before cobBuff formats the text.
    sqs.append(cobBuff(s + i_idx.whereLine));
    return sqs.toString();
  }

  public String createStatBuf() {
    StringBuffer sqs = new StringBuffer();
    String s = "( ";
    int l;
    Field cf;
    IndexList i_idx = tab.getIndex();
    Index i_ix = i_idx.getFirst();

    createStat = "";
    // The "-do" option with a global or private temporary table takes precedence over the
    // dbtype-based prefixes.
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
    createStat += tab.dbname + " ";
    sqs.append(tab0);
    sqs.append(spa);
    cf = tab.getSqlField().getFirst();
    s += cf.getSqlName() + " " + cf.getSqlType();
    while ((cf = tab.getSqlField().getNext()) != null)
      s += ", " + cf.getSqlName() + " " + cf.getSqlType();
    // Tables with no index get two dummy numeric columns in place of a real key.
    if (!tab.isIndexed()) {
      s += ", RELSEQ_DUMMY_KEY NUMERIC(18,0)";
      s += ", RELSEQ_DUMMY_RLEN NUMERIC(18,0)";
    }
    // Each of the three options appends its own oid column variant.
    if (tab.haveDups && (edbi.getOption("-dmld") != null))
      s += " ," + EdbiIs.oidName + " integer unsigned auto_increment  primary key ";

    if (tab.haveDups && (edbi.getOption("-dpld") != null))
      s += " ," + EdbiIs.oidName + " serial ";
    if (tab.haveDups && (edbi.getOption("-dsld") != null))
      s += " ," + EdbiIs.oidName + " INT not null IDENTITY(1,1) ";

    // l tracks the statement length; the +2 covers the closing " )".
    l = s.length() + 2;

    // s still holds the column list. It is flushed together with the constraint name before s is
    // reused for the key clause.
    if ((((tab.dbtype == 0)
      && !tab.temporary.equalsIgnoreCase("private"))
      || ((tab.dbtype == 3) && (edbi.getOption("-dmld") == null))
      || (tab.dbtype == 5)
      || (tab.dbtype == 2)
      || (tab.dbtype == 8)
      || (tab.dbtype == 6))) {
      s += ", CONSTRAINT idx_pk_";
      l = s.length();
      sqs.append(cobBuffCr(s));
      sqs.append(tab1);
      createStat += tab.dbname + " ";
      sqs.append(spa);
      cf = i_ix.idxfields.getFirst();
      cf.indOcc = 0;
      // Every key field's indOcc is reset first so the count below starts at zero. A field that
      // appears twice in the key is then listed once: fields A, B, A give "primary key (A, B )".
      while ((cf = i_ix.idxfields.getNext()) != null) {
        cf.indOcc = 0;
      }
      cf = i_ix.idxfields.getFirst();
      s = "primary key (" + cf.getSqlName();
      cf.indOcc++;
      // The first field is counted before this loop, so a later repeat of it is skipped too.
      while ((cf = i_ix.idxfields.getNext()) != null) {
  	    if (cf.indOcc == 0) {
          s += ", " + cf.getSqlName();
  	    }
        cf.indOcc++;
      }
  
      s += " )";
      if(tab.dbtype == 0) { 
          if (i_ix.tableSpace.length() > 0) 
              s += "   using index tablespace " + i_ix.tableSpace;
          // Storage is written only when initial, next and pctincrease are all non-empty.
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
      
      l += s.length();
    } else if (tab.dbtype == 7) {
      // Here the key clause comes before the constraint name. s is emptied afterwards so the
      // closing " )" starts a new piece.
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

    s += " )";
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
    if (tab.dbtype == 7)
      s += " LOCK MODE ROW";
    sqs.append(cobBuffCr(s));
    // sqlStatLen keeps the largest length seen plus 350. For example, l = 120 raises it to at
    // least 470, and it never shrinks.
    if (l + 350 > sqlStatLen)
      sqlStatLen = l + 350;
    createStat += ";" + eol;
    return sqs.toString();
  }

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
    // The padding literal must be at least 16 + dbname length long, or substring throws. For
    // dbname "CUST" the indent is 20 spaces. Run this only after createStatBuf, which resets
    // createStat; this method appends to it.
    s = s.substring(0, 16 + tab.dbname.length());
    createStat = createStat.replace(", ", "," + eol + s);
    i_ix = i_idx.getFirst();
    while (i_ix != null) {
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
        // Each emitted index gets its own 01 BUFF-IDX<x> record, with x counting from 1 over every
        // index, including skipped ones.
        sqs.append(idx_s + x + "." + eol);

        if (i_ix.idxdups) {
            if (tab.dbtype == 2)
                sqs.append(cobBuffCr("create nonclustered index idx_"));
            else
                sqs.append(cobBuffCr("create index idx_"));
         } else {
            // Only the first unique index of a non-temporary dbtype 2 table is clustered.
            // Temporary tables get nonclustered unique indexes.
            if (tab.dbtype == 2 && x == 1 && tab.temporary.equalsIgnoreCase("noTemp"))
             sqs.append(cobBuffCr("create UNIQUE clustered index idx_"));
            else if (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp"))
                sqs.append(cobBuffCr("create UNIQUE nonclustered index idx_"));
            else    
                sqs.append(cobBuffCr("create UNIQUE index idx_"));
         }
        createStat += "" + x;
        sqs.append(idxn);
        sqs.append(cobBuffCr(" on "));
        createStat += tab.dbname + " ";
        sqs.append(tab0);
        sqs.append(cobBuffCr(cols));      
        createStat += ";" + eol;
      }
      i_ix = i_idx.getNext();
      x++;
    }
    return sqs.toString();
  }

  public String lockStatBuf() {
    StringBuffer sqs = new StringBuffer();
    // The oid column is selected first only when the table has duplicates and one of the oid
    // options is set.
    if ((tab.haveDups)
      && ((edbi.getOption("-dpld") != null)
        || (edbi.getOption("-dsld") != null)
        || (edbi.getOption("-dmld") != null)))
      sqs.append(cobBuff("select " + EdbiIs.oidName + ", "));
    else
      sqs.append(cobBuff("select "));

    sqs.append(cobBuff(sqlFldList(", ", " from ")));
    
    sqs.append(tab0);
    if (tab.dbtype == 2) {
      sqs.append(filL);
      sqs.append(filV);
    }
    // The WHERE placeholders come from primaryWhere, so they bind the primary-key fields in key
    // order.
    sqs.append(primaryWhere());
    // NOWAIT is always added for dbtype 6; for dbtype 0 it needs "-ow".
    if (((tab.dbtype == 0)
      && (edbi.getOption("-ow") != null)) 
      || (tab.dbtype == 6))
      sqs.append(cobBuff(" for update NOWAIT"));
    else
      sqs.append(cobBuff(" for update "));

    // These 77-level items are appended raw with eol, without going through cobBuff.
    if ((tab.dbtype == 0)
      && (edbi.getOption("-owfl") != null))
      sqs.append(
        "       77  FLG-WAIT-FOR-LOCK         PIC X(5) VALUE \"false\"."
          + eol);

    // SAVE-FLG-WAIT-FOR-LOCK is emitted for every dbtype.
    sqs.append(
      "       77  SAVE-FLG-WAIT-FOR-LOCK    PIC X(5) VALUE \"false\"." + eol);

    return sqs.toString();

  }

  /**
   * Forwards to the six-argument overload with this instance's table.
   */
  public String fieldWS(int num, String text, boolean flag1, boolean flag2, boolean flag3) {
	  return fieldWS(num, text, flag1, flag2, flag3, tab);
  }
}
