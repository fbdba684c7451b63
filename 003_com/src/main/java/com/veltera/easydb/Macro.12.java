package com.veltera.easydb;

/**
 * Builds SQL text fragments from the SQL fields of tab. Date, time and timestamp columns get a
 * database-specific conversion chosen by tab.dbtype and the field's time type.
 */
public class Macro implements EdbiIsCommon
{
  /**
   * Both tab and edbi are dereferenced by sqlFldListQuoted without a null check, so they must be
   * set before it is called.
   */
  public Table tab;
  public EdbiIs edbi;
  private int sqlStatLen = 0;
  private int ordLen = 0;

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

    // The first field is handled on its own because it takes no leading separator. The loops below
    // continue the same cursor with getNext.
    Field fldp = tab.getSqlField().getFirst();

    // A select-list conversion applies only when tail is " from " or three blanks and sep is not "
    // f =". Otherwise the column name goes through unchanged.
    if (fldp.getFldType() == 4
	&& fldp.isNotNumDate()
	&& (tab.dbtype == 0
            || tab.dbtype == 6)
	&& (tail.equalsIgnoreCase (" from ")
	    || tail.equalsIgnoreCase ("   "))
	&& !sep.equalsIgnoreCase (" f =")
	)
      {
        // Under dbtype 0 and 6 the column name is not quoted even when encloseQuoted is set. Only
        // the dbtype 2 branches and the plain fallback honour encloseQuoted.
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
        // With time type "HHNNSSTT" the format gains a fractional part. That is FF under dbtype 0,
        // MS under dbtype 6 and %F2 under dbtype 7.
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

    // Only fields with isNotNumDate keep their real type for the assignment conversion. Any other
    // field stays at 2, which gets a bare "?".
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
	  // In the assignment form each pass writes the placeholder of the previous field, then the
	  // name of the current one. That is why fldType and timeType describe the field before fldp.
	  // Example with dbtype 0, date field A and plain field B: "A" becomes "A =
	  // to_date(?,'YYYYMMDD'), B", and the " = ?" after B is added after the loop.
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

	  // The type is reset to 2 for fields without isNotNumDate, so a date type never carries over
	  // to the next placeholder.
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
	  // In the select-list form a converted column is always joined with ", ", whatever sep is.
	  // Only plain columns use sep.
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

    // The test is on tail, not sep. When tail is " = f" the placeholder of the last field is
    // appended and tail itself is never added. Any other tail skips this and is appended at the
    // end.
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

        // For a non-indexed table two extra columns follow the last field. In the assignment form
        // each adds its own "?", so the bound parameter count is the field count plus 2.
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
        // The dummy columns are added before tail, so they stay inside the column list ahead of "
        // from ".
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
        // Tail is appended as given, with no added spacing, so the caller's tail must carry its
        // own blanks.
        stat += tail;
      }

    return stat;
  }

  public int getSqlStatLen ()
  {
    return sqlStatLen;
  }

  /**
   * A zero ordLen is not doubled and yields 20. With "-pdo", a stored ordLen of 15 becomes 30 and
   * 50 is returned.
   */
  public int getOrdLen ()
  {

    if (ordLen!=0 && edbi.getOption ("-pdo") != null) ordLen = ordLen*2;
    // margine aggiuntivo sulla lunghezza
    return (ordLen + 20);
  }

  private String createStat = "";
  
  /**
   * Every query passed here is appended to createStat with no separator, so each piece must carry
   * its own spacing or terminator. The result is whatever cobBuff returns for the same text.
   */
  private String cobBuffCr(String query)
  {
    createStat += query;
    return cobBuff(query);
  }

}
