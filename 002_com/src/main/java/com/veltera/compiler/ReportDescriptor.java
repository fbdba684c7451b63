/*
 * Parses a report description entry and later generates the Java that builds its report writer.
 * The constructor reads the report name and creates LINE-COUNTER, PAGE-COUNTER and PRINT-SWITCH as
 * level-2 numeric items under a virtual group, loading them into pc. It then parses the control,
 * line and page clauses up to the terminating token and builds a ReportGroup for each following
 * level-1 entry. check resolves the controls and groups, binds the file descriptor and validates
 * the page layout. getCode returns declarations and appends initialization statements to the
 * caller's buffer.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IReportDescriptor;

import java.util.List;
import java.util.Vector;

public class ReportDescriptor implements CobolToken, ErrorsNumbers, IReportDescriptor
{
  private Pcc pc;
  private TokenManager tm;
  private Errors error;

  final Token reportName;
  final VariableName reportVar;
  final ReportSection repoSec;
  final VariableDeclaration vParent;
  final VariableDeclaration lineCnt;
  final VariableDeclaration pageCnt;
  final VariableDeclaration printSw;
  /**
   * Stays null until check finds the descriptor that names this report.
   */
  FileDescriptor fd;
  private boolean isGlobal;
  private boolean isControlsFinal;
  private Vector controls = new Vector ();
  public final int pageLimit;
  /**
   * lineLimit comes from the line clause and can grow through setLen; heading, firstDetail and
   * lastDetail come from the page clause, where 0 means the sub-clause was absent.
   */
  private int lineLimit, heading, firstDetail, lastDetail;
  final int footing;
  private Vector<ReportGroup> reportGroups = new Vector<>();

  public ReportDescriptor (ReportSection repoSec, Token reportName, Pcc pc,
          TokenManager tm, Errors error)
          throws GeneralErrorException, EndOfProgramException
  {
    // Locals collect the two final fields during parsing; each is assigned to its field once,
    // after the clause loop.
    int pageLimit = 0, footing = 0;
    this.repoSec = repoSec;
    this.pc = pc;
    this.error = error;
    this.tm = tm;
    Token t = this.tm.getToken ();
    if (t.getToknum () != 10009)
      throw new GeneralErrorException (17, 4, t, t.getWord (), this.error);
    // The name is taken from the token just read, replacing the reportName argument, and pushed
    // back so VariableName.get can read it as a variable.
    this.reportName = reportName = t;
    this.tm.ungetToken ();
    this.reportVar = VariableName.get (this.tm, this.error);

    this.vParent = VariableDeclaration.getGroup01 (this.pc, this.tm, this.reportName); // virtual parent group for line counter, page counter ...
    this.vParent.setUsed ();
    // Each counter is a default numeric item made level 2 under vParent and loaded into pc so
    // statements can find it by name; getCode and the getters later detach it from vParent.
    Token nt = new Token (10009, "LINE-COUNTER", 0, 0, this.tm.getFileName ()); // NOI18N
    this.lineCnt = VariableDeclaration.getPicDefaultNum (this.pc, this.tm, nt, false);
    this.lineCnt.setUsed ();
    this.lineCnt.level = 2;
    this.lineCnt.parent = this.vParent;
    this.vParent.addChild (this.lineCnt);
    this.pc.loadVariable (this.lineCnt);

    nt = new Token (10009, "PAGE-COUNTER", 0, 0, this.tm.getFileName ()); // NOI18N
    this.pageCnt = VariableDeclaration.getPicDefaultNum (this.pc, this.tm, nt, false);
    this.pageCnt.setUsed ();
    this.pageCnt.level = 2;
    this.pageCnt.parent = this.vParent;
    this.vParent.addChild (this.pageCnt);
    this.pc.loadVariable (this.pageCnt);

    nt = new Token (10009, "PRINT-SWITCH", 0, 0, this.tm.getFileName ()); // NOI18N
    this.printSw = VariableDeclaration.getPicDefaultNum (this.pc, this.tm, nt, false);
    this.printSw.setUsed ();
    this.printSw.level = 2;
    this.printSw.parent = this.vParent;
    this.vParent.addChild (this.printSw);
    this.pc.loadVariable (this.printSw);

    // Clauses may come in any order until the terminating token; a token that no case handles
    // raises UnexpectedTokenException.
    while ((t = this.tm.getToken ()).getToknum () != 10006) {
      switch (t.getToknum ()) {
      case 501: 
        isGlobal = true;
        break;
      case 544: 
        break;
      case 372: 
      case 373: 
        // Control clause: an optional 544 or 277 token is skipped and a 486 token sets
        // isControlsFinal. Names are then read until VariableName.get returns null; with neither
        // final nor any name it fails with error 29.
        Token ctl = t;
        t = this.tm.getToken ();
        if (t.getToknum () == 544 || t.getToknum () == 277) t = this.tm.getToken ();
        if (t.getToknum () == 486) isControlsFinal = true;
        else this.tm.ungetToken ();
        VariableName vn;
        while ((vn = VariableName.get (this.tm, this.error)) != null) controls.add (vn);
        if (!isControlsFinal && controls.size () == 0)
          throw new GeneralErrorException (29, 4, ctl, ctl.getWord (), this.error);
        break;
      case 564: 
        // Line limit: up to two optional leading tokens are skipped, and the value must be an
        // integer literal (else error 22) above zero (else error 30).
        t = this.tm.getToken ();
        if (t.getToknum () == 561 || t.getToknum () == 562) t = this.tm.getToken ();
        if (t.getToknum () == 544 || t.getToknum () == 277) t = this.tm.getToken ();
        if (! (Token.isIntLit (t))) throw new GeneralErrorException (22, 4, t, t.getWord (), this.error);
        lineLimit = (int)t.longValue ();
        if (lineLimit <= 0) throw new GeneralErrorException (30, 4, t, t.getWord (), this.error);
        break;
      case 628: 
        // Page limit is parsed like the line limit, then followed by an optional 564 or 565 token
        // and the layout sub-clauses.
        t = this.tm.getToken ();
        if (t.getToknum () == 561 || t.getToknum () == 562) t = this.tm.getToken ();
        if (t.getToknum () == 544 || t.getToknum () == 277) t = this.tm.getToken ();
        if (! (Token.isIntLit (t))) throw new GeneralErrorException (22, 4, t, t.getWord (), this.error);
        pageLimit = (int)t.longValue ();
        if (pageLimit <= 0) throw new GeneralErrorException (30, 4, t, t.getWord (), this.error);
        t = this.tm.getToken ();
        if (t.getToknum () == 564 || t.getToknum () == 565) ; else this.tm.ungetToken ();
        // Handled sub-clauses continue this loop. Any other token breaks the switch and then the
        // loop at the break below, and is pushed back for the outer loop. The terminator reaches
        // the outer loop the same way and ends it.
        while ((t = this.tm.getToken ()).getToknum () != 10006) {
          switch (t.getToknum ()) {
          case 510: // HEADING
            t = this.tm.getToken ();
            if (t.getToknum () == 544) t = this.tm.getToken ();
            if (!Token.isIntLit (t)) throw new GeneralErrorException (22, 4, t, t.getWord (), this.error);
            this.heading = (int)t.longValue ();
            if (this.heading < 1) throw new GeneralErrorException (30, 4, t, t.getWord (), this.error);
            continue;
          case 488: // FIRST DETAIL
            t = this.tm.getToken ();
            if (t.getToknum () != 403) throw new ExpectedFoundException (t, this.error, "DETAIL"); // NOI18N
            t = this.tm.getToken ();
            if (t.getToknum () == 544) t = this.tm.getToken ();
            if (!Token.isIntLit (t)) throw new GeneralErrorException (22, 4, t, t.getWord (), this.error);
            // FIRST DETAIL, LAST DETAIL and FOOTING are not range-checked here; check compares
            // them with each other and with the page limit.
            this.firstDetail = (int)t.longValue ();
            continue;
          case 553: // LAST DETAIL
            t = this.tm.getToken ();
            if (t.getToknum () != 403) throw new ExpectedFoundException (t, this.error, "DETAIL"); // NOI18N
            t = this.tm.getToken ();
            if (t.getToknum () == 544) t = this.tm.getToken ();
            if (!Token.isIntLit (t)) throw new GeneralErrorException (22, 4, t, t.getWord (), this.error);
            this.lastDetail = (int)t.longValue ();
            continue;
          case 492: // FOOTING
            t = this.tm.getToken ();
            if (t.getToknum () == 544) t = this.tm.getToken ();
            if (!Token.isIntLit (t)) throw new GeneralErrorException (22, 4, t, t.getWord (), this.error);
            footing = (int)t.longValue ();
            continue;
          default: 
            break;
          }
          break;
        }
        this.tm.ungetToken ();
        break;
      default: 
        throw new UnexpectedTokenException (t, error);
      }
    }
    this.pageLimit = pageLimit;
    this.footing = footing;

    // Each group entry starts with a 10002 token whose value is 1; the first token that is not one
    // ends the loop and is pushed back.
    while ((t = this.tm.getToken ()).getToknum () == 10002 && t.longValue () == 1) {
      ReportGroup rg = new ReportGroup (this, t, this.pc, this.tm, error);
      reportGroups.add (rg);
    }
    this.tm.ungetToken ();
  }

  /**
   * Returns null when no group has the name, but fails with error 182 when the group exists and
   * its type is not 4.
   */
  ReportGroup getDetail (Token tok) throws GeneralErrorException {
    ReportGroup rg = getReportGroup (tok);
    if (rg == null) return null;

    if (rg.type != 4) throw new GeneralErrorException (182, 4, tok, tok.getWord (), error);
    return rg;
  }

  ReportGroup getReportGroup (Token tok) {
    String nm = tok.getWord ();
    
    // Searched from the end, so among duplicate names the group added last wins; groups without a
    // name are skipped.
    for (int i = reportGroups.size()-1; i >= 0; i--) {
      ReportGroup rg = (ReportGroup) reportGroups.elementAt (i);
      if (rg.getName() != null 
        && nm.equals (rg.getName().getWord()))
      {
        return rg;
      }
    }
    return null;
  }

  /**
   * Checks each control and marks its declaration used, checks every group, then binds fd and
   * passes it the report name and line limit; error 51 when no descriptor names the report.
   */
  public void check () throws GeneralErrorException {
    for (int i = controls.size()-1; i >= 0; i--) {
      VariableName vn = (VariableName) controls.elementAt (i);
      vn.check (pc);
      vn.getVarDecl ().setUsed ();
    }

    for (int i = reportGroups.size()-1; i >= 0; i--) {
      reportGroups.elementAt (i).check ();
    }

    fd = pc.getFdByReport (reportName.getWord ());
    if (fd == null) {
      //fd not defined
      throw new GeneralErrorException( 51, 4, reportName, reportName.getWord (), error);
    }
    fd.defineReportVar (reportName, lineLimit);
    // Each unset layout value falls back to the one below it, enforcing pageLimit ≥ footing ≥ last
    // detail ≥ first detail ≥ heading. Example: pageLimit 60, lastDetail 55, heading 3 and the
    // rest 0 give bases 60, 55, 55, 3, which pass; lastDetail 62 would fail with "LAST DETAIL 62".
    // With no page limit nothing is compared.
    if (pageLimit > 0) {
      int footingBase = pageLimit;
      if (footing > 0) footingBase = footing;
      int lastDetailBase = footingBase;
      if (lastDetail > 0) lastDetailBase = lastDetail;
      int firstDetailBase = lastDetailBase;
      if (firstDetail > 0) firstDetailBase = firstDetail;
      int headingBase = firstDetailBase;
      if (heading > 0) headingBase = heading;
      if (footingBase > pageLimit)
        throw new GeneralErrorException (30, 4, reportName, "FOOTING " + footingBase, error);
      if (lastDetailBase > footingBase)
        throw new GeneralErrorException (30, 4, reportName, "LAST DETAIL " + lastDetailBase, error);
      if (firstDetailBase > lastDetailBase)
        throw new GeneralErrorException (30, 4, reportName, "FIRST DETAIL " + firstDetailBase, error);
      if (headingBase > firstDetailBase)
        throw new GeneralErrorException (30, 4, reportName, "HEADING " + headingBase, error);
    }
  }

  public String getName () {
    // Java field name of the writer: rw$ prefixed to the report name's code.
    return "rw$"+reportName.getCode ();
  }
  
  public Token getTokenName(){
    return reportName;
  }

  /**
   * Declarations go into the returned string and initialization statements into ret. Each counter
   * is detached from vParent before its code is generated and stays detached afterwards.
   */
  public String getCode (StringBuffer ret) {
    StringBuffer aRet = new StringBuffer ();
    aRet.append ("/* class = ["+getClass ().getName ()+"] */"+eol);
    aRet.append ("/* isGlobal = "+isGlobal+" */"+eol);
    aRet.append ("   ReportWriter ").append (getName ()).append (";").append (eol);
    lineCnt.parent = null;
    aRet.append (lineCnt.getCode (ret));
    pageCnt.parent = null;
    aRet.append (pageCnt.getCode (ret));
    printSw.parent = null;
    aRet.append (printSw.getCode (ret));
    ret.append (getName ());
    ret.append ("=new ReportWriter (");
    ret.append (lineLimit);
    ret.append (");");
    ret.append (eol);
    // Setters are chained in one statement. For example, controls whose code is a and b, pageLimit
    // 60 and heading 1 give NAME.setControl(a).setControl(b).setPage(60).setHeading(1); layout
    // setters appear only with a page limit and only for nonzero values.
    if (pageLimit > 0 || controls.size () > 0) {
      ret.append (getName ());
      for (int i = 0; i < controls.size (); i++) {
        ret.append (".setControl(");
        ret.append (((VariableName)controls.elementAt (i)).getCode ());
        ret.append (")");
      }
      if (pageLimit > 0) {
        ret.append (".setPage(");
        ret.append (pageLimit);
        ret.append (")");
        if (heading > 0) {
          ret.append (".setHeading(");
          ret.append (heading);
          ret.append (")");
        }
        if (firstDetail > 0) {
          ret.append (".setFirstDetail(");
          ret.append (firstDetail);
          ret.append (")");
        }
        if (lastDetail > 0) {
          ret.append (".setLastDetail(");
          ret.append (lastDetail);
          ret.append (")");
        }
        if (footing > 0) {
          ret.append (".setFooting(");
          ret.append (footing);
          ret.append (")");
        }
      }
      ret.append (";");
      ret.append (eol);
    }

    // Group declarations follow the counters in the returned text; each group is given ret as
    // well.
    for (int i = 0; i < reportGroups.size (); i++)
      aRet.append (reportGroups.elementAt (i).getCode (ret));
    return aRet.toString ();
  }

  /**
   * Only widens lineLimit: a larger length replaces it, while a smaller or equal one is ignored.
   */
  void setLen (int len) {
    if (len > lineLimit) lineLimit = len;
  }

  @Override
  public int getLen () {
    return lineLimit;
  }

  /**
   * Compares declarations by identity, so a control written with different qualification still
   * matches when it resolves to the same item.
   */
  boolean isControl (VariableName vn) {
    VariableDeclaration vd = vn.getVarDecl ();
    for (int i = controls.size()-1; i >= 0; i--) {
      if (((VariableName) controls.elementAt (i)).getVarDecl () == vd) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public VariableDeclaration getLineCountVariable() {
    // Detaches the counter from vParent on every call, as getCode does.
    lineCnt.parent = null;
    return lineCnt;
  }
  
  @Override
  public VariableDeclaration getPageCountVariable() {
    pageCnt.parent = null;
    return pageCnt;
  }
  
  @Override
  public VariableDeclaration getPrintSwitchVariable() {
    printSw.parent = null;
    return printSw;
  }
  
  @Override
  public VariableDeclaration getVirtualParent() {
    return vParent;
  }
  
  @Override
  public List<ReportGroup> getReportGroups() {
    // Returns the live vector, so changes made by callers affect this descriptor.
    return reportGroups;
  }
  
  @Override
  public List getControls() {
    return controls;
  }

  @Override
  public int getHeading() {
    return heading;
  }

  @Override
  public int getFirstDetail() {
    return firstDetail;
  }

  @Override
  public int getLastDetail() {
    return lastDetail;
  }

  @Override
  public int getFooting() {
    return footing;
  }

  @Override
  public FileDescriptor getFileDescriptor() {
    return fd;
  }
}
