package com.cymevel.cobol.compiler.frontend;

/**
 * Token literal values and constants.
 */
public interface CobolParserConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int WS = 1;
  /** RegularExpression Id. */
  int COMMACHAR = 2;
  /** RegularExpression Id. */
  int RW_ABSENT = 3;
  /** RegularExpression Id. */
  int RW_ABSTRACT = 4;
  /** RegularExpression Id. */
  int RW_ACCEPT = 5;
  /** RegularExpression Id. */
  int RW_ACCESS = 6;
  /** RegularExpression Id. */
  int RW_ACQUIRE = 7;
  /** RegularExpression Id. */
  int RW_ACTIVE_CLASS = 8;
  /** RegularExpression Id. */
  int RW_ACTUAL = 9;
  /** RegularExpression Id. */
  int RW_ADD = 10;
  /** RegularExpression Id. */
  int RW_ADDRESS = 11;
  /** RegularExpression Id. */
  int RW_ADDRESS_ARRAY = 12;
  /** RegularExpression Id. */
  int RW_ADDRESS_OFFSET = 13;
  /** RegularExpression Id. */
  int RW_ADVANCING = 14;
  /** RegularExpression Id. */
  int RW_AFP_5A = 15;
  /** RegularExpression Id. */
  int RW_AFTER = 16;
  /** RegularExpression Id. */
  int RW_ALIGNED = 17;
  /** RegularExpression Id. */
  int RW_ALL = 18;
  /** RegularExpression Id. */
  int RW_ALLOCATE = 19;
  /** RegularExpression Id. */
  int RW_ALLOW = 20;
  /** RegularExpression Id. */
  int RW_ALPHABET = 21;
  /** RegularExpression Id. */
  int RW_ALPHABETIC = 22;
  /** RegularExpression Id. */
  int RW_ALPHABETIC_LOWER = 23;
  /** RegularExpression Id. */
  int RW_ALPHABETIC_UPPER = 24;
  /** RegularExpression Id. */
  int RW_ALPHANUMERIC = 25;
  /** RegularExpression Id. */
  int RW_ALPHANUMERIC_EDITED = 26;
  /** RegularExpression Id. */
  int RW_ALSO = 27;
  /** RegularExpression Id. */
  int RW_ALTER = 28;
  /** RegularExpression Id. */
  int RW_ALTERNATE = 29;
  /** RegularExpression Id. */
  int RW_AND = 30;
  /** RegularExpression Id. */
  int RW_ANY = 31;
  /** RegularExpression Id. */
  int RW_APPLY = 32;
  /** RegularExpression Id. */
  int RW_ARE = 33;
  /** RegularExpression Id. */
  int RW_AREA = 34;
  /** RegularExpression Id. */
  int RW_AREAS = 35;
  /** RegularExpression Id. */
  int RW_ARITHMETIC = 36;
  /** RegularExpression Id. */
  int RW_AS = 37;
  /** RegularExpression Id. */
  int RW_ASCENDING = 38;
  /** RegularExpression Id. */
  int RW_ASSEMBLY_ATTRIBUTES = 39;
  /** RegularExpression Id. */
  int RW_ASSIGN = 40;
  /** RegularExpression Id. */
  int RW_AT = 41;
  /** RegularExpression Id. */
  int RW_ATTACH = 42;
  /** RegularExpression Id. */
  int RW_ATTRIBUTE = 43;
  /** RegularExpression Id. */
  int RW_ATTRIBUTES = 44;
  /** RegularExpression Id. */
  int RW_AUTHOR = 45;
  /** RegularExpression Id. */
  int RW_AUTO = 46;
  /** RegularExpression Id. */
  int RW_AUTO_HYPHEN_SKIP = 47;
  /** RegularExpression Id. */
  int RW_AUTO_SKIP = 48;
  /** RegularExpression Id. */
  int RW_AUTOMATIC = 49;
  /** RegularExpression Id. */
  int RW_AUTOTERMINATE = 50;
  /** RegularExpression Id. */
  int RW_B_AND = 51;
  /** RegularExpression Id. */
  int RW_B_EXOR = 52;
  /** RegularExpression Id. */
  int RW_B_LEFT = 53;
  /** RegularExpression Id. */
  int RW_B_NOT = 54;
  /** RegularExpression Id. */
  int RW_B_OR = 55;
  /** RegularExpression Id. */
  int RW_B_RIGHT = 56;
  /** RegularExpression Id. */
  int RW_B_XOR = 57;
  /** RegularExpression Id. */
  int RW_BACKGROUND_COLOR = 58;
  /** RegularExpression Id. */
  int RW_BACKGROUND_COLOUR = 59;
  /** RegularExpression Id. */
  int RW_BACKGROUND_HIGH = 60;
  /** RegularExpression Id. */
  int RW_BACKGROUND_LOW = 61;
  /** RegularExpression Id. */
  int RW_BACKGROUND_STANDARD = 62;
  /** RegularExpression Id. */
  int RW_BACKWARD = 63;
  /** RegularExpression Id. */
  int RW_BASED = 64;
  /** RegularExpression Id. */
  int RW_BASIS = 65;
  /** RegularExpression Id. */
  int RW_BEEP = 66;
  /** RegularExpression Id. */
  int RW_BEFORE = 67;
  /** RegularExpression Id. */
  int RW_BEGINNING = 68;
  /** RegularExpression Id. */
  int RW_BELL = 69;
  /** RegularExpression Id. */
  int RW_BINARY = 70;
  /** RegularExpression Id. */
  int RW_BINARY_CHAR = 71;
  /** RegularExpression Id. */
  int RW_BINARY_DOUBLE = 72;
  /** RegularExpression Id. */
  int RW_BINARY_LONG = 73;
  /** RegularExpression Id. */
  int RW_BINARY_SHORT = 74;
  /** RegularExpression Id. */
  int RW_BIT = 75;
  /** RegularExpression Id. */
  int RW_BLANK = 76;
  /** RegularExpression Id. */
  int RW_BLINK = 77;
  /** RegularExpression Id. */
  int RW_BLINKING = 78;
  /** RegularExpression Id. */
  int RW_BLOB = 79;
  /** RegularExpression Id. */
  int RW_BLOB_FILE = 80;
  /** RegularExpression Id. */
  int RW_BLOB_LOCATOR = 81;
  /** RegularExpression Id. */
  int RW_BLOCK = 82;
  /** RegularExpression Id. */
  int RW_BOLD = 83;
  /** RegularExpression Id. */
  int RW_BOOLEAN = 84;
  /** RegularExpression Id. */
  int RW_BOTTOM = 85;
  /** RegularExpression Id. */
  int RW_BROWSING = 86;
  /** RegularExpression Id. */
  int RW_BY = 87;
  /** RegularExpression Id. */
  int RW_BYTE = 88;
  /** RegularExpression Id. */
  int RW_C01 = 89;
  /** RegularExpression Id. */
  int RW_C02 = 90;
  /** RegularExpression Id. */
  int RW_C03 = 91;
  /** RegularExpression Id. */
  int RW_C04 = 92;
  /** RegularExpression Id. */
  int RW_C05 = 93;
  /** RegularExpression Id. */
  int RW_C06 = 94;
  /** RegularExpression Id. */
  int RW_C07 = 95;
  /** RegularExpression Id. */
  int RW_C08 = 96;
  /** RegularExpression Id. */
  int RW_C09 = 97;
  /** RegularExpression Id. */
  int RW_C10 = 98;
  /** RegularExpression Id. */
  int RW_C11 = 99;
  /** RegularExpression Id. */
  int RW_C12 = 100;
  /** RegularExpression Id. */
  int RW_CALL = 101;
  /** RegularExpression Id. */
  int RW_CALLED = 102;
  /** RegularExpression Id. */
  int RW_CANCEL = 103;
  /** RegularExpression Id. */
  int RW_CATCH = 104;
  /** RegularExpression Id. */
  int RW_CBL = 105;
  /** RegularExpression Id. */
  int RW_CBL_CTR = 106;
  /** RegularExpression Id. */
  int RW_CD = 107;
  /** RegularExpression Id. */
  int RW_CENTER = 108;
  /** RegularExpression Id. */
  int RW_CENTURY_DATE = 109;
  /** RegularExpression Id. */
  int RW_CENTURY_DAY = 110;
  /** RegularExpression Id. */
  int RW_CF = 111;
  /** RegularExpression Id. */
  int RW_CH = 112;
  /** RegularExpression Id. */
  int RW_CHAIN = 113;
  /** RegularExpression Id. */
  int RW_CHAINING = 114;
  /** RegularExpression Id. */
  int RW_CHANGED = 115;
  /** RegularExpression Id. */
  int RW_CHAR = 116;
  /** RegularExpression Id. */
  int RW_CHAR_VARYING = 117;
  /** RegularExpression Id. */
  int RW_CHARACTER = 118;
  /** RegularExpression Id. */
  int RW_CHARACTERS = 119;
  /** RegularExpression Id. */
  int RW_CHECKING = 120;
  /** RegularExpression Id. */
  int RW_CLASS = 121;
  /** RegularExpression Id. */
  int RW_CLASS_ATTRIBUTES = 122;
  /** RegularExpression Id. */
  int RW_CLASS_CONTROL = 123;
  /** RegularExpression Id. */
  int RW_CLASS_ID = 124;
  /** RegularExpression Id. */
  int RW_CLASS_OBJECT = 125;
  /** RegularExpression Id. */
  int RW_CLOB = 126;
  /** RegularExpression Id. */
  int RW_CLOB_FILE = 127;
  /** RegularExpression Id. */
  int RW_CLOB_LOCATOR = 128;
  /** RegularExpression Id. */
  int RW_CLOCK_UNITS = 129;
  /** RegularExpression Id. */
  int RW_CLOSE = 130;
  /** RegularExpression Id. */
  int RW_COBOL = 131;
  /** RegularExpression Id. */
  int RW_CODE = 132;
  /** RegularExpression Id. */
  int RW_CODE_SET = 133;
  /** RegularExpression Id. */
  int RW_COERCION = 134;
  /** RegularExpression Id. */
  int RW_COL = 135;
  /** RegularExpression Id. */
  int RW_COLLATING = 136;
  /** RegularExpression Id. */
  int RW_COLOR = 137;
  /** RegularExpression Id. */
  int RW_COLOUR = 138;
  /** RegularExpression Id. */
  int RW_COLS = 139;
  /** RegularExpression Id. */
  int RW_COLUMN = 140;
  /** RegularExpression Id. */
  int RW_COLUMNS = 141;
  /** RegularExpression Id. */
  int RW_COM_REG = 142;
  /** RegularExpression Id. */
  int RW_COMMA = 143;
  /** RegularExpression Id. */
  int RW_COMMIT = 144;
  /** RegularExpression Id. */
  int RW_COMMITMENT = 145;
  /** RegularExpression Id. */
  int RW_COMMON = 146;
  /** RegularExpression Id. */
  int RW_COMMUNICATION = 147;
  /** RegularExpression Id. */
  int RW_COMP = 148;
  /** RegularExpression Id. */
  int RW_COMP_0 = 149;
  /** RegularExpression Id. */
  int RW_COMP_1 = 150;
  /** RegularExpression Id. */
  int RW_COMP_2 = 151;
  /** RegularExpression Id. */
  int RW_COMP_3 = 152;
  /** RegularExpression Id. */
  int RW_COMP_4 = 153;
  /** RegularExpression Id. */
  int RW_COMP_5 = 154;
  /** RegularExpression Id. */
  int RW_COMP_6 = 155;
  /** RegularExpression Id. */
  int RW_COMP_X = 156;
  /** RegularExpression Id. */
  int RW_COMPRESSION = 157;
  /** RegularExpression Id. */
  int RW_COMPUTATIONAL = 158;
  /** RegularExpression Id. */
  int RW_COMPUTATIONAL_0 = 159;
  /** RegularExpression Id. */
  int RW_COMPUTATIONAL_1 = 160;
  /** RegularExpression Id. */
  int RW_COMPUTATIONAL_2 = 161;
  /** RegularExpression Id. */
  int RW_COMPUTATIONAL_3 = 162;
  /** RegularExpression Id. */
  int RW_COMPUTATIONAL_4 = 163;
  /** RegularExpression Id. */
  int RW_COMPUTATIONAL_5 = 164;
  /** RegularExpression Id. */
  int RW_COMPUTATIONAL_6 = 165;
  /** RegularExpression Id. */
  int RW_COMPUTATIONAL_X = 166;
  /** RegularExpression Id. */
  int RW_COMPUTE = 167;
  /** RegularExpression Id. */
  int RW_CONDITION_VALUE = 168;
  /** RegularExpression Id. */
  int RW_CONFIGURATION = 169;
  /** RegularExpression Id. */
  int RW_CONSOLE = 170;
  /** RegularExpression Id. */
  int RW_CONSTANT = 171;
  /** RegularExpression Id. */
  int RW_CONSTRAIN = 172;
  /** RegularExpression Id. */
  int RW_CONSTRAINTS = 173;
  /** RegularExpression Id. */
  int RW_CONTAINS = 174;
  /** RegularExpression Id. */
  int RW_CONTENT = 175;
  /** RegularExpression Id. */
  int RW_CONTINUE = 176;
  /** RegularExpression Id. */
  int RW_CONTROL = 177;
  /** RegularExpression Id. */
  int RW_CONTROL_AREA = 178;
  /** RegularExpression Id. */
  int RW_CONTROLS = 179;
  /** RegularExpression Id. */
  int RW_CONVENTION = 180;
  /** RegularExpression Id. */
  int RW_CONVERSION = 181;
  /** RegularExpression Id. */
  int RW_CONVERT = 182;
  /** RegularExpression Id. */
  int RW_CONVERTING = 183;
  /** RegularExpression Id. */
  int RW_COPY = 184;
  /** RegularExpression Id. */
  int RW_CORE_INDEX = 185;
  /** RegularExpression Id. */
  int RW_CORR = 186;
  /** RegularExpression Id. */
  int RW_CORRESPONDING = 187;
  /** RegularExpression Id. */
  int RW_COUNT = 188;
  /** RegularExpression Id. */
  int RW_CREATE = 189;
  /** RegularExpression Id. */
  int RW_CREATING = 190;
  /** RegularExpression Id. */
  int RW_CRT = 191;
  /** RegularExpression Id. */
  int RW_CRT_UNDER = 192;
  /** RegularExpression Id. */
  int RW_CSP = 193;
  /** RegularExpression Id. */
  int RW_CURRENCY = 194;
  /** RegularExpression Id. */
  int RW_CURRENT_DATE = 195;
  /** RegularExpression Id. */
  int RW_CURSOR = 196;
  /** RegularExpression Id. */
  int RW_CUSTOM_ATTRIBUTE = 197;
  /** RegularExpression Id. */
  int RW_CYCLE = 198;
  /** RegularExpression Id. */
  int RW_CYL_INDEX = 199;
  /** RegularExpression Id. */
  int RW_CYL_OVERFLOW = 200;
  /** RegularExpression Id. */
  int RW_DATA = 201;
  /** RegularExpression Id. */
  int RW_DATA_POINTER = 202;
  /** RegularExpression Id. */
  int RW_DATABASE_KEY = 203;
  /** RegularExpression Id. */
  int RW_DATABASE_KEY_LONG = 204;
  /** RegularExpression Id. */
  int RW_DATE = 205;
  /** RegularExpression Id. */
  int RW_DATE_AND_TIME = 206;
  /** RegularExpression Id. */
  int RW_DATE_COMPILED = 207;
  /** RegularExpression Id. */
  int RW_DATE_RECORD = 208;
  /** RegularExpression Id. */
  int RW_DATE_WRITTEN = 209;
  /** RegularExpression Id. */
  int RW_DAY = 210;
  /** RegularExpression Id. */
  int RW_DAY_AND_TIME = 211;
  /** RegularExpression Id. */
  int RW_DAY_OF_WEEK = 212;
  /** RegularExpression Id. */
  int RW_DBCLOB = 213;
  /** RegularExpression Id. */
  int RW_DBCLOB_FILE = 214;
  /** RegularExpression Id. */
  int RW_DBCLOB_LOCATOR = 215;
  /** RegularExpression Id. */
  int RW_DBCS = 216;
  /** RegularExpression Id. */
  int RW_DE = 217;
  /** RegularExpression Id. */
  int RW_DEBUG = 218;
  /** RegularExpression Id. */
  int RW_DEBUG_CONTENTS = 219;
  /** RegularExpression Id. */
  int RW_DEBUG_ITEM = 220;
  /** RegularExpression Id. */
  int RW_DEBUG_LINE = 221;
  /** RegularExpression Id. */
  int RW_DEBUG_NAME = 222;
  /** RegularExpression Id. */
  int RW_DEBUG_SUB_1 = 223;
  /** RegularExpression Id. */
  int RW_DEBUG_SUB_2 = 224;
  /** RegularExpression Id. */
  int RW_DEBUG_SUB_3 = 225;
  /** RegularExpression Id. */
  int RW_DEBUGGING = 226;
  /** RegularExpression Id. */
  int RW_DECIMAL = 227;
  /** RegularExpression Id. */
  int RW_DECIMAL_POINT = 228;
  /** RegularExpression Id. */
  int RW_DECLARATIVES = 229;
  /** RegularExpression Id. */
  int RW_DECLARE = 230;
  /** RegularExpression Id. */
  int RW_DEFAULT = 231;
  /** RegularExpression Id. */
  int RW_DEFINITION = 232;
  /** RegularExpression Id. */
  int RW_DELEGATE = 233;
  /** RegularExpression Id. */
  int RW_DELEGATE_ID = 234;
  /** RegularExpression Id. */
  int RW_DELETE = 235;
  /** RegularExpression Id. */
  int RW_DELIMITED = 236;
  /** RegularExpression Id. */
  int RW_DELIMITER = 237;
  /** RegularExpression Id. */
  int RW_DEPENDING = 238;
  /** RegularExpression Id. */
  int RW_DESCENDING = 239;
  /** RegularExpression Id. */
  int RW_DESTINATION = 240;
  /** RegularExpression Id. */
  int RW_DETAIL = 241;
  /** RegularExpression Id. */
  int RW_DICTIONARY = 242;
  /** RegularExpression Id. */
  int RW_DISABLE = 243;
  /** RegularExpression Id. */
  int RW_DISC = 244;
  /** RegularExpression Id. */
  int RW_DISJOINING = 245;
  /** RegularExpression Id. */
  int RW_DISK = 246;
  /** RegularExpression Id. */
  int RW_DISP = 247;
  /** RegularExpression Id. */
  int RW_DISPLAY = 248;
  /** RegularExpression Id. */
  int RW_DISPLAY_1 = 249;
  /** RegularExpression Id. */
  int RW_DISPLAY_ST = 250;
  /** RegularExpression Id. */
  int RW_DIVIDE = 251;
  /** RegularExpression Id. */
  int RW_DIVISION = 252;
  /** RegularExpression Id. */
  int RW_DOUBLE = 253;
  /** RegularExpression Id. */
  int RW_DOWN = 254;
  /** RegularExpression Id. */
  int RW_DROP = 255;
  /** RegularExpression Id. */
  int RW_DUPLICATES = 256;
  /** RegularExpression Id. */
  int RW_DYNAMIC = 257;
  /** RegularExpression Id. */
  int RW_EBCDIC = 258;
  /** RegularExpression Id. */
  int RW_ECHO = 259;
  /** RegularExpression Id. */
  int RW_EGCS = 260;
  /** RegularExpression Id. */
  int RW_EGI = 261;
  /** RegularExpression Id. */
  int RW_EJECT = 262;
  /** RegularExpression Id. */
  int RW_ELEMENT = 263;
  /** RegularExpression Id. */
  int RW_ELEMENTARY = 264;
  /** RegularExpression Id. */
  int RW_ELSE = 265;
  /** RegularExpression Id. */
  int RW_EMI = 266;
  /** RegularExpression Id. */
  int RW_EMPTY_CHECK = 267;
  /** RegularExpression Id. */
  int RW_ENABLE = 268;
  /** RegularExpression Id. */
  int RW_ENCODING = 269;
  /** RegularExpression Id. */
  int RW_END = 270;
  /** RegularExpression Id. */
  int RW_END_ACCEPT = 271;
  /** RegularExpression Id. */
  int RW_END_ADD = 272;
  /** RegularExpression Id. */
  int RW_END_CALL = 273;
  /** RegularExpression Id. */
  int RW_END_CHAIN = 274;
  /** RegularExpression Id. */
  int RW_END_COMPUTE = 275;
  /** RegularExpression Id. */
  int RW_END_DELEGATE = 276;
  /** RegularExpression Id. */
  int RW_END_DELETE = 277;
  /** RegularExpression Id. */
  int RW_END_DISPLAY = 278;
  /** RegularExpression Id. */
  int RW_END_DIVIDE = 279;
  /** RegularExpression Id. */
  int RW_END_EVALUATE = 280;
  /** RegularExpression Id. */
  int RW_END_IF = 281;
  /** RegularExpression Id. */
  int RW_END_INVOKE = 282;
  /** RegularExpression Id. */
  int RW_END_JSON = 283;
  /** RegularExpression Id. */
  int RW_END_MOVE = 284;
  /** RegularExpression Id. */
  int RW_END_MULTIPLY = 285;
  /** RegularExpression Id. */
  int RW_END_OF_PAGE = 286;
  /** RegularExpression Id. */
  int RW_END_PERFORM = 287;
  /** RegularExpression Id. */
  int RW_END_READ = 288;
  /** RegularExpression Id. */
  int RW_END_RECEIVE = 289;
  /** RegularExpression Id. */
  int RW_END_RETURN = 290;
  /** RegularExpression Id. */
  int RW_END_REWRITE = 291;
  /** RegularExpression Id. */
  int RW_END_SEARCH = 292;
  /** RegularExpression Id. */
  int RW_END_START = 293;
  /** RegularExpression Id. */
  int RW_END_STRING = 294;
  /** RegularExpression Id. */
  int RW_END_SUBTRACT = 295;
  /** RegularExpression Id. */
  int RW_END_SYNC = 296;
  /** RegularExpression Id. */
  int RW_END_TRY = 297;
  /** RegularExpression Id. */
  int RW_END_UNSTRING = 298;
  /** RegularExpression Id. */
  int RW_END_WAIT = 299;
  /** RegularExpression Id. */
  int RW_END_WRITE = 300;
  /** RegularExpression Id. */
  int RW_END_XML = 301;
  /** RegularExpression Id. */
  int RW_ENDING = 302;
  /** RegularExpression Id. */
  int RW_ENTER = 303;
  /** RegularExpression Id. */
  int RW_ENTRY = 304;
  /** RegularExpression Id. */
  int RW_ENUM = 305;
  /** RegularExpression Id. */
  int RW_ENUM_ID = 306;
  /** RegularExpression Id. */
  int RW_ENVIRONMENT = 307;
  /** RegularExpression Id. */
  int RW_EOL = 308;
  /** RegularExpression Id. */
  int RW_EOP = 309;
  /** RegularExpression Id. */
  int RW_EOS = 310;
  /** RegularExpression Id. */
  int RW_EQUAL = 311;
  /** RegularExpression Id. */
  int RW_EQUALS = 312;
  /** RegularExpression Id. */
  int RW_ERASE = 313;
  /** RegularExpression Id. */
  int RW_ERROR = 314;
  /** RegularExpression Id. */
  int RW_ESCAPE = 315;
  /** RegularExpression Id. */
  int RW_ESI = 316;
  /** RegularExpression Id. */
  int RW_EVALUATE = 317;
  /** RegularExpression Id. */
  int RW_EVENT = 318;
  /** RegularExpression Id. */
  int RW_EVENT_POINTER = 319;
  /** RegularExpression Id. */
  int RW_EVERY = 320;
  /** RegularExpression Id. */
  int RW_EXAMINE = 321;
  /** RegularExpression Id. */
  int RW_EXCEEDS = 322;
  /** RegularExpression Id. */
  int RW_EXCEPTION = 323;
  /** RegularExpression Id. */
  int RW_EXCEPTION_OBJECT = 324;
  /** RegularExpression Id. */
  int RW_EXCESS_3 = 325;
  /** RegularExpression Id. */
  int RW_EXCLUSIVE = 326;
  /** RegularExpression Id. */
  int RW_EXEC = 327;
  /** RegularExpression Id. */
  int RW_EXECUTE = 328;
  /** RegularExpression Id. */
  int RW_EXHIBIT = 329;
  /** RegularExpression Id. */
  int RW_EXIT = 330;
  /** RegularExpression Id. */
  int RW_EXPANDS = 331;
  /** RegularExpression Id. */
  int RW_EXTEND = 332;
  /** RegularExpression Id. */
  int RW_EXTENDED = 333;
  /** RegularExpression Id. */
  int RW_EXTENDED_SEARCH = 334;
  /** RegularExpression Id. */
  int RW_EXTENSION = 335;
  /** RegularExpression Id. */
  int RW_EXTERNAL = 336;
  /** RegularExpression Id. */
  int RW_EXTERNAL_FORM = 337;
  /** RegularExpression Id. */
  int RW_EXTERNALLY_DESCRIBED_KEY = 338;
  /** RegularExpression Id. */
  int RW_F = 339;
  /** RegularExpression Id. */
  int RW_FACTORY = 340;
  /** RegularExpression Id. */
  int RW_FALSE = 341;
  /** RegularExpression Id. */
  int RW_FD = 342;
  /** RegularExpression Id. */
  int RW_FH__FCD = 343;
  /** RegularExpression Id. */
  int RW_FH__KEYDEF = 344;
  /** RegularExpression Id. */
  int RW_FILE = 345;
  /** RegularExpression Id. */
  int RW_FILE_CONTROL = 346;
  /** RegularExpression Id. */
  int RW_FILE_ID = 347;
  /** RegularExpression Id. */
  int RW_FILE_LIMIT = 348;
  /** RegularExpression Id. */
  int RW_FILE_LIMITS = 349;
  /** RegularExpression Id. */
  int RW_FILLER = 350;
  /** RegularExpression Id. */
  int RW_FINAL = 351;
  /** RegularExpression Id. */
  int RW_FINALLY = 352;
  /** RegularExpression Id. */
  int RW_FIRST = 353;
  /** RegularExpression Id. */
  int RW_FIXED = 354;
  /** RegularExpression Id. */
  int RW_FLOAT = 355;
  /** RegularExpression Id. */
  int RW_FLOAT_EXTENDED = 356;
  /** RegularExpression Id. */
  int RW_FLOAT_LONG = 357;
  /** RegularExpression Id. */
  int RW_FLOAT_SHORT = 358;
  /** RegularExpression Id. */
  int RW_FOOTING = 359;
  /** RegularExpression Id. */
  int RW_FOR = 360;
  /** RegularExpression Id. */
  int RW_FOREGROUND_COLOR = 361;
  /** RegularExpression Id. */
  int RW_FOREGROUND_COLOUR = 362;
  /** RegularExpression Id. */
  int RW_FOREVER = 363;
  /** RegularExpression Id. */
  int RW_FORMAT = 364;
  /** RegularExpression Id. */
  int RW_FREE = 365;
  /** RegularExpression Id. */
  int RW_FROM = 366;
  /** RegularExpression Id. */
  int RW_FULL = 367;
  /** RegularExpression Id. */
  int RW_FUNCTION = 368;
  /** RegularExpression Id. */
  int RW_FUNCTION_ID = 369;
  /** RegularExpression Id. */
  int RW_FUNCTION_POINTER = 370;
  /** RegularExpression Id. */
  int RW_GENERATE = 371;
  /** RegularExpression Id. */
  int RW_GET = 372;
  /** RegularExpression Id. */
  int RW_GETTER = 373;
  /** RegularExpression Id. */
  int RW_GIVING = 374;
  /** RegularExpression Id. */
  int RW_GLOBAL = 375;
  /** RegularExpression Id. */
  int RW_GO = 376;
  /** RegularExpression Id. */
  int RW_GOBACK = 377;
  /** RegularExpression Id. */
  int RW_GREATER = 378;
  /** RegularExpression Id. */
  int RW_GRID = 379;
  /** RegularExpression Id. */
  int RW_GROUP = 380;
  /** RegularExpression Id. */
  int RW_GROUP_USAGE = 381;
  /** RegularExpression Id. */
  int RW_HEADING = 382;
  /** RegularExpression Id. */
  int RW_HIGH = 383;
  /** RegularExpression Id. */
  int RW_HIGH_VALUE = 384;
  /** RegularExpression Id. */
  int RW_HIGH_VALUES = 385;
  /** RegularExpression Id. */
  int RW_HIGHLIGHT = 386;
  /** RegularExpression Id. */
  int RW_I_O = 387;
  /** RegularExpression Id. */
  int RW_I_O_CONTROL = 388;
  /** RegularExpression Id. */
  int RW_ID = 389;
  /** RegularExpression Id. */
  int RW_IDENTIFICATION = 390;
  /** RegularExpression Id. */
  int RW_IDENTIFIED = 391;
  /** RegularExpression Id. */
  int RW_IF = 392;
  /** RegularExpression Id. */
  int RW_IGNORE = 393;
  /** RegularExpression Id. */
  int RW_IGNORING = 394;
  /** RegularExpression Id. */
  int RW_IMPLEMENTS = 395;
  /** RegularExpression Id. */
  int RW_IN = 396;
  /** RegularExpression Id. */
  int RW_INDEX = 397;
  /** RegularExpression Id. */
  int RW_INDEXED = 398;
  /** RegularExpression Id. */
  int RW_INDEXER = 399;
  /** RegularExpression Id. */
  int RW_INDEXER_ID = 400;
  /** RegularExpression Id. */
  int RW_INDIC = 401;
  /** RegularExpression Id. */
  int RW_INDICATE = 402;
  /** RegularExpression Id. */
  int RW_INDICATOR = 403;
  /** RegularExpression Id. */
  int RW_INDICATORS = 404;
  /** RegularExpression Id. */
  int RW_INHERITING = 405;
  /** RegularExpression Id. */
  int RW_INHERITS = 406;
  /** RegularExpression Id. */
  int RW_INITIAL = 407;
  /** RegularExpression Id. */
  int RW_INITIALIZE = 408;
  /** RegularExpression Id. */
  int RW_INITIALIZED = 409;
  /** RegularExpression Id. */
  int RW_INITIATE = 410;
  /** RegularExpression Id. */
  int RW_INPUT = 411;
  /** RegularExpression Id. */
  int RW_INPUT_OUTPUT = 412;
  /** RegularExpression Id. */
  int RW_INSERT = 413;
  /** RegularExpression Id. */
  int RW_INSPECT = 414;
  /** RegularExpression Id. */
  int RW_INSTALLATION = 415;
  /** RegularExpression Id. */
  int RW_INSTANCE = 416;
  /** RegularExpression Id. */
  int RW_INTERFACE = 417;
  /** RegularExpression Id. */
  int RW_INTERFACE_ID = 418;
  /** RegularExpression Id. */
  int RW_INTERNAL = 419;
  /** RegularExpression Id. */
  int RW_INTO = 420;
  /** RegularExpression Id. */
  int RW_INTRINSIC = 421;
  /** RegularExpression Id. */
  int RW_INVALID = 422;
  /** RegularExpression Id. */
  int RW_INVOKE = 423;
  /** RegularExpression Id. */
  int RW_INVOKED = 424;
  /** RegularExpression Id. */
  int RW_IS = 425;
  /** RegularExpression Id. */
  int RW_ITERATOR = 426;
  /** RegularExpression Id. */
  int RW_ITERATOR_ID = 427;
  /** RegularExpression Id. */
  int RW_JAPANESE = 428;
  /** RegularExpression Id. */
  int RW_JOINED = 429;
  /** RegularExpression Id. */
  int RW_JOINING = 430;
  /** RegularExpression Id. */
  int RW_JSON = 431;
  /** RegularExpression Id. */
  int RW_JSON_CODE = 432;
  /** RegularExpression Id. */
  int RW_JSON_STATUS = 433;
  /** RegularExpression Id. */
  int RW_JUST = 434;
  /** RegularExpression Id. */
  int RW_JUSTIFIED = 435;
  /** RegularExpression Id. */
  int RW_KANJI = 436;
  /** RegularExpression Id. */
  int RW_KEPT = 437;
  /** RegularExpression Id. */
  int RW_KEY = 438;
  /** RegularExpression Id. */
  int RW_KEY_YY = 439;
  /** RegularExpression Id. */
  int RW_KEYBOARD = 440;
  /** RegularExpression Id. */
  int RW_LABEL = 441;
  /** RegularExpression Id. */
  int RW_LAST = 442;
  /** RegularExpression Id. */
  int RW_LC_ALL = 443;
  /** RegularExpression Id. */
  int RW_LC_COLLATE = 444;
  /** RegularExpression Id. */
  int RW_LC_CTYPE = 445;
  /** RegularExpression Id. */
  int RW_LC_CURRENCY = 446;
  /** RegularExpression Id. */
  int RW_LC_MESSAGES = 447;
  /** RegularExpression Id. */
  int RW_LC_MONETARY = 448;
  /** RegularExpression Id. */
  int RW_LC_NUMERIC = 449;
  /** RegularExpression Id. */
  int RW_LC_TIME = 450;
  /** RegularExpression Id. */
  int RW_LEADING = 451;
  /** RegularExpression Id. */
  int RW_LEAVE = 452;
  /** RegularExpression Id. */
  int RW_LEFT = 453;
  /** RegularExpression Id. */
  int RW_LEFT_JUSTIFY = 454;
  /** RegularExpression Id. */
  int RW_LEFTLINE = 455;
  /** RegularExpression Id. */
  int RW_LENGTH = 456;
  /** RegularExpression Id. */
  int RW_LENGTH_CHECK = 457;
  /** RegularExpression Id. */
  int RW_LESS = 458;
  /** RegularExpression Id. */
  int RW_LIMIT = 459;
  /** RegularExpression Id. */
  int RW_LIMITS = 460;
  /** RegularExpression Id. */
  int RW_LIN = 461;
  /** RegularExpression Id. */
  int RW_LINAGE = 462;
  /** RegularExpression Id. */
  int RW_LINAGE_COUNTER = 463;
  /** RegularExpression Id. */
  int RW_LINE = 464;
  /** RegularExpression Id. */
  int RW_LINE_COUNTER = 465;
  /** RegularExpression Id. */
  int RW_LINES = 466;
  /** RegularExpression Id. */
  int RW_LINKAGE = 467;
  /** RegularExpression Id. */
  int RW_LIST = 468;
  /** RegularExpression Id. */
  int RW_LOCAL_STORAGE = 469;
  /** RegularExpression Id. */
  int RW_LOCALE = 470;
  /** RegularExpression Id. */
  int RW_LOCK = 471;
  /** RegularExpression Id. */
  int RW_LOCKING = 472;
  /** RegularExpression Id. */
  int RW_LONG_VARBINARY = 473;
  /** RegularExpression Id. */
  int RW_LONG_VARCHAR = 474;
  /** RegularExpression Id. */
  int RW_LOW = 475;
  /** RegularExpression Id. */
  int RW_LOW_VALUE = 476;
  /** RegularExpression Id. */
  int RW_LOW_VALUES = 477;
  /** RegularExpression Id. */
  int RW_LOWER = 478;
  /** RegularExpression Id. */
  int RW_LOWLIGHT = 479;
  /** RegularExpression Id. */
  int RW_MANUAL = 480;
  /** RegularExpression Id. */
  int RW_MASTER_INDEX = 481;
  /** RegularExpression Id. */
  int RW_MEMORY = 482;
  /** RegularExpression Id. */
  int RW_MERGE = 483;
  /** RegularExpression Id. */
  int RW_MESSAGE = 484;
  /** RegularExpression Id. */
  int RW_METACLASS = 485;
  /** RegularExpression Id. */
  int RW_METHOD = 486;
  /** RegularExpression Id. */
  int RW_METHOD_ID = 487;
  /** RegularExpression Id. */
  int RW_MODE = 488;
  /** RegularExpression Id. */
  int RW_MODIFIED = 489;
  /** RegularExpression Id. */
  int RW_MODULES = 490;
  /** RegularExpression Id. */
  int RW_MONITOR_POINTER = 491;
  /** RegularExpression Id. */
  int RW_MORE_LABELS = 492;
  /** RegularExpression Id. */
  int RW_MOVE = 493;
  /** RegularExpression Id. */
  int RW_MULTIPLE = 494;
  /** RegularExpression Id. */
  int RW_MULTIPLY = 495;
  /** RegularExpression Id. */
  int RW_MUTEX_POINTER = 496;
  /** RegularExpression Id. */
  int RW_NAME = 497;
  /** RegularExpression Id. */
  int RW_NAMED = 498;
  /** RegularExpression Id. */
  int RW_NAMESPACE = 499;
  /** RegularExpression Id. */
  int RW_NAMESPACE_PREFIX = 500;
  /** RegularExpression Id. */
  int RW_NATIONAL = 501;
  /** RegularExpression Id. */
  int RW_NATIONAL_EDITED = 502;
  /** RegularExpression Id. */
  int RW_NATIVE = 503;
  /** RegularExpression Id. */
  int RW_NCHAR = 504;
  /** RegularExpression Id. */
  int RW_NEGATIVE = 505;
  /** RegularExpression Id. */
  int RW_NESTED = 506;
  /** RegularExpression Id. */
  int RW_NEW = 507;
  /** RegularExpression Id. */
  int RW_NEWABLE = 508;
  /** RegularExpression Id. */
  int RW_NEXT = 509;
  /** RegularExpression Id. */
  int RW_NO = 510;
  /** RegularExpression Id. */
  int RW_NO_ECHO = 511;
  /** RegularExpression Id. */
  int RW_NOMINAL = 512;
  /** RegularExpression Id. */
  int RW_NONE = 513;
  /** RegularExpression Id. */
  int RW_NONNUMERIC = 514;
  /** RegularExpression Id. */
  int RW_NORMAL = 515;
  /** RegularExpression Id. */
  int RW_NOT = 516;
  /** RegularExpression Id. */
  int RW_NOTE = 517;
  /** RegularExpression Id. */
  int RW_NSTD_REELS = 518;
  /** RegularExpression Id. */
  int RW_NULL = 519;
  /** RegularExpression Id. */
  int RW_NULLABLE = 520;
  /** RegularExpression Id. */
  int RW_NULLS = 521;
  /** RegularExpression Id. */
  int RW_NUMBER = 522;
  /** RegularExpression Id. */
  int RW_NUMBERS = 523;
  /** RegularExpression Id. */
  int RW_NUMERIC = 524;
  /** RegularExpression Id. */
  int RW_NUMERIC_EDITED = 525;
  /** RegularExpression Id. */
  int RW_O_FILL = 526;
  /** RegularExpression Id. */
  int RW_OBJECT = 527;
  /** RegularExpression Id. */
  int RW_OBJECT_COMPUTER = 528;
  /** RegularExpression Id. */
  int RW_OBJECT_ID = 529;
  /** RegularExpression Id. */
  int RW_OBJECT_REFERENCE = 530;
  /** RegularExpression Id. */
  int RW_OBJECT_STORAGE = 531;
  /** RegularExpression Id. */
  int RW_OCCURS = 532;
  /** RegularExpression Id. */
  int RW_OF = 533;
  /** RegularExpression Id. */
  int RW_OFF = 534;
  /** RegularExpression Id. */
  int RW_OMITTED = 535;
  /** RegularExpression Id. */
  int RW_ON = 536;
  /** RegularExpression Id. */
  int RW_ONLY = 537;
  /** RegularExpression Id. */
  int RW_OOSTACKPTR = 538;
  /** RegularExpression Id. */
  int RW_OPEN = 539;
  /** RegularExpression Id. */
  int RW_OPERATOR = 540;
  /** RegularExpression Id. */
  int RW_OPERATOR_ID = 541;
  /** RegularExpression Id. */
  int RW_OPTIONAL = 542;
  /** RegularExpression Id. */
  int RW_OPTIONS = 543;
  /** RegularExpression Id. */
  int RW_OR = 544;
  /** RegularExpression Id. */
  int RW_ORDER = 545;
  /** RegularExpression Id. */
  int RW_ORGANIZATION = 546;
  /** RegularExpression Id. */
  int RW_OTHER = 547;
  /** RegularExpression Id. */
  int RW_OTHERWISE = 548;
  /** RegularExpression Id. */
  int RW_OUTPUT = 549;
  /** RegularExpression Id. */
  int RW_OVERFLOW = 550;
  /** RegularExpression Id. */
  int RW_OVERLINE = 551;
  /** RegularExpression Id. */
  int RW_OVERRIDE = 552;
  /** RegularExpression Id. */
  int RW_PACKED_DECIMAL = 553;
  /** RegularExpression Id. */
  int RW_PADDING = 554;
  /** RegularExpression Id. */
  int RW_PAGE = 555;
  /** RegularExpression Id. */
  int RW_PAGE_COUNTER = 556;
  /** RegularExpression Id. */
  int RW_PARAGRAPH = 557;
  /** RegularExpression Id. */
  int RW_PARAMS = 558;
  /** RegularExpression Id. */
  int RW_PARENT = 559;
  /** RegularExpression Id. */
  int RW_PARSE = 560;
  /** RegularExpression Id. */
  int RW_PARTIAL = 561;
  /** RegularExpression Id. */
  int RW_PASSWORD = 562;
  /** RegularExpression Id. */
  int RW_PERFORM = 563;
  /** RegularExpression Id. */
  int RW_PF = 564;
  /** RegularExpression Id. */
  int RW_PH = 565;
  /** RegularExpression Id. */
  int RW_PIC = 566;
  /** RegularExpression Id. */
  int RW_PICTURE = 567;
  /** RegularExpression Id. */
  int RW_PLUS = 568;
  /** RegularExpression Id. */
  int RW_POINTER = 569;
  /** RegularExpression Id. */
  int RW_POSITION = 570;
  /** RegularExpression Id. */
  int RW_POSITIONING = 571;
  /** RegularExpression Id. */
  int RW_POSITIVE = 572;
  /** RegularExpression Id. */
  int RW_PREFIXING = 573;
  /** RegularExpression Id. */
  int RW_PRESENT = 574;
  /** RegularExpression Id. */
  int RW_PREVIOUS = 575;
  /** RegularExpression Id. */
  int RW_PRINT = 576;
  /** RegularExpression Id. */
  int RW_PRINT_SWITCH = 577;
  /** RegularExpression Id. */
  int RW_PRINTER = 578;
  /** RegularExpression Id. */
  int RW_PRINTER_1 = 579;
  /** RegularExpression Id. */
  int RW_PRINTING = 580;
  /** RegularExpression Id. */
  int RW_PRIOR = 581;
  /** RegularExpression Id. */
  int RW_PRIVATE = 582;
  /** RegularExpression Id. */
  int RW_PROCEDURE = 583;
  /** RegularExpression Id. */
  int RW_PROCEDURE_POINTER = 584;
  /** RegularExpression Id. */
  int RW_PROCEDURES = 585;
  /** RegularExpression Id. */
  int RW_PROCEED = 586;
  /** RegularExpression Id. */
  int RW_PROCESS = 587;
  /** RegularExpression Id. */
  int RW_PROCESSING = 588;
  /** RegularExpression Id. */
  int RW_PROGRAM = 589;
  /** RegularExpression Id. */
  int RW_PROGRAM_ID = 590;
  /** RegularExpression Id. */
  int RW_PROGRAM_POINTER = 591;
  /** RegularExpression Id. */
  int RW_PROMPT = 592;
  /** RegularExpression Id. */
  int RW_PROPERTY = 593;
  /** RegularExpression Id. */
  int RW_PROPERTY_ID = 594;
  /** RegularExpression Id. */
  int RW_PROPERTY_VALUE = 595;
  /** RegularExpression Id. */
  int RW_PROTECTED = 596;
  /** RegularExpression Id. */
  int RW_PROTOTYPE = 597;
  /** RegularExpression Id. */
  int RW_PUBLIC = 598;
  /** RegularExpression Id. */
  int RW_PURGE = 599;
  /** RegularExpression Id. */
  int RW_QUEUE = 600;
  /** RegularExpression Id. */
  int RW_QUOTE = 601;
  /** RegularExpression Id. */
  int RW_QUOTES = 602;
  /** RegularExpression Id. */
  int RW_RAISE = 603;
  /** RegularExpression Id. */
  int RW_RAISING = 604;
  /** RegularExpression Id. */
  int RW_RANDOM = 605;
  /** RegularExpression Id. */
  int RW_RANGE = 606;
  /** RegularExpression Id. */
  int RW_RD = 607;
  /** RegularExpression Id. */
  int RW_READ = 608;
  /** RegularExpression Id. */
  int RW_READING = 609;
  /** RegularExpression Id. */
  int RW_READY = 610;
  /** RegularExpression Id. */
  int RW_RECEIVE = 611;
  /** RegularExpression Id. */
  int RW_RECORD = 612;
  /** RegularExpression Id. */
  int RW_RECORD_OVERFLOW = 613;
  /** RegularExpression Id. */
  int RW_RECORDING = 614;
  /** RegularExpression Id. */
  int RW_RECORDS = 615;
  /** RegularExpression Id. */
  int RW_RECURSIVE = 616;
  /** RegularExpression Id. */
  int RW_REDEFINE = 617;
  /** RegularExpression Id. */
  int RW_REDEFINES = 618;
  /** RegularExpression Id. */
  int RW_REDEFINITION = 619;
  /** RegularExpression Id. */
  int RW_REEL = 620;
  /** RegularExpression Id. */
  int RW_REFERENCE = 621;
  /** RegularExpression Id. */
  int RW_REFERENCES = 622;
  /** RegularExpression Id. */
  int RW_RELATION = 623;
  /** RegularExpression Id. */
  int RW_RELATIVE = 624;
  /** RegularExpression Id. */
  int RW_RELEASE = 625;
  /** RegularExpression Id. */
  int RW_RELOAD = 626;
  /** RegularExpression Id. */
  int RW_REMAINDER = 627;
  /** RegularExpression Id. */
  int RW_REMARKS = 628;
  /** RegularExpression Id. */
  int RW_REMOVAL = 629;
  /** RegularExpression Id. */
  int RW_RENAMES = 630;
  /** RegularExpression Id. */
  int RW_REORG_CRITERIA = 631;
  /** RegularExpression Id. */
  int RW_REPEATED = 632;
  /** RegularExpression Id. */
  int RW_REPLACE = 633;
  /** RegularExpression Id. */
  int RW_REPLACING = 634;
  /** RegularExpression Id. */
  int RW_REPORT = 635;
  /** RegularExpression Id. */
  int RW_REPORTING = 636;
  /** RegularExpression Id. */
  int RW_REPORTS = 637;
  /** RegularExpression Id. */
  int RW_REPOSITORY = 638;
  /** RegularExpression Id. */
  int RW_REQUIRED = 639;
  /** RegularExpression Id. */
  int RW_REREAD = 640;
  /** RegularExpression Id. */
  int RW_RERUN = 641;
  /** RegularExpression Id. */
  int RW_RESERVE = 642;
  /** RegularExpression Id. */
  int RW_RESET = 643;
  /** RegularExpression Id. */
  int RW_RESIDENT = 644;
  /** RegularExpression Id. */
  int RW_RESTRICTED = 645;
  /** RegularExpression Id. */
  int RW_RESULT_SET_LOCATOR = 646;
  /** RegularExpression Id. */
  int RW_RESUME = 647;
  /** RegularExpression Id. */
  int RW_RETRY = 648;
  /** RegularExpression Id. */
  int RW_RETURN = 649;
  /** RegularExpression Id. */
  int RW_RETURN_CODE = 650;
  /** RegularExpression Id. */
  int RW_RETURNING = 651;
  /** RegularExpression Id. */
  int RW_REVERSE = 652;
  /** RegularExpression Id. */
  int RW_REVERSE_VIDEO = 653;
  /** RegularExpression Id. */
  int RW_REVERSED = 654;
  /** RegularExpression Id. */
  int RW_REWIND = 655;
  /** RegularExpression Id. */
  int RW_REWRITE = 656;
  /** RegularExpression Id. */
  int RW_RF = 657;
  /** RegularExpression Id. */
  int RW_RH = 658;
  /** RegularExpression Id. */
  int RW_RIGHT = 659;
  /** RegularExpression Id. */
  int RW_RIGHT_JUSTIFY = 660;
  /** RegularExpression Id. */
  int RW_ROLLBACK = 661;
  /** RegularExpression Id. */
  int RW_ROLLING = 662;
  /** RegularExpression Id. */
  int RW_ROUNDED = 663;
  /** RegularExpression Id. */
  int RW_ROWID = 664;
  /** RegularExpression Id. */
  int RW_RUN = 665;
  /** RegularExpression Id. */
  int RW_S = 666;
  /** RegularExpression Id. */
  int RW_S01 = 667;
  /** RegularExpression Id. */
  int RW_S02 = 668;
  /** RegularExpression Id. */
  int RW_S03 = 669;
  /** RegularExpression Id. */
  int RW_S04 = 670;
  /** RegularExpression Id. */
  int RW_S05 = 671;
  /** RegularExpression Id. */
  int RW_SAME = 672;
  /** RegularExpression Id. */
  int RW_SCREEN = 673;
  /** RegularExpression Id. */
  int RW_SD = 674;
  /** RegularExpression Id. */
  int RW_SEARCH = 675;
  /** RegularExpression Id. */
  int RW_SECONDS = 676;
  /** RegularExpression Id. */
  int RW_SECTION = 677;
  /** RegularExpression Id. */
  int RW_SECURE = 678;
  /** RegularExpression Id. */
  int RW_SECURITY = 679;
  /** RegularExpression Id. */
  int RW_SEEK = 680;
  /** RegularExpression Id. */
  int RW_SEGMENT = 681;
  /** RegularExpression Id. */
  int RW_SEGMENT_LIMIT = 682;
  /** RegularExpression Id. */
  int RW_SELECT = 683;
  /** RegularExpression Id. */
  int RW_SELECTIVE = 684;
  /** RegularExpression Id. */
  int RW_SELF = 685;
  /** RegularExpression Id. */
  int RW_SELFCLASS = 686;
  /** RegularExpression Id. */
  int RW_SEMAPHORE_POINTER = 687;
  /** RegularExpression Id. */
  int RW_SEND = 688;
  /** RegularExpression Id. */
  int RW_SENTENCE = 689;
  /** RegularExpression Id. */
  int RW_SEPARATE = 690;
  /** RegularExpression Id. */
  int RW_SEQUENCE = 691;
  /** RegularExpression Id. */
  int RW_SEQUENTIAL = 692;
  /** RegularExpression Id. */
  int RW_SERVICE = 693;
  /** RegularExpression Id. */
  int RW_SET = 694;
  /** RegularExpression Id. */
  int RW_SETTER = 695;
  /** RegularExpression Id. */
  int RW_SHARING = 696;
  /** RegularExpression Id. */
  int RW_SHIFT_IN = 697;
  /** RegularExpression Id. */
  int RW_SHIFT_OUT = 698;
  /** RegularExpression Id. */
  int RW_SIGN = 699;
  /** RegularExpression Id. */
  int RW_SIGNED = 700;
  /** RegularExpression Id. */
  int RW_SIGNED_INT = 701;
  /** RegularExpression Id. */
  int RW_SIGNED_LONG = 702;
  /** RegularExpression Id. */
  int RW_SIGNED_SHORT = 703;
  /** RegularExpression Id. */
  int RW_SIZE = 704;
  /** RegularExpression Id. */
  int RW_SKIP1 = 705;
  /** RegularExpression Id. */
  int RW_SKIP2 = 706;
  /** RegularExpression Id. */
  int RW_SKIP3 = 707;
  /** RegularExpression Id. */
  int RW_SORT = 708;
  /** RegularExpression Id. */
  int RW_SORT_CONTROL = 709;
  /** RegularExpression Id. */
  int RW_SORT_CORE_SIZE = 710;
  /** RegularExpression Id. */
  int RW_SORT_FILE_SIZE = 711;
  /** RegularExpression Id. */
  int RW_SORT_MERGE = 712;
  /** RegularExpression Id. */
  int RW_SORT_MESSAGE = 713;
  /** RegularExpression Id. */
  int RW_SORT_MODE_SIZE = 714;
  /** RegularExpression Id. */
  int RW_SORT_OPTION = 715;
  /** RegularExpression Id. */
  int RW_SORT_RETURN = 716;
  /** RegularExpression Id. */
  int RW_SORT_TAPE = 717;
  /** RegularExpression Id. */
  int RW_SORT_TAPES = 718;
  /** RegularExpression Id. */
  int RW_SORT_WORK = 719;
  /** RegularExpression Id. */
  int RW_SOURCE = 720;
  /** RegularExpression Id. */
  int RW_SOURCE_COMPUTER = 721;
  /** RegularExpression Id. */
  int RW_SOURCES = 722;
  /** RegularExpression Id. */
  int RW_SPACE = 723;
  /** RegularExpression Id. */
  int RW_SPACE_FILL = 724;
  /** RegularExpression Id. */
  int RW_SPACES = 725;
  /** RegularExpression Id. */
  int RW_SPECIAL_NAMES = 726;
  /** RegularExpression Id. */
  int RW_SQL = 727;
  /** RegularExpression Id. */
  int RW_STANDARD = 728;
  /** RegularExpression Id. */
  int RW_STANDARD_1 = 729;
  /** RegularExpression Id. */
  int RW_STANDARD_2 = 730;
  /** RegularExpression Id. */
  int RW_STANDARD_3 = 731;
  /** RegularExpression Id. */
  int RW_START = 732;
  /** RegularExpression Id. */
  int RW_STARTING = 733;
  /** RegularExpression Id. */
  int RW_STATIC = 734;
  /** RegularExpression Id. */
  int RW_STATUS = 735;
  /** RegularExpression Id. */
  int RW_STEP = 736;
  /** RegularExpression Id. */
  int RW_STOP = 737;
  /** RegularExpression Id. */
  int RW_STRING = 738;
  /** RegularExpression Id. */
  int RW_STRONG = 739;
  /** RegularExpression Id. */
  int RW_SUB_QUEUE_1 = 740;
  /** RegularExpression Id. */
  int RW_SUB_QUEUE_2 = 741;
  /** RegularExpression Id. */
  int RW_SUB_QUEUE_3 = 742;
  /** RegularExpression Id. */
  int RW_SUBFILE = 743;
  /** RegularExpression Id. */
  int RW_SUBTRACT = 744;
  /** RegularExpression Id. */
  int RW_SUFFIXING = 745;
  /** RegularExpression Id. */
  int RW_SUM = 746;
  /** RegularExpression Id. */
  int RW_SUPER = 747;
  /** RegularExpression Id. */
  int RW_SUPPRESS = 748;
  /** RegularExpression Id. */
  int RW_SYMBOL = 749;
  /** RegularExpression Id. */
  int RW_SYMBOLIC = 750;
  /** RegularExpression Id. */
  int RW_SYNC = 751;
  /** RegularExpression Id. */
  int RW_SYNCHRONIZED = 752;
  /** RegularExpression Id. */
  int RW_SYSIN = 753;
  /** RegularExpression Id. */
  int RW_SYSIPT = 754;
  /** RegularExpression Id. */
  int RW_SYSLST = 755;
  /** RegularExpression Id. */
  int RW_SYSOUT = 756;
  /** RegularExpression Id. */
  int RW_SYSPCH = 757;
  /** RegularExpression Id. */
  int RW_SYSPUNCH = 758;
  /** RegularExpression Id. */
  int RW_SYSTEM_DEFAULT = 759;
  /** RegularExpression Id. */
  int RW_TAB = 760;
  /** RegularExpression Id. */
  int RW_TABLE = 761;
  /** RegularExpression Id. */
  int RW_TALLY = 762;
  /** RegularExpression Id. */
  int RW_TALLYING = 763;
  /** RegularExpression Id. */
  int RW_TAPE = 764;
  /** RegularExpression Id. */
  int RW_TAPES = 765;
  /** RegularExpression Id. */
  int RW_TERMINAL = 766;
  /** RegularExpression Id. */
  int RW_TERMINATE = 767;
  /** RegularExpression Id. */
  int RW_TEST = 768;
  /** RegularExpression Id. */
  int RW_TEXT = 769;
  /** RegularExpression Id. */
  int RW_THAN = 770;
  /** RegularExpression Id. */
  int RW_THEN = 771;
  /** RegularExpression Id. */
  int RW_THREAD_LOCAL = 772;
  /** RegularExpression Id. */
  int RW_THREAD_LOCAL_STORAGE = 773;
  /** RegularExpression Id. */
  int RW_THREAD_POINTER = 774;
  /** RegularExpression Id. */
  int RW_THROUGH = 775;
  /** RegularExpression Id. */
  int RW_THRU = 776;
  /** RegularExpression Id. */
  int RW_TIME = 777;
  /** RegularExpression Id. */
  int RW_TIME_OF_DAY = 778;
  /** RegularExpression Id. */
  int RW_TIME_OUT = 779;
  /** RegularExpression Id. */
  int RW_TIME_RECORD = 780;
  /** RegularExpression Id. */
  int RW_TIMEOUT = 781;
  /** RegularExpression Id. */
  int RW_TIMES = 782;
  /** RegularExpression Id. */
  int RW_TIMESTAMP = 783;
  /** RegularExpression Id. */
  int RW_TIMESTAMP_OFFSET = 784;
  /** RegularExpression Id. */
  int RW_TIMESTAMP_OFFSET_RECORD = 785;
  /** RegularExpression Id. */
  int RW_TIMESTAMP_RECORD = 786;
  /** RegularExpression Id. */
  int RW_TITLE = 787;
  /** RegularExpression Id. */
  int RW_TO = 788;
  /** RegularExpression Id. */
  int RW_TOP = 789;
  /** RegularExpression Id. */
  int RW_TOTALED = 790;
  /** RegularExpression Id. */
  int RW_TOTALING = 791;
  /** RegularExpression Id. */
  int RW_TRACE = 792;
  /** RegularExpression Id. */
  int RW_TRACK_AREA = 793;
  /** RegularExpression Id. */
  int RW_TRACK_LIMIT = 794;
  /** RegularExpression Id. */
  int RW_TRACKS = 795;
  /** RegularExpression Id. */
  int RW_TRAILING = 796;
  /** RegularExpression Id. */
  int RW_TRAILING_SIGN = 797;
  /** RegularExpression Id. */
  int RW_TRANSACTION = 798;
  /** RegularExpression Id. */
  int RW_TRANSFORM = 799;
  /** RegularExpression Id. */
  int RW_TRUE = 800;
  /** RegularExpression Id. */
  int RW_TRY = 801;
  /** RegularExpression Id. */
  int RW_TYPE = 802;
  /** RegularExpression Id. */
  int RW_TYPEDEF = 803;
  /** RegularExpression Id. */
  int RW_U = 804;
  /** RegularExpression Id. */
  int RW_UCS_4 = 805;
  /** RegularExpression Id. */
  int RW_UNDERLINE = 806;
  /** RegularExpression Id. */
  int RW_UNEQUAL = 807;
  /** RegularExpression Id. */
  int RW_UNIT = 808;
  /** RegularExpression Id. */
  int RW_UNITS = 809;
  /** RegularExpression Id. */
  int RW_UNIVERSAL = 810;
  /** RegularExpression Id. */
  int RW_UNLOCK = 811;
  /** RegularExpression Id. */
  int RW_UNSIGNED = 812;
  /** RegularExpression Id. */
  int RW_UNSIGNED_INT = 813;
  /** RegularExpression Id. */
  int RW_UNSIGNED_LONG = 814;
  /** RegularExpression Id. */
  int RW_UNSIGNED_SHORT = 815;
  /** RegularExpression Id. */
  int RW_UNSTRING = 816;
  /** RegularExpression Id. */
  int RW_UNTIL = 817;
  /** RegularExpression Id. */
  int RW_UP = 818;
  /** RegularExpression Id. */
  int RW_UPDATE = 819;
  /** RegularExpression Id. */
  int RW_UPON = 820;
  /** RegularExpression Id. */
  int RW_UPPER = 821;
  /** RegularExpression Id. */
  int RW_UPSI_0 = 822;
  /** RegularExpression Id. */
  int RW_UPSI_1 = 823;
  /** RegularExpression Id. */
  int RW_UPSI_2 = 824;
  /** RegularExpression Id. */
  int RW_UPSI_3 = 825;
  /** RegularExpression Id. */
  int RW_UPSI_4 = 826;
  /** RegularExpression Id. */
  int RW_UPSI_5 = 827;
  /** RegularExpression Id. */
  int RW_UPSI_6 = 828;
  /** RegularExpression Id. */
  int RW_UPSI_7 = 829;
  /** RegularExpression Id. */
  int RW_USAGE = 830;
  /** RegularExpression Id. */
  int RW_USE = 831;
  /** RegularExpression Id. */
  int RW_USER = 832;
  /** RegularExpression Id. */
  int RW_USER_DEFAULT = 833;
  /** RegularExpression Id. */
  int RW_USING = 834;
  /** RegularExpression Id. */
  int RW_UTF_16 = 835;
  /** RegularExpression Id. */
  int RW_UTF_8 = 836;
  /** RegularExpression Id. */
  int RW_V = 837;
  /** RegularExpression Id. */
  int RW_VALID = 838;
  /** RegularExpression Id. */
  int RW_VALIDATE = 839;
  /** RegularExpression Id. */
  int RW_VALIDATING = 840;
  /** RegularExpression Id. */
  int RW_VALUE = 841;
  /** RegularExpression Id. */
  int RW_VALUES = 842;
  /** RegularExpression Id. */
  int RW_VALUETYPE = 843;
  /** RegularExpression Id. */
  int RW_VALUETYPE_ID = 844;
  /** RegularExpression Id. */
  int RW_VARBINARY = 845;
  /** RegularExpression Id. */
  int RW_VARIABLE = 846;
  /** RegularExpression Id. */
  int RW_VARYING = 847;
  /** RegularExpression Id. */
  int RW_VOLATILE = 848;
  /** RegularExpression Id. */
  int RW_WAIT = 849;
  /** RegularExpression Id. */
  int RW_WHEN = 850;
  /** RegularExpression Id. */
  int RW_WHEN_COMPILED = 851;
  /** RegularExpression Id. */
  int RW_WHERE = 852;
  /** RegularExpression Id. */
  int RW_WITH = 853;
  /** RegularExpression Id. */
  int RW_WORDS = 854;
  /** RegularExpression Id. */
  int RW_WORKING_STORAGE = 855;
  /** RegularExpression Id. */
  int RW_WRITE = 856;
  /** RegularExpression Id. */
  int RW_WRITE_ONLY = 857;
  /** RegularExpression Id. */
  int RW_WRITE_VERIFY = 858;
  /** RegularExpression Id. */
  int RW_WRITING = 859;
  /** RegularExpression Id. */
  int RW_XML = 860;
  /** RegularExpression Id. */
  int RW_XML_CODE = 861;
  /** RegularExpression Id. */
  int RW_XML_DECLARATION = 862;
  /** RegularExpression Id. */
  int RW_XML_EVENT = 863;
  /** RegularExpression Id. */
  int RW_XML_NTEXT = 864;
  /** RegularExpression Id. */
  int RW_XML_SCHEMA = 865;
  /** RegularExpression Id. */
  int RW_XML_TEXT = 866;
  /** RegularExpression Id. */
  int RW_YIELDING = 867;
  /** RegularExpression Id. */
  int RW_YYYYDDD = 868;
  /** RegularExpression Id. */
  int RW_YYYYMMDD = 869;
  /** RegularExpression Id. */
  int RW_ZERO = 870;
  /** RegularExpression Id. */
  int RW_ZERO_FILL = 871;
  /** RegularExpression Id. */
  int RW_ZEROES = 872;
  /** RegularExpression Id. */
  int RW_ZEROS = 873;
  /** RegularExpression Id. */
  int HEXNUM = 874;
  /** RegularExpression Id. */
  int NUM = 875;
  /** RegularExpression Id. */
  int MINUSCHAR = 876;
  /** RegularExpression Id. */
  int LPARENCHAR = 877;
  /** RegularExpression Id. */
  int RPARENCHAR = 878;
  /** RegularExpression Id. */
  int COLONCHAR = 879;
  /** RegularExpression Id. */
  int DOTCHAR = 880;
  /** RegularExpression Id. */
  int PLUSCHAR = 881;
  /** RegularExpression Id. */
  int ASTERISKCHAR = 882;
  /** RegularExpression Id. */
  int SLASHCHAR = 883;
  /** RegularExpression Id. */
  int DOLLARCHAR = 884;
  /** RegularExpression Id. */
  int DOUBLEASTERISKCHAR = 885;
  /** RegularExpression Id. */
  int LESSTHANOREQUAL = 886;
  /** RegularExpression Id. */
  int LESSTHANCHAR = 887;
  /** RegularExpression Id. */
  int GREATERTHANOREQUAL = 888;
  /** RegularExpression Id. */
  int GREATERTHANCHAR = 889;
  /** RegularExpression Id. */
  int EQUALCHAR = 890;
  /** RegularExpression Id. */
  int NOTEQUAL = 891;
  /** RegularExpression Id. */
  int AMPERSAND = 892;
  /** RegularExpression Id. */
  int HEXSTRING = 893;
  /** RegularExpression Id. */
  int QUOTEDSTRING = 894;
  /** RegularExpression Id. */
  int IDENTIFIER = 895;
  /** RegularExpression Id. */
  int UNKNOWN = 896;
  /** RegularExpression Id. */
  int HEXCHAR = 897;
  /** RegularExpression Id. */
  int IDENTIFIER_PART = 898;

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "<WS>",
    "\",\"",
    "\"absent\"",
    "\"abstract\"",
    "\"accept\"",
    "\"access\"",
    "\"acquire\"",
    "\"active-class\"",
    "\"actual\"",
    "\"add\"",
    "\"address\"",
    "\"address-array\"",
    "\"address-offset\"",
    "\"advancing\"",
    "\"afp-5a\"",
    "\"after\"",
    "\"aligned\"",
    "\"all\"",
    "\"allocate\"",
    "\"allow\"",
    "\"alphabet\"",
    "\"alphabetic\"",
    "\"alphabetic-lower\"",
    "\"alphabetic-upper\"",
    "\"alphanumeric\"",
    "\"alphanumeric-edited\"",
    "\"also\"",
    "\"alter\"",
    "\"alternate\"",
    "\"and\"",
    "\"any\"",
    "\"apply\"",
    "\"are\"",
    "\"area\"",
    "\"areas\"",
    "\"arithmetic\"",
    "\"as\"",
    "\"ascending\"",
    "\"assembly-attributes\"",
    "\"assign\"",
    "\"at\"",
    "\"attach\"",
    "\"attribute\"",
    "\"attributes\"",
    "\"author\"",
    "\"auto\"",
    "\"auto-hyphen-skip\"",
    "\"auto-skip\"",
    "\"automatic\"",
    "\"autoterminate\"",
    "\"b-and\"",
    "\"b-exor\"",
    "\"b-left\"",
    "\"b-not\"",
    "\"b-or\"",
    "\"b-right\"",
    "\"b-xor\"",
    "\"background-color\"",
    "\"background-colour\"",
    "\"background-high\"",
    "\"background-low\"",
    "\"background-standard\"",
    "\"backward\"",
    "\"based\"",
    "\"basis\"",
    "\"beep\"",
    "\"before\"",
    "\"beginning\"",
    "\"bell\"",
    "\"binary\"",
    "\"binary-char\"",
    "\"binary-double\"",
    "\"binary-long\"",
    "\"binary-short\"",
    "\"bit\"",
    "\"blank\"",
    "\"blink\"",
    "\"blinking\"",
    "\"blob\"",
    "\"blob-file\"",
    "\"blob-locator\"",
    "\"block\"",
    "\"bold\"",
    "\"boolean\"",
    "\"bottom\"",
    "\"browsing\"",
    "\"by\"",
    "\"byte\"",
    "\"c01\"",
    "\"c02\"",
    "\"c03\"",
    "\"c04\"",
    "\"c05\"",
    "\"c06\"",
    "\"c07\"",
    "\"c08\"",
    "\"c09\"",
    "\"c10\"",
    "\"c11\"",
    "\"c12\"",
    "\"call\"",
    "\"called\"",
    "\"cancel\"",
    "\"catch\"",
    "\"cbl\"",
    "\"cbl-ctr\"",
    "\"cd\"",
    "\"center\"",
    "\"century-date\"",
    "\"century-day\"",
    "\"cf\"",
    "\"ch\"",
    "\"chain\"",
    "\"chaining\"",
    "\"changed\"",
    "\"char\"",
    "\"char-varying\"",
    "\"character\"",
    "\"characters\"",
    "\"checking\"",
    "\"class\"",
    "\"class-attributes\"",
    "\"class-control\"",
    "\"class-id\"",
    "\"class-object\"",
    "\"clob\"",
    "\"clob-file\"",
    "\"clob-locator\"",
    "\"clock-units\"",
    "\"close\"",
    "\"cobol\"",
    "\"code\"",
    "\"code-set\"",
    "\"coercion\"",
    "\"col\"",
    "\"collating\"",
    "\"color\"",
    "\"colour\"",
    "\"cols\"",
    "\"column\"",
    "\"columns\"",
    "\"com-reg\"",
    "\"comma\"",
    "\"commit\"",
    "\"commitment\"",
    "\"common\"",
    "\"communication\"",
    "\"comp\"",
    "\"comp-0\"",
    "\"comp-1\"",
    "\"comp-2\"",
    "\"comp-3\"",
    "\"comp-4\"",
    "\"comp-5\"",
    "\"comp-6\"",
    "\"comp-x\"",
    "\"compression\"",
    "\"computational\"",
    "\"computational-0\"",
    "\"computational-1\"",
    "\"computational-2\"",
    "\"computational-3\"",
    "\"computational-4\"",
    "\"computational-5\"",
    "\"computational-6\"",
    "\"computational-x\"",
    "\"compute\"",
    "\"condition-value\"",
    "\"configuration\"",
    "\"console\"",
    "\"constant\"",
    "\"constrain\"",
    "\"constraints\"",
    "\"contains\"",
    "\"content\"",
    "\"continue\"",
    "\"control\"",
    "\"control-area\"",
    "\"controls\"",
    "\"convention\"",
    "\"conversion\"",
    "\"convert\"",
    "\"converting\"",
    "\"copy\"",
    "\"core-index\"",
    "\"corr\"",
    "\"corresponding\"",
    "\"count\"",
    "\"create\"",
    "\"creating\"",
    "\"crt\"",
    "\"crt-under\"",
    "\"csp\"",
    "\"currency\"",
    "\"current-date\"",
    "\"cursor\"",
    "\"custom-attribute\"",
    "\"cycle\"",
    "\"cyl-index\"",
    "\"cyl-overflow\"",
    "\"data\"",
    "\"data-pointer\"",
    "\"database-key\"",
    "\"database-key-long\"",
    "\"date\"",
    "\"date-and-time\"",
    "\"date-compiled\"",
    "\"date-record\"",
    "\"date-written\"",
    "\"day\"",
    "\"day-and-time\"",
    "\"day-of-week\"",
    "\"dbclob\"",
    "\"dbclob-file\"",
    "\"dbclob-locator\"",
    "\"dbcs\"",
    "\"de\"",
    "\"debug\"",
    "\"debug-contents\"",
    "\"debug-item\"",
    "\"debug-line\"",
    "\"debug-name\"",
    "\"debug-sub-1\"",
    "\"debug-sub-2\"",
    "\"debug-sub-3\"",
    "\"debugging\"",
    "\"decimal\"",
    "\"decimal-point\"",
    "\"declaratives\"",
    "\"declare\"",
    "\"default\"",
    "\"definition\"",
    "\"delegate\"",
    "\"delegate-id\"",
    "\"delete\"",
    "\"delimited\"",
    "\"delimiter\"",
    "\"depending\"",
    "\"descending\"",
    "\"destination\"",
    "\"detail\"",
    "\"dictionary\"",
    "\"disable\"",
    "\"disc\"",
    "\"disjoining\"",
    "\"disk\"",
    "\"disp\"",
    "\"display\"",
    "\"display-1\"",
    "\"display-st\"",
    "\"divide\"",
    "\"division\"",
    "\"double\"",
    "\"down\"",
    "\"drop\"",
    "\"duplicates\"",
    "\"dynamic\"",
    "\"ebcdic\"",
    "\"echo\"",
    "\"egcs\"",
    "\"egi\"",
    "\"eject\"",
    "\"element\"",
    "\"elementary\"",
    "\"else\"",
    "\"emi\"",
    "\"empty-check\"",
    "\"enable\"",
    "\"encoding\"",
    "\"end\"",
    "\"end-accept\"",
    "\"end-add\"",
    "\"end-call\"",
    "\"end-chain\"",
    "\"end-compute\"",
    "\"end-delegate\"",
    "\"end-delete\"",
    "\"end-display\"",
    "\"end-divide\"",
    "\"end-evaluate\"",
    "\"end-if\"",
    "\"end-invoke\"",
    "\"end-json\"",
    "\"end-move\"",
    "\"end-multiply\"",
    "\"end-of-page\"",
    "\"end-perform\"",
    "\"end-read\"",
    "\"end-receive\"",
    "\"end-return\"",
    "\"end-rewrite\"",
    "\"end-search\"",
    "\"end-start\"",
    "\"end-string\"",
    "\"end-subtract\"",
    "\"end-sync\"",
    "\"end-try\"",
    "\"end-unstring\"",
    "\"end-wait\"",
    "\"end-write\"",
    "\"end-xml\"",
    "\"ending\"",
    "\"enter\"",
    "\"entry\"",
    "\"enum\"",
    "\"enum-id\"",
    "\"environment\"",
    "\"eol\"",
    "\"eop\"",
    "\"eos\"",
    "\"equal\"",
    "\"equals\"",
    "\"erase\"",
    "\"error\"",
    "\"escape\"",
    "\"esi\"",
    "\"evaluate\"",
    "\"event\"",
    "\"event-pointer\"",
    "\"every\"",
    "\"examine\"",
    "\"exceeds\"",
    "\"exception\"",
    "\"exception-object\"",
    "\"excess-3\"",
    "\"exclusive\"",
    "\"exec\"",
    "\"execute\"",
    "\"exhibit\"",
    "\"exit\"",
    "\"expands\"",
    "\"extend\"",
    "\"extended\"",
    "\"extended-search\"",
    "\"extension\"",
    "\"external\"",
    "\"external-form\"",
    "\"externally-described-key\"",
    "\"f\"",
    "\"factory\"",
    "\"false\"",
    "\"fd\"",
    "\"fh--fcd\"",
    "\"fh--keydef\"",
    "\"file\"",
    "\"file-control\"",
    "\"file-id\"",
    "\"file-limit\"",
    "\"file-limits\"",
    "\"filler\"",
    "\"final\"",
    "\"finally\"",
    "\"first\"",
    "\"fixed\"",
    "\"float\"",
    "\"float-extended\"",
    "\"float-long\"",
    "\"float-short\"",
    "\"footing\"",
    "\"for\"",
    "\"foreground-color\"",
    "\"foreground-colour\"",
    "\"forever\"",
    "\"format\"",
    "\"free\"",
    "\"from\"",
    "\"full\"",
    "\"function\"",
    "\"function-id\"",
    "\"function-pointer\"",
    "\"generate\"",
    "\"get\"",
    "\"getter\"",
    "\"giving\"",
    "\"global\"",
    "\"go\"",
    "\"goback\"",
    "\"greater\"",
    "\"grid\"",
    "\"group\"",
    "\"group-usage\"",
    "\"heading\"",
    "\"high\"",
    "\"high-value\"",
    "\"high-values\"",
    "\"highlight\"",
    "\"i-o\"",
    "\"i-o-control\"",
    "\"id\"",
    "\"identification\"",
    "\"identified\"",
    "\"if\"",
    "\"ignore\"",
    "\"ignoring\"",
    "\"implements\"",
    "\"in\"",
    "\"index\"",
    "\"indexed\"",
    "\"indexer\"",
    "\"indexer-id\"",
    "\"indic\"",
    "\"indicate\"",
    "\"indicator\"",
    "\"indicators\"",
    "\"inheriting\"",
    "\"inherits\"",
    "\"initial\"",
    "\"initialize\"",
    "\"initialized\"",
    "\"initiate\"",
    "\"input\"",
    "\"input-output\"",
    "\"insert\"",
    "\"inspect\"",
    "\"installation\"",
    "\"instance\"",
    "\"interface\"",
    "\"interface-id\"",
    "\"internal\"",
    "\"into\"",
    "\"intrinsic\"",
    "\"invalid\"",
    "\"invoke\"",
    "\"invoked\"",
    "\"is\"",
    "\"iterator\"",
    "\"iterator-id\"",
    "\"japanese\"",
    "\"joined\"",
    "\"joining\"",
    "\"json\"",
    "\"json-code\"",
    "\"json-status\"",
    "\"just\"",
    "\"justified\"",
    "\"kanji\"",
    "\"kept\"",
    "\"key\"",
    "\"key-yy\"",
    "\"keyboard\"",
    "\"label\"",
    "\"last\"",
    "\"lc-all\"",
    "\"lc-collate\"",
    "\"lc-ctype\"",
    "\"lc-currency\"",
    "\"lc-messages\"",
    "\"lc-monetary\"",
    "\"lc-numeric\"",
    "\"lc-time\"",
    "\"leading\"",
    "\"leave\"",
    "\"left\"",
    "\"left-justify\"",
    "\"leftline\"",
    "\"length\"",
    "\"length-check\"",
    "\"less\"",
    "\"limit\"",
    "\"limits\"",
    "\"lin\"",
    "\"linage\"",
    "\"linage-counter\"",
    "\"line\"",
    "\"line-counter\"",
    "\"lines\"",
    "\"linkage\"",
    "\"list\"",
    "\"local-storage\"",
    "\"locale\"",
    "\"lock\"",
    "\"locking\"",
    "\"long-varbinary\"",
    "\"long-varchar\"",
    "\"low\"",
    "\"low-value\"",
    "\"low-values\"",
    "\"lower\"",
    "\"lowlight\"",
    "\"manual\"",
    "\"master-index\"",
    "\"memory\"",
    "\"merge\"",
    "\"message\"",
    "\"metaclass\"",
    "\"method\"",
    "\"method-id\"",
    "\"mode\"",
    "\"modified\"",
    "\"modules\"",
    "\"monitor-pointer\"",
    "\"more-labels\"",
    "\"move\"",
    "\"multiple\"",
    "\"multiply\"",
    "\"mutex-pointer\"",
    "\"name\"",
    "\"named\"",
    "\"namespace\"",
    "\"namespace-prefix\"",
    "\"national\"",
    "\"national-edited\"",
    "\"native\"",
    "\"nchar\"",
    "\"negative\"",
    "\"nested\"",
    "\"new\"",
    "\"newable\"",
    "\"next\"",
    "\"no\"",
    "\"no-echo\"",
    "\"nominal\"",
    "\"none\"",
    "\"nonnumeric\"",
    "\"normal\"",
    "\"not\"",
    "\"note\"",
    "\"nstd-reels\"",
    "\"null\"",
    "\"nullable\"",
    "\"nulls\"",
    "\"number\"",
    "\"numbers\"",
    "\"numeric\"",
    "\"numeric-edited\"",
    "\"o-fill\"",
    "\"object\"",
    "\"object-computer\"",
    "\"object-id\"",
    "\"object-reference\"",
    "\"object-storage\"",
    "\"occurs\"",
    "\"of\"",
    "\"off\"",
    "\"omitted\"",
    "\"on\"",
    "\"only\"",
    "\"oostackptr\"",
    "\"open\"",
    "\"operator\"",
    "\"operator-id\"",
    "\"optional\"",
    "\"options\"",
    "\"or\"",
    "\"order\"",
    "\"organization\"",
    "\"other\"",
    "\"otherwise\"",
    "\"output\"",
    "\"overflow\"",
    "\"overline\"",
    "\"override\"",
    "\"packed-decimal\"",
    "\"padding\"",
    "\"page\"",
    "\"page-counter\"",
    "\"paragraph\"",
    "\"params\"",
    "\"parent\"",
    "\"parse\"",
    "\"partial\"",
    "\"password\"",
    "\"perform\"",
    "\"pf\"",
    "\"ph\"",
    "\"pic\"",
    "\"picture\"",
    "\"plus\"",
    "\"pointer\"",
    "\"position\"",
    "\"positioning\"",
    "\"positive\"",
    "\"prefixing\"",
    "\"present\"",
    "\"previous\"",
    "\"print\"",
    "\"print-switch\"",
    "\"printer\"",
    "\"printer-1\"",
    "\"printing\"",
    "\"prior\"",
    "\"private\"",
    "\"procedure\"",
    "\"procedure-pointer\"",
    "\"procedures\"",
    "\"proceed\"",
    "\"process\"",
    "\"processing\"",
    "\"program\"",
    "\"program-id\"",
    "\"program-pointer\"",
    "\"prompt\"",
    "\"property\"",
    "\"property-id\"",
    "\"property-value\"",
    "\"protected\"",
    "\"prototype\"",
    "\"public\"",
    "\"purge\"",
    "\"queue\"",
    "\"quote\"",
    "\"quotes\"",
    "\"raise\"",
    "\"raising\"",
    "\"random\"",
    "\"range\"",
    "\"rd\"",
    "\"read\"",
    "\"reading\"",
    "\"ready\"",
    "\"receive\"",
    "\"record\"",
    "\"record-overflow\"",
    "\"recording\"",
    "\"records\"",
    "\"recursive\"",
    "\"redefine\"",
    "\"redefines\"",
    "\"redefinition\"",
    "\"reel\"",
    "\"reference\"",
    "\"references\"",
    "\"relation\"",
    "\"relative\"",
    "\"release\"",
    "\"reload\"",
    "\"remainder\"",
    "\"remarks\"",
    "\"removal\"",
    "\"renames\"",
    "\"reorg-criteria\"",
    "\"repeated\"",
    "\"replace\"",
    "\"replacing\"",
    "\"report\"",
    "\"reporting\"",
    "\"reports\"",
    "\"repository\"",
    "\"required\"",
    "\"reread\"",
    "\"rerun\"",
    "\"reserve\"",
    "\"reset\"",
    "\"resident\"",
    "\"restricted\"",
    "\"result-set-locator\"",
    "\"resume\"",
    "\"retry\"",
    "\"return\"",
    "\"return-code\"",
    "\"returning\"",
    "\"reverse\"",
    "\"reverse-video\"",
    "\"reversed\"",
    "\"rewind\"",
    "\"rewrite\"",
    "\"rf\"",
    "\"rh\"",
    "\"right\"",
    "\"right-justify\"",
    "\"rollback\"",
    "\"rolling\"",
    "\"rounded\"",
    "\"rowid\"",
    "\"run\"",
    "\"s\"",
    "\"s01\"",
    "\"s02\"",
    "\"s03\"",
    "\"s04\"",
    "\"s05\"",
    "\"same\"",
    "\"screen\"",
    "\"sd\"",
    "\"search\"",
    "\"seconds\"",
    "\"section\"",
    "\"secure\"",
    "\"security\"",
    "\"seek\"",
    "\"segment\"",
    "\"segment-limit\"",
    "\"select\"",
    "\"selective\"",
    "\"self\"",
    "\"selfclass\"",
    "\"semaphore-pointer\"",
    "\"send\"",
    "\"sentence\"",
    "\"separate\"",
    "\"sequence\"",
    "\"sequential\"",
    "\"service\"",
    "\"set\"",
    "\"setter\"",
    "\"sharing\"",
    "\"shift-in\"",
    "\"shift-out\"",
    "\"sign\"",
    "\"signed\"",
    "\"signed-int\"",
    "\"signed-long\"",
    "\"signed-short\"",
    "\"size\"",
    "\"skip1\"",
    "\"skip2\"",
    "\"skip3\"",
    "\"sort\"",
    "\"sort-control\"",
    "\"sort-core-size\"",
    "\"sort-file-size\"",
    "\"sort-merge\"",
    "\"sort-message\"",
    "\"sort-mode-size\"",
    "\"sort-option\"",
    "\"sort-return\"",
    "\"sort-tape\"",
    "\"sort-tapes\"",
    "\"sort-work\"",
    "\"source\"",
    "\"source-computer\"",
    "\"sources\"",
    "\"space\"",
    "\"space-fill\"",
    "\"spaces\"",
    "\"special-names\"",
    "\"sql\"",
    "\"standard\"",
    "\"standard-1\"",
    "\"standard-2\"",
    "\"standard-3\"",
    "\"start\"",
    "\"starting\"",
    "\"static\"",
    "\"status\"",
    "\"step\"",
    "\"stop\"",
    "\"string\"",
    "\"strong\"",
    "\"sub-queue-1\"",
    "\"sub-queue-2\"",
    "\"sub-queue-3\"",
    "\"subfile\"",
    "\"subtract\"",
    "\"suffixing\"",
    "\"sum\"",
    "\"super\"",
    "\"suppress\"",
    "\"symbol\"",
    "\"symbolic\"",
    "\"sync\"",
    "\"synchronized\"",
    "\"sysin\"",
    "\"sysipt\"",
    "\"syslst\"",
    "\"sysout\"",
    "\"syspch\"",
    "\"syspunch\"",
    "\"system-default\"",
    "\"tab\"",
    "\"table\"",
    "\"tally\"",
    "\"tallying\"",
    "\"tape\"",
    "\"tapes\"",
    "\"terminal\"",
    "\"terminate\"",
    "\"test\"",
    "\"text\"",
    "\"than\"",
    "\"then\"",
    "\"thread-local\"",
    "\"thread-local-storage\"",
    "\"thread-pointer\"",
    "\"through\"",
    "\"thru\"",
    "\"time\"",
    "\"time-of-day\"",
    "\"time-out\"",
    "\"time-record\"",
    "\"timeout\"",
    "\"times\"",
    "\"timestamp\"",
    "\"timestamp-offset\"",
    "\"timestamp-offset-record\"",
    "\"timestamp-record\"",
    "\"title\"",
    "\"to\"",
    "\"top\"",
    "\"totaled\"",
    "\"totaling\"",
    "\"trace\"",
    "\"track-area\"",
    "\"track-limit\"",
    "\"tracks\"",
    "\"trailing\"",
    "\"trailing-sign\"",
    "\"transaction\"",
    "\"transform\"",
    "\"true\"",
    "\"try\"",
    "\"type\"",
    "\"typedef\"",
    "\"u\"",
    "\"ucs-4\"",
    "\"underline\"",
    "\"unequal\"",
    "\"unit\"",
    "\"units\"",
    "\"universal\"",
    "\"unlock\"",
    "\"unsigned\"",
    "\"unsigned-int\"",
    "\"unsigned-long\"",
    "\"unsigned-short\"",
    "\"unstring\"",
    "\"until\"",
    "\"up\"",
    "\"update\"",
    "\"upon\"",
    "\"upper\"",
    "\"upsi-0\"",
    "\"upsi-1\"",
    "\"upsi-2\"",
    "\"upsi-3\"",
    "\"upsi-4\"",
    "\"upsi-5\"",
    "\"upsi-6\"",
    "\"upsi-7\"",
    "\"usage\"",
    "\"use\"",
    "\"user\"",
    "\"user-default\"",
    "\"using\"",
    "\"utf-16\"",
    "\"utf-8\"",
    "\"v\"",
    "\"valid\"",
    "\"validate\"",
    "\"validating\"",
    "\"value\"",
    "\"values\"",
    "\"valuetype\"",
    "\"valuetype-id\"",
    "\"varbinary\"",
    "\"variable\"",
    "\"varying\"",
    "\"volatile\"",
    "\"wait\"",
    "\"when\"",
    "\"when-compiled\"",
    "\"where\"",
    "\"with\"",
    "\"words\"",
    "\"working-storage\"",
    "\"write\"",
    "\"write-only\"",
    "\"write-verify\"",
    "\"writing\"",
    "\"xml\"",
    "\"xml-code\"",
    "\"xml-declaration\"",
    "\"xml-event\"",
    "\"xml-ntext\"",
    "\"xml-schema\"",
    "\"xml-text\"",
    "\"yielding\"",
    "\"yyyyddd\"",
    "\"yyyymmdd\"",
    "\"zero\"",
    "\"zero-fill\"",
    "\"zeroes\"",
    "\"zeros\"",
    "<HEXNUM>",
    "<NUM>",
    "\"-\"",
    "\"(\"",
    "\")\"",
    "\":\"",
    "\".\"",
    "\"+\"",
    "\"*\"",
    "\"/\"",
    "\"$\"",
    "\"**\"",
    "\"<=\"",
    "\"<\"",
    "\">=\"",
    "\">\"",
    "\"=\"",
    "\"<>\"",
    "\"&\"",
    "<HEXSTRING>",
    "<QUOTEDSTRING>",
    "<IDENTIFIER>",
    "<UNKNOWN>",
    "<HEXCHAR>",
    "<IDENTIFIER_PART>",
  };

}
