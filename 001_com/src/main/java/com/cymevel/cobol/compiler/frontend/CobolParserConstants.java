/*
 * Assigns an integer kind to every token the front end can produce and pairs it with a table of
 * printable images indexed by that same kind. Each constant's value is its position in tokenImage:
 * tokenImage[RW_ADD], at index 10, holds "add" with its quotes, and tokenImage[NUM], at 837, holds
 * <NUM>. The kinds form one unbroken run. Kind 0 marks end of input, 1 and 2 are whitespace and
 * the comma character, 3 to 835 are reserved words in sorted order, and 836 to 860 are numbers,
 * punctuation, operators, strings and identifiers. The constants and the array must be edited
 * together, because one insertion shifts every later kind and every later image.
 */
package com.cymevel.cobol.compiler.frontend;

/**
 * Fields declared in an interface are implicitly public, static and final, so a class that
 * implements this interface can use every name here without qualifying it. Because the int fields
 * are compile-time constants, Java copies their values into each class that reads them. If any
 * number here changes, every class that uses it must be recompiled, or it keeps the old value and
 * will compare kinds against the wrong numbers.
 */
public interface CobolParserConstants {

  /**
   * Kind 0 is the end-of-input token, and tokenImage[0] is <EOF>. The lexical state DEFAULT at the
   * end of this interface is also 0. The two zeros belong to separate number spaces, one for token
   * kinds and one for lexical states, so they never need to be told apart.
   */
  int EOF = 0;
  /**
   * Entries come in two forms. A quoted entry such as "\"add\"" is one fixed spelling, and the
   * escaped quotes are part of the text, so it prints as "add" with its quotation marks. An
   * angle-bracket entry such as <NUM> names a class of tokens whose text varies. The array index
   * is the token kind. tokenImage[2] is the comma, tokenImage[3] is "absent", and tokenImage[860],
   * the last entry, is <IDENTIFIER_PART>, which matches the highest constant.
   */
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
      "\"char-varying\"",
      "\"character\"",
      "\"characters\"",
      "\"checking\"",
      "\"class\"",
      "\"class-attributes\"",
      "\"class-control\"",
      "\"class-id\"",
      "\"class-object\"",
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
      "\"date-written\"",
      "\"day\"",
      "\"day-and-time\"",
      "\"day-of-week\"",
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
      "\"partial\"",
      "\"password\"",
      "\"perform\"",
      "\"pf\"",
      "\"ph\"",
      "\"pic\"",
      "\"picture\"",
      "\"plus\"",
      "\"pointer\"",
      "\"pointer-32\"",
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
      "\"timeout\"",
      "\"times\"",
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
      "\"value\"",
      "\"values\"",
      "\"valuetype\"",
      "\"valuetype-id\"",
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

  // tokens
  int WS      = 1;
  /**
   * The single character "," has kind 2 and sits ahead of the reserved-word block. The spelled-out
   * word "comma" is a different token, RW_COMMA at 135. Keeping both means code that checks for
   * one of them does not match the other.
   */
  int COMMACHAR      = 2;

  // reserved words
  int RW_ABSENT      = 3;
  /**
   * The reserved words start at RW_ABSENT = 3, and each later word is one more than the word
   * before it: absent 3, abstract 4, accept 5. A constant's name is its spelling in upper case
   * with each hyphen turned into an underscore, so "active-class" becomes RW_ACTIVE_CLASS at 8.
   */
  int RW_ABSTRACT      = 4;
  int RW_ACCEPT      = 5;
  int RW_ACCESS      = 6;
  int RW_ACQUIRE      = 7;
  int RW_ACTIVE_CLASS      = 8;
  int RW_ACTUAL      = 9;
  /**
   * Adding a new reserved word in sorted position means renumbering every later RW_ constant and
   * every later token class by one. The new image must also go into tokenImage at the same index.
   * For example, a word that sorted between "add" (10) and "address" (11) would take 11, push
   * RW_ADDRESS to 12, and push IDENTIFIER_PART from 860 to 861.
   */
  int RW_ADD      = 10;
  int RW_ADDRESS      = 11;
  int RW_ADDRESS_ARRAY      = 12;
  int RW_ADDRESS_OFFSET      = 13;
  int RW_ADVANCING      = 14;
  int RW_AFP_5A      = 15;
  int RW_AFTER      = 16;
  int RW_ALIGNED      = 17;
  /**
   * RW_ALL is 18 and RW_ALLOCATE follows at 19, because the shorter word sorts first when one word
   * begins with another.
   */
  int RW_ALL      = 18;
  int RW_ALLOCATE      = 19;
  int RW_ALLOW      = 20;
  int RW_ALPHABET      = 21;
  int RW_ALPHABETIC      = 22;
  /**
   * Words are sorted by character code, and the hyphen (45) comes before digits (48 to 57), which
   * come before lowercase letters. That is why "alphabetic" (22) is followed by "alphabetic-lower"
   * (23) and "alphabetic-upper" (24) before "alphanumeric" (25).
   */
  int RW_ALPHABETIC_LOWER      = 23;
  int RW_ALPHABETIC_UPPER      = 24;
  int RW_ALPHANUMERIC      = 25;
  int RW_ALPHANUMERIC_EDITED      = 26;
  int RW_ALSO      = 27;
  int RW_ALTER      = 28;
  int RW_ALTERNATE      = 29;
  int RW_AND      = 30;
  int RW_ANY      = 31;
  int RW_APPLY      = 32;
  int RW_ARE      = 33;
  int RW_AREA      = 34;
  int RW_AREAS      = 35;
  int RW_ARITHMETIC      = 36;
  int RW_AS      = 37;
  int RW_ASCENDING      = 38;
  int RW_ASSEMBLY_ATTRIBUTES      = 39;
  int RW_ASSIGN      = 40;
  int RW_AT      = 41;
  int RW_ATTACH      = 42;
  int RW_ATTRIBUTE      = 43;
  int RW_AUTHOR      = 44;
  int RW_AUTO      = 45;
  /**
   * The same rule puts "auto-hyphen-skip" (46) and "auto-skip" (47) before "automatic" (48): after
   * "auto", the hyphen sorts ahead of the letter m.
   */
  int RW_AUTO_HYPHEN_SKIP      = 46;
  int RW_AUTO_SKIP      = 47;
  int RW_AUTOMATIC      = 48;
  int RW_AUTOTERMINATE      = 49;
  /**
   * The hyphenated b- words take seven consecutive kinds, 50 to 56, all before "background-color"
   * at 57, because "b-" sorts ahead of "ba". RW_B_EXOR (51) and RW_B_XOR (56) are separate kinds
   * even though the two spellings differ only by a letter.
   */
  int RW_B_AND      = 50;
  int RW_B_EXOR      = 51;
  int RW_B_LEFT      = 52;
  int RW_B_NOT      = 53;
  int RW_B_OR      = 54;
  int RW_B_RIGHT      = 55;
  int RW_B_XOR      = 56;
  /**
   * "background-color" (57) and "background-colour" (58) get separate kinds. A check that should
   * accept either spelling has to test both values.
   */
  int RW_BACKGROUND_COLOR      = 57;
  int RW_BACKGROUND_COLOUR      = 58;
  int RW_BACKGROUND_HIGH      = 59;
  int RW_BACKGROUND_LOW      = 60;
  int RW_BACKGROUND_STANDARD      = 61;
  int RW_BACKWARD      = 62;
  int RW_BASED      = 63;
  int RW_BASIS      = 64;
  int RW_BEEP      = 65;
  int RW_BEFORE      = 66;
  int RW_BEGINNING      = 67;
  int RW_BELL      = 68;
  /**
   * The binary family runs from RW_BINARY at 69 through RW_BINARY_SHORT at 73 with no gaps:
   * binary-char 70, binary-double 71, binary-long 72.
   */
  int RW_BINARY      = 69;
  int RW_BINARY_CHAR      = 70;
  int RW_BINARY_DOUBLE      = 71;
  int RW_BINARY_LONG      = 72;
  int RW_BINARY_SHORT      = 73;
  int RW_BIT      = 74;
  int RW_BLANK      = 75;
  int RW_BLINK      = 76;
  int RW_BLINKING      = 77;
  int RW_BLOCK      = 78;
  int RW_BOLD      = 79;
  int RW_BOOLEAN      = 80;
  int RW_BOTTOM      = 81;
  int RW_BROWSING      = 82;
  int RW_BY      = 83;
  int RW_BYTE      = 84;
  /**
   * The twelve words c01 to c12 take 85 through 96 in order, so RW_C12 minus RW_C01 is 11. Any
   * range test over them relies on no word sorting between "c01" and "c12", and a new word such as
   * "c13" would fall after 96 and shift "call".
   */
  int RW_C01      = 85;
  int RW_C02      = 86;
  int RW_C03      = 87;
  int RW_C04      = 88;
  int RW_C05      = 89;
  int RW_C06      = 90;
  int RW_C07      = 91;
  int RW_C08      = 92;
  int RW_C09      = 93;
  int RW_C10      = 94;
  int RW_C11      = 95;
  int RW_C12      = 96;
  int RW_CALL      = 97;
  int RW_CALLED      = 98;
  int RW_CANCEL      = 99;
  int RW_CATCH      = 100;
  /**
   * "cbl" (101) is followed by "cbl-ctr" (102), and both come before "cd" (103), because "cb"
   * sorts ahead of "cd".
   */
  int RW_CBL      = 101;
  int RW_CBL_CTR      = 102;
  int RW_CD      = 103;
  int RW_CENTER      = 104;
  int RW_CENTURY_DATE      = 105;
  int RW_CENTURY_DAY      = 106;
  int RW_CF      = 107;
  int RW_CH      = 108;
  int RW_CHAIN      = 109;
  int RW_CHAINING      = 110;
  int RW_CHANGED      = 111;
  int RW_CHAR_VARYING      = 112;
  int RW_CHARACTER      = 113;
  int RW_CHARACTERS      = 114;
  int RW_CHECKING      = 115;
  /**
   * "class" is 116. The four hyphenated class words that follow it (attributes, control, id,
   * object) take 117 to 120, since the hyphen sorts before any letter that could continue the
   * word.
   */
  int RW_CLASS      = 116;
  int RW_CLASS_ATTRIBUTES      = 117;
  int RW_CLASS_CONTROL      = 118;
  int RW_CLASS_ID      = 119;
  int RW_CLASS_OBJECT      = 120;
  int RW_CLOCK_UNITS      = 121;
  int RW_CLOSE      = 122;
  int RW_COBOL      = 123;
  int RW_CODE      = 124;
  int RW_CODE_SET      = 125;
  int RW_COERCION      = 126;
  int RW_COL      = 127;
  int RW_COLLATING      = 128;
  /**
   * The two spellings "color" (129) and "colour" (130) are separate kinds, just like the
   * background and foreground pairs.
   */
  int RW_COLOR      = 129;
  int RW_COLOUR      = 130;
  int RW_COLS      = 131;
  int RW_COLUMN      = 132;
  int RW_COLUMNS      = 133;
  /**
   * "com-reg" (134) comes before "comma" (135) because, after "com", the hyphen sorts ahead of the
   * letter m.
   */
  int RW_COM_REG      = 134;
  /**
   * RW_COMMA, 135, is the written word. The punctuation comma is COMMACHAR, 2.
   */
  int RW_COMMA      = 135;
  int RW_COMMIT      = 136;
  int RW_COMMITMENT      = 137;
  int RW_COMMON      = 138;
  int RW_COMMUNICATION      = 139;
  /**
   * The short forms comp and comp-0 to comp-6 take 140 to 147, and comp-x takes 148. "compression"
   * (149) falls between these short forms and the long ones only because of sorting.
   */
  int RW_COMP      = 140;
  int RW_COMP_0      = 141;
  int RW_COMP_1      = 142;
  int RW_COMP_2      = 143;
  int RW_COMP_3      = 144;
  int RW_COMP_4      = 145;
  int RW_COMP_5      = 146;
  int RW_COMP_6      = 147;
  int RW_COMP_X      = 148;
  int RW_COMPRESSION      = 149;
  /**
   * Each long form is exactly 10 above its short form: COMPUTATIONAL 150 versus COMP 140,
   * COMPUTATIONAL_3 154 versus COMP_3 144, COMPUTATIONAL_X 158 versus COMP_X 148. That offset
   * holds only while exactly ten kinds separate the two runs.
   */
  int RW_COMPUTATIONAL      = 150;
  int RW_COMPUTATIONAL_0      = 151;
  int RW_COMPUTATIONAL_1      = 152;
  int RW_COMPUTATIONAL_2      = 153;
  int RW_COMPUTATIONAL_3      = 154;
  int RW_COMPUTATIONAL_4      = 155;
  int RW_COMPUTATIONAL_5      = 156;
  int RW_COMPUTATIONAL_6      = 157;
  int RW_COMPUTATIONAL_X      = 158;
  int RW_COMPUTE      = 159;
  int RW_CONDITION_VALUE      = 160;
  int RW_CONFIGURATION      = 161;
  int RW_CONSOLE      = 162;
  int RW_CONSTANT      = 163;
  int RW_CONSTRAIN      = 164;
  int RW_CONSTRAINTS      = 165;
  int RW_CONTAINS      = 166;
  int RW_CONTENT      = 167;
  int RW_CONTINUE      = 168;
  int RW_CONTROL      = 169;
  int RW_CONTROL_AREA      = 170;
  int RW_CONTROLS      = 171;
  int RW_CONVENTION      = 172;
  int RW_CONVERSION      = 173;
  int RW_CONVERT      = 174;
  int RW_CONVERTING      = 175;
  int RW_COPY      = 176;
  int RW_CORE_INDEX      = 177;
  /**
   * The abbreviated "corr" (178) and the full "corresponding" (179) are adjacent but distinct
   * kinds.
   */
  int RW_CORR      = 178;
  int RW_CORRESPONDING      = 179;
  int RW_COUNT      = 180;
  int RW_CREATE      = 181;
  int RW_CREATING      = 182;
  int RW_CRT      = 183;
  int RW_CRT_UNDER      = 184;
  int RW_CSP      = 185;
  int RW_CURRENCY      = 186;
  int RW_CURRENT_DATE      = 187;
  int RW_CURSOR      = 188;
  int RW_CUSTOM_ATTRIBUTE      = 189;
  int RW_CYCLE      = 190;
  int RW_CYL_INDEX      = 191;
  int RW_CYL_OVERFLOW      = 192;
  int RW_DATA      = 193;
  int RW_DATA_POINTER      = 194;
  int RW_DATABASE_KEY      = 195;
  int RW_DATABASE_KEY_LONG      = 196;
  int RW_DATE      = 197;
  int RW_DATE_AND_TIME      = 198;
  int RW_DATE_COMPILED      = 199;
  int RW_DATE_WRITTEN      = 200;
  int RW_DAY      = 201;
  int RW_DAY_AND_TIME      = 202;
  int RW_DAY_OF_WEEK      = 203;
  int RW_DBCS      = 204;
  int RW_DE      = 205;
  int RW_DEBUG      = 206;
  int RW_DEBUG_CONTENTS      = 207;
  int RW_DEBUG_ITEM      = 208;
  int RW_DEBUG_LINE      = 209;
  int RW_DEBUG_NAME      = 210;
  /**
   * debug-sub-1 to debug-sub-3 are 211 to 213. Because the spelling has a hyphen before each
   * digit, the names carry an underscore there, as in RW_DEBUG_SUB_1.
   */
  int RW_DEBUG_SUB_1      = 211;
  int RW_DEBUG_SUB_2      = 212;
  int RW_DEBUG_SUB_3      = 213;
  int RW_DEBUGGING      = 214;
  int RW_DECIMAL      = 215;
  int RW_DECIMAL_POINT      = 216;
  int RW_DECLARATIVES      = 217;
  int RW_DECLARE      = 218;
  int RW_DEFAULT      = 219;
  int RW_DEFINITION      = 220;
  int RW_DELEGATE      = 221;
  int RW_DELEGATE_ID      = 222;
  int RW_DELETE      = 223;
  int RW_DELIMITED      = 224;
  int RW_DELIMITER      = 225;
  int RW_DEPENDING      = 226;
  int RW_DESCENDING      = 227;
  int RW_DESTINATION      = 228;
  int RW_DETAIL      = 229;
  int RW_DICTIONARY      = 230;
  int RW_DISABLE      = 231;
  int RW_DISC      = 232;
  int RW_DISJOINING      = 233;
  int RW_DISK      = 234;
  int RW_DISP      = 235;
  /**
   * "display" (236) comes first, then "display-1" (237) and "display-st" (238), then "divide"
   * (239). A digit sorts before a letter, so "-1" precedes "-st".
   */
  int RW_DISPLAY      = 236;
  int RW_DISPLAY_1      = 237;
  int RW_DISPLAY_ST      = 238;
  int RW_DIVIDE      = 239;
  int RW_DIVISION      = 240;
  int RW_DOUBLE      = 241;
  int RW_DOWN      = 242;
  int RW_DROP      = 243;
  int RW_DUPLICATES      = 244;
  int RW_DYNAMIC      = 245;
  int RW_EBCDIC      = 246;
  int RW_ECHO      = 247;
  int RW_EGCS      = 248;
  int RW_EGI      = 249;
  int RW_EJECT      = 250;
  int RW_ELEMENT      = 251;
  int RW_ELEMENTARY      = 252;
  int RW_ELSE      = 253;
  int RW_EMI      = 254;
  int RW_EMPTY_CHECK      = 255;
  int RW_ENABLE      = 256;
  int RW_END      = 257;
  /**
   * Kinds 258 to 288 hold every end- word from "end-accept" to "end-xml". "end" itself is 257, one
   * below the run.
   */
  int RW_END_ACCEPT      = 258;
  int RW_END_ADD      = 259;
  int RW_END_CALL      = 260;
  int RW_END_CHAIN      = 261;
  int RW_END_COMPUTE      = 262;
  int RW_END_DELEGATE      = 263;
  int RW_END_DELETE      = 264;
  int RW_END_DISPLAY      = 265;
  int RW_END_DIVIDE      = 266;
  int RW_END_EVALUATE      = 267;
  int RW_END_IF      = 268;
  int RW_END_INVOKE      = 269;
  int RW_END_JSON      = 270;
  int RW_END_MOVE      = 271;
  int RW_END_MULTIPLY      = 272;
  /**
   * "end-of-page" (273) lands inside the end- run purely by sorting, between "end-multiply" (272)
   * and "end-perform" (274). So the range 258 to 288 is not limited to words formed from end plus
   * a statement name.
   */
  int RW_END_OF_PAGE      = 273;
  int RW_END_PERFORM      = 274;
  int RW_END_READ      = 275;
  int RW_END_RECEIVE      = 276;
  int RW_END_RETURN      = 277;
  int RW_END_REWRITE      = 278;
  int RW_END_SEARCH      = 279;
  int RW_END_START      = 280;
  int RW_END_STRING      = 281;
  int RW_END_SUBTRACT      = 282;
  int RW_END_SYNC      = 283;
  int RW_END_TRY      = 284;
  int RW_END_UNSTRING      = 285;
  int RW_END_WAIT      = 286;
  int RW_END_WRITE      = 287;
  int RW_END_XML      = 288;
  /**
   * "ending" (289) follows the entire end- run, because the hyphen in "end-" sorts ahead of the
   * letter i.
   */
  int RW_ENDING      = 289;
  int RW_ENTER      = 290;
  int RW_ENTRY      = 291;
  int RW_ENUM      = 292;
  int RW_ENUM_ID      = 293;
  int RW_ENVIRONMENT      = 294;
  int RW_EOL      = 295;
  int RW_EOP      = 296;
  int RW_EOS      = 297;
  /**
   * The words "equal" (298) and "equals" (299) are kinds separate from the "=" character,
   * EQUALCHAR at 852.
   */
  int RW_EQUAL      = 298;
  int RW_EQUALS      = 299;
  int RW_ERASE      = 300;
  int RW_ERROR      = 301;
  int RW_ESCAPE      = 302;
  int RW_ESI      = 303;
  int RW_EVALUATE      = 304;
  int RW_EVENT      = 305;
  int RW_EVENT_POINTER      = 306;
  int RW_EVERY      = 307;
  int RW_EXAMINE      = 308;
  int RW_EXCEEDS      = 309;
  int RW_EXCEPTION      = 310;
  int RW_EXCEPTION_OBJECT      = 311;
  int RW_EXCESS_3      = 312;
  int RW_EXCLUSIVE      = 313;
  int RW_EXEC      = 314;
  int RW_EXECUTE      = 315;
  int RW_EXHIBIT      = 316;
  int RW_EXIT      = 317;
  int RW_EXPANDS      = 318;
  int RW_EXTEND      = 319;
  int RW_EXTENDED      = 320;
  int RW_EXTENDED_SEARCH      = 321;
  int RW_EXTENSION      = 322;
  int RW_EXTERNAL      = 323;
  int RW_EXTERNAL_FORM      = 324;
  int RW_EXTERNALLY_DESCRIBED_KEY      = 325;
  /**
   * The one-letter word "f" is kind 326. The images for the single-letter words (f, s, u, v) are
   * as short as their spellings.
   */
  int RW_F      = 326;
  int RW_FACTORY      = 327;
  int RW_FALSE      = 328;
  int RW_FD      = 329;
  /**
   * "fh--fcd" (330) and "fh--keydef" (331) contain two hyphens in a row, and the name rule turns
   * each hyphen into its own underscore, giving RW_FH__FCD and RW_FH__KEYDEF.
   */
  int RW_FH__FCD      = 330;
  int RW_FH__KEYDEF      = 331;
  int RW_FILE      = 332;
  int RW_FILE_CONTROL      = 333;
  int RW_FILE_ID      = 334;
  int RW_FILE_LIMIT      = 335;
  int RW_FILE_LIMITS      = 336;
  int RW_FILLER      = 337;
  int RW_FINAL      = 338;
  int RW_FINALLY      = 339;
  int RW_FIRST      = 340;
  int RW_FIXED      = 341;
  int RW_FLOAT      = 342;
  int RW_FLOAT_EXTENDED      = 343;
  int RW_FLOAT_LONG      = 344;
  int RW_FLOAT_SHORT      = 345;
  int RW_FOOTING      = 346;
  int RW_FOR      = 347;
  int RW_FOREGROUND_COLOR      = 348;
  int RW_FOREGROUND_COLOUR      = 349;
  int RW_FOREVER      = 350;
  int RW_FORMAT      = 351;
  int RW_FREE      = 352;
  int RW_FROM      = 353;
  int RW_FULL      = 354;
  int RW_FUNCTION      = 355;
  int RW_FUNCTION_ID      = 356;
  int RW_FUNCTION_POINTER      = 357;
  int RW_GENERATE      = 358;
  int RW_GET      = 359;
  int RW_GETTER      = 360;
  int RW_GIVING      = 361;
  int RW_GLOBAL      = 362;
  int RW_GO      = 363;
  int RW_GOBACK      = 364;
  /**
   * The word "greater" (365) is a different kind from the symbols ">" (851) and ">=" (850).
   */
  int RW_GREATER      = 365;
  int RW_GRID      = 366;
  int RW_GROUP      = 367;
  int RW_GROUP_USAGE      = 368;
  int RW_HEADING      = 369;
  int RW_HIGH      = 370;
  /**
   * The singular and plural forms get consecutive kinds: "high-value" is 371 and "high-values" is
   * 372. "high" itself is 370.
   */
  int RW_HIGH_VALUE      = 371;
  int RW_HIGH_VALUES      = 372;
  int RW_HIGHLIGHT      = 373;
  /**
   * "i-o" (374) and "i-o-control" (375) keep the hyphen rule, becoming RW_I_O and RW_I_O_CONTROL.
   */
  int RW_I_O      = 374;
  int RW_I_O_CONTROL      = 375;
  int RW_ID      = 376;
  int RW_IDENTIFICATION      = 377;
  int RW_IDENTIFIED      = 378;
  int RW_IF      = 379;
  int RW_IGNORE      = 380;
  int RW_IGNORING      = 381;
  int RW_IMPLEMENTS      = 382;
  int RW_IN      = 383;
  int RW_INDEX      = 384;
  int RW_INDEXED      = 385;
  int RW_INDEXER      = 386;
  int RW_INDEXER_ID      = 387;
  int RW_INDIC      = 388;
  int RW_INDICATE      = 389;
  int RW_INDICATOR      = 390;
  int RW_INDICATORS      = 391;
  int RW_INHERITING      = 392;
  int RW_INHERITS      = 393;
  int RW_INITIAL      = 394;
  int RW_INITIALIZE      = 395;
  int RW_INITIALIZED      = 396;
  int RW_INITIATE      = 397;
  int RW_INPUT      = 398;
  int RW_INPUT_OUTPUT      = 399;
  int RW_INSERT      = 400;
  int RW_INSPECT      = 401;
  int RW_INSTALLATION      = 402;
  int RW_INSTANCE      = 403;
  int RW_INTERFACE      = 404;
  int RW_INTERFACE_ID      = 405;
  int RW_INTERNAL      = 406;
  int RW_INTO      = 407;
  int RW_INTRINSIC      = 408;
  int RW_INVALID      = 409;
  int RW_INVOKE      = 410;
  int RW_INVOKED      = 411;
  int RW_IS      = 412;
  int RW_ITERATOR      = 413;
  int RW_ITERATOR_ID      = 414;
  int RW_JAPANESE      = 415;
  int RW_JOINED      = 416;
  int RW_JOINING      = 417;
  int RW_JSON      = 418;
  int RW_JSON_CODE      = 419;
  int RW_JSON_STATUS      = 420;
  int RW_JUST      = 421;
  int RW_JUSTIFIED      = 422;
  int RW_KANJI      = 423;
  int RW_KEPT      = 424;
  int RW_KEY      = 425;
  int RW_KEY_YY      = 426;
  int RW_KEYBOARD      = 427;
  int RW_LABEL      = 428;
  int RW_LAST      = 429;
  int RW_LEADING      = 430;
  int RW_LEAVE      = 431;
  int RW_LEFT      = 432;
  int RW_LEFT_JUSTIFY      = 433;
  int RW_LEFTLINE      = 434;
  int RW_LENGTH      = 435;
  int RW_LENGTH_CHECK      = 436;
  /**
   * The word "less" (437) is separate from the symbols "<" (849) and "<=" (848).
   */
  int RW_LESS      = 437;
  int RW_LIMIT      = 438;
  int RW_LIMITS      = 439;
  int RW_LIN      = 440;
  int RW_LINAGE      = 441;
  int RW_LINAGE_COUNTER      = 442;
  int RW_LINE      = 443;
  int RW_LINE_COUNTER      = 444;
  int RW_LINES      = 445;
  int RW_LINKAGE      = 446;
  int RW_LIST      = 447;
  int RW_LOCAL_STORAGE      = 448;
  int RW_LOCALE      = 449;
  int RW_LOCK      = 450;
  int RW_LOCKING      = 451;
  int RW_LOW      = 452;
  /**
   * "low-value" (453) and "low-values" (454) follow "low" (452), mirroring the high-value trio at
   * 370 to 372.
   */
  int RW_LOW_VALUE      = 453;
  int RW_LOW_VALUES      = 454;
  int RW_LOWER      = 455;
  int RW_LOWLIGHT      = 456;
  int RW_MANUAL      = 457;
  int RW_MASTER_INDEX      = 458;
  int RW_MEMORY      = 459;
  int RW_MERGE      = 460;
  int RW_MESSAGE      = 461;
  int RW_METACLASS      = 462;
  int RW_METHOD      = 463;
  int RW_METHOD_ID      = 464;
  int RW_MODE      = 465;
  int RW_MODIFIED      = 466;
  int RW_MODULES      = 467;
  int RW_MONITOR_POINTER      = 468;
  int RW_MORE_LABELS      = 469;
  int RW_MOVE      = 470;
  int RW_MULTIPLE      = 471;
  int RW_MULTIPLY      = 472;
  int RW_MUTEX_POINTER      = 473;
  int RW_NAME      = 474;
  int RW_NAMED      = 475;
  int RW_NATIONAL      = 476;
  int RW_NATIONAL_EDITED      = 477;
  int RW_NATIVE      = 478;
  int RW_NCHAR      = 479;
  int RW_NEGATIVE      = 480;
  int RW_NESTED      = 481;
  int RW_NEW      = 482;
  int RW_NEWABLE      = 483;
  int RW_NEXT      = 484;
  int RW_NO      = 485;
  int RW_NO_ECHO      = 486;
  int RW_NOMINAL      = 487;
  int RW_NONE      = 488;
  int RW_NONNUMERIC      = 489;
  int RW_NORMAL      = 490;
  /**
   * The words "not" (491), "and" (30) and "or" (519) each have their own kind. No symbol kinds for
   * them appear in this table.
   */
  int RW_NOT      = 491;
  int RW_NOTE      = 492;
  int RW_NSTD_REELS      = 493;
  int RW_NULL      = 494;
  int RW_NULLABLE      = 495;
  int RW_NULLS      = 496;
  int RW_NUMBER      = 497;
  int RW_NUMBERS      = 498;
  int RW_NUMERIC      = 499;
  int RW_NUMERIC_EDITED      = 500;
  int RW_O_FILL      = 501;
  int RW_OBJECT      = 502;
  int RW_OBJECT_COMPUTER      = 503;
  int RW_OBJECT_ID      = 504;
  int RW_OBJECT_REFERENCE      = 505;
  int RW_OBJECT_STORAGE      = 506;
  int RW_OCCURS      = 507;
  int RW_OF      = 508;
  int RW_OFF      = 509;
  int RW_OMITTED      = 510;
  int RW_ON      = 511;
  int RW_ONLY      = 512;
  int RW_OOSTACKPTR      = 513;
  int RW_OPEN      = 514;
  int RW_OPERATOR      = 515;
  int RW_OPERATOR_ID      = 516;
  int RW_OPTIONAL      = 517;
  int RW_OPTIONS      = 518;
  int RW_OR      = 519;
  int RW_ORDER      = 520;
  int RW_ORGANIZATION      = 521;
  int RW_OTHER      = 522;
  int RW_OTHERWISE      = 523;
  int RW_OUTPUT      = 524;
  int RW_OVERFLOW      = 525;
  int RW_OVERLINE      = 526;
  int RW_OVERRIDE      = 527;
  int RW_PACKED_DECIMAL      = 528;
  int RW_PADDING      = 529;
  int RW_PAGE      = 530;
  int RW_PAGE_COUNTER      = 531;
  int RW_PARAGRAPH      = 532;
  int RW_PARAMS      = 533;
  int RW_PARTIAL      = 534;
  int RW_PASSWORD      = 535;
  int RW_PERFORM      = 536;
  int RW_PF      = 537;
  int RW_PH      = 538;
  /**
   * The short "pic" (539) and the long "picture" (540) are consecutive but distinct kinds.
   */
  int RW_PIC      = 539;
  int RW_PICTURE      = 540;
  int RW_PLUS      = 541;
  int RW_POINTER      = 542;
  /**
   * "pointer-32" (543) follows "pointer" (542) and comes before "position" (544). The name keeps
   * the digits after an underscore.
   */
  int RW_POINTER_32      = 543;
  int RW_POSITION      = 544;
  int RW_POSITIONING      = 545;
  int RW_POSITIVE      = 546;
  int RW_PREFIXING      = 547;
  int RW_PRESENT      = 548;
  int RW_PREVIOUS      = 549;
  int RW_PRINT      = 550;
  int RW_PRINT_SWITCH      = 551;
  int RW_PRINTER      = 552;
  int RW_PRINTER_1      = 553;
  int RW_PRINTING      = 554;
  int RW_PRIOR      = 555;
  int RW_PRIVATE      = 556;
  int RW_PROCEDURE      = 557;
  int RW_PROCEDURE_POINTER      = 558;
  int RW_PROCEDURES      = 559;
  int RW_PROCEED      = 560;
  int RW_PROCESS      = 561;
  int RW_PROCESSING      = 562;
  int RW_PROGRAM      = 563;
  int RW_PROGRAM_ID      = 564;
  int RW_PROGRAM_POINTER      = 565;
  int RW_PROMPT      = 566;
  int RW_PROPERTY      = 567;
  int RW_PROPERTY_ID      = 568;
  int RW_PROPERTY_VALUE      = 569;
  int RW_PROTECTED      = 570;
  int RW_PROTOTYPE      = 571;
  int RW_PUBLIC      = 572;
  int RW_PURGE      = 573;
  int RW_QUEUE      = 574;
  int RW_QUOTE      = 575;
  int RW_QUOTES      = 576;
  int RW_RAISE      = 577;
  int RW_RAISING      = 578;
  int RW_RANDOM      = 579;
  int RW_RANGE      = 580;
  int RW_RD      = 581;
  int RW_READ      = 582;
  int RW_READING      = 583;
  int RW_READY      = 584;
  int RW_RECEIVE      = 585;
  int RW_RECORD      = 586;
  int RW_RECORD_OVERFLOW      = 587;
  int RW_RECORDING      = 588;
  int RW_RECORDS      = 589;
  int RW_RECURSIVE      = 590;
  int RW_REDEFINE      = 591;
  int RW_REDEFINES      = 592;
  int RW_REDEFINITION      = 593;
  int RW_REEL      = 594;
  int RW_REFERENCE      = 595;
  int RW_REFERENCES      = 596;
  int RW_RELATION      = 597;
  int RW_RELATIVE      = 598;
  int RW_RELEASE      = 599;
  int RW_RELOAD      = 600;
  int RW_REMAINDER      = 601;
  int RW_REMARKS      = 602;
  int RW_REMOVAL      = 603;
  int RW_RENAMES      = 604;
  int RW_REORG_CRITERIA      = 605;
  int RW_REPEATED      = 606;
  int RW_REPLACE      = 607;
  int RW_REPLACING      = 608;
  int RW_REPORT      = 609;
  int RW_REPORTING      = 610;
  int RW_REPORTS      = 611;
  int RW_REPOSITORY      = 612;
  int RW_REQUIRED      = 613;
  int RW_REREAD      = 614;
  int RW_RERUN      = 615;
  int RW_RESERVE      = 616;
  int RW_RESET      = 617;
  int RW_RESIDENT      = 618;
  int RW_RESTRICTED      = 619;
  int RW_RESUME      = 620;
  int RW_RETRY      = 621;
  int RW_RETURN      = 622;
  int RW_RETURN_CODE      = 623;
  int RW_RETURNING      = 624;
  int RW_REVERSE      = 625;
  int RW_REVERSE_VIDEO      = 626;
  int RW_REVERSED      = 627;
  int RW_REWIND      = 628;
  int RW_REWRITE      = 629;
  int RW_RF      = 630;
  int RW_RH      = 631;
  int RW_RIGHT      = 632;
  int RW_RIGHT_JUSTIFY      = 633;
  int RW_ROLLBACK      = 634;
  int RW_ROLLING      = 635;
  int RW_ROUNDED      = 636;
  int RW_RUN      = 637;
  /**
   * "s" is 638. The five words s01 to s05 follow at 639 to 643, ahead of "same" (644), because a
   * digit sorts before a letter.
   */
  int RW_S      = 638;
  int RW_S01      = 639;
  int RW_S02      = 640;
  int RW_S03      = 641;
  int RW_S04      = 642;
  int RW_S05      = 643;
  int RW_SAME      = 644;
  int RW_SCREEN      = 645;
  int RW_SD      = 646;
  int RW_SEARCH      = 647;
  int RW_SECONDS      = 648;
  int RW_SECTION      = 649;
  int RW_SECURE      = 650;
  int RW_SECURITY      = 651;
  int RW_SEEK      = 652;
  int RW_SEGMENT      = 653;
  int RW_SEGMENT_LIMIT      = 654;
  int RW_SELECT      = 655;
  int RW_SELF      = 656;
  int RW_SELFCLASS      = 657;
  int RW_SEMAPHORE_POINTER      = 658;
  int RW_SEND      = 659;
  int RW_SENTENCE      = 660;
  int RW_SEPARATE      = 661;
  int RW_SEQUENCE      = 662;
  int RW_SEQUENTIAL      = 663;
  int RW_SERVICE      = 664;
  int RW_SET      = 665;
  int RW_SETTER      = 666;
  int RW_SHARING      = 667;
  int RW_SHIFT_IN      = 668;
  int RW_SHIFT_OUT      = 669;
  int RW_SIGN      = 670;
  int RW_SIGNED      = 671;
  int RW_SIGNED_INT      = 672;
  int RW_SIGNED_LONG      = 673;
  int RW_SIGNED_SHORT      = 674;
  int RW_SIZE      = 675;
  /**
   * skip1 to skip3 are 676 to 678. These spellings have no hyphen before the digit, so the names
   * carry none either (RW_SKIP1), unlike RW_DEBUG_SUB_1.
   */
  int RW_SKIP1      = 676;
  int RW_SKIP2      = 677;
  int RW_SKIP3      = 678;
  /**
   * The twelve sort-related words run from "sort" at 679 to "sort-work" at 690 without a gap.
   */
  int RW_SORT      = 679;
  int RW_SORT_CONTROL      = 680;
  int RW_SORT_CORE_SIZE      = 681;
  int RW_SORT_FILE_SIZE      = 682;
  int RW_SORT_MERGE      = 683;
  int RW_SORT_MESSAGE      = 684;
  int RW_SORT_MODE_SIZE      = 685;
  int RW_SORT_OPTION      = 686;
  int RW_SORT_RETURN      = 687;
  int RW_SORT_TAPE      = 688;
  int RW_SORT_TAPES      = 689;
  int RW_SORT_WORK      = 690;
  int RW_SOURCE      = 691;
  int RW_SOURCE_COMPUTER      = 692;
  int RW_SOURCES      = 693;
  int RW_SPACE      = 694;
  int RW_SPACE_FILL      = 695;
  int RW_SPACES      = 696;
  int RW_SPECIAL_NAMES      = 697;
  int RW_STANDARD      = 698;
  int RW_STANDARD_1      = 699;
  int RW_STANDARD_2      = 700;
  int RW_STANDARD_3      = 701;
  int RW_START      = 702;
  int RW_STARTING      = 703;
  int RW_STATIC      = 704;
  int RW_STATUS      = 705;
  int RW_STEP      = 706;
  int RW_STOP      = 707;
  int RW_STRING      = 708;
  int RW_STRONG      = 709;
  int RW_SUB_QUEUE_1      = 710;
  int RW_SUB_QUEUE_2      = 711;
  int RW_SUB_QUEUE_3      = 712;
  int RW_SUBFILE      = 713;
  int RW_SUBTRACT      = 714;
  int RW_SUFFIXING      = 715;
  int RW_SUM      = 716;
  int RW_SUPER      = 717;
  int RW_SUPPRESS      = 718;
  int RW_SYMBOL      = 719;
  int RW_SYMBOLIC      = 720;
  /**
   * The short "sync" (721) and the long "synchronized" (722) are distinct adjacent kinds.
   */
  int RW_SYNC      = 721;
  int RW_SYNCHRONIZED      = 722;
  int RW_SYSIN      = 723;
  int RW_SYSIPT      = 724;
  int RW_SYSLST      = 725;
  int RW_SYSOUT      = 726;
  int RW_SYSPCH      = 727;
  int RW_SYSPUNCH      = 728;
  int RW_SYSTEM_DEFAULT      = 729;
  int RW_TAB      = 730;
  int RW_TABLE      = 731;
  int RW_TALLY      = 732;
  int RW_TALLYING      = 733;
  int RW_TAPE      = 734;
  int RW_TAPES      = 735;
  int RW_TERMINAL      = 736;
  int RW_TERMINATE      = 737;
  int RW_TEST      = 738;
  int RW_TEXT      = 739;
  int RW_THAN      = 740;
  int RW_THEN      = 741;
  int RW_THREAD_LOCAL      = 742;
  int RW_THREAD_LOCAL_STORAGE      = 743;
  int RW_THREAD_POINTER      = 744;
  /**
   * "through" (745) and "thru" (746) are separate kinds, so code that accepts either form has to
   * test both.
   */
  int RW_THROUGH      = 745;
  int RW_THRU      = 746;
  int RW_TIME      = 747;
  int RW_TIME_OF_DAY      = 748;
  int RW_TIME_OUT      = 749;
  int RW_TIMEOUT      = 750;
  int RW_TIMES      = 751;
  int RW_TITLE      = 752;
  int RW_TO      = 753;
  int RW_TOP      = 754;
  int RW_TOTALED      = 755;
  int RW_TOTALING      = 756;
  int RW_TRACE      = 757;
  int RW_TRACK_AREA      = 758;
  int RW_TRACK_LIMIT      = 759;
  int RW_TRACKS      = 760;
  int RW_TRAILING      = 761;
  int RW_TRAILING_SIGN      = 762;
  int RW_TRANSACTION      = 763;
  int RW_TRANSFORM      = 764;
  int RW_TRUE      = 765;
  int RW_TRY      = 766;
  int RW_TYPE      = 767;
  int RW_TYPEDEF      = 768;
  /**
   * The one-letter word "u" is 769, placed after "typedef" (768) and before "ucs-4" (770).
   */
  int RW_U      = 769;
  int RW_UCS_4      = 770;
  int RW_UNDERLINE      = 771;
  int RW_UNEQUAL      = 772;
  int RW_UNIT      = 773;
  int RW_UNITS      = 774;
  int RW_UNIVERSAL      = 775;
  int RW_UNLOCK      = 776;
  int RW_UNSIGNED      = 777;
  int RW_UNSIGNED_INT      = 778;
  int RW_UNSIGNED_LONG      = 779;
  int RW_UNSIGNED_SHORT      = 780;
  int RW_UNSTRING      = 781;
  int RW_UNTIL      = 782;
  int RW_UP      = 783;
  int RW_UPDATE      = 784;
  int RW_UPON      = 785;
  int RW_UPPER      = 786;
  /**
   * upsi-0 to upsi-7 take 787 to 794, eight consecutive kinds. RW_UPSI_7 minus RW_UPSI_0 is 7.
   */
  int RW_UPSI_0      = 787;
  int RW_UPSI_1      = 788;
  int RW_UPSI_2      = 789;
  int RW_UPSI_3      = 790;
  int RW_UPSI_4      = 791;
  int RW_UPSI_5      = 792;
  int RW_UPSI_6      = 793;
  int RW_UPSI_7      = 794;
  int RW_USAGE      = 795;
  int RW_USE      = 796;
  int RW_USER      = 797;
  int RW_USER_DEFAULT      = 798;
  int RW_USING      = 799;
  /**
   * "utf-16" (800) comes before "utf-8" (801) because words are compared character by character,
   * and the digit 1 sorts below 8. This is not numeric order.
   */
  int RW_UTF_16      = 800;
  int RW_UTF_8      = 801;
  int RW_V      = 802;
  int RW_VALID      = 803;
  int RW_VALIDATE      = 804;
  int RW_VALUE      = 805;
  int RW_VALUES      = 806;
  int RW_VALUETYPE      = 807;
  int RW_VALUETYPE_ID      = 808;
  int RW_VARIABLE      = 809;
  int RW_VARYING      = 810;
  int RW_VOLATILE      = 811;
  int RW_WAIT      = 812;
  int RW_WHEN      = 813;
  int RW_WHEN_COMPILED      = 814;
  int RW_WHERE      = 815;
  int RW_WITH      = 816;
  int RW_WORDS      = 817;
  int RW_WORKING_STORAGE      = 818;
  int RW_WRITE      = 819;
  int RW_WRITE_ONLY      = 820;
  int RW_WRITE_VERIFY      = 821;
  int RW_WRITING      = 822;
  int RW_XML      = 823;
  int RW_XML_CODE      = 824;
  int RW_XML_EVENT      = 825;
  int RW_XML_NTEXT      = 826;
  int RW_XML_SCHEMA      = 827;
  int RW_XML_TEXT      = 828;
  int RW_YIELDING      = 829;
  int RW_YYYYDDD      = 830;
  int RW_YYYYMMDD      = 831;
  /**
   * "zero" is 832, "zero-fill" 833, "zeroes" 834 and "zeros" 835. The hyphen sorts ahead of the
   * letter e, which puts "zero-fill" second.
   */
  int RW_ZERO      = 832;
  int RW_ZERO_FILL      = 833;
  int RW_ZEROES      = 834;
  /**
   * RW_ZEROS, at 835, is the last reserved word. Reserved kinds therefore span exactly RW_ABSENT
   * (3) through RW_ZEROS (835), and that upper bound moves whenever a word is added or removed.
   */
  int RW_ZEROS      = 835;
  /**
   * The token classes begin right after the reserved block. HEXNUM (836) and NUM (837) have
   * angle-bracket images because their text varies from one token to the next.
   */
  int HEXNUM      = 836;
  int NUM      = 837;
  /**
   * The single-character punctuation kinds run from 838 to 846 in the order "-", "(", ")", ":",
   * ".", "+", "*", "/", "$". This order follows no sorting rule, so it has to be kept by hand in
   * both lists.
   */
  int MINUSCHAR      = 838;
  int LPARENCHAR      = 839;
  int RPARENCHAR      = 840;
  int COLONCHAR      = 841;
  /**
   * DOTCHAR, at 842, is the "." character.
   */
  int DOTCHAR      = 842;
  int PLUSCHAR      = 843;
  int ASTERISKCHAR      = 844;
  int SLASHCHAR      = 845;
  int DOLLARCHAR      = 846;
  /**
   * "**" is its own kind, 847, separate from ASTERISKCHAR "*" at 844. Code that needs the
   * two-character operator must check 847, not two 844s in a row.
   */
  int DOUBLEASTERISKCHAR      = 847;
  /**
   * In each comparison pair the two-character form comes first: "<=" at 848 before "<" at 849, and
   * ">=" at 850 before ">" at 851.
   */
  int LESSTHANOREQUAL      = 848;
  int LESSTHANCHAR      = 849;
  int GREATERTHANOREQUAL      = 850;
  int GREATERTHANCHAR      = 851;
  /**
   * EQUALCHAR (852) is the "=" symbol only. The words equal and equals are 298 and 299.
   */
  int EQUALCHAR      = 852;
  /**
   * NOTEQUAL, at 853, has the two-character image "<>". It is not built from LESSTHANCHAR and
   * GREATERTHANCHAR.
   */
  int NOTEQUAL      = 853;
  /**
   * AMPERSAND, at 854, is the "&" character and the last fixed-spelling image in the table.
   */
  int AMPERSAND      = 854;
  /**
   * HEXSTRING (855) and QUOTEDSTRING (856) are literal-string classes. Their images are the
   * bracketed names, not any actual string text.
   */
  int HEXSTRING      = 855;
  int QUOTEDSTRING      = 856;
  /**
   * IDENTIFIER, at 857, is the class for any name that is not a reserved word.
   */
  int IDENTIFIER      = 857;
  /**
   * UNKNOWN, at 858, comes between IDENTIFIER and HEXCHAR and has an angle-bracket image like the
   * other classes.
   */
  int UNKNOWN      = 858;
  /**
   * HEXCHAR, at 859, is the second-to-last kind.
   */
  int HEXCHAR      = 859;
  /**
   * IDENTIFIER_PART, at 860, is the highest kind, and tokenImage[860] is its image,
   * <IDENTIFIER_PART>. A new class added after it takes 861 and needs a matching entry appended to
   * the array.
   */
  int IDENTIFIER_PART      = 860;

  // lexical states
  int DEFAULT = 0;
}
