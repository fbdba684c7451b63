/*
 * Assigns each compiler diagnostic an int code from 0 to 87 and fills two parallel static arrays
 * indexed by that code. SEVERITY holds the code's default CompilerMessageSeverity and TEXT holds
 * its message template. Both arrays are built once, in the static initializer, when the class is
 * first loaded. They are protected, so only subclasses and classes in this package read them
 * directly. A code is simply an array index, so codes must stay dense, start at zero and fit below
 * the array lengths.
 */
package com.cymevel.cobol.compiler;

public class CompilerMessageConstants {
	
	/**
	 * Codes 0 and 1 carry preprocessor output: each template is a tag plus one %s, so the caller
	 * supplies all of the message text. The warning variant is rated W and the error variant C.
	 */
	public static final int PREPROC_W_MSG				=		0;
	public static final int PREPROC_E_MSG				=		1;
	/**
	 * Takes one argument, the token text, and is rated C, which Console.write counts as an error
	 * just like E.
	 */
	public static final int UNEXPECTED_TOKEN_FOUND 		= 		2;
	public static final int UNSUPPORTED_TARGET_PLATFORM = 		3;
	/**
	 * Same pass-through shape as the preprocessor codes: a fixed tag followed by one %s.
	 */
	public static final int IL_RESERVED_MSG				=		4;
	/**
	 * ALL_SPECIFIED_MORE_THAN_ONCE and REPEATED_PHRASE_OR_CLAUSE have fixed templates with no
	 * placeholder and are rated E rather than C.
	 */
	public static final int ALL_SPECIFIED_MORE_THAN_ONCE =		5;
	public static final int UNSUPPORTED_FEATURE			=		6;
	public static final int CANNOT_ACCESS_FILE			=		7;
	public static final int RESERVED_DATA_NAME			=		8;
	public static final int REPEATED_PHRASE_OR_CLAUSE	=		9;
	/**
	 * One of the few codes with a default severity of W; its template puts the identifier in front
	 * of the text through one %s.
	 */
	public static final int NOT_A_VALID_TARGET_IDENTIFIER =		10;
	public static final int OPERATION_NOT_SUPPORTED		=		11;
	/**
	 * Its template has two placeholders, the expected type first and the type found second, so
	 * arguments must be passed in that order, e.g. 'Type clash, expected numeric found
	 * alphanumeric'.
	 */
	public static final int TYPE_CLASH					=		12;
	public static final int UNSUPPORTED_USAGE			=		13;
	/**
	 * The template wraps its one argument in single quotes; the backslash escapes in the Java
	 * literal yield plain apostrophes.
	 */
	public static final int UNMATCHED_PROGRAM_NAME		=		14;
	/**
	 * Among codes 15 to 19, ILLEGAL_PICTURE, PICTURE_NO_SIZE and PICTURE_TOO_LARGE take the
	 * picture string as their one argument, while NUMBER_TOO_LARGE and EMPTY_PICTURE_STRING take
	 * none; all five are rated C.
	 */
	public static final int ILLEGAL_PICTURE				=		15;
	public static final int NUMBER_TOO_LARGE			=		16;
	public static final int PICTURE_NO_SIZE				=		17;
	public static final int EMPTY_PICTURE_STRING		=		18;
	public static final int PICTURE_TOO_LARGE			=		19;
	/**
	 * Unlike its picture-related neighbours, ILLEGAL_CURRENCY is rated E, not C, and its template
	 * takes no argument.
	 */
	public static final int ILLEGAL_CURRENCY			=		20;
	/**
	 * ILLEGAL_LEVEL_NUMBER, WRONG_LEVEL_HIERARCHY and ZERO_LENGTH_DATA_ITEM are fixed texts rated
	 * C.
	 */
	public static final int ILLEGAL_LEVEL_NUMBER		=		21;
	public static final int WRONG_LEVEL_HIERARCHY		=		22;
	public static final int ZERO_LENGTH_DATA_ITEM		=		23;
	/**
	 * Rated E; the text carries no placeholder, so it does not name the statement that broke the
	 * rule.
	 */
	public static final int CAN_ONLY_BE_USED_WITHIN_IN_LINE_PERFORM = 	24;
	
	/**
	 * Codes 25 to 34 form a block whose templates, except INVALID_COMPILER_DIRECTIVE, begin with
	 * 'Internal error'; every code in the block is rated C.
	 */
	public static final int INVALID_TYPES_CACHE_USAGE 	=		25;
	public static final int STATIC_CAST_REQUIRED 		=		26;
	public static final int RPN_INVALID 				=		27;
	public static final int TYPES_SYSTEM_FAIL 			=		28;
	public static final int INVALID_AST 				=		29;
	public static final int INVALID_AST_OPERATION 		=		30;
	/**
	 * Its template is a bare %s, so the full message comes from the caller even though it sits in
	 * the internal-error block and shares its C rating.
	 */
	public static final int INVALID_COMPILER_DIRECTIVE 	=		31;
	public static final int INVALID_CODE_COLLECTION 	=		32;
	public static final int INVALID_COERCION 			=		33;
	public static final int INVALID_CODE_SPLITTING 		=		34;
	/**
	 * Fixed text naming ORGANIZATION, ACCESS and KEY together; takes no argument and is rated C.
	 */
	public static final int ILLEGAL_ORGANIZATION_ACCESS_KEY_COMBINATION =	35;
	/**
	 * Takes the user name as its one argument; NOT_UNIQUE, code 62, uses the same argument shape
	 * with different wording, and both are rated C.
	 */
	public static final int USER_NAME_NOT_UNIQUE		=					36;
	/**
	 * Two placeholders, expected then found: with arguments 'END-IF' and 'ELSE' the text reads
	 * 'END-IF expected. ELSE found.' It is rated E.
	 */
	public static final int TOKEN_EXPECTED              =                   37;
	/**
	 * NUMERIC_LITERAL_TOO_LONG is rated C, whereas INVALID_HEXADECIMAL_FORMAT and
	 * ILLEGAL_USAGE_OR_CONFLICTING_QUALIFIER are rated E; none of the three takes an argument.
	 */
	public static final int NUMERIC_LITERAL_TOO_LONG    =                   38;
	public static final int INVALID_HEXADECIMAL_FORMAT  =                   39;
	public static final int ILLEGAL_USAGE_OR_CONFLICTING_QUALIFIER  =       40; 
	/**
	 * UNDECLARED_DATA_ITEM and AMBIGUOUS_IDENTIFIER share the pattern 'Identifier %s not ...' with
	 * the identifier as the only argument; UNDECLARED_PROCEDURE_NAME and AMBIGUOUS_PROCEDURE_NAME
	 * repeat it for procedure names.
	 */
	public static final int UNDECLARED_DATA_ITEM        =                   41;
	public static final int AMBIGUOUS_IDENTIFIER        =                   42;			  
	public static final int LITERAL_AS_RECEIVING_ITEM   =                   43;
	public static final int SHOULD_BE_NUMERIC           =                   44;
	/**
	 * The text asks for an integer value and has no placeholder; rated C.
	 */
	public static final int ILLEGAL_REF_MODIFIER        =                   45;
	/**
	 * MUST_BE_NON_ZERO, POSITIVE_INTEGER_REQUIRED and TOO_MANY_SUBSCRIPTS are rated E, while
	 * MISSING_SUBSCRIPTS and EXPECTED_POSITIVE_INTEGER are rated W, so the latter two raise
	 * Console's warning count, not its error count.
	 */
	public static final int MUST_BE_NON_ZERO            =                   46;
	public static final int POSITIVE_INTEGER_REQUIRED   =                   47;
	public static final int TOO_MANY_SUBSCRIPTS         =                   48;
	public static final int MISSING_SUBSCRIPTS          =                   49;
	/**
	 * Worded almost like POSITIVE_INTEGER_REQUIRED but rated W instead of E, so the choice between
	 * the two codes decides whether the problem counts as a warning or an error.
	 */
	public static final int EXPECTED_POSITIVE_INTEGER   =                   50;
	/**
	 * Takes the unrecognised constant name as its one argument; rated C.
	 */
	public static final int UNKNOWN_FIGURATIVE_CONSTANT =                   51;
	public static final int OPERAND_CANNOT_BE_STATICALLY_CASTED =           52;
	public static final int ROUNDED_CLAUSE_NOT_ALLOWED  =	                53;
	/**
	 * Though outside the 25 to 34 block, its template also starts with 'Internal error'; the one
	 * argument is what was found instead of an array.
	 */
	public static final int ARRAY_EXPECTED              =                   54;
	/**
	 * Two placeholders naming both operands, in the order they fill '%s and %s must be the same
	 * size'.
	 */
	public static final int NOT_THE_SAME_SIZE           =                   55;
	public static final int ILLEGAL_REPLACEMENT_SIZE    =                   56;
	/**
	 * The argument is the clause keyword placed before 'without specifying DELIMITED BY'.
	 */
	public static final int INTO_CLAUSE_WITHOUT_DELIMITED_BY =	            57;
	/**
	 * Rated W; the text points to the SYNC clause and takes no argument.
	 */
	public static final int RE_ALIGNMENT_OF_REDEFINED_GROUP =	            58;
	public static final int PICTURE_NOT_COMPATIBLE =	                    59;
	public static final int INVALID_OPERAND	=               	            60;
    public static final int LITERAL_EXPECTED =                              61;
    public static final int NOT_UNIQUE                              =		62;		
    /**
     * MISSING_ALSO_OR_WHEN, WHEN_OTHER_MUST_ME_LAST and INVALID_CONDITIONAL_EXPRESSION are fixed
     * texts rated C; the WHEN_OTHER_MUST_ME_LAST template reads 'WHEN OTHER must be last'.
     */
    public static final int MISSING_ALSO_OR_WHEN                    =		63;
    public static final int WHEN_OTHER_MUST_ME_LAST                 =		64;		
    public static final int INVALID_CONDITIONAL_EXPRESSION          =       65;
    public static final int UNDECLARED_PROCEDURE_NAME               =		66;
    public static final int AMBIGUOUS_PROCEDURE_NAME                =		67;
    /**
     * Takes the file name as its one argument and is rated E.
     */
    public static final int FD_MISSING                              =       68;
    /**
     * The template spells out level number 69 in its fixed text and takes no argument; rated C.
     */
    public static final int LMAO                                    =       69;
    /**
     * Codes 70 to 78 are all rated E.
     */
    public static final int DUPLICATE_USE                           =       70;
    public static final int ILLEGAL_KEY                             =       71;
    /**
     * The argument is inserted before 'files', e.g. 'RELATIVE' gives 'Not allowed with RELATIVE
     * files'.
     */
    public static final int NOT_ALLOWED_WITH_ORG_FILES              =       72;
    public static final int NOT_A_RECORD_NAME                       =       73;
    /**
     * Its template uses %S rather than %s; in Formatter syntax that upper-case conversion prints
     * the argument in upper case.
     */
    public static final int ILLEGAL_FILE_STATUS                     =       74;
    /**
     * The single quotes around KEPT come from backslash escapes in the literal; the template takes
     * no argument.
     */
    public static final int KEPT_LOCK_NOT_ALLOWED                   =       75;
    public static final int FILE_MUST_HAVE_ACCESS_SEQUENTIAL        =       76;
    public static final int EXCEPTION_PHRASE_INAPPROPRIATE			=		77;
    public static final int INVALID_REDEFINES                       =       78;
    /**
     * Rated W, so it adds to Console's warning count and not to its error count.
     */
    public static final int UNREACHABLE_STATEMENTS_BELOW            =       79;
    /**
     * EXIT_SECTION_NOSECTION and SHOULD_BE_ALPHANUMERIC are fixed texts rated E.
     */
    public static final int EXIT_SECTION_NOSECTION                  =       80;
    public static final int SHOULD_BE_ALPHANUMERIC                  =       81;
    /**
     * Codes 82 to 84 are rated C; ENTRYPOINT_ALREADY_DECLARED and SHOULD_BE_A_LINKAGE_SECTION_ITEM
     * take a name as their one argument, while ENTRY_NOT_ALLOWED_HERE takes none.
     */
    public static final int ENTRYPOINT_ALREADY_DECLARED             =       82;
    public static final int ENTRY_NOT_ALLOWED_HERE                  =       83;
    public static final int SHOULD_BE_A_LINKAGE_SECTION_ITEM        =       84;
    public static final int MISSING_OR_ILLEGAL_FILE_NAME            =       85;
    public static final int UNKNOWN_DATA_CATEGORY                   =       86;
    /**
     * Highest code in use, 87; the next new code would be 88, which needs both array lengths below
     * raised to 89 and an entry added in each block.
     */
    public static final int UNSUPPORTED_PICTURE                     =       87;
	
    /**
     * Default severity for each code, indexed by the constants above; only C, E and W are assigned
     * here, never I, F or N.
     */
    protected static final CompilerMessageSeverity SEVERITY[];
    /**
     * Message template for each code, indexed the same way as SEVERITY.
     */
    protected static final String TEXT[];
    static {
    	// Length 88 is the highest code plus one: writing a code of 88 or more throws
    	// ArrayIndexOutOfBoundsException while the class initializes, and a code given no entry is
    	// left null.
    	SEVERITY = new CompilerMessageSeverity[88];
    	// Each assignment writes a fixed index, so their order is free; here code 1 is set before
    	// code 0.
    	SEVERITY[PREPROC_E_MSG    					] 	= CompilerMessageSeverity.C;
    	SEVERITY[PREPROC_W_MSG    					] 	= CompilerMessageSeverity.W;
    	SEVERITY[UNEXPECTED_TOKEN_FOUND 			] 	= CompilerMessageSeverity.C;
    	SEVERITY[UNSUPPORTED_TARGET_PLATFORM 		] 	= CompilerMessageSeverity.C;
    	SEVERITY[IL_RESERVED_MSG 					] 	= CompilerMessageSeverity.C;
    	SEVERITY[ALL_SPECIFIED_MORE_THAN_ONCE		] 	= CompilerMessageSeverity.E;
    	SEVERITY[UNSUPPORTED_FEATURE 				] 	= CompilerMessageSeverity.C;
    	SEVERITY[CANNOT_ACCESS_FILE					] 	= CompilerMessageSeverity.C;
    	SEVERITY[RESERVED_DATA_NAME 				] 	= CompilerMessageSeverity.C;
    	SEVERITY[REPEATED_PHRASE_OR_CLAUSE 			] 	= CompilerMessageSeverity.E;
    	SEVERITY[NOT_A_VALID_TARGET_IDENTIFIER 		] 	= CompilerMessageSeverity.W;
    	SEVERITY[OPERATION_NOT_SUPPORTED 			] 	= CompilerMessageSeverity.C;
    	SEVERITY[TYPE_CLASH 						] 	= CompilerMessageSeverity.C;
    	SEVERITY[UNSUPPORTED_USAGE 					] 	= CompilerMessageSeverity.C;
    	SEVERITY[UNMATCHED_PROGRAM_NAME 			] 	= CompilerMessageSeverity.E;
    	SEVERITY[ILLEGAL_PICTURE 					] 	= CompilerMessageSeverity.C;
    	SEVERITY[NUMBER_TOO_LARGE 					] 	= CompilerMessageSeverity.C;
    	SEVERITY[PICTURE_NO_SIZE 					] 	= CompilerMessageSeverity.C;
    	SEVERITY[EMPTY_PICTURE_STRING 				] 	= CompilerMessageSeverity.C;
    	SEVERITY[PICTURE_TOO_LARGE 					] 	= CompilerMessageSeverity.C;
    	SEVERITY[ILLEGAL_CURRENCY 					] 	= CompilerMessageSeverity.E;
    	SEVERITY[ILLEGAL_LEVEL_NUMBER 				] 	= CompilerMessageSeverity.C;
    	SEVERITY[WRONG_LEVEL_HIERARCHY 				] 	= CompilerMessageSeverity.C;    	
    	SEVERITY[ZERO_LENGTH_DATA_ITEM 				] 	= CompilerMessageSeverity.C;
    	SEVERITY[CAN_ONLY_BE_USED_WITHIN_IN_LINE_PERFORM] = CompilerMessageSeverity.E;
    	
    	SEVERITY[INVALID_TYPES_CACHE_USAGE			] 	= CompilerMessageSeverity.C;
    	SEVERITY[STATIC_CAST_REQUIRED 				] 	= CompilerMessageSeverity.C;
    	SEVERITY[RPN_INVALID						] 	= CompilerMessageSeverity.C;
    	SEVERITY[TYPES_SYSTEM_FAIL 					] 	= CompilerMessageSeverity.C;
    	SEVERITY[INVALID_AST 						] 	= CompilerMessageSeverity.C;
    	SEVERITY[INVALID_AST_OPERATION				] 	= CompilerMessageSeverity.C;
    	SEVERITY[INVALID_COMPILER_DIRECTIVE 		] 	= CompilerMessageSeverity.C;
    	SEVERITY[INVALID_CODE_COLLECTION 			] 	= CompilerMessageSeverity.C;
    	SEVERITY[INVALID_COERCION 					] 	= CompilerMessageSeverity.C;
    	SEVERITY[INVALID_CODE_SPLITTING 			] 	= CompilerMessageSeverity.C;
    	
    	SEVERITY[ILLEGAL_ORGANIZATION_ACCESS_KEY_COMBINATION ] = CompilerMessageSeverity.C;
    	SEVERITY[USER_NAME_NOT_UNIQUE 				]		= CompilerMessageSeverity.C;
    	SEVERITY[TOKEN_EXPECTED                     ]       = CompilerMessageSeverity.E;
    	SEVERITY[NUMERIC_LITERAL_TOO_LONG           ]       = CompilerMessageSeverity.C;
        SEVERITY[INVALID_HEXADECIMAL_FORMAT         ]       = CompilerMessageSeverity.E;
        SEVERITY[ILLEGAL_USAGE_OR_CONFLICTING_QUALIFIER]    = CompilerMessageSeverity.E;
        SEVERITY[UNDECLARED_DATA_ITEM               ]       = CompilerMessageSeverity.C;
        SEVERITY[AMBIGUOUS_IDENTIFIER               ]       = CompilerMessageSeverity.C;
        SEVERITY[LITERAL_AS_RECEIVING_ITEM          ]       = CompilerMessageSeverity.C;
        SEVERITY[SHOULD_BE_NUMERIC          	    ]       = CompilerMessageSeverity.C;
        SEVERITY[ILLEGAL_REF_MODIFIER          	    ]       = CompilerMessageSeverity.C;
        SEVERITY[MUST_BE_NON_ZERO          	        ]       = CompilerMessageSeverity.E;
        SEVERITY[POSITIVE_INTEGER_REQUIRED          ]       = CompilerMessageSeverity.E;
        SEVERITY[TOO_MANY_SUBSCRIPTS          	    ]       = CompilerMessageSeverity.E;
        SEVERITY[MISSING_SUBSCRIPTS          	    ]       = CompilerMessageSeverity.W;
        SEVERITY[EXPECTED_POSITIVE_INTEGER          ]       = CompilerMessageSeverity.W;
        
        SEVERITY[UNKNOWN_FIGURATIVE_CONSTANT        ]       = CompilerMessageSeverity.C;
        SEVERITY[OPERAND_CANNOT_BE_STATICALLY_CASTED ]      = CompilerMessageSeverity.C;
        SEVERITY[ROUNDED_CLAUSE_NOT_ALLOWED         ]		= CompilerMessageSeverity.E;
        SEVERITY[ARRAY_EXPECTED                     ]       = CompilerMessageSeverity.C;
    	SEVERITY[NOT_THE_SAME_SIZE                  ]       = CompilerMessageSeverity.C;
    	SEVERITY[ILLEGAL_REPLACEMENT_SIZE           ]       = CompilerMessageSeverity.C;
    	SEVERITY[INTO_CLAUSE_WITHOUT_DELIMITED_BY   ]       = CompilerMessageSeverity.C;
    	SEVERITY[RE_ALIGNMENT_OF_REDEFINED_GROUP    ]       = CompilerMessageSeverity.W;
    	SEVERITY[PICTURE_NOT_COMPATIBLE     		]		= CompilerMessageSeverity.E;
    	SEVERITY[INVALID_OPERAND                    ]       = CompilerMessageSeverity.C;
    	SEVERITY[LITERAL_EXPECTED                   ]       = CompilerMessageSeverity.C;
        SEVERITY[NOT_UNIQUE                         ]       = CompilerMessageSeverity.C;        
        SEVERITY[MISSING_ALSO_OR_WHEN               ]       = CompilerMessageSeverity.C;
        SEVERITY[WHEN_OTHER_MUST_ME_LAST            ]       = CompilerMessageSeverity.C;        
        SEVERITY[INVALID_CONDITIONAL_EXPRESSION     ]       = CompilerMessageSeverity.C;
        SEVERITY[UNDECLARED_PROCEDURE_NAME          ]       = CompilerMessageSeverity.C;
        SEVERITY[AMBIGUOUS_PROCEDURE_NAME           ]       = CompilerMessageSeverity.C;
        SEVERITY[FD_MISSING                         ]       = CompilerMessageSeverity.E;
        SEVERITY[LMAO                               ]       = CompilerMessageSeverity.C;
        SEVERITY[DUPLICATE_USE                      ]       = CompilerMessageSeverity.E;
        SEVERITY[ILLEGAL_KEY                        ]       = CompilerMessageSeverity.E;
        SEVERITY[NOT_ALLOWED_WITH_ORG_FILES         ]       = CompilerMessageSeverity.E;
        SEVERITY[NOT_A_RECORD_NAME                  ]       = CompilerMessageSeverity.E;
        SEVERITY[ILLEGAL_FILE_STATUS                ]       = CompilerMessageSeverity.E;
        SEVERITY[KEPT_LOCK_NOT_ALLOWED              ]       = CompilerMessageSeverity.E;
        SEVERITY[FILE_MUST_HAVE_ACCESS_SEQUENTIAL   ]       = CompilerMessageSeverity.E;
        SEVERITY[EXCEPTION_PHRASE_INAPPROPRIATE		]       = CompilerMessageSeverity.E;
        SEVERITY[INVALID_REDEFINES          	    ]       = CompilerMessageSeverity.E;
        SEVERITY[UNREACHABLE_STATEMENTS_BELOW       ]       = CompilerMessageSeverity.W;
        SEVERITY[EXIT_SECTION_NOSECTION             ]       = CompilerMessageSeverity.E;
        SEVERITY[SHOULD_BE_ALPHANUMERIC             ]       = CompilerMessageSeverity.E;
        SEVERITY[ENTRYPOINT_ALREADY_DECLARED        ]       = CompilerMessageSeverity.C;
        SEVERITY[ENTRY_NOT_ALLOWED_HERE             ]       = CompilerMessageSeverity.C;
        SEVERITY[SHOULD_BE_A_LINKAGE_SECTION_ITEM   ]       = CompilerMessageSeverity.C;
        SEVERITY[MISSING_OR_ILLEGAL_FILE_NAME       ]       = CompilerMessageSeverity.E;
        SEVERITY[UNKNOWN_DATA_CATEGORY				]       = CompilerMessageSeverity.C;
        SEVERITY[UNSUPPORTED_PICTURE				]       = CompilerMessageSeverity.C;
        
        // Must keep the same length as SEVERITY so that every code has both a severity and a
        // template.
        TEXT = new String[88];
        // Placeholders are filled left to right, so callers pass exactly as many arguments as a
        // template has %s markers, and none for fixed texts such as 'Unsupported feature'.
        TEXT[PREPROC_W_MSG                      ]                              = "(preproc warning) %s";
        TEXT[PREPROC_E_MSG                      ]                              = "(preproc error) %s";
    	TEXT[UNEXPECTED_TOKEN_FOUND 			] 	= "Unexpected token found: %s";
    	TEXT[UNSUPPORTED_TARGET_PLATFORM 		] 	= "Unsupported target platform";
    	TEXT[IL_RESERVED_MSG 					] 	= "(il) %s";
    	TEXT[ALL_SPECIFIED_MORE_THAN_ONCE		] 	= "ALL specified more than once";
    	TEXT[UNSUPPORTED_FEATURE 				]	= "Unsupported feature";
    	TEXT[CANNOT_ACCESS_FILE					] 	= "Cannot access file: %s";
    	TEXT[RESERVED_DATA_NAME 				] 	= "%s is a reserved data name";
    	TEXT[REPEATED_PHRASE_OR_CLAUSE 			] 	= "Repeated phrase or clause";
    	TEXT[NOT_A_VALID_TARGET_IDENTIFIER 		] 	= "%s is not a valid target identifier";
    	TEXT[OPERATION_NOT_SUPPORTED 			] 	= "Operation not supported for the provided data type";
    	TEXT[TYPE_CLASH 						] 	= "Type clash, expected %s found %s";
    	TEXT[UNSUPPORTED_USAGE 					] 	= "Unsupported data item usage";
    	TEXT[UNMATCHED_PROGRAM_NAME 			] 	= "\'%s\' does not match corresponding program name";
    	TEXT[ILLEGAL_PICTURE 					] 	= "Picture %s has illegal precedence or illegal character";
    	TEXT[NUMBER_TOO_LARGE 					] 	= "Number too large";
    	TEXT[PICTURE_NO_SIZE 					] 	= "Picture %s has no size";
    	TEXT[EMPTY_PICTURE_STRING 				] 	= "Empty picture string";
    	TEXT[PICTURE_TOO_LARGE 					] 	= "Numeric picture %s too large";
    	TEXT[ILLEGAL_CURRENCY 					] 	= "Illegal currency symbol";
    	TEXT[ILLEGAL_LEVEL_NUMBER 				] 	= "Illegal level number";
    	TEXT[WRONG_LEVEL_HIERARCHY 				] 	= "Wrong level hierarchy";
    	TEXT[ZERO_LENGTH_DATA_ITEM 				] 	= "Zero length data item";
    	TEXT[CAN_ONLY_BE_USED_WITHIN_IN_LINE_PERFORM] = "Can only be used within in-line PERFORM";
    
    	TEXT[INVALID_TYPES_CACHE_USAGE			] 	= "Internal error, invalid types cache usage";
    	TEXT[STATIC_CAST_REQUIRED 				] 	= "Internal error, Static cast required for literals types";
    	TEXT[RPN_INVALID 						] 	= "Internal error, invalid expression";
    	TEXT[TYPES_SYSTEM_FAIL 					] 	= "Internal error, types system fail";
    	TEXT[INVALID_AST 						] 	= "Internal error, invalid AST structure";
    	TEXT[INVALID_AST_OPERATION				] 	= "Internal error, AST operation not supported";
    	TEXT[INVALID_COMPILER_DIRECTIVE 		] 	= "%s";
    	TEXT[INVALID_CODE_COLLECTION 			] 	= "Internal error, invalid code collection";
    	TEXT[INVALID_COERCION 					] 	= "Internal error, invalid type coercion";
    	TEXT[INVALID_CODE_SPLITTING 			] 	= "Internal error, invalid code splitting";
    	
    	TEXT[ILLEGAL_ORGANIZATION_ACCESS_KEY_COMBINATION ] = "Illegal ORGANIZATION/ACCESS/KEY combination";
    	TEXT[USER_NAME_NOT_UNIQUE 				]		= "User name %s not unique";
    	TEXT[TOKEN_EXPECTED                     ]       = "%s expected. %s found.";
        TEXT[NUMERIC_LITERAL_TOO_LONG           ]       = "Numeric literal too long";
        TEXT[INVALID_HEXADECIMAL_FORMAT         ]       = "Invalid hexadecimal format";
        TEXT[ILLEGAL_USAGE_OR_CONFLICTING_QUALIFIER] = "Illegal usage or conflicting qualifier";
        TEXT[UNDECLARED_DATA_ITEM               ]       = "Identifier %s not declared";
        TEXT[AMBIGUOUS_IDENTIFIER               ]       = "Identifier %s not unique";
        TEXT[LITERAL_AS_RECEIVING_ITEM          ]       = "Literal cannot be used as a receiving item";
        TEXT[SHOULD_BE_NUMERIC                  ]       = "Operand should be numeric";
        TEXT[ILLEGAL_REF_MODIFIER               ]       = "Illegal reference modifier, expected integer value";
        TEXT[MUST_BE_NON_ZERO                   ]       = "Must be non-ZERO";
        TEXT[POSITIVE_INTEGER_REQUIRED          ]       = "Positive integer required";
        TEXT[TOO_MANY_SUBSCRIPTS                ]       = "Too many subscripts";
        TEXT[MISSING_SUBSCRIPTS                 ]       = "Missing subscript(s)";
        TEXT[EXPECTED_POSITIVE_INTEGER          ]       = "Expected positive integer";
        
        TEXT[UNKNOWN_FIGURATIVE_CONSTANT        ]       = "Unknown figurative constant %s";
        TEXT[OPERAND_CANNOT_BE_STATICALLY_CASTED] 		= "Operand cannot be statically casted";
        TEXT[ROUNDED_CLAUSE_NOT_ALLOWED         ]       = "Rounded clause not allowed on the provided data type";
        TEXT[ARRAY_EXPECTED                     ]       = "Internal error, Array expected, %s found";
        TEXT[NOT_THE_SAME_SIZE                  ]       = "%s and %s must be the same size";
        TEXT[ILLEGAL_REPLACEMENT_SIZE           ]       = "Illegal replacement size: %s";
        TEXT[INTO_CLAUSE_WITHOUT_DELIMITED_BY   ]       = "Cannot specify %s without specifying DELIMITED BY";
        TEXT[RE_ALIGNMENT_OF_REDEFINED_GROUP    ]       = "Re-alignment of redefined group may happen due SYNC clause";
        TEXT[PICTURE_NOT_COMPATIBLE             ]       = "Picture not compatible with qualifiers";
        TEXT[INVALID_OPERAND                    ]       = "Invalid operand";
        TEXT[LITERAL_EXPECTED                   ]       = "Literal expected";
        TEXT[NOT_UNIQUE                         ]       = "%s is not a unique user-name";
        TEXT[MISSING_ALSO_OR_WHEN               ]       = "Missing ALSO or WHEN";
        TEXT[WHEN_OTHER_MUST_ME_LAST            ]       = "WHEN OTHER must be last";
        TEXT[INVALID_CONDITIONAL_EXPRESSION     ]       = "Invalid conditional expression";
        TEXT[UNDECLARED_PROCEDURE_NAME          ]       = "Procedure name %s not declared";
        TEXT[AMBIGUOUS_PROCEDURE_NAME           ]       = "Procedure name %s not unique";
        TEXT[FD_MISSING                         ]       = "FD missing for file %s";
        TEXT[LMAO                               ]       = "Illegal level number 69... LMAO";
        TEXT[DUPLICATE_USE                      ]       = "More than one USE procedure for same open mode";
        TEXT[ILLEGAL_KEY                        ]       = "Illegal key";
        TEXT[NOT_ALLOWED_WITH_ORG_FILES         ]       = "Not allowed with %s files";
        TEXT[NOT_A_RECORD_NAME                  ]       = "Not a record name";
        TEXT[ILLEGAL_FILE_STATUS                ]       = "STATUS field %S missing or illegal";
        TEXT[KEPT_LOCK_NOT_ALLOWED              ]       = "\'KEPT\' specified for file with single record locking";
        TEXT[FILE_MUST_HAVE_ACCESS_SEQUENTIAL   ]       = "File must have ACCESS SEQUENTIAL";
        TEXT[EXCEPTION_PHRASE_INAPPROPRIATE     ]       = "Exception phrase inappropriate";
        TEXT[INVALID_REDEFINES          	    ]       = "Invalid redefines %s";
        TEXT[UNREACHABLE_STATEMENTS_BELOW       ]       = "Unreachable statements below";
        TEXT[EXIT_SECTION_NOSECTION             ]       = "Exit section statement outside a section";
        TEXT[SHOULD_BE_ALPHANUMERIC             ]       = "Operand should be alphanumeric";
        TEXT[ENTRYPOINT_ALREADY_DECLARED        ]       = "Entry-point name: %s,  already declared in this compilation unit";
        TEXT[ENTRY_NOT_ALLOWED_HERE             ]       = "Entry statement not allowed as nested statement";
        TEXT[SHOULD_BE_A_LINKAGE_SECTION_ITEM   ]       = "Identifier %s should be a linkage section item";
        TEXT[MISSING_OR_ILLEGAL_FILE_NAME       ]       = "Missing or illegal file name";
        TEXT[UNKNOWN_DATA_CATEGORY				]		= "Unknown data category %s";
        TEXT[UNSUPPORTED_PICTURE				]		= "Unsupported data item picture";
    }
}
