/*
 * Parses an arithmetic or single-operand expression from the token stream and generates Java
 * source text that evaluates it. The constructor drives findValue and findOp, which call each
 * other recursively to collect operands and operators in infix order; buildRPN then reorders them
 * into postfix using the decTab precedence table. While parsing, the shared type field moves
 * between the EX_ constants, and mixing strings with numbers is rejected. getCode walks the
 * postfix items with a stack of ExprCode entries to build either wrapper-object calls or plain
 * Java arithmetic. The per-item native flags that buildCode reads are set only by calling
 * couldBeNative or couldBeNativeInt first.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IExpression;

import java.util.Iterator;
import java.util.Stack;

public class Expression extends Verb implements CobolToken, ErrorsNumbers, IExpression {
	
	public static final int
			EX_UNKNOWN 		= 0,
			EX_BOOLEAN 		= 1,
			EX_STRING 		= 2,
			EX_NUMERIC		= 3,
			EX_OBJECT		= 4,
			EX_PRIMITIVE	= 5;
	
	/**
	 * Set and overwritten as operands are parsed, so it reflects the sequence seen so far rather
	 * than a single operand; ExprItem code generation reads this shared value, not a per-item
	 * type.
	 */
	private int type = EX_UNKNOWN;

	/**
	 * The operator codes double as row and column indexes into decTab and as indexes into djdescr,
	 * so their order must match both arrays.
	 */
	public static final byte DJ_END=0, DJ_PLUS=1, DJ_MINUS=2, DJ_MULTIPLY=3, DJ_DIVIDE=4, DJ_POW=5, DJ_UNARY_MINUS=6, DJ_OPEN_PAR=7, DJ_CLOSE_PAR=8, DJ_UNKNOWN=9;
	/**
	 * Printable symbol per operator code, used by ExprItem.toString; for example, unary minus
	 * prints as '_' and the end marker as '!'.
	 */
	private static final char[] djdescr = { '!', '+', '-', '*', '/', '^', '_', '(', ')', '?' };

	/******************************************************************************/
	private static final int 
			D_2STK=1, D_2PFX=2, D_POP=3, D_STOP=4, D_ERR=5;
	/**
	 * Rows are the operator on top of the work stack and columns the incoming operator, both in
	 * DJ_ order from END to CLOSE_PAR. D_2STK pushes the incoming item, D_2PFX moves the stack top
	 * to the output and retries, D_POP discards a matched '(' against ')', D_STOP ends at the end
	 * marker, and D_ERR reports unbalanced parentheses. Because '^' meets '^' with D_2STK, power
	 * groups right to left, while '+' and '-' against themselves pop, which gives left grouping.
	 */
	static final int[][] decTab = { 
		//	! 	 + 	 - 	 * 	 / 	 ^ 		_	 ( 	 ) 	? 		input  /termin  stack
			{D_STOP,D_2STK,D_2STK,D_2STK,D_2STK,D_2STK,D_2STK,D_2STK, D_ERR},			// !	(
			{D_2PFX,D_2PFX,D_2PFX,D_2STK,D_2STK,D_2STK,D_2STK,D_2STK, D_2PFX},			// +	(
			{D_2PFX,D_2PFX,D_2PFX,D_2STK,D_2STK,D_2STK,D_2STK,D_2STK, D_2PFX},			// -	(
			{D_2PFX,D_2PFX,D_2PFX,D_2PFX,D_2PFX,D_2STK,D_2STK,D_2STK, D_2PFX},			// *	(
			{D_2PFX,D_2PFX,D_2PFX,D_2PFX,D_2PFX,D_2STK,D_2STK,D_2STK, D_2PFX},			// /	(
			{D_2PFX,D_2PFX,D_2PFX,D_2PFX,D_2PFX,D_2STK,D_2STK,D_2STK, D_2PFX},			// ^	(
			{D_2PFX,D_2PFX,D_2PFX,D_2PFX,D_2PFX,D_2PFX,D_2STK,D_2STK, D_2PFX},			// _	(
			{D_ERR, D_2STK,D_2STK,D_2STK,D_2STK,D_2STK,D_2STK,D_2STK, D_POP},			// (	(
	};
	/******************************************************************************/
	
	public class ExprItem {
		/**
		 * Each item holds exactly one of a literal token, a variable, or an operator code; value
		 * items carry DJ_UNKNOWN as their operator.
		 */
		final Token tk;
		final VariableName value;
		final int oper;
		
 		ExprItem(Token tk)					{ this(tk, null, DJ_UNKNOWN); }
		ExprItem(VariableName value)		{ this(null, value, DJ_UNKNOWN); }
		ExprItem(byte oper)					{ this(null, null, oper); }
		private ExprItem(Token tk, VariableName value, byte oper) {
			this.tk = tk;
			this.value = value;
			this.oper = oper;
		}
		
		boolean isValue() {
			return tk != null || value != null;
		}
		
		/**
		 * Literal tokens go straight through getCodeLiteral without the numeric suffixes that
		 * getCode(false) would add.
		 */
		public String getACode() {
			if (tk != null) return getCodeLiteral(tk);
			else return getCode(false);
		}
		
		/**
		 * Cached result of the last couldBeNative or couldBeNativeInt call; buildCode copies it
		 * into ExprCode, so it stays false unless one of those calls ran first.
		 */
		boolean isNative;
		
		/**
		 * Decides whether this item can take part in plain long arithmetic, and records the answer
		 * in isNative.
		 */
		public boolean couldBeNativeInt() {
			
			if (cfp36) {
				isNative = false;
			} else if (tk != null) {
				switch (tk.getToknum()) {
				case 10002:
					// Up to 18 decimal digits always fits in a signed long, whose maximum has 19
					// digits.
					if (tk.getLength() <= 18)
						isNative = true;
					else
						isNative = false;
					break;
				default:
					isNative = false;
					break;
				}
			} else if (value != null) {
				VariableDeclaration vd = value.getVarDecl();
				if (type == EX_PRIMITIVE) {
					MyClass c;
					try {
						c = vd.getType();
					} catch (Exception e) {
						c = null;
					}
					// Only integral Java types, primitive or boxed, qualify here; float and double
					// are accepted only by couldBeNative.
					if (c != null 
						&&  (c.isAssignableTo(long.class) 
								|| c.isAssignableTo(int.class) 
								|| c.isAssignableTo(short.class) 
								|| c.isAssignableTo(char.class) 
								|| c.isAssignableTo(byte.class)
	
								|| c.isAssignableTo(Long.class) 
								|| c.isAssignableTo(Integer.class) 
								|| c.isAssignableTo(Short.class) 
								|| c.isAssignableTo(Character.class) 
								|| c.isAssignableTo(Byte.class)
								)) {
						isNative = true;
					} else {
						isNative = false;
					}
				} else if (type == EX_NUMERIC) {
					if (canUseLong(vd))
						isNative = true;
					else
						isNative = false;
				} else {
					isNative = false;
				}
			} else {
				// Operators count as native except division and power, whose integer result would
				// truncate the fractional part (a negative power has a fraction).
				if (oper == DJ_DIVIDE || oper == DJ_POW)
					isNative = false;
				else
					isNative = true;
			}
			return isNative;
		}

		/**
		 * Like couldBeNativeInt but also allows floating-point values: one-character non-null
		 * 10001 literals, 10017 tokens, and float or double variables.
		 */
		public boolean couldBeNative() {
			
			if (cfp36) {
				isNative = false;
			} else if (tk != null) {
				switch (tk.getToknum()) {
				case 10001:
					if (tk.isNull())
						isNative = false;
					else if (tk.getLength() == 1)
						isNative = true;
					else
						isNative = false;
					break;
				case 10002:
				case 10017:
					if (tk.getLength() <= 18)
						isNative = true;
					else
						isNative = false;
					break;
				default:
					isNative = false;
					break;
				}
			} else if (value != null) {
				VariableDeclaration vd = value.getVarDecl();
				if (type == EX_PRIMITIVE) {
					MyClass c;
					try {
						c = vd.getType();
					} catch (Exception e) {
						c = null;
					}
					if (c != null 
						&&  (c.isAssignableTo(long.class) 
								|| c.isAssignableTo(int.class) 
								|| c.isAssignableTo(short.class) 
								|| c.isAssignableTo(char.class) 
								|| c.isAssignableTo(byte.class)

								|| c.isAssignableTo(float.class)
								|| c.isAssignableTo(double.class)
	
								|| c.isAssignableTo(Long.class) 
								|| c.isAssignableTo(Integer.class) 
								|| c.isAssignableTo(Short.class) 
								|| c.isAssignableTo(Character.class) 
								|| c.isAssignableTo(Byte.class)

								|| c.isAssignableTo(Float.class) 
								|| c.isAssignableTo(Double.class)
								)) {
						isNative = true;
					} else {
						isNative = false;
					}
				} else if (type == EX_NUMERIC) {
					if (canUseLong(vd))
						isNative = true;
					else
						isNative = false;
				} else {
					isNative = false;
				}
			} else {
				if (oper == DJ_DIVIDE || oper == DJ_POW)
					isNative = false;
				else
					isNative = true;
			}
			return isNative;
		}
		
		/**
		 * Returns the Java text for a value item. In a native context it chooses the raw unscaled
		 * long or double form; otherwise it chooses the wrapper object or its num() conversion.
		 */
		public String getCode(boolean nativeContext) {
			
			VariableDeclaration vd = (value != null) ? value.getVarDecl() : null;

			if (tk != null) {
				switch (tk.getToknum()) {
				case 10001:
					if (tk.isNull()) {
						if (type == EX_NUMERIC) {
							// Modifies the shared token so that a null literal in a numeric
							// expression is emitted as a zero literal.
							tk.setZero();
							return getCodeLiteral(tk);
						} else if (type == EX_STRING) {
							return getCodeLiteral(tk);
						} else
							return "null";						
					} else 
						return getCodeLiteral(tk);
				case 10002:
					// Short numeric literals expose their value field directly unless -cfp36 is
					// on; longer ones are converted with num().
					if (tk.getLength() <= 18 && !cfp36) {
						if (nativeContext)
							return getCodeLiteral(tk)+".theValue.lnUnscValue";
						else
							return getCodeLiteral(tk)+".theValue";
					} else
						return getCodeLiteral(tk)+".num()";
				case 10017:	
					if (nativeContext)
						return getCodeLiteral(tk)+".todouble()";
					else
						return getCodeLiteral(tk)+".num()";
				default:
					return getCodeLiteral(tk);
				}
			}
			if (value != null) {
				// A level-88 condition expands to an OR of its values. For example, values 'A'
				// THRU 'C' and 'X' produce ((v.compareTo(A) >= 0 && v.compareTo(C) <= 0) ||
				// v.compareTo(X) == 0), and the collating-sequence name is added as a second
				// argument when one is set.
				if (vd.level == 88) {
					StringBuffer sb = new StringBuffer();
					SimpleCondition.NameAndLen v = null;
					if (cudc)
						v = SimpleCondition.NameAndLen.get(value);
					sb.append("(");
					for (int i=0; i<vd.getValuesCount(); i++) {
						Token h = vd.getHighValue(i);
						Token l = vd.getLowValue(i);
						if (i>0) {
							sb.append(" || ");
						}
						if (h != null) {
							sb.append("(");
							SimpleCondition.NameAndLen v1;
							// With -cudc, getUDisplayCond may append a specialized comparison for
							// the bound; when it returns true it replaces the compareTo form used
							// in the else branch.
							if (v != null && ((v1 = SimpleCondition.NameAndLen.get(tm, l)) != null) && SimpleCondition.getUDisplayCond(v, v1, 3, sb, cs)) {
								sb.append(" && ");
							} else {
								sb.append(value.getCode88());
								sb.append(".compareTo(");
								sb.append(getCodeLiteral(l));
								if (cs != null)	sb.append("," + cs.getDeclUnivoqueName());
								sb.append(") >= 0 && ");
							}
							SimpleCondition.NameAndLen v2;
							if (v != null && (((v2 = SimpleCondition.NameAndLen.get(tm, h)) != null)) && SimpleCondition.getUDisplayCond(v, v2, 4, sb, cs)) {
								sb.append(")");
							} else {
								sb.append(value.getCode88());
								sb.append(".compareTo(");
								sb.append(getCodeLiteral(h));
								if (cs != null)	sb.append("," + cs.getDeclUnivoqueName());
								sb.append(") <= 0)");
							}
						} else {
							SimpleCondition.NameAndLen v1;
							if (v != null && (((v1 = SimpleCondition.NameAndLen.get(tm, l)) != null)) && SimpleCondition.getUDisplayCond(v, v1, 1, sb, cs)) {
							} else {
								sb.append(value.getCode88());
								sb.append(".compareTo(");
								sb.append(getCodeLiteral(l));
								if (cs != null)	sb.append("," + cs.getDeclUnivoqueName());
								sb.append(") == 0");
							}
						}
					}
					sb.append(")");
					return sb.toString();
				} else 
					if ((type == EX_PRIMITIVE) && !objectReference) {
						// Outside a native context, a Java primitive is wrapped with CobolNum.noo,
						// cast to long with zero scale for integral types or cast to double for
						// floating types.
						StringBuffer sb = new StringBuffer();
						if (!nativeContext)
							sb.append("(CobolNum.noo(");							
						
						MyClass c;
						try {
							c = value.getVarDecl().getType();
						} catch (Exception e) {
							c = null;
						}
						
						if (nativeContext) {
							if (c != null && (c.isAssignableTo(long.class) 
									|| c.isAssignableTo(int.class) 
									|| c.isAssignableTo(short.class) 
									|| c.isAssignableTo(char.class) 
									|| c.isAssignableTo(byte.class)

									|| c.isAssignableTo(Long.class) 
									|| c.isAssignableTo(Integer.class) 
									|| c.isAssignableTo(Short.class) 
									|| c.isAssignableTo(Character.class) 
									|| c.isAssignableTo(Byte.class)

									|| c.isAssignableTo(double.class) 
									|| c.isAssignableTo(float.class)

									|| c.isAssignableTo(Double.class) 
									|| c.isAssignableTo(Float.class)
								) ) {
								sb.append(value.getCode());
							}
						} else {
							if (c != null) {
								if (c.isAssignableTo(long.class) 
									 || c.isAssignableTo(int.class) 
									 || c.isAssignableTo(short.class) 
									 || c.isAssignableTo(char.class) 
									 || c.isAssignableTo(byte.class)
	
									 || c.isAssignableTo(Long.class) 
									 || c.isAssignableTo(Integer.class) 
									 || c.isAssignableTo(Short.class) 
									 || c.isAssignableTo(Character.class) 
									 || c.isAssignableTo(Byte.class)
									) {
									sb.append("(long)");
									sb.append(value.getCode());
									sb.append(",0))");
								} else 
									if (   c.isAssignableTo(double.class) 
											 || c.isAssignableTo(float.class)

											 || c.isAssignableTo(Double.class) 
											 || c.isAssignableTo(Float.class)
										) {
									sb.append("(double)");
									sb.append(value.getCode());
									sb.append("))");
								}
							}
						}						
						return sb.toString();
					} else
						if (type == EX_NUMERIC) {
							// Numeric variables that fit a long use their unscaled value directly,
							// unless they are accessed by address, in which case they go through
							// tolong() or num().
							if (canUseLong(vd))
								if (vd.isAccessedByAddress())
									if (nativeContext)
										return value.getCode(true)+".tolong()";
									else
										return value.getCode()+".num()";
								else
									if (nativeContext)
										return value.getCode()+".theValue.lnUnscValue";
									else
										return value.getCode()+".theValue";
							else
								return value.getCode()+".num()";
						} else {
							return value.getCode();
						}
			}
			// Operator items have no code of their own and produce this fixed text.
			return "###";
		}
		@Override
		public String toString() {
			if (value != null) {
				return value.getName();
			} else if (tk != null) {
				return tk.getWord();
			} else {
				return ""+djdescr[oper];
			}			
		}
		public Token getToken () {
			return tk;
		}
		public VariableName getVariable() {
			return value;
		}
		public int getOperation() {
			return oper;
		}
	}
	/**
	 * Postfix sequence built once by the constructor; buildCode, check and the native tests all
	 * iterate it in order.
	 */
	private Stack pfx;
	
	/**
	 * Uses the defaults varcheckdim true and dynGrp false.
	 */
	public Expression(int[] istart, Token kw, Block block, Pcc pcc, TokenManager tm, Errors e) throws GeneralErrorException, EndOfProgramException {
		this(istart, kw, block, pcc, tm, e, true, false);
	}
	
	/**
	 * The first variable parsed; setStringType and getKW fall back to it when there is no first
	 * token.
	 */
	VariableName firstVar;
	private boolean objectReference;
	private VariableNameList allVars = new VariableNameList();
	Token firstToken;
	boolean hasOperator;

	/**
	 * Program collating sequence, passed to level-88 compareTo calls when present.
	 */
	private final Alphabet cs;
	private final boolean cfp36;
	private final boolean cudc;
	private final boolean cva2;
	
	@Override
	public VariableNameList getAllVars() {
		return allVars;
	}
	@Override
	public Token getFirstToken() {
		return firstToken;
	}

	boolean varcheckdim;
	
	/**
	 * When true, and dmax is non-negative, non-native divisions pass an explicit scale; it starts
	 * from the -cva, -cva2 or -xcv options and the -cva2 power handling can switch it.
	 */
	private boolean ibmArithm=false;
	
	/**
	 * Decimal places for power results and the minimum scale for divisions; -1 means no minimum.
	 */
	int dmax=-1;
	/**
	 * Passed as the first argument to every generated divide call.
	 */
	boolean checkdiv=true;

	public Expression(int[] istart, Token kw, Block block, Pcc pcc, TokenManager tm, Errors e, int dmax) throws GeneralErrorException, EndOfProgramException {
		this(istart, kw, block, pcc, tm, e);
		this.dmax = dmax;
	}
	
	/**
	 * istart[0] holds the count of parentheses the caller has already opened; on return it is
	 * reduced by the number this expression closed.
	 */
	public Expression(int[] istart, Token kw, Block block, Pcc pcc, TokenManager tm, Errors e, boolean varcheckdim, boolean dynGrp) throws GeneralErrorException, EndOfProgramException {
		super(kw, block, pcc, tm, e);
		
		if (pc != null) {
			cs = pc.getProgramCollatingSeq();
			cfp36 = (pc.getOption("-cfp36") != null);
			cudc = pc.getOption("-cudc") != null;
			
			cva2 = pc.getOption("-cva2") != null;
			ibmArithm = false;
			if (cva2 || pc.getOption("-cva") != null || pc.getOption("-xcv") != null)
				ibmArithm = true;
		} else {
			cs = null;
			cfp36 = false;
			cudc = false;		
			cva2 = false;		
			ibmArithm = false;
		}
		
		this.varcheckdim = varcheckdim;
		
		// ifinish tracks the current parenthesis depth, starting at the caller's count, so that
		// ')' tokens beyond it are left unread.
		int[] ifinish = new int[] { istart[0] };
		Stack rawPfx = new Stack();
		findValue(rawPfx, ifinish, -1, dynGrp);
		rawPfx.add(new ExprItem(DJ_END));
		// Closing parentheses that belonged to the caller get matching '(' items prepended so
		// buildRPN sees a balanced sequence. For example, with istart[0]=2 and one extra ')', one
		// '(' is added and istart[0] becomes 1.
		while (ifinish[0] < istart[0]) {			
			rawPfx.add(0, new ExprItem(DJ_OPEN_PAR));
			istart[0]--;
		}
		pfx = buildRPN(rawPfx);
	}
	
	/**
	 * Reads one operator after a value and recurses into findValue for the next operand; any other
	 * token is pushed back and ends the expression.
	 */
	private void findOp(Stack preStk, int[] ifinish, int icheck, boolean dynGrp) throws GeneralErrorException, EndOfProgramException {
		Token tk;
		
		switch ((tk = tm.getToken(false)).getToknum()) {
			case 41: // )
				// A ')' is consumed only while some parenthesis is still open; otherwise it
				// belongs to the enclosing statement and is returned to the stream.
				if (ifinish[0] > 0) {
					ifinish[0]--;
					if (icheck == ifinish[0]) icheck = -1;
					preStk.add(new ExprItem(DJ_CLOSE_PAR));
					findOp(preStk, ifinish, icheck, dynGrp);
				} else
					tm.ungetToken();
				break;
			case 42: // *
				// Two consecutive '*' tokens form the power operator; a single '*' has its
				// lookahead token pushed back.
				if ((tk = tm.getToken(false)).getToknum() == 42) {
					preStk.add(new ExprItem(DJ_POW));
					// With -cva2, a power turns off the explicit division scale, and passes the
					// current depth as icheck so that an integer variable at the start of the
					// exponent can turn it back on.
					if (cva2 && icheck < 0 && ibmArithm) {
						ibmArithm = false;
						findValue(preStk, ifinish, ifinish[0], dynGrp);
					} else {
						findValue(preStk, ifinish, icheck, dynGrp);
					}
				} else {
					tm.ungetToken();
					preStk.add(new ExprItem(DJ_MULTIPLY));
					findValue(preStk, ifinish, icheck, dynGrp);
				}
				hasOperator = true;
				break;
			case 45: // -
				preStk.add(new ExprItem(DJ_MINUS));
				findValue(preStk, ifinish, icheck, dynGrp);
				hasOperator = true;
				break;
			case 43: // +
				preStk.add(new ExprItem(DJ_PLUS));
				findValue(preStk, ifinish, icheck, dynGrp);				
				hasOperator = true;
				break;
			case 47: // /
				preStk.add(new ExprItem(DJ_DIVIDE));
				findValue(preStk, ifinish, icheck, dynGrp);
				hasOperator = true;
				break;
			default:
				tm.ungetToken();
				break;
		}
	}

	/**
	 * Reads one operand, possibly preceded by a sign or opened parentheses, updates type, and then
	 * hands off to findOp.
	 */
	private void findValue(Stack preStk, int[] ifinish, int icheck, boolean dynGrp) throws GeneralErrorException, EndOfProgramException {
		ExprItem oper = null;
		VariableName var;
		Token tk;
		
		// The marker lets the variable branches rewind and re-read a name with a different lookup.
		TokenManager.Marker marker = tm.getMarker();
		
		// A leading '-' becomes a unary-minus item and a leading '+' is dropped; both force a
		// numeric type.
		if ((tk = tm.getToken(false)).getToknum() == 45) {
			oper =  new ExprItem(DJ_UNARY_MINUS);
			preStk.add(oper);
			tk = tm.getToken(false);
			type = EX_NUMERIC;
		} else {
			if (tk.getToknum() == 43) {
				tk = tm.getToken(false);
				type = EX_NUMERIC;
			}
		}
		switch (tk.getToknum()) {
		case 40: // (
			ifinish[0] += 1;
			preStk.add(oper = new ExprItem(DJ_OPEN_PAR));
			findValue(preStk, ifinish, icheck, dynGrp);
			break;
		case 10001:
			if (tk.isNull()) {
				type = EX_OBJECT;
				objectReference = true;
			} else {
				// A non-null string literal is rejected once the expression is already numeric.
				if (type == EX_NUMERIC) throw new GeneralErrorException(23, 4, tk, tk.getWord(), error);
				type = EX_STRING;
			}
			preStk.add(new ExprItem(tk));
			if (firstToken == null)	firstToken = tk;
			break;
		case 10002:
		case 10017:
			// Numeric literals are accepted only while the expression is untyped or numeric;
			// otherwise error 122 is raised.
			if (type == EX_UNKNOWN || type == EX_NUMERIC) {
				preStk.add(new ExprItem(tk));
				type = EX_NUMERIC;
				if (firstToken == null) firstToken = tk;
				// Reaching the first operand at the recorded depth clears icheck, so later
				// operands there cannot re-enable the division scale.
				if (icheck == ifinish[0]) icheck = -1;
			} else {
				throw new GeneralErrorException(122, 4, tk, "", error);
			}
			break;
		case 259:
		case 10009:
			// The first lookup only detects booleans, Java primitives and object references; every
			// other outcome rewinds and falls through to the standard lookup below.
			tm.ungetToken();
			tm.setMarker(marker);
			GetVarOpts gvopts;
			gvopts = dynGrp ? GetVarOpts.DYN_GRP_ALLOW : GetVarOpts.NO_OPTS;
			if (varcheckdim)
				var = VariableName.getAny(tm, error, parent, pc, gvopts);
			else {
				var = VariableName.get(tm, error, null, pc, false, true, true, true, gvopts);
			}
			if (var != null) {
				if (var.getVarDecl() == null) throw new GeneralErrorException(180, 4, tk, tk.getWord(), error);
				VariableDeclarationScreen.checkScreenName(var.getVarDecl(), tk, error);
				
				// Strict primitives are values, primitive wrappers are objects, and inline invokes
				// count as objects unless velteRaVar reports otherwise.
				if (var.isStrictPrimitive()) {
					objectReference = false;
				} else if (var.isPrimitiveWrapper())
					objectReference = true;
				else if (var.getVarDecl() instanceof InlineInvoke) {
					objectReference = !var.getVarDecl().velteRaVar();
				} else 
					objectReference = var.isObjectReference();
				if (var.isBoolean()) {
					type = EX_BOOLEAN;
					preStk.add(new ExprItem(var));
					addVar(var);
					break;
				} else if (var.isPrimitive()) {					
					try {
						MyClass c = var.getVarDecl().getType();
						// Only Java numeric primitive types become EX_PRIMITIVE; any other type,
						// or a failure to resolve the type, goes through the catch and rewinds.
						if (
								c.isAssignableTo(long.class) 
								|| c.isAssignableTo(int.class) 
								|| c.isAssignableTo(short.class) 
								|| c.isAssignableTo(char.class) 
								|| c.isAssignableTo(byte.class)

								|| c.isAssignableTo(double.class) 
								|| c.isAssignableTo(float.class)
								) {
							type = EX_PRIMITIVE;
							preStk.add(new ExprItem(var));
							addVar(var);
							break;
						} else
							throw new ClassNotFoundException();							
					} catch (ClassNotFoundException cnfe) {
						tm.rewindToMarker(marker);
					}
				} else if (objectReference) {
					type = EX_OBJECT;
					preStk.add(new ExprItem(var));
					addVar(var);
					break;
				} else {
					tm.rewindToMarker(marker);
				}
			} else {
				tm.rewindToMarker(marker);
			}
			// Standard lookup in the parent scope; this variable sets the type by its declaration.
			var = VariableName.get(tm, error, parent, pc, varcheckdim, true, true, true, gvopts);
			preStk.add(new ExprItem(var));			
			addVar(var);

			VariableDeclaration vd = var.getVarDecl();
			// Under -cva2, an integer variable inside a tracked exponent re-enables the explicit
			// division scale.
			if (icheck >= 0 && cva2 && vd.isInteger()) {
				ibmArithm = true;
			}			
				
			// Only numeric items that are not edited and have no sub-value count as numbers;
			// adding one to an expression that is already string or boolean raises error 23.
			if ((var.getVarDecl().isNumeric() && !var.isEdited() && !var.hasSubValue())) {
 				if (type == EX_UNKNOWN || type == EX_NUMERIC)
 					type = EX_NUMERIC;
 				else
 					throw new GeneralErrorException(23, 4, tk, tk.getWord(), error);
 			} else if (var.getVarDecl().level == 88) {
 				type = EX_BOOLEAN;
 			} else {
 				type = EX_STRING;
 			}
			if (icheck == ifinish[0]) icheck = -1;
			break;
		default:
			tm.ungetToken();
			return;
		}
		findOp(preStk, ifinish, icheck, dynGrp);
	}

	@Override
	public int getType() {
		return type;
	}

	/**
	 * Tries to reinterpret a single-operand expression as a string. It returns 0 for strings,
	 * numeric-literal tokens, null tokens and integer display variables, 3 for 10017 tokens and
	 * other numeric variables, and 4 when nothing changes.
	 */
	public int setStringType() {
		if (type == EX_STRING)
			return 0;
		else if ((type == EX_NUMERIC) && !hasOperator) {
			if (firstToken != null) {
				if (firstToken.getToknum() == 10002) {
					type = EX_STRING;
					return 0;
				} else if (firstToken.getToknum() == 10017) {
					type = EX_STRING;
					return 3;
				}
			} else if (firstVar != null)  {
				type = EX_STRING;
				VariableDeclaration vdecl = firstVar.getVarDecl();
				if (
						   vdecl.is9Display()
						&& vdecl.isInteger()
						)
					return 0;
				else
					return 3;
			}
		} else if (firstToken != null && firstToken.isNull() && !hasOperator) {
			type = EX_STRING;
			return 0;
		}
		return 4;
	}
	
	/**
	 * Only a single object operand can be turned into a numeric expression.
	 */
	public boolean setNumericType() {
		if (type == EX_NUMERIC)
			return true;
		else if ((type == EX_OBJECT) && !hasOperator) {
			type = EX_NUMERIC;
			return true;
		}
		return false;
	}

	@Override
	public boolean isNumeric() {
		return type == EX_NUMERIC;
	}

	@Override
	public boolean isString() {
		return type == EX_STRING;
	}

	@Override
	public String getCode() {
		return getCode(false);
	}
	
	/**
	 * A lone string operand is emitted as its literal or variable code; everything else goes
	 * through the postfix evaluation in buildCode.
	 */
	public String getCode(boolean nativeContext) {
		if (type == EX_STRING && !hasOperator) {
			// single string
			return ((ExprItem)pfx.peek()).getACode();
		} else {
			return buildCode(nativeContext);
		}
	}
	private void addVar(VariableName var) {
		if (firstVar == null)
			firstVar = var;
		allVars.addItem(var);
	}

	/**
	 * Checks each variable, then verifies that the postfix forms exactly one result: each operand
	 * adds one, each binary operator removes one, and unary minus leaves the count unchanged. For
	 * example, a b c * + counts 3 - 2 = 1.
	 */
	@Override
	public void check() throws GeneralErrorException{
		VariableName vn = allVars.getFirst();
		while (vn != null) {
			vn.check();
			vn = allVars.getNext();
		}
		int count = 0;
		Iterator it = pfx.iterator();
		while (it.hasNext()) {
			ExprItem item = (ExprItem) it.next();
			if (item.value != null || item.tk != null) {
				count++;
			} else {
				switch (item.oper) {
				case Expression.DJ_PLUS:
				case Expression.DJ_MINUS:
				case Expression.DJ_MULTIPLY:
				case Expression.DJ_DIVIDE:
				case Expression.DJ_POW:
					count--;
					break;
				case Expression.DJ_UNARY_MINUS:
					break;
				default:
					throw new InternalErrorException("buildCode oper="+item.oper);
				}
			}
		}
		if (count != 1) {
			throw new GeneralErrorException(122, 4, getKW(), getKW().getWord(), error);
		}
	}

	@Override
	public boolean isVoid() {
		// True when no operand was parsed, because buildRPN never outputs the end marker.
		return pfx.size() == 0;
	}
	
	// build postfix coding
	private Stack buildRPN(Stack preStk) throws GeneralErrorException {
		// Operands go straight to the output; operators are resolved against the stack top through
		// decTab. For example, a + b * c ! yields a b c * +, since '*' is pushed over '+' and both
		// are popped at the end marker.
		ExprItem item, posItem, stkItem;
		Stack postfix = new Stack(); 
		int act, rt;
		boolean loop, finished;
		Stack stk = new Stack();
		stk.add(new ExprItem(DJ_END));

		Iterator it = preStk.iterator();
		while (it.hasNext()) {
			item = (ExprItem)it.next();
			if (item.isValue())
				postfix.add(item);
			else {
				loop = true;
				for (;loop;) {
			        stkItem = (ExprItem)stk.peek(); // Item in stack
			        act = stkItem.oper; // operator on top of the stack

			        rt = decTab[act][item.oper]; // table entry
			        switch (rt) { 
			        case D_2STK: // PUSH item
			            stk.push(item);
			            loop = false;
			            break;
			        case D_2PFX: // output stk-Element
						posItem = (ExprItem)stk.pop();
						postfix.add(posItem);
						break;
			        case D_POP: // pop stk-Element
						stk.pop();
						loop = false;
						break;
			        case D_STOP: // terminate elements
						// The end marker must be the last input item; it is appended by the
						// constructor.
						finished = !it.hasNext();
						if (!finished) {
							throw new InternalErrorException("buildRPN I");
						}
						loop = false;
						break;
			        case D_ERR: // dec-error..
						throw new GeneralErrorException(44, 4, getKW(), getKW().getWord(), error);
			        default:
						throw new InternalErrorException("buildRPN III");
			        }
				}
			}
		}
		return postfix;
	}

	/**
	 * A binary field fits a long when it is shorter than 8 bytes, or exactly 8 bytes and signed;
	 * other integer fields fit when they have at most 18 digits. Property accessors and
	 * non-integers never qualify.
	 */
	private static boolean canUseLong(VariableDeclaration vd) {
		if (!(vd instanceof InlineSetGetProperty))
			if (vd.isInteger()) {
				if (vd.isBinary()) {
					int phlen = vd.getPhisicLen();
					if (phlen >= 8) {
						if (phlen == 8 && vd.isSigned())
							return true;
						else
							return false;
					} else {
						return true;
					}
				} else {
					int len = vd.getLogicLen();
					if (len <= 18)
						return true;
					else
						return false;
				}
			} else
				return false;
		else
			return false;
	}

	/**
	 * One partial result during buildCode: the Java text built so far, its decimal scale, and
	 * whether it is a plain Java number.
	 */
	private static class ExprCode {
		String code;		
		final int dec;
		boolean isNative;
		
		ExprCode(String code, int dec, boolean isNative) {
			this.code = code;
			this.dec = dec;
			this.isNative = isNative;
		}

		@Override
		public String toString() {			
			return code;
		}
	}

	/**
	 * Evaluates the postfix items on a stack of ExprCode. Each operator pops its operands, with
	 * the right one first, and pushes the combined text. Native arithmetic is used only when
	 * nativeContext is set and both operands are native.
	 */
	private String buildCode(boolean nativeContext) {
		Stack stk = new Stack();
		ExprCode ec1,ec2; 
		Iterator it = pfx.iterator();						
		while (it.hasNext()) {
			ExprItem item = (ExprItem) it.next();
			if (item.tk != null) {
				if (item.tk.isNull()) {
					if (type == EX_NUMERIC) {
						item.tk.setZero();
						stk.add(new ExprCode(getCodeLiteral(item.tk), 0, item.isNative));	
					} else if (type == EX_STRING) {
						stk.add(new ExprCode(getCodeLiteral(item.tk), 0, item.isNative));	
					} else 		
						stk.add(new ExprCode(item.getCode(nativeContext), item.tk.getDecimals(), item.isNative));	
				} else
					stk.add(new ExprCode(item.getCode(nativeContext), item.tk.getDecimals(), item.isNative));	
			} else if (item.value != null) {				
				stk.add(new ExprCode(item.getCode(nativeContext), item.value.getVarDecl().getDecimals(), item.isNative));		
			} else {
				// Unary minus rewrites the top entry in place instead of popping and pushing it.
				if (item.oper == DJ_UNARY_MINUS) {
					ec1 = (ExprCode)stk.peek();
					if (nativeContext && ec1.isNative)
						ec1.code = "-"+ec1.code;
					else
						ec1.code = ec1.code + ".negate()";
				} else {
					ec2 = (ExprCode)stk.pop();
					ec1 = (ExprCode)stk.pop();
					switch(item.oper) {
					case DJ_PLUS: if (nativeContext && ec1.isNative && ec2.isNative)
									stk.add(new ExprCode("("+ec1+"+"+ec2+")",Math.max(ec1.dec, ec2.dec), true));
								  else
									stk.add(new ExprCode(ec1+".add("+ec2+")",Math.max(ec1.dec, ec2.dec), false));	
								  break;
					case DJ_MINUS: if (nativeContext && ec1.isNative && ec2.isNative)
									stk.add(new ExprCode("("+ec1+" - "+ec2+")",Math.max(ec1.dec, ec2.dec), true));
								   else
									stk.add(new ExprCode(ec1+".subtract("+ec2+")",Math.max(ec1.dec, ec2.dec), false));	
								   break;
					// The scale of a product is the sum of the operand scales; for example, 2 and
					// 1 decimals give 3.
					case DJ_MULTIPLY: if (nativeContext && ec1.isNative && ec2.isNative)
									stk.add(new ExprCode("("+ec1+"*"+ec2+")",ec1.dec+ec2.dec, true));
								  else
									{
									if (cfp36)
										stk.add(new ExprCode(ec1+".multiply36("+ec2+")",ec1.dec+ec2.dec, false));
									else 
										stk.add(new ExprCode(ec1+".multiply("+ec2+")",ec1.dec+ec2.dec, false));
									}	
								  break;
					// The result of a power always takes dmax as its scale, whatever the operand
					// scales.
					case DJ_POW: if (nativeContext && ec1.isNative && ec2.isNative)
									stk.add(new ExprCode("(long)Math.pow("+ec1+","+ec2+")",dmax, true));
								else
									stk.add(new ExprCode(ec1+".pow("+ec2+")",dmax, false));	
								break;
					case DJ_DIVIDE: if (nativeContext && ec1.isNative && ec2.isNative)
									stk.add(new ExprCode("("+ec1+"/"+ec2+")",ec1.dec+ec2.dec, true));
							  	else {
  									// For example, with dmax = -1, a dividend with 2 decimals and
  									// a divisor with 1, dcc = max(-1, 1) = 1; with dmax = 4 it is
  									// 4.
  									int dcc = Math.max(dmax, ec1.dec-ec2.dec); 
							  		if (dmax >= 0 && ibmArithm) {
										if (cfp36)
											stk.add(new ExprCode(ec1+".divide36("+checkdiv+","+ec2+","+dcc+")", dcc, false));	
										else
											stk.add(new ExprCode(ec1+".divide("+checkdiv+","+ec2+","+dcc+")", dcc, false));
							  		} else {
								  		if (cfp36)
											stk.add(new ExprCode(ec1+".divide36("+checkdiv+","+ec2+")", dcc, false));	
								  		else	
											stk.add(new ExprCode(ec1+".divide("+checkdiv+","+ec2+")", dcc, false));	
							  		}
								}
								  break;
					default: throw new InternalErrorException("buildCode oper="+item.oper);
					}
				
				}
			}					
		}
		// A well-formed postfix leaves exactly one entry on the stack.
		if (stk.size() != 1)
			throw new InternalErrorException("buildCode stk.size ="+stk.size());

		return ((ExprCode)stk.pop()).toString();
	}

	@Override
	public Token getAsToken() {
		// Only an expression without operators can be treated as a single token or variable.
		if (!hasOperator) 
			return firstToken;
		else 
			return null;
	}

	@Override
	public VariableName getAsVar() {
		if (!hasOperator) {
			return allVars.getFirst();
		} else 
			return null;
	}

	/**
	 * Token used to report errors. When the expression has no token or variable, it synthesizes
	 * one with the word "()".
	 */
	public Token getKW() {
		if (firstToken != null)
			return firstToken;
		else if (firstVar != null)
			return firstVar.name;
		else {
			Token tk = new Token(keyWord);
			tk.setWord("()");
			return tk;
		}
	}

	@Override
	public String toString() {
		if (hasOperator)
			return getKW().getOriginalWord()+" ...";
		else 
			return getKW().getOriginalWord();
	}
	
	/**
	 * Returns the internal stack itself, so changes to it affect this expression.
	 */
	public Stack getPFX() {
		return pfx;
	}
	
	/**
	 * True only when every postfix item can use long arithmetic. The non-short-circuit &= visits
	 * every item, so each item's isNative is refreshed before buildCode.
	 */
	public boolean couldBeNativeInt() {
		boolean result;
		if (type == Expression.EX_STRING && !hasOperator) {
			result = false;
		} else if (cfp36) {
			result = false;
		} else {
			result = true;
			Iterator it = pfx.iterator();						
			while (it.hasNext()) {
				ExprItem item = (ExprItem) it.next();
				result &= item.couldBeNativeInt();
			}
		}
		return result;
	}
	
	public boolean couldBeNative() {
		boolean result;
		if (type == Expression.EX_STRING && !hasOperator) {
			result = false;
		} else if (cfp36) {
			result = false;
		} else {
			result = true;
			Iterator it = pfx.iterator();						
			while (it.hasNext()) {
				ExprItem item = (ExprItem) it.next();
				result &= item.couldBeNative();
			}
		}
		return result;
	}

	/**
	 * Scans pairs of consecutive postfix items. The item just before a '/' is the top of its
	 * divisor, and it counts as possibly zero when it is a variable, an operator result, or a
	 * literal spelled exactly "0".
	 */
	public boolean hasDivideByZero() throws GeneralErrorException  {
		Iterator it = pfx.iterator();	
		ExprItem lastItem = null;
		ExprItem item;
		boolean nextIsValue = true;
		while (it.hasNext()) {
			item = lastItem;
			lastItem = (ExprItem) it.next();
			if (item != null && lastItem.value != null)
				nextIsValue = true;
			if (lastItem.oper == DJ_DIVIDE) {
				if (item.value != null) return true;
				if ((item.tk == null) && nextIsValue) return true;
				if (item.tk != null && item.tk.getWord().equals("0")) return true;
			}
		}
		return false;
	}
	/**
	 * Needs a first token; it becomes a null literal filled with the token manager's low value,
	 * and the expression becomes an object reference.
	 */
	public void setNull() {
		firstToken.setNull((char) tm.getLowValue());
		type = EX_OBJECT;
		objectReference = true;
	}

	public boolean isObjectReference() {
		return objectReference;
	}

	/**
	 * Copies the postfix items into a new array in evaluation order.
	 */
	public ExprItem[] getExpressionItems() {
		ExprItem[] tk = new ExprItem[pfx.size()];
		pfx.toArray(tk);
		return tk;
	}

}
