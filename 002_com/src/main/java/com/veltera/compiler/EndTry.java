package com.veltera.compiler;

import java.util.Vector;

/**
 * Used in <code>END-TRY</code> clause.
 */
public class EndTry extends Verb implements CobolToken, ErrorsNumbers {

    private Vector excptBlocks;

    /**
     * Used for <B>END-TRY</B>.
     * 
     * @param token the token.
     * @param orig the block.
     * @param pcc the program control.
     * @param tm the token manager.
     * @param err the errors table.
     * @param lst the list of the exceptions which are tried.
     * @throws GeneralErrorException
     * @throws EndOfProgramException
     */
    public EndTry(Token token, Block orig, Pcc pcc, TokenManager tm,
            Errors err, Vector lst) throws GeneralErrorException, EndOfProgramException {
        super(token, orig, pcc, tm, err);
        excptBlocks = lst;
    }

    /**
     * @see Verb#check()
     */
    @Override
    public void check() throws GeneralErrorException {
        // each caught exception must be unchecked, a superclass of Exception,
        // or raised by someone in the block
        for (int i = 0; i < excptBlocks.size(); i++) {
            BlockException be = (BlockException) excptBlocks.elementAt(i);
            if (!be.excpt.isAssignableTo(RuntimeException.class)
                    && !be.excpt.isAssignableTo(Error.class)
                    && !be.excpt.isAssignableFrom(Exception.class)
                    && !be.someoneRaises) {
                throw new GeneralErrorException(E_EXCPT_NOT_RAISED, S_S_ERROR,
                        keyWord, be.excpt.getName(), error);
            }
        }
    }

    /**
     * The code for the "end-try"
     */
    @Override
    public String getCode() {
        // END-TRY itself generates no Java code.
        return "";
    }
}
