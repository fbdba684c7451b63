package com.veltera.compiler;

import com.veltera.rts.Config;

import java.util.Vector;

public class SqlCall extends SqlStatPlsql
{
  /**
   * True only for procedures configured with the array option. It chooses between the PL/SQL block
   * and the generic call, both while parsing and in getCode.
   */
  private boolean isProc = false;
  /**
   * Host variable holding the procedure name when the call goes through one; it is passed to
   * getCodeGeneric.
   */
  private VariableName vn = null;
  
  public SqlCall(ExecSql parent, Token tok, Block block, Pcc pc,
                  TokenManager tm, Errors error, TokenManager.Marker callMarker) 
		throws GeneralErrorException, EndOfProgramException
  {
    super(parent, tok, block, pc, tm, null, 0, error);

    parmVars = new Vector();
    parmInds = new Vector();
    
    // make the tokens lower case
    toLower();
    
    String name, procOption;
    Token temp = getSqlToken();
    // A token numbered 58 introduces a host variable naming the procedure. The query gets a "? "
    // placeholder for it, except in SQLJ mode, where the statement is no longer treated as SQLJ.
    if (temp.getToknum() == 58) {
      try {
        vn = getHostVariable(false, false, true);
        if ( sqlj )
          isSqljStat = false;
        else
          addToQuery("? ");
      } catch (MalformedDataNameException e) {}
      temp = getSqlToken();
    } else {
      addToken(temp);
      name = "" + temp.getWord();

      // check if we have qualifier(s)
      temp = getSqlToken();
      if (temp.getToknum() == DOT) {
        name += temp.getWord();
        addToken(temp);

        temp = getSqlToken();
        if (!temp.isWord()) {
          throw new GeneralErrorException(
              E_INVALID_NAME, S_S_ERROR, temp, temp.getWord(), error);
        }
        addToken(temp, false);
        name += temp.getWord();

        temp = getSqlToken();
        if (temp.getToknum() == DOT) {
          addToken(temp);
          name += temp.getWord();

          temp = getSqlToken();
          if (!temp.isWord()) {
            throw new GeneralErrorException(
                E_INVALID_NAME, S_S_ERROR, temp, temp.getWord(), error);
          }
          addToken(temp, false);
          name += temp.getWord();

          temp = getSqlToken();
        }
      }

      // check if it is configured as a procedure
      procOption = Config.getProperty3(".compiler.esql.procedure." + name.toLowerCase(), "");
      if (procOption.length() > 0 && procOption.toLowerCase().contains("array")) {
        isProc = true;
        // Drops the tokens already added so the query restarts as a PL/SQL block. The parameter
        // type vectors are fresh for each such call, while procNames keeps every configured name
        // seen.
        resetQuery();
        addToQuery("begin " + name);

        // add the procedure to the list
        if (procNames == null)
          procNames = new Vector();
        procNames.add(name);
        parmType = new Vector();
        parmIOUD = new Vector();
        parmOtherType = new Vector();
        parmNameType = new Vector();
      }
    }
    if (temp.getToknum() == 40) {
      addToken(temp);
      temp = getSqlToken();
    } else {
      throw new ExpectedFoundException(
          temp, error, "'('");
    }

    // Reads comma-separated parameters until a closing parenthesis or END_EXEC; an empty list such
    // as p() stops at once. value is given both vectors to fill.
    for (;;) {
      if (temp.getToknum() == 41 || temp.getToknum() == END_EXEC) break;
      value(temp, parmVars, parmInds);
      temp = getSqlToken();
      if (temp.getToknum() == 44) {
        addToQuery(",");
        temp = getSqlToken();
        continue;
      }
      break;
    }
    // Reaching END_EXEC without a closing parenthesis is reported as unbalanced.
    if (temp.getToknum() == 41) {
      addToQuery(")");
    } else {
      throw new GeneralErrorException(
          E_UNBALANCED_PARENTHESIS, S_S_ERROR, temp, temp.getWord(), error);
    }

    temp = getSqlToken();
    // a host variable after this keyword makes it an "as call"
    if (temp.getToknum() == INTO) {
      temp = getSqlToken();
      if (temp.getToknum() != 58) {
        throw new GeneralErrorException(
            E_DATA_NAME_EXPECTED, S_S_ERROR, temp, temp.getWord(), error);
      }
      value(temp, parmVars, parmInds);
      setAsCall(parmVars, parmInds);
    } else if (callMarker!=null) {
      TokenManager.Marker currMarker = tm.getMarker();
      tm.setMarker(currMarker);

      // go back to the marked position and read the host variable from there
      tm.rewindToMarker(callMarker);
      temp = getSqlToken();
      if (temp.getToknum() != 58) {
        throw new GeneralErrorException(
            E_DATA_NAME_EXPECTED, S_S_ERROR, temp, temp.getWord(), error);
      }
      value(parmVars, parmInds);
      setAsCall(parmVars, parmInds);
      
      // resume from the current position
      tm.rewindToMarker(currMarker);
      ungetAllSqlToken();
    } else {
      ungetAllSqlToken();
      if (!isProc) setAsCall();
    }
    // The XLVNULL option lets fillParmInds work the indicator list against the parameter list.
    if ((parmInds != null) && optionXLVNULL) {
      fillParmInds(parmInds, parmVars);
    }
    // The parameters are saved for the PL/SQL block before the query is closed with "; end;".
    if (isProc) {
      saveProcParms(0, temp);
      addToQuery("; end;");
    }
  }
  
  public void check()
      throws GeneralErrorException
  {
    Object o;
    if (parmVars != null) {
      for (int i = 0; i < parmVars.size(); i++) {
        // Only VariableName entries are checked here.
        if ((o = parmVars.elementAt(i)) instanceof VariableName) {
          ((VariableName)o).check(pc);
        }
      }
    }
    if (parmInds != null) {
      for (int i = 0; i < parmInds.size(); i++) {
        VariableName v = (VariableName)parmInds.elementAt(i);
        if (v!=null) {
          v.check();
          // Each indicator is checked, and its declaration is marked as an embedded SQL indicator.
          v.getVarDecl().setEsqlIndicator();
        }
      }
    }
  }
  
  public Vector getParmVars()
  {
    return parmVars;
  }

  public Vector getParmInds()
  {
    return parmInds;
  }
  
  public String getCode()
  {
    return getCode(true);
  }
  
  public String getCode(boolean generic)
  {
    StringBuffer buf = new StringBuffer();
    buf.append(parent.getIndent());
    getCodeDebug(buf);

    // Configured array procedures emit PL/SQL code. Other calls pass the parameters and the
    // procedure host variable vn to getCodeGeneric.
    if (isProc) {
      buf.append(getPlsqlCode());
    } else {
      getCodeGeneric(
          pc, buf,
          null, null, null,
          generic, null, null, parmVars, parmInds, 0, false,
          0, 0, vn);
    }
    getCodeDebugEnd(buf);
    return buf.toString();

  }
}
