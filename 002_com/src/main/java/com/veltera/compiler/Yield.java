/*
 * Compiles a statement that takes no operands into one call to Factory.yield(), indented for the
 * parent block and wrapped in the debug markers; check() has nothing to validate.
 */
package com.veltera.compiler;

public class Yield
    extends Verb
    implements CobolToken, ErrorsNumbers
{

    public Yield(Token    keyword,
              Block    parent,
              Pcc      pcc,
              TokenManager tm,
              Errors      error)
    throws GeneralErrorException, EndOfProgramException
    {
        super(keyword,parent,pcc,tm,error);
    }

    
    @Override
    public void check() 
        throws GeneralErrorException
    {
    }

    
    @Override
    public String getCode() {
        StringBuffer sb = new StringBuffer();
        getCodeDebug(sb);
        sb.append(parent.getIndent());
        sb.append("Factory.yield();");
        sb.append(eol);
        getCodeDebugEnd(sb);
        return sb.toString();
    }

}
