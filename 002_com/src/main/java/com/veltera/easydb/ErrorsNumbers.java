package com.veltera.easydb;

/**
 * This class contains all errors number used in the easydb program.
 */
public interface ErrorsNumbers {

	int E_NO_ERRORS     			 =   0;

	/**
	 * Severity levels from 0 to 4. S_DO_NOT_SHOW shares the value 0 with E_NO_ERRORS.
	 */
	int S_DO_NOT_SHOW			     =   0;
	int S_INFO			 	         =   1;
	int S_WARNING				     =   2;
	int S_R_ERROR				     =   3;
	int S_S_ERROR				     =   4;

	/**
	 * M_BASE and M_END_MESSAGE are both 100000, and the message kinds from 100001 to 100004 follow
	 * the severity order.
	 */
	int M_BASE					     = 100000;
	int M_END_MESSAGE				 =	100000;
	int M_INFO           			 =	100001;
	int M_WARNING                    =	100002;
	int M_ERROR                      =	100003;
	int M_SEVERE                     =	100004;
}
