package com.veltera.compiler;

import java.util.Locale;

/**
 * (CALL) calls a program by name: a literal, or an item holding the name.
 * <pre>
 * CALL [CLIENT|THREAD] {literal|identifier} [HANDLE [IN] thread-handle] [USING [BY REFERENCE|CONTENT|VALUE] arg ...]
 *      [RETURNING|GIVING identifier] [[ON] EXCEPTION|OVERFLOW stmts] [NOT [ON] EXCEPTION stmts]
 *      [END-CALL]
 * </pre>
 * A literal name called with -sc is bound statically: the program holds one instance of the
 * called class (see CobolProgram, Cancel). Otherwise the runtime resolves the name at each call.
 */
public class Call extends Verb implements CobolToken, ErrorsNumbers {
	private Token nameToken;
	private VariableName nameVar;
	private final PList usings = new PList();
	private VariableName returning;
	private BlockException onException;
	private Block notOnException;
	private boolean client;
	private boolean thread;
	private VariableName threadHandle;
	private final boolean staticCall;

	public Call(Token keyWord, Block parentBlock, Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(keyWord, parentBlock, pc, tm, error);
		Token t = tm.getToken();
		if (t.getToknum() == CLIENT) {
			client = true;
			t = tm.getToken();
		} else if (t.getToknum() == THREAD) {
			thread = true;
			t = tm.getToken();
		}
		if (t.getToknum() == STR_LITERAL) {
			nameToken = t;
		} else if (t.getToknum() == USERNAME) {
			tm.ungetToken();
			nameVar = VariableName.get(tm, error, parentBlock, pc, true, true);
		} else {
			throw new UnexpectedTokenException(t, error);
		}
		if (thread && (t = tm.getToken()).getToknum() == HANDLE) {
			// HANDLE [IN] item: the new thread's handle, as in PERFORM THREAD
			if (tm.getToken().getToknum() != IN) {
				tm.ungetToken();
			}
			threadHandle = VariableName.get(tm, error, pc);
			if (threadHandle == null) {
				throw new UnexpectedTokenException(tm.getToken(), error);
			}
			if (!threadHandle.getVarDecl().isValidThreadHandle()) {
				throw new ClauseClashException(t, error, threadHandle.getName());
			}
		} else if (thread) {
			tm.ungetToken();
		}
		// Only a literal name, outside CLIENT and THREAD and with -sc, is bound statically;
		// pc.setCall records it so the program declares the instance field named by getObjName.
		staticCall = nameToken != null && !client && !thread && tm.getOptionList().getOption("-sc") != null;
		if (staticCall) {
			pc.setCall(nameToken);
		}
		// One-element arrays let every Using of the list share and update the same two flags.
		boolean byContent[] = new boolean[1];
		boolean byValue[] = new boolean[1];
		if ((t = tm.getToken()).getToknum() == USING) {
			while ((t = tm.getToken()).getToknum() == BY || t.getToknum() == CONTENT
					|| t.getToknum() == VALUE || t.getToknum() == REFERENCE
					|| t.getToknum() == USERNAME || t.getToknum() == STR_LITERAL || t.getToknum() == INT_LITERAL
					|| t.getToknum() == ADDRESS || t.getToknum() == OMITTED || t.getToknum() == FLT_LITERAL) {
				tm.ungetToken();
				usings.addItemObject(new Using(keyWord, parentBlock, pc, tm, error, byContent, byValue));
			}
		}
		if (t.getToknum() == RETURNING || t.getToknum() == GIVING) {
			returning = VariableName.get(tm, error, parentBlock, pc, true, true);
		} else {
			tm.ungetToken();
		}
		boolean not = false;
		t = tm.getToken();
		if (t.getToknum() == NOT || t.getToknum() == ON || t.getToknum() == EXCEPTION
				|| t.getToknum() == OVERFLOW) {
			// Counts the tokens taken, so that a NOT or ON not followed by EXCEPTION or OVERFLOW
			// goes back to the stream whole.
			int read = 1;
			if (t.getToknum() == NOT) {
				not = true;
				t = tm.getToken();
				read++;
			}
			if (t.getToknum() == ON) {
				t = tm.getToken();
				read++;
			}
			if (t.getToknum() == EXCEPTION || t.getToknum() == OVERFLOW) {
				if (not) {
					notOnException = new Block(parentBlock, parentBlock.parent, this, pc, tm, error,
							parentBlock.nesting + 1, 2);
				} else {
					onException = new BlockException(parentBlock, parentBlock.parent, this, pc, tm, error,
							parentBlock.nesting + 1, MyClass.getInstance(Exception.class));
					Token t2 = tm.getToken();
					if (t2.getToknum() == NOT) {
						Token t3 = tm.getToken();
						if (t3.getToknum() == ON) {
							t3 = tm.getToken();
						}
						// The NOT clause must repeat the keyword of the first clause, so ON
						// OVERFLOW ... NOT ON EXCEPTION is rejected.
						if (t3.getToknum() != t.getToknum()) {
							throw new ExpectedFoundException(t3, error, "'" + t.getWord() + "'");
						}
						notOnException = new Block(parentBlock, parentBlock.parent, this, pc, tm, error,
								parentBlock.nesting + 1);
					} else {
						tm.ungetToken();
					}
				}
			} else {
				while (read-- > 0) {
					tm.ungetToken();
				}
			}
		} else {
			tm.ungetToken();
		}
		if (tm.getToken().getToknum() == END_CALL) {
			endStmt = true;
		} else {
			tm.ungetToken();
		}
	}

	public void check() throws GeneralErrorException {
		if (nameVar != null) {
			nameVar.check(pc);
		}
		for (Using u = (Using) usings.getFirstObject(); u != null; u = (Using) usings.getNextObject()) {
			u.check();
		}
		if (returning != null) {
			returning.check(pc);
		}
	}

	public String getCode() {
		StringBuffer sb = new StringBuffer();
		String ind = parent.getIndent();
		sb.append(ind);
		getCodeDebug(sb);
		// The try wraps the call only when a handler exists. The NOT ON EXCEPTION code is placed
		// after the call inside it, so it runs only when no CallOverflowException was thrown.
		boolean handlers = onException != null || notOnException != null;
		if (handlers) {
			sb.append("try {").append(eol).append(ind).append("   ");
		}
		if (returning != null) {
			sb.append(returning.getCode()).append(".set((CobolVar) ");
		} else if (!thread) {
			// without RETURNING the called program's value goes to RETURN-CODE
			sb.append(getReturnCode()).append(".set(");
		}
		String name;
		if (nameToken != null) {
			String n = nameToken.getCode().trim();
			// -ssnl wins when both options are given.
			if (pc.getOption("-ssnl") != null) {
				n = n.toLowerCase(Locale.US);
			} else if (pc.getOption("-ssnu") != null) {
				n = n.toUpperCase(Locale.US);
			}
			name = "\"" + Pcc.escapeString(n) + "\"";
		} else {
			// The item's value is trimmed at run time, so the padding of the field does not reach
			// the name lookup.
			name = nameVar.getCode() + ".toString().trim()";
		}
		StringBuffer args = new StringBuffer("new Object[] {");
		int i = 0;
		for (Using u = (Using) usings.getFirstObject(); u != null; u = (Using) usings.getNextObject()) {
			args.append(i++ > 0 ? ", " : "").append(u.getCode());
		}
		args.append("}");
		// With null, the runtime resolves the program by name at each call.
		String prg = staticCall ? getObjName(nameToken) : "null";
		if (client) {
			// Factory.clientCall(name, args): run on the client in a thin-client session
			sb.append("Factory.clientCall(").append(name).append(", ").append(args).append(")");
		} else if (thread) {
			// Factory.callThread(handle, name, program, args): runs the program in a new thread
			sb.append("Factory.callThread(").append(threadHandle != null ? threadHandle.getCode() : "null").append(", ").append(name).append(", ").append(prg).append(", ").append(args).append(")");
		} else {
			sb.append("Factory.call(").append(name).append(", ").append(prg).append(", ").append(args).append(", false)");
		}
		if (returning != null || !thread) {
			sb.append(")");
		}
		sb.append(";").append(eol);
		if (handlers) {
			if (notOnException != null) {
				sb.append(notOnException.getCode());
			}
			sb.append(ind).append("} catch (CallOverflowException ").append(parent.getExceptName()).append(")");
			if (onException != null) {
				sb.append(onException.getCode());
			} else {
				// With only NOT ON EXCEPTION, the overflow is caught and nothing is done.
				sb.append("{ }").append(eol);
			}
		}
		getCodeDebugEnd(sb);
		return sb.toString();
	}

	/** The Java class of a statically called program: its name made a Java identifier. */
	public static String getClassName(Token t) {
		String n = t.getCode().trim();
		// A single-character name is not taken for a quoted one.
		if (n.length() >= 2 && (n.charAt(0) == '"' || n.charAt(0) == '\'')) {
			n = n.substring(1, n.length() - 1);
		}
		// Both separators are handled, so 'lib/my-prog.cbl' and 'lib\my-prog.cbl' both become my,
		// hyphenRepl, prog.
		int sl = Math.max(n.lastIndexOf('/'), n.lastIndexOf('\\'));
		if (sl >= 0) {
			n = n.substring(sl + 1);
		}
		int dot = n.lastIndexOf('.');
		// dot > 0 keeps a name that only starts with a dot whole.
		if (dot > 0) {
			n = n.substring(0, dot);
		}
		StringBuffer sb = new StringBuffer(n.length() + 1);
		for (int i = 0; i < n.length(); i++) {
			char c = n.charAt(i);
			sb.append(c == '-' ? Pcc.hyphenRepl : Character.isJavaIdentifierPart(c) ? c : '_');
		}
		// An empty name gives "$", and '1abc' gives "$1abc".
		if (sb.length() == 0 || !Character.isJavaIdentifierStart(sb.charAt(0))) {
			sb.insert(0, '$');
		}
		return sb.toString();
	}

	/** The field holding the instance of a statically called program. */
	public static String getObjName(Token t) {
		// The name is lowercased, so calls to "MyProg" and "MYPROG" share the field $call$myprog.
		return "$call$" + getClassName(t).toLowerCase(Locale.US);
	}
}
