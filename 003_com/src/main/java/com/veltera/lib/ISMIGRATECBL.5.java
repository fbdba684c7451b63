package com.veltera.lib;

import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * A callable program whose working storage and screen are built in chained init methods.
 */
public class ISMIGRATECBL implements IsInitial,VelteraCall,VelteraClass {

	/**
	 * Status item passed to every setEventProc call, so all control events report through this one
	 * field.
	 */
	private PicX       EVENT_STATUS;
	/**
	 * Numeric flags bound to setVisible, setEnabled, colour and font properties. Changing one
	 * updates every control that refers to it.
	 */
	private NumericVar STEP1_VISIBLE, STEP2_VISIBLE, STEP3_VISIBLE, STEP4_VISIBLE, STEP5_VISIBLE, STEP6B_VISIBLE, INPDIR_VISIBLE, INP_CONN_VISIBLE, OUT_CONN_VISIBLE, INP_ENC_VISIBLE, OUT_ENC_VISIBLE, INP_CTR_VISIBLE, SEL_BG_COLOR, SEL_FG_COLOR;
	private PicX       IN_FINDEX, OUT_FINDEX, JDBC_DRIVER;
	private NumericVar EDBI_DIRLEVEL;
	private PicX       EDBI_PREFIX, JDBC_URL, INPUT_DIR, EFD_DIR, DCI_DATABASE, DCI_USER, DCI_PWD;
	private NumericVar DCI_DIRLEVEL, DCI_CC;
	private PicX       PAGE_3_TEXT;
	private NumericVar INPUT_ENC_ENABLED, OUTPUT_ENC_ENABLED;
	private PicX       INPUT_ENC_KEY, OUTPUT_ENC_KEY, INPUT_CONNECTOR_PROGRAM, OUTPUT_CONNECTOR_PROGRAM;
	private NumericVar BMPMAIN, BMPLOGO, LABEL_FONT, LABEL_FONT_LARGE, LABEL_FONT_BOLD, EF_FONT, PB_FONT;
	private PicX       CTREE_SERVER, CTREE_USER, CTREE_PASSWD;
	private NumericVar CTREE_CFG_ENABLED, CTR_LIBRARY, BROWSE_ENABLED;
	/**
	 * FILLER$1906 is the common parent of every *_DATA group built in init$500.
	 */
	private PicX       THIN_HINT, WELCOME_MESSAGE, ISMIGRATE_XML, FILLER$1906, FILLER$1913, CTREE_IDX_L_COMPRESSION_DATA, FILLER$1914, CTREE_IDX_P_COMPRESSION_DATA, FILLER$1915, CTREE_IDX_EXT_DATA, FILLER$1916, CTREE_PWD_DATA, FILLER$1917, CTREE_SERVER_DATA, FILLER$1918, CTREE_TRANSACTION_DATA, FILLER$1919, CTREE_USER_DATA, FILLER$1920, ISS_DIR_DATA, FILLER$1921, ISS_DATABASE_DATA, FILLER$1922, ISS_SIGN_CONV_DATA, FILLER$1923, ISS_DIRLEVEL_DATA, FILLER$1924, ISS_GRANT_DATA, FILLER$1925, ISS_MAPPING_DATA, FILLER$1926, DCI_DB_DATA, FILLER$1927, DCI_EFD_DATA, FILLER$1928, DCI_USER_DATA, FILLER$1929, DCI_PWD_DATA, FILLER$1930, DCI_MAPPING_DATA, FILLER$1931, DCI_DIRLEVEL_DATA, FILLER$1932, DCI_COMMITCOUNT_DATA, FILLER$1933, INPUT_CLASS_DATA, FILLER$1934, ISMIGRATE_ADD_BYTES_DATA, FILLER$1935, ISMIGRATE_HOOK_DATA, FILLER$1936, ATTR_FILE, ISMIGRATE_LOG_DATA, FILLER$1937, ISMIGRATE_SKIP_DUPS_DATA, FILLER$1938, ISMIGRATE_OPEN_EXTEND_DATA, FILLER$1939, ISMIGRATE_NO_ALPHABET_DATA, FILLER$1940;

	/**
	 * Builds one block of data items and then the wizard screen. Parents are always created before
	 * their children, and every variable passed to setUsing, setVisible, setEnabled, setTitle or
	 * setProp must exist before the control that takes it. The method ends by handing on to
	 * init$1000.
	 */
	void init$500() {
		// Every FILLER from here on is a view over FILLER$1906 at offset 0 with length 0. Each
		// gets an identifier constant, and then one any-length item is placed inside it.
		// FILLER$1906 must be built before this method runs.
		FILLER$1913 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1913.setIdentifier($345$, false);
		CTREE_IDX_L_COMPRESSION_DATA = Factory.getVarXAnyLength(FILLER$1913, 0, 0, false, null, null, null, "CTREE-IDX-L-COMPRESSION-DATA", false, false);
		FILLER$1914 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1914.setIdentifier($346$, false);
		CTREE_IDX_P_COMPRESSION_DATA = Factory.getVarXAnyLength(FILLER$1914, 0, 0, false, null, null, null, "CTREE-IDX-P-COMPRESSION-DATA", false, false);
		FILLER$1915 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1915.setIdentifier($347$, false);
		CTREE_IDX_EXT_DATA = Factory.getVarXAnyLength(FILLER$1915, 0, 0, false, null, null, null, "CTREE-IDX-EXT-DATA", false, false);
		FILLER$1916 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1916.setIdentifier($348$, false);
		CTREE_PWD_DATA           = Factory.getVarXAnyLength(FILLER$1916, 0, 0, false, null, null, null, "CTREE-PWD-DATA", false, false);
		FILLER$1917 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1917.setIdentifier($349$, false);
		CTREE_SERVER_DATA        = Factory.getVarXAnyLength(FILLER$1917, 0, 0, false, null, null, null, "CTREE-SERVER-DATA", false, false);
		FILLER$1918 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1918.setIdentifier($350$, false);
		CTREE_TRANSACTION_DATA   = Factory.getVarXAnyLength(FILLER$1918, 0, 0, false, null, null, null, "CTREE-TRANSACTION-DATA", false, false);
		FILLER$1919 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1919.setIdentifier($351$, false);
		CTREE_USER_DATA          = Factory.getVarXAnyLength(FILLER$1919, 0, 0, false, null, null, null, "CTREE-USER-DATA", false, false);
		FILLER$1920 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1920.setIdentifier($352$, false);
		ISS_DIR_DATA             = Factory.getVarXAnyLength(FILLER$1920, 0, 0, false, null, null, null, "ISS-DIR-DATA", false, false);
		FILLER$1921 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1921.setIdentifier($353$, false);
		ISS_DATABASE_DATA       = Factory.getVarXAnyLength(FILLER$1921, 0, 0, false, null, null, null, "ISS-DATABASE-DATA", false, false);
		FILLER$1922 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1922.setIdentifier($354$, false);
		ISS_SIGN_CONV_DATA      = Factory.getVarXAnyLength(FILLER$1922, 0, 0, false, null, null, null, "ISS-SIGN-CONV-DATA", false, false);
		FILLER$1923 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1923.setIdentifier($355$, false);
		ISS_DIRLEVEL_DATA      = Factory.getVarXAnyLength(FILLER$1923, 0, 0, false, null, null, null, "ISS-DIRLEVEL-DATA", false, false);
		FILLER$1924 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1924.setIdentifier($356$, false);
		ISS_GRANT_DATA           = Factory.getVarXAnyLength(FILLER$1924, 0, 0, false, null, null, null, "ISS-GRANT-DATA", false, false);
		FILLER$1925 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1925.setIdentifier($357$, false);
		ISS_MAPPING_DATA        = Factory.getVarXAnyLength(FILLER$1925, 0, 0, false, null, null, null, "ISS-MAPPING-DATA", false, false);
		FILLER$1926 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1926.setIdentifier($358$, false);
		DCI_DB_DATA              = Factory.getVarXAnyLength(FILLER$1926, 0, 0, false, null, null, null, "DCI-DB-DATA", false, false);
		FILLER$1927 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1927.setIdentifier($359$, false);
		DCI_EFD_DATA             = Factory.getVarXAnyLength(FILLER$1927, 0, 0, false, null, null, null, "DCI-EFD-DATA", false, false);
		FILLER$1928 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1928.setIdentifier($360$, false);
		DCI_USER_DATA            = Factory.getVarXAnyLength(FILLER$1928, 0, 0, false, null, null, null, "DCI-USER-DATA", false, false);
		FILLER$1929 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1929.setIdentifier($361$, false);
		DCI_PWD_DATA             = Factory.getVarXAnyLength(FILLER$1929, 0, 0, false, null, null, null, "DCI-PWD-DATA", false, false);
		FILLER$1930 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1930.setIdentifier($362$, false);
		DCI_MAPPING_DATA        = Factory.getVarXAnyLength(FILLER$1930, 0, 0, false, null, null, null, "DCI-MAPPING-DATA", false, false);
		FILLER$1931 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1931.setIdentifier($363$, false);
		DCI_DIRLEVEL_DATA      = Factory.getVarXAnyLength(FILLER$1931, 0, 0, false, null, null, null, "DCI-DIRLEVEL-DATA", false, false);
		FILLER$1932 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1932.setIdentifier($364$, false);
		DCI_COMMITCOUNT_DATA   = Factory.getVarXAnyLength(FILLER$1932, 0, 0, false, null, null, null, "DCI-COMMITCOUNT-DATA", false, false);
		FILLER$1933 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1933.setIdentifier($365$, false);
		INPUT_CLASS_DATA        = Factory.getVarXAnyLength(FILLER$1933, 0, 0, false, null, null, null, "INPUT-CLASS-DATA", false, false);
		FILLER$1934 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1934.setIdentifier($366$, false);
		ISMIGRATE_ADD_BYTES_DATA  = Factory.getVarXAnyLength(FILLER$1934, 0, 0, false, null, null, null, "ISMIGRATE-ADD-BYTES-DATA", false, false);
		FILLER$1935 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1935.setIdentifier($367$, false);
		ISMIGRATE_HOOK_DATA   = Factory.getVarXAnyLength(FILLER$1935, 0, 0, false, null, null, null, "ISMIGRATE-HOOK-DATA", false, false);
		FILLER$1936 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1936.setIdentifier($368$, false);
		// ATTR-FILE gets its own identifier and is marked with setAttribute(true).
		// ISMIGRATE-LOG-DATA, on the next line, is also placed under FILLER$1936, so that group
		// holds two children, while every other FILLER here holds one.
		ATTR_FILE                 = Factory.getVarXAnyLength(FILLER$1936, 0, 0, false, null, null, null, "ATTR-FILE", false, false);
		ATTR_FILE.setIdentifier($369$, false);
		ATTR_FILE.setAttribute(true);
		ISMIGRATE_LOG_DATA        = Factory.getVarXAnyLength(FILLER$1936, 0, 0, false, null, null, null, "ISMIGRATE-LOG-DATA", false, false);
		FILLER$1937 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1937.setIdentifier($370$, false);
		ISMIGRATE_SKIP_DUPS_DATA  = Factory.getVarXAnyLength(FILLER$1937, 0, 0, false, null, null, null, "ISMIGRATE-SKIP-DUPS-DATA", false, false);
		FILLER$1938 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1938.setIdentifier($371$, false);
		ISMIGRATE_OPEN_EXTEND_DATA = Factory.getVarXAnyLength(FILLER$1938, 0, 0, false, null, null, null, "ISMIGRATE-OPEN-EXTEND-DATA", false, false);
		FILLER$1939 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1939.setIdentifier($372$, false);
		ISMIGRATE_NO_ALPHABET_DATA = Factory.getVarXAnyLength(FILLER$1939, 0, 0, false, null, null, null, "ISMIGRATE-NO-ALPHABET-DATA", false, false);
		FILLER$1940 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1940.setIdentifier($373$, false);
		ISMIGRATE_CHECK_REC_DATA = Factory.getVarXAnyLength(FILLER$1940, 0, 0, false, null, null, null, "ISMIGRATE-CHECK-REC-DATA", false, false);
		FILLER$1941 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1941.setIdentifier($374$, false);
		ISMIGRATE_STRIP_EXT_DATA = Factory.getVarXAnyLength(FILLER$1941, 0, 0, false, null, null, null, "ISMIGRATE-STRIP-EXT-DATA", false, false);
		FILLER$1942 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1942.setIdentifier($375$, false);
		JDBC_DRIVER_DATA     = Factory.getVarXAnyLength(FILLER$1942, 0, 0, false, null, null, null, "JDBC-DRIVER-DATA", false, false);
		FILLER$1943 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1943.setIdentifier($376$, false);
		JDBC_URL_DATA = Factory.getVarXAnyLength(FILLER$1943, 0, 0, false, null, null, null, "JDBC-URL-DATA", false, false);
		FILLER$1944 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1944.setIdentifier($377$, false);
		EDBI_DIRLEVEL_DATA = Factory.getVarXAnyLength(FILLER$1944, 0, 0, false, null, null, null, "EDBI-DIRLEVEL-DATA", false, false);
		FILLER$1945 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1945.setIdentifier($378$, false);
		EDBI_PREFIX_DATA = Factory.getVarXAnyLength(FILLER$1945, 0, 0, false, null, null, null, "EDBI-PREFIX-DATA", false, false);
		FILLER$1946 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1946.setIdentifier($379$, false);
		EDBI_MAPPING_DATA = Factory.getVarXAnyLength(FILLER$1946, 0, 0, false, null, null, null, "EDBI-MAPPING-DATA", false, false);
		FILLER$1947 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1947.setIdentifier($380$, false);
		MFC_PROG_DATA    = Factory.getVarXAnyLength(FILLER$1947, 0, 0, false, null, null, null, "MFC-PROG-DATA", false, false);
		FILLER$1948 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1948.setIdentifier($381$, false);
		OUTPUT_CLASS_DATA = Factory.getVarXAnyLength(FILLER$1948, 0, 0, false, null, null, null, "OUTPUT-CLASS-DATA", false, false);
		FILLER$1949 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1949.setIdentifier($382$, false);
		VFC_PROG_DATA = Factory.getVarXAnyLength(FILLER$1949, 0, 0, false, null, null, null, "VFC-PROG-DATA", false, false);
		FILLER$1950 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1950.setIdentifier($383$, false);
		RMC_PROG_DATA = Factory.getVarXAnyLength(FILLER$1950, 0, 0, false, null, null, null, "RMC-PROG-DATA", false, false);
		
		// 4-byte integer limited to 9 digits. It is the count the JOB table below depends on, so
		// it has to exist before JOB.setDynamic is called.
		JOB_COUNT$0               = Factory.getMem(4);
		JOB_COUNT                   = Factory.getVarInt(JOB_COUNT$0, 0, 4, false, null, null, null, "JOB-COUNT", false, 9, 0, false, false, false);
		
		// JOB table whose occurrences depend on JOB-COUNT
		JOB                         = Factory.getVarAlphanum(ISMIGRATE_XML, 0, 0, false, null, new int[] {0}, new int[] {0}, "JOB", false, false);
		JOB.setIdentifier($384$, false);
		// Each JOB occurrence holds one INPUT-DATA group and one OUTPUT-DATA group. Both are
		// declared with the same single-dimension occurs arrays as JOB, so they repeat with it.
		FILLER$1951                 = Factory.getVarAlphanum(JOB, 0, 0, false, null, new int[] {0}, new int[] {0}, null, false, false);
		FILLER$1951.setIdentifier($385$, false);
		INPUT_DATA         = Factory.getVarXAnyLength(FILLER$1951, 0, 0, false, null, new int[] {0}, new int[] {0}, "INPUT-DATA", false, false);
		// The child and its FILLER parent are both flagged before JOB is made dynamic. Any new
		// child of JOB needs the same two calls.
		INPUT_DATA.setInDynamic(null);
		FILLER$1951.setInDynamic(null);
		FILLER$1952                = Factory.getVarAlphanum(JOB, 0, 0, false, null, new int[] {0}, new int[] {0}, null, false, false);
		FILLER$1952.setIdentifier($386$, false);
		OUTPUT_DATA        = Factory.getVarXAnyLength(FILLER$1952, 0, 0, false, null, new int[] {0}, new int[] {0}, "OUTPUT-DATA", false, false);
		OUTPUT_DATA.setInDynamic(null);
		FILLER$1952.setInDynamic(null);
		
		// JOB is tied to JOB-COUNT only after both child groups exist and have been flagged with
		// setInDynamic. LISTDIR-OCCURS follows the same order further down, so keep setDynamic as
		// the last step for the table.
		JOB.setDynamic(JOB_COUNT, 0, false, null);
		
		TIME_START$0  = Factory.getMem(8);
		
		// The 8 bytes split into four 2-digit display fields: HH-START at 0, MM-START at 2,
		// SS-START at 4 and CC-START at 6. For example, "13452307" reads as 13, 45, 23 and 07.
		TIME_START       = Factory.getVarAlphanum(TIME_START$0, 0, 8, false, null, null, null, "TIME-START", false, false);
		HH_START         = Factory.getVarDisplayAcu(TIME_START, 0, 2, false, null, null, null, "HH-START", false, 2, 0, false, false, false);
		MM_START         = Factory.getVarDisplayAcu(TIME_START, 2, 2, false, null, null, null, "MM-START", false, 2, 0, false, false, false);
		SS_START         = Factory.getVarDisplayAcu(TIME_START, 4, 2, false, null, null, null, "SS-START", false, 2, 0, false, false, false);
		CC_START         = Factory.getVarDisplayAcu(TIME_START, 6, 2, false, null, null, null, "CC-START", false, 2, 0, false, false, false);		
		
		TIME_END$0    = Factory.getMem(8);
		
		// Same 2+2+2+2 layout as TIME-START, so start and end values can be compared field by
		// field.
		TIME_END         = Factory.getVarAlphanum(TIME_END$0, 0, 8, false, null, null, null, "TIME-END", false, false);
		HH_END           = Factory.getVarDisplayAcu(TIME_END, 0, 2, false, null, null, null, "HH-END", false, 2, 0, false, false, false);
		MM_END           = Factory.getVarDisplayAcu(TIME_END, 2, 2, false, null, null, null, "MM-END", false, 2, 0, false, false, false);
		SS_END           = Factory.getVarDisplayAcu(TIME_END, 4, 2, false, null, null, null, "SS-END", false, 2, 0, false, false, false);
		CC_END           = Factory.getVarDisplayAcu(TIME_END, 6, 2, false, null, null, null, "CC-END", false, 2, 0, false, false, false);

		TIMEDIFF_MSG$0 = Factory.getMem(0);
		
		TIMEDIFF_MSG       = Factory.getVarXAnyLength(TIMEDIFF_MSG$0, 0, 0, false, null, null, null, "TIMEDIFF-MSG", false, false);

		// Nine display digits, up to 999999999.
		CC_DIFF$0 = Factory.getMem(9);
		CC_DIFF           = Factory.getVarDisplayAcu(CC_DIFF$0, 0, 9, false, null, null, null, "CC-DIFF", false, 9, 0, false, false, false);

		SS_DIFF$0 = Factory.getMem(7);
		// 7 digits with 1 decimal place, so the range is 0.0 to 999999.9. That matches the six
		// integer positions and one decimal of ZETA.
		SS_DIFF           = Factory.getVarDisplayAcu(SS_DIFF$0, 0, 7, false, null, null, null, "SS-DIFF", false, 7, 1, false, false, false);

		MM_DIFF$0 = Factory.getMem(4);
		// Four display digits, up to 9999.
		MM_DIFF           = Factory.getVarDisplayAcu(MM_DIFF$0, 0, 4, false, null, null, null, "MM-DIFF", false, 4, 0, false, false, false);

		HH_DIFF$0 = Factory.getMem(2);
		// Two display digits, so at most 99.
		HH_DIFF           = Factory.getVarDisplayAcu(HH_DIFF$0, 0, 2, false, null, null, null, "HH-DIFF", false, 2, 0, false, false, false);

		ZETA$0    = Factory.getMem(8);
		
		// Edited picture Z(5)9.9 takes 8 characters: five zero-suppressed digits, one forced
		// digit, the point and one decimal. For example, 123.4 shows as "   123.4" and 0 shows as
		// "     0.0". Values of 1,000,000 or more do not fit in the six integer positions.
		ZETA              = Factory.getVarNumEdit(ZETA$0, 0, 8, false, null, null, null, "ZETA", false, "Z(5)9.9", false, '$');

		VALX$0 = Factory.getMem(0);
		
		VALX          = Factory.getVarXAnyLength(VALX$0, 0, 0, false, null, null, null, "VALX", false, false);

		SUMMARY$0         = Factory.getMem(0);
		
		SUMMARY           = Factory.getVarXAnyLength(SUMMARY$0, 0, 0, false, null, null, null, "SUMMARY", false, false);

		W_ERRNO$0          = Factory.getMem(2);
		
		// 2-byte binary field declared with 5 digits.
		W_ERRNO              = Factory.getVarCompN(W_ERRNO$0, 0, 2, false, null, null, null, "W-ERRNO", false, 5, 0, true, false, false);
		
		W_ERRMSG$0 = Factory.getMem(256);
		
		// 256-byte message area.
		W_ERRMSG              = Factory.getVarAlphanumPrv(W_ERRMSG$0, 0, 256, false, null, null, null, "W-ERRMSG", false, false);
		// 257 bytes = a 1-digit GDLIST-CHECK at offset 0 + a 256-byte GDLIST-FILENAME at offset 1.
		// The GDLIST grid reads its column boundaries from these positions.
		GDLIST_REC$0      = Factory.getMem(257);
		
		GDLIST_REC               = Factory.getVarAlphanum(GDLIST_REC$0, 0, 257, false, null, null, null, "GDLIST-REC", false, false);

		GDLIST_CHECK    = Factory.getVarDisplayAcu(GDLIST_REC, 0, 1, false, null, null, null, "GDLIST-CHECK", false, 1, 0, false, false, false);
		// The filename starts right after the 1-byte check, at offset 1, and takes the remaining
		// 256 bytes.
		GDLIST_FILENAME = Factory.getVarAlphanum(GDLIST_REC, 1, 256, false, null, null, null, "GDLIST-FILENAME", false, false);

		LISTDIR_I$0 = Factory.getMem(9);
		
		LISTDIR_I                = Factory.getVarDisplayAcu(LISTDIR_I$0, 0, 9, false, null, null, null, "LISTDIR-I", false, 9, 0, false, false, false);
		LISTDIR_FILES$0   = Factory.getMem(0);
		
		LISTDIR_FILES     = Factory.getVarAlphanum(LISTDIR_FILES$0, 0, 0, false, null, null, null, "LISTDIR-FILES", false, false);
		LISTDIR_COUNT$0 = Factory.getMem(4);
		
		LISTDIR_COUNT         = Factory.getVarInt(LISTDIR_COUNT$0, 0, 4, false, null, null, null, "LISTDIR-COUNT", false, 9, 0, false, false, false);
		// Each LISTDIR-OCCURS entry is 128 bytes, and LISTDIR-NAME fills the whole entry.
		// LISTDIR-FILES is declared with length 0, so its size comes only from LISTDIR-COUNT once
		// the table is made dynamic below.
		LISTDIR_OCCURS = Factory.getVarAlphanum(LISTDIR_FILES, 0, 128, false, null, new int[] {0}, new int[] {0}, "LISTDIR-OCCURS", false, false);
		LISTDIR_NAME = Factory.getVarAlphanum(LISTDIR_OCCURS, 0, 128, false, null, new int[] {0}, new int[] {0}, "LISTDIR-NAME", false, false);
		LISTDIR_NAME.setInDynamic(null);
		
		// From here on, the number of LISTDIR entries follows LISTDIR-COUNT, a 4-byte integer
		// limited to 9 digits.
		LISTDIR_OCCURS.setDynamic(LISTDIR_COUNT, 0, false, null);

		LBSEL_TITLE$0 = Factory.getMem(0);
		// Starts with the value $387$. LBSEL on PAGE5 shows this field as its title.
		LBSEL_TITLE       = Factory.getVarXAnyLength(LBSEL_TITLE$0, 0, 0, false, $387$, null, null, "LBSEL-TITLE", false, false);
		
		LBPROGR_TITLE$0 = Factory.getMem(0);
		LBPROGR_TITLE       = Factory.getVarXAnyLength(LBPROGR_TITLE$0, 0, 0, false, null, null, null, "LBPROGR-TITLE", false, false);

		GDMGR_MENU_POPUP$0 = Factory.getMem(2);
		GDMGR_MENU_POPUP         = Factory.getVarDisplayAcu(GDMGR_MENU_POPUP$0, 0, 2, false, null, null, null, "GDMGR-MENU-POPUP", false, 2, 0, false, false, false);
					
		// 416 bytes = four 8-byte counters at offsets 0, 8, 16 and 24 (32 bytes) + a 384-byte
		// error buffer at offset 32. LK-MORE-INFO has the same length, so any change here must be
		// mirrored there.
		WRK_MORE_INFO$0 = Factory.getMem(416);
		
		WRK_MORE_INFO = Factory.getVarAlphanum(WRK_MORE_INFO$0, 0, 416, false, null, null, null, "WRK-MORE-INFO", false, false);
		// Each counter is an 8-byte binary field declared with 18 digits.
		WRK_READ_COUNT   = Factory.getVarLong(WRK_MORE_INFO, 0, 8, false, null, null, null, "WRK-READ-COUNT", false, 18, 0, true, false, false);
		WRK_WRITE_COUNT = Factory.getVarLong(WRK_MORE_INFO, 8, 8, false, null, null, null, "WRK-WRITE-COUNT", false, 18, 0, true, false, false);
		WRK_SKIP_COUNT  = Factory.getVarLong(WRK_MORE_INFO, 16,8, false, null, null, null, "WRK-SKIP-COUNT", false, 18, 0, true, false, false);
		WRK_CHECK_COUNT  = Factory.getVarLong(WRK_MORE_INFO, 24,8, false, null, null, null, "WRK-CHECK-COUNT", false, 18, 0, true, false, false);
		WRK_ERROR_BUFFER  = Factory.getVarAlphanum(WRK_MORE_INFO, 32, 384, false, null, null, null, "WRK-ERROR-BUFFER", false, false);
		
		// WRK-ERR-1 and WRK-ERR-2 split the 384-byte WRK-ERROR-BUFFER into 128 + 256 bytes. Their
		// offsets 32 and 160 match the buffer's start at byte 32 of WRK-MORE-INFO (32 + 128 = 160,
		// 160 + 256 = 416). Keep them in step with line 255 if the buffer moves.
		WRK_ERR_1   = Factory.getVarAlphanum(WRK_ERROR_BUFFER, 32, 128, false, null, null, null, "WRK-ERR-1", false, false);
		WRK_ERR_2   = Factory.getVarAlphanum(WRK_ERROR_BUFFER, 160, 256, false, null, null, null, "WRK-ERR-2", false, false);

		// 408 bytes = three 8-byte counters (24) + the 384-byte error buffer. That is exactly 8
		// bytes less than WRK-MORE-INFO, so a caller's area of either size can be read with the
		// matching layout.
		WRK_MORE_INFO_OLD$0 = Factory.getMem(408);

		WRK_MORE_INFO_OLD = Factory.getVarAlphanum(WRK_MORE_INFO_OLD$0, 0, 408, false, null, null, null, "WRK-MORE-INFO-OLD", false, false);

		// Same fields as WRK-MORE-INFO, without WRK-CHECK-COUNT
		WRK_READ_COUNT$1   = Factory.getVarLong(WRK_MORE_INFO_OLD, 0, 8, false, null, null, null, "WRK-READ-COUNT", false, 18, 0, true, false, false);
		WRK_WRITE_COUNT$1 = Factory.getVarLong(WRK_MORE_INFO_OLD, 8, 8, false, null, null, null, "WRK-WRITE-COUNT", false, 18, 0, true, false, false);
		WRK_SKIP_COUNT$1  = Factory.getVarLong(WRK_MORE_INFO_OLD, 16,8, false, null, null, null, "WRK-SKIP-COUNT", false, 18, 0, true, false, false);
		WRK_ERROR_BUFFER$1  = Factory.getVarAlphanum(WRK_MORE_INFO_OLD, 24, 384, false, null, null, null, "WRK-ERROR-BUFFER", false, false);
		
		// Same 128 + 256 split as in WRK-MORE-INFO, but every offset is 8 lower because this
		// record has no check counter: the buffer starts at 24, WRK-ERR-2 at 24 + 128 = 152, and
		// it ends at 152 + 256 = 408.
		WRK_ERR_1$1   = Factory.getVarAlphanum(WRK_ERROR_BUFFER$1, 24, 128, false, null, null, null, "WRK-ERR-1", false, false);
		WRK_ERR_2$1   = Factory.getVarAlphanum(WRK_ERROR_BUFFER$1, 152, 256, false, null, null, null, "WRK-ERR-2", false, false);

		
		H_ENV$0 = Factory.getMem(4);
		
		// 4-byte object handle declared with 10 digits.
		H_ENV  = Factory.getVarObject(H_ENV$0, 0, 4, false, null, null, null, "H-ENV", false, 10, 0, false, false, false);
		
		ENV_NAME$0 = Factory.getMem(0);
		
		ENV_NAME = Factory.getVarXAnyLength(ENV_NAME$0, 0, 0, false, null, null, null, "ENV-NAME", false, false); 
		ENV_VALUE$0 = Factory.getMem(0);
		
		ENV_VALUE = Factory.getVarXAnyLength(ENV_VALUE$0, 0, 0, false, null, null, null, "ENV-VALUE", false, false);
	
		NUM_WITH_SEP$0 = Factory.getMem(0);
		
		NUM_WITH_SEP  = Factory.getVarXAnyLength(NUM_WITH_SEP$0, 0, 0, false, null, null, null, "NUM-WITH-SEP", false, false);
		
		// Linkage-style parameter of 1024 bytes, built with null memory, so it has no storage of
		// its own here.
		LK_PARA_1$0  = null;

		LK_PARA_1          = Factory.getVarAlphanum(LK_PARA_1$0, 0, 1024, false, null, null, null, "LK-PARA-1", false, false);
		LK_PARA_2$0  = null;
		
		LK_PARA_2          = Factory.getVarAlphanum(LK_PARA_2$0, 0, 1024, false, null, null, null, "LK-PARA-2", false, false);

		LK_MORE_INFO$0  = null;
		
		// Same 416-byte length as WRK-MORE-INFO, so the whole record can be moved between the two
		// without truncation or padding. It is built with null memory, so it has no storage of its
		// own at this point.
		LK_MORE_INFO          = Factory.getVarAlphanum(LK_MORE_INFO$0, 0, 416, false, null, null, null, "LK-MORE-INFO", false, false);
		
		// Runs before any control below is declared.
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("ISMIGRATECBL");
		SCREEN1$0  = Factory.getMem(0);

		// Root of the wizard. Each PAGE is a child of SCREEN1 whose visibility is bound to its own
		// STEP flag. The controls inside a page repeat that same flag instead of inheriting it.
		SCREEN1            = com.veltera.gui.server.ScrFactory.getControl("SCREEN1", null, null).setStyle("TEMPORARY").setPrompt(true).endDeclaration();
		PAGE1$0  = Factory.getMem(0);

		// PAGE1 and all its controls are bound to STEP1_VISIBLE. Changing that one value shows or
		// hides the whole first step.
		PAGE1              = com.veltera.gui.server.ScrFactory.getControl("PAGE1", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
		LABEL              = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL", PAGE1).setStyle("PERMANENT").setSize($33$.theValue.floatValue(),$388$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $52$).endDeclaration();
		LABEL$1            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$1", PAGE1).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($33$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($390$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $47$).endDeclaration();
		// Every page's bitmap sends events to entry 67 of this program, with EVENT_STATUS as the
		// status item. One handler therefore serves all of them.
		BITMAP             = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP", PAGE1).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($41$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($40$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", (CobValue) BMPMAIN).setProp("BITMAP-SCALE", $23$).endDeclaration();
		// The title is bound to WELCOME_MESSAGE, so the text shown is whatever that field holds
		// when the screen is displayed.
		LABEL$2            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$2", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont((CobValue) LABEL_FONT_LARGE).setLinesInCell(true).setSizesInCell(true).setSize($26$.theValue.floatValue(),$236$.theValue.floatValue()).setAtColumn($59$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle((CobValue) WELCOME_MESSAGE).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
		LABEL$3            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$3", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont((CobValue) LABEL_FONT).setLinesInCell(true).setSizesInCell(true).setSize($24$.theValue.floatValue(),$391$.theValue.floatValue()).setAtColumn($59$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setTitle($392$).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
		LABEL$4            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$4", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($391$.theValue.floatValue()).setAtColumn($59$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($393$).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
		// LAYOUT-DATA here is computed once at declaration as the sum of $59$ and $22$ as an
		// integer. The bottom bars of the other pages use the same expression.
		BAR                = com.veltera.gui.server.ScrFactory.getGUIBar("BAR", PAGE1).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(),18,0,false)).endDeclaration();
		// The three bottom buttons on every page use the same EXCEPTION-VALUE constants ($251$,
		// $252$, $54$) and the same titles. One exception check therefore covers the matching
		// button on any page. This first one starts disabled.
		PUSH_BUTTON        = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON", PAGE1).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$).setPrompt(true).setEnabled(false).setVisible((CobValue) STEP1_VISIBLE).setProp("LAYOUT-DATA", $61$).setProp("EXCEPTION-VALUE", $251$).endDeclaration();
		// addColumn places this button relative to the control declared just before it, so the
		// bottom buttons must stay declared in this order or their columns shift.
		PUSH_BUTTON$1      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$1", PAGE1).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($399$).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).setProp("LAYOUT-DATA", $61$).setProp("EXCEPTION-VALUE", $252$).endDeclaration();
		PUSH_BUTTON$2      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$2", PAGE1).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).setProp("LAYOUT-DATA", $61$).setProp("EXCEPTION-VALUE", $54$).endDeclaration();
		PAGE2$0  = Factory.getMem(0);

		PAGE2              = com.veltera.gui.server.ScrFactory.getControl("PAGE2", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
		LABEL$5            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$5", PAGE2).setStyle("PERMANENT").setSize($25$.theValue.floatValue(),$394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$1           = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP$1", PAGE2).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($27$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$6            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$6", PAGE2).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($404$).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
		LABEL$7            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$7", PAGE2).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSize($24$.theValue.floatValue(),$391$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle($405$).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
		BAR$1              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$1", PAGE2).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$8            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$8", PAGE2).setStyle("PERMANENT").setFont((CobValue) LABEL_FONT).setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($27$.theValue.floatValue()).setTitle($406$).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
		// The combo's value goes to IN_FINDEX. Selection changes reach event entry 23. The
		// after-procedure 25 is shared with CBOUTPUT, so that routine runs for both combos.
		CBINPUT            = com.veltera.gui.server.ScrFactory.getGUIComboBox("CBINPUT", PAGE2).setStyle("NOTIFY-SELCHANGE").setStyle("UNSORTED").setStyle("PERMANENT").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize($43$.theValue.floatValue(),$407$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setId(101.0F).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setAfterProc(this, 25, 25).setUsing((CobValue) IN_FINDEX, "NO_TABLE").setEventProc(this, 23, 23, EVENT_STATUS).setProp("EVENT-LIST", $78$).setProp("EXCLUDE-EVENT-LIST", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		
		INPUTCTREEWARNING$0 = Factory.getMem(0);
		
		// This group and its label follow INP_CTR_VISIBLE rather than STEP2_VISIBLE, so they are
		// switched independently of the rest of PAGE2.
		INPUTCTREEWARNING         = com.veltera.gui.server.ScrFactory.getControl("INPUTCTREEWARNING", PAGE2, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) INP_CTR_VISIBLE).endDeclaration();
		LABEL$9            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$9", INPUTCTREEWARNING).setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($23$.theValue.floatValue(),$408$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($409$).setPrompt(true).setVisible((CobValue) INP_CTR_VISIBLE).setProp("LAYOUT-DATA", $22$).endDeclaration();
		
		INPUTENCRYPTION$0 = Factory.getMem(0);
		
		// Shown through INP_ENC_VISIBLE instead of the page flag, so the encryption controls can
		// be hidden while PAGE2 stays visible.
		INPUTENCRYPTION         = com.veltera.gui.server.ScrFactory.getControl("INPUTENCRYPTION", PAGE2, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) INP_ENC_VISIBLE).endDeclaration();
		// Both encryption checkboxes, CKENCINP and CKENCOUT, send events to entry 65, so that
		// handler serves input and output alike.
		CKENCINP           = com.veltera.gui.server.ScrFactory.getGUICheckBox("CKENCINP", INPUTENCRYPTION).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($226$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setId(103.0F).setTitle($410$).setPrompt(true).setVisible((CobValue) INP_ENC_VISIBLE).setEventProc(this, 65, 65, EVENT_STATUS).setProp("EVENT-LIST", $25$).setProp("EXCLUDE-EVENT-LIST", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$10           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$10", INPUTENCRYPTION).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($25$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($411$.num().floatValue()).setTitle($412$).setPrompt(true).setVisible((CobValue) INP_ENC_VISIBLE).endDeclaration();
		// The key field is visible through INP_ENC_VISIBLE but enabled only through
		// INPUT_ENC_ENABLED. It can therefore be on screen yet not editable. Its text goes to
		// INPUT_ENC_KEY.
		EFENCINP           = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFENCINP", INPUTENCRYPTION).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($408$.theValue.floatValue()).setAtColumn($39$.theValue.floatValue()).setAtLine($411$.num().floatValue()).setId(105.0F).setPrompt(true).setEnabled((CobValue) INPUT_ENC_ENABLED).setVisible((CobValue) INP_ENC_VISIBLE).setUsing((CobValue) INPUT_ENC_KEY, "NO_TABLE").setProp("LAYOUT-DATA", $22$).endDeclaration();		
		INPUTCONNECTOR$0 = Factory.getMem(0);
		
		// Visibility follows INP_CONN_VISIBLE, independent of the page.
		INPUTCONNECTOR         = com.veltera.gui.server.ScrFactory.getControl("INPUTCONNECTOR", PAGE2, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) INP_CONN_VISIBLE).endDeclaration();
		LABEL$11           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$11", INPUTCONNECTOR).setStyle("TRANSPARENT").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($41$.theValue.floatValue(),$226$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($413$).setPrompt(true).setVisible((CobValue) INP_CONN_VISIBLE).endDeclaration();
		// The connector program name is limited by MAX-TEXT $62$ and written to
		// INPUT_CONNECTOR_PROGRAM.
		ENTRY_FIELD        = com.veltera.gui.server.ScrFactory.getGUIEntryField("ENTRY_FIELD", INPUTCONNECTOR).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($414$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($411$.num().floatValue()).setId(805.0F).setPrompt(true).setVisible((CobValue) INP_CONN_VISIBLE).setUsing((CobValue) INPUT_CONNECTOR_PROGRAM, "NO_TABLE").setProp("MAX-TEXT", $62$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// The browse buttons here, on PAGE4 and on PAGE5 all use EXCEPTION-VALUE $315$, so that
		// value alone does not say which one was pressed. NO-TAB keeps the button out of keyboard
		// tabbing, and BROWSE_ENABLED decides whether it can be pressed.
		PUSH_BUTTON$3      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$3", INPUTCONNECTOR).setStyle("NO-TAB").setStyle("PERMANENT").setStyle("SELF-ACT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($402$.num().floatValue(),$24$.theValue.floatValue()).setAtColumn($415$.num().floatValue()).setAtLine($411$.num().floatValue()).setId(901.0F).setTitle($416$).setPrompt(true).setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) INP_CONN_VISIBLE).setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $315$).setProp("LAYOUT-DATA", $23$).endDeclaration();

		BAR$2              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$2", PAGE2).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($46$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$12           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$12", PAGE2).setStyle("PERMANENT").setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($47$.theValue.floatValue()).setTitle($417$).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
		// Mirrors CBINPUT, but writes OUT_FINDEX and sends events to entry 24. It shares
		// after-procedure 25 with CBINPUT.
		CBOUTPUT           = com.veltera.gui.server.ScrFactory.getGUIComboBox("CBOUTPUT", PAGE2).setStyle("NOTIFY-SELCHANGE").setStyle("UNSORTED").setStyle("PERMANENT").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize($41$.theValue.floatValue(),$407$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($224$.theValue.floatValue()).setId(102.0F).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setAfterProc(this, 25, 25).setUsing((CobValue) OUT_FINDEX, "NO_TABLE").setEventProc(this, 24, 24, EVENT_STATUS).setProp("EVENT-LIST", $78$).setProp("EXCLUDE-EVENT-LIST", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		OUTPUTENCRYPTION$0 = Factory.getMem(0);
		
		OUTPUTENCRYPTION         = com.veltera.gui.server.ScrFactory.getControl("OUTPUTENCRYPTION", PAGE2, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) OUT_ENC_VISIBLE).endDeclaration();
		CKENCOUT           = com.veltera.gui.server.ScrFactory.getGUICheckBox("CKENCOUT", OUTPUTENCRYPTION).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($226$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($29$.theValue.floatValue()).setId(104.0F).setTitle($418$).setPrompt(true).setVisible((CobValue) OUT_ENC_VISIBLE).setEventProc(this, 65, 65, EVENT_STATUS).setProp("EVENT-LIST", $25$).setProp("EXCLUDE-EVENT-LIST", $20$).endDeclaration();
		LABEL$13           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$13", OUTPUTENCRYPTION).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($25$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($419$.num().floatValue()).setTitle($412$).setPrompt(true).setVisible((CobValue) OUT_ENC_VISIBLE).endDeclaration();
		// The output-side twin of EFENCINP. It is enabled by OUTPUT_ENC_ENABLED, and its text goes
		// to OUTPUT_ENC_KEY.
		EFENCOUT           = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFENCOUT", OUTPUTENCRYPTION).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($408$.theValue.floatValue()).setAtColumn($39$.theValue.floatValue()).setAtLine($419$.num().floatValue()).setId(106.0F).setPrompt(true).setEnabled((CobValue) OUTPUT_ENC_ENABLED).setVisible((CobValue) OUT_ENC_VISIBLE).setUsing((CobValue) OUTPUT_ENC_KEY, "NO_TABLE").setProp("LAYOUT-DATA", $22$).endDeclaration();
		OUTPUTCONNECTOR$0 = Factory.getMem(0);
		
		OUTPUTCONNECTOR         = com.veltera.gui.server.ScrFactory.getControl("OUTPUTCONNECTOR", PAGE2, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) OUT_CONN_VISIBLE).endDeclaration();
		LABEL$14           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$14", OUTPUTCONNECTOR).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($226$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($29$.theValue.floatValue()).setTitle($420$).setPrompt(true).setVisible((CobValue) OUT_CONN_VISIBLE).endDeclaration();
		ENTRY_FIELD$1      = com.veltera.gui.server.ScrFactory.getGUIEntryField("ENTRY_FIELD$1", OUTPUTCONNECTOR).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($414$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($419$.num().floatValue()).setId(806.0F).setPrompt(true).setVisible((CobValue) OUT_CONN_VISIBLE).setUsing((CobValue) OUTPUT_CONNECTOR_PROGRAM, "NO_TABLE").setProp("MAX-TEXT", $62$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// Same exception value as PUSH_BUTTON$3 ($315$). Only the Id (902 here, 901 there) tells
		// the two connector browse buttons apart.
		PUSH_BUTTON$4      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$4", OUTPUTCONNECTOR).setStyle("NO-TAB").setStyle("PERMANENT").setStyle("SELF-ACT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($402$.num().floatValue(),$24$.theValue.floatValue()).setAtColumn($415$.num().floatValue()).setAtLine($419$.num().floatValue()).setId(902.0F).setTitle($416$).setPrompt(true).setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) OUT_CONN_VISIBLE).setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $315$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		
		BAR$3              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$3", PAGE2).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(),18,0,false)).endDeclaration();
		PBBACK2            = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBBACK2", PAGE2).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setProp("EXCEPTION-VALUE", $251$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		// The Next button on PAGE2 starts disabled.
		PBNEXT2            = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBNEXT2", PAGE2).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($399$).setPrompt(true).setEnabled(false).setVisible((CobValue) STEP2_VISIBLE).setProp("EXCEPTION-VALUE", $252$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PBCANCEL2          = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBCANCEL2", PAGE2).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setProp("EXCEPTION-VALUE", $54$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE3$0  = Factory.getMem(0);

		PAGE3              = com.veltera.gui.server.ScrFactory.getControl("PAGE3", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		LABEL$15           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$15", PAGE3).setStyle("PERMANENT").setSize($25$.theValue.floatValue(),$394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$2           = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP$2", PAGE3).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($27$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).setProp("LAYOUT-DATA", $23$).endDeclaration();
		BAR$4              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$4", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$16           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$16", PAGE3).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($421$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		LABEL$17           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$17", PAGE3).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSize($24$.theValue.floatValue(),$391$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle($422$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		FRAME              = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME", PAGE3).setStyle("RIMMED").setStyle("PERMANENT").setSizesInCell(true).setSize($424$.num().floatValue(),$425$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($423$.num().floatValue()).setTitle($426$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("LAYOUT-DATA", $52$).endDeclaration();
		LABEL$18           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$18", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($28$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setTitle($427$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		// The JDBC driver and URL fields share after-procedure 29, so the same routine runs after
		// either one is left.
		EFJDBCDRIVER       = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFJDBCDRIVER", PAGE3).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($231$.theValue.floatValue()).addColumn($22$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setId(501.0F).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setAfterProc(this, 29, 29).setUsing((CobValue) JDBC_DRIVER, "NO_TABLE").setProp("MAX-TEXT", $65$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		PUSH_BUTTON$5      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$5", PAGE3).setStyle("NO-TAB").setStyle("PERMANENT").setFont((CobValue) PB_FONT).setSizesInCell(true).setSizes($40$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setTitle($428$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $316$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$19           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$19", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($28$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($429$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		EFJDBCURL          = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFJDBCURL", PAGE3).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($403$.theValue.floatValue()).addColumn($22$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setId(502.0F).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setAfterProc(this, 29, 29).setUsing((CobValue) JDBC_URL, "NO_TABLE").setProp("MAX-TEXT", $67$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$20           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$20", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($28$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($430$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		// NUMERIC with AUTO-SPIN and MIN-VAL $20$. The value goes to EDBI_DIRLEVEL.
		EFEDBIDIRLEVEL     = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFEDBIDIRLEVEL", PAGE3).setStyle("NUMERIC").setStyle("SECURE").setStyle("RIGHT").setStyle("PERMANENT").setStyle("AUTO-SPIN").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($46$.theValue.floatValue()).addColumn($22$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setUsing((CobValue) EDBI_DIRLEVEL, "NO_TABLE").setProp("MIN-VAL", $20$).endDeclaration();
		LABEL$21           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$21", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($43$.theValue.floatValue()).setAtColumn($403$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($431$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("LAYOUT-DATA", $23$).endDeclaration();
		// NOECHO is set on this combo. Its value goes to EDBI_PREFIX.
		CBEDBIPREFIX       = com.veltera.gui.server.ScrFactory.getGUIComboBox("CBEDBIPREFIX", PAGE3).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($44$.theValue.floatValue()).addColumn($22$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setNoecho(true).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setUsing((CobValue) EDBI_PREFIX, "NO_TABLE").setProp("LAYOUT-DATA", $23$).endDeclaration();
		FRAME$1            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$1", PAGE3).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($40$.theValue.floatValue(),$433$.theValue.floatValue()).setAtColumn($28$.theValue.floatValue()).setAtLine($45$.theValue.floatValue()).setTitle($432$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("LAYOUT-DATA", $52$).endDeclaration();
		
		// Mapping grid for this step. Events go to entry 64; the PAGE4 grid uses 63. Both grids
		// use the same heading colour, border colour and row pattern constants.
		GDEDBIMAPPING            = com.veltera.gui.server.ScrFactory.getGUIGrid("GDEDBIMAPPING", PAGE3).setStyle("CENTERED-HEADINGS").setStyle("VSCROLL").setStyle("TILED-HEADINGS").setStyle("COLUMN-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("BOXED").setStyle("PERMANENT").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize($28$.theValue.floatValue(),$434$.theValue.floatValue()).setAtColumn($39$.theValue.floatValue()).setAtLine($46$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setEventProc(this, 64, 64, EVENT_STATUS).setProp("HEADING-COLOR", $222$).setProp("DISPLAY-COLUMNS", $22$).setProp("DISPLAY-COLUMNS", $59$).setProp("VIRTUAL-WIDTH", $65$).setProp("NUM-ROWS", $38$).setProp("BORDER-COLOR", $263$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $20$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $262$).setProp("LAYOUT-DATA", $52$).endDeclaration();
		BAR$5              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$5", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(),18,0,false)).endDeclaration();
		PUSH_BUTTON$6      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$6", PAGE3).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $251$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PBNEXT3            = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBNEXT3", PAGE3).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($399$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $252$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$7      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$7", PAGE3).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $54$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE4$0  = Factory.getMem(0);

		PAGE4              = com.veltera.gui.server.ScrFactory.getControl("PAGE4", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		LABEL$22           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$22", PAGE4).setStyle("PERMANENT").setSize($25$.theValue.floatValue(),$394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$3           = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP$3", PAGE4).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($27$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).setProp("LAYOUT-DATA", $23$).endDeclaration();
		BAR$6              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$6", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$23           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$23", PAGE4).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($435$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		LABEL$24           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$24", PAGE4).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSize($24$.theValue.floatValue(),$391$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle($436$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		FRAME$2            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$2", PAGE4).setStyle("RIMMED").setStyle("PERMANENT").setSizesInCell(true).setSize($424$.num().floatValue(),$425$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($423$.num().floatValue()).setTitle($437$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("LAYOUT-DATA", $52$).endDeclaration();
		LABEL$25           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$25", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($27$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setTitle($438$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		// Leaving this field runs after-procedure 19. The directory text is limited by MAX-TEXT
		// $62$ and stored in EFD_DIR.
		EFEFDDIR           = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFEFDDIR", PAGE4).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($439$.theValue.floatValue()).setAtColumn($32$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setId(802.0F).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setAfterProc(this, 19, 19).setUsing((CobValue) EFD_DIR, "NO_TABLE").setProp("MAX-TEXT", $62$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		PBEFDDIR           = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBEFDDIR", PAGE4).setStyle("NO-TAB").setStyle("PERMANENT").setStyle("SELF-ACT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($402$.num().floatValue(),$26$.theValue.floatValue()).setAtColumn($414$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setTitle($416$).setPrompt(true).setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) STEP4_VISIBLE).setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $315$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$26           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$26", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($27$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($440$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		EFDCIDATABASE      = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFDCIDATABASE", PAGE4).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($46$.theValue.floatValue()).setAtColumn($32$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_DATABASE, "NO_TABLE").setProp("MAX-TEXT", $59$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$27           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$27", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($27$.theValue.floatValue()).setAtColumn($230$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($441$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("LAYOUT-DATA", $23$).endDeclaration();
		EFDCIUSER          = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFDCIUSER", PAGE4).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($391$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_USER, "NO_TABLE").setProp("MAX-TEXT", $59$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$28           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$28", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($40$.theValue.floatValue()).setAtColumn($442$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($443$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("LAYOUT-DATA", $23$).endDeclaration();
		// SECURE masks the typed password. The value goes to DCI_PWD, limited by MAX-TEXT $59$.
		EFDCIPWD           = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFDCIPWD", PAGE4).setStyle("SECURE").setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($42$.theValue.floatValue()).setAtColumn($434$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_PWD, "NO_TABLE").setProp("MAX-TEXT", $59$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$29           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$29", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($27$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($430$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		// NUMERIC, AUTO-SPIN and MIN-VAL $20$, as with the EDBI level on PAGE3. The value goes to
		// DCI_DIRLEVEL.
		EFDCIDIRLEVEL      = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFDCIDIRLEVEL", PAGE4).setStyle("NUMERIC").setStyle("SECURE").setStyle("RIGHT").setStyle("PERMANENT").setStyle("AUTO-SPIN").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($39$.theValue.floatValue()).setAtColumn($32$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_DIRLEVEL, "NO_TABLE").setProp("MIN-VAL", $20$).endDeclaration();
		LABEL$30           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$30", PAGE4).setStyle("RIGHT").setStyle("PERMANENT").setSizesInCell(true).setSizes($45$.theValue.floatValue()).setAtColumn($444$.num().floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($445$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("LAYOUT-DATA", $23$).endDeclaration();
		// Same numeric spin setup as EFDCIDIRLEVEL. The value goes to DCI_CC.
		EFDCICC            = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFDCICC", PAGE4).setStyle("NUMERIC").setStyle("SECURE").setStyle("RIGHT").setStyle("PERMANENT").setStyle("AUTO-SPIN").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($42$.theValue.floatValue()).setAtColumn($434$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_CC, "NO_TABLE").setProp("MIN-VAL", $20$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		FRAME$3            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$3", PAGE4).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($40$.theValue.floatValue(),$447$.theValue.floatValue()).setAtColumn($27$.theValue.floatValue()).setAtLine($45$.theValue.floatValue()).setTitle($446$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("LAYOUT-DATA", $52$).endDeclaration();
		// Events go to entry 63, separate from GDEDBIMAPPING.
		GDDCIMAPPING             = com.veltera.gui.server.ScrFactory.getGUIGrid("GDDCIMAPPING", PAGE4).setStyle("CENTERED-HEADINGS").setStyle("VSCROLL").setStyle("TILED-HEADINGS").setStyle("COLUMN-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("BOXED").setStyle("PERMANENT").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize($28$.theValue.floatValue(),$448$.theValue.floatValue()).setAtColumn($28$.theValue.floatValue()).setAtLine($46$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setEventProc(this, 63, 63, EVENT_STATUS).setProp("HEADING-COLOR", $222$).setProp("DISPLAY-COLUMNS", $22$).setProp("DISPLAY-COLUMNS", $59$).setProp("VIRTUAL-WIDTH", $65$).setProp("NUM-ROWS", $38$).setProp("BORDER-COLOR", $263$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $20$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $262$).setProp("LAYOUT-DATA", $52$).endDeclaration();
		BAR$7              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$7", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(),18,0,false)).endDeclaration();
		PUSH_BUTTON$8      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$8", PAGE4).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("EXCEPTION-VALUE", $251$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$9      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$9", PAGE4).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($399$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("EXCEPTION-VALUE", $252$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$10     = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$10", PAGE4).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("EXCEPTION-VALUE", $54$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE5$0  = Factory.getMem(0);

		PAGE5              = com.veltera.gui.server.ScrFactory.getControl("PAGE5", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).endDeclaration();
		LABEL$31           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$31", PAGE5).setStyle("PERMANENT").setSize($25$.theValue.floatValue(),$394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$4           = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP$4", PAGE5).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($27$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$32           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$32", PAGE5).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($449$).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).endDeclaration();
		// The title is bound to PAGE_3_TEXT instead of a constant, so this page's description is
		// set at run time.
		LABEL$33           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$33", PAGE5).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSize($24$.theValue.floatValue(),$391$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle((CobValue) PAGE_3_TEXT).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BAR$8              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$8", PAGE5).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// The input-directory label, field and browse button follow INPDIR_VISIBLE, not
		// STEP5_VISIBLE, so they can be hidden while the file list stays.
		LABEL$34           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$34", PAGE5).setStyle("PERMANENT").setSizesInCell(true).setSizes($43$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($450$.num().floatValue()).setTitle($451$).setPrompt(true).setVisible((CobValue) INPDIR_VISIBLE).endDeclaration();
		EFINPDIR           = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFINPDIR", PAGE5).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($452$.theValue.floatValue()).addColumn($22$.theValue.floatValue()).setAtLine($450$.num().floatValue()).setId(701.0F).setPrompt(true).setVisible((CobValue) INPDIR_VISIBLE).setUsing((CobValue) INPUT_DIR, "NO_TABLE").setProp("MAX-TEXT", $62$).setProp("MAX-TEXT", $62$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		PBINPDIR           = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBINPDIR", PAGE5).setStyle("NO-TAB").setStyle("PERMANENT").setStyle("SELF-ACT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($402$.num().floatValue(),$26$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($450$.num().floatValue()).setTitle($416$).setPrompt(true).setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) INPDIR_VISIBLE).setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $315$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		// DATA-COLUMNS take their values from the record positions of GDLIST-CHECK and
		// GDLIST-FILENAME. The grid's column split therefore follows the GDLIST-REC layout: a
		// 1-byte check column, then the filename from the next byte. Reordering the fields in that
		// record moves the grid columns with them.
		GDLIST             = com.veltera.gui.server.ScrFactory.getGUIGrid("GDLIST", PAGE5).setStyle("VSCROLL").setStyle("BOXED").setStyle("PERMANENT").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize($43$.theValue.floatValue(),$425$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($453$.num().floatValue()).setId(1001.0F).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setEventProc(this, 42, 42, EVENT_STATUS).setProp("DISPLAY-COLUMNS", $22$).setProp("DISPLAY-COLUMNS", $26$).setProp("COLUMN-DIVIDERS", $20$).setProp("DATA-COLUMNS", (CobValue) GDLIST_CHECK.getRecordPosition()).setProp("DATA-COLUMNS", (CobValue) GDLIST_FILENAME.getRecordPosition()).setProp("END-COLOR-RGB", $389$).setProp("ALIGNMENT", $247$).setProp("ALIGNMENT", $306$).setProp("ROW-CURSOR-BACKGROUND-COLOR", (CobValue) SEL_BG_COLOR).setProp("ROW-CURSOR-FOREGROUND-COLOR", (CobValue) SEL_FG_COLOR).setProp("BORDER-COLOR", $263$).setProp("CURSOR-FRAME-WIDTH", $20$).setProp("EVENT-LIST", $93$).setProp("EVENT-LIST", $97$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $20$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $262$).setProp("EXCLUDE-EVENT-LIST", $20$).setProp("LAYOUT-DATA", $52$).endDeclaration();
		// PBALL and PBNONE start disabled. Like PBRELOAD, they use SELF-ACT and have their own
		// exception values ($260$, $318$, $319$).
		PBALL              = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBALL", PAGE5).setStyle("SELF-ACT").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$44$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($454$.num().floatValue()).setTitle($455$).setPrompt(true).setEnabled(false).setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $260$).setProp("LAYOUT-DATA", $59$).endDeclaration();
		PBNONE             = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBNONE", PAGE5).setStyle("SELF-ACT").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$44$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($454$.num().floatValue()).setTitle($456$).setPrompt(true).setEnabled(false).setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $318$).setProp("LAYOUT-DATA", $59$).endDeclaration();
		PBRELOAD           = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBRELOAD", PAGE5).setStyle("SELF-ACT").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$44$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($454$.num().floatValue()).setTitle($457$).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $319$).setProp("LAYOUT-DATA", $59$).endDeclaration();
		// The label text is bound to LBSEL_TITLE, which starts from the value $387$ set at line
		// 240.
		LBSEL              = com.veltera.gui.server.ScrFactory.getGUILabel("LBSEL", PAGE5).setStyle("RIGHT").setStyle("PERMANENT").setSizesInCell(true).setSizes($59$.theValue.floatValue()).setAtColumn($439$.theValue.floatValue()).setAtLine($454$.num().floatValue()).setTitle((CobValue) LBSEL_TITLE).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("LAYOUT-DATA", $61$).endDeclaration();
		BAR$9              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$9", PAGE5).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(),18,0,false)).endDeclaration();
		PBBACK5            = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBBACK5", PAGE5).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $251$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		// The Next button on PAGE5 starts disabled.
		PBNEXT5            = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBNEXT5", PAGE5).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($399$).setPrompt(true).setEnabled(false).setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $252$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PBCANCEL5          = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBCANCEL5", PAGE5).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $54$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE6CTREE$0  = Factory.getMem(0);

		// The last page is bound to STEP6B_VISIBLE. Its settings group and every child repeat
		// CTREE_CFG_ENABLED, so one value greys out the whole block.
		PAGE6CTREE              = com.veltera.gui.server.ScrFactory.getControl("PAGE6CTREE", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		LABEL$35           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$35", PAGE6CTREE).setStyle("PERMANENT").setSize($25$.theValue.floatValue(),$394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$5           = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP$5", PAGE6CTREE).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($27$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$36           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$36", PAGE6CTREE).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($458$).setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		BAR$10             = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$10", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		CTREE_SETTINGS$0 = Factory.getMem(0);
		
		// The group's own enabled flag does not replace the per-control flags below. Each child
		// sets CTREE_CFG_ENABLED again.
		CTREE_SETTINGS         = com.veltera.gui.server.ScrFactory.getControl("CTREE_SETTINGS", PAGE6CTREE, null).setStyle("TEMPORARY").setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		FRAME$4            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$4", CTREE_SETTINGS).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($24$.theValue.floatValue(),$234$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($459$.num().floatValue()).setTitle($460$).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// RB_CTR_CS and RB_CTR_STD form one group ($22$) and both write CTR_LIBRARY. Selecting one
		// stores its GROUP-VALUE ($22$ or $23$) there. Both send events to entry 12.
		RB_CTR_CS          = com.veltera.gui.server.ScrFactory.getGUIRadioButton("RB_CTR_CS", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($25$.theValue.floatValue()).setAtLine($461$.num().floatValue()).setTitle($462$).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTR_LIBRARY, "NO_TABLE").setEventProc(this, 12, 12, EVENT_STATUS).setProp("GROUP", $22$).setProp("GROUP-VALUE", $22$).endDeclaration();
		RB_CTR_STD         = com.veltera.gui.server.ScrFactory.getGUIRadioButton("RB_CTR_STD", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($32$.theValue.floatValue()).setAtLine($461$.num().floatValue()).setTitle($463$).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTR_LIBRARY, "NO_TABLE").setEventProc(this, 12, 12, EVENT_STATUS).setProp("GROUP", $22$).setProp("GROUP-VALUE", $23$).endDeclaration();
		FRAME$5            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$5", CTREE_SETTINGS).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($450$.num().floatValue(),$234$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($40$.theValue.floatValue()).setTitle($464$).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$37           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$37", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($466$.num().floatValue()).setAtLine($465$.num().floatValue()).setTitle($467$).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		// Leaving the server field runs after-procedure 60. The text is limited by MAX-TEXT $66$
		// and goes to CTREE_SERVER.
		EF_CTR_SRV         = com.veltera.gui.server.ScrFactory.getGUIEntryField("EF_CTR_SRV", CTREE_SETTINGS).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($55$.theValue.floatValue()).setAtColumn($468$.num().floatValue()).setAtLine($465$.num().floatValue()).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).setAfterProc(this, 60, 60).setUsing((CobValue) CTREE_SERVER, "NO_TABLE").setProp("MAX-TEXT", $66$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$38           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$38", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($466$.num().floatValue()).setAtLine($469$.num().floatValue()).setTitle($470$).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		EF_CTR_USR         = com.veltera.gui.server.ScrFactory.getGUIEntryField("EF_CTR_USR", CTREE_SETTINGS).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($46$.theValue.floatValue()).setAtColumn($468$.num().floatValue()).setAtLine($469$.num().floatValue()).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_USER, "NO_TABLE").setProp("MAX-TEXT", $59$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$39           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$39", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($466$.num().floatValue()).setAtLine($468$.num().floatValue()).setTitle($443$).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		// SECURE masks the password, which goes to CTREE_PASSWD.
		EF_CTR_PWD         = com.veltera.gui.server.ScrFactory.getGUIEntryField("EF_CTR_PWD", CTREE_SETTINGS).setStyle("SECURE").setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($46$.theValue.floatValue()).setAtColumn($468$.num().floatValue()).setAtLine($468$.num().floatValue()).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_PASSWD, "NO_TABLE").setProp("MAX-TEXT", $59$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		FRAME$6            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$6", CTREE_SETTINGS).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($459$.num().floatValue(),$53$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($52$.theValue.floatValue()).setTitle($471$).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// Kept as the last statement, so every item and control above exists before the next block
		// of setup starts.
		init$1000();
	}
}
