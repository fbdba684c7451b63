package com.veltera.compiler;

public class SqlCommit extends SqlStatement 
{
		private boolean isRelease = false;
    public SqlCommit(ExecSql parent, Token tok, Block block, Pcc pc,
            TokenManager tm, Errors error) 
    	throws GeneralErrorException, EndOfProgramException 
   {
   		super(parent, tok, block, pc, tm, error);
   		Token temp = getSqlToken();
      if ( "WORK".equals(temp.getWord().toUpperCase()) 
      		|| temp.getToknum() == TRANSACTION 
      		|| "TRAN".equals(temp.getWord().toUpperCase()) )
        temp = getSqlToken();

      // Keywords are compared upper-cased, so any case is accepted. A token that is not RELEASE is
      // pushed back for whatever follows the statement.
      if ( "RELEASE".equals(temp.getWord().toUpperCase()) )
      	isRelease = true;
      else
        ungetSqlToken();
   }

   public void check() throws GeneralErrorException  {}

   public String getCode()
   { 
   	  Token temp;
      StringBuffer sb = new StringBuffer();

      sb.append(parent.getIndent());
      getCodeDebug(sb);
      sb.append(getReturnCode());
      sb.append(".set(Esql.COMMIT(new CobolVar[] {" + pc.sqlca.SQLCA + "}));");
      sb.append(eol);
      addWhenever(sb);
     
      // RELEASE adds a disconnect whose second argument is generated from an integer literal token
      // with the word "0". Each call sets the return code and gets its own WHENEVER handling.
      if (isRelease) {
      	temp = new Token(INT_LITERAL, "0", 0, 0, "");

         sb.append(parent.getIndent());
         sb.append(getReturnCode());
         sb.append(".set(Esql.DISCONNECT(new CobolVar[] {" + pc.sqlca.SQLCA + ",");
         sb.append(getCodeLiteral(temp));
         sb.append("}));");                  
         sb.append(eol);
         addWhenever(sb);
      }
      getCodeDebugEnd(sb);
      return sb.toString();
   }
}
