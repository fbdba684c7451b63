package com.veltera.types;

/**
 * Byte values of the characters the numeric and edited pictures write into memory.
 * The sign tables of NumericVar pair each digit with its overpunched form per dialect:
 * ACU digits/'}' 'J'..'R', IBM '{' 'A'..'I'/'}' 'J'..'R', MF digits/'p'..'y',
 * MBP digits/'@' 'A'..'I', Realia digits/' ' '!'..')'.
 */
public interface EncBytes {
	/**
	 * The digits are consecutive, so C_0 + d is digit d.
	 */
	public static final byte C_0 = '0';
	public static final byte C_1 = '1';
	public static final byte C_2 = '2';
	public static final byte C_3 = '3';
	public static final byte C_4 = '4';
	public static final byte C_5 = '5';
	public static final byte C_6 = '6';
	public static final byte C_7 = '7';
	public static final byte C_8 = '8';
	public static final byte C_9 = '9';

	/**
	 * 'A'..'I' are consecutive: the IBM positive and MBP negative forms of 1..9. 'J'..'R' are the
	 * ACU and IBM negative forms of 1..9.
	 */
	public static final byte C_A = 'A';
	public static final byte C_B = 'B';
	public static final byte C_C = 'C';
	public static final byte C_D = 'D';
	public static final byte C_E = 'E';
	public static final byte C_F = 'F';
	public static final byte C_G = 'G';
	public static final byte C_H = 'H';
	public static final byte C_I = 'I';
	public static final byte C_J = 'J';
	public static final byte C_K = 'K';
	public static final byte C_L = 'L';
	public static final byte C_M = 'M';
	public static final byte C_N = 'N';
	public static final byte C_O = 'O';
	public static final byte C_P = 'P';
	public static final byte C_Q = 'Q';
	public static final byte C_R = 'R';

	/**
	 * 'p'..'y' are consecutive: the MF negative forms of 0..9, with 'p' for 0.
	 */
	public static final byte C_p = 'p';
	public static final byte C_q = 'q';
	public static final byte C_r = 'r';
	public static final byte C_s = 's';
	public static final byte C_t = 't';
	public static final byte C_u = 'u';
	public static final byte C_v = 'v';
	public static final byte C_w = 'w';
	public static final byte C_x = 'x';
	public static final byte C_y = 'y';

	/**
	 * Space is also the Realia negative zero.
	 */
	public static final byte C_SPACE = ' ';
	public static final byte C_POINT = '.';
	public static final byte C_COMMA = ',';
	public static final byte C_PLUS = '+';
	public static final byte C_MINUS = '-';
	public static final byte C_STAR = '*';
	public static final byte C_SLASH = '/';
	public static final byte C_DOLLAR = '$';

	/** Brace open, positive zero in the IBM convention. */
	public static final byte C_BO = '{';
	/** Brace close, negative zero in the ACU and IBM conventions. */
	public static final byte C_BC = '}';
	/** Negative zero in the MBP convention, the byte before 'A'. */
	public static final byte C_BB = '@';

	/**
	 * With '$' and the apostrophe, '!' (0x21) through ')' (0x29) are the Realia negative forms of
	 * 1..9.
	 */
	public static final byte C_EXCL_MK = '!';
	public static final byte C_QUOT_MK = '"';
	public static final byte C_NUM_SN = '#';
	public static final byte C_PERCENT = '%';
	public static final byte C_AMP = '&';
	public static final byte C_APOST = '\'';
	public static final byte C_L_PAR = '(';
	public static final byte C_R_PAR = ')';
}
