/*
 * Turns either a numeric CCSID or a charset name into a java.nio Charset, and records an
 * ASCII-family flag with it. A positive CCSID goes to initCodepage(int). That method first folds
 * alternate CCSIDs onto a base CCSID, then picks a primary charset name, a list of fallback
 * aliases and the flag. Zero or a negative value instead takes the JVM default charset's name, and
 * initCodepage(String) and then initCodePageAlias turn that name back into a CCSID before taking
 * the same numeric path. Each successful path ends in the four-argument initCodepage, which sets
 * all three fields. Input that cannot be resolved throws UnsupportedCharsetException out of the
 * constructor.
 */
package com.cymevel.cobol.compiler;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import lombok.Getter;

@Getter
public class Codepage {

	/**
	 * Holds the normalized base value from the first switch in initCodepage(int), which is not
	 * always the number passed in. For example, new Codepage(4133) stores 37. When the object is
	 * built from the default charset name, this is the CCSID that the name maps to; "UTF-8" gives
	 * 1208.
	 */
	private int		ccsid;
	/**
	 * Set by Charset.forName on the primary name or on one of the aliases. It is non-null after
	 * construction, because the four-argument initCodepage throws whenever it is still null.
	 */
	private Charset	charset;
	/**
	 * Copied from the fourth argument of the chosen case in the second switch, not computed from
	 * the Charset. In that table it is false for EBCDIC pages such as IBM-037 and IBM-500 and for
	 * UTF-16BE. It is true for pages such as windows-1252, ISO-8859-1 and UTF-8.
	 */
	private boolean	ascii;

	/**
	 * Passes 0, which the int constructor treats as "no CCSID given" and resolves from the
	 * platform default charset.
	 */
	public	Codepage(){
		// Going through this() keeps the positive-versus-default decision in one place, so both
		// constructors fail in the same way on unsupported input.
		this(0);
	}
	/**
	 * Either branch either fills all three fields or throws UnsupportedCharsetException, so a
	 * caller never receives a half-built object.
	 */
	public	Codepage(int _ccsid) {
		// Only strictly positive values are looked up as CCSIDs. Zero and negatives such as -1 use
		// Charset.defaultCharset().name(), which must match one of the name tables below or
		// construction fails.
		if(_ccsid > 0 )	initCodepage(_ccsid);
		else			initCodepage(Charset.defaultCharset().name());
	}
	/**
	 * The final step of every successful path, called exactly once per construction by a case in
	 * the second switch of initCodepage(int). It stores the CCSID and flag it is given and
	 * resolves the Charset from a primary name with a list of fallbacks.
	 */
	private	void initCodepage(int _ccsid, String _name, String[] _aliases, boolean _ascii) {
		// ccsid and ascii are written before the lookup, so they are already set if the method
		// throws further down. The exception leaves the constructor, and the object is never
		// handed out.
		ccsid	= _ccsid;
		ascii	= _ascii;

		// The primary name is tried first. The aliases are consulted only when Charset.forName
		// throws for it, for example IllegalCharsetNameException or UnsupportedCharsetException.
		try {
			// When the primary name resolves, the alias array is not touched at all.
			charset	= Charset.forName(_name);
		} catch(Exception ex) {
			// The loop does not stop at the first alias that resolves. Each later alias that also
			// resolves overwrites charset, so the last resolvable alias in array order is the one
			// kept. For ibm-37 with the array {"ibm-37"}, there is only one candidate.
			for(String alias : _aliases) {
				// Each alias gets its own try, so one rejected spelling does not keep the
				// remaining ones from being tried.
				try {
					// A failing alias leaves charset at whatever an earlier alias set, or null if
					// none has resolved yet.
					charset = Charset.forName(alias);
				} catch (Exception ex2){}
			}
		}

		// charset can only be null here if the primary name and every alias failed. The field
		// starts null on a fresh object, and this method runs once per construction. The error
		// names the primary name, not the CCSID.
		if (charset == null)
			throw new UnsupportedCharsetException(_name);
	}

	/**
	 * Works in two stages. The first switch rewrites ccsid2 from an alternate CCSID to its base
	 * value. The second switch dispatches on the result. The untouched argument _ccsid is used
	 * only in the error message when no case matches.
	 */
	private	void initCodepage(int _ccsid) {

		// map alternative CCSIDs onto the base CCSID handled below
		int ccsid2=_ccsid;

		// Values without a case here pass through unchanged; 1252 stays 1252. Several alternates
		// share a target: 4133, 8229, 12325, 16421, 20517, 24613 and 32805 all become 37. The
		// switch runs once, so a target is never rewritten a second time.
		switch (ccsid2) {
			// The target 4933 is itself a case label in the second switch, so new Codepage(837)
			// stores ccsid 4933, not 837. In the same way, 927 ends up as 5023, 954 as 5050 and
			// 1392 as 5488.
			case 837:	ccsid2	= 4933; break;
			case 927:	ccsid2	= 5023; break;
			case 954:	ccsid2	= 5050; break;
			// 1258 becomes 1129, and the second switch handles 1129 with the windows-1258 name.
			// Both CCSIDs therefore produce the same Charset, with ccsid 1129 stored.
			case 1258:	ccsid2	= 1129; break;
			case 1392:	ccsid2	= 5488; break;
			// Worked case: new Codepage(4133) rewrites ccsid2 to 37, and the second switch then
			// calls the four-argument initCodepage(37, "IBM-037", {"ibm-37"}, false).
			case 4133:	ccsid2	= 37; break;
			case 4369:	ccsid2	= 273; break;
			case 4373:	ccsid2	= 277; break;
			case 4374:	ccsid2	= 278; break;
			case 4376:	ccsid2	= 280; break;
			case 4380:	ccsid2	= 284; break;
			case 4381:	ccsid2	= 285; break;
			case 4386:	ccsid2	= 290; break;
			case 4393:	ccsid2	= 297; break;
			case 4396:	ccsid2	= 300; break;
			case 4397:	ccsid2	= 301; break;
			case 4516:	ccsid2	= 420; break;
			case 4520:	ccsid2	= 424; break;
			case 4533:	ccsid2	= 437; break;
			case 4596:	ccsid2	= 500; break;
			case 4929:	ccsid2	= 833; break;
			case 4931:	ccsid2	= 835; break;
			case 4932:	ccsid2	= 836; break;
			case 4934:	ccsid2	= 838; break;
			case 4946:	ccsid2	= 850; break;
			case 4948:	ccsid2	= 852; break;
			case 4951:	ccsid2	= 855; break;
			case 4952:	ccsid2	= 856; break;
			case 4953:	ccsid2	= 857; break;
			case 4960:	ccsid2	= 864; break;
			case 4964:	ccsid2	= 868; break;
			case 4965:	ccsid2	= 869; break;
			case 4966:	ccsid2	= 870; break;
			case 4967:	ccsid2	= 871; break;
			case 4970:	ccsid2	= 874; break;
			case 4993:	ccsid2	= 897; break;
			case 5014:	ccsid2	= 918; break;
			case 5026:	ccsid2	= 930; break;
			case 5028:	ccsid2	= 932; break;
			case 5029:	ccsid2	= 933; break;
			case 5031:	ccsid2	= 935; break;
			case 5033:	ccsid2	= 937; break;
			case 5035:	ccsid2	= 939; break;
			case 5045:	ccsid2	= 949; break;
			case 5046:	ccsid2	= 950; break;
			case 5047:	ccsid2	= 951; break;
			case 5060:	ccsid2	= 964; break;
			case 5066:	ccsid2	= 970; break;
			case 5123:	ccsid2	= 1027; break;
			case 5137:	ccsid2	= 1041; break;
			case 5142:	ccsid2	= 1046; break;
			case 5143:	ccsid2	= 1047; break;
			case 5211:	ccsid2	= 1115; break;
			// 5348 is folded onto 1252, so it ends up with windows-1252 and an ascii flag of true,
			// with ccsid 1252 stored.
			case 5348:	ccsid2	= 1252; break;
			case 5476:	ccsid2	= 1380; break;
			case 5477:	ccsid2	= 1381; break;
			case 5479:	ccsid2	= 1383; break;
			case 5481:	ccsid2	= 1385; break;
			case 5482:	ccsid2	= 1386; break;
			case 5484:	ccsid2	= 1388; break;
			case 8229:	ccsid2	= 37; break;
			case 8478:	ccsid2	= 284; break;
			case 8482:	ccsid2	= 290; break;
			case 8489:	ccsid2	= 297; break;
			case 8492:	ccsid2	= 300; break;
			case 8493:	ccsid2	= 301; break;
			case 8629:	ccsid2	= 437; break;
			case 8692:	ccsid2	= 500; break;
			case 9025:	ccsid2	= 833; break;
			case 9026:	ccsid2	= 834; break;
			case 9027:	ccsid2	= 835; break;
			case 9028:	ccsid2	= 836; break;
			case 9030:	ccsid2	= 838; break;
			case 9047:	ccsid2	= 855; break;
			case 9056:	ccsid2	= 864; break;
			case 9060:	ccsid2	= 868; break;
			case 9066:	ccsid2	= 874; break;
			case 9089:	ccsid2	= 897; break;
			case 9122:	ccsid2	= 930; break;
			case 9124:	ccsid2	= 932; break;
			case 9125:	ccsid2	= 933; break;
			case 9127:	ccsid2	= 935; break;
			case 9131:	ccsid2	= 939; break;
			case 9142:	ccsid2	= 950; break;
			// 9146, 13242 and 33722 all go to 5050, like 954 above. The second switch resolves
			// 5050 through the name IBM-33722.
			case 9146:	ccsid2	= 5050; break;
			case 9572:	ccsid2	= 1380; break;
			case 12325:	ccsid2	= 37; break;
			case 12588:	ccsid2	= 300; break;
			case 12725:	ccsid2	= 437; break;
			case 12788:	ccsid2	= 500; break;
			case 13152:	ccsid2	= 864; break;
			case 13218:	ccsid2	= 930; break;
			case 13221:	ccsid2	= 933; break;
			case 13223:	ccsid2	= 935; break;
			case 13238:	ccsid2	= 950; break;
			case 13242:	ccsid2	= 5050; break;
			// 13488 here and 17584 below both land on 1200, which the second switch resolves as
			// UTF-16BE with the flag false.
			case 13488:	ccsid2	= 1200; break;
			case 16421:	ccsid2	= 37; break;
			case 16684:	ccsid2	= 300; break;
			case 16821:	ccsid2	= 437; break;
			case 16884:	ccsid2	= 500; break;
			case 17314:	ccsid2	= 930; break;
			case 17584:	ccsid2	= 1200; break;
			case 20517:	ccsid2	= 37; break;
			case 20917:	ccsid2	= 437; break;
			case 20980:	ccsid2	= 500; break;
			case 24613:	ccsid2	= 37; break;
			case 25076:	ccsid2	= 500; break;
			case 29172:	ccsid2	= 500; break;
			case 32805:	ccsid2	= 37; break;
			case 33058:	ccsid2	= 290; break;
			case 33268:	ccsid2	= 500; break;
			case 33618:	ccsid2	= 850; break;
			case 33698:	ccsid2	= 930; break;
			case 33722:	ccsid2	= 5050; break;
			case 37364:	ccsid2	= 500; break;
			case 41460:	ccsid2	= 500; break;
			case 45556:	ccsid2	= 500; break;
			case 49652:	ccsid2	= 500; break;
			case 53748:	ccsid2	= 500; break;
			case 61696:	ccsid2	= 500; break;
			// 61697 and 61698 go to 850, and 61699 and 61710 go to 819. The remaining 616xx values
			// listed here go to 500.
			case 61697:	ccsid2	= 850; break;
			case 61698:	ccsid2	= 850; break;
			case 61699:	ccsid2	= 819; break;
			case 61710:	ccsid2	= 819; break;
			case 61711:	ccsid2	= 500; break;
			case 61712:	ccsid2	= 500; break;
		}

		// In the second switch, each case supplies the primary Charset name, a fallback alias
		// array and the ascii flag, then breaks. Most IBM pages use an "IBM-nnn" primary spelling.
		// When the running JVM rejects that spelling, the "Cpnnn" and "ibmnnn" aliases get their
		// turn. Only the CCSIDs listed here can be constructed.
		switch (ccsid2) {
			case 37:	// IBM037
				initCodepage(ccsid2,"IBM-037",new String[]{"ibm-37"}, false); break;
			case 273:	// IBM273
				initCodepage(ccsid2,"IBM-273",new String[]{"ibm273","Cp273"}, false); break;
			case 277:	// IBM277
				initCodepage(ccsid2,"IBM-277",new String[]{"Cp277","ibm277"}, false); break;
			case 278:	// IBM278
				initCodepage(ccsid2,"IBM-278",new String[]{"ibm278","Cp278"}, false); break;
			case 280:	// IBM280
				initCodepage(ccsid2,"IBM-280",new String[]{"ibm280","Cp280"}, false); break;
			case 284:	// IBM284
				initCodepage(ccsid2,"IBM-284",new String[]{"Cp284","ibm284"}, false); break;
			case 285:	// IBM285
				initCodepage(ccsid2,"IBM-285",new String[]{"Cp285","ibm285"}, false); break;
			case 290:	// IBM290
				// For 290 and several nearby IBM cases, the aliases are bare numeric strings. They
				// go to Charset.forName like any other name, and initCodePageAlias uses the same
				// strings as keys that lead back to this case.
				initCodepage(ccsid2,"IBM-290",new String[]{"12578","8482","4386"}, false); break;
			case 297:	// IBM297
				initCodepage(ccsid2,"IBM-297",new String[]{"Cp297","ibm297"}, false); break;
			case 300:	// IBM300
				initCodepage(ccsid2,"IBM-300",new String[]{"4396","12588","8492","16684"}, false); break;
			case 301:	// IBM301
				initCodepage(ccsid2,"IBM-301",new String[]{"8493","4397","24877"}, true); break;
			case 367:	// USASCII
				// Nothing in the first switch targets 367. This case is reached from CCSID 367
				// directly, or from "US-ASCII" and the fifteen alias spellings in the name tables.
				initCodepage(ccsid2,"US-ASCII",new String[]{"iso-646.irv:1983","ISO646-US","ASCII","default","ISO-646.irv:1991","direct","ascii7","ANSI_X3.4-1986","iso-ir-6","us","ibm-367","646","csASCII","ANSI_X3.4-1968","Cp367"}, true); break;
			case 420:	// IBM420
				initCodepage(ccsid2,"IBM-420",new String[]{"Cp420","ibm420"}, false); break;
			case 424:	// IBM424
				initCodepage(ccsid2,"IBM-424",new String[]{"ibm424","Cp424"}, false); break;
			case 437:	// IBM437
				initCodepage(ccsid2,"IBM-437",new String[]{"Cp437","cspc8codepage437","ibm437"}, true); break;
			case 500:	// IBM500
				initCodepage(ccsid2,"IBM-500",new String[]{"ibm500","Cp500"}, false); break;
			case 720:	// Cp720
				initCodepage(ccsid2,"IBM-720",new String[]{"Cp720","ibm720"}, true); break;
			case 737:	// IBM737
				initCodepage(ccsid2,"IBM-737",new String[]{"ibm737","Cp737"}, true); break;
			case 775:	// IBM775
				initCodepage(ccsid2,"IBM-775",new String[]{"ibm775","Cp775"}, true); break;
			case 806:	// ISCII91
				initCodepage(ccsid2,"ISCII91",new String[]{"iscii"}, true); break;
			case 813:	// ISO8859_7
				initCodepage(ccsid2,"ISO-8859-7",new String[]{"iso-8859-7:1987","Cp813","8859-7","iso-ir-126","ibm-813","iso8859_7","ecma-118","greek8","ibm813","elot-928","csisolatingreek","iso8859-7","greek"}, true); break;
			case 819:	// (Alias for ISO8859_1)ISO8859_1
				// Reached from 819, from 61699 and 61710 via the first switch, and from
				// "ISO-8859-1" or any of the eleven aliases listed here through the name tables.
				initCodepage(ccsid2,"ISO-8859-1",new String[]{"csisolatin1","iso-ir-100","iso8859-1","ibm-819","iso8859_1","latin1","8859-1","ibm819","iso-8859-1:1987","Cp819","l1"}, true); break;
			case 833:	// Cp833
				initCodepage(ccsid2,"IBM-833",new String[]{"13121","9025","4929"}, false); break;
			case 834:	// IBM834
				initCodepage(ccsid2,"IBM-834",new String[]{"13122","9026","4930"}, false); break;
			case 835:	// IBM835
				initCodepage(ccsid2,"IBM-835",new String[]{"4931","9027"}, false); break;
			case 836:	// Cp836
				initCodepage(ccsid2,"IBM-836",new String[]{"9028","4932","13124"}, false); break;
			case 838:	// Cp838
				initCodepage(ccsid2,"IBM-838",new String[]{"Cp838","ibm838"}, false); break;
			case 850:	// IBM850
				initCodepage(ccsid2,"IBM-850",new String[]{"cspc850multilingual","Cp850","ibm850"}, true); break;
			case 852:	// IBM852
				initCodepage(ccsid2,"IBM-852",new String[]{"Cp852","cspcp852","ibm852"}, true); break;
			case 855:	// IBM855
				initCodepage(ccsid2,"IBM-855",new String[]{"Cp855","ibm855"}, true); break;
			case 856:	// IBM856
				initCodepage(ccsid2,"IBM-856",new String[]{"Cp856","ibm856"}, true); break;
			case 857:	// IBM857
				initCodepage(ccsid2,"IBM-857",new String[]{"csibm857","ibm857","Cp857"}, true); break;
			case 858:	// IBM858
				initCodepage(ccsid2,"IBM-858",new String[]{"Cp858","ibm858"}, true); break;
			case 860:	// IBM860
				initCodepage(ccsid2,"IBM-860",new String[]{"ibm860","Cp860"}, true); break;
			case 861:	// IBM861
				initCodepage(ccsid2,"IBM-861",new String[]{"Cp861","ibm861"}, true); break;
			case 862:	// IBM862
				initCodepage(ccsid2,"IBM-862",new String[]{"Cp862","ibm862"}, true); break;
			case 863:	// IBM863
				initCodepage(ccsid2,"IBM-863",new String[]{"ibm863","Cp863"}, true); break;
			case 864:	// IBM864
				initCodepage(ccsid2,"IBM-864",new String[]{"ibm864","Cp864"}, true); break;
			case 865:	// IBM865
				initCodepage(ccsid2,"IBM-865",new String[]{"Cp865","ibm865"}, true); break;
			case 866:	// IBM866
				initCodepage(ccsid2,"IBM-866",new String[]{"Cp866","ibm866"}, true); break;
			case 867:	// IBM867
				initCodepage(ccsid2,"IBM-867",new String[]{"Cp867","ibm867"}, true); break;
			case 868:	// IBM868
				initCodepage(ccsid2,"IBM-868",new String[]{"Cp868","ibm868"}, true); break;
			case 869:	// IBM869
				initCodepage(ccsid2,"IBM-869",new String[]{"Cp869","ibm869"}, true); break;
			case 870:	// IBM870
				initCodepage(ccsid2,"IBM-870",new String[]{"Cp870","ibm870"}, false); break;
			case 871:	// Cp871
				initCodepage(ccsid2,"IBM-871",new String[]{"Cp871","ibm871"}, false); break;
			case 874:	// Cp874
				initCodepage(ccsid2,"IBM-874",new String[]{"ibm874","Cp874"}, true); break;
			case 875:	// IBM875
				initCodepage(ccsid2,"IBM-875",new String[]{"Cp875","ibm875"}, false); break;
			case 878:	// Cp878
				// 878 is resolved by the name KOI8-R rather than an IBM spelling, and its aliases
				// include "koi8" and "koi8_r".
				initCodepage(ccsid2,"KOI8-R",new String[]{"ibm-878","cskoi8r","koi8","koi8_r"}, true); break;
			case 897:	// JIS0201
				initCodepage(ccsid2,"IBM-897",new String[]{"Cp897","ibm897"}, true); break;
			case 912:	// ISO8859_2
				initCodepage(ccsid2,"ISO-8859-2",new String[]{"ibm912","l2","ibm-912","iso-ir-101","csisolatin2","iso-8859-2:1987","latin2","iso8859_2","Cp912","iso8859-2","8859-2"}, true); break;
			case 913:	// ISO8859_3
				initCodepage(ccsid2,"ISO-8859-3",new String[]{"iso-8859-3:1988","csisolatin3","iso8859_3","8859-3","iso8859-3","Cp913","iso-ir-109","ibm-913","l3","latin3"}, true); break;
			case 915:	// ISO8859_5
				initCodepage(ccsid2,"ISO-8859-5",new String[]{"iso8859_5","8859-5","ibm915","iso-8859-5:1988","csisolatincyrillic","cyrillic","Cp915","iso-ir-144","iso8859-5","ibm-915"}, true); break;
			case 916:	// ISO8859_8
				initCodepage(ccsid2,"ISO-8859-8",new String[]{"iso-ir-138","iso8859-8","ibm-916","iso8859_8","csisolatinhebrew","hebrew","iso-8859-8:1988","ibm916","Cp916","8859-8"}, true); break;
			case 918:	// Cp918
				initCodepage(ccsid2,"IBM-918",new String[]{"ibm918","Cp918"}, false); break;
			case 920:	// ISO8859_9
				initCodepage(ccsid2,"ISO-8859-9",new String[]{"Cp920","latin5","iso-ir-148","8859-9","l5","csisolatin5","ibm-920","ibm920","iso8859_9","iso8859-9"}, true); break;
			case 921:	// IBM921
				initCodepage(ccsid2,"IBM-921",new String[]{"ibm921","Cp921"}, true); break;
			case 922:	// IBM922
				initCodepage(ccsid2,"IBM-922",new String[]{"Cp922","ibm922"}, true); break;
			case 923:	// ISO8859_15_FDIS
				initCodepage(ccsid2,"ISO-8859-15",new String[]{"l9","ibm923","csisolatin9","iso8859-15","ibm-923","latin9","iso8859_15","Cp923","iso8859_15_fdis","latin0"}, true); break;
			case 924:	// Cp924
				initCodepage(ccsid2,"IBM-924",new String[]{"ibm924","Cp924"}, false); break;
			case 930:	// Cp930
				// The aliases name 5026, which the first switch also maps to 930. So the CCSID
				// 5026 and the alias strings "5026" and "Cp5026" all lead to this case.
				initCodepage(ccsid2,"IBM-930",new String[]{"Cp5026","5026"}, false); break;
			case 932:	// MS932
				initCodepage(ccsid2,"IBM-932",new String[]{"Cp932","ibm932","windows-31j","MS932","windows-932","csWindows31J"}, true); break;
			case 933:	// Cp933
				initCodepage(ccsid2,"IBM-933",new String[]{"Cp933","ibm933"}, false); break;
			case 935:	// Cp935
				initCodepage(ccsid2,"IBM-935",new String[]{"Cp935","ibm935"}, false); break;
			case 936:	// MS936
				initCodepage(ccsid2,"windows-936",new String[]{"MS936","936","x-mswin-936"}, true); break;
			case 937:	// Cp937
				initCodepage(ccsid2,"IBM-937",new String[]{"Cp937","ibm937"}, false); break;
			case 939:	// Cp939
				// This case mirrors 930: 5035 as a number and "5035" or "Cp5035" as a name all
				// reach 939.
				initCodepage(ccsid2,"IBM-939",new String[]{"5035","Cp5035"}, false); break;
			case 942:	// IBM942
				initCodepage(ccsid2,"IBM-942",new String[]{"ibm942","Cp942"}, true); break;
			case 943:	// MS932P
				initCodepage(ccsid2,"IBM-943",new String[]{"ibm943","Cp943","IBM-943C","Cp943C"}, true); break;
			case 947:	// Cp947
				initCodepage(ccsid2,"IBM-947",new String[]{"ibm947","Cp947"}, true); break;
			case 948:	// Cp948
				initCodepage(ccsid2,"IBM-948",new String[]{"ibm948","Cp948"}, true); break;
			case 949:	// MS949P
				initCodepage(ccsid2,"IBM-949",new String[]{"Cp949","ibm949"}, true); break;
			case 950:	// MS950P
				initCodepage(ccsid2,"windows-950",new String[]{"MS950","x-windows-950","MS950"}, true); break;
			case 951:	// Cp951
				initCodepage(ccsid2,"IBM-951",new String[]{"Cp951","ibm951"}, true); break;
			case 964:	// IBM964
				initCodepage(ccsid2,"IBM-964",new String[]{"Cp964","ibm-euctw"}, true); break;
			case 970:	// KSC5601
				initCodepage(ccsid2,"EUC-KR",new String[]{"5601","ksc5601_1987","ksc_5601","ibm-euckr","ksc5601-1987","ibm-970","euc_kr","Cp970","ks_c_5601-1987","euckr"}, true); break;
			case 1006:	// Cp1006
				initCodepage(ccsid2,"IBM-1006",new String[]{"ibm1006","Cp1006"}, true); break;
			case 1025:	// Cp1025
				initCodepage(ccsid2,"IBM-1025",new String[]{"ibm1025","Cp1025"}, false); break;
			case 1026:	// Cp1026
				initCodepage(ccsid2,"IBM-1026",new String[]{"Cp1026","ibm1026"}, false); break;
			case 1027:	// Cp1027
				initCodepage(ccsid2,"IBM-1027",new String[]{"5123"}, false); break;
			case 1041:	// MS1041P
				initCodepage(ccsid2,"IBM-1041",new String[]{"Cp1041","ibm1041"}, true); break;
			case 1043:	// Cp1043
				initCodepage(ccsid2,"IBM-1043",new String[]{"Cp1043","ibm1043"}, true); break;
			case 1046:	// Cp1046
				initCodepage(ccsid2,"IBM-1046",new String[]{"ibm1046","Cp1046"}, true); break;
			case 1047:	// IBM1047
				initCodepage(ccsid2,"IBM-1047",new String[]{"Cp1047","ibm1047"}, false); break;
			case 1051:	// Cp1051
				initCodepage(ccsid2,"hp-roman8",new String[]{"Cp1051","ibm-1051","roman8","r8"}, true); break;
			case 1088:	// Cp1088
				initCodepage(ccsid2,"IBM-1088",new String[]{"Cp1088","ibm1088"}, true); break;
			case 1089:	// ISO8859_6
				initCodepage(ccsid2,"ISO-8859-6",new String[]{"iso-ir-127","csisolatinarabic","iso8859-6","ibm1089","ecma-114","asmo-708","arabic","ibm-1089","iso8859_6","8859-6","Cp1089","iso-8859-6:1987"}, true); break;
			case 1097:	// Cp1097
				initCodepage(ccsid2,"IBM-1097",new String[]{"Cp1097","ibm1097"}, false); break;
			case 1098:	// Cp1098
				initCodepage(ccsid2,"IBM-1098",new String[]{"Cp1098","ibm1098"}, true); break;
			case 1112:	// Cp1112
				initCodepage(ccsid2,"IBM-1112",new String[]{"Cp1112","ibm1112"}, false); break;
			case 1114:	// Cp1114
				initCodepage(ccsid2,"IBM-1114",new String[]{"Cp1114","ibm1114"}, true); break;
			case 1115:	// Cp1115
				initCodepage(ccsid2,"IBM-1115",new String[]{"Cp1115","ibm1115"}, true); break;
			case 1122:	// Cp1122
				initCodepage(ccsid2,"IBM-1122",new String[]{"Cp1122","ibm1122"}, false); break;
			case 1123:	// Cp1123
				initCodepage(ccsid2,"IBM-1123",new String[]{"Cp1123","ibm1123"}, false); break;
			case 1124:	// Cp1124
				initCodepage(ccsid2,"IBM-1124",new String[]{"Cp1124","ibm1124"}, true); break;
			case 1129:	// Cp1129
				// Reached from CCSID 1129, from 1258 via the first switch, from the name
				// "windows-1258", and from the four aliases listed here. In every case the stored
				// ccsid is 1129.
				initCodepage(ccsid2,"windows-1258",new String[]{"Cp1258","ibm-1258","ibm-1129","ibm-1163"}, true); break;
			case 1140:	// IBM1140
				initCodepage(ccsid2,"IBM-1140",new String[]{"Cp1140","ibm1140"}, false); break;
			case 1141:	// IBM1141
				initCodepage(ccsid2,"IBM-1141",new String[]{"Cp1141","ibm1141"}, false); break;
			case 1142:	// IBM1142
				initCodepage(ccsid2,"IBM-1142",new String[]{"Cp1142","ibm1142"}, false); break;
			case 1143:	// IBM1143
				initCodepage(ccsid2,"IBM-1143",new String[]{"ibm1143","Cp1143"}, false); break;
			case 1144:	// IBM1144
				initCodepage(ccsid2,"IBM-1144",new String[]{"Cp1144","ibm1144"}, false); break;
			case 1145:	// IBM1145
				initCodepage(ccsid2,"IBM-1145",new String[]{"ibm1145","Cp1145"}, false); break;
			case 1146:	// IBM1146
				initCodepage(ccsid2,"IBM-1146",new String[]{"Cp1146","ibm1146"}, false); break;
			case 1147:	// IBM1147
				initCodepage(ccsid2,"IBM-1147",new String[]{"Cp1147","ibm1147"}, false); break;
			case 1148:	// IBM1148
				initCodepage(ccsid2,"IBM-1148",new String[]{"Cp1148","ibm1148"}, false); break;
			case 1149:	// IBM1149
				initCodepage(ccsid2,"IBM-1149",new String[]{"Cp1149","ibm1149"}, false); break;
			case 1200:	// UnicodeBigUnmarked
				// The name path sends "UTF-16" here too. A JVM default of UTF-16 therefore yields
				// the big-endian UTF-16BE charset with ccsid 1200 and ascii false.
				initCodepage(ccsid2,"UTF-16BE",new String[]{"Unicode","UTF16","UTF_16","UCS-2"}, false); break;
			case 1208:	// UTF8
				// 1208 is what "UTF-8", "UTF_8" and "UTF8" map to, so a UTF-8 platform default
				// gives ccsid 1208 with ascii true.
				initCodepage(ccsid2,"UTF-8",new String[]{"UTF_8","UTF8"}, true); break;
			case 1250:	// Cp1250
				initCodepage(ccsid2,"windows-1250",new String[]{"ibm-1250","Cp1250"}, true); break;
			case 1251:	// Cp1251
				initCodepage(ccsid2,"windows-1251",new String[]{"ibm-1251","Cp1251"}, true); break;
			case 1252:	// Cp1252
				initCodepage(ccsid2,"windows-1252",new String[]{"Cp1252","ibm-1252"}, true); break;
			case 1253:	// Cp1253
				initCodepage(ccsid2,"windows-1253",new String[]{"Cp1253","ibm-1253"}, true); break;
			case 1254:	// Cp1254
				initCodepage(ccsid2,"windows-1254",new String[]{"Cp1254","ibm-1254"}, true); break;
			case 1255:	// Cp1255
				initCodepage(ccsid2,"windows-1255",new String[]{"Cp1255","ibm-1255"}, true); break;
			case 1256:	// Cp1256
				initCodepage(ccsid2,"windows-1256",new String[]{"Cp1256","ibm-1256"}, true); break;
			case 1257:	// Cp1257
				initCodepage(ccsid2,"windows-1257",new String[]{"Cp1257","ibm-1257"}, true); break;
			case 1275:	// MacRoman
				initCodepage(ccsid2,"MacRoman",new String[]{"ibm-1275"}, true); break;
			case 1280:	// MacGreek
				initCodepage(ccsid2,"MacGreek",new String[]{"ibm-1280"}, true); break;
			case 1281:	// MacTurkish
				initCodepage(ccsid2,"MacTurkish",new String[]{"ibm-1281"}, true); break;
			case 1282:	// MacCentralEurope
				initCodepage(ccsid2,"MacCentralEurope",new String[]{"ibm-1282"}, true); break;
			case 1283:	// MacCyrillic
				initCodepage(ccsid2,"MacCyrillic",new String[]{"ibm-1283"}, true); break;
			case 1284:	// MacCroatian
				initCodepage(ccsid2,"MacCroatian",new String[]{"ibm-1284"}, true); break;
			case 1285:	// MacRomania
				initCodepage(ccsid2,"MacRomania",new String[]{"ibm-1285"}, true); break;
			case 1351:	// Cp1351
				initCodepage(ccsid2,"IBM-1351",new String[]{"Cp1351","ibm1351"}, true); break;
			case 1362:	// MSWIN949
				initCodepage(ccsid2,"IBM-1362",new String[]{"5458"}, true); break;
			case 1363:	// Cp1363
				initCodepage(ccsid2,"IBM-1363",new String[]{"Cp1363","ibm1363"}, true); break;
			case 1364:	// Cp1364
				initCodepage(ccsid2,"IBM-1364",new String[]{"ibm1364","Cp1364"}, false); break;
			case 1370:	// IBM1370
				initCodepage(ccsid2,"IBM-1370",new String[]{"Cp1370","ibm1370"}, true); break;
			case 1371:	// IBM1371
				initCodepage(ccsid2,"IBM-1371",new String[]{"Cp1371","ibm1371"}, false); break;
			case 1380:	// MS1380P
				initCodepage(ccsid2,"IBM-1380",new String[]{"ibm1380","Cp1380"}, true); break;
			case 1381:	// MS1381P
				initCodepage(ccsid2,"IBM-1381",new String[]{"Cp1381","ibm1381"}, true); break;
			case 1383:	// Cp1383
				initCodepage(ccsid2,"IBM-1383",new String[]{"Cp1383","ibm1383"}, true); break;
			case 1385:	// Cp1385
				initCodepage(ccsid2,"IBM-1385",new String[]{"Cp1385","ibm1385"}, true); break;
			case 1386:	// MS936
				initCodepage(ccsid2,"GBK",new String[]{"GBK","Cp1386","ibm1386"}, true); break;
			case 1388:	// MS1388
				initCodepage(ccsid2,"IBM-1388",new String[]{"ibm1388","Cp1388"}, false); break;
			case 1390:	// Cp1390
				initCodepage(ccsid2,"IBM-1390",new String[]{"Cp1390","ibm1390"}, false); break;
			case 1399:	// Cp1399
				initCodepage(ccsid2,"IBM-1399",new String[]{"Cp1399","ibm1399"}, false); break;
			case 4933:	// Cp837
				// This case is only reached as 4933, from 837 via the first switch, or from the
				// names "IBM-837", "9029" and "4933".
				initCodepage(ccsid2,"IBM-837",new String[]{"9029","4933"}, false); break;
			case 5023:	// Cp927
				initCodepage(ccsid2,"IBM-927",new String[]{"ibm927","Cp927"}, true); break;
			case 5050:	// Cp33722
				// The primary name IBM-33722 differs from the stored CCSID 5050. That CCSID comes
				// from 5050, 954, 9146, 13242 or 33722, and from the names "IBM-33722", "Cp5050"
				// or "5050".
				initCodepage(ccsid2,"IBM-33722",new String[]{"Cp5050","5050"}, true); break;
			case 5488:	// GB18030
				// GB18030 is the target of CCSID 1392 and is marked ascii true.
				initCodepage(ccsid2,"GB18030",new String[]{"windows-54936","ibm-1392","gb18030-2000"}, true); break;
			// Reached when the normalized value has no case, for example 12345, or 0 if it ever
			// got here.
			default:
				// The message uses the caller's original _ccsid, not ccsid2. An alternate that
				// normalizes to an unknown value is therefore reported under the number that was
				// actually passed.
				throw new UnsupportedCharsetException(""+_ccsid);
		}
	}

	/**
	 * Maps a charset name to a CCSID and then takes the numeric path, so name-built objects end up
	 * in the same four-argument step. It is only called from the int constructor with
	 * Charset.defaultCharset().name(). For example, "windows-1252" goes to 1252 and then to the
	 * four-argument call with "windows-1252".
	 */
	private void initCodepage(String _name) {

		// A String switch compares with equals, so matching is exact and case-sensitive. "utf-8"
		// does not match "UTF-8" here. It also has no key in initCodePageAlias, so it throws.
		switch (_name) {

			// This table holds the primary names used in the second switch of initCodepage(int),
			// each mapped to the CCSID of the case that uses it.
			case "ISO-8859-1": initCodepage(819); break;
			case "ISO-8859-15": initCodepage(923); break;
			case "hp-roman8": initCodepage(1051); break;
			case "windows-1252": initCodepage(1252); break;
			case "IBM-437": initCodepage(437); break;
			case "IBM-850": initCodepage(850); break;
			case "IBM-858": initCodepage(858); break;

			case "IBM-037": initCodepage(37); break;
			case "IBM-1140": initCodepage(1140); break;
			case "IBM-285": initCodepage(285); break;
			case "IBM-1146": initCodepage(1146); break;
			case "IBM-500": initCodepage(500); break;
			case "IBM-924": initCodepage(924); break;
			case "IBM-1148": initCodepage(1148); break;
			case "IBM-297": initCodepage(297); break;
			case "IBM-1147": initCodepage(1147); break;
			case "IBM-273": initCodepage(273); break;
			case "IBM-1141": initCodepage(1141); break;
			case "IBM-284": initCodepage(284); break;
			case "IBM-1145": initCodepage(1145); break;
			case "IBM-280": initCodepage(280); break;
			case "IBM-1144": initCodepage(1144); break;
			case "IBM-277": initCodepage(277); break;
			case "IBM-1142": initCodepage(1142); break;
			case "IBM-278": initCodepage(278); break;
			case "IBM-1143": initCodepage(1143); break;
			case "IBM-871": initCodepage(871); break;
			case "IBM-1149": initCodepage(1149); break;

			// Points straight at 5050, the second-switch key, so this name never goes through the
			// first switch's rewriting.
			case "IBM-33722": initCodepage(5050); break;
			case "IBM-932": initCodepage(932); break;
			case "IBM-942": initCodepage(942); break;
			case "IBM-943": initCodepage(943); break;
			case "IBM-1041": initCodepage(1041); break;
			case "IBM-930": initCodepage(930); break;
			case "IBM-939": initCodepage(939); break;
			case "IBM-1390": initCodepage(1390); break;
			case "IBM-1399": initCodepage(1399); break;

			//Korean Codepage
			case "EUC-KR": initCodepage(970); break;
			case "IBM-949": initCodepage(949); break;
			case "IBM-951": initCodepage(951); break;
			case "IBM-1088": initCodepage(1088); break;
			case "IBM-933": initCodepage(933); break;

			case "IBM-1363": initCodepage(1363); break;
			case "IBM-1362": initCodepage(1362); break;
			case "IBM-1364": initCodepage(1364); break;
			case "IBM-1383": initCodepage(1383); break;
			case "IBM-1114": initCodepage(1114); break;
			case "IBM-1115": initCodepage(1115); break;

			//Chinese Codepage
			case "IBM-1381": initCodepage(1381); break;
			case "GBK": initCodepage(1386); break;
			case "IBM-1380": initCodepage(1380); break;
			case "IBM-1385": initCodepage(1385); break;
			case "IBM-935": initCodepage(935); break;
			case "IBM-1388": initCodepage(1388); break;

			// "IBM-837" and "IBM-927" point at the second-switch keys 4933 and 5023 rather than at
			// 837 and 927. The numeric call still lands on the right case, and those larger
			// numbers are what get stored.
			case "IBM-837": initCodepage(4933); break;
			case "GB18030": initCodepage(5488); break;
			case "IBM-964": initCodepage(964); break;
			case "IBM-947": initCodepage(947); break;
			case "windows-950": initCodepage(950); break;
			case "IBM-937": initCodepage(937); break;

			case "ISO-8859-2": initCodepage(912); break;
			case "windows-1250": initCodepage(1250); break;
			case "IBM-852": initCodepage(852); break;
			case "IBM-870": initCodepage(870); break;
			case "ISO-8859-5": initCodepage(915); break;
			case "windows-1251": initCodepage(1251); break;
			case "IBM-855": initCodepage(855); break;
			case "IBM-866": initCodepage(866); break;
			case "IBM-1025": initCodepage(1025); break;
			case "KOI8-R": initCodepage(878); break;
			case "ISO-8859-7": initCodepage(813); break;
			case "windows-1253": initCodepage(1253); break;
			case "IBM-869": initCodepage(869); break;
			case "IBM-875": initCodepage(875); break;
			case "ISO-8859-6": initCodepage(1089); break;
			case "windows-1256": initCodepage(1256); break;
			case "IBM-864": initCodepage(864); break;
			case "IBM-420": initCodepage(420); break;
			case "IBM-720": initCodepage(720); break;
			case "ISO-8859-9": initCodepage(920); break;
			case "windows-1254": initCodepage(1254); break;
			case "IBM-857": initCodepage(857); break;
			case "IBM-1026": initCodepage(1026); break;
			case "IBM-1098": initCodepage(1098); break;
			case "IBM-1097": initCodepage(1097); break;
			case "ISO-8859-8": initCodepage(916); break;
			case "windows-1255": initCodepage(1255); break;
			case "IBM-862": initCodepage(862); break;
			case "IBM-867": initCodepage(867); break;
			case "IBM-424": initCodepage(424); break;
			case "IBM-921": initCodepage(921); break;
			case "IBM-922": initCodepage(922); break;
			case "IBM-1124": initCodepage(1124); break;
			case "windows-1257": initCodepage(1257); break;
			case "IBM-1112": initCodepage(1112); break;
			case "IBM-1122": initCodepage(1122); break;
			case "IBM-1123": initCodepage(1123); break;
			case "IBM-775": initCodepage(775); break;
			case "IBM-1006": initCodepage(1006); break;
			case "IBM-868": initCodepage(868); break;
			case "IBM-918": initCodepage(918); break;
			case "IBM-874": initCodepage(874); break;
			case "IBM-838": initCodepage(838); break;
			case "windows-1258": initCodepage(1129); break;
			case "ISCII91": initCodepage(806); break;

			// "UTF-16" maps to 1200, whose charset is UTF-16BE. The stored Charset is then the
			// big-endian variant, not necessarily the same object as the named default.
			case "UTF-16": initCodepage(1200); break;
			case "UTF-8": initCodepage(1208); break;
			case "US-ASCII": initCodepage(367); break;

			case "MacRoman": initCodepage(1275); break;
			case "IBM-1047": initCodepage(1047); break;
			case "ISO-8859-3": initCodepage(913); break;
			case "IBM-863": initCodepage(863); break;
			case "IBM-861": initCodepage(861); break;
			case "IBM-865": initCodepage(865); break;
			case "IBM-860": initCodepage(860); break;
			case "IBM-301": initCodepage(301); break;
			case "IBM-897": initCodepage(897); break;
			case "IBM-1351": initCodepage(1351); break;
			case "IBM-290": initCodepage(290); break;
			case "IBM-300": initCodepage(300); break;
			case "IBM-1027": initCodepage(1027); break;
			case "IBM-833": initCodepage(833); break;
			case "IBM-834": initCodepage(834); break;
			case "windows-936": initCodepage(936); break;
			case "IBM-836": initCodepage(836); break;
			case "IBM-927": initCodepage(5023); break;
			case "IBM-948": initCodepage(948); break;
			case "IBM-1043": initCodepage(1043); break;
			case "IBM-835": initCodepage(835); break;
			case "IBM-1370": initCodepage(1370); break;
			case "IBM-1371": initCodepage(1371); break;
			case "MacCentralEurope": initCodepage(1282); break;
			case "MacCroatian": initCodepage(1284); break;
			case "MacRomania": initCodepage(1285); break;
			case "MacCyrillic": initCodepage(1283); break;
			case "MacGreek": initCodepage(1280); break;
			case "IBM-737": initCodepage(737); break;
			case "IBM-1046": initCodepage(1046); break;
			case "MacTurkish": initCodepage(1281); break;
			case "IBM-856": initCodepage(856); break;

			// Names not matched as a primary name get a second lookup against the alias spellings
			// before the constructor gives up.
			default: initCodePageAlias(_name); break;
		}

	}

	/**
	 * Second-chance name lookup. Its keys repeat the alias spellings from the arrays in
	 * initCodepage(int), each mapped to the CCSID of the case that lists it. The recursion always
	 * ends, because initCodepage(int) never calls back into either name method.
	 */
	private void initCodePageAlias(String _name) {
		// Also a case-sensitive exact match. For instance, "Cp1252" and "ibm-1252" map to 1252,
		// but "CP1252" has no key and throws.
		switch(_name)
		{
			// All eleven Latin-1 spellings from the 819 alias array land on 819, so each one
			// produces the same ISO-8859-1 object as the primary name.
			case "csisolatin1": initCodepage(819); break;
			case "iso-ir-100": initCodepage(819); break;
			case "iso8859-1": initCodepage(819); break;
			case "ibm-819": initCodepage(819); break;
			case "iso8859_1": initCodepage(819); break;
			case "latin1": initCodepage(819); break;
			case "8859-1": initCodepage(819); break;
			case "ibm819": initCodepage(819); break;
			case "iso-8859-1:1987": initCodepage(819); break;
			case "Cp819": initCodepage(819); break;
			case "l1": initCodepage(819); break;
			case "l9": initCodepage(923); break;
			case "ibm923": initCodepage(923); break;
			case "csisolatin9": initCodepage(923); break;
			case "iso8859-15": initCodepage(923); break;
			case "ibm-923": initCodepage(923); break;
			case "latin9": initCodepage(923); break;
			case "iso8859_15": initCodepage(923); break;
			case "Cp923": initCodepage(923); break;
			case "iso8859_15_fdis": initCodepage(923); break;
			case "latin0": initCodepage(923); break;
			case "Cp1051": initCodepage(1051); break;
			case "ibm-1051": initCodepage(1051); break;
			case "roman8": initCodepage(1051); break;
			case "r8": initCodepage(1051); break;
			case "Cp1252": initCodepage(1252); break;
			case "ibm-1252": initCodepage(1252); break;
			case "Cp437": initCodepage(437); break;
			case "cspc8codepage437": initCodepage(437); break;
			case "ibm437": initCodepage(437); break;
			case "cspc850multilingual": initCodepage(850); break;
			case "Cp850": initCodepage(850); break;
			case "ibm850": initCodepage(850); break;
			case "Cp858": initCodepage(858); break;
			case "ibm858": initCodepage(858); break;

			// "ibm-37" leads to 37. There the primary "IBM-037" is tried first, and "ibm-37"
			// itself is only the fallback.
			case "ibm-37": initCodepage(37); break;
			case "Cp1140": initCodepage(1140); break;
			case "ibm1140": initCodepage(1140); break;
			case "Cp285": initCodepage(285); break;
			case "ibm285": initCodepage(285); break;
			case "Cp1146": initCodepage(1146); break;
			case "ibm1146": initCodepage(1146); break;
			case "ibm500": initCodepage(500); break;
			case "Cp500": initCodepage(500); break;
			case "ibm924": initCodepage(924); break;
			case "Cp924": initCodepage(924); break;
			case "Cp1148": initCodepage(1148); break;
			case "ibm1148": initCodepage(1148); break;
			case "Cp297": initCodepage(297); break;
			case "ibm297": initCodepage(297); break;
			case "Cp1147": initCodepage(1147); break;
			case "ibm1147": initCodepage(1147); break;
			case "ibm273": initCodepage(273); break;
			case "Cp273": initCodepage(273); break;
			case "Cp1141": initCodepage(1141); break;
			case "ibm1141": initCodepage(1141); break;
			case "Cp284": initCodepage(284); break;
			case "ibm284": initCodepage(284); break;
			case "ibm1145": initCodepage(1145); break;
			case "Cp1145": initCodepage(1145); break;
			case "ibm280": initCodepage(280); break;
			case "Cp280": initCodepage(280); break;
			case "Cp1144": initCodepage(1144); break;
			case "ibm1144": initCodepage(1144); break;
			case "Cp277": initCodepage(277); break;
			case "ibm277": initCodepage(277); break;
			case "Cp1142": initCodepage(1142); break;
			case "ibm1142": initCodepage(1142); break;
			case "ibm278": initCodepage(278); break;
			case "Cp278": initCodepage(278); break;
			case "ibm1143": initCodepage(1143); break;
			case "Cp1143": initCodepage(1143); break;
			case "Cp871": initCodepage(871); break;
			case "ibm871": initCodepage(871); break;
			case "Cp1149": initCodepage(1149); break;
			case "ibm1149": initCodepage(1149); break;

			// Both spellings lead to 5050, the IBM-33722 case, just like "IBM-33722" in the
			// primary table.
			case "Cp5050": initCodepage(5050); break;
			case "5050": initCodepage(5050); break;
			case "Cp932": initCodepage(932); break;
			case "ibm932": initCodepage(932); break;
			case "windows-31j": initCodepage(932); break;
			case "MS932": initCodepage(932); break;
			case "windows-932": initCodepage(932); break;
			case "csWindows31J": initCodepage(932); break;
			case "ibm942": initCodepage(942); break;
			case "Cp942": initCodepage(942); break;
			case "ibm943": initCodepage(943); break;
			case "Cp943": initCodepage(943); break;
			case "IBM-943C": initCodepage(943); break;
			case "Cp943C": initCodepage(943); break;
			case "Cp1041": initCodepage(1041); break;
			case "ibm1041": initCodepage(1041); break;
			// The strings "5026" and "Cp5026" go to 930, and "5035" and "Cp5035" below go to 939.
			// This matches the first switch, which folds the same numbers onto the same CCSIDs.
			case "Cp5026": initCodepage(930); break;
			case "5026": initCodepage(930); break;
			case "5035": initCodepage(939); break;
			case "Cp5035": initCodepage(939); break;
			case "Cp1390": initCodepage(1390); break;
			case "ibm1390": initCodepage(1390); break;
			case "Cp1399": initCodepage(1399); break;
			case "ibm1399": initCodepage(1399); break;

			//Korean Codepage
			case "5601": initCodepage(970); break;
			case "ksc5601_1987": initCodepage(970); break;
			case "ksc_5601": initCodepage(970); break;
			case "ibm-euckr": initCodepage(970); break;
			case "ksc5601-1987": initCodepage(970); break;
			case "ibm-970": initCodepage(970); break;
			case "euc_kr": initCodepage(970); break;
			case "Cp970": initCodepage(970); break;
			case "ks_c_5601-1987": initCodepage(970); break;
			case "euckr": initCodepage(970); break;
			case "Cp949": initCodepage(949); break;
			case "ibm949": initCodepage(949); break;
			case "Cp951": initCodepage(951); break;
			case "ibm951": initCodepage(951); break;
			case "Cp1088": initCodepage(1088); break;
			case "ibm1088": initCodepage(1088); break;
			case "Cp933": initCodepage(933); break;
			case "ibm933": initCodepage(933); break;

			case "Cp1363": initCodepage(1363); break;
			case "ibm1363": initCodepage(1363); break;
			// "5458" maps to 1362, the case whose primary name is IBM-1362 and whose only alias is
			// "5458".
			case "5458": initCodepage(1362); break;
			case "ibm1364": initCodepage(1364); break;
			case "Cp1364": initCodepage(1364); break;
			case "Cp1383": initCodepage(1383); break;
			case "ibm1383": initCodepage(1383); break;
			case "Cp1114": initCodepage(1114); break;
			case "ibm1114": initCodepage(1114); break;
			case "Cp1115": initCodepage(1115); break;
			case "ibm1115": initCodepage(1115); break;

			//Chinese Codepage
			case "Cp1381": initCodepage(1381); break;
			case "ibm1381": initCodepage(1381); break;
			case "GBK": initCodepage(1386); break;
			case "Cp1386": initCodepage(1386); break;
			case "ibm1386": initCodepage(1386); break;
			case "ibm1380": initCodepage(1380); break;
			case "Cp1380": initCodepage(1380); break;
			case "Cp1385": initCodepage(1385); break;
			case "ibm1385": initCodepage(1385); break;
			case "Cp935": initCodepage(935); break;
			case "ibm935": initCodepage(935); break;
			case "ibm1388": initCodepage(1388); break;
			case "Cp1388": initCodepage(1388); break;

			case "9029": initCodepage(4933); break;
			case "4933": initCodepage(4933); break;
			// All three spellings go to 5488, the GB18030 case. CCSID 1392 also reaches that case
			// through the first switch.
			case "windows-54936": initCodepage(5488); break;
			case "ibm-1392": initCodepage(5488); break;
			case "gb18030-2000": initCodepage(5488); break;
			case "Cp964": initCodepage(964); break;
			case "ibm-euctw": initCodepage(964); break;
			case "ibm947": initCodepage(947); break;
			case "Cp947": initCodepage(947); break;
			case "MS950": initCodepage(950); break;
			case "x-windows-950": initCodepage(950); break;
			case "Cp937": initCodepage(937); break;
			case "ibm937": initCodepage(937); break;

			case "ibm912": initCodepage(912); break;
			case "l2": initCodepage(912); break;
			case "ibm-912": initCodepage(912); break;
			case "iso-ir-101": initCodepage(912); break;
			case "csisolatin2": initCodepage(912); break;
			case "iso-8859-2:1987": initCodepage(912); break;
			case "latin2": initCodepage(912); break;
			case "iso8859_2": initCodepage(912); break;
			case "Cp912": initCodepage(912); break;
			case "iso8859-2": initCodepage(912); break;
			case "8859-2": initCodepage(912); break;
			case "ibm-1250": initCodepage(1250); break;
			case "Cp1250": initCodepage(1250); break;
			case "Cp852": initCodepage(852); break;
			case "cspcp852": initCodepage(852); break;
			case "ibm852": initCodepage(852); break;
			case "Cp870": initCodepage(870); break;
			case "ibm870": initCodepage(870); break;
			case "iso8859_5": initCodepage(915); break;
			case "8859-5": initCodepage(915); break;
			case "ibm915": initCodepage(915); break;
			case "iso-8859-5:1988": initCodepage(915); break;
			case "csisolatincyrillic": initCodepage(915); break;
			case "cyrillic": initCodepage(915); break;
			case "Cp915": initCodepage(915); break;
			case "iso-ir-144": initCodepage(915); break;
			case "iso8859-5": initCodepage(915); break;
			case "ibm-915": initCodepage(915); break;
			case "ibm-1251": initCodepage(1251); break;
			case "Cp1251": initCodepage(1251); break;
			case "Cp855": initCodepage(855); break;
			case "ibm855": initCodepage(855); break;
			case "Cp866": initCodepage(866); break;
			case "ibm866": initCodepage(866); break;
			case "ibm1025": initCodepage(1025); break;
			case "Cp1025": initCodepage(1025); break;
			case "ibm-878": initCodepage(878); break;
			case "cskoi8r": initCodepage(878); break;
			case "koi8": initCodepage(878); break;
			case "koi8_r": initCodepage(878); break;
			case "iso-8859-7:1987": initCodepage(813); break;
			case "Cp813": initCodepage(813); break;
			case "8859-7": initCodepage(813); break;
			case "iso-ir-126": initCodepage(813); break;
			case "ibm-813": initCodepage(813); break;
			case "iso8859_7": initCodepage(813); break;
			case "ecma-118": initCodepage(813); break;
			case "greek8": initCodepage(813); break;
			case "ibm813": initCodepage(813); break;
			case "elot-928": initCodepage(813); break;
			case "csisolatingreek": initCodepage(813); break;
			case "iso8859-7": initCodepage(813); break;
			case "greek": initCodepage(813); break;
			case "Cp1253": initCodepage(1253); break;
			case "ibm-1253": initCodepage(1253); break;
			case "Cp869": initCodepage(869); break;
			case "ibm869": initCodepage(869); break;
			case "Cp875": initCodepage(875); break;
			case "ibm875": initCodepage(875); break;
			case "iso-ir-127": initCodepage(1089); break;
			case "csisolatinarabic": initCodepage(1089); break;
			case "iso8859-6": initCodepage(1089); break;
			case "ibm1089": initCodepage(1089); break;
			case "ecma-114": initCodepage(1089); break;
			case "asmo-708": initCodepage(1089); break;
			case "arabic": initCodepage(1089); break;
			case "ibm-1089": initCodepage(1089); break;
			case "iso8859_6": initCodepage(1089); break;
			case "8859-6": initCodepage(1089); break;
			case "Cp1089": initCodepage(1089); break;
			case "iso-8859-6:1987": initCodepage(1089); break;
			case "Cp1256": initCodepage(1256); break;
			case "ibm-1256": initCodepage(1256); break;
			case "ibm864": initCodepage(864); break;
			case "Cp864": initCodepage(864); break;
			case "Cp420": initCodepage(420); break;
			case "ibm420": initCodepage(420); break;
			case "Cp720": initCodepage(720); break;
			case "ibm720": initCodepage(720); break;
			case "Cp920": initCodepage(920); break;
			case "latin5": initCodepage(920); break;
			case "iso-ir-148": initCodepage(920); break;
			case "8859-9": initCodepage(920); break;
			case "l5": initCodepage(920); break;
			case "csisolatin5": initCodepage(920); break;
			case "ibm-920": initCodepage(920); break;
			case "ibm920": initCodepage(920); break;
			case "iso8859_9": initCodepage(920); break;
			case "iso8859-9": initCodepage(920); break;
			case "Cp1254": initCodepage(1254); break;
			case "ibm-1254": initCodepage(1254); break;
			case "csibm857": initCodepage(857); break;
			case "ibm857": initCodepage(857); break;
			case "Cp857": initCodepage(857); break;
			case "Cp1026": initCodepage(1026); break;
			case "ibm1026": initCodepage(1026); break;
			case "Cp1098": initCodepage(1098); break;
			case "ibm1098": initCodepage(1098); break;
			case "Cp1097": initCodepage(1097); break;
			case "ibm1097": initCodepage(1097); break;
			case "iso-ir-138": initCodepage(916); break;
			case "iso8859-8": initCodepage(916); break;
			case "ibm-916": initCodepage(916); break;
			case "iso8859_8": initCodepage(916); break;
			case "csisolatinhebrew": initCodepage(916); break;
			case "hebrew": initCodepage(916); break;
			case "iso-8859-8:1988": initCodepage(916); break;
			case "ibm916": initCodepage(916); break;
			case "Cp916": initCodepage(916); break;
			case "8859-8": initCodepage(916); break;
			case "Cp1255": initCodepage(1255); break;
			case "ibm-1255": initCodepage(1255); break;
			case "Cp862": initCodepage(862); break;
			case "ibm862": initCodepage(862); break;
			case "Cp867": initCodepage(867); break;
			case "ibm867": initCodepage(867); break;
			case "ibm424": initCodepage(424); break;
			case "Cp424": initCodepage(424); break;
			case "ibm921": initCodepage(921); break;
			case "Cp921": initCodepage(921); break;
			case "Cp922": initCodepage(922); break;
			case "ibm922": initCodepage(922); break;
			case "Cp1124": initCodepage(1124); break;
			case "ibm1124": initCodepage(1124); break;
			case "Cp1257": initCodepage(1257); break;
			case "ibm-1257": initCodepage(1257); break;
			case "Cp1112": initCodepage(1112); break;
			case "ibm1112": initCodepage(1112); break;
			case "Cp1122": initCodepage(1122); break;
			case "ibm1122": initCodepage(1122); break;
			case "Cp1123": initCodepage(1123); break;
			case "ibm1123": initCodepage(1123); break;
			case "ibm775": initCodepage(775); break;
			case "Cp775": initCodepage(775); break;
			case "ibm1006": initCodepage(1006); break;
			case "Cp1006": initCodepage(1006); break;
			case "Cp868": initCodepage(868); break;
			case "ibm868": initCodepage(868); break;
			case "ibm918": initCodepage(918); break;
			case "Cp918": initCodepage(918); break;
			case "ibm874": initCodepage(874); break;
			case "Cp874": initCodepage(874); break;
			case "Cp838": initCodepage(838); break;
			case "ibm838": initCodepage(838); break;
			// Four spellings map to 1129, whose primary name is windows-1258, so "Cp1258" gives
			// ccsid 1129, not 1258.
			case "Cp1258": initCodepage(1129); break;
			case "ibm-1258": initCodepage(1129); break;
			case "ibm-1129": initCodepage(1129); break;
			case "ibm-1163": initCodepage(1129); break;
			case "iscii": initCodepage(806); break;

			case "Unicode": initCodepage(1200); break;
			case "UTF16": initCodepage(1200); break;
			case "UTF_16": initCodepage(1200); break;
			case "UCS-2": initCodepage(1200); break;
			case "UTF_8": initCodepage(1208); break;
			case "UTF8": initCodepage(1208); break;
			case "iso-646.irv:1983": initCodepage(367); break;
			case "ISO646-US": initCodepage(367); break;
			case "ASCII": initCodepage(367); break;
			// "default" and "direct" are literal keys here, taken from the US-ASCII alias array.
			// They map to 367 like the other ASCII spellings.
			case "default": initCodepage(367); break;
			case "ISO-646.irv:1991": initCodepage(367); break;
			case "direct": initCodepage(367); break;
			case "ascii7": initCodepage(367); break;
			case "ANSI_X3.4-1986": initCodepage(367); break;
			case "iso-ir-6": initCodepage(367); break;
			case "us": initCodepage(367); break;
			case "ibm-367": initCodepage(367); break;
			case "646": initCodepage(367); break;
			case "csASCII": initCodepage(367); break;
			case "ANSI_X3.4-1968": initCodepage(367); break;
			case "Cp367": initCodepage(367); break;

			case "ibm-1275": initCodepage(1275); break;
			case "Cp1047": initCodepage(1047); break;
			case "ibm1047": initCodepage(1047); break;
			case "iso-8859-3:1988": initCodepage(913); break;
			case "csisolatin3": initCodepage(913); break;
			case "iso8859_3": initCodepage(913); break;
			case "8859-3": initCodepage(913); break;
			case "iso8859-3": initCodepage(913); break;
			case "Cp913": initCodepage(913); break;
			case "iso-ir-109": initCodepage(913); break;
			case "ibm-913": initCodepage(913); break;
			case "l3": initCodepage(913); break;
			case "latin3": initCodepage(913); break;
			case "ibm863": initCodepage(863); break;
			case "Cp863": initCodepage(863); break;
			case "Cp861": initCodepage(861); break;
			case "ibm861": initCodepage(861); break;
			case "Cp865": initCodepage(865); break;
			case "ibm865": initCodepage(865); break;
			case "ibm860": initCodepage(860); break;
			case "Cp860": initCodepage(860); break;
			// Numeric strings are matched as text and sent to the case that lists them. "8493",
			// "4397" and "24877" all lead to 301, the IBM-301 case.
			case "8493": initCodepage(301); break;
			case "4397": initCodepage(301); break;
			case "24877": initCodepage(301); break;
			case "Cp897": initCodepage(897); break;
			case "ibm897": initCodepage(897); break;
			case "Cp1351": initCodepage(1351); break;
			case "ibm1351": initCodepage(1351); break;
			case "12578": initCodepage(290); break;
			case "8482": initCodepage(290); break;
			case "4386": initCodepage(290); break;
			case "4396": initCodepage(300); break;
			case "12588": initCodepage(300); break;
			case "8492": initCodepage(300); break;
			case "16684": initCodepage(300); break;
			case "5123": initCodepage(1027); break;
			case "13121": initCodepage(833); break;
			case "9025": initCodepage(833); break;
			case "4929": initCodepage(833); break;
			case "13122": initCodepage(834); break;
			case "9026": initCodepage(834); break;
			case "4930": initCodepage(834); break;
			case "MS936": initCodepage(936); break;
			case "936": initCodepage(936); break;
			case "x-mswin-936": initCodepage(936); break;
			case "9028": initCodepage(836); break;
			case "4932": initCodepage(836); break;
			case "13124": initCodepage(836); break;
			case "ibm927": initCodepage(5023); break;
			case "Cp927": initCodepage(5023); break;
			case "ibm948": initCodepage(948); break;
			case "Cp948": initCodepage(948); break;
			case "Cp1043": initCodepage(1043); break;
			case "ibm1043": initCodepage(1043); break;
			case "4931": initCodepage(835); break;
			case "9027": initCodepage(835); break;
			case "Cp1370": initCodepage(1370); break;
			case "ibm1370": initCodepage(1370); break;
			case "Cp1371": initCodepage(1371); break;
			case "ibm1371": initCodepage(1371); break;
			case "ibm-1282": initCodepage(1282); break;
			case "ibm-1284": initCodepage(1284); break;
			case "ibm-1285": initCodepage(1285); break;
			case "ibm-1283": initCodepage(1283); break;
			case "ibm-1280": initCodepage(1280); break;
			case "ibm737": initCodepage(737); break;
			case "Cp737": initCodepage(737); break;
			case "ibm1046": initCodepage(1046); break;
			case "Cp1046": initCodepage(1046); break;
			case "ibm-1281": initCodepage(1281); break;
			case "Cp856": initCodepage(856); break;
			case "ibm856": initCodepage(856); break;

			// Reached for a name found in neither table. With the no-arg constructor, this means
			// the platform default charset is unsupported and construction fails.
			default:
				// The message carries the name that failed, not a CCSID, which tells this failure
				// apart from the numeric one.
				throw new UnsupportedCharsetException(_name);
		}

	}

	/**
	 * Small manual check that builds three objects and prints each one's stored CCSID, Charset
	 * display name and ascii flag.
	 */
	public static void main(String [] args) {

		Codepage cp;

		System.out.println("[ DETECTED DEFAULT ]");
		// Resolves the platform default through the name tables. If that name is not covered, the
		// exception ends main before the two numeric loads run.
		cp	= new Codepage();
		System.out.println("> "+cp.getCcsid()+" - "+cp.getCharset().displayName()+" - "+cp.isAscii());

		System.out.println("[ LOAD 1252 ]");
		// 1252 is not rewritten by the first switch, so the first printed field is 1252 and the
		// flag is true.
		cp	= new Codepage(1252);
		System.out.println("> "+cp.getCcsid()+" - "+cp.getCharset().displayName()+" - "+cp.isAscii());

		System.out.println("[ LOAD 280 ]");
		// 280 passes through the first switch unchanged. It resolves as "IBM-280", or via "ibm280"
		// or "Cp280" if that name is rejected, and it prints a flag of false.
		cp	= new Codepage(280);
		System.out.println("> "+cp.getCcsid()+" - "+cp.getCharset().displayName()+" - "+cp.isAscii());


	}
}
