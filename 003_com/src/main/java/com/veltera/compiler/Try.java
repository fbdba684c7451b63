/*
 * Parses a TRY statement and emits the matching Java try/catch/finally. The statement has a try
 * body, one or more CATCH clauses, an optional FINALLY and a required END-TRY. The constructor
 * reads these tokens in order and builds each clause as a child block one nesting level deeper
 * than the parent; every catch block is also registered on the try block. After parsing, check()
 * validates the order and types of the catch clauses. getCode() writes the typed catches first,
 * then the generic CATCH EXCEPTION handler, then finally.
 */
package com.veltera.compiler;

import java.util.Vector;

public class Try extends Verb implements CobolToken, ErrorsNumbers {

	private Block tryBlock;
	private Vector catchClass;
	private Vector catchBlocks;
	private Block finallyBlock;
	private Block lastExBlock; // update for every CATCH
	private BlockException defException; // CATCH EXCEPTION

	public Try(Token verb, Block parent, Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {

		super(verb, parent, pc, tm, error);

		catchClass = new Vector();
		catchBlocks = new Vector();

		Token p;

		// Parses the try body; the next token read after it is expected to be CATCH.
		tryBlock = new Block(this.parent, this.parent.parent, this, pc, tm,
				error, parent.nesting + 1);

		// CATCH
		while (true) {
			// Each CATCH keyword hands off to doCatch. The first non-CATCH token ends the loop and
			// is pushed back below, so FINALLY or END-TRY can be read fresh.
			p = tm.getToken();
			if (p.getToknum() != CATCH)
				break;
			doCatch();
		}

		// Every doCatch call sets lastExBlock, so null here means no CATCH clause was seen at all.
		if (lastExBlock == null)
			throw new ExpectedFoundException(p, error, "'CATCH'");
		tm.ungetToken();

		// FINALLY
		p = tm.getToken();
		if (p.getToknum() == FINALLY) {
			finallyBlock = new Block(this.parent, this.parent.parent, this,
					pc, tm, error, parent.nesting + 1);
		} else {
			tm.ungetToken();
		}

		// END-TRY
		p = tm.getToken();
		if (p.getToknum() != END_TRY)
			throw new ExpectedFoundException(p, error, "'END-TRY'");

		// EndTry goes into the last parsed catch block and receives only the typed catch blocks;
		// the generic EXCEPTION block is never in that list.
		lastExBlock.verbs.addItem(new EndTry(p, lastExBlock, pc, tm, error,
				catchBlocks));
		endStmt = true;
	}

	void doCatch() throws GeneralErrorException, EndOfProgramException {

		// CATCH EXCEPTION
		if (tm.getToken().getToknum() == EXCEPTION) {
            // Only one CATCH EXCEPTION is allowed per TRY.
            if (defException != null) throw new GeneralErrorException(
                    E_ALREADY_CAUGHT,
                    S_S_ERROR, keyWord, "EXCEPTION", error);
            
			// The generic handler is typed as java.lang.Exception and is kept out of catchClass
			// and catchBlocks, so getCode can emit it after all typed catches.
			lastExBlock = defException = new BlockException(parent, parent.parent,
					this, pc, tm, error, parent.nesting + 1, MyClass.getInstance(java.lang.Exception.class));
			tryBlock.setCatchBlock(defException);
			return;
		}
		
		tm.ungetToken();
        // After CATCH EXCEPTION has been parsed, any typed CATCH is an error, which keeps the
        // generic handler last.
        if (defException != null) {
            throw new GeneralErrorException(
                    E_EXCPT_NOT_LAST,
                    S_S_ERROR, keyWord, "", error);
        }
		
		VariableName vvn = VariableName.getObject(tm, error, parent, pc);
		if(vvn == null) {
			throw new UnexpectedTokenException(tm.getToken(), error);
		}
		// catchClass and catchBlocks always grow together, so index i in one pairs with index i in
		// the other; getCode depends on this.
		catchClass.addElement(vvn);
		BlockException eb = new BlockException(parent, parent.parent, this, pc,
				tm, error, parent.nesting + 1, vvn.getType());
		tryBlock.setCatchBlock(eb);
		catchBlocks.addElement(eb);
		lastExBlock = eb;
	}

	public void check() throws GeneralErrorException {

		int dim = catchClass.size();
		VariableName vn;
		MyClass tmpClass = null;
		for (int i = 0; i < dim; i++) {
			vn = (VariableName) catchClass.elementAt(i);
			// tmpClass holds only the immediately preceding catch type, so this test compares each
			// clause with its direct predecessor only, not with all earlier clauses.
			if (tmpClass != null && tmpClass.isAssignableFrom(vn.getType())) {
				throw new GeneralErrorException(
						E_ALREADY_CAUGHT,
						S_S_ERROR, keyWord, vn.getType().getName(),
						error);
			}

			tmpClass = vn.getType();
			// Exact duplicates anywhere later in the list are caught by this inner scan.
			for (int j = i + 1; j < dim; j++) {
				if (vn.getType().equals(
						((VariableName) catchClass.elementAt(j)).getType())) {
					throw new GeneralErrorException(
							E_ALREADY_CAUGHT,
							S_S_ERROR, keyWord, vn.getType().getName(),
							error);
				}
			}

			// Each catch type must be assignable to Throwable, and its declaration must have
			// isFactory set.
			if (!vn.getType().isAssignableTo(java.lang.Throwable.class)
					|| !vn.getVarDecl().isFactory) {
				throw new GeneralErrorException(
						E_TYPE_CLASH,
						S_S_ERROR, keyWord, vn.getType().getName(),
						error);
			}
		}
		
		// When a generic handler exists, an explicit typed catch of java.lang.Exception would
		// duplicate it.
		if (defException != null) {
			MyClass e = MyClass.getInstance(java.lang.Exception.class);
            VariableName tmpVn;
			for (int i = 0; i < dim; i++) {
				tmpVn = (VariableName) catchClass.elementAt(i);
	            if (e.equals(tmpVn.getType())) {
	                throw new GeneralErrorException(
	                    E_ALREADY_CAUGHT,
	                    S_S_ERROR, keyWord, e.getName(), error);
	            }
			}
		}
    }

	public String getCode() {

		String line = parent.getIndent();
		StringBuffer buff = new StringBuffer();

		buff.append(line).append("try ").append(eol);
		buff.append(tryBlock.getCode());
		// Loops over catchBlocks but reads each type from catchClass at the same index; every
		// catch reuses the parent's exception variable name.
		for (int i = 0; i < catchBlocks.size(); i++) {
			VariableName vn = (VariableName) catchClass.elementAt(i);
			buff.append(" catch (").append(vn.getType().getName()).append(" ")
					.append(parent.getExceptName()).append(")");
			buff.append(eol);
			buff.append(((Block) catchBlocks.elementAt(i)).getCode());

		}

        if (defException != null) {
            buff.append(" catch (java.lang.Exception "); 
            buff.append(parent.getExceptName());
            buff.append(")");
            buff.append(eol);       
            buff.append(defException.getCode());
        }
		
		if (finallyBlock != null) {
			buff.append(" finally ");
			buff.append(finallyBlock.getCode());
			buff.append(eol);
		}

		buff.append(eol);

		return buff.toString();
	}

	public Vector getCatchClasses() {
		return catchClass;
	}

	public Vector getCatchBlocks() {
		return catchBlocks;
	}

	public Block getFinallyBlock() {
		return finallyBlock;
	}

	public Block getTryBlock() {
	    return tryBlock;
	}

	public boolean hasDefaultException() {
	    return defException != null;
	}
}
