/*
 * Keeps the most recently delivered object for each of a fixed set of compiler directives and
 * exposes it through typed getters and isSet queries. Directive objects arrive through
 * onDirectiveChanged. It switches on the directive's integer index, casts the object to the class
 * paired with that index and stores it in that class's field. Indexes without a case here are
 * passed to the superclass. Until a directive has been delivered its field stays null: the getters
 * return null, the boxed Boolean queries return null, and the primitive boolean queries throw
 * NullPointerException. getSubscribedDirectivesFlags reports a lazily built array of 323 true
 * flags, and the Directives reference is a plain settable field.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;

import java.util.Arrays;

/**
 * Overrides onDirectiveChanged, getSubscribedDirectivesFlags, getDirectives and setDirectives from
 * its supertypes. Every directive accessor below is final, so a subclass can change how directives
 * are routed but not how they are read.
 */
public class AllDirectives extends DialectDirectives
{

	//Class for ACCEPTREFRESH directive
	private ACCEPTREFRESH _ACCEPTREFRESH = null;

	/**
	 * Returns the stored reference as it is, with no creation or lookup. A caller sees null before
	 * index 0 has been delivered, and afterwards whichever ACCEPTREFRESH object was delivered
	 * last. Every getX method below behaves the same way for its own index.
	 */
	public final ACCEPTREFRESH getACCEPTREFRESH()
	{
		return _ACCEPTREFRESH;
	}

	/**
	 * Calls isSet on the stored object with no null check, so it may only be used after
	 * onDirectiveChanged has handled index 0; called earlier it throws NullPointerException. Every
	 * isXSet below that returns a primitive boolean shares this precondition for its own index.
	 */
	public final boolean isACCEPTREFRESHSet()
	{
		return _ACCEPTREFRESH.isSet();
	}

	//Class for ACTUALPARAMS directive
	private ACTUALPARAMS _ACTUALPARAMS = null;

	public final ACTUALPARAMS getACTUALPARAMS()
	{
		return _ACTUALPARAMS;
	}

	/**
	 * Throws NullPointerException unless case 1 has stored an ACTUALPARAMS. Index 2, between this
	 * and ACUOPT, has no field in this class and is left to the superclass.
	 */
	public final boolean isACTUALPARAMSSet()
	{
		return _ACTUALPARAMS.isSet();
	}

	//Class for ACUOPT directive
	private ACUOPT _ACUOPT = null;

	public final ACUOPT getACUOPT()
	{
		return _ACUOPT;
	}

	/**
	 * Returns a boxed Boolean with three outcomes: null when no ACUOPT has arrived through case 3,
	 * otherwise true or false from the delivered object's isSet. Assigning the result straight to
	 * a primitive boolean unboxes null and throws NullPointerException, so test for null or
	 * compare with Boolean.TRUE.
	 */
	public final Boolean isACUOPTSet()
	{
		return _ACUOPT != null ? _ACUOPT.isSet() : null;
	}

	//Class for ACUCOMMENT directive
	private ACUCOMMENT _ACUCOMMENT = null;

	public final ACUCOMMENT getACUCOMMENT()
	{
		return _ACUCOMMENT;
	}

	public final boolean isACUCOMMENTSet()
	{
		// Primitive query for the object stored by case 4. Unlike the neighbouring ACUOPT and
		// ACUSYNC queries it has no null guard, so that delivery must come first.
		return _ACUCOMMENT.isSet();
	}

	//Class for ACUSYNC directive
	private ACUSYNC _ACUSYNC = null;

	public final ACUSYNC getACUSYNC()
	{
		return _ACUSYNC;
	}

	public final Boolean isACUSYNCSet()
	{
		// Null-guarded like isACUOPTSet: yields null until case 5 has stored an ACUSYNC, then that
		// object's own isSet answer. A caller that needs a plain flag has to decide for itself
		// what the null result means.
		return _ACUSYNC != null ? _ACUSYNC.isSet() : null;
	}

	//Class for ACUUNDERSCORE directive
	private ACUUNDERSCORE _ACUUNDERSCORE = null;

	public final ACUUNDERSCORE getACUUNDERSCORE()
	{
		return _ACUUNDERSCORE;
	}

	public final boolean isACUUNDERSCORESet()
	{
		// Requires case 6 to have run, because it reads isSet straight from the stored
		// ACUUNDERSCORE object.
		return _ACUUNDERSCORE.isSet();
	}

	//Class for ADDRSV directive
	private ADDRSV _ADDRSV = null;

	public final ADDRSV getADDRSV()
	{
		return _ADDRSV;
	}

	public final Boolean isADDRSVSet()
	{
		// Returns null rather than failing while no ADDRSV has been delivered at index 7. A later
		// delivery through onDirectiveChanged replaces the stored object and so can change the
		// answer.
		return _ADDRSV != null ? _ADDRSV.isSet() : null;
	}

	//Class for ADDSYN directive
	private ADDSYN _ADDSYN = null;

	public final ADDSYN getADDSYN()
	{
		return _ADDSYN;
	}

	public final Boolean isADDSYNSet()
	{
		// Three-state result: null before case 8 has stored an ADDSYN, otherwise true or false
		// from that object's isSet. Auto-unboxing the null case throws NullPointerException.
		return _ADDSYN != null ? _ADDSYN.isSet() : null;
	}

	//Class for ADV directive
	private ADV _ADV = null;

	public final ADV getADV()
	{
		return _ADV;
	}

	public final boolean isADVSet()
	{
		// Primitive query backed by case 9; it throws NullPointerException while _ADV is still
		// null.
		return _ADV.isSet();
	}

	//Class for ALIGN directive
	private ALIGN _ALIGN = null;

	public final ALIGN getALIGN()
	{
		return _ALIGN;
	}

	public final boolean isALIGNSet()
	{
		// Usable only after index 10 has been delivered, since _ALIGN starts as null and only
		// onDirectiveChanged assigns it.
		return _ALIGN.isSet();
	}

	//Class for ALPHASTART directive
	private ALPHASTART _ALPHASTART = null;

	public final ALPHASTART getALPHASTART()
	{
		return _ALPHASTART;
	}

	public final boolean isALPHASTARTSet()
	{
		return _ALPHASTART.isSet();
	}

	//Class for ALTER directive
	private ALTER _ALTER = null;

	public final ALTER getALTER()
	{
		return _ALTER;
	}

	public final boolean isALTERSet()
	{
		// Answers from the ALTER object stored by case 12 and asks it afresh on each call, so the
		// result is whatever that object reports at call time.
		return _ALTER.isSet();
	}

	//Class for AMODE directive
	private AMODE _AMODE = null;

	public final AMODE getAMODE()
	{
		return _AMODE;
	}

	public final boolean isAMODESet()
	{
		return _AMODE.isSet();
	}

	//Class for ANIM directive
	private ANIM _ANIM = null;

	public final ANIM getANIM()
	{
		return _ANIM;
	}

	public final boolean isANIMSet()
	{
		// Depends on case 14. Index 15, next in sequence, has no case in the switch and goes to
		// the superclass, so no field for it exists here.
		return _ANIM.isSet();
	}

	//Class for APOST directive
	private APOST _APOST = null;

	public final APOST getAPOST()
	{
		return _APOST;
	}

	public final Boolean isAPOSTSet()
	{
		// Guards against an absent APOST: returns null until case 16 has stored one, then the
		// delivered object's isSet value.
		return _APOST != null ? _APOST.isSet() : null;
	}

	//Class for AREACHECK directive
	private AREACHECK _AREACHECK = null;

	public final AREACHECK getAREACHECK()
	{
		return _AREACHECK;
	}

	public final boolean isAREACHECKSet()
	{
		// Valid once index 17 has been delivered; before that the dereference of _AREACHECK throws
		// NullPointerException.
		return _AREACHECK.isSet();
	}

	//Class for ARITH directive
	private ARITH _ARITH = null;

	public final ARITH getARITH()
	{
		return _ARITH;
	}

	public final boolean isARITHSet()
	{
		// ARITH (index 18) and ARITHMETIC (index 19) are separate fields filled by separate cases.
		// A delivery for one leaves the other untouched, so each query needs its own delivery.
		return _ARITH.isSet();
	}

	//Class for ARITHMETIC directive
	private ARITHMETIC _ARITHMETIC = null;

	public final ARITHMETIC getARITHMETIC()
	{
		return _ARITHMETIC;
	}

	public final boolean isARITHMETICSet()
	{
		return _ARITHMETIC.isSet();
	}

	//Class for ASSIGN directive
	private ASSIGN _ASSIGN = null;

	public final ASSIGN getASSIGN()
	{
		return _ASSIGN;
	}

	public final boolean isASSIGNSet()
	{
		// Needs a prior delivery at index 20, since _ASSIGN starts as null.
		return _ASSIGN.isSet();
	}

	//Class for ASSIGNPRINTER directive
	private ASSIGNPRINTER _ASSIGNPRINTER = null;

	public final ASSIGNPRINTER getASSIGNPRINTER()
	{
		return _ASSIGNPRINTER;
	}

	public final boolean isASSIGNPRINTERSet()
	{
		return _ASSIGNPRINTER.isSet();
	}

	//Class for AUTOLOCK directive
	private AUTOLOCK _AUTOLOCK = null;

	public final AUTOLOCK getAUTOLOCK()
	{
		return _AUTOLOCK;
	}

	public final boolean isAUTOLOCKSet()
	{
		// Reads isSet from the object stored by case 22; call it only once that case has run.
		return _AUTOLOCK.isSet();
	}

	//Class for BELL directive
	private BELL _BELL = null;

	public final BELL getBELL()
	{
		return _BELL;
	}

	public final boolean isBELLSet()
	{
		return _BELL.isSet();
	}

	//Class for BINLIT directive
	private BINLIT _BINLIT = null;

	public final BINLIT getBINLIT()
	{
		return _BINLIT;
	}

	public final boolean isBINLITSet()
	{
		// Throws NullPointerException until case 24 has stored a BINLIT.
		return _BINLIT.isSet();
	}

	//Class for BOUND directive
	private BOUND _BOUND = null;

	public final BOUND getBOUND()
	{
		return _BOUND;
	}

	public final boolean isBOUNDSet()
	{
		// BOUND and BOUNDOPT (25 and 26) are independent, and each needs its own delivery before
		// its query can be called.
		return _BOUND.isSet();
	}

	//Class for BOUNDOPT directive
	private BOUNDOPT _BOUNDOPT = null;

	public final BOUNDOPT getBOUNDOPT()
	{
		return _BOUNDOPT;
	}

	public final boolean isBOUNDOPTSet()
	{
		return _BOUNDOPT.isSet();
	}

	//Class for BRIEF directive
	private BRIEF _BRIEF = null;

	public final BRIEF getBRIEF()
	{
		return _BRIEF;
	}

	public final boolean isBRIEFSet()
	{
		// Last directive before the unhandled index 28; case 27 must have stored a BRIEF before
		// this call.
		return _BRIEF.isSet();
	}

	//Class for BWZSTAR directive
	private BWZSTAR _BWZSTAR = null;

	public final BWZSTAR getBWZSTAR()
	{
		return _BWZSTAR;
	}

	public final boolean isBWZSTARSet()
	{
		// Valid only after index 29 has reached onDirectiveChanged.
		return _BWZSTAR.isSet();
	}

	//Class for BYTEMODEMOVE directive
	private BYTEMODEMOVE _BYTEMODEMOVE = null;

	public final BYTEMODEMOVE getBYTEMODEMOVE()
	{
		return _BYTEMODEMOVE;
	}

	public final boolean isBYTEMODEMOVESet()
	{
		return _BYTEMODEMOVE.isSet();
	}

	//Class for CALLRECOVERY directive
	private CALLRECOVERY _CALLRECOVERY = null;

	public final CALLRECOVERY getCALLRECOVERY()
	{
		return _CALLRECOVERY;
	}

	public final boolean isCALLRECOVERYSet()
	{
		// Indexes do not follow alphabetical order here: CALLRECOVERY is 31 and CALLFH is 32. Look
		// up the switch rather than inferring an index from a name's position.
		return _CALLRECOVERY.isSet();
	}

	//Class for CALLFH directive
	private CALLFH _CALLFH = null;

	public final CALLFH getCALLFH()
	{
		return _CALLFH;
	}

	public final boolean isCALLFHSet()
	{
		// Requires the CALLFH delivered at index 32; otherwise the call throws
		// NullPointerException.
		return _CALLFH.isSet();
	}

	//Class for CALLSORT directive
	private CALLSORT _CALLSORT = null;

	public final CALLSORT getCALLSORT()
	{
		return _CALLSORT;
	}

	public final boolean isCALLSORTSet()
	{
		return _CALLSORT.isSet();
	}

	//Class for CANCEL directive
	private CANCEL _CANCEL = null;

	public final CANCEL getCANCEL()
	{
		return _CANCEL;
	}

	public final boolean isCANCELSet()
	{
		// Needs case 34 to have stored a CANCEL before it is called.
		return _CANCEL.isSet();
	}

	//Class for CANCELLBR directive
	private CANCELLBR _CANCELLBR = null;

	public final CANCELLBR getCANCELLBR()
	{
		return _CANCELLBR;
	}

	public final boolean isCANCELLBRSet()
	{
		return _CANCELLBR.isSet();
	}

	//Class for CASE directive
	private CASE _CASE = null;

	public final CASE getCASE()
	{
		return _CASE;
	}

	public final boolean isCASESet()
	{
		// Reads only _CASE, which case 36 fills; it has no null guard.
		return _CASE.isSet();
	}

	//Class for CCSID directive
	private CCSID _CCSID = null;

	public final CCSID getCCSID()
	{
		return _CCSID;
	}

	public final boolean isCCSIDSet()
	{
		return _CCSID.isSet();
	}

	//Class for CHANGEMESSAGE directive
	private CHANGEMESSAGE _CHANGEMESSAGE = null;

	public final CHANGEMESSAGE getCHANGEMESSAGE()
	{
		return _CHANGEMESSAGE;
	}

	public final boolean isCHANGEMESSAGESet()
	{
		// Throws NullPointerException until index 38 has been delivered.
		return _CHANGEMESSAGE.isSet();
	}

	//Class for CHARSET directive
	private CHARSET _CHARSET = null;

	public final CHARSET getCHARSET()
	{
		return _CHARSET;
	}

	public final Boolean isCHARSETSet()
	{
		// Null-safe query: returns null until case 39 has stored a CHARSET, then that object's
		// isSet result. Callers that unbox it into a primitive must handle null first.
		return _CHARSET != null ? _CHARSET.isSet() : null;
	}

	//Class for CHECK directive
	private CHECK _CHECK = null;

	public final CHECK getCHECK()
	{
		return _CHECK;
	}

	public final Boolean isCHECKSet()
	{
		// Null-safe, unlike the CHECKDIV, CHECKNUM and CHECKREFMOD queries after it: returns null
		// until case 40 has stored a CHECK.
		return _CHECK != null ? _CHECK.isSet() : null;
	}

	//Class for CHECKDIV directive
	private CHECKDIV _CHECKDIV = null;

	public final CHECKDIV getCHECKDIV()
	{
		return _CHECKDIV;
	}

	public final boolean isCHECKDIVSet()
	{
		// Depends on the CHECKDIV stored by case 41 and throws NullPointerException while that
		// field is null.
		return _CHECKDIV.isSet();
	}

	//Class for CHECKNUM directive
	private CHECKNUM _CHECKNUM = null;

	public final CHECKNUM getCHECKNUM()
	{
		return _CHECKNUM;
	}

	public final boolean isCHECKNUMSet()
	{
		return _CHECKNUM.isSet();
	}

	//Class for CHECKREFMOD directive
	private CHECKREFMOD _CHECKREFMOD = null;

	public final CHECKREFMOD getCHECKREFMOD()
	{
		return _CHECKREFMOD;
	}

	public final boolean isCHECKREFMODSet()
	{
		// Valid only after case 43 has delivered a CHECKREFMOD.
		return _CHECKREFMOD.isSet();
	}

	//Class for CLIST directive
	private CLIST _CLIST = null;

	public final CLIST getCLIST()
	{
		return _CLIST;
	}

	public final boolean isCLISTSet()
	{
		return _CLIST.isSet();
	}

	//Class for CMPR2 directive
	private CMPR2 _CMPR2 = null;

	public final CMPR2 getCMPR2()
	{
		return _CMPR2;
	}

	public final boolean isCMPR2Set()
	{
		// Reads isSet from the object stored at index 45; that delivery must come first.
		return _CMPR2.isSet();
	}

	//Class for COBFSTATCONV directive
	private COBFSTATCONV _COBFSTATCONV = null;

	public final COBFSTATCONV getCOBFSTATCONV()
	{
		return _COBFSTATCONV;
	}

	public final boolean isCOBFSTATCONVSet()
	{
		return _COBFSTATCONV.isSet();
	}

	//Class for COBIDY directive
	private COBIDY _COBIDY = null;

	public final COBIDY getCOBIDY()
	{
		return _COBIDY;
	}

	public final boolean isCOBIDYSet()
	{
		// Needs case 47. The next index, 48, has no case and is passed to the superclass, so
		// COBOLDIR sits at 49.
		return _COBIDY.isSet();
	}

	//Class for COBOLDIR directive
	private COBOLDIR _COBOLDIR = null;

	public final COBOLDIR getCOBOLDIR()
	{
		return _COBOLDIR;
	}

	public final boolean isCOBOLDIRSet()
	{
		// Requires the COBOLDIR delivered at index 49.
		return _COBOLDIR.isSet();
	}

	//Class for CODEDUMP directive
	private CODEDUMP _CODEDUMP = null;

	public final CODEDUMP getCODEDUMP()
	{
		return _CODEDUMP;
	}

	public final boolean isCODEDUMPSet()
	{
		return _CODEDUMP.isSet();
	}

	//Class for COLLECTION directive
	private COLLECTION _COLLECTION = null;

	public final COLLECTION getCOLLECTION()
	{
		return _COLLECTION;
	}

	public final boolean isCOLLECTIONSet()
	{
		// Throws NullPointerException until case 51 has run.
		return _COLLECTION.isSet();
	}

	//Class for COMMANDLINELINKAGE directive
	private COMMANDLINELINKAGE _COMMANDLINELINKAGE = null;

	public final COMMANDLINELINKAGE getCOMMANDLINELINKAGE()
	{
		return _COMMANDLINELINKAGE;
	}

	public final boolean isCOMMANDLINELINKAGESet()
	{
		return _COMMANDLINELINKAGE.isSet();
	}

	//Class for COMP directive
	private COMP _COMP = null;

	public final COMP getCOMP()
	{
		return _COMP;
	}

	public final boolean isCOMPSet()
	{
		// COMP, COMP1, COMP2, COMP5 and COMP6 take the consecutive indexes 53 to 57, even though
		// their names skip numbers. Each query needs its own case to have run.
		return _COMP.isSet();
	}

	//Class for COMP1 directive
	private COMP1 _COMP1 = null;

	public final COMP1 getCOMP1()
	{
		return _COMP1;
	}

	public final boolean isCOMP1Set()
	{
		return _COMP1.isSet();
	}

	//Class for COMP2 directive
	private COMP2 _COMP2 = null;

	public final COMP2 getCOMP2()
	{
		return _COMP2;
	}

	public final boolean isCOMP2Set()
	{
		// Valid once index 55 has been delivered; it reads only _COMP2.
		return _COMP2.isSet();
	}

	//Class for COMP5 directive
	private COMP5 _COMP5 = null;

	public final COMP5 getCOMP5()
	{
		return _COMP5;
	}

	public final boolean isCOMP5Set()
	{
		return _COMP5.isSet();
	}

	//Class for COMP6 directive
	private COMP6 _COMP6 = null;

	public final COMP6 getCOMP6()
	{
		return _COMP6;
	}

	public final boolean isCOMP6Set()
	{
		return _COMP6.isSet();
	}

	//Class for COMPILERTARGET directive
	private COMPILERTARGET _COMPILERTARGET = null;

	public final COMPILERTARGET getCOMPILERTARGET()
	{
		return _COMPILERTARGET;
	}

	public final boolean isCOMPILERTARGETSet()
	{
		// Needs a prior delivery at index 58.
		return _COMPILERTARGET.isSet();
	}

	//Class for CONFIRM directive
	private CONFIRM _CONFIRM = null;

	public final CONFIRM getCONFIRM()
	{
		return _CONFIRM;
	}

	public final boolean isCONFIRMSet()
	{
		return _CONFIRM.isSet();
	}

	//Class for CONSTANT directive
	private CONSTANT _CONSTANT = null;

	public final CONSTANT getCONSTANT()
	{
		return _CONSTANT;
	}

	public final Boolean isCONSTANTSet()
	{
		// Boxed result: null when case 60 has not yet stored a CONSTANT, otherwise the object's
		// isSet. Unboxing the null result throws NullPointerException.
		return _CONSTANT != null ? _CONSTANT.isSet() : null;
	}

	//Class for CONVERTRET directive
	private CONVERTRET _CONVERTRET = null;

	public final CONVERTRET getCONVERTRET()
	{
		return _CONVERTRET;
	}

	public final boolean isCONVERTRETSet()
	{
		// Requires case 61 to have stored a CONVERTRET first.
		return _CONVERTRET.isSet();
	}

	//Class for CONVSPACE directive
	private CONVSPACE _CONVSPACE = null;

	public final CONVSPACE getCONVSPACE()
	{
		return _CONVSPACE;
	}

	public final boolean isCONVSPACESet()
	{
		return _CONVSPACE.isSet();
	}

	//Class for COPYEXT directive
	private COPYEXT _COPYEXT = null;

	public final COPYEXT getCOPYEXT()
	{
		return _COPYEXT;
	}

	public final boolean isCOPYEXTSet()
	{
		// Throws NullPointerException until index 63 has been delivered.
		return _COPYEXT.isSet();
	}

	//Class for COPYLBR directive
	private COPYLBR _COPYLBR = null;

	public final COPYLBR getCOPYLBR()
	{
		return _COPYLBR;
	}

	public final boolean isCOPYLBRSet()
	{
		return _COPYLBR.isSet();
	}

	//Class for COPYLIST directive
	private COPYLIST _COPYLIST = null;

	public final COPYLIST getCOPYLIST()
	{
		return _COPYLIST;
	}

	public final boolean isCOPYLISTSet()
	{
		return _COPYLIST.isSet();
	}

	//Class for COPYLISTCOMMENT directive
	private COPYLISTCOMMENT _COPYLISTCOMMENT = null;

	public final COPYLISTCOMMENT getCOPYLISTCOMMENT()
	{
		return _COPYLISTCOMMENT;
	}

	public final boolean isCOPYLISTCOMMENTSet()
	{
		// COPYLISTCOMMENT (66) is stored separately from COPYLIST (65). Setting one does not
		// initialise the other, so each query has its own precondition.
		return _COPYLISTCOMMENT.isSet();
	}

	//Class for COPYPATH directive
	private COPYPATH _COPYPATH = null;

	public final COPYPATH getCOPYPATH()
	{
		return _COPYPATH;
	}

	public final boolean isCOPYPATHSet()
	{
		// Needs case 67 to have run before it can read isSet.
		return _COPYPATH.isSet();
	}

	//Class for COPYSEARCH directive
	private COPYSEARCH _COPYSEARCH = null;

	public final COPYSEARCH getCOPYSEARCH()
	{
		return _COPYSEARCH;
	}

	public final boolean isCOPYSEARCHSet()
	{
		return _COPYSEARCH.isSet();
	}

	//Class for CSI directive
	private CSI _CSI = null;

	public final CSI getCSI()
	{
		return _CSI;
	}

	public final boolean isCSISet()
	{
		// Valid only after index 69 has reached onDirectiveChanged.
		return _CSI.isSet();
	}

	//Class for CURRENCYSIGN directive
	private CURRENCYSIGN _CURRENCYSIGN = null;

	public final CURRENCYSIGN getCURRENCYSIGN()
	{
		return _CURRENCYSIGN;
	}

	public final boolean isCURRENCYSIGNSet()
	{
		return _CURRENCYSIGN.isSet();
	}

	//Class for CURRENTDATE directive
	private CURRENTDATE _CURRENTDATE = null;

	public final CURRENTDATE getCURRENTDATE()
	{
		return _CURRENTDATE;
	}

	public final boolean isCURRENTDATESet()
	{
		// Reads the CURRENTDATE stored by case 71; it has no null guard.
		return _CURRENTDATE.isSet();
	}

	//Class for DATA directive
	private DATA _DATA = null;

	public final DATA getDATA()
	{
		return _DATA;
	}

	public final Boolean isDATASet()
	{
		// Returns null until case 72 has stored a DATA, so callers can tell an undelivered
		// directive apart from one that reports false.
		return _DATA != null ? _DATA.isSet() : null;
	}

	//Class for DATACOMPRESS directive
	private DATACOMPRESS _DATACOMPRESS = null;

	public final DATACOMPRESS getDATACOMPRESS()
	{
		return _DATACOMPRESS;
	}

	public final boolean isDATACOMPRESSSet()
	{
		// Requires the delivery at index 73.
		return _DATACOMPRESS.isSet();
	}

	//Class for DATACONTEXT directive
	private DATACONTEXT _DATACONTEXT = null;

	public final DATACONTEXT getDATACONTEXT()
	{
		return _DATACONTEXT;
	}

	public final boolean isDATACONTEXTSet()
	{
		return _DATACONTEXT.isSet();
	}

	//Class for DATAMAP directive
	private DATAMAP _DATAMAP = null;

	public final DATAMAP getDATAMAP()
	{
		return _DATAMAP;
	}

	public final boolean isDATAMAPSet()
	{
		// Throws NullPointerException until case 75 has stored a DATAMAP.
		return _DATAMAP.isSet();
	}

	//Class for DATE directive
	private DATE _DATE = null;

	public final DATE getDATE()
	{
		return _DATE;
	}

	public final boolean isDATESet()
	{
		return _DATE.isSet();
	}

	//Class for DBCHECK directive
	private DBCHECK _DBCHECK = null;

	public final DBCHECK getDBCHECK()
	{
		return _DBCHECK;
	}

	public final boolean isDBCHECKSet()
	{
		return _DBCHECK.isSet();
	}

	//Class for DBCS directive
	private DBCS _DBCS = null;

	public final DBCS getDBCS()
	{
		return _DBCS;
	}

	public final boolean isDBCSSet()
	{
		// Needs a prior delivery at index 78.
		return _DBCS.isSet();
	}

	//Class for DBCSSOSI directive
	private DBCSSOSI _DBCSSOSI = null;

	public final DBCSSOSI getDBCSSOSI()
	{
		return _DBCSSOSI;
	}

	public final boolean isDBCSSOSISet()
	{
		return _DBCSSOSI.isSet();
	}

	//Class for DBSPACE directive
	private DBSPACE _DBSPACE = null;

	public final DBSPACE getDBSPACE()
	{
		return _DBSPACE;
	}

	public final Boolean isDBSPACESet()
	{
		// Three-way answer: null before case 80 has delivered a DBSPACE, otherwise true or false
		// from its isSet.
		return _DBSPACE != null ? _DBSPACE.isSet() : null;
	}

	//Class for DEEDIT directive
	private DEEDIT _DEEDIT = null;

	public final DEEDIT getDEEDIT()
	{
		return _DEEDIT;
	}

	public final boolean isDEEDITSet()
	{
		// Valid only after index 81 has been delivered.
		return _DEEDIT.isSet();
	}

	//Class for DEFAULTBYTE directive
	private DEFAULTBYTE _DEFAULTBYTE = null;

	public final DEFAULTBYTE getDEFAULTBYTE()
	{
		return _DEFAULTBYTE;
	}

	public final boolean isDEFAULTBYTESet()
	{
		return _DEFAULTBYTE.isSet();
	}

	//Class for DEFAULTCALLS directive
	private DEFAULTCALLS _DEFAULTCALLS = null;

	public final DEFAULTCALLS getDEFAULTCALLS()
	{
		return _DEFAULTCALLS;
	}

	public final boolean isDEFAULTCALLSSet()
	{
		// Requires case 83 to have stored a DEFAULTCALLS.
		return _DEFAULTCALLS.isSet();
	}

	//Class for DEFINE directive
	private DEFINE _DEFINE = null;

	public final DEFINE getDEFINE()
	{
		return _DEFINE;
	}

	public final Boolean isDEFINESet()
	{
		// Null-guarded query for the object from case 84. A null result means no DEFINE has
		// arrived, not that it is unset.
		return _DEFINE != null ? _DEFINE.isSet() : null;
	}

	//Class for DETECTLOCK directive
	private DETECTLOCK _DETECTLOCK = null;

	public final DETECTLOCK getDETECTLOCK()
	{
		return _DETECTLOCK;
	}

	public final boolean isDETECTLOCKSet()
	{
		// Backed by case 85. Index 86 has no case here, so DIALECT follows at 87.
		return _DETECTLOCK.isSet();
	}

	//Class for DIALECT directive
	private DIALECT _DIALECT = null;

	public final DIALECT getDIALECT()
	{
		return _DIALECT;
	}

	public final boolean isDIALECTSet()
	{
		// Throws NullPointerException until index 87 has been delivered.
		return _DIALECT.isSet();
	}

	//Class for DIRECTIVES directive
	private DIRECTIVES _DIRECTIVES = null;

	public final DIRECTIVES getDIRECTIVES()
	{
		return _DIRECTIVES;
	}

	public final Boolean isDIRECTIVESSet()
	{
		// Refers to the DIRECTIVES directive object stored by case 88, not to the Directives
		// reference kept by setDirectives. It returns null until that case has run.
		return _DIRECTIVES != null ? _DIRECTIVES.isSet() : null;
	}

	//Class for DIRECTIVESINCOMMENTS directive
	private DIRECTIVESINCOMMENTS _DIRECTIVESINCOMMENTS = null;

	public final DIRECTIVESINCOMMENTS getDIRECTIVESINCOMMENTS()
	{
		return _DIRECTIVESINCOMMENTS;
	}

	public final boolean isDIRECTIVESINCOMMENTSSet()
	{
		// Needs the delivery at index 89 first.
		return _DIRECTIVESINCOMMENTS.isSet();
	}

	//Class for DISPLAY directive
	private DISPLAY _DISPLAY = null;

	public final DISPLAY getDISPLAY()
	{
		return _DISPLAY;
	}

	public final boolean isDISPLAYSet()
	{
		return _DISPLAY.isSet();
	}

	//Class for DISPSIGN directive
	private DISPSIGN _DISPSIGN = null;

	public final DISPSIGN getDISPSIGN()
	{
		return _DISPSIGN;
	}

	public final boolean isDISPSIGNSet()
	{
		// Needs case 91. Indexes 92 and 93 have no cases and go to the superclass, so
		// DPCINSUBSCRIPT comes next at 94.
		return _DISPSIGN.isSet();
	}

	//Class for DPCINSUBSCRIPT directive
	private DPCINSUBSCRIPT _DPCINSUBSCRIPT = null;

	public final DPCINSUBSCRIPT getDPCINSUBSCRIPT()
	{
		return _DPCINSUBSCRIPT;
	}

	public final boolean isDPCINSUBSCRIPTSet()
	{
		// Valid only after index 94 has been delivered.
		return _DPCINSUBSCRIPT.isSet();
	}

	//Class for DUMMY directive
	private DUMMY _DUMMY = null;

	public final DUMMY getDUMMY()
	{
		return _DUMMY;
	}

	public final boolean isDUMMYSet()
	{
		return _DUMMY.isSet();
	}

	//Class for DYNAM directive
	private DYNAM _DYNAM = null;

	public final DYNAM getDYNAM()
	{
		return _DYNAM;
	}

	public final boolean isDYNAMSet()
	{
		// Reads isSet from the DYNAM stored by case 96.
		return _DYNAM.isSet();
	}

	//Class for EBCCOLSEQ directive
	private EBCCOLSEQ _EBCCOLSEQ = null;

	public final EBCCOLSEQ getEBCCOLSEQ()
	{
		return _EBCCOLSEQ;
	}

	public final boolean isEBCCOLSEQSet()
	{
		return _EBCCOLSEQ.isSet();
	}

	//Class for ECHO directive
	private ECHO _ECHO = null;

	public final ECHO getECHO()
	{
		return _ECHO;
	}

	public final boolean isECHOSet()
	{
		return _ECHO.isSet();
	}

	//Class for ECHOALL directive
	private ECHOALL _ECHOALL = null;

	public final ECHOALL getECHOALL()
	{
		return _ECHOALL;
	}

	public final boolean isECHOALLSet()
	{
		// ECHOALL (99) is the last case before the unhandled index 100; EOF1A resumes at 101.
		return _ECHOALL.isSet();
	}

	//Class for EOF1A directive
	private EOF1A _EOF1A = null;

	public final EOF1A getEOF1A()
	{
		return _EOF1A;
	}

	public final boolean isEOF1ASet()
	{
		// Throws NullPointerException until case 101 has stored an EOF1A.
		return _EOF1A.isSet();
	}

	//Class for ERRFORMAT directive
	private ERRFORMAT _ERRFORMAT = null;

	public final ERRFORMAT getERRFORMAT()
	{
		return _ERRFORMAT;
	}

	public final boolean isERRFORMATSet()
	{
		return _ERRFORMAT.isSet();
	}

	//Class for ERRLIST directive
	private ERRLIST _ERRLIST = null;

	public final ERRLIST getERRLIST()
	{
		return _ERRLIST;
	}

	public final boolean isERRLISTSet()
	{
		// Requires a prior delivery at index 103.
		return _ERRLIST.isSet();
	}

	//Class for ERRQ directive
	private ERRQ _ERRQ = null;

	public final ERRQ getERRQ()
	{
		return _ERRQ;
	}

	public final boolean isERRQSet()
	{
		return _ERRQ.isSet();
	}

	//Class for EXITPROGRAM directive
	private EXITPROGRAM _EXITPROGRAM = null;

	public final EXITPROGRAM getEXITPROGRAM()
	{
		return _EXITPROGRAM;
	}

	public final boolean isEXITPROGRAMSet()
	{
		// Needs case 105 to have run.
		return _EXITPROGRAM.isSet();
	}

	//Class for EXTINDEX directive
	private EXTINDEX _EXTINDEX = null;

	public final EXTINDEX getEXTINDEX()
	{
		return _EXTINDEX;
	}

	public final boolean isEXTINDEXSet()
	{
		return _EXTINDEX.isSet();
	}

	//Class for FASTCALL directive
	private FASTCALL _FASTCALL = null;

	public final FASTCALL getFASTCALL()
	{
		return _FASTCALL;
	}

	public final boolean isFASTCALLSet()
	{
		// Valid once index 107 has been delivered.
		return _FASTCALL.isSet();
	}

	//Class for FASTINIT directive
	private FASTINIT _FASTINIT = null;

	public final FASTINIT getFASTINIT()
	{
		return _FASTINIT;
	}

	public final boolean isFASTINITSet()
	{
		return _FASTINIT.isSet();
	}

	//Class for FASTLINK directive
	private FASTLINK _FASTLINK = null;

	public final FASTLINK getFASTLINK()
	{
		return _FASTLINK;
	}

	public final boolean isFASTLINKSet()
	{
		// Reads only the FASTLINK from case 109, with no null check.
		return _FASTLINK.isSet();
	}

	//Class for FASTSORT directive
	private FASTSORT _FASTSORT = null;

	public final FASTSORT getFASTSORT()
	{
		return _FASTSORT;
	}

	public final boolean isFASTSORTSet()
	{
		return _FASTSORT.isSet();
	}

	//Class for FCD3 directive
	private FCD3 _FCD3 = null;

	public final FCD3 getFCD3()
	{
		return _FCD3;
	}

	public final boolean isFCD3Set()
	{
		// Throws NullPointerException until index 111 has arrived.
		return _FCD3.isSet();
	}

	//Class for FCDALIGN directive
	private FCDALIGN _FCDALIGN = null;

	public final FCDALIGN getFCDALIGN()
	{
		return _FCDALIGN;
	}

	public final boolean isFCDALIGNSet()
	{
		return _FCDALIGN.isSet();
	}

	//Class for FCDCAT directive
	private FCDCAT _FCDCAT = null;

	public final FCDCAT getFCDCAT()
	{
		return _FCDCAT;
	}

	public final boolean isFCDCATSet()
	{
		// Requires case 113 to have stored an FCDCAT.
		return _FCDCAT.isSet();
	}

	//Class for FDCLEAR directive
	private FDCLEAR _FDCLEAR = null;

	public final FDCLEAR getFDCLEAR()
	{
		return _FDCLEAR;
	}

	public final boolean isFDCLEARSet()
	{
		// FDCLEAR holds index 114, between FCDCAT (113) and FCDREG (115). This is another place
		// where index order and alphabetical order differ.
		return _FDCLEAR.isSet();
	}

	//Class for FCDREG directive
	private FCDREG _FCDREG = null;

	public final FCDREG getFCDREG()
	{
		return _FCDREG;
	}

	public final boolean isFCDREGSet()
	{
		// Needs the delivery at index 115.
		return _FCDREG.isSet();
	}

	//Class for FILESHARE directive
	private FILESHARE _FILESHARE = null;

	public final FILESHARE getFILESHARE()
	{
		return _FILESHARE;
	}

	public final boolean isFILESHARESet()
	{
		return _FILESHARE.isSet();
	}

	//Class for FILETYPE directive
	private FILETYPE _FILETYPE = null;

	public final FILETYPE getFILETYPE()
	{
		return _FILETYPE;
	}

	public final boolean isFILETYPESet()
	{
		// Valid only after case 117 has run.
		return _FILETYPE.isSet();
	}

	//Class for FIXOPT directive
	private FIXOPT _FIXOPT = null;

	public final FIXOPT getFIXOPT()
	{
		return _FIXOPT;
	}

	public final boolean isFIXOPTSet()
	{
		return _FIXOPT.isSet();
	}

	//Class for FLAG directive
	private FLAG _FLAG = null;

	public final FLAG getFLAG()
	{
		return _FLAG;
	}

	public final boolean isFLAGSet()
	{
		// FLAG (119) and the FLAG-prefixed directives FLAGAS through FLAGSTD (120 to 126) each
		// have their own field. This query reads none of them.
		return _FLAG.isSet();
	}

	//Class for FLAGAS directive
	private FLAGAS _FLAGAS = null;

	public final FLAGAS getFLAGAS()
	{
		return _FLAGAS;
	}

	public final boolean isFLAGASSet()
	{
		return _FLAGAS.isSet();
	}

	//Class for FLAGCD directive
	private FLAGCD _FLAGCD = null;

	public final FLAGCD getFLAGCD()
	{
		return _FLAGCD;
	}

	public final boolean isFLAGCDSet()
	{
		// Throws NullPointerException until index 121 has been delivered.
		return _FLAGCD.isSet();
	}

	//Class for FLAGEUC directive
	private FLAGEUC _FLAGEUC = null;

	public final FLAGEUC getFLAGEUC()
	{
		return _FLAGEUC;
	}

	public final boolean isFLAGEUCSet()
	{
		return _FLAGEUC.isSet();
	}

	//Class for FLAGMIG directive
	private FLAGMIG _FLAGMIG = null;

	public final FLAGMIG getFLAGMIG()
	{
		return _FLAGMIG;
	}

	public final boolean isFLAGMIGSet()
	{
		// Requires case 123 to have stored a FLAGMIG.
		return _FLAGMIG.isSet();
	}

	//Class for FLAGQ directive
	private FLAGQ _FLAGQ = null;

	public final FLAGQ getFLAGQ()
	{
		return _FLAGQ;
	}

	public final boolean isFLAGQSet()
	{
		return _FLAGQ.isSet();
	}

	//Class for FLAGSINEDIT directive
	private FLAGSINEDIT _FLAGSINEDIT = null;

	public final FLAGSINEDIT getFLAGSINEDIT()
	{
		return _FLAGSINEDIT;
	}

	public final boolean isFLAGSINEDITSet()
	{
		// Needs a prior delivery at index 125.
		return _FLAGSINEDIT.isSet();
	}

	//Class for FLAGSTD directive
	private FLAGSTD _FLAGSTD = null;

	public final FLAGSTD getFLAGSTD()
	{
		return _FLAGSTD;
	}

	public final boolean isFLAGSTDSet()
	{
		return _FLAGSTD.isSet();
	}

	//Class for FOLDCALLNAME directive
	private FOLDCALLNAME _FOLDCALLNAME = null;

	public final FOLDCALLNAME getFOLDCALLNAME()
	{
		return _FOLDCALLNAME;
	}

	public final boolean isFOLDCALLNAMESet()
	{
		// Valid once case 127 has stored a FOLDCALLNAME.
		return _FOLDCALLNAME.isSet();
	}

	//Class for FOLDCOPYNAME directive
	private FOLDCOPYNAME _FOLDCOPYNAME = null;

	public final FOLDCOPYNAME getFOLDCOPYNAME()
	{
		return _FOLDCOPYNAME;
	}

	public final boolean isFOLDCOPYNAMESet()
	{
		return _FOLDCOPYNAME.isSet();
	}

	//Class for FORM directive
	private FORM _FORM = null;

	public final FORM getFORM()
	{
		return _FORM;
	}

	public final boolean isFORMSet()
	{
		// Reads isSet from the FORM delivered at index 129.
		return _FORM.isSet();
	}

	//Class for FPROUNDING directive
	private FPROUNDING _FPROUNDING = null;

	public final FPROUNDING getFPROUNDING()
	{
		return _FPROUNDING;
	}

	public final boolean isFPROUNDINGSet()
	{
		return _FPROUNDING.isSet();
	}

	//Class for FULLSTOP directive
	private FULLSTOP _FULLSTOP = null;

	public final FULLSTOP getFULLSTOP()
	{
		return _FULLSTOP;
	}

	public final boolean isFULLSTOPSet()
	{
		// Throws NullPointerException until case 131 has run.
		return _FULLSTOP.isSet();
	}

	//Class for GNT directive
	private GNT _GNT = null;

	public final GNT getGNT()
	{
		return _GNT;
	}

	public final boolean isGNTSet()
	{
		// Requires the delivery at index 132.
		return _GNT.isSet();
	}

	//Class for GNTLITLINKSTD directive
	private GNTLITLINKSTD _GNTLITLINKSTD = null;

	public final GNTLITLINKSTD getGNTLITLINKSTD()
	{
		return _GNTLITLINKSTD;
	}

	public final boolean isGNTLITLINKSTDSet()
	{
		return _GNTLITLINKSTD.isSet();
	}

	//Class for HIDEMESSAGE directive
	private HIDEMESSAGE _HIDEMESSAGE = null;

	public final HIDEMESSAGE getHIDEMESSAGE()
	{
		return _HIDEMESSAGE;
	}

	public final boolean isHIDEMESSAGESet()
	{
		// Needs case 134 to have stored a HIDEMESSAGE.
		return _HIDEMESSAGE.isSet();
	}

	//Class for HOSTARITHMETIC directive
	private HOSTARITHMETIC _HOSTARITHMETIC = null;

	public final HOSTARITHMETIC getHOSTARITHMETIC()
	{
		return _HOSTARITHMETIC;
	}

	public final boolean isHOSTARITHMETICSet()
	{
		// Valid only after index 135 has been delivered.
		return _HOSTARITHMETIC.isSet();
	}

	//Class for HOSTCONTZERO directive
	private HOSTCONTZERO _HOSTCONTZERO = null;

	public final HOSTCONTZERO getHOSTCONTZERO()
	{
		return _HOSTCONTZERO;
	}

	public final boolean isHOSTCONTZEROSet()
	{
		return _HOSTCONTZERO.isSet();
	}

	//Class for HOSTFD directive
	private HOSTFD _HOSTFD = null;

	public final HOSTFD getHOSTFD()
	{
		return _HOSTFD;
	}

	public final boolean isHOSTFDSet()
	{
		// Reads the HOSTFD stored by case 137, with no null guard.
		return _HOSTFD.isSet();
	}

	//Class for HOSTNUMCOMPARE directive
	private HOSTNUMCOMPARE _HOSTNUMCOMPARE = null;

	public final HOSTNUMCOMPARE getHOSTNUMCOMPARE()
	{
		return _HOSTNUMCOMPARE;
	}

	public final boolean isHOSTNUMCOMPARESet()
	{
		return _HOSTNUMCOMPARE.isSet();
	}

	//Class for HOSTNUMMOVE directive
	private HOSTNUMMOVE _HOSTNUMMOVE = null;

	public final HOSTNUMMOVE getHOSTNUMMOVE()
	{
		return _HOSTNUMMOVE;
	}

	public final boolean isHOSTNUMMOVESet()
	{
		// Throws NullPointerException until index 139 has arrived.
		return _HOSTNUMMOVE.isSet();
	}

	//Class for HOSTRW directive
	private HOSTRW _HOSTRW = null;

	public final HOSTRW getHOSTRW()
	{
		return _HOSTRW;
	}

	public final boolean isHOSTRWSet()
	{
		return _HOSTRW.isSet();
	}

	//Class for IBMCOMP directive
	private IBMCOMP _IBMCOMP = null;

	public final IBMCOMP getIBMCOMP()
	{
		return _IBMCOMP;
	}

	public final boolean isIBMCOMPSet()
	{
		// Requires case 141 to have run.
		return _IBMCOMP.isSet();
	}

	//Class for ICOBOL directive
	private ICOBOL _ICOBOL = null;

	public final ICOBOL getICOBOL()
	{
		return _ICOBOL;
	}

	public final boolean isICOBOLSet()
	{
		return _ICOBOL.isSet();
	}

	//Class for IDENTIFIERLEN directive
	private IDENTIFIERLEN _IDENTIFIERLEN = null;

	public final IDENTIFIERLEN getIDENTIFIERLEN()
	{
		return _IDENTIFIERLEN;
	}

	public final boolean isIDENTIFIERLENSet()
	{
		// Needs a prior delivery at index 143.
		return _IDENTIFIERLEN.isSet();
	}

	//Class for IDXFORMAT directive
	private IDXFORMAT _IDXFORMAT = null;

	public final IDXFORMAT getIDXFORMAT()
	{
		return _IDXFORMAT;
	}

	public final boolean isIDXFORMATSet()
	{
		return _IDXFORMAT.isSet();
	}

	//Class for IDYSRCPATH directive
	private IDYSRCPATH _IDYSRCPATH = null;

	public final IDYSRCPATH getIDYSRCPATH()
	{
		return _IDYSRCPATH;
	}

	public final boolean isIDYSRCPATHSet()
	{
		// Valid once case 145 has stored an IDYSRCPATH.
		return _IDYSRCPATH.isSet();
	}

	//Class for IGNOREEXEC directive
	private IGNOREEXEC _IGNOREEXEC = null;

	public final IGNOREEXEC getIGNOREEXEC()
	{
		return _IGNOREEXEC;
	}

	public final boolean isIGNOREEXECSet()
	{
		return _IGNOREEXEC.isSet();
	}

	//Class for ILCUTPREFIX directive
	private ILCUTPREFIX _ILCUTPREFIX = null;

	public final ILCUTPREFIX getILCUTPREFIX()
	{
		return _ILCUTPREFIX;
	}

	public final boolean isILCUTPREFIXSet()
	{
		// Throws NullPointerException until index 147 has been delivered.
		return _ILCUTPREFIX.isSet();
	}

	//Class for ILOPTIMIZEDATA directive
	private ILOPTIMIZEDATA _ILOPTIMIZEDATA = null;

	public final ILOPTIMIZEDATA getILOPTIMIZEDATA()
	{
		return _ILOPTIMIZEDATA;
	}

	public final boolean isILOPTIMIZEDATASet()
	{
		return _ILOPTIMIZEDATA.isSet();
	}

	//Class for ILOUTPUT directive
	private ILOUTPUT _ILOUTPUT = null;

	public final ILOUTPUT getILOUTPUT()
	{
		return _ILOUTPUT;
	}

	public final boolean isILOUTPUTSet()
	{
		// Requires case 149 to have stored an ILOUTPUT.
		return _ILOUTPUT.isSet();
	}

	//Class for ILSMARTANNOTATE directive
	private ILSMARTANNOTATE _ILSMARTANNOTATE = null;

	public final ILSMARTANNOTATE getILSMARTANNOTATE()
	{
		return _ILSMARTANNOTATE;
	}

	public final boolean isILSMARTANNOTATESet()
	{
		// The six ILSMART directives occupy indexes 150 to 155, in the same order as these
		// accessors. Each query dereferences only its own field.
		return _ILSMARTANNOTATE.isSet();
	}

	//Class for ILSMARTLINKAGE directive
	private ILSMARTLINKAGE _ILSMARTLINKAGE = null;

	public final ILSMARTLINKAGE getILSMARTLINKAGE()
	{
		return _ILSMARTLINKAGE;
	}

	public final boolean isILSMARTLINKAGESet()
	{
		return _ILSMARTLINKAGE.isSet();
	}

	//Class for ILSMARTNEST directive
	private ILSMARTNEST _ILSMARTNEST = null;

	public final ILSMARTNEST getILSMARTNEST()
	{
		return _ILSMARTNEST;
	}

	public final boolean isILSMARTNESTSet()
	{
		return _ILSMARTNEST.isSet();
	}

	//Class for ILSMARTRESTRICT directive
	private ILSMARTRESTRICT _ILSMARTRESTRICT = null;

	public final ILSMARTRESTRICT getILSMARTRESTRICT()
	{
		return _ILSMARTRESTRICT;
	}

	public final boolean isILSMARTRESTRICTSet()
	{
		return _ILSMARTRESTRICT.isSet();
	}

	//Class for ILSMARTSERIAL directive
	private ILSMARTSERIAL _ILSMARTSERIAL = null;

	public final ILSMARTSERIAL getILSMARTSERIAL()
	{
		return _ILSMARTSERIAL;
	}

	public final boolean isILSMARTSERIALSet()
	{
		return _ILSMARTSERIAL.isSet();
	}

	//Class for ILSMARTTRIM directive
	private ILSMARTTRIM _ILSMARTTRIM = null;

	public final ILSMARTTRIM getILSMARTTRIM()
	{
		return _ILSMARTTRIM;
	}

	public final boolean isILSMARTTRIMSet()
	{
		// Valid only after index 155, the last of the ILSMART group, has been delivered.
		return _ILSMARTTRIM.isSet();
	}

	//Class for IMPLICITSCOPE directive
	private IMPLICITSCOPE _IMPLICITSCOPE = null;

	public final IMPLICITSCOPE getIMPLICITSCOPE()
	{
		return _IMPLICITSCOPE;
	}

	public final boolean isIMPLICITSCOPESet()
	{
		// Needs case 156 to have run.
		return _IMPLICITSCOPE.isSet();
	}

	//Class for INDD directive
	private INDD _INDD = null;

	public final INDD getINDD()
	{
		return _INDD;
	}

	public final boolean isINDDSet()
	{
		return _INDD.isSet();
	}

	//Class for SORTINDEXEDKEYS directive
	private SORTINDEXEDKEYS _SORTINDEXEDKEYS = null;

	public final SORTINDEXEDKEYS getSORTINDEXEDKEYS()
	{
		return _SORTINDEXEDKEYS;
	}

	public final boolean isSORTINDEXEDKEYSSet()
	{
		// Despite its name, this entry sits at index 158, between INDD (157) and INFORETURN (159),
		// and its accessors sit in that position too. Case 158 must have run before this call.
		return _SORTINDEXEDKEYS.isSet();
	}

	//Class for INFORETURN directive
	private INFORETURN _INFORETURN = null;

	public final INFORETURN getINFORETURN()
	{
		return _INFORETURN;
	}

	public final boolean isINFORETURNSet()
	{
		// Throws NullPointerException until index 159 has been delivered.
		return _INFORETURN.isSet();
	}

	//Class for INITBYTYPE directive
	private INITBYTYPE _INITBYTYPE = null;

	public final INITBYTYPE getINITBYTYPE()
	{
		return _INITBYTYPE;
	}

	public final boolean isINITBYTYPESet()
	{
		return _INITBYTYPE.isSet();
	}

	//Class for INITCALL directive
	private INITCALL _INITCALL = null;

	public final INITCALL getINITCALL()
	{
		return _INITCALL;
	}

	public final boolean isINITCALLSet()
	{
		// Requires the INITCALL stored by case 161.
		return _INITCALL.isSet();
	}

	//Class for INITPTR directive
	private INITPTR _INITPTR = null;

	public final INITPTR getINITPTR()
	{
		return _INITPTR;
	}

	public final boolean isINITPTRSet()
	{
		return _INITPTR.isSet();
	}

	//Class for INT directive
	private INT _INT = null;

	public final INT getINT()
	{
		return _INT;
	}

	public final boolean isINTSet()
	{
		// Needs a prior delivery at index 163.
		return _INT.isSet();
	}

	//Class for INTDATE directive
	private INTDATE _INTDATE = null;

	public final INTDATE getINTDATE()
	{
		return _INTDATE;
	}

	public final boolean isINTDATESet()
	{
		return _INTDATE.isSet();
	}

	//Class for INTLEVEL directive
	private INTLEVEL _INTLEVEL = null;

	public final INTLEVEL getINTLEVEL()
	{
		return _INTLEVEL;
	}

	public final Boolean isINTLEVELSet()
	{
		// Returns null while case 165 has not yet delivered an INTLEVEL, and otherwise that
		// object's isSet result.
		return _INTLEVEL != null ? _INTLEVEL.isSet() : null;
	}

	//Class for IOCONV directive
	private IOCONV _IOCONV = null;

	public final IOCONV getIOCONV()
	{
		return _IOCONV;
	}

	public final boolean isIOCONVSet()
	{
		// Requires case 166. Index 167 has no case here and is handed to the superclass, so
		// IXNLSKEY starts at 168.
		return _IOCONV.isSet();
	}

	//Class for IXNLSKEY directive
	private IXNLSKEY _IXNLSKEY = null;

	public final IXNLSKEY getIXNLSKEY()
	{
		return _IXNLSKEY;
	}

	public final boolean isIXNLSKEYSet()
	{
		// Valid only after index 168 has been delivered.
		return _IXNLSKEY.isSet();
	}

	//Class for IXNUMKEY directive
	private IXNUMKEY _IXNUMKEY = null;

	public final IXNUMKEY getIXNUMKEY()
	{
		return _IXNUMKEY;
	}

	public final boolean isIXNUMKEYSet()
	{
		return _IXNUMKEY.isSet();
	}

	//Class for JLIST directive
	private JLIST _JLIST = null;

	public final JLIST getJLIST()
	{
		return _JLIST;
	}

	public final boolean isJLISTSet()
	{
		// Throws NullPointerException until case 170 has run.
		return _JLIST.isSet();
	}

	//Class for JOBS directive
	private JOBS _JOBS = null;

	public final JOBS getJOBS()
	{
		return _JOBS;
	}

	public final boolean isJOBSSet()
	{
		return _JOBS.isSet();
	}

	//Class for KEYCHECK directive
	private KEYCHECK _KEYCHECK = null;

	public final KEYCHECK getKEYCHECK()
	{
		return _KEYCHECK;
	}

	public final boolean isKEYCHECKSet()
	{
		// Requires the delivery at index 172.
		return _KEYCHECK.isSet();
	}

	//Class for KEYCOMPRESS directive
	private KEYCOMPRESS _KEYCOMPRESS = null;

	public final KEYCOMPRESS getKEYCOMPRESS()
	{
		return _KEYCOMPRESS;
	}

	public final boolean isKEYCOMPRESSSet()
	{
		return _KEYCOMPRESS.isSet();
	}

	//Class for LIBRARIAN directive
	private LIBRARIAN _LIBRARIAN = null;

	public final LIBRARIAN getLIBRARIAN()
	{
		return _LIBRARIAN;
	}

	public final boolean isLIBRARIANSet()
	{
		// Needs case 174 to have stored a LIBRARIAN.
		return _LIBRARIAN.isSet();
	}

	//Class for LINECOUNT directive
	private LINECOUNT _LINECOUNT = null;

	public final LINECOUNT getLINECOUNT()
	{
		return _LINECOUNT;
	}

	public final boolean isLINECOUNTSet()
	{
		return _LINECOUNT.isSet();
	}

	//Class for LINKALIAS directive
	private LINKALIAS _LINKALIAS = null;

	public final LINKALIAS getLINKALIAS()
	{
		return _LINKALIAS;
	}

	public final boolean isLINKALIASSet()
	{
		// Valid once index 176 has been delivered.
		return _LINKALIAS.isSet();
	}

	//Class for LINKCHECK directive
	private LINKCHECK _LINKCHECK = null;

	public final LINKCHECK getLINKCHECK()
	{
		return _LINKCHECK;
	}

	public final boolean isLINKCHECKSet()
	{
		return _LINKCHECK.isSet();
	}

	//Class for LIST directive
	private LIST _LIST = null;

	public final LIST getLIST()
	{
		return _LIST;
	}

	public final boolean isLISTSet()
	{
		// Reads isSet from the LIST stored by case 178.
		return _LIST.isSet();
	}

	//Class for LISTWIDTH directive
	private LISTWIDTH _LISTWIDTH = null;

	public final LISTWIDTH getLISTWIDTH()
	{
		return _LISTWIDTH;
	}

	public final boolean isLISTWIDTHSet()
	{
		return _LISTWIDTH.isSet();
	}

	//Class for LITLINK directive
	private LITLINK _LITLINK = null;

	public final LITLINK getLITLINK()
	{
		return _LITLINK;
	}

	public final boolean isLITLINKSet()
	{
		// Throws NullPointerException until index 180 has arrived.
		return _LITLINK.isSet();
	}

	//Class for LITVALSIZE directive
	private LITVALSIZE _LITVALSIZE = null;

	public final LITVALSIZE getLITVALSIZE()
	{
		return _LITVALSIZE;
	}

	public final boolean isLITVALSIZESet()
	{
		return _LITVALSIZE.isSet();
	}

	//Class for LNKALIGN directive
	private LNKALIGN _LNKALIGN = null;

	public final LNKALIGN getLNKALIGN()
	{
		return _LNKALIGN;
	}

	public final boolean isLNKALIGNSet()
	{
		// Requires case 182 to have run.
		return _LNKALIGN.isSet();
	}

	//Class for LOCALCOUNT directive
	private LOCALCOUNT _LOCALCOUNT = null;

	public final LOCALCOUNT getLOCALCOUNT()
	{
		return _LOCALCOUNT;
	}

	public final boolean isLOCALCOUNTSet()
	{
		return _LOCALCOUNT.isSet();
	}

	//Class for LOCALSOURCEFORMAT directive
	private LOCALSOURCEFORMAT _LOCALSOURCEFORMAT = null;

	public final LOCALSOURCEFORMAT getLOCALSOURCEFORMAT()
	{
		return _LOCALSOURCEFORMAT;
	}

	public final boolean isLOCALSOURCEFORMATSet()
	{
		// Needs a prior delivery at index 184.
		return _LOCALSOURCEFORMAT.isSet();
	}

	//Class for LOCKTYPE directive
	private LOCKTYPE _LOCKTYPE = null;

	public final LOCKTYPE getLOCKTYPE()
	{
		return _LOCKTYPE;
	}

	public final boolean isLOCKTYPESet()
	{
		// LOCKTYPE takes 185 and LOCKMODE 186, the reverse of alphabetical order. Index 187 has no
		// case and goes to the superclass.
		return _LOCKTYPE.isSet();
	}

	//Class for LOCKMODE directive
	private LOCKMODE _LOCKMODE = null;

	public final LOCKMODE getLOCKMODE()
	{
		return _LOCKMODE;
	}

	public final boolean isLOCKMODESet()
	{
		return _LOCKMODE.isSet();
	}

	//Class for LTSIZE directive
	private LTSIZE _LTSIZE = null;

	public final LTSIZE getLTSIZE()
	{
		return _LTSIZE;
	}

	public final boolean isLTSIZESet()
	{
		// Valid only after case 188 has stored an LTSIZE.
		return _LTSIZE.isSet();
	}

	//Class for MAINFRAMEFLOATINGPOINT directive
	private MAINFRAMEFLOATINGPOINT _MAINFRAMEFLOATINGPOINT = null;

	public final MAINFRAMEFLOATINGPOINT getMAINFRAMEFLOATINGPOINT()
	{
		return _MAINFRAMEFLOATINGPOINT;
	}

	public final boolean isMAINFRAMEFLOATINGPOINTSet()
	{
		// Throws NullPointerException until index 189 has been delivered.
		return _MAINFRAMEFLOATINGPOINT.isSet();
	}

	//Class for MAKESYN directive
	private MAKESYN _MAKESYN = null;

	public final MAKESYN getMAKESYN()
	{
		return _MAKESYN;
	}

	public final Boolean isMAKESYNSet()
	{
		// Boxed answer: null until case 190 has stored a MAKESYN, then that object's isSet.
		// Unboxing null fails with NullPointerException.
		return _MAKESYN != null ? _MAKESYN.isSet() : null;
	}

	//Class for MAPNAME directive
	private MAPNAME _MAPNAME = null;

	public final MAPNAME getMAPNAME()
	{
		return _MAPNAME;
	}

	public final boolean isMAPNAMESet()
	{
		// Requires the delivery at index 191.
		return _MAPNAME.isSet();
	}

	//Class for MAXERROR directive
	private MAXERROR _MAXERROR = null;

	public final MAXERROR getMAXERROR()
	{
		return _MAXERROR;
	}

	public final boolean isMAXERRORSet()
	{
		return _MAXERROR.isSet();
	}

	//Class for MAXMSG directive
	private MAXMSG _MAXMSG = null;

	public final MAXMSG getMAXMSG()
	{
		return _MAXMSG;
	}

	public final boolean isMAXMSGSet()
	{
		// Needs case 193 to have run.
		return _MAXMSG.isSet();
	}

	//Class for MEMORYMODEL directive
	private MEMORYMODEL _MEMORYMODEL = null;

	public final MEMORYMODEL getMEMORYMODEL()
	{
		return _MEMORYMODEL;
	}

	public final boolean isMEMORYMODELSet()
	{
		return _MEMORYMODEL.isSet();
	}

	//Class for METHODDEFAULT directive
	private METHODDEFAULT _METHODDEFAULT = null;

	public final METHODDEFAULT getMETHODDEFAULT()
	{
		return _METHODDEFAULT;
	}

	public final boolean isMETHODDEFAULTSet()
	{
		// Needs case 195. Index 196 is unhandled here, so MFCOMMENT is delivered at 197.
		return _METHODDEFAULT.isSet();
	}

	//Class for MFCOMMENT directive
	private MFCOMMENT _MFCOMMENT = null;

	public final MFCOMMENT getMFCOMMENT()
	{
		return _MFCOMMENT;
	}

	public final boolean isMFCOMMENTSet()
	{
		// Valid once index 197 has been delivered.
		return _MFCOMMENT.isSet();
	}

	//Class for MFSYNC directive
	private MFSYNC _MFSYNC = null;

	public final MFSYNC getMFSYNC()
	{
		return _MFSYNC;
	}

	public final boolean isMFSYNCSet()
	{
		return _MFSYNC.isSet();
	}

	//Class for MOVELENCHECK directive
	private MOVELENCHECK _MOVELENCHECK = null;

	public final MOVELENCHECK getMOVELENCHECK()
	{
		return _MOVELENCHECK;
	}

	public final boolean isMOVELENCHECKSet()
	{
		// MOVELENCHECK is 199 and MOVECONVERT is 200. Indexes 201 and 202 have no cases, and
		// NATIONAL resumes at 203.
		return _MOVELENCHECK.isSet();
	}

	//Class for MOVECONVERT directive
	private MOVECONVERT _MOVECONVERT = null;

	public final MOVECONVERT getMOVECONVERT()
	{
		return _MOVECONVERT;
	}

	public final boolean isMOVECONVERTSet()
	{
		return _MOVECONVERT.isSet();
	}

	//Class for NATIONAL directive
	private NATIONAL _NATIONAL = null;

	public final NATIONAL getNATIONAL()
	{
		return _NATIONAL;
	}

	public final boolean isNATIONALSet()
	{
		// Throws NullPointerException until case 203 has stored a NATIONAL.
		return _NATIONAL.isSet();
	}

	//Class for NATIVE directive
	private NATIVE _NATIVE = null;

	public final NATIVE getNATIVE()
	{
		return _NATIVE;
	}

	public final boolean isNATIVESet()
	{
		return _NATIVE.isSet();
	}

	//Class for NATIVEFLOATINGPOINT directive
	private NATIVEFLOATINGPOINT _NATIVEFLOATINGPOINT = null;

	public final NATIVEFLOATINGPOINT getNATIVEFLOATINGPOINT()
	{
		return _NATIVEFLOATINGPOINT;
	}

	public final boolean isNATIVEFLOATINGPOINTSet()
	{
		// Requires a prior delivery at index 205.
		return _NATIVEFLOATINGPOINT.isSet();
	}

	//Class for NCHAR directive
	private NCHAR _NCHAR = null;

	public final NCHAR getNCHAR()
	{
		return _NCHAR;
	}

	public final boolean isNCHARSet()
	{
		return _NCHAR.isSet();
	}

	//Class for NLS directive
	private NLS _NLS = null;

	public final NLS getNLS()
	{
		return _NLS;
	}

	public final boolean isNLSSet()
	{
		// Reads isSet from the NLS stored by case 207.
		return _NLS.isSet();
	}

	//Class for NLSCURRENCYLENGTH directive
	private NLSCURRENCYLENGTH _NLSCURRENCYLENGTH = null;

	public final NLSCURRENCYLENGTH getNLSCURRENCYLENGTH()
	{
		return _NLSCURRENCYLENGTH;
	}

	public final boolean isNLSCURRENCYLENGTHSet()
	{
		return _NLSCURRENCYLENGTH.isSet();
	}

	//Class for NSYMBOL directive
	private NSYMBOL _NSYMBOL = null;

	public final NSYMBOL getNSYMBOL()
	{
		return _NSYMBOL;
	}

	public final boolean isNSYMBOLSet()
	{
		// Valid only after index 209 has been delivered.
		return _NSYMBOL.isSet();
	}

	//Class for NULLESCAPE directive
	private NULLESCAPE _NULLESCAPE = null;

	public final NULLESCAPE getNULLESCAPE()
	{
		return _NULLESCAPE;
	}

	public final boolean isNULLESCAPESet()
	{
		return _NULLESCAPE.isSet();
	}

	//Class for NUMPROC directive
	private NUMPROC _NUMPROC = null;

	public final NUMPROC getNUMPROC()
	{
		return _NUMPROC;
	}

	public final boolean isNUMPROCSet()
	{
		// Needs case 211 to have run.
		return _NUMPROC.isSet();
	}

	//Class for OBJ directive
	private OBJ _OBJ = null;

	public final OBJ getOBJ()
	{
		return _OBJ;
	}

	public final boolean isOBJSet()
	{
		// Throws NullPointerException until index 212 has arrived.
		return _OBJ.isSet();
	}

	//Class for ODOOSVS directive
	private ODOOSVS _ODOOSVS = null;

	public final ODOOSVS getODOOSVS()
	{
		return _ODOOSVS;
	}

	public final boolean isODOOSVSSet()
	{
		return _ODOOSVS.isSet();
	}

	//Class for ODOSLIDE directive
	private ODOSLIDE _ODOSLIDE = null;

	public final ODOSLIDE getODOSLIDE()
	{
		return _ODOSLIDE;
	}

	public final boolean isODOSLIDESet()
	{
		// Requires case 214 to have stored an ODOSLIDE.
		return _ODOSLIDE.isSet();
	}

	//Class for OLDBLANKLINE directive
	private OLDBLANKLINE _OLDBLANKLINE = null;

	public final OLDBLANKLINE getOLDBLANKLINE()
	{
		return _OLDBLANKLINE;
	}

	public final boolean isOLDBLANKLINESet()
	{
		// The OLD-prefixed directives run consecutively from 215 to 221. Each has a separate
		// field, so testing one says nothing about the others.
		return _OLDBLANKLINE.isSet();
	}

	//Class for OLDCOPY directive
	private OLDCOPY _OLDCOPY = null;

	public final OLDCOPY getOLDCOPY()
	{
		return _OLDCOPY;
	}

	public final boolean isOLDCOPYSet()
	{
		return _OLDCOPY.isSet();
	}

	//Class for OLDINDEX directive
	private OLDINDEX _OLDINDEX = null;

	public final OLDINDEX getOLDINDEX()
	{
		return _OLDINDEX;
	}

	public final boolean isOLDINDEXSet()
	{
		return _OLDINDEX.isSet();
	}

	//Class for OLDNEXTSENTENCE directive
	private OLDNEXTSENTENCE _OLDNEXTSENTENCE = null;

	public final OLDNEXTSENTENCE getOLDNEXTSENTENCE()
	{
		return _OLDNEXTSENTENCE;
	}

	public final boolean isOLDNEXTSENTENCESet()
	{
		return _OLDNEXTSENTENCE.isSet();
	}

	//Class for OLDREADINTO directive
	private OLDREADINTO _OLDREADINTO = null;

	public final OLDREADINTO getOLDREADINTO()
	{
		return _OLDREADINTO;
	}

	public final boolean isOLDREADINTOSet()
	{
		// Valid once index 219 has been delivered.
		return _OLDREADINTO.isSet();
	}

	//Class for OLDSTRMIX directive
	private OLDSTRMIX _OLDSTRMIX = null;

	public final OLDSTRMIX getOLDSTRMIX()
	{
		return _OLDSTRMIX;
	}

	public final boolean isOLDSTRMIXSet()
	{
		return _OLDSTRMIX.isSet();
	}

	//Class for OLDSTRSUB directive
	private OLDSTRSUB _OLDSTRSUB = null;

	public final OLDSTRSUB getOLDSTRSUB()
	{
		return _OLDSTRSUB;
	}

	public final boolean isOLDSTRSUBSet()
	{
		return _OLDSTRSUB.isSet();
	}

	//Class for OOCTRL directive
	private OOCTRL _OOCTRL = null;

	public final OOCTRL getOOCTRL()
	{
		return _OOCTRL;
	}

	public final boolean isOOCTRLSet()
	{
		// Needs case 222 to have run.
		return _OOCTRL.isSet();
	}

	//Class for OPT directive
	private OPT _OPT = null;

	public final OPT getOPT()
	{
		return _OPT;
	}

	public final boolean isOPTSet()
	{
		return _OPT.isSet();
	}

	//Class for OPTIONALFILE directive
	private OPTIONALFILE _OPTIONALFILE = null;

	public final OPTIONALFILE getOPTIONALFILE()
	{
		return _OPTIONALFILE;
	}

	public final boolean isOPTIONALFILESet()
	{
		// Needs case 224. Index 225 has no case, OSEXT is 226, 227 is again unhandled, and OUTDD
		// is 228.
		return _OPTIONALFILE.isSet();
	}

	//Class for OSEXT directive
	private OSEXT _OSEXT = null;

	public final OSEXT getOSEXT()
	{
		return _OSEXT;
	}

	public final boolean isOSEXTSet()
	{
		// Throws NullPointerException until index 226 has been delivered.
		return _OSEXT.isSet();
	}

	//Class for OUTDD directive
	private OUTDD _OUTDD = null;

	public final OUTDD getOUTDD()
	{
		return _OUTDD;
	}

	public final boolean isOUTDDSet()
	{
		// Requires case 228 to have stored an OUTDD.
		return _OUTDD.isSet();
	}

	//Class for OVERRIDE directive
	private OVERRIDE _OVERRIDE = null;

	public final OVERRIDE getOVERRIDE()
	{
		return _OVERRIDE;
	}

	public final Boolean isOVERRIDESet()
	{
		// Null-guarded: answers null until case 229 has stored an OVERRIDE, then its isSet value.
		return _OVERRIDE != null ? _OVERRIDE.isSet() : null;
	}

	//Class for P64 directive
	private P64 _P64 = null;

	public final P64 getP64()
	{
		return _P64;
	}

	public final boolean isP64Set()
	{
		// Valid only after index 230 has been delivered.
		return _P64.isSet();
	}

	//Class for PANVALET directive
	private PANVALET _PANVALET = null;

	public final PANVALET getPANVALET()
	{
		return _PANVALET;
	}

	public final boolean isPANVALETSet()
	{
		return _PANVALET.isSet();
	}

	//Class for PARAMCOUNTCHECK directive
	private PARAMCOUNTCHECK _PARAMCOUNTCHECK = null;

	public final PARAMCOUNTCHECK getPARAMCOUNTCHECK()
	{
		return _PARAMCOUNTCHECK;
	}

	public final boolean isPARAMCOUNTCHECKSet()
	{
		// Needs a prior delivery at index 232.
		return _PARAMCOUNTCHECK.isSet();
	}

	//Class for PCOMP directive
	private PCOMP _PCOMP = null;

	public final PCOMP getPCOMP()
	{
		return _PCOMP;
	}

	public final Boolean isPCOMPSet()
	{
		// Returns null while case 233 has not yet stored a PCOMP; otherwise it returns that
		// object's isSet.
		return _PCOMP != null ? _PCOMP.isSet() : null;
	}

	//Class for PERFORMTYPE directive
	private PERFORMTYPE _PERFORMTYPE = null;

	public final PERFORMTYPE getPERFORMTYPE()
	{
		return _PERFORMTYPE;
	}

	public final boolean isPERFORMTYPESet()
	{
		// Throws NullPointerException until case 234 has run.
		return _PERFORMTYPE.isSet();
	}

	//Class for PERFORMOPT directive
	private PERFORMOPT _PERFORMOPT = null;

	public final PERFORMOPT getPERFORMOPT()
	{
		return _PERFORMOPT;
	}

	public final boolean isPERFORMOPTSet()
	{
		return _PERFORMOPT.isSet();
	}

	//Class for PPLITLINK directive
	private PPLITLINK _PPLITLINK = null;

	public final PPLITLINK getPPLITLINK()
	{
		return _PPLITLINK;
	}

	public final boolean isPPLITLINKSet()
	{
		// Requires the delivery at index 236.
		return _PPLITLINK.isSet();
	}

	//Class for PREPLIST directive
	private PREPLIST _PREPLIST = null;

	public final PREPLIST getPREPLIST()
	{
		return _PREPLIST;
	}

	public final boolean isPREPLISTSet()
	{
		return _PREPLIST.isSet();
	}

	//Class for PREPROCESS directive
	private PREPROCESS _PREPROCESS = null;

	public final PREPROCESS getPREPROCESS()
	{
		return _PREPROCESS;
	}

	public final boolean isPREPROCESSSet()
	{
		// Needs case 238 to have stored a PREPROCESS.
		return _PREPROCESS.isSet();
	}

	//Class for PRESERVECASE directive
	private PRESERVECASE _PRESERVECASE = null;

	public final PRESERVECASE getPRESERVECASE()
	{
		return _PRESERVECASE;
	}

	public final boolean isPRESERVECASESet()
	{
		return _PRESERVECASE.isSet();
	}

	//Class for PRINTEXT directive
	private PRINTEXT _PRINTEXT = null;

	public final PRINTEXT getPRINTEXT()
	{
		return _PRINTEXT;
	}

	public final boolean isPRINTEXTSet()
	{
		// Valid once index 240 has been delivered.
		return _PRINTEXT.isSet();
	}

	//Class for PROFILE directive
	private PROFILE _PROFILE = null;

	public final PROFILE getPROFILE()
	{
		return _PROFILE;
	}

	public final boolean isPROFILESet()
	{
		return _PROFILE.isSet();
	}

	//Class for PROGIDCOMMENT directive
	private PROGIDCOMMENT _PROGIDCOMMENT = null;

	public final PROGIDCOMMENT getPROGIDCOMMENT()
	{
		return _PROGIDCOMMENT;
	}

	public final boolean isPROGIDCOMMENTSet()
	{
		// Reads isSet from the PROGIDCOMMENT stored by case 242.
		return _PROGIDCOMMENT.isSet();
	}

	//Class for PROGIDINTNAME directive
	private PROGIDINTNAME _PROGIDINTNAME = null;

	public final PROGIDINTNAME getPROGIDINTNAME()
	{
		return _PROGIDINTNAME;
	}

	public final boolean isPROGIDINTNAMESet()
	{
		return _PROGIDINTNAME.isSet();
	}

	//Class for PROTECTLINKAGE directive
	private PROTECTLINKAGE _PROTECTLINKAGE = null;

	public final PROTECTLINKAGE getPROTECTLINKAGE()
	{
		return _PROTECTLINKAGE;
	}

	public final boolean isPROTECTLINKAGESet()
	{
		// Throws NullPointerException until index 244 has arrived.
		return _PROTECTLINKAGE.isSet();
	}

	//Class for PROTOTYPE directive
	private PROTOTYPE _PROTOTYPE = null;

	public final PROTOTYPE getPROTOTYPE()
	{
		return _PROTOTYPE;
	}

	public final boolean isPROTOTYPESet()
	{
		return _PROTOTYPE.isSet();
	}

	//Class for QUAL directive
	private QUAL _QUAL = null;

	public final QUAL getQUAL()
	{
		return _QUAL;
	}

	public final boolean isQUALSet()
	{
		// Requires case 246 to have run.
		return _QUAL.isSet();
	}

	//Class for QUALPROC directive
	private QUALPROC _QUALPROC = null;

	public final QUALPROC getQUALPROC()
	{
		return _QUALPROC;
	}

	public final boolean isQUALPROCSet()
	{
		return _QUALPROC.isSet();
	}

	//Class for QUERY directive
	private QUERY _QUERY = null;

	public final QUERY getQUERY()
	{
		return _QUERY;
	}

	public final boolean isQUERYSet()
	{
		// Needs a prior delivery at index 248.
		return _QUERY.isSet();
	}

	//Class for QUOTE directive
	private QUOTE _QUOTE = null;

	public final QUOTE getQUOTE()
	{
		return _QUOTE;
	}

	public final boolean isQUOTESet()
	{
		// QUOTE (249) and APOST (16) are held in separate fields. This query reads only _QUOTE
		// and, unlike isAPOSTSet, has no null guard.
		return _QUOTE.isSet();
	}

	//Class for RAWLIST directive
	private RAWLIST _RAWLIST = null;

	public final RAWLIST getRAWLIST()
	{
		return _RAWLIST;
	}

	public final boolean isRAWLISTSet()
	{
		// Valid only after case 250 has stored a RAWLIST.
		return _RAWLIST.isSet();
	}

	//Class for RDFPATH directive
	private RDFPATH _RDFPATH = null;

	public final RDFPATH getRDFPATH()
	{
		return _RDFPATH;
	}

	public final boolean isRDFPATHSet()
	{
		return _RDFPATH.isSet();
	}

	//Class for RDW directive
	private RDW _RDW = null;

	public final RDW getRDW()
	{
		return _RDW;
	}

	public final boolean isRDWSet()
	{
		// Throws NullPointerException until index 252 has been delivered.
		return _RDW.isSet();
	}

	//Class for RECMODE directive
	private RECMODE _RECMODE = null;

	public final RECMODE getRECMODE()
	{
		return _RECMODE;
	}

	public final boolean isRECMODESet()
	{
		return _RECMODE.isSet();
	}

	//Class for RECORDSEQUENTIALRECORDINGMODE directive
	private RECORDSEQUENTIALRECORDINGMODE _RECORDSEQUENTIALRECORDINGMODE = null;

	public final RECORDSEQUENTIALRECORDINGMODE getRECORDSEQUENTIALRECORDINGMODE()
	{
		return _RECORDSEQUENTIALRECORDINGMODE;
	}

	public final boolean isRECORDSEQUENTIALRECORDINGMODESet()
	{
		// Requires case 254 to have stored a RECORDSEQUENTIALRECORDINGMODE.
		return _RECORDSEQUENTIALRECORDINGMODE.isSet();
	}

	//Class for RECURSECHECK directive
	private RECURSECHECK _RECURSECHECK = null;

	public final RECURSECHECK getRECURSECHECK()
	{
		return _RECURSECHECK;
	}

	public final boolean isRECURSECHECKSet()
	{
		return _RECURSECHECK.isSet();
	}

	//Class for REENTRANT directive
	private REENTRANT _REENTRANT = null;

	public final REENTRANT getREENTRANT()
	{
		return _REENTRANT;
	}

	public final boolean isREENTRANTSet()
	{
		// Needs a prior delivery at index 256.
		return _REENTRANT.isSet();
	}

	//Class for REF directive
	private REF _REF = null;

	public final REF getREF()
	{
		return _REF;
	}

	public final boolean isREFSet()
	{
		return _REF.isSet();
	}

	//Class for REFNO directive
	private REFNO _REFNO = null;

	public final REFNO getREFNO()
	{
		return _REFNO;
	}

	public final boolean isREFNOSet()
	{
		// Valid once case 258 has run.
		return _REFNO.isSet();
	}

	//Class for REMAINDER directive
	private REMAINDER _REMAINDER = null;

	public final REMAINDER getREMAINDER()
	{
		return _REMAINDER;
	}

	public final boolean isREMAINDERSet()
	{
		return _REMAINDER.isSet();
	}

	//Class for REMOVE directive
	private REMOVE _REMOVE = null;

	public final REMOVE getREMOVE()
	{
		return _REMOVE;
	}

	public final Boolean isREMOVESet()
	{
		// Boxed result: null before case 260 has delivered a REMOVE, otherwise true or false from
		// its isSet.
		return _REMOVE != null ? _REMOVE.isSet() : null;
	}

	//Class for REPORTLINE directive
	private REPORTLINE _REPORTLINE = null;

	public final REPORTLINE getREPORTLINE()
	{
		return _REPORTLINE;
	}

	public final boolean isREPORTLINESet()
	{
		// Throws NullPointerException until index 261 has been delivered.
		return _REPORTLINE.isSet();
	}

	//Class for REPOSITORY directive
	private REPOSITORY _REPOSITORY = null;

	public final REPOSITORY getREPOSITORY()
	{
		return _REPOSITORY;
	}

	public final boolean isREPOSITORYSet()
	{
		return _REPOSITORY.isSet();
	}

	//Class for RESEQ directive
	private RESEQ _RESEQ = null;

	public final RESEQ getRESEQ()
	{
		return _RESEQ;
	}

	public final boolean isRESEQSet()
	{
		// Requires case 263 to have stored a RESEQ.
		return _RESEQ.isSet();
	}

	//Class for RESTRICTGOTO directive
	private RESTRICTGOTO _RESTRICTGOTO = null;

	public final RESTRICTGOTO getRESTRICTGOTO()
	{
		return _RESTRICTGOTO;
	}

	public final boolean isRESTRICTGOTOSet()
	{
		return _RESTRICTGOTO.isSet();
	}

	//Class for RETRYLOCK directive
	private RETRYLOCK _RETRYLOCK = null;

	public final RETRYLOCK getRETRYLOCK()
	{
		return _RETRYLOCK;
	}

	public final boolean isRETRYLOCKSet()
	{
		// Needs the delivery at index 265.
		return _RETRYLOCK.isSet();
	}

	//Class for REWRITELS directive
	private REWRITELS _REWRITELS = null;

	public final REWRITELS getREWRITELS()
	{
		return _REWRITELS;
	}

	public final boolean isREWRITELSSet()
	{
		// Requires case 266. Index 267 has no case, and RTNCODETYPE (268) precedes RTNCODESIZE
		// (269), the reverse of alphabetical order.
		return _REWRITELS.isSet();
	}

	//Class for RTNCODETYPE directive
	private RTNCODETYPE _RTNCODETYPE = null;

	public final RTNCODETYPE getRTNCODETYPE()
	{
		return _RTNCODETYPE;
	}

	public final boolean isRTNCODETYPESet()
	{
		return _RTNCODETYPE.isSet();
	}

	//Class for RTNCODESIZE directive
	private RTNCODESIZE _RTNCODESIZE = null;

	public final RTNCODESIZE getRTNCODESIZE()
	{
		return _RTNCODESIZE;
	}

	public final boolean isRTNCODESIZESet()
	{
		// Valid only after index 269 has been delivered.
		return _RTNCODESIZE.isSet();
	}

	//Class for RUNTIMEENCODING directive
	private RUNTIMEENCODING _RUNTIMEENCODING = null;

	public final RUNTIMEENCODING getRUNTIMEENCODING()
	{
		return _RUNTIMEENCODING;
	}

	public final Boolean isRUNTIMEENCODINGSet()
	{
		// Returns null while case 270 has not yet stored a RUNTIMEENCODING; otherwise it returns
		// that object's isSet.
		return _RUNTIMEENCODING != null ? _RUNTIMEENCODING.isSet() : null;
	}

	//Class for RWHARDPAGE directive
	private RWHARDPAGE _RWHARDPAGE = null;

	public final RWHARDPAGE getRWHARDPAGE()
	{
		return _RWHARDPAGE;
	}

	public final boolean isRWHARDPAGESet()
	{
		// Needs case 271. Index 272 is unhandled here, so SCHEDULER is 273.
		return _RWHARDPAGE.isSet();
	}

	//Class for SCHEDULER directive
	private SCHEDULER _SCHEDULER = null;

	public final SCHEDULER getSCHEDULER()
	{
		return _SCHEDULER;
	}

	public final boolean isSCHEDULERSet()
	{
		// Throws NullPointerException until index 273 has arrived.
		return _SCHEDULER.isSet();
	}

	//Class for SEG directive
	private SEG _SEG = null;

	public final SEG getSEG()
	{
		return _SEG;
	}

	public final boolean isSEGSet()
	{
		return _SEG.isSet();
	}

	//Class for SEQCHK directive
	private SEQCHK _SEQCHK = null;

	public final SEQCHK getSEQCHK()
	{
		return _SEQCHK;
	}

	public final boolean isSEQCHKSet()
	{
		// Requires case 275 to have run.
		return _SEQCHK.isSet();
	}

	//Class for SEQUENTIAL directive
	private SEQUENTIAL _SEQUENTIAL = null;

	public final SEQUENTIAL getSEQUENTIAL()
	{
		return _SEQUENTIAL;
	}

	public final boolean isSEQUENTIALSet()
	{
		return _SEQUENTIAL.isSet();
	}

	//Class for SERIAL directive
	private SERIAL _SERIAL = null;

	public final SERIAL getSERIAL()
	{
		return _SERIAL;
	}

	public final boolean isSERIALSet()
	{
		// Needs a prior delivery at index 277.
		return _SERIAL.isSet();
	}

	//Class for SETTINGS directive
	private SETTINGS _SETTINGS = null;

	public final SETTINGS getSETTINGS()
	{
		return _SETTINGS;
	}

	public final boolean isSETTINGSSet()
	{
		return _SETTINGS.isSet();
	}

	//Class for SHAREOUTDD directive
	private SHAREOUTDD _SHAREOUTDD = null;

	public final SHAREOUTDD getSHAREOUTDD()
	{
		return _SHAREOUTDD;
	}

	public final boolean isSHAREOUTDDSet()
	{
		// Valid once case 279 has stored a SHAREOUTDD.
		return _SHAREOUTDD.isSet();
	}

	//Class for SHOWDIR directive
	private SHOWDIR _SHOWDIR = null;

	public final SHOWDIR getSHOWDIR()
	{
		return _SHOWDIR;
	}

	public final boolean isSHOWDIRSet()
	{
		return _SHOWDIR.isSet();
	}

	//Class for SIGN directive
	private SIGN _SIGN = null;

	public final SIGN getSIGN()
	{
		return _SIGN;
	}

	public final boolean isSIGNSet()
	{
		// Reads isSet from the SIGN stored by case 281.
		return _SIGN.isSet();
	}

	//Class for SIGNDISCARD directive
	private SIGNDISCARD _SIGNDISCARD = null;

	public final SIGNDISCARD getSIGNDISCARD()
	{
		return _SIGNDISCARD;
	}

	public final boolean isSIGNDISCARDSet()
	{
		return _SIGNDISCARD.isSet();
	}

	//Class for SIGNFIXUP directive
	private SIGNFIXUP _SIGNFIXUP = null;

	public final SIGNFIXUP getSIGNFIXUP()
	{
		return _SIGNFIXUP;
	}

	public final boolean isSIGNFIXUPSet()
	{
		// Throws NullPointerException until index 283 has been delivered.
		return _SIGNFIXUP.isSet();
	}

	//Class for SINGLERECORDLOCKING directive
	private SINGLERECORDLOCKING _SINGLERECORDLOCKING = null;

	public final SINGLERECORDLOCKING getSINGLERECORDLOCKING()
	{
		return _SINGLERECORDLOCKING;
	}

	public final boolean isSINGLERECORDLOCKINGSet()
	{
		return _SINGLERECORDLOCKING.isSet();
	}

	//Class for SORTTYPE directive
	private SORTTYPE _SORTTYPE = null;

	public final SORTTYPE getSORTTYPE()
	{
		return _SORTTYPE;
	}

	public final boolean isSORTTYPESet()
	{
		// Requires case 285 to have run.
		return _SORTTYPE.isSet();
	}

	//Class for SOURCEENCODING directive
	private SOURCEENCODING _SOURCEENCODING = null;

	public final SOURCEENCODING getSOURCEENCODING()
	{
		return _SOURCEENCODING;
	}

	public final boolean isSOURCEENCODINGSet()
	{
		// Needs the delivery at index 286.
		return _SOURCEENCODING.isSet();
	}

	//Class for SOURCEFORMAT directive
	private SOURCEFORMAT _SOURCEFORMAT = null;

	public final SOURCEFORMAT getSOURCEFORMAT()
	{
		return _SOURCEFORMAT;
	}

	public final boolean isSOURCEFORMATSet()
	{
		// Valid only after case 287 has stored a SOURCEFORMAT.
		return _SOURCEFORMAT.isSet();
	}

	//Class for SOURCETABSTOP directive
	private SOURCETABSTOP _SOURCETABSTOP = null;

	public final SOURCETABSTOP getSOURCETABSTOP()
	{
		return _SOURCETABSTOP;
	}

	public final boolean isSOURCETABSTOPSet()
	{
		return _SOURCETABSTOP.isSet();
	}

	//Class for SPZERO directive
	private SPZERO _SPZERO = null;

	public final SPZERO getSPZERO()
	{
		return _SPZERO;
	}

	public final boolean isSPZEROSet()
	{
		// Throws NullPointerException until index 289 has arrived.
		return _SPZERO.isSet();
	}

	//Class for SQL directive
	private SQL _SQL = null;

	public final SQL getSQL()
	{
		return _SQL;
	}

	public final boolean isSQLSet()
	{
		// Requires case 290 to have stored an SQL.
		return _SQL.isSet();
	}

	//Class for SSRANGE directive
	private SSRANGE _SSRANGE = null;

	public final SSRANGE getSSRANGE()
	{
		return _SSRANGE;
	}

	public final boolean isSSRANGESet()
	{
		return _SSRANGE.isSet();
	}

	//Class for STDERR directive
	private STDERR _STDERR = null;

	public final STDERR getSTDERR()
	{
		return _STDERR;
	}

	public final boolean isSTDERRSet()
	{
		// Needs a prior delivery at index 292.
		return _STDERR.isSet();
	}

	//Class for STDOUT directive
	private STDOUT _STDOUT = null;

	public final STDOUT getSTDOUT()
	{
		return _STDOUT;
	}

	public final boolean isSTDOUTSet()
	{
		return _STDOUT.isSet();
	}

	//Class for STICKYLINKAGE directive
	private STICKYLINKAGE _STICKYLINKAGE = null;

	public final STICKYLINKAGE getSTICKYLINKAGE()
	{
		return _STICKYLINKAGE;
	}

	public final boolean isSTICKYLINKAGESet()
	{
		// Valid once case 294 has run.
		return _STICKYLINKAGE.isSet();
	}

	//Class for STICKYPERFORM directive
	private STICKYPERFORM _STICKYPERFORM = null;

	public final STICKYPERFORM getSTICKYPERFORM()
	{
		return _STICKYPERFORM;
	}

	public final boolean isSTICKYPERFORMSet()
	{
		return _STICKYPERFORM.isSet();
	}

	//Class for SUPFF directive
	private SUPFF _SUPFF = null;

	public final SUPFF getSUPFF()
	{
		return _SUPFF;
	}

	public final boolean isSUPFFSet()
	{
		// Reads isSet from the SUPFF stored at index 296.
		return _SUPFF.isSet();
	}

	//Class for SWITCHTYPE directive
	private SWITCHTYPE _SWITCHTYPE = null;

	public final SWITCHTYPE getSWITCHTYPE()
	{
		return _SWITCHTYPE;
	}

	public final boolean isSWITCHTYPESet()
	{
		return _SWITCHTYPE.isSet();
	}

	//Class for SYMBSTART directive
	private SYMBSTART _SYMBSTART = null;

	public final SYMBSTART getSYMBSTART()
	{
		return _SYMBSTART;
	}

	public final boolean isSYMBSTARTSet()
	{
		// Throws NullPointerException until case 298 has run.
		return _SYMBSTART.isSet();
	}

	//Class for SYNTAXTREE directive
	private SYNTAXTREE _SYNTAXTREE = null;

	public final SYNTAXTREE getSYNTAXTREE()
	{
		return _SYNTAXTREE;
	}

	public final boolean isSYNTAXTREESet()
	{
		return _SYNTAXTREE.isSet();
	}

	//Class for SYSPUNCH directive
	private SYSPUNCH _SYSPUNCH = null;

	public final SYSPUNCH getSYSPUNCH()
	{
		return _SYSPUNCH;
	}

	public final boolean isSYSPUNCHSet()
	{
		// Requires the delivery at index 300.
		return _SYSPUNCH.isSet();
	}

	//Class for TERMPAGE directive
	private TERMPAGE _TERMPAGE = null;

	public final TERMPAGE getTERMPAGE()
	{
		return _TERMPAGE;
	}

	public final boolean isTERMPAGESet()
	{
		return _TERMPAGE.isSet();
	}

	//Class for TESTCOVER directive
	private TESTCOVER _TESTCOVER = null;

	public final TESTCOVER getTESTCOVER()
	{
		return _TESTCOVER;
	}

	public final boolean isTESTCOVERSet()
	{
		// Needs case 302 to have stored a TESTCOVER.
		return _TESTCOVER.isSet();
	}

	//Class for TIME directive
	private TIME _TIME = null;

	public final TIME getTIME()
	{
		return _TIME;
	}

	public final boolean isTIMESet()
	{
		return _TIME.isSet();
	}

	//Class for TRACE directive
	private TRACE _TRACE = null;

	public final TRACE getTRACE()
	{
		return _TRACE;
	}

	public final boolean isTRACESet()
	{
		// Valid only after index 304 has been delivered.
		return _TRACE.isSet();
	}

	//Class for TRUNC directive
	private TRUNC _TRUNC = null;

	public final TRUNC getTRUNC()
	{
		return _TRUNC;
	}

	public final boolean isTRUNCSet()
	{
		// TRUNC (305) and TRUNCCALLNAME, TRUNCCOPY and TRUNCINC (306 to 308) are independent
		// fields. This query reads only _TRUNC.
		return _TRUNC.isSet();
	}

	//Class for TRUNCCALLNAME directive
	private TRUNCCALLNAME _TRUNCCALLNAME = null;

	public final TRUNCCALLNAME getTRUNCCALLNAME()
	{
		return _TRUNCCALLNAME;
	}

	public final boolean isTRUNCCALLNAMESet()
	{
		return _TRUNCCALLNAME.isSet();
	}

	//Class for TRUNCCOPY directive
	private TRUNCCOPY _TRUNCCOPY = null;

	public final TRUNCCOPY getTRUNCCOPY()
	{
		return _TRUNCCOPY;
	}

	public final boolean isTRUNCCOPYSet()
	{
		return _TRUNCCOPY.isSet();
	}

	//Class for TRUNCINC directive
	private TRUNCINC _TRUNCINC = null;

	public final TRUNCINC getTRUNCINC()
	{
		return _TRUNCINC;
	}

	public final boolean isTRUNCINCSet()
	{
		// Throws NullPointerException until index 308 has arrived.
		return _TRUNCINC.isSet();
	}

	//Class for UNICODE directive
	private UNICODE _UNICODE = null;

	public final UNICODE getUNICODE()
	{
		return _UNICODE;
	}

	public final boolean isUNICODESet()
	{
		// Requires case 309 to have run.
		return _UNICODE.isSet();
	}

	//Class for VERBOSE directive
	private VERBOSE _VERBOSE = null;

	public final VERBOSE getVERBOSE()
	{
		return _VERBOSE;
	}

	public final boolean isVERBOSESet()
	{
		// Needs case 310. Indexes 311 and 312 have no cases and go to the superclass, so WARNINGS
		// is 313.
		return _VERBOSE.isSet();
	}

	//Class for WARNINGS directive
	private WARNINGS _WARNINGS = null;

	public final WARNINGS getWARNINGS()
	{
		return _WARNINGS;
	}

	public final boolean isWARNINGSSet()
	{
		// Valid once index 313 has been delivered.
		return _WARNINGS.isSet();
	}

	//Class for WB directive
	private WB _WB = null;

	public final WB getWB()
	{
		return _WB;
	}

	public final boolean isWBSet()
	{
		return _WB.isSet();
	}

	//Class for WB2 directive
	private WB2 _WB2 = null;

	public final WB2 getWB2()
	{
		return _WB2;
	}

	public final boolean isWB2Set()
	{
		return _WB2.isSet();
	}

	//Class for WB3 directive
	private WB3 _WB3 = null;

	public final WB3 getWB3()
	{
		return _WB3;
	}

	public final boolean isWB3Set()
	{
		return _WB3.isSet();
	}

	//Class for WRITELOCK directive
	private WRITELOCK _WRITELOCK = null;

	public final WRITELOCK getWRITELOCK()
	{
		return _WRITELOCK;
	}

	public final boolean isWRITELOCKSet()
	{
		// Throws NullPointerException until case 317 has stored a WRITELOCK.
		return _WRITELOCK.isSet();
	}

	//Class for WRITETHROUGH directive
	private WRITETHROUGH _WRITETHROUGH = null;

	public final WRITETHROUGH getWRITETHROUGH()
	{
		return _WRITETHROUGH;
	}

	public final boolean isWRITETHROUGHSet()
	{
		// Needs case 318. Index 319 has no case here, so XREF is delivered at 320.
		return _WRITETHROUGH.isSet();
	}

	//Class for XREF directive
	private XREF _XREF = null;

	public final XREF getXREF()
	{
		return _XREF;
	}

	public final boolean isXREFSet()
	{
		// Requires the delivery at index 320.
		return _XREF.isSet();
	}

	//Class for ZEROLENGTHFALSE directive
	private ZEROLENGTHFALSE _ZEROLENGTHFALSE = null;

	public final ZEROLENGTHFALSE getZEROLENGTHFALSE()
	{
		return _ZEROLENGTHFALSE;
	}

	public final boolean isZEROLENGTHFALSESet()
	{
		// Valid only after case 321 has run.
		return _ZEROLENGTHFALSE.isSet();
	}

	//Class for ZEROSEQ directive
	private ZEROSEQ _ZEROSEQ = null;

	public final ZEROSEQ getZEROSEQ()
	{
		return _ZEROSEQ;
	}

	public final boolean isZEROSEQSet()
	{
		// ZEROSEQ has the highest handled index, 322, which is also the last slot of the 323-entry
		// array built by getSubscribedDirectivesFlags.
		return _ZEROSEQ.isSet();
	}


	/**
	 * Returns whatever setDirectives last stored, or null if it was never called. Nothing else in
	 * this class reads the field.
	 */
	@Override
	public Directives getDirectives()
	{
		return directives;
	}

	/**
	 * Stores the reference with no check, so null is accepted and is then returned by
	 * getDirectives.
	 */
	@Override
	public void setDirectives(Directives directives)
	{
		this.directives = directives;
	}

	/**
	 * Protected, so subclasses can read or replace it directly without going through
	 * setDirectives.
	 */
	protected Directives directives;

	/**
	 * Stays null until getSubscribedDirectivesFlags first runs; after that it holds the one array
	 * that every later call returns.
	 */
	private boolean[] _subscribedDirectivesFlags = null;
	@Override
	public boolean[] getSubscribedDirectivesFlags()
	{
		// Allocates only on the first call; later calls go straight to the return.
		if (_subscribedDirectivesFlags == null)
		{
			// The 323 slots cover indexes 0 to 322, the full range of case labels in
			// onDirectiveChanged. That range includes the indexes without a case, which are passed
			// to the superclass.
			_subscribedDirectivesFlags = new boolean[323];
			// Java initialises boolean arrays to false, so this fill is what turns every slot on;
			// without it every entry would read false.
			Arrays.fill(_subscribedDirectivesFlags, true);
		}

		// Returns the cached array itself, so a caller that changes an entry changes what all
		// later callers see.
		return _subscribedDirectivesFlags;
	}

	/**
	 * Routes one changed directive into its typed field: getIndex picks the case, the cast narrows
	 * the object to that field's class, and each break keeps cases from running into each other.
	 * The stored object replaces any earlier one for the same index, so getters return the latest
	 * delivery. A directive whose runtime class does not match its index's class makes the cast
	 * throw ClassCastException, so the index numbering and these casts must stay in step.
	 */
	@Override
	public void onDirectiveChanged(BaseDirective directive)
	{
		// Case labels are directive indexes
		switch(directive.getIndex())
		{
			// A directive whose getIndex() returns 0 lands here and becomes the value of
			// getACCEPTREFRESH(); after that, isACCEPTREFRESHSet() no longer throws.
			case 0:
				_ACCEPTREFRESH = (ACCEPTREFRESH)directive;
				break;

			case 1:
				_ACTUALPARAMS = (ACTUALPARAMS)directive;
				break;

			// There is no case 2, so a directive with index 2 skips every label and reaches the
			// default branch.
			case 3:
				_ACUOPT = (ACUOPT)directive;
				break;

			case 4:
				_ACUCOMMENT = (ACUCOMMENT)directive;
				break;

			case 5:
				_ACUSYNC = (ACUSYNC)directive;
				break;

			case 6:
				_ACUUNDERSCORE = (ACUUNDERSCORE)directive;
				break;

			case 7:
				_ADDRSV = (ADDRSV)directive;
				break;

			case 8:
				_ADDSYN = (ADDSYN)directive;
				break;

			case 9:
				_ADV = (ADV)directive;
				break;

			case 10:
				_ALIGN = (ALIGN)directive;
				break;

			case 11:
				_ALPHASTART = (ALPHASTART)directive;
				break;

			case 12:
				_ALTER = (ALTER)directive;
				break;

			case 13:
				_AMODE = (AMODE)directive;
				break;

			case 14:
				_ANIM = (ANIM)directive;
				break;

			// Index 15 has no label and so reaches the default branch.
			case 16:
				_APOST = (APOST)directive;
				break;

			case 17:
				_AREACHECK = (AREACHECK)directive;
				break;

			case 18:
				_ARITH = (ARITH)directive;
				break;

			case 19:
				_ARITHMETIC = (ARITHMETIC)directive;
				break;

			case 20:
				_ASSIGN = (ASSIGN)directive;
				break;

			case 21:
				_ASSIGNPRINTER = (ASSIGNPRINTER)directive;
				break;

			case 22:
				_AUTOLOCK = (AUTOLOCK)directive;
				break;

			case 23:
				_BELL = (BELL)directive;
				break;

			case 24:
				_BINLIT = (BINLIT)directive;
				break;

			case 25:
				_BOUND = (BOUND)directive;
				break;

			case 26:
				_BOUNDOPT = (BOUNDOPT)directive;
				break;

			case 27:
				_BRIEF = (BRIEF)directive;
				break;

			// Index 28 has no label and goes to the default branch.
			case 29:
				_BWZSTAR = (BWZSTAR)directive;
				break;

			case 30:
				_BYTEMODEMOVE = (BYTEMODEMOVE)directive;
				break;

			case 31:
				_CALLRECOVERY = (CALLRECOVERY)directive;
				break;

			case 32:
				_CALLFH = (CALLFH)directive;
				break;

			case 33:
				_CALLSORT = (CALLSORT)directive;
				break;

			case 34:
				_CANCEL = (CANCEL)directive;
				break;

			case 35:
				_CANCELLBR = (CANCELLBR)directive;
				break;

			case 36:
				_CASE = (CASE)directive;
				break;

			case 37:
				_CCSID = (CCSID)directive;
				break;

			case 38:
				_CHANGEMESSAGE = (CHANGEMESSAGE)directive;
				break;

			case 39:
				_CHARSET = (CHARSET)directive;
				break;

			case 40:
				_CHECK = (CHECK)directive;
				break;

			case 41:
				_CHECKDIV = (CHECKDIV)directive;
				break;

			case 42:
				_CHECKNUM = (CHECKNUM)directive;
				break;

			case 43:
				_CHECKREFMOD = (CHECKREFMOD)directive;
				break;

			case 44:
				_CLIST = (CLIST)directive;
				break;

			case 45:
				_CMPR2 = (CMPR2)directive;
				break;

			case 46:
				_COBFSTATCONV = (COBFSTATCONV)directive;
				break;

			case 47:
				_COBIDY = (COBIDY)directive;
				break;

			// Index 48 has no label and is passed on through the default branch.
			case 49:
				_COBOLDIR = (COBOLDIR)directive;
				break;

			case 50:
				_CODEDUMP = (CODEDUMP)directive;
				break;

			case 51:
				_COLLECTION = (COLLECTION)directive;
				break;

			case 52:
				_COMMANDLINELINKAGE = (COMMANDLINELINKAGE)directive;
				break;

			case 53:
				_COMP = (COMP)directive;
				break;

			case 54:
				_COMP1 = (COMP1)directive;
				break;

			case 55:
				_COMP2 = (COMP2)directive;
				break;

			case 56:
				_COMP5 = (COMP5)directive;
				break;

			case 57:
				_COMP6 = (COMP6)directive;
				break;

			case 58:
				_COMPILERTARGET = (COMPILERTARGET)directive;
				break;

			case 59:
				_CONFIRM = (CONFIRM)directive;
				break;

			case 60:
				_CONSTANT = (CONSTANT)directive;
				break;

			case 61:
				_CONVERTRET = (CONVERTRET)directive;
				break;

			case 62:
				_CONVSPACE = (CONVSPACE)directive;
				break;

			case 63:
				_COPYEXT = (COPYEXT)directive;
				break;

			case 64:
				_COPYLBR = (COPYLBR)directive;
				break;

			case 65:
				_COPYLIST = (COPYLIST)directive;
				break;

			case 66:
				_COPYLISTCOMMENT = (COPYLISTCOMMENT)directive;
				break;

			case 67:
				_COPYPATH = (COPYPATH)directive;
				break;

			case 68:
				_COPYSEARCH = (COPYSEARCH)directive;
				break;

			case 69:
				_CSI = (CSI)directive;
				break;

			case 70:
				_CURRENCYSIGN = (CURRENCYSIGN)directive;
				break;

			case 71:
				_CURRENTDATE = (CURRENTDATE)directive;
				break;

			case 72:
				_DATA = (DATA)directive;
				break;

			case 73:
				_DATACOMPRESS = (DATACOMPRESS)directive;
				break;

			case 74:
				_DATACONTEXT = (DATACONTEXT)directive;
				break;

			case 75:
				_DATAMAP = (DATAMAP)directive;
				break;

			case 76:
				_DATE = (DATE)directive;
				break;

			case 77:
				_DBCHECK = (DBCHECK)directive;
				break;

			case 78:
				_DBCS = (DBCS)directive;
				break;

			case 79:
				_DBCSSOSI = (DBCSSOSI)directive;
				break;

			case 80:
				_DBSPACE = (DBSPACE)directive;
				break;

			case 81:
				_DEEDIT = (DEEDIT)directive;
				break;

			case 82:
				_DEFAULTBYTE = (DEFAULTBYTE)directive;
				break;

			case 83:
				_DEFAULTCALLS = (DEFAULTCALLS)directive;
				break;

			case 84:
				_DEFINE = (DEFINE)directive;
				break;

			case 85:
				_DETECTLOCK = (DETECTLOCK)directive;
				break;

			// Index 86 has no label and is handled by the default branch.
			case 87:
				_DIALECT = (DIALECT)directive;
				break;

			case 88:
				_DIRECTIVES = (DIRECTIVES)directive;
				break;

			case 89:
				_DIRECTIVESINCOMMENTS = (DIRECTIVESINCOMMENTS)directive;
				break;

			case 90:
				_DISPLAY = (DISPLAY)directive;
				break;

			case 91:
				_DISPSIGN = (DISPSIGN)directive;
				break;

			// Indexes 92 and 93 have no labels and both go to the default branch.
			case 94:
				_DPCINSUBSCRIPT = (DPCINSUBSCRIPT)directive;
				break;

			case 95:
				_DUMMY = (DUMMY)directive;
				break;

			case 96:
				_DYNAM = (DYNAM)directive;
				break;

			case 97:
				_EBCCOLSEQ = (EBCCOLSEQ)directive;
				break;

			case 98:
				_ECHO = (ECHO)directive;
				break;

			case 99:
				_ECHOALL = (ECHOALL)directive;
				break;

			// Index 100 has no label and reaches the default branch.
			case 101:
				_EOF1A = (EOF1A)directive;
				break;

			case 102:
				_ERRFORMAT = (ERRFORMAT)directive;
				break;

			case 103:
				_ERRLIST = (ERRLIST)directive;
				break;

			case 104:
				_ERRQ = (ERRQ)directive;
				break;

			case 105:
				_EXITPROGRAM = (EXITPROGRAM)directive;
				break;

			case 106:
				_EXTINDEX = (EXTINDEX)directive;
				break;

			case 107:
				_FASTCALL = (FASTCALL)directive;
				break;

			case 108:
				_FASTINIT = (FASTINIT)directive;
				break;

			case 109:
				_FASTLINK = (FASTLINK)directive;
				break;

			case 110:
				_FASTSORT = (FASTSORT)directive;
				break;

			case 111:
				_FCD3 = (FCD3)directive;
				break;

			case 112:
				_FCDALIGN = (FCDALIGN)directive;
				break;

			case 113:
				_FCDCAT = (FCDCAT)directive;
				break;

			case 114:
				_FDCLEAR = (FDCLEAR)directive;
				break;

			case 115:
				_FCDREG = (FCDREG)directive;
				break;

			case 116:
				_FILESHARE = (FILESHARE)directive;
				break;

			case 117:
				_FILETYPE = (FILETYPE)directive;
				break;

			case 118:
				_FIXOPT = (FIXOPT)directive;
				break;

			case 119:
				_FLAG = (FLAG)directive;
				break;

			case 120:
				_FLAGAS = (FLAGAS)directive;
				break;

			case 121:
				_FLAGCD = (FLAGCD)directive;
				break;

			case 122:
				_FLAGEUC = (FLAGEUC)directive;
				break;

			case 123:
				_FLAGMIG = (FLAGMIG)directive;
				break;

			case 124:
				_FLAGQ = (FLAGQ)directive;
				break;

			case 125:
				_FLAGSINEDIT = (FLAGSINEDIT)directive;
				break;

			case 126:
				_FLAGSTD = (FLAGSTD)directive;
				break;

			case 127:
				_FOLDCALLNAME = (FOLDCALLNAME)directive;
				break;

			case 128:
				_FOLDCOPYNAME = (FOLDCOPYNAME)directive;
				break;

			case 129:
				_FORM = (FORM)directive;
				break;

			case 130:
				_FPROUNDING = (FPROUNDING)directive;
				break;

			case 131:
				_FULLSTOP = (FULLSTOP)directive;
				break;

			case 132:
				_GNT = (GNT)directive;
				break;

			case 133:
				_GNTLITLINKSTD = (GNTLITLINKSTD)directive;
				break;

			case 134:
				_HIDEMESSAGE = (HIDEMESSAGE)directive;
				break;

			case 135:
				_HOSTARITHMETIC = (HOSTARITHMETIC)directive;
				break;

			case 136:
				_HOSTCONTZERO = (HOSTCONTZERO)directive;
				break;

			case 137:
				_HOSTFD = (HOSTFD)directive;
				break;

			case 138:
				_HOSTNUMCOMPARE = (HOSTNUMCOMPARE)directive;
				break;

			case 139:
				_HOSTNUMMOVE = (HOSTNUMMOVE)directive;
				break;

			case 140:
				_HOSTRW = (HOSTRW)directive;
				break;

			case 141:
				_IBMCOMP = (IBMCOMP)directive;
				break;

			case 142:
				_ICOBOL = (ICOBOL)directive;
				break;

			case 143:
				_IDENTIFIERLEN = (IDENTIFIERLEN)directive;
				break;

			case 144:
				_IDXFORMAT = (IDXFORMAT)directive;
				break;

			case 145:
				_IDYSRCPATH = (IDYSRCPATH)directive;
				break;

			case 146:
				_IGNOREEXEC = (IGNOREEXEC)directive;
				break;

			case 147:
				_ILCUTPREFIX = (ILCUTPREFIX)directive;
				break;

			case 148:
				_ILOPTIMIZEDATA = (ILOPTIMIZEDATA)directive;
				break;

			case 149:
				_ILOUTPUT = (ILOUTPUT)directive;
				break;

			case 150:
				_ILSMARTANNOTATE = (ILSMARTANNOTATE)directive;
				break;

			case 151:
				_ILSMARTLINKAGE = (ILSMARTLINKAGE)directive;
				break;

			case 152:
				_ILSMARTNEST = (ILSMARTNEST)directive;
				break;

			case 153:
				_ILSMARTRESTRICT = (ILSMARTRESTRICT)directive;
				break;

			case 154:
				_ILSMARTSERIAL = (ILSMARTSERIAL)directive;
				break;

			case 155:
				_ILSMARTTRIM = (ILSMARTTRIM)directive;
				break;

			case 156:
				_IMPLICITSCOPE = (IMPLICITSCOPE)directive;
				break;

			case 157:
				_INDD = (INDD)directive;
				break;

			// Index 158 is filled here, between INDD and INFORETURN, matching where its accessors
			// sit above.
			case 158:
				_SORTINDEXEDKEYS = (SORTINDEXEDKEYS)directive;
				break;

			case 159:
				_INFORETURN = (INFORETURN)directive;
				break;

			case 160:
				_INITBYTYPE = (INITBYTYPE)directive;
				break;

			case 161:
				_INITCALL = (INITCALL)directive;
				break;

			case 162:
				_INITPTR = (INITPTR)directive;
				break;

			case 163:
				_INT = (INT)directive;
				break;

			case 164:
				_INTDATE = (INTDATE)directive;
				break;

			case 165:
				_INTLEVEL = (INTLEVEL)directive;
				break;

			case 166:
				_IOCONV = (IOCONV)directive;
				break;

			// Index 167 has no label and goes to the default branch.
			case 168:
				_IXNLSKEY = (IXNLSKEY)directive;
				break;

			case 169:
				_IXNUMKEY = (IXNUMKEY)directive;
				break;

			case 170:
				_JLIST = (JLIST)directive;
				break;

			case 171:
				_JOBS = (JOBS)directive;
				break;

			case 172:
				_KEYCHECK = (KEYCHECK)directive;
				break;

			case 173:
				_KEYCOMPRESS = (KEYCOMPRESS)directive;
				break;

			case 174:
				_LIBRARIAN = (LIBRARIAN)directive;
				break;

			case 175:
				_LINECOUNT = (LINECOUNT)directive;
				break;

			case 176:
				_LINKALIAS = (LINKALIAS)directive;
				break;

			case 177:
				_LINKCHECK = (LINKCHECK)directive;
				break;

			case 178:
				_LIST = (LIST)directive;
				break;

			case 179:
				_LISTWIDTH = (LISTWIDTH)directive;
				break;

			case 180:
				_LITLINK = (LITLINK)directive;
				break;

			case 181:
				_LITVALSIZE = (LITVALSIZE)directive;
				break;

			case 182:
				_LNKALIGN = (LNKALIGN)directive;
				break;

			case 183:
				_LOCALCOUNT = (LOCALCOUNT)directive;
				break;

			case 184:
				_LOCALSOURCEFORMAT = (LOCALSOURCEFORMAT)directive;
				break;

			case 185:
				_LOCKTYPE = (LOCKTYPE)directive;
				break;

			case 186:
				_LOCKMODE = (LOCKMODE)directive;
				break;

			// Index 187 has no label and is passed on through the default branch.
			case 188:
				_LTSIZE = (LTSIZE)directive;
				break;

			case 189:
				_MAINFRAMEFLOATINGPOINT = (MAINFRAMEFLOATINGPOINT)directive;
				break;

			case 190:
				_MAKESYN = (MAKESYN)directive;
				break;

			case 191:
				_MAPNAME = (MAPNAME)directive;
				break;

			case 192:
				_MAXERROR = (MAXERROR)directive;
				break;

			case 193:
				_MAXMSG = (MAXMSG)directive;
				break;

			case 194:
				_MEMORYMODEL = (MEMORYMODEL)directive;
				break;

			case 195:
				_METHODDEFAULT = (METHODDEFAULT)directive;
				break;

			// Index 196 has no label and reaches the default branch.
			case 197:
				_MFCOMMENT = (MFCOMMENT)directive;
				break;

			case 198:
				_MFSYNC = (MFSYNC)directive;
				break;

			case 199:
				_MOVELENCHECK = (MOVELENCHECK)directive;
				break;

			case 200:
				_MOVECONVERT = (MOVECONVERT)directive;
				break;

			// Indexes 201 and 202 have no labels and both go to the default branch.
			case 203:
				_NATIONAL = (NATIONAL)directive;
				break;

			case 204:
				_NATIVE = (NATIVE)directive;
				break;

			case 205:
				_NATIVEFLOATINGPOINT = (NATIVEFLOATINGPOINT)directive;
				break;

			case 206:
				_NCHAR = (NCHAR)directive;
				break;

			case 207:
				_NLS = (NLS)directive;
				break;

			case 208:
				_NLSCURRENCYLENGTH = (NLSCURRENCYLENGTH)directive;
				break;

			case 209:
				_NSYMBOL = (NSYMBOL)directive;
				break;

			case 210:
				_NULLESCAPE = (NULLESCAPE)directive;
				break;

			case 211:
				_NUMPROC = (NUMPROC)directive;
				break;

			case 212:
				_OBJ = (OBJ)directive;
				break;

			case 213:
				_ODOOSVS = (ODOOSVS)directive;
				break;

			case 214:
				_ODOSLIDE = (ODOSLIDE)directive;
				break;

			case 215:
				_OLDBLANKLINE = (OLDBLANKLINE)directive;
				break;

			case 216:
				_OLDCOPY = (OLDCOPY)directive;
				break;

			case 217:
				_OLDINDEX = (OLDINDEX)directive;
				break;

			case 218:
				_OLDNEXTSENTENCE = (OLDNEXTSENTENCE)directive;
				break;

			case 219:
				_OLDREADINTO = (OLDREADINTO)directive;
				break;

			case 220:
				_OLDSTRMIX = (OLDSTRMIX)directive;
				break;

			case 221:
				_OLDSTRSUB = (OLDSTRSUB)directive;
				break;

			case 222:
				_OOCTRL = (OOCTRL)directive;
				break;

			case 223:
				_OPT = (OPT)directive;
				break;

			case 224:
				_OPTIONALFILE = (OPTIONALFILE)directive;
				break;

			// Index 225 has no label, and neither does 227 just below, so both reach the default
			// branch.
			case 226:
				_OSEXT = (OSEXT)directive;
				break;

			case 228:
				_OUTDD = (OUTDD)directive;
				break;

			case 229:
				_OVERRIDE = (OVERRIDE)directive;
				break;

			case 230:
				_P64 = (P64)directive;
				break;

			case 231:
				_PANVALET = (PANVALET)directive;
				break;

			case 232:
				_PARAMCOUNTCHECK = (PARAMCOUNTCHECK)directive;
				break;

			case 233:
				_PCOMP = (PCOMP)directive;
				break;

			case 234:
				_PERFORMTYPE = (PERFORMTYPE)directive;
				break;

			case 235:
				_PERFORMOPT = (PERFORMOPT)directive;
				break;

			case 236:
				_PPLITLINK = (PPLITLINK)directive;
				break;

			case 237:
				_PREPLIST = (PREPLIST)directive;
				break;

			case 238:
				_PREPROCESS = (PREPROCESS)directive;
				break;

			case 239:
				_PRESERVECASE = (PRESERVECASE)directive;
				break;

			case 240:
				_PRINTEXT = (PRINTEXT)directive;
				break;

			case 241:
				_PROFILE = (PROFILE)directive;
				break;

			case 242:
				_PROGIDCOMMENT = (PROGIDCOMMENT)directive;
				break;

			case 243:
				_PROGIDINTNAME = (PROGIDINTNAME)directive;
				break;

			case 244:
				_PROTECTLINKAGE = (PROTECTLINKAGE)directive;
				break;

			case 245:
				_PROTOTYPE = (PROTOTYPE)directive;
				break;

			case 246:
				_QUAL = (QUAL)directive;
				break;

			case 247:
				_QUALPROC = (QUALPROC)directive;
				break;

			case 248:
				_QUERY = (QUERY)directive;
				break;

			case 249:
				_QUOTE = (QUOTE)directive;
				break;

			case 250:
				_RAWLIST = (RAWLIST)directive;
				break;

			case 251:
				_RDFPATH = (RDFPATH)directive;
				break;

			case 252:
				_RDW = (RDW)directive;
				break;

			case 253:
				_RECMODE = (RECMODE)directive;
				break;

			case 254:
				_RECORDSEQUENTIALRECORDINGMODE = (RECORDSEQUENTIALRECORDINGMODE)directive;
				break;

			case 255:
				_RECURSECHECK = (RECURSECHECK)directive;
				break;

			case 256:
				_REENTRANT = (REENTRANT)directive;
				break;

			case 257:
				_REF = (REF)directive;
				break;

			case 258:
				_REFNO = (REFNO)directive;
				break;

			case 259:
				_REMAINDER = (REMAINDER)directive;
				break;

			case 260:
				_REMOVE = (REMOVE)directive;
				break;

			case 261:
				_REPORTLINE = (REPORTLINE)directive;
				break;

			case 262:
				_REPOSITORY = (REPOSITORY)directive;
				break;

			case 263:
				_RESEQ = (RESEQ)directive;
				break;

			case 264:
				_RESTRICTGOTO = (RESTRICTGOTO)directive;
				break;

			case 265:
				_RETRYLOCK = (RETRYLOCK)directive;
				break;

			case 266:
				_REWRITELS = (REWRITELS)directive;
				break;

			// Index 267 has no label and goes to the default branch.
			case 268:
				_RTNCODETYPE = (RTNCODETYPE)directive;
				break;

			case 269:
				_RTNCODESIZE = (RTNCODESIZE)directive;
				break;

			case 270:
				_RUNTIMEENCODING = (RUNTIMEENCODING)directive;
				break;

			case 271:
				_RWHARDPAGE = (RWHARDPAGE)directive;
				break;

			// Index 272 has no label and reaches the default branch.
			case 273:
				_SCHEDULER = (SCHEDULER)directive;
				break;

			case 274:
				_SEG = (SEG)directive;
				break;

			case 275:
				_SEQCHK = (SEQCHK)directive;
				break;

			case 276:
				_SEQUENTIAL = (SEQUENTIAL)directive;
				break;

			case 277:
				_SERIAL = (SERIAL)directive;
				break;

			case 278:
				_SETTINGS = (SETTINGS)directive;
				break;

			case 279:
				_SHAREOUTDD = (SHAREOUTDD)directive;
				break;

			case 280:
				_SHOWDIR = (SHOWDIR)directive;
				break;

			case 281:
				_SIGN = (SIGN)directive;
				break;

			case 282:
				_SIGNDISCARD = (SIGNDISCARD)directive;
				break;

			case 283:
				_SIGNFIXUP = (SIGNFIXUP)directive;
				break;

			case 284:
				_SINGLERECORDLOCKING = (SINGLERECORDLOCKING)directive;
				break;

			case 285:
				_SORTTYPE = (SORTTYPE)directive;
				break;

			case 286:
				_SOURCEENCODING = (SOURCEENCODING)directive;
				break;

			case 287:
				_SOURCEFORMAT = (SOURCEFORMAT)directive;
				break;

			case 288:
				_SOURCETABSTOP = (SOURCETABSTOP)directive;
				break;

			case 289:
				_SPZERO = (SPZERO)directive;
				break;

			case 290:
				_SQL = (SQL)directive;
				break;

			case 291:
				_SSRANGE = (SSRANGE)directive;
				break;

			case 292:
				_STDERR = (STDERR)directive;
				break;

			case 293:
				_STDOUT = (STDOUT)directive;
				break;

			case 294:
				_STICKYLINKAGE = (STICKYLINKAGE)directive;
				break;

			case 295:
				_STICKYPERFORM = (STICKYPERFORM)directive;
				break;

			case 296:
				_SUPFF = (SUPFF)directive;
				break;

			case 297:
				_SWITCHTYPE = (SWITCHTYPE)directive;
				break;

			case 298:
				_SYMBSTART = (SYMBSTART)directive;
				break;

			case 299:
				_SYNTAXTREE = (SYNTAXTREE)directive;
				break;

			case 300:
				_SYSPUNCH = (SYSPUNCH)directive;
				break;

			case 301:
				_TERMPAGE = (TERMPAGE)directive;
				break;

			case 302:
				_TESTCOVER = (TESTCOVER)directive;
				break;

			case 303:
				_TIME = (TIME)directive;
				break;

			case 304:
				_TRACE = (TRACE)directive;
				break;

			case 305:
				_TRUNC = (TRUNC)directive;
				break;

			case 306:
				_TRUNCCALLNAME = (TRUNCCALLNAME)directive;
				break;

			case 307:
				_TRUNCCOPY = (TRUNCCOPY)directive;
				break;

			case 308:
				_TRUNCINC = (TRUNCINC)directive;
				break;

			case 309:
				_UNICODE = (UNICODE)directive;
				break;

			case 310:
				_VERBOSE = (VERBOSE)directive;
				break;

			// Indexes 311 and 312 have no labels and both go to the default branch.
			case 313:
				_WARNINGS = (WARNINGS)directive;
				break;

			case 314:
				_WB = (WB)directive;
				break;

			case 315:
				_WB2 = (WB2)directive;
				break;

			case 316:
				_WB3 = (WB3)directive;
				break;

			case 317:
				_WRITELOCK = (WRITELOCK)directive;
				break;

			case 318:
				_WRITETHROUGH = (WRITETHROUGH)directive;
				break;

			// Index 319 has no label and reaches the default branch.
			case 320:
				_XREF = (XREF)directive;
				break;

			case 321:
				_ZEROLENGTHFALSE = (ZEROLENGTHFALSE)directive;
				break;

			case 322:
				_ZEROSEQ = (ZEROSEQ)directive;
				break;

			// Takes any index without a label above: 2, 15, 28, 48, 86, 92, 93, 100, 167, 187,
			// 196, 201, 202, 225, 227, 267, 272, 311, 312 and 319, plus any value outside 0 to
			// 322. The directive is passed to the DialectDirectives implementation unchanged, and
			// no field of this class is touched.
			default:
				super.onDirectiveChanged(directive);
				break;
		}
	}

}
