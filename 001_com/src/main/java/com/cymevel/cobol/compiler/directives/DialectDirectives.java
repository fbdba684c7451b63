/*
 * Keeps the current dialect directive objects for a COBOL compiler and answers whether each
 * dialect is enabled or required. A caller reads the subscription flags, then passes each changed
 * directive to onDirectiveChanged, whose switch on the directive index stores it in the matching
 * field. For six dialects it also caches the directive's RW index as a level. Each isXSet query
 * ORs the loose-syntax-check directive with that dialect's own flag, while each isXMandatory query
 * needs the dialect set and loose checking off.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;

public class DialectDirectives
  implements IDirectiveListener
{
  /**
   * Consulted by every Set and Mandatory query below, so it must have been delivered through
   * onDirectiveChanged (index 187) before any query runs; until then it is null.
   */
  private LOOSESYNTAXCHECK _LOOSESYNTAXCHECK = null;
  private MF _MF = null;
  /**
   * Holds MF's RW index as captured at the last MF change; it stays at the int default 0 until an
   * MF directive arrives. The other Level fields follow the same rule for their own directive.
   */
  private int MFLevel;
  private ANS85 _ANS85 = null;
  private ISO2002 _ISO2002 = null;
  private XOPEN _XOPEN = null;
  private int XOPENLevel;
  private SAA _SAA = null;
  private int SAALevel;
  private OSVS _OSVS = null;
  private DOSVS _DOSVS = null;
  private VSC2 _VSC2 = null;
  private int VSC2Level;
  private COBOL370 _COBOL370 = null;
  private int COBOL370Level;
  private MVS _MVS = null;
  private RM _RM = null;
  private MS _MS = null;
  private int MSLevel;
  private DG _DG = null;
  private BS2000 _BS2000 = null;
  private OS390 _OS390 = null;
  private ENTCOBOL _ENTCOBOL = null;
  private DOTNET _DOTNET = null;
  private ACU _ACU = null;
  private CYMEVEL _CYMEVEL = null;
  /**
   * Only stored and returned through the listener accessors; nothing in this class reads it.
   */
  protected Directives directives;
  /**
   * Built lazily on the first getSubscribedDirectivesFlags call and then reused, so the same array
   * instance is returned each time.
   */
  private boolean[] _subscribedDirectivesFlags = null;
  
  public final LOOSESYNTAXCHECK getLOOSESYNTAXCHECK()
  {
    return this._LOOSESYNTAXCHECK;
  }
  
  /**
   * Needs the loose-syntax-check directive to have been delivered already, since its field starts
   * as null.
   */
  public final boolean isLOOSESYNTAXCHECKSet()
  {
    return this._LOOSESYNTAXCHECK.isSet();
  }
  
  public final MF getMF()
  {
    return this._MF;
  }
  
  /**
   * True when either loose checking or MF itself is on. For example, with loose checking on and MF
   * off this still returns true, so loose mode makes every dialect count as enabled.
   */
  public final boolean isMFSet()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._MF.isSet();
  }
  
  /**
   * Opposite of the loose relaxation: true only when MF is on and loose checking is off. With
   * loose on and MF on, isMFSet is true but this returns false.
   */
  public final boolean isMFMandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._MF.isSet();
  }
  
  /**
   * Returns the RW index cached in onDirectiveChanged, not a fresh read from the MF object.
   */
  public final int getMFLevel()
  {
    return this.MFLevel;
  }
  
  public final ANS85 getANS85()
  {
    return this._ANS85;
  }
  
  public final boolean isANS85Set()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._ANS85.isSet();
  }
  
  public final boolean isANS85Mandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._ANS85.isSet();
  }
  
  public final ISO2002 getISO2002()
  {
    return this._ISO2002;
  }
  
  public final boolean isISO2002Set()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._ISO2002.isSet();
  }
  
  public final boolean isISO2002Mandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._ISO2002.isSet();
  }
  
  public final XOPEN getXOPEN()
  {
    return this._XOPEN;
  }
  
  public final boolean isXOPENSet()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._XOPEN.isSet();
  }
  
  public final boolean isXOPENMandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._XOPEN.isSet();
  }
  
  public final int getXOPENLevel()
  {
    return this.XOPENLevel;
  }
  
  public final SAA getSAA()
  {
    return this._SAA;
  }
  
  public final boolean isSAASet()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._SAA.isSet();
  }
  
  public final boolean isSAAMandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._SAA.isSet();
  }
  
  public final int getSAALevel()
  {
    return this.SAALevel;
  }
  
  public final OSVS getOSVS()
  {
    return this._OSVS;
  }
  
  public final boolean isOSVSSet()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._OSVS.isSet();
  }
  
  public final boolean isOSVSMandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._OSVS.isSet();
  }
  
  public final DOSVS getDOSVS()
  {
    return this._DOSVS;
  }
  
  public final boolean isDOSVSSet()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._DOSVS.isSet();
  }
  
  public final boolean isDOSVSMandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._DOSVS.isSet();
  }
  
  public final VSC2 getVSC2()
  {
    return this._VSC2;
  }
  
  public final boolean isVSC2Set()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._VSC2.isSet();
  }
  
  public final boolean isVSC2Mandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._VSC2.isSet();
  }
  
  public final int getVSC2Level()
  {
    return this.VSC2Level;
  }
  
  public final COBOL370 getCOBOL370()
  {
    return this._COBOL370;
  }
  
  /**
   * Same rule as the other Set queries, applied to the COBOL370 directive: loose checking on, or
   * COBOL370 on.
   */
  public final boolean velteRa370Set()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._COBOL370.isSet();
  }
  
  /**
   * True only with COBOL370 on and loose checking off, mirroring the other Mandatory queries.
   */
  public final boolean velteRa370Mandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._COBOL370.isSet();
  }
  
  /**
   * Stays 0 until a COBOL370 directive has been delivered to onDirectiveChanged.
   */
  public final int getCOBOL370Level()
  {
    return this.COBOL370Level;
  }
  
  public final MVS getMVS()
  {
    return this._MVS;
  }
  
  public final boolean isMVSSet()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._MVS.isSet();
  }
  
  public final boolean isMVSMandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._MVS.isSet();
  }
  
  public final RM getRM()
  {
    return this._RM;
  }
  
  public final boolean isRMSet()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._RM.isSet();
  }
  
  public final boolean isRMMandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._RM.isSet();
  }
  
  public final MS getMS()
  {
    return this._MS;
  }
  
  public final boolean isMSSet()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._MS.isSet();
  }
  
  public final boolean isMSMandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._MS.isSet();
  }
  
  public final int getMSLevel()
  {
    return this.MSLevel;
  }
  
  public final DG getDG()
  {
    return this._DG;
  }
  
  public final boolean isDGSet()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._DG.isSet();
  }
  
  public final boolean isDGMandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._DG.isSet();
  }
  
  public final BS2000 getBS2000()
  {
    return this._BS2000;
  }
  
  public final boolean isBS2000Set()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._BS2000.isSet();
  }
  
  public final boolean isBS2000Mandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._BS2000.isSet();
  }
  
  public final OS390 getOS390()
  {
    return this._OS390;
  }
  
  public final boolean isOS390Set()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._OS390.isSet();
  }
  
  public final boolean isOS390Mandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._OS390.isSet();
  }
  
  public final ENTCOBOL getENTCOBOL()
  {
    return this._ENTCOBOL;
  }
  
  public final boolean isENTCOBOLSet()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._ENTCOBOL.isSet();
  }
  
  public final boolean isENTCOBOLMandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._ENTCOBOL.isSet();
  }
  
  public final DOTNET getDOTNET()
  {
    return this._DOTNET;
  }
  
  public final boolean isDOTNETSet()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._DOTNET.isSet();
  }
  
  public final boolean isDOTNETMandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._DOTNET.isSet();
  }
  
  public final ACU getACU()
  {
    return this._ACU;
  }
  
  public final boolean isACUSet()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._ACU.isSet();
  }
  
  public final boolean isACUMandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._ACU.isSet();
  }
  
  public final CYMEVEL getCYMEVEL()
  {
    return this._CYMEVEL;
  }
  
  public final boolean isCYMEVELSet()
  {
    return this._LOOSESYNTAXCHECK.isSet() || this._CYMEVEL.isSet();
  }
  
  public final boolean isCYMEVELMandatory()
  {
    return !this._LOOSESYNTAXCHECK.isSet() && this._CYMEVEL.isSet();
  }
  
  @Override
  public Directives getDirectives()
  {
    // Returns whatever setDirectives last stored, or null if it was never called.
    return this.directives;
  }
  
  @Override
  public void setDirectives(Directives dir)
  {
    this.directives = dir;
  }
  
  @Override
  public boolean[] getSubscribedDirectivesFlags()
  {
    // The array length is 323, so every index used below must stay under 323 or the assignment
    // throws.
    if (this._subscribedDirectivesFlags == null)
    {
      // indices of the dialect directives this listener follows
      this._subscribedDirectivesFlags = new boolean[323];
      // Each index set here has a matching case in onDirectiveChanged. Adding a dialect needs both
      // a flag here and a case there, or its field is never filled.
      this._subscribedDirectivesFlags[187] = true;
      this._subscribedDirectivesFlags[196] = true;
      this._subscribedDirectivesFlags[15] = true;
      this._subscribedDirectivesFlags[167] = true;
      this._subscribedDirectivesFlags[319] = true;
      this._subscribedDirectivesFlags[272] = true;
      this._subscribedDirectivesFlags[227] = true;
      this._subscribedDirectivesFlags[92] = true;
      this._subscribedDirectivesFlags[312] = true;
      this._subscribedDirectivesFlags[48] = true;
      this._subscribedDirectivesFlags[202] = true;
      this._subscribedDirectivesFlags[267] = true;
      this._subscribedDirectivesFlags[201] = true;
      this._subscribedDirectivesFlags[86] = true;
      this._subscribedDirectivesFlags[28] = true;
      this._subscribedDirectivesFlags[225] = true;
      this._subscribedDirectivesFlags[100] = true;
      this._subscribedDirectivesFlags[93] = true;
      this._subscribedDirectivesFlags[2] = true;
      this._subscribedDirectivesFlags[311] = true;
    }
    // Callers get the internal array itself, so any change they make to it alters this listener's
    // subscriptions.
    return this._subscribedDirectivesFlags;
  }
  
  @Override
  public void onDirectiveChanged(BaseDirective dir)
  {
    // Each case casts the directive to the type tied to its index. A directive arriving under the
    // wrong index would throw ClassCastException, and an index with no case is ignored.
    switch (dir.getIndex())
    {
    case 196: 
      this._MF = ((MF)dir);
      // The level is copied at change time. A later RW change on the same MF object shows up here
      // only if onDirectiveChanged is called again.
      this.MFLevel = ((MF)dir).getRWIndex();
      break;
    case 15: 
      this._ANS85 = ((ANS85)dir);
      break;
    case 167: 
      this._ISO2002 = ((ISO2002)dir);
      break;
    case 319: 
      this._XOPEN = ((XOPEN)dir);
      // Like MF, XOPEN's level is captured only when this case runs.
      this.XOPENLevel = ((XOPEN)dir).getRWIndex();
      break;
    case 272: 
      this._SAA = ((SAA)dir);
      this.SAALevel = ((SAA)dir).getRWIndex();
      break;
    case 227: 
      this._OSVS = ((OSVS)dir);
      break;
    case 92: 
      this._DOSVS = ((DOSVS)dir);
      break;
    case 312: 
      this._VSC2 = ((VSC2)dir);
      this.VSC2Level = ((VSC2)dir).getRWIndex();
      break;
    case 48: 
      this._COBOL370 = ((COBOL370)dir);
      // Updates the field read by getCOBOL370Level together with the directive reference, so the
      // two stay in step after each change.
      this.COBOL370Level = ((COBOL370)dir).getRWIndex();
      break;
    case 202: 
      this._MVS = ((MVS)dir);
      break;
    case 267: 
      this._RM = ((RM)dir);
      break;
    case 201: 
      this._MS = ((MS)dir);
      // MS is the last of the six dialects whose change also refreshes a cached level; the
      // remaining cases store only the directive.
      this.MSLevel = ((MS)dir).getRWIndex();
      break;
    case 86: 
      this._DG = ((DG)dir);
      break;
    case 28: 
      this._BS2000 = ((BS2000)dir);
      break;
    case 225: 
      this._OS390 = ((OS390)dir);
      break;
    case 100: 
      this._ENTCOBOL = ((ENTCOBOL)dir);
      break;
    case 93: 
      this._DOTNET = ((DOTNET)dir);
      break;
    case 2: 
      this._ACU = ((ACU)dir);
      break;
    case 311: 
      this._CYMEVEL = ((CYMEVEL)dir);
      break;
    // Loose checking is handled as just one more case, yet its field drives the result of every
    // Set and Mandatory query once stored.
    case 187: 
      this._LOOSESYNTAXCHECK = ((LOOSESYNTAXCHECK)dir);
    }
  }
}
