/*
 * Parses one intrinsic function call from the token stream and later turns it into Java source
 * text that calls a runtime Functions class. The constructor reads the function token and
 * dispatches on its token number or word. It collects arguments through getArguments, getExpArgs
 * or getExpOrVarArgs, checks their count and kind, and sets the numeric, integer and national
 * flags. getUnivoqueName maps the same word to a runtime method name and builds the call through
 * funcFixArgs, funcVarArgs or a dedicated builder, all of which read the fields the parse left
 * behind. The argument-taking constructor must therefore run before any code is generated.
 */
package com.veltera.compiler;

import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Vector;

public class Function extends VariableDeclaration {
	
	/**
	 * Fixed set of function words that is() accepts; it is wrapped unmodifiable after filling so
	 * later lookups see the same contents.
	 */
	private final static java.util.Set<String> functionNames;
	static { 
		HashSet<String> names = new HashSet<>();
		names.add("ABS");
		names.add("ABSOLUTE-VALUE");
		names.add("ACOS");
		names.add("ADDRESS");
		names.add("ANNUITY");
		names.add("ASIN");
		names.add("ATAN");
		names.add("BIN2DEC");
		names.add("BOOLEAN-OF-INTEGER");
		names.add("BYTE-LENGTH");
		names.add("CAPACITY");
		names.add("CHAR");
		names.add("COMPILED-INFO");
		names.add("COS");
		names.add("CURRENT-DATE");
		names.add("DATE-OF-INTEGER");
		names.add("DATE-TO-YYYYMMDD");
		names.add("DAY-OF-INTEGER");
		names.add("DAY-TO-YYYYDDD");
		names.add("DEC2BIN");
		names.add("DEC2HEX");
		names.add("DEC2OCT");
		names.add("DISPLAY-OF");
		names.add("E");
		names.add("EXP");
		names.add("EXP10");
		names.add("FACTORIAL");
		names.add("FRACTION-PART");
		names.add("INTEGER");
		names.add("INTEGER-OF-BOOLEAN");
		names.add("INTEGER-OF-DATE");
		names.add("INTEGER-OF-DAY");
		names.add("INTEGER-PART");
		names.add("HANDLE-TYPE");
		names.add("HEX2DEC");
		names.add("LENGTH");
		names.add("LOG");
		names.add("LOG10");
		names.add("LOWER-CASE");
		names.add("MAX");
		names.add("MEAN");
		names.add("MEDIAN");
		names.add("MIDRANGE");
		names.add("MIN");
		names.add("MOD");
		names.add("NATIONAL-OF");
		names.add("NUMVAL");
		names.add("NUMVAL-C");
		names.add("NUMVAL-F");
		names.add("PRESENT-VALUE");
		names.add("OCT2DEC");
		names.add("ORD");
		names.add("ORD-MAX");
		names.add("ORD-MIN");
		names.add("RANDOM");
		names.add("RANGE");
		names.add("REM");
		names.add("REVERSE");
		names.add("SIGN");
		names.add("SIN");
		names.add("SQRT");
		names.add("STANDARD-DEVIATION");
		names.add("SUM");
		names.add("TAN");
		names.add("TEST-NUMVAL");
		names.add("TEST-NUMVAL-C");
		names.add("TEST-NUMVAL-F");
		names.add("TRIM");
		names.add("TRIML");
		names.add("TRIMR");
		names.add("UPPER-CASE");
		names.add("VARIANCE");
		names.add("WHEN-COMPILED");
		names.add("YEAR-TO-YYYY");
		functionNames = Collections.unmodifiableSet(names);
	}
	/**
	 * Exact, case-sensitive membership test, so only the upper-case spellings stored above return
	 * true.
	 */
	public static boolean is(String funcName) {
		return functionNames.contains(funcName);
	}
	
	/**
	 * Filled by getArguments and by the LENGTH OF, ADDRESS and CAPACITY branches with Token
	 * literals and VariableName items; stays null when the call had no parenthesised list.
	 */
	private Vector arguments;
	/**
	 * Holds Expression objects and ALL-subscripted VariableName items from getExpArgs; when it is
	 * non-null, args() and funcFixArgs use it and ignore arguments.
	 */
	private Vector expArgs;
	private Token func;
	/**
	 * True only while every argument parsed so far is numeric; each parser resets it, and
	 * funcVarArgs reads it to pick the array type of the generated call.
	 */
	private boolean numericArgs;
	/**
	 * Literal code fixed at parse time for WHEN-COMPILED and returned unchanged by
	 * getUnivoqueName.
	 */
	private String compileTime;
	/**
	 * Set once any argument is a table item subscripted by ALL; args() then emits a .put(...)
	 * chain instead of a comma list.
	 */
	private boolean hasArgsWithAll;
	/**
	 * Marks an integer-valued result for callers of isInteger().
	 */
	private boolean isInteger;

	/**
	 * Shared setup for both public constructors: no parent, the fixed level 78 and dimension 0, so
	 * the function behaves as a standalone scalar item.
	 */
	private Function(Pcc pc, Token name,TokenManager tmng) {
		super(pc,name,tmng);
		this.pc = pc;
		parent = null;
		this.name = name;
		level = 78;
		dimension = 0;
	}

	/**
	 * Builds a function item without reading any tokens; func stays null, so getUnivoqueName falls
	 * back to the superclass name.
	 */
	public Function(Pcc pc, Token independentName, TokenManager tokenManager,boolean isComputational) {
		this(pc,independentName,tokenManager);
		setNumeric(isComputational);
		this.isUsageNumeric = isComputational;
	}

	/**
	 * The token passed in becomes the item's name, and the function itself is the next token read.
	 * Token numbers LENGTH, RANDOM, REVERSE and SIGN are handled in the switch and return at once.
	 * Every other word goes through the comparison chain below, and a word that none of its
	 * branches match ends in an unsupported-feature error.
	 */
	public Function(Pcc pc, Token func, TokenManager manager, Errors error) throws EndOfProgramException, GeneralErrorException {
		this(pc,func,manager);
		this.error = error;
		this.func = tm.getToken();
		switch (this.func.getToknum()) {
		/*LENGTH          */
		case LENGTH:
			// Exactly one plain argument; an empty or missing list leaves arguments null or empty
			// and is rejected.
			getArguments();
			if (arguments == null || arguments.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
			isInteger = true;
			return;
		/*RANDOM          */
		case RANDOM:
			// Zero or one argument. With no parentheses, expArgs is null and passes. With "()",
			// getExpArgs parses a void expression, does not add it, sees ')' and returns 0 with an
			// empty vector, which also passes.
			getExpArgs();
			if (this.expArgs != null && this.expArgs.size() != 1 && this.expArgs.size() != 0)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
			return;
		/*REVERSE         */
		case REVERSE:
			// Result flags are left at their defaults, so the result is not marked numeric.
			getArguments();
			if (arguments == null || arguments.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			return;
		/*SIGN            */
		case SIGN:
			getExpArgs();
			if (this.expArgs == null || this.expArgs.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
			isInteger = true;
			return;
		default :
			break;
		}
		// Function words without a token number of their own are told apart by exact string
		// comparison.
		String value = this.func.getWord();
		if ("UPPER-CASE".equals(value)) {
			getArguments();
			if (arguments == null || arguments.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
		} else if ("LOWER-CASE".equals(value)) {
			getArguments();
			if (arguments == null || arguments.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
		} else if ("TRIM".equals(value)) {
			getArguments();
			if (arguments == null || arguments.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
		} else if ("TRIMR".equals(value)) {
			getArguments();
			if (arguments == null || arguments.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
		} else if ("TRIML".equals(value)) {
			getArguments();
			if (arguments == null || arguments.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
		} else if ("INTEGER-OF-BOOLEAN".equals(value)) { /*INTEGER-OF-BOOLEAN*/
			// The single argument must be an integer literal or a variable declared integer or
			// isPic1; any other literal kind, including a string, is rejected with its text in the
			// message.
			getArguments();
			if (arguments == null || arguments.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			Object obj = arguments.elementAt(0);
			if (obj instanceof Token) {
				Token tok = (Token) obj;
				if (tok.getToknum() != INT_LITERAL)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,tok.getWord(),error);
			} else {
				VariableName vname = (VariableName) obj;
				if (!vname.getVarDecl().isInteger() && !vname.getVarDecl().isPic1())
					throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,vname.getName(),error);
			}
			setNumeric(true);
			isUsageNumeric = true;
			return;
		} else if ("BOOLEAN-OF-INTEGER".equals(value)) { /*BOOLEAN-OF-INTEGER*/
			// Exactly two expressions; the result is not flagged numeric, unlike the INTEGER-OF-*
			// conversions below.
			getExpArgs();
			if (expArgs == null || expArgs.size() != 2)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
		} else if ("INTEGER-OF-DATE".equals(value)) { /*INTEGER-OF-DATE*/
			getExpArgs();
			if (expArgs == null || expArgs.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("INTEGER-OF-DAY".equals(value)) { /*INTEGER-OF-DAY*/
			getExpArgs();
			if (expArgs == null || expArgs.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("DATE-OF-INTEGER".equals(value)) { /*DATE-OF-INTEGER*/
			getExpArgs();
			if (expArgs == null || expArgs.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("DAY-OF-INTEGER".equals(value)) { /*DAY-OF-INTEGER*/
			getExpArgs();
			if (expArgs == null || expArgs.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("DATE-TO-YYYYMMDD".equals(value)) { /*DATE-TO-YYYYMMDD*/
			getExpArgs();
			// One or two expression arguments are accepted; zero or three are rejected.
			if (expArgs == null || expArgs.size()  < 1 || expArgs.size() > 2)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("DAY-TO-YYYYDDD".equals(value)) { /*DAY-TO-YYYYDDD*/
			getExpArgs();
			if (expArgs == null || expArgs.size()  < 1 || expArgs.size() > 2)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("YEAR-TO-YYYY".equals(value)) { /*YEAR-TO-YYYY*/
			getExpArgs();
			if (expArgs == null || expArgs.size()  < 1 || expArgs.size() > 2)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("MIN".equals(value)) {
			// getExpOrVarArgs returns the argument count. An ALL-subscripted table passes even
			// when the count is below one. The result is numeric only if every argument was, so
			// MIN over alphanumeric items stays alphanumeric.
			if (getExpOrVarArgs(true) < 1  && !hasArgsWithAll)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(numericArgs);
			isUsageNumeric = numericArgs;
		} else if ("ORD-MIN".equals(value)) {
			// Needs at least two arguments unless an ALL table supplies them; the result is always
			// an integer position.
			if ( getExpOrVarArgs(true) < 2 && hasArgsWithAll != true)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
			isInteger = true;
		} else if ("MAX".equals(value)) {
			if (getExpOrVarArgs(true) < 1 && !hasArgsWithAll)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(numericArgs);
			isUsageNumeric = numericArgs;
		} else if ("ORD-MAX".equals(value)) {
			if ( getExpOrVarArgs(true) < 2 && hasArgsWithAll != true)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
			isInteger = true;
		} else if ("ANNUITY".equals(value)) {
			// Without parentheses getExpArgs returns 0, so a bare ANNUITY fails the two-argument
			// check.
			if (getExpArgs() != 2)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("MEAN".equals(value)) {
			// The ALL form is allowed, but the check uses only the returned count, which includes
			// each ALL item as one argument.
			if (getExpArgs(true) < 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("MEDIAN".equals(value)) {
			if (getExpArgs(true) < 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("RANGE".equals(value)) {
			if (getExpArgs(true) < 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("MIDRANGE".equals(value)) {
			if (getExpArgs(true) < 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("PRESENT-VALUE".equals(value)) {
			// Needs at least two arguments unless an ALL table is present.
			if (getExpArgs(true) < 2 && !hasArgsWithAll)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("STANDARD-DEVIATION".equals(value)) {
			if (getExpArgs(true) < 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("SUM".equals(value)) {
			if (getExpArgs(true) < 1 )
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("VARIANCE".equals(value)) {
			if (getExpArgs(true) < 1 )
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("MOD".equals(value)) {
			getExpArgs();
			if (expArgs == null || expArgs.size() != 2)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("NUMVAL".equals(value) || "NUMVAL-F".equals(value) ||
				(isInteger = "TEST-NUMVAL".equals(value)) == true || 
				(isInteger = "TEST-NUMVAL-F".equals(value)) == true) {
			// The assignments inside the condition above set isInteger from each TEST comparison
			// that short-circuiting lets run. For NUMVAL the first test succeeds and isInteger
			// stays false. For TEST-NUMVAL-F it is first set false and then true, so only the TEST
			// forms end up flagged integer.
			getArguments();
			if (arguments == null || arguments.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("NUMVAL-C".equals(value) || (isInteger = "TEST-NUMVAL-C".equals(value)) == true) {
			// isInteger was set by the condition in the same way as for NUMVAL: true only for
			// TEST-NUMVAL-C. Both forms take one or two plain arguments.
			getArguments();
			if (arguments == null || (arguments.size() != 1 && arguments.size() != 2))
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("HANDLE-TYPE".equals(value)) {
			getArguments();
			if (arguments == null || arguments.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
			isInteger = true;
		} else if ("CHAR".equals(value)) {
			getExpArgs();
			if (expArgs == null || expArgs.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
		} else if ("ORD".equals(value)) {
			// getArguments starts numericArgs at true and clears it on a string literal or a
			// non-numeric variable. ORD("A") leaves it false and is accepted, while ORD(5) keeps
			// it true and is rejected.
			getArguments();
			if (arguments == null || arguments.size() != 1 || numericArgs)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
			isInteger = true;
		} else if ("DEC2HEX".equals(value)) {
			getExpArgs();
			if (expArgs == null || expArgs.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
		} else if ("HEX2DEC".equals(value)) {
			getArguments();
			if (arguments == null || arguments.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
			isInteger = true;
		} else if ("DEC2OCT".equals(value)) {
			getExpArgs();
			if (expArgs == null || expArgs.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
		} else if ("OCT2DEC".equals(value)) {
			getArguments();
			if (arguments == null || arguments.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
			isInteger = true;
		} else if ("DEC2BIN".equals(value)) {
			getExpArgs();
			if (expArgs == null || expArgs.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
		} else if ("BIN2DEC".equals(value)) {
			getArguments();
			if (arguments == null || arguments.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
			isInteger = true;
		} else if ("INTEGER".equals(value)) {
			getExpArgs();
			if (expArgs == null || expArgs.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
			isInteger = true;
		} else if ("INTEGER-PART".equals(value)) {
			getExpArgs();
			if (expArgs == null || expArgs.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
			isInteger = true;
		} else if ("ABS".equals(value) || "ABSOLUTE-VALUE".equals(value)) {
			if (getExpArgs() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("ACOS".equals(value)) {
			if (getExpArgs() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("ASIN".equals(value)) {
			if (getExpArgs() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("ATAN".equals(value)) {
			if (getExpArgs() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("COS".equals(value)) {
			if (getExpArgs() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("SIN".equals(value)) {
			if (getExpArgs() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("TAN".equals(value)) {
			if (getExpArgs() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("FACTORIAL".equals(value)) {
			if (getExpArgs() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("LOG".equals(value)) {
			if (getExpArgs() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("LOG10".equals(value)) {
			if (getExpArgs() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("SQRT".equals(value)) {
			if (getExpArgs() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("REM".equals(value)) {
			getExpArgs();
			if (expArgs == null || expArgs.size() != 2)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("CURRENT-DATE".equals(value)) {
			// Only an empty "()" is consumed and arguments stay null. funcFixArgs then sees
			// expArgs null and args() empty, which gives "Functions.currentDate()".
			getArguments(true,false);
		} else if ("BYTE-LENGTH".equals(value)) {
			getArguments();
			if (arguments == null || arguments.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
			isInteger = true;
		} else if ("LENGTH OF".equals(value)) {
			// The operand follows the combined "LENGTH OF" token directly, without parentheses,
			// and may be a data name or a string literal.
			Token tok = tm.getToken();
			if (tok.getToknum() == USERNAME) {
				tm.ungetToken();
				VariableName vname = VariableName.get(tm,error,pc,false);
				int dim = vname.getVarDecl().getDimension();
				if (dim > 0) {  // a table may only be given whole or without subscripts
					// A table item must carry all of its subscripts or none. With dim 2, either 0
					// or 2 subscripts pass, and 1 raises a wrong-subscript error.
					int index = vname.getDimension();
					if (index != dim && index != 0) {
						throw new GeneralErrorException(E_WRONG_SUBSCRIPT,S_S_ERROR,vname.getNameToken(),vname.getNameToken().getWord(),error);
					}
				}
				arguments = new Vector();
				arguments.addElement(vname);
			} else if (tok.getToknum() == STR_LITERAL) {
				arguments = new Vector();
				arguments.addElement(tok);
			} else {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,tm.getToken(),"",error);
			}
			// The argument is a storage reference, so the list is not treated as numeric even
			// though the result is an integer.
			numericArgs = false;
			setNumeric(true);
			isUsageNumeric = true;
			isInteger = true;
		} else if ("ADDRESS OF".equals(value) || 
				"ADDRESS".equals(value)) {
			// ADDRESS takes one data name with no parentheses; the generated code later calls
			// getAddressAsLong on it.
			if (this.tm.getToken().getToknum() == USERNAME) {
				tm.ungetToken();
				VariableName vname = VariableName.get(tm,this.error,pc);
				arguments = new Vector();
				arguments.addElement(vname);
				numericArgs = false;
				setNumeric(true);
				isUsageNumeric = true;
			} else {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,tm.getToken(),"",error);
			}
		} else if ("WHEN-COMPILED".equals(value)) {
			// Consumes an optional empty "()"; the result is alphanumeric.
			getArguments(true,false);
			setNumeric(false);
			isUsageNumeric = false;
			// the compilation timestamp is fixed into the generated code
			compileTime = whenCompiled();
		} else if ("COMPILED-INFO".equals(value)) {
			getArguments(true,false);
			setNumeric(false);
			isUsageNumeric = false;
		} else if ("E".equals(value) || "PI".equals(value)) {
			// Takes no arguments. expArgs is forced to an empty vector so funcFixArgs chooses the
			// branch that passes only the decimal-point setting, as in Functions.e(<setting>).
			getExpArgs();
			if (expArgs != null && expArgs.size() != 0)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
			if (expArgs == null)
				expArgs = new Vector();
		} else if ("EXP".equals(value) || "EXP10".equals(value)) {
			getExpArgs();
			if (expArgs == null || expArgs.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("FRACTION-PART".equals(value)) {
			getExpArgs();
			if (expArgs == null || expArgs.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			setNumeric(true);
			isUsageNumeric = true;
		} else if ("CAPACITY".equals(value)) {
			// Token number 40 is '(' and 41 is ')', as marked in getExpArgs. The operand must be
			// an item inside a dynamic table whose subscript count is one less than
			// getDyDimension(): with a dynamic dimension of 2, exactly one subscript is allowed.
			if (tm.getToken().getToknum() == 40) {
				if (tm.getToken().getToknum() == USERNAME) {
					tm.ungetToken();
					VariableName vname = VariableName.get(tm,error,null,pc,false,true,true,true,
							GetVarOpts.DYN_GRP_ALLOW);
					VariableDeclaration vd = vname.getVarDecl();
					if (!vd.isInDynamic())
						throw new GeneralErrorException(E_DYNTABLE_EXPECTED,
								S_S_ERROR,vname.getNameToken(),vname.getName(),error);
					if (vname.getDimension() != vd.getDyDimension() - 1)
						throw new GeneralErrorException(E_WRONG_SUBSCRIPT,S_S_ERROR,
								vname.getNameToken(),vname.getName(),error);
					arguments =  new Vector();
					arguments.addElement(vname);
					if (tm.getToken().getToknum() == 41) {
						numericArgs = false;
						setNumeric(true);
						isUsageNumeric = true;
						isInteger = true;
					} else {
						throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
					}
				} else {
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,tm.getToken(),"",error);
				}
			} else {
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			}
		} else if ("DISPLAY-OF".equals(value)) {
			// One or two plain arguments; the type checks below skip an index the list does not
			// reach, so the second argument is optional.
			getArguments();
			if (arguments == null || arguments.size() == 0 || arguments.size() > 2)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			// the first argument must be national, the second alphanumeric or numeric
		    checkNational(0);
		    checkAlphanumericOrNumeric(1);
		} else if ("NATIONAL-OF".equals(value)) {
			getArguments();
			if (arguments == null || arguments.size() == 0 || arguments.size() > 2)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
			// the first argument must be alphanumeric, the second national or numeric
			checkAlphanumeric(0);
			checkNationalOrNumeric(1);
			// Marks the result as national so later code treats it that way.
			setNational(true);
		} else
			throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,S_S_ERROR,
					this.func, "FUNCTION " + value, error);
	}

	/**
	 * An index past the end of the list is skipped, which makes an absent optional argument pass.
	 * A literal must be national, and a variable must have a national declaration; any other
	 * element type is not checked.
	 */
	private void checkNational(int index) throws GeneralErrorException {
		if (index < arguments.size()) {
			Object obj = arguments.elementAt(index);
			if ( obj instanceof Token ) {
				Token tok = (Token) obj;
				if ( !tok.isNational() )
					throw new GeneralErrorException(E_INVALID_ARGUMENTS,
							S_S_ERROR,
							tok,tok.getWord(),error);
			} else if ( obj instanceof VariableName ) {
				VariableName vname = (VariableName) obj;
				if ( !vname.getVarDecl().isNational() )
					throw new GeneralErrorException(E_INVALID_ARGUMENTS,
							S_S_ERROR,
							vname.getNameToken(),vname.getName(),error);
			}
		}
	}

	/**
	 * A literal is rejected when it is not national and is either a string literal or has a
	 * non-zero bit length. A variable is rejected when it is not national and is also non-numeric,
	 * edited or isPic1.
	 */
	private void checkNationalOrNumeric(int index) throws GeneralErrorException {
		if (index < arguments.size()) {
			Object obj = arguments.elementAt(index);
			if ( obj instanceof Token ) {
				Token tok = (Token) obj;
				if ( !tok.isNational() && (tok.getToknum() == STR_LITERAL || tok.getBitLen() != 0 ))
					throw new GeneralErrorException(E_INVALID_ARGUMENTS,
							S_S_ERROR,
							tok,tok.getWord(),error);
			} else if ( obj instanceof VariableName ) {
				VariableName vname = (VariableName) obj;
				if ( !vname.getVarDecl().isNational() &&
					 (!vname.isNumeric() || vname.isEdited() || vname.getVarDecl().isPic1()) )
					throw new GeneralErrorException(E_INVALID_ARGUMENTS,
							S_S_ERROR,
							vname.getNameToken(),vname.getName(),error);
			}
		}
	}

	/**
	 * A literal must be a string literal. A variable is rejected only when it is numeric and not
	 * edited, so numeric-edited items count as alphanumeric.
	 */
	private void checkAlphanumeric(int index) throws GeneralErrorException {
		if (index < arguments.size()) {
			Object obj = arguments.elementAt(index);
			if ( obj instanceof Token ) {
				Token tok = (Token) obj;
				if (tok.getToknum() != STR_LITERAL)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS,
							S_S_ERROR,
							tok,tok.getWord(),error);
			} else if ( obj instanceof VariableName ) {
				VariableName vname = (VariableName) obj;
				if ( vname.isNumeric() && !vname.isEdited() )
					throw new GeneralErrorException(E_INVALID_ARGUMENTS,
							S_S_ERROR,
							vname.getNameToken(),vname.getName(),error);
			}
		}
	}

	/**
	 * A literal fails only when its bit length is positive, and a variable fails only when its
	 * declaration is isPic1.
	 */
	private void checkAlphanumericOrNumeric(int index) throws GeneralErrorException {
		if (index < arguments.size()) {
			Object obj = arguments.elementAt(index);
			if ( obj instanceof Token ) {
				Token tok = (Token) obj;
				if (tok.getBitLen() > 0)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS,
							S_S_ERROR,
							tok,tok.getWord(),error);
			} else if ( obj instanceof VariableName ) {
				VariableName vname = (VariableName) obj;
				if ( vname.getVarDecl().isPic1() )
					throw new GeneralErrorException(E_INVALID_ARGUMENTS,
							S_S_ERROR,
							vname.getNameToken(),vname.getName(),error);
			}
		}
	}
    
	/**
	 * Set by the constructor branches for functions whose result is a whole number.
	 */
	public boolean isInteger() {
		return (isInteger);
	}
    
	/**
	 * Expression list without ALL-subscripted table items.
	 */
	private int getExpArgs() throws GeneralErrorException, EndOfProgramException {
		return getExpArgs(false);
	}

	/**
	 * Parses a parenthesised list of expressions into a fresh expArgs and returns its size. When
	 * allowAll is set, each position first tries an ALL-subscripted table item. The whole list
	 * must be numeric: MEAN(A "X") clears numericArgs and fails when ')' is reached.
	 */
	private int getExpArgs(boolean allowAll) throws GeneralErrorException, EndOfProgramException {
		VariableName vname = null;
		Token tok = tm.getToken();
		if (tok.getToknum() != 40) { // '('
			tm.ungetToken();
			// No '(' follows: the token is pushed back, numericArgs is cleared and 0 is returned,
			// while expArgs keeps its previous value, which is null on first use.
			return (numericArgs = false) ? 0 : 0;
		}
		numericArgs = true;
		Expression e = null;
		expArgs = new Vector();
		for ( ; ; ) {
			// The ALL form is tried first so that a table reference with ALL is not parsed as an
			// ordinary expression.
			if (allowAll && (vname = VariableName.getTableItemWithAll(tm,this.error,pc)) != null) {
				numericArgs &= vname.isNumeric();
				expArgs.addElement(vname);
				hasArgsWithAll = true;
			} else {
				e = new Expression(new int[] { 0 },null,null,pc,tm,this.error);
				// A void expression, such as the empty slot in "()", is not stored, so "()" yields
				// a count of 0.
				if (!e.isVoid()) {
					numericArgs &= e.isNumeric();
					expArgs.addElement(e);
				}
			}
			if (tm.getToken().getToknum() == 41) { // ')'
				if (!numericArgs)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
				return (expArgs.size());
			}
			tm.ungetToken();
			// If this position produced neither an ALL item nor a non-void expression, the parse
			// is not moving forward, so an error is raised instead of looping again on the same
			// token.
			if (vname == null && (e == null || e.isVoid()))
				throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
		}
	}

	/**
	 * Plain arguments with ALL tables allowed; numeric literals and numeric variables are then
	 * rejected.
	 */
	private int getArgumentsAll() throws GeneralErrorException, EndOfProgramException {
	  return getArguments(false,true);
	}
	
	private int getArguments() throws GeneralErrorException, EndOfProgramException {
		  return getArguments(false,false);
	}
	
	/**
	 * Parses a parenthesised list of literals and data names into a fresh arguments vector and
	 * returns its size. With no '(' it pushes the token back, clears numericArgs and returns 0.
	 */
	private int getArguments(boolean searchOnly,boolean allAllowed) throws GeneralErrorException, EndOfProgramException {
		// In search mode nothing is stored and 0 is always returned; a '(' followed by anything
		// other than ')' has both tokens pushed back so the next parse still sees them.
		if (searchOnly) { 
			// only an empty "()" is consumed
			if (tm.getToken().getToknum() == 40) {
				if (tm.getToken().getToknum() != 41) {
					tm.ungetToken();
					tm.ungetToken();
				}
			} else {
				tm.ungetToken();
			}
			return 0;
		}
		Token tok = tm.getToken();
		if (tok.getToknum() != 40) {
			tm.ungetToken();
			return (numericArgs = false) ? 0 : 0;
		}
		// In ALL mode numericArgs is left as the caller set it; getExpOrVarArgs clears it before
		// choosing this path.
		if (!allAllowed) numericArgs = true;
		arguments = new Vector();
		for ( ; ; ) {
			switch ((tok = tm.getToken()).getToknum()) {
			// A ')' right after '(' is pushed back so the check after the switch ends the list;
			// "()" thus returns 0 with an empty vector.
			case 41:
				tm.ungetToken();
				break;
			case STR_LITERAL:
				numericArgs = false;
				arguments.addElement(tok);
				break;
			// Numeric literals leave numericArgs unchanged, so a list of only numbers stays
			// numeric.
			case INT_LITERAL:
			case FLT_LITERAL:
				if (allAllowed) throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
				arguments.addElement(tok);
				break;
			case USERNAME: {
				tm.ungetToken();
				VariableName vname;
				// The ALL-subscripted form is tried first when allowed; otherwise an ordinary data
				// reference is read.
				if (allAllowed && (vname = VariableName.getTableItemWithAll(tm,error,pc)) != null) {
					hasArgsWithAll = true;
				} else {
					vname = VariableName.get(tm,error,pc);
				}
				if (vname == null)
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,tok,"",error);
				arguments.addElement(vname);
				// In ALL mode a numeric variable is an error, because that mode is only chosen for
				// non-numeric lists.
				if (vname.getVarDecl().isNumeric() ) {
					if (allAllowed) throw new GeneralErrorException(E_INVALID_ARGUMENTS,S_S_ERROR,this.func,"",error);
				} else
					numericArgs = false;
				break;
			}
			default:
				throw new GeneralErrorException(E_UNEXPECTED_TOKEN,S_S_ERROR,tok,tok.getWord(),error);
			}
			// Each argument is followed either by ')' ending the list or by the start of the next
			// argument, which is pushed back for the next pass.
			if (tm.getToken().getToknum() == 41)
				return arguments.size();
			tm.ungetToken();
		}
	}

	/**
	 * Looks ahead at the first argument to choose the parser, then rewinds to the marker taken
	 * before '(' and parses the whole list again. MAX(1 ...) goes to getExpArgs(true). MAX(A ...)
	 * with A alphanumeric goes to getArgumentsAll, and with A numeric it goes back to expressions.
	 */
	private int getExpOrVarArgs(boolean allAllowed) throws GeneralErrorException, EndOfProgramException {
		TokenManager.Marker marker = this.tm.getMarker();
		this.tm.setMarker(marker);
		if (tm.getToken().getToknum() != 40) {
			tm.ungetToken();
			return (numericArgs = false) ? 0 : 0;
		}
		// the first argument decides whether expressions or plain arguments are parsed
		Token tok = tm.getToken();
		switch (tok.getToknum()) {
		// A nested '(' can only begin an expression, so the list is treated as numeric.
		case 40:
			numericArgs = true;
			break;
		case 41:
			// "()" returns 0 without rewinding, so both parentheses stay consumed.
			return (numericArgs = false) ? 0 : 0;
		case STR_LITERAL:
			numericArgs = false;
			break;
		case INT_LITERAL:
		case FLT_LITERAL:
			numericArgs = true;
			break;
		case USERNAME: {
			tm.ungetToken();
			VariableName vname;
			if (allAllowed && (vname = VariableName.getTableItemWithAll(tm,error,pc)) != null) {
				hasArgsWithAll = true;
			} else {
				vname = VariableName.get(tm,error,pc);
			}
			if (vname == null)
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,S_S_ERROR,tok,tok.getWord(),error);
			// For a data name, its declaration alone decides between the expression and
			// plain-argument parsers.
			numericArgs = vname.getVarDecl().isNumeric();
			break;
		}
		default:
			throw new GeneralErrorException(E_UNEXPECTED_TOKEN,S_S_ERROR,tok,tok.getWord(),error);
		}
		this.tm.rewindToMarker(marker);
		return (numericArgs ? getExpArgs(allAllowed) : allAllowed ? getArgumentsAll() : getArguments());
	}

	/**
	 * Builds the argument code from expArgs when it is non-null, otherwise from arguments, and
	 * returns "" for an empty or missing list. Without ALL the result is a comma list such as
	 * "a,b". With ALL each argument becomes ".put(code)" with no separator, to be chained after
	 * "new FunctionArgs()", and table items get their depending counts appended.
	 */
	private String args() {
		StringBuffer sw = new StringBuffer();
		Object o;
		VariableName vname;
		if (expArgs != null) {
			if (expArgs.size() == 0)
				return "";
			if (hasArgsWithAll) {
				// The earlier size check guarantees at least one element, so the break test after
				// each append ends the loop on the last one.
				for (int i = 0; ; i++) {
					o = expArgs.elementAt(i);
					sw.append(".put(");
					if (o instanceof VariableName) {
						vname = (VariableName) o;
						sw.append(vname.getCode() + dependingCounts(vname));
					} else {
						Expression e = (Expression) o;
						sw.append(e.getCode());
					} 
					sw.append(")");
					if (i+1 == expArgs.size()) break;
				}	
			} else {
				int size = expArgs.size();
				for ( int i = 0 ; ; ) {
					o = expArgs.elementAt(i);
					if (o instanceof VariableName) {
						vname = (VariableName) o;
						sw.append(vname.getCode());
					} else {
						Expression e = (Expression) o; 
						sw.append(e.getCode());
					}
					if ( ++i == size) break;
					sw.append(",");
				}
			}
		} else {
			if (arguments == null || arguments.size() == 0)
				return "";
			Token tok;
			if (hasArgsWithAll) {
				for (int i = 0; ; i++) {
					o = arguments.elementAt(i);
					sw.append(".put(");
					if (o instanceof VariableName) {
						vname = (VariableName) o;
						sw.append(vname.getCode() + dependingCounts(vname));
					} else {
						tok  = (Token) o;
						// Literal tokens are turned into code by the token manager.
						sw.append(tm.getCodeLiteral(tok));
					}  
					sw.append(")");
					if (i+1 == arguments.size()) break;
				}
			} else {
				int size = arguments.size();
				for ( int i = 0 ; ; ) {
					o = arguments.elementAt(i);
					if (o instanceof VariableName) {
						vname = (VariableName) o;
						// a subscripted national variable gets a cast
						if ( vname.getVarDecl().isNational() && vname.hasIndexes() ) {
						   sw.append("((PicN) ");
							sw.append(vname.getCode());
							sw.append(")");
						} else {
							sw.append(vname.getCode());
						}
					} else {
						tok  = (Token) o;
						sw.append(tm.getCodeLiteral(tok));
					}
					if ( ++i == size) break;
					sw.append(",");
				}
			}
		}
		return sw.toString();  
	}
	
	/**
	 * Emits Functions.displayOf over the plain argument list, without a decimal-point argument.
	 */
	private String displayOf() {
		StringBuffer sw = new StringBuffer();
		sw.append("Functions.displayOf(");
		sw.append(args());
		sw.append(")");
		return sw.toString();
	}
	
	/**
	 * Also passes the decimal-point setting so the runtime can interpret the argument.
	 */
	private String integerOfBoolean() {
		StringBuffer sw = new StringBuffer();
		sw.append("Functions.integerOfBoolean(");
		sw.append(args());
		sw.append(",");
		sw.append(tm.getDecimalPointIsComma());
		sw.append(")");
		return sw.toString();
	}

	private String booleanOfInteger() {
		StringBuffer sw = new StringBuffer();
		sw.append("Functions.booleanOfInteger(");
		sw.append(args());
		sw.append(")");
		return sw.toString();
	}

	private String nationalOf() {
		StringBuffer sw = new StringBuffer();
		sw.append("Functions.nationalOf(");
		sw.append(args());
		sw.append(")");
		return sw.toString();
	}

	/**
	 * Temporarily clears the subscripts so getCode yields the whole table item, then restores them
	 * before anything else reads vname. For T(I) the result is
	 * NumericVar.literal(<T>.getDynamicCapacity(new int[] { <I> }, true), 10, 0, false).
	 */
	private String capacity() {
		StringBuffer sw = new StringBuffer();
		sw.append("NumericVar.literal(");
		VariableName vname;
		vname = (VariableName) arguments.elementAt(0);
		SubscriptList tmpSubscripts = vname.getIndexes();
		vname.setIndexes(null);
		sw.append(vname.getCode());
		vname.setIndexes(tmpSubscripts);
		sw.append(".getDynamicCapacity(new int[] { ");
		if (tmpSubscripts != null) { 
			boolean l = true;
			for (Subscript s = tmpSubscripts.getFirst(); s != null; s = tmpSubscripts.getNext()) {
				if (!l)
					sw.append(",");
				else
					l = false;
				sw.append(s.getCode());
			} 
		}
		sw.append(" }, true), 10, 0, false)");
		return sw.toString();
	}
	
	/**
	 * Three call shapes are produced. With expArgs null: Functions.trim(<s>), without a
	 * decimal-point argument. With expArgs present but empty: Functions.e(<setting>). Otherwise:
	 * Functions.sqrt(<x>,<setting>).
	 */
	private String funcFixArgs(String funcName) {
		String args;
		if (expArgs == null) {
			return "Functions." + funcName + "(" + args() + ")";
		} else if ( (args = args()) == null || args.length() == 0 ){
			return "Functions." + funcName + "(" + tm.getDecimalPointIsComma() +")";
		} else
			return "Functions." + funcName + "(" + args + "," + tm.getDecimalPointIsComma() + ")";
	}
	
	/**
	 * For an item subscripted by ALL in a table with OCCURS DEPENDING ON, ", new int[] {...}" with
	 * the DEPENDING ON item's value for each dimension that has one and -1 for the others, so that
	 * ALL runs only to the current count; "" for a table without DEPENDING ON.
	 */
	private String dependingCounts(VariableName vname) {
		String counts = null;
		boolean odo = false;
		// Walks from the item up through its parents and prepends each count, so the outermost
		// dimension comes first. If X OCCURS DEPENDING ON N sits inside G OCCURS 3, the walk gives
		// "<N>.toint()" and then "-1, <N>.toint()".
		for (VariableDeclaration vd = vname.getVarDecl(); vd != null; vd = vd.getParent())
			if (vd.occursClause) {
				odo |= vd.depending != null;
				String count = vd.depending != null ? VariableName.getCodeOf(vd.depending, pc) + ".toint()" : "-1";
				counts = counts == null ? count : count + ", " + counts;
			}
		return odo ? ", new int[] {" + counts + "}" : "";
	}

	/**
	 * Picks the array type of the generated call. Expression lists pass CobolNum values, or a
	 * FunctionArgs chain ending in .nums(), plus the decimal-point setting. Numeric plain lists
	 * pass NumericVar[], ALL plain lists a chain ending in .vars(), and others CobolVar[], none
	 * with the setting. MAX(A B) over alphanumeric items gives Functions.max(new CobolVar[]
	 * {a,b}).
	 */
	private String funcVarArgs(String funcName, boolean isNumeric) {
		if (expArgs != null) {
			if (hasArgsWithAll) return "Functions." + funcName + "(new FunctionArgs()" + args() + ".nums()," + tm.getDecimalPointIsComma() + ")"; 
			return "Functions." + funcName + "(new CobolNum[] {" + args() + "}," + tm.getDecimalPointIsComma() + ")";
		} else if (isNumeric) {
			return "Functions." + funcName + "(new NumericVar[] {" + args() + "})"; 
		} else  if (hasArgsWithAll) return "Functions." + funcName + "(new FunctionArgs()" + args() + ".vars())"; 
		return "Functions." + funcName + "(new CobolVar[] {" + args() + "})"; 
	}
	
	/**
	 * Packs the current local time into decimal positions, each field shifted by a power of ten.
	 * Calendar months count from 0, hence the +1, and the hundredths come from milliseconds / 10.
	 * The sixteen digits for year through hundredths are followed by five literal zeros inside a
	 * string literal.
	 */
	private String whenCompiled() {
		Calendar now = new GregorianCalendar();
		StringBuffer sw = new StringBuffer("Factory.getStrLiteral(\"");
		sw.append((((((((now.get(Calendar.YEAR)) * 1000000000000L +
				(now.get(Calendar.MONTH) + 1) * 10000000000L + 
				(now.get(Calendar.DAY_OF_MONTH)) * 100000000L +
				(now.get(Calendar.HOUR_OF_DAY)) * 1000000 + 
				(now.get(Calendar.MINUTE)) * 10000 + 
				(now.get(Calendar.SECOND)) * 100 + 
				(now.get(Calendar.MILLISECOND)) / 10)))))));
		sw.append("00000\")");
		return sw.toString();
	}

	/**
	 * Returns the Java expression that computes the function's value. A function built without a
	 * func token uses the superclass name. Words reached through the ADDRESS or USERNAME token
	 * numbers go through the comparison chain, and token numbers with their own cases map
	 * directly. A word the chain does not match falls out to the UNKNOWN FUNCTION marker text.
	 */
	public String getUnivoqueName() {
		if (func == null)
			return super.getUnivoqueName();
		switch (func.getToknum()) {
		case ADDRESS:
		case USERNAME:
			String value = func.getWord();
			// Each word here must match the spelling the constructor accepted, or generation ends
			// in the marker text.
			if ("UPPER-CASE".equals(value))
				return funcFixArgs("upperCase");
			else if ("LOWER-CASE".equals(value))
				return funcFixArgs("lowerCase");
			else if ("TRIM".equals(value))
				return funcFixArgs("trim");
			else if ("TRIMR".equals(value))
				return funcFixArgs("trimr");
			else if ("TRIML".equals(value))
				return funcFixArgs("triml");
			else if ("INTEGER-OF-DATE".equals(value))
				return funcFixArgs("integerOfDate");
			else if ("INTEGER-OF-DAY".equals(value))
				return funcFixArgs("integerOfDay");
			else if ("DATE-OF-INTEGER".equals(value))
				return funcFixArgs("dateOfInteger");
			else if ("DAY-OF-INTEGER".equals(value))
				return funcFixArgs("dayOfInteger");
			else if ("DATE-TO-YYYYMMDD".equals(value))
				return funcFixArgs("dateToYyyyMmDd");
			else if ("DAY-TO-YYYYDDD".equals(value))
				return funcFixArgs("dayToYyyyDdd");
			else if ("YEAR-TO-YYYY".equals(value))
				return funcFixArgs("yearToYyyy");
			else if ("MIN".equals(value)) {
				// numericArgs still holds the value left by parsing, which chooses between the
				// NumericVar and CobolVar arrays.
				return funcVarArgs("min",numericArgs);
			}else if  ("MAX".equals(value)) {
				return funcVarArgs("max",numericArgs);
			}else if ("ORD-MIN".equals(value)) {
				return funcVarArgs("ordMin",numericArgs);
			}else if ("ORD-MAX".equals(value)) {
				return funcVarArgs("ordMax",numericArgs);
			} else if ("ANNUITY".equals(value)) {
				return funcFixArgs("annuity");	
			} else if ("MEAN".equals(value)) {
				return funcVarArgs("mean",numericArgs);
			} else if ("MEDIAN".equals(value)) {
				return funcVarArgs("median",numericArgs);
			} else if ("RANGE".equals(value)) {
				return funcVarArgs("range",numericArgs);
			} else if ("MIDRANGE".equals(value)) {
				return funcVarArgs("midrange",numericArgs);
			} else if ("PRESENT-VALUE".equals(value)) {
				return funcVarArgs("presentValue",numericArgs);
			} else if ("STANDARD-DEVIATION".equals(value)) {
				return funcVarArgs("standardDeviation",numericArgs);
			} else if ("SUM".equals(value)) {
				return funcVarArgs("sum",numericArgs);
			} else if ("VARIANCE".equals(value)) {
				return funcVarArgs("variance",numericArgs);
			} 
			else if ("MOD".equals(value))
				return funcFixArgs("mod");
			else if ("NUMVAL".equals(value))
				return funcFixArgs("numVal");
			else if ("NUMVAL-C".equals(value))
				return funcFixArgs("numValC");
			else if ("NUMVAL-F".equals(value))
				return funcFixArgs("numValF");
			else if ("TEST-NUMVAL".equals(value))
				return funcFixArgs("testNumVal");
			else if ("TEST-NUMVAL-C".equals(value))
				return funcFixArgs("testNumValC");
			else if ("TEST-NUMVAL-F".equals(value))
				return funcFixArgs("testNumValF");
			else if ("HANDLE-TYPE".equals(value))
				return funcFixArgs("handleType");
			else if ("CHAR".equals(value))
				return funcFixArgs("chr");
			else if ("ORD".equals(value))
				return funcFixArgs("ord");
			else if ("HEX2DEC".equals(value))
				return funcFixArgs("hex2Dec");
			else if ("DEC2HEX".equals(value))
				return funcFixArgs("dec2Hex");
			else if ("OCT2DEC".equals(value))
				return funcFixArgs("oct2Dec");
			else if ("DEC2OCT".equals(value))
				return funcFixArgs("dec2Oct");
			else if ("BIN2DEC".equals(value))
				return funcFixArgs("bin2Dec");
			else if ("DEC2BIN".equals(value))
				return funcFixArgs("dec2Bin");
			else if ("INTEGER".equals(value))
				return funcFixArgs("integer");
			else if ("INTEGER-PART".equals(value))
				return funcFixArgs("integerPart");
			else if ("ABS".equals(value) || "ABSOLUTE-VALUE".equals(value))
				return funcFixArgs("abs");		
			else if ("ACOS".equals(value))
				return funcFixArgs("acos");
			else if ("ASIN".equals(value))
				return funcFixArgs("asin");
			else if ("ATAN".equals(value))
				return funcFixArgs("atan");
			else if ("COS".equals(value))
				return funcFixArgs("cos");
			else if ("SIN".equals(value))
				return funcFixArgs("sin");
			else if ("TAN".equals(value))
				return funcFixArgs("tan");
			else if ("FACTORIAL".equals(value))
				return funcFixArgs("factorial");
			else if ("LOG".equals(value))
				return funcFixArgs("log");
			else if ("LOG10".equals(value))
				return funcFixArgs("log10");
			else if ("SQRT".equals(value))
				return funcFixArgs("sqrt");
			else if ("REM".equals(value))
				return funcFixArgs("rem");
			else if ("CURRENT-DATE".equals(value))
				return funcFixArgs("currentDate");
			else if ("BYTE-LENGTH".equals(value))
				return funcFixArgs("byteLength");
			else if ("LENGTH OF".equals(value))
				return funcFixArgs(pc.getOption("-cm") != null ? "lengthComp_5" : "length");
			else if ("WHEN-COMPILED".equals(value))
				return compileTime;
			else if ("COMPILED-INFO".equals(value)) {
				// Passes the enclosing object or class to the runtime. A CobolProgram uses its
				// parent's class with .this. Other units use the root class, with .class when
				// pc.isFactory() and .this otherwise.
				String code = "Functions.compiledInfo(";
				if (pc instanceof CobolProgram)
					return code + pc.getParent().getFullClassName() + ".this)";
				else {
					code += pc.getRoot().getFullClassName();
					if (pc.isFactory())
						return code + ".class)";
					else
						return code + ".this)";
				}
			}
			else if ("ADDRESS OF".equals(value) || "ADDRESS".equals(value))
                return "Factory.getNumLiteral(\"\"+" + args() + ".getAddressAsLong(),false)";
			else if ("E".equals(value))
				return funcFixArgs("e");
			else if ("EXP".equals(value))
				return funcFixArgs("exp");
			else if ("EXP10".equals(value))
				return funcFixArgs("exp10");
			else if ("FRACTION-PART".equals(value))
				return funcFixArgs("fractionPart");
			else if ("PI".equals(value))
				return funcFixArgs("pi");
			else if ("CAPACITY".equals(value))
				return capacity();
			else if ("DISPLAY-OF".equals(value))
				return displayOf();
			else if ("NATIONAL-OF".equals(value))
				return nationalOf();
			else if ("BOOLEAN-OF-INTEGER".equals(value))
				return booleanOfInteger();
			else if ("INTEGER-OF-BOOLEAN".equals(value))
				return integerOfBoolean();
			// Unmatched words leave the switch and reach the marker return.
			break;
		case REVERSE:
			return funcFixArgs("reverse");
		case SIGN:
			return funcFixArgs("sign");
		case LENGTH:
			// The "-cm" option selects the lengthComp_5 variant; without it the plain length call
			// is used.
			return funcFixArgs(pc.getOption("-cm") != null ? "lengthComp_5" : "length");
		case RANDOM:
			return funcFixArgs("random");
		default:
			break;
		}
		// Text that is not valid Java, produced only for a token this method has no mapping for.
		return "### " + this.func + " UNKNOWN FUNCTION";
	}

	/**
	 * Function values are never treated as optimisable, whatever is passed as forced.
	 */
	@Override
	boolean isNotXOptimizable(boolean forced) {
		return true;
	}

	/**
	 * Returns the live vector, which is null when no plain argument list was parsed.
	 */
	public Vector getArgumentList() {
		return arguments;
	}

	/**
	 * A function result always counts as elementary.
	 */
	boolean notElementary() {
		return false;
	}

	/**
	 * Null unless expression arguments were parsed, or E or PI forced an empty vector.
	 */
	public Vector getExpArgList() {
		return expArgs;
	}

	public Token getFunc() {
		return func;
	}
}
