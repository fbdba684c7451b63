/*
 * Reads the single token after AS and records both a numeric type code (asType) and the Java type
 * name (as) for the target. Built-in types can be given either as a keyword or as the quoted Java
 * name. Anything else is treated as an object type, taken from a quoted literal or from a variable
 * declared as a factory. getType turns the code into a MyClass, check tests it against the type of
 * nameObj, and getCode emits the Java cast text.
 */
package com.veltera.compiler;

/**
 * (AS Clause) parses an AS clause.
 * Use:&nbsp;
 * <code>AS <i>type</i></code>.
 */
public class As extends Verb implements CobolToken, ErrorsNumbers {

	/**
	 * Each code is also the index of its Java name in DESC; for example INT is 6 and DESC[6] is
	 * "int".
	 */
	static final int NULL			= 0;
	static final int STRING			= 1;
	static final int BOOLEAN 		= 2;
	static final int BYTE 			= 3;
	static final int CHAR	 		= 4;
	static final int SHORT 			= 5;
	static final int INT		 	= 6;
	static final int LONG	 		= 7;
	static final int FLOAT	 		= 8;
	static final int DOUBLE 	 	= 9;
	static final int OBJECT 	 	= 10;
	static final int BYTE_ARRAY 	= 11;
	static final int COBOLVAR 	 	= 12;

	static final String DESC[] = { 
		"null", "java.lang.String", "boolean", "byte", "char", "short", 
		"int", "long", "float", "double", "java.lang.Object", "byte[]", "com.veltera.types.CobolVar" };

	/**
	 * asType holds one of the codes above, and `as` holds the name used in the cast. nameObj may
	 * be null, in which case check does nothing.
	 */
	int asType;
	String as;
	GenericObject nameObj;

	// AS Clause:
	//    AS <what> 
	//
	// what:
	//    STRING
	//    BOOLEAN
	//    BYTE
	//    CHAR
	//    SHORT
	//    INT
	//    LONG
	//    FLOAT
	//    DOUBLE
	//    BYTES = byte[] 
	//    Recordname
	//    literal
	public As (Token keyWord, Block parent, Pcc pc, TokenManager tm,
					 Errors error, GenericObject nameObj) 
		 throws GeneralErrorException, EndOfProgramException {
		super (keyWord, parent, pc, tm, error);
		Token t;
		String w;
		this.nameObj = nameObj;
		t = tm.getToken ();
		w = t.getWord ();
		// Each branch accepts the keyword in any case or the exact quoted Java name including its
		// quotes. So "\"java.lang.String\"" gives STRING, not OBJECT.
		if (   "STRING"   .equalsIgnoreCase (w) || "\"java.lang.String\"".equals (w))	{
				asType = STRING;
				as = "java.lang.String";
		} else
		if (   "BOOLEAN"   .equalsIgnoreCase (w) || "\"boolean\"".equals (w))	{
				asType = BOOLEAN;
				as = "boolean";
		} else
		if (   "BYTE"   .equalsIgnoreCase (w) || "\"byte\"".equals (w))	{
				asType = BYTE;
				as = "byte";
		} else
		if (   "CHAR"   .equalsIgnoreCase (w) || "\"char\"".equals (w))	{
				asType = CHAR;
				as = "char";
		} else
		if (   "SHORT"   .equalsIgnoreCase (w) || "\"short\"".equals (w))	{
				asType = SHORT;
				as = "short";
		} else
		if (   "INT"   .equalsIgnoreCase (w) || "\"int\"".equals (w))	{
				asType = INT;
				as = "int";
		} else
		if (   "LONG"   .equalsIgnoreCase (w) || "\"long\"".equals (w))	{
				asType = LONG;
				as = "long";
		} else
		if (   "FLOAT"   .equalsIgnoreCase (w) || "\"float\"".equals (w))	{
				asType = FLOAT;
				as = "float";
		} else
		if (   "DOUBLE"   .equalsIgnoreCase (w) || "\"double\"".equals (w))	{
				asType = DOUBLE;
				as = "double";
		} else
		if ("BYTES".equalsIgnoreCase (w))	{
				asType = BYTE_ARRAY;
				as = "byte[]";
		} else 
		{
			if (t.getToknum () == STR_LITERAL) {
				// A quoted literal: it is the name of an object type.
				as = t.getWord ().substring (1, t.getWord ().length () - 1);
			} else {
				// Token, variable, substring
				tm.ungetToken ();
				VariableName varName = VariableName.getObject (tm, error, parent, pc);
				// The name must resolve to a declaration flagged isFactory; otherwise the error
				// reports the word of the token that was read.
				if (varName == null || !varName.getVarDecl ().isFactory) {
					throw new MissingClassException (t.getWord (), t, error);
				} else {
					as = varName.getVarDecl ().getTypeName ();
				}
			}
			// Both the literal path and the variable path end as OBJECT, with `as` holding the
			// class name.
			asType = OBJECT;
		}
	}

	/**
	 * Primitive types, String and byte[] are answered directly from class literals. OBJECT and
	 * COBOLVAR fall through to a lookup of `as`, and if `as` is null the CobolVar class of the
	 * types package is used. An unknown code or a ClassNotFoundException yields null.
	 */
	MyClass getType () {
		switch (asType) {
		case STRING:
			return MyClass.getInstance (String.class);
		case BOOLEAN:
			return MyClass.getInstance (boolean.class);
		case BYTE:
			return MyClass.getInstance (byte.class);
		case CHAR:
			return MyClass.getInstance (char.class);
		case SHORT:
			return MyClass.getInstance (short.class);
		case INT:
			return MyClass.getInstance (int.class);
		case LONG:
			return MyClass.getInstance (long.class);
		case FLOAT:
			return MyClass.getInstance (float.class);
		case DOUBLE:
			return MyClass.getInstance (double.class);
		case OBJECT:
			break;
		case BYTE_ARRAY:
			return MyClass.getInstance (byte[].class);
		// This case overwrites `as` before the lookup below, so a later getCode also emits the
		// CobolVar name.
		case COBOLVAR:
			as = Pcc.TYPES_PACKAGE + ".CobolVar";
			break;
		default:
			return null;
		}
		
		try {
			if (as != null) {
				return pc.existsClass (as);
			} 
			return MyClass.getInstance (Pcc.TYPES_PACKAGE + ".CobolVar");
		}  catch (ClassNotFoundException e) {
			return null;
		}
		
	}

	/**
	 * The AS type passes if it can be assigned in either direction. For example, a String target
	 * with an Object nameObj passes. A class that cannot be found becomes a MissingClassException.
	 */
	public void check () throws GeneralErrorException {
		if (nameObj != null) {
			nameObj.check ();
			try {
				MyClass lhsType = nameObj.getCType ();
				MyClass p = pc.existsClass (as);
				// Assign-compatibility
				if (!p.isAssignableTo (lhsType, false) 
					&& !lhsType.isAssignableTo (p, false)) { 
					throw new GeneralErrorException
						(E_INVALID_ARGUMENTS, S_S_ERROR, keyWord, keyWord.getWord (), error);
				}
			} catch (ClassNotFoundException e) {
				throw new MissingClassException (e.getMessage (), keyWord, error);
			}
		}
	}

	/**
	 * Returns true only for codes 1 through 9. NULL, OBJECT, BYTE_ARRAY and COBOLVAR give false.
	 */
	boolean isPrimitiveOrString () {
		switch (asType) {
		case STRING:
		case BOOLEAN:
		case BYTE:
		case CHAR:
		case SHORT:
		case INT:
		case LONG:
		case FLOAT:
		case DOUBLE: 
			return true; 
		default: 
			return false;
		}
	}

	/**
	 * For example, INT produces "(int)".
	 */
	public String getCode () {
		return "(" + as + ")";
	}
	
}
