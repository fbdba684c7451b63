package com.veltera.easydb;

/**
 * This class contains all error messages of easydb.
 */
public class Errors implements EdbiIsCommon {

	public static final String[] errors = {
	/*0*/"Syntax error",
	/*1*/"Set environment variable",
	/*2*/"Cannot open file",
	/*3*/"File not found",
	/*4*/"Invalid keyword",
	/*5*/"No database name in DDPATH",
	/*6*/"Errate type",
	/*7*/"No database directory",
	/*8*/"No table name",
	/*9*/"No fields in table",
	/*10*/"Name too long",
	/*11*/"Errate sql name",
	/*12*/"Errate format for field",
	/*13*/"Errate format for date",
	/*14*/"No field type",
	/*15*/"Errate type for field",
	/*16*/"No index in table",
	/*17*/"No unique index in table",
	/*18*/"Errate index",
	/*19*/"Unknown field in index",
	/*20*/"No unique index",
	/*21*/"Errate index type",
	/*22*/"Errate sequence on check type",
	/*23*/"Errate format for table",
	/*24*/"Unsupported option",
	/*25*/"Invalid option",
	/*26*/"Option not allowed" };

	/**
	 * Plain array lookup by error index: getError(NO_INDX) gives "No index in table" because
	 * NO_INDX is 16. An index outside 0 to 26 throws ArrayIndexOutOfBoundsException.
	 */
	public String getError(int i){
		return errors[i];
	}


}
