/*
 * Parses a RECEIVE statement that takes a message from another thread and emits a call to
 * Factory.receive or Factory.receiveAll inside a try that catches ThreadException. The constructor
 * reads the message target, which is a variable or a literal. It then reads the FROM source (LAST
 * THREAD, ANY THREAD(S) or a thread-handle variable), a loop of optional clauses in any order, the
 * ON and NOT ON EXCEPTION blocks, and END-RECEIVE. check runs on the parsed fields and lets ANY
 * pass only with a zero literal timeout. getCode places the success block inside the try and the
 * exception block in the catch.
 */
package com.veltera.compiler;

import com.veltera.rts.ThreadException;

public class Receive extends Verb implements CobolToken, ErrorsNumbers {

	private VariableName threadHandle;
	private VariableName msgVar;
	/**
	 * Literal message, used when msgVar is null.
	 */
	private Token msgToken;
	private boolean last;
	/**
	 * The ANY token, kept so check can report an error at it.
	 */
	private Token any;
	private VariableName timeoutVar;
	/**
	 * Literal timeout; NO WAIT stores the literal "0" here.
	 */
	private Token timeoutToken;
	private VariableName inThread;
	private VariableName size;
	private VariableName status;
	private BlockException onException; // on exception
	private Block notOnException; // not on exception


	//	RECEIVE message FROM { LAST THREAD | ANY ... | [ THREAD ] thread-handle }
	//              [ BEFORE [ TIME ] timeout ]
	//              [ [ WITH ] NO WAIT ]
	//              [ SIZE [ IS ] data-name-1 ]
	//              [ STATUS [ IS ] data-name-2 ]
	//              [ THREAD [ IS ] data-name-3 ]
	//              [ ON EXCEPTION imperative-statement-1 ]
	//              [ NOT ON EXCEPTION imperative-statement-2 ]
	//              [ END-RECEIVE ]

	public Receive(Token t, Block parent, Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException, EndOfProgramException {
		super(t,parent,pc,tm,error);
		Token token;

		//--- message ----------------------------------------------------------
		if ((token = tm.getToken()).getToknum() == USERNAME) {
			tm.ungetToken();
			msgVar = VariableName.get(tm, error, pc, new GetVarOpts(this, 1));
		} else if(token.getToknum() == STR_LITERAL || token.getToknum() == INT_LITERAL || 
			  token.getToknum() == FLT_LITERAL) {
			msgToken = token;
			msgToken.setWord(token.getWord().replace('-', Pcc.hyphenRepl));
		} else {
			throw new UnexpectedTokenException(token,error);
		}

		if((token = tm.getToken()).getToknum() == FROM) {
			if((token = tm.getToken()).getToknum() == LAST) {
				last = true;
				if ((token = tm.getToken()).getToknum() != THREAD) {
					throw new ExpectedFoundException(token,error,"'THREAD'");
				}
			} else if (token.getToknum() == ANY) {
				any= token;
				if ((token = tm.getToken()).getToknum() != THREAD &&
				    token.getToknum() != THREADS ) {
					throw new UnexpectedTokenException(token,error);
				}
			} else {
				if(token.getToknum() == THREAD)
					token = tm.getToken();

				if ((token.getToknum() != USERNAME)) {
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED,
									S_S_ERROR,
									token,
									token.getWord(),
									error);
				}
				tm.ungetToken();
				threadHandle =
					VariableName.get(tm, error, pc);
				// The handle variable must be declared as a valid thread handle.
				if (!threadHandle.getVarDecl().isValidThreadHandle()) {
					throw new ClauseClashException(token,
								       error,
								       threadHandle.getName());
				}	
			}

			// Consumes optional clauses in any order until a token that starts none of them, which
			// is pushed back. A repeated SIZE, STATUS or THREAD clause replaces the earlier one,
			// while only one timeout clause is allowed in total.
			boolean again = true;
			while(again) {
				switch((token = tm.getToken()).getToknum()) {
				// WITH must be followed by NO, and control falls through into the NO case.
				case WITH:
					if ((token = tm.getToken()).getToknum() != NO) {
						throw new ExpectedFoundException(token,
										 error,
										 "'NO'");
					}
					// continues with NO WAIT
				case NO:
					if ((token = tm.getToken()).getToknum() != WAIT) {
						throw new ExpectedFoundException(token,
										 error,
										 "'WAIT'");
					}
					// NO WAIT rewrites the WAIT token into the integer literal "0" used as the
					// timeout, so it cannot be combined with BEFORE TIME. Example: "BEFORE TIME 10
					// NO WAIT" fails here.
					if (timeoutToken != null || timeoutVar != null) {
						throw new ClauseClashException(token,
									       error,
									       "NO WAIT");
					}
					timeoutToken = token;
					timeoutToken.setToknum(INT_LITERAL);
					timeoutToken.setWord("0");
					break;

					//--- time out -----------------
				case BEFORE:
					if ((token = tm.getToken()).getToknum() == TIME) {
						token = tm.getToken();
					}
					if (timeoutToken != null || timeoutVar !=
					    null) {
						throw new ClauseClashException(token,
									       error,
									       "BEFORE TIME");
					}
					// A numeric literal is kept as a token; anything else is read back as a
					// variable reference.
					if (Token.isNumLit(token)) {
						timeoutToken = token;
					} else {
						tm.ungetToken();
						timeoutVar =
							VariableName.get(tm,
									 error,
									 pc);
						if (timeoutVar == null) {
							throw new
								UnexpectedTokenException(token,error);
						}
					}
					break;

					//--- size variable -----------		
				case SIZE:
					// An optional IN is skipped; the next token is then pushed back so
					// VariableName.get reads the reference from its start.
					if ((token = tm.getToken()).getToknum() ==
					    IN) token = tm.getToken();
					tm.ungetToken();
					size = VariableName.get(tm,
								error,
								pc, new GetVarOpts(this, 1));

					if (size == null) {
						throw new UnexpectedTokenException(token,
										   error);
					}	
					break;

					//--- status variable ---------		
				case STATUS:
					if ((token = tm.getToken()).getToknum() ==
					    IN) token = tm.getToken();
					tm.ungetToken();
					status = VariableName.get(tm,
								  error,
								  pc, new GetVarOpts(this, 1));

					if (status == null) {
						throw new UnexpectedTokenException(token,
										   error);
					}	
					break;

					//--- thread handle -----------

				case THREAD:
					if ((token = tm.getToken()).getToknum() ==
					    IN) token = tm.getToken();
					tm.ungetToken();
					inThread =
						VariableName.get(tm,
								 error,
								 pc, new GetVarOpts(this, 1));

					if (inThread == null) {
						throw new
							UnexpectedTokenException(tm.getToken(),
										 error);
					}	
					if (!inThread.getVarDecl().isValidThreadHandle()) {
						throw new ClauseClashException(token,
									       error,
									       inThread.getName());
					}
					break;
				default:
					again = false;
					tm.ungetToken();
				}
			}

			//--- [NOT] ON EXCEPTION --------
			boolean noEchiColoro = false;
			// noEchiColoro records NOT and ee records ON. If EXCEPTION does not follow, every
			// token read here is pushed back in turn, so the words belong to the next statement.
			token = tm.getToken();
			if (token.getToknum() == NOT || token.getToknum() ==
			    ON || token.getToknum() == EXCEPTION) {
				boolean ee = false;
				if (token.getToknum() == NOT) {
					noEchiColoro = true;
					token = tm.getToken();
				}

				if (token.getToknum() == ON) {
					ee = true;
					token = tm.getToken();
				}

				// NOT ON EXCEPTION first builds a plain Block; ON EXCEPTION builds a
				// BlockException for ThreadException and may then be followed by NOT [ON]
				// EXCEPTION. ON after a leading NOT phrase is not parsed here.
				if (token.getToknum() == EXCEPTION) {
					if (noEchiColoro) {
						notOnException = new
							Block(parent,
							      parent.parent,
							      this,
							      pc,
							      tm,
							      error,
							      parent.nesting+1,2);	
					} else {
						onException = new
							BlockException(parent,
								       parent.parent,
								       this,
								       pc,
								       tm,
								       error,
								       parent.nesting+1,
								       MyClass.getInstance(
										   ThreadException.class));

					}
	 
					token = tm.getToken();
					if (!noEchiColoro && (token.getToknum()
							      ==
							      NOT)) {
						if ((token = tm
						     .getToken())
						    .getToknum() ==
						    ON)
							token =
								tm.getToken();
	
						if (token.getToknum()!=EXCEPTION)
							throw new ExpectedFoundException(token,error,"'EXCEPTION'");

						notOnException = new
							Block(parent,
							      parent.parent,
							      this,
							      pc,
							      tm,
							      error,
							      parent.nesting+1);
					} else {
						tm.ungetToken();
					}
				} else {
					tm.ungetToken();
					if (noEchiColoro)
						tm.ungetToken();
					if (ee)
						tm.ungetToken();
				}
			} else {
				tm.ungetToken();
			}

			// END-RECEIVE is consumed and marks endStmt; any other token is pushed back.
			if ((token = tm.getToken()).getToknum() != END_RECEIVE) {
				tm.ungetToken();
			} else {
				endStmt = true;
			}

		} else {
			throw new ExpectedFoundException(token,error,"'FROM'");
		}
	}

	/**
	 * ANY requires a literal timeout whose text is exactly "0", as from NO WAIT or BEFORE TIME 0;
	 * a variable timeout or none raises a clash at ANY.
	 */
	public void check() throws GeneralErrorException {
		if (any!= null) {
			if  (timeoutToken == null || 
			     !"0".equals(timeoutToken.getWord())) {
				throw new ClauseClashException(any,
						       error,
						       any.getWord());
			}
		}
	}

	public String getCode() {
		String indent = parent.getIndent();
		StringBuffer out = new StringBuffer();
		out.append(indent);

		getCodeDebug(out);
		out.append("try {");
		out.append(eol);
		out.append(indent + "   ");

		// Factory.receive takes the handle or null, the message, the last flag, the timeout or
		// null, and inThread or null. receiveAll takes only the message and inThread, and both end
		// with size and status.
		if (any == null) {
			out.append("Factory.receive (");

			if (threadHandle == null) {
				out.append("null");
			} else {
				out.append(threadHandle.getCode());
			}

			out.append(", ");
			if (msgVar != null) {
				out.append(msgVar.getCode());
			} else {
				out.append(getCodeLiteral(msgToken));
			}

			out.append(", ");
			// The boolean is written as the Java literal true or false.
			out.append( last);

			out.append(", ");
			if (timeoutVar != null) {
				out.append(timeoutVar.getCode());
			} else if (timeoutToken != null) {
				out.append(getCodeLiteral(timeoutToken));
			} else {
				out.append("null");
			}

			out.append(", ");

			if (inThread == null) {
				out.append("null");
			} else {
				out.append(inThread.getCode());
			}
		} else {
			out.append("Factory.receiveAll (");
			if (msgVar != null) {
				out.append(msgVar.getCode());
			} else {
				out.append(getCodeLiteral(msgToken));
			}
			out.append(", ");

			if (inThread == null) {
				out.append("null");
			} else {
				out.append(inThread.getCode());
			}
		}
		out.append(", ");

		if (size == null) {
			out.append("null");
		} else {
			out.append(size.getCode());
		}


		out.append(", ");

		if (status == null) {
			out.append("null");
		} else {
			out.append(status.getCode());
		}
		out.append(");");
		out.append(eol);


		// The success block sits inside the try after the call, so it runs only if the call
		// returns without a ThreadException.
		if (notOnException != null) { // action for succes
			 out.append( notOnException.getCode());
		}

		out.append(parent.getIndent());
		// The catch variable is named by parent.getExceptName(); without ON EXCEPTION the empty
		// block discards the exception.
		out.append("} catch (ThreadException ");
		out.append(parent.getExceptName());
		out.append(")");

		if (onException != null) { // action for fail
			out.append( onException.getCode());
		} else {
			out.append("{ }");
		}
		out.append(eol);

		getCodeDebugEnd(out);
		return out.toString();
	}

}
